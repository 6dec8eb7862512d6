/*
 * Holds process-wide instances of a FIDO UAF SDK and an HttpApiClient helper, created lazily under
 * the FidoManager class lock. initialise fills a Bundle with string parameters and passes it to
 * the SDK from FidoSdkFactory, along with a CaptureActivityFactory and a callback. Each parameter
 * key and value is assembled at runtime by XOR chains from a seed. One extra parameter is added
 * only on a matching manufacturer running API 28 or later. The helper is created once, by either
 * initialise or ensureHelper, and appContext is overwritten by every initialise or setAppContext
 * call.
 */
package app.context;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.FidoSdkFactory;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;

import app.melbetec.CaptureActivityFactory;

public class FidoManager {

    /**
     * Volatile so the unlocked fast-path check in initialise sees a reference published by another
     * thread inside the lock.
     */
    private static volatile IFidoSdk sdk;
    /**
     * Volatile for the same double-checked creation in initialise and ensureHelper.
     */
    private static volatile FidoService helper;
    /**
     * Not volatile and written without the lock, so concurrent writers race and the last
     * assignment wins.
     */
    private static Context appContext;

    /**
     * Null until initialise has reached the factory call.
     */
    public static IFidoSdk getSdk() {
        return sdk;
    }

    public static FidoService getHelper() {
        return helper;
    }

    public static Context getAppContext() {
        return appContext;
    }
    private static final boolean ENABLED = true;

    // Assembles the first initialisation parameter key from the given seed.
    private static char[] firstKeyChars(int seed) {
        // Only chars[9] comes straight from the seed; each later line XORs an entry already set
        // above it. The statement order therefore matters, and a different seed changes every
        // character.
        char[] chars = new char[16];
        chars[9] = (char)(0xFFFFC11C ^ seed);
        chars[1] = (char)(chars[9] ^ 0x1C);
        chars[14] = (char)(chars[9] ^ 0x1C);
        chars[15] = (char)(chars[14] ^ 0x8);
        chars[2] = (char)(chars[1] ^ 0x2);
        chars[0] = (char)(chars[1] ^ 0xC);
        chars[12] = (char)(chars[0] ^ 0x4D);
        chars[4] = (char)(chars[1] ^ 0xB);
        chars[10] = (char)(chars[0] ^ 0x7);
        chars[6] = (char)(chars[12] ^ 0x41);
        chars[7] = (char)(chars[2] ^ 0x3);
        chars[13] = (char)(chars[7] ^ 0x2);
        chars[11] = (char)(chars[4] ^ 0xF);
        chars[5] = (char)(chars[11] ^ 0xA);
        chars[3] = (char)(chars[6] ^ 0x41);
        chars[8] = (char)(chars[11] ^ 0x45);
        return chars;
    }

    // Assembles the manufacturer-specific parameter key from the given seed.
    private static char[] vendorKeyChars(int seed) {
        // Same scheme over 32 characters, rooted at chars[18]; every entry is reachable from that
        // one seed-derived character.
        char[] chars = new char[32];
        chars[18] = (char)(0xFFFFE898 ^ seed);
        chars[27] = (char)(chars[18] ^ 0xC);
        chars[10] = (char)(chars[27] ^ 0xD);
        chars[0] = (char)(chars[27] ^ 0xA);
        chars[29] = (char)(chars[0] ^ 0xD);
        chars[19] = (char)(chars[10] ^ 0x2A);
        chars[1] = (char)(chars[27] ^ 0x6);
        chars[25] = (char)(chars[18] ^ 0x26);
        chars[17] = (char)(chars[25] ^ 0x31);
        chars[30] = (char)(chars[1] ^ 0x1B);
        chars[13] = (char)(chars[18] ^ 0xC);
        chars[28] = (char)(chars[1] ^ 0xA);
        chars[6] = (char)(chars[10] ^ 0xB);
        chars[4] = (char)(chars[17] ^ 0x16);
        chars[16] = (char)(chars[4] ^ 0xB);
        chars[14] = (char)(chars[16] ^ 0x8);
        chars[7] = (char)(chars[18] ^ 0xB);
        chars[23] = (char)(chars[10] ^ 0x12);
        chars[3] = (char)(chars[16] ^ 0x41);
        chars[26] = (char)(chars[23] ^ 0x1A);
        chars[9] = (char)(chars[27] ^ 0x1A);
        chars[20] = (char)(chars[23] ^ 0x17);
        chars[15] = (char)(chars[3] ^ 0x40);
        chars[24] = (char)(chars[19] ^ 0x2B);
        chars[5] = (char)(chars[19] ^ 0x2F);
        chars[11] = (char)(chars[15] ^ 0x5);
        chars[8] = (char)(chars[1] ^ 0x41);
        chars[21] = (char)(chars[5] ^ 0x15);
        chars[2] = (char)(chars[23] ^ 0x1B);
        chars[22] = (char)(chars[6] ^ 0x6);
        chars[31] = (char)(chars[1] ^ 0x1C);
        chars[12] = (char)(chars[26] ^ 0x42);
        return chars;
    }

