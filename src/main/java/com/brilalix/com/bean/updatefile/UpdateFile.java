package com.brilalix.com.bean.updatefile;

import java.util.List;

/**
 * The offline web bundle the server offers: version, zip name, cache flag, mime types and the paths it holds.
 */
public class UpdateFile {
    private String cacheFlag;
    private String version;
    private String zipName;
    private String mimeType;
    private Filelist filelist;

    public String getCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(String cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Filelist getFilelist() {
        return filelist;
    }

    public void setFilelist(Filelist filelist) {
        this.filelist = filelist;
    }

    public static class Filelist {
        private List<String> pathList;

        public List<String> getPathList() {
            return pathList;
        }

        public void setPathList(List<String> pathList) {
            this.pathList = pathList;
        }
    }
}
