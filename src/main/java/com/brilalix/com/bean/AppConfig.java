package com.brilalix.com.bean;

/**
 * The app config from the server: where the branch and fund databases are downloaded and their
 * versions (ActionHelper.loadAppConfig). The field names are this port's; the server's are not in the code.
 */
public class AppConfig {
    private String branchDbUrl;
    private String branchDbVersion;
    private String fundDbUrl;
    private String fundDbVersion;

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

    public String getFundDbUrl() {
        return fundDbUrl;
    }

    public void setFundDbUrl(String fundDbUrl) {
        this.fundDbUrl = fundDbUrl;
    }

    public String getFundDbVersion() {
        return fundDbVersion;
    }

    public void setFundDbVersion(String fundDbVersion) {
        this.fundDbVersion = fundDbVersion;
    }
}