    // Assembles the second initialisation parameter key from the given seed.
    private static char[] secondKeyChars(int seed) {
        // Same scheme over 40 characters, rooted at chars[27].
        char[] chars = new char[40];
        chars[27] = (char)(0x4467 ^ seed);
        chars[36] = (char)(chars[27] ^ 0x1);
        chars[31] = (char)(chars[27] ^ 0x1B);
        chars[33] = (char)(chars[27] ^ 0x1C);
        chars[22] = (char)(chars[27] ^ 0x1);
        chars[4] = (char)(chars[33] ^ 0xD);
        chars[14] = (char)(chars[31] ^ 0x1B);
        chars[9] = (char)(chars[31] ^ 0x1D);
        // XOR with zero makes chars[19] an exact copy of chars[36].
        chars[19] = (char)(chars[36] ^ 0x0);
        chars[23] = (char)(chars[14] ^ 0x1C);
        chars[0] = (char)(chars[27] ^ 0x16);
        chars[12] = (char)(chars[27] ^ 0x5B);
        chars[15] = (char)(chars[31] ^ 0x1E);
        chars[29] = (char)(chars[33] ^ 0x1);
        chars[6] = (char)(chars[22] ^ 0x1B);
        chars[26] = (char)(chars[31] ^ 0x2F);
        chars[18] = (char)(chars[31] ^ 0x1C);
        chars[25] = (char)(chars[19] ^ 0x11);
        chars[20] = (char)(chars[33] ^ 0x27);
        chars[32] = (char)(chars[18] ^ 0x6);
        chars[17] = (char)(chars[29] ^ 0x7);
        chars[37] = (char)(chars[31] ^ 0x1);
        chars[11] = (char)(chars[14] ^ 0x1E);
        chars[8] = (char)(chars[18] ^ 0x5C);
        chars[13] = (char)(chars[11] ^ 0x18);
        chars[28] = (char)(chars[11] ^ 0x1F);
        chars[21] = (char)(chars[20] ^ 0x2F);
        chars[34] = (char)(chars[33] ^ 0xA);
        chars[30] = (char)(chars[19] ^ 0x11);
        chars[1] = (char)(chars[19] ^ 0x1B);
        chars[10] = (char)(chars[23] ^ 0xD);
        chars[2] = (char)(chars[11] ^ 0x6);
        chars[24] = (char)(chars[4] ^ 0x12);
        chars[38] = (char)(chars[25] ^ 0x17);
        chars[35] = (char)(chars[17] ^ 0xE);
        chars[16] = (char)(chars[19] ^ 0x4);
        chars[7] = (char)(chars[28] ^ 0x1A);
        chars[5] = (char)(chars[37] ^ 0xE);
        chars[3] = (char)(chars[36] ^ 0x5A);
        chars[39] = (char)(chars[31] ^ 0x1D);
        return chars;
    }

