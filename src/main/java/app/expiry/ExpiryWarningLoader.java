/*
 * Loads expiry warnings saved in the SDK settings store and turns them back into ExpiryWarning
 * objects. getExpiryWarnings builds one store key, fetches a Bundle through the store field,
 * splits each entry key into five parts, and hands the third part, the fourth part and the stored
 * value to createWarning. createWarning checks the authenticator type and the credential record
 * for that aaid and user id, parses the stored value as a date, and pairs it with the
 * Authenticator from AuthenticatorStore. A malformed key, a missing or unsupported type, a missing
 * record or an unparseable date ends the whole load with a UafProcessingException. No text literal
 * appears: each string, including the store key, the date pattern and every log message, is
 * assembled at run time by chained XOR steps on char arrays.
 */
package app.expiry;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.INotifyUafResultCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.model.Authenticator;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The expiry warning loader reads any warnings from the settings store and converts these back into expiry warning objects
 */
public class ExpiryWarningLoader implements ExpiryWarningSource {

    /**
     * Set once from HandlerRegistry when the loader is constructed, and never reassigned in this
     * class. Every call to getExpiryWarnings reads through this same handler, so a handler
     * registered after construction is only seen by a new loader instance.
     */
    private SettingsStore store = HandlerRegistry.getHandler();

    /**
     * Get the stored expiry warnings, each warning is keyed by an aaid and user id
     * @return warnings
     */
    @Override
    public INotifyUafResultCallback.ExpiryWarning[] getExpiryWarnings() throws UafProcessingException {
        // Produces the eight-char key prefix. The argument is an int expression evaluated at run
        // time, and decodeKeyPrefix XORs it with its own constant and keeps the low 16 bits as a
        // seed. Changing either number changes the seed, every char derived from it, and so the
        // key that is looked up.
        String keyPrefix = new String(decodeKeyPrefix(623929668 - 249912223 - 123)).intern();
        // A one-char search text for the String.replace that assembles keyName below.
        char[] findChars = {(char) (0x6bde ^ 0x6bf0)};
        String findText = new String(findChars).intern();
        char[] replaceChars = new char[2];
        // Element 1 is set before element 0 because element 0 is derived from it. A new char array
        // holds zeros, so swapping these two lines would give element 0 the value 0 ^ 0x72 and
        // change the separator.
        replaceChars[1] = (char) (0xffffa501 ^ 0xffffa52f);
        replaceChars[0] = (char) (replaceChars[1] ^ 0x72);
        // The two-char replaceText does double duty. It is the literal replacement text when
        // keyName is assembled, and below it is the regular expression given to split. Any edit to
        // it must stay a valid regex that still matches the separator inside stored keys, or no
        // key will split into five parts.
        String replaceText = new String(replaceChars).intern();
        // A one-char leading piece of keyName.
        char[] keyStart = {(char) (0xffffa2ca ^ 0xffffa294)};
        // Ten chars, all derived from element 2. The ^ 0 steps copy a value, so positions 3 and 7
        // hold the same char, and so do positions 1, 6 and 9. Each element is read only after the
        // line that sets it, and this order must be kept, because an unset element reads as zero.
        char[] keyMiddle = new char[10];
        keyMiddle[2] = (char) (0xffffb8b9 ^ 0xffffb897);
        keyMiddle[7] = (char) (keyMiddle[2] ^ 4);
        keyMiddle[3] = (char) (keyMiddle[7] ^ 0);
        keyMiddle[8] = (char) (keyMiddle[2] ^ 0x72);
        keyMiddle[9] = (char) (keyMiddle[3] ^ 4);
        keyMiddle[4] = (char) (keyMiddle[3] ^ 0x76);
        keyMiddle[5] = (char) (keyMiddle[7] ^ 4);
        keyMiddle[0] = (char) (keyMiddle[7] ^ 0x76);
        keyMiddle[6] = (char) (keyMiddle[9] ^ 0);
        keyMiddle[1] = (char) (keyMiddle[9] ^ 0);
        // Thirteen chars, seeded from element 12. Element 4 is a plain copy of element 8. Elements
        // 9, 10 and 11 depend on elements 2 and 3, which are set earlier in the sequence, so those
        // lines cannot move above their sources.
        char[] keyEnd = new char[13];
        keyEnd[12] = (char) (0xffffd868 ^ 0xffffd80f);
        keyEnd[8] = (char) (keyEnd[12] ^ 0x15);
        keyEnd[4] = (char) (keyEnd[8] ^ 0);
        keyEnd[5] = (char) (keyEnd[8] ^ 0xb);
        keyEnd[3] = (char) (keyEnd[8] ^ 0x1b);
        keyEnd[6] = (char) (keyEnd[12] ^ 0x30);
        keyEnd[1] = (char) (keyEnd[8] ^ 0xa);
        keyEnd[7] = (char) (keyEnd[12] ^ 6);
        keyEnd[2] = (char) (keyEnd[12] ^ 0x17);
        keyEnd[0] = (char) (keyEnd[12] ^ 2);
        keyEnd[9] = (char) (keyEnd[2] ^ 0x1e);
        keyEnd[11] = (char) (keyEnd[3] ^ 7);
        keyEnd[10] = (char) (keyEnd[2] ^ 0x19);
        // keyName is start + prefix + middle + end. String.replace swaps each literal occurrence
        // of the one-char findText in the eight-char prefix for the two-char replaceText, so each
        // occurrence adds one char. With exactly one occurrence, the prefix part is 9 chars and
        // keyName is 1 + 9 + 10 + 13 = 33 chars. Only a bundle stored under this exact name is
        // found, so changing any piece changes which bundle is read.
        String keyName = new String(keyStart).intern() + keyPrefix.replace(findText, replaceText) + new String(keyMiddle).intern() + new String(keyEnd).intern();
        // The single Bundle holds all warnings. Each entry key encodes the aaid and user id, and
        // each value is the text that createWarning parses as a date.
        Bundle warningsBundle = store.getBundleForKey(keyName);
        // Filled in key-iteration order and turned into the result array at the end.
        List<INotifyUafResultCallback.ExpiryWarning> warnings = new ArrayList<INotifyUafResultCallback.ExpiryWarning>();
        // Walks the bundle's key set directly. The returned array keeps whatever order this
        // iterator yields, since nothing sorts it afterwards.
        Iterator<String> warningKeys = warningsBundle.keySet().iterator();
        while (warningKeys.hasNext()) {
            String key = warningKeys.next();
            // A valid key has five parts, the third and fourth being the aaid and user id
            String[] parsedKey = key.split(replaceText);
            // Exactly five parts are required. The first, second and fifth parts are not read
            // beyond this count.
            if (parsedKey.length == 5) {
                // getString returns null if the stored value is not a String. That null travels
                // into createWarning, is printed in the debug line, and later makes the date parse
                // throw, which ends in PROTOCOL_ERROR, provided the type and record checks pass
                // first.
                String deprecatedAlgorithms = warningsBundle.getString(key);
                // createWarning either returns a non-null warning or throws, so nothing null is
                // ever added to the list.
                INotifyUafResultCallback.ExpiryWarning warning = createWarning(parsedKey[2], parsedKey[3], deprecatedAlgorithms);
                warnings.add(warning);
            } else {
                // Any other part count is a hard failure. The message assembled here is logged
                // with the raw key appended, and the whole call aborts with PROTOCOL_ERROR, even
                // if every other key in the bundle is well formed.
                char[] malformedKeyMessage = new char[37];
                malformedKeyMessage[13] = (char) (0xffff8f68 ^ 0xffff8f11);
                malformedKeyMessage[0] = (char) (malformedKeyMessage[13] ^ 0x30);
                malformedKeyMessage[27] = (char) (malformedKeyMessage[13] ^ 0x17);
                malformedKeyMessage[9] = (char) (malformedKeyMessage[13] ^ 1);
                malformedKeyMessage[16] = (char) (malformedKeyMessage[0] ^ 0x28);
                malformedKeyMessage[2] = (char) (malformedKeyMessage[16] ^ 0x17);
                malformedKeyMessage[10] = (char) (malformedKeyMessage[9] ^ 8);
                malformedKeyMessage[28] = (char) (malformedKeyMessage[27] ^ 0x1d);
                malformedKeyMessage[5] = (char) (malformedKeyMessage[2] ^ 0x1f);
                malformedKeyMessage[31] = (char) (malformedKeyMessage[0] ^ 0x27);
                malformedKeyMessage[18] = (char) (malformedKeyMessage[2] ^ 0x18);
                malformedKeyMessage[26] = (char) (malformedKeyMessage[27] ^ 0xb);
                malformedKeyMessage[3] = (char) (malformedKeyMessage[10] ^ 0x11);
                malformedKeyMessage[23] = (char) (malformedKeyMessage[16] ^ 4);
                malformedKeyMessage[34] = (char) (malformedKeyMessage[16] ^ 0x25);
                malformedKeyMessage[36] = (char) (malformedKeyMessage[26] ^ 0x45);
                malformedKeyMessage[25] = (char) (malformedKeyMessage[36] ^ 0x54);
                malformedKeyMessage[19] = (char) (malformedKeyMessage[26] ^ 0xc);
                malformedKeyMessage[33] = (char) (malformedKeyMessage[10] ^ 0x39);
                malformedKeyMessage[17] = (char) (malformedKeyMessage[16] ^ 0x13);
                malformedKeyMessage[1] = (char) (malformedKeyMessage[16] ^ 0xf);
                malformedKeyMessage[29] = (char) (malformedKeyMessage[27] ^ 7);
                malformedKeyMessage[22] = (char) (malformedKeyMessage[27] ^ 0x4e);
                malformedKeyMessage[7] = (char) (malformedKeyMessage[36] ^ 0);
                malformedKeyMessage[21] = (char) (malformedKeyMessage[2] ^ 0x11);
                malformedKeyMessage[12] = (char) (malformedKeyMessage[36] ^ 0x52);
                malformedKeyMessage[14] = (char) (malformedKeyMessage[13] ^ 0x59);
                malformedKeyMessage[6] = (char) (malformedKeyMessage[34] ^ 0x20);
                malformedKeyMessage[11] = (char) (malformedKeyMessage[14] ^ 0x49);
                malformedKeyMessage[15] = (char) (malformedKeyMessage[3] ^ 0x16);
                malformedKeyMessage[24] = (char) (malformedKeyMessage[15] ^ 0xf);
                malformedKeyMessage[8] = (char) (malformedKeyMessage[5] ^ 0xc);
                malformedKeyMessage[35] = (char) (malformedKeyMessage[29] ^ 0x53);
                malformedKeyMessage[32] = (char) (malformedKeyMessage[24] ^ 0x58);
                malformedKeyMessage[20] = (char) (malformedKeyMessage[10] ^ 0x1e);
                malformedKeyMessage[4] = (char) (malformedKeyMessage[0] ^ 0x25);
                malformedKeyMessage[30] = (char) (malformedKeyMessage[22] ^ 0x4f);
                Logger.logError(new String(malformedKeyMessage).intern() + key);
                throw new UafProcessingException(Error.PROTOCOL_ERROR);
            }
        }
        // toArray fills the presized array when it is large enough, which it is here because its
        // length equals the list size. For an empty list, the result is that zero-length array.
        INotifyUafResultCallback.ExpiryWarning[] expiryWarnings = warnings.toArray(new INotifyUafResultCallback.ExpiryWarning[warnings.size()]);
        return expiryWarnings;
    }

