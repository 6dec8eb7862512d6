/*
 * Shows one market review video with its title, date, language, descriptions, up to two link
 * buttons, a risk-disclosure line and a list of top videos from the same category. initContentView
 * reads the config from the arguments, or looks it up by video id, and chooses three disclosure
 * URLs by category. It then calls bindConfig, which creates a VideoPlayerView, fills the text
 * views and starts the thumbnail load; tapping a list item rebinds the same views to another
 * config. The thumbnail result comes back through thumbnailHandler as message 1 or 2, which sizes
 * the image from aspectRatio and shows the hidden views again. Most user actions post EventMessage
 * keys on the shared EventBus, and update listens for two keys that close the fragment or leave
 * full screen.
 */
package app.raltavio.foreignchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.enums.ShareType;
import com.brilalix.com.raltavio.bean.ButtonConfig;
import com.brilalix.com.raltavio.bean.CategoryBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.ShareUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.screen.ScreenUtils;
import com.cyb.com.R;

import app.raltavio.VideoPlayerView;
import app.raltavio.constants.MarketConstants;
import app.meldelia.RaltaVioManager;
import app.ui.span.SpanClickListener;
import app.ui.span.TextSpanHelper;
import app.raltavio.ui.VideoListAdapter;
import app.http.HttpHelper;
import app.network.callback.NetCallback;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for the header, share, more and thumbnail views, and as the span
 * listener for the disclosure line built in initDisclosures.
 */
public class MarketVideoFragment extends BaseFragment implements View.OnClickListener, SpanClickListener {

    private static final String TAG = MarketVideoFragment.class.getSimpleName();

    /**
     * Decoded thumbnail bitmap. It is written inside the HTTP response callback and read when
     * thumbnailHandler handles message 1, so the message must be sent only after the bitmap is
     * assigned, as onCallResponse does.
     */
    private Bitmap mBitmap;
    /**
     * Thumbnail width divided by height, starting at 1.8. resizeThumbnail divides the screen width
     * by it: a 1080 px wide screen gives 1080 / 1.8 = 600 px of height. It goes back to 1.8 when a
     * config has no thumbnail or a load fails, and is replaced by the decoded bitmap's ratio
     * rounded to one decimal.
     */
    private double aspectRatio = 1.8;

    private ImageView backButton, thumbnailView, playPauseView, listMoreButton, shareButton;
    private TextView titleView, videoTitleView, videoDateView, languageView, shortDescView, fullDescView, moreButton, listTitleView;
    private TextView warningTipView, netTipView;
    private RelativeLayout playerLayout, warningLayout, coverLayout;
    private RecyclerView stockList;
    private LinearLayout buttonContainer;
    private NestedScrollView scrollView;
    /**
     * Config passed in the arguments. It seeds currentConfig, and while it is non-null the more
     * buttons go back instead of opening the category list.
     */
    private RaltaVioHasVideoConfig initialConfig;
    /**
     * Config on screen now. It is replaced when a list item is tapped, and share, thumbnail play
     * and the more buttons all read it, so they always act on the last bound video.
     */
    private RaltaVioHasVideoConfig currentConfig;
    private CategoryBean categoryInfo;

    private View rootView;

    private VideoListAdapter adapter;
    /**
     * Top videos for the current category. The adapter is built on this list, so the position
     * given to onItemClick indexes it directly.
     */
    private List<RaltaVioHasVideoConfig> videoConfigs;
    /**
     * Player for the bound config. bindConfig creates a new one on each bind; the list-click path
     * releases and clears the old one first, and onDestroy releases the last one.
     */
    private VideoPlayerView videoPlayer;

    /**
     * Six disclosure fragments, paired by index with disclosureColors and passed together to
     * TextSpanHelper.
     */
    private ArrayList<String> disclosureTexts;
    private ArrayList<Integer> disclosureColors;
    /**
     * Up to three disclosure URLs in a fixed order: main list, important warning, declaration.
     * onSpanClicked maps each pair of span positions onto one entry.
     */
    private List<String> urls;

    /**
     * Set only when back is pressed while the screen was opened by video id. onDestroy then resets
     * RaltaVioManager.
     */
    private boolean returnToCaller;

    /**
     * Video id from the arguments. When present it overrides initialConfig as the source of
     * currentConfig and also stops the back button and isLeftMenuEnabled from posting their
     * events.
     */
    private String videoId;

    private String shareUrl;

    /**
     * Layout whose view ids initContentView looks up; every id used there must exist in it, or the
     * matching field stays null.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_video;
    }

    /**
     * Posts an event with an empty payload when the main activity's menu is visible. The key is
     * assembled from 32 characters by a chained XOR, starting from slot 7.
     */
    @Override
    public void initView() {
        if (getMainActivity().isMenuVisible()) {
            char[] keyChars = new char[32];
            keyChars[7] = (char) (0xffff8865 ^ 0xffff8809);
            keyChars[31] = (char) (keyChars[7] ^ 0x1f);
            keyChars[9] = (char) (keyChars[31] ^ 0x11);
            keyChars[25] = (char) (keyChars[31] ^ 0x1d);
            keyChars[16] = (char) (keyChars[9] ^ 3);
            keyChars[12] = (char) (keyChars[31] ^ 7);
            keyChars[14] = (char) (keyChars[7] ^ 2);
            keyChars[4] = (char) (keyChars[25] ^ 0xd);
            keyChars[15] = (char) (keyChars[14] ^ 0x31);
            keyChars[23] = (char) (keyChars[12] ^ 0x12);
            keyChars[3] = (char) (keyChars[23] ^ 0x39);
            keyChars[11] = (char) (keyChars[14] ^ 0x1a);
            keyChars[8] = (char) (keyChars[23] ^ 0x39);
            keyChars[6] = (char) (keyChars[9] ^ 0xe);
            keyChars[28] = (char) (keyChars[25] ^ 6);
            keyChars[29] = (char) (keyChars[16] ^ 0x3e);
            keyChars[2] = (char) (keyChars[4] ^ 0x1a);
            keyChars[19] = (char) (keyChars[11] ^ 0x1d);
            keyChars[26] = (char) (keyChars[8] ^ 0x36);
            keyChars[24] = (char) (keyChars[15] ^ 0x36);
            keyChars[20] = (char) (keyChars[29] ^ 0x30);
            keyChars[13] = (char) (keyChars[31] ^ 0x1c);
            keyChars[18] = (char) (keyChars[20] ^ 0x1b);
            keyChars[1] = (char) (keyChars[18] ^ 0x11);
            keyChars[10] = (char) (keyChars[29] ^ 0x2a);
            keyChars[21] = (char) (keyChars[3] ^ 0x31);
            keyChars[27] = (char) (keyChars[11] ^ 7);
            keyChars[17] = (char) (keyChars[4] ^ 0);
            keyChars[22] = (char) (keyChars[8] ^ 0);
            keyChars[0] = (char) (keyChars[6] ^ 7);
            keyChars[5] = (char) (keyChars[7] ^ 0xd);
            keyChars[30] = (char) (keyChars[28] ^ 2);
            // intern lets the posted key be the same String instance as other interned copies of
            // the same text.
            EventBus.getInstance().post(new EventMessage(new String(keyChars).intern(), ""));
        }
    }

