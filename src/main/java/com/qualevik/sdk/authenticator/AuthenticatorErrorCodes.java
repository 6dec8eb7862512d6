/*
 * Adds authenticator error codes to those inherited from FingerprintErrorCodes. Zero means no
 * error, and the failures take consecutive values from 2000 to 2011. Callers compare against these
 * ints, so changing a value changes what existing checks match.
 */
package com.qualevik.sdk.authenticator;

import app.fingerprint.FingerprintErrorCodes;

public interface AuthenticatorErrorCodes extends FingerprintErrorCodes {

    int NO_ERROR                     = 0;
    int ERROR_GENERAL                = 2000;
    int ERROR_AUTHENTICATION         = 2001;
    int ERROR_CANCELLED              = 2002;
    int ERROR_TIMEOUT2               = 2003;
    int ERROR_LOCKED                 = 2004;
    int ERROR_NOT_ENROLLED2          = 2005;
    int ERROR_INVALID_KEY            = 2006;
    int ERROR_NO_HARDWARE            = 2007;
    int ERROR_UNSUPPORTED            = 2008;
    int ERROR_SENSOR                 = 2009;
    int ERROR_PERMISSION             = 2010;
    int ERROR_NETWORK                = 2011;

}
