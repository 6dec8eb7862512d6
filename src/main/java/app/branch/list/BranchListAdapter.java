/*
 * Binds each BranchData row of a branch list and decides which action its order button offers and
 * where a tap leads. bindItem fills the row's name, address, distance (only with fine-location
 * permission), phone and fax icons, and a feature grid that can expand. The button's label comes
 * from three per-branch checks (exchange, order reservation, ticketing) or from queueState when
 * that is set. A tap either hands the branch back in select-branch mode, opens a popup listing
 * several actions, or builds an EBanner and runs openBranchAction, which loads menu URLs and shows
 * a fragment with the banner and branch in a Bundle. Collect-tickets first checks a stored value
 * with the server through requestCertificate and handleCertResult. The fields popupWindow,
 * popupBranch and collectTicketsText hold the latest popup and are read later by handleCertResult
 * and onTicketingLoaded.
 */
package app.branch.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.Banknotes;
import com.brilalix.com.bean.BanknotesReservation;
import com.brilalix.com.bean.BranchTicketInfo;
import com.brilalix.com.bean.BranchTicketInfoBean;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.db.model.FeatureData;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.PreferenceHelper;
import com.brilalix.com.widget.LoadingDialog;
import com.cyb.com.R;

import app.http.ApiClient;
import app.http.HttpHelper;
import app.network.callback.CertCallback;
import app.network.callback.MenuUrlCallback;
import app.webview.BranchFragment;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements HttpHelper.BranchCallback so that per-branch ticketing flags reach onTicketingLoaded,
 * which updates any open popup and rebinds the list.
 */
public class BranchListAdapter extends BaseItemAdapter implements HttpHelper.BranchCallback {

    private Context context;
    /**
     * The same list instance is handed to the base adapter. bindItem and every click listener
     * index it by the bound position, and setOpen on its items keeps a row's expanded state across
     * rebinds.
     */
    private List<BranchData> branches;
    /**
     * Set by a cast in the constructor, so a Fragment that is not a BaseFragment throws
     * ClassCastException there. openBranchAction checks it for BranchFragment to forward the
     * search text.
     */
    private BaseFragment fragment;
    /**
     * Empty means no filter is chosen, and bindItem then picks the label from the three checks.
     * Any other value picks the label from a fixed set of states. setQueueState calls refresh, so
     * changing it rebinds every row.
     */
    private String queueState = ""; // queue status
    /**
     * Drives the feature grid. Collapsed it spans featureLimit + 4 = 8 columns, expanded it spans
     * featureLimit / 2 = 2 columns, and the expand toggle appears only when a branch has more than
     * 2 features.
     */
    private final int featureLimit = 4;
    private boolean listOpen = false;
    private Location location;
    private BranchSelectListener selectListener;// item selected monitor
    private BranchIconListener iconListener;// phone/fax onclick monitor
    /**
     * Reassigned each time showExchangePopup inflates a popup, so onTicketingLoaded updates the
     * text of the most recent popup only.
     */
    private TextView collectTicketsText; // collect tickets text in popup window
    private PopupWindow popupWindow; // select exchange detail option popup window
    /**
     * The branch whose id onTicketingLoaded looks up in the loaded flag map while the popup is
     * showing.
     */
    private BranchData popupBranch; // branch of the latest popup window
    /**
     * Created lazily on the first certificate check and then reused. handleCertResult dismisses it
     * whenever it is showing.
     */
    private LoadingDialog loadingDialog; // loading dialog, shown while the certificate is checked

    /**
     * The context must be a MainActivity, because openBranchAction and the click paths cast it to
     * BaseActivity and MainActivity. Its application context must be a BaseApplication.
     */
    public BranchListAdapter(Context contxt, Fragment fragment, int layoutId, List<BranchData> datas) {
        super(contxt, layoutId, datas);
        this.context = contxt;
        this.branches = datas;
        this.fragment = (BaseFragment) fragment;
    }

