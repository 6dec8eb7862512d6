/*
 * A binder interface offering three int queries and one boolean state check.
 */
package runtime.guard;

import android.os.IInterface;

public interface IGuardService
        extends IInterface {
    int getLevel();

    int getMode();

    int readCounter();

    boolean isActive();
}
