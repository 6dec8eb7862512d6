/*
 * Runs a soft-token registration screen whose setup is driven by a FIDO UAF SDK initialisation
 * callback rather than by onCreate. Once the SDK is ready, a Base64-encoded JSON registration
 * request from the launch intent is decoded. Its authenticators are matched against the device,
 * and two flags then decide whether the auth type is refused, whether stored auth data is cleared
 * and SDK keys deleted, and whether a consent dialog appears. Paths that go ahead end in
 * startRegistrationTask, which may insert a key-store public key into the FIDO request before
 * handing it and four intent extras to RegistrationRequestTask. That task reports through
 * onSuccess or onError, which pack the outcome into a result intent and finish the activity. The
 * fields authType, regRequestResponse and secureRegHelper carry state between these steps, and
 * pcdUrl is static, so it outlives the instance.
 */
package com.telletro.boc.sotp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyb.com.R;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenRegRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenRegResponse;
import com.telletro.boc.sotp.task.RegistrationRequestTask;

import app.melbetec.FingerprintCaptureActivity;
import app.fingerprint.DeregistrationMode;
import app.fingerprint.FingerprintResultCallback;
import auth.fingerprint.KeyStoreHelper;
import auth.fingerprint.LocaleHelper;
import auth.fingerprint.PayloadBuilder;
import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;
import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;

