package com.brilalix.com.bean;

/**
 * One full-screen promotion: its image and its two buttons.
 */
public class FullScreenPromotionConfig {
    private String image;
    private String actionText1;
    private String actionText2;
    private String actionUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActionText1() {
        return actionText1;
    }

    public void setActionText1(String actionText1) {
        this.actionText1 = actionText1;
    }

    public String getActionText2() {
        return actionText2;
    }

    public void setActionText2(String actionText2) {
        this.actionText2 = actionText2;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
