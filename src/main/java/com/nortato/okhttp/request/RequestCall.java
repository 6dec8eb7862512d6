package com.nortato.okhttp.request;

import com.nortato.OkHttpUtils;
import com.nortato.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request on the shared client: execute() runs it on the calling thread, execute(cb)
 * enqueues it and reports through cb.
 */
public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Request getOkHttpRequest() {
        return request;
    }

    public Call getCall() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public Response execute() throws IOException {
        return getCall().execute();
    }

    public void execute(Callback callback) {
        if (callback != null) {
            callback.onBefore(request);
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
