package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.activity.ProvisionActivity;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import app.branch.BranchLocatorTest;
import bankserver.BankServer;
import keystore.AndroidKeyStoreProvider;

/**
 * The screens a user reaches by touch from the app's start, on a phone of 360 by 740 dp: each shown control
 * and text has a size, lies on the screen (or in a scrolling view) and, for a control, takes a touch at its
 * middle. Touches on the home web page are the page's own calls (the host's web view runs no script).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", shadows = DeviceAssets.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            BankDevice.prepare(server, false);
            Intent provisionIntent = BankDevice.launchLoading();
            assertEquals(ProvisionActivity.class.getName(), provisionIntent.getComponent().getClassName());
            Activity provision = Robolectric.buildActivity(ProvisionActivity.class, provisionIntent).setup().get();
            assertUsable("provision", provision.getWindow().getDecorView());
            touch(provision.findViewById(R.id.btnStart));
            Intent mainIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
            ShadowLooper.idleMainLooper();
            assertUsable("home", main.getWindow().getDecorView());

            MainAction page = BranchLocatorTest.mainAction(main);
            // the page's scan button: the scanner (camera allowed at the system's prompt), its torch and its back arrow
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            page.scanQRCode("{}");
            ShadowLooper.idleMainLooper();
            assertUsable("scanner", main.getWindow().getDecorView());
            View scanner = main.getCurrentFragment().getView();
            touch(scanner.findViewById(R.id.ivFlash));
            touch(scanner.findViewById(R.id.ivBack));

            // the page's menu button, then the drawer's search field and its cancel
            page.showLeftMenu("{}");
            ShadowLooper.idleMainLooper();
            View menu = main.findViewById(R.id.lltLeft);
            assertUsable("menu", menu);
            touch(main.findViewById(R.id.etSearch));
            assertUsable("menu search", menu);
            touch(main.findViewById(R.id.tvCancel));
            assertUsable("menu", menu);
            main.getLeftMenu().closeDrawer(); // a tap beside the drawer (the host's drawer has no scrim)

            // the page's branch link, then the branch page's search field: the list page and its search dialog, and
            // a search with no match (no branch database is downloaded)
            page.openNearbyBranch("{}");
            ShadowLooper.idleMainLooper();
            assertUsable("branches", main.getWindow().getDecorView());
            touch(main.getCurrentFragment().getView().findViewById(R.id.tvInput));
            Dialog search = ShadowDialog.getLatestDialog();
            assertUsable("branch search", search.getWindow().getDecorView());
            EditText input = search.findViewById(R.id.etInput);
            input.setText("Central");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ShadowLooper.idleMainLooper();
            assertFalse(search.isShowing());
            assertUsable("branch list", main.getWindow().getDecorView());
        } finally {
            BankDevice.shutDown(server);
        }
    }

    /** Touches the view with a press and release at its middle, through its window as a finger does. */
    private static void touch(View control) {
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        View target = touchTarget(root, x, y);
        assertTrue(name(control) + " is not reached by a touch (" + name(target) + " takes it)",
                target != null && (target == control || isAncestor(control, target)));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails on a shown control or text in part of a window (its whole window, or an open drawer: what that
     * pushes aside is out of reach) that is 0 px, off the screen, or (a control) not reached by a touch.
     */
    private static void assertUsable(String screen, View part) {
        View root = part.getRootView();
        List<String> faults = new ArrayList<>();
        check(root, part, false, faults);
        if (!faults.isEmpty()) {
            fail(screen + ": " + String.join("; ", faults));
        }
    }

    private static void check(View root, View view, boolean scrolled, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        boolean control = view != root && (view.isClickable() || view instanceof EditText || touchListener(view) != null);
        boolean content = view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (control || content) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                faults.add(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(name(view) + " is off the screen at " + at[0] + "," + at[1]);
            } else if (control && !scrolled) {
                View target = touchTarget(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                if (target != view && !isAncestor(view, target)) {
                    faults.add(name(view) + " is covered by " + name(target));
                }
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof WebView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scrolls, faults);
            }
        }
    }

    /** The view a touch at x,y goes to: the topmost shown child under it that takes touches, as ViewGroup hands it on. */
    private static View touchTarget(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View target = touchTarget(group.getChildAt(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || touchListener(view) != null ? view : null;
    }

    private static Object touchListener(View view) {
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        return info == null ? null : ReflectionHelpers.getField(info, "mOnTouchListener");
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id;
    }
}
