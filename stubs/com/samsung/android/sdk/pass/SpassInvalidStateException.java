// Stand-in for Samsung Pass SDK (com.samsung.android.sdk.pass): SpassInvalidStateException.
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {

    public SpassInvalidStateException(String message) {
        super(message);
    }
}
