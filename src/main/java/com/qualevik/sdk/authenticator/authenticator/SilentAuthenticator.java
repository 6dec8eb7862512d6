/*
 * Runs a silent authentication factor that needs no capture screen, unless the caller's input
 * bundle sets a boolean option, in which case each request goes to the inherited screen-based
 * flow. On the silent authenticate path, initialize stores the caller's user name, input bundle
 * and callback in fields, and startWorker runs sendRequest on a new thread. sendRequest fills
 * resultBundle from a KeyStoreManager built by AuthFactory. On the silent enroll path,
 * checkAuthenticators picks the usable names synchronously. Both paths end in deliverResult, which
 * adds timing and error fields, saves the bundle through SecureStorageProvider and posts the
 * callback to the main looper.
 */
package com.qualevik.sdk.authenticator.authenticator;

import com.qualevik.sdk.authenticator.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.capture.SilentCaptureFragment;
import com.qualevik.sdk.authenticator.exception.FragmentInitializationException;
import com.qualevik.sdk.authenticator.loader.BundleUtils;
import com.qualevik.sdk.authenticator.loader.ElapsedTimer;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-request state lives in instance fields. A second request started before the first has
 * delivered its result replaces userName, inputBundle, callback and resultBundle under the running
 * worker.
 */
public class SilentAuthenticator extends AbstractAuthenticator {
	
	/**
	 * Collects the outputs of one request. initialize and checkAuthenticators each replace it with
	 * a fresh Bundle, so results from an earlier request are not carried over.
	 */
	private Bundle                  resultBundle;
	private Bundle                  inputBundle;
	/**
	 * Set only by initialize. It is the account passed to updateParameters and getSecret, and it
	 * is reported back through onProgress.
	 */
	private String                  userName;
	/**
	 * Holds the names kept by selectAvailableNames. enrollWithValues sets it to null first and
	 * then uses a non-null value as the sign that selection succeeded.
	 */
	protected String[]              availableNames;
	/**
	 * Receives every outcome. It is called through a main-looper Handler, never directly from the
	 * worker thread.
	 */
	private Authenticator.AuthCallback       callback;
	/**
	 * Started at the start of each silent request and read back by recordElapsed in deliverResult,
	 * so the bundle records timing for the whole request.
	 */
	private ElapsedTimer            sessionStore;
	
	/**
	 * The timer is created once per instance and reused. Each request calls start() on it again
	 * rather than building a new one.
	 */
	public SilentAuthenticator(Context context, AuthenticatorResolver resolver) {
		super(context, resolver);
		// The argument is a constant int expression. Only the low 16 bits of the XOR inside the
		// helper survive its char cast.
		String timerName = new String(timerNameChars(860613105 - 336617284 + 37)).intern();
		sessionStore = new ElapsedTimer(timerName);
	}

	// Each of the following helpers assembles an encoded key from a seed value.
	private static char[] timerNameChars(int seed) {
		// Element 2 is derived from the seed, and every other element is XORed from elements
		// already set. Moving any assignment above the one it reads would change the result.
		char[] cs = new char[9];
		// The cast keeps the low 16 bits. With seed 0, for example, (char) (0xffff8ab4 ^ 0) is
		// 0x8ab4, so the leading 0xffff has no effect.
		cs[2] = (char) (0xffff8ab4 ^ seed);
		cs[0] = (char) (cs[2] ^ 0xf);
		cs[4] = (char) (cs[0] ^ 0x47);
		cs[7] = (char) (cs[2] ^ 0xb);
		cs[6] = (char) (cs[4] ^ 0x47);
		cs[3] = (char) (cs[0] ^ 6);
		cs[1] = (char) (cs[4] ^ 0x40);
		cs[8] = (char) (cs[1] ^ 0xb);
		cs[5] = (char) (cs[0] ^ 0x1d);
		return cs;
	}
	
