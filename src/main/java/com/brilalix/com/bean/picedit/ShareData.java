package com.brilalix.com.bean.picedit;

import java.util.List;

/**
 * A transaction picture to share: its prompt and labelled lines.
 */
public class ShareData {
    private String prompt;
    private List<LabelText> transinfo;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<LabelText> getTransinfo() {
        return transinfo;
    }

    public void setTransinfo(List<LabelText> transinfo) {
        this.transinfo = transinfo;
    }
}
