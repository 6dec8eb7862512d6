// Stand-in for HYPR trusted crypto (com.hypr.crypto): InstallListener, told the outcome of Trust.install.
package com.hypr.crypto;

public interface InstallListener {

    void onInstalled(TrustCommandInterface command);

    void onInstallFailed(String message, Throwable cause);
}
