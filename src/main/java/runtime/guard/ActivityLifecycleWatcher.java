/*
 * Activity lifecycle callbacks whose handlers are all native. The constructor and finalizer call
 * two private native methods that bracket each instance's lifetime: b() on creation and a() when
 * it is collected.
 */
package runtime.guard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    private long nativePointer;

    private native void a();

    public ActivityLifecycleWatcher() {
        // Runs native set-up as soon as the watcher is built, before it can be registered for
        // callbacks.
        b();
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle state);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle state);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    protected void finalize() throws Throwable {
        // Native clean-up runs first; the finally block makes sure super.finalize() still runs if
        // a() throws.
        try {
            a();
        } finally {
            super.finalize();
        }
    }

    private native void b();
}
