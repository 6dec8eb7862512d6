/*
 * Fetches an image over HTTP off the main thread, hands it to an OAuthListener, and then starts a
 * QrLoginTask that carries on with a string taken from the same reply. The caller builds the task
 * with five request values and a listener and runs it. doInBackground formats those values into a
 * request, calls ChannelHelper.httpGet, and turns the reply bytes into a GetQrCodeResult through
 * GetQrCodeResult.parse. onPostExecute picks one of two listener callbacks from the result's
 * status and stores the follow-up task in qrLoginTask, so cancelTask reaches whichever task is
 * still live. Log tags, log messages, JSON keys, the charset name and the request format are all
 * rebuilt at run time from chains of XORed character constants.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.impl.QrLoginTask;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * Runs one request off the main thread, parses the reply into a GetQrCodeResult, then on the main
 * thread either passes the image bytes to the listener and starts the follow-up QrLoginTask, or reports
 * the error code with a null second argument. The listener must be non-null, because both outcomes
 * call it without a check.
 */
public class GetQrCodeTask extends AsyncTask<Void, Void, GetQrCodeTask.GetQrCodeResult> {
    /**
     * Stays null until onPostExecute succeeds. Once set, this task has already finished, so
     * cancelling goes to qrLoginTask instead.
     */
    private QrLoginTask qrLoginTask;
    /**
     * The five request values are kept as the constructor received them and are read only in
     * doInBackground. There they fill the request format in a different order from the one in
     * which they arrive here.
     */
    private String appId;
    private String nonce;
    private String timestamp;
    private String scope;
    private String signature;
    /**
     * The same instance gets the outcome callback in onPostExecute and is also passed to
     * QrLoginTask's constructor, so one object serves both tasks.
     */
    private OAuthListener listener;

    /**
     * Only stores the six references, with no checks. No work starts until the caller runs the
     * task, at which point AsyncTask calls doInBackground on a worker thread.
     */
    public GetQrCodeTask(String appId, String nonce, String timestamp, String scope, String signature, OAuthListener listener) {
        this.appId = appId;
        this.nonce = nonce;
        this.timestamp = timestamp;
        this.scope = scope;
        this.signature = signature;
        this.listener = listener;
    }

    // Decodes an XOR-encoded character table from the given seed.
    private char[] decodeBackgroundTag(int seed) {
        char[] chars = new char[26];
        // The char cast keeps only the low 16 bits of the XOR, so the 0xffff prefix of the
        // constant drops out. Only 0xd26c and the low half of seed decide this entry, and through
        // it every other entry.
        chars[19] = (char) (0xffffd26c ^ seed);
        chars[14] = (char) (chars[19] ^ 0xa);
        chars[17] = (char) (chars[19] ^ 0x3d);
        chars[25] = (char) (chars[17] ^ 0x39);
        chars[8] = (char) (chars[17] ^ 0x7c);
        chars[5] = (char) (chars[17] ^ 0x1f);
        chars[18] = (char) (chars[8] ^ 0x6d);
        chars[16] = (char) (chars[18] ^ 0x12);
        chars[15] = (char) (chars[17] ^ 0x26);
        chars[11] = (char) (chars[19] ^ 0x24);
        chars[22] = (char) (chars[5] ^ 0x19);
        // Through chars[14], this entry works out to chars[19] ^ 0xa ^ 0x36, which is chars[19] ^
        // 0x3c. Every entry reduces the same way to chars[19] XOR a fixed constant, so changing
        // seed flips the same bits in every character.
        chars[9] = (char) (chars[14] ^ 0x36);
        chars[1] = (char) (chars[18] ^ 0x2a);
        chars[12] = (char) (chars[18] ^ 0x6d);
        chars[10] = (char) (chars[18] ^ 7);
        chars[6] = (char) (chars[11] ^ 0x38);
        chars[13] = (char) (chars[1] ^ 0x2e);
        chars[24] = (char) (chars[12] ^ 0x5d);
        chars[23] = (char) (chars[19] ^ 0xe);
        chars[3] = (char) (chars[8] ^ 0x5c);
        chars[20] = (char) (chars[25] ^ 0xf);
        chars[0] = (char) (chars[15] ^ 0x39);
        chars[4] = (char) (chars[18] ^ 0x2c);
        chars[21] = (char) (chars[24] ^ 0x16);
        chars[2] = (char) (chars[14] ^ 6);
        chars[7] = (char) (chars[20] ^ 3);
        // Each call returns a new array. The caller wraps it in a String and interns it, so
        // repeated calls yield the same pooled String instance.
        return chars;
    }

    // Decodes an XOR-encoded character table from the given seed.
    private char[] decodeCancelTag(int seed) {
        // Used only by cancelTask. chars[5] comes from the seed, and each later line XORs a
        // constant into an entry set on an earlier line.
        char[] chars = new char[26];
        chars[5] = (char) (0xffffdfe5 ^ seed);
        chars[1] = (char) (chars[5] ^ 0x24);
        chars[10] = (char) (chars[5] ^ 9);
        chars[22] = (char) (chars[5] ^ 0x19);
        chars[13] = (char) (chars[22] ^ 0x13);
        chars[24] = (char) (chars[13] ^ 0x34);
        chars[21] = (char) (chars[10] ^ 0x21);
        chars[14] = (char) (chars[13] ^ 0x22);
        chars[25] = (char) (chars[5] ^ 0x26);
        chars[17] = (char) (chars[22] ^ 6);
        chars[3] = (char) (chars[10] ^ 0x36);
        chars[6] = (char) (chars[22] ^ 0x27);
        chars[2] = (char) (chars[17] ^ 0x31);
        chars[9] = (char) (chars[3] ^ 0x21);
        chars[16] = (char) (chars[25] ^ 0x3a);
        chars[11] = (char) (chars[2] ^ 0x28);
        // XOR with 0 copies chars[5] unchanged, so chars[0] always equals chars[5].
        chars[0] = (char) (chars[5] ^ 0);
        chars[15] = (char) (chars[21] ^ 0x11);
        chars[20] = (char) (chars[0] ^ 0x29);
        chars[12] = (char) (chars[16] ^ 0x7f);
        chars[7] = (char) (chars[9] ^ 0x34);
        chars[8] = (char) (chars[7] ^ 0x49);
        chars[18] = (char) (chars[12] ^ 0x6d);
        chars[23] = (char) (chars[2] ^ 2);
        chars[4] = (char) (chars[8] ^ 0x41);
        // chars[4] and chars[19] are both chars[8] ^ 0x41, so these two slots always hold the same
        // character.
        chars[19] = (char) (chars[8] ^ 0x41);
        return chars;
    }

    // Decodes an XOR-encoded character table from the given seed.
    private char[] decodePostExecuteTag(int seed) {
        // Used only by onPostExecute. chars[20] comes from the seed and all other entries derive
        // from it, directly or through a chain, so the computation order must stay as written.
        char[] chars = new char[26];
        // This constant has no 0xffff prefix, but the cast still cuts 0x21cf ^ seed to its low 16
        // bits.
        chars[20] = (char) (0x21cf ^ seed);
        chars[24] = (char) (chars[20] ^ 0x17);
        chars[21] = (char) (chars[20] ^ 1);
        // Worked chain: chars[14] = chars[24] ^ 0x16 = chars[20] ^ 0x17 ^ 0x16 = chars[20] ^ 0x01.
        // That is the same value as chars[21].
        chars[14] = (char) (chars[24] ^ 0x16);
        chars[19] = (char) (chars[20] ^ 0xb);
        chars[15] = (char) (chars[24] ^ 7);
        chars[18] = (char) (chars[24] ^ 0x30);
        chars[12] = (char) (chars[21] ^ 0x4b);
        chars[2] = (char) (chars[20] ^ 7);
        chars[9] = (char) (chars[15] ^ 0x27);
        chars[6] = (char) (chars[18] ^ 0x30);
        chars[4] = (char) (chars[2] ^ 0xc);
        chars[3] = (char) (chars[18] ^ 0x31);
        chars[1] = (char) (chars[2] ^ 0xa);
        chars[25] = (char) (chars[24] ^ 0x18);
        chars[23] = (char) (chars[18] ^ 0x22);
        chars[11] = (char) (chars[4] ^ 0x24);
        chars[13] = (char) (chars[24] ^ 0x34);
        chars[0] = (char) (chars[4] ^ 0x22);
        chars[16] = (char) (chars[3] ^ 0x23);
        chars[7] = (char) (chars[13] ^ 0x20);
        chars[5] = (char) (chars[13] ^ 0xa);
        chars[10] = (char) (chars[1] ^ 0x2d);
        chars[8] = (char) (chars[2] ^ 0x4d);
        chars[17] = (char) (chars[14] ^ 0x37);
        chars[22] = (char) (chars[1] ^ 0x3d);
        return chars;
    }

