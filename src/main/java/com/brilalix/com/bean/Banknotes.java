package com.brilalix.com.bean;

import java.util.List;

/**
 * Branches that take banknote reservations.
 */
public class Banknotes {
    private List<BanknotesReservation> __Br;

    public List<BanknotesReservation> get__Br() {
        return __Br;
    }

    public void set__Br(List<BanknotesReservation> __Br) {
        this.__Br = __Br;
    }
}
