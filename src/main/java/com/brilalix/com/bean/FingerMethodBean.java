package com.brilalix.com.bean;

/**
 * A soft token request from a page: the function to run and its data.
 */
public class FingerMethodBean {
    private String functionName;
    private String actionData;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
