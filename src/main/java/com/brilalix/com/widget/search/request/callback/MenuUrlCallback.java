/*
 * Outcomes of MenuUrlLoader.loadUrl; at most one method is called per load.
 */
package com.brilalix.com.widget.search.request.callback;

public abstract class MenuUrlCallback {
    public abstract void onSuccess(String menuUrl);

    public abstract void onNotFound();

    public abstract void onCertMismatch(Exception e);

    public abstract void onNetworkError();
}
