/*
 * A Binder base class for IGuardService. Transactions are handled natively, and the static a()
 * turns a raw IBinder into the interface.
 */
package runtime.guard;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract class GuardServiceStub extends Binder implements IGuardService {
    /**
     * The interface's class name serves as the binder descriptor.
     */
    private static final String DESCRIPTOR = IGuardService.class.getName();

    public static native IGuardService a(IBinder obj);

    public GuardServiceStub() {
        // Registering this object as the local interface lets an in-process caller get it back
        // without parcelling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);
}
