/*
 * Callback that hands an Android Intent to its implementer for handling.
 */
package app.branch.state;

import android.content.Intent;

public interface IntentCallback {
    void onIntent(Intent intent);
}
