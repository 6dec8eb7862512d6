// Stand-in for HYPR trusted crypto (com.hypr.crypto): Trust. install installs the module (SoftwareTrustModule,
// one per process, its commands done in software) and hands it to the listener.
// Hook: Trust.setInstalledModule(TrustCommandInterface) installs that module instead; null makes install report
// "not installed" (a device without the module).
package com.hypr.crypto;

import android.content.Context;

public final class Trust {

    private static TrustCommandInterface installedModule = new SoftwareTrustModule();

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
