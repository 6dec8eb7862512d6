/*
 * Provides the shared base for action classes run on behalf of a screen. It holds either an
 * Activity or a Fragment host, a token string field, and a shared bridge callback that logs any
 * exception reported to it. Subclasses override the empty lifecycle hooks as needed, and pass
 * callBack into JsBridge calls. getSecurityTips reads one stored string from SharedPrefsStore. It
 * picks the key from two things: the current UI language and whether AppConstants.BANK_ID matches
 * a fixed code. Each constructor sets only one of activity and fragment, so any method that reads
 * fragment needs an instance built with the Fragment constructor.
 */
package com.brilalix.com.action;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.jsbridge.ActionCallback;

public class BaseAction {

    private static final String TAG = "BaseAction";

    protected String tokenStr;

    /**
     * Set only by the Activity constructor. It stays null when the instance is built from a
     * Fragment.
     */
    protected Activity activity;

    /**
     * Set only by the Fragment constructor. It stays null when the instance is built from an
     * Activity, and getSecurityTips then fails when it dereferences it.
     */
    protected Fragment fragment;

    /**
     * Shared by every subclass call into JsBridge. A missing action is ignored, and an exception
     * is written to the error log together with its full stack trace.
     */
    protected ActionCallback callBack = new ActionCallback() {
        @Override
        public void actionNotFound(String act_id, String actionName) {
        }

        @Override
        public void errorMsg(final Exception e) {
            // A fixed 25-character log prefix is rebuilt on each call. The first slot is set from
            // a constant, and every other slot is XORed from a slot assigned before it. The
            // assignment order therefore matters, and every index must be filled before the array
            // becomes a String; any slot left unset would stay as a NUL char.
            char[] prefix = new char[25];
            prefix[10] = (char) (0xe13 ^ 0xe51);
            prefix[20] = (char) (prefix[10] ^ 0x30);
            prefix[4] = (char) (prefix[10] ^ 0x2b);
            prefix[18] = (char) (prefix[10] ^ 0x30);
            prefix[14] = (char) (prefix[4] ^ 0x53);
            prefix[21] = (char) (prefix[4] ^ 0x24);
            prefix[15] = (char) (prefix[18] ^ 0x52);
            prefix[17] = (char) (prefix[20] ^ 0);
            prefix[16] = (char) (prefix[10] ^ 0x27);
            prefix[1] = (char) (prefix[21] ^ 0x34);
            prefix[19] = (char) (prefix[10] ^ 0x2d);
            prefix[13] = (char) (prefix[19] ^ 4);
            prefix[6] = (char) (prefix[1] ^ 0x3a);
            prefix[23] = (char) (prefix[13] ^ 0xc);
            prefix[5] = (char) (prefix[10] ^ 0x26);
            prefix[8] = (char) (prefix[6] ^ 0x2f);
            prefix[22] = (char) (prefix[21] ^ 0x3e);
            prefix[2] = (char) (prefix[20] ^ 0x10);
            prefix[7] = (char) (prefix[23] ^ 6);
            prefix[9] = (char) (prefix[4] ^ 5);
            prefix[11] = (char) (prefix[23] ^ 6);
            prefix[24] = (char) (prefix[1] ^ 0x51);
            prefix[0] = (char) (prefix[14] ^ 0x72);
            prefix[3] = (char) (prefix[8] ^ 0x1e);
            prefix[12] = (char) (prefix[17] ^ 0x11);
            // The one-character suffix is appended after the stack trace so the log entry has a
            // closing marker.
            char[] suffix = {(char) (0xffffdf25 ^ 0xffffdf0c)};
            // Log.getStackTraceString renders the exception with its cause chain. Interning puts
            // the fixed prefix and suffix in the string pool, so repeated errors reuse the same
            // instances.
            AppLog.error(BaseAction.TAG, new String(prefix).intern() + Log.getStackTraceString(e) + new String(suffix).intern());
        }
    };

    /**
     * Use this constructor for actions that only need an Activity. Methods that read fragment must
     * not be called on such an instance.
     */
    public BaseAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Use this constructor for actions hosted by a Fragment. getSecurityTips and subclass methods
     * that cast fragment rely on it.
     */
    public BaseAction(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The default does nothing; a subclass overrides it when it needs to react to a returned
     * result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //do nothing
    }

