package com.brilalix.com.bean;

import java.util.List;

/**
 * The intro pages from the server, one list per language.
 */
public class IntroPageBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<IntroPageConfig> zh_CN;
        private List<IntroPageConfig> zh_HK;
        private List<IntroPageConfig> en_US;

        public List<IntroPageConfig> getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(List<IntroPageConfig> zh_CN) {
            this.zh_CN = zh_CN;
        }

        public List<IntroPageConfig> getZh_HK() {
            return zh_HK;
        }

        public void setZh_HK(List<IntroPageConfig> zh_HK) {
            this.zh_HK = zh_HK;
        }

        public List<IntroPageConfig> getEn_US() {
            return en_US;
        }

        public void setEn_US(List<IntroPageConfig> en_US) {
            this.en_US = en_US;
        }
    }
}
