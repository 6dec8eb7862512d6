// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): modelmsg.WXMediaMessage, the message shared to WeChat.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public final class WXMediaMessage {

    public interface IMediaObject {
        void serialize(Bundle bundle);

        boolean checkArgs();
    }

    private static final int MAX_THUMB_LENGTH = 65536;
    private static final int MAX_DESCRIPTION_LENGTH = 1024;

    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public boolean checkArgs() {
        if (thumbData != null && thumbData.length > MAX_THUMB_LENGTH) {
            return false;
        }
        if (description != null && description.length() > MAX_DESCRIPTION_LENGTH) {
            return false;
        }
        return mediaObject != null && mediaObject.checkArgs();
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_wxobject_description", description);
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        bundle.putString("_wxobject_identifier_", mediaObject.getClass().getName());
        mediaObject.serialize(bundle);
    }
}
