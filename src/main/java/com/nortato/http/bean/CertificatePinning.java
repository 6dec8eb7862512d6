package com.nortato.http.bean;

import java.util.List;

/**
 * The pin list: {bankId, result: [{domain, path}]}.
 */
public class CertificatePinning {
    private String bankId;
    private List<CertificatePinningPath> result;

    public String getBankId() {
        return bankId;
    }

    public List<CertificatePinningPath> getResult() {
        return result;
    }
}
