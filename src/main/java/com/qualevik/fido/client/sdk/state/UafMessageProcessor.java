/*
 * Looks up a Bundle of stored key entries through a handler from HandlerRegistry and checks each
 * entry against an embedded authenticator, either bumping a credential record's sign counter or
 * recording the authenticator id on the task. handleResponse builds a query string from pieces
 * assembled at run time plus the modeTag field, splits every returned key into five fields and
 * hands the authenticator id, the record name and the entry's value (the key id) to
 * handleAuthenticatorRequest. The silent flag and modeTag are shared state that setSilent changes
 * together, so setSilent must run before handleResponse for both the query and the branches to
 * follow the chosen mode. Any malformed key, unknown or non-embedded authenticator, missing record
 * or failed key check throws UafProcessingException, but updates made for entries handled earlier
 * stay in place. handleResponse always returns null, so callers see the outcome only through the
 * credential store and the task.
 */
package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

import app.auth.store.AuthenticatorStore;
import app.database.RecordMetadata;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.attestation.BundleProvider;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.sdk.authenticator.Authenticator;

import java.util.List;

/**
 * Looks up the stored entries for the current mode and checks each one against its embedded authenticator.
 */
public class UafMessageProcessor implements BundleProvider {

    /**
     * Holds whichever handler HandlerRegistry.getHandler returned when this instance was created;
     * a later change in the registry does not reach this field. handleResponse uses it for its
     * single lookup.
     */
    private SettingsStore protocolClient = HandlerRegistry.getHandler();

    /**
     * Forms the tail of the query that handleResponse builds, so it decides which set of entries
     * the lookup returns. The constructor gives it a 6-char value, and setSilent replaces it with
     * an 11-char value when silent or a 6-char value otherwise.
     */
    private String modeTag;

    /**
     * Steers three branches in handleAuthenticatorRequest: group filtering under the standard
     * choice UI, skipping the unlocked shortcut, and whether an accepted key bumps the sign
     * counter or adds the id to deniedIds. It starts as false.
     */
    private boolean silent;

    /**
     * Default constructor.
     */
    public UafMessageProcessor() {
        char[] tagChars = new char[6];
        tagChars[3] = (char) (0xfffff917 ^ 0xfffff978);
        tagChars[2] = (char) (tagChars[3] ^ 3);
        tagChars[0] = (char) (tagChars[2] ^ 0x19);
        tagChars[1] = (char) (tagChars[2] ^ 2);
        tagChars[4] = (char) (tagChars[2] ^ 0xf);
        tagChars[5] = (char) (tagChars[1] ^ 5);
        modeTag = new String(tagChars).intern();
        silent = false;
    }

    /**
     * The task is read only when a well-formed key turns up, and then it is cast to
     * AuthenticatorTask, so a caller that passes any other UafOperationState gets a
     * ClassCastException at the first five-part key.
     */
    @Override
    public Bundle handleResponse(UafOperationState pTask) {

        // The int key is a constant expression, and inside the builder each value is cast to char,
        // which keeps only the low 16 bits; for instance, an int of 0x12345678 becomes the char
        // 0x5678.
        String baseName = new String(decodeBaseName((0x5c685e17 ^ 0x38b4269c) - 126)).intern();
        // searchText is a single character, and the separator is two characters with the second
        // derived from the first. Together they turn baseName into the form used in the query and
        // also define how the returned keys are split.
        char[] searchChars = {(char) (0x59e9 ^ 0x59c7)};
        String searchText = new String(searchChars).intern();
        char[] separatorChars = new char[2];
        separatorChars[0] = (char) (0xffff8aff ^ 0xffff8aa3);
        separatorChars[1] = (char) (separatorChars[0] ^ 0x72);
        String separator = new String(separatorChars).intern();
        // String.replace swaps every literal occurrence of searchText, so a baseName with two such
        // characters gains two separators, and a baseName with none passes through unchanged.
        String escapedName = baseName.replace(searchText, separator);
        char[] startChars = {(char) (0xffffac13 ^ 0xffffac4d)};
        String start = new String(startChars).intern();
        // Builds a 10-char piece that sits between the escaped name and modeTag in the query; as
        // in the constructor, the assignment order follows the XOR dependencies.
        char[] middleChars = new char[10];
        middleChars[7] = (char) (0xffffc091 ^ 0xffffc0bb);
        middleChars[0] = (char) (middleChars[7] ^ 0x76);
        middleChars[1] = (char) (middleChars[7] ^ 4);
        middleChars[2] = (char) (middleChars[1] ^ 0);
        middleChars[6] = (char) (middleChars[7] ^ 4);
        middleChars[8] = (char) (middleChars[0] ^ 0);
        middleChars[4] = (char) (middleChars[7] ^ 0x76);
        middleChars[5] = (char) (middleChars[4] ^ 0x72);
        middleChars[3] = (char) (middleChars[6] ^ 4);
        middleChars[9] = (char) (middleChars[2] ^ 0);
        // The query is always start, then escapedName, then the 10-char piece, then modeTag, in
        // that order. Only the modeTag tail differs between silent and non-silent mode.
        String query = start + escapedName + new String(middleChars).intern() + modeTag;

        // All entries handled by this call come from this one bundle. Each key encodes where the
        // entry belongs, and its string value is passed on as the key id.
        Bundle result = protocolClient.getBundleForKey(query);

        // Bundle keys come back in no guaranteed order, so entries are handled in an arbitrary
        // order. A failure on a later key leaves counter updates and deniedIds additions from
        // earlier keys in place.
        for (String anS : result.keySet()) {

            // Each key must split into five parts; the third and fourth are the authenticator id and record name
            String[] params = anS.split(separator);

            // String.split treats the separator as a regular expression and drops trailing empty
            // strings. Writing S for the separator, a key "a S b S c S d S" with an empty last
            // field therefore yields four parts and fails here, and a key with an extra separator
            // yields six parts and fails as well.
            if (params.length == 5) {

                // For a key "p0 S ID S REC S p4" whose value is "K", this calls
                // handleAuthenticatorRequest("ID", "REC", "K", task). The first two fields and the
                // last field are not used.
                handleAuthenticatorRequest(params[2], params[3], result.getString(anS), (AuthenticatorTask) pTask);

            } else {

                // Builds a 29-char message prefix. The offending key is appended to it below, so
                // the log shows the exact key that broke the five-part rule.
                char[] errorChars = new char[29];
                errorChars[27] = (char) (0x4526 ^ 0x451c);
                errorChars[0] = (char) (errorChars[27] ^ 0x73);
                errorChars[17] = (char) (errorChars[27] ^ 0x4e);
                errorChars[4] = (char) (errorChars[0] ^ 0x25);
                errorChars[7] = (char) (errorChars[0] ^ 0x69);
                errorChars[9] = (char) (errorChars[4] ^ 2);
                errorChars[5] = (char) (errorChars[9] ^ 7);
                errorChars[28] = (char) (errorChars[9] ^ 0x4e);
                errorChars[2] = (char) (errorChars[17] ^ 2);
                errorChars[26] = (char) (errorChars[28] ^ 0x64);
                errorChars[15] = (char) (errorChars[2] ^ 0x13);
                errorChars[19] = (char) (errorChars[7] ^ 0x4e);
                errorChars[22] = (char) (errorChars[2] ^ 0x19);
                errorChars[13] = (char) (errorChars[27] ^ 0x51);
                errorChars[1] = (char) (errorChars[13] ^ 5);
                errorChars[3] = (char) (errorChars[13] ^ 0xa);
                errorChars[21] = (char) (errorChars[17] ^ 0x1d);
                errorChars[6] = (char) (errorChars[7] ^ 0x44);
                errorChars[10] = (char) (errorChars[4] ^ 0);
                errorChars[24] = (char) (errorChars[1] ^ 0x4e);
                errorChars[25] = (char) (errorChars[10] ^ 0x25);
                errorChars[8] = (char) (errorChars[5] ^ 0x1c);
                errorChars[14] = (char) (errorChars[6] ^ 0x44);
                errorChars[11] = (char) (errorChars[7] ^ 0x4f);
                errorChars[12] = (char) (errorChars[2] ^ 0x15);
                errorChars[20] = (char) (errorChars[4] ^ 0x1f);
                errorChars[16] = (char) (errorChars[5] ^ 0x11);
                errorChars[18] = (char) (errorChars[27] ^ 0x5f);
                errorChars[23] = (char) (errorChars[0] ^ 0x27);
                // The key is logged in full before the exception, and the throw stops the loop, so
                // no key after this one is handled.
                Logger.logError(new String(errorChars).intern() + anS);
                throw new UafProcessingException(Error.PROTOCOL_ERROR);
            }
        }
        // A null result is returned on every path that does not throw, so callers act only on the
        // side effects in the credential store and the task.
        return null;
    }

