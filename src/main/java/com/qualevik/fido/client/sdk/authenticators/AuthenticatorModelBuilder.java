/*
 * Turns each authenticator that AuthenticatorRegistry reports as supported into a UAF metadata
 * model and registers the models the SDK accepts with the client-side stores.
 * registerAuthenticators is the entry point. It registers one EmbeddedOperationFactory with
 * ClientRegistry, then passes each supported factor's Authenticator through registerAuthenticator.
 * That method calls buildAuthenticatorModel, which fills the model through helper mappings for the
 * AAID, algorithm, user verification, protections, display, icon and extensions, and keeps only
 * models whose AAID the SDK initializer accepts. Apart from one empty content type, the fixed text
 * the class uses is assembled at runtime from character arrays filled by chains of XOR operations
 * rather than written as literals.
 */
package com.qualevik.fido.client.sdk.authenticators;

import android.graphics.Bitmap;
import android.util.Base64;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.DisplayPNGCharacteristicsDescriptor;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.tlv.TlvTag;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorRegistry;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.List;

/**
 * Holds no fields, so each call works only from its arguments and from the shared objects reached
 * through static accessors (SdkSession, ClientRegistry, AuthenticatorStore, HandlerRegistry).
 * buildAaid, getSupportedExtensionIds, buildAuthenticatorModel and readBooleanSetting are
 * protected and called through this, so a subclass that overrides them changes what
 * registerAuthenticators registers.
 */
public class AuthenticatorModelBuilder {

    /**
     * Produces the model's icon text. The authenticator's bitmap is compressed to PNG in memory,
     * the bytes are Base64-encoded, and that text is passed as argument 0 to a 25-character
     * MessageFormat pattern assembled below. getIcon() must return a bitmap, because compress is
     * called on its result directly and a null would throw NullPointerException.
     */
    private String encodeIcon(Authenticator authenticator) {

        // Base64 encode the image
        String icon;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format. The stream
        // holds only memory and needs no closing before toByteArray copies its contents out.
        authenticator.getIcon().compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        byte[] imageBytes = byteStream.toByteArray();

        // NO_WRAP keeps the Base64 output on a single line with no newline characters, so the
        // image can sit inside one string value. Placing it in an Object array makes it
        // MessageFormat argument index 0.
        Object[] object = new Object[]{Base64.encodeToString(imageBytes, Base64.NO_WRAP)};
        // Entry 0 is seeded from a constant XOR, and every other entry derives from entries set
        // before it. The order of these assignments matters: a line that read an index not yet
        // assigned would pick up the zero char instead.
        char[] formatChars = new char[25];
        formatChars[0] = (char) (35561 ^ 35469);
        formatChars[5] = (char) (formatChars[0] ^ 13);
        formatChars[23] = (char) (formatChars[5] ^ 89);
        formatChars[2] = (char) (formatChars[23] ^ 68);
        formatChars[3] = (char) (formatChars[2] ^ 21);
        formatChars[14] = (char) (formatChars[0] ^ 95);
        formatChars[21] = (char) (formatChars[3] ^ 77);
        formatChars[9] = (char) (formatChars[21] ^ 73);
        formatChars[4] = (char) (formatChars[23] ^ 10);
        formatChars[12] = (char) (formatChars[4] ^ 84);
        formatChars[20] = (char) (formatChars[21] ^ 24);
        formatChars[19] = (char) (formatChars[20] ^ 2);
        formatChars[17] = (char) (formatChars[19] ^ 69);
        formatChars[18] = (char) (formatChars[5] ^ 12);
        formatChars[24] = (char) (formatChars[3] ^ 28);
        formatChars[6] = (char) (formatChars[2] ^ 25);
        formatChars[16] = (char) (formatChars[0] ^ 5);
        formatChars[22] = (char) (formatChars[2] ^ 15);
        formatChars[8] = (char) (formatChars[3] ^ 6);
        formatChars[10] = (char) (formatChars[21] ^ 3);
        formatChars[15] = (char) (formatChars[6] ^ 15);
        formatChars[7] = (char) (formatChars[2] ^ 21);
        formatChars[1] = (char) (formatChars[8] ^ 6);
        formatChars[11] = (char) (formatChars[4] ^ 74);
        formatChars[13] = (char) (formatChars[1] ^ 6);
        // intern returns the pooled canonical instance, so repeated calls share one String object
        // for the pattern instead of keeping separate copies.
        String format = new String(formatChars).intern();
        // MessageFormat treats single quotes and braces in its pattern as syntax. Editing the
        // characters above can therefore change how argument 0 is inserted, not just the text
        // around it.
        icon = MessageFormat.format(format, object);

        return icon;
    }

    /**
     * Builds a 41-character array. Entry 35 is seeded from 26250 XOR the argument, and every other
     * entry chains from it by fixed XORs, so each entry equals entry 35 XOR some constant.
     * Changing the argument's low bits therefore shifts every character by the same XOR
     * difference. Only the low 16 bits survive the char cast, so two arguments that differ only
     * above bit 15 give identical text.
     */
    private char[] buildMaskedChars(int maskedInt) {
        char[] chars = new char[41];
        // The XOR is evaluated as an int and then narrowed to char; this narrowing is where the
        // upper 16 bits of maskedInt are dropped.
        chars[35] = (char) (26250 ^ maskedInt);
        chars[6] = (char) (chars[35] ^ 12);
        chars[5] = (char) (chars[6] ^ 14);
        chars[4] = (char) (chars[5] ^ 5);
        chars[0] = (char) (chars[4] ^ 7);
        chars[9] = (char) (chars[5] ^ 18);
        chars[39] = (char) (chars[35] ^ 23);
        chars[36] = (char) (chars[35] ^ 6);
        chars[37] = (char) (chars[9] ^ 50);
        // XOR with 0 copies entry 35, so indices 24 and 35 always hold the same character whatever
        // the argument is.
        chars[24] = (char) (chars[35] ^ 0);
        chars[8] = (char) (chars[37] ^ 111);
        chars[10] = (char) (chars[9] ^ 23);
        chars[1] = (char) (chars[24] ^ 12);
        chars[22] = (char) (chars[8] ^ 93);
        chars[11] = (char) (chars[37] ^ 42);
        chars[32] = (char) (chars[24] ^ 6);
        chars[7] = (char) (chars[36] ^ 11);
        chars[29] = (char) (chars[7] ^ 33);
        chars[13] = (char) (chars[36] ^ 4);
        chars[3] = (char) (chars[5] ^ 79);
        chars[19] = (char) (chars[0] ^ 17);
        chars[2] = (char) (chars[24] ^ 14);
        chars[33] = (char) (chars[10] ^ 18);
        chars[26] = (char) (chars[24] ^ 10);
        chars[12] = (char) (chars[10] ^ 74);
        chars[20] = (char) (chars[13] ^ 0);
        chars[30] = (char) (chars[35] ^ 13);
        chars[27] = (char) (chars[5] ^ 14);
        chars[16] = (char) (chars[22] ^ 28);
        chars[25] = (char) (chars[1] ^ 27);
        chars[23] = (char) (chars[6] ^ 14);
        chars[21] = (char) (chars[16] ^ 1);
        chars[15] = (char) (chars[37] ^ 45);
        chars[34] = (char) (chars[1] ^ 6);
        chars[38] = (char) (chars[35] ^ 22);
        chars[40] = (char) (chars[9] ^ 27);
        chars[31] = (char) (chars[24] ^ 39);
        chars[14] = (char) (chars[30] ^ 2);
        chars[28] = (char) (chars[0] ^ 13);
        chars[18] = (char) (chars[37] ^ 21);
        chars[17] = (char) (chars[5] ^ 22);
        return chars;
    }

