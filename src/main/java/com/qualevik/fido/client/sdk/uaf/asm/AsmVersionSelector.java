/*
 * Picks the highest ASM version offered by an authenticator that does not exceed the SDK's first
 * supported version, or returns null when none qualifies.
 */
package com.qualevik.fido.client.sdk.uaf.asm;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.AsmAuthenticatorInfo;
import com.qualevik.fido.client.sdk.model.Version;

public class AsmVersionSelector {

    public static Version selectAsmVersion(AsmAuthenticatorInfo asmAuthenticatorInfo) {
        SdkSession sdkSession = SdkSession.getInstance();
        // Element 0 is the upper bound, so an empty supported-versions array throws an
        // ArrayIndexOutOfBoundsException.
        Version baseVersion = sdkSession.getSupportedVersions()[0];
        Version selectedVersion = null;
        for (Version asmVersion : asmAuthenticatorInfo.asmVersions) {
            int v = asmVersion.compareTo(baseVersion);
            // v < 1 keeps versions that are equal to or below the bound. For example, with a bound
            // of 1.1 and candidates 1.0, 1.2 and 1.1: 1.0 is taken, 1.2 is skipped, and 1.1
            // replaces 1.0.
            if (v < 1) {
                if (selectedVersion == null || asmVersion.compareTo(selectedVersion) > 0) {
                    selectedVersion = asmVersion;
                }
            }
        }
        return selectedVersion;
    }

}
