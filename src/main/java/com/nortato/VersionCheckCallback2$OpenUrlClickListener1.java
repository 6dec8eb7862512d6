package com.nortato;

import android.content.DialogInterface;

class VersionCheckCallback2$OpenUrlClickListener1 implements DialogInterface.OnClickListener {

    VersionCheckCallback2$OpenUrlClickListener1(final VersionCheckCallback2 callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Reads callback.activity when clicked, not when built; the pressed button index is
        // ignored.
        callback.flow.openUrl(callback.activity, url);
    }

    final VersionCheckCallback2 callback;

    final String url;
}
