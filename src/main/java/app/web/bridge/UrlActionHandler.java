/*
 * Static handlers that each take a fragment and a result string from the web bridge and pass that
 * string on to JsBridge.dispatchFromActivity under a fixed command name, with two empty strings as
 * the last arguments. Some of them first post an EventMessage on the EventBus singleton. One of
 * them may instead set the main activity's pending flag, show a confirmation dialog, or start a
 * browsable Intent. Every command name, event key, JSON key and literal is rebuilt when the call
 * runs, from a char array filled by chained XORs. No handler keeps state of its own; the shared
 * state is the EventBus singleton and the main activity reached through the fragment.
 */
package app.web.bridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.cyb.com.R;

import app.context.FidoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Every handler is static and calls JsBridge.dispatchFromActivity directly, so no instance of this
 * class is needed to use them.
 */
public class UrlActionHandler extends JsBridge {
    // Rebuilds the character codes of a string from the given key
    private static char[] buildChars(int key) {
        // The array has a fixed length of 26, so the result always has 26 chars, and every slot is
        // assigned exactly once below.
        char[] chars = new char[26];
        // Only this seed slot uses the key. Every other slot is an earlier slot XOR a constant, so
        // each char equals chars[22] XOR a fixed mask. Changing the key flips the same low 16 bits
        // in all 26 chars.
        chars[22] = (char) (0xffffd2ae ^ key);
        // The assignments must stay in this order because each one reads a slot set on an earlier
        // line. Moving a line above the one it reads would take the default char 0 instead.
        chars[9] = (char) (chars[22] ^ 0x38);
        chars[13] = (char) (chars[9] ^ 0x1a);
        chars[7] = (char) (chars[13] ^ 0x5a);
        chars[23] = (char) (chars[13] ^ 0x3d);
        chars[0] = (char) (chars[9] ^ 0xf);
        chars[10] = (char) (chars[13] ^ 0);
        chars[5] = (char) (chars[10] ^ 0x1d);
        chars[8] = (char) (chars[0] ^ 8);
        chars[16] = (char) (chars[8] ^ 0xa);
        chars[20] = (char) (chars[10] ^ 0x1a);
        chars[12] = (char) (chars[20] ^ 0);
        chars[4] = (char) (chars[13] ^ 0x1b);
        chars[2] = (char) (chars[0] ^ 5);
        chars[1] = (char) (chars[23] ^ 0x27);
        chars[3] = (char) (chars[12] ^ 0x1c);
        chars[11] = (char) (chars[2] ^ 1);
        chars[17] = (char) (chars[22] ^ 0x22);
        chars[19] = (char) (chars[8] ^ 6);
        chars[14] = (char) (chars[16] ^ 0x4d);
        chars[21] = (char) (chars[23] ^ 0x67);
        chars[15] = (char) (chars[8] ^ 8);
        chars[6] = (char) (chars[1] ^ 0xa);
        chars[25] = (char) (chars[23] ^ 0x1e);
        chars[18] = (char) (chars[5] ^ 0);
        chars[24] = (char) (chars[18] ^ 0x2c);
        return chars;
    }

