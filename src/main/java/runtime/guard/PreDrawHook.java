/*
 * A pre-draw listener whose answer comes from a static native method. Returning false cancels the
 * current drawing pass.
 */
package runtime.guard;

import android.view.ViewTreeObserver;

public class PreDrawHook implements ViewTreeObserver.OnPreDrawListener {
    public static native boolean a();

    @Override
    public boolean onPreDraw() {
        return a();
    }
}
