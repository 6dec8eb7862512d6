package com.brilalix.com.bean;

import java.util.List;

/**
 * The ticket queue of branches.
 */
public class BranchTicketInfoBean {
    private List<BranchTicketInfo> result;

    public List<BranchTicketInfo> getResult() {
        return result;
    }

    public void setResult(List<BranchTicketInfo> result) {
        this.result = result;
    }
}
