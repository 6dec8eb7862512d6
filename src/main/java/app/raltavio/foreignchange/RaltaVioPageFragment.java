/*
 * Shows one category of market review items in a list and opens an item page when one is tapped.
 * bindViews reads the category and an optional start argument from the fragment arguments,
 * applyCategory and initAdapter set up the date row, the disclaimer and the list, and initData
 * registers the result callback and picks what to load first. Each load goes through the shared
 * RaltaVioManager, whose callback refills dataList and refreshes the adapter. The mutable day flag
 * on category decides both what the buttons load and how a tapped row is cast and routed, so it
 * must match what was last loaded.
 */
package app.raltavio.foreignchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.raltavio.bean.CategoryBean;
import com.brilalix.com.raltavio.bean.ForeignExchangeBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.EventBus;
import com.cyb.com.R;

import app.raltavio.constants.MarketConstants;
import app.meldelia.RaltaVioManager;
import app.ui.span.SpanClickListener;
import app.ui.span.TextSpanHelper;
import app.raltavio.ui.RaltaVioAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One market review page for a single CategoryBean. It lists results from RaltaVioManager,
 * switches between the left and right category with tvDay and tvWeekOrMonth, filters by content
 * type in day mode, and opens an item page on click. The disclaimer line links to three URLs
 * chosen by category.
 */
public class RaltaVioPageFragment extends BaseFragment implements View.OnClickListener, SpanClickListener {

    /**
     * Assigned only at the end of initView, so initData and onClick must not run before initView.
     */
    private RaltaVioManager raltaVioManager;
    // The manager holds one result callback for all pages, so this page sets its own again
    // before each dispatch of its own.
    private RaltaVioManager.ResultCallback resultCallback;

    /**
     * The same list instance is handed to the adapter, so the callback's clear and addAll followed
     * by notifyDataSetChanged is what changes the rows on screen; the click handler indexes into
     * it by adapter position.
     */
    private List<Object> dataList;
    /**
     * Built in initAdapter with dataList and category, and told to reset its selection after each
     * result.
     */
    private RaltaVioAdapter adapter;

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_CATEGORY_KEY = "category_key";

    private RecyclerView recyclerView;
    private TextView dayButton;
    private TextView weekOrMonthButton;
    private TextView allButton;
    private TextView articleButton;
    private TextView videoButton;
    private TextView disclaimerText;
    private ImageView noDataImage;
    private TextView noDataText;
    /**
     * Holds the day and week-or-month buttons; applyCategory hides it, with its divider, for one
     * category name.
     */
    private LinearLayout dateLayout;
    private View dividerView;
    /**
     * The all, article and video filter row, shown only in day mode and, from tvDay, only for
     * foreign exchange categories.
     */
    private LinearLayout categoryLayout;

    /**
     * Read from the arguments in bindViews; its day flag is flipped by the buttons and by
     * initData, and it is passed on to the adapter and to every opened item page.
     */
    private CategoryBean category;
    /**
     * Set only while MarketConstants.enabledFlag is true; bindViews then clears the flag, so only
     * the first page built after the flag is set sees a start argument.
     */
    private String categoryArgument;

    /**
     * 声明文字
     */
    private ArrayList<String> noticeTexts;
    /**
     * One color resource per entry of noticeTexts, in the same order; red marks the three linked
     * parts.
     */
    private ArrayList<Integer> noticeColors;

    /**
     * 声明URL链接
     */
    private ArrayList<String> warningUrls;

