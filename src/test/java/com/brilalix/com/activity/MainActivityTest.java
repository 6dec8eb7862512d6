package com.brilalix.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.fcm.FcmMessageIntentService;
import com.brilalix.com.utils.ActivityStack;
import com.cyb.com.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import app.webview.ScanQrCodeFragment;
import app.webview.WebPageFragment;

/**
 * The main screen as the launch flow leaves it (left menu, root web page in flContent), the
 * navigation calls fragments make on it, and pushes and deep links reaching it through onNewIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (ActivityStack.getInstance().getActivities() != null) {
            ActivityStack.getInstance().getActivities().clear();
        }
        AppEvent.getInstance().setType(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // The main screen is left running; later tests in this JVM start from an empty stack.
        ActivityStack.getInstance().getActivities().clear();
    }

    @Test
    public void mainScreenShowsMenuAndRootPageAndNavigates() {
        assertNotNull(main.getLeftMenu());
        assertNotNull(main.findViewById(R.id.drawerLayout));
        BaseFragment root = main.getCurrentFragment();
        assertTrue(root instanceof WebPageFragment);
        assertEquals(R.id.flContent, root.getId());
        assertTrue(root.isVisible());

        // The loading dialog that network calls and pages raise.
        main.showProgress();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.hideProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The page's camera call without a scan mode opens the QR scanner over the root (hidden, kept for back).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((WebPageFragment) root).handleCameraPayload("{}");
        ShadowLooper.idleMainLooper();
        BaseFragment scan = main.getCurrentFragment();
        assertTrue(scan instanceof ScanQrCodeFragment);
        assertTrue(root.isHidden());
        assertTrue(main.containsTag(scan.getTag()));

        // Back from the scan page removes it and shows the root again.
        main.navigateBack(true);
        ShadowLooper.idleMainLooper();
        assertSame(root, main.getCurrentFragment());
        assertTrue(root.isVisible());
        assertFalse(scan.isAdded());

        // Switching replaces the current page (the tag without the number showFragment gave it);
        // showing the root tag again clears the rest.
        ((WebPageFragment) root).handleCameraPayload("{}");
        ShadowLooper.idleMainLooper();
        BaseFragment second = main.getCurrentFragment();
        main.switchFragment(second.getTag().replaceAll("[0-9]+$", ""));
        ShadowLooper.idleMainLooper();
        assertFalse(second.isAdded());
        BaseFragment third = main.getCurrentFragment();
        assertEquals(second.getClass(), third.getClass());
        // Back to a page further down the stack drops the pages above it.
        ((WebPageFragment) root).handleCameraPayload("{}");
        ShadowLooper.idleMainLooper();
        BaseFragment fourth = main.getCurrentFragment();
        main.backToFragment(third.getTag(), null);
        ShadowLooper.idleMainLooper();
        assertSame(third, main.getCurrentFragment());
        assertFalse(fourth.isAdded());
        main.showFragment(root.getTag());
        ShadowLooper.idleMainLooper();
        assertSame(root, main.getCurrentFragment());
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pushAndDeepLinkReachTheOpenMainScreen() throws Exception {
        WebPageFragment root = (WebPageFragment) main.getCurrentFragment();
        // A tapped notification: the service sends the app's open MainActivity the push.
        Bundle push = new Bundle();
        push.putString("title", "Payment received");
        Robolectric.buildService(FcmMessageIntentService.class, new Intent().putExtras(push)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        AppConstants.IS_NOTIFICATION_ENABLED = true;
        controller.newIntent(opened);
        ShadowLooper.idleMainLooper();
        // The web page takes the push: the activity keeps its intent, notifications flag cleared.
        assertSame(opened, main.getIntent());
        assertFalse(AppConstants.IS_NOTIFICATION_ENABLED);
        assertEquals("Payment received", AppEvent.getInstance().getPushBundle().getString("title"));

        // A deep link (the launcher's VIEW-style action, built by the app) while the main screen is open.
        Method action = LoadingActivity.class.getDeclaredMethod("deepLinkActionChars", int.class);
        action.setAccessible(true);
        String deepLinkAction = new String((char[]) action.invoke(Robolectric.buildActivity(LoadingActivity.class).get(),
                1328231305 + 725532196 + 124));
        Uri link = Uri.parse("https://127.0.0.1/open?page=home");
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(deepLinkAction, link)).create();
        assertTrue(loading.get().isFinishing());
        assertSame(link, AppEvent.getInstance().getData());
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        controller.newIntent(toMain);
        ShadowLooper.idleMainLooper();
        assertSame(root, main.getCurrentFragment());
        assertSame(toMain, main.getIntent());
    }
}
