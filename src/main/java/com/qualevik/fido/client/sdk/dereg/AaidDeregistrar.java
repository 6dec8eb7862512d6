/*
 * Declares a callback-based contract for deregistering the credentials tied to one authenticator
 * AAID.
 */
package com.qualevik.fido.client.sdk.dereg;

import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;

public interface AaidDeregistrar {

    /***
     * Deregister by aaid.
     * @param aaid
     */
    void deregisterAaid(String aaid, IUafDeregistrationCallback callback);

}
