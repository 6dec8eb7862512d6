package com.nortato;

import android.content.DialogInterface;

/**
 * Same as OpenUpdateUrlListener: any click opens url through the flow using the callback's current
 * activity.
 */
class UnusedOpenUpdateUrlListener implements DialogInterface.OnClickListener {

    UnusedOpenUpdateUrlListener(final VersionCheckRequestCallback callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        callback.flow.openUrl(callback.activity, url);
    }

    final VersionCheckRequestCallback callback;

    final String url;
}
