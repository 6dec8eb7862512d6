/*
 * Implements AuthenticatorResolver with every lookup returning null, whatever factor, type, id or
 * name is given. The class keeps no state, so one instance behaves the same as any other and can
 * be reused freely.
 */
package com.qualevik.sdk.authenticator;

public class NullAuthenticatorResolver implements AuthenticatorResolver {

    @Override
    public Class<?> resolveViewClass(Authenticator.Factor factor, Authenticator.Type type) {
        return null;
    }

    @Override
    public Class<?> resolveTypeClass(Authenticator.Type type) {
        return null;
    }

    @Override
    public Class<?> resolveFactorClass(Authenticator.Factor factor, Authenticator.Type type) {
        return null;
    }

    @Override
    public Class<?> resolveFactorClassWithId(Authenticator.Factor factor, Authenticator.Type type, String id) {
        return null;
    }

    @Override
    public Class<?> resolveFactorClassWithName(Authenticator.Factor factor, Authenticator.Type type, String name) {
        return null;
    }

    @Override
    public Class<?> resolveFallbackClass(Authenticator.Factor factor, Authenticator.Type type) {
        return null;
    }

}