    /**
     * Turns one stored entry into a warning. The checks run in a fixed order: a type must be known
     * for aaid, it must be Embedded or ADoS, a credential record must exist for the aaid and user
     * id pair, and the stored value must parse as a date. Each failed check logs and throws. Only
     * when all pass is the Authenticator looked up and the warning built.
     */
    private INotifyUafResultCallback.ExpiryWarning createWarning(String aaid, String userId, String deprecatedAlgorithms) throws UafProcessingException {
        // Together with the two arrays below, this forms a debug line: this prefix, then aaid, a
        // ten-char piece, userId, a fifteen-char piece, and the stored value. Each array is filled
        // from one seed element by XOR, so the assignment order matters: an element read before it
        // is set is still zero.
        char[] debugPrefix = new char[30];
        debugPrefix[15] = (char) (0xffffdd64 ^ 0xffffdd13);
        debugPrefix[24] = (char) (debugPrefix[15] ^ 0x36);
        debugPrefix[6] = (char) (debugPrefix[24] ^ 0x32);
        debugPrefix[2] = (char) (debugPrefix[15] ^ 0x18);
        debugPrefix[1] = (char) (debugPrefix[15] ^ 5);
        debugPrefix[17] = (char) (debugPrefix[2] ^ 0x1d);
        debugPrefix[4] = (char) (debugPrefix[24] ^ 0x24);
        debugPrefix[5] = (char) (debugPrefix[2] ^ 0x1c);
        debugPrefix[10] = (char) (debugPrefix[1] ^ 2);
        debugPrefix[3] = (char) (debugPrefix[15] ^ 0x14);
        debugPrefix[22] = (char) (debugPrefix[15] ^ 0x59);
        debugPrefix[16] = (char) (debugPrefix[6] ^ 0x12);
        debugPrefix[11] = (char) (debugPrefix[24] ^ 0x28);
        debugPrefix[23] = (char) (debugPrefix[5] ^ 0x53);
        debugPrefix[20] = (char) (debugPrefix[22] ^ 0x40);
        debugPrefix[26] = (char) (debugPrefix[20] ^ 0x27);
        debugPrefix[27] = (char) (debugPrefix[4] ^ 0x21);
        debugPrefix[14] = (char) (debugPrefix[6] ^ 0x53);
        debugPrefix[12] = (char) (debugPrefix[1] ^ 0);
        debugPrefix[7] = (char) (debugPrefix[23] ^ 0);
        debugPrefix[13] = (char) (debugPrefix[3] ^ 0x1a);
        debugPrefix[8] = (char) (debugPrefix[1] ^ 0x17);
        debugPrefix[21] = (char) (debugPrefix[13] ^ 0x1e);
        debugPrefix[19] = (char) (debugPrefix[12] ^ 0x1b);
        debugPrefix[0] = (char) (debugPrefix[14] ^ 0x70);
        debugPrefix[25] = (char) (debugPrefix[10] ^ 0x31);
        debugPrefix[9] = (char) (debugPrefix[27] ^ 0x3c);
        debugPrefix[28] = (char) (debugPrefix[13] ^ 0x43);
        debugPrefix[29] = (char) (debugPrefix[1] ^ 0x52);
        debugPrefix[18] = (char) (debugPrefix[27] ^ 0x2a);
        String debugPrefixText = new String(debugPrefix).intern();
        // The piece printed between aaid and userId. Element 2 is the seed, and elements 1 and 5
        // end up equal through the ^ 0 copy.
        char[] afterAaid = new char[10];
        afterAaid[2] = (char) (0xfffff98b ^ 0xfffff9c0);
        afterAaid[0] = (char) (afterAaid[2] ^ 0x67);
        afterAaid[1] = (char) (afterAaid[2] ^ 0x6b);
        afterAaid[3] = (char) (afterAaid[1] ^ 0x45);
        afterAaid[4] = (char) (afterAaid[1] ^ 0x59);
        afterAaid[8] = (char) (afterAaid[1] ^ 0x1a);
        afterAaid[5] = (char) (afterAaid[1] ^ 0);
        afterAaid[6] = (char) (afterAaid[4] ^ 0x30);
        afterAaid[7] = (char) (afterAaid[0] ^ 0x68);
        afterAaid[9] = (char) (afterAaid[4] ^ 0x59);
        String afterAaidText = new String(afterAaid).intern();
        // The piece printed between userId and the stored value. Elements 8 and 14 are both
        // element 4 XOR 0x50, so they hold the same char.
        char[] afterUserId = new char[15];
        afterUserId[4] = (char) (0x4175 ^ 0x4105);
        afterUserId[11] = (char) (afterUserId[4] ^ 4);
        afterUserId[3] = (char) (afterUserId[4] ^ 8);
        afterUserId[14] = (char) (afterUserId[4] ^ 0x50);
        afterUserId[8] = (char) (afterUserId[4] ^ 0x50);
        afterUserId[0] = (char) (afterUserId[3] ^ 0x54);
        afterUserId[5] = (char) (afterUserId[8] ^ 0x49);
        afterUserId[10] = (char) (afterUserId[0] ^ 0x4d);
        afterUserId[13] = (char) (afterUserId[5] ^ 0x53);
        afterUserId[6] = (char) (afterUserId[13] ^ 0x48);
        afterUserId[1] = (char) (afterUserId[5] ^ 0x49);
        afterUserId[12] = (char) (afterUserId[10] ^ 4);
        afterUserId[9] = (char) (afterUserId[4] ^ 0x14);
        afterUserId[7] = (char) (afterUserId[13] ^ 0x43);
        afterUserId[2] = (char) (afterUserId[3] ^ 0x3d);
        // Logs all three inputs before any check runs, so the stored value reaches the debug log
        // even for entries that later fail.
        Logger.logDebug(debugPrefixText + aaid + afterAaidText + userId + new String(afterUserId).intern() + deprecatedAlgorithms);
        // getMode looks up the type registered for this aaid in the AuthenticatorStore singleton.
        // A null result skips both type checks and reaches the final else, which logs and throws
        // UNEXPECTED_ERROR.
        AuthenticatorEntry.AuthenticatorType authenticatorType = AuthenticatorStore.getInstance().getMode(aaid);
        // A ten-char separator placed between aaid and userId in the three error messages further
        // down. It is built before the branches because all three failure paths append it.
        // Elements 1, 5 and 9 hold the same char.
        char[] authenticatorChars = new char[10];
        authenticatorChars[1] = (char) (0xffffb049 ^ 0xffffb069);
        authenticatorChars[9] = (char) (authenticatorChars[1] ^ 0);
        authenticatorChars[4] = (char) (authenticatorChars[1] ^ 0x59);
        authenticatorChars[8] = (char) (authenticatorChars[1] ^ 0x1a);
        authenticatorChars[6] = (char) (authenticatorChars[9] ^ 0x69);
        authenticatorChars[0] = (char) (authenticatorChars[8] ^ 0x14);
        authenticatorChars[5] = (char) (authenticatorChars[9] ^ 0);
        authenticatorChars[7] = (char) (authenticatorChars[0] ^ 0x6a);
        authenticatorChars[3] = (char) (authenticatorChars[6] ^ 0x2c);
        authenticatorChars[2] = (char) (authenticatorChars[7] ^ 0xf);
        String authenticatorString = new String(authenticatorChars).intern();

        // Starts as null but is assigned only on the success path. Every other branch throws, so
        // the value returned at the end is never null.
        INotifyUafResultCallback.ExpiryWarning warning = null;
        if (authenticatorType != null) {

            // Only these two types are accepted. Any other non-null type goes to the else branch,
            // which throws UNEXPECTED_ERROR.
            if (authenticatorType == AuthenticatorEntry.AuthenticatorType.Embedded || authenticatorType == AuthenticatorEntry.AuthenticatorType.ADoS) {
                // The credential store must hold a record for this exact aaid and user id pair. A
                // missing record is not skipped: it fails the whole load with UNEXPECTED_ERROR.
                if (SdkSession.getInstance().getCredentialStore().findOne(aaid, userId) != null) {
                    // Java binds - tighter than ^, so the argument is (47 - 1406702164) ^
                    // 0x9401df01, computed in 32-bit int arithmetic. decodeDatePattern XORs that
                    // with its own constant and keeps the low 16 bits as the seed char of the
                    // pattern.
                    String expiryDateFormat = new String(decodeDatePattern(47 - 1406702164 ^ 0x9401df01)).intern();
                    // A new SimpleDateFormat on each call keeps the instance local to this method.
                    // Built with only a pattern, it uses the default locale and default time zone
                    // and is lenient, so the parsed instant depends on the device's zone setting.
                    SimpleDateFormat sdf = new SimpleDateFormat(expiryDateFormat);
                    Date expiryDate = null;
                    try {
                        // parse(String) reads from the start of the text and need not consume all
                        // of it, so characters after a matching date are ignored. Text whose start
                        // does not match throws ParseException, and a null value throws
                        // NullPointerException.
                        expiryDate = sdf.parse(deprecatedAlgorithms);
                    } catch (Exception e) {
                        // Any exception from parse, ParseException or otherwise, lands here. A
                        // message is assembled and logged with the unparsed value appended, then
                        // the load aborts with PROTOCOL_ERROR, the same code used for a malformed
                        // key.
                        char[] parseErrorMessage = new char[62];
                        parseErrorMessage[49] = (char) (0xffffbeb9 ^ 0xffffbedc);
                        parseErrorMessage[0] = (char) (parseErrorMessage[49] ^ 0x36);
                        parseErrorMessage[9] = (char) (parseErrorMessage[49] ^ 0x15);
                        parseErrorMessage[47] = (char) (parseErrorMessage[0] ^ 0x37);
                        parseErrorMessage[42] = (char) (parseErrorMessage[0] ^ 0x3d);
                        parseErrorMessage[15] = (char) (parseErrorMessage[47] ^ 5);
                        parseErrorMessage[17] = (char) (parseErrorMessage[0] ^ 0x3d);
                        parseErrorMessage[24] = (char) (parseErrorMessage[15] ^ 0x15);
                        parseErrorMessage[54] = (char) (parseErrorMessage[15] ^ 0x18);
                        parseErrorMessage[58] = (char) (parseErrorMessage[0] ^ 0x27);
                        parseErrorMessage[16] = (char) (parseErrorMessage[58] ^ 6);
                        parseErrorMessage[53] = (char) (parseErrorMessage[16] ^ 0);
                        parseErrorMessage[12] = (char) (parseErrorMessage[42] ^ 0x17);
                        parseErrorMessage[33] = (char) (parseErrorMessage[58] ^ 0x1b);
                        parseErrorMessage[11] = (char) (parseErrorMessage[16] ^ 0);
                        parseErrorMessage[2] = (char) (parseErrorMessage[58] ^ 6);
                        parseErrorMessage[34] = (char) (parseErrorMessage[58] ^ 0x1a);
                        parseErrorMessage[20] = (char) (parseErrorMessage[53] ^ 0x15);
                        parseErrorMessage[1] = (char) (parseErrorMessage[47] ^ 1);
                        parseErrorMessage[29] = (char) (parseErrorMessage[17] ^ 1);
                        parseErrorMessage[40] = (char) (parseErrorMessage[29] ^ 0x4f);
                        parseErrorMessage[30] = (char) (parseErrorMessage[47] ^ 0xa);
                        parseErrorMessage[35] = (char) (parseErrorMessage[58] ^ 0);
                        parseErrorMessage[27] = (char) (parseErrorMessage[24] ^ 7);
                        parseErrorMessage[3] = (char) (parseErrorMessage[42] ^ 0x18);
                        parseErrorMessage[14] = (char) (parseErrorMessage[49] ^ 0x12);
                        parseErrorMessage[13] = (char) (parseErrorMessage[17] ^ 0x4e);
                        parseErrorMessage[56] = (char) (parseErrorMessage[12] ^ 0x1d);
                        parseErrorMessage[32] = (char) (parseErrorMessage[34] ^ 0xd);
                        parseErrorMessage[60] = (char) (parseErrorMessage[58] ^ 0x4e);
                        parseErrorMessage[25] = (char) (parseErrorMessage[30] ^ 0xb);
                        parseErrorMessage[38] = (char) (parseErrorMessage[24] ^ 0x1a);
                        parseErrorMessage[26] = (char) (parseErrorMessage[0] ^ 0x3d);
                        parseErrorMessage[57] = (char) (parseErrorMessage[13] ^ 0x41);
                        parseErrorMessage[4] = (char) (parseErrorMessage[32] ^ 6);
                        parseErrorMessage[41] = (char) (parseErrorMessage[25] ^ 0xc);
                        parseErrorMessage[61] = (char) (parseErrorMessage[49] ^ 0x45);
                        parseErrorMessage[28] = (char) (parseErrorMessage[58] ^ 0x1d);
                        parseErrorMessage[18] = (char) (parseErrorMessage[4] ^ 0xc);
                        parseErrorMessage[43] = (char) (parseErrorMessage[42] ^ 0x18);
                        parseErrorMessage[5] = (char) (parseErrorMessage[25] ^ 0x17);
                        parseErrorMessage[8] = (char) (parseErrorMessage[26] ^ 0x16);
                        parseErrorMessage[23] = (char) (parseErrorMessage[16] ^ 0xa);
                        parseErrorMessage[45] = (char) (parseErrorMessage[20] ^ 0xb);
                        parseErrorMessage[22] = (char) (parseErrorMessage[41] ^ 0xc);
                        parseErrorMessage[21] = (char) (parseErrorMessage[57] ^ 0x41);
                        parseErrorMessage[51] = (char) (parseErrorMessage[40] ^ 0x50);
                        parseErrorMessage[50] = (char) (parseErrorMessage[32] ^ 0x1b);
                        parseErrorMessage[55] = (char) (parseErrorMessage[40] ^ 0);
                        parseErrorMessage[59] = (char) (parseErrorMessage[38] ^ 0xb);
                        parseErrorMessage[44] = (char) (parseErrorMessage[28] ^ 8);
                        parseErrorMessage[46] = (char) (parseErrorMessage[53] ^ 0x1b);
                        parseErrorMessage[37] = (char) (parseErrorMessage[51] ^ 0x19);
                        parseErrorMessage[36] = (char) (parseErrorMessage[53] ^ 0x13);
                        parseErrorMessage[6] = (char) (parseErrorMessage[60] ^ 0x1a);
                        parseErrorMessage[10] = (char) (parseErrorMessage[33] ^ 6);
                        parseErrorMessage[19] = (char) (parseErrorMessage[18] ^ 7);
                        parseErrorMessage[48] = (char) (parseErrorMessage[6] ^ 0);
                        parseErrorMessage[39] = (char) (parseErrorMessage[3] ^ 5);
                        parseErrorMessage[31] = (char) (parseErrorMessage[28] ^ 0x49);
                        parseErrorMessage[7] = (char) (parseErrorMessage[55] ^ 0x45);
                        parseErrorMessage[52] = (char) (parseErrorMessage[48] ^ 0x49);
                        Logger.logError(new String(parseErrorMessage).intern() + deprecatedAlgorithms);
                        Error error = Error.PROTOCOL_ERROR;
                        throw new UafProcessingException(error);
                    }

                    // Reached only after a successful parse, so expiryDate is non-null from here
                    // on. This message is logged at debug level with nothing appended.
                    char[] warningCreatedMessage = new char[23];
                    warningCreatedMessage[22] = (char) (0x3ae7 ^ 0x3ac9);
                    warningCreatedMessage[14] = (char) (warningCreatedMessage[22] ^ 0xe);
                    warningCreatedMessage[4] = (char) (warningCreatedMessage[14] ^ 0x52);
                    warningCreatedMessage[8] = (char) (warningCreatedMessage[14] ^ 0x41);
                    warningCreatedMessage[17] = (char) (warningCreatedMessage[22] ^ 0x4b);
                    warningCreatedMessage[2] = (char) (warningCreatedMessage[4] ^ 2);
                    warningCreatedMessage[0] = (char) (warningCreatedMessage[2] ^ 0x35);
                    warningCreatedMessage[19] = (char) (warningCreatedMessage[14] ^ 0x54);
                    warningCreatedMessage[16] = (char) (warningCreatedMessage[8] ^ 0x13);
                    warningCreatedMessage[6] = (char) (warningCreatedMessage[2] ^ 0x50);
                    warningCreatedMessage[7] = (char) (warningCreatedMessage[19] ^ 3);
                    warningCreatedMessage[5] = (char) (warningCreatedMessage[17] ^ 0x1c);
                    warningCreatedMessage[9] = (char) (warningCreatedMessage[4] ^ 0);
                    warningCreatedMessage[10] = (char) (warningCreatedMessage[2] ^ 0x1e);
                    warningCreatedMessage[20] = (char) (warningCreatedMessage[14] ^ 0x45);
                    warningCreatedMessage[11] = (char) (warningCreatedMessage[8] ^ 8);
                    warningCreatedMessage[21] = (char) (warningCreatedMessage[5] ^ 0x1d);
                    warningCreatedMessage[3] = (char) (warningCreatedMessage[10] ^ 7);
                    warningCreatedMessage[13] = (char) (warningCreatedMessage[11] ^ 0xe);
                    warningCreatedMessage[15] = (char) (warningCreatedMessage[13] ^ 4);
                    warningCreatedMessage[12] = (char) (warningCreatedMessage[19] ^ 0x1a);
                    warningCreatedMessage[18] = (char) (warningCreatedMessage[9] ^ 0x13);
                    warningCreatedMessage[1] = (char) (warningCreatedMessage[0] ^ 0x3d);
                    Logger.logDebug(new String(warningCreatedMessage).intern());

                    // Fetched from the same AuthenticatorStore singleton that supplied the type,
                    // and passed straight into the warning with no null check in this method.
                    Authenticator authenticator = AuthenticatorStore.getInstance().getAuthenticator(aaid);

                    // The warning pairs the authenticator with the parsed date. The user id is not
                    // part of it; it serves only the credential lookup above.
                    warning = new INotifyUafResultCallback.ExpiryWarning(authenticator, expiryDate);

                } else {
                    // The branch for a missing credential record. The message built here is
                    // followed by aaid, the shared separator and userId. For example, aaid A and
                    // user id U give message + A + separator + U. Then UNEXPECTED_ERROR is thrown.
                    char[] noEntryMessage = new char[70];
                    noEntryMessage[63] = (char) (0x7017 ^ 0x7037);
                    noEntryMessage[60] = (char) (noEntryMessage[63] ^ 0x4e);
                    noEntryMessage[52] = (char) (noEntryMessage[60] ^ 0x4e);
                    noEntryMessage[54] = (char) (noEntryMessage[63] ^ 0x4f);
                    noEntryMessage[61] = (char) (noEntryMessage[54] ^ 0xb);
                    noEntryMessage[39] = (char) (noEntryMessage[60] ^ 7);
                    noEntryMessage[69] = (char) (noEntryMessage[60] ^ 0x4e);
                    noEntryMessage[14] = (char) (noEntryMessage[63] ^ 0x49);
                    noEntryMessage[34] = (char) (noEntryMessage[69] ^ 0);
                    noEntryMessage[43] = (char) (noEntryMessage[52] ^ 0x45);
                    noEntryMessage[21] = (char) (noEntryMessage[52] ^ 0x53);
                    noEntryMessage[42] = (char) (noEntryMessage[52] ^ 0);
                    noEntryMessage[0] = (char) (noEntryMessage[42] ^ 0x6b);
                    noEntryMessage[38] = (char) (noEntryMessage[60] ^ 0);
                    noEntryMessage[9] = (char) (noEntryMessage[0] ^ 0x38);
                    noEntryMessage[62] = (char) (noEntryMessage[61] ^ 0x4a);
                    noEntryMessage[26] = (char) (noEntryMessage[38] ^ 0x1c);
                    noEntryMessage[68] = (char) (noEntryMessage[62] ^ 0x14);
                    noEntryMessage[31] = (char) (noEntryMessage[0] ^ 0x22);
                    noEntryMessage[11] = (char) (noEntryMessage[9] ^ 0x1c);
                    noEntryMessage[46] = (char) (noEntryMessage[68] ^ 0x5f);
                    noEntryMessage[37] = (char) (noEntryMessage[21] ^ 1);
                    noEntryMessage[7] = (char) (noEntryMessage[43] ^ 0x17);
                    noEntryMessage[5] = (char) (noEntryMessage[61] ^ 0xb);
                    noEntryMessage[22] = (char) (noEntryMessage[21] ^ 0x16);
                    noEntryMessage[50] = (char) (noEntryMessage[31] ^ 6);
                    noEntryMessage[18] = (char) (noEntryMessage[37] ^ 6);
                    noEntryMessage[59] = (char) (noEntryMessage[43] ^ 0x10);
                    noEntryMessage[23] = (char) (noEntryMessage[0] ^ 0x39);
                    noEntryMessage[28] = (char) (noEntryMessage[26] ^ 0x17);
                    noEntryMessage[64] = (char) (noEntryMessage[52] ^ 0x61);
                    noEntryMessage[1] = (char) (noEntryMessage[43] ^ 0);
                    noEntryMessage[24] = (char) (noEntryMessage[26] ^ 4);
                    noEntryMessage[53] = (char) (noEntryMessage[42] ^ 0x4e);
                    noEntryMessage[2] = (char) (noEntryMessage[21] ^ 0xa);
                    noEntryMessage[4] = (char) (noEntryMessage[14] ^ 0xa);
                    noEntryMessage[65] = (char) (noEntryMessage[21] ^ 0x32);
                    noEntryMessage[49] = (char) (noEntryMessage[68] ^ 0x53);
                    noEntryMessage[27] = (char) (noEntryMessage[43] ^ 0x45);
                    noEntryMessage[8] = (char) (noEntryMessage[59] ^ 0x10);
                    noEntryMessage[40] = (char) (noEntryMessage[1] ^ 0xb);
                    noEntryMessage[36] = (char) (noEntryMessage[52] ^ 0x41);
                    noEntryMessage[41] = (char) (noEntryMessage[14] ^ 0xe);
                    noEntryMessage[67] = (char) (noEntryMessage[69] ^ 0x64);
                    noEntryMessage[6] = (char) (noEntryMessage[46] ^ 0x17);
                    noEntryMessage[56] = (char) (noEntryMessage[7] ^ 0x52);
                    noEntryMessage[58] = (char) (noEntryMessage[18] ^ 0x1b);
                    noEntryMessage[57] = (char) (noEntryMessage[58] ^ 9);
                    noEntryMessage[20] = (char) (noEntryMessage[6] ^ 0x52);
                    noEntryMessage[55] = (char) (noEntryMessage[57] ^ 0x12);
                    noEntryMessage[30] = (char) (noEntryMessage[5] ^ 0x1f);
                    noEntryMessage[12] = (char) (noEntryMessage[24] ^ 0x18);
                    noEntryMessage[45] = (char) (noEntryMessage[11] ^ 0x1b);
                    noEntryMessage[19] = (char) (noEntryMessage[40] ^ 1);
                    noEntryMessage[33] = (char) (noEntryMessage[4] ^ 0x1a);
                    noEntryMessage[17] = (char) (noEntryMessage[14] ^ 0x49);
                    noEntryMessage[48] = (char) (noEntryMessage[43] ^ 0x16);
                    noEntryMessage[15] = (char) (noEntryMessage[54] ^ 1);
                    noEntryMessage[29] = (char) (noEntryMessage[20] ^ 0x58);
                    noEntryMessage[25] = (char) (noEntryMessage[42] ^ 0x45);
                    noEntryMessage[32] = (char) (noEntryMessage[61] ^ 0x16);
                    noEntryMessage[16] = (char) (noEntryMessage[59] ^ 0x12);
                    noEntryMessage[51] = (char) (noEntryMessage[5] ^ 1);
                    noEntryMessage[3] = (char) (noEntryMessage[60] ^ 0x4e);
                    noEntryMessage[47] = (char) (noEntryMessage[39] ^ 7);
                    noEntryMessage[13] = (char) (noEntryMessage[19] ^ 0xb);
                    noEntryMessage[35] = (char) (noEntryMessage[60] ^ 0x19);
                    noEntryMessage[44] = (char) (noEntryMessage[36] ^ 0x19);
                    noEntryMessage[66] = (char) (noEntryMessage[63] ^ 0x69);
                    noEntryMessage[10] = (char) (noEntryMessage[2] ^ 9);
                    Logger.logError(new String(noEntryMessage).intern() + aaid + authenticatorString + userId);

                    // Unlike a parse failure, a missing record maps to UNEXPECTED_ERROR, so
                    // callers can tell the two apart by the error code.
                    Error error = Error.UNEXPECTED_ERROR;
                    throw new UafProcessingException(error);
                }
            } else {
                // The branch for a type that is known but is neither Embedded nor ADoS. It logs an
                // eighty-char message followed by aaid, the separator and userId, then throws
                // UNEXPECTED_ERROR.
                char[] unsupportedModeMessage = new char[80];
                unsupportedModeMessage[1] = (char) (0x4855 ^ 0x4820);
                unsupportedModeMessage[0] = (char) (unsupportedModeMessage[1] ^ 0x34);
                unsupportedModeMessage[46] = (char) (unsupportedModeMessage[1] ^ 0x14);
                unsupportedModeMessage[45] = (char) (unsupportedModeMessage[46] ^ 0x16);
                unsupportedModeMessage[61] = (char) (unsupportedModeMessage[1] ^ 0x1b);
                unsupportedModeMessage[66] = (char) (unsupportedModeMessage[1] ^ 0x1b);
                unsupportedModeMessage[43] = (char) (unsupportedModeMessage[45] ^ 0xe);
                unsupportedModeMessage[49] = (char) (unsupportedModeMessage[45] ^ 0x1e);
                unsupportedModeMessage[33] = (char) (unsupportedModeMessage[46] ^ 0x13);
                unsupportedModeMessage[68] = (char) (unsupportedModeMessage[49] ^ 0x1d);
                unsupportedModeMessage[32] = (char) (unsupportedModeMessage[68] ^ 0x11);
                unsupportedModeMessage[4] = (char) (unsupportedModeMessage[66] ^ 0xb);
                unsupportedModeMessage[77] = (char) (unsupportedModeMessage[49] ^ 0x2d);
                unsupportedModeMessage[75] = (char) (unsupportedModeMessage[33] ^ 0x33);
                unsupportedModeMessage[5] = (char) (unsupportedModeMessage[77] ^ 0x2a);
                unsupportedModeMessage[69] = (char) (unsupportedModeMessage[4] ^ 0xc);
                unsupportedModeMessage[41] = (char) (unsupportedModeMessage[68] ^ 0x1d);
                unsupportedModeMessage[24] = (char) (unsupportedModeMessage[69] ^ 0);
                unsupportedModeMessage[39] = (char) (unsupportedModeMessage[1] ^ 0xd);
                unsupportedModeMessage[67] = (char) (unsupportedModeMessage[1] ^ 0x14);
                unsupportedModeMessage[14] = (char) (unsupportedModeMessage[32] ^ 6);
                unsupportedModeMessage[74] = (char) (unsupportedModeMessage[68] ^ 0x35);
                unsupportedModeMessage[16] = (char) (unsupportedModeMessage[32] ^ 0x17);
                unsupportedModeMessage[76] = (char) (unsupportedModeMessage[32] ^ 0x2c);
                unsupportedModeMessage[54] = (char) (unsupportedModeMessage[14] ^ 0x1b);
                unsupportedModeMessage[59] = (char) (unsupportedModeMessage[5] ^ 7);
                unsupportedModeMessage[28] = (char) (unsupportedModeMessage[4] ^ 0x11);
                unsupportedModeMessage[57] = (char) (unsupportedModeMessage[39] ^ 0x16);
                unsupportedModeMessage[27] = (char) (unsupportedModeMessage[59] ^ 0x49);
                unsupportedModeMessage[37] = (char) (unsupportedModeMessage[61] ^ 0x4e);
                unsupportedModeMessage[42] = (char) (unsupportedModeMessage[69] ^ 0x1b);
                unsupportedModeMessage[58] = (char) (unsupportedModeMessage[57] ^ 0x1d);
                unsupportedModeMessage[29] = (char) (unsupportedModeMessage[41] ^ 6);
                unsupportedModeMessage[8] = (char) (unsupportedModeMessage[39] ^ 0x1b);
                unsupportedModeMessage[12] = (char) (unsupportedModeMessage[58] ^ 1);
                unsupportedModeMessage[23] = (char) (unsupportedModeMessage[42] ^ 0x16);
                unsupportedModeMessage[36] = (char) (unsupportedModeMessage[76] ^ 0x3b);
                unsupportedModeMessage[10] = (char) (unsupportedModeMessage[41] ^ 0x1d);
                unsupportedModeMessage[72] = (char) (unsupportedModeMessage[0] ^ 0x6f);
                unsupportedModeMessage[62] = (char) (unsupportedModeMessage[5] ^ 0x4e);
                unsupportedModeMessage[18] = (char) (unsupportedModeMessage[28] ^ 0x11);
                unsupportedModeMessage[51] = (char) (unsupportedModeMessage[1] ^ 0x12);
                unsupportedModeMessage[30] = (char) (unsupportedModeMessage[58] ^ 0x53);
                unsupportedModeMessage[50] = (char) (unsupportedModeMessage[36] ^ 0x1c);
                unsupportedModeMessage[13] = (char) (unsupportedModeMessage[66] ^ 0x4e);
                unsupportedModeMessage[70] = (char) (unsupportedModeMessage[51] ^ 0x11);
                unsupportedModeMessage[55] = (char) (unsupportedModeMessage[57] ^ 0x1a);
                unsupportedModeMessage[22] = (char) (unsupportedModeMessage[27] ^ 0x4e);
                unsupportedModeMessage[35] = (char) (unsupportedModeMessage[74] ^ 0x24);
                unsupportedModeMessage[48] = (char) (unsupportedModeMessage[0] ^ 0x2f);
                unsupportedModeMessage[53] = (char) (unsupportedModeMessage[0] ^ 0x24);
                unsupportedModeMessage[47] = (char) (unsupportedModeMessage[68] ^ 6);
                unsupportedModeMessage[25] = (char) (unsupportedModeMessage[57] ^ 0);
                unsupportedModeMessage[31] = (char) (unsupportedModeMessage[49] ^ 0x1a);
                unsupportedModeMessage[21] = (char) (unsupportedModeMessage[51] ^ 8);
                unsupportedModeMessage[40] = (char) (unsupportedModeMessage[77] ^ 0x34);
                unsupportedModeMessage[7] = (char) (unsupportedModeMessage[69] ^ 0);
                unsupportedModeMessage[52] = (char) (unsupportedModeMessage[33] ^ 0x52);
                unsupportedModeMessage[26] = (char) (unsupportedModeMessage[66] ^ 9);
                unsupportedModeMessage[20] = (char) (unsupportedModeMessage[49] ^ 0x19);
                unsupportedModeMessage[65] = (char) (unsupportedModeMessage[36] ^ 0x52);
                unsupportedModeMessage[15] = (char) (unsupportedModeMessage[69] ^ 6);
                unsupportedModeMessage[19] = (char) (unsupportedModeMessage[23] ^ 0x17);
                unsupportedModeMessage[56] = (char) (unsupportedModeMessage[26] ^ 2);
                unsupportedModeMessage[64] = (char) (unsupportedModeMessage[12] ^ 1);
                unsupportedModeMessage[2] = (char) (unsupportedModeMessage[35] ^ 0x11);
                unsupportedModeMessage[73] = (char) (unsupportedModeMessage[29] ^ 0x4f);
                unsupportedModeMessage[63] = (char) (unsupportedModeMessage[8] ^ 0xa);
                unsupportedModeMessage[17] = (char) (unsupportedModeMessage[46] ^ 0x13);
                unsupportedModeMessage[71] = (char) (unsupportedModeMessage[5] ^ 0xb);
                unsupportedModeMessage[6] = (char) (unsupportedModeMessage[47] ^ 6);
                unsupportedModeMessage[79] = (char) (unsupportedModeMessage[2] ^ 0x54);
                unsupportedModeMessage[3] = (char) (unsupportedModeMessage[30] ^ 0x48);
                unsupportedModeMessage[9] = (char) (unsupportedModeMessage[53] ^ 4);
                unsupportedModeMessage[60] = (char) (unsupportedModeMessage[73] ^ 0x4f);
                unsupportedModeMessage[34] = (char) (unsupportedModeMessage[3] ^ 0x1e);
                unsupportedModeMessage[11] = (char) (unsupportedModeMessage[42] ^ 0x1d);
                unsupportedModeMessage[44] = (char) (unsupportedModeMessage[6] ^ 0x54);
                unsupportedModeMessage[78] = (char) (unsupportedModeMessage[55] ^ 0x4e);
                unsupportedModeMessage[38] = (char) (unsupportedModeMessage[47] ^ 0x17);
                Logger.logError(new String(unsupportedModeMessage).intern() + aaid + authenticatorString + userId);
                Error error = Error.UNEXPECTED_ERROR;
                throw new UafProcessingException(error);
            }

        } else {
            // The branch for when getMode returned null. It logs its own eighty-char message with
            // aaid, the separator and userId appended, then throws UNEXPECTED_ERROR, the same code
            // as the two branches above.
            char[] missingModeMessage = new char[80];
            missingModeMessage[16] = (char) (0x7602 ^ 0x7670);
            missingModeMessage[57] = (char) (missingModeMessage[16] ^ 0x1c);
            missingModeMessage[11] = (char) (missingModeMessage[16] ^ 0x1d);
            missingModeMessage[63] = (char) (missingModeMessage[16] ^ 0x1c);
            missingModeMessage[59] = (char) (missingModeMessage[57] ^ 7);
            missingModeMessage[61] = (char) (missingModeMessage[57] ^ 0);
            missingModeMessage[24] = (char) (missingModeMessage[11] ^ 6);
            missingModeMessage[44] = (char) (missingModeMessage[57] ^ 0x4e);
            missingModeMessage[37] = (char) (missingModeMessage[63] ^ 0x4e);
            missingModeMessage[34] = (char) (missingModeMessage[59] ^ 0x1f);
            missingModeMessage[52] = (char) (missingModeMessage[16] ^ 0x52);
            missingModeMessage[32] = (char) (missingModeMessage[61] ^ 0xb);
            missingModeMessage[65] = (char) (missingModeMessage[34] ^ 2);
            missingModeMessage[5] = (char) (missingModeMessage[61] ^ 0);
            missingModeMessage[46] = (char) (missingModeMessage[44] ^ 0x41);
            missingModeMessage[22] = (char) (missingModeMessage[61] ^ 0);
            missingModeMessage[20] = (char) (missingModeMessage[61] ^ 0x1e);
            missingModeMessage[12] = (char) (missingModeMessage[52] ^ 0x52);
            missingModeMessage[43] = (char) (missingModeMessage[37] ^ 0x59);
            missingModeMessage[40] = (char) (missingModeMessage[37] ^ 0x50);
            missingModeMessage[64] = (char) (missingModeMessage[24] ^ 6);
            missingModeMessage[36] = (char) (missingModeMessage[46] ^ 0x13);
            missingModeMessage[54] = (char) (missingModeMessage[46] ^ 0x19);
            missingModeMessage[27] = (char) (missingModeMessage[43] ^ 0x59);
            missingModeMessage[35] = (char) (missingModeMessage[61] ^ 0xb);
            missingModeMessage[73] = (char) (missingModeMessage[11] ^ 0x4f);
            missingModeMessage[66] = (char) (missingModeMessage[43] ^ 0x59);
            missingModeMessage[2] = (char) (missingModeMessage[37] ^ 0x54);
            missingModeMessage[72] = (char) (missingModeMessage[2] ^ 0x5a);
            missingModeMessage[51] = (char) (missingModeMessage[65] ^ 0x13);
            missingModeMessage[4] = (char) (missingModeMessage[40] ^ 0x15);
            missingModeMessage[41] = (char) (missingModeMessage[46] ^ 8);
            missingModeMessage[31] = (char) (missingModeMessage[5] ^ 0x1d);
            missingModeMessage[1] = (char) (missingModeMessage[40] ^ 5);
            missingModeMessage[68] = (char) (missingModeMessage[63] ^ 1);
            missingModeMessage[26] = (char) (missingModeMessage[64] ^ 8);
            missingModeMessage[79] = (char) (missingModeMessage[72] ^ 0xe);
            missingModeMessage[62] = (char) (missingModeMessage[44] ^ 0);
            missingModeMessage[53] = (char) (missingModeMessage[40] ^ 0x15);
            missingModeMessage[10] = (char) (missingModeMessage[27] ^ 0x54);
            missingModeMessage[38] = (char) (missingModeMessage[72] ^ 0x4b);
            missingModeMessage[47] = (char) (missingModeMessage[35] ^ 0x17);
            missingModeMessage[48] = (char) (missingModeMessage[31] ^ 0x1d);
            missingModeMessage[75] = (char) (missingModeMessage[41] ^ 0x28);
            missingModeMessage[67] = (char) (missingModeMessage[36] ^ 0x14);
            missingModeMessage[23] = (char) (missingModeMessage[38] ^ 1);
            missingModeMessage[45] = (char) (missingModeMessage[22] ^ 0x19);
            missingModeMessage[30] = (char) (missingModeMessage[22] ^ 0x4e);
            missingModeMessage[13] = (char) (missingModeMessage[10] ^ 0x54);
            missingModeMessage[77] = (char) (missingModeMessage[44] ^ 0x64);
            missingModeMessage[33] = (char) (missingModeMessage[2] ^ 6);
            missingModeMessage[78] = (char) (missingModeMessage[53] ^ 0x5f);
            missingModeMessage[29] = (char) (missingModeMessage[65] ^ 0x1b);
            missingModeMessage[17] = (char) (missingModeMessage[65] ^ 6);
            missingModeMessage[18] = (char) (missingModeMessage[54] ^ 0x1d);
            missingModeMessage[76] = (char) (missingModeMessage[17] ^ 0x3b);
            missingModeMessage[3] = (char) (missingModeMessage[34] ^ 0x1e);
            missingModeMessage[14] = (char) (missingModeMessage[54] ^ 0x1b);
            missingModeMessage[49] = (char) (missingModeMessage[44] ^ 0x49);
            missingModeMessage[60] = (char) (missingModeMessage[49] ^ 6);
            missingModeMessage[19] = (char) (missingModeMessage[26] ^ 0x14);
            missingModeMessage[74] = (char) (missingModeMessage[61] ^ 0x2f);
            missingModeMessage[7] = (char) (missingModeMessage[20] ^ 0x19);
            missingModeMessage[71] = (char) (missingModeMessage[76] ^ 0x2d);
            missingModeMessage[21] = (char) (missingModeMessage[62] ^ 0x4f);
            missingModeMessage[28] = (char) (missingModeMessage[11] ^ 0x1b);
            missingModeMessage[39] = (char) (missingModeMessage[17] ^ 0xa);
            missingModeMessage[70] = (char) (missingModeMessage[49] ^ 7);
            missingModeMessage[50] = (char) (missingModeMessage[76] ^ 0x27);
            missingModeMessage[58] = (char) (missingModeMessage[13] ^ 0x53);
            missingModeMessage[8] = (char) (missingModeMessage[20] ^ 0x13);
            missingModeMessage[6] = (char) (missingModeMessage[4] ^ 0x11);
            missingModeMessage[69] = (char) (missingModeMessage[4] ^ 0x10);
            missingModeMessage[0] = (char) (missingModeMessage[50] ^ 0x2f);
            missingModeMessage[25] = (char) (missingModeMessage[48] ^ 0);
            missingModeMessage[9] = (char) (missingModeMessage[19] ^ 0x12);
            missingModeMessage[56] = (char) (missingModeMessage[77] ^ 0x21);
            missingModeMessage[55] = (char) (missingModeMessage[61] ^ 0x1a);
            missingModeMessage[42] = (char) (missingModeMessage[66] ^ 0x52);
            missingModeMessage[15] = (char) (missingModeMessage[69] ^ 0x1a);
            Logger.logError(new String(missingModeMessage).intern() + aaid + authenticatorString + userId);
            Error error = Error.UNEXPECTED_ERROR;
            throw new UafProcessingException(error);
        }

        // Reached only from the success branch, so this always returns the warning built there.
        return warning;
    }

