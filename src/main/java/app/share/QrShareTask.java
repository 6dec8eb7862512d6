package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.utils.ShareImageUtils;
import com.cyb.com.R;

/**
 * Draws an FPS QR code picture: type 0 is the plain titled code (ShareImageUtils.createTextBitmap),
 * any other type the labelled code with the FPS logo (createLabelBitmap); saved or shared as
 * PictureShareTask says.
 */
public class QrShareTask extends PictureShareTask {
    private static final int QR_WIDTH = 400;
    private final FPSQRCodeBean data;
    private final int type;

    public QrShareTask(Context context, FPSQRCodeBean data, ShareListener listener, int type) {
        super(context, listener);
        this.data = data;
        this.type = type;
    }

    @Override
    Bitmap drawPicture() throws Exception {
        if (type == 0) {
            return ShareImageUtils.createTextBitmap(context, data.getTitle(), data.getQrcode());
        }
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fps_logo);
        return ShareImageUtils.createLabelBitmap(context, data.getTitle(), data.getQrcode(), QR_WIDTH, logo);
    }

    @Override
    String getShareType() {
        return data.getShareType();
    }
}
