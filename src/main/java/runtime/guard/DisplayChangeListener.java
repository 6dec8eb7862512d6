/*
 * Forwards display events to static native methods, each called with the display id. Added goes to
 * b, changed goes to a and removed goes to c.
 */
package runtime.guard;

import android.hardware.display.DisplayManager;

public class DisplayChangeListener implements DisplayManager.DisplayListener {
    public static native void a(int displayId);

    public static native void b(int displayId);

    public static native void c(int displayId);

    @Override
    public void onDisplayAdded(int displayId) {
        b(displayId);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        a(displayId);
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        c(displayId);
    }
}
