package com.nortato.callback;

import com.nortato.http.response.VersionResp;

import okhttp3.Request;

/**
 * Result of NortaTo.checkVersion. The hooks do nothing unless overridden; the three dialog switches are off
 * unless overridden.
 */
public abstract class VersionCheckCallback {
    public void onResponse(VersionResp response) {
    }

    public void onCertMatchFail(Exception e) {
    }

    public void onCertMatchFailAfterClickDialog() {
    }

    public void onCertNonExist() {
    }

    public void onCertNonExistAfterClickDialog() {
    }

    public void onError(Request request, Exception e) {
    }

    public void onNonConnectNet(Exception e) {
    }

    public void onNonConnectNetAfterDialog() {
    }

    public boolean isCertMatchFailDialog() {
        return false;
    }

    public boolean isCertNonExistDialog() {
        return false;
    }

    public boolean isNonConnectNetDialog() {
        return false;
    }
}
