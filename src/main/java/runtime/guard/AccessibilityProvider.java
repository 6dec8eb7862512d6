/*
 * An AccessibilityNodeProvider whose four overridden queries, covering node creation, text search,
 * focus lookup and actions, each pass their arguments to a native method and return its result
 * unchanged. The Java side keeps only the view it was built for.
 */
package runtime.guard;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityProvider extends AccessibilityNodeProvider {
    private final View view;

    public native AccessibilityNodeInfo b(int virtualViewId);

    public native List a(String text, int virtualViewId);

    public native AccessibilityNodeInfo a(int focus);

    public native boolean a(int virtualViewId, int action, Bundle arguments);

    /**
     * The constructor is package-private, so only classes in runtime.guard can create a provider.
     */
    AccessibilityProvider(View view) {
        this.view = view;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // Virtual view ids go through as given; the native side interprets them.
        return b(virtualViewId);
    }

    @Override
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return a(text, virtualViewId);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return a(focus);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return a(virtualViewId, action, arguments);
    }
}