    // check if exchange button should show
    private boolean hasExchangeFeature(List<FeatureData> featurelist) {
        // only for the matching server environment
        char[] urlChars = new char[3];
        // The code is assembled from fixed character codes, each later character XORed from an
        // earlier one. The (char) cast keeps only the low 16 bits of each int result.
        urlChars[1] = (char) (0x58e5 ^ 0x58d4);
        urlChars[2] = (char) (urlChars[1] ^ 3);
        urlChars[0] = (char) (urlChars[1] ^ 1);
        if (new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
            for (FeatureData featureData : featurelist) {
                if (featureData.getId() == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    // check if order button should show
    private boolean hasOrderReservation(Context context, BranchData branchData) {
        // only for the matching server environment
        char[] urlChars = new char[3];
        urlChars[1] = (char) (0xfffffcb1 ^ 0xfffffc80);
        urlChars[0] = (char) (urlChars[1] ^ 1);
        urlChars[2] = (char) (urlChars[0] ^ 2);
        if (new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            Banknotes banknotes = app.getBanknotes();
            // When no banknotes are cached yet, the order option stays hidden.
            if (banknotes == null) {
                return false;
            }
            // control order button show/hide
            if (banknotes.get__Br() != null && banknotes.get__Br().size() != 0) {
                for (BanknotesReservation br : banknotes.get__Br()) {
                    // An entry with the right code but a different flag does not end the search. A
                    // later duplicate entry for the same branch can still return true, so any
                    // matching entry with the flag is enough.
                    if (br.get__BrCd().equals(String.valueOf(branchData.getBocbranchid()))) {
                        char[] flagChars = {(char) (0xffff8fa9 ^ 0xffff8ff0)};
                        if (new String(flagChars).intern().equals(br.get__ENABLERESERVINGCnt())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The value of a banknote entry's ticketing field that turns queuing on for its branch.
     */
    static String ticketingFlag() {
        char[] flagChars = {(char) (0xffffb1b8 ^ 0xffffb1e1)};
        return new String(flagChars).intern();
    }

    // Check if Collecting Tickets button should show. check banknotes.ticketing tag to decide wether show collecting tickets
    private boolean hasTicketingEnabled(Context context, BranchData branchData) {
        // only for the matching server environment
        char[] urlChars = new char[3];
        urlChars[0] = (char) (0xffffe0c8 ^ 0xffffe0f8);
        urlChars[1] = (char) (urlChars[0] ^ 1);
        urlChars[2] = (char) (urlChars[1] ^ 3);
        if (new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            Banknotes banknotes = app.getBanknotes();
            if (banknotes == null) {
                return false;
            }
            // control queuing button show/hide
            if (banknotes.get__Br() != null && banknotes.get__Br().size() != 0) {
                for (BanknotesReservation br : banknotes.get__Br()) {
                    if (br.get__BrCd().equals(String.valueOf(branchData.getBocbranchid()))) {
                        if (ticketingFlag().equals(br.get__ENABLETICKETING())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the 20 characters compared with queueState for the exchange label in bindItem. Only
     * chars[2] mixes in the seed, and every other character follows from it through fixed XORs, so
     * a different seed changes the whole string.
     */
    private char[] exchangeStateChars(int seed) {
        char[] chars = new char[20];
        chars[2] = (char) (0xfffff43d ^ seed);
        chars[19] = (char) (chars[2] ^ 0);
        chars[10] = (char) (chars[19] ^ 0xb);
        chars[7] = (char) (chars[19] ^ 0xb);
        chars[4] = (char) (chars[7] ^ 0xb);
        chars[3] = (char) (chars[10] ^ 0xe);
        chars[1] = (char) (chars[2] ^ 0xf);
        chars[12] = (char) (chars[1] ^ 4);
        chars[11] = (char) (chars[10] ^ 0x16);
        chars[14] = (char) (chars[7] ^ 0x13);
        chars[13] = (char) (chars[11] ^ 1);
        chars[6] = (char) (chars[1] ^ 0x15);
        chars[16] = (char) (chars[19] ^ 0x1a);
        chars[0] = (char) (chars[13] ^ 0x10);
        chars[15] = (char) (chars[13] ^ 0x13);
        chars[9] = (char) (chars[1] ^ 0x13);
        chars[18] = (char) (chars[6] ^ 0x1b);
        chars[17] = (char) (chars[13] ^ 0x1b);
        chars[8] = (char) (chars[0] ^ 0x11);
        chars[5] = (char) (chars[8] ^ 0x1c);
        return chars;
    }

    /**
     * Builds the 10 characters of the queue state that hides the order button in bindItem. The
     * seed enters only through chars[8].
     */
    private char[] hiddenStateChars(int seed) {
        char[] chars = new char[10];
        chars[8] = (char) (0x6368 ^ seed);
        chars[4] = (char) (chars[8] ^ 0x11);
        chars[1] = (char) (chars[8] ^ 6);
        chars[0] = (char) (chars[4] ^ 2);
        chars[5] = (char) (chars[1] ^ 0x11);
        chars[6] = (char) (chars[4] ^ 0xd);
        chars[2] = (char) (chars[4] ^ 0xe);
        chars[3] = (char) (chars[1] ^ 0xb);
        chars[9] = (char) (chars[4] ^ 6);
        chars[7] = (char) (chars[8] ^ 6);
        return chars;
    }

    /**
     * Builds the 7 characters of the queue state that labels the button for wealth management. The
     * seed enters only through chars[5].
     */
    private char[] wealthStateChars(int seed) {
        char[] chars = new char[7];
        chars[5] = (char) (0x7efb ^ seed);
        chars[3] = (char) (chars[5] ^ 0x1b);
        chars[6] = (char) (chars[3] ^ 0x12);
        chars[4] = (char) (chars[5] ^ 7);
        chars[1] = (char) (chars[6] ^ 0x12);
        chars[2] = (char) (chars[4] ^ 0xc);
        chars[0] = (char) (chars[3] ^ 4);
        return chars;
    }

    /**
     * Builds the 13 characters of the queue state that labels the button for collecting tickets
     * and shows the waiting number. The seed enters only through chars[1].
     */
    private char[] collectingStateChars(int seed) {
        char[] chars = new char[13];
        chars[1] = (char) (0xfffff1c8 ^ seed);
        chars[0] = (char) (chars[1] ^ 1);
        chars[11] = (char) (chars[0] ^ 1);
        chars[4] = (char) (chars[0] ^ 1);
        chars[3] = (char) (chars[11] ^ 7);
        chars[6] = (char) (chars[1] ^ 0x1f);
        chars[7] = (char) (chars[3] ^ 0x1c);
        chars[5] = (char) (chars[0] ^ 0xa);
        chars[12] = (char) (chars[3] ^ 0xe);
        chars[2] = (char) (chars[11] ^ 2);
        chars[8] = (char) (chars[2] ^ 9);
        chars[10] = (char) (chars[7] ^ 0x1c);
        chars[9] = (char) (chars[10] ^ 0x1c);
        return chars;
    }

    /**
     * The key of the server's answer to sendVerifyCode that carries the verify state.
     */
    static String verifyStateKey() {
        char[] keyChars = new char[9];
        keyChars[8] = (char) (0x2dbf ^ 0x2dcc);
        keyChars[3] = (char) (keyChars[8] ^ 0x20);
        keyChars[7] = (char) (keyChars[3] ^ 0x26);
        keyChars[2] = (char) (keyChars[8] ^ 7);
        keyChars[0] = (char) (keyChars[7] ^ 1);
        keyChars[6] = (char) (keyChars[8] ^ 7);
        keyChars[5] = (char) (keyChars[2] ^ 0x15);
        keyChars[4] = (char) (keyChars[0] ^ 0);
        keyChars[1] = (char) (keyChars[3] ^ 0x38);
        return new String(keyChars).intern();
    }

    // check the stored value with the server before opening the page
    private void requestCertificate(String savedValue, final EBanner banner, final BranchData branch, final SharedPreferences preferences) {
        // Created lazily so that repeated taps reuse one dialog instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        ApiClient.getInstance().sendVerifyCode(context, savedValue, new CertCallback() {
            @Override
            public void onNonConnectNet(Exception exception) {
                ActionHelper.getInstance().showCertsFailedDialog(context, null);
                handleCertResult("", banner, branch, preferences);
            }

            @Override
            public void onCertNonExist() {
                ActionHelper.getInstance().showCertsFailedDialog(context, null);
                handleCertResult("", banner, branch, preferences);
            }

            @Override
            public void onError(Request request, Exception e) {
                ActionHelper.getInstance().showCertsFailedDialog(context, null);
                handleCertResult("", banner, branch, preferences);
            }

            @Override
            public void onCertMatchFail(Exception exception) {
                ActionHelper.getInstance().showCertMatchFailDialog(context, null);
                handleCertResult("", banner, branch, preferences);
            }

            @Override
            public void onResponse(String response) {
                String certState = "";
                // An empty body leaves certState as "". A body without the key gives null from
                // getString, and handleCertResult treats that the same way as empty.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject result = JSON.parseObject(response);
                    certState = result.getString(verifyStateKey());
                }
                handleCertResult(certState, banner, branch, preferences);
            }
        });
    }

    // get waiting no of this branch from the cached ticket info
    private String findWaitingNo(String branchcode) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        BranchTicketInfoBean info = app.getBranchTicketInfo();
        if (info != null) {
            List<BranchTicketInfo> branchTicketInfos = info.getResult();
            if (branchTicketInfos != null && branchTicketInfos.size() > 0) {
                for (BranchTicketInfo bInfo : branchTicketInfos) {
                    // Null entries in the result list are skipped rather than dereferenced.
                    if (bInfo != null) {
                        if (bInfo.getBranchCode().equals(branchcode)) {
                            return bInfo.getWaitingNo();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * window is the popup to close once navigation succeeds. It is null on the direct path from
     * the order button, where no popup exists. The menu URL currently cached on the app is passed
     * in, and onSuccess replaces it with the loaded one.
     */
    private void openBranchAction(final EBanner banner, final BranchData branch, final PopupWindow window) {
        ActionHelper.getInstance().loadMenuUrl(context, ((BaseActivity) context).getApp().getMenuUrl(), banner, new MenuUrlCallback() {
            // Builds the Bundle key under which onSuccess stores the banner. The seed enters only
            // through chars[10].
            private char[] bannerKeyChars(int seed) {
                char[] chars = new char[11];
                chars[10] = (char) (0x6360 ^ seed);
                chars[8] = (char) (chars[10] ^ 0x12);
                chars[2] = (char) (chars[10] ^ 0x18);
                chars[7] = (char) (chars[10] ^ 0x57);
                chars[3] = (char) (chars[2] ^ 0xf);
                chars[1] = (char) (chars[10] ^ 0x1b);
                chars[6] = (char) (chars[10] ^ 0xb);
                chars[4] = (char) (chars[6] ^ 0x1c);
                chars[9] = (char) (chars[3] ^ 0xb);
                chars[0] = (char) (chars[6] ^ 0x17);
                chars[5] = (char) (chars[0] ^ 0);
                return chars;
            }

            // Builds the Bundle key for the search text forwarded from a BranchFragment. The seed
            // enters only through chars[10].
            private char[] searchKeyChars(int seed) {
                char[] chars = new char[13];
                chars[10] = (char) (0x2049 ^ seed);
                chars[6] = (char) (chars[10] ^ 0xa);
                chars[2] = (char) (chars[6] ^ 0xd);
                chars[11] = (char) (chars[10] ^ 0xe);
                chars[1] = (char) (chars[2] ^ 0x1e);
                chars[8] = (char) (chars[1] ^ 1);
                chars[3] = (char) (chars[8] ^ 3);
                chars[7] = (char) (chars[1] ^ 0x1f);
                chars[5] = (char) (chars[11] ^ 0x17);
                chars[4] = (char) (chars[10] ^ 0xa);
                chars[12] = (char) (chars[8] ^ 0xa);
                chars[9] = (char) (chars[2] ^ 0x42);
                chars[0] = (char) (chars[1] ^ 7);
                return chars;
            }

            // Builds the Bundle key under which onSuccess stores the branch. The seed enters only
            // through chars[1].
            private char[] branchKeyChars(int seed) {
                char[] chars = new char[19];
                chars[1] = (char) (0x581b ^ seed);
                chars[8] = (char) (chars[1] ^ 0x17);
                chars[16] = (char) (chars[1] ^ 0x19);
                chars[0] = (char) (chars[16] ^ 9);
                chars[4] = (char) (chars[8] ^ 6);
                chars[6] = (char) (chars[16] ^ 0x34);
                chars[15] = (char) (chars[16] ^ 0x45);
                chars[14] = (char) (chars[4] ^ 7);
                chars[18] = (char) (chars[14] ^ 0x1d);
                chars[3] = (char) (chars[0] ^ 0xc);
                chars[17] = (char) (chars[6] ^ 0x3a);
                chars[7] = (char) (chars[18] ^ 0xa);
                chars[12] = (char) (chars[6] ^ 0x2b);
                chars[2] = (char) (chars[8] ^ 4);
                chars[5] = (char) (chars[2] ^ 9);
                chars[11] = (char) (chars[3] ^ 0xd);
                chars[9] = (char) (chars[5] ^ 4);
                chars[13] = (char) (chars[15] ^ 0x4b);
                chars[10] = (char) (chars[3] ^ 0xb);
                return chars;
            }

            @Override
            public void onStart() {
                char[] tagChars = new char[10];
                tagChars[4] = (char) (0x63dd ^ 0x6392);
                tagChars[0] = (char) (tagChars[4] ^ 1);
                tagChars[8] = (char) (tagChars[4] ^ 6);
                tagChars[1] = (char) (tagChars[0] ^ 1);
                tagChars[6] = (char) (tagChars[4] ^ 1);
                tagChars[5] = (char) (tagChars[8] ^ 0x1c);
                tagChars[9] = (char) (tagChars[0] ^ 0xa);
                tagChars[3] = (char) (tagChars[9] ^ 2);
                tagChars[7] = (char) (tagChars[4] ^ 0xb);
                tagChars[2] = (char) (tagChars[4] ^ 0x1b);
                ((MainActivity) context).showFragment(new String(tagChars).intern());
            }

            @Override
            public void onSuccess(MenuUrl response) {
                ((BaseActivity) context).getApp().setMenuUrl(response);
                Bundle bundle = new Bundle();
                // A busy left menu is consumed once: the flag is cleared and, when the menu's
                // function info has a non-empty back id, that id is copied onto the banner so the
                // opened page can return to it.
                if (((MainActivity) context).getLeftMenu().isMenuBusy()) {
                    ((MainActivity) context).getLeftMenu().setMenuBusy(false);

                    final String backId = ((MainActivity) context).getLeftMenu().getFunctionInfo() == null
                            ? ""
                            : ((MainActivity) context).getLeftMenu().getFunctionInfo().getBackId();
                    if (!TextUtils.isEmpty(backId)) {
                        banner.setBackId(backId);
                    }
                }
                // The seed expressions are plain int arithmetic. In the branch key's seed on the
                // next line, subtraction binds tighter than ^, so it reads (-33 - 934554286) ^
                // 0xd9d28d58.
                bundle.putSerializable(new String(bannerKeyChars(257410440 - -1480760701 + 20)).intern(), banner);
                bundle.putSerializable(new String(branchKeyChars(-33 - 934554286 ^ 0xd9d28d58)).intern(), branch);
                // Only a BranchFragment with non-empty search text adds a search entry. The value
                // is that text followed by a fixed suffix.
                if (fragment instanceof BranchFragment) {
                    String branchNameOrCode = ((BranchFragment) fragment).getSearchText();
                    if (!TextUtils.isEmpty(branchNameOrCode)) {
                        char[] suffixChars = new char[15];
                        suffixChars[0] = (char) (0xffffff88 ^ 0xffffffae);
                        suffixChars[13] = (char) (suffixChars[0] ^ 0x1b);
                        suffixChars[2] = (char) (suffixChars[0] ^ 0x55);
                        suffixChars[7] = (char) (suffixChars[13] ^ 0x73);
                        suffixChars[12] = (char) (suffixChars[7] ^ 0x2b);
                        suffixChars[11] = (char) (suffixChars[12] ^ 0x13);
                        suffixChars[4] = (char) (suffixChars[11] ^ 4);
                        suffixChars[9] = (char) (suffixChars[2] ^ 7);
                        suffixChars[14] = (char) (suffixChars[7] ^ 0x17);
                        suffixChars[3] = (char) (suffixChars[0] ^ 0x60);
                        suffixChars[8] = (char) (suffixChars[12] ^ 4);
                        suffixChars[1] = (char) (suffixChars[4] ^ 0x1b);
                        suffixChars[10] = (char) (suffixChars[7] ^ 0x27);
                        suffixChars[5] = (char) (suffixChars[10] ^ 6);
                        suffixChars[6] = (char) (suffixChars[7] ^ 0x23);
                        String searchText = branchNameOrCode + new String(suffixChars).intern();
                        bundle.putString(new String(searchKeyChars(79362676 + 848569833 - 59)).intern(), searchText);
                    }
                }
                // The popup is dismissed only on success. A failed load leaves it open.
                if (window != null) {
                    window.dismiss();
                }
                // clearFlag becomes true only when AppConstants.BANK_ID equals another fixed
                // three-character code. Only then are entries under the target tag removed before
                // the fragment is shown.
                boolean clearFlag = false;
                char[] urlChars = new char[3];
                urlChars[2] = (char) (0x6a1d ^ 0x6a2f);
                urlChars[0] = (char) (urlChars[2] ^ 2);
                urlChars[1] = (char) (urlChars[2] ^ 3);
                if (AppConstants.BANK_ID.equals(new String(urlChars).intern())) {
                    clearFlag = true;
                }
                char[] tagChars = new char[3];
                tagChars[2] = (char) (0x2f1d ^ 0x2f5c);
                tagChars[1] = (char) (tagChars[2] ^ 3);
                tagChars[0] = (char) (tagChars[1] ^ 0xf);
                String tag = new String(tagChars).intern();
                // Both conditions must hold. In other environments showFragmentWithArgs runs
                // without removeTagEntries, even when the tag is already present.
                if (clearFlag && ((MainActivity) context).containsTag(tag)) {
                    ((MainActivity) context).removeTagEntries(tag);
                }
                ((MainActivity) context).showFragmentWithArgs(tag, bundle);
            }

            // Failures and completion need no handling here. The fragment shown in onStart stays
            // as it is, and any popup stays open.
            @Override
            public void onFail(Exception exception) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    // handle certificate result
    private void handleCertResult(String certState, EBanner banner, BranchData branch, SharedPreferences preferences) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // equals with certState null is false, so a null state falls through to the empty case.
        char[] stateChars = {(char) (0xb5f ^ 0xb6e)};
        if (new String(stateChars).intern().equals(certState)) {
            char[] idChars = new char[9];
            idChars[4] = (char) (0x5984 ^ 0x59c1);
            idChars[7] = (char) (idChars[4] ^ 0xb);
            idChars[8] = (char) (idChars[7] ^ 9);
            idChars[5] = (char) (idChars[4] ^ 0x10);
            idChars[0] = (char) (idChars[4] ^ 8);
            idChars[2] = (char) (idChars[7] ^ 0x1f);
            idChars[1] = (char) (idChars[7] ^ 0x17);
            idChars[6] = (char) (idChars[7] ^ 7);
            idChars[3] = (char) (idChars[1] ^ 0xc);
            banner.setId(new String(idChars).intern());
            String message = LocaleUtils.getString(context, R.string.branch_myqueuing);
            String confirmText = LocaleUtils.getString(context, R.string.branch_my_ticket);
            String cancelText = LocaleUtils.getString(context, R.string.common_cancel);
            // Only the confirm button opens the action. Passing null as the cancel callback means
            // cancelling just closes the dialog. popupWindow here is the field, that is, the
            // latest popup.
            DialogUtils.createTwoButtonDialog(context, message, confirmText, cancelText,
                    new DialogUtils.ClickCallback() {
                        @Override
                        public void onClick() {
                            openBranchAction(banner,branch, popupWindow);
                        }
                    },
                    null).show();
        } else if (!TextUtils.isEmpty(certState)) {
            char[] keyChars = new char[8];
            keyChars[4] = (char) (0xfffffcdc ^ 0xfffffcb9);
            keyChars[1] = (char) (keyChars[4] ^ 0xe);
            keyChars[2] = (char) (keyChars[4] ^ 0x11);
            keyChars[0] = (char) (keyChars[1] ^ 0x1f);
            keyChars[6] = (char) (keyChars[2] ^ 0x3a);
            keyChars[7] = (char) (keyChars[1] ^ 4);
            keyChars[3] = (char) (keyChars[1] ^ 0x39);
            keyChars[5] = (char) (keyChars[6] ^ 0x28);
            // apply() writes the removal in the background, and openBranchAction runs immediately
            // after without waiting for it.
            preferences.edit().remove(new String(keyChars).intern()).apply();
            banner.setId(ticketPageMenuId());
            openBranchAction(banner,branch, popupWindow);
        }
    }

    /**
     * The menu id of the page a verified collect-tickets action opens (its URL comes from the menu URLs).
     */
    static String ticketPageMenuId() {
        char[] idChars = new char[13];
        idChars[2] = (char) (0xffffaec6 ^ 0xffffae95);
        idChars[9] = (char) (idChars[2] ^ 0x10);
        idChars[6] = (char) (idChars[9] ^ 0x17);
        idChars[11] = (char) (idChars[2] ^ 0x16);
        idChars[1] = (char) (idChars[11] ^ 0xb);
        idChars[4] = (char) (idChars[9] ^ 2);
        idChars[7] = (char) (idChars[1] ^ 0x1a);
        idChars[8] = (char) (idChars[4] ^ 8);
        idChars[0] = (char) (idChars[2] ^ 0x1a);
        idChars[3] = (char) (idChars[6] ^ 0);
        idChars[10] = (char) (idChars[0] ^ 2);
        idChars[5] = (char) (idChars[4] ^ 0xf);
        idChars[12] = (char) (idChars[11] ^ 0x11);
        return new String(idChars).intern();
    }

    /**
     * The preferences that keep the value the collect-tickets action verifies with the server.
     */
    static String verifyPrefsName() {
        char[] nameChars = new char[7];
        nameChars[1] = (char) (0xffffec05 ^ 0xffffec47);
        nameChars[5] = (char) (nameChars[1] ^ 0x27);
        nameChars[6] = (char) (nameChars[1] ^ 0x20);
        nameChars[4] = (char) (nameChars[1] ^ 0x15);
        nameChars[0] = (char) (nameChars[1] ^ 3);
        nameChars[3] = (char) (nameChars[4] ^ 8);
        nameChars[2] = (char) (nameChars[6] ^ 0x29);
        return new String(nameChars).intern();
    }

    /**
     * The key of that value in verifyPrefsName().
     */
    static String verifyAccountKey() {
        char[] keyChars = new char[8];
        keyChars[4] = (char) (0x6bb0 ^ 0x6bd5);
        keyChars[7] = (char) (keyChars[4] ^ 0xa);
        keyChars[1] = (char) (keyChars[4] ^ 0xe);
        keyChars[3] = (char) (keyChars[7] ^ 0x3d);
        keyChars[0] = (char) (keyChars[1] ^ 0x1f);
        keyChars[2] = (char) (keyChars[0] ^ 0);
        keyChars[5] = (char) (keyChars[4] ^ 3);
        keyChars[6] = (char) (keyChars[7] ^ 0x21);
        return new String(keyChars).intern();
    }

    /**
     * Inflates a full-screen popup whose three rows follow the three flags, and stores it and its
     * branch in the shared fields before showing it. Each action row builds its own EBanner and
     * passes this popupWindow to openBranchAction, so the popup closes when navigation succeeds.
     * Cancel only dismisses it.
     */
    private void showExchangePopup(final BranchData branch, final boolean hasTicketing, final boolean hasOrder, final boolean hasExchange) {
        // Pop up Dialog
        View exchangeContent = LayoutInflater.from(context).inflate(R.layout.layout_branch_exchange_window, null);
        exchangeContent.findViewById(R.id.view_mask_bg);
        collectTicketsText = exchangeContent.findViewById(R.id.tvCollectingTickets);
        LinearLayout llCollectingTickets = exchangeContent.findViewById(R.id.llCollectingTickets);
        TextView wealthManagementText = exchangeContent.findViewById(R.id.tvWealthManagement);
        LinearLayout llWealthManagement = exchangeContent.findViewById(R.id.llWealthManagement);
        TextView exchangeText = exchangeContent.findViewById(R.id.tvExchange);
        TextView cancelText = exchangeContent.findViewById(R.id.tvCancel);
        // MATCH_PARENT in both directions makes the popup cover the whole window, with the
        // layout's mask behind the option rows.
        popupWindow = new PopupWindow(exchangeContent, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupBranch = branch;

        if (hasExchange) {
            exchangeText.setVisibility(View.VISIBLE);
        } else {
            exchangeText.setVisibility(View.GONE);
        }
        if (hasOrder) {
            llWealthManagement.setVisibility(View.VISIBLE);
        } else {
            llWealthManagement.setVisibility(View.GONE);
        }

        // When ticketing is on, the label and colour come from the app's feature flag for this
        // branch, keyed by the branch id as text. Disabled shows the alternate label in the info
        // colour.
        if (hasTicketing) {
            llCollectingTickets.setVisibility(View.VISIBLE);
            BaseApplication app = (BaseApplication) context.getApplicationContext();

            boolean isEnabled = app.getFeatureFlag(branch.getBocbranchid() + "");
            if (isEnabled) {
                collectTicketsText.setText(R.string.branch_collecting_tickets);
                collectTicketsText.setTextColor(context.getResources().getColor(R.color.black_app));
            } else {
                collectTicketsText.setText(R.string.branch_collecting_tickets_disable);
                collectTicketsText.setTextColor(context.getResources().getColor(R.color.text_color_info));
            }
        } else {
            llCollectingTickets.setVisibility(View.GONE);
        }

        // The flag is read again at tap time, because onTicketingLoaded can change the label while
        // the popup is open. A tap on a disabled entry returns without doing anything.
        collectTicketsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication app = (BaseApplication) context.getApplicationContext();
                boolean isEnabled = app.getFeatureFlag(branch.getBocbranchid() + "");
                if (!isEnabled) {
                    return;
                }
                // A non-empty stored value goes through the server check. With no stored value,
                // the page opens at once with a fixed banner id.
                SharedPreferences preferences = PreferenceHelper.getPreferencesByName(verifyPrefsName(), context);
                String savedValue = preferences.getString(verifyAccountKey(), "");
                final EBanner banner = new EBanner();
                char[] typeChars = {(char) (0x58b7 ^ 0x5884)};
                banner.setType(new String(typeChars).intern());
                // With a saved value the banner's id is set later, in handleCertResult, after the
                // server answers.
                if (!TextUtils.isEmpty(savedValue)) {
                    requestCertificate(savedValue, banner, branch, preferences);
                } else {
                    char[] idChars = new char[13];
                    idChars[0] = (char) (0xffffc380 ^ 0xffffc3c9);
                    idChars[3] = (char) (idChars[0] ^ 0x1d);
                    idChars[2] = (char) (idChars[3] ^ 7);
                    idChars[12] = (char) (idChars[2] ^ 7);
                    idChars[4] = (char) (idChars[3] ^ 0x15);
                    idChars[9] = (char) (idChars[2] ^ 0x10);
                    idChars[7] = (char) (idChars[3] ^ 0);
                    idChars[8] = (char) (idChars[0] ^ 0);
                    idChars[10] = (char) (idChars[4] ^ 0xa);
                    idChars[6] = (char) (idChars[7] ^ 0);
                    idChars[11] = (char) (idChars[12] ^ 0x11);
                    idChars[1] = (char) (idChars[4] ^ 0xf);
                    idChars[5] = (char) (idChars[0] ^ 7);
                    banner.setId(new String(idChars).intern());
                    openBranchAction(banner,branch, popupWindow);
                }
            }
        });
        // Opens the wealth-management page with its own fixed type and id. No flag is checked at
        // tap time.
        wealthManagementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EBanner banner = new EBanner();
                char[] typeChars = {(char) (0xffff8332 ^ 0xffff8301)};
                banner.setType(new String(typeChars).intern());
                char[] idChars = new char[7];
                idChars[2] = (char) (0xffff9860 ^ 0xffff9825);
                idChars[6] = (char) (idChars[2] ^ 2);
                idChars[4] = (char) (idChars[6] ^ 0xe);
                idChars[1] = (char) (idChars[2] ^ 0x10);
                idChars[3] = (char) (idChars[1] ^ 0);
                idChars[0] = (char) (idChars[1] ^ 4);
                idChars[5] = (char) (idChars[6] ^ 9);
                banner.setId(new String(idChars).intern());
                openBranchAction(banner,branch, popupWindow);
            }
        });
        // Opens the exchange page with its own fixed type and a 20-character id. No flag is
        // checked at tap time.
        exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EBanner banner = new EBanner();
                char[] typeChars = {(char) (0xffffadee ^ 0xffffaddd)};
                banner.setType(new String(typeChars).intern());
                char[] idChars = new char[20];
                idChars[2] = (char) (0x6c82 ^ 0x6ccc);
                idChars[5] = (char) (idChars[2] ^ 1);
                idChars[14] = (char) (idChars[2] ^ 0x18);
                idChars[1] = (char) (idChars[2] ^ 0xf);
                idChars[15] = (char) (idChars[1] ^ 0);
                idChars[3] = (char) (idChars[15] ^ 0xa);
                idChars[13] = (char) (idChars[5] ^ 0x1d);
                idChars[17] = (char) (idChars[5] ^ 6);
                idChars[12] = (char) (idChars[17] ^ 0xc);
                idChars[0] = (char) (idChars[3] ^ 9);
                idChars[11] = (char) (idChars[1] ^ 0x12);
                idChars[16] = (char) (idChars[14] ^ 2);
                idChars[18] = (char) (idChars[16] ^ 0x1b);
                idChars[8] = (char) (idChars[0] ^ 0x11);
                idChars[10] = (char) (idChars[17] ^ 0xc);
                idChars[4] = (char) (idChars[15] ^ 0xf);
                idChars[6] = (char) (idChars[18] ^ 0x1b);
                idChars[19] = (char) (idChars[1] ^ 0xf);
                idChars[9] = (char) (idChars[1] ^ 0x13);
                idChars[7] = (char) (idChars[0] ^ 7);
                banner.setId(new String(idChars).intern());
                openBranchAction(banner,branch, popupWindow);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup. Shared fields such as popupBranch keep pointing at it
                // until the next popup replaces them.
                popupWindow.dismiss();
            }
        });
        // Anchored to the root view of the adapter's parent view at offset 0,0 with NO_GRAVITY, so
        // the full-screen popup starts at the window's top-left corner.
        popupWindow.showAtLocation(getParentView().getRootView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Hides v when text is null or empty, otherwise shows it and sets the text.
     */
    private void setTextOrHide(String text, View v, int id) {
        if (TextUtils.isEmpty(text)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            // For the phone and fax ids, v is an ImageView, not a TextView. Only its
            // visibility changes, and casting it to TextView would throw.
            if (id == R.id.ivPhone || id == R.id.ivFAX) {
                return;
            }
            ((TextView) v).setText(text);
        }
    }

    @Override
    public void bindItem(ItemHolder holder, final int position) {
        LinearLayout brContent = holder.getView(R.id.itemBranch);
        TextView branchName = holder.getView(R.id.tvName);
        TextView distance = holder.getView(R.id.tvDistance);
        TextView address = holder.getView(R.id.tvAddress);
        TextView order = holder.getView(R.id.tvOrder);
        TextView waitingNo = holder.getView(R.id.tvWaitingNo);
        LinearLayout rlWating = holder.getView(R.id.rlWating);
        ImageView phone = holder.getView(R.id.ivPhone);
        ImageView fax = holder.getView(R.id.ivFAX);
        RecyclerView options = holder.getView(R.id.rvOptions);
        ImageButton details = holder.getView(R.id.btnDetails);
        FrameLayout detail = holder.getView(R.id.flDetail);
        LinearLayout llRight = holder.getView(R.id.llRight);
        RelativeLayout rlOrder = holder.getView(R.id.rlOrder);

        // set item data
        setTextOrHide(branches.get(position).getName(), branchName, R.id.tvName);
        // Without fine-location permission the distance is hidden even when the branch has a
        // value.
        if (PermissionUtils.isPermissionGranted(context, Permissions.ACCESS_FINE_LOCATION.getPermission())) {
            setTextOrHide(branches.get(position).getDistance(), distance, R.id.tvDistance);
        } else {
            distance.setVisibility(View.GONE);
        }
        setTextOrHide(branches.get(position).getAddress(), address, R.id.tvAddress);
        // Each icon follows its own number, and the container shows when either icon does.
        setTextOrHide(branches.get(position).getPhone(), phone, R.id.ivPhone);
        setTextOrHide(branches.get(position).getFax(), fax, R.id.ivFAX);
        llRight.setVisibility(phone.getVisibility() == View.VISIBLE || fax.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        //set order text button
        boolean hasExchange = hasExchangeFeature(branches.get(position).getFeatureList());
        boolean hasOrder = hasOrderReservation(context, branches.get(position));
        boolean hasTicketing = hasTicketingEnabled(context, branches.get(position));
        // Resets the colour because a recycled row may still be greyed from a branch whose
        // ticketing was disabled.
        order.setTextColor(context.getResources().getColor(R.color.black_app));
        // Hidden by default. Only the ticketing paths below show it again, and only when
        // findWaitingNo returns a non-empty number.
        rlWating.setVisibility(View.GONE);

        // conditional showing order text button and waiting no
        if (TextUtils.isEmpty(queueState)) {// When queue no select, cause queueState = "" by default
            if (hasTicketing && !hasOrder && !hasExchange) {
                rlOrder.setVisibility(View.VISIBLE);
                if (((BaseApplication) context.getApplicationContext()).getFeatureFlag(branches.get(position).getBocbranchid() + "")) {
                    order.setText(R.string.branch_collecting_tickets);
                    String waitingNoStr = findWaitingNo(branches.get(position).getBocbranchid() + "");
                    if (!TextUtils.isEmpty(waitingNoStr)) {
                        rlWating.setVisibility(View.VISIBLE);
                        waitingNo.setText(waitingNoStr);
                    }
                } else {
                    order.setText(R.string.branch_collecting_tickets_disable);
                    order.setTextColor(context.getResources().getColor(R.color.text_color_info));
                    rlWating.setVisibility(View.GONE);
                }
            } else if (hasTicketing && (hasOrder || hasExchange)) {
                rlOrder.setVisibility(View.VISIBLE);
                order.setText(R.string.branch_order);
                String waitingNoStr = findWaitingNo(branches.get(position).getBocbranchid() + "");
                if (!TextUtils.isEmpty(waitingNoStr)) {
                    rlWating.setVisibility(View.VISIBLE);
                    waitingNo.setText(waitingNoStr);
                }
            } else if (!hasTicketing && hasOrder) {
                rlOrder.setVisibility(View.VISIBLE);
                order.setText(R.string.branch_order_only);
            } else if (!hasTicketing && !hasOrder && hasExchange) {
                rlOrder.setVisibility(View.VISIBLE);
                order.setText(R.string.branch_exchange);
            } else {
                rlOrder.setVisibility(View.GONE);
            }
        } else {// a queue state is selected
            rlOrder.setVisibility(View.VISIBLE);
            // The collect state still respects the per-branch feature flag. A disabled branch gets
            // the greyed label and no waiting row.
            if (queueState.equals(new String(collectingStateChars(250304127 - -1672452892 - 21)).intern())) {
                if (((BaseApplication) context.getApplicationContext()).getFeatureFlag(branches.get(position).getBocbranchid() + "")) {
                    order.setText(R.string.branch_collecting_tickets);
                    String waitingNoStr = findWaitingNo(branches.get(position).getBocbranchid() + "");
                    if (!TextUtils.isEmpty(waitingNoStr)) {
                        rlWating.setVisibility(View.VISIBLE);
                        waitingNo.setText(waitingNoStr);
                    }
                } else {
                    order.setText(R.string.branch_collecting_tickets_disable);
                    rlWating.setVisibility(View.GONE);
                    order.setTextColor(context.getResources().getColor(R.color.text_color_info));
                }
            } else if (queueState.equals(new String(wealthStateChars(242000605 - -797694860 + 76)).intern())) {
                order.setText(R.string.branch_wealth_management);
            } else if (queueState.equals(new String(exchangeStateChars(1995909054 - 328872674 - 105)).intern())) {
                order.setText(R.string.branch_exchange);
            } else if (queueState.equals(new String(hiddenStateChars(1555702174 - 1359789543 - 125)).intern())) {
                rlOrder.setVisibility(View.GONE);
            }
        }

        // thumnail icons of the branch's supporting service
        BaseItemAdapter adapter = new BaseItemAdapter(context, R.layout.item_branch_feature_list_close, branches.get(position).getFeatureList()) {

            @Override
            public void bindItem(ItemHolder holder, int pos) {
                FeatureData data = branches.get(position).getFeatureList().get(pos);
                ImageView ivIcon = holder.getView(R.id.ivFeature);
                ivIcon.setImageResource(FeatureData.getIconResouceID(data.getId()));
            }
        };

        // details of the branch's supporting service
        BaseItemAdapter adapter1 = new BaseItemAdapter(context, R.layout.item_branch_feature_list_open, branches.get(position).getFeatureList()) {

            @Override
            public void bindItem(ItemHolder holder, int pos) {
                FeatureData data = branches.get(position).getFeatureList().get(pos);
                ImageView ivIcon = holder.getView(R.id.ivIcon);
                TextView tvName = holder.getView(R.id.tvName);

                ivIcon.setImageResource(FeatureData.getIconResouceID(data.getId()));
                tvName.setText(data.getName());
            }
        };

        // Example: with featureLimit 4, the collapsed grid has 8 columns.
        final GridLayoutManager glm = new GridLayoutManager(context, featureLimit + 4);
        GridLayoutManager glmOpen = null;

        // A single feature gets one full-width column. Otherwise the expanded grid uses 4 / 2 = 2
        // columns.
        if (branches.get(position).getFeatureList().size() == 1) {
            glmOpen = new GridLayoutManager(context, 1);
        } else {
            glmOpen = new GridLayoutManager(context, featureLimit / 2);
        }
        // Copied into a final local so the click listeners below can capture it.
        final GridLayoutManager glmOpen1 = glmOpen;

        //Control detail btn view dynamically and set listener to recyclerview
        if (branches.get(position).getFeatureList().size() > featureLimit / 2) {
            detail.setVisibility(View.VISIBLE);
            if (branches.get(position).isOpen()) {
                options.setAdapter(adapter1);
                options.setLayoutManager(glmOpen);
                details.setBackgroundResource(R.drawable.pre_menu_arrow_up);
            } else {
                options.setAdapter(adapter);
                options.setLayoutManager(glm);
                details.setBackgroundResource(R.drawable.pre_menu_arrow_down);
            }
            details.setClickable(true);
            // The arrow button and its frame toggle in the same way. The new state is written to
            // the BranchData, so the next bind of this position restores it.
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!branches.get(position).isOpen()) {
                        options.setAdapter(adapter1);
                        options.setLayoutManager(glmOpen1);
                        details.setBackgroundResource(R.drawable.pre_menu_arrow_up);
                        branches.get(position).setOpen(true);
                    } else {
                        options.setAdapter(adapter);
                        options.setLayoutManager(glm);
                        details.setBackgroundResource(R.drawable.pre_menu_arrow_down);
                        branches.get(position).setOpen(false);
                    }
                }
            });

            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!branches.get(position).isOpen()) {
                        options.setAdapter(adapter1);
                        options.setLayoutManager(glmOpen1);
                        details.setBackgroundResource(R.drawable.pre_menu_arrow_up);
                        branches.get(position).setOpen(true);
                    } else {
                        options.setAdapter(adapter);
                        options.setLayoutManager(glm);
                        details.setBackgroundResource(R.drawable.pre_menu_arrow_down);
                        branches.get(position).setOpen(false);
                    }
                }
            });
        } else {
            // Clears the listener and clickability that a recycled holder may still have from a
            // branch with more features.
            details.setClickable(false);
            details.setOnClickListener(null);
            options.setAdapter(adapter1);
            options.setLayoutManager(glmOpen);
            details.setBackgroundResource(R.drawable.pre_menu_arrow_up);
            detail.setVisibility(View.INVISIBLE);
        }

        // Row taps go to selectListener only when one is set. Nothing happens otherwise.
        brContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onBranchSelected(branches.get(position));
                }
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each icon reports its own view id to iconListener, so one listener can tell a
                // phone tap from a fax tap.
                if (phone.getVisibility() == View.VISIBLE) {
                    if (iconListener != null) {
                        iconListener.onIconClick(branches.get(position), R.id.ivPhone);
                    }
                }
            }
        });
        fax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fax.getVisibility() == View.VISIBLE) {
                    if (iconListener != null) {
                        iconListener.onIconClick(branches.get(position), R.id.ivFAX);
                    }
                }
            }
        });

