package app.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.h0;
import app.share.ContactsPermissionTask;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.FileHelper;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.widget.WebWidget;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import java.util.ArrayList;

/**
 * This fragment hosts the web pages. It finishes deferred actions once permission or picker
 * results arrive, and it reloads the page when it is shown again or restarted.
 */
public class WebPageFragment extends BaseFragment {
    private static final String TAG = WebPageFragment.class.getSimpleName();
    private WebView mWebView;
    private WebWidget mWebWidget;
    private MainAction mainAction;
    private WebView mWebView2;
    private String pendingUrl2;
    private String pendingUrl3;
    private String branchDistance;
    // 0 selects addCalendarEventIfValid, any other value addCalendarEvent
    private int calendarMode;
    private CalendarEventBean calendarEvent;
    private String fundQueryValue;
    private String jsonPayload;
    private String channelCode;
    private int pendingCode;
    private String pendingContactsPath;
    // true while the fragment is resumed
    private boolean pending;
    private String deepLinkToken;
    private boolean pendingLoad;
    private BroadcastReceiver receiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the upload picker. It returns before the switch, so no case below ever
        // sees it. A cancelled pick or a result with no URI uploads nothing.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                String filePath = FileHelper.getPathFromUri(getContext(), data.getData());
                uploadFile(filePath);
            }
            return;
        }
        // Every permission case ignores resultCode and re-checks the grant itself. It records the
        // grant with markGranted before running the action whose inputs were stored in fields when
        // the request was made.
        switch (requestCode) {
            case 4099:
                if (PermissionUtils.isGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.CAMERA.getPermission());
                    handleCameraPayload(jsonPayload);
                }
                break;
            case 4097:
            case 4098:
                // Either fine or coarse location is enough to continue, but only the fine
                // permission is recorded as granted.
                if (PermissionUtils.isGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission()) || PermissionUtils.isGranted(getContext(), Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.ACCESS_FINE_LOCATION.getPermission());
                    refreshLocation();
                }
                break;
            case 4112: {
                if (PermissionUtils.isGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.WRITE_CALENDAR.getPermission());
                    // calendarEvent and calendarMode must have been stored before the permission
                    // request was made. They are not cleared after use.
                    if (calendarMode == 0) {
                        addCalendarEventIfValid(calendarEvent);
                    } else {
                        addCalendarEvent(calendarEvent);
                    }
                }
                break;
            }
            case 4355: {
                if (PermissionUtils.isGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                    // The share runs only when branchDistance is non-empty. The three fields are
                    // cleared only after a share, so a repeated result with this code does not
                    // share twice. When the share is skipped, the URLs stay set.
                    if (!TextUtils.isEmpty(branchDistance)) {
                        ActionHelper.getInstance().shareFile(this, pendingUrl2, pendingUrl3, branchDistance);
                        pendingUrl2 = null;
                        pendingUrl3 = null;
                        branchDistance = null;
                    }
                }
                break;
            }
            case 4354: {
                if (PermissionUtils.isGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                    savePicShareData(fundQueryValue);
                }
                break;
            }
            case 4356: {
                if (PermissionUtils.isGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                    saveQrCodeImage(channelCode, pendingCode);
                }
                break;
            }
            case 4103: {
                if (PermissionUtils.isGranted(getContext(), Permissions.READ_CONTACTS.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.READ_CONTACTS.getPermission());
                    // On denial the page still gets an answer, made of a fixed status string and
                    // an empty contact list.
                    new ContactsPermissionTask(getActivity2(), mainAction).execute(false);
                } else {
                    mainAction.sendContactsData(new String(contactsDeniedChars(-67 - 1702930005 ^ 0xcbf41a92)).intern(), new ArrayList<>());
                }
                break;
            }
            case 4102: {
                if (PermissionUtils.isGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.READ_EXTERNAL_STORAGE.getPermission());
                    handleJsonMessage(pendingContactsPath);
                }
                break;
            }
            case 4611: {
                if (PermissionUtils.isGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.CAMERA.getPermission());
                    BaseActivity activity = getActivity2();
                    activity.openFileChooser(new String(cameraPickerChars((0x3885008a ^ 0x45c00484) - 83)).intern());
                } else {
                    BaseActivity activity = getActivity2();
                    String token = deepLinkToken;
                    String first = new String(cameraDialogFirstChars(1630354051 - 1471737337 + 115)).intern();
                    String second = new String(cameraDialogSecondChars((0x21d6608d ^ 0x2978bb44) - 117)).intern();
                    String third = new String(cameraDialogThirdChars((0x64491902 ^ 0x2e04faff) + 48)).intern();
                    String fourth = new String(cameraDialogFourthChars(-50 - 90802942 ^ 0xb8212a00)).intern();
                    String fifth = new String(cameraDialogFifthChars(137577608 - -837299352 + 106)).intern();
                    String sixth = new String(cameraDialogSixthChars(-82 - 2009800893 ^ 0xbc82120b)).intern();
                    activity.showPermissionDialog(this, first, second, third, fourth, fifth, sixth, token,
                            new String(cameraDialogLastChars(1414648927 - 98919207 + 55)).intern());
                }
                break;
            }
            case 4357: {
                if (PermissionUtils.isGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.markGranted(getActivity2(), Permissions.READ_EXTERNAL_STORAGE.getPermission());
                    BaseActivity activity = getActivity2();
                    activity.openFileChooser(new String(filePickerChars(114 - 1465789872 ^ 0xf78f72a4)).intern());
                } else {
                    BaseActivity activity = getActivity2();
                    String token = deepLinkToken;
                    String first = new String(storageDialogFirstChars((0x4ab5c369 ^ 0x1ea99b09) + 83)).intern();
                    String second = new String(storageDialogSecondChars((0x7ca86a93 ^ 0x506b4f) + 123)).intern();
                    String third = new String(storageDialogThirdChars((0x1b6937f ^ 0x2ae8a115) + 76)).intern();
                    String fourth = new String(storageDialogFourthChars(2117286398 - 1677427585 - 77)).intern();
                    String fifth = new String(storageDialogFifthChars(26 - 1370652024 ^ 0xd823e2ba)).intern();
                    String sixth = new String(storageDialogSixthChars(798212026 + 475151584 + 13)).intern();
                    activity.showPermissionDialog(this, first, second, third, fourth, fifth, sixth, token,
                            new String(storageDialogLastChars(579267453 - 408096203 + 18)).intern());
                }
                break;
            }
            case 4864: {
                // The WebView file-chooser callback must receive exactly one value per request.
                // Returning here keeps the null delivery below from running after a real URI.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // This requires a pending chooser callback. If getFilePathCallback()
                        // returned null, this line would throw.
                        mWebWidget.getFilePathCallback().onReceiveValue(new Uri[]{uri});
                        return;
                    }
                }
                // 如果用户取消了选择操作，清除回调以允许重新选择
                mWebWidget.getFilePathCallback().onReceiveValue(null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        char[] chars = new char[22];
        chars[4] = (char) (0xffffadd8 ^ 0xffffadb6);
        chars[8] = (char) (chars[4] ^ 0x1b);
        chars[0] = (char) (chars[4] ^ 1);
        chars[15] = (char) (chars[8] ^ 0x36);
        chars[19] = (char) (chars[15] ^ 0x24);
        chars[13] = (char) (chars[15] ^ 0x2c);
        chars[17] = (char) (chars[19] ^ 6);
        chars[14] = (char) (chars[0] ^ 1);
        chars[10] = (char) (chars[17] ^ 0);
        chars[7] = (char) (chars[8] ^ 0x12);
        chars[12] = (char) (chars[10] ^ 8);
        chars[5] = (char) (chars[12] ^ 0xf);
        chars[6] = (char) (chars[8] ^ 0x1c);
        chars[18] = (char) (chars[15] ^ 0x2d);
        chars[3] = (char) (chars[6] ^ 6);
        chars[11] = (char) (chars[6] ^ 0x1d);
        chars[21] = (char) (chars[8] ^ 0x11);
        chars[2] = (char) (chars[21] ^ 0x27);
        chars[9] = (char) (chars[13] ^ 0x1d);
        chars[1] = (char) (chars[0] ^ 1);
        chars[20] = (char) (chars[0] ^ 0xa);
        chars[16] = (char) (chars[14] ^ 6);
        LogUtil.debug(TAG, new String(chars).intern());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        char[] chars = new char[9];
        chars[5] = (char) (0xffffb5d8 ^ 0xffffb5ac);
        chars[3] = (char) (chars[5] ^ 0x11);
        chars[2] = (char) (chars[3] ^ 0x21);
        chars[4] = (char) (chars[2] ^ 0x37);
        chars[0] = (char) (chars[3] ^ 0xa);
        chars[7] = (char) (chars[3] ^ 0xa);
        chars[6] = (char) (chars[5] ^ 6);
        chars[8] = (char) (chars[4] ^ 0xa);
        chars[1] = (char) (chars[4] ^ 0x1d);
        LogUtil.debug(TAG, new String(chars).intern());

        // All teardown shares one try block, so an exception in any step skips the steps after it,
        // including unregistering the receiver. It is logged rather than rethrown so that
        // destruction always completes.
        try {
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.clearHistory();
            }
            if (mWebWidget != null) {
                mWebWidget.destroyWebView();
            }
            if (mWebView2 != null) {
                mWebView2.destroy();
            }
            if (mainAction != null) {
                mainAction.onDestroy();
                mainAction = null;
            }
            // unregisterReceiver throws if this receiver was never registered or was already
            // removed. The catch below turns that into a log entry.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtil.error(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        char[] chars = new char[16];
        chars[1] = (char) (0xffff927e ^ 0xffff9210);
        chars[9] = (char) (chars[1] ^ 6);
        chars[8] = (char) (chars[9] ^ 0x2b);
        chars[10] = (char) (chars[9] ^ 9);
        chars[12] = (char) (chars[8] ^ 0x24);
        chars[14] = (char) (chars[10] ^ 5);
        chars[13] = (char) (chars[1] ^ 0xb);
        chars[2] = (char) (chars[9] ^ 0x20);
        chars[7] = (char) (chars[13] ^ 0xb);
        chars[15] = (char) (chars[7] ^ 0x40);
        chars[0] = (char) (chars[15] ^ 0x41);
        chars[11] = (char) (chars[9] ^ 6);
        chars[5] = (char) (chars[7] ^ 0xa);
        chars[4] = (char) (chars[13] ^ 1);
        chars[6] = (char) (chars[4] ^ 1);
        chars[3] = (char) (chars[7] ^ 7);
        LogUtil.debug(TAG, new String(chars).intern());
        // Everything below runs only when the fragment becomes visible, never when it is hidden.
        if (!hidden) {
            if (getActivity2().getFunctionInfo() != null) {
                FunctionInfoBean functionInfoBean = getActivity2().getFunctionInfo();
                String currentFnId = functionInfoBean.getCurrentFnId();
                char[] fnIdChars = new char[4];
                fnIdChars[2] = (char) (0xffffe18a ^ 0xffffe1e7);
                fnIdChars[0] = (char) (fnIdChars[2] ^ 5);
                fnIdChars[3] = (char) (fnIdChars[2] ^ 8);
                fnIdChars[1] = (char) (fnIdChars[0] ^ 7);
                String fnId = new String(fnIdChars).intern();
                // Routing happens only when the current function id equals the fixed id and the
                // teaching-page flag differs from the fixed one-character value. A null id or null
                // flag fails the first test or passes the second.
                if (fnId.equals(currentFnId)) {
                    String isShowTeachingPage = functionInfoBean.getIsShowTeachingPage();
                    char[] flagChars = {(char) (0x27e7 ^ 0x27a9)};
                    if (!new String(flagChars).intern().equals(isShowTeachingPage)) {
                        routeToFunction(fnId);
                    }
                }
            }
            // Reset on every showing, whatever the function id is.
            AppConstants.IS_CHECKED = false;

            // A true pendingLoad forces the flag off for this pass, so the page is not reloaded
            // here. The else branch then turns the flag back on, but pendingLoad forces it off
            // again on every later pass, so no reload happens while pendingLoad stays true.
            if (pendingLoad) {
                AppConstants.IS_NOTIFICATION_ENABLED = false;
            }
            // The flag works as a one-shot skip. When it is true, the page reloads and the flag
            // stays true. When it is false, only the flag is re-armed. For example, false then two
            // showings gives no reload, then a reload.
            if (AppConstants.IS_NOTIFICATION_ENABLED) {
                char[] pageChars = new char[11];
                pageChars[7] = (char) (0x38f4 ^ 0x3896);
                pageChars[2] = (char) (pageChars[7] ^ 0xe);
                pageChars[10] = (char) (pageChars[7] ^ 0x4b);
                pageChars[6] = (char) (pageChars[10] ^ 0x68);
                pageChars[5] = (char) (pageChars[10] ^ 0x4d);
                pageChars[8] = (char) (pageChars[2] ^ 7);
                pageChars[3] = (char) (pageChars[7] ^ 0xd);
                pageChars[0] = (char) (pageChars[8] ^ 0x19);
                pageChars[9] = (char) (pageChars[6] ^ 0x69);
                pageChars[4] = (char) (pageChars[6] ^ 0x20);
                pageChars[1] = (char) (pageChars[2] ^ 9);
                resolveUrl(new String(pageChars).intern());
                reloadPage();

            } else {
                AppConstants.IS_NOTIFICATION_ENABLED = true;

            }
        }
    }

    /**
     * Paired with onResume, so pending is true exactly between resume and pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        pending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        char[] chars = new char[13];
        chars[11] = (char) (0x1e77 ^ 0x1e54);
        chars[8] = (char) (chars[11] ^ 0xb);
        chars[2] = (char) (chars[8] ^ 0x7a);
        chars[5] = (char) (chars[2] ^ 0x27);
        chars[9] = (char) (chars[8] ^ 1);
        chars[6] = (char) (chars[8] ^ 0x45);
        chars[10] = (char) (chars[5] ^ 0x4f);
        chars[7] = (char) (chars[8] ^ 0x4d);
        chars[3] = (char) (chars[11] ^ 0x46);
        chars[12] = (char) (chars[5] ^ 0x44);
        chars[0] = (char) (chars[7] ^ 0xa);
        chars[1] = (char) (chars[3] ^ 0xb);
        chars[4] = (char) (chars[9] ^ 0x5a);
        LogUtil.debug(TAG, new String(chars).intern());
        // Set last, after logging, so pending becomes true only once resume work is done.
        pending = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        char[] chars = new char[9];
        // The log line is built at run time from the chars below. The same pattern precedes each
        // lifecycle log in this class.
        chars[8] = (char) (0xffffbb27 ^ 0xffffbb0e);
        chars[5] = (char) (chars[8] ^ 0x5b);
        chars[7] = (char) (chars[8] ^ 1);
        chars[4] = (char) (chars[5] ^ 0x13);
        chars[2] = (char) (chars[8] ^ 0x7a);
        chars[6] = (char) (chars[4] ^ 0x15);
        chars[0] = (char) (chars[6] ^ 0x1b);
        chars[3] = (char) (chars[5] ^ 6);
        chars[1] = (char) (chars[4] ^ 0xf);
        LogUtil.debug(TAG, new String(chars).intern());
        // Cleared on start and set true only at the end of onResume.
        pending = false;
        // A reload is considered only when the activity's current fragment is a WebPageFragment.
        // Otherwise the notification flag is left unchanged.
        if (getActivity2().getCurrentFragment() instanceof WebPageFragment) {
            if (pendingLoad) {
                AppConstants.IS_NOTIFICATION_ENABLED = false;
            }
            if (AppConstants.IS_NOTIFICATION_ENABLED) {
                char[] pageChars = new char[11];
                pageChars[0] = (char) (0x221a ^ 0x2268);
                pageChars[3] = (char) (pageChars[0] ^ 0x1d);
                pageChars[8] = (char) (pageChars[3] ^ 4);
                pageChars[6] = (char) (pageChars[3] ^ 0x2e);
                pageChars[1] = (char) (pageChars[6] ^ 0x24);
                pageChars[7] = (char) (pageChars[6] ^ 0x23);
                pageChars[9] = (char) (pageChars[6] ^ 0x69);
                pageChars[2] = (char) (pageChars[6] ^ 0x2d);
                pageChars[5] = (char) (pageChars[7] ^ 6);
                pageChars[10] = (char) (pageChars[8] ^ 0x42);
                pageChars[4] = (char) (pageChars[7] ^ 3);
                resolveUrl(new String(pageChars).intern());
                reloadPage();

            } else {
                AppConstants.IS_NOTIFICATION_ENABLED = true;

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, @h0 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * This builds a fixed page key and reloads with it, regardless of the notification flag or
     * pendingLoad.
     */
    public void reloadDefaultPage() {
        char[] pageChars = new char[15];
        pageChars[9] = (char) (0xffffcadd ^ 0xffffcaad);
        pageChars[2] = (char) (pageChars[9] ^ 0x1c);
        pageChars[1] = (char) (pageChars[9] ^ 0x11);
        pageChars[3] = (char) (pageChars[9] ^ 0x13);
        pageChars[12] = (char) (pageChars[9] ^ 2);
        pageChars[10] = (char) (pageChars[12] ^ 0x17);
        pageChars[7] = (char) (pageChars[3] ^ 2);
        pageChars[4] = (char) (pageChars[3] ^ 0x27);
        pageChars[6] = (char) (pageChars[4] ^ 0x37);
        pageChars[13] = (char) (pageChars[12] ^ 0x5a);
        pageChars[0] = (char) (pageChars[6] ^ 0x10);
        pageChars[11] = (char) (pageChars[3] ^ 2);
        pageChars[8] = (char) (pageChars[1] ^ 0x11);
        pageChars[14] = (char) (pageChars[2] ^ 0x45);
        pageChars[5] = (char) (pageChars[12] ^ 0x1b);
        resolveUrl(new String(pageChars).intern());
        reloadPage();
    }

    public void loadWebHome() {
        // This requires the widget to be initialised. A null mWebWidget would throw.
        mWebWidget.loadHome();
    }

    /**
     * This works like reloadDefaultPage but with a different fixed page key, and it also ignores
     * the flags.
     */
    public void reloadAlternatePage() {
        char[] pageChars = new char[10];
        pageChars[4] = (char) (0x5ab4 ^ 0x5ae7);
        pageChars[2] = (char) (pageChars[4] ^ 0x3f);
        pageChars[9] = (char) (pageChars[4] ^ 0x7a);
        pageChars[3] = (char) (pageChars[4] ^ 0x30);
        pageChars[5] = (char) (pageChars[4] ^ 0x3b);
        pageChars[6] = (char) (pageChars[5] ^ 7);
        pageChars[7] = (char) (pageChars[4] ^ 0x24);
        pageChars[8] = (char) (pageChars[3] ^ 0x4b);
        pageChars[0] = (char) (pageChars[3] ^ 0);
        pageChars[1] = (char) (pageChars[2] ^ 0xd);
        resolveUrl(new String(pageChars).intern());
        reloadPage();
    }
}
