package com.brilalix.com.widget.leftmenu.bean;

import java.io.Serializable;

/**
 * Stored click count of one menu function and the time of its last click.
 */
public class FunctionClickCount implements Serializable {
    private int count;
    private String lastTime;

    public int getCount() {
        return count;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
