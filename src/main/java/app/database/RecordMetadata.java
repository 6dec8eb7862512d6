package app.database;

import java.util.Date;

/**
 * One stored UAF key registration (a row of the authenticator record store): app, AAID, base64url key ID, user, time, counters, key handle.
 */
public class RecordMetadata {
    private int id;
    private String appId;
    private String aaid;
    private String keyId;
    private String username;
    private Date timeStamp;
    private int signCounter;
    private int regCounter;
    private String keyHandle;

    public RecordMetadata() {
    }

    public RecordMetadata(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getSignCounter() {
        return signCounter;
    }

    public void setSignCounter(String signCounter) {
        this.signCounter = Integer.parseInt(signCounter);
    }

    public void setSignCounter(int signCounter) {
        this.signCounter = signCounter;
    }

    public int getRegCounter() {
        return regCounter;
    }

    public void setRegCounter(String regCounter) {
        this.regCounter = Integer.parseInt(regCounter);
    }

    public void setRegCounter(int regCounter) {
        this.regCounter = regCounter;
    }

    public String getKeyHandle() {
        return keyHandle;
    }

    public void setKeyHandle(String keyHandle) {
        this.keyHandle = keyHandle;
    }
}
