package app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.bean.upload.UpLoadImgFid;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.FileFromIntent;
import com.brilalix.com.utils.ImageUploader;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.crypto.RequestIdGenerator;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.http.HttpHelper;
import app.network.callback.NetCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fragment that hosts a WebView and bridges page actions to native work: loading a QR image,
 * routing URLs, file sharing behind a storage permission, and uploading a picked file or saved
 * image bytes.
 */
public class WebPageFragment extends BaseFragment {

    private WebView webView;

    private Handler handler2;
    private WebWidget loadingDialog;
    private String pdfName;
    private String fundName;
    private String pdfPath;
    private String pendingUrl2;
    private String pendingUrl3;
    private String branchDistance;
    private Bitmap qrBitmap;
    private boolean networkReady;
    private boolean bannerShown;
    private String pendingContactsPath;

    /**
     * Fetches an image from a language-specific address and keeps it in qrBitmap. Every outcome,
     * whether success, decode failure or network error, ends the same way:
     * submitWithDefaultMessage on the UI thread, then savePicShareData(str) on the callback
     * thread.
     */
    public void loadImage(final String str) {
        String language = LocaleUtils.getLanguage(getContext());
        // 65535 means no language matched. The path below is built only for codes 0, 1 and 2; for
        // any other language alternateConfigUrl keeps its initial value.
        char c = 65535;
        // The switch on hashCode only narrows the candidates. The equals check inside each case is
        // what confirms the match, so a different string with the same hash leaves c at 65535.
        switch (language.hashCode()) {
            case 3241: {
                char[] cs = new char[2];
                cs[0] = (char) (0xffff9cc0 ^ 0xffff9ca5);
                cs[1] = (char) (cs[0] ^ 0xb);
                if (language.equals(new String(cs).intern())) {
                    c = 0;
                }
                break;
            }
            case 115861276: {
                char[] cs = new char[5];
                cs[4] = (char) (0x47a5 ^ 0x47eb);
                cs[0] = (char) (cs[4] ^ 0x34);
                cs[1] = (char) (cs[0] ^ 0x12);
                cs[3] = (char) (cs[0] ^ 0x39);
                cs[2] = (char) (cs[4] ^ 0x11);
                if (language.equals(new String(cs).intern())) {
                    c = 1;
                }
                break;
            }
            case 115861812: {
                char[] cs = new char[5];
                cs[1] = (char) (0x55c5 ^ 0x55ad);
                cs[3] = (char) (cs[1] ^ 0x3c);
                cs[4] = (char) (cs[3] ^ 3);
                cs[2] = (char) (cs[3] ^ 0xb);
                cs[0] = (char) (cs[2] ^ 0x25);
                if (language.equals(new String(cs).intern())) {
                    c = 2;
                }
                break;
            }
        }
        char[] prefixChars = new char[8];
        prefixChars[5] = (char) (0x6c36 ^ 0x6c0c);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[4] = (char) (prefixChars[3] ^ 3);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[1] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x47);
        String urlPrefix = new String(prefixChars).intern();
        String str2 = "";
        String alternateConfigUrl = str2;
        if (c == 0) {
            char[] pathChars = new char[19];
            pathChars[12] = (char) (0x53e1 ^ 0x53be);
            pathChars[16] = (char) (pathChars[12] ^ 0x35);
            pathChars[0] = (char) (pathChars[16] ^ 0x45);
            pathChars[11] = (char) (pathChars[0] ^ 0x5c);
            pathChars[14] = (char) (pathChars[12] ^ 0x31);
            pathChars[2] = (char) (pathChars[11] ^ 0x12);
            pathChars[5] = (char) (pathChars[12] ^ 0x3b);
            pathChars[15] = (char) (pathChars[16] ^ 0x44);
            pathChars[7] = (char) (pathChars[14] ^ 0x1a);
            pathChars[17] = (char) (pathChars[5] ^ 0x14);
            pathChars[8] = (char) (pathChars[14] ^ 0xf);
            pathChars[1] = (char) (pathChars[17] ^ 3);
            pathChars[18] = (char) (pathChars[14] ^ 9);
            pathChars[4] = (char) (pathChars[5] ^ 1);
            pathChars[6] = (char) (pathChars[7] ^ 0x11);
            pathChars[9] = (char) (pathChars[2] ^ 8);
            pathChars[13] = (char) (pathChars[6] ^ 0);
            pathChars[10] = (char) (pathChars[18] ^ 0xb);
            pathChars[3] = (char) (pathChars[11] ^ 5);
            alternateConfigUrl = new StringBuilder().append(urlPrefix).append(AppConstants.FALLBACK_DOMAIN).append(str2).append(new String(pathChars).intern()).toString();
        } else if (c == 1) {
            char[] pathChars = new char[19];
            pathChars[9] = (char) (0xffffcb29 ^ 0xffffcb40);
            pathChars[15] = (char) (pathChars[9] ^ 0x47);
            pathChars[10] = (char) (pathChars[15] ^ 0x42);
            pathChars[0] = (char) (pathChars[9] ^ 0x46);
            pathChars[18] = (char) (pathChars[10] ^ 0xb);
            pathChars[1] = (char) (pathChars[9] ^ 0x1a);
            pathChars[5] = (char) (pathChars[10] ^ 8);
            pathChars[16] = (char) (pathChars[18] ^ 0xd);
            pathChars[11] = (char) (pathChars[18] ^ 0x14);
            pathChars[6] = (char) (pathChars[0] ^ 0x4a);
            pathChars[17] = (char) (pathChars[16] ^ 0x1a);
            pathChars[8] = (char) (pathChars[11] ^ 0x12);
            pathChars[14] = (char) (pathChars[11] ^ 0x10);
            pathChars[13] = (char) (pathChars[1] ^ 0);
            pathChars[7] = (char) (pathChars[8] ^ 0x15);
            pathChars[3] = (char) (pathChars[14] ^ 0x15);
            pathChars[12] = (char) (pathChars[14] ^ 0x3c);
            pathChars[4] = (char) (pathChars[12] ^ 0x3a);
            pathChars[2] = (char) (pathChars[7] ^ 0x15);
            alternateConfigUrl = new StringBuilder().append(urlPrefix).append(AppConstants.FALLBACK_DOMAIN).append(str2).append(new String(pathChars).intern()).toString();
        } else if (c == 2) {
            char[] pathChars = new char[19];
            pathChars[4] = (char) (0xffffe97e ^ 0xffffe91b);
            pathChars[9] = (char) (pathChars[4] ^ 0xc);
            pathChars[18] = (char) (pathChars[4] ^ 2);
            pathChars[1] = (char) (pathChars[18] ^ 0x14);
            pathChars[7] = (char) (pathChars[9] ^ 0x1d);
            pathChars[13] = (char) (pathChars[1] ^ 7);
            pathChars[2] = (char) (pathChars[4] ^ 4);
            pathChars[3] = (char) (pathChars[1] ^ 5);
            pathChars[8] = (char) (pathChars[18] ^ 6);
            pathChars[5] = (char) (pathChars[18] ^ 3);
            pathChars[14] = (char) (pathChars[8] ^ 2);
            pathChars[11] = (char) (pathChars[13] ^ 7);
            pathChars[6] = (char) (pathChars[2] ^ 4);
            pathChars[10] = (char) (pathChars[3] ^ 0x1a);
            pathChars[15] = (char) (pathChars[13] ^ 0x5a);
            pathChars[12] = (char) (pathChars[11] ^ 0x2c);
            pathChars[16] = (char) (pathChars[7] ^ 0x1e);
            pathChars[17] = (char) (pathChars[3] ^ 6);
            pathChars[0] = (char) (pathChars[7] ^ 0x5b);
            alternateConfigUrl = new StringBuilder().append(urlPrefix).append(AppConstants.FALLBACK_DOMAIN).append(str2).append(new String(pathChars).intern()).toString();
        }
        // Cleared before the request starts, so a failed or undecodable response never leaves the
        // previous page's bitmap in place.
        this.qrBitmap = null;
        startWithDefaultUrl();
        // The callbacks may run off the main thread. UI work is posted with runOnUiThread, but
        // savePicShareData is called directly on the callback thread.
        HttpHelper.getRequest(getActivity(), alternateConfigUrl, false, new NetCallback() {
            @Override
            public void onNetError(Exception exc) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(str);
            }

            @Override
            public void onComplete() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(str);
            }

