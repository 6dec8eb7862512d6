package com.brilalix.com.bean;

/**
 * The setting menu config from the server.
 */
public class PreSettingMenu {
    private PreSettingMenuLang result;

    public PreSettingMenuLang getResult() {
        return result;
    }

    public void setResult(PreSettingMenuLang result) {
        this.result = result;
    }
}
