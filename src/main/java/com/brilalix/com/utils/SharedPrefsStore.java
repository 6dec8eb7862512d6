package com.brilalix.com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static wrapper around one SharedPreferences file chosen by init. Every method reads the static
 * context and prefsName, so init must run before any other call or it throws NullPointerException.
 */
public class SharedPrefsStore {
    private static Context context=null;
    private static String prefsName = null;

    /**
     * Stores an Integer, String, Boolean, Long or Float under key and commits synchronously,
     * returning the result of commit. Any other type throws RuntimeException before anything is
     * written. A null value throws NullPointerException at getClass.
     */
    public static <T> boolean putValue(String key, T value){
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // These boxed types are final, so each check matches only that exact class.
        if(value.getClass().isAssignableFrom(Integer.class)){
            edit.putInt(key, (int)value);
        }else if(value.getClass().isAssignableFrom(String.class)){
            edit.putString(key, (String)value);
        }else if(value.getClass().isAssignableFrom(Boolean.class)){
            edit.putBoolean(key, (boolean)value);
        }else if(value.getClass().isAssignableFrom(Long.class)){
            edit.putLong(key, (long)value);
        }else if(value.getClass().isAssignableFrom(Float.class)){
            edit.putFloat(key, (float)value);
        }else {
            // The message is assembled at runtime. Each entry is XORed from an entry set earlier,
            // so these assignments must keep this order.
            char[] msgChars = new char[77];
            msgChars[59] = (char) (0xfffff140 ^ 0xfffff12f);
            msgChars[58] = (char) (msgChars[59] ^ 0x2d);
            msgChars[28] = (char) (msgChars[59] ^ 0x1d);
            msgChars[8] = (char) (msgChars[59] ^ 0);
            msgChars[52] = (char) (msgChars[58] ^ 0x36);
            msgChars[47] = (char) (msgChars[52] ^ 0x13);
            msgChars[67] = (char) (msgChars[59] ^ 0);
            msgChars[44] = (char) (msgChars[28] ^ 0x1c);
            msgChars[20] = (char) (msgChars[58] ^ 0x23);
            msgChars[71] = (char) (msgChars[58] ^ 4);
            msgChars[46] = (char) (msgChars[58] ^ 0x27);
            msgChars[66] = (char) (msgChars[67] ^ 0x23);
            msgChars[53] = (char) (msgChars[66] ^ 0x3e);
            msgChars[26] = (char) (msgChars[67] ^ 0x1c);
            msgChars[50] = (char) (msgChars[26] ^ 0x5f);
            msgChars[25] = (char) (msgChars[26] ^ 0x1d);
            msgChars[18] = (char) (msgChars[25] ^ 2);
            msgChars[11] = (char) (msgChars[8] ^ 0x4f);
            msgChars[7] = (char) (msgChars[47] ^ 0x17);
            msgChars[56] = (char) (msgChars[26] ^ 0x14);
            msgChars[76] = (char) (msgChars[59] ^ 0x32);
            msgChars[63] = (char) (msgChars[56] ^ 6);
            msgChars[74] = (char) (msgChars[46] ^ 4);
            msgChars[17] = (char) (msgChars[28] ^ 0x22);
            msgChars[48] = (char) (msgChars[58] ^ 0x27);
            msgChars[29] = (char) (msgChars[48] ^ 0);
            msgChars[57] = (char) (msgChars[17] ^ 0x7c);
            msgChars[69] = (char) (msgChars[17] ^ 0x37);
            msgChars[49] = (char) (msgChars[69] ^ 0x15);
            msgChars[15] = (char) (msgChars[8] ^ 0xa);
            msgChars[54] = (char) (msgChars[53] ^ 0x1b);
            msgChars[2] = (char) (msgChars[67] ^ 0x1b);
            msgChars[4] = (char) (msgChars[8] ^ 0x1c);
            msgChars[72] = (char) (msgChars[59] ^ 3);
            msgChars[51] = (char) (msgChars[67] ^ 0x3c);
            msgChars[65] = (char) (msgChars[53] ^ 0x5e);
            msgChars[43] = (char) (msgChars[46] ^ 0x2c);
            msgChars[61] = (char) (msgChars[47] ^ 0xb);
            msgChars[45] = (char) (msgChars[65] ^ 0x58);
            msgChars[75] = (char) (msgChars[17] ^ 0x24);
            msgChars[42] = (char) (msgChars[8] ^ 0x34);
            msgChars[10] = (char) (msgChars[8] ^ 0x1b);
            msgChars[13] = (char) (msgChars[59] ^ 0x16);
            msgChars[30] = (char) (msgChars[67] ^ 0x4f);
            msgChars[14] = (char) (msgChars[45] ^ 4);
            msgChars[27] = (char) (msgChars[59] ^ 0x1a);
            msgChars[73] = (char) (msgChars[57] ^ 0x43);
            msgChars[38] = (char) (msgChars[71] ^ 0x66);
            msgChars[40] = (char) (msgChars[72] ^ 2);
            msgChars[3] = (char) (msgChars[61] ^ 0x4c);
            msgChars[64] = (char) (msgChars[38] ^ 0x4e);
            msgChars[32] = (char) (msgChars[30] ^ 0x59);
            msgChars[12] = (char) (msgChars[56] ^ 0x13);
            msgChars[19] = (char) (msgChars[13] ^ 0x1c);
            msgChars[37] = (char) (msgChars[40] ^ 0x1d);
            msgChars[36] = (char) (msgChars[38] ^ 0x49);
            msgChars[62] = (char) (msgChars[47] ^ 2);
            msgChars[1] = (char) (msgChars[2] ^ 0x1b);
            msgChars[22] = (char) (msgChars[40] ^ 0xb);
            msgChars[41] = (char) (msgChars[71] ^ 0x66);
            msgChars[70] = (char) (msgChars[41] ^ 0xc);
            msgChars[33] = (char) (msgChars[29] ^ 0x15);
            msgChars[0] = (char) (msgChars[10] ^ 0x3a);
            msgChars[24] = (char) (msgChars[19] ^ 0);
            msgChars[68] = (char) (msgChars[67] ^ 1);
            msgChars[16] = (char) (msgChars[40] ^ 0x40);
            msgChars[9] = (char) (msgChars[27] ^ 7);
            msgChars[55] = (char) (msgChars[76] ^ 0x33);
            msgChars[21] = (char) (msgChars[41] ^ 0x53);
            msgChars[39] = (char) (msgChars[13] ^ 0x10);
            msgChars[31] = (char) (msgChars[71] ^ 0x32);
            msgChars[35] = (char) (msgChars[61] ^ 0x4c);
            msgChars[6] = (char) (msgChars[28] ^ 2);
            msgChars[5] = (char) (msgChars[47] ^ 0x12);
            msgChars[23] = (char) (msgChars[9] ^ 0x52);
            msgChars[34] = (char) (msgChars[13] ^ 0x1c);
            msgChars[60] = (char) (msgChars[11] ^ 0x4f);
            throw new RuntimeException(new String(msgChars).intern());
        }
        // commit blocks until the write finishes; false means the write failed.
        return edit.commit();
    }