    /**
     * Forwards a remote-handler result to the page side. Depending on the activity mode, it either
     * broadcasts the result on the EventBus or marks the activity as pending, then always
     * dispatches it as a bridge command.
     */
    public static void handleWebBridgeRemoteHandler(BaseFragment fragment, String sResult) {
        // The mode is read once and compared below. Because the comparison is called on the built
        // constant, a null mode compares unequal and takes the else branch.
        String mode = fragment.getMainActivity().getMode();
        // Three-char constant for the mode test: slot 2 is seeded by XORing two literals, then
        // slots 1 and 0 are each derived from the slot just set.
        char[] modeChars = new char[3];
        modeChars[2] = (char) (0x2b38 ^ 0x2b73);
        modeChars[1] = (char) (modeChars[2] ^ 9);
        modeChars[0] = (char) (modeChars[1] ^ 0xf);
        // intern() returns the pooled copy, but equals compares by content, so the result of the
        // test does not depend on interning.
        if (new String(modeChars).intern().equals(mode)) {
            // Builds the text placed before sResult in the posted message. Every slot is derived
            // from slot 14, so slot 14 must be assigned first.
            char[] prefixChars = new char[19];
            prefixChars[14] = (char) (0xffffa08f ^ 0xffffa0fa);
            prefixChars[11] = (char) (prefixChars[14] ^ 0x27);
            prefixChars[15] = (char) (prefixChars[11] ^ 0x37);
            prefixChars[12] = (char) (prefixChars[14] ^ 0x10);
            prefixChars[7] = (char) (prefixChars[15] ^ 9);
            prefixChars[13] = (char) (prefixChars[14] ^ 4);
            prefixChars[18] = (char) (prefixChars[12] ^ 0x4d);
            prefixChars[16] = (char) (prefixChars[14] ^ 6);
            prefixChars[5] = (char) (prefixChars[13] ^ 0x1f);
            prefixChars[9] = (char) (prefixChars[12] ^ 0x1c);
            prefixChars[6] = (char) (prefixChars[12] ^ 4);
            prefixChars[10] = (char) (prefixChars[13] ^ 2);
            prefixChars[4] = (char) (prefixChars[9] ^ 0xb);
            prefixChars[0] = (char) (prefixChars[10] ^ 0x16);
            prefixChars[3] = (char) (prefixChars[0] ^ 0);
            prefixChars[8] = (char) (prefixChars[16] ^ 0x20);
            prefixChars[1] = (char) (prefixChars[13] ^ 9);
            prefixChars[2] = (char) (prefixChars[14] ^ 1);
            prefixChars[17] = (char) (prefixChars[12] ^ 0x11);
            String prefix = new String(prefixChars).intern();
            // A one-element array gives the single char appended after sResult, so the payload is
            // prefix + sResult + that char.
            char[] suffixChars = {(char) (0xffffe7c0 ^ 0xffffe7e9)};
            // String concatenation turns a null sResult into the text "null", so a message is
            // still posted when the result is missing.
            String message = prefix + sResult + new String(suffixChars).intern();
            // The singleton bus is fetched once and used for one post in this branch.
            EventBus eventBus = EventBus.getInstance();
            // Builds the 32-char event key that names the posted message. It is seeded from slot
            // 6, and each later slot reads only slots assigned before it.
            char[] keyChars = new char[32];
            keyChars[6] = (char) (0x5326 ^ 0x5344);
            keyChars[20] = (char) (keyChars[6] ^ 0xc);
            keyChars[26] = (char) (keyChars[20] ^ 0x1a);
            keyChars[13] = (char) (keyChars[20] ^ 0x31);
            keyChars[0] = (char) (keyChars[13] ^ 0x2c);
            keyChars[18] = (char) (keyChars[6] ^ 0xa);
            keyChars[28] = (char) (keyChars[18] ^ 4);
            keyChars[14] = (char) (keyChars[28] ^ 6);
            keyChars[30] = (char) (keyChars[0] ^ 0);
            keyChars[3] = (char) (keyChars[20] ^ 0x19);
            keyChars[7] = (char) (keyChars[20] ^ 5);
            keyChars[17] = (char) (keyChars[14] ^ 0x1d);
            keyChars[10] = (char) (keyChars[28] ^ 0xd);
            keyChars[2] = (char) (keyChars[28] ^ 3);
            keyChars[12] = (char) (keyChars[3] ^ 0x1b);
            keyChars[25] = (char) (keyChars[14] ^ 0xf);
            keyChars[5] = (char) (keyChars[25] ^ 8);
            keyChars[9] = (char) (keyChars[5] ^ 0xe);
            keyChars[23] = (char) (keyChars[26] ^ 0);
            keyChars[8] = (char) (keyChars[10] ^ 0x3e);
            keyChars[24] = (char) (keyChars[6] ^ 0xc);
            keyChars[15] = (char) (keyChars[10] ^ 0x12);
            keyChars[22] = (char) (keyChars[7] ^ 0xe);
            keyChars[29] = (char) (keyChars[2] ^ 0);
            keyChars[16] = (char) (keyChars[30] ^ 0x2c);
            keyChars[1] = (char) (keyChars[23] ^ 0x1c);
            keyChars[19] = (char) (keyChars[18] ^ 0xd);
            keyChars[27] = (char) (keyChars[26] ^ 0x17);
            keyChars[31] = (char) (keyChars[9] ^ 6);
            keyChars[4] = (char) (keyChars[3] ^ 0x28);
            keyChars[11] = (char) (keyChars[4] ^ 0x33);
            keyChars[21] = (char) (keyChars[5] ^ 0x32);
            String key = new String(keyChars).intern();
            // The key and the wrapped message travel together in one EventMessage. Receivers
            // registered for this key get the text with the prefix and suffix already attached.
            eventBus.post(new EventMessage(key, message));
        } else {
            // When the mode does not match, nothing is posted. The main activity's pending flag is
            // set instead, and the dispatch below still runs.
            fragment.getMainActivity().setPending(true);
        }
        // The 15-char command name is built outside the if/else, so both branches end with the
        // same dispatch.
        char[] commandChars = new char[15];
        commandChars[6] = (char) (0x3381 ^ 0x33c2);
        commandChars[7] = (char) (commandChars[6] ^ 0x2f);
        commandChars[0] = (char) (commandChars[7] ^ 9);
        commandChars[13] = (char) (commandChars[7] ^ 0xb);
        commandChars[1] = (char) (commandChars[13] ^ 0x1f);
        commandChars[10] = (char) (commandChars[0] ^ 0);
        commandChars[8] = (char) (commandChars[1] ^ 0x17);
        commandChars[4] = (char) (commandChars[1] ^ 1);
        commandChars[3] = (char) (commandChars[6] ^ 0x10);
        commandChars[5] = (char) (commandChars[10] ^ 0x16);
        commandChars[12] = (char) (commandChars[5] ^ 0x12);
        commandChars[9] = (char) (commandChars[3] ^ 0x20);
        commandChars[14] = (char) (commandChars[3] ^ 0x36);
        commandChars[2] = (char) (commandChars[0] ^ 0x11);
        commandChars[11] = (char) (commandChars[8] ^ 0x3f);
        String command = new String(commandChars).intern();
        // A zero-length char array gives an empty string. It is passed twice as the last two
        // dispatch arguments.
        char[] emptyChars = new char[0];
        String empty = new String(emptyChars).intern();
        // The raw sResult is dispatched without the prefix and suffix added for the event bus.
        JsBridge.dispatchFromActivity(fragment, command, sResult, empty, empty);
    }

