/*
 * An Application base class that starts the native loader when the class loads and binds the
 * application to it in attachBaseContext. onCreate then runs an overridable hook.
 */
package runtime.guard;

import android.app.Application;
import android.content.Context;

public class GuardApplication extends Application {
    static {
        NativeLoader.initialize();
    }

    static {
        // This second call returns at once, because the first one already cleared NativeLoader's
        // initialized flag.
        NativeLoader.initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the base context is set up and before onCreate, so native binding happens as
        // early as this class can do it.
        NativeLoader.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    /**
     * An empty hook called at the end of onCreate.
     */
    void initialize() {
    }
}
