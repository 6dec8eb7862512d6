package com.brilalix.com.bean;

/**
 * The app config from the server: where the branch database is downloaded and its version
 * (ActionHelper.loadAppConfig). The field names are this port's; the server's are not in the code.
 */
public class AppConfig {
    private String branchDbUrl;
    private String branchDbVersion;

    public String getBranchDbUrl() {
        return branchDbUrl;
    }

    public void setBranchDbUrl(String branchDbUrl) {
        this.branchDbUrl = branchDbUrl;
    }

    public String getBranchDbVersion() {
        return branchDbVersion;
    }

    public void setBranchDbVersion(String branchDbVersion) {
        this.branchDbVersion = branchDbVersion;
    }
}
