package com.nortato.http.callback;

import android.content.Context;

/**
 * Callback for the app's own requests through OkHttpUtils.get/post; same hooks and dialogs as
 * BOCLFCallback.
 */
public class BOCExternalCallback<T> extends BOCLFCallback<T> {

    public BOCExternalCallback(Context context) {
        super(context);
    }
}
