/*
 * A broadcast receiver that passes every received context and intent unchanged to a private native
 * method. It adds no Java filtering of its own.
 */
package runtime.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenEventReceiver extends BroadcastReceiver {
    private native void a(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent);
    }
}
