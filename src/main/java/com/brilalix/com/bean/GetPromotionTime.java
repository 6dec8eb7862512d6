package com.brilalix.com.bean;

/**
 * How long before display a promotion is fetched.
 */
public class GetPromotionTime {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String promotionBeforeDisplayInterval;

        public String getPromotionBeforeDisplayInterval() {
            return promotionBeforeDisplayInterval;
        }

        public void setPromotionBeforeDisplayInterval(String promotionBeforeDisplayInterval) {
            this.promotionBeforeDisplayInterval = promotionBeforeDisplayInterval;
        }
    }
}
