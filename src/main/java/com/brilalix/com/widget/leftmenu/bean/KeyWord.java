package com.brilalix.com.widget.leftmenu.bean;

import java.util.Comparator;

/**
 * One hot search keyword of the keyword file ({result:{en_US,zh_CN,zh_HK:[{keyword,sort}]}}).
 * Also serves as its own comparator: MainMenuManager sorts the list with new KeyWord(), by sort.
 */
public class KeyWord implements Comparator<KeyWord> {
    private String keyword;
    private int sort;

    @Override
    public int compare(KeyWord o1, KeyWord o2) {
        return Integer.compare(o1.getSort(), o2.getSort());
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSort() {
        return sort;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
