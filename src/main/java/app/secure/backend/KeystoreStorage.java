/*
 * Implements KeyStorage by handing file storage to the TrustInstaller singleton's trust command,
 * while encrypt and decrypt still run locally through the CipherEngine and key given at
 * construction. Construction throws CryptoImplementationNotAvailableException unless the installer
 * reports both started and installed, checked in that order. The debug flag settled in the
 * constructor gates the log line that loadData, exists, save and remove each write before
 * delegating. In the shown code these storage calls pass bytes straight through, with no cipher
 * call on their path.
 */
package app.secure.backend;

import android.os.Bundle;
import android.util.Log;

import com.qualevik.sdk.crypto.exception.CryptoImplementationNotAvailableException;

import app.crypto2.CipherEngine;
import app.crypto2.KeyStorage;
import daon.ext.trust.TrustInstaller;

import javax.crypto.SecretKey;

public class KeystoreStorage implements KeyStorage {
	private SecretKey key;
	private CipherEngine cipher;
	/**
	 * Set only in the constructor and read only by log.
	 */
	private boolean debugEnabled;

	/**
	 * savedInstanceState may be null; it only supplies a fallback debug setting.
	 */
	public KeystoreStorage(CipherEngine cipher, SecretKey key, Bundle savedInstanceState)
			throws CryptoImplementationNotAvailableException
	{
		this.cipher = cipher;
		this.key = key;


		// The started check runs first, so an installer that is neither started nor installed
		// yields the not-started message, not the not-installed one.
		if (!TrustInstaller.getInstance().isStarted()) {
// Builds the exception text from a 55-char array in which each element after the seed is an XOR of
// an earlier one, then throws; cipher and key are already assigned but the object is never
// returned to a caller.
char[] startChars= new char[55];startChars[3]=(char)(0xffffd701^0xffffd721);startChars[50]=(char)(startChars[3]^0x49);startChars[51]=(char)(startChars[50]^0x13);startChars[27]=(char)(startChars[50]^0x1b);startChars[29]=(char)(startChars[27]^0x52);startChars[22]=(char)(startChars[3]^0x41);startChars[33]=(char)(startChars[51]^0x5a);startChars[53]=(char)(startChars[50]^0xd);startChars[21]=(char)(startChars[22]^0x13);startChars[49]=(char)(startChars[21]^0x1e);startChars[34]=(char)(startChars[53]^0xa);startChars[40]=(char)(startChars[51]^0x1f);startChars[18]=(char)(startChars[3]^0x4f);startChars[44]=(char)(startChars[3]^0x4e);startChars[23]=(char)(startChars[18]^0x2);startChars[2]=(char)(startChars[23]^0x8);startChars[25]=(char)(startChars[33]^0x57);startChars[19]=(char)(startChars[34]^0x4e);startChars[10]=(char)(startChars[23]^0xc);startChars[6]=(char)(startChars[49]^0x18);startChars[0]=(char)(startChars[22]^0x35);startChars[30]=(char)(startChars[49]^0x4);startChars[7]=(char)(startChars[18]^0xa);startChars[4]=(char)(startChars[50]^0xc);startChars[14]=(char)(startChars[30]^0x1a);startChars[42]=(char)(startChars[25]^0x57);startChars[20]=(char)(startChars[6]^0x12);startChars[11]=(char)(startChars[6]^0x18);startChars[26]=(char)(startChars[50]^0x6);startChars[32]=(char)(startChars[53]^0x17);startChars[31]=(char)(startChars[50]^0x8);startChars[15]=(char)(startChars[3]^0x59);startChars[36]=(char)(startChars[23]^0x19);startChars[12]=(char)(startChars[31]^0x41);startChars[48]=(char)(startChars[0]^0x35);startChars[28]=(char)(startChars[36]^0x1f);startChars[5]=(char)(startChars[18]^0x17);startChars[41]=(char)(startChars[0]^0x3a);startChars[54]=(char)(startChars[33]^0xe);startChars[38]=(char)(startChars[48]^0x3);startChars[24]=(char)(startChars[38]^0x7);startChars[8]=(char)(startChars[51]^0x8);startChars[37]=(char)(startChars[21]^0x52);startChars[17]=(char)(startChars[29]^0x54);startChars[1]=(char)(startChars[40]^0xd);startChars[43]=(char)(startChars[14]^0x1b);startChars[13]=(char)(startChars[38]^0x1);startChars[47]=(char)(startChars[31]^0x8);startChars[35]=(char)(startChars[42]^0x4f);startChars[9]=(char)(startChars[5]^0x16);startChars[45]=(char)(startChars[31]^0x8);startChars[52]=(char)(startChars[11]^0x9);startChars[16]=(char)(startChars[5]^0x8);startChars[39]=(char)(startChars[15]^0x1c);startChars[46]=(char)(startChars[20]^0x12);throw new CryptoImplementationNotAvailableException(new String(startChars).intern());
		}

		// Reached only when the installer is started; a second, separate condition that must also
		// hold.
		if (!TrustInstaller.getInstance().isInstalled()) {
// Same run-time construction over a 65-char array, giving the message used for the not-installed
// case.
char[] installChars= new char[65];installChars[55]=(char)(0xffffc0cf^0xffffc0a9);installChars[19]=(char)(installChars[55]^0x5);installChars[23]=(char)(installChars[55]^0x7);installChars[40]=(char)(installChars[23]^0x19);installChars[21]=(char)(installChars[40]^0x15);installChars[58]=(char)(installChars[19]^0xe);installChars[13]=(char)(installChars[19]^0x10);installChars[54]=(char)(installChars[58]^0x4d);installChars[38]=(char)(installChars[21]^0x4d);installChars[52]=(char)(installChars[55]^0x12);installChars[41]=(char)(installChars[21]^0x19);installChars[51]=(char)(installChars[13]^0x3);installChars[39]=(char)(installChars[54]^0x45);installChars[15]=(char)(installChars[54]^0x4e);installChars[56]=(char)(installChars[54]^0x52);installChars[45]=(char)(installChars[51]^0x11);installChars[27]=(char)(installChars[54]^0x4c);installChars[34]=(char)(installChars[21]^0x4d);installChars[37]=(char)(installChars[27]^0x9);installChars[60]=(char)(installChars[51]^0x7);installChars[7]=(char)(installChars[54]^0x56);installChars[62]=(char)(installChars[13]^0x1);installChars[35]=(char)(installChars[60]^0x3);installChars[2]=(char)(installChars[38]^0x49);installChars[26]=(char)(installChars[56]^0x10);installChars[43]=(char)(installChars[19]^0x11);installChars[12]=(char)(installChars[15]^0x7);installChars[17]=(char)(installChars[35]^0x0);installChars[61]=(char)(installChars[13]^0x1c);installChars[44]=(char)(installChars[15]^0x0);installChars[20]=(char)(installChars[45]^0xe);installChars[46]=(char)(installChars[12]^0x5);installChars[3]=(char)(installChars[34]^0x53);installChars[1]=(char)(installChars[17]^0x1c);installChars[36]=(char)(installChars[41]^0x1c);installChars[18]=(char)(installChars[7]^0x56);installChars[47]=(char)(installChars[18]^0x0);installChars[4]=(char)(installChars[38]^0x0);installChars[32]=(char)(installChars[36]^0x1c);installChars[57]=(char)(installChars[46]^0xd);installChars[8]=(char)(installChars[36]^0x1);installChars[48]=(char)(installChars[51]^0x13);installChars[28]=(char)(installChars[37]^0x0);installChars[29]=(char)(installChars[39]^0x45);installChars[14]=(char)(installChars[4]^0x0);installChars[9]=(char)(installChars[18]^0x43);installChars[10]=(char)(installChars[7]^0x13);installChars[53]=(char)(installChars[44]^0x1);installChars[6]=(char)(installChars[61]^0xa);installChars[5]=(char)(installChars[34]^0x44);installChars[31]=(char)(installChars[14]^0x49);installChars[50]=(char)(installChars[8]^0x10);installChars[64]=(char)(installChars[60]^0x59);installChars[63]=(char)(installChars[7]^0x1d);installChars[11]=(char)(installChars[13]^0x53);installChars[0]=(char)(installChars[6]^0x31);installChars[33]=(char)(installChars[61]^0x7);installChars[16]=(char)(installChars[44]^0x1);installChars[59]=(char)(installChars[45]^0x4);installChars[42]=(char)(installChars[35]^0x11);installChars[24]=(char)(installChars[4]^0x54);installChars[22]=(char)(installChars[13]^0x3);installChars[49]=(char)(installChars[0]^0x26);installChars[30]=(char)(installChars[55]^0x11);installChars[25]=(char)(installChars[49]^0x1b);throw new CryptoImplementationNotAvailableException(new String(installChars).intern());
		}

		// The installer's own debug setting wins; the bundle is consulted only when that is false,
		// and a missing key there yields false through the default argument.
		debugEnabled = TrustInstaller.getInstance().isDebug();
		if (savedInstanceState != null && ! debugEnabled) {
			debugEnabled = savedInstanceState.getBoolean(TrustInstaller.debugKey, false);
		}
	}

