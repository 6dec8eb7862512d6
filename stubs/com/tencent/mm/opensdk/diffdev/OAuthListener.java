// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): diffdev.OAuthListener, told the steps of a QR-code login.
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {

    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
