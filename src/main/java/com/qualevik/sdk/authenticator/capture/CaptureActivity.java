/*
 * Hosts one capture fragment whose class, together with two string identifiers, comes from the
 * launching intent's extras, and ends the activity when that fragment reports completion or
 * failure. onCreate must run first: it sets window flags, reads the extras, builds the fragment
 * through onCreateFragment and registers the broadcast receiver that onDestroy later unregisters.
 * Touch events go to registered TouchListeners before normal dispatch. Clearing the fragment
 * reference on completion or failure turns later back presses and broadcasts into no-ops.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualevik.sdk.authenticator.authenticator.AbstractAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.StateFlags;
import com.qualevik.sdk.authenticator.loader.AuthBroadcaster;
import com.qualevik.sdk.authenticator.loader.AuthResultReceiver;
import com.qualevik.sdk.authenticator.loader.BusyDialog;

import runtime.guard.WindowFlagHelper;

import java.util.ArrayList;

/**
 * Wrapper for all capture fragments, providing broadcast listeners and touch event handling.
 */
public class CaptureActivity extends AppCompatActivity implements CaptureFragment.CaptureListener {

	public interface TouchListener {
	    boolean handleTouchEvent(MotionEvent event);
	}
	
	private CaptureFragment fragment = null;
	private String authenticatorId = null;
	private String handlerId = null;
	private AuthResultReceiver eventReceiver;
	/**
	 * Listeners run in insertion order; duplicates are kept and null entries are skipped at
	 * dispatch time.
	 */
	private ArrayList<TouchListener> touchListeners = new ArrayList<CaptureActivity.TouchListener>();

	// Assembles an obfuscated bundle key from the given seed.
	private char[] handlerIdKeyChars(int seed) {
		char[] chars = new char[16];
		// Every other slot is XOR-derived from chars[13], so the seed alone fixes the whole key.
		chars[13] = (char) (0xffffee6d ^ seed);
		chars[8] = (char) (chars[13] ^ 0x40);
		chars[10] = (char) (chars[13] ^ 0x42);
		chars[4] = (char) (chars[13] ^ 0x4f);
		chars[7] = (char) (chars[8] ^ 0xf);
		chars[11] = (char) (chars[10] ^ 9);
		chars[2] = (char) (chars[10] ^ 0x18);
		chars[1] = (char) (chars[13] ^ 0x56);
		chars[3] = (char) (chars[13] ^ 0x5c);
		chars[12] = (char) (chars[1] ^ 0xa);
		chars[6] = (char) (chars[4] ^ 9);
		chars[0] = (char) (chars[1] ^ 0x1d);
		chars[5] = (char) (chars[7] ^ 0x4f);
		chars[9] = (char) (chars[8] ^ 0xa);
		chars[14] = (char) (chars[1] ^ 0x11);
		chars[15] = (char) (chars[5] ^ 0x4a);
		return chars;
	}

	// Assembles an obfuscated bundle key from the given seed.
	private char[] authenticatorIdKeyChars(int seed) {
		char[] chars = new char[8];
		// Every other slot chains back to chars[2], so changing the seed changes all eight
		// characters.
		chars[2] = (char) (0x6c0a ^ seed);
		chars[3] = (char) (chars[2] ^ 6);
		chars[0] = (char) (chars[3] ^ 0x17);
		chars[1] = (char) (chars[0] ^ 0x1d);
		chars[4] = (char) (chars[3] ^ 0x13);
		chars[6] = (char) (chars[0] ^ 0xc);
		chars[5] = (char) (chars[0] ^ 0x4b);
		chars[7] = (char) (chars[6] ^ 0xd);
		return chars;
	}

