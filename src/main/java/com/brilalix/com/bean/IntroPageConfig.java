package com.brilalix.com.bean;

import java.util.List;

/**
 * One intro page: its images and its buttons.
 */
public class IntroPageConfig {
    private List<ImageList> imageList;
    private String actiontext1;
    private String actiontext2;
    private String action1;

    public List<ImageList> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageList> imageList) {
        this.imageList = imageList;
    }

    public String getActiontext1() {
        return actiontext1;
    }

    public void setActiontext1(String actiontext1) {
        this.actiontext1 = actiontext1;
    }

    public String getActiontext2() {
        return actiontext2;
    }

    public void setActiontext2(String actiontext2) {
        this.actiontext2 = actiontext2;
    }

    public String getAction1() {
        return action1;
    }

    public void setAction1(String action1) {
        this.action1 = action1;
    }

    public static class ImageList {
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }
    }
}
