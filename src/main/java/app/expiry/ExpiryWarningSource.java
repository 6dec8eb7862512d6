/*
 * Declares one source of SDK expiry warnings, returned as an array, whose retrieval may throw a
 * UAF processing exception.
 */
package app.expiry;

import com.qualevik.fido.client.sdk.core.INotifyUafResultCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;

/**
 * Source of expiry warning data.
 */
public interface ExpiryWarningSource {

    INotifyUafResultCallback.ExpiryWarning[] getExpiryWarnings() throws UafProcessingException;
}
