package com.qualevik.fido.client.sdk.model;

/**
 * UAF Transaction dictionary; content is base64url.
 */
public class Transaction {
    public String contentType;
    public String content;
    public DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics;
}
