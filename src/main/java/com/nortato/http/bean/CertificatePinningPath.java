package com.nortato.http.bean;

/**
 * One pin-list entry: a domain wildcard and the URL of its certificate.
 */
public class CertificatePinningPath {
    private String domain;
    private String path;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }
}
