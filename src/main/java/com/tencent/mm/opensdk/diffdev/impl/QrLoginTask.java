/*
 * Polls a remote endpoint over HTTP for the state of a QR-code login on an Android AsyncTask
 * worker thread, and reports the outcome to an OAuthListener. The constructor formats a fixed URL
 * template with the uuid once. doInBackground then repeats HTTP GETs against that URL, appending
 * the last OK status once one has been seen, parses each JSON reply into a LoginResult and maps
 * its status to an OAuthErrCode. Scan notices reach the listener from the worker thread mid-loop,
 * while the final LoginResult reaches onAuthFinish through onPostExecute. The log tags, log
 * formats, thread name, charset name, URL prefix and JSON keys come from private static helpers
 * that rebuild fixed char arrays from an int argument.
 */
package com.tencent.mm.opensdk.diffdev.impl;

import android.os.AsyncTask;

import com.tencent.mm.opensdk.channel.helper.ChannelHelper;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * AsyncTask allows a single execute per instance, so polling again needs a new QrLoginTask.
 * Because it extends the raw AsyncTask type, doInBackground never reads its params array and hands
 * its LoginResult to onPostExecute as a plain Object.
 */
public class QrLoginTask extends AsyncTask {
    /**
     * QR session id; if it is null or empty, doInBackground returns NormalErr at once, without any
     * request and without calling onQrcodeScanned.
     */
    private String uuid;
    /**
     * Gets onQrcodeScanned from the worker thread during polling and onAuthFinish from
     * onPostExecute at the end, so its methods are called from two different threads.
     */
    private OAuthListener listener;
    /**
     * Status of the most recent poll whose errCode was OK. It starts at 0, which selects the empty
     * suffix, and it is written only after an OK result, so error replies never change the next
     * request.
     */
    private int lastStatus;
    /**
     * Polling URL, fixed in the constructor. Each round appends its suffix to a new StringBuilder
     * copy, so this string stays the same for the whole task.
     */
    private String url;

    public QrLoginTask(String uuid, OAuthListener listener) {
        this.uuid = uuid;
        this.listener = listener;
        // The uuid is the only format argument. String.format ignores surplus arguments, and a
        // template with a second placeholder would throw MissingFormatArgumentException, because
        // nothing else is supplied.
        Object[] formatArgs = {uuid};
        // Decodes the polling URL template, formatted with the uuid
        char[] cArr = new char[66];
        // Each of the 66 slots is derived from this seed slot through chained XORs. Every
        // right-hand side reads a slot assigned on an earlier line, so reordering these lines
        // would read a still-zero char and change the result.
        cArr[62] = (char) (10939 ^ 10975);
        cArr[3] = (char) (cArr[62] ^ 20);
        cArr[37] = (char) (cArr[62] ^ 7);
        cArr[46] = (char) (cArr[62] ^ 10);
        cArr[6] = (char) (cArr[3] ^ 95);
        cArr[32] = (char) (cArr[37] ^ 0);
        cArr[35] = (char) (cArr[62] ^ 10);
        cArr[43] = (char) (cArr[6] ^ 93);
        cArr[55] = (char) (cArr[62] ^ 23);
        cArr[58] = (char) (cArr[43] ^ 84);
        cArr[34] = (char) (cArr[37] ^ 13);
        cArr[33] = (char) (cArr[62] ^ 11);
        cArr[48] = (char) (cArr[35] ^ 11);
        cArr[60] = (char) (cArr[48] ^ 16);
        cArr[42] = (char) (cArr[35] ^ 31);
        cArr[17] = (char) (cArr[42] ^ 95);
        cArr[45] = (char) (cArr[35] ^ 1);
        cArr[14] = (char) (cArr[34] ^ 30);
        cArr[44] = (char) (cArr[62] ^ 7);
        cArr[31] = (char) (cArr[46] ^ 65);
        cArr[10] = (char) (cArr[3] ^ 30);
        cArr[63] = (char) (cArr[31] ^ 18);
        cArr[15] = (char) (cArr[60] ^ 16);
        cArr[30] = (char) (cArr[10] ^ 3);
        cArr[26] = (char) (cArr[62] ^ 21);
        cArr[29] = (char) (cArr[48] ^ 10);
        cArr[13] = (char) (cArr[6] ^ 64);
        cArr[23] = (char) (cArr[10] ^ 0);
        cArr[11] = (char) (cArr[42] ^ 22);
        cArr[57] = (char) (cArr[46] ^ 0);
        cArr[59] = (char) (cArr[30] ^ 24);
        cArr[39] = (char) (cArr[43] ^ 93);
        cArr[21] = (char) (cArr[39] ^ 87);
        cArr[56] = (char) (cArr[14] ^ 31);
        cArr[19] = (char) (cArr[48] ^ 0);
        cArr[5] = (char) (cArr[23] ^ 84);
        cArr[2] = (char) (cArr[46] ^ 26);
        cArr[22] = (char) (cArr[39] ^ 70);
        cArr[51] = (char) (cArr[46] ^ 81);
        cArr[61] = (char) (cArr[56] ^ 6);
        cArr[36] = (char) (cArr[26] ^ 20);
        cArr[64] = (char) (cArr[29] ^ 74);
        cArr[40] = (char) (cArr[43] ^ 30);
        cArr[28] = (char) (cArr[35] ^ 13);
        cArr[9] = (char) (cArr[10] ^ 1);
        cArr[54] = (char) (cArr[42] ^ 27);
        cArr[27] = (char) (cArr[14] ^ 94);
        cArr[52] = (char) (cArr[15] ^ 3);
        cArr[4] = (char) (cArr[33] ^ 28);
        cArr[38] = (char) (cArr[58] ^ 82);
        cArr[0] = (char) (cArr[40] ^ 4);
        cArr[47] = (char) (cArr[32] ^ 13);
        cArr[49] = (char) (cArr[37] ^ 0);
        cArr[1] = (char) (cArr[31] ^ 91);
        cArr[8] = (char) (cArr[9] ^ 3);
        cArr[16] = (char) (cArr[4] ^ 29);
        cArr[41] = (char) (cArr[33] ^ 64);
        cArr[65] = (char) (cArr[44] ^ 16);
        cArr[7] = (char) (cArr[23] ^ 65);
        cArr[18] = (char) (cArr[16] ^ 25);
        cArr[25] = (char) (cArr[4] ^ 2);
        cArr[24] = (char) (cArr[2] ^ 90);
        cArr[53] = (char) (cArr[16] ^ 83);
        cArr[12] = (char) (cArr[48] ^ 75);
        cArr[20] = (char) (cArr[54] ^ 3);
        cArr[50] = (char) (cArr[57] ^ 26);
        // Built in the constructor, before doInBackground checks the uuid, so a task with a null
        // or empty uuid is still constructed and reports the error later through onAuthFinish.
        this.url = String.format(new String(cArr).intern(), formatArgs);
    }

