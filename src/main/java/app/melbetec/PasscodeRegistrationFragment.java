/*
 * Enrolls a passcode. onCreateView wires the layout, gets the reference passcodeHash from an extra
 * or from storage, and sets the listeners. The confirm button copies both PinEntryView values into
 * the hidden EditTexts and calls submitPasscode. On success, submitPasscode calls
 * registerPasscode, then completeCapture. registerPasscode stores a random salt plus an scrypt
 * hash in per-user SecureStorage. The view fields, passcodeHash, pcdUrl and submitting are shared
 * state, so onCreateView must run before the other methods touch them.
 */
package app.melbetec;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyb.com.R;
import com.qualevik.sdk.authenticator.capture.PasscodeEnrollFragment;
import com.qualevik.sdk.authenticator.loader.KeyboardUtils;
import com.qualevik.sdk.authenticator.loader.TokenUtils;
import com.qualevik.sdk.authenticator.storage.SecureStorage;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.lambdaworks.crypto.SCrypt;
import com.telletro.boc.sotp.ui.RegistrationActivity;

import java.security.SecureRandom;

import me.philio.pinentry.PinEntryView;

public class PasscodeRegistrationFragment extends PasscodeEnrollFragment {

    private EditText pinEditText;
    private EditText confirmPinEditText;
    private Button confirmButton;
    private Button cancelButton;
    private TextView errorMessageView;
    /**
     * Reference value passed to TokenUtils.containsToken on every submission that gets past the
     * empty and mismatch checks.
     */
    private String passcodeHash;
    private PinEntryView pinEntryView;
    private PinEntryView confirmPinEntryView;
    private TextView pinHeaderView;
    private TextView titleView;
    private TextView infoView;
    private TextView info2View;
    private TextView info3View;
    /**
     * Read once in onCreateView. showTipsDialog loads this stored copy.
     */
    private String pcdUrl;

    private LinearLayout regLinearLayout;

    /**
     * Set to true only on the length-6 path of submitPasscode, and no shown code sets it back.
     * While it is true, the confirm button ignores clicks.
     */
    private boolean submitting = false;

    public PasscodeRegistrationFragment() {
    }

    /**
     * The checks run in a fixed order: empty, mismatch, rejection by TokenUtils.containsToken, then exact length 6.
     * Only the length-6 success path returns early. Every other path, including an exception, ends
     * in resetFields, which clears and re-enables the fields.
     */
    @Override
    protected void submitPasscode() {
        // The fields stay disabled while the checks run. Every path except success re-enables them
        // through resetFields.
        pinEditText.setEnabled(false);
        confirmPinEditText.setEnabled(false);
        String pin = pinEditText.getText().toString();
        String confirmPin = confirmPinEditText.getText().toString();

        // Worked cases: pin "" gives the empty message. Pin "123456" with confirm "123457" gives
        // the mismatch message. Matching "12345" not flagged by containsToken gives the length
        // message. Matching "123456" not flagged goes on to registration.
        if (pin.length() == 0) {
            errorMessageView.setText(getResources().getString(R.string.reg_error_passcode_is_empty));
            pinEntryView.clearText();
            confirmPinEntryView.clearText();
        } else if (!pin.equals(confirmPin)) {
            errorMessageView.setText(getResources().getString(R.string.reg_error_passcode_not_match));
            pinEntryView.clearText();
            confirmPinEntryView.clearText();
        } else if (TokenUtils.containsToken(passcodeHash, pin)) {
            errorMessageView.setText(getResources().getString(R.string.reg_error_passcode_is_too_weak));
            pinEntryView.clearText();
            confirmPinEntryView.clearText();
        } else if (pin.length() == 6){
            try {
                submitting = true;
                registerPasscode(pin);
                completeCapture();
                return;
            }
            catch (Exception e) {
                // After this report, control falls through to resetFields below.
                reportFailure(2002, e.getMessage(), 500L);
            }
        } else {
            errorMessageView.setText(getResources().getString(R.string.reg_error_passcode_length_not_match));
            pinEntryView.clearText();
            confirmPinEntryView.clearText();
        }
        // Only the hidden EditTexts are cleared here. The PinEntryViews were cleared by each
        // validation branch, but not on the exception path after reportFailure.
        resetFields();
    }

