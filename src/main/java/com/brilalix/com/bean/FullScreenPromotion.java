package com.brilalix.com.bean;

import java.util.List;

/**
 * The full-screen promotions from the server, one list per language.
 */
public class FullScreenPromotion {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<FullScreenPromotionConfig> zh_CN;
        private List<FullScreenPromotionConfig> zh_HK;
        private List<FullScreenPromotionConfig> en_US;

        public List<FullScreenPromotionConfig> getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(List<FullScreenPromotionConfig> zh_CN) {
            this.zh_CN = zh_CN;
        }

        public List<FullScreenPromotionConfig> getZh_HK() {
            return zh_HK;
        }

        public void setZh_HK(List<FullScreenPromotionConfig> zh_HK) {
            this.zh_HK = zh_HK;
        }

        public List<FullScreenPromotionConfig> getEn_US() {
            return en_US;
        }

        public void setEn_US(List<FullScreenPromotionConfig> en_US) {
            this.en_US = en_US;
        }
    }
}