    /**
     * Cleanup hook with an empty default; a subclass overrides it to release what it holds.
     */
    public void onDestroy() {
        //do nothing
    }

    /**
     * A plain holder for a token string, which is null until setToken is called. As a non-static
     * inner class, each instance is tied to an enclosing BaseAction.
     */
    class Token {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Returns the stored tips string for the current language and bank, in two steps. First, the
     * language is mapped to an index of 0, 1 or 2, or to -1 if it is not recognised. Second, the
     * index and the BANK_ID test select one of six 21-character keys, which is then looked up in
     * SharedPrefsStore.
     */
    protected String getSecurityTips(){
        // Needs a non-null fragment that is attached, so that getContext yields the context used
        // to read the language.
        String language = LocaleUtils.getLanguage(fragment.getContext());
        // -1 marks a language outside the recognised set. Like index 2, it falls to the final pair
        // of keys below.
        int languageIndex = -1;
        // Switching on hashCode narrows the language to one candidate cheaply. The equals check
        // inside each case is still required, because different strings can share a hash code; a
        // collision leaves the index at -1.
        switch (language.hashCode()) {
            case 115861276: {
                char[] languageChars = new char[5];
                languageChars[0] = (char)(0xffffc5d9 ^ 0xffffc5a3);
                languageChars[2] = (char)(languageChars[0] ^ 0x25);
                languageChars[1] = (char)(languageChars[2] ^ 0x37);
                languageChars[3] = (char)(languageChars[2] ^ 0x1c);
                languageChars[4] = (char)(languageChars[3] ^ 0xd);
                if (language.equals(new String(languageChars).intern())) { languageIndex = 0; }
                break;
            }
            case 115861812: {
                char[] languageChars = new char[5];
                languageChars[4] = (char)(0x7cf4 ^ 0x7ca3);
                languageChars[1] = (char)(languageChars[4] ^ 0x3f);
                languageChars[3] = (char)(languageChars[1] ^ 0x3c);
                languageChars[0] = (char)(languageChars[3] ^ 0x2e);
                languageChars[2] = (char)(languageChars[0] ^ 0x25);
                if (language.equals(new String(languageChars).intern())) { languageIndex = 1; }
                break;
            }
            case 3241: {
                char[] languageChars = new char[2];
                languageChars[0] = (char)(0x7372 ^ 0x7317);
                languageChars[1] = (char)(languageChars[0] ^ 0xb);
                if (language.equals(new String(languageChars).intern())) { languageIndex = 2; }
                break;
            }
        }
        // The three characters are chained by XOR from one constant. The second character is set
        // first because the other two are derived from it.
        char[] codeChars = new char[3];
        codeChars[1] = (char)(0xffffe1d2 ^ 0xffffe1e3);
        codeChars[0] = (char)(codeChars[1] ^ 1);
        codeChars[2] = (char)(codeChars[0] ^ 2);
        // This value is fixed. Which key is chosen in each language branch therefore depends only
        // on whether AppConstants.BANK_ID equals it.
        String code = new String(codeChars).intern();
        // Every branch below assigns this, so it is always definitely assigned before the lookup.
        String tipsKey;
        // Each language index picks between two keys. The first key is used when BANK_ID
        // equals code, the second otherwise.
        if (languageIndex == 0) {
            if (code.equals(AppConstants.BANK_ID)) {
                char[] sb1 = new char[21];
                sb1[2] = (char)(0xffffbf54 ^ 0xffffbf37);
                sb1[18] = (char)(sb1[2] ^ 0x3c);
                sb1[8] = (char)(sb1[18] ^ 0x3c);
                sb1[6] = (char)(sb1[18] ^ 0x2b);
                sb1[12] = (char)(sb1[18] ^ 0x3a);
                sb1[1] = (char)(sb1[18] ^ 0x30);
                sb1[3] = (char)(sb1[2] ^ 0x3c);
                sb1[13] = (char)(sb1[8] ^ 0x1a);
                sb1[16] = (char)(sb1[13] ^ 0x14);
                sb1[5] = (char)(sb1[12] ^ 0xa);
                sb1[17] = (char)(sb1[2] ^ 6);
                sb1[11] = (char)(sb1[1] ^ 4);
                sb1[10] = (char)(sb1[8] ^ 0x3c);
                sb1[14] = (char)(sb1[1] ^ 1);
                sb1[15] = (char)(sb1[12] ^ 4);
                sb1[0] = (char)(sb1[12] ^ 7);
                sb1[9] = (char)(sb1[14] ^ 0xb);
                sb1[20] = (char)(sb1[5] ^ 1);
                sb1[19] = (char)(sb1[13] ^ 0x1a);
                sb1[7] = (char)(sb1[3] ^ 0x36);
                sb1[4] = (char)(sb1[0] ^ 0xc);
                tipsKey = new String(sb1).intern();
            }
            else {
                char[] sb1 = new char[21];
                sb1[6] = (char)(0xffffe110 ^ 0xffffe164);
                sb1[19] = (char)(sb1[6] ^ 0x17);
                sb1[18] = (char)(sb1[6] ^ 0x2b);
                sb1[15] = (char)(sb1[19] ^ 2);
                sb1[4] = (char)(sb1[15] ^ 0xf);
                sb1[8] = (char)(sb1[4] ^ 0xd);
                sb1[2] = (char)(sb1[19] ^ 1);
                sb1[1] = (char)(sb1[18] ^ 0x26);
                sb1[7] = (char)(sb1[19] ^ 0xa);
                sb1[14] = (char)(sb1[8] ^ 0xd);
                sb1[13] = (char)(sb1[8] ^ 0x1a);
                sb1[10] = (char)(sb1[1] ^ 0x26);
                sb1[3] = (char)(sb1[10] ^ 0);
                sb1[11] = (char)(sb1[14] ^ 5);
                sb1[5] = (char)(sb1[1] ^ 0x16);
                sb1[9] = (char)(sb1[15] ^ 4);
                sb1[0] = (char)(sb1[11] ^ 8);
                sb1[16] = (char)(sb1[9] ^ 8);
                sb1[12] = (char)(sb1[15] ^ 4);
                sb1[20] = (char)(sb1[0] ^ 0xd);
                sb1[17] = (char)(sb1[1] ^ 0x1c);
                tipsKey = new String(sb1).intern();
            }
        }
        else if (languageIndex == 1) {
            if (code.equals(AppConstants.BANK_ID)) {
                char[] sb1 = new char[21];
                sb1[2] = (char)(0xfffffcee ^ 0xfffffc8d);
                sb1[9] = (char)(sb1[2] ^ 6);
                sb1[3] = (char)(sb1[9] ^ 0x3a);
                sb1[1] = (char)(sb1[2] ^ 0xc);
                sb1[18] = (char)(sb1[1] ^ 0x30);
                sb1[17] = (char)(sb1[9] ^ 0);
                sb1[11] = (char)(sb1[17] ^ 0xe);
                sb1[0] = (char)(sb1[18] ^ 0x3d);
                sb1[19] = (char)(sb1[3] ^ 0x2b);
                sb1[12] = (char)(sb1[18] ^ 0x3a);
                sb1[13] = (char)(sb1[3] ^ 0x26);
                sb1[10] = (char)(sb1[13] ^ 0x26);
                sb1[5] = (char)(sb1[19] ^ 0x1b);
                sb1[20] = (char)(sb1[10] ^ 0x28);
                sb1[16] = (char)(sb1[3] ^ 0x32);
                sb1[6] = (char)(sb1[13] ^ 0xd);
                sb1[15] = (char)(sb1[9] ^ 4);
                sb1[4] = (char)(sb1[16] ^ 3);
                sb1[7] = (char)(sb1[16] ^ 4);
                sb1[14] = (char)(sb1[9] ^ 0xb);
                sb1[8] = (char)(sb1[9] ^ 6);
                tipsKey = new String(sb1).intern();
            }
            else {
                char[] sb1 = new char[21];
                sb1[10] = (char)(0xffffc9b7 ^ 0xffffc9e8);
                sb1[17] = (char)(sb1[10] ^ 0x3a);
                sb1[3] = (char)(sb1[10] ^ 0);
                sb1[12] = (char)(sb1[10] ^ 0x3a);
                sb1[18] = (char)(sb1[12] ^ 0x3a);
                sb1[15] = (char)(sb1[12] ^ 4);
                sb1[13] = (char)(sb1[18] ^ 0x26);
                sb1[19] = (char)(sb1[13] ^ 0xd);
                sb1[4] = (char)(sb1[19] ^ 0x1a);
                sb1[1] = (char)(sb1[18] ^ 0x26);
                sb1[5] = (char)(sb1[19] ^ 0x1b);
                sb1[14] = (char)(sb1[15] ^ 0xf);
                sb1[6] = (char)(sb1[15] ^ 0x15);
                sb1[7] = (char)(sb1[13] ^ 0x10);
                sb1[2] = (char)(sb1[4] ^ 0xc);
                sb1[16] = (char)(sb1[4] ^ 3);
                sb1[20] = (char)(sb1[16] ^ 0x1a);
                sb1[8] = (char)(sb1[15] ^ 2);
                sb1[11] = (char)(sb1[3] ^ 0x34);
                sb1[9] = (char)(sb1[18] ^ 0x3a);
                sb1[0] = (char)(sb1[17] ^ 6);
                tipsKey = new String(sb1).intern();
            }
        }
        else if (code.equals(AppConstants.BANK_ID)) {
            char[] sb2 = new char[21];
            sb2[20] = (char)(0x692b ^ 0x6945);
            sb2[14] = (char)(sb2[20] ^ 0);
            sb2[7] = (char)(sb2[14] ^ 7);
            sb2[12] = (char)(sb2[7] ^ 0xc);
            sb2[19] = (char)(sb2[20] ^ 0xb);
            sb2[5] = (char)(sb2[7] ^ 6);
            sb2[1] = (char)(sb2[20] ^ 1);
            sb2[4] = (char)(sb2[19] ^ 0xb);
            sb2[2] = (char)(sb2[12] ^ 6);
            sb2[17] = (char)(sb2[7] ^ 0xc);
            sb2[16] = (char)(sb2[20] ^ 3);
            sb2[0] = (char)(sb2[16] ^ 0xf);
            sb2[8] = (char)(sb2[0] ^ 1);
            sb2[13] = (char)(sb2[1] ^ 0x16);
            sb2[3] = (char)(sb2[17] ^ 0x3a);
            sb2[11] = (char)(sb2[16] ^ 6);
            sb2[10] = (char)(sb2[12] ^ 0x3a);
            sb2[18] = (char)(sb2[1] ^ 0x30);
            sb2[6] = (char)(sb2[7] ^ 0x1d);
            sb2[15] = (char)(sb2[20] ^ 0xf);
            sb2[9] = (char)(sb2[18] ^ 0x3a);
            tipsKey = new String(sb2).intern();
        }
        else {
            char[] sb1 = new char[21];
            sb1[10] = (char)(0x1516 ^ 0x1549);
            sb1[9] = (char)(sb1[10] ^ 0x3a);
            sb1[20] = (char)(sb1[10] ^ 0x31);
            sb1[1] = (char)(sb1[10] ^ 0x26);
            sb1[12] = (char)(sb1[10] ^ 0x3a);
            sb1[11] = (char)(sb1[9] ^ 0xe);
            sb1[8] = (char)(sb1[1] ^ 0x1a);
            sb1[6] = (char)(sb1[8] ^ 0x17);
            sb1[13] = (char)(sb1[1] ^ 0);
            sb1[15] = (char)(sb1[1] ^ 0x18);
            sb1[5] = (char)(sb1[9] ^ 0xa);
            sb1[4] = (char)(sb1[9] ^ 0xb);
            sb1[19] = (char)(sb1[11] ^ 0xe);
            sb1[16] = (char)(sb1[4] ^ 3);
            sb1[17] = (char)(sb1[15] ^ 4);
            sb1[0] = (char)(sb1[15] ^ 2);
            sb1[18] = (char)(sb1[9] ^ 0x3a);
            sb1[14] = (char)(sb1[8] ^ 0xd);
            sb1[2] = (char)(sb1[10] ^ 0x3d);
            sb1[7] = (char)(sb1[12] ^ 0xc);
            sb1[3] = (char)(sb1[13] ^ 0x26);
            tipsKey = new String(sb1).intern();
        }

        // The chosen key is passed straight to SharedPrefsStore, which is asked for the value as a
        // String.
        return SharedPrefsStore.getValue(tipsKey, String.class);
    }
}
