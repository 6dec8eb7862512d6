package com.brilalix.com.action;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.jsbridge.ActionCallback;

/**
 * Common base for bridge actions. Holds either a host Activity or a Fragment, depending on which
 * constructor ran. The other field stays null, so subclasses that cast fragment need the Fragment
 * constructor.
 */
public class BaseAction {

    private static final String TAG = "BaseAction";

    protected String tokenStr;

    protected Activity activity;

    protected Fragment fragment;

    /**
     * Default callback that subclasses pass to their JS calls. Unknown actions are ignored
     * silently, and exceptions are logged with their full stack trace.
     */
    protected ActionCallback callBack = new ActionCallback() {
        @Override
        public void actionNotFound(String act_id, String actionName) {
        }

        @Override
        public void errorMsg(final Exception e) {
            // Each of the 25 characters is built by XOR from an entry assigned earlier, starting
            // from index 10. Every statement must run after the one it reads, and changing one
            // value alters every character derived from it.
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
            // Single-character suffix appended after the stack trace.
            char[] suffix = {(char) (0xffffdf25 ^ 0xffffdf0c)};
            AppLog.error(BaseAction.TAG, new String(prefix).intern() + Log.getStackTraceString(e) + new String(suffix).intern());
        }
    };

    public BaseAction(Activity activity) {
        this.activity = activity;
    }

    public BaseAction(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //do nothing
    }

    public void onDestroy() {
        //do nothing
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing BaseAction.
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
}
