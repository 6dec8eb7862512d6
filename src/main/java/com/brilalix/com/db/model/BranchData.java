/*
 * Models one branch location with three-language names, addresses and office hours, two pairs of
 * coordinates, contact and ticket fields, and a list of FeatureData. getName and getAddress choose
 * among the language fields by asking LocaleUtils, and compareTo orders branches by distance
 * first, then district and id. distanceFloat, set from outside, drives that ordering, and its
 * default of 0 means a branch is treated as having no distance. Instances are Serializable, which
 * also carries the FeatureData list.
 */
package com.brilalix.com.db.model;

import androidx.annotation.NonNull;

import com.brilalix.com.utils.LocaleUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class BranchData implements Serializable, Comparable<Object> {

    /**
     * Changing this value makes previously serialised BranchData objects fail to deserialise with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6278413329363946235L;
    private boolean isBranch;
    String addressEn;
    String addressZhs;
    String addressZht;
    int id;
    String nameEn;
    String nameZhs;
    String nameZht;
    int bocbranchid;
    /**
     * latitude/longtitude and cnLatitude/cnLongtitude are stored separately, and no method here
     * converts between them.
     */
    double latitude;
    double longtitude;
    double cnLatitude;
    double cnLongtitude;
    String officehourEn;

    String officehourZhs;
    String officehourZht;
    String fax;
    String prefix;

    String phone;
    String processingTicketNo;
    String nextTicketNo;
    int regionId;
    int districtId;

    /**
     * Has no initialiser, so it starts false, unlike FeatureData's selection flag, which starts
     * true.
     */
    boolean isSelected;

    /**
     * The display string; this class never parses it into distanceFloat, so the two must be set
     * separately.
     */
    String distance;
    /**
     * compareTo reads 0 as "no distance", so a real distance of exactly 0 sorts as if none were
     * known.
     */
    float distanceFloat = 0;
    /**
     * Starts as an empty LinkedList, so getFeatureList is non-null until setFeatureList replaces
     * it, which may pass null.
     */
    List<FeatureData> featureList = new LinkedList<FeatureData>();

    /**
     * Distance is used only when both sides are non-zero, with equal distances giving 0. A side with
     * a non-zero distance sorts before one without. Otherwise the order is districtId, then id, and
     * equal districtId and id return 0. A null argument
     * returns -1, and a non-BranchData argument throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        if (null != another) {
            // NaN is not equal to 0, so a NaN distance counts as present here, and Float.compare
            // sorts it after every real number; for example 1.5 against 3.0 gives a negative
            // result.
            if (this.getDistanceFloat() != 0 && ((BranchData) another).getDistanceFloat() != 0) {
                return Float.compare(this.getDistanceFloat(), ((BranchData) another).getDistanceFloat());
            } else if ((this.getDistanceFloat() != 0) != (((BranchData) another).getDistanceFloat() != 0)) {
                return this.getDistanceFloat() != 0 ? -1 : 1;
            } else {
                // Both distances are 0 here; for example districtId 3 against 5 returns -1, 5
                // against 3 returns 1, and 4 against 4 falls through to the id comparison.
                if (this.getDistrictId() >= ((BranchData) another).getDistrictId()) {
                    if (this.getDistrictId()
                        == ((BranchData) another).getDistrictId()) {
                        // Integer.compare avoids the overflow that subtracting two ids could
                        // cause.
                        return Integer.compare(this.getId(), ((BranchData) another).getId());
                    } else {
                        return 1;
                    }

                } else {
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * Defaults to false and changes only through setOpen.
     */
    private boolean isOpen = false;

    private double test1;
    private double test2;

    public String getAddress() {
        // Language choice follows the LocaleUtils results as written: addressEn when
        // isChineseLocale() is true, addressZhs when isSimplifiedChineseSystem() is true,
        // otherwise addressZht; the first test wins if both hold.
        if (LocaleUtils.isChineseLocale()) {
            return addressEn;
        }
        else if (LocaleUtils.isSimplifiedChineseSystem()) {
            return addressZhs;
        }
        else {
            return addressZht;
        }
    }

    public String getAddressEn() {
        return addressEn;
    }

    public String getAddressZhs() {
        return addressZhs;
    }

    public String getAddressZht() {
        return addressZht;
    }
    public int getBocbranchid() {
        return bocbranchid;
    }

    public double getCnLatitude() {
        return cnLatitude;
    }

    public double getCnLongtitude() {
        return cnLongtitude;
    }
    public String getDistance() {
        return distance;
    }

    public float getDistanceFloat() {
        return distanceFloat;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getFax() {
        return fax;
    }

    public List<FeatureData> getFeatureList() {
        return featureList;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public String getName() {
        // Same three-way choice as getAddress, applied to the name fields.
        if (LocaleUtils.isChineseLocale()) {
            return nameEn;
        }
        else if (LocaleUtils.isSimplifiedChineseSystem()) {
            return nameZhs;
        }
        else {
            return nameZht;
        }
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameZhs() {
        return nameZhs;
    }

    public String getNameZht() {
        return nameZht;
    }

    public String getNextTicketNo() {
        return nextTicketNo;
    }

    public String getOfficehourEn() {
        return officehourEn;
    }

    public String getOfficehourZhs() {
        return officehourZhs;
    }

    public String getOfficehourZht() {
        return officehourZht;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getProcessingTicketNo() {
        return processingTicketNo;
    }

    public int getRegionId() {
        return regionId;
    }

    public double getTest1() {
        return test1;
    }

    public double getTest2() {
        return test2;
    }

    public boolean isBranch() {
        return isBranch;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public void setAddressZhs(String addressZhs) {
        this.addressZhs = addressZhs;
    }

    public void setAddressZht(String addressZht) {
        this.addressZht = addressZht;
    }

    public void setBocbranchid(int bocbranchid) {
        this.bocbranchid = bocbranchid;
    }

    public void setCnLatitude(double cnLatitude) {
        this.cnLatitude = cnLatitude;
    }

    public void setCnLongtitude(double cnLongtitude) {
        this.cnLongtitude = cnLongtitude;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceFloat(float distanceFloat) {
        this.distanceFloat = distanceFloat;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFeatureList(List<FeatureData> featureList) {
        this.featureList = featureList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameZhs(String nameZhs) {
        this.nameZhs = nameZhs;
    }

    public void setNameZht(String nameZht) {
        this.nameZht = nameZht;
    }

    public void setNextTicketNo(String nextTicketNo) {
        this.nextTicketNo = nextTicketNo;
    }

    public void setOfficehourEn(String officehourEn) {
        this.officehourEn = officehourEn;
    }

    public void setOfficehourZhs(String officehourZhs) {
        this.officehourZhs = officehourZhs;
    }

    public void setOfficehourZht(String officehourZht) {
        this.officehourZht = officehourZht;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setProcessingTicketNo(String processingTicketNo) {
        this.processingTicketNo = processingTicketNo;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
