package com.brilalix.com.bean;

/**
 * The waiting number of one branch.
 */
public class BranchTicketInfo {
    private String branchCode;
    private String waitingNo;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getWaitingNo() {
        return waitingNo;
    }

    public void setWaitingNo(String waitingNo) {
        this.waitingNo = waitingNo;
    }
}
