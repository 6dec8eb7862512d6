/*
 * Handles the reply to a blacklist request sent through OKHttpCallback. onBefore logs the request
 * URL, then onResponse validates the reply with the flow's isValidResponse and sets
 * flow.inBlackList when the returned isBlacklist value equals blacklistFlag(). A blacklisted
 * result shows a one-button prompt that finishes the activity. Any other result logs a status
 * message and continues to flow.downloadCerts. onError also continues to downloadCerts unless an
 * SSL handshake or peer-verification failure has cleared retryAllowed, in which case it shows the
 * flow's certificate failure dialog. The flow and activity fields are shared by the three
 * callbacks and by the dialog listeners created in onResponse.
 */
package com.nortato;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nortato.http.callback.OKHttpCallback;
import com.nortato.http.response.BlackListdataResp;
import com.nortato.okhttp.callback.IGenericsSerializator;
import com.nortato.string.LangString;
import com.nortato.utils.BOCLFDialogUtils;
import com.nortato.utils.BOCLFLogUtil;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Request;

class BlackListRequestCallback extends OKHttpCallback<BlackListdataResp> {
    /**
     * context and serializator go straight to OKHttpCallback. activity may be null: onResponse
     * checks it before showing a dialog, but passes it unchanged to downloadCerts and
     * showCertFailDialog.
     */
    BlackListRequestCallback(NortaTo flow, Context context, IGenericsSerializator serializator, Activity activity) {
        super(context, serializator);
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onResponse(BlackListdataResp response) {
        // valid only chooses the branch and log message. Both a valid non-blacklisted reply and an
        // invalid reply end in downloadCerts, so a reply that fails validation is not treated as
        // blacklisted.
        boolean valid = flow.isValidResponse(response);
        // Strings in this class are built at runtime from XOR-chained characters.
        char[] tagChars = new char[15];
        {
            // Seed element: every later element is an XOR of one already assigned, so these
            // assignments only give the right characters in this exact order.
            tagChars[2] = (char) (10589 ^ 10526);
        }
        tagChars[6] = (char) ((tagChars[2]) ^ 34);
        tagChars[11] = (char) ((tagChars[6]) ^ 39);
        tagChars[12] = (char) ((tagChars[2]) ^ 47);
        tagChars[7] = (char) ((tagChars[11]) ^ 51);
        tagChars[13] = (char) ((tagChars[6]) ^ 14);
        tagChars[10] = (char) ((tagChars[6]) ^ 9);
        tagChars[5] = (char) ((tagChars[12]) ^ 32);
        tagChars[8] = (char) ((tagChars[12]) ^ 2);
        tagChars[4] = (char) ((tagChars[6]) ^ 42);
        tagChars[0] = (char) ((tagChars[13]) ^ 45);
        tagChars[9] = (char) ((tagChars[0]) ^ 33);
        tagChars[1] = (char) ((tagChars[7]) ^ 58);
        tagChars[3] = (char) ((tagChars[9]) ^ 43);
        tagChars[14] = (char) ((tagChars[6]) ^ 22);
        // The same tag is used for the blacklisted log line and for the final status line.
        String tag = new String(tagChars);
        tag = tag.intern();
        String message;

        if (valid) {
            // Read only after isValidResponse has accepted the reply.
            String result = response.getResult().getIsBlacklist();
            {
                String flag = blacklistFlag();
                // Calling equals on the flag keeps a null isBlacklist from throwing. Null or any
                // other value leaves inBlackList as it was, because this code only ever sets it to
                // true, so a true left by an earlier call still counts.
                if (flag.equals(result)) {
                    flow.inBlackList = true;
                }
            }
            // Tests the shared flow field rather than the comparison above, so a true value set
            // anywhere on the flow takes this branch.
            if (flow.inBlackList) {
                char[] blacklistedChars = new char[28];
                {
                    // Seed for the 28-character message logged just before the blacklist prompt.
                    // The later indices depend on earlier ones, so their order must be kept.
                    blacklistedChars[10] = (char) (26765 ^ 26848);
                }
                blacklistedChars[7] = (char) ((blacklistedChars[10]) ^ 30);
                blacklistedChars[17] = (char) ((blacklistedChars[10]) ^ 77);
                blacklistedChars[21] = (char) ((blacklistedChars[17]) ^ 67);
                blacklistedChars[26] = (char) ((blacklistedChars[7]) ^ 7);
                blacklistedChars[14] = (char) ((blacklistedChars[26]) ^ 84);
                blacklistedChars[13] = (char) ((blacklistedChars[17]) ^ 83);
                blacklistedChars[4] = (char) ((blacklistedChars[10]) ^ 77);
                blacklistedChars[0] = (char) ((blacklistedChars[21]) ^ 26);
                blacklistedChars[18] = (char) ((blacklistedChars[0]) ^ 27);
                blacklistedChars[23] = (char) ((blacklistedChars[17]) ^ 76);
                blacklistedChars[5] = (char) ((blacklistedChars[0]) ^ 10);
                blacklistedChars[24] = (char) ((blacklistedChars[10]) ^ 4);
                blacklistedChars[8] = (char) ((blacklistedChars[18]) ^ 22);
                blacklistedChars[2] = (char) ((blacklistedChars[17]) ^ 85);
                blacklistedChars[15] = (char) ((blacklistedChars[17]) ^ 73);
                blacklistedChars[16] = (char) ((blacklistedChars[4]) ^ 78);
                blacklistedChars[6] = (char) ((blacklistedChars[26]) ^ 13);
                blacklistedChars[22] = (char) ((blacklistedChars[24]) ^ 2);
                blacklistedChars[11] = (char) ((blacklistedChars[2]) ^ 85);
                blacklistedChars[19] = (char) ((blacklistedChars[22]) ^ 7);
                blacklistedChars[25] = (char) ((blacklistedChars[18]) ^ 17);
                blacklistedChars[20] = (char) ((blacklistedChars[6]) ^ 24);
                blacklistedChars[9] = (char) ((blacklistedChars[13]) ^ 22);
                blacklistedChars[27] = (char) ((blacklistedChars[20]) ^ 79);
                blacklistedChars[12] = (char) ((blacklistedChars[20]) ^ 8);
                blacklistedChars[1] = (char) ((blacklistedChars[0]) ^ 22);
                blacklistedChars[3] = (char) ((blacklistedChars[23]) ^ 30);
                String blacklistedMessage = new String(blacklistedChars);
                blacklistedMessage = blacklistedMessage.intern();
                BOCLFLogUtil.d(tag, blacklistedMessage);
                // A prompt needs a live activity. When activity is null or finishing, nothing is
                // shown, but the return below still runs.
                if (activity != null && !activity.isFinishing()) {
                    // Three ways to show the same prompt, with os_prompt as the message and
                    // common_affirm as the only button. useWebViewDialog picks the WebView
                    // variant, and otherwise isCustomDialog chooses between the custom main dialog
                    // and the standard one.
                    if (!flow.useWebViewDialog) {
                        if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                            // The standard dialog takes Android's DialogInterface.OnClickListener,
                            // while the two custom variants take BOCLFDialogUtils.OnClickListener.
                            // The button action is the same in all three.
                            BOCLFDialogUtils.getInstance().showWithOneBtn(activity, null, LangString.os_prompt, LangString.common_affirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finishing the activity is the button's only effect; nothing
                                    // is reported back to flow.
                                    activity.finish();
                                }
                            });
                        } else {
                            BOCLFDialogUtils.getInstance().showMainDialogWithOne(activity, null, LangString.os_prompt, LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                                @Override
                                public void onClick() {
                                    activity.finish();
                                }
                            });
                        }
                    } else {
                        BOCLFDialogUtils.getInstance().showDialogOneBtnWithWebView(activity, LangString.os_prompt, LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                                @Override
                                public void onClick() {
                                    activity.finish();
                                }
                            });
                    }
                }
                // Skips the final log and downloadCerts, so a blacklisted result never starts the
                // certificate download, whether or not a prompt appeared.
                return;
            }
            // Status text for a valid, non-blacklisted reply. It is logged at the end of the
            // method, not here.
            char[] notBlacklistedChars = new char[32];
            {
                notBlacklistedChars[5] = (char) (57642 ^ 57689);
            }
            // XOR with 0 copies the seed, so index 29 holds the same character as index 5. The
            // later derivations from index 29 rely on this.
            notBlacklistedChars[29] = (char) ((notBlacklistedChars[5]) ^ 0);
            notBlacklistedChars[10] = (char) ((notBlacklistedChars[29]) ^ 30);
            notBlacklistedChars[30] = (char) ((notBlacklistedChars[5]) ^ 7);
            notBlacklistedChars[6] = (char) ((notBlacklistedChars[10]) ^ 20);
            notBlacklistedChars[1] = (char) ((notBlacklistedChars[10]) ^ 2);
            notBlacklistedChars[7] = (char) ((notBlacklistedChars[29]) ^ 0);
            notBlacklistedChars[19] = (char) ((notBlacklistedChars[6]) ^ 16);
            notBlacklistedChars[26] = (char) ((notBlacklistedChars[6]) ^ 18);
            notBlacklistedChars[17] = (char) ((notBlacklistedChars[5]) ^ 7);
            notBlacklistedChars[11] = (char) ((notBlacklistedChars[29]) ^ 83);
            notBlacklistedChars[13] = (char) ((notBlacklistedChars[1]) ^ 28);
            notBlacklistedChars[12] = (char) ((notBlacklistedChars[6]) ^ 16);
            notBlacklistedChars[20] = (char) ((notBlacklistedChars[1]) ^ 1);
            notBlacklistedChars[21] = (char) ((notBlacklistedChars[26]) ^ 75);
            notBlacklistedChars[27] = (char) ((notBlacklistedChars[5]) ^ 31);
            notBlacklistedChars[9] = (char) ((notBlacklistedChars[5]) ^ 22);
            notBlacklistedChars[23] = (char) ((notBlacklistedChars[7]) ^ 31);
            notBlacklistedChars[18] = (char) ((notBlacklistedChars[1]) ^ 79);
            notBlacklistedChars[15] = (char) ((notBlacklistedChars[12]) ^ 7);
            notBlacklistedChars[2] = (char) ((notBlacklistedChars[27]) ^ 25);
            notBlacklistedChars[31] = (char) ((notBlacklistedChars[20]) ^ 64);
            notBlacklistedChars[28] = (char) ((notBlacklistedChars[5]) ^ 26);
            notBlacklistedChars[24] = (char) ((notBlacklistedChars[10]) ^ 12);
            notBlacklistedChars[4] = (char) ((notBlacklistedChars[13]) ^ 83);
            notBlacklistedChars[0] = (char) ((notBlacklistedChars[17]) ^ 13);
            notBlacklistedChars[14] = (char) ((notBlacklistedChars[11]) ^ 0);
            notBlacklistedChars[3] = (char) ((notBlacklistedChars[15]) ^ 28);
            notBlacklistedChars[8] = (char) ((notBlacklistedChars[7]) ^ 7);
            notBlacklistedChars[16] = (char) ((notBlacklistedChars[1]) ^ 0);
            notBlacklistedChars[22] = (char) ((notBlacklistedChars[12]) ^ 11);
            notBlacklistedChars[25] = (char) ((notBlacklistedChars[1]) ^ 12);
            message = new String(notBlacklistedChars);
            message = message.intern();
        } else {
            {
                // 89-character status text for a reply that isValidResponse rejected. It is logged
                // at the end of the method like the non-blacklisted message.
                char[] invalidChars = new char[89];
                {
                    // Seed element; the rest of the array is chained from it in the order written.
                    invalidChars[80] = (char) (9941 ^ 9973);
                }
                invalidChars[56] = (char) ((invalidChars[80]) ^ 83);
                invalidChars[77] = (char) ((invalidChars[80]) ^ 73);
                invalidChars[25] = (char) ((invalidChars[56]) ^ 17);
                invalidChars[44] = (char) ((invalidChars[80]) ^ 76);
                invalidChars[24] = (char) ((invalidChars[80]) ^ 0);
                invalidChars[18] = (char) ((invalidChars[25]) ^ 7);
                invalidChars[8] = (char) ((invalidChars[80]) ^ 79);
                invalidChars[35] = (char) ((invalidChars[44]) ^ 5);
                invalidChars[84] = (char) ((invalidChars[80]) ^ 65);
                invalidChars[75] = (char) ((invalidChars[84]) ^ 10);
                invalidChars[43] = (char) ((invalidChars[44]) ^ 13);
                invalidChars[71] = (char) ((invalidChars[8]) ^ 13);
                invalidChars[79] = (char) ((invalidChars[25]) ^ 22);
                invalidChars[2] = (char) ((invalidChars[35]) ^ 12);
                invalidChars[83] = (char) ((invalidChars[24]) ^ 70);
                invalidChars[0] = (char) ((invalidChars[79]) ^ 0);
                invalidChars[39] = (char) ((invalidChars[2]) ^ 11);
                invalidChars[9] = (char) ((invalidChars[75]) ^ 5);
                invalidChars[53] = (char) ((invalidChars[84]) ^ 65);
                invalidChars[76] = (char) ((invalidChars[39]) ^ 2);
                invalidChars[73] = (char) ((invalidChars[2]) ^ 4);
                invalidChars[11] = (char) ((invalidChars[77]) ^ 12);
                invalidChars[74] = (char) ((invalidChars[53]) ^ 67);
                invalidChars[21] = (char) ((invalidChars[79]) ^ 84);
                invalidChars[87] = (char) ((invalidChars[74]) ^ 23);
                invalidChars[72] = (char) ((invalidChars[24]) ^ 76);
                invalidChars[42] = (char) ((invalidChars[73]) ^ 20);
                invalidChars[3] = (char) ((invalidChars[2]) ^ 69);
                invalidChars[55] = (char) ((invalidChars[87]) ^ 13);
                invalidChars[36] = (char) ((invalidChars[42]) ^ 6);
                invalidChars[34] = (char) ((invalidChars[44]) ^ 76);
                invalidChars[52] = (char) ((invalidChars[34]) ^ 82);
                invalidChars[65] = (char) ((invalidChars[42]) ^ 26);
                invalidChars[26] = (char) ((invalidChars[34]) ^ 76);
                invalidChars[22] = (char) ((invalidChars[25]) ^ 45);
                invalidChars[29] = (char) ((invalidChars[83]) ^ 13);
                invalidChars[88] = (char) ((invalidChars[84]) ^ 79);
                invalidChars[81] = (char) ((invalidChars[65]) ^ 11);
                invalidChars[27] = (char) ((invalidChars[34]) ^ 65);
                invalidChars[33] = (char) ((invalidChars[81]) ^ 16);
                invalidChars[57] = (char) ((invalidChars[73]) ^ 21);
                invalidChars[40] = (char) ((invalidChars[65]) ^ 26);
                invalidChars[67] = (char) ((invalidChars[0]) ^ 84);
                invalidChars[13] = (char) ((invalidChars[35]) ^ 6);
                invalidChars[59] = (char) ((invalidChars[56]) ^ 30);
                invalidChars[69] = (char) ((invalidChars[75]) ^ 5);
                invalidChars[63] = (char) ((invalidChars[2]) ^ 69);
                invalidChars[58] = (char) ((invalidChars[57]) ^ 17);
                invalidChars[78] = (char) ((invalidChars[72]) ^ 31);
                invalidChars[48] = (char) ((invalidChars[11]) ^ 69);
                invalidChars[7] = (char) ((invalidChars[56]) ^ 3);
                invalidChars[15] = (char) ((invalidChars[27]) ^ 65);
                invalidChars[16] = (char) ((invalidChars[24]) ^ 67);
                invalidChars[54] = (char) ((invalidChars[58]) ^ 22);
                invalidChars[14] = (char) ((invalidChars[29]) ^ 13);
                invalidChars[37] = (char) ((invalidChars[15]) ^ 0);
                invalidChars[51] = (char) ((invalidChars[78]) ^ 6);
                invalidChars[23] = (char) ((invalidChars[79]) ^ 39);
                invalidChars[68] = (char) ((invalidChars[44]) ^ 5);
                invalidChars[31] = (char) ((invalidChars[56]) ^ 26);
                invalidChars[45] = (char) ((invalidChars[29]) ^ 71);
                invalidChars[62] = (char) ((invalidChars[11]) ^ 22);
                invalidChars[61] = (char) ((invalidChars[62]) ^ 26);
                invalidChars[85] = (char) ((invalidChars[8]) ^ 26);
                invalidChars[1] = (char) ((invalidChars[11]) ^ 13);
                invalidChars[60] = (char) ((invalidChars[23]) ^ 115);
                invalidChars[70] = (char) ((invalidChars[83]) ^ 70);
                invalidChars[30] = (char) ((invalidChars[88]) ^ 66);
                invalidChars[10] = (char) ((invalidChars[84]) ^ 18);
                invalidChars[41] = (char) ((invalidChars[15]) ^ 83);
                invalidChars[49] = (char) ((invalidChars[71]) ^ 27);
                invalidChars[5] = (char) ((invalidChars[84]) ^ 4);
                invalidChars[47] = (char) ((invalidChars[83]) ^ 9);
                invalidChars[82] = (char) ((invalidChars[7]) ^ 21);
                invalidChars[12] = (char) ((invalidChars[87]) ^ 84);
                invalidChars[20] = (char) ((invalidChars[72]) ^ 7);
                invalidChars[64] = (char) ((invalidChars[1]) ^ 6);
                invalidChars[32] = (char) ((invalidChars[39]) ^ 29);
                invalidChars[4] = (char) ((invalidChars[51]) ^ 7);
                invalidChars[46] = (char) ((invalidChars[65]) ^ 28);
                invalidChars[6] = (char) ((invalidChars[52]) ^ 1);
                invalidChars[50] = (char) ((invalidChars[48]) ^ 79);
                invalidChars[17] = (char) ((invalidChars[21]) ^ 72);
                invalidChars[66] = (char) ((invalidChars[68]) ^ 29);
                invalidChars[38] = (char) ((invalidChars[47]) ^ 26);
                invalidChars[19] = (char) ((invalidChars[53]) ^ 67);
                invalidChars[86] = (char) ((invalidChars[60]) ^ 76);
                invalidChars[28] = (char) ((invalidChars[60]) ^ 67);
                message = new String(invalidChars);
                message = message.intern();
            }
        }
        // Reached only on the two non-blacklisted paths, where message is always set. This is what
        // lets the compiler accept message as definitely assigned.
        BOCLFLogUtil.d(tag, message);
        // Continues the flow to certificate download with the same possibly-null activity.
        flow.downloadCerts(activity);
    }

    @Override
    public void onBefore(Request request) {
        // Builds an 18-character prefix and appends the request URL to it for a single debug line.
        char[] prefixChars = new char[18];
        {
            prefixChars[14] = (char) (49332 ^ 49351);
        }
        prefixChars[5] = (char) ((prefixChars[14]) ^ 60);
        prefixChars[6] = (char) ((prefixChars[5]) ^ 28);
        prefixChars[7] = (char) ((prefixChars[5]) ^ 13);
        prefixChars[2] = (char) ((prefixChars[7]) ^ 39);
        prefixChars[0] = (char) ((prefixChars[6]) ^ 48);
        prefixChars[15] = (char) ((prefixChars[2]) ^ 17);
        prefixChars[10] = (char) ((prefixChars[2]) ^ 6);
        prefixChars[11] = (char) ((prefixChars[6]) ^ 56);
        prefixChars[8] = (char) ((prefixChars[11]) ^ 7);
        prefixChars[3] = (char) ((prefixChars[0]) ^ 0);
        prefixChars[1] = (char) ((prefixChars[15]) ^ 28);
        prefixChars[4] = (char) ((prefixChars[2]) ^ 14);
        prefixChars[16] = (char) ((prefixChars[11]) ^ 81);
        prefixChars[17] = (char) ((prefixChars[8]) ^ 76);
        prefixChars[9] = (char) ((prefixChars[14]) ^ 18);
        prefixChars[12] = (char) ((prefixChars[10]) ^ 15);
        prefixChars[13] = (char) ((prefixChars[11]) ^ 2);
        String message = new String(prefixChars);
        message = message.intern();
        // String concatenation calls toString on the HttpUrl returned by request.url().
        message += request.url();
        {
            // A second 15-character tag built independently of the one in onResponse, from its own
            // seed.
            char[] tagChars = new char[15];
            {
                tagChars[10] = (char) (28286 ^ 28182);
            }
            tagChars[0] = (char) ((tagChars[10]) ^ 42);
            tagChars[8] = (char) ((tagChars[0]) ^ 44);
            tagChars[12] = (char) ((tagChars[0]) ^ 46);
            tagChars[7] = (char) ((tagChars[0]) ^ 55);
            tagChars[3] = (char) ((tagChars[7]) ^ 61);
            tagChars[5] = (char) ((tagChars[3]) ^ 4);
            tagChars[6] = (char) ((tagChars[10]) ^ 9);
            tagChars[11] = (char) ((tagChars[10]) ^ 46);
            tagChars[14] = (char) ((tagChars[7]) ^ 2);
            tagChars[2] = (char) ((tagChars[3]) ^ 11);
            tagChars[13] = (char) ((tagChars[0]) ^ 45);
            tagChars[1] = (char) ((tagChars[8]) ^ 33);
            tagChars[9] = (char) ((tagChars[12]) ^ 15);
            tagChars[4] = (char) ((tagChars[6]) ^ 42);
            String tag = new String(tagChars);
            tag = tag.intern();
            BOCLFLogUtil.d(tag, message);
        }
        // The base class's onBefore runs after the log line, so its behaviour is unchanged by this
        // override.
        super.onBefore(request);
    }

    @Override
    public void onError(Request request, Exception e) {
        // These two SSL failures clear retryAllowed. Nothing in this class sets it back, so once
        // cleared it stays false for this instance. Other exception types leave it as it is.
        if (e instanceof SSLHandshakeException || e instanceof SSLPeerUnverifiedException) {
            retryAllowed = false;
        }

        // While retryAllowed holds, a failed blacklist request is not fatal: the flow goes on to
        // downloadCerts just as after a non-blacklisted reply. Otherwise the certificate failure
        // dialog is shown instead.
        if (retryAllowed) {
            flow.downloadCerts(activity);
        } else {
            flow.showCertFailDialog(activity);
        }
    }

    /**
     * The isBlacklist value that marks the OS as blacklisted.
     */
    static String blacklistFlag() {
        // One-character flag built fresh on each call. onResponse compares it with equals, so
        // interning is not needed for the comparison to work.
        char[] flagChars = new char[1];
        {
            flagChars[0] = (char) (64024 ^ 64041);
        }
        String flag = new String(flagChars);
        return flag.intern();
    }

    /**
     * Read by the dialog listeners built in onResponse.
     */
    final NortaTo flow;
    /**
     * Target of the prompt and of finish(); it may be null, which suppresses the prompt but not
     * the later calls to flow.
     */
    final Activity activity;
    /**
     * Starts true, and onError is the only place that writes it.
     */
    boolean retryAllowed = true;
}
