/*
 * Handles the server's reply to a FIDO transaction request and turns it into an error, a plain
 * success or a FIDO UAF authentication. It first passes the server's FIDO result to the SDK. It
 * then checks which authenticator AAIDs are registered and uses authType, usageCode,
 * inAppIndicator and mTxnData to choose between starting authentication at once and first showing
 * a full-screen dialog. In that dialog the user confirms transaction data and picks fingerprint or
 * PIN. The authentication callback chooses an authenticator from the AAID lists and retries with
 * the passcode type after some fingerprint failures. On completion it adds the key-store public
 * key to the signed response and chains a CreateAuthenticationResponseTask. usageCode, mTxnData
 * and specWordIndicator are static, so every instance shares them, and the callback clears the
 * first two on its end paths.
 */
package com.telletro.boc.sotp.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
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
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;
import com.telletro.boc.sotp.model.DeviceInfo;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponse;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.PrefsStore;
import app.melbetec.PinEntryFragment;
import auth.fingerprint.KeyStoreHelper;
import auth.fingerprint.PayloadBuilder;

import java.security.KeyPair;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * Post-execute step for one transaction-response request. Callers set authType, usageCode, the
 * callbacks and the transaction displayer before the task completes, because the authentication
 * branch reads authType and usageCode without null checks.
 */
public class DefaultCreateTransactionResponsePostExecute implements IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> {

    /**
     * Static, although it is written through the instance setter setUsageCode, so the last value
     * set by any instance wins. It is compared case-insensitively with the single- and
     * multiple-usage codes built in onPostExecute.
     */
    public static String usageCode;
    /**
     * Transaction data shared across instances. Whether it is blank helps choose the branch in
     * onPostExecute. It is copied from the dialog's field and, once authentication completes,
     * handed to PinEntryFragment and then nulled.
     */
    public static String mTxnData = null;
    /**
     * Two AAIDs built in the static initializer. They are matched through activeAaids in
     * chooseAuthenticator when authType is one of the two known types.
     */
    private static final String[] primaryAaids;
    /**
     * Two AAIDs built in the static initializer. chooseAuthenticator falls back to them when
     * authType matches neither known type.
     */
    private static final String[] secondaryAaids;
    /**
     * Starts as the primary list, and nothing in this class reassigns it.
     */
    private String[] activeAaids = primaryAaids;
    /**
     * Used by onActivityResult and displayTransaction without a null check, so
     * setmTransactionDisplayer must run before either is reached.
     */
    private TransactionDisplayer transactionDisplayer;
    /**
     * Public name for an intent extra. The lookup in onPostExecute builds its own key with
     * specWordKeyChars instead of using this constant.
     */
    public static final String EXTRA_IN_SPECWORD_INDICATOR = "specWordIndicator";
    /**
     * Filled from the hosting activity's intent extras while the single-usage dialog is being
     * built, and returned by getmSpecWordIndicator.
     */
    private static String specWordIndicator = null;

    /**
     * One-character code compared with the passcode and fingerprint codes. The PIN links and the
     * failure retries reassign it, so the value submitted can differ from the one the caller set.
     */
    private String authType;
    /**
     * Copied into the SoftTokenAuthenticationResponse built by submitBioAuthentication.
     */
    private String deviceToken;
    private boolean displayIndicator;
    /**
     * Read only by the first authentication branch in onPostExecute, which also requires the
     * single usage code.
     */
    private boolean inAppIndicator;
    private IOperationErrorCallback onError;
    /**
     * Called with null when the server sends no bio request. Otherwise it is forwarded unchanged
     * to the next post-execute step.
     */
    private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess;
    private Long responseId;
    /**
     * Kept as a field so the dialog listeners can later read the bio request id and request after
     * onPostExecute has returned.
     */
    private FioTransactionResponseResponse transactionResponse;
    /**
     * Needed to build dialogs, read string resources and intent extras, and get system services.
     */
    private Activity activity;

    static {
        // Builds each AAID as a nine-character array. One element comes from a constant XOR pair,
        // and the others are chained XORs of elements already set, so the order of the assignments
        // matters. Each string is interned.
        String[] primaryList = new String[2];
        char[] cs = new char[9];
        cs[0] = (char) (0xffff84cd ^ 0xffff8489);
        cs[7] = (char) (cs[0] ^ 0x74);
        cs[3] = (char) (cs[0] ^ 0x7d);
        cs[5] = (char) (cs[0] ^ 0x74);
        cs[6] = (char) (cs[5] ^ 1);
        cs[1] = (char) (cs[7] ^ 4);
        cs[8] = (char) (cs[3] ^ 8);
        cs[2] = (char) (cs[6] ^ 1);
        cs[4] = (char) (cs[5] ^ 0x13);
        primaryList[0] = new String(cs).intern();
        char[] cs1 = new char[9];
        cs1[5] = (char) (0xffffbef7 ^ 0xffffbec7);
        cs1[2] = (char) (cs1[5] ^ 0);
        cs1[4] = (char) (cs1[2] ^ 0x13);
        cs1[7] = (char) (cs1[2] ^ 0);
        cs1[6] = (char) (cs1[4] ^ 0x12);
        cs1[3] = (char) (cs1[2] ^ 9);
        cs1[1] = (char) (cs1[4] ^ 0x17);
        cs1[0] = (char) (cs1[1] ^ 0x70);
        cs1[8] = (char) (cs1[0] ^ 0x76);
        primaryList[1] = new String(cs1).intern();
        // Assigned only once all their elements are built, which keeps both static finals complete
        // before any instance exists.
        primaryAaids = primaryList;
        String[] secondaryList = new String[2];
        char[] cs2 = new char[9];
        cs2[5] = (char) (0xffffcd52 ^ 0xffffcd62);
        cs2[2] = (char) (cs2[5] ^ 0);
        cs2[3] = (char) (cs2[2] ^ 9);
        cs2[6] = (char) (cs2[5] ^ 3);
        cs2[8] = (char) (cs2[5] ^ 1);
        cs2[4] = (char) (cs2[5] ^ 0x13);
        cs2[1] = (char) (cs2[2] ^ 4);
        cs2[0] = (char) (cs2[3] ^ 0x7d);
        cs2[7] = (char) (cs2[1] ^ 4);
        secondaryList[0] = new String(cs2).intern();
        char[] cs3 = new char[9];
        cs3[2] = (char) (0x44d8 ^ 0x44e8);
        cs3[8] = (char) (cs3[2] ^ 2);
        cs3[4] = (char) (cs3[2] ^ 0x13);
        cs3[0] = (char) (cs3[2] ^ 0x74);
        cs3[1] = (char) (cs3[4] ^ 0x17);
        cs3[7] = (char) (cs3[2] ^ 0);
        cs3[5] = (char) (cs3[0] ^ 0x74);
        cs3[6] = (char) (cs3[0] ^ 0x77);
        cs3[3] = (char) (cs3[7] ^ 9);
        secondaryList[1] = new String(cs3).intern();
        secondaryAaids = secondaryList;
    }

