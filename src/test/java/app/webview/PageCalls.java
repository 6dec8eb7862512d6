package app.webview;

import com.brilalix.com.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/** Test helper: the home fragment MainActivity shows, and a page call dispatched as JsBridge does. */
public final class PageCalls {
    private PageCalls() {
    }

    public static WebPageFragment home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
    }

    /** JsBridge's dispatch: the action's declared method of that name, with the page's JSON (or none). */
    public static void call(Object action, String method, String json) throws Exception {
        for (Method m : action.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == (json == null ? 0 : 1)) {
                if (json == null) {
                    m.invoke(action);
                } else {
                    m.invoke(action, json);
                }
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }
}
