package com.brilalix.com.bean;

import java.util.List;

/**
 * The setting menu items, one list per language.
 */
public class PreSettingMenuLang {
    private List<PreSettingMenuConfig> zh_CN;
    private List<PreSettingMenuConfig> zh_HK;
    private List<PreSettingMenuConfig> en_US;

    public List<PreSettingMenuConfig> getZh_CN() {
        return zh_CN;
    }

    public void setZh_CN(List<PreSettingMenuConfig> zh_CN) {
        this.zh_CN = zh_CN;
    }

    public List<PreSettingMenuConfig> getZh_HK() {
        return zh_HK;
    }

    public void setZh_HK(List<PreSettingMenuConfig> zh_HK) {
        this.zh_HK = zh_HK;
    }

    public List<PreSettingMenuConfig> getEn_US() {
        return en_US;
    }

    public void setEn_US(List<PreSettingMenuConfig> en_US) {
        this.en_US = en_US;
    }
}
