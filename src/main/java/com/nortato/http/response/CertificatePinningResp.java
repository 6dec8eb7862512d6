package com.nortato.http.response;

import com.nortato.http.bean.CertificatePinning;

/**
 * {errorCode, errorMessage, result: CertificatePinning}.
 */
public class CertificatePinningResp extends BaseResp {
    private CertificatePinning result;

    public CertificatePinning getResult() {
        return result;
    }
}
