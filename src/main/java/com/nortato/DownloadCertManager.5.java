package com.nortato;

import android.content.Context;
import android.os.AsyncTask;
import com.nortato.utils.BOCLFLogUtil;

import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one process-wide set of certificate tasks in static fields. runTask reads and replaces
 * these fields without locking, so all calls share the same task slots.
 */
public class DownloadCertManager {
    private final static String logTag;
    /**
     * Receives progress from runTask and the tasks it starts. runTask itself calls only onStart
     * and onComplete; the other methods are not called in this class.
     */
    public interface DownloadCallback {
        void onCertificatesLoaded(List<Certificate> host);
        void onFinish();
        void onStart();
        void onComplete();
        void onError(Exception exception);
        void onFailure(Exception exception);
    }

    /**
     * Each field keeps the last task started of its kind so a later call can cancel it. They start
     * as null, which is why the cancel helpers check for null first.
     */
    private static CertFetchTask pinningTask;
    private static CertFetchTask2 certCheckTask;
    private static CertFetchTask3 certFetchTask;
    private static Context context;
    private static DownloadCallback callback;
    private static HashMap<String, Boolean> domainStatus;

    /**
     * Picks one of four outcomes for url. A trusted domain completes at once. If the pinning list
     * is not loaded yet, a list download starts. A non-null url with no certificate reports
     * onStart. An invalid url starts a certificate check. Anything else completes at once. Here
     * callback is the parameter and shadows the static field, so this method never sets the stored
     * callback. It must be non-null on the paths that call onStart or onComplete. Because
     * AsyncTask is used, call this from the main thread.
     */
    public static void runTask(String url, DownloadCallback callback) {
        // The trust check runs before anything else, so a trusted url skips the list download and
        // all later checks.
        boolean trusted = isDomainTrusted(url);
        // The log text is built one char at a time. Each assignment reads only slots set above it,
        // so reordering the lines can change the text. Any slot left unassigned would stay as char
        // zero in the String.
        char[] boundaryChars = new char[49];
        // The int XOR is cast to char, which keeps only the low 16 bits. XOR with 0 leaves a char
        // unchanged, so the lines below only copy this seed from slot 35 into the other slots.
        boundaryChars[35] = (char) (0x5e45 ^ 0x5e78);
        boundaryChars[36] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[2] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[7] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[4] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[41] = (char) (boundaryChars[35] ^ 0);
        boundaryChars[44] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[27] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[33] = (char) (boundaryChars[44] ^ 0);
        boundaryChars[3] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[38] = (char) (boundaryChars[2] ^ 0);
        boundaryChars[43] = (char) (boundaryChars[2] ^ 0);
        boundaryChars[31] = (char) (boundaryChars[3] ^ 0);
        boundaryChars[18] = (char) (boundaryChars[41] ^ 0);
        boundaryChars[40] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[20] = (char) (boundaryChars[44] ^ 0);
        boundaryChars[30] = (char) (boundaryChars[43] ^ 0);
        boundaryChars[26] = (char) (boundaryChars[33] ^ 0);
        boundaryChars[34] = (char) (boundaryChars[18] ^ 0);
        boundaryChars[16] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[24] = (char) (boundaryChars[2] ^ 0);
        boundaryChars[19] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[22] = (char) (boundaryChars[27] ^ 0);
        boundaryChars[14] = (char) (boundaryChars[31] ^ 0);
        boundaryChars[17] = (char) (boundaryChars[7] ^ 0);
        boundaryChars[13] = (char) (boundaryChars[30] ^ 0);
        boundaryChars[12] = (char) (boundaryChars[44] ^ 0);
        boundaryChars[42] = (char) (boundaryChars[3] ^ 0);
        boundaryChars[37] = (char) (boundaryChars[30] ^ 0);
        boundaryChars[5] = (char) (boundaryChars[17] ^ 0);
        boundaryChars[1] = (char) (boundaryChars[36] ^ 0);
        boundaryChars[11] = (char) (boundaryChars[30] ^ 0);
        boundaryChars[47] = (char) (boundaryChars[1] ^ 0);
        boundaryChars[0] = (char) (boundaryChars[26] ^ 0);
        boundaryChars[28] = (char) (boundaryChars[27] ^ 0);
        boundaryChars[46] = (char) (boundaryChars[1] ^ 0);
        boundaryChars[32] = (char) (boundaryChars[43] ^ 0);
        boundaryChars[29] = (char) (boundaryChars[37] ^ 0);
        boundaryChars[25] = (char) (boundaryChars[31] ^ 0);
        boundaryChars[10] = (char) (boundaryChars[14] ^ 0);
        boundaryChars[48] = (char) (boundaryChars[40] ^ 0);
        boundaryChars[45] = (char) (boundaryChars[3] ^ 0);
        boundaryChars[39] = (char) (boundaryChars[40] ^ 0);
        boundaryChars[9] = (char) (boundaryChars[16] ^ 0);
        boundaryChars[8] = (char) (boundaryChars[27] ^ 0);
        boundaryChars[6] = (char) (boundaryChars[10] ^ 0);
        boundaryChars[15] = (char) (boundaryChars[20] ^ 0);
        boundaryChars[23] = (char) (boundaryChars[19] ^ 0);
        boundaryChars[21] = (char) (boundaryChars[43] ^ 0);
        // intern() returns the pooled instance, so equal text built on every call maps to one
        // String object.
        String boundaryMessage = new String(boundaryChars).intern();
        String tag;
        String message;
        // On the trusted path no task is started. Only the log lines below run, followed by
        // onComplete.
        if (trusted) {
            BOCLFLogUtil.v(logTag, boundaryMessage);
            tag = logTag;
            char[] messageChars = new char[73];
            // Both operands share the same high 16 bits, so these bits cancel to zero. The cast to
            // char then keeps the low 16 bits.
            messageChars[57] = (char) (0xffffaacc ^ 0xffffaaa9);
            messageChars[44] = (char) (messageChars[57] ^ 9);
            messageChars[67] = (char) (messageChars[44] ^ 0x4c);
            messageChars[48] = (char) (messageChars[44] ^ 3);
            messageChars[37] = (char) (messageChars[48] ^ 0xb);
            messageChars[20] = (char) (messageChars[67] ^ 0x52);
            messageChars[55] = (char) (messageChars[20] ^ 0x52);
            messageChars[65] = (char) (messageChars[20] ^ 0x52);
            messageChars[12] = (char) (messageChars[20] ^ 0x1e);
            messageChars[58] = (char) (messageChars[57] ^ 0x17);
            messageChars[21] = (char) (messageChars[57] ^ 0x11);
            messageChars[50] = (char) (messageChars[12] ^ 2);
            messageChars[53] = (char) (messageChars[48] ^ 0xe);
            messageChars[26] = (char) (messageChars[67] ^ 0x41);
            messageChars[39] = (char) (messageChars[26] ^ 0x15);
            messageChars[45] = (char) (messageChars[21] ^ 0x18);
            messageChars[36] = (char) (messageChars[65] ^ 0x45);
            messageChars[60] = (char) (messageChars[48] ^ 0x4f);
            messageChars[24] = (char) (messageChars[48] ^ 0);
            messageChars[63] = (char) (messageChars[55] ^ 0x53);
            messageChars[70] = (char) (messageChars[65] ^ 0x52);
            messageChars[43] = (char) (messageChars[65] ^ 0x41);
            messageChars[1] = (char) (messageChars[50] ^ 0x1c);
            messageChars[34] = (char) (messageChars[65] ^ 0x4e);
            messageChars[30] = (char) (messageChars[21] ^ 0x54);
            messageChars[64] = (char) (messageChars[36] ^ 0x11);
            messageChars[33] = (char) (messageChars[63] ^ 0x53);
            messageChars[14] = (char) (messageChars[43] ^ 2);
            messageChars[22] = (char) (messageChars[60] ^ 0);
            messageChars[27] = (char) (messageChars[58] ^ 0x1b);
            messageChars[29] = (char) (messageChars[34] ^ 0x55);
            messageChars[18] = (char) (messageChars[33] ^ 0x43);
            messageChars[25] = (char) (messageChars[36] ^ 8);
            messageChars[59] = (char) (messageChars[29] ^ 0x4f);
            messageChars[69] = (char) (messageChars[27] ^ 0xc);
            messageChars[8] = (char) (messageChars[22] ^ 0x48);
            messageChars[6] = (char) (messageChars[45] ^ 0x18);
            messageChars[68] = (char) (messageChars[44] ^ 0xf);
            messageChars[51] = (char) (messageChars[27] ^ 5);
            messageChars[32] = (char) (messageChars[12] ^ 3);
            messageChars[31] = (char) (messageChars[68] ^ 0xd);
            messageChars[62] = (char) (messageChars[20] ^ 0x1b);
            messageChars[41] = (char) (messageChars[33] ^ 0);
            messageChars[72] = (char) (messageChars[53] ^ 0x12);
            messageChars[16] = (char) (messageChars[14] ^ 0xf);
            messageChars[71] = (char) (messageChars[41] ^ 0x54);
            messageChars[23] = (char) (messageChars[72] ^ 0x17);
            messageChars[49] = (char) (messageChars[37] ^ 0x13);
            messageChars[35] = (char) (messageChars[27] ^ 0xc);
            messageChars[61] = (char) (messageChars[20] ^ 0x1e);
            messageChars[54] = (char) (messageChars[68] ^ 7);
            messageChars[38] = (char) (messageChars[29] ^ 0x1b);
            messageChars[13] = (char) (messageChars[54] ^ 0xb);
            messageChars[56] = (char) (messageChars[60] ^ 0x43);
            messageChars[10] = (char) (messageChars[33] ^ 0x53);
            messageChars[28] = (char) (messageChars[72] ^ 0x1d);
            messageChars[52] = (char) (messageChars[48] ^ 0);
            messageChars[42] = (char) (messageChars[55] ^ 0x43);
            messageChars[47] = (char) (messageChars[34] ^ 0xa);
            messageChars[15] = (char) (messageChars[1] ^ 0x13);
            messageChars[4] = (char) (messageChars[34] ^ 3);
            messageChars[40] = (char) (messageChars[38] ^ 0x4f);
            messageChars[46] = (char) (messageChars[72] ^ 0x53);
            messageChars[5] = (char) (messageChars[68] ^ 2);
            messageChars[7] = (char) (messageChars[47] ^ 7);
            messageChars[17] = (char) (messageChars[23] ^ 0x44);
            messageChars[11] = (char) (messageChars[18] ^ 0x43);
            messageChars[2] = (char) (messageChars[6] ^ 0x18);
            messageChars[0] = (char) (messageChars[53] ^ 0x14);
            messageChars[9] = (char) (messageChars[55] ^ 0x45);
            messageChars[66] = (char) (messageChars[51] ^ 0x4a);
            messageChars[19] = (char) (messageChars[22] ^ 0x45);
            messageChars[3] = (char) (messageChars[64] ^ 0x54);
            message = new String(messageChars).intern();
        } else {
            // the pinning certificate list has to be loaded first
            if (!isCertListDownloaded()) {
                // boundaryMessage is logged before and after each branch message to bracket it in
                // the verbose log.
                BOCLFLogUtil.v(logTag, boundaryMessage);
                String branchTag = logTag;
                char[] messageChars = new char[24];
                messageChars[16] = (char) (0x2527 ^ 0x2507);
                messageChars[6] = (char) (messageChars[16] ^ 0x41);
                messageChars[2] = (char) (messageChars[6] ^ 0x16);
                messageChars[7] = (char) (messageChars[2] ^ 0x13);
                messageChars[17] = (char) (messageChars[2] ^ 0x1b);
                messageChars[5] = (char) (messageChars[6] ^ 0xe);
                messageChars[23] = (char) (messageChars[5] ^ 0x41);
                messageChars[8] = (char) (messageChars[23] ^ 0x47);
                messageChars[10] = (char) (messageChars[23] ^ 0x49);
                messageChars[14] = (char) (messageChars[16] ^ 0x52);
                messageChars[20] = (char) (messageChars[14] ^ 6);
                messageChars[0] = (char) (messageChars[7] ^ 0);
                messageChars[1] = (char) (messageChars[14] ^ 0x1d);
                messageChars[21] = (char) (messageChars[16] ^ 0xe);
                messageChars[11] = (char) (messageChars[20] ^ 0x54);
                messageChars[12] = (char) (messageChars[23] ^ 0x4d);
                messageChars[3] = (char) (messageChars[20] ^ 0x1a);
                messageChars[4] = (char) (messageChars[7] ^ 8);
                messageChars[9] = (char) (messageChars[11] ^ 0x4e);
                messageChars[15] = (char) (messageChars[5] ^ 0x1b);
                messageChars[18] = (char) (messageChars[21] ^ 0x47);
                messageChars[22] = (char) (messageChars[7] ^ 0x4a);
                messageChars[19] = (char) (messageChars[6] ^ 0x12);
                messageChars[13] = (char) (messageChars[0] ^ 1);
                BOCLFLogUtil.v(branchTag, new String(messageChars).intern());
                BOCLFLogUtil.v(logTag, boundaryMessage);

                // This runs before pinningTask is reassigned, so it still sees the task from the
                // previous call.
                cancelDownloadCertListTask();
                // A new task is created on every call because an AsyncTask instance can be
                // executed only once. Calling execute again on the old one throws.
                pinningTask = new CertFetchTask(callback);
                pinningTask.execute();
                // Returns without onComplete. Completion on this path is left to the started task.
                return;
            }

            // A null url is not caught here. It falls through to the isValidUrl check below.
            if (url != null && !hasCertificate(url)) {
                String branchTag = logTag;
                // Each char array is rebuilt on every call. The prefix and suffix are later joined
                // around url.
                char[] prefixChars = new char[5];
                prefixChars[3] = (char) (0x646a ^ 0x644a);
                prefixChars[0] = (char) (prefixChars[3] ^ 0x55);
                prefixChars[2] = (char) (prefixChars[3] ^ 0x4c);
                prefixChars[4] = (char) (prefixChars[3] ^ 0x7b);
                prefixChars[1] = (char) (prefixChars[0] ^ 7);
                String prefix = new String(prefixChars).intern();
                char[] suffixChars = new char[59];
                suffixChars[27] = (char) (0x2203 ^ 0x226c);
                suffixChars[24] = (char) (suffixChars[27] ^ 0x4f);
                suffixChars[1] = (char) (suffixChars[24] ^ 0);
                suffixChars[37] = (char) (suffixChars[27] ^ 0x4f);
                suffixChars[31] = (char) (suffixChars[24] ^ 0x47);
                suffixChars[36] = (char) (suffixChars[37] ^ 0x41);
                suffixChars[54] = (char) (suffixChars[27] ^ 3);
                suffixChars[45] = (char) (suffixChars[24] ^ 0x45);
                suffixChars[0] = (char) (suffixChars[1] ^ 0x7d);
                suffixChars[20] = (char) (suffixChars[24] ^ 0x44);
                suffixChars[21] = (char) (suffixChars[1] ^ 0);
                suffixChars[14] = (char) (suffixChars[31] ^ 0x13);
                suffixChars[23] = (char) (suffixChars[0] ^ 0x63);
                suffixChars[41] = (char) (suffixChars[21] ^ 0);
                suffixChars[44] = (char) (suffixChars[36] ^ 2);
                suffixChars[17] = (char) (suffixChars[14] ^ 0x15);
                suffixChars[29] = (char) (suffixChars[23] ^ 0x57);
                suffixChars[19] = (char) (suffixChars[27] ^ 6);
                suffixChars[49] = (char) (suffixChars[21] ^ 0x44);
                suffixChars[6] = (char) (suffixChars[27] ^ 6);
                suffixChars[50] = (char) (suffixChars[19] ^ 0x49);
                suffixChars[56] = (char) (suffixChars[27] ^ 8);
                suffixChars[30] = (char) (suffixChars[1] ^ 0x4e);
                suffixChars[51] = (char) (suffixChars[41] ^ 0x44);
                suffixChars[58] = (char) (suffixChars[45] ^ 0x45);
                suffixChars[52] = (char) (suffixChars[58] ^ 0x49);
                suffixChars[10] = (char) (suffixChars[52] ^ 0x1a);
                suffixChars[35] = (char) (suffixChars[44] ^ 0x17);
                suffixChars[33] = (char) (suffixChars[45] ^ 0x21);
                suffixChars[13] = (char) (suffixChars[14] ^ 0x1b);
                suffixChars[8] = (char) (suffixChars[0] ^ 0x7d);
                suffixChars[38] = (char) (suffixChars[27] ^ 0x21);
                suffixChars[39] = (char) (suffixChars[36] ^ 0xe);
                suffixChars[47] = (char) (suffixChars[44] ^ 0x15);
                suffixChars[53] = (char) (suffixChars[19] ^ 8);
                suffixChars[3] = (char) (suffixChars[56] ^ 8);
                suffixChars[48] = (char) (suffixChars[49] ^ 1);
                suffixChars[11] = (char) (suffixChars[1] ^ 0);
                suffixChars[9] = (char) (suffixChars[41] ^ 0x49);
                suffixChars[26] = (char) (suffixChars[14] ^ 0x1c);
                suffixChars[15] = (char) (suffixChars[0] ^ 0x7d);
                suffixChars[5] = (char) (suffixChars[30] ^ 0xf);
                suffixChars[12] = (char) (suffixChars[21] ^ 0x4e);
                suffixChars[42] = (char) (suffixChars[29] ^ 0x3b);
                suffixChars[32] = (char) (suffixChars[31] ^ 0x47);
                suffixChars[18] = (char) (suffixChars[15] ^ 0x4c);
                suffixChars[22] = (char) (suffixChars[35] ^ 0x59);
                suffixChars[7] = (char) (suffixChars[14] ^ 0x1a);
                suffixChars[55] = (char) (suffixChars[42] ^ 0x3d);
                suffixChars[43] = (char) (suffixChars[31] ^ 2);
                suffixChars[57] = (char) (suffixChars[38] ^ 0x75);
                suffixChars[28] = (char) (suffixChars[26] ^ 0x1f);
                suffixChars[46] = (char) (suffixChars[48] ^ 0xc);
                suffixChars[25] = (char) (suffixChars[18] ^ 0x1f);
                suffixChars[40] = (char) (suffixChars[32] ^ 0x54);
                suffixChars[16] = (char) (suffixChars[39] ^ 0x19);
                suffixChars[4] = (char) (suffixChars[0] ^ 0x30);
                suffixChars[34] = (char) (suffixChars[20] ^ 5);
                suffixChars[2] = (char) (suffixChars[29] ^ 0xd);
                // url is non-null here because of the check above, so the concatenation includes
                // its text and not the word null. This is the only message in runTask logged at
                // info level rather than verbose.
                BOCLFLogUtil.i(branchTag, prefix + url + new String(suffixChars).intern());
                // This path reports onStart and returns. It neither starts a task nor calls
                // onComplete.
                callback.onStart();
                return;
            }
            // Reached only after the pinning list is loaded and either url is null or
            // hasCertificate(url) is true.
            if (!isValidUrl(url)) {
                if (!isValidUrl(url)) {
                    BOCLFLogUtil.v(logTag, boundaryMessage);
                    String branchTag = logTag;
                    String detail;
                    // A null url gets a fixed message. A non-null url is embedded in the message
                    // in the else branch.
                    if (url == null) {
                        char[] messageChars = new char[39];
                        messageChars[31] = (char) (0xee7 ^ 0xec7);
                        messageChars[37] = (char) (messageChars[31] ^ 0xe);
                        messageChars[4] = (char) (messageChars[37] ^ 0x42);
                        messageChars[34] = (char) (messageChars[37] ^ 0x5d);
                        messageChars[18] = (char) (messageChars[37] ^ 0x5c);
                        messageChars[25] = (char) (messageChars[18] ^ 0x1f);
                        messageChars[38] = (char) (messageChars[25] ^ 0x43);
                        messageChars[3] = (char) (messageChars[37] ^ 0x40);
                        messageChars[19] = (char) (messageChars[3] ^ 0x1a);
                        messageChars[23] = (char) (messageChars[19] ^ 6);
                        messageChars[20] = (char) (messageChars[25] ^ 0x1e);
                        messageChars[29] = (char) (messageChars[37] ^ 0x5c);
                        messageChars[5] = (char) (messageChars[25] ^ 2);
                        messageChars[9] = (char) (messageChars[5] ^ 1);
                        messageChars[2] = (char) (messageChars[25] ^ 0x1a);
                        messageChars[0] = (char) (messageChars[5] ^ 0xb);
                        messageChars[21] = (char) (messageChars[25] ^ 0x4d);
                        messageChars[26] = (char) (messageChars[23] ^ 0x52);
                        messageChars[32] = (char) (messageChars[23] ^ 0x1e);
                        messageChars[10] = (char) (messageChars[31] ^ 0x47);
                        messageChars[12] = (char) (messageChars[10] ^ 0x26);
                        messageChars[8] = (char) (messageChars[12] ^ 0x28);
                        messageChars[16] = (char) (messageChars[26] ^ 0x43);
                        messageChars[28] = (char) (messageChars[38] ^ 0x4b);
                        messageChars[30] = (char) (messageChars[3] ^ 0x1a);
                        messageChars[27] = (char) (messageChars[5] ^ 0xc);
                        messageChars[1] = (char) (messageChars[25] ^ 2);
                        messageChars[33] = (char) (messageChars[31] ^ 0x49);
                        messageChars[24] = (char) (messageChars[32] ^ 3);
                        messageChars[35] = (char) (messageChars[26] ^ 0x54);
                        messageChars[7] = (char) (messageChars[35] ^ 0x10);
                        messageChars[17] = (char) (messageChars[10] ^ 2);
                        messageChars[13] = (char) (messageChars[29] ^ 0x3e);
                        messageChars[22] = (char) (messageChars[2] ^ 0x11);
                        messageChars[11] = (char) (messageChars[25] ^ 0x4d);
                        messageChars[14] = (char) (messageChars[3] ^ 0x22);
                        messageChars[36] = (char) (messageChars[27] ^ 0x4d);
                        messageChars[6] = (char) (messageChars[32] ^ 0xd);
                        messageChars[15] = (char) (messageChars[27] ^ 0x43);
                        detail = new String(messageChars).intern();
                    } else {
                        // The detail text is prefix, then url, then suffix. Each part is built
                        // from its own seed.
                        char[] prefixChars = new char[31];
                        prefixChars[24] = (char) (0xffffcb3f ^ 0xffffcb58);
                        prefixChars[18] = (char) (prefixChars[24] ^ 6);
                        prefixChars[30] = (char) (prefixChars[18] ^ 0x3a);
                        prefixChars[7] = (char) (prefixChars[24] ^ 3);
                        prefixChars[6] = (char) (prefixChars[24] ^ 6);
                        prefixChars[3] = (char) (prefixChars[6] ^ 0xf);
                        prefixChars[12] = (char) (prefixChars[30] ^ 0x38);
                        prefixChars[9] = (char) (prefixChars[7] ^ 0xa);
                        prefixChars[21] = (char) (prefixChars[18] ^ 9);
                        prefixChars[26] = (char) (prefixChars[21] ^ 0x1d);
                        prefixChars[15] = (char) (prefixChars[9] ^ 0x1a);
                        prefixChars[8] = (char) (prefixChars[7] ^ 0xd);
                        prefixChars[13] = (char) (prefixChars[3] ^ 0xb);
                        prefixChars[25] = (char) (prefixChars[15] ^ 0x54);
                        prefixChars[22] = (char) (prefixChars[21] ^ 1);
                        prefixChars[14] = (char) (prefixChars[12] ^ 0x11);
                        prefixChars[10] = (char) (prefixChars[30] ^ 0x3c);
                        prefixChars[16] = (char) (prefixChars[8] ^ 0x49);
                        prefixChars[4] = (char) (prefixChars[14] ^ 0x1e);
                        prefixChars[27] = (char) (prefixChars[26] ^ 7);
                        prefixChars[29] = (char) (prefixChars[9] ^ 0x54);
                        prefixChars[0] = (char) (prefixChars[24] ^ 3);
                        prefixChars[28] = (char) (prefixChars[9] ^ 2);
                        prefixChars[19] = (char) (prefixChars[27] ^ 6);
                        prefixChars[23] = (char) (prefixChars[16] ^ 0x4e);
                        prefixChars[20] = (char) (prefixChars[27] ^ 0x11);
                        prefixChars[11] = (char) (prefixChars[4] ^ 0x4c);
                        prefixChars[17] = (char) (prefixChars[28] ^ 1);
                        prefixChars[1] = (char) (prefixChars[12] ^ 0xc);
                        prefixChars[2] = (char) (prefixChars[20] ^ 0x14);
                        prefixChars[5] = (char) (prefixChars[24] ^ 8);
                        String detailPrefix = new String(prefixChars).intern();
                        // This is a separate chain with its own seed. Its slots depend only on
                        // suffixChars, not on the prefix.
                        char[] suffixChars = new char[19];
                        suffixChars[6] = (char) (0xffffd097 ^ 0xffffd0b7);
                        suffixChars[17] = (char) (suffixChars[6] ^ 0xe);
                        suffixChars[5] = (char) (suffixChars[17] ^ 0x43);
                        suffixChars[3] = (char) (suffixChars[6] ^ 0x52);
                        suffixChars[12] = (char) (suffixChars[5] ^ 1);
                        suffixChars[4] = (char) (suffixChars[17] ^ 0x41);
                        suffixChars[11] = (char) (suffixChars[3] ^ 0x52);
                        suffixChars[0] = (char) (suffixChars[6] ^ 0x7d);
                        suffixChars[9] = (char) (suffixChars[3] ^ 0);
                        suffixChars[8] = (char) (suffixChars[5] ^ 8);
                        suffixChars[14] = (char) (suffixChars[9] ^ 1);
                        suffixChars[10] = (char) (suffixChars[3] ^ 6);
                        suffixChars[13] = (char) (suffixChars[6] ^ 0x49);
                        suffixChars[7] = (char) (suffixChars[8] ^ 6);
                        suffixChars[1] = (char) (suffixChars[5] ^ 0x4d);
                        suffixChars[16] = (char) (suffixChars[4] ^ 0x41);
                        suffixChars[2] = (char) (suffixChars[0] ^ 0x3b);
                        suffixChars[15] = (char) (suffixChars[11] ^ 0x54);
                        suffixChars[18] = (char) (suffixChars[15] ^ 0x5a);
                        // url is non-null in this branch, so it is concatenated directly.
                        detail = detailPrefix + url + new String(suffixChars).intern();
                    }
                    BOCLFLogUtil.v(branchTag, detail);
                    BOCLFLogUtil.v(logTag, boundaryMessage);

                    // Any earlier check task that has not finished is cancelled before the field
                    // is overwritten. The old reference would otherwise be lost while still
                    // running.
                    cancelCertCheckTask();
                    // A fresh instance is needed for each run because an AsyncTask executes at
                    // most once. url can be null when passed here.
                    certCheckTask = new CertFetchTask2(url, callback);
                    certCheckTask.execute();
                }
                // Returns without onComplete. The check task is started with the same callback.
                return;
            }
            // This is the final fall-through. The pinning list is loaded, url has a certificate,
            // and url passes isValidUrl. Completion is reported synchronously.
            BOCLFLogUtil.v(logTag, boundaryMessage);
            tag = logTag;
            // This message length differs from the trusted-path message. Each branch builds its
            // own array size.
            char[] messageChars = new char[48];
            messageChars[32] = (char) (0xffff8517 ^ 0xffff8537);
            messageChars[0] = (char) (messageChars[32] ^ 0x63);
            messageChars[10] = (char) (messageChars[32] ^ 0x41);
            messageChars[21] = (char) (messageChars[10] ^ 0);
            messageChars[18] = (char) (messageChars[10] ^ 0x12);
            messageChars[9] = (char) (messageChars[32] ^ 0);
            messageChars[40] = (char) (messageChars[21] ^ 0x16);
            messageChars[23] = (char) (messageChars[10] ^ 4);
            messageChars[31] = (char) (messageChars[32] ^ 0x59);
            messageChars[42] = (char) (messageChars[18] ^ 0x1f);
            messageChars[6] = (char) (messageChars[10] ^ 8);
            messageChars[2] = (char) (messageChars[32] ^ 0x52);
            messageChars[20] = (char) (messageChars[23] ^ 0xd);
            messageChars[17] = (char) (messageChars[32] ^ 0x54);
            messageChars[7] = (char) (messageChars[40] ^ 4);
            messageChars[41] = (char) (messageChars[10] ^ 0xf);
            messageChars[46] = (char) (messageChars[0] ^ 0x26);
            messageChars[4] = (char) (messageChars[40] ^ 0x57);
            messageChars[8] = (char) (messageChars[0] ^ 0x37);
            messageChars[28] = (char) (messageChars[2] ^ 0x17);
            messageChars[43] = (char) (messageChars[42] ^ 3);
            messageChars[39] = (char) (messageChars[0] ^ 0x2c);
            messageChars[29] = (char) (messageChars[41] ^ 0xf);
            messageChars[26] = (char) (messageChars[43] ^ 3);
            messageChars[15] = (char) (messageChars[46] ^ 0);
            messageChars[30] = (char) (messageChars[40] ^ 0x13);
            messageChars[35] = (char) (messageChars[39] ^ 0xa);
            messageChars[3] = (char) (messageChars[29] ^ 0x15);
            messageChars[12] = (char) (messageChars[9] ^ 0x44);
            messageChars[34] = (char) (messageChars[28] ^ 0);
            messageChars[27] = (char) (messageChars[32] ^ 0x52);
            messageChars[38] = (char) (messageChars[21] ^ 5);
            messageChars[1] = (char) (messageChars[12] ^ 1);
            messageChars[44] = (char) (messageChars[21] ^ 0);
            messageChars[13] = (char) (messageChars[21] ^ 0x41);
            messageChars[22] = (char) (messageChars[10] ^ 0x17);
            messageChars[11] = (char) (messageChars[28] ^ 0xb);
            messageChars[5] = (char) (messageChars[31] ^ 0x15);
            messageChars[24] = (char) (messageChars[29] ^ 0x41);
            messageChars[33] = (char) (messageChars[2] ^ 0x10);
            messageChars[19] = (char) (messageChars[23] ^ 0x45);
            messageChars[36] = (char) (messageChars[35] ^ 0xb);
            messageChars[16] = (char) (messageChars[46] ^ 0x17);
            messageChars[37] = (char) (messageChars[36] ^ 0x4e);
            messageChars[25] = (char) (messageChars[28] ^ 4);
            messageChars[47] = (char) (messageChars[12] ^ 0);
            messageChars[14] = (char) (messageChars[42] ^ 0xf);
            messageChars[45] = (char) (messageChars[41] ^ 0xa);
            message = new String(messageChars).intern();
        }
        // Only two paths reach this line: trusted, and the valid-url fall-through. Both assign tag
        // and message. Every other branch returns earlier, which is what lets the compiler accept
        // these variables as definitely assigned.
        BOCLFLogUtil.v(tag, message);
        BOCLFLogUtil.v(logTag, boundaryMessage);

        // onComplete is called on the caller's thread before runTask returns, unlike the task
        // paths above.
        callback.onComplete();
    }

    /**
     * Cancels the list download and the certificate check, then drops the stored callback. After
     * this, the static callback is null until it is set again.
     */
    private static void reset() {
        cancelDownloadCertListTask();
        cancelCertCheckTask();
        callback = null;
    }

    /**
     * The null check covers the case where no check has run yet. Tasks already FINISHED are
     * skipped.
     */
    private static void cancelCertCheckTask() {
        // cancel(true) may interrupt the task's worker thread. A cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so its result is not delivered.
        if (certCheckTask!=null&& certCheckTask.getStatus()!= AsyncTask.Status.FINISHED)
            certCheckTask.cancel(true);
    }

    /**
     * Uses the same guard as cancelCertCheckTask, but for the certFetchTask slot. It skips null
     * and already finished tasks, and cancels with interruption allowed.
     */
    private static void cancelCertFetchTask() {
        if (certFetchTask!=null&& certFetchTask.getStatus()!= AsyncTask.Status.FINISHED)
            certFetchTask.cancel(true);
    }

}
