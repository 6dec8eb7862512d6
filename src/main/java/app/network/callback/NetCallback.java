package app.network.callback;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callbacks for a raw OkHttp call. onComplete is separate from the response and error hooks.
 */
public abstract class NetCallback {

    public abstract void onCallResponse(Call call, Response response);

    public abstract void onRequestError(Request request, Exception e);

    public abstract void onException(Exception e);

    public abstract void onNetError(Exception e);

    public abstract void onComplete();

    /**
     * No pin-list entry covers the host, so nothing was sent; reported like a TLS failure.
     */
    public void onCertNonExist() {
        onNetError(new SSLPeerUnverifiedException("no certificate for host"));
    }

    /**
     * The host's certificates could not be loaded or did not match; reported like a TLS failure.
     */
    public void onCertFail(Exception e) {
        onNetError(e);
    }
}
