package app.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import app.http.ApiClient;
import app.network.callback.CertCallback;
import app.share.PicShareTask;
import app.share.QrShareTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.bean.TokenResult;
import com.brilalix.com.bean.WidgetData;
import com.brilalix.com.bean.picedit.PicShareData;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import okhttp3.Request;

public class WebPageFragment extends BaseFragment {
    private static final String TAG7 = WebPageFragment.class.getSimpleName();

    private WebView webView;
    private WebWidget loadingDialog;
    private MainAction mainAction;
    private Handler handler2;
    private TokenResult tokenResult;
    private String accountId;
    private String extraData;
    private String title;
    private String shareUrl;
    private String pageUrl;
    private String pendingPicShareData;
    private String pendingQrCodeData;
    private int pendingQrCodeType;
    private boolean locationReady;
    private String sessionToken;
    private Bitmap qrBitmap;

    @Override
    public boolean isLeftMenuEnabled() {
        char[] chars = new char[50];
        chars[12] = (char) (0xffff9279 ^ 0xffff9201);
        chars[46] = (char) (chars[12] ^ 0x50);
        chars[9] = (char) (chars[12] ^ 0xc);
        chars[6] = (char) (chars[46] ^ 0x5a);
        chars[16] = (char) (chars[46] ^ 0x58);
        chars[5] = (char) (chars[9] ^ 0x17);
        chars[7] = (char) (chars[12] ^ 0x11);
        chars[40] = (char) (chars[9] ^ 0xc);
        chars[31] = (char) (chars[12] ^ 0xa);
        chars[23] = (char) (chars[40] ^ 0x19);
        chars[25] = (char) (chars[7] ^ 2);
        chars[42] = (char) (chars[23] ^ 0x15);
        chars[21] = (char) (chars[46] ^ 0x44);
        chars[3] = (char) (chars[12] ^ 0x19);
        chars[27] = (char) (chars[5] ^ 0x11);
        chars[45] = (char) (chars[12] ^ 8);
        chars[47] = (char) (chars[25] ^ 0x42);
        chars[20] = (char) (chars[40] ^ 0x14);
        chars[33] = (char) (chars[45] ^ 0x26);
        chars[35] = (char) (chars[46] ^ 0x44);
        chars[48] = (char) (chars[46] ^ 1);
        chars[28] = (char) (chars[6] ^ 0x17);
        chars[11] = (char) (chars[21] ^ 0x29);
        chars[49] = (char) (chars[33] ^ 0x6d);
        chars[10] = (char) (chars[25] ^ 0x51);
        chars[13] = (char) (chars[9] ^ 0x1d);
        chars[17] = (char) (chars[27] ^ 2);
        chars[32] = (char) (chars[16] ^ 0x1e);
        chars[30] = (char) (chars[20] ^ 0x19);
        chars[0] = (char) (chars[47] ^ 0x43);
        chars[43] = (char) (chars[6] ^ 0x33);
        chars[24] = (char) (chars[46] ^ 0x4b);
        chars[44] = (char) (chars[3] ^ 0x11);
        chars[36] = (char) (chars[49] ^ 0x4e);
        chars[2] = (char) (chars[20] ^ 0x1a);
        chars[1] = (char) (chars[27] ^ 0x13);
        chars[38] = (char) (chars[24] ^ 0x4b);
        chars[34] = (char) (chars[48] ^ 0x48);
        chars[8] = (char) (chars[6] ^ 2);
        chars[26] = (char) (chars[34] ^ 0x4f);
        chars[15] = (char) (chars[30] ^ 0x34);
        chars[37] = (char) (chars[11] ^ 0x20);
        chars[19] = (char) (chars[43] ^ 0x20);
        chars[41] = (char) (chars[33] ^ 0x3f);
        chars[29] = (char) (chars[8] ^ 4);
        chars[4] = (char) (chars[31] ^ 1);
        chars[22] = (char) (chars[48] ^ 0x4b);
        chars[39] = (char) (chars[38] ^ 0x4d);
        chars[14] = (char) (chars[6] ^ 6);
        chars[18] = (char) (chars[15] ^ 2);
        webView.loadUrl(new String(chars).intern());
        return true;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
        getActivity2().getApp().updateEventType(url);
    }

    public String getTitle() {
        return title;
    }

