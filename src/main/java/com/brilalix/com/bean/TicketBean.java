package com.brilalix.com.bean;

/**
 * Whether one branch issues tickets.
 */
public class TicketBean {
    private String branchId;
    private boolean enableTicketing;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public boolean isEnableTicketing() {
        return enableTicketing;
    }

    public void setEnableTicketing(boolean enableTicketing) {
        this.enableTicketing = enableTicketing;
    }
}