    /**
     * Reads key as the type given by value. A missing key yields that type's default: 0, null,
     * false, 0L or 0f. A class outside those five yields null.
     */
    public static <T> T getValue(String key, Class<T> value){
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return SharedPrefsStore.getTypedValue(key, value, sp);
    }

    @SuppressWarnings("unchecked")
    private static <T> T getTypedValue(String key,Class<T> value, SharedPreferences sp){
        if(value.isAssignableFrom(Integer.class)){
            return (T)Integer.valueOf(sp.getInt(key, 0));
        }else if(value.isAssignableFrom(String.class)){
            return (T)sp.getString(key, null);
        }else if(value.isAssignableFrom(Boolean.class)){
            return (T)Boolean.valueOf(sp.getBoolean(key, false));
        }else if(value.isAssignableFrom(Long.class)){
            return (T)Long.valueOf(sp.getLong(key, 0l));
        }else if(value.isAssignableFrom(Float.class)){
            return (T)Float.valueOf(sp.getFloat(key, 0f));
        }else {
            return null;
        }
    }

    /**
     * 初始化
     * 
     * @param context
     * @param prefsName
     */
    public static void init(Context context, String prefsName){
        // The context is kept in a static field for as long as the class stays loaded. A later
        // call replaces both fields, which switches the file every other method uses.
        SharedPrefsStore.context = context;
        SharedPrefsStore.prefsName = prefsName;
    }