    /**
     * Uses the same scheme at 17 characters. Index 7 is seeded from 40023 XOR the argument, every
     * other entry is index 7 XOR a fixed constant reached through the chain, and only the
     * argument's low 16 bits matter.
     */
    private char[] buildCharsFromInt(int maskedInt) {
        char[] chars = new char[17];
        chars[7] = (char) (40023 ^ maskedInt);
        chars[10] = (char) (chars[7] ^ 10);
        chars[14] = (char) (chars[10] ^ 11);
        chars[5] = (char) (chars[14] ^ 14);
        chars[8] = (char) (chars[10] ^ 74);
        chars[13] = (char) (chars[10] ^ 11);
        // Indices 3 and 8 are both index 10 XOR 74, so they always match. Likewise 13 and 14 are
        // both index 10 XOR 11, and index 6 copies 13, so those three positions always agree.
        chars[3] = (char) (chars[10] ^ 74);
        chars[9] = (char) (chars[5] ^ 18);
        chars[11] = (char) (chars[13] ^ 4);
        chars[1] = (char) (chars[11] ^ 4);
        chars[4] = (char) (chars[8] ^ 74);
        chars[2] = (char) (chars[14] ^ 2);
        chars[0] = (char) (chars[10] ^ 7);
        chars[12] = (char) (chars[11] ^ 69);
        chars[15] = (char) (chars[8] ^ 90);
        chars[6] = (char) (chars[13] ^ 0);
        chars[16] = (char) (chars[2] ^ 29);
        return chars;
    }

    /**
     * Builds the model for one factor's authenticator and registers it only if SdkSession's
     * initializer reports its AAID as supported. On success, one AuthenticatorHandle goes into
     * both the given factory and the AuthenticatorStore. On rejection, a warning naming the AAID
     * is logged and nothing is stored. An exception from buildAuthenticatorModel, such as one for
     * an unmapped factor or protection value, escapes before the support check is made.
     */
    private void registerAuthenticator(Authenticator.Factor factor, Authenticator authenticator, EmbeddedOperationFactory helper) {
        com.qualevik.fido.client.sdk.model.Authenticator authenticatorModel = buildAuthenticatorModel(authenticator, factor);

        // Only the AAID is consulted here. Title, algorithm and the other model fields have no
        // effect on whether the authenticator is kept.
        if (SdkSession.getInstance().getInitializer().isSupported(authenticatorModel.getAaid())) {
            // Characters are set in a scattered order, and each line reads only indices assigned
            // earlier. Reordering these lines could leave a character as the zero char.
            char[] messageChars = new char[37];
            messageChars[31] = (char) (22673 ^ 22705);
            messageChars[30] = (char) (messageChars[31] ^ 72);
            messageChars[35] = (char) (messageChars[30] ^ 44);
            messageChars[32] = (char) (messageChars[31] ^ 97);
            messageChars[18] = (char) (messageChars[30] ^ 6);
            messageChars[20] = (char) (messageChars[35] ^ 45);
            messageChars[24] = (char) (messageChars[30] ^ 7);
            messageChars[1] = (char) (messageChars[35] ^ 32);
            messageChars[7] = (char) (messageChars[24] ^ 10);
            messageChars[8] = (char) (messageChars[30] ^ 12);
            messageChars[25] = (char) (messageChars[32] ^ 51);
            messageChars[6] = (char) (messageChars[20] ^ 11);
            messageChars[33] = (char) (messageChars[25] ^ 51);
            messageChars[23] = (char) (messageChars[1] ^ 16);
            messageChars[36] = (char) (messageChars[8] ^ 68);
            messageChars[29] = (char) (messageChars[30] ^ 28);
            messageChars[2] = (char) (messageChars[7] ^ 1);
            messageChars[9] = (char) (messageChars[25] ^ 22);
            messageChars[14] = (char) (messageChars[8] ^ 17);
            messageChars[0] = (char) (messageChars[2] ^ 37);
            messageChars[19] = (char) (messageChars[32] ^ 53);
            messageChars[3] = (char) (messageChars[25] ^ 82);
            messageChars[22] = (char) (messageChars[35] ^ 37);
            messageChars[15] = (char) (messageChars[32] ^ 53);
            messageChars[28] = (char) (messageChars[35] ^ 45);
            messageChars[26] = (char) (messageChars[36] ^ 0);
            messageChars[27] = (char) (messageChars[28] ^ 30);
            messageChars[4] = (char) (messageChars[33] ^ 36);
            messageChars[11] = (char) (messageChars[29] ^ 16);
            messageChars[13] = (char) (messageChars[22] ^ 0);
            messageChars[17] = (char) (messageChars[33] ^ 36);
            messageChars[21] = (char) (messageChars[11] ^ 7);
            messageChars[16] = (char) (messageChars[28] ^ 1);
            messageChars[12] = (char) (messageChars[30] ^ 72);
            messageChars[5] = (char) (messageChars[3] ^ 77);
            messageChars[10] = (char) (messageChars[8] ^ 1);
            messageChars[34] = (char) (messageChars[0] ^ 8);

            // The prefix and suffix are concatenated around the AAID, so the debug line names the
            // authenticator that was accepted.
            String messagePrefix = new String(messageChars).intern();
            String aaid = authenticatorModel.getAaid();
            char[] suffixChars = new char[16];
            suffixChars[9] = (char) (3127 ^ 3154);
            suffixChars[4] = (char) (suffixChars[9] ^ 17);
            suffixChars[6] = (char) (suffixChars[4] ^ 17);
            suffixChars[5] = (char) (suffixChars[6] ^ 13);
            suffixChars[11] = (char) (suffixChars[4] ^ 29);
            suffixChars[0] = (char) (suffixChars[4] ^ 84);
            suffixChars[10] = (char) (suffixChars[9] ^ 2);
            suffixChars[2] = (char) (suffixChars[0] ^ 79);
            suffixChars[12] = (char) (suffixChars[4] ^ 7);
            suffixChars[13] = (char) (suffixChars[12] ^ 7);
            suffixChars[15] = (char) (suffixChars[0] ^ 89);
            suffixChars[3] = (char) (suffixChars[0] ^ 0);
            suffixChars[8] = (char) (suffixChars[5] ^ 26);
            suffixChars[7] = (char) (suffixChars[11] ^ 73);
            suffixChars[14] = (char) (suffixChars[3] ^ 82);
            suffixChars[1] = (char) (suffixChars[4] ^ 0);
            String messageSuffix = new String(suffixChars).intern();
            Logger.logDebug(messagePrefix + aaid + messageSuffix);

            // EmbeddedAuthenticator pairs the metadata model with the live Authenticator. The
            // handle is constructed with the same factory that receives it on the next line.
            EmbeddedAuthenticator authenticatorBinding = new EmbeddedAuthenticator(authenticatorModel, authenticator);
            AuthenticatorHandle authenticatorHandle = new AuthenticatorHandle<>(helper, authenticatorBinding);
            // The factory is updated before the global store. If the store call throws, the
            // factory already holds the entry.
            helper.addEntry(authenticatorHandle);
            AuthenticatorStore.getInstance().addEntry(authenticatorHandle);
        } else {
            // Built only in the rejection branch, so the warning text is assembled only when an
            // AAID is turned down.
            char[] messageChars = new char[33];
            messageChars[0] = (char) (10806 ^ 10867);
            messageChars[7] = (char) (messageChars[0] ^ 33);
            messageChars[16] = (char) (messageChars[7] ^ 13);
            messageChars[11] = (char) (messageChars[16] ^ 29);
            messageChars[21] = (char) (messageChars[7] ^ 22);
            messageChars[27] = (char) (messageChars[16] ^ 73);
            messageChars[14] = (char) (messageChars[0] ^ 43);
            messageChars[32] = (char) (messageChars[0] ^ 101);
            messageChars[2] = (char) (messageChars[32] ^ 66);
            messageChars[6] = (char) (messageChars[16] ^ 12);
            messageChars[29] = (char) (messageChars[11] ^ 53);
            messageChars[22] = (char) (messageChars[16] ^ 73);
            messageChars[13] = (char) (messageChars[27] ^ 69);
            messageChars[3] = (char) (messageChars[14] ^ 11);
            messageChars[17] = (char) (messageChars[16] ^ 10);
            messageChars[8] = (char) (messageChars[16] ^ 73);
            messageChars[24] = (char) (messageChars[14] ^ 7);
            messageChars[1] = (char) (messageChars[11] ^ 25);
            messageChars[30] = (char) (messageChars[27] ^ 105);
            messageChars[10] = (char) (messageChars[16] ^ 28);
            messageChars[31] = (char) (messageChars[13] ^ 33);
            messageChars[28] = (char) (messageChars[24] ^ 40);
            messageChars[23] = (char) (messageChars[28] ^ 54);
            messageChars[26] = (char) (messageChars[21] ^ 26);
            messageChars[20] = (char) (messageChars[0] ^ 42);
            messageChars[9] = (char) (messageChars[3] ^ 4);
            messageChars[18] = (char) (messageChars[24] ^ 8);
            messageChars[5] = (char) (messageChars[6] ^ 1);
            messageChars[15] = (char) (messageChars[0] ^ 49);
            messageChars[25] = (char) (messageChars[6] ^ 17);
            messageChars[19] = (char) (messageChars[7] ^ 16);
            messageChars[4] = (char) (messageChars[11] ^ 16);
            messageChars[12] = (char) (messageChars[19] ^ 28);
            String messagePrefix = new String(messageChars).intern();
            String aaid = authenticatorModel.getAaid();
            char[] suffixChars = new char[17];
            suffixChars[4] = (char) (45969 ^ 46047);
            suffixChars[6] = (char) (suffixChars[4] ^ 26);
            suffixChars[3] = (char) (suffixChars[4] ^ 110);
            suffixChars[5] = (char) (suffixChars[3] ^ 111);
            suffixChars[9] = (char) (suffixChars[3] ^ 73);
            suffixChars[16] = (char) (suffixChars[9] ^ 71);
            suffixChars[2] = (char) (suffixChars[9] ^ 26);
            suffixChars[11] = (char) (suffixChars[3] ^ 69);
            suffixChars[8] = (char) (suffixChars[4] ^ 34);
            suffixChars[14] = (char) (suffixChars[8] ^ 9);
            suffixChars[0] = (char) (suffixChars[8] ^ 76);
            suffixChars[1] = (char) (suffixChars[8] ^ 5);
            suffixChars[10] = (char) (suffixChars[6] ^ 55);
            suffixChars[12] = (char) (suffixChars[6] ^ 58);
            suffixChars[15] = (char) (suffixChars[4] ^ 42);
            suffixChars[7] = (char) (suffixChars[5] ^ 111);
            suffixChars[13] = (char) (suffixChars[0] ^ 83);
            String messageSuffix = new String(suffixChars).intern();
            // A rejection is logged at warn level rather than thrown, so the loop in
            // registerAuthenticators carries on with the next factor.
            Logger.logWarn(messagePrefix + aaid + messageSuffix);
        }
    }

