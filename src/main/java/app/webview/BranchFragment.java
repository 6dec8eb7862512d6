/*
 * Shows a branch map with a region/district and feature filter header, in one of two modes chosen
 * by an argument. In standalone mode initData posts message 273, whose handler adds the map child
 * fragment and starts an AsyncTask. That task reads branches, features and regions from the local
 * database, narrows them by service type and publishes them to the app. Whichever of load
 * completion (message 274) or onMapLoaded comes last calls refreshBranchesWithLocation to sort and
 * show the list; in the other mode the branch list and filter data cached in the app are reused
 * directly. allBranches holds the full set and branches the shown subset, the paused flag holds
 * messages 273 and 275 back until the fragment is visible, and a scheduler runs a 30 s timeout
 * and, for one bank id, a 3-minute ticket refresh whose replies are counted through message 288.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.Banknotes;
import com.brilalix.com.bean.BanknotesReservation;
import com.brilalix.com.bean.BranchTicketInfoBean;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.db.model.FeatureData;
import com.brilalix.com.db.model.RegionData;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.widget.LoadingDialog;
import com.brilalix.com.widget.filterview.FilterView;
import com.brilalix.com.widget.filterview.model.FilterData;
import com.brilalix.com.widget.filterview.model.FilterEntity;
import com.brilalix.com.widget.filterview.model.FilterTwoEntity;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.cyb.com.R;

import app.activity.db.BranchRepository;
import app.branch.state.BranchSelectListener;
import app.branch.state.MapLoadedListener;
import app.http.ApiClient;
import app.http.HttpHelper;
import app.network.callback.BranchTicketCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * Acts as the filter header's click listener, the map child's selection callback
 * (onBranchSelected) and its map-ready callback (onMapLoaded). Its fields are written from the UI
 * thread, the AsyncTask background thread and the scheduler threads, and results from those
 * threads reach the UI thread as uiHandler messages.
 */
