package com.brilalix.com.raltavio.bean;

import java.io.Serializable;

/**
 * A link button under a market video: its name and the URL it opens.
 */
public class ButtonConfig implements Serializable {
    private String buttonName;
    private String buttonURL;


    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonURL() {
        return buttonURL;
    }

    public void setButtonURL(String buttonURL) {
        this.buttonURL = buttonURL;
    }
}