    /**
     * Returns the 24-char array that doInBackground uses as its main log tag. Slot 19 is seeded
     * from the argument and every other slot is an XOR of a slot set before it, so the content
     * depends only on the argument, and each call returns a new array.
     */
    private static char[] decodeText1(int i) {
        char[] cArr = new char[24];
        cArr[19] = (char) (i ^ -18346);
        cArr[4] = (char) (cArr[19] ^ 8);
        cArr[2] = (char) (cArr[4] ^ 12);
        cArr[0] = (char) (cArr[2] ^ 46);
        cArr[14] = (char) (cArr[4] ^ 0);
        cArr[22] = (char) (cArr[4] ^ 28);
        cArr[9] = (char) (cArr[14] ^ 60);
        cArr[13] = (char) (cArr[9] ^ 29);
        cArr[15] = (char) (cArr[2] ^ 12);
        cArr[17] = (char) (cArr[22] ^ 26);
        cArr[21] = (char) (cArr[15] ^ 14);
        cArr[5] = (char) (cArr[21] ^ 44);
        cArr[16] = (char) (cArr[2] ^ 19);
        cArr[20] = (char) (cArr[0] ^ 25);
        cArr[6] = (char) (cArr[20] ^ 39);
        cArr[7] = (char) (cArr[20] ^ 51);
        cArr[18] = (char) (cArr[15] ^ 1);
        cArr[1] = (char) (cArr[14] ^ 6);
        cArr[3] = (char) (cArr[4] ^ 29);
        cArr[12] = (char) (cArr[13] ^ 96);
        cArr[8] = (char) (cArr[14] ^ 65);
        cArr[11] = (char) (cArr[0] ^ 6);
        cArr[10] = (char) (cArr[8] ^ 106);
        cArr[23] = (char) (cArr[14] ^ 4);
        return cArr;
    }

    /**
     * Returns the 24-char debug message logged at the start of each response check, before the
     * body is examined. Like the other helpers, it is a pure function of its argument with a fixed
     * length.
     */
    private static char[] decodeText10(int i) {
        char[] cArr = new char[24];
        cArr[3] = (char) (i ^ 23970);
        cArr[2] = (char) (cArr[3] ^ 19);
        cArr[22] = (char) (cArr[3] ^ 30);
        cArr[15] = (char) (cArr[3] ^ 27);
        cArr[5] = (char) (cArr[3] ^ 2);
        cArr[21] = (char) (cArr[3] ^ 7);
        cArr[17] = (char) (cArr[2] ^ 6);
        cArr[0] = (char) (cArr[2] ^ 18);
        cArr[13] = (char) (cArr[17] ^ 8);
        cArr[9] = (char) (cArr[3] ^ 23);
        cArr[18] = (char) (cArr[9] ^ 55);
        cArr[1] = (char) (cArr[9] ^ 17);
        cArr[12] = (char) (cArr[3] ^ 29);
        cArr[10] = (char) (cArr[5] ^ 80);
        cArr[8] = (char) (cArr[0] ^ 0);
        cArr[6] = (char) (cArr[0] ^ 18);
        cArr[14] = (char) (cArr[21] ^ 5);
        cArr[16] = (char) (cArr[10] ^ 78);
        cArr[20] = (char) (cArr[8] ^ 0);
        cArr[19] = (char) (cArr[10] ^ 69);
        cArr[7] = (char) (cArr[12] ^ 29);
        cArr[11] = (char) (cArr[18] ^ 28);
        cArr[4] = (char) (cArr[8] ^ 83);
        cArr[23] = (char) (cArr[21] ^ 1);
        return cArr;
    }

    /**
     * Returns the 5-char charset name passed to the String(byte[], String) constructor. A name the
     * runtime does not support raises UnsupportedEncodingException, which the caller catches and
     * turns into NormalErr for that round.
     */
    private static char[] decodeText11(int i) {
        char[] cArr = new char[5];
        cArr[2] = (char) (i ^ 24470);
        cArr[4] = (char) (cArr[2] ^ 94);
        cArr[0] = (char) (cArr[2] ^ 19);
        cArr[1] = (char) (cArr[0] ^ 1);
        cArr[3] = (char) (cArr[0] ^ 88);
        return cArr;
    }

    /**
     * Returns the 24-char format string for the error log written when JSON parsing or a field
     * lookup throws. The exception message is its single argument.
     */
    private static char[] decodeText12(int i) {
        char[] cArr = new char[24];
        cArr[14] = (char) (i ^ -24887);
        cArr[17] = (char) (cArr[14] ^ 9);
        cArr[18] = (char) (cArr[14] ^ 20);
        cArr[13] = (char) (cArr[17] ^ 12);
        cArr[15] = (char) (cArr[18] ^ 84);
        cArr[6] = (char) (cArr[14] ^ 6);
        cArr[11] = (char) (cArr[13] ^ 15);
        cArr[8] = (char) (cArr[6] ^ 5);
        cArr[7] = (char) (cArr[8] ^ 28);
        cArr[0] = (char) (cArr[7] ^ 3);
        cArr[12] = (char) (cArr[11] ^ 7);
        cArr[1] = (char) (cArr[8] ^ 14);
        cArr[23] = (char) (cArr[8] ^ 28);
        cArr[3] = (char) (cArr[13] ^ 26);
        cArr[5] = (char) (cArr[12] ^ 65);
        cArr[19] = (char) (cArr[8] ^ 79);
        cArr[9] = (char) (cArr[15] ^ 66);
        cArr[2] = (char) (cArr[17] ^ 23);
        cArr[16] = (char) (cArr[12] ^ 65);
        cArr[22] = (char) (cArr[16] ^ 5);
        cArr[10] = (char) (cArr[0] ^ 80);
        cArr[21] = (char) (cArr[18] ^ 88);
        cArr[20] = (char) (cArr[14] ^ 81);
        cArr[4] = (char) (cArr[2] ^ 23);
        return cArr;
    }

