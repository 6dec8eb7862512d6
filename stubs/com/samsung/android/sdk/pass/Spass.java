// Stand-in for Samsung Pass SDK (com.samsung.android.sdk.pass): Spass. This device has no Samsung Pass:
// initialize throws SsdkUnsupportedException as the real SDK does on devices of other vendors, and no
// feature is enabled.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("This device is not supported.",
                SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
    }

    /** initialize never succeeds here, so this throws IllegalStateException as the real SDK does then. */
    public boolean isFeatureEnabled(int type) {
        throw new IllegalStateException("initialize() is not called or failed.");
    }
}