    /**
     * Keeps the activity that dialogs, resources and intent extras come from. All other state is
     * set through setters.
     */
    public DefaultCreateTransactionResponsePostExecute(Activity activity) {
        this.activity = activity;
    }

    public String getAuthType() {
        return authType;
    }
    public String getDeviceToken() {
        return deviceToken;
    }
    public IOperationErrorCallback getOnError() {
        return onError;
    }
    public DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess getOnSuccess() {
        return onSuccess;
    }

    /**
     * Instance getter for the shared static code, so every instance returns the same value.
     */
    public String getUsageCode() {
        return usageCode;
    }

    public static String getmTxnData() {
        return mTxnData;
    }

    /**
     * Passes an activity result on to the transaction displayer, so setmTransactionDisplayer must
     * have been called first.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        transactionDisplayer.processActivityResult(requestCode, resultCode, data);
    }

    public TransactionDisplayer getmTransactionDisplayer() {
        return transactionDisplayer;
    }

    public static String getmSpecWordIndicator() {
        return specWordIndicator;
    }
    public boolean isDisplayIndicator() {
        return displayIndicator;
    }
    public boolean isInAppIndicator() {
        return inAppIndicator;
    }

    /**
     * Branches on transport success, then on whether a body exists, the server's FIDO code, and
     * which bio request fields are present.
     */
    @Override
    public void onPostExecute(RelyingPartyResponse<FioTransactionResponseResponse> response) {
        if (response.isSuccessful()) {
            transactionResponse = response.getResponse();
            // A successful call with no body ends in SERVER_RESPONSE_NOT_FOUND at the last else.
            if (transactionResponse != null) {
                responseId = transactionResponse.getId();
                // The SDK is told of every server result before the code is checked, including
                // error codes.
                FidoManager.getSdk().notifyUafResult(transactionResponse.getFidoAuthenticationResponse(),transactionResponse.getFidoResponseCode().shortValue());
                final int responseCode = transactionResponse.getFidoResponseCode();
                // 1200 is the only code treated as success. Any other code is reported as an Error
                // that carries the server's code and message.
                if (responseCode != 1200) {
                    if (getOnError() != null) {
                        getOnError().onError(new Error(responseCode, transactionResponse.getFidoResponseMsg()));
                    }
                } else {
                    // If both bio fields are present, authentication runs. If exactly one is
                    // present, SERVER_RESPONSE_NOT_FOUND is reported. If neither is present,
                    // onSuccess is called with null.
                    if (transactionResponse.getFidoBioAuthenticationRequest() != null || transactionResponse.getBioTransactionRequestId() != null) {
                        if (transactionResponse.getFidoBioAuthenticationRequest() != null && transactionResponse.getBioTransactionRequestId() != null) {
                            // The key expression is an int constant, which wraps on overflow.
                            // primaryAaid is reused for the later registration checks in both
                            // dialogs.
                            final String primaryAaid = new String(primaryAaidChars((0x1b969a5c ^ 0x5b46adfe) + 107)).intern();
                            // Registration is checked under both AAIDs for the stored fio id and
                            // app id. Only the secondary check is guarded, so a
                            // UafProcessingException there leaves it false. When neither is
                            // registered, the flow stops with USER_NOT_YET_REGISTER.
                            boolean isPrimaryUserAlreadyRegister = FidoManager.getSdk().isRegistered(primaryAaid, PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                            boolean isSecondaryUserAlreadyRegister = false;
                            try {
                                isSecondaryUserAlreadyRegister = FidoManager.getSdk().isRegistered(new String(secondaryAaidChars(109 - 374095767 ^ 0xcd3023df)).intern(), PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                            } catch (UafProcessingException e) {
                                e.printStackTrace();
                            }

                            // With neither AAID registered for the stored ids, no authentication
                            // is attempted.
                            if( isPrimaryUserAlreadyRegister == false && isSecondaryUserAlreadyRegister == false)
                            {
                                if (getOnError() != null) {
                                    getOnError().onError(Error.USER_NOT_YET_REGISTER);
                                }
                                return;
                            }

                            // Each of these four is a one-character code produced by a builder
                            // method and an integer key. They are compared case-insensitively with
                            // usageCode and authType.
                            final String singleUsageCode = new String(singleUsageCodeChars(-120 - 1450389299 ^ 0xe86d3ca6)).intern();
                            final String multipleUsageCode = new String(multipleUsageCodeChars(1995462516 - 1986334646 + 67)).intern();
                            final String fingerprintAuthType = new String(fingerprintAuthTypeChars(1483295593 - -411821406 - 98)).intern();
                            final String passcodeAuthType = new String(passcodeAuthTypeChars(294620309 - -1698859487 - 52)).intern();

                            // Branches are checked in order. For example, take authType as the
                            // passcode code, a registered secondary AAID, inAppIndicator false,
                            // mTxnData "12345678" and the single code. The first branch fails on
                            // inAppIndicator, the second on usage, the third because data is
                            // present and the fourth on usage. The final else therefore
                            // authenticates directly.
                            if( isSecondaryUserAlreadyRegister == true
                                   && (authType.equalsIgnoreCase(passcodeAuthType) || authType.equalsIgnoreCase(fingerprintAuthType))
                                   && inAppIndicator == true
                                   && !PrefsStore.isBlank(mTxnData)
                                   && usageCode.equalsIgnoreCase(singleUsageCode)
                               )
                            {
                                authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                            }
                            else if( (isSecondaryUserAlreadyRegister == true
                                      && (authType.equalsIgnoreCase(passcodeAuthType) || authType.equalsIgnoreCase(fingerprintAuthType))
                                      && !PrefsStore.isBlank(mTxnData)
                                   && usageCode.equalsIgnoreCase(multipleUsageCode))
                            )
                            {
                                authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                            }
                            else if( ((authType.equalsIgnoreCase(passcodeAuthType) || authType.equalsIgnoreCase(fingerprintAuthType))
                                    || isPrimaryUserAlreadyRegister == false)
                                    && usageCode.equalsIgnoreCase(singleUsageCode)
                                    && isSecondaryUserAlreadyRegister == true
                                    && PrefsStore.isBlank(mTxnData)
                            )
                            {
                                // Full-screen themed dialog. Its fullscreen window flag is cleared
                                // further down, just before it is shown.
                                final Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                dialog.setContentView(R.layout.fingerprint_txn);

                                TextView tvTitle = dialog.findViewById(R.id.toolbar_title);
                                tvTitle.setText(this.activity.getResources().getString(R.string.pre_auth_title_1));

                                final EditText tvTxnData = dialog.findViewById(R.id.txnData);
                                InputFilter[] filterArray = new InputFilter[1];
                                // The length filter caps typed transaction data at eight
                                // characters. The listeners enable the buttons from four
                                // characters, so accepted input is four to eight characters long.
                                filterArray[0] = new InputFilter.LengthFilter(8);
                                tvTxnData.setFilters(filterArray);
                                // Data that is already present is shown read-only. The field is
                                // then disabled, so no text watcher is added and the buttons stay
                                // enabled.
                                if (mTxnData != null && mTxnData.length() > 0) {
                                    tvTxnData.setText(mTxnData);
                                    tvTxnData.setEnabled(false);
                                }

                                TextView tvEnterSpecData = dialog.findViewById(R.id.enter_spec_data);
                                // The tip is assembled as HTML from a built prefix, a string
                                // resource and a built suffix, and is later rendered with
                                // Html.fromHtml.
                                final String tipPrefix = new String(tipPrefixChars(876422095 - 836839071 - 92)).intern();
                                String enterSpecData = tipPrefix + activity.getString(R.string.enter_txn_tip_01) + new String(tipSuffixChars((0x2bb89523 ^ 0x2955d78b) + 37)).intern();
                                Bundle mbundle = activity.getIntent().getExtras();
                                // The extras key is built by specWordKeyChars. A missing extra
                                // leaves the indicator null, and the default tip is kept.
                                specWordIndicator = mbundle.getString(new String(specWordKeyChars(4 - 2146410357 ^ 0xa3c1a692)).intern(), null);
                                if( specWordIndicator != null && specWordIndicator.trim().length() > 0 ) {
                                    // When the trimmed indicator is non-empty and differs,
                                    // ignoring case, from a fixed word, the tip switches to the
                                    // second resource with the indicator inserted. htmlEncode
                                    // escapes it because the whole text is parsed as HTML.
                                    if( !specWordIndicator.trim().equalsIgnoreCase(new String(specWordCompareChars((0x6fe27d74 ^ 0x1af618e2) - 85)).intern()))
                                    {
                                        enterSpecData = tipPrefix + activity.getString(R.string.enter_txn_tip_02) + new String(specWordTipMiddleChars(1049250288 - -335297790 - 32)).intern() + TextUtils.htmlEncode(specWordIndicator) + new String(specWordTipSuffixChars(1496428421 - -330012010 + 115)).intern();
                                    }
                                }
                                tvEnterSpecData.setText(Html.fromHtml(enterSpecData));

                                final TextView choosePin = dialog.findViewById(R.id.choosePin);
                                // The PIN link is hidden when the primary AAID is not registered
                                // or authType is already the passcode code.
                                boolean isAlreadyRegister = FidoManager.getSdk().isRegistered(primaryAaid, PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                                if( isAlreadyRegister == false || authType.equalsIgnoreCase(passcodeAuthType)) {
                                    choosePin.setVisibility(View.GONE);
                                }

                                final Button fingerprintBtn = (Button) dialog.findViewById(R.id.fingerprintBtn);
                                // Alias captured by the anonymous listeners so that each one can
                                // dismiss the dialog.
                                final Dialog finalDialog = dialog;
                                choosePin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Overrides authType with a one-character code built here
                                        // before authentication starts. chooseAuthenticator and
                                        // submitBioAuthentication read the new value.
                                        char[] authTypeChars = {(char) (0xffffebfa ^ 0xffffebaa)};
                                        authType = new String(authTypeChars).intern();
                                        finalDialog.dismiss();

                                        // Only an editable field is copied back. A disabled field
                                        // already shows the current mTxnData.
                                        if (tvTxnData.isEnabled()) {
                                            DefaultCreateTransactionResponsePostExecute.mTxnData = tvTxnData.getText().toString();
                                        }

                                        // Both dialog buttons reuse the bio request id and request
                                        // stored in transactionResponse.
                                        authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                                    }
                                });
                                fingerprintBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalDialog.dismiss();

                                        if (tvTxnData.isEnabled()) {
                                            DefaultCreateTransactionResponsePostExecute.mTxnData = tvTxnData.getText().toString();
                                        }

                                        authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                                    }
                                });

                                // An editable field starts with both controls disabled at half
                                // opacity. For example, typing "123" keeps them disabled and
                                // "1234" enables them, and deleting back to three characters
                                // disables them again.
                                if (tvTxnData.isEnabled()) {
                                    setControlsEnabled(fingerprintBtn, choosePin, false);

                                    tvTxnData.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            // The check runs after every edit, so the enabled
                                            // state always follows the current length.
                                            setControlsEnabled(fingerprintBtn, choosePin, editable.length() >= 4);
                                        }
                                    });
                                }

                                Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
                                toolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
                                // Back navigation dismisses the dialog and reports the SDK's
                                // USER_CANCELLED code and message through the app's Error type. No
                                // authentication is started.
                                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalDialog.dismiss();
                                        Error error = new Error();
                                        error.setCode(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode());
                                        error.setMessage(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getMessage());
                                        getOnError().onError(error);
                                    }
                                });
                                // A tap on the toolbar hides the soft keyboard for the data field.
                                // The service name passed to getSystemService is assembled from a
                                // character chain, and the result is cast to InputMethodManager.
                                toolbar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        char[] serviceChars = new char[12];
                                        serviceChars[9] = (char) (0x6f84 ^ 0x6fec);
                                        serviceChars[3] = (char) (serviceChars[9] ^ 0x1d);
                                        serviceChars[10] = (char) (serviceChars[3] ^ 0x1a);
                                        serviceChars[2] = (char) (serviceChars[10] ^ 0x1f);
                                        serviceChars[4] = (char) (serviceChars[2] ^ 4);
                                        serviceChars[1] = (char) (serviceChars[3] ^ 0x1b);
                                        serviceChars[5] = (char) (serviceChars[4] ^ 0x2b);
                                        serviceChars[6] = (char) (serviceChars[4] ^ 0x19);
                                        serviceChars[7] = (char) (serviceChars[6] ^ 8);
                                        serviceChars[0] = (char) (serviceChars[2] ^ 0x19);
                                        serviceChars[11] = (char) (serviceChars[5] ^ 0x3b);
                                        serviceChars[8] = (char) (serviceChars[7] ^ 0x11);
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
                                        imm.hideSoftInputFromWindow(tvTxnData.getWindowToken(), 0);
                                    }
                                });

                                RelativeLayout rl = (RelativeLayout) dialog.findViewById(R.id.txnRelativeLayout);
                                // A tap on the background layout hides the keyboard in the same
                                // way, with its own character chain for the service name.
                                rl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        char[] serviceChars = new char[12];
                                        serviceChars[6] = (char) (0x60a5 ^ 0x60c8);
                                        serviceChars[9] = (char) (serviceChars[6] ^ 5);
                                        serviceChars[4] = (char) (serviceChars[9] ^ 0x1c);
                                        serviceChars[3] = (char) (serviceChars[9] ^ 0x1d);
                                        serviceChars[7] = (char) (serviceChars[6] ^ 8);
                                        serviceChars[2] = (char) (serviceChars[3] ^ 5);
                                        serviceChars[10] = (char) (serviceChars[9] ^ 7);
                                        serviceChars[8] = (char) (serviceChars[10] ^ 0x1b);
                                        serviceChars[5] = (char) (serviceChars[2] ^ 0x2f);
                                        serviceChars[0] = (char) (serviceChars[2] ^ 0x19);
                                        serviceChars[11] = (char) (serviceChars[0] ^ 0xd);
                                        serviceChars[1] = (char) (serviceChars[11] ^ 0xa);
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
                                        imm.hideSoftInputFromWindow(tvTxnData.getWindowToken(), 0);
                                    }
                                });

                                LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.linearLayout);
                                // A tap on the data area hides the keyboard too, so each non-input
                                // region dismisses it.
                                ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        char[] serviceChars = new char[12];
                                        serviceChars[11] = (char) (0xffffaaa9 ^ 0xffffaacd);
                                        serviceChars[5] = (char) (serviceChars[11] ^ 0x3b);
                                        serviceChars[1] = (char) (serviceChars[5] ^ 0x31);
                                        serviceChars[0] = (char) (serviceChars[5] ^ 0x36);
                                        serviceChars[4] = (char) (serviceChars[0] ^ 0x1d);
                                        serviceChars[9] = (char) (serviceChars[4] ^ 0x1c);
                                        serviceChars[6] = (char) (serviceChars[1] ^ 3);
                                        serviceChars[2] = (char) (serviceChars[6] ^ 0x1d);
                                        serviceChars[7] = (char) (serviceChars[4] ^ 0x11);
                                        serviceChars[3] = (char) (serviceChars[9] ^ 0x1d);
                                        serviceChars[8] = (char) (serviceChars[1] ^ 0x1a);
                                        serviceChars[10] = (char) (serviceChars[1] ^ 1);
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
                                        imm.hideSoftInputFromWindow(tvTxnData.getWindowToken(), 0);
                                    }
                                });

                                // Copies the themed window attributes, clears only the
                                // FLAG_FULLSCREEN bit and writes them back. All other window
                                // settings are kept.
                                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                                wmlp.copyFrom(dialog.getWindow().getAttributes());
                                wmlp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                dialog.getWindow().setAttributes(wmlp);
                                // Neither the back key nor an outside touch closes the dialog, so
                                // only the buttons and the back navigation end it.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();

                            }
                            else if( ((authType.equalsIgnoreCase(passcodeAuthType) || authType.equalsIgnoreCase(fingerprintAuthType))
                                    || isPrimaryUserAlreadyRegister == false)
                                    && usageCode.equalsIgnoreCase(multipleUsageCode)
                                    && isSecondaryUserAlreadyRegister == true
                            )
                            {
                                // Uses the same layout with a different title. This variant never
                                // reads or writes mTxnData.
                                Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                dialog.setContentView(R.layout.fingerprint_txn);

                                TextView tvTitle = dialog.findViewById(R.id.toolbar_title);
                                tvTitle.setText(this.activity.getResources().getString(R.string.pre_auth_title_2));

                                final TextView choosePin = dialog.findViewById(R.id.choosePin);
                                // The PIN link is hidden under the same rule as in the
                                // single-usage dialog.
                                boolean isAlreadyRegister = FidoManager.getSdk().isRegistered(primaryAaid, PrefsStore.getStoredFioId(), PrefsStore.getStoredAppId());
                                if( isAlreadyRegister == false || (authType.equalsIgnoreCase(passcodeAuthType))) {
                                    choosePin.setVisibility(View.GONE);
                                }

                                LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.linearLayout);
                                // INVISIBLE hides the data entry area but keeps its space in the
                                // layout.
                                ll.setVisibility(View.INVISIBLE);

                                final Dialog finalDialog = dialog;
                                choosePin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // As in the first dialog, the PIN link replaces authType
                                        // before authentication starts.
                                        char[] authTypeChars = {(char) (0x5f35 ^ 0x5f65)};
                                        authType = new String(authTypeChars).intern();
                                        finalDialog.dismiss();
                                        authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                                    }
                                });

                                final Button fingerprintBtn = (Button) dialog.findViewById(R.id.fingerprintBtn);
                                fingerprintBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalDialog.dismiss();
                                        authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                                    }
                                });

                                Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
                                toolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
                                // Reports USER_CANCELLED in the same way as the single-usage
                                // dialog.
                                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalDialog.dismiss();
                                        Error error = new Error();
                                        error.setCode(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode());
                                        error.setMessage(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getMessage());
                                        getOnError().onError(error);

                                    }
                                });

                                // Same window adjustment as the first dialog: only the fullscreen
                                // flag is cleared.
                                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                                wmlp.copyFrom(dialog.getWindow().getAttributes());
                                wmlp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                dialog.getWindow().setAttributes(wmlp);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                            else
                            {
                                // Every other combination, including a registered primary AAID
                                // with an unregistered secondary one, authenticates without a
                                // dialog.
                                authenticateWithFido(transactionResponse.getBioTransactionRequestId(), transactionResponse.getFidoBioAuthenticationRequest());
                            }
                        } else if (getOnError() != null) {
                            getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
                        }
                    } else if (getOnSuccess() != null) {
                        // The server's FIDO step succeeded without asking for biometric
                        // confirmation, so success is reported with no payload.
                        getOnSuccess().onSuccess(null);
                    }
                }
            } else if (getOnError() != null) {
                getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
            }
        } else {
            if (response.getResponse() != null) {
                // On a failed call that still has a body, the SDK is notified with the fixed code
                // 1500 instead of a server code.
                FidoManager.getSdk().notifyUafResult(response.getResponse().getFidoAuthenticationResponse(), (short) 1500);
            }
            if (getOnError() != null) {
                // The error from the relying-party response is passed on unchanged.
                getOnError().onError(response.getError());
            }
        }
    }

    /**
     * Starts UAF authentication for the server request. The failure handler can call this method
     * again with the same arguments after switching authType, and each call registers a new
     * callback.
     */
    private void authenticateWithFido(final String bioAuthenticationRequestId, final String fidoBioAuthenticationRequest) {
        IFidoSdk sdk = FidoManager.getSdk();
        sdk.authenticate(fidoBioAuthenticationRequest, new IUafAuthenticationCallback() {
            // Each of these two builders returns one character from a constant XOR the given key.
            // chooseAuthenticator compares the results case-sensitively with authType.
            private static char[] secondAuthTypeChars(int key) {
                return new char[]{(char) (0xfffff583 ^ key)};
            }

            private static char[] firstAuthTypeChars(int key) {
                return new char[]{(char) (0x3f4 ^ key)};
            }

            // Builds the 27-character message passed to onChooseAuthenticatorFailed. One element
            // comes from the key, and the rest are chained XORs of elements already set.
            private static char[] chooseFailedMessageChars(int key) {
                char[] cs = new char[27];
                cs[19] = (char) (0xffff855e ^ key);
                cs[1] = (char) (cs[19] ^ 0x19);
                cs[17] = (char) (cs[1] ^ 0x4f);
                cs[0] = (char) (cs[1] ^ 0x21);
                cs[23] = (char) (cs[0] ^ 0x2f);
                cs[9] = (char) (cs[1] ^ 0x1b);
                cs[20] = (char) (cs[17] ^ 0x41);
                cs[3] = (char) (cs[17] ^ 0x61);
                cs[7] = (char) (cs[23] ^ 4);
                cs[25] = (char) (cs[1] ^ 3);
                cs[18] = (char) (cs[23] ^ 0x20);
                cs[24] = (char) (cs[9] ^ 0x16);
                cs[12] = (char) (cs[20] ^ 0);
                cs[6] = (char) (cs[20] ^ 9);
                cs[22] = (char) (cs[19] ^ 0x1a);
                cs[21] = (char) (cs[12] ^ 8);
                cs[13] = (char) (cs[9] ^ 0);
                cs[14] = (char) (cs[17] ^ 0x4f);
                cs[8] = (char) (cs[12] ^ 0xf);
                cs[10] = (char) (cs[0] ^ 0x27);
                cs[16] = (char) (cs[22] ^ 0x1f);
                cs[26] = (char) (cs[22] ^ 9);
                cs[15] = (char) (cs[1] ^ 0x1d);
                cs[5] = (char) (cs[19] ^ 2);
                cs[4] = (char) (cs[12] ^ 0x14);
                cs[2] = (char) (cs[14] ^ 0x4f);
                cs[11] = (char) (cs[23] ^ 2);
                return cs;
            }

            // Either reports FINGERPRINT_CHANGED or submits the signed response. Both paths first
            // move pending transaction data to PinEntryFragment and clear the shared statics.
            @Override
            public void onUafAuthenticationComplete(String authenticationResponse) {
                char[] authTypeChars = {(char) (0xffffddce ^ 0xffffdd9e)};
                // A changed biometric enrolment is only checked for the other auth types.
                if (!authType.equalsIgnoreCase(new String(authTypeChars).intern())
                        && AuthActivityLauncher.isFingerprintChanged(FidoManager.getAppContext())) {
                    // The error is reported without any submission, but the transaction data is
                    // still moved and the statics cleared, as on the success path.
                    if (getOnError() != null) {
                        getOnError().onError(Error.FINGERPRINT_CHANGED);
                    }

                    if (!PrefsStore.isBlank(mTxnData)) {
                        PinEntryFragment.setTxnData(mTxnData);
                        mTxnData = null;
                    }
                    usageCode = null;
                }
                else
                {
                    // Non-blank data moves to PinEntryFragment, and the static is nulled so the
                    // next transaction starts without it.
                    if (!PrefsStore.isBlank(mTxnData)) {
                        PinEntryFragment.setTxnData(mTxnData);
                        mTxnData = null;
                    }
                    usageCode = null;
                    // Hands the signed UAF response, together with the server's request id, to the
                    // next step.
                    submitBioAuthentication(bioAuthenticationRequestId, authenticationResponse);
                }
            }

            // Ending paths clear mTxnData and usageCode and report an error. The two retry paths
            // instead start authentication again with authType set to the passcode code. With no
            // error callback set, nothing here runs.
            @Override
            public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {

                if (getOnError() != null) {

                    IFidoSdk sdk = FidoManager.getSdk();
                    String fioId = PrefsStore.getStoredFioId();
                    String appId = PrefsStore.getStoredAppId();
                    // Builds a nine-character AAID locally. It is compared with the failing
                    // authenticator and used for the registration check.
                    char[] aaidChars = new char[9];
                    aaidChars[2] = (char) (0x1534 ^ 0x1504);
                    aaidChars[6] = (char) (aaidChars[2] ^ 3);
                    aaidChars[8] = (char) (aaidChars[2] ^ 2);
                    aaidChars[5] = (char) (aaidChars[6] ^ 3);
                    aaidChars[0] = (char) (aaidChars[6] ^ 0x77);
                    aaidChars[1] = (char) (aaidChars[8] ^ 6);
                    aaidChars[4] = (char) (aaidChars[0] ^ 0x67);
                    aaidChars[7] = (char) (aaidChars[6] ^ 3);
                    aaidChars[3] = (char) (aaidChars[7] ^ 9);
                    String aaid = new String(aaidChars).intern();
                    boolean isAlreadyRegister = sdk.isRegistered(aaid, fioId, appId);
                    // Local one-character codes for the passcode and fingerprint types, built
                    // independently of the ones in onPostExecute.
                    char[] passcodeChars = {(char) (0x121e ^ 0x124e)};
                    final String passcodeAuthType = new String(passcodeChars).intern();
                    char[] fingerprintChars = {(char) (0xffffb355 ^ 0xffffb317)};
                    final String fingerprintAuthType = new String(fingerprintChars).intern();

                    // On a lockout of that AAID, USER_ACCOUNT_LOCKED is reported. On a lockout
                    // elsewhere, with the AAID registered and a fingerprint authType, the same
                    // request is retried with the passcode type. A second lockout then no longer
                    // matches the fingerprint type, so it is reported and the retry cannot loop.
                    if (error.getCode() == com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT.getCode()) {
                        if (error.getAuthenticator() != null && error.getAuthenticator().getAaid().equalsIgnoreCase(aaid)) {
                            mTxnData = null;
                            usageCode = null;
                            getOnError().onError(Error.USER_ACCOUNT_LOCKED);
                            return;
                        }
                        if (isAlreadyRegister == true) {
                            if (authType.equalsIgnoreCase(fingerprintAuthType)) {
                                authType = passcodeAuthType;
                                authenticateWithFido(bioAuthenticationRequestId, fidoBioAuthenticationRequest);
                                return;
                            }
                        }
                        mTxnData = null;
                        usageCode = null;
                        getOnError().onError(new Error(error.getCode(), error.getMessage()));
                    }
                    else if(error.getCode() == com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode())
                    {
                        // The PinEntryFragment flags are reset after being read so that a later
                        // cancellation is not taken for the same user choice.
                        if(PinEntryFragment.forgetPasscodeClicked == true)
                        {
                            mTxnData = null;
                            usageCode = null;
                            PinEntryFragment.forgetPasscodeClicked = false;
                            getOnError().onError(Error.FORGET_PASSCODE);
                            return;
                        }

                        if( PinEntryFragment.smsOtpSwitched == true)
                        {
                            mTxnData = null;
                            usageCode = null;
                            PinEntryFragment.smsOtpSwitched = false;
                            getOnError().onError(Error.SWITCH_SMS_OTP_AUTH);
                            return;
                        }

                        // A cancellation from a different authenticator, with the AAID registered
                        // and a fingerprint authType, retries once with the passcode type. A
                        // cancellation from the same AAID is reported.
                        if (error.getAuthenticator() != null) {
                            if (isAlreadyRegister == true) {
                                if( authType.equalsIgnoreCase(fingerprintAuthType) && error.getAuthenticator().getAaid().equalsIgnoreCase(aaid) == false ) {
                                    authType = passcodeAuthType;
                                    authenticateWithFido(bioAuthenticationRequestId, fidoBioAuthenticationRequest);
                                    return;
                                }
                            }
                        }
                        mTxnData = null;
                        usageCode = null;
                        getOnError().onError(new Error(error.getCode(), error.getMessage()));
                    }
                    else
                    {
                        // Any other SDK error is passed on with its own code and message after the
                        // shared state is cleared.
                        mTxnData = null;
                        usageCode = null;
                        getOnError().onError(new Error(error.getCode(), error.getMessage()));
                    }
                }
            }

            @Override
            public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback callback) {

            }

            // Picks the first group that holds exactly one authenticator whose AAID matches a
            // list. For example, with groups [A,B] and [C] where C matches, [C] is chosen and
            // [A,B] is skipped. Index 0 and 1 both search activeAaids. Any other authType searches
            // secondaryAaids.
            @Override
            public void chooseAuthenticator(Authenticator[][] availableAuthenticators, IChooseAuthenticatorCallback callback) {
                if (availableAuthenticators != null) {

                    String currentAuthType = authType;
                    int authTypeIndex = -1;
                    // Uses a case-sensitive equals, unlike the case-insensitive comparisons
                    // elsewhere in this class.
                    if (currentAuthType.equals(new String(firstAuthTypeChars(272873106 + 208686348 + 20)).intern())) {
                        authTypeIndex = 0;
                    } else if (currentAuthType.equals(new String(secondAuthTypeChars((0x3c187de3 ^ 0x5f18865) + 59)).intern())) {
                        authTypeIndex = 1;
                    }

                    if (authTypeIndex == 0) {
                        for (int i = 0, size = availableAuthenticators.length; i < size; i++) {
                            Authenticator[] authenticators = availableAuthenticators[i];
                            // Groups that are null or hold more than one authenticator are
                            // skipped, so only single-authenticator groups can be chosen.
                            if (authenticators == null || authenticators.length != 1) {
                                continue;
                            }
                            Authenticator authenticator = authenticators[0];
                            for (String aaid : activeAaids) {
                                if (aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                    // The first match wins and returns at once, so the order of
                                    // the groups decides the choice.
                                    callback.onChooseAuthenticatorComplete(authenticators);
                                    return;
                                }
                            }
                        }
                    } else if (authTypeIndex == 1) {
                        for (int i = 0, size = availableAuthenticators.length; i < size; i++) {
                            Authenticator[] authenticators = availableAuthenticators[i];
                            if (authenticators == null || authenticators.length != 1) {
                                continue;
                            }
                            Authenticator authenticator = authenticators[0];
                            for (String aaid : activeAaids) {
                                if (aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                    callback.onChooseAuthenticatorComplete(authenticators);
                                    return;
                                }
                            }
                        }
                    } else {
                        for (int i = 0, size = availableAuthenticators.length; i < size; i++) {
                            Authenticator[] authenticators = availableAuthenticators[i];
                            if (authenticators == null || authenticators.length != 1) {
                                continue;
                            }
                            Authenticator authenticator = authenticators[0];
                            for (String aaid : secondaryAaids) {
                                if (aaid.equalsIgnoreCase(authenticator.getAaid())) {
                                    callback.onChooseAuthenticatorComplete(authenticators);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached when the groups array is null or no single-authenticator group matches.
                // The SDK receives a fixed failure message.
                callback.onChooseAuthenticatorFailed(new String(chooseFailedMessageChars(524564686 - -535645148 + 126)).intern());
            }

            @Override
            public void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
                // Transaction display is left to the injected displayer, which must have been set.
                transactionDisplayer.displayTransaction(transaction, callback);
            }

            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
                // Do Nothing
            }
        });
    }

    /**
     * Builds the soft-token request from the device token, the server's request id, the signed UAF
     * response and device details. It then chains the next relying-party task.
     */
    private void submitBioAuthentication(String bioAuthenticationRequestId, String bioAuthenticationResponse) {
        SoftTokenAuthenticationResponse request = new SoftTokenAuthenticationResponse();
        request.setDeviceToken(this.getDeviceToken());
        request.setBioAuthenticationRequestId(bioAuthenticationRequestId);
        request.setFidoBioAuthenticationResponse(bioAuthenticationResponse);
        request.setDeviceInfo(new DeviceInfo());
        DeviceInfo deviceInfo = request.getDeviceInfo();
        // The OS string is a short built prefix followed by the release, and stays empty when the
        // release is null.
        String osVersion = "";
        if(Build.VERSION.RELEASE != null)
        {
            char[] osPrefixChars = new char[3];
            osPrefixChars[2] = (char) (0x599 ^ 0x5ca);
            osPrefixChars[1] = (char) (osPrefixChars[2] ^ 0x1c);
            osPrefixChars[0] = (char) (osPrefixChars[1] ^ 0xe);
            osVersion = new String(osPrefixChars).intern();
            osVersion += Build.VERSION.RELEASE;
        }
        deviceInfo.setOs(osVersion);
        deviceInfo.setBrand(Build.MANUFACTURER);
        deviceInfo.setModel(Build.MODEL);

        // The auth type sent is authType itself when it equals matchedAuthType ignoring case,
        // keeping its own case. Any other value is replaced by fallbackAuthType.
        char[] matchedChars = {(char) (0x2c2c ^ 0x2c7c)};
        final String matchedAuthType = new String(matchedChars).intern();
        char[] fallbackChars = {(char) (0x56bc ^ 0x56fa)};
        final String fallbackAuthType = new String(fallbackChars).intern();
        deviceInfo.setAuthType(this.authType.equalsIgnoreCase(matchedAuthType) ? authType : fallbackAuthType);
        // The app id is a fixed string produced by appIdChars and a computed key.
        deviceInfo.setAppId(new String(appIdChars((0x36311f68 ^ 0x2f13582d) - 80)).intern());

        try {
            // Builds the ten-character key-store alias from one constant XOR and chained XORs, so
            // the assignment order matters.
            char[] aliasChars = new char[10];
            aliasChars[6] = (char) (0xffff88d6 ^ 0xffff8889);
            aliasChars[9] = (char) (aliasChars[6] ^ 6);
            aliasChars[4] = (char) (aliasChars[6] ^ 0xc);
            aliasChars[0] = (char) (aliasChars[6] ^ 0x10);
            aliasChars[1] = (char) (aliasChars[4] ^ 7);
            aliasChars[2] = (char) (aliasChars[1] ^ 0xb);
            aliasChars[3] = (char) (aliasChars[9] ^ 0xb);
            aliasChars[7] = (char) (aliasChars[1] ^ 0x1f);
            aliasChars[5] = (char) (aliasChars[1] ^ 0x15);
            aliasChars[8] = (char) (aliasChars[7] ^ 0xe);
            String sotpKeyPairAlias = new String(aliasChars).intern();
            // The key pair is generated under a fixed alias. A missing pair or public key skips
            // submission, and reports AUTHENTICATOR_NOT_FOUND when onError is set.
            KeyPair keyPair = KeyStoreHelper.getKeyPair(sotpKeyPairAlias, true);

            if (keyPair == null || keyPair.getPublic() == null) {
                if (getOnError() != null) {
                    getOnError().onError(Error.AUTHENTICATOR_NOT_FOUND);
                }
                return;
            }

            // SubjectPublicKeyInfo parses the X.509 encoding, and getPublicKeyData gives only the
            // key bits without the algorithm header. These are encoded as URL-safe Base64 with no
            // line breaks and with padding kept.
            byte[] encodedData = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()).getPublicKeyData().getBytes();
            byte[] encodedDataPayload = Base64.encode(encodedData, Base64.URL_SAFE | Base64.NO_WRAP);

            String fidoBioAuthenticationResponse = request.getFidoBioAuthenticationResponse();
            char[] payloadKeyChars = new char[9];
            payloadKeyChars[2] = (char) (0x7f6f ^ 0x7f0d);
            payloadKeyChars[8] = (char) (payloadKeyChars[2] ^ 0x1b);
            payloadKeyChars[5] = (char) (payloadKeyChars[2] ^ 1);
            payloadKeyChars[4] = (char) (payloadKeyChars[2] ^ 0xb);
            payloadKeyChars[3] = (char) (payloadKeyChars[5] ^ 0xf);
            payloadKeyChars[7] = (char) (payloadKeyChars[5] ^ 6);
            payloadKeyChars[1] = (char) (payloadKeyChars[4] ^ 0x1c);
            payloadKeyChars[6] = (char) (payloadKeyChars[5] ^ 0x28);
            payloadKeyChars[0] = (char) (payloadKeyChars[2] ^ 0x12);
            String sotpPayloadKey = new String(payloadKeyChars).intern();
            // The public key goes into the UAF response under a built key name, and the result
            // replaces the response held in the request.
            request.setFidoBioAuthenticationResponse(PayloadBuilder.putValue(fidoBioAuthenticationResponse, sotpPayloadKey, new String(encodedDataPayload)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chains the next task and passes on both callbacks, so its outcome reaches the callers of
        // this instance.
        CreateAuthenticationResponseTask createAuthenticationResponseTask = new CreateAuthenticationResponseTask(request);
        DefaultCreateAuthenticationResponsePostExecute createAuthenticationResponsePostExecute = new DefaultCreateAuthenticationResponsePostExecute();
        createAuthenticationResponsePostExecute.setOnError(getOnError());
        createAuthenticationResponsePostExecute.setOnSuccess(getOnSuccess());

        // Uses the same auth type rule as the device info above, so the two values always agree.
        createAuthenticationResponsePostExecute.setAuthType(this.authType.equalsIgnoreCase(matchedAuthType) ? authType : fallbackAuthType);
        createAuthenticationResponseTask.setOnPostExecute(createAuthenticationResponsePostExecute);
        // The task is executed with a one-element array holding null as its varargs parameters.
        Void[] voidList = new Void[1];
        voidList[0] = null;
        createAuthenticationResponseTask.execute(voidList);

    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
    public void setDisplayIndicator(boolean displayIndicator) {
        this.displayIndicator = displayIndicator;
    }
    public void setInAppIndicator(boolean inAppIndicator) {
        this.inAppIndicator = inAppIndicator;
    }
    public void setOnError(IOperationErrorCallback onError) {
        this.onError = onError;
    }
    public void setOnSuccess(DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess) {
        this.onSuccess = onSuccess;
    }
    /**
     * This instance setter writes a static field, so the value is visible to every other instance.
     */
    public void setUsageCode(String usageCode) {
        DefaultCreateTransactionResponsePostExecute.usageCode = usageCode;
    }

    /**
     * Presets transaction data for the next instance, which then skips data entry or shows the
     * field read-only.
     */
    public static void setmTxnData(String TxnData) {
        DefaultCreateTransactionResponsePostExecute.mTxnData = TxnData;
    }

    public static void setmSpecWordIndicator(String SpecWordIndicator) {
    }
    public void setmTransactionDisplayer(TransactionDisplayer transactionDisplayer) {
        this.transactionDisplayer = transactionDisplayer;
    }

    /**
     * The fingerprint button is truly disabled, while the PIN link only loses clickability. Both
     * get an opacity of 1.0 when enabled and 0.5 when disabled.
     */
    private void setControlsEnabled(Button fingerprintBtn, TextView choosePin, boolean enabled) {
        fingerprintBtn.setEnabled(enabled);
        choosePin.setClickable(enabled);
        final float opacity = enabled ? 1.0F : 0.5F;
        fingerprintBtn.setAlpha(opacity);
        choosePin.setAlpha(opacity);
    }

    /**
     * Builds the eight-character tip suffix. One element comes from the key, and the rest are
     * chained XORs of elements already set.
     */
    private char[] tipSuffixChars(int key) {
        char[] cs = new char[8];
        cs[1] = (char) (0x42e2 ^ key);
        cs[4] = (char) (cs[1] ^ 0x41);
        cs[3] = (char) (cs[1] ^ 0x40);
        cs[5] = (char) (cs[3] ^ 0x1b);
        cs[7] = (char) (cs[5] ^ 0x54);
        cs[2] = (char) (cs[5] ^ 0x12);
        cs[0] = (char) (cs[3] ^ 0x53);
        cs[6] = (char) (cs[5] ^ 0x4a);
        return cs;
    }

    /**
     * Builds the four-character word that the spec-word indicator is compared with, ignoring case,
     * before the tip is switched.
     */
    private char[] specWordCompareChars(int key) {
        char[] cs = new char[4];
        cs[1] = (char) (0x6534 ^ key);
        cs[2] = (char) (cs[1] ^ 0x19);
        cs[0] = (char) (cs[2] ^ 2);
        cs[3] = (char) (cs[1] ^ 0x19);
        return cs;
    }

    /**
     * Builds the twenty-character HTML prefix shared by both tip texts. The assignments depend on
     * earlier elements, so their order cannot change.
     */
    private char[] tipPrefixChars(int key) {
        char[] cs = new char[20];
        cs[3] = (char) (0xfffffcba ^ key);
        cs[4] = (char) (cs[3] ^ 0x1a);
        cs[10] = (char) (cs[4] ^ 6);
        cs[13] = (char) (cs[4] ^ 0x16);
        cs[6] = (char) (cs[3] ^ 0xd);
        cs[1] = (char) (cs[6] ^ 5);
        cs[9] = (char) (cs[6] ^ 0xc);
        cs[8] = (char) (cs[10] ^ 0x1e);
        cs[19] = (char) (cs[9] ^ 0x51);
        cs[15] = (char) (cs[1] ^ 7);
        cs[5] = (char) (cs[6] ^ 0x43);
        cs[14] = (char) (cs[10] ^ 0x1e);
        cs[16] = (char) (cs[3] ^ 0xd);
        cs[0] = (char) (cs[19] ^ 2);
        cs[11] = (char) (cs[13] ^ 0x5f);
        cs[12] = (char) (cs[6] ^ 0x41);
        cs[17] = (char) (cs[19] ^ 0x55);
        cs[2] = (char) (cs[8] ^ 3);
        cs[18] = (char) (cs[5] ^ 2);
        cs[7] = (char) (cs[1] ^ 9);
        return cs;
    }

    /**
     * Builds the nine-character secondary AAID checked for registration in onPostExecute. Each
     * element depends on the key, directly or through a chain.
     */
    private char[] secondaryAaidChars(int key) {
        char[] cs = new char[9];
        cs[7] = (char) (0xffffe339 ^ key);
        cs[3] = (char) (cs[7] ^ 9);
        cs[0] = (char) (cs[7] ^ 0x74);
        cs[8] = (char) (cs[7] ^ 2);
        cs[1] = (char) (cs[0] ^ 0x70);
        cs[2] = (char) (cs[8] ^ 2);
        cs[5] = (char) (cs[1] ^ 4);
        cs[4] = (char) (cs[3] ^ 0x1a);
        cs[6] = (char) (cs[7] ^ 1);
        return cs;
    }

    /**
     * Builds the eleven-character app id placed in the device info for submission.
     */
    private char[] appIdChars(int key) {
        char[] cs = new char[11];
        cs[7] = (char) (0x46db ^ key);
        cs[4] = (char) (cs[7] ^ 0x4d);
        cs[6] = (char) (cs[4] ^ 1);
        cs[9] = (char) (cs[6] ^ 0xd);
        cs[0] = (char) (cs[9] ^ 0xc);
        cs[10] = (char) (cs[6] ^ 0xf);
        cs[5] = (char) (cs[0] ^ 0x1a);
        cs[2] = (char) (cs[9] ^ 2);
        cs[8] = (char) (cs[0] ^ 0);
        cs[3] = (char) (cs[2] ^ 0x43);
        cs[1] = (char) (cs[6] ^ 0xd);
        return cs;
    }

    /**
     * Builds the seventeen-character intent-extras key from which the spec-word indicator is read.
     */
    private char[] specWordKeyChars(int key) {
        char[] cs = new char[17];
        cs[7] = (char) (0xffffc679 ^ key);
        cs[9] = (char) (cs[7] ^ 0xa);
        cs[6] = (char) (cs[9] ^ 0x1c);
        cs[5] = (char) (cs[7] ^ 0xb);
        cs[14] = (char) (cs[7] ^ 0x10);
        cs[10] = (char) (cs[7] ^ 0);
        cs[4] = (char) (cs[5] ^ 0x38);
        cs[1] = (char) (cs[10] ^ 0x14);
        cs[16] = (char) (cs[10] ^ 0x16);
        cs[8] = (char) (cs[14] ^ 0x3d);
        cs[2] = (char) (cs[1] ^ 0x15);
        cs[12] = (char) (cs[9] ^ 0xd);
        cs[0] = (char) (cs[9] ^ 0x1d);
        cs[13] = (char) (cs[7] ^ 5);
        cs[11] = (char) (cs[8] ^ 0x20);
        cs[3] = (char) (cs[0] ^ 0x10);
        cs[15] = (char) (cs[1] ^ 0x1f);
        return cs;
    }

    /**
     * Returns the one-character fingerprint code used in the branch tests of onPostExecute.
     */
    private char[] fingerprintAuthTypeChars(int key) {
        return new char[]{(char) (0x3027 ^ key)};
    }

    /**
     * Builds the 35-character HTML placed between the second tip resource and the escaped
     * indicator.
     */
    private char[] specWordTipMiddleChars(int key) {
        char[] cs = new char[35];
        cs[27] = (char) (0xffff868c ^ key);
        cs[20] = (char) (cs[27] ^ 0x2d);
        cs[21] = (char) (cs[27] ^ 0x2e);
        cs[31] = (char) (cs[20] ^ 0x5d);
        cs[9] = (char) (cs[21] ^ 0xe);
        cs[17] = (char) (cs[31] ^ 0x46);
        cs[13] = (char) (cs[9] ^ 0x5e);
        cs[11] = (char) (cs[9] ^ 0x4d);
        cs[23] = (char) (cs[13] ^ 0x4e);
        cs[15] = (char) (cs[27] ^ 0x2d);
        cs[4] = (char) (cs[23] ^ 0x1c);
        cs[25] = (char) (cs[20] ^ 0x4d);
        cs[28] = (char) (cs[4] ^ 0x5b);
        cs[22] = (char) (cs[11] ^ 0x40);
        cs[12] = (char) (cs[15] ^ 0x51);
        cs[5] = (char) (cs[31] ^ 0x46);
        cs[8] = (char) (cs[28] ^ 9);
        cs[10] = (char) (cs[23] ^ 0);
        cs[26] = (char) (cs[11] ^ 0xc);
        cs[3] = (char) (cs[26] ^ 0x4c);
        cs[34] = (char) (cs[21] ^ 0x52);
        cs[29] = (char) (cs[10] ^ 0x43);
        cs[6] = (char) (cs[20] ^ 0x51);
        cs[19] = (char) (cs[4] ^ 0xd);
        cs[1] = (char) (cs[23] ^ 0x5d);
        cs[7] = (char) (cs[23] ^ 0x52);
        cs[24] = (char) (cs[1] ^ 0x12);
        cs[18] = (char) (cs[22] ^ 0x4f);
        cs[0] = (char) (cs[29] ^ 0xd);
        cs[32] = (char) (cs[24] ^ 8);
        cs[14] = (char) (cs[17] ^ 0x12);
        cs[16] = (char) (cs[1] ^ 0x41);
        cs[2] = (char) (cs[34] ^ 0x58);
        cs[33] = (char) (cs[1] ^ 0xd);
        cs[30] = (char) (cs[24] ^ 0x7c);
        return cs;
    }

    /**
     * Builds the seven-character HTML that closes the tip after the escaped indicator.
     */
    private char[] specWordTipSuffixChars(int key) {
        char[] cs = new char[7];
        cs[1] = (char) (0x454d ^ key);
        cs[0] = (char) (cs[1] ^ 0x13);
        cs[6] = (char) (cs[1] ^ 0x11);
        cs[4] = (char) (cs[6] ^ 0x50);
        cs[3] = (char) (cs[0] ^ 0x53);
        cs[5] = (char) (cs[3] ^ 0x1b);
        cs[2] = (char) (cs[1] ^ 0x49);
        return cs;
    }

    /**
     * Returns the one-character passcode code used in the branch tests and PIN-link rules of
     * onPostExecute.
     */
    private char[] passcodeAuthTypeChars(int key) {
        return new char[]{(char) (0x1606 ^ key)};
    }

    /**
     * Returns the one-character single-usage code compared with usageCode.
     */
    private char[] singleUsageCodeChars(int key) {
        return new char[]{(char) (0xffffeca7 ^ key)};
    }

    /**
     * Builds the nine-character primary AAID. It is checked for registration and decides whether
     * the PIN link is shown.
     */
    private char[] primaryAaidChars(int key) {
        char[] cs = new char[9];
        cs[8] = (char) (0x383f ^ key);
        cs[1] = (char) (cs[8] ^ 6);
        cs[3] = (char) (cs[1] ^ 0xd);
        cs[6] = (char) (cs[1] ^ 7);
        cs[4] = (char) (cs[6] ^ 0x10);
        cs[5] = (char) (cs[1] ^ 4);
        cs[0] = (char) (cs[6] ^ 0x77);
        cs[2] = (char) (cs[4] ^ 0x13);
        cs[7] = (char) (cs[6] ^ 3);
        return cs;
    }

    /**
     * Returns the one-character multiple-usage code compared with usageCode.
     */
    private char[] multipleUsageCodeChars(int key) {
        return new char[]{(char) (0x4852 ^ key)};
    }
}
