package com.nortato;

import android.content.DialogInterface;

/**
 * Same as OpenUrlClickListener1: any click opens url through the flow using the callback's current
 * activity.
 */
class VersionCheckCallback2$OpenUrlClickListener2 implements DialogInterface.OnClickListener {

    VersionCheckCallback2$OpenUrlClickListener2(final VersionCheckCallback2 callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        callback.flow.openUrl(callback.activity, url);
    }

    final VersionCheckCallback2 callback;

    final String url;
}
