package com.nortato.bean;

/**
 * A bank's block of the launch-config asset: one Env per environment.
 */
public class Bank {
    private Env SIT;
    private Env UAT;
    private Env PROD;

    public Env getSIT() {
        return SIT;
    }

    public Env getUAT() {
        return UAT;
    }

    public Env getPROD() {
        return PROD;
    }
}