    public void setDialog(WebWidget dialog) {
        this.loadingDialog = dialog;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setPageLoading(boolean loading) {
        locationReady = loading;
    }

    public void verifyCertThenRun(final String query) {
        try {
            JSONObject firstObject = JSON.parseObject(query);
            char[] firstKey = new char[7];
            firstKey[3] = (char) (0x1cc7 ^ 0x1cb0);
            firstKey[1] = (char) (firstKey[3] ^ 0x12);
            firstKey[6] = (char) (firstKey[3] ^ 0x13);
            firstKey[0] = (char) (firstKey[1] ^ 0xe);
            firstKey[5] = (char) (firstKey[6] ^ 0x16);
            firstKey[2] = (char) (firstKey[1] ^ 0x1c);
            firstKey[4] = (char) (firstKey[3] ^ 0x18);
            final String firstArgument = firstObject.getString(new String(firstKey).intern());
            JSONObject secondObject = JSON.parseObject(query);
            char[] secondKey = new char[5];
            secondKey[4] = (char) (0xffffd46d ^ 0xffffd403);
            secondKey[0] = (char) (secondKey[4] ^ 0x1a);
            secondKey[3] = (char) (secondKey[4] ^ 0xb);
            secondKey[1] = (char) (secondKey[0] ^ 0x1b);
            secondKey[2] = (char) (secondKey[0] ^ 0x1f);
            final String secondArgument = secondObject.getString(new String(secondKey).intern());
            if (TextUtils.isEmpty(firstArgument)) {
                queryFunds(firstArgument, secondArgument);
            } else {
                ActionHelper.getInstance().dispatchConfigCheckAlt(getActivity2(), ActionHelper.getInstance()
                        .getAppConfig(), false, new CertCallback() {
                    @Override
                    public void onResponse(String response) {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onCertNonExist() {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onCertMatchFail(Exception e) {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onNonConnectNet(Exception e) {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onError(Request req, Exception e) {
                        queryFunds(firstArgument, secondArgument);
                    }
                });
            }
        } catch (Exception e) {
            String empty = new String(new char[]{}).intern();
            queryFunds(empty, empty);
        }
    }

    public void setSessionToken(String code) {
        sessionToken = code;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public MainAction getMainAction() {
        return mainAction;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebWidget getDialog() {
        return loadingDialog;
    }

    public void saveQrCodeImage(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            FPSQRCodeBean param = new Gson().fromJson(url, new TypeToken<FPSQRCodeBean>() {}.getType());
            String sharedType = param.getShareType();
            char[] typeChars = new char[5];
            typeChars[3] = (char) (0xffff959d ^ 0xffff95fc);
            typeChars[4] = (char) (typeChars[3] ^ 0xd);
            typeChars[0] = (char) (typeChars[3] ^ 0xd);
            typeChars[2] = (char) (typeChars[3] ^ 2);
            typeChars[1] = (char) (typeChars[2] ^ 0xc);
            if (!new String(typeChars).intern().equals(sharedType)) {
                new QrShareTask(getContext(), param, null, type).execute();
            } else {
                final String saveDir = LocaleUtils.getString2(getContext(), R.string.save_dir);
                final String errorMsg = LocaleUtils.getString2(getContext(), R.string.save_pic_failure);
                new QrShareTask(getContext(), param, new QrShareTask.ShareListener() {
                    @Override
                    public void onSuccess(String path) {
                        mainAction.showSuccessToast(saveDir);
                    }
                    @Override
                    public void onFailure(String message) {
                        mainAction.showFailToast(errorMsg);
                    }
                }, type).execute();
            }
            pendingQrCodeData = new String(new char[]{}).intern();
        }
        else {
            pendingQrCodeData = url;
            pendingQrCodeType = type;
            PermissionHelper.showRationaleAndRequest(
                    this,
                    LocaleUtils.getString2(getContext(), R.string.request_storage_title),
                    LocaleUtils.getString2(getContext(), R.string.request_storage),
                    Permissions.WRITE_EXTERNAL_STORAGE,
                    0x1104,
                    this);
        }
    }

    public Handler getHandler2() {
        return handler2;
    }

    public void savePicShareData(String dataStr) {
        char[] keyChars = new char[5];
        keyChars[3] = (char) (0x17b ^ 0x11a);
        keyChars[0] = (char) (keyChars[3] ^ 0x11);
        keyChars[4] = (char) (keyChars[0] ^ 0x1d);
        keyChars[1] = (char) (keyChars[4] ^ 0xc);
        keyChars[2] = (char) (keyChars[3] ^ 0x13);
        String bodyKey = new String(keyChars).intern();
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }

        this.pendingPicShareData = dataStr;
        final String saveDir = LocaleUtils.getString2(getContext(), R.string.save_dir);
        final String errorMsg = LocaleUtils.getString2(getContext(), R.string.save_pic_failure);
        try {
            if (dataStr.contains(bodyKey)) {
                String dataBodyStr = JSON.parseObject(dataStr).getString(bodyKey);
                char[] charsetChars = new char[5];
                charsetChars[0] = (char) (0x157f ^ 0x152a);
                charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
                charsetChars[1] = (char) (charsetChars[3] ^ 0x59);
                charsetChars[2] = (char) (charsetChars[0] ^ 0x33);
                charsetChars[4] = (char) (charsetChars[2] ^ 0x5e);
                String dataBodyStrDecoder = URLDecoder.decode(dataBodyStr, new String(charsetChars).intern());
                dataStr = dataBodyStrDecoder;
            }

            PicShareData param = JSON.parseObject(dataStr, PicShareData.class);
            if (param != null) {
                String sharedType = param.getShareType();
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE
                        .getPermission())) {
                    char[] typeChars = new char[5];
                    typeChars[3] = (char) (0x6757 ^ 0x6736);
                    typeChars[4] = (char) (typeChars[3] ^ 0xd);
                    typeChars[1] = (char) (typeChars[4] ^ 3);
                    typeChars[0] = (char) (typeChars[3] ^ 0xd);
                    typeChars[2] = (char) (typeChars[0] ^ 0xf);
                    if (!new String(typeChars).intern().equals(sharedType)) {
                        new PicShareTask(getContext(), param, qrBitmap, null).execute();
                    } else {
                        new PicShareTask(getContext(), param, qrBitmap, new PicShareTask.ShareListener() {
                            @Override
                            public void onSuccess(String path) {
                                pendingPicShareData = new String(new char[]{}).intern();
                                qrBitmap = null;
                                mainAction.showSuccessToast(saveDir);
                            }

                            @Override
                            public void onFailure(String msg) {
                                pendingPicShareData = new String(new char[]{}).intern();
                                qrBitmap = null;
                                mainAction.showFailToast(errorMsg);
                            }
                        }).execute();
                    }
                } else {
                    PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, 0x1102, this);
                }
            }
        } catch (UnsupportedEncodingException e) {
            AppLog.error(TAG7, Log.getStackTraceString(e));
            mainAction.showFailToast(errorMsg);
        } catch (Exception e) {
            AppLog.error(TAG7, Log.getStackTraceString(e));
            mainAction.showFailToast(errorMsg);
        }
    }

    public void requestToken() {
        ApiClient.getInstance().fetchHomeData(getContext(), new CertCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    tokenResult = JSON.parseObject(response, TokenResult.class);
                } catch (Exception e) {
                    // an unparsable response leaves the previous result in place
                }

                if (tokenResult != null) {
                    String code = tokenResult.getErrorCode();
                    char[] codeChars = new char[6];
                    codeChars[3] = (char) (0xffffb4e1 ^ 0xffffb4d1);
                    codeChars[5] = (char) (codeChars[3] ^ 0);
                    codeChars[4] = (char) (codeChars[5] ^ 0);
                    codeChars[2] = (char) (codeChars[5] ^ 0);
                    codeChars[0] = (char) (codeChars[4] ^ 0);
                    codeChars[1] = (char) (codeChars[5] ^ 0);
                    if (new String(codeChars).intern().equals(code) && tokenResult.getResult() != null &&
                            tokenResult.getResult().getToken() != null) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        String token = tokenResult.getResult().getToken();
                        char[] keyChars = new char[5];
                        keyChars[1] = (char) (0x4cb4 ^ 0x4cdb);
                        keyChars[0] = (char) (keyChars[1] ^ 0x1b);
                        keyChars[4] = (char) (keyChars[0] ^ 0x1a);
                        keyChars[2] = (char) (keyChars[4] ^ 5);
                        keyChars[3] = (char) (keyChars[1] ^ 0xa);
                        data.putString(new String(keyChars).intern(), token);
                        msg.setData(data);
                        msg.what = 0x113;
                        handler2.sendMessage(msg);
                    }
                }

            }


            @Override
            public void onCertNonExist() {
            }

            @Override
            public void onCertMatchFail(Exception e) {
            }

            @Override
            public void onNonConnectNet(Exception e) {
            }

            @Override
            public void onError(Request req, Exception e) {
            }
        });

    }

    public void notifyMainActivityReady() {
        if (!getActivity2().isBankEvent()) {
            String url = AppConstants.CURRENT_URL;
            char[] urlChars = new char[3];
            urlChars[2] = (char) (0xffffb61f ^ 0xffffb62d);
            urlChars[1] = (char) (urlChars[2] ^ 3);
            urlChars[0] = (char) (urlChars[2] ^ 2);
            if (new String(urlChars).intern().equals(url) && getActivity2().hasFullScreenPromotion()) {
                getActivity2().setMenuVisible(true);
                char[] fragmentChars = new char[13];
                fragmentChars[1] = (char) (0x7125 ^ 0x716d);
                fragmentChars[8] = (char) (fragmentChars[1] ^ 1);
                fragmentChars[7] = (char) (fragmentChars[1] ^ 5);
                fragmentChars[10] = (char) (fragmentChars[1] ^ 9);
                fragmentChars[5] = (char) (fragmentChars[8] ^ 0x1b);
                fragmentChars[4] = (char) (fragmentChars[10] ^ 0x11);
                fragmentChars[6] = (char) (fragmentChars[5] ^ 0x1d);
                fragmentChars[12] = (char) (fragmentChars[4] ^ 0x15);
                fragmentChars[3] = (char) (fragmentChars[5] ^ 5);
                fragmentChars[11] = (char) (fragmentChars[6] ^ 8);
                fragmentChars[2] = (char) (fragmentChars[11] ^ 8);
                fragmentChars[9] = (char) (fragmentChars[2] ^ 2);
                fragmentChars[0] = (char) (fragmentChars[8] ^ 0x1a);
                getActivity2().showFragment(new String(fragmentChars).intern());
            }
        }
    }

    public void loadWidgetData() {
        List<WidgetData> widgetDataList = null;
        String instanceId = ActionHelper.getInstance().getOrCreateInstallId(getContext());
        String data = ActionHelper.getInstance().getPrefString(instanceId, getContext());
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<WidgetData>>() {
            }.getType();

            try {
                widgetDataList = gson.fromJson(data, type);
            } catch (Exception e) {
                widgetDataList = null;
            }
        }

        if (widgetDataList != null) {
            for (WidgetData widgetData : widgetDataList) {
                if (widgetData.getArgumentMap() != null) {
                    char[] secondaryKeyChars = new char[3];
                    secondaryKeyChars[0] = (char) (0x4b48 ^ 0x4b2e);
                    secondaryKeyChars[1] = (char) (secondaryKeyChars[0] ^ 0x1e);
                    secondaryKeyChars[2] = (char) (secondaryKeyChars[1] ^ 0x2a);
                    String secondaryKey = new String(secondaryKeyChars).intern();
                    if (widgetData.getArgumentMap().containsKey(secondaryKey)) {
                        Map<String, String> primaryArgument = null;
                        Map<String, String> secondaryArgument = null;
                        try {
                            char[] primaryKeyChars = new char[9];
                            primaryKeyChars[3] = (char) (0x7237 ^ 0x725e);
                            primaryKeyChars[0] = (char) (primaryKeyChars[3] ^ 8);
                            primaryKeyChars[6] = (char) (primaryKeyChars[0] ^ 0x15);
                            primaryKeyChars[4] = (char) (primaryKeyChars[3] ^ 7);
                            primaryKeyChars[8] = (char) (primaryKeyChars[4] ^ 0x17);
                            primaryKeyChars[2] = (char) (primaryKeyChars[8] ^ 0x18);
                            primaryKeyChars[7] = (char) (primaryKeyChars[8] ^ 0x3b);
                            primaryKeyChars[1] = (char) (primaryKeyChars[2] ^ 6);
                            primaryKeyChars[5] = (char) (primaryKeyChars[4] ^ 0x1d);
                            primaryArgument = (Map<String, String>) widgetData.getArgumentMap()
                                    .get(new String(primaryKeyChars).intern());
                            secondaryArgument = (Map<String, String>) widgetData.getArgumentMap()
                                    .get(secondaryKey);
                        } catch (Exception e) {
                            secondaryArgument = null;
                        }
                        if (primaryArgument != null && !primaryArgument.isEmpty()) {
                            char[] valueKeyChars = new char[5];
                            valueKeyChars[1] = (char) (0xffffc45b ^ 0xffffc43a);
                            valueKeyChars[4] = (char) (valueKeyChars[1] ^ 4);
                            valueKeyChars[2] = (char) (valueKeyChars[1] ^ 0xd);
                            valueKeyChars[3] = (char) (valueKeyChars[1] ^ 0x14);
                            valueKeyChars[0] = (char) (valueKeyChars[1] ^ 0x17);
                            String valueKey = new String(valueKeyChars).intern();
                            String primaryValue = primaryArgument.get(valueKey);
                            char[] expectedPrimary = {(char) (0x37e2 ^ 0x37d2)};
                            if (new String(expectedPrimary).intern().equals(primaryValue)) {
                                if (secondaryArgument != null && !secondaryArgument.isEmpty()) {
                                    String secondaryValue = null;
                                    try {
                                        secondaryValue = secondaryArgument.get(valueKey);
                                    } catch (Exception e) {
                                        AppLog.error(TAG7, Log.getStackTraceString(e));
                                    }
                                    char[] expectedSecondary = new char[5];
                                    expectedSecondary[1] = (char) (0x5f54 ^ 0x5f3b);
                                    expectedSecondary[3] = (char) (expectedSecondary[1] ^ 0xa);
                                    expectedSecondary[2] = (char) (expectedSecondary[3] ^ 0x17);
                                    expectedSecondary[4] = (char) (expectedSecondary[1] ^ 0x17);
                                    expectedSecondary[0] = (char) (expectedSecondary[2] ^ 0x14);
                                    if (new String(expectedSecondary).intern().equals(secondaryValue)) {
                                        loadWidgetArguments(widgetData);
                                    }
                                }
                            }
                        }
                        // only the first widget carrying the argument is examined
                        return;
                    }
                }
            }
        }
    }

    public String getCookieValue(String url, String cookieName) {
        String cookieValue = new String(new char[]{}).intern();
        if (!TextUtils.isEmpty(url)) {
            CookieManager cm = CookieManager.getInstance();
            CookieSyncManager.getInstance().sync();
            if (cm != null && url != null) {
                String cookies = cm.getCookie(url);
                if (cookies != null) {
                    char[] separator = {(char) (0xffff9a76 ^ 0xffff9a4d)};
                    for (String subCookie : cookies.split(new String(separator).intern())) {
                        if (subCookie.indexOf(cookieName) >= 0) {
                            char[] assignment = {(char) (0xffffb581 ^ 0xffffb5bc)};
                            int index = subCookie.indexOf(new String(assignment).intern());
                            String cookievalue = subCookie.substring(index + 1);
                            if (cookievalue == null) {
                                cookievalue = cookieValue;
                            }

                            return cookievalue;
                        }
                    }
                }

            }
        }
        return cookieValue;
    }


    public void startWithDefaultUrl() {
        char[] urlChars = new char[13];
        urlChars[11] = (char) (0x68e6 ^ 0x68ce);
        urlChars[6] = (char) (urlChars[11] ^ 0x49);
        urlChars[3] = (char) (urlChars[6] ^ 0x16);
        urlChars[1] = (char) (urlChars[3] ^ 0x1f);
        urlChars[10] = (char) (urlChars[3] ^ 0x10);
        urlChars[12] = (char) (urlChars[3] ^ 0x5e);
        urlChars[5] = (char) (urlChars[10] ^ 8);
        urlChars[9] = (char) (urlChars[3] ^ 0x19);
        urlChars[4] = (char) (urlChars[5] ^ 0x23);
        urlChars[0] = (char) (urlChars[1] ^ 0x1b);
        urlChars[7] = (char) (urlChars[10] ^ 3);
        urlChars[8] = (char) (urlChars[7] ^ 0xd);
        urlChars[2] = (char) (urlChars[9] ^ 1);
        resolveUrl(new String(urlChars).intern());
        reloadPage();
    }

}
