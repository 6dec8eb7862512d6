package com.brilalix.com.bean.uploadimage;

/**
 * How a page asks for an image: source, types, size limit and compression.
 */
public class SelectImageBean {
    private String sourceType;
    private String fileSupportType;
    private String fileMaxSize;
    private String compressWidth;
    private String compressHeight;
    private String thumbnailWidth;
    private String thumbnailHeight;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getFileSupportType() {
        return fileSupportType;
    }

    public void setFileSupportType(String fileSupportType) {
        this.fileSupportType = fileSupportType;
    }

    public String getFileMaxSize() {
        return fileMaxSize;
    }

    public void setFileMaxSize(String fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    public String getCompressWidth() {
        return compressWidth;
    }

    public void setCompressWidth(String compressWidth) {
        this.compressWidth = compressWidth;
    }

    public String getCompressHeight() {
        return compressHeight;
    }

    public void setCompressHeight(String compressHeight) {
        this.compressHeight = compressHeight;
    }

    public String getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(String thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(String thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }
}
