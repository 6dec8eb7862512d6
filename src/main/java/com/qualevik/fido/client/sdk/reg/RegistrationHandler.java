/*
 * Drives the authenticator side of a UAF registration and the round trip with the server that
 * follows it. When a settings key is present, it adds a stored byte array to the registration
 * bundle. It turns server-supplied parameters into bundles for the authenticator controller, and
 * it reacts to each server status code by initializing again, authorizing again or reporting an
 * error. A progress callback from the authenticator starts a RegistrationTask, which runs the
 * registration processor on the current session off the UI thread. Back on the UI thread, the task
 * serializes one RegistrationResponse to JSON and hands it to the context's server data handler,
 * with this handler as the callback. The server's answer returns through
 * onServerAuthenticateComplete, and the registrationTask field tracks the one task in flight.
 */
package com.qualevik.fido.client.sdk.reg;

import android.os.AsyncTask;
import android.os.Bundle;

import app.fido.keystore.PrefsChainStore;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IServerDataAuthenticateCallback so that notifyServerData can pass this object to the
 * server data handler, which then reports back through onServerAuthenticateComplete. Every
 * authenticator call goes through getAuthenticatorController, so all of them act on whatever
 * session is current at that moment rather than on a controller captured earlier.
 */
public class RegistrationHandler extends RegistrationFlow implements IServerDataAuthenticateCallback {

    /**
     * Holds the task started by the latest onProgress call. The task's UI-thread callbacks,
     * handleResult and onCancelled, set it back to null, so a non-null value means a registration
     * run has been started and has not yet delivered its result or been cancelled.
     */
    private RegistrationTask registrationTask;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Returns a 26-char array whose every element is derived, directly or through a chain, from
     * chars[25], which is the only element that depends on seed. The same seed therefore always
     * yields the same array, and a different seed changes every element at once.
     * putRegistrationData turns the result into a settings key.
     */
    private char[] makeCharArray(int seed) {
        char[] chars = new char[26];
        chars[25] = (char)(seed ^ 0x2413);
        chars[18] = (char)(chars[25] ^ 0xa);
        chars[4] = (char)(chars[25] ^ 0xa);
        chars[12] = (char)(chars[4] ^ 0x4a);
        chars[21] = (char)(chars[12] ^ 0x6d);
        chars[14] = (char)(chars[4] ^ 0x0);
        chars[6] = (char)(chars[25] ^ 0x1);
        chars[8] = (char)(chars[14] ^ 0x4a);
        chars[1] = (char)(chars[8] ^ 0x41);
        chars[9] = (char)(chars[25] ^ 0x1d);
        chars[7] = (char)(chars[25] ^ 0x0);
        chars[13] = (char)(chars[1] ^ 0xe);
        chars[11] = (char)(chars[9] ^ 0x18);
        chars[22] = (char)(chars[21] ^ 0x2b);
        chars[10] = (char)(chars[12] ^ 0x4a);
        chars[15] = (char)(chars[10] ^ 0xb);
        chars[24] = (char)(chars[6] ^ 0x6);
        chars[20] = (char)(chars[13] ^ 0x2);
        chars[17] = (char)(chars[22] ^ 0x46);
        chars[19] = (char)(chars[17] ^ 0x4b);
        chars[23] = (char)(chars[10] ^ 0x5);
        chars[0] = (char)(chars[13] ^ 0x2);
        chars[5] = (char)(chars[23] ^ 0x0);
        chars[3] = (char)(chars[14] ^ 0x4a);
        chars[2] = (char)(chars[11] ^ 0x6);
        chars[16] = (char)(chars[13] ^ 0x12);
        return chars;
    }


    /**
     * Takes the bundle the superclass builds and adds this class's registration data to it. Any
     * exception from either step propagates to the caller, so a failed settings lookup or byte
     * load aborts the bundle instead of returning it partly filled.
     */
    @Override
    protected Bundle buildRegistrationBundle() throws Exception {
        Bundle bundle = super.buildRegistrationBundle();
        putRegistrationData(bundle);
        return bundle;
    }

    /**
     * Returns the same AuthenticatorTask that getAuthenticatorController gives, so the flow and
     * this class share one authenticator object instead of creating a separate one.
     */
    @Override
    protected Authenticator createAuthenticator() {
        return getAuthenticatorController();
    }

    /**
     * Changes the bundle only when the settings store holds a non-null string under the key from
     * makeCharArray. The stored string itself is never read, because only its presence matters. If
     * it is present, the bytes from PrefsChainStore go into the bundle under a three-char key. If
     * it is absent, the bundle leaves unchanged and no bytes are loaded.
     */
    protected void putRegistrationData(Bundle bundle) throws Exception {

        SettingsStore store = HandlerRegistry.getHandler();
        // The seed works out to 1630712096 - 718376164 + 65 = 912335997, which is below
        // Integer.MAX_VALUE, so the int arithmetic does not overflow. It is a compile-time
        // constant, so the key comes out the same on every call.
        char[] chars = makeCharArray(1630712096 - 718376164 + 65);
        // Passing null as the default makes a missing entry come back as null, which is the case
        // that skips the byte load. intern() hands the store the canonical instance of the key
        // string.
        if (store.getExtensionValue(new String(chars).intern(), null) != null) {

            byte[] prefsKey = PrefsChainStore.loadBytes();

            char[] keyChars = new char[3];
            // The two constants share the same upper bits, which cancel under XOR, so the result
            // fits in a char without losing bits. keyChars[2] and keyChars[0] are derived from
            // keyChars[1], so it has to be assigned first.
            keyChars[1] = (char)(0xffffa4f7 ^ 0xffffa492);
            keyChars[2] = (char)(keyChars[1] ^ 0xe);
            keyChars[0] = (char)(keyChars[1] ^ 0x1);

            // The entry goes under the three-char key built just above. It is added only inside
            // the presence check, so bundles built without the setting carry no entry under this
            // key.
            bundle.putByteArray(new String(keyChars).intern(), prefsKey);

        }

    }

