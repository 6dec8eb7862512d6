package com.nortato.callback;

import com.nortato.http.response.BlackListdataResp;

import okhttp3.Request;

/**
 * Result of NortaTo.checkOSBlacklist. The hooks do nothing unless overridden; the three dialog switches are off
 * unless overridden.
 */
public abstract class BlackListCheckCallback {
    public void onResponse(BlackListdataResp response) {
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
