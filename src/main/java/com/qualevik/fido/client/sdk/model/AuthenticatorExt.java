package com.qualevik.fido.client.sdk.model;

/**
 * Extension entry describing a registered external authenticator: its AAID and public key algorithm/encoding.
 */
public class AuthenticatorExt {
    private String aaid;
    private short publicKeyAlgAndEncoding;

    public AuthenticatorExt(String aaid) {
        this.aaid = aaid;
    }

    public void setPublicKeyAlgAndEncoding(short publicKeyAlgAndEncoding) {
        this.publicKeyAlgAndEncoding = publicKeyAlgAndEncoding;
    }
}
