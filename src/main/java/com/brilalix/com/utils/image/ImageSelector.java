/*
 * Lets an Activity pick an image from the camera, the media gallery or a document picker, then
 * compresses the picked file in the background and reports the outcome through ImageCallback.
 * Control runs from startImageSelect or showSourceDialog into one of the open methods, which start
 * activities with request code 4608 (camera) or 4609 (gallery and document); the host Activity
 * must forward its result to onActivityResult, which starts a CompressTask. The static directory
 * fields are shared state filled by initDirectories, which must run before createCaptureFile or a
 * CompressTask uses them. The camera path given to openCamera must be the same path later passed
 * to onActivityResult as picturePath.
 */
package com.brilalix.com.utils.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.uploadimage.SelectImageBean;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.FileUtils;
import com.cyb.com.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照，图库以及图片上传工具类
 */

public class ImageSelector {

    /**
     * Log tag used only for the stack trace logged when CompressTask fails with an exception.
     */
    private static final String TAG = "b";

    /**
     * 图片上传根目录
     */
    public static final String UPLOAD_DIR = "Upload/";
    /**
     * 照相上传目录
     */
    public static final String CAMERA_DIR = UPLOAD_DIR + "Camera/";
    /**
     * 压缩图片目录
     */
    public static final String COMPRESSED_DIR = UPLOAD_DIR + "Compressed/";

    /**
     * Mutable static paths, empty until initDirectories fills all three from the app's internal
     * files directory; every caller in this class reads them without synchronization.
     */
    public static String baseDir = "";
    public static String captureDir = "";
    public static String compressDir = "";

