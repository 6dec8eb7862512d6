package app.navigation.mbk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brilalix.com.utils.AppLog;

/**
 * Hands the user back to the mobile banking app that sent them here (MainAction backToMBK): data
 * is the link that app listens on. When it opens, this app's task goes to the background.
 */
public class MbkNavigator {
    private static final String TAG = MbkNavigator.class.getSimpleName();

    public static void backToMbk(Context context, Activity activity, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.trim()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
        } catch (ActivityNotFoundException e) {
            AppLog.error(TAG, e.toString());
        }
    }
}
