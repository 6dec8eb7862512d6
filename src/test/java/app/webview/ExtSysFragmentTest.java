package app.webview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.action.ExtSysAction;
import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Third-party page in ExtSysFragment: a page call reaches ExtSysAction the way JsBridge.register
 * dispatches it (the public one-argument method of that name, by reflection), and the answer is
 * evaluated in the fragment's WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtSysFragmentTest {

    @Test
    public void pageAskingForInfoGetsTheAppLanguage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExtSysFragment fragment = new ExtSysFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        Field field = ExtSysFragment.class.getDeclaredField("extSysAction");
        field.setAccessible(true);
        ExtSysAction action = (ExtSysAction) field.get(fragment);
        assertNotNull(action);
        for (Method m : action.getClass().getDeclaredMethods()) {
            if (m.getName().equals("extSysGetInfo") && m.getParameterTypes().length == 1) {
                m.invoke(action, "{}");
            }
        }
        ShadowLooper.idleMainLooper();

        WebView webView = fragment.getWebView();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js.contains(LocaleUtils.getLanguage(activity)));
    }
}
