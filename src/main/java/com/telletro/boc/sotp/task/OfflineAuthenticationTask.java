/*
 * Runs a FIDO UAF authentication for a soft-token request, choosing an authenticator by AAID and
 * reporting the result through the caller's success and error callbacks. The constructor builds a
 * request id and the UAF request text from values stored in PrefsStore. process checks which of
 * two fixed AAIDs is registered, then either starts authentication at once or first shows a
 * full-screen dialog that asks for transaction data. startAuthentication passes the stored request
 * to the SDK, and its callback picks the authenticator, can restart under another auth type after
 * a lockout or cancel, and maps SDK results to the callbacks. txnData and usageCode are static and
 * shared by every instance; because the constructor clears txnData, setTxnData, setUsageCode,
 * setAuthType, the callbacks and, for the dialog path, setmActivity must be called after
 * construction and before process.
 */
package com.telletro.boc.sotp.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyb.com.R;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponse;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.PrefsStore;
import app.melbetec.PinEntryFragment;

public class OfflineAuthenticationTask {
    /**
     * AAIDs accepted for the two recognised auth types in chooseAuthenticator. It starts as the
     * static defaultAaids array, which the static block fills before any instance can be created.
     */
    private String[] aaids = defaultAaids;
    private Activity mActivity;
    /**
     * Static, so every instance reads and writes the same value. The constructor resets it to
     * null, the dialog can fill it from its input field, and a finished authentication either
     * hands it to PinEntryFragment or sets it to null.
     */
    public static String txnData = null;
    /**
     * Static usage code read by process and by the dialog buttons. Both result callbacks set it to
     * null once they act, so it has to be set again before the next process. Several branches call
     * equalsIgnoreCase on it, so it must be non-null whenever those branches run.
     */
    public static String usageCode;
    /**
     * Receives the SDK's UAF response on completion and is then passed to onSuccess; the same
     * object is reused each time this instance completes.
     */
    private SoftTokenAuthenticationResponseResponse successResponse = new SoftTokenAuthenticationResponseResponse();
    /**
     * Holds the request id and UAF request text built in the constructor. Every start of
     * authentication, including retries and dialog buttons, reads both values from here.
     */
    private SoftTokenAuthenticationResponse authRequest = new SoftTokenAuthenticationResponse();
    /**
     * Compared against fixed one-character strings in process and chooseAuthenticator. The retry
     * paths, the PIN link and the fingerprint-flag check overwrite it, and it must be non-null
     * before process runs.
     */
    private String authType;
    private IAuthenticationRequestSuccess onSuccess;
    private IOperationErrorCallback onError;
    /**
     * One of the conditions that let process start authentication at once without showing the
     * dialog.
     */
    private boolean mInAppIndicator;
    /**
     * Searched when authType matches one of the two recognised types, through the aaids field.
     */
    private static final String[] defaultAaids;
    /**
     * Searched by chooseAuthenticator when authType matches neither recognised type.
     */
    private static final String[] fallbackAaids;

    // Authenticator AAIDs accepted when choosing an authenticator
    static {
        // Each nine-character entry starts from one seeded char, and every later assignment reads
        // only entries already set above it. Reordering these lines would read unset zero chars
        // and change the result.
        String[] defaults = new String[2];
        char[] cArr = new char[9];
        cArr[2] = (char) (0x46d7 ^ 0x46e7);
        cArr[8] = (char) (cArr[2] ^ 1);
        cArr[4] = (char) (cArr[8] ^ 0x12);
        cArr[0] = (char) (cArr[8] ^ 0x75);
        cArr[6] = (char) (cArr[8] ^ 0);
        cArr[7] = (char) (cArr[8] ^ 1);
        cArr[1] = (char) (cArr[2] ^ 4);
        cArr[5] = (char) (cArr[8] ^ 1);
        cArr[3] = (char) (cArr[2] ^ 9);
        defaults[0] = new String(cArr).intern();
        char[] cArr1 = new char[9];
        cArr1[3] = (char) (0xffffcc3c ^ 0xffffcc05);
        cArr1[8] = (char) (cArr1[3] ^ 0xb);
        cArr1[2] = (char) (cArr1[8] ^ 2);
        cArr1[1] = (char) (cArr1[3] ^ 0xd);
        cArr1[5] = (char) (cArr1[1] ^ 4);
        cArr1[7] = (char) (cArr1[2] ^ 0);
        cArr1[4] = (char) (cArr1[2] ^ 0x13);
        cArr1[0] = (char) (cArr1[1] ^ 0x70);
        cArr1[6] = (char) (cArr1[5] ^ 1);
        defaults[1] = new String(cArr1).intern();
        defaultAaids = defaults;
        // The fallback pair is built the same way, two nine-character strings with the same
        // ordering rule.
        String[] fallbacks = new String[2];
        char[] cArr2 = new char[9];
        cArr2[7] = (char) (0xffffe705 ^ 0xffffe735);
        cArr2[1] = (char) (cArr2[7] ^ 4);
        cArr2[6] = (char) (cArr2[1] ^ 7);
        cArr2[8] = (char) (cArr2[7] ^ 1);
        cArr2[3] = (char) (cArr2[7] ^ 9);
        cArr2[0] = (char) (cArr2[8] ^ 0x75);
        cArr2[5] = (char) (cArr2[8] ^ 1);
        cArr2[2] = (char) (cArr2[5] ^ 0);
        cArr2[4] = (char) (cArr2[7] ^ 0x13);
        fallbacks[0] = new String(cArr2).intern();
        char[] cArr3 = new char[9];
        cArr3[2] = (char) (0xffffda05 ^ 0xffffda35);
        cArr3[0] = (char) (cArr3[2] ^ 0x74);
        cArr3[4] = (char) (cArr3[0] ^ 0x67);
        cArr3[3] = (char) (cArr3[2] ^ 9);
        cArr3[7] = (char) (cArr3[0] ^ 0x74);
        cArr3[8] = (char) (cArr3[3] ^ 0xb);
        cArr3[6] = (char) (cArr3[8] ^ 1);
        cArr3[5] = (char) (cArr3[6] ^ 3);
        cArr3[1] = (char) (cArr3[0] ^ 0x70);
        fallbacks[1] = new String(cArr3).intern();
        fallbackAaids = fallbacks;
    }

    /**
     * Switches the fingerprint button and the PIN text link together and dims both to half opacity
     * when off so the state is visible. The TextView is only made unclickable, not disabled.
     */
    private void setButtonAndViewEnabled(Button btn, TextView txtView, boolean isEnabled) {
        btn.setEnabled(isEnabled);
        txtView.setClickable(isEnabled);
        if (isEnabled) {
            btn.setAlpha(1f);
            txtView.setAlpha(1f);
        } else {
            btn.setAlpha(0.5f);
            txtView.setAlpha(0.5f);
        }
    }

