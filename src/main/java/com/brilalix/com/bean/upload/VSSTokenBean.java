package com.brilalix.com.bean.upload;

import java.util.List;

/**
 * The upload token from the server.
 */
public class VSSTokenBean {
    private List<UpLoadImgFid> result;

    public List<UpLoadImgFid> getResult() {
        return result;
    }

    public void setResult(List<UpLoadImgFid> result) {
        this.result = result;
    }
}
