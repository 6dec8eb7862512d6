package com.brilalix.com.bean;

/**
 * The main (left) menu config from the server.
 */
public class PreMainMenu {
    private PreMainMenuLang result;

    public PreMainMenuLang getResult() {
        return result;
    }

    public void setResult(PreMainMenuLang result) {
        this.result = result;
    }
}