	/**
	 * Runs on the worker thread. It builds the KeyStoreManager, pushes any decoded input data into
	 * it, and writes the secret, provider and token entries into resultBundle. Any exception
	 * propagates to startWorker's catch, which reports error 2002.
	 */
	private void sendRequest() throws Exception {
		
		// props configures AuthFactory. It always carries one fixed key/value pair and carries a
		// second entry only if the input bundle has it.
		Bundle props = new Bundle();
		String propertyKey = new String(propertyKeyChars(6 - 2029991207 ^ 0x8b2bbe48)).intern();
		char[] propertyValueChars = new char[2];
		propertyValueChars[1] = (char) (0x1229 ^ 0x126a);
		propertyValueChars[0] = (char) (propertyValueChars[1] ^ 6);
		props.putString(propertyKey, new String(propertyValueChars).intern());

		// A local copy of the field, so the lookup below reads the bundle that was current when
		// this line ran.
		Bundle inBundle = inputBundle;
		char[] extraKeyChars = new char[13];
		extraKeyChars[10] = (char) (0x6fae ^ 0x6fca);
		extraKeyChars[12] = (char) (extraKeyChars[10] ^ 0x16);
		extraKeyChars[6] = (char) (extraKeyChars[10] ^ 0x16);
		extraKeyChars[11] = (char) (extraKeyChars[6] ^ 0x17);
		extraKeyChars[8] = (char) (extraKeyChars[6] ^ 0x3d);
		extraKeyChars[2] = (char) (extraKeyChars[10] ^ 0x1d);
		extraKeyChars[0] = (char) (extraKeyChars[6] ^ 0x19);
		extraKeyChars[1] = (char) (extraKeyChars[6] ^ 0x17);
		extraKeyChars[9] = (char) (extraKeyChars[10] ^ 0x16);
		extraKeyChars[3] = (char) (extraKeyChars[9] ^ 0x21);
		extraKeyChars[5] = (char) (extraKeyChars[3] ^ 0x3c);
		extraKeyChars[7] = (char) (extraKeyChars[12] ^ 0x17);
		extraKeyChars[4] = (char) (extraKeyChars[12] ^ 6);
		String extraKey = new String(extraKeyChars).intern();
		// Default null, so an absent key leaves props without this entry rather than adding an
		// empty value.
		String extraValue = BundleUtils.getString(inBundle, extraKey, null);
		if (extraValue != null) {
			props.putString(extraKey, extraValue);
		}
		
		// A new manager is created on each request from the current context and props, so options
		// from earlier requests do not apply.
		KeyStoreManager keyStoreManager = AuthFactory.createAuthenticator(getContext(), props);

		Bundle params = new Bundle();

		// Optional Base64 payload. When it is absent, params stays empty but is still passed to
		// updateParameters below.
		String base64Data = BundleUtils.getString(inputBundle, new String(dataKeyChars(1316609694 - 533457475 + 80)).intern(), null);
		if (base64Data != null) {
			// Base64.DEFAULT accepts line breaks. For example, "AAEC" decodes to bytes {0, 1, 2}.
			// Malformed input throws IllegalArgumentException, which ends the request with 2002.
			byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
			params.putByteArray(new String(paramKeyChars(-94 - 2031810584 ^ 0x86f3bb1c)).intern(), data);
		}

		// Called on every silent request, including with an empty params bundle, so it must come
		// before getSecret reads the secret it may have set.
		keyStoreManager.updateParameters(userName, params);

		// The secret entry is written only when input data was supplied. Without data,
		// resultBundle has no secret key at all.
		if (base64Data != null) {
			String secret = keyStoreManager.getSecret(userName);

			String secretKey = new String(secretKeyChars(384075131 - -290222853 - 92)).intern();
			// A null secret is replaced below by a one-character constant, so the key is present
			// and non-null whenever data was supplied.
			if (secret != null) {
				resultBundle.putString(secretKey, secret);
			} else {
				char[] fallbackChars = {(char) (0xffffbe7e ^ 0xffffbe0e)};
				resultBundle.putString(secretKey, new String(fallbackChars).intern());
			}
		}

		// Written unconditionally. A null provider is stored as a null string value under its key.
		String provider = keyStoreManager.getProvider();
		char[] providerKeyChars = new char[12];
		providerKeyChars[10] = (char) (0x1d6b ^ 0x1d1b);
		providerKeyChars[5] = (char) (providerKeyChars[10] ^ 0x1f);
		providerKeyChars[6] = (char) (providerKeyChars[5] ^ 0x1d);
		providerKeyChars[2] = (char) (providerKeyChars[10] ^ 9);
		providerKeyChars[4] = (char) (providerKeyChars[2] ^ 0xd);
		providerKeyChars[3] = (char) (providerKeyChars[6] ^ 0x21);
		providerKeyChars[7] = (char) (providerKeyChars[5] ^ 0xa);
		providerKeyChars[0] = (char) (providerKeyChars[3] ^ 0x38);
		providerKeyChars[8] = (char) (providerKeyChars[7] ^ 0x31);
		providerKeyChars[9] = (char) (providerKeyChars[3] ^ 0x2a);
		providerKeyChars[11] = (char) (providerKeyChars[6] ^ 0x17);
		providerKeyChars[1] = (char) (providerKeyChars[10] ^ 0x15);
		resultBundle.putString(new String(providerKeyChars).intern(), provider);

		// The token is the stored-name value from fetchToken, or that method's fixed fallback. It
		// is always non-null.
		String token = fetchToken();
		char[] tokenKeyChars = new char[13];
		tokenKeyChars[5] = (char) (0xffffefad ^ 0xffffefd9);
		tokenKeyChars[0] = (char) (tokenKeyChars[5] ^ 0x10);
		tokenKeyChars[1] = (char) (tokenKeyChars[5] ^ 0x15);
		tokenKeyChars[11] = (char) (tokenKeyChars[0] ^ 0x14);
		tokenKeyChars[2] = (char) (tokenKeyChars[11] ^ 4);
		tokenKeyChars[12] = (char) (tokenKeyChars[1] ^ 4);
		tokenKeyChars[4] = (char) (tokenKeyChars[1] ^ 0x32);
		tokenKeyChars[10] = (char) (tokenKeyChars[0] ^ 0x1d);
		tokenKeyChars[9] = (char) (tokenKeyChars[10] ^ 0x2d);
		tokenKeyChars[3] = (char) (tokenKeyChars[12] ^ 4);
		tokenKeyChars[6] = (char) (tokenKeyChars[10] ^ 0x16);
		tokenKeyChars[8] = (char) (tokenKeyChars[0] ^ 1);
		tokenKeyChars[7] = (char) (tokenKeyChars[8] ^ 0x17);
		resultBundle.putString(new String(tokenKeyChars).intern(), token);
		
	}
	
	/**
	 * Looks up a value for getModelId through SecureStorageProvider.encryptName. If that returns
	 * null, a fixed four-character string takes its place, so callers never receive null.
	 */
	private String fetchToken() throws Exception {
		String authKey = SecureStorageProvider.encryptName(getContext(), getModelId());
		if (authKey == null) {
			char[] cs = new char[4];
			cs[1] = (char) (0xffffcd06 ^ 0xffffcd69);
			cs[3] = (char) (cs[1] ^ 0xa);
			cs[2] = (char) (cs[3] ^ 0xb);
			cs[0] = (char) (cs[1] ^ 0x21);
			authKey = new String(cs).intern();
		}
		return authKey;
	}

	/**
	 * Builds the params key for the decoded data. Like the other seed helpers, it is a chain of
	 * XORs in which only element 8 depends on the seed.
	 */
	private char[] paramKeyChars(int seed) {
		char[] cs = new char[34];
		cs[8] = (char) (0xffffbcf3 ^ seed);
		cs[11] = (char) (cs[8] ^ 0x1c);
		cs[27] = (char) (cs[8] ^ 4);
		cs[19] = (char) (cs[11] ^ 0x18);
		cs[4] = (char) (cs[11] ^ 9);
		cs[25] = (char) (cs[19] ^ 2);
		cs[24] = (char) (cs[11] ^ 0x57);
		cs[1] = (char) (cs[27] ^ 4);
		cs[21] = (char) (cs[4] ^ 0x19);
		cs[31] = (char) (cs[11] ^ 0x17);
		cs[3] = (char) (cs[19] ^ 0x4f);
		cs[16] = (char) (cs[24] ^ 0x4b);
		cs[9] = (char) (cs[27] ^ 0x13);
		cs[20] = (char) (cs[9] ^ 6);
		cs[26] = (char) (cs[24] ^ 0x46);
		cs[18] = (char) (cs[1] ^ 0x11);
		cs[28] = (char) (cs[11] ^ 0x15);
		cs[6] = (char) (cs[28] ^ 3);
		cs[33] = (char) (cs[25] ^ 6);
		cs[23] = (char) (cs[18] ^ 0x1a);
		cs[22] = (char) (cs[3] ^ 0x41);
		cs[14] = (char) (cs[19] ^ 0x15);
		cs[7] = (char) (cs[9] ^ 2);
		cs[0] = (char) (cs[9] ^ 0x19);
		cs[17] = (char) (cs[16] ^ 0x16);
		cs[12] = (char) (cs[7] ^ 0x5e);
		cs[29] = (char) (cs[24] ^ 0x42);
		cs[10] = (char) (cs[14] ^ 0);
		cs[15] = (char) (cs[24] ^ 0x5a);
		cs[2] = (char) (cs[21] ^ 0x10);
		cs[13] = (char) (cs[17] ^ 0x12);
		cs[32] = (char) (cs[17] ^ 0x14);
		cs[30] = (char) (cs[32] ^ 2);
		cs[5] = (char) (cs[23] ^ 0x1c);
		return cs;
	}

