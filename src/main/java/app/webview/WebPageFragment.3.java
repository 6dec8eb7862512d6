package app.webview;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.webkit.ValueCallback;
import app.http.ApiClient;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import java.util.HashMap;

// Text values in this class are rebuilt at runtime from XOR-encoded character arrays.
public class WebPageFragment extends BaseFragment {

    private final static String TAG7 = WebPageFragment.class.getSimpleName();
    private WebWidget loadingDialog;
    private MainAction mainAction;
    private boolean exitPrompted;
    private String normalizedUrl;
    private String jsonValue;
    private String errorMessage;
    private Handler handler2;
    private String pdfName;
    private String pdfPath;
    private BroadcastReceiver receiver;

    public void handleIntent(Intent intent) {
        String tag = TAG7;
        char[] logChars = new char[13];
        // XOR of two sign-extended int constants cancels the high bits, so the char cast keeps
        // only the low 16 bits. The other arrays in this class follow the same pattern.
        logChars[7] = (char) (0xfffff8de ^ 0xfffff8aa);
        // Each element is derived from one filled earlier, so the assignment order matters and
        // cannot be reordered freely.
        logChars[11] = (char) (logChars[7] ^ 0x5c);
        logChars[0] = (char) (logChars[7] ^ 0x1b);
        logChars[10] = (char) (logChars[0] ^ 0x1b);
        logChars[5] = (char) (logChars[10] ^ 0x3d);
        logChars[4] = (char) (logChars[7] ^ 3);
        logChars[9] = (char) (logChars[0] ^ 1);
        logChars[8] = (char) (logChars[10] ^ 0x11);
        logChars[3] = (char) (logChars[10] ^ 0x11);
        logChars[6] = (char) (logChars[10] ^ 0x1a);
        logChars[1] = (char) (logChars[7] ^ 0x1a);
        logChars[12] = (char) (logChars[0] ^ 0x46);
        logChars[2] = (char) (logChars[8] ^ 0x2b);
        AppLog.debug(tag, new String(logChars).intern());
        // The new intent is stored on the activity before any branch runs, so later getIntent
        // calls see it whatever the event type.
        getActivity2().setIntent(intent);
        String type = AppEvent.getInstance().getType();
        char[] typeChars = new char[4];
        typeChars[2] = (char) (0xffffef9d ^ 0xffffefee);
        typeChars[1] = (char) (typeChars[2] ^ 6);
        typeChars[3] = (char) (typeChars[2] ^ 0x1b);
        typeChars[0] = (char) (typeChars[3] ^ 0x18);
        // This is an exact, case-sensitive comparison. Calling equals on the decoded constant
        // keeps it safe when getType returns null.
        if (new String(typeChars).intern().equals(type)) {
            String firstTag = TAG7;
            char[] firstLogChars = new char[15];
            firstLogChars[13] = (char) (0x791b ^ 0x7948);
            firstLogChars[7] = (char) (firstLogChars[13] ^ 0xa);
            firstLogChars[5] = (char) (firstLogChars[7] ^ 6);
            firstLogChars[12] = (char) (firstLogChars[5] ^ 0xa);
            firstLogChars[14] = (char) (firstLogChars[12] ^ 0x1d);
            firstLogChars[8] = (char) (firstLogChars[12] ^ 5);
            firstLogChars[11] = (char) (firstLogChars[12] ^ 5);
            firstLogChars[2] = (char) (firstLogChars[12] ^ 0x10);
            firstLogChars[4] = (char) (firstLogChars[14] ^ 0x1c);
            firstLogChars[9] = (char) (firstLogChars[14] ^ 0xd);
            firstLogChars[6] = (char) (firstLogChars[14] ^ 0x1c);
            firstLogChars[3] = (char) (firstLogChars[14] ^ 6);
            firstLogChars[10] = (char) (firstLogChars[14] ^ 0x17);
            firstLogChars[0] = (char) (firstLogChars[7] ^ 0x1c);
            firstLogChars[1] = (char) (firstLogChars[8] ^ 6);
            AppLog.debug(firstTag, new String(firstLogChars).intern());
            // The notification flag is a shared static, so clearing it here affects every reader
            // of AppConstants.
            AppConstants.IS_NOTIFICATION_ENABLED = false;
            char[] argChars = new char[11];
            argChars[1] = (char) (0x49b0 ^ 0x49d5);
            argChars[8] = (char) (argChars[1] ^ 0xe);
            argChars[6] = (char) (argChars[8] ^ 0x2a);
            argChars[10] = (char) (argChars[8] ^ 0x42);
            argChars[4] = (char) (argChars[1] ^ 4);
            argChars[0] = (char) (argChars[4] ^ 0x13);
            argChars[2] = (char) (argChars[4] ^ 0xd);
            argChars[3] = (char) (argChars[6] ^ 0x2e);
            argChars[7] = (char) (argChars[2] ^ 0xe);
            argChars[5] = (char) (argChars[3] ^ 0xb);
            argChars[9] = (char) (argChars[2] ^ 0x44);
            // resolveUrl runs before reloadPage, so the reload follows the resolve step.
            resolveUrl(new String(argChars).intern());
            reloadPage();
        } else {
            String otherType = AppEvent.getInstance().getType();
            char[] otherTypeChars = new char[3];
            otherTypeChars[2] = (char) (0xffffba67 ^ 0xffffba01);
            otherTypeChars[0] = (char) (otherTypeChars[2] ^ 0x16);
            otherTypeChars[1] = (char) (otherTypeChars[0] ^ 0x14);
            // This match ignores case, unlike the exact equals in the first branch. A null type
            // matches neither branch, so only the log and setIntent take effect.
            if (new String(otherTypeChars).intern().equalsIgnoreCase(otherType)) {
                String secondTag = TAG7;
                char[] secondLogChars = new char[14];
                secondLogChars[12] = (char) (0x616c ^ 0x6128);
                secondLogChars[5] = (char) (secondLogChars[12] ^ 0x1b);
                secondLogChars[9] = (char) (secondLogChars[12] ^ 1);
                secondLogChars[7] = (char) (secondLogChars[9] ^ 0x1c);
                secondLogChars[11] = (char) (secondLogChars[7] ^ 9);
                secondLogChars[10] = (char) (secondLogChars[9] ^ 0x1a);
                secondLogChars[4] = (char) (secondLogChars[12] ^ 0x10);
                secondLogChars[0] = (char) (secondLogChars[11] ^ 0x15);
                secondLogChars[13] = (char) (secondLogChars[4] ^ 0x12);
                secondLogChars[1] = (char) (secondLogChars[11] ^ 6);
                secondLogChars[6] = (char) (secondLogChars[1] ^ 2);
                secondLogChars[3] = (char) (secondLogChars[10] ^ 0x11);
                secondLogChars[8] = (char) (secondLogChars[5] ^ 0xf);
                secondLogChars[2] = (char) (secondLogChars[12] ^ 1);
                AppLog.debug(secondTag, new String(secondLogChars).intern());
                // When isReady is false, the event data is neither read nor cleared, so it stays
                // in AppEvent.
                if (isReady()) {
                    // The controller is disabled before the loading widget reports success.
                    getActivity2().getController().setEnabled(false);
                    pdfPath = AppEvent.getInstance().getPdfPath();
                    pdfName = AppEvent.getInstance().getPdfName();
                    String thirdTag = TAG7;
                    char[] prefixChars = new char[8];
                    prefixChars[4] = (char) (0xfffff462 ^ 0xfffff403);
                    prefixChars[2] = (char) (prefixChars[4] ^ 7);
                    prefixChars[6] = (char) (prefixChars[4] ^ 9);
                    prefixChars[0] = (char) (prefixChars[2] ^ 0x16);
                    prefixChars[3] = (char) (prefixChars[6] ^ 0x38);
                    prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
                    prefixChars[1] = (char) (prefixChars[4] ^ 5);
                    prefixChars[5] = (char) (prefixChars[1] ^ 0x10);
                    // The path is logged through the error level, not debug.
                    AppLog.error(thirdTag, new String(prefixChars).intern() + pdfPath);
                    loadingDialog.onSuccess();
                    // Event data is cleared only after the path and name are copied into fields
                    // above. Moving this earlier would leave pdfPath and pdfName holding whatever
                    // clearData leaves behind.
                    AppEvent.getInstance().clearData();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mbk;
    }

    /**
     * This method is intentionally empty.
     */
    public void clearState() {

    }

    public void showSecurityWarning() {
        // The checks are joined with short-circuit OR. Later checks are skipped once one is true,
        // and isVerified counts when it is false.
        boolean needsReset = ActionHelper.getInstance().isVersionChanged(getContext())
                || ActionHelper.getInstance().isFlagTwoSet()
                || !ActionHelper.getInstance().isVerified()
                || ActionHelper.getInstance().isFlagThreeSet();

        if (needsReset) {
            char[] keyChars = new char[14];
            keyChars[10] = (char) (0xffffad3f ^ 0xffffad4c);
            keyChars[1] = (char) (keyChars[10] ^ 0x1c);
            keyChars[9] = (char) (keyChars[1] ^ 6);
            keyChars[13] = (char) (keyChars[9] ^ 0x1b);
            keyChars[12] = (char) (keyChars[1] ^ 0xa);
            keyChars[4] = (char) (keyChars[12] ^ 0xb);
            keyChars[8] = (char) (keyChars[10] ^ 0x14);
            keyChars[0] = (char) (keyChars[9] ^ 0x1d);
            keyChars[11] = (char) (keyChars[13] ^ 6);
            keyChars[2] = (char) (keyChars[11] ^ 0x1f);
            keyChars[5] = (char) (keyChars[4] ^ 0x31);
            keyChars[3] = (char) (keyChars[1] ^ 0xa);
            keyChars[7] = (char) (keyChars[11] ^ 0x11);
            keyChars[6] = (char) (keyChars[3] ^ 0x17);
            // Every call builds this key the same way, so it always names the same preference
            // entry.
            String compressed = new String(keyChars).intern();
            char[] valueChars = new char[5];
            valueChars[2] = (char) (0xffffaef4 ^ 0xffffae98);
            valueChars[0] = (char) (valueChars[2] ^ 0xa);
            valueChars[3] = (char) (valueChars[0] ^ 0x15);
            valueChars[1] = (char) (valueChars[2] ^ 0xd);
            valueChars[4] = (char) (valueChars[0] ^ 3);
            // The value is stored before fetchUserInfo starts, so the fetch runs after the write.
            SharedPrefsStore.putValue(compressed, new String(valueChars).intern());
            ApiClient.getInstance().fetchUserInfo(getContext());
        }
    }

    public void confirmExit() {
        if (!exitPrompted) {
            String tag = TAG7;
            char[] logChars = new char[9];
            logChars[4] = (char) (0xffffcf92 ^ 0xffffcfd3);
            logChars[1] = (char) (logChars[4] ^ 0x39);
            logChars[7] = (char) (logChars[4] ^ 0x69);
            logChars[2] = (char) (logChars[7] ^ 0x41);
            logChars[6] = (char) (logChars[4] ^ 0x31);
            logChars[3] = (char) (logChars[6] ^ 4);
            logChars[5] = (char) (logChars[6] ^ 0);
            logChars[0] = (char) (logChars[2] ^ 0xc);
            logChars[8] = (char) (logChars[4] ^ 0x68);

            AppLog.error(tag, new String(logChars).intern());
            // The flag is set before the dialog is shown, so repeated calls while it is open do
            // nothing. Only the cancel callback clears it again; the OK path leaves it set.
            exitPrompted = true;

            DialogUtils
                    .createTwoButtonDialog(getContext(), LocaleUtils.getString(getContext(), R.string.app_leave_prompt), LocaleUtils.getString(getContext(), R.string.common_ok), LocaleUtils.getString(getContext(), R.string.common_cancel)
                            , new DialogUtils.ClickCallback() {
                        @Override
                        public void onClick() {
                            // The OK action runs the storage check and prepareCacheDir before
                            // turning refresh back on.
                            WebPageFragment.this.checkStoragePermission();
                            WebPageFragment.this.enableRefresh();
                        }
                    }, () -> exitPrompted = false)
                    .show();
        }

    }

    public void sendToWeb(ValueCallback<String> valueCallback) {
        char[] argChars = new char[21];
        argChars[12] = (char) (0xa83 ^ 0xaeb);
        argChars[19] = (char) (argChars[12] ^ 0x40);
        argChars[2] = (char) (argChars[19] ^ 0x5c);
        argChars[14] = (char) (argChars[19] ^ 0x46);
        argChars[18] = (char) (argChars[2] ^ 4);
        argChars[10] = (char) (argChars[12] ^ 0x1a);
        argChars[15] = (char) (argChars[19] ^ 0x5c);
        argChars[11] = (char) (argChars[18] ^ 0x13);
        argChars[4] = (char) (argChars[15] ^ 6);
        argChars[7] = (char) (argChars[10] ^ 0x1d);
        argChars[1] = (char) (argChars[12] ^ 0xd);
        argChars[8] = (char) (argChars[10] ^ 0x3f);
        argChars[5] = (char) (argChars[10] ^ 0x1c);
        argChars[0] = (char) (argChars[11] ^ 0x11);
        argChars[17] = (char) (argChars[1] ^ 0x15);
        argChars[3] = (char) (argChars[8] ^ 0x38);
        argChars[16] = (char) (argChars[12] ^ 0x29);
        argChars[9] = (char) (argChars[18] ^ 0x15);
        argChars[6] = (char) (argChars[12] ^ 0x3c);
        argChars[20] = (char) (argChars[9] ^ 0x4c);
        argChars[13] = (char) (argChars[18] ^ 0x11);
        // resolveUrl is called before normalizedUrl is read on the next line; keep that order.
        resolveUrl(new String(argChars).intern());
        loadUrlInBridge(loadingDialog, normalizedUrl, valueCallback);
    }

    public void checkStoragePermission() {
        // The cache is reset only when write-storage permission is granted. prepareCacheDir runs
        // in every case.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            resetCache();
        }
        prepareCacheDir();
    }

    public void sendScanResult(String jsonResult) {
        HashMap<String, String> hashMap = new HashMap<>();
        char[] firstKeyChars = new char[10];
        firstKeyChars[9] = (char) (0x5fc5 ^ 0x5fb1);
        firstKeyChars[0] = (char) (firstKeyChars[9] ^ 7);
        firstKeyChars[1] = (char) (firstKeyChars[0] ^ 0x10);
        firstKeyChars[7] = (char) (firstKeyChars[9] ^ 1);
        firstKeyChars[6] = (char) (firstKeyChars[1] ^ 0x10);
        firstKeyChars[5] = (char) (firstKeyChars[6] ^ 0x16);
        firstKeyChars[2] = (char) (firstKeyChars[0] ^ 0x12);
        firstKeyChars[4] = (char) (firstKeyChars[7] ^ 0x27);
        firstKeyChars[3] = (char) (firstKeyChars[1] ^ 0xd);
        firstKeyChars[8] = (char) (firstKeyChars[7] ^ 0x19);
        hashMap.put(new String(firstKeyChars).intern(), jsonResult);
        char[] secondKeyChars = new char[5];
        secondKeyChars[2] = (char) (0xffff9d13 ^ 0xffff9d72);
        secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0x15);
        secondKeyChars[4] = (char) (secondKeyChars[3] ^ 0x11);
        secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x12);
        secondKeyChars[1] = (char) (secondKeyChars[0] ^ 7);
        String secondKey = new String(secondKeyChars).intern();
        char[] secondValueChars = new char[2];
        secondValueChars[0] = (char) (0x604d ^ 0x607d);
        secondValueChars[1] = (char) (secondValueChars[0] ^ 0);
        hashMap.put(secondKey, new String(secondValueChars).intern());
        // jsonValue and errorMessage may be null here. HashMap stores null values, so the map can
        // carry null entries.
        String thirdValue = jsonValue;
        char[] thirdKeyChars = new char[5];
        thirdKeyChars[1] = (char) (0xdda ^ 0xdb5);
        thirdKeyChars[3] = (char) (thirdKeyChars[1] ^ 0xa);
        thirdKeyChars[4] = (char) (thirdKeyChars[1] ^ 1);
        thirdKeyChars[2] = (char) (thirdKeyChars[4] ^ 5);
        thirdKeyChars[0] = (char) (thirdKeyChars[3] ^ 0x11);
        hashMap.put(new String(thirdKeyChars).intern(), thirdValue);
        char[] fourthKeyChars = new char[12];
        fourthKeyChars[2] = (char) (0x11fa ^ 0x1188);
        fourthKeyChars[10] = (char) (fourthKeyChars[2] ^ 0x15);
        fourthKeyChars[1] = (char) (fourthKeyChars[2] ^ 0);
        fourthKeyChars[5] = (char) (fourthKeyChars[10] ^ 0x2a);
        fourthKeyChars[0] = (char) (fourthKeyChars[2] ^ 0x17);
        fourthKeyChars[7] = (char) (fourthKeyChars[10] ^ 0x14);
        fourthKeyChars[9] = (char) (fourthKeyChars[0] ^ 4);
        fourthKeyChars[11] = (char) (fourthKeyChars[7] ^ 0x16);
        fourthKeyChars[4] = (char) (fourthKeyChars[7] ^ 1);
        fourthKeyChars[6] = (char) (fourthKeyChars[0] ^ 0);
        fourthKeyChars[3] = (char) (fourthKeyChars[2] ^ 0x1d);
        fourthKeyChars[8] = (char) (fourthKeyChars[4] ^ 1);
        String fourthKey = new String(fourthKeyChars).intern();
        // A zero-length array builds the empty string, so this key always maps to an empty value.
        char[] emptyChars = new char[0];
        hashMap.put(fourthKey, new String(emptyChars).intern());
        String fifthValue = errorMessage;
        char[] fifthKeyChars = new char[4];
        fifthKeyChars[2] = (char) (0x5c0f ^ 0x5c7f);
        fifthKeyChars[1] = (char) (fifthKeyChars[2] ^ 9);
        fifthKeyChars[0] = (char) (fifthKeyChars[1] ^ 0xd);
        fifthKeyChars[3] = (char) (fifthKeyChars[1] ^ 0x1c);
        hashMap.put(new String(fifthKeyChars).intern(), fifthValue);
        // The map is built fresh on every call, so nothing from an earlier scan result carries
        // over.
        mainAction.returnScanResult(hashMap);
    }

