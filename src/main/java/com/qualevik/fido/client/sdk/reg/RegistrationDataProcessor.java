/*
 * Completes each registration entry in collection order. For each entry it records the
 * authenticator's options against its AAID and encoded key id, and reads one option value into the
 * entry. It then builds key registration data for the appId given at construction, signs that data
 * through the SDK authenticator, and stores the resulting assertion on the entry. A signing
 * failure is rethrown as is, unless an extension setting read from HandlerRegistry parses as true;
 * in that case it is logged and rethrown as a UafProcessingException carrying
 * AUTHENTICATOR_ACCESS_DENIED with the original message. Any exception stops the loop, so earlier
 * entries keep their assertions and later ones get none.
 */
package com.qualevik.fido.client.sdk.reg;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.logging.Logger;

import java.util.Collection;

public class RegistrationDataProcessor implements RegistrationProcessor<EmbeddedAuthenticator> {

    /**
     * Set once by the package-private constructor and passed into every entry's registration data.
     */
    private String appId;

    RegistrationDataProcessor(@NonNull String appId) {
        this.appId = appId;
    }

    // Builds the characters of an encoded string from the given seed
    private char[] buildChars(int seed) {
        // cs[0] is the seed XOR'd with a fixed constant, and every other slot is XOR'd from a slot
        // filled before it. The statement order therefore matters, and a different seed changes
        // every character of the result.
        char[] cs = new char[31];
        cs[0] = (char) (0xffff940b ^ seed);
        cs[14] = (char) (cs[0] ^ 0x1b);
        cs[7] = (char) (cs[0] ^ 0xd);
        cs[6] = (char) (cs[0] ^ 0xc);
        cs[12] = (char) (cs[0] ^ 0x4d);
        cs[24] = (char) (cs[14] ^ 0x17);
        cs[13] = (char) (cs[24] ^ 0xa);
        cs[27] = (char) (cs[14] ^ 0x17);
        cs[8] = (char) (cs[6] ^ 0x41);
        cs[9] = (char) (cs[27] ^ 0x1c);
        cs[25] = (char) (cs[8] ^ 0x5c);
        cs[10] = (char) (cs[8] ^ 0x4a);
        cs[30] = (char) (cs[8] ^ 0x5d);
        cs[29] = (char) (cs[24] ^ 0xa);
        cs[11] = (char) (cs[30] ^ 0x18);
        cs[26] = (char) (cs[0] ^ 0x20);
        cs[20] = (char) (cs[9] ^ 0x17);
        cs[22] = (char) (cs[7] ^ 0x1c);
        cs[23] = (char) (cs[24] ^ 0x1d);
        cs[5] = (char) (cs[12] ^ 0x4f);
        cs[16] = (char) (cs[11] ^ 0xe);
        cs[28] = (char) (cs[8] ^ 0x4a);
        cs[18] = (char) (cs[30] ^ 0x17);
        cs[4] = (char) (cs[24] ^ 0xb);
        cs[17] = (char) (cs[20] ^ 0xa);
        cs[2] = (char) (cs[14] ^ 0x15);
        cs[3] = (char) (cs[24] ^ 0x41);
        cs[21] = (char) (cs[23] ^ 0x37);
        cs[19] = (char) (cs[2] ^ 8);
        cs[1] = (char) (cs[19] ^ 0xa);
        cs[15] = (char) (cs[20] ^ 0x10);
        return cs;
    }