import java.io.UnsupportedEncodingException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class RegistrationActivity extends AppCompatActivity implements RegistrationRequestTask.IRegistrationRequestSuccess, IOperationErrorCallback, IUafInitialiseCallback {
    public static final String EXTRA_IN_CIN = "cin";
    public static final String EXTRA_IN_CHANNEL = "channel";
    public static final String EXTRA_IN_DEVICE_TOKEN = "deviceToken";
    public static final String EXTRA_IN_APPID = "appId";
    public static final String EXTRA_IN_REG_REQUEST_RESPONSE = "fioRequestResponse";

    /**
     * The same mapper instance parses the incoming request in onUafInitialiseComplete and
     * serializes the registration response in onSuccess.
     */
    private GsonHelper jsonMapper = new GsonHelper();

    /**
     * Assigned only on the manufacturer-specific path in onUafInitialiseComplete and null
     * otherwise, which is why onPause checks it before stopping authentication.
     */
    private DeregistrationMode secureRegHelper;

    /**
     * Consent dialog, shown only when authType is the dialog type and an SDK authenticator is
     * present; each of its buttons dismisses it before starting the task or reporting
     * cancellation.
     */
    private Dialog regDialog;

    /**
     * Rebuilt on every info call, so each call creates a new terms dialog instead of reusing the
     * previous one.
     */
    private Dialog termsDialog;

    /**
     * Set from the parsed request, then possibly overwritten by the later button or by the
     * fallback branch; whatever it holds at that point is what startRegistrationTask receives.
     * With no parsed request it stays null until the fallback branch assigns it.
     */
    private String authType;

    /**
     * Terms URL from the parsed request; info loads it, so it is still null if info runs before
     * initialisation completes or when no request was parsed.
     */
    private String tcUrl;

    /**
     * Static, so the value from the most recently parsed request is shared by all instances and
     * stays readable through getPcdUrl after this activity finishes.
     */
    private static String pcdUrl;

    /**
     * Null when the intent carried no request or decoding failed. startRegistrationTask may
     * rewrite its FIDO request or reset it to null, and the task is handed whatever remains.
     */
    private SoftTokenRegRequestResponse regRequestResponse;

    public static String getPcdUrl() {
        return pcdUrl;
    }

    /**
     * Overwrites the shared value for every instance; onUafInitialiseComplete calls it with
     * whatever the request holds, including null.
     */
    public static void setPcdUrl(String url) {
        pcdUrl = url;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The language stored in preferences is applied by wrapping the base context before it is
        // attached, so resources loaded by this activity resolve in that locale.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase, PrefsStore.getStoredLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this class in a static field of the capture activity before SDK initialisation
        // starts. This activity is passed as the initialisation callback, and the rest of setup
        // runs in onUafInitialiseComplete or onUafInitialiseFailed.
        FingerprintCaptureActivity.targetActivity = RegistrationActivity.class;
        FidoManager.initialise(this, this);
    }

    /**
     * Shows the terms page in a dimmed dialog sized to full width and most of the screen height;
     * the View argument is not used.
     */
    public void info(View v) {
        termsDialog = new Dialog(RegistrationActivity.this);
        termsDialog.setContentView(R.layout.tlk_reg_terms_and_conditions);
        WebView webView = termsDialog.findViewById(R.id.terms_and_condition);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(this.tcUrl);
        ImageView closeBtn = termsDialog.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termsDialog.dismiss();
            }
        });
        // Touches outside the dialog don't close it; the close button below dismisses it.
        termsDialog.setCanceledOnTouchOutside(false);
        termsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        termsDialog.getWindow().setDimAmount(0.7f);
        termsDialog.show();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The shown window's attributes are copied first, so only width, height and gravity change
        // and the dim flag and amount set above are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(termsDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 80 percent of the display height in pixels, truncated to int; for a 2400 px
        // display that gives 1920 px.
        lp.height = (int)(displayMetrics.heightPixels * 0.8f);
        lp.gravity = Gravity.CENTER;
        termsDialog.getWindow().setAttributes(lp);
    }

    /**
     * The empty override never calls super, so Back does nothing, and the activity ends only
     * through onError or onSuccess, both of which call finish.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Returns an error to the caller. The error object is stored under a five-char extra key, and
     * the error's own code becomes the result code, so callers tell failures apart by that code
     * rather than by RESULT_CANCELED.
     */
    @Override
    public void onError(com.telletro.boc.authapp.model.Error error) {
        Intent intent = new Intent();
        // The extra key is assembled char by char: one char comes from an XOR of two constants and
        // the rest are XOR-derived from chars already set, so the assignment order matters.
        char[] extraKey = new char[5];
        extraKey[3] = (char) (0xffff998a ^ 0xffff99e5);
        extraKey[4] = (char) (extraKey[3] ^ 0x1d);
        extraKey[2] = (char) (extraKey[4] ^ 0);
        extraKey[0] = (char) (extraKey[4] ^ 0x17);
        extraKey[1] = (char) (extraKey[0] ^ 0x17);
        intent.putExtra(new String(extraKey).intern(), error);
        // finish follows setResult, so the caller receives the error as soon as this activity
        // closes.
        setResult(error.getCode(), intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fingerprint listening started on the manufacturer path when the activity leaves
        // the foreground; the false argument is passed straight to the helper.
        if (secureRegHelper != null) {
            secureRegHelper.stopAuthentication(false);
        }
    }

    @Override
    public void onSuccess(SoftTokenRegResponse regResponse, String token) {
        Intent intent = new Intent();
        char[] tokenKey = new char[8];
        tokenKey[1] = (char) (0x79a3 ^ 0x79d6);
        tokenKey[3] = (char) (tokenKey[1] ^ 0x1d);
        tokenKey[2] = (char) (tokenKey[3] ^ 0x1c);
        tokenKey[6] = (char) (tokenKey[3] ^ 0x18);
        tokenKey[5] = (char) (tokenKey[2] ^ 0xd);
        tokenKey[7] = (char) (tokenKey[1] ^ 0x10);
        tokenKey[0] = (char) (tokenKey[7] ^ 4);
        tokenKey[4] = (char) (tokenKey[1] ^ 0x21);
        intent.putExtra(new String(tokenKey).intern(), token);
        String json = jsonMapper.toJson(regResponse);
        try {
            char[] dataKey = new char[8];
            dataKey[1] = (char) (0x6133 ^ 0x6156);
            dataKey[0] = (char) (dataKey[1] ^ 0x17);
            dataKey[3] = (char) (dataKey[1] ^ 0x15);
            dataKey[2] = (char) (dataKey[3] ^ 3);
            dataKey[4] = (char) (dataKey[3] ^ 0x1f);
            dataKey[6] = (char) (dataKey[4] ^ 0x1c);
            dataKey[5] = (char) (dataKey[6] ^ 0x1d);
            dataKey[7] = (char) (dataKey[3] ^ 0x15);
            // Data extra key of eight chars, built the same way as the token key above but from
            // its own constants.
            String dataExtraKey = new String(dataKey).intern();
            char[] charsetName = new char[5];
            charsetName[4] = (char) (0x5bb1 ^ 0x5b89);
            charsetName[1] = (char) (charsetName[4] ^ 0x6c);
            charsetName[3] = (char) (charsetName[4] ^ 0x15);
            charsetName[2] = (char) (charsetName[4] ^ 0x7e);
            charsetName[0] = (char) (charsetName[3] ^ 0x78);
            // URL_SAFE swaps '+' and '/' for '-' and '_' but still pads with '=' because
            // NO_PADDING is not set, and NO_WRAP drops line breaks. For example, 10 JSON bytes
            // give ceil(10/3) = 4 groups of 4, which is 16 chars.
            intent.putExtra(dataExtraKey, Base64.encodeToString(json.getBytes(new String(charsetName).intern()), Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Main setup step, run once the SDK reports initialisation. It decodes the request and derives
     * two flags, refuses auth types that conflict with them, clears or deletes stored auth
     * material, and then shows the consent dialog or starts the registration task directly.
     */
    @Override
    public void onUafInitialiseComplete() {
        char[] requestKey = new char[18];
        requestKey[12] = (char) (0xffff9947 ^ 0xffff9934);
        requestKey[5] = (char) (requestKey[12] ^ 2);
        requestKey[0] = (char) (requestKey[12] ^ 0x15);
        requestKey[16] = (char) (requestKey[5] ^ 2);
        requestKey[6] = (char) (requestKey[5] ^ 4);
        requestKey[1] = (char) (requestKey[6] ^ 0x1c);
        requestKey[8] = (char) (requestKey[6] ^ 6);
        requestKey[4] = (char) (requestKey[16] ^ 0x16);
        requestKey[17] = (char) (requestKey[16] ^ 0x16);
        requestKey[14] = (char) (requestKey[12] ^ 0x1c);
        requestKey[7] = (char) (requestKey[14] ^ 0xa);
        requestKey[11] = (char) (requestKey[4] ^ 0);
        requestKey[3] = (char) (requestKey[11] ^ 0x37);
        requestKey[13] = (char) (requestKey[8] ^ 3);
        requestKey[15] = (char) (requestKey[4] ^ 0xb);
        requestKey[10] = (char) (requestKey[17] ^ 0x37);
        requestKey[2] = (char) (requestKey[1] ^ 6);
        requestKey[9] = (char) (requestKey[7] ^ 0x11);
        // Precondition: the launch intent must carry extras, because getExtras() is dereferenced
        // without a null check. The 18-char key is built at runtime like the others.
        String jsonStr = getIntent().getExtras().getString(new String(requestKey).intern(), null);
        regRequestResponse = null;
        // The JSON text is decoded with the platform default charset. Any failure in Base64
        // decoding or JSON mapping leaves regRequestResponse null, which the rest of the method
        // treats as no request.
        if (!PrefsStore.isBlank(jsonStr)) {
            try {
                jsonStr = new String(Base64.decode(jsonStr, Base64.URL_SAFE));
                regRequestResponse = jsonMapper.fromJson(jsonStr, SoftTokenRegRequestResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                regRequestResponse = null;
            }
        }

        // Both flags start false, so with no parsed request every check below that depends on them
        // is skipped.
        boolean nativeAuthRequired = false, sdkReg = false;
        if (regRequestResponse != null) {
            // True only for a request that is not marked as a new registration and does carry a
            // FIDO registration request.
            nativeAuthRequired = (regRequestResponse.isNewRegInd() || regRequestResponse.getFidoRegistrationRequest() == null) ? false : true;
            if (nativeAuthRequired) {
                // parseAaids reads regRequestResponse.getFioId(), so regRequestResponse must be
                // assigned before this call.
                String[] aaids = parseAaids(regRequestResponse.getFidoRegistrationRequest());
                if (aaids != null) {
                    // Each non-null AAID can only clear a flag, never set one, so the order of the
                    // array doesn't matter. For example, [one of the two ids below] leaves sdkReg
                    // false and nativeAuthRequired true, [any other id] leaves sdkReg true and
                    // nativeAuthRequired false, and a mix of both kinds clears both. An empty
                    // array keeps both true.
                    sdkReg = true;
                    for(String aaid : aaids) {
                        if (aaid != null) {
                            // Two comparison ids are built at runtime, and a match with either one
                            // counts.
                            char[] firstAaid = new char[9];
                            firstAaid[5] = (char) (0x3d67 ^ 0x3d57);
                            firstAaid[1] = (char) (firstAaid[5] ^ 4);
                            firstAaid[6] = (char) (firstAaid[1] ^ 7);
                            firstAaid[4] = (char) (firstAaid[1] ^ 0x17);
                            firstAaid[8] = (char) (firstAaid[5] ^ 1);
                            firstAaid[0] = (char) (firstAaid[6] ^ 0x77);
                            firstAaid[7] = (char) (firstAaid[6] ^ 3);
                            firstAaid[3] = (char) (firstAaid[5] ^ 9);
                            firstAaid[2] = (char) (firstAaid[4] ^ 0x13);
                            char[] secondAaid = new char[9];
                            secondAaid[7] = (char) (0x4f6c ^ 0x4f5c);
                            secondAaid[0] = (char) (secondAaid[7] ^ 0x74);
                            secondAaid[1] = (char) (secondAaid[0] ^ 0x70);
                            secondAaid[2] = (char) (secondAaid[1] ^ 4);
                            secondAaid[5] = (char) (secondAaid[1] ^ 4);
                            secondAaid[8] = (char) (secondAaid[2] ^ 2);
                            secondAaid[6] = (char) (secondAaid[1] ^ 7);
                            secondAaid[3] = (char) (secondAaid[6] ^ 0xa);
                            secondAaid[4] = (char) (secondAaid[3] ^ 0x1a);
                            if (new String(firstAaid).intern().equals(aaid) || new String(secondAaid).intern().equals(aaid)) {
                                sdkReg = false;
                            } else {
                                nativeAuthRequired = false;
                            }
                        }
                    }
                } else {
                    sdkReg = nativeAuthRequired;
                }
            }
            // These three values are taken only when the request parsed; otherwise authType keeps
            // its previous value, which is null on a first run.
            this.authType = regRequestResponse.getAuthType();
            this.tcUrl = regRequestResponse.getTcUrl();
            RegistrationActivity.setPcdUrl(regRequestResponse.getPcdUrl());
        }

        // Three one-char auth type codes are built here and below, a direct type, a dialog type
        // and a fallback type, and the later checks compare authType against them.
        char[] directChars = {(char) (0x31bd ^ 0x31fb)};
        final String directAuthType = new String(directChars).intern();
        char[] dialogChars = {(char) (0xffffea9a ^ 0xffffead8)};
        final String dialogAuthType = new String(dialogChars).intern();

        // Refusal rules: with nativeAuthRequired, the dialog and direct types are refused, and
        // with sdkReg, the dialog and fallback types are refused. Both return
        // AUTHENTICATOR_NOT_FOUND before anything is deleted. authType is dereferenced here only
        // when a flag is true, and both flags are false when no request parsed.
        if (nativeAuthRequired && (this.authType.equals(dialogAuthType) || this.authType.equals(directAuthType))) {
            onError(com.telletro.boc.authapp.model.Error.AUTHENTICATOR_NOT_FOUND);
            return;
        }
        char[] fallbackChars = {(char) (0xffffe095 ^ 0xffffe0c5)};
        final String fallbackAuthType = new String(fallbackChars).intern();
        if (sdkReg && (this.authType.equals(dialogAuthType) || this.authType.equals(fallbackAuthType))) {
            onError(com.telletro.boc.authapp.model.Error.AUTHENTICATOR_NOT_FOUND);
            return;
        }

        // Stored auth data is cleared whenever sdkReg is false, including when no request was
        // parsed.
        if (sdkReg == false) {
            clearStoredAuthData();
        }

        // When native authentication is not needed, SDK keys are deleted first. Then, for one
        // six-char manufacturer matched case-insensitively on versions below P (API 28), a
        // fingerprint helper is started, and onPause stops it.
        if (nativeAuthRequired == false) {
            registerWithSdk();
            char[] manufacturer = new char[6];
            manufacturer[3] = (char) (0xffffe554 ^ 0xffffe523);
            manufacturer[0] = (char) (manufacturer[3] ^ 0x1f);
            manufacturer[5] = (char) (manufacturer[0] ^ 1);
            manufacturer[4] = (char) (manufacturer[0] ^ 0xd);
            manufacturer[1] = (char) (manufacturer[0] ^ 0x1d);
            manufacturer[2] = (char) (manufacturer[4] ^ 4);

            if (Build.MANUFACTURER.equalsIgnoreCase(new String(manufacturer).intern()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    // A failure in the constructor leaves secureRegHelper null; a failure in
                    // signAsync leaves it assigned. Either way the exception is logged and setup
                    // goes on.
                    secureRegHelper = new DeregistrationMode(this, com.qualevik.sdk.authenticator.authenticator.FingerprintAuthenticator.resolveKeyId(this), null);
                    // Only the listening matters here; its results are not used.
                    secureRegHelper.signAsync(new FingerprintResultCallback() {
                        @Override public void onCode(int code) { }
                        @Override public void onData(byte[] data) { }
                        @Override public void onResult(int what) { }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // The dialog needs both the dialog auth type and one of the two SDK authenticators.
        // dialogAuthType.equals is null-safe, so a null authType falls through to the else branch.
        if (dialogAuthType.equals(this.authType) && isSdkAuthenticatorPresent()) {
            regDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            regDialog.setContentView(R.layout.tlk_reg);

            Button regLaterBtn = regDialog.findViewById(R.id.regLaterBtn);
            Button agreeToRegBtn = regDialog.findViewById(R.id.agreeToRegBtn);

            regLaterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The later button acts only when authType equals this one-char code;
                    // otherwise the click is ignored and the dialog stays open. On a match it
                    // dismisses the dialog, switches authType to another one-char code and starts
                    // the task with that code.
                    char[] currentChars = {(char) (0xffff8274 ^ 0xffff8236)};
                    if (authType.equals(new String(currentChars).intern())) {
                        regDialog.dismiss();
                        char[] laterChars = {(char) (0xe1 ^ 0xb1)};
                        authType = new String(laterChars).intern();
                        startRegistrationTask(authType);
                    }
                }
            });
            agreeToRegBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing starts the task with the current authType unchanged.
                    regDialog.dismiss();
                    startRegistrationTask(authType);
                }
            });

            Toolbar toolbar = regDialog.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
            // Navigating back from the dialog counts as the user cancelling: it reports
            // USER_CANCEL_REGISTRATION and finishes.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regDialog.dismiss();
                    onError(com.telletro.boc.authapp.model.Error.USER_CANCEL_REGISTRATION);
                }
            });

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(regDialog.getWindow().getAttributes());
            // Clearing only the FLAG_FULLSCREEN bit keeps the full-screen theme's layout while
            // letting the status bar show; all other copied flags stay as they were.
            params.flags = (params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            regDialog.getWindow().setAttributes(params);

            // Not cancelable and not closed by outside touches, so the dialog ends only through
            // its three controls; with the empty onBackPressed there is no other way out.
            regDialog.setCancelable(false);
            regDialog.setCanceledOnTouchOutside(false);
            regDialog.show();
        } else {
            // A case-insensitive match on the direct type keeps authType; any other value,
            // including null, is replaced by the fallback type. For example, the dialog type with
            // no SDK authenticator present lands here and becomes the fallback type.
            if (directAuthType.equalsIgnoreCase(this.authType)) {
                startRegistrationTask(this.authType);
            } else {
                this.authType = fallbackAuthType;
                startRegistrationTask(this.authType);
            }
        }
    }

    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // Any initialisation failure is reported as SDK_NOT_INITIALIZE; the SDK's code and message
        // are not passed on.
        onError(com.telletro.boc.authapp.model.Error.SDK_NOT_INITIALIZE);
    }

    /**
     * Starts the registration request. Four string extras are read from the launch intent under
     * runtime-built keys of 3, 7, 11 and 5 chars; a missing extra comes back null and is passed to
     * the task as null.
     */
    private void startRegistrationTask(String authType) {
        char[] firstExtraKey = new char[3];
        firstExtraKey[0] = (char) (0xffffc2cb ^ 0xffffc2a8);
        firstExtraKey[2] = (char) (firstExtraKey[0] ^ 0xd);
        firstExtraKey[1] = (char) (firstExtraKey[2] ^ 7);
        String firstExtra = getIntent().getExtras().getString(new String(firstExtraKey).intern(), null);
        char[] secondExtraKey = new char[7];
        secondExtraKey[4] = (char) (0xffffd6d6 ^ 0xffffd6b8);
        secondExtraKey[3] = (char) (secondExtraKey[4] ^ 0);
        secondExtraKey[2] = (char) (secondExtraKey[3] ^ 0xf);
        secondExtraKey[0] = (char) (secondExtraKey[4] ^ 0xd);
        secondExtraKey[6] = (char) (secondExtraKey[2] ^ 0xd);
        secondExtraKey[5] = (char) (secondExtraKey[4] ^ 0xb);
        secondExtraKey[1] = (char) (secondExtraKey[0] ^ 0xb);
        String secondExtra = getIntent().getExtras().getString(new String(secondExtraKey).intern(), null);
        char[] thirdExtraKey = new char[11];
        thirdExtraKey[6] = (char) (0x284d ^ 0x2819);
        thirdExtraKey[9] = (char) (thirdExtraKey[6] ^ 0x31);
        thirdExtraKey[10] = (char) (thirdExtraKey[9] ^ 0xb);
        thirdExtraKey[1] = (char) (thirdExtraKey[9] ^ 0);
        thirdExtraKey[0] = (char) (thirdExtraKey[1] ^ 1);
        thirdExtraKey[2] = (char) (thirdExtraKey[9] ^ 0x13);
        thirdExtraKey[7] = (char) (thirdExtraKey[1] ^ 0xa);
        thirdExtraKey[4] = (char) (thirdExtraKey[2] ^ 0x15);
        thirdExtraKey[3] = (char) (thirdExtraKey[7] ^ 6);
        thirdExtraKey[8] = (char) (thirdExtraKey[6] ^ 0x3f);
        thirdExtraKey[5] = (char) (thirdExtraKey[2] ^ 0x13);
        String thirdExtra = getIntent().getExtras().getString(new String(thirdExtraKey).intern(), null);
        char[] fourthExtraKey = new char[5];
        fourthExtraKey[4] = (char) (0xffff9981 ^ 0xffff99e5);
        fourthExtraKey[1] = (char) (fourthExtraKey[4] ^ 0x14);
        fourthExtraKey[2] = (char) (fourthExtraKey[1] ^ 0);
        fourthExtraKey[0] = (char) (fourthExtraKey[1] ^ 0x11);
        fourthExtraKey[3] = (char) (fourthExtraKey[2] ^ 0x39);
        String fourthExtra = getIntent().getExtras().getString(new String(fourthExtraKey).intern(), null);

        // Only a parsed request gets the public key inserted; with no request, the task is started
        // with null.
        if (regRequestResponse != null) {
            try {
                String regReq = regRequestResponse.getFidoRegistrationRequest();
                char[] firstAlias = new char[10];
                firstAlias[8] = (char) (0x645b ^ 0x641e);
                firstAlias[0] = (char) (firstAlias[8] ^ 0xa);
                firstAlias[7] = (char) (firstAlias[8] ^ 0xe);
                firstAlias[2] = (char) (firstAlias[7] ^ 0x14);
                firstAlias[3] = (char) (firstAlias[8] ^ 0x17);
                firstAlias[4] = (char) (firstAlias[3] ^ 1);
                firstAlias[9] = (char) (firstAlias[0] ^ 0x16);
                firstAlias[6] = (char) (firstAlias[7] ^ 0x14);
                firstAlias[5] = (char) (firstAlias[2] ^ 0x1e);
                firstAlias[1] = (char) (firstAlias[7] ^ 0x1f);
                // Two key pairs are fetched by runtime-built aliases of 10 and 12 chars; the
                // boolean differs between the calls and is passed straight to KeyStoreHelper.
                KeyPair firstKeyPair = KeyStoreHelper.getKeyPair(new String(firstAlias).intern(), true);
                char[] secondAlias = new char[12];
                secondAlias[10] = (char) (0xffffd1fb ^ 0xffffd1be);
                secondAlias[3] = (char) (secondAlias[10] ^ 0x15);
                secondAlias[4] = (char) (secondAlias[3] ^ 0xf);
                secondAlias[9] = (char) (secondAlias[4] ^ 0x14);
                secondAlias[7] = (char) (secondAlias[4] ^ 0x1e);
                secondAlias[8] = (char) (secondAlias[7] ^ 0x1e);
                secondAlias[1] = (char) (secondAlias[3] ^ 0x1f);
                secondAlias[0] = (char) (secondAlias[3] ^ 0);
                secondAlias[5] = (char) (secondAlias[3] ^ 2);
                secondAlias[11] = (char) (secondAlias[10] ^ 0x1c);
                secondAlias[2] = (char) (secondAlias[3] ^ 4);
                secondAlias[6] = (char) (secondAlias[7] ^ 0x12);
                KeyPair secondKeyPair = KeyStoreHelper.getKeyPair(new String(secondAlias).intern(), false);
                // Both pairs must exist. If either is null, the flow ends with
                // CANNOT_GENERATE_RSA_KEYPAIR and the task is never started.
                if (firstKeyPair != null && secondKeyPair != null) {
                    PublicKey publicKey = firstKeyPair.getPublic();
                    if (publicKey != null) {
                        // Only the first pair's public key is sent. Its encoding goes through SubjectPublicKeyInfo,
                        // then URL-safe Base64 without line breaks, and replaces a value inside
                        // the FIDO request. A null public key leaves the request unchanged.
                        byte[] publicKeyBytes = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()).getPublicKeyData().getBytes();
                        char[] valueKey = new char[9];
                        valueKey[4] = (char) (0x330c ^ 0x3365);
                        valueKey[2] = (char) (valueKey[4] ^ 0xb);
                        valueKey[1] = (char) (valueKey[2] ^ 0x17);
                        valueKey[3] = (char) (valueKey[1] ^ 0x19);
                        valueKey[5] = (char) (valueKey[1] ^ 0x16);
                        valueKey[0] = (char) (valueKey[1] ^ 5);
                        valueKey[7] = (char) (valueKey[4] ^ 0xc);
                        valueKey[6] = (char) (valueKey[3] ^ 0x27);
                        valueKey[8] = (char) (valueKey[1] ^ 0xc);
                        // PayloadBuilder.putValue writes the encoded key under a nine-char member
                        // name into the request JSON, and its result replaces the stored FIDO
                        // request.
                        regRequestResponse.setFidoRegistrationRequest(PayloadBuilder.putValue(regReq, new String(valueKey).intern(), new String(Base64.encode(publicKeyBytes, Base64.URL_SAFE | Base64.NO_WRAP))));
                    }
                } else {
                    onError(com.telletro.boc.authapp.model.Error.CANNOT_GENERATE_RSA_KEYPAIR);
                    return;
                }
            } catch (Exception ex) {
                // Any exception while reading keys or rewriting the request drops the whole
                // request, and the task below still runs, with null.
                ex.printStackTrace();
                regRequestResponse = null;
            }
        }

        // Both callbacks are set before process, so either outcome reaches onSuccess or onError on
        // this activity.
        RegistrationRequestTask task = new RegistrationRequestTask(firstExtra, secondExtra, thirdExtra, fourthExtra, authType);
        task.setOnError(this);
        task.setOnSuccess(this);
        task.process(regRequestResponse);
    }

    /**
     * Deletes two keys through a key store manager created with a one-entry Bundle. If creating
     * the manager or deleting the first key throws, the outer catches log it and the second delete
     * is skipped; a KeyStoreException from the second delete alone is ignored.
     */
    private void registerWithSdk() {
        try {
            Bundle authAppContext = new Bundle();
            // The 22-char bundle key comes from bundleKeyChars with a constant seed expression,
            // and the two-char value is built just below.
            String bundleKey = new String(bundleKeyChars((0x62f9885f ^ 0x61d1f1d7) + 118)).intern();
            char[] bundleValue = new char[2];
            bundleValue[1] = (char) (0x384c ^ 0x380f);
            bundleValue[0] = (char) (bundleValue[1] ^ 6);
            authAppContext.putString(bundleKey, new String(bundleValue).intern());
            KeyStoreManager keyStoreMan = AuthFactory.createAuthenticator(this, authAppContext);
            // The seed is a constant int expression; keyIdChars XORs it into its first char, and
            // the (char) cast keeps only the low 16 bits.
            keyStoreMan.deleteKey(new String(keyIdChars(1614631903 - -216176348 + 5)).intern());
            try {
                keyStoreMan.deleteKey(com.qualevik.sdk.authenticator.authenticator.FingerprintAuthenticator.resolveKeyId(this));
            } catch (KeyStoreException e) {

            }
        } catch (SecurityFactoryException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes two entries from a named secure storage. Any exception is logged and swallowed: if
     * opening the storage fails nothing is removed, and if the first remove fails the second is
     * skipped.
     */
    private void clearStoredAuthData() {
        try {
            // The 36-char storage name starts from one XOR constant at index 32, and every other
            // char is derived from chars already set, so reordering these lines would read unset
            // zero chars.
            char[] storageName = new char[36];
            storageName[32] = (char) (0xffffd43f ^ 0xffffd45a);
            storageName[33] = (char) (storageName[32] ^ 0x5c);
            storageName[12] = (char) (storageName[33] ^ 9);
            storageName[14] = (char) (storageName[12] ^ 4);
            storageName[27] = (char) (storageName[33] ^ 0xd);
            storageName[8] = (char) (storageName[27] ^ 0x19);
            storageName[22] = (char) (storageName[27] ^ 0xc);
            storageName[11] = (char) (storageName[33] ^ 0x5a);
            storageName[2] = (char) (storageName[8] ^ 0x18);
            storageName[15] = (char) (storageName[12] ^ 8);
            storageName[13] = (char) (storageName[8] ^ 0);
            storageName[0] = (char) (storageName[27] ^ 0x52);
            storageName[17] = (char) (storageName[11] ^ 0x56);
            storageName[31] = (char) (storageName[17] ^ 2);
            storageName[25] = (char) (storageName[0] ^ 4);
            storageName[24] = (char) (storageName[14] ^ 0);
            storageName[5] = (char) (storageName[33] ^ 0xd);
            storageName[20] = (char) (storageName[8] ^ 0x1e);
            storageName[18] = (char) (storageName[32] ^ 0x48);
            storageName[3] = (char) (storageName[12] ^ 2);
            storageName[30] = (char) (storageName[20] ^ 2);
            storageName[1] = (char) (storageName[8] ^ 0x1c);
            storageName[4] = (char) (storageName[20] ^ 0x52);
            storageName[19] = (char) (storageName[5] ^ 0xc);
            storageName[26] = (char) (storageName[14] ^ 0xc);
            storageName[23] = (char) (storageName[1] ^ 0x1c);
            storageName[7] = (char) (storageName[14] ^ 0xd);
            storageName[10] = (char) (storageName[32] ^ 0x55);
            storageName[29] = (char) (storageName[18] ^ 0x1e);
            storageName[9] = (char) (storageName[17] ^ 7);
            storageName[16] = (char) (storageName[30] ^ 0x54);
            storageName[28] = (char) (storageName[24] ^ 0);
            storageName[6] = (char) (storageName[19] ^ 0x5e);
            storageName[21] = (char) (storageName[30] ^ 0x50);
            storageName[34] = (char) (storageName[13] ^ 0x14);
            storageName[35] = (char) (storageName[22] ^ 0x5b);
            com.qualevik.sdk.authenticator.storage.SecureStorage storage = com.qualevik.sdk.authenticator.storage.SecureStorageProvider.getStorageFor(this, new String(storageName).intern());
            storage.remove(new String(firstStorageKeyChars(797696899 - 717310955 - 49)).intern());
            // In this seed, Java's ^ binds looser than -, so both subtractions are evaluated
            // before the XOR.
            storage.remove(new String(secondStorageKeyChars(-113 - 557417517 ^ 0xfd4f0254)).intern());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the AAIDs that should drive registration and never returns null. An unparseable
     * request, a non-array or empty array, or any exception yields whatever was collected so far,
     * possibly nothing. As a side effect it may save a passcode key id and AAID to preferences.
     */
    private String[] parseAaids(String fidoRegReq) {
        List<String> listAaid = new ArrayList<String>();
        try {
            // Only the first element of a non-empty JSON array is inspected; any other shape skips
            // to the empty result.
            JsonElement request = new JsonParser().parse(fidoRegReq);
            if (request.isJsonArray() && request.getAsJsonArray().size() > 0) {
                JsonArray requests = request.getAsJsonArray();
                JsonElement registrationRequest = requests.get(0);
                char[] optionsKey = new char[6];
                optionsKey[0] = (char) (0x4c96 ^ 0x4cfe);
                optionsKey[2] = (char) (optionsKey[0] ^ 9);
                optionsKey[4] = (char) (optionsKey[2] ^ 4);
                optionsKey[5] = (char) (optionsKey[0] ^ 0x1a);
                optionsKey[1] = (char) (optionsKey[2] ^ 4);
                optionsKey[3] = (char) (optionsKey[5] ^ 0x16);
                // An optional nested object holds a primitive option value. If the object or
                // member is missing or not a primitive, optionValue stays null and is passed to
                // the SDK as null.
                JsonElement optionsElement = getJsonMember(registrationRequest, new String(optionsKey).intern());
                String optionValue = null;
                if (optionsElement != null) {
                    char[] optionKey = new char[5];
                    optionKey[0] = (char) (0xfffff268 ^ 0xfffff209);
                    optionKey[3] = (char) (optionKey[0] ^ 0x28);
                    optionKey[2] = (char) (optionKey[3] ^ 0x39);
                    optionKey[4] = (char) (optionKey[0] ^ 0x25);
                    optionKey[1] = (char) (optionKey[4] ^ 0x34);
                    JsonElement optionElement = getJsonMember(optionsElement, new String(optionKey).intern());
                    if (optionElement != null && optionElement.isJsonPrimitive()) {
                        optionValue = optionElement.getAsString();
                    }
                }

                char[] criteriaKey = new char[6];
                criteriaKey[5] = (char) (0xfffffa13 ^ 0xfffffa6a);
                criteriaKey[4] = (char) (criteriaKey[5] ^ 0x1a);
                criteriaKey[2] = (char) (criteriaKey[5] ^ 0x15);
                criteriaKey[1] = (char) (criteriaKey[4] ^ 0xc);
                criteriaKey[3] = (char) (criteriaKey[2] ^ 5);
                criteriaKey[0] = (char) (criteriaKey[4] ^ 0x13);
                // The criteria member is serialized back to a JSON string for the SDK, or null if
                // absent; the element itself is later given to registerMatchingAuthenticators.
                JsonElement criteria = getJsonMember(request.getAsJsonArray().get(0), new String(criteriaKey).intern());
                String criteriaJson = criteria != null ? criteria.toString() : null;
                // The SDK filters candidates by criteria, the request's FIO id and the option
                // value; a null result means no candidates, and the loop is skipped.
                AuthenticatorReg authenticators[] = FidoManager.getSdk().getMatchingAuthenticatorList(criteriaJson, regRequestResponse.getFioId(), optionValue);
                // Listed AAIDs are returned directly; a pending one is returned only when no listed match applies
                String pendingAaid = null;
                if (authenticators != null) {
                    for (AuthenticatorReg authenticator : authenticators) {
                        if (authenticator != null) {
                            String aaid = authenticator.getAaid();
                            // Authenticators that are already registered or have no AAID are
                            // skipped.
                            if (aaid != null && !authenticator.isRegistered()) {
                                // Two groups of runtime-built ids are used here. A match with the
                                // first pair is added to the list at once; a match with the second
                                // pair is only remembered, and the last such match wins.
                                char[] firstListedAaid = new char[9];
                                firstListedAaid[3] = (char) (0xffffad90 ^ 0xffffada9);
                                firstListedAaid[8] = (char) (firstListedAaid[3] ^ 8);
                                firstListedAaid[5] = (char) (firstListedAaid[8] ^ 1);
                                firstListedAaid[4] = (char) (firstListedAaid[8] ^ 0x12);
                                firstListedAaid[7] = (char) (firstListedAaid[4] ^ 0x13);
                                firstListedAaid[6] = (char) (firstListedAaid[7] ^ 3);
                                firstListedAaid[2] = (char) (firstListedAaid[4] ^ 0x13);
                                firstListedAaid[0] = (char) (firstListedAaid[5] ^ 0x74);
                                firstListedAaid[1] = (char) (firstListedAaid[5] ^ 4);
                                char[] secondListedAaid = new char[9];
                                secondListedAaid[2] = (char) (0xffffec62 ^ 0xffffec52);
                                secondListedAaid[5] = (char) (secondListedAaid[2] ^ 0);
                                secondListedAaid[7] = (char) (secondListedAaid[2] ^ 0);
                                secondListedAaid[1] = (char) (secondListedAaid[7] ^ 4);
                                secondListedAaid[0] = (char) (secondListedAaid[5] ^ 0x74);
                                secondListedAaid[6] = (char) (secondListedAaid[0] ^ 0x77);
                                secondListedAaid[8] = (char) (secondListedAaid[2] ^ 2);
                                secondListedAaid[4] = (char) (secondListedAaid[0] ^ 0x67);
                                secondListedAaid[3] = (char) (secondListedAaid[4] ^ 0x1a);
                                char[] firstPendingAaid = new char[9];
                                firstPendingAaid[3] = (char) (0xceb ^ 0xcd2);
                                firstPendingAaid[6] = (char) (firstPendingAaid[3] ^ 8);
                                firstPendingAaid[1] = (char) (firstPendingAaid[6] ^ 5);
                                firstPendingAaid[4] = (char) (firstPendingAaid[6] ^ 0x12);
                                firstPendingAaid[8] = (char) (firstPendingAaid[4] ^ 0x12);
                                firstPendingAaid[7] = (char) (firstPendingAaid[3] ^ 9);
                                firstPendingAaid[2] = (char) (firstPendingAaid[4] ^ 0x13);
                                firstPendingAaid[0] = (char) (firstPendingAaid[8] ^ 0x75);
                                firstPendingAaid[5] = (char) (firstPendingAaid[2] ^ 0);
                                char[] secondPendingAaid = new char[9];
                                secondPendingAaid[4] = (char) (0x17d4 ^ 0x17f7);
                                secondPendingAaid[5] = (char) (secondPendingAaid[4] ^ 0x13);
                                secondPendingAaid[3] = (char) (secondPendingAaid[5] ^ 9);
                                secondPendingAaid[6] = (char) (secondPendingAaid[5] ^ 1);
                                secondPendingAaid[0] = (char) (secondPendingAaid[5] ^ 0x74);
                                secondPendingAaid[2] = (char) (secondPendingAaid[0] ^ 0x74);
                                secondPendingAaid[1] = (char) (secondPendingAaid[6] ^ 5);
                                secondPendingAaid[8] = (char) (secondPendingAaid[4] ^ 0x11);
                                secondPendingAaid[7] = (char) (secondPendingAaid[3] ^ 9);
                                if (new String(firstListedAaid).intern().equals(aaid) || new String(secondListedAaid).intern().equals(aaid)) {
                                    listAaid.add(authenticator.getAaid());
                                } else if (new String(firstPendingAaid).intern().equals(aaid) || new String(secondPendingAaid).intern().equals(aaid)) {
                                    pendingAaid = aaid;
                                }
                            }
                        }
                    }
                }
                // With no pending AAID, registerMatchingAuthenticators may record an already
                // registered authenticator in preferences; otherwise the pending AAID is appended
                // after the listed ones. For example, unregistered [listed A, pending B] returns
                // [A, B] and skips the side effect, while [listed A] alone returns [A] and runs
                // it.
                if (pendingAaid == null) {
                    registerMatchingAuthenticators(optionValue, criteria);
                } else {
                    listAaid.add(pendingAaid);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listAaid.toArray(new String[listAaid.size()]);
    }

    /**
     * Scans the criteria's entry array for an entry whose first AAID is one of two runtime-built
     * ids and whose first data string is not blank. When the SDK says that AAID is registered for
     * this FIO id and option value, and either stored preference is blank, both the data string
     * and the AAID are saved. Null criteria returns at once.
     */
    private void registerMatchingAuthenticators(String optionValue, JsonElement criteria) {
        if (criteria == null) {
            return;
        }
        try {
            char[] entriesKey = new char[10];
            entriesKey[0] = (char) (0x3a43 ^ 0x3a27);
            entriesKey[7] = (char) (entriesKey[0] ^ 0x13);
            entriesKey[8] = (char) (entriesKey[7] ^ 0x12);
            entriesKey[3] = (char) (entriesKey[0] ^ 5);
            entriesKey[4] = (char) (entriesKey[8] ^ 9);
            entriesKey[2] = (char) (entriesKey[4] ^ 0x1f);
            entriesKey[6] = (char) (entriesKey[0] ^ 0xb);
            entriesKey[5] = (char) (entriesKey[6] ^ 3);
            entriesKey[9] = (char) (entriesKey[2] ^ 0x17);
            entriesKey[1] = (char) (entriesKey[3] ^ 8);
            // A missing or non-array entries member skips the loop entirely.
            JsonElement entries = getJsonMember(criteria, new String(entriesKey).intern());
            if (entries != null && entries.isJsonArray()) {
                JsonArray entryList = entries.getAsJsonArray();
                for (JsonElement element : entryList) {
                    char[] aaidKey = new char[4];
                    aaidKey[1] = (char) (0x970 ^ 0x911);
                    aaidKey[2] = (char) (aaidKey[1] ^ 8);
                    aaidKey[0] = (char) (aaidKey[2] ^ 8);
                    aaidKey[3] = (char) (aaidKey[1] ^ 5);
                    JsonElement aaid = getJsonMember(element, new String(aaidKey).intern());
                    char[] dataKey = new char[6];
                    dataKey[0] = (char) (0x606b ^ 0x6000);
                    dataKey[2] = (char) (dataKey[0] ^ 0x12);
                    dataKey[5] = (char) (dataKey[0] ^ 0x18);
                    dataKey[1] = (char) (dataKey[5] ^ 0x16);
                    dataKey[4] = (char) (dataKey[0] ^ 0x2f);
                    dataKey[3] = (char) (dataKey[0] ^ 0x22);
                    JsonElement dataList = getJsonMember(element, new String(dataKey).intern());

                    // aaid.getAsJsonArray() throws if that member is not an array; the outer catch
                    // then logs it and ends the whole scan, not just this entry.
                    if (dataList != null && aaid != null && aaid.getAsJsonArray().size() > 0) {
                        JsonElement candidate = aaid.getAsJsonArray().get(0);
                        if (candidate.isJsonPrimitive()) {
                            String aaidStr = candidate.getAsString();
                            char[] firstAaid = new char[9];
                            firstAaid[4] = (char) (0xffffde80 ^ 0xffffdea3);
                            firstAaid[6] = (char) (firstAaid[4] ^ 0x12);
                            firstAaid[8] = (char) (firstAaid[4] ^ 0x12);
                            firstAaid[0] = (char) (firstAaid[8] ^ 0x75);
                            firstAaid[7] = (char) (firstAaid[6] ^ 1);
                            firstAaid[3] = (char) (firstAaid[4] ^ 0x1a);
                            firstAaid[5] = (char) (firstAaid[7] ^ 0);
                            firstAaid[1] = (char) (firstAaid[5] ^ 4);
                            firstAaid[2] = (char) (firstAaid[7] ^ 0);
                            char[] secondAaid = new char[9];
                            secondAaid[1] = (char) (0x3c2d ^ 0x3c19);
                            secondAaid[8] = (char) (secondAaid[1] ^ 6);
                            secondAaid[5] = (char) (secondAaid[1] ^ 4);
                            secondAaid[0] = (char) (secondAaid[8] ^ 0x76);
                            secondAaid[4] = (char) (secondAaid[1] ^ 0x17);
                            secondAaid[2] = (char) (secondAaid[4] ^ 0x13);
                            secondAaid[6] = (char) (secondAaid[5] ^ 1);
                            secondAaid[3] = (char) (secondAaid[5] ^ 9);
                            secondAaid[7] = (char) (secondAaid[8] ^ 2);
                            if (new String(firstAaid).intern().equals(aaidStr) || new String(secondAaid).intern().equals(aaidStr)) {
                                if (dataList.getAsJsonArray().size() > 0) {
                                    candidate = dataList.getAsJsonArray().get(0);
                                    if (candidate.isJsonPrimitive()) {
                                        String dataStr = candidate.getAsString();
                                        if (PrefsStore.isBlank(dataStr) == false) {
                                            try {
                                                // This call needs regRequestResponse to be non-null,
                                                // which holds on the parseAaids path. A
                                                // UafProcessingException here is ignored for this
                                                // entry, and the loop continues.
                                                if (FidoManager.getSdk().isRegistered(aaidStr, regRequestResponse.getFioId(), optionValue)) {
                                                    // An existing pair is kept unless one of its two
                                                    // values is blank; then both are written together,
                                                    // so the passcode key id and the AAID stay matched.
                                                    if (PrefsStore.isBlank(PrefsStore.getStoredPasscodeKeyId()) || PrefsStore.isBlank(PrefsStore.getStoredAaid())) {
                                                        PrefsStore.setStoredPasscodeKeyId(dataStr);
                                                        PrefsStore.setStoredAaid(aaidStr);
                                                    }
                                                }
                                            } catch (UafProcessingException ex) {

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null-safe member lookup that returns null for a null or non-object element or a missing key.
     * A member present with a JSON null value comes back as Gson's JsonNull, not Java null, so
     * callers' isJsonPrimitive checks fail for it.
     */
    private JsonElement getJsonMember(JsonElement object, String key) {
        if (object != null && object.isJsonObject()) {
            JsonObject jsonObject = object.getAsJsonObject();
            if (jsonObject.has(key)) {
                return jsonObject.get(key);
            }
        }
        return null;
    }

    /**
     * True if either of two runtime-built authenticator ids is an SDK authenticator; the second is
     * checked only when the first is not.
     */
    private boolean isSdkAuthenticatorPresent() {
        char[] firstAaid = new char[9];
        firstAaid[6] = (char) (0x6ed8 ^ 0x6ee9);
        firstAaid[4] = (char) (firstAaid[6] ^ 0x12);
        firstAaid[5] = (char) (firstAaid[6] ^ 1);
        firstAaid[7] = (char) (firstAaid[6] ^ 1);
        firstAaid[0] = (char) (firstAaid[7] ^ 0x74);
        firstAaid[2] = (char) (firstAaid[0] ^ 0x74);
        firstAaid[3] = (char) (firstAaid[6] ^ 8);
        firstAaid[1] = (char) (firstAaid[4] ^ 0x17);
        firstAaid[8] = (char) (firstAaid[2] ^ 2);
        char[] secondAaid = new char[9];
        secondAaid[6] = (char) (0x7080 ^ 0x70b1);
        secondAaid[3] = (char) (secondAaid[6] ^ 8);
        secondAaid[5] = (char) (secondAaid[3] ^ 9);
        secondAaid[8] = (char) (secondAaid[5] ^ 1);
        secondAaid[2] = (char) (secondAaid[8] ^ 1);
        secondAaid[4] = (char) (secondAaid[3] ^ 0x1a);
        secondAaid[1] = (char) (secondAaid[8] ^ 5);
        secondAaid[7] = (char) (secondAaid[1] ^ 4);
        secondAaid[0] = (char) (secondAaid[6] ^ 0x75);
        if (isSdkAuthenticator(new String(firstAaid).intern()) || isSdkAuthenticator(new String(secondAaid).intern())) {
            return true;
        }
        return false;
    }

    /**
     * Passes the SDK's answer through. A UafProcessingException counts as false, while other
     * exceptions propagate to the caller.
     */
    private boolean isSdkAuthenticator(String keyId) {
        try {
            return FidoManager.getSdk().isSdkAuthenticator(keyId);
        } catch (UafProcessingException ex) {

        }
        return false;
    }

    /**
     * Returns false only when the check can actually run and finds no enrolled fingerprints. Below
     * API 23, with no manager, without the permission, or without hardware, it returns true. For
     * example, on API 22 it returns true without touching the system service.
     */
    private boolean hasFingerprintEnrolled() {
        if (Build.VERSION.SDK_INT >= 23) {
            char[] serviceName = new char[11];
            serviceName[6] = (char) (0xffffdfd1 ^ 0xffffdfa1);
            serviceName[9] = (char) (serviceName[6] ^ 0x1e);
            serviceName[0] = (char) (serviceName[9] ^ 8);
            serviceName[2] = (char) (serviceName[6] ^ 0x1e);
            serviceName[5] = (char) (serviceName[0] ^ 0x14);
            serviceName[1] = (char) (serviceName[2] ^ 7);
            serviceName[4] = (char) (serviceName[5] ^ 0x17);
            serviceName[8] = (char) (serviceName[5] ^ 0x1b);
            serviceName[7] = (char) (serviceName[9] ^ 0x1c);
            serviceName[10] = (char) (serviceName[1] ^ 0x1d);
            serviceName[3] = (char) (serviceName[9] ^ 9);
            // The 11-char service name is built at runtime, and the looked-up service is cast to
            // FingerprintManager.
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(new String(serviceName).intern());
            if (fingerprintManager != null) {
                // The permission name comes from permissionChars with a constant seed; since ^
                // binds looser than -, the subtraction is done first.
                char[] permission = permissionChars(-30 - 244438761 ^ 0xc3791013);
                if (ContextCompat.checkSelfPermission(this, new String(permission).intern()) == PackageManager.PERMISSION_GRANTED && fingerprintManager.isHardwareDetected()) {
                    return fingerprintManager.hasEnrolledFingerprints();
                }
            }
        }
        return true;
    }

    // Builds the bundle key passed when creating the key store manager
    private char[] bundleKeyChars(int seed) {
        // The seed is XORed into one anchor char, and every other char is derived from the anchor
        // or from chars already set, so all 22 chars shift whenever the seed changes; each (char)
        // cast keeps the low 16 bits.
        char[] chars = new char[22];
        chars[6] = (char) (0x7991 ^ seed);
        chars[16] = (char) (chars[6] ^ 0);
        chars[9] = (char) (chars[16] ^ 0x1d);
        chars[17] = (char) (chars[16] ^ 0x1d);
        chars[12] = (char) (chars[6] ^ 0x41);
        chars[18] = (char) (chars[16] ^ 6);
        chars[13] = (char) (chars[16] ^ 0xe);
        chars[19] = (char) (chars[9] ^ 6);
        chars[1] = (char) (chars[17] ^ 0x17);
        chars[15] = (char) (chars[17] ^ 0x15);
        chars[4] = (char) (chars[17] ^ 2);
        chars[3] = (char) (chars[17] ^ 0x5c);
        chars[20] = (char) (chars[4] ^ 0x18);
        chars[5] = (char) (chars[16] ^ 0x1d);
        chars[8] = (char) (chars[15] ^ 2);
        chars[21] = (char) (chars[13] ^ 0xc);
        chars[11] = (char) (chars[20] ^ 0x11);
        chars[0] = (char) (chars[18] ^ 2);
        chars[10] = (char) (chars[15] ^ 0x13);
        chars[2] = (char) (chars[3] ^ 0x57);
        chars[7] = (char) (chars[18] ^ 0x19);
        chars[14] = (char) (chars[8] ^ 9);
        return chars;
    }

    // Builds the first key removed from secure storage
    private char[] firstStorageKeyChars(int seed) {
        char[] chars = new char[13];
        // Same scheme over 13 chars: index 7 takes the seed, and the rest follow from it in the
        // order written.
        chars[7] = (char) (0xffff9714 ^ seed);
        chars[10] = (char) (chars[7] ^ 0x1c);
        chars[9] = (char) (chars[7] ^ 0x10);
        chars[1] = (char) (chars[10] ^ 0xe);
        chars[8] = (char) (chars[9] ^ 0x10);
        chars[0] = (char) (chars[7] ^ 0x17);
        chars[11] = (char) (chars[7] ^ 0x17);
        chars[6] = (char) (chars[11] ^ 5);
        chars[4] = (char) (chars[1] ^ 0x4f);
        chars[3] = (char) (chars[10] ^ 1);
        chars[2] = (char) (chars[8] ^ 0x1c);
        chars[5] = (char) (chars[2] ^ 0x1f);
        chars[12] = (char) (chars[5] ^ 0x15);
        return chars;
    }

    // Builds the second key removed from secure storage
    private char[] secondStorageKeyChars(int seed) {
        char[] chars = new char[14];
        // Same scheme over 14 chars, anchored at index 10; each later line may read only chars
        // already assigned above it.
        chars[10] = (char) (0x7959 ^ seed);
        chars[0] = (char) (chars[10] ^ 0xb);
        chars[9] = (char) (chars[10] ^ 0xc);
        chars[7] = (char) (chars[0] ^ 0x17);
        chars[8] = (char) (chars[7] ^ 0);
        chars[12] = (char) (chars[9] ^ 6);
        chars[11] = (char) (chars[0] ^ 0);
        chars[4] = (char) (chars[10] ^ 0x41);
        chars[2] = (char) (chars[12] ^ 0xa);
        chars[13] = (char) (chars[4] ^ 0x1c);
        chars[6] = (char) (chars[2] ^ 0xe);
        chars[5] = (char) (chars[10] ^ 0x1f);
        chars[3] = (char) (chars[9] ^ 0xd);
        chars[1] = (char) (chars[6] ^ 0);
        return chars;
    }

    // Builds the permission name checked before querying the fingerprint manager
    private char[] permissionChars(int seed) {
        char[] chars = new char[34];
        // Same scheme over 34 chars, anchored at index 7. The derivation chains run several levels
        // deep, so changing one XOR constant can change many later chars.
        chars[7] = (char) (0x38c4 ^ seed);
        chars[14] = (char) (chars[7] ^ 0x5d);
        chars[11] = (char) (chars[14] ^ 0x1e);
        chars[12] = (char) (chars[14] ^ 0x1a);
        chars[2] = (char) (chars[12] ^ 0xd);
        chars[5] = (char) (chars[2] ^ 0xd);
        chars[24] = (char) (chars[14] ^ 0x3a);
        chars[20] = (char) (chars[14] ^ 0x20);
        chars[23] = (char) (chars[12] ^ 0x2f);
        chars[30] = (char) (chars[23] ^ 0x14);
        chars[32] = (char) (chars[24] ^ 7);
        chars[17] = (char) (chars[20] ^ 0x3d);
        chars[31] = (char) (chars[30] ^ 0x1b);
        chars[29] = (char) (chars[31] ^ 0x19);
        chars[3] = (char) (chars[14] ^ 1);
        chars[25] = (char) (chars[20] ^ 0x1d);
        chars[10] = (char) (chars[12] ^ 0x1b);
        chars[9] = (char) (chars[30] ^ 0x37);
        chars[6] = (char) (chars[3] ^ 0x16);
        chars[4] = (char) (chars[30] ^ 0x3d);
        chars[26] = (char) (chars[24] ^ 0xe);
        chars[22] = (char) (chars[24] ^ 0x16);
        chars[16] = (char) (chars[20] ^ 0x3c);
        chars[13] = (char) (chars[3] ^ 1);
        chars[28] = (char) (chars[3] ^ 0x20);
        chars[8] = (char) (chars[14] ^ 3);
        chars[0] = (char) (chars[23] ^ 0x27);
        chars[33] = (char) (chars[3] ^ 0x26);
        chars[1] = (char) (chars[28] ^ 0x3c);
        chars[18] = (char) (chars[5] ^ 0x47);
        chars[21] = (char) (chars[2] ^ 0x21);
        chars[15] = (char) (chars[5] ^ 0);
        chars[27] = (char) (chars[11] ^ 0x28);
        chars[19] = (char) (chars[31] ^ 0x1c);
        return chars;
    }

    // Builds the first key id handed to the key store manager
    private char[] keyIdChars(int seed) {
        char[] chars = new char[16];
        // Same scheme over 16 chars, anchored at index 4; the seed from registerWithSdk fixes
        // every char of the key id.
        chars[4] = (char) (0xffffeaee ^ seed);
        chars[5] = (char) (chars[4] ^ 0x48);
        chars[0] = (char) (chars[4] ^ 0x4a);
        chars[6] = (char) (chars[5] ^ 0xf);
        chars[1] = (char) (chars[0] ^ 5);
        chars[2] = (char) (chars[4] ^ 0x41);
        chars[15] = (char) (chars[2] ^ 0x1b);
        chars[11] = (char) (chars[2] ^ 0x1f);
        chars[14] = (char) (chars[1] ^ 0xf);
        chars[7] = (char) (chars[14] ^ 0);
        chars[9] = (char) (chars[0] ^ 1);
        chars[8] = (char) (chars[15] ^ 0x13);
        chars[10] = (char) (chars[7] ^ 0x1c);
        chars[13] = (char) (chars[0] ^ 0xd);
        chars[3] = (char) (chars[10] ^ 0x1c);
        chars[12] = (char) (chars[6] ^ 0x1b);
        return chars;
    }
}
