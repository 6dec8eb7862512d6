package com.nortato.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a RequestCall: parseNetworkResponse runs on the network thread, the others on the
 * main thread through OkHttpUtils' delivery handler.
 */
public abstract class Callback<T> {

    /** Called before the request is sent. */
    public void onBefore(Request request) {
    }

    /** Called after onResponse or onError. */
    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /** Used when a request is executed with a null callback: ignores everything. */
    public static Callback CALLBACK_DEFAULT = new Callback() {

        @Override
        public Object parseNetworkResponse(Response response) throws Exception {
            return null;
        }

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };
}
