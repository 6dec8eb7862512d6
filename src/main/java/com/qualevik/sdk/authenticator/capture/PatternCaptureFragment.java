/*
 * Pattern-based capture screen. onCreateView creates a PatternCollect view, builds a PatternConfig
 * from the extra bundle and applies it. onAuthStart then starts collection in AUTHENTICATE mode,
 * passing this fragment as both the PatternCallback and the result listener. verifyPattern checks
 * an entered pattern against SecureStorage for the current user, first as a plain stored string
 * and then as a salted scrypt record. onPatternResult turns the outcome into a message, a
 * completed capture that also clears an AttemptStore entry, or a recorded failed attempt, using
 * the current Delay. onCreateView must run before onAuthStart, because patternCollect is created
 * there.
 */
package com.qualevik.sdk.authenticator.capture;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.authenticator.pattern.PatternCallback;
import com.qualevik.sdk.authenticator.pattern.PatternCollect;
import com.qualevik.sdk.authenticator.pattern.PatternConfig;
import com.qualevik.sdk.authenticator.storage.SecureStorage;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.lambdaworks.crypto.SCrypt;

import java.util.Arrays;

/**
 * The built in Pattern Capture fragment.
 *
 */
public class PatternCaptureFragment extends CaptureFragment implements PatternCallback, PatternCollect.PatternCollectListener {

    /**
     * Null until onCreateView runs; onAuthStart and getPatternCollect rely on the view having been
     * created first.
     */
    private PatternCollect patternCollect;
    /**
     * Starts as a default config and is replaced in onCreateView by one built from the extra
     * bundle; that instance is both applied to patternCollect and passed to start.
     */
    private PatternConfig pc = new PatternConfig();
    /**
     * Passed to completeCapture and recordFailedAttempt; starts as DEFAULT and changes only
     * through setDelay.
     */
    private Delay delay = Delay.DEFAULT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before the layout is inflated so that createPatternView can add it to the panel.
        patternCollect = new PatternCollect(getContext(), null);

        Bundle extra = getExtraBundle();
        pc = new PatternConfig(extra);

