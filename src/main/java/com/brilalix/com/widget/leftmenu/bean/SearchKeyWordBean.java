package com.brilalix.com.widget.leftmenu.bean;

import java.util.List;

/**
 * The hot search keyword file: {result:{en_US,zh_CN,zh_HK:[KeyWord]}}, parsed by fastjson.
 */
public class SearchKeyWordBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<KeyWord> en_US;
        private List<KeyWord> zh_CN;
        private List<KeyWord> zh_HK;

        public List<KeyWord> getEn_US() {
            return en_US;
        }

        public List<KeyWord> getZh_CN() {
            return zh_CN;
        }

        public List<KeyWord> getZh_HK() {
            return zh_HK;
        }

        public void setEn_US(List<KeyWord> en_US) {
            this.en_US = en_US;
        }

        public void setZh_CN(List<KeyWord> zh_CN) {
            this.zh_CN = zh_CN;
        }

        public void setZh_HK(List<KeyWord> zh_HK) {
            this.zh_HK = zh_HK;
        }
    }
}
