/*
 * Screen with three passcode fields: the current passcode, a new one and its confirmation.
 * Pressing Enter in the confirmation field calls submitPasscodes, which locks all three fields and
 * asks the holder's findResult about the new passcode. It then either starts enrolment with the
 * current and new values, or shows a message and clears only the new pair. The field references
 * stay null until inflateView runs, so each method that touches them returns early or does nothing
 * before then.
 */
package com.qualevik.sdk.authenticator.capture;

import com.qualevik.sdk.authenticator.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.qualevik.sdk.authenticator.loader.KeyboardUtils;

public class VerifyReenrolPasscodeFragment extends PasscodeFragment {
    private EditText verifyPinInput;
    private EditText reenrolPinInput;
    private EditText confirmPinInput;

    /**
     * Re-enables and empties all three fields and moves focus to the current-passcode field; the
     * null check covers calls made before inflateView has bound the fields.
     */
    protected void clearAllPins() {
        if (verifyPinInput == null || reenrolPinInput == null || confirmPinInput == null) {
            return;
        }
        verifyPinInput.setEnabled(true);
        verifyPinInput.setText("".intern());
        reenrolPinInput.setEnabled(true);
        reenrolPinInput.setText("".intern());
        confirmPinInput.setEnabled(true);
        confirmPinInput.setText("".intern());
        verifyPinInput.requestFocus();
    }

    /**
     * Resets only the new and confirmation fields, keeping the typed current passcode, and focuses
     * the new field so the user retypes just that pair.
     */
    protected void clearReenrolPins() {
        if (reenrolPinInput == null || confirmPinInput == null) {
            return;
        }

        reenrolPinInput.setEnabled(true);
        reenrolPinInput.setText("".intern());
        confirmPinInput.setEnabled(true);
        confirmPinInput.setText("".intern());
        reenrolPinInput.requestFocus();
    }

    protected void submitPasscodes() {
        if (verifyPinInput == null || reenrolPinInput == null || confirmPinInput == null) {
            return;
        }

        // All fields are locked while the input is checked; the rule and mismatch paths unlock the
        // new pair through clearReenrolPins, while the enrolment path leaves them locked until a
        // later clear call.
        verifyPinInput.setEnabled(false);
        reenrolPinInput.setEnabled(false);
        confirmPinInput.setEnabled(false);

        String verifyPin = verifyPinInput.getText().toString();
        String enrolPin = reenrolPinInput.getText().toString();
        String confirmPin = confirmPinInput.getText().toString();

        String message;
        // A non-null result means the new passcode was rejected by a rule; its value becomes the
        // message and enrolment is skipped even when both new entries match, since this check runs
        // before the equality check.
        PasscodeValidator.CaptureResult result = getHolder().findResult(enrolPin);
        if (result != null) {
            message = result.getValue();
        }
        else if (enrolPin.equals(confirmPin)) {
            displayMessage(R.string.passcode_enroll, false);
            tryEnrollWithConfirmation(verifyPin, enrolPin);
            return;
        } else {
            message = getString(R.string.passcode_mismatch);
        }
        // The rule and mismatch paths both end here: show the message, then clear the new pair
        // while the current passcode stays.
        displayMessage(message, false);
        clearReenrolPins();
    }

    @Override
    protected void showRemainingAttempts(int remaining, String message) {
        super.showRemainingAttempts(remaining, message);
        // Unlike the rule and mismatch paths, this clears all three fields, including the current
        // passcode, after the base class handles the count.
        clearAllPins();
    }
    @Override
    protected void onVisibilityChanged(boolean visibility) {
        // The keyboard is only hidden when the screen becomes hidden; becoming visible does
        // nothing here.
        if (verifyPinInput != null && !visibility) {
            KeyboardUtils.hideKeyboard(getActivity(), verifyPinInput);
        }
    }

    @Override
    protected void onAuthStart() {
        if (verifyPinInput != null) {
            verifyPinInput.requestFocus();
            // Outside integrated mode the keyboard is shown after a 100 ms delay posted to a
            // Handler on the calling thread's looper; in integrated mode it is shown at once.
            if (!isIntegratedMode())
            {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(getActivity(), verifyPinInput);
                    }
                }, 100);
            } else {
                KeyboardUtils.showKeyboard(getActivity(), verifyPinInput);
            }
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container does not receive the view; the caller gets the
        // inflated root to attach.
        ViewGroup screen = (ViewGroup) inflater.inflate(R.layout.daon_verify_and_reenrol_passcode, container, false);
        if (screen != null) {
            verifyPinInput = screen.findViewById(R.id.verifyPin);
            reenrolPinInput = screen.findViewById(R.id.reenrolPin);
            confirmPinInput = screen.findViewById(R.id.confirm);

            // Only the confirmation field submits, and only on Enter key release, so one press
            // gives one submit; returning false lets the key event reach other handlers.
            confirmPinInput.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        submitPasscodes();
                    }
                    return false;
                }
            });
            getHolder().bindInput(verifyPinInput);
            getHolder().bindInput(reenrolPinInput);
            getHolder().bindInput(confirmPinInput);
        }
        return screen;
    }

    @Override
    protected void initHolder() {
        // This holder serves both bindInput in inflateView and findResult in submitPasscodes.
        setHolder(new PasscodeRuleValidator(this));
    }
    }
