/*
 * Shows a market review for one prospect: a header with title, date, PDF link and remark, a
 * sideways row of currency tabs, and per-currency details plus a web page. The prospect comes from
 * the fragment arguments, either as a serialized object or as an id looked up through
 * RaltaVioManager; when both are present the id lookup wins. initContentView binds the views,
 * initView fills the tab lists, binds the header and shows the first config, and initData wires
 * the tab clicks. A tab change calls showConfig, which starts loadConfigUrl; a matching reply
 * makes reportConfigUrl set currentUrl, which the WebView then loads, and replies for a tab no
 * longer selected are dropped. Most taps first post an EventMessage on the shared EventBus.
 */
package app.raltavio.foreignchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.enums.ShareType;
import com.brilalix.com.raltavio.bean.MarketProspect;
import com.brilalix.com.raltavio.bean.MarketProspectConfig;
import com.brilalix.com.raltavio.view.CustomLayoutManager;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.ShareUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.widget.screen.ScreenUtils;
import com.cyb.com.R;

import app.http.ApiClient;
import app.network.callback.CertCallback;
import app.meldelia.RaltaVioManager;
import app.ui.span.SpanClickListener;
import app.ui.span.TextSpanHelper;
import app.raltavio.ui.TitleTabAdapter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Listens for taps on the back and share buttons through View.OnClickListener, and for taps on the
 * disclaimer links built in setupRuleList through SpanClickListener.
 */
