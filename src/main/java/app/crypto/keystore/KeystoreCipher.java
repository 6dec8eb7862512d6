package app.crypto.keystore;

import android.content.Context;

import app.crypto.cipher.BaseCipher;
import app.crypto.cipher.SecretKeyManager;
import app.crypto2.ByteTransformer;

/**
 * Decrypts data that was protected with the app's keystore secret key (records written before an
 * upgrade), so they can be stored again under the current protection.
 */
public class KeystoreCipher implements ByteTransformer {

    private final Context context;
    private final BaseCipher cipher = new BaseCipher();

    public KeystoreCipher(Context context) {
        this.context = context;
    }

    @Override
    public byte[] transform(byte[] input) throws Exception {
        return cipher.decrypt(input, new SecretKeyManager().getKey(context));
    }
}
