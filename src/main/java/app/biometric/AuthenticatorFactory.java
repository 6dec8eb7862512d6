/*
 * Picks one BiometricAuthenticator for the device type that DeviceRegistry reports. If that
 * instance has no usable hardware, it swaps in a fallback implementation. The result is kept in a
 * static field shared by all callers. Later calls return the cached instance without checking
 * hardware again, until reset clears it. Any exception during selection, including a fallback
 * class that cannot be found, is logged, and the current cache value is returned.
 */
package app.biometric;

import android.content.Context;

import app.biometric.platform.SamsungSpassFingerprint;
import app.biometric.platform.MarshmallowFingerprint;
import app.biometric.platform.PlatformBiometricAuthenticator;
import app.util.device.DeviceRegistry;

/**
 * Selects the authenticator for the device type and caches it.
 */
public class AuthenticatorFactory {

    /**
     * Stays null until a device type of 1 or 2 assigns an instance. Any other type leaves it null,
     * so those callers get null and the next call tries again.
     */
    static BiometricAuthenticator authenticator;

    public static BiometricAuthenticator getAuthenticator(Context context, int promptStyleId) {
        if (authenticator == null) {
            try {
                switch (DeviceRegistry.getDeviceType()) {
                    case 1:
                        authenticator = new MarshmallowFingerprint(context);
                        break;
                    case 2:
                        authenticator = new PlatformBiometricAuthenticator(context);
                        break;
                }

                if (authenticator != null) {
                    // Without usable hardware, switch to the fallback authenticator if its class is present
                    if (!authenticator.isHardwareAvailable()) {
                        // If Class.forName cannot find the class built by fallbackClassNameChars,
                        // the ClassNotFoundException skips the swap. The cached authenticator then
                        // stays the one without hardware.
                        char[] className = fallbackClassNameChars((0x49f1d75 ^ 0x7bdaf942) - 38);
                        Class.forName(new String(className).intern());
                        authenticator = new SamsungSpassFingerprint(context);
                    }

                    // Reached both after a swap and when the first choice had hardware. If there
                    // is still no hardware, control falls through to the final return, which hands
                    // back the same cached instance.
                    if (authenticator.isHardwareAvailable()) {
                        return authenticator;
                    }
                }
            } catch (Exception ex) {
                // Exceptions from the constructors or the hardware checks also land here. The
                // field keeps whatever was assigned before the throw.
                DeviceRegistry.logDebug(ex.getMessage());
            }
        }

        return authenticator;
    }

    /**
     * Slot 8 comes from the seed, and every other slot is XORed from a slot already written. All
     * 45 slots are filled, and the statements cannot be reordered.
     */
    private static char[] fallbackClassNameChars(int seed) {
        char[] chars = new char[45];
        chars[8] = (char) (0xffffe464 ^ seed);
        chars[7] = (char) (chars[8] ^ 6);
        chars[20] = (char) (chars[7] ^ 0);
        chars[9] = (char) (chars[7] ^ 0x1d);
        chars[29] = (char) (chars[8] ^ 0x26);
        chars[41] = (char) (chars[9] ^ 0x1c);
        chars[11] = (char) (chars[29] ^ 0x7d);
        chars[10] = (char) (chars[20] ^ 0x14);
        chars[13] = (char) (chars[20] ^ 0x1d);
        chars[44] = (char) (chars[7] ^ 7);
        chars[42] = (char) (chars[29] ^ 0x3a);
        chars[5] = (char) (chars[29] ^ 0x32);
        chars[17] = (char) (chars[44] ^ 0x1d);
        chars[18] = (char) (chars[8] ^ 0x11);
        chars[21] = (char) (chars[9] ^ 0xa);
        chars[3] = (char) (chars[44] ^ 0x5a);
        chars[6] = (char) (chars[41] ^ 0x1f);
        chars[25] = (char) (chars[17] ^ 8);
        chars[35] = (char) (chars[17] ^ 0);
        chars[31] = (char) (chars[13] ^ 0xf);
        chars[22] = (char) (chars[8] ^ 0x1e);
        chars[23] = (char) (chars[21] ^ 0x4a);
        chars[39] = (char) (chars[11] ^ 0x5c);
        chars[24] = (char) (chars[7] ^ 3);
        chars[0] = (char) (chars[9] ^ 0xd);
        chars[34] = (char) (chars[18] ^ 0x22);
        chars[4] = (char) (chars[44] ^ 7);
        chars[19] = (char) (chars[41] ^ 0x5c);
        chars[26] = (char) (chars[39] ^ 1);
        chars[14] = (char) (chars[39] ^ 0x16);
        chars[2] = (char) (chars[24] ^ 0x1d);
        chars[28] = (char) (chars[8] ^ 0x5b);
        chars[1] = (char) (chars[2] ^ 2);
        chars[36] = (char) (chars[13] ^ 0);
        chars[12] = (char) (chars[42] ^ 8);
        chars[37] = (char) (chars[39] ^ 0x15);
        chars[30] = (char) (chars[9] ^ 0x1e);
        chars[33] = (char) (chars[28] ^ 0x5d);
        chars[16] = (char) (chars[6] ^ 2);
        chars[43] = (char) (chars[10] ^ 9);
        chars[27] = (char) (chars[36] ^ 0x1d);
        chars[38] = (char) (chars[22] ^ 0xe);
        chars[15] = (char) (chars[35] ^ 0x1b);
        chars[32] = (char) (chars[29] ^ 0x20);
        chars[40] = (char) (chars[10] ^ 0x17);
        return chars;
    }

    /**
     * Clears the cache so the next getAuthenticator call selects again. The cached instance keeps
     * the Context it was built with until this is called.
     */
    public static void reset() {
        authenticator = null;
    }
}
