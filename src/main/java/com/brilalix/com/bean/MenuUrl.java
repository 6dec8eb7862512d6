package com.brilalix.com.bean;

import java.util.List;

/**
 * Menu urls from the server, one list per language.
 */
public class MenuUrl {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<MenuUrlConfig> zh_CN;
        private List<MenuUrlConfig> zh_HK;
        private List<MenuUrlConfig> en_US;

        public List<MenuUrlConfig> getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(List<MenuUrlConfig> zh_CN) {
            this.zh_CN = zh_CN;
        }

        public List<MenuUrlConfig> getZh_HK() {
            return zh_HK;
        }

        public void setZh_HK(List<MenuUrlConfig> zh_HK) {
            this.zh_HK = zh_HK;
        }

        public List<MenuUrlConfig> getEn_US() {
            return en_US;
        }

        public void setEn_US(List<MenuUrlConfig> en_US) {
            this.en_US = en_US;
        }
    }
}
