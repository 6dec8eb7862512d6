package com.brilalix.com.raltavio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A foreign exchange prospect: its texts, PDF and the per-currency configs.
 */
public class MarketProspect implements Serializable {
    private String id;
    private String titleText;
    private String templateTitle;
    private String pdfLink;
    private String pdfRemark;
    private String shareText;
    private String shareURL;
    private String sortingDate;
    private List<MarketProspectConfig> array;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    public String getPdfRemark() {
        return pdfRemark;
    }

    public void setPdfRemark(String pdfRemark) {
        this.pdfRemark = pdfRemark;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(String sortingDate) {
        this.sortingDate = sortingDate;
    }

    public List<MarketProspectConfig> getArray() {
        return array;
    }

    public void setArray(List<MarketProspectConfig> array) {
        this.array = array;
    }
}