    /**
     * Returns the 47-char format string logged when a round ends with a non-OK errCode. The
     * errCode name and the int status fill it, in that order.
     */
    private static char[] decodeText13(int i) {
        char[] cArr = new char[47];
        cArr[46] = (char) (i ^ 10268);
        cArr[44] = (char) (cArr[46] ^ 68);
        cArr[43] = (char) (cArr[46] ^ 89);
        cArr[16] = (char) (cArr[44] ^ 82);
        cArr[11] = (char) (cArr[16] ^ 30);
        cArr[25] = (char) (cArr[16] ^ 1);
        cArr[10] = (char) (cArr[43] ^ 84);
        cArr[33] = (char) (cArr[16] ^ 6);
        cArr[4] = (char) (cArr[43] ^ 84);
        cArr[0] = (char) (cArr[25] ^ 29);
        cArr[18] = (char) (cArr[43] ^ 82);
        cArr[42] = (char) (cArr[25] ^ 83);
        cArr[40] = (char) (cArr[44] ^ 68);
        cArr[2] = (char) (cArr[11] ^ 3);
        cArr[39] = (char) (cArr[44] ^ 79);
        cArr[30] = (char) (cArr[0] ^ 7);
        cArr[21] = (char) (cArr[43] ^ 29);
        cArr[24] = (char) (cArr[42] ^ 5);
        cArr[6] = (char) (cArr[25] ^ 20);
        cArr[28] = (char) (cArr[30] ^ 28);
        cArr[38] = (char) (cArr[33] ^ 55);
        cArr[45] = (char) (cArr[30] ^ 76);
        cArr[19] = (char) (cArr[38] ^ 39);
        cArr[27] = (char) (cArr[19] ^ 68);
        cArr[8] = (char) (cArr[46] ^ 2);
        cArr[5] = (char) (cArr[0] ^ 0);
        cArr[13] = (char) (cArr[18] ^ 79);
        cArr[29] = (char) (cArr[10] ^ 28);
        cArr[1] = (char) (cArr[46] ^ 11);
        cArr[34] = (char) (cArr[16] ^ 19);
        cArr[3] = (char) (cArr[30] ^ 25);
        cArr[7] = (char) (cArr[25] ^ 83);
        cArr[35] = (char) (cArr[46] ^ 16);
        cArr[20] = (char) (cArr[16] ^ 23);
        cArr[23] = (char) (cArr[19] ^ 68);
        cArr[15] = (char) (cArr[43] ^ 79);
        cArr[17] = (char) (cArr[30] ^ 42);
        cArr[32] = (char) (cArr[11] ^ 63);
        cArr[31] = (char) (cArr[45] ^ 65);
        cArr[12] = (char) (cArr[29] ^ 89);
        cArr[9] = (char) (cArr[25] ^ 18);
        cArr[26] = (char) (cArr[43] ^ 17);
        cArr[22] = (char) (cArr[12] ^ 17);
        cArr[14] = (char) (cArr[30] ^ 12);
        cArr[37] = (char) (cArr[20] ^ 22);
        cArr[41] = (char) (cArr[20] ^ 0);
        cArr[36] = (char) (cArr[16] ^ 7);
        return cArr;
    }

    /**
     * Ignores its argument and returns a zero-length array. As a result, a round that runs while
     * lastStatus is still 0 requests the URL with nothing appended.
     */
    private static char[] decodeEmptyText(int i) {
        return new char[0];
    }

    /**
     * Returns the 27-char format string for the debug line that reports the parsed status. The
     * caller passes the status boxed as an Integer.
     */
    private static char[] decodeText14(int i) {
        char[] cArr = new char[27];
        cArr[4] = (char) (i ^ 22551);
        cArr[18] = (char) (cArr[4] ^ 42);
        cArr[24] = (char) (cArr[4] ^ 73);
        cArr[1] = (char) (cArr[18] ^ 44);
        cArr[21] = (char) (cArr[18] ^ 38);
        cArr[15] = (char) (cArr[21] ^ 17);
        cArr[25] = (char) (cArr[24] ^ 5);
        cArr[7] = (char) (cArr[1] ^ 79);
        cArr[23] = (char) (cArr[15] ^ 73);
        cArr[13] = (char) (cArr[15] ^ 0);
        cArr[14] = (char) (cArr[18] ^ 34);
        cArr[26] = (char) (cArr[24] ^ 68);
        cArr[16] = (char) (cArr[23] ^ 72);
        cArr[17] = (char) (cArr[16] ^ 6);
        cArr[8] = (char) (cArr[14] ^ 20);
        cArr[11] = (char) (cArr[23] ^ 89);
        cArr[5] = (char) (cArr[26] ^ 10);
        cArr[9] = (char) (cArr[1] ^ 26);
        cArr[19] = (char) (cArr[4] ^ 6);
        cArr[2] = (char) (cArr[1] ^ 0);
        cArr[22] = (char) (cArr[26] ^ 68);
        cArr[10] = (char) (cArr[16] ^ 28);
        cArr[6] = (char) (cArr[15] ^ 19);
        cArr[3] = (char) (cArr[8] ^ 5);
        cArr[20] = (char) (cArr[21] ^ 1);
        cArr[12] = (char) (cArr[7] ^ 115);
        cArr[0] = (char) (cArr[16] ^ 27);
        return cArr;
    }