    /**
     * Cancels whichever task is still live. Before onPostExecute has started qrLoginTask, that is this task.
     * After that, it is qrLoginTask. The result is AsyncTask.cancel's result, so it is false if that task
     * has already completed or been cancelled.
     */
    public boolean cancelTask() {
        // In Java, - binds tighter than ^, so the seed is (98 - 250566353) ^ 0x85127639. Adding
        // parentheses around the XOR would change the seed and therefore every character of the
        // tag.
        char[] tagChars = decodeCancelTag(98 - 250566353 ^ 0x85127639);
        String tag = new String(tagChars).intern();
        // The message is built inline in the same way, starting from messageChars[8]. The tag and
        // message only feed Log.i and have no effect on which task gets cancelled.
        char[] messageChars = new char[10];
        messageChars[8] = (char) (0x39a3 ^ 0x39d0);
        messageChars[2] = (char) (messageChars[8] ^ 0x1d);
        messageChars[1] = (char) (messageChars[8] ^ 0x12);
        messageChars[4] = (char) (messageChars[1] ^ 4);
        messageChars[5] = (char) (messageChars[8] ^ 0x1f);
        messageChars[3] = (char) (messageChars[4] ^ 6);
        messageChars[7] = (char) (messageChars[3] ^ 2);
        messageChars[6] = (char) (messageChars[4] ^ 0x31);
        messageChars[0] = (char) (messageChars[4] ^ 6);
        messageChars[9] = (char) (messageChars[6] ^ 0x3f);
        Log.i(tag, new String(messageChars).intern());
        // Read once into a local, so the null check and the cancel call both act on the same
        // reference.
        AsyncTask task = this.qrLoginTask;
        if (task == null) {
            // Passing true lets AsyncTask interrupt the thread running doInBackground. A cancelled
            // AsyncTask runs onCancelled instead of onPostExecute, so neither listener callback
            // fires and no QrLoginTask is created.
            return cancel(true);
        }
        // Only the follow-up is cancelled on this path. This task is not cancelled again, because
        // by now it has already run onPostExecute.
        return task.cancel(true);
    }

