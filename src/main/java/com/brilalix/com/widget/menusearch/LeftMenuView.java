/*
 * Runs the left navigation drawer: a header that shows login state, a function list fed by
 * MainMenuManager's menu tree, and a search box with hot-word chips, history chips and a result
 * list. The constructor wires it in a fixed order: look up views, seed user and language data,
 * build both lists, then attach listeners. Picks from the list or from search hits go through
 * openMenuConfig. It handles a few fixed ids itself, offers an external link after a dialog, or
 * asks MenuUrlLoader for a URL whose callbacks end in navigateTo. navigateTo picks a fragment
 * switch, a pending-URL refresh or an EventBus post from the current fragment type and the
 * AppConstants flags.
 */
package com.brilalix.com.widget.menusearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.http.HttpHelper;
import app.webview.BannerFragment;
import app.webview.WebPageFragment;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.activity.OperateActivity;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.StatusBarUtils;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.brilalix.com.widget.leftmenu.bean.KeyWord;
import com.brilalix.com.widget.leftmenu.bean.SearchResultBean;
import com.brilalix.com.widget.leftmenu.bean.UserInfoBean;
import com.brilalix.com.widget.leftmenu.view.WrapContentLinearLayoutManager;
import com.brilalix.com.widget.leftmenu.view.ZFlowLayout;
import com.brilalix.com.widget.leftmenu.LeftMenuItemAdapter;
import com.brilalix.com.widget.leftmenu.SearchResultAdapter;
import com.brilalix.com.widget.search.request.MenuUrlLoader;
import com.brilalix.com.widget.search.request.callback.MenuUrlCallback;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.brilalix.com.widget.screen.ScreenUtils;
import com.cyb.com.R;
import com.nineoldandroids.view.ViewHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One instance acts as click, editor-action, touch and drawer listener for many views, so onClick
 * dispatches by view id and onTouch casts its view to EditText. Views are fetched from the
 * activity's content, so the activity must have set its layout before construction. State is
 * shared with the rest of the app through the static AppConstants flags IS_CHECKED, NEED_REFRESH
 * and IS_DRAWER_OPEN, which both steer the navigation paths here and are written by them.
 */
public class LeftMenuView implements View.OnClickListener, TextView.OnEditorActionListener, View.OnTouchListener, DrawerLayout.DrawerListener {
    /**
     * Modes passed to setSearchState. The first four are tested by value. STATE_DEFAULT has no
     * test of its own and takes the final else branch, as any unlisted int would, so it is the one
     * mode that also clears the search text.
     */
    private static final int STATE_EMPTY_INPUT = 1;
    private static final int STATE_TYPING = 2;
    private static final int STATE_HOT_WORDS = 3;
    private static final int STATE_RESULTS = 4;
    private static final int STATE_DEFAULT = 5;

    private MainActivity activity;
    private DrawerLayout drawerLayout;
    private TextView lastLoginText, loginText, logoutText, nameHead;
    private TextView greetingsText, historyLabel, hotSearchLabel, cancelButton;
    private EditText searchInput;
    private LinearLayout menuContainer, navigationHead, leftFrame;
    private LinearLayout linkListLayout;
    private RecyclerView functionList;
    private ZFlowLayout hotSearchLayout, historyLayout;
    private RelativeLayout hotSearchContainer, searchErrorLayout, hotWordBack, searchHistoryLayout;
    private RecyclerView searchResultList;
    private ImageView deleteButton, settingButton, clearHistoryButton, micButton;
    private TextView searchErrorText;
    /**
     * Kept as a field because the adapter's range listener scrolls through it with
     * scrollToPositionWithOffset.
     */
    private WrapContentLinearLayoutManager functionLayoutManager;
    private SearchResultAdapter searchResultAdapter;
    private LeftMenuItemAdapter functionAdapter;
    /**
     * The same list object is handed to functionAdapter, so refreshMenu clears and refills it in
     * place and then notifies the adapter. Assigning a new list after setupFunctionList would
     * leave the adapter showing the old one.
     */
    private List<PreMainMenuConfig> menuConfigs;
    /**
     * Shared by reference with searchResultAdapter and indexed by adapter position in its click
     * handler. search clears it, showSearchResults appends to it and the delete button empties it.
     * onClick also reads its size to decide whether search content is still present.
     */
    private List<SearchResultBean> searchResults;
    private UserInfoBean userInfo;
    /**
     * Language seen when the menu tree was last loaded. refreshMenu compares it with the current
     * language and reloads the tree only when they differ.
     */
    private String lastLanguage;
    /**
     * Config to highlight in the function list. openMenuConfig and refreshCurrentConfig set it,
     * and refreshMenu applies it to the adapter when the drawer opens.
     */
    private PreMainMenuConfig selectedConfig;
    private FunctionInfoBean functionInfo;
    /**
     * Id of the last chosen menu entry, exposed only through getSelectedId and setSelectedId.
     * openMenuConfig, search-result clicks and the settings and name-head buttons overwrite it;
     * the header buttons store ids built from char arrays.
     */
    private String selectedId;
    /**
     * Carries a search result's id from the result click handler into openMenuConfig, which copies
     * it for its async callback and then resets it to an empty string.
     */
    private String selectedSearchId;
    /**
     * Raised by navigateTo and by two branches of handleMenuSelection. No code in this class
     * lowers it; only a setMenuBusy(false) call from elsewhere does, and isMenuBusy reports it.
     */
    private boolean menuBusy;
    private static final String TAG = "LeftMenuView";

    /**
     * The order matters. setupViews reads the views found by findViews and the userInfo created by
     * initData, and bindListeners needs functionAdapter, which setupViews creates. Swapping any
     * two of these calls leads to a NullPointerException.
     */
    public LeftMenuView(MainActivity activity) {
        this.activity = activity;
        findViews();
        initData();
        setupViews();
        bindListeners();
    }

    /**
     * Sends a fixed message to navigateTo, but only while a WebPageFragment or a BannerFragment is
     * on screen.
     */
    private void navigateToPrimaryTarget() {
        boolean inWebPage = activity.getCurrentFragment() instanceof WebPageFragment;
        // The message is built from a char array and is the same for both fragment types; only the
        // action differs.
        char[] messageChars = new char[13];
        messageChars[10] = (char) (0x53b8 ^ 0x53df);
        messageChars[12] = (char) (messageChars[10] ^ 0x4e);
        messageChars[5] = (char) (messageChars[10] ^ 8);
        messageChars[6] = (char) (messageChars[10] ^ 6);
        messageChars[3] = (char) (messageChars[6] ^ 4);
        messageChars[11] = (char) (messageChars[5] ^ 0x47);
        messageChars[2] = (char) (messageChars[3] ^ 1);
        messageChars[4] = (char) (messageChars[12] ^ 0x65);
        messageChars[1] = (char) (messageChars[12] ^ 0x40);
        messageChars[7] = (char) (messageChars[11] ^ 0x4c);
        messageChars[8] = (char) (messageChars[6] ^ 8);
        messageChars[0] = (char) (messageChars[4] ^ 0x24);
        messageChars[9] = (char) (messageChars[5] ^ 1);
        String message = new String(messageChars).intern();
        String action;
        // A WebPageFragment gets one three-character action and a BannerFragment another. Any
        // other fragment, or none, returns early, so navigateTo never raises menuBusy or closes
        // the drawer in that case.
        if (inWebPage) {
            char[] actionChars = new char[3];
            actionChars[1] = (char) (0x7310 ^ 0x7352);
            actionChars[0] = (char) (actionChars[1] ^ 0xf);
            actionChars[2] = (char) (actionChars[0] ^ 6);
            action = new String(actionChars).intern();
        } else {
            if (!(activity.getCurrentFragment() instanceof BannerFragment)) {
                return;
            }
            char[] actionChars = new char[3];
            actionChars[0] = (char) (0xffffe82a ^ 0xffffe867);
            actionChars[1] = (char) (actionChars[0] ^ 0xf);
            actionChars[2] = (char) (actionChars[0] ^ 0xc);
            action = new String(actionChars).intern();
        }
        navigateTo(action, message, null);
    }

