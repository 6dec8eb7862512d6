package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brilalix.com.bean.picedit.PicShareData;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.ShareImageUtils;

/**
 * Draws the page's share picture (prompt, label rows and the given bitmap, through
 * ShareImageUtils.createShareBitmap) off the main thread. With a listener the picture is saved to
 * the gallery and the listener told the outcome; without one it is shared to the app named by the
 * data's share type.
 */
public class PicShareTask extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = PicShareTask.class.getSimpleName();
    private final Context context;
    private final PicShareData data;
    private final Bitmap bitmap;
    private final ShareListener listener;
    private String savedPath;
    private String error;

    public PicShareTask(Context context, PicShareData data, Bitmap bitmap, ShareListener listener) {
        this.context = context;
        this.data = data;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            Bitmap picture = ShareImageUtils.createShareBitmap(context, data, "", bitmap);
            if (listener != null) {
                savedPath = ShareImageUtils.saveImage(context, picture, String.valueOf(System.currentTimeMillis()));
            }
            return picture;
        } catch (Exception e) {
            error = e.toString();
            AppLog.error(TAG, error);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap picture) {
        if (listener != null) {
            if (savedPath != null) {
                listener.onSuccess(savedPath);
            } else {
                listener.onFailure(error);
            }
        } else if (picture != null) {
            ShareTargets.share(context, picture, data.getShareType());
        }
    }

    public interface ShareListener {
        void onSuccess(String path);

        void onFailure(String msg);
    }
}
