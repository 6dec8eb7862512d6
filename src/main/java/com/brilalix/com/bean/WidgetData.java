package com.brilalix.com.bean;

import java.util.Map;

/**
 * The arguments a widget passes to a page.
 */
public class WidgetData {
    private Map<String, Object> argumentMap;

    public Map<String, Object> getArgumentMap() {
        return argumentMap;
    }

    public void setArgumentMap(Map<String, Object> argumentMap) {
        this.argumentMap = argumentMap;
    }
}
