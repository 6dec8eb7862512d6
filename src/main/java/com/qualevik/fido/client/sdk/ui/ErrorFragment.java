/*
 * Shows one error message chosen from three bundle arguments: an error code, a free-text message
 * and a count of seconds until unlock. onCreateView reads all three using keys built at run time
 * by the three private builders. It maps known codes to string resources and falls back to the
 * supplied message for any other code.
 */
package com.qualevik.fido.client.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyb.com.R;

/**
 * The {@code ErrorFragment} class is responsible for displaying an error message
 */
public class ErrorFragment extends Fragment {

    /**
     * onCreateView does not reference these constants; it reads its arguments with keys from the
     * char builders below.
     */
    public static final String EXTRA_CODE = "extra.error.code";
    public static final String EXTRA_MESSAGE = "extra.error.message";
    public static final String EXTRA_SECONDS_UNTIL_UNLOCKED = "extra.unlock.time";

    /**
     * Builds the argument key for the time until the authenticator is unlocked.
     */
    private char[] unlockTimeKeyChars(int seed) {
        // chars[11] takes the low 16 bits of 0x45d ^ seed, and each of the other 16 chars is XORed
        // from one already set. The seed at the call site therefore fixes the whole key.
        char[] chars = new char[17];
        chars[11] = (char) (0x45d ^ seed);
        chars[13] = (char) (chars[11] ^ 0x1f);
        chars[9] = (char) (chars[11] ^ 4);
        chars[8] = (char) (chars[9] ^ 3);
        chars[3] = (char) (chars[11] ^ 0x19);
        chars[10] = (char) (chars[13] ^ 0x17);
        chars[12] = (char) (chars[11] ^ 0x45);
        chars[15] = (char) (chars[10] ^ 0xe);
        chars[2] = (char) (chars[8] ^ 0x18);
        chars[14] = (char) (chars[3] ^ 0x1b);
        chars[6] = (char) (chars[8] ^ 0x19);
        chars[4] = (char) (chars[15] ^ 0xc);
        chars[1] = (char) (chars[13] ^ 0xc);
        chars[7] = (char) (chars[1] ^ 0x16);
        chars[5] = (char) (chars[11] ^ 0x45);
        chars[0] = (char) (chars[2] ^ 0x11);
        chars[16] = (char) (chars[11] ^ 0xe);
        return chars;
    }

    /**
     * Builds the argument key for the error code.
     */
    private char[] codeKeyChars(int seed) {
        // Built the same way: 16 chars starting from index 8, so the key depends only on seed.
        char[] chars = new char[16];
        chars[8] = (char) (0xffffea38 ^ seed);
        chars[9] = (char) (chars[8] ^ 0x1d);
        chars[14] = (char) (chars[9] ^ 0xb);
        chars[7] = (char) (chars[14] ^ 0x16);
        chars[3] = (char) (chars[8] ^ 0);
        chars[4] = (char) (chars[14] ^ 5);
        chars[13] = (char) (chars[3] ^ 0x1d);
        chars[0] = (char) (chars[13] ^ 0xa);
        chars[10] = (char) (chars[9] ^ 0x1d);
        chars[2] = (char) (chars[13] ^ 0x1b);
        chars[5] = (char) (chars[8] ^ 0x5c);
        chars[1] = (char) (chars[3] ^ 0xa);
        chars[15] = (char) (chars[4] ^ 4);
        chars[11] = (char) (chars[10] ^ 0x5c);
        chars[12] = (char) (chars[1] ^ 0x1b);
        chars[6] = (char) (chars[7] ^ 0x17);
        return chars;
    }

    /**
     * Builds the argument key for the error message.
     */
    private char[] messageKeyChars(int seed) {
        // Built the same way: 19 chars starting from index 11.
        char[] chars = new char[19];
        chars[11] = (char) (0x3b02 ^ seed);
        chars[13] = (char) (chars[11] ^ 0x4b);
        chars[17] = (char) (chars[11] ^ 0x49);
        chars[7] = (char) (chars[17] ^ 0x15);
        chars[6] = (char) (chars[17] ^ 2);
        chars[4] = (char) (chars[7] ^ 0x13);
        chars[12] = (char) (chars[7] ^ 0x1f);
        chars[5] = (char) (chars[7] ^ 0x5c);
        chars[14] = (char) (chars[6] ^ 0x16);
        chars[10] = (char) (chars[5] ^ 0x5c);
        chars[0] = (char) (chars[7] ^ 0x17);
        chars[9] = (char) (chars[0] ^ 0xa);
        chars[1] = (char) (chars[0] ^ 0x1d);
        chars[16] = (char) (chars[17] ^ 6);
        chars[8] = (char) (chars[9] ^ 0x1d);
        chars[3] = (char) (chars[10] ^ 0);
        chars[15] = (char) (chars[13] ^ 0x16);
        chars[2] = (char) (chars[12] ^ 0x19);
        chars[18] = (char) (chars[15] ^ 0x16);
        return chars;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.error_fragment, container, false);

        TextView errorMessage = (TextView) v.findViewById(R.id.error_message);

        // getArguments() must be non-null. A missing int argument reads as 0 from Bundle.getInt,
        // which falls to the default case. The seed sum wraps within int range.
        int errCode = getArguments().getInt(new String(codeKeyChars(1750171138 - 177443660 - 108)).intern());

        // This is null when absent, and it is shown only for codes outside the three handled ones.
        String errMessage = getArguments().getString(new String(messageKeyChars(899662365 - -1112504558 + 33)).intern());

        // An absent value reads as 0, which selects the permanent-lock message for code 7.
        int secondsUntilUnlocked = getArguments().getInt(new String(unlockTimeKeyChars((0x52262ccc ^ 0x782e2f34) + 62)).intern());

        // Codes 7, 2005 and 2008 get fixed resource strings. Any other code, including 0 from a
        // missing argument, shows errMessage as given.
        switch (errCode) {
            case 7:
                // Authenticator is locked.
                if (secondsUntilUnlocked != 0) {
                    // A nonzero count such as 30 is used as the format argument of the
                    // temporary-lock string.
                    errorMessage.setText(getContext().getString(R.string.error_fragment_authenticator_locked_temp, secondsUntilUnlocked));
                } else {
                    errorMessage.setText(R.string.error_fragment_authenticator_locked_perm);
                }
                break;
            case 2005:
                errorMessage.setText(R.string.error_fragment_authenticator_no_keys);
                break;
            case 2008:
                errorMessage.setText(R.string.error_fragment_ados_authenticator_init_failure);
                break;
            default:
                // The caller's message text is shown unchanged.
                errorMessage.setText(errMessage);
                break;
        }
        return v;
    }
}