    /**
     * Validates one entry and then takes one of four outcomes: a silent skip, the unlocked
     * shortcut, an accepted key or a rejected key. Each outcome except the silent skip ends with
     * one debug line built in msg. Only ids whose mode is Embedded get past the first checks;
     * anything else ends in an UNEXPECTED_ERROR exception.
     */
    private void handleAuthenticatorRequest(String pAuthenticatorId, String pRecordName, String pKeyId, AuthenticatorTask pTask) {

        // Logs all four inputs before any check, so even entries that fail later leave a trace.
        // The boolean silent is concatenated as "true" or "false".
        Logger.logDebug(
                new String(decodeAuthenticatorIdLabel(-50 - 802663418 ^ 0xd3f39984)).intern() + pAuthenticatorId +
                        new String(decodeRecordNameLabel(1121346554 - 364631856 + 79)).intern() + pRecordName +
                        new String(decodeKeyIdLabel(2071445590 - 1713956897 + 90)).intern() + pKeyId +
                        new String(decodeSilentLabel((0x3883f2d3 ^ 0x4069f2d2) - 58)).intern() + silent);

        // The mode decides whether the entry can be handled at all, and it is looked up again on
        // each call, with no caching per id.
        AuthenticatorEntry.AuthenticatorType type = AuthenticatorStore.getInstance().getMode(pAuthenticatorId);

        // Built once and reused as the label before the record name in the three error messages
        // below.
        String recordNameLabel = new String(decodeRecordNameErrorLabel((0x7f2348e ^ 0x5ae21498) + 8)).intern();

        // A null mode means the store has no entry for this id, and the whole response fails
        // rather than skipping the entry.
        if (type == null) {

            Logger.logError(new String(decodeTypeNotFoundMessage(125 - 1879908348 ^ 0xe6174eac)).intern() + pAuthenticatorId + recordNameLabel + pRecordName);
            throw new UafProcessingException(Error.UNEXPECTED_ERROR);
        }

        // Any mode other than Embedded is rejected, because the code below assumes getInfo returns
        // an EmbeddedAuthenticator.
        if (type != AuthenticatorEntry.AuthenticatorType.Embedded) {

            Logger.logError(new String(decodeNotEmbeddedMessage((0x5eccf679 ^ 0x253bd34d) + 50)).intern() + pAuthenticatorId + recordNameLabel + pRecordName);
            throw new UafProcessingException(Error.UNEXPECTED_ERROR);
        }

        // With the standard choice UI, silent mode only processes authenticators that belong to a group of the task
        if (silent && SdkSession.getInstance().getChoiceUi() == IFidoSdk.AuthenticatorChoiceUI.Standard && !isAuthenticatorGrouped(pAuthenticatorId, pTask)) {

            // Returns before any record lookup or debug log. For example, with silent set, the
            // Standard choice UI and task groups [[A, B], [C]], an entry for id D ends here, while
            // an entry for C goes on.
            return;
        }

        // Assigned on each branch below that returns normally, and logged once at the end of the
        // method.
        String msg;

        // Relies on the mode check above: only ids whose mode is Embedded reach this cast.
        EmbeddedAuthenticator auth = (EmbeddedAuthenticator) AuthenticatorStore.getInstance().getInfo(pAuthenticatorId);

        // Only the non-silent path can take this shortcut. With silent false and the lock
        // UNLOCKED, no record is read and no counter changes; with silent true, or with any other
        // lock state, the record and key checks run.
        if (!silent && auth.getSdkAuthenticator().getLockState() == Authenticator.Lock.UNLOCKED) {

            // The shortcut message is the id placed between a 25-char prefix and a 39-char suffix.
            msg = new String(decodeUnlockedPrefix(856359654 + 785736635 - 82)).intern() + pAuthenticatorId + new String(decodeUnlockedSuffix(909634481 - 860263906 - 38)).intern();

        } else {

            // The record is looked up by the pair of authenticator id and record name, so the same
            // id with another record name is a separate record.
            RecordMetadata rec = SdkSession.getInstance().getCredentialStore().findOne(pAuthenticatorId, pRecordName);

            // A missing record fails the whole response even if the authenticator might hold the
            // key, because the key check below is never reached.
            if (rec == null) {

                Logger.logError(new String(decodeRecordNotFoundMessage(15 - 2056026664 ^ 0xbd9a98f6)).intern() + pAuthenticatorId + recordNameLabel + pRecordName);
                throw new UafProcessingException(Error.UNEXPECTED_ERROR);
            }

            boolean reg;

            try {

                // Any exception from hasKey, checked or unchecked, is caught here and turned into
                // UNEXPECTED_ERROR below, so callers only ever see UafProcessingException from
                // this check.
                reg = auth.getSdkAuthenticator().hasKey(pKeyId);
            } catch (Exception pE) {

                // The message and the stack trace are logged as two separate error lines before
                // the rethrow, so the cause survives only in the log.
                Logger.logError(new String(decodeKeyCheckFailedPrefix(335583790 + 985426773 - 6)).intern() + pAuthenticatorId + new String(decodeKeyCheckFailedSuffix((0x5a4ac4da ^ 0x644b928a) + 20)).intern());

                Logger.logError(Logger.getStackTrace(pE));

                throw new UafProcessingException(Error.UNEXPECTED_ERROR);
            }

            // reg is true only when the SDK authenticator reports holding pKeyId; a false result
            // is not an error and ends in the rejected-key message.
            if (reg) {

                // In non-silent mode an accepted key updates the stored record; in silent mode
                // nothing is written to the credential store.
                if (!silent) {

                    // Update usage count
                    rec.setSignCounter(rec.getSignCounter() + 1);

                    // Writing the record back makes the new counter persistent; for example, a
                    // counter of 4 is saved as 5. Each accepted entry adds one, so two entries for
                    // the same record in one bundle add two.
                    SdkSession.getInstance().getCredentialStore().update(rec);

                    Logger.logDebug(new String(decodeUsageUpdatedMessage((0x4d0cb999 ^ 0x2439b191) - 78)).intern());

                } else {

                    // Silent mode records the id on the task instead of touching the record. An
                    // authenticator with several accepted entries has its id added once per entry.
                    pTask.deniedIds.add(pAuthenticatorId);
                }

                // The same accepted message is used in both modes; it carries no id.
                msg = new String(decodeKeyAcceptedMessage(383996008 - -1321712290 - 15)).intern();

            } else {

                // The rejected message is the id placed between a 36-char prefix and a 25-char
                // suffix.
                msg = new String(decodeKeyRejectedPrefix(1204743322 + 336804855 + 6)).intern() + pAuthenticatorId + new String(decodeKeyRejectedSuffix((0x64537ff ^ 0x68b6873e) + 64)).intern();
            }
        }

        // Reached by the shortcut, accepted and rejected branches; every failure path throws
        // before this point.
        Logger.logDebug(msg);
    }

