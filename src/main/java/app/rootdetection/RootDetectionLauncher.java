/*
 * Starts RootDetectionActivity for a result from a calling Activity, using either the default
 * request code or one the caller supplies.
 */
package app.rootdetection;

import android.app.Activity;
import android.content.Intent;

import com.telletro.boc.rootdetection.ui.RootDetectionActivity;

public class RootDetectionLauncher {

    /**
     * Request code used by launchRootDetection. The caller's onActivityResult must match on 10 to
     * receive this result.
     */
    public static final int REQUEST_ROOT_DETECTION = 10;

    public static void launchRootDetection(Activity callingActivity) {
        startRootDetectionForResult(callingActivity, REQUEST_ROOT_DETECTION);
    }

    public static void startRootDetectionForResult(Activity callingActivity, int requestCode) {
        callingActivity.startActivityForResult(new Intent(callingActivity, RootDetectionActivity.class), requestCode);
    }
}