    @Override
    public void registerAll(Collection<RegistrationEntry<EmbeddedAuthenticator>> registrations) throws Exception {

        for (RegistrationEntry<EmbeddedAuthenticator> registration : registrations) {

            // The entry's handle yields the embedded authenticator, which supplies both the AAID
            // and the SDK authenticator that holds the options and does the signing.
            EmbeddedAuthenticator authenticator = registration.entry.getAuthResult();

            // Store the authenticator settings for the registered key
            String regAAID = authenticator.getAuthenticator().getAaid();

            // The key id is UAF-encoded only for this extension lookup; the calls below pass it as
            // new String(keyId), which decodes with the platform default charset.
            HandlerRegistry.getHandler().setAaidExtensions(regAAID, UafMessageUtils.uafEncodeKeyId(registration.keyId), authenticator.getSdkAuthenticator().getOptions());

            Bundle allKeys = authenticator.getSdkAuthenticator().getOptions();
            // The setting key is assembled from XOR'd character values, starting from cs[9].
            // Bundle.getString gives null when the options have no such key, and that null then
            // flows into the registration data and signData.
            char[] cs = new char[12];
            cs[9] = (char) (0xffffdf06 ^ 0xffffdf7f);
            cs[7] = (char) (cs[9] ^ 0x1c);
            cs[10] = (char) (cs[9] ^ 9);
            cs[11] = (char) (cs[10] ^ 0x15);
            cs[0] = (char) (cs[9] ^ 0x12);
            cs[3] = (char) (cs[10] ^ 0x23);
            cs[4] = (char) (cs[10] ^ 4);
            cs[5] = (char) (cs[4] ^ 0x1b);
            cs[6] = (char) (cs[3] ^ 0x21);
            cs[2] = (char) (cs[6] ^ 0xb);
            cs[1] = (char) (cs[4] ^ 0x11);
            cs[8] = (char) (cs[1] ^ 0x31);
            String settingKey = new String(cs).intern();
            // Kept on the entry so the same value is used for building the data and for signing.
            registration.bundleValue = allKeys.getString(settingKey);

            // These raw bytes are both the input to signData and part of the final assertion, so
            // the same array has to reach both steps.
            byte authDataRaw[] = RegistrationAssertionBuilder.createKeyRegistrationData(authenticator, appId, new String(registration.keyId),
                    registration.bundleValue);

            byte[] signature;

            // Sign the registration data
            try {
                signature = authenticator.getSdkAuthenticator().signData(new String(registration.keyId), registration.bundleValue, authDataRaw);

            } catch (Exception e) {

                // settingName and the five-character key built below identify the extension whose
                // value decides how a signing failure is reported.
                char[] cs1 = buildChars(1580847067 - -550356085 + 24);
                String settingName = new String(cs1).intern();
                char[] cs2 = new char[5];
                cs2[1] = (char) (0xffff8490 ^ 0xffff84f1);
                cs2[0] = (char) (cs2[1] ^ 7);
                cs2[3] = (char) (cs2[0] ^ 0x15);
                cs2[4] = (char) (cs2[0] ^ 3);
                cs2[2] = (char) (cs2[0] ^ 0xa);
                // Boolean.parseBoolean returns true only for "true" in any letter case; null or
                // any other value rethrows the original exception.
                if (!Boolean.parseBoolean(HandlerRegistry.getHandler().getExtensionValue(settingName, new String(cs2).intern()))) {

                    // registerAll declares throws Exception, so checked exceptions from signData
                    // pass through unchanged.
                    throw e;

                } else {

                    char[] cs3 = new char[24];
                    cs3[10] = (char) (0x433a ^ 0x4349);
                    cs3[0] = (char) (cs3[10] ^ 0x35);
                    cs3[8] = (char) (cs3[10] ^ 0x1c);
                    cs3[1] = (char) (cs3[0] ^ 0x27);
                    cs3[20] = (char) (cs3[1] ^ 0x15);
                    cs3[4] = (char) (cs3[0] ^ 0x23);
                    cs3[22] = (char) (cs3[20] ^ 0x1b);
                    cs3[21] = (char) (cs3[4] ^ 0xc);
                    cs3[12] = (char) (cs3[22] ^ 8);
                    cs3[23] = (char) (cs3[21] ^ 7);
                    cs3[6] = (char) (cs3[0] ^ 0x66);
                    cs3[18] = (char) (cs3[4] ^ 0);
                    cs3[3] = (char) (cs3[1] ^ 0xd);
                    cs3[15] = (char) (cs3[3] ^ 0xd);
                    cs3[19] = (char) (cs3[10] ^ 1);
                    cs3[7] = (char) (cs3[6] ^ 0x54);
                    cs3[17] = (char) (cs3[3] ^ 0x1f);
                    cs3[2] = (char) (cs3[12] ^ 0xe);
                    cs3[11] = (char) (cs3[18] ^ 0xc);
                    cs3[14] = (char) (cs3[23] ^ 0x4e);
                    cs3[9] = (char) (cs3[2] ^ 0x49);
                    cs3[5] = (char) (cs3[10] ^ 0x17);
                    cs3[13] = (char) (cs3[7] ^ 0x1a);
                    cs3[16] = (char) (cs3[4] ^ 0x16);
                    // Logs a fixed message and then the stack trace, because the converted
                    // exception below keeps only the original message.
                    Logger.logError(new String(cs3).intern());
                    Logger.logError(Logger.getStackTrace(e));

                    //generate UAF exception
                    throw new UafProcessingException(new Error(Error.AUTHENTICATOR_ACCESS_DENIED.getCode(), e.getMessage()));
                }

            }

            //build response data
            registration.assertion = RegistrationAssertionBuilder.createRegistrationAssertion(
                    authDataRaw, signature, null,
                    HandlerRegistry.getHandler().getAaidExtensions(authenticator.getAuthenticator().getAaid()));

        }
    }
}