    /**
     * Called for server status 1501 with the server's data. It logs the AAID and converts params
     * into a Bundle through the settings store's getBundleOrDefault, keyed also by the current
     * AAID. It then re-initializes the authenticator controller with that bundle. Any exception is
     * caught here: it is logged with its stack trace and reported to the callback as
     * UNEXPECTED_ERROR, and nothing is rethrown to the caller.
     */
    protected void sendAuthenticationData(String params) {

        try {

            char[] array = new char[67];

            array[48] = (char)(0xffffa557 ^ 0xffffa523);
            array[31] = (char)(array[48] ^ 0x1);
            array[55] = (char)(array[31] ^ 0x55);
            array[35] = (char)(array[55] ^ 0x47);
            array[45] = (char)(array[31] ^ 0x1d);
            array[58] = (char)(array[31] ^ 0x1);
            array[32] = (char)(array[55] ^ 0x53);
            array[28] = (char)(array[58] ^ 0x0);
            array[22] = (char)(array[32] ^ 0x0);
            array[51] = (char)(array[55] ^ 0x41);
            array[3] = (char)(array[28] ^ 0x11);
            array[19] = (char)(array[22] ^ 0x16);
            array[49] = (char)(array[31] ^ 0x1c);
            array[9] = (char)(array[35] ^ 0x8);
            array[14] = (char)(array[28] ^ 0x15);
            array[44] = (char)(array[14] ^ 0x15);
            array[39] = (char)(array[35] ^ 0x8);
            array[21] = (char)(array[55] ^ 0x55);
            array[47] = (char)(array[48] ^ 0x1a);
            array[59] = (char)(array[45] ^ 0x0);
            array[23] = (char)(array[22] ^ 0x16);
            array[65] = (char)(array[19] ^ 0x5f);
            array[7] = (char)(array[22] ^ 0x53);
            array[37] = (char)(array[32] ^ 0x32);
            array[1] = (char)(array[31] ^ 0x1);
            array[57] = (char)(array[37] ^ 0x28);
            array[42] = (char)(array[58] ^ 0x15);
            array[24] = (char)(array[49] ^ 0x1b);
            array[54] = (char)(array[14] ^ 0x13);
            array[43] = (char)(array[35] ^ 0x12);
            array[63] = (char)(array[21] ^ 0x3c);
            array[2] = (char)(array[7] ^ 0x54);
            array[53] = (char)(array[55] ^ 0x4f);
            array[18] = (char)(array[57] ^ 0x1b);
            array[20] = (char)(array[9] ^ 0x4f);
            array[34] = (char)(array[22] ^ 0x1d);
            array[38] = (char)(array[31] ^ 0x31);
            array[50] = (char)(array[48] ^ 0x17);
            array[8] = (char)(array[7] ^ 0x54);
            array[46] = (char)(array[38] ^ 0x21);
            array[56] = (char)(array[59] ^ 0x1f);
            array[4] = (char)(array[35] ^ 0xa);
            array[15] = (char)(array[20] ^ 0x50);
            array[61] = (char)(array[31] ^ 0x34);
            array[5] = (char)(array[51] ^ 0x11);
            array[66] = (char)(array[1] ^ 0x54);
            array[27] = (char)(array[5] ^ 0x11);
            array[17] = (char)(array[39] ^ 0x1a);
            array[12] = (char)(array[27] ^ 0x4);
            array[25] = (char)(array[55] ^ 0x0);
            array[13] = (char)(array[35] ^ 0x4);
            array[11] = (char)(array[53] ^ 0x1d);
            array[10] = (char)(array[24] ^ 0x52);
            array[6] = (char)(array[65] ^ 0x4e);
            array[40] = (char)(array[43] ^ 0x26);
            array[52] = (char)(array[58] ^ 0x0);
            array[60] = (char)(array[13] ^ 0x43);
            array[41] = (char)(array[31] ^ 0x55);
            array[62] = (char)(array[58] ^ 0x35);
            array[30] = (char)(array[44] ^ 0x54);
            array[36] = (char)(array[55] ^ 0x0);
            array[16] = (char)(array[66] ^ 0x54);
            array[64] = (char)(array[37] ^ 0x5);
            array[0] = (char)(array[45] ^ 0x29);
            array[33] = (char)(array[7] ^ 0x49);
            array[26] = (char)(array[44] ^ 0x10);
            array[29] = (char)(array[13] ^ 0x2);

            Logger.logDebug(new String(array).intern() + getCurrentDeviceInfo().getAaid());
            // params and the AAID both go to getBundleOrDefault. What happens when params has no
            // usable entry is decided by the settings store, not here.
            Bundle bundle = HandlerRegistry.getHandler().parseUafResponse(params, getCurrentDeviceInfo().getAaid());

            // Hands the resulting bundle to the controller. If the lookup above throws, this call
            // never happens and control goes straight to the catch block.
            getAuthenticatorController().initialize(bundle);

        } catch (Exception e) {

            char[] array = new char[66];

            array[56] = (char)(0xffffdc90 ^ 0xffffdcf9);
            array[21] = (char)(array[56] ^ 0xc);
            array[44] = (char)(array[56] ^ 0x49);
            array[37] = (char)(array[21] ^ 0x15);
            array[8] = (char)(array[21] ^ 0xb);
            array[11] = (char)(array[21] ^ 0xd);
            array[59] = (char)(array[11] ^ 0x48);
            array[39] = (char)(array[11] ^ 0x1a);
            array[55] = (char)(array[59] ^ 0x57);
            array[22] = (char)(array[39] ^ 0x52);
            array[26] = (char)(array[21] ^ 0x0);
            array[45] = (char)(array[37] ^ 0x2);
            array[46] = (char)(array[8] ^ 0xb);
            array[32] = (char)(array[46] ^ 0x2);
            array[63] = (char)(array[39] ^ 0x36);
            array[25] = (char)(array[45] ^ 0x6);
            array[0] = (char)(array[8] ^ 0x2b);
            array[17] = (char)(array[37] ^ 0x7);
            array[5] = (char)(array[44] ^ 0x54);
            array[4] = (char)(array[32] ^ 0x17);
            array[38] = (char)(array[37] ^ 0x15);
            array[40] = (char)(array[63] ^ 0x22);
            array[50] = (char)(array[21] ^ 0x11);
            array[29] = (char)(array[46] ^ 0x11);
            array[52] = (char)(array[38] ^ 0x17);
            array[12] = (char)(array[45] ^ 0x0);
            array[20] = (char)(array[22] ^ 0x4c);
            array[35] = (char)(array[25] ^ 0x1b);
            array[41] = (char)(array[0] ^ 0x2a);
            array[7] = (char)(array[22] ^ 0x4f);
            array[27] = (char)(array[45] ^ 0x1f);
            array[1] = (char)(array[21] ^ 0x1d);
            array[33] = (char)(array[26] ^ 0x45);
            array[65] = (char)(array[45] ^ 0x52);
            array[54] = (char)(array[44] ^ 0x0);
            array[62] = (char)(array[27] ^ 0x24);
            array[13] = (char)(array[8] ^ 0x1);
            array[51] = (char)(array[20] ^ 0x19);
            array[31] = (char)(array[65] ^ 0x4e);
            array[53] = (char)(array[21] ^ 0x0);
            array[6] = (char)(array[44] ^ 0x49);
            array[19] = (char)(array[0] ^ 0x2c);
            array[16] = (char)(array[21] ^ 0x45);
            array[42] = (char)(array[50] ^ 0x6);
            array[24] = (char)(array[56] ^ 0x1d);
            array[28] = (char)(array[52] ^ 0x2);
            array[64] = (char)(array[50] ^ 0x4e);
            array[47] = (char)(array[26] ^ 0x6);
            array[14] = (char)(array[28] ^ 0x7);
            array[18] = (char)(array[46] ^ 0xd);
            array[30] = (char)(array[17] ^ 0x1e);
            array[49] = (char)(array[6] ^ 0x19);
            array[34] = (char)(array[42] ^ 0x6);
            array[9] = (char)(array[54] ^ 0x0);
            array[57] = (char)(array[0] ^ 0x31);
            array[36] = (char)(array[14] ^ 0x57);
            array[3] = (char)(array[6] ^ 0xc);
            array[43] = (char)(array[47] ^ 0xe);
            array[48] = (char)(array[35] ^ 0xe);
            array[15] = (char)(array[5] ^ 0x1a);
            array[60] = (char)(array[1] ^ 0x39);
            array[10] = (char)(array[47] ^ 0x17);
            array[2] = (char)(array[25] ^ 0x17);
            array[58] = (char)(array[37] ^ 0x18);
            array[61] = (char)(array[41] ^ 0x2e);
            array[23] = (char)(array[34] ^ 0x15);

            // The AAID is looked up again while the failure is handled, so the log shows which
            // authenticator the failed initialization was for.
            Logger.logError(new String(array).intern() + getCurrentDeviceInfo().getAaid());
            Logger.logError(Logger.getStackTrace(e));
            // The error goes straight to the callback rather than through reportError, so no
            // cancel-mode authorize follows a failed initialization.
            getCallback().onError(wrapError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR));
        }

    }

    /**
     * Clears the flow's current authenticator, builds an optional bundle and asks the controller
     * to authorize. The cancelCallback decides what happens if the user cancels. It returns true
     * when authorize returns without throwing. It returns false after logging and reporting
     * UNEXPECTED_ERROR to the callback. Every caller in this class ignores the returned value.
     */
    protected boolean authenticate(String password, boolean isPassword, Authenticator.CancelCallback cancelCallback) {

        try {

            // This runs before the bundle lookup, so the current authenticator is already cleared
            // even when the lookup or authorize throws.
            setAuthenticator(null);
            // A null password gives a null bundle. The 1493 path, the default path and reportError
            // all pass null together with isPassword false. Only the 1200 path passes server data,
            // which is then converted through the settings store keyed by the AAID.
            Bundle authBundle = password != null ? HandlerRegistry.getHandler().parseUafResponse(password, getCurrentDeviceInfo().getAaid()) : null;
            // The cancel callback passed here decides the follow-up. It is completeRegistration
            // for 1200, USER_LOCKOUT for 1493, UNEXPECTED_ERROR for other codes and nothing for
            // reportError.
            getAuthenticatorController().authorize(isPassword, authBundle, cancelCallback);
            return true;

        } catch (Exception e) {

            char[] array = new char[77];

            array[1] = (char)(0xffffee44 ^ 0xffffee3c);
            array[23] = (char)(array[1] ^ 0x19);
            array[11] = (char)(array[1] ^ 0x10);
            array[44] = (char)(array[1] ^ 0xc);
            array[65] = (char)(array[1] ^ 0x58);
            array[3] = (char)(array[11] ^ 0xd);
            array[32] = (char)(array[11] ^ 0xf);
            array[7] = (char)(array[11] ^ 0x7);
            array[35] = (char)(array[65] ^ 0x4f);
            array[59] = (char)(array[65] ^ 0x49);
            array[71] = (char)(array[23] ^ 0x20);
            array[43] = (char)(array[65] ^ 0x41);
            array[34] = (char)(array[23] ^ 0x15);
            array[54] = (char)(array[43] ^ 0x15);
            array[49] = (char)(array[11] ^ 0x27);
            array[45] = (char)(array[7] ^ 0xa);
            array[28] = (char)(array[7] ^ 0x1f);
            array[74] = (char)(array[32] ^ 0x23);
            array[18] = (char)(array[54] ^ 0x1c);
            array[15] = (char)(array[71] ^ 0x2f);
            array[56] = (char)(array[35] ^ 0xa);
            array[10] = (char)(array[28] ^ 0x4);
            array[9] = (char)(array[35] ^ 0x4f);
            array[40] = (char)(array[65] ^ 0x4d);
            array[57] = (char)(array[28] ^ 0x1e);
            array[55] = (char)(array[9] ^ 0x48);
            array[33] = (char)(array[55] ^ 0x48);
            array[13] = (char)(array[7] ^ 0x0);
            array[27] = (char)(array[45] ^ 0x8);
            array[25] = (char)(array[57] ^ 0x1a);
            array[38] = (char)(array[11] ^ 0xd);
            array[12] = (char)(array[18] ^ 0x1a);
            array[53] = (char)(array[33] ^ 0x55);
            array[64] = (char)(array[27] ^ 0x1f);
            array[75] = (char)(array[15] ^ 0x54);
            array[19] = (char)(array[28] ^ 0x19);
            array[6] = (char)(array[23] ^ 0x8);
            array[42] = (char)(array[9] ^ 0x4e);
            array[39] = (char)(array[25] ^ 0x6);
            array[72] = (char)(array[1] ^ 0x39);
            array[52] = (char)(array[57] ^ 0xf);
            array[22] = (char)(array[52] ^ 0x41);
            array[29] = (char)(array[22] ^ 0x54);
            array[67] = (char)(array[23] ^ 0x8);
            array[8] = (char)(array[35] ^ 0x1);
            array[24] = (char)(array[38] ^ 0x11);
            array[70] = (char)(array[52] ^ 0x41);
            array[61] = (char)(array[65] ^ 0x41);
            array[0] = (char)(array[52] ^ 0x24);
            array[58] = (char)(array[13] ^ 0x1b);
            array[46] = (char)(array[29] ^ 0x54);
            array[73] = (char)(array[38] ^ 0x2c);
            array[2] = (char)(array[46] ^ 0x43);
            array[60] = (char)(array[19] ^ 0xa);
            array[16] = (char)(array[6] ^ 0x49);
            array[30] = (char)(array[13] ^ 0x6);
            array[14] = (char)(array[71] ^ 0x36);
            array[17] = (char)(array[44] ^ 0x3);
            array[63] = (char)(array[55] ^ 0x7);
            array[51] = (char)(array[75] ^ 0x1a);
            array[31] = (char)(array[73] ^ 0x27);
            array[26] = (char)(array[34] ^ 0x11);
            array[5] = (char)(array[16] ^ 0x54);
            array[68] = (char)(array[10] ^ 0x0);
            array[21] = (char)(array[32] ^ 0x2);
            array[47] = (char)(array[34] ^ 0x35);
            array[62] = (char)(array[32] ^ 0x13);
            array[48] = (char)(array[1] ^ 0x3c);
            array[20] = (char)(array[40] ^ 0x1);
            array[69] = (char)(array[20] ^ 0x4);
            array[37] = (char)(array[18] ^ 0x1c);
            array[4] = (char)(array[25] ^ 0x4);
            array[41] = (char)(array[68] ^ 0x1d);
            array[50] = (char)(array[4] ^ 0x23);
            array[36] = (char)(array[60] ^ 0x43);
            array[66] = (char)(array[28] ^ 0x7);
            array[76] = (char)(array[29] ^ 0x54);

            Logger.logError(new String(array).intern() + getCurrentDeviceInfo().getAaid());
            Logger.logError(Logger.getStackTrace(e));
            // The exception is not rethrown, so callers learn of the failure only through this
            // callback and the false return value.
            getCallback().onError(wrapError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR));
            return false;

        }
    }

    /**
     * Reads the authenticator from the provider of the current session's authenticatorInfo and
     * casts it to AuthenticatorTask. If the provider supplies a different Authenticator type, the
     * cast throws ClassCastException. Because it looks up the session on every call, all uses
     * follow the current session.
     */
    protected AuthenticatorTask getAuthenticatorController() {
        return (AuthenticatorTask) getCurrentSession().entry.getAuthResult().getAuthenticator();
    }

    /**
     * Called by the authenticator to report progress. Both arguments are ignored: every call logs
     * a fixed message and starts a fresh RegistrationTask. That task later produces the JSON that
     * goes to the server.
     */
    @Override
    public void onProgress(Authenticator authenticator, String data) {

        // Builds a 51-char debug message from an XOR chain whose root is array[27]. The message is
        // logged without anything added.
        char[] array = new char[51];

        array[27] = (char)(0xc8e ^ 0xcae);
        array[2] = (char)(array[27] ^ 0x47);
        array[1] = (char)(array[2] ^ 0x2);
        array[33] = (char)(array[1] ^ 0x17);
        array[38] = (char)(array[33] ^ 0x6);
        array[25] = (char)(array[38] ^ 0x1b);
        array[10] = (char)(array[27] ^ 0x4f);
        array[30] = (char)(array[27] ^ 0x50);
        array[13] = (char)(array[33] ^ 0x11);
        array[21] = (char)(array[1] ^ 0x4b);
        array[3] = (char)(array[27] ^ 0x49);
        array[16] = (char)(array[2] ^ 0x17);
        array[31] = (char)(array[27] ^ 0x54);
        array[8] = (char)(array[31] ^ 0x0);
        array[11] = (char)(array[21] ^ 0x40);
        array[47] = (char)(array[30] ^ 0x12);
        array[26] = (char)(array[13] ^ 0x30);
        array[14] = (char)(array[31] ^ 0x1b);
        array[6] = (char)(array[2] ^ 0x15);
        array[28] = (char)(array[30] ^ 0x33);
        array[50] = (char)(array[21] ^ 0x0);
        array[41] = (char)(array[28] ^ 0x22);
        array[18] = (char)(array[25] ^ 0xa);
        array[48] = (char)(array[13] ^ 0xf);
        array[5] = (char)(array[11] ^ 0x1a);
        array[44] = (char)(array[8] ^ 0x1d);
        array[40] = (char)(array[33] ^ 0x52);
        array[22] = (char)(array[11] ^ 0x4e);
        array[36] = (char)(array[41] ^ 0x5);
        array[34] = (char)(array[1] ^ 0x0);
        array[9] = (char)(array[47] ^ 0xb);
        array[23] = (char)(array[34] ^ 0x24);
        array[19] = (char)(array[9] ^ 0x1d);
        array[17] = (char)(array[47] ^ 0xe);
        array[37] = (char)(array[44] ^ 0x8);
        array[15] = (char)(array[19] ^ 0x19);
        array[49] = (char)(array[3] ^ 0xc);
        array[43] = (char)(array[30] ^ 0x11);
        array[20] = (char)(array[14] ^ 0xa);
        array[35] = (char)(array[13] ^ 0x43);
        array[32] = (char)(array[21] ^ 0x5b);
        array[39] = (char)(array[49] ^ 0x4);
        array[0] = (char)(array[49] ^ 0x37);
        array[46] = (char)(array[20] ^ 0x4);
        array[24] = (char)(array[5] ^ 0x30);
        array[45] = (char)(array[0] ^ 0x3e);
        array[4] = (char)(array[37] ^ 0x12);
        array[7] = (char)(array[48] ^ 0xd);
        array[12] = (char)(array[2] ^ 0x47);
        array[29] = (char)(array[41] ^ 0x0);
        array[42] = (char)(array[22] ^ 0x56);

        Logger.logDebug(new String(array).intern());
        // A new instance is needed on every call because an AsyncTask object can be executed only
        // once. The field keeps a reference so that handleResult and onCancelled can clear it.
        registrationTask = new RegistrationTask();
        // execute() schedules doInBackground on a worker thread, and onPostExecute later runs on
        // the UI thread. Android expects execute() itself to be called on the UI thread.
        registrationTask.execute();
    }

    /**
     * Chooses the next step from the status code the server data handler reports. For 1200, it
     * authorizes with the returned data as a bundle, and cancelling finishes the registration. For
     * 1501, it re-initializes the authenticator with the data. For 1493, it logs an error and
     * authorizes with no bundle, and cancelling reports USER_LOCKOUT. Any other code does the same
     * but reports UNEXPECTED_ERROR on cancel.
     */
    @Override
    public void onServerAuthenticateComplete(String data, short error) {
        // Declared outside the switch so that the 1493 case and the default case can both assign
        // it. The 1200 case passes its callback inline instead.
        Authenticator.CancelCallback cancelCallback;

        switch (error) {

            // Code 1200 is the only path whose cancel callback finishes the registration instead
            // of reporting an error.
            case 1200: {

                // Builds a 43-char debug message from an XOR chain rooted at array[21].
                char[] array = new char[43];

                array[21] = (char)(0x4646 ^ 0x4629);
                array[24] = (char)(array[21] ^ 0x3);
                array[10] = (char)(array[21] ^ 0x1);
                array[30] = (char)(array[24] ^ 0x1f);
                array[28] = (char)(array[24] ^ 0x8);
                array[36] = (char)(array[30] ^ 0x0);
                array[23] = (char)(array[28] ^ 0x14);
                array[15] = (char)(array[24] ^ 0x18);
                array[4] = (char)(array[15] ^ 0x54);
                array[7] = (char)(array[10] ^ 0x1a);
                array[6] = (char)(array[30] ^ 0x6);
                array[0] = (char)(array[36] ^ 0x32);
                array[16] = (char)(array[0] ^ 0x28);
                array[39] = (char)(array[16] ^ 0x5);
                array[5] = (char)(array[15] ^ 0x15);
                array[1] = (char)(array[16] ^ 0x2d);
                array[13] = (char)(array[15] ^ 0x17);
                array[14] = (char)(array[16] ^ 0x8);
                array[18] = (char)(array[39] ^ 0x2);
                array[19] = (char)(array[13] ^ 0x43);
                array[27] = (char)(array[0] ^ 0x24);
                array[33] = (char)(array[1] ^ 0x27);
                array[8] = (char)(array[10] ^ 0x6);
                array[12] = (char)(array[6] ^ 0x1c);
                array[34] = (char)(array[13] ^ 0x6);
                array[35] = (char)(array[1] ^ 0x37);
                array[31] = (char)(array[19] ^ 0x55);
                array[38] = (char)(array[31] ^ 0x0);
                array[17] = (char)(array[28] ^ 0xb);
                array[22] = (char)(array[39] ^ 0x1);
                array[11] = (char)(array[14] ^ 0x15);
                array[40] = (char)(array[34] ^ 0x9);
                array[3] = (char)(array[38] ^ 0x26);
                array[25] = (char)(array[19] ^ 0x45);
                array[42] = (char)(array[39] ^ 0x42);
                array[26] = (char)(array[3] ^ 0x27);
                array[2] = (char)(array[19] ^ 0x4f);
                array[9] = (char)(array[1] ^ 0x21);
                array[29] = (char)(array[30] ^ 0x53);
                array[41] = (char)(array[42] ^ 0x57);
                array[37] = (char)(array[12] ^ 0xf);
                array[20] = (char)(array[13] ^ 0x0);
                array[32] = (char)(array[10] ^ 0xd);

                Logger.logDebug(new String(array).intern());
                // The server data is passed as the password with isPassword true, so authenticate
                // turns it into a bundle through the settings store. If that conversion throws,
                // authenticate reports UNEXPECTED_ERROR and completeRegistration is never called.
                authenticate(data, true, new Authenticator.CancelCallback() {

                    @Override
                    public void onCancel() {

                        runInBackground();
                    }
                });
                break;
            }

            // Code 1501 does not authorize. It sends the server's data back into the
            // authenticator's initialization, which can lead to another progress callback and
            // another registration round.
            case 1501: {

                // Builds a 52-char debug message from an XOR chain rooted at array[8].
                char[] array = new char[52];

                array[8] = (char)(0x2d51 ^ 0x2d39);
                array[39] = (char)(array[8] ^ 0x9);
                array[38] = (char)(array[8] ^ 0x48);
                array[15] = (char)(array[39] ^ 0x15);
                array[44] = (char)(array[38] ^ 0x46);
                array[50] = (char)(array[44] ^ 0x3);
                array[33] = (char)(array[38] ^ 0x0);
                array[27] = (char)(array[50] ^ 0x12);
                array[31] = (char)(array[50] ^ 0x45);
                array[26] = (char)(array[33] ^ 0x0);
                array[20] = (char)(array[33] ^ 0x46);
                array[36] = (char)(array[39] ^ 0x4);
                array[28] = (char)(array[8] ^ 0x1);
                array[43] = (char)(array[31] ^ 0x0);
                array[51] = (char)(array[44] ^ 0x48);
                array[23] = (char)(array[43] ^ 0x4c);
                array[0] = (char)(array[31] ^ 0x61);
                array[49] = (char)(array[51] ^ 0x5c);
                array[18] = (char)(array[23] ^ 0x2);
                array[5] = (char)(array[51] ^ 0x4f);
                array[16] = (char)(array[50] ^ 0xc);
                array[30] = (char)(array[18] ^ 0x6);
                array[32] = (char)(array[44] ^ 0x7);
                array[17] = (char)(array[26] ^ 0x4f);
                array[11] = (char)(array[16] ^ 0x1d);
                array[47] = (char)(array[33] ^ 0x4c);
                array[10] = (char)(array[32] ^ 0xf);
                array[24] = (char)(array[26] ^ 0x45);
                array[48] = (char)(array[47] ^ 0x19);
                array[7] = (char)(array[18] ^ 0x1a);
                array[1] = (char)(array[5] ^ 0x25);
                array[6] = (char)(array[1] ^ 0x31);
                array[29] = (char)(array[44] ^ 0x12);
                array[14] = (char)(array[7] ^ 0x15);
                array[40] = (char)(array[7] ^ 0x1);
                array[42] = (char)(array[24] ^ 0xd);
                array[13] = (char)(array[6] ^ 0x16);
                array[19] = (char)(array[7] ^ 0x54);
                array[21] = (char)(array[42] ^ 0x9);
                array[45] = (char)(array[1] ^ 0x25);
                array[2] = (char)(array[38] ^ 0x4f);
                array[9] = (char)(array[36] ^ 0x0);
                array[35] = (char)(array[21] ^ 0x12);
                array[25] = (char)(array[0] ^ 0x25);
                array[4] = (char)(array[21] ^ 0x41);
                array[46] = (char)(array[1] ^ 0x2d);
                array[3] = (char)(array[11] ^ 0x27);
                array[22] = (char)(array[10] ^ 0x7);
                array[34] = (char)(array[32] ^ 0x14);
                array[12] = (char)(array[6] ^ 0x1c);
                array[41] = (char)(array[9] ^ 0x11);
                array[37] = (char)(array[36] ^ 0x17);

                Logger.logDebug(new String(array).intern());

                // Builds a separate 15-char prefix, rooted at prefix[9], that goes in front of the
                // raw server data in the next debug log line.
                char[] prefix = new char[15];

                prefix[9] = (char)(0xffffc92f ^ 0xffffc940);
                prefix[14] = (char)(prefix[9] ^ 0x4f);
                prefix[5] = (char)(prefix[9] ^ 0x1d);
                prefix[1] = (char)(prefix[5] ^ 0x36);
                prefix[0] = (char)(prefix[14] ^ 0x61);
                prefix[8] = (char)(prefix[5] ^ 0x2);
                prefix[10] = (char)(prefix[9] ^ 0x1);
                prefix[7] = (char)(prefix[14] ^ 0x53);
                prefix[4] = (char)(prefix[14] ^ 0x0);
                prefix[2] = (char)(prefix[4] ^ 0x4f);
                prefix[13] = (char)(prefix[4] ^ 0x1a);
                prefix[12] = (char)(prefix[2] ^ 0xa);
                prefix[11] = (char)(prefix[12] ^ 0x16);
                prefix[6] = (char)(prefix[2] ^ 0xa);
                prefix[3] = (char)(prefix[5] ^ 0x21);

                // The full data string is written to the debug log before it is used.
                Logger.logDebug(new String(prefix).intern() + data);
                // Exceptions from this call never reach this switch, because
                // sendAuthenticationData catches them and reports UNEXPECTED_ERROR itself.
                sendAuthenticationData(data);
                break;
            }

            // Code 1493 is logged at error level. It then authorizes with no bundle, and the
            // user's cancel is what turns it into a USER_LOCKOUT error.
            case 1493: {

                // Builds a 62-char error message from an XOR chain rooted at array[4].
                char[] array = new char[62];

                array[4] = (char)(0xffff9d22 ^ 0xffff9d02);
                array[20] = (char)(array[4] ^ 0x46);
                array[45] = (char)(array[20] ^ 0x12);
                array[17] = (char)(array[20] ^ 0x9);
                array[40] = (char)(array[4] ^ 0x55);
                array[43] = (char)(array[4] ^ 0x45);
                array[58] = (char)(array[4] ^ 0x43);
                array[6] = (char)(array[20] ^ 0x13);
                array[30] = (char)(array[45] ^ 0x15);
                array[32] = (char)(array[4] ^ 0x53);
                array[56] = (char)(array[20] ^ 0xa);
                array[31] = (char)(array[43] ^ 0x10);
                array[53] = (char)(array[58] ^ 0xa);
                array[61] = (char)(array[32] ^ 0x17);
                array[52] = (char)(array[43] ^ 0x45);
                array[18] = (char)(array[56] ^ 0x2);
                array[44] = (char)(array[56] ^ 0x2);
                array[27] = (char)(array[18] ^ 0xc);
                array[50] = (char)(array[40] ^ 0x1a);
                array[13] = (char)(array[40] ^ 0x16);
                array[57] = (char)(array[50] ^ 0x0);
                array[38] = (char)(array[18] ^ 0x4e);
                array[60] = (char)(array[61] ^ 0x1);
                array[11] = (char)(array[38] ^ 0x54);
                array[42] = (char)(array[45] ^ 0x1c);
                array[26] = (char)(array[27] ^ 0x42);
                array[37] = (char)(array[43] ^ 0x0);
                array[0] = (char)(array[4] ^ 0x61);
                array[14] = (char)(array[13] ^ 0x2);
                array[9] = (char)(array[11] ^ 0x11);
                array[51] = (char)(array[0] ^ 0x33);
                array[1] = (char)(array[6] ^ 0x31);
                array[19] = (char)(array[56] ^ 0x4c);
                array[21] = (char)(array[13] ^ 0x2);
                array[8] = (char)(array[61] ^ 0xc);
                array[28] = (char)(array[4] ^ 0x45);
                array[22] = (char)(array[43] ^ 0xc);
                array[29] = (char)(array[30] ^ 0x2);
                array[49] = (char)(array[43] ^ 0x11);
                array[55] = (char)(array[37] ^ 0x45);
                array[23] = (char)(array[44] ^ 0x2);
                array[47] = (char)(array[14] ^ 0x2);
                array[54] = (char)(array[37] ^ 0x16);
                array[10] = (char)(array[42] ^ 0x6);
                array[24] = (char)(array[9] ^ 0x0);
                array[5] = (char)(array[4] ^ 0x41);
                array[39] = (char)(array[21] ^ 0x0);
                array[15] = (char)(array[50] ^ 0x1b);
                array[46] = (char)(array[29] ^ 0xa);
                array[2] = (char)(array[29] ^ 0xc);
                array[34] = (char)(array[10] ^ 0x4e);
                array[48] = (char)(array[45] ^ 0x15);
                array[7] = (char)(array[39] ^ 0x15);
                array[25] = (char)(array[18] ^ 0xa);
                array[35] = (char)(array[30] ^ 0x15);
                array[36] = (char)(array[32] ^ 0x1b);
                array[59] = (char)(array[18] ^ 0x5);
                array[16] = (char)(array[49] ^ 0x1d);
                array[33] = (char)(array[53] ^ 0xc);
                array[12] = (char)(array[10] ^ 0x7);
                array[3] = (char)(array[30] ^ 0x32);
                array[41] = (char)(array[13] ^ 0x17);

                Logger.logError(new String(array).intern());
                cancelCallback = new Authenticator.CancelCallback() {

                    @Override
                    public void onCancel() {

                        // This runs only if the user cancels. If authorize throws instead,
                        // authenticate reports UNEXPECTED_ERROR, not USER_LOCKOUT.
                        getCallback().onError(wrapError(com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT));
                    }
                };
                // Null data and isPassword false make authenticate skip the settings lookup and
                // pass a null bundle to authorize.
                authenticate(null, false, cancelCallback);
                break;
            }

            // Every code not listed above lands here. Because error is a signed short, this
            // includes negative values.
            default: {

                char[] array = new char[44];

                array[15] = (char)(0xffffaea1 ^ 0xffffaed5);
                array[5] = (char)(array[15] ^ 0x15);
                array[21] = (char)(array[15] ^ 0x15);
                array[1] = (char)(array[21] ^ 0x25);
                array[22] = (char)(array[1] ^ 0x2d);
                array[38] = (char)(array[21] ^ 0x2);
                array[28] = (char)(array[38] ^ 0xa);
                array[42] = (char)(array[38] ^ 0x59);
                array[8] = (char)(array[28] ^ 0x1);
                array[23] = (char)(array[15] ^ 0x18);
                array[34] = (char)(array[21] ^ 0x13);
                array[0] = (char)(array[8] ^ 0x29);
                array[20] = (char)(array[42] ^ 0x5c);
                array[27] = (char)(array[5] ^ 0x16);
                array[35] = (char)(array[8] ^ 0x7);
                array[7] = (char)(array[5] ^ 0x15);
                array[6] = (char)(array[22] ^ 0x1c);
                array[10] = (char)(array[34] ^ 0x1c);
                array[30] = (char)(array[7] ^ 0x1c);
                array[12] = (char)(array[30] ^ 0x1);
                array[3] = (char)(array[38] ^ 0x30);
                array[13] = (char)(array[6] ^ 0x16);
                array[4] = (char)(array[35] ^ 0x4f);
                array[2] = (char)(array[7] ^ 0x1b);
                array[24] = (char)(array[42] ^ 0x5f);
                array[11] = (char)(array[5] ^ 0x15);
                array[32] = (char)(array[7] ^ 0x11);
                array[18] = (char)(array[20] ^ 0x8);
                array[31] = (char)(array[2] ^ 0x4f);
                array[25] = (char)(array[24] ^ 0x1);
                array[40] = (char)(array[0] ^ 0x25);
                array[36] = (char)(array[42] ^ 0x48);
                array[14] = (char)(array[2] ^ 0xe);
                array[41] = (char)(array[34] ^ 0x17);
                array[19] = (char)(array[10] ^ 0x4e);
                array[16] = (char)(array[25] ^ 0xd);
                array[29] = (char)(array[28] ^ 0x1d);
                array[43] = (char)(array[0] ^ 0x61);
                array[9] = (char)(array[11] ^ 0x11);
                array[17] = (char)(array[25] ^ 0xb);
                array[33] = (char)(array[20] ^ 0x14);
                array[37] = (char)(array[36] ^ 0x52);
                array[39] = (char)(array[40] ^ 0xb);
                array[26] = (char)(array[31] ^ 0x0);

                // The cast widens the short to an int, and the code is appended in decimal.
                Logger.logError(new String(array).intern() + (int) error);
                cancelCallback = new Authenticator.CancelCallback() {

                    @Override
                    public void onCancel() {

                        getCallback().onError(wrapError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR));
                    }
                };
                // The call is the same as in case 1493. Only the error the cancel callback reports
                // is different.
                authenticate(null, false, cancelCallback);
                break;
            }
        }
    }

    /**
     * Reports the error to the callback first. It then starts an authorize with no bundle whose
     * cancel callback does nothing, so a cancel after an error adds no second report.
     * notifyServerData and handleResult both report their failures through this method. If that
     * authorize throws, authenticate sends one more UNEXPECTED_ERROR.
     */
    @Override
    protected void reportError(com.qualevik.fido.client.sdk.core.Error error) {
        getCallback().onError(error);
        authenticate(null, false, new Authenticator.CancelCallback() {

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A non-static inner class, so it reads the handler's context, current session and
     * registrationTask field directly. doInBackground runs the processor on a worker thread.
     * onPostExecute and onCancelled run on the UI thread, which is why the field is written only
     * there and in onProgress.
     */
    protected class RegistrationTask extends  AsyncTask<Void, Void, com.qualevik.fido.client.sdk.core.Error> {


        /**
         * Only delegates, so subclasses can override runRegistration without dealing with
         * AsyncTask.
         */
        @Override
        protected com.qualevik.fido.client.sdk.core.Error doInBackground(Void... voids) {
            return runRegistration(voids);
        }

        /**
         * Processes a list holding only the current session, with a DefaultRegistrationProcessor
         * built from the context's request. It returns NO_ERROR when processing finishes and the
         * exception's own error for a UafProcessingException. Any other Throwable, Errors
         * included, gives UNEXPECTED_ERROR, so no failure escapes doInBackground.
         */
        protected com.qualevik.fido.client.sdk.core.Error runRegistration(Void... voids) {

            try {

                RegistrationProcessor processor = new RegistrationDataProcessor(getContext().finalChallenge);
                // Capacity 1 matches the single session added next. The raw List type is what
                // process receives.
                List sessions = new ArrayList<>(1);
                sessions.add(getCurrentSession());
                processor.registerAll(sessions);

            } catch (UafProcessingException e) {

                // Builds a 39-char message, rooted at array[12], that goes in front of the
                // processor's error value.
                char[] array = new char[39];

                array[12] = (char)(0xffffef03 ^ 0xffffef23);
                array[19] = (char)(array[12] ^ 0x41);
                array[7] = (char)(array[12] ^ 0x50);
                array[33] = (char)(array[7] ^ 0x2);
                array[13] = (char)(array[33] ^ 0x16);
                array[11] = (char)(array[33] ^ 0x17);
                array[15] = (char)(array[11] ^ 0x11);
                array[21] = (char)(array[15] ^ 0x1f);
                array[6] = (char)(array[12] ^ 0x41);
                array[3] = (char)(array[15] ^ 0x10);
                array[36] = (char)(array[19] ^ 0x5b);
                array[0] = (char)(array[7] ^ 0x23);
                array[37] = (char)(array[21] ^ 0x4b);
                array[5] = (char)(array[21] ^ 0x8);
                array[27] = (char)(array[33] ^ 0x17);
                array[22] = (char)(array[21] ^ 0x4b);
                array[24] = (char)(array[36] ^ 0x5b);
                array[4] = (char)(array[5] ^ 0x43);
                array[8] = (char)(array[24] ^ 0x15);
                array[29] = (char)(array[8] ^ 0x5a);
                array[16] = (char)(array[24] ^ 0x0);
                array[32] = (char)(array[36] ^ 0x48);
                array[17] = (char)(array[7] ^ 0x50);
                array[34] = (char)(array[21] ^ 0x4);
                array[18] = (char)(array[22] ^ 0x54);
                array[31] = (char)(array[37] ^ 0x65);
                array[1] = (char)(array[37] ^ 0x45);
                array[2] = (char)(array[36] ^ 0x54);
                array[26] = (char)(array[6] ^ 0xd);
                array[14] = (char)(array[16] ^ 0x0);
                array[10] = (char)(array[26] ^ 0x1e);
                array[20] = (char)(array[7] ^ 0x3);
                array[25] = (char)(array[16] ^ 0x8);
                array[28] = (char)(array[6] ^ 0x5);
                array[38] = (char)(array[17] ^ 0x7b);
                array[35] = (char)(array[12] ^ 0x52);
                array[9] = (char)(array[5] ^ 0x16);
                array[30] = (char)(array[21] ^ 0x4b);
                array[23] = (char)(array[7] ^ 0x16);

                String message = new String(array).intern();
                // String.valueOf writes "null" if getError() returns null, so building the log
                // line cannot throw here.
                String errorText = String.valueOf(e.getError());
                // A one-char suffix that closes the logged message after the error value.
                char[] suffix = {(char)(0xffff9069 ^ 0xffff9034)};

                Logger.logError(message + errorText + new String(suffix).intern());
                // The processor's error is passed through unchanged, so handleResult sees its code
                // and message.
                return e.getError();

            } catch (Throwable e) {

                // Builds a 47-char message from an XOR chain rooted at array[39]. The stack trace
                // is logged after it.
                char[] array = new char[47];

                array[39] = (char)(0xffffdbff ^ 0xffffdb8b);
                array[19] = (char)(array[39] ^ 0x6);
                array[27] = (char)(array[39] ^ 0x10);
                array[31] = (char)(array[39] ^ 0x4);
                array[5] = (char)(array[31] ^ 0x4);
                array[22] = (char)(array[27] ^ 0x3);
                array[36] = (char)(array[31] ^ 0x50);
                array[3] = (char)(array[36] ^ 0x45);
                array[35] = (char)(array[36] ^ 0x45);
                array[15] = (char)(array[35] ^ 0xb);
                array[7] = (char)(array[19] ^ 0x1d);
                array[13] = (char)(array[7] ^ 0x0);
                array[20] = (char)(array[31] ^ 0x19);
                array[17] = (char)(array[13] ^ 0xb);
                array[4] = (char)(array[22] ^ 0x17);
                array[23] = (char)(array[7] ^ 0x4f);
                array[12] = (char)(array[3] ^ 0x17);
                array[25] = (char)(array[31] ^ 0x15);
                array[2] = (char)(array[19] ^ 0x11);
                array[37] = (char)(array[7] ^ 0xb);
                array[30] = (char)(array[31] ^ 0x11);
                array[40] = (char)(array[27] ^ 0x5);
                array[0] = (char)(array[40] ^ 0x24);
                array[21] = (char)(array[19] ^ 0x1c);
                array[41] = (char)(array[15] ^ 0x4e);
                array[28] = (char)(array[15] ^ 0x4e);
                array[16] = (char)(array[27] ^ 0x44);
                array[6] = (char)(array[16] ^ 0x49);
                array[29] = (char)(array[5] ^ 0x17);
                array[43] = (char)(array[36] ^ 0x41);
                array[38] = (char)(array[22] ^ 0x6);
                array[44] = (char)(array[29] ^ 0x10);
                array[46] = (char)(array[39] ^ 0x5a);
                array[33] = (char)(array[36] ^ 0x55);
                array[34] = (char)(array[43] ^ 0x13);
                array[26] = (char)(array[13] ^ 0x1);
                array[1] = (char)(array[21] ^ 0x16);
                array[14] = (char)(array[30] ^ 0x16);
                array[24] = (char)(array[23] ^ 0x53);
                array[10] = (char)(array[39] ^ 0x0);
                array[42] = (char)(array[29] ^ 0x17);
                array[45] = (char)(array[17] ^ 0xf);
                array[18] = (char)(array[31] ^ 0x5);
                array[32] = (char)(array[17] ^ 0x10);
                array[9] = (char)(array[20] ^ 0x49);
                array[8] = (char)(array[25] ^ 0xb);
                array[11] = (char)(array[33] ^ 0x1d);

                Logger.logError(new String(array).intern());
                Logger.logError(Logger.getStackTrace(e));
                return com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR;
            }

            // handleResult treats only a code of 0 as success and starts the server exchange in
            // that case.
            return com.qualevik.fido.client.sdk.core.Error.NO_ERROR;
        }

        /**
         * Runs on the UI thread from handleResult after a successful run. It builds the JSON, logs
         * it and hands it to the context's server data handler, with the outer handler as the
         * callback that receives the server's answer. Any exception is logged with its stack trace
         * and goes to reportError as UNEXPECTED_ERROR.
         */
        protected void notifyServerData() {

            try {

                // If building the JSON throws, nothing is logged at debug level and control goes
                // straight to the catch block, so the server data handler is never called.
                String requestJson = buildRequestJson();

                // Builds a 30-char debug message from an XOR chain rooted at array[20].
                char[] array = new char[30];

                array[20] = (char)(0x21ea ^ 0x21b9);
                array[24] = (char)(array[20] ^ 0x16);
                array[5] = (char)(array[20] ^ 0x10);
                array[21] = (char)(array[24] ^ 0x16);
                array[29] = (char)(array[24] ^ 0x6f);
                array[8] = (char)(array[21] ^ 0x7);
                array[11] = (char)(array[29] ^ 0x6f);
                array[3] = (char)(array[29] ^ 0x0);
                array[14] = (char)(array[8] ^ 0x15);
                array[4] = (char)(array[11] ^ 0x65);
                array[6] = (char)(array[11] ^ 0x4);
                array[25] = (char)(array[8] ^ 0x74);
                array[28] = (char)(array[5] ^ 0x69);
                array[19] = (char)(array[6] ^ 0x4);
                array[23] = (char)(array[24] ^ 0x2);
                array[10] = (char)(array[24] ^ 0x17);
                array[16] = (char)(array[3] ^ 0x6b);
                array[12] = (char)(array[28] ^ 0xa);
                array[13] = (char)(array[5] ^ 0x7);
                array[9] = (char)(array[8] ^ 0x1);
                array[7] = (char)(array[13] ^ 0x14);
                array[17] = (char)(array[7] ^ 0x70);
                array[26] = (char)(array[5] ^ 0x69);
                array[15] = (char)(array[5] ^ 0x17);
                array[2] = (char)(array[19] ^ 0x6f);
                array[0] = (char)(array[17] ^ 0xa);
                array[18] = (char)(array[21] ^ 0x1e);
                array[27] = (char)(array[23] ^ 0x6d);
                array[1] = (char)(array[5] ^ 0x69);
                array[22] = (char)(array[13] ^ 0x5);

                Logger.logDebug(new String(array).intern());
                // The whole request body is written to the debug log.
                Logger.logDebug(requestJson);

                // RegistrationHandler.this is needed because a plain this here would be the task,
                // which does not implement IServerDataAuthenticateCallback. The server's status
                // reaches onServerAuthenticateComplete through that outer object.
                getContext().callback.onServerData(requestJson,  RegistrationHandler.this);

            } catch (Exception e) {

                // Builds a 57-char error message from an XOR chain rooted at array[55].
                char[] array = new char[57];

                array[55] = (char)(0xb03 ^ 0xb62);
                array[15] = (char)(array[55] ^ 0xf);
                array[29] = (char)(array[15] ^ 0x1a);
                array[2] = (char)(array[15] ^ 0xd);
                array[27] = (char)(array[29] ^ 0x19);
                array[51] = (char)(array[2] ^ 0x43);
                array[54] = (char)(array[55] ^ 0x15);
                array[56] = (char)(array[29] ^ 0x5a);
                array[16] = (char)(array[51] ^ 0x0);
                array[28] = (char)(array[15] ^ 0x1e);
                array[7] = (char)(array[55] ^ 0xe);
                array[43] = (char)(array[7] ^ 0x4f);
                array[14] = (char)(array[7] ^ 0x18);
                array[1] = (char)(array[14] ^ 0xf);
                array[33] = (char)(array[51] ^ 0x0);
                array[39] = (char)(array[1] ^ 0x1d);
                array[22] = (char)(array[27] ^ 0x4d);
                array[3] = (char)(array[15] ^ 0xb);
                array[18] = (char)(array[55] ^ 0x9);
                array[49] = (char)(array[16] ^ 0x52);
                array[35] = (char)(array[33] ^ 0x4f);
                array[19] = (char)(array[16] ^ 0x49);
                array[6] = (char)(array[16] ^ 0x49);
                array[17] = (char)(array[27] ^ 0x1a);
                array[13] = (char)(array[22] ^ 0x4f);
                array[53] = (char)(array[27] ^ 0xc);
                array[31] = (char)(array[18] ^ 0x6);
                array[12] = (char)(array[7] ^ 0x1d);
                array[10] = (char)(array[17] ^ 0x3);
                array[34] = (char)(array[7] ^ 0x1b);
                array[24] = (char)(array[16] ^ 0x54);
                array[11] = (char)(array[33] ^ 0x48);
                array[30] = (char)(array[56] ^ 0x47);
                array[37] = (char)(array[31] ^ 0xd);
                array[23] = (char)(array[12] ^ 0x13);
                array[48] = (char)(array[34] ^ 0x1);
                array[40] = (char)(array[28] ^ 0x11);
                array[4] = (char)(array[2] ^ 0x13);
                array[0] = (char)(array[7] ^ 0x2a);
                array[32] = (char)(array[12] ^ 0x15);
                array[5] = (char)(array[19] ^ 0x1d);
                array[47] = (char)(array[39] ^ 0x11);
                array[36] = (char)(array[34] ^ 0x54);
                array[9] = (char)(array[37] ^ 0x43);
                array[42] = (char)(array[2] ^ 0x6);
                array[46] = (char)(array[28] ^ 0x0);
                array[38] = (char)(array[53] ^ 0x13);
                array[8] = (char)(array[6] ^ 0x7);
                array[41] = (char)(array[35] ^ 0x1b);
                array[52] = (char)(array[8] ^ 0xa);
                array[20] = (char)(array[49] ^ 0x1e);
                array[25] = (char)(array[34] ^ 0x0);
                array[26] = (char)(array[4] ^ 0x15);
                array[21] = (char)(array[7] ^ 0xa);
                array[50] = (char)(array[39] ^ 0x0);
                array[44] = (char)(array[21] ^ 0x6);
                array[45] = (char)(array[48] ^ 0x14);

                Logger.logError(new String(array).intern());
                Logger.logError(Logger.getStackTrace(e));
                // Going through reportError, rather than calling the callback directly, also
                // starts an authorize with no bundle whose cancel callback does nothing.
                reportError(wrapError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR));

            }
        }

        /**
         * Serializes a one-element RegistrationResponse array, so the output is always a JSON
         * array holding one object. The response is built from the context's header, the request
         * and the registrationResult that the processor left on the current session. For that
         * reason it has to run after runRegistration has succeeded.
         */
        protected String buildRequestJson() throws Exception {

            // Builds a 27-char debug message from an XOR chain rooted at array[21].
            char[] array = new char[27];

            array[21] = (char)(0xffffe309 ^ 0xffffe36c);
            array[1] = (char)(array[21] ^ 0x17);
            array[24] = (char)(array[1] ^ 0x13);
            array[7] = (char)(array[24] ^ 0x2);
            array[18] = (char)(array[21] ^ 0x4);
            array[9] = (char)(array[18] ^ 0x11);
            array[3] = (char)(array[24] ^ 0x0);
            array[2] = (char)(array[3] ^ 0x4);
            array[4] = (char)(array[21] ^ 0x11);
            array[8] = (char)(array[2] ^ 0x4);
            array[16] = (char)(array[24] ^ 0x0);
            array[26] = (char)(array[7] ^ 0x6);
            array[20] = (char)(array[21] ^ 0x8);
            array[13] = (char)(array[7] ^ 0x6);
            array[5] = (char)(array[24] ^ 0x4);
            array[6] = (char)(array[1] ^ 0x52);
            array[17] = (char)(array[26] ^ 0x11);
            array[19] = (char)(array[16] ^ 0x41);
            array[11] = (char)(array[21] ^ 0x10);
            array[22] = (char)(array[18] ^ 0x12);
            array[12] = (char)(array[19] ^ 0x52);
            array[23] = (char)(array[26] ^ 0x16);
            array[10] = (char)(array[18] ^ 0x15);
            array[14] = (char)(array[13] ^ 0x45);
            array[25] = (char)(array[10] ^ 0x13);
            array[15] = (char)(array[24] ^ 0x5);
            array[0] = (char)(array[11] ^ 0x36);

            Logger.logDebug(new String(array).intern());

            RegistrationResponse[] registrationResponses = new RegistrationResponse [1];
            registrationResponses[0] = RegistrationResponseBuilder.buildResponse(
                    getContext().getRequest(), getContext().finalChallenge, getCurrentSession().assertion);
            // Uses the shared Gson with HTML escaping turned off, so markup characters inside
            // field values stay as they are in the request body.
            return gson.toJson(registrationResponses);

        }

        /**
         * Clears the task field first, then branches on the result code. Code 0 starts
         * notifyServerData. Any other code is logged with its code and message and reported
         * through reportError. The field is cleared before the branch, so it is already null when
         * the server exchange starts.
         */
        protected void handleResult(com.qualevik.fido.client.sdk.core.Error result) {
            // ### called in UI thread
            registrationTask = null;

            // Builds a 30-char debug message from an XOR chain rooted at array[12].
            char[] array = new char[30];

            array[12] = (char)(0x470f ^ 0x472f);
            array[13] = (char)(array[12] ^ 0x64);
            array[7] = (char)(array[13] ^ 0x34);
            array[21] = (char)(array[13] ^ 0x30);
            array[6] = (char)(array[13] ^ 0x25);
            array[5] = (char)(array[7] ^ 0x33);
            array[20] = (char)(array[21] ^ 0x7);
            array[24] = (char)(array[20] ^ 0xb);
            array[26] = (char)(array[13] ^ 0x27);
            array[1] = (char)(array[5] ^ 0x26);
            array[15] = (char)(array[5] ^ 0x37);
            array[0] = (char)(array[12] ^ 0x73);
            array[16] = (char)(array[12] ^ 0x41);
            array[9] = (char)(array[16] ^ 0x14);
            array[25] = (char)(array[7] ^ 0x15);
            array[27] = (char)(array[1] ^ 0x10);
            array[2] = (char)(array[7] ^ 0x1e);
            array[11] = (char)(array[5] ^ 0x26);
            array[19] = (char)(array[6] ^ 0xe);
            array[4] = (char)(array[12] ^ 0x0);
            array[28] = (char)(array[0] ^ 0x27);
            array[8] = (char)(array[2] ^ 0x1a);
            array[14] = (char)(array[5] ^ 0x22);
            array[22] = (char)(array[20] ^ 0x53);
            array[17] = (char)(array[27] ^ 0x55);
            array[29] = (char)(array[0] ^ 0x36);
            array[10] = (char)(array[27] ^ 0x7);
            array[18] = (char)(array[19] ^ 0x1f);
            array[3] = (char)(array[10] ^ 0x16);
            array[23] = (char)(array[8] ^ 0x11);

            Logger.logDebug(new String(array).intern());

            if (result.getCode() == 0) {

                notifyServerData();
            } else {

                // The failure message has two parts. array1 (31 chars, rooted at array1[9]) comes
                // before the numeric code, and array2 (11 chars, rooted at array2[9]) comes
                // between the code and the error message.
                char[] array1;
                array1 = new char[31];

                array1[9] = (char)(0x4a28 ^ 0x4a5d);
                array1[21] = (char)(array1[9] ^ 0x1a);
                array1[8] = (char)(array1[9] ^ 0x1);
                array1[18] = (char)(array1[9] ^ 0x10);
                array1[19] = (char)(array1[9] ^ 0x7);
                array1[2] = (char)(array1[19] ^ 0x1c);
                array1[23] = (char)(array1[18] ^ 0x4b);
                array1[22] = (char)(array1[9] ^ 0x7);
                array1[28] = (char)(array1[23] ^ 0x4b);
                array1[17] = (char)(array1[9] ^ 0x55);
                array1[5] = (char)(array1[9] ^ 0x16);
                array1[11] = (char)(array1[21] ^ 0xa);
                array1[27] = (char)(array1[19] ^ 0x16);
                array1[13] = (char)(array1[22] ^ 0x16);
                array1[0] = (char)(array1[18] ^ 0x36);
                array1[26] = (char)(array1[28] ^ 0xa);
                array1[12] = (char)(array1[21] ^ 0x4f);
                array1[20] = (char)(array1[18] ^ 0x17);
                array1[1] = (char)(array1[19] ^ 0x17);
                array1[14] = (char)(array1[9] ^ 0x14);
                array1[6] = (char)(array1[20] ^ 0x13);
                array1[4] = (char)(array1[2] ^ 0x4e);
                array1[25] = (char)(array1[28] ^ 0x26);
                array1[10] = (char)(array1[8] ^ 0x6);
                array1[3] = (char)(array1[11] ^ 0x1);
                array1[15] = (char)(array1[3] ^ 0x10);
                array1[30] = (char)(array1[10] ^ 0x52);
                array1[24] = (char)(array1[1] ^ 0x45);
                array1[16] = (char)(array1[2] ^ 0xf);
                array1[7] = (char)(array1[2] ^ 0x1e);
                array1[29] = (char)(array1[28] ^ 0x5f);

                char[] array2 = new char[11];

                array2[9] = (char)(0x4c40 ^ 0x4c7a);
                array2[0] = (char)(array2[9] ^ 0x14);
                array2[8] = (char)(array2[0] ^ 0x4b);
                array2[1] = (char)(array2[9] ^ 0x1a);
                array2[5] = (char)(array2[0] ^ 0x5d);
                array2[2] = (char)(array2[9] ^ 0x77);
                array2[3] = (char)(array2[0] ^ 0x4b);
                array2[10] = (char)(array2[8] ^ 0x45);
                array2[7] = (char)(array2[10] ^ 0x47);
                array2[4] = (char)(array2[8] ^ 0x16);
                array2[6] = (char)(array2[9] ^ 0x5b);

                Logger.logError(new String(array1).intern()
                        + result.getCode() + new String(array2).intern() + result.getMessage());
                // wrapError is applied to the processor's error before reporting, the same way the
                // other failure paths wrap Error constants.
                reportError(wrapError(result));
            }
        }

        /**
         * Only clears the field. AsyncTask does not call onPostExecute for a cancelled task, so no
         * error and no server call follow a cancellation.
         */
        @Override
        protected void onCancelled() {
            // ### called in UI thread
            registrationTask = null;
        }

        /**
         * Runs on the UI thread with the value doInBackground returned. It is the only place
         * handleResult is called from.
         */
        @Override
        protected void onPostExecute(com.qualevik.fido.client.sdk.core.Error result) {
            handleResult(result);
        }

    }
}
