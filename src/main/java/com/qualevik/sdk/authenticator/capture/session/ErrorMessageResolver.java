/*
 * Turns a numeric status into display text, using a Context for resource lookup.
 */
package com.qualevik.sdk.authenticator.capture.session;

import android.content.Context;

public interface ErrorMessageResolver {
    String getMessage(Context context, int response);
}