    // Checks whether the authenticator id appears in any of the task's groups
    private boolean isAuthenticatorGrouped(String pAuthenticatorId, AuthenticatorTask pTask) {

        // The search matches the exact id with equals and no normalisation. For example, groups
        // [[A, B], [C]] and id C give true, and an empty group list gives false.
        boolean grouped = false;

        List<AuthenticatorGroup> groups = pTask.groups;

        // A task with no group list counts as having no groups, so in silent mode with the
        // Standard choice UI every entry is skipped.
        if (groups != null) {

            for (AuthenticatorGroup entry : groups) {

                for (String id : entry.getAaids()) {

                    if (id.equals(pAuthenticatorId)) {

                        grouped = true;

                        // break leaves only the inner loop, so the remaining groups are still
                        // scanned, but grouped stays true once set.
                        break;
                    }
                }
            }
        }

        return grouped;
    }

    /**
     * Sets whether the operation should be performed in silent mode. In silent mode with the standard
     * choice UI only authenticators that belong to a group of the task are processed, and accepted
     * authenticators are added to the task's pending list instead of updating the record's usage count.
     *
     * @param pSilent Silent mode
     */
    public void setSilent(boolean pSilent) {

        // The flag and modeTag change together, so a call between two handleResponse calls changes
        // both the query tail and the branch choices of the next call.
        silent = pSilent;

        if (pSilent) {

            // Silent mode uses an 11-char tag, which selects a different set of stored entries
            // than the 6-char tag.
            char[] tagChars = new char[11];
            tagChars[4] = (char) (0xffffa4a2 ^ 0xffffa4c7);
            tagChars[3] = (char) (tagChars[4] ^ 6);
            tagChars[2] = (char) (tagChars[4] ^ 0x17);
            tagChars[5] = (char) (tagChars[4] ^ 0x30);
            tagChars[1] = (char) (tagChars[4] ^ 0xa);
            tagChars[10] = (char) (tagChars[3] ^ 8);
            tagChars[7] = (char) (tagChars[1] ^ 3);
            tagChars[6] = (char) (tagChars[10] ^ 5);
            tagChars[9] = (char) (tagChars[4] ^ 6);
            tagChars[0] = (char) (tagChars[4] ^ 3);
            tagChars[8] = (char) (tagChars[9] ^ 0xc);
            modeTag = new String(tagChars).intern();

        } else {

            // Non-silent mode uses a 6-char tag built from its own key; it overwrites any tag set
            // earlier, whether by the constructor or by a silent call.
            char[] tagChars = new char[6];
            tagChars[4] = (char) (0xffffebbd ^ 0xffffebde);
            tagChars[1] = (char) (tagChars[4] ^ 0xd);
            tagChars[5] = (char) (tagChars[1] ^ 5);
            tagChars[2] = (char) (tagChars[5] ^ 7);
            tagChars[3] = (char) (tagChars[1] ^ 1);
            tagChars[0] = (char) (tagChars[4] ^ 0x16);
            modeTag = new String(tagChars).intern();
        }
    }

    // Each of the following builds the characters of a literal from the given key
    private static char[] decodeKeyRejectedPrefix(int key) {
        char[] data = new char[36];
        data[26] = (char) (0x28f6 ^ key);
        data[19] = (char) (data[26] ^ 0x10);
        data[28] = (char) (data[19] ^ 0x14);
        data[31] = (char) (data[26] ^ 0xe);
        data[3] = (char) (data[26] ^ 0xd);
        data[22] = (char) (data[31] ^ 0x1c);
        data[32] = (char) (data[26] ^ 0x13);
        data[35] = (char) (data[19] ^ 0x51);
        data[25] = (char) (data[19] ^ 0x1c);
        data[20] = (char) (data[22] ^ 6);
        data[11] = (char) (data[26] ^ 0xf);
        data[24] = (char) (data[3] ^ 0x4c);
        data[14] = (char) (data[28] ^ 6);
        data[18] = (char) (data[32] ^ 0x17);
        data[4] = (char) (data[24] ^ 0x49);
        data[13] = (char) (data[11] ^ 1);
        data[6] = (char) (data[28] ^ 4);
        data[30] = (char) (data[26] ^ 7);
        data[2] = (char) (data[20] ^ 5);
        data[10] = (char) (data[3] ^ 0x19);
        data[8] = (char) (data[6] ^ 4);
        data[27] = (char) (data[18] ^ 1);
        data[33] = (char) (data[26] ^ 0x41);
        data[29] = (char) (data[19] ^ 0x51);
        data[9] = (char) (data[29] ^ 0);
        data[12] = (char) (data[26] ^ 0xd);
        data[34] = (char) (data[12] ^ 0x56);
        data[7] = (char) (data[31] ^ 0x1b);
        data[17] = (char) (data[25] ^ 0x1f);
        data[16] = (char) (data[10] ^ 0x55);
        data[5] = (char) (data[19] ^ 0x12);
        data[21] = (char) (data[13] ^ 0xa);
        data[15] = (char) (data[25] ^ 6);
        data[1] = (char) (data[34] ^ 0x4f);
        data[23] = (char) (data[31] ^ 0x1b);
        data[0] = (char) (data[21] ^ 0x21);
        return data;
    }

