package com.nortato.http.response;

import com.nortato.http.bean.BlackListData;

/**
 * {errorCode, errorMessage, result: BlackListData}.
 */
public class BlackListdataResp extends BaseResp {
    private BlackListData result;

    public BlackListData getResult() {
        return result;
    }
}