    /**
     * Builds the request once per instance from the values PrefsStore holds at this moment, so
     * later changes to the stored ids need a new instance. The request text is a fixed prefix, the
     * app id, a fixed middle, the key-id parts in cmd and a fixed tail. It also resets the shared
     * txnData, so setTxnData must come after construction.
     */
    public OfflineAuthenticationTask() {
        txnData = null;
        // The 105-character request id is built one char at a time. Each assignment reads only
        // entries set above it, so these lines cannot be reordered.
        char[] cArr = new char[105];
        cArr[61] = (char) (0x774 ^ 0x71a);
        cArr[77] = (char) (cArr[61] ^ 0x1d);
        cArr[75] = (char) (cArr[61] ^ 0x1d);
        cArr[26] = (char) (cArr[75] ^ 6);
        cArr[23] = (char) (cArr[77] ^ 0x16);
        cArr[70] = (char) (cArr[23] ^ 0x37);
        cArr[45] = (char) (cArr[77] ^ 0x16);
        cArr[97] = (char) (cArr[61] ^ 0x34);
        cArr[35] = (char) (cArr[70] ^ 0x3b);
        cArr[98] = (char) (cArr[45] ^ 9);
        cArr[36] = (char) (cArr[98] ^ 0x18);
        cArr[78] = (char) (cArr[23] ^ 0x4a);
        cArr[103] = (char) (cArr[75] ^ 0x39);
        cArr[58] = (char) (cArr[75] ^ 7);
        cArr[81] = (char) (cArr[58] ^ 0x35);
        cArr[15] = (char) (cArr[75] ^ 0x41);
        cArr[50] = (char) (cArr[70] ^ 0x21);
        cArr[90] = (char) (cArr[78] ^ 0x78);
        cArr[22] = (char) (cArr[26] ^ 0x11);
        cArr[2] = (char) (cArr[81] ^ 0x35);
        cArr[31] = (char) (cArr[35] ^ 0xd);
        cArr[28] = (char) (cArr[77] ^ 7);
        cArr[68] = (char) (cArr[22] ^ 0xb);
        cArr[6] = (char) (cArr[45] ^ 0x4a);
        cArr[1] = (char) (cArr[98] ^ 0x18);
        cArr[63] = (char) (cArr[50] ^ 0x1a);
        cArr[57] = (char) (cArr[22] ^ 0x11);
        cArr[29] = (char) (cArr[31] ^ 0x4b);
        cArr[39] = (char) (cArr[77] ^ 0x20);
        cArr[83] = (char) (cArr[58] ^ 0x2c);
        cArr[64] = (char) (cArr[98] ^ 0xf);
        cArr[60] = (char) (cArr[39] ^ 0x36);
        cArr[52] = (char) (cArr[68] ^ 0x40);
        cArr[18] = (char) (cArr[77] ^ 0x47);
        cArr[46] = (char) (cArr[97] ^ 0x29);
        cArr[99] = (char) (cArr[97] ^ 0x6a);
        cArr[37] = (char) (cArr[78] ^ 0x56);
        cArr[7] = (char) (cArr[70] ^ 0x7d);
        cArr[9] = (char) (cArr[22] ^ 0xd);
        cArr[66] = (char) (cArr[90] ^ 0x23);
        cArr[71] = (char) (cArr[31] ^ 1);
        cArr[95] = (char) (cArr[31] ^ 7);
        cArr[91] = (char) (cArr[75] ^ 0x38);
        cArr[20] = (char) (cArr[45] ^ 0x56);
        cArr[69] = (char) (cArr[31] ^ 0xa);
        cArr[34] = (char) (cArr[63] ^ 0x1d);
        cArr[8] = (char) (cArr[90] ^ 0x35);
        cArr[30] = (char) (cArr[1] ^ 0x3d);
        cArr[82] = (char) (cArr[35] ^ 0x13);
        cArr[3] = (char) (cArr[66] ^ 4);
        cArr[102] = (char) (cArr[50] ^ 0x4a);
        cArr[89] = (char) (cArr[29] ^ 0x7c);
        cArr[101] = (char) (cArr[28] ^ 0x2c);
        cArr[10] = (char) (cArr[50] ^ 0x1c);
        cArr[33] = (char) (cArr[60] ^ 0xb);
        cArr[48] = (char) (cArr[68] ^ 0x1d);
        cArr[43] = (char) (cArr[91] ^ 0x22);
        cArr[5] = (char) (cArr[2] ^ 0x4e);
        cArr[44] = (char) (cArr[77] ^ 0x10);
        cArr[62] = (char) (cArr[89] ^ 0x27);
        cArr[67] = (char) (cArr[2] ^ 0x1d);
        cArr[0] = (char) (cArr[48] ^ 0x1a);
        cArr[19] = (char) (cArr[91] ^ 0x7f);
        cArr[86] = (char) (cArr[18] ^ 0x72);
        cArr[59] = (char) (cArr[90] ^ 0x3f);
        cArr[27] = (char) (cArr[90] ^ 0x3b);
        cArr[49] = (char) (cArr[27] ^ 9);
        cArr[76] = (char) (cArr[36] ^ 0);
        cArr[25] = (char) (cArr[43] ^ 8);
        cArr[53] = (char) (cArr[78] ^ 0x59);
        cArr[74] = (char) (cArr[48] ^ 0x17);
        cArr[104] = (char) (cArr[44] ^ 0x22);
        cArr[96] = (char) (cArr[104] ^ 0xe);
        cArr[14] = (char) (cArr[104] ^ 0x2e);
        cArr[4] = (char) (cArr[89] ^ 0x20);
        cArr[80] = (char) (cArr[7] ^ 0x7b);
        cArr[100] = (char) (cArr[57] ^ 0x3d);
        cArr[16] = (char) (cArr[28] ^ 0x4e);
        cArr[24] = (char) (cArr[16] ^ 0x5c);
        cArr[85] = (char) (cArr[53] ^ 0x27);
        cArr[40] = (char) (cArr[77] ^ 0x16);
        cArr[72] = (char) (cArr[16] ^ 0x4b);
        cArr[42] = (char) (cArr[62] ^ 2);
        cArr[55] = (char) (cArr[69] ^ 0x41);
        cArr[94] = (char) (cArr[48] ^ 0x4a);
        cArr[65] = (char) (cArr[34] ^ 0x15);
        cArr[32] = (char) (cArr[10] ^ 0xa);
        cArr[17] = (char) (cArr[33] ^ 0x56);
        cArr[73] = (char) (cArr[94] ^ 0x4d);
        cArr[41] = (char) (cArr[101] ^ 0x2a);
        cArr[47] = (char) (cArr[59] ^ 0x47);
        cArr[88] = (char) (cArr[19] ^ 0x58);
        cArr[51] = (char) (cArr[83] ^ 0x2c);
        cArr[84] = (char) (cArr[29] ^ 0x5b);
        cArr[79] = (char) (cArr[68] ^ 0x3e);
        cArr[21] = (char) (cArr[30] ^ 0x66);
        cArr[54] = (char) (cArr[98] ^ 0x5d);
        cArr[12] = (char) (cArr[57] ^ 0x10);
        cArr[87] = (char) (cArr[57] ^ 0x14);
        cArr[13] = (char) (cArr[86] ^ 0x2b);
        cArr[92] = (char) (cArr[36] ^ 0x10);
        cArr[93] = (char) (cArr[35] ^ 0x36);
        cArr[38] = (char) (cArr[46] ^ 0x2b);
        cArr[56] = (char) (cArr[94] ^ 0x59);
        cArr[11] = (char) (cArr[95] ^ 7);
        // The same id is used for every authentication this instance starts.
        this.authRequest.setBioAuthenticationRequestId(new String(cArr).intern());
        // Any of these four values may be null. The branches below decide which key-id parts
        // appear in cmd.
        String keyId = PrefsStore.getStoredKeyId();
        String passcodeKeyId = PrefsStore.getStoredPasscodeKeyId();
        String appId = PrefsStore.getStoredAppId();
        String aaid = PrefsStore.getStoredAaid();
        char[] cArr2 = new char[4];
        cArr2[0] = (char) (0x188c ^ 0x18ae);
        cArr2[1] = (char) (cArr2[0] ^ 0x7f);
        cArr2[2] = (char) (cArr2[1] ^ 0x20);
        cArr2[3] = (char) (cArr2[2] ^ 0x20);
        // Fixed four-character tail placed after each key-id part.
        String CREATE_ACTIVITY_CONTEXT = new String(cArr2).intern();
        char[] cArr3 = new char[0];
        String separator = new String(cArr3).intern();
        String cmd;
        // The first part is added only when both the key id and the AAID are present. Otherwise cmd starts
        // as the empty separator string.
        if (keyId != null && aaid != null) {
            char[] cArr4 = new char[11];
            cArr4[0] = (char) (0x5c92 ^ 0x5cc9);
            cArr4[6] = (char) (cArr4[0] ^ 0x3f);
            cArr4[1] = (char) (cArr4[0] ^ 0x20);
            cArr4[9] = (char) (cArr4[6] ^ 0x3f);
            cArr4[8] = (char) (cArr4[9] ^ 0x61);
            cArr4[5] = (char) (cArr4[6] ^ 0xd);
            cArr4[7] = (char) (cArr4[8] ^ 0x18);
            cArr4[4] = (char) (cArr4[5] ^ 8);
            cArr4[10] = (char) (cArr4[4] ^ 0x43);
            cArr4[2] = (char) (cArr4[8] ^ 0x18);
            cArr4[3] = (char) (cArr4[6] ^ 5);
            String offlineAuthCorrId = new String(cArr4).intern();
            char[] cArr5 = new char[14];
            cArr5[1] = (char) (0x7119 ^ 0x7144);
            cArr5[7] = (char) (cArr5[1] ^ 0x14);
            cArr5[9] = (char) (cArr5[1] ^ 0x2e);
            cArr5[4] = (char) (cArr5[1] ^ 0x36);
            cArr5[3] = (char) (cArr5[1] ^ 0x7f);
            cArr5[5] = (char) (cArr5[3] ^ 0x47);
            cArr5[11] = (char) (cArr5[1] ^ 0x67);
            cArr5[12] = (char) (cArr5[4] ^ 0x30);
            cArr5[0] = (char) (cArr5[11] ^ 0x18);
            cArr5[13] = (char) (cArr5[5] ^ 0x47);
            cArr5[10] = (char) (cArr5[7] ^ 0x6b);
            cArr5[6] = (char) (cArr5[5] ^ 0x1c);
            cArr5[8] = (char) (cArr5[9] ^ 0x37);
            cArr5[2] = (char) (cArr5[12] ^ 0x77);
            // First part: fixed lead text, the AAID, fixed middle text, the key id and the shared
            // tail. For example, with keyId and aaid set and passcodeKeyId null, cmd ends up as
            // just this part.
            cmd = offlineAuthCorrId + aaid + new String(cArr5).intern() + keyId + CREATE_ACTIVITY_CONTEXT;
        } else {
            cmd = separator;
        }
        // This part is appended whenever passcodeKeyId is non-null, even if the first part was skipped.
        // In that case no separator goes before it.
        if (passcodeKeyId != null) {
            StringBuilder append = new StringBuilder().append(cmd);
            // A separator is only needed when something precedes this part
            if (!PrefsStore.isBlank(cmd)) {
                // Fixed one-character separator, used only between the two key-id parts.
                char[] cArr6 = {(char) (0xffffeedc ^ 0xffffeef0)};
                separator = new String(cArr6).intern();
            }
            // prefix is cmd followed by whatever separator holds. That is the one-character
            // separator after a non-blank cmd, otherwise the zero-length string made above.
            String prefix = append.append(separator).toString();
            char[] cArr7 = new char[34];
            cArr7[3] = (char) (0x3d11 ^ 0x3d70);
            cArr7[11] = (char) (cArr7[3] ^ 0x25);
            cArr7[13] = (char) (cArr7[11] ^ 0x74);
            cArr7[12] = (char) (cArr7[11] ^ 0x70);
            cArr7[33] = (char) (cArr7[3] ^ 0x43);
            cArr7[9] = (char) (cArr7[11] ^ 0x1f);
            cArr7[14] = (char) (cArr7[33] ^ 0x1b);
            cArr7[6] = (char) (cArr7[3] ^ 5);
            cArr7[29] = (char) (cArr7[9] ^ 0x28);
            cArr7[25] = (char) (cArr7[13] ^ 0x55);
            cArr7[27] = (char) (cArr7[9] ^ 0x12);
            cArr7[18] = (char) (cArr7[3] ^ 0x51);
            cArr7[26] = (char) (cArr7[9] ^ 0x22);
            cArr7[22] = (char) (cArr7[29] ^ 0x5f);
            cArr7[20] = (char) (cArr7[12] ^ 0x16);
            cArr7[8] = (char) (cArr7[13] ^ 0xa);
            cArr7[1] = (char) (cArr7[12] ^ 0x4f);
            cArr7[19] = (char) (cArr7[3] ^ 0x53);
            cArr7[0] = (char) (cArr7[1] ^ 0x20);
            cArr7[24] = (char) (cArr7[3] ^ 0xa);
            cArr7[16] = (char) (cArr7[3] ^ 0x51);
            cArr7[21] = (char) (cArr7[33] ^ 0x7f);
            cArr7[31] = (char) (cArr7[8] ^ 0);
            cArr7[7] = (char) (cArr7[11] ^ 0x66);
            cArr7[30] = (char) (cArr7[16] ^ 0x12);
            cArr7[15] = (char) (cArr7[30] ^ 1);
            cArr7[28] = (char) (cArr7[9] ^ 0x1f);
            cArr7[2] = (char) (cArr7[29] ^ 0x51);
            cArr7[17] = (char) (cArr7[3] ^ 0x52);
            cArr7[32] = (char) (cArr7[9] ^ 0);
            cArr7[23] = (char) (cArr7[7] ^ 0);
            cArr7[5] = (char) (cArr7[32] ^ 0x32);
            cArr7[10] = (char) (cArr7[25] ^ 0x47);
            cArr7[4] = (char) (cArr7[27] ^ 0x28);
            // With all three ids present, cmd becomes first part, separator, fixed lead,
            // passcodeKeyId and tail. With only passcodeKeyId, it is the same second part with
            // nothing in front of it.
            cmd = prefix + new String(cArr7).intern() + passcodeKeyId + CREATE_ACTIVITY_CONTEXT;
        }
        // Alias of the request object so the UAF text can be set on it below.
        SoftTokenAuthenticationResponse request = this.authRequest;
        char[] cArr8 = new char[61];
        cArr8[22] = (char) (0xffff8de6 ^ 0xffff8d8c);
        cArr8[41] = (char) (cArr8[22] ^ 5);
        cArr8[38] = (char) (cArr8[22] ^ 0x17);
        cArr8[17] = (char) (cArr8[41] ^ 0x55);
        cArr8[46] = (char) (cArr8[38] ^ 0x3c);
        cArr8[56] = (char) (cArr8[38] ^ 0x34);
        cArr8[7] = (char) (cArr8[17] ^ 0x5f);
        cArr8[42] = (char) (cArr8[56] ^ 0x39);
        cArr8[5] = (char) (cArr8[7] ^ 4);
        cArr8[23] = (char) (cArr8[7] ^ 0xa);
        cArr8[25] = (char) (cArr8[56] ^ 0x6b);
        cArr8[50] = (char) (cArr8[22] ^ 0x48);
        cArr8[31] = (char) (cArr8[38] ^ 0x14);
        cArr8[20] = (char) (cArr8[31] ^ 4);
        cArr8[4] = (char) (cArr8[22] ^ 0xf);
        cArr8[55] = (char) (cArr8[25] ^ 0x52);
        cArr8[59] = (char) (cArr8[22] ^ 0x50);
        cArr8[26] = (char) (cArr8[7] ^ 0x5f);
        cArr8[58] = (char) (cArr8[20] ^ 0x4f);
        cArr8[2] = (char) (cArr8[4] ^ 0x47);
        cArr8[33] = (char) (cArr8[56] ^ 0x26);
        cArr8[39] = (char) (cArr8[25] ^ 0xe);
        cArr8[34] = (char) (cArr8[56] ^ 0x3b);
        cArr8[54] = (char) (cArr8[34] ^ 2);
        cArr8[1] = (char) (cArr8[39] ^ 0x57);
        cArr8[21] = (char) (cArr8[20] ^ 0xc);
        cArr8[52] = (char) (cArr8[50] ^ 0);
        cArr8[13] = (char) (cArr8[58] ^ 0x57);
        cArr8[28] = (char) (cArr8[52] ^ 0xe);
        cArr8[10] = (char) (cArr8[54] ^ 0x4a);
        cArr8[16] = (char) (cArr8[1] ^ 0x59);
        cArr8[6] = (char) (cArr8[26] ^ 0x5e);
        cArr8[14] = (char) (cArr8[23] ^ 0x1f);
        cArr8[24] = (char) (cArr8[52] ^ 0x50);
        cArr8[40] = (char) (cArr8[5] ^ 0x43);
        cArr8[18] = (char) (cArr8[38] ^ 6);
        cArr8[32] = (char) (cArr8[46] ^ 0x2f);
        cArr8[27] = (char) (cArr8[23] ^ 0x5e);
        cArr8[51] = (char) (cArr8[33] ^ 0x43);
        cArr8[0] = (char) (cArr8[24] ^ 0x29);
        cArr8[29] = (char) (cArr8[42] ^ 0x52);
        cArr8[9] = (char) (cArr8[24] ^ 0x50);
        cArr8[48] = (char) (cArr8[14] ^ 4);
        cArr8[3] = (char) (cArr8[20] ^ 5);
        cArr8[53] = (char) (cArr8[40] ^ 0x43);
        cArr8[35] = (char) (cArr8[23] ^ 0x4d);
        cArr8[43] = (char) (cArr8[31] ^ 0x4b);
        cArr8[15] = (char) (cArr8[35] ^ 0x54);
        cArr8[30] = (char) (cArr8[15] ^ 0x1b);
        cArr8[12] = (char) (cArr8[59] ^ 0x18);
        cArr8[44] = (char) (cArr8[30] ^ 0x57);
        cArr8[37] = (char) (cArr8[18] ^ 0x4b);
        cArr8[60] = (char) (cArr8[4] ^ 0x47);
        cArr8[47] = (char) (cArr8[54] ^ 5);
        cArr8[19] = (char) (cArr8[3] ^ 0x4a);
        cArr8[36] = (char) (cArr8[52] ^ 0x18);
        cArr8[11] = (char) (cArr8[46] ^ 0x3a);
        cArr8[8] = (char) (cArr8[23] ^ 0x1d);
        cArr8[57] = (char) (cArr8[19] ^ 0x66);
        cArr8[49] = (char) (cArr8[2] ^ 0x4a);
        cArr8[45] = (char) (cArr8[43] ^ 0);
        // Fixed text that comes before the app id in the UAF request.
        String responsePrefix = new String(cArr8).intern();
        char[] cArr9 = new char[72];
        cArr9[60] = (char) (0x5a5e ^ 0x5a7c);
        cArr9[47] = (char) (cArr9[60] ^ 0x55);
        cArr9[42] = (char) (cArr9[47] ^ 0x30);
        cArr9[69] = (char) (cArr9[60] ^ 0);
        cArr9[40] = (char) (cArr9[42] ^ 0x75);
        cArr9[70] = (char) (cArr9[69] ^ 0x18);
        cArr9[27] = (char) (cArr9[40] ^ 0x47);
        cArr9[46] = (char) (cArr9[42] ^ 0x16);
        cArr9[48] = (char) (cArr9[47] ^ 0x55);
        cArr9[35] = (char) (cArr9[69] ^ 0x71);
        cArr9[43] = (char) (cArr9[47] ^ 0x44);
        cArr9[26] = (char) (cArr9[48] ^ 0x6f);
        cArr9[49] = (char) (cArr9[46] ^ 0x7d);
        cArr9[22] = (char) (cArr9[46] ^ 0x34);
        cArr9[9] = (char) (cArr9[40] ^ 0x69);
        cArr9[24] = (char) (cArr9[46] ^ 0x6b);
        cArr9[8] = (char) (cArr9[49] ^ 0x16);
        cArr9[57] = (char) (cArr9[22] ^ 0x47);
        cArr9[28] = (char) (cArr9[69] ^ 0x54);
        cArr9[67] = (char) (cArr9[24] ^ 0x5f);
        cArr9[13] = (char) (cArr9[57] ^ 0);
        cArr9[29] = (char) (cArr9[28] ^ 0x14);
        cArr9[50] = (char) (cArr9[35] ^ 0x71);
        cArr9[54] = (char) (cArr9[22] ^ 0xc);
        cArr9[36] = (char) (cArr9[69] ^ 0x5b);
        cArr9[39] = (char) (cArr9[13] ^ 0x65);
        cArr9[25] = (char) (cArr9[67] ^ 0x47);
        cArr9[59] = (char) (cArr9[54] ^ 0x12);
        cArr9[41] = (char) (cArr9[48] ^ 0x48);
        cArr9[61] = (char) (cArr9[42] ^ 0x26);
        cArr9[58] = (char) (cArr9[69] ^ 0x18);
        cArr9[2] = (char) (cArr9[28] ^ 0x54);
        cArr9[33] = (char) (cArr9[22] ^ 0x32);
        cArr9[20] = (char) (cArr9[70] ^ 0x54);
        cArr9[21] = (char) (cArr9[70] ^ 0x5d);
        cArr9[6] = (char) (cArr9[49] ^ 0x5f);
        cArr9[71] = (char) (cArr9[49] ^ 0x77);
        cArr9[18] = (char) (cArr9[35] ^ 0x3f);
        cArr9[30] = (char) (cArr9[59] ^ 0x3c);
        cArr9[11] = (char) (cArr9[22] ^ 0x18);
        cArr9[16] = (char) (cArr9[26] ^ 0x2c);
        cArr9[23] = (char) (cArr9[18] ^ 0x4e);
        cArr9[32] = (char) (cArr9[20] ^ 0xa);
        cArr9[34] = (char) (cArr9[57] ^ 0x4c);
        cArr9[15] = (char) (cArr9[40] ^ 0x5a);
        cArr9[55] = (char) (cArr9[20] ^ 0xd);
        cArr9[14] = (char) (cArr9[27] ^ 0x16);
        cArr9[45] = (char) (cArr9[21] ^ 0x3f);
        cArr9[4] = (char) (cArr9[25] ^ 0x5a);
        cArr9[44] = (char) (cArr9[22] ^ 0x1c);
        cArr9[0] = (char) (cArr9[71] ^ 0x79);
        cArr9[51] = (char) (cArr9[26] ^ 0x3d);
        cArr9[37] = (char) (cArr9[55] ^ 0x35);
        cArr9[38] = (char) (cArr9[20] ^ 4);
        cArr9[62] = (char) (cArr9[55] ^ 0);
        cArr9[65] = (char) (cArr9[61] ^ 0x11);
        cArr9[31] = (char) (cArr9[65] ^ 0x45);
        cArr9[7] = (char) (cArr9[61] ^ 0x43);
        cArr9[53] = (char) (cArr9[57] ^ 0x4e);
        cArr9[66] = (char) (cArr9[46] ^ 0x25);
        cArr9[63] = (char) (cArr9[7] ^ 0x41);
        cArr9[12] = (char) (cArr9[40] ^ 0x1e);
        cArr9[56] = (char) (cArr9[27] ^ 0xc);
        cArr9[3] = (char) (cArr9[58] ^ 0x5f);
        cArr9[19] = (char) (cArr9[33] ^ 0x32);
        cArr9[68] = (char) (cArr9[25] ^ 0x46);
        cArr9[17] = (char) (cArr9[62] ^ 0xf);
        cArr9[1] = (char) (cArr9[40] ^ 0x1e);
        cArr9[64] = (char) (cArr9[12] ^ 0x49);
        cArr9[10] = (char) (cArr9[9] ^ 6);
        cArr9[5] = (char) (cArr9[43] ^ 0x47);
        cArr9[52] = (char) (cArr9[70] ^ 0x55);
        // Fixed text between the app id and the key-id parts held in cmd.
        String responseMiddle = new String(cArr9).intern();
        char[] cArr10 = new char[4];
        cArr10[0] = (char) (0x4b15 ^ 0x4b48);
        cArr10[1] = (char) (cArr10[0] ^ 0x20);
        cArr10[2] = (char) (cArr10[1] ^ 0);
        // Fixed tail that closes the UAF request text after cmd.
        cArr10[3] = (char) (cArr10[0] ^ 0);
        // Java string concatenation writes a null appId as the text "null" instead of failing.
        request.setFidoBioAuthenticationResponse(responsePrefix + appId + responseMiddle + cmd + new String(cArr10).intern());
    }