    /**
     * Returns the 76-char format string for the summary logged after every round. The caller fills
     * it with four values in this order: request URL, errCode name, int status and elapsed
     * milliseconds.
     */
    private static char[] decodeText15(int i) {
        char[] cArr = new char[76];
        cArr[12] = (char) (i ^ -23254);
        cArr[62] = (char) (cArr[12] ^ 83);
        cArr[1] = (char) (cArr[62] ^ 28);
        cArr[5] = (char) (cArr[62] ^ 29);
        cArr[6] = (char) (cArr[1] ^ 8);
        cArr[70] = (char) (cArr[12] ^ 5);
        cArr[25] = (char) (cArr[12] ^ 69);
        cArr[45] = (char) (cArr[70] ^ 65);
        cArr[63] = (char) (cArr[25] ^ 16);
        cArr[23] = (char) (cArr[45] ^ 11);
        cArr[71] = (char) (cArr[25] ^ 1);
        cArr[28] = (char) (cArr[5] ^ 78);
        cArr[11] = (char) (cArr[25] ^ 9);
        cArr[9] = (char) (cArr[25] ^ 16);
        cArr[21] = (char) (cArr[11] ^ 30);
        cArr[26] = (char) (cArr[9] ^ 85);
        cArr[38] = (char) (cArr[25] ^ 17);
        cArr[56] = (char) (cArr[23] ^ 2);
        cArr[27] = (char) (cArr[45] ^ 89);
        cArr[35] = (char) (cArr[11] ^ 5);
        cArr[16] = (char) (cArr[56] ^ 30);
        cArr[19] = (char) (cArr[12] ^ 69);
        cArr[51] = (char) (cArr[71] ^ 0);
        cArr[66] = (char) (cArr[25] ^ 1);
        cArr[36] = (char) (cArr[56] ^ 9);
        cArr[57] = (char) (cArr[51] ^ 1);
        cArr[52] = (char) (cArr[21] ^ 94);
        cArr[69] = (char) (cArr[71] ^ 68);
        cArr[7] = (char) (cArr[5] ^ 66);
        cArr[55] = (char) (cArr[69] ^ 73);
        cArr[31] = (char) (cArr[66] ^ 72);
        cArr[30] = (char) (cArr[57] ^ 22);
        cArr[42] = (char) (cArr[30] ^ 0);
        cArr[68] = (char) (cArr[57] ^ 88);
        cArr[46] = (char) (cArr[68] ^ 88);
        cArr[22] = (char) (cArr[55] ^ 42);
        cArr[64] = (char) (cArr[27] ^ 80);
        cArr[33] = (char) (cArr[63] ^ 0);
        cArr[8] = (char) (cArr[28] ^ 0);
        cArr[58] = (char) (cArr[26] ^ 0);
        cArr[47] = (char) (cArr[46] ^ 69);
        cArr[67] = (char) (cArr[21] ^ 82);
        cArr[0] = (char) (cArr[68] ^ 83);
        cArr[14] = (char) (cArr[62] ^ 83);
        cArr[72] = (char) (cArr[1] ^ 71);
        cArr[49] = (char) (cArr[30] ^ 83);
        cArr[43] = (char) (cArr[38] ^ 55);
        cArr[75] = (char) (cArr[71] ^ 77);
        cArr[17] = (char) (cArr[47] ^ 12);
        cArr[48] = (char) (cArr[49] ^ 29);
        cArr[24] = (char) (cArr[43] ^ 39);
        cArr[61] = (char) (cArr[33] ^ 27);
        cArr[59] = (char) (cArr[47] ^ 67);
        cArr[39] = (char) (cArr[61] ^ 15);
        cArr[37] = (char) (cArr[1] ^ 60);
        cArr[60] = (char) (cArr[55] ^ 6);
        cArr[32] = (char) (cArr[37] ^ 115);
        cArr[4] = (char) (cArr[17] ^ 69);
        cArr[34] = (char) (cArr[36] ^ 17);
        cArr[44] = (char) (cArr[64] ^ 2);
        cArr[50] = (char) (cArr[66] ^ 65);
        cArr[15] = (char) (cArr[50] ^ 0);
        cArr[74] = (char) (cArr[4] ^ 26);
        cArr[3] = (char) (cArr[68] ^ 77);
        cArr[2] = (char) (cArr[35] ^ 6);
        cArr[29] = (char) (cArr[42] ^ 86);
        cArr[18] = (char) (cArr[66] ^ 68);
        cArr[54] = (char) (cArr[5] ^ 26);
        cArr[65] = (char) (cArr[57] ^ 0);
        cArr[53] = (char) (cArr[8] ^ 0);
        cArr[13] = (char) (cArr[47] ^ 29);
        cArr[10] = (char) (cArr[58] ^ 82);
        cArr[40] = (char) (cArr[49] ^ 84);
        cArr[41] = (char) (cArr[21] ^ 7);
        cArr[20] = (char) (cArr[61] ^ 28);
        cArr[73] = (char) (cArr[35] ^ 4);
        return cArr;
    }

    /**
     * Returns the 39-char message logged once the loop exits because isCancelled() has become
     * true.
     */
    private static char[] decodeText16(int i) {
        char[] cArr = new char[39];
        cArr[18] = (char) (i ^ 32783);
        cArr[28] = (char) (cArr[18] ^ 32);
        cArr[25] = (char) (cArr[28] ^ 5);
        cArr[5] = (char) (cArr[25] ^ 32);
        cArr[17] = (char) (cArr[28] ^ 17);
        cArr[31] = (char) (cArr[5] ^ 100);
        cArr[27] = (char) (cArr[31] ^ 84);
        cArr[11] = (char) (cArr[28] ^ 21);
        cArr[14] = (char) (cArr[31] ^ 83);
        cArr[36] = (char) (cArr[5] ^ 47);
        cArr[3] = (char) (cArr[11] ^ 18);
        cArr[7] = (char) (cArr[28] ^ 23);
        cArr[19] = (char) (cArr[28] ^ 20);
        cArr[26] = (char) (cArr[17] ^ 21);
        cArr[16] = (char) (cArr[18] ^ 46);
        cArr[12] = (char) (cArr[5] ^ 44);
        cArr[1] = (char) (cArr[16] ^ 43);
        cArr[23] = (char) (cArr[1] ^ 107);
        cArr[32] = (char) (cArr[18] ^ 40);
        cArr[30] = (char) (cArr[26] ^ 13);
        cArr[6] = (char) (cArr[23] ^ 74);
        cArr[2] = (char) (cArr[6] ^ 12);
        cArr[34] = (char) (cArr[11] ^ 2);
        cArr[37] = (char) (cArr[17] ^ 21);
        cArr[15] = (char) (cArr[36] ^ 31);
        cArr[10] = (char) (cArr[16] ^ 26);
        cArr[35] = (char) (cArr[19] ^ 26);
        cArr[21] = (char) (cArr[25] ^ 12);
        cArr[22] = (char) (cArr[16] ^ 79);
        cArr[20] = (char) (cArr[11] ^ 0);
        cArr[4] = (char) (cArr[10] ^ 19);
        cArr[8] = (char) (cArr[11] ^ 59);
        cArr[38] = (char) (cArr[3] ^ 2);
        cArr[0] = (char) (cArr[22] ^ 105);
        cArr[13] = (char) (cArr[6] ^ 75);
        cArr[24] = (char) (cArr[12] ^ 72);
        cArr[29] = (char) (cArr[12] ^ 11);
        cArr[33] = (char) (cArr[28] ^ 15);
        cArr[9] = (char) (cArr[4] ^ 39);
        return cArr;
    }