	/**
	 * Writes at debug level under the installer's tag only when debugEnabled is true; otherwise
	 * the text is dropped, though callers still build the prefix and concatenate the file name
	 * first.
	 */
	private void log(String text) {
		if (debugEnabled)
			Log.d(TrustInstaller.logTag, text);
	}

	@Override
	public String getAlias() {
// The alias is assembled at run time from a 3-char array derived by XOR from a single seed value.
char[] chars= new char[3];chars[1]=(char)(0xfb0^0xff5);chars[0]=(char)(chars[1]^0x11);chars[2]=(char)(chars[1]^0x0);return new String(chars).intern();
	}

	@Override
	public byte[] encrypt(byte[] data) throws Exception {
		// Runs locally with the constructor's key and never touches the trust command; save stores
		// the bytes it is given as they are, so any encryption of stored data must happen before
		// save is called.
		return cipher.encrypt(data, key);
	}

	@Override
	public byte[] decrypt(byte[] data) throws Exception {
		return cipher.decrypt(data, key);
	}

	@Override
	public byte[] loadData(String file) throws Exception {
// Builds a 12-char log prefix at run time, logs it with the file name, then fetches the stored
// bytes through the trust command.
char[] prefixChars= new char[12];prefixChars[2]=(char)(0x42^0x23);prefixChars[8]=(char)(prefixChars[2]^0xc);prefixChars[7]=(char)(prefixChars[8]^0xc);prefixChars[10]=(char)(prefixChars[2]^0x5b);prefixChars[1]=(char)(prefixChars[10]^0x5f);prefixChars[3]=(char)(prefixChars[10]^0x5e);prefixChars[5]=(char)(prefixChars[8]^0x4d);prefixChars[4]=(char)(prefixChars[7]^0x5b);prefixChars[9]=(char)(prefixChars[7]^0x4);prefixChars[11]=(char)(prefixChars[7]^0x41);prefixChars[6]=(char)(prefixChars[9]^0xb);prefixChars[0]=(char)(prefixChars[6]^0x1c);String prefix=new String(prefixChars).intern();log(prefix+file);
		// getTrustCommand is called anew on each operation rather than kept in a field, so no
		// command reference outlives a single call.
		return TrustInstaller.getInstance().getTrustCommand().retrieve(file);
	}

