package app.webview;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.speech.bean.RecgResultResponse;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that reacts to EventMessage notifications. The message name is mapped to a handler
 * index, and the index selects the action. Handlers either finish on their own (calling back into
 * mainAction, loading a URL, or recording state) or produce a result that is resolved and followed
 * by a page reload.
 */
public class WebPageFragment extends BaseFragment {

    private MainAction mainAction;
    private static final String TAG7 = WebPageFragment.class.getSimpleName();
    /**
     * Read by cases 9 and 14; this method never writes it.
     */
    private boolean locationReady;
    /**
     * Read by case 1; this method never writes it, so case 1 reloads on every message while it is
     * true.
     */
    private boolean pending;
    /**
     * Set to true by case 13; this method never clears it.
     */
    private boolean pendingLoad;
    /**
     * Set to true by case 0; this method never clears it.
     */
    private boolean branchSearchActive;
    /**
     * Read by case 3, where it goes into the result map as is, null included.
     */
    private String fundName;
    /**
     * Read by case 7 as the token of the recognition response.
     */
    private String branchQueryValue;
    /**
     * Set to true by case 11 before its URL load; this method never clears it.
     */
    private boolean pendingExit;

    @Override
    public void update(Observable observable, Object data) {
        // The base class is notified first, before the null check, so it also sees notifications
        // that carry null data.
        super.update(observable, data);
        // Null data ends handling here, and neither switch runs.
        if (data == null) {
            return;
        }
        // Any non-null data that is not an EventMessage throws ClassCastException here.
        EventMessage message = (EventMessage) data;
        // A null name makes the hashCode() call below throw NullPointerException.
        String name = message.getName();
        // map the message name to a handler index
        int caseIndex = -1;
        // Dispatch happens in two steps. The switch on String.hashCode() picks a candidate, and
        // the equals() inside each case confirms it, because different strings can share a hash. A
        // name whose hash matches but whose text differs leaves caseIndex at -1. Renaming an event
        // means changing both the case constant and the characters built in that case; otherwise
        // the name silently stops matching.
        switch (name.hashCode()) {
            case -1928677197:
                {
                    char[] chars = new char[19];
                    chars[13] = (char) (0xffffffbd ^ 0xffffffd0);
                    chars[2] = (char) (chars[13] ^ 0x14);
                    chars[9] = (char) (chars[13] ^ 0xc);
                    chars[10] = (char) (chars[2] ^ 0x15);
                    chars[7] = (char) (chars[10] ^ 0x33);
                    chars[14] = (char) (chars[2] ^ 0x1b);
                    chars[12] = (char) (chars[10] ^ 0x33);
                    chars[6] = (char) (chars[2] ^ 0xa);
                    chars[16] = (char) (chars[9] ^ 0x3e);
                    chars[3] = (char) (chars[12] ^ 0);
                    chars[18] = (char) (chars[14] ^ 0x11);
                    chars[8] = (char) (chars[16] ^ 0x3c);
                    chars[5] = (char) (chars[7] ^ 0x3c);
                    chars[11] = (char) (chars[7] ^ 0x33);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[4] = (char) (chars[9] ^ 0xe);
                    chars[15] = (char) (chars[14] ^ 9);
                    chars[17] = (char) (chars[16] ^ 0x35);
                    chars[0] = (char) (chars[17] ^ 1);
                    // intern() has no effect on matching here, because the comparison uses
                    // equals() and not ==.
                    if (name.equals(new String(chars).intern())) {
                        // Handler indices are not in hash order. The twenty cases assign each of 0
                        // to 19 exactly once, and these numbers must stay in step with the labels
                        // of the second switch below.
                        caseIndex = 12;
                    }
                    break;
                }
            case -1903782138:
                {
                    char[] chars = new char[34];
                    chars[25] = (char) (0xffffb437 ^ 0xffffb468);
                    chars[8] = (char) (chars[25] ^ 0);
                    chars[10] = (char) (chars[8] ^ 0x30);
                    chars[13] = (char) (chars[25] ^ 0);
                    chars[31] = (char) (chars[13] ^ 0x3a);
                    chars[21] = (char) (chars[8] ^ 0x39);
                    chars[6] = (char) (chars[8] ^ 0x33);
                    chars[16] = (char) (chars[13] ^ 0x34);
                    chars[11] = (char) (chars[25] ^ 0x3e);
                    chars[18] = (char) (chars[31] ^ 0xf);
                    chars[29] = (char) (chars[11] ^ 0x15);
                    chars[19] = (char) (chars[11] ^ 0x12);
                    chars[7] = (char) (chars[21] ^ 0xa);
                    chars[30] = (char) (chars[25] ^ 0x32);
                    chars[33] = (char) (chars[29] ^ 1);
                    chars[32] = (char) (chars[10] ^ 1);
                    chars[2] = (char) (chars[29] ^ 0xd);
                    chars[5] = (char) (chars[11] ^ 0);
                    chars[20] = (char) (chars[6] ^ 0x33);
                    chars[3] = (char) (chars[19] ^ 0x2c);
                    chars[24] = (char) (chars[3] ^ 0x32);
                    chars[9] = (char) (chars[3] ^ 0x33);
                    chars[22] = (char) (chars[19] ^ 1);
                    chars[1] = (char) (chars[3] ^ 0x3a);
                    chars[14] = (char) (chars[29] ^ 0x19);
                    chars[26] = (char) (chars[24] ^ 1);
                    chars[0] = (char) (chars[21] ^ 0xd);
                    chars[4] = (char) (chars[14] ^ 0xe);
                    chars[17] = (char) (chars[11] ^ 0x3e);
                    chars[12] = (char) (chars[22] ^ 0x16);
                    chars[23] = (char) (chars[10] ^ 0);
                    chars[15] = (char) (chars[7] ^ 0xe);
                    chars[28] = (char) (chars[13] ^ 0x39);
                    chars[27] = (char) (chars[11] ^ 4);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 6;
                    }
                    break;
                }
            case -1860450639:
                {
                    char[] chars = new char[26];
                    chars[24] = (char) (0xfffffd91 ^ 0xfffffdf3);
                    chars[18] = (char) (chars[24] ^ 0x10);
                    chars[13] = (char) (chars[24] ^ 0xe);
                    chars[25] = (char) (chars[24] ^ 9);
                    chars[23] = (char) (chars[24] ^ 0xf);
                    chars[4] = (char) (chars[23] ^ 0xe);
                    chars[0] = (char) (chars[24] ^ 9);
                    chars[3] = (char) (chars[0] ^ 0x34);
                    chars[11] = (char) (chars[25] ^ 5);
                    chars[7] = (char) (chars[23] ^ 1);
                    chars[10] = (char) (chars[24] ^ 3);
                    chars[6] = (char) (chars[24] ^ 0xe);
                    chars[22] = (char) (chars[13] ^ 0x33);
                    chars[5] = (char) (chars[4] ^ 2);
                    chars[2] = (char) (chars[5] ^ 0x18);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[19] = (char) (chars[24] ^ 0x3d);
                    chars[20] = (char) (chars[1] ^ 0xc);
                    chars[15] = (char) (chars[19] ^ 0);
                    chars[9] = (char) (chars[7] ^ 4);
                    chars[14] = (char) (chars[5] ^ 4);
                    chars[17] = (char) (chars[20] ^ 0x1a);
                    chars[12] = (char) (chars[6] ^ 8);
                    chars[21] = (char) (chars[17] ^ 0x1d);
                    chars[16] = (char) (chars[7] ^ 0xd);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 7;
                    }
                    break;
                }
            case -1820403275:
                {
                    char[] chars = new char[21];
                    chars[1] = (char) (0x394 ^ 0x3f1);
                    chars[14] = (char) (chars[1] ^ 0x11);
                    chars[19] = (char) (chars[1] ^ 0xf);
                    chars[15] = (char) (chars[1] ^ 0xc);
                    chars[18] = (char) (chars[14] ^ 0x2b);
                    chars[13] = (char) (chars[19] ^ 9);
                    chars[2] = (char) (chars[15] ^ 0x10);
                    chars[11] = (char) (chars[18] ^ 0);
                    chars[9] = (char) (chars[18] ^ 0x2e);
                    chars[7] = (char) (chars[11] ^ 0x33);
                    chars[0] = (char) (chars[7] ^ 7);
                    chars[17] = (char) (chars[14] ^ 0x1a);
                    chars[16] = (char) (chars[18] ^ 0x30);
                    chars[6] = (char) (chars[17] ^ 2);
                    chars[20] = (char) (chars[6] ^ 0x1f);
                    chars[8] = (char) (chars[14] ^ 0x2b);
                    chars[12] = (char) (chars[0] ^ 0xa);
                    chars[5] = (char) (chars[0] ^ 0xa);
                    chars[4] = (char) (chars[16] ^ 0xc);
                    chars[10] = (char) (chars[19] ^ 0x18);
                    chars[3] = (char) (chars[13] ^ 0x3c);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 15;
                    }
                    break;
                }
            case -1741114667:
                {
                    char[] chars = new char[16];
                    chars[6] = (char) (0xffff870c ^ 0xffff8760);
                    chars[14] = (char) (chars[6] ^ 1);
                    chars[12] = (char) (chars[6] ^ 4);
                    chars[3] = (char) (chars[12] ^ 0x37);
                    chars[13] = (char) (chars[14] ^ 2);
                    chars[1] = (char) (chars[13] ^ 0xa);
                    chars[10] = (char) (chars[13] ^ 0);
                    chars[9] = (char) (chars[10] ^ 8);
                    chars[5] = (char) (chars[9] ^ 6);
                    chars[2] = (char) (chars[5] ^ 0x18);
                    chars[15] = (char) (chars[13] ^ 0xa);
                    chars[11] = (char) (chars[15] ^ 0x3a);
                    chars[7] = (char) (chars[15] ^ 9);
                    chars[4] = (char) (chars[12] ^ 0xb);
                    chars[0] = (char) (chars[13] ^ 4);
                    chars[8] = (char) (chars[9] ^ 0x38);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 11;
                    }
                    break;
                }
            case -1591112934:
                {
                    char[] chars = new char[23];
                    chars[10] = (char) (0xffffac4d ^ 0xffffac2e);
                    chars[22] = (char) (chars[10] ^ 0x10);
                    chars[12] = (char) (chars[10] ^ 0x3c);
                    chars[16] = (char) (chars[10] ^ 0);
                    chars[7] = (char) (chars[10] ^ 0);
                    chars[11] = (char) (chars[22] ^ 0x18);
                    chars[0] = (char) (chars[7] ^ 8);
                    chars[6] = (char) (chars[0] ^ 0x34);
                    chars[19] = (char) (chars[22] ^ 0);
                    chars[18] = (char) (chars[19] ^ 0);
                    chars[20] = (char) (chars[18] ^ 0x2c);
                    chars[4] = (char) (chars[12] ^ 0x2e);
                    chars[5] = (char) (chars[20] ^ 0x2d);
                    chars[1] = (char) (chars[22] ^ 0x16);
                    chars[21] = (char) (chars[7] ^ 9);
                    chars[9] = (char) (chars[4] ^ 0x14);
                    chars[3] = (char) (chars[9] ^ 0x3a);
                    chars[14] = (char) (chars[20] ^ 0x2a);
                    chars[15] = (char) (chars[19] ^ 0x10);
                    chars[13] = (char) (chars[4] ^ 2);
                    chars[17] = (char) (chars[6] ^ 0x3a);
                    chars[8] = (char) (chars[12] ^ 0x37);
                    chars[2] = (char) (chars[22] ^ 0xa);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 16;
                    }
                    break;
                }
            case -955434467:
                {
                    char[] chars = new char[22];
                    chars[4] = (char) (0xfffffb87 ^ 0xfffffbee);
                    chars[10] = (char) (chars[4] ^ 0x19);
                    chars[1] = (char) (chars[4] ^ 0xc);
                    chars[12] = (char) (chars[4] ^ 0xe);
                    chars[2] = (char) (chars[12] ^ 0x1e);
                    chars[21] = (char) (chars[12] ^ 0x14);
                    chars[0] = (char) (chars[10] ^ 0x1b);
                    chars[13] = (char) (chars[10] ^ 0x15);
                    chars[9] = (char) (chars[13] ^ 0x3a);
                    chars[18] = (char) (chars[10] ^ 0);
                    chars[14] = (char) (chars[12] ^ 0x38);
                    chars[6] = (char) (chars[1] ^ 0x11);
                    chars[16] = (char) (chars[2] ^ 0xc);
                    chars[3] = (char) (chars[0] ^ 0x34);
                    chars[11] = (char) (chars[13] ^ 4);
                    chars[17] = (char) (chars[0] ^ 6);
                    chars[19] = (char) (chars[3] ^ 0);
                    chars[15] = (char) (chars[4] ^ 3);
                    chars[7] = (char) (chars[21] ^ 1);
                    chars[20] = (char) (chars[17] ^ 7);
                    chars[8] = (char) (chars[11] ^ 0xe);
                    chars[5] = (char) (chars[0] ^ 5);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 17;
                    }
                    break;
                }
            case -936806138:
                {
                    char[] chars = new char[25];
                    chars[2] = (char) (0x1b4e ^ 0x1b37);
                    chars[7] = (char) (chars[2] ^ 0x15);
                    chars[23] = (char) (chars[7] ^ 6);
                    chars[16] = (char) (chars[23] ^ 0xb);
                    chars[6] = (char) (chars[16] ^ 0xd);
                    chars[0] = (char) (chars[23] ^ 1);
                    chars[17] = (char) (chars[16] ^ 2);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[22] = (char) (chars[23] ^ 0x35);
                    chars[21] = (char) (chars[8] ^ 0x31);
                    chars[15] = (char) (chars[8] ^ 0);
                    chars[19] = (char) (chars[16] ^ 8);
                    chars[11] = (char) (chars[19] ^ 0x1d);
                    chars[3] = (char) (chars[8] ^ 0);
                    chars[24] = (char) (chars[2] ^ 0xa);
                    chars[18] = (char) (chars[11] ^ 0);
                    chars[14] = (char) (chars[0] ^ 5);
                    chars[13] = (char) (chars[6] ^ 3);
                    chars[20] = (char) (chars[2] ^ 0x16);
                    chars[1] = (char) (chars[20] ^ 0xa);
                    chars[4] = (char) (chars[24] ^ 0x10);
                    chars[10] = (char) (chars[6] ^ 0x19);
                    chars[5] = (char) (chars[6] ^ 0xd);
                    chars[12] = (char) (chars[5] ^ 0x15);
                    chars[9] = (char) (chars[19] ^ 0xb);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 9;
                    }
                    break;
                }
            case -779699287:
                {
                    char[] chars = new char[15];
                    chars[3] = (char) (0xffffd03a ^ 0xffffd065);
                    chars[7] = (char) (chars[3] ^ 0);
                    chars[0] = (char) (chars[7] ^ 0x34);
                    chars[5] = (char) (chars[7] ^ 0x3b);
                    chars[9] = (char) (chars[3] ^ 0x2c);
                    chars[14] = (char) (chars[7] ^ 0x34);
                    chars[4] = (char) (chars[3] ^ 0x36);
                    chars[10] = (char) (chars[7] ^ 0x2c);
                    chars[6] = (char) (chars[0] ^ 0x1d);
                    chars[11] = (char) (chars[6] ^ 0x29);
                    chars[12] = (char) (chars[4] ^ 4);
                    chars[13] = (char) (chars[3] ^ 0x3d);
                    chars[1] = (char) (chars[6] ^ 0x13);
                    chars[8] = (char) (chars[10] ^ 5);
                    chars[2] = (char) (chars[14] ^ 0x12);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 18;
                    }
                    break;
                }
            case -768777009:
                {
                    char[] chars = new char[32];
                    chars[15] = (char) (0xffffde0e ^ 0xffffde7d);
                    chars[4] = (char) (chars[15] ^ 0x2c);
                    chars[11] = (char) (chars[4] ^ 0x33);
                    chars[3] = (char) (chars[4] ^ 0x28);
                    chars[22] = (char) (chars[3] ^ 0x12);
                    chars[30] = (char) (chars[22] ^ 0x16);
                    chars[19] = (char) (chars[15] ^ 0x16);
                    chars[12] = (char) (chars[30] ^ 0x1f);
                    chars[8] = (char) (chars[15] ^ 0x2c);
                    chars[10] = (char) (chars[30] ^ 0x12);
                    chars[29] = (char) (chars[10] ^ 0xe);
                    chars[5] = (char) (chars[8] ^ 0x32);
                    chars[20] = (char) (chars[5] ^ 3);
                    chars[25] = (char) (chars[15] ^ 0x16);
                    chars[31] = (char) (chars[22] ^ 0);
                    chars[21] = (char) (chars[4] ^ 0);
                    chars[27] = (char) (chars[29] ^ 0xc);
                    chars[24] = (char) (chars[27] ^ 0xd);
                    chars[23] = (char) (chars[24] ^ 0x1a);
                    chars[28] = (char) (chars[12] ^ 0);
                    chars[26] = (char) (chars[29] ^ 0x1b);
                    chars[14] = (char) (chars[28] ^ 6);
                    chars[13] = (char) (chars[23] ^ 0x2b);
                    chars[18] = (char) (chars[27] ^ 0xb);
                    chars[7] = (char) (chars[4] ^ 0x34);
                    chars[2] = (char) (chars[26] ^ 0x1b);
                    chars[6] = (char) (chars[4] ^ 0x3d);
                    chars[16] = (char) (chars[6] ^ 0x3d);
                    chars[1] = (char) (chars[15] ^ 0x1b);
                    chars[9] = (char) (chars[3] ^ 0x14);
                    chars[0] = (char) (chars[20] ^ 0x1d);
                    chars[17] = (char) (chars[5] ^ 0x1a);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 19;
                    }
                    break;
                }
            case -701290933:
                {
                    char[] chars = new char[26];
                    chars[22] = (char) (0xffff8082 ^ 0xffff80ec);
                    chars[12] = (char) (chars[22] ^ 0xf);
                    chars[10] = (char) (chars[12] ^ 9);
                    chars[25] = (char) (chars[22] ^ 0x1d);
                    chars[24] = (char) (chars[12] ^ 0xb);
                    chars[16] = (char) (chars[24] ^ 0x19);
                    chars[11] = (char) (chars[24] ^ 0x35);
                    chars[23] = (char) (chars[11] ^ 0);
                    chars[0] = (char) (chars[24] ^ 1);
                    chars[13] = (char) (chars[23] ^ 0x3d);
                    chars[6] = (char) (chars[12] ^ 7);
                    chars[14] = (char) (chars[6] ^ 0xd);
                    chars[8] = (char) (chars[6] ^ 3);
                    chars[7] = (char) (chars[16] ^ 1);
                    chars[15] = (char) (chars[16] ^ 0x2c);
                    chars[17] = (char) (chars[13] ^ 7);
                    chars[1] = (char) (chars[7] ^ 0x17);
                    chars[2] = (char) (chars[15] ^ 0x26);
                    chars[5] = (char) (chars[11] ^ 0x3a);
                    chars[20] = (char) (chars[17] ^ 0xc);
                    chars[19] = (char) (chars[2] ^ 0xa);
                    chars[9] = (char) (chars[12] ^ 0x12);
                    chars[4] = (char) (chars[17] ^ 0x17);
                    chars[3] = (char) (chars[9] ^ 0x2c);
                    chars[21] = (char) (chars[19] ^ 0x1c);
                    chars[18] = (char) (chars[15] ^ 0x2c);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 5;
                    }
                    break;
                }
            case -437169962:
                {
                    char[] chars = new char[15];
                    chars[13] = (char) (0xffffa9fa ^ 0xffffa98c);
                    chars[1] = (char) (chars[13] ^ 0x13);
                    chars[2] = (char) (chars[13] ^ 0xf);
                    chars[8] = (char) (chars[1] ^ 0x3a);
                    chars[6] = (char) (chars[8] ^ 0x38);
                    chars[0] = (char) (chars[6] ^ 0xc);
                    chars[5] = (char) (chars[1] ^ 4);
                    chars[14] = (char) (chars[6] ^ 2);
                    chars[4] = (char) (chars[1] ^ 0x15);
                    chars[10] = (char) (chars[6] ^ 4);
                    chars[11] = (char) (chars[14] ^ 0x11);
                    chars[9] = (char) (chars[2] ^ 0x18);
                    chars[3] = (char) (chars[14] ^ 0x3a);
                    chars[7] = (char) (chars[11] ^ 0x11);
                    chars[12] = (char) (chars[6] ^ 0xe);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 14;
                    }
                    break;
                }
            case -388918045:
                {
                    char[] chars = new char[19];
                    chars[7] = (char) (0xfffff397 ^ 0xfffff3c8);
                    chars[12] = (char) (chars[7] ^ 0);
                    chars[1] = (char) (chars[7] ^ 0x3a);
                    chars[14] = (char) (chars[7] ^ 0x3d);
                    chars[16] = (char) (chars[14] ^ 0x3d);
                    chars[17] = (char) (chars[7] ^ 0x35);
                    chars[4] = (char) (chars[7] ^ 0x30);
                    chars[8] = (char) (chars[12] ^ 0x35);
                    chars[5] = (char) (chars[17] ^ 9);
                    chars[18] = (char) (chars[5] ^ 0x10);
                    chars[2] = (char) (chars[5] ^ 0x1a);
                    chars[10] = (char) (chars[16] ^ 0x32);
                    chars[6] = (char) (chars[17] ^ 0x19);
                    chars[15] = (char) (chars[4] ^ 4);
                    chars[13] = (char) (chars[2] ^ 0x14);
                    chars[9] = (char) (chars[18] ^ 6);
                    chars[0] = (char) (chars[8] ^ 1);
                    chars[3] = (char) (chars[6] ^ 0x2c);
                    chars[11] = (char) (chars[13] ^ 0x1d);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 13;
                    }
                    break;
                }
            case 288512924:
                {
                    char[] chars = new char[22];
                    chars[13] = (char) (0xffffd4cb ^ 0xffffd4a5);
                    chars[8] = (char) (chars[13] ^ 0x31);
                    chars[4] = (char) (chars[8] ^ 0x3c);
                    chars[11] = (char) (chars[4] ^ 0xf);
                    chars[7] = (char) (chars[13] ^ 2);
                    chars[17] = (char) (chars[7] ^ 0xd);
                    chars[12] = (char) (chars[13] ^ 7);
                    chars[16] = (char) (chars[8] ^ 0x37);
                    chars[5] = (char) (chars[13] ^ 0xf);
                    chars[14] = (char) (chars[16] ^ 0xd);
                    chars[1] = (char) (chars[5] ^ 4);
                    chars[10] = (char) (chars[16] ^ 6);
                    chars[0] = (char) (chars[8] ^ 0x34);
                    chars[9] = (char) (chars[4] ^ 0xc);
                    chars[18] = (char) (chars[17] ^ 0x15);
                    chars[19] = (char) (chars[9] ^ 0x30);
                    chars[2] = (char) (chars[14] ^ 0x1c);
                    chars[15] = (char) (chars[5] ^ 2);
                    chars[3] = (char) (chars[16] ^ 0x37);
                    chars[6] = (char) (chars[14] ^ 9);
                    chars[21] = (char) (chars[18] ^ 7);
                    chars[20] = (char) (chars[19] ^ 0x35);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 4;
                    }
                    break;
                }
            case 314592351:
                {
                    char[] chars = new char[15];
                    chars[5] = (char) (0x56af ^ 0x56ce);
                    chars[4] = (char) (chars[5] ^ 2);
                    chars[2] = (char) (chars[4] ^ 0x1a);
                    chars[9] = (char) (chars[4] ^ 2);
                    chars[6] = (char) (chars[9] ^ 0xd);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[12] = (char) (chars[4] ^ 0x3c);
                    chars[13] = (char) (chars[2] ^ 0x13);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[10] = (char) (chars[13] ^ 8);
                    chars[14] = (char) (chars[2] ^ 0xa);
                    chars[0] = (char) (chars[8] ^ 0x34);
                    chars[11] = (char) (chars[4] ^ 8);
                    chars[3] = (char) (chars[5] ^ 0x3e);
                    chars[7] = (char) (chars[8] ^ 0x33);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 0;
                    }
                    break;
                }
            case 440552678:
                {
                    char[] chars = new char[22];
                    chars[4] = (char) (0x28c7 ^ 0x28ab);
                    chars[11] = (char) (chars[4] ^ 3);
                    chars[2] = (char) (chars[4] ^ 0x15);
                    chars[0] = (char) (chars[11] ^ 4);
                    chars[7] = (char) (chars[4] ^ 8);
                    chars[1] = (char) (chars[7] ^ 1);
                    chars[13] = (char) (chars[11] ^ 5);
                    chars[12] = (char) (chars[11] ^ 0x30);
                    chars[5] = (char) (chars[0] ^ 4);
                    chars[3] = (char) (chars[11] ^ 0x30);
                    chars[6] = (char) (chars[1] ^ 4);
                    chars[14] = (char) (chars[13] ^ 0x19);
                    chars[21] = (char) (chars[3] ^ 0x34);
                    chars[8] = (char) (chars[14] ^ 0x2c);
                    chars[15] = (char) (chars[21] ^ 0x34);
                    chars[16] = (char) (chars[3] ^ 0x36);
                    chars[10] = (char) (chars[0] ^ 2);
                    chars[20] = (char) (chars[12] ^ 0x3d);
                    chars[17] = (char) (chars[15] ^ 0x31);
                    chars[19] = (char) (chars[17] ^ 3);
                    chars[9] = (char) (chars[2] ^ 0x1f);
                    chars[18] = (char) (chars[0] ^ 0x34);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 8;
                    }
                    break;
                }
            case 452266660:
                {
                    char[] chars = new char[14];
                    chars[4] = (char) (0x68e1 ^ 0x6893);
                    chars[0] = (char) (chars[4] ^ 0x19);
                    chars[3] = (char) (chars[4] ^ 0x2d);
                    chars[7] = (char) (chars[3] ^ 0x30);
                    chars[5] = (char) (chars[0] ^ 0xe);
                    chars[13] = (char) (chars[3] ^ 0x34);
                    chars[11] = (char) (chars[3] ^ 0x3e);
                    chars[8] = (char) (chars[0] ^ 0xa);
                    chars[9] = (char) (chars[13] ^ 0xf);
                    chars[10] = (char) (chars[9] ^ 0x3b);
                    chars[2] = (char) (chars[4] ^ 0xb);
                    chars[12] = (char) (chars[11] ^ 3);
                    chars[1] = (char) (chars[4] ^ 0x17);
                    chars[6] = (char) (chars[9] ^ 8);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 1;
                    }
                    break;
                }
            case 470905728:
                {
                    char[] chars = new char[15];
                    chars[10] = (char) (0xffffac94 ^ 0xfffface4);
                    chars[11] = (char) (chars[10] ^ 3);
                    chars[5] = (char) (chars[10] ^ 0x11);
                    chars[13] = (char) (chars[10] ^ 0x1a);
                    chars[3] = (char) (chars[5] ^ 0x3e);
                    chars[2] = (char) (chars[13] ^ 0x13);
                    chars[12] = (char) (chars[13] ^ 0x35);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[4] = (char) (chars[3] ^ 0x3c);
                    chars[7] = (char) (chars[3] ^ 0x33);
                    chars[14] = (char) (chars[3] ^ 0x2c);
                    chars[1] = (char) (chars[13] ^ 0xf);
                    chars[9] = (char) (chars[8] ^ 0x39);
                    chars[6] = (char) (chars[14] ^ 0x1f);
                    chars[0] = (char) (chars[14] ^ 0x18);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 2;
                    }
                    break;
                }
            case 784010297:
                {
                    char[] chars = new char[36];
                    chars[26] = (char) (0x1136 ^ 0x1145);
                    chars[35] = (char) (chars[26] ^ 0x16);
                    chars[24] = (char) (chars[35] ^ 0xb);
                    chars[13] = (char) (chars[35] ^ 9);
                    chars[9] = (char) (chars[24] ^ 6);
                    chars[25] = (char) (chars[13] ^ 0x33);
                    chars[20] = (char) (chars[9] ^ 4);
                    chars[16] = (char) (chars[13] ^ 0x1e);
                    chars[19] = (char) (chars[35] ^ 0x10);
                    chars[10] = (char) (chars[20] ^ 0xd);
                    chars[5] = (char) (chars[16] ^ 0x13);
                    chars[33] = (char) (chars[13] ^ 3);
                    chars[7] = (char) (chars[24] ^ 2);
                    chars[3] = (char) (chars[7] ^ 0x33);
                    chars[32] = (char) (chars[26] ^ 0x10);
                    chars[1] = (char) (chars[24] ^ 0xb);
                    chars[21] = (char) (chars[7] ^ 0x18);
                    chars[11] = (char) (chars[3] ^ 0x31);
                    chars[22] = (char) (chars[3] ^ 0);
                    chars[29] = (char) (chars[5] ^ 0xf);
                    chars[0] = (char) (chars[1] ^ 0xe);
                    chars[14] = (char) (chars[0] ^ 0xe);
                    chars[28] = (char) (chars[3] ^ 0x3e);
                    chars[30] = (char) (chars[13] ^ 0x1d);
                    chars[2] = (char) (chars[35] ^ 0x1c);
                    chars[12] = (char) (chars[14] ^ 1);
                    chars[17] = (char) (chars[20] ^ 9);
                    chars[4] = (char) (chars[12] ^ 7);
                    chars[23] = (char) (chars[20] ^ 5);
                    chars[8] = (char) (chars[35] ^ 0x3a);
                    chars[31] = (char) (chars[19] ^ 7);
                    chars[34] = (char) (chars[21] ^ 0x10);
                    chars[6] = (char) (chars[12] ^ 8);
                    chars[15] = (char) (chars[25] ^ 0);
                    chars[18] = (char) (chars[22] ^ 0x2c);
                    chars[27] = (char) (chars[4] ^ 0);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 10;
                    }
                    break;
                }
            case 1599132554:
                {
                    char[] chars = new char[23];
                    chars[11] = (char) (0x3594 ^ 0x35f5);
                    chars[1] = (char) (chars[11] ^ 4);
                    chars[22] = (char) (chars[1] ^ 0x16);
                    chars[2] = (char) (chars[22] ^ 0xa);
                    chars[15] = (char) (chars[11] ^ 4);
                    chars[18] = (char) (chars[1] ^ 9);
                    chars[21] = (char) (chars[15] ^ 0xf);
                    chars[3] = (char) (chars[21] ^ 0x35);
                    chars[14] = (char) (chars[2] ^ 0xb);
                    chars[4] = (char) (chars[1] ^ 6);
                    chars[10] = (char) (chars[22] ^ 0x10);
                    chars[17] = (char) (chars[21] ^ 0x1f);
                    chars[20] = (char) (chars[22] ^ 0x2c);
                    chars[0] = (char) (chars[20] ^ 0x34);
                    chars[9] = (char) (chars[17] ^ 6);
                    chars[7] = (char) (chars[1] ^ 9);
                    chars[19] = (char) (chars[21] ^ 0x1e);
                    chars[12] = (char) (chars[1] ^ 0xb);
                    chars[13] = (char) (chars[18] ^ 0x33);
                    chars[8] = (char) (chars[19] ^ 0x2b);
                    chars[16] = (char) (chars[21] ^ 0x19);
                    chars[5] = (char) (chars[17] ^ 0x14);
                    chars[6] = (char) (chars[4] ^ 0xf);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 3;
                    }
                    break;
                }
            default:
                break;
        }
        // Declaring chars again is legal only because every earlier chars lived inside a braced
        // case block. Removing those braces would turn this into a duplicate declaration. The
        // three values built here are computed on every call that gets past the null check,
        // including calls whose handler never uses them. state and errorMessage feed both the map
        // in case 3 and the response in case 7, and logTag is the tag of the debug logs in cases
        // 0, 2, 3 and 4.
        char[] chars = new char[0];
        String errorMessage = new String(chars).intern();
        char[] chars1 = new char[2];
        chars1[0] = (char) (0x12d0 ^ 0x12e0);
        // XOR with 0 copies the value, so both characters of state are the same.
        chars1[1] = (char) (chars1[0] ^ 0);
        String state = new String(chars1).intern();
        char[] chars2 = new char[10];
        chars2[3] = (char) (0x85 ^ 0xe9);
        chars2[9] = (char) (chars2[3] ^ 0xb);
        chars2[1] = (char) (chars2[3] ^ 0x1e);
        chars2[4] = (char) (chars2[9] ^ 8);
        chars2[8] = (char) (chars2[4] ^ 1);
        chars2[0] = (char) (chars2[3] ^ 0x3c);
        chars2[2] = (char) (chars2[3] ^ 9);
        chars2[7] = (char) (chars2[9] ^ 0xe);
        chars2[6] = (char) (chars2[1] ^ 0x16);
        chars2[5] = (char) (chars2[6] ^ 5);
        String logTag = new String(chars2).intern();
        // url and result start unassigned. Java's definite-assignment rule forces every case that
        // ends in break (rather than return) to set result before resolveUrl reads it, so any new
        // breaking case has to assign it.
        String url;
        String result;
        switch (caseIndex) {
            case 0:
                {
                    char[] chars3 = new char[44];
                    chars3[14] = (char) (0x2403 ^ 0x243e);
                    chars3[29] = (char) (chars3[14] ^ 0x1d);
                    chars3[37] = (char) (chars3[14] ^ 0x5c);
                    chars3[19] = (char) (chars3[14] ^ 0x4d);
                    chars3[13] = (char) (chars3[29] ^ 0x1d);
                    chars3[33] = (char) (chars3[13] ^ 0x4f);
                    chars3[24] = (char) (chars3[33] ^ 0x5a);
                    chars3[20] = (char) (chars3[13] ^ 0x59);
                    chars3[35] = (char) (chars3[20] ^ 0x44);
                    chars3[30] = (char) (chars3[20] ^ 0x17);
                    chars3[27] = (char) (chars3[30] ^ 0x5e);
                    chars3[39] = (char) (chars3[19] ^ 0x1c);
                    chars3[2] = (char) (chars3[39] ^ 0x51);
                    chars3[43] = (char) (chars3[33] ^ 0x19);
                    chars3[21] = (char) (chars3[20] ^ 5);
                    chars3[4] = (char) (chars3[35] ^ 0x1d);
                    chars3[31] = (char) (chars3[27] ^ 0x59);
                    chars3[40] = (char) (chars3[35] ^ 0);
                    chars3[11] = (char) (chars3[14] ^ 0);
                    chars3[17] = (char) (chars3[13] ^ 0x37);
                    chars3[10] = (char) (chars3[4] ^ 0);
                    chars3[32] = (char) (chars3[24] ^ 0x49);
                    chars3[22] = (char) (chars3[43] ^ 0x1f);
                    chars3[9] = (char) (chars3[37] ^ 0x5c);
                    chars3[1] = (char) (chars3[40] ^ 0x1d);
                    chars3[28] = (char) (chars3[20] ^ 0x5a);
                    chars3[7] = (char) (chars3[14] ^ 0);
                    chars3[16] = (char) (chars3[9] ^ 0);
                    chars3[38] = (char) (chars3[39] ^ 0);
                    chars3[8] = (char) (chars3[37] ^ 0x5c);
                    chars3[3] = (char) (chars3[1] ^ 0);
                    chars3[34] = (char) (chars3[31] ^ 0);
                    chars3[23] = (char) (chars3[13] ^ 0x58);
                    chars3[12] = (char) (chars3[2] ^ 0);
                    chars3[0] = (char) (chars3[23] ^ 0x58);
                    chars3[42] = (char) (chars3[31] ^ 0x16);
                    chars3[15] = (char) (chars3[3] ^ 0);
                    chars3[5] = (char) (chars3[12] ^ 0);
                    chars3[6] = (char) (chars3[7] ^ 0);
                    chars3[41] = (char) (chars3[23] ^ 4);
                    chars3[26] = (char) (chars3[42] ^ 0x42);
                    chars3[36] = (char) (chars3[8] ^ 0x5e);
                    chars3[18] = (char) (chars3[43] ^ 0x1e);
                    chars3[25] = (char) (chars3[34] ^ 0x5d);
                    LogUtil.debug(logTag, new String(chars3).intern());
                    // applyPendingFunctionId() runs before branchSearchActive is set and before
                    // restoreSession(). The case returns without resolveUrl or reloadPage, and the
                    // message data is not read.
                    applyPendingFunctionId();
                    // branchSearchActive is only ever set to true in this method, never back to
                    // false.
                    branchSearchActive = true;
                    restoreSession();
                    return;
                }
            case 1:
                // A result and a reload are produced only while pending is true; otherwise the
                // message is dropped. pending is not cleared here, so every later message of this
                // kind also reloads for as long as it stays true.
                if (pending) {
                    char[] chars3 = new char[11];
                    chars3[7] = (char) (0x2cf9 ^ 0x2c9b);
                    chars3[0] = (char) (chars3[7] ^ 0x10);
                    chars3[4] = (char) (chars3[0] ^ 0x13);
                    chars3[10] = (char) (chars3[7] ^ 0x4b);
                    chars3[6] = (char) (chars3[10] ^ 0x68);
                    chars3[8] = (char) (chars3[10] ^ 0x42);
                    chars3[2] = (char) (chars3[8] ^ 7);
                    chars3[9] = (char) (chars3[6] ^ 0x69);
                    chars3[5] = (char) (chars3[0] ^ 0x16);
                    chars3[3] = (char) (chars3[6] ^ 0x2e);
                    chars3[1] = (char) (chars3[3] ^ 0xa);
                    // The message data is ignored, and the result is a fixed built string.
                    result = new String(chars3).intern();
                    break;
                }
                return;
            case 2:
                {
                    char[] chars3 = new char[44];
                    chars3[22] = (char) (0xffffa5ca ^ 0xffffa5be);
                    chars3[32] = (char) (chars3[22] ^ 0x15);
                    chars3[10] = (char) (chars3[22] ^ 0x49);
                    chars3[6] = (char) (chars3[10] ^ 0);
                    chars3[30] = (char) (chars3[32] ^ 0x12);
                    chars3[11] = (char) (chars3[10] ^ 0);
                    chars3[18] = (char) (chars3[30] ^ 6);
                    chars3[4] = (char) (chars3[18] ^ 0x48);
                    chars3[27] = (char) (chars3[10] ^ 0x10);
                    chars3[35] = (char) (chars3[22] ^ 0x54);
                    chars3[20] = (char) (chars3[18] ^ 0x11);
                    chars3[21] = (char) (chars3[4] ^ 0x5c);
                    chars3[13] = (char) (chars3[18] ^ 0x48);
                    chars3[42] = (char) (chars3[30] ^ 0x23);
                    chars3[7] = (char) (chars3[42] ^ 0x6d);
                    chars3[16] = (char) (chars3[35] ^ 0x1d);
                    chars3[26] = (char) (chars3[30] ^ 0x53);
                    chars3[24] = (char) (chars3[27] ^ 5);
                    chars3[19] = (char) (chars3[22] ^ 4);
                    chars3[31] = (char) (chars3[7] ^ 0x49);
                    chars3[29] = (char) (chars3[18] ^ 0x55);
                    chars3[38] = (char) (chars3[18] ^ 0x19);
                    chars3[28] = (char) (chars3[22] ^ 0x4a);
                    chars3[15] = (char) (chars3[24] ^ 0x15);
                    chars3[34] = (char) (chars3[42] ^ 0x24);
                    chars3[1] = (char) (chars3[34] ^ 0x49);
                    chars3[41] = (char) (chars3[24] ^ 0x6e);
                    chars3[0] = (char) (chars3[18] ^ 0x48);
                    chars3[5] = (char) (chars3[11] ^ 0);
                    chars3[40] = (char) (chars3[31] ^ 0x54);
                    chars3[17] = (char) (chars3[35] ^ 0x2a);
                    chars3[23] = (char) (chars3[28] ^ 0x5b);
                    chars3[12] = (char) (chars3[20] ^ 0x59);
                    chars3[9] = (char) (chars3[16] ^ 0);
                    chars3[39] = (char) (chars3[15] ^ 0x51);
                    chars3[2] = (char) (chars3[34] ^ 0x49);
                    chars3[14] = (char) (chars3[7] ^ 0);
                    chars3[33] = (char) (chars3[19] ^ 2);
                    chars3[3] = (char) (chars3[4] ^ 0);
                    chars3[37] = (char) (chars3[14] ^ 0x5c);
                    chars3[36] = (char) (chars3[24] ^ 0x4b);
                    chars3[25] = (char) (chars3[15] ^ 0x14);
                    chars3[8] = (char) (chars3[18] ^ 0x48);
                    chars3[43] = (char) (chars3[20] ^ 0x37);
                    LogUtil.debug(logTag, new String(chars3).intern());
                    // markIntroDone() runs before the message data is read. Cases 2, 3, 15, 16 and
                    // 18 all call it before doing anything else with the data.
                    markIntroDone();
                    result = message.getData();
                    break;
                }
            case 3:
                {
                    char[] chars3 = new char[54];
                    chars3[11] = (char) (0xffffd014 ^ 0xffffd029);
                    chars3[3] = (char) (chars3[11] ^ 0);
                    chars3[31] = (char) (chars3[11] ^ 0x49);
                    chars3[53] = (char) (chars3[11] ^ 0x53);
                    chars3[27] = (char) (chars3[53] ^ 0x43);
                    chars3[23] = (char) (chars3[11] ^ 0x58);
                    chars3[45] = (char) (chars3[27] ^ 0x4b);
                    chars3[38] = (char) (chars3[45] ^ 0xa);
                    chars3[36] = (char) (chars3[31] ^ 0x17);
                    chars3[0] = (char) (chars3[45] ^ 0x5b);
                    chars3[33] = (char) (chars3[31] ^ 6);
                    chars3[4] = (char) (chars3[23] ^ 0x58);
                    chars3[37] = (char) (chars3[31] ^ 0x15);
                    chars3[10] = (char) (chars3[37] ^ 0x5c);
                    chars3[24] = (char) (chars3[38] ^ 0x44);
                    chars3[9] = (char) (chars3[27] ^ 0x10);
                    chars3[35] = (char) (chars3[38] ^ 0x4c);
                    chars3[7] = (char) (chars3[9] ^ 0);
                    chars3[15] = (char) (chars3[35] ^ 0x1d);
                    chars3[39] = (char) (chars3[0] ^ 0x51);
                    chars3[19] = (char) (chars3[35] ^ 0x50);
                    chars3[41] = (char) (chars3[0] ^ 0x7b);
                    chars3[20] = (char) (chars3[39] ^ 8);
                    chars3[22] = (char) (chars3[24] ^ 0x5c);
                    chars3[46] = (char) (chars3[20] ^ 0x16);
                    chars3[48] = (char) (chars3[41] ^ 0x2b);
                    chars3[51] = (char) (chars3[4] ^ 0x5e);
                    chars3[30] = (char) (chars3[9] ^ 0x4e);
                    chars3[25] = (char) (chars3[51] ^ 0x4a);
                    chars3[34] = (char) (chars3[20] ^ 0x10);
                    chars3[21] = (char) (chars3[25] ^ 0x48);
                    chars3[18] = (char) (chars3[31] ^ 1);
                    chars3[16] = (char) (chars3[11] ^ 0);
                    chars3[52] = (char) (chars3[24] ^ 0x49);
                    chars3[44] = (char) (chars3[0] ^ 0x1d);
                    chars3[5] = (char) (chars3[16] ^ 0);
                    chars3[1] = (char) (chars3[38] ^ 0x51);
                    chars3[14] = (char) (chars3[35] ^ 0x1d);
                    chars3[47] = (char) (chars3[25] ^ 0x46);
                    chars3[49] = (char) (chars3[1] ^ 0x1d);
                    chars3[28] = (char) (chars3[3] ^ 3);
                    chars3[13] = (char) (chars3[24] ^ 0x15);
                    chars3[12] = (char) (chars3[22] ^ 0x49);
                    chars3[40] = (char) (chars3[33] ^ 0x52);
                    chars3[50] = (char) (chars3[40] ^ 0x53);
                    chars3[29] = (char) (chars3[39] ^ 0x4c);
                    chars3[2] = (char) (chars3[7] ^ 0);
                    chars3[6] = (char) (chars3[4] ^ 0);
                    chars3[32] = (char) (chars3[47] ^ 0xe);
                    chars3[42] = (char) (chars3[36] ^ 0x33);
                    chars3[17] = (char) (chars3[20] ^ 0x6e);
                    chars3[26] = (char) (chars3[47] ^ 0x4f);
                    chars3[8] = (char) (chars3[6] ^ 0);
                    chars3[43] = (char) (chars3[40] ^ 0x73);
                    LogUtil.debug(logTag, new String(chars3).intern());
                    markIntroDone();
                    // This is the message data exactly as received; its format is not checked
                    // here.
                    final String month = message.getData();
                    // The map gets four entries: state, errorMessage, fundName and the message
                    // data. fundName and the data can each be null, and nothing here checks them.
                    // Keys are built strings compared by equals(), so two equal keys would
                    // overwrite each other.
                    final Map<Object, Object> value = new HashMap<>();
                    char[] chars4 = new char[5];
                    chars4[3] = (char) (0x30e6 ^ 0x3092);
                    chars4[0] = (char) (chars4[3] ^ 7);
                    chars4[2] = (char) (chars4[0] ^ 0x12);
                    chars4[4] = (char) (chars4[2] ^ 4);
                    chars4[1] = (char) (chars4[3] ^ 0);
                    value.put(new String(chars4).intern(), state);
                    char[] chars5 = new char[12];
                    chars5[7] = (char) (0x5c73 ^ 0x5c00);
                    chars5[8] = (char) (chars5[7] ^ 0);
                    chars5[11] = (char) (chars5[7] ^ 0x16);
                    chars5[5] = (char) (chars5[8] ^ 0x3e);
                    chars5[4] = (char) (chars5[8] ^ 1);
                    chars5[3] = (char) (chars5[11] ^ 0xa);
                    chars5[0] = (char) (chars5[4] ^ 0x17);
                    chars5[9] = (char) (chars5[4] ^ 0x13);
                    chars5[6] = (char) (chars5[0] ^ 0);
                    chars5[2] = (char) (chars5[0] ^ 0x17);
                    chars5[10] = (char) (chars5[0] ^ 2);
                    chars5[1] = (char) (chars5[0] ^ 0x17);
                    value.put(new String(chars5).intern(), errorMessage);
                    String function = fundName;
                    char[] chars6 = new char[5];
                    chars6[4] = (char) (0x3795 ^ 0x37fb);
                    chars6[3] = (char) (chars6[4] ^ 0xb);
                    chars6[0] = (char) (chars6[4] ^ 0x1a);
                    chars6[2] = (char) (chars6[4] ^ 5);
                    chars6[1] = (char) (chars6[0] ^ 0x1b);
                    value.put(new String(chars6).intern(), function);
                    char[] chars7 = new char[10];
                    chars7[3] = (char) (0xfffff30f ^ 0xfffff361);
                    chars7[5] = (char) (chars7[3] ^ 0xb);
                    chars7[8] = (char) (chars7[5] ^ 9);
                    chars7[2] = (char) (chars7[3] ^ 0xf);
                    chars7[0] = (char) (chars7[3] ^ 0x1d);
                    chars7[6] = (char) (chars7[0] ^ 0);
                    chars7[4] = (char) (chars7[2] ^ 0x33);
                    chars7[1] = (char) (chars7[0] ^ 0x10);
                    chars7[9] = (char) (chars7[3] ^ 0x1a);
                    chars7[7] = (char) (chars7[1] ^ 0x16);
                    value.put(new String(chars7).intern(), month);
                    // JSON.toJSON() turns the map into fastjson's JSON form, and toString()
                    // renders it as text for scanFPSQRCodeResult(). This case returns without
                    // reloading.
                    String json = JSON.toJSON(value).toString();
                    mainAction.scanFPSQRCodeResult(json);
                    return;
                }
            case 4:
                {
                    char[] chars3 = new char[54];
                    chars3[16] = (char) (0xffffe3f6 ^ 0xffffe3cb);
                    chars3[52] = (char) (chars3[16] ^ 0x57);
                    chars3[45] = (char) (chars3[52] ^ 4);
                    chars3[8] = (char) (chars3[52] ^ 0x57);
                    chars3[9] = (char) (chars3[52] ^ 0x57);
                    chars3[1] = (char) (chars3[16] ^ 0);
                    chars3[44] = (char) (chars3[1] ^ 0x54);
                    chars3[33] = (char) (chars3[45] ^ 0x1c);
                    chars3[30] = (char) (chars3[1] ^ 0x4e);
                    chars3[12] = (char) (chars3[9] ^ 0);
                    chars3[43] = (char) (chars3[8] ^ 0x51);
                    chars3[50] = (char) (chars3[43] ^ 0x18);
                    chars3[6] = (char) (chars3[43] ^ 0x51);
                    chars3[18] = (char) (chars3[6] ^ 0x48);
                    chars3[26] = (char) (chars3[18] ^ 0x55);
                    chars3[22] = (char) (chars3[12] ^ 0x49);
                    chars3[28] = (char) (chars3[43] ^ 0x52);
                    chars3[27] = (char) (chars3[16] ^ 0x10);
                    chars3[47] = (char) (chars3[26] ^ 0x43);
                    chars3[14] = (char) (chars3[1] ^ 0);
                    chars3[24] = (char) (chars3[28] ^ 0x16);
                    chars3[39] = (char) (chars3[44] ^ 5);
                    chars3[34] = (char) (chars3[44] ^ 0x1d);
                    chars3[25] = (char) (chars3[16] ^ 0x14);
                    chars3[5] = (char) (chars3[50] ^ 0x49);
                    chars3[35] = (char) (chars3[50] ^ 0x54);
                    chars3[40] = (char) (chars3[30] ^ 0x53);
                    chars3[20] = (char) (chars3[26] ^ 0x44);
                    chars3[48] = (char) (chars3[28] ^ 0x56);
                    chars3[31] = (char) (chars3[35] ^ 0x54);
                    chars3[15] = (char) (chars3[6] ^ 0);
                    chars3[2] = (char) (chars3[22] ^ 0x49);
                    chars3[42] = (char) (chars3[34] ^ 0x1a);
                    chars3[32] = (char) (chars3[43] ^ 0xd);
                    chars3[29] = (char) (chars3[14] ^ 0x1d);
                    chars3[49] = (char) (chars3[47] ^ 2);
                    chars3[51] = (char) (chars3[30] ^ 0x53);
                    chars3[10] = (char) (chars3[22] ^ 0x49);
                    chars3[23] = (char) (chars3[52] ^ 0xf);
                    chars3[46] = (char) (chars3[16] ^ 0x58);
                    chars3[19] = (char) (chars3[48] ^ 0x18);
                    chars3[37] = (char) (chars3[46] ^ 4);
                    chars3[38] = (char) (chars3[16] ^ 0x51);
                    chars3[36] = (char) (chars3[50] ^ 0x17);
                    chars3[11] = (char) (chars3[9] ^ 0);
                    chars3[41] = (char) (chars3[18] ^ 0x1a);
                    chars3[0] = (char) (chars3[15] ^ 0);
                    chars3[3] = (char) (chars3[39] ^ 0x51);
                    chars3[7] = (char) (chars3[15] ^ 0);
                    chars3[21] = (char) (chars3[7] ^ 0x5c);
                    chars3[4] = (char) (chars3[15] ^ 0);
                    chars3[17] = (char) (chars3[23] ^ 0x6f);
                    chars3[53] = (char) (chars3[15] ^ 0x4e);
                    chars3[13] = (char) (chars3[44] ^ 0x54);
                    LogUtil.debug(logTag, new String(chars3).intern());
                    String value = message.getData();
                    char[] chars4 = new char[17];
                    chars4[6] = (char) (0xe3f ^ 0xe74);
                    chars4[11] = (char) (chars4[6] ^ 0x2e);
                    chars4[9] = (char) (chars4[11] ^ 0x2a);
                    chars4[0] = (char) (chars4[6] ^ 0x28);
                    chars4[1] = (char) (chars4[6] ^ 0x2a);
                    chars4[5] = (char) (chars4[1] ^ 0x23);
                    chars4[7] = (char) (chars4[0] ^ 0x37);
                    chars4[15] = (char) (chars4[6] ^ 0x1e);
                    chars4[16] = (char) (chars4[9] ^ 0x67);
                    chars4[14] = (char) (chars4[11] ^ 0x37);
                    chars4[13] = (char) (chars4[15] ^ 3);
                    chars4[8] = (char) (chars4[16] ^ 0x47);
                    chars4[2] = (char) (chars4[14] ^ 0x3e);
                    chars4[10] = (char) (chars4[13] ^ 0x26);
                    chars4[3] = (char) (chars4[13] ^ 0x3a);
                    chars4[4] = (char) (chars4[6] ^ 0xa);
                    chars4[12] = (char) (chars4[8] ^ 1);
                    String prefix = new String(chars4).intern();
                    // The array initializer gives a one-character suffix.
                    char[] chars5 = {(char) (0xffffe7a3 ^ 0xffffe78a)};
                    // If getData() returns null, string concatenation inserts the four characters
                    // "null" instead of throwing. Length is 17 prefix chars, plus the data, plus 1
                    // suffix char. For example, data "ab" gives a 20-character result.
                    result = prefix + value + new String(chars5).intern();
                    break;
                }
            case 5:
                {
                    char[] chars3 = new char[23];
                    chars3[14] = (char) (0x5eaa ^ 0x5efe);
                    chars3[4] = (char) (chars3[14] ^ 0x31);
                    chars3[19] = (char) (chars3[4] ^ 0x10);
                    chars3[11] = (char) (chars3[19] ^ 0x1c);
                    chars3[20] = (char) (chars3[11] ^ 0x1d);
                    chars3[3] = (char) (chars3[14] ^ 0x26);
                    chars3[18] = (char) (chars3[3] ^ 0x3d);
                    chars3[10] = (char) (chars3[3] ^ 1);
                    chars3[21] = (char) (chars3[10] ^ 0x5b);
                    chars3[12] = (char) (chars3[10] ^ 0x1c);
                    chars3[1] = (char) (chars3[10] ^ 0x16);
                    chars3[22] = (char) (chars3[3] ^ 0x5b);
                    chars3[5] = (char) (chars3[1] ^ 0x16);
                    chars3[9] = (char) (chars3[21] ^ 0x5b);
                    chars3[0] = (char) (chars3[4] ^ 0x17);
                    chars3[13] = (char) (chars3[5] ^ 0x1d);
                    chars3[15] = (char) (chars3[21] ^ 0x41);
                    chars3[16] = (char) (chars3[15] ^ 4);
                    chars3[6] = (char) (chars3[5] ^ 0x1b);
                    chars3[17] = (char) (chars3[3] ^ 0x17);
                    chars3[8] = (char) (chars3[17] ^ 0);
                    chars3[7] = (char) (chars3[16] ^ 0x3e);
                    chars3[2] = (char) (chars3[19] ^ 0x13);
                    // The message data is ignored, and the result is a fixed built string.
                    result = new String(chars3).intern();
                    break;
                }
            case 6:
                // This is the same call that case 0 makes first, but here the message data then
                // goes on to resolveUrl and reloadPage.
                applyPendingFunctionId();
                result = message.getData();
                break;
            case 7:
                {
                    // The response carries the shared state and errorMessage values,
                    // branchQueryValue as the token, and the message data as the keyword. It is
                    // serialized with fastjson and handed to mainAction, and the page is not
                    // reloaded.
                    RecgResultResponse response = new RecgResultResponse();
                    response.setState(state);
                    response.setErrorMessage(errorMessage);
                    response.setToken(branchQueryValue);
                    response.setKeyword(message.getData());
                    mainAction.returnRecgResult(JSON.toJSONString(response));
                    return;
                }
            case 8:
                url = message.getData();
                // TextUtils.isEmpty() is true for both null and "", so either one skips the load.
                // Both branches return, so this case never reaches resolveUrl or reloadPage.
                if (!TextUtils.isEmpty(url)) {
                    loadPrefixedUrl(url);
                    return;
                }
                return;
            case 9:
                {
                    String value = message.getData();
                    // locationReady decides between acting now and only recording the request.
                    // When it is false, nothing is loaded: the type built below and the message
                    // data are set on the AppEvent.getInstance() object instead.
                    if (locationReady) {
                        handleUrl(value);
                        return;
                    }
                    AppEvent instance = AppEvent.getInstance();
                    char[] chars3 = new char[16];
                    chars3[14] = (char) (0x48cd ^ 0x48a2);
                    chars3[3] = (char) (chars3[14] ^ 2);
                    chars3[6] = (char) (chars3[3] ^ 4);
                    chars3[2] = (char) (chars3[6] ^ 6);
                    chars3[0] = (char) (chars3[2] ^ 0x1f);
                    chars3[1] = (char) (chars3[2] ^ 0x1d);
                    chars3[4] = (char) (chars3[1] ^ 0x1d);
                    chars3[12] = (char) (chars3[14] ^ 0x1b);
                    chars3[13] = (char) (chars3[0] ^ 0x19);
                    chars3[8] = (char) (chars3[4] ^ 1);
                    chars3[9] = (char) (chars3[1] ^ 0x52);
                    chars3[15] = (char) (chars3[1] ^ 0x1c);
                    chars3[5] = (char) (chars3[15] ^ 0x1a);
                    chars3[11] = (char) (chars3[12] ^ 0x17);
                    chars3[10] = (char) (chars3[8] ^ 0xf);
                    chars3[7] = (char) (chars3[13] ^ 6);
                    instance.setType(new String(chars3).intern());
                    // The action stored is the raw message data, with no empty or null check.
                    AppEvent.getInstance().setAction(value);
                    return;
                }
            // There is no break here. Index 16 runs markIntroDone() and then falls into case 10's
            // sendScanResult(). Adding a break would drop the scan result for 16.
            case 16:
                markIntroDone();
            case 10:
                // sendScanResult() receives the message data as is, with no null or empty check.
                sendScanResult(message.getData());
                return;
            case 11:
                {
                    // pendingExit is already true by the time loadPrefixedUrl() runs. The URL
                    // loaded is a fixed built string, and the message data is not read.
                    pendingExit = true;
                    char[] chars3 = new char[17];
                    chars3[9] = (char) (0xffffa575 ^ 0xffffa55d);
                    chars3[13] = (char) (chars3[9] ^ 0x45);
                    chars3[0] = (char) (chars3[9] ^ 0x49);
                    chars3[1] = (char) (chars3[9] ^ 0x58);
                    chars3[6] = (char) (chars3[0] ^ 0xe);
                    chars3[5] = (char) (chars3[9] ^ 0x5e);
                    chars3[10] = (char) (chars3[0] ^ 0x46);
                    chars3[7] = (char) (chars3[1] ^ 0x1b);
                    chars3[11] = (char) (chars3[10] ^ 0x4f);
                    chars3[3] = (char) (chars3[5] ^ 0x3f);
                    chars3[2] = (char) (chars3[10] ^ 0x57);
                    chars3[15] = (char) (chars3[9] ^ 0xf);
                    chars3[14] = (char) (chars3[3] ^ 0x2c);
                    chars3[4] = (char) (chars3[3] ^ 0x27);
                    chars3[8] = (char) (chars3[14] ^ 0);
                    chars3[16] = (char) (chars3[8] ^ 0x4c);
                    chars3[12] = (char) (chars3[11] ^ 7);
                    url = new String(chars3).intern();
                    loadPrefixedUrl(url);
                    return;
                }
            case 12:
            case 17:
                // Indices 12 and 17 share one body that passes the message data straight through
                // to resolveUrl.
                result = message.getData();
                break;
            case 13:
                // pendingLoad is set whether or not a fragment switch happens. showFragment() is
                // called only when the current fragment is not a WebPageFragment. The message data
                // then goes through resolveUrl and reloadPage either way.
                pendingLoad = true;
                // getActivity2() is called again for each use rather than kept in a local, here
                // and in case 19.
                if (!(getActivity2().getCurrentFragment() instanceof WebPageFragment)) {
                    MainActivity activity = getActivity2();
                    char[] chars3 = new char[3];
                    chars3[0] = (char) (0xffffb4bf ^ 0xffffb4f2);
                    chars3[1] = (char) (chars3[0] ^ 0xf);
                    chars3[2] = (char) (chars3[1] ^ 9);
                    // The three-character name passed here selects the fragment to show.
                    activity.showFragment(new String(chars3).intern());
                }
                result = message.getData();
                break;
            case 14:
                // When locationReady is false this case does nothing at all. Unlike case 9,
                // nothing is recorded.
                if (locationReady) {
                    char[] chars3 = new char[12];
                    chars3[11] = (char) (0x5a42 ^ 0x5a6b);
                    chars3[7] = (char) (chars3[11] ^ 0x40);
                    chars3[2] = (char) (chars3[11] ^ 0x4e);
                    chars3[9] = (char) (chars3[11] ^ 0x4c);
                    chars3[10] = (char) (chars3[11] ^ 1);
                    chars3[8] = (char) (chars3[11] ^ 0x5f);
                    chars3[5] = (char) (chars3[8] ^ 0x15);
                    chars3[6] = (char) (chars3[7] ^ 0x1d);
                    chars3[3] = (char) (chars3[9] ^ 0);
                    chars3[1] = (char) (chars3[8] ^ 0x17);
                    chars3[0] = (char) (chars3[5] ^ 0x13);
                    chars3[4] = (char) (chars3[6] ^ 0x35);
                    String value = new String(chars3).intern();
                    loadPrefixedUrl(value);
                    // The log uses TAG7, not logTag, and is written after the load call.
                    LogUtil.debug(TAG7, value);
                }
                return;
            case 15:
                markIntroDone();
                result = message.getData();
                break;
            case 18:
                {
                    markIntroDone();
                    String func = message.getData();
                    // The data goes back through getMainAction() together with the current
                    // WebView. No reload follows.
                    getMainAction().returnCommonResult(getWebView(), func);
                    return;
                }
            case 19:
                // This is a static flag, so the change is visible process-wide and stays false
                // until some other code sets it again.
                AppConstants.IS_NOTIFICATION_ENABLED = false;
                // navigateBack() runs before the instanceof check. The check therefore looks at
                // whichever fragment is current after navigating, and the transparent status bar
                // is set only when that fragment is a WebPageFragment.
                getActivity2().navigateBack(true);
                if (getActivity2().getCurrentFragment() instanceof WebPageFragment) {
                    getActivity2().setTransparentStatusBar();
                }
                result = message.getData();
                break;
            // This also covers caseIndex -1, which means unknown names and hash collisions that
            // failed equals(). Such messages are ignored without logging.
            default:
                return;
        }
        // Only indices 1, 2, 4, 5, 6, 12, 13, 15, 17 and 19 get here, and 1 only when pending is
        // true. Every other index returns earlier and skips both calls. The result is resolved
        // first and the page is reloaded second.
        resolveUrl(result);
        reloadPage();
    }
}
