/*
 * Connects a page in a WebView to a native speech-recognition dialog. startVoiceRecognition parses
 * the page's JSON request and reads a button name and a token from it. It stops at once if
 * record-audio permission is not granted. With a dialog, it shows the dialog and, once the dialog
 * reports a result, sends a RecgResultResponse carrying the token back to the page through the
 * JsBridge singleton. Without a dialog, it asks for the permission through PermissionHelper.
 */
package app.web.bridge;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.speech.bean.RecgResultResponse;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.jsbridge.JsBridge;
import app.branch.state.TwoStringCallback;
import app.speech.BaseIatDialog;

import java.util.List;

/**
 * The superclass is written fully qualified because the simple name JsBridge in this file refers
 * to the imported singleton bridge, which is a different type.
 */
public class SpeechBridge extends app.web.bridge.JsBridge{

    /**
     * context is used for permission checks, object is handed to PermissionHelper as the
     * requester, and mWebView receives the result. Nothing is returned; the result reaches the
     * page later, through the callback.
     */
    public static void startVoiceRecognition(final Context context, final Object object, String json, final WebView mWebView, final BaseIatDialog dialog) {
        // Every key below is read from this one object, and getString yields null for an absent
        // key, so buttonName and token may be null.
        JSONObject params = JSON.parseObject(json);
        char[] responseIdKeyChars = new char[8];
        responseIdKeyChars[5] = (char) (0xce ^ 0xaf);
        responseIdKeyChars[2] = (char) (responseIdKeyChars[5] ^ 0xf);
        responseIdKeyChars[6] = (char) (responseIdKeyChars[2] ^ 9);
        responseIdKeyChars[3] = (char) (responseIdKeyChars[5] ^ 6);
        responseIdKeyChars[4] = (char) (responseIdKeyChars[2] ^ 0x1b);
        responseIdKeyChars[1] = (char) (responseIdKeyChars[5] ^ 0);
        responseIdKeyChars[0] = (char) (responseIdKeyChars[5] ^ 0xd);
        responseIdKeyChars[7] = (char) (responseIdKeyChars[4] ^ 0x10);
        params.getString(new String(responseIdKeyChars).intern());
        char[] buttonNameKeyChars = new char[7];
        buttonNameKeyChars[3] = (char) (0xffffaa3f ^ 0xffffaa53);
        buttonNameKeyChars[4] = (char) (buttonNameKeyChars[3] ^ 9);
        buttonNameKeyChars[6] = (char) (buttonNameKeyChars[4] ^ 0x11);
        buttonNameKeyChars[0] = (char) (buttonNameKeyChars[3] ^ 8);
        buttonNameKeyChars[5] = (char) (buttonNameKeyChars[3] ^ 0xf);
        buttonNameKeyChars[2] = (char) (buttonNameKeyChars[3] ^ 0xd);
        buttonNameKeyChars[1] = (char) (buttonNameKeyChars[4] ^ 0xc);
        String buttonName = params.getString(new String(buttonNameKeyChars).intern());
        char[] tokenKeyChars = new char[5];
        tokenKeyChars[2] = (char) (0xffff8442 ^ 0xffff8429);
        tokenKeyChars[0] = (char) (tokenKeyChars[2] ^ 0x1f);
        tokenKeyChars[3] = (char) (tokenKeyChars[0] ^ 0x11);
        tokenKeyChars[4] = (char) (tokenKeyChars[2] ^ 5);
        tokenKeyChars[1] = (char) (tokenKeyChars[4] ^ 1);
        // token is captured by the result callback and echoed back unchanged in the response.
        String token = params.getString(new String(tokenKeyChars).intern());
        char[] firstButtonChars = new char[2];
        firstButtonChars[1] = (char) (0xffffed82 ^ 0xffffede3);
        firstButtonChars[0] = (char) (firstButtonChars[1] ^ 0xc);
        if(!new String(firstButtonChars).intern().equals(buttonName)){
            char[] secondButtonChars = new char[2];
            secondButtonChars[0] = (char) (0xffffb8fe ^ 0xffffb89d);
            secondButtonChars[1] = (char) (secondButtonChars[0] ^ 2);
            new String(secondButtonChars).intern().equals(buttonName);
        }
        // 无录音权限时不处理
        if(!PermissionUtils.isPermissionGranted(context, Permissions.RECORD_AUDIO.getPermission())) return;
        // Permission was already checked above, so this point is reached only when record-audio is
        // granted.
        if(dialog != null) {
            dialog.show();
            // Runs when the dialog reports a result; token and mWebView are captured from the
            // enclosing call, so they must stay effectively final.
            dialog.setResultCallback(new TwoStringCallback() {
                @Override
                public void onPairResult(String param, String message) {
                    // The dialog is closed before the response is built and sent.
                    dialog.dismiss();
                    RecgResultResponse handler = new RecgResultResponse();
                    char[] stateChars = new char[2];
                    stateChars[1] = (char) (0xffffd0c8 ^ 0xffffd0f8);
                    stateChars[0] = (char) (stateChars[1] ^ 0);
                    handler.setState(new String(stateChars).intern());
                    // The error message is set to an empty string rather than null, so fastjson's
                    // default serialization keeps the field in the JSON.
                    handler.setErrorMessage("");
                    handler.setToken(token);
                    // The first string of the pair becomes the keyword; the second, message, is
                    // not used.
                    handler.setKeyword(param);
                    char[] functionNameChars = new char[16];
                    functionNameChars[7] = (char) (0xf74 ^ 0xf11);
                    functionNameChars[2] = (char) (functionNameChars[7] ^ 0x11);
                    functionNameChars[4] = (char) (functionNameChars[7] ^ 0x17);
                    functionNameChars[1] = (char) (functionNameChars[2] ^ 0x11);
                    functionNameChars[0] = (char) (functionNameChars[2] ^ 6);
                    functionNameChars[8] = (char) (functionNameChars[0] ^ 0x11);
                    functionNameChars[10] = (char) (functionNameChars[4] ^ 0x20);
                    functionNameChars[3] = (char) (functionNameChars[0] ^ 7);
                    functionNameChars[6] = (char) (functionNameChars[7] ^ 0x37);
                    functionNameChars[14] = (char) (functionNameChars[1] ^ 9);
                    functionNameChars[12] = (char) (functionNameChars[2] ^ 7);
                    functionNameChars[9] = (char) (functionNameChars[3] ^ 0x12);
                    functionNameChars[13] = (char) (functionNameChars[9] ^ 0x12);
                    functionNameChars[15] = (char) (functionNameChars[7] ^ 0x11);
                    functionNameChars[11] = (char) (functionNameChars[14] ^ 9);
                    functionNameChars[5] = (char) (functionNameChars[10] ^ 0x3c);
                    // Serializes the response with fastjson and calls the named page function in
                    // mWebView, passing defaultCallback as the completion handler.
                    JsBridge.getInstance().callJs(mWebView, new String(functionNameChars).intern(), JSON.toJSONString(handler), defaultCallback);
                }
            });
        } else {
            // Uses PermissionConstants.RECORD_AUDIO as the request code, which onPermissionsDenied
            // checks below.
            PermissionHelper.requestPermission(object, Permissions.RECORD_AUDIO, PermissionConstants.RECORD_AUDIO, new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {

                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    // Acts only on the request code issued above, then rechecks the actual grant
                    // state before showing the dialog.
                    if (PermissionConstants.RECORD_AUDIO == requestCode) {
                        if(PermissionUtils.isPermissionGranted(context, Permissions.RECORD_AUDIO.getPermission())){
                            showDialog(dialog);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the dialog without setting a result callback, so no response is sent to the page from
     * this path.
     */
    private static void showDialog(BaseIatDialog dialog){
        dialog.show();
    }
}
