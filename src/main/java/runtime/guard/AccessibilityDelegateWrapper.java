/*
 * Wraps a View.AccessibilityDelegate and sends every overridden accessibility callback to a native
 * method. Each call passes the host arguments plus the wrapped delegate, so the native side
 * decides what happens for each call. The Java layer holds no state except that delegate and
 * contains no logic of its own.
 */
package runtime.guard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityDelegateWrapper extends View.AccessibilityDelegate {
    /**
     * The delegate given at construction. It is passed unchanged as the last argument of every
     * native call, and the constructor does not check it for null.
     */
    private final View.AccessibilityDelegate delegate;

    /**
     * The natives share names and differ only by parameter lists. Each override below picks one by
     * its argument types, so changing a signature can silently reroute a callback.
     */
    public native boolean b(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

    public native void c(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

    public native void d(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

    public native void a(View host, AccessibilityNodeInfo info, View.AccessibilityDelegate delegate);

    public native void a(View host, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments, View.AccessibilityDelegate delegate);

    public native boolean a(View host, int action, Bundle args, View.AccessibilityDelegate delegate);

    public native boolean a(ViewGroup host, View child, AccessibilityEvent event, View.AccessibilityDelegate delegate);

    public native AccessibilityNodeProvider a(View host, View.AccessibilityDelegate delegate);

    public native void a(View host, int eventType, View.AccessibilityDelegate delegate);

    public native void a(View host, AccessibilityEvent event, View.AccessibilityDelegate delegate);

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The boolean result comes only from native code, and the framework uses it as the
        // dispatch result for this event.
        return b(host, event, delegate);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        c(host, event, delegate);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        d(host, event, delegate);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        a(host, info, delegate);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(View host, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        a(host, info, extraDataKey, arguments, delegate);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Whether the action counts as handled is decided natively; the returned value goes
        // straight back to the framework.
        return a(host, action, args, delegate);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return a(host, child, event, delegate);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // The node provider comes from native code and may be whatever object it returns,
        // including null.
        return a(host, delegate);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        a(host, eventType, delegate);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        a(host, event, delegate);
    }
}
