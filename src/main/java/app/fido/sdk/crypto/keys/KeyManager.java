package app.fido.sdk.crypto.keys;

import android.content.Context;

import app.context.FidoManager;

/**
 * Readies the FIDO client for the environment the app shell has just chosen (FidoConfig's server):
 * the application context and the server helper that the FIDO screens use.
 */
public class KeyManager {
    public static void setup(Context context, String server) {
        FidoManager.setAppContext(context);
        FidoManager.ensureHelper(context);
    }
}
