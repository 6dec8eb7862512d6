/*
 * Holds one shared record of an asynchronous crypto install carried out by Trust.install.
 * initialize marks the record started, reads an optional debug flag from the extras, logs a
 * message built at run time, and hands Trust.install a listener. On success the listener stores
 * the returned command interface, sets installed and passes null to the caller's callback. An
 * install failure reported by the listener, or a Throwable thrown by Trust.install itself, instead
 * reaches the callback as a CryptoImplementationNotAvailableException. The getters expose this
 * state, so getTrustCommand is null until installation succeeds.
 */
package daon.ext.trust;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.crypto2.SecureKeyManager;

import com.qualevik.sdk.crypto.exception.CryptoImplementationNotAvailableException;
import com.hypr.crypto.InstallListener;
import com.hypr.crypto.Trust;
import com.hypr.crypto.TrustCommandInterface;

public class TrustInstaller {
	public static String logTag = "DaonExtCrypto";
	/**
	 * Bundle key that initialize reads; if the key is absent, debug becomes false.
	 */
	public static String debugKey = "extCryptoLog";

	/**
	 * Null until onInstalled stores the interface that Trust.install hands back.
	 */
	private TrustCommandInterface trustCommand;
	/**
	 * Set at the very start of initialize, before any outcome, so true means only that
	 * installation was attempted.
	 */
	private boolean started;
	/**
	 * Changes only when initialize gets non-null extras; otherwise it keeps its earlier value,
	 * which is false on the first call.
	 */
	private boolean debug;
	/**
	 * Becomes true only in onInstalled; a failure leaves it unchanged.
	 */
	private boolean installed;

	/**
	 * Writes at debug level only when the debug flag is set, so messages sent before initialize,
	 * or with the flag off, are dropped.
	 */
	private void log(String message) {
		if(debug)
			Log.d(logTag, message);
	}

	/**
	 * Created eagerly when the class loads; with the constructor private, getInstance returns this
	 * same object on every call.
	 */
	private static TrustInstaller instance = new TrustInstaller();

	private TrustInstaller() {

	}

	public static TrustInstaller getInstance() {
		return instance;
	}

	/**
	 * Callers should check isInstalled first, since this is null before a successful install.
	 */
	public TrustCommandInterface getTrustCommand() {
		return trustCommand;
	}

