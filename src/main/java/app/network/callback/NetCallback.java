package app.network.callback;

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
}