	// Assembles an obfuscated bundle key from the given seed.
	private char[] fragmentClassKeyChars(int seed) {
		char[] chars = new char[14];
		// All slots chain back to chars[3] through XOR, so the seed fixes the whole key.
		chars[3] = (char) (0xffffbbcc ^ seed);
		chars[11] = (char) (chars[3] ^ 0x17);
		chars[6] = (char) (chars[3] ^ 0x14);
		chars[8] = (char) (chars[6] ^ 7);
		chars[9] = (char) (chars[3] ^ 0x15);
		chars[7] = (char) (chars[6] ^ 0x14);
		chars[10] = (char) (chars[9] ^ 0xa);
		chars[4] = (char) (chars[3] ^ 0x13);
		chars[5] = (char) (chars[11] ^ 0x4b);
		chars[2] = (char) (chars[11] ^ 0x11);
		chars[12] = (char) (chars[5] ^ 0x40);
		chars[1] = (char) (chars[8] ^ 0x19);
		chars[0] = (char) (chars[4] ^ 4);
		chars[13] = (char) (chars[3] ^ 6);
		return chars;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

	    // Listener return values are ignored and the event always reaches super. A listener must
	    // not register or unregister during this loop, since changing the ArrayList mid-iteration
	    // makes the iterator throw.
	    for (TouchListener listener : touchListeners) {
	    	if (listener != null) {
	    		listener.handleTouchEvent(event);
	    	}
	    }
	    
	    return super.dispatchTouchEvent(event);
	}

	
	protected String getAuthenticatorID() {
		return authenticatorId;
	}

	protected CaptureFragment getFragment() {
		return fragment;
	}
	
	protected String getHandlerID() {
		return handlerId;
	}
	
	
	@Override
	public void onBackPressed() {
		// super is never called, so back never finishes the activity by itself; it only asks a
		// live fragment to cancel, and the fragment's failure callback then finishes.
		if (fragment != null) {
			fragment.cancel();
		}
	}

	@Override
	public void onCaptureComplete(Bundle extras) {
		// Nulling first makes any late result broadcast or back press skip this fragment.
		fragment = null;
		finish();
	}