public class BranchFragment extends BaseFragment implements View.OnClickListener, BranchSelectListener,
                                                            MapLoadedListener {

    /**
     * Delay for the one-shot timeout scheduled in initData: after 30000 ms showNoBranchFound runs
     * on the UI thread, so a loading dialog that no marker update closed is dismissed and a
     * requested branch that was never found is reported.
     */
    private static final int INITIAL_DELAY_MS = 30000;

    /**
     * Log tag for the handler, the refresh task and the lifecycle logs;
     * refreshBranchesWithLocation logs under the class's simple name directly, which is the same
     * value.
     */
    private String tag = BranchFragment.class.getSimpleName();

    private FilterView filterView;
    private ImageView backImage;
    private ImageView menuImage;
    private FrameLayout backLayout;
    private LinearLayout searchLayout;
    private ImageView searchImage;
    private TextView searchInput;
    private ImageView micImage;

    /**
     * Created in initData before anything posts to it; the timeout, the banknote loader, the
     * ticket callbacks and the feature filter all reach the UI thread through it, and onDestroy
     * drops every pending message.
     */
    private Handler uiHandler;

    /**
     * Filter model bound to filterView: rebuilt by loadBranchData on the background thread in
     * standalone mode, or read from the app cache in the other mode; onResume and onHiddenChanged
     * rebind it when it is non-null.
     */
    private FilterData filterData;
    /**
     * Branches currently shown and the base that feature filtering works on;
     * filterBranchesByFeatures reads this list, so a district chosen before a feature change stays
     * in effect.
     */
    private List<BranchData> branches = new ArrayList<>();
    /**
     * Full branch set after service-type narrowing and sorting; it feeds district filtering,
     * resetBranchList and the requested-branch lookup, and is stored in the app as its branch data
     * list.
     */
    private List<BranchData> allBranches = new ArrayList<>();
    /**
     * Taken from the arguments and only handed out through getSearchText.
     */
    private String searchText;
    /**
     * Requested branch id, -1 meaning none. loadBranchData only looks at it when bocBranchId is
     * -1, and showNoBranchFound prompts only when either id was requested and branchFound stayed
     * false.
     */
    private int branchId = -1;
    private int bocBranchId = -1;
    /**
     * When set and goBackParams is empty, goBack builds the session token around this value
     * instead of navigating back.
     */
    private String accountNumber;
    /**
     * Region and district keys to preselect in non-standalone mode; setSelectedKeys needs both to
     * be non-empty, while presetDistrict alone drives the district filter in
     * refreshBranchesWithLocation.
     */
    private String presetRegion;
    private String presetDistrict;
    /**
     * Service type from the arguments; it chooses how loadBranchData narrows branches, which
     * feature is preselected, whether message 278 shows its dialog and the adapter's queue state.
     * Bundle.getString can leave it null after initData, so every use is guarded by
     * TextUtils.isEmpty first.
     */
    private String serviceType = "".intern();
    /**
     * Feature to preselect; set from the arguments and possibly replaced in loadBranchData by the
     * feature with id 1 or 4, and forwarded to the search page by onClick and update.
     */
    private FeatureData selectedFeature = null;

    /**
     * Branch to highlight; comes from the arguments or from an id match in loadBranchData, and
     * decides between setBranchesSelected and setBranchesCollapsed when the list is bound.
     */
    private BranchData selectedBranch = null;

    /**
     * Created in initContentView, so showLoadingDialog and the dismiss calls do nothing before
     * that; shown at the start of initData and before a delayed feature filter.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds whichever confirm dialog is open (branch not found or service unavailable), so its
     * button callback can dismiss it through this field.
     */
    private androidx.appcompat.app.AlertDialog confirmDialog;
    /**
     * Set by onAttach; initData and onClick use this field directly rather than getMainActivity.
     */
    private MainActivity mainActivity;

    /**
     * Read from the arguments with a default of true; true means this fragment loads the data
     * itself, false means it reuses the app's cached branch list and filter data.
     */
    private boolean standaloneMode = true;
    private boolean mapLoaded = false;   // Mark: map loaded
    private boolean branchesLoaded = false; // Mark: Branches loaded
    private boolean branchDataLoading = false; // Mark: loadBranchData running in the background
    private boolean paused = false;      // Mark: Fragment hidden or stopped


    /**
     * Set only in loadBranchData, when the requested bocBranchId or branchId matches a branch in
     * the narrowed list.
     */
    private boolean branchFound = false;
    /**
     * Map/list child created by setupListFragment; it stays null until message 273 runs in
     * standalone mode or initData runs in the other mode, which is why every caller checks it.
     */
    public BranchMapFragment branchListFragment;

    /**
     * A non-empty value makes goBack open a banner page carrying it instead of the account or
     * back-navigation paths.
     */
    private String goBackParams;

    /**
     * Set from outside through setLocationReady; once true, location permission results only
     * recenter the map instead of requesting a fresh location and default marker.
     */
    private boolean locationReady = false;

    /**
     * Last district chosen in the filter; choosing the same key again clears it and restores the
     * full list.
     */
    private String lastDistrictKey = "".intern();

    /**
     * Two-thread pool shared by the 30 s timeout and the periodic ticket refresh;
     * stopPeriodicRefresh shuts it down and nulls it, so it cannot be used again after onDestroy.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Number of 288 messages received in the current counting round; reset to 0 when the expected
     * count is reached.
     */
    private int pendingResponses = 0;
    /**
     * When true the handler needs three 288 messages before refreshing the adapter instead of two;
     * it is cleared at the end of the first completed round, so later rounds complete at two.
     */
    private boolean awaitingBothResponses = false;

    /**
     * Re-sets every flag and value to its default and creates the scheduler, so each instance owns
     * its own thread pool from construction until onDestroy shuts it down.
     */
    public BranchFragment() {
        serviceType = new String(new char[0]).intern();

        selectedFeature = null;
        selectedBranch = null;
        standaloneMode = true;
        mapLoaded = false;
        branchesLoaded = false;
        paused = false;

        branchFound = false;

        locationReady = false;

        lastDistrictKey = serviceType;

        scheduler = Executors.newScheduledThreadPool(2);

        pendingResponses = 0;
        awaitingBothResponses = false;

        // These timing fields are declared beside loadFilterDataAsync, which is their only writer.
        loadStartMillis = 0;
        loadEndMillis = 0;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base fragment; initContentView finds the header, search bar and
        // microphone in it, and setupListFragment adds the child into its flFragment container.
        return R.layout.fragment_branch;
    }

    /**
     * Sets up the handler and timeout, reads the arguments, then either starts the standalone load
     * through message 273 or binds the app's cached data, and finally configures the function bar
     * and left menu.
     */
    @Override
    public void initData() {
        // The handler must exist before the timeout below is scheduled and before message 273 is
        // sent.
        uiHandler = new BranchHandler(this);
        // The timeout task runs on a scheduler thread, so it posts showNoBranchFound back to the
        // UI thread, which owns the dialogs.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNoBranchFound();
                    }
                });
            }
        }, INITIAL_DELAY_MS, TimeUnit.MILLISECONDS);

        // All argument keys are built at run time by the decodeChunk helpers; with no arguments
        // every field keeps its default, so standaloneMode stays true and both ids stay -1.
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields -1, which leaves the id unrequested.
            branchId = args.getInt(new String(decodeChunkE(1459286298 - -57315260 - 28)).intern(), -1);
            searchText = getArguments().getString(new String(decodeChunkQ(-26 - 1698826704 ^ 0xff39c2c7)).intern());
            accountNumber = getArguments().getString(new String(decodeChunkI(653183626 - -1178678016 - 18)).intern());
            goBackParams = getArguments().getString(new String(decodeChunkH(1709384232 - 742815773 + 112)).intern());
            bocBranchId = getArguments().getInt(new String(decodeChunkJ((0x156dbbd9 ^ 0x4945e6f9) - 11)).intern(), -1);
            // Bundle.getString returns null for a missing key, replacing the empty default.
            serviceType = getArguments().getString(new String(decodeChunkF(14 - 184488725 ^ 0x8051ad26)).intern());
            selectedFeature =
                    (FeatureData) getArguments().getSerializable(new String(decodeChunkS(502736615 - 312613230 + 84)).intern());
            // A missing key defaults to standalone mode.
            standaloneMode = getArguments().getBoolean(new String(decodeChunkM(-22 - 1245578424 ^ 0xcd148b81)).intern(), true);
            presetRegion = getArguments().getString(new String(decodeChunkT((0x2dad7692 ^ 0x5b2f83d2) + 24)).intern());
            presetDistrict = getArguments().getString(new String(decodeChunkB(183108505 - 80912313 + 97)).intern());
            selectedBranch = (BranchData) getArguments().getSerializable(new String(decodeChunkD(-10 - 1368285051 ^ 0xcc876706)).intern());


        }
        // Shown before either mode starts loading; it is closed by onMarkersUpdated, by
        // showNoBranchFound, or by the 30 s timeout.
        showLoadingDialog();


        if (standaloneMode) {
            // Defers setupListFragment and the background load to the handler, which keeps
            // re-posting 273 while the fragment is paused.
            Message.obtain(uiHandler, 273).sendToTarget();

            char[] urlChars = new char[3];
            urlChars[0] = (char) (0xffff8326 ^ 0xffff8316);
            urlChars[2] = (char) (urlChars[0] ^ 2);
            urlChars[1] = (char) (urlChars[0] ^ 1);
            // The banknote load and the periodic ticket refresh run only when BANK_ID equals
            // the built 3-char constant. onDestroy checks the same condition before stopping the
            // refresh.
            if (new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
                // Set before loadBanknotes starts so the handler's first counting round needs
                // three 288 messages instead of two.
                awaitingBothResponses = true;
                // Uses the application context and hands over uiHandler, so the result arrives as
                // a message on the UI thread.
                ActionHelper.getInstance().loadBanknotes(getMainActivity().getApplicationContext(), uiHandler);
                // The first refresh runs at once on a scheduler thread, then every 180000 ms.
                startPeriodicRefresh();
            }
        } else {
            // Non-standalone path: the child map is added at once and no database load runs; the
            // branch list and filter data come from what an earlier load stored in the app.
            setupListFragment();
            // If the app holds no list yet, getBranchesByDistrict reloads from the database when
            // allBranches is null or empty.
            allBranches = getMainActivity().getApp().getBranchDataList();

            filterData = getMainActivity().getApp().getFilterData();
            // Bound here directly, since this mode has no load to wait for.
            filterView.bindData(this, filterData);

            // Preselects region and district only when both keys are present.
            if (!TextUtils.isEmpty(presetRegion) && !TextUtils.isEmpty(presetDistrict)) {
                filterView.setSelectedKeys(presetRegion, presetDistrict);
            }
            if (!TextUtils.isEmpty(serviceType)) {
                // The 20-character comparison value is assembled one character at a time; each
                // entry is an XOR of a constant or of an already set entry, so the order of these
                // assignments matters.
                char[] typeChars = new char[20];
                typeChars[7] = (char) (0xfffff925 ^ 0xfffff960);
                typeChars[19] = (char) (typeChars[7] ^ 0xb);
                typeChars[12] = (char) (typeChars[19] ^ 0xb);
                typeChars[6] = (char) (typeChars[19] ^ 0x1a);
                typeChars[1] = (char) (typeChars[12] ^ 4);
                typeChars[2] = (char) (typeChars[7] ^ 0xb);
                typeChars[5] = (char) (typeChars[12] ^ 0xa);
                typeChars[3] = (char) (typeChars[6] ^ 0x1f);
                typeChars[9] = (char) (typeChars[3] ^ 0x19);
                typeChars[16] = (char) (typeChars[5] ^ 0x1b);
                typeChars[11] = (char) (typeChars[6] ^ 7);
                typeChars[13] = (char) (typeChars[7] ^ 0x17);
                typeChars[4] = (char) (typeChars[6] ^ 0x1a);
                typeChars[15] = (char) (typeChars[4] ^ 0xf);
                typeChars[8] = (char) (typeChars[19] ^ 0x1d);
                typeChars[0] = (char) (typeChars[15] ^ 3);
                typeChars[17] = (char) (typeChars[16] ^ 0x1d);
                typeChars[18] = (char) (typeChars[9] ^ 0x1d);
                typeChars[14] = (char) (typeChars[4] ^ 0x18);
                typeChars[10] = (char) (typeChars[19] ^ 0xb);
                if (serviceType.equals(new String(typeChars).intern())) {
                    // The feature is preselected only for this one service type and only when one
                    // was passed in.
                    if (selectedFeature != null) {
                        filterView.setSelectedFeature(selectedFeature);
                    }
                }
            }
            // The child was added just above, so mapLoaded is normally still false; the check
            // covers a map that already reported ready, sending 274 to run
            // refreshBranchesWithLocation.
            if (mapLoaded && !branchesLoaded) {
                uiHandler.sendEmptyMessage(274);
            }
        }
        // Global flag set on every entry into this screen.
        AppConstants.IS_CHECKED = true;
        // Describes the current function for the shell: current id and back id are the same
        // 12-character id and the source app is empty; the left menu is hidden and then refreshed
        // for that id.
        FunctionInfoBean functionInfoBean = new FunctionInfoBean();
        char[] functionChars = new char[12];
        functionChars[10] = (char) (0xffff9be4 ^ 0xffff9ba7);
        functionChars[8] = (char) (functionChars[10] ^ 2);
        functionChars[4] = (char) (functionChars[8] ^ 3);
        functionChars[6] = (char) (functionChars[10] ^ 1);
        functionChars[3] = (char) (functionChars[10] ^ 0x11);
        functionChars[9] = (char) (functionChars[8] ^ 0xf);
        functionChars[0] = (char) (functionChars[8] ^ 0xf);
        functionChars[11] = (char) (functionChars[0] ^ 6);
        functionChars[1] = (char) (functionChars[10] ^ 6);
        functionChars[5] = (char) (functionChars[1] ^ 0x1c);
        functionChars[7] = (char) (functionChars[10] ^ 0x11);
        functionChars[2] = (char) (functionChars[10] ^ 2);
        String functionId = new String(functionChars).intern();
        functionInfoBean.setCurrentFnId(functionId);
        functionInfoBean.setBackId(functionId);
        String emptyText = new String(new char[0]).intern();
        functionInfoBean.setSrcApp(emptyText);
        setHasLeftMenu(false);
        applyFunctionInfo(functionInfoBean);
        mainActivity.getLeftMenu().refreshCurrentConfig(functionId);

        // When the menu is open, the user came from login or a notice is showing, an event with a
        // 32-character action and empty data is posted on the EventBus; this fragment does not
        // wait for any reply.
        if (getMainActivity().isMenuVisible() || getMainActivity().isFromLogin() || getMainActivity().isNoticeShown()) {
            char[] actionChars = new char[32];
            actionChars[29] = (char) (0xd6e ^ 0xd31);
            actionChars[27] = (char) (actionChars[29] ^ 0x2c);
            actionChars[0] = (char) (actionChars[27] ^ 0x18);
            actionChars[17] = (char) (actionChars[27] ^ 0x10);
            actionChars[25] = (char) (actionChars[17] ^ 0xd);
            actionChars[21] = (char) (actionChars[29] ^ 0x31);
            actionChars[2] = (char) (actionChars[29] ^ 0x26);
            actionChars[7] = (char) (actionChars[25] ^ 2);
            actionChars[28] = (char) (actionChars[27] ^ 0x1b);
            actionChars[10] = (char) (actionChars[0] ^ 0x1e);
            actionChars[24] = (char) (actionChars[7] ^ 5);
            actionChars[14] = (char) (actionChars[27] ^ 0x1d);
            actionChars[6] = (char) (actionChars[2] ^ 0x15);
            actionChars[5] = (char) (actionChars[0] ^ 0xa);
            actionChars[22] = (char) (actionChars[5] ^ 0x3e);
            actionChars[23] = (char) (actionChars[0] ^ 0xd);
            actionChars[3] = (char) (actionChars[27] ^ 0x2c);
            actionChars[9] = (char) (actionChars[5] ^ 3);
            actionChars[19] = (char) (actionChars[6] ^ 5);
            actionChars[4] = (char) (actionChars[21] ^ 0xd);
            actionChars[16] = (char) (actionChars[23] ^ 7);
            actionChars[15] = (char) (actionChars[21] ^ 0x31);
            actionChars[26] = (char) (actionChars[6] ^ 5);
            actionChars[1] = (char) (actionChars[24] ^ 0xc);
            actionChars[11] = (char) (actionChars[1] ^ 0x11);
            actionChars[8] = (char) (actionChars[25] ^ 0x31);
            actionChars[13] = (char) (actionChars[8] ^ 0x30);
            actionChars[20] = (char) (actionChars[14] ^ 1);
            actionChars[18] = (char) (actionChars[7] ^ 0x18);
            actionChars[12] = (char) (actionChars[28] ^ 0x1c);
            actionChars[31] = (char) (actionChars[1] ^ 0x16);
            actionChars[30] = (char) (actionChars[9] ^ 8);
            EventBus.getInstance().post(new EventMessage(new String(actionChars).intern(), emptyText));
        }
    }


    /**
     * Wires clicks for the back, search and microphone views and the two filter callbacks; the
     * views must already have been found by initContentView.
     */
    @Override
    public void initView() {
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        micImage.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterTabClick(int position) {
                // Tabs do nothing until filter data has been bound, which in standalone mode
                // happens only after the background load.
                if (filterView.getFilterData() == null) {
                    return;
                }
                // Only positions 0 and 2 open or close a panel; any other tab position is ignored.
                switch (position) {
                    case 0:
                        filterView.togglePanel(0);
                        break;
                    case 2:
                        filterView.togglePanel(2);
                        break;
                }
            }
        });


        filterView.setOnItemCategoryClickListener(new FilterView.OnCategoryItemClickListener() {
            @Override
            public void onCategorySelected(FilterTwoEntity two, FilterEntity three) {
                // Passing the district key to filterByDistrictKey means choosing the same district
                // twice turns the district filter off.
                filterByDistrictKey(three.getKey());
            }


            @Override
            public boolean onFeaturesChanged(List<FeatureData> selectFeatures) {
                // A null or empty selection is accepted without changing the shown branches.
                if (selectFeatures == null || selectFeatures.size() <= 0) {
                    return true;
                }
                // Filters the currently shown branches, so an active district filter stays in
                // effect.
                List<BranchData> datas = filterBranchesByFeatures(selectFeatures);
                // No match turns on the error state and returns false, leaving the map as it was;
                // a match clears the error state.
                if (datas == null || datas.size() < 1) {
                    if (branchListFragment != null) {
                        branchListFragment.showError(true);
                    }


                    return false;
                } else if (branchListFragment != null) {
                    branchListFragment.showError(false);
                }
                // The result reaches the map through message 275 after 200 ms; the handler
                // re-sends it while the fragment is paused, so it is shown once visible again.
                showLoadingDialog();
                Message message = uiHandler.obtainMessage();
                message.obj = datas;
                message.what = 275;
                uiHandler.sendMessageDelayed(message, 200L);


                return true;
            }


        });
    }


    /**
     * Finds the views from the inflated layout and creates the loading dialog; initView and
     * initData depend on these fields.
     */
    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        filterView = view.findViewById(R.id.fvHeader);
        backImage = view.findViewById(R.id.ivBack);
        menuImage = view.findViewById(R.id.ivMenu);
        backLayout = view.findViewById(R.id.flBack);
        searchLayout = view.findViewById(R.id.llSearch);
        searchImage = view.findViewById(R.id.ivSearch);
        searchInput = view.findViewById(R.id.tvInput);
        micImage = view.findViewById(R.id.ivMic);
        loadingDialog = new LoadingDialog(getContext());


        filterView.setResetFeartureList(false);


        char[] urlChars = new char[3];
        urlChars[1] = (char) (0x52b9 ^ 0x5288);
        urlChars[2] = (char) (urlChars[1] ^ 3);
        urlChars[0] = (char) (urlChars[1] ^ 1);
        // The microphone button is visible only for the same 3-char BANK_ID constant that
        // gates the periodic refresh.
        micImage.setVisibility(new String(urlChars).intern().equals(AppConstants.BANK_ID) ? View.VISIBLE : View.GONE);
    }


    /**
     * Does nothing until initContentView has created the dialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }


    }

    /**
     * The map calls this once its markers are drawn, which ends the loading of a search or filter.
     */
    public void onMarkersUpdated() {
        // Checks isShowing so a second marker update, or one after a timeout, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Always consumes the back press and shows the base class's exit dialog, so back never pops
     * this fragment directly.
     */
    @Override
    public boolean onBackPressed() {


        showExitDialog();
        return true;
    }


    /**
     * Any granted request, whatever its code, makes the map request a location and select the
     * default marker, then routes to a fixed 12-character function id.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);


        if (branchListFragment != null) {
            branchListFragment.requestLocation();
            branchListFragment.selectDefaultMarker();
        }


        char[] functionChars = new char[12];
        functionChars[9] = (char) (0x1034 ^ 0x107a);
        functionChars[8] = (char) (functionChars[9] ^ 0xf);
        functionChars[5] = (char) (functionChars[9] ^ 0x17);
        functionChars[11] = (char) (functionChars[5] ^ 0x11);
        functionChars[2] = (char) (functionChars[8] ^ 0);
        functionChars[1] = (char) (functionChars[9] ^ 0xb);
        functionChars[7] = (char) (functionChars[1] ^ 0x17);
        functionChars[6] = (char) (functionChars[7] ^ 0x10);
        functionChars[3] = (char) (functionChars[5] ^ 0xb);
        functionChars[4] = (char) (functionChars[2] ^ 3);
        functionChars[0] = (char) (functionChars[8] ^ 0xf);
        functionChars[10] = (char) (functionChars[3] ^ 0x11);
        routeToFunction(new String(functionChars).intern());
    }


    /**
     * Map updates happen only when fine location is among the denied permissions; routing to a
     * second 12-character function id happens on every denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        super.onPermissionsDenied(requestCode, permissions);


        if (permissions.contains(Permissions.ACCESS_FINE_LOCATION.getPermission())) {
            if (branchListFragment != null) {
                // With a location already known the map just recenters; otherwise it asks for a
                // location and selects the default marker.
                if (locationReady) {
                    branchListFragment.moveToCurrentLocation();
                } else {
                    branchListFragment.requestLocation();
                    branchListFragment.selectDefaultMarker();
                }
            }
        }
        char[] functionChars = new char[12];
        functionChars[0] = (char) (0xfffff313 ^ 0xfffff35d);
        functionChars[6] = (char) (functionChars[0] ^ 0xc);
        functionChars[5] = (char) (functionChars[6] ^ 0x1b);
        functionChars[1] = (char) (functionChars[0] ^ 0xb);
        functionChars[8] = (char) (functionChars[6] ^ 3);
        functionChars[2] = (char) (functionChars[0] ^ 0xf);
        functionChars[10] = (char) (functionChars[5] ^ 0x1a);
        functionChars[4] = (char) (functionChars[0] ^ 0xc);
        functionChars[3] = (char) (functionChars[0] ^ 0x1c);
        functionChars[9] = (char) (functionChars[8] ^ 0xf);
        functionChars[11] = (char) (functionChars[0] ^ 6);
        functionChars[7] = (char) (functionChars[1] ^ 0x17);
        routeToFunction(new String(functionChars).intern());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reacts only to the two location request codes, and only when fine location is granted by
        // the time the result returns; anything else is left to the base class.
        if ((requestCode == PermissionConstants.FINE_LOCATION || requestCode == PermissionConstants.COARSE_LOCATION)
                && PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())) {
            if (branchListFragment != null) {
                if (locationReady) {
                    branchListFragment.moveToCurrentLocation();
                } else {
                    branchListFragment.requestLocation();
                    branchListFragment.selectDefaultMarker();
                }
            }
        }
    }

    /**
     * Called from outside this file; it changes how permission results move the map.
     */
    public void setLocationReady(boolean locationReady) {
        this.locationReady = locationReady;
    }

    @Override
    public void onClick(View v) {
        // Back views go through goBack, the microphone asks the activity for audio permission with
        // a 19-character key, and the three search views open a search page.
        switch (v.getId()) {
            case R.id.flBack:
            case R.id.ivBack:
                goBack();
                break;
            case R.id.ivMic: {
                char[] micChars = new char[19];
                micChars[5] = (char) (0xffff9940 ^ 0xffff9921);
                micChars[13] = (char) (micChars[5] ^ 3);
                micChars[15] = (char) (micChars[13] ^ 3);
                micChars[7] = (char) (micChars[5] ^ 5);
                micChars[6] = (char) (micChars[7] ^ 0x11);
                micChars[2] = (char) (micChars[15] ^ 0);
                micChars[17] = (char) (micChars[5] ^ 2);
                micChars[4] = (char) (micChars[7] ^ 0x3b);
                micChars[8] = (char) (micChars[7] ^ 0xb);
                micChars[18] = (char) (micChars[13] ^ 0xa);
                micChars[9] = (char) (micChars[4] ^ 0);
                micChars[10] = (char) (micChars[5] ^ 8);
                micChars[3] = (char) (micChars[18] ^ 0xf);
                micChars[12] = (char) (micChars[8] ^ 0x30);
                micChars[1] = (char) (micChars[15] ^ 0xd);
                micChars[16] = (char) (micChars[8] ^ 1);
                micChars[0] = (char) (micChars[7] ^ 2);
                micChars[14] = (char) (micChars[8] ^ 0x1d);
                micChars[11] = (char) (micChars[7] ^ 0xa);
                mainActivity.requestAudioPermission(new String(micChars).intern());
                break;
            }
            case R.id.ivSearch:
            case R.id.llSearch:
            case R.id.tvInput:
                // Closes an open filter panel first so it does not stay open behind the page being
                // opened.
                if (filterView != null && filterView.isPanelOpen()) {
                    filterView.closePanel();
                }
                // Standalone mode opens a 10-character page id with the service type and feature
                // when set; the other mode returns to the previous screen instead.
                if (standaloneMode) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(serviceType)) {
                        bundle.putString(new String(decodeChunkL(1864474209 - 1351934520 - 112)).intern(), serviceType);
                    }
                    if (selectedFeature != null) {
                        bundle.putSerializable(new String(decodeChunkP((0x68048e11 ^ 0x4505c69d) + 95)).intern(), selectedFeature);
                    }
                    char[] pageChars = new char[10];
                    pageChars[5] = (char) (0xffffb452 ^ 0xffffb41a);
                    pageChars[2] = (char) (pageChars[5] ^ 9);
                    pageChars[6] = (char) (pageChars[2] ^ 0xd);
                    pageChars[3] = (char) (pageChars[5] ^ 6);
                    pageChars[0] = (char) (pageChars[6] ^ 0xe);
                    pageChars[7] = (char) (pageChars[6] ^ 5);
                    pageChars[8] = (char) (pageChars[0] ^ 0x11);
                    pageChars[4] = (char) (pageChars[5] ^ 0xb);
                    pageChars[9] = (char) (pageChars[4] ^ 0x17);
                    pageChars[1] = (char) (pageChars[4] ^ 0x11);
                    getMainActivity().showFragmentWithArgs(new String(pageChars).intern(), bundle);
                } else {
                    openHomePage();
                }
                break;
            default:
                break;
        }


    }


    /**
     * Returns to the previous screen first, then opens a 3-character page id with the chosen
     * branch under a 19-character key, and clears offline mode last.
     */
    @Override
    public void onBranchSelected(BranchData branchData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(new String(decodeChunkG(801290947 - 481719005 - 92)).intern(), branchData);
        openHomePage();
        char[] pageChars = new char[3];
        pageChars[1] = (char) (0x95f ^ 0x91d);
        pageChars[0] = (char) (pageChars[1] ^ 0xf);
        pageChars[2] = (char) (pageChars[1] ^ 3);
        getMainActivity().showFragmentWithArgs(new String(pageChars).intern(), bundle);


        getMainActivity().getApp().setOfflineMode(false);
    }


    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host is not a MainActivity; the field is used
        // without null checks afterwards.
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }


    /**
     * Event observer: null data is ignored and anything else is cast to EventMessage. The action
     * is matched by hash first and then by equals against a string built at run time; a hash match
     * with other text leaves actionKind at -1 and nothing happens. Kind 1 turns on the map's error
     * state and kind 0 forwards the message data.
     */
    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if (data == null) {
            return;
        }


        EventMessage message = (EventMessage) data;
        String action = message.getType();
        int actionKind = -1;
        int hashCode = action.hashCode();
        if (hashCode != 1567635079) {
            if (hashCode == 2088788112) {
                char[] actionChars = new char[32];
                actionChars[15] = (char) (0xffffdd0e ^ 0xffffdd51);
                actionChars[26] = (char) (actionChars[15] ^ 0x3d);
                actionChars[1] = (char) (actionChars[15] ^ 0x3a);
                actionChars[24] = (char) (actionChars[26] ^ 0xc);
                actionChars[4] = (char) (actionChars[24] ^ 0xd);
                actionChars[30] = (char) (actionChars[4] ^ 0);
                actionChars[19] = (char) (actionChars[24] ^ 0x1b);
                actionChars[14] = (char) (actionChars[19] ^ 0x10);
                actionChars[22] = (char) (actionChars[4] ^ 0x3c);
                actionChars[18] = (char) (actionChars[19] ^ 6);
                actionChars[13] = (char) (actionChars[30] ^ 0xf);
                actionChars[8] = (char) (actionChars[24] ^ 0x31);
                actionChars[28] = (char) (actionChars[8] ^ 0x3e);
                actionChars[27] = (char) (actionChars[24] ^ 0x1c);
                actionChars[7] = (char) (actionChars[18] ^ 0x1f);
                actionChars[3] = (char) (actionChars[28] ^ 0x3e);
                actionChars[12] = (char) (actionChars[14] ^ 1);
                actionChars[20] = (char) (actionChars[13] ^ 0);
                actionChars[29] = (char) (actionChars[3] ^ 0x31);
                actionChars[2] = (char) (actionChars[3] ^ 0x26);
                actionChars[23] = (char) (actionChars[1] ^ 0xc);
                actionChars[10] = (char) (actionChars[13] ^ 0xd);
                actionChars[21] = (char) (actionChars[24] ^ 0x1a);
                actionChars[11] = (char) (actionChars[15] ^ 0x31);
                actionChars[17] = (char) (actionChars[4] ^ 6);
                actionChars[25] = (char) (actionChars[3] ^ 0);
                actionChars[0] = (char) (actionChars[11] ^ 5);
                actionChars[16] = (char) (actionChars[4] ^ 0x11);
                actionChars[31] = (char) (actionChars[24] ^ 6);
                actionChars[6] = (char) (actionChars[19] ^ 0x19);
                actionChars[5] = (char) (actionChars[1] ^ 4);
                actionChars[9] = (char) (actionChars[14] ^ 0xd);
                if (action.equals(new String(actionChars).intern())) {
                    actionKind = 1;
                }
            }
        } else {
            char[] actionChars = new char[29];
            actionChars[26] = (char) (0x7e74 ^ 0x7e1a);
            actionChars[27] = (char) (actionChars[26] ^ 0xd);
            actionChars[12] = (char) (actionChars[27] ^ 7);
            actionChars[4] = (char) (actionChars[12] ^ 7);
            actionChars[21] = (char) (actionChars[27] ^ 0xd);
            actionChars[25] = (char) (actionChars[4] ^ 2);
            actionChars[24] = (char) (actionChars[4] ^ 0x11);
            actionChars[13] = (char) (actionChars[27] ^ 0xf);
            actionChars[17] = (char) (actionChars[13] ^ 0x1f);
            actionChars[5] = (char) (actionChars[26] ^ 0xf);
            actionChars[0] = (char) (actionChars[27] ^ 8);
            actionChars[19] = (char) (actionChars[13] ^ 0x33);
            actionChars[8] = (char) (actionChars[5] ^ 0x3e);
            actionChars[15] = (char) (actionChars[26] ^ 0x31);
            actionChars[1] = (char) (actionChars[17] ^ 0x16);
            actionChars[10] = (char) (actionChars[1] ^ 4);
            actionChars[3] = (char) (actionChars[17] ^ 0x2c);
            actionChars[14] = (char) (actionChars[24] ^ 0x17);
            actionChars[28] = (char) (actionChars[5] ^ 9);
            actionChars[18] = (char) (actionChars[19] ^ 0x2d);
            actionChars[6] = (char) (actionChars[13] ^ 0);
            actionChars[22] = (char) (actionChars[3] ^ 0);
            actionChars[20] = (char) (actionChars[18] ^ 0x1b);
            actionChars[9] = (char) (actionChars[25] ^ 9);
            actionChars[11] = (char) (actionChars[26] ^ 0);
            actionChars[16] = (char) (actionChars[25] ^ 0);
            actionChars[23] = (char) (actionChars[9] ^ 0xa);
            actionChars[2] = (char) (actionChars[1] ^ 0x1c);
            actionChars[7] = (char) (actionChars[17] ^ 0x1f);
            if (action.equals(new String(actionChars).intern())) {
                actionKind = 0;
            }
        }
        if (actionKind == 1) {
            if (branchListFragment != null) {
                branchListFragment.showError(true);
            }
        } else if (actionKind == 0) {
            String msg = message.getData();
            // Standalone mode opens the 10-character search page with the message data plus the
            // service type and feature; the other mode logs the data, re-posts it under a
            // 36-character action and returns to the previous screen.
            if (standaloneMode) {
                Bundle bundle = new Bundle();
                bundle.putString(new String(decodeChunkK((0x64757ecd ^ 0x52cecb6) + 67)).intern(), msg);
                if (!TextUtils.isEmpty(serviceType)) {
                    bundle.putString(new String(decodeChunkO((0x68ee6e91 ^ 0x7013ca94) + 108)).intern(), serviceType);
                }
                if (selectedFeature != null) {
                    bundle.putSerializable(new String(decodeChunkA(106 - 92709399 ^ 0xda896394)).intern(), selectedFeature);
                }
                char[] pageChars = new char[10];
                pageChars[0] = (char) (0xffffd9fa ^ 0xffffd9b8);
                pageChars[9] = (char) (pageChars[0] ^ 0x16);
                pageChars[2] = (char) (pageChars[0] ^ 3);
                pageChars[8] = (char) (pageChars[2] ^ 0x12);
                pageChars[3] = (char) (pageChars[9] ^ 0x1a);
                pageChars[7] = (char) (pageChars[0] ^ 0xb);
                pageChars[1] = (char) (pageChars[7] ^ 0x1b);
                pageChars[6] = (char) (pageChars[7] ^ 5);
                pageChars[4] = (char) (pageChars[0] ^ 1);
                pageChars[5] = (char) (pageChars[6] ^ 4);
                getMainActivity().showFragmentWithArgs(new String(pageChars).intern(), bundle);
            } else {
                char[] logChars = new char[7];
                logChars[2] = (char) (0xfffffc31 ^ 0xfffffc1c);
                logChars[1] = (char) (logChars[2] ^ 0);
                logChars[6] = (char) (logChars[1] ^ 0xd);
                logChars[0] = (char) (logChars[6] ^ 0xd);
                logChars[4] = (char) (logChars[1] ^ 0);
                logChars[5] = (char) (logChars[4] ^ 0);
                logChars[3] = (char) (logChars[4] ^ 0);
                AppLog.error(tag, new String(logChars).intern() + msg);
                char[] postChars = new char[36];
                postChars[15] = (char) (0xffffdd20 ^ 0xffffdd7f);
                postChars[20] = (char) (postChars[15] ^ 0x33);
                postChars[31] = (char) (postChars[15] ^ 0x37);
                postChars[34] = (char) (postChars[31] ^ 0x1b);
                postChars[18] = (char) (postChars[20] ^ 0x1f);
                postChars[33] = (char) (postChars[18] ^ 0x1a);
                postChars[14] = (char) (postChars[20] ^ 9);
                postChars[35] = (char) (postChars[31] ^ 0x1c);
                postChars[19] = (char) (postChars[15] ^ 0x2a);
                postChars[32] = (char) (postChars[34] ^ 0x1f);
                postChars[30] = (char) (postChars[35] ^ 0x17);
                postChars[27] = (char) (postChars[14] ^ 0x17);
                postChars[9] = (char) (postChars[15] ^ 0x37);
                postChars[0] = (char) (postChars[33] ^ 2);
                postChars[26] = (char) (postChars[19] ^ 0x17);
                postChars[2] = (char) (postChars[30] ^ 0x1a);
                postChars[17] = (char) (postChars[19] ^ 0x10);
                postChars[12] = (char) (postChars[2] ^ 0x1d);
                postChars[22] = (char) (postChars[12] ^ 0x3b);
                postChars[21] = (char) (postChars[15] ^ 0x2b);
                postChars[23] = (char) (postChars[21] ^ 0x1d);
                postChars[29] = (char) (postChars[0] ^ 5);
                postChars[11] = (char) (postChars[26] ^ 0xc);
                postChars[16] = (char) (postChars[19] ^ 7);
                postChars[24] = (char) (postChars[11] ^ 0);
                postChars[5] = (char) (postChars[0] ^ 0xa);
                postChars[4] = (char) (postChars[17] ^ 6);
                postChars[13] = (char) (postChars[14] ^ 9);
                postChars[7] = (char) (postChars[18] ^ 0x1f);
                postChars[10] = (char) (postChars[29] ^ 0xf);
                postChars[6] = (char) (postChars[0] ^ 7);
                postChars[28] = (char) (postChars[4] ^ 2);
                postChars[8] = (char) (postChars[7] ^ 0x33);
                postChars[25] = (char) (postChars[11] ^ 0x31);
                postChars[3] = (char) (postChars[22] ^ 0);
                postChars[1] = (char) (postChars[17] ^ 0);
                EventBus.getInstance().post(new EventMessage(new String(postChars).intern(), msg));
                openHomePage();
            }
        }
    }


    /**
     * Loads branches, features and regions from the local database
     */
    private void loadBranchData() {
        // Runs on the AsyncTask thread and writes filterData, branches, allBranches,
        // selectedFeature, selectedBranch and branchFound, which the UI thread reads after
        // onPostExecute. Auto-close is off while several queries run and is turned back on just
        // before the final region query.
        BranchRepository.getInstance().setAutoClose(false);
        filterData = new FilterData();


        // 构建筛选
        List<FeatureData> featuresData = BranchRepository.getInstance().loadFeatureCatalog();


        filterData.setFeatureList(featuresData);
        // The result becomes the shown list and is copied into allBranches, so at this point the
        // two are separate lists with the same content.
        branches = BranchRepository.getInstance().findBranches(new String(new char[0]).intern());
        allBranches.clear();
        allBranches.addAll(branches);
        // Publishes the full set to the app before any narrowing; the cases below clear and refill
        // this same list object.
        getMainActivity().getApp().setBranchDataList(allBranches);


        // The service type is mapped to kind 0 to 3 by hash and then by equals; anything else
        // gives -1, which leaves allBranches unnarrowed.
        if (!TextUtils.isEmpty(serviceType)) {
            int serviceKind;
            switch (serviceType.hashCode()) {
                case -214775641: {
                    char[] typeChars = new char[20];
                    typeChars[1] = (char) (0xe76 ^ 0xe37);
                    typeChars[16] = (char) (typeChars[1] ^ 0x15);
                    typeChars[6] = (char) (typeChars[1] ^ 0x15);
                    typeChars[18] = (char) (typeChars[1] ^ 0xe);
                    typeChars[10] = (char) (typeChars[6] ^ 0x11);
                    typeChars[13] = (char) (typeChars[1] ^ 0x13);
                    typeChars[9] = (char) (typeChars[6] ^ 6);
                    typeChars[0] = (char) (typeChars[6] ^ 0x16);
                    typeChars[8] = (char) (typeChars[0] ^ 0x11);
                    typeChars[17] = (char) (typeChars[13] ^ 0x1b);
                    typeChars[15] = (char) (typeChars[13] ^ 0x13);
                    typeChars[3] = (char) (typeChars[13] ^ 0x19);
                    typeChars[2] = (char) (typeChars[10] ^ 0xb);
                    typeChars[5] = (char) (typeChars[10] ^ 0xa);
                    typeChars[12] = (char) (typeChars[0] ^ 7);
                    typeChars[19] = (char) (typeChars[0] ^ 0xc);
                    typeChars[11] = (char) (typeChars[19] ^ 0x1d);
                    typeChars[7] = (char) (typeChars[17] ^ 0xc);
                    typeChars[14] = (char) (typeChars[7] ^ 0x13);
                    typeChars[4] = (char) (typeChars[5] ^ 1);
                    serviceKind = serviceType.equals(new String(typeChars).intern()) ? 2 : -1;
                    break;
                }
                case 59401024: {
                    char[] typeChars = new char[10];
                    typeChars[2] = (char) (0x17bd ^ 0x17f0);
                    typeChars[5] = (char) (typeChars[2] ^ 8);
                    typeChars[9] = (char) (typeChars[5] ^ 0);
                    typeChars[1] = (char) (typeChars[2] ^ 0x19);
                    typeChars[6] = (char) (typeChars[1] ^ 0x1a);
                    typeChars[0] = (char) (typeChars[9] ^ 4);
                    typeChars[4] = (char) (typeChars[2] ^ 0xe);
                    typeChars[3] = (char) (typeChars[2] ^ 0x12);
                    typeChars[7] = (char) (typeChars[3] ^ 0xb);
                    typeChars[8] = (char) (typeChars[1] ^ 6);
                    serviceKind = serviceType.equals(new String(typeChars).intern()) ? 3 : -1;
                    break;
                }
                case 1305043899: {
                    char[] typeChars = new char[13];
                    typeChars[6] = (char) (0x48c5 ^ 0x4894);
                    typeChars[4] = (char) (typeChars[6] ^ 0x1f);
                    typeChars[5] = (char) (typeChars[4] ^ 0xb);
                    typeChars[9] = (char) (typeChars[6] ^ 4);
                    typeChars[0] = (char) (typeChars[5] ^ 0xa);
                    typeChars[12] = (char) (typeChars[4] ^ 9);
                    typeChars[8] = (char) (typeChars[12] ^ 2);
                    typeChars[10] = (char) (typeChars[12] ^ 0xe);
                    typeChars[11] = (char) (typeChars[12] ^ 9);
                    typeChars[7] = (char) (typeChars[0] ^ 0x1a);
                    typeChars[2] = (char) (typeChars[10] ^ 5);
                    typeChars[1] = (char) (typeChars[5] ^ 0xb);
                    typeChars[3] = (char) (typeChars[6] ^ 0x18);
                    serviceKind = serviceType.equals(new String(typeChars).intern()) ? 0 : -1;
                    break;
                }
                case 1373159790: {
                    char[] typeChars = new char[7];
                    typeChars[4] = (char) (0x41cf ^ 0x4186);
                    typeChars[0] = (char) (typeChars[4] ^ 0x18);
                    typeChars[3] = (char) (typeChars[4] ^ 0x1c);
                    typeChars[6] = (char) (typeChars[3] ^ 0x12);
                    typeChars[2] = (char) (typeChars[0] ^ 0x14);
                    typeChars[1] = (char) (typeChars[0] ^ 4);
                    typeChars[5] = (char) (typeChars[4] ^ 7);
                    serviceKind = serviceType.equals(new String(typeChars).intern()) ? 1 : -1;
                    break;
                }
                default:
                    serviceKind = -1;
                    break;
            }
            // One-character value that a reservation flag must equal for its branch to be kept.
            char[] flagChars = {(char) (0xffff9b43 ^ 0xffff9b1a)};
            String enabledFlag = new String(flagChars).intern();
            switch (serviceKind) {
                // Kinds 3 and 2 narrow to branches offering the feature with id 1 or 4. If no such
                // feature exists, a selectedFeature from the arguments is used instead, and with
                // none at all the list stays full.
                case 3:
                    for (FeatureData featureData : featuresData) {
                        if (1 == featureData.getId()) {
                            selectedFeature = featureData;
                            break;
                        }
                    }
                    if (selectedFeature != null) {
                        List<FeatureData> filterFeature = new ArrayList<>();
                        filterFeature.add(selectedFeature);
                        allBranches.clear();
                        // filterBranchesByFeatures reads branches, which still holds the whole
                        // database result here.
                        allBranches.addAll(filterBranchesByFeatures(filterFeature));
                    }
                    break;
                case 2:
                    for (FeatureData featureData : featuresData) {
                        if (4 == featureData.getId()) {
                            selectedFeature = featureData;
                            break;
                        }
                    }
                    if (selectedFeature != null) {
                        List<FeatureData> filterFeature = new ArrayList<>();
                        filterFeature.add(selectedFeature);
                        allBranches.clear();
                        allBranches.addAll(filterBranchesByFeatures(filterFeature));
                    }
                    break;
                // Kind 1 keeps branches whose banknote entry has the reserving flag set, and kind
                // 0 below does the same with the ticketing flag. With no banknote data, or an
                // empty entry list, allBranches stays as loaded.
                case 1: {
                    Banknotes banknotes =
                            getMainActivity().getApp().getBanknotes();
                    if (banknotes != null) {
                        List<BanknotesReservation> banknotesReservations =
                                banknotes.get__Br();
                        if (banknotesReservations != null && banknotesReservations.size() > 0) {
                            List<String> branchCodes = new ArrayList<>();
                            for (BanknotesReservation banknote : banknotesReservations) {
                                if (banknote != null) {
                                    if (enabledFlag.equals(banknote.get__ENABLERESERVINGCnt())) {
                                        // Collects branch codes of enabled entries; null entries
                                        // are skipped.
                                        branchCodes.add(banknote.get__BrCd());
                                    }
                                }
                            }
                            allBranches.clear();
                            // The repository query by code replaces the list; the sort below sets
                            // the final order.
                            allBranches.addAll(BranchRepository.getInstance().findBranchesByValues(branchCodes));
                        }
                    }
                    break;
                }
                case 0: {
                    Banknotes banknotes =
                            getMainActivity().getApp().getBanknotes();
                    if (banknotes != null) {
                        List<BanknotesReservation> banknotesReservations =
                                banknotes.get__Br();
                        if (banknotesReservations != null && banknotesReservations.size() > 0) {
                            List<String> branchCodes = new ArrayList<>();
                            for (BanknotesReservation banknote : banknotesReservations) {
                                if (banknote != null) {
                                    if (enabledFlag.equals(banknote.get__ENABLETICKETING())) {
                                        branchCodes.add(banknote.get__BrCd());
                                    }
                                }
                            }
                            allBranches.clear();
                            allBranches.addAll(BranchRepository.getInstance().findBranchesByValues(branchCodes));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Sorted by BranchData's natural ordering; an empty list is left as it is.
        if (allBranches != null && allBranches.size() > 0) {
            Collections.sort(allBranches);
        }
        // bocBranchId takes precedence, and branchId is searched only when bocBranchId is -1. The
        // first match wins, and only the narrowed list is searched, so a requested branch removed
        // by the service filter counts as not found.
        if (bocBranchId != -1) {
            for (BranchData branchData : allBranches) {
                if (bocBranchId == branchData.getBocbranchid()) {
                    selectedBranch = branchData;
                    branchFound = true;
                    break;
                }
            }
        } else {
            if (branchId != -1) {
                for (BranchData branchData : allBranches) {
                    if (branchId == branchData.getId()) {
                        selectedBranch = branchData;
                        branchFound = true;
                        break;
                    }
                }
            }
        }
        // Region rows are grouped into a two-level filter tree; LinkedHashMaps keep the first-seen
        // order of region ids and the first row of a region supplies its name. For example rows
        // (id 5, region 1), (id 6, region 1), (id 7, region 2) give region 1 with entries 5 and 6,
        // then region 2 with entry 7.
        BranchRepository.getInstance().setAutoClose(true);
        List<RegionData> regions = BranchRepository.getInstance().loadAllRegions();
        if (regions != null && regions.size() > 0) {
            List<FilterTwoEntity> filterDatas = new ArrayList<>();
            Map<Object, String> regionMaps = new LinkedHashMap<>();
            Map<Object, List<FilterEntity>> areaMaps = new LinkedHashMap<>();
            for (RegionData regionData : regions) {
                if (!regionMaps.containsKey(regionData.getRegionId())) {
                    regionMaps.put(regionData.getRegionId(), regionData.regionName());
                }
                if (areaMaps.containsKey(regionData.getRegionId())) {
                    // District entries are keyed by the row id as a string; getBranchesByDistrict
                    // later compares these keys with String.valueOf of a branch's district id.
                    areaMaps.get(regionData.getRegionId()).add(new FilterEntity(String.valueOf(regionData.getId()),
                            regionData.districtName()));
                } else {
                    List<FilterEntity> regionDatas = new ArrayList<>();
                    regionDatas.add(new FilterEntity(String.valueOf(regionData.getId()),
                            regionData.districtName()));
                    areaMaps.put(regionData.getRegionId(), regionDatas);
                }
            }
            for (Map.Entry<Object, List<FilterEntity>> entry : areaMaps.entrySet()) {
                filterDatas.add(new FilterTwoEntity(String.valueOf(entry.getKey()),
                        regionMaps.get(entry.getKey()), entry.getValue()));
            }
            // The category tree is set only when regions exist, so otherwise the header gets no
            // region data.
            filterData.setCategory(filterDatas);
        }
    }


    /**
     * Each call creates and adds a new child map fragment into flFragment; commit is asynchronous,
     * so the map reports readiness later through onMapLoaded. In offline mode this fragment is
     * also registered as the child's branch filter.
     */
    private void setupListFragment() {
        branchListFragment = new BranchMapFragment();
        branchListFragment.setMapLoadedListener(this);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.flFragment, branchListFragment);
        transaction.commit();
        if (getMainActivity().getApp().isOfflineMode()) {
            branchListFragment.setBranchFilter(this);
        }


    }


    /**
     * Refresh branch locations with the current user position
     */
    private void refreshBranchesWithLocation() {
        // Logs the call and the current mode, then shows branches the way the mode requires.
        char[] logChars = new char[13];
        logChars[11] = (char) (0x699f ^ 0x69f8);
        logChars[2] = (char) (logChars[11] ^ 0xe);
        logChars[12] = (char) (logChars[11] ^ 2);
        logChars[3] = (char) (logChars[2] ^ 0x1d);
        logChars[6] = (char) (logChars[12] ^ 0xc);
        logChars[7] = (char) (logChars[2] ^ 0x1b);
        logChars[0] = (char) (logChars[3] ^ 0x1d);
        logChars[9] = (char) (logChars[7] ^ 0x22);
        logChars[4] = (char) (logChars[11] ^ 0x33);
        logChars[5] = (char) (logChars[2] ^ 1);
        logChars[10] = (char) (logChars[2] ^ 8);
        logChars[1] = (char) (logChars[11] ^ 9);
        logChars[8] = (char) (logChars[11] ^ 3);
        AppLog.error(BranchFragment.class.getSimpleName(), new String(logChars).intern());
        char[] modeChars = new char[10];
        modeChars[9] = (char) (0xffff9a35 ^ 0xffff9a50);
        modeChars[7] = (char) (modeChars[9] ^ 4);
        modeChars[8] = (char) (modeChars[7] ^ 6);
        modeChars[3] = (char) (modeChars[9] ^ 4);
        modeChars[5] = (char) (modeChars[3] ^ 0xf);
        modeChars[2] = (char) (modeChars[3] ^ 0x2c);
        modeChars[1] = (char) (modeChars[5] ^ 0x1d);
        modeChars[6] = (char) (modeChars[1] ^ 0x23);
        modeChars[4] = (char) (modeChars[2] ^ 0x24);
        modeChars[0] = (char) (modeChars[7] ^ 8);
        String modeLabel = new String(modeChars).intern();
        AppLog.error(BranchFragment.class.getSimpleName(),
                modeLabel + standaloneMode);
        // Standalone mode waits until the background load has finished with branches; otherwise
        // nothing happens, branchesLoaded stays false, and onPostExecute retries through 274 once
        // the map is ready.
        if (standaloneMode) {
            if (!branchDataLoading && allBranches != null && allBranches.size() > 0) {
                // Set first so onPostExecute and initData do not post another 274 for an already
                // shown list.
                branchesLoaded = true;
                // resetBranchList sorts before binding, so the list appears by distance whenever a
                // location is available.
                resetBranchList();
                bindBranchesToList();


                if (branchListFragment != null) {
                    branchListFragment.requestLocation();
                    branchListFragment.selectDefaultMarker();
                }
                if (standaloneMode) {
                    // Asks for fine location only when it is not already granted; the answer
                    // arrives in onPermissionsGranted or onPermissionsDenied.
                    if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())) {
                        PermissionHelper.requestPermission(this, Permissions.ACCESS_FINE_LOCATION, PermissionConstants.FINE_LOCATION, this);
                    }
                }
            }
        } else {
            // Non-standalone mode: a preset district filters the list; otherwise a selected branch
            // shows the full list with it highlighted. With neither, nothing is shown and
            // branchesLoaded stays false.
            if (!TextUtils.isEmpty(presetDistrict)) {
                branchesLoaded = true;
                filterByDistrictKey(presetDistrict);
            } else if (selectedBranch != null) {
                branchesLoaded = true;
                branches = new ArrayList<>();
                branches.addAll(allBranches);
                if (branchListFragment != null) {
                    branchListFragment.setBranchesSelected(branches, selectedBranch);
                    branchListFragment.requestLocation();
                    branchListFragment.selectDefaultMarker();
                }
            }
        }


    }


    private void bindBranchesToList() {
        // Without a selected branch the list is shown collapsed; with one, that branch is shown as
        // selected.
        if (branchListFragment != null) {
            if (selectedBranch == null) {
                branchListFragment.setBranchesCollapsed(branches);
            } else {
                branchListFragment.setBranchesSelected(branches, selectedBranch);
            }
        }
    }


    /**
     * Sort all branches by the current location and use them as the shown list
     */
    private void resetBranchList() {
        // Sorts allBranches in place by distance when permission and a location exist, stores it
        // in the app, then copies it into branches.
        syncBranchesWithLocation(allBranches);
        branches.clear();
        branches.addAll(allBranches);
    }


    /**
     * Filter map markers by district
     */
    private void filterByDistrictKey(String districtKey) {
        // The key works as a toggle. For example choosing 12 shows district 12; choosing 12 again
        // clears the key and shows allBranches; choosing 15 then shows district 15.
        if (lastDistrictKey.equals(districtKey)) {
            lastDistrictKey = new String(new char[0]).intern();
            branches = allBranches;
        } else {
            lastDistrictKey = districtKey;
            branches = getBranchesByDistrict(districtKey);
        }


        // Applies the current feature selection on top; a null selection returns branches
        // unchanged.
        List<BranchData> filterBranches = filterBranchesByFeatures(getSelectedFeatureList());
        if (filterBranches != null && filterBranches.size() > 0) {
            if (branchListFragment != null) {
                branchListFragment.showError(false);
            }
            if (branchListFragment != null) {
                branchListFragment.setSuppressCallback(true);
                branchListFragment.showBranches(filterBranches);
            }
        } else {
            // No match turns on the error state and closes the loading dialog through
            // showNoBranchFound, which also prompts when a requested branch was never found.
            if (branchListFragment != null) {
                branchListFragment.showError(true);
            }
            showNoBranchFound();
        }


    }


    private void startPeriodicRefresh() {
        // Runs on a scheduler thread, first at once and then every 180000 ms (3 minutes). Each
        // tick loads ticketing flags into the app and requests branch tickets, and each of the two
        // ends by sending 288, so a normal tick completes the handler's count of two.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                char[] logChars = new char[17];
                logChars[15] = (char) (0x21e7 ^ 0x2193);
                logChars[8] = (char) (logChars[15] ^ 6);
                logChars[1] = (char) (logChars[8] ^ 7);
                logChars[6] = (char) (logChars[15] ^ 0x11);
                logChars[5] = (char) (logChars[1] ^ 7);
                logChars[14] = (char) (logChars[1] ^ 0x14);
                logChars[2] = (char) (logChars[6] ^ 0x11);
                logChars[10] = (char) (logChars[5] ^ 1);
                logChars[9] = (char) (logChars[8] ^ 0x17);
                logChars[3] = (char) (logChars[6] ^ 0xa);
                logChars[11] = (char) (logChars[1] ^ 0x1d);
                logChars[7] = (char) (logChars[5] ^ 0x14);
                logChars[12] = (char) (logChars[14] ^ 0x41);
                logChars[4] = (char) (logChars[8] ^ 0x52);
                logChars[13] = (char) (logChars[3] ^ 0xb);
                logChars[16] = (char) (logChars[3] ^ 0xe);
                logChars[0] = (char) (logChars[4] ^ 0x41);
                AppLog.error(tag, new String(logChars).intern());
                // 288 is sent only after the flags are stored, so the adapter refresh sees them.
                HttpHelper.loadBranchTicketing(getContext(), new HttpHelper.BranchCallback() {
                    @Override
                    public void onTicketingLoaded(Map<String, Boolean> flags) {
                        getMainActivity().getApp().setFeatureFlags(flags);
                        uiHandler.sendEmptyMessage(288);
                    }
                });
                // Started right after the flags request without waiting for it; the handler's
                // counter joins the two results.
                requestBranchTickets();
            }
        }, 0L, 180000L, TimeUnit.MILLISECONDS);
    }


    private void stopPeriodicRefresh() {
        // The null check makes a second call do nothing.
        if (scheduler != null) {
            // shutdownNow stops the fixed-rate task and also cancels a pending one-shot task such
            // as the 30 s timeout.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }


    /**
     * Three exits: a non-empty goBackParams opens a 3-character page with a banner carrying them,
     * an account number sets a session token and posts a 15-character event, and otherwise the
     * activity navigates back.
     */
    private void goBack() {


        if (TextUtils.isEmpty(goBackParams)) {
            if (TextUtils.isEmpty(accountNumber)) {
                openHomePage();
            } else {
                // Notifications are switched off globally before the token is stored and the event
                // is posted.
                AppConstants.IS_NOTIFICATION_ENABLED = false;
                char[] prefixChars = new char[20];
                prefixChars[1] = (char) (0xffffcff3 ^ 0xffffcf92);
                prefixChars[11] = (char) (prefixChars[1] ^ 0xe);
                prefixChars[17] = (char) (prefixChars[1] ^ 0x20);
                prefixChars[0] = (char) (prefixChars[11] ^ 0xc);
                prefixChars[8] = (char) (prefixChars[17] ^ 0x2e);
                prefixChars[3] = (char) (prefixChars[0] ^ 0xf);
                prefixChars[18] = (char) (prefixChars[1] ^ 0x49);
                prefixChars[19] = (char) (prefixChars[0] ^ 0x44);
                prefixChars[16] = (char) (prefixChars[3] ^ 0x2e);
                prefixChars[13] = (char) (prefixChars[1] ^ 0xe);
                prefixChars[9] = (char) (prefixChars[18] ^ 0x5c);
                prefixChars[2] = (char) (prefixChars[9] ^ 0x18);
                prefixChars[6] = (char) (prefixChars[13] ^ 4);
                prefixChars[5] = (char) (prefixChars[8] ^ 0xd);
                prefixChars[12] = (char) (prefixChars[19] ^ 0x61);
                prefixChars[4] = (char) (prefixChars[12] ^ 7);
                prefixChars[14] = (char) (prefixChars[1] ^ 0x13);
                prefixChars[7] = (char) (prefixChars[3] ^ 0x28);
                prefixChars[15] = (char) (prefixChars[11] ^ 0x22);
                prefixChars[10] = (char) (prefixChars[16] ^ 0x26);
                char[] suffixChars = new char[2];
                suffixChars[1] = (char) (0x7541 ^ 0x7568);
                suffixChars[0] = (char) (suffixChars[1] ^ 0xe);
                // The token is a fixed 20-character prefix, then the account number, then a
                // 2-character suffix.
                getMainActivity().getApp().setSessionToken(
                        new String(prefixChars).intern() + accountNumber + new String(suffixChars).intern());
                char[] actionChars = new char[15];
                actionChars[8] = (char) (0x6f97 ^ 0x6fc8);
                actionChars[7] = (char) (actionChars[8] ^ 0x33);
                actionChars[11] = (char) (actionChars[8] ^ 0x34);
                actionChars[4] = (char) (actionChars[7] ^ 0xf);
                actionChars[10] = (char) (actionChars[7] ^ 0xe);
                actionChars[12] = (char) (actionChars[11] ^ 0x34);
                actionChars[13] = (char) (actionChars[10] ^ 8);
                actionChars[0] = (char) (actionChars[13] ^ 1);
                actionChars[2] = (char) (actionChars[11] ^ 0x12);
                actionChars[9] = (char) (actionChars[10] ^ 3);
                actionChars[6] = (char) (actionChars[10] ^ 0xe);
                actionChars[3] = (char) (actionChars[7] ^ 0x33);
                actionChars[5] = (char) (actionChars[10] ^ 3);
                actionChars[1] = (char) (actionChars[9] ^ 4);
                actionChars[14] = (char) (actionChars[12] ^ 0x2c);
                EventBus.getInstance().post(new EventMessage(
                        new String(actionChars).intern(), new String(new char[0]).intern()));
            }
        } else {
            // The banner gets a one-character type and the raw goBackParams; this path uses
            // switchFragmentWithArgs rather than showFragmentWithArgs.
            Bundle bundle = new Bundle();
            EBanner eBanner = new EBanner();
            char[] typeChars = {(char) (0xffffb55a ^ 0xffffb569)};
            eBanner.setType(new String(typeChars).intern());
            eBanner.setGoBackParams(goBackParams);
            bundle.putSerializable(new String(decodeChunkC(1545859027 - 761501692 - 86)).intern(), eBanner);
            char[] pageChars = new char[3];
            pageChars[1] = (char) (0xffffcf07 ^ 0xffffcf45);
            pageChars[0] = (char) (pageChars[1] ^ 0xf);
            pageChars[2] = (char) (pageChars[1] ^ 3);
            getMainActivity().switchFragmentWithArgs(new String(pageChars).intern(), bundle);
        }


    }


    /**
     * Written by the load task on the background and UI threads; used only for the elapsed-time
     * log.
     */
    long loadStartMillis;
    long loadEndMillis;


    /**
     * Marks the load as running before the task starts, so refreshBranchesWithLocation will not
     * bind a half-built list if the map reports ready first.
     */
    private void loadFilterDataAsync() {
        branchDataLoading = true;
        new AsyncTask<Void, Void, FilterData>() {


            // Runs loadBranchData off the UI thread and returns the filterData field it rebuilt.
            @Override
            protected FilterData doInBackground(Void... params) {
                loadStartMillis = System.currentTimeMillis();
                loadBranchData();
                return filterData;
            }


            // Runs on the UI thread: logs the load time, binds and caches the filter data,
            // preselects the feature for two service types, clears the loading flag and, if the
            // map is ready and nothing is shown yet, sends 274.
            @Override
            protected void onPostExecute(FilterData filterData) {
                super.onPostExecute(filterData);
                loadEndMillis = System.currentTimeMillis();
                char[] labelChars = new char[24];
                labelChars[1] = (char) (0xffff8a25 ^ 0xffff8a1b);
                labelChars[8] = (char) (labelChars[1] ^ 0x5f);
                labelChars[7] = (char) (labelChars[1] ^ 0x4a);
                labelChars[2] = (char) (labelChars[7] ^ 0x54);
                labelChars[10] = (char) (labelChars[2] ^ 0x4b);
                labelChars[13] = (char) (labelChars[10] ^ 0xa);
                labelChars[4] = (char) (labelChars[7] ^ 0x1c);
                labelChars[14] = (char) (labelChars[1] ^ 0x55);
                labelChars[12] = (char) (labelChars[8] ^ 0x15);
                labelChars[18] = (char) (labelChars[14] ^ 0x1f);
                labelChars[15] = (char) (labelChars[14] ^ 0xe);
                labelChars[23] = (char) (labelChars[1] ^ 0x1e);
                labelChars[0] = (char) (labelChars[23] ^ 0x1e);
                labelChars[19] = (char) (labelChars[14] ^ 2);
                labelChars[3] = (char) (labelChars[18] ^ 0x20);
                labelChars[9] = (char) (labelChars[18] ^ 7);
                labelChars[16] = (char) (labelChars[15] ^ 0x16);
                labelChars[22] = (char) (labelChars[15] ^ 0x5f);
                labelChars[17] = (char) (labelChars[3] ^ 0x74);
                labelChars[11] = (char) (labelChars[3] ^ 0x74);
                labelChars[6] = (char) (labelChars[4] ^ 0x48);
                labelChars[20] = (char) (labelChars[17] ^ 0x4d);
                labelChars[21] = (char) (labelChars[19] ^ 0xc);
                labelChars[5] = (char) (labelChars[17] ^ 0x45);
                // Elapsed milliseconds from start to end; for example a start of 1000 and an end
                // of 1250 append 250 to the label.
                String timeText = new String(labelChars).intern() + (loadEndMillis - loadStartMillis);
                char[] logTagChars = new char[3];
                logTagChars[2] = (char) (0x4235 ^ 0x4272);
                logTagChars[0] = (char) (logTagChars[2] ^ 0x13);
                logTagChars[1] = (char) (logTagChars[2] ^ 6);
                AppLog.info(new String(logTagChars).intern(), timeText);


                // Bind filter data
                filterView.bindData(BranchFragment.this, filterData);


                getMainActivity().getApp().setFilterData(filterData);
                // For one 20-character service type the feature is only preselected; for one
                // 10-character type the service type is also passed to the header.
                if (!TextUtils.isEmpty(serviceType)) {
                    char[] typeChars = new char[20];
                    typeChars[19] = (char) (0xfffff06e ^ 0xfffff020);
                    typeChars[11] = (char) (typeChars[19] ^ 0x1d);
                    typeChars[14] = (char) (typeChars[11] ^ 5);
                    typeChars[3] = (char) (typeChars[14] ^ 0x1d);
                    typeChars[10] = (char) (typeChars[11] ^ 0x16);
                    typeChars[15] = (char) (typeChars[11] ^ 0x12);
                    typeChars[0] = (char) (typeChars[10] ^ 7);
                    typeChars[2] = (char) (typeChars[19] ^ 0);
                    typeChars[1] = (char) (typeChars[15] ^ 0);
                    typeChars[7] = (char) (typeChars[11] ^ 0x16);
                    typeChars[9] = (char) (typeChars[0] ^ 0x10);
                    typeChars[18] = (char) (typeChars[7] ^ 0xa);
                    typeChars[13] = (char) (typeChars[19] ^ 0x1c);
                    typeChars[4] = (char) (typeChars[1] ^ 0xf);
                    typeChars[5] = (char) (typeChars[9] ^ 0x1d);
                    typeChars[17] = (char) (typeChars[19] ^ 7);
                    typeChars[12] = (char) (typeChars[15] ^ 4);
                    typeChars[16] = (char) (typeChars[7] ^ 0x11);
                    typeChars[8] = (char) (typeChars[10] ^ 0x16);
                    typeChars[6] = (char) (typeChars[9] ^ 6);
                    if (serviceType.equals(new String(typeChars).intern()) && selectedFeature != null) {
                        filterView.setSelectedFeature(selectedFeature);
                    }
                }
                if (!TextUtils.isEmpty(serviceType)) {
                    char[] typeChars = new char[10];
                    typeChars[0] = (char) (0xffffec9f ^ 0xffffecde);
                    typeChars[4] = (char) (typeChars[0] ^ 2);
                    typeChars[7] = (char) (typeChars[0] ^ 0x15);
                    typeChars[1] = (char) (typeChars[7] ^ 0);
                    typeChars[5] = (char) (typeChars[0] ^ 4);
                    typeChars[8] = (char) (typeChars[5] ^ 0x17);
                    typeChars[6] = (char) (typeChars[1] ^ 0x1a);
                    typeChars[9] = (char) (typeChars[0] ^ 4);
                    typeChars[3] = (char) (typeChars[7] ^ 0xb);
                    typeChars[2] = (char) (typeChars[5] ^ 8);
                    if (serviceType.equals(new String(typeChars).intern()) && selectedFeature != null) {
                        filterView.setSelectedFeature(selectedFeature);
                        filterView.setServiceType(serviceType);
                    }
                }
                // Update map markers
                branchDataLoading = false;
                // Covers the map-first order: onMapLoaded already ran but skipped binding while
                // the load was running, so 274 binds now. If the map is not ready yet, onMapLoaded
                // binds later.
                if (mapLoaded && !branchesLoaded) {
                    uiHandler.sendEmptyMessage(274);
                }
            }
        }.execute(new Void[0]);
    }


    private List<BranchData> getBranchesByDistrict(String districtKey) {
        // Reloads from the database and sorts by distance when allBranches is null or empty; an
        // empty key returns a new list holding every branch.
        List<BranchData> result;
        if (allBranches == null || allBranches.size() < 1) {
            allBranches = BranchRepository.getInstance().findBranches(new String(new char[0]).intern());
            syncBranchesWithLocation(allBranches);
        }


        result = new ArrayList<>();
        if (TextUtils.isEmpty(districtKey)) {
            result.addAll(allBranches);
        } else {
            for (BranchData branch : allBranches) {
                // Keys compare as strings, so a branch with district id 7 matches the key 7.
                if (String.valueOf(branch.getDistrictId()).equals(districtKey)) {
                    result.add(branch);
                }
            }
        }
        return result;
    }


    /**
     * Sort branches by distance and refresh global cache
     */
    private void syncBranchesWithLocation(List<BranchData> branches) {
        // Without fine location permission the list is not sorted, but it is still stored in the
        // app.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())) {
            // Prefers the map's current location and falls back to the last known one; with
            // neither, the order is left unchanged.
            Location location = branchListFragment != null && branchListFragment.getCurrentLocation() != null
                    ? branchListFragment.getCurrentLocation() : null;
            if (location == null) {
                location = LocationHelper.getLastLocation(getContext());
            }


            if (location != null) {
                ActionHelper.getInstance().sortBranchesByDistance(getContext(), branches, location);
            }
        }
        getMainActivity().getApp().setBranchDataList(branches);
    }


    /**
     * Calculate distance between branch coordinate and user coordinate
     *
     * @param isCnLatlng true: use the branch's CN coordinates; false: its standard coordinates
     * @param location   user coordinate
     * @param branches   branch list
     */
    private void computeDistances(boolean isCnLatlng, Location location, List<BranchData> branches) {
        // Skips a null location or an empty list. Each branch gets its raw distance in meters;
        // above 1000 its text is the branch_mile string alone, otherwise the distance formatted
        // with a 4-character pattern followed by branch_meter. The list is then sorted.
        if (location != null && branches != null && branches.size() >= 1) {
            String branchMile = LocaleUtils.getString(getContext(), R.string.branch_mile);
            String branchMeter = LocaleUtils.getString(getContext(), R.string.branch_meter);
            for (BranchData branch : branches) {
                // Uses the CN coordinate pair or the standard pair for every branch, as isCnLatlng
                // says.
                float disMiles = isCnLatlng
                        ? LocationHelper.distanceMeters(location.getLatitude(), location.getLongitude(),
                        branch.getCnLatitude(), branch.getCnLongtitude())
                        : LocationHelper.distanceMeters(location.getLatitude(), location.getLongitude(),
                        branch.getLatitude(), branch.getLongtitude());
                branch.setDistanceFloat(disMiles);
                String distance;
                if (disMiles > 1000.0F) {
                    distance = branchMile;
                } else {
                    distance = String.format(new String(decodeChunkR((0x3b4fc8e0 ^ 0x4114e4b) + 83))
                            .intern(), disMiles) + branchMeter;
                }
                branch.setDistance(distance);
            }


            Collections.sort(branches);
        }
    }


    /**
     * Request branch tickets
     */
    private void requestBranchTickets() {


        // Clears the cached ticket info first; it stays null when the request fails, since the
        // failure callbacks only send 288.
        getMainActivity().getApp().setBranchTicketInfo(null);
        // Every outcome (response, certificate mismatch, missing certificate, error, no network)
        // calls the base handler and then sends 288, so the counting round advances whatever
        // happens.
        ApiClient.getInstance().fetchQuote(getContext(), new BranchTicketCallback(getContext()) {
            @Override
            public void onResponse(BranchTicketInfoBean bean) {
                super.onResponse(bean);
                getMainActivity().getApp().setBranchTicketInfo(bean);
                uiHandler.sendEmptyMessage(288);
            }


            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                uiHandler.sendEmptyMessage(288);
            }


            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                uiHandler.sendEmptyMessage(288);
            }


            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                uiHandler.sendEmptyMessage(288);
            }


            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                uiHandler.sendEmptyMessage(288);
            }
        });
    }


    private List<BranchData> filterBranchesByFeatures(List<FeatureData> features) {
        // Null or empty features return the branches list itself, not a copy.
        if (features == null || features.size() <= 0) {
            return branches;
        }


        // A branch is kept when it has any of the selected features. For example with features 1
        // and 4, a branch offering 4 is kept and one offering only 2 is dropped; the contains
        // check stops a branch offering both from being added twice.
        List<BranchData> datas = new ArrayList<>();
        for (BranchData data : branches) {
            for (FeatureData feature : features) {
                for (FeatureData child : data.getFeatureList()) {
                    if (feature.getId() == child.getId()) {
                        if (!datas.contains(data)) {
                            datas.add(data);
                        }
                    }
                }
            }
        }


        // Results are sorted by BranchData's natural ordering before return.
        Collections.sort(datas);
        return datas;
    }


    /**
     * Collect currently selected features across filter interactions
     */
    private List<FeatureData> getSelectedFeatureList() {


        // The header's selection is used unless it holds every feature; then the app's saved
        // checked states are used if they have one entry per feature. For example with 5 features
        // and 2 selected, those 2 are returned; with all 5 selected and states true, false, true,
        // false, false, features 0 and 2 are returned. Otherwise null, which means no feature
        // filter.
        if (filterView.getFeatureAdapter() != null &&
                filterView.getFeatureAdapter().getSelectedFeatures().size() != filterView.getFilterData().getFeatureList().size()) {


            return filterView.getFeatureAdapter().getSelectedFeatures();


        } else if (getMainActivity().getApp().getFeatureCheckedStates() != null &&
                getMainActivity().getApp().getFeatureCheckedStates().size() == filterView.getFilterData().getFeatureList().size()) {
            List<FeatureData> featureDataList = new ArrayList<>();
            for (int i = 0; i < getMainActivity().getApp().getFeatureCheckedStates().size(); i++) {
                if (getMainActivity().getApp().getFeatureCheckedStates().get(i)) {
                    featureDataList.add(filterView.getFilterData().getFeatureList().get(i));
                }
            }
            return featureDataList;
        }


        return null;
    }


    /**
     * Returns to the previous screen through the activity; search in non-standalone mode, branch
     * selection and several event paths end here.
     */
    public void openHomePage() {
        getMainActivity().navigateBack(true);
    }


    public String getSearchText() {
        return searchText;
    }


    public void showNoBranchFound() {
        // Always closes the loading dialog, so it also ends loading for the timeout and for an
        // empty district filter.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }


        // The prompt appears only when a branch id was requested and no loaded branch matched it;
        // its button just closes it.
        if ((bocBranchId != -1 || branchId != -1) && !branchFound) {
            confirmDialog =
                    DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(),
                            R.string.branch_no_searched_branch), LocaleUtils.getString(getContext(),
                            R.string.common_affirm), new DialogUtils.ClickCallback() {
                        @Override
                        public void onClick() {
                            confirmDialog.dismiss();
                        }
                    });
            confirmDialog.show();
        }


    }


    /**
     * When the fragment becomes visible again it is unpaused so held 273 and 275 messages can run,
     * the filter is rebound, and in standalone mode the map asks for a fresh location.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            paused = false;
            if (filterData != null) {
                filterView.bindData(this, filterData);
            }
            if (standaloneMode) {
                if (branchListFragment != null) {
                    branchListFragment.requestLocation();
                }
            }
        }
    }


    /**
     * Only the first map-ready callback counts. It then tries to show the branches, which in
     * standalone mode waits for the background load, and passes the service type to the list
     * adapter.
     */
    @Override
    public void onMapLoaded() {


        if (mapLoaded) {
            return;
        }
        mapLoaded = true;
        refreshBranchesWithLocation();
        if (!TextUtils.isEmpty(serviceType)) {
            if (branchListFragment != null) {
                branchListFragment.getAdapter().setQueueState(serviceType);
            }
        }
    }


    /**
     * Pauses and drops every pending handler message so no 273, 274 or 275 runs after destruction,
     * shuts down the scheduler, and in standalone mode clears the app's saved feature checks.
     */
    @Override
    public void onDestroy() {
        char[] logChars = new char[9];
        logChars[5] = (char) (0xffffecf2 ^ 0xffffec86);
        logChars[7] = (char) (logChars[5] ^ 0x1b);
        logChars[4] = (char) (logChars[7] ^ 0x1c);
        logChars[1] = (char) (logChars[4] ^ 0x1d);
        logChars[6] = (char) (logChars[7] ^ 0x1d);
        logChars[8] = (char) (logChars[5] ^ 0xd);
        logChars[3] = (char) (logChars[7] ^ 0xa);
        logChars[2] = (char) (logChars[4] ^ 0x37);
        logChars[0] = (char) (logChars[4] ^ 0x1c);
        AppLog.error(tag, new String(logChars).intern());
        paused = true;
        uiHandler.removeCallbacksAndMessages(null);
        char[] urlChars = new char[3];
        urlChars[2] = (char) (0xffffe0c2 ^ 0xffffe0f0);
        urlChars[1] = (char) (urlChars[2] ^ 3);
        urlChars[0] = (char) (urlChars[1] ^ 1);
        // The refresh started under the same BANK_ID check in initData is stopped here; the
        // scheduler is shut down in either case, since it also holds the timeout.
        if (new String(urlChars).intern().equals(AppConstants.BANK_ID)) {
            stopPeriodicRefresh();
        } else {
            stopPeriodicRefresh();
        }
        if (standaloneMode) {
            getMainActivity().getApp().getFeatureCheckedStates().clear();
        }


        super.onDestroy();
    }


    /**
     * Acts only when this fragment is the activity's current one: unpauses, rebinds the filter and
     * in standalone mode refreshes the location.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getMainActivity().getCurrentFragment() instanceof BranchFragment) {
            paused = false;
            if (filterData != null) {
                filterView.bindData(this, filterData);
            }
            if (standaloneMode) {
                if (branchListFragment != null) {
                    branchListFragment.requestLocation();
                }
            }
        }
    }


    /**
     * Does not set paused; that happens in onStop and onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * After stopping, messages 273 and 275 are held back until onResume or onHiddenChanged clears
     * paused.
     */
    @Override
    public void onStop() {
        super.onStop();
        char[] logChars = new char[6];
        logChars[4] = (char) (0x1cb8 ^ 0x1cd7);
        logChars[1] = (char) (logChars[4] ^ 1);
        logChars[5] = (char) (logChars[4] ^ 0x1f);
        logChars[3] = (char) (logChars[1] ^ 0x1a);
        logChars[0] = (char) (logChars[3] ^ 0x1b);
        logChars[2] = (char) (logChars[4] ^ 0x3c);
        AppLog.error(tag, new String(logChars).intern());
        paused = true;
    }

    /**
     * Builds the 18-character key under which update passes the selected feature. The seed sets
     * one character and every other one is an XOR of an already set character with a small
     * constant, so the result depends wholly on the seed computed at the call site.
     */
    private char[] decodeChunkA(int seed) {
        char[] chars = new char[18];
        chars[10] = (char) (0x3db3 ^ seed);
        chars[13] = (char) (chars[10] ^ 0x11);
        chars[4] = (char) (chars[10] ^ 0x17);
        chars[11] = (char) (chars[10] ^ 1);
        chars[1] = (char) (chars[10] ^ 6);
        chars[6] = (char) (chars[11] ^ 0x2a);
        chars[9] = (char) (chars[11] ^ 0x14);
        chars[0] = (char) (chars[10] ^ 0x16);
        chars[5] = (char) (chars[9] ^ 9);
        chars[17] = (char) (chars[10] ^ 0xd);
        chars[14] = (char) (chars[1] ^ 0x5c);
        chars[7] = (char) (chars[6] ^ 0x39);
        chars[3] = (char) (chars[0] ^ 0xc);
        chars[12] = (char) (chars[13] ^ 0x17);
        chars[16] = (char) (chars[10] ^ 0x11);
        chars[8] = (char) (chars[3] ^ 0xb);
        chars[15] = (char) (chars[9] ^ 0xa);
        chars[2] = (char) (chars[6] ^ 0x3e);
        return chars;
    }

    /**
     * Builds the 22-character key for the preset district argument, chained from the seed the same
     * way.
     */
    private char[] decodeChunkB(int seed) {
        char[] chars = new char[22];
        chars[1] = (char) (0x6433 ^ seed);
        chars[7] = (char) (chars[1] ^ 0x16);
        chars[8] = (char) (chars[7] ^ 0xd);
        chars[12] = (char) (chars[1] ^ 0x1b);
        chars[9] = (char) (chars[1] ^ 1);
        chars[4] = (char) (chars[12] ^ 0xa);
        chars[17] = (char) (chars[4] ^ 7);
        chars[10] = (char) (chars[4] ^ 0x17);
        chars[16] = (char) (chars[1] ^ 0x1b);
        chars[13] = (char) (chars[7] ^ 7);
        chars[14] = (char) (chars[9] ^ 7);
        chars[20] = (char) (chars[8] ^ 0xc);
        chars[5] = (char) (chars[20] ^ 0xd);
        chars[3] = (char) (chars[7] ^ 0xa);
        chars[2] = (char) (chars[16] ^ 8);
        chars[6] = (char) (chars[20] ^ 0x3a);
        chars[21] = (char) (chars[13] ^ 0x1a);
        chars[19] = (char) (chars[2] ^ 0xa);
        chars[18] = (char) (chars[1] ^ 0x5c);
        chars[0] = (char) (chars[5] ^ 0xa);
        chars[11] = (char) (chars[1] ^ 0);
        chars[15] = (char) (chars[4] ^ 0x3c);
        return chars;
    }

    /**
     * Builds the 11-character key under which goBack stores the banner.
     */
    private char[] decodeChunkC(int seed) {
        char[] chars = new char[11];
        chars[2] = (char) (0x57e0 ^ seed);
        chars[6] = (char) (chars[2] ^ 0x13);
        chars[3] = (char) (chars[6] ^ 0x1c);
        chars[9] = (char) (chars[2] ^ 4);
        chars[0] = (char) (chars[6] ^ 0x17);
        chars[4] = (char) (chars[3] ^ 0);
        chars[1] = (char) (chars[4] ^ 0xc);
        chars[10] = (char) (chars[6] ^ 0xb);
        chars[8] = (char) (chars[6] ^ 0x19);
        chars[5] = (char) (chars[9] ^ 0);
        chars[7] = (char) (chars[8] ^ 0x45);
        return chars;
    }

    /**
     * Builds the 17-character key for the selected branch argument.
     */
    private char[] decodeChunkD(int seed) {
        char[] chars = new char[17];
        chars[0] = (char) (0xffffc71f ^ seed);
        chars[7] = (char) (chars[0] ^ 0);
        chars[16] = (char) (chars[7] ^ 0x1b);
        chars[5] = (char) (chars[0] ^ 0xa);
        chars[2] = (char) (chars[0] ^ 3);
        chars[10] = (char) (chars[5] ^ 6);
        chars[14] = (char) (chars[5] ^ 3);
        chars[12] = (char) (chars[16] ^ 0x11);
        chars[3] = (char) (chars[16] ^ 0x17);
        chars[15] = (char) (chars[2] ^ 4);
        chars[1] = (char) (chars[7] ^ 0x10);
        chars[9] = (char) (chars[14] ^ 0xa);
        chars[4] = (char) (chars[0] ^ 1);
        chars[11] = (char) (chars[7] ^ 1);
        chars[6] = (char) (chars[9] ^ 0x3e);
        chars[8] = (char) (chars[11] ^ 0x11);
        chars[13] = (char) (chars[16] ^ 0x57);
        return chars;
    }

    /**
     * Builds the 20-character key for the branch id argument.
     */
    private char[] decodeChunkE(int seed) {
        char[] chars = new char[20];
        chars[8] = (char) (0xffff80c8 ^ seed);
        chars[16] = (char) (chars[8] ^ 0x5c);
        chars[3] = (char) (chars[8] ^ 0x1c);
        chars[2] = (char) (chars[8] ^ 0x13);
        chars[18] = (char) (chars[2] ^ 4);
        chars[14] = (char) (chars[8] ^ 0x1b);
        chars[4] = (char) (chars[14] ^ 0xa);
        chars[13] = (char) (chars[3] ^ 0x31);
        chars[17] = (char) (chars[14] ^ 2);
        chars[15] = (char) (chars[13] ^ 0x3b);
        chars[19] = (char) (chars[18] ^ 0x1c);
        chars[5] = (char) (chars[19] ^ 0x11);
        chars[12] = (char) (chars[2] ^ 9);
        chars[9] = (char) (chars[8] ^ 0x13);
        chars[10] = (char) (chars[9] ^ 0xf);
        chars[6] = (char) (chars[5] ^ 0x37);
        chars[1] = (char) (chars[16] ^ 0x5c);
        chars[0] = (char) (chars[8] ^ 0x10);
        chars[7] = (char) (chars[19] ^ 0x1b);
        chars[11] = (char) (chars[1] ^ 0x11);
        return chars;
    }

    /**
     * Builds the 23-character key for the service type argument.
     */
    private char[] decodeChunkF(int seed) {
        char[] chars = new char[23];
        chars[1] = (char) (0x41ad ^ seed);
        chars[5] = (char) (chars[1] ^ 0x1a);
        chars[15] = (char) (chars[5] ^ 0x1c);
        chars[21] = (char) (chars[15] ^ 0x11);
        chars[18] = (char) (chars[1] ^ 0x17);
        chars[3] = (char) (chars[5] ^ 6);
        chars[8] = (char) (chars[1] ^ 0x17);
        chars[14] = (char) (chars[1] ^ 0x2d);
        chars[4] = (char) (chars[1] ^ 0x11);
        chars[10] = (char) (chars[15] ^ 2);
        chars[2] = (char) (chars[14] ^ 0x3e);
        chars[0] = (char) (chars[3] ^ 0xc);
        chars[11] = (char) (chars[4] ^ 0xa);
        chars[7] = (char) (chars[14] ^ 0x2c);
        chars[17] = (char) (chars[21] ^ 0x15);
        chars[13] = (char) (chars[0] ^ 7);
        chars[6] = (char) (chars[15] ^ 0x2b);
        chars[20] = (char) (chars[14] ^ 0x34);
        chars[12] = (char) (chars[6] ^ 0x3c);
        chars[16] = (char) (chars[2] ^ 0x18);
        chars[19] = (char) (chars[16] ^ 0x57);
        chars[22] = (char) (chars[2] ^ 0x18);
        chars[9] = (char) (chars[0] ^ 0x10);
        return chars;
    }

    /**
     * Builds the 19-character key under which onBranchSelected passes the chosen branch.
     */
    private char[] decodeChunkG(int seed) {
        char[] chars = new char[19];
        chars[5] = (char) (0x47e2 ^ seed);
        chars[4] = (char) (chars[5] ^ 0xb);
        chars[12] = (char) (chars[5] ^ 0x1c);
        chars[17] = (char) (chars[4] ^ 6);
        chars[8] = (char) (chars[17] ^ 0);
        chars[0] = (char) (chars[8] ^ 7);
        chars[3] = (char) (chars[12] ^ 0x1a);
        chars[6] = (char) (chars[5] ^ 0x37);
        chars[18] = (char) (chars[12] ^ 0xd);
        chars[7] = (char) (chars[5] ^ 0x1b);
        chars[1] = (char) (chars[4] ^ 0x11);
        chars[15] = (char) (chars[0] ^ 0x4c);
        chars[2] = (char) (chars[18] ^ 0x18);
        chars[16] = (char) (chars[2] ^ 0xa);
        chars[13] = (char) (chars[18] ^ 0x1c);
        chars[14] = (char) (chars[13] ^ 1);
        chars[11] = (char) (chars[5] ^ 0xb);
        chars[10] = (char) (chars[16] ^ 0xe);
        chars[9] = (char) (chars[4] ^ 0xf);
        return chars;
    }

    /**
     * Builds the 16-character key for the goBackParams argument.
     */
    private char[] decodeChunkH(int seed) {
        char[] chars = new char[16];
        chars[5] = (char) (0xffffaa10 ^ seed);
        chars[12] = (char) (chars[5] ^ 0x45);
        chars[14] = (char) (chars[12] ^ 0x4b);
        chars[4] = (char) (chars[12] ^ 0x4d);
        chars[9] = (char) (chars[4] ^ 2);
        chars[3] = (char) (chars[5] ^ 0xa);
        chars[0] = (char) (chars[9] ^ 6);
        chars[6] = (char) (chars[0] ^ 0x17);
        chars[11] = (char) (chars[3] ^ 0x12);
        chars[2] = (char) (chars[14] ^ 7);
        chars[10] = (char) (chars[4] ^ 0xe);
        chars[7] = (char) (chars[4] ^ 2);
        chars[15] = (char) (chars[5] ^ 0x12);
        chars[8] = (char) (chars[5] ^ 0x19);
        chars[13] = (char) (chars[10] ^ 6);
        chars[1] = (char) (chars[4] ^ 0xc);
        return chars;
    }

    /**
     * Builds the 11-character key for the account number argument.
     */
    private char[] decodeChunkI(int seed) {
        char[] chars = new char[11];
        chars[1] = (char) (0xfffffd1a ^ seed);
        chars[8] = (char) (chars[1] ^ 9);
        chars[9] = (char) (chars[8] ^ 0xe);
        chars[0] = (char) (chars[1] ^ 3);
        chars[10] = (char) (chars[9] ^ 0x1c);
        chars[2] = (char) (chars[0] ^ 0xa);
        chars[4] = (char) (chars[2] ^ 0xa);
        chars[6] = (char) (chars[9] ^ 0);
        chars[7] = (char) (chars[2] ^ 0x45);
        chars[3] = (char) (chars[7] ^ 0x5e);
        chars[5] = (char) (chars[2] ^ 0xc);
        return chars;
    }

    /**
     * Builds the 22-character key for the bocBranchId argument.
     */
    private char[] decodeChunkJ(int seed) {
        char[] chars = new char[22];
        chars[15] = (char) (0x5d7a ^ seed);
        chars[18] = (char) (chars[15] ^ 0x41);
        chars[1] = (char) (chars[15] ^ 0x1d);
        chars[10] = (char) (chars[1] ^ 0x1c);
        chars[4] = (char) (chars[18] ^ 0x4d);
        chars[7] = (char) (chars[10] ^ 0xc);
        chars[16] = (char) (chars[7] ^ 6);
        chars[9] = (char) (chars[4] ^ 2);
        chars[2] = (char) (chars[7] ^ 3);
        chars[6] = (char) (chars[1] ^ 0x2d);
        chars[12] = (char) (chars[9] ^ 9);
        chars[3] = (char) (chars[9] ^ 0xf);
        chars[13] = (char) (chars[12] ^ 0x37);
        chars[11] = (char) (chars[3] ^ 0xd);
        chars[0] = (char) (chars[18] ^ 0x4c);
        chars[20] = (char) (chars[18] ^ 0x4b);
        chars[21] = (char) (chars[20] ^ 0x1c);
        chars[5] = (char) (chars[21] ^ 0x11);
        chars[8] = (char) (chars[5] ^ 0x1a);
        chars[17] = (char) (chars[13] ^ 0x3a);
        chars[19] = (char) (chars[2] ^ 0xa);
        chars[14] = (char) (chars[11] ^ 0);
        return chars;
    }

    /**
     * Builds the 15-character key under which update passes the event data.
     */
    private char[] decodeChunkK(int seed) {
        char[] chars = new char[15];
        chars[3] = (char) (0xffff92c7 ^ seed);
        chars[4] = (char) (chars[3] ^ 0x26);
        chars[1] = (char) (chars[3] ^ 0x1f);
        chars[6] = (char) (chars[3] ^ 0x1c);
        chars[14] = (char) (chars[6] ^ 0x1c);
        chars[7] = (char) (chars[4] ^ 0x2c);
        chars[8] = (char) (chars[3] ^ 0xc);
        chars[0] = (char) (chars[1] ^ 0xf);
        chars[10] = (char) (chars[14] ^ 0xd);
        chars[13] = (char) (chars[8] ^ 0x10);
        chars[9] = (char) (chars[13] ^ 9);
        chars[2] = (char) (chars[8] ^ 0x19);
        chars[5] = (char) (chars[9] ^ 0x1e);
        chars[11] = (char) (chars[0] ^ 0x47);
        chars[12] = (char) (chars[11] ^ 0x45);
        return chars;
    }

    /**
     * Builds the 23-character key under which onClick passes the service type.
     */
    private char[] decodeChunkL(int seed) {
        char[] chars = new char[23];
        chars[8] = (char) (0xffffbbdc ^ seed);
        chars[11] = (char) (chars[8] ^ 0xc);
        chars[19] = (char) (chars[8] ^ 0x4b);
        chars[17] = (char) (chars[8] ^ 0x15);
        chars[5] = (char) (chars[11] ^ 1);
        chars[9] = (char) (chars[17] ^ 2);
        chars[16] = (char) (chars[11] ^ 0x10);
        chars[3] = (char) (chars[8] ^ 0xb);
        chars[12] = (char) (chars[3] ^ 0xd);
        chars[10] = (char) (chars[5] ^ 0x1e);
        chars[13] = (char) (chars[9] ^ 0x17);
        chars[7] = (char) (chars[9] ^ 1);
        chars[20] = (char) (chars[5] ^ 3);
        chars[4] = (char) (chars[8] ^ 6);
        chars[2] = (char) (chars[11] ^ 8);
        chars[1] = (char) (chars[20] ^ 0x19);
        chars[18] = (char) (chars[7] ^ 0x16);
        chars[6] = (char) (chars[5] ^ 0x37);
        chars[22] = (char) (chars[5] ^ 0x11);
        chars[15] = (char) (chars[10] ^ 2);
        chars[21] = (char) (chars[18] ^ 0);
        chars[0] = (char) (chars[3] ^ 0xc);
        chars[14] = (char) (chars[20] ^ 0x34);
        return chars;
    }

    /**
     * Builds the 23-character key for the standaloneMode argument.
     */
    private char[] decodeChunkM(int seed) {
        char[] chars = new char[23];
        chars[22] = (char) (0x70ca ^ seed);
        chars[12] = (char) (chars[22] ^ 0x10);
        chars[11] = (char) (chars[22] ^ 0x18);
        chars[15] = (char) (chars[11] ^ 0x11);
        chars[20] = (char) (chars[11] ^ 0xa);
        chars[9] = (char) (chars[15] ^ 0x2f);
        chars[1] = (char) (chars[11] ^ 0x13);
        chars[5] = (char) (chars[22] ^ 0x11);
        chars[13] = (char) (chars[15] ^ 0x1e);
        chars[0] = (char) (chars[1] ^ 0x10);
        chars[21] = (char) (chars[22] ^ 0x1c);
        chars[3] = (char) (chars[0] ^ 0xc);
        chars[7] = (char) (chars[22] ^ 0x10);
        chars[4] = (char) (chars[7] ^ 0xa);
        chars[8] = (char) (chars[9] ^ 0x2c);
        chars[10] = (char) (chars[11] ^ 0xc);
        chars[16] = (char) (chars[21] ^ 4);
        chars[19] = (char) (chars[20] ^ 0x45);
        chars[6] = (char) (chars[12] ^ 0x36);
        chars[17] = (char) (chars[19] ^ 0x49);
        chars[2] = (char) (chars[3] ^ 0xf);
        chars[14] = (char) (chars[16] ^ 0x3e);
        chars[18] = (char) (chars[1] ^ 0x17);
        return chars;
    }

    /**
     * Builds the 23-character key under which update passes the service type.
     */
    private char[] decodeChunkO(int seed) {
        char[] chars = new char[23];
        chars[22] = (char) (0xffffa408 ^ seed);
        chars[15] = (char) (chars[22] ^ 0xd);
        chars[2] = (char) (chars[22] ^ 0x18);
        chars[11] = (char) (chars[22] ^ 0x10);
        chars[9] = (char) (chars[22] ^ 0xb);
        chars[13] = (char) (chars[11] ^ 0xc);
        chars[17] = (char) (chars[15] ^ 4);
        chars[21] = (char) (chars[22] ^ 0x1c);
        chars[4] = (char) (chars[21] ^ 6);
        chars[0] = (char) (chars[11] ^ 0xb);
        chars[1] = (char) (chars[0] ^ 0x10);
        chars[14] = (char) (chars[17] ^ 0x2f);
        chars[19] = (char) (chars[21] ^ 0x4b);
        chars[6] = (char) (chars[22] ^ 0x26);
        chars[10] = (char) (chars[11] ^ 0x1f);
        chars[12] = (char) (chars[14] ^ 0x3c);
        chars[18] = (char) (chars[9] ^ 0x17);
        chars[3] = (char) (chars[14] ^ 0x31);
        chars[8] = (char) (chars[18] ^ 0);
        chars[7] = (char) (chars[12] ^ 0x10);
        chars[5] = (char) (chars[13] ^ 0xd);
        chars[20] = (char) (chars[6] ^ 0x34);
        chars[16] = (char) (chars[2] ^ 0x18);
        return chars;
    }

    /**
     * Builds the 18-character key under which onClick passes the selected feature.
     */
    private char[] decodeChunkP(int seed) {
        char[] chars = new char[18];
        chars[16] = (char) (0x488e ^ seed);
        chars[13] = (char) (chars[16] ^ 0);
        chars[2] = (char) (chars[16] ^ 4);
        chars[9] = (char) (chars[16] ^ 4);
        chars[10] = (char) (chars[13] ^ 0x11);
        chars[6] = (char) (chars[9] ^ 0x3e);
        chars[8] = (char) (chars[16] ^ 0);
        chars[15] = (char) (chars[10] ^ 0x1f);
        chars[5] = (char) (chars[8] ^ 0xd);
        chars[1] = (char) (chars[15] ^ 0x19);
        chars[7] = (char) (chars[5] ^ 0xe);
        chars[0] = (char) (chars[13] ^ 7);
        chars[4] = (char) (chars[7] ^ 5);
        chars[17] = (char) (chars[6] ^ 0x26);
        chars[12] = (char) (chars[15] ^ 0x19);
        chars[14] = (char) (chars[8] ^ 0x4b);
        chars[11] = (char) (chars[10] ^ 1);
        chars[3] = (char) (chars[8] ^ 0xb);
        return chars;
    }

    /**
     * Builds the 13-character key for the search text argument.
     */
    private char[] decodeChunkQ(int seed) {
        char[] chars = new char[13];
        chars[7] = (char) (0x34bc ^ seed);
        chars[2] = (char) (chars[7] ^ 1);
        chars[6] = (char) (chars[7] ^ 0xc);
        chars[3] = (char) (chars[2] ^ 0x1c);
        chars[4] = (char) (chars[3] ^ 0x11);
        chars[0] = (char) (chars[7] ^ 0x18);
        chars[8] = (char) (chars[6] ^ 0x12);
        chars[12] = (char) (chars[4] ^ 0x18);
        chars[11] = (char) (chars[3] ^ 0x15);
        chars[10] = (char) (chars[7] ^ 6);
        chars[9] = (char) (chars[0] ^ 0x5b);
        chars[1] = (char) (chars[2] ^ 0x1e);
        chars[5] = (char) (chars[9] ^ 0x5c);
        return chars;
    }

    /**
     * Static; builds the 4-character format pattern computeDistances uses for meter values.
     */
    private static char[] decodeChunkR(int seed) {
        char[] chars = new char[4];
        chars[3] = (char) (0xffff8698 ^ seed);
        chars[1] = (char) (chars[3] ^ 0x48);
        chars[2] = (char) (chars[1] ^ 0x1e);
        chars[0] = (char) (chars[2] ^ 0x15);
        return chars;
    }

    /**
     * Builds the 18-character key for the selected feature argument.
     */
    private char[] decodeChunkS(int seed) {
        char[] chars = new char[18];
        chars[16] = (char) (0xda8 ^ seed);
        chars[11] = (char) (chars[16] ^ 0x10);
        chars[2] = (char) (chars[16] ^ 4);
        chars[15] = (char) (chars[16] ^ 0xe);
        chars[12] = (char) (chars[15] ^ 0x19);
        chars[9] = (char) (chars[15] ^ 0xa);
        chars[0] = (char) (chars[15] ^ 9);
        chars[4] = (char) (chars[11] ^ 0x16);
        chars[3] = (char) (chars[16] ^ 0xb);
        chars[10] = (char) (chars[0] ^ 0x16);
        chars[14] = (char) (chars[10] ^ 0x5a);
        chars[5] = (char) (chars[15] ^ 3);
        chars[8] = (char) (chars[9] ^ 4);
        chars[13] = (char) (chars[3] ^ 0xb);
        chars[17] = (char) (chars[10] ^ 0xd);
        chars[1] = (char) (chars[0] ^ 0x10);
        chars[7] = (char) (chars[16] ^ 3);
        chars[6] = (char) (chars[14] ^ 0x71);
        return chars;
    }

    /**
     * Builds the 20-character key for the preset region argument.
     */
    private char[] decodeChunkT(int seed) {
        char[] chars = new char[20];
        chars[12] = (char) (0xfffff536 ^ seed);
        chars[0] = (char) (chars[12] ^ 0xc);
        chars[5] = (char) (chars[12] ^ 6);
        chars[19] = (char) (chars[12] ^ 0x17);
        chars[11] = (char) (chars[0] ^ 0xd);
        chars[3] = (char) (chars[5] ^ 6);
        chars[8] = (char) (chars[0] ^ 7);
        chars[7] = (char) (chars[5] ^ 0x1a);
        chars[6] = (char) (chars[5] ^ 0x37);
        chars[9] = (char) (chars[11] ^ 8);
        chars[4] = (char) (chars[3] ^ 0xd);
        chars[2] = (char) (chars[8] ^ 4);
        chars[15] = (char) (chars[5] ^ 0xc);
        chars[17] = (char) (chars[3] ^ 5);
        chars[13] = (char) (chars[12] ^ 0x31);
        chars[14] = (char) (chars[12] ^ 7);
        chars[18] = (char) (chars[12] ^ 0xb);
        chars[1] = (char) (chars[14] ^ 0x1b);
        chars[16] = (char) (chars[9] ^ 0x49);
        chars[10] = (char) (chars[17] ^ 2);
        return chars;
    }

    /**
     * Handler bound to the thread that creates it in initData. Codes: 273 starts the standalone
     * setup and load, 274 shows the branches, 275 shows a filtered list, 278 may show the
     * service-unavailable dialog, and 288 counts refresh replies. As an inner class it reads and
     * writes the fragment's fields directly.
     */
    private class BranchHandler extends Handler {
        private WeakReference<BaseFragment> activityRef;

        public BranchHandler(BaseFragment fragment) {
            this.activityRef = new WeakReference<>(fragment);
        }

        /**
         * Builds the 20-character log text for message 275.
         */
        private char[] decodeTagA(int seed) {
            char[] chars = new char[20];
            chars[11] = (char) (0xffff869a ^ seed);
            chars[14] = (char) (chars[11] ^ 4);
            chars[4] = (char) (chars[11] ^ 0x27);
            chars[12] = (char) (chars[11] ^ 0x14);
            chars[3] = (char) (chars[11] ^ 0x20);
            chars[0] = (char) (chars[3] ^ 0x30);
            chars[16] = (char) (chars[4] ^ 0x35);
            chars[7] = (char) (chars[0] ^ 0x37);
            chars[13] = (char) (chars[11] ^ 0xc);
            chars[2] = (char) (chars[14] ^ 0x39);
            chars[17] = (char) (chars[14] ^ 3);
            chars[5] = (char) (chars[12] ^ 0x26);
            chars[1] = (char) (chars[5] ^ 0xe);
            chars[9] = (char) (chars[0] ^ 0x6d);
            chars[8] = (char) (chars[5] ^ 0x12);
            chars[19] = (char) (chars[7] ^ 0x47);
            chars[6] = (char) (chars[13] ^ 0x31);
            chars[15] = (char) (chars[14] ^ 0x1f);
            chars[18] = (char) (chars[8] ^ 0x2c);
            chars[10] = (char) (chars[1] ^ 0x22);
            return chars;
        }

        /**
         * Builds the 20-character log text for message 273.
         */
        private char[] decodeTagB(int seed) {
            char[] chars = new char[20];
            chars[11] = (char) (0xffffb937 ^ seed);
            chars[3] = (char) (chars[11] ^ 0x20);
            chars[6] = (char) (chars[11] ^ 0x3d);
            chars[13] = (char) (chars[6] ^ 0x31);
            chars[7] = (char) (chars[13] ^ 0x2b);
            chars[10] = (char) (chars[13] ^ 0x12);
            chars[8] = (char) (chars[10] ^ 0x3e);
            chars[1] = (char) (chars[10] ^ 0x22);
            chars[9] = (char) (chars[11] ^ 0x7d);
            chars[16] = (char) (chars[10] ^ 0xc);
            chars[4] = (char) (chars[8] ^ 7);
            chars[2] = (char) (chars[3] ^ 0x1d);
            chars[17] = (char) (chars[1] ^ 0x3b);
            chars[0] = (char) (chars[11] ^ 0x10);
            chars[14] = (char) (chars[0] ^ 0x14);
            chars[5] = (char) (chars[10] ^ 0x2c);
            chars[15] = (char) (chars[10] ^ 5);
            chars[19] = (char) (chars[3] ^ 0x42);
            chars[18] = (char) (chars[17] ^ 0xb);
            chars[12] = (char) (chars[7] ^ 0x33);
            return chars;
        }

        /**
         * Builds the 20-character log text for message 274.
         */
        private char[] decodeTagC(int seed) {
            char[] chars = new char[20];
            chars[8] = (char) (0x4b82 ^ seed);
            chars[0] = (char) (chars[8] ^ 0x30);
            chars[19] = (char) (chars[8] ^ 0x41);
            chars[13] = (char) (chars[19] ^ 0x6d);
            chars[14] = (char) (chars[19] ^ 0x65);
            chars[9] = (char) (chars[8] ^ 0x5d);
            chars[3] = (char) (chars[0] ^ 0x30);
            chars[11] = (char) (chars[9] ^ 0x7d);
            chars[12] = (char) (chars[13] ^ 0x18);
            chars[1] = (char) (chars[8] ^ 0x1c);
            chars[18] = (char) (chars[9] ^ 0x71);
            chars[7] = (char) (chars[12] ^ 0x33);
            chars[4] = (char) (chars[19] ^ 0x46);
            chars[5] = (char) (chars[12] ^ 0x26);
            chars[10] = (char) (chars[11] ^ 0x1e);
            chars[15] = (char) (chars[3] ^ 0x3b);
            chars[16] = (char) (chars[3] ^ 0x32);
            chars[2] = (char) (chars[9] ^ 0x40);
            chars[17] = (char) (chars[11] ^ 7);
            chars[6] = (char) (chars[19] ^ 0x5c);
            return chars;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 278) {
                // For example with awaitingBothResponses false, the first 288 makes the count 1
                // and the second makes it 2, which refreshes the adapter and resets the count;
                // while the flag is true a third message is needed, and the flag is then cleared.
                if (what == 288) {
                    pendingResponses++;
                    int expectedResponses = awaitingBothResponses ? 3 : 2;
                    if (pendingResponses == expectedResponses) {
                        pendingResponses = 0;
                        awaitingBothResponses = false;
                        if (branchListFragment != null && branchListFragment.getAdapter() != null) {
                            branchListFragment.getAdapter().refresh();
                        }
                    }
                    return;
                }
                switch (what) {
                    case 273: {
                        AppLog.error(tag, new String(decodeTagB((0x7bb2fbdf ^ 0x497342ac) - 15)).intern());
                        // Runs only when not paused; removeMessages drops duplicate 273s queued
                        // meanwhile, so setup and load start once.
                        if (!paused) {
                            removeMessages(273);
                            setupListFragment();
                            loadFilterDataAsync();
                            return;
                        }
                        break;
                    }
                    case 274: {
                        AppLog.error(tag, new String(decodeTagC(-27 - 1366996441 ^ 0x885501fd)).intern());
                        refreshBranchesWithLocation();
                        return;
                    }
                    case 275: {
                        AppLog.error(tag, new String(decodeTagA(90 - 918411135 ^ 0xfe64ae12)).intern());
                        List<BranchData> branchData = (List<BranchData>) msg.obj;
                        // While paused the list is sent again straight away rather than dropped;
                        // when visible, queued duplicates are removed and only this list is shown.
                        if (!paused) {
                            removeMessages(275);
                            if (branchListFragment != null) {
                                branchListFragment.setSuppressCallback(true);
                                branchListFragment.showBranches(branchData);
                            }
                            return;
                        }
                        Message message = obtainMessage();
                        message.obj = branchData;
                        message.what = 275;
                        sendMessage(message);
                        return;
                    }
                    default:
                        return;
                }
            } else if (!paused && !TextUtils.isEmpty(serviceType)) {
                // Message 278 shows the dialog only when visible and the service type equals a
                // 13-character value; its button closes it and returns to the previous screen. Any
                // other 278 ends by posting 273.
                char[] typeChars = new char[13];
                typeChars[4] = (char) (0xffffab0f ^ 0xffffab41);
                typeChars[11] = (char) (typeChars[4] ^ 0);
                typeChars[8] = (char) (typeChars[4] ^ 0xb);
                typeChars[10] = (char) (typeChars[8] ^ 0xc);
                typeChars[1] = (char) (typeChars[11] ^ 0);
                typeChars[12] = (char) (typeChars[11] ^ 9);
                typeChars[3] = (char) (typeChars[10] ^ 0);
                typeChars[6] = (char) (typeChars[10] ^ 0x18);
                typeChars[9] = (char) (typeChars[11] ^ 0x1b);
                typeChars[5] = (char) (typeChars[12] ^ 2);
                typeChars[2] = (char) (typeChars[5] ^ 9);
                typeChars[0] = (char) (typeChars[3] ^ 6);
                typeChars[7] = (char) (typeChars[0] ^ 0x1a);
                if (serviceType.equals(new String(typeChars).intern())) {
                    // Show a POPUP message the requested page is currently unavailable
                    confirmDialog =
                            DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(),
                                    R.string.web_network_prompt), LocaleUtils.getString(getContext(),
                                    R.string.common_affirm), new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    confirmDialog.dismiss();
                                    openHomePage();
                                }
                            });
                    confirmDialog.show();
                    return;
                }
            }
            // (re)start the initial load; repeats while the fragment is paused
            sendEmptyMessage(273);
        }
    }

}
