package com.brilalix.com.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.CacheConstants;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.SharedPrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application the manifest names starts as in the app's main process: shared state, the
 * preference store, cache paths and the activity lifecycle callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void manifestApplicationSetsUpTheProcess() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getContext());
        // initPaths ran with the app's files dir, and the store is open for reads and writes.
        assertTrue(CacheConstants.filesDirPath.startsWith(app.getFilesDir().getAbsolutePath()));
        assertTrue(SharedPrefsStore.putValue("probe", 7));
        assertSame(7, SharedPrefsStore.getValue("probe", Integer.class));
        // The separator the app stores is the one-character constant.
        assertTrue(AppConstants.SEPARATOR.length() == 1);

        // Activities of earlier tests in this JVM were never destroyed: start from an empty stack.
        ActivityStack.getInstance().getActivities().clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActivityStack.getInstance().hasActivityOfClass(Activity.class));
        activity.finish();
    }

    @Test
    public void recreatedActivityRestartsAtTheLauncher() {
        Activity activity = Robolectric.buildActivity(Activity.class).create(new android.os.Bundle()).get();
        assertTrue(activity.isFinishing());
        android.content.Intent restart = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertSame(com.brilalix.com.activity.LoadingActivity.class.getName(), restart.getComponent().getClassName());
    }
}