    /**
     * Maps a factor to the single user-verification flag bit it implies. A factor without a case
     * reaches default and throws a RuntimeException whose message ends with the factor's string
     * form. A null factor throws NullPointerException from the switch itself.
     */
    private long toUserVerification(Authenticator.Factor factor) {
        // Every non-throwing branch overwrites this value, so 0 is never returned.
        long result = 0;
        // Switching on an enum compares constants. A newly added Factor constant therefore
        // compiles here but throws at runtime until it gets a case.
        switch (factor) {
            case FINGERPRINT:
                result = 0x00000002; // USER_VERIFY_FINGERPRINT
                break;
            case FACE:
                result = 0x00000010; // USER_VERIFY_FACEPRINT
                break;
            case PATTERN:
                result = 0x00000080; // USER_VERIFY_PATTERN
                break;
            // OTP and SILENT map to the same flag, so the user-verification field alone cannot
            // tell these factors apart. They differ in buildAaid, in the extension list, and in
            // the tcDisplay rule of buildAuthenticatorModel.
            case OTP:
                result = 0x00000200; // USER_VERIFY_NONE
                break;
            case PASSCODE:
                result = 0x00000004; // USER_VERIFY_PASSCODE
                break;
            case VOICE:
                result = 0x00000008; // USER_VERIFY_VOICEPRINT
                break;
            case SILENT:
                result = 0x00000200; // USER_VERIFY_NONE
                break;
            case EYE:
                result = 0x00000040; // USER_VERIFY_EYEPRINT
                break;
            case HAND:
                result = 0x00000100; // USER_VERIFY_HANDPRINT
                break;
            default:
                // The error text is built only when the default branch is reached, so the normal
                // mapping path allocates no message.
                char[] messageChars = new char[42];
                messageChars[40] = (char) (4311 ^ 4333);
                messageChars[34] = (char) (messageChars[40] ^ 92);
                messageChars[11] = (char) (messageChars[34] ^ 15);
                messageChars[25] = (char) (messageChars[11] ^ 7);
                messageChars[19] = (char) (messageChars[25] ^ 78);
                messageChars[24] = (char) (messageChars[34] ^ 3);
                messageChars[37] = (char) (messageChars[11] ^ 29);
                messageChars[10] = (char) (messageChars[24] ^ 69);
                messageChars[22] = (char) (messageChars[34] ^ 18);
                messageChars[0] = (char) (messageChars[25] ^ 59);
                messageChars[12] = (char) (messageChars[25] ^ 0);
                messageChars[39] = (char) (messageChars[10] ^ 82);
                messageChars[4] = (char) (messageChars[10] ^ 80);
                messageChars[3] = (char) (messageChars[4] ^ 8);
                messageChars[41] = (char) (messageChars[11] ^ 73);
                messageChars[9] = (char) (messageChars[41] ^ 68);
                messageChars[8] = (char) (messageChars[10] ^ 69);
                messageChars[5] = (char) (messageChars[41] ^ 69);
                messageChars[2] = (char) (messageChars[9] ^ 1);
                messageChars[1] = (char) (messageChars[4] ^ 30);
                messageChars[26] = (char) (messageChars[19] ^ 84);
                messageChars[6] = (char) (messageChars[12] ^ 13);
                messageChars[18] = (char) (messageChars[11] ^ 5);
                messageChars[31] = (char) (messageChars[6] ^ 12);
                messageChars[7] = (char) (messageChars[19] ^ 84);
                messageChars[32] = (char) (messageChars[1] ^ 28);
                messageChars[36] = (char) (messageChars[2] ^ 6);
                messageChars[28] = (char) (messageChars[24] ^ 6);
                messageChars[33] = (char) (messageChars[32] ^ 82);
                messageChars[21] = (char) (messageChars[2] ^ 16);
                messageChars[23] = (char) (messageChars[40] ^ 82);
                messageChars[27] = (char) (messageChars[25] ^ 7);
                messageChars[30] = (char) (messageChars[26] ^ 0);
                messageChars[38] = (char) (messageChars[4] ^ 31);
                messageChars[13] = (char) (messageChars[27] ^ 29);
                messageChars[35] = (char) (messageChars[31] ^ 14);
                messageChars[14] = (char) (messageChars[19] ^ 69);
                messageChars[15] = (char) (messageChars[24] ^ 23);
                messageChars[17] = (char) (messageChars[3] ^ 25);
                messageChars[16] = (char) (messageChars[24] ^ 11);
                messageChars[20] = (char) (messageChars[38] ^ 14);
                messageChars[29] = (char) (messageChars[14] ^ 4);
                // Concatenating the enum calls its toString. The message is therefore the fixed
                // text followed by the unhandled constant's string form.
                String message = new String(messageChars).intern() + factor;
                throw new RuntimeException(message);
        }
        return result;
    }