    /**
     * Serializes object with Java serialization, Base64-encodes it and stores it as a String
     * through putValue, so only getObject can read it back. The whole object graph must be
     * Serializable. If it is not, the IOException is logged and false is returned.
     */
    public static boolean putObject(String key, Object object){
        char[] tagChars = new char[21];
        tagChars[2] = (char) (0x72a9 ^ 0x72c8);
        tagChars[0] = (char) (tagChars[2] ^ 0x32);
        tagChars[10] = (char) (tagChars[0] ^ 0x36);
        tagChars[8] = (char) (tagChars[2] ^ 4);
        tagChars[4] = (char) (tagChars[2] ^ 4);
        tagChars[19] = (char) (tagChars[8] ^ 0xc);
        tagChars[18] = (char) (tagChars[4] ^ 0x11);
        tagChars[17] = (char) (tagChars[4] ^ 0x30);
        tagChars[12] = (char) (tagChars[0] ^ 0x36);
        tagChars[3] = (char) (tagChars[12] ^ 0x17);
        tagChars[16] = (char) (tagChars[4] ^ 0x16);
        tagChars[5] = (char) (tagChars[19] ^ 0xd);
        tagChars[7] = (char) (tagChars[2] ^ 0x13);
        tagChars[9] = (char) (tagChars[8] ^ 3);
        tagChars[20] = (char) (tagChars[19] ^ 5);
        tagChars[13] = (char) (tagChars[3] ^ 0x1c);
        tagChars[6] = (char) (tagChars[13] ^ 0x3e);
        tagChars[11] = (char) (tagChars[4] ^ 0x17);
        tagChars[1] = (char) (tagChars[8] ^ 0xd);
        tagChars[14] = (char) (tagChars[2] ^ 2);
        tagChars[15] = (char) (tagChars[12] ^ 0);
        String tag = new String(tagChars).intern();
        ByteArrayOutputStream boa = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        boolean result=false;
        try {
            oos = new ObjectOutputStream(boa);
            oos.writeObject(object);
            // Flag 0 is Base64.DEFAULT, which inserts line breaks. getObject decodes with the same
            // flag.
            String writeValue= new String(Base64.encode(boa.toByteArray(), 0));
            result = putValue(key, writeValue);
        } catch (IOException e) {
            AppLog.error(tag,Log.getStackTraceString(e));
        }
        finally{
            // Streams are closed whether or not writing succeeded. A failure while closing is only
            // logged and does not change the result.
            try {
                boa.close();
                if(oos!=null){
                    oos.close();
                }
            } catch (IOException e) {
                AppLog.error(tag,Log.getStackTraceString(e));
            }
        }
        return result;
    }

    /**
     * Returns null when the key is absent or deserialization fails. The cast is unchecked, so an
     * object of another type surfaces as ClassCastException where the caller uses the result, not
     * here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> classEntity) {
        char[] tagChars = new char[21];
        tagChars[6] = (char) (0x1bbc ^ 0x1bec);
        tagChars[12] = (char) (tagChars[6] ^ 0x35);
        tagChars[13] = (char) (tagChars[6] ^ 0x3e);
        tagChars[1] = (char) (tagChars[6] ^ 0x38);
        tagChars[18] = (char) (tagChars[1] ^ 0x1c);
        tagChars[15] = (char) (tagChars[12] ^ 0);
        tagChars[14] = (char) (tagChars[15] ^ 6);
        tagChars[5] = (char) (tagChars[1] ^ 0xc);
        tagChars[10] = (char) (tagChars[13] ^ 0xb);
        tagChars[8] = (char) (tagChars[1] ^ 0xd);
        tagChars[9] = (char) (tagChars[14] ^ 5);
        tagChars[0] = (char) (tagChars[14] ^ 0x30);
        tagChars[11] = (char) (tagChars[10] ^ 0x17);
        tagChars[3] = (char) (tagChars[10] ^ 0x17);
        tagChars[2] = (char) (tagChars[3] ^ 0x13);
        tagChars[16] = (char) (tagChars[5] ^ 0x17);
        tagChars[17] = (char) (tagChars[2] ^ 0x34);
        tagChars[20] = (char) (tagChars[0] ^ 0x3f);
        tagChars[7] = (char) (tagChars[20] ^ 0x1e);
        tagChars[4] = (char) (tagChars[17] ^ 0x30);
        tagChars[19] = (char) (tagChars[17] ^ 0x3c);
        final String Tag = new String(tagChars).intern();
        T returnValue=null;
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if(sp.contains(key)){
            // The stored value must be a String. If the key holds another type, getString throws
            // ClassCastException.
            String base64=sp.getString(key, "");
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, which is
            // not caught in this method.
            byte[] objectInfo=Base64.decode(base64, 0);
            ByteArrayInputStream bia = new ByteArrayInputStream(objectInfo);
            ObjectInputStream is = null;
            try {
                is = new ObjectInputStream(bia);
                returnValue = (T)is.readObject();
            } catch (IOException e) {
                AppLog.error(Tag,Log.getStackTraceString(e));
            } catch (ClassNotFoundException e){
                AppLog.error(Tag,Log.getStackTraceString(e));
            }finally{
                try {
                    bia.close();
                    if(is!=null){
                        is.close();
                    }
                } catch (IOException e) {
                    AppLog.error(Tag,Log.getStackTraceString(e));
                }
            }
        }
        return returnValue;
    }

    /**
     * Commits synchronously. Removing an absent key still commits and returns the result of
     * commit.
     */
    public static boolean remove(String key){
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        return edit.commit();
    }

}
