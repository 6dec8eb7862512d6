package com.brilalix.com.db.model;

/**
 * A promotion the user marked as favourite, with its expiry date.
 */
public class FavoritePromotionData {
    private String type;
    private String promotionID;
    private String expireDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
