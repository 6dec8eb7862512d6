// Stands in for androidx.multidex: MultiDex. On a JVM every class is already on the class path.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
