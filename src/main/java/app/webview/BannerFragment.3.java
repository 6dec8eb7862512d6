package app.webview;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import com.brilalix.com.action.MbaAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionRequester;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import app.network.callback.CertCallback;
import java.util.HashMap;
import java.util.List;
import okhttp3.Request;

/**
 * Fragment that shows a banner in a web view. It turns event messages, permission results and menu
 * actions into page loads or MbaAction callbacks.
 */
public class BannerFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = BannerFragment.class.getSimpleName();
    private LinearLayout bannerContainer;
    private WebView webView;
    private EBanner banner;
    private WebWidget fileChooser;
    private MbaAction mbaAction;
    private String labelText;
    private String actionText;
    private String hintText;
    private String accountId;
    private String bannerKey;

    /**
     * Every call shows the exit dialog as a side effect, and the result is always true.
     */
    @Override
    public boolean isLeftMenuEnabled() {
        showExitDialog();
        return true;
    }

    /**
     * Opens the overlay dialog once the pre-setting menu is available. The url argument is only
     * written to the debug log.
     */
    public void checkAndOpen(final String url) {
        // The log prefix is assembled one char at a time. Each step XORs a constant into a slot
        // filled by an earlier step, so these statements must keep this order.
        char[] cs = new char[19];
        cs[17] = (char) (0x3e24 ^ 0x3e40);
        cs[2] = (char) (cs[17] ^ 0xb);
        cs[10] = (char) (cs[2] ^ 0x1b);
        cs[0] = (char) (cs[2] ^ 0x1c);
        cs[18] = (char) (cs[10] ^ 0x4e);
        cs[11] = (char) (cs[0] ^ 0x31);
        cs[13] = (char) (cs[2] ^ 0x26);
        cs[14] = (char) (cs[18] ^ 0x5e);
        cs[4] = (char) (cs[2] ^ 0x2c);
        cs[16] = (char) (cs[18] ^ 0x53);
        cs[1] = (char) (cs[2] ^ 7);
        cs[15] = (char) (cs[11] ^ 0x62);
        cs[5] = (char) (cs[4] ^ 0x2c);
        cs[8] = (char) (cs[4] ^ 0x26);
        cs[9] = (char) (cs[14] ^ 0xa);
        cs[6] = (char) (cs[16] ^ 7);
        cs[12] = (char) (cs[16] ^ 0x10);
        cs[7] = (char) (cs[5] ^ 0x1b);
        cs[3] = (char) (cs[5] ^ 0x18);
        LogUtil.debug(TAG, new String(cs).intern() + url);
        // A menu that is already loaded opens the dialog at once. Otherwise the dialog waits for
        // the load to finish.
        if (ActionHelper.getInstance().getPreSettingMenu() != null) {
            showDialog();
        } else {
            ActionHelper.getInstance().loadPreSettingMenu(this.getActivity2(), ActionHelper.getInstance().getAppConfig(), true, new CertCallback() {
                // Only onResponse opens the dialog. Every failure callback is empty, so a failed
                // load shows nothing and is not retried.
                @Override
                public void onCertMatchFail(Exception e) {
                }

                @Override
                public void onCertNonExist() {
                }

                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String msg) {
                    showDialog();
                }

                @Override
                public void onNonConnectNet(Exception e) {
                }
            });
        }
    }

    public void showDialog() {
        // The second argument is passed as null. The dialog is shown straight away and no
        // reference to it is kept.
        Dialog dialog = DialogUtils.createOverlayAlertDialog(this, null);
        dialog.show();
    }

    /**
     * Loads a fixed page whose address is built at runtime. intern() lets repeated calls reuse one
     * String instance.
     */
    public void showNoticePage() {
        char[] cs = new char[13];
        cs[12] = (char) (0x2c3d ^ 0x2c14);
        cs[11] = (char) (cs[12] ^ 1);
        cs[3] = (char) (cs[12] ^ 0x5e);
        cs[9] = (char) (cs[3] ^ 0x19);
        cs[7] = (char) (cs[11] ^ 0x4c);
        cs[5] = (char) (cs[7] ^ 0xb);
        cs[0] = (char) (cs[5] ^ 0x1c);
        cs[10] = (char) (cs[5] ^ 8);
        cs[6] = (char) (cs[9] ^ 0xf);
        cs[8] = (char) (cs[3] ^ 0x1e);
        cs[1] = (char) (cs[7] ^ 0xc);
        cs[2] = (char) (cs[1] ^ 7);
        cs[4] = (char) (cs[0] ^ 0x3f);
        loadUrl(new String(cs).intern());
    }

    /**
     * Shares the file at once when storage permission is held. Otherwise it keeps the arguments
     * and asks for permission.
     */
    public void saveImage(String label, String action, String hint) {
        if (PermissionRequester.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            ActionHelper.getInstance().shareFileToApp(this, label, action, hint);

        } else {
            // Keep the arguments until the storage permission has been answered
            this.labelText = label;
            // Each call overwrites the stored values, so only the most recent request's arguments
            // survive.
            this.actionText = action;
            this.hintText = hint;
            // Request code 4100 tags this storage request when the permission result comes back.
            PermissionHelper.showRationaleAndRequest(this,
                    LocaleUtils.getString2(getContext(), R.string.request_storage_title),
                    LocaleUtils.getString2(getContext(), R.string.request_storage),
                    Permissions.WRITE_EXTERNAL_STORAGE, 4100, this);
        }

    }

    /**
     * Each granted request code is mapped to a result sent back through mbaAction.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 4097 and 4098 share the coordinate result, and 4357 and 4611 share the file-selection
        // result. Any other code, 4100 included, gets only the super call.
        if (requestCode != 4097 && requestCode != 4098) {
            if (requestCode == 4357 || requestCode == 4611) {
                char[] cs = new char[2];
                // Both operands are ints with identical upper halves, so the XOR cancels them. The
                // cast to char then keeps the differing low 16 bits.
                cs[1] = (char) (0xffff9d70 ^ 0xffff9d46);
                cs[0] = (char) (cs[1] ^ 0xf);
                // Only the first argument and bannerKey carry values. The remaining slots are
                // empty strings.
                mbaAction.returnSelectFileResult(webView, new String(cs).intern(), "", "", "", "", "", this.bannerKey, "");
            }
        } else {
            // Five entries are put into this map. If two built keys ever came out equal, the later
            // put would replace the earlier value.
            HashMap<String, String> resultMap = new HashMap<>();
            char[] cs = new char[5];
            cs[4] = (char) (0xffffdaef ^ 0xffffda8a);
            cs[0] = (char) (cs[4] ^ 0x16);
            cs[1] = (char) (cs[0] ^ 7);
            cs[3] = (char) (cs[4] ^ 0x11);
            cs[2] = (char) (cs[4] ^ 4);
            char[] cs1 = new char[2];
            cs1[0] = (char) (0x269d ^ 0x26ad);
            // XOR with 0 copies the value, so both chars of this value are the same.
            cs1[1] = (char) (cs1[0] ^ 0);
            resultMap.put(new String(cs).intern(), new String(cs1).intern());
            char[] cs2 = new char[12];
            cs2[2] = (char) (0xffff9027 ^ 0xffff9055);
            cs2[3] = (char) (cs2[2] ^ 0x1d);
            cs2[1] = (char) (cs2[3] ^ 0x1d);
            cs2[7] = (char) (cs2[2] ^ 1);
            cs2[10] = (char) (cs2[1] ^ 0x15);
            cs2[9] = (char) (cs2[7] ^ 0x12);
            cs2[6] = (char) (cs2[9] ^ 4);
            cs2[11] = (char) (cs2[2] ^ 0x17);
            cs2[8] = (char) (cs2[1] ^ 1);
            cs2[0] = (char) (cs2[3] ^ 0xa);
            cs2[5] = (char) (cs2[10] ^ 0x2a);
            cs2[4] = (char) (cs2[0] ^ 0x17);
            resultMap.put(new String(cs2).intern(), "");
            char[] cs4 = new char[5];
            cs4[2] = (char) (0xffffbdef ^ 0xffffbd84);
            cs4[4] = (char) (cs4[2] ^ 5);
            cs4[1] = (char) (cs4[2] ^ 4);
            cs4[3] = (char) (cs4[1] ^ 0xa);
            cs4[0] = (char) (cs4[3] ^ 0x11);
            // accountId goes in as it is. A HashMap accepts a null value, so an unset id is passed
            // on as null.
            resultMap.put(new String(cs4).intern(), this.accountId);
            char[] cs5 = new char[9];
            cs5[2] = (char) (0xee6 ^ 0xe88);
            cs5[7] = (char) (cs5[2] ^ 0xa);
            cs5[4] = (char) (cs5[2] ^ 7);
            cs5[5] = (char) (cs5[2] ^ 0x1a);
            cs5[3] = (char) (cs5[7] ^ 3);
            cs5[6] = (char) (cs5[2] ^ 0x1b);
            cs5[8] = (char) (cs5[2] ^ 0xb);
            cs5[1] = (char) (cs5[3] ^ 8);
            cs5[0] = (char) (cs5[2] ^ 2);
            resultMap.put(new String(cs5).intern(), "");
            char[] cs6 = new char[8];
            cs6[3] = (char) (0xffffdee3 ^ 0xffffde8a);
            cs6[7] = (char) (cs6[3] ^ 0xc);
            cs6[4] = (char) (cs6[3] ^ 0x1d);
            cs6[6] = (char) (cs6[7] ^ 1);
            cs6[0] = (char) (cs6[7] ^ 9);
            cs6[5] = (char) (cs6[0] ^ 0x19);
            cs6[2] = (char) (cs6[0] ^ 0x18);
            cs6[1] = (char) (cs6[0] ^ 0xd);
            resultMap.put(new String(cs6).intern(), "");
            // The map is handed over only after all five puts are done.
            mbaAction.returnCoordinate(resultMap);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // A null payload is ignored. Any other arg must be an EventMessage, or the cast throws
        // ClassCastException.
        if (arg == null) return;
        EventMessage message = (EventMessage) arg;
        String action = message.getAction();
        // Map the event action to the branch handled below
        int branch = -1;
        // The hash only picks a candidate, and equals must confirm it. An action that merely
        // collides on hash therefore leaves branch at -1. A null action throws
        // NullPointerException here.
        switch (action.hashCode()) {
            case -522993200: {
                char[] cs = new char[34];
                cs[22] = (char) (0xffffcdb3 ^ 0xffffcdc1);
                cs[23] = (char) (cs[22] ^ 0x1d);
                cs[12] = (char) (cs[22] ^ 0x16);
                cs[32] = (char) (cs[22] ^ 0x1c);
                cs[27] = (char) (cs[22] ^ 0x17);
                cs[18] = (char) (cs[22] ^ 0x18);
                cs[5] = (char) (cs[12] ^ 5);
                cs[7] = (char) (cs[18] ^ 6);
                cs[29] = (char) (cs[32] ^ 0x1a);
                cs[31] = (char) (cs[22] ^ 0x17);
                cs[33] = (char) (cs[32] ^ 0x1b);
                cs[13] = (char) (cs[29] ^ 0x2b);
                cs[0] = (char) (cs[12] ^ 0xf);
                cs[9] = (char) (cs[18] ^ 6);
                cs[25] = (char) (cs[22] ^ 0x2d);
                cs[3] = (char) (cs[31] ^ 0x3a);
                cs[19] = (char) (cs[3] ^ 0x2c);
                cs[8] = (char) (cs[27] ^ 0x3a);
                cs[20] = (char) (cs[32] ^ 0x31);
                cs[4] = (char) (cs[7] ^ 0xf);
                cs[16] = (char) (cs[19] ^ 0x12);
                cs[10] = (char) (cs[31] ^ 0xa);
                cs[1] = (char) (cs[10] ^ 0xa);
                cs[11] = (char) (cs[33] ^ 0x14);
                cs[14] = (char) (cs[11] ^ 0xc);
                cs[21] = (char) (cs[32] ^ 8);
                cs[6] = (char) (cs[8] ^ 0x33);
                cs[30] = (char) (cs[3] ^ 0x32);
                cs[28] = (char) (cs[23] ^ 9);
                cs[24] = (char) (cs[21] ^ 0xb);
                cs[26] = (char) (cs[20] ^ 0x33);
                cs[15] = (char) (cs[31] ^ 7);
                cs[17] = (char) (cs[28] ^ 0x39);
                cs[2] = (char) (cs[23] ^ 0x16);
                if (action.equals(new String(cs).intern())) {
                    branch = 0;
                }
                break;
            }
            case -300533228: {
                char[] cs = new char[33];
                cs[6] = (char) (0x5515 ^ 0x5579);
                cs[32] = (char) (cs[6] ^ 0x18);
                cs[9] = (char) (cs[32] ^ 0x1c);
                cs[28] = (char) (cs[9] ^ 0xd);
                cs[5] = (char) (cs[32] ^ 0x15);
                cs[27] = (char) (cs[6] ^ 0x1e);
                cs[13] = (char) (cs[28] ^ 9);
                cs[19] = (char) (cs[27] ^ 0x1c);
                cs[21] = (char) (cs[27] ^ 0);
                cs[25] = (char) (cs[21] ^ 0x1d);
                cs[17] = (char) (cs[28] ^ 6);
                cs[10] = (char) (cs[28] ^ 4);
                cs[30] = (char) (cs[21] ^ 7);
                cs[12] = (char) (cs[13] ^ 8);
                cs[24] = (char) (cs[21] ^ 0x3c);
                cs[23] = (char) (cs[13] ^ 0xa);
                cs[14] = (char) (cs[21] ^ 0x17);
                cs[22] = (char) (cs[30] ^ 0x10);
                cs[0] = (char) (cs[24] ^ 0x25);
                cs[16] = (char) (cs[23] ^ 0x15);
                cs[26] = (char) (cs[17] ^ 0x3c);
                cs[18] = (char) (cs[9] ^ 9);
                cs[11] = (char) (cs[23] ^ 8);
                cs[7] = (char) (cs[14] ^ 9);
                cs[2] = (char) (cs[18] ^ 0x18);
                cs[3] = (char) (cs[21] ^ 0x2d);
                cs[4] = (char) (cs[27] ^ 0x11);
                cs[15] = (char) (cs[7] ^ 0x33);
                cs[29] = (char) (cs[26] ^ 0x2c);
                cs[8] = (char) (cs[26] ^ 0);
                cs[31] = (char) (cs[7] ^ 0);
                cs[20] = (char) (cs[16] ^ 0x2c);
                cs[1] = (char) (cs[16] ^ 0x16);
                if (action.equals(new String(cs).intern())) {
                    branch = 3;
                }
                break;
            }
            case -110218755: {
                char[] cs = new char[27];
                cs[14] = (char) (0x1a86 ^ 0x1aeb);
                cs[3] = (char) (cs[14] ^ 0x32);
                cs[21] = (char) (cs[14] ^ 4);
                cs[10] = (char) (cs[3] ^ 0x30);
                cs[24] = (char) (cs[10] ^ 2);
                cs[26] = (char) (cs[24] ^ 0xc);
                cs[22] = (char) (cs[14] ^ 3);
                cs[25] = (char) (cs[24] ^ 0xf);
                cs[17] = (char) (cs[26] ^ 0x3e);
                cs[8] = (char) (cs[24] ^ 0x32);
                cs[2] = (char) (cs[24] ^ 0x14);
                cs[15] = (char) (cs[24] ^ 0xf);
                cs[16] = (char) (cs[14] ^ 0xc);
                cs[6] = (char) (cs[24] ^ 1);
                cs[11] = (char) (cs[22] ^ 0xf);
                cs[12] = (char) (cs[11] ^ 5);
                cs[0] = (char) (cs[3] ^ 0x34);
                cs[13] = (char) (cs[24] ^ 0x32);
                cs[9] = (char) (cs[21] ^ 5);
                cs[18] = (char) (cs[3] ^ 0x35);
                cs[5] = (char) (cs[10] ^ 0xe);
                cs[23] = (char) (cs[8] ^ 0);
                cs[4] = (char) (cs[21] ^ 0xa);
                cs[7] = (char) (cs[13] ^ 0x33);
                cs[20] = (char) (cs[22] ^ 0x31);
                cs[19] = (char) (cs[26] ^ 0x12);
                cs[1] = (char) (cs[5] ^ 4);
                if (action.equals(new String(cs).intern())) {
                    branch = 1;
                }
                break;
            }
            case 92300714: {
                char[] cs = new char[30];
                cs[23] = (char) (0xffff8cbc ^ 0xffff8cd9);
                cs[20] = (char) (cs[23] ^ 6);
                cs[10] = (char) (cs[23] ^ 0);
                cs[8] = (char) (cs[10] ^ 0xa);
                cs[9] = (char) (cs[8] ^ 0x30);
                cs[1] = (char) (cs[10] ^ 0);
                cs[25] = (char) (cs[9] ^ 0);
                cs[14] = (char) (cs[10] ^ 0x3a);
                cs[7] = (char) (cs[25] ^ 0x3a);
                cs[29] = (char) (cs[1] ^ 0x20);
                cs[26] = (char) (cs[1] ^ 0x28);
                cs[18] = (char) (cs[29] ^ 0x29);
                cs[11] = (char) (cs[10] ^ 0x1d);
                cs[12] = (char) (cs[18] ^ 5);
                cs[0] = (char) (cs[25] ^ 0x34);
                cs[4] = (char) (cs[14] ^ 0x29);
                cs[24] = (char) (cs[26] ^ 0x23);
                cs[6] = (char) (cs[23] ^ 1);
                cs[3] = (char) (cs[10] ^ 0x3a);
                cs[27] = (char) (cs[9] ^ 0x10);
                cs[22] = (char) (cs[3] ^ 0x3a);
                cs[21] = (char) (cs[26] ^ 0x3f);
                cs[19] = (char) (cs[14] ^ 0x2c);
                cs[17] = (char) (cs[26] ^ 0x21);
                cs[28] = (char) (cs[14] ^ 0x1b);
                cs[16] = (char) (cs[22] ^ 0x10);
                cs[5] = (char) (cs[26] ^ 0x24);
                cs[2] = (char) (cs[3] ^ 0x26);
                cs[15] = (char) (cs[23] ^ 3);
                cs[13] = (char) (cs[26] ^ 0x39);
                if (action.equals(new String(cs).intern())) {
                    branch = 4;
                }
                break;
            }
            case 440552668: {
                char[] cs = new char[22];
                cs[19] = (char) (0xffffb796 ^ 0xffffb7fb);
                cs[4] = (char) (cs[19] ^ 1);
                cs[6] = (char) (cs[19] ^ 0xc);
                cs[12] = (char) (cs[6] ^ 0x3e);
                cs[3] = (char) (cs[4] ^ 0x33);
                cs[9] = (char) (cs[12] ^ 0x39);
                cs[10] = (char) (cs[9] ^ 0xf);
                cs[15] = (char) (cs[9] ^ 0x39);
                cs[16] = (char) (cs[4] ^ 5);
                cs[7] = (char) (cs[6] ^ 5);
                cs[18] = (char) (cs[19] ^ 0x32);
                cs[2] = (char) (cs[16] ^ 0x10);
                cs[14] = (char) (cs[3] ^ 0x2c);
                cs[13] = (char) (cs[9] ^ 0xc);
                cs[21] = (char) (cs[19] ^ 0xc);
                cs[20] = (char) (cs[12] ^ 0x3d);
                cs[17] = (char) (cs[16] ^ 7);
                cs[0] = (char) (cs[19] ^ 6);
                cs[1] = (char) (cs[17] ^ 0xb);
                cs[8] = (char) (cs[19] ^ 0x32);
                cs[5] = (char) (cs[8] ^ 0x30);
                cs[11] = (char) (cs[8] ^ 0x30);
                if (action.equals(new String(cs).intern())) {
                    branch = 2;
                }
                break;
            }
            default:
                break;
        }
        // Branches 0 to 2 fall through to loadUrl. Branch 3, branch 4 and an unmatched action
        // return without loading anything.
        String url;
        switch (branch) {
            case 0:
                // This runs before the data is read, so the pending id is applied even when the
                // payload turns out empty.
                applyPendingFunctionId();
                url = message.getData();
                break;
            case 1:
                // There is no empty check here, so a null or empty payload still reaches loadUrl.
                url = message.getData();
                break;
            case 2:
                url = message.getData();
                // Only this branch drops an empty or null payload.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                break;
            case 3:
                // The scan payload goes to the page as a result and is not loaded as a URL.
                mbaAction.returnScanResult(webView, message.getData());
                return;
            case 4:
                // This path tolerates a null fileChooser, unlike refreshBanner.
                if (fileChooser != null) {
                    fileChooser.exitCustomView();
                }
                return;
            default:
                return;
        }
        loadUrl(url);
    }

    /**
     * Resets the widget and reapplies the current banner. fileChooser must be set before this is
     * called, because it is used without a null check.
     */
    public void refreshBanner() {
        fileChooser.loadHome();
        // Hiding first means the container stays hidden unless the title check below matches. When
        // banner is null, only this reset and the log line happen.
        bannerContainer.setVisibility(View.GONE);
        char[] cs = new char[6];
        cs[4] = (char) (0xffff85ef ^ 0xffff858e);
        cs[3] = (char) (cs[4] ^ 0xe);
        cs[0] = (char) (cs[4] ^ 0x13);
        cs[5] = (char) (cs[4] ^ 5);
        cs[1] = (char) (cs[3] ^ 0xa);
        cs[2] = (char) (cs[4] ^ 0xd);
        LogUtil.debug(TAG, new String(cs).intern());
        if (banner != null) {
            // The title shows only when getShowTitleBar equals this one-char string. A null value
            // or any other value keeps the container hidden.
            char[] cs1 = {(char) (0xffffe6eb ^ 0xffffe6b2)};
            if (new String(cs1).intern().equals(banner.getShowTitleBar()))
                showTitle(banner.getTitle());
            else
                bannerContainer.setVisibility(View.GONE);
            // A banner without a type keeps its title state but loads no content.
            if (banner.getType() != null)
                loadBanner(banner);
        }
    }

    /**
     * Loads a fixed help page whose path is built at runtime. As with the other page loaders, the
     * order of the XOR steps must be kept.
     */
    public void showHelp() {
        char[] cs = new char[15];
        cs[2] = (char) (0x65e8 ^ 0x6584);
        cs[8] = (char) (cs[2] ^ 0x1c);
        cs[10] = (char) (cs[2] ^ 9);
        cs[9] = (char) (cs[10] ^ 0x15);
        cs[7] = (char) (cs[8] ^ 0x11);
        cs[5] = (char) (cs[10] ^ 0xc);
        cs[13] = (char) (cs[5] ^ 0x41);
        cs[12] = (char) (cs[2] ^ 0x1e);
        cs[4] = (char) (cs[2] ^ 0x28);
        cs[6] = (char) (cs[12] ^ 1);
        cs[1] = (char) (cs[12] ^ 0x13);
        cs[3] = (char) (cs[1] ^ 2);
        cs[14] = (char) (cs[3] ^ 0x4a);
        cs[11] = (char) (cs[13] ^ 0x49);
        cs[0] = (char) (cs[11] ^ 2);
        loadUrl(new String(cs).intern());
    }

    /**
     * Loads a fixed contact page built the same way. cs[0] is the seed, and every other slot
     * derives from it directly or through another slot.
     */
    public void showContact() {
        char[] cs = new char[10];
        cs[0] = (char) (0x2923 ^ 0x2940);
        cs[7] = (char) (cs[0] ^ 0x14);
        cs[5] = (char) (cs[7] ^ 0x1f);
        cs[4] = (char) (cs[0] ^ 0x30);
        cs[2] = (char) (cs[0] ^ 0xf);
        cs[9] = (char) (cs[0] ^ 0x4a);
        cs[3] = (char) (cs[2] ^ 0xf);
        cs[1] = (char) (cs[9] ^ 0x48);
        cs[6] = (char) (cs[9] ^ 0x46);
        cs[8] = (char) (cs[6] ^ 0x47);
        loadUrl(new String(cs).intern());

    }
}
