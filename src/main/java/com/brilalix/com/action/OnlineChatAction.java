/*
 * Exposes actions that an online chat page can trigger on its hosting OnlineChatFragment.
 * keepAbkSession posts a message on the shared EventBus singleton. appReloadHomePage calls
 * restoreSession on the fragment. getFragment backs that call: it casts the fragment field
 * inherited from BaseAction, or throws when that field is null.
 */
package com.brilalix.com.action;

import androidx.fragment.app.Fragment;

import app.webview.OnlineChatFragment;

import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;

/**
 * Every fragment access goes through getFragment, so the fragment passed to the constructor must
 * be an OnlineChatFragment.
 */
public class OnlineChatAction extends BaseAction {

    public OnlineChatAction(Fragment fragment) {
        super(fragment);
    }

    /**
     * Posts one EventMessage with a fixed type string and an empty payload to the singleton
     * EventBus; cookieValue does not appear in the message.
     */
    public void keepAbkSession(String cookieValue) {
        EventBus eventBus = EventBus.getInstance();
        // The message type is assembled at runtime; the payload is empty
        char[] chars = new char[26];
        chars[7] = (char) (0x2290 ^ 0x22e2);
        chars[18] = (char) (chars[7] ^ 1);
        chars[4] = (char) (chars[18] ^ 1);
        chars[23] = (char) (chars[7] ^ 0x2d);
        chars[25] = (char) (chars[18] ^ 0);
        chars[12] = (char) (chars[25] ^ 0x12);
        chars[8] = (char) (chars[25] ^ 0x16);
        chars[24] = (char) (chars[7] ^ 0x18);
        chars[21] = (char) (chars[4] ^ 0x1d);
        chars[19] = (char) (chars[21] ^ 0x1c);
        chars[0] = (char) (chars[4] ^ 0x19);
        chars[10] = (char) (chars[7] ^ 0x1a);
        chars[17] = (char) (chars[21] ^ 0xa);
        chars[3] = (char) (chars[17] ^ 0x3a);
        chars[9] = (char) (chars[12] ^ 0x12);
        chars[15] = (char) (chars[24] ^ 0x35);
        chars[11] = (char) (chars[15] ^ 0);
        chars[14] = (char) (chars[11] ^ 0x34);
        chars[6] = (char) (chars[25] ^ 0x15);
        chars[16] = (char) (chars[12] ^ 0x12);
        chars[13] = (char) (chars[19] ^ 0x11);
        chars[20] = (char) (chars[21] ^ 6);
        chars[22] = (char) (chars[12] ^ 0xf);
        chars[2] = (char) (chars[20] ^ 0x10);
        chars[1] = (char) (chars[10] ^ 0xd);
        chars[5] = (char) (chars[2] ^ 0x1c);
        // intern() returns the pooled instance, so this type compares equal by reference to any
        // identical literal elsewhere in the app.
        String type = new String(chars).intern();
        char[] emptyChars = new char[0];
        String payload = new String(emptyChars).intern();
        // Delivery to subscribers is up to EventBus; this method returns without waiting for any
        // result.
        eventBus.post(new EventMessage(type, payload));
    }

    /**
     * Goes through getFragment, so it throws a RuntimeException instead of a NullPointerException
     * when no fragment is attached.
     */
    public void appReloadHomePage() {
        getFragment().restoreSession();
    }

    /**
     * The cast throws ClassCastException if the stored fragment is some other Fragment subclass.
     */
    public OnlineChatFragment getFragment() {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            return (OnlineChatFragment) fragment;
        }
        // No fragment attached: fail with a message assembled at runtime
        char[] chars = new char[27];
        chars[9] = (char) (0x5b70 ^ 0x5b18);
        chars[16] = (char) (chars[9] ^ 6);
        chars[26] = (char) (chars[16] ^ 0x40);
        chars[11] = (char) (chars[9] ^ 0x1b);
        chars[3] = (char) (chars[16] ^ 9);
        chars[7] = (char) (chars[3] ^ 0x13);
        chars[8] = (char) (chars[26] ^ 0xe);
        chars[17] = (char) (chars[16] ^ 0x4e);
        chars[12] = (char) (chars[9] ^ 0x48);
        chars[15] = (char) (chars[16] ^ 0xb);
        chars[14] = (char) (chars[11] ^ 0x16);
        chars[18] = (char) (chars[16] ^ 0x1c);
        chars[25] = (char) (chars[18] ^ 0x16);
        chars[10] = (char) (chars[17] ^ 0x41);
        chars[2] = (char) (chars[16] ^ 0xf);
        chars[6] = (char) (chars[18] ^ 0x1c);
        chars[13] = (char) (chars[7] ^ 0x16);
        chars[22] = (char) (chars[18] ^ 0x11);
        chars[0] = (char) (chars[7] ^ 0x32);
        chars[19] = (char) (chars[0] ^ 0x23);
        chars[23] = (char) (chars[11] ^ 0x1f);
        chars[24] = (char) (chars[13] ^ 7);
        chars[4] = (char) (chars[2] ^ 0xc);
        chars[5] = (char) (chars[14] ^ 0);
        chars[21] = (char) (chars[7] ^ 0xd);
        chars[1] = (char) (chars[22] ^ 0x11);
        chars[20] = (char) (chars[14] ^ 6);
        String message = new String(chars).intern();
        // Unchecked exception, so callers such as appReloadHomePage need no throws clause and fail
        // immediately.
        throw new RuntimeException(message);
    }
}
