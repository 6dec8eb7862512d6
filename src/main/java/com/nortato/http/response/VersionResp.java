package com.nortato.http.response;

import com.nortato.http.bean.Version;

/**
 * {errorCode, errorMessage, result: Version}.
 */
public class VersionResp extends BaseResp {
    private Version result;

    public Version getResult() {
        return result;
    }
}