    /**
     * Returns true only when org.json can parse the text as a JSON object; arrays, plain values
     * and malformed text all land in the catch and give false.
     */
    private boolean isJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Returns the bean only when all five numeric fields parse and fall in range; any parse
     * failure, a missing field or a null bean throws inside the try and yields null, as does an
     * out-of-range value.
     */
    public static SelectImageBean parseImageBean(String imageBeanJson) {
        try {
            SelectImageBean bean = JSON.parseObject(imageBeanJson, SelectImageBean.class);
            // Each getter returns a string, so a non-numeric or null value throws here and is
            // swallowed by the catch below.
            long fileMaxSize = Long.parseLong(bean.getFileMaxSize());
            int compressHeight = Integer.parseInt(bean.getCompressHeight());
            int compressWidth = Integer.parseInt(bean.getCompressWidth());
            int thumbnailHeight = Integer.parseInt(bean.getThumbnailHeight());
            int thumbnailWidth = Integer.parseInt(bean.getThumbnailWidth());
            // Accepted ranges are fileMaxSize above 0, widths 0 to 1920 and heights 0 to 1440,
            // bounds included. For example compressWidth "2000" or fileMaxSize "0" makes the
            // method return null, while width "1920" with height "1440" passes.
            if (fileMaxSize <= 0 || compressWidth < 0 || compressWidth > 1920 || compressHeight < 0
                    || compressHeight > 1440 || thumbnailWidth < 0 || thumbnailWidth > 1920
                    || thumbnailHeight < 0 || thumbnailHeight > 1440) {
                return null;
            }
            return bean;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 开启上传图片功能
     *
     * @param sourceType 图片来源
     * @param cameraPath 拍照图片的存储路径
     */
    public static boolean startImageSelect(Activity activity, String sourceType, String cameraPath) {
        // A null activity or sourceType starts nothing and returns false; otherwise some picker or
        // dialog is always started and the result is true.
        if (activity != null && sourceType != null) {
            int choice = -1;
            // The hash is checked before the full string comparison, so a source type that only
            // shares a hash still fails the equals test and falls through to the dialog.
            int hashCode = sourceType.hashCode();
            if (hashCode == 106642994) {
                char[] documentSource = new char[5];
                documentSource[1] = (char) (0xffffcf2c ^ 0xffffcf44);
                documentSource[4] = (char) (documentSource[1] ^ 7);
                documentSource[3] = (char) (documentSource[1] ^ 0x1c);
                documentSource[0] = (char) (documentSource[4] ^ 0x1f);
                documentSource[2] = (char) (documentSource[4] ^ 0);
                // The comparison string is rebuilt from chars on each call; a match selects the
                // document picker.
                if (sourceType.equals(new String(documentSource).intern())) {
                    choice = 0;
                }
            } else if (hashCode == -1367751899) {
                char[] cameraSource = new char[6];
                cameraSource[5] = (char) (0xffffae8d ^ 0xffffaeec);
                cameraSource[3] = (char) (cameraSource[5] ^ 4);
                cameraSource[2] = (char) (cameraSource[3] ^ 8);
                cameraSource[1] = (char) (cameraSource[3] ^ 4);
                cameraSource[0] = (char) (cameraSource[1] ^ 2);
                cameraSource[4] = (char) (cameraSource[0] ^ 0x11);
                if (sourceType.equals(new String(cameraSource).intern())) {
                    choice = 1;
                }
            }
            // Choice stays -1 for any unrecognized source type, which shows the dialog so the user
            // picks the source.
            switch (choice) {
                case 0:
                    openDocumentPicker(activity);
                    break;
                case 1:
                    openCamera(activity, cameraPath);
                    break;
                default:
                    showSourceDialog(activity, cameraPath);
                    break;
            }
            return true;
        }
        return false;
    }


    /**
     * 启动相机
     */

    public static void openCamera(final Activity activity, String cameraPath) {
        // The target URI comes from FileProvider, so cameraPath must lie in a directory that the
        // provider's path configuration covers, or getUriForFile throws IllegalArgumentException.
        Intent cameraIntent = new Intent();
        Uri imageUri = getContentUri(activity, cameraPath);
        // Lets the receiving camera app read the content URI carried in the intent.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The action string is generated by cameraActionChars from the seed expression, so the two
        // must be changed together.
        cameraIntent.setAction(new String(cameraActionChars(1359549276 + 353026206 + 40)).intern());
        char[] extraKey = new char[6];
        extraKey[0] = (char) (0x8e7 ^ 0x888);
        extraKey[4] = (char) (extraKey[0] ^ 0x1a);
        extraKey[2] = (char) (extraKey[4] ^ 1);
        extraKey[5] = (char) (extraKey[2] ^ 0);
        extraKey[1] = (char) (extraKey[2] ^ 1);
        extraKey[3] = (char) (extraKey[5] ^ 4);
        // The content URI goes in under a key built from chars here, which is how the camera app
        // learns where to write the picture.
        cameraIntent.putExtra(new String(extraKey).intern(), imageUri);

        // On API 19 and lower each activity that can handle the intent is given read and write
        // access to the URI explicitly, one package at a time.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // Request code 4608 is the one onActivityResult treats as a camera result; changing it
        // means changing both places.
        activity.startActivityForResult(cameraIntent, 4608);
    }


    public static void openGalleryPicker(Activity activity) {
        // The external images collection URI is the data of the intent, so the launched app
        // browses the shared media store.
        Uri selectedImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String action = new String(galleryActionChars((0x3a278b65 ^ 0x39ef47de) - 66)).intern();
        // Shares request code 4609 with openDocumentPicker, so onActivityResult handles both by
        // resolving the returned data URI.
        activity.startActivityForResult(new Intent(action, selectedImage), 4609);
    }

    /**
     * Opens a file or document chooser filtered by a MIME type and reports through
     * onActivityResult with request code 4609; if no app can handle the intent it shows a toast
     * instead.
     */
    public static void openDocumentPicker(final Activity activity) {
        Intent getImageByFile = new Intent();
        char[] mimeType = new char[7];
        mimeType[1] = (char) (0xffffdb39 ^ 0xffffdb54);
        mimeType[6] = (char) (mimeType[1] ^ 0x47);
        mimeType[2] = (char) (mimeType[6] ^ 0x4b);
        mimeType[3] = (char) (mimeType[6] ^ 0x4d);
        mimeType[5] = (char) (mimeType[3] ^ 0x48);
        mimeType[4] = (char) (mimeType[2] ^ 4);
        mimeType[0] = (char) (mimeType[5] ^ 0x46);
        // Sets the MIME type built from the chars above, which limits which files the chooser
        // offers.
        getImageByFile.setType(new String(mimeType).intern());
        String action;
        // API 19 and above uses the action from documentActionChars and older versions the one
        // from legacyDocumentActionChars; each seed expression must match its builder's constants.
        if (Build.VERSION.SDK_INT >= 19) {
            action = new String(documentActionChars(38 - 884223612 ^ 0x88415ba4)).intern();
        } else {
            action = new String(legacyDocumentActionChars(1018885097 + 658055310 + 23)).intern();
        }
        getImageByFile.setAction(action);
        try {
            activity.startActivityForResult(getImageByFile, 4609);
        } catch (ActivityNotFoundException e) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activity, R.string.not_find_app_store, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * 显示对话框
     */
    public static AlertDialog showChoiceDialog(Context context, String title, String[] items, OnClickListener itemListener) {
        // Builds a list dialog where tapping an item calls itemListener with the item's index,
        // plus a cancel button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setItems(items, itemListener);

        // The cancel listener does nothing, so the only effect of the button is the dialog's
        // default dismissal.
        dialog.setNegativeButton(context.getString(R.string.cancel), new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // show() both displays the dialog and returns it, so callers can dismiss it later.
        return dialog.show();
    }

    public static void showSourceDialog(final Activity activity, final String cameraPath) {
        // The order of these three strings fixes the indexes the click handler below switches on:
        // 0 camera, 1 gallery, 2 document.
        String[] choice = new String[]{activity.getString(R.string.camera_prompt),
                activity.getString(R.string.gallery_prompt),
                activity.getString(R.string.gallery_content)};

        showChoiceDialog(activity, "", choice, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any index other than 0 or 1 opens the document picker, so adding a fourth item
                // without a new case would also route there.
                switch (which) {
                    case 0:
                        openCamera(activity, cameraPath);
                        break;
                    case 1:
                        openGalleryPicker(activity);
                        break;
                    default:
                        openDocumentPicker(activity);
                        break;
                }
            }
        });
    }

    /**
     * Receives the outcome of a CompressTask; since onPostExecute calls it, both methods run on
     * the main thread.
     */
    public static interface ImageCallback {
        /**
         * Called on success with the generated timestamp file name, the compressed file's full
         * path, the thumbnail size from the bean, the original bean JSON and the source file's own
         * name.
         */
        public void onImageCompressed(String fileName, String path, int thumbnailWidth, int thumbnailHeight, String imageDetail, String sourceFileName);

        /**
         * Called on any failure; err is the short result code from doInBackground, or null when
         * the source path or bean JSON was empty.
         */
        public void onImageCompressFailed(String err, String imageDetail, String fileType);
    }

    /**
     * Compresses one image off the main thread: doInBackground parses the bean, checks the file
     * type, writes to compressDir and returns a short result code, which onPostExecute turns into
     * a callback. Each instance must be executed only once, as AsyncTask requires.
     */
    static class CompressTask extends AsyncTask<String, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute, which relies on AsyncTask running the
         * background step before the post step.
         */
        private String fileName;
        private String sourcePath;
        private String outputPath;

        /**
         * Parsed from beanJson inside doInBackground; the constructor stores only the raw JSON.
         */
        private SelectImageBean imageBean;
        private String supportedTypes;
        private String sourceFileName;
        private int compressWidth;
        private int compressHeight;
        private long fileMaxSize;
        private String beanJson;
        private int thumbnailWidth;
        private int thumbnailHeight;

        /**
         * Never null-checked; onPostExecute calls it on every path.
         */
        private ImageCallback listener;

        /**
         * The imageDetail argument is the bean JSON string; it is kept as beanJson and passed back
         * unchanged to both callbacks.
         */
        public CompressTask(String sourcePath, String imageDetail, ImageCallback listener) {
            this.sourcePath = sourcePath;
            this.beanJson = imageDetail;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the success code; onPostExecute builds the same code from its own chars, and
            // the two must stay equal or every success is reported as a failure.
            char[] okChars = new char[2];
            okChars[1] = (char) (0x2e4d ^ 0x2e7d);
            okChars[0] = (char) (okChars[1] ^ 0);
            String resultOk = new String(okChars).intern();
            // Empty source path or bean JSON returns null without compressing, which onPostExecute
            // reports as a failure with a null code.
            if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(beanJson)) {
                try {
                    File srcFile = new File(sourcePath);
                    // The bean fields are not range-checked here as parseImageBean does; a missing
                    // or non-numeric field throws and is turned into the error code by the catch.
                    imageBean = JSON.parseObject(beanJson, SelectImageBean.class);
                    supportedTypes = imageBean.getFileSupportType();
                    sourceFileName = srcFile.getName();
                    fileMaxSize = Long.parseLong(imageBean.getFileMaxSize());
                    compressWidth = Integer.parseInt(imageBean.getCompressWidth());
                    compressHeight = Integer.parseInt(imageBean.getCompressHeight());
                    thumbnailWidth = Integer.parseInt(imageBean.getThumbnailWidth());
                    thumbnailHeight = Integer.parseInt(imageBean.getThumbnailHeight());
                    // The type is read from the file's header bytes, not its extension.
                    String fileType = UploadImageUtils.findTypeByHeader(sourcePath);
                    // An empty supported-types string skips the type check, so every file type is
                    // accepted.
                    if (!TextUtils.isEmpty(supportedTypes)) {
                        char[] typeChars = new char[2];
                        typeChars[1] = (char) (0xffffed78 ^ 0xffffed49);
                        typeChars[0] = (char) (typeChars[1] ^ 8);
                        String typeError = new String(typeChars).intern();
                        // A plain substring test: a type is accepted if its text appears anywhere
                        // in supportedTypes.
                        if (TextUtils.isEmpty(fileType) || !supportedTypes.contains(fileType)) {
                            return typeError;
                        }
                    }
                    char[] datePattern = new char[17];
                    datePattern[13] = (char) (0xffff8956 ^ 0xffff8925);
                    datePattern[14] = (char) (datePattern[13] ^ 0x20);
                    datePattern[9] = (char) (datePattern[13] ^ 0x3b);
                    datePattern[16] = (char) (datePattern[9] ^ 0x1b);
                    datePattern[4] = (char) (datePattern[9] ^ 5);
                    datePattern[10] = (char) (datePattern[9] ^ 0x25);
                    datePattern[6] = (char) (datePattern[9] ^ 0x2c);
                    datePattern[3] = (char) (datePattern[13] ^ 0xa);
                    datePattern[7] = (char) (datePattern[3] ^ 0x1d);
                    datePattern[1] = (char) (datePattern[13] ^ 0xa);
                    datePattern[8] = (char) (datePattern[6] ^ 0x2c);
                    datePattern[5] = (char) (datePattern[3] ^ 0x34);
                    datePattern[12] = (char) (datePattern[10] ^ 0x1e);
                    datePattern[15] = (char) (datePattern[12] ^ 0x20);
                    datePattern[0] = (char) (datePattern[13] ^ 0xa);
                    datePattern[2] = (char) (datePattern[9] ^ 0x31);
                    datePattern[11] = (char) (datePattern[15] ^ 0x3e);
                    // The output name is the current time formatted with the pattern built above,
                    // so two compressions within the pattern's finest unit share one name and the
                    // later one overwrites the earlier.
                    fileName = new SimpleDateFormat(new String(datePattern).intern()).format(new Date());
                    // compressDir must already have been set by initDirectories; empty, new File
                    // gives an empty path and the output ends up as a separator followed by the
                    // file name.
                    File dir = new File(compressDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // mkdirs' result is not checked, so a directory that could not be created
                    // shows up later as a missing output file and a failure code.
                    outputPath = dir.getPath() + File.separator + fileName;
                    char[] logTag = new char[9];
                    logTag[6] = (char) (0xfffff847 ^ 0xfffff817);
                    logTag[1] = (char) (logTag[6] ^ 0x20);
                    logTag[3] = (char) (logTag[1] ^ 0x1f);
                    logTag[8] = (char) (logTag[1] ^ 0x13);
                    logTag[4] = (char) (logTag[6] ^ 0x31);
                    logTag[0] = (char) (logTag[4] ^ 0x34);
                    logTag[5] = (char) (logTag[6] ^ 0x34);
                    logTag[7] = (char) (logTag[8] ^ 0xa);
                    logTag[2] = (char) (logTag[4] ^ 0xd);
                    char[] logMessage = new char[33];
                    logMessage[3] = (char) (0xffff980b ^ 0xffff987b);
                    logMessage[28] = (char) (logMessage[3] ^ 0x1e);
                    logMessage[13] = (char) (logMessage[3] ^ 0x5d);
                    logMessage[5] = (char) (logMessage[3] ^ 0x15);
                    logMessage[4] = (char) (logMessage[28] ^ 0x1c);
                    logMessage[25] = (char) (logMessage[13] ^ 0x48);
                    logMessage[10] = (char) (logMessage[13] ^ 0x5e);
                    logMessage[23] = (char) (logMessage[4] ^ 0x1b);
                    logMessage[21] = (char) (logMessage[28] ^ 0xb);
                    logMessage[15] = (char) (logMessage[3] ^ 0x50);
                    logMessage[30] = (char) (logMessage[28] ^ 0x1a);
                    logMessage[6] = (char) (logMessage[13] ^ 0x5e);
                    logMessage[32] = (char) (logMessage[21] ^ 0x58);
                    logMessage[8] = (char) (logMessage[15] ^ 0x74);
                    logMessage[31] = (char) (logMessage[25] ^ 0xd);
                    logMessage[0] = (char) (logMessage[21] ^ 0x26);
                    logMessage[17] = (char) (logMessage[32] ^ 0x52);
                    logMessage[18] = (char) (logMessage[28] ^ 0x1b);
                    logMessage[9] = (char) (logMessage[0] ^ 0x22);
                    logMessage[29] = (char) (logMessage[6] ^ 0x14);
                    logMessage[26] = (char) (logMessage[25] ^ 0x29);
                    logMessage[27] = (char) (logMessage[18] ^ 0x10);
                    logMessage[1] = (char) (logMessage[26] ^ 0x23);
                    logMessage[22] = (char) (logMessage[4] ^ 0x34);
                    logMessage[14] = (char) (logMessage[31] ^ 0x56);
                    logMessage[16] = (char) (logMessage[18] ^ 6);
                    logMessage[19] = (char) (logMessage[29] ^ 0x15);
                    logMessage[7] = (char) (logMessage[14] ^ 0x4d);
                    logMessage[11] = (char) (logMessage[17] ^ 4);
                    logMessage[12] = (char) (logMessage[21] ^ 0x45);
                    logMessage[20] = (char) (logMessage[31] ^ 0xb);
                    logMessage[2] = (char) (logMessage[25] ^ 8);
                    logMessage[24] = (char) (logMessage[7] ^ 0x1f);
                    // Logs the source file size in bytes, appended to a message built from chars;
                    // File.length gives 0 if the file is missing.
                    AppLog.info(new String(logTag).intern(), new String(logMessage).intern() + srcFile.length());
                    // Compresses toward the bean's width, height and byte limit and writes to
                    // outputPath; its return code is compared with the success code below.
                    String result = ImageCompressor.compressImage(sourcePath, outputPath, "", compressWidth,
                            compressHeight, fileMaxSize);
                    File outFile = new File(outputPath);
                    // Success needs all three: the compressor's success code, an existing output
                    // file, and that file being no larger than fileMaxSize. Example: a limit of
                    // 200000 and an output of 210000 bytes fails even when the compressor reports
                    // success.
                    if (resultOk.equals(result) && outFile.exists() && outFile.length() <= fileMaxSize) {
                        return resultOk;
                    }
                    // Any other outcome returns a separate failure code built from chars.
                    char[] failedChars = new char[2];
                    failedChars[1] = (char) (0xffffe9c7 ^ 0xffffe9f2);
                    failedChars[0] = (char) (failedChars[1] ^ 0xc);
                    return new String(failedChars).intern();
                } catch (Exception e) {
                    AppLog.debug(TAG, Log.getStackTraceString(e));
                    char[] errorChars = new char[2];
                    errorChars[1] = (char) (0xffff9f27 ^ 0xffff9f1e);
                    errorChars[0] = (char) (errorChars[1] ^ 0);
                    return new String(errorChars).intern();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            boolean success = false;
            // Null results skip the check; the hash test runs first and equals then compares with
            // the success code rebuilt below.
            if (result != null && result.hashCode() == 1536) {
                char[] okChars = new char[2];
                okChars[1] = (char) (0x1683 ^ 0x16b3);
                okChars[0] = (char) (okChars[1] ^ 0);
                success = result.equals(new String(okChars).intern());
            }
            // On success the compressed file's size is logged before the callback, read again from
            // outputPath.
            if (success) {
                char[] message = new char[33];
                message[6] = (char) (0x6c6c ^ 0x6c1f);
                message[30] = (char) (message[6] ^ 7);
                message[0] = (char) (message[30] ^ 0x37);
                message[2] = (char) (message[30] ^ 0x19);
                message[12] = (char) (message[30] ^ 0x54);
                message[9] = (char) (message[0] ^ 0x22);
                message[17] = (char) (message[2] ^ 0xc);
                message[32] = (char) (message[12] ^ 0x1d);
                message[29] = (char) (message[12] ^ 0x47);
                message[1] = (char) (message[30] ^ 0x1b);
                message[22] = (char) (message[9] ^ 0x27);
                message[31] = (char) (message[12] ^ 0x48);
                message[25] = (char) (message[30] ^ 0x11);
                message[23] = (char) (message[1] ^ 6);
                message[26] = (char) (message[32] ^ 0x71);
                message[5] = (char) (message[12] ^ 0x45);
                message[15] = (char) (message[0] ^ 0x63);
                message[7] = (char) (message[29] ^ 0x14);
                message[14] = (char) (message[15] ^ 0x1e);
                message[13] = (char) (message[12] ^ 0xd);
                message[28] = (char) (message[26] ^ 0x22);
                message[3] = (char) (message[29] ^ 0x17);
                message[18] = (char) (message[26] ^ 0x3e);
                message[10] = (char) (message[7] ^ 0);
                message[24] = (char) (message[18] ^ 0x1e);
                message[4] = (char) (message[23] ^ 0x1b);
                message[20] = (char) (message[0] ^ 0x26);
                message[27] = (char) (message[6] ^ 0x16);
                message[19] = (char) (message[28] ^ 9);
                message[21] = (char) (message[29] ^ 0x13);
                message[16] = (char) (message[12] ^ 0x54);
                message[11] = (char) (message[17] ^ 0xa);
                message[8] = (char) (message[21] ^ 0x20);
                String logMessage = new String(message).intern() + new File(outputPath).length();
                char[] logTag = new char[9];
                logTag[1] = (char) (0x7252 ^ 0x7222);
                logTag[4] = (char) (logTag[1] ^ 0x11);
                logTag[0] = (char) (logTag[1] ^ 0x25);
                logTag[2] = (char) (logTag[0] ^ 0x39);
                logTag[5] = (char) (logTag[1] ^ 0x14);
                logTag[7] = (char) (logTag[5] ^ 0xd);
                logTag[6] = (char) (logTag[5] ^ 0x34);
                logTag[8] = (char) (logTag[7] ^ 0xa);
                logTag[3] = (char) (logTag[7] ^ 6);
                AppLog.info(new String(logTag).intern(), logMessage);
                // fileName is the generated timestamp name. sourceFileName is the source file's own
                // name and is passed in the last position.
                listener.onImageCompressed(fileName, outputPath, thumbnailWidth, thumbnailHeight, beanJson, sourceFileName);
            } else {
                // Every non-success path ends here, passing the raw code, an empty string and the
                // bean JSON in the interface's order.
                listener.onImageCompressFailed(result, "", beanJson);
            }
        }
    }

    /**
     * Returns 1 when a compression was started or for code 4610, 0 when the result gave no usable
     * file, and -1 for other request codes. The callback fires later on the main thread, after
     * this method has returned.
     */
    public static int onActivityResult(Context context, int requestCode, int resultCode, Intent data, String picturePath, String imageDetail, ImageCallback listener) {
        // The request is handled when the result is OK or any data was returned; only a non-OK
        // result with no data returns 0 right away.
        if (resultCode == Activity.RESULT_OK || data != null) {
            switch (requestCode) {
                // 处理图库选取图片
                case 4609:
                    // For 4609 the file path is resolved from the returned content URI; a null
                    // intent or an unresolvable URI returns 0.
                    if (data != null) {
                        // May return an empty path when the URI cannot be mapped to a file, which
                        // is treated as no result.
                        String path = FileUtils.getPathFromUri(context, data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            new CompressTask(path, imageDetail, listener).execute();
                            return 1;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                // The camera returns no path of its own, so the caller must pass the same
                // picturePath it gave openCamera; a missing or empty file returns 0.
                case 4608:
                    if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
                        new CompressTask(picturePath, imageDetail, listener).execute();
                        return 1;
                    } else {
                        return 0;
                    }
                // Returns 1 without compressing anything.
                case 4610:
                    return 1;
            }
        } else {
            return 0;
        }
        // Reached only for an unknown request code when the earlier condition passed.
        return -1;
    }

    /**
     * Both sizes must be positive for an overflow to count. Example: 5000 against 4000 is true,
     * while 5000 against 0 is false, so zero or negative values mean no limit.
     */
    public static boolean isSizeExceeded(long fileSize, long maxSize) {
        return fileSize > 0 && maxSize > 0 && fileSize > maxSize;
    }

    /**
     * Returns the file in the compressed directory with that name, or null if none exists;
     * initDirectories runs first so the lookup never uses an empty directory.
     */
    public static File getExistingCompressedFile(Context context, String fileName) {
        initDirectories(context);
        // The name is joined straight to compressDir with no separator added, so the two must
        // already fit together.
        File file = new File(compressDir + fileName);
        return file.exists() ? file : null;
    }

    /**
     * Maps a file path to a content URI through FileProvider; the authority must match a provider
     * declared by the app.
     */
    public static Uri getContentUri(Context context, String imgPath) {
        File imageFile = new File(imgPath);
        // The authority is generated by fileProviderAuthorityChars, so its seed expression and
        // that method's constants change together.
        return FileProvider.getUriForFile(context, new String(fileProviderAuthorityChars(1863482032 - 1044000645 - 95)).intern(), imageFile);
    }

    /**
     * Builds a fixed string from one seed: only chars[9] comes from the seed directly and every
     * other entry is derived by XOR from an entry already assigned. An entry read before it is
     * assigned would be the zero char, so the order of the statements matters.
     */
    private static char[] galleryActionChars(int seed) {
        char[] chars = new char[26];
        chars[9] = (char) (seed ^ 0xffffcc17);
        chars[13] = (char) (chars[9] ^ 0x1a);
        chars[7] = (char) (chars[13] ^ 0x5a);
        chars[5] = (char) (chars[9] ^ 0x7);
        chars[2] = (char) (chars[5] ^ 0xd);
        chars[0] = (char) (chars[2] ^ 0x5);
        chars[22] = (char) (chars[0] ^ 0x31);
        chars[10] = (char) (chars[22] ^ 0x24);
        chars[14] = (char) (chars[2] ^ 0x4a);
        chars[18] = (char) (chars[5] ^ 0x0);
        chars[8] = (char) (chars[9] ^ 0x7);
        chars[17] = (char) (chars[9] ^ 0x1a);
        chars[20] = (char) (chars[9] ^ 0x0);
        chars[25] = (char) (chars[13] ^ 0x3f);
        chars[19] = (char) (chars[22] ^ 0x3f);
        chars[4] = (char) (chars[8] ^ 0x6);
        chars[15] = (char) (chars[17] ^ 0x15);
        chars[6] = (char) (chars[19] ^ 0xb);
        chars[23] = (char) (chars[22] ^ 0x19);
        chars[3] = (char) (chars[15] ^ 0x13);
        chars[21] = (char) (chars[23] ^ 0x67);
        chars[12] = (char) (chars[2] ^ 0xa);
        chars[1] = (char) (chars[0] ^ 0xf);
        chars[16] = (char) (chars[17] ^ 0x17);
        chars[11] = (char) (chars[7] ^ 0x4b);
        chars[24] = (char) (chars[7] ^ 0x6d);
        return chars;
    }

    /**
     * Returns a fresh path in captureDir made of a timestamp and a suffix, without creating the
     * file; initDirectories must have run, as the method reads captureDir but does not call it.
     */
    public static String createCaptureFile(Context context) {
        // Creates the capture directory on demand; the mkdirs result is not checked.
        File dir = new File(captureDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        char[] pattern = new char[17];
        pattern[12] = (char) (0x44b4 ^ 0x44c7);
        pattern[9] = (char) (pattern[12] ^ 0x3b);
        pattern[16] = (char) (pattern[12] ^ 0x20);
        pattern[7] = (char) (pattern[12] ^ 0x17);
        pattern[2] = (char) (pattern[7] ^ 0x1d);
        pattern[4] = (char) (pattern[12] ^ 0x3e);
        pattern[14] = (char) (pattern[2] ^ 0x2a);
        pattern[3] = (char) (pattern[9] ^ 0x31);
        pattern[0] = (char) (pattern[4] ^ 0x34);
        pattern[5] = (char) (pattern[14] ^ 0x1e);
        pattern[10] = (char) (pattern[9] ^ 0x25);
        pattern[13] = (char) (pattern[0] ^ 0xa);
        pattern[6] = (char) (pattern[5] ^ 0x29);
        pattern[11] = (char) (pattern[9] ^ 0x25);
        pattern[1] = (char) (pattern[3] ^ 0);
        pattern[8] = (char) (pattern[16] ^ 0x1b);
        pattern[15] = (char) (pattern[3] ^ 0x2a);
        // The pattern is built from chars and formatted with the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(new String(pattern).intern());
        String fileName = dateFormat.format(new Date());
        char[] suffix = new char[4];
        suffix[1] = (char) (0xffff89af ^ 0xffff89c5);
        suffix[3] = (char) (suffix[1] ^ 0xd);
        suffix[0] = (char) (suffix[1] ^ 0x44);
        suffix[2] = (char) (suffix[0] ^ 0x5e);
        // Two calls in the same unit of the pattern return the same path, so a new capture would
        // replace the earlier file.
        return dir.getPath() + File.separator + fileName + new String(suffix).intern();
    }

    /**
     * Same scheme as galleryActionChars: the output depends entirely on seed and the XOR constants
     * below.
     */
    private static char[] legacyDocumentActionChars(int seed) {
        char[] chars = new char[33];
        // Only chars[1] is read from the seed; every other entry is derived from an entry assigned
        // earlier in this method.
        chars[1] = (char) (seed ^ 0x14e0);
        chars[9] = (char) (chars[1] ^ 0x0);
        chars[2] = (char) (chars[1] ^ 0xa);
        chars[30] = (char) (chars[2] ^ 0x21);
        chars[20] = (char) (chars[2] ^ 0xa);
        chars[32] = (char) (chars[30] ^ 0x11);
        chars[4] = (char) (chars[20] ^ 0x1);
        chars[23] = (char) (chars[9] ^ 0x2b);
        chars[6] = (char) (chars[32] ^ 0x30);
        chars[21] = (char) (chars[6] ^ 0x4a);
        chars[12] = (char) (chars[21] ^ 0x40);
        chars[29] = (char) (chars[2] ^ 0x30);
        chars[7] = (char) (chars[32] ^ 0x7a);
        chars[11] = (char) (chars[30] ^ 0x20);
        chars[24] = (char) (chars[30] ^ 0x11);
        chars[0] = (char) (chars[23] ^ 0x24);
        chars[17] = (char) (chars[1] ^ 0x1a);
        chars[16] = (char) (chars[30] ^ 0x26);
        chars[27] = (char) (chars[21] ^ 0x61);
        chars[22] = (char) (chars[32] ^ 0x13);
        chars[10] = (char) (chars[16] ^ 0x17);
        chars[8] = (char) (chars[23] ^ 0x2c);
        chars[14] = (char) (chars[6] ^ 0x4a);
        chars[13] = (char) (chars[20] ^ 0x1a);
        chars[18] = (char) (chars[27] ^ 0x26);
        chars[25] = (char) (chars[21] ^ 0x71);
        chars[26] = (char) (chars[6] ^ 0x27);
        chars[5] = (char) (chars[27] ^ 0x26);
        chars[31] = (char) (chars[4] ^ 0x21);
        chars[15] = (char) (chars[29] ^ 0x35);
        chars[3] = (char) (chars[21] ^ 0x5c);
        chars[28] = (char) (chars[4] ^ 0x21);
        chars[19] = (char) (chars[6] ^ 0xb);
        return chars;
    }

    /**
     * Fills all three directory fields under the app's internal files directory whenever any of
     * them is empty, and leaves them unchanged once all are set.
     */
    public static void initDirectories(Context context) {
        // A single empty field causes all three to be recomputed, keeping them consistent with one
        // baseDir.
        if (TextUtils.isEmpty(baseDir) ||
                TextUtils.isEmpty(captureDir) ||
                TextUtils.isEmpty(compressDir)) {
            // getFilesDir is private app storage, so both subdirectories live inside it and are
            // removed with the app's data.
            baseDir = context.getFilesDir().getPath();
            char[] captureSubDir = new char[14];
            captureSubDir[10] = (char) (0xffffc263 ^ 0xffffc206);
            captureSubDir[2] = (char) (captureSubDir[10] ^ 9);
            captureSubDir[3] = (char) (captureSubDir[10] ^ 0xa);
            captureSubDir[0] = (char) (captureSubDir[2] ^ 0x39);
            captureSubDir[9] = (char) (captureSubDir[3] ^ 2);
            captureSubDir[6] = (char) (captureSubDir[2] ^ 0x43);
            captureSubDir[13] = (char) (captureSubDir[10] ^ 0x4a);
            captureSubDir[1] = (char) (captureSubDir[6] ^ 0x5f);
            captureSubDir[12] = (char) (captureSubDir[6] ^ 0x4e);
            captureSubDir[7] = (char) (captureSubDir[6] ^ 0x6c);
            captureSubDir[8] = (char) (captureSubDir[2] ^ 0xd);
            captureSubDir[4] = (char) (captureSubDir[2] ^ 0xd);
            captureSubDir[5] = (char) (captureSubDir[10] ^ 1);
            captureSubDir[11] = (char) (captureSubDir[10] ^ 0x17);
            // Only the path string is set; the directory itself is created later, by
            // createCaptureFile.
            captureDir = baseDir + File.separator + new String(captureSubDir).intern();
            char[] compressSubDir = new char[18];
            compressSubDir[3] = (char) (0xffffbb11 ^ 0xffffbb7e);
            compressSubDir[4] = (char) (compressSubDir[3] ^ 0xe);
            compressSubDir[16] = (char) (compressSubDir[3] ^ 0xb);
            compressSubDir[11] = (char) (compressSubDir[3] ^ 0x1d);
            compressSubDir[7] = (char) (compressSubDir[4] ^ 0x22);
            compressSubDir[5] = (char) (compressSubDir[3] ^ 0xb);
            compressSubDir[1] = (char) (compressSubDir[3] ^ 0x1f);
            compressSubDir[13] = (char) (compressSubDir[3] ^ 0x1c);
            compressSubDir[8] = (char) (compressSubDir[3] ^ 0);
            compressSubDir[2] = (char) (compressSubDir[1] ^ 0x1c);
            compressSubDir[12] = (char) (compressSubDir[2] ^ 9);
            compressSubDir[6] = (char) (compressSubDir[2] ^ 0x43);
            compressSubDir[0] = (char) (compressSubDir[6] ^ 0x7a);
            compressSubDir[10] = (char) (compressSubDir[2] ^ 0x1c);
            compressSubDir[17] = (char) (compressSubDir[16] ^ 0x4b);
            compressSubDir[9] = (char) (compressSubDir[5] ^ 9);
            compressSubDir[14] = (char) (compressSubDir[13] ^ 0);
            compressSubDir[15] = (char) (compressSubDir[3] ^ 0xa);
            // Likewise created on demand by CompressTask before it writes.
            compressDir = baseDir + File.separator + new String(compressSubDir).intern();
        }
    }


    /**
     * Same scheme as galleryActionChars; the caller's seed expression and these constants must change
     * together.
     */
    private static char[] fileProviderAuthorityChars(int seed) {
        char[] chars = new char[33];
        // chars[31] is the only entry taken from the seed; every other entry reads an entry
        // already assigned above it.
        chars[31] = (char) (seed ^ 0x4aa9);
        chars[8] = (char) (chars[31] ^ 0x6);
        chars[9] = (char) (chars[8] ^ 0xc);
        chars[21] = (char) (chars[31] ^ 0x3);
        chars[15] = (char) (chars[21] ^ 0x10);
        chars[25] = (char) (chars[9] ^ 0x3f);
        chars[14] = (char) (chars[9] ^ 0x0);
        chars[4] = (char) (chars[25] ^ 0x33);
        chars[6] = (char) (chars[8] ^ 0x1);
        chars[3] = (char) (chars[25] ^ 0x7e);
        chars[28] = (char) (chars[6] ^ 0x14);
        chars[12] = (char) (chars[21] ^ 0x16);
        chars[5] = (char) (chars[8] ^ 0x1a);
        chars[27] = (char) (chars[6] ^ 0xd);
        chars[1] = (char) (chars[21] ^ 0x9);
        chars[22] = (char) (chars[12] ^ 0x19);
        chars[19] = (char) (chars[31] ^ 0x17);
        chars[32] = (char) (chars[1] ^ 0x1d);
        chars[2] = (char) (chars[9] ^ 0x2);
        chars[29] = (char) (chars[25] ^ 0x39);
        chars[16] = (char) (chars[19] ^ 0x1b);
        chars[24] = (char) (chars[16] ^ 0xc);
        chars[13] = (char) (chars[21] ^ 0x14);
        chars[17] = (char) (chars[12] ^ 0x14);
        chars[11] = (char) (chars[13] ^ 0x5c);
        chars[26] = (char) (chars[3] ^ 0x5c);
        chars[18] = (char) (chars[1] ^ 0xa);
        chars[10] = (char) (chars[26] ^ 0x1f);
        chars[0] = (char) (chars[2] ^ 0xe);
        chars[23] = (char) (chars[6] ^ 0xe);
        chars[7] = (char) (chars[18] ^ 0x4b);
        chars[30] = (char) (chars[17] ^ 0x0);
        chars[20] = (char) (chars[24] ^ 0x4b);
        return chars;
    }

    /**
     * Same scheme as galleryActionChars; the caller's seed expression and these constants must change
     * together.
     */
    private static char[] cameraActionChars(int seed) {
        char[] chars = new char[34];
        // chars[17] is the only entry taken from the seed; each later line reads only entries
        // already set, so moving a line above its source would read the zero char.
        chars[17] = (char) (seed ^ 0xffffd44b);
        chars[2] = (char) (chars[17] ^ 0xd);
        chars[28] = (char) (chars[17] ^ 0x28);
        chars[9] = (char) (chars[17] ^ 0xc);
        chars[26] = (char) (chars[28] ^ 0x1e);
        chars[6] = (char) (chars[9] ^ 0x1);
        chars[4] = (char) (chars[9] ^ 0xa);
        chars[11] = (char) (chars[28] ^ 0x28);
        chars[24] = (char) (chars[26] ^ 0x18);
        chars[19] = (char) (chars[24] ^ 0x29);
        chars[16] = (char) (chars[26] ^ 0x2b);
        chars[1] = (char) (chars[2] ^ 0xa);
        chars[23] = (char) (chars[9] ^ 0x24);
        chars[15] = (char) (chars[9] ^ 0x6);
        chars[31] = (char) (chars[23] ^ 0x14);
        chars[22] = (char) (chars[31] ^ 0x18);
        chars[0] = (char) (chars[28] ^ 0x20);
        chars[18] = (char) (chars[28] ^ 0x2e);
        chars[14] = (char) (chars[2] ^ 0x5);
        chars[10] = (char) (chars[15] ^ 0x7);
        chars[13] = (char) (chars[18] ^ 0x41);
        chars[32] = (char) (chars[11] ^ 0x3b);
        chars[27] = (char) (chars[9] ^ 0x26);
        chars[12] = (char) (chars[31] ^ 0x34);
        chars[3] = (char) (chars[19] ^ 0x1c);
        chars[8] = (char) (chars[17] ^ 0x4);
        chars[33] = (char) (chars[11] ^ 0x2c);
        chars[25] = (char) (chars[26] ^ 0x1a);
        chars[20] = (char) (chars[33] ^ 0x6b);
        chars[30] = (char) (chars[18] ^ 0x3b);
        chars[7] = (char) (chars[1] ^ 0x40);
        chars[29] = (char) (chars[0] ^ 0x31);
        chars[5] = (char) (chars[17] ^ 0x0);
        chars[21] = (char) (chars[22] ^ 0x4);
        return chars;
    }

    /**
     * Same scheme as galleryActionChars; the caller's seed expression and these constants must change
     * together.
     */
    private static char[] documentActionChars(int seed) {
        char[] chars = new char[35];
        // chars[8] is the only entry taken from the seed; each other entry comes from an entry
        // already assigned, so changing one constant changes every entry derived from it.
        chars[8] = (char) (seed ^ 0xffff8a67);
        chars[15] = (char) (chars[8] ^ 0x8);
        chars[7] = (char) (chars[8] ^ 0x47);
        chars[0] = (char) (chars[8] ^ 0x8);
        chars[3] = (char) (chars[8] ^ 0x1b);
        chars[1] = (char) (chars[7] ^ 0x40);
        chars[23] = (char) (chars[15] ^ 0x31);
        chars[12] = (char) (chars[1] ^ 0x0);
        chars[30] = (char) (chars[7] ^ 0x7b);
        chars[10] = (char) (chars[3] ^ 0x6);
        chars[21] = (char) (chars[8] ^ 0x47);
        chars[31] = (char) (chars[0] ^ 0x2c);
        chars[6] = (char) (chars[30] ^ 0x31);
        chars[29] = (char) (chars[30] ^ 0x16);
        chars[14] = (char) (chars[0] ^ 0x4f);
        chars[32] = (char) (chars[6] ^ 0x21);
        chars[17] = (char) (chars[3] ^ 0x6);
        chars[33] = (char) (chars[8] ^ 0x27);
        chars[24] = (char) (chars[30] ^ 0x10);
        chars[26] = (char) (chars[23] ^ 0xf);
        chars[13] = (char) (chars[15] ^ 0x15);
        chars[2] = (char) (chars[26] ^ 0x3b);
        chars[25] = (char) (chars[0] ^ 0x2f);
        chars[18] = (char) (chars[13] ^ 0x1d);
        chars[19] = (char) (chars[1] ^ 0x1);
        chars[16] = (char) (chars[24] ^ 0x26);
        chars[4] = (char) (chars[13] ^ 0x1b);
        chars[20] = (char) (chars[24] ^ 0x2b);
        chars[5] = (char) (chars[17] ^ 0x1d);
        chars[27] = (char) (chars[4] ^ 0x2b);
        chars[22] = (char) (chars[23] ^ 0x1f);
        chars[28] = (char) (chars[10] ^ 0x3b);
        chars[34] = (char) (chars[14] ^ 0x7a);
        chars[11] = (char) (chars[22] ^ 0x2a);
        chars[9] = (char) (chars[14] ^ 0x40);
        return chars;
    }
}
