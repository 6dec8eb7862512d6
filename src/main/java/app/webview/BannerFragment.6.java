package app.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.EventCenter;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.widget.WebWidget;

/**
 * Fragment that finishes a deferred banner event and, once a login state is reached, removes
 * itself and broadcasts a message.
 */
public class BannerFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG6 = BannerFragment.class.getSimpleName();

    /**
     * Gates processPendingEvent; while false, the call does nothing at all.
     */
    private boolean eventPending;

    /**
     * Reads the shared AppEvent, marks the banner done on a matching type, then leaves if any
     * login state holds.
     */
    public void processPendingEvent() {
        if (eventPending) {
            String type = AppEvent.getInstance().getType();
            // log text is assembled from an xor-chained char table at runtime
            char[] logChars = new char[15];
            // Each entry after the first is xored from one set earlier, so reordering these
            // assignments changes the resulting text.
            logChars[12] = (char) (0x889 ^ 0x8fb);
            logChars[3] = (char) (logChars[12] ^ 0x17);
            logChars[2] = (char) (logChars[12] ^ 0x20);
            logChars[5] = (char) (logChars[12] ^ 0x16);
            logChars[14] = (char) (logChars[12] ^ 0x17);
            logChars[8] = (char) (logChars[5] ^ 0x59);
            logChars[0] = (char) (logChars[3] ^ 0xc);
            logChars[6] = (char) (logChars[2] ^ 0x2b);
            logChars[1] = (char) (logChars[6] ^ 0xa);
            logChars[13] = (char) (logChars[0] ^ 0x1c);
            logChars[4] = (char) (logChars[3] ^ 4);
            logChars[10] = (char) (logChars[6] ^ 0x59);
            logChars[9] = (char) (logChars[1] ^ 0x4e);
            logChars[7] = (char) (logChars[0] ^ 0x49);
            logChars[11] = (char) (logChars[4] ^ 0x15);
            LogUtil.debug(TAG6, new String(logChars).intern());
            // TextUtils.isEmpty covers both null and "", so the equals call below never runs on a
            // null type.
            if (!TextUtils.isEmpty(type)) {
                // event type to match, assembled the same way
                char[] typeChars = new char[29];
                // As above, each entry derives from an earlier one; keep the assignment order.
                typeChars[10] = (char) (0xffffeee6 ^ 0xffffee80);
                typeChars[27] = (char) (typeChars[10] ^ 0x15);
                typeChars[9] = (char) (typeChars[27] ^ 0x53);
                typeChars[23] = (char) (typeChars[10] ^ 0);
                typeChars[7] = (char) (typeChars[9] ^ 0x53);
                typeChars[2] = (char) (typeChars[23] ^ 9);
                typeChars[14] = (char) (typeChars[10] ^ 0xb);
                typeChars[25] = (char) (typeChars[2] ^ 1);
                typeChars[21] = (char) (typeChars[10] ^ 2);
                typeChars[0] = (char) (typeChars[9] ^ 0x53);
                typeChars[24] = (char) (typeChars[21] ^ 0xd);
                typeChars[22] = (char) (typeChars[24] ^ 0x49);
                typeChars[5] = (char) (typeChars[7] ^ 0x1f);
                typeChars[19] = (char) (typeChars[23] ^ 7);
                typeChars[1] = (char) (typeChars[23] ^ 0xe);
                typeChars[18] = (char) (typeChars[22] ^ 0);
                typeChars[8] = (char) (typeChars[24] ^ 0x1d);
                typeChars[26] = (char) (typeChars[21] ^ 0xd);
                typeChars[28] = (char) (typeChars[7] ^ 0x1b);
                typeChars[6] = (char) (typeChars[0] ^ 0x12);
                typeChars[4] = (char) (typeChars[7] ^ 0x53);
                typeChars[17] = (char) (typeChars[14] ^ 0x19);
                typeChars[15] = (char) (typeChars[8] ^ 0x11);
                typeChars[12] = (char) (typeChars[8] ^ 0x15);
                typeChars[3] = (char) (typeChars[10] ^ 0x11);
                typeChars[11] = (char) (typeChars[24] ^ 0x1b);
                typeChars[13] = (char) (typeChars[14] ^ 0xa);
                typeChars[16] = (char) (typeChars[27] ^ 0x1d);
                typeChars[20] = (char) (typeChars[7] ^ 0x1d);
                // Only an exact, case-sensitive match marks the banner completed; any other type
                // is just discarded below.
                if (type.equals(new String(typeChars).intern())) {
                    getActivity2().setBannerCompleted(true);
                }
                // The shared event is cleared whenever a type was present, matched or not, so a
                // later call will not see it again.
                AppEvent.getInstance().clearData();
            }

            // Any one of the three login states is enough; with none, the fragment stays and
            // nothing is posted.
            if (getActivity2().isLoggedIn() || getActivity2().isLoginPending() || getActivity2().isLoginInProgress()) {
                // The fragment is removed before the message goes out, so listeners reacting to
                // the post no longer see it.
                getActivity2().clearFragment(this);
                EventCenter eventCenter = EventCenter.getInstance();
                // message key, assembled from an xor-chained char table
                char[] keyChars = new char[32];
                // Same chained-xor order dependency as the tables above.
                keyChars[7] = (char) (0x4350 ^ 0x433c);
                keyChars[21] = (char) (keyChars[7] ^ 2);
                keyChars[24] = (char) (keyChars[7] ^ 5);
                keyChars[15] = (char) (keyChars[7] ^ 0x33);
                keyChars[5] = (char) (keyChars[7] ^ 0xd);
                keyChars[19] = (char) (keyChars[24] ^ 0);
                keyChars[14] = (char) (keyChars[24] ^ 7);
                keyChars[11] = (char) (keyChars[5] ^ 0x15);
                keyChars[9] = (char) (keyChars[11] ^ 0x16);
                keyChars[23] = (char) (keyChars[14] ^ 8);
                keyChars[0] = (char) (keyChars[5] ^ 0xa);
                keyChars[1] = (char) (keyChars[9] ^ 7);
                keyChars[25] = (char) (keyChars[21] ^ 0);
                keyChars[27] = (char) (keyChars[19] ^ 0x1a);
                keyChars[18] = (char) (keyChars[0] ^ 0x1f);
                keyChars[4] = (char) (keyChars[11] ^ 0x17);
                keyChars[6] = (char) (keyChars[14] ^ 2);
                keyChars[8] = (char) (keyChars[4] ^ 0x3c);
                keyChars[17] = (char) (keyChars[7] ^ 0xf);
                keyChars[20] = (char) (keyChars[19] ^ 6);
                keyChars[13] = (char) (keyChars[9] ^ 0xd);
                keyChars[3] = (char) (keyChars[20] ^ 0x30);
                keyChars[31] = (char) (keyChars[0] ^ 0x18);
                keyChars[28] = (char) (keyChars[23] ^ 0xe);
                keyChars[2] = (char) (keyChars[7] ^ 0x15);
                keyChars[12] = (char) (keyChars[4] ^ 0x17);
                keyChars[10] = (char) (keyChars[1] ^ 0x10);
                keyChars[26] = (char) (keyChars[31] ^ 0x1a);
                keyChars[30] = (char) (keyChars[28] ^ 2);
                keyChars[22] = (char) (keyChars[19] ^ 0x36);
                keyChars[29] = (char) (keyChars[3] ^ 0);
                keyChars[16] = (char) (keyChars[3] ^ 0x3e);
                String messageKey = new String(keyChars).intern();
                // Only the key carries meaning; the payload is always an empty string.
                eventCenter.post(new EventMessage(messageKey, ""));
            }
        }
    }

    /**
     * Delegates straight to the widget; the callback gets whatever the widget returns.
     */
    public void evaluateScript(WebWidget webView, String functionName, ValueCallback<String> mCallback) {
        webView.evaluateScript(functionName, mCallback);
    }
}
