/*
 * Reads and writes whole text files in the app's private internal storage through the Context,
 * using the platform default charset both ways. Both methods swallow I/O errors. A read returns
 * whatever text arrived before the failure, or an empty string if the file cannot be opened. A
 * write gives the caller no sign of failure.
 */
package com.brilalix.com.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileStorage {
    /**
     * 读取数据文件
     */
    public static String readFile(Context context, String fileName) {
        // Content is read in character chunks, so line terminators are kept exactly as written.
        StringBuilder b = new StringBuilder();
        BufferedReader reader = null;

        try {
            // A missing file makes openFileInput throw FileNotFoundException, an IOException, so
            // it is caught below and the method returns "".
            FileInputStream is = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(is));
            char[] buf = new char[1024];
            int n;
            while ((n = reader.read(buf)) != -1) {
                b.append(buf, 0, n);
            }
        } catch (IOException e) {
            // 出错时返回已读取的内容
        } finally {
            // reader is still null if opening failed. Closing the BufferedReader also closes the
            // wrapped FileInputStream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return b.toString();
    }

    /**
     * 写入数据文件，写入出错时忽略
     */
    public static void writeFile(Context context, String string, String fileName) throws IOException {
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE truncates an existing file, so any earlier content is replaced rather
            // than appended to.
            FileOutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(os));
            writer.write(string);

        } catch (IOException e) {

        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the BufferedWriter, so buffered text reaches the file only
                    // here, and a failure during that flush is also ignored.
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