	@Override
	public boolean exists(String file) throws Exception {
// Builds a 14-char log prefix at run time and logs it with the file name before asking the trust
// command.
char[] prefixChars= new char[14];prefixChars[10]=(char)(0xffffc3b6^0xffffc3db);prefixChars[4]=(char)(prefixChars[10]^0x19);prefixChars[13]=(char)(prefixChars[10]^0x4d);prefixChars[12]=(char)(prefixChars[4]^0x4e);prefixChars[7]=(char)(prefixChars[4]^0x54);prefixChars[1]=(char)(prefixChars[4]^0xc);prefixChars[0]=(char)(prefixChars[4]^0x11);prefixChars[9]=(char)(prefixChars[13]^0x41);prefixChars[5]=(char)(prefixChars[13]^0x53);prefixChars[8]=(char)(prefixChars[12]^0x54);prefixChars[11]=(char)(prefixChars[7]^0x45);prefixChars[3]=(char)(prefixChars[13]^0x53);prefixChars[2]=(char)(prefixChars[8]^0x7);prefixChars[6]=(char)(prefixChars[10]^0x57);String prefix=new String(prefixChars).intern();log(prefix+file);
		// The answer comes from the trust command, not the local filesystem, and it is declared to
		// throw, unlike the file-backed check.
		return TrustInstaller.getInstance().getTrustCommand().exists(file);
	}

