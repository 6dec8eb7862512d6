package com.nortato;
import com.nortato.utils.BOCLFLogUtil;

import java.security.cert.Certificate;
import java.util.List;

public class DownloadCertManager {
    private static final String logTag;

    public interface DownloadCallback {
        void onStart();

        void onError(Exception e);

        void onFinish();

        void onFailure(Exception e);

        void onComplete();

        void onCertificatesLoaded(List<Certificate> certs);
    }

    /**
     * The callback is passed on unchecked, so a null callback reaches the two-argument overload
     * unchanged.
     */
    public static void runTask(DownloadCallback callback) {
        String tag = logTag;
        // Log message is assembled character by character at runtime
        char[] cs = new char[41];
        // Only cs[30] comes from constants alone. Every later entry XORs a slot assigned on an
        // earlier line, so moving a line before the slot it reads would change the text.
        cs[30] = (char) (0x1619 ^ 0x1639);
        cs[6] = (char) (cs[30] ^ 0x43);
        cs[7] = (char) (cs[6] ^ 0x17);
        cs[11] = (char) (cs[30] ^ 0);
        cs[19] = (char) (cs[6] ^ 0xa);
        cs[24] = (char) (cs[7] ^ 0x10);
        cs[9] = (char) (cs[11] ^ 0x54);
        cs[28] = (char) (cs[7] ^ 0x1d);
        cs[2] = (char) (cs[7] ^ 0x10);
        cs[18] = (char) (cs[7] ^ 0x17);
        cs[20] = (char) (cs[6] ^ 5);
        cs[0] = (char) (cs[19] ^ 0x1b);
        cs[34] = (char) (cs[2] ^ 0x30);
        cs[37] = (char) (cs[0] ^ 0x19);
        cs[17] = (char) (cs[24] ^ 1);
        cs[15] = (char) (cs[24] ^ 0x17);
        cs[23] = (char) (cs[30] ^ 0);
        cs[4] = (char) (cs[30] ^ 0x52);
        cs[29] = (char) (cs[24] ^ 0xa);
        cs[16] = (char) (cs[2] ^ 0x14);
        cs[14] = (char) (cs[23] ^ 0);
        cs[12] = (char) (cs[7] ^ 0x1a);
        cs[32] = (char) (cs[24] ^ 0x11);
        cs[40] = (char) (cs[6] ^ 0x4d);
        cs[35] = (char) (cs[9] ^ 0x15);
        cs[5] = (char) (cs[16] ^ 0x15);
        cs[13] = (char) (cs[16] ^ 0x1f);
        cs[38] = (char) (cs[12] ^ 0x40);
        cs[10] = (char) (cs[11] ^ 0x4f);
        cs[27] = (char) (cs[38] ^ 0x4f);
        cs[25] = (char) (cs[37] ^ 4);
        cs[1] = (char) (cs[37] ^ 0xe);
        cs[21] = (char) (cs[16] ^ 0x19);
        cs[26] = (char) (cs[29] ^ 3);
        cs[39] = (char) (cs[16] ^ 0x5e);
        cs[22] = (char) (cs[5] ^ 6);
        cs[3] = (char) (cs[15] ^ 0x1a);
        cs[8] = (char) (cs[24] ^ 0x44);
        cs[33] = (char) (cs[29] ^ 0);
        cs[36] = (char) (cs[28] ^ 0x1a);
        cs[31] = (char) (cs[21] ^ 0x1b);
        // By this point all 41 slots are set. intern() returns the pooled instance, so repeated
        // calls reuse one String for the message.
        BOCLFLogUtil.d(tag, new String(cs).intern());
        runTask(null, callback);
    }

}