    /**
     * Chooses the algorithm number for an authenticator by its id. The id's hashCode narrows the
     * choice to one of two known ids, and equals then confirms it. Match 0 yields 8, match 1
     * yields 2, and any other id throws a RuntimeException naming it. A null id throws
     * NullPointerException at hashCode.
     */
    private short getAuthenticationAlgorithm(Authenticator authenticator) {

        String id = authenticator.getId();
        int hashCode = id.hashCode();
        int match;
        // The hash comparison is only a fast filter. Different strings can share a hash, which is
        // why an equals check follows inside each branch.
        if (hashCode == -280290445) {
            char[] firstIdChars = new char[13];
            firstIdChars[6] = (char) (3203 ^ 3316);
            firstIdChars[12] = (char) (firstIdChars[6] ^ 54);
            firstIdChars[9] = (char) (firstIdChars[6] ^ 31);
            firstIdChars[3] = (char) (firstIdChars[12] ^ 115);
            firstIdChars[8] = (char) (firstIdChars[6] ^ 3);
            firstIdChars[5] = (char) (firstIdChars[9] ^ 94);
            firstIdChars[11] = (char) (firstIdChars[5] ^ 101);
            firstIdChars[2] = (char) (firstIdChars[8] ^ 53);
            firstIdChars[10] = (char) (firstIdChars[12] ^ 19);
            firstIdChars[1] = (char) (firstIdChars[12] ^ 9);
            firstIdChars[4] = (char) (firstIdChars[12] ^ 116);
            firstIdChars[7] = (char) (firstIdChars[9] ^ 1);
            firstIdChars[0] = (char) (firstIdChars[1] ^ 27);
            // The match is decided by equality with the rebuilt string. If these characters are
            // ever changed, the hash constant on the if must change to match, or the new id can
            // never reach this branch.
            match = id.equals(new String(firstIdChars).intern()) ? 0 : -1;
        } else if (hashCode == 1211345095) {
            char[] secondIdChars = new char[15];
            secondIdChars[2] = (char) (24768 ^ 24705);
            secondIdChars[0] = (char) (secondIdChars[2] ^ 18);
            secondIdChars[9] = (char) (secondIdChars[0] ^ 59);
            secondIdChars[1] = (char) (secondIdChars[9] ^ 32);
            secondIdChars[12] = (char) (secondIdChars[0] ^ 23);
            secondIdChars[14] = (char) (secondIdChars[12] ^ 5);
            secondIdChars[4] = (char) (secondIdChars[2] ^ 116);
            secondIdChars[11] = (char) (secondIdChars[9] ^ 43);
            secondIdChars[10] = (char) (secondIdChars[11] ^ 6);
            secondIdChars[6] = (char) (secondIdChars[4] ^ 66);
            secondIdChars[8] = (char) (secondIdChars[14] ^ 53);
            secondIdChars[3] = (char) (secondIdChars[14] ^ 115);
            secondIdChars[5] = (char) (secondIdChars[8] ^ 66);
            secondIdChars[13] = (char) (secondIdChars[8] ^ 39);
            secondIdChars[7] = (char) (secondIdChars[4] ^ 92);
            // Maps to 1 only on exact equality. An id that shares the hash but differs in text
            // falls to -1 and is treated like an unknown id.
            match = id.equals(new String(secondIdChars).intern()) ? 1 : -1;
        } else {
            match = -1;
        }

        // result is definitely assigned on both non-throwing paths, so the return compiles without
        // an initializer.
        short result;
        switch (match) {
            case 0:
                // Worked path: an id equal to the first rebuilt string has hash -280290445, so it
                // enters the first branch, passes equals, sets match to 0 and returns 8.
                result = 8;
                break;
            case 1:
                result = 2;
                break;
            default:
                // Built only on failure, with the id that failed to match concatenated after it.
                char[] messageChars = new char[55];
                messageChars[16] = (char) (47847 ^ 47753);
                messageChars[0] = (char) (messageChars[16] ^ 59);
                messageChars[49] = (char) (messageChars[0] ^ 60);
                messageChars[47] = (char) (messageChars[16] ^ 1);
                messageChars[54] = (char) (messageChars[47] ^ 79);
                messageChars[17] = (char) (messageChars[49] ^ 8);
                messageChars[29] = (char) (messageChars[49] ^ 8);
                messageChars[30] = (char) (messageChars[16] ^ 26);
                messageChars[45] = (char) (messageChars[47] ^ 3);
                messageChars[12] = (char) (messageChars[16] ^ 0);
                messageChars[22] = (char) (messageChars[17] ^ 21);
                messageChars[21] = (char) (messageChars[0] ^ 32);
                messageChars[14] = (char) (messageChars[0] ^ 48);
                messageChars[51] = (char) (messageChars[30] ^ 28);
                messageChars[40] = (char) (messageChars[22] ^ 1);
                messageChars[4] = (char) (messageChars[21] ^ 5);
                messageChars[31] = (char) (messageChars[40] ^ 26);
                messageChars[20] = (char) (messageChars[51] ^ 9);
                messageChars[34] = (char) (messageChars[30] ^ 7);
                messageChars[36] = (char) (messageChars[21] ^ 18);
                messageChars[6] = (char) (messageChars[36] ^ 4);
                messageChars[37] = (char) (messageChars[4] ^ 30);
                messageChars[27] = (char) (messageChars[49] ^ 0);
                messageChars[10] = (char) (messageChars[54] ^ 0);
                messageChars[24] = (char) (messageChars[14] ^ 0);
                messageChars[23] = (char) (messageChars[14] ^ 13);
                messageChars[26] = (char) (messageChars[20] ^ 21);
                messageChars[44] = (char) (messageChars[22] ^ 21);
                messageChars[41] = (char) (messageChars[16] ^ 28);
                messageChars[1] = (char) (messageChars[41] ^ 28);
                messageChars[46] = (char) (messageChars[29] ^ 6);
                messageChars[48] = (char) (messageChars[45] ^ 30);
                messageChars[35] = (char) (messageChars[48] ^ 27);
                messageChars[18] = (char) (messageChars[48] ^ 30);
                messageChars[8] = (char) (messageChars[23] ^ 13);
                messageChars[2] = (char) (messageChars[16] ^ 11);
                messageChars[50] = (char) (messageChars[54] ^ 84);
                messageChars[19] = (char) (messageChars[14] ^ 69);
                messageChars[43] = (char) (messageChars[0] ^ 117);
                messageChars[32] = (char) (messageChars[19] ^ 82);
                messageChars[53] = (char) (messageChars[22] ^ 78);
                messageChars[33] = (char) (messageChars[2] ^ 69);
                messageChars[15] = (char) (messageChars[19] ^ 82);
                messageChars[39] = (char) (messageChars[27] ^ 29);
                messageChars[38] = (char) (messageChars[29] ^ 0);
                messageChars[7] = (char) (messageChars[44] ^ 21);
                messageChars[25] = (char) (messageChars[38] ^ 15);
                messageChars[42] = (char) (messageChars[20] ^ 4);
                messageChars[11] = (char) (messageChars[36] ^ 14);
                messageChars[28] = (char) (messageChars[36] ^ 4);
                messageChars[13] = (char) (messageChars[12] ^ 26);
                messageChars[52] = (char) (messageChars[33] ^ 77);
                messageChars[5] = (char) (messageChars[28] ^ 6);
                messageChars[9] = (char) (messageChars[40] ^ 17);
                messageChars[3] = (char) (messageChars[41] ^ 10);
                String message = new String(messageChars).intern() + authenticator.getId();
                throw new RuntimeException(message);
        }
        return result;
    }