    private static char[] decodeSilentLabel(int key) {
        // Returns 16 chars, used as the label before the silent flag in the debug line logged at
        // the start of handleAuthenticatorRequest.
        char[] data = new char[16];
        data[3] = (char) (0xffffffa8 ^ key);
        data[5] = (char) (data[3] ^ 0xc);
        data[8] = (char) (data[5] ^ 0x16);
        data[12] = (char) (data[5] ^ 0);
        data[14] = (char) (data[3] ^ 0x55);
        data[13] = (char) (data[5] ^ 8);
        data[1] = (char) (data[13] ^ 0x4b);
        data[6] = (char) (data[1] ^ 0x45);
        data[15] = (char) (data[14] ^ 0x1a);
        data[11] = (char) (data[1] ^ 0x4f);
        data[4] = (char) (data[12] ^ 0x11);
        data[9] = (char) (data[6] ^ 0xb);
        data[2] = (char) (data[8] ^ 0x33);
        data[10] = (char) (data[12] ^ 0xf);
        data[0] = (char) (data[11] ^ 0x43);
        data[7] = (char) (data[11] ^ 0x4f);
        return data;
    }

    private static char[] decodeKeyCheckFailedSuffix(int key) {
        // The single-char builder: the whole result comes from the low 16 bits of the constant
        // XORed with key. It is used after the id in the key-check failure message.
        char[] data = new char[1];
        data[0] = (char) (0x564a ^ key);
        return data;
    }

    private static char[] decodeRecordNotFoundMessage(int key) {
        // Returns 62 chars, logged before the id and record name when findOne returns no record.
        char[] data = new char[62];
        data[16] = (char) (0x1d76 ^ key);
        data[48] = (char) (data[16] ^ 0x47);
        data[14] = (char) (data[48] ^ 0x49);
        data[59] = (char) (data[48] ^ 0x64);
        data[4] = (char) (data[14] ^ 0xa);
        data[15] = (char) (data[59] ^ 0x2a);
        data[34] = (char) (data[15] ^ 0x4e);
        data[40] = (char) (data[14] ^ 0x1a);
        data[22] = (char) (data[14] ^ 0xc);
        data[5] = (char) (data[34] ^ 0x4f);
        data[27] = (char) (data[4] ^ 0x43);
        data[60] = (char) (data[22] ^ 0x5f);
        data[55] = (char) (data[40] ^ 0x53);
        data[0] = (char) (data[16] ^ 0x2c);
        data[24] = (char) (data[22] ^ 0x13);
        data[50] = (char) (data[24] ^ 0x19);
        data[1] = (char) (data[5] ^ 0xa);
        data[11] = (char) (data[16] ^ 8);
        data[42] = (char) (data[40] ^ 0x1c);
        data[46] = (char) (data[27] ^ 0x4f);
        data[7] = (char) (data[34] ^ 0x52);
        data[21] = (char) (data[42] ^ 0x1c);
        data[52] = (char) (data[11] ^ 1);
        data[39] = (char) (data[14] ^ 7);
        data[18] = (char) (data[52] ^ 0x1a);
        data[47] = (char) (data[55] ^ 0x54);
        data[54] = (char) (data[1] ^ 0x4b);
        data[56] = (char) (data[27] ^ 0x61);
        data[37] = (char) (data[54] ^ 0x5a);
        data[3] = (char) (data[46] ^ 0x4f);
        data[38] = (char) (data[39] ^ 0xb);
        data[57] = (char) (data[14] ^ 0x28);
        data[9] = (char) (data[42] ^ 0x1c);
        data[58] = (char) (data[46] ^ 0x26);
        data[13] = (char) (data[24] ^ 0x12);
        data[12] = (char) (data[55] ^ 0x4e);
        data[35] = (char) (data[7] ^ 0x17);
        data[36] = (char) (data[34] ^ 0x58);
        data[49] = (char) (data[21] ^ 0x15);
        data[51] = (char) (data[24] ^ 3);
        data[53] = (char) (data[22] ^ 1);
        data[45] = (char) (data[4] ^ 0xd);
        data[6] = (char) (data[15] ^ 0x1c);
        data[17] = (char) (data[47] ^ 0x54);
        data[20] = (char) (data[60] ^ 0x1a);
        data[44] = (char) (data[9] ^ 0x53);
        data[23] = (char) (data[13] ^ 0x16);
        data[19] = (char) (data[17] ^ 0x4f);
        data[33] = (char) (data[15] ^ 5);
        data[26] = (char) (data[38] ^ 0x17);
        data[32] = (char) (data[59] ^ 0x27);
        data[31] = (char) (data[40] ^ 0x1c);
        data[30] = (char) (data[57] ^ 0x2d);
        data[29] = (char) (data[17] ^ 0x4e);
        data[8] = (char) (data[12] ^ 0xb);
        data[28] = (char) (data[9] ^ 6);
        data[25] = (char) (data[58] ^ 0x2c);
        data[43] = (char) (data[18] ^ 0x1a);
        data[10] = (char) (data[38] ^ 0x15);
        data[61] = (char) (data[35] ^ 0x45);
        data[2] = (char) (data[57] ^ 0x38);
        data[41] = (char) (data[3] ^ 0x49);
        return data;
    }