    /**
     * Registers this fragment as the click listener on five views. The fields are assigned in
     * initContentView, so that call has to come first; otherwise each setOnClickListener here hits
     * a null reference.
     */
    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        listMoreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        thumbnailView.setOnClickListener(this);
    }

    /**
     * Binds all view fields, resolves the config to show, fills urls by category, builds the
     * top-video list and binds the first video. If no config can be found it returns before urls,
     * the adapter and the player are created.
     */
    @Override
    public void initContentView(View contentView, Bundle savedInstanceState) {
        rootView = contentView;

        backButton = contentView.findViewById(R.id.ivBack);
        titleView = contentView.findViewById(R.id.tvTitle);
        videoTitleView = contentView.findViewById(R.id.tvVideoTitle);
        videoDateView = contentView.findViewById(R.id.tvVideoDate);
        languageView = contentView.findViewById(R.id.tvVideoLanguage);
        shortDescView = contentView.findViewById(R.id.tvRich1);
        fullDescView = contentView.findViewById(R.id.tvRich2);
        stockList = contentView.findViewById(R.id.recyclerViewStock);
        buttonContainer = contentView.findViewById(R.id.lltButtonType);
        warningTipView = contentView.findViewById(R.id.tvWarningTip);
        thumbnailView = contentView.findViewById(R.id.ivVideoThumbnail);
        playerLayout = contentView.findViewById(R.id.rlVideoPlayer);
        listMoreButton = contentView.findViewById(R.id.ivListMore);
        moreButton = contentView.findViewById(R.id.tvMore);
        scrollView = contentView.findViewById(R.id.nestedScrollView);
        // A fixed size and no nested scrolling let the list scroll as part of the outer
        // NestedScrollView instead of on its own.
        stockList.setHasFixedSize(true);
        stockList.setNestedScrollingEnabled(false);
        listTitleView = contentView.findViewById(R.id.tvListTitle);
        shareButton = contentView.findViewById(R.id.ivShare);
        netTipView = contentView.findViewById(R.id.tvNetTip);
        coverLayout = contentView.findViewById(R.id.rltVideoCover);
        playPauseView = contentView.findViewById(R.id.ivPlayOrPause);
        warningLayout = contentView.findViewById(R.id.rltWarningTip);

        titleView.setText(R.string.market_review);

        // The three argument keys come from the seeded helper methods below, so they must match
        // the keys the caller used: a serializable config, a serializable category and a
        // two-character key for the video id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialConfig = (RaltaVioHasVideoConfig) bundle.getSerializable(new String(configArgKey(721051139 + 892100283 + 96)).intern());
            categoryInfo = (CategoryBean) bundle.getSerializable(new String(categoryArgKey(1208563705 + 310473690 + 53)).intern());
            videoId = bundle.getString(new String(videoIdArgKey(29 - 1270787684 ^ 0xa4883c89)).intern());
        }

        // initialConfig is the default; a video id in the arguments replaces it on the next step.
        if (initialConfig != null) currentConfig = initialConfig;

        // With a video id, the config is taken from RaltaVioManager rather than the arguments and
        // is marked as clicked at once.
        if (videoId != null) {
            currentConfig = RaltaVioManager.getInstance().findConfig(getContext(), videoId);
            currentConfig.setClick(true);
        }

        // Without a config nothing below runs: urls, videoConfigs, adapter and videoPlayer keep
        // their previous values, which are null on first creation.
        if (currentConfig == null) return;

        // initDisclosures creates the urls list, so it has to run before urls is cleared and
        // filled below.
        initDisclosures();

        urls.clear();

        // Seven category names are rebuilt from seed expressions. Each is compared
        // case-insensitively with the config's category to choose the disclosure URLs and the list
        // title.
        String investmentPeriodic = new String(investmentPeriodicCategory(83 - 942144733 ^ 0x894c4986)).intern();
        String fund = new String(fundCategory(64 - 942469526 ^ 0x8d46578c)).intern();
        String argument = new String(argumentCategory(-83 - 687341029 ^ 0xc0ceaecf)).intern();
        String stock = new String(stockCategory(65 - 920052619 ^ 0x90b8012e)).intern();
        String fxDaily = new String(fxDailyCategory(477403033 - 7877204 + 17)).intern();
        String fxWeekly = new String(fxWeeklyCategory(-27 - 300625936 ^ 0xee6968e4)).intern();
        String investmentDaily = new String(investmentDailyCategory(589971200 - -1474513288 + 116)).intern();
        String prefix = new String(emptyChars((0x1bbffa35 ^ 0x28b94c42) - 65)).intern();

        // Each branch adds three URLs in the order main, important warning, declaration, which
        // onSpanClicked relies on. The two investment categories share one set and the two fx
        // categories share another. A category that matches no branch leaves urls empty, so span
        // taps do nothing.
        if(investmentPeriodic.equalsIgnoreCase(currentConfig.getCategory()) ||
                investmentDaily.equalsIgnoreCase(currentConfig.getCategory())) {
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.oversea_video_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.oversea_video_important_warning_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.oversea_video_declare_url));
        } else if (fxWeekly.equalsIgnoreCase(currentConfig.getCategory()) ||
                fxDaily.equalsIgnoreCase(currentConfig.getCategory()) ) {
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.fx_video_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.fx_video_important_warning_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.fx_video_declare_url));
        } else if (stock.equalsIgnoreCase(currentConfig.getCategory())) {
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.stock_listview_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.stock_important_warning_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.stock_declare_url));
        } else if (argument.equalsIgnoreCase(currentConfig.getCategory())) {
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.argument_listview_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.argument_important_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.argument_declare_url));
        } else if (fund.equalsIgnoreCase(currentConfig.getCategory())) {
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.fund_listview_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.fund_important_warning_url));
            urls.add(prefix + LocaleUtils.getString(getContext(), R.string.fund_declare_url));
        }

        videoConfigs = new ArrayList<>();

        // A vertical LinearLayoutManager stacks the top videos one per row inside the scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        stockList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The list is fetched for the category of the config being shown, so a list tap always
        // stays inside that category.
        videoConfigs = RaltaVioManager.getInstance().getTopVideos(getContext(), currentConfig.getCategory());

        adapter = new VideoListAdapter(getContext(), videoConfigs);
        stockList.setAdapter(adapter);

        if (currentConfig != null) {

            // Binds the first video before the list title and click listener are set up.
            bindConfig(currentConfig);

            // The list title is channel name + channel suffix + separator + period, for example
            // the investment name, the channel text, the separator and the everyday text for the
            // daily investment category. The fund category uses no separator or period, and an
            // empty category gets the prefix string alone.
            if (!TextUtils.isEmpty(currentConfig.getCategory())) {
                // Three-character separator built from its own seed, placed between the channel
                // part and the period part of the title.
                String separator = new String(titleSeparator(968185070 + 1130076196 + 62)).intern();
                if (investmentDaily.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.investment_market) + getString(R.string.channel) +
                            separator + getString(R.string.category_everyday));
                else if (investmentPeriodic.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.investment_market) + getString(R.string.channel) +
                            separator + getString(R.string.category_everyweekormonth));
                else if (fxDaily.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.fx) + getString(R.string.channel) +
                            separator + getString(R.string.category_everyday));
                else if (fxWeekly.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.fx) + getString(R.string.channel) +
                            separator + getString(R.string.category_everyweek));
                else if (stock.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.stocks) + getString(R.string.channel) +
                            separator + getString(R.string.stocks));
                else if (argument.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.stocks) + getString(R.string.channel) +
                            separator + getString(R.string.category_argument));
                else if (fund.equalsIgnoreCase(currentConfig.getCategory()))
                    listTitleView.setText(getString(R.string.fund) + getString(R.string.channel));
            } else listTitleView.setText(prefix);

            // A tap swaps the whole screen to another video in the same category without leaving
            // the fragment.
            adapter.setOnItemClickListener(new VideoListAdapter.VideoItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Builds a 26-character event key by chained XOR from slot 17 and posts it
                    // with an empty payload before the swap.
                    char[] keyChars = new char[26];
                    keyChars[17] = (char) (0x6bdc ^ 0x6bb9);
                    keyChars[1] = (char) (keyChars[17] ^ 0);
                    keyChars[9] = (char) (keyChars[17] ^ 0x16);
                    keyChars[23] = (char) (keyChars[9] ^ 0x2c);
                    keyChars[14] = (char) (keyChars[1] ^ 0xe);
                    keyChars[10] = (char) (keyChars[9] ^ 0x1b);
                    keyChars[4] = (char) (keyChars[1] ^ 0x17);
                    keyChars[3] = (char) (keyChars[9] ^ 0x2c);
                    keyChars[22] = (char) (keyChars[3] ^ 0x31);
                    keyChars[19] = (char) (keyChars[14] ^ 0x18);
                    keyChars[7] = (char) (keyChars[19] ^ 1);
                    keyChars[5] = (char) (keyChars[10] ^ 0xd);
                    keyChars[15] = (char) (keyChars[9] ^ 0x2c);
                    keyChars[18] = (char) (keyChars[1] ^ 0x16);
                    keyChars[12] = (char) (keyChars[3] ^ 0x3e);
                    keyChars[8] = (char) (keyChars[22] ^ 0xb);
                    keyChars[21] = (char) (keyChars[3] ^ 0x30);
                    keyChars[20] = (char) (keyChars[5] ^ 0xc);
                    keyChars[2] = (char) (keyChars[21] ^ 0x16);
                    keyChars[13] = (char) (keyChars[20] ^ 0xb);
                    keyChars[6] = (char) (keyChars[21] ^ 9);
                    keyChars[16] = (char) (keyChars[10] ^ 0x1b);
                    keyChars[0] = (char) (keyChars[16] ^ 0x18);
                    keyChars[25] = (char) (keyChars[9] ^ 0);
                    keyChars[24] = (char) (keyChars[1] ^ 0xf);
                    keyChars[11] = (char) (keyChars[23] ^ 0);
                    EventBus.getInstance().post(new EventMessage(new String(keyChars).intern(), ""));

                    // The full config is looked up by the tapped item's id rather than reusing the
                    // list entry, and is marked as clicked.
                    currentConfig = RaltaVioManager.getInstance().findConfig(getContext(), videoConfigs.get(position).getId());
                    currentConfig.setClick(true);
                    // Showing the cover again hides the old video's surface until the new
                    // thumbnail is tapped.
                    coverLayout.setVisibility(View.VISIBLE);

                    // The old player's time display is reset and the player released before
                    // bindConfig builds a new one, so two players never hold the same views.
                    videoPlayer.resetTimeDisplay();
                    videoPlayer.release();
                    videoPlayer = null;

                    bindConfig(currentConfig);
                    // Redraws every row so the adapter can show the changed clicked state.
                    adapter.notifyDataSetChanged();

                    // Posting the scroll delays it until after the rebind's layout pass; scrolling
                    // at once could be undone when the new content is measured.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes true to the main activity's navigateBack; the back button and the more buttons both
     * use this path.
     */
    private void navigateBack() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Rebuilds the button row from the card's button list, showing at most two buttons with equal
     * widths. Tapping a button either hands a non-matching URI to the app through an event, or
     * asks before opening a matching URI in an outside activity.
     */
    private void renderButtons(final RaltaVioHasVideoConfig card) {

        // A null card or null button list returns before removeAllViews, so the row is left as it
        // was.
        if (card == null || card.getButtons() == null)
            return;

        buttonContainer.removeAllViews();
        // Buttons are copied into a local list, and the loop reads only that copy.
        List<ButtonConfig> buttonCopy = new ArrayList<>();
        buttonCopy.addAll(card.getButtons());

        // An empty list hides the whole row; GONE also frees its space.
        if (buttonCopy.size() == 0) {
            buttonContainer.setVisibility(View.GONE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);

            // Caps the row at two buttons: with three configured, limit = 2 and the third is never
            // drawn.
            int limit = buttonCopy.size() > 2 ? 2 : buttonCopy.size();

            for (int j = 0; j < limit; j++) {

                // The first empty name ends the loop, so names ["A", "", "B"] show only A.
                if (TextUtils.isEmpty(buttonCopy.get(j).getButtonName())) break;

                // Width 0 with weight 1 splits the row evenly between the drawn buttons.
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                // Every button except index size - 1 gets a 10 dp right margin. With three
                // configured buttons, both drawn buttons (0 and 1) get it, because index 2 is
                // never drawn.
                if (buttonCopy.size() > 1) {
                    if (j != buttonCopy.size() - 1) {
                        buttonParams.setMargins(0, 0, ScreenUtils.dip2px(getActivity(), 10), 0);
                    } else {
                        buttonParams.setMargins(0, 0, 0, 0);
                    }
                }

                TextView webButton = new TextView(getActivity());
                webButton.setText(buttonCopy.get(j).getButtonName());
                // The URI is captured as final so the click listener below can read it after the
                // loop moves on.
                final String uri = buttonCopy.get(j).getButtonURL();
                webButton.setPadding(ScreenUtils.dip2px(getActivity(), 5), ScreenUtils.dip2px(getActivity(), 5),
                        ScreenUtils.dip2px(getActivity(), 5), ScreenUtils.dip2px(getActivity(), 5));
                webButton.setGravity(Gravity.CENTER);
                webButton.setMaxLines(2);
                webButton.setEllipsize(TextUtils.TruncateAt.END);
                webButton.setTextColor(getActivity().getResources().getColor(R.color.colorTextRed));
                webButton.setBackgroundResource(R.drawable.background_video_keyword);
                webButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a 26-character event key by chained XOR from slot 6 and posts it
                        // with an empty payload on every button tap, before the URI is checked.
                        char[] keyChars = new char[26];
                        keyChars[6] = (char) (0xffffc5b1 ^ 0xffffc5d7);
                        keyChars[15] = (char) (keyChars[6] ^ 0x39);
                        keyChars[14] = (char) (keyChars[15] ^ 0x34);
                        keyChars[18] = (char) (keyChars[14] ^ 0x18);
                        keyChars[1] = (char) (keyChars[6] ^ 3);
                        keyChars[25] = (char) (keyChars[6] ^ 0x15);
                        keyChars[17] = (char) (keyChars[14] ^ 0xe);
                        keyChars[11] = (char) (keyChars[25] ^ 0x2c);
                        keyChars[2] = (char) (keyChars[15] ^ 0x26);
                        keyChars[24] = (char) (keyChars[14] ^ 1);
                        keyChars[23] = (char) (keyChars[14] ^ 0x34);
                        keyChars[21] = (char) (keyChars[6] ^ 9);
                        keyChars[3] = (char) (keyChars[23] ^ 0);
                        keyChars[16] = (char) (keyChars[17] ^ 0x16);
                        keyChars[7] = (char) (keyChars[3] ^ 0x2d);
                        keyChars[19] = (char) (keyChars[1] ^ 0x16);
                        keyChars[12] = (char) (keyChars[21] ^ 0xe);
                        keyChars[20] = (char) (keyChars[11] ^ 0x36);
                        keyChars[5] = (char) (keyChars[21] ^ 0xa);
                        keyChars[8] = (char) (keyChars[21] ^ 0xa);
                        keyChars[13] = (char) (keyChars[1] ^ 7);
                        keyChars[22] = (char) (keyChars[3] ^ 0x31);
                        keyChars[10] = (char) (keyChars[24] ^ 2);
                        keyChars[4] = (char) (keyChars[14] ^ 0x19);
                        keyChars[0] = (char) (keyChars[10] ^ 3);
                        keyChars[9] = (char) (keyChars[11] ^ 0x2c);
                        EventBus.getInstance().post(new EventMessage(new String(keyChars).intern(), ""));
                        // Sets the login flag and pops the tag on every tap, even when the URI is
                        // empty and nothing opens.
                        getMainActivity().setFromLogin(true);
                        getMainActivity().popTag();

                        // An empty URI ends the tap here.
                        if (!TextUtils.isEmpty(uri)) {
                            // Builds two prefixes, 8 and 7 characters long, each by chained XOR
                            // from one seed slot. The branch below depends only on whether the URI
                            // starts with either one.
                            char[] firstPrefixChars = new char[8];
                            firstPrefixChars[2] = (char) (0x5003 ^ 0x5077);
                            firstPrefixChars[7] = (char) (firstPrefixChars[2] ^ 0x5b);
                            firstPrefixChars[4] = (char) (firstPrefixChars[2] ^ 7);
                            firstPrefixChars[0] = (char) (firstPrefixChars[7] ^ 0x47);
                            firstPrefixChars[5] = (char) (firstPrefixChars[0] ^ 0x52);
                            firstPrefixChars[3] = (char) (firstPrefixChars[7] ^ 0x5f);
                            firstPrefixChars[6] = (char) (firstPrefixChars[7] ^ 0);
                            firstPrefixChars[1] = (char) (firstPrefixChars[2] ^ 0);
                            char[] secondPrefixChars = new char[7];
                            secondPrefixChars[6] = (char) (0xffff9734 ^ 0xffff971b);
                            secondPrefixChars[3] = (char) (secondPrefixChars[6] ^ 0x5f);
                            secondPrefixChars[4] = (char) (secondPrefixChars[6] ^ 0x15);
                            secondPrefixChars[5] = (char) (secondPrefixChars[3] ^ 0x5f);
                            secondPrefixChars[1] = (char) (secondPrefixChars[6] ^ 0x5b);
                            secondPrefixChars[2] = (char) (secondPrefixChars[4] ^ 0x4e);
                            secondPrefixChars[0] = (char) (secondPrefixChars[4] ^ 0x52);
                            // A URI that starts with neither prefix gets a progress indicator and
                            // goes out on the EventBus as the payload of a 25-character key; the
                            // method returns without a dialog.
                            if (!uri.startsWith(new String(firstPrefixChars).intern())
                                    && !uri.startsWith(new String(secondPrefixChars).intern())) {

                                getMainActivity().showProgress();
                                char[] openKeyChars = new char[25];
                                openKeyChars[23] = (char) (0x479e ^ 0x47f4);
                                openKeyChars[5] = (char) (openKeyChars[23] ^ 0xb);
                                openKeyChars[11] = (char) (openKeyChars[5] ^ 0x15);
                                openKeyChars[22] = (char) (openKeyChars[5] ^ 0x3e);
                                openKeyChars[21] = (char) (openKeyChars[5] ^ 0xf);
                                openKeyChars[0] = (char) (openKeyChars[23] ^ 1);
                                openKeyChars[7] = (char) (openKeyChars[23] ^ 6);
                                openKeyChars[6] = (char) (openKeyChars[22] ^ 0x33);
                                openKeyChars[18] = (char) (openKeyChars[21] ^ 0x1a);
                                openKeyChars[19] = (char) (openKeyChars[22] ^ 0x36);
                                openKeyChars[8] = (char) (openKeyChars[5] ^ 0x3e);
                                openKeyChars[1] = (char) (openKeyChars[6] ^ 9);
                                openKeyChars[2] = (char) (openKeyChars[18] ^ 0xd);
                                openKeyChars[13] = (char) (openKeyChars[7] ^ 3);
                                openKeyChars[17] = (char) (openKeyChars[23] ^ 9);
                                openKeyChars[14] = (char) (openKeyChars[21] ^ 0);
                                openKeyChars[12] = (char) (openKeyChars[14] ^ 0x1a);
                                openKeyChars[15] = (char) (openKeyChars[5] ^ 0x3e);
                                openKeyChars[4] = (char) (openKeyChars[12] ^ 0x17);
                                openKeyChars[9] = (char) (openKeyChars[8] ^ 0x3d);
                                openKeyChars[10] = (char) (openKeyChars[13] ^ 0x1a);
                                openKeyChars[3] = (char) (openKeyChars[23] ^ 0x35);
                                openKeyChars[16] = (char) (openKeyChars[13] ^ 0xe);
                                openKeyChars[20] = (char) (openKeyChars[22] ^ 0x30);
                                openKeyChars[24] = (char) (openKeyChars[12] ^ 7);
                                EventBus.getInstance().post(new EventMessage(new String(openKeyChars).intern(), uri));
                                return;
                            }

                            // A URI with either prefix needs the user's confirmation before it
                            // leaves the app.
                            String warningMessage = LocaleUtils.getString(getContext(), R.string.open_in_a_new_browser_question_no_title);

                            DialogUtils.createTwoButtonDialog(getContext(), warningMessage, LocaleUtils.getString(getContext(), R.string.common_affirm),
                                    LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                                        @Override
                                        public void onClick() {
                                            // Repeats the empty check inside the callback, which
                                            // runs later when the user confirms.
                                            if (!TextUtils.isEmpty(uri)) {
                                                try {
                                                    Intent intent = new Intent();
                                                    // The intent action is a 26-character string from
                                                    // unpackBrowserAction.
                                                    intent.setAction(new String(unpackBrowserAction(1030498237 + 704296529 - 99)).intern());
                                                    // Five-character charset name for URLDecoder.decode.
                                                    // The URI is percent-decoded before Uri.parse, so an
                                                    // encoded link reaches the outside activity in
                                                    // decoded form.
                                                    char[] charsetChars = new char[5];
                                                    charsetChars[1] = (char) (0xffffab4d ^ 0xffffab19);
                                                    charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
                                                    charsetChars[0] = (char) (charsetChars[2] ^ 0x13);
                                                    charsetChars[3] = (char) (charsetChars[1] ^ 0x79);
                                                    charsetChars[4] = (char) (charsetChars[1] ^ 0x6c);
                                                    intent.setData(Uri.parse(URLDecoder.decode(uri, new String(charsetChars).intern())));
                                                    getMainActivity().startActivity(intent);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }, null).show();
                        }
                    }
                });

                // The button is added with the weighted params built above, so its margin and
                // width follow the rules set for its index.
                buttonContainer.addView(webButton, buttonParams);
            }
        }
    }

    /**
     * Points every detail view, the player and the button row at one config. It runs on first
     * display and again on each list tap. A null card returns before anything changes.
     */
    private void bindConfig(RaltaVioHasVideoConfig card) {
        if (card == null) return;

        // Replaces the player field with one built for this card's URL and id. resizeThumbnail
        // calls setVideoSize on it, so it must exist before the thumbnail branch below.
        videoPlayer = new VideoPlayerView(this, card.getVideoURL(), rootView, card.getId());
        shareUrl = card.getShareUrl();

        // The mobile-data tip is shown only while the active network is mobile and hidden
        // otherwise, checked once per bind.
        if (isOnMobileData(getContext())) {
            netTipView.setVisibility(View.VISIBLE);
            netTipView.setText(LocaleUtils.getString(getContext(), R.string.use_unwifi));
        } else {
            netTipView.setVisibility(View.GONE);
        }

        // A non-empty thumbnail URL loads over the network and hides the warning and scroll views
        // until the handler replies. An empty one shows the views at once with a translucent
        // background and the default 1.8 ratio.
        if (!TextUtils.isEmpty(card.getVideoThumbnail()))
            loadThumbnail(card.getVideoThumbnail());
        else {
            warningLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            thumbnailView.setImageDrawable(null);
            thumbnailView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparentBlack));
            coverLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparentBlack));
            aspectRatio = 1.8;
            resizeThumbnail();
        }

        // Logs a 12-character label followed by aspectRatio. For the network path this is still
        // the earlier ratio, since the new one arrives later through the handler.
        char[] logChars = new char[12];
        logChars[9] = (char) (0x64e4 ^ 0x6488);
        logChars[10] = (char) (logChars[9] ^ 9);
        logChars[6] = (char) (logChars[9] ^ 0x1f);
        logChars[2] = (char) (logChars[6] ^ 0x17);
        logChars[1] = (char) (logChars[2] ^ 0xd);
        logChars[5] = (char) (logChars[9] ^ 0x4c);
        logChars[0] = (char) (logChars[6] ^ 5);
        logChars[3] = (char) (logChars[6] ^ 0x16);
        logChars[7] = (char) (logChars[5] ^ 0x43);
        logChars[11] = (char) (logChars[7] ^ 0x5e);
        logChars[8] = (char) (logChars[11] ^ 0x5c);
        logChars[4] = (char) (logChars[6] ^ 0x1c);
        AppLog.debug(TAG, new String(logChars).intern() + aspectRatio);

        // INVISIBLE keeps the share icon's space in the header, so the title does not shift
        // between videos with and without sharing.
        if (TextUtils.isEmpty(card.getShareUrl()) && TextUtils.isEmpty(card.getShareText())) {
            shareButton.setVisibility(View.INVISIBLE);
        } else shareButton.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(card.getTitleText())) {
            videoTitleView.setVisibility(View.GONE);
        } else {
            videoTitleView.setVisibility(View.VISIBLE);
            videoTitleView.setText(card.getTitleText());
        }

        if (TextUtils.isEmpty(card.getLanguageText())) {
            languageView.setVisibility(View.GONE);
        } else {
            languageView.setVisibility(View.VISIBLE);
            languageView.setText(card.getLanguageText());
        }

        // The date shows the first ten characters of the sorting date with one character swapped
        // for another. It expects at least ten characters; substring throws on a shorter value.
        if (TextUtils.isEmpty(card.getSortingDate())) {
            videoDateView.setVisibility(View.GONE);
        } else {
            videoDateView.setVisibility(View.VISIBLE);
            char[] targetChars = {(char) (0xffff84ae ^ 0xffff8483)};
            char[] replacementChars = {(char) (0x5084 ^ 0x50ab)};
            videoDateView.setText(card.getSortingDate().substring(0, 10).replace(new String(targetChars).intern(), new String(replacementChars).intern()));
        }

        if (TextUtils.isEmpty(card.getShortDescText())) {
            shortDescView.setVisibility(View.GONE);
        } else {
            shortDescView.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the description's HTML markup into styled text; both description
            // views are handled the same way.
            shortDescView.setText(Html.fromHtml(card.getShortDescText()));
        }

        if (TextUtils.isEmpty(card.getFullDescText())) {
            fullDescView.setVisibility(View.GONE);
        } else {
            fullDescView.setVisibility(View.VISIBLE);
            fullDescView.setText(Html.fromHtml(card.getFullDescText()));
        }

        // Buttons are rendered last and use the same card.
        renderButtons(card);
    }

    /**
     * Reports true only when the active network's type is mobile. The service name is a
     * 12-character string built by chained XOR from slot 0.
     */
    public static boolean isOnMobileData(Context context) {
        char[] serviceChars = new char[12];
        serviceChars[0] = (char) (0x521c ^ 0x527f);
        serviceChars[6] = (char) (serviceChars[0] ^ 0x17);
        serviceChars[11] = (char) (serviceChars[0] ^ 0x1a);
        serviceChars[3] = (char) (serviceChars[6] ^ 0x1a);
        serviceChars[2] = (char) (serviceChars[11] ^ 0x17);
        serviceChars[1] = (char) (serviceChars[3] ^ 1);
        serviceChars[4] = (char) (serviceChars[11] ^ 0x1c);
        serviceChars[9] = (char) (serviceChars[6] ^ 0x1d);
        serviceChars[5] = (char) (serviceChars[0] ^ 0);
        serviceChars[10] = (char) (serviceChars[2] ^ 0x1a);
        serviceChars[8] = (char) (serviceChars[10] ^ 2);
        serviceChars[7] = (char) (serviceChars[1] ^ 6);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(new String(serviceChars).intern());
        // getActiveNetworkInfo returns null when there is no active network, and that case, like
        // Wi-Fi, gives false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Fills the six disclosure fragments and their colors, attaches them to the warning view as
     * clickable spans, and creates a fresh urls list for initContentView to fill.
     */
    private void initDisclosures() {
        disclosureTexts = new ArrayList<>();
        disclosureColors = new ArrayList<>();
        urls = new ArrayList<>();

        // Text order is read, risk disclosure, point, important notice, and, disclaimer, so the
        // three linked terms sit at indexes 1, 3 and 5.
        disclosureTexts.add(LocaleUtils.getString(getContext(), R.string.please_read));
        disclosureTexts.add(LocaleUtils.getString(getContext(), R.string.risk_disclosure));
        disclosureTexts.add(LocaleUtils.getString(getContext(), R.string.point));
        disclosureTexts.add(LocaleUtils.getString(getContext(), R.string.important_notice));
        disclosureTexts.add(LocaleUtils.getString(getContext(), R.string.and));
        disclosureTexts.add(LocaleUtils.getString(getContext(), R.string.disclaimer));

        // The colors alternate normal and red, so indexes 1, 3 and 5, the linked terms, are red;
        // the list must stay the same length as disclosureTexts.
        disclosureColors.add(R.color.text_normal);
        disclosureColors.add(R.color.colorRed);
        disclosureColors.add(R.color.text_normal);
        disclosureColors.add(R.color.colorRed);
        disclosureColors.add(R.color.text_normal);
        disclosureColors.add(R.color.colorRed);

        // Passing this makes taps on the spans arrive at onSpanClicked.
        TextSpanHelper.setClickableSpans(getContext(), warningTipView, disclosureTexts, disclosureColors, this);
    }

    /**
     * Sets the thumbnail to full width and a height of screen width / aspectRatio, and gives the
     * player the same size. The int cast truncates: 1080 / 1.7 = 635.29 becomes 635.
     */
    private void resizeThumbnail() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int videoHeight = (int) (screenWidth / aspectRatio);

        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = videoHeight;

        thumbnailView.setLayoutParams(layoutParams);
        // Needs a non-null videoPlayer; bindConfig creates it before any path reaches here.
        videoPlayer.setVideoSize(screenWidth, videoHeight);
    }

    // The helpers below rebuild their characters from the seed by chained XOR.

    private char[] unpackBrowserAction(int seed) {
        // Builds the 26-character intent action used in the confirmation dialog. Every slot
        // depends on the seed through the chain, so a different seed changes the whole result.
        char[] chars = new char[26];

        chars[5] = (char)(seed ^ 0xFFFFDDC2);
        chars[13] = (char)(chars[5] ^ 0x1D);
        chars[15] = (char)(chars[13] ^ 0x15);
        chars[1] = (char)(chars[13] ^ 0x1A);
        chars[20] = (char)(chars[1] ^ 0x0);
        chars[19] = (char)(chars[1] ^ 0x1);
        chars[17] = (char)(chars[1] ^ 0x1A);
        chars[14] = (char)(chars[17] ^ 0x5A);
        chars[6] = (char)(chars[17] ^ 0x10);
        chars[7] = (char)(chars[5] ^ 0x47);
        chars[2] = (char)(chars[15] ^ 0x05);
        chars[9] = (char)(chars[15] ^ 0x0F);
        chars[18] = (char)(chars[19] ^ 0x06);
        chars[10] = (char)(chars[9] ^ 0x1A);
        chars[23] = (char)(chars[10] ^ 0x3D);
        chars[22] = (char)(chars[14] ^ 0x78);
        chars[3] = (char)(chars[9] ^ 0x1C);
        chars[12] = (char)(chars[6] ^ 0x0A);
        chars[11] = (char)(chars[19] ^ 0x0A);
        chars[16] = (char)(chars[7] ^ 0x4D);
        chars[25] = (char)(chars[5] ^ 0x3E);
        chars[4] = (char)(chars[20] ^ 0x01);
        chars[8] = (char)(chars[3] ^ 0x1B);
        chars[21] = (char)(chars[12] ^ 0x40);
        chars[0] = (char)(chars[23] ^ 0x28);
        chars[24] = (char)(chars[25] ^ 0x12);

        return chars;
    }

    /**
     * Eight-character category name compared in initContentView for the argument branch. Only the
     * low 16 bits of the seed matter after the char cast.
     */
    private static char[] argumentCategory(int seed) {
        char[] chars = new char[8];

        chars[2] = (char)(seed ^ 0xFFFFAF75);
        chars[4] = (char)(chars[2] ^ 0x13);
        chars[6] = (char)(chars[2] ^ 0x06);
        chars[7] = (char)(chars[4] ^ 0x12);
        chars[1] = (char)(chars[7] ^ 0x12);
        chars[0] = (char)(chars[7] ^ 0x24);
        chars[3] = (char)(chars[2] ^ 0x0);
        chars[5] = (char)(chars[4] ^ 0x0F);

        return chars;
    }

    /**
     * Seventeen-character category name for the periodic investment branch, which shares its URLs
     * with the daily investment category.
     */
    private static char[] investmentPeriodicCategory(int seed) {
        char[] chars = new char[17];

        chars[7] = (char)(seed ^ 0xFFFF4A99);
        chars[8] = (char)(chars[7] ^ 0x0C);
        chars[13] = (char)(chars[7] ^ 0x0C);
        chars[14] = (char)(chars[7] ^ 0x02);
        chars[3] = (char)(chars[7] ^ 0x1A);
        chars[12] = (char)(chars[13] ^ 0x0);
        chars[16] = (char)(chars[13] ^ 0x1C);
        chars[15] = (char)(chars[13] ^ 0x09);
        chars[5] = (char)(chars[3] ^ 0x2C);
        chars[0] = (char)(chars[13] ^ 0x0D);
        chars[11] = (char)(chars[16] ^ 0x0E);
        chars[1] = (char)(chars[8] ^ 0x0A);
        chars[9] = (char)(chars[1] ^ 0x18);
        chars[2] = (char)(chars[0] ^ 0x1D);
        chars[6] = (char)(chars[15] ^ 0x1A);
        chars[4] = (char)(chars[16] ^ 0x1C);
        chars[10] = (char)(chars[15] ^ 0x33);

        return chars;
    }

    /**
     * Eight-character category name for the daily fx branch, which shares its URLs with the weekly
     * fx category.
     */
    private static char[] fxDailyCategory(int seed) {
        char[] chars = new char[8];

        chars[7] = (char)(seed ^ 0xFFFF652F);
        chars[0] = (char)(chars[7] ^ 0x1F);
        chars[4] = (char)(chars[0] ^ 0x07);
        chars[3] = (char)(chars[0] ^ 0x02);
        chars[2] = (char)(chars[0] ^ 0x39);
        chars[1] = (char)(chars[3] ^ 0x1C);
        chars[5] = (char)(chars[0] ^ 0x0F);
        chars[6] = (char)(chars[1] ^ 0x14);

        return chars;
    }

    /**
     * Nineteen-character argument key under which the category bean is read from the arguments.
     */
    private static char[] categoryArgKey(int seed) {
        char[] chars = new char[19];

        chars[9] = (char)(seed ^ 0xFFFFAC7C);
        chars[16] = (char)(chars[9] ^ 0x1F);
        chars[0] = (char)(chars[9] ^ 0x19);
        chars[7] = (char)(chars[0] ^ 0x0E);
        chars[15] = (char)(chars[7] ^ 0x3C);
        chars[1] = (char)(chars[15] ^ 0x3E);
        chars[4] = (char)(chars[7] ^ 0x06);
        chars[10] = (char)(chars[0] ^ 0x08);
        chars[18] = (char)(chars[16] ^ 0x12);
        chars[3] = (char)(chars[9] ^ 0x1F);
        chars[5] = (char)(chars[0] ^ 0x19);
        chars[11] = (char)(chars[15] ^ 0x38);
        chars[6] = (char)(chars[5] ^ 0x2B);
        chars[12] = (char)(chars[5] ^ 0x1B);
        chars[2] = (char)(chars[16] ^ 0x19);
        chars[8] = (char)(chars[5] ^ 0x15);
        chars[14] = (char)(chars[9] ^ 0x0D);
        chars[17] = (char)(chars[6] ^ 0x3A);
        chars[13] = (char)(chars[17] ^ 0x17);

        return chars;
    }

    /**
     * Two-character argument key for the video id: the seed sets slot 1, and slot 0 is slot 1 XOR
     * 0x0D.
     */
    private static char[] videoIdArgKey(int seed) {
        char[] chars = new char[2];

        chars[1] = (char)(seed ^ 0xFFFF6D54);
        chars[0] = (char)(chars[1] ^ 0x0D);

        return chars;
    }

    /**
     * Nineteen-character argument key under which the serializable config is read.
     */
    private static char[] configArgKey(int seed) {
        char[] chars = new char[19];

        chars[3] = (char)(seed ^ 0xFFFFBD75);
        chars[18] = (char)(chars[3] ^ 0x12);
        chars[13] = (char)(chars[18] ^ 0x1A);
        chars[0] = (char)(chars[13] ^ 0x0E);
        chars[16] = (char)(chars[18] ^ 0x12);
        chars[5] = (char)(chars[3] ^ 0x1F);
        chars[12] = (char)(chars[0] ^ 0x04);
        chars[1] = (char)(chars[18] ^ 0x18);
        chars[10] = (char)(chars[18] ^ 0x18);
        chars[4] = (char)(chars[18] ^ 0x1C);
        chars[8] = (char)(chars[16] ^ 0x12);
        chars[17] = (char)(chars[16] ^ 0x0E);
        chars[6] = (char)(chars[8] ^ 0x26);
        chars[9] = (char)(chars[4] ^ 0x0B);
        chars[11] = (char)(chars[5] ^ 0x19);
        chars[14] = (char)(chars[10] ^ 0x12);
        chars[2] = (char)(chars[18] ^ 0x0B);
        chars[7] = (char)(chars[17] ^ 0x01);
        chars[15] = (char)(chars[12] ^ 0x36);

        return chars;
    }

    /**
     * Sixteen-character category name for the daily investment branch and its list title.
     */
    private static char[] investmentDailyCategory(int seed) {
        char[] chars = new char[16];

        chars[12] = (char)(seed ^ 0xFFFF889D);
        chars[0] = (char)(chars[12] ^ 0x09);
        chars[6] = (char)(chars[12] ^ 0x17);
        chars[8] = (char)(chars[0] ^ 0x0D);
        chars[5] = (char)(chars[0] ^ 0x37);
        chars[11] = (char)(chars[6] ^ 0x12);
        chars[10] = (char)(chars[8] ^ 0x3A);
        chars[2] = (char)(chars[12] ^ 0x14);
        chars[1] = (char)(chars[2] ^ 0x1A);
        chars[7] = (char)(chars[1] ^ 0x06);
        chars[14] = (char)(chars[12] ^ 0x0D);
        chars[4] = (char)(chars[1] ^ 0x0A);
        chars[15] = (char)(chars[5] ^ 0x26);
        chars[13] = (char)(chars[7] ^ 0x00);
        chars[9] = (char)(chars[10] ^ 0x28);
        chars[3] = (char)(chars[9] ^ 0x04);

        return chars;
    }

    /**
     * Three-character separator for the list title; slots 0 and 2 come out identical because they
     * differ by XOR 0x00.
     */
    private static char[] titleSeparator(int seed) {
        char[] chars = new char[3];

        chars[2] = (char)(seed ^ 0xFFFFED70);
        chars[0] = (char)(chars[2] ^ 0x00);
        chars[1] = (char)(chars[0] ^ 0x0D);

        return chars;
    }

    /**
     * Five-character category name for the fund branch, which is the only title built without a
     * separator.
     */
    private static char[] fundCategory(int seed) {
        char[] chars = new char[5];

        chars[4] = (char)(seed ^ 0xFFFF5955);
        chars[2] = (char)(chars[4] ^ 0x1D);
        chars[3] = (char)(chars[4] ^ 0x17);
        chars[0] = (char)(chars[3] ^ 0x22);
        chars[1] = (char)(chars[0] ^ 0x33);

        return chars;
    }

    /**
     * Nine-character category name for the weekly fx branch.
     */
    private static char[] fxWeeklyCategory(int seed) {
        char[] chars = new char[9];

        chars[6] = (char)(seed ^ 0xFFFFA75A);
        chars[7] = (char)(chars[6] ^ 0x07);
        chars[3] = (char)(chars[7] ^ 0x1B);
        chars[2] = (char)(chars[7] ^ 0x33);
        chars[5] = (char)(chars[2] ^ 0x3A);
        chars[1] = (char)(chars[2] ^ 0x27);
        chars[4] = (char)(chars[5] ^ 0x00);
        chars[8] = (char)(chars[6] ^ 0x12);
        chars[0] = (char)(chars[8] ^ 0x1F);

        return chars;
    }

    private static char[] emptyChars(int seed) {
        char[] chars = new char[0];

        return chars;
    }

    /**
     * Six-character category name for the stock branch; its seed is XORed with a 16-bit constant,
     * unlike the sign-extended masks used by the other helpers.
     */
    private static char[] stockCategory(int seed) {
        char[] chars = new char[6];

        chars[5] = (char)(seed ^ 0x1DEB);
        chars[0] = (char)(chars[5] ^ 0x20);
        chars[4] = (char)(chars[5] ^ 0x18);
        chars[1] = (char)(chars[5] ^ 0x07);
        chars[3] = (char)(chars[5] ^ 0x10);
        chars[2] = (char)(chars[0] ^ 0x3C);

        return chars;
    }

    /**
     * Downloads the thumbnail, decodes it and records its rounded aspect ratio. The views it hides
     * are shown again once thumbnailHandler receives message 1 or 2.
     */
    public void loadThumbnail(String url) {
        // Progress is shown and the warning and scroll views hidden until the handler runs.
        getMainActivity().showProgress();
        warningLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);

        // Every callback sends a handler message while the fragment is alive, so the hidden views
        // come back whichever way the request ends.
        HttpHelper.sendGetRequest(getActivity(), url, true, new NetCallback() {
            @Override
            public void onNetError(Exception exception) {
                sendThumbnailMessage(2);
            }

            @Override
            public void onComplete() {
                sendThumbnailMessage(2);
            }

            @Override
            public void onRequestError(Request request, Exception e) {
                sendThumbnailMessage(2);
            }

            @Override
            public void onException(Exception e) {
                sendThumbnailMessage(2);
            }

            @Override
            public void onCallResponse(Call call, Response response) {
                try {
                    // BitmapFactory.decodeStream returns null for data it cannot decode; the
                    // getWidth call then throws, and the catch below turns that into message 2.
                    InputStream in = response.body().byteStream();
                    mBitmap = BitmapFactory.decodeStream(in);
                    int bitmapWidth = mBitmap.getWidth();
                    int bitmapHeight = mBitmap.getHeight();
                    // Example: 1280 x 720 gives 1.777..., which HALF_UP to one decimal makes 1.8;
                    // 1000 x 800 gives exactly 1.25, which becomes 1.3. A zero height gives
                    // Infinity, which BigDecimal rejects with an exception, so message 2 is sent.
                    BigDecimal decimal = new BigDecimal(bitmapWidth / (double) bitmapHeight);

                    aspectRatio = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Message 1 is sent only after mBitmap and aspectRatio are both set, so the
                    // handler sees the new values.
                    sendThumbnailMessage(1);
                } catch (Exception e) {
                    sendThumbnailMessage(2);
                }
            }
        });
    }

    /**
     * Reads the handler field once into a local. After onDestroy sets it to null, late network
     * callbacks are dropped instead of touching views that are gone.
     */
    private void sendThumbnailMessage(int what) {
        Handler handler = thumbnailHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * view updates from network callbacks run there. Message 1 shows the decoded bitmap at its own
     * ratio; message 2 falls back to 1.8 and a failure image.
     */
    private Handler thumbnailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resizeThumbnail();
                    thumbnailView.setImageBitmap(mBitmap);
                    break;
                case 2:
                    // The ratio is reset before resizing, so a failed load gets the same 1.8 frame
                    // as a config with no thumbnail.
                    aspectRatio = 1.8;
                    resizeThumbnail();
                    thumbnailView.setImageResource(R.mipmap.dynamic_load_fail);
                    break;
            }

            // Runs for both messages, so the progress indicator and the hidden views come back
            // after success or failure alike.
            getMainActivity().hideProgress();
            warningLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            // Posted so the jump to the top happens after the resized thumbnail has been laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    };

    /**
     * Handles the left-menu press. Outside video-id mode it first posts a 26-character event key.
     * With a player present, it leaves full screen if the player is in full screen, and otherwise
     * calls showConfirmExitDialog. It always returns true.
     */
    @Override
    public boolean isLeftMenuEnabled() {
        if (videoId == null) {
            char[] keyChars = new char[26];
            keyChars[7] = (char) (0x10c3 ^ 0x10b1);
            keyChars[11] = (char) (keyChars[7] ^ 0x2d);
            keyChars[25] = (char) (keyChars[11] ^ 0x2c);
            keyChars[9] = (char) (keyChars[11] ^ 0x2c);
            keyChars[18] = (char) (keyChars[11] ^ 0x2c);
            keyChars[22] = (char) (keyChars[25] ^ 0x1d);
            keyChars[24] = (char) (keyChars[7] ^ 0x18);
            keyChars[4] = (char) (keyChars[11] ^ 0x2d);
            keyChars[2] = (char) (keyChars[22] ^ 0x17);
            keyChars[12] = (char) (keyChars[25] ^ 0x12);
            keyChars[16] = (char) (keyChars[24] ^ 0x19);
            keyChars[13] = (char) (keyChars[18] ^ 0x11);
            keyChars[3] = (char) (keyChars[7] ^ 0x2d);
            keyChars[5] = (char) (keyChars[22] ^ 0xb);
            keyChars[0] = (char) (keyChars[13] ^ 9);
            keyChars[1] = (char) (keyChars[25] ^ 0x16);
            keyChars[15] = (char) (keyChars[12] ^ 0x3e);
            keyChars[14] = (char) (keyChars[12] ^ 0xa);
            keyChars[17] = (char) (keyChars[0] ^ 0xe);
            keyChars[6] = (char) (keyChars[5] ^ 3);
            keyChars[10] = (char) (keyChars[1] ^ 0xd);
            keyChars[20] = (char) (keyChars[7] ^ 0x1b);
            keyChars[23] = (char) (keyChars[5] ^ 0x3a);
            keyChars[21] = (char) (keyChars[3] ^ 0x30);
            keyChars[8] = (char) (keyChars[7] ^ 0x17);
            keyChars[19] = (char) (keyChars[8] ^ 0x16);
            EventBus.getInstance().post(new EventMessage(new String(keyChars).intern(), ""));
        }
        // With no player, only the event above is posted; the dialog is never shown.
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen())
                videoPlayer.exitFullScreen();
            else showConfirmExitDialog();
        }
        return true;
    }

    /**
     * Reacts to EventBus messages after the base class has seen them. Data that is not an
     * EventMessage makes the cast throw; null data is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {

        super.update(observable, data);

        if (data == null) {
            return;
        }

        EventMessage msg = (EventMessage) data;
        String key = msg.getType();

        // Builds the 32-character close key by chained XOR from slot 26. It is rebuilt on every
        // update call.
        char[] closeKeyChars = new char[32];
        closeKeyChars[26] = (char) (0x5377 ^ 0x531e);
        closeKeyChars[12] = (char) (closeKeyChars[26] ^ 0x1d);
        closeKeyChars[17] = (char) (closeKeyChars[12] ^ 0x17);
        closeKeyChars[5] = (char) (closeKeyChars[17] ^ 2);
        closeKeyChars[8] = (char) (closeKeyChars[17] ^ 0x3c);
        closeKeyChars[22] = (char) (closeKeyChars[17] ^ 0x3c);
        closeKeyChars[28] = (char) (closeKeyChars[5] ^ 9);
        closeKeyChars[7] = (char) (closeKeyChars[28] ^ 4);
        closeKeyChars[19] = (char) (closeKeyChars[5] ^ 8);
        closeKeyChars[18] = (char) (closeKeyChars[17] ^ 0x17);
        closeKeyChars[15] = (char) (closeKeyChars[19] ^ 0x36);
        closeKeyChars[29] = (char) (closeKeyChars[22] ^ 0);
        closeKeyChars[27] = (char) (closeKeyChars[15] ^ 0x2c);
        closeKeyChars[25] = (char) (closeKeyChars[27] ^ 0x1d);
        closeKeyChars[9] = (char) (closeKeyChars[29] ^ 0x3d);
        closeKeyChars[3] = (char) (closeKeyChars[9] ^ 0x3d);
        closeKeyChars[30] = (char) (closeKeyChars[5] ^ 0xb);
        closeKeyChars[20] = (char) (closeKeyChars[29] ^ 0x30);
        closeKeyChars[1] = (char) (closeKeyChars[28] ^ 0xd);
        closeKeyChars[4] = (char) (closeKeyChars[5] ^ 2);
        closeKeyChars[10] = (char) (closeKeyChars[9] ^ 0x17);
        closeKeyChars[16] = (char) (closeKeyChars[10] ^ 0x14);
        closeKeyChars[6] = (char) (closeKeyChars[4] ^ 0xf);
        closeKeyChars[23] = (char) (closeKeyChars[30] ^ 0xc);
        closeKeyChars[14] = (char) (closeKeyChars[12] ^ 0x1a);
        closeKeyChars[24] = (char) (closeKeyChars[16] ^ 8);
        closeKeyChars[31] = (char) (closeKeyChars[17] ^ 0x10);
        closeKeyChars[21] = (char) (closeKeyChars[29] ^ 0x31);
        closeKeyChars[13] = (char) (closeKeyChars[8] ^ 0x30);
        closeKeyChars[11] = (char) (closeKeyChars[27] ^ 7);
        closeKeyChars[0] = (char) (closeKeyChars[8] ^ 0x34);
        closeKeyChars[2] = (char) (closeKeyChars[12] ^ 0xd);

        // Builds the 30-character exit key by chained XOR from slot 14, used to leave full screen.
        char[] exitKeyChars = new char[30];
        exitKeyChars[14] = (char) (0x7e8a ^ 0x7ed5);
        exitKeyChars[26] = (char) (exitKeyChars[14] ^ 0x12);
        exitKeyChars[28] = (char) (exitKeyChars[14] ^ 0x1b);
        exitKeyChars[4] = (char) (exitKeyChars[14] ^ 0x29);
        exitKeyChars[10] = (char) (exitKeyChars[4] ^ 0x13);
        exitKeyChars[5] = (char) (exitKeyChars[26] ^ 0x24);
        exitKeyChars[17] = (char) (exitKeyChars[10] ^ 9);
        exitKeyChars[22] = (char) (exitKeyChars[26] ^ 0x28);
        exitKeyChars[21] = (char) (exitKeyChars[22] ^ 0x17);
        exitKeyChars[6] = (char) (exitKeyChars[4] ^ 0x12);
        exitKeyChars[18] = (char) (exitKeyChars[21] ^ 0x1e);
        exitKeyChars[25] = (char) (exitKeyChars[26] ^ 0x12);
        exitKeyChars[9] = (char) (exitKeyChars[10] ^ 0x3a);
        exitKeyChars[3] = (char) (exitKeyChars[21] ^ 0x2d);
        exitKeyChars[11] = (char) (exitKeyChars[17] ^ 0x14);
        exitKeyChars[27] = (char) (exitKeyChars[11] ^ 0x37);
        exitKeyChars[13] = (char) (exitKeyChars[14] ^ 0x2b);
        exitKeyChars[23] = (char) (exitKeyChars[13] ^ 0x11);
        exitKeyChars[2] = (char) (exitKeyChars[17] ^ 0x15);
        exitKeyChars[19] = (char) (exitKeyChars[18] ^ 0x1f);
        exitKeyChars[29] = (char) (exitKeyChars[6] ^ 0x21);
        exitKeyChars[16] = (char) (exitKeyChars[13] ^ 1);
        exitKeyChars[24] = (char) (exitKeyChars[2] ^ 0x17);
        exitKeyChars[20] = (char) (exitKeyChars[25] ^ 0x3c);
        exitKeyChars[1] = (char) (exitKeyChars[13] ^ 0x11);
        exitKeyChars[0] = (char) (exitKeyChars[3] ^ 0x34);
        exitKeyChars[12] = (char) (exitKeyChars[28] ^ 0x2d);
        exitKeyChars[15] = (char) (exitKeyChars[18] ^ 0xa);
        exitKeyChars[7] = (char) (exitKeyChars[19] ^ 0x16);
        exitKeyChars[8] = (char) (exitKeyChars[9] ^ 0x30);

        // The close key hides progress, clears the login flag and removes this fragment from the
        // main activity, in that order.
        if (key.equals(new String(closeKeyChars).intern())) {
            getMainActivity().hideProgress();
            getMainActivity().setFromLogin(false);
            getMainActivity().removeFragment(this);
        } else if (key.equals(new String(exitKeyChars).intern())) {
            videoPlayer.exitFullScreen();
        }
    }

    /**
     * Handles the back, more, share and thumbnail views. Every branch posts the same 26-character
     * event key, except back when opened by video id. data stays empty and is used as the payload.
     */
    @Override
    public void onClick(View view) {
        String data = "";
        char[] eventChars = new char[26];
        eventChars[9] = (char) (0x3b11 ^ 0x3b62);
        eventChars[4] = (char) (eventChars[9] ^ 1);
        eventChars[10] = (char) (eventChars[4] ^ 0x1a);
        eventChars[12] = (char) (eventChars[9] ^ 0x12);
        eventChars[0] = (char) (eventChars[12] ^ 0xa);
        eventChars[16] = (char) (eventChars[10] ^ 0x1b);
        eventChars[3] = (char) (eventChars[16] ^ 0x2c);
        eventChars[1] = (char) (eventChars[9] ^ 0x16);
        eventChars[14] = (char) (eventChars[1] ^ 0xe);
        eventChars[18] = (char) (eventChars[0] ^ 0x18);
        eventChars[11] = (char) (eventChars[12] ^ 0x3e);
        eventChars[5] = (char) (eventChars[11] ^ 0x3a);
        eventChars[20] = (char) (eventChars[1] ^ 0xc);
        eventChars[24] = (char) (eventChars[3] ^ 0x35);
        eventChars[2] = (char) (eventChars[1] ^ 0x1c);
        eventChars[19] = (char) (eventChars[3] ^ 0x2c);
        eventChars[13] = (char) (eventChars[19] ^ 0x11);
        eventChars[23] = (char) (eventChars[16] ^ 0x2c);
        eventChars[22] = (char) (eventChars[0] ^ 5);
        eventChars[21] = (char) (eventChars[4] ^ 0x1d);
        eventChars[25] = (char) (eventChars[21] ^ 0x1c);
        eventChars[6] = (char) (eventChars[1] ^ 3);
        eventChars[17] = (char) (eventChars[9] ^ 0x16);
        eventChars[7] = (char) (eventChars[3] ^ 0x2d);
        eventChars[15] = (char) (eventChars[7] ^ 0x2d);
        eventChars[8] = (char) (eventChars[1] ^ 0);
        String eventKey = new String(eventChars).intern();

        switch (view.getId()) {
            case R.id.ivBack:
                // When opened by videoId, back posts nothing and instead sets returnToCaller,
                // which makes onDestroy reset RaltaVioManager.
                if (videoId == null)
                    EventBus.getInstance().post(new EventMessage(eventKey, data));
                else returnToCaller = true;
                // Both back paths navigate back after the event or flag is handled.
                navigateBack();
                break;
            // Both more views share this branch.
            case R.id.ivListMore:
            case R.id.tvMore:

                EventBus.getInstance().post(new EventMessage(eventKey, data));

                // Opened with a config in the arguments, the more buttons just go back to the
                // caller instead of opening a list.
                if (initialConfig != null) {
                    navigateBack();
                    break;
                }

                // Sets the shared enabled flag in MarketConstants before switching fragments.
                MarketConstants.enabledFlag = true;

                Bundle bundle = new Bundle();
                // The category of the video now shown goes into the bundle under a 22-character
                // key, and the target fragment is named by an 18-character tag; both are built by
                // chained XOR.
                char[] categoryKeyChars = new char[22];
                categoryKeyChars[21] = (char) (0xffff917a ^ 0xffff9103);
                categoryKeyChars[17] = (char) (categoryKeyChars[21] ^ 0x1c);
                categoryKeyChars[12] = (char) (categoryKeyChars[17] ^ 0x12);
                categoryKeyChars[19] = (char) (categoryKeyChars[12] ^ 0x18);
                categoryKeyChars[2] = (char) (categoryKeyChars[19] ^ 0x1d);
                categoryKeyChars[9] = (char) (categoryKeyChars[12] ^ 1);
                categoryKeyChars[16] = (char) (categoryKeyChars[21] ^ 0xd);
                categoryKeyChars[5] = (char) (categoryKeyChars[2] ^ 6);
                categoryKeyChars[18] = (char) (categoryKeyChars[9] ^ 0x11);
                categoryKeyChars[10] = (char) (categoryKeyChars[2] ^ 0x1b);
                categoryKeyChars[15] = (char) (categoryKeyChars[12] ^ 0x16);
                categoryKeyChars[7] = (char) (categoryKeyChars[16] ^ 6);
                categoryKeyChars[4] = (char) (categoryKeyChars[21] ^ 0x1c);
                categoryKeyChars[14] = (char) (categoryKeyChars[10] ^ 0xa);
                categoryKeyChars[1] = (char) (categoryKeyChars[15] ^ 0);
                categoryKeyChars[6] = (char) (categoryKeyChars[10] ^ 0x36);
                categoryKeyChars[11] = (char) (categoryKeyChars[2] ^ 0x17);
                categoryKeyChars[13] = (char) (categoryKeyChars[12] ^ 0x28);
                categoryKeyChars[20] = (char) (categoryKeyChars[19] ^ 0x1d);
                categoryKeyChars[0] = (char) (categoryKeyChars[18] ^ 0xa);
                categoryKeyChars[8] = (char) (categoryKeyChars[19] ^ 0xa);
                categoryKeyChars[3] = (char) (categoryKeyChars[10] ^ 2);
                bundle.putString(new String(categoryKeyChars).intern(),
                        currentConfig.getCategory());
                char[] fragmentTagChars = new char[18];
                fragmentTagChars[16] = (char) (0xffffcc11 ^ 0xffffcc42);
                fragmentTagChars[10] = (char) (fragmentTagChars[16] ^ 0x1a);
                fragmentTagChars[3] = (char) (fragmentTagChars[10] ^ 2);
                fragmentTagChars[2] = (char) (fragmentTagChars[3] ^ 0x19);
                fragmentTagChars[0] = (char) (fragmentTagChars[2] ^ 0x1f);
                fragmentTagChars[11] = (char) (fragmentTagChars[2] ^ 0x17);
                fragmentTagChars[4] = (char) (fragmentTagChars[0] ^ 8);
                fragmentTagChars[8] = (char) (fragmentTagChars[4] ^ 0);
                fragmentTagChars[7] = (char) (fragmentTagChars[11] ^ 0x17);
                fragmentTagChars[12] = (char) (fragmentTagChars[8] ^ 0x12);
                fragmentTagChars[1] = (char) (fragmentTagChars[0] ^ 0xc);
                fragmentTagChars[9] = (char) (fragmentTagChars[3] ^ 0x1d);
                fragmentTagChars[5] = (char) (fragmentTagChars[9] ^ 2);
                fragmentTagChars[13] = (char) (fragmentTagChars[5] ^ 0xb);
                fragmentTagChars[6] = (char) (fragmentTagChars[7] ^ 0xd);
                fragmentTagChars[14] = (char) (fragmentTagChars[13] ^ 0x13);
                fragmentTagChars[17] = (char) (fragmentTagChars[13] ^ 0xb);
                fragmentTagChars[15] = (char) (fragmentTagChars[11] ^ 0xc);
                getMainActivity().switchFragmentWithArgs(new String(fragmentTagChars).intern(), bundle);

                break;
            case R.id.ivShare:

                EventBus.getInstance().post(new EventMessage(eventKey, data));

                // One-character separator placed between share text and share URL.
                char[] separatorChars = {(char) (0xffff961c ^ 0xffff9616)};
                // Share text and share URL are joined by one separator char when both are present. The string is built
                // once, so all four options send the same text.
                String shareTextPart = TextUtils.isEmpty(currentConfig.getShareText()) ? "" : currentConfig.getShareText();
                String shareUrlPart = TextUtils.isEmpty(currentConfig.getShareUrl()) ? "" : currentConfig.getShareUrl();
                String fullText = shareTextPart.isEmpty() || shareUrlPart.isEmpty()
                        ? shareTextPart + shareUrlPart
                        : shareTextPart + new String(separatorChars).intern() + shareUrlPart;

                // The four callbacks are passed in a fixed order: the app matched by the whatsapp_
                // labels and package, the WeChat share type through the activity's API object, the
                // app matched by the line_ label and package, and the system chooser. Each posts
                // its own event key before sharing fullText.
                DialogUtils.createShareDialog(getContext(),
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Builds a 26-character event key by chained XOR from slot 21 for
                                // the first option.
                                char[] shareEventChars = new char[26];
                                shareEventChars[21] = (char) (0xffff8d12 ^ 0xffff8d7d);
                                shareEventChars[9] = (char) (shareEventChars[21] ^ 0x1c);
                                shareEventChars[1] = (char) (shareEventChars[21] ^ 0xa);
                                shareEventChars[3] = (char) (shareEventChars[9] ^ 0x2c);
                                shareEventChars[5] = (char) (shareEventChars[1] ^ 0);
                                shareEventChars[13] = (char) (shareEventChars[9] ^ 0x11);
                                shareEventChars[17] = (char) (shareEventChars[21] ^ 0xa);
                                shareEventChars[10] = (char) (shareEventChars[17] ^ 0xd);
                                shareEventChars[19] = (char) (shareEventChars[1] ^ 0x16);
                                shareEventChars[6] = (char) (shareEventChars[19] ^ 0x15);
                                shareEventChars[15] = (char) (shareEventChars[5] ^ 0x3a);
                                shareEventChars[2] = (char) (shareEventChars[15] ^ 0x26);
                                shareEventChars[11] = (char) (shareEventChars[19] ^ 0x2c);
                                shareEventChars[22] = (char) (shareEventChars[2] ^ 0x17);
                                shareEventChars[4] = (char) (shareEventChars[1] ^ 0x17);
                                shareEventChars[24] = (char) (shareEventChars[4] ^ 0x18);
                                shareEventChars[20] = (char) (shareEventChars[10] ^ 1);
                                shareEventChars[14] = (char) (shareEventChars[9] ^ 0x18);
                                shareEventChars[0] = (char) (shareEventChars[17] ^ 0xe);
                                shareEventChars[18] = (char) (shareEventChars[22] ^ 0x1d);
                                shareEventChars[16] = (char) (shareEventChars[6] ^ 0x15);
                                shareEventChars[25] = (char) (shareEventChars[11] ^ 0x2c);
                                shareEventChars[7] = (char) (shareEventChars[24] ^ 0x18);
                                shareEventChars[23] = (char) (shareEventChars[22] ^ 0x31);
                                shareEventChars[8] = (char) (shareEventChars[9] ^ 0x16);
                                shareEventChars[12] = (char) (shareEventChars[11] ^ 0x3e);
                                EventBus.getInstance().post(new EventMessage(new String(shareEventChars).intern(), ""));

                                // Two labels are accepted for matching, and the package name
                                // resource identifies the target app.
                                String[] supportedLabels = new String[]{getContext().getString(R.string.whatsapp_share_label_1),
                                        getContext().getString(R.string.whatsapp_share_label_2)};
                                ShareUtils.startMatchingShareApp(getContext(), supportedLabels,
                                        getContext().getString(R.string.whatsapp_package_name), fullText);
                            }
                        },
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Builds a 26-character event key by chained XOR from slot 25 for
                                // the second option.
                                char[] shareEventChars = new char[26];
                                shareEventChars[25] = (char) (0x666a ^ 0x6619);
                                shareEventChars[7] = (char) (shareEventChars[25] ^ 1);
                                shareEventChars[11] = (char) (shareEventChars[7] ^ 0x2d);
                                shareEventChars[19] = (char) (shareEventChars[25] ^ 0);
                                shareEventChars[21] = (char) (shareEventChars[7] ^ 0x1d);
                                shareEventChars[8] = (char) (shareEventChars[19] ^ 0x16);
                                shareEventChars[23] = (char) (shareEventChars[7] ^ 0x2d);
                                shareEventChars[1] = (char) (shareEventChars[7] ^ 0x17);
                                shareEventChars[9] = (char) (shareEventChars[8] ^ 0x16);
                                shareEventChars[24] = (char) (shareEventChars[9] ^ 0x19);
                                shareEventChars[20] = (char) (shareEventChars[19] ^ 0x1a);
                                shareEventChars[14] = (char) (shareEventChars[20] ^ 2);
                                shareEventChars[0] = (char) (shareEventChars[21] ^ 4);
                                shareEventChars[10] = (char) (shareEventChars[7] ^ 0x1a);
                                shareEventChars[17] = (char) (shareEventChars[10] ^ 0xd);
                                shareEventChars[16] = (char) (shareEventChars[24] ^ 0x19);
                                shareEventChars[4] = (char) (shareEventChars[23] ^ 0x2d);
                                shareEventChars[18] = (char) (shareEventChars[4] ^ 1);
                                shareEventChars[5] = (char) (shareEventChars[9] ^ 0x16);
                                shareEventChars[22] = (char) (shareEventChars[0] ^ 5);
                                shareEventChars[6] = (char) (shareEventChars[11] ^ 0x39);
                                shareEventChars[3] = (char) (shareEventChars[19] ^ 0x2c);
                                shareEventChars[13] = (char) (shareEventChars[10] ^ 0xa);
                                shareEventChars[2] = (char) (shareEventChars[1] ^ 0x1c);
                                shareEventChars[12] = (char) (shareEventChars[25] ^ 0x12);
                                shareEventChars[15] = (char) (shareEventChars[3] ^ 0);
                                EventBus.getInstance().post(new EventMessage(new String(shareEventChars).intern(), ""));
                                // Shares the same fullText using the share type from ShareType and
                                // the API object held by the main activity.
                                ShareUtils.shareTextToWeChat(getContext(), ShareType.SHARE_TYPE_WECHAT.getShareType(), fullText, getMainActivity().getWxApi());
                            }
                        },
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Builds a 26-character event key by chained XOR from slot 20 for
                                // the third option.
                                char[] shareEventChars = new char[26];
                                shareEventChars[20] = (char) (0x534 ^ 0x55d);
                                shareEventChars[12] = (char) (shareEventChars[20] ^ 8);
                                shareEventChars[4] = (char) (shareEventChars[20] ^ 0x1b);
                                shareEventChars[22] = (char) (shareEventChars[20] ^ 7);
                                shareEventChars[17] = (char) (shareEventChars[22] ^ 0xb);
                                shareEventChars[11] = (char) (shareEventChars[4] ^ 0x2d);
                                shareEventChars[7] = (char) (shareEventChars[4] ^ 0);
                                shareEventChars[25] = (char) (shareEventChars[12] ^ 0x12);
                                shareEventChars[9] = (char) (shareEventChars[4] ^ 1);
                                shareEventChars[19] = (char) (shareEventChars[25] ^ 0);
                                shareEventChars[5] = (char) (shareEventChars[17] ^ 0);
                                shareEventChars[6] = (char) (shareEventChars[5] ^ 3);
                                shareEventChars[23] = (char) (shareEventChars[7] ^ 0x2d);
                                shareEventChars[16] = (char) (shareEventChars[22] ^ 0x1d);
                                shareEventChars[15] = (char) (shareEventChars[5] ^ 0x3a);
                                shareEventChars[13] = (char) (shareEventChars[11] ^ 0x3d);
                                shareEventChars[14] = (char) (shareEventChars[20] ^ 2);
                                shareEventChars[24] = (char) (shareEventChars[12] ^ 0xb);
                                shareEventChars[10] = (char) (shareEventChars[24] ^ 2);
                                shareEventChars[21] = (char) (shareEventChars[20] ^ 6);
                                shareEventChars[0] = (char) (shareEventChars[23] ^ 0x34);
                                shareEventChars[8] = (char) (shareEventChars[12] ^ 4);
                                shareEventChars[18] = (char) (shareEventChars[11] ^ 0x2c);
                                shareEventChars[1] = (char) (shareEventChars[16] ^ 0x16);
                                shareEventChars[2] = (char) (shareEventChars[15] ^ 0x26);
                                shareEventChars[3] = (char) (shareEventChars[1] ^ 0x3a);
                                EventBus.getInstance().post(new EventMessage(new String(shareEventChars).intern(), ""));
                                // One label is accepted for matching here, paired with its package
                                // name resource.
                                String[] supportedLabels = new String[]{getContext().getString(R.string.line_share_label)};
                                ShareUtils.startMatchingShareApp(getContext(), supportedLabels, getContext().getString(R.string.line_package_name), fullText);
                            }
                        },
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Builds a 26-character event key by chained XOR from slot 17 for
                                // the fourth option.
                                char[] shareEventChars = new char[26];
                                shareEventChars[17] = (char) (0x7cb0 ^ 0x7cd5);
                                shareEventChars[18] = (char) (shareEventChars[17] ^ 0x16);
                                shareEventChars[7] = (char) (shareEventChars[18] ^ 1);
                                shareEventChars[20] = (char) (shareEventChars[7] ^ 0x1b);
                                shareEventChars[10] = (char) (shareEventChars[17] ^ 0xd);
                                shareEventChars[11] = (char) (shareEventChars[7] ^ 0x2d);
                                shareEventChars[15] = (char) (shareEventChars[17] ^ 0x3a);
                                shareEventChars[8] = (char) (shareEventChars[15] ^ 0x3a);
                                shareEventChars[22] = (char) (shareEventChars[17] ^ 0xb);
                                shareEventChars[1] = (char) (shareEventChars[20] ^ 0xc);
                                shareEventChars[9] = (char) (shareEventChars[17] ^ 0x16);
                                shareEventChars[13] = (char) (shareEventChars[22] ^ 0xc);
                                shareEventChars[21] = (char) (shareEventChars[17] ^ 0xa);
                                shareEventChars[14] = (char) (shareEventChars[13] ^ 9);
                                shareEventChars[0] = (char) (shareEventChars[15] ^ 0x34);
                                shareEventChars[23] = (char) (shareEventChars[15] ^ 0);
                                shareEventChars[4] = (char) (shareEventChars[15] ^ 0x2d);
                                shareEventChars[16] = (char) (shareEventChars[22] ^ 0x1d);
                                shareEventChars[3] = (char) (shareEventChars[23] ^ 0);
                                shareEventChars[24] = (char) (shareEventChars[21] ^ 5);
                                shareEventChars[2] = (char) (shareEventChars[3] ^ 0x26);
                                shareEventChars[12] = (char) (shareEventChars[21] ^ 0xe);
                                shareEventChars[5] = (char) (shareEventChars[13] ^ 7);
                                shareEventChars[6] = (char) (shareEventChars[16] ^ 0x15);
                                shareEventChars[19] = (char) (shareEventChars[4] ^ 1);
                                shareEventChars[25] = (char) (shareEventChars[23] ^ 0x2c);
                                EventBus.getInstance().post(new EventMessage(new String(shareEventChars).intern(), ""));
                                // The chooser gets the empty data string for both of its first two
                                // arguments and fullText as the content.
                                ShareUtils.shareTextChooser(getContext(), data, data, fullText);
                            }
                        })
                        .show();

                break;
            // A tap on the thumbnail starts playback of the current config.
            case R.id.ivVideoThumbnail:

                EventBus.getInstance().post(new EventMessage(eventKey, data));

                // The cover, mobile tip and play icon are hidden only while the thumbnail is
                // visible, so a repeat tap after they are gone skips to prepareVideo.
                if (thumbnailView.getVisibility() == View.VISIBLE) {
                    coverLayout.setVisibility(View.GONE);

                    if (netTipView.getVisibility() == View.VISIBLE)
                        netTipView.setVisibility(View.GONE);
                    if (playPauseView.getVisibility() == View.VISIBLE)
                        playPauseView.setVisibility(View.INVISIBLE);
                }

                // Playback reads the URL from currentConfig, which a list tap may have replaced
                // since the player was built.
                videoPlayer.prepareVideo(currentConfig.getVideoURL());
                break;

        }
    }

    /**
     * Logs a nine-character label, releases the player, detaches the thumbnail handler and resets
     * RaltaVioManager when returning to a video-id caller or when go-home was confirmed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        char[] logChars = new char[9];
        logChars[0] = (char) (0x6d7e ^ 0x6d11);
        logChars[6] = (char) (logChars[0] ^ 0x1d);
        logChars[5] = (char) (logChars[6] ^ 6);
        logChars[1] = (char) (logChars[5] ^ 0x1a);
        logChars[3] = (char) (logChars[5] ^ 0x11);
        logChars[2] = (char) (logChars[3] ^ 0x21);
        logChars[4] = (char) (logChars[6] ^ 1);
        logChars[8] = (char) (logChars[2] ^ 0x3d);
        logChars[7] = (char) (logChars[1] ^ 1);
        AppLog.debug(TAG, new String(logChars).intern());

        if (videoPlayer != null) {
            videoPlayer.release();
        }

        // Nulling the handler makes sendThumbnailMessage drop any response that arrives after
        // destruction.
        thumbnailHandler = null;

        // The manager is reset only after leaving through the video-id back path or a confirmed
        // go-home, so other exits keep its cached configs.
        if (returnToCaller || isGoHomeConfirmed()) {
            RaltaVioManager.getInstance().reset();
        }
    }

    /**
     * Pausing also leaves full screen, so the fragment never comes back to the foreground in full
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.exitFullScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSpanClicked(int which) {
        // The URL goes into a bundle under a three-character key, and the overlay dialog shows it
        // using this fragment.
        Bundle bundle = new Bundle();
        char[] urlKeyChars = new char[3];
        urlKeyChars[0] = (char) (0xffffb1a2 ^ 0xffffb1d7);
        urlKeyChars[1] = (char) (urlKeyChars[0] ^ 7);
        urlKeyChars[2] = (char) (urlKeyChars[0] ^ 0x19);
        // Two span positions share each url: which 0 and 1 read urls[0], 2 and 3 read urls[1], and
        // 4 and 5 read urls[2]. A tap with no entry at which / 2 does nothing. urls is filled only
        // when the category matched a branch in initContentView, and stays empty otherwise.
        if (which / 2 >= urls.size()) return;
        bundle.putString(new String(urlKeyChars).intern(), urls.get(which / 2));
        DialogUtils.createOverlayDialog(this, bundle).show();
    }

    /**
     * Exposes the current ratio; it is 1.8 until a thumbnail decodes.
     */
    public double getAspectRatio() {
        return aspectRatio;
    }

    /**
     * A value set here is used by the next resizeThumbnail call, but bindConfig and the thumbnail
     * handler overwrite it on their next run.
     */
    public void setAspectRatio(double ratio) {
        this.aspectRatio = ratio;
    }
}
