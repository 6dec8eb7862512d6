package com.brilalix.com.raltavio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The foreign exchange prospect answer: {result: {en_US, zh_CN, zh_HK: [MarketProspect]}}.
 */
public class MarketProspectBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private List<MarketProspect> en_US;
        private List<MarketProspect> zh_CN;
        private List<MarketProspect> zh_HK;

        public List<MarketProspect> getEn_US() {
            return en_US;
        }

        public void setEn_US(List<MarketProspect> en_US) {
            this.en_US = en_US;
        }

        public List<MarketProspect> getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(List<MarketProspect> zh_CN) {
            this.zh_CN = zh_CN;
        }

        public List<MarketProspect> getZh_HK() {
            return zh_HK;
        }

        public void setZh_HK(List<MarketProspect> zh_HK) {
            this.zh_HK = zh_HK;
        }
    }
}
