/*
 * Builds an extra Bundle holding the device's last known position, but only when a stored setting
 * turns this on; otherwise it returns null. handleResponse first calls refreshTimeout, so the
 * minimum update interval of the shared LocationTracker singleton matches the store before any
 * position is read. The setting keys and the Bundle key come from private helpers that rebuild
 * fixed char arrays on each call. A stored interval that is not a valid integer makes
 * handleResponse throw instead of returning.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import app.logging.Logger;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;

public class ChallengeProvider implements BundleProvider {
    /**
     * Taken from HandlerRegistry when the instance is built; every setting read in both methods
     * goes through this one store.
     */
    SettingsStore store = HandlerRegistry.getHandler();

    /**
     * Used in place of coordinates whenever any part of the fix is missing; it is static, so all
     * instances share it.
     */
    private static String locationUnavailable = "LOCATION_UNAVAILABLE";

    /**
     * Id of the request extension (a setting) that asks for the device location in the response.
     */
    public static String locationFlagId() {
        return new String(decodeNameC(67 - 967778953 ^ 0xf37fa260)).intern();
    }

    /**
     * Id of the response extension carrying the device location.
     */
    public static String locationExtensionId() {
        return new String(decodeNameA(1884920089 - 152910903 + 4)).intern();
    }

    @Override
    public Bundle handleResponse(UafOperationState request) {
        // This runs before the enable check, so a bad interval setting throws even when location
        // reporting is off.
        refreshTimeout();
        // Check whether this response should include the location data.
        char[] defaultValue = new char[5];
        // Builds the five-character default passed to getString; each char after the first is
        // XORed from one set earlier, so these statements must stay in this order.
        defaultValue[4] = (char) (0xffff8518 ^ 0xffff857d);
        defaultValue[1] = (char) (defaultValue[4] ^ 0x4);
        defaultValue[2] = (char) (defaultValue[4] ^ 0x9);
        defaultValue[0] = (char) (defaultValue[2] ^ 0xa);
        defaultValue[3] = (char) (defaultValue[0] ^ 0x15);
        // Only a stored value equal to "true", ignoring case, gets past Boolean.parseBoolean; any
        // other text, or null, skips to the null return.
        if (Boolean.parseBoolean(store.getExtensionValue(locationFlagId(), new String(defaultValue).intern()))) {
            // Falls back to LOCATION_UNAVAILABLE unless latitude, longitude and fix time are all known.
            String location = locationUnavailable;
            double latitude = LocationTracker.getInstance().getLatitude();
            double longitude = LocationTracker.getInstance().getLongitude();
            long fixTime = LocationTracker.getInstance().getFixTime();
            // 3.4028234663852886E38 is Float.MAX_VALUE widened to double, and it marks a
            // coordinate as unknown, as Long.MIN_VALUE does for the time; if any one marker is
            // present, the whole fix is reported as unavailable, while a real value such as 0.0
            // passes.
            if (latitude != 3.4028234663852886E38 &&
                    longitude != 3.4028234663852886E38 &&
                    fixTime != Long.MIN_VALUE) {
                // A single-character separator placed between the three fields.
                String separator = new String(new char[] {(char) (0x4660 ^ 0x464c)}).intern();
                // Uses Java's default number-to-text conversion: latitude 51.5, longitude -0.12
                // and fixTime 1000 give "51.5", separator, "-0.12", separator, "1000".
                location = latitude +
                        separator + longitude +
                        separator + fixTime;
            }
            Bundle bundle = new Bundle();
            // The key is rebuilt by decodeNameA on every call, and the returned Bundle holds only
            // this one entry.
            bundle.putString(locationExtensionId(), location);
            return bundle;
        }
        return null;
    }

    // Applies the configured minimum update interval, 15000 when none is set.
    protected void refreshTimeout() {
        // The current value is read first so that setMinTime is called only when the interval
        // actually changes.
        int minTime = LocationTracker.getInstance().getMinTime();
        // A null default means a missing key comes back as null, which selects the 15000 fallback
        // below.
        String newTime = store.getOrStorePreference(new String(decodeNameB(1631443136 - 30463917 + 122)).intern(), null);
        int converted = 0;
        if (newTime == null) {
            converted = 15000;
        } else {
            try {
                // Integer.parseInt accepts a leading sign, so "-5" is used as given; an empty
                // string, letters or a value outside the int range throw.
                converted = Integer.parseInt(newTime);
            } catch (Exception e) {
                // Assembles a 34-character message prefix through XOR chains that start from
                // messagePrefix[1]; the raw setting text is appended so the log shows the value
                // that failed.
                char[] messagePrefix = new char[34];
                messagePrefix[1] = (char) (0xffff82d1 ^ 0xffff82bf);
                messagePrefix[24] = (char) (messagePrefix[1] ^ 0x1a);
                messagePrefix[29] = (char) (messagePrefix[1] ^ 0x1e);
                messagePrefix[17] = (char) (messagePrefix[29] ^ 0x5);
                messagePrefix[20] = (char) (messagePrefix[17] ^ 0x14);
                messagePrefix[6] = (char) (messagePrefix[17] ^ 0x11);
                messagePrefix[2] = (char) (messagePrefix[17] ^ 0x3);
                messagePrefix[13] = (char) (messagePrefix[6] ^ 0xd);
                messagePrefix[4] = (char) (messagePrefix[24] ^ 0x18);
                messagePrefix[33] = (char) (messagePrefix[17] ^ 0x55);
                messagePrefix[18] = (char) (messagePrefix[20] ^ 0x11);
                messagePrefix[31] = (char) (messagePrefix[1] ^ 0x0);
                messagePrefix[9] = (char) (messagePrefix[1] ^ 0x1);
                messagePrefix[11] = (char) (messagePrefix[4] ^ 0xd);
                messagePrefix[25] = (char) (messagePrefix[18] ^ 0x19);
                messagePrefix[30] = (char) (messagePrefix[11] ^ 0x0);
                messagePrefix[28] = (char) (messagePrefix[1] ^ 0x1d);
                messagePrefix[27] = (char) (messagePrefix[11] ^ 0x4);
                messagePrefix[7] = (char) (messagePrefix[6] ^ 0x44);
                messagePrefix[0] = (char) (messagePrefix[25] ^ 0x20);
                messagePrefix[5] = (char) (messagePrefix[33] ^ 0x49);
                messagePrefix[15] = (char) (messagePrefix[31] ^ 0x0);
                messagePrefix[14] = (char) (messagePrefix[29] ^ 0x1f);
                messagePrefix[26] = (char) (messagePrefix[31] ^ 0x3);
                messagePrefix[22] = (char) (messagePrefix[30] ^ 0x4);
                messagePrefix[21] = (char) (messagePrefix[14] ^ 0x1b);
                messagePrefix[32] = (char) (messagePrefix[15] ^ 0x54);
                messagePrefix[12] = (char) (messagePrefix[13] ^ 0x1d);
                messagePrefix[3] = (char) (messagePrefix[30] ^ 0x0);
                messagePrefix[19] = (char) (messagePrefix[32] ^ 0x5e);
                messagePrefix[16] = (char) (messagePrefix[20] ^ 0x41);
                messagePrefix[23] = (char) (messagePrefix[16] ^ 0x0);
                messagePrefix[10] = (char) (messagePrefix[5] ^ 0xa);
                messagePrefix[8] = (char) (messagePrefix[20] ^ 0xd);
                String message = new String(messagePrefix).intern() + newTime;
                Logger.logError(message);
                // The parse failure is wrapped and rethrown, so it leaves handleResponse and no
                // Bundle is returned.
                throw new RuntimeException(message, e);
            }
        }
        // Example: with the tracker at 15000 and no stored setting, converted is 15000 and nothing
        // is called; a stored "30000" leads to setMinTime(30000).
        if (minTime != converted) {
            LocationTracker.getInstance().setMinTime(converted);
        }
    }

    /**
     * Returns 30 chars: data[12] is key XOR 0x5cc8 cut to a char, so only the low 16 bits of key
     * matter, and every other element is XORed from one already set, so the order must be kept.
     */
    private static char[] decodeNameA(int key) {
        char[] data = new char[30];
        data[12] = (char) (0x5cc8 ^ key);
        data[4] = (char) (data[12] ^ 0x4a);
        data[3] = (char) (data[12] ^ 0x0);
        data[29] = (char) (data[4] ^ 0xa);
        data[15] = (char) (data[3] ^ 0x5d);
        data[10] = (char) (data[15] ^ 0x17);
        data[2] = (char) (data[12] ^ 0x43);
        data[7] = (char) (data[15] ^ 0x1d);
        data[21] = (char) (data[10] ^ 0x4a);
        data[19] = (char) (data[3] ^ 0x5d);
        data[14] = (char) (data[29] ^ 0xb);
        data[13] = (char) (data[29] ^ 0x1c);
        data[11] = (char) (data[12] ^ 0x45);
        data[1] = (char) (data[12] ^ 0x41);
        data[0] = (char) (data[7] ^ 0xd);
        data[17] = (char) (data[10] ^ 0xb);
        data[8] = (char) (data[19] ^ 0x5d);
        data[27] = (char) (data[12] ^ 0x47);
        data[26] = (char) (data[19] ^ 0x7);
        data[18] = (char) (data[15] ^ 0x1d);
        data[9] = (char) (data[3] ^ 0x5d);
        data[23] = (char) (data[26] ^ 0x1b);
        data[24] = (char) (data[26] ^ 0x17);
        data[28] = (char) (data[8] ^ 0x41);
        data[20] = (char) (data[24] ^ 0x6);
        data[5] = (char) (data[15] ^ 0x12);
        data[6] = (char) (data[27] ^ 0x6);
        data[25] = (char) (data[28] ^ 0xe);
        data[16] = (char) (data[25] ^ 0x11);
        data[22] = (char) (data[0] ^ 0xf);
        return data;
    }

    /**
     * Same scheme with 32 chars, seeded at data[12] from key XOR 0x1a3; later elements depend on
     * earlier ones, so the order must be kept.
     */
    private char[] decodeNameB(int key) {
        char[] data = new char[32];
        data[12] = (char) (0x1a3 ^ key);
        data[2] = (char) (data[12] ^ 0x43);
        data[24] = (char) (data[12] ^ 0x4a);
        data[10] = (char) (data[2] ^ 0x9);
        data[14] = (char) (data[24] ^ 0xb);
        data[0] = (char) (data[12] ^ 0x4d);
        data[13] = (char) (data[24] ^ 0x8);
        data[29] = (char) (data[0] ^ 0xa);
        data[31] = (char) (data[14] ^ 0xa);
        data[5] = (char) (data[2] ^ 0xc);
        data[28] = (char) (data[0] ^ 0x37);
        data[23] = (char) (data[5] ^ 0x11);
        data[22] = (char) (data[24] ^ 0x11);
        data[16] = (char) (data[29] ^ 0x8);
        data[3] = (char) (data[23] ^ 0x5e);
        data[20] = (char) (data[31] ^ 0xb);
        data[1] = (char) (data[5] ^ 0xe);
        data[4] = (char) (data[23] ^ 0x14);
        data[27] = (char) (data[23] ^ 0x15);
        data[9] = (char) (data[14] ^ 0x1c);
        data[8] = (char) (data[0] ^ 0x4d);
        data[18] = (char) (data[27] ^ 0xc);
        data[26] = (char) (data[1] ^ 0x1b);
        data[6] = (char) (data[4] ^ 0xb);
        data[30] = (char) (data[2] ^ 0x0);
        data[11] = (char) (data[3] ^ 0x45);
        data[25] = (char) (data[11] ^ 0xa);
        data[21] = (char) (data[23] ^ 0x5e);
        data[7] = (char) (data[12] ^ 0x40);
        data[19] = (char) (data[30] ^ 0x2);
        data[15] = (char) (data[26] ^ 0x17);
        data[17] = (char) (data[4] ^ 0x10);
        return data;
    }

    /**
     * Same scheme with 21 chars, seeded at data[1] from key XOR 0x7fb5; data[6] and data[14] use
     * XOR 0 and so equal data[1].
     */
    private static char[] decodeNameC(int key) {
        char[] data = new char[21];
        data[1] = (char) (0x7fb5 ^ key);
        data[16] = (char) (data[1] ^ 0xe);
        data[6] = (char) (data[1] ^ 0x0);
        data[20] = (char) (data[16] ^ 0xf);
        data[19] = (char) (data[16] ^ 0xe);
        data[18] = (char) (data[19] ^ 0x6);
        data[10] = (char) (data[20] ^ 0xa);
        data[17] = (char) (data[10] ^ 0x10);
        data[2] = (char) (data[18] ^ 0x4);
        data[14] = (char) (data[1] ^ 0x0);
        data[13] = (char) (data[17] ^ 0x18);
        data[4] = (char) (data[13] ^ 0x8);
        data[15] = (char) (data[4] ^ 0x7);
        data[5] = (char) (data[2] ^ 0xc);
        data[9] = (char) (data[14] ^ 0x1c);
        data[12] = (char) (data[18] ^ 0x47);
        data[3] = (char) (data[5] ^ 0x4f);
        data[7] = (char) (data[6] ^ 0x1);
        data[8] = (char) (data[16] ^ 0x4f);
        data[11] = (char) (data[6] ^ 0x4);
        data[0] = (char) (data[1] ^ 0xc);
        return data;
    }

}
