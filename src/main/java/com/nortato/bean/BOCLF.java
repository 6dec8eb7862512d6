package com.nortato.bean;

/**
 * Root of the launch-config asset: {CYB|BOC|NCB: {SIT|UAT|PROD: Env}}.
 */
public class BOCLF {
    private Bank CYB;
    private Bank BOC;
    private Bank NCB;

    public Bank getCYB() {
        return CYB;
    }

    public Bank getBOC() {
        return BOC;
    }

    public Bank getNCB() {
        return NCB;
    }
}