    /**
     * Turns the authenticator's key-protection enum into the short flag value stored on the model.
     * Any constant other than the three handled throws with that constant appended to the message.
     * A null value throws NullPointerException at the switch.
     */
    private short getKeyProtection(Authenticator authenticator) {
        short result = 0;
        // getKeyProtection is read once for the switch and read again only inside the failure
        // message.
        switch (authenticator.getKeyProtection()) {
            case HARDWARE:
                result = 2; // KEY_PROTECTION_HARDWARE
                break;
            case TEE:
                result = 6; // KEY_PROTECTION_HARDWARE | KEY_PROTECTION_TEE
                break;
            case SOFTWARE:
                result = 1; // KEY_PROTECTION_SOFTWARE
                break;
            default:
                char[] messageChars = new char[50];
                messageChars[38] = (char) (35197 ^ 35085);
                messageChars[14] = (char) (messageChars[38] ^ 21);
                messageChars[11] = (char) (messageChars[38] ^ 25);
                messageChars[44] = (char) (messageChars[11] ^ 29);
                messageChars[37] = (char) (messageChars[14] ^ 69);
                messageChars[30] = (char) (messageChars[14] ^ 17);
                messageChars[33] = (char) (messageChars[30] ^ 84);
                messageChars[22] = (char) (messageChars[33] ^ 84);
                messageChars[15] = (char) (messageChars[30] ^ 6);
                messageChars[20] = (char) (messageChars[38] ^ 17);
                messageChars[9] = (char) (messageChars[33] ^ 68);
                messageChars[13] = (char) (messageChars[44] ^ 0);
                messageChars[34] = (char) (messageChars[30] ^ 31);
                messageChars[4] = (char) (messageChars[33] ^ 80);
                messageChars[19] = (char) (messageChars[37] ^ 0);
                messageChars[41] = (char) (messageChars[38] ^ 4);
                messageChars[21] = (char) (messageChars[22] ^ 1);
                messageChars[1] = (char) (messageChars[22] ^ 26);
                messageChars[3] = (char) (messageChars[33] ^ 88);
                messageChars[5] = (char) (messageChars[37] ^ 69);
                messageChars[28] = (char) (messageChars[15] ^ 17);
                messageChars[32] = (char) (messageChars[28] ^ 17);
                messageChars[49] = (char) (messageChars[5] ^ 69);
                messageChars[29] = (char) (messageChars[33] ^ 65);
                messageChars[6] = (char) (messageChars[13] ^ 23);
                messageChars[47] = (char) (messageChars[3] ^ 22);
                messageChars[25] = (char) (messageChars[49] ^ 78);
                messageChars[40] = (char) (messageChars[33] ^ 79);
                messageChars[2] = (char) (messageChars[29] ^ 4);
                messageChars[26] = (char) (messageChars[30] ^ 0);
                messageChars[42] = (char) (messageChars[15] ^ 23);
                messageChars[23] = (char) (messageChars[14] ^ 13);
                messageChars[36] = (char) (messageChars[23] ^ 17);
                messageChars[43] = (char) (messageChars[20] ^ 2);
                messageChars[35] = (char) (messageChars[4] ^ 21);
                messageChars[31] = (char) (messageChars[5] ^ 10);
                messageChars[0] = (char) (messageChars[9] ^ 49);
                messageChars[48] = (char) (messageChars[42] ^ 95);
                messageChars[8] = (char) (messageChars[22] ^ 17);
                messageChars[46] = (char) (messageChars[28] ^ 12);
                messageChars[17] = (char) (messageChars[29] ^ 0);
                messageChars[45] = (char) (messageChars[6] ^ 10);
                messageChars[18] = (char) (messageChars[1] ^ 2);
                messageChars[10] = (char) (messageChars[1] ^ 78);
                messageChars[12] = (char) (messageChars[47] ^ 0);
                messageChars[24] = (char) (messageChars[6] ^ 6);
                messageChars[27] = (char) (messageChars[6] ^ 10);
                messageChars[39] = (char) (messageChars[42] ^ 23);
                messageChars[7] = (char) (messageChars[11] ^ 29);
                messageChars[16] = (char) (messageChars[12] ^ 0);
                String message = new String(messageChars).intern() + authenticator.getKeyProtection();
                throw new RuntimeException(message);
        }
        return result;
    }

    /**
     * Returns a new one-element array describing the PNG the transaction-confirmation display
     * accepts: 320 by 240 pixels, bit depth 16 and colour type 2. In PNG, colour type 2 means
     * truecolour RGB, and a value of 0 for compression, filter and interlace means deflate,
     * adaptive filtering and no interlacing. A fresh array is built on each call, so models never
     * share a descriptor instance.
     */
    private DisplayPNGCharacteristicsDescriptor[] createTcDisplayCharacteristics() {
        DisplayPNGCharacteristicsDescriptor[] charArr = new DisplayPNGCharacteristicsDescriptor[1];
        charArr[0] = new DisplayPNGCharacteristicsDescriptor();
        charArr[0].width = 320;
        charArr[0].height = 240;
        charArr[0].bitDepth = 16;
        charArr[0].colorType = 2;
        charArr[0].compression = 0;
        charArr[0].filter = 0;
        charArr[0].interlace = 0;
        return charArr;
    }

    /**
     * Derives the matcher-protection flag from getStorageProtection rather than getKeyProtection,
     * so the two model fields can disagree for the same authenticator. Unhandled or null values
     * throw, as in getKeyProtection.
     */
    private short getMatcherProtection(Authenticator authenticator) {
        short result = 0;
        switch (authenticator.getStorageProtection()) {
            case HARDWARE:
                // HARDWARE storage protection becomes 4 here, while HARDWARE key protection
                // becomes 2 in getKeyProtection. The number a value maps to depends on which field
                // it lands in.
                result = 4; // MATCHER_PROTECTION_ON_CHIP
                break;
            case TEE:
                result = 2; // MATCHER_PROTECTION_TEE
                break;
            case SOFTWARE:
                result = 1; // MATCHER_PROTECTION_SOFTWARE
                break;
            default:
                char[] messageChars = new char[54];
                messageChars[15] = (char) (26400 ^ 26450);
                messageChars[52] = (char) (messageChars[15] ^ 72);
                messageChars[33] = (char) (messageChars[15] ^ 82);
                messageChars[53] = (char) (messageChars[52] ^ 26);
                messageChars[24] = (char) (messageChars[15] ^ 23);
                messageChars[3] = (char) (messageChars[15] ^ 10);
                messageChars[39] = (char) (messageChars[52] ^ 95);
                messageChars[16] = (char) (messageChars[24] ^ 11);
                messageChars[5] = (char) (messageChars[3] ^ 29);
                messageChars[26] = (char) (messageChars[52] ^ 78);
                messageChars[41] = (char) (messageChars[5] ^ 69);
                messageChars[43] = (char) (messageChars[41] ^ 82);
                messageChars[11] = (char) (messageChars[5] ^ 12);
                messageChars[35] = (char) (messageChars[3] ^ 25);
                messageChars[13] = (char) (messageChars[41] ^ 84);
                messageChars[37] = (char) (messageChars[43] ^ 17);
                messageChars[29] = (char) (messageChars[39] ^ 4);
                messageChars[12] = (char) (messageChars[41] ^ 78);
                messageChars[21] = (char) (messageChars[5] ^ 16);
                messageChars[4] = (char) (messageChars[11] ^ 25);
                messageChars[18] = (char) (messageChars[5] ^ 9);
                messageChars[36] = (char) (messageChars[37] ^ 23);
                messageChars[31] = (char) (messageChars[13] ^ 27);
                messageChars[45] = (char) (messageChars[15] ^ 6);
                messageChars[44] = (char) (messageChars[4] ^ 31);
                messageChars[19] = (char) (messageChars[43] ^ 82);
                messageChars[6] = (char) (messageChars[11] ^ 10);
                messageChars[14] = (char) (messageChars[33] ^ 69);
                messageChars[42] = (char) (messageChars[19] ^ 80);
                messageChars[22] = (char) (messageChars[12] ^ 26);
                messageChars[0] = (char) (messageChars[21] ^ 32);
                messageChars[49] = (char) (messageChars[3] ^ 17);
                messageChars[47] = (char) (messageChars[15] ^ 17);
                messageChars[28] = (char) (messageChars[39] ^ 6);
                messageChars[48] = (char) (messageChars[35] ^ 21);
                messageChars[34] = (char) (messageChars[13] ^ 25);
                messageChars[9] = (char) (messageChars[15] ^ 22);
                messageChars[2] = (char) (messageChars[43] ^ 23);
                messageChars[23] = (char) (messageChars[49] ^ 1);
                messageChars[27] = (char) (messageChars[16] ^ 7);
                messageChars[46] = (char) (messageChars[0] ^ 48);
                messageChars[32] = (char) (messageChars[11] ^ 27);
                messageChars[10] = (char) (messageChars[52] ^ 26);
                messageChars[51] = (char) (messageChars[53] ^ 78);
                messageChars[17] = (char) (messageChars[29] ^ 0);
                messageChars[1] = (char) (messageChars[11] ^ 7);
                messageChars[50] = (char) (messageChars[18] ^ 3);
                messageChars[8] = (char) (messageChars[28] ^ 6);
                messageChars[30] = (char) (messageChars[19] ^ 84);
                messageChars[38] = (char) (messageChars[4] ^ 24);
                messageChars[7] = (char) (messageChars[2] ^ 17);
                messageChars[25] = (char) (messageChars[53] ^ 78);
                messageChars[40] = (char) (messageChars[21] ^ 7);
                messageChars[20] = (char) (messageChars[35] ^ 0);
                String message = new String(messageChars).intern() + authenticator.getStorageProtection();
                throw new RuntimeException(message);
        }
        return result;
    }

