package com.brilalix.com.bean;

import java.io.Serializable;

/**
 * The provisioning page of each language, from the server or the bundled asset; LoadingActivity hands it to ProvisionActivity.
 */
public class ProvisionConfig implements Serializable {
    private String zh_CN;
    private String zh_HK;
    private String en_US;

    public String getZh_CN() {
        return zh_CN;
    }

    public void setZh_CN(String zh_CN) {
        this.zh_CN = zh_CN;
    }

    public String getZh_HK() {
        return zh_HK;
    }

    public void setZh_HK(String zh_HK) {
        this.zh_HK = zh_HK;
    }

    public String getEn_US() {
        return en_US;
    }

    public void setEn_US(String en_US) {
        this.en_US = en_US;
    }
}
