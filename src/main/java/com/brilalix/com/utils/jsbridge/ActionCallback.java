package com.brilalix.com.utils.jsbridge;

/**
 * The listener JsBridge reports a page call to. An action the target object lacks goes to
 * actionNotFound, a failed call to errorMsg; the get* hooks see the call as it is parsed and do
 * nothing unless overridden.
 */
public abstract class ActionCallback {
    public abstract void actionNotFound(String actionName, String params);

    public abstract void errorMsg(Exception e);

    public void getOldParams(String params) {
    }

    public void getNewParams(String params) {
    }

    public void getUrl(String url) {
    }

    public void getActionName(String actionName) {
    }
}