    /**
     * Builds the twenty-six-char SimpleDateFormat pattern from key. Only element 5 reads key
     * directly, keeping the low 16 bits of key ^ -0x4d69; every other element is XORed from one
     * already set. Pairs linked by ^ 0 or the same step hold equal chars: 6 and 5, 13 and 14, 22
     * and 24, and 19 and 20, which are both element 14 ^ 59.
     */
    private char[] decodeDatePattern(int key) {
        char[] dateFormat = new char[26];
        dateFormat[5] = (char) (key ^ -0x4d69);
        dateFormat[14] = (char) (dateFormat[5] ^ 5);
        dateFormat[4] = (char) (dateFormat[14] ^ 101);
        dateFormat[19] = (char) (dateFormat[14] ^ 59);
        dateFormat[6] = (char) (dateFormat[5] ^ 0);
        dateFormat[12] = (char) (dateFormat[14] ^ 111);
        dateFormat[20] = (char) (dateFormat[14] ^ 59);
        dateFormat[16] = (char) (dateFormat[4] ^ 64);
        dateFormat[9] = (char) (dateFormat[12] ^ 67);
        dateFormat[7] = (char) (dateFormat[19] ^ 94);
        dateFormat[3] = (char) (dateFormat[19] ^ 10);
        dateFormat[2] = (char) (dateFormat[4] ^ 84);
        dateFormat[13] = (char) (dateFormat[14] ^ 0);
        dateFormat[21] = (char) (dateFormat[4] ^ 3);
        dateFormat[24] = (char) (dateFormat[4] ^ 126);
        dateFormat[22] = (char) (dateFormat[24] ^ 0);
        dateFormat[23] = (char) (dateFormat[14] ^ 27);
        dateFormat[8] = (char) (dateFormat[13] ^ 44);
        dateFormat[11] = (char) (dateFormat[2] ^ 45);
        dateFormat[17] = (char) (dateFormat[8] ^ 9);
        dateFormat[1] = (char) (dateFormat[7] ^ 84);
        dateFormat[0] = (char) (dateFormat[22] ^ 42);
        dateFormat[10] = (char) (dateFormat[19] ^ 84);
        dateFormat[15] = (char) (dateFormat[14] ^ 114);
        dateFormat[25] = (char) (dateFormat[21] ^ 116);
        dateFormat[18] = (char) (dateFormat[22] ^ 105);
        return dateFormat;
    }

