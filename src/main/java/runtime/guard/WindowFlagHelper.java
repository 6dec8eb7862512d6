/*
 * Two static native overloads that take a window and flags, one with an extra mask argument.
 */
package runtime.guard;

import android.view.Window;

public class WindowFlagHelper {
    public static native void a(Window window, int flags);

    public static native void a(Window window, int flags, int mask);
}
