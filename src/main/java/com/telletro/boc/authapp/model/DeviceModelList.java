package com.telletro.boc.authapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Device models the server lists.
 */
public class DeviceModelList implements Serializable {

    private List<BuildModel> aosWhitelistDaonList;

    public List<BuildModel> getAosWhitelistDaonList() {
        return aosWhitelistDaonList;
    }

    public void setAosWhitelistDaonList(List<BuildModel> aosWhitelistDaonList) {
        this.aosWhitelistDaonList = aosWhitelistDaonList;
    }
}
