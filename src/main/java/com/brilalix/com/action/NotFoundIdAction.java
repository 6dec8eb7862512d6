/*
 * Lets the web layer close the not-found page by calling onCloseClick on its host, which must be a
 * NotFoundIdFragment.
 */
package com.brilalix.com.action;

import androidx.fragment.app.Fragment;

import app.webview.NotFoundIdFragment;

public class NotFoundIdAction extends BaseAction {

    public NotFoundIdAction(Fragment fragment) {
        super(fragment);
    }

    public void finishThePage() {
        ((NotFoundIdFragment)fragment).onCloseClick();
    }
}
