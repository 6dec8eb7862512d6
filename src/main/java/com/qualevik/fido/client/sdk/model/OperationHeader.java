package com.qualevik.fido.client.sdk.model;

/**
 * UAF OperationHeader dictionary.
 */
public class OperationHeader {
    public Version upv;
    public Operation op;
    public String appID;
    public String serverData;
    public Extension[] exts;
}
