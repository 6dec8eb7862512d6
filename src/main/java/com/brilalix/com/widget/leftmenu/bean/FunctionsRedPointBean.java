package com.brilalix.com.widget.leftmenu.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Red-point flags keyed by menu id (true once the point was shown), stored through
 * SharedPrefsStore.putObject.
 */
public class FunctionsRedPointBean implements Serializable {
    private Map<String, Boolean> functionsShowRedoint = new HashMap<>();

    public Map<String, Boolean> getFunctionsShowRedoint() {
        return functionsShowRedoint;
    }

    public void setFunctionsShowRedoint(Map<String, Boolean> functionsShowRedoint) {
        this.functionsShowRedoint = functionsShowRedoint;
    }
}
