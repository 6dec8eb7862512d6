package app.device;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.brilalix.com.utils.AppLog;

/**
 * The page's keepVibrate action (MainAction): vibrates for the number of milliseconds the page
 * passes (the one value of the bridge's JSON object); a value that is empty, not a number or not
 * positive stops any vibration.
 */
public class VibrateHelper {
    private static final String TAG = VibrateHelper.class.getSimpleName();

    public static void keepVibrate(Context context, String param) {
        param = NativeAppHelper.valueOf(param);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        long millis = 0;
        if (!TextUtils.isEmpty(param)) {
            try {
                millis = Long.parseLong(param.trim());
            } catch (NumberFormatException e) {
                AppLog.error(TAG, e.toString());
            }
        }
        if (millis > 0) {
            vibrator.vibrate(millis);
        } else {
            vibrator.cancel();
        }
    }
}
