package com.brilalix.com.bean.uploadimage;

import java.util.List;

/**
 * The result of a batch upload, returned to the page.
 */
public class ImgUploadBean {
    private String state;
    private String errorMessage;
    private String token;
    private List<ImgUploadFid> imageList;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ImgUploadFid> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImgUploadFid> imageList) {
        this.imageList = imageList;
    }
}
