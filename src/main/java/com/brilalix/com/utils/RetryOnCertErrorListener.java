/*
 * Handles a click on the error dialog shown for a missing certificate by repeating shareFileToApp
 * with the callback's stored fragment, file path, key and title.
 */
package com.brilalix.com.utils;

class RetryOnCertErrorListener implements DialogUtils.ClickCallback {
    final RequestCallback callback;

    RetryOnCertErrorListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick() {
        callback.helper.shareFileToApp(callback.fragment, callback.filePath, callback.key, callback.title);
    }
}