    /**
     * Never returns null. GetQrCodeResult.parse builds a new result even when the response is null or empty.
     */
    @Override
    protected GetQrCodeResult doInBackground(Void... params) {
        // Runs on an AsyncTask worker thread. The thread is renamed to the string built in
        // nameChars, and that name shows wherever thread names are printed while the request runs.
        Thread thread = Thread.currentThread();
        char[] nameChars = new char[20];
        // nameChars[5] is the starting entry. The next 19 lines each XOR a constant into an entry
        // that is already set, so their order must not change.
        nameChars[5] = (char) (0x14d8 ^ 0x14bc);
        nameChars[13] = (char) (nameChars[5] ^ 0xb);
        nameChars[4] = (char) (nameChars[13] ^ 0x3c);
        nameChars[7] = (char) (nameChars[13] ^ 0x28);
        nameChars[18] = (char) (nameChars[4] ^ 0x20);
        nameChars[19] = (char) (nameChars[18] ^ 0x18);
        nameChars[17] = (char) (nameChars[5] ^ 5);
        nameChars[8] = (char) (nameChars[4] ^ 0x36);
        nameChars[1] = (char) (nameChars[18] ^ 3);
        nameChars[2] = (char) (nameChars[18] ^ 0x16);
        nameChars[0] = (char) (nameChars[13] ^ 0x20);
        nameChars[16] = (char) (nameChars[13] ^ 0x3b);
        nameChars[10] = (char) (nameChars[2] ^ 0x34);
        nameChars[11] = (char) (nameChars[13] ^ 0x3d);
        nameChars[3] = (char) (nameChars[10] ^ 0x3f);
        nameChars[15] = (char) (nameChars[5] ^ 1);
        nameChars[9] = (char) (nameChars[10] ^ 0x25);
        nameChars[14] = (char) (nameChars[9] ^ 0x10);
        nameChars[6] = (char) (nameChars[16] ^ 0x3f);
        nameChars[12] = (char) (nameChars[3] ^ 0x2d);
        thread.setName(new String(nameChars).intern());
        // The seed is (0x11cb8007 ^ 0x1b645191) + 109. The parentheses matter, because without
        // them + would bind before ^ and produce a different seed.
        char[] tagChars = decodeBackgroundTag((0x11cb8007 ^ 0x1b645191) + 109);
        String tag = new String(tagChars).intern();
        // This first Log.i message takes no format arguments and is logged before any request data
        // is formatted.
        char[] startChars = new char[14];
        startChars[4] = (char) (0x2f1e ^ 0x2f5c);
        startChars[1] = (char) (startChars[4] ^ 0x2d);
        startChars[9] = (char) (startChars[4] ^ 0x30);
        startChars[6] = (char) (startChars[1] ^ 0xc);
        startChars[11] = (char) (startChars[9] ^ 7);
        startChars[0] = (char) (startChars[6] ^ 7);
        startChars[8] = (char) (startChars[4] ^ 0x25);
        startChars[10] = (char) (startChars[11] ^ 0x1a);
        startChars[12] = (char) (startChars[10] ^ 1);
        startChars[13] = (char) (startChars[8] ^ 3);
        startChars[3] = (char) (startChars[0] ^ 0xa);
        startChars[5] = (char) (startChars[12] ^ 0xf);
        startChars[2] = (char) (startChars[1] ^ 0x26);
        startChars[7] = (char) (startChars[6] ^ 8);
        Log.i(tag, new String(startChars).intern());
        // This array order is what the format string's placeholders take in turn: appId, timestamp, scope, nonce,
        // signature. It differs from the constructor's order, so it must not be reordered to match the
        // constructor.
        Object[] formatArgs = {appId, timestamp, scope, nonce, signature};
        // These 104 characters become the format string that the five values in formatArgs are
        // substituted into. Its content depends only on constants, never on the inputs.
        char[] formatChars = new char[104];
        // formatChars[20] is the starting entry. Each following line reads only entries already
        // written: for instance formatChars[54] comes from [20], and formatChars[101] from [54].
        formatChars[20] = (char) (0x79bd ^ 0x79cc);
        formatChars[54] = (char) (formatChars[20] ^ 0x4c);
        formatChars[68] = (char) (formatChars[20] ^ 2);
        formatChars[78] = (char) (formatChars[20] ^ 1);
        formatChars[74] = (char) (formatChars[20] ^ 2);
        // XOR with 0 copies [54], so [101] equals [54]. The same holds for [81], [50], [29] and
        // [92], which are assigned with ^ 0 further down.
        formatChars[101] = (char) (formatChars[54] ^ 0);
        formatChars[2] = (char) (formatChars[20] ^ 5);
        formatChars[62] = (char) (formatChars[54] ^ 0x58);
        formatChars[55] = (char) (formatChars[101] ^ 0x18);
        formatChars[26] = (char) (formatChars[74] ^ 0x5c);
        formatChars[58] = (char) (formatChars[54] ^ 0x53);
        formatChars[48] = (char) (formatChars[20] ^ 0x4e);
        formatChars[39] = (char) (formatChars[101] ^ 0x4c);
        formatChars[81] = (char) (formatChars[68] ^ 0);
        formatChars[24] = (char) (formatChars[39] ^ 0x1e);
        formatChars[90] = (char) (formatChars[62] ^ 0x16);
        formatChars[88] = (char) (formatChars[90] ^ 0x4e);
        formatChars[75] = (char) (formatChars[48] ^ 0x4b);
        formatChars[50] = (char) (formatChars[78] ^ 0);
        formatChars[44] = (char) (formatChars[62] ^ 0xb);
        formatChars[29] = (char) (formatChars[44] ^ 0);
        formatChars[65] = (char) (formatChars[62] ^ 0x17);
        formatChars[85] = (char) (formatChars[26] ^ 0x40);
        formatChars[92] = (char) (formatChars[68] ^ 0);
        formatChars[13] = (char) (formatChars[92] ^ 4);
        formatChars[38] = (char) (formatChars[39] ^ 0x5e);
        formatChars[94] = (char) (formatChars[2] ^ 0x13);
        formatChars[33] = (char) (formatChars[13] ^ 3);
        formatChars[6] = (char) (formatChars[54] ^ 0x12);
        formatChars[70] = (char) (formatChars[20] ^ 5);
        formatChars[66] = (char) (formatChars[50] ^ 0x4d);
        formatChars[3] = (char) (formatChars[66] ^ 0x4d);
        formatChars[8] = (char) (formatChars[90] ^ 0x1c);
        formatChars[19] = (char) (formatChars[92] ^ 0x5d);
        formatChars[34] = (char) (formatChars[50] ^ 0x5f);
        formatChars[64] = (char) (formatChars[44] ^ 0x1a);
        formatChars[0] = (char) (formatChars[64] ^ 0x1c);
        formatChars[63] = (char) (formatChars[85] ^ 0x1c);
        formatChars[15] = (char) (formatChars[88] ^ 0x54);
        formatChars[98] = (char) (formatChars[70] ^ 1);
        formatChars[27] = (char) (formatChars[0] ^ 0xb);
        formatChars[99] = (char) (formatChars[75] ^ 6);
        formatChars[100] = (char) (formatChars[50] ^ 0x15);
        formatChars[42] = (char) (formatChars[13] ^ 0x18);
        formatChars[71] = (char) (formatChars[15] ^ 0);
        formatChars[77] = (char) (formatChars[98] ^ 0x18);
        formatChars[31] = (char) (formatChars[44] ^ 0xb);
        formatChars[73] = (char) (formatChars[85] ^ 0xa);
        formatChars[59] = (char) (formatChars[24] ^ 0);
        formatChars[28] = (char) (formatChars[48] ^ 0x50);
        formatChars[95] = (char) (formatChars[85] ^ 1);
        formatChars[14] = (char) (formatChars[98] ^ 0x10);
        formatChars[40] = (char) (formatChars[44] ^ 0x1c);
        formatChars[21] = (char) (formatChars[70] ^ 5);
        formatChars[80] = (char) (formatChars[50] ^ 0x55);
        formatChars[89] = (char) (formatChars[66] ^ 0x18);
        formatChars[41] = (char) (formatChars[77] ^ 0xe);
        formatChars[57] = (char) (formatChars[0] ^ 0x4e);
        formatChars[72] = (char) (formatChars[57] ^ 0x4b);
        formatChars[61] = (char) (formatChars[73] ^ 6);
        formatChars[35] = (char) (formatChars[21] ^ 2);
        formatChars[36] = (char) (formatChars[58] ^ 0xa);
        formatChars[30] = (char) (formatChars[38] ^ 0x41);
        formatChars[103] = (char) (formatChars[88] ^ 0x4e);
        formatChars[86] = (char) (formatChars[81] ^ 3);
        formatChars[102] = (char) (formatChars[29] ^ 0x4b);
        formatChars[12] = (char) (formatChars[31] ^ 0x4b);
        formatChars[9] = (char) (formatChars[78] ^ 0);
        formatChars[84] = (char) (formatChars[99] ^ 0x11);
        formatChars[96] = (char) (formatChars[15] ^ 8);
        formatChars[5] = (char) (formatChars[14] ^ 0x5f);
        formatChars[18] = (char) (formatChars[9] ^ 0x1e);
        formatChars[17] = (char) (formatChars[9] ^ 0x19);
        formatChars[45] = (char) (formatChars[63] ^ 0x16);
        formatChars[46] = (char) (formatChars[45] ^ 6);
        formatChars[82] = (char) (formatChars[13] ^ 0x51);
        formatChars[22] = (char) (formatChars[41] ^ 0x4d);
        formatChars[91] = (char) (formatChars[86] ^ 0x56);
        formatChars[67] = (char) (formatChars[19] ^ 0xb);
        formatChars[4] = (char) (formatChars[34] ^ 0x5c);
        formatChars[16] = (char) (formatChars[27] ^ 0x1b);
        formatChars[47] = (char) (formatChars[29] ^ 0x1a);
        formatChars[87] = (char) (formatChars[14] ^ 0);
        formatChars[32] = (char) (formatChars[59] ^ 0xc);
        formatChars[56] = (char) (formatChars[78] ^ 3);
        formatChars[83] = (char) (formatChars[56] ^ 0);
        formatChars[10] = (char) (formatChars[73] ^ 0);
        formatChars[1] = (char) (formatChars[72] ^ 0x19);
        formatChars[25] = (char) (formatChars[26] ^ 0x42);
        formatChars[51] = (char) (formatChars[68] ^ 3);
        formatChars[60] = (char) (formatChars[95] ^ 0);
        formatChars[11] = (char) (formatChars[40] ^ 0x1c);
        formatChars[49] = (char) (formatChars[82] ^ 0x47);
        formatChars[79] = (char) (formatChars[75] ^ 0x49);
        formatChars[7] = (char) (formatChars[65] ^ 0x5d);
        formatChars[97] = (char) (formatChars[87] ^ 0x11);
        formatChars[52] = (char) (formatChars[78] ^ 0x19);
        formatChars[93] = (char) (formatChars[90] ^ 0x1a);
        formatChars[76] = (char) (formatChars[68] ^ 0x12);
        formatChars[37] = (char) (formatChars[62] ^ 0xe);
        formatChars[53] = (char) (formatChars[45] ^ 1);
        formatChars[69] = (char) (formatChars[7] ^ 9);
        formatChars[23] = (char) (formatChars[83] ^ 0x10);
        formatChars[43] = (char) (formatChars[7] ^ 0x41);
        // String.format treats the Object[] as its varargs array, so each element fills one
        // placeholder in turn. Extra elements are ignored, and a placeholder with no matching
        // element throws MissingFormatArgumentException.
        String request = String.format(new String(formatChars).intern(), formatArgs);
        // Captured immediately before the blocking call, so the logged duration covers only
        // httpGet.
        long startTime = System.currentTimeMillis();
        // Blocks until httpGet returns, which is why this work sits in doInBackground rather than
        // on the main thread.
        byte[] response = com.tencent.mm.opensdk.channel.helper.ChannelHelper.httpGet(request, 60000);
        // The second element is elapsed wall-clock milliseconds. A start of 1000 and an end of
        // 1350 log 350, boxed as a Long next to the request string.
        Object[] logArgs = {request, System.currentTimeMillis() - startTime};
        char[] logChars = new char[48];
        // The debug log format is built the same way, starting from logChars[36], and receives the
        // two values in logArgs.
        logChars[36] = (char) (0xffffeb70 ^ 0xffffeb1d);
        logChars[45] = (char) (logChars[36] ^ 0);
        logChars[26] = (char) (logChars[36] ^ 0x19);
        logChars[39] = (char) (logChars[36] ^ 0x4d);
        logChars[38] = (char) (logChars[45] ^ 9);
        logChars[31] = (char) (logChars[39] ^ 0x43);
        logChars[14] = (char) (logChars[45] ^ 0x41);
        logChars[25] = (char) (logChars[39] ^ 0);
        logChars[32] = (char) (logChars[38] ^ 0xb);
        logChars[29] = (char) (logChars[45] ^ 8);
        logChars[23] = (char) (logChars[26] ^ 7);
        logChars[17] = (char) (logChars[23] ^ 1);
        logChars[33] = (char) (logChars[38] ^ 0xa);
        logChars[10] = (char) (logChars[14] ^ 0x43);
        logChars[19] = (char) (logChars[23] ^ 0x53);
        logChars[35] = (char) (logChars[45] ^ 0x18);
        logChars[0] = (char) (logChars[17] ^ 0x16);
        logChars[11] = (char) (logChars[32] ^ 0x1a);
        logChars[5] = (char) (logChars[29] ^ 4);
        logChars[4] = (char) (logChars[45] ^ 0x2f);
        logChars[27] = (char) (logChars[39] ^ 0x49);
        logChars[18] = (char) (logChars[31] ^ 0xf);
        logChars[28] = (char) (logChars[23] ^ 0x1e);
        logChars[13] = (char) (logChars[0] ^ 0);
        logChars[3] = (char) (logChars[23] ^ 0x1d);
        logChars[2] = (char) (logChars[28] ^ 0x24);
        logChars[6] = (char) (logChars[13] ^ 7);
        logChars[41] = (char) (logChars[26] ^ 0x54);
        logChars[47] = (char) (logChars[29] ^ 0x4c);
        logChars[37] = (char) (logChars[25] ^ 0x45);
        logChars[15] = (char) (logChars[11] ^ 0x55);
        logChars[1] = (char) (logChars[33] ^ 1);
        logChars[40] = (char) (logChars[36] ^ 0x50);
        logChars[9] = (char) (logChars[6] ^ 0x11);
        logChars[20] = (char) (logChars[23] ^ 0x4e);
        logChars[30] = (char) (logChars[10] ^ 0x4f);
        logChars[43] = (char) (logChars[18] ^ 8);
        logChars[22] = (char) (logChars[32] ^ 0x4a);
        logChars[34] = (char) (logChars[35] ^ 6);
        logChars[21] = (char) (logChars[37] ^ 0x45);
        logChars[44] = (char) (logChars[10] ^ 0x47);
        logChars[8] = (char) (logChars[1] ^ 8);
        logChars[12] = (char) (logChars[25] ^ 0x4e);
        logChars[7] = (char) (logChars[17] ^ 0x19);
        logChars[24] = (char) (logChars[45] ^ 0x41);
        logChars[46] = (char) (logChars[14] ^ 0x5f);
        logChars[16] = (char) (logChars[20] ^ 0x48);
        logChars[42] = (char) (logChars[32] ^ 0x4a);
        // String.format runs before Log.d is entered, so the message is built whatever the log
        // level is.
        Log.d(tag, String.format(new String(logChars).intern(), logArgs));
        // A null or empty response is handed on as well, and GetQrCodeResult.parse turns it into a network error
        // code.
        return GetQrCodeResult.parse(response);
    }

