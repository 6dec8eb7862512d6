package com.brilalix.com.bean;

import java.util.Comparator;
import java.util.List;

/**
 * One item of the main menu with its sub-items (results), its level and path in the tree, and its view state (checked, expanded).
 */
public class PreMainMenuConfig implements Comparator<PreMainMenuConfig> {
    private String id;
    private String title;
    private String icon;
    private String aosUrl;
    private String type;
    private int urlMode;
    private String isNew;
    private String path;
    private int level;
    private boolean newEnabled;
    private boolean enabled;
    private boolean check;
    private boolean expand;
    private boolean showBottomLine;
    private List<PreMainMenuConfig> results;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAosUrl() {
        return aosUrl;
    }

    public void setAosUrl(String aosUrl) {
        this.aosUrl = aosUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUrlMode() {
        return urlMode;
    }

    public void setUrlMode(int urlMode) {
        this.urlMode = urlMode;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isNewEnabled() {
        return newEnabled;
    }

    public void setNewEnabled(boolean newEnabled) {
        this.newEnabled = newEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public List<PreMainMenuConfig> getResults() {
        return results;
    }

    public void setResults(List<PreMainMenuConfig> results) {
        this.results = results;
    }

    /**
     * Menu order: by path, so each item follows its parent.
     */
    @Override
    public int compare(PreMainMenuConfig a, PreMainMenuConfig b) {
        String pa = a.getPath() == null ? "" : a.getPath();
        String pb = b.getPath() == null ? "" : b.getPath();
        return pa.compareTo(pb);
    }
}
