/*
 * Lets one listener learn the current network type whenever a matching broadcast arrives. Callers
 * get the shared receiver from getInstance, set a StringCallback, then call register with a
 * Context. Each broadcast whose action equals the string from buildReceiveAction is answered by
 * asking NetworkTypeUtil for the type and handing it to the listener. unregister detaches the
 * receiver and drops the shared instance, so the next getInstance creates a fresh receiver with no
 * listener. Both action strings are rebuilt from XOR chains on every use.
 */
package com.brilalix.com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.branch.state.StringCallback;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Null until setListener runs; onReceive skips the callback while it is null.
     */
    private StringCallback listener;

    /**
     * Guards unregister so that it only calls unregisterReceiver after register has run on this
     * object.
     */
    private boolean registered;

    private static NetworkChangeReceiver instance;

    /**
     * Creates the receiver on first call and returns that same object until unregister clears it.
     */
    public static NetworkChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
        }
        return instance;
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }


    public void register(Context context) {
        registered = true;
        IntentFilter intentFilter = new IntentFilter();
        // The action is rebuilt by buildRegisterAction from an integer computed from constants,
        // and it is the only action added to the filter.
        intentFilter.addAction(new String(buildRegisterAction((0x36e357ee ^ 0x7b8b05a5) - 74)).intern());
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        if (registered) {
            // The platform call and the clearing of the instance happen only if register ran, so a
            // second unregister does nothing.
            context.unregisterReceiver(this);
            registered = false;
            // Dropping the static reference also drops the listener, so a caller that obtains the
            // receiver again must call setListener again.
            instance = null;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action, or a null action, get no callback, because equals is
        // called on the built string and never on the action.
        if (new String(buildReceiveAction(243273362 - 217932557 - 14)).intern().equals(action)) {
            // The type is read fresh from ConnectivityManager on each broadcast, not taken from
            // the intent.
            String type = NetworkTypeUtil.getNetworkType(context);
            if (listener != null) {
                this.listener.onResult(type);
            }
        }
    }

    // Assembles the action string the receiver registers for.
    private char[] buildRegisterAction(int baseCode) {
        // Fills all 36 slots. Slot 11 is the argument XORed with a constant, and every other slot
        // is an earlier-filled slot XORed with a fixed mask, so the whole string follows from
        // baseCode.
        char[] values = new char[36];
        values[11] = (char)(0x522f ^ baseCode);
        values[0] = (char)(values[11] ^ 0x4f);
        values[10] = (char)(values[0] ^ 0x15);
        values[25] = (char)(values[10] ^ 0x22);
        values[24] = (char)(values[25] ^ 0x1f);
        values[5] = (char)(values[11] ^ 0x47);
        values[2] = (char)(values[0] ^ 5);
        values[26] = (char)(values[0] ^ 0x28);
        values[8] = (char)(values[26] ^ 0x27);
        values[27] = (char)(values[0] ^ 0x35);
        values[22] = (char)(values[10] ^ 0x37);
        values[33] = (char)(values[10] ^ 0x3a);
        values[29] = (char)(values[27] ^ 0xb);
        values[13] = (char)(values[11] ^ 0x41);
        values[21] = (char)(values[33] ^ 0xb);
        values[20] = (char)(values[21] ^ 0xb);
        values[18] = (char)(values[29] ^ 0x10);
        values[32] = (char)(values[29] ^ 0x1e);
        values[12] = (char)(values[13] ^ 0xc);
        values[34] = (char)(values[24] ^ 0xe);
        values[3] = (char)(values[21] ^ 0x37);
        values[23] = (char)(values[24] ^ 0x1d);
        values[31] = (char)(values[22] ^ 0xb);
        values[28] = (char)(values[2] ^ 0x3d);
        values[6] = (char)(values[26] ^ 0x2d);
        values[19] = (char)(values[2] ^ 0x2a);
        values[4] = (char)(values[5] ^ 6);
        values[35] = (char)(values[3] ^ 0x37);
        values[17] = (char)(values[12] ^ 0x20);
        values[16] = (char)(values[0] ^ 0x4f);
        values[15] = (char)(values[33] ^ 0x20);
        values[30] = (char)(values[20] ^ 0xd);
        values[14] = (char)(values[35] ^ 0x2b);
        values[9] = (char)(values[31] ^ 0x2d);
        values[1] = (char)(values[22] ^ 0x2d);
        values[7] = (char)(values[30] ^ 0x6d);
        return values;
    }

    // Assembles the action string incoming broadcasts are matched against.
    private char[] buildReceiveAction(int baseCode) {
        char[] values = new char[36];
        // Same scheme, seeded at slot 18; the mask of 0 makes slot 33 a copy of slot 19. The
        // caller passes a constant expression, so the result is the same on every call.
        values[18] = (char)(0xffffab38 ^ baseCode);
        values[30] = (char)(values[18] ^ 0xc);
        values[19] = (char)(values[30] ^ 0xd);
        values[33] = (char)(values[19] ^ 0);
        values[5] = (char)(values[30] ^ 0x2a);
        values[23] = (char)(values[19] ^ 0x1a);
        values[13] = (char)(values[23] ^ 0x3b);
        values[8] = (char)(values[33] ^ 0x20);
        values[6] = (char)(values[19] ^ 0x2a);
        values[1] = (char)(values[18] ^ 0x21);
        values[34] = (char)(values[33] ^ 9);
        values[7] = (char)(values[13] ^ 0x41);
        values[22] = (char)(values[6] ^ 0x27);
        values[10] = (char)(values[8] ^ 0x1a);
        values[15] = (char)(values[7] ^ 0x40);
        values[32] = (char)(values[5] ^ 0x28);
        values[29] = (char)(values[1] ^ 0x31);
        values[24] = (char)(values[13] ^ 0x26);
        values[27] = (char)(values[10] ^ 0x20);
        values[28] = (char)(values[30] ^ 0x1a);
        values[14] = (char)(values[28] ^ 0x37);
        values[12] = (char)(values[32] ^ 0x22);
        values[21] = (char)(values[33] ^ 0xb);
        values[26] = (char)(values[8] ^ 0x27);
        values[4] = (char)(values[14] ^ 1);
        values[16] = (char)(values[23] ^ 0x7a);
        values[3] = (char)(values[26] ^ 0x3b);
        values[11] = (char)(values[5] ^ 0x47);
        values[17] = (char)(values[29] ^ 0x1c);
        values[20] = (char)(values[30] ^ 0xd);
        values[2] = (char)(values[17] ^ 0x27);
        values[31] = (char)(values[17] ^ 0xb);
        values[0] = (char)(values[21] ^ 0x24);
        values[25] = (char)(values[18] ^ 0x19);
        values[9] = (char)(values[34] ^ 0x22);
        values[35] = (char)(values[2] ^ 0x21);
        return values;
    }
}
