/*
 * Implements ProtectedCodec by re-encrypting: data is decrypted with the session key that
 * SecretKeyManager returns for the app context, then encrypted with a wrapping key from
 * getOrCreateKey through a second BaseCipher. isReady loads the session key, process calls it when
 * none is held, and release deletes the stored key and marks the session closed, so later isReady
 * calls return false.
 */
package app.secure.store;

import android.content.Context;

import app.crypto.cipher.BaseCipher;
import app.crypto.cipher.SecretKeyManager;
import app.crypto2.ProtectedCodec;

import javax.crypto.SecretKey;

public class SecureSession implements ProtectedCodec {
	private SecretKey sessionKey;
	private SecretKey wrappingKey;

	private Context appContext;
	private BaseCipher dataCipher;
	private BaseCipher keyWrapper;
	private SecretKeyManager keyStore;

	private boolean closed;

	public SecureSession(Context context) {
		appContext = context;
		keyStore = new SecretKeyManager();

		dataCipher = new BaseCipher();
		keyWrapper = new BaseCipher();
// The digest name is built at run time; only keyWrapper receives it, and dataCipher gets no such
// call.
char[] chars= new char[7];chars[2]=(char)(0xffffd6bc^0xffffd6fd);chars[0]=(char)(chars[2]^0x12);chars[3]=(char)(chars[2]^0x6c);chars[6]=(char)(chars[3]^0x1b);chars[1]=(char)(chars[6]^0x7e);chars[4]=(char)(chars[2]^0x73);chars[5]=(char)(chars[3]^0x18);keyWrapper.setDigestAlgorithm(new String(chars).intern());
	}

	@Override
	public byte[] process(byte[] data) throws Exception {
		if (sessionKey == null)
			if (!isReady())
				return null;

		if (wrappingKey == null)
			wrappingKey = keyStore.getOrCreateKey(appContext);

		// decrypt with the session key, then encrypt with the wrapping key
		byte[] plaintext = dataCipher.decrypt(data, sessionKey);
		return keyWrapper.encrypt(plaintext, wrappingKey);
	}

	@Override
	public boolean isReady() {
		if (closed) return false;

		// Reloaded on every call, so a key deleted elsewhere makes this return false.
		sessionKey = keyStore.getKey(appContext);
		return sessionKey != null;
	}

	@Override
	public void release() {
		keyStore.deleteKey(appContext);
		closed = true;
	}
}
