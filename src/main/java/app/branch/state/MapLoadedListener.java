/*
 * Callback with no arguments, signalling that a map has finished loading.
 */
package app.branch.state;

public interface MapLoadedListener {
    void onMapLoaded();
}
