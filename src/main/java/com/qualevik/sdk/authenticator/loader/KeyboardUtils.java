/*
 * Shows, hides or toggles the soft keyboard through the activity's InputMethodManager. Each method
 * rebuilds the system service name with its own XOR chain before the lookup, and a null activity
 * makes each method do nothing.
 */
package com.qualevik.sdk.authenticator.loader;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Used to manage toggling of the keyboard on the user interface
 */
public class KeyboardUtils {

	/**
	 * Hide the keyboard
	 * @param activity the Activity hosting the input field
	 * @param focus the input field
	 */
	public static void hideKeyboard(Activity activity, EditText focus) {
		// Only activity is null-checked; a null focus throws when its window token is read.
		if (activity != null) {
			// Each character is XORed from one set earlier, starting at index 4, so the order
			// matters; the cast after the lookup relies on this name resolving to the input method
			// service.
			char[] serviceChars = new char[12];
			serviceChars[4] = (char)(0x2e27 ^ 0x2e53);
			serviceChars[3] = (char)(serviceChars[4] ^ 0x0001);
			serviceChars[5] = (char)(serviceChars[3] ^ 0x002a);
			serviceChars[11] = (char)(serviceChars[3] ^ 0x0011);
			serviceChars[7] = (char)(serviceChars[4] ^ 0x0011);
			serviceChars[6] = (char)(serviceChars[7] ^ 0x0008);
			serviceChars[8] = (char)(serviceChars[4] ^ 0x0000);
			serviceChars[0] = (char)(serviceChars[5] ^ 0x0036);
			serviceChars[2] = (char)(serviceChars[7] ^ 0x0015);
			serviceChars[9] = (char)(serviceChars[7] ^ 0x000d);
			serviceChars[1] = (char)(serviceChars[7] ^ 0x000b);
			serviceChars[10] = (char)(serviceChars[2] ^ 0x001f);
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
			// Flags 0 place no restriction on hiding, so the keyboard is hidden however it was
			// shown, provided the token is that of the window holding input.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * Show the keyboard
	 * @param activity the Activity hosting the input field
	 * @param focus the input field
	 */
	public static void showKeyboard(Activity activity, EditText focus) {
		// The same null handling as hideKeyboard applies: a null focus reaches showSoftInput
		// unchecked.
		if (activity != null) {
			char[] serviceChars = new char[12];
			serviceChars[4] = (char)(0xfffffaa2 ^ 0xfffffad6);
			serviceChars[11] = (char)(serviceChars[4] ^ 0x0010);
			serviceChars[9] = (char)(serviceChars[11] ^ 0x000c);
			serviceChars[2] = (char)(serviceChars[4] ^ 0x0004);
			serviceChars[7] = (char)(serviceChars[4] ^ 0x0011);
			serviceChars[1] = (char)(serviceChars[2] ^ 0x001e);
			serviceChars[6] = (char)(serviceChars[2] ^ 0x001d);
			serviceChars[10] = (char)(serviceChars[7] ^ 0x000a);
			serviceChars[0] = (char)(serviceChars[10] ^ 0x0006);
			serviceChars[5] = (char)(serviceChars[9] ^ 0x0037);
			serviceChars[8] = (char)(serviceChars[0] ^ 0x001d);
			serviceChars[3] = (char)(serviceChars[11] ^ 0x0011);
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
			// SHOW_IMPLICIT marks the request as not made explicitly by the user, so the input
			// method may decline it; focus should already have input focus.
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
	}

    /**
     * Toggles the keyboard state (hides if visible, shows if hidden)
     * @param activity the Activity hosting the input field
     */
    public static void toggleKeyboard(Activity activity) {
        // No view is needed here; the service name chain is seeded at index 7 instead of index 4.
        if (activity != null) {
            char[] serviceChars = new char[12];
            serviceChars[7] = (char)(0x5050 ^ 0x5035);
            serviceChars[3] = (char)(serviceChars[7] ^ 0x0010);
            serviceChars[9] = (char)(serviceChars[3] ^ 0x001d);
            serviceChars[10] = (char)(serviceChars[9] ^ 0x0007);
            serviceChars[4] = (char)(serviceChars[9] ^ 0x001c);
            serviceChars[2] = (char)(serviceChars[3] ^ 0x0005);
            serviceChars[11] = (char)(serviceChars[7] ^ 0x0001);
            serviceChars[5] = (char)(serviceChars[2] ^ 0x002f);
            serviceChars[0] = (char)(serviceChars[7] ^ 0x000c);
            serviceChars[8] = (char)(serviceChars[2] ^ 0x0004);
            serviceChars[1] = (char)(serviceChars[4] ^ 0x001a);
            serviceChars[6] = (char)(serviceChars[9] ^ 0x0005);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
            // SHOW_FORCED keeps the keyboard open once shown until something hides it explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
