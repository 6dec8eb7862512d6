/*
 * Holds one `ExtensionManager`, created when the class loads, and exposes it as a `SettingsStore`
 * through static methods; `configure` resets it and then loads the session's init options and the
 * given client extensions, in that order.
 */
package com.qualevik.fido.client.sdk.attestation;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Extension;

public class HandlerRegistry {

    private static HandlerRegistry instance;

    private SettingsStore handler;

    static {
        instance = new HandlerRegistry();
    }

    private HandlerRegistry() {
        this.handler = new ExtensionManager();
    }

    public static SettingsStore getHandler() {
        return instance.handler;
    }

    public static void configure(Extension[] extensions) {
        // Reset runs first so values from an earlier configuration do not mix with the new auth
        // data and extensions.
        getHandler().reset();
        getHandler().setAuthData(SdkSession.getInstance().getInitOptions());
        getHandler().setClientExtensions(extensions);
    }
}