    @Override
    public void initView() {
        // Preferences are loaded before anything below reads them, and the handler exists before
        // the page-created callback runs.
        loadPreferences();
        // The handler is built with this fragment so it can call back into it.
        handler2 = new PageHandler(this);
        getActivity2().onPageCreated();
        checkPermissionsAndLoadIntro();
        // This is the same permission-gated reset as checkStoragePermission, followed by an
        // unconditional prepareCacheDir.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            resetCache();
        }
        prepareCacheDir();

        char[] actionChars = new char[34];
        actionChars[31] = (char) (0xfffff034 ^ 0xfffff051);
        actionChars[12] = (char) (actionChars[31] ^ 0x15);
        actionChars[11] = (char) (actionChars[12] ^ 0);
        actionChars[3] = (char) (actionChars[31] ^ 0xd);
        actionChars[2] = (char) (actionChars[3] ^ 0xb);
        actionChars[29] = (char) (actionChars[31] ^ 3);
        actionChars[10] = (char) (actionChars[11] ^ 0x11);
        actionChars[26] = (char) (actionChars[11] ^ 0x2f);
        actionChars[8] = (char) (actionChars[2] ^ 0xa);
        actionChars[9] = (char) (actionChars[3] ^ 6);
        actionChars[1] = (char) (actionChars[9] ^ 1);
        actionChars[25] = (char) (actionChars[9] ^ 0);
        actionChars[30] = (char) (actionChars[3] ^ 0x1a);
        actionChars[20] = (char) (actionChars[2] ^ 0x3c);
        actionChars[19] = (char) (actionChars[8] ^ 0x10);
        actionChars[28] = (char) (actionChars[3] ^ 0xd);
        actionChars[17] = (char) (actionChars[1] ^ 6);
        actionChars[23] = (char) (actionChars[30] ^ 0x19);
        actionChars[32] = (char) (actionChars[1] ^ 0x1c);
        actionChars[21] = (char) (actionChars[11] ^ 4);
        actionChars[18] = (char) (actionChars[32] ^ 0x15);
        actionChars[27] = (char) (actionChars[18] ^ 0x14);
        actionChars[14] = (char) (actionChars[8] ^ 7);
        actionChars[5] = (char) (actionChars[23] ^ 0x34);
        actionChars[15] = (char) (actionChars[11] ^ 0x1f);
        actionChars[22] = (char) (actionChars[17] ^ 6);
        actionChars[24] = (char) (actionChars[9] ^ 0xb);
        actionChars[0] = (char) (actionChars[19] ^ 0x1b);
        actionChars[4] = (char) (actionChars[32] ^ 0x18);
        actionChars[13] = (char) (actionChars[4] ^ 0x34);
        actionChars[33] = (char) (actionChars[15] ^ 7);
        actionChars[6] = (char) (actionChars[18] ^ 0xb);
        actionChars[16] = (char) (actionChars[29] ^ 0x12);
        actionChars[7] = (char) (actionChars[30] ^ 0x13);
        String action = new String(actionChars).intern();
        // The third argument is a broadcast permission, so only senders that hold it can reach the
        // receiver. A null scheduler means onReceive runs on the main thread.
        getContext().registerReceiver(receiver, new IntentFilter(action),
                    new String(decodeChars34(1571248860 - 1016791407 - 41)).intern(), null);

        ActionHelper.getInstance().refreshPromotions(getContext());
        handleIntentUrl();
        if (ActionHelper.getInstance().readBooleanFlag()) {
            // The stored flag is reset as soon as it is read, so this block runs once each time
            // the flag is set true.
            ActionHelper.getInstance().saveBooleanFlag(false);
            ActionHelper.getInstance().setFlagEnabled(false);
            ActionHelper actionHelper = ActionHelper.getInstance();
            char[] emptyChars = new char[0];
            // An empty string is saved, not null, so later reads get a non-null value.
            actionHelper.saveValue(new String(emptyChars).intern());
        }


    }

    public void enableRefresh() {
        // Refresh is turned on only after the exit dialog's OK action.
        getActivity2().setRefreshEnabled(true);
    }

}
