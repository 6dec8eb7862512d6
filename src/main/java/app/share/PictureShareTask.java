package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.ShareImageUtils;

/**
 * Shared part of the picture share tasks: draws the picture off the main thread; with a listener
 * the picture is saved to the gallery and the listener told the outcome, without one it is shared
 * to the app named by the share type.
 */
public abstract class PictureShareTask extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = PictureShareTask.class.getSimpleName();
    final Context context;
    private final ShareListener listener;
    private String savedPath;
    private String error;

    PictureShareTask(Context context, ShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    abstract Bitmap drawPicture() throws Exception;

    abstract String getShareType();

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            Bitmap picture = drawPicture();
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
            ShareTargets.share(context, picture, getShareType());
        }
    }

    public interface ShareListener {
        void onSuccess(String path);

        void onFailure(String message);
    }
}
