/*
 * Download callback that buffers the whole response body in memory. It then writes the bytes to
 * fileName under filePath, creating the directory first, and returns the written File.
 */
package app.network.callback;

import android.content.Context;

import com.nortato.http.callback.BOCExternalCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;

public class FileDownloadCallback extends BOCExternalCallback<File> {

    private String filePath;
    private String fileName;

    public FileDownloadCallback(Context context) {
        super(context);
    }


    //文件本地存放路径与文件名称
    public FileDownloadCallback(Context context, String filePath, String fileName) {
        super(context);
        this.filePath = filePath;
        this.fileName = fileName;

    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        byte[] bytes = response.body().bytes();
        FileOutputStream fos = null;
        File saveFile = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. If the directory still does not exist,
                // opening the stream fails with an IOException.
                dir.mkdirs();
            }
            saveFile = new File(dir, fileName);
            fos = new FileOutputStream(saveFile);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            // write failures are passed on to the caller
            throw e;
        } finally {
            if (fos != null) {
                // Closing in finally releases the file handle even when write throws. A failure
                // from close itself propagates out of this method.
                fos.close();
            }
        }
        return saveFile;
    }
}
