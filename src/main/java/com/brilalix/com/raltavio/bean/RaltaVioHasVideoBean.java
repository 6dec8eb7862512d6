package com.brilalix.com.raltavio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The market data answer: {result: {en_US, zh_CN, zh_HK: [RaltaVioHasVideoConfig]}}.
 */
public class RaltaVioHasVideoBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private List<RaltaVioHasVideoConfig> en_US;
        private List<RaltaVioHasVideoConfig> zh_CN;
        private List<RaltaVioHasVideoConfig> zh_HK;

        public List<RaltaVioHasVideoConfig> getEn_US() {
            return en_US;
        }

        public void setEn_US(List<RaltaVioHasVideoConfig> en_US) {
            this.en_US = en_US;
        }

        public List<RaltaVioHasVideoConfig> getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(List<RaltaVioHasVideoConfig> zh_CN) {
            this.zh_CN = zh_CN;
        }

        public List<RaltaVioHasVideoConfig> getZh_HK() {
            return zh_HK;
        }

        public void setZh_HK(List<RaltaVioHasVideoConfig> zh_HK) {
            this.zh_HK = zh_HK;
        }
    }
}
