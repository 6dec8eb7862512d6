/*
 * Stores and reads values in one named Android SharedPreferences file, using a Context and file
 * name held in static fields that init sets. setValue writes Integer, String, Boolean, Long or
 * Float values, and getValue reads them back through readPreference. setObject turns any object
 * into a Base64 string with Java serialization and stores it through setValue; getObject reverses
 * this. init must run before any other method, because each one opens the file through the saved
 * context.
 */
package com.nortato.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BOCLFSharedPreferencesUtils {
    /**
     * File name shared by every read and write; set only by init.
     */
    private static String preferencesName;

    /**
     * Context used by every method to open the preferences file; it is null until init runs.
     */
    private static Context context;


    /**
     * 初始化SharedPreferences
     */
    public static void init(Context ctx, String name) {
        context = ctx;
        preferencesName = name;
    }

    /**
     * Picks the typed editor call from the runtime class of value, so value must not be null. It
     * saves with commit, which writes synchronously and returns its success flag.
     */
    public static <T> boolean setValue(String key, T value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();

        // Integer, String, Boolean, Long and Float are final classes, so for these types each test
        // matches only that exact class.
        if (value.getClass().isAssignableFrom(Integer.class)) {
            editor.putInt(key, (Integer) value);
        } else if (value.getClass().isAssignableFrom(String.class)) {
            editor.putString(key, (String) value);
        } else if (value.getClass().isAssignableFrom(Boolean.class)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value.getClass().isAssignableFrom(Long.class)) {
            editor.putLong(key, (Long) value);
        } else if (value.getClass().isAssignableFrom(Float.class)) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type builds a message in a char array and throws it as a RuntimeException,
            // so nothing is written.
            char[] cs = new char[77];
            cs[70] = (char) (0xffffdfcf ^ 0xffffdfe3);
            cs[19] = (char) (cs[70] ^ 0x49);
            cs[42] = (char) (cs[70] ^ 0x77);
            cs[66] = (char) (cs[19] ^ 0x29);
            cs[69] = (char) (cs[70] ^ 0x4b);
            cs[11] = (char) (cs[42] ^ 0x7b);
            cs[20] = (char) (cs[69] ^ 6);
            cs[0] = (char) (cs[70] ^ 0x62);
            cs[45] = (char) (cs[0] ^ 0x3a);
            cs[31] = (char) (cs[20] ^ 0x15);
            cs[62] = (char) (cs[69] ^ 2);
            cs[33] = (char) (cs[66] ^ 0x3c);
            cs[67] = (char) (cs[0] ^ 0x21);
            cs[26] = (char) (cs[19] ^ 0x16);
            cs[72] = (char) (cs[0] ^ 0x22);
            cs[39] = (char) (cs[26] ^ 0x1a);
            cs[37] = (char) (cs[70] ^ 0x5f);
            cs[51] = (char) (cs[31] ^ 0x27);
            cs[10] = (char) (cs[51] ^ 0x27);
            cs[34] = (char) (cs[0] ^ 0x2b);
            cs[14] = (char) (cs[11] ^ 0x50);
            cs[53] = (char) (cs[19] ^ 0x17);
            cs[22] = (char) (cs[69] ^ 2);
            cs[50] = (char) (cs[69] ^ 0x4b);
            cs[2] = (char) (cs[70] ^ 0x58);
            cs[1] = (char) (cs[10] ^ 0x1b);
            cs[5] = (char) (cs[34] ^ 0x10);
            cs[23] = (char) (cs[70] ^ 0xc);
            cs[57] = (char) (cs[51] ^ 0x7f);
            cs[63] = (char) (cs[10] ^ 0x15);
            cs[8] = (char) (cs[70] ^ 0x43);
            cs[6] = (char) (cs[63] ^ 0x11);
            cs[48] = (char) (cs[11] ^ 0x45);
            cs[64] = (char) (cs[50] ^ 0x42);
            cs[16] = (char) (cs[20] ^ 0x4f);
            cs[17] = (char) (cs[57] ^ 0x7c);
            cs[54] = (char) (cs[48] ^ 0xc);
            cs[55] = (char) (cs[50] ^ 0x42);
            cs[7] = (char) (cs[5] ^ 5);
            cs[74] = (char) (cs[1] ^ 0xe);
            cs[75] = (char) (cs[19] ^ 0x11);
            cs[25] = (char) (cs[51] ^ 0x3d);
            cs[35] = (char) (cs[45] ^ 0x54);
            cs[13] = (char) (cs[8] ^ 0x16);
            cs[49] = (char) (cs[1] ^ 0x1d);
            cs[36] = (char) (cs[11] ^ 0x49);
            cs[30] = (char) (cs[55] ^ 0x4e);
            cs[40] = (char) (cs[51] ^ 0x3d);
            cs[56] = (char) (cs[30] ^ 0x47);
            cs[28] = (char) (cs[49] ^ 0);
            cs[38] = (char) (cs[6] ^ 0x50);
            cs[4] = (char) (cs[20] ^ 0x12);
            cs[43] = (char) (cs[75] ^ 0x3d);
            cs[65] = (char) (cs[72] ^ 0x40);
            cs[73] = (char) (cs[17] ^ 0x3f);
            cs[68] = (char) (cs[64] ^ 0);
            cs[46] = (char) (cs[4] ^ 0x16);
            cs[24] = (char) (cs[73] ^ 0xa);
            cs[61] = (char) (cs[25] ^ 2);
            cs[3] = (char) (cs[2] ^ 0x54);
            cs[18] = (char) (cs[10] ^ 0x18);
            cs[52] = (char) (cs[6] ^ 4);
            cs[32] = (char) (cs[73] ^ 0x16);
            cs[12] = (char) (cs[53] ^ 6);
            cs[76] = (char) (cs[75] ^ 0x29);
            cs[44] = (char) (cs[51] ^ 0x3d);
            cs[15] = (char) (cs[50] ^ 0x49);
            cs[27] = (char) (cs[7] ^ 5);
            cs[21] = (char) (cs[52] ^ 7);
            cs[29] = (char) (cs[72] ^ 9);
            cs[71] = (char) (cs[68] ^ 0x28);
            cs[58] = (char) (cs[31] ^ 0x36);
            cs[59] = (char) (cs[73] ^ 0);
            cs[9] = (char) (cs[45] ^ 6);
            cs[47] = (char) (cs[30] ^ 0x47);
            cs[60] = (char) (cs[18] ^ 3);
            cs[41] = (char) (cs[72] ^ 0x4c);
            throw new RuntimeException(new String(cs).intern());
        }

        // Reached only for one of the five supported types; the result is true when the write
        // succeeded.
        return editor.commit();
    }

    /**
     * Returns false if serialization throws an IOException, for example when object or a field it
     * holds does not implement Serializable. Otherwise it returns the commit result from setValue.
     */
    public static boolean setObject(String key, Object object) {
        boolean isSuccess = false;

        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;
        try {
            // The object stream wraps baos, so the bytes written by writeObject are collected in
            // memory for the Base64 step.
            oos = new ObjectOutputStream(baos);

            // 将对象写入字节流
            oos.writeObject(object);

            // 将字节流编码成base64的字符串
            String base64Object = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            // The encoded text is always a String, so setValue takes its putString branch.
            isSuccess = setValue(key, base64Object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes both streams whether or not writing succeeded; oos stays null if its
            // constructor threw.
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // 返回操作是否成功
        return isSuccess;
    }

    /**
     * Removes the key and commits at once; removing a key that is absent still commits.
     */
    public static boolean delete(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Returns null when the key is missing, when decoding or deserializing fails, or when the
     * stored class cannot be found. The cast to T is unchecked, so a type mismatch shows up only
     * where the caller uses the result.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        T newObj;
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // The contains check separates a missing key, which returns null without decoding, from a
        // stored entry.
        if (sharedPreferences.contains(key)) {
            String objectValue = sharedPreferences.getString(key,
                    new String(new char[]{}).intern());
            // Decodes the text that setObject produced with the same Base64.DEFAULT flags.
            byte[] buffer = Base64.decode(objectValue, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);

                // readObject rebuilds the object graph written by setObject; its classes must be
                // loadable here.
                newObj = (T) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return newObj;
        } else {
            return null;
        }
    }

    /**
     * Opens the shared file and passes it to readPreference, which chooses the read from clazz.
     */
    public static <T> T getValue(String key, Class<T> clazz) {
        SharedPreferences sharedPreference = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        return readPreference(key, clazz, sharedPreference);
    }

    /**
     * A missing key gives the type's default: 0 for Integer and Long, 0.0f for Float, false for
     * Boolean, null for String. A class that is none of these returns null without reading
     * anything.
     */
    private static <T> T readPreference(String key, Class<T> clazz, SharedPreferences sharedPreference) {
        T value = null;
        // The test asks whether clazz can hold an Integer, so the order of the branches decides
        // which one wins when a broader class is passed.
        if (clazz.isAssignableFrom(Integer.class)) {
            value = (T) Integer.valueOf(sharedPreference.getInt(key, 0));
        } else if (clazz.isAssignableFrom(String.class)) {
            value = (T) sharedPreference.getString(key, null);
        } else if (clazz.isAssignableFrom(Boolean.class)) {
            value = (T) Boolean.valueOf(sharedPreference.getBoolean(key, false));
        } else if (clazz.isAssignableFrom(Long.class)) {
            value = (T) Long.valueOf(sharedPreference.getLong(key, 0));
        } else if (clazz.isAssignableFrom(Float.class)) {
            value = (T) Float.valueOf(sharedPreference.getFloat(key, 0.0f));
        }
        return value;
    }

}
