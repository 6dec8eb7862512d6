package com.qualevik.fido.client.sdk.model;

/**
 * WCDMA cell details.
 */
public class CellInfoWcdma extends CellInfo {
    private int cid;
    private int lac;
    private int psc;
    private int uarfcn;

    public int getCID() {
        return cid;
    }

    public void setCID(int cid) {
        this.cid = cid;
    }

    public int getLAC() {
        return lac;
    }

    public void setLAC(int lac) {
        this.lac = lac;
    }

    public int getPSC() {
        return psc;
    }

    public void setPSC(int psc) {
        this.psc = psc;
    }

    public int getUARFCN() {
        return uarfcn;
    }

    public void setUARFCN(int uarfcn) {
        this.uarfcn = uarfcn;
    }
}