    /**
     * Hides the soft keyboard for the whole window rather than for one field.
     */
    private void hideKeyboard() {
        char[] serviceChars = new char[12];
        serviceChars[7] = (char) (0x2167 ^ 0x2102);
        serviceChars[5] = (char) (serviceChars[7] ^ 0x3a);
        serviceChars[9] = (char) (serviceChars[5] ^ 0x37);
        serviceChars[1] = (char) (serviceChars[7] ^ 0xb);
        serviceChars[2] = (char) (serviceChars[1] ^ 0x1e);
        serviceChars[8] = (char) (serviceChars[9] ^ 0x1c);
        serviceChars[3] = (char) (serviceChars[7] ^ 0x10);
        serviceChars[4] = (char) (serviceChars[7] ^ 0x11);
        serviceChars[0] = (char) (serviceChars[9] ^ 1);
        serviceChars[6] = (char) (serviceChars[7] ^ 8);
        serviceChars[11] = (char) (serviceChars[4] ^ 0x10);
        serviceChars[10] = (char) (serviceChars[4] ^ 0x1b);
        // The system service is looked up by a name built from a char array and cast to
        // InputMethodManager. getSystemService can return null, which is why the call is guarded.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(new String(serviceChars).intern());
        if (inputManager != null) {
            // The decor view's window token identifies the window, so whichever view in it holds
            // the keyboard loses it. Flag 0 sets no hide conditions.
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Starts with an empty UserInfoBean, so updateLoginState treats the user as logged out until
     * onLoginStateChanged supplies a status. The language snapshot is what refreshMenu later
     * compares against.
     */
    private void initData() {
        userInfo = new UserInfoBean();
        lastLanguage = LocaleUtils.getLanguage(activity);
    }

    /**
     * Rebuilds the history chip row from the searches MainMenuManager has stored. It runs on every
     * touch of a blank search box and on the delete button.
     */
    private void showSearchHistory() {
        // One MarginLayoutParams instance, 10 dp top and 20 dp right, is passed with every chip
        // added to the flow layout.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = ScreenUtils.dip2px(activity, 10.0F);
        int rightMargin = ScreenUtils.dip2px(activity, 20.0F);
        params.setMargins(0, topMargin, rightMargin, 0);
        // Clearing first keeps repeated calls from stacking duplicate chips.
        historyLayout.removeAllViews();
        List<String> history = MainMenuManager.getInstance().getSearchHistory(activity);
        // The history list is read without a null test, so getSearchHistory must return a list.
        // With no entries the row stays empty and searchHistoryLayout keeps whatever visibility it
        // had.
        if (history.size() > 0) {
            if (searchHistoryLayout.getVisibility() == View.GONE) {
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < history.size(); i++) {
                // An empty entry ends the whole method, so no entry after it gets a chip. With
                // history [a, "", b] only "a" is shown.
                if (TextUtils.isEmpty(history.get(i))) {
                    return;
                }
                String keyword = history.get(i);
                View item = activity.getLayoutInflater().inflate(R.layout.item_hot_search, null);
                TextView title = (TextView) item.findViewById(R.id.tvTitle);
                title.setText(keyword);
                historyLayout.addView(item, params);
                // Each chip captures its own keyword. search writes that keyword into the box, and
                // the selection call then puts the cursor after it.
                title.setOnClickListener(v -> {
                    search(keyword);
                    if (!"".equals(keyword)) {
                        searchInput.setSelection(keyword.length());
                    }
                });
            }
        }
    }

    /**
     * Fills the function list. It runs inside the constructor after findViews and initData, which
     * is what lets it call updateLoginState and setSearchState safely.
     */
    private void setupFunctionList() {
        updateLoginState();
        // No TextWatcher is attached yet at this point, so the setText("") in the default branch
        // cannot re-enter setSearchState.
        setSearchState(STATE_DEFAULT);
        // Top padding equal to the status bar height makes the header content start below the
        // status bar.
        navigationHead.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        menuConfigs = new ArrayList<>();
        menuConfigs.clear();
        // A null or empty tree leaves menuConfigs empty, and the adapter is still created over the
        // empty list.
        List<PreMainMenuConfig> configs = MainMenuManager.getInstance().getMenuTree(activity, true);
        if (configs != null && configs.size() > 0) {
            menuConfigs.addAll(configs);
        }
        functionLayoutManager = new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        functionList.setLayoutManager(functionLayoutManager);
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, item-change notifications redraw rows in place instead of
        // running the default change animation.
        itemAnimator.setSupportsChangeAnimations(false);
        functionList.setItemAnimator(itemAnimator);
        functionAdapter = new LeftMenuItemAdapter(activity, menuConfigs);
        functionList.setAdapter(functionAdapter);
    }

    /**
     * Attaches this object and the lambdas to their views. It uses functionAdapter, created by
     * setupFunctionList, so it must run after setupViews.
     */
    private void bindListeners() {
        searchInput.setOnTouchListener(this);
        searchInput.setOnEditorActionListener(this);
        drawerLayout.addDrawerListener(this);
        settingButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        nameHead.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        leftFrame.setOnClickListener(this);
        hotSearchContainer.setOnClickListener(this);
        searchResultList.setOnClickListener(this);
        searchErrorLayout.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The drawer starts LOCKED_CLOSED, so the user cannot swipe it open until
        // updateDrawerLock(true) or unlockDrawer is called. openDrawer still opens it from code.
        lockDrawer();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end on every change, including text written by search
                // and by chip clicks.
                searchInput.setSelection(s.length());
                // Drives the delete and mic buttons. Typing "a" gives STATE_TYPING, and deleting
                // back to length 0 gives STATE_EMPTY_INPUT.
                if (s.length() == 0) {
                    setSearchState(STATE_EMPTY_INPUT);
                } else {
                    setSearchState(STATE_TYPING);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap on a function row dismisses the keyboard before openMenuConfig, which may close
        // the drawer or show a dialog.
        functionAdapter.setItemClickListener((position, config) -> {
            hideKeyboard();
            openMenuConfig(config);
        });
        // Scrolls the list so that a group or child row lands at a computed position and pixel
        // offset.
        functionAdapter.setRangeListener((groupPosition, childPosition) -> {
            Map<String, Integer> positions = functionAdapter.computeScrollPositions(groupPosition, childPosition);
            char[] positionKeyChars = new char[8];
            positionKeyChars[6] = (char) (0xffffb11e ^ 0xffffb171);
            positionKeyChars[2] = (char) (positionKeyChars[6] ^ 0x1c);
            positionKeyChars[1] = (char) (positionKeyChars[6] ^ 0);
            positionKeyChars[4] = (char) (positionKeyChars[1] ^ 0x1b);
            positionKeyChars[7] = (char) (positionKeyChars[6] ^ 1);
            positionKeyChars[0] = (char) (positionKeyChars[6] ^ 0x1f);
            positionKeyChars[5] = (char) (positionKeyChars[6] ^ 6);
            positionKeyChars[3] = (char) (positionKeyChars[7] ^ 7);
            // The map is read with two keys built from char arrays and unboxed directly, so
            // computeScrollPositions must supply both keys. If one is missing, get returns null
            // and intValue throws.
            int position = positions.get(new String(positionKeyChars).intern()).intValue();
            char[] offsetKeyChars = new char[6];
            offsetKeyChars[1] = (char) (0xffff878b ^ 0xffff87ed);
            offsetKeyChars[3] = (char) (offsetKeyChars[1] ^ 0x15);
            offsetKeyChars[4] = (char) (offsetKeyChars[1] ^ 3);
            offsetKeyChars[5] = (char) (offsetKeyChars[1] ^ 0x12);
            offsetKeyChars[0] = (char) (offsetKeyChars[3] ^ 0x1c);
            offsetKeyChars[2] = (char) (offsetKeyChars[1] ^ 0);
            int offset = positions.get(new String(offsetKeyChars).intern()).intValue();
            // Places the row at that adapter position, with its top edge offset by that many
            // pixels from the list's top edge.
            functionLayoutManager.scrollToPositionWithOffset(position, offset);
        });
    }

    /**
     * Rebuilds the hot-word chips from MainMenuManager's keyword list.
     */
    private void showHotSearch() {
        String appVariant = AppConstants.APP_VARIANT;
        char[] variantChars = new char[3];
        variantChars[0] = (char) (0x3596 ^ 0x35a6);
        variantChars[1] = (char) (variantChars[0] ^ 3);
        variantChars[2] = (char) (variantChars[0] ^ 9);
        // For one app variant the hot-search label is hidden and no chips are built. Existing
        // chips stay, because the return comes before removeAllViews.
        if (new String(variantChars).intern().equals(appVariant)) {
            hotSearchLabel.setVisibility(View.GONE);
            return;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = ScreenUtils.dip2px(activity, 10.0F);
        int rightMargin = ScreenUtils.dip2px(activity, 20.0F);
        params.setMargins(0, topMargin, rightMargin, 0);
        hotSearchLayout.removeAllViews();
        List<KeyWord> keywords = MainMenuManager.getInstance().getSearchKeywords(activity);
        // A null list leaves the layout empty after the clear.
        if (keywords != null) {
            for (int i = 0; i < keywords.size(); i++) {
                // As with history, the first empty keyword ends the method, and later keywords get
                // no chip.
                if (TextUtils.isEmpty(keywords.get(i).getKeyword())) {
                    return;
                }
                String keyword = keywords.get(i).getKeyword();
                View item = activity.getLayoutInflater().inflate(R.layout.item_hot_search, null);
                TextView title = (TextView) item.findViewById(R.id.tvTitle);
                title.setText(keyword);
                hotSearchLayout.addView(item, params);
                title.setOnClickListener(v -> {
                    search(keyword);
                    if (!"".equals(keyword)) {
                        searchInput.setSelection(keyword.length());
                    }
                });
            }
        }
    }

    /**
     * Creates the result list over the shared searchResults list and handles taps on results.
     */
    private void setupSearchResults() {
        searchResults = new ArrayList<>();
        searchResultAdapter = new SearchResultAdapter(activity, searchResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        searchResultList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        searchResultList.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener((view, position) -> {
            String empty = "";
            // Clearing the box fires the TextWatcher, which switches to STATE_EMPTY_INPUT. That
            // path does not touch searchResults, so position still indexes the tapped result.
            searchInput.setText(empty);
            PreMainMenuConfig config = new PreMainMenuConfig();
            String mbaId = searchResults.get(position).getMbaId();
            // Stored before branching so that, on the mbaId path, openMenuConfig can hand it on to
            // MenuUrlLoader's callback.
            selectedSearchId = searchResults.get(position).getId();
            // A result without an mbaId navigates straight to its own id. If no current fragment
            // supplies a FunctionInfoBean, nothing happens, and selectedSearchId stays set until
            // the next openMenuConfig resets it.
            if (TextUtils.isEmpty(mbaId)) {
                FunctionInfoBean info = getCurrentFunctionInfo();
                if (info != null) {
                    selectedId = selectedSearchId;
                    char[] backPrefixChars = new char[11];
                    backPrefixChars[4] = (char) (0x26ee ^ 0x268d);
                    backPrefixChars[9] = (char) (backPrefixChars[4] ^ 0x59);
                    backPrefixChars[3] = (char) (backPrefixChars[9] ^ 0x5b);
                    backPrefixChars[10] = (char) (backPrefixChars[3] ^ 0x43);
                    backPrefixChars[2] = (char) (backPrefixChars[4] ^ 1);
                    backPrefixChars[7] = (char) (backPrefixChars[9] ^ 0x5e);
                    backPrefixChars[1] = (char) (backPrefixChars[9] ^ 0x18);
                    backPrefixChars[8] = (char) (backPrefixChars[3] ^ 0x43);
                    backPrefixChars[6] = (char) (backPrefixChars[10] ^ 0x6b);
                    backPrefixChars[0] = (char) (backPrefixChars[1] ^ 0x59);
                    backPrefixChars[5] = (char) (backPrefixChars[3] ^ 0xa);
                    String backPrefix = new String(backPrefixChars).intern();
                    String backId = info.getBackId();
                    char[] backSuffixChars = new char[2];
                    backSuffixChars[1] = (char) (0xffffa8de ^ 0xffffa8a3);
                    backSuffixChars[0] = (char) (backSuffixChars[1] ^ 0x5f);
                    String backPath = backPrefix + backId + new String(backSuffixChars).intern();
                    char[] searchPrefixChars = new char[12];
                    searchPrefixChars[9] = (char) (0x60f5 ^ 0x60dd);
                    searchPrefixChars[4] = (char) (searchPrefixChars[9] ^ 0x46);
                    searchPrefixChars[5] = (char) (searchPrefixChars[4] ^ 0x18);
                    searchPrefixChars[8] = (char) (searchPrefixChars[5] ^ 0x13);
                    searchPrefixChars[7] = (char) (searchPrefixChars[4] ^ 5);
                    searchPrefixChars[2] = (char) (searchPrefixChars[4] ^ 0x1e);
                    searchPrefixChars[6] = (char) (searchPrefixChars[4] ^ 1);
                    searchPrefixChars[3] = (char) (searchPrefixChars[6] ^ 0x26);
                    searchPrefixChars[11] = (char) (searchPrefixChars[4] ^ 0x49);
                    searchPrefixChars[1] = (char) (searchPrefixChars[7] ^ 0x1b);
                    searchPrefixChars[10] = (char) (searchPrefixChars[7] ^ 0x4b);
                    searchPrefixChars[0] = (char) (searchPrefixChars[9] ^ 0x49);
                    String searchPrefix = new String(searchPrefixChars).intern();
                    String searchId = selectedSearchId;
                    char[] separatorChars = new char[2];
                    separatorChars[0] = (char) (0x6959 ^ 0x697e);
                    separatorChars[1] = (char) (separatorChars[0] ^ 0xb);
                    String separator = new String(separatorChars).intern();
                    char[] terminatorChars = {(char) (0xfffffa14 ^ 0xfffffa3d)};
                    // The message is searchPrefix + result id + separator + backPrefix + back id +
                    // backSuffix + terminator, with each fixed piece built from a char array. For
                    // result id 42 and back id 7, the pieces searchPrefix, 42, separator,
                    // backPrefix, 7, backSuffix and terminator are joined in that order.
                    String message = searchPrefix + searchId + separator + backPath + new String(terminatorChars).intern();
                    char[] actionChars = new char[3];
                    actionChars[2] = (char) (0xffff8308 ^ 0xffff8343);
                    actionChars[0] = (char) (actionChars[2] ^ 6);
                    actionChars[1] = (char) (actionChars[2] ^ 9);
                    navigateTo(new String(actionChars).intern(), message, null);
                    // Reset after use so that a later openMenuConfig does not pick up this id.
                    selectedSearchId = empty;
                }
            } else {
                // A result with an mbaId becomes a minimal config holding only id and title, and
                // it takes the same openMenuConfig path as a tap on a list row.
                config.setId(searchResults.get(position).getMbaId());
                String language = LocaleUtils.getLanguage(activity);
                char[] englishChars = new char[2];
                englishChars[0] = (char) (0x4fba ^ 0x4fdf);
                englishChars[1] = (char) (englishChars[0] ^ 0xb);
                char[] simplifiedChars = new char[5];
                simplifiedChars[2] = (char) (0x1567 ^ 0x1538);
                simplifiedChars[0] = (char) (simplifiedChars[2] ^ 0x25);
                simplifiedChars[3] = (char) (simplifiedChars[2] ^ 0x1c);
                simplifiedChars[1] = (char) (simplifiedChars[0] ^ 0x12);
                simplifiedChars[4] = (char) (simplifiedChars[1] ^ 0x26);
                char[] traditionalChars = new char[5];
                traditionalChars[1] = (char) (0xfffffde7 ^ 0xfffffd8f);
                traditionalChars[3] = (char) (traditionalChars[1] ^ 0x3c);
                traditionalChars[2] = (char) (traditionalChars[1] ^ 0x37);
                traditionalChars[0] = (char) (traditionalChars[3] ^ 0x2e);
                traditionalChars[4] = (char) (traditionalChars[0] ^ 0x2d);
                // The title follows the current language, matched against three codes built from
                // char arrays. If none matches, no title is set, and in URL mode 1
                // openMenuConfig's dialog falls back to the no-title question.
                if (language.equals(new String(englishChars).intern())) {
                    config.setTitle(searchResults.get(position).getTitleEn());
                } else if (language.equals(new String(simplifiedChars).intern())) {
                    config.setTitle(searchResults.get(position).getTitleZhs());
                } else if (language.equals(new String(traditionalChars).intern())) {
                    config.setTitle(searchResults.get(position).getTitleZht());
                }
                openMenuConfig(config);
            }
        });
    }

    /**
     * Sizes the drawer before filling the two lists.
     */
    private void setupViews() {
        adjustDrawerWidth();
        setupFunctionList();
        setupSearchResults();
    }

    /**
     * Handles three fixed menu ids here and returns true for them, so openMenuConfig skips the URL
     * load. Any other id returns false. Each id is compared with a string built from a char array.
     */
    private boolean handleMenuSelection(PreMainMenuConfig config) {
        String id = config.getId();
        char[] bannerIdChars = new char[12];
        bannerIdChars[11] = (char) (0x10ab ^ 0x10e3);
        bannerIdChars[1] = (char) (bannerIdChars[11] ^ 0xd);
        bannerIdChars[10] = (char) (bannerIdChars[11] ^ 0xb);
        bannerIdChars[3] = (char) (bannerIdChars[11] ^ 0x1a);
        bannerIdChars[8] = (char) (bannerIdChars[1] ^ 4);
        bannerIdChars[2] = (char) (bannerIdChars[10] ^ 2);
        bannerIdChars[9] = (char) (bannerIdChars[3] ^ 0x1c);
        bannerIdChars[6] = (char) (bannerIdChars[10] ^ 1);
        bannerIdChars[4] = (char) (bannerIdChars[9] ^ 0xc);
        bannerIdChars[0] = (char) (bannerIdChars[9] ^ 0);
        bannerIdChars[7] = (char) (bannerIdChars[9] ^ 0x1c);
        bannerIdChars[5] = (char) (bannerIdChars[3] ^ 0xb);
        String bannerMenuId = new String(bannerIdChars).intern();
        // First id: a banner is shown only if a current FunctionInfoBean exists and its function
        // is not already this id. If it is already this id, or there is no function info, nothing
        // happens, but true is still returned.
        if (bannerMenuId.equals(id)) {
            FunctionInfoBean info = getCurrentFunctionInfo();
            if (info != null && !bannerMenuId.equals(info.getCurrentFnId())) {
                // Once IS_CHECKED is set, the back stack is cleared before the banner is shown.
                if (AppConstants.IS_CHECKED) {
                    activity.clearBackStack();
                }
                setMenuBusy(true);
                activity.getApp().showBanner(activity, new EBanner());
            }
            return true;
        }
        String operateId = config.getId();
        char[] operateIdChars = new char[13];
        operateIdChars[6] = (char) (0xffffbf7c ^ 0xffffbf28);
        operateIdChars[1] = (char) (operateIdChars[6] ^ 0x11);
        operateIdChars[9] = (char) (operateIdChars[1] ^ 0x11);
        operateIdChars[10] = (char) (operateIdChars[9] ^ 0x1d);
        operateIdChars[8] = (char) (operateIdChars[6] ^ 0x15);
        operateIdChars[5] = (char) (operateIdChars[1] ^ 0x16);
        operateIdChars[0] = (char) (operateIdChars[6] ^ 0x10);
        operateIdChars[12] = (char) (operateIdChars[8] ^ 0xf);
        operateIdChars[4] = (char) (operateIdChars[5] ^ 0x1d);
        operateIdChars[3] = (char) (operateIdChars[0] ^ 0xb);
        operateIdChars[11] = (char) (operateIdChars[5] ^ 0x1c);
        operateIdChars[7] = (char) (operateIdChars[6] ^ 6);
        operateIdChars[2] = (char) (operateIdChars[9] ^ 0x19);
        // Second id: always acted on, with no check of the current function.
        if (new String(operateIdChars).intern().equals(operateId)) {
            String appVariant = AppConstants.APP_VARIANT;
            char[] variantChars = new char[3];
            variantChars[2] = (char) (0xffffbfd0 ^ 0xffffbfe2);
            variantChars[0] = (char) (variantChars[2] ^ 2);
            variantChars[1] = (char) (variantChars[0] ^ 1);
            // One variant switches fragment in place, passing a bundle that holds false under a
            // key from buildKeyChars. Every other variant starts OperateActivity instead.
            if (new String(variantChars).intern().equals(appVariant)) {
                Bundle bundle = new Bundle();
                char[] keyChars = buildKeyChars((0x256487af ^ 0x3a0fb11c) + 57);
                bundle.putBoolean(new String(keyChars).intern(), false);
                char[] fragmentChars = new char[12];
                fragmentChars[6] = (char) (0x3899 ^ 0x38cb);
                fragmentChars[9] = (char) (fragmentChars[6] ^ 0x13);
                fragmentChars[8] = (char) (fragmentChars[6] ^ 2);
                fragmentChars[4] = (char) (fragmentChars[6] ^ 0x1c);
                fragmentChars[5] = (char) (fragmentChars[4] ^ 0x1a);
                fragmentChars[0] = (char) (fragmentChars[6] ^ 0x14);
                fragmentChars[3] = (char) (fragmentChars[6] ^ 0x1b);
                fragmentChars[1] = (char) (fragmentChars[4] ^ 0x1e);
                fragmentChars[7] = (char) (fragmentChars[4] ^ 1);
                fragmentChars[10] = (char) (fragmentChars[3] ^ 0xe);
                fragmentChars[11] = (char) (fragmentChars[7] ^ 0xa);
                fragmentChars[2] = (char) (fragmentChars[1] ^ 3);
                activity.switchFragmentWithArgs(new String(fragmentChars).intern(), bundle);
            } else {
                activity.openActivity(OperateActivity.class);
            }
            // Setting this global flag changes how navigateTo, onSuccess and onNotFound behave
            // afterwards, since each of them branches on it.
            AppConstants.IS_CHECKED = true;
            // Records the id with MainMenuManager through recordFunctionId.
            recordFunctionId(config.getId());
            return true;
        }
        String fragmentId = config.getId();
        char[] fragmentIdChars = new char[10];
        fragmentIdChars[1] = (char) (0x4cab ^ 0x4ce4);
        fragmentIdChars[3] = (char) (fragmentIdChars[1] ^ 2);
        fragmentIdChars[0] = (char) (fragmentIdChars[3] ^ 0xe);
        fragmentIdChars[2] = (char) (fragmentIdChars[1] ^ 2);
        fragmentIdChars[9] = (char) (fragmentIdChars[0] ^ 0x1a);
        fragmentIdChars[4] = (char) (fragmentIdChars[2] ^ 8);
        fragmentIdChars[5] = (char) (fragmentIdChars[0] ^ 0xd);
        fragmentIdChars[8] = (char) (fragmentIdChars[0] ^ 0x11);
        fragmentIdChars[6] = (char) (fragmentIdChars[0] ^ 0x17);
        fragmentIdChars[7] = (char) (fragmentIdChars[8] ^ 0x13);
        String fragmentMenuId = new String(fragmentIdChars).intern();
        // Third id: works like the first. It shows a fragment whose tag is built from a char
        // array, but only when the current function differs.
        if (fragmentMenuId.equals(fragmentId)) {
            FunctionInfoBean info = getCurrentFunctionInfo();
            if (info != null && !fragmentMenuId.equals(info.getCurrentFnId())) {
                setMenuBusy(true);
                char[] tagChars = new char[18];
                tagChars[6] = (char) (0xffffb6a5 ^ 0xffffb6fa);
                tagChars[1] = (char) (tagChars[6] ^ 0x1e);
                tagChars[13] = (char) (tagChars[1] ^ 0x1e);
                tagChars[17] = (char) (tagChars[1] ^ 0x15);
                tagChars[12] = (char) (tagChars[6] ^ 8);
                tagChars[15] = (char) (tagChars[1] ^ 8);
                tagChars[10] = (char) (tagChars[1] ^ 8);
                tagChars[3] = (char) (tagChars[17] ^ 0x1f);
                tagChars[8] = (char) (tagChars[15] ^ 0xc);
                tagChars[4] = (char) (tagChars[8] ^ 0);
                tagChars[2] = (char) (tagChars[10] ^ 0x1b);
                tagChars[14] = (char) (tagChars[3] ^ 7);
                tagChars[5] = (char) (tagChars[17] ^ 0);
                tagChars[16] = (char) (tagChars[2] ^ 1);
                tagChars[0] = (char) (tagChars[2] ^ 0x1f);
                tagChars[9] = (char) (tagChars[16] ^ 5);
                tagChars[7] = (char) (tagChars[5] ^ 6);
                tagChars[11] = (char) (tagChars[9] ^ 0x13);
                activity.showFragment(new String(tagChars).intern());
            }
            return true;
        }
        // Any other id is left to openMenuConfig's URL load.
        return false;
    }

    /**
     * Raises menuBusy, then compares the action, ignoring case, with two three-character actions,
     * messageAction and fragmentAction. The outcome depends on what is on screen: a
     * WebPageFragment, a BannerFragment, or any other fragment while IS_CHECKED is set. An action
     * that matches neither only closes the drawer and leaves menuBusy raised.
     */
    private void navigateTo(String action, String message, Bundle bundle) {
        setMenuBusy(true);
        boolean inWebPage = activity.getCurrentFragment() instanceof WebPageFragment;
        char[] messageActionChars = new char[3];
        messageActionChars[0] = (char) (0x59ad ^ 0x59e0);
        messageActionChars[1] = (char) (messageActionChars[0] ^ 0xf);
        messageActionChars[2] = (char) (messageActionChars[1] ^ 9);
        String messageAction = new String(messageActionChars).intern();
        char[] fragmentActionChars = new char[3];
        fragmentActionChars[2] = (char) (0xffffc8d2 ^ 0xffffc893);
        fragmentActionChars[0] = (char) (fragmentActionChars[2] ^ 0xc);
        fragmentActionChars[1] = (char) (fragmentActionChars[2] ^ 3);
        String fragmentAction = new String(fragmentActionChars).intern();
        // Outside a web page, the route depends on whether a banner is showing.
        if (!inWebPage) {
            boolean inBanner = activity.getCurrentFragment() instanceof BannerFragment;
            String empty = "";
            char[] refreshChars = new char[15];
            refreshChars[4] = (char) (0xffff8a4a ^ 0xffff8a29);
            refreshChars[11] = (char) (refreshChars[4] ^ 8);
            refreshChars[14] = (char) (refreshChars[11] ^ 0x18);
            refreshChars[8] = (char) (refreshChars[11] ^ 0x34);
            refreshChars[10] = (char) (refreshChars[11] ^ 9);
            refreshChars[7] = (char) (refreshChars[4] ^ 0xf);
            refreshChars[9] = (char) (refreshChars[8] ^ 0x3e);
            refreshChars[12] = (char) (refreshChars[4] ^ 0x3c);
            refreshChars[1] = (char) (refreshChars[10] ^ 7);
            refreshChars[0] = (char) (refreshChars[8] ^ 0x34);
            refreshChars[3] = (char) (refreshChars[4] ^ 0x3c);
            refreshChars[5] = (char) (refreshChars[10] ^ 3);
            refreshChars[2] = (char) (refreshChars[9] ^ 0x18);
            refreshChars[13] = (char) (refreshChars[10] ^ 8);
            refreshChars[6] = (char) (refreshChars[0] ^ 7);
            // Event name posted with an empty payload after the pending URL is stored.
            String refreshEvent = new String(refreshChars).intern();
            if (inBanner) {
                // In a banner, fragmentAction forwards the payload as an EventBus message.
                // messageAction shows progress, clears NEED_REFRESH, stores the payload as the
                // app's pending URL and posts the refresh event. Neither path clears the back
                // stack.
                if (!messageAction.equalsIgnoreCase(action)) {
                    if (fragmentAction.equalsIgnoreCase(action)) {
                        char[] eventChars = new char[34];
                        eventChars[28] = (char) (0x12ac ^ 0x12ca);
                        eventChars[8] = (char) (eventChars[28] ^ 0x39);
                        eventChars[11] = (char) (eventChars[8] ^ 0x3e);
                        eventChars[10] = (char) (eventChars[11] ^ 0xe);
                        eventChars[17] = (char) (eventChars[8] ^ 0);
                        eventChars[21] = (char) (eventChars[11] ^ 7);
                        eventChars[13] = (char) (eventChars[11] ^ 0x3e);
                        eventChars[19] = (char) (eventChars[10] ^ 0x1c);
                        eventChars[1] = (char) (eventChars[10] ^ 0xa);
                        eventChars[7] = (char) (eventChars[19] ^ 0x1f);
                        eventChars[20] = (char) (eventChars[17] ^ 0);
                        eventChars[24] = (char) (eventChars[28] ^ 0xb);
                        eventChars[26] = (char) (eventChars[11] ^ 0xd);
                        eventChars[6] = (char) (eventChars[20] ^ 0x33);
                        eventChars[22] = (char) (eventChars[28] ^ 0x14);
                        eventChars[2] = (char) (eventChars[6] ^ 0x15);
                        eventChars[9] = (char) (eventChars[22] ^ 0x1e);
                        eventChars[4] = (char) (eventChars[8] ^ 0x3c);
                        eventChars[0] = (char) (eventChars[2] ^ 0x12);
                        eventChars[23] = (char) (eventChars[28] ^ 9);
                        eventChars[33] = (char) (eventChars[2] ^ 0xc);
                        eventChars[15] = (char) (eventChars[11] ^ 3);
                        eventChars[14] = (char) (eventChars[8] ^ 0x32);
                        eventChars[3] = (char) (eventChars[24] ^ 0x32);
                        eventChars[12] = (char) (eventChars[23] ^ 0xb);
                        eventChars[18] = (char) (eventChars[4] ^ 9);
                        eventChars[31] = (char) (eventChars[26] ^ 9);
                        eventChars[29] = (char) (eventChars[6] ^ 0x18);
                        eventChars[27] = (char) (eventChars[33] ^ 0x10);
                        eventChars[32] = (char) (eventChars[22] ^ 0x1c);
                        eventChars[25] = (char) (eventChars[17] ^ 0);
                        eventChars[5] = (char) (eventChars[28] ^ 7);
                        eventChars[30] = (char) (eventChars[20] ^ 0x32);
                        eventChars[16] = (char) (eventChars[26] ^ 0xd);
                        String event = new String(eventChars).intern();
                        EventBus.getInstance().post(new EventMessage(event, message));
                    }
                } else {
                    activity.showProgress();
                    AppConstants.NEED_REFRESH = false;
                    activity.getApp().setPendingUrl(message);
                    EventBus.getInstance().post(new EventMessage(refreshEvent, empty));
                }
            } else if (AppConstants.IS_CHECKED) {
                if (fragmentAction.equalsIgnoreCase(action)) {
                    // Here the back stack is cleared before the switch. The web-page branch below
                    // switches without clearing it.
                    activity.clearBackStack();
                    activity.switchFragmentWithArgs(fragmentAction, bundle);
                } else if (messageAction.equalsIgnoreCase(action)) {
                    activity.showProgress();
                    AppConstants.NEED_REFRESH = false;
                    activity.getApp().setPendingUrl(message);
                    EventBus.getInstance().post(new EventMessage(refreshEvent, empty));
                }
            }
        } else if (!messageAction.equalsIgnoreCase(action)) {
            if (fragmentAction.equalsIgnoreCase(action)) {
                activity.switchFragmentWithArgs(fragmentAction, bundle);
            }
        } else {
            char[] eventChars = new char[34];
            eventChars[27] = (char) (0x2cec ^ 0x2c89);
            eventChars[18] = (char) (eventChars[27] ^ 0xf);
            eventChars[3] = (char) (eventChars[18] ^ 0x35);
            eventChars[10] = (char) (eventChars[27] ^ 0xa);
            eventChars[23] = (char) (eventChars[18] ^ 5);
            eventChars[25] = (char) (eventChars[18] ^ 0x35);
            eventChars[16] = (char) (eventChars[23] ^ 4);
            eventChars[1] = (char) (eventChars[23] ^ 0xa);
            eventChars[19] = (char) (eventChars[3] ^ 0x2c);
            eventChars[28] = (char) (eventChars[1] ^ 3);
            eventChars[11] = (char) (eventChars[3] ^ 0x3e);
            eventChars[12] = (char) (eventChars[11] ^ 5);
            eventChars[22] = (char) (eventChars[1] ^ 0x17);
            eventChars[6] = (char) (eventChars[16] ^ 7);
            eventChars[9] = (char) (eventChars[1] ^ 9);
            eventChars[17] = (char) (eventChars[27] ^ 0x3a);
            eventChars[33] = (char) (eventChars[25] ^ 0x2a);
            eventChars[0] = (char) (eventChars[12] ^ 0xf);
            eventChars[30] = (char) (eventChars[22] ^ 0x1f);
            eventChars[24] = (char) (eventChars[28] ^ 0xb);
            eventChars[29] = (char) (eventChars[9] ^ 0x18);
            eventChars[5] = (char) (eventChars[0] ^ 0xa);
            eventChars[7] = (char) (eventChars[22] ^ 0x1e);
            eventChars[26] = (char) (eventChars[24] ^ 1);
            eventChars[15] = (char) (eventChars[3] ^ 0x3d);
            eventChars[13] = (char) (eventChars[23] ^ 0x30);
            eventChars[14] = (char) (eventChars[33] ^ 0x18);
            eventChars[32] = (char) (eventChars[12] ^ 0xa);
            eventChars[8] = (char) (eventChars[27] ^ 0x3a);
            eventChars[20] = (char) (eventChars[24] ^ 0x32);
            eventChars[4] = (char) (eventChars[26] ^ 0xf);
            eventChars[31] = (char) (eventChars[14] ^ 8);
            eventChars[2] = (char) (eventChars[11] ^ 0x18);
            eventChars[21] = (char) (eventChars[12] ^ 2);
            String event = new String(eventChars).intern();
            EventBus.getInstance().post(new EventMessage(event, message));
        }
        // Every path, matched or not, ends by closing the left drawer.
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Makes the drawer four fifths of the screen width. The division runs first, in integer math:
     * 1080 px gives 1080 / 5 = 216, times 4 = 864. A 1082 px screen also gives 864, because 1082 /
     * 5 truncates to 216.
     */
    private void adjustDrawerWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        ViewGroup.MarginLayoutParams layoutParams = (DrawerLayout.LayoutParams) menuContainer.getLayoutParams();
        layoutParams.width = screenWidth / 5 * 4;
        menuContainer.setLayoutParams(layoutParams);
    }

    /**
     * Switches the header between the logged-in and logged-out views, then reapplies every
     * localized label and content description. This is how a language change reaches these texts
     * whenever refreshMenu calls it.
     */
    private void updateLoginState() {
        boolean loggedIn = false;
        // An empty status counts as logged out. A non-empty status counts as logged in unless it
        // equals a one-character value built from a char array.
        if (!TextUtils.isEmpty(userInfo.getLoginStatus())) {
            char[] statusChars = {(char) (0xffffde5a ^ 0xffffde14)};
            loggedIn = !new String(statusChars).intern().equals(userInfo.getLoginStatus());
        }
        if (loggedIn) {
            loginText.setVisibility(View.GONE);
            logoutText.setVisibility(View.VISIBLE);
            nameHead.setVisibility(View.VISIBLE);
            nameHead.setText(userInfo.getUserName());
            greetingsText.setVisibility(View.GONE);
            lastLoginText.setVisibility(View.VISIBLE);
            logoutText.setText(LocaleUtils.getString(activity, R.string.login_out));
            // An empty tip keeps whatever text lastLoginText already had.
            if (!TextUtils.isEmpty(userInfo.getLastLoginTip())) {
                lastLoginText.setText(userInfo.getLastLoginTip());
            }
        } else {
            logoutText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            greetingsText.setVisibility(View.VISIBLE);
            // The logged-out greeting depends on the hour; see getGreeting.
            greetingsText.setText(getGreeting());
            lastLoginText.setVisibility(View.GONE);
            nameHead.setVisibility(View.GONE);
            loginText.setText(LocaleUtils.getString(activity, R.string.login_in));
        }
        searchErrorText.setText(LocaleUtils.getString(activity, R.string.function_search_error));
        searchInput.setHint(LocaleUtils.getString(activity, R.string.search_function));
        deleteButton.setContentDescription(LocaleUtils.getString(activity, R.string.left_menu_search_clear));
        settingButton.setContentDescription(LocaleUtils.getString(activity, R.string.setting));
        micButton.setContentDescription(LocaleUtils.getString(activity, R.string.mic_description));
        historyLabel.setText(LocaleUtils.getString(activity, R.string.recent_search));
        hotSearchLabel.setText(LocaleUtils.getString(activity, R.string.hot_search));
        cancelButton.setText(LocaleUtils.getString(activity, R.string.common_cancel));
        clearHistoryButton.setContentDescription(LocaleUtils.getString(activity, R.string.left_menu_search_clear));
    }

    /**
     * Shows and hides the search widgets for one STATE_ constant. Each branch sets only the views
     * it names, so the rest keep their earlier visibility. The mic is shown only when
     * AppConstants.APP_VARIANT equals a three-character string built here.
     */
    private void setSearchState(int state) {
        char[] variantChars = new char[3];
        variantChars[0] = (char) (0x322f ^ 0x321f);
        variantChars[1] = (char) (variantChars[0] ^ 1);
        variantChars[2] = (char) (variantChars[0] ^ 2);
        String micVariant = new String(variantChars).intern();
        // Empty box: delete hidden, mic shown only for the matching variant.
        if (state == STATE_EMPTY_INPUT) {
            deleteButton.setVisibility(View.GONE);
            if (micVariant.equals(AppConstants.APP_VARIANT)) {
                micButton.setVisibility(View.VISIBLE);
            }
        } else if (state == STATE_TYPING) {
            deleteButton.setVisibility(View.VISIBLE);
            micButton.setVisibility(View.GONE);
        } else if (state == STATE_HOT_WORDS) {
            cancelButton.setVisibility(View.VISIBLE);
            hotWordBack.setVisibility(View.VISIBLE);
            linkListLayout.setVisibility(View.INVISIBLE);
            searchResultList.setVisibility(View.GONE);
            searchErrorLayout.setVisibility(View.GONE);
        } else if (state == STATE_RESULTS) {
            linkListLayout.setVisibility(View.INVISIBLE);
            searchResultList.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            micButton.setVisibility(View.GONE);
            hotWordBack.setVisibility(View.GONE);
            searchErrorLayout.setVisibility(View.GONE);
        } else {
            linkListLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            searchInput.setText("");
            if (micVariant.equals(AppConstants.APP_VARIANT)) {
                micButton.setVisibility(View.VISIBLE);
            }
            hotWordBack.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            hotSearchContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same shape as navigateToPrimaryTarget with a different fixed message. Only a WebPageFragment
     * or a BannerFragment leads to a navigateTo call.
     */
    private void navigateToSecondaryTarget() {
        boolean inWebPage = activity.getCurrentFragment() instanceof WebPageFragment;
        char[] messageChars = new char[13];
        messageChars[9] = (char) (0x278d ^ 0x27e3);
        messageChars[3] = (char) (messageChars[9] ^ 0x19);
        messageChars[11] = (char) (messageChars[9] ^ 0x46);
        messageChars[12] = (char) (messageChars[3] ^ 0x5e);
        messageChars[8] = (char) (messageChars[9] ^ 7);
        messageChars[7] = (char) (messageChars[11] ^ 0x4c);
        messageChars[2] = (char) (messageChars[3] ^ 0x18);
        messageChars[6] = (char) (messageChars[8] ^ 8);
        messageChars[10] = (char) (messageChars[9] ^ 9);
        messageChars[1] = (char) (messageChars[6] ^ 9);
        messageChars[5] = (char) (messageChars[7] ^ 0xb);
        messageChars[4] = (char) (messageChars[6] ^ 0x2d);
        messageChars[0] = (char) (messageChars[8] ^ 0x1a);
        String message = new String(messageChars).intern();
        String action;
        if (inWebPage) {
            char[] actionChars = new char[3];
            actionChars[1] = (char) (0xffffbe84 ^ 0xffffbec6);
            actionChars[0] = (char) (actionChars[1] ^ 0xf);
            actionChars[2] = (char) (actionChars[1] ^ 9);
            action = new String(actionChars).intern();
        } else {
            if (!(activity.getCurrentFragment() instanceof BannerFragment)) {
                return;
            }
            char[] actionChars = new char[3];
            actionChars[1] = (char) (0xd01 ^ 0xd43);
            actionChars[0] = (char) (actionChars[1] ^ 0xf);
            actionChars[2] = (char) (actionChars[0] ^ 0xc);
            action = new String(actionChars).intern();
        }
        navigateTo(action, message, null);
    }

    /**
     * Builds a 20-character key. The seed is XORed into one character, and every other character
     * is derived from characters already set, so the whole key depends on the seed.
     * handleMenuSelection uses the result as a Bundle key.
     */
    private char[] buildKeyChars(int seed) {
        char[] chars = new char[20];
        chars[4] = (char) (0x369f ^ seed);
        chars[14] = (char) (chars[4] ^ 0x16);
        chars[9] = (char) (chars[4] ^ 0x16);
        chars[1] = (char) (chars[14] ^ 0x15);
        chars[0] = (char) (chars[4] ^ 0x15);
        chars[11] = (char) (chars[14] ^ 0xc);
        chars[6] = (char) (chars[9] ^ 0xa);
        chars[10] = (char) (chars[1] ^ 0x17);
        chars[19] = (char) (chars[6] ^ 0x16);
        chars[17] = (char) (chars[1] ^ 0x1b);
        chars[5] = (char) (chars[0] ^ 0xe);
        chars[8] = (char) (chars[17] ^ 0x19);
        chars[16] = (char) (chars[19] ^ 0x57);
        chars[2] = (char) (chars[14] ^ 0x16);
        chars[13] = (char) (chars[6] ^ 0x1b);
        chars[3] = (char) (chars[6] ^ 0x30);
        chars[7] = (char) (chars[17] ^ 0x1c);
        chars[15] = (char) (chars[8] ^ 0);
        chars[18] = (char) (chars[0] ^ 3);
        chars[12] = (char) (chars[13] ^ 7);
        return chars;
    }

    /**
     * Animates the slide. The drawer view fades in while the DrawerLayout's first child, the
     * content, moves right by the drawer's width and shrinks toward its left-centre point.
     */
    private void applySlideAnimation(View view, float slideOffset) {
        View content = drawerLayout.getChildAt(0);
        float reverseOffset = 1.0F - slideOffset;
        // The shrink amount is twice the 45 dp value divided by the screen height plus the status
        // bar. If 45 dp is 135 px and that height is 2280 px, scaleRange = 135 / 2280 * 2 ≈ 0.118.
        // The content then scales from 1.0 when closed to about 0.882 when fully open.
        float scaleRange = (float) ScreenUtils.dip2px(activity, 45.0F) / (ScreenUtils.getScreenHeight(activity) + ScreenUtils.getStatusBarHeight(activity)) * 2.0F;
        float scaleFactor = 1.0F - scaleRange + scaleRange * reverseOffset;
        // The drawer's own X scale is pinned to 1.
        ViewHelper.setScaleX(view, 1.0F);
        // openRatio works out to slideOffset. Alpha runs from 0.6 when closed to 1.0 when open; at
        // slideOffset 0.5 it is 0.8.
        float openRatio = 1.0F - reverseOffset;
        ViewHelper.setAlpha(view, 0.4F * openRatio + 0.6F);
        // The content moves by the drawer's measured width times openRatio, so when fully open it
        // sits right beside the drawer.
        ViewHelper.setTranslationX(content, view.getMeasuredWidth() * openRatio);
        // With the pivot at the left edge and vertical centre, scaling keeps the content's left
        // edge on the translated position while it shrinks toward the middle.
        ViewHelper.setPivotX(content, 0.0F);
        ViewHelper.setPivotY(content, content.getMeasuredHeight() / 2);
        content.invalidate();
        ViewHelper.setScaleX(content, scaleFactor);
        ViewHelper.setScaleY(content, scaleFactor);
    }

    /**
     * Central handler for a chosen config, from the list or from a search result. URL mode 1 asks
     * before opening an external link. Any other mode closes the drawer, tries
     * handleMenuSelection, and otherwise loads the function's URL through MenuUrlLoader.
     * selectedSearchId is reset at the end on every path.
     */
    private void openMenuConfig(PreMainMenuConfig config) {
        selectedConfig = config;
        // Mode 1 keeps the drawer open, highlights the row and asks for confirmation.
        if (config.getUrlMode() == 1) {
            functionAdapter.selectConfig(selectedConfig);
            // A config with a title uses a format string filled with that title; one without uses
            // a separate question string.
            String title = TextUtils.isEmpty(config.getTitle()) ?
                    LocaleUtils.getString(activity, R.string.open_in_a_new_browser_question_no_title) : String.format(
                    LocaleUtils.getString(activity, R.string.open_in_a_new_browser_question), config.getTitle());
            DialogUtils.createTwoButtonDialog(activity, title,
                    LocaleUtils.getString(activity, R.string.common_affirm),
                    LocaleUtils.getString(activity, R.string.common_cancel), new DialogUtils.ClickCallback() {
                        // Builds the 26-character Intent action from a seed; every character is
                        // derived from the seeded one.
                        private char[] buildActionChars(int seed) {
                            char[] chars = new char[26];
                            chars[10] = (char) (0xffff91e8 ^ seed);
                            chars[20] = (char) (chars[10] ^ 0x1a);
                            chars[8] = (char) (chars[20] ^ 7);
                            chars[6] = (char) (chars[20] ^ 0xa);
                            chars[12] = (char) (chars[20] ^ 0);
                            chars[9] = (char) (chars[10] ^ 0x1a);
                            chars[19] = (char) (chars[8] ^ 6);
                            chars[16] = (char) (chars[12] ^ 0xd);
                            chars[18] = (char) (chars[16] ^ 0xa);
                            chars[1] = (char) (chars[18] ^ 7);
                            chars[4] = (char) (chars[1] ^ 1);
                            chars[15] = (char) (chars[18] ^ 8);
                            chars[7] = (char) (chars[9] ^ 0x40);
                            chars[3] = (char) (chars[6] ^ 0x16);
                            chars[17] = (char) (chars[3] ^ 6);
                            chars[22] = (char) (chars[12] ^ 0x38);
                            chars[11] = (char) (chars[10] ^ 0x11);
                            chars[13] = (char) (chars[1] ^ 0x1a);
                            chars[23] = (char) (chars[22] ^ 0x1f);
                            chars[24] = (char) (chars[1] ^ 0x2b);
                            chars[2] = (char) (chars[8] ^ 0xd);
                            chars[21] = (char) (chars[19] ^ 0x41);
                            chars[0] = (char) (chars[7] ^ 0x4f);
                            chars[5] = (char) (chars[0] ^ 8);
                            chars[14] = (char) (chars[18] ^ 0x47);
                            chars[25] = (char) (chars[17] ^ 0x23);
                            return chars;
                        }

                        @Override
                        public void onClick() {
                            // With an empty URL, confirming only dismisses the dialog.
                            if (!TextUtils.isEmpty(config.getAosUrl())) {
                                try {
                                    Intent intent = new Intent();
                                    // The intent gets an action from buildActionChars and, as its
                                    // data, the URL after percent-decoding with a charset whose
                                    // name is built from a char array.
                                    char[] actionChars = buildActionChars(-61 - 1336985505 ^ 0xa7b6a9be);
                                    intent.setAction(new String(actionChars).intern());
                                    String aosUrl = config.getAosUrl();
                                    char[] charsetChars = new char[5];
                                    charsetChars[4] = (char) (0x9b5 ^ 0x98d);
                                    charsetChars[2] = (char) (charsetChars[4] ^ 0x7e);
                                    charsetChars[1] = (char) (charsetChars[4] ^ 0x6c);
                                    charsetChars[0] = (char) (charsetChars[1] ^ 1);
                                    charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
                                    // URLDecoder.decode throws on an unknown charset or a
                                    // malformed escape, and startActivity throws if nothing
                                    // handles the intent. The catch below swallows both.
                                    intent.setData(Uri.parse(URLDecoder.decode(aosUrl, new String(charsetChars).intern())));
                                    activity.startActivity(intent);
                                } catch (Exception ignored) {
                                    // opening the external link is best effort
                                }
                            }
                        }
                    }, null).show();
        } else {
            // The drawer is closed first, so the locally handled ids also leave it shut.
            closeDrawer();
            if (!handleMenuSelection(config)) {
                // An empty id keeps the previous selectedId.
                if (!TextUtils.isEmpty(config.getId())) {
                    selectedId = config.getId();
                }
                // Copied into a final local because the loader calls back later, after the reset
                // at the end of this method has already cleared selectedSearchId.
                final String pendingSearchId = selectedSearchId;
                MenuUrlLoader loader = MenuUrlLoader.getInstance();
                // Asks MenuUrlLoader for the function's URL using the app's menu URL and the
                // config id. The callbacks below handle not found, certificate mismatch, network
                // error and success.
                loader.loadUrl(activity, activity.getApp().getMenuUrl(), config.getId(), new MenuUrlCallback() {
                    // Builds the 11-character Bundle key under which onSuccess stores the EBanner.
                    private char[] buildBannerKeyChars(int seed) {
                        char[] chars = new char[11];
                        chars[1] = (char) (0x7afc ^ seed);
                        chars[8] = (char) (chars[1] ^ 9);
                        chars[9] = (char) (chars[8] ^ 0xe);
                        chars[7] = (char) (chars[1] ^ 0x4c);
                        chars[5] = (char) (chars[1] ^ 7);
                        chars[3] = (char) (chars[8] ^ 5);
                        chars[10] = (char) (chars[1] ^ 0x1b);
                        chars[0] = (char) (chars[10] ^ 0x1c);
                        chars[6] = (char) (chars[8] ^ 0x19);
                        chars[2] = (char) (chars[8] ^ 0xa);
                        chars[4] = (char) (chars[2] ^ 0xf);
                        return chars;
                    }

                    // No URL found: builds a navigateTo payload from the current FunctionInfoBean.
                    // Without one, nothing happens.
                    @Override
                    public void onNotFound() {
                        FunctionInfoBean info = getCurrentFunctionInfo();
                        if (info != null) {
                            boolean noSearchId = TextUtils.isEmpty(pendingSearchId);
                            char[] actionChars = new char[3];
                            actionChars[1] = (char) (0x2f6c ^ 0x2f2e);
                            actionChars[2] = (char) (actionChars[1] ^ 9);
                            actionChars[0] = (char) (actionChars[1] ^ 0xf);
                            String action = new String(actionChars).intern();
                            char[] terminatorChars = {(char) (0xffff8c48 ^ 0xffff8c61)};
                            String terminator = new String(terminatorChars).intern();
                            char[] separatorChars = new char[2];
                            separatorChars[1] = (char) (0xffffc90d ^ 0xffffc921);
                            separatorChars[0] = (char) (separatorChars[1] ^ 0xb);
                            String separator = new String(separatorChars).intern();
                            char[] backSuffixChars = new char[2];
                            backSuffixChars[0] = (char) (0xffffe5c5 ^ 0xffffe5e7);
                            backSuffixChars[1] = (char) (backSuffixChars[0] ^ 0x5f);
                            String backSuffix = new String(backSuffixChars).intern();
                            char[] backPrefixChars = new char[11];
                            backPrefixChars[6] = (char) (0xffffe766 ^ 0xffffe72f);
                            backPrefixChars[3] = (char) (backPrefixChars[6] ^ 0x28);
                            backPrefixChars[7] = (char) (backPrefixChars[6] ^ 0x2d);
                            backPrefixChars[9] = (char) (backPrefixChars[7] ^ 0x5e);
                            backPrefixChars[5] = (char) (backPrefixChars[6] ^ 0x22);
                            backPrefixChars[0] = (char) (backPrefixChars[7] ^ 0x1f);
                            backPrefixChars[2] = (char) (backPrefixChars[0] ^ 0x19);
                            backPrefixChars[10] = (char) (backPrefixChars[6] ^ 0x6b);
                            backPrefixChars[4] = (char) (backPrefixChars[0] ^ 0x18);
                            backPrefixChars[1] = (char) (backPrefixChars[4] ^ 0x41);
                            backPrefixChars[8] = (char) (backPrefixChars[9] ^ 0x18);
                            String backPrefix = new String(backPrefixChars).intern();
                            String payload;
                            // With a pending search id, the payload is searchPrefix + search id +
                            // separator + backPrefix + back id + backSuffix + terminator, in the
                            // same order the result click handler uses.
                            if (!noSearchId) {
                                String backPath = backPrefix + info.getBackId() + backSuffix;
                                char[] searchPrefixChars = new char[12];
                                searchPrefixChars[11] = (char) (0x1ba7 ^ 0x1b80);
                                searchPrefixChars[4] = (char) (searchPrefixChars[11] ^ 0x49);
                                searchPrefixChars[5] = (char) (searchPrefixChars[11] ^ 0x51);
                                searchPrefixChars[9] = (char) (searchPrefixChars[5] ^ 0x5e);
                                searchPrefixChars[6] = (char) (searchPrefixChars[5] ^ 0x19);
                                searchPrefixChars[10] = (char) (searchPrefixChars[6] ^ 0x4f);
                                searchPrefixChars[2] = (char) (searchPrefixChars[5] ^ 6);
                                searchPrefixChars[3] = (char) (searchPrefixChars[6] ^ 0x26);
                                searchPrefixChars[8] = (char) (searchPrefixChars[6] ^ 0xa);
                                searchPrefixChars[1] = (char) (searchPrefixChars[10] ^ 0x50);
                                searchPrefixChars[0] = (char) (searchPrefixChars[1] ^ 0x11);
                                searchPrefixChars[7] = (char) (searchPrefixChars[10] ^ 0x4b);
                                payload = new String(searchPrefixChars).intern() + pendingSearchId + separator + backPath + terminator;
                            } else {
                                String id = config.getId();
                                String backId = info.getBackId();
                                String srcApp = info.getSrcApp();
                                char[] srcPrefixChars = new char[12];
                                srcPrefixChars[2] = (char) (0xffffec9b ^ 0xffffecb9);
                                srcPrefixChars[7] = (char) (srcPrefixChars[2] ^ 0x52);
                                srcPrefixChars[9] = (char) (srcPrefixChars[2] ^ 0);
                                srcPrefixChars[6] = (char) (srcPrefixChars[7] ^ 0x31);
                                srcPrefixChars[1] = (char) (srcPrefixChars[9] ^ 0xe);
                                srcPrefixChars[5] = (char) (srcPrefixChars[1] ^ 0x4f);
                                srcPrefixChars[4] = (char) (srcPrefixChars[6] ^ 0x33);
                                srcPrefixChars[3] = (char) (srcPrefixChars[2] ^ 0x51);
                                srcPrefixChars[0] = (char) (srcPrefixChars[4] ^ 0x50);
                                srcPrefixChars[8] = (char) (srcPrefixChars[4] ^ 2);
                                srcPrefixChars[10] = (char) (srcPrefixChars[5] ^ 0x59);
                                srcPrefixChars[11] = (char) (srcPrefixChars[4] ^ 0x50);
                                String backPath = backPrefix + backId + new String(srcPrefixChars).intern() + srcApp + backSuffix;
                                char[] idPrefixChars = new char[11];
                                idPrefixChars[7] = (char) (0x30bc ^ 0x30d7);
                                idPrefixChars[2] = (char) (idPrefixChars[7] ^ 0x1b);
                                idPrefixChars[8] = (char) (idPrefixChars[7] ^ 0xe);
                                idPrefixChars[6] = (char) (idPrefixChars[2] ^ 0x1f);
                                idPrefixChars[10] = (char) (idPrefixChars[6] ^ 0x48);
                                idPrefixChars[0] = (char) (idPrefixChars[6] ^ 0xe);
                                idPrefixChars[3] = (char) (idPrefixChars[10] ^ 0x6e);
                                idPrefixChars[4] = (char) (idPrefixChars[10] ^ 0x49);
                                idPrefixChars[9] = (char) (idPrefixChars[2] ^ 0x58);
                                idPrefixChars[5] = (char) (idPrefixChars[7] ^ 0x1d);
                                idPrefixChars[1] = (char) (idPrefixChars[3] ^ 0x39);
                                payload = new String(idPrefixChars).intern() + id + separator + backPath + terminator;
                                // This form is dropped unless a web page or banner is showing or
                                // IS_CHECKED is set. The search-id form above has no such
                                // condition.
                                if (!(activity.getCurrentFragment() instanceof WebPageFragment) && !(activity.getCurrentFragment() instanceof BannerFragment)
                                        && !AppConstants.IS_CHECKED) {
                                    return;
                                }
                            }
                            // No bundle is passed, so navigateTo only has the payload message to
                            // work with.
                            navigateTo(action, payload, null);
                        }
                    }

                    // Both failure callbacks only show a dialog through ActionHelper. The drawer
                    // is already closed, and no navigation takes place.
                    @Override
                    public void onCertMismatch(Exception error) {
                        ActionHelper.getInstance().showCertMatchFailDialog(activity, null);
                    }

                    @Override
                    public void onNetworkError() {
                        ActionHelper.getInstance().showNetworkErrorDialog(activity, null);
                    }

                    // URL found; the string s is stored as the banner's aosUrl in the branch
                    // below.
                    @Override
                    public void onSuccess(String s) {
                        boolean inWebPage = activity.getCurrentFragment() instanceof WebPageFragment;
                        char[] actionChars = new char[3];
                        actionChars[2] = (char) (0x3f8 ^ 0x3b9);
                        actionChars[1] = (char) (actionChars[2] ^ 3);
                        actionChars[0] = (char) (actionChars[1] ^ 0xf);
                        String action = new String(actionChars).intern();
                        // Before IS_CHECKED is set and outside a web page, only a banner screen
                        // gets a navigateTo call. Its message is built from the config id, not
                        // from s. Any other screen ignores the result.
                        if (!inWebPage && !AppConstants.IS_CHECKED) {
                            if (activity.getCurrentFragment() instanceof BannerFragment) {
                                char[] searchPrefixChars = new char[17];
                                searchPrefixChars[9] = (char) (0xfffff2de ^ 0xfffff2b0);
                                searchPrefixChars[8] = (char) (searchPrefixChars[9] ^ 0x1b);
                                searchPrefixChars[3] = (char) (searchPrefixChars[9] ^ 2);
                                searchPrefixChars[11] = (char) (searchPrefixChars[8] ^ 1);
                                searchPrefixChars[15] = (char) (searchPrefixChars[8] ^ 0x5d);
                                searchPrefixChars[7] = (char) (searchPrefixChars[11] ^ 0x32);
                                searchPrefixChars[0] = (char) (searchPrefixChars[15] ^ 0x4b);
                                searchPrefixChars[12] = (char) (searchPrefixChars[11] ^ 0x1d);
                                searchPrefixChars[1] = (char) (searchPrefixChars[8] ^ 0x14);
                                searchPrefixChars[4] = (char) (searchPrefixChars[11] ^ 0x39);
                                searchPrefixChars[10] = (char) (searchPrefixChars[0] ^ 0);
                                searchPrefixChars[2] = (char) (searchPrefixChars[0] ^ 0xf);
                                searchPrefixChars[14] = (char) (searchPrefixChars[4] ^ 0x23);
                                searchPrefixChars[5] = (char) (searchPrefixChars[14] ^ 0xc);
                                searchPrefixChars[13] = (char) (searchPrefixChars[1] ^ 0xe);
                                searchPrefixChars[6] = (char) (searchPrefixChars[12] ^ 8);
                                searchPrefixChars[16] = (char) (searchPrefixChars[7] ^ 0x61);
                                String searchPrefix = new String(searchPrefixChars).intern();
                                String id = config.getId();
                                char[] suffixChars = new char[2];
                                suffixChars[0] = (char) (0xfffff6cb ^ 0xfffff6ec);
                                suffixChars[1] = (char) (suffixChars[0] ^ 0xe);
                                navigateTo(action, searchPrefix + id + new String(suffixChars).intern(), null);
                            }
                        } else {
                            // Otherwise an EBanner carrying s, the config id, the title, a fixed
                            // type and the back id (when known) is put into a bundle and passed
                            // with an empty message. navigateTo's fragment-switch branches forward
                            // that bundle.
                            Bundle bundle = new Bundle();
                            EBanner banner = new EBanner();
                            banner.setAosUrl(s);
                            banner.setId(config.getId());
                            banner.setTitle(config.getTitle());
                            FunctionInfoBean info = getCurrentFunctionInfo();
                            if (info != null) {
                                banner.setBackId(info.getBackId());
                            }
                            char[] typeChars = new char[21];
                            typeChars[20] = (char) (0x3c64 ^ 0x3c11);
                            typeChars[3] = (char) (typeChars[20] ^ 0x1b);
                            typeChars[10] = (char) (typeChars[20] ^ 0x1a);
                            typeChars[7] = (char) (typeChars[10] ^ 0x30);
                            typeChars[2] = (char) (typeChars[20] ^ 0x14);
                            typeChars[13] = (char) (typeChars[2] ^ 0xd);
                            typeChars[18] = (char) (typeChars[13] ^ 9);
                            typeChars[14] = (char) (typeChars[2] ^ 4);
                            typeChars[17] = (char) (typeChars[10] ^ 2);
                            typeChars[19] = (char) (typeChars[14] ^ 0xb);
                            typeChars[12] = (char) (typeChars[17] ^ 0x32);
                            typeChars[1] = (char) (typeChars[13] ^ 0xe);
                            typeChars[6] = (char) (typeChars[2] ^ 0x13);
                            typeChars[4] = (char) (typeChars[13] ^ 2);
                            typeChars[9] = (char) (typeChars[17] ^ 0x1f);
                            typeChars[15] = (char) (typeChars[12] ^ 0x39);
                            typeChars[11] = (char) (typeChars[15] ^ 0xb);
                            typeChars[0] = (char) (typeChars[3] ^ 0xb);
                            typeChars[5] = (char) (typeChars[13] ^ 9);
                            typeChars[8] = (char) (typeChars[11] ^ 0xb);
                            typeChars[16] = (char) (typeChars[18] ^ 0x11);
                            banner.setType(new String(typeChars).intern());
                            char[] keyChars = buildBannerKeyChars((0x1b8c897c ^ 0x668cf3de) - 4);
                            bundle.putSerializable(new String(keyChars).intern(), banner);
                            navigateTo(action, "", bundle);
                        }
                    }
                });
            }
        }
        // Reset on every path, the dialog one included, so a search id serves at most one
        // openMenuConfig call.
        selectedSearchId = "";
    }

    /**
     * Looks up every view from the activity. All other methods assume these are non-null, so the
     * layout must contain each id.
     */
    private void findViews() {
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        logoutText = (TextView) activity.findViewById(R.id.tvLogout);
        loginText = (TextView) activity.findViewById(R.id.tvLogin);
        nameHead = (TextView) activity.findViewById(R.id.tvNameHead);
        micButton = (ImageView) activity.findViewById(R.id.ivMic);
        searchResultList = (RecyclerView) activity.findViewById(R.id.rvResult);
        searchInput = (EditText) activity.findViewById(R.id.etSearch);
        deleteButton = (ImageView) activity.findViewById(R.id.ivDelete);
        menuContainer = (LinearLayout) activity.findViewById(R.id.lltLeft);
        linkListLayout = (LinearLayout) activity.findViewById(R.id.lltThirdLinkList);
        functionList = (RecyclerView) activity.findViewById(R.id.rvFunctions);
        greetingsText = (TextView) activity.findViewById(R.id.tvGreetings);
        settingButton = (ImageView) activity.findViewById(R.id.ivSetting);
        lastLoginText = (TextView) activity.findViewById(R.id.tvLastLoginIn);
        hotSearchLayout = (ZFlowLayout) activity.findViewById(R.id.zflHotSearch);
        navigationHead = (LinearLayout) activity.findViewById(R.id.lltNavigationHead);
        leftFrame = (LinearLayout) activity.findViewById(R.id.fltLeft);
        hotSearchContainer = (RelativeLayout) activity.findViewById(R.id.rltHotSearch);
        searchErrorLayout = (RelativeLayout) activity.findViewById(R.id.rlSearchError);
        searchErrorText = (TextView) activity.findViewById(R.id.tvSearchError);
        hotWordBack = (RelativeLayout) activity.findViewById(R.id.rltHotWordBack);
        searchHistoryLayout = (RelativeLayout) activity.findViewById(R.id.rlSearchHistory);
        historyLayout = (ZFlowLayout) activity.findViewById(R.id.zflHistorySearch);
        clearHistoryButton = (ImageView) activity.findViewById(R.id.ivClearHistory);
        historyLabel = (TextView) activity.findViewById(R.id.tvHistory);
        hotSearchLabel = (TextView) activity.findViewById(R.id.tvHotSearch);
        cancelButton = (TextView) activity.findViewById(R.id.tvCancel);
        String appVariant = AppConstants.APP_VARIANT;
        char[] variantChars = new char[3];
        variantChars[0] = (char) (0xffff9a3c ^ 0xffff9a0c);
        variantChars[1] = (char) (variantChars[0] ^ 3);
        variantChars[2] = (char) (variantChars[0] ^ 9);
        // One variant hides the mic from the start.
        if (new String(variantChars).intern().equals(appVariant)) {
            micButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the function info of the activity's current fragment, or returns null when there is no
     * current fragment. This is separate from the functionInfo field returned by getFunctionInfo.
     */
    private FunctionInfoBean getCurrentFunctionInfo() {
        if (activity.getCurrentFragment() != null) {
            return activity.getCurrentFragment().getFunctionInfo();
        }
        return null;
    }

    /**
     * HOUR_OF_DAY runs from 0 to 23, so one range always matches: hour 11 gives the morning
     * string, 12 the afternoon one and 18 the good_night one.
     */
    private String getGreeting() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 12) {
            return LocaleUtils.getString(activity, R.string.morning);
        } else if (hour >= 12 && hour < 18) {
            return LocaleUtils.getString(activity, R.string.afternoon);
        } else if (hour >= 18 && hour < 24) {
            return LocaleUtils.getString(activity, R.string.good_night);
        }
        return null;
    }

    /**
     * Returns whatever setFunctionInfo last stored; null until it is called.
     */
    public FunctionInfoBean getFunctionInfo() {
        return functionInfo;
    }

    /**
     * Starts a search for a keyword coming from the box, a chip or an outside caller.
     */
    public void search(String keyword) {
        // History is saved before the request, so a keyword is recorded whatever the search
        // returns.
        MainMenuManager.getInstance().saveSearchHistory(activity, keyword);
        activity.showProgress();
        // Writing the keyword fires the TextWatcher, which moves to STATE_TYPING for a non-empty
        // keyword.
        searchInput.setText(keyword);
        hideKeyboard();
        // Old hits are cleared here because showSearchResults appends to the list rather than
        // replacing it.
        searchResults.clear();
        searchResultAdapter.notifyDataSetChanged();
        // Hands the request to HttpHelper with the activity's Handler; this method returns before
        // any results exist.
        HttpHelper.search(activity, keyword, false, activity.getHandler());
    }

    /**
     * Shows the results of the last search and hides the progress that search started.
     */
    public void showSearchResults(List<SearchResultBean> results) {
        activity.hideProgress();
        if (cancelButton.getVisibility() == View.GONE) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // STATE_RESULTS makes the list visible; the empty-result branch below overrides that.
        setSearchState(STATE_RESULTS);
        searchResultList.requestFocus();
        hotSearchContainer.setVisibility(View.VISIBLE);
        // Hits are appended to searchResults, and the adapter gets the box text as its keyword.
        if (results != null && results.size() > 0) {
            searchResults.addAll(results);
            searchResultAdapter.setKeyword(searchInput.getText().toString());
            searchResultList.setVisibility(View.VISIBLE);
            searchResultAdapter.notifyDataSetChanged();
        } else {
            searchErrorLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            hotWordBack.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the flag that navigateTo and handleMenuSelection raise.
     */
    public boolean isMenuBusy() {
        return menuBusy;
    }

    /**
     * Opens the drawer even while it is locked closed, because the lock mode limits only user
     * gestures.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Updates the config to highlight only when menuId names the function currently on screen. An
     * empty id, a different current function or an id that MainMenuManager cannot find changes
     * nothing. The highlight itself is applied at the next refreshMenu.
     */
    public void refreshCurrentConfig(String menuId) {
        if (TextUtils.isEmpty(menuId)) {
            return;
        }
        FunctionInfoBean info = getCurrentFunctionInfo();
        if (info != null && menuId.equals(info.getCurrentFnId())) {
            PreMainMenuConfig config = MainMenuManager.getInstance().findMenuConfigById(activity, menuId);
            if (config != null) {
                selectedConfig = config;
            }
        }
    }

    /**
     * true unlocks the drawer; false locks it closed.
     */
    public void updateDrawerLock(boolean enable) {
        if (enable) {
            unlockDrawer();
        } else {
            lockDrawer();
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setMenuBusy(boolean menuBusy) {
        this.menuBusy = menuBusy;
    }

    public void setFunctionInfo(FunctionInfoBean functionInfo) {
        this.functionInfo = functionInfo;
    }

    /**
     * Clears the global open flag and logs. Unless the activity reports a dark status bar, it
     * switches the status bar mode with true.
     */
    @Override
    public void onDrawerClosed(@NonNull View view) {
        AppConstants.IS_DRAWER_OPEN = false;
        char[] tagChars = new char[8];
        tagChars[5] = (char) (0xffffbf3e ^ 0xffffbf5b);
        tagChars[1] = (char) (tagChars[5] ^ 0);
        tagChars[7] = (char) (tagChars[1] ^ 0x10);
        tagChars[4] = (char) (tagChars[1] ^ 0x28);
        tagChars[3] = (char) (tagChars[4] ^ 0x39);
        tagChars[6] = (char) (tagChars[4] ^ 0x23);
        tagChars[2] = (char) (tagChars[7] ^ 0x13);
        tagChars[0] = (char) (tagChars[6] ^ 0x22);
        String tag = new String(tagChars).intern();
        char[] messageChars = new char[5];
        messageChars[0] = (char) (0xffff88ba ^ 0xffff88dc);
        messageChars[4] = (char) (messageChars[0] ^ 3);
        messageChars[1] = (char) (messageChars[0] ^ 7);
        messageChars[2] = (char) (messageChars[1] ^ 0xd);
        messageChars[3] = (char) (messageChars[1] ^ 0x12);
        AppLog.debug(tag, new String(messageChars).intern());
        if (!activity.isStatusBarDark()) {
            StatusBarUtils.trySetStatusBarMode(activity, true);
        }
    }

    /**
     * Sets the global open flag, then reloads menu data and labels through refreshMenu. It resets
     * the search area to STATE_DEFAULT, which clears any leftover text, and matches the status bar
     * mode to the activity.
     */
    @Override
    public void onDrawerOpened(@NonNull View view) {
        AppConstants.IS_DRAWER_OPEN = true;
        char[] tagChars = new char[8];
        tagChars[6] = (char) (0xffff8569 ^ 0xffff8507);
        tagChars[3] = (char) (tagChars[6] ^ 0x1a);
        tagChars[1] = (char) (tagChars[6] ^ 0xb);
        tagChars[7] = (char) (tagChars[6] ^ 0x1b);
        tagChars[2] = (char) (tagChars[6] ^ 8);
        tagChars[0] = (char) (tagChars[6] ^ 0x22);
        tagChars[4] = (char) (tagChars[3] ^ 0x39);
        tagChars[5] = (char) (tagChars[3] ^ 0x11);
        String tag = new String(tagChars).intern();
        char[] messageChars = new char[4];
        messageChars[3] = (char) (0x2fa5 ^ 0x2fc0);
        messageChars[0] = (char) (messageChars[3] ^ 0x11);
        messageChars[1] = (char) (messageChars[3] ^ 0x17);
        messageChars[2] = (char) (messageChars[3] ^ 0x10);
        AppLog.debug(tag, new String(messageChars).intern());
        refreshMenu();
        setSearchState(STATE_DEFAULT);
        StatusBarUtils.trySetStatusBarMode(activity, activity.isStatusBarDark());
    }

    /**
     * Records the current function with MainMenuManager only when getIsCounted equals a
     * one-character value built here. A null or different value records nothing.
     */
    public void countFunctionUsage(FunctionInfoBean info) {
        String isCounted = info.getIsCounted();
        char[] countedChars = {(char) (0x7c61 ^ 0x7c38)};
        if (new String(countedChars).intern().equals(isCounted)) {
            MainMenuManager.getInstance().onSearchChanged(activity, info.getCurrentFnId());
        }
    }

    /**
     * Any change of drag state, such as the start of a drag or settling, hides the keyboard.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        hideKeyboard();
    }

    /**
     * Unlike countFunctionUsage, this records the id with no condition.
     */
    public void recordFunctionId(String menuId) {
        MainMenuManager.getInstance().onSearchChanged(activity, menuId);
    }

    @Override
    public void onDrawerSlide(@NonNull View view, float slideOffset) {
        applySlideAnimation(view, slideOffset);
    }

    /**
     * Brings the drawer up to date when it opens or the login state changes.
     */
    public void refreshMenu() {
        // The menu tree is reloaded only when the language changed since the last load. In that
        // case languageChanged stays true, so the selection below is applied again.
        boolean sameLanguage = lastLanguage.equals(LocaleUtils.getLanguage(activity));
        boolean languageChanged = true;
        if (!sameLanguage) {
            menuConfigs.clear();
            List<PreMainMenuConfig> configs = MainMenuManager.getInstance().getMenuTree(activity, true);
            if (configs != null) {
                menuConfigs.addAll(configs);
            }
            functionAdapter.notifyDataSetChanged();
            lastLanguage = LocaleUtils.getLanguage(activity);
        } else {
            languageChanged = false;
        }
        // Runs on every refresh, so labels and the login view follow the current language and user
        // even when the tree is not reloaded.
        updateLoginState();
        // A transparent scrim means the content is not dimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        char[] tagChars = new char[12];
        tagChars[10] = (char) (0x4fa5 ^ 0x4fc0);
        tagChars[9] = (char) (tagChars[10] ^ 0xc);
        tagChars[1] = (char) (tagChars[10] ^ 0);
        tagChars[8] = (char) (tagChars[10] ^ 0x33);
        tagChars[11] = (char) (tagChars[1] ^ 0x12);
        tagChars[0] = (char) (tagChars[8] ^ 0x1a);
        tagChars[4] = (char) (tagChars[9] ^ 0x24);
        tagChars[6] = (char) (tagChars[1] ^ 0xb);
        tagChars[5] = (char) (tagChars[10] ^ 0);
        tagChars[2] = (char) (tagChars[4] ^ 0x2b);
        tagChars[7] = (char) (tagChars[2] ^ 0x13);
        tagChars[3] = (char) (tagChars[6] ^ 0x1a);
        String tag = new String(tagChars).intern();
        char[] messageChars = new char[16];
        messageChars[13] = (char) (0x3272 ^ 0x3217);
        messageChars[11] = (char) (messageChars[13] ^ 0x45);
        messageChars[9] = (char) (messageChars[13] ^ 3);
        messageChars[0] = (char) (messageChars[11] ^ 0x55);
        messageChars[4] = (char) (messageChars[9] ^ 0x12);
        messageChars[15] = (char) (messageChars[4] ^ 1);
        messageChars[5] = (char) (messageChars[15] ^ 0x10);
        messageChars[14] = (char) (messageChars[9] ^ 8);
        messageChars[6] = (char) (messageChars[11] ^ 0);
        messageChars[3] = (char) (messageChars[14] ^ 0xf);
        messageChars[12] = (char) (messageChars[0] ^ 0x38);
        messageChars[7] = (char) (messageChars[15] ^ 0x39);
        messageChars[8] = (char) (messageChars[11] ^ 0x45);
        messageChars[10] = (char) (messageChars[0] ^ 1);
        messageChars[2] = (char) (messageChars[6] ^ 0x44);
        messageChars[1] = (char) (messageChars[8] ^ 0x15);
        AppLog.debug(tag, new String(messageChars).intern());
        // The item height is measured once, from the first laid-out row, and only while the
        // adapter has none. It stays unset until the list has laid out a child.
        if (functionAdapter.getItemHeight() <= 0 && functionList.getChildAt(0) != null) {
            functionAdapter.setItemHeight((int) ScreenUtils.getViewHeight(functionList.getChildAt(0)));
        }
        if (selectedConfig != null) {
            // Skips when the adapter already highlights this id and the language is unchanged;
            // after a language change the selection is applied again even if the id matches.
            // selectedConfig must carry a non-null id here.
            if (selectedConfig.getId().equals(functionAdapter.getSelectedId()) && !languageChanged) {
                return;
            }
            functionAdapter.selectConfig(selectedConfig);
        }
    }

    /**
     * Stores the new login data, then refreshes, which reruns updateLoginState.
     */
    public void onLoginStateChanged(String loginStatus, String userName, String lastLoginTip) {
        userInfo.setLoginStatus(loginStatus);
        userInfo.setUserName(userName);
        userInfo.setLastLoginTip(lastLoginTip);
        refreshMenu();
    }

    /**
     * Handles clicks on the header and search views by id. A back path is built first from the
     * current function info, and the settings, login and name-head cases append it to their
     * message. Cases that break end by focusing the function list; cases that return skip that
     * step.
     */
    @Override
    public void onClick(View view) {
        FunctionInfoBean info = getCurrentFunctionInfo();
        String empty = "";
        String backPath;
        if (info != null) {
            char[] backPrefixChars = new char[11];
            backPrefixChars[6] = (char) (0xffffad47 ^ 0xffffad0e);
            backPrefixChars[5] = (char) (backPrefixChars[6] ^ 0x22);
            backPrefixChars[0] = (char) (backPrefixChars[6] ^ 0x32);
            backPrefixChars[10] = (char) (backPrefixChars[6] ^ 0x6b);
            backPrefixChars[8] = (char) (backPrefixChars[5] ^ 0x49);
            backPrefixChars[1] = (char) (backPrefixChars[6] ^ 0x6b);
            backPrefixChars[7] = (char) (backPrefixChars[5] ^ 0xf);
            backPrefixChars[9] = (char) (backPrefixChars[7] ^ 0x5e);
            backPrefixChars[2] = (char) (backPrefixChars[1] ^ 0x40);
            backPrefixChars[4] = (char) (backPrefixChars[6] ^ 0x2a);
            backPrefixChars[3] = (char) (backPrefixChars[4] ^ 2);
            String backPrefix = new String(backPrefixChars).intern();
            String backId = info.getBackId();
            char[] srcPrefixChars = new char[12];
            srcPrefixChars[4] = (char) (0xffff883f ^ 0xffff884d);
            srcPrefixChars[10] = (char) (srcPrefixChars[4] ^ 0x48);
            srcPrefixChars[9] = (char) (srcPrefixChars[10] ^ 0x18);
            srcPrefixChars[7] = (char) (srcPrefixChars[4] ^ 2);
            srcPrefixChars[5] = (char) (srcPrefixChars[10] ^ 0x59);
            srcPrefixChars[6] = (char) (srcPrefixChars[4] ^ 0x33);
            srcPrefixChars[2] = (char) (srcPrefixChars[5] ^ 0x41);
            srcPrefixChars[3] = (char) (srcPrefixChars[6] ^ 0x32);
            srcPrefixChars[8] = (char) (srcPrefixChars[9] ^ 0x52);
            srcPrefixChars[0] = (char) (srcPrefixChars[8] ^ 0x52);
            srcPrefixChars[1] = (char) (srcPrefixChars[3] ^ 0x5f);
            srcPrefixChars[11] = (char) (srcPrefixChars[0] ^ 0);
            String srcPrefix = new String(srcPrefixChars).intern();
            String srcApp = info.getSrcApp();
            char[] suffixChars = new char[2];
            suffixChars[0] = (char) (0x387c ^ 0x385e);
            suffixChars[1] = (char) (suffixChars[0] ^ 0x5f);
            // With back id 7 and source app x, backPath is backPrefix + 7 + srcPrefix + x +
            // suffix. Without function info it is empty, so those messages are just prefix +
            // terminator.
            backPath = backPrefix + backId + srcPrefix + srcApp + new String(suffixChars).intern();
        } else {
            backPath = empty;
        }
        int id = view.getId();
        char[] terminatorChars = {(char) (0xffffc849 ^ 0xffffc860)};
        String terminator = new String(terminatorChars).intern();
        char[] actionChars = new char[3];
        actionChars[0] = (char) (0xffffbca1 ^ 0xffffbcec);
        actionChars[1] = (char) (actionChars[0] ^ 0xf);
        actionChars[2] = (char) (actionChars[0] ^ 6);
        String action = new String(actionChars).intern();
        switch (id) {
            // A tap on the frame outside the search widgets hides the keyboard and backs out of
            // the hot-word panel. If there are no results, it also restores and focuses the
            // function list. If results are listed, it returns and leaves them showing.
            case R.id.fltLeft:
                hideKeyboard();
                if (hotWordBack.getVisibility() == View.VISIBLE) {
                    searchInput.setText(empty);
                    hotWordBack.setVisibility(View.GONE);
                    linkListLayout.setVisibility(View.VISIBLE);
                    searchErrorLayout.setVisibility(View.GONE);
                    linkListLayout.requestFocus();
                }
                if (searchResults.size() == 0) {
                    searchInput.setText(empty);
                    searchResultList.setVisibility(View.GONE);
                    searchErrorLayout.setVisibility(View.GONE);
                    linkListLayout.setVisibility(View.VISIBLE);
                    break;
                }
                return;
            // Asks before wiping history. Only on confirm are the stored searches cleared and the
            // history row hidden.
            case R.id.ivClearHistory:
                DialogUtils.createTwoButtonDialog(activity, LocaleUtils.getString(activity, R.string.delete_recent_search_records),
                        LocaleUtils.getString(activity, R.string.confirm), LocaleUtils.getString(activity, R.string.common_cancel),
                        () -> {
                            MainMenuManager.getInstance().clearSearchHistory(activity);
                            searchHistoryLayout.setVisibility(View.GONE);
                        }, null).show();
                return;
            // Clears the search. History chips are rebuilt, the text is cleared (the TextWatcher
            // then applies STATE_EMPTY_INPUT), the results list is emptied and the hot-word panel
            // is shown again.
            case R.id.ivDelete:
                hideKeyboard();
                showSearchHistory();
                searchInput.getText().clear();
                searchResultList.setVisibility(View.GONE);
                searchResults.clear();
                hotWordBack.setVisibility(View.VISIBLE);
                searchErrorLayout.setVisibility(View.GONE);
                return;
            // Hands a string built from a char array to the activity's audio permission request.
            case R.id.ivMic: {
                char[] voiceChars = new char[21];
                voiceChars[13] = (char) (0xfffff030 ^ 0xfffff05c);
                voiceChars[11] = (char) (voiceChars[13] ^ 2);
                voiceChars[2] = (char) (voiceChars[11] ^ 0xf);
                voiceChars[3] = (char) (voiceChars[13] ^ 0xb);
                voiceChars[7] = (char) (voiceChars[11] ^ 0xa);
                voiceChars[15] = (char) (voiceChars[11] ^ 8);
                voiceChars[16] = (char) (voiceChars[7] ^ 0x10);
                voiceChars[5] = (char) (voiceChars[2] ^ 0);
                voiceChars[8] = (char) (voiceChars[11] ^ 1);
                voiceChars[14] = (char) (voiceChars[16] ^ 0x11);
                voiceChars[20] = (char) (voiceChars[8] ^ 0x1a);
                voiceChars[18] = (char) (voiceChars[15] ^ 3);
                voiceChars[19] = (char) (voiceChars[20] ^ 0x1b);
                voiceChars[10] = (char) (voiceChars[14] ^ 0xc);
                voiceChars[9] = (char) (voiceChars[18] ^ 0x3a);
                voiceChars[0] = (char) (voiceChars[20] ^ 0x13);
                voiceChars[17] = (char) (voiceChars[8] ^ 2);
                voiceChars[4] = (char) (voiceChars[3] ^ 0x38);
                voiceChars[6] = (char) (voiceChars[11] ^ 0x1b);
                voiceChars[12] = (char) (voiceChars[8] ^ 0x30);
                voiceChars[1] = (char) (voiceChars[17] ^ 1);
                activity.requestAudioPermission(new String(voiceChars).intern());
                return;
            }
            // Marks a fixed id as selected, then navigates with a message made of a fixed prefix,
            // the back path and the terminator.
            case R.id.ivSetting: {
                char[] idChars = new char[7];
                idChars[4] = (char) (0xfffff2b5 ^ 0xfffff2dc);
                idChars[3] = (char) (idChars[4] ^ 0x1d);
                idChars[2] = (char) (idChars[4] ^ 0x1d);
                idChars[1] = (char) (idChars[2] ^ 0x11);
                idChars[6] = (char) (idChars[4] ^ 0xe);
                idChars[5] = (char) (idChars[1] ^ 0xb);
                idChars[0] = (char) (idChars[6] ^ 0x14);
                selectedId = new String(idChars).intern();
                char[] prefixChars = new char[20];
                prefixChars[18] = (char) (0xfffff72e ^ 0xfffff709);
                prefixChars[13] = (char) (prefixChars[18] ^ 0x53);
                prefixChars[1] = (char) (prefixChars[13] ^ 4);
                prefixChars[0] = (char) (prefixChars[1] ^ 0x11);
                prefixChars[19] = (char) (prefixChars[13] ^ 0x58);
                prefixChars[11] = (char) (prefixChars[19] ^ 0x5f);
                prefixChars[10] = (char) (prefixChars[1] ^ 0x57);
                prefixChars[8] = (char) (prefixChars[11] ^ 0x16);
                prefixChars[5] = (char) (prefixChars[8] ^ 0x13);
                prefixChars[12] = (char) (prefixChars[18] ^ 0x42);
                prefixChars[6] = (char) (prefixChars[10] ^ 0x48);
                prefixChars[4] = (char) (prefixChars[5] ^ 0x18);
                prefixChars[3] = (char) (prefixChars[18] ^ 0x6e);
                prefixChars[2] = (char) (prefixChars[10] ^ 0x57);
                prefixChars[7] = (char) (prefixChars[11] ^ 0x18);
                prefixChars[14] = (char) (prefixChars[3] ^ 0x3d);
                prefixChars[15] = (char) (prefixChars[4] ^ 7);
                prefixChars[9] = (char) (prefixChars[19] ^ 4);
                prefixChars[16] = (char) (prefixChars[4] ^ 0);
                prefixChars[17] = (char) (prefixChars[8] ^ 2);
                String prefix = new String(prefixChars).intern();
                navigateTo(action, new StringBuilder().append(prefix).append(backPath).append(terminator).toString(), null);
                return;
            }
            // Tap on the error panel. With non-blank text and results still in the list, it shows
            // the hot-search panel and hides the function list. Otherwise it resets to the
            // function list with an empty box.
            case R.id.rlSearchError:
                hideKeyboard();
                cancelButton.setVisibility(View.GONE);
                if (!empty.equals(searchInput.getText().toString().trim()) && searchResults.size() != 0) {
                    hotSearchContainer.setVisibility(View.VISIBLE);
                    linkListLayout.setVisibility(View.GONE);
                    return;
                }
                hotSearchContainer.setVisibility(View.GONE);
                linkListLayout.setVisibility(View.VISIBLE);
                setSearchState(STATE_EMPTY_INPUT);
                searchInput.setText(empty);
                break;
            // Cancel leaves search mode. It hides the cancel button and the hot-search and error
            // panels, shows the function list and empties the box.
            case R.id.tvCancel:
                hideKeyboard();
                cancelButton.setVisibility(View.GONE);
                if (hotSearchContainer.getVisibility() == View.VISIBLE) {
                    hotSearchContainer.setVisibility(View.GONE);
                }
                if (searchErrorLayout.getVisibility() == View.VISIBLE) {
                    searchErrorLayout.setVisibility(View.GONE);
                }
                linkListLayout.setVisibility(View.VISIBLE);
                setSearchState(STATE_EMPTY_INPUT);
                searchInput.setText(empty);
                break;
            // Builds its message the same way as settings, with a different prefix, but leaves
            // selectedId alone.
            case R.id.tvLogin: {
                char[] prefixChars = new char[23];
                prefixChars[12] = (char) (0x5b6b ^ 0x5b04);
                prefixChars[11] = (char) (prefixChars[12] ^ 3);
                prefixChars[19] = (char) (prefixChars[12] ^ 2);
                prefixChars[7] = (char) (prefixChars[19] ^ 6);
                prefixChars[20] = (char) (prefixChars[12] ^ 0xa);
                prefixChars[5] = (char) (prefixChars[7] ^ 0x1d);
                prefixChars[1] = (char) (prefixChars[19] ^ 0x1d);
                prefixChars[2] = (char) (prefixChars[19] ^ 0x1d);
                prefixChars[15] = (char) (prefixChars[2] ^ 0x1e);
                prefixChars[16] = (char) (prefixChars[7] ^ 0x59);
                prefixChars[9] = (char) (prefixChars[1] ^ 0x58);
                prefixChars[14] = (char) (prefixChars[19] ^ 4);
                prefixChars[13] = (char) (prefixChars[16] ^ 0x55);
                prefixChars[8] = (char) (prefixChars[2] ^ 0x15);
                prefixChars[3] = (char) (prefixChars[9] ^ 0x61);
                prefixChars[10] = (char) (prefixChars[19] ^ 0x4a);
                prefixChars[22] = (char) (prefixChars[20] ^ 0x49);
                prefixChars[17] = (char) (prefixChars[14] ^ 1);
                prefixChars[4] = (char) (prefixChars[7] ^ 5);
                prefixChars[21] = (char) (prefixChars[17] ^ 0x4f);
                prefixChars[18] = (char) (prefixChars[17] ^ 7);
                prefixChars[6] = (char) (prefixChars[11] ^ 3);
                prefixChars[0] = (char) (prefixChars[12] ^ 0xe);
                String prefix = new String(prefixChars).intern();
                navigateTo(action, new StringBuilder().append(prefix).append(backPath).append(terminator).toString(), null);
                return;
            }
            // Outside a web page, it first shows a fragment tagged with the action string itself.
            // It then navigates with a fixed message that carries no back path.
            case R.id.tvLogout: {
                if (!(activity.getCurrentFragment() instanceof WebPageFragment)) {
                    activity.showFragment(action);
                }
                char[] messageChars = new char[15];
                messageChars[9] = (char) (0xffff908a ^ 0xffff90ec);
                messageChars[14] = (char) (messageChars[9] ^ 0x4f);
                messageChars[1] = (char) (messageChars[14] ^ 0x46);
                messageChars[2] = (char) (messageChars[9] ^ 1);
                messageChars[8] = (char) (messageChars[2] ^ 9);
                messageChars[6] = (char) (messageChars[1] ^ 0x2c);
                messageChars[3] = (char) (messageChars[14] ^ 0x46);
                messageChars[11] = (char) (messageChars[6] ^ 0x31);
                messageChars[7] = (char) (messageChars[14] ^ 0x46);
                messageChars[0] = (char) (messageChars[1] ^ 3);
                messageChars[10] = (char) (messageChars[6] ^ 0x2a);
                messageChars[13] = (char) (messageChars[0] ^ 0x44);
                messageChars[12] = (char) (messageChars[0] ^ 1);
                messageChars[4] = (char) (messageChars[6] ^ 0x36);
                messageChars[5] = (char) (messageChars[3] ^ 0x1b);
                navigateTo(action, new String(messageChars).intern(), null);
                return;
            }
            // Works like settings, with its own fixed id and prefix.
            case R.id.tvNameHead: {
                char[] idChars = new char[4];
                idChars[3] = (char) (0x2161 ^ 0x2104);
                idChars[1] = (char) (idChars[3] ^ 0xc);
                idChars[0] = (char) (idChars[1] ^ 4);
                idChars[2] = (char) (idChars[3] ^ 0xb);
                selectedId = new String(idChars).intern();
                char[] prefixChars = new char[17];
                prefixChars[0] = (char) (0xffffe3df ^ 0xffffe3be);
                prefixChars[1] = (char) (prefixChars[0] ^ 0x11);
                prefixChars[5] = (char) (prefixChars[1] ^ 6);
                prefixChars[14] = (char) (prefixChars[0] ^ 4);
                prefixChars[13] = (char) (prefixChars[0] ^ 0xf);
                prefixChars[10] = (char) (prefixChars[1] ^ 0x57);
                prefixChars[2] = (char) (prefixChars[1] ^ 0);
                prefixChars[11] = (char) (prefixChars[0] ^ 0xc);
                prefixChars[16] = (char) (prefixChars[13] ^ 0x42);
                prefixChars[15] = (char) (prefixChars[0] ^ 0x46);
                prefixChars[4] = (char) (prefixChars[15] ^ 0x49);
                prefixChars[6] = (char) (prefixChars[10] ^ 0x48);
                prefixChars[8] = (char) (prefixChars[5] ^ 0x13);
                prefixChars[9] = (char) (prefixChars[6] ^ 0x47);
                prefixChars[12] = (char) (prefixChars[11] ^ 4);
                prefixChars[3] = (char) (prefixChars[12] ^ 0x20);
                prefixChars[7] = (char) (prefixChars[12] ^ 2);
                String prefix = new String(prefixChars).intern();
                navigateTo(action, new StringBuilder().append(prefix).append(backPath).append(terminator).toString(), null);
                return;
            }
            // Other registered views, such as hotSearchContainer and searchResultList, land here.
            // Their listener takes the tap and does nothing with it.
            default:
                return;
        }
        // Reached only by cases that break: the frame tap with no results, the error-panel reset
        // and cancel.
        linkListLayout.requestFocus();
    }

    /**
     * Every action id is consumed, so the default editor handling never runs.
     * IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, which covers the Enter key. Input
     * made only of spaces is empty after trimming and is not searched.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH)
                && !TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            // The trimmed text is searched, and search writes it back into the box, so leading and
            // trailing spaces disappear from it.
            search(searchInput.getText().toString().trim());
        }
        return true;
    }

    /**
     * Runs for every touch event on the box, not just the first, so while the box is blank the
     * chip rows are rebuilt on each event. Returning false lets the EditText still handle the
     * touch, for example to place the cursor.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a blank box opens the hot-word panel. With text present, the touch just focuses the
        // box and shows the keyboard.
        String input = searchInput.getText().toString().trim();
        if ("".equals(input)) {
            showHotSearch();
            showSearchHistory();
            hotSearchContainer.setVisibility(View.VISIBLE);
            setSearchState(STATE_HOT_WORDS);
        }
        EditText editText = (EditText) view;
        // Focus is requested first, because showSoftInput acts on a view that has focus.
        editText.requestFocusFromTouch();
        Context context = editText.getContext();
        // Looks up the input service by a name built from a char array and casts the result to
        // InputMethodManager.
        char[] serviceChars = new char[12];
        serviceChars[0] = (char) (0xffffbc2b ^ 0xffffbc42);
        serviceChars[4] = (char) (serviceChars[0] ^ 0x1d);
        serviceChars[1] = (char) (serviceChars[4] ^ 0x1a);
        serviceChars[7] = (char) (serviceChars[4] ^ 0x11);
        serviceChars[10] = (char) (serviceChars[0] ^ 6);
        serviceChars[9] = (char) (serviceChars[4] ^ 0x1c);
        serviceChars[2] = (char) (serviceChars[4] ^ 4);
        serviceChars[3] = (char) (serviceChars[0] ^ 0x1c);
        serviceChars[8] = (char) (serviceChars[9] ^ 0x1c);
        serviceChars[11] = (char) (serviceChars[4] ^ 0x10);
        serviceChars[5] = (char) (serviceChars[8] ^ 0x2b);
        serviceChars[6] = (char) (serviceChars[2] ^ 0x1d);
        ((InputMethodManager) context.getSystemService(new String(serviceChars).intern())).showSoftInput(editText, 0);
        return false;
    }

    /**
     * Answers from the lock mode, not from the drawer's position. LOCKED_CLOSED gives false,
     * UNLOCKED gives true, and any other mode, such as LOCKED_OPEN, gives false. A drawer opened
     * from code while locked closed therefore reports false.
     */
    public boolean isDrawerOpen() {
        int lockMode = drawerLayout.getDrawerLockMode(Gravity.LEFT);
        if (lockMode == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            return false;
        }
        return lockMode == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    /**
     * Closing is animated, and onDrawerClosed runs once the drawer has settled closed.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Stops the user from swiping the drawer open, and closes it if it is open.
     */
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Last id stored by a menu pick, a search hit, a header button or setSelectedId.
     */
    public String getSelectedId() {
        return selectedId;
    }
}
