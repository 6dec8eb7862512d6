package com.brilalix.com.bean;

import java.util.List;

/**
 * The main menu items, one list per language.
 */
public class PreMainMenuLang {
    private List<PreMainMenuConfig> zh_CN;
    private List<PreMainMenuConfig> zh_HK;
    private List<PreMainMenuConfig> en_US;

    public List<PreMainMenuConfig> getZh_CN() {
        return zh_CN;
    }

    public void setZh_CN(List<PreMainMenuConfig> zh_CN) {
        this.zh_CN = zh_CN;
    }

    public List<PreMainMenuConfig> getZh_HK() {
        return zh_HK;
    }

    public void setZh_HK(List<PreMainMenuConfig> zh_HK) {
        this.zh_HK = zh_HK;
    }

    public List<PreMainMenuConfig> getEn_US() {
        return en_US;
    }

    public void setEn_US(List<PreMainMenuConfig> en_US) {
        this.en_US = en_US;
    }
}
