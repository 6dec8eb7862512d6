/*
 * Dialog button listener that opens a stored URL through the callback's flow and activity,
 * ignoring both the dialog and which button was pressed.
 */
package com.nortato;

import android.content.DialogInterface;

class OpenUpdateUrlListener implements DialogInterface.OnClickListener {

    OpenUpdateUrlListener(final VersionCheckRequestCallback callback, final String url) {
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
