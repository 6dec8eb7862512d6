/*
 * Starts a registration from a request string and extras, reporting through either the plain or
 * the extended registration callback type.
 */
package com.qualevik.fido.client.sdk.reg;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationExCallback;

public interface RegistrationLauncher {

    void runRegistration(final String request, final Bundle extras, final IUafRegistrationCallback callback);

    void runRegistrationEx(final String request, final Bundle extras, final IUafRegistrationExCallback callback);

}
