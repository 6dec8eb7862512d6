/*
 * Handles a click on the error dialog shown when there is no network by repeating shareFileToApp
 * with the callback's stored fragment, file path, key and title.
 */
package com.brilalix.com.utils;

class RetryOnNetErrorListener implements DialogUtils.ClickCallback {
    final RequestCallback callback;

    RetryOnNetErrorListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick() {
        callback.helper.shareFileToApp(callback.fragment, callback.filePath, callback.key, callback.title);
    }
}