    /**
     * Returns the 6-char prefix placed before lastStatus in the URL suffix. It is used for every
     * round that runs after an OK reply with a non-zero status.
     */
    private static char[] decodeText17(int i) {
        char[] cArr = new char[6];
        cArr[5] = (char) (i ^ 23682);
        cArr[4] = (char) (cArr[5] ^ 73);
        cArr[3] = (char) (cArr[4] ^ 7);
        cArr[1] = (char) (cArr[5] ^ 81);
        cArr[0] = (char) (cArr[1] ^ 74);
        cArr[2] = (char) (cArr[3] ^ 18);
        return cArr;
    }

    /**
     * Returns the 18-char name that doInBackground gives to the worker thread before it does any
     * other work.
     */
    private static char[] decodeText18(int i) {
        char[] cArr = new char[18];
        cArr[0] = (char) (i ^ 25057);
        cArr[10] = (char) (cArr[0] ^ 63);
        cArr[15] = (char) (cArr[0] ^ 46);
        cArr[11] = (char) (cArr[15] ^ 8);
        cArr[1] = (char) (cArr[15] ^ 17);
        cArr[7] = (char) (cArr[10] ^ 62);
        cArr[2] = (char) (cArr[10] ^ 21);
        cArr[13] = (char) (cArr[0] ^ 40);
        cArr[14] = (char) (cArr[13] ^ 51);
        cArr[4] = (char) (cArr[14] ^ 7);
        cArr[8] = (char) (cArr[13] ^ 8);
        cArr[5] = (char) (cArr[13] ^ 3);
        cArr[17] = (char) (cArr[2] ^ 14);
        cArr[16] = (char) (cArr[2] ^ 22);
        cArr[3] = (char) (cArr[14] ^ 58);
        cArr[12] = (char) (cArr[10] ^ 30);
        cArr[6] = (char) (cArr[12] ^ 5);
        cArr[9] = (char) (cArr[6] ^ 4);
        return cArr;
    }

