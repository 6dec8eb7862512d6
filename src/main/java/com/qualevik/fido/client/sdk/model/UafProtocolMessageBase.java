package com.qualevik.fido.client.sdk.model;

/**
 * Common part of UAF protocol messages (FIDO UAF Protocol spec, UAFProtocolMessageBase).
 */
public class UafProtocolMessageBase {
    public OperationHeader header;
}
