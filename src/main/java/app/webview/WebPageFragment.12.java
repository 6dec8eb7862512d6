package app.webview;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import app.meldelia.RaltaVioManager;
import app.http.ApiClient;
import app.network.callback.MenuUrlCallback;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.activity.OperateActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.RequestParamsBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.JsonUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.ShareUtils;
import com.cyb.com.R;
import com.evnevo.Tools.encrypt.UriEncryptor;
import java.net.URLDecoder;

/**
 * Handles a banner JSON payload. The "type" field picks one of five behaviours: show a detail
 * fragment, confirm and open a URL, confirm and hand off to another app, open an in-app page, or
 * show the detail fragment again.
 */
public class WebPageFragment extends BaseFragment {
    /**
     * Log tag used when a banner asks for an external app without a URL.
     */
    private static final String TAG7 = WebPageFragment.class.getSimpleName();
    private String pendingUrl3;
    /**
     * Holds the most recently parsed banner. It is assigned only in loadBanner and read later by
     * the dialog and menu callbacks, so it must stay a field and not become a local.
     */
    private EBanner banner;
    /**
     * 跳转广告
     *
     * @param result
     */
    public void loadBanner(String result) {
        // A null result or a result without a type stops at the check below.
        try {
            banner = JsonUtils.fromJson(result, EBanner.class);
        } catch (Exception e) {

        }
        // A type is required because the switch below dispatches on it. A banner without one is
        // ignored.
        if(banner == null || banner.getType() == null) {
            return;
        }
        String type = banner.getType();
        // A value of -1 means no recognised type and falls to the default branch of the second
        // switch.
        int typeIndex = -1;
        // The hash value only narrows the candidates. Different strings can share a hash, so each
        // case confirms with equals. Any type that matches no case leaves typeIndex at -1, and the
        // second switch then does nothing.
        switch (type.hashCode()) {
            case 48: {
                char[] chars = bannerTypeContentChars(1027595549 - -213381573 - 78);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 0;
                }
                break;
            }
            case 49: {
                char[] chars = bannerTypeWebChars(363959936 + 493360366 - 67);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 1;
                }
                break;
            }
            case 50: {
                char[] chars = bannerTypeAppChars(1261234501 - 887476520 - 118);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 2;
                }
                break;
            }
            case 51: {
                char[] chars = bannerTypePageChars(1428485708 + 667075428 - 34);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 3;
                }
                break;
            }
            case 52: {
                char[] chars = bannerTypeDetailChars(397175483 + 1163181253 + 114);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 4;
                }
                break;
            }
            default:
                break;
        }
        // In Java, subtraction binds tighter than ^, so this is (-107 - 1963214448) ^ 0xe45b5ab3.
        // The seed expressions are compile-time int constants, and any overflow wraps, so
        // regrouping the terms changes the value.
        String detailTag = new String(detailTagChars(-107 - 1963214448 ^ 0xe45b5ab3)).intern();
        // Both keys are built before the switch, even for types that never use them. Cases 0 and 4
        // depend on both.
        String bannerKey = new String(bannerKeyChars((0x7a256902 ^ 0x68c71f85) + 39)).intern();
        // The dialog variable is shared by cases 1 and 2. Each branch builds and shows its own
        // dialog, and the cancel callback is null in both.
        Dialog dialog;
        switch (typeIndex) {
            // This branch mirrors case 4: the banner goes into the bundle under bannerKey and is
            // shown in the fragment tagged detailTag.
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putSerializable(bannerKey, banner);
                getActivity2().showFragmentWithArgs(detailTag, bundle);
                break;
            }
            // The confirmation text falls back to a title-less string when the banner title is
            // null or empty. Otherwise the title is formatted into the message.
            case 1:
                //链接到指定互联网地址
                String msg = TextUtils.isEmpty(banner.getTitle()) ? LocaleUtils.getString2(getContext(), R.string.open_in_a_new_browser_question_no_title) :
                        String.format(LocaleUtils.getString2(getContext(), R.string.open_in_a_new_browser_question), banner.getTitle());
                dialog = DialogUtils.createTwoButtonDialog(getContext(),
                        msg, LocaleUtils.getString2(getContext(), R.string.common_affirm), LocaleUtils.getString2(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                            // Runs only when the user confirms, and it reads the banner field at
                            // that moment rather than a copy taken when the dialog was built. A
                            // later loadBanner call made before the tap changes which banner is
                            // opened.
                            @Override
                            public void onClick() {
                                // An empty or null aosUrl makes the confirm button do nothing, and
                                // the dialog simply closes.
                                if (!TextUtils.isEmpty(banner.getAosUrl())) {
                                    // Any exception is swallowed, including a failure to decode or
                                    // the absence of an activity to handle the intent. The user
                                    // then sees nothing happen after confirming.
                                    try {
                                        Intent it = new Intent();
                                        it.setAction(new String(decodeChars((0x758a2044 ^ 0x1cd56ad6) - 2)).intern());
                                        String aosUrl = banner.getAosUrl();
                                        // The charset name is assembled from slot 4 outward. Slots
                                        // 0, 2 and 3 depend on earlier slots, so the assignment
                                        // order must stay as written.
                                        char[] charsetChars = new char[5];
                                        charsetChars[4] = (char) (0x5837 ^ 0x580f);
                                        charsetChars[0] = (char) (charsetChars[4] ^ 0x6d);
                                        charsetChars[2] = (char) (charsetChars[4] ^ 0x7e);
                                        charsetChars[1] = (char) (charsetChars[0] ^ 1);
                                        charsetChars[3] = (char) (charsetChars[2] ^ 0x6b);
                                        // The URL is percent-decoded before parsing, and '+'
                                        // becomes a space, so "a%20b+c" becomes "a b c". An
                                        // unsupported charset name or a malformed % escape throws,
                                        // and the catch below turns that into no action.
                                        it.setData(Uri.parse(URLDecoder.decode(aosUrl, new String(charsetChars).intern())));
                                        getActivity2().startActivity(it);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            private char[] decodeChars(int seed) {
                                char[] chars = new char[26];
                                // Only the seed enters here. Every other slot is derived from slot
                                // 15 or from a slot derived from it, so one wrong seed changes the
                                // whole result. The (char) cast keeps only the low 16 bits of the
                                // int, so 0x4AF1 ^ 0x10000 and 0x4AF1 give the same character.
                                chars[15] = (char) (0x4AF1 ^ seed);
                                chars[23] = (char) (chars[15] ^ 0x28);
                                chars[6] = (char) (chars[23] ^ 45);
                                chars[7] = (char) (chars[6] ^ 74);
                                chars[18] = (char) (chars[7] ^ 71);
                                chars[21] = (char) (chars[15] ^ 79);
                                chars[25] = (char) (chars[15] ^ 54);
                                chars[12] = (char) (chars[6] ^ 10);
                                chars[8] = (char) (chars[7] ^ 71);
                                chars[22] = (char) (chars[18] ^ 63);
                                chars[14] = (char) (chars[23] ^ 103);
                                chars[10] = (char) (chars[21] ^ 90);
                                chars[0] = (char) (chars[7] ^ 79);
                                chars[4] = (char) (chars[7] ^ 65);
                                chars[2] = (char) (chars[22] ^ 50);
                                chars[17] = (char) (chars[22] ^ 34);
                                chars[11] = (char) (chars[10] ^ 17);
                                chars[20] = (char) (chars[0] ^ 15);
                                chars[24] = (char) (chars[12] ^ 43);
                                chars[5] = (char) (chars[24] ^ 44);
                                chars[3] = (char) (chars[2] ^ 22);
                                chars[16] = (char) (chars[15] ^ 2);
                                chars[9] = (char) (chars[8] ^ 7);
                                chars[13] = (char) (chars[11] ^ 17);
                                chars[1] = (char) (chars[25] ^ 57);
                                chars[19] = (char) (chars[21] ^ 65);
                                return chars;
                            }
                        }, null);
                dialog.show();
                break;
            // Unlike case 1, the title is formatted in without an emptiness check, so a missing
            // title still produces this message.
            case 2:
                //链接到外部APP或WEB
                msg = String.format(LocaleUtils.getString2(getContext(), R.string.leave_app_to_app), banner.getTitle());
                dialog = DialogUtils.createTwoButtonDialog(getContext(),
                        msg, LocaleUtils.getString2(getContext(), R.string.common_affirm), LocaleUtils.getString2(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                            // Like the callback above, this reads the banner field at tap time,
                            // not when the dialog was created, so a newer banner replaces the one
                            // the dialog was shown for.
                            @Override
                            public void onClick() {
                                String schemeUrl = banner.getAosUrl();
                                // A missing aosUrl is only logged at debug level. The dialog has
                                // already closed, and the user gets no other feedback.
                                if (schemeUrl == null) {
                                    String tag = TAG7;
                                    char[] logChars = new char[34];
                                    logChars[19] = (char) (0xffffe3ae ^ 0xffffe38e);
                                    logChars[33] = (char) (logChars[19] ^ 0x4c);
                                    logChars[1] = (char) (logChars[19] ^ 0x50);
                                    logChars[24] = (char) (logChars[33] ^ 3);
                                    logChars[4] = (char) (logChars[19] ^ 0x63);
                                    logChars[9] = (char) (logChars[1] ^ 0x31);
                                    logChars[26] = (char) (logChars[33] ^ 0x4c);
                                    logChars[28] = (char) (logChars[9] ^ 0x24);
                                    logChars[16] = (char) (logChars[33] ^ 0x3f);
                                    logChars[0] = (char) (logChars[16] ^ 0x12);
                                    logChars[23] = (char) (logChars[0] ^ 0x2f);
                                    logChars[5] = (char) (logChars[23] ^ 0xf);
                                    logChars[14] = (char) (logChars[1] ^ 2);
                                    logChars[22] = (char) (logChars[19] ^ 0x4e);
                                    logChars[25] = (char) (logChars[19] ^ 0x54);
                                    logChars[18] = (char) (logChars[5] ^ 0x13);
                                    logChars[27] = (char) (logChars[14] ^ 0x10);
                                    logChars[10] = (char) (logChars[33] ^ 0x1c);
                                    logChars[12] = (char) (logChars[4] ^ 0x79);
                                    logChars[6] = (char) (logChars[9] ^ 0x2d);
                                    logChars[11] = (char) (logChars[9] ^ 0x31);
                                    logChars[32] = (char) (logChars[23] ^ 2);
                                    logChars[17] = (char) (logChars[16] ^ 0x27);
                                    logChars[3] = (char) (logChars[12] ^ 0x1a);
                                    logChars[30] = (char) (logChars[16] ^ 0x3d);
                                    logChars[20] = (char) (logChars[11] ^ 0x13);
                                    logChars[31] = (char) (logChars[6] ^ 0x19);
                                    logChars[29] = (char) (logChars[16] ^ 0x73);
                                    logChars[2] = (char) (logChars[5] ^ 0x11);
                                    logChars[13] = (char) (logChars[28] ^ 0x10);
                                    logChars[21] = (char) (logChars[0] ^ 0x20);
                                    logChars[7] = (char) (logChars[25] ^ 0x18);
                                    logChars[8] = (char) (logChars[3] ^ 0);
                                    logChars[15] = (char) (logChars[4] ^ 0x2f);
                                    AppLog.debug(tag, new String(logChars).intern());
                                    return;
                                }
                                // The separator has two characters. Slot 0 is derived from slot 1,
                                // so slot 1 must be set first.
                                char[] separatorChars = new char[2];
                                separatorChars[1] = (char) (0xe77 ^ 0xe0b);
                                separatorChars[0] = (char) (separatorChars[1] ^ 0x20);
                                // String.split treats the separator as a regular expression and
                                // drops trailing empty segments. With a separator S, "pS" yields
                                // one part and "pSxSy" yields three. Later steps read url[0],
                                // url[1] or url[2] depending on the path, so the number of parts
                                // decides which route can run.
                                String[] url = schemeUrl.split(new String(separatorChars).intern());
                                String uriString = url[0];
                                // url[0] is treated as a package name. Whether that package is
                                // installed decides between launching it, which may use a custom
                                // target, and the fallback in url[1].
                                if (ShareUtils.isAppInstalled(getActivity2().getApplicationContext(), uriString)) {
                                    // If CURRENT_URL matches neither environment code below,
                                    // target keeps this initial value, and the resolvability check
                                    // then decides whether anything is launched.
                                    String target = new String(new char[0]).intern();
                                    String id = banner.getId();
                                    char[] primaryIdChars = new char[11];
                                    primaryIdChars[10] = (char) (0x5bfd ^ 0x5bb8);
                                    primaryIdChars[2] = (char) (primaryIdChars[10] ^ 0x12);
                                    primaryIdChars[7] = (char) (primaryIdChars[2] ^ 0x10);
                                    primaryIdChars[3] = (char) (primaryIdChars[7] ^ 0xa);
                                    primaryIdChars[9] = (char) (primaryIdChars[10] ^ 2);
                                    primaryIdChars[0] = (char) (primaryIdChars[2] ^ 0x19);
                                    primaryIdChars[4] = (char) (primaryIdChars[7] ^ 8);
                                    primaryIdChars[1] = (char) (primaryIdChars[3] ^ 8);
                                    primaryIdChars[5] = (char) (primaryIdChars[10] ^ 0x17);
                                    primaryIdChars[8] = (char) (primaryIdChars[7] ^ 6);
                                    primaryIdChars[6] = (char) (primaryIdChars[4] ^ 0x1b);
                                    // The literal is on the left, so a null banner id just
                                    // compares false rather than throwing.
                                    boolean isPrimaryId = new String(primaryIdChars).intern().equals(id);
                                    char[] altEnvChars = new char[3];
                                    altEnvChars[1] = (char) (0xffff89a7 ^ 0xffff8994);
                                    altEnvChars[0] = (char) (altEnvChars[1] ^ 3);
                                    altEnvChars[2] = (char) (altEnvChars[0] ^ 9);
                                    // These two codes pick which target applies. Both are compared
                                    // with the literal first, so a null CURRENT_URL matches
                                    // neither.
                                    String altEnvCode = new String(altEnvChars).intern();
                                    char[] mainEnvChars = new char[3];
                                    mainEnvChars[2] = (char) (0x27ac ^ 0x279e);
                                    mainEnvChars[0] = (char) (mainEnvChars[2] ^ 2);
                                    mainEnvChars[1] = (char) (mainEnvChars[2] ^ 3);
                                    String mainEnvCode = new String(mainEnvChars).intern();
                                    Intent intent;
                                    // The target chosen below depends on both the banner id and
                                    // the current environment code. Ids that match neither known
                                    // value fall through to the launch-id check.
                                    if (isPrimaryId) {
                                        if (mainEnvCode.equals(AppConstants.CURRENT_URL)) {
                                            // The array length fixes the length of the resulting
                                            // string. Each slot is derived by XOR from a slot set
                                            // earlier in this block, so statement order matters. A
                                            // slot XORed with 0 is a plain copy of its source.
                                            char[] mainUrlChars = new char[91];
                                            mainUrlChars[44] = (char) (0xffff9ac6 ^ 0xffff9ae3);
                                            mainUrlChars[82] = (char) (mainUrlChars[44] ^ 0);
                                            mainUrlChars[62] = (char) (mainUrlChars[44] ^ 0x46);
                                            mainUrlChars[58] = (char) (mainUrlChars[44] ^ 0x49);
                                            mainUrlChars[40] = (char) (mainUrlChars[82] ^ 0x4a);
                                            mainUrlChars[70] = (char) (mainUrlChars[58] ^ 0xa);
                                            mainUrlChars[88] = (char) (mainUrlChars[58] ^ 2);
                                            mainUrlChars[71] = (char) (mainUrlChars[40] ^ 0x4a);
                                            mainUrlChars[35] = (char) (mainUrlChars[62] ^ 0x11);
                                            mainUrlChars[31] = (char) (mainUrlChars[62] ^ 0x5c);
                                            mainUrlChars[56] = (char) (mainUrlChars[71] ^ 0x50);
                                            mainUrlChars[61] = (char) (mainUrlChars[70] ^ 9);
                                            mainUrlChars[76] = (char) (mainUrlChars[82] ^ 0x49);
                                            mainUrlChars[4] = (char) (mainUrlChars[71] ^ 0x4e);
                                            mainUrlChars[39] = (char) (mainUrlChars[61] ^ 0xd);
                                            mainUrlChars[63] = (char) (mainUrlChars[39] ^ 0xa);
                                            mainUrlChars[64] = (char) (mainUrlChars[56] ^ 0x1e);
                                            mainUrlChars[29] = (char) (mainUrlChars[71] ^ 0x46);
                                            mainUrlChars[60] = (char) (mainUrlChars[35] ^ 0x10);
                                            mainUrlChars[34] = (char) (mainUrlChars[63] ^ 0x1d);
                                            mainUrlChars[18] = (char) (mainUrlChars[39] ^ 0xe);
                                            mainUrlChars[36] = (char) (mainUrlChars[40] ^ 0xc);
                                            mainUrlChars[74] = (char) (mainUrlChars[82] ^ 0x46);
                                            mainUrlChars[50] = (char) (mainUrlChars[64] ^ 7);
                                            mainUrlChars[9] = (char) (mainUrlChars[44] ^ 0x42);
                                            mainUrlChars[23] = (char) (mainUrlChars[82] ^ 0x4e);
                                            mainUrlChars[22] = (char) (mainUrlChars[71] ^ 0x46);
                                            mainUrlChars[1] = (char) (mainUrlChars[70] ^ 9);
                                            mainUrlChars[90] = (char) (mainUrlChars[56] ^ 0x1d);
                                            mainUrlChars[51] = (char) (mainUrlChars[29] ^ 1);
                                            mainUrlChars[41] = (char) (mainUrlChars[64] ^ 8);
                                            mainUrlChars[33] = (char) (mainUrlChars[74] ^ 0xc);
                                            mainUrlChars[77] = (char) (mainUrlChars[36] ^ 0xf);
                                            mainUrlChars[7] = (char) (mainUrlChars[56] ^ 7);
                                            mainUrlChars[79] = (char) (mainUrlChars[39] ^ 3);
                                            mainUrlChars[47] = (char) (mainUrlChars[22] ^ 0);
                                            mainUrlChars[78] = (char) (mainUrlChars[23] ^ 9);
                                            mainUrlChars[73] = (char) (mainUrlChars[88] ^ 8);
                                            mainUrlChars[15] = (char) (mainUrlChars[50] ^ 0x43);
                                            mainUrlChars[8] = (char) (mainUrlChars[1] ^ 0x1b);
                                            mainUrlChars[54] = (char) (mainUrlChars[56] ^ 0x1e);
                                            mainUrlChars[67] = (char) (mainUrlChars[8] ^ 0x15);
                                            mainUrlChars[48] = (char) (mainUrlChars[78] ^ 3);
                                            mainUrlChars[83] = (char) (mainUrlChars[78] ^ 0x50);
                                            mainUrlChars[89] = (char) (mainUrlChars[74] ^ 0);
                                            mainUrlChars[5] = (char) (mainUrlChars[22] ^ 0xe);
                                            mainUrlChars[28] = (char) (mainUrlChars[62] ^ 0xd);
                                            mainUrlChars[45] = (char) (mainUrlChars[58] ^ 0x5e);
                                            mainUrlChars[69] = (char) (mainUrlChars[79] ^ 0x53);
                                            mainUrlChars[52] = (char) (mainUrlChars[89] ^ 2);
                                            mainUrlChars[81] = (char) (mainUrlChars[41] ^ 8);
                                            mainUrlChars[27] = (char) (mainUrlChars[78] ^ 0x17);
                                            mainUrlChars[68] = (char) (mainUrlChars[81] ^ 0x4e);
                                            mainUrlChars[13] = (char) (mainUrlChars[74] ^ 0x59);
                                            mainUrlChars[21] = (char) (mainUrlChars[90] ^ 9);
                                            mainUrlChars[24] = (char) (mainUrlChars[56] ^ 0x5a);
                                            mainUrlChars[86] = (char) (mainUrlChars[7] ^ 0x13);
                                            mainUrlChars[66] = (char) (mainUrlChars[29] ^ 0x50);
                                            mainUrlChars[20] = (char) (mainUrlChars[36] ^ 1);
                                            mainUrlChars[3] = (char) (mainUrlChars[48] ^ 9);
                                            mainUrlChars[16] = (char) (mainUrlChars[28] ^ 0xd);
                                            mainUrlChars[37] = (char) (mainUrlChars[21] ^ 4);
                                            mainUrlChars[59] = (char) (mainUrlChars[88] ^ 0x53);
                                            mainUrlChars[46] = (char) (mainUrlChars[37] ^ 0x53);
                                            mainUrlChars[38] = (char) (mainUrlChars[50] ^ 0x51);
                                            mainUrlChars[87] = (char) (mainUrlChars[82] ^ 0x50);
                                            mainUrlChars[2] = (char) (mainUrlChars[45] ^ 0x51);
                                            mainUrlChars[10] = (char) (mainUrlChars[69] ^ 0x53);
                                            mainUrlChars[42] = (char) (mainUrlChars[4] ^ 3);
                                            mainUrlChars[26] = (char) (mainUrlChars[39] ^ 3);
                                            mainUrlChars[55] = (char) (mainUrlChars[21] ^ 0x3e);
                                            mainUrlChars[72] = (char) (mainUrlChars[47] ^ 0x51);
                                            mainUrlChars[6] = (char) (mainUrlChars[79] ^ 0xe);
                                            mainUrlChars[11] = (char) (mainUrlChars[73] ^ 1);
                                            mainUrlChars[49] = (char) (mainUrlChars[23] ^ 7);
                                            mainUrlChars[0] = (char) (mainUrlChars[72] ^ 0x50);
                                            mainUrlChars[53] = (char) (mainUrlChars[72] ^ 0x51);
                                            mainUrlChars[12] = (char) (mainUrlChars[53] ^ 6);
                                            mainUrlChars[85] = (char) (mainUrlChars[79] ^ 0xd);
                                            mainUrlChars[80] = (char) (mainUrlChars[77] ^ 0xf);
                                            mainUrlChars[19] = (char) (mainUrlChars[9] ^ 0xb);
                                            mainUrlChars[57] = (char) (mainUrlChars[1] ^ 0x1d);
                                            mainUrlChars[65] = (char) (mainUrlChars[23] ^ 0x4e);
                                            mainUrlChars[17] = (char) (mainUrlChars[1] ^ 0xe);
                                            mainUrlChars[30] = (char) (mainUrlChars[61] ^ 7);
                                            mainUrlChars[25] = (char) (mainUrlChars[44] ^ 0x49);
                                            mainUrlChars[84] = (char) (mainUrlChars[25] ^ 0xa);
                                            mainUrlChars[43] = (char) (mainUrlChars[49] ^ 7);
                                            mainUrlChars[14] = (char) (mainUrlChars[18] ^ 0x43);
                                            mainUrlChars[32] = (char) (mainUrlChars[63] ^ 0x1b);
                                            mainUrlChars[75] = (char) (mainUrlChars[17] ^ 0);
                                            target = new String(mainUrlChars).intern();
                                        } else if (altEnvCode.equals(AppConstants.CURRENT_URL)) {
                                            char[] altUrlChars = new char[87];
                                            altUrlChars[32] = (char) (0xa75 ^ 0xa06);
                                            altUrlChars[19] = (char) (altUrlChars[32] ^ 0x1f);
                                            altUrlChars[22] = (char) (altUrlChars[32] ^ 0x10);
                                            altUrlChars[42] = (char) (altUrlChars[32] ^ 0x56);
                                            altUrlChars[30] = (char) (altUrlChars[32] ^ 0x1b);
                                            altUrlChars[7] = (char) (altUrlChars[19] ^ 0x1e);
                                            altUrlChars[73] = (char) (altUrlChars[42] ^ 0x49);
                                            altUrlChars[69] = (char) (altUrlChars[32] ^ 0x15);
                                            altUrlChars[86] = (char) (altUrlChars[42] ^ 0x4d);
                                            altUrlChars[47] = (char) (altUrlChars[7] ^ 0x1e);
                                            altUrlChars[71] = (char) (altUrlChars[32] ^ 0x12);
                                            altUrlChars[53] = (char) (altUrlChars[22] ^ 0x3c);
                                            altUrlChars[27] = (char) (altUrlChars[86] ^ 0x1d);
                                            altUrlChars[18] = (char) (altUrlChars[86] ^ 4);
                                            altUrlChars[56] = (char) (altUrlChars[18] ^ 0);
                                            altUrlChars[64] = (char) (altUrlChars[47] ^ 0x49);
                                            altUrlChars[59] = (char) (altUrlChars[56] ^ 0x15);
                                            altUrlChars[29] = (char) (altUrlChars[47] ^ 0xf);
                                            altUrlChars[45] = (char) (altUrlChars[30] ^ 0xb);
                                            altUrlChars[11] = (char) (altUrlChars[32] ^ 0x14);
                                            altUrlChars[63] = (char) (altUrlChars[56] ^ 0xd);
                                            altUrlChars[58] = (char) (altUrlChars[71] ^ 2);
                                            altUrlChars[67] = (char) (altUrlChars[71] ^ 0x44);
                                            altUrlChars[39] = (char) (altUrlChars[30] ^ 0xb);
                                            altUrlChars[36] = (char) (altUrlChars[27] ^ 0x16);
                                            altUrlChars[85] = (char) (altUrlChars[39] ^ 0);
                                            altUrlChars[0] = (char) (altUrlChars[58] ^ 0);
                                            altUrlChars[2] = (char) (altUrlChars[71] ^ 3);
                                            altUrlChars[21] = (char) (altUrlChars[64] ^ 0x44);
                                            altUrlChars[12] = (char) (altUrlChars[73] ^ 9);
                                            altUrlChars[34] = (char) (altUrlChars[59] ^ 0xc);
                                            altUrlChars[77] = (char) (altUrlChars[86] ^ 3);
                                            altUrlChars[82] = (char) (altUrlChars[73] ^ 0xd);
                                            altUrlChars[65] = (char) (altUrlChars[34] ^ 0x47);
                                            altUrlChars[15] = (char) (altUrlChars[86] ^ 0x47);
                                            altUrlChars[16] = (char) (altUrlChars[18] ^ 0xf);
                                            altUrlChars[10] = (char) (altUrlChars[82] ^ 0);
                                            altUrlChars[1] = (char) (altUrlChars[12] ^ 0x1c);
                                            altUrlChars[50] = (char) (altUrlChars[69] ^ 7);
                                            altUrlChars[81] = (char) (altUrlChars[30] ^ 4);
                                            altUrlChars[14] = (char) (altUrlChars[65] ^ 0x1d);
                                            altUrlChars[3] = (char) (altUrlChars[29] ^ 0xb);
                                            altUrlChars[13] = (char) (altUrlChars[2] ^ 0x58);
                                            altUrlChars[8] = (char) (altUrlChars[58] ^ 0x17);
                                            altUrlChars[31] = (char) (altUrlChars[36] ^ 0x5c);
                                            altUrlChars[44] = (char) (altUrlChars[14] ^ 0x19);
                                            altUrlChars[20] = (char) (altUrlChars[1] ^ 0x1b);
                                            altUrlChars[51] = (char) (altUrlChars[39] ^ 0);
                                            altUrlChars[78] = (char) (altUrlChars[3] ^ 0x4d);
                                            altUrlChars[41] = (char) (altUrlChars[81] ^ 0xe);
                                            altUrlChars[46] = (char) (altUrlChars[34] ^ 0x14);
                                            altUrlChars[28] = (char) (altUrlChars[67] ^ 0x4b);
                                            altUrlChars[83] = (char) (altUrlChars[45] ^ 0x16);
                                            altUrlChars[35] = (char) (altUrlChars[67] ^ 0x57);
                                            altUrlChars[68] = (char) (altUrlChars[28] ^ 0x5c);
                                            altUrlChars[9] = (char) (altUrlChars[77] ^ 0xc);
                                            altUrlChars[79] = (char) (altUrlChars[64] ^ 0x17);
                                            altUrlChars[66] = (char) (altUrlChars[63] ^ 7);
                                            altUrlChars[60] = (char) (altUrlChars[18] ^ 0xe);
                                            altUrlChars[70] = (char) (altUrlChars[66] ^ 5);
                                            altUrlChars[37] = (char) (altUrlChars[27] ^ 0x10);
                                            altUrlChars[62] = (char) (altUrlChars[32] ^ 0x40);
                                            altUrlChars[17] = (char) (altUrlChars[13] ^ 0x5b);
                                            altUrlChars[57] = (char) (altUrlChars[47] ^ 0x51);
                                            altUrlChars[55] = (char) (altUrlChars[2] ^ 0x10);
                                            altUrlChars[38] = (char) (altUrlChars[39] ^ 0x5e);
                                            altUrlChars[76] = (char) (altUrlChars[58] ^ 0);
                                            altUrlChars[54] = (char) (altUrlChars[56] ^ 0x19);
                                            altUrlChars[25] = (char) (altUrlChars[51] ^ 0xf);
                                            altUrlChars[5] = (char) (altUrlChars[60] ^ 0xf);
                                            altUrlChars[33] = (char) (altUrlChars[8] ^ 0x1b);
                                            altUrlChars[6] = (char) (altUrlChars[73] ^ 3);
                                            altUrlChars[4] = (char) (altUrlChars[35] ^ 0x19);
                                            altUrlChars[52] = (char) (altUrlChars[10] ^ 0xa);
                                            altUrlChars[24] = (char) (altUrlChars[9] ^ 0x48);
                                            altUrlChars[40] = (char) (altUrlChars[64] ^ 0x5c);
                                            altUrlChars[75] = (char) (altUrlChars[16] ^ 2);
                                            altUrlChars[48] = (char) (altUrlChars[46] ^ 0xd);
                                            altUrlChars[23] = (char) (altUrlChars[45] ^ 8);
                                            altUrlChars[43] = (char) (altUrlChars[6] ^ 0x5d);
                                            altUrlChars[49] = (char) (altUrlChars[53] ^ 0x3d);
                                            altUrlChars[80] = (char) (altUrlChars[3] ^ 0xe);
                                            altUrlChars[61] = (char) (altUrlChars[49] ^ 0x47);
                                            altUrlChars[72] = (char) (altUrlChars[47] ^ 0);
                                            altUrlChars[26] = (char) (altUrlChars[39] ^ 2);
                                            altUrlChars[84] = (char) (altUrlChars[8] ^ 0x1a);
                                            altUrlChars[74] = (char) (altUrlChars[83] ^ 0x17);
                                            target = new String(altUrlChars).intern();
                                        }
                                        intent = new Intent();
                                        intent.setData(UriEncryptor.encryptUri(Uri.parse(target)));
                                        // NEW_TASK starts the target in its own task.
                                        // TASK_ON_HOME, which needs NEW_TASK, makes Back from that
                                        // task return to the home screen instead of this app.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                        // If no activity can handle the intent, the method returns
                                        // without starting anything. This keeps startActivity from
                                        // being called with an intent that cannot be resolved.
                                        if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                                            return;
                                        }
                                    } else {
                                        String secondaryId = banner.getId();
                                        char[] secondaryIdChars = new char[15];
                                        secondaryIdChars[10] = (char) (0xffffd2c9 ^ 0xffffd285);
                                        secondaryIdChars[14] = (char) (secondaryIdChars[10] ^ 2);
                                        secondaryIdChars[8] = (char) (secondaryIdChars[10] ^ 2);
                                        secondaryIdChars[9] = (char) (secondaryIdChars[10] ^ 0xd);
                                        secondaryIdChars[3] = (char) (secondaryIdChars[14] ^ 0x1e);
                                        secondaryIdChars[6] = (char) (secondaryIdChars[8] ^ 0x1d);
                                        secondaryIdChars[11] = (char) (secondaryIdChars[6] ^ 0x1f);
                                        secondaryIdChars[2] = (char) (secondaryIdChars[3] ^ 7);
                                        secondaryIdChars[13] = (char) (secondaryIdChars[11] ^ 0xd);
                                        secondaryIdChars[12] = (char) (secondaryIdChars[13] ^ 0xe);
                                        secondaryIdChars[1] = (char) (secondaryIdChars[12] ^ 0xa);
                                        secondaryIdChars[0] = (char) (secondaryIdChars[9] ^ 0xf);
                                        secondaryIdChars[5] = (char) (secondaryIdChars[6] ^ 1);
                                        secondaryIdChars[7] = (char) (secondaryIdChars[5] ^ 0x1d);
                                        secondaryIdChars[4] = (char) (secondaryIdChars[5] ^ 0x17);
                                        // This is the second known id. It is checked only when the
                                        // first one did not match, and the target is chosen by the
                                        // same environment test.
                                        if (new String(secondaryIdChars).intern().equals(secondaryId)) {
                                            if (mainEnvCode.equals(AppConstants.CURRENT_URL)) {
                                                char[] secondaryMainUrlChars = new char[93];
                                                secondaryMainUrlChars[76] = (char) (0xffffc9c6 ^ 0xffffc9a5);
                                                secondaryMainUrlChars[30] = (char) (secondaryMainUrlChars[76] ^ 0xd);
                                                secondaryMainUrlChars[50] = (char) (secondaryMainUrlChars[30] ^ 0xf);
                                                secondaryMainUrlChars[20] = (char) (secondaryMainUrlChars[50] ^ 0xd);
                                                secondaryMainUrlChars[35] = (char) (secondaryMainUrlChars[50] ^ 0xe);
                                                secondaryMainUrlChars[31] = (char) (secondaryMainUrlChars[30] ^ 0xd);
                                                secondaryMainUrlChars[46] = (char) (secondaryMainUrlChars[76] ^ 0x46);
                                                secondaryMainUrlChars[53] = (char) (secondaryMainUrlChars[35] ^ 0xd);
                                                secondaryMainUrlChars[12] = (char) (secondaryMainUrlChars[31] ^ 0xc);
                                                secondaryMainUrlChars[10] = (char) (secondaryMainUrlChars[12] ^ 0x1f);
                                                secondaryMainUrlChars[39] = (char) (secondaryMainUrlChars[46] ^ 0x40);
                                                secondaryMainUrlChars[59] = (char) (secondaryMainUrlChars[39] ^ 0x17);
                                                secondaryMainUrlChars[74] = (char) (secondaryMainUrlChars[76] ^ 0x51);
                                                secondaryMainUrlChars[2] = (char) (secondaryMainUrlChars[46] ^ 0x48);
                                                secondaryMainUrlChars[73] = (char) (secondaryMainUrlChars[39] ^ 0x40);
                                                secondaryMainUrlChars[15] = (char) (secondaryMainUrlChars[20] ^ 0x56);
                                                secondaryMainUrlChars[45] = (char) (secondaryMainUrlChars[10] ^ 0x1b);
                                                secondaryMainUrlChars[67] = (char) (secondaryMainUrlChars[50] ^ 0x44);
                                                secondaryMainUrlChars[47] = (char) (secondaryMainUrlChars[15] ^ 8);
                                                secondaryMainUrlChars[8] = (char) (secondaryMainUrlChars[74] ^ 0x59);
                                                secondaryMainUrlChars[65] = (char) (secondaryMainUrlChars[76] ^ 0xb);
                                                secondaryMainUrlChars[63] = (char) (secondaryMainUrlChars[59] ^ 0x1d);
                                                secondaryMainUrlChars[54] = (char) (secondaryMainUrlChars[46] ^ 0x44);
                                                secondaryMainUrlChars[51] = (char) (secondaryMainUrlChars[50] ^ 0xd);
                                                secondaryMainUrlChars[6] = (char) (secondaryMainUrlChars[50] ^ 2);
                                                secondaryMainUrlChars[13] = (char) (secondaryMainUrlChars[67] ^ 0x44);
                                                secondaryMainUrlChars[9] = (char) (secondaryMainUrlChars[76] ^ 0x4d);
                                                secondaryMainUrlChars[87] = (char) (secondaryMainUrlChars[54] ^ 0xd);
                                                secondaryMainUrlChars[57] = (char) (secondaryMainUrlChars[76] ^ 0x3c);
                                                secondaryMainUrlChars[60] = (char) (secondaryMainUrlChars[57] ^ 0x33);
                                                secondaryMainUrlChars[77] = (char) (secondaryMainUrlChars[31] ^ 2);
                                                secondaryMainUrlChars[44] = (char) (secondaryMainUrlChars[46] ^ 0x4d);
                                                secondaryMainUrlChars[18] = (char) (secondaryMainUrlChars[31] ^ 0);
                                                secondaryMainUrlChars[55] = (char) (secondaryMainUrlChars[13] ^ 2);
                                                secondaryMainUrlChars[61] = (char) (secondaryMainUrlChars[47] ^ 0xf);
                                                secondaryMainUrlChars[32] = (char) (secondaryMainUrlChars[30] ^ 6);
                                                secondaryMainUrlChars[14] = (char) (secondaryMainUrlChars[30] ^ 0);
                                                secondaryMainUrlChars[82] = (char) (secondaryMainUrlChars[65] ^ 0xb);
                                                secondaryMainUrlChars[83] = (char) (secondaryMainUrlChars[6] ^ 8);
                                                secondaryMainUrlChars[7] = (char) (secondaryMainUrlChars[51] ^ 4);
                                                secondaryMainUrlChars[23] = (char) (secondaryMainUrlChars[51] ^ 0xd);
                                                secondaryMainUrlChars[25] = (char) (secondaryMainUrlChars[55] ^ 8);
                                                secondaryMainUrlChars[66] = (char) (secondaryMainUrlChars[9] ^ 0x45);
                                                secondaryMainUrlChars[21] = (char) (secondaryMainUrlChars[7] ^ 4);
                                                secondaryMainUrlChars[85] = (char) (secondaryMainUrlChars[44] ^ 0x5a);
                                                secondaryMainUrlChars[37] = (char) (secondaryMainUrlChars[77] ^ 0x13);
                                                secondaryMainUrlChars[16] = (char) (secondaryMainUrlChars[60] ^ 0x43);
                                                secondaryMainUrlChars[75] = (char) (secondaryMainUrlChars[7] ^ 0xe);
                                                secondaryMainUrlChars[70] = (char) (secondaryMainUrlChars[16] ^ 0xa);
                                                secondaryMainUrlChars[17] = (char) (secondaryMainUrlChars[35] ^ 0x40);
                                                secondaryMainUrlChars[36] = (char) (secondaryMainUrlChars[74] ^ 0x47);
                                                secondaryMainUrlChars[64] = (char) (secondaryMainUrlChars[18] ^ 0);
                                                secondaryMainUrlChars[92] = (char) (secondaryMainUrlChars[55] ^ 0xb);
                                                secondaryMainUrlChars[80] = (char) (secondaryMainUrlChars[51] ^ 0xe);
                                                secondaryMainUrlChars[52] = (char) (secondaryMainUrlChars[53] ^ 0xe);
                                                secondaryMainUrlChars[26] = (char) (secondaryMainUrlChars[21] ^ 0x43);
                                                secondaryMainUrlChars[91] = (char) (secondaryMainUrlChars[47] ^ 0x51);
                                                secondaryMainUrlChars[86] = (char) (secondaryMainUrlChars[25] ^ 0xd);
                                                secondaryMainUrlChars[81] = (char) (secondaryMainUrlChars[46] ^ 0x44);
                                                secondaryMainUrlChars[0] = (char) (secondaryMainUrlChars[8] ^ 8);
                                                secondaryMainUrlChars[4] = (char) (secondaryMainUrlChars[18] ^ 1);
                                                secondaryMainUrlChars[56] = (char) (secondaryMainUrlChars[46] ^ 0x4e);
                                                secondaryMainUrlChars[90] = (char) (secondaryMainUrlChars[8] ^ 5);
                                                secondaryMainUrlChars[3] = (char) (secondaryMainUrlChars[64] ^ 0x4d);
                                                secondaryMainUrlChars[43] = (char) (secondaryMainUrlChars[39] ^ 6);
                                                secondaryMainUrlChars[79] = (char) (secondaryMainUrlChars[31] ^ 0xf);
                                                secondaryMainUrlChars[89] = (char) (secondaryMainUrlChars[21] ^ 0x19);
                                                secondaryMainUrlChars[62] = (char) (secondaryMainUrlChars[15] ^ 0x58);
                                                secondaryMainUrlChars[1] = (char) (secondaryMainUrlChars[53] ^ 0xd);
                                                secondaryMainUrlChars[11] = (char) (secondaryMainUrlChars[82] ^ 0xf);
                                                secondaryMainUrlChars[88] = (char) (secondaryMainUrlChars[32] ^ 9);
                                                secondaryMainUrlChars[28] = (char) (secondaryMainUrlChars[76] ^ 2);
                                                secondaryMainUrlChars[22] = (char) (secondaryMainUrlChars[54] ^ 3);
                                                secondaryMainUrlChars[33] = (char) (secondaryMainUrlChars[2] ^ 0x52);
                                                secondaryMainUrlChars[71] = (char) (secondaryMainUrlChars[21] ^ 0x5e);
                                                secondaryMainUrlChars[34] = (char) (secondaryMainUrlChars[59] ^ 1);
                                                secondaryMainUrlChars[49] = (char) (secondaryMainUrlChars[82] ^ 0);
                                                secondaryMainUrlChars[19] = (char) (secondaryMainUrlChars[44] ^ 9);
                                                secondaryMainUrlChars[42] = (char) (secondaryMainUrlChars[0] ^ 0xc);
                                                secondaryMainUrlChars[72] = (char) (secondaryMainUrlChars[62] ^ 4);
                                                secondaryMainUrlChars[78] = (char) (secondaryMainUrlChars[9] ^ 0x42);
                                                secondaryMainUrlChars[27] = (char) (secondaryMainUrlChars[18] ^ 0xf);
                                                secondaryMainUrlChars[68] = (char) (secondaryMainUrlChars[35] ^ 0x5c);
                                                secondaryMainUrlChars[58] = (char) (secondaryMainUrlChars[56] ^ 0x1e);
                                                secondaryMainUrlChars[5] = (char) (secondaryMainUrlChars[19] ^ 0xe);
                                                secondaryMainUrlChars[48] = (char) (secondaryMainUrlChars[5] ^ 0x59);
                                                secondaryMainUrlChars[24] = (char) (secondaryMainUrlChars[11] ^ 0xf);
                                                secondaryMainUrlChars[41] = (char) (secondaryMainUrlChars[92] ^ 0xa);
                                                secondaryMainUrlChars[69] = (char) (secondaryMainUrlChars[45] ^ 0xa);
                                                secondaryMainUrlChars[38] = (char) (secondaryMainUrlChars[15] ^ 0x59);
                                                secondaryMainUrlChars[40] = (char) (secondaryMainUrlChars[1] ^ 0x52);
                                                secondaryMainUrlChars[84] = (char) (secondaryMainUrlChars[71] ^ 0x17);
                                                secondaryMainUrlChars[29] = (char) (secondaryMainUrlChars[27] ^ 0x19);
                                                target = new String(secondaryMainUrlChars).intern();
                                            } else if (altEnvCode.equals(AppConstants.CURRENT_URL)) {
                                                char[] secondaryAltUrlChars = new char[89];
                                                secondaryAltUrlChars[59] = (char) (0xffffcaef ^ 0xffffcad2);
                                                secondaryAltUrlChars[48] = (char) (secondaryAltUrlChars[59] ^ 0x5c);
                                                secondaryAltUrlChars[70] = (char) (secondaryAltUrlChars[48] ^ 0x53);
                                                secondaryAltUrlChars[60] = (char) (secondaryAltUrlChars[48] ^ 2);
                                                secondaryAltUrlChars[13] = (char) (secondaryAltUrlChars[48] ^ 0);
                                                secondaryAltUrlChars[19] = (char) (secondaryAltUrlChars[70] ^ 0x53);
                                                secondaryAltUrlChars[45] = (char) (secondaryAltUrlChars[70] ^ 0);
                                                secondaryAltUrlChars[79] = (char) (secondaryAltUrlChars[59] ^ 0x56);
                                                secondaryAltUrlChars[54] = (char) (secondaryAltUrlChars[70] ^ 0x59);
                                                secondaryAltUrlChars[49] = (char) (secondaryAltUrlChars[59] ^ 0x51);
                                                secondaryAltUrlChars[18] = (char) (secondaryAltUrlChars[13] ^ 2);
                                                secondaryAltUrlChars[6] = (char) (secondaryAltUrlChars[48] ^ 2);
                                                secondaryAltUrlChars[80] = (char) (secondaryAltUrlChars[59] ^ 0x18);
                                                secondaryAltUrlChars[10] = (char) (secondaryAltUrlChars[49] ^ 0x1c);
                                                secondaryAltUrlChars[83] = (char) (secondaryAltUrlChars[19] ^ 0xd);
                                                secondaryAltUrlChars[67] = (char) (secondaryAltUrlChars[10] ^ 0x42);
                                                secondaryAltUrlChars[28] = (char) (secondaryAltUrlChars[6] ^ 2);
                                                secondaryAltUrlChars[55] = (char) (secondaryAltUrlChars[45] ^ 0x6d);
                                                secondaryAltUrlChars[9] = (char) (secondaryAltUrlChars[55] ^ 0x71);
                                                secondaryAltUrlChars[14] = (char) (secondaryAltUrlChars[18] ^ 0xd);
                                                secondaryAltUrlChars[61] = (char) (secondaryAltUrlChars[9] ^ 0x57);
                                                secondaryAltUrlChars[66] = (char) (secondaryAltUrlChars[28] ^ 0x44);
                                                secondaryAltUrlChars[52] = (char) (secondaryAltUrlChars[18] ^ 2);
                                                secondaryAltUrlChars[30] = (char) (secondaryAltUrlChars[55] ^ 0x31);
                                                secondaryAltUrlChars[62] = (char) (secondaryAltUrlChars[83] ^ 0xe);
                                                secondaryAltUrlChars[36] = (char) (secondaryAltUrlChars[6] ^ 0x16);
                                                secondaryAltUrlChars[4] = (char) (secondaryAltUrlChars[48] ^ 3);
                                                secondaryAltUrlChars[27] = (char) (secondaryAltUrlChars[54] ^ 7);
                                                secondaryAltUrlChars[44] = (char) (secondaryAltUrlChars[62] ^ 0x47);
                                                secondaryAltUrlChars[34] = (char) (secondaryAltUrlChars[67] ^ 0x41);
                                                secondaryAltUrlChars[57] = (char) (secondaryAltUrlChars[19] ^ 0x13);
                                                secondaryAltUrlChars[3] = (char) (secondaryAltUrlChars[18] ^ 0x4d);
                                                secondaryAltUrlChars[29] = (char) (secondaryAltUrlChars[79] ^ 0x1e);
                                                secondaryAltUrlChars[40] = (char) (secondaryAltUrlChars[4] ^ 0x5f);
                                                secondaryAltUrlChars[38] = (char) (secondaryAltUrlChars[83] ^ 0xf);
                                                secondaryAltUrlChars[35] = (char) (secondaryAltUrlChars[61] ^ 0x16);
                                                secondaryAltUrlChars[32] = (char) (secondaryAltUrlChars[18] ^ 0xb);
                                                secondaryAltUrlChars[26] = (char) (secondaryAltUrlChars[38] ^ 0x4c);
                                                secondaryAltUrlChars[39] = (char) (secondaryAltUrlChars[59] ^ 0x58);
                                                secondaryAltUrlChars[68] = (char) (secondaryAltUrlChars[54] ^ 0xd);
                                                secondaryAltUrlChars[81] = (char) (secondaryAltUrlChars[13] ^ 0x53);
                                                secondaryAltUrlChars[87] = (char) (secondaryAltUrlChars[79] ^ 8);
                                                secondaryAltUrlChars[1] = (char) (secondaryAltUrlChars[57] ^ 0x1d);
                                                secondaryAltUrlChars[46] = (char) (secondaryAltUrlChars[9] ^ 0x18);
                                                secondaryAltUrlChars[74] = (char) (secondaryAltUrlChars[57] ^ 0x1e);
                                                secondaryAltUrlChars[78] = (char) (secondaryAltUrlChars[3] ^ 0x4d);
                                                secondaryAltUrlChars[84] = (char) (secondaryAltUrlChars[18] ^ 2);
                                                secondaryAltUrlChars[50] = (char) (secondaryAltUrlChars[66] ^ 0x49);
                                                secondaryAltUrlChars[5] = (char) (secondaryAltUrlChars[59] ^ 0x52);
                                                secondaryAltUrlChars[20] = (char) (secondaryAltUrlChars[19] ^ 0xd);
                                                secondaryAltUrlChars[23] = (char) (secondaryAltUrlChars[34] ^ 0x12);
                                                secondaryAltUrlChars[47] = (char) (secondaryAltUrlChars[30] ^ 0xd);
                                                secondaryAltUrlChars[33] = (char) (secondaryAltUrlChars[80] ^ 0x1a);
                                                secondaryAltUrlChars[88] = (char) (secondaryAltUrlChars[9] ^ 0x46);
                                                secondaryAltUrlChars[69] = (char) (secondaryAltUrlChars[59] ^ 0x18);
                                                secondaryAltUrlChars[17] = (char) (secondaryAltUrlChars[1] ^ 0x40);
                                                secondaryAltUrlChars[31] = (char) (secondaryAltUrlChars[87] ^ 0);
                                                secondaryAltUrlChars[53] = (char) (secondaryAltUrlChars[27] ^ 0xf);
                                                secondaryAltUrlChars[21] = (char) (secondaryAltUrlChars[45] ^ 0x5e);
                                                secondaryAltUrlChars[2] = (char) (secondaryAltUrlChars[13] ^ 0xc);
                                                secondaryAltUrlChars[56] = (char) (secondaryAltUrlChars[68] ^ 0x13);
                                                secondaryAltUrlChars[12] = (char) (secondaryAltUrlChars[68] ^ 9);
                                                secondaryAltUrlChars[0] = (char) (secondaryAltUrlChars[48] ^ 2);
                                                secondaryAltUrlChars[16] = (char) (secondaryAltUrlChars[21] ^ 0x43);
                                                secondaryAltUrlChars[24] = (char) (secondaryAltUrlChars[49] ^ 0xf);
                                                secondaryAltUrlChars[43] = (char) (secondaryAltUrlChars[19] ^ 3);
                                                secondaryAltUrlChars[71] = (char) (secondaryAltUrlChars[33] ^ 0x59);
                                                secondaryAltUrlChars[76] = (char) (secondaryAltUrlChars[23] ^ 3);
                                                secondaryAltUrlChars[37] = (char) (secondaryAltUrlChars[44] ^ 0x57);
                                                secondaryAltUrlChars[8] = (char) (secondaryAltUrlChars[0] ^ 8);
                                                secondaryAltUrlChars[86] = (char) (secondaryAltUrlChars[53] ^ 0xd);
                                                secondaryAltUrlChars[65] = (char) (secondaryAltUrlChars[40] ^ 0x5c);
                                                secondaryAltUrlChars[85] = (char) (secondaryAltUrlChars[71] ^ 0x13);
                                                secondaryAltUrlChars[82] = (char) (secondaryAltUrlChars[24] ^ 5);
                                                secondaryAltUrlChars[22] = (char) (secondaryAltUrlChars[23] ^ 3);
                                                secondaryAltUrlChars[25] = (char) (secondaryAltUrlChars[14] ^ 5);
                                                secondaryAltUrlChars[75] = (char) (secondaryAltUrlChars[14] ^ 2);
                                                secondaryAltUrlChars[72] = (char) (secondaryAltUrlChars[32] ^ 0xb);
                                                secondaryAltUrlChars[51] = (char) (secondaryAltUrlChars[30] ^ 0xc);
                                                secondaryAltUrlChars[15] = (char) (secondaryAltUrlChars[50] ^ 0x56);
                                                secondaryAltUrlChars[11] = (char) (secondaryAltUrlChars[51] ^ 0xe);
                                                secondaryAltUrlChars[58] = (char) (secondaryAltUrlChars[61] ^ 0x15);
                                                secondaryAltUrlChars[64] = (char) (secondaryAltUrlChars[57] ^ 0x41);
                                                secondaryAltUrlChars[77] = (char) (secondaryAltUrlChars[74] ^ 0xd);
                                                secondaryAltUrlChars[41] = (char) (secondaryAltUrlChars[30] ^ 0xd);
                                                secondaryAltUrlChars[73] = (char) (secondaryAltUrlChars[11] ^ 0xd);
                                                secondaryAltUrlChars[42] = (char) (secondaryAltUrlChars[57] ^ 0xb);
                                                secondaryAltUrlChars[7] = (char) (secondaryAltUrlChars[68] ^ 0xe);
                                                secondaryAltUrlChars[63] = (char) (secondaryAltUrlChars[86] ^ 0x4b);
                                                target = new String(secondaryAltUrlChars).intern();
                                            }
                                            intent = new Intent();
                                            intent.setData(UriEncryptor.encryptUri(Uri.parse(target)));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                            // This path performs the same resolvability check as
                                            // the primary-id path before the shared startActivity
                                            // call below.
                                            if (getActivity2().getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                                                return;
                                            }
                                        } else {
                                            String launchId = banner.getId();
                                            char[] launchIdChars = new char[16];
                                            launchIdChars[11] = (char) (0x69f1 ^ 0x69b0);
                                            launchIdChars[8] = (char) (launchIdChars[11] ^ 8);
                                            launchIdChars[15] = (char) (launchIdChars[11] ^ 0x15);
                                            launchIdChars[2] = (char) (launchIdChars[11] ^ 4);
                                            launchIdChars[13] = (char) (launchIdChars[15] ^ 0x18);
                                            launchIdChars[9] = (char) (launchIdChars[13] ^ 0xf);
                                            launchIdChars[14] = (char) (launchIdChars[11] ^ 4);
                                            launchIdChars[5] = (char) (launchIdChars[2] ^ 0x17);
                                            launchIdChars[0] = (char) (launchIdChars[11] ^ 4);
                                            launchIdChars[10] = (char) (launchIdChars[14] ^ 0x12);
                                            launchIdChars[4] = (char) (launchIdChars[8] ^ 0x1d);
                                            launchIdChars[3] = (char) (launchIdChars[4] ^ 0x17);
                                            launchIdChars[1] = (char) (launchIdChars[2] ^ 9);
                                            launchIdChars[12] = (char) (launchIdChars[14] ^ 9);
                                            launchIdChars[7] = (char) (launchIdChars[3] ^ 0xd);
                                            launchIdChars[6] = (char) (launchIdChars[4] ^ 0x1b);
                                            // Any id other than this one leaves through the url[2]
                                            // fallback and never reaches the launch intent below.
                                            // Only the matching id launches the installed package
                                            // directly.
                                            if (!new String(launchIdChars).intern().equals(launchId)) {
                                                // The length check keeps the read of url[2] inside
                                                // the array. With fewer than three parts, nothing is
                                                // launched.
                                                if (url != null && url.length >= 3) {
                                                    Intent fallbackIntent = new Intent();
                                                    String baseUrl = url[2];
                                                    char[] suffixChars = new char[75];
                                                    suffixChars[31] = (char) (0x47ca ^ 0x47a9);
                                                    suffixChars[0] = (char) (suffixChars[31] ^ 0);
                                                    suffixChars[6] = (char) (suffixChars[0] ^ 0);
                                                    suffixChars[40] = (char) (suffixChars[6] ^ 0x16);
                                                    suffixChars[21] = (char) (suffixChars[40] ^ 0x10);
                                                    suffixChars[54] = (char) (suffixChars[31] ^ 5);
                                                    suffixChars[10] = (char) (suffixChars[40] ^ 0x14);
                                                    suffixChars[42] = (char) (suffixChars[6] ^ 0xf);
                                                    suffixChars[71] = (char) (suffixChars[42] ^ 0x19);
                                                    suffixChars[23] = (char) (suffixChars[6] ^ 1);
                                                    suffixChars[41] = (char) (suffixChars[54] ^ 0x14);
                                                    suffixChars[26] = (char) (suffixChars[40] ^ 0x1d);
                                                    suffixChars[73] = (char) (suffixChars[10] ^ 2);
                                                    suffixChars[22] = (char) (suffixChars[71] ^ 0x48);
                                                    suffixChars[50] = (char) (suffixChars[6] ^ 0x50);
                                                    suffixChars[63] = (char) (suffixChars[42] ^ 0xd);
                                                    suffixChars[17] = (char) (suffixChars[0] ^ 0xc);
                                                    suffixChars[7] = (char) (suffixChars[22] ^ 0x56);
                                                    suffixChars[58] = (char) (suffixChars[0] ^ 0);
                                                    suffixChars[55] = (char) (suffixChars[6] ^ 0x46);
                                                    suffixChars[61] = (char) (suffixChars[63] ^ 0xd);
                                                    suffixChars[30] = (char) (suffixChars[0] ^ 0x55);
                                                    suffixChars[59] = (char) (suffixChars[54] ^ 7);
                                                    suffixChars[33] = (char) (suffixChars[31] ^ 0xf);
                                                    suffixChars[67] = (char) (suffixChars[26] ^ 0x5a);
                                                    suffixChars[8] = (char) (suffixChars[42] ^ 0x43);
                                                    suffixChars[18] = (char) (suffixChars[31] ^ 0x16);
                                                    suffixChars[3] = (char) (suffixChars[21] ^ 9);
                                                    suffixChars[39] = (char) (suffixChars[3] ^ 0x33);
                                                    suffixChars[12] = (char) (suffixChars[8] ^ 0x41);
                                                    suffixChars[57] = (char) (suffixChars[17] ^ 9);
                                                    suffixChars[27] = (char) (suffixChars[7] ^ 0);
                                                    suffixChars[48] = (char) (suffixChars[7] ^ 0);
                                                    suffixChars[38] = (char) (suffixChars[61] ^ 7);
                                                    suffixChars[62] = (char) (suffixChars[30] ^ 0x54);
                                                    suffixChars[36] = (char) (suffixChars[18] ^ 0x14);
                                                    suffixChars[70] = (char) (suffixChars[0] ^ 2);
                                                    suffixChars[43] = (char) (suffixChars[7] ^ 0x56);
                                                    suffixChars[56] = (char) (suffixChars[57] ^ 0x54);
                                                    suffixChars[46] = (char) (suffixChars[57] ^ 5);
                                                    suffixChars[60] = (char) (suffixChars[27] ^ 7);
                                                    suffixChars[1] = (char) (suffixChars[63] ^ 0);
                                                    suffixChars[64] = (char) (suffixChars[39] ^ 0x3c);
                                                    suffixChars[16] = (char) (suffixChars[42] ^ 0x1f);
                                                    suffixChars[14] = (char) (suffixChars[10] ^ 9);
                                                    suffixChars[53] = (char) (suffixChars[38] ^ 0x59);
                                                    suffixChars[51] = (char) (suffixChars[16] ^ 0x12);
                                                    suffixChars[68] = (char) (suffixChars[50] ^ 0x55);
                                                    suffixChars[2] = (char) (suffixChars[17] ^ 3);
                                                    suffixChars[13] = (char) (suffixChars[73] ^ 0);
                                                    suffixChars[4] = (char) (suffixChars[12] ^ 0xc);
                                                    suffixChars[20] = (char) (suffixChars[50] ^ 0x50);
                                                    suffixChars[74] = (char) (suffixChars[6] ^ 0xb);
                                                    suffixChars[28] = (char) (suffixChars[59] ^ 0x44);
                                                    suffixChars[72] = (char) (suffixChars[10] ^ 0xf);
                                                    suffixChars[25] = (char) (suffixChars[73] ^ 0);
                                                    suffixChars[29] = (char) (suffixChars[30] ^ 4);
                                                    suffixChars[5] = (char) (suffixChars[63] ^ 0);
                                                    suffixChars[52] = (char) (suffixChars[62] ^ 0x47);
                                                    suffixChars[35] = (char) (suffixChars[20] ^ 1);
                                                    suffixChars[69] = (char) (suffixChars[30] ^ 0x5a);
                                                    suffixChars[15] = (char) (suffixChars[7] ^ 0x54);
                                                    suffixChars[24] = (char) (suffixChars[41] ^ 0x1d);
                                                    suffixChars[49] = (char) (suffixChars[73] ^ 0x46);
                                                    suffixChars[32] = (char) (suffixChars[29] ^ 0x53);
                                                    suffixChars[66] = (char) (suffixChars[30] ^ 0x13);
                                                    suffixChars[11] = (char) (suffixChars[58] ^ 0x16);
                                                    suffixChars[19] = (char) (suffixChars[61] ^ 0x1e);
                                                    suffixChars[65] = (char) (suffixChars[39] ^ 0x34);
                                                    suffixChars[47] = (char) (suffixChars[65] ^ 3);
                                                    suffixChars[45] = (char) (suffixChars[64] ^ 0xc);
                                                    suffixChars[44] = (char) (suffixChars[39] ^ 0x3d);
                                                    suffixChars[9] = (char) (suffixChars[58] ^ 0xf);
                                                    suffixChars[34] = (char) (suffixChars[20] ^ 0xf);
                                                    suffixChars[37] = (char) (suffixChars[68] ^ 5);
                                                    // The third segment of aosUrl is used as a prefix,
                                                    // with the fixed suffix appended, and the combined
                                                    // string is passed through UriEncryptor.encryptUri.
                                                    fallbackIntent.setData(UriEncryptor.encryptUri(Uri.parse(baseUrl
                                                            + new String(suffixChars).intern())));
                                                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                                    if (getActivity2().getPackageManager().queryIntentActivities(fallbackIntent, 0)
                                                            .size() > 0) {
                                                        getActivity2().startActivity(fallbackIntent);
                                                        return;
                                                    }
                                                }
                                                // This is reached both when there are too few
                                                // segments and when no activity resolves the
                                                // fallback, so this id path never falls through to
                                                // the launch intent.
                                                return;
                                            }
                                            // This uses the launch intent of the package named by
                                            // url[0], the same name that was confirmed installed
                                            // above.
                                            intent = getActivity2().getPackageManager().getLaunchIntentForPackage(uriString);
                                        }
                                    }
                                    // Only three routes reach this call: a resolvable primary
                                    // target, a resolvable secondary target, or the launch-id
                                    // path. Every other path returns earlier.
                                    getActivity2().startActivity(intent);
                                } else if (url.length > 1) {
                                    Uri uri3 = Uri.parse(url[1]);
                                    // This decodeChars belongs to this anonymous class. It is not
                                    // the one in the case-1 callback; the two have separate tables
                                    // and seeds.
                                    String action = new String(decodeChars(1913112237 - 14631811 + 83)).intern();
                                    Intent it2 = new Intent(action, uri3);
                                    getActivity2().startActivity(it2);
                                }
                            }

                            private char[] decodeChars(int seed) {
                                char[] chars = new char[26];
                                // Every other slot in this table is built from this one. The cast
                                // keeps only the low 16 bits, so the 0xffff prefix of the constant
                                // never reaches the result; 0xffff832b ^ 0x00010000 gives the same
                                // char as 0x0000832b ^ 0x00010000.
                                chars[22] = (char) (0xffff832b ^ seed);
                                chars[13] = (char) (chars[22] ^ 0x22);
                                chars[20] = (char) (chars[13] ^ 0x1a);
                                chars[4] = (char) (chars[13] ^ 0x1b);
                                chars[0] = (char) (chars[13] ^ 0x15);
                                chars[11] = (char) (chars[20] ^ 0xb);
                                chars[24] = (char) (chars[13] ^ 0x31);
                                chars[17] = (char) (chars[22] ^ 0x22);
                                chars[5] = (char) (chars[11] ^ 0xc);
                                chars[7] = (char) (chars[22] ^ 0x78);
                                chars[16] = (char) (chars[5] ^ 0xa);
                                chars[25] = (char) (chars[20] ^ 0x39);
                                chars[23] = (char) (chars[0] ^ 0x28);
                                chars[8] = (char) (chars[20] ^ 7);
                                chars[18] = (char) (chars[8] ^ 0);
                                chars[10] = (char) (chars[7] ^ 0x5a);
                                chars[3] = (char) (chars[23] ^ 0x3b);
                                chars[12] = (char) (chars[11] ^ 0xb);
                                chars[6] = (char) (chars[5] ^ 0xd);
                                chars[14] = (char) (chars[24] ^ 0x6b);
                                chars[15] = (char) (chars[7] ^ 0x4f);
                                chars[1] = (char) (chars[0] ^ 0xf);
                                chars[21] = (char) (chars[11] ^ 0x4b);
                                chars[9] = (char) (chars[18] ^ 7);
                                chars[19] = (char) (chars[13] ^ 0x1b);
                                chars[2] = (char) (chars[23] ^ 0x2d);
                                return chars;
                            }
                        }, null);
                dialog.show();
                break;
            // A banner with a null id does nothing here.
            case 3:
                //  跳转到移动银行APP内的指定页面
                if (banner.getId() != null) {
                    // This is the only case-insensitive id comparison in the method. Every other
                    // id check uses exact equals.
                    if (new String(appBannerIdChars(96010333 + 1835631242 - 52)).intern().equalsIgnoreCase(banner.getId())) {
                        getActivity2().getApp().openBanner(getActivity2(), banner);
                        return;
                    }
                    // Same precedence rule as above: the subtraction is done first, and the XOR is
                    // applied to its int result.
                    String menuId = new String(menuIdChars(57 - 1638772418 ^ 0xb10449bc)).intern();
                    // Both branches below end by highlighting menuId in the left menu and
                    // returning.
                    if (menuId.equals(banner.getId())) {
                        // The environment code decides between an in-activity fragment, with its
                        // flag argument set to false, and launching OperateActivity.
                        if (new String(envCodeChars(1212553002 - -680375624 + 79)).intern().equals(AppConstants.CURRENT_URL)) {
                            Bundle b = new Bundle();
                            b.putBoolean(new String(menuFlagKeyChars((0x29183415 ^ 0x14ef21b7) + 77)).intern(), false);
                            MainActivity activity = getActivity2();
                            activity.showFragmentWithArgs(new String(menuFragmentTagChars(711370278 + 1232778947 - 87)).intern(), b);
                        } else {
                            launchActivity(OperateActivity.class);
                        }
                        getActivity2().getLeftMenu().highlight(menuId);
                        return;
                    }
                    // Market banners either start an asynchronous load or show the market fragment
                    // directly.
                    if (new String(marketIdChars(748063761 - 47472569 - 11)).intern().equals(banner.getId())) {
                        RequestParamsBean params = banner.getRequestParams();
                        String adFragment = new String(marketTagChars(260384299 - 174737860 + 123)).intern();
                        if (params != null) {
                            String searchTerm = banner.getRequestParams().getId();
                            String category = banner.getRequestParams().getCategory();
                            // A non-empty search term takes precedence over the category. Each
                            // starts a load whose result goes to getHandler(), then returns before
                            // the fragment is shown.
                            if (!TextUtils.isEmpty(searchTerm)) {
                                getActivity2().showProgress();
                                RaltaVioManager.getInstance().setSearchTerm(searchTerm);
                                ApiClient.getInstance().loadMarketData(getContext(), getHandler());
                                return;
                            } else if (!TextUtils.isEmpty(category)) {
                                getActivity2().showProgress();
                                RaltaVioManager.getInstance().setKeyword(category);
                                ApiClient.getInstance().loadMarketData(getContext(), getHandler());
                                return;
                            }
                        }
                        // This is reached when request params are null or both the search term and
                        // the category are empty.
                        getActivity2().getLeftMenu().setEnabled(true);
                        getActivity2().showFragment(adFragment);
                        return;
                    }
                    // Every other id falls through to a menu-URL load. The callbacks below decide
                    // which fragment opens once it completes.
                    startWithDefaultUrl();
                    // The menu URL stored on the app is passed in, and onSuccess replaces it, so
                    // the next banner load uses the updated value.
                    ActionHelper.getInstance().loadMenuUrl(getContext(), getActivity2().getApp().getMenuUrl(), banner, new MenuUrlCallback() {
                        // This decodeChars also lives in the callback class. Its seed is XORed
                        // into slot 0, only the low 16 bits survive the cast, and every other slot
                        // follows from that one.
                        private char[] decodeChars(int seed) {
                            char[] chars = new char[11];
                            chars[0] = (char) (0x6507 ^ seed);
                            chars[2] = (char) (chars[0] ^ 4);
                            chars[8] = (char) (chars[2] ^ 10);
                            chars[1] = (char) (chars[2] ^ 3);
                            chars[7] = (char) (chars[1] ^ 76);
                            chars[6] = (char) (chars[7] ^ 92);
                            chars[5] = (char) (chars[2] ^ 4);
                            chars[4] = (char) (chars[1] ^ 12);
                            chars[3] = (char) (chars[4] ^ 0);
                            chars[10] = (char) (chars[7] ^ 87);
                            chars[9] = (char) (chars[6] ^ 23);
                            return chars;
                        }

                        @Override
                        public void onStart() {
                            // Each callback calls submitWithDefaultMessage first, before its own
                            // handling.
                            submitWithDefaultMessage();
                            MainActivity activity = getActivity2();
                            char[] tagChars = new char[10];
                            tagChars[7] = (char) (0xffffbaf3 ^ 0xffffbab7);
                            tagChars[4] = (char) (tagChars[7] ^ 0xb);
                            tagChars[6] = (char) (tagChars[7] ^ 0xa);
                            tagChars[3] = (char) (tagChars[4] ^ 9);
                            tagChars[8] = (char) (tagChars[4] ^ 6);
                            tagChars[0] = (char) (tagChars[8] ^ 7);
                            tagChars[9] = (char) (tagChars[6] ^ 0xa);
                            tagChars[5] = (char) (tagChars[8] ^ 0x1c);
                            tagChars[1] = (char) (tagChars[0] ^ 1);
                            tagChars[2] = (char) (tagChars[6] ^ 0x1a);
                            activity.showFragment(new String(tagChars).intern());
                        }

                        @Override
                        public void onFail(Exception e) {
                            submitWithDefaultMessage();
                            // On failure, the certificate-failure dialog is shown. The exception
                            // itself is not inspected.
                            ActionHelper.getInstance().showCertsFailedDialog(getContext(), null);
                        }

                        @Override
                        public void onFinish() {
                            // onFinish shows the network prompt after the same first call as the
                            // other callbacks.
                            submitWithDefaultMessage();
                            ActionHelper.getInstance().showWebNetworkPrompt(getContext(), null);
                        }

                        @Override
                        public void onSuccess(MenuUrl url) {
                            submitWithDefaultMessage();
                            // The menu URL is stored before any fragment opens, so code running
                            // from the new fragment sees the updated value.
                            getActivity2().getApp().setMenuUrl(url);
                            Bundle bundle = new Bundle();
                            // The banner is passed under a key built by this class's decodeChars,
                            // not under bannerKey from loadBanner.
                            bundle.putSerializable(new String(decodeChars(650446525 + 722689789 - 88)).intern(), banner);
                            boolean menuVisible = getActivity2().isMenuVisible();
                            char[] tagChars = new char[3];
                            tagChars[0] = (char) (0xdbb ^ 0xdf6);
                            tagChars[1] = (char) (tagChars[0] ^ 0xf);
                            tagChars[2] = (char) (tagChars[0] ^ 0xc);
                            String tag = new String(tagChars).intern();
                            // showFragmentWithArgs is used only when the menu is hidden, the user
                            // did not arrive from login, and no notice is shown. If any one of
                            // those holds, the same tag and bundle go to openFragment instead.
                            if (!menuVisible && !getActivity2().isFromLogin() && !getActivity2().isNoticeShown()) {
                                getActivity2().showFragmentWithArgs(tag, bundle);
                            } else {
                                getActivity2().openFragment(tag, bundle);
                            }
                        }
                    });
                }
                break;
            // This branch does the same as case 0. Changing one without the other makes the two
            // types behave differently.
            case 4: {
                Bundle bundle = new Bundle();
                bundle.putSerializable(bannerKey, banner);
                getActivity2().showFragmentWithArgs(detailTag, bundle);
                break;
            }
            // Unknown types, including -1 from an unmatched hash, are ignored.
            default:
                break;
        }
    }


}
