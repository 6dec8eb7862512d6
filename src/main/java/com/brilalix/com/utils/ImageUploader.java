/*
 * Sends one image, given either as a File or as a byte array, to a fixed upload address from a
 * background AsyncTask, and reports the outcome to the caller's Handler. The UpLoadImgFid object
 * supplies the inputs (the getVssToken value and the file name) and receives the results: the
 * server's return text, an error code and an image format. execute() starts an UploadTask, whose
 * doInBackground builds a parameter map and passes it, with a callback, to HttpHelper.uploadFile.
 * Every callback path, success or failure, fills in the same UpLoadImgFid and posts it to the
 * handler with what = 273, so the receiver must read the error code to tell outcomes apart.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.http.HttpHelper;
import app.network.callback.NetCallback;

import com.brilalix.com.bean.upload.UpLoadImgFid;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUploader {

    private final String TAG = ImageUploader.class.getSimpleName();

    private Context context;
    /**
     * Each constructor sets exactly one of imageFile and imageBytes, and the other stays null.
     * Code later checks imageFile != null to decide which form is being uploaded.
     */
    private File imageFile;
    private byte[] imageBytes;
    private UpLoadImgFid uploadImg;
    /**
     * Receives every result message. It must be non-null, because sendToTarget on a Message with
     * no target throws a NullPointerException.
     */
    private Handler handler;

    public ImageUploader(Context context, UpLoadImgFid uploadImg, File imageFile, Handler handler) {
        this.context = context;
        this.uploadImg = uploadImg;
        this.imageFile = imageFile;
        this.handler = handler;
    }

    /**
     * Leaves imageFile null, so the upload sends these bytes and the success path records a fixed
     * format instead of one derived from a file.
     */
    public ImageUploader(Context context, UpLoadImgFid uploadImg, byte[] imageBytes, Handler handler) {
        this.context = context;
        this.uploadImg = uploadImg;
        this.imageBytes = imageBytes;
        this.handler = handler;
    }

    public static ImageUploader createFromFile(Context context, UpLoadImgFid uploadImg, File imageFile, Handler handler) {
        return new ImageUploader(context, uploadImg, imageFile, handler);
    }

    public static ImageUploader createFromBytes(Context context, UpLoadImgFid uploadImg, byte[] imageBytes, Handler handler) {
        return new ImageUploader(context, uploadImg, imageBytes, handler);
    }

    /**
     * Creates a fresh UploadTask on each call, because an AsyncTask instance can be executed only
     * once. Repeated calls reuse and overwrite the same uploadImg.
     */
    public void execute() {
        new UploadTask().execute();
    }

    /** The address ImageUploader sends each file to. */
    static String uploadUrl() {
        // Builds the 36-character result one element at a time. Each element is an XOR of a
        // constant or of an element already assigned. Element 25 is the only one seeded from
        // constants, and every other element derives from it directly or through a chain. The
        // assignment order therefore matters: a source element used before it is set would still
        // be zero.
        char[] cs2 = new char[36];
        cs2[25] = (char) (0xffffd434 ^ 0xffffd41b);
        cs2[11] = (char) (cs2[25] ^ 1);
        cs2[1] = (char) (cs2[25] ^ 0x5b);
        cs2[26] = (char) (cs2[1] ^ 0x32);
        cs2[2] = (char) (cs2[25] ^ 0x5b);
        cs2[20] = (char) (cs2[25] ^ 0x42);
        cs2[12] = (char) (cs2[1] ^ 0x16);
        cs2[22] = (char) (cs2[2] ^ 0x22);
        cs2[34] = (char) (cs2[11] ^ 0x4f);
        cs2[6] = (char) (cs2[12] ^ 0x4d);
        cs2[14] = (char) (cs2[25] ^ 0x4c);
        cs2[9] = (char) (cs2[6] ^ 0x5c);
        cs2[3] = (char) (cs2[11] ^ 0x5e);
        cs2[29] = (char) (cs2[6] ^ 0x4a);
        cs2[16] = (char) (cs2[14] ^ 8);
        cs2[24] = (char) (cs2[3] ^ 0x23);
        cs2[15] = (char) (cs2[11] ^ 0x46);
        cs2[28] = (char) (cs2[26] ^ 0x2a);
        cs2[32] = (char) (cs2[1] ^ 0x18);
        cs2[10] = (char) (cs2[25] ^ 0x5c);
        cs2[17] = (char) (cs2[20] ^ 0x43);
        cs2[18] = (char) (cs2[6] ^ 0x4c);
        cs2[27] = (char) (cs2[29] ^ 0xc);
        cs2[33] = (char) (cs2[12] ^ 0xd);
        cs2[21] = (char) (cs2[3] ^ 0x5f);
        cs2[7] = (char) (cs2[27] ^ 0x46);
        cs2[4] = (char) (cs2[10] ^ 0);
        cs2[0] = (char) (cs2[32] ^ 4);
        cs2[31] = (char) (cs2[6] ^ 0x5f);
        cs2[5] = (char) (cs2[24] ^ 0x69);
        cs2[13] = (char) (cs2[28] ^ 3);
        cs2[30] = (char) (cs2[12] ^ 0x37);
        cs2[8] = (char) (cs2[5] ^ 0x4c);
        cs2[19] = (char) (cs2[26] ^ 0x29);
        cs2[35] = (char) (cs2[15] ^ 0xc);
        cs2[23] = (char) (cs2[34] ^ 0x32);
        // Interning makes repeated calls return the same String instance. doInBackground calls
        // this once per upload.
        return new String(cs2).intern();
    }

    /**
     * A non-static inner class, so it reads the outer uploader's fields directly. It declares no
     * progress or result type, and onPostExecute is not overridden, so results leave only through
     * handler messages.
     */
    private class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Each of the five callbacks ends by posting uploadImg to the handler. Only
            // onCallResponse can set the success state.
            NetCallback callback = new NetCallback() {
                @Override
                public void onNetError(Exception e) {
                    // Builds a log prefix by the same XOR chaining used in uploadUrl, then logs it
                    // with the exception's stack trace at error level.
                    char[] cs = new char[18];
                    cs[2] = (char) (0x12b1 ^ 0x12f2);
                    cs[10] = (char) (cs[2] ^ 0x2b);
                    cs[5] = (char) (cs[2] ^ 0x37);
                    cs[11] = (char) (cs[5] ^ 0x32);
                    cs[17] = (char) (cs[10] ^ 0x45);
                    cs[0] = (char) (cs[5] ^ 0x1b);
                    cs[16] = (char) (cs[2] ^ 0x6e);
                    cs[9] = (char) (cs[16] ^ 0x4e);
                    cs[1] = (char) (cs[9] ^ 0xd);
                    cs[8] = (char) (cs[5] ^ 0);
                    cs[4] = (char) (cs[2] ^ 0x31);
                    cs[6] = (char) (cs[2] ^ 0xe);
                    cs[15] = (char) (cs[6] ^ 0x60);
                    cs[13] = (char) (cs[2] ^ 0x2a);
                    cs[7] = (char) (cs[0] ^ 0xe);
                    cs[12] = (char) (cs[13] ^ 8);
                    cs[14] = (char) (cs[1] ^ 2);
                    cs[3] = (char) (cs[10] ^ 0xd);
                    AppLog.error(TAG, new String(cs).intern() + Log.getStackTraceString(e));
                    // Clears any earlier return text before setting the error code, so the
                    // receiver never sees a stale result alongside a failure code.
                    uploadImg.setVssReturnStr("");
                    char[] cs2 = new char[2];
                    cs2[1] = (char) (0x1b51 ^ 0x1b68);
                    cs2[0] = (char) (cs2[1] ^ 0);
                    uploadImg.setErrorCode(new String(cs2).intern());

                    // Message.obtain takes a recycled Message from the pool, and sendToTarget
                    // queues it for the handler's own thread, whatever thread this callback runs
                    // on.
                    Message msg = Message.obtain(handler, 273, uploadImg);
                    msg.sendToTarget();
                }

                @Override
                public void onComplete() {
                    // Handles onComplete the same way as the error callbacks: logs at error level,
                    // clears the return text, sets a two-character error code and posts 273.
                    char[] cs = new char[14];
                    cs[0] = (char) (0x1b3b ^ 0x1b54);
                    cs[11] = (char) (cs[0] ^ 6);
                    cs[7] = (char) (cs[0] ^ 0);
                    cs[8] = (char) (cs[11] ^ 7);
                    cs[9] = (char) (cs[7] ^ 0x2a);
                    cs[12] = (char) (cs[0] ^ 0x1c);
                    cs[1] = (char) (cs[0] ^ 1);
                    cs[5] = (char) (cs[11] ^ 0x1d);
                    cs[10] = (char) (cs[12] ^ 0xb);
                    cs[13] = (char) (cs[7] ^ 0x1b);
                    cs[2] = (char) (cs[10] ^ 0x3b);
                    cs[6] = (char) (cs[7] ^ 0x21);
                    cs[4] = (char) (cs[13] ^ 6);
                    cs[3] = (char) (cs[8] ^ 0xb);
                    AppLog.error(TAG, new String(cs).intern());
                    uploadImg.setVssReturnStr("");
                    char[] cs2 = new char[2];
                    cs2[0] = (char) (0xffffaf28 ^ 0xffffaf11);
                    cs2[1] = (char) (cs2[0] ^ 0);
                    uploadImg.setErrorCode(new String(cs2).intern());

                    Message msg = Message.obtain(handler, 273, uploadImg);
                    msg.sendToTarget();
                }

                @Override
                public void onRequestError(Request request, Exception e) {
                    char[] cs = new char[10];
                    cs[6] = (char) (0x2a2f ^ 0x2a5d);
                    cs[3] = (char) (cs[6] ^ 0);
                    cs[8] = (char) (cs[6] ^ 0x5f);
                    cs[4] = (char) (cs[8] ^ 0x5f);
                    cs[0] = (char) (cs[6] ^ 0x1d);
                    cs[2] = (char) (cs[8] ^ 0x68);
                    cs[5] = (char) (cs[8] ^ 0x42);
                    cs[9] = (char) (cs[4] ^ 0x5f);
                    cs[1] = (char) (cs[9] ^ 0x43);
                    cs[7] = (char) (cs[4] ^ 0x5f);
                    AppLog.error(TAG, new String(cs).intern() + Log.getStackTraceString(e));
                    uploadImg.setVssReturnStr("");
                    char[] cs2 = new char[2];
                    cs2[0] = (char) (0xffffe6b5 ^ 0xffffe68c);
                    cs2[1] = (char) (cs2[0] ^ 0);
                    uploadImg.setErrorCode(new String(cs2).intern());
                    char[] cs3 = new char[9];
                    cs3[8] = (char) (0xffffccf0 ^ 0xffffcc95);
                    cs3[0] = (char) (cs3[8] ^ 0xa);
                    cs3[4] = (char) (cs3[8] ^ 0xc);
                    cs3[5] = (char) (cs3[4] ^ 5);
                    cs3[2] = (char) (cs3[0] ^ 0x29);
                    cs3[7] = (char) (cs3[5] ^ 0x1e);
                    cs3[3] = (char) (cs3[8] ^ 4);
                    cs3[6] = (char) (cs3[4] ^ 0x1c);
                    cs3[1] = (char) (cs3[0] ^ 1);
                    String errorMessage = new String(cs3).intern() + Log.getStackTraceString(e);
                    char[] cs4 = new char[17];
                    cs4[7] = (char) (0x6bbb ^ 0x6bee);
                    cs4[3] = (char) (cs4[7] ^ 0x13);
                    cs4[11] = (char) (cs4[7] ^ 0x34);
                    cs4[13] = (char) (cs4[3] ^ 0x13);
                    cs4[0] = (char) (cs4[3] ^ 0x10);
                    cs4[2] = (char) (cs4[13] ^ 6);
                    cs4[1] = (char) (cs4[7] ^ 6);
                    cs4[8] = (char) (cs4[11] ^ 0x11);
                    cs4[12] = (char) (cs4[1] ^ 0x37);
                    cs4[6] = (char) (cs4[12] ^ 1);
                    cs4[4] = (char) (cs4[3] ^ 0x2f);
                    cs4[10] = (char) (cs4[6] ^ 0xa);
                    cs4[5] = (char) (cs4[0] ^ 0x3a);
                    cs4[15] = (char) (cs4[13] ^ 0x3c);
                    cs4[9] = (char) (cs4[5] ^ 0);
                    cs4[14] = (char) (cs4[12] ^ 0x10);
                    cs4[16] = (char) (cs4[14] ^ 0x18);
                    AppLog.error(new String(cs4).intern(), errorMessage);
                    Message msg = Message.obtain(handler, 273, uploadImg);
                    msg.sendToTarget();
                }

                @Override
                public void onException(Exception e) {
                    char[] cs = new char[18];
                    cs[12] = (char) (0xffffb570 ^ 0xffffb53e);
                    cs[9] = (char) (cs[12] ^ 0x2b);
                    cs[10] = (char) (cs[9] ^ 6);
                    cs[3] = (char) (cs[10] ^ 0xc);
                    cs[0] = (char) (cs[9] ^ 0xa);
                    cs[15] = (char) (cs[10] ^ 0x4e);
                    cs[2] = (char) (cs[12] ^ 0);
                    cs[11] = (char) (cs[10] ^ 0x17);
                    cs[4] = (char) (cs[0] ^ 1);
                    cs[7] = (char) (cs[0] ^ 1);
                    cs[13] = (char) (cs[9] ^ 0);
                    cs[17] = (char) (cs[2] ^ 0x63);
                    cs[6] = (char) (cs[15] ^ 0x42);
                    cs[8] = (char) (cs[3] ^ 1);
                    cs[1] = (char) (cs[3] ^ 1);
                    cs[16] = (char) (cs[12] ^ 0x63);
                    cs[5] = (char) (cs[10] ^ 0x20);
                    cs[14] = (char) (cs[2] ^ 0x3a);
                    AppLog.error(TAG, new String(cs).intern() + Log.getStackTraceString(e));
                    uploadImg.setVssReturnStr("");
                    char[] cs2 = new char[2];
                    cs2[1] = (char) (0x660c ^ 0x6635);
                    cs2[0] = (char) (cs2[1] ^ 0);
                    uploadImg.setErrorCode(new String(cs2).intern());

                    Message msg = Message.obtain(handler, 273, uploadImg);
                    msg.sendToTarget();
                }

                @Override
                public void onCallResponse(Call call, Response res) {//原来 res.body().string()该函数只能被调用一次
                    // Reused both as the replaceAll replacement and to clear the return text on
                    // failure.
                    String empty = "";
                    char[] cs1 = new char[17];
                    cs1[6] = (char) (0x4beb ^ 0x4b8e);
                    cs1[7] = (char) (cs1[6] ^ 0x30);
                    cs1[9] = (char) (cs1[7] ^ 0x39);
                    cs1[0] = (char) (cs1[7] ^ 3);
                    cs1[3] = (char) (cs1[7] ^ 0x13);
                    cs1[14] = (char) (cs1[6] ^ 0x11);
                    cs1[1] = (char) (cs1[14] ^ 0x27);
                    cs1[2] = (char) (cs1[1] ^ 0);
                    cs1[12] = (char) (cs1[3] ^ 0x22);
                    cs1[11] = (char) (cs1[9] ^ 0xd);
                    cs1[10] = (char) (cs1[7] ^ 0x3a);
                    cs1[16] = (char) (cs1[11] ^ 0xd);
                    cs1[8] = (char) (cs1[10] ^ 0x1f);
                    cs1[5] = (char) (cs1[11] ^ 0xd);
                    cs1[4] = (char) (cs1[0] ^ 0x3f);
                    cs1[13] = (char) (cs1[1] ^ 6);
                    cs1[15] = (char) (cs1[7] ^ 0x3c);
                    // Used only for the two log calls in this method: the IOException trace and
                    // the no-match message.
                    String logTag = new String(cs1).intern();
                    try {
                        // Only a successful status with a non-null body is parsed. Anything else
                        // falls straight through to the shared failure tail after the try block.
                        if (res.isSuccessful() && res.body() != null) {
                            // string() reads the whole body and closes it, so the text is kept in
                            // a local for both the cleanup step and the search.
                            String responseString = res.body().string();

                            char[] cs2 = new char[8];
                            cs2[6] = (char) (0x2ae4 ^ 0x2ab8);
                            cs2[4] = (char) (cs2[6] ^ 0x28);
                            cs2[2] = (char) (cs2[6] ^ 0x20);
                            cs2[3] = (char) (cs2[6] ^ 0);
                            cs2[5] = (char) (cs2[4] ^ 8);
                            cs2[0] = (char) (cs2[4] ^ 0x28);
                            cs2[7] = (char) (cs2[2] ^ 0xe);
                            cs2[1] = (char) (cs2[3] ^ 0x32);
                            // replaceAll treats the built string as a regular expression and
                            // removes every match from the response before the search.
                            responseString = responseString.replaceAll(new String(cs2).intern(), empty);
                            char[] cs3 = new char[30];
                            cs3[12] = (char) (0xffffe191 ^ 0xffffe1cc);
                            cs3[8] = (char) (cs3[12] ^ 1);
                            cs3[9] = (char) (cs3[12] ^ 0x2e);
                            cs3[26] = (char) (cs3[8] ^ 0x33);
                            cs3[10] = (char) (cs3[26] ^ 0x33);
                            cs3[6] = (char) (cs3[9] ^ 0x5b);
                            cs3[4] = (char) (cs3[12] ^ 0x24);
                            cs3[22] = (char) (cs3[6] ^ 2);
                            cs3[0] = (char) (cs3[10] ^ 0x60);
                            cs3[5] = (char) (cs3[9] ^ 0x4d);
                            cs3[16] = (char) (cs3[26] ^ 0x2a);
                            cs3[25] = (char) (cs3[8] ^ 0x3e);
                            cs3[24] = (char) (cs3[8] ^ 0x73);
                            cs3[19] = (char) (cs3[5] ^ 0);
                            cs3[11] = (char) (cs3[25] ^ 0x31);
                            cs3[3] = (char) (cs3[26] ^ 0xb);
                            cs3[28] = (char) (cs3[6] ^ 0x51);
                            cs3[21] = (char) (cs3[9] ^ 0);
                            cs3[17] = (char) (cs3[9] ^ 0x3c);
                            cs3[1] = (char) (cs3[9] ^ 0x11);
                            cs3[20] = (char) (cs3[19] ^ 0x62);
                            cs3[23] = (char) (cs3[6] ^ 0x14);
                            cs3[27] = (char) (cs3[23] ^ 0x58);
                            cs3[29] = (char) (cs3[5] ^ 0);
                            cs3[13] = (char) (cs3[0] ^ 0x17);
                            cs3[7] = (char) (cs3[24] ^ 0x74);
                            cs3[18] = (char) (cs3[12] ^ 0x11);
                            cs3[14] = (char) (cs3[24] ^ 6);
                            cs3[15] = (char) (cs3[23] ^ 0);
                            cs3[2] = (char) (cs3[26] ^ 0);
                            String regex = new String(cs3).intern();
                            // The pattern is compiled on every response. Only the first match is
                            // used, and any later matches are ignored.
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(responseString);

                            // 找到匹配内容时，取第一个分组作为返回内容
                            if (matcher.find()) {
                                String returnContent = matcher.group(1);
                                char[] cs4 = new char[2];
                                cs4[0] = (char) (0xffffc265 ^ 0xffffc255);
                                cs4[1] = (char) (cs4[0] ^ 0);
                                // Records the success code, then stores capture group 1 as the
                                // return text. This is the only place that stores non-empty return
                                // text.
                                uploadImg.setErrorCode(new String(cs4).intern());
                                uploadImg.setVssReturnStr(returnContent);
                                if (imageFile != null) {
                                    // imageFile is non-null only when the File constructor was
                                    // used. The stored format is whatever
                                    // FileUtils.getFileNameFromFile returns for that file,
                                    // upper-cased in the default locale.
                                    String fileExtension = FileUtils.getFileNameFromFile(imageFile).toUpperCase();
                                    // 设置图片格式
                                    uploadImg.setImageFormat(fileExtension);
                                } else {
                                    // The byte-array upload has no file to inspect, so a fixed
                                    // three-character format is stored.
                                    char[] cs5 = new char[3];
                                    cs5[2] = (char) (0xffffab62 ^ 0xffffab24);
                                    cs5[1] = (char) (cs5[2] ^ 2);
                                    cs5[0] = (char) (cs5[1] ^ 0x14);
                                    uploadImg.setImageFormat(new String(cs5).intern());
                                }
                                Message msg = Message.obtain(handler, 273, uploadImg);
                                msg.sendToTarget();
                                // Returning here skips the failure tail below, which would
                                // otherwise overwrite the success code and empty the return text.
                                return;
                            }
                        }
                    } catch (IOException e) {
                        // Only an IOException from reading the body is caught here. Runtime
                        // exceptions from the regex steps are not caught in this method.
                        AppLog.error(logTag, Log.getStackTraceString(e));
                    }
                    // Shared failure tail, reached when the status is unsuccessful, the body is
                    // null, reading failed or the pattern found no match. It clears the return
                    // text, sets an error code, logs under logTag and posts 273.
                    uploadImg.setVssReturnStr(empty);
                    char[] cs2 = new char[2];
                    cs2[1] = (char) (0xffff87f9 ^ 0xffff87c0);
                    cs2[0] = (char) (cs2[1] ^ 0);
                    uploadImg.setErrorCode(new String(cs2).intern());
                    char[] cs3 = new char[10];
                    cs3[5] = (char) (0xffff9848 ^ 0xffff9838);
                    cs3[2] = (char) (cs3[5] ^ 0x22);
                    cs3[4] = (char) (cs3[5] ^ 3);
                    cs3[7] = (char) (cs3[5] ^ 0x1e);
                    cs3[9] = (char) (cs3[7] ^ 0xb);
                    cs3[1] = (char) (cs3[2] ^ 0x3c);
                    cs3[8] = (char) (cs3[7] ^ 0x1d);
                    cs3[6] = (char) (cs3[4] ^ 0x1c);
                    cs3[3] = (char) (cs3[9] ^ 0);
                    cs3[0] = (char) (cs3[7] ^ 1);
                    AppLog.error(logTag, new String(cs3).intern());
                    Message msg = Message.obtain(handler, 273, uploadImg);
                    msg.sendToTarget();
                }
            };

            // The token goes under one built key and the image under another. That second key
            // carries a File or a byte[], depending on which constructor built this uploader.
            Map<String, Object> params = new HashMap<String, Object>();
            String vssToken = uploadImg.getVssToken();
            char[] cs = new char[5];
            cs[4] = (char) (0x3c69 ^ 0x3c07);
            cs[0] = (char) (cs[4] ^ 0x3a);
            cs[1] = (char) (cs[4] ^ 1);
            cs[3] = (char) (cs[1] ^ 0xa);
            cs[2] = (char) (cs[3] ^ 0xe);
            params.put(new String(cs).intern(), vssToken);
            char[] cs1 = new char[4];
            cs1[3] = (char) (0x7591 ^ 0x75f4);
            cs1[2] = (char) (cs1[3] ^ 9);
            cs1[1] = (char) (cs1[2] ^ 5);
            cs1[0] = (char) (cs1[3] ^ 0x23);
            String fileKey = new String(cs1).intern();
            // If the byte constructor was used with a null array, the map still gets the key, with
            // a null value, since HashMap accepts null values.
            if (imageFile != null) {
                params.put(fileKey, imageFile);
            } else {
                params.put(fileKey, imageBytes);
            }
            String fileName = uploadImg.getFileName();
            // The address is rebuilt on each upload, but interning returns the same instance each
            // time.
            String url = uploadUrl();
            char[] cs3 = new char[15];
            cs3[5] = (char) (0x77ff ^ 0x779c);
            cs3[14] = (char) (cs3[5] ^ 5);
            cs3[11] = (char) (cs3[14] ^ 0x49);
            cs3[10] = (char) (cs3[11] ^ 0x41);
            cs3[4] = (char) (cs3[5] ^ 0xa);
            cs3[6] = (char) (cs3[10] ^ 0xf);
            cs3[12] = (char) (cs3[14] ^ 0x16);
            cs3[13] = (char) (cs3[14] ^ 2);
            cs3[0] = (char) (cs3[6] ^ 0);
            cs3[7] = (char) (cs3[6] ^ 0x15);
            cs3[2] = (char) (cs3[14] ^ 0x16);
            cs3[9] = (char) (cs3[10] ^ 1);
            cs3[1] = (char) (cs3[14] ^ 0x16);
            cs3[3] = (char) (cs3[13] ^ 8);
            cs3[8] = (char) (cs3[6] ^ 8);
            // The fifth argument is another string built by XOR from a constant. The outcome of
            // the request comes back only through callback.
            HttpHelper.uploadFile(
                    context,
                    url,
                    fileName,
                    params,
                    new String(cs3).intern(),
                    callback);
            // The task's own result is always null. Callers learn the outcome only from the
            // handler message posted by one of the callback paths.
            return null;
        }
    }
}
