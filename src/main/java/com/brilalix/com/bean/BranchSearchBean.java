package com.brilalix.com.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class BranchSearchBean implements Comparable {
    private String branchId;
    private String branchName;
    private String branchAddress;
    private String branchDistance;

    /**
     * When both beans have a non-empty distance, orders by distance compared as numbers, so "2.5"
     * sorts before "10". A bean with a non-empty distance sorts before one without. When neither
     * has a distance, orders by numeric branch ID, so "9" sorts before "10". Null or
     * non-numeric values throw, and an argument of another class throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if ((!TextUtils.isEmpty(branchDistance)) && (!TextUtils.isEmpty(((BranchSearchBean) o).getBranchDistance()))) {
            return Float.compare(Float.parseFloat(getBranchDistance()),
                    Float.parseFloat(((BranchSearchBean) o).getBranchDistance()));
        }
        if (TextUtils.isEmpty(branchDistance) != TextUtils.isEmpty(((BranchSearchBean) o).getBranchDistance())) {
            return TextUtils.isEmpty(branchDistance) ? 1 : -1;
        }
        return Integer.parseInt(getBranchId()) > Integer.parseInt(((BranchSearchBean) o).getBranchId()) ? 1 :
                (Integer.parseInt(getBranchId()) == Integer.parseInt(((BranchSearchBean) o).getBranchId()) ? 0 : -1);
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchDistance() {
        return branchDistance;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public void setBranchDistance(String branchDistance) {
        this.branchDistance = branchDistance;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