    /**
     * AsyncTask calls this on the main thread with the value doInBackground returned, and only
     * when the task was not cancelled before it finished.
     */
    @Override
    protected void onPostExecute(GetQrCodeResult result) {
        // Never null: every path in GetQrCodeResult.parse assigns the status field before returning.
        OAuthErrCode errCode = result.errCode;
        // Enum constants are single instances, so the == test below matches exactly when parse
        // stored the OK constant.
        OAuthErrCode okCode = OAuthErrCode.WechatAuth_Err_OK;
        // The seed is (0x64aec0da ^ 0x5144e134) - 67. The parentheses make the XOR happen before
        // the subtraction.
        char[] tagChars = decodePostExecuteTag((0x64aec0da ^ 0x5144e134) - 67);
        String tag = new String(tagChars).intern();
        // An OK status guarantees that result.imgBuf is non-null and non-empty, because parse sets OK
        // only after that check. The length read in the log line below therefore cannot throw.
        if (errCode == okCode) {
            // Built only on the success path, starting from messageChars[41], and [16] copies [12]
            // through ^ 0. The image length is appended with +, so a 1024-byte image adds the
            // digits 1024 to the message.
            char[] messageChars = new char[47];
            messageChars[41] = (char) (0x627f ^ 0x6216);
            messageChars[4] = (char) (messageChars[41] ^ 0x1a);
            messageChars[37] = (char) (messageChars[4] ^ 0x31);
            messageChars[8] = (char) (messageChars[37] ^ 0x27);
            messageChars[33] = (char) (messageChars[41] ^ 0x49);
            messageChars[7] = (char) (messageChars[37] ^ 0x3a);
            messageChars[10] = (char) (messageChars[41] ^ 0x1c);
            messageChars[3] = (char) (messageChars[8] ^ 0xa);
            messageChars[30] = (char) (messageChars[33] ^ 0x45);
            messageChars[40] = (char) (messageChars[8] ^ 0x36);
            messageChars[46] = (char) (messageChars[7] ^ 0x58);
            messageChars[35] = (char) (messageChars[46] ^ 0x4d);
            messageChars[21] = (char) (messageChars[41] ^ 0xa);
            messageChars[38] = (char) (messageChars[46] ^ 0x55);
            messageChars[22] = (char) (messageChars[37] ^ 0x2d);
            messageChars[29] = (char) (messageChars[22] ^ 0xc);
            messageChars[23] = (char) (messageChars[38] ^ 0x11);
            messageChars[15] = (char) (messageChars[3] ^ 8);
            messageChars[9] = (char) (messageChars[46] ^ 0x43);
            messageChars[32] = (char) (messageChars[23] ^ 0x17);
            messageChars[43] = (char) (messageChars[7] ^ 0x1d);
            messageChars[45] = (char) (messageChars[46] ^ 0x1d);
            messageChars[36] = (char) (messageChars[3] ^ 8);
            messageChars[26] = (char) (messageChars[7] ^ 0xb);
            messageChars[20] = (char) (messageChars[36] ^ 0x15);
            messageChars[28] = (char) (messageChars[20] ^ 0x11);
            messageChars[13] = (char) (messageChars[4] ^ 0x5f);
            messageChars[42] = (char) (messageChars[32] ^ 9);
            messageChars[1] = (char) (messageChars[26] ^ 0x1d);
            messageChars[17] = (char) (messageChars[37] ^ 0x36);
            messageChars[12] = (char) (messageChars[1] ^ 0xb);
            messageChars[6] = (char) (messageChars[29] ^ 0x26);
            messageChars[31] = (char) (messageChars[43] ^ 0x16);
            messageChars[24] = (char) (messageChars[23] ^ 1);
            messageChars[11] = (char) (messageChars[42] ^ 0xe);
            messageChars[27] = (char) (messageChars[6] ^ 0x30);
            messageChars[39] = (char) (messageChars[20] ^ 0x14);
            messageChars[16] = (char) (messageChars[12] ^ 0);
            messageChars[5] = (char) (messageChars[29] ^ 0x17);
            messageChars[34] = (char) (messageChars[43] ^ 0xc);
            messageChars[44] = (char) (messageChars[22] ^ 0x4f);
            messageChars[18] = (char) (messageChars[27] ^ 0x55);
            messageChars[0] = (char) (messageChars[24] ^ 0xa);
            messageChars[2] = (char) (messageChars[17] ^ 0x24);
            messageChars[25] = (char) (messageChars[15] ^ 0x47);
            messageChars[19] = (char) (messageChars[44] ^ 0x51);
            messageChars[14] = (char) (messageChars[15] ^ 0x47);
            Log.d(tag, new String(messageChars).intern() + result.imgBuf.length);
            // The listener receives the image before the follow-up task starts, so it already has
            // it when qrLoginTask begins.
            listener.onAuthGotQrcode(result.qrcodeImgPath, result.imgBuf);
            // The follow-up task takes the string read into result.uuid and the same listener.
            QrLoginTask pollTask = new QrLoginTask(result.uuid, listener);
            // qrLoginTask is assigned before the task is started, so a cancel issued from here on reaches
            // the new task and not this finished one.
            qrLoginTask = pollTask;
            // executeOnExecutor exists from API 11. From that level on, plain execute uses a
            // serial executor, so using THREAD_POOL_EXECUTOR keeps the follow-up from queuing
            // behind other AsyncTasks. Below 11, execute is the only call available and already
            // runs tasks on a pool.
            if (Build.VERSION.SDK_INT >= 11) {
                pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                pollTask.execute(new Void[0]);
            }
        } else {
            // This is the error path for every non-OK status parse can set: the normal error, the
            // JSON decode error and the network error. The status is the only format argument.
            Object[] formatArgs = {errCode};
            char[] formatChars = new char[49];
            // formatChars[29] starts the 49-character format. [24] copies [12] through ^ 0.
            formatChars[29] = (char) (0x638c ^ 0x63e0);
            formatChars[15] = (char) (formatChars[29] ^ 0xb);
            formatChars[41] = (char) (formatChars[29] ^ 3);
            formatChars[32] = (char) (formatChars[41] ^ 0x20);
            formatChars[17] = (char) (formatChars[29] ^ 0x18);
            formatChars[9] = (char) (formatChars[15] ^ 4);
            formatChars[43] = (char) (formatChars[15] ^ 2);
            formatChars[21] = (char) (formatChars[32] ^ 0x2c);
            formatChars[16] = (char) (formatChars[17] ^ 0x11);
            formatChars[39] = (char) (formatChars[15] ^ 0x15);
            formatChars[14] = (char) (formatChars[39] ^ 0x52);
            formatChars[42] = (char) (formatChars[29] ^ 8);
            formatChars[13] = (char) (formatChars[29] ^ 0x40);
            formatChars[12] = (char) (formatChars[29] ^ 9);
            formatChars[27] = (char) (formatChars[32] ^ 0x2e);
            formatChars[25] = (char) (formatChars[15] ^ 0x47);
            formatChars[48] = (char) (formatChars[43] ^ 0x16);
            formatChars[18] = (char) (formatChars[9] ^ 0x43);
            formatChars[23] = (char) (formatChars[14] ^ 0x44);
            formatChars[44] = (char) (formatChars[27] ^ 0x41);
            formatChars[8] = (char) (formatChars[32] ^ 0x2a);
            formatChars[19] = (char) (formatChars[14] ^ 0x51);
            formatChars[47] = (char) (formatChars[43] ^ 0x40);
            formatChars[34] = (char) (formatChars[39] ^ 7);
            formatChars[24] = (char) (formatChars[12] ^ 0);
            formatChars[38] = (char) (formatChars[44] ^ 0x52);
            formatChars[30] = (char) (formatChars[24] ^ 0x49);
            formatChars[7] = (char) (formatChars[17] ^ 0xc);
            formatChars[35] = (char) (formatChars[48] ^ 7);
            formatChars[33] = (char) (formatChars[27] ^ 0x20);
            formatChars[36] = (char) (formatChars[44] ^ 0x48);
            formatChars[6] = (char) (formatChars[13] ^ 0x69);
            formatChars[5] = (char) (formatChars[16] ^ 0x11);
            formatChars[3] = (char) (formatChars[38] ^ 0x1d);
            formatChars[46] = (char) (formatChars[5] ^ 0x54);
            formatChars[26] = (char) (formatChars[34] ^ 0x13);
            formatChars[45] = (char) (formatChars[35] ^ 0x49);
            formatChars[37] = (char) (formatChars[47] ^ 0x60);
            formatChars[11] = (char) (formatChars[48] ^ 7);
            formatChars[2] = (char) (formatChars[38] ^ 0x22);
            formatChars[4] = (char) (formatChars[43] ^ 0x16);
            formatChars[20] = (char) (formatChars[36] ^ 0x1a);
            formatChars[22] = (char) (formatChars[47] ^ 0x4a);
            formatChars[28] = (char) (formatChars[41] ^ 6);
            formatChars[10] = (char) (formatChars[11] ^ 1);
            formatChars[1] = (char) (formatChars[24] ^ 0xb);
            formatChars[40] = (char) (formatChars[23] ^ 0x27);
            formatChars[31] = (char) (formatChars[28] ^ 0x49);
            formatChars[0] = (char) (formatChars[13] ^ 0x43);
            // Log.e is used for every non-OK outcome, including the network error that an empty or
            // null reply produces.
            Log.e(tag, String.format(new String(formatChars).intern(), formatArgs));
            // Every non-OK status ends here, with null as the second callback argument. No
            // follow-up task is started, so qrLoginTask stays null.
            listener.onAuthFinish(result.errCode, null);
        }
    }