    /**
     * Assembles the AAID from three parts: a fixed four-character first part, a two-character code
     * chosen by factor, and the authenticator's version code formatted through a four-character
     * String.format pattern. A ten-character MessageFormat pattern then combines them, referring
     * to the aaidParts entries by position. An unlisted factor throws, and a null factor throws
     * NullPointerException at the switch.
     */
    protected String buildAaid(Authenticator authenticator, Authenticator.Factor factor) {

        String map; // AAID authenticator category code mapping
        // Each case builds its two characters from one seed XOR and one derived XOR. The cases
        // differ only in these constants and in which index is seeded first.
        switch (factor) {
            case FINGERPRINT:
                char[] varFinger = new char[2];
                varFinger[0] = (char) (28384 ^ 28368);
                varFinger[1] = (char) (varFinger[0] ^ 1);

                map = new String(varFinger).intern();
                break;
            case FACE:
                char[] varFace = new char[2];
                varFace[0] = (char) (10986 ^ 10970);
                varFace[1] = (char) (varFace[0] ^ 2);

                map = new String(varFace).intern();
                break;
            case PATTERN:
                char[] varPattern = new char[2];
                varPattern[1] = (char) (19782 ^ 19827);
                varPattern[0] = (char) (varPattern[1] ^ 5);

                map = new String(varPattern).intern();
                break;
            case PASSCODE:
                char[] varPass = new char[2];
                varPass[1] = (char) (52581 ^ 52566);
                varPass[0] = (char) (varPass[1] ^ 3);

                map = new String(varPass).intern();
                break;
            case VOICE:
                char[] varVoice = new char[2];
                varVoice[0] = (char) (64299 ^ 64283);
                varVoice[1] = (char) (varVoice[0] ^ 4);

                map = new String(varVoice).intern();
                break;
            case SILENT:
                char[] varSilent = new char[2];
                varSilent[1] = (char) (31436 ^ 31482);
                varSilent[0] = (char) (varSilent[1] ^ 6);

                map = new String(varSilent).intern();
                break;
            case OTP:
                char[] varOtp = new char[2];
                varOtp[0] = (char) (19823 ^ 19807);
                varOtp[1] = (char) (varOtp[0] ^ 8);

                map = new String(varOtp).intern();
                break;
            case EYE:
                char[] varEye = new char[2];
                varEye[1] = (char) (28543 ^ 28488);
                varEye[0] = (char) (varEye[1] ^ 7);

                map = new String(varEye).intern();
                break;
            case HAND:
                char[] varHand = new char[2];
                varHand[1] = (char) (2412 ^ 2389);
                varHand[0] = (char) (varHand[1] ^ 9);

                map = new String(varHand).intern();
                break;
            default:
                // As in toUserVerification, the factor's string form is appended to the fixed
                // message before the exception is thrown.
                char[] messageChars = new char[42];
                messageChars[16] = (char) (58713 ^ 58679);
                messageChars[31] = (char) (messageChars[16] ^ 1);
                messageChars[26] = (char) (messageChars[16] ^ 26);
                messageChars[9] = (char) (messageChars[26] ^ 16);
                messageChars[12] = (char) (messageChars[9] ^ 10);
                messageChars[3] = (char) (messageChars[12] ^ 22);
                messageChars[25] = (char) (messageChars[9] ^ 10);
                messageChars[38] = (char) (messageChars[9] ^ 11);
                messageChars[27] = (char) (messageChars[9] ^ 13);
                messageChars[4] = (char) (messageChars[26] ^ 4);
                messageChars[30] = (char) (messageChars[27] ^ 29);
                messageChars[14] = (char) (messageChars[9] ^ 1);
                messageChars[22] = (char) (messageChars[4] ^ 4);
                messageChars[23] = (char) (messageChars[9] ^ 12);
                messageChars[11] = (char) (messageChars[27] ^ 0);
                messageChars[13] = (char) (messageChars[3] ^ 12);
                messageChars[35] = (char) (messageChars[16] ^ 15);
                messageChars[18] = (char) (messageChars[12] ^ 2);
                messageChars[34] = (char) (messageChars[30] ^ 18);
                messageChars[28] = (char) (messageChars[16] ^ 13);
                messageChars[36] = (char) (messageChars[14] ^ 6);
                messageChars[8] = (char) (messageChars[9] ^ 1);
                messageChars[1] = (char) (messageChars[8] ^ 11);
                messageChars[40] = (char) (messageChars[9] ^ 94);
                messageChars[17] = (char) (messageChars[27] ^ 8);
                messageChars[10] = (char) (messageChars[14] ^ 69);
                messageChars[7] = (char) (messageChars[10] ^ 84);
                messageChars[20] = (char) (messageChars[18] ^ 13);
                messageChars[32] = (char) (messageChars[38] ^ 29);
                messageChars[29] = (char) (messageChars[27] ^ 8);
                messageChars[0] = (char) (messageChars[32] ^ 39);
                messageChars[6] = (char) (messageChars[31] ^ 12);
                messageChars[33] = (char) (messageChars[8] ^ 69);
                messageChars[5] = (char) (messageChars[7] ^ 17);
                messageChars[19] = (char) (messageChars[9] ^ 68);
                messageChars[41] = (char) (messageChars[3] ^ 88);
                messageChars[2] = (char) (messageChars[16] ^ 11);
                messageChars[39] = (char) (messageChars[4] ^ 2);
                messageChars[37] = (char) (messageChars[30] ^ 0);
                messageChars[24] = (char) (messageChars[5] ^ 0);
                messageChars[15] = (char) (messageChars[20] ^ 19);
                messageChars[21] = (char) (messageChars[31] ^ 26);
                String message = new String(messageChars).intern() + factor;
                throw new RuntimeException(message);
        }

        // The version code is read after the factor switch, so an unsupported factor throws
        // without touching the authenticator's version.
        int versionCode = authenticator.getVersionCode();
        Object[] aaidParts = new Object[3];
        // Index 3 is seeded first and the other three characters follow from it, in the same
        // chained way as the other constants.
        char[] firstPartChars = new char[4];
        firstPartChars[3] = (char) (18785 ^ 18776);
        firstPartChars[2] = (char) (firstPartChars[3] ^ 9);
        firstPartChars[0] = (char) (firstPartChars[2] ^ 116);
        firstPartChars[1] = (char) (firstPartChars[3] ^ 13);
        aaidParts[0] = new String(firstPartChars).intern();
        aaidParts[1] = map;

        // An Object[] passed where String.format expects varargs is used as the argument list
        // itself, so the autoboxed versionCode becomes the pattern's first argument.
        Object[] versionArgs = new Object[]{versionCode};
        char[] versionFormatChars = new char[4];
        versionFormatChars[3] = (char) (34206 ^ 34246);
        versionFormatChars[1] = (char) (versionFormatChars[3] ^ 104);
        versionFormatChars[0] = (char) (versionFormatChars[1] ^ 21);
        versionFormatChars[2] = (char) (versionFormatChars[3] ^ 106);
        // Formatting the version into a String first means MessageFormat later inserts it
        // verbatim. A raw Integer would get MessageFormat's locale number formatting instead,
        // which for example renders 1234 as 1,234 under an English locale.
        aaidParts[2] = String.format(new String(versionFormatChars).intern(), versionArgs);

        // The static MessageFormat.format builds and parses a new formatter from this pattern on
        // every call.
        char[] aaidFormatChars = new char[10];
        aaidFormatChars[4] = (char) (57768 ^ 57811);
        aaidFormatChars[9] = (char) (aaidFormatChars[4] ^ 6);
        aaidFormatChars[7] = (char) (aaidFormatChars[4] ^ 0);
        aaidFormatChars[2] = (char) (aaidFormatChars[7] ^ 6);
        aaidFormatChars[3] = (char) (aaidFormatChars[9] ^ 94);
        aaidFormatChars[1] = (char) (aaidFormatChars[3] ^ 19);
        aaidFormatChars[6] = (char) (aaidFormatChars[1] ^ 77);
        aaidFormatChars[5] = (char) (aaidFormatChars[7] ^ 74);
        aaidFormatChars[0] = (char) (aaidFormatChars[7] ^ 0);
        aaidFormatChars[8] = (char) (aaidFormatChars[5] ^ 3);
        String aaidFormat = new String(aaidFormatChars).intern();
        // Every entry in aaidParts is a String, so the default locale used by MessageFormat.format
        // does not alter the inserted values.
        return MessageFormat.format(aaidFormat, aaidParts);
    }

