package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

/**
 * Gives the SDK status bundle of IFidoSdk.getStatus.
 */
public interface StateProvider {
    Bundle getDeviceState();
}