    private static char[] decodeAuthenticatorIdLabel(int key) {
        // Returns 30 chars, the first label in the debug line, placed before the authenticator id.
        char[] data = new char[30];
        data[7] = (char) (0xffffca70 ^ key);
        data[18] = (char) (data[7] ^ 0x55);
        data[14] = (char) (data[7] ^ 0);
        data[17] = (char) (data[7] ^ 0x51);
        data[9] = (char) (data[7] ^ 0x4e);
        data[16] = (char) (data[17] ^ 0x14);
        data[10] = (char) (data[7] ^ 0x4c);
        data[26] = (char) (data[14] ^ 0x69);
        data[8] = (char) (data[16] ^ 0x10);
        data[27] = (char) (data[26] ^ 0xd);
        data[19] = (char) (data[8] ^ 0x10);
        data[29] = (char) (data[8] ^ 0x55);
        data[1] = (char) (data[29] ^ 0x52);
        data[28] = (char) (data[26] ^ 0x73);
        data[15] = (char) (data[28] ^ 0x48);
        data[22] = (char) (data[17] ^ 0x5f);
        data[5] = (char) (data[14] ^ 0x53);
        data[12] = (char) (data[18] ^ 0x16);
        data[23] = (char) (data[9] ^ 0x4e);
        data[21] = (char) (data[17] ^ 5);
        data[0] = (char) (data[8] ^ 0x25);
        data[4] = (char) (data[18] ^ 0x10);
        data[20] = (char) (data[26] ^ 0x3a);
        data[24] = (char) (data[19] ^ 0x24);
        data[13] = (char) (data[7] ^ 0x4b);
        data[6] = (char) (data[24] ^ 0x32);
        data[25] = (char) (data[24] ^ 0);
        data[11] = (char) (data[21] ^ 0x1b);
        data[2] = (char) (data[7] ^ 0x4f);
        data[3] = (char) (data[7] ^ 0x43);
        return data;
    }

    private static char[] decodeKeyAcceptedMessage(int key) {
        // Returns 25 chars, logged as the whole message when hasKey reports the key, in either
        // mode.
        char[] data = new char[25];
        data[13] = (char) (0xa8f ^ key);
        data[19] = (char) (data[13] ^ 0x11);
        data[15] = (char) (data[13] ^ 7);
        data[20] = (char) (data[15] ^ 0x16);
        data[12] = (char) (data[20] ^ 0x16);
        data[10] = (char) (data[15] ^ 6);
        data[4] = (char) (data[13] ^ 0x17);
        data[21] = (char) (data[12] ^ 0x17);
        data[17] = (char) (data[20] ^ 6);
        data[0] = (char) (data[20] ^ 0x30);
        data[2] = (char) (data[15] ^ 0x1f);
        data[3] = (char) (data[2] ^ 3);
        data[11] = (char) (data[15] ^ 0x16);
        data[9] = (char) (data[0] ^ 0x24);
        data[22] = (char) (data[4] ^ 6);
        data[18] = (char) (data[22] ^ 6);
        data[6] = (char) (data[22] ^ 0x45);
        data[14] = (char) (data[12] ^ 0x53);
        data[7] = (char) (data[3] ^ 0x1d);
        data[8] = (char) (data[4] ^ 6);
        data[24] = (char) (data[3] ^ 0x41);
        data[23] = (char) (data[21] ^ 0);
        data[16] = (char) (data[11] ^ 0x10);
        data[5] = (char) (data[15] ^ 0x18);
        data[1] = (char) (data[21] ^ 0xa);
        return data;
    }

    private static char[] decodeRecordNameLabel(int key) {
        // Returns 10 chars, placed before the record name in the opening debug line. It is a
        // separate builder from the 10-char label used in the error messages.
        char[] data = new char[10];
        data[8] = (char) (0xffff8d23 ^ key);
        data[7] = (char) (data[8] ^ 0x7e);
        data[6] = (char) (data[8] ^ 0x73);
        data[2] = (char) (data[8] ^ 0x71);
        data[3] = (char) (data[6] ^ 0x2c);
        data[1] = (char) (data[2] ^ 0x6b);
        data[4] = (char) (data[2] ^ 0x32);
        data[0] = (char) (data[4] ^ 0x55);
        data[5] = (char) (data[6] ^ 0x69);
        data[9] = (char) (data[0] ^ 0xc);
        return data;
    }

    private static char[] decodeTypeNotFoundMessage(int key) {
        // Returns 72 chars, logged before the id and record name when getMode gives null.
        char[] data = new char[72];
        data[46] = (char) (0xffffae55 ^ key);
        data[2] = (char) (data[46] ^ 0xc);
        data[30] = (char) (data[2] ^ 0x54);
        data[36] = (char) (data[46] ^ 0xa);
        data[23] = (char) (data[46] ^ 0x1c);
        data[65] = (char) (data[46] ^ 0x58);
        data[70] = (char) (data[30] ^ 0x1a);
        data[1] = (char) (data[36] ^ 7);
        data[63] = (char) (data[30] ^ 0x44);
        data[64] = (char) (data[70] ^ 0x14);
        data[43] = (char) (data[2] ^ 0x1f);
        data[9] = (char) (data[1] ^ 0x14);
        data[32] = (char) (data[64] ^ 0x4b);
        data[19] = (char) (data[65] ^ 0x53);
        data[61] = (char) (data[43] ^ 0x1e);
        data[29] = (char) (data[32] ^ 0xa);
        data[34] = (char) (data[19] ^ 5);
        data[10] = (char) (data[36] ^ 6);
        data[52] = (char) (data[29] ^ 0);
        data[8] = (char) (data[23] ^ 7);
        data[71] = (char) (data[65] ^ 0);
        data[67] = (char) (data[19] ^ 0x32);
        data[40] = (char) (data[23] ^ 8);
        data[54] = (char) (data[67] ^ 0x61);
        data[60] = (char) (data[43] ^ 4);
        data[37] = (char) (data[46] ^ 0x58);
        data[22] = (char) (data[70] ^ 0x54);
        data[26] = (char) (data[37] ^ 0x47);
        data[59] = (char) (data[64] ^ 0x48);
        data[62] = (char) (data[65] ^ 0x4e);
        data[4] = (char) (data[52] ^ 0xa);
        data[57] = (char) (data[34] ^ 2);
        data[7] = (char) (data[61] ^ 0x1c);
        data[5] = (char) (data[63] ^ 0xa);
        data[47] = (char) (data[34] ^ 2);
        data[17] = (char) (data[26] ^ 0x15);
        data[44] = (char) (data[7] ^ 0x49);
        data[69] = (char) (data[52] ^ 0x2b);
        data[49] = (char) (data[40] ^ 2);
        data[24] = (char) (data[57] ^ 0x1d);
        data[68] = (char) (data[40] ^ 0x25);
        data[0] = (char) (data[65] ^ 0x61);
        data[58] = (char) (data[46] ^ 0x58);
        data[56] = (char) (data[70] ^ 0x55);
        data[50] = (char) (data[34] ^ 5);
        data[21] = (char) (data[57] ^ 0x1b);
        data[51] = (char) (data[2] ^ 0x1d);
        data[28] = (char) (data[36] ^ 6);
        data[35] = (char) (data[4] ^ 0);
        data[33] = (char) (data[44] ^ 0x52);
        data[66] = (char) (data[33] ^ 0x33);
        data[55] = (char) (data[19] ^ 0x1d);
        data[12] = (char) (data[70] ^ 0x48);
        data[15] = (char) (data[35] ^ 0xa);
        data[13] = (char) (data[7] ^ 0x49);
        data[48] = (char) (data[63] ^ 1);
        data[14] = (char) (data[44] ^ 0x43);
        data[3] = (char) (data[71] ^ 0x48);
        data[45] = (char) (data[54] ^ 0x45);
        data[11] = (char) (data[37] ^ 0x4f);
        data[39] = (char) (data[58] ^ 0x4e);
        data[27] = (char) (data[8] ^ 0x43);
        data[31] = (char) (data[24] ^ 0x1a);
        data[41] = (char) (data[28] ^ 0x1b);
        data[6] = (char) (data[2] ^ 0);
        data[18] = (char) (data[30] ^ 0x45);
        data[42] = (char) (data[11] ^ 0xc);
        data[20] = (char) (data[9] ^ 0x11);
        data[38] = (char) (data[10] ^ 1);
        data[53] = (char) (data[8] ^ 0xd);
        data[25] = (char) (data[35] ^ 0xb);
        data[16] = (char) (data[19] ^ 1);
        return data;
    }

