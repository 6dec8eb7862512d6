package com.brilalix.com.widget.leftmenu.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Click counts keyed by menu id, stored whole through SharedPrefsStore.putObject.
 */
public class FunctionsClickCountBean implements Serializable {
    private Map<String, FunctionClickCount> functionsClickCount = new HashMap<>();

    public Map<String, FunctionClickCount> getFunctionsClickCount() {
        return functionsClickCount;
    }

    public void setFunctionsClickCount(Map<String, FunctionClickCount> functionsClickCount) {
        this.functionsClickCount = functionsClickCount;
    }
}
