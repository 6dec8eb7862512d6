package com.brilalix.com.bean.uploadimage;

import java.util.List;

/**
 * The images a page asks to upload.
 */
public class UpLoadImageListBean {
    private List<UploadImageBean> imageList;

    public List<UploadImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<UploadImageBean> imageList) {
        this.imageList = imageList;
    }
}
