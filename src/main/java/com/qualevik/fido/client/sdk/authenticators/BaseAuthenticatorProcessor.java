package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;

/**
 * Common part of the operations that process one authenticator group: finding the handle of each authenticator.
 */
public abstract class BaseAuthenticatorProcessor {
    private AuthenticatorGroup authenticatorGroup;

    /**
     * The handle of the group manager's authenticator with this AAID.
     */
    protected AuthenticatorHandle createHandle(AuthenticatorGroup authenticatorGroup, String aaid) throws Exception {
        AuthenticatorHandle handle = authenticatorGroup.getManager().findEntry(aaid);
        if (handle == null) {
            throw new IllegalStateException(aaid);
        }
        return handle;
    }

    /**
     * Called once the handles of a group exist, before the operation starts: keeps the group and
     * its manager for the operation.
     */
    protected void prepare(AuthenticatorGroup authenticatorGroup) {
        this.authenticatorGroup = authenticatorGroup;
    }

    /**
     * The authenticator group this operation processes.
     */
    protected AuthenticatorGroup getRequest() {
        return authenticatorGroup;
    }

    /**
     * The manager that runs this operation.
     */
    protected AuthenticatorEntry getOperationFactory() {
        return authenticatorGroup.getManager();
    }

    /**
     * The AAIDs of the group, in order.
     */
    protected String[] getAuthenticatorIds() {
        return authenticatorGroup.getAaids();
    }
}
