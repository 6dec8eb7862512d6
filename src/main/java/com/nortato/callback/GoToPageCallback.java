package com.nortato.callback;

import android.app.Activity;

/**
 * Where NortaTo.Launch hands over once the launch checks are done.
 */
public interface GoToPageCallback {
    void beforeToHome(Activity activity);

    void beforeToProvision(Activity activity);
}
