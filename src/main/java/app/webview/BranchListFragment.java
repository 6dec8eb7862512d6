/*
 * Shows a searchable, filterable list of branches and turns taps on a branch, a filter category or
 * a contact icon into navigation or dialogs. A search can start from fragment arguments, from the
 * search dialog, from event-bus messages handled in update, or from the fragment being shown
 * again. Each of these paths ends in searchBranches. That method loads matches from the repository
 * into candidateBranches, narrows them by the search mode and the selected features, orders them
 * and copies them into branchResults, the list the adapter draws. Most keys, tags, service names
 * and compared values are rebuilt at run time from char arrays filled by chained XORs and interned
 * before use. The phoneDialog field is shared by every phone, fax and help dialog.
 */
package app.webview;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.adapter.layoutmanager.CustomLinearLayoutManager;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.BanknotesReservation;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.db.model.FeatureData;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.PhoneUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.LoadingDialog;
import com.brilalix.com.widget.filterview.FilterView;
import com.brilalix.com.widget.filterview.model.FilterData;
import com.brilalix.com.widget.filterview.model.FilterEntity;
import com.brilalix.com.widget.filterview.model.FilterTwoEntity;
import com.brilalix.com.widget.search.SearchHistoryAdapter;
import com.brilalix.com.widget.search.SearchHistoryStore;
import com.cyb.com.R;

import app.activity.db.BranchRepository;
import app.branch.list.BranchListAdapter;
import app.branch.list.SpacingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment whose view fields are bound in initContentView and whose data objects are built in
 * initData. It also acts as the click listener for the toolbar views, so their clicks all arrive
 * in onClick and are told apart by view id.
 */
