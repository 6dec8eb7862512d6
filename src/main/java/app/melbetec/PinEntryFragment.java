/*
 * Shows a PIN entry screen built on PasscodeCaptureFragment. onCreateView inflates the layout,
 * sets up the PIN and transaction-data fields, picks the toolbar title and visible sections from
 * usage codes held in other classes, and attaches the listeners. The Confirm button copies the
 * digits from the PinEntryView into pinField and calls submitPasscode, which checks them with
 * handleVerify and either records the match or resets through clearPasscode. Several static fields
 * are shared with other code: txnNote, resourceSuffix and otpAuthEnabled are read once while the
 * view is built. onCreateView resets txnData and the two click flags each time it runs, and the
 * two link listeners set their flag before going back.
 */
package app.melbetec;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.context.PrefsStore;
import com.cyb.com.R;
import com.qualevik.sdk.authenticator.capture.PasscodeFragment;
import com.qualevik.sdk.authenticator.capture.PasscodeCaptureFragment;
import com.qualevik.sdk.authenticator.loader.KeyboardUtils;
import com.telletro.boc.sotp.task.DefaultCreateTransactionResponsePostExecute;
import com.telletro.boc.sotp.task.OfflineAuthenticationTask;
import com.telletro.boc.sotp.ui.OfflineAuthenticationActivity;

import me.philio.pinentry.PinEntryView;

public class PinEntryFragment extends PasscodeCaptureFragment {
    /**
     * Holds the latest error text. onRetry and navigateToStep pass its current text to
     * showRemainingAttempts, so whatever submitPasscode last wrote here is the message they
     * forward.
     */
    private TextView mismatchText;
    /**
     * Bound in onCreateView and cleared of focus in clearPasscode. clearPasscode therefore depends
     * on onCreateView having run first.
     */
    private LinearLayout pinContainer;
    /**
     * The field submitPasscode reads the PIN from. The user types into pinEntry, and the Confirm
     * listener copies that text here before submitting.
     */
    private EditText pinField;
    private TextView titleText;
    private TextView enterSpecDataText;
    /**
     * Capped at 8 characters. While it is editable, its length decides whether Confirm is enabled.
     */
    private EditText txnDataField;
    /**
     * Read only in onCreateView. A note that is non-blank and differs (ignoring case) from a built
     * four-character string replaces the default tip text, so it must be set before the view is
     * created.
     */
    public static String txnNote;
    /**
     * Set to null at the start of every onCreateView and then refilled from the first non-blank
     * outside source. submitPasscode overwrites it again with the field's text.
     */
    public static String txnData;
    /**
     * Appended to resource names in getResourceId. When it is blank, only the built fallback
     * suffix is tried.
     */
    public static String resourceSuffix;
    private TextView txnText;
    /**
     * Decides in onCreateView whether switchSmsOtpLink is shown and wired. Changing it afterwards
     * has no effect on a view that already exists.
     */
    public static boolean otpAuthEnabled;
    private TextView hintText;
    /**
     * Set to true just before onBackPressed when the forget-passcode link is tapped. It is reset
     * to false each time the view is built.
     */
    public static boolean forgetPasscodeClicked;
    private TextView forgetPasscodeLink;
    private TextView switchSmsOtpLink;
    /**
     * Same pattern as forgetPasscodeClicked, for the switch-to-SMS-OTP link.
     */
    public static boolean smsOtpSwitched;
    private Button confirmButton;
    /**
     * Set to true only in submitPasscode on a MATCH result. The Confirm listener checks it, so
     * once it is true further taps are ignored.
     */
    private boolean pinMatched = false;

    /**
     * The visible digit-entry widget. Its window token is also used by every keyboard-hiding
     * listener in onCreateView.
     */
    private PinEntryView pinEntry;

