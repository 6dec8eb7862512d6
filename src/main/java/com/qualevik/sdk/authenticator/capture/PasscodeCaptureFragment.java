/*
 * Builds the passcode entry screen on top of PasscodeFragment. inflateView inflates the layout,
 * makes the Enter key call submitPasscode, and hands the input field to the holder through
 * bindInput. submitPasscode disables the field while handleVerify runs. On an empty, mismatched or
 * failed result it shows a failure message and re-enables an emptied field. The lifecycle
 * callbacks onAuthStart, onVisibilityChanged, showRemainingAttempts and onRetry manage focus, the
 * soft keyboard and warnings. passcodeInput is null until inflateView succeeds, and every method
 * that touches it checks for null first.
 */
package com.qualevik.sdk.authenticator.capture;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.loader.KeyboardUtils;

public class PasscodeCaptureFragment extends PasscodeFragment {

    /**
     * Assigned only in inflateView; stays null if inflation returns null, which is why later
     * callbacks test it before use.
     */
    private EditText passcodeInput;

    @Override
    protected ViewGroup inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup passcodeView = (ViewGroup) inflater.inflate(R.layout.daon_authenticate_passcode, container, false);
        if (passcodeView != null) {
            passcodeInput = passcodeView.findViewById(R.id.pin);
            // Only the key-up of Enter submits, so one press triggers one verification; returning
            // false in every case lets the EditText still handle the key itself.
            passcodeInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        submitPasscode();
                    }
                    return false;
                }
            });
            // The holder receives the field before the view is returned, so it is attached before
            // any key can be pressed.
            getHolder().bindInput(passcodeInput);
        }
        return passcodeView;
    }

    /**
     * Undoes the disable done by submitPasscode and empties the text so a fresh entry can begin.
     */
    protected void clearPasscode() {
        if (passcodeInput != null) {
            passcodeInput.setEnabled(true);
            passcodeInput.setText(new String(new char[]{}).intern());
        }
    }

    protected void submitPasscode() {
        if (passcodeInput != null) {
            // Disabling first blocks further edits and Enter presses while handleVerify runs; on
            // any non-failure result the field stays disabled until clearPasscode or
            // showRemainingAttempts re-enables it.
            passcodeInput.setEnabled(false);
            String enteredPasscode = passcodeInput.getText().toString();
            MatchResult result = handleVerify(enteredPasscode);
            boolean failVerify = false;
            switch (result) {
                // An empty entry shows its own notice and also goes through the shared failure
                // handling below, so both messages are requested in turn.
                case EMPTY_PASSCODE:
                    displayMessage(getString(R.string.passcode_empty), false);
                    failVerify = true;
                    break;
                case NO_MATCH:
                    failVerify = true;
                    break;
                case MATCH_FAILED:
                    failVerify = true;
                    break;
                // Any other MatchResult value leaves the field disabled and shows nothing here.
                default:
                    break;
            }
            if (failVerify) {
                displayMessage(R.string.passcode_verify_failed, false);
                clearPasscode();
            }
        }
    }

    @Override
    protected void onRetry(int retries, boolean screenVisible) {
        // The warning appears only while the screen is visible; the retries count is not used.
        if (screenVisible) displayMessage(R.string.passcode_verify_warning, false);
    }

    @Override
    protected void showRemainingAttempts(int retries, String retryUntil) {
        // After the base class reports the remaining attempts, the field is re-enabled, emptied
        // and focused for another try.
        super.showRemainingAttempts(retries, retryUntil);
        if (passcodeInput != null) {
            passcodeInput.setEnabled(true);
            passcodeInput.setText(new String(new char[]{}).intern());
            passcodeInput.requestFocus();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean screenVisible) {
        // The keyboard is only hidden here, when the screen becomes invisible; showing it is left
        // to onAuthStart.
        if (passcodeInput != null && !screenVisible) {
            KeyboardUtils.hideKeyboard(getActivity(), passcodeInput);
        }
    }

    @Override
    public void onAuthStart() {
        if (passcodeInput != null) {
            passcodeInput.requestFocus();

            // Outside integrated mode the keyboard appears 100 ms later through a Handler on the
            // calling thread's Looper; in integrated mode it is shown at once.
            if (!isIntegratedMode()) {
                // Show the keyboard after a short delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(getActivity(), passcodeInput);
                    }
                }, 100);
            } else {
                KeyboardUtils.showKeyboard(getActivity(), passcodeInput);
            }
        }
    }
}
