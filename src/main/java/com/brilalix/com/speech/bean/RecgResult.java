/*
 * Holds one recognition result: a type, a code, names in three languages and a long index value
 * that orders results, with the highest index value first.
 */
package com.brilalix.com.speech.bean;

import androidx.annotation.NonNull;

public class RecgResult implements Comparable {

    private String type;
    private String code;
    private String nameEN;
    private String nameSC;
    private String nameTW;
    /**
     * Not set by the five-argument constructor, so it stays 0 until setIndexValue is called.
     */
    private long indexValue;

    public RecgResult() {}

    public RecgResult(String type, String code, String nameEN, String nameSC, String nameTW) {
        this.type = type;
        this.code = code;
        this.nameEN = nameEN;
        this.nameSC = nameSC;
        this.nameTW = nameTW;
    }

    // Sorts by indexValue in descending order
    @Override
    public int compareTo(@NonNull Object o) {
        // A larger indexValue gives -1, so it sorts first: 5 against 3 returns -1, 3 against 5
        // returns 1, and equal values return 0. Any argument that is not a RecgResult throws
        // ClassCastException.
        return this.indexValue > ((RecgResult)o).getIndexValue() ? -1 : (this.indexValue != ((RecgResult)o).getIndexValue() ? 1 : 0);
    }

    public String getCode() {
        return code;
    }

    public long getIndexValue() {
        return indexValue;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getNameSC() {
        return nameSC;
    }

    public String getNameTW() {
        return nameTW;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndexValue(long indexValue) {
        this.indexValue = indexValue;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setNameSC(String nameSC) {
        this.nameSC = nameSC;
    }

    public void setNameTW(String nameTW) {
        this.nameTW = nameTW;
    }

    public void setType(String type) {
        this.type = type;
    }
}