    private static char[] decodeKeyIdLabel(int key) {
        // Returns 10 chars, placed before the key id in the opening debug line.
        char[] data = new char[10];
        data[3] = (char) (0xffffd8ee ^ key);
        data[9] = (char) (data[3] ^ 0x41);
        data[1] = (char) (data[3] ^ 0x41);
        data[8] = (char) (data[3] ^ 0x5b);
        data[7] = (char) (data[9] ^ 0x4d);
        data[4] = (char) (data[9] ^ 0x4e);
        data[2] = (char) (data[7] ^ 0x3f);
        data[6] = (char) (data[7] ^ 2);
        data[0] = (char) (data[6] ^ 0x43);
        data[5] = (char) (data[8] ^ 0x5e);
        return data;
    }

    private static char[] decodeKeyCheckFailedPrefix(int key) {
        // Returns 42 chars, placed before the id when hasKey throws; the stack trace follows in
        // its own log line.
        char[] data = new char[42];
        data[11] = (char) (0x513 ^ key);
        data[20] = (char) (data[11] ^ 6);
        data[41] = (char) (data[20] ^ 0x48);
        data[23] = (char) (data[20] ^ 0x1c);
        data[32] = (char) (data[11] ^ 7);
        data[24] = (char) (data[11] ^ 7);
        data[36] = (char) (data[24] ^ 0x28);
        data[6] = (char) (data[23] ^ 0x54);
        data[14] = (char) (data[32] ^ 0xa);
        data[4] = (char) (data[6] ^ 0x45);
        data[35] = (char) (data[23] ^ 0x54);
        data[8] = (char) (data[23] ^ 0x1b);
        data[30] = (char) (data[6] ^ 0);
        data[15] = (char) (data[36] ^ 0x2a);
        data[28] = (char) (data[23] ^ 0x1b);
        data[12] = (char) (data[6] ^ 0x4c);
        data[19] = (char) (data[24] ^ 0x1d);
        data[0] = (char) (data[8] ^ 0x29);
        data[22] = (char) (data[41] ^ 0x4e);
        data[7] = (char) (data[32] ^ 0x1d);
        data[3] = (char) (data[24] ^ 5);
        data[5] = (char) (data[32] ^ 0xd);
        data[16] = (char) (data[3] ^ 0x4c);
        data[17] = (char) (data[36] ^ 0x20);
        data[26] = (char) (data[16] ^ 0x41);
        data[9] = (char) (data[41] ^ 0);
        data[10] = (char) (data[14] ^ 0x16);
        data[2] = (char) (data[9] ^ 0x49);
        data[31] = (char) (data[10] ^ 2);
        data[27] = (char) (data[5] ^ 0x10);
        data[40] = (char) (data[9] ^ 0x1a);
        data[18] = (char) (data[3] ^ 0x19);
        data[37] = (char) (data[10] ^ 0x34);
        data[38] = (char) (data[32] ^ 0x20);
        data[1] = (char) (data[5] ^ 5);
        data[39] = (char) (data[26] ^ 0x25);
        data[33] = (char) (data[41] ^ 0x54);
        data[21] = (char) (data[4] ^ 0);
        data[34] = (char) (data[27] ^ 0x1c);
        data[29] = (char) (data[17] ^ 0x13);
        data[25] = (char) (data[24] ^ 0xa);
        data[13] = (char) (data[38] ^ 0x26);
        return data;
    }

    private static char[] decodeUnlockedPrefix(int key) {
        // Returns 25 chars, placed before the id in the unlocked-shortcut message.
        char[] data = new char[25];
        data[22] = (char) (0x660b ^ key);
        data[9] = (char) (data[22] ^ 0x25);
        data[12] = (char) (data[9] ^ 0x13);
        data[11] = (char) (data[22] ^ 0x2b);
        data[14] = (char) (data[22] ^ 0x33);
        data[6] = (char) (data[11] ^ 0x1b);
        data[16] = (char) (data[14] ^ 3);
        data[1] = (char) (data[22] ^ 0x31);
        data[5] = (char) (data[22] ^ 0x2a);
        data[23] = (char) (data[22] ^ 0x7e);
        data[10] = (char) (data[9] ^ 0x15);
        data[3] = (char) (data[23] ^ 0x52);
        data[17] = (char) (data[5] ^ 6);
        data[15] = (char) (data[22] ^ 0x2d);
        data[19] = (char) (data[6] ^ 0x35);
        data[4] = (char) (data[17] ^ 0xd);
        data[20] = (char) (data[4] ^ 0x24);
        data[7] = (char) (data[11] ^ 6);
        data[21] = (char) (data[19] ^ 8);
        data[18] = (char) (data[20] ^ 0x61);
        data[0] = (char) (data[21] ^ 8);
        data[8] = (char) (data[7] ^ 0xa);
        data[24] = (char) (data[16] ^ 0x54);
        data[2] = (char) (data[15] ^ 0x1d);
        data[13] = (char) (data[2] ^ 0x54);
        return data;
    }