    /**
     * Parse result. The status is always set by parse. On success, uuid and secondValue hold the two top-level
     * strings and imgBuf holds the non-empty decoded image. imgBuf can also be set on a result whose status
     * is an error, when a later field fails to parse.
     */
    static class GetQrCodeResult {
        /**
         * onPostExecute compares this against the OK code to choose between onAuthGotQrcode and
         * onAuthFinish.
         */
        public OAuthErrCode errCode;
        /**
         * Set only on the success path, after imgBuf. On any earlier return it stays null.
         */
        public String uuid;
        /**
         * Filled together with uuid from the top-level object, and included in parse's success
         * log.
         */
        public String secondValue;
        public String qrcodeImgPath;
        public byte[] imgBuf;

        /**
         * Private, so parse is the only way to get an instance.
         */
        private GetQrCodeResult() {
        }

        /**
         * Every input maps to one of four statuses. An empty or null reply gives the network
         * error. Bytes that can't become text, text that isn't a JSON object, a non-zero status
         * integer, a missing key, a wrong value type or bad Base64 give the normal error. An empty
         * image string or zero decoded bytes give the JSON decode error. Everything else gives OK.
         */
        public static GetQrCodeResult parse(byte[] data) {
            GetQrCodeResult result = new GetQrCodeResult();
            // 347496082 + 1752443849 = 2099939931, which is below Integer.MAX_VALUE, so
            // the sum does not wrap before the 98 is subtracted.
            char[] tagChars = decodeParseTag(347496082 + 1752443849 - 98);
            // The resulting seed is 2099939931 - 98 = 2099939833. decodeParseTag then keeps only
            // the low 16 bits of its XOR with that seed.
            String tag = new String(tagChars).intern();
            // This is only assigned on the two paths that fall through to the end: the empty-input
            // branch and the JSON catch. Every other path sets result.errCode and returns directly.
            OAuthErrCode code;
            // Null and zero-length arrays both go to the else branch, so no later step needs its
            // own null check on data.
            if (data != null && data.length != 0) {
                // Declared outside the try so the JSON step can read it. The catch always returns,
                // so text is definitely assigned whenever that step runs.
                String text;
                try {
                    // The charset name is assembled from five characters. If the platform doesn't
                    // know that name, new String throws UnsupportedEncodingException, and the
                    // catch below turns it into the normal error.
                    char[] charsetChars = new char[5];
                    charsetChars[3] = (char) (0x1bbf ^ 0x1b92);
                    charsetChars[1] = (char) (charsetChars[3] ^ 0x59);
                    charsetChars[0] = (char) (charsetChars[3] ^ 0x58);
                    charsetChars[4] = (char) (charsetChars[3] ^ 0x15);
                    charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
                    String charsetName = new String(charsetChars).intern();
                    // Decodes the whole reply in one step. Per the String constructor's contract,
                    // malformed byte sequences are replaced rather than raising, so the catch
                    // fires for an unknown charset name rather than for bad bytes.
                    text = new String(data, charsetName);
                } catch (Exception ex) {
                    // getMessage() may be null, and it is passed to the format as given.
                    Object[] formatArgs = {ex.getMessage()};
                    // Format for the charset failure, starting from [16]. [5] copies [30] and [28]
                    // copies [9] through ^ 0.
                    char[] formatChars = new char[38];
                    formatChars[16] = (char) (0xffffca1b ^ 0xffffca7f);
                    formatChars[9] = (char) (formatChars[16] ^ 8);
                    formatChars[4] = (char) (formatChars[9] ^ 9);
                    formatChars[36] = (char) (formatChars[9] ^ 0x49);
                    formatChars[34] = (char) (formatChars[16] ^ 0x59);
                    formatChars[3] = (char) (formatChars[9] ^ 0x1f);
                    formatChars[26] = (char) (formatChars[3] ^ 0x12);
                    formatChars[11] = (char) (formatChars[4] ^ 0x45);
                    formatChars[24] = (char) (formatChars[3] ^ 0x53);
                    formatChars[30] = (char) (formatChars[9] ^ 0x4c);
                    formatChars[1] = (char) (formatChars[3] ^ 0x12);
                    formatChars[14] = (char) (formatChars[3] ^ 0x1a);
                    formatChars[35] = (char) (formatChars[36] ^ 5);
                    formatChars[0] = (char) (formatChars[4] ^ 0x15);
                    formatChars[5] = (char) (formatChars[30] ^ 0);
                    formatChars[22] = (char) (formatChars[24] ^ 0x4e);
                    formatChars[37] = (char) (formatChars[0] ^ 3);
                    formatChars[8] = (char) (formatChars[36] ^ 0x4c);
                    formatChars[2] = (char) (formatChars[35] ^ 0x52);
                    formatChars[6] = (char) (formatChars[26] ^ 7);
                    formatChars[21] = (char) (formatChars[24] ^ 0x49);
                    formatChars[15] = (char) (formatChars[11] ^ 0x4c);
                    formatChars[12] = (char) (formatChars[14] ^ 0xb);
                    formatChars[13] = (char) (formatChars[5] ^ 0x55);
                    formatChars[27] = (char) (formatChars[4] ^ 0xc);
                    formatChars[19] = (char) (formatChars[37] ^ 7);
                    formatChars[33] = (char) (formatChars[37] ^ 0x53);
                    formatChars[28] = (char) (formatChars[9] ^ 0);
                    formatChars[23] = (char) (formatChars[5] ^ 0x47);
                    formatChars[25] = (char) (formatChars[5] ^ 0x46);
                    formatChars[31] = (char) (formatChars[37] ^ 0x16);
                    formatChars[18] = (char) (formatChars[14] ^ 0x3a);
                    formatChars[32] = (char) (formatChars[13] ^ 0xd);
                    formatChars[7] = (char) (formatChars[31] ^ 4);
                    formatChars[29] = (char) (formatChars[7] ^ 0x4d);
                    formatChars[20] = (char) (formatChars[32] ^ 0xa);
                    formatChars[10] = (char) (formatChars[23] ^ 0x4b);
                    formatChars[17] = (char) (formatChars[4] ^ 0x45);
                    Log.e(tag, String.format(new String(formatChars).intern(), formatArgs));
                    // Returns directly with the normal error and skips the shared assignment at
                    // the end of the method, so code is never read on this path.
                    result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                    return result;
                }
                try {
                    // Throws JSONException if text is not a JSON object. That exception, and every
                    // get* failure below, is handled by the catch at the end of this try.
                    JSONObject object = new JSONObject(text);
                    // Seven-character key, built from retKeyChars[2]. [0] and [6] get the same
                    // value, because both are [2] ^ 0x17.
                    char[] retKeyChars = new char[7];
                    retKeyChars[2] = (char) (0xfffffbc7 ^ 0xfffffbb5);
                    retKeyChars[0] = (char) (retKeyChars[2] ^ 0x17);
                    retKeyChars[6] = (char) (retKeyChars[2] ^ 0x17);
                    retKeyChars[4] = (char) (retKeyChars[6] ^ 0xa);
                    retKeyChars[5] = (char) (retKeyChars[0] ^ 1);
                    retKeyChars[3] = (char) (retKeyChars[5] ^ 7);
                    retKeyChars[1] = (char) (retKeyChars[0] ^ 0x17);
                    // getInt throws if the key is missing or its value can't be read as a number,
                    // which ends in the catch as the normal error. A value of 0 continues;
                    // anything else returns early.
                    int ret = object.getInt(new String(retKeyChars).intern());
                    // A non-zero status, for example 1, is logged through retFormat as a boxed
                    // Integer. The method then returns the normal error without looking at the
                    // image. retFormatChars[0] copies [6] through ^ 0.
                    if (ret != 0) {
                        char[] retFormatChars = new char[17];
                        retFormatChars[14] = (char) (0x2f73 ^ 0x2f53);
                        retFormatChars[6] = (char) (retFormatChars[14] ^ 0x52);
                        retFormatChars[1] = (char) (retFormatChars[14] ^ 0x45);
                        retFormatChars[3] = (char) (retFormatChars[6] ^ 2);
                        retFormatChars[4] = (char) (retFormatChars[6] ^ 0x52);
                        retFormatChars[15] = (char) (retFormatChars[6] ^ 0x57);
                        retFormatChars[0] = (char) (retFormatChars[6] ^ 0);
                        retFormatChars[8] = (char) (retFormatChars[15] ^ 0x46);
                        retFormatChars[10] = (char) (retFormatChars[4] ^ 0x44);
                        retFormatChars[2] = (char) (retFormatChars[15] ^ 0x56);
                        retFormatChars[9] = (char) (retFormatChars[3] ^ 0x1f);
                        retFormatChars[11] = (char) (retFormatChars[15] ^ 0x40);
                        retFormatChars[7] = (char) (retFormatChars[3] ^ 2);
                        retFormatChars[13] = (char) (retFormatChars[14] ^ 0x1d);
                        retFormatChars[16] = (char) (retFormatChars[8] ^ 7);
                        retFormatChars[5] = (char) (retFormatChars[4] ^ 0x45);
                        retFormatChars[12] = (char) (retFormatChars[11] ^ 0x45);
                        String retFormat = new String(retFormatChars).intern();
                        Log.e(tag, String.format(retFormat, Integer.valueOf(ret)));
                        result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                        // Built from errMsgKeyChars[1]. [2] copies [1] through ^ 0.
                        char[] errMsgKeyChars = new char[6];
                        errMsgKeyChars[1] = (char) (0x26c1 ^ 0x26b3);
                        errMsgKeyChars[2] = (char) (errMsgKeyChars[1] ^ 0);
                        errMsgKeyChars[0] = (char) (errMsgKeyChars[1] ^ 0x17);
                        errMsgKeyChars[4] = (char) (errMsgKeyChars[1] ^ 1);
                        errMsgKeyChars[3] = (char) (errMsgKeyChars[4] ^ 0x1e);
                        errMsgKeyChars[5] = (char) (errMsgKeyChars[0] ^ 2);
                        object.optString(new String(errMsgKeyChars).intern());
                        return result;
                    }
                    // Key for the nested object that holds the image. getJSONObject throws if that
                    // key is absent or its value is not an object.
                    char[] dataKeyChars = new char[6];
                    dataKeyChars[5] = (char) (0xffff8ada ^ 0xffff8abf);
                    dataKeyChars[1] = (char) (dataKeyChars[5] ^ 0x17);
                    dataKeyChars[0] = (char) (dataKeyChars[1] ^ 3);
                    dataKeyChars[2] = (char) (dataKeyChars[5] ^ 6);
                    dataKeyChars[3] = (char) (dataKeyChars[0] ^ 0x1e);
                    dataKeyChars[4] = (char) (dataKeyChars[2] ^ 7);
                    JSONObject dataObject = object.getJSONObject(new String(dataKeyChars).intern());
                    // Twelve-character key for the encoded image, looked up in dataObject rather
                    // than in the top-level object.
                    char[] imageKeyChars = new char[12];
                    imageKeyChars[0] = (char) (0xfffff440 ^ 0xfffff431);
                    imageKeyChars[5] = (char) (imageKeyChars[0] ^ 0x14);
                    imageKeyChars[1] = (char) (imageKeyChars[0] ^ 3);
                    imageKeyChars[3] = (char) (imageKeyChars[5] ^ 0xa);
                    imageKeyChars[2] = (char) (imageKeyChars[0] ^ 0x12);
                    imageKeyChars[7] = (char) (imageKeyChars[2] ^ 2);
                    imageKeyChars[8] = (char) (imageKeyChars[3] ^ 0x1c);
                    imageKeyChars[10] = (char) (imageKeyChars[2] ^ 0x55);
                    imageKeyChars[6] = (char) (imageKeyChars[5] ^ 7);
                    imageKeyChars[11] = (char) (imageKeyChars[3] ^ 0x5b);
                    imageKeyChars[9] = (char) (imageKeyChars[1] ^ 0x17);
                    imageKeyChars[4] = (char) (imageKeyChars[8] ^ 0x17);
                    // A missing key makes getString throw, and control goes to the catch. A
                    // present but empty string value reaches the check below.
                    String encodedImage = dataObject.getString(new String(imageKeyChars).intern());
                    if (encodedImage == null || encodedImage.length() == 0) {
                        // Fixed message for an empty image string, starting from [17]. [1] copies
                        // [7] and [9] copies [30] through ^ 0.
                        char[] emptyChars = new char[32];
                        emptyChars[17] = (char) (0x26ac ^ 0x26c9);
                        emptyChars[0] = (char) (emptyChars[17] ^ 0x15);
                        emptyChars[7] = (char) (emptyChars[0] ^ 0x11);
                        emptyChars[24] = (char) (emptyChars[17] ^ 0x45);
                        emptyChars[23] = (char) (emptyChars[24] ^ 0x14);
                        emptyChars[3] = (char) (emptyChars[23] ^ 0x47);
                        emptyChars[16] = (char) (emptyChars[0] ^ 0x14);
                        emptyChars[21] = (char) (emptyChars[23] ^ 0x51);
                        emptyChars[8] = (char) (emptyChars[24] ^ 0x49);
                        emptyChars[10] = (char) (emptyChars[3] ^ 0x5f);
                        emptyChars[22] = (char) (emptyChars[21] ^ 0x53);
                        emptyChars[29] = (char) (emptyChars[7] ^ 0x14);
                        emptyChars[18] = (char) (emptyChars[8] ^ 0x2b);
                        emptyChars[15] = (char) (emptyChars[23] ^ 0x5b);
                        emptyChars[25] = (char) (emptyChars[15] ^ 6);
                        emptyChars[26] = (char) (emptyChars[7] ^ 0x12);
                        emptyChars[6] = (char) (emptyChars[25] ^ 0xf);
                        emptyChars[2] = (char) (emptyChars[21] ^ 0x17);
                        emptyChars[20] = (char) (emptyChars[10] ^ 0x5f);
                        emptyChars[14] = (char) (emptyChars[7] ^ 2);
                        emptyChars[4] = (char) (emptyChars[20] ^ 0x16);
                        emptyChars[5] = (char) (emptyChars[2] ^ 0x52);
                        emptyChars[30] = (char) (emptyChars[3] ^ 0x1f);
                        emptyChars[12] = (char) (emptyChars[16] ^ 0x15);
                        emptyChars[13] = (char) (emptyChars[21] ^ 0x17);
                        emptyChars[9] = (char) (emptyChars[30] ^ 0);
                        emptyChars[31] = (char) (emptyChars[23] ^ 0x58);
                        emptyChars[11] = (char) (emptyChars[16] ^ 0x44);
                        emptyChars[27] = (char) (emptyChars[15] ^ 0x4f);
                        emptyChars[19] = (char) (emptyChars[27] ^ 0x41);
                        emptyChars[1] = (char) (emptyChars[7] ^ 0);
                        emptyChars[28] = (char) (emptyChars[15] ^ 1);
                        Log.e(tag, new String(emptyChars).intern());
                        // An empty image string returns the JSON decode error at once, before any
                        // Base64 work.
                        result.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                        return result;
                    }
                    // Malformed input makes decode throw, which
                    // reaches the outer catch as the normal error, not as the decode error below.
                    byte[] image = Base64.decode(encodedImage, Base64.DEFAULT);
                    // Zero decoded bytes are treated the same way as an empty string, and return
                    // the JSON decode error.
                    if (image == null || image.length == 0) {
                        // Starting from [21]: [7] = [21] ^ 0x41 and [5] = [7] ^ 0x41, so [5]
                        // equals [21].
                        char[] decodeFailChars = new char[29];
                        decodeFailChars[21] = (char) (0xfffffb63 ^ 0xfffffb43);
                        decodeFailChars[25] = (char) (decodeFailChars[21] ^ 0x4e);
                        decodeFailChars[26] = (char) (decodeFailChars[21] ^ 0x55);
                        decodeFailChars[28] = (char) (decodeFailChars[25] ^ 2);
                        decodeFailChars[7] = (char) (decodeFailChars[21] ^ 0x41);
                        decodeFailChars[5] = (char) (decodeFailChars[7] ^ 0x41);
                        decodeFailChars[14] = (char) (decodeFailChars[5] ^ 0x43);
                        decodeFailChars[10] = (char) (decodeFailChars[28] ^ 0x40);
                        decodeFailChars[8] = (char) (decodeFailChars[21] ^ 0x49);
                        decodeFailChars[19] = (char) (decodeFailChars[5] ^ 0x55);
                        decodeFailChars[12] = (char) (decodeFailChars[21] ^ 0x51);
                        decodeFailChars[16] = (char) (decodeFailChars[7] ^ 5);
                        decodeFailChars[15] = (char) (decodeFailChars[5] ^ 0x4f);
                        decodeFailChars[4] = (char) (decodeFailChars[12] ^ 0x14);
                        decodeFailChars[22] = (char) (decodeFailChars[15] ^ 6);
                        decodeFailChars[3] = (char) (decodeFailChars[21] ^ 0x53);
                        decodeFailChars[11] = (char) (decodeFailChars[3] ^ 0x53);
                        decodeFailChars[2] = (char) (decodeFailChars[14] ^ 0x11);
                        decodeFailChars[18] = (char) (decodeFailChars[22] ^ 0x2b);
                        decodeFailChars[24] = (char) (decodeFailChars[12] ^ 0x51);
                        decodeFailChars[17] = (char) (decodeFailChars[15] ^ 0xa);
                        decodeFailChars[9] = (char) (decodeFailChars[16] ^ 8);
                        decodeFailChars[0] = (char) (decodeFailChars[4] ^ 0x15);
                        decodeFailChars[1] = (char) (decodeFailChars[26] ^ 0x14);
                        decodeFailChars[13] = (char) (decodeFailChars[4] ^ 0x17);
                        decodeFailChars[23] = (char) (decodeFailChars[17] ^ 0x16);
                        decodeFailChars[6] = (char) (decodeFailChars[15] ^ 9);
                        decodeFailChars[20] = (char) (decodeFailChars[18] ^ 0x24);
                        decodeFailChars[27] = (char) (decodeFailChars[24] ^ 0x4c);
                        Log.e(tag, new String(decodeFailChars).intern());
                        result.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                        return result;
                    }
                    // The status is set to OK before the two remaining getString calls. If either
                    // throws, the catch sets code and the assignment at the end of the method
                    // overwrites OK with the normal error. imgBuf keeps the image in that case.
                    result.errCode = OAuthErrCode.WechatAuth_Err_OK;
                    result.imgBuf = image;
                    // Four characters. [1] = [2] ^ 0x1c = [0] ^ 0x1c ^ 0x1c, so [1] equals [0].
                    char[] uuidKeyChars = new char[4];
                    uuidKeyChars[0] = (char) (0xffff9aca ^ 0xffff9abf);
                    uuidKeyChars[2] = (char) (uuidKeyChars[0] ^ 0x1c);
                    uuidKeyChars[1] = (char) (uuidKeyChars[2] ^ 0x1c);
                    uuidKeyChars[3] = (char) (uuidKeyChars[0] ^ 0x11);
                    // Read from the top-level object. If the key is missing, getString throws,
                    // uuid stays null and the catch replaces OK with the normal error.
                    result.uuid = object.getString(new String(uuidKeyChars).intern());
                    // [3] = [5] ^ 3 and [0] = [3] ^ 0xf, so [0] is [5] ^ 0x0c, the same value as
                    // [4].
                    char[] secondKeyChars = new char[7];
                    secondKeyChars[5] = (char) (0xffffa8cc ^ 0xffffa8a1);
                    secondKeyChars[3] = (char) (secondKeyChars[5] ^ 3);
                    secondKeyChars[2] = (char) (secondKeyChars[5] ^ 0x1d);
                    secondKeyChars[0] = (char) (secondKeyChars[3] ^ 0xf);
                    secondKeyChars[4] = (char) (secondKeyChars[5] ^ 0xc);
                    secondKeyChars[1] = (char) (secondKeyChars[4] ^ 0x11);
                    secondKeyChars[6] = (char) (secondKeyChars[0] ^ 4);
                    // The chained assignment stores the value in result.secondValue and keeps a local copy
                    // for the log line.
                    String secondValue = result.secondValue = object.getString(new String(secondKeyChars).intern());
                    // Seventy-character format starting from [67]. [19] and [46] copy it through ^
                    // 0.
                    char[] successChars = new char[70];
                    successChars[67] = (char) (0x310b ^ 0x312b);
                    successChars[8] = (char) (successChars[67] ^ 0x43);
                    successChars[33] = (char) (successChars[67] ^ 0x1d);
                    successChars[39] = (char) (successChars[8] ^ 2);
                    successChars[12] = (char) (successChars[67] ^ 0x53);
                    successChars[36] = (char) (successChars[39] ^ 0x12);
                    successChars[48] = (char) (successChars[33] ^ 0x1d);
                    successChars[14] = (char) (successChars[67] ^ 0x56);
                    successChars[21] = (char) (successChars[39] ^ 4);
                    successChars[56] = (char) (successChars[36] ^ 0x31);
                    successChars[27] = (char) (successChars[14] ^ 0x56);
                    successChars[51] = (char) (successChars[39] ^ 0x4d);
                    successChars[18] = (char) (successChars[67] ^ 0x4e);
                    successChars[55] = (char) (successChars[56] ^ 0x25);
                    successChars[24] = (char) (successChars[8] ^ 0x11);
                    successChars[64] = (char) (successChars[14] ^ 0x1e);
                    successChars[63] = (char) (successChars[55] ^ 0x13);
                    successChars[69] = (char) (successChars[36] ^ 0x17);
                    successChars[68] = (char) (successChars[33] ^ 0x18);
                    successChars[52] = (char) (successChars[68] ^ 5);
                    successChars[3] = (char) (successChars[24] ^ 1);
                    successChars[57] = (char) (successChars[33] ^ 0x48);
                    successChars[28] = (char) (successChars[51] ^ 0x59);
                    successChars[19] = (char) (successChars[67] ^ 0);
                    successChars[66] = (char) (successChars[28] ^ 0x48);
                    successChars[1] = (char) (successChars[57] ^ 0x14);
                    successChars[2] = (char) (successChars[8] ^ 0x11);
                    successChars[32] = (char) (successChars[12] ^ 0x53);
                    successChars[26] = (char) (successChars[2] ^ 0x5e);
                    successChars[34] = (char) (successChars[18] ^ 0x4e);
                    successChars[30] = (char) (successChars[56] ^ 0x2b);
                    successChars[42] = (char) (successChars[8] ^ 0xd);
                    successChars[16] = (char) (successChars[28] ^ 0x55);
                    successChars[50] = (char) (successChars[52] ^ 0x53);
                    successChars[47] = (char) (successChars[56] ^ 0x7f);
                    successChars[46] = (char) (successChars[67] ^ 0);
                    successChars[53] = (char) (successChars[12] ^ 0x1a);
                    successChars[29] = (char) (successChars[28] ^ 0);
                    successChars[65] = (char) (successChars[1] ^ 0x41);
                    successChars[49] = (char) (successChars[55] ^ 0x42);
                    successChars[31] = (char) (successChars[42] ^ 0xa);
                    successChars[61] = (char) (successChars[36] ^ 0x1d);
                    successChars[11] = (char) (successChars[52] ^ 0);
                    successChars[15] = (char) (successChars[61] ^ 0xb);
                    successChars[22] = (char) (successChars[55] ^ 0xa);
                    successChars[58] = (char) (successChars[22] ^ 0xb);
                    successChars[35] = (char) (successChars[19] ^ 5);
                    successChars[20] = (char) (successChars[8] ^ 0xe);
                    successChars[62] = (char) (successChars[19] ^ 0x47);
                    successChars[23] = (char) (successChars[21] ^ 0xa);
                    successChars[59] = (char) (successChars[39] ^ 0x2d);
                    successChars[7] = (char) (successChars[22] ^ 0x18);
                    successChars[54] = (char) (successChars[61] ^ 3);
                    successChars[37] = (char) (successChars[64] ^ 0x44);
                    successChars[0] = (char) (successChars[35] ^ 0x55);
                    successChars[43] = (char) (successChars[11] ^ 0x41);
                    successChars[5] = (char) (successChars[0] ^ 0x50);
                    successChars[9] = (char) (successChars[3] ^ 0x10);
                    successChars[10] = (char) (successChars[32] ^ 0xc);
                    successChars[4] = (char) (successChars[65] ^ 0x45);
                    successChars[41] = (char) (successChars[4] ^ 0x15);
                    successChars[17] = (char) (successChars[2] ^ 0x1b);
                    successChars[38] = (char) (successChars[30] ^ 0x49);
                    successChars[45] = (char) (successChars[51] ^ 0x49);
                    successChars[60] = (char) (successChars[55] ^ 2);
                    successChars[13] = (char) (successChars[51] ^ 0x4d);
                    successChars[25] = (char) (successChars[10] ^ 0x55);
                    successChars[6] = (char) (successChars[49] ^ 0x56);
                    successChars[44] = (char) (successChars[7] ^ 0x18);
                    successChars[40] = (char) (successChars[63] ^ 4);
                    String successFormat = new String(successChars).intern();
                    // Receives three arguments: uuid, the local copy of the second value, and the
                    // image length boxed as an Integer, for example 2048 for a 2048-byte image.
                    Log.d(tag, String.format(successFormat, result.uuid, secondValue, Integer.valueOf(result.imgBuf.length)));
                    // This is the only return that leaves the status at OK, so whenever
                    // onPostExecute sees OK, imgBuf and uuid have both been set.
                    return result;
                } catch (Exception ex) {
                    // Covers JSON syntax errors, missing keys, wrong value types and the
                    // IllegalArgumentException from Base64.decode alike. The message of whichever
                    // exception was thrown is logged.
                    Object[] formatArgs = {ex.getMessage()};
                    // Format for the JSON catch, starting from [11]. [5] and [16] both equal [11]
                    // ^ 0x46.
                    char[] formatChars = new char[24];
                    formatChars[11] = (char) (0xffff8086 ^ 0xffff80e0);
                    formatChars[5] = (char) (formatChars[11] ^ 0x46);
                    formatChars[23] = (char) (formatChars[11] ^ 0x15);
                    formatChars[22] = (char) (formatChars[23] ^ 0x56);
                    formatChars[2] = (char) (formatChars[23] ^ 1);
                    formatChars[4] = (char) (formatChars[5] ^ 0x45);
                    formatChars[20] = (char) (formatChars[23] ^ 0x4e);
                    formatChars[15] = (char) (formatChars[23] ^ 0x5f);
                    formatChars[8] = (char) (formatChars[2] ^ 0x1d);
                    formatChars[16] = (char) (formatChars[11] ^ 0x46);
                    formatChars[12] = (char) (formatChars[20] ^ 0x5c);
                    formatChars[10] = (char) (formatChars[22] ^ 5);
                    formatChars[7] = (char) (formatChars[11] ^ 0x15);
                    formatChars[19] = (char) (formatChars[15] ^ 0xc);
                    formatChars[18] = (char) (formatChars[10] ^ 0x58);
                    formatChars[3] = (char) (formatChars[5] ^ 0x53);
                    formatChars[17] = (char) (formatChars[7] ^ 0x16);
                    formatChars[13] = (char) (formatChars[12] ^ 8);
                    formatChars[1] = (char) (formatChars[7] ^ 0x12);
                    formatChars[9] = (char) (formatChars[2] ^ 0x1c);
                    formatChars[6] = (char) (formatChars[4] ^ 0xf);
                    formatChars[0] = (char) (formatChars[13] ^ 0x19);
                    formatChars[21] = (char) (formatChars[6] ^ 0x4a);
                    formatChars[14] = (char) (formatChars[3] ^ 0x1f);
                    Log.e(tag, String.format(new String(formatChars).intern(), formatArgs));
                    // Does not return here. Control falls out of the if and reaches the shared
                    // assignment below, which overwrites any OK set earlier.
                    code = OAuthErrCode.WechatAuth_Err_NormalErr;
                }
            } else {
                // Reached for a null or zero-length reply. Logs a fixed message with no format
                // arguments.
                char[] emptyChars = new char[23];
                // Starting from [13]: [9] copies [22] and [20] copies [13] through ^ 0.
                emptyChars[13] = (char) (0xffffa991 ^ 0xffffa9e4);
                emptyChars[0] = (char) (emptyChars[13] ^ 5);
                emptyChars[22] = (char) (emptyChars[0] ^ 0x1c);
                emptyChars[8] = (char) (emptyChars[0] ^ 0x19);
                emptyChars[16] = (char) (emptyChars[22] ^ 5);
                emptyChars[1] = (char) (emptyChars[8] ^ 8);
                emptyChars[9] = (char) (emptyChars[22] ^ 0);
                emptyChars[20] = (char) (emptyChars[13] ^ 0);
                emptyChars[2] = (char) (emptyChars[8] ^ 0x1b);
                emptyChars[12] = (char) (emptyChars[1] ^ 3);
                emptyChars[18] = (char) (emptyChars[0] ^ 0x50);
                emptyChars[15] = (char) (emptyChars[22] ^ 0x4c);
                emptyChars[4] = (char) (emptyChars[0] ^ 0x15);
                emptyChars[21] = (char) (emptyChars[20] ^ 0x19);
                emptyChars[19] = (char) (emptyChars[4] ^ 0xb);
                emptyChars[6] = (char) (emptyChars[22] ^ 0xa);
                emptyChars[14] = (char) (emptyChars[8] ^ 0xf);
                emptyChars[10] = (char) (emptyChars[9] ^ 0x40);
                emptyChars[3] = (char) (emptyChars[9] ^ 0x1f);
                emptyChars[5] = (char) (emptyChars[13] ^ 0x55);
                emptyChars[7] = (char) (emptyChars[3] ^ 0x12);
                emptyChars[17] = (char) (emptyChars[19] ^ 0x1d);
                emptyChars[11] = (char) (emptyChars[12] ^ 0x42);
                Log.e(tag, new String(emptyChars).intern());
                // This branch is the only one that produces the network error.
                code = OAuthErrCode.WechatAuth_Err_NetworkErr;
            }
            // Shared exit for the two fall-through paths, the empty-input branch and the JSON
            // catch.
            result.errCode = code;
            return result;
        }