public class BranchListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Header widget that holds the filter tabs and panels. Feature selection is read back from it
     * in selectedFeatures, and its listeners, set in initListener, drive feature filtering and
     * category navigation.
     */
    private com.brilalix.com.widget.filterview.FilterView filterView;
    private ImageView backIcon;
    private FrameLayout backLayout;
    private LinearLayout searchLayout;
    private ImageView searchIcon;
    private TextView inputText;
    private ImageView micIcon;
    private RecyclerView branchList;
    /**
     * Container for the no-result message. searchBranches shows it when a search yields no
     * branches and hides it when at least one is found.
     */
    private RelativeLayout errorLayout;
    /**
     * Receives the clickable no-result text built in searchBranches. The span inside it opens the
     * same call dialog as a tap on tvText1 or tvText2 does in onClick.
     */
    private TextView errorText1;
    private TextView errorText2;
    private TextView errorText3;
    /**
     * Background overlay that is hidden when a filter tab is tapped and when the mic icon is
     * pressed.
     */
    private View backgroundView;

    /**
     * Filter model taken from the application in initData and bound into filterView. onResume
     * binds it again only when it is not null.
     */
    private com.brilalix.com.widget.filterview.model.FilterData filterData;

    /**
     * Adapter created in initData over branchResults. Because it holds that same list, every
     * change to branchResults must be followed by notifyDataSetChanged on this adapter.
     */
    private BranchListAdapter branchAdapter;
    /**
     * The list the adapter displays. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps drawing the same list object.
     */
    private List<BranchData> branchResults = new ArrayList<>();

    /**
     * Search dialog, created lazily by showSearchDialog and then kept. Later calls only show it
     * again, so its views and listeners are built once per fragment instance.
     */
    private Dialog searchDialog;
    /**
     * Current search text. It is set from arguments, from onHiddenChanged and from keyword events,
     * and onResume opens the search dialog when it is empty.
     */
    private String searchText;
    /**
     * Mode string from the arguments. When it is not empty, searchBranches narrows candidates by
     * ticketing, reservation or feature rules, and the value is passed on to the next screen in
     * the navigation bundles.
     */
    private String searchMode;
    /**
     * Feature passed in through the arguments. It is used for the feature mode in searchBranches,
     * preselected in filterView by initContentView, and forwarded in the navigation bundles.
     */
    private FeatureData selectedFeature;

    private CustomLinearLayoutManager layoutManager;
    /**
     * Most recent phone, fax or help dialog. Each dismiss callback reads this field when it is
     * clicked, so it closes whichever dialog the field holds at that moment.
     */
    private androidx.appcompat.app.AlertDialog phoneDialog;
    private LoadingDialog loadingDialog;
    /**
     * Interned text from the constructor. The parent-layout click handler of the search dialog
     * compares the typed text against it.
     */
    private String emptyText;

    /**
     * Every branch known to the application, loaded in initData. filterByDistrict reads it; the
     * search paths read candidateBranches instead.
     */
    private List<BranchData> allBranches = new ArrayList<>();
    /**
     * Working set for one search. searchBranches replaces it with repository results and may
     * narrow it further. filterByFeatures and filterByBranchCodes iterate over it, and return it
     * unchanged when given null.
     */
    private List<BranchData> candidateBranches = new ArrayList<>();

    /**
     * Builds a fixed-length char array for a string key. One slot is the seed XORed with a
     * constant, and every other slot is an earlier slot XORed with another constant, so only the
     * seed passed at the call site decides the text. The result is always wrapped in a String and
     * interned by the caller. The other chars helpers in this class and in the anonymous listeners
     * follow the same scheme with different lengths and constants.
     */
    private char[] charsA(int seed) {
        char[] chars = new char[15];
        chars[3] = (char) (0xffff86ee ^ seed);
        chars[0] = (char) (chars[3] ^ 0x10);
        chars[5] = (char) (chars[3] ^ 0xb);
        chars[14] = (char) (chars[5] ^ 0xb);
        chars[6] = (char) (chars[5] ^ 0x17);
        chars[12] = (char) (chars[0] ^ 2);
        chars[8] = (char) (chars[0] ^ 0x1c);
        chars[9] = (char) (chars[8] ^ 0x19);
        chars[11] = (char) (chars[12] ^ 0x45);
        chars[1] = (char) (chars[11] ^ 0x48);
        chars[10] = (char) (chars[9] ^ 0x18);
        chars[13] = (char) (chars[6] ^ 0);
        chars[7] = (char) (chars[9] ^ 0x1f);
        chars[2] = (char) (chars[7] ^ 0x1f);
        chars[4] = (char) (chars[1] ^ 0x39);
        return chars;
    }

    private char[] charsB(int seed) {
        char[] chars = new char[23];
        chars[6] = (char) (0xffff92b4 ^ seed);
        chars[1] = (char) (chars[6] ^ 0x2d);
        chars[10] = (char) (chars[6] ^ 0x29);
        chars[19] = (char) (chars[6] ^ 0x71);
        chars[12] = (char) (chars[19] ^ 0x4d);
        chars[9] = (char) (chars[12] ^ 0x11);
        chars[18] = (char) (chars[19] ^ 0x4b);
        chars[14] = (char) (chars[12] ^ 0x3c);
        chars[4] = (char) (chars[6] ^ 0x3c);
        chars[0] = (char) (chars[9] ^ 0x10);
        chars[7] = (char) (chars[6] ^ 0x2c);
        chars[20] = (char) (chars[7] ^ 0x18);
        chars[8] = (char) (chars[19] ^ 0x4b);
        chars[2] = (char) (chars[9] ^ 0x13);
        chars[22] = (char) (chars[18] ^ 0x1c);
        chars[16] = (char) (chars[18] ^ 0x1c);
        chars[21] = (char) (chars[1] ^ 0x17);
        chars[11] = (char) (chars[14] ^ 0x36);
        chars[3] = (char) (chars[1] ^ 0x1c);
        chars[15] = (char) (chars[6] ^ 0x2b);
        chars[17] = (char) (chars[22] ^ 9);
        chars[13] = (char) (chars[19] ^ 0x4b);
        chars[5] = (char) (chars[17] ^ 0x18);
        return chars;
    }

    /**
     * Static variant of the same XOR-chain builder. showSearchDialog uses it as one of the two
     * arguments to the search-history lookup.
     */
    private static char[] charsC(int seed) {
        char[] chars = new char[9];
        chars[8] = (char) (0x4e50 ^ seed);
        chars[7] = (char) (chars[8] ^ 0x16);
        chars[1] = (char) (chars[7] ^ 0xa);
        chars[6] = (char) (chars[1] ^ 6);
        chars[4] = (char) (chars[1] ^ 0x1b);
        chars[2] = (char) (chars[1] ^ 0x1a);
        chars[3] = (char) (chars[1] ^ 1);
        chars[5] = (char) (chars[8] ^ 1);
        chars[0] = (char) (chars[3] ^ 0x2d);
        return chars;
    }

    private char[] charsD(int seed) {
        char[] chars = new char[15];
        chars[7] = (char) (0xffffb929 ^ seed);
        chars[14] = (char) (chars[7] ^ 0xa);
        chars[0] = (char) (chars[7] ^ 0x1a);
        chars[9] = (char) (chars[0] ^ 5);
        chars[13] = (char) (chars[7] ^ 0x16);
        chars[6] = (char) (chars[9] ^ 9);
        chars[1] = (char) (chars[14] ^ 0x1f);
        chars[11] = (char) (chars[14] ^ 0x57);
        chars[3] = (char) (chars[7] ^ 0xa);
        chars[8] = (char) (chars[1] ^ 0x13);
        chars[4] = (char) (chars[13] ^ 0x3a);
        chars[10] = (char) (chars[6] ^ 0x11);
        chars[2] = (char) (chars[8] ^ 0x19);
        chars[5] = (char) (chars[13] ^ 0x17);
        chars[12] = (char) (chars[13] ^ 0xe);
        return chars;
    }

    /**
     * Three-char builder. showSearchDialog compares its result with AppConstants.BANK_ID to decide
     * whether the search dialog's mic icon is shown.
     */
    private static char[] charsE(int seed) {
        char[] chars = new char[3];
        chars[0] = (char) (0x713c ^ seed);
        chars[2] = (char) (chars[0] ^ 2);
        chars[1] = (char) (chars[0] ^ 1);
        return chars;
    }

    private char[] charsF(int seed) {
        char[] chars = new char[18];
        chars[3] = (char) (0x2590 ^ seed);
        chars[16] = (char) (chars[3] ^ 0xb);
        chars[7] = (char) (chars[16] ^ 3);
        chars[6] = (char) (chars[16] ^ 0x3a);
        chars[1] = (char) (chars[6] ^ 0x2d);
        chars[11] = (char) (chars[16] ^ 0x10);
        chars[12] = (char) (chars[11] ^ 7);
        chars[8] = (char) (chars[16] ^ 0);
        chars[17] = (char) (chars[16] ^ 0x1c);
        chars[9] = (char) (chars[8] ^ 4);
        chars[0] = (char) (chars[6] ^ 0x3d);
        chars[5] = (char) (chars[16] ^ 0xd);
        chars[14] = (char) (chars[8] ^ 0x4b);
        chars[13] = (char) (chars[7] ^ 3);
        chars[10] = (char) (chars[11] ^ 1);
        chars[15] = (char) (chars[14] ^ 0x45);
        chars[4] = (char) (chars[5] ^ 0xb);
        chars[2] = (char) (chars[13] ^ 4);
        return chars;
    }

    /**
     * Static builder used by showSearchDialog as the other argument to the search-history lookup.
     */
    private static char[] charsG(int seed) {
        char[] chars = new char[14];
        chars[10] = (char) (0xfffff438 ^ seed);
        chars[11] = (char) (chars[10] ^ 0x1d);
        chars[0] = (char) (chars[11] ^ 0x1b);
        chars[7] = (char) (chars[10] ^ 0x13);
        chars[2] = (char) (chars[10] ^ 0x19);
        chars[4] = (char) (chars[11] ^ 0);
        chars[8] = (char) (chars[4] ^ 1);
        chars[9] = (char) (chars[8] ^ 0xa);
        chars[12] = (char) (chars[4] ^ 6);
        chars[3] = (char) (chars[10] ^ 0x17);
        chars[6] = (char) (chars[8] ^ 8);
        chars[5] = (char) (chars[4] ^ 9);
        chars[13] = (char) (chars[0] ^ 0x10);
        chars[1] = (char) (chars[4] ^ 0xe);
        return chars;
    }

    /**
     * searchText and emptyText start as the same interned string from a zero-length array,
     * searchMode starts with that value too, and selectedFeature starts as null. Because none of
     * these fields is null, the equals and isEmpty calls on them later cannot throw before the
     * arguments overwrite them.
     */
    public BranchListFragment() {
        char[] chars = new char[0];
        emptyText = searchText = new String(chars).intern();
        searchMode = emptyText;
        selectedFeature = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_branch_list;
    }

    /**
     * Re-runs a search when the fragment becomes visible again and its arguments carry search text
     * under the key built by charsD. Hiding the fragment, or arguments without that key, leaves
     * everything as it was.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Bundle args = getArguments();
            if (args != null) {
                // getString is called once to test the value and once more to read it. Both calls
                // use the same interned key, so they return the same value.
                String key = new String(charsD(2014593031 - 1989969632 + 51)).intern();
                if (args.getString(key) != null) {
                    searchText = args.getString(key);
                    char[] suffixChars = {};
                    // The suffix array is empty, so the logged text is searchText itself.
                    String logText = searchText + new String(suffixChars).intern();
                    // Builds the log tag in place with the same chained-XOR pattern; the tag is
                    // only passed to AppLog.error.
                    char[] tagChars = new char[24];
                    tagChars[5] = (char) (0xffffacb3 ^ 0xffffacdb);
                    tagChars[0] = (char) (tagChars[5] ^ 0x2a);
                    tagChars[1] = (char) (tagChars[0] ^ 0x30);
                    tagChars[21] = (char) (tagChars[1] ^ 0x5f);
                    tagChars[15] = (char) (tagChars[0] ^ 0x27);
                    tagChars[22] = (char) (tagChars[21] ^ 0);
                    tagChars[7] = (char) (tagChars[22] ^ 0x44);
                    tagChars[6] = (char) (tagChars[5] ^ 0x24);
                    tagChars[18] = (char) (tagChars[0] ^ 0x6f);
                    tagChars[19] = (char) (tagChars[0] ^ 0x6f);
                    tagChars[17] = (char) (tagChars[0] ^ 0x36);
                    tagChars[11] = (char) (tagChars[21] ^ 0x5f);
                    tagChars[20] = (char) (tagChars[5] ^ 0x45);
                    tagChars[23] = (char) (tagChars[15] ^ 0x48);
                    tagChars[3] = (char) (tagChars[7] ^ 7);
                    tagChars[12] = (char) (tagChars[23] ^ 0x4c);
                    tagChars[16] = (char) (tagChars[5] ^ 6);
                    tagChars[9] = (char) (tagChars[1] ^ 6);
                    tagChars[14] = (char) (tagChars[22] ^ 0x40);
                    tagChars[8] = (char) (tagChars[20] ^ 0x5e);
                    tagChars[10] = (char) (tagChars[17] ^ 0x32);
                    tagChars[4] = (char) (tagChars[19] ^ 0x4e);
                    tagChars[13] = (char) (tagChars[6] ^ 0x2b);
                    tagChars[2] = (char) (tagChars[18] ^ 0x4c);
                    AppLog.error(new String(tagChars).intern(), logText);
                    // The text is shown in the toolbar first. searchBranches then clears inputText
                    // when it finishes, so the text stays visible only while the search runs.
                    inputText.setText(searchText);
                    searchBranches(searchText);
                }

            }
        }
    }

    /**
     * Reads the optional search text, mode and feature from the arguments, builds the loading
     * dialog, adapter and layout manager, and wires branch selection to navigation. branchList
     * must already be bound by initContentView, or the setLayoutManager call throws a
     * NullPointerException.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            String searchKey = new String(charsA(1288628387 - 1090150861 - 63)).intern();
            // Each argument is applied only when present, so a missing key keeps the value set by
            // the constructor.
            if (getArguments().getString(searchKey) != null) {
                searchText = getArguments().getString(searchKey);
            }
            String modeKey = new String(charsB(-91 - 2005800606 ^ 0xca817bec)).intern();
            if (getArguments().getString(modeKey) != null) {
                searchMode = getArguments().getString(modeKey);
            }
            String featureKey = new String(charsF(1019805356 - 778229961 + 27)).intern();
            if (getArguments().getSerializable(featureKey) != null) {
                // The cast assumes that the object stored under this key is a FeatureData; any
                // other Serializable type throws a ClassCastException here.
                selectedFeature = (FeatureData) getArguments().getSerializable(featureKey);
            }
        }
        loadingDialog = new LoadingDialog(getContext());
        // The adapter gets branchResults itself rather than a copy. This is what lets
        // searchBranches and onFeaturesChanged update the list in place and then only notify the
        // adapter.
        branchAdapter = new BranchListAdapter(getMainActivity(), this, R.layout.item_branch_list, branchResults);
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        branchList.setLayoutManager(layoutManager);
        // On a branch tap, builds the argument bundle for the next screen and asks the activity to
        // show the fragment registered under a tag built from chars.
        branchAdapter.setSelectListener(new BranchListAdapter.BranchSelectListener() {
            private char[] charsA(int seed) {
                char[] chars = new char[23];
                chars[21] = (char) (0xffffacd8 ^ seed);
                chars[15] = (char) (chars[21] ^ 0x15);
                chars[9] = (char) (chars[15] ^ 0x2f);
                chars[5] = (char) (chars[21] ^ 0xd);
                chars[3] = (char) (chars[9] ^ 0x31);
                chars[8] = (char) (chars[3] ^ 0x1d);
                chars[10] = (char) (chars[15] ^ 0x1d);
                chars[6] = (char) (chars[10] ^ 0x32);
                chars[12] = (char) (chars[10] ^ 4);
                chars[22] = (char) (chars[21] ^ 0x1c);
                chars[13] = (char) (chars[3] ^ 0);
                chars[2] = (char) (chars[5] ^ 9);
                chars[1] = (char) (chars[13] ^ 0x1c);
                chars[14] = (char) (chars[22] ^ 0x26);
                chars[17] = (char) (chars[2] ^ 6);
                chars[16] = (char) (chars[2] ^ 0);
                chars[20] = (char) (chars[13] ^ 5);
                chars[11] = (char) (chars[12] ^ 8);
                chars[0] = (char) (chars[16] ^ 3);
                chars[4] = (char) (chars[13] ^ 0xd);
                chars[18] = (char) (chars[21] ^ 0);
                chars[7] = (char) (chars[1] ^ 0x1b);
                chars[19] = (char) (chars[20] ^ 0x45);
                return chars;
            }

            private char[] charsB(int seed) {
                char[] chars = new char[17];
                chars[0] = (char) (0x4ba5 ^ seed);
                chars[6] = (char) (chars[0] ^ 0x3d);
                chars[4] = (char) (chars[6] ^ 0x3c);
                chars[8] = (char) (chars[0] ^ 0x10);
                chars[11] = (char) (chars[4] ^ 0);
                chars[14] = (char) (chars[11] ^ 8);
                chars[16] = (char) (chars[0] ^ 0x1b);
                chars[3] = (char) (chars[6] ^ 0x31);
                chars[12] = (char) (chars[16] ^ 0x11);
                chars[2] = (char) (chars[4] ^ 2);
                chars[13] = (char) (chars[3] ^ 0x40);
                chars[1] = (char) (chars[12] ^ 0x1a);
                chars[9] = (char) (chars[11] ^ 2);
                chars[7] = (char) (chars[8] ^ 0x10);
                chars[10] = (char) (chars[8] ^ 0x1c);
                chars[5] = (char) (chars[3] ^ 6);
                chars[15] = (char) (chars[14] ^ 0xe);
                return chars;
            }

            private char[] charsC(int seed) {
                char[] chars = new char[18];
                chars[1] = (char) (0x7f1b ^ seed);
                chars[7] = (char) (chars[1] ^ 0x14);
                chars[12] = (char) (chars[1] ^ 0);
                chars[15] = (char) (chars[1] ^ 0x19);
                chars[16] = (char) (chars[7] ^ 3);
                chars[0] = (char) (chars[1] ^ 0x10);
                chars[9] = (char) (chars[0] ^ 3);
                chars[13] = (char) (chars[7] ^ 3);
                chars[8] = (char) (chars[16] ^ 0);
                chars[14] = (char) (chars[1] ^ 0x5c);
                chars[10] = (char) (chars[0] ^ 0x16);
                chars[5] = (char) (chars[12] ^ 0x1a);
                chars[11] = (char) (chars[10] ^ 1);
                chars[6] = (char) (chars[7] ^ 0x39);
                chars[3] = (char) (chars[5] ^ 6);
                chars[2] = (char) (chars[14] ^ 0x4f);
                chars[17] = (char) (chars[1] ^ 0xb);
                chars[4] = (char) (chars[15] ^ 8);
                return chars;
            }

            private char[] charsD(int seed) {
                char[] chars = new char[23];
                chars[3] = (char) (0x7825 ^ seed);
                chars[1] = (char) (chars[3] ^ 0x1c);
                chars[14] = (char) (chars[1] ^ 0x2d);
                chars[4] = (char) (chars[1] ^ 0x11);
                chars[8] = (char) (chars[4] ^ 6);
                chars[15] = (char) (chars[8] ^ 0x11);
                chars[11] = (char) (chars[4] ^ 0xa);
                chars[5] = (char) (chars[4] ^ 0xb);
                chars[0] = (char) (chars[15] ^ 0x16);
                chars[6] = (char) (chars[14] ^ 0);
                chars[21] = (char) (chars[11] ^ 0xc);
                chars[13] = (char) (chars[11] ^ 0xc);
                chars[9] = (char) (chars[8] ^ 0x17);
                chars[20] = (char) (chars[5] ^ 3);
                chars[22] = (char) (chars[0] ^ 0x1b);
                chars[7] = (char) (chars[13] ^ 0x16);
                chars[10] = (char) (chars[14] ^ 0x29);
                chars[18] = (char) (chars[10] ^ 0x13);
                chars[17] = (char) (chars[7] ^ 3);
                chars[16] = (char) (chars[22] ^ 0);
                chars[12] = (char) (chars[3] ^ 0xd);
                chars[2] = (char) (chars[9] ^ 0x13);
                chars[19] = (char) (chars[0] ^ 0x4c);
                return chars;
            }

            // The bundle always holds the branch and a false flag. The mode and feature entries
            // are added only when they are set, so the receiving screen sees those keys only in
            // mode or feature searches.
            @Override
            public void onBranchSelected(BranchData branch) {
                Bundle args = new Bundle();
                args.putSerializable(new String(charsB(38 - 1134222647 ^ 0xf5016928)).intern(), branch);
                args.putBoolean(new String(charsA(899122123 - -340994279 + 11)).intern(), false);
                if (!TextUtils.isEmpty(searchMode)) {
                    args.putString(new String(charsD(1342677598 - 1022241340 + 41)).intern(), searchMode);
                }
                if (selectedFeature != null) {
                    args.putSerializable(new String(charsC(1665575837 - 977874066 + 94)).intern(), selectedFeature);
                }

                // The six-char tag names the fragment that the activity opens; it is built the
                // same way as the keys above.
                char[] tagChars = new char[6];
                tagChars[1] = (char) (0x1b8 ^ 0x1ea);
                tagChars[5] = (char) (tagChars[1] ^ 0x1a);
                tagChars[4] = (char) (tagChars[5] ^ 0xb);
                tagChars[0] = (char) (tagChars[5] ^ 0xa);
                tagChars[3] = (char) (tagChars[5] ^ 6);
                tagChars[2] = (char) (tagChars[4] ^ 2);
                getMainActivity().showFragmentWithArgs(new String(tagChars).intern(), args);
            }
        });
        // The decoration adds a 16dp spacing, converted to pixels for the current display density.
        branchList.setAdapter(branchAdapter);
        branchList.addItemDecoration(new SpacingDecoration(getContext(), DimenUtils.dpToPx(getContext(), 16)));
        // allBranches and filterData are taken from the application here. initContentView binds
        // filterData into filterView, and onResume binds it again once it is not null.
        allBranches = getMainActivity().getApp().getBranchDataList();
        filterData = getMainActivity().getApp().getFilterData();
        // Registering the adapter as the application's config listener lets configuration changes
        // reach the list without going through this fragment.
        getMainActivity().getApp().setConfigListener(branchAdapter);
        // the listeners use branchAdapter, made above: BaseFragment calls initView before initData
        initListener();
    }

    @Override
    public void initView() {
    }

    /**
     * Wires every listener. The six toolbar views share onClick, the filter view gets tab and
     * category callbacks, and the adapter's phone and fax icons get dialog handlers.
     */
    private void initListener() {
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        inputText.setOnClickListener(this);
        micIcon.setOnClickListener(this);

        // Tab clicks do nothing while filterView has no filter data. Otherwise the soft keyboard
        // and the background overlay are hidden first. Only tabs 0 and 2 then toggle a panel; any
        // other tab index stops after hiding them.
        filterView.setOnFilterClickListener(new com.brilalix.com.widget.filterview.FilterView.OnFilterClickListener() {
            @Override
            public void onFilterTabClick(int tab) {
                if (filterView.getFilterData() == null) {
                    return;
                }

                char[] serviceChars = new char[12];
                serviceChars[6] = (char) (0xffffba46 ^ 0xffffba2b);
                serviceChars[7] = (char) (serviceChars[6] ^ 8);
                serviceChars[4] = (char) (serviceChars[7] ^ 0x11);
                serviceChars[3] = (char) (serviceChars[7] ^ 0x10);
                serviceChars[1] = (char) (serviceChars[4] ^ 0x1a);
                serviceChars[11] = (char) (serviceChars[3] ^ 0x11);
                serviceChars[9] = (char) (serviceChars[11] ^ 0xc);
                serviceChars[5] = (char) (serviceChars[4] ^ 0x2b);
                serviceChars[8] = (char) (serviceChars[6] ^ 0x19);
                serviceChars[0] = (char) (serviceChars[3] ^ 0x1c);
                serviceChars[10] = (char) (serviceChars[7] ^ 0xa);
                serviceChars[2] = (char) (serviceChars[9] ^ 0x18);
                // The service name is rebuilt from chars and the result cast to
                // InputMethodManager, so the built name has to identify the input-method service
                // or the cast fails.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(new String(serviceChars).intern());
                imm.hideSoftInputFromWindow(filterView.getWindowToken(), 0);

                backgroundView.setVisibility(View.GONE);

                switch (tab) {
                    case 0:
                        filterView.togglePanel(0);
                        break;
                    case 2:
                        filterView.togglePanel(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Category callbacks: feature changes filter the list in place, and choosing a category
        // with a value opens a new screen with both keys.
        filterView.setOnItemCategoryClickListener(new com.brilalix.com.widget.filterview.FilterView.OnCategoryItemClickListener() {
            private char[] charsA(int seed) {
                char[] chars = new char[23];
                chars[10] = (char) (0x627a ^ seed);
                chars[20] = (char) (chars[10] ^ 0x1d);
                chars[21] = (char) (chars[20] ^ 0xe);
                chars[2] = (char) (chars[20] ^ 0xa);
                chars[7] = (char) (chars[20] ^ 0x18);
                chars[14] = (char) (chars[2] ^ 0x3e);
                chars[13] = (char) (chars[7] ^ 0x16);
                chars[11] = (char) (chars[13] ^ 0xc);
                chars[6] = (char) (chars[10] ^ 0x29);
                chars[12] = (char) (chars[14] ^ 0x3c);
                chars[0] = (char) (chars[14] ^ 0x3d);
                chars[16] = (char) (chars[2] ^ 0x18);
                chars[9] = (char) (chars[7] ^ 1);
                chars[8] = (char) (chars[6] ^ 0x3a);
                chars[17] = (char) (chars[7] ^ 3);
                chars[18] = (char) (chars[0] ^ 7);
                chars[4] = (char) (chars[17] ^ 0x13);
                chars[3] = (char) (chars[8] ^ 0xb);
                chars[5] = (char) (chars[8] ^ 0xd);
                chars[1] = (char) (chars[4] ^ 0x11);
                chars[22] = (char) (chars[12] ^ 0x1a);
                chars[19] = (char) (chars[18] ^ 0x4b);
                chars[15] = (char) (chars[5] ^ 0x1c);
                return chars;
            }

            private char[] charsB(int seed) {
                char[] chars = new char[20];
                chars[0] = (char) (0x756 ^ seed);
                chars[2] = (char) (chars[0] ^ 3);
                chars[1] = (char) (chars[2] ^ 0x13);
                chars[3] = (char) (chars[2] ^ 0xf);
                chars[11] = (char) (chars[0] ^ 0xd);
                chars[18] = (char) (chars[2] ^ 4);
                chars[16] = (char) (chars[1] ^ 0x5c);
                chars[9] = (char) (chars[16] ^ 0x49);
                chars[4] = (char) (chars[0] ^ 1);
                chars[8] = (char) (chars[2] ^ 4);
                chars[7] = (char) (chars[3] ^ 0x1c);
                chars[5] = (char) (chars[4] ^ 0xb);
                chars[14] = (char) (chars[9] ^ 0xe);
                chars[13] = (char) (chars[8] ^ 0x3a);
                chars[10] = (char) (chars[11] ^ 6);
                chars[12] = (char) (chars[18] ^ 0xb);
                chars[6] = (char) (chars[16] ^ 0x71);
                chars[15] = (char) (chars[14] ^ 0xd);
                chars[17] = (char) (chars[2] ^ 0xa);
                chars[19] = (char) (chars[9] ^ 0x1e);
                return chars;
            }

            private char[] charsC(int seed) {
                char[] chars = new char[22];
                chars[7] = (char) (0x2ae5 ^ seed);
                chars[1] = (char) (chars[7] ^ 0x16);
                chars[15] = (char) (chars[1] ^ 0x2d);
                chars[0] = (char) (chars[15] ^ 0x3d);
                chars[20] = (char) (chars[7] ^ 1);
                chars[17] = (char) (chars[20] ^ 1);
                chars[14] = (char) (chars[20] ^ 0x11);
                chars[19] = (char) (chars[14] ^ 0x1f);
                chars[11] = (char) (chars[19] ^ 0x19);
                chars[9] = (char) (chars[1] ^ 1);
                chars[6] = (char) (chars[17] ^ 0x3b);
                chars[13] = (char) (chars[17] ^ 7);
                chars[18] = (char) (chars[19] ^ 0x45);
                chars[12] = (char) (chars[17] ^ 0xd);
                chars[21] = (char) (chars[11] ^ 0xb);
                chars[5] = (char) (chars[7] ^ 0xc);
                chars[3] = (char) (chars[12] ^ 7);
                chars[8] = (char) (chars[15] ^ 0x36);
                chars[10] = (char) (chars[21] ^ 0xd);
                chars[2] = (char) (chars[3] ^ 0xf);
                chars[16] = (char) (chars[15] ^ 0x36);
                chars[4] = (char) (chars[21] ^ 0x1a);
                return chars;
            }

            private char[] charsD(int seed) {
                char[] chars = new char[18];
                chars[12] = (char) (0xffffe9fe ^ seed);
                chars[6] = (char) (chars[12] ^ 0x2d);
                chars[16] = (char) (chars[6] ^ 0x3a);
                chars[9] = (char) (chars[12] ^ 0x13);
                chars[15] = (char) (chars[9] ^ 0xa);
                chars[10] = (char) (chars[12] ^ 6);
                chars[7] = (char) (chars[9] ^ 7);
                chars[0] = (char) (chars[6] ^ 0x3d);
                chars[13] = (char) (chars[0] ^ 7);
                chars[1] = (char) (chars[6] ^ 0x2d);
                chars[2] = (char) (chars[15] ^ 0xa);
                chars[5] = (char) (chars[15] ^ 3);
                chars[11] = (char) (chars[5] ^ 0x1d);
                chars[8] = (char) (chars[9] ^ 4);
                chars[4] = (char) (chars[5] ^ 0xb);
                chars[3] = (char) (chars[6] ^ 0x31);
                chars[14] = (char) (chars[13] ^ 0x4b);
                chars[17] = (char) (chars[0] ^ 0x1b);
                return chars;
            }

            private char[] charsE(int seed) {
                char[] chars = new char[23];
                chars[4] = (char) (0xffffc982 ^ seed);
                chars[16] = (char) (chars[4] ^ 2);
                chars[20] = (char) (chars[16] ^ 0xa);
                chars[12] = (char) (chars[4] ^ 0xa);
                chars[17] = (char) (chars[12] ^ 0xe);
                chars[18] = (char) (chars[16] ^ 4);
                chars[6] = (char) (chars[12] ^ 0x36);
                chars[21] = (char) (chars[16] ^ 4);
                chars[0] = (char) (chars[16] ^ 3);
                chars[7] = (char) (chars[6] ^ 0x36);
                chars[15] = (char) (chars[12] ^ 0x19);
                chars[22] = (char) (chars[0] ^ 0x1b);
                chars[19] = (char) (chars[21] ^ 0x4b);
                chars[13] = (char) (chars[7] ^ 7);
                chars[11] = (char) (chars[15] ^ 0x11);
                chars[1] = (char) (chars[13] ^ 0x1c);
                chars[14] = (char) (chars[4] ^ 0x3c);
                chars[2] = (char) (chars[19] ^ 0x4f);
                chars[10] = (char) (chars[21] ^ 8);
                chars[5] = (char) (chars[21] ^ 0xd);
                chars[9] = (char) (chars[5] ^ 0x37);
                chars[3] = (char) (chars[2] ^ 0xf);
                chars[8] = (char) (chars[1] ^ 1);
                return chars;
            }

            // A null or empty selection returns true without touching the list. Otherwise
            // candidateBranches is filtered by the features. If nothing matches, an event with a
            // built type and empty data is posted, the fragment navigates back and the method
            // returns false. In every other case it returns true after the matches replace
            // branchResults.
            @Override
            public boolean onFeaturesChanged(List<FeatureData> selectedFeatures) {
                if (selectedFeatures == null || selectedFeatures.size() <= 0) {
                    return true;
                }

                // Only candidateBranches from the last search is filtered here, not allBranches.
                // Before any search has run, that list is empty, so any selection leads to the
                // no-match path.
                List<BranchData> branches = filterByFeatures(selectedFeatures);
                if (branches == null || branches.size() == 0) {
                    char[] messageChars = new char[32];
                    messageChars[5] = (char) (0xf8b ^ 0xfea);
                    messageChars[25] = (char) (messageChars[5] ^ 0x3e);
                    messageChars[26] = (char) (messageChars[25] ^ 0x3d);
                    messageChars[17] = (char) (messageChars[26] ^ 7);
                    messageChars[3] = (char) (messageChars[5] ^ 0x3e);
                    messageChars[13] = (char) (messageChars[3] ^ 0x33);
                    messageChars[6] = (char) (messageChars[5] ^ 0xd);
                    messageChars[8] = (char) (messageChars[25] ^ 0);
                    messageChars[7] = (char) (messageChars[6] ^ 0);
                    messageChars[28] = (char) (messageChars[8] ^ 0x3e);
                    messageChars[30] = (char) (messageChars[17] ^ 6);
                    messageChars[12] = (char) (messageChars[26] ^ 6);
                    messageChars[16] = (char) (messageChars[7] ^ 0x1e);
                    messageChars[20] = (char) (messageChars[3] ^ 0x33);
                    messageChars[24] = (char) (messageChars[5] ^ 0xf);
                    messageChars[14] = (char) (messageChars[5] ^ 4);
                    messageChars[9] = (char) (messageChars[20] ^ 4);
                    messageChars[22] = (char) (messageChars[25] ^ 0);
                    messageChars[18] = (char) (messageChars[6] ^ 0x1f);
                    messageChars[31] = (char) (messageChars[17] ^ 0xd);
                    messageChars[2] = (char) (messageChars[20] ^ 0x15);
                    messageChars[4] = (char) (messageChars[22] ^ 0x3c);
                    messageChars[21] = (char) (messageChars[30] ^ 0x17);
                    messageChars[1] = (char) (messageChars[9] ^ 0xd);
                    messageChars[29] = (char) (messageChars[5] ^ 0xf);
                    messageChars[23] = (char) (messageChars[25] ^ 0x36);
                    messageChars[27] = (char) (messageChars[5] ^ 0x13);
                    messageChars[11] = (char) (messageChars[8] ^ 0x31);
                    messageChars[19] = (char) (messageChars[22] ^ 0x2a);
                    messageChars[0] = (char) (messageChars[22] ^ 0x34);
                    messageChars[10] = (char) (messageChars[26] ^ 3);
                    messageChars[15] = (char) (messageChars[13] ^ 0x33);
                    // Posts before goBack, so the message is on the bus while this fragment is
                    // still current.
                    EventBus.getInstance().post(new EventMessage(new String(messageChars).intern(), new String()));
                    goBack();
                    return false;
                } else {
                    branchResults.clear();
                    branchResults.addAll(branches);
                    branchAdapter.notifyDataSetChanged();
                }

                return true;
            }

            // Ignores the tap unless both the category and the chosen entry have non-empty keys.
            // Otherwise it sends both keys, a false flag and the optional mode and feature to the
            // fragment named by a built tag.
            @Override
            public void onCategorySelected(com.brilalix.com.widget.filterview.model.FilterTwoEntity category, com.brilalix.com.widget.filterview.model.FilterEntity select) {
                if (category == null || TextUtils.isEmpty(category.getKey()) || select == null || TextUtils.isEmpty(select.getKey())) {
                    return;
                }

                Bundle args = new Bundle();
                args.putBoolean(new String(charsE(548471202 - -699713479 + 120)).intern(), false);
                args.putString(new String(charsB((0x6f0ff613 ^ 0x6802f161) - 62)).intern(), category.getKey());
                args.putString(new String(charsC(618845966 + 1327387423 + 84)).intern(), select.getKey());
                if (!TextUtils.isEmpty(searchMode)) {
                    args.putString(new String(charsA(46 - 628029729 ^ 0xcab76501)).intern(), searchMode);
                }
                if (selectedFeature != null) {
                    args.putSerializable(new String(charsD((0x486d6e79 ^ 0x73f4872f) + 54)).intern(), selectedFeature);
                }

                char[] tagChars = new char[6];
                tagChars[1] = (char) (0x2185 ^ 0x21d7);
                tagChars[3] = (char) (tagChars[1] ^ 0x1c);
                tagChars[5] = (char) (tagChars[3] ^ 6);
                tagChars[2] = (char) (tagChars[5] ^ 9);
                tagChars[4] = (char) (tagChars[2] ^ 2);
                tagChars[0] = (char) (tagChars[4] ^ 1);
                getMainActivity().showFragmentWithArgs(new String(tagChars).intern(), args);
            }
        });

        // Phone and fax icon taps share the phoneDialog field. Any other view id returns at once,
        // so show is never called on a stale or null dialog.
        branchAdapter.setIconListener(new BranchListAdapter.BranchIconListener() {
            @Override
            public void onIconClick(BranchData branch, int viewId) {
                String title;
                switch (viewId) {
                    // Devices whose phone type is PHONE_TYPE_NONE get a single-button dialog that
                    // only shows the number. Other devices get a call button as well.
                    case R.id.ivPhone:
                        title = LocaleUtils.getString(getContext(), R.string.branch_phone);

                        char[] serviceChars = new char[5];
                        serviceChars[1] = (char) (0x472d ^ 0x4745);
                        serviceChars[3] = (char) (serviceChars[1] ^ 6);
                        serviceChars[2] = (char) (serviceChars[3] ^ 1);
                        serviceChars[0] = (char) (serviceChars[1] ^ 0x18);
                        serviceChars[4] = (char) (serviceChars[0] ^ 0x15);
                        // The service name built just above is cast to TelephonyManager, so it has
                        // to name the telephony service for this cast to work.
                        if (((TelephonyManager) getMainActivity().getSystemService(new String(serviceChars).intern())).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                            phoneDialog = DialogUtils.createTitledDialog(getContext(), title, branch.getPhone(), LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    phoneDialog.dismiss();
                                }
                            });
                        } else {
                            phoneDialog = DialogUtils.createTitledTwoButtonDialog(getContext(), title, branch.getPhone(), LocaleUtils.getString(getContext(), R.string.branch_call), LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                                        @Override
                                        public void onClick() {
                                            Context context = getContext();
                                            char[] prefixChars = new char[4];
                                            prefixChars[0] = (char) (0xecb ^ 0xebf);
                                            prefixChars[2] = (char) (prefixChars[0] ^ 0x18);
                                            prefixChars[3] = (char) (prefixChars[0] ^ 0x4e);
                                            prefixChars[1] = (char) (prefixChars[2] ^ 9);
                                            // The dialled string is a four-char prefix built from
                                            // chars followed by the branch phone number exactly as
                                            // stored; PhoneUtils performs the dial.
                                            PhoneUtils.dialPhone(context, new String(prefixChars).intern() + branch.getPhone());
                                        }
                                    }, new DialogUtils.ClickCallback() {

                                        @Override
                                        public void onClick() {
                                            phoneDialog.dismiss();
                                        }
                                    }
                            );
                        }
                        break;
                    // The fax number is only shown, never dialled, whatever the device's phone
                    // type.
                    case R.id.ivFAX:
                        title = LocaleUtils.getString(getContext(), R.string.branch_fax);
                        phoneDialog = DialogUtils.createTitledDialog(getContext(), title, branch.getFax(), LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                phoneDialog.dismiss();
                            }
                        });
                        break;
                    default:
                        return;
                }
                // Reached only by the phone and fax cases, both of which have just assigned
                // phoneDialog.
                phoneDialog.show();
            }
        });
    }

    /**
     * Binds the view fields and sets up the header filter. It runs a search at once when
     * searchText is set. That search calls branchAdapter, which initData creates, so this path
     * needs initData to have run first.
     */
    @Override
    public void initContentView(View v, Bundle savedInstanceState) {
        filterView = (com.brilalix.com.widget.filterview.FilterView) v.findViewById(R.id.fvHeader);
        backIcon = v.findViewById(R.id.ivBack);
        backLayout = v.findViewById(R.id.flBack);
        searchLayout = v.findViewById(R.id.llSearch);
        searchIcon = v.findViewById(R.id.ivSearch);
        inputText = v.findViewById(R.id.tvInput);
        micIcon = v.findViewById(R.id.ivMic);
        branchList = v.findViewById(R.id.rvBranch);
        errorLayout = v.findViewById(R.id.rlError);
        errorText1 = v.findViewById(R.id.tvText1);
        errorText2 = v.findViewById(R.id.tvText2);
        errorText3 = v.findViewById(R.id.tvText3);
        backgroundView = v.findViewById(R.id.vBG);

        char[] urlChars = new char[3];
        urlChars[0] = (char) (0xffffb374 ^ 0xffffb344);
        urlChars[1] = (char) (urlChars[0] ^ 3);
        urlChars[2] = (char) (urlChars[1] ^ 0xa);
        // The toolbar mic icon is hidden when BANK_ID equals the three-char value built here and
        // shown otherwise.
        if (new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
            micIcon.setVisibility(View.GONE);
        } else {
            micIcon.setVisibility(View.VISIBLE);
        }

        // Binds whatever filterData holds at this point. It is still null if initData has not
        // assigned it yet, in which case onResume binds it later.
        filterView.bindData(this, filterData);
        filterView.setResetFeartureList(false);

        // The preselection happens only when searchMode is not empty, equals the mode string built
        // here, and a feature was passed in; in any other combination the filter view keeps its
        // own state.
        if (!TextUtils.isEmpty(searchMode)) {
            char[] modeChars = new char[20];
            modeChars[10] = (char) (0x2edc ^ 0x2e99);
            modeChars[5] = (char) (modeChars[10] ^ 0xa);
            modeChars[13] = (char) (modeChars[10] ^ 0x17);
            modeChars[18] = (char) (modeChars[13] ^ 0x1d);
            modeChars[11] = (char) (modeChars[13] ^ 1);
            modeChars[2] = (char) (modeChars[11] ^ 0x1d);
            modeChars[12] = (char) (modeChars[5] ^ 0xa);
            modeChars[8] = (char) (modeChars[2] ^ 0x1d);
            modeChars[14] = (char) (modeChars[11] ^ 5);
            modeChars[7] = (char) (modeChars[5] ^ 0xa);
            modeChars[0] = (char) (modeChars[5] ^ 0xd);
            modeChars[17] = (char) (modeChars[10] ^ 0xc);
            modeChars[15] = (char) (modeChars[2] ^ 0xf);
            modeChars[19] = (char) (modeChars[8] ^ 0x1d);
            modeChars[4] = (char) (modeChars[0] ^ 0xc);
            modeChars[9] = (char) (modeChars[8] ^ 1);
            modeChars[1] = (char) (modeChars[10] ^ 4);
            modeChars[16] = (char) (modeChars[10] ^ 0x11);
            modeChars[6] = (char) (modeChars[13] ^ 6);
            modeChars[3] = (char) (modeChars[18] ^ 4);
            if (searchMode.equals(new String(modeChars).intern()) && selectedFeature != null) {
                filterView.setSelectedFeature(selectedFeature);
            }
        }

        if (!TextUtils.isEmpty(searchText)) {
            searchBranches(searchText);
        }
    }

    /**
     * Routes the toolbar and help-text clicks by view id. Views without a case fall into default
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
            case R.id.llSearch:
            case R.id.tvInput:
                // An open filter panel is closed before the search dialog opens, so the two are
                // not visible at the same time.
                if (filterView.isPanelOpen()) {
                    filterView.closePanel();
                }
                // The empty argument means a newly built dialog is not prefilled; an existing
                // dialog is reshown as it was.
                showSearchDialog(new String());
                break;
            case R.id.ivBack:
            case R.id.flBack:
                goBack();
                break;
            case R.id.ivMic:
                backgroundView.setVisibility(View.GONE);
                // Builds the permission string passed to the activity's audio permission request.
                // What happens after the request is decided by the activity.
                char[] permissionChars = new char[23];
                permissionChars[16] = (char) (0xffffaa4f ^ 0xffffaa21);
                permissionChars[22] = (char) (permissionChars[16] ^ 0x1a);
                permissionChars[9] = (char) (permissionChars[22] ^ 0x2b);
                permissionChars[7] = (char) (permissionChars[16] ^ 0xa);
                permissionChars[10] = (char) (permissionChars[22] ^ 0x1d);
                permissionChars[12] = (char) (permissionChars[22] ^ 0x2b);
                permissionChars[13] = (char) (permissionChars[7] ^ 6);
                permissionChars[14] = (char) (permissionChars[16] ^ 0x1c);
                permissionChars[1] = (char) (permissionChars[16] ^ 2);
                permissionChars[2] = (char) (permissionChars[22] ^ 0x15);
                permissionChars[21] = (char) (permissionChars[13] ^ 0x11);
                permissionChars[18] = (char) (permissionChars[16] ^ 6);
                permissionChars[11] = (char) (permissionChars[10] ^ 7);
                permissionChars[19] = (char) (permissionChars[13] ^ 0xe);
                permissionChars[6] = (char) (permissionChars[22] ^ 1);
                permissionChars[0] = (char) (permissionChars[6] ^ 0x13);
                permissionChars[15] = (char) (permissionChars[2] ^ 0);
                permissionChars[4] = (char) (permissionChars[1] ^ 0x33);
                permissionChars[8] = (char) (permissionChars[2] ^ 0xe);
                permissionChars[5] = (char) (permissionChars[18] ^ 9);
                permissionChars[17] = (char) (permissionChars[5] ^ 2);
                permissionChars[20] = (char) (permissionChars[0] ^ 0xf);
                permissionChars[3] = (char) (permissionChars[8] ^ 8);
                getMainActivity().requestAudioPermission(new String(permissionChars).intern());
                break;
            // Both help texts open the same dialog. Its title is the branch_search_fail_number
            // string, and devices without telephony get only a confirm button.
            case R.id.tvText1:
            case R.id.tvText2:
                String title = LocaleUtils.getString(getContext(), R.string.branch_search_fail_number);

                char[] serviceChars = new char[5];
                serviceChars[2] = (char) (0x552c ^ 0x5543);
                serviceChars[4] = (char) (serviceChars[2] ^ 0xa);
                serviceChars[1] = (char) (serviceChars[4] ^ 0xd);
                serviceChars[3] = (char) (serviceChars[4] ^ 0xb);
                serviceChars[0] = (char) (serviceChars[4] ^ 0x15);
                if (((TelephonyManager) getMainActivity().getSystemService(new String(serviceChars).intern())).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    phoneDialog = DialogUtils.createConfirmDialog(getContext(), title, LocaleUtils.getString(getContext(), R.string.common_affirm),
                            new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    phoneDialog.dismiss();
                                }
                            });
                } else {
                    phoneDialog = DialogUtils.createTwoButtonDialog(getContext(), title, LocaleUtils.getString(getContext(), R.string.branch_call), LocaleUtils.getString(getContext(), R.string.common_cancel),
                            new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    Context context = getContext();
                                    char[] prefixChars = new char[4];
                                    prefixChars[2] = (char) (0xfffff73c ^ 0xfffff750);
                                    prefixChars[0] = (char) (prefixChars[2] ^ 0x18);
                                    prefixChars[3] = (char) (prefixChars[2] ^ 0x56);
                                    prefixChars[1] = (char) (prefixChars[3] ^ 0x5f);
                                    // The number dialled is the built prefix plus the title text
                                    // itself, so the branch_search_fail_number resource has to
                                    // hold a dialable number.
                                    PhoneUtils.dialPhone(context, new String(prefixChars).intern() + title);
                                }
                            },
                            new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    phoneDialog.dismiss();
                                }
                            });
                }
                // Both branches above assign phoneDialog first, so show always acts on the dialog
                // just created.
                phoneDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Handles bus events after the base class. A null argument is ignored; any other argument is
     * cast to EventMessage, and an object of another type throws a ClassCastException.
     */
    @Override
    public void update(Observable observable, Object arg) {
        super.update(observable, arg);
        if (arg == null)
            return;

        EventMessage eventMessage = (EventMessage) arg;
        String type = eventMessage.getType();
        // eventIndex maps the event type to a case: 0 for the first built type, 1 for the second,
        // and -1 for anything else, which the switch below ignores.
        int eventIndex = -1;
        char[] searchEventChars = new char[33];
        searchEventChars[7] = (char) (0xffff8d6f ^ 0xffff8d03);
        searchEventChars[28] = (char) (searchEventChars[7] ^ 4);
        searchEventChars[18] = (char) (searchEventChars[7] ^ 0x1e);
        searchEventChars[3] = (char) (searchEventChars[18] ^ 0x2d);
        searchEventChars[30] = (char) (searchEventChars[3] ^ 0x36);
        searchEventChars[23] = (char) (searchEventChars[3] ^ 0x3d);
        searchEventChars[17] = (char) (searchEventChars[7] ^ 0x1f);
        searchEventChars[22] = (char) (searchEventChars[3] ^ 0);
        searchEventChars[8] = (char) (searchEventChars[28] ^ 0x37);
        searchEventChars[10] = (char) (searchEventChars[17] ^ 0x12);
        searchEventChars[26] = (char) (searchEventChars[18] ^ 0x1c);
        searchEventChars[16] = (char) (searchEventChars[18] ^ 0x13);
        searchEventChars[19] = (char) (searchEventChars[18] ^ 0x2d);
        searchEventChars[5] = (char) (searchEventChars[18] ^ 0x13);
        searchEventChars[14] = (char) (searchEventChars[10] ^ 4);
        searchEventChars[4] = (char) (searchEventChars[5] ^ 2);
        searchEventChars[20] = (char) (searchEventChars[23] ^ 0xb);
        searchEventChars[24] = (char) (searchEventChars[18] ^ 0);
        searchEventChars[12] = (char) (searchEventChars[3] ^ 0x3b);
        searchEventChars[25] = (char) (searchEventChars[28] ^ 9);
        searchEventChars[11] = (char) (searchEventChars[7] ^ 2);
        searchEventChars[15] = (char) (searchEventChars[25] ^ 0x3e);
        searchEventChars[6] = (char) (searchEventChars[16] ^ 0xd);
        searchEventChars[13] = (char) (searchEventChars[16] ^ 0xd);
        searchEventChars[0] = (char) (searchEventChars[3] ^ 0x34);
        searchEventChars[1] = (char) (searchEventChars[4] ^ 6);
        searchEventChars[32] = (char) (searchEventChars[3] ^ 0x2b);
        searchEventChars[29] = (char) (searchEventChars[24] ^ 0x1e);
        searchEventChars[31] = (char) (searchEventChars[8] ^ 0x2c);
        searchEventChars[27] = (char) (searchEventChars[22] ^ 0x3c);
        searchEventChars[2] = (char) (searchEventChars[23] ^ 0x1b);
        searchEventChars[9] = (char) (searchEventChars[17] ^ 0x1b);
        searchEventChars[21] = (char) (searchEventChars[4] ^ 0xd);
        if (type.equals(new String(searchEventChars).intern())) {
            eventIndex = 0;
        } else {
            char[] keywordEventChars = new char[36];
            keywordEventChars[25] = (char) (0xffffbd94 ^ 0xffffbdcb);
            keywordEventChars[33] = (char) (keywordEventChars[25] ^ 0x36);
            keywordEventChars[1] = (char) (keywordEventChars[33] ^ 0xc);
            keywordEventChars[32] = (char) (keywordEventChars[1] ^ 9);
            keywordEventChars[9] = (char) (keywordEventChars[33] ^ 1);
            keywordEventChars[34] = (char) (keywordEventChars[25] ^ 0x2c);
            keywordEventChars[11] = (char) (keywordEventChars[33] ^ 7);
            keywordEventChars[7] = (char) (keywordEventChars[25] ^ 0x33);
            keywordEventChars[8] = (char) (keywordEventChars[33] ^ 0x36);
            keywordEventChars[24] = (char) (keywordEventChars[7] ^ 2);
            keywordEventChars[13] = (char) (keywordEventChars[9] ^ 4);
            keywordEventChars[19] = (char) (keywordEventChars[33] ^ 0x1c);
            keywordEventChars[28] = (char) (keywordEventChars[19] ^ 0x14);
            keywordEventChars[26] = (char) (keywordEventChars[13] ^ 0xe);
            keywordEventChars[27] = (char) (keywordEventChars[9] ^ 0x1a);
            keywordEventChars[31] = (char) (keywordEventChars[8] ^ 0x37);
            keywordEventChars[12] = (char) (keywordEventChars[25] ^ 0x3b);
            keywordEventChars[5] = (char) (keywordEventChars[25] ^ 0x3e);
            keywordEventChars[10] = (char) (keywordEventChars[34] ^ 0x12);
            keywordEventChars[22] = (char) (keywordEventChars[28] ^ 0x3e);
            keywordEventChars[20] = (char) (keywordEventChars[34] ^ 0x1f);
            keywordEventChars[21] = (char) (keywordEventChars[20] ^ 0x18);
            keywordEventChars[30] = (char) (keywordEventChars[22] ^ 0x3c);
            keywordEventChars[14] = (char) (keywordEventChars[19] ^ 0x10);
            keywordEventChars[35] = (char) (keywordEventChars[28] ^ 0x15);
            keywordEventChars[16] = (char) (keywordEventChars[35] ^ 6);
            keywordEventChars[29] = (char) (keywordEventChars[13] ^ 2);
            keywordEventChars[17] = (char) (keywordEventChars[29] ^ 0xb);
            keywordEventChars[4] = (char) (keywordEventChars[9] ^ 0xb);
            keywordEventChars[3] = (char) (keywordEventChars[14] ^ 0x3a);
            keywordEventChars[23] = (char) (keywordEventChars[25] ^ 0x36);
            keywordEventChars[6] = (char) (keywordEventChars[29] ^ 2);
            keywordEventChars[0] = (char) (keywordEventChars[3] ^ 0x34);
            keywordEventChars[18] = (char) (keywordEventChars[29] ^ 0x1d);
            keywordEventChars[15] = (char) (keywordEventChars[27] ^ 0x2d);
            keywordEventChars[2] = (char) (keywordEventChars[29] ^ 0x17);
            if (type.equals(new String(keywordEventChars).intern())) {
                eventIndex = 1;
            }
        }

        String searchKey;
        // Case 0 puts the message data into the toolbar and searches with it, without storing it
        // in searchText. Case 1 stores non-empty data in searchText, logs it, and then does the
        // same.
        switch (eventIndex) {
            case 0:
                // An open search dialog is dismissed first, so the results are not hidden behind
                // it.
                if (searchDialog != null && searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
                inputText.setText(eventMessage.getData());
                searchKey = eventMessage.getData();
                searchBranches(searchKey);
                break;
            case 1:
                searchKey = eventMessage.getData();
                // Empty keyword data returns before searchText is changed, so the previous search
                // text stays.
                if (TextUtils.isEmpty(searchKey)) {
                    return;
                }
                searchText = searchKey;
                // The suffix is a single char; it is appended only for the log line and is not
                // added to searchText.
                char[] suffixChars = {(char) (0xffffca00 ^ 0xffffca20)};
                String logText = searchText + new String(suffixChars).intern();
                char[] tagChars = new char[24];
                tagChars[9] = (char) (0xffffd652 ^ 0xffffd626);
                tagChars[19] = (char) (tagChars[9] ^ 0x59);
                tagChars[23] = (char) (tagChars[19] ^ 0);
                tagChars[22] = (char) (tagChars[23] ^ 0);
                tagChars[12] = (char) (tagChars[19] ^ 0x59);
                tagChars[14] = (char) (tagChars[23] ^ 0x5b);
                tagChars[13] = (char) (tagChars[12] ^ 0x1d);
                tagChars[1] = (char) (tagChars[13] ^ 0x1b);
                tagChars[2] = (char) (tagChars[13] ^ 8);
                tagChars[8] = (char) (tagChars[22] ^ 0x5e);
                tagChars[21] = (char) (tagChars[9] ^ 0x59);
                tagChars[18] = (char) (tagChars[1] ^ 0x5f);
                tagChars[15] = (char) (tagChars[8] ^ 0x1a);
                tagChars[20] = (char) (tagChars[12] ^ 0x59);
                tagChars[10] = (char) (tagChars[14] ^ 0x37);
                tagChars[3] = (char) (tagChars[14] ^ 0x18);
                tagChars[4] = (char) (tagChars[14] ^ 0x15);
                tagChars[5] = (char) (tagChars[8] ^ 0x1b);
                tagChars[17] = (char) (tagChars[22] ^ 0x54);
                tagChars[11] = (char) (tagChars[5] ^ 0xb);
                tagChars[0] = (char) (tagChars[15] ^ 0x2b);
                tagChars[6] = (char) (tagChars[22] ^ 0x61);
                tagChars[7] = (char) (tagChars[14] ^ 0x1f);
                tagChars[16] = (char) (tagChars[20] ^ 0x59);
                AppLog.error(new String(tagChars).intern(), logText);
                inputText.setText(searchText);
                searchBranches(searchText);
                break;
            default:
                break;
        }
    }

    /**
     * Runs one search from start to finish. Empty input returns without changing anything.
     * Otherwise it fetches repository matches, optionally narrows them by mode, then by the
     * selected features, orders them, and either fills branchResults or shows the no-result
     * message. It always ends by clearing the toolbar text and notifying the adapter.
     */
    private void searchBranches(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }

        // The repository result replaces candidateBranches outright, so filters from an earlier
        // search do not carry over.
        candidateBranches = BranchRepository.getInstance().findBranches(searchKey);

        if (!TextUtils.isEmpty(searchMode)) {
            List<String> codes = new ArrayList<>();

            // modeIndex is 0, 1 or 2 when searchMode equals the first, second or third built
            // string, and -1 otherwise. With -1 the switch below leaves the repository result as
            // it is.
            int modeIndex = -1;
            char[] ticketingModeChars = new char[13];
            ticketingModeChars[1] = (char) (0xfffff969 ^ 0xfffff927);
            ticketingModeChars[12] = (char) (ticketingModeChars[1] ^ 9);
            ticketingModeChars[11] = (char) (ticketingModeChars[12] ^ 9);
            ticketingModeChars[10] = (char) (ticketingModeChars[1] ^ 7);
            ticketingModeChars[4] = (char) (ticketingModeChars[11] ^ 0);
            ticketingModeChars[9] = (char) (ticketingModeChars[10] ^ 0x1c);
            ticketingModeChars[2] = (char) (ticketingModeChars[12] ^ 0xb);
            ticketingModeChars[7] = (char) (ticketingModeChars[1] ^ 0x1b);
            ticketingModeChars[8] = (char) (ticketingModeChars[2] ^ 9);
            ticketingModeChars[0] = (char) (ticketingModeChars[10] ^ 6);
            ticketingModeChars[6] = (char) (ticketingModeChars[11] ^ 0x1f);
            ticketingModeChars[5] = (char) (ticketingModeChars[12] ^ 2);
            ticketingModeChars[3] = (char) (ticketingModeChars[4] ^ 7);
            if (searchMode.equals(new String(ticketingModeChars).intern())) {
                modeIndex = 0;
            } else {
                char[] reservationModeChars = new char[7];
                reservationModeChars[2] = (char) (0x1d78 ^ 0x1d3d);
                reservationModeChars[3] = (char) (reservationModeChars[2] ^ 0x10);
                reservationModeChars[4] = (char) (reservationModeChars[2] ^ 0xc);
                reservationModeChars[1] = (char) (reservationModeChars[4] ^ 0x1c);
                reservationModeChars[6] = (char) (reservationModeChars[2] ^ 2);
                reservationModeChars[0] = (char) (reservationModeChars[4] ^ 0x18);
                reservationModeChars[5] = (char) (reservationModeChars[6] ^ 9);
                if (searchMode.equals(new String(reservationModeChars).intern())) {
                    modeIndex = 1;
                } else {
                    char[] featureModeChars = new char[20];
                    featureModeChars[16] = (char) (0xffff928d ^ 0xffff92d9);
                    featureModeChars[12] = (char) (featureModeChars[16] ^ 0x11);
                    featureModeChars[7] = (char) (featureModeChars[12] ^ 0);
                    featureModeChars[14] = (char) (featureModeChars[7] ^ 0x13);
                    featureModeChars[10] = (char) (featureModeChars[16] ^ 0x11);
                    featureModeChars[0] = (char) (featureModeChars[10] ^ 7);
                    featureModeChars[9] = (char) (featureModeChars[12] ^ 0x17);
                    featureModeChars[18] = (char) (featureModeChars[10] ^ 0xa);
                    featureModeChars[1] = (char) (featureModeChars[10] ^ 4);
                    featureModeChars[6] = (char) (featureModeChars[16] ^ 0);
                    featureModeChars[8] = (char) (featureModeChars[6] ^ 7);
                    featureModeChars[4] = (char) (featureModeChars[12] ^ 0xb);
                    featureModeChars[11] = (char) (featureModeChars[7] ^ 0x16);
                    featureModeChars[5] = (char) (featureModeChars[14] ^ 0x19);
                    featureModeChars[15] = (char) (featureModeChars[14] ^ 0x17);
                    featureModeChars[19] = (char) (featureModeChars[9] ^ 0x1c);
                    featureModeChars[2] = (char) (featureModeChars[8] ^ 0x1d);
                    featureModeChars[3] = (char) (featureModeChars[6] ^ 0x1f);
                    featureModeChars[13] = (char) (featureModeChars[0] ^ 0x10);
                    featureModeChars[17] = (char) (featureModeChars[11] ^ 0x1a);
                    if (searchMode.equals(new String(featureModeChars).intern())) {
                        modeIndex = 2;
                    }
                }
            }
            // enabledFlag is a single built char. A branch counts as enabled for ticketing or
            // reserving only when that reservation field equals it exactly.
            char[] flagChars = {(char) (0x4f1b ^ 0x4f42)};
            String enabledFlag = new String(flagChars).intern();

            switch (modeIndex) {
                // Collects the branch codes of reservations enabled for reserving and keeps only
                // the candidates whose branch id matches one of them. For example, codes
                // ["12","40"] keep candidates with ids 12 and 40.
                case 1:
                    for (BanknotesReservation banknotesReservation : getMainActivity().getApp().getBanknotes().get__Br()) {
                        if (enabledFlag.equals(banknotesReservation.get__ENABLERESERVINGCnt())) {
                            codes.add(banknotesReservation.get__BrCd());
                        }
                    }
                    List<BranchData> branches = filterByBranchCodes(codes);
                    candidateBranches = branches;
                    break;
                // The same narrowing as case 1, using the ticketing field of each reservation
                // instead.
                case 0:
                    for (BanknotesReservation banknotesReservation : getMainActivity().getApp().getBanknotes().get__Br()) {
                        if (enabledFlag.equals(banknotesReservation.get__ENABLETICKETING())) {
                            codes.add(banknotesReservation.get__BrCd());
                        }
                    }
                    candidateBranches = filterByBranchCodes(codes);
                    break;
                // Feature mode without a selected feature leaves the candidates unfiltered rather
                // than emptying them.
                case 2:
                    if (selectedFeature != null) {
                        List<FeatureData> features = new ArrayList<FeatureData>();
                        features.add(selectedFeature);

                        candidateBranches = filterByFeatures(features);
                    }
                    break;
                default:
                    break;
            }
        }

        // When selectedFeatures returns null, filterByFeatures returns candidateBranches itself,
        // so the sorts below reorder that list as well. When it returns an empty list, the result
        // is empty and the no-result message is shown.
        List<BranchData> branches = filterByFeatures(selectedFeatures());

        // Distance ordering is applied only when fine-location permission is granted, using the
        // last saved location rather than a new fix.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())) {
            Location location = LocationHelper.loadSavedLocation(getContext());
            ActionHelper.getInstance().sortBranchesByDistance(getContext(), branches, location);
        }

        branchResults.clear();
        String message1, message2, message3;
        if (branches != null && branches.size() > 0) {
            // Collections.sort is stable. Branches that compare as equal under BranchData's
            // natural order therefore keep the distance order from the step above, while others
            // are reordered by compareTo.
            Collections.sort(branches);
            errorLayout.setVisibility(View.GONE);
            branchResults.addAll(branches);
        } else {
            // The three messages form the no-result text. The second is the part that becomes
            // clickable.
            message1 = LocaleUtils.getString(getContext(), R.string.branch_search_fail);
            message2 = LocaleUtils.getString(getContext(), R.string.branch_search_fail_number);
            message3 = LocaleUtils.getString(getContext(), R.string.branch_search_fail_2);

            errorLayout.setVisibility(View.VISIBLE);
            String language = LocaleUtils.getLanguage(getContext());
            // languageIndex is 0, 1 or 2 when the locale's language equals the first, second or
            // third built code, and -1 otherwise. Only index 0 adds the third message; every other
            // index builds message1, notice, message2.
            int languageIndex = -1;
            char[] firstLanguageChars = new char[2];
            firstLanguageChars[1] = (char) (0xfffff0f6 ^ 0xfffff098);
            firstLanguageChars[0] = (char) (firstLanguageChars[1] ^ 0xb);
            if (language.equals(new String(firstLanguageChars).intern())) {
                languageIndex = 0;
            } else {
                char[] secondLanguageChars = new char[5];
                secondLanguageChars[1] = (char) (0xffffa671 ^ 0xffffa619);
                secondLanguageChars[0] = (char) (secondLanguageChars[1] ^ 0x12);
                secondLanguageChars[2] = (char) (secondLanguageChars[0] ^ 0x25);
                secondLanguageChars[3] = (char) (secondLanguageChars[1] ^ 0x2b);
                secondLanguageChars[4] = (char) (secondLanguageChars[1] ^ 0x26);
                if (language.equals(new String(secondLanguageChars).intern())) {
                    languageIndex = 1;
                } else {
                    char[] thirdLanguageChars = new char[5];
                    thirdLanguageChars[3] = (char) (0x604d ^ 0x6019);
                    thirdLanguageChars[0] = (char) (thirdLanguageChars[3] ^ 0x2e);
                    thirdLanguageChars[1] = (char) (thirdLanguageChars[3] ^ 0x3c);
                    thirdLanguageChars[2] = (char) (thirdLanguageChars[1] ^ 0x37);
                    thirdLanguageChars[4] = (char) (thirdLanguageChars[0] ^ 0x2d);
                    if (language.equals(new String(thirdLanguageChars).intern())) {
                        languageIndex = 2;
                    }
                }
            }
            // notice is a single built char placed between the messages.
            char[] noticeChars = {(char) (0xffffbd9f ^ 0xffffbdbf)};
            String notice = new String(noticeChars).intern();
            String error;
            switch (languageIndex) {
                case 0:
                    error = message1 + notice + message2 + notice + message3;
                    break;
                case 1:
                    error = message1 + notice + message2 + new String();
                    break;
                default:
                    error = message1 + notice + message2 + new String();
                    break;
            }

            // A transparent highlight color keeps the span from being tinted when it is pressed.
            errorText1.setHighlightColor(getResources().getColor(android.R.color.transparent));
            SpannableString spannable = new SpannableString(error);
            // The clickable range runs from the first occurrence of message2 to its end. For
            // example, with message1 of length 10 and a one-char notice, the span covers index 11
            // up to 11 plus the length of message2. The click opens the same call dialog as
            // onClick uses for tvText1 and tvText2.
            spannable.setSpan(new ClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = LocaleUtils.getString(getContext(), R.string.branch_search_fail_number);
                    char[] serviceChars = new char[5];
                    serviceChars[3] = (char) (0xfffff73c ^ 0xfffff752);
                    serviceChars[1] = (char) (serviceChars[3] ^ 6);
                    serviceChars[2] = (char) (serviceChars[3] ^ 1);
                    serviceChars[0] = (char) (serviceChars[3] ^ 0x1e);
                    serviceChars[4] = (char) (serviceChars[1] ^ 0xd);
                    if (((TelephonyManager) getMainActivity().getSystemService(new String(serviceChars).intern())).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                        phoneDialog = DialogUtils.createConfirmDialog(getContext(), title, LocaleUtils.getString(getContext(), R.string.common_affirm),
                                new DialogUtils.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        phoneDialog.dismiss();
                                    }
                                });
                    } else {
                        phoneDialog = DialogUtils.createTwoButtonDialog(getContext(), title, LocaleUtils.getString(getContext(), R.string.branch_call), LocaleUtils.getString(getContext(), R.string.common_cancel),
                                new DialogUtils.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        Context context = getContext();
                                        char[] prefixChars = new char[4];
                                        prefixChars[2] = (char) (0xfe1 ^ 0xf8d);
                                        prefixChars[3] = (char) (prefixChars[2] ^ 0x56);
                                        prefixChars[0] = (char) (prefixChars[3] ^ 0x4e);
                                        prefixChars[1] = (char) (prefixChars[0] ^ 0x11);
                                        PhoneUtils.dialPhone(context, new String(prefixChars).intern() + title);
                                    }
                                },
                                new DialogUtils.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        phoneDialog.dismiss();
                                    }
                                });
                    }
                    phoneDialog.show();
                }
            }), error.indexOf(message2), error.indexOf(message2) + message2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            errorText1.setText(spannable);
            // LinkMovementMethod is what sends taps on the ClickableSpan to its onClick; without
            // it, the span would only change the text's color.
            errorText1.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The toolbar text is cleared after every non-empty search, including when a caller has
        // just written the search text into it.
        inputText.setText(new String());
        branchAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list of the branches in allBranches whose district id, turned into a string,
     * equals the argument; an empty argument copies every branch. allBranches must be non-null,
     * because both branches below iterate over it or copy it.
     */
    private List<BranchData> filterByDistrict(String district) {
        List<BranchData> branchList;
        if (allBranches != null) {
            allBranches.size();
        }

        branchList = new ArrayList<>();

        if (TextUtils.isEmpty(district)) {
            branchList.addAll(allBranches);
        } else {
            for (BranchData branch : allBranches) {
                if (String.valueOf(branch.getDistrictId()).equals(district)) {
                    branchList.add(branch);
                }
            }
        }
        return branchList;
    }

    private void preloadFilterData() {
        new AsyncTask<Void, Void, FilterData>() {
            @Override
            protected FilterData doInBackground(Void... params) {
                return filterData;
            }

            @Override
            protected void onPostExecute(FilterData filterData) {
                super.onPostExecute(filterData);
            }
        }.execute();
    }

    /**
     * Returns every candidate that has at least one of the given features, compared by id, with
     * each branch added once and the result sorted. For example, a branch with features {3,5} and
     * a selection {5,7} is included once. An empty list gives an empty result, while null returns
     * candidateBranches itself, not a copy.
     */
    private List<BranchData> filterByFeatures(List<FeatureData> features) {
        if (features != null) {
            List<BranchData> branchList = new ArrayList<>();

            for (BranchData branch : candidateBranches) {
                for (FeatureData data : features) {
                    for (FeatureData data1 : branch.getFeatureList()) {
                        // The contains check stops a branch from being added again when it matches
                        // more than one selected feature. The check walks the result list, so its
                        // cost grows with the number of branches already added.
                        if (data.getId() == data1.getId() && !branchList.contains(branch)) {
                            branchList.add(branch);
                        }
                    }
                }
            }
            Collections.sort(branchList);
            return branchList;
        } else {
            return candidateBranches;
        }
    }

    /**
     * Keeps the candidates whose branch id, turned into a string, equals one of the codes. Nothing
     * removes duplicates, so a code listed twice adds its branch twice. A null argument returns
     * candidateBranches itself.
     */
    private List<BranchData> filterByBranchCodes(List<String> branchCodes) {
        if (branchCodes != null) {
            List<BranchData> branchList = new ArrayList<>();

            for (BranchData branch : candidateBranches) {
                for (String branchCode : branchCodes) {
                    if (String.valueOf(branch.getBocbranchid()).equals(branchCode)) {
                        branchList.add(branch);
                    }
                }
            }
            return branchList;
        } else {
            return candidateBranches;
        }
    }

    /**
     * Asks the activity to navigate back with true as its argument; every back path in this
     * fragment goes through here.
     */
    public void goBack() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Shows the full-screen search dialog. On the first call it is built, its history loaded and
     * its listeners wired. Later calls only show the existing dialog, so the text argument is
     * applied only on the first call.
     */
    public void showSearchDialog(String text) {
        ArrayList<String> history;
        if (searchDialog != null) {
            searchDialog.show();
            return;
        } else {
            // The search history is looked up with two built strings from the static helpers.
            history = SearchHistoryStore.loadHistory(getContext(), new String(charsG(125 - 1372445156 ^ 0xd47dd2f3)).intern(), new String(charsC(447285176 + 1285506660 + 7)).intern());
        }

        final LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.view_toolbar_search, null);
        final LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent_toolbar_search);
        final ImageView backIcon = (ImageView) view.findViewById(R.id.ivBack);
        final FrameLayout backLayout = (FrameLayout) view.findViewById(R.id.flBack);
        final ImageView searchIcon = (ImageView) view.findViewById(R.id.ivSearch);
        final ImageView deleteIcon = (ImageView) view.findViewById(R.id.ivDelete);
        final EditText editInput = (EditText) view.findViewById(R.id.etInput);
        final ImageView micIcon = (ImageView) view.findViewById(R.id.ivMic);
        final TextView txt_empty = (TextView) view.findViewById(R.id.txt_empty);

        // The dialog's mic icon is shown only when BANK_ID equals the value built by charsE.
        if (new String(charsE(577581777 - -1368276480 + 59)).intern().equals(AppConstants.BANK_ID)) {
            micIcon.setVisibility(View.VISIBLE);
        } else {
            micIcon.setVisibility(View.GONE);
        }
        // The hint is copied from the toolbar field so that the dialog and the toolbar show the
        // same prompt.
        editInput.setHint(inputText.getHint());

        searchDialog = new Dialog(getContext(), R.style.MaterialSearch);
        searchDialog.setContentView(view);
        searchDialog.setCancelable(true);
        // MATCH_PARENT in both directions plus bottom gravity makes the dialog cover the whole
        // window.
        searchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchDialog.getWindow().setGravity(Gravity.BOTTOM);
        searchDialog.show();
        editInput.requestFocus();
        // The soft input mode is set after requestFocus, so the keyboard opens on the dialog's
        // input field.
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            editInput.setText(text);
        }
        // A null or empty history becomes a new empty list, so SearchHistoryAdapter never receives
        // null.
        if (history == null || (history != null && history.size() <= 0)) {
            history = new ArrayList<>();
        }
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(getContext(), history, false);

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editInput.setText(new String());
            }
        });

        // Only afterTextChanged does any work. With text present, the delete icon is shown and the
        // mic hidden. With empty text, the delete icon is hidden and the mic is shown unless
        // BANK_ID equals the three-char value built there, in which case it stays hidden.
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editInput.getText().toString())) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                    char[] urlChars = new char[3];
                    urlChars[1] = (char) (0xffff9abb ^ 0xffff9a88);
                    urlChars[0] = (char) (urlChars[1] ^ 3);
                    urlChars[2] = (char) (urlChars[0] ^ 9);
                    if (!new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
                        micIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached for non-empty text and for empty text when BANK_ID matches; both paths
                // hide the mic.
                micIcon.setVisibility(View.GONE);
            }
        });

        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed and returns true. Other actions return
                // false and are handled by the system.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        char[] serviceChars = new char[12];
                        serviceChars[7] = (char) (0xffff9041 ^ 0xffff9024);
                        serviceChars[8] = (char) (serviceChars[7] ^ 0x11);
                        serviceChars[3] = (char) (serviceChars[7] ^ 0x10);
                        serviceChars[0] = (char) (serviceChars[3] ^ 0x1c);
                        serviceChars[6] = (char) (serviceChars[8] ^ 0x19);
                        serviceChars[5] = (char) (serviceChars[7] ^ 0x3a);
                        serviceChars[2] = (char) (serviceChars[7] ^ 0x15);
                        serviceChars[1] = (char) (serviceChars[8] ^ 0x1a);
                        serviceChars[11] = (char) (serviceChars[0] ^ 0xd);
                        serviceChars[4] = (char) (serviceChars[2] ^ 4);
                        serviceChars[10] = (char) (serviceChars[0] ^ 6);
                        serviceChars[9] = (char) (serviceChars[3] ^ 0x1d);
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(new String(serviceChars).intern());
                        // getCurrentFocus is expected to be the focused input field here; if the
                        // dialog has no focused view, this call throws a NullPointerException.
                        imm.hideSoftInputFromWindow(searchDialog.getCurrentFocus().getWindowToken(), 0);

                        searchDialog.dismiss();

                        // The text is read after dismiss, which only closes the dialog and leaves
                        // its views intact. Searching with a non-empty query and then clearing the
                        // field gives the next opening an empty field.
                        if (!TextUtils.isEmpty(editInput.getText().toString())) {
                            searchBranches(editInput.getText().toString());
                            editInput.setText(new String());
                        }
                        return true;
                }
                return false;
            }
        });


        // Both back views close the dialog and then leave the fragment, rather than only returning
        // to the list.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchDialog != null) {
                    if (searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                }
                goBack();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchDialog != null) {
                    if (searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                }
                goBack();
            }
        });

        // Clears the typed text and asks the activity for the audio permission named by the built
        // string.
        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editInput.setText(new String());
                char[] permissionChars = new char[23];
                permissionChars[14] = (char) (0xffff951a ^ 0xffff9568);
                permissionChars[3] = (char) (permissionChars[14] ^ 0x15);
                permissionChars[16] = (char) (permissionChars[3] ^ 9);
                permissionChars[12] = (char) (permissionChars[14] ^ 0x2d);
                permissionChars[11] = (char) (permissionChars[14] ^ 0x1c);
                permissionChars[5] = (char) (permissionChars[11] ^ 0xf);
                permissionChars[0] = (char) (permissionChars[16] ^ 8);
                permissionChars[20] = (char) (permissionChars[14] ^ 0x1b);
                permissionChars[8] = (char) (permissionChars[12] ^ 0x30);
                permissionChars[7] = (char) (permissionChars[5] ^ 5);
                permissionChars[10] = (char) (permissionChars[16] ^ 7);
                permissionChars[4] = (char) (permissionChars[5] ^ 0x3e);
                permissionChars[17] = (char) (permissionChars[10] ^ 0xa);
                permissionChars[13] = (char) (permissionChars[20] ^ 0xb);
                permissionChars[2] = (char) (permissionChars[3] ^ 6);
                permissionChars[18] = (char) (permissionChars[7] ^ 0xc);
                permissionChars[6] = (char) (permissionChars[5] ^ 0x14);
                permissionChars[9] = (char) (permissionChars[18] ^ 0x37);
                permissionChars[22] = (char) (permissionChars[6] ^ 1);
                permissionChars[19] = (char) (permissionChars[12] ^ 0x33);
                permissionChars[21] = (char) (permissionChars[17] ^ 0x10);
                permissionChars[1] = (char) (permissionChars[12] ^ 0x33);
                permissionChars[15] = (char) (permissionChars[8] ^ 0xe);
                getMainActivity().requestAudioPermission(new String(permissionChars).intern());
            }
        });

        // Tapping the dialog's outer layout copies the typed text into the toolbar field, hides
        // the keyboard if a view has focus, and dismisses the dialog without running a search.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editInput.getText().toString())) {
                    if (emptyText.equals(editInput.getText().toString())) {
                        inputText.setText(emptyText);
                    } else {
                        inputText.setText(editInput.getText().toString());
                    }
                } else {
                    inputText.setText(new String());
                }
                // Unlike the IME handler, this path checks for a focused view before using its
                // window token.
                if (searchDialog.getCurrentFocus() != null) {
                    char[] serviceChars = new char[12];
                    serviceChars[1] = (char) (0xffff8326 ^ 0xffff8348);
                    serviceChars[3] = (char) (serviceChars[1] ^ 0x1b);
                    serviceChars[6] = (char) (serviceChars[1] ^ 3);
                    serviceChars[0] = (char) (serviceChars[6] ^ 4);
                    serviceChars[2] = (char) (serviceChars[3] ^ 5);
                    serviceChars[8] = (char) (serviceChars[3] ^ 1);
                    serviceChars[9] = (char) (serviceChars[6] ^ 5);
                    serviceChars[10] = (char) (serviceChars[8] ^ 0x1b);
                    serviceChars[11] = (char) (serviceChars[9] ^ 0xc);
                    serviceChars[4] = (char) (serviceChars[2] ^ 4);
                    serviceChars[5] = (char) (serviceChars[9] ^ 0x37);
                    serviceChars[7] = (char) (serviceChars[10] ^ 0xa);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(new String(serviceChars).intern());
                    imm.hideSoftInputFromWindow(searchDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // dismiss keeps the dialog object in searchDialog, so the next showSearchDialog
                // reuses it.
                searchDialog.dismiss();
            }
        });
    }

    /**
     * Both loading methods guard against a null loadingDialog, because it exists only after
     * initData has run.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * cancel is used rather than dismiss, so any cancel listener on the loading dialog runs as
     * well.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Always shows the exit dialog and returns true; the back press never reaches goBack from
     * here.
     */
    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    /**
     * Returns the features to filter by, or null when there should be no feature filter. If the
     * adapter exists and selects fewer or more than the total, its selection is used. Otherwise
     * the application's checked states are used, but only when their count equals the feature
     * count. For example, four features with states [true,false,true,true] give three features.
     */
    private List<FeatureData> selectedFeatures() {
        // filterView must already have filter data, because getFilterData is dereferenced in this
        // condition and in the else branch.
        if (filterView.getFeatureAdapter() != null && filterView.getFeatureAdapter().getSelectedFeatures().size() != filterView.getFilterData().getFeatureList().size()) {
            return filterView.getFeatureAdapter().getSelectedFeatures();
        } else {
            // A missing or mismatched checked-state list yields null, which filterByFeatures
            // treats as keeping every candidate.
            if (getMainActivity().getApp().getFeatureCheckedStates() == null ||
                    (getMainActivity().getApp().getFeatureCheckedStates() != null && getMainActivity().getApp().getFeatureCheckedStates().size() != filterView.getFilterData().getFeatureList().size())) {
                return null;
            } else {
                List<FeatureData> features = new ArrayList<>();
                for (int i = 0; i < getMainActivity().getApp().getFeatureCheckedStates().size(); i++) {
                    if (getMainActivity().getApp().getFeatureCheckedStates().get(i)) {
                        features.add(filterView.getFilterData().getFeatureList().get(i));
                    }
                }
                return features;
            }
        }
    }

    /**
     * Work is done only when the activity reports this fragment as current. filterData is bound
     * again in case it arrived after initContentView, and the search dialog opens when there is no
     * search text yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getMainActivity().getCurrentFragment() instanceof BranchListFragment) {
            if (filterData != null) {
                filterView.bindData(this, filterData);
            }
            if (TextUtils.isEmpty(searchText)) {
                showSearchDialog(searchText);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Span for the clickable part of the no-result text; it forwards clicks to the listener it was
     * given.
     */
    private class ClickSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        /**
         * The listener is required; a null listener would throw in onClick.
         */
        public ClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }

        /**
         * Only the text color is set. Because super.updateDrawState is not called, the span is not
         * underlined and does not take the default link color.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(getResources().getColor(R.color.text_accent));
        }
    }
}
