package com.qualevik.fido.client.sdk.model;

/**
 * UAF operation names carried in OperationHeader.op.
 */
public enum Operation {
    Reg,
    Auth,
    Dereg
}