    /**
     * Dispatches the result as a bridge command, then reads fields from sResult as JSON. From
     * those fields it either asks for confirmation in a dialog or starts a browsable Intent for
     * the decoded strUrl.
     */
    public static void handleOpenInBrowser(BaseFragment fragment, String sResult) {
        // 19-char command name, seeded from slot 13. Slots 17 and 14 use the same mask, so they
        // hold the same char.
        char[] commandChars = new char[19];
        commandChars[13] = (char) (0xffffac4d ^ 0xffffac00);
        commandChars[2] = (char) (commandChars[13] ^ 0x39);
        commandChars[17] = (char) (commandChars[13] ^ 0x22);
        commandChars[3] = (char) (commandChars[13] ^ 0x1e);
        commandChars[11] = (char) (commandChars[13] ^ 0x3d);
        commandChars[14] = (char) (commandChars[13] ^ 0x22);
        commandChars[18] = (char) (commandChars[2] ^ 0x1a);
        commandChars[8] = (char) (commandChars[17] ^ 3);
        commandChars[6] = (char) (commandChars[13] ^ 0xe);
        commandChars[12] = (char) (commandChars[13] ^ 0x3d);
        commandChars[10] = (char) (commandChars[6] ^ 2);
        commandChars[4] = (char) (commandChars[3] ^ 0x2a);
        commandChars[0] = (char) (commandChars[12] ^ 0x15);
        commandChars[5] = (char) (commandChars[2] ^ 7);
        commandChars[16] = (char) (commandChars[0] ^ 0xc);
        commandChars[15] = (char) (commandChars[5] ^ 7);
        commandChars[9] = (char) (commandChars[5] ^ 0x1f);
        commandChars[1] = (char) (commandChars[3] ^ 0x2b);
        commandChars[7] = (char) (commandChars[8] ^ 0xd);
        String command = new String(commandChars).intern();
        char[] emptyChars = new char[0];
        String empty = new String(emptyChars).intern();
        // The dispatch runs before any JSON parsing, so the command still goes out if sResult
        // later fails to parse or lacks a field.
        JsBridge.dispatchFromActivity(fragment, command, sResult, empty, empty);
        // sResult must be JSON object text. Its fields are read by key with getString, which
        // yields null for a key that is not present.
        final JSONObject jsonObject = JSON.parseObject(sResult);
        // Seven-char key for the field read into strContent. Slot 3 is the seed and every other
        // slot follows from it.
        char[] contentKeyChars = new char[7];
        contentKeyChars[3] = (char) (0x4911 ^ 0x495c);
        contentKeyChars[4] = (char) (contentKeyChars[3] ^ 0x22);
        contentKeyChars[6] = (char) (contentKeyChars[4] ^ 0xa);
        contentKeyChars[5] = (char) (contentKeyChars[3] ^ 0x29);
        contentKeyChars[0] = (char) (contentKeyChars[3] ^ 0x38);
        contentKeyChars[2] = (char) (contentKeyChars[0] ^ 0x19);
        contentKeyChars[1] = (char) (contentKeyChars[3] ^ 0x3f);
        final String strContent = jsonObject.getString(new String(contentKeyChars).intern());
        char[] urlKeyChars = new char[6];
        urlKeyChars[3] = (char) (0xffffb493 ^ 0xffffb4fa);
        urlKeyChars[2] = (char) (urlKeyChars[3] ^ 0x1d);
        urlKeyChars[5] = (char) (urlKeyChars[2] ^ 0x1a);
        urlKeyChars[4] = (char) (urlKeyChars[3] ^ 6);
        urlKeyChars[0] = (char) (urlKeyChars[2] ^ 0x15);
        urlKeyChars[1] = (char) (urlKeyChars[4] ^ 0xc);
        // strUrl is only used in the Intent branch, where it is URL-decoded before Uri.parse.
        final String strUrl = jsonObject.getString(new String(urlKeyChars).intern());
        char[] dataKeyChars = new char[11];
        dataKeyChars[10] = (char) (0x3ba0 ^ 0x3bcd);
        dataKeyChars[2] = (char) (dataKeyChars[10] ^ 0x19);
        dataKeyChars[7] = (char) (dataKeyChars[2] ^ 0x15);
        dataKeyChars[8] = (char) (dataKeyChars[7] ^ 0x13);
        dataKeyChars[1] = (char) (dataKeyChars[8] ^ 0x11);
        dataKeyChars[0] = (char) (dataKeyChars[8] ^ 0x13);
        dataKeyChars[5] = (char) (dataKeyChars[2] ^ 0x1a);
        dataKeyChars[9] = (char) (dataKeyChars[2] ^ 0x15);
        dataKeyChars[4] = (char) (dataKeyChars[7] ^ 0xe);
        dataKeyChars[6] = (char) (dataKeyChars[7] ^ 0x31);
        dataKeyChars[3] = (char) (dataKeyChars[5] ^ 7);
        // The field named by dataKeyChars is read as a string and parsed again, so it must itself
        // hold JSON object text. sOption and sTitle are read from this inner object, not from the
        // outer one.
        final JSONObject dataObject = JSON.parseObject(jsonObject.getString(new String(dataKeyChars).intern()));
        char[] optionKeyChars = new char[16];
        optionKeyChars[15] = (char) (0xffff84ed ^ 0xffff848a);
        optionKeyChars[0] = (char) (optionKeyChars[15] ^ 0x14);
        optionKeyChars[12] = (char) (optionKeyChars[15] ^ 6);
        optionKeyChars[6] = (char) (optionKeyChars[12] ^ 0xe);
        optionKeyChars[11] = (char) (optionKeyChars[6] ^ 6);
        optionKeyChars[14] = (char) (optionKeyChars[12] ^ 0xe);
        optionKeyChars[5] = (char) (optionKeyChars[14] ^ 0x1d);
        optionKeyChars[8] = (char) (optionKeyChars[12] ^ 0x11);
        optionKeyChars[7] = (char) (optionKeyChars[15] ^ 0xa);
        optionKeyChars[9] = (char) (optionKeyChars[0] ^ 7);
        optionKeyChars[1] = (char) (optionKeyChars[14] ^ 7);
        optionKeyChars[2] = (char) (optionKeyChars[7] ^ 2);
        optionKeyChars[3] = (char) (optionKeyChars[9] ^ 3);
        optionKeyChars[4] = (char) (optionKeyChars[11] ^ 0x39);
        optionKeyChars[13] = (char) (optionKeyChars[2] ^ 3);
        optionKeyChars[10] = (char) (optionKeyChars[14] ^ 0x2b);
        // sOption chooses between the dialog and the Intent. It is compared by content with a
        // one-char constant below.
        final String sOption = dataObject.getString(new String(optionKeyChars).intern());
        char[] titleKeyChars = new char[11];
        titleKeyChars[5] = (char) (0xffff90fa ^ 0xffff909d);
        titleKeyChars[7] = (char) (titleKeyChars[5] ^ 0xe);
        titleKeyChars[10] = (char) (titleKeyChars[7] ^ 0xc);
        titleKeyChars[1] = (char) (titleKeyChars[7] ^ 0);
        titleKeyChars[4] = (char) (titleKeyChars[1] ^ 6);
        titleKeyChars[9] = (char) (titleKeyChars[10] ^ 9);
        titleKeyChars[2] = (char) (titleKeyChars[1] ^ 8);
        titleKeyChars[8] = (char) (titleKeyChars[1] ^ 0x1d);
        titleKeyChars[0] = (char) (titleKeyChars[7] ^ 0xd);
        titleKeyChars[3] = (char) (titleKeyChars[0] ^ 8);
        titleKeyChars[6] = (char) (titleKeyChars[7] ^ 0x3d);
        // sTitle is only used to word the dialog text.
        final String sTitle = dataObject.getString(new String(titleKeyChars).intern());
        char[] contentValueChars = {(char) (0xfffff016 ^ 0xfffff027)};
        // Only a strContent equal to this one-char constant leads to a dialog or an Intent. Any
        // other value, including null, ends the method after the dispatch.
        if (new String(contentValueChars).intern().equals(strContent)) {
            char[] optionValueChars = {(char) (0x903 ^ 0x95a)};
            // A match shows the confirmation dialog. Any other sOption, including null, goes to
            // the Intent branch.
            if (new String(optionValueChars).intern().equals(sOption)) {
                String sMessage = null;
                // TextUtils.isEmpty is true for both null and "", so a missing title and an empty
                // title both use the no-title string resource.
                if (TextUtils.isEmpty(sTitle)) {
                    sMessage = LocaleUtils.getString(FidoManager.getAppContext(), R.string.open_in_a_new_browser_question_no_title);
                } else {
                    // The title is passed as a format argument to the localized template, so a '%'
                    // inside the title is printed as it is and is not read as a format code.
                    sMessage = String.format(LocaleUtils.getString(FidoManager.getAppContext(), R.string.open_in_a_new_browser_question), sTitle);
                }
                // Both button labels and the message come from LocaleUtils with the application
                // context from FidoManager. The affirm callback is given, and the last argument is
                // null.
                DialogUtils.createTwoButtonDialog(FidoManager.getAppContext(), sMessage, LocaleUtils.getString(FidoManager.getAppContext(), R.string.common_affirm), LocaleUtils.getString(FidoManager.getAppContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                    }
                }, null).show();
            } else {
                // The Intent gets an action rebuilt by buildChars, plus CATEGORY_BROWSABLE. Its
                // data URI is set inside the try below.
                Intent intent = new Intent();
                // The key is a constant integer expression that Java folds at compile time.
                // buildChars XORs it into its seed slot and derives the other 25 chars from that
                // one.
                char[] actionChars = buildChars(-117 - 553568775 ^ 0xd677e77c);
                intent.setAction(new String(actionChars).intern());
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    // Five-char charset name for URLDecoder.decode, seeded from slot 3.
                    char[] charsetChars = new char[5];
                    charsetChars[3] = (char) (0xffffbbd8 ^ 0xffffbbf5);
                    charsetChars[2] = (char) (charsetChars[3] ^ 0x6b);
                    charsetChars[0] = (char) (charsetChars[3] ^ 0x78);
                    charsetChars[1] = (char) (charsetChars[3] ^ 0x79);
                    charsetChars[4] = (char) (charsetChars[0] ^ 0x6d);
                    // URLDecoder.decode turns '+' into a space and %XX escapes into chars before
                    // Uri.parse. A malformed escape throws IllegalArgumentException, which this
                    // catch does not handle.
                    intent.setData(Uri.parse(URLDecoder.decode(strUrl, new String(charsetChars).intern())));
                    // startActivity is called only after setData succeeds. If decode throws
                    // UnsupportedEncodingException, the empty catch means no activity is started
                    // and the method returns quietly.
                    fragment.startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
    }

    /**
     * Unconditionally broadcasts sResult on the EventBus, wrapped in its own prefix and one-char
     * suffix under a 32-char key. It then dispatches the raw sResult as a 14-char bridge command,
     * following the same pattern as the matching-mode branch of handleWebBridgeRemoteHandler but
     * with different constants.
     */
    public static void postMessage(BaseFragment fragment, String sResult) {
        char[] prefixChars = new char[19];
        prefixChars[9] = (char) (0x5e6d ^ 0x5e14);
        prefixChars[17] = (char) (prefixChars[9] ^ 0xd);
        prefixChars[5] = (char) (prefixChars[9] ^ 0x17);
        prefixChars[16] = (char) (prefixChars[17] ^ 7);
        prefixChars[6] = (char) (prefixChars[17] ^ 0x15);
        prefixChars[4] = (char) (prefixChars[16] ^ 1);
        prefixChars[12] = (char) (prefixChars[5] ^ 0xb);
        prefixChars[15] = (char) (prefixChars[16] ^ 0x16);
        prefixChars[10] = (char) (prefixChars[12] ^ 0x16);
        prefixChars[1] = (char) (prefixChars[6] ^ 0x19);
        prefixChars[8] = (char) (prefixChars[12] ^ 0x36);
        prefixChars[14] = (char) (prefixChars[17] ^ 1);
        prefixChars[7] = (char) (prefixChars[10] ^ 0x1f);
        prefixChars[13] = (char) (prefixChars[4] ^ 3);
        prefixChars[18] = (char) (prefixChars[6] ^ 0x49);
        prefixChars[11] = (char) (prefixChars[1] ^ 0x2a);
        prefixChars[3] = (char) (prefixChars[17] ^ 0x11);
        prefixChars[2] = (char) (prefixChars[1] ^ 0xc);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x17);
        String prefix = new String(prefixChars).intern();
        char[] suffixChars = {(char) (0xffffab73 ^ 0xffffab5a)};
        // As in the handler above, a null sResult becomes the text "null" inside the message.
        String message = prefix + sResult + new String(suffixChars).intern();
        EventBus eventBus = EventBus.getInstance();
        char[] keyChars = new char[32];
        keyChars[30] = (char) (0x355a ^ 0x3529);
        keyChars[3] = (char) (keyChars[30] ^ 4);
        keyChars[31] = (char) (keyChars[30] ^ 0x16);
        keyChars[28] = (char) (keyChars[31] ^ 9);
        keyChars[13] = (char) (keyChars[3] ^ 0x28);
        keyChars[20] = (char) (keyChars[30] ^ 0x1d);
        keyChars[12] = (char) (keyChars[13] ^ 0x33);
        keyChars[24] = (char) (keyChars[28] ^ 2);
        keyChars[8] = (char) (keyChars[30] ^ 0x2c);
        keyChars[1] = (char) (keyChars[31] ^ 0xd);
        keyChars[14] = (char) (keyChars[20] ^ 4);
        keyChars[18] = (char) (keyChars[3] ^ 0x1f);
        keyChars[0] = (char) (keyChars[24] ^ 0x1d);
        keyChars[22] = (char) (keyChars[0] ^ 0x16);
        keyChars[9] = (char) (keyChars[12] ^ 0xf);
        keyChars[19] = (char) (keyChars[13] ^ 0x3a);
        keyChars[15] = (char) (keyChars[24] ^ 0x1d);
        keyChars[23] = (char) (keyChars[9] ^ 0x17);
        keyChars[26] = (char) (keyChars[12] ^ 0x18);
        keyChars[7] = (char) (keyChars[26] ^ 0x1f);
        keyChars[10] = (char) (keyChars[7] ^ 0xa);
        keyChars[27] = (char) (keyChars[18] ^ 0xb);
        keyChars[4] = (char) (keyChars[9] ^ 0x3c);
        keyChars[17] = (char) (keyChars[31] ^ 0x12);
        keyChars[25] = (char) (keyChars[28] ^ 9);
        keyChars[11] = (char) (keyChars[30] ^ 0x1f);
        keyChars[6] = (char) (keyChars[15] ^ 0x11);
        keyChars[21] = (char) (keyChars[12] ^ 0x33);
        keyChars[2] = (char) (keyChars[30] ^ 0x1c);
        keyChars[5] = (char) (keyChars[14] ^ 7);
        keyChars[16] = (char) (keyChars[27] ^ 0x3c);
        keyChars[29] = (char) (keyChars[22] ^ 0xa);
        String key = new String(keyChars).intern();
        // The post comes before the dispatch, so EventBus receivers see the message before the
        // bridge command is sent.
        eventBus.post(new EventMessage(key, message));
        char[] commandChars = new char[14];
        commandChars[4] = (char) (0xffff9730 ^ 0xffff9749);
        commandChars[3] = (char) (commandChars[4] ^ 0x2a);
        commandChars[5] = (char) (commandChars[4] ^ 0xa);
        commandChars[1] = (char) (commandChars[4] ^ 1);
        commandChars[8] = (char) (commandChars[4] ^ 0x2d);
        commandChars[12] = (char) (commandChars[3] ^ 0x34);
        commandChars[0] = (char) (commandChars[4] ^ 0x1c);
        commandChars[11] = (char) (commandChars[5] ^ 0x12);
        commandChars[2] = (char) (commandChars[1] ^ 0xc);
        commandChars[13] = (char) (commandChars[5] ^ 0x16);
        commandChars[10] = (char) (commandChars[2] ^ 0x24);
        commandChars[9] = (char) (commandChars[10] ^ 0x3f);
        commandChars[6] = (char) (commandChars[1] ^ 0x3f);
        commandChars[7] = (char) (commandChars[13] ^ 0xa);
        String command = new String(commandChars).intern();
        char[] emptyChars = new char[0];
        String empty = new String(emptyChars).intern();
        // The same empty string fills both trailing arguments, as in every other dispatch here.
        JsBridge.dispatchFromActivity(fragment, command, sResult, empty, empty);
    }