public class ForeignChangeReviewFragment extends BaseFragment implements
        View.OnClickListener, SpanClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView disclaimerText;
    private ImageView shareButton;
    private RecyclerView titleRecycler;
    private TextView templateTitleText;
    private TextView pdfText;
    private TextView subTitleText;
    private TextView dateText;
    private TextView currencyText;
    private TextView focusText;
    private TextView trendText;
    private TextView supportText;
    private TextView resistanceText;
    /**
     * The rows around focusText and trendText, hidden by showConfig when the config has no focus
     * or trend text.
     */
    private LinearLayout focusLayout;
    private LinearLayout trendLayout;
    private WebView webView;
    private ImageView loadingIcon;

    /**
     * Tapping this row opens the expected-direction overlay; its icon shows the direction code of
     * the current config.
     */
    private LinearLayout expectedDirectionLayout;
    private ImageView expectedDirectionIcon;

    private TextView analysisText;
    private TextView dataSourceText;

    /**
     * Targets of the disclaimer links, filled by setupRuleList. onSpanClicked reads entry position
     * / 2, so there is one URL for each pair of ruleTitles segments, four in all.
     */
    private List<String> urlList;
    private NestedScrollView scrollView;

    /**
     * Taken again from loadingIcon's drawable on each showConfig. It may be null, and every start
     * and stop checks for that.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Page URL that reportConfigUrl builds from the config id and the reply's URL parameter;
     * loadConfigUrl loads it right after it is set.
     */
    private String currentUrl;
    private RelativeLayout pdfLayout;

    /**
     * Read from the arguments. When non-null it replaces argProspect as the source of the
     * prospect, and it changes what the back button and the left menu post.
     */
    private String prospectId;
    /**
     * The prospect on screen. It stays null when neither argument yields one, and then nothing
     * past the tab setup is bound.
     */
    private MarketProspect prospect;
    /**
     * Prospect passed whole as a serialized argument; it is used only when no prospectId is given.
     */
    private MarketProspect argProspect;

    /**
     * Tab labels, kept index-aligned with configList so that a tab position is also a config
     * index.
     */
    private List<String> titleNames;
    /**
     * Configs of the prospect in tab order; showConfig and loadConfigUrl index into it by tab
     * position.
     */
    private List<MarketProspectConfig> configList;

    /**
     * Holds the selected tab index. loadConfigUrl and showPageLoadFailed compare their captured
     * index against it to drop replies for a tab the user has left.
     */
    private TitleTabAdapter titleAdapter;

    /**
     * Set only by the back button when the screen was opened with a prospect id. It tells
     * onDestroy to reset RaltaVioManager.
     */
    private boolean finishOnDestroy;

    /**
     * Segments of the disclaimer text; ruleColors holds the color for the segment at the same
     * index, so the two lists must stay the same length.
     */
    private ArrayList<String> ruleTitles;
    private ArrayList<Integer> ruleColors;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_foreignchange_review_list;
    }

    /**
     * Sets up the WebView, reads the prospect from the arguments, fills the tabs, then binds the
     * header and the first config. The WebView client is set before any load so that page-finished
     * and link handling both go through PageWebViewClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        titleText.setText(R.string.market_review);
        webView.setWebViewClient(new PageWebViewClient());
        // Pages loaded here may run JavaScript; the lint warning about that is suppressed on the
        // method.
        webView.getSettings().setJavaScriptEnabled(true);

        Bundle bundle = getArguments();
        // Without arguments both argProspect and prospectId stay null, and initView returns after
        // building the empty tab row.
        if (bundle != null) {
            // Builds the bundle key for the serialized prospect at run time. Each element is an
            // XOR of a literal or of an element set on an earlier line, so these lines must keep
            // their order.
            char[] prospectKeyChars = new char[19];
            prospectKeyChars[9] = (char) (0xffffb7bf ^ 0xffffb7d1);
            prospectKeyChars[15] = (char) (prospectKeyChars[9] ^ 0x31);
            prospectKeyChars[8] = (char) (prospectKeyChars[9] ^ 0x17);
            prospectKeyChars[18] = (char) (prospectKeyChars[8] ^ 0);
            prospectKeyChars[6] = (char) (prospectKeyChars[8] ^ 0x26);
            prospectKeyChars[17] = (char) (prospectKeyChars[15] ^ 0x3a);
            prospectKeyChars[1] = (char) (prospectKeyChars[8] ^ 0x18);
            prospectKeyChars[16] = (char) (prospectKeyChars[8] ^ 0x12);
            prospectKeyChars[12] = (char) (prospectKeyChars[18] ^ 0x10);
            prospectKeyChars[3] = (char) (prospectKeyChars[9] ^ 5);
            prospectKeyChars[0] = (char) (prospectKeyChars[1] ^ 0xc);
            prospectKeyChars[7] = (char) (prospectKeyChars[1] ^ 5);
            prospectKeyChars[5] = (char) (prospectKeyChars[16] ^ 0x1f);
            prospectKeyChars[4] = (char) (prospectKeyChars[12] ^ 0xc);
            prospectKeyChars[10] = (char) (prospectKeyChars[16] ^ 0xa);
            prospectKeyChars[13] = (char) (prospectKeyChars[16] ^ 8);
            prospectKeyChars[2] = (char) (prospectKeyChars[15] ^ 0x2d);
            prospectKeyChars[11] = (char) (prospectKeyChars[2] ^ 0x1f);
            prospectKeyChars[14] = (char) (prospectKeyChars[18] ^ 0xa);
            // getSerializable returns null when nothing is stored under the key, which leaves
            // argProspect null. intern() returns the pooled instance of a string with equal
            // content.
            argProspect = (MarketProspect) bundle.getSerializable(new String(prospectKeyChars).intern());
            // Same scheme for the two-character key of the prospect id.
            char[] idKeyChars = new char[2];
            idKeyChars[1] = (char) (0x7130 ^ 0x7154);
            idKeyChars[0] = (char) (idKeyChars[1] ^ 0xd);
            prospectId = bundle.getString(new String(idKeyChars).intern());
        }

        // The tabs are laid out in one horizontal row, using CustomLayoutManager in place of a
        // plain LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = new CustomLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(linearLayoutManager);

        // The lists and the adapter are created before the early return below, so they exist even
        // when no prospect is found.
        titleNames = new ArrayList<String>();
        configList = new ArrayList<MarketProspectConfig>();

        // The adapter is given the screen width as reported by ScreenUtils, along with the label
        // list it shows.
        int parentWidth = ScreenUtils.getScreenWidth(getActivity());
        titleAdapter = new TitleTabAdapter(getContext(), titleNames, parentWidth);
        titleRecycler.setAdapter(titleAdapter);

        // Both sources are checked in turn. With both arguments set, the result of findProspect
        // overwrites argProspect, even if that lookup yields null.
        if (argProspect != null) {
            prospect = argProspect;
        }
        if (prospectId != null) {
            prospect = RaltaVioManager.getInstance().findProspect(getContext(), prospectId);
        }

        // With no prospect the disclaimer spans, the share button state, the tabs and the header
        // keep their layout defaults.
        if (prospect == null) {
            return;
        }

        // setupRuleList also fills urlList, which onSpanClicked reads.
        setupRuleList();

        // The share button is hidden, but keeps its space, only when both share text and share URL
        // are null or empty. Either one alone is enough to show it.
        if (TextUtils.isEmpty(prospect.getShareText()) && TextUtils.isEmpty(prospect.getShareURL())) {
            shareButton.setVisibility(View.INVISIBLE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }

        List<MarketProspectConfig> array = prospect.getArray();

        // Clearing first keeps the lists from growing if initView runs again. They are refilled in
        // place because the adapter was built with titleNames.
        configList.clear();
        titleNames.clear();
        if (array != null) {
            configList.addAll(array);
        }

        // One label per config, in the same order. A config with a null currency name still adds
        // an entry, so indexes stay aligned.
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                MarketProspectConfig config = array.get(i);
                titleNames.add(config.getCurrencyName());
            }
        }
        // Refreshes the tab row after the in-place refill.
        titleAdapter.notifyDataSetChanged();

        // The header is bound first. showConfig(0) needs at least one config, or get(0) throws
        // IndexOutOfBoundsException, so it runs only when there is one.
        bindProspect();
        if (!configList.isEmpty()) {
            showConfig(0);
        }

        // In guest mode one extra EventMessage is posted when the screen is set up, with an empty
        // second argument.
        if (getMainActivity().isGuestMode()) {
            // The event name is built in the same XOR chain style, each element from a literal or
            // an earlier element.
            char[] eventChars = new char[32];
            eventChars[19] = (char) (0xffff8f77 ^ 0xffff8f1e);
            eventChars[27] = (char) (eventChars[19] ^ 0x1a);
            eventChars[30] = (char) (eventChars[27] ^ 0x19);
            eventChars[6] = (char) (eventChars[30] ^ 6);
            eventChars[21] = (char) (eventChars[19] ^ 7);
            eventChars[12] = (char) (eventChars[30] ^ 0x1e);
            eventChars[15] = (char) (eventChars[21] ^ 0x31);
            eventChars[10] = (char) (eventChars[21] ^ 0x1b);
            eventChars[29] = (char) (eventChars[27] ^ 0x2c);
            eventChars[9] = (char) (eventChars[15] ^ 0x3d);
            eventChars[17] = (char) (eventChars[29] ^ 0x3c);
            eventChars[18] = (char) (eventChars[27] ^ 7);
            eventChars[4] = (char) (eventChars[30] ^ 9);
            eventChars[11] = (char) (eventChars[9] ^ 0x16);
            eventChars[7] = (char) (eventChars[9] ^ 0xe);
            eventChars[0] = (char) (eventChars[4] ^ 8);
            eventChars[3] = (char) (eventChars[15] ^ 0);
            eventChars[28] = (char) (eventChars[11] ^ 0x1c);
            eventChars[23] = (char) (eventChars[19] ^ 0xf);
            eventChars[20] = (char) (eventChars[19] ^ 6);
            eventChars[25] = (char) (eventChars[20] ^ 1);
            eventChars[2] = (char) (eventChars[20] ^ 0x16);
            eventChars[14] = (char) (eventChars[23] ^ 8);
            eventChars[26] = (char) (eventChars[11] ^ 0x1d);
            eventChars[1] = (char) (eventChars[2] ^ 0x1c);
            eventChars[13] = (char) (eventChars[11] ^ 0x1b);
            eventChars[24] = (char) (eventChars[10] ^ 0x1c);
            eventChars[8] = (char) (eventChars[4] ^ 0x3c);
            eventChars[31] = (char) (eventChars[24] ^ 0x1a);
            eventChars[22] = (char) (eventChars[4] ^ 0x3c);
            eventChars[16] = (char) (eventChars[25] ^ 0xf);
            eventChars[5] = (char) (eventChars[18] ^ 0x15);
            EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));
        }
    }

    /**
     * Attaches the button and tab listeners. It uses titleAdapter, which initView creates, so
     * initView must have run first.
     */
    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Runs on each tab tap with the tapped position, which is also an index into configList.
        titleAdapter.setOnItemClickListener(new TitleTabAdapter.TitleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Brings the tapped tab into view even when it is already selected.
                titleRecycler.scrollToPosition(position);
                // The tap event is posted for every tap, before the selection check.
                char[] eventChars = new char[26];
                eventChars[25] = (char) (0xffffbd27 ^ 0xffffbd54);
                eventChars[0] = (char) (eventChars[25] ^ 0x18);
                eventChars[10] = (char) (eventChars[25] ^ 0x1b);
                eventChars[9] = (char) (eventChars[0] ^ 0x18);
                eventChars[6] = (char) (eventChars[25] ^ 0x15);
                eventChars[23] = (char) (eventChars[6] ^ 0x39);
                eventChars[13] = (char) (eventChars[0] ^ 9);
                eventChars[11] = (char) (eventChars[25] ^ 0x2c);
                eventChars[14] = (char) (eventChars[13] ^ 9);
                eventChars[2] = (char) (eventChars[9] ^ 0xa);
                eventChars[21] = (char) (eventChars[0] ^ 4);
                eventChars[16] = (char) (eventChars[11] ^ 0x2c);
                eventChars[19] = (char) (eventChars[11] ^ 0x2c);
                eventChars[20] = (char) (eventChars[2] ^ 0x10);
                eventChars[8] = (char) (eventChars[16] ^ 0x16);
                eventChars[17] = (char) (eventChars[11] ^ 0x3a);
                eventChars[5] = (char) (eventChars[19] ^ 0x16);
                eventChars[22] = (char) (eventChars[10] ^ 6);
                eventChars[12] = (char) (eventChars[14] ^ 0xa);
                eventChars[1] = (char) (eventChars[17] ^ 0);
                eventChars[3] = (char) (eventChars[13] ^ 0x3d);
                eventChars[18] = (char) (eventChars[6] ^ 0x15);
                eventChars[4] = (char) (eventChars[1] ^ 0x17);
                eventChars[24] = (char) (eventChars[16] ^ 0x19);
                eventChars[7] = (char) (eventChars[10] ^ 0x1a);
                eventChars[15] = (char) (eventChars[3] ^ 0);
                EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));
                // Re-tapping the selected tab stops here, so its page is not reloaded. Otherwise
                // the selection is stored before showConfig, so the reply check in loadConfigUrl
                // sees the new index; tapping tab 2 while tab 0 is loading makes any later reply
                // for tab 0 be dropped.
                if (position != titleAdapter.getSelectedIndex()) {
                    titleAdapter.setSelectedIndex(position);
                    showConfig(position);
                    titleAdapter.notifyDataSetChanged();
                    // The scroll to the top is queued on the view instead of run now, so it
                    // happens after this handler returns and the new content has been set.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up every view the other methods use. initView, initData and the callbacks use these
     * fields without null checks, so each id must exist in the layout given by getLayoutId.
     */
    @Override
    public void initContentView(View contentView, Bundle savedInstanceState) {
        titleRecycler = contentView.findViewById(R.id.rvTitle);
        titleText = contentView.findViewById(R.id.tvTitle);
        backButton = contentView.findViewById(R.id.ivBack);
        disclaimerText = contentView.findViewById(R.id.tvDisclaimer);
        shareButton = contentView.findViewById(R.id.ivShare);

        templateTitleText = contentView.findViewById(R.id.tvForeignChangeTitle);
        pdfText = contentView.findViewById(R.id.tvForeignChangePDF);
        subTitleText = contentView.findViewById(R.id.tvForeignChangeSubTitle);
        dateText = contentView.findViewById(R.id.tvForeignChangeDate);
        pdfLayout = contentView.findViewById(R.id.rltDownLoadPDF);

        currencyText = contentView.findViewById(R.id.tvCurrency);
        focusText = contentView.findViewById(R.id.tvFocus);
        trendText = contentView.findViewById(R.id.tvTrend);

        supportText = contentView.findViewById(R.id.tvSupport);
        resistanceText = contentView.findViewById(R.id.tvResistane);

        webView = contentView.findViewById(R.id.webView);
        loadingIcon = contentView.findViewById(R.id.ivLoadingIcon);

        dataSourceText = contentView.findViewById(R.id.tvDataSource);
        expectedDirectionLayout = contentView.findViewById(R.id.lltExpectedDirection);
        expectedDirectionIcon = contentView.findViewById(R.id.ivExpectedDirection);
        analysisText = contentView.findViewById(R.id.tvAnalysis);

        focusLayout = contentView.findViewById(R.id.lltFocus);
        trendLayout = contentView.findViewById(R.id.lltTrend);

        scrollView = contentView.findViewById(R.id.nestedScrollView);
    }

    /**
     * Handles the left-menu action by asking the user to confirm leaving, and returns true each
     * time, so the action always counts as handled here. The event is posted only when the screen
     * was not opened by id.
     */
    @Override
    public boolean isLeftMenuEnabled() {
        if (prospectId == null) {
            char[] eventChars = new char[26];
            eventChars[1] = (char) (0xffffe405 ^ 0xffffe460);
            eventChars[23] = (char) (eventChars[1] ^ 0x3a);
            eventChars[14] = (char) (eventChars[23] ^ 0x34);
            eventChars[0] = (char) (eventChars[1] ^ 0xe);
            eventChars[7] = (char) (eventChars[0] ^ 0x19);
            eventChars[25] = (char) (eventChars[7] ^ 1);
            eventChars[12] = (char) (eventChars[14] ^ 0xa);
            eventChars[24] = (char) (eventChars[14] ^ 1);
            eventChars[17] = (char) (eventChars[0] ^ 0xe);
            eventChars[20] = (char) (eventChars[25] ^ 0x1a);
            eventChars[16] = (char) (eventChars[25] ^ 0);
            eventChars[5] = (char) (eventChars[14] ^ 0xe);
            eventChars[4] = (char) (eventChars[14] ^ 0x19);
            eventChars[11] = (char) (eventChars[7] ^ 0x2d);
            eventChars[6] = (char) (eventChars[25] ^ 0x15);
            eventChars[21] = (char) (eventChars[11] ^ 0x30);
            eventChars[18] = (char) (eventChars[16] ^ 0);
            eventChars[13] = (char) (eventChars[18] ^ 0x11);
            eventChars[2] = (char) (eventChars[24] ^ 0x13);
            eventChars[15] = (char) (eventChars[5] ^ 0x3a);
            eventChars[8] = (char) (eventChars[18] ^ 0x16);
            eventChars[22] = (char) (eventChars[1] ^ 0xb);
            eventChars[10] = (char) (eventChars[12] ^ 9);
            eventChars[19] = (char) (eventChars[25] ^ 0);
            eventChars[9] = (char) (eventChars[21] ^ 0x1c);
            eventChars[3] = (char) (eventChars[15] ^ 0);
            EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));
        }
        showConfirmExitDialog();
        return true;
    }

    /**
     * Ends the loading state when a page has finished, and keeps link navigation inside the same
     * WebView.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for each finished load, pages reached through links included, so it can run
            // more than once per tab; running again leaves the same state.
            super.onPageFinished(view, url);
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            loadingIcon.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded in this WebView whatever its scheme. Returning true tells the
            // WebView that the app has handled the URL, so the default handling does not also run.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Goes back through the main activity, passing true to navigateBack.
     */
    private void closeFragment() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Requests the URL parameter for one config, then builds the page URL and loads it. On a
     * failure the web view stays hidden, and showPageLoadFailed stops the loading icon and says so.
     */
    private void loadConfigUrl(final int selectedIndex) {
        // The reply arrives through CertCallback. Certificate problems lead to the certificate
        // dialog and connection or other errors to the network dialog, both through
        // showPageLoadFailed with the index captured here.
        ApiClient.getInstance().fetchPageContent(getMainActivity(), new CertCallback() {
            @Override
            public void onCertNonExist() {
                showPageLoadFailed(selectedIndex, true);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                showPageLoadFailed(selectedIndex, true);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                showPageLoadFailed(selectedIndex, false);
            }

            @Override
            public void onError(Request request, Exception e) {
                showPageLoadFailed(selectedIndex, false);
            }

            // Handles a reply that has arrived; it still has to check that the reply succeeded and
            // that the tab is still selected before loading anything.
            @Override
            public void onResponse(String response) {
                // A parse error, out-of-range index or other status ends as a failed request.
                try {
                    // The reply is parsed twice into two objects with equal content; the status
                    // and the URL parameter are read by keys from the static helpers below.
                    JSONObject jsonData = JSON.parseObject(response);
                    String status = jsonData.getString(pageStatusKey());
                    JSONObject jsonObjectData = JSON.parseObject(response);
                    String urlParam = jsonObjectData.getString(pageUrlParamKey());

                    // Only an exact match with status loads the page.
                    if (pageSuccessStatus().equals(status)) {
                        // Logs the index and the URL parameter under a tag; the tag, the prefix
                        // and the separator are each built by their own XOR chain.
                        char[] logTagChars = new char[19];
                        logTagChars[16] = (char) (0x5333 ^ 0x5356);
                        logTagChars[5] = (char) (logTagChars[16] ^ 0x15);
                        logTagChars[10] = (char) (logTagChars[16] ^ 0xb);
                        logTagChars[0] = (char) (logTagChars[16] ^ 2);
                        logTagChars[1] = (char) (logTagChars[10] ^ 0xb);
                        logTagChars[7] = (char) (logTagChars[0] ^ 8);
                        logTagChars[2] = (char) (logTagChars[7] ^ 0x1b);
                        logTagChars[13] = (char) (logTagChars[16] ^ 0x10);
                        logTagChars[11] = (char) (logTagChars[13] ^ 0x55);
                        logTagChars[17] = (char) (logTagChars[5] ^ 3);
                        logTagChars[3] = (char) (logTagChars[0] ^ 0x26);
                        logTagChars[6] = (char) (logTagChars[0] ^ 0x33);
                        logTagChars[15] = (char) (logTagChars[13] ^ 0x16);
                        logTagChars[4] = (char) (logTagChars[7] ^ 0x1f);
                        logTagChars[8] = (char) (logTagChars[0] ^ 0xc);
                        logTagChars[14] = (char) (logTagChars[17] ^ 0x10);
                        logTagChars[18] = (char) (logTagChars[15] ^ 0x10);
                        logTagChars[9] = (char) (logTagChars[6] ^ 0x31);
                        logTagChars[12] = (char) (logTagChars[6] ^ 7);
                        char[] logPrefixChars = new char[9];
                        logPrefixChars[8] = (char) (0x45f5 ^ 0x45c8);
                        logPrefixChars[2] = (char) (logPrefixChars[8] ^ 0x4e);
                        logPrefixChars[0] = (char) (logPrefixChars[8] ^ 0x4d);
                        logPrefixChars[7] = (char) (logPrefixChars[2] ^ 0x1d);
                        logPrefixChars[6] = (char) (logPrefixChars[2] ^ 0x1c);
                        logPrefixChars[3] = (char) (logPrefixChars[0] ^ 0x19);
                        logPrefixChars[1] = (char) (logPrefixChars[2] ^ 0x1c);
                        logPrefixChars[5] = (char) (logPrefixChars[1] ^ 6);
                        logPrefixChars[4] = (char) (logPrefixChars[2] ^ 7);
                        char[] logSeparatorChars = new char[7];
                        logSeparatorChars[3] = (char) (0xffff8cb4 ^ 0xffff8cdf);
                        logSeparatorChars[2] = (char) (logSeparatorChars[3] ^ 4);
                        logSeparatorChars[6] = (char) (logSeparatorChars[3] ^ 0x56);
                        logSeparatorChars[4] = (char) (logSeparatorChars[2] ^ 0xa);
                        logSeparatorChars[0] = (char) (logSeparatorChars[6] ^ 6);
                        logSeparatorChars[1] = (char) (logSeparatorChars[3] ^ 0x1f);
                        logSeparatorChars[5] = (char) (logSeparatorChars[6] ^ 0x53);
                        AppLog.debug(new String(logTagChars).intern(), new String(logPrefixChars).intern() + selectedIndex
                                + new String(logSeparatorChars).intern() + urlParam);
                        // This uses the index captured when the request was made, and only while
                        // that tab is still the selected one when the response arrives.
                        if (selectedIndex != titleAdapter.getSelectedIndex()) {
                            return;
                        }
                        MarketProspectConfig config = configList.get(selectedIndex);
                        // reportConfigUrl must run first, because it sets currentUrl, which the
                        // next line loads; the page then shows through
                        // PageWebViewClient.onPageFinished.
                        reportConfigUrl(config, urlParam);
                        webView.loadUrl(currentUrl);
                    } else {
                        showPageLoadFailed(selectedIndex, false);
                    }
                } catch (Exception e) {
                    // Any exception here, from JSON parsing or reportConfigUrl among others, is
                    // reported as a network-type failure, never as a certificate failure.
                    showPageLoadFailed(selectedIndex, false);
                }
            }
        });
    }

    /**
     * Stops the loading icon of the config's page, while that config is still the selected one,
     * and tells the user the page could not load.
     */
    private void showPageLoadFailed(int selectedIndex, boolean certFailed) {
        // A failure for a tab the user has left is ignored, as is one that arrives after the
        // fragment lost its context, since both dialogs need a Context.
        if (selectedIndex != titleAdapter.getSelectedIndex() || getContext() == null) {
            return;
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // The web view is not made visible here; it stays hidden as showConfig left it, so the tab
        // shows no page until it is loaded again.
        loadingIcon.setVisibility(View.GONE);
        // certFailed picks the dialog: it is true from onCertNonExist and onCertMatchFail and
        // false from every other failure path.
        if (certFailed) {
            ActionHelper.getInstance().showCertsFailedDialog(getContext(), null);
        } else {
            ActionHelper.getInstance().showNetworkErrorDialog(getContext(), null);
        }
    }

    /** The key of the page reply's status (loadConfigUrl). */
    static String pageStatusKey() {
        // Uses no instance state, so every call yields the same interned key; the string is
        // rebuilt on each call.
        char[] statusKeyChars = new char[9];
        statusKeyChars[3] = (char) (0xffffeeb6 ^ 0xffffeed9);
        statusKeyChars[1] = (char) (statusKeyChars[3] ^ 0x1d);
        statusKeyChars[6] = (char) (statusKeyChars[3] ^ 0);
        statusKeyChars[7] = (char) (statusKeyChars[1] ^ 0x16);
        statusKeyChars[4] = (char) (statusKeyChars[7] ^ 0x16);
        statusKeyChars[0] = (char) (statusKeyChars[3] ^ 0xa);
        statusKeyChars[8] = (char) (statusKeyChars[0] ^ 0);
        statusKeyChars[2] = (char) (statusKeyChars[7] ^ 0x16);
        statusKeyChars[5] = (char) (statusKeyChars[2] ^ 0x31);
        return new String(statusKeyChars).intern();
    }

    /** The key of the page reply's URL parameter, which ends the currency's page URL (loadConfigUrl). */
    static String pageUrlParamKey() {
        // Six characters chained from the literal on the first assignment; the order of the lines
        // matters because later elements read earlier ones.
        char[] urlParamKeyChars = new char[6];
        urlParamKeyChars[1] = (char) (0x3d5c ^ 0x3d39);
        urlParamKeyChars[5] = (char) (urlParamKeyChars[1] ^ 0x11);
        urlParamKeyChars[3] = (char) (urlParamKeyChars[5] ^ 1);
        urlParamKeyChars[2] = (char) (urlParamKeyChars[1] ^ 0x16);
        urlParamKeyChars[0] = (char) (urlParamKeyChars[5] ^ 6);
        urlParamKeyChars[4] = (char) (urlParamKeyChars[5] ^ 0x18);
        return new String(urlParamKeyChars).intern();
    }

    /** The page reply's status for which loadConfigUrl loads the page. All six characters equal the first one set. */
    static String pageSuccessStatus() {
        // Compared against the reply's status in loadConfigUrl; the string is rebuilt and interned
        // on each call.
        char[] successChars = new char[6];
        successChars[1] = (char) (0xffffd730 ^ 0xffffd700);
        successChars[3] = (char) (successChars[1] ^ 0);
        successChars[2] = (char) (successChars[3] ^ 0);
        successChars[0] = (char) (successChars[3] ^ 0);
        successChars[4] = (char) (successChars[3] ^ 0);
        successChars[5] = (char) (successChars[3] ^ 0);
        return new String(successChars).intern();
    }

    /**
     * Fills the header from prospect; initView calls it only after checking that prospect is
     * non-null. Each optional field hides its view when null or empty instead of showing blank
     * text.
     */
    private void bindProspect() {
        if (TextUtils.isEmpty(prospect.getPdfLink())) {
            pdfText.setVisibility(View.GONE);
        } else {
            pdfText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(prospect.getTemplateTitle())) {
            templateTitleText.setVisibility(View.GONE);
        } else {
            templateTitleText.setVisibility(View.VISIBLE);
            // The template title may hold HTML, rendered through Html.fromHtml.
            templateTitleText.setText(Html.fromHtml(prospect.getTemplateTitle()));
        }

        // The row holding the PDF link and the date stays visible if either one is set; a date
        // with no PDF link shows the row with only the date.
        if (TextUtils.isEmpty(prospect.getPdfLink()) && TextUtils.isEmpty(prospect.getSortingDate())) {
            pdfLayout.setVisibility(View.GONE);
        } else {
            pdfLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(prospect.getSortingDate())) {
            dateText.setVisibility(View.GONE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            // Keeps the first ten characters of the sorting date, so the date must have at least
            // ten; a shorter one makes substring throw StringIndexOutOfBoundsException. Every
            // occurrence of one character is then replaced by another, both single-character
            // strings built below.
            String date = prospect.getSortingDate().substring(0, 10);
            char[] targetChars = {(char) (0xfffff883 ^ 0xfffff8ae)};
            char[] replacementChars = {(char) (0xffffb2f3 ^ 0xffffb2dc)};
            dateText.setText(date.replace(new String(targetChars).intern(), new String(replacementChars).intern()));
        }

        if (TextUtils.isEmpty(prospect.getPdfRemark())) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(Html.fromHtml(prospect.getPdfRemark()));
        }
        // Attached on every bind, even when the link text is hidden. The listener reads
        // prospect.getPdfLink() at tap time, not at bind time.
        pdfText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdfLink(prospect.getPdfLink());
            }
        });
    }

    /**
     * Shows the config at selectedIndex, which must be a valid index into configList. It starts
     * the page request, puts up the loading state, then fills every per-config view so nothing
     * from the previous tab remains.
     */
    private void showConfig(int selectedIndex) {
        MarketProspectConfig config = configList.get(selectedIndex);

        // Only the index goes with the request; the reply is matched against the selected tab
        // again when it arrives.
        loadConfigUrl(selectedIndex);

        // Hidden but still laid out, until onPageFinished makes it visible again.
        webView.setVisibility(View.INVISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        // The cast needs loadingIcon's drawable to be an AnimationDrawable or null; any other
        // drawable throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }

        // Null or empty values are written as empty text, which clears the values left by the
        // previous tab.
        currencyText.setText(TextUtils.isEmpty(config.getCurrencyName()) ? "" : config.getCurrencyName());
        supportText.setText(TextUtils.isEmpty(config.getSupport()) ? "" : config.getSupport());
        resistanceText.setText(TextUtils.isEmpty(config.getResistance()) ? "" : config.getResistance());

        // Focus, trend and analysis may hold HTML, rendered through Html.fromHtml; their rows are
        // hidden when the text is empty.
        if (TextUtils.isEmpty(config.getFocus())) {
            focusLayout.setVisibility(View.GONE);
        } else {
            focusLayout.setVisibility(View.VISIBLE);
            focusText.setText(Html.fromHtml(config.getFocus()));
        }

        if (TextUtils.isEmpty(config.getTrend())) {
            trendLayout.setVisibility(View.GONE);
        } else {
            trendLayout.setVisibility(View.VISIBLE);
            trendText.setText(Html.fromHtml(config.getTrend()));
        }

        // Cleared to empty text when the config has no data source, like currency, support and
        // resistance above.
        dataSourceText.setText(
                TextUtils.isEmpty(config.getDataSource()) ? "" : config.getDataSource());

        if (TextUtils.isEmpty(config.getAnalysis())) {
            analysisText.setVisibility(View.GONE);
        } else {
            analysisText.setVisibility(View.VISIBLE);
            analysisText.setText(Html.fromHtml(config.getAnalysis()));
        }

        // Three codes choose among the top, middle and down images: two one-character codes and
        // one two-character code, each built below. With an empty or unmatched code no image is
        // set here, so the icon keeps what it showed before.
        if (!TextUtils.isEmpty(config.getExpectedDirection())) {
            char[] topChars = {(char) (0x42e9 ^ 0x42d8)};
            if (new String(topChars).intern().equals(config.getExpectedDirection())) {
                expectedDirectionIcon.setImageResource(R.mipmap.forex_expected_top);
            } else {
                char[] middleChars = {(char) (0xffffb6b3 ^ 0xffffb683)};
                if (new String(middleChars).intern().equals(config.getExpectedDirection())) {
                    expectedDirectionIcon.setImageResource(R.mipmap.forex_expected_middle);
                } else {
                    char[] downChars = new char[2];
                    downChars[0] = (char) (0x6455 ^ 0x6478);
                    downChars[1] = (char) (downChars[0] ^ 0x1c);
                    if (new String(downChars).intern().equals(config.getExpectedDirection())) {
                        expectedDirectionIcon.setImageResource(R.mipmap.forex_expected_down);
                    }
                }
            }
        }

        // Replaced on each showConfig. The tap opens an overlay dialog for the expected-direction
        // URL, which does not depend on the config.
        expectedDirectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                char[] eventChars = new char[26];
                eventChars[23] = (char) (0xffffc371 ^ 0xffffc32e);
                eventChars[9] = (char) (eventChars[23] ^ 0x2c);
                eventChars[6] = (char) (eventChars[23] ^ 0x39);
                eventChars[11] = (char) (eventChars[6] ^ 0x39);
                eventChars[21] = (char) (eventChars[6] ^ 9);
                eventChars[13] = (char) (eventChars[21] ^ 0xd);
                eventChars[3] = (char) (eventChars[6] ^ 0x39);
                eventChars[15] = (char) (eventChars[6] ^ 0x39);
                eventChars[8] = (char) (eventChars[6] ^ 3);
                eventChars[24] = (char) (eventChars[11] ^ 0x35);
                eventChars[10] = (char) (eventChars[23] ^ 0x37);
                eventChars[14] = (char) (eventChars[3] ^ 0x34);
                eventChars[4] = (char) (eventChars[10] ^ 0x1a);
                eventChars[0] = (char) (eventChars[13] ^ 9);
                eventChars[17] = (char) (eventChars[23] ^ 0x3a);
                eventChars[7] = (char) (eventChars[15] ^ 0x2d);
                eventChars[16] = (char) (eventChars[3] ^ 0x2c);
                eventChars[19] = (char) (eventChars[14] ^ 0x18);
                eventChars[22] = (char) (eventChars[13] ^ 0xc);
                eventChars[20] = (char) (eventChars[19] ^ 0x1a);
                eventChars[18] = (char) (eventChars[19] ^ 0);
                eventChars[5] = (char) (eventChars[4] ^ 0x17);
                eventChars[25] = (char) (eventChars[21] ^ 0x1c);
                eventChars[1] = (char) (eventChars[13] ^ 7);
                eventChars[2] = (char) (eventChars[10] ^ 0x11);
                eventChars[12] = (char) (eventChars[14] ^ 0xa);
                EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));
                Bundle bundle = new Bundle();
                // The URL is a localized string resource, stored under a three-character key built
                // below. This dialog is created for the main activity's current fragment, while
                // onSpanClicked passes this fragment.
                String url = LocaleUtils.getString(getContext(), R.string.expected_direction_url);
                char[] keyChars = new char[3];
                keyChars[2] = (char) (0xffffd647 ^ 0xffffd62b);
                keyChars[0] = (char) (keyChars[2] ^ 0x19);
                keyChars[1] = (char) (keyChars[2] ^ 0x1e);
                bundle.putString(new String(keyChars).intern(), url);
                DialogUtils.createOverlayDialog(getMainActivity().getCurrentFragment(), bundle).show();
            }
        });
    }

    /**
     * Builds the disclaimer text from eight segments with matching colors, makes its links
     * tappable, and keeps the four URLs those links open.
     */
    private void setupRuleList() {
        ruleTitles = new ArrayList<>();
        ruleColors = new ArrayList<>();

        urlList = new ArrayList<>();
        // Prefixing with an empty string turns a null resource into the text null; the fourth
        // entry is added as returned.
        urlList.add("" + LocaleUtils.getString(getContext(), R.string.fx_8_cur_url));
        urlList.add("" + LocaleUtils.getString(getContext(), R.string.fx_8_cur_important_warning_url));
        urlList.add("" + LocaleUtils.getString(getContext(), R.string.fx_8_cur_declare_url));
        urlList.add(LocaleUtils.getString(getContext(), R.string.expected_direction_url));

        // Segment order matters. Segments alternate plain and red, and position / 2 in
        // onSpanClicked maps the red positions 1, 3, 5 and 7 to urlList entries 0 to 3.
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.please_read));
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.risk_disclosure));
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.point));
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.important_notice));
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.and));
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.disclaimer));
        // A three-character joining segment built below, set between the last link and the
        // expected-direction text.
        char[] separatorChars = new char[3];
        separatorChars[0] = (char) (0xffffb50d ^ 0xffffb52d);
        separatorChars[2] = (char) (separatorChars[0] ^ 0);
        separatorChars[1] = (char) (separatorChars[0] ^ 0x5c);
        ruleTitles.add(new String(separatorChars).intern());
        ruleTitles.add(LocaleUtils.getString(getContext(), R.string.expected_direction_disription));


        // One color per segment, alternating text_normal and colorRed, so both lists hold eight
        // entries.
        ruleColors.add(R.color.text_normal);
        ruleColors.add(R.color.colorRed);
        ruleColors.add(R.color.text_normal);
        ruleColors.add(R.color.colorRed);
        ruleColors.add(R.color.text_normal);
        ruleColors.add(R.color.colorRed);
        ruleColors.add(R.color.text_normal);
        ruleColors.add(R.color.colorRed);

        // This fragment is passed as the listener, so taps arrive at onSpanClicked with the
        // segment position.
        TextSpanHelper.setClickableSpans(getContext(), disclaimerText, ruleTitles, ruleColors, this);
    }

    /**
     * Maps a segment position to a URL by integer halving: position 5 gives 5 / 2 = 2, the third
     * URL, and position 7 gives 3, the expected-direction URL. Positions must stay below 8 for the
     * four-entry urlList, and setupRuleList must have filled it.
     */
    @Override
    public void onSpanClicked(int position) {
        Bundle bundle = new Bundle();
        String url = urlList.get(position / 2);
        // Bundle key for the URL, three characters built from one literal.
        char[] keyChars = new char[3];
        keyChars[1] = (char) (0xffffbeb8 ^ 0xffffbeca);
        keyChars[2] = (char) (keyChars[1] ^ 0x1e);
        keyChars[0] = (char) (keyChars[1] ^ 7);
        bundle.putString(new String(keyChars).intern(), url);
        DialogUtils.createOverlayDialog(this, bundle).show();
    }

    /**
     * Sets currentUrl to a fixed prefix, the config id, a separator and the URL parameter from the
     * reply, then logs it. loadConfigUrl loads currentUrl right after this returns.
     */
    private void reportConfigUrl(MarketProspectConfig config, String url) {
        char[] prefixChars = new char[33];
        prefixChars[6] = (char) (0xfffffb20 ^ 0xfffffb46);
        prefixChars[19] = (char) (prefixChars[6] ^ 0xa);
        prefixChars[5] = (char) (prefixChars[6] ^ 0xd);
        prefixChars[31] = (char) (prefixChars[19] ^ 0x18);
        prefixChars[1] = (char) (prefixChars[31] ^ 0x16);
        prefixChars[17] = (char) (prefixChars[5] ^ 6);
        prefixChars[24] = (char) (prefixChars[19] ^ 0x1e);
        prefixChars[29] = (char) (prefixChars[31] ^ 0x15);
        prefixChars[16] = (char) (prefixChars[31] ^ 0x1d);
        prefixChars[9] = (char) (prefixChars[17] ^ 4);
        prefixChars[0] = (char) (prefixChars[1] ^ 0x4d);
        prefixChars[15] = (char) (prefixChars[19] ^ 0x1f);
        prefixChars[30] = (char) (prefixChars[5] ^ 0x19);
        prefixChars[21] = (char) (prefixChars[16] ^ 0xa);
        prefixChars[12] = (char) (prefixChars[15] ^ 0x16);
        prefixChars[14] = (char) (prefixChars[29] ^ 0x4e);
        prefixChars[13] = (char) (prefixChars[6] ^ 0x12);
        prefixChars[10] = (char) (prefixChars[6] ^ 2);
        prefixChars[25] = (char) (prefixChars[21] ^ 0x17);
        prefixChars[8] = (char) (prefixChars[15] ^ 4);
        prefixChars[7] = (char) (prefixChars[5] ^ 0x13);
        prefixChars[11] = (char) (prefixChars[8] ^ 0x10);
        prefixChars[4] = (char) (prefixChars[29] ^ 9);
        prefixChars[26] = (char) (prefixChars[29] ^ 0x5e);
        prefixChars[3] = (char) (prefixChars[25] ^ 0x17);
        prefixChars[27] = (char) (prefixChars[4] ^ 0xb);
        prefixChars[32] = (char) (prefixChars[17] ^ 0x50);
        prefixChars[22] = (char) (prefixChars[10] ^ 0xc);
        prefixChars[23] = (char) (prefixChars[30] ^ 0x13);
        prefixChars[18] = (char) (prefixChars[12] ^ 0x15);
        prefixChars[2] = (char) (prefixChars[16] ^ 6);
        prefixChars[28] = (char) (prefixChars[15] ^ 0x1b);
        prefixChars[20] = (char) (prefixChars[6] ^ 3);
        // A null id or URL parameter is joined in as the text null.
        String id = config.getId();
        char[] separatorChars = new char[7];
        separatorChars[1] = (char) (0xffff9d56 ^ 0xffff9d22);
        separatorChars[6] = (char) (separatorChars[1] ^ 0x49);
        separatorChars[3] = (char) (separatorChars[6] ^ 0x56);
        separatorChars[4] = (char) (separatorChars[6] ^ 0x58);
        separatorChars[0] = (char) (separatorChars[6] ^ 0x1b);
        separatorChars[2] = (char) (separatorChars[6] ^ 0x52);
        separatorChars[5] = (char) (separatorChars[3] ^ 5);
        currentUrl = new String(prefixChars).intern() + id + new String(separatorChars).intern() + url;
        // The log tag is built by its own chain, separate from the one in loadConfigUrl.
        char[] logTagChars = new char[10];
        logTagChars[9] = (char) (0xffff860a ^ 0xffff8666);
        logTagChars[0] = (char) (logTagChars[9] ^ 0x1b);
        logTagChars[1] = (char) (logTagChars[9] ^ 9);
        logTagChars[4] = (char) (logTagChars[1] ^ 0xc);
        logTagChars[8] = (char) (logTagChars[9] ^ 0x1e);
        logTagChars[3] = (char) (logTagChars[1] ^ 0x33);
        logTagChars[6] = (char) (logTagChars[4] ^ 0x1e);
        logTagChars[7] = (char) (logTagChars[9] ^ 0x39);
        logTagChars[5] = (char) (logTagChars[8] ^ 0x17);
        logTagChars[2] = (char) (logTagChars[7] ^ 0x37);
        AppLog.debug(new String(logTagChars).intern(), currentUrl);
    }

    /**
     * Asks before leaving the app; on confirm it starts an activity in a new task for the decoded
     * PDF link. The two-button dialog gets null as its last argument.
     */
    private void openPdfLink(final String pdfLink) {
        final String title = LocaleUtils.getString(getContext(), R.string.open_in_a_new_browser_question_no_title);
        DialogUtils.createTwoButtonDialog(getContext(), title,
                LocaleUtils.getString(getContext(), R.string.common_affirm),
                LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                    // builds the intent action characters from the given seed
                    private char[] buildActionChars(int seed) {
                        char[] actionChars = new char[26];
                        // Only the low sixteen bits of the XOR survive the cast to char. Every
                        // other element derives from element 19, directly or through others, so
                        // the seed alone decides the whole array.
                        actionChars[19] = (char) (0xffffb04f ^ seed);
                        actionChars[20] = (char) (actionChars[19] ^ 1);
                        actionChars[8] = (char) (actionChars[19] ^ 6);
                        actionChars[24] = (char) (actionChars[8] ^ 0x2c);
                        actionChars[6] = (char) (actionChars[20] ^ 0xa);
                        actionChars[23] = (char) (actionChars[19] ^ 0x26);
                        actionChars[9] = (char) (actionChars[19] ^ 1);
                        actionChars[12] = (char) (actionChars[20] ^ 0);
                        actionChars[4] = (char) (actionChars[8] ^ 6);
                        actionChars[21] = (char) (actionChars[8] ^ 0x47);
                        actionChars[25] = (char) (actionChars[19] ^ 0x38);
                        actionChars[1] = (char) (actionChars[9] ^ 0);
                        actionChars[15] = (char) (actionChars[6] ^ 5);
                        actionChars[5] = (char) (actionChars[25] ^ 0x3e);
                        actionChars[3] = (char) (actionChars[15] ^ 0x13);
                        actionChars[7] = (char) (actionChars[1] ^ 0x40);
                        actionChars[22] = (char) (actionChars[25] ^ 1);
                        actionChars[13] = (char) (actionChars[3] ^ 6);
                        actionChars[11] = (char) (actionChars[3] ^ 0x17);
                        actionChars[16] = (char) (actionChars[13] ^ 0x17);
                        actionChars[10] = (char) (actionChars[19] ^ 0x1b);
                        actionChars[18] = (char) (actionChars[15] ^ 8);
                        actionChars[2] = (char) (actionChars[25] ^ 0x33);
                        actionChars[17] = (char) (actionChars[20] ^ 0x1a);
                        actionChars[14] = (char) (actionChars[20] ^ 0x40);
                        actionChars[0] = (char) (actionChars[3] ^ 0x13);
                        return actionChars;
                    }

                    @Override
                    public void onClick() {
                        try {
                            char[] eventChars = new char[26];
                            // The event for the confirm tap, posted before the intent is built.
                            eventChars[18] = (char) (0x186 ^ 0x1f5);
                            eventChars[21] = (char) (eventChars[18] ^ 0x1c);
                            eventChars[5] = (char) (eventChars[21] ^ 0xa);
                            eventChars[4] = (char) (eventChars[18] ^ 1);
                            eventChars[24] = (char) (eventChars[21] ^ 5);
                            eventChars[20] = (char) (eventChars[24] ^ 3);
                            eventChars[13] = (char) (eventChars[24] ^ 8);
                            eventChars[11] = (char) (eventChars[20] ^ 0x36);
                            eventChars[1] = (char) (eventChars[20] ^ 0xc);
                            eventChars[17] = (char) (eventChars[20] ^ 0xc);
                            eventChars[12] = (char) (eventChars[18] ^ 0x12);
                            eventChars[9] = (char) (eventChars[1] ^ 0x16);
                            eventChars[10] = (char) (eventChars[5] ^ 0xd);
                            eventChars[2] = (char) (eventChars[9] ^ 0xa);
                            eventChars[22] = (char) (eventChars[18] ^ 0x1d);
                            eventChars[23] = (char) (eventChars[5] ^ 0x3a);
                            eventChars[16] = (char) (eventChars[23] ^ 0x2c);
                            eventChars[14] = (char) (eventChars[1] ^ 0xe);
                            eventChars[3] = (char) (eventChars[4] ^ 0x2d);
                            eventChars[6] = (char) (eventChars[9] ^ 0x15);
                            eventChars[0] = (char) (eventChars[23] ^ 0x34);
                            eventChars[19] = (char) (eventChars[6] ^ 0x15);
                            eventChars[25] = (char) (eventChars[2] ^ 0xa);
                            eventChars[8] = (char) (eventChars[22] ^ 0xb);
                            eventChars[15] = (char) (eventChars[8] ^ 0x3a);
                            eventChars[7] = (char) (eventChars[19] ^ 1);
                            EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));
                            final Intent intent = new Intent();
                            // The three constants sum to 1550495776, which is within int range, so
                            // the addition does not overflow.
                            char[] actionChars = buildActionChars(806225680 + 744270040 + 56);
                            intent.setAction(new String(actionChars).intern());
                            // NEW_TASK lets the activity start in a task of its own.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            char[] encodingChars = new char[5];
                            encodingChars[0] = (char) (0x267f ^ 0x262a);
                            encodingChars[4] = (char) (encodingChars[0] ^ 0x6d);
                            encodingChars[2] = (char) (encodingChars[0] ^ 0x13);
                            encodingChars[3] = (char) (encodingChars[2] ^ 0x6b);
                            encodingChars[1] = (char) (encodingChars[2] ^ 0x12);
                            // The link is URL-decoded with the charset name built above before it
                            // is parsed, so percent-escapes in the stored link are undone. A
                            // malformed escape throws, as does startActivity when nothing handles
                            // the intent; the catch absorbs both, and the user sees nothing.
                            intent.setData(Uri.parse(URLDecoder.decode(pdfLink,
                                    new String(encodingChars).intern())));
                            getMainActivity().startActivity(intent);
                        } catch (Exception e) {
                            //ignored
                        }
                    }
                }, null).show();
    }

    /**
     * Handles the back and share buttons. Both post the same event name, which is built once per
     * tap, even for other view ids.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        String tag = "";
        char[] eventChars = new char[26];
        eventChars[15] = (char) (0xbbe ^ 0xbe1);
        eventChars[8] = (char) (eventChars[15] ^ 0x3a);
        eventChars[19] = (char) (eventChars[15] ^ 0x2c);
        eventChars[11] = (char) (eventChars[15] ^ 0);
        eventChars[13] = (char) (eventChars[8] ^ 7);
        eventChars[25] = (char) (eventChars[13] ^ 0x11);
        eventChars[0] = (char) (eventChars[15] ^ 0x34);
        eventChars[20] = (char) (eventChars[15] ^ 0x36);
        eventChars[22] = (char) (eventChars[25] ^ 0x1d);
        eventChars[3] = (char) (eventChars[19] ^ 0x2c);
        eventChars[12] = (char) (eventChars[0] ^ 0xa);
        eventChars[10] = (char) (eventChars[8] ^ 0xd);
        eventChars[16] = (char) (eventChars[25] ^ 0);
        eventChars[23] = (char) (eventChars[0] ^ 0x34);
        eventChars[7] = (char) (eventChars[3] ^ 0x2d);
        eventChars[21] = (char) (eventChars[15] ^ 0x30);
        eventChars[9] = (char) (eventChars[0] ^ 0x18);
        eventChars[6] = (char) (eventChars[25] ^ 0x15);
        eventChars[2] = (char) (eventChars[19] ^ 0xa);
        eventChars[18] = (char) (eventChars[7] ^ 1);
        eventChars[24] = (char) (eventChars[22] ^ 4);
        eventChars[5] = (char) (eventChars[6] ^ 3);
        eventChars[17] = (char) (eventChars[13] ^ 7);
        eventChars[1] = (char) (eventChars[19] ^ 0x16);
        eventChars[4] = (char) (eventChars[5] ^ 0x17);
        eventChars[14] = (char) (eventChars[12] ^ 0xa);
        String actionName = new String(eventChars).intern();
        // Opened by id, back posts no event but sets finishOnDestroy, so onDestroy resets
        // RaltaVioManager. Opened without an id, the event is posted and this path resets nothing.
        if (id == R.id.ivBack) {
            if (prospectId == null) {
                EventBus.getInstance().post(new EventMessage(actionName, tag));
            } else {
                finishOnDestroy = true;
            }
            closeFragment();
        } else if (id == R.id.ivShare) {
            EventBus.getInstance().post(new EventMessage(actionName, tag));

            char[] separatorChars = {(char) (0x23fc ^ 0x23f6)};
            // Text and URL joined by a one-character separator; built once and used by all four
            // share options.
            final String shareContent = prospect.getShareText() + new String(separatorChars).intern() + prospect.getShareURL();
            // Four callbacks are passed in this order: the app named by whatsapp_package_name,
            // shareTextToWeChat, the app named by line_package_name, and the system chooser.
            DialogUtils.createShareDialog(getContext(), new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    char[] optionEventChars = new char[26];
                    optionEventChars[13] = (char) (0xffffc7db ^ 0xffffc7b9);
                    optionEventChars[6] = (char) (optionEventChars[13] ^ 4);
                    optionEventChars[17] = (char) (optionEventChars[6] ^ 3);
                    optionEventChars[20] = (char) (optionEventChars[13] ^ 0xb);
                    optionEventChars[3] = (char) (optionEventChars[6] ^ 0x39);
                    optionEventChars[19] = (char) (optionEventChars[13] ^ 0x11);
                    optionEventChars[21] = (char) (optionEventChars[17] ^ 0xa);
                    optionEventChars[4] = (char) (optionEventChars[3] ^ 0x2d);
                    optionEventChars[23] = (char) (optionEventChars[17] ^ 0x3a);
                    optionEventChars[5] = (char) (optionEventChars[20] ^ 0xc);
                    optionEventChars[2] = (char) (optionEventChars[3] ^ 0x26);
                    optionEventChars[22] = (char) (optionEventChars[6] ^ 8);
                    optionEventChars[10] = (char) (optionEventChars[5] ^ 0xd);
                    optionEventChars[24] = (char) (optionEventChars[2] ^ 0x13);
                    optionEventChars[8] = (char) (optionEventChars[21] ^ 0xa);
                    optionEventChars[0] = (char) (optionEventChars[20] ^ 2);
                    optionEventChars[12] = (char) (optionEventChars[21] ^ 0xe);
                    optionEventChars[9] = (char) (optionEventChars[4] ^ 1);
                    optionEventChars[14] = (char) (optionEventChars[21] ^ 4);
                    optionEventChars[25] = (char) (optionEventChars[12] ^ 0x12);
                    optionEventChars[16] = (char) (optionEventChars[3] ^ 0x2c);
                    optionEventChars[15] = (char) (optionEventChars[6] ^ 0x39);
                    optionEventChars[1] = (char) (optionEventChars[2] ^ 0x1c);
                    optionEventChars[18] = (char) (optionEventChars[0] ^ 0x18);
                    optionEventChars[11] = (char) (optionEventChars[3] ^ 0);
                    optionEventChars[7] = (char) (optionEventChars[1] ^ 0x17);
                    EventBus.getInstance().post(new EventMessage(new String(optionEventChars).intern(), ""));
                    // Labels and package name come from resources and go to startMatchingShareApp
                    // together with the shared text.
                    String[] labels = {
                            getContext().getString(R.string.whatsapp_share_label_1),
                            getContext().getString(R.string.whatsapp_share_label_2)
                    };
                    ShareUtils.startMatchingShareApp(getContext(),
                            labels, getContext().getString(R.string.whatsapp_package_name), shareContent);
                }
            }, new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    char[] optionEventChars = new char[26];
                    optionEventChars[18] = (char) (0xffff8c4b ^ 0xffff8c38);
                    optionEventChars[22] = (char) (optionEventChars[18] ^ 0x1d);
                    optionEventChars[24] = (char) (optionEventChars[22] ^ 4);
                    optionEventChars[11] = (char) (optionEventChars[22] ^ 0x31);
                    optionEventChars[25] = (char) (optionEventChars[11] ^ 0x2c);
                    optionEventChars[5] = (char) (optionEventChars[22] ^ 0xb);
                    optionEventChars[4] = (char) (optionEventChars[22] ^ 0x1c);
                    optionEventChars[2] = (char) (optionEventChars[5] ^ 0x1c);
                    optionEventChars[14] = (char) (optionEventChars[24] ^ 1);
                    optionEventChars[6] = (char) (optionEventChars[11] ^ 0x39);
                    optionEventChars[23] = (char) (optionEventChars[22] ^ 0x31);
                    optionEventChars[13] = (char) (optionEventChars[24] ^ 8);
                    optionEventChars[1] = (char) (optionEventChars[22] ^ 0xb);
                    optionEventChars[19] = (char) (optionEventChars[1] ^ 0x16);
                    optionEventChars[0] = (char) (optionEventChars[25] ^ 0x18);
                    optionEventChars[15] = (char) (optionEventChars[14] ^ 0x34);
                    optionEventChars[21] = (char) (optionEventChars[6] ^ 9);
                    optionEventChars[16] = (char) (optionEventChars[1] ^ 0x16);
                    optionEventChars[3] = (char) (optionEventChars[22] ^ 0x31);
                    optionEventChars[17] = (char) (optionEventChars[25] ^ 0x16);
                    optionEventChars[9] = (char) (optionEventChars[19] ^ 0);
                    optionEventChars[8] = (char) (optionEventChars[0] ^ 0xe);
                    optionEventChars[12] = (char) (optionEventChars[25] ^ 0x12);
                    optionEventChars[7] = (char) (optionEventChars[13] ^ 0x10);
                    optionEventChars[20] = (char) (optionEventChars[25] ^ 0x1a);
                    optionEventChars[10] = (char) (optionEventChars[13] ^ 0xa);
                    EventBus.getInstance().post(new EventMessage(new String(optionEventChars).intern(), ""));
                    // Passes the share type from ShareType and the main activity's API object
                    // along with the text.
                    ShareUtils.shareTextToWeChat(
                            getContext(),
                            ShareType.SHARE_TYPE_WECHAT.getShareType(),
                            shareContent,
                            getMainActivity().getWxApi());
                }
            }, new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    char[] optionEventChars = new char[26];
                    optionEventChars[12] = (char) (0xffff91e0 ^ 0xffff9181);
                    optionEventChars[10] = (char) (optionEventChars[12] ^ 9);
                    optionEventChars[21] = (char) (optionEventChars[10] ^ 7);
                    optionEventChars[5] = (char) (optionEventChars[12] ^ 4);
                    optionEventChars[16] = (char) (optionEventChars[5] ^ 0x16);
                    optionEventChars[25] = (char) (optionEventChars[5] ^ 0x16);
                    optionEventChars[18] = (char) (optionEventChars[21] ^ 0x1c);
                    optionEventChars[23] = (char) (optionEventChars[16] ^ 0x2c);
                    optionEventChars[1] = (char) (optionEventChars[5] ^ 0);
                    optionEventChars[8] = (char) (optionEventChars[25] ^ 0x16);
                    optionEventChars[3] = (char) (optionEventChars[25] ^ 0x2c);
                    optionEventChars[4] = (char) (optionEventChars[18] ^ 1);
                    optionEventChars[6] = (char) (optionEventChars[10] ^ 0xe);
                    optionEventChars[0] = (char) (optionEventChars[25] ^ 0x18);
                    optionEventChars[24] = (char) (optionEventChars[23] ^ 0x35);
                    optionEventChars[13] = (char) (optionEventChars[4] ^ 0x10);
                    optionEventChars[14] = (char) (optionEventChars[12] ^ 0xa);
                    optionEventChars[15] = (char) (optionEventChars[23] ^ 0);
                    optionEventChars[7] = (char) (optionEventChars[4] ^ 0);
                    optionEventChars[2] = (char) (optionEventChars[12] ^ 0x18);
                    optionEventChars[22] = (char) (optionEventChars[1] ^ 0xb);
                    optionEventChars[9] = (char) (optionEventChars[13] ^ 0x11);
                    optionEventChars[19] = (char) (optionEventChars[2] ^ 0xa);
                    optionEventChars[11] = (char) (optionEventChars[19] ^ 0x2c);
                    optionEventChars[17] = (char) (optionEventChars[15] ^ 0x3a);
                    optionEventChars[20] = (char) (optionEventChars[12] ^ 8);
                    EventBus.getInstance().post(new EventMessage(new String(optionEventChars).intern(), ""));
                    // One label is used for this option, with the package name read from
                    // line_package_name.
                    String[] labels = {
                            getContext().getString(R.string.line_share_label)
                    };
                    ShareUtils.startMatchingShareApp(getContext(),
                            labels, getContext().getString(R.string.line_package_name), shareContent);
                }
            }, new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    char[] optionEventChars = new char[26];
                    optionEventChars[5] = (char) (0xffffcacb ^ 0xffffcaae);
                    optionEventChars[24] = (char) (optionEventChars[5] ^ 0xf);
                    optionEventChars[19] = (char) (optionEventChars[24] ^ 0x19);
                    optionEventChars[21] = (char) (optionEventChars[19] ^ 0x1c);
                    optionEventChars[15] = (char) (optionEventChars[19] ^ 0x2c);
                    optionEventChars[10] = (char) (optionEventChars[5] ^ 0xd);
                    optionEventChars[8] = (char) (optionEventChars[15] ^ 0x3a);
                    optionEventChars[2] = (char) (optionEventChars[10] ^ 0x11);
                    optionEventChars[22] = (char) (optionEventChars[2] ^ 0x17);
                    optionEventChars[18] = (char) (optionEventChars[8] ^ 0x16);
                    optionEventChars[4] = (char) (optionEventChars[2] ^ 0xb);
                    optionEventChars[13] = (char) (optionEventChars[24] ^ 8);
                    optionEventChars[20] = (char) (optionEventChars[13] ^ 0xb);
                    optionEventChars[16] = (char) (optionEventChars[10] ^ 0x1b);
                    optionEventChars[9] = (char) (optionEventChars[13] ^ 0x11);
                    optionEventChars[12] = (char) (optionEventChars[24] ^ 0xb);
                    optionEventChars[1] = (char) (optionEventChars[15] ^ 0x3a);
                    optionEventChars[23] = (char) (optionEventChars[20] ^ 0x36);
                    optionEventChars[25] = (char) (optionEventChars[20] ^ 0x1a);
                    optionEventChars[17] = (char) (optionEventChars[4] ^ 0x17);
                    optionEventChars[6] = (char) (optionEventChars[2] ^ 0x1f);
                    optionEventChars[11] = (char) (optionEventChars[6] ^ 0x39);
                    optionEventChars[7] = (char) (optionEventChars[6] ^ 0x14);
                    optionEventChars[0] = (char) (optionEventChars[6] ^ 0xd);
                    optionEventChars[14] = (char) (optionEventChars[21] ^ 4);
                    optionEventChars[3] = (char) (optionEventChars[6] ^ 0x39);
                    EventBus.getInstance().post(new EventMessage(new String(optionEventChars).intern(), ""));
                    // A general chooser, called with two empty strings before the content.
                    ShareUtils.shareTextChooser(getContext(), "", "", shareContent);
                }
            }).show();
        }
    }

    /**
     * After the base teardown, RaltaVioManager's shared state is reset when back was pressed on a
     * screen opened by id, or when the base class reports a confirmed go-home. Otherwise the
     * manager is left as it is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishOnDestroy || isGoHomeConfirmed()) {
            RaltaVioManager.getInstance().reset();
        }
    }
}
