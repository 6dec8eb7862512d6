/*
 * Abstract outcomes of a certificate-checked request: decoded data on success, a missing or
 * mismatched certificate, no network, or a general request error.
 */
package app.network.callback;

import okhttp3.Request;

public abstract class CertCallback {
     public abstract void onResponse(String decodeData);

    public abstract void onCertNonExist();

    public abstract void onCertMatchFail(Exception e);

    public abstract void onNonConnectNet(Exception e);

    public abstract void onError(Request request, Exception e);
}