            @Override
            public void onRequestError(Request request, Exception exc) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(str);
            }

            @Override
            public void onException(Exception exc) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(str);
            }

            @Override
            public void onCallResponse(Call call, Response response) {
                try {
                    // decodeStream returns null rather than throwing for data it cannot decode, so
                    // qrBitmap can be null after a completed response.
                    qrBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } catch (Exception unused) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitWithDefaultMessage();
                        }
                    });
                    // Return here so the shared follow-up after the try block does not run a
                    // second time.
                    savePicShareData(str);
                    return;
                } catch (Throwable th) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitWithDefaultMessage();
                        }
                    });
                    savePicShareData(str);
                    // Runs the same follow-up before rethrowing, so the page is still answered
                    // when an Error escapes the decode.
                    throw th;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(str);
            }
        });
    }

    /**
     * Parses a JSON QR result and opens a fragment by name. Null or empty input does nothing. The
     * bean's token is kept in fundName for the fragment shown next.
     */
    public void handleQrCodeResult(String str) {
        if (!TextUtils.isEmpty(str)) {
            FPSQRCodeBean fPSQRCodeBean = (FPSQRCodeBean) new Gson().fromJson(str, new TypeToken<FPSQRCodeBean>() {
            }.getType());
            fPSQRCodeBean.getLanguage();
            fundName = fPSQRCodeBean.getToken();
            char[] cs = new char[9];
            cs[8] = (char) (0xfffff14e ^ 0xfffff10b);
            cs[4] = (char) (cs[8] ^ 0x17);
            cs[3] = (char) (cs[4] ^ 3);
            cs[7] = (char) (cs[3] ^ 0x15);
            cs[2] = (char) (cs[8] ^ 0x16);
            cs[0] = (char) (cs[7] ^ 2);
            cs[5] = (char) (cs[2] ^ 0x10);
            cs[6] = (char) (cs[5] ^ 0xc);
            cs[1] = (char) (cs[8] ^ 0x15);
            getActivity2().showFragment(new String(cs).intern());
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Shares the file right away when write storage access is already granted. Otherwise it stores
     * the three arguments and asks for the permission, so the result handler for request code 4355
     * can resume with them.
     */
    public void downloadWithPermission(String str, String str2, String str3) {
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            ActionHelper.getInstance().shareFileToApp(this, str, str2, str3);
            return;
        }
        // These fields must be set before the request, because the permission result may arrive
        // after this call has returned.
        this.pendingUrl2 = str;
        this.pendingUrl3 = str2;
        this.branchDistance = str3;
        PermissionHelper.showRationaleAndRequest(this, LocaleUtils.getString2(getContext(), R.string.request_storage_title), LocaleUtils.getString2(getContext(), R.string.request_storage), Permissions.WRITE_EXTERNAL_STORAGE, 4355, this);
    }

    /**
     * Routes a URL coming from the page. Null or empty input is ignored. All prefix and suffix
     * tests are case-insensitive, but the untouched str is what gets passed on or wrapped.
     */
    public void handleUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            String lowerCase = str.toLowerCase();
            char[] cs = new char[10];
            cs[6] = (char) (0x7d00 ^ 0x7d69);
            cs[8] = (char) (cs[6] ^ 7);
            cs[5] = (char) (cs[6] ^ 0x1d);
            cs[3] = (char) (cs[5] ^ 0x35);
            cs[1] = (char) (cs[8] ^ 0xc);
            cs[4] = (char) (cs[1] ^ 1);
            cs[2] = (char) (cs[3] ^ 0x2a);
            cs[7] = (char) (cs[4] ^ 0xc);
            cs[0] = (char) (cs[7] ^ 0xe);
            cs[9] = (char) (cs[0] ^ 0x5b);
            String urlPrefix = new String(cs).intern();
            boolean startsWith = lowerCase.startsWith(urlPrefix.toLowerCase());
            char[] cs1 = new char[6];
            cs1[2] = (char) (0xffff81a2 ^ 0xffff81cd);
            cs1[1] = (char) (cs1[2] ^ 0xb);
            cs1[0] = (char) (cs1[1] ^ 0x4a);
            cs1[4] = (char) (cs1[2] ^ 0xd);
            cs1[5] = (char) (cs1[2] ^ 4);
            cs1[3] = (char) (cs1[1] ^ 5);
            String urlSuffix = new String(cs1).intern();
            // bannerShown is set only while networkReady is false, and only for URLs that match
            // the prefix or the suffix.
            if ((startsWith || str.toLowerCase().endsWith(urlSuffix.toLowerCase())) && !this.networkReady) {
                this.bannerShown = true;
            }
            char[] cs2 = new char[10];
            cs2[4] = (char) (0xffff98a7 ^ 0xffff98c4);
            cs2[5] = (char) (cs2[4] ^ 0x17);
            cs2[1] = (char) (cs2[4] ^ 1);
            cs2[6] = (char) (cs2[1] ^ 0xb);
            cs2[3] = (char) (cs2[5] ^ 0x35);
            cs2[7] = (char) (cs2[1] ^ 0xd);
            cs2[0] = (char) (cs2[1] ^ 0xf);
            cs2[9] = (char) (cs2[6] ^ 0x53);
            cs2[8] = (char) (cs2[0] ^ 3);
            cs2[2] = (char) (cs2[0] ^ 0xc);
            // A URL starting with any of the three recognised prefixes goes to
            // loadingDialog.handleCommand. Anything else is either wrapped and reloaded or
            // dropped.
            if (!str.toLowerCase().startsWith(new String(cs2).intern().toLowerCase())) {
                char[] cs3 = new char[10];
                cs3[0] = (char) (0xffff9f46 ^ 0xffff9f27);
                cs3[1] = (char) (cs3[0] ^ 0x11);
                cs3[9] = (char) (cs3[0] ^ 0x5b);
                cs3[3] = (char) (cs3[9] ^ 0x7b);
                cs3[2] = (char) (cs3[3] ^ 0x31);
                cs3[4] = (char) (cs3[1] ^ 0x13);
                cs3[5] = (char) (cs3[3] ^ 0x35);
                cs3[7] = (char) (cs3[4] ^ 0xc);
                cs3[6] = (char) (cs3[9] ^ 0x53);
                cs3[8] = (char) (cs3[9] ^ 0x54);
                if (!str.toLowerCase().startsWith(new String(cs3).intern().toLowerCase())
                        && !str.toLowerCase().startsWith(urlPrefix.toLowerCase())) {
                    // Only suffix-matching URLs are rewritten. str is placed between two fixed
                    // pieces and loaded through loadPrefixedUrl.
                    if (str.toLowerCase().endsWith(urlSuffix.toLowerCase())) {
                        char[] cs4 = new char[14];
                        cs4[1] = (char) (0xffff81c1 ^ 0xffff81a0);
                        cs4[7] = (char) (cs4[1] ^ 0x25);
                        cs4[9] = (char) (cs4[7] ^ 0x30);
                        cs4[12] = (char) (cs4[7] ^ 0x6c);
                        cs4[2] = (char) (cs4[9] ^ 0x18);
                        cs4[5] = (char) (cs4[7] ^ 0x26);
                        cs4[11] = (char) (cs4[1] ^ 0xe);
                        cs4[13] = (char) (cs4[5] ^ 0x45);
                        cs4[3] = (char) (cs4[11] ^ 3);
                        cs4[8] = (char) (cs4[5] ^ 0xd);
                        cs4[0] = (char) (cs4[9] ^ 0x17);
                        cs4[10] = (char) (cs4[3] ^ 8);
                        cs4[4] = (char) (cs4[7] ^ 5);
                        cs4[6] = (char) (cs4[10] ^ 0xf);
                        char[] cs5 = new char[2];
                        cs5[0] = (char) (0xfffffb62 ^ 0xfffffb45);
                        cs5[1] = (char) (cs5[0] ^ 0xe);
                        loadPrefixedUrl(new StringBuilder().append(new String(cs4).intern()).append(str).append(new String(cs5).intern()).toString());
                        return;
                    }
                    // No handler applies, so the progress shown for this navigation is hidden and
                    // nothing is loaded.
                    getActivity2().hideProgress();
                    return;
                }
            }
            this.loadingDialog.handleCommand(str);
        }
    }

    /**
     * Uploads either the file at str or image bytes saved earlier. It does nothing unless both
     * pendingContactsPath and str are non-empty, because the upload token is read from
     * pendingContactsPath.
     */
    public void uploadFile(String str) {
        if (!TextUtils.isEmpty(this.pendingContactsPath) && !TextUtils.isEmpty(str)) {
            char[] cs = new char[24];
            cs[0] = (char) (0x38f ^ 0x3e5);
            cs[5] = (char) (cs[0] ^ 9);
            cs[8] = (char) (cs[5] ^ 0x13);
            cs[16] = (char) (cs[5] ^ 0xc);
            cs[17] = (char) (cs[16] ^ 0xe);
            cs[2] = (char) (cs[16] ^ 0x19);
            cs[15] = (char) (cs[2] ^ 0x3a);
            cs[1] = (char) (cs[16] ^ 0xe);
            cs[9] = (char) (cs[0] ^ 0x1e);
            cs[19] = (char) (cs[16] ^ 6);
            cs[23] = (char) (cs[17] ^ 0x48);
            cs[13] = (char) (cs[9] ^ 0x1b);
            cs[21] = (char) (cs[5] ^ 4);
            cs[18] = (char) (cs[15] ^ 0x28);
            cs[4] = (char) (cs[5] ^ 0x10);
            cs[11] = (char) (cs[9] ^ 7);
            cs[20] = (char) (cs[16] ^ 1);
            cs[14] = (char) (cs[5] ^ 0x14);
            cs[12] = (char) (cs[11] ^ 0x1b);
            cs[7] = (char) (cs[19] ^ 0);
            cs[22] = (char) (cs[13] ^ 0x47);
            cs[6] = (char) (cs[1] ^ 0x13);
            cs[3] = (char) (cs[11] ^ 0x12);
            cs[10] = (char) (cs[1] ^ 0x5b);
            // The WebView is sent a fixed URL before the upload starts. This happens even if no
            // bytes turn out to be available below.
            this.webView.loadUrl(new String(cs).intern());
            // pendingContactsPath holds a JSON object; the third key read from it supplies the
            // token stored by setVssToken.
            JSONObject parseObject = JSON.parseObject(this.pendingContactsPath);
            char[] cs1 = new char[8];
            cs1[5] = (char) (0x7b51 ^ 0x7b30);
            cs1[2] = (char) (cs1[5] ^ 0xf);
            cs1[3] = (char) (cs1[2] ^ 9);
            cs1[0] = (char) (cs1[2] ^ 2);
            cs1[7] = (char) (cs1[3] ^ 2);
            cs1[6] = (char) (cs1[0] ^ 0xb);
            cs1[1] = (char) (cs1[0] ^ 0xd);
            cs1[4] = (char) (cs1[0] ^ 0x19);
            parseObject.getString(new String(cs1).intern());
            char[] cs2 = new char[5];
            cs2[0] = (char) (0x1c58 ^ 0x1c2c);
            cs2[3] = (char) (cs2[0] ^ 0x11);
            cs2[1] = (char) (cs2[0] ^ 0x1b);
            cs2[2] = (char) (cs2[1] ^ 4);
            cs2[4] = (char) (cs2[0] ^ 0x1a);
            parseObject.getString(new String(cs2).intern());
            char[] cs3 = new char[8];
            cs3[0] = (char) (0xffff9874 ^ 0xffff9802);
            cs3[2] = (char) (cs3[0] ^ 5);
            cs3[7] = (char) (cs3[0] ^ 0x18);
            cs3[4] = (char) (cs3[2] ^ 0x1c);
            cs3[6] = (char) (cs3[7] ^ 0xb);
            cs3[3] = (char) (cs3[2] ^ 0x27);
            cs3[1] = (char) (cs3[0] ^ 5);
            cs3[5] = (char) (cs3[1] ^ 0x18);
            String string = parseObject.getString(new String(cs3).intern());
            UpLoadImgFid upLoadImgFid = new UpLoadImgFid();
            // Each upload gets a fresh sequence number from the shared generator.
            upLoadImgFid.setSeqNum(RequestIdGenerator.getInstance().nextId());
            upLoadImgFid.setVssToken(string);
            char[] cs4 = new char[4];
            cs4[3] = (char) (0x2e96 ^ 0x2ef0);
            cs4[0] = (char) (cs4[3] ^ 0x48);
            cs4[1] = (char) (cs4[0] ^ 0x5e);
            cs4[2] = (char) (cs4[3] ^ 2);
            char[] cs5 = new char[4];
            cs5[1] = (char) (0x2531 ^ 0x2561);
            cs5[3] = (char) (cs5[1] ^ 0x16);
            cs5[0] = (char) (cs5[3] ^ 0x68);
            cs5[2] = (char) (cs5[3] ^ 2);
            // These endsWith checks are case-sensitive, unlike those in handleUrl. A path ending
            // in either suffix is uploaded as a file; any other path falls back to the saved
            // Base64 data, and str itself is not read.
            if (!str.endsWith(new String(cs4).intern()) && !str.endsWith(new String(cs5).intern())) {
                // Without pdfName the bean keeps whatever file name it was created with.
                if (!TextUtils.isEmpty(this.pdfName)) {
                    upLoadImgFid.setFileName(this.pdfName);
                }
                String savedFile = FileFromIntent.getSavedFile(getContext());
                byte[] bytes = null;
                // The saved data is Base64 with no line breaks. The upload is skipped when nothing
                // is saved or the data decodes to zero bytes.
                if (savedFile != null) {
                    bytes = Base64.decode(savedFile, Base64.NO_WRAP);
                }
                if (bytes != null && bytes.length > 0) {
                    // handler2 is passed to the uploader, which it can use to report progress or
                    // results back to this fragment.
                    ImageUploader.createFromBytes(getContext(), upLoadImgFid, bytes, this.handler2).execute2();
                }
            } else {
                File file = new File(str);
                upLoadImgFid.setFileName(file.getName());
                ImageUploader.createFromFile(getContext(), upLoadImgFid, file, this.handler2).execute2();
            }
            // pdfPath is cleared once either upload path has been started, whether or not bytes
            // were found.
            this.pdfPath = new String(new char[0]).intern();
        }
    }
}
