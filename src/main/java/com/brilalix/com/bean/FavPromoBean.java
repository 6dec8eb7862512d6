package com.brilalix.com.bean;

import com.brilalix.com.db.model.FavoritePromotionData;

import java.util.List;

/**
 * The favourite promotion quantity and expiry a page reports.
 */
public class FavPromoBean {
    private String effectiveQuantity;
    private List<FavoritePromotionData> expireData;

    public String getEffectiveQuantity() {
        return effectiveQuantity;
    }

    public void setEffectiveQuantity(String effectiveQuantity) {
        this.effectiveQuantity = effectiveQuantity;
    }

    public List<FavoritePromotionData> getExpireData() {
        return expireData;
    }

    public void setExpireData(List<FavoritePromotionData> expireData) {
        this.expireData = expireData;
    }
}
