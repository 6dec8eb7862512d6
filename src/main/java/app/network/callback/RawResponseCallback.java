package app.network.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Written from its caller (ApiClient.fetchRawContent): the NetCallback of HttpHelper.sendRequest
 * under the outcome names of CertCallback, with the response passed on unread.
 */
public abstract class RawResponseCallback extends NetCallback {

    public abstract void onResponse(Call call, Response response);

    public abstract void onCertMatchFail(Exception e);

    @Override
    public abstract void onCertNonExist();

    public abstract void onNonConnectNet(Exception e);

    public abstract void onError(Request request, Exception e);

    @Override
    public void onCallResponse(Call call, Response response) {
        onResponse(call, response);
    }

    @Override
    public void onRequestError(Request request, Exception e) {
        onError(request, e);
    }

    @Override
    public void onException(Exception e) {
        onNonConnectNet(e);
    }

    /**
     * TLS handshake and peer-verification failures.
     */
    @Override
    public void onNetError(Exception e) {
        onCertMatchFail(e);
    }

    @Override
    public void onCertFail(Exception e) {
        onCertMatchFail(e);
    }

    @Override
    public void onComplete() {
    }
}
