package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.brilalix.com.bean.picedit.PicShareData;
import com.brilalix.com.utils.ShareImageUtils;

/**
 * Draws the page's share picture (prompt, label rows and the given bitmap, through
 * ShareImageUtils.createShareBitmap); saved or shared as PictureShareTask says.
 */
public class PicShareTask extends PictureShareTask {
    private final PicShareData data;
    private final Bitmap bitmap;

    public PicShareTask(Context context, PicShareData data, Bitmap bitmap, ShareListener listener) {
        super(context, listener);
        this.data = data;
        this.bitmap = bitmap;
    }

    @Override
    Bitmap drawPicture() throws Exception {
        return ShareImageUtils.createShareBitmap(context, data, "", bitmap);
    }

    @Override
    String getShareType() {
        return data.getShareType();
    }
}
