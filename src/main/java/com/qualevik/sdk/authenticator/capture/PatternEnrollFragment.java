/*
 * Enrolls a drawn pattern. onCreateView builds a pattern widget configured from the extra bundle,
 * and onAuthStart starts it in enroll mode with this fragment as listener. The widget reports
 * progress through onPatternResult and the final pattern through onPatternSubmitted. A submitted
 * pattern is hashed with scrypt under a fresh random salt, the salt and hash are stored
 * Base64-encoded in the user's secure storage, and capture then completes with the configured
 * delay. onCreateView must run before onAuthStart, because patternView and patternParams are set
 * only there.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevik.sdk.authenticator.pattern.PatternCallback;
import com.qualevik.sdk.authenticator.pattern.PatternCollect;
import com.qualevik.sdk.authenticator.pattern.PatternConfig;
import com.qualevik.sdk.authenticator.storage.SecureStorage;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.lambdaworks.crypto.SCrypt;

import java.security.SecureRandom;

public class PatternEnrollFragment extends CaptureFragment implements PatternCallback, PatternCollect.PatternCollectListener {

    private PatternCollect patternView;

    /**
     * Used as the delay for both completion and failure reports; it stays DEFAULT unless setDelay
     * is called first.
     */
    private Delay delay = Delay.DEFAULT;

    private PatternConfig patternParams;

    /**
     * The stored record is 96 bytes: bytes 0 to 63 hold the salt and bytes 64 to 95 the 32-byte
     * scrypt output. A reader must split it at offset 64 and rerun scrypt with the same cost
     * values N=64, r=4, p=1.
     */
    private void saveEncryptedPattern(String pattern) throws Exception {
        int saltlength = 64;
        byte[] salt = new byte[saltlength];
        SecureRandom random = new SecureRandom();
        // A new salt on every save means enrolling the same pattern twice stores two different
        // records.
        random.nextBytes(salt);
        // getBytes uses the platform default charset, so any later check must encode the pattern
        // the same way to reproduce the hash.
        byte[] data = SCrypt.scrypt(pattern.getBytes(), salt, 64, 4, 1, 32);
        byte[] saltAndPassw = new byte[96];
        System.arraycopy(salt, 0, saltAndPassw, 0, salt.length);
        System.arraycopy(data, 0, saltAndPassw, salt.length, data.length);
        SecureStorage storage = SecureStorageProvider.getStorageFor(getContext(), getUserId());

        // The storage key depends only on the argument given to makeCharsDelta. Changing it
        // changes the key, and records stored under the old key are no longer read.
        String number = new String(makeCharsDelta(1969299368 - 1086425662 + 111)).intern();
        storage.putString(number, Base64.encodeToString(saltAndPassw, Base64.DEFAULT));
    }

    /**
     * Fills 13 characters: one is mixed with base and each of the others is an XOR of an earlier
     * one, so the result depends only on base.
     */
    private char[] makeCharsDelta(int base) {
        char[] target = new char[13];
        target[7] = (char) (0xffff95ad ^ base);
        target[12] = (char) (target[7] ^ 0x46);
        target[8] = (char) (target[7] ^ 0);
        target[10] = (char) (target[7] ^ 6);
        target[1] = (char) (target[12] ^ 0x53);
        target[11] = (char) (target[1] ^ 0xf);
        target[3] = (char) (target[8] ^ 0x1a);
        target[9] = (char) (target[1] ^ 4);
        target[0] = (char) (target[9] ^ 1);
        target[2] = (char) (target[1] ^ 0xe);
        target[5] = (char) (target[9] ^ 0x15);
        target[6] = (char) (target[5] ^ 0x11);
        target[4] = (char) (target[1] ^ 0x4f);
        return target;
    }

    @Override
    public void onAuthStart() {
        patternView.start(PatternCollect.Mode.ENROLL, getPatternCallback(), patternParams, this);
    }

    @Override
    public void onPatternSubmitted(String pattern) {
        try {
            saveEncryptedPattern(pattern);
            // The record is written before the capture is completed, so completion happens only
            // after a successful save. An exception from hashing or storage skips it and goes to
            // the handler below.
            completeCaptureAndReset(R.string.pattern_enroll_complete, R.string.pattern_enroll_failed, getDelay());
        } catch (Exception e) {
            displayMessage(R.string.pattern_enroll_failed, false);
            // On failure, code 2002 is reported with the exception's message, using the same delay
            // as a success.
            reportFailure(2002, e.getLocalizedMessage(), getDelay());
        }
    }
    /**
     * Creates the pattern view with the passed in inflater.
     *
     * @param inflater  - passed in inflater
     * @param container - container to set the inflated view to
     * @param savedInstanceState - Any saved instance state data
     * @return Container view.
     */
    protected ViewGroup createPatternView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // patternView must already exist here because it is added to the child with the layout id.
        // If the inflated view has no such child, the widget is never attached.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.daon_register_pattern, container, false);
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.layout);
        if (layout != null) {
            layout.addView(patternView);
        }
        return view;
    }

    /**
     * Get the defined delay.
     *
     * @return delay value.
     */
    public Delay getDelay() {
        return this.delay;
    }

    /**
     * Gets the PatternConfig
     *
     * @return PatternConfig object
     */
    protected PatternConfig getPatternParams() {
        return patternParams;
    }

    @Override
    public boolean verifyPattern(String pattern) {
        // Every call ends in a RuntimeException whose message is built from a character array, so
        // no caller can receive a boolean from this method.
        String message;
        char[] tmp = new char[59];
        tmp[57] = (char) (0xffff9aab ^ 0xffff9ac4);
        tmp[42] = (char) (tmp[57] ^ 0xa);
        tmp[6] = (char) (tmp[57] ^ 0x1b);
        tmp[1] = (char) (tmp[42] ^ 0xd);
        tmp[48] = (char) (tmp[1] ^ 0xd);
        tmp[55] = (char) (tmp[57] ^ 0x1b);
        tmp[18] = (char) (tmp[6] ^ 0x54);
        tmp[44] = (char) (tmp[57] ^ 0);
        tmp[41] = (char) (tmp[6] ^ 7);
        tmp[28] = (char) (tmp[6] ^ 0);
        tmp[38] = (char) (tmp[42] ^ 0x45);
        tmp[52] = (char) (tmp[1] ^ 0x1c);
        tmp[30] = (char) (tmp[6] ^ 0x10);
        tmp[26] = (char) (tmp[42] ^ 1);
        tmp[37] = (char) (tmp[52] ^ 0x11);
        tmp[9] = (char) (tmp[30] ^ 0x16);
        tmp[43] = (char) (tmp[57] ^ 0x4f);
        tmp[50] = (char) (tmp[1] ^ 1);
        tmp[2] = (char) (tmp[37] ^ 0);
        tmp[27] = (char) (tmp[37] ^ 4);
        tmp[29] = (char) (tmp[44] ^ 0xa);
        tmp[13] = (char) (tmp[38] ^ 0x41);
        tmp[49] = (char) (tmp[26] ^ 3);
        tmp[3] = (char) (tmp[28] ^ 0x54);
        tmp[45] = (char) (tmp[3] ^ 0x46);
        tmp[11] = (char) (tmp[55] ^ 0x54);
        tmp[54] = (char) (tmp[57] ^ 0xe);
        tmp[8] = (char) (tmp[27] ^ 4);
        tmp[47] = (char) (tmp[54] ^ 0x13);
        tmp[12] = (char) (tmp[26] ^ 7);
        tmp[0] = (char) (tmp[27] ^ 0x35);
        tmp[25] = (char) (tmp[13] ^ 8);
        tmp[5] = (char) (tmp[27] ^ 0);
        tmp[21] = (char) (tmp[8] ^ 0x45);
        tmp[40] = (char) (tmp[38] ^ 0x41);
        tmp[15] = (char) (tmp[47] ^ 0x1c);
        tmp[36] = (char) (tmp[57] ^ 7);
        tmp[34] = (char) (tmp[21] ^ 0);
        tmp[23] = (char) (tmp[8] ^ 4);
        tmp[14] = (char) (tmp[1] ^ 6);
        tmp[17] = (char) (tmp[49] ^ 0x13);
        tmp[19] = (char) (tmp[57] ^ 0xd);
        tmp[33] = (char) (tmp[25] ^ 7);
        tmp[10] = (char) (tmp[49] ^ 9);
        tmp[31] = (char) (tmp[41] ^ 0x53);
        tmp[51] = (char) (tmp[23] ^ 0x12);
        tmp[46] = (char) (tmp[17] ^ 0x54);
        tmp[20] = (char) (tmp[6] ^ 0x11);
        tmp[35] = (char) (tmp[19] ^ 0x16);
        tmp[22] = (char) (tmp[23] ^ 0x17);
        tmp[58] = (char) (tmp[45] ^ 8);
        tmp[4] = (char) (tmp[12] ^ 0x13);
        tmp[24] = (char) (tmp[13] ^ 0xd);
        tmp[16] = (char) (tmp[38] ^ 0x4f);
        tmp[53] = (char) (tmp[55] ^ 6);
        tmp[56] = (char) (tmp[40] ^ 8);
        tmp[39] = (char) (tmp[43] ^ 0x43);
        tmp[7] = (char) (tmp[10] ^ 0x1a);
        tmp[32] = (char) (tmp[57] ^ 6);
        message = new String(tmp).intern();
        throw new RuntimeException(message);
    }

    protected PatternCollect getPatternView() {
        return patternView;
    }

    @Override
    public void onPatternResult(PatternCollect.PatternCollectResult patternCollectResult) {
        // Only enroll-mode results are handled; results reported for any other mode are ignored.
        if (patternCollectResult.getMode() == PatternCollect.Mode.ENROLL) {
            String message = null;
            int resId = 0;
            // A status without a case leaves message null and resId 0, so nothing is displayed.
            switch (patternCollectResult.getStatus()) {
                case ENROLLED:
                    resId = R.string.pattern_enroll_complete;
                    break;
                case FIRST_ENROLLMENT_COMPLETE:
                    resId = R.string.pattern_reentry;
                    break;
                case INVALID_CONFIRMATION_ENROLLMENT:
                    resId = R.string.pattern_reenetry_invalid;
                    break;
                case CANCELLED:
                    resId = R.string.pattern_enroll_user_cancelled;
                    break;
                case INVALID_ENROLMENT_MIN_SIZE:
                    // The limits come from patternParams. For example, with a minimum of 4 dots
                    // the format resource receives the text 4 as its argument.
                    message = String.format(getResources().getString(R.string.pattern_enroll_less_than_min), (new Integer(patternParams.getMinDots()).toString()));
                    break;
                case INVALID_ENROLMENT_MAX_SIZE:
                    message = String.format(getResources().getString(R.string.pattern_enroll_more_than_max), (new Integer(patternParams.getMaxPatternLength()).toString()));
                    break;
                case INVALID_ENROLMENT_WEAK_PATTERN:
                    resId = R.string.pattern_enroll_weak_pattern;
                    break;
                case ERROR:
                    resId = R.string.pattern_enroll_failed;
            }
            if (message != null) {
                displayMessage(message, false);
            } else if (resId != 0) {
                displayMessage(resId, false);
            }
        }
    }

    /**
     * Gets the callback to use for PatternCollect.
     *
     * @return PatternCollectListener object
     */
    public PatternCollect.PatternCollectListener getPatternCallback() {
        // Returning this means the fragment itself receives the widget's results through
        // onPatternResult.
        return this;
    }

    /**
     * Set the delay.
     *
     * @param delay - delay value.
     */
    public void setDelay(Delay delay) {
        this.delay = delay;
    }

    /**
     * Creates the fragment view.
     *
     * @param inflater           - passed in inflater
     * @param container          - container to set inflated view to
     * @param savedInstanceState - Saved state instance if it exists
     * @return - Fragment View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The widget is created first because createPatternView adds it to the inflated layout.
        // The config is built before setParameters, so the widget and onPatternResult use the same
        // limits.
        patternView = new PatternCollect(getContext(), null);

        // Get the extra bundle
        Bundle extra = getExtraBundle();

        // Get the PatternConfig based off of the bundle
        patternParams = new PatternConfig(extra);

        ViewGroup view = createPatternView(inflater, container, savedInstanceState);

        // Set the Parameters
        patternView.setParameters(patternParams);
        patternView.setEnabled(true);

        return view;
    }
}
