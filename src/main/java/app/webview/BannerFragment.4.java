package app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import com.brilalix.com.action.MbaAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.JsonUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.cyb.com.R;

import app.http.HttpHelper;
import app.network.callback.NetCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BannerFragment extends BaseFragment implements View.OnClickListener {

    private Location location;

    private String labelText;
    private String actionText;
    private String hintText;
    private String headerText;
    private String callbackName;

    private String bannerKey;
    private String accountId;
    private Bitmap bannerImage;


    private MbaAction mbaAction;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // Both location request codes go back through requestLocation, where the permission check
        // now fails and the page gets its answer from the permission branch's callback. The early
        // return keeps these codes out of the switch below.
        if (requestCode == 4097 || requestCode == 4098) {//location
            requestLocation();
            return ;
        }
        // Codes with no case here need nothing beyond what the base class already did.
        switch (requestCode) {
            case 4611: {
                BaseActivity activity = getActivity2();
                char[] hintChars = new char[6];
                hintChars[4] = (char) (0x5d1e ^ 0x5d6c);
                hintChars[0] = (char) (hintChars[4] ^ 0x11);
                hintChars[5] = (char) (hintChars[0] ^ 2);
                hintChars[3] = (char) (hintChars[5] ^ 4);
                hintChars[1] = (char) (hintChars[5] ^ 0);
                hintChars[2] = (char) (hintChars[4] ^ 0x1f);
                activity.showPermissionHint(new String(hintChars).intern());
                break;
            }
            case 4357: {
                BaseActivity activity = getActivity2();
                char[] hintChars = new char[5];
                hintChars[2] = (char) (0xffffb8c0 ^ 0xffffb8af);
                hintChars[1] = (char) (hintChars[2] ^ 7);
                hintChars[4] = (char) (hintChars[2] ^ 0);
                hintChars[0] = (char) (hintChars[4] ^ 0x1f);
                hintChars[3] = (char) (hintChars[0] ^ 4);
                activity.showPermissionHint(new String(hintChars).intern());
                break;
            }
            // Sharing happens only when hintText is set. The three share fields are cleared
            // afterwards, so a later denial with the same code does not share the same file again.
            case 4100:
                if (!TextUtils.isEmpty(hintText)) {
                    ActionHelper.getInstance().shareFileToApp(this, labelText, actionText, hintText);
                    labelText = null;
                    actionText = null;
                    hintText = null;
                }
                return ;
            // The picture is saved to headerText even though the permission was denied.
            case 4354:
                savePicture(headerText);
                return ;
        }
    }


    /**
     * Parses a banner pushed by the page. Malformed JSON and banners without a type are dropped
     * with no feedback, so only a typed banner reaches handleBannerClick.
     */
    public void handleBannerResponse(String response) {
        EBanner banner = null;
        try {
            banner = JsonUtils.fromJson(response, EBanner.class);
        } catch (Exception ex) {
            // malformed banner data is ignored
        }
        if (banner != null && banner.getType() != null) {
            handleBannerClick(banner);
        }
    }


    public void confirmLeave() {
        leaveScreen();

    }

    /**
     * Only the confirm button leaves. Cancel has a null callback and simply closes the dialog.
     */
    public void showLeaveConfirmation() {
        DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(), R.string.confirm_to_leave),LocaleUtils.getString(getContext(), R.string.confirm), LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                leaveScreen();

            }
        }, null).show();
    }


    /**
     * Every leave path goes through here, so finishing the page is handled in one place.
     */
    public void leaveScreen() {
        getActivity2().finishPage(true);
    }

    public String getSessionToken() {
        return callbackName;
    }

    /**
     * Returns the current coordinates to the page, asking for the location permission when it is missing.
     */
    public void requestLocation() {
        HashMap<String, String> map;
        // Either fine or coarse permission is enough to report coordinates.
        if (PermissionUtils.hasPermission(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission()) || PermissionUtils.hasPermission(getContext(), Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
            //define a map to store the coordinates and the account
            LocationHelper.startLocationUpdates(getContext());
            this.location = LocationHelper.getLastLocation(getContext());

            // The keys are rebuilt on every call, and the permission callback below rebuilds its
            // own copies. A key changed here must be changed there too, or the two replies will no
            // longer match.
            char[] latChars = new char[8];
            latChars[2] = (char) (0xffffd33f ^ 0xffffd34b);
            latChars[6] = (char) (latChars[2] ^ 0x10);
            latChars[3] = (char) (latChars[6] ^ 0xd);
            latChars[7] = (char) (latChars[6] ^ 1);
            latChars[4] = (char) (latChars[3] ^ 0x1d);
            latChars[5] = (char) (latChars[4] ^ 1);
            latChars[0] = (char) (latChars[2] ^ 0x18);
            latChars[1] = (char) (latChars[0] ^ 0xd);
            String latAttr = new String(latChars).intern();
            char[] lonChars = new char[9];
            lonChars[2] = (char) (0xfffffee5 ^ 0xfffffe8b);
            lonChars[1] = (char) (lonChars[2] ^ 1);
            lonChars[7] = (char) (lonChars[2] ^ 0xa);
            lonChars[8] = (char) (lonChars[7] ^ 1);
            lonChars[3] = (char) (lonChars[1] ^ 8);
            lonChars[6] = (char) (lonChars[2] ^ 0x1b);
            lonChars[5] = (char) (lonChars[1] ^ 0x1b);
            lonChars[0] = (char) (lonChars[7] ^ 8);
            lonChars[4] = (char) (lonChars[1] ^ 6);
            String lonAttr = new String(lonChars).intern();
            char[] accountChars = new char[5];
            accountChars[4] = (char) (0xfffffb09 ^ 0xfffffb67);
            accountChars[3] = (char) (accountChars[4] ^ 0xb);
            accountChars[2] = (char) (accountChars[3] ^ 0xe);
            accountChars[0] = (char) (accountChars[3] ^ 0x11);
            accountChars[1] = (char) (accountChars[3] ^ 0xa);
            String accountAttr = new String(accountChars).intern();
            char[] actionChars = new char[12];
            actionChars[6] = (char) (0xffff8a97 ^ 0xffff8af2);
            actionChars[10] = (char) (actionChars[6] ^ 2);
            actionChars[8] = (char) (actionChars[6] ^ 0x16);
            actionChars[11] = (char) (actionChars[6] ^ 0);
            actionChars[1] = (char) (actionChars[11] ^ 0x17);
            actionChars[4] = (char) (actionChars[8] ^ 1);
            actionChars[7] = (char) (actionChars[1] ^ 1);
            actionChars[3] = (char) (actionChars[6] ^ 0xa);
            actionChars[2] = (char) (actionChars[10] ^ 0x15);
            actionChars[9] = (char) (actionChars[1] ^ 0x13);
            actionChars[0] = (char) (actionChars[8] ^ 0x16);
            actionChars[5] = (char) (actionChars[9] ^ 0x2c);
            String actionAttr = new String(actionChars).intern();
            char[] valueChars = new char[2];
            valueChars[0] = (char) (0x29bd ^ 0x298d);
            valueChars[1] = (char) (valueChars[0] ^ 0);
            String jsonValue = new String(valueChars).intern();
            char[] jsonChars = new char[5];
            jsonChars[4] = (char) (0x379c ^ 0x37f9);
            jsonChars[1] = (char) (jsonChars[4] ^ 0x11);
            jsonChars[2] = (char) (jsonChars[1] ^ 0x15);
            jsonChars[3] = (char) (jsonChars[1] ^ 0);
            jsonChars[0] = (char) (jsonChars[1] ^ 7);
            String jsonAttr = new String(jsonChars).intern();
            // Empty value used for the action key and for coordinates that are not available.
            String defaultStr = new String(new char[0]).intern();

            // Coordinates go out as plain decimal text from String.valueOf(double). A latitude of
            // 22.3 is sent as "22.3".
            if (location != null) {
                map = new HashMap<>();
                map.put(jsonAttr, jsonValue);
                map.put(actionAttr, defaultStr);
                // accountId may still be null here. HashMap accepts a null value, so the key is
                // sent anyway.
                map.put(accountAttr, this.accountId);
                map.put(lonAttr, String.valueOf(this.location.getLongitude()));
                map.put(latAttr, String.valueOf(this.location.getLatitude()));
            } else {
                map = new HashMap<>();
                map.put(jsonAttr, jsonValue);
                map.put(actionAttr, defaultStr);
                map.put(accountAttr, this.accountId);
                map.put(lonAttr, defaultStr);
                map.put(latAttr, defaultStr);
            }
            mbaAction.returnCoordinate(map);
        } else {

            // Fine location is requested under code 4097. A denial comes back through
            // onPermissionsDenied, which calls this method again.
            PermissionHelper.requestPermission(this, Permissions.ACCESS_FINE_LOCATION, 4097, this,new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    //without the permission the coordinates are returned empty
                    HashMap<String, String> tempMap = new HashMap<>();
                    char[] jsonChars = new char[5];
                    jsonChars[2] = (char) (0xffffc76e ^ 0xffffc70f);
                    jsonChars[0] = (char) (jsonChars[2] ^ 0x12);
                    jsonChars[1] = (char) (jsonChars[0] ^ 7);
                    jsonChars[3] = (char) (jsonChars[0] ^ 7);
                    jsonChars[4] = (char) (jsonChars[0] ^ 0x16);
                    String jsonAttr = new String(jsonChars).intern();
                    char[] valueChars = new char[2];
                    valueChars[1] = (char) (0x12a6 ^ 0x1296);
                    valueChars[0] = (char) (valueChars[1] ^ 0);
                    tempMap.put(jsonAttr, new String(valueChars).intern());
                    char[] actionChars = new char[12];
                    actionChars[4] = (char) (0x4252 ^ 0x4220);
                    actionChars[5] = (char) (actionChars[4] ^ 0x3f);
                    actionChars[2] = (char) (actionChars[5] ^ 0x3f);
                    actionChars[7] = (char) (actionChars[4] ^ 1);
                    actionChars[10] = (char) (actionChars[5] ^ 0x2a);
                    actionChars[6] = (char) (actionChars[2] ^ 0x17);
                    actionChars[11] = (char) (actionChars[2] ^ 0x17);
                    actionChars[9] = (char) (actionChars[4] ^ 0x13);
                    actionChars[8] = (char) (actionChars[2] ^ 1);
                    actionChars[0] = (char) (actionChars[7] ^ 0x16);
                    actionChars[3] = (char) (actionChars[2] ^ 0x1d);
                    actionChars[1] = (char) (actionChars[7] ^ 1);
                    String actionAttr = new String(actionChars).intern();
                    String defaultStr = new String(new char[0]).intern();
                    tempMap.put(actionAttr, defaultStr);
                    // Read when the callback runs, not when the request was made, so a changed
                    // accountId is picked up.
                    String account = accountId;
                    char[] accountChars = new char[5];
                    accountChars[3] = (char) (0x213f ^ 0x215a);
                    accountChars[1] = (char) (accountChars[3] ^ 0xa);
                    accountChars[4] = (char) (accountChars[1] ^ 1);
                    accountChars[0] = (char) (accountChars[4] ^ 0x1a);
                    accountChars[2] = (char) (accountChars[4] ^ 5);
                    tempMap.put(new String(accountChars).intern(), account);
                    char[] lonChars = new char[9];
                    lonChars[3] = (char) (0xffffd4fe ^ 0xffffd499);
                    lonChars[2] = (char) (lonChars[3] ^ 9);
                    lonChars[7] = (char) (lonChars[2] ^ 0xa);
                    lonChars[4] = (char) (lonChars[7] ^ 0xd);
                    lonChars[8] = (char) (lonChars[7] ^ 1);
                    lonChars[5] = (char) (lonChars[2] ^ 0x1a);
                    lonChars[0] = (char) (lonChars[3] ^ 0xb);
                    lonChars[1] = (char) (lonChars[5] ^ 0x1b);
                    lonChars[6] = (char) (lonChars[0] ^ 0x19);
                    tempMap.put(new String(lonChars).intern(), defaultStr);
                    char[] latChars = new char[8];
                    latChars[6] = (char) (0xffffd0c0 ^ 0xffffd0a4);
                    latChars[3] = (char) (latChars[6] ^ 0xd);
                    latChars[0] = (char) (latChars[6] ^ 8);
                    latChars[2] = (char) (latChars[6] ^ 0x10);
                    latChars[1] = (char) (latChars[6] ^ 5);
                    latChars[4] = (char) (latChars[0] ^ 0x18);
                    latChars[7] = (char) (latChars[1] ^ 4);
                    latChars[5] = (char) (latChars[7] ^ 0x10);
                    tempMap.put(new String(latChars).intern(), defaultStr);
                    mbaAction.returnCoordinate(tempMap);
                }
            });
         }
    }

    public String getAccountId() {
        return accountId;
    }

    public MbaAction getMbaAction() {
        return mbaAction;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    /**
     * Shows the notice page, then downloads the banner image for the current language. Whatever
     * the outcome, it moves on to the first page and saves the picture to savePath.
     */
    public void loadBannerImage(final String savePath) {
        String language = LocaleUtils.getLanguage(getContext());
        int languageIndex = -1;
        // Switching on hashCode only narrows the choice. The equals check inside each case
        // confirms the match, because different strings can share a hash. Any language not matched
        // leaves languageIndex at -1.
        switch (language.hashCode()) {
            case 3241: {
                char[] languageChars = new char[2];
                languageChars[1] = (char) (0xffffa97e ^ 0xffffa910);
                languageChars[0] = (char) (languageChars[1] ^ 0xb);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 0;
                }
                break;
            }
            case 115861276: {
                char[] languageChars = new char[5];
                languageChars[3] = (char) (0x5a90 ^ 0x5ad3);
                languageChars[1] = (char) (languageChars[3] ^ 0x2b);
                languageChars[0] = (char) (languageChars[3] ^ 0x39);
                languageChars[2] = (char) (languageChars[1] ^ 0x37);
                languageChars[4] = (char) (languageChars[2] ^ 0x11);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 1;
                }
                break;
            }
            case 115861812: {
                char[] languageChars = new char[5];
                languageChars[1] = (char) (0xffffba8c ^ 0xffffbae4);
                languageChars[4] = (char) (languageChars[1] ^ 0x3f);
                languageChars[2] = (char) (languageChars[1] ^ 0x37);
                languageChars[3] = (char) (languageChars[4] ^ 3);
                languageChars[0] = (char) (languageChars[2] ^ 0x25);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 2;
                }
                break;
            }
        }
        char[] prefixChars = new char[8];
        prefixChars[1] = (char) (0xffffe103 ^ 0xffffe177);
        prefixChars[7] = (char) (prefixChars[1] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[1] ^ 0x1c);
        prefixChars[3] = (char) (prefixChars[0] ^ 0x18);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[4] = (char) (prefixChars[2] ^ 7);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x4a);
        prefixChars[6] = (char) (prefixChars[1] ^ 0x5b);
        String urlPrefix = new String(prefixChars).intern();
        // an unsupported language leaves the url empty
        String url = new String(new char[0]).intern();
        StringBuilder urlBuilder;
        // The three branches differ only in the path suffix added after the prefix and the
        // fallback domain.
        switch (languageIndex) {
            case 0: {
                urlBuilder = new StringBuilder();
                urlBuilder.append(urlPrefix);
                urlBuilder.append(AppConstants.FALLBACK_DOMAIN);
                urlBuilder.append(url);
                char[] suffixChars = new char[19];
                suffixChars[13] = (char) (0xffffa8e1 ^ 0xffffa884);
                suffixChars[3] = (char) (suffixChars[13] ^ 0x13);
                suffixChars[9] = (char) (suffixChars[13] ^ 0xc);
                suffixChars[8] = (char) (suffixChars[9] ^ 8);
                suffixChars[5] = (char) (suffixChars[3] ^ 0x12);
                suffixChars[11] = (char) (suffixChars[3] ^ 5);
                suffixChars[7] = (char) (suffixChars[8] ^ 0x15);
                suffixChars[14] = (char) (suffixChars[13] ^ 0xb);
                suffixChars[6] = (char) (suffixChars[7] ^ 0x11);
                suffixChars[16] = (char) (suffixChars[14] ^ 4);
                suffixChars[10] = (char) (suffixChars[13] ^ 9);
                suffixChars[15] = (char) (suffixChars[8] ^ 0x4f);
                suffixChars[1] = (char) (suffixChars[9] ^ 0x1a);
                suffixChars[18] = (char) (suffixChars[16] ^ 0xd);
                suffixChars[12] = (char) (suffixChars[16] ^ 0x35);
                suffixChars[0] = (char) (suffixChars[13] ^ 0x4a);
                suffixChars[17] = (char) (suffixChars[5] ^ 0x14);
                suffixChars[4] = (char) (suffixChars[7] ^ 0x11);
                suffixChars[2] = (char) (suffixChars[18] ^ 6);
                url = urlBuilder.append(new String(suffixChars).intern()).toString();
                break;
            }
            case 1: {
                urlBuilder = new StringBuilder();
                urlBuilder.append(urlPrefix);
                urlBuilder.append(AppConstants.FALLBACK_DOMAIN);
                urlBuilder.append(url);
                char[] suffixChars = new char[19];
                suffixChars[14] = (char) (0x35f9 ^ 0x359a);
                suffixChars[5] = (char) (suffixChars[14] ^ 7);
                suffixChars[4] = (char) (suffixChars[14] ^ 6);
                suffixChars[0] = (char) (suffixChars[4] ^ 0x4a);
                suffixChars[12] = (char) (suffixChars[5] ^ 0x3b);
                suffixChars[13] = (char) (suffixChars[12] ^ 0x2c);
                suffixChars[16] = (char) (suffixChars[12] ^ 0x35);
                suffixChars[11] = (char) (suffixChars[14] ^ 0x10);
                suffixChars[8] = (char) (suffixChars[14] ^ 2);
                suffixChars[18] = (char) (suffixChars[14] ^ 4);
                suffixChars[1] = (char) (suffixChars[11] ^ 0);
                suffixChars[2] = (char) (suffixChars[11] ^ 0x12);
                suffixChars[7] = (char) (suffixChars[13] ^ 7);
                suffixChars[17] = (char) (suffixChars[14] ^ 0x13);
                suffixChars[9] = (char) (suffixChars[13] ^ 0x1a);
                suffixChars[10] = (char) (suffixChars[2] ^ 0xd);
                suffixChars[6] = (char) (suffixChars[8] ^ 4);
                suffixChars[3] = (char) (suffixChars[1] ^ 5);
                suffixChars[15] = (char) (suffixChars[8] ^ 0x4f);
                url = urlBuilder.append(new String(suffixChars).intern()).toString();
                break;
            }
            case 2: {
                urlBuilder = new StringBuilder();
                urlBuilder.append(urlPrefix);
                urlBuilder.append(AppConstants.FALLBACK_DOMAIN);
                urlBuilder.append(url);
                char[] suffixChars = new char[19];
                suffixChars[9] = (char) (0xffffaea7 ^ 0xffffaece);
                suffixChars[6] = (char) (suffixChars[9] ^ 0xc);
                suffixChars[15] = (char) (suffixChars[9] ^ 0x47);
                suffixChars[18] = (char) (suffixChars[6] ^ 2);
                suffixChars[8] = (char) (suffixChars[9] ^ 8);
                suffixChars[14] = (char) (suffixChars[9] ^ 0xa);
                suffixChars[0] = (char) (suffixChars[18] ^ 0x48);
                suffixChars[1] = (char) (suffixChars[9] ^ 0x1a);
                suffixChars[17] = (char) (suffixChars[8] ^ 0x11);
                suffixChars[5] = (char) (suffixChars[6] ^ 1);
                suffixChars[16] = (char) (suffixChars[1] ^ 0x19);
                suffixChars[10] = (char) (suffixChars[15] ^ 0x42);
                suffixChars[4] = (char) (suffixChars[9] ^ 0xc);
                suffixChars[13] = (char) (suffixChars[10] ^ 0x18);
                suffixChars[2] = (char) (suffixChars[6] ^ 4);
                suffixChars[7] = (char) (suffixChars[18] ^ 0x13);
                suffixChars[11] = (char) (suffixChars[8] ^ 0x12);
                suffixChars[3] = (char) (suffixChars[15] ^ 0x58);
                suffixChars[12] = (char) (suffixChars[14] ^ 0x3c);
                url = urlBuilder.append(new String(suffixChars).intern()).toString();
                break;
            }
        }
        // The notice page is shown before the request starts, so it stays up while the image
        // downloads.
        showNoticePage();
        // Cleared before downloading, so a failed or unreadable download leaves no image from an
        // earlier call.
        bannerImage = null;
        HttpHelper.download(getActivity(), url, false, new NetCallback() {
            @Override
            public void onCallResponse(Call call, Response response) {
                try {
                    // A missing body or a failed read throws, and the catch below absorbs it.
                    // BitmapFactory.decodeStream returns null for data it cannot decode, which
                    // also leaves the image empty.
                    InputStream inputStream = response.body().byteStream();
                    bannerImage = BitmapFactory.decodeStream(inputStream);
                } catch (Exception ex) {
                    // the banner image stays empty when it cannot be read
                } finally {
                    // In finally, so the page moves on even when reading the image fails.
                    // Callbacks may arrive off the main thread, so the page change is posted to
                    // the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPage();
                        }
                    });
                    // savePicture runs on the callback thread, not the UI thread, and may find
                    // bannerImage null.
                    savePicture(savePath);
                }
            }

            @Override
            public void onRequestError(Request request, Exception ex) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }

            @Override
            public void onNetError(Exception ex) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }

            @Override
            public void onException(Exception ex) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }

            @Override
            public void onComplete() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }
        });
    }
}
