package com.brilalix.com.bean;

/**
 * The teaching images of one function, one drawable per language.
 */
public class TeachImage {
    private String functionId;
    private int idSc;
    private int idTc;
    private int idEn;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public int getIdSc() {
        return idSc;
    }

    public void setIdSc(int idSc) {
        this.idSc = idSc;
    }

    public int getIdTc() {
        return idTc;
    }

    public void setIdTc(int idTc) {
        this.idTc = idTc;
    }

    public int getIdEn() {
        return idEn;
    }

    public void setIdEn(int idEn) {
        this.idEn = idEn;
    }
}
