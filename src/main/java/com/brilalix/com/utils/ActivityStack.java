/*
 * Keeps one shared registry of activities, keyed by the decimal string of each activity's hashCode
 * and holding each activity through a weak reference. addActivity creates the map on first use and
 * stores entries. The finish methods look up entries by exact class or by key and call finish on
 * the referenced activity. Entries leave the map only through finishByKey or removeActivity, so
 * the other finish methods leave their entries in place.
 */
package com.brilalix.com.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 类描述:Activity堆栈管理
 */

public class ActivityStack {

    private static ActivityStack instance;
    private HashMap<String,WeakReference<Activity>> activities;

    public static ActivityStack getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ActivityStack.class){
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The map is created lazily here, so every other method treats a null map as empty and
        // does nothing until the first add.
        if (activities == null) {
            activities = new HashMap<>();
        }
        char[] cs = new char[13];
        cs[2] = (char) (0x4c0f ^ 0x4c6b);
        cs[10] = (char) (cs[2] ^ 0x10);
        cs[4] = (char) (cs[10] ^ 0x15);
        cs[5] = (char) (cs[2] ^ 7);
        cs[6] = (char) (cs[2] ^ 0x10);
        cs[9] = (char) (cs[4] ^ 8);
        cs[12] = (char) (cs[4] ^ 0x5b);
        cs[1] = (char) (cs[4] ^ 5);
        cs[3] = (char) (cs[9] ^ 0x49);
        cs[0] = (char) (cs[1] ^ 5);
        cs[7] = (char) (cs[6] ^ 0x1d);
        cs[8] = (char) (cs[1] ^ 0x12);
        cs[11] = (char) (cs[8] ^ 0xf);
        AppLog.debug(ActivityStack.class.getSimpleName(),new String(cs).intern()+String.valueOf(activity.hashCode()));
        // A hashCode of 12345 gives the key "12345". An activity whose key is already present
        // replaces the earlier entry.
        activities.put(String.valueOf(activity.hashCode()),new WeakReference<Activity>(activity));
    }

    public void finishByClass(Class<?> clazz){
        if (activities != null){
            // Matches by exact class equality, so subclasses of clazz are not finished. Finished
            // activities stay in the map.
            for (String key : activities.keySet()) {
                if (activities.get(key).get().getClass().equals(clazz)){
                    char[] cs = new char[16];
                    cs[9] = (char) (0xffffe9b1 ^ 0xffffe9c5);
                    cs[13] = (char) (cs[9] ^ 0);
                    cs[3] = (char) (cs[9] ^ 0x1d);
                    cs[8] = (char) (cs[13] ^ 0x17);
                    cs[4] = (char) (cs[3] ^ 0x1a);
                    cs[2] = (char) (cs[8] ^ 0xd);
                    cs[1] = (char) (cs[2] ^ 7);
                    cs[0] = (char) (cs[1] ^ 0xf);
                    cs[11] = (char) (cs[9] ^ 2);
                    cs[12] = (char) (cs[8] ^ 0xa);
                    cs[6] = (char) (cs[2] ^ 0x4e);
                    cs[15] = (char) (cs[1] ^ 0x53);
                    cs[14] = (char) (cs[13] ^ 0xd);
                    cs[7] = (char) (cs[1] ^ 8);
                    cs[10] = (char) (cs[1] ^ 0);
                    cs[5] = (char) (cs[6] ^ 0x48);
                    AppLog.debug(ActivityStack.class.getSimpleName(),new String(cs).intern()+String.valueOf(activities.get(key).get().hashCode()));
                    activities.get(key).get().finish();
                }
            }
        }
    }

    public void finishOthers(String current,Class<?> clazz){
        if (activities != null){
            for (String key : activities.keySet()) {
                // Finishes every activity except those of exactly clazz and the one stored under
                // the key current.
                if (!activities.get(key).get().getClass().equals(clazz) && !key.equals(current)){
                    activities.get(key).get().finish();
                }
            }
        }
    }

    public void finishByKey(String key){
        if (activities != null && key != null){
            Iterator<String> it = activities.keySet().iterator();
            while(it.hasNext()){
                // The entry is removed inside the loop, and the break stops the iterator from
                // being advanced after the map has changed under it.
                if (key.equals(it.next())){
                    activities.get(key).get().finish();
                    activities.remove(key);
                    break;
                }
            }
        }
    }

    public void finishAll(){
        if (activities != null){
            // Calls finish on every entry but leaves the map unchanged.
            for (String key : activities.keySet()) {
                activities.get(key).get().finish();
            }
        }
    }

    public boolean hasActivityOfClass(Class<?> aClass){
        if (activities != null){
            for (String key : activities.keySet()) {
                if (activities.get(key).get().getClass().equals(aClass)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the registry map itself, which is null if no activity was ever added.
     */
    public HashMap<String, WeakReference<Activity>> getActivities() {
        return activities;
    }

    public void removeActivity(String key){
        if (activities != null && key != null){activities.remove(key);}
    }
}
