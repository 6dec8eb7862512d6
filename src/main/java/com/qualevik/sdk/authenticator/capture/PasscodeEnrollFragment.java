/*
 * Collects a new passcode twice and hands it to enroll when the holder raises no objection and
 * both entries match. inflateView wires the PIN and confirmation fields to the holder and makes
 * Enter on the confirmation field submit. submitPasscode locks the fields while it decides, and
 * resetFields unlocks and clears them after a refusal or after remaining attempts are shown.
 * onAuthStart and onVisibilityChanged move focus to the PIN field and show or hide the soft
 * keyboard for it.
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

public class PasscodeEnrollFragment extends PasscodeFragment {

    private EditText pinField;

    private EditText confirmField;

    @Override
    protected ViewGroup inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.daon_register_passcode, container, false);
        if (view != null) {
            pinField = (EditText) view.findViewById(R.id.pin);
            confirmField = (EditText) view.findViewById(R.id.confirm);
            // Enter is acted on only at key-up, so one press submits once. Returning false lets
            // the field still handle the key itself.
            confirmField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) &&
                            (event.getAction() == KeyEvent.ACTION_UP)) {
                        submitPasscode();
                    }
                    return false;
                }
            });
            // The holder shapes both fields, so the entry and its confirmation get the same input
            // type and length limit.
            getHolder().bindInput(pinField);
            getHolder().bindInput(confirmField);
        }
        return view;
    }

    protected void submitPasscode() {
        if (pinField != null) {
            if (confirmField != null) {
                pinField.setEnabled(false);
                confirmField.setEnabled(false);
                String passcode = pinField.getText().toString();
                String confirm = confirmField.getText().toString();
                String message = null;
                // Only the first entry goes through the holder's checks; the confirmation is just
                // compared with it. For example, 1234 against 1243 passes the holder if it is long
                // enough and not refused, but then ends in the mismatch message and a reset.
                CaptureInputBinder.CaptureResult result = getHolder().findResult(passcode);
                if (result != null) {
                    message = result.getValue();
                } else if (passcode.equals(confirm)) {
                    displayMessage(R.string.passcode_enroll, false);
                    // On this path the fields stay disabled and keep their text. They reopen only
                    // through resetFields, for instance when showRemainingAttempts runs.
                    enroll(passcode);
                    return;
                } else {
                    message = getString(R.string.passcode_mismatch);
                }
                displayMessage(message, false);
                resetFields();
            }
        }
    }

    protected void resetFields() {
        if (pinField != null) {
            if (confirmField != null) {
                pinField.setEnabled(true);
                pinField.setText("");
                confirmField.setEnabled(true);
                confirmField.setText("");
                pinField.requestFocus();
            }
        }
    }

    @Override
    protected void showRemainingAttempts(int failureCount, String message) {
        super.showRemainingAttempts(failureCount, message);
        resetFields();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (pinField != null) {
            if (!visible) {
                KeyboardUtils.hideKeyboard(getActivity(), pinField);
            }
        }
    }

    @Override
    protected void onAuthStart() {
        if (pinField != null) {
            pinField.requestFocus();

            if (!isIntegratedMode()) {
                // Outside integrated mode the keyboard appears 100 ms after the focus request
                // rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(getActivity(), pinField);
                    }
                }, 100);
            } else {
                KeyboardUtils.showKeyboard(getActivity(), pinField);
            }
        }
    }
}