        rlOrder.setOnClickListener(new View.OnClickListener() {
            // Builds the Bundle key for the branch handed back in select-branch mode. The seed
            // enters only through chars[0].
            private char[] selectedBranchKeyChars(int seed) {
                char[] chars = new char[19];
                chars[0] = (char) (0xffffddaf ^ seed);
                chars[17] = (char) (chars[0] ^ 7);
                chars[15] = (char) (chars[0] ^ 0x4c);
                chars[6] = (char) (chars[15] ^ 0x71);
                chars[11] = (char) (chars[15] ^ 0x4d);
                chars[3] = (char) (chars[17] ^ 0xb);
                chars[4] = (char) (chars[17] ^ 6);
                chars[16] = (char) (chars[3] ^ 5);
                chars[12] = (char) (chars[16] ^ 0x1f);
                chars[10] = (char) (chars[6] ^ 0x3a);
                chars[13] = (char) (chars[12] ^ 0x11);
                chars[8] = (char) (chars[4] ^ 6);
                chars[5] = (char) (chars[3] ^ 6);
                chars[9] = (char) (chars[13] ^ 9);
                chars[18] = (char) (chars[9] ^ 0x15);
                chars[2] = (char) (chars[4] ^ 2);
                chars[7] = (char) (chars[12] ^ 7);
                chars[1] = (char) (chars[9] ^ 0x1e);
                chars[14] = (char) (chars[12] ^ 0x10);
                return chars;
            }

            // Builds the Bundle key for the back id handed back with the selected branch. The seed
            // enters only through chars[12].
            private char[] backIdKeyChars(int seed) {
                char[] chars = new char[18];
                chars[12] = (char) (0x7be4 ^ seed);
                chars[10] = (char) (chars[12] ^ 2);
                chars[9] = (char) (chars[12] ^ 0xa);
                chars[6] = (char) (chars[12] ^ 0x36);
                chars[15] = (char) (chars[6] ^ 0x34);
                chars[16] = (char) (chars[10] ^ 0xe);
                chars[8] = (char) (chars[12] ^ 8);
                chars[11] = (char) (chars[6] ^ 0);
                chars[0] = (char) (chars[6] ^ 0x3d);
                chars[13] = (char) (chars[10] ^ 0xf);
                chars[7] = (char) (chars[6] ^ 0x3d);
                chars[2] = (char) (chars[8] ^ 0);
                chars[17] = (char) (chars[0] ^ 0x1b);
                chars[4] = (char) (chars[17] ^ 0x1a);
                chars[3] = (char) (chars[11] ^ 0x31);
                chars[1] = (char) (chars[8] ^ 0x13);
                chars[14] = (char) (chars[12] ^ 0x47);
                chars[5] = (char) (chars[17] ^ 0x11);
                return chars;
            }

            @Override
            public void onClick(View v) {
                // Still "" when the flag key is built, so the key is just the branch id as text.
                // In select mode it is then reused to hold the back id.
                String expectString = "";
                char[] stateChars = new char[13];
                stateChars[5] = (char) (0x4527 ^ 0x4562);
                stateChars[12] = (char) (stateChars[5] ^ 2);
                stateChars[4] = (char) (stateChars[12] ^ 9);
                stateChars[3] = (char) (stateChars[5] ^ 0xc);
                stateChars[1] = (char) (stateChars[4] ^ 0);
                stateChars[11] = (char) (stateChars[1] ^ 0);
                stateChars[7] = (char) (stateChars[3] ^ 0x1c);
                stateChars[10] = (char) (stateChars[12] ^ 0xe);
                stateChars[8] = (char) (stateChars[10] ^ 0xc);
                stateChars[2] = (char) (stateChars[8] ^ 9);
                stateChars[6] = (char) (stateChars[3] ^ 0x18);
                stateChars[0] = (char) (stateChars[12] ^ 8);
                stateChars[9] = (char) (stateChars[0] ^ 0x1a);
                // ticketing only, or the matching queue state: nothing happens while ticketing is disabled
                if (hasTicketing && !hasOrder && !hasExchange
                        || new String(stateChars).intern().equalsIgnoreCase(queueState)) {
                    if (!((BaseApplication) context.getApplicationContext())
                            .getFeatureFlag(branches.get(position).getBocbranchid() + expectString)) {
                        return;
                    }
                }
                // a branch is being picked for another page: hand it back
                if (((BaseApplication) context.getApplicationContext()).isSelectBranchMode()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(new String(selectedBranchKeyChars(-48 - 1194540416 ^ 0x833a1f9d)).intern(), branches.get(position));
                    // As in openBranchAction, a busy left menu is consumed once, and its back id
                    // goes into the Bundle only when it is non-empty.
                    if (((MainActivity) context).getLeftMenu().isMenuBusy()) {
                        ((MainActivity) context).getLeftMenu().setMenuBusy(false);
                        if (((MainActivity) context).getLeftMenu().getFunctionInfo() != null) {
                            expectString = ((MainActivity) context).getLeftMenu().getFunctionInfo().getBackId();
                        }
                        if (!TextUtils.isEmpty(expectString)) {
                            bundle.putString(new String(backIdKeyChars(2059248155 - 636626459 - 115)).intern(), expectString);
                        }
                    }
                    ((MainActivity) context).getApp().setSelectBranchMode(false);
                    String target = ((MainActivity) context).getApp().getSelectBranchTarget();
                    if (!TextUtils.isEmpty(target)) {
                        ((MainActivity) context).getApp().setSelectBranchTarget(null);
                        ((MainActivity) context).backToFragment(target, bundle);
                    }
                    return;
                }
                // The popup opens when at least two of the three flags are true: ticketing with
                // order, ticketing with exchange, or order with exchange. Example: order and
                // exchange without ticketing opens the popup even though the row's label reads
                // order-only.
                if (hasTicketing && (hasOrder || hasExchange)
                        || hasOrder && hasExchange) {
                    showExchangePopup(branches.get(position), hasTicketing, hasOrder, hasExchange);
                } else {
                    char[] typeChars = {(char) (0xffffc43d ^ 0xffffc40e)};
                    String bannerType = new String(typeChars).intern();
                    EBanner banner = null;
                    // At most one flag is true here, checked in the order ticketing, order,
                    // exchange. With none of the three, the tap returns without navigating.
                    if (hasTicketing) { // collect, not support wealth management, exchange
                        banner = new EBanner();
                        banner.setType(bannerType);
                        char[] idChars = new char[13];
                        idChars[3] = (char) (0x440 ^ 0x414);
                        idChars[0] = (char) (idChars[3] ^ 0x1d);
                        idChars[8] = (char) (idChars[3] ^ 0x1d);
                        idChars[9] = (char) (idChars[8] ^ 0xa);
                        idChars[7] = (char) (idChars[0] ^ 0x1d);
                        idChars[4] = (char) (idChars[9] ^ 2);
                        idChars[12] = (char) (idChars[4] ^ 0x15);
                        idChars[11] = (char) (idChars[4] ^ 4);
                        idChars[5] = (char) (idChars[9] ^ 0xd);
                        idChars[6] = (char) (idChars[5] ^ 0x1a);
                        idChars[2] = (char) (idChars[5] ^ 0x1d);
                        idChars[1] = (char) (idChars[0] ^ 7);
                        idChars[10] = (char) (idChars[4] ^ 0xa);
                        banner.setId(new String(idChars).intern());
                    } else if (hasOrder) { // support wealth management not support collect or exchange
                        banner = new EBanner();
                        banner.setType(bannerType);
                        char[] idChars = new char[7];
                        idChars[3] = (char) (0x52fc ^ 0x52a9);
                        idChars[5] = (char) (idChars[3] ^ 0x1b);
                        idChars[6] = (char) (idChars[5] ^ 9);
                        idChars[0] = (char) (idChars[3] ^ 4);
                        idChars[1] = (char) (idChars[0] ^ 4);
                        idChars[2] = (char) (idChars[0] ^ 0x14);
                        idChars[4] = (char) (idChars[5] ^ 7);
                        banner.setId(new String(idChars).intern());
                    } else if (hasExchange) { // support exchange not support collect and wealth management
                        banner = new EBanner();
                        banner.setType(bannerType);
                        char[] idChars = new char[20];
                        idChars[18] = (char) (0xffffd630 ^ 0xffffd67f);
                        idChars[11] = (char) (idChars[18] ^ 0x1c);
                        idChars[4] = (char) (idChars[11] ^ 0x1d);
                        idChars[19] = (char) (idChars[11] ^ 0x1d);
                        idChars[15] = (char) (idChars[18] ^ 0xe);
                        idChars[13] = (char) (idChars[19] ^ 0x1c);
                        idChars[17] = (char) (idChars[18] ^ 6);
                        idChars[1] = (char) (idChars[11] ^ 0x12);
                        idChars[5] = (char) (idChars[19] ^ 1);
                        idChars[2] = (char) (idChars[13] ^ 0x1c);
                        idChars[10] = (char) (idChars[5] ^ 0xa);
                        idChars[7] = (char) (idChars[17] ^ 0xc);
                        idChars[6] = (char) (idChars[15] ^ 0x15);
                        idChars[3] = (char) (idChars[2] ^ 5);
                        idChars[0] = (char) (idChars[3] ^ 9);
                        idChars[16] = (char) (idChars[1] ^ 0x15);
                        idChars[14] = (char) (idChars[19] ^ 0x18);
                        idChars[8] = (char) (idChars[10] ^ 0x16);
                        idChars[9] = (char) (idChars[5] ^ 0x1d);
                        idChars[12] = (char) (idChars[16] ^ 0x11);
                        banner.setId(new String(idChars).intern());
                    } else {
                        return;
                    }
                    // null because no popup exists on this path.
                    openBranchAction(banner,branches.get(position), null);
                }
            }
        });
    }

    public Location getLocation() {
        return location;
    }

    public BranchIconListener getIconListener() {
        return iconListener;
    }

    public BranchSelectListener getSelectListener() {
        return selectListener;
    }

    /**
     * The popup text is updated only while a popup is showing. refresh() runs in every case, so
     * the rows rebind and re-read their flags from the application.
     */
    @Override
    public void onTicketingLoaded(Map<String, Boolean> featureList) {
        if (popupWindow != null && popupWindow.isShowing()) {
            for (int x = 0; x < branches.size(); x++) {
                // The result comes from the popup's own branch; a missing entry counts as enabled.
                Boolean flag = featureList.get(String.valueOf(popupBranch.getBocbranchid()));
                boolean isEnabled = flag == null || flag;
                if (isEnabled) {
                    collectTicketsText.setText(R.string.branch_collecting_tickets);
                    collectTicketsText.setTextColor(context.getResources().getColor(R.color.black_app));
                } else {
                    collectTicketsText.setText(R.string.branch_collecting_tickets_disable);
                    collectTicketsText.setTextColor(context.getResources().getColor(R.color.text_color_info));
                }
            }
        }
        refresh();
    }

    public String getQueueState() {
        return queueState;
    }

    /**
     * Walks branches in list order and returns the value of the first branch that has an entry in
     * featureList. Example: branches 101 and 202 with map {202: false} give false. An empty list,
     * an empty map or no matching key gives true.
     */
    public boolean isBranchEnabled(final Map<String, Boolean> featureList) {

        for (int x = 0; x < branches.size(); x++) {
            int branchID = branches.get(x).getBocbranchid();
            String branchIDS = String.valueOf(branchID);

            for (Map.Entry<String, Boolean> entry : featureList.entrySet()) {
                if (branchIDS.equals(entry.getKey())) {
                    boolean isEnabled = entry.getValue();
                    return isEnabled;
                }
            }
        }

        return true;

    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setIconListener(BranchIconListener iconListener) {
        this.iconListener = iconListener;
    }

    public void setSelectListener(BranchSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A null state acts like an empty one, because bindItem checks it with TextUtils.isEmpty and
     * then uses the three checks.
     */
    public void setQueueState(String queueState) {
        this.queueState = queueState;
        refresh();
    }

    public void setListOpen(boolean listOpen) {
        this.listOpen = listOpen;
    }

    /**
     * id is R.id.ivPhone or R.id.ivFAX, as passed by the icon listeners in bindItem.
     */
    public interface BranchIconListener {
        void onIconClick(BranchData data, int id);
    }

    /**
     * Called with the tapped row's BranchData when the row content is clicked.
     */
    public interface BranchSelectListener {
        void onBranchSelected(BranchData data);
    }
}