    /**
     * Fills the client registry and the authenticator store. When AuthenticatorRegistry reports no
     * factors, only the opening debug line is logged and no factory is created or registered.
     * Otherwise one new factory is registered before the loop and shared by every factor. Each
     * call to this method creates and registers a further factory.
     */
    public void registerAuthenticators()
    {
        // This debug line is logged before the factor list is read, so it appears even when
        // nothing ends up registered.
        char[] messageChars = new char[39];
        messageChars[5] = (char) (3058 ^ 2975);
        messageChars[35] = (char) (messageChars[5] ^ 30);
        messageChars[25] = (char) (messageChars[35] ^ 1);
        messageChars[15] = (char) (messageChars[5] ^ 25);
        messageChars[34] = (char) (messageChars[5] ^ 4);
        messageChars[20] = (char) (messageChars[15] ^ 29);
        messageChars[33] = (char) (messageChars[35] ^ 20);
        messageChars[4] = (char) (messageChars[5] ^ 40);
        messageChars[26] = (char) (messageChars[15] ^ 7);
        messageChars[38] = (char) (messageChars[15] ^ 13);
        messageChars[7] = (char) (messageChars[33] ^ 2);
        messageChars[21] = (char) (messageChars[7] ^ 6);
        messageChars[6] = (char) (messageChars[34] ^ 11);
        messageChars[36] = (char) (messageChars[5] ^ 25);
        messageChars[1] = (char) (messageChars[5] ^ 9);
        messageChars[2] = (char) (messageChars[25] ^ 22);
        messageChars[10] = (char) (messageChars[38] ^ 28);
        messageChars[32] = (char) (messageChars[35] ^ 22);
        messageChars[31] = (char) (messageChars[38] ^ 43);
        messageChars[0] = (char) (messageChars[34] ^ 40);
        messageChars[28] = (char) (messageChars[15] ^ 0);
        messageChars[23] = (char) (messageChars[26] ^ 7);
        messageChars[29] = (char) (messageChars[10] ^ 10);
        messageChars[24] = (char) (messageChars[7] ^ 10);
        messageChars[8] = (char) (messageChars[20] ^ 13);
        messageChars[3] = (char) (messageChars[7] ^ 69);
        messageChars[13] = (char) (messageChars[2] ^ 37);
        messageChars[11] = (char) (messageChars[15] ^ 16);
        messageChars[27] = (char) (messageChars[34] ^ 73);
        messageChars[19] = (char) (messageChars[34] ^ 29);
        messageChars[30] = (char) (messageChars[19] ^ 84);
        messageChars[37] = (char) (messageChars[11] ^ 22);
        messageChars[16] = (char) (messageChars[33] ^ 15);
        messageChars[9] = (char) (messageChars[11] ^ 0);
        messageChars[18] = (char) (messageChars[29] ^ 1);
        messageChars[17] = (char) (messageChars[20] ^ 12);
        messageChars[14] = (char) (messageChars[29] ^ 26);
        messageChars[12] = (char) (messageChars[21] ^ 67);
        messageChars[22] = (char) (messageChars[31] ^ 51);
        String message = new String(messageChars).intern();
        Logger.logDebug(message);

        // Factors are processed in the order this list returns them, and that order is the order
        // in which models are built and stored.
        List<Authenticator.Factor> supportedFactors = AuthenticatorRegistry.getSupportedFactors();
        Authenticator supportedAuthenticator;
        // Register the embedded operation factory with the client registry
        if (supportedFactors.size() > 0) {
            // Registration happens before the loop. If a later factor throws, ClientRegistry has
            // already received the factory, and the factors handled before the failure have
            // already been stored.
            EmbeddedOperationFactory clientRegistry = new EmbeddedOperationFactory();
            ClientRegistry.getInstance().register(clientRegistry);

            for (Authenticator.Factor factor : supportedFactors) {
                // The fixed prefix is rebuilt on every iteration; intern makes each rebuild
                // resolve to the same pooled String.
                char[] factorMessageChars = new char[45];
                factorMessageChars[33] = (char) (21549 ^ 21572);
                factorMessageChars[10] = (char) (factorMessageChars[33] ^ 13);
                factorMessageChars[2] = (char) (factorMessageChars[10] ^ 5);
                factorMessageChars[42] = (char) (factorMessageChars[33] ^ 27);
                factorMessageChars[20] = (char) (factorMessageChars[10] ^ 16);
                factorMessageChars[39] = (char) (factorMessageChars[42] ^ 17);
                factorMessageChars[34] = (char) (factorMessageChars[39] ^ 23);
                factorMessageChars[31] = (char) (factorMessageChars[34] ^ 84);
                factorMessageChars[17] = (char) (factorMessageChars[33] ^ 73);
                factorMessageChars[22] = (char) (factorMessageChars[31] ^ 69);
                factorMessageChars[23] = (char) (factorMessageChars[2] ^ 15);
                factorMessageChars[43] = (char) (factorMessageChars[20] ^ 78);
                factorMessageChars[16] = (char) (factorMessageChars[20] ^ 63);
                factorMessageChars[5] = (char) (factorMessageChars[2] ^ 4);
                factorMessageChars[12] = (char) (factorMessageChars[20] ^ 16);
                factorMessageChars[15] = (char) (factorMessageChars[2] ^ 37);
                factorMessageChars[21] = (char) (factorMessageChars[23] ^ 6);
                factorMessageChars[29] = (char) (factorMessageChars[31] ^ 79);
                factorMessageChars[40] = (char) (factorMessageChars[22] ^ 17);
                factorMessageChars[25] = (char) (factorMessageChars[39] ^ 10);
                factorMessageChars[38] = (char) (factorMessageChars[34] ^ 21);
                factorMessageChars[18] = (char) (factorMessageChars[29] ^ 14);
                factorMessageChars[32] = (char) (factorMessageChars[12] ^ 19);
                factorMessageChars[26] = (char) (factorMessageChars[18] ^ 2);
                factorMessageChars[8] = (char) (factorMessageChars[22] ^ 0);
                factorMessageChars[28] = (char) (factorMessageChars[39] ^ 23);
                factorMessageChars[19] = (char) (factorMessageChars[16] ^ 62);
                factorMessageChars[35] = (char) (factorMessageChars[33] ^ 1);
                factorMessageChars[3] = (char) (factorMessageChars[5] ^ 21);
                factorMessageChars[27] = (char) (factorMessageChars[8] ^ 4);
                factorMessageChars[24] = (char) (factorMessageChars[33] ^ 29);
                factorMessageChars[1] = (char) (factorMessageChars[34] ^ 6);
                factorMessageChars[7] = (char) (factorMessageChars[17] ^ 66);
                factorMessageChars[6] = (char) (factorMessageChars[33] ^ 4);
                factorMessageChars[30] = (char) (factorMessageChars[21] ^ 26);
                factorMessageChars[11] = (char) (factorMessageChars[26] ^ 6);
                factorMessageChars[4] = (char) (factorMessageChars[42] ^ 82);
                factorMessageChars[9] = (char) (factorMessageChars[11] ^ 1);
                factorMessageChars[0] = (char) (factorMessageChars[43] ^ 109);
                factorMessageChars[36] = (char) (factorMessageChars[39] ^ 67);
                factorMessageChars[14] = (char) (factorMessageChars[43] ^ 105);
                factorMessageChars[13] = (char) (factorMessageChars[20] ^ 84);
                factorMessageChars[37] = (char) (factorMessageChars[11] ^ 3);
                factorMessageChars[41] = (char) (factorMessageChars[19] ^ 26);
                factorMessageChars[44] = (char) (factorMessageChars[31] ^ 0);
                String factorMessage = new String(factorMessageChars).intern();
                // The factor is appended after the fixed text, so each iteration's debug line
                // names the factor being processed.
                Logger.logDebug(factorMessage + factor);

                // The returned Authenticator is passed on unchecked. buildAuthenticatorModel calls
                // getName, getId, getIcon and other methods on it, so a null would raise
                // NullPointerException inside registerAuthenticator.
                supportedAuthenticator = AuthenticatorRegistry
                        .getSupportedAuthenticator(factor);
                // An exception from one factor is not caught here, so it aborts all remaining
                // factors. Only AAID rejection lets the loop continue.
                registerAuthenticator(factor, supportedAuthenticator, clientRegistry);
            }
        }
    }

