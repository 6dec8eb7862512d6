/*
 * Base for SDK screens that must close when the SDK broadcasts a cancel. Each instance registers
 * its receiver with AuthBroadcaster in onCreate and removes it in onDestroy. The receiver finishes
 * the activity when the broadcast action matches a fixed name.
 */
package com.qualevik.fido.client.sdk.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qualevik.sdk.authenticator.loader.AuthBroadcaster;
import com.qualevik.sdk.authenticator.loader.AuthResultReceiver;

public abstract class BaseUIActivity extends AppCompatActivity {

    /**
     * Public event name; the receiver below builds its own comparison string from a character
     * array.
     */
    public static final String EVENT_CANCEL_SDK_UI = "CancelSdkUi";

    /**
     * Kept in a final field so the same instance is passed to registerReceiver and
     * unregisterReceiver.
     */
    private final AuthResultReceiver cancelListener = new AuthResultReceiver() {

        @Override
        public void onAuthResult(String action, Bundle resultData) {
            char[] chars = new char[11];
            chars[4] = (char) (0x752b ^ 0x754e);
            chars[2] = (char) (chars[4] ^ 0xb);
            chars[5] = (char) (chars[4] ^ 9);
            chars[0] = (char) (chars[5] ^ 0x2f);
            chars[9] = (char) (chars[2] ^ 0x3b);
            chars[7] = (char) (chars[0] ^ 0x27);
            chars[3] = (char) (chars[5] ^ 0xf);
            chars[8] = (char) (chars[7] ^ 0xf);
            chars[1] = (char) (chars[9] ^ 0x34);
            chars[6] = (char) (chars[8] ^ 0x38);
            chars[10] = (char) (chars[1] ^ 8);
            // Any other action is ignored; action is dereferenced here, so it must be non-null.
            if (action.equals(new String(chars).intern())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthBroadcaster.getInstance(this).registerReceiver(cancelListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further cancel events from reaching this
        // activity as it is torn down.
        AuthBroadcaster.getInstance(this).unregisterReceiver(cancelListener);
        super.onDestroy();
    }
}
