// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): modelmsg.WXTextObject, a text message body.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    private static final int MAX_TEXT_LENGTH = 10240;

    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxtextobject_text", text);
    }

    @Override
    public boolean checkArgs() {
        return text != null && text.length() != 0 && text.length() <= MAX_TEXT_LENGTH;
    }
}
