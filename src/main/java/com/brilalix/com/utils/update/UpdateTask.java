/*
 * Downloads an app's cached resources in the background from an UpdateFile description. It stores
 * the mime types split out of that description, works out whether one archive must be fetched and
 * unpacked, and works out which single files must be fetched into a temp directory. Cached single
 * files are named by DigestUtil.hexDigest of their relative path, so it compares names to find
 * which files are present and deletes any that are not listed. Before any request is made it sends
 * the handler message 272 carrying the planned download count. It then issues GET requests through
 * HttpHelper, and each network callback sends message 273 carrying 1.
 */
package com.brilalix.com.utils.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brilalix.com.bean.updatefile.UpdateFile;
import com.brilalix.com.constants.CacheConstants;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.DigestUtil;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.FileUtils;

import app.http.HttpHelper;
import app.network.callback.NetCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Takes at most one UpdateFile, since only the first vararg is read. It produces no progress
 * values and no result, so the caller learns about the work only through the messages sent to the
 * handler.
 */
public class UpdateTask extends AsyncTask<UpdateFile, Void, Void> {

    /**
     * Log tag for every AppLog call here, taken from the simple class name.
     */
    private static final String TAG = UpdateTask.class.getSimpleName();

    /**
     * Application context, handed to HttpHelper for every request this task makes.
     */
    private Context context;
    /**
     * Receives message 272 with the planned total, then message 273 from each request callback;
     * Message.sendToTarget delivers both on this handler's looper thread.
     */
    private Handler handler;

    /**
     * Number of requests planned by doInBackground: one for the archive when the version changed,
     * plus one per single file queued. It is reset at the start of each run.
     */
    private int downloadCount = 0;//下载的文件数量