	@Override
	public void save(String file, byte[] data) throws Exception {
// Builds a 13-char log prefix at run time and logs it with the file name before storing.
char[] prefixChars= new char[13];prefixChars[10]=(char)(0xffffa6d4^0xffffa6b1);prefixChars[5]=(char)(prefixChars[10]^0x5f);prefixChars[8]=(char)(prefixChars[10]^0x4);prefixChars[0]=(char)(prefixChars[10]^0x12);prefixChars[11]=(char)(prefixChars[5]^0x0);prefixChars[4]=(char)(prefixChars[0]^0x12);prefixChars[6]=(char)(prefixChars[5]^0x1a);prefixChars[2]=(char)(prefixChars[4]^0xc);prefixChars[9]=(char)(prefixChars[8]^0xc);prefixChars[12]=(char)(prefixChars[8]^0x41);prefixChars[3]=(char)(prefixChars[12]^0x54);prefixChars[1]=(char)(prefixChars[0]^0x5);prefixChars[7]=(char)(prefixChars[0]^0x19);String prefix=new String(prefixChars).intern();log(prefix+file);
		// data reaches store unchanged; the CipherEngine is not applied on this path.
		TrustInstaller.getInstance().getTrustCommand().store(file, data);
	}

	@Override
	public boolean remove(String file) throws Exception {
// Builds a 14-char log prefix at run time and logs it with the file name before deleting.
char[] prefixChars= new char[14];prefixChars[6]=(char)(0x116d^0x1157);prefixChars[7]=(char)(prefixChars[6]^0x1a);prefixChars[11]=(char)(prefixChars[6]^0x5f);prefixChars[4]=(char)(prefixChars[6]^0x4c);prefixChars[2]=(char)(prefixChars[11]^0x8);prefixChars[3]=(char)(prefixChars[6]^0x55);prefixChars[10]=(char)(prefixChars[6]^0x57);prefixChars[1]=(char)(prefixChars[3]^0xa);prefixChars[13]=(char)(prefixChars[4]^0x56);prefixChars[8]=(char)(prefixChars[7]^0x4e);prefixChars[0]=(char)(prefixChars[2]^0x1f);prefixChars[12]=(char)(prefixChars[7]^0x1a);prefixChars[5]=(char)(prefixChars[1]^0x0);prefixChars[9]=(char)(prefixChars[4]^0x17);String prefix=new String(prefixChars).intern();log(prefix+file);
		// Returns whatever delete reports, and may throw where the file-backed remove only returns
		// false.
		return TrustInstaller.getInstance().getTrustCommand().delete(file);
	}
}
