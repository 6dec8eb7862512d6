/*
 * Unchecked exception holding an Error model, which the background tasks catch and repackage as a
 * failed result.
 */
package com.telletro.boc.authapp.exception;

import com.telletro.boc.authapp.model.Error;

public class ServerError extends RuntimeException {
    private final Error mError;

    public ServerError(Error error){
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
