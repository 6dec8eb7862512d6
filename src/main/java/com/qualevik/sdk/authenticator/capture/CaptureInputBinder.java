/*
 * Binds a text input and looks up CaptureResult entries by key, each a mutable holder of one
 * string value.
 */
package com.qualevik.sdk.authenticator.capture;

import android.widget.EditText;

public interface CaptureInputBinder {

    void bindInput(EditText input);

    CaptureResult findResult(String resultKey);

    class CaptureResult {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
