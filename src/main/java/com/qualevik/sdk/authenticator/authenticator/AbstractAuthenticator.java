/*
 * Routes enrollment, authentication and capture requests to a capture activity or fragment, and
 * reports their outcome back through per-request Android Handlers. Each public operation first
 * registers the caller's AuthCallback under a fresh request id in a static, size-bounded registry.
 * The capture screens then call the static send methods with that id, and the matching Handler
 * turns each message into onProgress, onPermissionsRequired, onFailure or onComplete. Lock state,
 * credentials, timestamps and options live in SecureStorageProvider under getModelId(), and key
 * operations go through a KeyStoreManager built by getCryptoForAlias. Subclasses supply the
 * fragment classes, extension names and the alternate-fragment choice, and initialize or
 * initializeWithFactory must run first to set the context and capture classes.
 */
package com.qualevik.sdk.authenticator.authenticator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.capture.CaptureActivity;
import com.qualevik.sdk.authenticator.capture.CaptureFragment;
import com.qualevik.sdk.authenticator.exception.FragmentInitializationException;
import com.qualevik.sdk.authenticator.loader.AuthBroadcaster;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;
import app.crypto2.ProtectedCodec;
import app.crypto2.ProtectedCodecFactory;
import app.crypto2.SecureKeyManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractAuthenticator implements Authenticator {

	public static final String EXTENSIONS = "extensions";

	/**
	 * Target of sendCancel; each authorize call replaces it. The field is static, so only the
	 * CancelCallback from the latest authorize on any instance receives cancel messages, and it
	 * stays null until the first authorize.
	 */
	static Handler mainHandler;

	/**
	 * Maps request ids to Handlers and is shared by every instance, so a capture screen can reach
	 * a callback knowing only the id string. At most 20 entries are kept in access order:
	 * registering a 21st request evicts the one least recently registered or looked up, and later
	 * sends to an evicted id are dropped without notice.
	 */
	private static Map<String, Handler> handlerRegistry = createLruCache(20);

	/**
	 * Shared across instances and thread-safe, so request ids are unique for the life of the
	 * process, starting at "1".
	 */
	private static final AtomicLong requestCounter = new AtomicLong(0);
	private Context context;
	/**
	 * Id from this instance's most recent registerCallback; each new operation overwrites it, and
	 * it is copied into capture arguments and authorize broadcasts.
	 */
	private String requestId;
	/**
	 * Set by initialize; the standard and alternate fragment classes stay null when the
	 * single-context constructor is used, while activityClass falls back to CaptureActivity.
	 */
	private Class standardFragmentClass;
	private Class alternateFragmentClass;
	private Class activityClass;

	/**
	 * Leaves the context and capture classes null; until initialize runs, reset does nothing and
	 * the other operations have no context to work with.
	 */
	public AbstractAuthenticator() {
	}

	/**
	 * Sets only the context and the default activity; both fragment classes stay null, so the
	 * capture paths need a later initialize call with real classes.
	 */
	protected AbstractAuthenticator(Context context) {
		initialize(context, null, null, null, null);
	}

	/**
	 * Resolves the capture classes during construction, so the abstract default-class getters and
	 * getFactor/getType run before any subclass field initialisers; overrides of them must not
	 * rely on subclass fields.
	 */
	protected AbstractAuthenticator(Context context, AuthenticatorResolver factory) {
		initializeWithFactory(context, factory, null);
	}

	/**
	 * Posts what=1 with an AuthResult carrying the keys and extras, and
	 * AuthenticatorCallbackHandler forwards only the keys to onPermissionsRequired. A null id, or
	 * one not in the registry, is ignored. A delay below 1 ms sends at once; any other value posts
	 * the message that many milliseconds later.
	 */
	public static void sendPermissionsRequired(String requestId, String[] keys, Bundle extras, long delay) {
		if (requestId != null) {
			Handler handler = handlerRegistry.get(requestId);
			if (handler != null) {
				// obtainMessage binds the message to this Handler, so delivery happens on the
				// Looper thread that registered the callback.
				Message message = handler.obtainMessage(1, new AuthResult(keys, extras));
				if (delay < 1L) {
					message.sendToTarget();
				} else {
					handler.sendMessageDelayed(message, delay);
				}
			}
		}
	}

	/**
	 * Further sends for this id are then ignored; a null id is ignored. The LRU cap can also
	 * remove entries without this call.
	 */
	public static void unregisterHandler(String requestId) {
		if (requestId != null) {
			handlerRegistry.remove(requestId);
		}
	}

	/**
	 * The code goes into both arg1 and arg2 and the error text into obj; the receiving handler
	 * reads arg1. Example: sendFailure(id, 7, text, 0) leads at once to
	 * callback.onFailure(authenticator, 7, text).
	 */
	public static void sendFailure(String requestId, int code, String error, long delay) {
		if (requestId != null) {
			Handler handler = handlerRegistry.get(requestId);
			if (handler != null) {
				Message message = handler.obtainMessage(2, code, code, error);
				if (delay < 1L) {
					message.sendToTarget();
				} else {
					handler.sendMessageDelayed(message, delay);
				}
			}
		}
	}

	/**
	 * The extras bundle is not attached; only the progress string travels, as what=0.
	 */
	public static void sendProgress(String requestId, String progress, Bundle extras, long delay) {
		if (requestId != null) {
			Handler handler = handlerRegistry.get(requestId);
			if (handler != null) {
				Message message = handler.obtainMessage(0, progress);
				if (delay < 1L) {
					message.sendToTarget();
				} else {
					handler.sendMessageDelayed(message, delay);
				}
			}
		}
	}

	/**
	 * Sends what=0 to the shared mainHandler, where CompletionHandler turns it into onCancel. No
	 * request id is involved, so an earlier authorize must have set mainHandler.
	 */
	public static void sendCancel(long delay) {
		Message message = mainHandler.obtainMessage(0, null);
		if (delay < 1L) {
			message.sendToTarget();
		} else {
			mainHandler.sendMessageDelayed(message, delay);
		}
	}

	/**
	 * what=3; the result Bundle reaches onComplete as it is.
	 */
	public static void sendComplete(String requestId, Bundle result, long delay) {
		if (requestId != null) {
			Handler handler = handlerRegistry.get(requestId);
			if (handler != null) {
				Message message = handler.obtainMessage(3, result);
				if (delay < 1L) {
					message.sendToTarget();
				} else {
					handler.sendMessageDelayed(message, delay);
				}
			}
		}
	}

	/**
	 * NEW_TASK lets startActivity work from a non-Activity context such as the application
	 * context.
	 */
	protected Intent createCaptureIntent() {
		Intent intent = new Intent(context, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	protected String generateUuid() {
		return UUID.randomUUID().toString();
	}

	protected Class getAlternateFragmentClass() {
		return alternateFragmentClass;
	}

    protected abstract Class<?> getDefaultAlternateFragmentClass();

	/**
	 * Keeps only the requested extensions whose key exists: each NamedValue is checked with its
	 * value as the key alias and its name as the key name. Example: params (e1, A) and (e2, B),
	 * where only e1 exists under A, give ["e1"]; a null value resolves to the default alias inside
	 * getCryptoForAlias. An empty result, including the one from an empty params array, throws
	 * FragmentInitializationException code 2005. Otherwise a new fragment receives the capture
	 * arguments and the extension list.
	 */
	protected CaptureFragment createCaptureFragment(Class<?> fragmentClass, NamedValue[] params, Bundle options, AuthCallback callback) throws Exception {
		List<String> selectedExtensions = new ArrayList<>();

		for (NamedValue param : params) {
			KeyStoreManager codec = getCryptoForAlias(param.getValue());
			if (codec.containsKey(param.getName())) {
				selectedExtensions.add(param.getName());
			}
		}
		// Launch the capture fragment if any of the extensions is available
		if (!selectedExtensions.isEmpty()) {
			Bundle args = new Bundle();
			// true adds the capture flag, which only fragment launches carry.
			putCaptureArguments(args, fragmentClass, options, true);
			args.putStringArray(new String(decodeExtensionsKey(180042864 + 172861132 + 47)).intern(), selectedExtensions.toArray(new String[] {}));
			// newInstance needs a public no-argument constructor, and the cast fails if the class
			// is not a CaptureFragment.
			CaptureFragment fragment = (CaptureFragment) fragmentClass.newInstance();
			fragment.setArguments(args);
			return fragment;
		} else {
			// Error text for code 2005, assembled at run time from a chain of XORs.
			char[] chars = new char[7];
			chars[6] = (char) (0x259 ^ 0x22a);
			chars[3] = (char) (chars[6] ^ 0x18);
			chars[0] = (char) (chars[3] ^ 0x25);
			chars[1] = (char) (chars[3] ^ 4);
			chars[5] = (char) (chars[3] ^ 0x12);
			chars[4] = (char) (chars[6] ^ 0x16);
			chars[2] = (char) (chars[6] ^ 0x53);
			String error = new String(chars).intern();
			throw new FragmentInitializationException(2005, error);
		}
	}

	protected Context getContext() {
		return context;
	}

	protected Class<?> getDefaultActivityClass() {
		return CaptureActivity.class;
	}

	protected abstract Class<?> getDefaultStandardFragmentClass();

	protected abstract String[] getExtensionNames();

	protected Class getStandardFragmentClass() {
		return standardFragmentClass;
	}

	protected String getRequestId() {
		return requestId;
	}

	/**
	 * Builds the option bundle for AuthFactory and asks it for a KeyStoreManager. The bundle holds
	 * a fixed two-character setting, the alias under its own key, and a boolean flag set to true.
	 * A null alias is first replaced by a fixed default, so callers such as hasKey, signChallenge
	 * and exportKey pass null to mean the default key. Each call makes a new factory request, and
	 * nothing is cached in this method.
	 */
	protected KeyStoreManager getCryptoForAlias(String alias) throws SecurityFactoryException {
		if (alias == null) {
			char[] chars = new char[8];
			chars[2] = (char) (0x399f ^ 0x39f9);
			chars[1] = (char) (chars[2] ^ 9);
			chars[5] = (char) (chars[2] ^ 7);
			chars[7] = (char) (chars[2] ^ 3);
			chars[3] = (char) (chars[7] ^ 0x11);
			chars[4] = (char) (chars[5] ^ 0x16);
			chars[0] = (char) (chars[7] ^ 0x36);
			chars[6] = (char) (chars[1] ^ 0x1d);
			alias = new String(chars).intern();
		}
		Bundle options = new Bundle();
		String optionKey = new String(decodeCryptoOptionKey(228476914 + 1219552066 + 36)).intern();
		char[] optionValue = new char[2];
		optionValue[0] = (char) (0x52d5 ^ 0x5290);
		optionValue[1] = (char) (optionValue[0] ^ 6);
		options.putString(optionKey, new String(optionValue).intern());
		char[] aliasKey = new char[13];
		aliasKey[3] = (char) (0xfffff45e ^ 0xfffff40d);
		aliasKey[5] = (char) (aliasKey[3] ^ 0x3c);
		aliasKey[12] = (char) (aliasKey[5] ^ 0x1d);
		aliasKey[6] = (char) (aliasKey[12] ^ 0);
		aliasKey[4] = (char) (aliasKey[6] ^ 6);
		aliasKey[11] = (char) (aliasKey[5] ^ 0xa);
		aliasKey[10] = (char) (aliasKey[12] ^ 0x16);
		aliasKey[8] = (char) (aliasKey[10] ^ 0x2b);
		aliasKey[9] = (char) (aliasKey[3] ^ 0x21);
		aliasKey[1] = (char) (aliasKey[12] ^ 0x17);
		aliasKey[0] = (char) (aliasKey[9] ^ 0x19);
		aliasKey[7] = (char) (aliasKey[10] ^ 1);
		aliasKey[2] = (char) (aliasKey[3] ^ 0x2a);
		options.putString(new String(aliasKey).intern(), alias);
		char[] flagKey = new char[20];
		flagKey[7] = (char) (0x5d43 ^ 0x5d2a);
		flagKey[0] = (char) (flagKey[7] ^ 0x1c);
		flagKey[16] = (char) (flagKey[7] ^ 0x1d);
		flagKey[8] = (char) (flagKey[0] ^ 0x13);
		flagKey[18] = (char) (flagKey[8] ^ 0x14);
		flagKey[14] = (char) (flagKey[18] ^ 0xb);
		flagKey[13] = (char) (flagKey[7] ^ 0xc);
		flagKey[17] = (char) (flagKey[0] ^ 0x1a);
		flagKey[3] = (char) (flagKey[8] ^ 0x35);
		flagKey[19] = (char) (flagKey[16] ^ 0x11);
		flagKey[10] = (char) (flagKey[3] ^ 0x36);
		flagKey[2] = (char) (flagKey[10] ^ 0);
		flagKey[9] = (char) (flagKey[3] ^ 0x3a);
		flagKey[4] = (char) (flagKey[17] ^ 0x1f);
		flagKey[6] = (char) (flagKey[7] ^ 0xa);
		flagKey[5] = (char) (flagKey[4] ^ 0x15);
		flagKey[1] = (char) (flagKey[5] ^ 0x16);
		flagKey[11] = (char) (flagKey[9] ^ 0xd);
		flagKey[12] = (char) (flagKey[9] ^ 0x22);
		flagKey[15] = (char) (flagKey[8] ^ 0x35);
		options.putBoolean(new String(flagKey).intern(), true);

		// A SecurityFactoryException from the factory propagates to the caller; of the callers
		// shown, only verify catches it.
		return AuthFactory.createAuthenticator(context, options);
	}

	@Override
	public Type getType() {
		return Type.STANDARD;
	}

	@Override
	public Protection getKeyProtection() {
		// Checks run from strongest to weakest: remote verification wins over hardware backing,
		// and SOFTWARE is returned when neither holds.
		SecureKeyManager km = SecureKeyManager.getInstance();
		if (km.isRemoteVerified()) {
			return Protection.TEE;
		} else if (km.isHardwareSecure()) {
			return Protection.HARDWARE;
		} else {
			return Protection.SOFTWARE;
		}
	}

	@Override
	public void reset() throws Exception {

		// Without a context, which is the case after the no-argument constructor without
		// initialize, there is no storage to clear.
		if (null == context) {
			return;
		}
		// Four-character suffix shared by every key removed below.
		char[] chars = new char[4];
		chars[1] = (char) (0x6988 ^ 0x69e9);
		chars[3] = (char) (chars[1] ^ 0x51);
		chars[2] = (char) (chars[1] ^ 0x51);
		chars[0] = (char) (chars[3] ^ 0x1d);
		String suffix = new String(chars).intern();
		// Eleven entries are removed in total: getModelId() plus the suffix plus each of '1' to
		// '9', then 'a' and 'b'. Char arithmetic keeps each loop within its range.
		for (char chr = '1'; chr <= '9'; chr = (char) (chr+1)) {
			SecureStorageProvider.getDefault(context).remove(getModelId()+suffix+chr);
		}
		for (char chr = 'a'; chr <= 'b'; chr = (char) (chr+1)) {
			SecureStorageProvider.getDefault(context).remove(getModelId()+suffix+chr);
		}
	}

	@Override
	public boolean setKeyEnabled(String reference, boolean isOnline) throws Exception {
		// Deletes through updateKey under the default alias; isOnline is passed along, but the
		// deletion depends only on reference.
		return updateKey(reference, null, isOnline);
	}

	@Override
	public boolean hasKey(String plaintext) {
		// Looks for a key named plaintext under the default alias; any error reads as false.
		return verify(plaintext, null);
	}

	@Override
	public boolean removeKey(String alias) throws Exception {
		// The result comes from SecureStorageProvider.matches on the model id and alias; the
		// enroll paths call this with the secondary option and ignore the result.
		return SecureStorageProvider.getDefault(context).matches(getModelId(), alias);
	}

	@Override
	public void enrollWithValues(NamedValue[] params, Bundle options, AuthCallback callback) throws Exception {
		// Registers the callback under a new request id and clears stored entries under a fixed
		// prefix. It then applies the optional unlock and secondary aliases from options and
		// stores credentials. Finally it either reports a lock through onFailure code 7 or
		// launches the capture activity with the available extensions. When isSupported is false,
		// nothing is registered and a plain Exception with a fixed message is thrown.
		if (isSupported()) {
			// Must run before storeCredentials and the launch, so the request id exists when the
			// capture arguments are built.
			registerCallback(callback);
			Context ctx = getContext();
			char[] chars = new char[10];
			chars[4] = (char) (0xffffe0b9 ^ 0xffffe0d7);
			chars[0] = (char) (chars[4] ^ 0xb);
			chars[1] = (char) (chars[4] ^ 0x16);
			chars[2] = (char) (chars[4] ^ 0x1a);
			chars[7] = (char) (chars[1] ^ 0x17);
			chars[8] = (char) (chars[0] ^ 0xb);
			chars[6] = (char) (chars[2] ^ 0x1d);
			chars[3] = (char) (chars[0] ^ 0);
			chars[9] = (char) (chars[6] ^ 0x1a);
			chars[5] = (char) (chars[2] ^ 7);
			// Clears stored entries whose names begin with this fixed ten-character prefix before
			// the new options are stored.
			SecureStorageProvider.removePrefix(ctx, new String(chars).intern());
			// Handle unlock and delete
			String unlock = readAliasFromBundle(options);
			if (unlock != null) {
				// Unlock if it has been provided in the options
				unlockKey(unlock);
			}
			String deleteAlias = readSecondaryFromBundle(options);
			if (deleteAlias != null) {
				// Delete if it has been provided in the options
				removeKey(deleteAlias);
			}
			// Saves the session, signature, second-token and receipt values from options for this
			// model id; null options skip this step.
			storeCredentials(options);
			// isEnrolled is true whenever the stored lock state is not UNLOCKED, so this branch
			// handles a locked authenticator.
			if (isEnrolled()) {
				String message;
				// TEMPORARY puts the remaining count into the localized message; every other
				// locked state gets the permanent text.
				if (SecureStorageProvider.getDefault(context).createLock(getModelId()) == Lock.TEMPORARY) {
					int lockout = SecureStorageProvider.getDefault(context).getCount(getModelId());
					message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked_temp, lockout);
				} else {
					message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked);
				}
				callback.onFailure(this, 7, message);
			} else {
				// The subclass rule picks the fragment class, which is passed to the activity as
				// an extra and not instantiated here.
				startCaptureActivityWithExtensions(useAlternateFragment() ? alternateFragmentClass : standardFragmentClass, params, options, callback);
			}
			return;
		}
		// Thirteen-character message for the unsupported case, assembled at run time.
		char[] chars = new char[13];
		chars[10] = (char) (0xffffe3fc ^ 0xffffe388);
		chars[6] = (char) (chars[10] ^ 4);
		chars[0] = (char) (chars[10] ^ 0x3a);
		chars[1] = (char) (chars[10] ^ 0x1b);
		chars[9] = (char) (chars[6] ^ 2);
		chars[4] = (char) (chars[6] ^ 3);
		chars[2] = (char) (chars[9] ^ 6);
		chars[11] = (char) (chars[0] ^ 0x2b);
		chars[7] = (char) (chars[2] ^ 4);
		chars[12] = (char) (chars[6] ^ 0x14);
		chars[5] = (char) (chars[4] ^ 6);
		chars[3] = (char) (chars[12] ^ 0x44);
		chars[8] = (char) (chars[2] ^ 0x1b);
		String message = new String(chars).intern();
		throw new Exception(message);
	}

	@Override
	public byte[] signData(String data, String alias, byte[] challenge) throws Exception {
		Bundle options = getOptions();
		char[] chars = new char[5];
		chars[3] = (char) (0xc4b ^ 0xc2e);
		chars[1] = (char) (chars[3] ^ 0xa);
		chars[4] = (char) (chars[1] ^ 1);
		chars[2] = (char) (chars[4] ^ 5);
		chars[0] = (char) (chars[3] ^ 0x11);
		String timestamp = options.getString(new String(chars).intern());
		if (timestamp != null) {
			long time = Long.valueOf(timestamp);
			// The comparison is strictly greater, so an age equal to the limit still signs.
			if (System.currentTimeMillis() - time > SecureStorageProvider.getDefault(context).getInt(getModelId())) {
				throw new SignatureException(getContext().getString(com.qualevik.sdk.authenticator.res.R.string.signature_time_out));
			}
			return getCryptoForAlias(alias).signData(data, challenge);
		}
		return null;
	}

	@Override
	public void authenticate(String alias, Bundle options, AuthCallback callback) throws Exception {
		if (isSupported()) {
			registerCallback(callback);
			Context ctx = getContext();
			char[] chars = new char[10];
			chars[6] = (char) (0x669 ^ 0x600);
			chars[8] = (char) (chars[6] ^ 7);
			chars[2] = (char) (chars[6] ^ 0x1d);
			chars[0] = (char) (chars[6] ^ 0xc);
			chars[4] = (char) (chars[2] ^ 0x1a);
			chars[1] = (char) (chars[8] ^ 0x16);
			chars[9] = (char) (chars[4] ^ 0x1d);
			chars[7] = (char) (chars[1] ^ 0x17);
			chars[5] = (char) (chars[2] ^ 7);
			chars[3] = (char) (chars[1] ^ 0x1d);
			SecureStorageProvider.removePrefix(ctx, new String(chars).intern());
			storeCredentials(options);
			if (isEnrolled()) {
				String message;
				if (SecureStorageProvider.getDefault(context).createLock(getModelId()) == Lock.TEMPORARY) {
					int lockout = SecureStorageProvider.getDefault(context).getCount(getModelId());
					message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked_temp, lockout);
				} else {
					message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked);
				}
				callback.onFailure(this, 7, message);
			} else {
				Class fragmentClass;
				if (useAlternateFragment()) {
					fragmentClass = alternateFragmentClass;
				} else {
					// Stores the operation mode read from options, which is null when options lack
					// it.
					SecureStorageProvider.storeValue(context, getModelId(), readAttributeFromBundle(options));
					fragmentClass = standardFragmentClass;
				}
				// Passes one alias rather than an extension list.
				startCaptureActivity(fragmentClass, alias, options, callback);
			}
			return;
		}
		char[] chars = new char[13];
		chars[6] = (char) (0xffffbade ^ 0xffffbaae);
		chars[7] = (char) (chars[6] ^ 0);
		chars[0] = (char) (chars[6] ^ 0x3e);
		chars[11] = (char) (chars[6] ^ 0x15);
		chars[12] = (char) (chars[7] ^ 0x14);
		chars[8] = (char) (chars[12] ^ 0xb);
		chars[1] = (char) (chars[8] ^ 0);
		chars[2] = (char) (chars[11] ^ 0x11);
		chars[9] = (char) (chars[8] ^ 0x1d);
		chars[3] = (char) (chars[11] ^ 0x45);
		chars[5] = (char) (chars[8] ^ 0x1a);
		chars[4] = (char) (chars[5] ^ 6);
		chars[10] = (char) (chars[1] ^ 0x1b);
		String message = new String(chars).intern();
		throw new Exception(message);
	}

	@Override
	public byte[] signChallenge(String json, byte[] byteStr) throws Exception {
		return signData(json, null, byteStr);
	}

	@Override
	public byte[] exportKey(String cbor) throws Exception {
		return encryptData(cbor, null);
	}

	@Override
	public boolean updateKey(String reference, String json, boolean isOnline)
	throws Exception {
		// The json argument selects the alias (null means the default alias). The key under
		// reference is deleted, and the result is what deleteKey returned.
		KeyStoreManager codec = getCryptoForAlias(json);
		if (codec.deleteKey(reference)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Factor getFactor() {
		return Factor.UNSUPPORTED;
	}

	@Override
	public Bitmap getIcon() {
		// Decodes the drawable again on every call.
		return BitmapFactory.decodeResource(getContext().getResources(), com.qualevik.sdk.authenticator.res.R.drawable.identityx);
	}

	@Override
	public boolean unlockKey(String reference) throws Exception {
		// Result of storage verify for the model id and reference; the enroll paths ignore it.
		return SecureStorageProvider.getDefault(context).verify(getModelId(), reference);
	}

	@Override
	public boolean verify(String plaintext, String ciphertext) {
		try {
			KeyStoreManager codec = getCryptoForAlias(ciphertext);
			return codec.containsKey(plaintext);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public String getAttestation() {
		// Fixed two-character value, built on each call.
		char[] chars = new char[2];
		chars[1] = (char) (0xffffcb4c ^ 0xffffcb0f);
		chars[0] = (char) (chars[1] ^ 6);
		return new String(chars).intern();
	}

	@Override
	public String getDisplayName() {
		Bundle statusDetails = getOptions();
		String displayName = statusDetails.getString(new String(decodeDisplayNameKey(2045890417 - 1867333846 + 2)).intern());
		if ((displayName != null) && !displayName.equals(new String(new char[] {
				(char) (0xffff9005 ^ 0xffff9075) }).intern())) {
			return displayName;
		}
		return null;
	}

	@Override
	public String getId() {
		// Fixed 15-character id built at run time; interning makes repeated calls return the same
		// String instance.
		char[] chars = new char[15];
		chars[0] = (char) (0xff1 ^ 0xfa2);
		chars[13] = (char) (chars[0] ^ 0);
		chars[11] = (char) (chars[13] ^ 0x10);
		chars[3] = (char) (chars[13] ^ 0x61);
		chars[2] = (char) (chars[11] ^ 2);
		chars[4] = (char) (chars[2] ^ 0x74);
		chars[7] = (char) (chars[2] ^ 0x28);
		chars[10] = (char) (chars[2] ^ 4);
		chars[9] = (char) (chars[13] ^ 0x3b);
		chars[14] = (char) (chars[9] ^ 0x29);
		chars[5] = (char) (chars[11] ^ 0x75);
		chars[8] = (char) (chars[4] ^ 0x41);
		chars[6] = (char) (chars[10] ^ 0x32);
		chars[1] = (char) (chars[4] ^ 0x7d);
		chars[12] = (char) (chars[11] ^ 7);
		return new String(chars).intern();
	}

	@Override
	public String getUid() {
		// Fixed five-character uid taken from its helper.
		char[] chars = decodeUidChars(1627287985 - 1393351378 + 103);
		return new String(chars).intern();
	}

	@Override
	public String getModel() {
		// Fixed 14-character model string, the same on every call.
		char[] chars = new char[14];
		chars[9] = (char) (0x27e7 ^ 0x27a5);
		chars[13] = (char) (chars[9] ^ 0x21);
		chars[0] = (char) (chars[9] ^ 0x11);
		chars[1] = (char) (chars[9] ^ 0x37);
		chars[11] = (char) (chars[9] ^ 0x31);
		chars[6] = (char) (chars[0] ^ 0x32);
		chars[3] = (char) (chars[1] ^ 7);
		chars[5] = (char) (chars[13] ^ 4);
		chars[10] = (char) (chars[13] ^ 2);
		chars[12] = (char) (chars[0] ^ 0x3a);
		chars[4] = (char) (chars[11] ^ 0x1c);
		chars[7] = (char) (chars[10] ^ 0x15);
		chars[8] = (char) (chars[4] ^ 0xa);
		chars[2] = (char) (chars[3] ^ 0);
		return new String(chars).intern();
	}

	@Override
	public long getTimestamp() {
		// Stays 0 when storage throws; the exception is only printed.
		long ts = 0;
		try {
			ts = SecureStorageProvider.getDefault(context).getLong(getModelId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ts;
	}

	@Override
	public Lock getLockState() {
		// A storage failure is treated as PERMANENT, the most restrictive state.
		try {
			return SecureStorageProvider.getDefault(context).createLock(getModelId());
		} catch (Exception e) {
			e.printStackTrace();
			return Lock.PERMANENT;
		}
	}

	/**
	 * Handler callback bound to one operation: what codes 0 to 3 map to progress, permissions,
	 * failure and completion on the captured AuthCallback. Other codes return false, so Handler
	 * falls back to its own handleMessage. It keeps the authenticator and callback reachable for
	 * as long as the registry holds the Handler.
	 */
	class AuthenticatorCallbackHandler implements Handler.Callback {
		AuthCallback callback;
		Authenticator authenticator;

		public AuthenticatorCallbackHandler(Authenticator authenticator, AuthCallback callback) {
			this.authenticator = authenticator;
			this.callback = callback;
		}

		@Override
		public boolean handleMessage(Message msg) {
			boolean handled = true;

			switch (msg.what) {
				case 0: {
					callback.onProgress(authenticator, (String) msg.obj);
					break;
				}

				case 1: {
					// The extras inside AuthResult are not forwarded.
					AuthResult result = (AuthResult) msg.obj;
					callback.onPermissionsRequired(authenticator, result.getKeys());
					break;
				}

				case 2: {
					// arg1 holds the code; sendFailure wrote the same value into arg2.
					callback.onFailure(authenticator, msg.arg1, (String) msg.obj);
					break;
				}
				case 3: {
					callback.onComplete(authenticator, (Bundle) msg.obj);
					break;
				}
				default: {
					handled = false;
				}
			}

			return handled;
		}

	}

	@Override
	public Bundle getOptions() {
		Context ctx = getContext();
		char[] chars = new char[10];
		chars[9] = (char) (0x135a ^ 0x1329);
		chars[8] = (char) (chars[9] ^ 0x1d);
		chars[0] = (char) (chars[8] ^ 0xb);
		chars[4] = (char) (chars[8] ^ 0);
		chars[1] = (char) (chars[0] ^ 0x1d);
		chars[3] = (char) (chars[9] ^ 0x16);
		chars[6] = (char) (chars[9] ^ 0x1a);
		chars[5] = (char) (chars[6] ^ 0x1a);
		chars[7] = (char) (chars[5] ^ 0x1c);
		chars[2] = (char) (chars[1] ^ 0xc);
		return SecureStorageProvider.getEntries(ctx, new String(chars).intern());
	}
	
	@Override
	public byte[] encryptData(String data, String alias) throws Exception {
		// The result is the encoded form of the public key that getPublicKey returns for data
		// under the alias.
		KeyStoreManager codec = getCryptoForAlias(alias);
		return codec.getPublicKey(data).getEncoded();
	}

	/**
	 * Null options and a missing eight-character key both give null, and callers then skip the
	 * unlock step.
	 */
	private String readAliasFromBundle(Bundle parameters) {
		if (parameters != null) {
			char[] chars = new char[8];
			chars[6] = (char) (0x45e4 ^ 0x4588);
			chars[7] = (char) (chars[6] ^ 0);
			chars[2] = (char) (chars[6] ^ 9);
			chars[1] = (char) (chars[2] ^ 0);
			chars[3] = (char) (chars[1] ^ 0xb);
			chars[0] = (char) (chars[1] ^ 0x17);
			chars[5] = (char) (chars[6] ^ 3);
			chars[4] = (char) (chars[7] ^ 0x1e);
			String mAlias = parameters.getString(new String(chars).intern());
			if (mAlias != null) {
				return mAlias;
			}
		}
		return null;
	}

	/**
	 * Same pattern with a six-character key; null makes callers skip the secondary step.
	 */
	private String readSecondaryFromBundle(Bundle parameters) {
		if (parameters != null) {
			char[] chars = new char[6];
			chars[1] = (char) (0x6726 ^ 0x6748);
			chars[3] = (char) (chars[1] ^ 1);
			chars[5] = (char) (chars[1] ^ 5);
			chars[4] = (char) (chars[5] ^ 8);
			chars[0] = (char) (chars[1] ^ 0x1b);
			chars[2] = (char) (chars[0] ^ 0x19);
			String mAlias = parameters.getString(new String(chars).intern());
			if (mAlias != null) {
				return mAlias;
			}
		}
		return null;
	}

	/** The option key of the attribute entry, which names the operation mode. */
	public static String attributeKey() {
		// Built anew on each call, with the same value every time.
		char[] chars = new char[13];
		chars[9] = (char) (0x2a ^ 0x58);
		chars[11] = (char) (chars[9] ^ 0x17);
		chars[6] = (char) (chars[9] ^ 0);
		chars[7] = (char) (chars[11] ^ 0);
		chars[8] = (char) (chars[7] ^ 0x2a);
		chars[2] = (char) (chars[8] ^ 0x36);
		chars[5] = (char) (chars[11] ^ 0xa);
		chars[4] = (char) (chars[6] ^ 6);
		chars[1] = (char) (chars[9] ^ 0x17);
		chars[0] = (char) (chars[9] ^ 0x19);
		chars[3] = (char) (chars[1] ^ 0x36);
		chars[10] = (char) (chars[6] ^ 0x16);
		chars[12] = (char) (chars[9] ^ 0);
		return new String(chars).intern();
	}

	/**
	 * Null when options are null or lack the attribute entry; attributeKey is public, so other
	 * classes can write the same entry.
	 */
	protected String readAttributeFromBundle(Bundle parameters) {
		if (parameters != null) {
			String mAttribute = parameters.getString(attributeKey());
			if (mAttribute != null) {
				return mAttribute;
			}
		}
		return null;
	}
	
	/**
	 * Activity counterpart of createCaptureFragment with the same extension filter. An empty
	 * result is reported through callback.onFailure with code 2005 instead of a thrown exception.
	 * A hit starts the capture activity with the capture arguments and the extension list as
	 * extras.
	 */
	protected void startCaptureActivityWithExtensions(Class<?> fragmentClass, NamedValue[] params, Bundle options, AuthCallback callback) throws Exception {
		List<String> selectedExtensions = new ArrayList<>();

		for (NamedValue param : params) {
			KeyStoreManager codec = getCryptoForAlias(param.getValue());
			if (codec.containsKey(param.getName())) {
				selectedExtensions.add(param.getName());
			}
		}
		// Launch the capture activity if any of the extensions is available
		if (!selectedExtensions.isEmpty()) {
			Bundle extras = new Bundle();
			// false: no capture flag, because this launch goes through an activity.
			putCaptureArguments(extras, fragmentClass, options, false);
			extras.putStringArray(new String(decodeExtensionListKey(1340807910 - 543160673 + 119)).intern(), selectedExtensions.toArray(new String[] {}));
			Intent captureActivity = createCaptureIntent();
			captureActivity.putExtras(extras);
			// startActivity returns at once; the outcome arrives later through the static send
			// methods keyed by the request id.
			context.startActivity(captureActivity);
		} else {
			char[] chars = new char[7];
			chars[4] = (char) (0x3f99 ^ 0x3ffc);
			chars[3] = (char) (chars[4] ^ 0xe);
			chars[6] = (char) (chars[4] ^ 0x16);
			chars[5] = (char) (chars[3] ^ 0x12);
			chars[0] = (char) (chars[5] ^ 0x37);
			chars[2] = (char) (chars[6] ^ 0x53);
			chars[1] = (char) (chars[5] ^ 0x16);
			String error = new String(chars).intern();
			callback.onFailure(this, 2005, error);
		}
	}

	protected void initialize(Context context, Class standardFragment, Class alternateFragment, Class activity,
			Bundle configuration) {
		// Fields must be set before migrateStoredFiles, which needs the context and getModelId;
		// the migration therefore stays the last step.
		this.context = context;
		this.standardFragmentClass = standardFragment;
		this.activityClass = (activity != null ? activity : CaptureActivity.class);
		this.alternateFragmentClass = alternateFragment;

		migrateStoredFiles();
	}

	protected void initializeWithFactory(Context context, AuthenticatorResolver factory, Bundle configuration) {
		// Each resolver result falls back to the subclass default when null; the standard fragment
		// comes from resolveFallbackClass and the alternate one from resolveViewClass.
		Class preferredFragmentClass = factory.resolveFallbackClass(getFactor(), getType());
		Class alternateFragmentClass = factory.resolveViewClass(getFactor(), getType());
		Class preferredActivityClass = factory.resolveTypeClass(getType());

		initialize(context, (preferredFragmentClass != null ? preferredFragmentClass : getDefaultStandardFragmentClass()),
			(alternateFragmentClass != null ? alternateFragmentClass : getDefaultAlternateFragmentClass()), (preferredActivityClass != null ? preferredActivityClass : getDefaultActivityClass()), configuration);
	}

	protected boolean hasPermission(String permission) {

		// Runtime permissions exist only from API 23 (M); earlier versions grant declared
		// permissions at install time, so true is returned.
		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			return true;
		}

		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public boolean isEnrolled() {
		// Starting at true means a storage failure leaves the result true; only a stored UNLOCKED
		// state gives false.
		boolean isEnrolled = true;
		try {
			if (SecureStorageProvider.getDefault(context).createLock(getModelId()) == Lock.UNLOCKED) {
				isEnrolled = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEnrolled;
	}

	@Override
	public void authorize(boolean isOnline, @Nullable Bundle params, CancelCallback callback) {
		// The Handler binds to the calling thread's Looper and throws on a thread that has none.
		mainHandler = new Handler(new CompletionHandler(callback));

		Bundle bundle = new Bundle();
		char[] onlineKey = new char[11];
		onlineKey[4] = (char) (0xfffff751 ^ 0xfffff702);
		onlineKey[9] = (char) (onlineKey[4] ^ 0x20);
		onlineKey[0] = (char) (onlineKey[9] ^ 0x32);
		onlineKey[7] = (char) (onlineKey[9] ^ 0x10);
		onlineKey[6] = (char) (onlineKey[4] ^ 0x30);
		onlineKey[10] = (char) (onlineKey[7] ^ 0x10);
		onlineKey[2] = (char) (onlineKey[9] ^ 7);
		onlineKey[1] = (char) (onlineKey[9] ^ 6);
		onlineKey[3] = (char) (onlineKey[4] ^ 0x3b);
		onlineKey[5] = (char) (onlineKey[6] ^ 0x16);
		onlineKey[8] = (char) (onlineKey[6] ^ 6);
		bundle.putBoolean(new String(onlineKey).intern(), isOnline);
		char[] requestKey = new char[11];
		requestKey[9] = (char) (0xffff8e6e ^ 0xffff8e27);
		requestKey[1] = (char) (requestKey[9] ^ 0x31);
		requestKey[7] = (char) (requestKey[1] ^ 0x14);
		requestKey[8] = (char) (requestKey[9] ^ 0x2c);
		requestKey[2] = (char) (requestKey[7] ^ 0x18);
		requestKey[0] = (char) (requestKey[7] ^ 0x29);
		requestKey[6] = (char) (requestKey[9] ^ 0x2d);
		requestKey[10] = (char) (requestKey[9] ^ 0x2d);
		requestKey[4] = (char) (requestKey[1] ^ 0x19);
		requestKey[5] = (char) (requestKey[1] ^ 0x16);
		requestKey[3] = (char) (requestKey[9] ^ 1);
		bundle.putString(new String(requestKey).intern(), getRequestId());

		if (null != params) {
			bundle.putAll(params);
		}

		char[] action = new char[11];
		action[3] = (char) (0xffffd2cf ^ 0xffffd2a2);
		action[1] = (char) (action[3] ^ 8);
		action[0] = (char) (action[3] ^ 0x39);
		action[4] = (char) (action[3] ^ 4);
		action[5] = (char) (action[0] ^ 0x3a);
		action[9] = (char) (action[4] ^ 0x3c);
		action[10] = (char) (action[9] ^ 0x1c);
		action[7] = (char) (action[10] ^ 0x3d);
		action[2] = (char) (action[9] ^ 0x27);
		action[6] = (char) (action[5] ^ 0xf);
		action[8] = (char) (action[2] ^ 0x17);
		// Sends the bundle under a fixed eleven-character action.
		AuthBroadcaster.getInstance(getContext()).sendBroadcast(new String(action).intern(), bundle);
	}

	@Override
	public void cancel() {
		// Broadcasts a fixed action with no extras; the handler registry and mainHandler are left
		// as they are.
		AuthBroadcaster broadcaster = AuthBroadcaster.getInstance(context);
		char[] chars = new char[12];
		chars[3] = (char) (0xffffb46a ^ 0xffffb409);
		chars[1] = (char) (chars[3] ^ 2);
		chars[5] = (char) (chars[3] ^ 0xf);
		chars[7] = (char) (chars[5] ^ 0x19);
		chars[8] = (char) (chars[1] ^ 0x15);
		chars[11] = (char) (chars[3] ^ 0x2a);
		chars[2] = (char) (chars[3] ^ 0xd);
		chars[9] = (char) (chars[11] ^ 0x21);
		chars[0] = (char) (chars[8] ^ 0x37);
		chars[6] = (char) (chars[7] ^ 0x34);
		chars[10] = (char) (chars[6] ^ 0x14);
		chars[4] = (char) (chars[6] ^ 0x24);
		broadcaster.sendBroadcast(new String(chars).intern(), null);
	}

	// Access-ordered map that drops the least recently used entry beyond maxEntries
	private static <K, V> Map<K, V> createLruCache(final int maxEntries) {
		// Initial capacity is 20 * 10 / 7 = 28 by integer division, with load factor 0.7.
		// accessOrder true means a get also moves the entry to the end. removeEldestEntry runs
		// after each put and drops the head once the size reaches 21.
		return new LinkedHashMap<K, V>(maxEntries * 10 / 7, 0.7f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
				return size() > maxEntries;
			}
		};
	}

	protected void registerCallback(AuthCallback callback) {

		// The Handler binds to the caller's Looper and throws on a thread without one. The next
		// counter value becomes the id, for example "1" and then "2". The previous id's Handler
		// stays registered until it is evicted or unregistered.
		Handler handler = new Handler(new AuthenticatorCallbackHandler(this, callback));
		requestId = new Long(requestCounter.incrementAndGet()).toString();
		handlerRegistry.put(getRequestId(), handler);
	}

	/**
	 * Called by the FIDO layer with the bundle parsed from the server's response; the credentials it
	 * carries are stored as the options of authenticate/enroll are.
	 */
	public void initialize(@Nullable Bundle data) throws Exception {
		// Null data is skipped inside storeCredentials.
		storeCredentials(data);
	}

	/**
	 * The operation mode named in the options (the attribute entry).
	 */
	protected String readSessionId(Bundle options) {
		// Null when options are null or lack the entry.
		return readAttributeFromBundle(options);
	}

	/**
	 * Reports a locked authenticator to the callback (code 7, as authenticate does) and returns true;
	 * false when it is unlocked.
	 */
	protected boolean handleLockState(Bundle options, AuthCallback callback) throws Exception {
		// false here means the stored state is UNLOCKED, so nothing is reported.
		if (!isEnrolled()) {
			return false;
		}
		String message;
		// Reads the lock state a second time to choose between the temporary and permanent
		// message.
		if (SecureStorageProvider.getDefault(context).createLock(getModelId()) == Lock.TEMPORARY) {
			message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked_temp, SecureStorageProvider.getDefault(context).getCount(getModelId()));
		} else {
			message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked);
		}
		callback.onFailure(this, 7, message);
		return true;
	}

	/**
	 * The fragment of the third capture mode; subclasses that have one override getDefaultClass.
	 */
	protected Class<?> getDefaultClass() {
		// null makes requireTargetClass throw.
		return null;
	}

	/**
	 * Throws UnsupportedOperationException, with the concrete class name as its message, when no
	 * third-mode class is provided.
	 */
	protected Class<?> requireTargetClass() {
		Class<?> target = getDefaultClass();
		if (target == null) {
			throw new UnsupportedOperationException(getClass().getName());
		}
		return target;
	}

	/**
	 * Picks alternateFragmentClass over standardFragmentClass in every capture path; a thrown
	 * exception propagates, and in capture and captureWithValues it becomes code 2007.
	 */
	protected abstract boolean useAlternateFragment() throws Exception;

	@Override
	public CaptureFragment capture(String alias, Bundle options, AuthCallback callback) throws Exception {
		CaptureFragment captureFragment = null;

		try {
			if (isSupported()) {
				registerCallback(callback);
				Context ctx = getContext();
				char[] chars = new char[10];
				chars[2] = (char) (0xffffacf3 ^ 0xffffac87);
				chars[3] = (char) (chars[2] ^ 0x11);
				chars[9] = (char) (chars[3] ^ 0x16);
				chars[4] = (char) (chars[3] ^ 0xb);
				chars[0] = (char) (chars[4] ^ 0xb);
				chars[5] = (char) (chars[3] ^ 0x16);
				chars[7] = (char) (chars[3] ^ 0xa);
				chars[8] = (char) (chars[9] ^ 0x1d);
				chars[1] = (char) (chars[7] ^ 0x17);
				chars[6] = (char) (chars[2] ^ 0x1d);
				SecureStorageProvider.removePrefix(ctx, new String(chars).intern());

				storeCredentials(options);

				if (isEnrolled()) {
					Lock status = SecureStorageProvider.getDefault(context).createLock(getModelId());
					if (status == Lock.TEMPORARY) {
						int lockout = SecureStorageProvider.getDefault(context).getCount(getModelId());
						String message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked_temp, lockout);
						throw new FragmentInitializationException(7, message, lockout);
					} else {
						// Permanently locked
						String message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked);
						throw new FragmentInitializationException(7, message);
					}
				} else {
					if (useAlternateFragment()) {
						captureFragment = createSingleFragment(alternateFragmentClass, alias, options, callback);
					} else {
						SecureStorageProvider.storeValue(context, getModelId(), readAttributeFromBundle(options));
						captureFragment = createSingleFragment(standardFragmentClass, alias, options, callback);
					}
				}
			} else {
				char[] chars = new char[13];
				chars[8] = (char) (0xffffa9aa ^ 0xffffa9c5);
				chars[2] = (char) (chars[8] ^ 0x1b);
				chars[11] = (char) (chars[8] ^ 0xa);
				chars[1] = (char) (chars[11] ^ 0xa);
				chars[4] = (char) (chars[1] ^ 0x1c);
				chars[12] = (char) (chars[1] ^ 0xb);
				chars[10] = (char) (chars[2] ^ 0);
				chars[5] = (char) (chars[1] ^ 0x1a);
				chars[6] = (char) (chars[10] ^ 4);
				chars[7] = (char) (chars[11] ^ 0x15);
				chars[3] = (char) (chars[5] ^ 0x55);
				chars[9] = (char) (chars[2] ^ 6);
				chars[0] = (char) (chars[5] ^ 0x3b);
				String message = new String(chars).intern();
				throw new Exception(message);
			}
		} catch (FragmentInitializationException f) {
			// Rethrown unchanged, so code 7 and other codes keep their meaning instead of becoming
			// 2007.
			throw f;
		} catch (Exception e) {
			String message = e.getLocalizedMessage();
			// Example: an unsupported authenticator throws an Exception with the fixed message
			// above; it lands here and leaves as code 2007 carrying that message.
			throw new FragmentInitializationException(2007, message);
		}
		return captureFragment;
	}

	@Override
	public CaptureFragment captureWithValues(NamedValue[] params, Bundle options, AuthCallback callback) throws Exception {
		CaptureFragment captureFragment = null;

		try {
			if (isSupported()) {
				registerCallback(callback);
				Context ctx = getContext();
				char[] chars = new char[10];
				chars[1] = (char) (0xffff9d79 ^ 0xffff9d01);
				chars[3] = (char) (chars[1] ^ 0x1d);
				chars[9] = (char) (chars[1] ^ 0xb);
				chars[7] = (char) (chars[9] ^ 0x1c);
				chars[2] = (char) (chars[3] ^ 0x11);
				chars[5] = (char) (chars[3] ^ 0x16);
				chars[8] = (char) (chars[2] ^ 0x1a);
				chars[6] = (char) (chars[3] ^ 0xc);
				chars[4] = (char) (chars[9] ^ 0x1d);
				chars[0] = (char) (chars[5] ^ 0x16);
				SecureStorageProvider.removePrefix(ctx, new String(chars).intern());
				// Handle unlock and delete
				String unlock = readAliasFromBundle(options);
				if (unlock != null) {
					// Unlock if it has been provided in the options
					unlockKey(unlock);
				}
				String deleteAlias = readSecondaryFromBundle(options);
				if (deleteAlias != null) {
					// Delete if it has been provided in the options
					removeKey(deleteAlias);
				}

				storeCredentials(options);

				if (isEnrolled()) {
					Lock status = SecureStorageProvider.getDefault(context).createLock(getModelId());
					if (status == Lock.TEMPORARY) {
						int lockout = SecureStorageProvider.getDefault(context).getCount(getModelId());
						String message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked_temp, lockout);
						throw new FragmentInitializationException(7, message, lockout);
					} else {
						// Permanently locked
						String message = context.getString(com.qualevik.sdk.authenticator.res.R.string.authenticator_locked);
						throw new FragmentInitializationException(7, message);
					}
				} else {
					if (useAlternateFragment()) {
						captureFragment = createCaptureFragment(alternateFragmentClass, params, options, callback);
					} else {
						captureFragment = createCaptureFragment(standardFragmentClass, params, options, callback);
					}
				}
			} else {
				char[] chars = new char[13];
				chars[7] = (char) (0xffffd300 ^ 0xffffd370);
				chars[4] = (char) (chars[7] ^ 3);
				chars[0] = (char) (chars[7] ^ 0x3e);
				chars[3] = (char) (chars[0] ^ 0x6e);
				chars[5] = (char) (chars[3] ^ 0x55);
				chars[1] = (char) (chars[7] ^ 0x1f);
				chars[8] = (char) (chars[3] ^ 0x4f);
				chars[12] = (char) (chars[5] ^ 0x11);
				chars[6] = (char) (chars[7] ^ 0);
				chars[10] = (char) (chars[7] ^ 4);
				chars[2] = (char) (chars[4] ^ 7);
				chars[11] = (char) (chars[8] ^ 0xa);
				chars[9] = (char) (chars[12] ^ 0x16);
				String message = new String(chars).intern();
				throw new Exception(message);
			}
		} catch (FragmentInitializationException f) {
			throw f;
		} catch (Exception e) {
			String message = e.getLocalizedMessage();
			throw new FragmentInitializationException(2007, message);
		}
		return captureFragment;
	}

	protected void storeCredentials(Bundle options) throws Exception {
		// Reads three values, any of which may be null, and stores them together under the model
		// id before the receipt is handled.
		if (options != null) {
			String sessionKey = options
					.getString(new String(decodeSessionKey(997979736 - 562547520 - 108)).intern());
			String signatureKey = options
					.getString(new String(decodeSignatureKey((0x4fb246d2 ^ 0x2cc7cac7) - 128)).intern());
			String secondToken = options
					.getString(new String(decodeSecondTokenKey(19 - 71437581 ^ 0x9894d843)).intern());
			SecureStorageProvider.getDefault(context).store(getModelId(), sessionKey, signatureKey,
					secondToken);

			// The receipt goes through update, separately from the three values.
			storeSingleCredential(options);
		}
	}

	protected void storeSingleCredential(Bundle options) throws Exception {
		if (options != null) {
			String receipt = options
					.getString(new String(decodeReceiptKey((0x5bb28182 ^ 0x513ec2bd) - 55)).intern());
			// receipt is null when options lack it and is passed to update as it is.
			SecureStorageProvider.getDefault(context).update(getModelId(), receipt);
		}
	}

	protected void startCaptureActivity(Class<?> fragmentClass, String alias, Bundle options, AuthCallback callback) throws Exception {
		// Activity extras: the shared capture arguments without the capture flag, plus the alias
		// and a boolean flag set to true.
		Bundle extras = new Bundle();
		putCaptureArguments(extras, fragmentClass, options, false);
		extras.putString(new String(decodeActivityAliasKey(-122 - 757221260 ^ 0xa8c01a58)).intern(), alias);
		extras.putBoolean(new String(decodeActivityFlagKey(1746681507 - -129812593 - 33)).intern(), true);
		Intent captureActivity = createCaptureIntent();
		captureActivity.putExtras(extras);
		context.startActivity(captureActivity);
	}

	/**
	 * Builds a fragment from the capture arguments, the capture flag, the alias and a boolean flag
	 * set to true; newInstance needs a public no-argument constructor.
	 */
	protected CaptureFragment createSingleFragment(Class<?> fragmentClass, String alias, Bundle options, AuthCallback callback) throws Exception {
		Bundle args = new Bundle();
		putCaptureArguments(args, fragmentClass, options, true);
		args.putString(new String(decodeAliasKey(1601183571 - 1601125251 + 45)).intern(), alias);
		args.putBoolean(new String(decodeFragmentFlagKey((0x27493730 ^ 0x5140ba4b) - 49)).intern(), true);
		CaptureFragment fragment = (CaptureFragment) fragmentClass.newInstance();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Shared capture arguments: the fragment class as a Serializable, the caller's options bundle,
	 * the model id, the current request id, and the type and factor names. The capture screen
	 * needs the request id to address the send methods, so registerCallback must run before this.
	 */
	protected void putCaptureArguments(Bundle args, Class<?> fragmentClass, Bundle options, boolean includeViewFragment) {
		// A Class object is Serializable, which lets it travel in Bundle and Intent extras.
		args.putSerializable(new String(decodeClassKey(1441310681 - 1345101974 - 20)).intern(), fragmentClass);
		args.putBundle(new String(decodeBundleKey((0x3fc480f8 ^ 0x20e6403d) - 28)).intern(), options);
		args.putString(new String(decodeModelIdKey(60 - 882008441 ^ 0xa0f62766)).intern(), this.getModelId());
		args.putString(new String(decodeRequestIdKey(1190216439 - -802976499 - 54)).intern(), this.getRequestId());
		args.putString(new String(decodeTypeKey(1318640318 - 843712550 - 108)).intern(), this.getType()
				.toString());
		args.putString(new String(decodeFactorKey(1636191666 - 1605730079 - 121)).intern(), this.getFactor().toString());
		if (includeViewFragment) {
			args.putBoolean(new String(decodeCaptureFlagKey(1408822141 - 1084844678 - 20)).intern(), true);
		}
	}

	// The decode helpers below rebuild obfuscated keys from a seed value
	private char[] decodeSignatureKey(final int seed) {
		char[] chars = new char[17];
		chars[7] = (char) (0xffff8be6 ^ seed);
		chars[3] = (char) (chars[7] ^ 0x18);
		chars[8] = (char) (chars[3] ^ 0x1b);
		chars[15] = (char) (chars[3] ^ 2);
		chars[12] = (char) (chars[3] ^ 0x45);
		chars[0] = (char) (chars[12] ^ 0x42);
		chars[14] = (char) (chars[12] ^ 0x40);
		chars[2] = (char) (chars[14] ^ 0xd);
		chars[16] = (char) (chars[3] ^ 0x1f);
		chars[4] = (char) (chars[0] ^ 0x42);
		chars[6] = (char) (chars[15] ^ 0x1c);
		chars[11] = (char) (chars[0] ^ 8);
		chars[10] = (char) (chars[0] ^ 2);
		chars[13] = (char) (chars[8] ^ 0x19);
		chars[5] = (char) (chars[4] ^ 0x5d);
		chars[9] = (char) (chars[0] ^ 9);
		chars[1] = (char) (chars[3] ^ 4);
		return chars;
	}

	/**
	 * Key for the first of the three values that storeCredentials reads.
	 */
	private char[] decodeSessionKey(final int seed) {
		char[] chars = new char[16];
		chars[15] = (char) (seed ^ 10975);
		chars[7] = (char) (chars[15] ^ 11);
		chars[5] = (char) (chars[7] ^ 21);
		chars[11] = (char) (chars[7] ^ 20);
		chars[6] = (char) (chars[5] ^ 12);
		chars[2] = (char) (chars[7] ^ 27);
		chars[8] = (char) (chars[2] ^ 77);
		chars[3] = (char) (chars[7] ^ 19);
		chars[12] = (char) (chars[3] ^ 4);
		chars[1] = (char) (chars[11] ^ 3);
		chars[9] = (char) (chars[11] ^ 25);
		chars[13] = (char) (chars[7] ^ 27);
		chars[0] = (char) (chars[15] ^ 31);
		chars[14] = (char) (chars[12] ^ 4);
		chars[10] = (char) (chars[5] ^ 3);
		chars[4] = (char) (chars[0] ^ 66);
		return chars;
	}

	/**
	 * Key for the third value that storeCredentials reads.
	 */
	private char[] decodeSecondTokenKey(final int seed) {
		char[] chars = new char[16];
		chars[9] = (char) (0x2b20 ^ seed);
		chars[14] = (char) (chars[9] ^ 0xb);
		chars[1] = (char) (chars[14] ^ 1);
		chars[5] = (char) (chars[1] ^ 0x1c);
		chars[4] = (char) (chars[9] ^ 0x4b);
		chars[8] = (char) (chars[1] ^ 0x1f);
		chars[3] = (char) (chars[5] ^ 0x18);
		chars[2] = (char) (chars[3] ^ 8);
		chars[10] = (char) (chars[3] ^ 5);
		chars[7] = (char) (chars[9] ^ 0x16);
		chars[0] = (char) (chars[10] ^ 2);
		chars[6] = (char) (chars[9] ^ 0x10);
		chars[11] = (char) (chars[10] ^ 0xa);
		chars[15] = (char) (chars[14] ^ 0xd);
		chars[12] = (char) (chars[11] ^ 0x4a);
		chars[13] = (char) (chars[15] ^ 0xa);
		return chars;
	}

	/**
	 * Key under which putCaptureArguments stores the factor name.
	 */
	private char[] decodeFactorKey(final int seed) {
		char[] chars = new char[12];
		chars[6] = (char) (0xffffce7c ^ seed);
		chars[9] = (char) (chars[6] ^ 0x12);
		chars[3] = (char) (chars[9] ^ 6);
		chars[4] = (char) (chars[3] ^ 0x13);
		chars[2] = (char) (chars[9] ^ 0);
		chars[7] = (char) (chars[9] ^ 0x15);
		chars[10] = (char) (chars[3] ^ 0x1d);
		chars[5] = (char) (chars[10] ^ 0x41);
		chars[1] = (char) (chars[6] ^ 0x1e);
		chars[11] = (char) (chars[5] ^ 0x5c);
		chars[8] = (char) (chars[5] ^ 0x4d);
		chars[0] = (char) (chars[9] ^ 0x11);
		return chars;
	}

	/**
	 * Key for the extension list in fragment arguments.
	 */
	private char[] decodeExtensionsKey(final int seed) {
		char[] chars = new char[10];
		chars[1] = (char) (0xffffe313 ^ seed);
		chars[5] = (char) (chars[1] ^ 0x56);
		chars[7] = (char) (chars[5] ^ 0x4b);
		chars[6] = (char) (chars[1] ^ 0x13);
		chars[8] = (char) (chars[1] ^ 1);
		chars[3] = (char) (chars[5] ^ 0x5c);
		chars[2] = (char) (chars[7] ^ 0x11);
		chars[4] = (char) (chars[1] ^ 0x19);
		chars[0] = (char) (chars[1] ^ 0x1d);
		chars[9] = (char) (chars[0] ^ 0x16);
		return chars;
	}

	/**
	 * Key for the fragment class in capture arguments.
	 */
	private char[] decodeClassKey(final int seed) {
		char[] chars = new char[14];
		chars[4] = (char) (0x74e ^ seed);
		chars[11] = (char) (chars[4] ^ 4);
		chars[1] = (char) (chars[4] ^ 0x19);
		chars[13] = (char) (chars[1] ^ 0xc);
		chars[5] = (char) (chars[4] ^ 0x4f);
		chars[2] = (char) (chars[5] ^ 0x5a);
		chars[0] = (char) (chars[11] ^ 0);
		chars[6] = (char) (chars[2] ^ 0x12);
		chars[9] = (char) (chars[0] ^ 2);
		chars[7] = (char) (chars[0] ^ 0x17);
		chars[3] = (char) (chars[7] ^ 0);
		chars[8] = (char) (chars[5] ^ 0x4f);
		chars[12] = (char) (chars[7] ^ 0x1c);
		chars[10] = (char) (chars[7] ^ 0x1f);
		return chars;
	}

	/**
	 * Key for the nested options bundle in capture arguments.
	 */
	private char[] decodeBundleKey(final int seed) {
		char[] chars = new char[16];
		chars[4] = (char) (0xffffc0c8 ^ seed);
		chars[10] = (char) (chars[4] ^ 0xf);
		chars[12] = (char) (chars[10] ^ 7);
		chars[13] = (char) (chars[12] ^ 6);
		chars[2] = (char) (chars[13] ^ 0x1b);
		chars[6] = (char) (chars[2] ^ 0x11);
		chars[0] = (char) (chars[4] ^ 4);
		chars[11] = (char) (chars[10] ^ 0x1d);
		chars[8] = (char) (chars[12] ^ 0x1d);
		chars[5] = (char) (chars[0] ^ 0x4b);
		chars[15] = (char) (chars[0] ^ 0x16);
		chars[3] = (char) (chars[15] ^ 1);
		chars[7] = (char) (chars[11] ^ 0xb);
		chars[1] = (char) (chars[5] ^ 0x56);
		chars[9] = (char) (chars[12] ^ 0xc);
		chars[14] = (char) (chars[8] ^ 0x1a);
		return chars;
	}

	/**
	 * Key for the model id in capture arguments.
	 */
	private char[] decodeModelIdKey(final int seed) {
		char[] chars = new char[8];
		chars[1] = (char) (0xffffb9dd ^ seed);
		chars[6] = (char) (chars[1] ^ 0x11);
		chars[5] = (char) (chars[6] ^ 0x47);
		chars[2] = (char) (chars[5] ^ 0x5a);
		chars[0] = (char) (chars[6] ^ 0xc);
		chars[4] = (char) (chars[6] ^ 8);
		chars[3] = (char) (chars[2] ^ 6);
		chars[7] = (char) (chars[1] ^ 0x1c);
		return chars;
	}

	/**
	 * Key for the request id, which the capture screen passes back to the send methods.
	 */
	private char[] decodeRequestIdKey(final int seed) {
		char[] chars = new char[16];
		chars[5] = (char) (0xffffb59a ^ seed);
		chars[7] = (char) (chars[5] ^ 0x4f);
		chars[1] = (char) (chars[5] ^ 0x56);
		chars[12] = (char) (chars[5] ^ 0x5c);
		chars[10] = (char) (chars[7] ^ 0xd);
		chars[14] = (char) (chars[7] ^ 8);
		chars[2] = (char) (chars[14] ^ 0x1d);
		chars[8] = (char) (chars[1] ^ 0x16);
		chars[4] = (char) (chars[5] ^ 0x4f);
		chars[15] = (char) (chars[12] ^ 0x16);
		chars[11] = (char) (chars[2] ^ 0x11);
		chars[13] = (char) (chars[12] ^ 0x5c);
		chars[3] = (char) (chars[13] ^ 0x5c);
		chars[9] = (char) (chars[11] ^ 1);
		chars[6] = (char) (chars[15] ^ 0xc);
		chars[0] = (char) (chars[1] ^ 0x1d);
		return chars;
	}

	/**
	 * Key read from the stored options by getDisplayName.
	 */
	private char[] decodeDisplayNameKey(final int seed) {
		char[] chars = new char[15];
		chars[3] = (char) (0xffff8eb3 ^ seed);
		chars[4] = (char) (chars[3] ^ 0x4f);
		chars[9] = (char) (chars[3] ^ 0x5a);
		chars[12] = (char) (chars[9] ^ 0x1d);
		chars[0] = (char) (chars[3] ^ 0x45);
		chars[11] = (char) (chars[9] ^ 0);
		chars[13] = (char) (chars[11] ^ 0x1b);
		chars[10] = (char) (chars[9] ^ 0x15);
		chars[6] = (char) (chars[10] ^ 0x15);
		chars[8] = (char) (chars[9] ^ 7);
		chars[14] = (char) (chars[8] ^ 0x1d);
		chars[7] = (char) (chars[13] ^ 0xa);
		chars[2] = (char) (chars[8] ^ 0xa);
		chars[5] = (char) (chars[12] ^ 0x1d);
		chars[1] = (char) (chars[9] ^ 0x11);
		return chars;
	}

	/**
	 * Key for the type name in capture arguments.
	 */
	private char[] decodeTypeKey(final int seed) {
		char[] chars = new char[10];
		chars[9] = (char) (0xffffd249 ^ seed);
		chars[4] = (char) (chars[9] ^ 4);
		chars[0] = (char) (chars[4] ^ 4);
		chars[1] = (char) (chars[4] ^ 0x19);
		chars[3] = (char) (chars[9] ^ 0x17);
		chars[5] = (char) (chars[3] ^ 0x5c);
		chars[8] = (char) (chars[4] ^ 0x11);
		chars[6] = (char) (chars[9] ^ 0x11);
		chars[7] = (char) (chars[6] ^ 0xd);
		chars[2] = (char) (chars[0] ^ 0x11);
		return chars;
	}

	/**
	 * Key for the extension list in activity extras.
	 */
	private char[] decodeExtensionListKey(final int seed) {
		char[] chars = new char[10];
		chars[6] = (char) (0x2197 ^ seed);
		chars[2] = (char) (chars[6] ^ 0x1f);
		chars[9] = (char) (chars[6] ^ 0x18);
		chars[4] = (char) (chars[9] ^ 0x12);
		chars[8] = (char) (chars[4] ^ 0x18);
		chars[0] = (char) (chars[2] ^ 0x11);
		chars[5] = (char) (chars[6] ^ 0x45);
		chars[7] = (char) (chars[4] ^ 4);
		chars[1] = (char) (chars[9] ^ 0xb);
		chars[3] = (char) (chars[4] ^ 0x13);
		return chars;
	}

	/**
	 * Key for the boolean flag that createSingleFragment sets.
	 */
	private char[] decodeFragmentFlagKey(final int seed) {
		char[] chars = new char[18];
		chars[6] = (char) (0xffff8d38 ^ seed);
		chars[5] = (char) (chars[6] ^ 0x5c);
		chars[1] = (char) (chars[6] ^ 0xa);
		chars[4] = (char) (chars[5] ^ 0x4f);
		chars[12] = (char) (chars[5] ^ 0x5c);
		chars[14] = (char) (chars[12] ^ 6);
		chars[15] = (char) (chars[12] ^ 0x1b);
		chars[3] = (char) (chars[14] ^ 6);
		chars[10] = (char) (chars[3] ^ 1);
		chars[11] = (char) (chars[10] ^ 7);
		chars[17] = (char) (chars[1] ^ 0x16);
		chars[9] = (char) (chars[6] ^ 0x1b);
		chars[13] = (char) (chars[14] ^ 0x15);
		chars[2] = (char) (chars[10] ^ 7);
		chars[8] = (char) (chars[4] ^ 6);
		chars[0] = (char) (chars[12] ^ 0x17);
		chars[7] = (char) (chars[0] ^ 0);
		chars[16] = (char) (chars[11] ^ 0x1b);
		return chars;
	}

	/**
	 * Key for the receipt read by storeSingleCredential.
	 */
	private char[] decodeReceiptKey(final int seed) {
		char[] chars = new char[12];
		chars[10] = (char) (0x437d ^ seed);
		chars[0] = (char) (chars[10] ^ 6);
		chars[6] = (char) (chars[10] ^ 0x1c);
		chars[7] = (char) (chars[6] ^ 4);
		chars[3] = (char) (chars[7] ^ 3);
		chars[4] = (char) (chars[3] ^ 0x40);
		chars[2] = (char) (chars[6] ^ 0xe);
		chars[11] = (char) (chars[7] ^ 0x19);
		chars[8] = (char) (chars[10] ^ 0x10);
		chars[5] = (char) (chars[4] ^ 0x5a);
		chars[9] = (char) (chars[10] ^ 0x1a);
		chars[1] = (char) (chars[8] ^ 0xc);
		return chars;
	}

	/**
	 * Key for the capture flag that only fragment arguments carry.
	 */
	private char[] decodeCaptureFlagKey(final int seed) {
		char[] chars = new char[13];
		chars[7] = (char) (0xffff8082 ^ seed);
		chars[4] = (char) (chars[7] ^ 0);
		chars[5] = (char) (chars[7] ^ 0x4f);
		chars[1] = (char) (chars[7] ^ 0x19);
		chars[9] = (char) (chars[1] ^ 0x19);
		chars[0] = (char) (chars[7] ^ 4);
		chars[11] = (char) (chars[7] ^ 4);
		chars[12] = (char) (chars[5] ^ 0x4a);
		chars[8] = (char) (chars[0] ^ 0xb);
		chars[2] = (char) (chars[4] ^ 0x15);
		chars[10] = (char) (chars[0] ^ 2);
		chars[3] = (char) (chars[11] ^ 0x17);
		chars[6] = (char) (chars[3] ^ 0x1f);
		return chars;
	}

	/**
	 * Key for the alias in fragment arguments.
	 */
	private char[] decodeAliasKey(final int seed) {
		char[] chars = new char[9];
		chars[1] = (char) (0xffffe385 ^ seed);
		chars[7] = (char) (chars[1] ^ 0x1d);
		chars[4] = (char) (chars[1] ^ 0x19);
		chars[6] = (char) (chars[7] ^ 0xe);
		chars[2] = (char) (chars[7] ^ 0x11);
		chars[3] = (char) (chars[2] ^ 6);
		chars[0] = (char) (chars[3] ^ 0x17);
		chars[8] = (char) (chars[4] ^ 0x18);
		chars[5] = (char) (chars[1] ^ 0x56);
		return chars;
	}

	/**
	 * Key for the alias in activity extras.
	 */
	private char[] decodeActivityAliasKey(final int seed) {
		char[] chars = new char[9];
		chars[0] = (char) (0xffffadc7 ^ seed);
		chars[4] = (char) (chars[0] ^ 4);
		chars[6] = (char) (chars[4] ^ 0xa);
		chars[8] = (char) (chars[6] ^ 0x12);
		chars[1] = (char) (chars[0] ^ 0x1d);
		chars[2] = (char) (chars[8] ^ 0xd);
		chars[7] = (char) (chars[6] ^ 0xe);
		chars[3] = (char) (chars[1] ^ 0xa);
		chars[5] = (char) (chars[6] ^ 0x45);
		return chars;
	}

	/**
	 * Key for the boolean flag that startCaptureActivity sets.
	 */
	private char[] decodeActivityFlagKey(final int seed) {
		char[] chars = new char[18];
		chars[13] = (char) (0x692 ^ seed);
		chars[4] = (char) (chars[13] ^ 0);
		chars[15] = (char) (chars[4] ^ 8);
		chars[0] = (char) (chars[4] ^ 4);
		chars[8] = (char) (chars[13] ^ 6);
		chars[5] = (char) (chars[13] ^ 0x4f);
		chars[10] = (char) (chars[4] ^ 0x12);
		chars[7] = (char) (chars[5] ^ 0x4b);
		chars[6] = (char) (chars[8] ^ 0x15);
		chars[12] = (char) (chars[15] ^ 0x1b);
		chars[2] = (char) (chars[4] ^ 0x15);
		chars[1] = (char) (chars[4] ^ 0x19);
		chars[9] = (char) (chars[13] ^ 8);
		chars[14] = (char) (chars[6] ^ 6);
		chars[16] = (char) (chars[5] ^ 0x41);
		chars[11] = (char) (chars[15] ^ 0x1d);
		chars[17] = (char) (chars[5] ^ 0x40);
		chars[3] = (char) (chars[5] ^ 0x5c);
		return chars;
	}

	/**
	 * Characters of the value getUid returns.
	 */
	private char[] decodeUidChars(final int seed) {
		char[] chars = new char[5];
		chars[2] = (char) (0xffff9773 ^ seed);
		chars[0] = (char) (chars[2] ^ 0x6d);
		chars[3] = (char) (chars[0] ^ 0x68);
		chars[1] = (char) (chars[0] ^ 0x76);
		chars[4] = (char) (chars[3] ^ 9);
		return chars;
	}

	/**
	 * Key for the fixed two-character setting passed to AuthFactory.
	 */
	private char[] decodeCryptoOptionKey(final int seed) {
		char[] chars = new char[22];
		chars[12] = (char) (0x2b76 ^ seed);
		chars[20] = (char) (chars[12] ^ 0x46);
		chars[2] = (char) (chars[12] ^ 0x57);
		chars[6] = (char) (chars[2] ^ 0x16);
		chars[18] = (char) (chars[6] ^ 6);
		chars[10] = (char) (chars[18] ^ 0x1d);
		chars[0] = (char) (chars[18] ^ 2);
		chars[1] = (char) (chars[10] ^ 0x11);
		chars[17] = (char) (chars[6] ^ 0x1d);
		chars[16] = (char) (chars[1] ^ 0xa);
		chars[19] = (char) (chars[10] ^ 0);
		chars[21] = (char) (chars[17] ^ 0x1f);
		chars[3] = (char) (chars[0] ^ 0x45);
		chars[5] = (char) (chars[10] ^ 6);
		chars[13] = (char) (chars[20] ^ 9);
		chars[8] = (char) (chars[18] ^ 0xc);
		chars[9] = (char) (chars[8] ^ 0x17);
		chars[11] = (char) (chars[9] ^ 0xb);
		chars[7] = (char) (chars[1] ^ 0x15);
		chars[15] = (char) (chars[6] ^ 8);
		chars[14] = (char) (chars[7] ^ 0x1c);
		chars[4] = (char) (chars[20] ^ 0x18);
		return chars;
	}

	/**
	 * Rewrites in place each private file whose name starts with the model id or equals one of the
	 * subclass's extension names, passing its bytes through the codec. It runs only when the codec
	 * reports ready, and it runs on every initialize. A failure on one file is logged with the
	 * file name, and the loop moves on to the next file.
	 */
	protected void migrateStoredFiles() {
		ProtectedCodec codec = ProtectedCodecFactory.createProtectedCodec(context);
		if (codec.isReady()) {
			// fileList returns bare names from the app's private files directory.
			for (String name: this.context.fileList()) {
				if (name.startsWith(getModelId()) || matchesExtension(name)) {
					try {
						byte[] bytes = readFileBytes(name);
						byte[] newBytes = codec.process(bytes);
						// Writing happens only after process succeeds, so a throw from the codec
						// leaves the file untouched.
						writeFileBytes(name, newBytes);
					} catch (Exception e) {
						char[] chars = new char[27];
						chars[10] = (char) (0xffff8a27 ^ 0xffff8a55);
						chars[3] = (char) (chars[10] ^ 0x1e);
						chars[1] = (char) (chars[10] ^ 0x13);
						chars[24] = (char) (chars[3] ^ 9);
						chars[22] = (char) (chars[3] ^ 5);
						chars[4] = (char) (chars[22] ^ 0xc);
						chars[25] = (char) (chars[4] ^ 0x5f);
						chars[7] = (char) (chars[3] ^ 0x18);
						chars[16] = (char) (chars[10] ^ 0);
						chars[12] = (char) (chars[1] ^ 0x4c);
						chars[9] = (char) (chars[16] ^ 0x52);
						chars[20] = (char) (chars[1] ^ 0x41);
						chars[14] = (char) (chars[4] ^ 0xb);
						chars[23] = (char) (chars[4] ^ 9);
						chars[21] = (char) (chars[12] ^ 0x4b);
						chars[13] = (char) (chars[25] ^ 0x5f);
						chars[6] = (char) (chars[4] ^ 0x45);
						chars[8] = (char) (chars[21] ^ 9);
						chars[26] = (char) (chars[8] ^ 0x4f);
						chars[5] = (char) (chars[24] ^ 1);
						chars[11] = (char) (chars[14] ^ 0xb);
						chars[15] = (char) (chars[16] ^ 0x11);
						chars[0] = (char) (chars[22] ^ 0x2f);
						chars[18] = (char) (chars[8] ^ 0x1f);
						chars[17] = (char) (chars[3] ^ 0x15);
						chars[19] = (char) (chars[6] ^ 0x54);
						chars[2] = (char) (chars[1] ^ 8);
						String message = new String(chars).intern() + name;
						char[] tag = new char[4];
						tag[1] = (char) (0x2dd9 ^ 0x2d98);
						tag[3] = (char) (tag[1] ^ 0xf);
						tag[0] = (char) (tag[3] ^ 0xa);
						tag[2] = (char) (tag[3] ^ 1);
						// Logged at error level with the exception, under a fixed four-character
						// tag.
						Log.e(new String(tag).intern(), message, e);
					}
				}
			}
		}
	}

	private boolean matchesExtension(String name) {
		// Only exact names match, and a null array from getExtensionNames would throw here.
		for (String ext : getExtensionNames()) {
			if (name.equals(ext)) {
				return true;
			}
		}
		return false;
	}

	private void writeFileBytes(String file, byte[] bytes) throws Exception {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE truncates an existing file before writing, and the stream is closed
			// even when write throws.
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			fos.write(bytes);
		}finally {
			if(fos != null) fos.close();
		}
	}

	private byte[] readFileBytes(String file) throws Exception {
		FileInputStream fis = context.openFileInput(file);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The buffer is sized from available() and filled by one read; both streams are closed in
		// finally.
		byte[] bytes = new byte[fis.available()];
		try {
			fis.read(bytes);
		}finally {
			baos.close();
			fis.close();
		}
		return bytes;
	}

	/**
	 * Cancel-only counterpart of AuthenticatorCallbackHandler: what 0 calls onCancel, and other
	 * codes fall through to the Handler's default handling.
	 */
	class CompletionHandler implements Handler.Callback {

		CancelCallback callback;

		public CompletionHandler(CancelCallback callback) {
			this.callback = callback;
		}

		@Override
		public boolean handleMessage(Message m) {

			boolean handled = true;

			switch (m.what) {
			// sendCancel always sends what 0.
			case 0: {
				callback.onCancel();
				break;
			}
			default: {
				handled = false;
			}
			}

			return handled;
		}
	}

}