	@Override
	public void onCaptureFailed(Bundle extras, int errorCode, String errorMsg) {
		fragment = null;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The secure-window flag is requested only while StateFlags reports it is not initialized;
		// the fullscreen flag below is requested every time.
		if (!StateFlags.getInstance().isInitialized()) {
			WindowFlagHelper.a(getWindow(),
					WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}

		setContentView(R.layout.activity_capture);
		
		WindowFlagHelper.a(getWindow(),
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The intent must carry extras: these reads sit outside the try block, so a missing bundle
		// or a non-Class value under the class key is not caught here.
		Bundle intentExtras = getIntent().getExtras();
		char[] authenticatorIdKey = authenticatorIdKeyChars((0x55dc6f2e ^ 0x5fd703b6) - 26);
		// Each key is rebuilt from its seed and interned before lookup; an absent entry leaves the
		// field null.
		authenticatorId = intentExtras.getString(new String(authenticatorIdKey).intern());
		char[] handlerIdKey = handlerIdKeyChars(410301532 + 665467407 - 40);
		handlerId = intentExtras.getString(new String(handlerIdKey).intern());
		char[] fragmentClassKey = fragmentClassKeyChars((0x2b7ecf1e ^ 0x3f4a74b8) + 24);
		Class<? extends CaptureFragment> fragmentClass = (Class<? extends CaptureFragment>) intentExtras.getSerializable(new String(fragmentClassKey).intern());
		
		try {
			// A null class yields a null fragment and the placeholder fragment, and then
			// eventReceiver stays null even though it is still passed to registerReceiver.
			fragment = onCreateFragment(fragmentClass);
			if (fragment != null) {
				// The whole extras bundle, identifiers included, becomes the fragment's arguments.
				fragment.setArguments(intentExtras);
				replaceFragment(fragment);
				eventReceiver = onCreateEventReceiver();
			} else {
				replaceFragment(new UnsupportedCaptureFragment());
			}
			
			AuthBroadcaster.getInstance(this).registerReceiver(eventReceiver);
			
			char[] emptyChars = new char[0];
			String suffix = new String(emptyChars).intern();
			// The log tag and message are rebuilt one character at a time and written at info
			// level.
			char[] tagChars = new char[4];
			tagChars[1] = (char) (0xffff8834 ^ 0xffff8875);
			tagChars[3] = (char) (tagChars[1] ^ 0xf);
			tagChars[0] = (char) (tagChars[3] ^ 0xa);
			tagChars[2] = (char) (tagChars[0] ^ 0xb);
			String tag = new String(tagChars).intern();
			char[] messageChars = new char[19];
			messageChars[15] = (char) (0xffff8b25 ^ 0xffff8b51);
			messageChars[18] = (char) (messageChars[15] ^ 0x54);
			messageChars[14] = (char) (messageChars[18] ^ 0x41);
			messageChars[12] = (char) (messageChars[14] ^ 8);
			messageChars[11] = (char) (messageChars[12] ^ 0x1d);
			messageChars[3] = (char) (messageChars[12] ^ 7);
			messageChars[7] = (char) (messageChars[15] ^ 0);
			messageChars[9] = (char) (messageChars[15] ^ 0x11);
			messageChars[13] = (char) (messageChars[9] ^ 6);
			messageChars[17] = (char) (messageChars[9] ^ 0x17);
			messageChars[0] = (char) (messageChars[11] ^ 0x30);
			messageChars[16] = (char) (messageChars[12] ^ 6);
			messageChars[10] = (char) (messageChars[18] ^ 0x4e);
			messageChars[2] = (char) (messageChars[3] ^ 1);
			messageChars[8] = (char) (messageChars[12] ^ 1);
			messageChars[5] = (char) (messageChars[10] ^ 0x2f);
			messageChars[6] = (char) (messageChars[14] ^ 0x14);
			messageChars[4] = (char) (messageChars[13] ^ 0x43);
			messageChars[1] = (char) (messageChars[9] ^ 4);
			Log.i(tag, new String(messageChars).intern() + suffix);
		} catch (Exception ex) {
			// Any exception from fragment creation, receiver registration or logging is printed
			// and swallowed, leaving the activity open with whatever fragment was set.
			ex.printStackTrace();
		}

	}
	
	/**
	 * Subclasses may supply a different receiver; this one reacts to only one action and only
	 * while a fragment is still attached.
	 */
	protected AuthResultReceiver onCreateEventReceiver() {
		return new AuthResultReceiver() {
			@Override
			public void onAuthResult(String action, Bundle result) {
				char[] actionChars = new char[12];
				actionChars[1] = (char) (0xffff83ba ^ 0xffff83db);
				actionChars[7] = (char) (actionChars[1] ^ 0x14);
				actionChars[10] = (char) (actionChars[1] ^ 0x34);
				actionChars[2] = (char) (actionChars[10] ^ 0x3b);
				actionChars[6] = (char) (actionChars[7] ^ 0x34);
				actionChars[5] = (char) (actionChars[1] ^ 0xd);
				actionChars[8] = (char) (actionChars[10] ^ 0x21);
				actionChars[3] = (char) (actionChars[5] ^ 0xf);
				actionChars[0] = (char) (actionChars[5] ^ 0x2f);
				actionChars[4] = (char) (actionChars[1] ^ 4);
				actionChars[11] = (char) (actionChars[10] ^ 0x1c);
				actionChars[9] = (char) (actionChars[2] ^ 6);
				
				if (action.equals(new String(actionChars).intern()) && fragment != null) {
					
					// The fragment is marked skipped and the busy dialog dismissed before the
					// failure goes out with code 5 for this handler, and only then does the
					// activity finish.
					fragment.setSkipped(true);
					setBusy(false);
					
					AbstractAuthenticator.sendFailure(getHandlerID(),
							5, null, 0L);
					
					finish();
					
				}
				
			}
		};
	}

	protected CaptureFragment onCreateFragment(Class<? extends CaptureFragment> fragmentClass) throws Exception {
		// newInstance needs an accessible no-argument constructor; otherwise it throws, and
		// onCreate's catch swallows the error.
		return (fragmentClass != null) ? fragmentClass.newInstance() : null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Unregistration happens before super.onDestroy, pairing with the registration in
		// onCreate.
		AuthBroadcaster.getInstance(this).unregisterReceiver(eventReceiver);
		
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// A menu item with id 0 is consumed here without any action.
		if (id == 0) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void registerMyOnTouchListener(TouchListener listener) {
	    touchListeners.add(listener);
	}

	public void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The fragment fills the R.id.fragment container, and commit applies the change
		// asynchronously.
		transaction.replace(R.id.fragment, fragment);
		transaction.commit();
	}
	
	protected void setBusy(boolean busy) {
		if (busy) {
			// The busy dialog is tied to this activity; passing false dismisses it.
			BusyDialog.show(this, null);
		} else {
			BusyDialog.dismiss(this);
		}
	}

	public void unregisterMyOnTouchListener(TouchListener listener) {
	    touchListeners.remove(listener);
	}
}
