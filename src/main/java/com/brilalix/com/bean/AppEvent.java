/*
 * Holds one process-wide record of an incoming event: an action string, a data Uri, a type, a PDF
 * path and name, and a push Bundle. Callers get the shared instance from getInstance, fill it
 * through the setters and read it back later through the getters. clearData resets it for the next
 * event. The type, PDF path, PDF name and push Bundle setters also write a debug log entry, but
 * only when given a non-null value.
 */
package com.brilalix.com.bean;

import android.net.Uri;
import android.os.Bundle;

import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;

public class AppEvent {

    /**
     * The single shared instance. It stays null until the first getInstance call and is never
     * replaced, so clearData empties its fields rather than creating a new object.
     */
    private static AppEvent appEvent;

    private String pdfPath;

    private String pdfName;

    private String action;

    private Uri data;


    private Bundle pushBundle;
    private String type;

    /**
     * Creates the instance lazily on first use. The second null check runs inside the lock, which
     * is held on the ActionHelper class object. A thread that waited behind another therefore
     * finds the instance already built and does not create a second one.
     */
    public static AppEvent getInstance() {
        if (appEvent == null) {
            synchronized (ActionHelper.class) {
                if (appEvent == null) {
                    appEvent = new AppEvent();
                }
            }
        }
        return appEvent;
    }

    /**
     * Sets all six fields to null, so every getter returns null until the matching setter runs
     * again, then writes one fixed debug entry. The shared instance itself is kept.
     */
    public void clearData() {
        type = null;
        pdfPath = null;
        pdfName = null;
        pushBundle = null;
        data = null;
        action = null;
        // log strings are assembled character by character at runtime
        char[] cs = new char[8];
        // Builds the eight-character log tag. Each character is an XOR of a constant or of a
        // character set earlier, so a slot must be assigned before any later line reads it.
        // Reordering these lines would change the text.
        cs[6] = (char) (0x306b ^ 0x3005);
        cs[0] = (char) (cs[6] ^ 0x2f);
        cs[2] = (char) (cs[6] ^ 0x1e);
        cs[5] = (char) (cs[2] ^ 0x15);
        cs[1] = (char) (cs[6] ^ 0x1e);
        cs[7] = (char) (cs[5] ^ 0x11);
        cs[3] = (char) (cs[0] ^ 4);
        cs[4] = (char) (cs[3] ^ 0x33);
        String s = new String(cs).intern();
        // Builds the ten-character log message the same way. Both strings are interned before they
        // are passed to AppLog.debug.
        char[] cs1 = new char[10];
        cs1[0] = (char) (0xffffd62e ^ 0xffffd64d);
        cs1[6] = (char) (cs1[0] ^ 7);
        cs1[2] = (char) (cs1[6] ^ 1);
        cs1[3] = (char) (cs1[0] ^ 2);
        cs1[8] = (char) (cs1[0] ^ 0x17);
        cs1[9] = (char) (cs1[3] ^ 0);
        cs1[5] = (char) (cs1[0] ^ 0x43);
        cs1[1] = (char) (cs1[8] ^ 0x18);
        cs1[4] = (char) (cs1[6] ^ 0x16);
        cs1[7] = (char) (cs1[4] ^ 0x13);
        AppLog.debug(s, new String(cs1).intern());
    }

    public String getAction() {
        return action;
    }

    public Uri getData() {
        return data;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }


    public String getType() {
        return type;
    }

    /**
     * Unlike the type, PDF and push Bundle setters, this one writes no log entry, and neither does
     * setData.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setData(Uri data) {
        this.data = data;
    }

    /**
     * Always stores the name, null included, but logs only a non-null name, under a tag built in
     * place. Passing null clears the field without a log entry.
     */
    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
        if (pdfName != null) {
            char[] cs = new char[8];
            cs[3] = (char) (0x2e9d ^ 0x2ed8);
            cs[6] = (char) (cs[3] ^ 0x2b);
            cs[7] = (char) (cs[3] ^ 0x31);
            cs[2] = (char) (cs[6] ^ 0x1e);
            cs[5] = (char) (cs[2] ^ 0x15);
            cs[4] = (char) (cs[7] ^ 2);
            cs[1] = (char) (cs[2] ^ 0);
            cs[0] = (char) (cs[6] ^ 0x2f);
            AppLog.debug(new String(cs).intern(), pdfName);
        }
    }

    /**
     * Works like setPdfName: the path is stored even when null and is logged under its own tag
     * only when it is non-null.
     */
    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
        if (pdfPath != null) {
            char[] cs = new char[8];
            cs[7] = (char) (0xffff9529 ^ 0xffff955d);
            cs[2] = (char) (cs[7] ^ 4);
            cs[1] = (char) (cs[2] ^ 0);
            cs[3] = (char) (cs[2] ^ 0x35);
            cs[5] = (char) (cs[3] ^ 0x20);
            cs[0] = (char) (cs[3] ^ 4);
            cs[6] = (char) (cs[1] ^ 0x1e);
            cs[4] = (char) (cs[1] ^ 6);
            AppLog.debug(new String(cs).intern(), pdfPath);
        }
    }

    /**
     * When the Bundle is non-null, this logs a fixed tag and message, not the Bundle's contents.
     * The Bundle reference is stored as given.
     */
    public void setPushBundle(Bundle pushBundle) {
        this.pushBundle = pushBundle;
        if (pushBundle != null) {
            char[] cs = new char[8];
            cs[0] = (char) (0x111c ^ 0x115d);
            cs[4] = (char) (cs[0] ^ 0x37);
            cs[1] = (char) (cs[4] ^ 6);
            cs[6] = (char) (cs[0] ^ 0x2f);
            cs[5] = (char) (cs[4] ^ 0x13);
            cs[2] = (char) (cs[6] ^ 0x1e);
            cs[3] = (char) (cs[2] ^ 0x35);
            cs[7] = (char) (cs[1] ^ 4);
            String s = new String(cs).intern();
            char[] cs1 = new char[10];
            cs1[1] = (char) (0xe2d ^ 0xe58);
            cs1[0] = (char) (cs1[1] ^ 5);
            cs1[6] = (char) (cs1[0] ^ 0x1e);
            cs1[9] = (char) (cs1[0] ^ 0x15);
            cs1[5] = (char) (cs1[1] ^ 0);
            cs1[2] = (char) (cs1[5] ^ 6);
            cs1[8] = (char) (cs1[2] ^ 0x1f);
            cs1[4] = (char) (cs1[1] ^ 0x37);
            cs1[7] = (char) (cs1[5] ^ 0x11);
            cs1[3] = (char) (cs1[4] ^ 0x2a);
            AppLog.debug(s, new String(cs1).intern());
        }
    }

    /**
     * Logs the type under its tag only when it is non-null. A null type still replaces the stored
     * value.
     */
    public void setType(String type) {
        this.type = type;
        if (type != null) {
            char[] cs = new char[8];
            cs[0] = (char) (0xfffff5bb ^ 0xfffff5fa);
            cs[7] = (char) (cs[0] ^ 0x35);
            cs[4] = (char) (cs[7] ^ 2);
            cs[5] = (char) (cs[4] ^ 0x13);
            cs[1] = (char) (cs[5] ^ 0x15);
            cs[2] = (char) (cs[7] ^ 4);
            cs[6] = (char) (cs[2] ^ 0x1e);
            cs[3] = (char) (cs[6] ^ 0x2b);
            AppLog.debug(new String(cs).intern(), type);
        }
    }

}
