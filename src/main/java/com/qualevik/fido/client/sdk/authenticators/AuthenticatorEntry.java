/*
 * Describes a source of authenticators that can register, authenticate and deregister. It holds
 * handles that can be listed, looked up by id and added to, and it exposes a type and an id.
 */
package com.qualevik.fido.client.sdk.authenticators;

public interface AuthenticatorEntry<T extends AuthResult>
                                extends RegistrationOperation, AuthenticationOperation, DeregistrationOperation {

    /**
     * Each kind has a fixed numeric code from 1 to 4, read through getCode.
     */
    enum AuthenticatorType {
        ClientWithIntentInterface(1),
        AsmWithIntentInterface(2),
        ADoS(3),
        Embedded(4);

        private int code;

        AuthenticatorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    AuthenticatorHandle<T>[] getEntries();

    AuthenticatorHandle<T> findEntry(String id);

    AuthenticatorType getType();

    String getId();

    void addEntry(AuthenticatorHandle<T> entry);
}
