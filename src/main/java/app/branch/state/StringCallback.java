/*
 * Callback that delivers a single String result to its implementer.
 */
package app.branch.state;

public interface StringCallback {
    void onResult(String value);
}
