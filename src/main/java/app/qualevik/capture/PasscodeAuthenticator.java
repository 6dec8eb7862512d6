/*
 * Acts as a passcode authenticator by extending the SDK's passcode authenticator and implementing
 * AuthenticatorTask. It returns fixed metadata: always supported, software storage protection, the
 * passcode factor and version code 1. Model id, name, version name, vendor and extension names are
 * rebuilt as interned strings on every call, from char arrays filled by XOR chains. bootstrap runs
 * the inherited initializeWithFactory and reports the outcome only through the callback. The class
 * keeps no fields of its own, so these methods share no state and need no call order.
 */
package app.qualevik.capture;

import android.content.Context;
import android.os.Bundle;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.AuthenticatorTask;
import com.qualevik.sdk.authenticator.capture.PasscodeCaptureFragment;
import com.qualevik.sdk.authenticator.capture.PasscodeEnrollFragment;

public class PasscodeAuthenticator extends com.qualevik.sdk.authenticator.authenticator.PasscodeAuthenticator implements AuthenticatorTask {
    // Rebuilds the obfuscated characters of the single entry returned by getExtensionNames().
    private char[] decodeEntryChars(int seed) {
        // Only data[4] depends on the seed. Each later slot XORs a slot that is already filled, so
        // reordering these assignments would read a zero char and change the result.
        char[] data = new char[10];
        data[4] = (char) (0x2f82 ^ seed);
        data[6] = (char) (data[4] ^ 0x41);
        data[2] = (char) (data[6] ^ 0xe);
        data[1] = (char) (data[6] ^ 0xa);
        data[9] = (char) (data[4] ^ 0x5d);
        data[5] = (char) (data[4] ^ 0x4d);
        data[0] = (char) (data[4] ^ 0x59);
        data[8] = (char) (data[9] ^ 0x16);
        data[3] = (char) (data[2] ^ 0xa);
        data[7] = (char) (data[3] ^ 0xf);
        return data;
    }

    // Rebuilds the obfuscated characters of the version name.
    private char[] decodeVersionNameChars(int seed) {
        char[] data = new char[7];
        // Casting to char keeps only the low 16 bits of the XOR, so only those bits of the seed
        // affect the result.
        data[4] = (char) (0x1593 ^ seed);
        data[5] = (char) (data[4] ^ 0x1e);
        // XOR with 0x0 copies a char: data[2] equals data[4], data[1] equals data[3], and data[6]
        // equals data[5].
        data[2] = (char) (data[4] ^ 0x0);
        data[3] = (char) (data[2] ^ 0x1e);
        data[1] = (char) (data[3] ^ 0x0);
        data[6] = (char) (data[3] ^ 0x1e);
        data[0] = (char) (data[2] ^ 0x1);
        return data;
    }

    @Override
    public boolean isSupported() {
        // Support is reported unconditionally, with no check of the device or the context.
        return true;
    }

    @Override
    public Authenticator.Protection getStorageProtection() {
        return Authenticator.Protection.SOFTWARE;
    }

    @Override
    public String getModelId() {
        // The same chain pattern is used here: data[25] comes from a constant pair and every other
        // slot is derived from an earlier one. A new array is built on each call.
        char[] data = new char[36];
        data[25] = (char) (0xffffc8ac ^ 0xffffc898);
        data[20] = (char) (data[25] ^ 0x4);
        data[35] = (char) (data[20] ^ 0x4);
        data[8] = (char) (data[35] ^ 0x19);
        data[0] = (char) (data[20] ^ 0x7);
        data[23] = (char) (data[35] ^ 0x19);
        data[18] = (char) (data[8] ^ 0x0);
        data[27] = (char) (data[23] ^ 0x15);
        data[11] = (char) (data[23] ^ 0x14);
        data[32] = (char) (data[25] ^ 0x2);
        data[6] = (char) (data[0] ^ 0x3);
        data[22] = (char) (data[8] ^ 0x48);
        data[14] = (char) (data[11] ^ 0xd);
        data[13] = (char) (data[22] ^ 0x48);
        data[10] = (char) (data[13] ^ 0x15);
        data[31] = (char) (data[11] ^ 0x5a);
        data[19] = (char) (data[20] ^ 0x8);
        data[17] = (char) (data[31] ^ 0x53);
        data[1] = (char) (data[22] ^ 0x3);
        data[5] = (char) (data[6] ^ 0x1);
        data[29] = (char) (data[5] ^ 0x56);
        data[7] = (char) (data[27] ^ 0x5d);
        data[2] = (char) (data[5] ^ 0xc);
        data[24] = (char) (data[13] ^ 0x48);
        data[21] = (char) (data[20] ^ 0x4);
        data[15] = (char) (data[14] ^ 0x50);
        data[3] = (char) (data[11] ^ 0x5c);
        data[4] = (char) (data[2] ^ 0xc);
        data[34] = (char) (data[24] ^ 0x5c);
        data[30] = (char) (data[13] ^ 0x1a);
        data[26] = (char) (data[25] ^ 0xd);
        data[12] = (char) (data[4] ^ 0xd);
        data[33] = (char) (data[14] ^ 0x3);
        data[9] = (char) (data[8] ^ 0x1c);
        data[28] = (char) (data[3] ^ 0x55);
        data[16] = (char) (data[23] ^ 0x1b);
        // intern() returns the pooled instance for equal contents, so repeated calls yield the
        // same String reference even though a new array is built each time.
        return new String(data).intern();
    }

