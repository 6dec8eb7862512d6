package com.brilalix.com.raltavio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One market review item (article or video) of the market data lists, as the server sends it.
 */
public class RaltaVioHasVideoConfig implements Serializable, Comparable<RaltaVioHasVideoConfig> {
    private String id;
    private String category;
    private String titleText;
    private String templateTitle;
    private String shortDescText;
    private String fullDescText;
    private String languageText;
    private String listViewThumbnail;
    private String videoThumbnail;
    private String videoURL;
    private String pdfLink;
    private String pdfRemark;
    private String shareText;
    private String shareUrl;
    private String sortingDate;
    private List<ButtonConfig> buttons;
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

    public String getShortDescText() {
        return shortDescText;
    }

    public void setShortDescText(String shortDescText) {
        this.shortDescText = shortDescText;
    }

    public String getFullDescText() {
        return fullDescText;
    }

    public void setFullDescText(String fullDescText) {
        this.fullDescText = fullDescText;
    }

    public String getLanguageText() {
        return languageText;
    }

    public void setLanguageText(String languageText) {
        this.languageText = languageText;
    }

    public String getListViewThumbnail() {
        return listViewThumbnail;
    }

    public void setListViewThumbnail(String listViewThumbnail) {
        this.listViewThumbnail = listViewThumbnail;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSortingDate() {
        return sortingDate;
    }

    public void setSortingDate(String sortingDate) {
        this.sortingDate = sortingDate;
    }

    public List<ButtonConfig> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonConfig> buttons) {
        this.buttons = buttons;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /** Natural order is by date (RaltaVioManager lists them in reverse: newest first). */
    @Override
    public int compareTo(RaltaVioHasVideoConfig other) {
        return (sortingDate == null ? "" : sortingDate).compareTo(other.sortingDate == null ? "" : other.sortingDate);
    }
}