    /**
     * Builds the eight-char key prefix. Element 5 is the low 16 bits of 0xd4b ^ key. Element 4
     * comes from 5, element 2 from 4, and elements 0 and 1 from 2, so these lines must stay in
     * this dependency order. Elements 1 and 6 end up equal, since both work out to element 5 XOR
     * 14 (12 ^ 2 and 5 ^ 11).
     */
    private char[] decodeKeyPrefix(int key) {
        char[] warningKeyPrefix = new char[8];
        warningKeyPrefix[5] = (char) (0xd4b ^ key);
        warningKeyPrefix[4] = (char) (warningKeyPrefix[5] ^ 5);
        warningKeyPrefix[3] = (char) (warningKeyPrefix[5] ^ 79);
        warningKeyPrefix[2] = (char) (warningKeyPrefix[4] ^ 9);
        warningKeyPrefix[7] = (char) (warningKeyPrefix[5] ^ 15);
        warningKeyPrefix[0] = (char) (warningKeyPrefix[2] ^ 14);
        warningKeyPrefix[1] = (char) (warningKeyPrefix[2] ^ 2);
        warningKeyPrefix[6] = (char) (warningKeyPrefix[4] ^ 11);
        // Returns a new array on each call, which the caller wraps in a String and interns.
        return warningKeyPrefix;
    }
}