    @Override
    public String getName() {
        char[] data = new char[18];
        // The seed is a constant XOR pair. Every other of the 18 slots chains from it, so
        // statement order matters, as in the other builders.
        data[4] = (char) (0xffff8f2c ^ 0xffff8f0c);
        data[15] = (char) (data[4] ^ 0x4f);
        data[13] = (char) (data[15] ^ 0x1c);
        data[7] = (char) (data[4] ^ 0x4f);
        data[16] = (char) (data[4] ^ 0x44);
        data[3] = (char) (data[7] ^ 0x1);
        data[11] = (char) (data[3] ^ 0xf);
        data[9] = (char) (data[16] ^ 0x44);
        data[12] = (char) (data[16] ^ 0x17);
        data[2] = (char) (data[13] ^ 0x1c);
        data[1] = (char) (data[13] ^ 0x12);
        data[14] = (char) (data[11] ^ 0x2);
        data[17] = (char) (data[14] ^ 0x6);
        data[6] = (char) (data[15] ^ 0x2b);
        data[5] = (char) (data[14] ^ 0x22);
        data[10] = (char) (data[4] ^ 0x70);
        data[0] = (char) (data[15] ^ 0x2b);
        data[8] = (char) (data[15] ^ 0x3c);
        return new String(data).intern();
    }

    @Override
    public int getVersionCode() {
        // The number is fixed and stays the same however getVersionName's text is built.
        return 1;
    }

    @Override
    public String getVersionName() {
        // Subtraction binds tighter than ^, so the seed is (-65 - 883488117) XOR 0xe3321fe9,
        // computed in wrapping int arithmetic.
        char[] data = decodeVersionNameChars(-65 - 883488117 ^ 0xe3321fe9);
        return new String(data).intern();
    }

    @Override
    public Authenticator.Factor getFactor() {
        return Authenticator.Factor.PASSCODE;
    }

    @Override
    public void bootstrap(Context context, Bundle authenticatorConfig,
                  AuthenticatorResolver resolver, BootstrapCallback bootstrapCallBack) {
        try {
            // onSuccess() runs only if initializeWithFactory returns normally. Any Throwable, including an Error or one
            // thrown by onSuccess() itself, goes to onFailure() instead of propagating.
            this.initializeWithFactory(context, resolver, authenticatorConfig);
            bootstrapCallBack.onSuccess();
        } catch(Throwable t) {
            // Because the throwable is handed to the callback and not rethrown, the caller of
            // bootstrap sees an exception only if onFailure itself throws.
            bootstrapCallBack.onFailure(t);
        }
    }

    @Override
    protected Class<?> getDefaultAlternateFragmentClass() {
        // Returns a class object, not an instance.
        return PasscodeCaptureFragment.class;
    }

    @Override
    protected Class<?> getDefaultStandardFragmentClass() {
        return PasscodeEnrollFragment.class;
    }

    @Override
    protected String[] getExtensionNames() {
        // The sum is an int and may wrap. Only its low 16 bits reach the char computed from the
        // seed.
        char[] buffer = decodeEntryChars(891130355 + 56925620 + 5);
        String property = new String(buffer);
        // The result is always a new one-element array, so callers can modify it without affecting
        // later calls.
        return new String[] { property.intern() };
    }

    @Override
    public String getVendor() {
        char[] data = new char[32];
        // data[30] and data[15] are plain copies of data[7] (XOR 0x0). The other slots follow the
        // chain order.
        data[7] = (char) (0x742c ^ 0x7443);
        data[19] = (char) (data[7] ^ 0x2e);
        data[8] = (char) (data[7] ^ 0x3c);
        data[24] = (char) (data[19] ^ 0x2f);
        data[11] = (char) (data[7] ^ 0xe);
        data[30] = (char) (data[7] ^ 0x0);
        data[3] = (char) (data[11] ^ 0xf);
        data[28] = (char) (data[24] ^ 0xf);
        data[5] = (char) (data[30] ^ 0x2e);
        data[17] = (char) (data[11] ^ 0x4);
        data[23] = (char) (data[28] ^ 0x4);
        data[14] = (char) (data[30] ^ 0xc);
        data[20] = (char) (data[3] ^ 0x1b);
        data[25] = (char) (data[14] ^ 0x17);
        data[2] = (char) (data[17] ^ 0xa);
        data[29] = (char) (data[17] ^ 0x11);
        data[27] = (char) (data[23] ^ 0x6);
        data[10] = (char) (data[17] ^ 0x35);
        data[0] = (char) (data[28] ^ 0x25);
        data[16] = (char) (data[5] ^ 0x25);
        data[15] = (char) (data[7] ^ 0x0);
        data[4] = (char) (data[11] ^ 0x41);
        data[21] = (char) (data[27] ^ 0x17);
        data[6] = (char) (data[3] ^ 0x2a);
        data[31] = (char) (data[7] ^ 0x1d);
        data[26] = (char) (data[30] ^ 0x6);
        data[1] = (char) (data[3] ^ 0xf);
        data[22] = (char) (data[4] ^ 0x48);
        data[12] = (char) (data[8] ^ 0x20);
        data[13] = (char) (data[21] ^ 0x7);
        data[18] = (char) (data[20] ^ 0x55);
        data[9] = (char) (data[6] ^ 0x64);
        return new String(data).intern();
    }
}
