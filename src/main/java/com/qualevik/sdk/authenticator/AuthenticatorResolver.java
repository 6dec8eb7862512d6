/*
 * Maps authenticator factors and types to implementation classes, with one lookup each for the
 * view, the type, the factor, the factor by id, the factor by name, and a fallback.
 * AuthenticatorInitializer stores a resolver and hands it to AuthenticatorLoader.start, and
 * AuthenticatorBootstrap.bootstrap also takes one.
 */
package com.qualevik.sdk.authenticator;

public interface AuthenticatorResolver {

    public Class<?> resolveViewClass(Authenticator.Factor factor, Authenticator.Type type);

    public Class<?> resolveTypeClass(Authenticator.Type type);

    public Class<?> resolveFactorClass(Authenticator.Factor factor, Authenticator.Type type);

    public Class<?> resolveFactorClassWithId(Authenticator.Factor factor, Authenticator.Type type, String id);

    public Class<?> resolveFactorClassWithName(Authenticator.Factor factor, Authenticator.Type type, String name);

    public Class<?> resolveFallbackClass(Authenticator.Factor factor, Authenticator.Type type);

}