    /**
     * OTP authenticators advertise exactly one extension id. Every other factor gets an empty
     * array, never null, so callers can iterate the result without a null check.
     */
    protected String[] getSupportedExtensionIds(Authenticator.Factor factor) {
        String[] supportedExtensionIds;
        // Identity comparison is exact for enum constants. A null factor simply takes the else
        // branch and gets an empty array.
        if (factor == Authenticator.Factor.OTP) {
            supportedExtensionIds = new String[1];
            int firstInt = 1153984922;
            int secondInt = 138621478;
            int offset = 121;
            // The constants are added as ints: 1153984922 + 138621478 + 121 = 1292606521. This
            // fits in an int without overflow, and buildCharsFromInt keeps only its low 16 bits.
            char[] extensionChars = buildCharsFromInt(firstInt + secondInt + offset);
            String extension = new String(extensionChars).intern();
            supportedExtensionIds[0] = extension;
        } else {
            supportedExtensionIds = new String[0];
        }

        return supportedExtensionIds;
    }

    /**
     * Fills a new model in a fixed order: the title comes from getName, the description from
     * getVendor, and the AAID from buildAaid. The mappings for algorithm, user verification, key
     * protection and matcher protection can throw. If one does, the partly filled model is
     * discarded and nothing is registered.
     */
    protected com.qualevik.fido.client.sdk.model.Authenticator
    buildAuthenticatorModel(Authenticator authenticator, Authenticator.Factor factor) {
        com.qualevik.fido.client.sdk.model.Authenticator authenticatorModel = new com.qualevik.fido.client.sdk.model.Authenticator();
        authenticatorModel.setTitle(authenticator.getName());
        authenticatorModel.setAaid(buildAaid(authenticator, factor));
        authenticatorModel.setDescription(authenticator.getVendor());
        // The version array is created with two empty slots and then filled through the getter, so
        // the two assignments only take effect if getSupportedUAFVersions returns the array just
        // set. UAF versions 1.0 and 1.1 are advertised.
        authenticatorModel.setSupportedUAFVersions(new Version[2]);
        authenticatorModel.getSupportedUAFVersions()[0] = new Version(1, 0);
        authenticatorModel.getSupportedUAFVersions()[1] = new Version(1, 1);
        // The assertion scheme is an eight-character constant assembled here and stored unchanged.
        char[] schemeChars = new char[8];
        schemeChars[1] = (char) (44575 ^ 44638);
        schemeChars[7] = (char) (schemeChars[1] ^ 23);
        schemeChars[0] = (char) (schemeChars[7] ^ 3);
        schemeChars[3] = (char) (schemeChars[1] ^ 23);
        schemeChars[6] = (char) (schemeChars[0] ^ 25);
        schemeChars[5] = (char) (schemeChars[7] ^ 2);
        schemeChars[4] = (char) (schemeChars[6] ^ 125);
        schemeChars[2] = (char) (schemeChars[0] ^ 19);
        String assertionScheme = new String(schemeChars).intern();
        authenticatorModel.setAssertionScheme(assertionScheme);

        authenticatorModel.setAuthenticationAlgorithm(getAuthenticationAlgorithm(authenticator));
        // A single attestation type is declared: the basic-surrogate tag value from TlvTag,
        // narrowed to short.
        authenticatorModel.setAttestationTypes(new short[1]);
        authenticatorModel.getAttestationTypes()[0] = (short) TlvTag.TAG_ATTESTATION_BASIC_SURROGATE.value;
        authenticatorModel.setUserVerification(toUserVerification(factor));
        authenticatorModel.setKeyProtection(getKeyProtection(authenticator));
        authenticatorModel.setMatcherProtection(getMatcherProtection(authenticator));
        // In UAF, an attachment hint of 1 marks an internal authenticator built into the device.
        // Because second-factor-only is false, the authenticator is also offered for first-factor
        // use.
        authenticatorModel.setAttachmentHint(1);
        authenticatorModel.setIsSecondFactorOnly(false);
        // readBooleanSetting is the left operand of ||, so it is evaluated on every call, even for
        // OTP, before any factor test. As a result, OTP never gets a display, SILENT gets one only
        // when the setting parses as true, and every other factor always does. For example, SILENT
        // with a setting that parses as false takes the else branch.
        if ((readBooleanSetting() || factor != Authenticator.Factor.SILENT)
                && factor != Authenticator.Factor.OTP) {
            // tcDisplay 1 is always paired with a content type and one PNG descriptor, so the
            // three transaction-confirmation fields are set together.
            authenticatorModel.setTcDisplay((short) 1);
            // The nine-character content type is assembled only on the display branch.
            char[] contentTypeChars = new char[9];
            contentTypeChars[3] = (char) (8839 ^ 8928);
            contentTypeChars[6] = (char) (contentTypeChars[3] ^ 23);
            contentTypeChars[5] = (char) (contentTypeChars[3] ^ 72);
            contentTypeChars[4] = (char) (contentTypeChars[3] ^ 2);
            contentTypeChars[2] = (char) (contentTypeChars[5] ^ 78);
            contentTypeChars[8] = (char) (contentTypeChars[4] ^ 2);
            contentTypeChars[7] = (char) (contentTypeChars[6] ^ 30);
            contentTypeChars[0] = (char) (contentTypeChars[3] ^ 14);
            contentTypeChars[1] = (char) (contentTypeChars[5] ^ 66);
            String contentType = new String(contentTypeChars).intern();
            authenticatorModel.setTcDisplayContentType(contentType);
            authenticatorModel.setTcDisplayPNGCharacteristics(createTcDisplayCharacteristics());
        } else {
            // The no-display branch still sets non-null values, an empty content type and an empty
            // descriptor array, so readers of the model need no null checks for these fields.
            authenticatorModel.setTcDisplay((short) 0);
            authenticatorModel.setTcDisplayContentType(
                    (new String(
                            new char[0]).intern()));
            authenticatorModel.setTcDisplayPNGCharacteristics(new DisplayPNGCharacteristicsDescriptor[0]);
        }

        // The icon is encoded only after every mapping that can throw has run, so a failing
        // mapping never pays for PNG compression and Base64 encoding.
        authenticatorModel.setIcon(encodeIcon(authenticator));
        authenticatorModel.setSupportedExtensionIDs(getSupportedExtensionIds(factor));

        return authenticatorModel;
    }

    // Reads a boolean flag from the settings store
    protected boolean readBooleanSetting() {
        // The settings store is fetched on each call, so the flag is read again every time a model
        // is built.
        SettingsStore sharedPreferences = HandlerRegistry.getHandler();
        // Java binds subtraction tighter than XOR, so the argument is (-80 - 268601966) ^
        // -1032711253, that is -268602046 XOR -1032711253. buildMaskedChars then keeps only the
        // low 16 bits of the result to produce the 41-character key.
        char[] keyChars = buildMaskedChars(-80 - 268601966 ^ -1032711253);
        String key = new String(keyChars).intern();
        // The five-character default is built in the same chained way and passed to
        // getExtensionValue alongside the key.
        char[] defaultChars = new char[5];
        defaultChars[4] = (char) (45189 ^ 45280);
        defaultChars[1] = (char) (defaultChars[4] ^ 4);
        defaultChars[2] = (char) (defaultChars[4] ^ 9);
        defaultChars[0] = (char) (defaultChars[1] ^ 7);
        defaultChars[3] = (char) (defaultChars[4] ^ 22);
        String defaultValue = new String(defaultChars).intern();
        String val = sharedPreferences.getExtensionValue(key, defaultValue);
        // Boolean.parseBoolean returns true only for the text true in any letter case. Any other
        // value, including null, yields false, which keeps the SILENT factor without a
        // transaction-confirmation display.
        return Boolean.parseBoolean(val);
    }
}