        ViewGroup view = createPatternView(inflater, container, savedInstanceState);
        // Parameters are applied after the view has been built and patternCollect added to its
        // panel.
        patternCollect.setParameters(pc);
        return view;
    }

    @Override
    protected void onRetry(int retries, boolean screenVisible) {
        if (screenVisible) displayMessage(R.string.pattern_verify_warning, false);
    }

    @Override
    protected String getAttemptKey() {
        char[] chars = new char[25];
        chars[7] = (char) (0xffffe5d1 ^ 0xffffe590);
        chars[0] = (char) (chars[7] ^ 0x11);
        chars[22] = (char) (chars[7] ^ 0x35);
        chars[24] = (char) (chars[0] ^ 0x22);
        chars[3] = (char) (chars[22] ^ 0x32);
        chars[11] = (char) (chars[3] ^ 0x16);
        chars[14] = (char) (chars[7] ^ 0x35);
        chars[12] = (char) (chars[11] ^ 0x31);
        chars[9] = (char) (chars[12] ^ 0x2f);
        chars[6] = (char) (chars[9] ^ 0xa);
        chars[4] = (char) (chars[22] ^ 0x27);
        chars[5] = (char) (chars[0] ^ 0xf);
        chars[10] = (char) (chars[12] ^ 0x3e);
        chars[20] = (char) (chars[4] ^ 0x26);
        chars[21] = (char) (chars[22] ^ 0x1a);
        chars[16] = (char) (chars[12] ^ 0x13);
        chars[17] = (char) (chars[22] ^ 0x1a);
        chars[18] = (char) (chars[16] ^ 0x31);
        chars[2] = (char) (chars[21] ^ 0x2b);
        chars[8] = (char) (chars[7] ^ 0xe);
        chars[23] = (char) (chars[12] ^ 4);
        chars[15] = (char) (chars[7] ^ 0x24);
        chars[13] = (char) (chars[21] ^ 0x1a);
        chars[1] = (char) (chars[0] ^ 2);
        chars[19] = (char) (chars[8] ^ 0x20);
        return new String(chars).intern();
    }

    @Override
    protected void onAuthStart() {
        // Only results in AUTHENTICATE mode are acted on by onPatternResult, so this start call is
        // the one that drives that path.
        patternCollect.start(PatternCollect.Mode.AUTHENTICATE, this, pc, this);
    }

    @Override
    public void onPatternSubmitted(String pattern) {
        char[] chars = new char[51];
        chars[26] = (char) (0x1583 ^ 0x15f1);
        chars[2] = (char) (chars[26] ^ 0x1b);
        chars[27] = (char) (chars[26] ^ 0x17);
        chars[31] = (char) (chars[26] ^ 7);
        chars[48] = (char) (chars[26] ^ 0x1b);
        chars[39] = (char) (chars[27] ^ 0x11);
        chars[20] = (char) (chars[39] ^ 0x16);
        chars[8] = (char) (chars[31] ^ 1);
        chars[40] = (char) (chars[26] ^ 0x1a);
        chars[29] = (char) (chars[26] ^ 0x52);
        chars[24] = (char) (chars[27] ^ 0x11);
        chars[43] = (char) (chars[20] ^ 0x16);
        chars[49] = (char) (chars[27] ^ 0xa);
        chars[28] = (char) (chars[8] ^ 0x10);
        chars[41] = (char) (chars[31] ^ 0x10);
        chars[5] = (char) (chars[8] ^ 4);
        chars[30] = (char) (chars[8] ^ 0x10);
        chars[45] = (char) (chars[27] ^ 6);
        chars[18] = (char) (chars[28] ^ 0x10);
        chars[13] = (char) (chars[2] ^ 0xa);
        chars[36] = (char) (chars[43] ^ 0x54);
        chars[12] = (char) (chars[30] ^ 0x44);
        chars[17] = (char) (chars[18] ^ 0x1b);
        chars[50] = (char) (chars[41] ^ 0xb);
        chars[46] = (char) (chars[26] ^ 0x13);
        chars[10] = (char) (chars[36] ^ 0x52);
        chars[22] = (char) (chars[17] ^ 0x4f);
        chars[11] = (char) (chars[17] ^ 1);
        chars[32] = (char) (chars[8] ^ 6);
        chars[19] = (char) (chars[20] ^ 0x42);
        chars[0] = (char) (chars[10] ^ 0x26);
        chars[44] = (char) (chars[40] ^ 1);
        chars[38] = (char) (chars[32] ^ 7);
        chars[33] = (char) (chars[26] ^ 0x1b);
        chars[21] = (char) (chars[8] ^ 0x11);
        chars[35] = (char) (chars[11] ^ 9);
        chars[15] = (char) (chars[40] ^ 6);
        chars[34] = (char) (chars[36] ^ 0x4e);
        chars[42] = (char) (chars[18] ^ 0x1a);
        chars[16] = (char) (chars[30] ^ 0xa);
        chars[3] = (char) (chars[19] ^ 0x53);
        chars[37] = (char) (chars[49] ^ 0xe);
        chars[23] = (char) (chars[12] ^ 0x53);
        chars[6] = (char) (chars[50] ^ 0xf);
        chars[4] = (char) (chars[42] ^ 0x4e);
        chars[7] = (char) (chars[15] ^ 0x1a);
        chars[47] = (char) (chars[7] ^ 0);
        chars[1] = (char) (chars[8] ^ 0x1c);
        chars[25] = (char) (chars[12] ^ 0x4f);
        chars[14] = (char) (chars[28] ^ 5);
        chars[9] = (char) (chars[10] ^ 0x17);
        throw new RuntimeException(new String(chars).intern());
    }

    /**
     * Creates the pattern view.
     *
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the bundle
     * @return the view
     */
    protected ViewGroup createPatternView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // Inflated without attaching to container; if the layout has no panel with id layout,
        // patternCollect is simply not added and the view is still returned.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.daon_authenticate_pattern, container, false);
        ViewGroup patternPanel = view.findViewById(R.id.layout);
        if (patternPanel != null) {
            patternPanel.addView(patternCollect);
        }
        return view;
    }

    /**
     * Gets the delay.
     *
     * @return the delay
     */
    public Delay getDelay() {
        return this.delay;
    }

    /**
     * Gets the pattern parameters.
     *
     * @return the pattern parameters
     */
    protected PatternConfig getPatternParams() {
        return pc;
    }

    /**
     * Verify pattern.
     *
     * @param pattern the pattern
     * @return true, if successful
     */
    @Override
    public boolean verifyPattern(String pattern) {
        // Delegates to matchesStoredPattern, where any exception becomes false plus an on-screen
        // message instead of propagating.
        return matchesStoredPattern(pattern);
    }

    /**
     * Runs two checks against the storage for getUserId: an exact string comparison with a plain
     * stored value, then a scrypt comparison with a stored Base64 record. A null pattern fails the
     * equals check, and if a record exists it throws in getBytes, which the catch turns into
     * false.
     */
    private boolean matchesStoredPattern(String pattern) {
        try {
            SecureStorage storage = SecureStorageProvider.getStorageFor(getContext(), getUserId());
            // The lookup key is built character by character with XOR at runtime before the
            // getString call.
            char[] chars = new char[12];
            chars[8] = (char) (0x4bcf ^ (53 - 113417925 ^ 0x86602acb));
            chars[11] = (char) (chars[8] ^ 26);
            chars[9] = (char) (chars[8] ^ 17);
            chars[3] = (char) (chars[9] ^ 11);
            chars[4] = (char) (chars[11] ^ 64);
            chars[5] = (char) (chars[8] ^ 4);
            chars[2] = (char) (chars[9] ^ 10);
            chars[10] = (char) (chars[8] ^ 6);
            chars[6] = (char) (chars[4] ^ 79);
            chars[7] = (char) (chars[4] ^ 90);
            chars[1] = (char) (chars[2] ^ 14);
            chars[0] = (char) (chars[8] ^ 16);
            String storedPattern = storage.getString(new String(chars).intern());

            // An exact match with the plain value returns at once without any scrypt work; a null
            // stored value or any difference falls through to the record check.
            if (storedPattern != null && storedPattern.equals(pattern)) {
                return true;
            } else {
                // Fall back to the scrypt-hashed pattern
                SecureStorage recordStorage = SecureStorageProvider.getStorageFor(getContext(), getUserId());
                char[] chars1 = new char[13];
                chars1[5] = (char) (0x542a ^ (2058436639 - 1412688859 + 22));
                chars1[10] = (char) (chars1[5] ^ 2);
                chars1[3] = (char) (chars1[5] ^ 30);
                chars1[1] = (char) (chars1[3] ^ 15);
                chars1[9] = (char) (chars1[3] ^ 11);
                chars1[11] = (char) (chars1[1] ^ 15);
                chars1[0] = (char) (chars1[9] ^ 1);
                chars1[4] = (char) (chars1[11] ^ 64);
                chars1[12] = (char) (chars1[0] ^ 86);
                chars1[8] = (char) (chars1[4] ^ 90);
                chars1[2] = (char) (chars1[1] ^ 14);
                chars1[7] = (char) (chars1[11] ^ 26);
                chars1[6] = (char) (chars1[11] ^ 15);
                String record = recordStorage.getString(new String(chars1).intern());

                if (record != null) {
                    // The decoded record must hold at least 96 bytes, with bytes 0 to 63 as the
                    // salt and 64 to 95 as the 32-byte hash. A shorter record makes arraycopy
                    // throw, which the catch reports, and bytes beyond 96 are ignored.
                    byte[] dat = Base64.decode(record, Base64.DEFAULT);
                    byte[] salt = new byte[64];
                    byte[] scrypted = new byte[32];
                    System.arraycopy(dat, 0, salt, 0, 64);
                    System.arraycopy(dat, 64, scrypted, 0, 32);
                    // Re-derives a 32-byte hash from the stored salt with N=64, r=4, p=1; these
                    // must equal the values used when the record was written, or no pattern can
                    // match. getBytes uses the default charset.
                    byte[] scryptedPattern = SCrypt.scrypt(pattern.getBytes(), salt, 64, 4, 1, 32);

                    // Both arrays are 32 bytes, so Arrays.equals reduces to a byte-by-byte
                    // comparison.
                    return Arrays.equals(scrypted, scryptedPattern);
                } else
                    return false;
            }
        } catch (Exception e) {
            // The exception's localized message fills the format slot; if it is null,
            // String.format renders the text null.
            displayMessage(String.format(getResources().getString(
                    R.string.pattern_validate_exception), e
                    .getLocalizedMessage()), false);

            return false;
        }
    }

    /**
     * Gets the pattern collect view.
     *
     * @return the pattern collect view
     */
    protected PatternCollect getPatternCollect() {
        return patternCollect;
    }

    @Override
    public void onPatternResult(PatternCollect.PatternCollectResult pr) {
        // Results from any other mode are ignored entirely.
        if (pr.getMode() == PatternCollect.Mode.AUTHENTICATE) {
            switch (pr.getStatus()) {
                // Cancellation only shows a message; it neither completes the capture nor records
                // a failure.
                case CANCELLED:
                    displayMessage(R.string.pattern_verify_user_cancelled, false);
                    break;
                case VERIFIED:
                    // On success, an AttemptStore entry under a runtime-built key is removed
                    // before completeCapture receives the success and failure message ids and the
                    // current delay.
                    char[] keyChars = new char[25];
                    keyChars[17] = (char) (0xffffb916 ^ 0xffffb978);
                    keyChars[13] = (char) (keyChars[17] ^ 0x1a);
                    keyChars[20] = (char) (keyChars[13] ^ 1);
                    keyChars[4] = (char) (keyChars[20] ^ 0x26);
                    keyChars[22] = (char) (keyChars[17] ^ 0x1a);
                    keyChars[1] = (char) (keyChars[17] ^ 0x3c);
                    keyChars[8] = (char) (keyChars[1] ^ 0x1d);
                    keyChars[12] = (char) (keyChars[22] ^ 0x15);
                    keyChars[0] = (char) (keyChars[4] ^ 3);
                    keyChars[15] = (char) (keyChars[13] ^ 0x11);
                    keyChars[7] = (char) (keyChars[4] ^ 0x12);
                    keyChars[18] = (char) (keyChars[8] ^ 0xc);
                    keyChars[6] = (char) (keyChars[18] ^ 7);
                    keyChars[5] = (char) (keyChars[1] ^ 0xd);
                    keyChars[3] = (char) (keyChars[0] ^ 0x16);
                    keyChars[19] = (char) (keyChars[20] ^ 0x1a);
                    keyChars[2] = (char) (keyChars[1] ^ 0x17);
                    keyChars[10] = (char) (keyChars[20] ^ 0x2a);
                    keyChars[14] = (char) (keyChars[13] ^ 0);
                    keyChars[16] = (char) (keyChars[7] ^ 0x33);
                    keyChars[24] = (char) (keyChars[7] ^ 0x33);
                    keyChars[9] = (char) (keyChars[0] ^ 0x1e);
                    keyChars[21] = (char) (keyChars[3] ^ 0x28);
                    keyChars[23] = (char) (keyChars[3] ^ 0x23);
                    keyChars[11] = (char) (keyChars[17] ^ 0x3e);
                    AttemptStore.removeValue(getContext(), new String(keyChars).intern());
                    completeCapture(R.string.pattern_verify_complete, R.string.pattern_verify_failed,
                            getDelay());
                    break;
                case NOT_VERIFIED:
                    // A failure shows the message, then records the attempt with a bundle holding
                    // the status ordinal under a runtime-built key. Because ordinal follows the
                    // enum's declaration order, reordering the status constants changes the value
                    // stored.
                    displayMessage(R.string.pattern_verify_failed,false);
                    final Bundle extra = new Bundle();
                    char[] chars = new char[9];
                    chars[5] = (char) (0xffffa986 ^ 0xffffa9c5);
                    chars[8] = (char) (chars[5] ^ 38);
                    chars[2] = (char) (chars[5] ^ 49);
                    chars[1] = (char) (chars[8] ^ 23);
                    chars[0] = (char) (chars[5] ^ 38);
                    chars[4] = (char) (chars[8] ^ 23);
                    chars[7] = (char) (chars[8] ^ 1);
                    chars[3] = (char) (chars[1] ^ 29);
                    chars[6] = (char) (chars[8] ^ 10);
                    extra.putInt(new String(chars).intern(), pr.getStatus().ordinal());
                    recordFailedAttempt(extra, getDelay());
                    break;
                // Any other status does nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Sets the delay.
     *
     * @param delay the new delay
     */
    public void setDelay(Delay delay) {
        // Affects only later completeCapture and recordFailedAttempt calls; the value is stored as
        // given, including null.
        this.delay = delay;
    }

}
