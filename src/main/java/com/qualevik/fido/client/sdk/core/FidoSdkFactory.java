package com.qualevik.fido.client.sdk.core;

import android.content.Context;
import com.qualevik.fido.client.sdk.core.context.FidoSdkImpl;

/**
 * Gives the SDK implementation to its callers (FidoManager).
 */
public class FidoSdkFactory {

    public static IFidoSdk getFidoSdk(Context context) {
        return new FidoSdkImpl(context);
    }
}