	/**
	 * Builds the key that deliverResult uses for the error message entry. Element 9 comes from the
	 * seed, and every later element is derived from earlier ones.
	 */
	private char[] errorMessageKeyChars(int seed) {
		char[] cs = new char[18];
		cs[9] = (char) (0x1d15 ^ seed);
		cs[3] = (char) (cs[9] ^ 0x1d);
		cs[6] = (char) (cs[3] ^ 0x1d);
		cs[2] = (char) (cs[3] ^ 9);
		cs[1] = (char) (cs[3] ^ 1);
		cs[12] = (char) (cs[3] ^ 0xa);
		cs[4] = (char) (cs[1] ^ 0x40);
		cs[17] = (char) (cs[12] ^ 0);
		cs[7] = (char) (cs[4] ^ 0x5c);
		cs[14] = (char) (cs[6] ^ 1);
		cs[13] = (char) (cs[14] ^ 0);
		cs[0] = (char) (cs[12] ^ 0xc);
		cs[8] = (char) (cs[17] ^ 0xa);
		cs[16] = (char) (cs[4] ^ 0x49);
		cs[10] = (char) (cs[8] ^ 0x41);
		cs[15] = (char) (cs[7] ^ 0x13);
		cs[11] = (char) (cs[9] ^ 0x1f);
		cs[5] = (char) (cs[4] ^ 0x4b);
		return cs;
	}

	/**
	 * Backs getVersionName. The value is fixed by the constant seed passed from there.
	 */
	private char[] versionNameChars(int seed) {
		char[] cs = new char[7];
		cs[4] = (char) (0xffff8f56 ^ seed);
		cs[5] = (char) (cs[4] ^ 0x1e);
		cs[2] = (char) (cs[5] ^ 0x1f);
		cs[6] = (char) (cs[2] ^ 1);
		cs[0] = (char) (cs[2] ^ 0);
		cs[1] = (char) (cs[6] ^ 0x1e);
		cs[3] = (char) (cs[4] ^ 0x1e);
		return cs;
	}

	/**
	 * Builds the input-bundle key for the Base64 payload read in sendRequest.
	 */
	private char[] dataKeyChars(int seed) {
		char[] cs = new char[25];
		cs[10] = (char) (0xfffff4ca ^ seed);
		cs[18] = (char) (cs[10] ^ 0);
		cs[12] = (char) (cs[10] ^ 8);
		cs[23] = (char) (cs[18] ^ 6);
		cs[3] = (char) (cs[10] ^ 0x4f);
		cs[8] = (char) (cs[3] ^ 0x5d);
		cs[0] = (char) (cs[3] ^ 0x45);
		cs[11] = (char) (cs[18] ^ 0x15);
		cs[17] = (char) (cs[23] ^ 0xf);
		cs[14] = (char) (cs[18] ^ 0xf);
		cs[22] = (char) (cs[18] ^ 0xf);
		cs[15] = (char) (cs[12] ^ 0x47);
		cs[13] = (char) (cs[10] ^ 0xe);
		cs[9] = (char) (cs[17] ^ 0x1c);
		cs[20] = (char) (cs[8] ^ 0x1f);
		cs[6] = (char) (cs[13] ^ 0x1b);
		cs[1] = (char) (cs[8] ^ 0x16);
		cs[24] = (char) (cs[3] ^ 0x4b);
		cs[21] = (char) (cs[11] ^ 0x11);
		cs[4] = (char) (cs[24] ^ 4);
		cs[7] = (char) (cs[6] ^ 0x11);
		cs[5] = (char) (cs[1] ^ 0x11);
		cs[19] = (char) (cs[24] ^ 9);
		cs[2] = (char) (cs[21] ^ 0x1c);
		cs[16] = (char) (cs[1] ^ 6);
		return cs;
	}

	/**
	 * Builds the key for the integer error code that deliverResult stores when errorCode is
	 * non-zero.
	 */
	private char[] errorCodeKeyChars(int seed) {
		char[] cs = new char[15];
		cs[6] = (char) (0x62fb ^ seed);
		cs[0] = (char) (cs[6] ^ 0x1b);
		cs[5] = (char) (cs[0] ^ 0xc);
		cs[3] = (char) (cs[6] ^ 0x1d);
		cs[9] = (char) (cs[5] ^ 0x17);
		cs[13] = (char) (cs[0] ^ 0xd);
		cs[1] = (char) (cs[6] ^ 0x1c);
		cs[2] = (char) (cs[1] ^ 8);
		cs[10] = (char) (cs[9] ^ 0x5c);
		cs[12] = (char) (cs[6] ^ 0x1d);
		cs[14] = (char) (cs[3] ^ 0xa);
		cs[4] = (char) (cs[1] ^ 0x40);
		cs[11] = (char) (cs[1] ^ 0xd);
		cs[8] = (char) (cs[4] ^ 0x41);
		cs[7] = (char) (cs[4] ^ 0x5c);
		return cs;
	}
	
