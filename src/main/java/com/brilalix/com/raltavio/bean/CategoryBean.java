package com.brilalix.com.raltavio.bean;

import java.io.Serializable;

/**
 * One tab of the market review list: its category key, the two buttons (daily / weekly or
 * monthly) with the category key each selects, whether it is the foreign exchange tab, and which
 * button is selected.
 */
public class CategoryBean implements Serializable {
    private String catgoryName;
    private String leftButtonName;
    private String rightButtonname;
    private String leftCatrgoryName;
    private String rightCatrgoryName;
    private boolean foreignExchange;
    private boolean day;

    public CategoryBean(String catgoryName, String leftButtonName, String rightButtonname, String leftCatrgoryName,
                        String rightCatrgoryName, boolean foreignExchange, boolean day) {
        this.catgoryName = catgoryName;
        this.leftButtonName = leftButtonName;
        this.rightButtonname = rightButtonname;
        this.leftCatrgoryName = leftCatrgoryName;
        this.rightCatrgoryName = rightCatrgoryName;
        this.foreignExchange = foreignExchange;
        this.day = day;
    }

    public CategoryBean(String catgoryName, boolean foreignExchange) {
        this.catgoryName = catgoryName;
        this.foreignExchange = foreignExchange;
    }

    public String getCatgoryName() {
        return catgoryName;
    }

    public String getLeftButtonName() {
        return leftButtonName;
    }

    public String getRightButtonname() {
        return rightButtonname;
    }

    public String getLeftCatrgoryName() {
        return leftCatrgoryName;
    }

    public String getRightCatrgoryName() {
        return rightCatrgoryName;
    }

    public boolean isForeignExchange() {
        return foreignExchange;
    }

    public boolean isDay() {
        return day;
    }

    public void setDay(boolean day) {
        this.day = day;
    }
}
