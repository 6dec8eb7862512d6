package com.brilalix.com.bean.picedit;

/**
 * How a picture is to be shared.
 */
public class PicShareData extends ShareData {
    private String shareType;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
