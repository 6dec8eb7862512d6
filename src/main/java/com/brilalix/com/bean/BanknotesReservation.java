package com.brilalix.com.bean;

/**
 * One branch code with its reservation and ticketing flags.
 */
public class BanknotesReservation {
    private String __BrCd;
    private String __ENABLERESERVINGCnt;
    private String __ENABLETICKETING;

    public String get__BrCd() {
        return __BrCd;
    }

    public void set__BrCd(String __BrCd) {
        this.__BrCd = __BrCd;
    }

    public String get__ENABLERESERVINGCnt() {
        return __ENABLERESERVINGCnt;
    }

    public void set__ENABLERESERVINGCnt(String __ENABLERESERVINGCnt) {
        this.__ENABLERESERVINGCnt = __ENABLERESERVINGCnt;
    }

    public String get__ENABLETICKETING() {
        return __ENABLETICKETING;
    }

    public void set__ENABLETICKETING(String __ENABLETICKETING) {
        this.__ENABLETICKETING = __ENABLETICKETING;
    }
}
