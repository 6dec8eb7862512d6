package com.qualevik.fido.client.sdk.model;

/**
 * LTE cell details.
 */
public class CellInfoLte extends CellInfo {
    private int ci;
    private int earfcn;
    private int pci;
    private int tac;

    public int getCI() {
        return ci;
    }

    public void setCI(int ci) {
        this.ci = ci;
    }

    public int getEARFCN() {
        return earfcn;
    }

    public void setEARFCN(int earfcn) {
        this.earfcn = earfcn;
    }

    public int getPCI() {
        return pci;
    }

    public void setPCI(int pci) {
        this.pci = pci;
    }

    public int getTAC() {
        return tac;
    }

    public void setTAC(int tac) {
        this.tac = tac;
    }
}