    private static char[] decodeUsageUpdatedMessage(int key) {
        // Returns 23 chars, logged after the sign counter update has been written to the store.
        char[] data = new char[23];
        data[1] = (char) (0x7d4 ^ key);
        data[7] = (char) (data[1] ^ 0xd);
        data[4] = (char) (data[7] ^ 0);
        data[10] = (char) (data[4] ^ 0xd);
        data[15] = (char) (data[7] ^ 0x16);
        data[9] = (char) (data[10] ^ 0x1b);
        data[11] = (char) (data[1] ^ 0x1a);
        data[12] = (char) (data[11] ^ 0x11);
        data[0] = (char) (data[10] ^ 0x3b);
        data[17] = (char) (data[7] ^ 7);
        data[5] = (char) (data[4] ^ 8);
        data[21] = (char) (data[12] ^ 1);
        data[16] = (char) (data[10] ^ 0x1e);
        data[14] = (char) (data[5] ^ 0x4b);
        data[2] = (char) (data[16] ^ 0x1c);
        data[3] = (char) (data[2] ^ 3);
        data[13] = (char) (data[5] ^ 0x19);
        data[19] = (char) (data[11] ^ 0);
        data[18] = (char) (data[11] ^ 0x15);
        data[22] = (char) (data[1] ^ 0x40);
        data[20] = (char) (data[2] ^ 9);
        data[6] = (char) (data[21] ^ 0x44);
        data[8] = (char) (data[16] ^ 0x1f);
        return data;
    }

    private char[] decodeBaseName(int key) {
        // Returns 8 chars that become baseName in handleResponse. Unlike the other builders it is
        // an instance method, though it reads no fields.
        char[] data = new char[8];
        data[5] = (char) (0x786c ^ key);
        data[0] = (char) (data[5] ^ 2);
        data[6] = (char) (data[0] ^ 0xc);
        data[3] = (char) (data[6] ^ 0x41);
        data[4] = (char) (data[5] ^ 5);
        data[1] = (char) (data[0] ^ 0xc);
        data[2] = (char) (data[0] ^ 0xe);
        data[7] = (char) (data[3] ^ 0x40);
        return data;
    }

    private static char[] decodeRecordNameErrorLabel(int key) {
        // Returns 10 chars, shared as recordNameLabel by the three error messages in
        // handleAuthenticatorRequest.
        char[] data = new char[10];
        data[3] = (char) (0x207b ^ key);
        data[6] = (char) (data[3] ^ 0x2c);
        data[2] = (char) (data[6] ^ 2);
        data[7] = (char) (data[2] ^ 0xf);
        data[5] = (char) (data[3] ^ 0x45);
        data[1] = (char) (data[3] ^ 0x45);
        data[0] = (char) (data[1] ^ 0xe);
        data[8] = (char) (data[5] ^ 0x1a);
        data[4] = (char) (data[7] ^ 0x3d);
        data[9] = (char) (data[2] ^ 0x6b);
        return data;
    }

    private static char[] decodeUnlockedSuffix(int key) {
        // Returns 39 chars, placed after the id in the unlocked-shortcut message.
        char[] data = new char[39];
        data[6] = (char) (0x55dd ^ key);
        data[21] = (char) (data[6] ^ 0x1f);
        data[2] = (char) (data[21] ^ 0x18);
        data[18] = (char) (data[21] ^ 7);
        data[19] = (char) (data[2] ^ 0x1c);
        data[24] = (char) (data[2] ^ 0x16);
        data[17] = (char) (data[6] ^ 0x1a);
        data[31] = (char) (data[24] ^ 0xc);
        data[12] = (char) (data[2] ^ 0x16);
        data[15] = (char) (data[24] ^ 0x45);
        data[1] = (char) (data[2] ^ 0x1a);
        data[14] = (char) (data[17] ^ 0x40);
        data[16] = (char) (data[1] ^ 0x3c);
        data[11] = (char) (data[24] ^ 0xe);
        data[29] = (char) (data[11] ^ 0x1f);
        data[28] = (char) (data[1] ^ 0x1a);
        data[37] = (char) (data[16] ^ 0x31);
        data[30] = (char) (data[2] ^ 0x53);
        data[13] = (char) (data[15] ^ 0x44);
        data[8] = (char) (data[19] ^ 3);
        data[23] = (char) (data[19] ^ 0x1d);
        data[38] = (char) (data[13] ^ 0x4a);
        data[0] = (char) (data[11] ^ 0x4b);
        data[9] = (char) (data[23] ^ 0x1d);
        data[3] = (char) (data[38] ^ 0xe);
        data[10] = (char) (data[13] ^ 7);
        data[25] = (char) (data[8] ^ 0x1d);
        data[5] = (char) (data[21] ^ 4);
        data[27] = (char) (data[11] ^ 0xe);
        data[20] = (char) (data[1] ^ 0xa);
        data[33] = (char) (data[38] ^ 0x40);
        data[32] = (char) (data[19] ^ 8);
        data[4] = (char) (data[13] ^ 0xa);
        data[35] = (char) (data[18] ^ 0x1e);
        data[7] = (char) (data[8] ^ 0x4c);
        data[36] = (char) (data[37] ^ 1);
        data[26] = (char) (data[11] ^ 0x1e);
        data[34] = (char) (data[21] ^ 4);
        data[22] = (char) (data[19] ^ 0x4f);
        return data;
    }

