/*
 * When the service connects, converts the IBinder through GuardServiceStub.a and passes the
 * resulting IGuardService to native code. Disconnection does nothing on the Java side.
 */
package runtime.guard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceLinkConnection implements ServiceConnection {
    private native void a(IGuardService binder);

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder b) {
        a(GuardServiceStub.a(b));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
