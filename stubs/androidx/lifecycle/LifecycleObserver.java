// Stands in for androidx.lifecycle (lifecycle-common): LifecycleObserver.
package androidx.lifecycle;

public interface LifecycleObserver {
}
