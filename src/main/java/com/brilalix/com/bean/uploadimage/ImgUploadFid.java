package com.brilalix.com.bean.uploadimage;

/**
 * The upload result of one image.
 */
public class ImgUploadFid {
    private String appFileId;
    private String fileName;
    private String vssResult;
    private String resultCode;

    public ImgUploadFid() {
    }

    public ImgUploadFid(String appFileId, String fileName, String vssResult, String resultCode) {
        this.appFileId = appFileId;
        this.fileName = fileName;
        this.vssResult = vssResult;
        this.resultCode = resultCode;
    }

    public String getAppFileId() {
        return appFileId;
    }

    public void setAppFileId(String appFileId) {
        this.appFileId = appFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVssResult() {
        return vssResult;
    }

    public void setVssResult(String vssResult) {
        this.vssResult = vssResult;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
