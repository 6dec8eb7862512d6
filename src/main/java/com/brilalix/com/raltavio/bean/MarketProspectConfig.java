package com.brilalix.com.raltavio.bean;

import java.io.Serializable;

/**
 * The outlook of one currency in a MarketProspect.
 */
public class MarketProspectConfig implements Serializable {
    private String id;
    private String currencyName;
    private String trend;
    private String expectedDirection;
    private String support;
    private String resistance;
    private String focus;
    private String analysis;
    private String dataSource;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getExpectedDirection() {
        return expectedDirection;
    }

    public void setExpectedDirection(String expectedDirection) {
        this.expectedDirection = expectedDirection;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getResistance() {
        return resistance;
    }

    public void setResistance(String resistance) {
        this.resistance = resistance;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
