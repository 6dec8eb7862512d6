/*
 * Callback that delivers two String results together in one call.
 */
package app.branch.state;

public interface TwoStringCallback {
    void onPairResult(String first, String second);
}