	/**
	 * The error code selects the callback method. Non-zero always means onFailure. Zero with async
	 * true means onProgress, for example a worker that finished cleanly. Zero with async false
	 * means onPermissionsRequired with the selected names.
	 */
	private void notifyCallback(int errorCode, String errorMessage, boolean async) {
		// Zero is the success sentinel throughout this class. Failures use codes such as 2001,
		// 2002 and 2005.
		if(errorCode == 0) {
			if(async) {
				callback.onProgress(this, userName);
			}
			else {
				callback.onPermissionsRequired(this, availableNames);
			}
		}
		else {
			callback.onFailure(this, errorCode, errorMessage);
		}
	}

	/**
	 * Builds the resultBundle key under which sendRequest stores the secret or its fallback.
	 */
	private char[] secretKeyChars(int seed) {
		char[] cs = new char[15];
		cs[3] = (char) (0xfffff80a ^ seed);
		cs[8] = (char) (cs[3] ^ 0x5d);
		cs[1] = (char) (cs[8] ^ 0x16);
		cs[12] = (char) (cs[1] ^ 0xc);
		cs[2] = (char) (cs[1] ^ 0x1c);
		cs[13] = (char) (cs[2] ^ 0x16);
		cs[14] = (char) (cs[3] ^ 0x40);
		cs[0] = (char) (cs[1] ^ 0xe);
		cs[5] = (char) (cs[0] ^ 0x1f);
		cs[4] = (char) (cs[3] ^ 0x4f);
		cs[11] = (char) (cs[5] ^ 0);
		cs[6] = (char) (cs[12] ^ 0x1d);
		cs[10] = (char) (cs[0] ^ 0xa);
		cs[9] = (char) (cs[5] ^ 0);
		cs[7] = (char) (cs[13] ^ 0xa);
		return cs;
	}

	/**
	 * Builds the fixed key put into props before AuthFactory.createAuthenticator is called.
	 */
	private char[] propertyKeyChars(int seed) {
		char[] cs = new char[22];
		cs[18] = (char) (0x74fe ^ seed);
		cs[2] = (char) (cs[18] ^ 0x10);
		cs[10] = (char) (cs[2] ^ 0xd);
		cs[3] = (char) (cs[18] ^ 0x47);
		cs[19] = (char) (cs[10] ^ 0);
		cs[11] = (char) (cs[19] ^ 0xd);
		cs[20] = (char) (cs[18] ^ 1);
		cs[5] = (char) (cs[18] ^ 0x1b);
		cs[15] = (char) (cs[11] ^ 0x1e);
		cs[14] = (char) (cs[19] ^ 0x18);
		cs[16] = (char) (cs[2] ^ 0x16);
		cs[7] = (char) (cs[11] ^ 9);
		cs[1] = (char) (cs[14] ^ 9);
		cs[21] = (char) (cs[16] ^ 2);
		cs[13] = (char) (cs[19] ^ 0x15);
		cs[6] = (char) (cs[11] ^ 0x16);
		cs[0] = (char) (cs[5] ^ 0x19);
		cs[17] = (char) (cs[1] ^ 0x17);
		cs[12] = (char) (cs[10] ^ 0x5a);
		cs[8] = (char) (cs[18] ^ 0xc);
		cs[9] = (char) (cs[15] ^ 0x15);
		cs[4] = (char) (cs[1] ^ 0x15);
		return cs;
	}

	/**
	 * Keeps each name whose crypto, looked up by the paired value, contains that name as a key.
	 * The input order is preserved. For pairs (a, x) and (b, y) where only y's crypto holds b, the
	 * result is ["b"]. A null array or element throws NullPointerException.
	 */
	private String[] selectAvailableNames(Authenticator.NamedValue[] values) throws Exception {
		List<String> list = new ArrayList<String>();
		for(Authenticator.NamedValue nv : values) {
			// getCryptoForAlias may throw. Any exception aborts the whole selection and reaches
			// checkAuthenticators' Throwable handler as error 2001.
			if(getCryptoForAlias(nv.getValue()).containsKey(nv.getName())) {
				list.add(nv.getName());
			}
		}
		// An empty result is never returned. It is turned into the 2005 exception below.
		if(!list.isEmpty()) {
			return list.toArray(new String[list.size()]);
		}
		char[] cs = new char[7];
		cs[5] = (char) (0x44c9 ^ 0x44b0);
		cs[4] = (char) (cs[5] ^ 0x1c);
		cs[2] = (char) (cs[4] ^ 0x45);
		cs[0] = (char) (cs[5] ^ 0x37);
		cs[1] = (char) (cs[4] ^ 0xa);
		cs[6] = (char) (cs[1] ^ 0x1c);
		cs[3] = (char) (cs[5] ^ 0x12);
		// Code 2005 travels through checkAuthenticators' FragmentInitializationException handler,
		// which forwards fe.getCode() unchanged to deliverResult.
		throw new FragmentInitializationException(2005, new String(cs).intern());
	}
	
	/**
	 * Returns the live bundle, not a copy. It is replaced on the next request.
	 */
	protected Bundle getResultBundle() {
		return resultBundle;
	}

	/**
	 * With the option set, enrollment is left entirely to the superclass. Otherwise selection runs
	 * synchronously on the caller's thread.
	 */
	@Override
	public void enrollWithValues(Authenticator.NamedValue[] values, Bundle inputBundle, Authenticator.AuthCallback callback) throws Exception {
		if(hasFlag(inputBundle)) {
			super.enrollWithValues(values, inputBundle, callback);
		}
		else {
			// Reset before checking, so a name list left from an earlier enrollment cannot trigger
			// a success report when this selection fails.
			this.availableNames = null;
			checkAuthenticators(values, inputBundle, callback);
			// A failed selection leaves the field null and has already delivered its own error, so
			// this check stops a second, successful delivery.
			if(this.availableNames != null) {
				deliverResult(false, 0, null);
			}
		}
	}

	/**
	 * The silent branch returns at once. The outcome arrives later through the callback on the
	 * main thread.
	 */
	@Override
	public void authenticate(String userName, Bundle inputBundle, Authenticator.AuthCallback callback) throws Exception {
		if(hasFlag(inputBundle)) {
			super.authenticate(userName, inputBundle, callback);
		}
		else {
			// Must run before startWorker, because the worker reads userName, inputBundle and
			// resultBundle set here.
			initialize(userName, inputBundle, callback);
			startWorker();
		}
	}
	