	/**
	 * The result arrives only through callback: null on success, or an exception carrying a built
	 * prefix, the failure message and the cause. Calling this again runs the install again, and
	 * started stays true.
	 */
	public void initialize(final Context appCtx, Bundle extras, final SecureKeyManager.Callback callback) {
		started = true;
		if (extras != null)
			debug = extras.getBoolean(TrustInstaller.debugKey, false);
		// A 45-char message built the same way as the other messages here: one slot is two
		// constants XORed together, and each remaining slot is derived from a slot set earlier, so
		// the statements cannot be reordered.
		char[] chars = new char[45];
		chars[4] = (char) (0xffffe087 ^ 0xffffe0ea);
		chars[44] = (char) (chars[4] ^ 0x14);
		chars[42] = (char) (chars[44] ^ 0x18);
		chars[35] = (char) (chars[44] ^ 0xd);
		chars[22] = (char) (chars[44] ^ 0x1c);
		chars[32] = (char) (chars[22] ^ 0x17);
		chars[39] = (char) (chars[32] ^ 0x1b);
		chars[6] = (char) (chars[35] ^ 0);
		chars[41] = (char) (chars[4] ^ 0x1f);
		chars[2] = (char) (chars[44] ^ 0xd);
		chars[1] = (char) (chars[39] ^ 0x1d);
		chars[16] = (char) (chars[44] ^ 0x18);
		chars[14] = (char) (chars[2] ^ 0);
		chars[11] = (char) (chars[22] ^ 0xc);
		chars[0] = (char) (chars[4] ^ 0x2c);
		chars[30] = (char) (chars[16] ^ 0x41);
		chars[12] = (char) (chars[1] ^ 0x1a);
		chars[43] = (char) (chars[0] ^ 0x33);
		chars[31] = (char) (chars[39] ^ 0xa);
		chars[26] = (char) (chars[44] ^ 0xb);
		chars[28] = (char) (chars[4] ^ 0xc);
		chars[21] = (char) (chars[32] ^ 0x52);
		chars[37] = (char) (chars[12] ^ 0x4e);
		chars[7] = (char) (chars[1] ^ 0x54);
		chars[34] = (char) (chars[4] ^ 0x1d);
		chars[40] = (char) (chars[26] ^ 0x10);
		chars[5] = (char) (chars[21] ^ 0x50);
		chars[18] = (char) (chars[6] ^ 0x1d);
		chars[10] = (char) (chars[6] ^ 0x54);
		chars[20] = (char) (chars[34] ^ 0x15);
		chars[25] = (char) (chars[6] ^ 0x11);
		chars[3] = (char) (chars[6] ^ 0x11);
		chars[29] = (char) (chars[30] ^ 0x4c);
		chars[13] = (char) (chars[20] ^ 0xc);
		chars[17] = (char) (chars[35] ^ 0x18);
		chars[8] = (char) (chars[32] ^ 6);
		chars[24] = (char) (chars[13] ^ 0x1d);
		chars[38] = (char) (chars[41] ^ 0x1e);
		chars[19] = (char) (chars[29] ^ 0x16);
		chars[27] = (char) (chars[29] ^ 2);
		chars[15] = (char) (chars[20] ^ 0xc);
		chars[36] = (char) (chars[16] ^ 0xe);
		chars[23] = (char) (chars[7] ^ 0x58);
		chars[33] = (char) (chars[16] ^ 0x18);
		chars[9] = (char) (chars[21] ^ 0x4f);
		// The string is built and interned even when debug is off, because log checks the flag
		// only after it has received the string.
		log(new String(chars).intern());
		try {
			// Given the application context; the outcome comes back through one of the two
			// listener methods below.
			Trust.install(appCtx, new InstallListener() {
				@Override
				public void onInstalled(TrustCommandInterface tci) {
					// A 17-char success message, derived by the same XOR chain from one starting
					// constant.
					char[] chars = new char[17];
					chars[5] = (char) (0x43e7 ^ 0x4388);
					chars[12] = (char) (chars[5] ^ 0xe);
					chars[11] = (char) (chars[12] ^ 8);
					chars[9] = (char) (chars[11] ^ 0);
					chars[6] = (char) (chars[12] ^ 0x41);
					chars[15] = (char) (chars[5] ^ 0x15);
					chars[3] = (char) (chars[6] ^ 0x50);
					chars[14] = (char) (chars[12] ^ 8);
					chars[1] = (char) (chars[11] ^ 0x1b);
					chars[7] = (char) (chars[14] ^ 0);
					chars[13] = (char) (chars[6] ^ 0x4c);
					chars[16] = (char) (chars[6] ^ 0x45);
					chars[2] = (char) (chars[12] ^ 0x18);
					chars[10] = (char) (chars[1] ^ 6);
					chars[0] = (char) (chars[12] ^ 0x22);
					chars[8] = (char) (chars[14] ^ 7);
					chars[4] = (char) (chars[16] ^ 0x11);
					log(new String(chars).intern());
					// Stored before installed is set and before the callback fires, so code run
					// from the callback can already use getTrustCommand.
					trustCommand = tci;
					installed = true;
					// Null tells the caller that installation succeeded.
					callback.onResult(null);
				}

				@Override
				public void onInstallFailed(String message, Throwable throwable) {
					// A 47-char message prefix, built by the same chained XOR scheme.
					char[] chars = new char[47];
					chars[11] = (char) (0x5877 ^ 0x5819);
					chars[5] = (char) (chars[11] ^ 0xa);
					chars[39] = (char) (chars[5] ^ 9);
					chars[34] = (char) (chars[39] ^ 2);
					chars[20] = (char) (chars[5] ^ 1);
					chars[44] = (char) (chars[20] ^ 0xe);
					chars[37] = (char) (chars[5] ^ 0x16);
					chars[28] = (char) (chars[11] ^ 0x4e);
					chars[6] = (char) (chars[5] ^ 0x44);
					chars[29] = (char) (chars[37] ^ 0x11);
					chars[9] = (char) (chars[5] ^ 0x44);
					chars[8] = (char) (chars[20] ^ 0xa);
					chars[33] = (char) (chars[28] ^ 0x54);
					chars[14] = (char) (chars[5] ^ 5);
					chars[15] = (char) (chars[11] ^ 2);
					chars[19] = (char) (chars[29] ^ 0x43);
					chars[40] = (char) (chars[5] ^ 1);
					chars[18] = (char) (chars[37] ^ 0x17);
					chars[7] = (char) (chars[39] ^ 0x19);
					chars[22] = (char) (chars[18] ^ 0x11);
					chars[17] = (char) (chars[37] ^ 8);
					chars[4] = (char) (chars[40] ^ 0);
					chars[45] = (char) (chars[34] ^ 0x55);
					chars[0] = (char) (chars[29] ^ 0x25);
					chars[3] = (char) (chars[14] ^ 0xd);
					chars[23] = (char) (chars[19] ^ 0x45);
					chars[35] = (char) (chars[14] ^ 0x41);
					chars[32] = (char) (chars[7] ^ 4);
					chars[24] = (char) (chars[7] ^ 6);
					chars[27] = (char) (chars[11] ^ 2);
					chars[13] = (char) (chars[23] ^ 0xc);
					chars[26] = (char) (chars[28] ^ 0x41);
					chars[36] = (char) (chars[9] ^ 0x46);
					chars[16] = (char) (chars[0] ^ 0x2f);
					chars[38] = (char) (chars[22] ^ 0x15);
					chars[12] = (char) (chars[18] ^ 0x11);
					chars[31] = (char) (chars[9] ^ 0x59);
					chars[42] = (char) (chars[11] ^ 1);
					chars[30] = (char) (chars[5] ^ 0x16);
					chars[41] = (char) (chars[33] ^ 3);
					chars[2] = (char) (chars[37] ^ 0x1b);
					chars[46] = (char) (chars[15] ^ 0x4c);
					chars[1] = (char) (chars[34] ^ 0xe);
					chars[21] = (char) (chars[17] ^ 2);
					chars[25] = (char) (chars[21] ^ 0x16);
					chars[10] = (char) (chars[5] ^ 0xd);
					chars[43] = (char) (chars[0] ^ 0x34);
					// String concatenation turns a null message into the text "null"; the
					// throwable is kept as the exception's cause.
					callback.onResult(new CryptoImplementationNotAvailableException(new String(chars).intern() + message, throwable));
				}
			});
		}
		catch (Throwable t) {
			// Catching Throwable also catches errors, such as a Trust class that cannot be linked
			// at run time, and reports them through the same callback instead of letting them
			// reach the caller; this 55-char prefix is built the same way.
			char[] chars1 = new char[55];
			chars1[37] = (char) (0x3498 ^ 0x34fb);
			chars1[33] = (char) (chars1[37] ^ 0xd);
			chars1[4] = (char) (chars1[37] ^ 0x13);
			chars1[17] = (char) (chars1[4] ^ 0x1e);
			chars1[45] = (char) (chars1[33] ^ 0x1c);
			chars1[30] = (char) (chars1[37] ^ 0x17);
			chars1[36] = (char) (chars1[30] ^ 0x54);
			chars1[19] = (char) (chars1[36] ^ 0x49);
			chars1[15] = (char) (chars1[37] ^ 0x43);
			chars1[27] = (char) (chars1[19] ^ 0x49);
			chars1[20] = (char) (chars1[27] ^ 0x41);
			chars1[40] = (char) (chars1[19] ^ 0x19);
			chars1[31] = (char) (chars1[20] ^ 4);
			chars1[0] = (char) (chars1[45] ^ 0x37);
			chars1[3] = (char) (chars1[33] ^ 0xb);
			chars1[5] = (char) (chars1[40] ^ 4);
			chars1[43] = (char) (chars1[3] ^ 0x45);
			chars1[13] = (char) (chars1[37] ^ 0xf);
			chars1[49] = (char) (chars1[37] ^ 0x14);
			chars1[6] = (char) (chars1[13] ^ 5);
			chars1[18] = (char) (chars1[17] ^ 0x1a);
			chars1[50] = (char) (chars1[49] ^ 0x18);
			chars1[35] = (char) (chars1[31] ^ 9);
			chars1[41] = (char) (chars1[6] ^ 0x1d);
			chars1[14] = (char) (chars1[33] ^ 0xb);
			chars1[28] = (char) (chars1[27] ^ 0x45);
			chars1[32] = (char) (chars1[31] ^ 0x17);
			chars1[29] = (char) (chars1[5] ^ 0xc);
			chars1[44] = (char) (chars1[4] ^ 0x16);
			chars1[8] = (char) (chars1[4] ^ 0x1e);
			chars1[39] = (char) (chars1[50] ^ 0x16);
			chars1[22] = (char) (chars1[15] ^ 0x49);
			chars1[12] = (char) (chars1[31] ^ 0xc);
			chars1[47] = (char) (chars1[4] ^ 0x1d);
			chars1[16] = (char) (chars1[6] ^ 0);
			chars1[53] = (char) (chars1[50] ^ 0x55);
			chars1[46] = (char) (chars1[13] ^ 0xd);
			chars1[52] = (char) (chars1[29] ^ 0x13);
			chars1[24] = (char) (chars1[14] ^ 0xc);
			chars1[25] = (char) (chars1[29] ^ 0x16);
			chars1[7] = (char) (chars1[43] ^ 0x4f);
			chars1[51] = (char) (chars1[30] ^ 6);
			chars1[10] = (char) (chars1[17] ^ 0x19);
			chars1[26] = (char) (chars1[10] ^ 0x10);
			chars1[54] = (char) (chars1[52] ^ 0x4b);
			chars1[48] = (char) (chars1[40] ^ 0x15);
			chars1[1] = (char) (chars1[10] ^ 0xf);
			chars1[9] = (char) (chars1[51] ^ 0x52);
			chars1[11] = (char) (chars1[53] ^ 0x52);
			chars1[42] = (char) (chars1[22] ^ 6);
			chars1[34] = (char) (chars1[51] ^ 0x13);
			chars1[2] = (char) (chars1[47] ^ 0xe);
			chars1[38] = (char) (chars1[39] ^ 0xb);
			chars1[21] = (char) (chars1[1] ^ 0x14);
			chars1[23] = (char) (chars1[52] ^ 0x11);
			// getMessage may return null, in which case "null" is appended after the prefix.
			callback.onResult(new CryptoImplementationNotAvailableException(new String(chars1).intern() + t.getMessage(), t));
		}
	}

	/**
	 * True once initialize has been called, whatever the install outcome.
	 */
	public boolean isStarted() {
		return started;
	}

	public boolean isDebug() {
		return debug;
	}

	/**
	 * False until the listener reports success, and also after a failed attempt.
	 */
	public boolean isInstalled() {
		return installed;
	}
}