    public static String getUsageCode() {
        return usageCode;
    }

    /**
     * Static, so the value applies to every instance until a finished authentication sets it back
     * to null.
     */
    public static void setUsageCode(String usageCode) {
        OfflineAuthenticationTask.usageCode = usageCode;
    }

    /**
     * Call after constructing the task, because the constructor resets this shared value to null.
     */
    public static void setTxnData(String txn_Data) {
        txnData = txn_Data;
    }

    public static String getTxnData() {
        return txnData;
    }

    /**
     * Returns true as soon as any authenticator in any group has an AAID that does not start with
     * a fixed five-character prefix. It returns false for empty input or when all AAIDs match.
     * Every AAID must be non-null, because startsWith is called on it.
     */
    private boolean hasNonMatchingAaid(Authenticator[][] fidoResponse) {
        for (Authenticator[] authenticators : fidoResponse) {
            for (Authenticator authenticator : authenticators) {
                String aaid = authenticator.getAaid();
                char[] cArr = new char[5];
                cArr[4] = (char) (0x41c9 ^ 0x41ea);
                cArr[2] = (char) (cArr[4] ^ 0x13);
                cArr[3] = (char) (cArr[4] ^ 0x1a);
                cArr[0] = (char) (cArr[4] ^ 0x67);
                cArr[1] = (char) (cArr[4] ^ 0x17);
                if (!aaid.startsWith(new String(cArr).intern())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands the stored UAF request text to the SDK and installs the callback below. That callback
     * chooses the authenticator and handles the result, and it may call this method again with the
     * same arguments after changing authType.
     */
    private void startAuthentication(final String authReqID, final String response) {
        FidoManager.getSdk().authenticate(response, new IUafAuthenticationCallback() {
            // Builds the message passed to onChooseAuthenticatorFailed. The key argument seeds the
            // first char and every other entry is derived from entries already set, so the
            // caller's key expression fixes the whole text.
            private char[] failureMessageChars(int key) {
                char[] cArr = new char[27];
                cArr[24] = (char) (0xfffff0a2 ^ key);
                cArr[6] = (char) (cArr[24] ^ 0xa);
                cArr[4] = (char) (cArr[6] ^ 0x1d);
                cArr[2] = (char) (cArr[4] ^ 0x55);
                cArr[12] = (char) (cArr[4] ^ 0x14);
                cArr[10] = (char) (cArr[12] ^ 8);
                cArr[11] = (char) (cArr[24] ^ 1);
                cArr[15] = (char) (cArr[4] ^ 7);
                cArr[17] = (char) (cArr[2] ^ 0);
                cArr[1] = (char) (cArr[10] ^ 6);
                cArr[18] = (char) (cArr[6] ^ 0x29);
                cArr[7] = (char) (cArr[18] ^ 0x24);
                cArr[5] = (char) (cArr[12] ^ 0x15);
                cArr[0] = (char) (cArr[5] ^ 0x3a);
                cArr[3] = (char) (cArr[24] ^ 0x23);
                cArr[20] = (char) (cArr[7] ^ 4);
                cArr[13] = (char) (cArr[24] ^ 0x16);
                cArr[9] = (char) (cArr[24] ^ 0x16);
                cArr[21] = (char) (cArr[15] ^ 0x1b);
                cArr[14] = (char) (cArr[6] ^ 7);
                cArr[23] = (char) (cArr[9] ^ 0x15);
                cArr[26] = (char) (cArr[2] ^ 0x45);
                cArr[22] = (char) (cArr[26] ^ 9);
                cArr[19] = (char) (cArr[22] ^ 0x1a);
                cArr[25] = (char) (cArr[3] ^ 0x2d);
                cArr[8] = (char) (cArr[5] ^ 0x1a);
                cArr[16] = (char) (cArr[26] ^ 0x16);
                return cArr;
            }

            // Builds the one-character string that authType is compared with in the case 66
            // branch; the key comes from the caller's arithmetic.
            private char[] firstTypeChars(int key) {
                return new char[]{(char) (0x2997 ^ key)};
            }

            // Builds the one-character string that authType is compared with in the case 70
            // branch.
            private char[] secondTypeChars(int key) {
                return new char[]{(char) (0xffffb177 ^ key)};
            }

            // Picks the first group, in array order, that has exactly one authenticator whose AAID
            // matches an accepted AAID, ignoring case. Groups that are null or hold several
            // authenticators are never chosen. For example, with groups [[A, B], [C]] and C
            // accepted, the first group is skipped and [C] is returned.
            @Override
            public void chooseAuthenticator(Authenticator[][] fidoResponse, IChooseAuthenticatorCallback callback) {
                if (fidoResponse != null) {
                    String requestedType = authType;
                    int typeIndex = -1;
                    // The hash switch narrows to a candidate and equals confirms it, because
                    // different strings can share a hash. If authType matches neither string,
                    // typeIndex stays at -1 and the default branch uses fallbackAaids. authType
                    // must be non-null here.
                    switch (requestedType.hashCode()) {
                        case 66:
                            if (requestedType.equals(new String(firstTypeChars(1351479636 - 806143859 - 12)).intern())) {
                                typeIndex = 1;
                            }
                            break;
                        case 70:
                            if (requestedType.equals(new String(secondTypeChars(690983313 - 468115513 - 39)).intern())) {
                                typeIndex = 0;
                            }
                            break;
                    }
                    // Known auth types pick from the default AAIDs, anything else from the fallback ones
                    switch (typeIndex) {
                        case 0:
                            // Both recognised types search the same aaids field; the outer loop
                            // follows array order and the inner loop follows the order of the
                            // accepted list.
                            for (int j = 0; j < fidoResponse.length; j++) {
                                Authenticator[] group = fidoResponse[j];
                                if (group != null && group.length == 1) {
                                    Authenticator authenticator = group[0];
                                    for (String aaid : aaids) {
                                        if (aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                            callback.onChooseAuthenticatorComplete(group);
                                            return;
                                        }
                                    }
                                }
                            }
                            break;
                        case 1:
                            for (int k = 0; k < fidoResponse.length; k++) {
                                Authenticator[] group = fidoResponse[k];
                                if (group != null && group.length == 1) {
                                    Authenticator authenticator = group[0];
                                    for (String aaid : aaids) {
                                        if (aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                            callback.onChooseAuthenticatorComplete(group);
                                            return;
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            // Same single-authenticator search, but against the fallback AAIDs.
                            for (int m = 0; m < fidoResponse.length; m++) {
                                Authenticator[] group = fidoResponse[m];
                                if (group != null && group.length == 1) {
                                    Authenticator authenticator = group[0];
                                    for (String aaid : fallbackAaids) {
                                        if (aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                            callback.onChooseAuthenticatorComplete(group);
                                            return;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
                // Reached on a null response or when no group matched. Each match returns before
                // this line, so each call ends in exactly one of the complete or failed callbacks.
                callback.onChooseAuthenticatorFailed(new String(failureMessageChars(282944404 - -1502383442 - 38)).intern());
            }

            // Does nothing and never calls the supplied account callback.
            @Override
            public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback callback) {
            }

            // Does nothing and never calls the supplied transaction callback.
            @Override
            public void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
            }

            // Stores the SDK response, then reports either success or FINGERPRINT_CHANGED.
            @Override
            public void onUafAuthenticationComplete(String response) {
                successResponse.setFidoBioAuthenticationResponse(response);
                char[] cArr = {(char) (0x3760 ^ 0x3730)};
                // Because || short-circuits, isFingerprintChanged is only consulted when authType
                // is not the fixed exempt type. When it is consulted and reports no change, the
                // success path runs.
                if (authType.equalsIgnoreCase(new String(cArr).intern()) || !AuthActivityLauncher.isFingerprintChanged(FidoManager.getAppContext())) {
                    // With no success callback set, nothing is cleared, so txnData and usageCode
                    // stay for a later run.
                    if (getOnSuccess() != null) {
                        if (!PrefsStore.isBlank(txnData)) {
                            // The transaction data moves to PinEntryFragment and the static copy
                            // is cleared, so it is handed over once.
                            PinEntryFragment.setTxnData(txnData);
                            txnData = null;
                        }
                        usageCode = null;
                        getOnSuccess().onSuccess(successResponse);
                    }
                    return;
                }
                // The fingerprint-changed branch still hands over txnData and clears usageCode,
                // even when no error callback is set.
                if (getOnError() != null) {
                    getOnError().onError(com.telletro.boc.authapp.model.Error.FINGERPRINT_CHANGED);
                }
                if (!PrefsStore.isBlank(txnData)) {
                    PinEntryFragment.setTxnData(txnData);
                    txnData = null;
                }
                usageCode = null;
            }

            // Does nothing at all when no error callback is set, and leaves txnData and usageCode
            // as they are. Otherwise it handles lockout, other errors and a user cancel
            // separately, and only the retry branches keep the shared state.
            @Override
            public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                if (getOnError() != null) {
                    IFidoSdk sdk = FidoManager.getSdk();
                    String fioId = PrefsStore.getStoredFioId();
                    String appId = PrefsStore.getStoredAppId();
                    char[] cArr = new char[9];
                    cArr[6] = (char) (0x3efa ^ 0x3ec9);
                    cArr[1] = (char) (cArr[6] ^ 7);
                    cArr[4] = (char) (cArr[1] ^ 0x17);
                    cArr[3] = (char) (cArr[1] ^ 0xd);
                    cArr[0] = (char) (cArr[1] ^ 0x70);
                    cArr[7] = (char) (cArr[3] ^ 9);
                    cArr[8] = (char) (cArr[0] ^ 0x76);
                    cArr[5] = (char) (cArr[6] ^ 3);
                    cArr[2] = (char) (cArr[3] ^ 9);
                    // Fixed AAID compared with the authenticator named in the error, and used for
                    // the registration check below.
                    String deviceAaid = new String(cArr).intern();
                    // Registration of that AAID for the stored FIO id and app id; it is one
                    // condition for both retry branches.
                    boolean registeredDev = sdk.isRegistered(deviceAaid, fioId, appId);
                    int code = error.getCode();
                    int lockoutCode = com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT.getCode();
                    char[] cArr2 = {(char) (0x4699 ^ 0x46c9)};
                    String retryToType = new String(cArr2).intern();
                    char[] cArr3 = {(char) (0x2614 ^ 0x2656)};
                    String retryFromType = new String(cArr3).intern();
                    // On lockout, if the error names the device-AAID authenticator, the result is
                    // USER_ACCOUNT_LOCKED. If it names another authenticator, or none, the code
                    // retries or passes the SDK error on.
                    if (code == lockoutCode) {
                        if (error.getAuthenticator() != null && error.getAuthenticator().getAaid().equalsIgnoreCase(deviceAaid)) {
                            txnData = null;
                            usageCode = null;
                            getOnError().onError(com.telletro.boc.authapp.model.Error.USER_ACCOUNT_LOCKED);
                            return;
                        }
                        // Retry with the other authenticator type
                        if (registeredDev && authType.equalsIgnoreCase(retryFromType)) {
                            authType = retryToType;
                            // The retry reuses the same request text. txnData and usageCode are
                            // kept for the new run, which installs a fresh callback. It retries
                            // again only if authType still equals retryFromType afterwards.
                            startAuthentication(authReqID, response);
                            return;
                        }
                        txnData = null;
                        usageCode = null;
                        getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
                    } else if (error.getCode() != com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode()) {
                        txnData = null;
                        usageCode = null;
                        getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
                    } else {
                        // When PinEntryFragment.forgetPasscodeClicked is set, the cancel is
                        // reported as FORGET_PASSCODE. The flag is reset so that a later cancel is
                        // handled normally.
                        if (PinEntryFragment.forgetPasscodeClicked) {
                            txnData = null;
                            usageCode = null;
                            PinEntryFragment.forgetPasscodeClicked = false;
                            getOnError().onError(com.telletro.boc.authapp.model.Error.FORGET_PASSCODE);
                            return;
                        }
                        // A cancel retries under the same conditions as a lockout. Here the error
                        // must also name an authenticator, and that authenticator must not be the
                        // device AAID.
                        if (error.getAuthenticator() != null && registeredDev
                                && authType.equalsIgnoreCase(retryFromType)
                                && !error.getAuthenticator().getAaid().equalsIgnoreCase(deviceAaid)) {
                            authType = retryToType;
                            startAuthentication(authReqID, response);
                            return;
                        }
                        txnData = null;
                        usageCode = null;
                        getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
                    }
                }
            }

            // Paged authenticator UI is ignored; selection happens only in chooseAuthenticator.
            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
            }
        });
    }

    /**
     * Decides how authentication starts: at once, at once after forcing authType, or after a
     * dialog that collects transaction data. authType must be set beforehand, usageCode on most
     * paths, and mActivity whenever the dialog is shown.
     */
    public void process() {
        IFidoSdk sdk = FidoManager.getSdk();
        String fioId = PrefsStore.getStoredFioId();
        String appId = PrefsStore.getStoredAppId();
        char[] cArr2 = new char[9];
        cArr2[1] = (char) (0xffff844d ^ 0xffff8479);
        cArr2[4] = (char) (cArr2[1] ^ 0x17);
        cArr2[6] = (char) (cArr2[4] ^ 0x10);
        cArr2[3] = (char) (cArr2[1] ^ 0xd);
        cArr2[5] = (char) (cArr2[4] ^ 0x13);
        cArr2[2] = (char) (cArr2[3] ^ 9);
        cArr2[7] = (char) (cArr2[6] ^ 3);
        cArr2[0] = (char) (cArr2[2] ^ 0x74);
        cArr2[8] = (char) (cArr2[6] ^ 1);
        final String deviceAaid = new String(cArr2).intern();
        // Registration of the fixed device AAID for the stored ids. It takes part in the
        // direct-start test below and decides whether the PIN link is shown.
        boolean registeredDev = sdk.isRegistered(deviceAaid, fioId, appId);
        boolean registered;
        try {
            IFidoSdk fsdk = FidoManager.getSdk();
            char[] cArr3 = new char[9];
            cArr3[4] = (char) (0xee8 ^ 0xecb);
            cArr3[7] = (char) (cArr3[4] ^ 0x13);
            cArr3[1] = (char) (cArr3[7] ^ 4);
            cArr3[5] = (char) (cArr3[7] ^ 0);
            cArr3[8] = (char) (cArr3[7] ^ 2);
            cArr3[0] = (char) (cArr3[1] ^ 0x70);
            cArr3[3] = (char) (cArr3[8] ^ 0xb);
            cArr3[2] = (char) (cArr3[8] ^ 2);
            cArr3[6] = (char) (cArr3[5] ^ 1);
            // Registration of a second fixed AAID. An SDK processing error while checking counts
            // as not registered.
            registered = fsdk.isRegistered(new String(cArr3).intern(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
        } catch (UafProcessingException e) {
            e.printStackTrace();
            registered = false;
        }
        // With neither AAID registered, USER_NOT_YET_REGISTER is reported if a callback exists,
        // and nothing starts.
        if (!registeredDev && !registered) {
            if (getOnError() != null) {
                getOnError().onError(com.telletro.boc.authapp.model.Error.USER_NOT_YET_REGISTER);
            }
            return;
        }
        String currentType = this.authType;
        char[] cArr4 = {(char) (0xffffc615 ^ 0xffffc653)};
        final String primaryType = new String(cArr4).intern();
        boolean isPrimaryType = currentType.equalsIgnoreCase(primaryType);
        char[] cArr5 = {(char) (0xd00 ^ 0xd42)};
        String secondaryType = new String(cArr5).intern();
        // In-app fast path, which needs a recognised type, the second AAID registered, the in-app
        // flag and non-blank transaction data.
        if ((isPrimaryType || this.authType.equalsIgnoreCase(secondaryType)) && registered && mInAppIndicator
                && !PrefsStore.isBlank(txnData)) {
            String currentUsage = usageCode;
            char[] cArr6 = {(char) (0xffffb535 ^ 0xffffb561)};
            // Only one fixed usage code, together with the stored fingerprint flag, skips the dialog here.
            // Other codes fall through to the checks below.
            if (currentUsage.equalsIgnoreCase(new String(cArr6).intern()) && PrefsStore.getStoredFingerprintEnabled()) {
                // Starts without a dialog using the request built in the constructor.
                startAuthentication(this.authRequest.getBioAuthenticationRequestId(), this.authRequest.getFidoBioAuthenticationResponse());
                return;
            }
        }
        boolean isPrimaryTypeNow = this.authType.equalsIgnoreCase(primaryType);
        char[] cArr7 = {(char) (0x775b ^ 0x7708)};
        String specialUsageCode = new String(cArr7).intern();
        // && binds tighter than ||, so this reads as (neither type matches) or not registered or
        // no transaction data or a different usage code or the stored fingerprint flag is off. When all of
        // those are false, control skips to the direct start at the end of the method.
        if (!isPrimaryTypeNow && !this.authType.equalsIgnoreCase(secondaryType) || !registered
                || PrefsStore.isBlank(txnData) || !usageCode.equalsIgnoreCase(specialUsageCode)
                || !PrefsStore.getStoredFingerprintEnabled()) {
            // Starts without the dialog in three cases: an unrecognised type with the device AAID
            // registered, the fingerprint flag off, or the second AAID unregistered. For example,
            // with the flag off, authType is replaced and authentication starts at once.
            if (!this.authType.equalsIgnoreCase(primaryType) && !this.authType.equalsIgnoreCase(secondaryType) && registeredDev
                    || !PrefsStore.getStoredFingerprintEnabled() || !registered) {
                // With the stored fingerprint flag off, authType is forced to a fixed type before
                // authenticating, so the type chosen by the caller is not used.
                if (!PrefsStore.getStoredFingerprintEnabled()) {
                    char[] cArr8 = {(char) (0xffff9609 ^ 0xffff9659)};
                    this.authType = new String(cArr8).intern();
                }
                startAuthentication(this.authRequest.getBioAuthenticationRequestId(), this.authRequest.getFidoBioAuthenticationResponse());
            } else {
                // Ask for the transaction data before authenticating
                final Dialog createPinDialog = new Dialog(this.mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                // Reached with the fingerprint flag on and the second AAID registered, when the
                // type is recognised or the device AAID is unregistered, and at least one
                // fast-path check failed.
                createPinDialog.setContentView(R.layout.fingerprint_txn);
                // This local EditText hides the static field of the same name. Listeners below
                // that read txnData get the EditText, and OfflineAuthenticationTask.txnData names
                // the shared string.
                final EditText txnData = (EditText) createPinDialog.findViewById(R.id.txnData);
                // Input is capped at 8 characters. Together with the watcher below, an editable
                // field accepts 4 to 8 characters before the actions enable.
                txnData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                String ddata = OfflineAuthenticationTask.txnData;
                // Existing transaction data is shown read-only. A disabled field also skips the
                // length watcher, so the buttons start enabled.
                if (ddata != null && ddata.length() > 0) {
                    txnData.setText(OfflineAuthenticationTask.txnData);
                    txnData.setEnabled(false);
                }
                // INVISIBLE hides the layout but keeps the space it takes in the dialog.
                if (usageCode.equalsIgnoreCase(specialUsageCode)) {
                    ((LinearLayout) createPinDialog.findViewById(R.id.linearLayout)).setVisibility(View.INVISIBLE);
                }
                TextView title = (TextView) createPinDialog.findViewById(R.id.toolbar_title);
                Toolbar toolbar = (Toolbar) createPinDialog.findViewById(R.id.toolbar);
                // This icon is the cancel control; its listener is set just below.
                toolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
                // The back icon is the only way to cancel, because the dialog ignores the back key
                // and outside touches. It reports USER_CANCELLED using the SDK's own code and
                // message when an error callback is set.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createPinDialog.dismiss();
                        com.telletro.boc.authapp.model.Error fpReadAccurerror = new com.telletro.boc.authapp.model.Error();
                        fpReadAccurerror.setCode(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode());
                        fpReadAccurerror.setMessage(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getMessage());
                        if (getOnError() != null) {
                            getOnError().onError(fpReadAccurerror);
                        }
                    }
                });
                // Tapping outside the input hides the soft keyboard
                toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the input method service by the name built here and hides the
                        // keyboard that belongs to the transaction field's window.
                        Activity activity = mActivity;
                        char[] cArr9 = new char[12];
                        cArr9[4] = (char) (0x1c0b ^ 0x1c7f);
                        cArr9[6] = (char) (cArr9[4] ^ 0x19);
                        cArr9[10] = (char) (cArr9[6] ^ 2);
                        cArr9[2] = (char) (cArr9[4] ^ 4);
                        cArr9[0] = (char) (cArr9[4] ^ 0x1d);
                        cArr9[3] = (char) (cArr9[0] ^ 0x1c);
                        cArr9[5] = (char) (cArr9[4] ^ 0x2b);
                        cArr9[1] = (char) (cArr9[5] ^ 0x31);
                        cArr9[8] = (char) (cArr9[3] ^ 1);
                        cArr9[9] = (char) (cArr9[3] ^ 0x1d);
                        cArr9[11] = (char) (cArr9[3] ^ 0x11);
                        cArr9[7] = (char) (cArr9[1] ^ 0xb);
                        ((InputMethodManager) activity.getSystemService(new String(cArr9).intern()))
                                .hideSoftInputFromWindow(txnData.getWindowToken(), 0);
                    }
                });
                ((RelativeLayout) createPinDialog.findViewById(R.id.txnRelativeLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same keyboard hiding, triggered by taps on the surrounding relative
                        // layout.
                        Activity activity = mActivity;
                        char[] cArr9 = new char[12];
                        cArr9[0] = (char) (0x23af ^ 0x23c6);
                        cArr9[3] = (char) (cArr9[0] ^ 0x1c);
                        cArr9[6] = (char) (cArr9[0] ^ 4);
                        cArr9[10] = (char) (cArr9[0] ^ 6);
                        cArr9[2] = (char) (cArr9[6] ^ 0x1d);
                        cArr9[11] = (char) (cArr9[10] ^ 0xb);
                        cArr9[5] = (char) (cArr9[2] ^ 0x2f);
                        cArr9[1] = (char) (cArr9[5] ^ 0x31);
                        cArr9[8] = (char) (cArr9[10] ^ 0x1b);
                        cArr9[9] = (char) (cArr9[5] ^ 0x37);
                        cArr9[7] = (char) (cArr9[5] ^ 0x3a);
                        cArr9[4] = (char) (cArr9[2] ^ 4);
                        ((InputMethodManager) activity.getSystemService(new String(cArr9).intern()))
                                .hideSoftInputFromWindow(txnData.getWindowToken(), 0);
                    }
                });
                ((LinearLayout) createPinDialog.findViewById(R.id.linearLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same keyboard hiding, triggered by taps on the linear layout.
                        Activity activity = mActivity;
                        char[] cArr9 = new char[12];
                        cArr9[10] = (char) (0x5cdd ^ 0x5cb2);
                        cArr9[3] = (char) (cArr9[10] ^ 0x1a);
                        cArr9[11] = (char) (cArr9[3] ^ 0x11);
                        cArr9[6] = (char) (cArr9[11] ^ 9);
                        cArr9[4] = (char) (cArr9[11] ^ 0x10);
                        cArr9[2] = (char) (cArr9[11] ^ 0x14);
                        cArr9[5] = (char) (cArr9[2] ^ 0x2f);
                        cArr9[8] = (char) (cArr9[5] ^ 0x2b);
                        cArr9[0] = (char) (cArr9[6] ^ 4);
                        cArr9[1] = (char) (cArr9[10] ^ 1);
                        cArr9[7] = (char) (cArr9[11] ^ 1);
                        cArr9[9] = (char) (cArr9[10] ^ 7);
                        ((InputMethodManager) activity.getSystemService(new String(cArr9).intern()))
                                .hideSoftInputFromWindow(txnData.getWindowToken(), 0);
                    }
                });
                // Text link that authenticates with a fixed type instead of the current one.
                final TextView pinTitle = (TextView) createPinDialog.findViewById(R.id.choosePin);
                // Hidden when the device AAID is not registered or the type is already
                // primaryType. Its listener is still attached, but a GONE view cannot be tapped.
                if (!FidoManager.getSdk().isRegistered(deviceAaid, PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId())
                        || this.authType.equalsIgnoreCase(primaryType)) {
                    pinTitle.setVisibility(View.GONE);
                }
                pinTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        char[] cArr9 = {(char) (0x7895 ^ 0x78c5)};
                        // Whatever the caller set, the PIN link authenticates with this fixed
                        // type.
                        authType = new String(cArr9).intern();
                        createPinDialog.dismiss();
                        char[] cArr10 = {(char) (0xffffe36c ^ 0xffffe33f)};
                        // The typed text is copied into the shared txnData only when the usage
                        // code differs from a fixed code and the field was editable. A disabled
                        // field already shows the shared value.
                        if (!usageCode.equalsIgnoreCase(new String(cArr10).intern()) && txnData.isEnabled()) {
                            OfflineAuthenticationTask.txnData = txnData.getText().toString();
                        }
                        // The dialog is dismissed first, so the SDK's own UI is not shown behind
                        // it.
                        startAuthentication(authRequest.getBioAuthenticationRequestId(), authRequest.getFidoBioAuthenticationResponse());
                    }
                });
                Resources resources;
                int i;
                // The title text depends on whether the usage code matches the special code.
                if (usageCode.equalsIgnoreCase(specialUsageCode)) {
                    resources = this.mActivity.getResources();
                    i = R.string.pre_auth_title_2;
                } else {
                    resources = this.mActivity.getResources();
                    i = R.string.pre_auth_title_1;
                }
                title.setText(resources.getString(i));
                // Starts authentication with the current authType, unlike the PIN link.
                final Button fingerprintBtn = (Button) createPinDialog.findViewById(R.id.fingerprintBtn);
                fingerprintBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createPinDialog.dismiss();
                        char[] cArr9 = {(char) (0x56ad ^ 0x56fe)};
                        // Same copy rule as the PIN link: only editable input goes to the shared
                        // txnData, and not for the fixed usage code.
                        if (!usageCode.equalsIgnoreCase(new String(cArr9).intern()) && txnData.isEnabled()) {
                            OfflineAuthenticationTask.txnData = txnData.getText().toString();
                        }
                        startAuthentication(authRequest.getBioAuthenticationRequestId(), authRequest.getFidoBioAuthenticationResponse());
                    }
                });
                // Actions stay disabled until at least 4 characters are entered
                if (txnData.isEnabled()) {
                    // Both actions start disabled only when the field is editable. For example,
                    // typing 1234 enables them and deleting one character disables them again.
                    setButtonAndViewEnabled(fingerprintBtn, pinTitle, false);
                    txnData.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Re-evaluated after every edit from the current length, so pasting or
                            // deleting several characters is handled the same way.
                            setButtonAndViewEnabled(fingerprintBtn, pinTitle, editable.length() >= 4);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                }
                Window window = createPinDialog.getWindow();
                WindowManager.LayoutParams winParams = new WindowManager.LayoutParams();
                winParams.copyFrom(window.getAttributes());
                // 0x400 is WindowManager.LayoutParams.FLAG_FULLSCREEN. Clearing it on a copy of
                // the current attributes keeps the theme's other window settings while letting the
                // status bar show.
                winParams.flags &= ~0x400;
                window.setAttributes(winParams);
                // Back key and outside touches do nothing, so the dialog closes only through its
                // own listeners, and each of them dismisses it first.
                createPinDialog.setCancelable(false);
                createPinDialog.setCanceledOnTouchOutside(false);
                createPinDialog.show();
            }
            // Returns both after a direct start and after showing the dialog. In the dialog case,
            // authentication starts later from a button listener.
            return;
        }
        // This is reached when every fast-path condition holds: known type, registered,
        // transaction data present, the matching usage code and the stored fingerprint flag.
        startAuthentication(this.authRequest.getBioAuthenticationRequestId(), this.authRequest.getFidoBioAuthenticationResponse());
    }

    /**
     * May differ from the value passed to setAuthType after a run, because retries, the PIN link
     * and the fingerprint-flag check rewrite it.
     */
    public String getAuthType() {
        return this.authType;
    }

    /**
     * Must be called before process, which calls equalsIgnoreCase on this value.
     */
    public void setAuthType(String type) {
        this.authType = type;
    }

    /**
     * Only called when set. If it is null at completion, no success is reported and txnData and
     * usageCode are left as they are.
     */
    public void setOnSuccess(IAuthenticationRequestSuccess onAuthenticationRequestSuccess) {
        this.onSuccess = onAuthenticationRequestSuccess;
    }

    public IAuthenticationRequestSuccess getOnSuccess() {
        return this.onSuccess;
    }

    /**
     * Without an error callback, SDK failures are not reported and the failure handler returns
     * without clearing the shared state.
     */
    public void setOnError(IOperationErrorCallback onOperationErrorCallback) {
        this.onError = onOperationErrorCallback;
    }

    public IOperationErrorCallback getOnError() {
        return this.onError;
    }

    /**
     * Receives successResponse, which holds the UAF response text returned by the SDK.
     */
    public interface IAuthenticationRequestSuccess {
        void onSuccess(SoftTokenAuthenticationResponseResponse softTokenAuthenticationResponseResponse);
    }

    /**
     * Read only by process, as one condition of the in-app fast path.
     */
    public void setmInAppIndicator(boolean mInAppIndicator) {
        this.mInAppIndicator = mInAppIndicator;
    }

    public boolean ismInAppIndicator() {
        return this.mInAppIndicator;
    }

    /**
     * Used on the dialog path for the dialog itself, string resources and the input method
     * service, so it must be set before process shows the dialog.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Activity getmActivity() {
        return this.mActivity;
    }
}
