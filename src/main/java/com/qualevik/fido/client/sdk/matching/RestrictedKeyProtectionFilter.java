/*
 * Applies an optional hardware key protection requirement, driven by a boolean setting read once
 * in configure. The match step is gated on the AAID list rather than the key protection field.
 * With no AAIDs, or when the setting is off, every authenticator passes. Otherwise, only
 * authenticators with the 0x02 key protection bit are kept. configure must run before matches for
 * the setting to take effect.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.MatchCriteria;

/**
 * Filters authenticators based on the provided key restriction policy setting/option.
 */
public class RestrictedKeyProtectionFilter implements MatchFilter {

    /**
     * Defaults to false, so before configure runs matches accepts every authenticator.
     */
    boolean restricted;

    // Builds an obfuscated string from the given seed
    private char[] decodeText(int seed) {
        // Only cs[22] comes straight from the seed; every other entry is XORed from an entry
        // assigned earlier. The assignment order therefore matters, and the whole 35-char result
        // depends on the seed.
        char[] cs = new char[35];
        cs[22] = (char) (0xffff99b3 ^ seed);
        cs[7] = (char) (cs[22] ^ 6);
        cs[21] = (char) (cs[22] ^ 0x46);
        cs[9] = (char) (cs[7] ^ 0x1d);
        cs[0] = (char) (cs[21] ^ 0x4d);
        cs[27] = (char) (cs[9] ^ 0x12);
        cs[16] = (char) (cs[9] ^ 0);
        cs[23] = (char) (cs[7] ^ 0xf);
        cs[33] = (char) (cs[0] ^ 0xf);
        cs[17] = (char) (cs[9] ^ 7);
        cs[4] = (char) (cs[22] ^ 0xc);
        cs[25] = (char) (cs[21] ^ 0x4a);
        cs[3] = (char) (cs[23] ^ 0x4f);
        cs[1] = (char) (cs[9] ^ 0x1c);
        cs[20] = (char) (cs[27] ^ 4);
        cs[5] = (char) (cs[33] ^ 0xd);
        cs[12] = (char) (cs[5] ^ 0x4f);
        cs[32] = (char) (cs[3] ^ 0x40);
        cs[19] = (char) (cs[17] ^ 6);
        cs[8] = (char) (cs[1] ^ 0x41);
        cs[28] = (char) (cs[3] ^ 0x5c);
        cs[6] = (char) (cs[1] ^ 0);
        cs[14] = (char) (cs[32] ^ 0xb);
        cs[29] = (char) (cs[32] ^ 0xb);
        cs[2] = (char) (cs[14] ^ 8);
        cs[13] = (char) (cs[21] ^ 0x45);
        cs[18] = (char) (cs[33] ^ 3);
        cs[15] = (char) (cs[19] ^ 0xb);
        cs[26] = (char) (cs[32] ^ 0x19);
        cs[30] = (char) (cs[16] ^ 0x5d);
        cs[34] = (char) (cs[18] ^ 0x16);
        cs[10] = (char) (cs[27] ^ 5);
        cs[11] = (char) (cs[9] ^ 0x18);
        cs[31] = (char) (cs[2] ^ 2);
        cs[24] = (char) (cs[2] ^ 0x1f);
        return cs;
    }

    @Override
    public boolean matches(Authenticator authenticator, MatchCriteria matchCriteria, Bundle bundle) {
        boolean match = false;
        // if there are no aaids in policy then nothing to match against
        if (matchCriteria.aaid == null) {
            // The check is on the AAID list, not the key protection field, so criteria without
            // AAIDs always pass here.
            match = true;
        }
        // one or more aaids to match against
        // if not restricted by key protection then allow any authenticators
        else if (!restricted) {
            match = true;
        }
        else {
            // if restricted, authenticator must have KEY_PROTECTION_HARDWARE (0x02) set
            match = ((authenticator.getKeyProtection() & 2) != 0);
        }
        return match;
    }

    @Override
    public void configure(Bundle bundle) {
        // Reads the restriction setting from the settings store
        SettingsStore settings = HandlerRegistry.getHandler();
        // The setting's name is rebuilt from decodeText on each call and interned, so repeated
        // calls share one String instance.
        String propertyName = new String(decodeText(-58 - 1296356932 ^ 0xc8ffb059)).intern();
        // The default value passed to the settings store is built the same way. Each char is XORed
        // from defaultValue[3], so [3] must be set first.
        char[] defaultValue = new char[5];
        defaultValue[3] = (char) (0xffffd1d1 ^ 0xffffd1a2);
        defaultValue[1] = (char) (defaultValue[3] ^ 0x12);
        defaultValue[4] = (char) (defaultValue[1] ^ 4);
        defaultValue[0] = (char) (defaultValue[3] ^ 0x15);
        defaultValue[2] = (char) (defaultValue[1] ^ 0xd);
        // Boolean.parseBoolean returns true only for "true" in any case. Any other stored value,
        // or null, leaves restricted false.
        restricted = Boolean.parseBoolean(settings.getExtensionValue(propertyName, new String(defaultValue).intern()));
    }

}
