/*
 * A bound service that hands every client the same GuardBinder instance. Its native methods are
 * declared here but are not called from the Java shown.
 */
package runtime.guard;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GuardService extends Service {
    /**
     * Built once per service instance and returned by every onBind call.
     */
    private final GuardServiceStub binder = new GuardBinder(this);

    native boolean d();

    native int a();

    native int b();

    native int c();

    public native IBinder a(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
