// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): modelmsg.WXImageObject, an image message body
// (the bitmap compressed to JPEG).
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private static final int MAX_IMAGE_LENGTH = 26214400;

    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("_wximageobject_imageData", imageData);
    }

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length != 0 && imageData.length <= MAX_IMAGE_LENGTH;
    }
}
