/*
 * Behaves like the base capture activity, except that its base context is first wrapped in the
 * stored language preference, so resources load in that language.
 */
package com.qualevik.sdk.authenticator.capture;

import android.content.Context;

import auth.fingerprint.LocaleHelper;
import app.context.PrefsStore;

public class CustomCaptureActivity extends CaptureActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.wrapContext(newBase, PrefsStore.getStoredLanguage(newBase));
        super.attachBaseContext(context);
    }

}