        // Decodes an XOR-encoded character table from the given seed.
        private static char[] decodeParseTag(int seed) {
            // Static, so the static parse can call it. chars[27] comes from the seed, and each
            // later line XORs a constant into an entry set on an earlier line, so the order must
            // not change.
            char[] chars = new char[28];
            // The cast drops the 0xffff prefix. Only 0x898d XOR the low 16 bits of seed survives
            // into chars[27].
            chars[27] = (char) (0xffff898d ^ seed);
            chars[10] = (char) (chars[27] ^ 0x30);
            chars[13] = (char) (chars[27] ^ 0x33);
            // Worked chain: chars[6] = chars[10] ^ 0x37 = chars[27] ^ 0x30 ^ 0x37 = chars[27] ^
            // 0x07.
            chars[6] = (char) (chars[10] ^ 0x37);
            chars[2] = (char) (chars[6] ^ 0x10);
            chars[20] = (char) (chars[6] ^ 0x17);
            chars[22] = (char) (chars[20] ^ 0x36);
            chars[18] = (char) (chars[27] ^ 0x37);
            chars[15] = (char) (chars[10] ^ 0x30);
            chars[16] = (char) (chars[2] ^ 0x32);
            chars[8] = (char) (chars[13] ^ 0x69);
            chars[0] = (char) (chars[27] ^ 0x39);
            chars[11] = (char) (chars[20] ^ 0x2f);
            chars[3] = (char) (chars[6] ^ 1);
            chars[5] = (char) (chars[11] ^ 6);
            chars[23] = (char) (chars[11] ^ 0x2e);
            chars[21] = (char) (chars[8] ^ 0x4b);
            chars[7] = (char) (chars[23] ^ 2);
            chars[4] = (char) (chars[5] ^ 0x22);
            chars[19] = (char) (chars[27] ^ 0x1b);
            chars[25] = (char) (chars[5] ^ 0x38);
            chars[17] = (char) (chars[3] ^ 0x20);
            chars[9] = (char) (chars[0] ^ 0x1e);
            chars[24] = (char) (chars[22] ^ 0x21);
            chars[12] = (char) (chars[23] ^ 0x4b);
            chars[1] = (char) (chars[8] ^ 0x47);
            chars[14] = (char) (chars[22] ^ 0x37);
            chars[26] = (char) (chars[16] ^ 0x3d);
            // Called once per parse, so each call to parse builds a new array and interns the
            // resulting tag.
            return chars;
        }
    }
}
