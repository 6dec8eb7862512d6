// Stand-in for HYPR trusted crypto (com.hypr.crypto): Trust. The trusted module is not installed on this
// device: install reports failure to the listener, which callers treat as "trusted crypto not available".
// Hook: Trust.setInstalledModule(TrustCommandInterface) makes install succeed with that module (a test
// calls it); null restores "not installed".
package com.hypr.crypto;

import android.content.Context;

public final class Trust {

    private static TrustCommandInterface installedModule;

    private Trust() {
    }

    public static synchronized void setInstalledModule(TrustCommandInterface module) {
        installedModule = module;
    }

    public static void install(Context context, InstallListener listener) {
        TrustCommandInterface module;
        synchronized (Trust.class) {
            module = installedModule;
        }
        if (module != null) {
            listener.onInstalled(module);
        } else {
            listener.onInstallFailed("trusted module is not installed on this device",
                    new UnsupportedOperationException("no trusted execution environment"));
        }
    }
}
