/*
 * Seven package-private fields and no methods, so only code in this package can read or set them.
 */
package com.qualevik.sdk.authenticator.certificate;

public class AuthRecord {
    String label;
    int code;
    int level;
    String type;
    String key;
    String name;
    String value;
}