    /**
     * A disabled button is drawn at half opacity so it looks dimmed. For example, with three
     * characters in txnDataField the watcher passes false, giving setEnabled(false) and alpha 0.5.
     */
    private void setButtonEnabledState(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    public static String getTxnNote() {
        return txnNote;
    }

    public static String getTxnData() {
        return txnData;
    }

    public static String getResourceSuffix() {
        return resourceSuffix;
    }

    public static boolean isOtpAuthEnabled() {
        return otpAuthEnabled;
    }

    // Looks up the suffixed resource first and falls back to the default-suffixed one.
    private int getResourceId(String resName) {
        // getIdentifier returns 0 when no resource matches, and 0 is the signal to try the
        // fallback name. The suffixed lookup is skipped when the suffix is blank.
        boolean suffixBlank = PrefsStore.isBlank(getResourceSuffix());
        // Each character after the first is XORed from one assigned earlier, so the statements
        // must keep their order: [5] needs [2], [3] and [1] need [5], and [0] needs [3].
        char[] typeChars = new char[6];
        typeChars[2] = (char) (0xbcd ^ 0xbbf);
        typeChars[5] = (char) (typeChars[2] ^ 0x15);
        typeChars[3] = (char) (typeChars[5] ^ 0xe);
        typeChars[1] = (char) (typeChars[5] ^ 0x13);
        typeChars[0] = (char) (typeChars[3] ^ 0x1a);
        typeChars[4] = (char) (typeChars[2] ^ 0x1c);
        String resType = new String(typeChars).intern();
        int resId = 0;
        if (!suffixBlank) {
            resId = this.getResources().getIdentifier(resName + getResourceSuffix(),
                    resType, this.getContext().getPackageName());
        }

        if (resId != 0) {
            return resId;
        } else {
            // If the fallback name also matches nothing, this returns 0 as well. Passing 0 to
            // getResources().getString throws Resources.NotFoundException.
            char[] fallbackChars = new char[2];
            fallbackChars[0] = (char) (0x382a ^ 0x381a);
            fallbackChars[1] = (char) (fallbackChars[0] ^ 1);
            return this.getResources().getIdentifier(resName + new String(fallbackChars).intern(),
                    resType, this.getContext().getPackageName());
        }
    }

    /**
     * These static setters only affect views created after the call, because onCreateView reads
     * the values once.
     */
    public static void setOtpAuthEnabled(boolean otpAuthedEnabled) {
        otpAuthEnabled = otpAuthedEnabled;
    }

    public static void setTxnNote(String txnNote) {
        PinEntryFragment.txnNote = txnNote;
    }

    /**
     * A value set here before the view is created does not survive it: onCreateView sets txnData
     * to null and refills it from other classes.
     */
    public static void setTxnData(String txnData) {
        PinEntryFragment.txnData = txnData;
    }

    public static void setResourceSuffix(String resSuffix) {
        PinEntryFragment.resourceSuffix = resSuffix;
    }

    // Assembles a string's characters from the given seed.
    private char[] buildChars(int seed) {
        // Only chars[3] uses the seed directly, and every other slot is derived from an earlier
        // slot by XOR. So a single seed fixes all ten characters, and the assignment order is the
        // dependency order.
        char[] chars = new char[10];
        chars[3] = (char) (0x3d1f ^ seed);
        chars[5] = (char) (chars[3] ^ 0xf);
        chars[6] = (char) (chars[5] ^ 0x46);
        chars[9] = (char) (chars[6] ^ 0x56);
        chars[4] = (char) (chars[9] ^ 0xc);
        chars[8] = (char) (chars[3] ^ 6);
        chars[1] = (char) (chars[9] ^ 0x1d);
        chars[2] = (char) (chars[8] ^ 0xf);
        chars[0] = (char) (chars[2] ^ 2);
        chars[7] = (char) (chars[4] ^ 0x19);
        return chars;
    }

    @Override
    protected void submitPasscode() {
        try {
            // The field's current text replaces the txnData chosen in onCreateView. When that step
            // filled and locked the field, both values are the same.
            txnData = txnDataField.getText().toString();
            // The field stays disabled while the PIN is checked. Only the empty and mismatch
            // branches re-enable it, through clearPasscode. An exception is printed and swallowed, and clearPasscode is
            // not called then.
            pinField.setEnabled(false);

            String inputPasscode = pinField.getText().toString();
            String inputTxnData = txnDataField.getText().toString();
            // An empty PIN never reaches handleVerify. It gets its own message and goes through the same
            // reset as a mismatch.
            if (inputPasscode.length() == 0) {
                mismatchText.setText(getResources().getString(R.string.auth_pin_empty));
                clearPasscode();
                // clearPasscode only resets pinField, so the digit boxes in pinEntry are emptied
                // separately here.
                pinEntry.clearText();

            } else {
                // handleVerify comes from the base class. Any result other than MATCH takes the
                // mismatch branch.
                PasscodeFragment.MatchResult result = handleVerify(inputPasscode);
                if (result == PasscodeFragment.MatchResult.MATCH) {
                    // On a match pinField stays disabled and nothing else happens in this method.
                    // The flag then blocks further Confirm taps.
                    pinMatched = true;
                } else {
                    mismatchText.setText(getResources().getString(R.string.auth_pin_mismatch_1));
                    clearPasscode();
                    pinEntry.clearText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void clearPasscode() {
        // Re-enables the field that submitPasscode disabled, empties it, and removes focus from
        // its container. It needs pinField and pinContainer already bound by onCreateView.
        pinField.setEnabled(true);
        pinField.setText("".intern());
        pinContainer.clearFocus();
    }

    @Override
    protected void displayMessage(int messageId, boolean animate) {
    }

    @Override
    protected void onRetry(int retriesRemaining, boolean forgotPattern) {
        // Forwards the remaining retry count together with whatever mismatchText currently shows,
        // so the message set by submitPasscode goes to showRemainingAttempts.
        showRemainingAttempts(retriesRemaining, mismatchText.getText().toString());
    }

    protected void navigateToStep(int retriesRemaining) {
        // Makes the same showRemainingAttempts call as onRetry, with only the retry count as
        // input.
        showRemainingAttempts(retriesRemaining, mismatchText.getText().toString());
    }

    @Override
    protected void onVisibilityChanged(boolean displayed) {
        // Only the hidden case is handled here. Showing the keyboard when authentication starts is
        // done in onAuthStart.
        if (!displayed) {
            KeyboardUtils.hideKeyboard(getActivity(), pinField);
        }
    }

    @Override
    public void onAuthStart() {
        // Focus is requested before either keyboard call, so pinField is already focused when
        // showKeyboard receives it.
        pinField.requestFocus();

        // When isIntegratedMode() is false, the keyboard call waits 100 ms after requestFocus. Otherwise it runs
        // at once.
        if (!isIntegratedMode()) {
            // new Handler() binds to the calling thread's Looper, so the Runnable runs on that
            // same thread after 100 ms. getActivity() is evaluated when the Runnable runs, not
            // when it is posted.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtils.showKeyboard(getActivity(), pinField);
                }
            }, 100L);
        } else {
            KeyboardUtils.showKeyboard(getActivity(), pinField);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the view is returned and the framework adds it
        // to the container.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.daon_authenticate_passcode,
                container, false);
        // txnData and the two click flags are static and outlive any one fragment, so they are
        // reset every time the view is built. txnData is refilled further down.
        PinEntryFragment.txnData = null;
        forgetPasscodeClicked = false;
        smsOtpSwitched = false;
        pinField = view.findViewById(R.id.pin);
        // Numeric input with the decimal flag is the starting type. A matching option string below
        // replaces it with text input.
        pinField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Whatever getIntExtra returns becomes the only length cap on the PIN field. The value 8 is passed
        // as the second argument.
        char[] lengthKeyChars = buildChars((0x3ce66c73 ^ 0x10d95106) + 3);
        int maxLength = getIntExtra(new String(lengthKeyChars).intern(), 8);
        // setFilters replaces any filters already on the field rather than adding to them. If
        // getIntExtra yields 8, a ninth typed or pasted character is dropped.
        InputFilter[] pinFilterArray = new InputFilter[1];
        pinFilterArray[0] = new InputFilter.LengthFilter(maxLength);
        pinField.setFilters(pinFilterArray);
        // The option key, its default and the comparison string are each built by XOR chains from
        // a single starting constant per array. Only the key and the default are passed to
        // getStringExtra.
        char[] optionKeyChars = new char[4];
        optionKeyChars[1] = (char) (0xffff8a06 ^ 0xffff8a7f);
        optionKeyChars[2] = (char) (optionKeyChars[1] ^ 9);
        optionKeyChars[3] = (char) (optionKeyChars[1] ^ 0x1c);
        optionKeyChars[0] = (char) (optionKeyChars[1] ^ 0xd);
        String optionKey = new String(optionKeyChars).intern();
        char[] optionDefaultChars = new char[7];
        optionDefaultChars[5] = (char) (0x22c3 ^ 0x228a);
        optionDefaultChars[1] = (char) (optionDefaultChars[5] ^ 0x1c);
        optionDefaultChars[6] = (char) (optionDefaultChars[1] ^ 0x16);
        optionDefaultChars[0] = (char) (optionDefaultChars[1] ^ 0x1b);
        optionDefaultChars[3] = (char) (optionDefaultChars[6] ^ 6);
        optionDefaultChars[4] = (char) (optionDefaultChars[3] ^ 0x17);
        optionDefaultChars[2] = (char) (optionDefaultChars[1] ^ 0x18);
        // The built default is passed as getStringExtra's second argument, and the returned string
        // is compared below.
        String optionValue = getStringExtra(optionKey, new String(optionDefaultChars).intern());
        char[] optionMatchChars = new char[12];
        optionMatchChars[10] = (char) (0x6881 ^ 0x68c8);
        optionMatchChars[4] = (char) (optionMatchChars[10] ^ 8);
        optionMatchChars[2] = (char) (optionMatchChars[4] ^ 0x11);
        optionMatchChars[7] = (char) (optionMatchChars[4] ^ 0xc);
        optionMatchChars[6] = (char) (optionMatchChars[2] ^ 5);
        optionMatchChars[3] = (char) (optionMatchChars[4] ^ 9);
        optionMatchChars[8] = (char) (optionMatchChars[4] ^ 4);
        optionMatchChars[0] = (char) (optionMatchChars[7] ^ 0xc);
        optionMatchChars[5] = (char) (optionMatchChars[6] ^ 0x1b);
        optionMatchChars[11] = (char) (optionMatchChars[5] ^ 0xd);
        optionMatchChars[1] = (char) (optionMatchChars[6] ^ 0x19);
        optionMatchChars[9] = (char) (optionMatchChars[8] ^ 0x17);
        // When the string returned by getStringExtra equals the built string, the PIN field is switched from
        // number input to text input without suggestions. The number input type set above stays
        // only otherwise.
        if (new String(optionMatchChars).intern().equals(optionValue)) {
            pinField.setRawInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // Capped at 8 characters. Together with the watcher's check of at least 4, Confirm is
        // enabled only for 4 to 8 characters while the field is editable.
        txnDataField = view.findViewById(R.id.txnData);
        InputFilter[] txnDataFieldFilt = new InputFilter[1];
        txnDataFieldFilt[0] = new InputFilter.LengthFilter(8);
        txnDataField.setFilters(txnDataFieldFilt);

        mismatchText = view.findViewById(R.id.mismatch_1);
        enterSpecDataText = view.findViewById(R.id.enter_spec_data);

        // The listener hides the soft keyboard once onPinEntered fires, using pinEntry's window
        // token.
        pinEntry = view.findViewById(R.id.pin_entry_border);
        pinEntry.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // The service name for getSystemService is built here from an XOR chain, and the
                // result is cast to InputMethodManager. The flags argument 0 passed to
                // hideSoftInputFromWindow requests no special behaviour.
                char[] serviceChars = new char[12];
                serviceChars[8] = (char) (0xffffcea4 ^ 0xffffced0);
                serviceChars[3] = (char) (serviceChars[8] ^ 1);
                serviceChars[9] = (char) (serviceChars[8] ^ 0x1c);
                serviceChars[7] = (char) (serviceChars[3] ^ 0x10);
                serviceChars[2] = (char) (serviceChars[9] ^ 0x18);
                serviceChars[10] = (char) (serviceChars[3] ^ 0x1a);
                serviceChars[0] = (char) (serviceChars[7] ^ 0xc);
                serviceChars[5] = (char) (serviceChars[8] ^ 0x2b);
                serviceChars[11] = (char) (serviceChars[0] ^ 0xd);
                serviceChars[1] = (char) (serviceChars[0] ^ 7);
                serviceChars[6] = (char) (serviceChars[9] ^ 5);
                serviceChars[4] = (char) (serviceChars[9] ^ 0x1c);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(new String(serviceChars).intern());
                imm.hideSoftInputFromWindow(pinEntry.getWindowToken(), 0);
            }
        });

        txnText = view.findViewById(R.id.txn);
        // The default tip joins a built prefix, the enter_txn_tip_01 string and a built suffix
        // into one HTML string, which Html.fromHtml renders below.
        char[] tipPrefixChars = new char[20];
        tipPrefixChars[17] = (char) (0x36f8 ^ 0x3693);
        tipPrefixChars[4] = (char) (tipPrefixChars[17] ^ 0x1f);
        tipPrefixChars[19] = (char) (tipPrefixChars[17] ^ 0x55);
        tipPrefixChars[1] = (char) (tipPrefixChars[4] ^ 0x12);
        tipPrefixChars[5] = (char) (tipPrefixChars[1] ^ 0x46);
        tipPrefixChars[0] = (char) (tipPrefixChars[1] ^ 0x5a);
        tipPrefixChars[3] = (char) (tipPrefixChars[0] ^ 0x52);
        tipPrefixChars[10] = (char) (tipPrefixChars[3] ^ 0x1c);
        tipPrefixChars[6] = (char) (tipPrefixChars[0] ^ 0x5f);
        tipPrefixChars[14] = (char) (tipPrefixChars[17] ^ 7);
        tipPrefixChars[7] = (char) (tipPrefixChars[0] ^ 0x53);
        tipPrefixChars[8] = (char) (tipPrefixChars[17] ^ 7);
        tipPrefixChars[16] = (char) (tipPrefixChars[3] ^ 0xd);
        tipPrefixChars[9] = (char) (tipPrefixChars[10] ^ 0x1d);
        tipPrefixChars[12] = (char) (tipPrefixChars[9] ^ 0x4d);
        tipPrefixChars[18] = (char) (tipPrefixChars[9] ^ 0x4d);
        tipPrefixChars[11] = (char) (tipPrefixChars[6] ^ 0x5e);
        tipPrefixChars[13] = (char) (tipPrefixChars[10] ^ 0x10);
        tipPrefixChars[2] = (char) (tipPrefixChars[5] ^ 0x4f);
        tipPrefixChars[15] = (char) (tipPrefixChars[6] ^ 2);
        String tipPrefix = new String(tipPrefixChars).intern();
        String tip = getResources().getString(R.string.enter_txn_tip_01);
        char[] tipSuffixChars = new char[8];
        tipSuffixChars[0] = (char) (0xffff9ce1 ^ 0xffff9cdd);
        tipSuffixChars[7] = (char) (tipSuffixChars[0] ^ 0x1c);
        tipSuffixChars[3] = (char) (tipSuffixChars[0] ^ 0x53);
        tipSuffixChars[6] = (char) (tipSuffixChars[7] ^ 0x1e);
        tipSuffixChars[5] = (char) (tipSuffixChars[0] ^ 0x48);
        tipSuffixChars[4] = (char) (tipSuffixChars[3] ^ 1);
        tipSuffixChars[1] = (char) (tipSuffixChars[3] ^ 0x40);
        tipSuffixChars[2] = (char) (tipSuffixChars[5] ^ 0x12);
        String tipHtml = tipPrefix + tip + new String(tipSuffixChars).intern();

        // A null, empty or whitespace-only note keeps the default tip. Otherwise the trimmed note
        // is compared, ignoring case, with a built four-character string, and only a note that
        // differs replaces the tip.
        if (txnNote != null && txnNote.trim().length() > 0) {
            String trimmedNote = txnNote.trim();
            char[] ignoredNoteChars = new char[4];
            ignoredNoteChars[2] = (char) (0xffffe84b ^ 0xffffe827);
            ignoredNoteChars[0] = (char) (ignoredNoteChars[2] ^ 2);
            ignoredNoteChars[1] = (char) (ignoredNoteChars[0] ^ 0x1b);
            ignoredNoteChars[3] = (char) (ignoredNoteChars[0] ^ 2);
            if (!trimmedNote.equalsIgnoreCase(new String(ignoredNoteChars).intern())) {
                String noteTip = getResources().getString(R.string.enter_txn_tip_02);
                // The replacement tip joins the same prefix, enter_txn_tip_02, a built head, the
                // note and a built tail.
                char[] noteHeadChars = new char[35];
                noteHeadChars[0] = (char) (0x435c ^ 0x4360);
                noteHeadChars[11] = (char) (noteHeadChars[0] ^ 0x13);
                noteHeadChars[33] = (char) (noteHeadChars[11] ^ 0xd);
                noteHeadChars[21] = (char) (noteHeadChars[0] ^ 0x50);
                noteHeadChars[20] = (char) (noteHeadChars[11] ^ 0x40);
                noteHeadChars[34] = (char) (noteHeadChars[21] ^ 0x52);
                noteHeadChars[23] = (char) (noteHeadChars[33] ^ 0x50);
                noteHeadChars[30] = (char) (noteHeadChars[23] ^ 0x33);
                noteHeadChars[32] = (char) (noteHeadChars[30] ^ 0x74);
                noteHeadChars[28] = (char) (noteHeadChars[20] ^ 0x5a);
                noteHeadChars[4] = (char) (noteHeadChars[0] ^ 0x52);
                noteHeadChars[15] = (char) (noteHeadChars[23] ^ 0x1d);
                noteHeadChars[12] = (char) (noteHeadChars[28] ^ 0xb);
                noteHeadChars[31] = (char) (noteHeadChars[23] ^ 0x40);
                noteHeadChars[26] = (char) (noteHeadChars[28] ^ 0x16);
                noteHeadChars[22] = (char) (noteHeadChars[21] ^ 3);
                noteHeadChars[19] = (char) (noteHeadChars[11] ^ 0x4c);
                noteHeadChars[8] = (char) (noteHeadChars[23] ^ 0x4e);
                noteHeadChars[17] = (char) (noteHeadChars[20] ^ 0x1b);
                noteHeadChars[3] = (char) (noteHeadChars[12] ^ 0x51);
                noteHeadChars[18] = (char) (noteHeadChars[17] ^ 0x54);
                noteHeadChars[5] = (char) (noteHeadChars[33] ^ 0x56);
                noteHeadChars[6] = (char) (noteHeadChars[4] ^ 0x50);
                noteHeadChars[9] = (char) (noteHeadChars[22] ^ 0xd);
                noteHeadChars[25] = (char) (noteHeadChars[4] ^ 0x4c);
                noteHeadChars[13] = (char) (noteHeadChars[11] ^ 0x13);
                noteHeadChars[2] = (char) (noteHeadChars[8] ^ 0x5a);
                noteHeadChars[24] = (char) (noteHeadChars[31] ^ 0xf);
                noteHeadChars[10] = (char) (noteHeadChars[18] ^ 0x52);
                noteHeadChars[14] = (char) (noteHeadChars[33] ^ 0x44);
                noteHeadChars[16] = (char) (noteHeadChars[33] ^ 0x4c);
                noteHeadChars[27] = (char) (noteHeadChars[21] ^ 0x2e);
                noteHeadChars[7] = (char) (noteHeadChars[25] ^ 2);
                noteHeadChars[1] = (char) (noteHeadChars[9] ^ 0x4d);
                noteHeadChars[29] = (char) (noteHeadChars[12] ^ 0xf);
                String noteHead = new String(noteHeadChars).intern();
                // The untrimmed txnNote is inserted here, not trimmedNote, so any spaces around it
                // reach the HTML.
                String note = PinEntryFragment.txnNote;
                char[] noteTailChars = new char[7];
                noteTailChars[0] = (char) (0xfffffef4 ^ 0xfffffec8);
                noteTailChars[3] = (char) (noteTailChars[0] ^ 0x53);
                noteTailChars[4] = (char) (noteTailChars[0] ^ 0x52);
                noteTailChars[5] = (char) (noteTailChars[4] ^ 0x1a);
                noteTailChars[6] = (char) (noteTailChars[5] ^ 0x4a);
                noteTailChars[2] = (char) (noteTailChars[4] ^ 8);
                noteTailChars[1] = (char) (noteTailChars[5] ^ 0x5b);
                tipHtml = tipPrefix + noteTip + noteHead + note + new String(noteTailChars).intern();
            }
        }
        // The tip is rendered once here. Later changes to txnNote do not update txnText until the
        // view is built again.
        txnText.setText(Html.fromHtml(tipHtml));
        titleText = view.findViewById(R.id.title);
        forgetPasscodeLink = view.findViewById(R.id.forget_passcode);
        switchSmsOtpLink = view.findViewById(R.id.switch_sms_otp_auth);
        // The layout may not contain a title view, hence the null check. The title's resource name
        // is built here, and getResourceId adds resourceSuffix or the fallback suffix to it.
        if (titleText != null) {
            char[] titleKeyChars = new char[15];
            titleKeyChars[10] = (char) (0x48ef ^ 0x48b0);
            titleKeyChars[3] = (char) (titleKeyChars[10] ^ 0x37);
            titleKeyChars[1] = (char) (titleKeyChars[3] ^ 0x1d);
            titleKeyChars[6] = (char) (titleKeyChars[10] ^ 0x31);
            titleKeyChars[11] = (char) (titleKeyChars[6] ^ 0x1e);
            titleKeyChars[8] = (char) (titleKeyChars[10] ^ 0x3a);
            titleKeyChars[12] = (char) (titleKeyChars[8] ^ 0xc);
            titleKeyChars[4] = (char) (titleKeyChars[8] ^ 0x3a);
            titleKeyChars[14] = (char) (titleKeyChars[1] ^ 0x2a);
            titleKeyChars[5] = (char) (titleKeyChars[1] ^ 0x10);
            titleKeyChars[9] = (char) (titleKeyChars[12] ^ 0x1b);
            titleKeyChars[7] = (char) (titleKeyChars[6] ^ 0x1a);
            titleKeyChars[0] = (char) (titleKeyChars[1] ^ 0x14);
            titleKeyChars[2] = (char) (titleKeyChars[7] ^ 0);
            titleKeyChars[13] = (char) (titleKeyChars[1] ^ 0x1b);
            titleText.setText(getResources().getString(getResourceId(new String(titleKeyChars).intern())));
        }
        // Fills and locks the field when the transaction-response class holds data, and enables it
        // otherwise. The txnData block further down may fill and lock it again from other sources.
        if (!PrefsStore.isBlank(DefaultCreateTransactionResponsePostExecute.getmTxnData())) {
            txnDataField.setText(DefaultCreateTransactionResponsePostExecute.getmTxnData());
            txnDataField.setEnabled(false);
        } else {
            txnDataField.setEnabled(true);
        }
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView titleTextView = view.findViewById(R.id.toolbar_title);

        // The PIN-only layout is used when either usage code matches a built one-character key,
        // ignoring case. Each code is checked with PrefsStore.isBlank before equalsIgnoreCase is
        // called on it.
        boolean defaultUsageBlank = PrefsStore.isBlank(DefaultCreateTransactionResponsePostExecute.usageCode);
        char[] usageCodeChars = {(char) (0x13bc ^ 0x13ef)};
        String usageCodeKey = new String(usageCodeChars).intern();
        if ((!defaultUsageBlank && DefaultCreateTransactionResponsePostExecute.usageCode.equalsIgnoreCase(usageCodeKey)) ||
                (!PrefsStore.isBlank(OfflineAuthenticationTask.usageCode) && OfflineAuthenticationTask.usageCode.equalsIgnoreCase(usageCodeKey))) {

            // This text is overwritten a few lines down by auth_pin_title, so the toolbar shows
            // auth_pin_title in this branch.
            titleTextView.setText(getResources().getString(R.string.pre_auth_title_2));
            // The space is placed below toolbar_bottom with zero height, and linearLayout is set
            // to GONE, so neither takes up room.
            Space space = view.findViewById(R.id.space);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) space.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.toolbar_bottom);
            params.height = 0;
            space.setLayoutParams(params);
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            linearLayout.setVisibility(View.GONE);
            titleTextView.setText(getResources().getString(R.string.auth_pin_title));

        } else {
            // Otherwise the title is pre_auth_title_1 and linearLayout is made visible.
            titleTextView.setText(getResources().getString(R.string.pre_auth_title_1));
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            linearLayout.setVisibility(View.VISIBLE);
        }

        toolbar.setNavigationIcon(R.mipmap.ic_navigate_before_red_24dp);
        // The back arrow uses the activity's normal back handling, which is the same path the two
        // link listeners take.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Taps on the toolbar, linearLayout, pinContainer and authRelativeLayout each hide the
        // soft keyboard with pinEntry's window token. Each listener rebuilds the service name on
        // every tap.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                char[] serviceChars = new char[12];
                serviceChars[3] = (char) (0xffffc367 ^ 0xffffc312);
                serviceChars[5] = (char) (serviceChars[3] ^ 0x2a);
                serviceChars[6] = (char) (serviceChars[3] ^ 0x18);
                serviceChars[4] = (char) (serviceChars[5] ^ 0x2b);
                serviceChars[9] = (char) (serviceChars[4] ^ 0x1c);
                serviceChars[1] = (char) (serviceChars[9] ^ 6);
                serviceChars[7] = (char) (serviceChars[3] ^ 0x10);
                serviceChars[8] = (char) (serviceChars[5] ^ 0x2b);
                serviceChars[2] = (char) (serviceChars[4] ^ 4);
                serviceChars[10] = (char) (serviceChars[6] ^ 2);
                serviceChars[11] = (char) (serviceChars[7] ^ 1);
                serviceChars[0] = (char) (serviceChars[7] ^ 0xc);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(new String(serviceChars).intern());
                imm.hideSoftInputFromWindow(pinEntry.getWindowToken(), 0);
            }
        });

        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        // Same keyboard-hiding behaviour as the toolbar listener, built from a different XOR
        // chain.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                char[] serviceChars = new char[12];
                serviceChars[8] = (char) (0x4586 ^ 0x45f2);
                serviceChars[1] = (char) (serviceChars[8] ^ 0x1a);
                serviceChars[0] = (char) (serviceChars[8] ^ 0x1d);
                serviceChars[11] = (char) (serviceChars[8] ^ 0x10);
                serviceChars[10] = (char) (serviceChars[0] ^ 6);
                serviceChars[7] = (char) (serviceChars[10] ^ 0xa);
                serviceChars[6] = (char) (serviceChars[10] ^ 2);
                serviceChars[2] = (char) (serviceChars[11] ^ 0x14);
                serviceChars[9] = (char) (serviceChars[1] ^ 6);
                serviceChars[4] = (char) (serviceChars[10] ^ 0x1b);
                serviceChars[3] = (char) (serviceChars[0] ^ 0x1c);
                serviceChars[5] = (char) (serviceChars[4] ^ 0x2b);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(new String(serviceChars).intern());
                imm.hideSoftInputFromWindow(pinEntry.getWindowToken(), 0);
            }
        });

        // clearPasscode clears focus from this container after resetting the PIN field.
        pinContainer = view.findViewById(R.id.linearLayout1);
        // Same keyboard-hiding behaviour as the toolbar listener.
        pinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                char[] serviceChars = new char[12];
                serviceChars[7] = (char) (0x690 ^ 0x6f5);
                serviceChars[10] = (char) (serviceChars[7] ^ 0xa);
                serviceChars[8] = (char) (serviceChars[10] ^ 0x1b);
                serviceChars[11] = (char) (serviceChars[10] ^ 0xb);
                serviceChars[3] = (char) (serviceChars[11] ^ 0x11);
                serviceChars[1] = (char) (serviceChars[10] ^ 1);
                serviceChars[6] = (char) (serviceChars[1] ^ 3);
                serviceChars[5] = (char) (serviceChars[1] ^ 0x31);
                serviceChars[2] = (char) (serviceChars[3] ^ 5);
                serviceChars[0] = (char) (serviceChars[7] ^ 0xc);
                serviceChars[9] = (char) (serviceChars[1] ^ 6);
                serviceChars[4] = (char) (serviceChars[6] ^ 0x19);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(new String(serviceChars).intern());
                imm.hideSoftInputFromWindow(pinEntry.getWindowToken(), 0);
            }
        });

        RelativeLayout relativeLayout = view.findViewById(R.id.authRelativeLayout);
        // Same keyboard-hiding behaviour as the toolbar listener, for taps on the outer layout.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                char[] serviceChars = new char[12];
                serviceChars[8] = (char) (0xffffa7fc ^ 0xffffa788);
                serviceChars[3] = (char) (serviceChars[8] ^ 1);
                serviceChars[5] = (char) (serviceChars[3] ^ 0x2a);
                serviceChars[9] = (char) (serviceChars[3] ^ 0x1d);
                serviceChars[4] = (char) (serviceChars[5] ^ 0x2b);
                serviceChars[10] = (char) (serviceChars[3] ^ 0x1a);
                serviceChars[2] = (char) (serviceChars[10] ^ 0x1f);
                serviceChars[11] = (char) (serviceChars[4] ^ 0x10);
                serviceChars[0] = (char) (serviceChars[2] ^ 0x19);
                serviceChars[1] = (char) (serviceChars[3] ^ 0x1b);
                serviceChars[7] = (char) (serviceChars[11] ^ 1);
                serviceChars[6] = (char) (serviceChars[4] ^ 0x19);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(new String(serviceChars).intern());
                imm.hideSoftInputFromWindow(pinEntry.getWindowToken(), 0);
            }
        });

        // txnData takes the first non-blank value of three sources, checked in this order:
        // OfflineAuthenticationActivity, DefaultCreateTransactionResponsePostExecute,
        // OfflineAuthenticationTask. For example, if the first is blank and the second holds
        // "1234", txnData becomes "1234" and the third is never read.
        String strTxnData = "";
        if (!PrefsStore.isBlank(OfflineAuthenticationActivity.getmTxnData())) {
            strTxnData = OfflineAuthenticationActivity.getmTxnData();
            txnData = strTxnData;
        } else if (!PrefsStore.isBlank(DefaultCreateTransactionResponsePostExecute.getmTxnData())) {
            strTxnData = DefaultCreateTransactionResponsePostExecute.getmTxnData();
            txnData = strTxnData;
        } else if (!PrefsStore.isBlank(OfflineAuthenticationTask.getTxnData())) {
            strTxnData = OfflineAuthenticationTask.getTxnData();
            txnData = strTxnData;
        }
        // Any non-empty txnData locks the field with that text. The field is then disabled, so the
        // Confirm watcher below is not attached.
        if (txnData != null && txnData.length() > 0) {
            txnDataField.setText(PinEntryFragment.txnData);
            txnDataField.setEnabled(false);
        }
        confirmButton = view.findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pinMatched is only ever set to true (in submitPasscode) and nothing in this class sets it
                // back. After one match, further taps on Confirm do nothing for the rest of this
                // fragment's life.
                if (!pinMatched) {
                    // submitPasscode reads the PIN from pinField, not from pinEntry. The digits must be copied
                    // across first, or submitPasscode sees the old field content and reports an empty PIN.
                    pinField.setText(pinEntry.getText());
                    submitPasscode();
                }
            }
        });
        // This runs only while the field is still editable. Confirm starts disabled and is
        // re-checked after every edit: typing "123" keeps it disabled and the fourth character
        // enables it. If the field is locked, setButtonEnabledState is never called and the button
        // keeps its layout state.
        if(txnDataField.isEnabled()) {
            setButtonEnabledState(confirmButton,false);
            txnDataField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setButtonEnabledState(confirmButton, s.length() >= 4);
                }
            });
        }
        // The flag is set before onBackPressed, so code that runs during or after the back
        // navigation can read it. onCreateView resets it.
        forgetPasscodeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinEntryFragment.forgetPasscodeClicked = true;
                getActivity().onBackPressed();
            }
        });
        // With OTP disabled the link is hidden and gets no listener at all.
        if (!PinEntryFragment.isOtpAuthEnabled()) {
            switchSmsOtpLink.setVisibility(View.GONE);
        } else {
            switchSmsOtpLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinEntryFragment.smsOtpSwitched = true;
                    getActivity().onBackPressed();
                }
            });
        }

        // Copying the current attributes first keeps every other window setting unchanged. Only
        // the FLAG_FULLSCREEN bit is cleared before the attributes are written back.
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        attrs.copyFrom(getActivity().getWindow().getAttributes());
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);

        return view;
    }
}
