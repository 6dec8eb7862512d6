/*
 * Unchecked exception wrapping an Error model, thrown by the authentication processing when the
 * returned status code is not 1200.
 */
package com.telletro.boc.authapp.exception;

import com.telletro.boc.authapp.model.Error;

public class FidoAppException extends RuntimeException {
    private final Error mError;

    public FidoAppException(Error error){
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
