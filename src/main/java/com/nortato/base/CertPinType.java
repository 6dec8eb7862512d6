package com.nortato.base;

/**
 * Certificate pinning mode read by OkHttpUtils and DownloadCertManager; TrustAllCerts skips the
 * pin list.
 */
public enum CertPinType {
    TrustAllCerts;

    public String getValue() {
        return name();
    }
}