	/**
	 * Both fragment getters return the same class, so the inherited flow uses one capture screen
	 * whichever variant it picks.
	 */
	@Override
	protected Class<?> getDefaultAlternateFragmentClass() {
		return SilentCaptureFragment.class;
	}

	@Override
	protected Class<?> getDefaultStandardFragmentClass() {
		return SilentCaptureFragment.class;
	}

	/**
	 * An empty array: this factor declares no extension names.
	 */
	@Override
	protected String[] getExtensionNames() {
		return new String[] {
		};
	}

	/**
	 * The option is read from the stored inputBundle field, not from a parameter. On the silent
	 * path this method does nothing, and a worker thread that has already started runs to the end.
	 */
	@Override
	public void cancel() {
		if(hasFlag(inputBundle)) {
			super.cancel();
		}
	}

	/**
	 * The vendor string is built anew on every call from fixed XOR constants and interned, so
	 * repeated calls return the same String instance.
	 */
	@Override
	public String getVendor() {
		char[] cs = new char[25];
		cs[17] = (char) (0xffffbb87 ^ 0xffffbbe9);
		cs[5] = (char) (cs[17] ^ 0x3d);
		cs[20] = (char) (cs[17] ^ 0xd);
		cs[14] = (char) (cs[17] ^ 0x1a);
		cs[19] = (char) (cs[14] ^ 0x1d);
		cs[9] = (char) (cs[19] ^ 7);
		cs[6] = (char) (cs[9] ^ 7);
		cs[22] = (char) (cs[17] ^ 0x1a);
		cs[11] = (char) (cs[5] ^ 0x73);
		cs[8] = (char) (cs[17] ^ 0xb);
		cs[24] = (char) (cs[19] ^ 0x1b);
		cs[2] = (char) (cs[11] ^ 0x4f);
		cs[15] = (char) (cs[5] ^ 0x3b);
		cs[12] = (char) (cs[9] ^ 0x2f);
		cs[4] = (char) (cs[2] ^ 0x4f);
		cs[18] = (char) (cs[12] ^ 0x35);
		cs[1] = (char) (cs[14] ^ 0x15);
		cs[7] = (char) (cs[6] ^ 5);
		cs[13] = (char) (cs[5] ^ 0x26);
		cs[16] = (char) (cs[11] ^ 0x45);
		cs[10] = (char) (cs[7] ^ 0x18);
		cs[23] = (char) (cs[4] ^ 0x4f);
		cs[21] = (char) (cs[2] ^ 0xe);
		cs[3] = (char) (cs[10] ^ 0x1a);
		cs[0] = (char) (cs[17] ^ 0x2a);
		return new String(cs).intern();
	}

	/**
	 * Always true, so the inherited flow always takes the alternate fragment class.
	 */
	@Override
	protected boolean useAlternateFragment() throws Exception {
		return true;
	}

