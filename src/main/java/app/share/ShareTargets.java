package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brilalix.com.enums.ShareType;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.ShareUtils;
import com.brilalix.com.utils.image.ImageSelector;

import java.io.File;

/**
 * Shared last step of the share tasks: writes the picture into the app storage dir and hands it
 * to the app whose package the page named, or to the system chooser when it names none we know.
 */
class ShareTargets {

    static ShareType findType(String shareType) {
        for (ShareType type : ShareType.values()) {
            if (type.getShareType().length() > 0 && type.getShareType().equals(shareType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the saved file's path, or null when it could not be written.
     */
    static String share(Context context, Bitmap bitmap, String shareType) {
        String path = FileUtils.saveBitmapToPath(FileUtils.getAppStorageDir(), bitmap, true);
        if (path == null) {
            return null;
        }
        ShareType type = findType(shareType);
        if (type != null) {
            ShareUtils.shareToTargetApp(context, new File(path).getName(), bitmap, type);
        } else {
            Uri uri = ImageSelector.getContentUri(context, path);
            ShareUtils.shareFileChooser(context, uri);
        }
        return path;
    }
}
