package app.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brilalix.com.action.NotFoundIdAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The not-found page, opened by its tag over the root page: the fragment loads its page for the
 * app's language, and the page's close call (dispatched to NotFoundIdAction the way JsBridge does)
 * removes it and shows the root page again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotFoundIdFragmentTest {

    @Test
    public void notFoundPageLoadsAndClosesOnThePageCall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BaseFragment root = activity.getCurrentFragment();
        activity.showFragment(AppConstants.NOT_FOUND_ID_TYPE);
        ShadowLooper.idleMainLooper();
        NotFoundIdFragment fragment = (NotFoundIdFragment) activity.getCurrentFragment();

        Field webViewField = NotFoundIdFragment.class.getDeclaredField("webView");
        webViewField.setAccessible(true);
        WebView webView = (WebView) webViewField.get(fragment);
        assertNotNull(shadowOf(webView).getLastLoadedUrl());

        Field actionField = NotFoundIdFragment.class.getDeclaredField("notFoundAction");
        actionField.setAccessible(true);
        NotFoundIdAction action = (NotFoundIdAction) actionField.get(fragment);
        Method close = action.getClass().getMethod("finishThePage");
        close.invoke(action);
        ShadowLooper.idleMainLooper();

        assertFalse(fragment.isAdded());
        assertSame(root, activity.getCurrentFragment());
        assertTrue(root.isVisible());
    }
}
