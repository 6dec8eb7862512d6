package app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.WebWidget;
import com.nortato.okhttp.https.HttpsManager;
import com.nortato.okhttp.https.TrustedKeyStoreConfig;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class WebPageFragment extends BaseFragment {

    private WebView webView;
    private WebWidget loadingDialog;
    private RelativeLayout loadingLayout;
    private AnimationDrawable loadingAnimation;

    private MainAction mainAction;

    private String secondaryText;

    private String pdfPath, pdfName, deepLinkToken, branchQueryValue, pendingUrl3;

    private CalendarEventBean calendarEvent;

    private String pendingContactsPath;

    /**
     * Handles a JSON message from the page. The raw message is stored first, so it is kept even if
     * parsing throws. Mode sets the pending count to 1 or 2, and any other mode leaves it alone.
     * The file is then uploaded if a PDF path is held, otherwise the file picker opens.
     */
    public void handleJsonMessage(String message){
        pendingContactsPath = message;
        JSONObject responseObject = JSON.parseObject(message);
        // Each character below is XORed from a slot already set above it, so the assignment order
        // matters. Moving a line makes it read a slot that is still zero. The same rule holds for
        // every char array built this way in this class.
        char[] firstKeyChars = new char[5];
        firstKeyChars[3] = (char) (0xffff8b90 ^ 0xffff8bf5);
        firstKeyChars[2] = (char) (firstKeyChars[3] ^ 0xe);
        firstKeyChars[4] = (char) (firstKeyChars[3] ^ 0xb);
        firstKeyChars[1] = (char) (firstKeyChars[4] ^ 1);
        firstKeyChars[0] = (char) (firstKeyChars[3] ^ 0x11);
        responseObject.getString(new String(firstKeyChars).intern());
        char[] modeKeyChars = new char[5];
        modeKeyChars[2] = (char) (0x5da9 ^ 0x5dd0);
        modeKeyChars[0] = (char) (modeKeyChars[2] ^ 0xa);
        modeKeyChars[1] = (char) (modeKeyChars[2] ^ 0xd);
        modeKeyChars[4] = (char) (modeKeyChars[1] ^ 0x11);
        modeKeyChars[3] = (char) (modeKeyChars[0] ^ 0x1f);
        String modeValue = responseObject.getString(new String(modeKeyChars).intern());
        char[] firstModeChars = new char[7];
        firstModeChars[0] = (char) (0xffffadb5 ^ 0xffffadd0);
        firstModeChars[5] = (char) (firstModeChars[0] ^ 0x10);
        firstModeChars[2] = (char) (firstModeChars[5] ^ 0x1d);
        firstModeChars[4] = (char) (firstModeChars[0] ^ 0x14);
        firstModeChars[1] = (char) (firstModeChars[4] ^ 0x12);
        firstModeChars[6] = (char) (firstModeChars[1] ^ 6);
        firstModeChars[3] = (char) (firstModeChars[1] ^ 6);
        // The constant is on the left, so a missing mode (null) fails both checks. The pending
        // count is then left as it was.
        if(new String(firstModeChars).intern().equals(modeValue)) {
            getActivity2().getServerKey().setPendingCount(1);
        } else {
            char[] secondModeChars = new char[11];
            secondModeChars[10] = (char) (0x5eb0 ^ 0x5ec4);
            secondModeChars[0] = (char) (secondModeChars[10] ^ 0x16);
            secondModeChars[7] = (char) (secondModeChars[10] ^ 0x19);
            secondModeChars[6] = (char) (secondModeChars[10] ^ 0xd);
            secondModeChars[9] = (char) (secondModeChars[6] ^ 0x17);
            secondModeChars[4] = (char) (secondModeChars[6] ^ 9);
            secondModeChars[8] = (char) (secondModeChars[4] ^ 0x15);
            secondModeChars[3] = (char) (secondModeChars[6] ^ 0x15);
            secondModeChars[5] = (char) (secondModeChars[4] ^ 0x11);
            secondModeChars[2] = (char) (secondModeChars[3] ^ 0);
            secondModeChars[1] = (char) (secondModeChars[6] ^ 0x10);
            if(new String(secondModeChars).intern().equals(modeValue)) {
                getActivity2().getServerKey().setPendingCount(2);
            }
        }
        // pdfPath is only set by showPdfDialog. isEmpty treats null and "" alike.
        if(!TextUtils.isEmpty(pdfPath)){
            uploadFile(pdfPath);
        } else {
            ActionHelper actionHelper = ActionHelper.getInstance();
            char[] pickerChars = new char[15];
            pickerChars[7] = (char) (0xffff9c76 ^ 0xffff9c02);
            pickerChars[1] = (char) (pickerChars[7] ^ 4);
            pickerChars[10] = (char) (pickerChars[1] ^ 0x1e);
            pickerChars[4] = (char) (pickerChars[1] ^ 0x19);
            pickerChars[14] = (char) (pickerChars[7] ^ 0x12);
            pickerChars[8] = (char) (pickerChars[10] ^ 7);
            pickerChars[0] = (char) (pickerChars[8] ^ 8);
            pickerChars[12] = (char) (pickerChars[14] ^ 0x16);
            pickerChars[13] = (char) (pickerChars[0] ^ 5);
            pickerChars[11] = (char) (pickerChars[10] ^ 0x41);
            pickerChars[9] = (char) (pickerChars[7] ^ 0x1b);
            pickerChars[5] = (char) (pickerChars[11] ^ 0x4c);
            pickerChars[6] = (char) (pickerChars[4] ^ 8);
            pickerChars[2] = (char) (pickerChars[13] ^ 0x14);
            pickerChars[3] = (char) (pickerChars[1] ^ 0x1c);
            actionHelper.openFilePicker(this, new String(pickerChars).intern());
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    public String getSourceUrl() {
        return secondaryText;
    }

    /**
     * Offers the received-file menu only when the event type matches, ignoring case, and no choice
     * is pending (count 0). That stops the menu from coming back once a choice is made. pdfPath
     * and pdfName are taken before the menu opens, so a later handleJsonMessage can upload them.
     */
    public void showPdfDialog() {
        String eventType = AppEvent.getInstance().getType();
        char[] typeChars = new char[3];
        typeChars[2] = (char) (0xffffe001 ^ 0xffffe067);
        typeChars[0] = (char) (typeChars[2] ^ 0x16);
        typeChars[1] = (char) (typeChars[2] ^ 2);
        // equalsIgnoreCase returns false for a null event type, so no event means no menu.
        if(new String(typeChars).intern().equalsIgnoreCase(eventType) && getActivity2().getServerKey().getPendingCount() == 0){
            pdfPath = AppEvent.getInstance().getPdfPath();
            pdfName = AppEvent.getInstance().getPdfName();
            ActionHelper.getInstance().showReceiveFileMenu(getContext(), getActivity2().getWindow().getDecorView(), new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    // The two callbacks differ only in the count they set, 1 here and 2 below. If
                    // the fragment is not ready, the choice is still recorded but the event data
                    // is kept.
                    getActivity2().getServerKey().setPendingCount(1);
                    if(isReady()){
                        getActivity2().getServerKey().setLoadingDone(false);
                        loadingDialog.onSuccess();
                        AppEvent.getInstance().clearData();
                    }
                }
            }, new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    getActivity2().getServerKey().setPendingCount(2);
                    if(isReady()){
                        getActivity2().getServerKey().setLoadingDone(false);
                        loadingDialog.onSuccess();
                        AppEvent.getInstance().clearData();
                    }
                }
            });
        }
    }

    public String getSelectedPath() {
        return deepLinkToken;
    }

    /**
     * Does nothing while the fragment is being removed. The confirm button copies the code to the
     * clipboard as plain text with no label.
     */
    public void showCopyDialog(final String code){
        if(!isRemoving()) {
            char[] buttonChars = new char[4];
            buttonChars[2] = (char) (0xffffe402 ^ 0xffffe472);
            buttonChars[1] = (char) (buttonChars[2] ^ 0x1f);
            buttonChars[3] = (char) (buttonChars[2] ^ 9);
            buttonChars[0] = (char) (buttonChars[3] ^ 0x3a);
            DialogUtils.createConfirmDialog(getContext(), code, new String(buttonChars).intern(), new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    char[] serviceChars = new char[9];
                    serviceChars[4] = (char) (0xffffa040 ^ 0xffffa022);
                    serviceChars[0] = (char) (serviceChars[4] ^ 1);
                    serviceChars[2] = (char) (serviceChars[4] ^ 0xb);
                    serviceChars[7] = (char) (serviceChars[4] ^ 0x10);
                    serviceChars[1] = (char) (serviceChars[4] ^ 0xe);
                    serviceChars[8] = (char) (serviceChars[4] ^ 6);
                    serviceChars[5] = (char) (serviceChars[1] ^ 3);
                    serviceChars[3] = (char) (serviceChars[5] ^ 0x1f);
                    serviceChars[6] = (char) (serviceChars[5] ^ 0xe);
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(new String(serviceChars).intern());
                    ClipData clip = ClipData.newPlainText(null, code);
                    clipboard.setPrimaryClip(clip);
                }
            }).show();
        }
    }

    public String getExtraData() {
        return branchQueryValue;
    }

    /**
     * super runs first so the base class sees every grant. 0x1004 and 0x1302 both notify the
     * activity. Other codes return the same two-char result to the page.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        if(requestCode == 0x1004){
            notifyMainActivityReady();
        } else {
            char[] resultChars = new char[2];
            resultChars[1] = (char) (0x1fa1 ^ 0x1f98);
            resultChars[0] = (char) (resultChars[1] ^ 0);
            String jsonResult = new String(resultChars).intern();
            if(requestCode == 0x1007) {
                ArrayList<String> contacts = new ArrayList<>();
                mainAction.sendContactsData(jsonResult, contacts);
            } else if(requestCode == 0x1009 || requestCode == 0x1010) {
                mainAction.returnUpdateCalendarEventResult(calendarEvent, jsonResult);
            } else if(requestCode == 0x1105 || requestCode == 0x1203){
                char[] fileResultChars = new char[2];
                fileResultChars[0] = (char) (0xffffef31 ^ 0xffffef08);
                fileResultChars[1] = (char) (fileResultChars[0] ^ 0xf);
                // Every field except the result code and deepLinkToken is sent as an empty string.
                mainAction.returnSelectFileResult(webView, new String(fileResultChars).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), deepLinkToken, new String(new char[0]).intern());
            } else if (requestCode == 0x1302){
                notifyMainActivityReady();
            }
        }
    }

    /**
     * Returns null for a null or empty url. Returns "" when there is no cookie or no chunk
     * matches. Otherwise returns the id list from the first matching chunk. The url is saved to
     * prefs before any of that, even when the result is "".
     */
    public String parseCookieIds(String url) {
        if(!TextUtils.isEmpty(url)){
            char[] storeKeyChars = new char[13];
            storeKeyChars[6] = (char) (0x1f17 ^ 0x1f62);
            storeKeyChars[11] = (char) (storeKeyChars[6] ^ 0x10);
            storeKeyChars[1] = (char) (storeKeyChars[6] ^ 1);
            storeKeyChars[4] = (char) (storeKeyChars[6] ^ 1);
            storeKeyChars[0] = (char) (storeKeyChars[1] ^ 0x11);
            storeKeyChars[2] = (char) (storeKeyChars[6] ^ 0x1b);
            storeKeyChars[5] = (char) (storeKeyChars[11] ^ 0x3a);
            storeKeyChars[10] = (char) (storeKeyChars[4] ^ 0x1f);
            storeKeyChars[12] = (char) (storeKeyChars[5] ^ 0x26);
            storeKeyChars[7] = (char) (storeKeyChars[4] ^ 6);
            storeKeyChars[8] = (char) (storeKeyChars[7] ^ 0x1e);
            storeKeyChars[3] = (char) (storeKeyChars[8] ^ 9);
            storeKeyChars[9] = (char) (storeKeyChars[3] ^ 0x3a);
            SharedPrefsStore.putValue(new String(storeKeyChars).intern(), url);
            CookieManager cookieManager = CookieManager.getInstance();
            // Syncs before reading, so getCookie sees cookies the WebView wrote just before.
            CookieSyncManager.getInstance().sync();
            if(cookieManager != null && url != null) {
                String cookie = cookieManager.getCookie(url);
                if (cookie != null) {
                    char[] cookieSeparator = {(char) (0xffffa737 ^ 0xffffa70c)};
                    // String.split takes a regular expression, so each separator built here is
                    // matched as a pattern, not as a literal.
                    String[] split = cookie.split(new String(cookieSeparator).intern());
                    for(String chunk : split){
                        char[] nameChars = new char[10];
                        nameChars[4] = (char) (0xffffb124 ^ 0xffffb14c);
                        nameChars[2] = (char) (nameChars[4] ^ 0x1c);
                        nameChars[5] = (char) (nameChars[4] ^ 4);
                        nameChars[6] = (char) (nameChars[5] ^ 5);
                        nameChars[7] = (char) (nameChars[4] ^ 0x1b);
                        nameChars[8] = (char) (nameChars[4] ^ 0x1c);
                        nameChars[0] = (char) (nameChars[2] ^ 3);
                        nameChars[1] = (char) (nameChars[0] ^ 0x16);
                        nameChars[9] = (char) (nameChars[2] ^ 0x49);
                        nameChars[3] = (char) (nameChars[2] ^ 0x17);
                        // indexOf matches the name anywhere in the chunk, and the first chunk that
                        // matches wins.
                        if(chunk.indexOf(new String(nameChars).intern()) >= 0){
                            List<Integer> integers = new ArrayList<>();
                            char[] valueSeparator = {(char) (0x29db ^ 0x29e6)};
                            // If the value separator is missing, indexOf gives -1 and -1 + 1 = 0,
                            // so the whole chunk is used.
                            String substring = chunk.substring(chunk.indexOf(new String(valueSeparator).intern())+1);
                            char[] idSeparatorChars = new char[3];
                            idSeparatorChars[0] = (char) (0xffff95e3 ^ 0xffff95c6);
                            idSeparatorChars[2] = (char) (idSeparatorChars[0] ^ 0x66);
                            idSeparatorChars[1] = (char) (idSeparatorChars[2] ^ 0x71);
                            String[] stringArray = substring.split(new String(idSeparatorChars).intern());
                            for (int i = 0; i<stringArray.length; i++){
                                // Pieces that do not parse as ints are skipped here. The joined
                                // result below is built from the split strings themselves, not
                                // from this list.
                                try {
                                    integers.add(Integer.parseInt(stringArray[i]));
                                } catch (Exception e){

                                }
                            }
                            char[] joinSeparator = {(char) (0xffffd019 ^ 0xffffd035)};
                            return TextUtils.join(new String(joinSeparator).intern(), stringArray);
                        }
                    }
                }
            }
            return new String(new char[0]).intern();
        }
        return null;
    }

    /**
      * 播放captcha验证码语音
     */
    public void playCaptchaVoice(String url, String captchaId){
        char[] prefixChars = new char[19];
        prefixChars[0] = (char) (0xffffa0b9 ^ 0xffffa0d1);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[10] = (char) (prefixChars[1] ^ 0x16);
        prefixChars[5] = (char) (prefixChars[0] ^ 0x52);
        prefixChars[6] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[12] = (char) (prefixChars[5] ^ 0x59);
        prefixChars[16] = (char) (prefixChars[1] ^ 0x17);
        prefixChars[9] = (char) (prefixChars[1] ^ 0x5a);
        prefixChars[3] = (char) (prefixChars[6] ^ 0x5f);
        prefixChars[8] = (char) (prefixChars[12] ^ 0xe);
        prefixChars[18] = (char) (prefixChars[8] ^ 0);
        prefixChars[17] = (char) (prefixChars[16] ^ 0xc);
        prefixChars[15] = (char) (prefixChars[17] ^ 0x41);
        prefixChars[4] = (char) (prefixChars[18] ^ 0x1e);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[13] = (char) (prefixChars[9] ^ 0x46);
        prefixChars[2] = (char) (prefixChars[16] ^ 0x17);
        prefixChars[11] = (char) (prefixChars[16] ^ 0xc);
        prefixChars[14] = (char) (prefixChars[8] ^ 6);
        url = new String(prefixChars).intern() + url;
        HttpsManager.SSLParams sslParams = HttpsManager.getSSLParams(TrustedKeyStoreConfig.getTrustedKeyStore());
        X509HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        // These are process-wide defaults: every HttpsURLConnection opened later in the app uses
        // this socket factory and strict hostname check, not just this playback.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslParams.sSLSocketFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        Map<String, String> headers = new HashMap<>();
        char[] headerChars = new char[6];
        headerChars[5] = (char) (0x4235 ^ 0x4250);
        headerChars[4] = (char) (headerChars[5] ^ 0xc);
        headerChars[3] = (char) (headerChars[4] ^ 2);
        headerChars[0] = (char) (headerChars[3] ^ 0x28);
        headerChars[1] = (char) (headerChars[4] ^ 6);
        headerChars[2] = (char) (headerChars[0] ^ 0x2c);
        headers.put(new String(headerChars).intern(), cookie);
        Uri contentUrl = Uri.parse(url);
        try {
            mediaPlayer.setDataSource(getContext(), contentUrl, headers);
            // Preparing is asynchronous. Playback starts in onPrepared, so this method returns
            // before any sound plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the player does not also call
                    // onCompletion.
                    mp.reset();
                    char[] errorChars = new char[2];
                    errorChars[1] = (char) (0xfffff1ec ^ 0xfffff1d5);
                    errorChars[0] = (char) (errorChars[1] ^ 0);
                    mainAction.returnPlayCaptchaVoiceResult(new String(errorChars).intern(), captchaId);
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released once playback ends and must not be used after this.
                    mp.release();
                    char[] doneChars = new char[2];
                    doneChars[0] = (char) (0x1e22 ^ 0x1e12);
                    doneChars[1] = (char) (doneChars[0] ^ 0);
                    mainAction.returnPlayCaptchaVoiceResult(new String(doneChars).intern(), captchaId);
                }
            });
        } catch (IOException e) {
            char[] failChars = new char[2];
            failChars[1] = (char) (0xffffac72 ^ 0xffffac4b);
            failChars[0] = (char) (failChars[1] ^ 0);
            mainAction.returnPlayCaptchaVoiceResult(new String(failChars).intern(), captchaId);
        }
    }

}
