/*
 * Single callback with no arguments, invoked when an action fires.
 */
package app.branch.state;

public interface ActionCallback {
    void onTriggered();
}
