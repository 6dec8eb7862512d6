package com.brilalix.com.bean;

import com.brilalix.com.db.model.FundData;
import java.util.List;

/**
 * Funds found for a page search, returned to the page.
 */
public class FundSearchResult {
    private String state;
    private String errorMessage;
    private String token;
    private List<FundData> fundList;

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

    public List<FundData> getFundList() {
        return fundList;
    }

    public void setFundList(List<FundData> fundList) {
        this.fundList = fundList;
    }
}