    /**
     * Empties and re-enables the two hidden fields that submitPasscode reads. regLinearLayout must already be
     * assigned before this runs.
     */
    @Override
    protected void resetFields() {
        pinEditText.setEnabled(true);
        pinEditText.setText("".intern());
        confirmPinEditText.setEnabled(true);
        confirmPinEditText.setText("".intern());
        // clearFocus on the container drops focus from whichever child holds it, so neither field
        // keeps the cursor after a reset.
        regLinearLayout.clearFocus();
    }

    public void showTipsDialog() {

        // getContext() and getActivity() are used, so this works only while the fragment is
        // attached. The info3View click listener is the shown caller.
        Dialog dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.tlk_pre_auth_tips);

        WebView tips = dialog.findViewById(R.id.tips);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        tips.setWebViewClient(new WebViewClient());
        tips.loadUrl(pcdUrl);

        ImageView closeBtn = dialog.findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Outside taps are ignored, so the close button or the back key must dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f );
        dialog.show();

        // The size is set after show(). Full width, and 80% of the display height: on a 2400 px
        // tall display, height = (int)(2400 * 0.8f) = 1920 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (metrics.heightPixels * 0.8f);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
    }

    protected void registerPasscode(String passcode) throws Exception {
        // Record layout: 64 random salt bytes, then a 32-byte scrypt output with N=64, r=4, p=1.
        // Bytes 0–63 hold the salt and bytes 64–95 the hash. Anything that checks a passcode
        // against this record must split at offset 64 and reuse the same parameters.
        byte[] saltBytes = new byte[64];
        (new SecureRandom()).nextBytes(saltBytes);
        int SCRYPT_N = 64;
        int SCRYPT_R = 4;
        int SCRYPT_P = 1;
        int SCRYPT_SIZE = 32;
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] hashBytes = SCrypt.scrypt(passcode.getBytes(), saltBytes, SCRYPT_N, SCRYPT_R, SCRYPT_P, SCRYPT_SIZE);
        byte[] newPasscodeBytes = new byte[96];
        System.arraycopy(saltBytes, 0, newPasscodeBytes, 0, 64);
        System.arraycopy(hashBytes, 0, newPasscodeBytes, 64, 32);

        // Storage is scoped by context and user id. Any exception here propagates to the catch in
        // submitPasscode, which reports code 2002.
        SecureStorage storage = SecureStorageProvider.getStorageFor(super.getContext(), super.getUserId());
        // Flag 0 is Base64.DEFAULT. The 96 bytes encode to 128 characters, and because NO_WRAP is
        // not set, newlines are added.
        String keyHash = Base64.encodeToString(newPasscodeBytes, 0);
        // The storage key comes from decodeCharsThird. The passcodeHash reads and writes in
        // onCreateView use keys from decodeCharsSecond instead.
        storage.putString(new String(decodeCharsThird(1426340997 - 1303782171 - 86)).intern(), keyHash);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Hides the keyboard when the fragment stops being visible, using pinEditText as the view
        // it is attached through.
        if(!visible) {
            KeyboardUtils.hideKeyboard(this.getActivity(), this.pinEditText);
        }

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on the UI thread. The
     * call is deferred by 100 ms only when isIntegratedMode() is false.
     */
    @Override
    protected void onAuthStart() {
        if(!this.isIntegratedMode()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtils.showKeyboard(PasscodeRegistrationFragment.this.getActivity(), PasscodeRegistrationFragment.this.pinEditText);
                }
            }, 100L);
        } else {
            KeyboardUtils.showKeyboard(this.getActivity(), this.pinEditText);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.daon_register_passcode, container, false);
        this.pinEditText = view.findViewById(R.id.pin);
        this.confirmPinEditText = view.findViewById(R.id.confirm);
        // Reacting only on ACTION_UP makes one Enter press call submitPasscode once. Returning false still
        // lets the field handle the key.
        confirmPinEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    submitPasscode();
                }
                return false;
            }
        });

        // 8194 is TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_FLAG_DECIMAL (8192). Both fields accept
        // numeric input unless the extra check below switches them to text.
        this.pinEditText.setRawInputType(8194);
        this.confirmPinEditText.setRawInputType(8194);

        // Both fields are capped at the value returned here. submitPasscode still requires exactly 6
        // characters.
        int maxLength = super.getIntExtra(new String(decodeCharsFirst(517201708 - -1352873039 + 103)).intern(), 8);
        // With the default of 8, a user can type 7 or 8 characters, but submitPasscode rejects
        // anything except exactly 6 with the length message.
        this.pinEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.confirmPinEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        char[] extraKeyChars = new char[4];
        extraKeyChars[0] = (char) (0xfffff993 ^ 0xfffff9e7);
        extraKeyChars[3] = (char) (extraKeyChars[0] ^ 0x11);
        extraKeyChars[1] = (char) (extraKeyChars[3] ^ 0x1c);
        extraKeyChars[2] = (char) (extraKeyChars[3] ^ 0x15);
        char[] extraDefaultChars = new char[7];
        extraDefaultChars[4] = (char) (0x3330 ^ 0x3362);
        extraDefaultChars[3] = (char) (extraDefaultChars[4] ^ 0x17);
        extraDefaultChars[2] = (char) (extraDefaultChars[3] ^ 8);
        extraDefaultChars[6] = (char) (extraDefaultChars[3] ^ 6);
        extraDefaultChars[1] = (char) (extraDefaultChars[4] ^ 7);
        extraDefaultChars[5] = (char) (extraDefaultChars[1] ^ 0x1c);
        extraDefaultChars[0] = (char) (extraDefaultChars[2] ^ 3);
        // The extra is read under a key built from chars and falls back to a built default. Any
        // value other than the expected constant leaves the numeric input type from above in
        // place.
        String extraValue = super.getStringExtra(new String(extraKeyChars).intern(), new String(extraDefaultChars).intern());
        char[] expectedValueChars = new char[12];
        expectedValueChars[0] = (char) (0x431c ^ 0x435d);
        expectedValueChars[5] = (char) (expectedValueChars[0] ^ 0xf);
        expectedValueChars[9] = (char) (expectedValueChars[0] ^ 0x13);
        expectedValueChars[10] = (char) (expectedValueChars[0] ^ 8);
        expectedValueChars[3] = (char) (expectedValueChars[9] ^ 0x1a);
        expectedValueChars[2] = (char) (expectedValueChars[9] ^ 2);
        expectedValueChars[4] = (char) (expectedValueChars[2] ^ 0x11);
        expectedValueChars[7] = (char) (expectedValueChars[5] ^ 3);
        expectedValueChars[6] = (char) (expectedValueChars[5] ^ 0x1b);
        expectedValueChars[11] = (char) (expectedValueChars[6] ^ 0x16);
        expectedValueChars[8] = (char) (expectedValueChars[10] ^ 0xc);
        expectedValueChars[1] = (char) (expectedValueChars[4] ^ 0xd);
        // When the value from getStringExtra equals this built constant, both fields switch to 524289. That is
        // TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_FLAG_NO_SUGGESTIONS (524288), so letters are
        // allowed.
        if (new String(expectedValueChars).intern().equals(extraValue)) {
            this.pinEditText.setRawInputType(524289);
            this.confirmPinEditText.setRawInputType(524289);
        }

        // A failure here is only printed. passcodeHash then keeps whatever was last assigned to
        // it, which is null if getStringExtra itself threw. submitPasscode passes it to TokenUtils.containsToken either way.
        try {
            // Key for the passcodeHash extra, built one character at a time from the seed in
            // element 4.
            char[] hashExtraKeyChars = new char[9];
            hashExtraKeyChars[4] = (char) (0x24a6 ^ 0x24c5);
            hashExtraKeyChars[7] = (char) (hashExtraKeyChars[4] ^ 6);
            hashExtraKeyChars[6] = (char) (hashExtraKeyChars[4] ^ 7);
            hashExtraKeyChars[1] = (char) (hashExtraKeyChars[4] ^ 6);
            hashExtraKeyChars[0] = (char) (hashExtraKeyChars[1] ^ 0x12);
            hashExtraKeyChars[5] = (char) (hashExtraKeyChars[1] ^ 0xa);
            hashExtraKeyChars[8] = (char) (hashExtraKeyChars[1] ^ 0x16);
            hashExtraKeyChars[2] = (char) (hashExtraKeyChars[4] ^ 2);
            hashExtraKeyChars[3] = (char) (hashExtraKeyChars[5] ^ 4);
            this.passcodeHash = super.getStringExtra(new String(hashExtraKeyChars).intern(), "".intern());
            // an empty extra means the hash is loaded from storage, otherwise it is stored
            if (this.passcodeHash.length() == 0) {
                this.passcodeHash = SecureStorageProvider.getStorageFor(super.getContext(), super.getUserId()).getString(new String(decodeCharsSecond(1038417521 - 694441799 - 57)).intern());
            } else {
                SecureStorageProvider.getStorageFor(super.getContext(), super.getUserId()).putString(new String(decodeCharsSecond(1038417521 - 694441799 - 57)).intern(), this.passcodeHash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.reg_title));

        // Assigned before the resetFields call at the end of onCreateView, which calls clearFocus
        // on it.
        regLinearLayout = view.findViewById(R.id.reglinearlayout);
        // A tap on the background layout hides the soft keyboard. The window token comes from
        // confirmPinEntryView, and flag 0 asks for no special hide behavior.
        regLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                char[] serviceName = new char[12];
                serviceName[1] = (char) (0xffffb5f8 ^ 0xffffb596);
                serviceName[8] = (char) (serviceName[1] ^ 0x1a);
                serviceName[4] = (char) (serviceName[8] ^ 0);
                serviceName[10] = (char) (serviceName[4] ^ 0x1b);
                serviceName[7] = (char) (serviceName[1] ^ 0xb);
                serviceName[2] = (char) (serviceName[7] ^ 0x15);
                serviceName[0] = (char) (serviceName[4] ^ 0x1d);
                serviceName[9] = (char) (serviceName[7] ^ 0xd);
                serviceName[3] = (char) (serviceName[9] ^ 0x1d);
                serviceName[5] = (char) (serviceName[10] ^ 0x30);
                serviceName[11] = (char) (serviceName[1] ^ 0xa);
                serviceName[6] = (char) (serviceName[3] ^ 0x18);
                ((InputMethodManager) getActivity().getSystemService(new String(serviceName).intern())).hideSoftInputFromWindow(confirmPinEntryView.getWindowToken(), 0);

            }
        });

        // Same keyboard-hiding behavior for taps on the outer relative layout. Each listener
        // builds its service name string on its own.
        RelativeLayout reg = view.findViewById(R.id.regRelativeLayout);
        reg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                char[] serviceName = new char[12];
                serviceName[1] = (char) (0x764a ^ 0x7624);
                serviceName[3] = (char) (serviceName[1] ^ 0x1b);
                serviceName[5] = (char) (serviceName[1] ^ 0x31);
                serviceName[11] = (char) (serviceName[5] ^ 0x3b);
                serviceName[7] = (char) (serviceName[11] ^ 1);
                serviceName[9] = (char) (serviceName[3] ^ 0x1d);
                serviceName[4] = (char) (serviceName[5] ^ 0x2b);
                serviceName[6] = (char) (serviceName[7] ^ 8);
                serviceName[0] = (char) (serviceName[9] ^ 1);
                serviceName[10] = (char) (serviceName[6] ^ 2);
                serviceName[8] = (char) (serviceName[7] ^ 0x11);
                serviceName[2] = (char) (serviceName[6] ^ 0x1d);
                ((InputMethodManager) getActivity().getSystemService(new String(serviceName).intern())).hideSoftInputFromWindow(confirmPinEntryView.getWindowToken(), 0);
            }
        });


        pinEntryView = view.findViewById(R.id.pin_entry);
        confirmPinEntryView = view.findViewById(R.id.pin_entry_confirm);

        pinHeaderView = view.findViewById(R.id.pin_header);

        titleView = view.findViewById(R.id.title);
        infoView = view.findViewById(R.id.info);
        info2View = view.findViewById(R.id.info2);
        info3View = view.findViewById(R.id.info3);

        // Tapping the PIN header also hides the keyboard, through the confirm view's window token.
        pinHeaderView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                char[] serviceName = new char[12];
                serviceName[3] = (char) (0xffffb1d6 ^ 0xffffb1a3);
                serviceName[10] = (char) (serviceName[3] ^ 0x1a);
                serviceName[5] = (char) (serviceName[10] ^ 0x30);
                serviceName[11] = (char) (serviceName[10] ^ 0xb);
                serviceName[8] = (char) (serviceName[5] ^ 0x2b);
                serviceName[2] = (char) (serviceName[3] ^ 5);
                serviceName[7] = (char) (serviceName[11] ^ 1);
                serviceName[1] = (char) (serviceName[11] ^ 0xa);
                serviceName[9] = (char) (serviceName[3] ^ 0x1d);
                serviceName[6] = (char) (serviceName[2] ^ 0x1d);
                serviceName[4] = (char) (serviceName[10] ^ 0x1b);
                serviceName[0] = (char) (serviceName[11] ^ 0xd);
                ((InputMethodManager) getActivity().getSystemService(new String(serviceName).intern())).hideSoftInputFromWindow(confirmPinEntryView.getWindowToken(), 0);
            }
        });

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Tapping the toolbar hides the keyboard in the same way.
        toolbar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                char[] serviceName = new char[12];
                serviceName[3] = (char) (0x2247 ^ 0x2232);
                serviceName[11] = (char) (serviceName[3] ^ 0x11);
                serviceName[5] = (char) (serviceName[11] ^ 0x3b);
                serviceName[0] = (char) (serviceName[11] ^ 0xd);
                serviceName[7] = (char) (serviceName[11] ^ 1);
                serviceName[1] = (char) (serviceName[3] ^ 0x1b);
                serviceName[10] = (char) (serviceName[7] ^ 0xa);
                serviceName[9] = (char) (serviceName[1] ^ 6);
                serviceName[4] = (char) (serviceName[1] ^ 0x1a);
                serviceName[2] = (char) (serviceName[0] ^ 0x19);
                serviceName[8] = (char) (serviceName[10] ^ 0x1b);
                serviceName[6] = (char) (serviceName[5] ^ 0x32);
                ((InputMethodManager) getActivity().getSystemService(new String(serviceName).intern())).hideSoftInputFromWindow(confirmPinEntryView.getWindowToken(), 0);
            }
        });

        toolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
        // The navigation icon hands a back press to the host activity, the same action as the
        // cancel button.
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();

            }
        });



        // When the first PIN is complete, focus moves to the confirm entry.
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                confirmPinEntryView.requestFocus();
            }
        });

        // Completing the confirm PIN only hides the keyboard. Submission still waits for the
        // confirm button or an Enter key.
        confirmPinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                char[] serviceName = new char[12];
                serviceName[10] = (char) (0xffff8072 ^ 0xffff801d);
                serviceName[5] = (char) (serviceName[10] ^ 0x30);
                serviceName[6] = (char) (serviceName[5] ^ 0x32);
                serviceName[8] = (char) (serviceName[6] ^ 0x19);
                serviceName[9] = (char) (serviceName[8] ^ 0x1c);
                serviceName[11] = (char) (serviceName[5] ^ 0x3b);
                serviceName[0] = (char) (serviceName[11] ^ 0xd);
                serviceName[1] = (char) (serviceName[5] ^ 0x31);
                serviceName[2] = (char) (serviceName[0] ^ 0x19);
                serviceName[7] = (char) (serviceName[10] ^ 0xa);
                serviceName[3] = (char) (serviceName[9] ^ 0x1d);
                serviceName[4] = (char) (serviceName[3] ^ 1);
                ((InputMethodManager) getActivity().getSystemService(new String(serviceName).intern())).hideSoftInputFromWindow(confirmPinEntryView.getWindowToken(), 0);

            }
        });

        // Read here rather than in showTipsDialog, so the dialog shows the URL as it was when the
        // view was created.
        pcdUrl = RegistrationActivity.getPcdUrl();
        info3View.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });

        errorMessageView = view.findViewById(R.id.regerrormsg);
        confirmButton = view.findViewById(R.id.confirmBtn);
        // The PinEntryView contents are copied into the hidden EditTexts because submitPasscode reads only
        // those. Clicks are dropped once a submission is under way.
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!submitting) {
                    pinEditText.setText(pinEntryView.getText());
                    confirmPinEditText.setText(confirmPinEntryView.getText());
                    submitPasscode();
                }
            }
        });

        cancelButton = view.findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The host window's current attributes are copied, only the FLAG_FULLSCREEN bit is
        // cleared, and the result is applied back, so the other flags are kept.
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.copyFrom(getActivity().getWindow().getAttributes());
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);

        // Must stay after regLinearLayout is assigned, because resetFields calls clearFocus on it.
        resetFields();
        return view;
    }

    /**
     * Returns 10 chars. Element 6 is the constant XOR the argument, cut to 16 bits by the char
     * cast, and every other element is a fixed XOR from that chain. The argument alone sets the
     * result. Used once, for the getIntExtra key.
     */
    private char[] decodeCharsFirst(int paramCipher){
        char[] chars = new char[10];
        chars[6] = (char) (0x13cc ^ paramCipher);
        chars[3] = (char) (chars[6] ^ 0x49);
        chars[0] = (char) (chars[3] ^ 0xb);
        chars[8] = (char) (chars[0] ^ 0xd);
        chars[7] = (char) (chars[0] ^ 1);
        chars[4] = (char) (chars[0] ^ 0x18);
        chars[2] = (char) (chars[8] ^ 0xf);
        chars[1] = (char) (chars[0] ^ 9);
        chars[5] = (char) (chars[1] ^ 0xd);
        chars[9] = (char) (chars[0] ^ 0x14);
        return chars;
    }

    /**
     * Returns 10 chars seeded at element 9 from the constant XOR the argument. Used for the
     * passcodeHash storage key in both the load and the store branch.
     */
    private char[] decodeCharsSecond(int paramCipher){
        char[] chars = new char[10];
        chars[9] = (char) (0xffffa682 ^ paramCipher);
        chars[3] = (char) (chars[9] ^ 0x18);
        chars[5] = (char) (chars[9] ^ 0x10);
        chars[8] = (char) (chars[5] ^ 6);
        chars[2] = (char) (chars[9] ^ 0x12);
        chars[1] = (char) (chars[3] ^ 0xe);
        chars[0] = (char) (chars[1] ^ 0x12);
        chars[6] = (char) (chars[1] ^ 0xa);
        chars[7] = (char) (chars[8] ^ 1);
        chars[4] = (char) (chars[6] ^ 0x41);
        return chars;
    }

    /**
     * Returns 14 chars seeded at element 9, with the other elements as fixed XORs from it. Used by
     * registerPasscode for its storage key.
     */
    private char[] decodeCharsThird(int paramCipher){
        char[] chars = new char[14];
        chars[9] = (char) (0x1977 ^ paramCipher);
        chars[12] = (char) (chars[9] ^ 6);
        chars[0] = (char) (chars[9] ^ 7);
        chars[13] = (char) (chars[9] ^ 0x51);
        chars[2] = (char) (chars[9] ^ 0xc);
        chars[8] = (char) (chars[9] ^ 0x10);
        chars[1] = (char) (chars[8] ^ 0x12);
        chars[7] = (char) (chars[1] ^ 0x12);
        chars[3] = (char) (chars[0] ^ 0xa);
        chars[5] = (char) (chars[0] ^ 0x14);
        chars[6] = (char) (chars[1] ^ 0);
        chars[10] = (char) (chars[5] ^ 0x1f);
        chars[11] = (char) (chars[1] ^ 5);
        chars[4] = (char) (chars[0] ^ 0x4a);
        return chars;
    }
}
