package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.enums.ShareType;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.ShareUtils;

import app.webview.BannerFragment;
import app.webview.WebPageFragment;

/**
 * Second half of a WeChat file share (utils.RequestCallback): WeChat takes the picture itself,
 * not a file URI, so the downloaded file is decoded off the main thread and then sent as a
 * bitmap. Like the other share outcomes it first resets the fragment's page.
 */
public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final BaseFragment fragment;
    private final String fileName;
    private final String cacheKey;
    private final String key;

    public BitmapLoadTask(BaseFragment fragment, String fileName, String cacheKey, String key) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.key = key;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return FileUtils.loadCachedBitmap(fragment.getContext(), cacheKey, fileName);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (fragment instanceof WebPageFragment) {
            ((WebPageFragment) fragment).submitWithDefaultMessage();
        } else if (fragment instanceof BannerFragment) {
            ((BannerFragment) fragment).loadFirstPage();
        }
        Context context = fragment.getContext();
        if (bitmap != null && context != null) {
            ShareUtils.shareToTargetApp(context, fileName, bitmap, ShareType.SHARE_TYPE_WECHAT);
        }
    }
}
