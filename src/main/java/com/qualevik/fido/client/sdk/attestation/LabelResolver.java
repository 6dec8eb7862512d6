/*
 * Turns an aaid string into a label String; each implementation decides how.
 */
package com.qualevik.fido.client.sdk.attestation;

public interface LabelResolver {

    String resolveLabel(String aaid);

}
