/*
 * Holds one region and district row with names in three language variants, and picks which variant
 * to show from the current locale. Setters fill the fields, and regionName and districtName choose
 * among them on each call. The class is Serializable, so instances can be passed around in
 * serialized form.
 */
package com.brilalix.com.db.model;

import com.brilalix.com.utils.LocaleUtils;

import java.io.Serializable;

public class RegionData implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 7299997030372373970L;

	int id;
	
	int regionId;
	
	int displayOrder;
	
	String regionNameZhs;
	
	String regionNameZht;
	
	String regionNameEn;
	
	String districtNameZhs;
	
	String districtNameZht;
	
	String districtNameEn;
	
    /**
     * Asks LocaleUtils on every call instead of caching the result. The En field is returned when
     * isChineseLocale is true, Zhs when it is false and isSimplifiedChineseSystem is true, and Zht
     * otherwise. Any of the three may be null if its setter was never called.
     */
    public String districtName() {
		if(LocaleUtils.isChineseLocale()) {
			return districtNameEn;
		}else if(LocaleUtils.isSimplifiedChineseSystem()) {
			return districtNameZhs;
		}else {
			return districtNameZht;
		}
    }
    
    public int getDisplayOrder() {
		return displayOrder;
	}
    
	public String getDistrictNameEn() {
		return districtNameEn;
	}
	
	public String getDistrictNameZhs() {
		return districtNameZhs;
	}
	
	public String getDistrictNameZht() {
		return districtNameZht;
	}
	
	public int getId() {
		return id;
	}
	
	public int getRegionId() {
		return regionId;
	}
	
	public String getRegionNameEn() {
		return regionNameEn;
	}
	
	public String getRegionNameZhs() {
		return regionNameZhs;
	}
	
	public String getRegionNameZht() {
		return regionNameZht;
	}
	
	/**
	 * Uses the same three-way locale choice as districtName, applied to the region fields.
	 */
	public String regionName() {
		if(LocaleUtils.isChineseLocale()) {
			return regionNameEn;
		}else if(LocaleUtils.isSimplifiedChineseSystem()) {
			return regionNameZhs;
		}else {
			return regionNameZht;
		}
	}
	
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	
	public void setDistrictNameEn(String districtNameEn) {
		this.districtNameEn = districtNameEn;
	}

	public void setDistrictNameZhs(String districtNameZhs) {
		this.districtNameZhs = districtNameZhs;
	}
	
	public void setDistrictNameZht(String districtNameZht) {
		this.districtNameZht = districtNameZht;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setRegionNameEn(String regionNameEn) {
		this.regionNameEn = regionNameEn;
	}

	public void setRegionNameZhs(String regionNameZhs) {
		this.regionNameZhs = regionNameZhs;
	}

	public void setRegionNameZht(String regionNameZht) {
		this.regionNameZht = regionNameZht;
	}
}
