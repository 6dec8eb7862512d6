/*
 * Unchecked exception carrying an Error model, so a communication failure reaches callers as data
 * without a throws clause.
 */
package com.telletro.boc.authapp.exception;

import com.telletro.boc.authapp.model.Error;

public class CommunicationsException extends RuntimeException {
    private final Error mError;

    public CommunicationsException(Error error){
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