    public UpdateTask(Context context, Handler handler) {
        // Keeps the application context rather than the caller's context, so the task does not
        // hold a reference to a short-lived component.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Runs on the AsyncTask worker thread. If the array is null or empty, nothing is planned,
     * message 272 carries 0, and no request is made.
     */
    @Override
    protected Void doInBackground(UpdateFile... updateFiles) {
        //清空下载数量
        downloadCount = 0;

        // zipUrl and cachedZipDir stay null unless the archive version differs. Later code tests
        // zipUrl for emptiness to decide whether to call downloadAndExtract.
        String zipUrl = null, cachedZipDir = null;
        // downloadUrls and cachedFileNames are always appended together, so index i in one matches
        // index i in the other when the download loop pairs them.
        List<String> downloadUrls = new ArrayList<String>();
        List<String> cachedFileNames = new ArrayList<String>();

        // Only updateFiles[0] is used, and any further elements are ignored.
        if (updateFiles != null && updateFiles.length > 0) {
            UpdateFile updateFile = updateFiles[0];

            //缓存后台返回的mimeType
            String mimeTypeSep = new String(makeSeparatorChars(458283814 + 870241431 + 4)).intern();
            // String.split treats the separator as a regular expression and drops trailing empty
            // strings. A null mime type string would throw here, before any cache work is done.
            String[] mimeType = updateFile.getMimeType().split(mimeTypeSep);
            // Stores the whole split array under a key built by makeTagChars, replacing whatever
            // was stored before, and does this whether or not anything is downloaded.
            SharedPrefsStore.putObject(new String(makeTagChars(103583912 - -832133510 - 127)).intern(), mimeType);

            //后台返回的压缩包名称
            String version = updateFile.getVersion();
            //缓存的压缩包名称
            String cachedFileName = CacheConstants.getCachedFileName();

            //缓存和后台返回的压缩包名称不一致，需要下载压缩包
            if (!version.equals(cachedFileName)) {

                //下载之前先删除旧的缓存
                if (!TextUtils.isEmpty(cachedFileName)) {
                    // Deletes the archive entry for the old version from cacheDirPath before the
                    // new one is fetched. The version.equals call above throws if the returned
                    // version is null.
                    String cachedFilePath = CacheConstants.cacheDirPath + cachedFileName;
                    FileUtils.deleteFile(cachedFilePath);
                }

                //压缩包解压路径
                cachedZipDir = CacheConstants.cacheDirPath + version + mimeTypeSep;
                //返回的压缩包文件下载路径
                zipUrl = CacheConstants.basePath + updateFile.getZipName();

                //文件需要下载的数量 +1
                if (!TextUtils.isEmpty(zipUrl)) {
                    // Counts the archive as one download. When the version is unchanged, the count
                    // starts at 0 and the archive is not fetched.
                    downloadCount++;
                }
            }

            //后台返回的文件列表
            List<String> fileList = updateFile.getFilelist().getPathList();

            //步骤：
            //1.清除缓存中不存在于fileList的文件。
            //2.对于缓存中不存在的文件进行添加。

            //缓存文件目录
            File tempDir = new File(CacheConstants.tempDirPath);

            //如果目录不存在，对文件列表内容进行逐个下载
            if (!tempDir.exists()) {
                // A missing temp directory means nothing is cached, so every listed path is queued
                // without comparing names. The result of mkdirs is not checked.
                tempDir.mkdirs();

                // Each entry is a relative path added to basePath to form the URL. Duplicate paths
                // are queued and counted once for each occurrence.
                for (String targetFilePath : fileList) {
                    //文件下载路径
                    String url = CacheConstants.basePath + targetFilePath;
                    // basePath + path is built by string concatenation, so even a null part yields
                    // "null" instead of an empty string.
                    if (!TextUtils.isEmpty(url)) {
                        downloadUrls.add(url);
                        cachedFileNames.add(targetFilePath);
                        downloadCount++;
                    }
                }

            } else { //目录存在，增量下载文件

                //已缓存的文件列表
                File[] cachedFiiles = tempDir.listFiles();

                //清除缓存中不存在于fileList的文件
                if (cachedFiiles != null && cachedFiiles.length > 0) {
                    // First pass deletes any cached file whose name is not the hex digest of a
                    // listed path. For example, with list ["a.png","b.js"] and cache holding
                    // hexDigest("a.png") and a file "x", only "x" is deleted.
                    for (File cachedFile : cachedFiiles) {

                        //判断是否删除该文件
                        boolean isDeleteCurrentFile = true;

                        // hexDigest is recomputed for every pair, so this pass costs cached files
                        // × listed paths digests.
                        for (String targetFilePath : fileList) {
                            if (cachedFile.getName().equals(DigestUtil.hexDigest(targetFilePath))) {
                                //文件在fileList，不删除同时跳出循环
                                isDeleteCurrentFile = false;
                                // One match is enough to keep the file, so the scan stops early.
                                break;
                            }
                        }

                        //删除该文件
                        if (isDeleteCurrentFile) {
                            // Deletion goes by absolute path. Any subdirectory inside tempDir is
                            // listed too and goes through the same name test.
                            FileUtils.deleteFile(cachedFile.getAbsolutePath());
                        }
                    }
                }

                //对于缓存中不存在的文件进行添加。
                for (String targetFilePath : fileList) {

                    // Second pass queues each listed path that has no cached file with its digest
                    // name. Continuing the example, b.js is queued and downloadCount rises by 1.
                    boolean isExist = false;
                    // This checks the same listing taken before deletion. Files removed in the
                    // first pass matched no listed path, so their stale entries cannot hide a
                    // missing file.
                    if (cachedFiiles != null && cachedFiiles.length > 0) {

                        // Linear search through the snapshot, ended by the first name match.
                        for (File cachedFile : cachedFiiles) {
                            if (cachedFile.getName().equals(DigestUtil.hexDigest(targetFilePath))) {
                                isExist = true;
                                break;
                            }
                        }
                    }

                    // Only missing files are fetched. A cached file with the right name is kept
                    // as-is, even if its content has changed on the server.
                    if (!isExist) {
                        //文件下载路径
                        String url = CacheConstants.basePath + targetFilePath;

                        // A path that appears twice and is missing is queued twice, each copy
                        // counting toward downloadCount.
                        if (!TextUtils.isEmpty(url)) {
                            downloadUrls.add(url);
                            cachedFileNames.add(targetFilePath);
                            downloadCount++;
                        }
                    }
                }
            }
        }

        //回调通知下载数量
        Message.obtain(handler, 272, downloadCount).sendToTarget();

        // The count message above is sent before any request is made, so the handler has the total
        // before the first message 273 can arrive. The archive request is started before the
        // single files.
        if (!TextUtils.isEmpty(zipUrl)) {
            // Debug line built by makeLabelChars from a constant argument.
            AppLog.debug(TAG, new String(makeLabelChars(47 - 196448727 ^ 0xa69fac5a)).intern());

            //下载完成后解压到指定目录
            downloadAndExtract(context, zipUrl, cachedZipDir);
        }

        // Skipped when nothing was queued, for example when every listed file is already cached.
        if (downloadUrls.size() > 0) {
            // Debug line built by makeKeyChars from a constant argument.
            AppLog.debug(TAG, new String(makeKeyChars(43 - 631886571 ^ 0xd6208a8a)).intern());

            // Walks both parallel lists by index; cachedFileNames.get(i) is the relative path
            // whose digest names the target file.
            for (int i = 0; i < downloadUrls.size(); i++) {
                String url = downloadUrls.get(i);
                String cachedFileName = cachedFileNames.get(i);

                // Starts one GET request per queued file, in list order.
                downloadFile(context, url, cachedFileName);
            }
        }
        // No result is returned, so onPostExecute receives null.
        return null;
    }

    /**
     * 下载文件
     *
     * @param context        上下文
     * @param url            文件下载路径
     * @param cachedFileName 缓存后的文件名
     */
    private void downloadFile(final Context context, final String url, final String cachedFileName) {

        // Sends a GET for one file through HttpHelper. Every callback below ends by sending
        // message 273 with 1, whichever of them runs.
        HttpHelper.sendGetRequest(context, url, false, new NetCallback() {
            @Override
            public void onCallResponse(Call call, Response response) {
                // Only a successful HTTP status writes a file. Other statuses are logged with the
                // URL, and nothing is saved.
                if (response.isSuccessful()) {
                    // The file is named by the same hex digest that doInBackground compares
                    // against, so the next run sees it as cached.
                    File cacheFile = new File(CacheConstants.tempDirPath, DigestUtil.hexDigest(cachedFileName));
                    try {
                        // bytes() reads the whole body into memory before writing. If it or the
                        // write throws IOException, the failure is logged and message 273 is still
                        // sent.
                        boolean result = FileUtils.writeBytesToFile(response.body().bytes(), cacheFile);
                        // Builds a log text by XOR steps, with each entry computed from one set
                        // earlier. The statements therefore depend on their order, and reordering
                        // them changes the text.
                        char[] chars = new char[31];
                        chars[4] = (char) (0x44 ^ 0x2a);
                        chars[9] = (char) (chars[4] ^ 0x4e);
                        chars[20] = (char) (chars[9] ^ 0x52);
                        chars[26] = (char) (chars[9] ^ 0x49);
                        chars[24] = (char) (chars[4] ^ 0x4e);
                        chars[19] = (char) (chars[4] ^ 0x19);
                        chars[21] = (char) (chars[20] ^ 0x1b);
                        chars[25] = (char) (chars[26] ^ 0xf);
                        chars[11] = (char) (chars[20] ^ 7);
                        chars[23] = (char) (chars[25] ^ 3);
                        chars[10] = (char) (chars[19] ^ 4);
                        chars[12] = (char) (chars[9] ^ 0x43);
                        chars[13] = (char) (chars[24] ^ 0x43);
                        chars[5] = (char) (chars[10] ^ 0x1f);
                        chars[18] = (char) (chars[21] ^ 0x49);
                        chars[28] = (char) (chars[12] ^ 6);
                        chars[6] = (char) (chars[21] ^ 6);
                        chars[3] = (char) (chars[25] ^ 0x11);
                        chars[7] = (char) (chars[25] ^ 7);
                        chars[8] = (char) (chars[9] ^ 0x44);
                        chars[0] = (char) (chars[4] ^ 0x4e);
                        chars[1] = (char) (chars[3] ^ 0x13);
                        chars[2] = (char) (chars[5] ^ 3);
                        chars[16] = (char) (chars[11] ^ 6);
                        chars[14] = (char) (chars[0] ^ 0x45);
                        chars[15] = (char) (chars[20] ^ 1);
                        chars[30] = (char) (chars[12] ^ 0x43);
                        chars[29] = (char) (chars[8] ^ 0x5e);
                        chars[17] = (char) (chars[23] ^ 0x49);
                        chars[27] = (char) (chars[5] ^ 0);
                        chars[22] = (char) (chars[10] ^ 7);
                        // Logs the file path, the built text and the boolean returned by
                        // writeBytesToFile.
                        AppLog.debug(TAG, cacheFile.getAbsolutePath() + new String(chars).intern() + result);
                    } catch (IOException e) {
                        // The stack trace is logged at debug level and nothing is rethrown.
                        AppLog.debug(TAG, Log.getStackTraceString(e));
                    }
                } else {
                    // Text for a status that is not successful, also built entry by entry from
                    // earlier entries, and logged after the URL.
                    char[] chars = new char[16];
                    chars[9] = (char) (0x3d05 ^ 0x3d25);
                    chars[7] = (char) (chars[9] ^ 0x41);
                    chars[2] = (char) (chars[7] ^ 0xe);
                    chars[10] = (char) (chars[7] ^ 7);
                    chars[1] = (char) (chars[9] ^ 0x44);
                    chars[4] = (char) (chars[7] ^ 0xf);
                    chars[14] = (char) (chars[7] ^ 4);
                    chars[15] = (char) (chars[10] ^ 2);
                    chars[6] = (char) (chars[10] ^ 9);
                    chars[13] = (char) (chars[15] ^ 8);
                    chars[5] = (char) (chars[7] ^ 0xd);
                    chars[0] = (char) (chars[9] ^ 0);
                    chars[3] = (char) (chars[7] ^ 0x16);
                    chars[8] = (char) (chars[6] ^ 0xb);
                    chars[12] = (char) (chars[3] ^ 0x1e);
                    chars[11] = (char) (chars[8] ^ 5);
                    AppLog.debug(TAG, url + new String(chars).intern());
                }
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onNetError(Exception e) {
                // Network failure: the URL is logged at error level with a built text, but the
                // exception itself is not logged.
                char[] chars = new char[18];
                chars[6] = (char) (0x52c ^ 0x558);
                chars[8] = (char) (chars[6] ^ 0x15);
                chars[17] = (char) (chars[8] ^ 0x48);
                chars[12] = (char) (chars[17] ^ 0x6f);
                chars[15] = (char) (chars[12] ^ 0x2a);
                chars[5] = (char) (chars[15] ^ 0x1e);
                chars[3] = (char) (chars[15] ^ 0x2f);
                chars[10] = (char) (chars[8] ^ 2);
                chars[1] = (char) (chars[17] ^ 0x46);
                chars[9] = (char) (chars[6] ^ 0);
                chars[13] = (char) (chars[6] ^ 0x15);
                chars[14] = (char) (chars[13] ^ 8);
                chars[7] = (char) (chars[12] ^ 0xb);
                chars[16] = (char) (chars[10] ^ 0x4b);
                chars[0] = (char) (chars[9] ^ 0x54);
                chars[2] = (char) (chars[8] ^ 0xf);
                chars[4] = (char) (chars[16] ^ 0x4d);
                chars[11] = (char) (chars[5] ^ 0x1a);
                // Error-level log followed by the same 273 message as the other callbacks.
                AppLog.error(TAG, url + new String(chars).intern());
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onComplete() {
                // onComplete also logs at error level and sends message 273, whether or not
                // another callback ran for this request.
                char[] chars = new char[17];
                chars[6] = (char) (0x312a ^ 0x315e);
                chars[4] = (char) (chars[6] ^ 0x11);
                chars[5] = (char) (chars[4] ^ 0x17);
                chars[7] = (char) (chars[5] ^ 0x3c);
                chars[1] = (char) (chars[7] ^ 0x21);
                chars[12] = (char) (chars[7] ^ 0x27);
                chars[11] = (char) (chars[6] ^ 0xc);
                chars[15] = (char) (chars[4] ^ 0x4d);
                chars[8] = (char) (chars[7] ^ 0x21);
                chars[9] = (char) (chars[7] ^ 0x20);
                chars[3] = (char) (chars[7] ^ 0xd);
                chars[16] = (char) (chars[3] ^ 0x6a);
                chars[2] = (char) (chars[11] ^ 0x16);
                chars[10] = (char) (chars[16] ^ 0x6c);
                chars[13] = (char) (chars[6] ^ 7);
                chars[0] = (char) (chars[11] ^ 0x58);
                chars[14] = (char) (chars[11] ^ 0xc);
                // Logs only the URL plus a built text.
                AppLog.error(TAG, url + new String(chars).intern());
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onRequestError(Request request, Exception e) {
                // Request failure: the URL, a built text and the exception's stack trace are
                // logged at debug level.
                char[] chars = new char[12];
                chars[11] = (char) (0xffff95a3 ^ 0xffff9583);
                chars[6] = (char) (chars[11] ^ 0x4f);
                chars[7] = (char) (chars[6] ^ 0x1d);
                chars[4] = (char) (chars[11] ^ 0x52);
                chars[5] = (char) (chars[4] ^ 0);
                chars[10] = (char) (chars[6] ^ 0x55);
                chars[9] = (char) (chars[10] ^ 0x13);
                chars[2] = (char) (chars[11] ^ 0x4e);
                chars[0] = (char) (chars[6] ^ 0x4f);
                chars[8] = (char) (chars[9] ^ 1);
                chars[3] = (char) (chars[6] ^ 0x2a);
                chars[1] = (char) (chars[11] ^ 0x4f);
                // Log.getStackTraceString formats the whole exception chain into one string.
                AppLog.debug(TAG, url + new String(chars).intern() + Log.getStackTraceString(e));
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onException(Exception e) {
                // Other exceptions: the URL is logged at error level with a built text, and the
                // exception is not logged.
                char[] chars = new char[18];
                chars[14] = (char) (0xffffe0c9 ^ 0xffffe0ac);
                chars[3] = (char) (chars[14] ^ 0x2b);
                chars[15] = (char) (chars[3] ^ 0x3a);
                chars[1] = (char) (chars[15] ^ 0x1b);
                chars[8] = (char) (chars[3] ^ 0x20);
                chars[9] = (char) (chars[8] ^ 0);
                chars[0] = (char) (chars[14] ^ 0x45);
                chars[7] = (char) (chars[9] ^ 1);
                chars[4] = (char) (chars[8] ^ 1);
                chars[17] = (char) (chars[9] ^ 0x47);
                chars[16] = (char) (chars[4] ^ 0x47);
                chars[2] = (char) (chars[0] ^ 0x4e);
                chars[6] = (char) (chars[4] ^ 0x2c);
                chars[11] = (char) (chars[9] ^ 0xd);
                chars[12] = (char) (chars[7] ^ 0x1b);
                chars[13] = (char) (chars[9] ^ 0x20);
                chars[5] = (char) (chars[6] ^ 0x2d);
                chars[10] = (char) (chars[2] ^ 0xb);
                // Like the other error paths, it reports only through the log and message 273.
                AppLog.error(TAG, url + new String(chars).intern());
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }
        });
    }

    /**
     * 下载文件解压缩
     *
     * @param context     上下文
     * @param downloadUrl 文件下载路径
     * @param cachePath   文件存放路径
     */
    private void downloadAndExtract(final Context context, final String downloadUrl, final String cachePath) {
        // Fetches the archive, saves it under a fixed name in cacheDirPath, unpacks it into
        // cachePath, then deletes the archive. Each callback sends message 273 with 1, like the
        // single-file callbacks.
        HttpHelper.sendGetRequest(context, downloadUrl, false, new NetCallback() {

            @Override
            public void onCallResponse(Call call, Response response) {
                // A status that is not successful writes nothing, and the log line after the URL
                // is built from a char array.
                if (response.isSuccessful()) {
                    // The fixed archive name comes from makeFileNameChars, declared in this
                    // anonymous callback. Each run writes to the same path, replacing whatever was
                    // there.
                    File cacheFile = new File(CacheConstants.cacheDirPath, new String(makeFileNameChars(-30 - 435287267 ^ 0xaa0d4c6e)).intern());
                    try {

                        // Reads the whole archive into memory, then writes it; an IOException
                        // skips unzipping and is logged.
                        boolean result = FileUtils.writeBytesToFile(response.body().bytes(), cacheFile);
                        // The archive is unpacked and then deleted only when the write reported
                        // success and cachePath is non-empty. Otherwise the downloaded file stays
                        // in cacheDirPath.
                        if (result) {
                            //如果文件缓存路径不为空
                            if (!TextUtils.isEmpty(cachePath)) {
                                //解压
                                FileUtils.unzipFile(cacheFile, cachePath);
                                //文件下载完后删除压缩包
                                FileUtils.deleteFile(cacheFile.getAbsolutePath());
                            }
                        }
                        // Log text built entry by entry, where each entry XORs an earlier one. It
                        // is logged after the archive path together with the write result.
                        char[] chars = new char[31];
                        chars[3] = (char) (0xffffc948 ^ 0xffffc93f);
                        chars[1] = (char) (chars[3] ^ 0x13);
                        chars[14] = (char) (chars[1] ^ 1);
                        chars[8] = (char) (chars[3] ^ 0x13);
                        chars[27] = (char) (chars[14] ^ 9);
                        chars[30] = (char) (chars[8] ^ 0x44);
                        chars[20] = (char) (chars[30] ^ 0x52);
                        chars[22] = (char) (chars[27] ^ 0x18);
                        chars[7] = (char) (chars[14] ^ 4);
                        chars[9] = (char) (chars[27] ^ 0x4c);
                        chars[18] = (char) (chars[9] ^ 0);
                        chars[6] = (char) (chars[14] ^ 0xa);
                        chars[13] = (char) (chars[18] ^ 0x43);
                        chars[28] = (char) (chars[14] ^ 0);
                        chars[15] = (char) (chars[3] ^ 4);
                        chars[26] = (char) (chars[13] ^ 0xa);
                        chars[23] = (char) (chars[22] ^ 0x11);
                        chars[17] = (char) (chars[6] ^ 0x43);
                        chars[10] = (char) (chars[17] ^ 0x5f);
                        chars[19] = (char) (chars[26] ^ 0x1e);
                        chars[5] = (char) (chars[7] ^ 0xd);
                        chars[4] = (char) (chars[19] ^ 0x19);
                        chars[12] = (char) (chars[27] ^ 0xf);
                        chars[0] = (char) (chars[17] ^ 0xc);
                        chars[16] = (char) (chars[3] ^ 4);
                        chars[24] = (char) (chars[16] ^ 0x53);
                        chars[29] = (char) (chars[19] ^ 0x4d);
                        chars[21] = (char) (chars[13] ^ 0xa);
                        chars[2] = (char) (chars[21] ^ 6);
                        chars[25] = (char) (chars[2] ^ 9);
                        chars[11] = (char) (chars[22] ^ 1);
                        AppLog.debug(TAG, cacheFile.getAbsolutePath() + new String(chars).intern() + result);

                    } catch (IOException e) {
                        // Write and unzip failures end up here; message 273 is still sent after
                        // the catch.
                        AppLog.debug(TAG, Log.getStackTraceString(e));
                    }
                } else {
                    // Text for a failed HTTP status, logged after the archive URL.
                    char[] chars = new char[16];
                    chars[14] = (char) (0x63ee ^ 0x638b);
                    chars[4] = (char) (chars[14] ^ 0xb);
                    chars[11] = (char) (chars[14] ^ 4);
                    chars[13] = (char) (chars[4] ^ 2);
                    chars[3] = (char) (chars[11] ^ 0x16);
                    chars[1] = (char) (chars[4] ^ 0xa);
                    chars[2] = (char) (chars[1] ^ 0xb);
                    chars[7] = (char) (chars[14] ^ 4);
                    chars[5] = (char) (chars[7] ^ 0xd);
                    chars[10] = (char) (chars[5] ^ 0xa);
                    chars[12] = (char) (chars[7] ^ 8);
                    chars[9] = (char) (chars[12] ^ 0x49);
                    chars[15] = (char) (chars[7] ^ 5);
                    chars[6] = (char) (chars[13] ^ 3);
                    chars[0] = (char) (chars[12] ^ 0x49);
                    chars[8] = (char) (chars[5] ^ 8);
                    AppLog.debug(TAG, downloadUrl + new String(chars).intern());
                }
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onNetError(Exception e) {
                // Network failure for the archive: error-level log with the URL, without the
                // exception.
                char[] chars = new char[18];
                chars[16] = (char) (0xffffc49b ^ 0xffffc4b3);
                chars[1] = (char) (chars[16] ^ 0x47);
                chars[2] = (char) (chars[16] ^ 0x46);
                chars[7] = (char) (chars[16] ^ 0x65);
                chars[17] = (char) (chars[16] ^ 1);
                chars[13] = (char) (chars[17] ^ 0x48);
                chars[9] = (char) (chars[1] ^ 0x1b);
                chars[8] = (char) (chars[9] ^ 0x15);
                chars[3] = (char) (chars[8] ^ 0x22);
                chars[6] = (char) (chars[16] ^ 0x5c);
                chars[14] = (char) (chars[3] ^ 0x2a);
                chars[11] = (char) (chars[6] ^ 0x1c);
                chars[4] = (char) (chars[3] ^ 0x26);
                chars[10] = (char) (chars[6] ^ 0x17);
                chars[0] = (char) (chars[9] ^ 0x54);
                chars[15] = (char) (chars[8] ^ 0xd);
                chars[12] = (char) (chars[0] ^ 0x66);
                chars[5] = (char) (chars[12] ^ 0x34);
                AppLog.error(TAG, downloadUrl + new String(chars).intern());
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onComplete() {
                // Completion log at error level, followed by message 273 for the archive request.
                char[] chars = new char[17];
                chars[4] = (char) (0xffffbf8d ^ 0xffffbfe8);
                chars[14] = (char) (chars[4] ^ 0x11);
                chars[3] = (char) (chars[4] ^ 0x26);
                chars[7] = (char) (chars[14] ^ 0x3a);
                chars[6] = (char) (chars[3] ^ 0x37);
                chars[16] = (char) (chars[3] ^ 0x6a);
                chars[13] = (char) (chars[3] ^ 0x30);
                chars[11] = (char) (chars[14] ^ 0xc);
                chars[8] = (char) (chars[11] ^ 0x17);
                chars[9] = (char) (chars[4] ^ 0xb);
                chars[15] = (char) (chars[16] ^ 1);
                chars[12] = (char) (chars[11] ^ 0x11);
                chars[2] = (char) (chars[12] ^ 7);
                chars[1] = (char) (chars[2] ^ 1);
                chars[0] = (char) (chars[13] ^ 0x53);
                chars[10] = (char) (chars[15] ^ 0x6d);
                chars[5] = (char) (chars[4] ^ 0x17);
                AppLog.error(TAG, downloadUrl + new String(chars).intern());
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onRequestError(Request request, Exception e) {
                // Request failure for the archive: the URL, a built text and the stack trace are
                // logged at debug level.
                char[] chars = new char[12];
                chars[7] = (char) (0xfffffa20 ^ 0xfffffa52);
                chars[9] = (char) (chars[7] ^ 0x5b);
                chars[4] = (char) (chars[7] ^ 0);
                chars[1] = (char) (chars[7] ^ 0x1d);
                chars[11] = (char) (chars[1] ^ 0x4f);
                chars[0] = (char) (chars[11] ^ 0);
                chars[10] = (char) (chars[7] ^ 0x48);
                chars[3] = (char) (chars[10] ^ 0x7f);
                chars[8] = (char) (chars[1] ^ 0x47);
                chars[6] = (char) (chars[4] ^ 0x1d);
                chars[2] = (char) (chars[10] ^ 0x54);
                chars[5] = (char) (chars[2] ^ 0x1c);
                AppLog.debug(TAG, downloadUrl + new String(chars).intern() + Log.getStackTraceString(e));
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            @Override
            public void onException(Exception e) {
                // Other exceptions for the archive: error-level log with the URL only.
                char[] chars = new char[18];
                chars[1] = (char) (0x627d ^ 0x6212);
                chars[14] = (char) (chars[1] ^ 0xa);
                chars[10] = (char) (chars[14] ^ 0);
                chars[17] = (char) (chars[14] ^ 0x4c);
                chars[6] = (char) (chars[10] ^ 0x26);
                chars[16] = (char) (chars[1] ^ 0x47);
                chars[5] = (char) (chars[16] ^ 0x46);
                chars[11] = (char) (chars[17] ^ 0x4a);
                chars[13] = (char) (chars[16] ^ 0x66);
                chars[9] = (char) (chars[16] ^ 0x46);
                chars[2] = (char) (chars[14] ^ 0xb);
                chars[12] = (char) (chars[13] ^ 0x3a);
                chars[7] = (char) (chars[11] ^ 0xc);
                chars[4] = (char) (chars[1] ^ 0);
                chars[15] = (char) (chars[12] ^ 0);
                chars[8] = (char) (chars[2] ^ 0);
                chars[0] = (char) (chars[6] ^ 0x63);
                chars[3] = (char) (chars[12] ^ 0x3a);
                AppLog.error(TAG, downloadUrl + new String(chars).intern());
                //通知下载结果，用于统计是否全部下载完成
                Message.obtain(handler, 273, 1).sendToTarget();
            }

            // Builds an 11-character array by XOR starting from the given int, used as the archive
            // file name. Each entry depends on an earlier one, so the result depends on both the
            // argument and the order of steps.
            private char[] makeFileNameChars(int j) {
                char[] array = new char[11];
                array[10] = (char) (0x46eb ^ j);
                array[7] = (char) (array[10] ^ 0x8);
                array[5] = (char) (array[7] ^ 0x6);
                array[1] = (char) (array[10] ^ 0x1f);
                array[3] = (char) (array[10] ^ 0xa);
                array[9] = (char) (array[3] ^ 0x17);
                array[8] = (char) (array[10] ^ 0x54);
                array[0] = (char) (array[8] ^ 0x5a);
                array[6] = (char) (array[8] ^ 0x4f);
                array[4] = (char) (array[6] ^ 0x4f);
                array[2] = (char) (array[3] ^ 0x1d);
                return array;
            }
        });
    }

    /**
     * Builds the 13-character preference key used to store the mime type array. Entry 3 comes from
     * the argument and each other entry XORs one set earlier, so a different argument changes
     * every character.
     */
    private static char[] makeTagChars(int j) {
        char[] array = new char[13];
        array[3] = (char) (0xffffe9ca ^ j);
        array[0] = (char) (array[3] ^ 0x8);
        array[11] = (char) (array[3] ^ 0x0);
        array[7] = (char) (array[0] ^ 0x1d);
        array[5] = (char) (array[3] ^ 0x11);
        array[9] = (char) (array[5] ^ 0x5a);
        array[6] = (char) (array[7] ^ 0x9);
        array[1] = (char) (array[5] ^ 0x1d);
        array[2] = (char) (array[1] ^ 0x4);
        array[8] = (char) (array[6] ^ 0x1c);
        array[10] = (char) (array[5] ^ 0x1f);
        array[4] = (char) (array[10] ^ 0x34);
        array[12] = (char) (array[9] ^ 0x57);
        return array;
    }

    /**
     * Returns one character: the argument XORed with a fixed constant. A change to the argument at
     * its call site changes both the split and the unpack directory path.
     */
    private static char[] makeSeparatorChars(int j) {
        char[] array = new char[1];
        array[0] = (char) (0xffffafee ^ j);
        return array;
    }

    /**
     * Builds the 15-character text logged before the archive request. Entry 0 comes from the
     * argument, and every other entry is derived from earlier ones.
     */
    private static char[] makeLabelChars(int j) {
        char[] array = new char[15];
        array[0] = (char) (0xffffc266 ^ j);
        array[10] = (char) (array[0] ^ 0xd);
        array[1] = (char) (array[10] ^ 0x6);
        array[6] = (char) (array[1] ^ 0xe);
        array[14] = (char) (array[10] ^ 0x47);
        array[8] = (char) (array[1] ^ 0x4f);
        array[11] = (char) (array[10] ^ 0x19);
        array[12] = (char) (array[11] ^ 0x5e);
        array[2] = (char) (array[0] ^ 0x13);
        array[13] = (char) (array[12] ^ 0x0);
        array[3] = (char) (array[8] ^ 0x4e);
        array[9] = (char) (array[2] ^ 0xd);
        array[4] = (char) (array[6] ^ 0xd);
        array[7] = (char) (array[0] ^ 0x0);
        array[5] = (char) (array[7] ^ 0xb);
        return array;
    }

    /**
     * Builds the 24-character text logged before the single-file requests. Entry 12 comes from the
     * argument, and the rest follow from it by XOR steps in the order written.
     */
    private static char[] makeKeyChars(int j) {
        char[] array = new char[24];
        array[12] = (char) (0xffffa7ad ^ j);
        array[11] = (char) (array[12] ^ 0x9);
        array[21] = (char) (array[12] ^ 0x49);
        array[18] = (char) (array[11] ^ 0x2);
        array[10] = (char) (array[11] ^ 0x7);
        array[8] = (char) (array[11] ^ 0x4e);
        array[4] = (char) (array[18] ^ 0x0);
        array[1] = (char) (array[12] ^ 0x8);
        array[3] = (char) (array[10] ^ 0x7);
        array[13] = (char) (array[12] ^ 0xb);
        array[9] = (char) (array[13] ^ 0x1f);
        array[5] = (char) (array[13] ^ 0x3);
        array[20] = (char) (array[18] ^ 0x1f);
        array[0] = (char) (array[3] ^ 0xa);
        array[15] = (char) (array[5] ^ 0x4f);
        array[16] = (char) (array[0] ^ 0x2);
        array[17] = (char) (array[11] ^ 0x7);
        array[2] = (char) (array[3] ^ 0x19);
        array[7] = (char) (array[16] ^ 0x2);
        array[14] = (char) (array[16] ^ 0x3);
        array[23] = (char) (array[13] ^ 0x42);
        array[19] = (char) (array[9] ^ 0x16);
        array[22] = (char) (array[17] ^ 0x47);
        array[6] = (char) (array[17] ^ 0x8);
        return array;
    }
}
