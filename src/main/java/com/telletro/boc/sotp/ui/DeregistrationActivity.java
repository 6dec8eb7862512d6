/*
 * Runs a one-shot FIDO deregistration screen: creating the activity starts SDK initialisation, and
 * the SDK's callbacks carry control forward from there. When initialisation succeeds, the activity
 * calls reenrol on the SDK. Then, only if a stored key id exists, it sends a deregistration message
 * built from literal parts and stored preference values. Whatever the server answers, it removes
 * local registration data, two keystore entries and one private file. The activity always ends by
 * calling finish with a result: RESULT_OK plus the stored fio id, or an Error's code plus that
 * Error. PrefsStore is the shared state: it is read to build the message and cleared afterwards.
 */
package com.telletro.boc.sotp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

import app.context.FidoManager;
import app.context.PrefsStore;
import auth.fingerprint.KeyStoreHelper;

/**
 * Deregister from existing facets at the Fido server.
 */
public class DeregistrationActivity extends AppCompatActivity  implements IUafInitialiseCallback
    ,IOperationErrorCallback {

    /**
     * Set once in the constructor and never reassigned, so every instance holds the same interned
     * value.
     */
    private final String tag;

    /**
     * The nine slots are filled out of order: index 3 comes from a constant pair, and every other
     * slot is an XOR of a slot already assigned, so the statements cannot be reordered without
     * changing the text.
     */
    public DeregistrationActivity() {
        char[] tagChars = new char[9];
        tagChars[3] = (char) (0xffffcb0e ^ 0xffffcb5e);
        tagChars[1] = (char) (tagChars[3] ^ 0x3e);
        tagChars[0] = (char) (tagChars[3] ^ 0x35);
        tagChars[2] = (char) (tagChars[0] ^ 6);
        tagChars[5] = (char) (tagChars[3] ^ 0x35);
        tagChars[4] = (char) (tagChars[0] ^ 0x17);
        tagChars[6] = (char) (tagChars[3] ^ 0x1f);
        tagChars[7] = (char) (tagChars[2] ^ 0x17);
        tagChars[8] = (char) (tagChars[7] ^ 4);
        // intern returns the pooled instance, so all activity instances share one String object
        // for this value.
        tag = new String(tagChars).intern();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires of onCreate overrides; leaving it
        // out makes the framework throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Passes this activity as both context and callback, so initialisation ends in either
        // onUafInitialiseComplete or onUafInitialiseFailed; onCreate starts no other work.
        FidoManager.initialise(this, this);
    }

    /**
     * Callback that indicates that the FidoManager was initialised successfully.
     */
    @Override
    public void onUafInitialiseComplete() {

        // A UafProcessingException from reenrol is only printed, so control always reaches the
        // label check below whether or not reenrol succeeded.
        try {
            char[] operationChars = new char[9];
            // Same scheme as the constructor: slot 3 is seeded from a constant pair and the rest
            // are XOR-derived from slots already set; slot 5 copies slot 7 through XOR with 0.
            operationChars[3] = (char) (0xfffffb37 ^ 0xfffffb0e);
            operationChars[0] = (char) (operationChars[3] ^ 0x7d);
            operationChars[8] = (char) (operationChars[3] ^ 0xb);
            operationChars[4] = (char) (operationChars[3] ^ 0x1a);
            operationChars[6] = (char) (operationChars[8] ^ 1);
            operationChars[2] = (char) (operationChars[4] ^ 0x13);
            operationChars[1] = (char) (operationChars[3] ^ 0xd);
            operationChars[7] = (char) (operationChars[6] ^ 3);
            operationChars[5] = (char) (operationChars[7] ^ 0);

            // The arguments are the built text, the stored fio id and the stored app id, all read at
            // call time, before clearSessionAndFinish clears any of them.
            FidoManager
                    .getSdk()
                    .reenrol(new String(operationChars).intern(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
        }
        catch(UafProcessingException ex) {
            // Only UafProcessingException is caught here; any other runtime exception from getSdk
            // or reenrol leaves this callback.
            ex.printStackTrace();
        }

        // A blank stored key id skips the server call and goes straight to local cleanup; the key id
        // is read again below as the last stored part of the message.
        if(!PrefsStore.isBlank(PrefsStore.getStoredKeyId())) {
            // Build the deregistration message from its encoded parts and the stored values
            char[] prefixChars = new char[62];
            // Sixty-two slots, seeded at index 48, each later slot derived by XOR from one set
            // earlier; some slots copy another exactly through XOR with 0, such as 56 from 42, 53
            // from 40 and 61 from 35.
            prefixChars[48] = (char) (0x2cd8 ^ 0x2caa);
            prefixChars[40] = (char) (prefixChars[48] ^ 0x50);
            prefixChars[42] = (char) (prefixChars[40] ^ 0x52);
            prefixChars[52] = (char) (prefixChars[48] ^ 0x5e);
            prefixChars[1] = (char) (prefixChars[52] ^ 0x57);
            prefixChars[4] = (char) (prefixChars[48] ^ 0x17);
            prefixChars[35] = (char) (prefixChars[52] ^ 0xe);
            prefixChars[56] = (char) (prefixChars[42] ^ 0);
            prefixChars[51] = (char) (prefixChars[42] ^ 0x52);
            prefixChars[47] = (char) (prefixChars[35] ^ 0x47);
            prefixChars[30] = (char) (prefixChars[47] ^ 8);
            prefixChars[46] = (char) (prefixChars[4] ^ 0x21);
            prefixChars[21] = (char) (prefixChars[1] ^ 0x1a);
            prefixChars[17] = (char) (prefixChars[47] ^ 0x5f);
            prefixChars[34] = (char) (prefixChars[21] ^ 0x13);
            prefixChars[33] = (char) (prefixChars[1] ^ 0x14);
            prefixChars[39] = (char) (prefixChars[51] ^ 0xe);
            prefixChars[10] = (char) (prefixChars[4] ^ 0x5f);
            prefixChars[37] = (char) (prefixChars[35] ^ 0x12);
            prefixChars[53] = (char) (prefixChars[40] ^ 0);
            prefixChars[16] = (char) (prefixChars[48] ^ 0x50);
            prefixChars[15] = (char) (prefixChars[35] ^ 0x54);
            prefixChars[41] = (char) (prefixChars[53] ^ 0x4d);
            prefixChars[58] = (char) (prefixChars[33] ^ 0x2b);
            prefixChars[22] = (char) (prefixChars[15] ^ 0x1c);
            prefixChars[14] = (char) (prefixChars[21] ^ 0x11);
            prefixChars[5] = (char) (prefixChars[40] ^ 0x43);
            prefixChars[12] = (char) (prefixChars[4] ^ 0x47);
            prefixChars[55] = (char) (prefixChars[12] ^ 0x52);
            prefixChars[32] = (char) (prefixChars[55] ^ 0x1e);
            prefixChars[45] = (char) (prefixChars[17] ^ 0x18);
            prefixChars[29] = (char) (prefixChars[34] ^ 0x50);
            prefixChars[27] = (char) (prefixChars[52] ^ 0x1d);
            prefixChars[61] = (char) (prefixChars[35] ^ 0);
            prefixChars[3] = (char) (prefixChars[21] ^ 9);
            prefixChars[57] = (char) (prefixChars[4] ^ 0x2c);
            prefixChars[8] = (char) (prefixChars[41] ^ 0x1d);
            prefixChars[6] = (char) (prefixChars[34] ^ 0x16);
            prefixChars[28] = (char) (prefixChars[55] ^ 0x5c);
            prefixChars[43] = (char) (prefixChars[42] ^ 0x52);
            prefixChars[54] = (char) (prefixChars[14] ^ 0x11);
            prefixChars[7] = (char) (prefixChars[1] ^ 0x1e);
            prefixChars[49] = (char) (prefixChars[51] ^ 0x47);
            prefixChars[50] = (char) (prefixChars[55] ^ 0x17);
            prefixChars[38] = (char) (prefixChars[54] ^ 0x1c);
            prefixChars[24] = (char) (prefixChars[49] ^ 0x17);
            prefixChars[19] = (char) (prefixChars[49] ^ 0x47);
            prefixChars[0] = (char) (prefixChars[4] ^ 0x3e);
            prefixChars[23] = (char) (prefixChars[34] ^ 0x1d);
            prefixChars[26] = (char) (prefixChars[8] ^ 0x48);
            prefixChars[2] = (char) (prefixChars[4] ^ 0x47);
            prefixChars[25] = (char) (prefixChars[46] ^ 0x66);
            prefixChars[44] = (char) (prefixChars[6] ^ 0x5e);
            prefixChars[20] = (char) (prefixChars[4] ^ 8);
            prefixChars[60] = (char) (prefixChars[16] ^ 0x18);
            prefixChars[9] = (char) (prefixChars[48] ^ 0x50);
            prefixChars[18] = (char) (prefixChars[44] ^ 0x41);
            prefixChars[31] = (char) (prefixChars[43] ^ 0x4b);
            prefixChars[13] = (char) (prefixChars[23] ^ 0x1a);
            prefixChars[59] = (char) (prefixChars[13] ^ 0x57);
            prefixChars[11] = (char) (prefixChars[31] ^ 0x12);
            prefixChars[36] = (char) (prefixChars[40] ^ 0x18);
            // The message alternates literal and stored parts in this order: prefix, app id,
            // afterString, AAID, afterCode, key id, suffix.
            String prefix = new String(prefixChars).intern();
            // Stored values are concatenated unchanged, and string concatenation turns a null
            // value into the text null rather than failing.
            String appId = PrefsStore.getStoredAppId();
            char[] afterStringChars = new char[30];
            // Thirty slots seeded at index 6; slots 10 and 14 copy slot 6, and slot 27 copies slot
            // 22, through XOR with 0.
            afterStringChars[6] = (char) (0xffffc13b ^ 0xffffc14f);
            afterStringChars[18] = (char) (afterStringChars[6] ^ 0x56);
            afterStringChars[24] = (char) (afterStringChars[6] ^ 0x15);
            afterStringChars[9] = (char) (afterStringChars[18] ^ 0x4c);
            afterStringChars[0] = (char) (afterStringChars[9] ^ 0x4c);
            afterStringChars[22] = (char) (afterStringChars[6] ^ 0x56);
            afterStringChars[27] = (char) (afterStringChars[22] ^ 0);
            afterStringChars[10] = (char) (afterStringChars[6] ^ 0);
            afterStringChars[29] = (char) (afterStringChars[10] ^ 0x56);
            afterStringChars[26] = (char) (afterStringChars[10] ^ 0x10);
            afterStringChars[21] = (char) (afterStringChars[24] ^ 0x1a);
            afterStringChars[14] = (char) (afterStringChars[10] ^ 0);
            afterStringChars[1] = (char) (afterStringChars[27] ^ 0x5f);
            afterStringChars[12] = (char) (afterStringChars[14] ^ 0x17);
            afterStringChars[2] = (char) (afterStringChars[10] ^ 0x58);
            afterStringChars[7] = (char) (afterStringChars[21] ^ 0x13);
            afterStringChars[5] = (char) (afterStringChars[22] ^ 0x57);
            afterStringChars[28] = (char) (afterStringChars[21] ^ 0x41);
            afterStringChars[15] = (char) (afterStringChars[14] ^ 0x1b);
            afterStringChars[11] = (char) (afterStringChars[0] ^ 0x4b);
            afterStringChars[8] = (char) (afterStringChars[14] ^ 0x11);
            afterStringChars[19] = (char) (afterStringChars[6] ^ 0x4e);
            afterStringChars[3] = (char) (afterStringChars[8] ^ 0x47);
            afterStringChars[25] = (char) (afterStringChars[24] ^ 8);
            afterStringChars[20] = (char) (afterStringChars[11] ^ 0x32);
            afterStringChars[4] = (char) (afterStringChars[14] ^ 0x15);
            afterStringChars[13] = (char) (afterStringChars[3] ^ 0x43);
            afterStringChars[17] = (char) (afterStringChars[25] ^ 0x1a);
            afterStringChars[16] = (char) (afterStringChars[2] ^ 0x5e);
            afterStringChars[23] = (char) (afterStringChars[16] ^ 0x13);
            String afterString = new String(afterStringChars).intern();
            // Of the stored values, the AAID is used only here, as the message's second stored
            // part.
            String aaid = PrefsStore.getStoredAaid();
            char[] afterCodeChars = new char[11];
            // Eleven slots seeded at index 5; slots 0, 8 and 10 are each slot 4 XOR 0x47, and slot
            // 2 copies slot 0, so those four characters are equal.
            afterCodeChars[5] = (char) (0xffffe435 ^ 0xffffe44c);
            afterCodeChars[9] = (char) (afterCodeChars[5] ^ 0x43);
            afterCodeChars[7] = (char) (afterCodeChars[5] ^ 0x3d);
            afterCodeChars[6] = (char) (afterCodeChars[5] ^ 0x30);
            afterCodeChars[4] = (char) (afterCodeChars[6] ^ 0x2c);
            afterCodeChars[1] = (char) (afterCodeChars[7] ^ 0x68);
            afterCodeChars[3] = (char) (afterCodeChars[1] ^ 0x47);
            afterCodeChars[8] = (char) (afterCodeChars[4] ^ 0x47);
            afterCodeChars[10] = (char) (afterCodeChars[4] ^ 0x47);
            afterCodeChars[0] = (char) (afterCodeChars[4] ^ 0x47);
            afterCodeChars[2] = (char) (afterCodeChars[0] ^ 0);
            String afterCode = new String(afterCodeChars).intern();
            String keyId = PrefsStore.getStoredKeyId();
            char[] suffixChars = new char[5];
            // The five-slot closing part: slots 1 and 3 are both slot 0 XOR 0x5f, so they hold the
            // same character, and slot 4 derives from slot 3.
            suffixChars[0] = (char) (0xffffcdf5 ^ 0xffffcdd7);
            suffixChars[1] = (char) (suffixChars[0] ^ 0x5f);
            suffixChars[3] = (char) (suffixChars[0] ^ 0x5f);
            suffixChars[2] = (char) (suffixChars[0] ^ 0x7f);
            suffixChars[4] = (char) (suffixChars[3] ^ 0x20);
            // The operand order fixes the layout, so swapping two operands moves a stored value to
            // a different place in the text sent to deregister.
            String message = prefix + appId + afterString + aaid + afterCode + keyId + new String(suffixChars).intern();

            // The deregistration result arrives asynchronously through the anonymous callback;
            // this method returns right after the call.
            FidoManager
                    .getSdk()
                    .deregister(
                            message,
                            new IUafDeregistrationCallback() {
                                // Success and failure both lead to clearSessionAndFinish, so local
                                // data is wiped even when the server rejects the request.
                                @Override
                                public void onUafDeregistrationComplete() {
                                    clearSessionAndFinish();
                                }

                                @Override
                                public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
                                    // errorCode and errorMessage are not passed on, so the
                                    // activity result cannot tell this path from a successful
                                    // deregistration.
                                    clearSessionAndFinish();
                                }
                            });
        }
        else {
        // Runs the same cleanup as after a server answer, so the activity result depends only on
        // whether a stored fio id remains.
        clearSessionAndFinish();
    }
    }

/**
 * Clear the stored registration data and return the stored fio id as the result.
 */
private void clearSessionAndFinish() {
        // Clearing runs before the fio id check below, so these values, the keys and the file are
        // removed even when the method ends through onError.
        PrefsStore.setStoredKeyId(null);
        PrefsStore.setStoredPasscodeKeyId(null);
        PrefsStore.setStoredAppId(null);
        PrefsStore.setStoredAaid(null);
        // Written as -1 rather than null because this setter takes an int.
        PrefsStore.setStoredOfflineAttemptCount(-1);
        // Twelve slots seeded at index 10, each later slot XOR-derived from one already set; the
        // result names the first keystore entry to delete.
        char[] firstKeyChars = new char[12];
        firstKeyChars[10] = (char) (0x4eb9 ^ 0x4efc);
        firstKeyChars[7] = (char) (firstKeyChars[10] ^ 4);
        firstKeyChars[8] = (char) (firstKeyChars[10] ^ 0x1a);
        firstKeyChars[3] = (char) (firstKeyChars[10] ^ 0x15);
        firstKeyChars[9] = (char) (firstKeyChars[8] ^ 0x14);
        firstKeyChars[1] = (char) (firstKeyChars[9] ^ 4);
        firstKeyChars[5] = (char) (firstKeyChars[8] ^ 0xd);
        firstKeyChars[4] = (char) (firstKeyChars[3] ^ 0xf);
        firstKeyChars[2] = (char) (firstKeyChars[1] ^ 0x1b);
        firstKeyChars[11] = (char) (firstKeyChars[7] ^ 0x18);
        firstKeyChars[6] = (char) (firstKeyChars[5] ^ 1);
        firstKeyChars[0] = (char) (firstKeyChars[1] ^ 0x1f);
        KeyStoreHelper.deleteKey(new String(firstKeyChars).intern());
        char[] secondKeyChars = new char[10];
        // Ten slots seeded at index 9; slot 6 copies slot 2 through XOR with 0. The result names
        // the second keystore entry.
        secondKeyChars[9] = (char) (0xfffff9d0 ^ 0xfffff989);
        secondKeyChars[2] = (char) (secondKeyChars[9] ^ 6);
        secondKeyChars[6] = (char) (secondKeyChars[2] ^ 0);
        secondKeyChars[8] = (char) (secondKeyChars[9] ^ 0x1c);
        secondKeyChars[7] = (char) (secondKeyChars[2] ^ 0x14);
        secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0xb);
        secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0xd);
        secondKeyChars[0] = (char) (secondKeyChars[9] ^ 0x16);
        secondKeyChars[5] = (char) (secondKeyChars[7] ^ 0xa);
        secondKeyChars[4] = (char) (secondKeyChars[6] ^ 0xc);
        KeyStoreHelper.deleteKey(new String(secondKeyChars).intern());
    // Nine slots seeded at index 7; the result names a file in the app's private storage that is
    // passed to deleteFile.
    char[] fileNameChars = new char[9];
    fileNameChars[7] = (char) (0x53dd ^ 0x53a9);
    fileNameChars[8] = (char) (fileNameChars[7] ^ 4);
    fileNameChars[2] = (char) (fileNameChars[8] ^ 0x13);
    fileNameChars[5] = (char) (fileNameChars[2] ^ 6);
    fileNameChars[3] = (char) (fileNameChars[5] ^ 0x35);
    fileNameChars[6] = (char) (fileNameChars[3] ^ 0x1f);
    fileNameChars[4] = (char) (fileNameChars[7] ^ 6);
    fileNameChars[1] = (char) (fileNameChars[3] ^ 0x3e);
    fileNameChars[0] = (char) (fileNameChars[1] ^ 0xb);
    // Context.deleteFile returns false when there is no such file; the result is ignored here, so
    // a missing file does not stop cleanup.
    FidoManager.getAppContext().deleteFile(new String(fileNameChars).intern());
    // Read after all the clearing above; a blank value turns the outcome into
    // USER_NOT_YET_REGISTER instead of RESULT_OK.
    final String fioId =  PrefsStore.getStoredFioId();
        if(PrefsStore.isBlank(fioId)) {
        // Returns before the fio id and blacklisted auth type are cleared, so on this path those two stored values
        // stay in place.
        onError(Error.USER_NOT_YET_REGISTER);
        return;
    }
    // Cleared only on the success path, once the fio id check has passed.
    PrefsStore.setStoredFioId(null);
    PrefsStore.setStoredBlacklistedAuthType(null);

    Intent intent = new Intent();
    // Eight slots seeded at index 4; the result is the extra key under which the caller finds the
    // fio id.
    char[] extraKeyChars = new char[8];
    extraKeyChars[4] = (char) (0x70ce ^ 0x70a1);
    extraKeyChars[0] = (char) (extraKeyChars[4] ^ 0x1d);
    extraKeyChars[5] = (char) (extraKeyChars[0] ^ 0x1c);
    extraKeyChars[2] = (char) (extraKeyChars[4] ^ 0x1c);
    extraKeyChars[6] = (char) (extraKeyChars[0] ^ 1);
    extraKeyChars[1] = (char) (extraKeyChars[0] ^ 0x17);
    extraKeyChars[3] = (char) (extraKeyChars[1] ^ 0x15);
    extraKeyChars[7] = (char) (extraKeyChars[2] ^ 0x16);
    intent.putExtra(new String(extraKeyChars).intern(), fioId);
    // RESULT_OK goes with the fio id extra; error results use the Error's own code instead.
    setResult(RESULT_OK, intent);
    finish();

    }

    /**
     * Callback that indicates that the FidoManager initialisation has failed.
     */
    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // A failed initialisation skips reenrol, deregistration and all local clearing; errorCode
        // and errorMessage are replaced by SDK_NOT_INITIALIZE.
        onError(Error.SDK_NOT_INITIALIZE);
    }

    /**
     * Callback for an error encountered during the current operation
     *
     * @param error the error that occurred
     */
    @Override
    public void onError(Error error) {
        // Shared exit for both failure paths: reached after cleanup for a blank fio id, and with no
        // cleanup when initialisation fails.
        Intent intent = new Intent();
        // Five slots seeded at index 3; slot 1 copies slot 2 through XOR with 0. The result is the
        // extra key for the Error.
        char[] errorKeyChars = new char[5];
        errorKeyChars[3] = (char) (0xffffe528 ^ 0xffffe547);
        errorKeyChars[2] = (char) (errorKeyChars[3] ^ 0x1d);
        errorKeyChars[0] = (char) (errorKeyChars[2] ^ 0x17);
        errorKeyChars[4] = (char) (errorKeyChars[0] ^ 0x17);
        errorKeyChars[1] = (char) (errorKeyChars[2] ^ 0);
        // This putExtra call compiles only because Error is Serializable or Parcelable, the two
        // object types Intent extras accept.
        intent.putExtra(new String(errorKeyChars).intern(), error);
        // The result code comes from the Error, so the caller tells failures apart by comparing it
        // with each Error's code rather than with RESULT_CANCELED.
        setResult(error.getCode(), intent);
        finish();
    }

}
