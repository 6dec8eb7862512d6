package com.brilalix.com.bean.uploadimage;

import java.io.Serializable;

/**
 * One image to upload and the upload server result for it.
 */
public class UploadImageBean implements Serializable {
    private String appFileId;
    private String fileName;
    private String filePath;
    private String vssToken;
    private String resultCode;
    private String vssResult;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVssToken() {
        return vssToken;
    }

    public void setVssToken(String vssToken) {
        this.vssToken = vssToken;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getVssResult() {
        return vssResult;
    }

    public void setVssResult(String vssResult) {
        this.vssResult = vssResult;
    }
}
