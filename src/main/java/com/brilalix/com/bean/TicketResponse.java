package com.brilalix.com.bean;

import java.util.List;

/**
 * The branches that issue tickets.
 */
public class TicketResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<TicketBean> branches;

        public List<TicketBean> getBranches() {
            return branches;
        }

        public void setBranches(List<TicketBean> branches) {
            this.branches = branches;
        }
    }
}
