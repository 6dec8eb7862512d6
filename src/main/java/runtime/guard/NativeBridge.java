/*
 * Holds a single static native method with no Java body.
 */
package runtime.guard;

public class NativeBridge {
    public static native void a();
}
