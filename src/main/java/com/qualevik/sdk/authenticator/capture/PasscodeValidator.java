/*
 * Holds the rules for a passcode entry: a minimum and maximum length read from the fragment's
 * extras (4 and 8 when absent), and a list of refused passcodes. The constructor reads all of
 * these once. The list comes from an extra and is copied into per-user secure storage, or it is
 * loaded from that storage when the extra is empty. bindInput then limits each field to the
 * maximum length and picks numeric or text input. findResult checks a typed value and returns a
 * result carrying an error message, or null when the value is accepted.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.qualevik.sdk.authenticator.loader.TokenUtils;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

public class PasscodeValidator extends BaseCaptureHolder {

    /**
     * Fallback used only while the constructor runs, so changing it afterwards does not alter
     * minLength; the same holds for maxLengthDefault.
     */
    public int minLengthDefault = 4;

    public int maxLengthDefault = 8;

    private int minLength;

    private int maxLength;

    /**
     * Set in the constructor from the extra or from secure storage, and passed as the first
     * argument to TokenUtils.containsToken in findResult.
     */
    private String storedPasscode;

    private String savedValue;

    public String lookupKey;

    public String emptyValue = "";

    public PasscodeValidator(CaptureFragment fragment) {
        super(fragment);
        // The lookup key is assembled character by character at run time and also serves as the
        // default for savedValue below.
        char[] lookupChars = new char[7];
        lookupChars[3] = (char) (0x747d ^ 0x7438);
        lookupChars[1] = (char) (lookupChars[3] ^ 0x10);
        lookupChars[5] = (char) (lookupChars[3] ^ 0xc);
        lookupChars[6] = (char) (lookupChars[5] ^ 0xa);
        lookupChars[4] = (char) (lookupChars[6] ^ 0x11);
        lookupChars[0] = (char) (lookupChars[5] ^ 7);
        lookupChars[2] = (char) (lookupChars[4] ^ 0x1f);
        lookupKey = new String(lookupChars).intern();
        // The extra key names come from helper methods whose output depends only on the integer
        // argument. The arithmetic in each call fixes that argument, so changing it changes the
        // key that is looked up.
        minLength = getFragment().getIntExtra(new String(minLengthKeyChars(351202481 - -1247584167 - 27)).intern(),
                minLengthDefault);
        maxLength = getFragment().getIntExtra(new String(maxLengthKeyChars(1055187981 - -682984932 + 9)).intern(),
                maxLengthDefault);
        char[] typeChars = new char[4];
        typeChars[0] = (char) (0xfffff01f ^ 0xfffff06b);
        typeChars[3] = (char) (typeChars[0] ^ 0x11);
        typeChars[1] = (char) (typeChars[0] ^ 0xd);
        typeChars[2] = (char) (typeChars[3] ^ 0x15);
        // savedValue is what bindInput compares to decide whether fields take text instead of
        // digits.
        savedValue = getFragment().getStringExtra(new String(typeChars).intern(), lookupKey);
        // The supplied passcode is written to secure storage, or read back from it when none is supplied
        try {
            storedPasscode = getFragment().getStringExtra(weakPasscodesKey(), emptyValue);
            // An empty extra means nothing was supplied, so the list is loaded from storage.
            // Otherwise the supplied list overwrites the stored one under the same key, so a later
            // validator for the same user finds it without the extra.
            int valueLength = storedPasscode.length();
            String key = new String(storageKeyChars(673112357 - -176522671 - 47)).intern();
            if (valueLength == 0) {
                storedPasscode = SecureStorageProvider.getStorageFor(getFragment().getContext(), getFragment().getUserId()).getString(key);
            } else {
                SecureStorageProvider.getStorageFor(getFragment().getContext(), getFragment().getUserId()).putString(key, storedPasscode);
            }
        } catch (Exception e) {
            // A storage failure is logged and not rethrown, so construction still succeeds and
            // storedPasscode keeps whatever the extra gave.
            Log.e("PasscodeValidator", "Secure storage for the passcode list could not be accessed", e);

        }
    }

    /** The extra key under which the caller supplies the list of passcodes refused as too weak. */
    static String weakPasscodesKey() {
        char[] passcodeChars = new char[9];
        passcodeChars[8] = (char) (0x18c2 ^ 0x18b1);
        passcodeChars[4] = (char) (passcodeChars[8] ^ 0x10);
        passcodeChars[1] = (char) (passcodeChars[4] ^ 6);
        passcodeChars[3] = (char) (passcodeChars[1] ^ 0xe);
        passcodeChars[2] = (char) (passcodeChars[8] ^ 0x12);
        passcodeChars[0] = (char) (passcodeChars[3] ^ 0x1c);
        passcodeChars[5] = (char) (passcodeChars[0] ^ 0x18);
        passcodeChars[6] = (char) (passcodeChars[5] ^ 0xb);
        passcodeChars[7] = (char) (passcodeChars[6] ^ 1);
        return new String(passcodeChars).intern();
    }

    /**
     * One character is mixed with base and every other one is an XOR of an earlier one, so the
     * array depends only on base; the two helpers below work the same way.
     */
    private static char[] storageKeyChars(int base) {
        char[] cs = new char[10];
        cs[6] = (char) (0x66ca ^ base);
        cs[5] = (char) (cs[6] ^ 0xc);
        cs[2] = (char) (cs[6] ^ 0xe);
        cs[9] = (char) (cs[6] ^ 0x1c);
        cs[4] = (char) (cs[9] ^ 0x5d);
        cs[8] = (char) (cs[4] ^ 0x4b);
        cs[3] = (char) (cs[5] ^ 8);
        cs[7] = (char) (cs[3] ^ 0xf);
        cs[1] = (char) (cs[2] ^ 4);
        cs[0] = (char) (cs[7] ^ 0x13);
        return cs;
    }

    private static char[] maxLengthKeyChars(int base) {
        char[] cs = new char[10];
        cs[1] = (char) (0x699f ^ base);
        cs[6] = (char) (cs[1] ^ 0x4b);
        cs[2] = (char) (cs[1] ^ 0xb);
        cs[0] = (char) (cs[6] ^ 0x42);
        cs[3] = (char) (cs[0] ^ 0xb);
        cs[8] = (char) (cs[2] ^ 0xf);
        cs[9] = (char) (cs[2] ^ 0x16);
        cs[7] = (char) (cs[1] ^ 8);
        cs[4] = (char) (cs[7] ^ 0x19);
        cs[5] = (char) (cs[9] ^ 0x10);
        return cs;
    }

    private static char[] minLengthKeyChars(int base) {
        char[] cs = new char[10];
        cs[3] = (char) (0xffff8c5a ^ base);
        cs[5] = (char) (cs[3] ^ 0xf);
        cs[1] = (char) (cs[3] ^ 2);
        cs[0] = (char) (cs[5] ^ 4);
        cs[6] = (char) (cs[0] ^ 0x42);
        cs[7] = (char) (cs[5] ^ 5);
        cs[9] = (char) (cs[0] ^ 2);
        cs[8] = (char) (cs[1] ^ 0xc);
        cs[4] = (char) (cs[9] ^ 0x1a);
        cs[2] = (char) (cs[5] ^ 6);
        return cs;
    }

    @Override
    public CaptureInputBinder.CaptureResult findResult(String value) {
        CaptureInputBinder.CaptureResult result = null;
        // Checks run in this order and the first failure wins: empty, shorter than minLength, then
        // found in the refused list. With minLength 4, an empty value gives the empty message and
        // 123 gives the too-short message. Length above maxLength is not checked here; the
        // LengthFilter from bindInput limits typed input instead.
        if (value.length() == 0) {
            result = new CaptureInputBinder.CaptureResult();
            result.setValue(getFragment().getString(R.string.passcode_empty));
        } else if (value.length() < minLength) {
            result = new CaptureInputBinder.CaptureResult();
            result.setValue(getFragment().getString(R.string.passcode_too_short));
        } else if (TokenUtils.containsToken(storedPasscode, value)) {
            result = new CaptureInputBinder.CaptureResult();
            result.setValue(getFragment().getString(R.string.passcode_too_weak));
        }
        return result;
    }

    @Override
    public void bindInput(EditText field) {
        // Numeric input
        field.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already on the field. The field's input type is 2,
        // which is TYPE_CLASS_NUMBER.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // A fixed string is built and compared with savedValue. Only on equality is the field
        // switched from digits to text without suggestions, and the length filter set above stays
        // in place either way.
        char[] checkChars = new char[12];
        checkChars[3] = (char) (0x7b93 ^ 0x7bdb);
        checkChars[4] = (char) (checkChars[3] ^ 9);
        checkChars[11] = (char) (checkChars[4] ^ 2);
        checkChars[7] = (char) (checkChars[11] ^ 0xe);
        checkChars[0] = (char) (checkChars[7] ^ 0xc);
        checkChars[6] = (char) (checkChars[11] ^ 0x16);
        checkChars[5] = (char) (checkChars[0] ^ 0xf);
        checkChars[1] = (char) (checkChars[7] ^ 1);
        checkChars[10] = (char) (checkChars[7] ^ 4);
        checkChars[9] = (char) (checkChars[10] ^ 0x1b);
        checkChars[2] = (char) (checkChars[4] ^ 0x11);
        checkChars[8] = (char) (checkChars[7] ^ 8);
        String checkSet = new String(checkChars).intern();
        if (checkSet.equals(savedValue)) {
            // Text input without suggestions
            field.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
    }

    /**
     * Read-only access to values fixed in the constructor; nothing in this class changes them
     * afterwards.
     */
    public String getSavedValue() {
        return savedValue;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public String getStoredPasscode() {
        return storedPasscode;
    }
}
