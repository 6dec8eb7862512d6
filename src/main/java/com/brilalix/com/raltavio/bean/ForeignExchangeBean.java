package com.brilalix.com.raltavio.bean;

import java.io.Serializable;

/**
 * One row of the market review lists, built by RaltaVioManager from a video config or a prospect.
 */
public class ForeignExchangeBean implements Serializable, Comparable<ForeignExchangeBean> {
    private String id;
    private String category;
    private String type;
    private String title;
    private String date;
    private String listViewThumbnail;
    private String pdfLink;
    private String pdfRemark;
    private boolean click;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getListViewThumbnail() {
        return listViewThumbnail;
    }

    public void setListViewThumbnail(String listViewThumbnail) {
        this.listViewThumbnail = listViewThumbnail;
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

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /** Natural order is by date (RaltaVioManager lists them in reverse: newest first). */
    @Override
    public int compareTo(ForeignExchangeBean other) {
        return (date == null ? "" : date).compareTo(other.date == null ? "" : other.date);
    }
}
