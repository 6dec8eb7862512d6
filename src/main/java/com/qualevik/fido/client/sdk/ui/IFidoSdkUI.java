package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * An SDK screen started from the app activity; the activity hands its results back through processActivityResult.
 */
public interface IFidoSdkUI {
    void setActivity(Activity activity);

    void setRequestCode(int requestCode);

    void processActivityResult(int requestCode, int resultCode, Intent data);
}