    /**
     * 初始化数据
     */
    private void initAdapter() {
        // A new list each time the view is created, so the adapter never holds rows from an
        // earlier view.
        dataList = new ArrayList<>();
        adapter = new RaltaVioAdapter(getContext(), dataList, category);
        // 为recycler view 设置layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The manager is attached first and its orientation set after; both happen before the
        // adapter is set, so the first layout is vertical.
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RaltaVioAdapter.RaltaVioItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The array built here becomes an event name, posted with an empty payload on the
                // shared EventBus before any routing, on every row tap.
                char[] eventChars = new char[26];
                eventChars[5] = (char) (0x6b62 ^ 0x6b07);
                eventChars[0] = (char) (eventChars[5] ^ 0xe);
                eventChars[7] = (char) (eventChars[5] ^ 0x17);
                eventChars[10] = (char) (eventChars[7] ^ 0x1a);
                eventChars[21] = (char) (eventChars[5] ^ 0xa);
                eventChars[24] = (char) (eventChars[7] ^ 0x18);
                eventChars[23] = (char) (eventChars[7] ^ 0x2d);
                eventChars[8] = (char) (eventChars[0] ^ 0xe);
                eventChars[12] = (char) (eventChars[10] ^ 9);
                eventChars[4] = (char) (eventChars[23] ^ 0x2d);
                eventChars[11] = (char) (eventChars[4] ^ 0x2d);
                eventChars[17] = (char) (eventChars[21] ^ 0xa);
                eventChars[22] = (char) (eventChars[4] ^ 0x1c);
                eventChars[2] = (char) (eventChars[0] ^ 0x12);
                eventChars[14] = (char) (eventChars[10] ^ 3);
                eventChars[25] = (char) (eventChars[8] ^ 0x16);
                eventChars[6] = (char) (eventChars[25] ^ 0x15);
                eventChars[16] = (char) (eventChars[14] ^ 0x18);
                eventChars[15] = (char) (eventChars[0] ^ 0x34);
                eventChars[18] = (char) (eventChars[7] ^ 1);
                eventChars[3] = (char) (eventChars[2] ^ 0x26);
                eventChars[19] = (char) (eventChars[11] ^ 0x2c);
                eventChars[9] = (char) (eventChars[10] ^ 0x1b);
                eventChars[20] = (char) (eventChars[12] ^ 8);
                eventChars[13] = (char) (eventChars[11] ^ 0x3d);
                eventChars[1] = (char) (eventChars[24] ^ 0xf);
                EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));

                // Read once per tap; with isDay it picks which bean type dataList is expected to
                // hold.
                boolean foreignExchange = category.isForeignExchange();

                // The array built here becomes the page name passed to showFragmentWithArgs for
                // items that open without video.
                char[] articlePageChars = new char[21];
                articlePageChars[0] = (char) (0x374a ^ 0x3707);
                articlePageChars[16] = (char) (articlePageChars[0] ^ 0x19);
                articlePageChars[6] = (char) (articlePageChars[0] ^ 0x12);
                articlePageChars[2] = (char) (articlePageChars[16] ^ 6);
                articlePageChars[3] = (char) (articlePageChars[2] ^ 0x19);
                articlePageChars[5] = (char) (articlePageChars[3] ^ 0x1f);
                articlePageChars[9] = (char) (articlePageChars[0] ^ 0x1b);
                articlePageChars[12] = (char) (articlePageChars[0] ^ 0x1a);
                articlePageChars[10] = (char) (articlePageChars[6] ^ 0x16);
                articlePageChars[14] = (char) (articlePageChars[10] ^ 8);
                articlePageChars[7] = (char) (articlePageChars[16] ^ 6);
                articlePageChars[18] = (char) (articlePageChars[12] ^ 0x14);
                articlePageChars[4] = (char) (articlePageChars[0] ^ 8);
                articlePageChars[8] = (char) (articlePageChars[10] ^ 0xc);
                articlePageChars[17] = (char) (articlePageChars[10] ^ 0);
                articlePageChars[1] = (char) (articlePageChars[10] ^ 8);
                articlePageChars[13] = (char) (articlePageChars[14] ^ 0x1e);
                articlePageChars[20] = (char) (articlePageChars[1] ^ 4);
                articlePageChars[15] = (char) (articlePageChars[16] ^ 6);
                articlePageChars[11] = (char) (articlePageChars[16] ^ 0x11);
                articlePageChars[19] = (char) (articlePageChars[8] ^ 9);
                String articlePage = new String(articlePageChars).intern();

                // The array built here becomes the page name for items with a video URL or a video
                // type.
                char[] videoPageChars = new char[19];
                videoPageChars[7] = (char) (0xffff814b ^ 0xffff811d);
                videoPageChars[10] = (char) (videoPageChars[7] ^ 0x13);
                videoPageChars[15] = (char) (videoPageChars[7] ^ 0);
                videoPageChars[14] = (char) (videoPageChars[7] ^ 0x13);
                videoPageChars[12] = (char) (videoPageChars[15] ^ 9);
                videoPageChars[0] = (char) (videoPageChars[15] ^ 0x1b);
                videoPageChars[4] = (char) (videoPageChars[10] ^ 0);
                videoPageChars[1] = (char) (videoPageChars[4] ^ 4);
                videoPageChars[13] = (char) (videoPageChars[7] ^ 4);
                videoPageChars[11] = (char) (videoPageChars[10] ^ 0xa);
                videoPageChars[16] = (char) (videoPageChars[7] ^ 0x1f);
                videoPageChars[8] = (char) (videoPageChars[7] ^ 0x1f);
                videoPageChars[9] = (char) (videoPageChars[8] ^ 0xd);
                videoPageChars[5] = (char) (videoPageChars[16] ^ 0x1d);
                videoPageChars[18] = (char) (videoPageChars[11] ^ 0x18);
                videoPageChars[2] = (char) (videoPageChars[10] ^ 0x17);
                videoPageChars[6] = (char) (videoPageChars[9] ^ 0x1b);
                videoPageChars[17] = (char) (videoPageChars[0] ^ 8);
                videoPageChars[3] = (char) (videoPageChars[9] ^ 0xf);
                String videoPage = new String(videoPageChars).intern();

                // The array built here becomes the Bundle key under which category is passed to
                // every opened page.
                char[] categoryKeyChars = new char[19];
                categoryKeyChars[9] = (char) (0xffffb30a ^ 0xffffb37e);
                categoryKeyChars[4] = (char) (categoryKeyChars[9] ^ 0x11);
                categoryKeyChars[14] = (char) (categoryKeyChars[9] ^ 0xd);
                categoryKeyChars[13] = (char) (categoryKeyChars[4] ^ 0x17);
                categoryKeyChars[8] = (char) (categoryKeyChars[14] ^ 0x18);
                categoryKeyChars[11] = (char) (categoryKeyChars[4] ^ 2);
                categoryKeyChars[5] = (char) (categoryKeyChars[13] ^ 6);
                categoryKeyChars[3] = (char) (categoryKeyChars[8] ^ 0xa);
                categoryKeyChars[17] = (char) (categoryKeyChars[13] ^ 0x17);
                categoryKeyChars[7] = (char) (categoryKeyChars[13] ^ 0x11);
                categoryKeyChars[12] = (char) (categoryKeyChars[13] ^ 0x1d);
                categoryKeyChars[18] = (char) (categoryKeyChars[3] ^ 0x12);
                categoryKeyChars[1] = (char) (categoryKeyChars[3] ^ 0xa);
                categoryKeyChars[0] = (char) (categoryKeyChars[7] ^ 0xe);
                categoryKeyChars[16] = (char) (categoryKeyChars[8] ^ 0xa);
                categoryKeyChars[10] = (char) (categoryKeyChars[5] ^ 0x11);
                categoryKeyChars[2] = (char) (categoryKeyChars[14] ^ 0xb);
                categoryKeyChars[6] = (char) (categoryKeyChars[16] ^ 0x34);
                categoryKeyChars[15] = (char) (categoryKeyChars[6] ^ 0);
                String categoryBundleKey = new String(categoryKeyChars).intern();

                // The array built here becomes the Bundle key for the looked-up item, used for
                // both configs and prospects.
                char[] configKeyChars = new char[19];
                configKeyChars[9] = (char) (0xd35 ^ 0xd5b);
                configKeyChars[4] = (char) (configKeyChars[9] ^ 0xb);
                configKeyChars[3] = (char) (configKeyChars[9] ^ 5);
                configKeyChars[6] = (char) (configKeyChars[9] ^ 0x31);
                configKeyChars[12] = (char) (configKeyChars[6] ^ 0x36);
                configKeyChars[17] = (char) (configKeyChars[4] ^ 0);
                configKeyChars[13] = (char) (configKeyChars[6] ^ 0x3c);
                configKeyChars[2] = (char) (configKeyChars[12] ^ 0x1b);
                configKeyChars[16] = (char) (configKeyChars[6] ^ 0x34);
                configKeyChars[14] = (char) (configKeyChars[9] ^ 0x1d);
                configKeyChars[7] = (char) (configKeyChars[17] ^ 1);
                configKeyChars[5] = (char) (configKeyChars[3] ^ 0x1f);
                configKeyChars[11] = (char) (configKeyChars[4] ^ 8);
                configKeyChars[18] = (char) (configKeyChars[9] ^ 0x17);
                configKeyChars[0] = (char) (configKeyChars[9] ^ 3);
                configKeyChars[8] = (char) (configKeyChars[2] ^ 0xb);
                configKeyChars[10] = (char) (configKeyChars[18] ^ 0x18);
                configKeyChars[1] = (char) (configKeyChars[5] ^ 0x15);
                configKeyChars[15] = (char) (configKeyChars[12] ^ 0x36);
                String configBundleKey = new String(configKeyChars).intern();

                // The code expects dataList to hold ForeignExchangeBean for foreign exchange in
                // day mode, and RaltaVioHasVideoConfig in every other case. The casts below
                // throw if the loaded results do not match the isDay state at click time.
                if (foreignExchange) {
                    // Foreign exchange outside day mode holds the same item type as other
                    // categories and routes the same way, but every branch here looks the item up
                    // by id.
                    if (!category.isDay()) {
                        RaltaVioHasVideoConfig item = (RaltaVioHasVideoConfig) dataList.get(position);
                        String articleId = item.getId();
                        // The item is marked clicked before the page opens, in every branch, even
                        // when the later lookup or type match finds nothing.
                        item.setClick(true);

                        // TextUtils.isEmpty treats null as empty, so an item with a null or empty
                        // video URL takes the article branch.
                        if (!TextUtils.isEmpty(item.getVideoURL())) {
                            Bundle args = new Bundle();
                            args.putSerializable(configBundleKey, RaltaVioManager.getInstance().findConfig(getContext(), articleId));
                            args.putSerializable(categoryBundleKey, category);
                            getMainActivity().showFragmentWithArgs(videoPage, args);
                        } else {
                            Bundle args = new Bundle();
                            args.putSerializable(configBundleKey, RaltaVioManager.getInstance().findConfig(getContext(), articleId));
                            args.putSerializable(categoryBundleKey, category);
                            getMainActivity().showFragmentWithArgs(articlePage, args);
                        }
                        // Returns so the day-mode path below, which casts to ForeignExchangeBean,
                        // is not reached.
                        return;
                    }

                    // Day mode for foreign exchange holds ForeignExchangeBean rows whose type
                    // string picks one of three pages.
                    ForeignExchangeBean item = (ForeignExchangeBean) dataList.get(position);
                    item.setClick(true);
                    String type = item.getType();
                    String id = item.getId();

                    // The three arrays below become the type values compared against
                    // item.getType(); a type matching none of them opens nothing.
                    char[] prospectTypeChars = new char[4];
                    prospectTypeChars[2] = (char) (0x11f4 ^ 0x118c);
                    prospectTypeChars[3] = (char) (prospectTypeChars[2] ^ 0xc);
                    prospectTypeChars[0] = (char) (prospectTypeChars[2] ^ 0xc);
                    prospectTypeChars[1] = (char) (prospectTypeChars[3] ^ 0x11);

                    char[] videoTypeChars = new char[5];
                    videoTypeChars[1] = (char) (0xffff8bf5 ^ 0xffff8b9c);
                    videoTypeChars[2] = (char) (videoTypeChars[1] ^ 0xd);
                    videoTypeChars[0] = (char) (videoTypeChars[1] ^ 0x1f);
                    videoTypeChars[3] = (char) (videoTypeChars[1] ^ 0xc);
                    videoTypeChars[4] = (char) (videoTypeChars[3] ^ 0xa);

                    char[] articleTypeChars = new char[7];
                    articleTypeChars[1] = (char) (0x6e76 ^ 0x6e04);
                    articleTypeChars[6] = (char) (articleTypeChars[1] ^ 0x17);
                    articleTypeChars[5] = (char) (articleTypeChars[6] ^ 9);
                    articleTypeChars[3] = (char) (articleTypeChars[6] ^ 0xc);
                    articleTypeChars[2] = (char) (articleTypeChars[6] ^ 0x11);
                    articleTypeChars[4] = (char) (articleTypeChars[3] ^ 0xa);
                    articleTypeChars[0] = (char) (articleTypeChars[5] ^ 0xd);

                    // The checks run in this order and the first equal type wins; the prospect
                    // branch uses findProspect instead of findConfig but stores the result under
                    // the same Bundle key.
                    if (type.equals(new String(prospectTypeChars).intern())) {
                        Bundle args = new Bundle();
                        args.putSerializable(configBundleKey, RaltaVioManager.getInstance().findProspect(getContext(), id));
                        args.putSerializable(categoryBundleKey, category);
                        // The array built here becomes the page name used only for prospect items.
                        char[] prospectPageChars = new char[24];
                        prospectPageChars[14] = (char) (0xffffd7ec ^ 0xffffd7a2);
                        prospectPageChars[5] = (char) (prospectPageChars[14] ^ 0x1a);
                        prospectPageChars[8] = (char) (prospectPageChars[14] ^ 8);
                        prospectPageChars[6] = (char) (prospectPageChars[8] ^ 0x19);
                        prospectPageChars[11] = (char) (prospectPageChars[6] ^ 0x1a);
                        prospectPageChars[9] = (char) (prospectPageChars[6] ^ 0x10);
                        prospectPageChars[17] = (char) (prospectPageChars[6] ^ 7);
                        prospectPageChars[0] = (char) (prospectPageChars[14] ^ 3);
                        prospectPageChars[1] = (char) (prospectPageChars[8] ^ 7);
                        prospectPageChars[22] = (char) (prospectPageChars[9] ^ 8);
                        prospectPageChars[20] = (char) (prospectPageChars[0] ^ 0xc);
                        prospectPageChars[10] = (char) (prospectPageChars[0] ^ 0x1f);
                        prospectPageChars[16] = (char) (prospectPageChars[10] ^ 0x17);
                        prospectPageChars[13] = (char) (prospectPageChars[9] ^ 8);
                        prospectPageChars[18] = (char) (prospectPageChars[10] ^ 0x11);
                        prospectPageChars[23] = (char) (prospectPageChars[16] ^ 0);
                        prospectPageChars[3] = (char) (prospectPageChars[17] ^ 0x13);
                        prospectPageChars[21] = (char) (prospectPageChars[11] ^ 0xb);
                        prospectPageChars[7] = (char) (prospectPageChars[20] ^ 0x1e);
                        prospectPageChars[12] = (char) (prospectPageChars[10] ^ 0x1b);
                        prospectPageChars[19] = (char) (prospectPageChars[6] ^ 0x17);
                        prospectPageChars[4] = (char) (prospectPageChars[6] ^ 0x1a);
                        prospectPageChars[2] = (char) (prospectPageChars[8] ^ 0x14);
                        prospectPageChars[15] = (char) (prospectPageChars[16] ^ 0x1a);
                        getMainActivity().showFragmentWithArgs(new String(prospectPageChars).intern(), args);
                    } else if (type.equals(new String(videoTypeChars).intern())) {
                        Bundle args = new Bundle();
                        // Here the looked-up config, not the list row, is also marked clicked
                        // before it is put in the Bundle.
                        RaltaVioHasVideoConfig config = RaltaVioManager.getInstance().findConfig(getContext(), id);
                        config.setClick(true);
                        args.putSerializable(configBundleKey, config);
                        args.putSerializable(categoryBundleKey, category);
                        getMainActivity().showFragmentWithArgs(videoPage, args);
                    } else if (type.equals(new String(articleTypeChars).intern())) {
                        Bundle args = new Bundle();
                        args.putSerializable(configBundleKey, RaltaVioManager.getInstance().findConfig(getContext(), id));
                        args.putSerializable(categoryBundleKey, category);
                        getMainActivity().showFragmentWithArgs(articlePage, args);
                    }
                } else {
                    // Every category that is not foreign exchange holds RaltaVioHasVideoConfig
                    // rows, whatever the day flag.
                    RaltaVioHasVideoConfig item = (RaltaVioHasVideoConfig) dataList.get(position);
                    String articleId = item.getId();
                    item.setClick(true);

                    if (!TextUtils.isEmpty(item.getVideoURL())) {
                        Bundle args = new Bundle();
                        // The video branch passes the tapped row itself, while the article branch
                        // below passes a copy looked up by id.
                        args.putSerializable(configBundleKey, item);
                        args.putSerializable(categoryBundleKey, category);
                        getMainActivity().showFragmentWithArgs(videoPage, args);
                    } else {
                        Bundle args = new Bundle();
                        args.putSerializable(configBundleKey, RaltaVioManager.getInstance().findConfig(getContext(), articleId));
                        args.putSerializable(categoryBundleKey, category);
                        getMainActivity().showFragmentWithArgs(articlePage, args);
                    }
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void bindViews(View view) {
        // Every id must exist in fragment_raltavio_page; later methods use these fields without
        // null checks.
        recyclerView = view.findViewById(R.id.recyclerView);
        dayButton = view.findViewById(R.id.tvDay);
        weekOrMonthButton = view.findViewById(R.id.tvWeekOrMonth);
        dateLayout = view.findViewById(R.id.lltDate);
        dividerView = view.findViewById(R.id.viewDivider);
        categoryLayout = view.findViewById(R.id.lltCategory);
        allButton = view.findViewById(R.id.tvAll);
        articleButton = view.findViewById(R.id.tvArticle);
        videoButton = view.findViewById(R.id.tvVideo);
        disclaimerText = view.findViewById(R.id.tvDisclaimer);
        noDataImage = view.findViewById(R.id.ivNoData);
        noDataText = view.findViewById(R.id.tvNoData);

        // With no arguments category stays null, and applyCategory and the load block of initData
        // then do nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            char[] categoryKeyChars = new char[12];
            categoryKeyChars[7] = (char) (0x6a53 ^ 0x6a2a);
            categoryKeyChars[8] = (char) (categoryKeyChars[7] ^ 0x26);
            categoryKeyChars[0] = (char) (categoryKeyChars[8] ^ 0x3c);
            categoryKeyChars[11] = (char) (categoryKeyChars[8] ^ 0x26);
            categoryKeyChars[1] = (char) (categoryKeyChars[0] ^ 2);
            categoryKeyChars[9] = (char) (categoryKeyChars[1] ^ 0xa);
            categoryKeyChars[6] = (char) (categoryKeyChars[11] ^ 0xb);
            categoryKeyChars[3] = (char) (categoryKeyChars[8] ^ 0x3a);
            categoryKeyChars[5] = (char) (categoryKeyChars[8] ^ 0x30);
            categoryKeyChars[10] = (char) (categoryKeyChars[5] ^ 0xa);
            categoryKeyChars[2] = (char) (categoryKeyChars[0] ^ 0x17);
            categoryKeyChars[4] = (char) (categoryKeyChars[1] ^ 6);
            // The key built above must equal the one newInstance writes, or category comes back
            // null.
            category = (CategoryBean) arguments.getSerializable(new String(categoryKeyChars).intern());
            // The start argument is read once and the static flag is cleared, so pages built
            // afterwards keep categoryArgument null and use the isLoaded path in initData.
            if (MarketConstants.enabledFlag) {
                char[] argumentKeyChars = new char[8];
                argumentKeyChars[6] = (char) (0x3e9e ^ 0x3eec);
                argumentKeyChars[7] = (char) (argumentKeyChars[6] ^ 0xb);
                argumentKeyChars[2] = (char) (argumentKeyChars[6] ^ 6);
                argumentKeyChars[0] = (char) (argumentKeyChars[7] ^ 0x1a);
                argumentKeyChars[5] = (char) (argumentKeyChars[0] ^ 0xc);
                argumentKeyChars[4] = (char) (argumentKeyChars[5] ^ 8);
                argumentKeyChars[3] = (char) (argumentKeyChars[5] ^ 0xa);
                argumentKeyChars[1] = (char) (argumentKeyChars[0] ^ 2);
                categoryArgument = arguments.getString(new String(argumentKeyChars).intern());
                MarketConstants.enabledFlag = false;
            }
        }
    }

    /**
     * Stores the category and the start argument under the two keys that bindViews reads back;
     * categoryKey may be null, as putString keeps it.
     */
    public static RaltaVioPageFragment newInstance(CategoryBean categoryBean, String categoryKey) {
        RaltaVioPageFragment fragment = new RaltaVioPageFragment();
        Bundle bundle = new Bundle();
        char[] categoryKeyChars = new char[12];
        categoryKeyChars[0] = (char) (0x560b ^ 0x5668);
        categoryKeyChars[8] = (char) (categoryKeyChars[0] ^ 0x3c);
        categoryKeyChars[1] = (char) (categoryKeyChars[0] ^ 2);
        categoryKeyChars[4] = (char) (categoryKeyChars[1] ^ 6);
        categoryKeyChars[5] = (char) (categoryKeyChars[4] ^ 8);
        categoryKeyChars[9] = (char) (categoryKeyChars[8] ^ 0x34);
        categoryKeyChars[11] = (char) (categoryKeyChars[4] ^ 0x1e);
        categoryKeyChars[3] = (char) (categoryKeyChars[4] ^ 2);
        categoryKeyChars[7] = (char) (categoryKeyChars[0] ^ 0x1a);
        categoryKeyChars[2] = (char) (categoryKeyChars[4] ^ 0x13);
        categoryKeyChars[6] = (char) (categoryKeyChars[11] ^ 0xb);
        categoryKeyChars[10] = (char) (categoryKeyChars[11] ^ 0x1c);
        bundle.putSerializable(new String(categoryKeyChars).intern(), categoryBean);
        char[] argumentKeyChars = new char[8];
        argumentKeyChars[0] = (char) (0x6bcc ^ 0x6baf);
        argumentKeyChars[1] = (char) (argumentKeyChars[0] ^ 2);
        argumentKeyChars[3] = (char) (argumentKeyChars[0] ^ 6);
        argumentKeyChars[7] = (char) (argumentKeyChars[1] ^ 0x18);
        argumentKeyChars[5] = (char) (argumentKeyChars[7] ^ 0x16);
        argumentKeyChars[2] = (char) (argumentKeyChars[7] ^ 0xd);
        argumentKeyChars[6] = (char) (argumentKeyChars[5] ^ 0x1d);
        argumentKeyChars[4] = (char) (argumentKeyChars[0] ^ 4);
        bundle.putString(new String(argumentKeyChars).intern(), categoryKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The view is inflated directly from fragment_raltavio_page in onCreateView rather than
        // through this value.
        return 0;
    }

    /**
     * 根据分类初始化日期切换按钮及声明
     */
    private void applyCategory() {
        // With a null category the date row keeps its layout state and warningUrls stays unset.
        if (category != null) {
            // Each new view starts in week-or-month mode; initData sets day again only for a start
            // argument ending in the day suffix.
            category.setDay(false);
            final String categoryName = category.getCatgoryName();
            // The array built here becomes the one category name for which the date row and
            // divider are hidden.
            char[] noDateCategoryChars = new char[5];
            noDateCategoryChars[2] = (char) (0x3e10 ^ 0x3e7e);
            noDateCategoryChars[3] = (char) (noDateCategoryChars[2] ^ 0xa);
            noDateCategoryChars[4] = (char) (noDateCategoryChars[2] ^ 0x1d);
            noDateCategoryChars[1] = (char) (noDateCategoryChars[3] ^ 0x11);
            noDateCategoryChars[0] = (char) (noDateCategoryChars[2] ^ 0x28);
            // The match ignores case; any other name, null included, shows the row and labels both
            // buttons from the category.
            if (!new String(noDateCategoryChars).intern().equalsIgnoreCase(categoryName)) {
                dateLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                dayButton.setText(category.getLeftButtonName());
                weekOrMonthButton.setText(category.getRightButtonname());
            } else {
                dividerView.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
            }

            // loadNotices must run first: it creates the warningUrls list that loadWarningUrls
            // clears and fills.
            loadNotices();
            loadWarningUrls(category);
        }
    }

    /**
     * 初始化声明URL链接
     */
    private void loadWarningUrls(CategoryBean category) {
        // Clears the list so a later call for another category does not leave URLs from the
        // previous one.
        warningUrls.clear();

        // The four arrays below become the category names that each select a set of three
        // disclaimer URLs.
        char[] overseaChars = new char[17];
        overseaChars[4] = (char) (0x22ad ^ 0x22c8);
        overseaChars[6] = (char) (overseaChars[4] ^ 0x13);
        overseaChars[9] = (char) (overseaChars[4] ^ 0x12);
        overseaChars[13] = (char) (overseaChars[4] ^ 0);
        overseaChars[14] = (char) (overseaChars[13] ^ 0xe);
        overseaChars[11] = (char) (overseaChars[9] ^ 0);
        overseaChars[7] = (char) (overseaChars[9] ^ 0x1e);
        overseaChars[10] = (char) (overseaChars[4] ^ 0x3a);
        overseaChars[16] = (char) (overseaChars[9] ^ 0xe);
        overseaChars[15] = (char) (overseaChars[7] ^ 5);
        overseaChars[0] = (char) (overseaChars[7] ^ 1);
        overseaChars[3] = (char) (overseaChars[9] ^ 4);
        overseaChars[2] = (char) (overseaChars[0] ^ 0x1d);
        overseaChars[1] = (char) (overseaChars[13] ^ 0xa);
        overseaChars[12] = (char) (overseaChars[3] ^ 0x16);
        overseaChars[8] = (char) (overseaChars[10] ^ 0x3a);
        overseaChars[5] = (char) (overseaChars[1] ^ 0x30);
        String oversea = new String(overseaChars).intern();

        char[] fxChars = new char[9];
        fxChars[1] = (char) (0xffffe206 ^ 0xffffe27e);
        fxChars[0] = (char) (fxChars[1] ^ 0x1e);
        fxChars[3] = (char) (fxChars[1] ^ 0xf);
        fxChars[5] = (char) (fxChars[1] ^ 0x1d);
        fxChars[4] = (char) (fxChars[3] ^ 0x12);
        fxChars[6] = (char) (fxChars[3] ^ 0x1c);
        fxChars[2] = (char) (fxChars[0] ^ 0x39);
        fxChars[7] = (char) (fxChars[0] ^ 0xa);
        fxChars[8] = (char) (fxChars[0] ^ 0x1f);
        String fx = new String(fxChars).intern();

        char[] stockChars = new char[6];
        stockChars[4] = (char) (0xfffffd0e ^ 0xfffffd65);
        stockChars[0] = (char) (stockChars[4] ^ 0x38);
        stockChars[1] = (char) (stockChars[0] ^ 0x27);
        stockChars[5] = (char) (stockChars[4] ^ 0x18);
        stockChars[3] = (char) (stockChars[4] ^ 8);
        stockChars[2] = (char) (stockChars[4] ^ 4);
        String stock = new String(stockChars).intern();

        char[] fundChars = new char[5];
        fundChars[3] = (char) (0xffffc8ee ^ 0xffffc88a);
        fundChars[4] = (char) (fundChars[3] ^ 0x17);
        fundChars[0] = (char) (fundChars[3] ^ 0x22);
        fundChars[1] = (char) (fundChars[0] ^ 0x33);
        fundChars[2] = (char) (fundChars[4] ^ 0x1d);
        String fund = new String(fundChars).intern();

        String base = "";
        // Names are compared ignoring case and the first match wins; with no match the list stays
        // empty. Each set holds, in order, the list URL, the important warning URL and the
        // declaration URL, matching the three red parts of the disclaimer.
        if (oversea.equalsIgnoreCase(category.getCatgoryName())) {
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.oversea_list_view_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.oversea_list_view_important_warning_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.oversea_list_view_declare_url));
        } else if (fx.equalsIgnoreCase(category.getCatgoryName())) {
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.fx_list_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.fx_list_important_warning_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.fx_list_declare_url));
        } else if (stock.equalsIgnoreCase(category.getCatgoryName())) {
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.stock_listview_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.stock_important_warning_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.stock_declare_url));
        } else if (fund.equalsIgnoreCase(category.getCatgoryName())) {
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.fund_listview_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.fund_important_warning_url));
            warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.fund_declare_url));
        }
    }

    /**
     * 初始化声明内容
     */
    private void loadNotices() {
        // All three lists are replaced on each call, so a new view never appends to old entries.
        noticeTexts = new ArrayList<>();
        noticeColors = new ArrayList<>();
        warningUrls = new ArrayList<>();

        // Six parts in reading order; the even indices 0, 2 and 4 are plain text and the odd
        // indices 1, 3 and 5 are the linked parts.
        noticeTexts.add(LocaleUtils.getString(getContext(), R.string.please_read));
        noticeTexts.add(LocaleUtils.getString(getContext(), R.string.risk_disclosure));
        noticeTexts.add(LocaleUtils.getString(getContext(), R.string.point));
        noticeTexts.add(LocaleUtils.getString(getContext(), R.string.important_notice));
        noticeTexts.add(LocaleUtils.getString(getContext(), R.string.and));
        noticeTexts.add(LocaleUtils.getString(getContext(), R.string.disclaimer));

        // Colors line up with the texts by index, so the order of both lists must change together.
        noticeColors.add(R.color.text_normal);
        noticeColors.add(R.color.colorRed);
        noticeColors.add(R.color.text_normal);
        noticeColors.add(R.color.colorRed);
        noticeColors.add(R.color.text_normal);
        noticeColors.add(R.color.colorRed);

        // Passes this fragment as the SpanClickListener, so taps on the red parts arrive in
        // onSpanClicked.
        TextSpanHelper.setClickableSpans(getContext(), disclaimerText, noticeTexts, noticeColors, this);
    }

    /**
     * Order matters: bindViews sets the views and category, and initView needs both. initData uses
     * raltaVioManager, which initView assigns last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly, with attachToParent false.
        View view = inflater.inflate(R.layout.fragment_raltavio_page, container, false);
        bindViews(view);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        // applyCategory runs before initAdapter, so the day flag is already reset when the adapter
        // gets the category.
        applyCategory();
        initAdapter();
        // Taken last, after the adapter exists, so a result delivered through it always has a list
        // to fill.
        raltaVioManager = RaltaVioManager.getInstance();
    }

    @Override
    public void initContentView(View contentView, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Every button is bound to this fragment's onClick, which tells them apart by view id.
        dayButton.setOnClickListener(this);
        weekOrMonthButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        articleButton.setOnClickListener(this);
        // The ready path loads the left category in day mode, otherwise the right category, with no filter.
        raltaVioManager.setReadyListener(new RaltaVioManager.ReadyListener() {
            @Override
            public void onReady() {
                // The callback field is read when the listener fires, so it uses whichever
                // callback this page holds then.
                raltaVioManager.setResultCallback(resultCallback);
                if (category.isDay()) {
                    raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), true, "");
                } else {
                    raltaVioManager.dispatchResults(getContext(), category.getRightCatrgoryName(), category.isForeignExchange(), false, "");
                }
            }
        });
        // Clears and refills dataList in place, shows the no-data image and text when nothing came
        // back, and resets the selection to -1 before the refresh.
        resultCallback = new RaltaVioManager.ResultCallback() {
            @Override
            public void onResult(List<Object> result) {
                dataList.clear();
                // A null or empty result both leave dataList empty and switch to the no-data
                // views.
                if (result != null && result.size() > 0) {
                    dataList.addAll(result);
                }
                if (dataList.size() == 0) {
                    noDataImage.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataImage.setVisibility(View.GONE);
                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Resetting the selection stops an old selected position from pointing into the
                // new rows.
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
            }
        };
        // Registered before any dispatch below, so the first results of this page land in its own
        // list.
        raltaVioManager.setResultCallback(resultCallback);

        if (category != null) {
            // The array built here becomes the category name treated as a single list with no left
            // or right split.
            char[] wholeCategoryChars = new char[5];
            wholeCategoryChars[2] = (char) (0xffffba3e ^ 0xffffba50);
            wholeCategoryChars[3] = (char) (wholeCategoryChars[2] ^ 0xa);
            wholeCategoryChars[4] = (char) (wholeCategoryChars[3] ^ 0x17);
            wholeCategoryChars[1] = (char) (wholeCategoryChars[2] ^ 0x1b);
            wholeCategoryChars[0] = (char) (wholeCategoryChars[1] ^ 0x33);
            String wholeCategory = new String(wholeCategoryChars).intern();

            // A start argument takes priority over the isLoaded path and dispatches at once,
            // without checking isLoaded.
            if (categoryArgument != null) {
                // The four arrays below become a right-side suffix, a right-side name, a day
                // suffix and a left-side name, each compared with the lower-cased argument.
                char[] rightSuffixChars = new char[6];
                rightSuffixChars[5] = (char) (0xffff8ca3 ^ 0xffff8cda);
                rightSuffixChars[0] = (char) (rightSuffixChars[5] ^ 0xe);
                rightSuffixChars[3] = (char) (rightSuffixChars[5] ^ 0x12);
                rightSuffixChars[2] = (char) (rightSuffixChars[3] ^ 0xe);
                rightSuffixChars[1] = (char) (rightSuffixChars[0] ^ 0x12);
                rightSuffixChars[4] = (char) (rightSuffixChars[5] ^ 0x15);
                String rightSuffix = new String(rightSuffixChars).intern();

                char[] rightArgumentChars = new char[8];
                rightArgumentChars[6] = (char) (0xffffe4c0 ^ 0xffffe4b4);
                rightArgumentChars[3] = (char) (rightArgumentChars[6] ^ 6);
                rightArgumentChars[4] = (char) (rightArgumentChars[3] ^ 0x13);
                rightArgumentChars[0] = (char) (rightArgumentChars[3] ^ 0x25);
                rightArgumentChars[2] = (char) (rightArgumentChars[0] ^ 0x25);
                rightArgumentChars[7] = (char) (rightArgumentChars[4] ^ 0x12);
                rightArgumentChars[5] = (char) (rightArgumentChars[6] ^ 0x1a);
                rightArgumentChars[1] = (char) (rightArgumentChars[7] ^ 0x12);
                String rightArgument = new String(rightArgumentChars).intern();

                char[] daySuffixChars = new char[5];
                daySuffixChars[3] = (char) (0x4d3d ^ 0x4d51);
                daySuffixChars[1] = (char) (daySuffixChars[3] ^ 0xd);
                daySuffixChars[4] = (char) (daySuffixChars[3] ^ 0x15);
                daySuffixChars[2] = (char) (daySuffixChars[3] ^ 5);
                daySuffixChars[0] = (char) (daySuffixChars[2] ^ 0xd);
                String daySuffix = new String(daySuffixChars).intern();

                char[] leftArgumentChars = new char[6];
                leftArgumentChars[2] = (char) (0x3826 ^ 0x3849);
                leftArgumentChars[1] = (char) (leftArgumentChars[2] ^ 0x1b);
                leftArgumentChars[5] = (char) (leftArgumentChars[2] ^ 0x1c);
                leftArgumentChars[0] = (char) (leftArgumentChars[2] ^ 0x3c);
                leftArgumentChars[3] = (char) (leftArgumentChars[1] ^ 0x17);
                leftArgumentChars[4] = (char) (leftArgumentChars[0] ^ 0x38);
                String leftArgument = new String(leftArgumentChars).intern();

                // The right-side test runs first, so an argument that matches both sides loads the
                // right category in week-or-month mode.
                if (categoryArgument.toLowerCase().endsWith(rightSuffix)
                        || rightArgument.equalsIgnoreCase(categoryArgument)) {
                    dayButton.setBackgroundResource(R.drawable.background_left_border);
                    weekOrMonthButton.setBackgroundResource(R.drawable.background_right_red_border);
                    dayButton.setTextColor(getResources().getColor(R.color.colorRed));
                    weekOrMonthButton.setTextColor(getResources().getColor(R.color.white));
                    categoryLayout.setVisibility(View.GONE);
                    // The day flag is already false from applyCategory, matching the false day
                    // argument passed here.
                    raltaVioManager.dispatchResults(getContext(), category.getRightCatrgoryName(), category.isForeignExchange(), false, "");
                } else if (categoryArgument.toLowerCase().endsWith(daySuffix)
                        || leftArgument.equalsIgnoreCase(categoryArgument)) {
                    dayButton.setBackgroundResource(R.drawable.background_left_red_border);
                    weekOrMonthButton.setBackgroundResource(R.drawable.background_right_border);
                    dayButton.setTextColor(getResources().getColor(R.color.white));
                    weekOrMonthButton.setTextColor(getResources().getColor(R.color.colorRed));
                    // Only the day suffix turns on day mode and the filter row; an exact left name
                    // loads the left category with day off, so rows are treated as the non-day
                    // type.
                    if (categoryArgument.toLowerCase().endsWith(daySuffix)) {
                        categoryLayout.setVisibility(View.VISIBLE);
                        category.setDay(true);
                        raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), true, "");
                    } else {
                        categoryLayout.setVisibility(View.GONE);
                        category.setDay(false);
                        raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), false, "");
                    }
                } else if (wholeCategory.equalsIgnoreCase(categoryArgument)) {
                    categoryLayout.setVisibility(View.GONE);
                    raltaVioManager.dispatchResults(getContext(), category.getCatgoryName(), category.isForeignExchange(), false, "");
                }
            } else {
                // With no start argument, results are dispatched here only once the manager has
                // loaded; before that the ready listener set above does the loading.
                if (raltaVioManager.isLoaded()) {
                    // The single-list category loads by its own name, ignoring the left and right
                    // names.
                    if (wholeCategory.equalsIgnoreCase(category.getCatgoryName())) {
                        categoryLayout.setVisibility(View.GONE);
                        raltaVioManager.dispatchResults(getContext(), category.getCatgoryName(), category.isForeignExchange(), false, "");
                    } else if (!getString(R.string.category_everyday).equals(category.getLeftButtonName())) {
                        dayButton.setBackgroundResource(R.drawable.background_left_red_border);
                        weekOrMonthButton.setBackgroundResource(R.drawable.background_right_border);
                        dayButton.setTextColor(getResources().getColor(R.color.white));
                        weekOrMonthButton.setTextColor(getResources().getColor(R.color.colorRed));
                        categoryLayout.setVisibility(View.GONE);
                        raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), false, "");
                    } else {
                        dayButton.setBackgroundResource(R.drawable.background_left_border);
                        weekOrMonthButton.setBackgroundResource(R.drawable.background_right_red_border);
                        dayButton.setTextColor(getResources().getColor(R.color.colorRed));
                        weekOrMonthButton.setTextColor(getResources().getColor(R.color.white));
                        categoryLayout.setVisibility(View.GONE);
                        raltaVioManager.dispatchResults(getContext(), category.getRightCatrgoryName(), category.isForeignExchange(), false, "");
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the category with its current day flag, as the buttons and initData leave it.
     */
    public CategoryBean getCategory() {
        return category;
    }

    /**
     * Receives the index of the tapped disclaimer part and opens the matching URL in an overlay
     * dialog.
     */
    @Override
    public void onSpanClicked(int index) {
        Bundle args = new Bundle();
        // For the red parts at indices 1, 3 and 5, index / 2 gives 0, 1 and 2, the three URLs in
        // the order loadWarningUrls and onClick add them.
        String url = warningUrls.get(index / 2);
        // The array built here becomes the Bundle key under which the URL is passed to the dialog.
        char[] urlKeyChars = new char[3];
        urlKeyChars[1] = (char) (0xffffa9e3 ^ 0xffffa991);
        urlKeyChars[2] = (char) (urlKeyChars[1] ^ 0x1e);
        urlKeyChars[0] = (char) (urlKeyChars[2] ^ 0x19);
        args.putString(new String(urlKeyChars).intern(), url);
        // The dialog is built with this fragment and the Bundle, then shown at once.
        DialogUtils.createOverlayDialog(RaltaVioPageFragment.this, args).show();
    }

    @Override
    public void onClick(View view) {
        // The array built here becomes an event name, posted with an empty payload on every button
        // tap before the switch.
        char[] eventChars = new char[26];
        eventChars[23] = (char) (0x2588 ^ 0x25d7);
        eventChars[5] = (char) (eventChars[23] ^ 0x3a);
        eventChars[8] = (char) (eventChars[23] ^ 0x3a);
        eventChars[6] = (char) (eventChars[8] ^ 3);
        eventChars[17] = (char) (eventChars[6] ^ 3);
        eventChars[22] = (char) (eventChars[6] ^ 8);
        eventChars[2] = (char) (eventChars[17] ^ 0x1c);
        eventChars[19] = (char) (eventChars[17] ^ 0x16);
        eventChars[0] = (char) (eventChars[22] ^ 5);
        eventChars[10] = (char) (eventChars[23] ^ 0x37);
        eventChars[20] = (char) (eventChars[17] ^ 0xc);
        eventChars[1] = (char) (eventChars[17] ^ 0);
        eventChars[7] = (char) (eventChars[20] ^ 0x1b);
        eventChars[14] = (char) (eventChars[5] ^ 0xe);
        eventChars[13] = (char) (eventChars[17] ^ 7);
        eventChars[25] = (char) (eventChars[22] ^ 0x1d);
        eventChars[15] = (char) (eventChars[19] ^ 0x2c);
        eventChars[11] = (char) (eventChars[23] ^ 0);
        eventChars[24] = (char) (eventChars[20] ^ 3);
        eventChars[4] = (char) (eventChars[5] ^ 0x17);
        eventChars[18] = (char) (eventChars[15] ^ 0x2c);
        eventChars[12] = (char) (eventChars[4] ^ 0x13);
        eventChars[3] = (char) (eventChars[2] ^ 0x26);
        eventChars[9] = (char) (eventChars[7] ^ 1);
        eventChars[21] = (char) (eventChars[3] ^ 0x30);
        eventChars[16] = (char) (eventChars[15] ^ 0x2c);
        EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), ""));

        // The callback is set again before each dispatch, since another page may have replaced it
        // on the shared manager.
        raltaVioManager.setResultCallback(resultCallback);
        switch (view.getId()) {
            // Day mode: the filter row is shown only for foreign exchange, the day flag is set
            // before loading so later taps cast rows correctly, and the left category is loaded
            // with no filter.
            case R.id.tvDay:
                if (category.isForeignExchange()) {
                    categoryLayout.setVisibility(View.VISIBLE);
                }
                category.setDay(true);

                String type = category.getLeftCatrgoryName();

                // When the left button carries the stocks label, the disclaimer links switch to
                // the stock URLs; otherwise the links from loadWarningUrls stay as they are.
                if (getString(R.string.stocks).equalsIgnoreCase(category.getLeftButtonName())) {
                    String base = "";
                    warningUrls.clear();
                    warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.stock_listview_url));
                    warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.stock_important_warning_url));
                    warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.stock_declare_url));
                }

                dayButton.setBackground(getResources().getDrawable(R.drawable.background_left_red_border));
                weekOrMonthButton.setBackground(getResources().getDrawable(R.drawable.background_right_border));
                dayButton.setTextColor(getResources().getColor(R.color.white));
                weekOrMonthButton.setTextColor(getResources().getColor(R.color.colorRed));
                raltaVioManager.dispatchResults(getContext(), type, category.isForeignExchange(), true, "");
                break;
            // Week-or-month mode: the filter row is hidden and the day flag cleared before the
            // right category is loaded.
            case R.id.tvWeekOrMonth:
                categoryLayout.setVisibility(View.GONE);
                category.setDay(false);

                String rightCategoryName = category.getRightCatrgoryName();
                // A right button with the category_argument label switches the disclaimer links to
                // the argument URLs, in the same list, warning, declaration order.
                if (getString(R.string.category_argument).equalsIgnoreCase(category.getRightButtonname())) {
                    String base = "";
                    warningUrls.clear();
                    warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.argument_listview_url));
                    warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.argument_important_url));
                    warningUrls.add(base + LocaleUtils.getString(getContext(), R.string.argument_declare_url));
                }

                dayButton.setBackground(getResources().getDrawable(R.drawable.background_left_border));
                weekOrMonthButton.setBackground(getResources().getDrawable(R.drawable.background_right_red_border));
                dayButton.setTextColor(getResources().getColor(R.color.colorRed));
                weekOrMonthButton.setTextColor(getResources().getColor(R.color.white));
                raltaVioManager.dispatchResults(getContext(), rightCategoryName, category.isForeignExchange(), false, "");
                break;
            // Shows every item type again: the left category in day mode with an empty filter; the
            // red text marks the active filter.
            case R.id.tvAll:
                allButton.setTextColor(getResources().getColor(R.color.colorRed));
                articleButton.setTextColor(getResources().getColor(R.color.colorLightRed));
                videoButton.setTextColor(getResources().getColor(R.color.colorLightRed));
                raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), true, "");
                break;
            // Same left category and day mode as tvAll, with the filter string built below passed
            // as the last argument.
            case R.id.tvVideo: {
                videoButton.setTextColor(getResources().getColor(R.color.colorRed));
                allButton.setTextColor(getResources().getColor(R.color.colorLightRed));
                articleButton.setTextColor(getResources().getColor(R.color.colorLightRed));
                // The array built here becomes the filter value passed to dispatchResults for the
                // video tab.
                char[] videoFilterChars = new char[17];
                videoFilterChars[6] = (char) (0xffffa97a ^ 0xffffa925);
                videoFilterChars[0] = (char) (videoFilterChars[6] ^ 0x39);
                videoFilterChars[5] = (char) (videoFilterChars[6] ^ 0x2d);
                videoFilterChars[2] = (char) (videoFilterChars[0] ^ 0xa);
                videoFilterChars[9] = (char) (videoFilterChars[6] ^ 0x33);
                videoFilterChars[15] = (char) (videoFilterChars[6] ^ 0x3a);
                videoFilterChars[3] = (char) (videoFilterChars[0] ^ 0x12);
                videoFilterChars[14] = (char) (videoFilterChars[3] ^ 0x10);
                videoFilterChars[8] = (char) (videoFilterChars[14] ^ 0xa);
                videoFilterChars[11] = (char) (videoFilterChars[3] ^ 0x2b);
                videoFilterChars[10] = (char) (videoFilterChars[5] ^ 0xb);
                videoFilterChars[12] = (char) (videoFilterChars[0] ^ 0x10);
                videoFilterChars[4] = (char) (videoFilterChars[6] ^ 0x3a);
                videoFilterChars[16] = (char) (videoFilterChars[12] ^ 0x19);
                videoFilterChars[1] = (char) (videoFilterChars[10] ^ 0x10);
                videoFilterChars[13] = (char) (videoFilterChars[9] ^ 5);
                videoFilterChars[7] = (char) (videoFilterChars[15] ^ 0xa);
                raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), true, new String(videoFilterChars).intern());
                break;
            }
            // Same as the video tab with a different filter string, built below and passed as the
            // last argument.
            case R.id.tvArticle: {
                articleButton.setTextColor(getResources().getColor(R.color.colorRed));
                allButton.setTextColor(getResources().getColor(R.color.colorLightRed));
                videoButton.setTextColor(getResources().getColor(R.color.colorLightRed));
                // The array built here becomes the filter value passed to dispatchResults for the
                // article tab.
                char[] articleFilterChars = new char[16];
                articleFilterChars[0] = (char) (0x2ec2 ^ 0x2ea4);
                articleFilterChars[1] = (char) (articleFilterChars[0] ^ 0xf);
                articleFilterChars[9] = (char) (articleFilterChars[1] ^ 5);
                articleFilterChars[8] = (char) (articleFilterChars[0] ^ 8);
                articleFilterChars[2] = (char) (articleFilterChars[9] ^ 0);
                articleFilterChars[10] = (char) (articleFilterChars[1] ^ 0x10);
                articleFilterChars[13] = (char) (articleFilterChars[1] ^ 0xc);
                articleFilterChars[7] = (char) (articleFilterChars[2] ^ 3);
                articleFilterChars[3] = (char) (articleFilterChars[9] ^ 0x18);
                articleFilterChars[12] = (char) (articleFilterChars[10] ^ 0xd);
                articleFilterChars[11] = (char) (articleFilterChars[13] ^ 0x3a);
                articleFilterChars[15] = (char) (articleFilterChars[2] ^ 0x18);
                articleFilterChars[4] = (char) (articleFilterChars[3] ^ 0x11);
                articleFilterChars[14] = (char) (articleFilterChars[12] ^ 0xc);
                articleFilterChars[6] = (char) (articleFilterChars[14] ^ 0x27);
                articleFilterChars[5] = (char) (articleFilterChars[7] ^ 0x1d);
                raltaVioManager.dispatchResults(getContext(), category.getLeftCatrgoryName(), category.isForeignExchange(), true, new String(articleFilterChars).intern());
                break;
            }
        }
    }

    /**
     * Passes the visibility hint straight to the base class; this page reloads only through its
     * buttons and the manager callbacks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
