/*
 * Base for SDK UI helpers that need a host Activity and a request code to start screens for a
 * result. Both values come either from the two-argument constructor or from the setters, and
 * subclasses read them through the protected getters. Subclasses call isInitialised before
 * starting anything. The request code setter stores only positive values and throws for any other
 * value, while the constructor stores whatever code it is given.
 */
package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;

public abstract class AbstractFidoSdkUI implements IFidoSdkUI {

    /**
     * Host activity used by subclasses to start other screens; it stays null until the constructor
     * or setter supplies it.
     */
    private Activity activity;
    private int requestCode;

    /**
     * Leaves activity null and requestCode at 0, so isInitialised returns false until both setters
     * have been called.
     */
    public AbstractFidoSdkUI() {
    }

    public AbstractFidoSdkUI(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected int getRequestCode() {
        return requestCode;
    }

    /**
     * Zero is the int default, so it marks the code as unset; a negative code passed through the
     * constructor still counts as initialised.
     */
    protected boolean isInitialised() {
        if (activity == null || requestCode == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setRequestCode(int requestCode) {
        // Only positive codes are stored; for example, 0 or -5 keeps the previous value and throws
        // instead.
        if (requestCode > 0) {
          this.requestCode = requestCode;
        } else {
            // Builds the fixed prefix of the exception message in a 56-character array; the
            // rejected code is appended after it.
            char[] chars = new char[56];
            chars[7] = (char) (0xffffdf13 ^ 0xffffdf33);
            chars[40] = (char) (chars[7] ^ 0x73);
            chars[41] = (char) (chars[7] ^ 0x55);
            chars[15] = (char) (chars[7] ^ 0x53);
            chars[45] = (char) (chars[40] ^ 0x3a);
            chars[20] = (char) (chars[41] ^ 0x55);
            chars[25] = (char) (chars[40] ^ 0x27);
            chars[49] = (char) (chars[15] ^ 5);
            chars[51] = (char) (chars[20] ^ 0x4c);
            chars[22] = (char) (chars[41] ^ 7);
            chars[1] = (char) (chars[15] ^ 0x16);
            chars[6] = (char) (chars[20] ^ 0x54);
            chars[53] = (char) (chars[49] ^ 0x13);
            chars[46] = (char) (chars[22] ^ 0x17);
            chars[14] = (char) (chars[46] ^ 0x10);
            chars[54] = (char) (chars[22] ^ 0x48);
            chars[24] = (char) (chars[22] ^ 0x13);
            chars[39] = (char) (chars[54] ^ 0x1a);
            chars[27] = (char) (chars[54] ^ 0x48);
            chars[30] = (char) (chars[46] ^ 0xd);
            chars[35] = (char) (chars[15] ^ 0x16);
            chars[16] = (char) (chars[6] ^ 0);
            chars[17] = (char) (chars[22] ^ 0x52);
            chars[48] = (char) (chars[51] ^ 0x4c);
            chars[32] = (char) (chars[30] ^ 6);
            chars[18] = (char) (chars[16] ^ 0x16);
            chars[28] = (char) (chars[15] ^ 0x53);
            chars[42] = (char) (chars[17] ^ 0x50);
            chars[36] = (char) (chars[42] ^ 2);
            chars[47] = (char) (chars[40] ^ 0x37);
            chars[13] = (char) (chars[53] ^ 8);
            chars[19] = (char) (chars[25] ^ 0x11);
            chars[34] = (char) (chars[27] ^ 8);
            chars[43] = (char) (chars[32] ^ 0x1e);
            chars[21] = (char) (chars[34] ^ 0x1d);
            chars[38] = (char) (chars[21] ^ 0x49);
            chars[33] = (char) (chars[42] ^ 0x50);
            chars[23] = (char) (chars[19] ^ 0);
            chars[50] = (char) (chars[7] ^ 0x41);
            chars[4] = (char) (chars[35] ^ 0);
            chars[9] = (char) (chars[54] ^ 0x55);
            chars[55] = (char) (chars[46] ^ 0x45);
            chars[44] = (char) (chars[39] ^ 0x4c);
            chars[29] = (char) (chars[30] ^ 0x1c);
            chars[8] = (char) (chars[24] ^ 2);
            chars[52] = (char) (chars[21] ^ 0x12);
            chars[37] = (char) (chars[15] ^ 0x1c);
            chars[31] = (char) (chars[29] ^ 0x15);
            chars[5] = (char) (chars[27] ^ 1);
            chars[26] = (char) (chars[50] ^ 4);
            chars[10] = (char) (chars[25] ^ 0x10);
            chars[2] = (char) (chars[31] ^ 0x10);
            chars[12] = (char) (chars[31] ^ 0x41);
            chars[3] = (char) (chars[34] ^ 0xf);
            chars[0] = (char) (chars[1] ^ 0x37);
            chars[11] = (char) (chars[49] ^ 0x13);
            // The rejected value is concatenated at the end, so a call with -5 gives a message
            // ending in -5.
            String message = new String(chars).intern() + requestCode;
            throw new IllegalArgumentException(message);
        }
    }
}