    private static char[] decodeNotEmbeddedMessage(int key) {
        // Returns 104 chars, the longest builder, logged before the id and record name when the
        // mode is not Embedded.
        char[] data = new char[104];
        data[97] = (char) (0x2546 ^ key);
        data[81] = (char) (data[97] ^ 0x44);
        data[37] = (char) (data[97] ^ 0);
        data[20] = (char) (data[97] ^ 0x50);
        data[54] = (char) (data[20] ^ 0x50);
        data[39] = (char) (data[20] ^ 0x1e);
        data[24] = (char) (data[37] ^ 0x49);
        data[3] = (char) (data[81] ^ 0xc);
        data[30] = (char) (data[54] ^ 0);
        data[52] = (char) (data[24] ^ 6);
        data[16] = (char) (data[3] ^ 0x1a);
        data[74] = (char) (data[97] ^ 0x45);
        data[66] = (char) (data[74] ^ 0xa);
        data[61] = (char) (data[16] ^ 0x17);
        data[15] = (char) (data[97] ^ 0x4f);
        data[57] = (char) (data[30] ^ 0x53);
        data[40] = (char) (data[24] ^ 5);
        data[18] = (char) (data[39] ^ 0xb);
        data[67] = (char) (data[81] ^ 0xa);
        data[47] = (char) (data[74] ^ 0x11);
        data[98] = (char) (data[61] ^ 0x24);
        data[84] = (char) (data[3] ^ 0x1d);
        data[93] = (char) (data[61] ^ 0x11);
        data[76] = (char) (data[97] ^ 0x42);
        data[1] = (char) (data[39] ^ 0x1b);
        data[77] = (char) (data[66] ^ 0xa);
        data[26] = (char) (data[16] ^ 0x15);
        data[23] = (char) (data[1] ^ 0x11);
        data[62] = (char) (data[93] ^ 0x54);
        data[99] = (char) (data[52] ^ 0x2e);
        data[5] = (char) (data[23] ^ 0xa);
        data[48] = (char) (data[1] ^ 0x10);
        data[0] = (char) (data[40] ^ 0x2d);
        data[25] = (char) (data[23] ^ 0xa);
        data[44] = (char) (data[84] ^ 0x55);
        data[96] = (char) (data[93] ^ 0x5a);
        data[85] = (char) (data[0] ^ 0x35);
        data[49] = (char) (data[54] ^ 0x4e);
        data[79] = (char) (data[93] ^ 0x10);
        data[65] = (char) (data[57] ^ 0x1d);
        data[42] = (char) (data[62] ^ 0x43);
        data[103] = (char) (data[30] ^ 0);
        data[8] = (char) (data[65] ^ 0xd);
        data[70] = (char) (data[44] ^ 0x64);
        data[56] = (char) (data[99] ^ 0x34);
        data[35] = (char) (data[67] ^ 0xb);
        data[55] = (char) (data[48] ^ 8);
        data[32] = (char) (data[52] ^ 0xa);
        data[60] = (char) (data[48] ^ 7);
        data[33] = (char) (data[0] ^ 0x33);
        data[92] = (char) (data[49] ^ 0xf);
        data[50] = (char) (data[52] ^ 0x1c);
        data[46] = (char) (data[99] ^ 0x39);
        data[2] = (char) (data[99] ^ 0x35);
        data[71] = (char) (data[39] ^ 1);
        data[31] = (char) (data[26] ^ 0x14);
        data[21] = (char) (data[35] ^ 0xa);
        data[41] = (char) (data[46] ^ 0x17);
        data[58] = (char) (data[32] ^ 0x11);
        data[11] = (char) (data[79] ^ 0xb);
        data[73] = (char) (data[30] ^ 0);
        data[14] = (char) (data[33] ^ 0x11);
        data[86] = (char) (data[21] ^ 7);
        data[80] = (char) (data[60] ^ 7);
        data[64] = (char) (data[61] ^ 0x45);
        data[68] = (char) (data[1] ^ 0x58);
        data[38] = (char) (data[58] ^ 1);
        data[87] = (char) (data[54] ^ 0x45);
        data[36] = (char) (data[23] ^ 0x16);
        data[88] = (char) (data[85] ^ 0x1a);
        data[83] = (char) (data[81] ^ 5);
        data[75] = (char) (data[68] ^ 0x40);
        data[29] = (char) (data[14] ^ 0xc);
        data[7] = (char) (data[2] ^ 0x1d);
        data[102] = (char) (data[79] ^ 0x5e);
        data[82] = (char) (data[64] ^ 0);
        data[100] = (char) (data[33] ^ 0x3b);
        data[28] = (char) (data[102] ^ 0x4e);
        data[13] = (char) (data[14] ^ 0x43);
        data[78] = (char) (data[30] ^ 0x44);
        data[43] = (char) (data[18] ^ 0xe);
        data[6] = (char) (data[74] ^ 0x11);
        data[17] = (char) (data[29] ^ 0x1d);
        data[9] = (char) (data[56] ^ 0x14);
        data[95] = (char) (data[80] ^ 0x17);
        data[10] = (char) (data[57] ^ 7);
        data[51] = (char) (data[61] ^ 0xc);
        data[91] = (char) (data[96] ^ 0x4d);
        data[72] = (char) (data[65] ^ 0x3d);
        data[53] = (char) (data[49] ^ 0);
        data[45] = (char) (data[24] ^ 0xc);
        data[94] = (char) (data[26] ^ 8);
        data[4] = (char) (data[49] ^ 0xb);
        data[34] = (char) (data[3] ^ 0x1e);
        data[90] = (char) (data[3] ^ 1);
        data[69] = (char) (data[25] ^ 0x2f);
        data[12] = (char) (data[40] ^ 0x1e);
        data[63] = (char) (data[60] ^ 3);
        data[22] = (char) (data[17] ^ 0x1c);
        data[89] = (char) (data[74] ^ 0x11);
        data[27] = (char) (data[97] ^ 0);
        data[101] = (char) (data[33] ^ 0x36);
        data[19] = (char) (data[68] ^ 0x5e);
        data[59] = (char) (data[102] ^ 0x1a);
        return data;
    }

    private static char[] decodeKeyRejectedSuffix(int key) {
        // Returns 25 chars, placed after the id in the rejected-key message. As in every builder
        // here, the key argument at the call site is folded from constant arithmetic, and only its
        // low 16 bits matter.
        char[] data = new char[25];
        data[21] = (char) (0xffffb173 ^ key);
        data[3] = (char) (data[21] ^ 0x1c);
        data[20] = (char) (data[3] ^ 1);
        data[10] = (char) (data[21] ^ 0x17);
        data[4] = (char) (data[3] ^ 2);
        data[24] = (char) (data[3] ^ 0x40);
        data[19] = (char) (data[10] ^ 0xb);
        data[17] = (char) (data[10] ^ 0xc);
        data[7] = (char) (data[19] ^ 5);
        data[0] = (char) (data[10] ^ 0x4b);
        data[2] = (char) (data[21] ^ 0x27);
        data[14] = (char) (data[7] ^ 0x18);
        data[1] = (char) (data[10] ^ 0x45);
        data[5] = (char) (data[2] ^ 0x3a);
        data[9] = (char) (data[0] ^ 0x5c);
        data[23] = (char) (data[19] ^ 0xa);
        data[6] = (char) (data[24] ^ 0x4d);
        data[15] = (char) (data[7] ^ 0x1f);
        data[8] = (char) (data[5] ^ 0x4f);
        data[13] = (char) (data[15] ^ 0x11);
        data[22] = (char) (data[15] ^ 0x11);
        data[12] = (char) (data[1] ^ 0x55);
        data[16] = (char) (data[19] ^ 0x4e);
        data[11] = (char) (data[10] ^ 0x14);
        data[18] = (char) (data[21] ^ 0x15);
        return data;
    }
}
