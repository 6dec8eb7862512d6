/*
 * Receives requests from the web layer and forwards each message string to a static bridge
 * handler, along with the host fragment cast to BaseFragment. The Activity constructor leaves
 * fragment null, so on such an instance every method forwards a null fragment.
 */
package com.brilalix.com.action;

import android.app.Activity;

import com.brilalix.com.base.BaseFragment;

import app.web.bridge.JsNativeBridge;
import app.web.bridge.PreferenceBridge;
import app.web.bridge.UrlActionHandler;
import app.web.bridge.WebBridgeHandler;

public class ExtSysAction extends BaseAction {

    public ExtSysAction(Activity activity) {
        super(activity);
    }

    public ExtSysAction(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * Each method here does no parsing; it passes msg through unchanged, and the called handler
     * decides what to do with it.
     */
    public void cacheToLocalStorage(final String msg) {
        PreferenceBridge.savePreference((BaseFragment) fragment, msg);
    }

    public void extSysCallAppMotion(final String msg) {
        UrlActionHandler.handleOpenInBrowser((BaseFragment) fragment, msg);
    }

    public void extSysChangeOrientation(final String msg) {
        WebBridgeHandler.applyOrientation((BaseFragment) fragment, msg);
    }

    public void extSysClosePage(final String msg) {
        UrlActionHandler.handleWebBridgeRemoteHandler((BaseFragment) fragment, msg);
    }

    public void extSysGetInfo(final String msg) {
        JsNativeBridge.sendLanguageState((BaseFragment) fragment, msg);
    }

    public void extSysGoToPage(final String msg) {
        UrlActionHandler.postMessage((BaseFragment) fragment, msg);
    }

    public void extSysKeepSession(final String msg) {
        UrlActionHandler.reportStatus((BaseFragment) fragment, msg);
    }


    /**
     * Unlike the other methods, this one forwards an id rather than a message, passing it to the
     * preference lookup.
     */
    public void getLocalStorageCache(final String child_id) {
        PreferenceBridge.getPreferenceValue((BaseFragment) fragment, child_id);
    }


}
