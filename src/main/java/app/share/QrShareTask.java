package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.ShareImageUtils;
import com.cyb.com.R;

/**
 * Draws an FPS QR code picture off the main thread: type 0 is the plain titled code
 * (ShareImageUtils.createTextBitmap), any other type the labelled code with the FPS logo
 * (createLabelBitmap). With a listener the picture is saved to the gallery; without one it is
 * shared to the app named by the bean's share type.
 */
public class QrShareTask extends AsyncTask<Void, Void, Bitmap> {
    private static final String TAG = QrShareTask.class.getSimpleName();
    private static final int QR_WIDTH = 400;
    private final Context context;
    private final FPSQRCodeBean data;
    private final ShareListener listener;
    private final int type;
    private String savedPath;
    private String error;

    public QrShareTask(Context context, FPSQRCodeBean data, ShareListener listener, int type) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            Bitmap picture;
            if (type == 0) {
                picture = ShareImageUtils.createTextBitmap(context, data.getTitle(), data.getQrcode());
            } else {
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fps_logo);
                picture = ShareImageUtils.createLabelBitmap(context, data.getTitle(), data.getQrcode(), QR_WIDTH, logo);
            }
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

        void onFailure(String message);
    }
}