    /**
     * Posts a signal with an empty payload on the EventBus, then dispatches sResult as a 17-char
     * bridge command. Only the dispatch carries sResult.
     */
    public static void reportStatus(BaseFragment fragment, String sResult) {
        EventBus eventBus = EventBus.getInstance();
        // 26-char event key. It is built inline here, not through buildChars, even though the
        // length matches.
        char[] keyChars = new char[26];
        keyChars[4] = (char) (0x6d62 ^ 0x6d10);
        keyChars[8] = (char) (keyChars[4] ^ 0x17);
        keyChars[15] = (char) (keyChars[8] ^ 0x3a);
        keyChars[2] = (char) (keyChars[8] ^ 0x1c);
        keyChars[22] = (char) (keyChars[15] ^ 0x31);
        keyChars[23] = (char) (keyChars[8] ^ 0x3a);
        keyChars[1] = (char) (keyChars[23] ^ 0x3a);
        keyChars[7] = (char) (keyChars[23] ^ 0x2d);
        keyChars[9] = (char) (keyChars[2] ^ 0xa);
        keyChars[6] = (char) (keyChars[22] ^ 8);
        keyChars[14] = (char) (keyChars[23] ^ 0x34);
        keyChars[3] = (char) (keyChars[4] ^ 0x2d);
        keyChars[13] = (char) (keyChars[3] ^ 0x3d);
        keyChars[25] = (char) (keyChars[14] ^ 0x18);
        keyChars[0] = (char) (keyChars[3] ^ 0x34);
        keyChars[24] = (char) (keyChars[0] ^ 1);
        keyChars[16] = (char) (keyChars[22] ^ 0x1d);
        keyChars[18] = (char) (keyChars[9] ^ 0);
        keyChars[10] = (char) (keyChars[15] ^ 0x37);
        keyChars[11] = (char) (keyChars[6] ^ 0x39);
        keyChars[19] = (char) (keyChars[9] ^ 0);
        keyChars[21] = (char) (keyChars[15] ^ 0x30);
        keyChars[12] = (char) (keyChars[6] ^ 7);
        keyChars[20] = (char) (keyChars[23] ^ 0x36);
        keyChars[5] = (char) (keyChars[24] ^ 0xf);
        keyChars[17] = (char) (keyChars[5] ^ 0);
        String key = new String(keyChars).intern();
        char[] emptyChars = new char[0];
        String empty = new String(emptyChars).intern();
        // The payload is the empty string, so receivers react to the key alone.
        eventBus.post(new EventMessage(key, empty));
        // Slot 12 is derived from slot 5 with a zero mask, so both hold the same char. The built
        // name is interned inline and passed straight to dispatchFromActivity.
        char[] commandChars = new char[17];
        commandChars[5] = (char) (0xfffff938 ^ 0xfffff94b);
        commandChars[7] = (char) (commandChars[5] ^ 0x16);
        commandChars[1] = (char) (commandChars[5] ^ 0xb);
        commandChars[6] = (char) (commandChars[7] ^ 0x2e);
        commandChars[10] = (char) (commandChars[5] ^ 0x20);
        commandChars[2] = (char) (commandChars[6] ^ 0x3f);
        commandChars[9] = (char) (commandChars[7] ^ 0x15);
        commandChars[0] = (char) (commandChars[2] ^ 0x11);
        commandChars[12] = (char) (commandChars[5] ^ 0);
        commandChars[16] = (char) (commandChars[10] ^ 0x3d);
        commandChars[14] = (char) (commandChars[16] ^ 7);
        commandChars[15] = (char) (commandChars[2] ^ 0x1b);
        commandChars[13] = (char) (commandChars[15] ^ 0x1c);
        commandChars[4] = (char) (commandChars[9] ^ 9);
        commandChars[3] = (char) (commandChars[7] ^ 0x36);
        commandChars[8] = (char) (commandChars[13] ^ 0x16);
        commandChars[11] = (char) (commandChars[9] ^ 0x15);
        JsBridge.dispatchFromActivity(fragment, new String(commandChars).intern(), sResult, empty, empty);
    }
}