    // Polls the QR code status until it is confirmed, fails or the task is cancelled
    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask runs this on a pooled executor thread, so the thread keeps this name after the
        // task ends and while it runs later tasks.
        Thread.currentThread().setName(new String(decodeText18(-37 - 2124019359 ^ 0x94ea6892)).intern());
        String tag = new String(decodeText1(604531831 - -1364610007 - 29)).intern();
        LoginResult loginResult;
        // With no uuid there is nothing to poll, so the task returns NormalErr with a null
        // authCode and status 0 before any network call.
        if (this.uuid == null || this.uuid.length() == 0) {
            Log.e(tag, new String(decodeText7((0x5235430e ^ 0x7515e38e) - 4)).intern());
            loginResult = new LoginResult();
            loginResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
            return loginResult;
        }
        // Logs the cancellation flag at the start. A task cancelled before this point never enters
        // the loop and goes straight to the Auth_Stopped result.
        Log.i(tag, new String(decodeText4((0x6ebb6bc3 ^ 0x1cae575a) + 119)).intern() + isCancelled());
        // Cancellation is checked only here, at the top of each round. A round that has started
        // still requests, parses and may return its result before the flag is read again. Rounds
        // follow each other with no sleep, so the pace depends only on how long each httpGet
        // takes.
        while (!isCancelled()) {
            String suffix;
            StringBuilder urlBuilder = new StringBuilder().append(this.url);
            // Example: at first lastStatus is 0 and the bare url is requested. After an OK reply
            // with status 408, the next request appends the decodeText17 prefix followed by 408.
            if (this.lastStatus == 0) {
                suffix = new String(decodeEmptyText(30 - 1594833925 ^ 0xc51c53bf)).intern();
            } else {
                suffix = new String(decodeText17(218408307 - 196364352 - 116)).intern() + this.lastStatus;
            }
            String requestUrl = urlBuilder.append(suffix).toString();
            // The wall-clock time of the request is logged each round. For example, a start of
            // 1000 ms and an end of 1350 ms is reported as 350.
            long startTime = System.currentTimeMillis();
            // This blocks the worker thread until ChannelHelper returns. A null or empty byte
            // array is treated below as a network failure.
            byte[] response = ChannelHelper.httpGet(requestUrl, 60000);
            long endTime = System.currentTimeMillis();
            // A new result each round, so status and authCode never carry over from an earlier
            // poll. Status stays 0 and authCode null unless this reply sets them.
            loginResult = new LoginResult();
            String logTag = new String(decodeText6(1341627946 - 645310296 - 112)).intern();
            Log.d(logTag, new String(decodeText10((0x4f754f54 ^ 0x50601221) + 91)).intern());
            // A missing or empty body maps to NetworkErr. That value later takes the non-OK
            // branch, which ends the task without another attempt.
            if (response == null || response.length == 0) {
                Log.e(logTag, new String(decodeText2(-56 - 40059711 ^ 0xc9e69af4)).intern());
                loginResult.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
            } else {
                // content stays null when the charset decode throws. JSON parsing is then skipped
                // for this round, and errCode has already been set to NormalErr in the catch.
                String content = null;
                try {
                    content = new String(response, new String(decodeText11(318231216 - -1408863655 - 103)).intern());
                } catch (Exception e) {
                    Log.e(logTag, String.format(new String(decodeText5(38 - 494056749 ^ 0xd3343ed0)).intern(), e.getMessage()));
                    loginResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                }
                if (content != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        // getInt throws a JSONException when the field is missing or cannot be
                        // read as an int. The catch below then sets NormalErr and leaves status at
                        // 0.
                        loginResult.status = json.getInt(new String(decodeText9(218034462 + 1800633631 - 67)).intern());
                        Log.d(logTag, String.format(new String(decodeText14((0xb98b428 ^ 0x66e5ec26) + 112)).intern(), Integer.valueOf(loginResult.status)));
                        // Maps the server status to an errCode: 402 gives Timeout, 403 gives
                        // Cancel, 404, 405 and 408 give OK, and 500 or any other value gives
                        // NormalErr. For example, a reply status of 403 sets Cancel, so the check
                        // after the switch logs an error and returns that result to the listener.
                        switch (loginResult.status) {
                            case 402:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_Timeout;
                                break;
                            case 403:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_Cancel;
                                break;
                            case 404:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_OK;
                                break;
                            case 405:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_OK;
                                // Only the 405 branch reads an authCode. If that field is missing,
                                // getString throws, and the catch replaces the OK set on the line
                                // above with NormalErr.
                                loginResult.authCode = json.getString(new String(decodeText3(552525929 - 268987817 - 111)).intern());
                                break;
                            case 408:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_OK;
                                break;
                            case 500:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                                break;
                            default:
                                loginResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or reading fields ends up here, so a
                        // malformed reply ends the task with NormalErr instead of propagating out
                        // of doInBackground.
                        Log.e(logTag, String.format(new String(decodeText12(1565284801 - -559629574 - 34)).intern(), e.getMessage()));
                        loginResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                    }
                }
            }
            // By this point every path through the round has set errCode (network, charset, JSON
            // or switch), so calling toString() on it here does not hit null.
            Log.d(tag, String.format(new String(decodeText15(162751473 + 1018446163 - 58)).intern(),
                    requestUrl, loginResult.errCode.toString(), loginResult.status, endTime - startTime));
            // Only OK results update lastStatus and keep the loop going. Any other errCode leaves
            // through the else branch and becomes the task's result.
            if (loginResult.errCode == OAuthErrCode.WechatAuth_Err_OK) {
                this.lastStatus = loginResult.status;
                // The scan callback runs on this background thread, not the UI thread. It fires on
                // every OK round whose status equals the scanned code, so it can be called several
                // times if that status repeats.
                if (this.lastStatus == UuidStatus.UUID_SCANED.getCode()) {
                    this.listener.onQrcodeScanned();
                } else if (loginResult.status != UuidStatus.UUID_KEEP_CONNECT.getCode() && loginResult.status == UuidStatus.UUID_CONFIRM.getCode()) {
                    // authCode is filled only in the 405 branch. A confirmation whose reply gave
                    // no non-empty authCode is therefore changed to NormalErr, but it still ends
                    // the loop.
                    if (loginResult.authCode == null || loginResult.authCode.length() == 0) {
                        Log.e(tag, new String(decodeText8(1914798128 - 1615103251 + 40)).intern());
                        loginResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                    }
                    return loginResult;
                }
            } else {
                // Non-OK results (Timeout, Cancel, NetworkErr or NormalErr) end polling on the
                // spot. A failed request is not retried.
                Log.e(tag, String.format(new String(decodeText13(923321631 - 185310466 + 91)).intern(), loginResult.errCode.toString(), loginResult.status));
                return loginResult;
            }
        }
        // Reached only when isCancelled() has become true. AsyncTask passes a cancelled task's
        // return value to onCancelled rather than to onPostExecute.
        Log.i(tag, new String(decodeText16((0xf824c89 ^ 0x6b39cc07) - 64)).intern());
        loginResult = new LoginResult();
        loginResult.errCode = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
        return loginResult;
    }

    /**
     * Runs on the main thread after doInBackground returns without cancellation, and hands errCode
     * and authCode to the listener. authCode is non-null only after an OK reply that carried one.
     */
    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because every return path in doInBackground produces a LoginResult.
        LoginResult loginResult = (LoginResult) result;
        this.listener.onAuthFinish(loginResult.errCode, loginResult.authCode);
    }

    /**
     * Returns the 23-char message logged when the HTTP response is null or empty, just before
     * errCode is set to NetworkErr.
     */
    private static char[] decodeText2(int i) {
        char[] cArr = new char[23];
        cArr[10] = (char) (i ^ 9809);
        cArr[17] = (char) (cArr[10] ^ 95);
        cArr[9] = (char) (cArr[10] ^ 64);
        cArr[21] = (char) (cArr[17] ^ 31);
        cArr[15] = (char) (cArr[10] ^ 12);
        cArr[0] = (char) (cArr[9] ^ 28);
        cArr[11] = (char) (cArr[0] ^ 80);
        cArr[20] = (char) (cArr[15] ^ 85);
        cArr[7] = (char) (cArr[9] ^ 13);
        cArr[13] = (char) (cArr[9] ^ 25);
        cArr[1] = (char) (cArr[11] ^ 65);
        cArr[2] = (char) (cArr[20] ^ 7);
        cArr[12] = (char) (cArr[21] ^ 14);
        cArr[5] = (char) (cArr[21] ^ 76);
        cArr[14] = (char) (cArr[5] ^ 70);
        cArr[8] = (char) (cArr[5] ^ 73);
        cArr[4] = (char) (cArr[12] ^ 7);
        cArr[3] = (char) (cArr[17] ^ 0);
        cArr[19] = (char) (cArr[17] ^ 29);
        cArr[18] = (char) (cArr[2] ^ 82);
        cArr[16] = (char) (cArr[0] ^ 25);
        cArr[22] = (char) (cArr[17] ^ 31);
        cArr[6] = (char) (cArr[10] ^ 74);
        return cArr;
    }

    /**
     * Returns the 7-char JSON key that the 405 branch reads with getString to fill authCode.
     */
    private static char[] decodeText3(int i) {
        char[] cArr = new char[7];
        cArr[2] = (char) (i ^ 29198);
        cArr[0] = (char) (cArr[2] ^ 40);
        cArr[3] = (char) (cArr[2] ^ 60);
        cArr[1] = (char) (cArr[0] ^ 15);
        cArr[6] = (char) (cArr[1] ^ 29);
        cArr[5] = (char) (cArr[1] ^ 28);
        cArr[4] = (char) (cArr[6] ^ 10);
        return cArr;
    }

    /**
     * Returns the 21-char message logged before the loop starts, with the current isCancelled()
     * value appended.
     */
    private static char[] decodeText4(int i) {
        char[] cArr = new char[21];
        cArr[4] = (char) (i ^ 15698);
        cArr[8] = (char) (cArr[4] ^ 37);
        cArr[0] = (char) (cArr[8] ^ 3);
        cArr[7] = (char) (cArr[4] ^ 41);
        cArr[1] = (char) (cArr[4] ^ 45);
        cArr[19] = (char) (cArr[4] ^ 54);
        cArr[15] = (char) (cArr[8] ^ 20);
        cArr[18] = (char) (cArr[4] ^ 48);
        cArr[14] = (char) (cArr[15] ^ 83);
        cArr[13] = (char) (cArr[15] ^ 23);
        cArr[6] = (char) (cArr[8] ^ 4);
        cArr[5] = (char) (cArr[8] ^ 6);
        cArr[20] = (char) (cArr[0] ^ 68);
        cArr[2] = (char) (cArr[18] ^ 59);
        cArr[3] = (char) (cArr[18] ^ 28);
        cArr[17] = (char) (cArr[8] ^ 6);
        cArr[16] = (char) (cArr[19] ^ 0);
        cArr[12] = (char) (cArr[4] ^ 44);
        cArr[11] = (char) (cArr[12] ^ 27);
        cArr[10] = (char) (cArr[6] ^ 12);
        cArr[9] = (char) (cArr[14] ^ 82);
        return cArr;
    }

    /**
     * Returns the 38-char format string logged when converting the response bytes to text throws.
     * The exception message is its single argument.
     */
    private static char[] decodeText5(int i) {
        char[] cArr = new char[38];
        cArr[37] = (char) (i ^ 29786);
        cArr[35] = (char) (cArr[37] ^ 83);
        cArr[10] = (char) (cArr[35] ^ 12);
        cArr[18] = (char) (cArr[35] ^ 115);
        cArr[22] = (char) (cArr[18] ^ 61);
        cArr[20] = (char) (cArr[35] ^ 82);
        cArr[19] = (char) (cArr[37] ^ 7);
        cArr[29] = (char) (cArr[10] ^ 0);
        cArr[6] = (char) (cArr[19] ^ 18);
        cArr[1] = (char) (cArr[6] ^ 7);
        cArr[3] = (char) (cArr[35] ^ 83);
        cArr[24] = (char) (cArr[19] ^ 84);
        cArr[23] = (char) (cArr[19] ^ 19);
        cArr[21] = (char) (cArr[18] ^ 58);
        cArr[12] = (char) (cArr[22] ^ 12);
        cArr[11] = (char) (cArr[3] ^ 83);
        cArr[9] = (char) (cArr[11] ^ 76);
        cArr[17] = (char) (cArr[11] ^ 0);
        cArr[16] = (char) (cArr[1] ^ 5);
        cArr[28] = (char) (cArr[17] ^ 76);
        cArr[34] = (char) (cArr[10] ^ 17);
        cArr[25] = (char) (cArr[28] ^ 10);
        cArr[14] = (char) (cArr[18] ^ 58);
        cArr[13] = (char) (cArr[3] ^ 6);
        cArr[4] = (char) (cArr[17] ^ 69);
        cArr[0] = (char) (cArr[25] ^ 22);
        cArr[2] = (char) (cArr[25] ^ 20);
        cArr[36] = (char) (cArr[23] ^ 66);
        cArr[26] = (char) (cArr[16] ^ 5);
        cArr[27] = (char) (cArr[11] ^ 73);
        cArr[5] = (char) (cArr[24] ^ 0);
        cArr[32] = (char) (cArr[0] ^ 8);
        cArr[31] = (char) (cArr[12] ^ 7);
        cArr[33] = (char) (cArr[16] ^ 68);
        cArr[15] = (char) (cArr[25] ^ 10);
        cArr[30] = (char) (cArr[11] ^ 0);
        cArr[7] = (char) (cArr[15] ^ 13);
        cArr[8] = (char) (cArr[9] ^ 5);
        return cArr;
    }

    /**
     * Returns the 26-char log tag used for the per-response debug and error lines. A new copy is
     * built each round, unlike the main tag, which is built once per doInBackground call.
     */
    private static char[] decodeText6(int i) {
        char[] cArr = new char[26];
        cArr[6] = (char) (i ^ -2543);
        cArr[1] = (char) (cArr[6] ^ 26);
        cArr[14] = (char) (cArr[6] ^ 28);
        cArr[23] = (char) (cArr[14] ^ 26);
        cArr[21] = (char) (cArr[14] ^ 10);
        cArr[15] = (char) (cArr[14] ^ 0);
        cArr[0] = (char) (cArr[1] ^ 36);
        cArr[25] = (char) (cArr[6] ^ 7);
        cArr[2] = (char) (cArr[6] ^ 16);
        cArr[10] = (char) (cArr[0] ^ 9);
        cArr[3] = (char) (cArr[10] ^ 54);
        cArr[20] = (char) (cArr[23] ^ 39);
        cArr[18] = (char) (cArr[21] ^ 11);
        cArr[4] = (char) (cArr[2] ^ 12);
        cArr[7] = (char) (cArr[4] ^ 8);
        cArr[9] = (char) (cArr[0] ^ 30);
        cArr[16] = (char) (cArr[14] ^ 31);
        cArr[8] = (char) (cArr[16] ^ 94);
        cArr[22] = (char) (cArr[10] ^ 55);
        cArr[12] = (char) (cArr[21] ^ 75);
        cArr[13] = (char) (cArr[16] ^ 62);
        cArr[24] = (char) (cArr[4] ^ 3);
        cArr[5] = (char) (cArr[9] ^ 30);
        cArr[19] = (char) (cArr[12] ^ 73);
        cArr[11] = (char) (cArr[12] ^ 101);
        cArr[17] = (char) (cArr[16] ^ 25);
        return cArr;
    }

    /**
     * Returns the 22-char message logged when the uuid is null or empty, before the immediate
     * NormalErr return.
     */
    private static char[] decodeText7(int i) {
        char[] cArr = new char[22];
        cArr[0] = (char) (i ^ -24562);
        cArr[19] = (char) (cArr[0] ^ 7);
        cArr[3] = (char) (cArr[19] ^ 85);
        cArr[10] = (char) (cArr[3] ^ 85);
        cArr[9] = (char) (cArr[10] ^ 85);
        cArr[16] = (char) (cArr[3] ^ 83);
        cArr[14] = (char) (cArr[9] ^ 0);
        cArr[15] = (char) (cArr[19] ^ 28);
        cArr[8] = (char) (cArr[0] ^ 94);
        cArr[4] = (char) (cArr[9] ^ 70);
        cArr[1] = (char) (cArr[0] ^ 7);
        cArr[17] = (char) (cArr[0] ^ 82);
        cArr[6] = (char) (cArr[14] ^ 73);
        cArr[21] = (char) (cArr[10] ^ 25);
        cArr[13] = (char) (cArr[9] ^ 68);
        cArr[18] = (char) (cArr[19] ^ 27);
        cArr[11] = (char) (cArr[17] ^ 85);
        cArr[5] = (char) (cArr[4] ^ 7);
        cArr[20] = (char) (cArr[0] ^ 30);
        cArr[7] = (char) (cArr[10] ^ 25);
        cArr[2] = (char) (cArr[5] ^ 15);
        cArr[12] = (char) (cArr[14] ^ 73);
        return cArr;
    }

    /**
     * Returns the 43-char message logged when a confirmed status arrives without a usable
     * authCode.
     */
    private static char[] decodeText8(int i) {
        char[] cArr = new char[43];
        cArr[3] = (char) (i ^ -1227);
        cArr[15] = (char) (cArr[3] ^ 31);
        cArr[26] = (char) (cArr[15] ^ 79);
        cArr[19] = (char) (cArr[3] ^ 2);
        cArr[4] = (char) (cArr[15] ^ 6);
        cArr[38] = (char) (cArr[26] ^ 68);
        cArr[8] = (char) (cArr[26] ^ 70);
        cArr[29] = (char) (cArr[15] ^ 79);
        cArr[18] = (char) (cArr[19] ^ 27);
        cArr[39] = (char) (cArr[19] ^ 23);
        cArr[35] = (char) (cArr[3] ^ 80);
        cArr[31] = (char) (cArr[18] ^ 4);
        cArr[6] = (char) (cArr[29] ^ 71);
        cArr[7] = (char) (cArr[29] ^ 0);
        cArr[25] = (char) (cArr[15] ^ 7);
        cArr[28] = (char) (cArr[8] ^ 8);
        cArr[13] = (char) (cArr[39] ^ 69);
        cArr[11] = (char) (cArr[39] ^ 9);
        cArr[9] = (char) (cArr[29] ^ 65);
        cArr[42] = (char) (cArr[8] ^ 71);
        cArr[33] = (char) (cArr[28] ^ 26);
        cArr[17] = (char) (cArr[31] ^ 11);
        cArr[10] = (char) (cArr[4] ^ 0);
        cArr[30] = (char) (cArr[7] ^ 69);
        cArr[14] = (char) (cArr[25] ^ 11);
        cArr[22] = (char) (cArr[13] ^ 87);
        cArr[16] = (char) (cArr[15] ^ 1);
        cArr[36] = (char) (cArr[29] ^ 67);
        cArr[12] = (char) (cArr[17] ^ 74);
        cArr[34] = (char) (cArr[22] ^ 14);
        cArr[1] = (char) (cArr[36] ^ 12);
        cArr[40] = (char) (cArr[29] ^ 1);
        cArr[0] = (char) (cArr[3] ^ 30);
        cArr[21] = (char) (cArr[26] ^ 0);
        cArr[5] = (char) (cArr[34] ^ 23);
        cArr[27] = (char) (cArr[38] ^ 5);
        cArr[32] = (char) (cArr[27] ^ 17);
        cArr[23] = (char) (cArr[31] ^ 4);
        cArr[37] = (char) (cArr[4] ^ 6);
        cArr[2] = (char) (cArr[19] ^ 29);
        cArr[24] = (char) (cArr[4] ^ 29);
        cArr[41] = (char) (cArr[23] ^ 72);
        cArr[20] = (char) (cArr[18] ^ 4);
        return cArr;
    }

    /**
     * Returns the 10-char JSON key whose int value becomes loginResult.status and drives the
     * errCode switch.
     */
    private static char[] decodeText9(int i) {
        char[] cArr = new char[10];
        cArr[3] = (char) (i ^ 28063);
        cArr[0] = (char) (cArr[3] ^ 18);
        cArr[2] = (char) (cArr[3] ^ 58);
        cArr[7] = (char) (cArr[0] ^ 24);
        cArr[1] = (char) (cArr[3] ^ 29);
        cArr[5] = (char) (cArr[3] ^ 23);
        cArr[8] = (char) (cArr[1] ^ 28);
        cArr[6] = (char) (cArr[7] ^ 12);
        cArr[9] = (char) (cArr[2] ^ 58);
        cArr[4] = (char) (cArr[7] ^ 29);
        return cArr;
    }

    /**
     * Mutable holder passed from doInBackground to onPostExecute. Its fields start as null, null
     * and 0. Every return path sets errCode, while status and authCode are set only when a reply
     * supplies them.
     */
    static class LoginResult {
        public OAuthErrCode errCode;
        public String authCode;
        public int status;
    }
}
