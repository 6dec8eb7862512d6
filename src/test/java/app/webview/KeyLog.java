package app.webview;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow: the keys the app reads from a page's JSON, in order. The app's keys are hidden, so
 * a first call tells a test which keys an action reads (use with instrumentedPackages fastjson).
 */
@Implements(value = JSONObject.class, isInAndroidSdk = false)
public class KeyLog {
    public static final List<String> keys = new ArrayList<>();

    @RealObject
    private JSONObject real;

    @Implementation
    public String getString(String key) {
        keys.add(key);
        Object value = real.get(key);
        return value == null ? null : value.toString();
    }

    /** The keys an action read, after one call with an empty object. */
    public static List<String> readBy(Object action, String method) throws Exception {
        keys.clear();
        try {
            PageCalls.call(action, method, "{}");
        } catch (InvocationTargetException e) {
            // an empty object may not get far; the keys read before are enough
        }
        return new ArrayList<>(keys);
    }
}
