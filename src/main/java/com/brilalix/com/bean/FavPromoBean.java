package com.brilalix.com.bean;

/**
 * The favourite promotion quantity and expiry a page reports.
 */
public class FavPromoBean {
    private String effectiveQuantity;
    private String expireData;

    public String getEffectiveQuantity() {
        return effectiveQuantity;
    }

    public void setEffectiveQuantity(String effectiveQuantity) {
        this.effectiveQuantity = effectiveQuantity;
    }

    public String getExpireData() {
        return expireData;
    }

    public void setExpireData(String expireData) {
        this.expireData = expireData;
    }
}
