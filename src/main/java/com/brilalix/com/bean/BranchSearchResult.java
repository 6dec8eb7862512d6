package com.brilalix.com.bean;

import java.util.List;

/**
 * Branches found for a page search, returned to the page.
 */
public class BranchSearchResult {
    private String state;
    private String errorMessage;
    private String token;
    private List<BranchSearchBean> branchList;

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

    public List<BranchSearchBean> getBranchList() {
        return branchList;
    }

    public void setBranchList(List<BranchSearchBean> branchList) {
        this.branchList = branchList;
    }
}