	/**
	 * Decodes the drawable on every call. No Bitmap is cached between calls.
	 */
	@Override
	public Bitmap getIcon() {
		return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_authenticator_silent);
	}

	@Override
	public String getName() {
		char[] cs = new char[11];
		cs[3] = (char) (0x10a1 ^ 0x10cf);
		cs[4] = (char) (cs[3] ^ 0x4e);
		cs[8] = (char) (cs[3] ^ 0xb);
		cs[6] = (char) (cs[8] ^ 0xc);
		cs[7] = (char) (cs[4] ^ 0x4c);
		cs[5] = (char) (cs[6] ^ 0x3a);
		cs[0] = (char) (cs[7] ^ 0x28);
		cs[9] = (char) (cs[7] ^ 2);
		cs[1] = (char) (cs[5] ^ 0x32);
		cs[10] = (char) (cs[3] ^ 0x1a);
		cs[2] = (char) (cs[6] ^ 6);
		return new String(cs).intern();
	}

	/**
	 * getVersionCode returns a fixed integer, while getVersionName builds its string from a fixed
	 * seed.
	 */
	@Override
	public int getVersionCode() {
		return 2;
	}

	@Override
	public String getVersionName() {
		return new String(versionNameChars(1525949242 - 324965223 - 109)).intern();
	}

	@Override
	public Authenticator.Protection getStorageProtection() {
		return Authenticator.Protection.SOFTWARE;
	}

	/**
	 * Reports support unconditionally, with no device check.
	 */
	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public Authenticator.Factor getFactor() {
		return Authenticator.Factor.SILENT;
	}
	
	/**
	 * Starts a plain thread with no executor, so each silent authenticate call creates its own
	 * thread. Results and errors go through deliverResult with async true.
	 */
	protected void startWorker() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Stored data under the model id is removed before the new request. If the
					// delete throws, sendRequest never runs and the request fails with 2002.
					SecureStorageProvider.getDefault(getContext()).delete(getModelId());
					sendRequest();
				}
				catch(Exception e) {
					// Builds the fixed log prefix. The exception message is appended to it, and a
					// null message appears as the text "null".
					char[] cs = new char[31];
					cs[24] = (char) (0xffffb8df ^ 0xffffb8af);
					cs[18] = (char) (cs[24] ^ 0x1e);
					cs[10] = (char) (cs[24] ^ 0x19);
					cs[14] = (char) (cs[10] ^ 8);
					cs[27] = (char) (cs[18] ^ 1);
					cs[3] = (char) (cs[27] ^ 0xa);
					cs[6] = (char) (cs[24] ^ 0x50);
					cs[13] = (char) (cs[6] ^ 0x52);
					cs[19] = (char) (cs[6] ^ 0);
					cs[22] = (char) (cs[6] ^ 0x43);
					cs[23] = (char) (cs[13] ^ 0x17);
					cs[30] = (char) (cs[6] ^ 0);
					cs[8] = (char) (cs[6] ^ 0x45);
					cs[0] = (char) (cs[14] ^ 0x32);
					cs[7] = (char) (cs[22] ^ 0x11);
					cs[21] = (char) (cs[22] ^ 0x1b);
					cs[9] = (char) (cs[3] ^ 2);
					cs[25] = (char) (cs[0] ^ 0x27);
					cs[12] = (char) (cs[3] ^ 0x11);
					cs[29] = (char) (cs[21] ^ 0x42);
					cs[16] = (char) (cs[3] ^ 0xc);
					cs[2] = (char) (cs[25] ^ 0x18);
					cs[28] = (char) (cs[8] ^ 0xb);
					cs[11] = (char) (cs[16] ^ 0x1a);
					cs[15] = (char) (cs[23] ^ 0x11);
					cs[4] = (char) (cs[13] ^ 0x1c);
					cs[17] = (char) (cs[15] ^ 0x1b);
					cs[20] = (char) (cs[2] ^ 9);
					cs[26] = (char) (cs[25] ^ 0x1d);
					cs[5] = (char) (cs[14] ^ 0x15);
					cs[1] = (char) (cs[19] ^ 0x49);
					String message = new String(cs).intern() + e.getMessage();
					char[] tagChars = new char[4];
					tagChars[3] = (char) (0x6696 ^ 0x66d8);
					tagChars[2] = (char) (tagChars[3] ^ 1);
					tagChars[1] = (char) (tagChars[2] ^ 0xe);
					tagChars[0] = (char) (tagChars[2] ^ 0xb);
					Log.e(new String(tagChars).intern(), message, e);
					// Any partial entries that sendRequest wrote before failing stay in
					// resultBundle and are saved together with the error code.
					deliverResult(true, 2002, e.getLocalizedMessage());
					return;
				}
				// Reached only when no exception was thrown. Errors return early above, so exactly
				// one deliverResult happens per worker run.
				deliverResult(true, 0, null);
			}
		});
		// The thread is not kept, so it cannot be joined or interrupted from this class.
		t.start();
	}

	/**
	 * Returns the same interned string on every call. It is the key for the storage delete in
	 * startWorker and the input to encryptName in fetchToken.
	 */
	@Override
	public String getModelId() {
		char[] cs = new char[36];
		cs[29] = (char) (0x1080 ^ 0x10e3);
		cs[32] = (char) (cs[29] ^ 2);
		cs[26] = (char) (cs[29] ^ 0x56);
		cs[10] = (char) (cs[26] ^ 0xc);
		cs[30] = (char) (cs[26] ^ 0x56);
		cs[33] = (char) (cs[10] ^ 9);
		cs[24] = (char) (cs[30] ^ 0x50);
		cs[13] = (char) (cs[10] ^ 0x14);
		cs[27] = (char) (cs[24] ^ 0xa);
		cs[23] = (char) (cs[30] ^ 0x4e);
		cs[21] = (char) (cs[33] ^ 0);
		cs[15] = (char) (cs[30] ^ 0);
		cs[1] = (char) (cs[29] ^ 0x57);
		cs[2] = (char) (cs[1] ^ 0x50);
		cs[14] = (char) (cs[2] ^ 0x50);
		cs[9] = (char) (cs[2] ^ 0);
		cs[8] = (char) (cs[26] ^ 0x18);
		cs[16] = (char) (cs[8] ^ 0x1c);
		cs[28] = (char) (cs[13] ^ 0x18);
		cs[22] = (char) (cs[14] ^ 0x55);
		cs[11] = (char) (cs[28] ^ 4);
		cs[34] = (char) (cs[23] ^ 0x4b);
		cs[31] = (char) (cs[2] ^ 1);
		cs[25] = (char) (cs[10] ^ 0x58);
		cs[0] = (char) (cs[27] ^ 0x5a);
		cs[4] = (char) (cs[8] ^ 0x4e);
		cs[35] = (char) (cs[23] ^ 0x4b);
		cs[20] = (char) (cs[28] ^ 0xd);
		cs[5] = (char) (cs[15] ^ 5);
		cs[17] = (char) (cs[30] ^ 0x54);
		cs[3] = (char) (cs[23] ^ 0x18);
		cs[19] = (char) (cs[11] ^ 0x50);
		cs[12] = (char) (cs[31] ^ 0x57);
		cs[6] = (char) (cs[34] ^ 0x5f);
		cs[18] = (char) (cs[6] ^ 0x14);
		cs[7] = (char) (cs[21] ^ 0);
		return new String(cs).intern();
	}

	/**
	 * Prepares the fields for one silent authenticate request. It starts the timer before any
	 * storage work, so the elapsed time covers the clearing step too.
	 */
	protected void initialize(String userName, Bundle inputBundle, Authenticator.AuthCallback callback) {
		this.userName = userName;
		this.inputBundle = inputBundle;
		this.callback = callback;
		// A fresh bundle, so keys written by an earlier request cannot leak into this result.
		resultBundle = new Bundle();
		
		sessionStore.start();
		
		char[] cs = new char[10];
		cs[7] = (char) (0x221e ^ 0x2271);
		cs[1] = (char) (cs[7] ^ 0x17);
		cs[4] = (char) (cs[7] ^ 1);
		cs[8] = (char) (cs[1] ^ 0x16);
		cs[6] = (char) (cs[8] ^ 7);
		cs[9] = (char) (cs[8] ^ 0x1d);
		cs[0] = (char) (cs[8] ^ 0xb);
		cs[5] = (char) (cs[0] ^ 0x16);
		cs[2] = (char) (cs[9] ^ 7);
		cs[3] = (char) (cs[6] ^ 0xc);
		// Clears stored entries under a fixed prefix before the new request runs.
		// checkAuthenticators does the same on the enroll path.
		SecureStorageProvider.removePrefix(getContext(), new String(cs).intern());
	}

	/**
	 * It may be called on the worker thread (async true) or the caller's thread (async false).
	 * Either way, callbacks run on the main looper. The bundle is saved before the callback is
	 * posted, so a failed save turns success into onFailure.
	 */
	protected void deliverResult(final boolean async, final int errorCode, final String errorMsg) {
		try {
			char[] timestampKeyChars = new char[5];
			timestampKeyChars[4] = (char) (0xffff91e6 ^ 0xffff9188);
			timestampKeyChars[0] = (char) (timestampKeyChars[4] ^ 0x1a);
			timestampKeyChars[3] = (char) (timestampKeyChars[4] ^ 0xb);
			timestampKeyChars[1] = (char) (timestampKeyChars[3] ^ 0xa);
			timestampKeyChars[2] = (char) (timestampKeyChars[4] ^ 5);
			// The wall-clock time at delivery, stored as a decimal string rather than a long.
			resultBundle.putString(new String(timestampKeyChars).intern(), String.valueOf(System.currentTimeMillis()));
			// Records the time elapsed since sessionStore.start() in initialize or
			// checkAuthenticators into the same bundle.
			sessionStore.recordElapsed(resultBundle);
			// Error fields are added only for non-zero codes, so a successful result carries no
			// error keys.
			if(errorCode != 0) {
				resultBundle.putInt(new String(errorCodeKeyChars(1819419347 - 1663352780 - 126)).intern(), errorCode);
				resultBundle.putString(new String(errorMessageKeyChars((0x6d8bbc11 ^ 0x6343a186) - 48)).intern(), errorMsg);
			}
			char[] storageKeyChars = new char[10];
			storageKeyChars[8] = (char) (0x2f20 ^ 0x2f4e);
			storageKeyChars[1] = (char) (storageKeyChars[8] ^ 0x16);
			storageKeyChars[7] = (char) (storageKeyChars[1] ^ 0x17);
			storageKeyChars[6] = (char) (storageKeyChars[8] ^ 7);
			storageKeyChars[5] = (char) (storageKeyChars[7] ^ 0x1c);
			storageKeyChars[3] = (char) (storageKeyChars[8] ^ 0xb);
			storageKeyChars[0] = (char) (storageKeyChars[8] ^ 0xb);
			storageKeyChars[2] = (char) (storageKeyChars[7] ^ 0x1b);
			storageKeyChars[9] = (char) (storageKeyChars[6] ^ 0x1a);
			storageKeyChars[4] = (char) (storageKeyChars[6] ^ 7);
			// Saved after every field is in place, including any error fields, so the stored copy
			// matches what the callback describes.
			SecureStorageProvider.putBundle(getContext(), new String(storageKeyChars).intern(), resultBundle);
			// The Runnable reads the captured final arguments, but notifyCallback reads the
			// callback, userName and availableNames fields when it runs, not when it is posted.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					notifyCallback(errorCode, errorMsg, async);
				}
			});
		}
		catch(Exception e) {
			// mode is one of two fixed strings chosen by async. It becomes part of the log text
			// only and never reaches the callback.
			String mode;
			if (async) {
				char[] cs = new char[12];
				cs[9] = (char) (0xcf1 ^ 0xc98);
				cs[3] = (char) (cs[9] ^ 0);
				cs[10] = (char) (cs[3] ^ 6);
				cs[5] = (char) (cs[3] ^ 0x1d);
				cs[7] = (char) (cs[10] ^ 0xe);
				cs[1] = (char) (cs[5] ^ 0x11);
				cs[0] = (char) (cs[9] ^ 0x1b);
				cs[2] = (char) (cs[1] ^ 2);
				cs[8] = (char) (cs[7] ^ 0x15);
				cs[11] = (char) (cs[3] ^ 7);
				cs[4] = (char) (cs[7] ^ 0x12);
				cs[6] = (char) (cs[5] ^ 6);
				mode = new String(cs).intern();
			} else {
				char[] cs = new char[14];
				cs[1] = (char) (0xffffb644 ^ 0xffffb631);
				cs[11] = (char) (cs[1] ^ 0x1c);
				cs[5] = (char) (cs[11] ^ 7);
				cs[7] = (char) (cs[1] ^ 0x1c);
				cs[2] = (char) (cs[5] ^ 0x1a);
				cs[8] = (char) (cs[7] ^ 0xa);
				cs[6] = (char) (cs[7] ^ 0x1d);
				cs[3] = (char) (cs[8] ^ 0xb);
				cs[9] = (char) (cs[11] ^ 8);
				cs[13] = (char) (cs[7] ^ 7);
				cs[12] = (char) (cs[1] ^ 0x1a);
				cs[0] = (char) (cs[7] ^ 8);
				cs[4] = (char) (cs[0] ^ 4);
				cs[10] = (char) (cs[11] ^ 0x1d);
				mode = new String(cs).intern();
			}
			// The callback receives a code that depends only on async: 2002 from the worker path
			// and 2001 from the synchronous path. The original errorCode is dropped.
			final int code = async ? 2002 : 2001;
			char[] prefixChars = new char[11];
			prefixChars[1] = (char) (0x3865 ^ 0x380b);
			prefixChars[9] = (char) (prefixChars[1] ^ 0xa);
			prefixChars[8] = (char) (prefixChars[1] ^ 0xb);
			prefixChars[4] = (char) (prefixChars[1] ^ 0x1e);
			prefixChars[3] = (char) (prefixChars[8] ^ 0x1d);
			prefixChars[5] = (char) (prefixChars[4] ^ 0x15);
			prefixChars[7] = (char) (prefixChars[8] ^ 0x11);
			prefixChars[0] = (char) (prefixChars[8] ^ 0x30);
			prefixChars[6] = (char) (prefixChars[1] ^ 0xd);
			prefixChars[2] = (char) (prefixChars[6] ^ 6);
			prefixChars[10] = (char) (prefixChars[5] ^ 0x45);
			String prefix = new String(prefixChars).intern();
			char[] separatorChars = new char[8];
			separatorChars[5] = (char) (0xffffc190 ^ 0xffffc1e2);
			separatorChars[2] = (char) (separatorChars[5] ^ 0);
			separatorChars[3] = (char) (separatorChars[5] ^ 0);
			separatorChars[7] = (char) (separatorChars[5] ^ 0x52);
			separatorChars[1] = (char) (separatorChars[3] ^ 0x17);
			separatorChars[0] = (char) (separatorChars[1] ^ 0x45);
			separatorChars[4] = (char) (separatorChars[5] ^ 0x1d);
			separatorChars[6] = (char) (separatorChars[4] ^ 0x55);
			// Log text = fixed prefix + mode + fixed separator + exception message. The callback
			// gets getLocalizedMessage instead.
			String message = prefix + mode + new String(separatorChars).intern() + e.getMessage();
			char[] tagChars = new char[4];
			tagChars[0] = (char) (0xffffd35d ^ 0xffffd319);
			tagChars[1] = (char) (tagChars[0] ^ 5);
			tagChars[3] = (char) (tagChars[0] ^ 0xa);
			tagChars[2] = (char) (tagChars[0] ^ 0xb);
			Log.e(new String(tagChars).intern(), message, e);
			final String failureMsg = e.getLocalizedMessage();
			// This path skips notifyCallback, so even an errorCode of 0 becomes onFailure when
			// saving or recording fails.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(SilentAuthenticator.this, code, failureMsg);
				}
			});
		}
	}

	/**
	 * Runs the synchronous enroll path. It resets the per-request state, clears stored entries by
	 * prefix, starts the timer and selects names. Any failure is delivered here with async false,
	 * and availableNames is then left null.
	 */
	protected void checkAuthenticators(Authenticator.NamedValue[] values, Bundle inputBundle, Authenticator.AuthCallback callback) {
		char[] prefixChars = new char[33];
		prefixChars[4] = (char) (0xffff9715 ^ 0xffff977b);
		prefixChars[27] = (char) (prefixChars[4] ^ 0x1a);
		prefixChars[2] = (char) (prefixChars[27] ^ 0x18);
		prefixChars[26] = (char) (prefixChars[27] ^ 4);
		prefixChars[30] = (char) (prefixChars[26] ^ 0x1e);
		prefixChars[19] = (char) (prefixChars[2] ^ 3);
		prefixChars[24] = (char) (prefixChars[4] ^ 0xd);
		prefixChars[6] = (char) (prefixChars[27] ^ 0x54);
		prefixChars[9] = (char) (prefixChars[2] ^ 0x18);
		prefixChars[15] = (char) (prefixChars[19] ^ 0xc);
		prefixChars[8] = (char) (prefixChars[4] ^ 0x1b);
		prefixChars[21] = (char) (prefixChars[2] ^ 0x4c);
		prefixChars[0] = (char) (prefixChars[4] ^ 0x3d);
		prefixChars[14] = (char) (prefixChars[21] ^ 0x49);
		prefixChars[1] = (char) (prefixChars[14] ^ 0);
		prefixChars[22] = (char) (prefixChars[26] ^ 0x15);
		prefixChars[7] = (char) (prefixChars[15] ^ 2);
		prefixChars[32] = (char) (prefixChars[7] ^ 0x41);
		prefixChars[16] = (char) (prefixChars[0] ^ 0x32);
		prefixChars[17] = (char) (prefixChars[19] ^ 0x1b);
		prefixChars[18] = (char) (prefixChars[14] ^ 0);
		prefixChars[23] = (char) (prefixChars[1] ^ 0x11);
		prefixChars[31] = (char) (prefixChars[22] ^ 0x5f);
		prefixChars[13] = (char) (prefixChars[15] ^ 0x17);
		prefixChars[10] = (char) (prefixChars[21] ^ 0x48);
		prefixChars[28] = (char) (prefixChars[18] ^ 0);
		prefixChars[12] = (char) (prefixChars[15] ^ 0xd);
		prefixChars[20] = (char) (prefixChars[8] ^ 0x1b);
		prefixChars[25] = (char) (prefixChars[21] ^ 0x45);
		prefixChars[29] = (char) (prefixChars[27] ^ 0x1b);
		prefixChars[11] = (char) (prefixChars[14] ^ 0xc);
		prefixChars[3] = (char) (prefixChars[2] ^ 9);
		prefixChars[5] = (char) (prefixChars[18] ^ 0x1d);
		String prefix = new String(prefixChars).intern();
		char[] tagChars = new char[4];
		tagChars[3] = (char) (0x6601 ^ 0x664f);
		tagChars[0] = (char) (tagChars[3] ^ 0xa);
		tagChars[1] = (char) (tagChars[0] ^ 5);
		tagChars[2] = (char) (tagChars[3] ^ 1);
		String tag = new String(tagChars).intern();

		// userName is not set on this path, so it keeps whatever value the last authenticate call
		// left.
		this.inputBundle = inputBundle;
		this.callback = callback;
		resultBundle = new Bundle();
		
		// Started before the prefix clearing and selection, so their time is included in the
		// recorded elapsed value.
		sessionStore.start();
		
		char[] cs = new char[10];
		cs[5] = (char) (0x4344 ^ 0x4337);
		cs[0] = (char) (cs[5] ^ 0x16);
		cs[1] = (char) (cs[5] ^ 0xb);
		cs[4] = (char) (cs[5] ^ 0x1d);
		cs[6] = (char) (cs[4] ^ 7);
		cs[8] = (char) (cs[5] ^ 0x1d);
		cs[2] = (char) (cs[5] ^ 7);
		cs[3] = (char) (cs[0] ^ 0);
		cs[9] = (char) (cs[5] ^ 0);
		cs[7] = (char) (cs[0] ^ 0xa);
		// Removes stored entries under a fixed prefix before new results can be saved.
		SecureStorageProvider.removePrefix(getContext(), new String(cs).intern());

		try {
		
			// Assigned only when selection returns normally. A thrown exception leaves the null
			// set by enrollWithValues.
			this.availableNames = selectAvailableNames(values);

		}
		catch (FragmentInitializationException fe) {
			// The specific exception type is caught first, so code 2005 from selectAvailableNames
			// is kept rather than replaced by 2001.
			Log.e(tag, prefix + fe.getMessage(), fe);
			int errorCode = fe.getCode();
			String errorMsg = fe.getLocalizedMessage();
			deliverResult(false, errorCode, errorMsg);
		}
		catch (Throwable t) {
			// Catches Throwable, Errors included, so a NullPointerException from a null values
			// array also ends as a 2001 failure callback.
			Log.e(tag, prefix + t.getMessage(), t);
			int errorCode = 2001; 
			String errorMsg = t.getLocalizedMessage();
			deliverResult(false, errorCode, errorMsg);
		}

	}

	/**
	 * Absent keys default to false, so requests without the option take the silent path.
	 */
	protected boolean hasFlag(Bundle inputBundle) {
		return BundleUtils.getBoolean(inputBundle, captureFlagKey(), false);
	}

	/** The option key whose "true" sends a request to the capture screens instead of the silent path. */
	static String captureFlagKey() {
		// Two characters derived from one constant. The key is the same on every call because both
		// elements come from fixed numbers.
		char[] cs = new char[2];
		cs[1] = (char) (0x7537 ^ 0x755e);
		cs[0] = (char) (cs[1] ^ 0x1c);
		return new String(cs).intern();
	}
}
