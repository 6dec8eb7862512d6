package app.webview;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.upload.UpLoadImgFid;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.widget.WebWidget;
import java.lang.ref.WeakReference;

/**
 * 加载网页页面的fragment实现类
 */

public class WebPageFragment extends BaseFragment {

    private static final String TAG = WebPageFragment.class.getSimpleName();
    private MainAction mainAction;
    private String pendingUrl;
    private WebWidget loadingDialog;
    private WebView webView2;
    private Handler handler2;

    /**
     * Messages are dispatched on msg.what. The fragment is reached through pageRef in cases 272
     * and 273, while the other cases use the enclosing fragment's fields directly.
     */
    private class PageHandler extends Handler {
        private WeakReference<WebPageFragment> pageRef;

        public PageHandler(WebPageFragment fragment) {
            this.pageRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message codes are 272 to 276. Any other code falls through to default and is
            // ignored.
            switch (msg.what){
                case 276:
                    // Code 276 only asks loadingDialog to show its fallback page. The WebView is
                    // not touched.
                    loadingDialog.loadFallbackPage();
                    break;
                case 274: {
                    // Because the field is nulled after destroy, a second 274 message skips this
                    // block instead of touching a destroyed WebView. stopLoading runs before
                    // destroy so the page stops before the view is released.
                    if (webView2 != null) {
                        webView2.stopLoading();
                        webView2.destroy();
                        webView2 = null;
                    }
                    // Each character below is computed from one assigned earlier in the block.
                    // Moving an assignment above the one it reads would build a different string.
                    // The same holds for every char array in this handler and in the bridge.
                    char[] doneChars = new char[20];
                    doneChars[19] = (char) (0xffffab00 ^ 0xffffab77);
                    doneChars[0] = (char) (doneChars[19] ^ 0x13);
                    doneChars[2] = (char) (doneChars[19] ^ 4);
                    doneChars[12] = (char) (doneChars[19] ^ 3);
                    doneChars[6] = (char) (doneChars[19] ^ 0xe);
                    doneChars[7] = (char) (doneChars[6] ^ 0x59);
                    doneChars[15] = (char) (doneChars[0] ^ 1);
                    doneChars[4] = (char) (doneChars[19] ^ 5);
                    doneChars[8] = (char) (doneChars[15] ^ 0);
                    doneChars[10] = (char) (doneChars[2] ^ 0x1d);
                    doneChars[18] = (char) (doneChars[7] ^ 0x45);
                    doneChars[11] = (char) (doneChars[7] ^ 0x45);
                    doneChars[9] = (char) (doneChars[0] ^ 0x10);
                    doneChars[13] = (char) (doneChars[10] ^ 0x4e);
                    doneChars[17] = (char) (doneChars[2] ^ 0x1a);
                    doneChars[3] = (char) (doneChars[10] ^ 0x1a);
                    doneChars[1] = (char) (doneChars[0] ^ 1);
                    doneChars[5] = (char) (doneChars[8] ^ 0xa);
                    doneChars[16] = (char) (doneChars[17] ^ 0x1f);
                    doneChars[14] = (char) (doneChars[1] ^ 0x12);
                    // This logs a fixed marker after the WebView has been released. It runs even
                    // when webView2 was already null.
                    LogUtil.debug(TAG, new String(doneChars).intern());
                    break;
                }
                // Code 275 carries its text in the message's Bundle, not in msg.obj.
                case 275: {
                    Bundle bundle = msg.getData();
                    char[] keyChars = new char[5];
                    keyChars[2] = (char) (0xccc ^ 0xca7);
                    keyChars[0] = (char) (keyChars[2] ^ 0x1f);
                    keyChars[1] = (char) (keyChars[2] ^ 4);
                    keyChars[3] = (char) (keyChars[0] ^ 0x11);
                    keyChars[4] = (char) (keyChars[1] ^ 1);
                    // Bundle.get returns null for a missing key, and the payload is then skipped.
                    // A non-String value under the key fails the cast instead.
                    String payload = (String) bundle.get(new String(keyChars).intern());
                    // Only a present payload is forwarded to sendWithHeader. Nothing is sent
                    // otherwise.
                    if(null != payload){
                        sendWithHeader(payload);
                    }
                    break;
                }
                case 272: {
                    // This reads pendingUrl through the weak reference, so the value seen is the
                    // one JsBridge.returnValue stored before posting 272.
                    String current = pageRef.get().pendingUrl;
                    char[] expectedChars = new char[4];
                    expectedChars[3] = (char) (0xffffb7c0 ^ 0xffffb7a5);
                    expectedChars[2] = (char) (expectedChars[3] ^ 0x10);
                    expectedChars[1] = (char) (expectedChars[3] ^ 0x17);
                    expectedChars[0] = (char) (expectedChars[3] ^ 0x11);
                    // Comparing from the constant's side means a null pendingUrl never matches, so
                    // confirmExit runs only when the page has reported exactly this value.
                    if(new String(expectedChars).intern().equals(current)){
                        pageRef.get().confirmExit();
                    }
                    break;
                }
                // Code 273 handles the result of an image upload. It builds the follow-up URL from
                // the UpLoadImgFid fields and notifies the loaded page.
                case 273: {
                    // msg.obj must hold an UpLoadImgFid. Any other type fails the cast, and a null
                    // obj fails at the first getter call.
                    UpLoadImgFid upLoadImgFid = (UpLoadImgFid) msg.obj;
                    char[] logChars = new char[31];
                    logChars[23] = (char) (0xffff8d3d ^ 0xffff8d4f);
                    logChars[20] = (char) (logChars[23] ^ 0x17);
                    logChars[11] = (char) (logChars[23] ^ 0x16);
                    logChars[1] = (char) (logChars[11] ^ 0x14);
                    logChars[17] = (char) (logChars[20] ^ 0x16);
                    logChars[9] = (char) (logChars[17] ^ 0x35);
                    logChars[7] = (char) (logChars[23] ^ 0x1f);
                    logChars[6] = (char) (logChars[11] ^ 0x2d);
                    logChars[27] = (char) (logChars[9] ^ 0x34);
                    logChars[5] = (char) (logChars[20] ^ 1);
                    logChars[8] = (char) (logChars[9] ^ 0x21);
                    logChars[24] = (char) (logChars[27] ^ 0x1c);
                    logChars[0] = (char) (logChars[23] ^ 7);
                    logChars[26] = (char) (logChars[8] ^ 0x13);
                    logChars[16] = (char) (logChars[27] ^ 0x24);
                    logChars[2] = (char) (logChars[16] ^ 0x1a);
                    logChars[28] = (char) (logChars[6] ^ 0x61);
                    logChars[22] = (char) (logChars[23] ^ 7);
                    logChars[30] = (char) (logChars[0] ^ 0x4f);
                    logChars[10] = (char) (logChars[8] ^ 0xe);
                    logChars[12] = (char) (logChars[5] ^ 0x4a);
                    logChars[13] = (char) (logChars[2] ^ 0x2b);
                    logChars[19] = (char) (logChars[13] ^ 0x35);
                    logChars[15] = (char) (logChars[13] ^ 0x13);
                    logChars[4] = (char) (logChars[5] ^ 5);
                    logChars[18] = (char) (logChars[11] ^ 0x17);
                    logChars[14] = (char) (logChars[23] ^ 0x17);
                    logChars[29] = (char) (logChars[10] ^ 0x40);
                    logChars[21] = (char) (logChars[16] ^ 0x22);
                    logChars[3] = (char) (logChars[11] ^ 0xb);
                    logChars[25] = (char) (logChars[17] ^ 0x20);
                    // This logs the raw vssReturnStr at error level for every result, whether or
                    // not the code matches.
                    LogUtil.error(TAG, new String(logChars).intern() + upLoadImgFid.getVssReturnStr());
                    String fileName = upLoadImgFid.getFileName();
                    String vssReturnStr = upLoadImgFid.getVssReturnStr();
                    String errorCode = upLoadImgFid.getErrorCode();
                    char[] codeChars = new char[2];
                    codeChars[1] = (char) (0x239b ^ 0x23a2);
                    codeChars[0] = (char) (codeChars[1] ^ 0);
                    // Calling equals on the built code makes a null errorCode count as no match,
                    // which sends the upload down the else branch.
                    boolean matched = new String(codeChars).intern().equals(errorCode);
                    char[] prefixChars = new char[13];
                    prefixChars[5] = (char) (0xffffd6ef ^ 0xffffd68a);
                    prefixChars[8] = (char) (prefixChars[5] ^ 8);
                    prefixChars[7] = (char) (prefixChars[8] ^ 0xc);
                    prefixChars[1] = (char) (prefixChars[7] ^ 0x43);
                    prefixChars[11] = (char) (prefixChars[5] ^ 0x5f);
                    prefixChars[2] = (char) (prefixChars[7] ^ 7);
                    prefixChars[10] = (char) (prefixChars[11] ^ 0x18);
                    prefixChars[0] = (char) (prefixChars[10] ^ 0x59);
                    prefixChars[6] = (char) (prefixChars[7] ^ 0x2f);
                    prefixChars[4] = (char) (prefixChars[6] ^ 0x22);
                    prefixChars[3] = (char) (prefixChars[11] ^ 0x53);
                    prefixChars[12] = (char) (prefixChars[4] ^ 0x4e);
                    prefixChars[9] = (char) (prefixChars[12] ^ 0x47);
                    String prefix = new String(prefixChars).intern();
                    StringBuilder builder;
                    String suffix;
                    // Both branches start with the same prefix and fileName. Only the else branch
                    // also carries vssReturnStr, between two fixed pieces. StringBuilder.append
                    // writes a null fileName or vssReturnStr as the text "null" rather than
                    // throwing.
                    if(matched){
                        builder = new StringBuilder();
                        builder.append(prefix);
                        builder.append(fileName);
                        char[] suffixChars = new char[37];
                        suffixChars[34] = (char) (0x2202 ^ 0x2233);
                        suffixChars[10] = (char) (suffixChars[34] ^ 0x43);
                        suffixChars[24] = (char) (suffixChars[10] ^ 7);
                        suffixChars[32] = (char) (suffixChars[24] ^ 0x4f);
                        suffixChars[16] = (char) (suffixChars[34] ^ 0xb);
                        suffixChars[13] = (char) (suffixChars[16] ^ 0x4e);
                        suffixChars[11] = (char) (suffixChars[24] ^ 0x1b);
                        suffixChars[23] = (char) (suffixChars[32] ^ 0x4e);
                        suffixChars[20] = (char) (suffixChars[13] ^ 0x56);
                        suffixChars[8] = (char) (suffixChars[23] ^ 0);
                        suffixChars[7] = (char) (suffixChars[8] ^ 0x11);
                        suffixChars[29] = (char) (suffixChars[23] ^ 0x10);
                        suffixChars[0] = (char) (suffixChars[7] ^ 0x47);
                        suffixChars[9] = (char) (suffixChars[20] ^ 0x57);
                        suffixChars[3] = (char) (suffixChars[34] ^ 0x47);
                        suffixChars[6] = (char) (suffixChars[29] ^ 0x36);
                        suffixChars[14] = (char) (suffixChars[11] ^ 0x1c);
                        suffixChars[21] = (char) (suffixChars[7] ^ 0x17);
                        suffixChars[28] = (char) (suffixChars[16] ^ 0x55);
                        suffixChars[12] = (char) (suffixChars[16] ^ 0x69);
                        suffixChars[17] = (char) (suffixChars[16] ^ 0x18);
                        suffixChars[35] = (char) (suffixChars[11] ^ 0x4c);
                        suffixChars[36] = (char) (suffixChars[8] ^ 9);
                        suffixChars[19] = (char) (suffixChars[32] ^ 0x16);
                        suffixChars[33] = (char) (suffixChars[8] ^ 0x56);
                        suffixChars[27] = (char) (suffixChars[28] ^ 0x2c);
                        suffixChars[4] = (char) (suffixChars[8] ^ 7);
                        suffixChars[30] = (char) (suffixChars[16] ^ 0x5f);
                        suffixChars[26] = (char) (suffixChars[12] ^ 0x3d);
                        suffixChars[22] = (char) (suffixChars[21] ^ 0x17);
                        suffixChars[25] = (char) (suffixChars[22] ^ 0x17);
                        suffixChars[31] = (char) (suffixChars[25] ^ 0x50);
                        suffixChars[15] = (char) (suffixChars[30] ^ 0x47);
                        suffixChars[2] = (char) (suffixChars[23] ^ 0x56);
                        suffixChars[5] = (char) (suffixChars[22] ^ 0x16);
                        suffixChars[18] = (char) (suffixChars[26] ^ 0x4c);
                        suffixChars[1] = (char) (suffixChars[25] ^ 0x5e);
                        suffix = new String(suffixChars).intern();
                    }else {
                        builder = new StringBuilder();
                        builder.append(prefix);
                        builder.append(fileName);
                        char[] midChars = new char[18];
                        midChars[13] = (char) (0x49b3 ^ 0x49c7);
                        midChars[3] = (char) (midChars[13] ^ 2);
                        midChars[2] = (char) (midChars[13] ^ 0x56);
                        midChars[6] = (char) (midChars[3] ^ 0x24);
                        midChars[5] = (char) (midChars[2] ^ 0x51);
                        midChars[1] = (char) (midChars[2] ^ 0xe);
                        midChars[7] = (char) (midChars[5] ^ 0x16);
                        midChars[17] = (char) (midChars[2] ^ 0);
                        midChars[8] = (char) (midChars[1] ^ 0x58);
                        midChars[12] = (char) (midChars[1] ^ 0x7f);
                        midChars[10] = (char) (midChars[1] ^ 0x5e);
                        midChars[14] = (char) (midChars[8] ^ 6);
                        midChars[16] = (char) (midChars[13] ^ 0x4e);
                        midChars[4] = (char) (midChars[1] ^ 0x5f);
                        midChars[15] = (char) (midChars[14] ^ 0x50);
                        midChars[11] = (char) (midChars[2] ^ 0x4c);
                        midChars[9] = (char) (midChars[12] ^ 0x26);
                        midChars[0] = (char) (midChars[10] ^ 0x50);
                        builder.append(new String(midChars).intern());
                        builder.append(vssReturnStr);
                        char[] tailChars = new char[19];
                        tailChars[17] = (char) (0x973 ^ 0x951);
                        tailChars[5] = (char) (tailChars[17] ^ 0x56);
                        tailChars[1] = (char) (tailChars[17] ^ 0xe);
                        tailChars[16] = (char) (tailChars[1] ^ 0x1c);
                        tailChars[2] = (char) (tailChars[17] ^ 0);
                        tailChars[18] = (char) (tailChars[5] ^ 9);
                        tailChars[6] = (char) (tailChars[16] ^ 0x45);
                        tailChars[3] = (char) (tailChars[6] ^ 7);
                        tailChars[14] = (char) (tailChars[17] ^ 0x18);
                        tailChars[7] = (char) (tailChars[5] ^ 6);
                        tailChars[10] = (char) (tailChars[5] ^ 0x1b);
                        tailChars[11] = (char) (tailChars[16] ^ 0x54);
                        tailChars[4] = (char) (tailChars[7] ^ 0x17);
                        tailChars[12] = (char) (tailChars[6] ^ 0x10);
                        tailChars[8] = (char) (tailChars[2] ^ 0x4c);
                        tailChars[13] = (char) (tailChars[17] ^ 0);
                        tailChars[9] = (char) (tailChars[6] ^ 0x36);
                        tailChars[15] = (char) (tailChars[18] ^ 0x5f);
                        tailChars[0] = (char) (tailChars[12] ^ 0x47);
                        suffix = new String(tailChars).intern();
                    }
                    // suffix is assigned in both branches, so it is always set here. finalUrl is
                    // prefix, fileName, then either one fixed ending or the vssReturnStr section.
                    String finalUrl = builder.append(suffix).toString();
                    // The page behind finalUrl is opened through mainAction first. The fixed
                    // string below is then loaded into this fragment's WebView, so the current
                    // page is told the upload finished.
                    pageRef.get().mainAction.browseUploadChequeBack(finalUrl);
                    WebView webView = pageRef.get().getWebView();
                    char[] callbackChars = new char[24];
                    callbackChars[2] = (char) (0xffff8523 ^ 0xffff8555);
                    callbackChars[0] = (char) (callbackChars[2] ^ 0x1c);
                    callbackChars[15] = (char) (callbackChars[0] ^ 0x26);
                    callbackChars[23] = (char) (callbackChars[2] ^ 0x5f);
                    callbackChars[12] = (char) (callbackChars[2] ^ 0x1f);
                    callbackChars[1] = (char) (callbackChars[12] ^ 8);
                    callbackChars[19] = (char) (callbackChars[23] ^ 0x40);
                    callbackChars[13] = (char) (callbackChars[1] ^ 5);
                    callbackChars[21] = (char) (callbackChars[13] ^ 3);
                    callbackChars[20] = (char) (callbackChars[15] ^ 0x22);
                    callbackChars[6] = (char) (callbackChars[21] ^ 0x15);
                    callbackChars[10] = (char) (callbackChars[20] ^ 0x54);
                    callbackChars[18] = (char) (callbackChars[13] ^ 0);
                    callbackChars[14] = (char) (callbackChars[6] ^ 0x17);
                    callbackChars[9] = (char) (callbackChars[18] ^ 0x10);
                    callbackChars[5] = (char) (callbackChars[18] ^ 7);
                    callbackChars[3] = (char) (callbackChars[10] ^ 0x5b);
                    callbackChars[4] = (char) (callbackChars[0] ^ 0x19);
                    callbackChars[16] = (char) (callbackChars[10] ^ 0x55);
                    callbackChars[11] = (char) (callbackChars[23] ^ 0x41);
                    callbackChars[7] = (char) (callbackChars[23] ^ 0x40);
                    callbackChars[8] = (char) (callbackChars[11] ^ 0x18);
                    callbackChars[17] = (char) (callbackChars[11] ^ 9);
                    callbackChars[22] = (char) (callbackChars[13] ^ 0x4c);
                    webView.loadUrl(new String(callbackChars).intern());
                    break;
                }
                default:
                    break;
            }
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void returnValue(String day) {
            char[] returnChars = new char[13];
            returnChars[0] = (char) (0x5ffa ^ 0x5f88);
            returnChars[8] = (char) (returnChars[0] ^ 0x1e);
            returnChars[5] = (char) (returnChars[8] ^ 2);
            returnChars[11] = (char) (returnChars[0] ^ 0x5f);
            returnChars[1] = (char) (returnChars[0] ^ 0x17);
            returnChars[10] = (char) (returnChars[8] ^ 9);
            returnChars[3] = (char) (returnChars[0] ^ 7);
            returnChars[9] = (char) (returnChars[3] ^ 0);
            returnChars[6] = (char) (returnChars[1] ^ 0x33);
            returnChars[12] = (char) (returnChars[10] ^ 0x5b);
            returnChars[7] = (char) (returnChars[6] ^ 0x37);
            returnChars[4] = (char) (returnChars[9] ^ 7);
            returnChars[2] = (char) (returnChars[1] ^ 0x11);
            // The value received from the page is logged before it is stored, so every call is
            // recorded, including ones that do not trigger an exit.
            LogUtil.debug(TAG, new String(returnChars).intern() + day);
            // Whatever string the page passes is stored here unchanged. Case 272 reads it back, so
            // this write must come before the message is sent.
            pendingUrl = day;
            handler2.sendEmptyMessage(272);

        }

    }

}
