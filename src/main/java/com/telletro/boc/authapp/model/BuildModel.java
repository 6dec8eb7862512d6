package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * One device model of the server list.
 */
public class BuildModel implements Serializable {

    private String buildModel;

    public String getBuildModel() {
        return buildModel;
    }

    public void setBuildModel(String buildModel) {
        this.buildModel = buildModel;
    }
}
