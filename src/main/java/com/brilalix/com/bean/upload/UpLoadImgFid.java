package com.brilalix.com.bean.upload;

/**
 * One uploaded image and the upload server reply.
 */
public class UpLoadImgFid {
    private String seqNum;
    private String fileName;
    private String vssToken;
    private String imageFormat;
    private String errorCode;
    private String vssReturnStr;

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVssToken() {
        return vssToken;
    }

    public void setVssToken(String vssToken) {
        this.vssToken = vssToken;
    }

    public String getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getVssReturnStr() {
        return vssReturnStr;
    }

    public void setVssReturnStr(String vssReturnStr) {
        this.vssReturnStr = vssReturnStr;
    }
}