    /**
     * With an already initialised SDK and a non-null callback, this returns through the unlocked
     * fast path. A null callback in that state still enters the lock but then does nothing to the
     * SDK. Either way, the helper and appContext steps at the end always run.
     */
    public static void initialise(final Context ctx, IUafInitialiseCallback callback) {
        if (sdk != null && sdk.isInitialised() && callback != null) {
            callback.onUafInitialiseComplete();
        } else {
            synchronized (FidoManager.class) {
                // Rechecked under the lock. An existing SDK that is not yet initialised is rebuilt
                // too: sdk is replaced by a fresh factory result and initialised again.
                if (sdk == null || !sdk.isInitialised()) {
                    Bundle params = new Bundle();

                    // Built from constants only, so this value is the same on every call; the
                    // String is interned.
                    char[] firstValue = new char[4];
                    firstValue[1] = (char)(0x3F87 ^ 0x3FF5);
                    firstValue[0] = (char)(firstValue[1] ^ 6);
                    firstValue[2] = (char)(firstValue[0] ^ 1);
                    firstValue[3] = (char)(firstValue[0] ^ 0x11);
                    // The seed is a compile-time constant, 77323174 + 907666800 + 89 = 984990063,
                    // which fits in an int.
                    params.putString(new String(firstKeyChars(77323174 + 907666800 + 89)).intern(), new String(firstValue).intern());

                    // This comparison name is assembled the same way and is matched
                    // case-insensitively against Build.MANUFACTURER.
                    char[] manufacturer = new char[6];
                    manufacturer[2] = (char)(0xFFFFF40F ^ 0xFFFFF46E);
                    manufacturer[4] = (char)(manufacturer[2] ^ 4);
                    manufacturer[3] = (char)(manufacturer[4] ^ 0x12);
                    manufacturer[1] = (char)(manufacturer[2] ^ 0x14);
                    manufacturer[5] = (char)(manufacturer[2] ^ 8);
                    manufacturer[0] = (char)(manufacturer[1] ^ 0x1D);
                    if (Build.MANUFACTURER.equalsIgnoreCase(new String(manufacturer).intern())) {
                        // The nested check means matching devices below API 28 get only the two
                        // common parameters.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            char[] vendorValue = new char[4];
                            vendorValue[3] = (char)(0xFFFFF107 ^ 0xFFFFF162);
                            vendorValue[1] = (char)(vendorValue[3] ^ 0x17);
                            vendorValue[0] = (char)(vendorValue[3] ^ 0x11);
                            vendorValue[2] = (char)(vendorValue[0] ^ 1);

                            // The seed here is 1431006172 - 90604339 + 84 = 1340401917.
                            params.putString(
                                    new String(vendorKeyChars(1431006172 - 90604339 + 84)).intern(),
                                    new String(vendorValue).intern());
                        }
                    }

                    // A 19-character value whose every entry traces back to secondValue[15].
                    char[] secondValue = new char[19];
                    secondValue[15] = (char)(0x64DB ^ 0x648F);
                    secondValue[4] = (char)(secondValue[15] ^ 0x10);
                    secondValue[12] = (char)(secondValue[15] ^ 0xB);
                    secondValue[5] = (char)(secondValue[12] ^ 0x1B);
                    secondValue[10] = (char)(secondValue[12] ^ 0x11);
                    secondValue[0] = (char)(secondValue[10] ^ 0xB);
                    secondValue[3] = (char)(secondValue[10] ^ 0xB);
                    secondValue[2] = (char)(secondValue[4] ^ 6);
                    secondValue[16] = (char)(secondValue[2] ^ 0xB);
                    secondValue[9] = (char)(secondValue[12] ^ 0x1E);
                    secondValue[11] = (char)(secondValue[0] ^ 1);
                    secondValue[1] = (char)(secondValue[4] ^ 9);
                    secondValue[7] = (char)(secondValue[9] ^ 5);
                    secondValue[13] = (char)(secondValue[5] ^ 0xA);
                    secondValue[18] = (char)(secondValue[5] ^ 1);
                    secondValue[17] = (char)(secondValue[5] ^ 0x12);
                    secondValue[14] = (char)(secondValue[4] ^ 5);
                    secondValue[6] = (char)(secondValue[11] ^ 1);
                    secondValue[8] = (char)(secondValue[5] ^ 0x1B);

                    // Subtracting a negative adds: 26731178 + 1858625948 - 52 = 1885357074, still
                    // below Integer.MAX_VALUE.
                    params.putString(
                            new String(secondKeyChars(26731178 - -1858625948 - 52)).intern(),
                            new String(secondValue).intern()
                    );

                    // sdk is assigned before initialise runs. A concurrent fast-path reader may
                    // therefore see it while isInitialised is still false, and then fall into the
                    // locked path.
                    sdk = FidoSdkFactory.getFidoSdk(ctx);
                    // A null callback is replaced by a no-op one, so the SDK always gets a
                    // callback object; completion and failure are then dropped.
                    if (callback == null) {
                        sdk.initialise(params, new CaptureActivityFactory(), new IUafInitialiseCallback() {
                            @Override
                            public void onUafInitialiseComplete() {
                            }

                            @Override
                            public void onUafInitialiseFailed(int errorCode, String errorMessage) {
                            }
                        });
                    } else {
                        sdk.initialise(params, new CaptureActivityFactory(), callback);
                    }
                } else if (callback != null) {
                    // Reached when another thread finished initialising while this one waited for
                    // the lock, so the caller is still notified.
                    callback.onUafInitialiseComplete();
                }
            }
        }


        // Runs whether or not the SDK step above ran, and uses the same double-checked pattern as
        // ensureHelper.
        if (helper == null) {
            synchronized (FidoManager.class) {
                if (helper == null) {
                    helper = new HttpApiClient(ctx);
                }
            }
        }

        // Set last and outside the lock.
        appContext = ctx;
    }

    /**
     * Replaces only the stored context; sdk and helper are left as they are.
     */
    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }

    /**
     * Lets callers get a helper without initialising the SDK. ctx is used only by the call that
     * actually creates it, and contexts from later calls are ignored.
     */
    public static void ensureHelper(Context ctx) {
        if (helper == null) {
            synchronized (FidoManager.class) {
                if (helper == null) {
                    helper = new HttpApiClient(ctx);
                }
            }
        }
    }
}
