package app.raltavio.foreignchange;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.ShareType;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.ShareUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import app.meldelia.RaltaVioManager;
import app.ui.span.SpanClickListener;
import app.ui.span.TextSpanHelper;
import com.cyb.com.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one market review article from a RaltaVioHasVideoConfig, taken either from the
 * arguments or looked up by article id. It also hosts the share, PDF and disclaimer actions. The
 * disclaimer spans open the category-specific URLs held in urls.
 */
public class RaltaVioArticleFragment extends BaseFragment implements View.OnClickListener, SpanClickListener {

    private ImageView backButton;
    private AppCompatTextView titleText;
    private ImageView shareButton;

    private TextView foreignChangeTitleText;
    private TextView pdfButton;
    private TextView subTitleText;
    private TextView sortingDateText;
    private WebView webView;

    private RelativeLayout downloadPdfLayout;
    private TextView disclaimerView;
    private String articleId;
    private androidx.appcompat.app.AlertDialog loadingDialog;
    private boolean needsRelease;
    private String pdfLink;

    private ArrayList<String> disclaimerTitles;
    private ArrayList<Integer> disclaimerColors;
    private List<String> urls;

    RaltaVioHasVideoConfig config;


    RaltaVioHasVideoConfig argConfig;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_article;
    }

    /**
     * Resolves the config, builds the category URLs, then sets each view's visibility and content
     * from the config fields. An empty or null field hides its view.
     */
    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            char[] cs = new char[19];
            cs[6] = (char) (0xffffffce ^ 0xffffff91);
            cs[15] = (char) (cs[6] ^ 0);
            cs[9] = (char) (cs[15] ^ 0x31);
            cs[8] = (char) (cs[15] ^ 0x26);
            cs[5] = (char) (cs[15] ^ 0x2b);
            cs[4] = (char) (cs[15] ^ 0x3a);
            cs[2] = (char) (cs[9] ^ 0x1c);
            cs[0] = (char) (cs[15] ^ 0x32);
            cs[11] = (char) (cs[2] ^ 0x1f);
            cs[18] = (char) (cs[5] ^ 0xd);
            cs[12] = (char) (cs[0] ^ 4);
            cs[3] = (char) (cs[12] ^ 2);
            cs[17] = (char) (cs[18] ^ 0x1c);
            cs[7] = (char) (cs[4] ^ 1);
            cs[10] = (char) (cs[9] ^ 0xf);
            cs[13] = (char) (cs[17] ^ 6);
            cs[1] = (char) (cs[4] ^ 4);
            cs[14] = (char) (cs[11] ^ 0x1e);
            cs[16] = (char) (cs[6] ^ 0x34);
            // A config passed in the arguments is read first, but an article id read just below
            // takes precedence over it.
            argConfig = (RaltaVioHasVideoConfig) arguments.getSerializable(new String(cs).intern());
            char[] cs1 = new char[2];
            cs1[1] = (char) (0xffffe02b ^ 0xffffe04f);
            cs1[0] = (char) (cs1[1] ^ 0xd);
            articleId = arguments.getString(new String(cs1).intern());
        }

        if (null != argConfig) {
            config = argConfig;
        }

        if (null != articleId) {
            // When an article id is present, this lookup replaces any config taken from the
            // arguments. If the lookup returns null, config becomes null and the method returns
            // early, even when the arguments carried a config.
            config = RaltaVioManager.getInstance().findConfig(getContext(), articleId);
        }

        if (null == config) {
            return;
        }


        // Must run before the category lookup, because urls is created inside initDisclaimer. If
        // the early return above is taken, urls stays null.
        initDisclaimer();

        // initDisclaimer has just created urls as a new list, so this clear starts the category
        // lookup from an empty list.
        urls.clear();
        String category = config.getCategory();
        char[] cs = new char[17];
        cs[8] = (char) (0x1dd2 ^ 0x1db7);
        cs[7] = (char) (cs[8] ^ 0xc);
        cs[13] = (char) (cs[7] ^ 0xc);
        cs[11] = (char) (cs[7] ^ 0x1e);
        cs[12] = (char) (cs[7] ^ 0xc);
        cs[0] = (char) (cs[11] ^ 0x1f);
        cs[2] = (char) (cs[12] ^ 0x10);
        cs[9] = (char) (cs[2] ^ 2);
        cs[10] = (char) (cs[7] ^ 0x36);
        cs[5] = (char) (cs[10] ^ 0);
        cs[14] = (char) (cs[12] ^ 0xe);
        cs[6] = (char) (cs[10] ^ 0x29);
        cs[1] = (char) (cs[8] ^ 0xa);
        cs[16] = (char) (cs[12] ^ 0x1c);
        cs[3] = (char) (cs[0] ^ 0x1b);
        cs[15] = (char) (cs[1] ^ 3);
        cs[4] = (char) (cs[0] ^ 0xd);
        boolean isOverseaCategory = new String(cs).intern().equalsIgnoreCase(category);
        // Each category group accepts two names, both compared case-insensitively. The second name
        // is checked only when the first does not match.
        if (!isOverseaCategory) {
            char[] cs2 = new char[16];
            cs2[10] = (char) (0x6d14 ^ 0x6d4b);
            cs2[4] = (char) (cs2[10] ^ 0x3a);
            cs2[15] = (char) (cs2[10] ^ 0x26);
            cs2[11] = (char) (cs2[15] ^ 0x1d);
            cs2[9] = (char) (cs2[4] ^ 0x12);
            cs2[12] = (char) (cs2[11] ^ 5);
            cs2[7] = (char) (cs2[10] ^ 0x36);
            cs2[2] = (char) (cs2[10] ^ 0x2a);
            cs2[0] = (char) (cs2[15] ^ 0x11);
            cs2[3] = (char) (cs2[15] ^ 0xa);
            cs2[6] = (char) (cs2[12] ^ 0x17);
            cs2[5] = (char) (cs2[6] ^ 0x29);
            cs2[8] = (char) (cs2[0] ^ 0xd);
            cs2[14] = (char) (cs2[7] ^ 5);
            cs2[13] = (char) (cs2[12] ^ 8);
            cs2[1] = (char) (cs2[6] ^ 0x19);
            isOverseaCategory = new String(cs2).intern().equalsIgnoreCase(config.getCategory());
        }
        // Each category group adds exactly three URLs in a fixed order: article, important
        // warning, then declaration. That order is what the span clicks (position / 2) and the
        // disclaimer click (index 0) rely on. If no group matches, urls stays empty.
        if (isOverseaCategory) {
            urls.add("" + LocaleUtils.getString(getContext(), R.string.oversea_article_url));
            urls.add("" + LocaleUtils.getString(getContext(), R.string.oversea_article_important_warning_url));
            urls.add("" + LocaleUtils.getString(getContext(), R.string.oversea_article_declare_url));
        } else {
            char[] cs3 = new char[9];
            cs3[7] = (char) (0x7361 ^ 0x730d);
            cs3[5] = (char) (cs3[7] ^ 9);
            cs3[0] = (char) (cs3[7] ^ 0xa);
            cs3[2] = (char) (cs3[0] ^ 0x39);
            cs3[3] = (char) (cs3[2] ^ 0x28);
            cs3[4] = (char) (cs3[0] ^ 3);
            cs3[1] = (char) (cs3[4] ^ 0x1d);
            cs3[6] = (char) (cs3[3] ^ 0x1c);
            cs3[8] = (char) (cs3[0] ^ 0x1f);
            boolean isFxCategory = new String(cs3).intern().equalsIgnoreCase(config.getCategory());
            if (!isFxCategory) {
                char[] cs4 = new char[8];
                cs4[7] = (char) (0x2fa2 ^ 0x2fdb);
                cs4[1] = (char) (cs4[7] ^ 1);
                cs4[0] = (char) (cs4[1] ^ 0x1e);
                cs4[4] = (char) (cs4[7] ^ 0x18);
                cs4[3] = (char) (cs4[7] ^ 0x1d);
                cs4[2] = (char) (cs4[1] ^ 0x27);
                cs4[6] = (char) (cs4[3] ^ 8);
                cs4[5] = (char) (cs4[7] ^ 0x10);
                isFxCategory = new String(cs4).intern().equalsIgnoreCase(config.getCategory());
            }
            if (isFxCategory) {
                urls.add("" + LocaleUtils.getString(getContext(), R.string.fx_8_article_url));
                urls.add("" + LocaleUtils.getString(getContext(), R.string.fx_8_article_important_warning_url));
                urls.add("" + LocaleUtils.getString(getContext(), R.string.fx_8_article_declare_url));
            } else {
                char[] cs5 = new char[6];
                cs5[2] = (char) (0xffff8c65 ^ 0xffff8c0a);
                cs5[4] = (char) (cs5[2] ^ 4);
                cs5[3] = (char) (cs5[2] ^ 0xc);
                cs5[5] = (char) (cs5[3] ^ 0x10);
                cs5[0] = (char) (cs5[2] ^ 0x3c);
                cs5[1] = (char) (cs5[4] ^ 0x1f);
                if (new String(cs5).intern().equalsIgnoreCase(config.getCategory())) {
                    urls.add("" + LocaleUtils.getString(getContext(), R.string.stock_listview_url));
                    urls.add("" + LocaleUtils.getString(getContext(), R.string.stock_important_warning_url));
                    urls.add("" + LocaleUtils.getString(getContext(), R.string.stock_declare_url));
                } else {
                    char[] cs6 = new char[8];
                    cs6[2] = (char) (0x7f52 ^ 0x7f20);
                    cs6[1] = (char) (cs6[2] ^ 0x13);
                    cs6[7] = (char) (cs6[2] ^ 1);
                    cs6[6] = (char) (cs6[1] ^ 0x15);
                    cs6[4] = (char) (cs6[7] ^ 0x12);
                    cs6[3] = (char) (cs6[4] ^ 0x13);
                    cs6[0] = (char) (cs6[2] ^ 0x25);
                    cs6[5] = (char) (cs6[4] ^ 0xf);
                    if (new String(cs6).intern().equalsIgnoreCase(config.getCategory())) {
                        urls.add("" + LocaleUtils.getString(getContext(), R.string.argument_listview_url));
                        urls.add("" + LocaleUtils.getString(getContext(), R.string.argument_important_url));
                        urls.add("" + LocaleUtils.getString(getContext(), R.string.argument_declare_url));
                    } else {
                        char[] cs7 = new char[5];
                        cs7[1] = (char) (0xffff8acc ^ 0xffff8ab9);
                        cs7[4] = (char) (cs7[1] ^ 6);
                        cs7[2] = (char) (cs7[4] ^ 0x1d);
                        cs7[0] = (char) (cs7[4] ^ 0x35);
                        cs7[3] = (char) (cs7[2] ^ 0xa);
                        if (new String(cs7).intern().equalsIgnoreCase(config.getCategory())) {
                            urls.add("" + LocaleUtils.getString(getContext(), R.string.fund_listview_url));
                            urls.add("" + LocaleUtils.getString(getContext(), R.string.fund_important_warning_url));
                            urls.add("" + LocaleUtils.getString(getContext(), R.string.fund_declare_url));
                        }
                    }
                }
            }
        }


        // The PDF button is shown only when there is a link to open.
        if (TextUtils.isEmpty(config.getPdfLink())) {
            pdfButton.setVisibility(View.GONE);
        } else {
            pdfButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(config.getShareText()) && TextUtils.isEmpty(config.getShareUrl())) {
            // INVISIBLE keeps the share icon's space in the toolbar, whereas the other empty
            // fields use GONE and collapse.
            shareButton.setVisibility(View.INVISIBLE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }

        // The template title is HTML, so it is rendered through Html.fromHtml rather than set as
        // plain text.
        if (TextUtils.isEmpty(config.getTemplateTitle())) {
            foreignChangeTitleText.setVisibility(View.GONE);
        } else {
            foreignChangeTitleText.setVisibility(View.VISIBLE);
            foreignChangeTitleText.setText(Html.fromHtml(config.getTemplateTitle()));
        }

        // The PDF row stays visible as long as either a PDF link or a sorting date exists, so a
        // date alone still shows the row with the PDF button hidden.
        if (TextUtils.isEmpty(config.getPdfLink()) && TextUtils.isEmpty(config.getSortingDate())) {
            downloadPdfLayout.setVisibility(View.GONE);
        } else {
            downloadPdfLayout.setVisibility(View.VISIBLE);
        }

        // The PDF remark is also HTML and is rendered the same way.
        if (TextUtils.isEmpty(config.getPdfRemark())) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(Html.fromHtml(config.getPdfRemark()));
        }

        if (TextUtils.isEmpty(config.getSortingDate())) {
            sortingDateText.setVisibility(View.GONE);
        } else {
            sortingDateText.setVisibility(View.VISIBLE);
            char[] cs2 = {(char) (0xffffd225 ^ 0xffffd208)};
            char[] cs3 = {(char) (0xffffc678 ^ 0xffffc657)};
            // substring(0, 10) requires the sorting date to have at least ten characters. A
            // shorter non-empty value throws StringIndexOutOfBoundsException. For a 19-character
            // value, only the first 10 characters are kept before the one-character replacement is
            // applied.
            sortingDateText.setText(config.getSortingDate().substring(0, 10)
                    .replace(new String(cs2).intern(), new String(cs3).intern()));
        }

        // The WebView is hidden when there is no description, and then no HTML is loaded.
        if (TextUtils.isEmpty(config.getFullDescText())) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            char[] cs2 = new char[8];
            cs2[4] = (char) (0x7573 ^ 0x7500);
            cs2[1] = (char) (cs2[4] ^ 7);
            cs2[6] = (char) (cs2[1] ^ 0x5b);
            cs2[7] = (char) (cs2[1] ^ 0x5b);
            cs2[5] = (char) (cs2[4] ^ 0x49);
            cs2[2] = (char) (cs2[1] ^ 0);
            cs2[0] = (char) (cs2[1] ^ 0x1c);
            cs2[3] = (char) (cs2[2] ^ 4);
            char[] cs3 = new char[9];
            cs3[3] = (char) (0x5451 ^ 0x5425);
            cs3[5] = (char) (cs3[3] ^ 0x1c);
            cs3[1] = (char) (cs3[5] ^ 0xd);
            cs3[7] = (char) (cs3[1] ^ 8);
            cs3[4] = (char) (cs3[1] ^ 0x4a);
            cs3[0] = (char) (cs3[3] ^ 0);
            cs3[2] = (char) (cs3[0] ^ 0xc);
            cs3[8] = (char) (cs3[3] ^ 0x18);
            cs3[6] = (char) (cs3[5] ^ 0x1c);
            char[] cs4 = new char[5];
            cs4[0] = (char) (0x4774 ^ 0x4701);
            cs4[4] = (char) (cs4[0] ^ 0x4d);
            cs4[2] = (char) (cs4[4] ^ 0x5e);
            cs4[3] = (char) (cs4[4] ^ 0x15);
            cs4[1] = (char) (cs4[3] ^ 0x59);
            // A base URL made of a fixed prefix and AppConstants.FALLBACK_DOMAIN lets relative
            // links and resources in the HTML resolve against that domain. A null history URL
            // leaves no separate history entry for the data.
            webView.loadDataWithBaseURL(
                    new String(cs2).intern() + AppConstants.FALLBACK_DOMAIN,
                    config.getFullDescText(),
                    new String(cs3).intern(), new String(cs4).intern(), null);
        }

        // pdfLink is never null after this point. It is empty when there is no link, and in that
        // case the PDF button is also hidden.
        if (TextUtils.isEmpty(config.getPdfLink())) {
            pdfLink = "";
        } else {
            pdfLink = config.getPdfLink();
        }

        // This page-view event is posted only when the host has tracking enabled. The click and
        // share events further down are posted unconditionally.
        if (getMainActivity().isTrackingEnabled()) {
            char[] cs2 = new char[32];
            cs2[30] = (char) (0x4a4b ^ 0x4a21);
            cs2[27] = (char) (cs2[30] ^ 0x19);
            cs2[24] = (char) (cs2[30] ^ 3);
            cs2[3] = (char) (cs2[24] ^ 0x36);
            cs2[0] = (char) (cs2[24] ^ 2);
            cs2[13] = (char) (cs2[0] ^ 4);
            cs2[2] = (char) (cs2[13] ^ 0x16);
            cs2[22] = (char) (cs2[0] ^ 0x34);
            cs2[17] = (char) (cs2[13] ^ 0xc);
            cs2[20] = (char) (cs2[22] ^ 0x30);
            cs2[23] = (char) (cs2[13] ^ 9);
            cs2[8] = (char) (cs2[3] ^ 0);
            cs2[15] = (char) (cs2[24] ^ 0x36);
            cs2[1] = (char) (cs2[24] ^ 0xc);
            cs2[16] = (char) (cs2[3] ^ 0x3e);
            cs2[4] = (char) (cs2[30] ^ 9);
            cs2[10] = (char) (cs2[13] ^ 0x1a);
            cs2[5] = (char) (cs2[16] ^ 0);
            cs2[14] = (char) (cs2[17] ^ 0xd);
            cs2[9] = (char) (cs2[1] ^ 7);
            cs2[26] = (char) (cs2[9] ^ 0xb);
            cs2[25] = (char) (cs2[1] ^ 0xb);
            cs2[28] = (char) (cs2[16] ^ 9);
            cs2[12] = (char) (cs2[4] ^ 0x17);
            cs2[31] = (char) (cs2[0] ^ 0x18);
            cs2[11] = (char) (cs2[15] ^ 0x2b);
            cs2[7] = (char) (cs2[31] ^ 0x1f);
            cs2[21] = (char) (cs2[12] ^ 0x1a);
            cs2[6] = (char) (cs2[7] ^ 0);
            cs2[19] = (char) (cs2[16] ^ 8);
            cs2[18] = (char) (cs2[24] ^ 0x1d);
            cs2[29] = (char) (cs2[18] ^ 0x2b);
            EventBus.getInstance().post(new EventMessage(new String(cs2).intern(), ""));
        }
    }

    /**
     * Clicks on the PDF, share and back views all arrive in onClick below.
     */
    @Override
    public void initData() {
        pdfButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initContentView(View view, Bundle savedInstanceState) {

        backButton = view.findViewById(R.id.ivBack);
        titleText = view.findViewById(R.id.tvTitle);
        shareButton = view.findViewById(R.id.ivShare);


        foreignChangeTitleText = view.findViewById(R.id.tvForeignChangeTitle);
        pdfButton = view.findViewById(R.id.tvForeignChangePDF);
        subTitleText = view.findViewById(R.id.tvForeignChangeSubTitle);
        sortingDateText = view.findViewById(R.id.tvForeignChangeDate);
        webView = view.findViewById(R.id.webView);
        downloadPdfLayout = view.findViewById(R.id.rltDownLoadPDF);
        disclaimerView = view.findViewById(R.id.tvDisclaimer);

        titleText.setText(R.string.market_review);
        // JavaScript is enabled so that the article HTML and the follow-up URL loaded after each
        // page can run scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // SINGLE_COLUMN asks the WebView to lay content out to fit the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Network images are allowed so that pictures referenced by the article HTML load.
        webView.getSettings().setBlockNetworkImage(false);
        // This client is what triggers loadFollowUpPage after each page finishes.
        webView.setWebViewClient(new ArticleWebViewClient());
    }

    @Override
    public boolean isLeftMenuEnabled() {
        // The event is posted only when the page was opened without an article id. The exit
        // confirmation is shown in both cases, and returning true reports the menu as handled.
        if (null == articleId) {
            char[] cs = new char[26];
            cs[19] = (char) (0x4cee ^ 0x4c9d);
            cs[3] = (char) (cs[19] ^ 0x2c);
            cs[7] = (char) (cs[19] ^ 1);
            cs[12] = (char) (cs[3] ^ 0x3e);
            cs[8] = (char) (cs[19] ^ 0x16);
            cs[22] = (char) (cs[19] ^ 0x1d);
            cs[1] = (char) (cs[19] ^ 0x16);
            cs[18] = (char) (cs[22] ^ 0x1d);
            cs[14] = (char) (cs[22] ^ 5);
            cs[21] = (char) (cs[7] ^ 0x1d);
            cs[5] = (char) (cs[19] ^ 0x16);
            cs[6] = (char) (cs[12] ^ 7);
            cs[10] = (char) (cs[21] ^ 7);
            cs[17] = (char) (cs[22] ^ 0xb);
            cs[15] = (char) (cs[18] ^ 0x2c);
            cs[25] = (char) (cs[5] ^ 0x16);
            cs[4] = (char) (cs[19] ^ 1);
            cs[0] = (char) (cs[1] ^ 0xe);
            cs[9] = (char) (cs[25] ^ 0);
            cs[2] = (char) (cs[14] ^ 0x12);
            cs[11] = (char) (cs[8] ^ 0x3a);
            cs[16] = (char) (cs[19] ^ 0);
            cs[20] = (char) (cs[0] ^ 2);
            cs[24] = (char) (cs[17] ^ 0xf);
            cs[23] = (char) (cs[3] ^ 0);
            cs[13] = (char) (cs[3] ^ 0x3d);
            EventBus.getInstance().post(new EventMessage(new String(cs).intern(), ""));
        }
        showConfirmExitDialog();
        return true;
    }


    @Override
    public void onSpanClicked(int position) {
        Bundle bundle = new Bundle();
        char[] cs = new char[3];
        cs[2] = (char) (0x7b0d ^ 0x7b61);
        cs[1] = (char) (cs[2] ^ 0x1e);
        cs[0] = (char) (cs[2] ^ 0x19);
        // Integer division folds each pair of span positions onto one URL: positions 0 and 1 map
        // to urls[0], 2 and 3 to urls[1], and 4 and 5 to urls[2]. When urls holds fewer than
        // position / 2 + 1 entries, nothing is opened.
        if (position / 2 >= urls.size()) {
            return;
        }
        bundle.putString(new String(cs).intern(), urls.get(position / 2));
        DialogUtils.createOverlayDialog(this, bundle).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        char[] cs1 = new char[26];
        cs1[0] = (char) (0x5b4d ^ 0x5b26);
        cs1[2] = (char) (cs1[0] ^ 0x12);
        cs1[10] = (char) (cs1[0] ^ 3);
        cs1[11] = (char) (cs1[2] ^ 0x26);
        cs1[16] = (char) (cs1[2] ^ 0xa);
        cs1[23] = (char) (cs1[0] ^ 0x34);
        cs1[25] = (char) (cs1[2] ^ 0xa);
        cs1[14] = (char) (cs1[2] ^ 0x12);
        cs1[19] = (char) (cs1[25] ^ 0);
        cs1[21] = (char) (cs1[16] ^ 0x1c);
        cs1[15] = (char) (cs1[19] ^ 0x2c);
        cs1[13] = (char) (cs1[16] ^ 0x11);
        cs1[20] = (char) (cs1[14] ^ 2);
        cs1[4] = (char) (cs1[14] ^ 0x19);
        cs1[8] = (char) (cs1[20] ^ 0xc);
        cs1[5] = (char) (cs1[16] ^ 0x16);
        cs1[1] = (char) (cs1[5] ^ 0);
        cs1[7] = (char) (cs1[15] ^ 0x2d);
        cs1[24] = (char) (cs1[15] ^ 0x35);
        cs1[22] = (char) (cs1[14] ^ 5);
        cs1[18] = (char) (cs1[22] ^ 0x1d);
        cs1[17] = (char) (cs1[13] ^ 7);
        cs1[3] = (char) (cs1[16] ^ 0x2c);
        cs1[9] = (char) (cs1[17] ^ 0x16);
        cs1[12] = (char) (cs1[9] ^ 0x12);
        cs1[6] = (char) (cs1[11] ^ 0x39);
        String clickEvent = new String(cs1).intern();
        Dialog dialog;
        switch (id) {
            case R.id.ivBack:
                if (null == articleId) {
                    EventBus.getInstance().post(new EventMessage(clickEvent, ""));
                } else {
                    // When the page was opened by article id, the manager is reset in onDestroy
                    // instead of an event being posted here.
                    needsRelease = true;
                }
                resetHostState();
                break;
            case R.id.tvForeignChangePDF:
                EventBus.getInstance().post(new EventMessage(clickEvent, ""));
                // Opening the link is deferred to a confirmation dialog. Nothing is launched until
                // the user affirms.
                openInBrowser(pdfLink);
                break;
            case R.id.tvDisclaimer:
                Bundle bundle = new Bundle();
                // The disclaimer text always opens the first URL, which is the article URL of the
                // matched category. With no matched category, urls is empty and get(0) throws.
                String disclaimerUrl = urls.get(0);
                char[] keyChars = new char[3];
                keyChars[2] = (char) (0xffffc1e9 ^ 0xffffc185);
                keyChars[1] = (char) (keyChars[2] ^ 0x1e);
                keyChars[0] = (char) (keyChars[1] ^ 7);
                bundle.putString(new String(keyChars).intern(), disclaimerUrl);
                dialog = DialogUtils.createOverlayDialog(this, bundle);
                dialog.show();
                break;
            case R.id.ivShare:
                EventBus.getInstance().post(new EventMessage(clickEvent, ""));
                char[] separator = {(char) (0x726f ^ 0x7265)};
                // The share text and URL are joined with a one-character separator when both are
                // present. The four callbacks below all send this same content.
                String shareText = TextUtils.isEmpty(config.getShareText()) ? "" : config.getShareText();
                String shareUrl = TextUtils.isEmpty(config.getShareUrl()) ? "" : config.getShareUrl();
                String shareContent = shareText.isEmpty() || shareUrl.isEmpty()
                        ? shareText + shareUrl
                        : shareText + new String(separator).intern() + shareUrl;
                // The four callbacks are passed in the order the share dialog expects. Each one
                // posts its own tracking event before handing the content to its share target.
                dialog = DialogUtils.createShareDialog(getContext(), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        char[] cs3 = new char[26];
                        cs3[20] = (char) (0x27a9 ^ 0x27c0);
                        cs3[25] = (char) (cs3[20] ^ 0x1a);
                        cs3[24] = (char) (cs3[20] ^ 3);
                        cs3[12] = (char) (cs3[25] ^ 0x12);
                        cs3[8] = (char) (cs3[20] ^ 0xc);
                        cs3[14] = (char) (cs3[25] ^ 0x18);
                        cs3[1] = (char) (cs3[25] ^ 0x16);
                        cs3[11] = (char) (cs3[25] ^ 0x2c);
                        cs3[16] = (char) (cs3[12] ^ 0x12);
                        cs3[4] = (char) (cs3[14] ^ 0x19);
                        cs3[17] = (char) (cs3[11] ^ 0x3a);
                        cs3[18] = (char) (cs3[12] ^ 0x12);
                        cs3[13] = (char) (cs3[24] ^ 8);
                        cs3[22] = (char) (cs3[4] ^ 0x1c);
                        cs3[3] = (char) (cs3[14] ^ 0x34);
                        cs3[5] = (char) (cs3[12] ^ 4);
                        cs3[7] = (char) (cs3[4] ^ 0);
                        cs3[21] = (char) (cs3[16] ^ 0x1c);
                        cs3[15] = (char) (cs3[16] ^ 0x2c);
                        cs3[0] = (char) (cs3[20] ^ 2);
                        cs3[9] = (char) (cs3[14] ^ 0x18);
                        cs3[10] = (char) (cs3[8] ^ 0xd);
                        cs3[6] = (char) (cs3[22] ^ 8);
                        cs3[23] = (char) (cs3[14] ^ 0x34);
                        cs3[19] = (char) (cs3[5] ^ 0x16);
                        cs3[2] = (char) (cs3[14] ^ 0x12);
                        EventBus.getInstance().post(new EventMessage(new String(cs3).intern(), ""));
                        String[] shareLabels = {getContext().getString(R.string.whatsapp_share_label_1),
                                getContext().getString(R.string.whatsapp_share_label_2)
                        };
                        // Looks for an installed app under the given package name whose share
                        // target matches one of these labels, then sends it the content.
                        ShareUtils.startMatchingShareApp(getContext(),
                                shareLabels,
                                getContext().getString(R.string.whatsapp_package_name),
                                shareContent);
                    }
                }, new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        char[] cs3 = new char[26];
                        cs3[11] = (char) (0x70bf ^ 0x70e0);
                        cs3[12] = (char) (cs3[11] ^ 0x3e);
                        cs3[22] = (char) (cs3[11] ^ 0x31);
                        cs3[0] = (char) (cs3[22] ^ 5);
                        cs3[2] = (char) (cs3[12] ^ 0x18);
                        cs3[4] = (char) (cs3[11] ^ 0x2d);
                        cs3[14] = (char) (cs3[11] ^ 0x34);
                        cs3[21] = (char) (cs3[4] ^ 0x1d);
                        cs3[17] = (char) (cs3[2] ^ 0x1c);
                        cs3[13] = (char) (cs3[14] ^ 9);
                        cs3[9] = (char) (cs3[2] ^ 0xa);
                        cs3[3] = (char) (cs3[14] ^ 0x34);
                        cs3[19] = (char) (cs3[22] ^ 0x1d);
                        cs3[8] = (char) (cs3[11] ^ 0x3a);
                        cs3[15] = (char) (cs3[0] ^ 0x34);
                        cs3[16] = (char) (cs3[17] ^ 0x16);
                        cs3[1] = (char) (cs3[19] ^ 0x16);
                        cs3[6] = (char) (cs3[4] ^ 0x14);
                        cs3[7] = (char) (cs3[3] ^ 0x2d);
                        cs3[23] = (char) (cs3[19] ^ 0x2c);
                        cs3[10] = (char) (cs3[1] ^ 0xd);
                        cs3[25] = (char) (cs3[23] ^ 0x2c);
                        cs3[20] = (char) (cs3[11] ^ 0x36);
                        cs3[24] = (char) (cs3[6] ^ 0xc);
                        cs3[5] = (char) (cs3[19] ^ 0x16);
                        cs3[18] = (char) (cs3[14] ^ 0x18);
                        EventBus.getInstance().post(new EventMessage(new String(cs3).intern(), ""));
                        // This option goes through the host activity's share API instead of
                        // matching an installed package.
                        ShareUtils.shareTextToWeChat(getContext(),
                                ShareType.SHARE_TYPE_WECHAT.getShareType(),
                                shareContent,
                                getMainActivity().getWxApi());
                    }
                }, new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        char[] cs3 = new char[26];
                        cs3[4] = (char) (0xffffae59 ^ 0xffffae2b);
                        cs3[2] = (char) (cs3[4] ^ 0xb);
                        cs3[22] = (char) (cs3[2] ^ 0x17);
                        cs3[24] = (char) (cs3[2] ^ 0x13);
                        cs3[12] = (char) (cs3[24] ^ 0xb);
                        cs3[8] = (char) (cs3[4] ^ 0x17);
                        cs3[17] = (char) (cs3[4] ^ 0x17);
                        cs3[5] = (char) (cs3[22] ^ 0xb);
                        cs3[10] = (char) (cs3[17] ^ 0xd);
                        cs3[14] = (char) (cs3[10] ^ 3);
                        cs3[0] = (char) (cs3[24] ^ 1);
                        cs3[18] = (char) (cs3[17] ^ 0x16);
                        cs3[7] = (char) (cs3[10] ^ 0x1a);
                        cs3[15] = (char) (cs3[18] ^ 0x2c);
                        cs3[25] = (char) (cs3[12] ^ 0x12);
                        cs3[19] = (char) (cs3[15] ^ 0x2c);
                        cs3[1] = (char) (cs3[19] ^ 0x16);
                        cs3[11] = (char) (cs3[7] ^ 0x2d);
                        cs3[16] = (char) (cs3[4] ^ 1);
                        cs3[13] = (char) (cs3[1] ^ 7);
                        cs3[20] = (char) (cs3[7] ^ 0x1b);
                        cs3[21] = (char) (cs3[16] ^ 0x1c);
                        cs3[9] = (char) (cs3[20] ^ 0x1a);
                        cs3[6] = (char) (cs3[12] ^ 7);
                        cs3[23] = (char) (cs3[16] ^ 0x2c);
                        cs3[3] = (char) (cs3[25] ^ 0x2c);
                        EventBus.getInstance().post(new EventMessage(new String(cs3).intern(), ""));
                        String[] shareLabels = {getContext().getString(R.string.line_share_label),
                        };
                        ShareUtils.startMatchingShareApp(getContext(),
                                shareLabels,
                                getContext().getString(R.string.line_package_name),
                                shareContent);
                    }
                }, new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        char[] cs3 = new char[26];
                        cs3[9] = (char) (0x7211 ^ 0x7262);
                        cs3[17] = (char) (cs3[9] ^ 0x16);
                        cs3[18] = (char) (cs3[9] ^ 0);
                        cs3[14] = (char) (cs3[17] ^ 0xe);
                        cs3[13] = (char) (cs3[9] ^ 0x11);
                        cs3[15] = (char) (cs3[14] ^ 0x34);
                        cs3[3] = (char) (cs3[17] ^ 0x3a);
                        cs3[8] = (char) (cs3[3] ^ 0x3a);
                        cs3[10] = (char) (cs3[15] ^ 0x37);
                        cs3[22] = (char) (cs3[13] ^ 0xc);
                        cs3[2] = (char) (cs3[17] ^ 0x1c);
                        cs3[11] = (char) (cs3[10] ^ 0x37);
                        cs3[16] = (char) (cs3[3] ^ 0x2c);
                        cs3[4] = (char) (cs3[13] ^ 0x10);
                        cs3[7] = (char) (cs3[2] ^ 0xb);
                        cs3[1] = (char) (cs3[11] ^ 0x3a);
                        cs3[20] = (char) (cs3[8] ^ 0xc);
                        cs3[21] = (char) (cs3[20] ^ 6);
                        cs3[19] = (char) (cs3[21] ^ 0x1c);
                        cs3[5] = (char) (cs3[18] ^ 0x16);
                        cs3[12] = (char) (cs3[19] ^ 0x12);
                        cs3[0] = (char) (cs3[8] ^ 0xe);
                        cs3[25] = (char) (cs3[11] ^ 0x2c);
                        cs3[24] = (char) (cs3[11] ^ 0x35);
                        cs3[23] = (char) (cs3[14] ^ 0x34);
                        cs3[6] = (char) (cs3[23] ^ 0x39);
                        EventBus.getInstance().post(new EventMessage(new String(cs3).intern(), ""));
                        // The empty title and subject leave the system chooser to pick any app
                        // that accepts plain text.
                        ShareUtils.shareTextChooser(getContext(),
                                "",
                                "",
                                shareContent);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The superclass runs first, so the manager reset happens after the base fragment's
        // teardown.
        super.onDestroy();
        // The shared RaltaVioManager is reset only when this page was left through its back
        // button after being opened by id, or when going home was confirmed.
        if (needsRelease || isGoHomeConfirmed()) {
            RaltaVioManager.getInstance().reset();
        }
    }

    private void openInBrowser(final String url) {
        String title = LocaleUtils.getString(getContext(), R.string.open_in_a_new_browser_question_no_title);
        // Only the affirm button has a callback. The null last argument means cancel just closes
        // the dialog.
        Dialog dialog = DialogUtils.createTwoButtonDialog(getContext(),
                title,
                LocaleUtils.getString(getContext(), R.string.common_affirm),
                LocaleUtils.getString(getContext(), R.string.common_cancel),
                new DialogUtils.ClickCallback() {
                    // Builds the 26-character intent action. All characters chain from cs[24],
                    // which is the only one that depends on seed.
                    private char[] buildActionChars(int seed) {
                        char[] cs = new char[26];
                        cs[24] = (char) (0x7fb4 ^ seed);
                        cs[7] = (char) (cs[24] ^ 0x6b);
                        cs[5] = (char) (cs[24] ^ 0x2c);
                        cs[1] = (char) (cs[7] ^ 0x40);
                        cs[13] = (char) (cs[7] ^ 0x5a);
                        cs[25] = (char) (cs[24] ^ 0x12);
                        cs[19] = (char) (cs[1] ^ 1);
                        cs[20] = (char) (cs[1] ^ 0);
                        cs[10] = (char) (cs[5] ^ 0x1d);
                        cs[14] = (char) (cs[20] ^ 0x40);
                        cs[2] = (char) (cs[20] ^ 0xa);
                        cs[3] = (char) (cs[7] ^ 0x5c);
                        cs[6] = (char) (cs[7] ^ 0x4a);
                        cs[4] = (char) (cs[14] ^ 0x41);
                        cs[18] = (char) (cs[13] ^ 0x1d);
                        cs[15] = (char) (cs[4] ^ 0xe);
                        cs[23] = (char) (cs[4] ^ 0x26);
                        cs[17] = (char) (cs[24] ^ 0x31);
                        cs[22] = (char) (cs[17] ^ 0x22);
                        cs[9] = (char) (cs[6] ^ 0xa);
                        cs[16] = (char) (cs[4] ^ 0xc);
                        cs[12] = (char) (cs[2] ^ 0xa);
                        cs[11] = (char) (cs[12] ^ 0xb);
                        cs[21] = (char) (cs[1] ^ 0x40);
                        cs[0] = (char) (cs[5] ^ 8);
                        cs[8] = (char) (cs[19] ^ 6);
                        return cs;
                    }

                    @Override
                    public void onClick() {
                        try {
                            char[] cs = new char[26];
                            cs[23] = (char) (0x30f9 ^ 0x30a6);
                            cs[14] = (char) (cs[23] ^ 0x34);
                            cs[1] = (char) (cs[14] ^ 0xe);
                            cs[12] = (char) (cs[23] ^ 0x3e);
                            cs[19] = (char) (cs[1] ^ 0x16);
                            cs[2] = (char) (cs[23] ^ 0x26);
                            cs[21] = (char) (cs[12] ^ 0xe);
                            cs[20] = (char) (cs[1] ^ 0xc);
                            cs[4] = (char) (cs[20] ^ 0x1b);
                            cs[25] = (char) (cs[4] ^ 1);
                            cs[13] = (char) (cs[12] ^ 3);
                            cs[17] = (char) (cs[23] ^ 0x3a);
                            cs[16] = (char) (cs[20] ^ 0x1a);
                            cs[0] = (char) (cs[23] ^ 0x34);
                            cs[18] = (char) (cs[25] ^ 0);
                            cs[9] = (char) (cs[18] ^ 0);
                            cs[15] = (char) (cs[14] ^ 0x34);
                            cs[11] = (char) (cs[0] ^ 0x34);
                            cs[22] = (char) (cs[1] ^ 0xb);
                            cs[3] = (char) (cs[20] ^ 0x36);
                            cs[7] = (char) (cs[25] ^ 1);
                            cs[6] = (char) (cs[22] ^ 8);
                            cs[10] = (char) (cs[16] ^ 0x1b);
                            cs[8] = (char) (cs[4] ^ 0x17);
                            cs[5] = (char) (cs[19] ^ 0x16);
                            cs[24] = (char) (cs[9] ^ 0x19);
                            EventBus.getInstance().post(new EventMessage(new String(cs).intern(), ""));
                            Intent intent = new Intent();
                            // Every character of the action string is derived from seed. Changing
                            // this expression changes the action that the intent carries.
                            intent.setAction(new String(buildActionChars(26 - 1765316310 ^ 0xf04a16b5)).intern());
                            // FLAG_ACTIVITY_NEW_TASK lets the browser open as its own task,
                            // separate from the host activity's back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            char[] encodingChars = new char[5];
                            encodingChars[3] = (char) (0xffffd7ef ^ 0xffffd7c2);
                            encodingChars[1] = (char) (encodingChars[3] ^ 0x79);
                            encodingChars[2] = (char) (encodingChars[3] ^ 0x6b);
                            encodingChars[4] = (char) (encodingChars[1] ^ 0x6c);
                            encodingChars[0] = (char) (encodingChars[4] ^ 0x6d);
                            // The stored link is URL-decoded with the charset named here before it
                            // is parsed. A malformed escape or an unsupported charset throws, and
                            // the catch below absorbs that.
                            intent.setData(Uri.parse(URLDecoder.decode(url, new String(encodingChars).intern())));
                            getMainActivity().startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
                , null);
        dialog.show();
    }

    /**
     * Passes true to goBack. The host decides what that flag does.
     */
    private void resetHostState() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Creates the title, colour and URL lists from scratch on every call, so calling initView
     * again does not stack entries. The six titles and six colours are indexed in parallel and
     * alternate normal and red. Adding a title without adding a colour breaks that pairing.
     */
    private void initDisclaimer() {
        disclaimerTitles = new ArrayList<>();
        disclaimerColors = new ArrayList<>();
        urls = new ArrayList<>();

        disclaimerTitles.add(LocaleUtils.getString(getContext(), R.string.please_read));
        disclaimerTitles.add(LocaleUtils.getString(getContext(), R.string.risk_disclosure));
        disclaimerTitles.add(LocaleUtils.getString(getContext(), R.string.point));
        disclaimerTitles.add(LocaleUtils.getString(getContext(), R.string.important_notice));
        disclaimerTitles.add(LocaleUtils.getString(getContext(), R.string.and));
        disclaimerTitles.add(LocaleUtils.getString(getContext(), R.string.disclaimer));

        disclaimerColors.add(R.color.text_normal);
        disclaimerColors.add(R.color.colorRed);
        disclaimerColors.add(R.color.text_normal);
        disclaimerColors.add(R.color.colorRed);
        disclaimerColors.add(R.color.text_normal);
        disclaimerColors.add(R.color.colorRed);


        // The fragment itself is the span listener, so a tap on a clickable span arrives in
        // onSpanClicked with its position.
        TextSpanHelper.setClickableSpans(getContext(), disclaimerView, disclaimerTitles, disclaimerColors, this);
    }

    /**
     * Loads a fixed URL, built here, into the same WebView. It is called from
     * ArticleWebViewClient.onPageFinished, so it runs once per finished page.
     */
    private void loadFollowUpPage() {
        char[] cs = new char[192];
        cs[166] = (char) (0x7452 ^ 0x743e);
        cs[103] = (char) (cs[166] ^ 0x4c);
        cs[1] = (char) (cs[103] ^ 0x41);
        cs[26] = (char) (cs[166] ^ 0x4c);
        cs[68] = (char) (cs[1] ^ 0x46);
        cs[66] = (char) (cs[68] ^ 0x4a);
        cs[94] = (char) (cs[166] ^ 0xb);
        cs[5] = (char) (cs[94] ^ 4);
        cs[0] = (char) (cs[26] ^ 0x4a);
        cs[176] = (char) (cs[103] ^ 0x1d);
        cs[92] = (char) (cs[66] ^ 8);
        cs[50] = (char) (cs[26] ^ 0x45);
        cs[33] = (char) (cs[68] ^ 7);
        cs[63] = (char) (cs[176] ^ 0x15);
        cs[134] = (char) (cs[68] ^ 0x54);
        cs[187] = (char) (cs[134] ^ 0xe);
        cs[25] = (char) (cs[5] ^ 0x11);
        cs[128] = (char) (cs[50] ^ 0x45);
        cs[31] = (char) (cs[176] ^ 0x1d);
        cs[159] = (char) (cs[92] ^ 0xc);
        cs[7] = (char) (cs[63] ^ 0x41);
        cs[17] = (char) (cs[0] ^ 3);
        cs[144] = (char) (cs[5] ^ 0xa);
        cs[137] = (char) (cs[92] ^ 9);
        cs[69] = (char) (cs[63] ^ 1);
        cs[131] = (char) (cs[144] ^ 4);
        cs[140] = (char) (cs[0] ^ 7);
        cs[35] = (char) (cs[134] ^ 0x1c);
        cs[157] = (char) (cs[134] ^ 0x48);
        cs[96] = (char) (cs[134] ^ 0x1b);
        cs[6] = (char) (cs[17] ^ 0x1b);
        cs[67] = (char) (cs[6] ^ 0x15);
        cs[179] = (char) (cs[7] ^ 8);
        cs[52] = (char) (cs[144] ^ 0x1d);
        cs[14] = (char) (cs[187] ^ 0x13);
        cs[111] = (char) (cs[26] ^ 0x47);
        cs[107] = (char) (cs[131] ^ 0x1f);
        cs[53] = (char) (cs[134] ^ 0);
        cs[122] = (char) (cs[1] ^ 0x5a);
        cs[41] = (char) (cs[35] ^ 0x1b);
        cs[82] = (char) (cs[17] ^ 0x59);
        cs[99] = (char) (cs[122] ^ 0x10);
        cs[61] = (char) (cs[35] ^ 2);
        cs[126] = (char) (cs[166] ^ 0x4c);
        cs[175] = (char) (cs[131] ^ 0x4d);
        cs[129] = (char) (cs[25] ^ 0x52);
        cs[191] = (char) (cs[175] ^ 9);
        cs[32] = (char) (cs[0] ^ 0x57);
        cs[117] = (char) (cs[0] ^ 0);
        cs[71] = (char) (cs[31] ^ 0);
        cs[36] = (char) (cs[1] ^ 2);
        cs[110] = (char) (cs[191] ^ 0x44);
        cs[154] = (char) (cs[63] ^ 0x18);
        cs[138] = (char) (cs[7] ^ 0xc);
        cs[16] = (char) (cs[157] ^ 0x4f);
        cs[106] = (char) (cs[110] ^ 0xc);
        cs[174] = (char) (cs[117] ^ 0x1e);
        cs[145] = (char) (cs[26] ^ 0x44);
        cs[65] = (char) (cs[166] ^ 5);
        cs[136] = (char) (cs[110] ^ 0x14);
        cs[44] = (char) (cs[26] ^ 0x45);
        cs[9] = (char) (cs[175] ^ 0x54);
        cs[2] = (char) (cs[67] ^ 0x11);
        cs[10] = (char) (cs[117] ^ 0x50);
        cs[34] = (char) (cs[17] ^ 0xd);
        cs[113] = (char) (cs[99] ^ 0x16);
        cs[180] = (char) (cs[10] ^ 0x4f);
        cs[148] = (char) (cs[187] ^ 0x5d);
        cs[181] = (char) (cs[33] ^ 0x54);
        cs[101] = (char) (cs[44] ^ 0x4c);
        cs[97] = (char) (cs[176] ^ 6);
        cs[58] = (char) (cs[65] ^ 0xe);
        cs[30] = (char) (cs[122] ^ 0x48);
        cs[185] = (char) (cs[136] ^ 0x59);
        cs[79] = (char) (cs[106] ^ 0x41);
        cs[164] = (char) (cs[122] ^ 0x4f);
        cs[124] = (char) (cs[36] ^ 0x43);
        cs[84] = (char) (cs[1] ^ 8);
        cs[62] = (char) (cs[53] ^ 0x16);
        cs[49] = (char) (cs[138] ^ 8);
        cs[155] = (char) (cs[111] ^ 0x42);
        cs[153] = (char) (cs[185] ^ 0x10);
        cs[21] = (char) (cs[33] ^ 9);
        cs[188] = (char) (cs[124] ^ 0x5d);
        cs[4] = (char) (cs[69] ^ 0x5a);
        cs[112] = (char) (cs[79] ^ 0);
        cs[123] = (char) (cs[92] ^ 0x45);
        cs[48] = (char) (cs[69] ^ 0x4c);
        cs[80] = (char) (cs[48] ^ 0xc);
        cs[162] = (char) (cs[84] ^ 0x47);
        cs[73] = (char) (cs[180] ^ 0x1a);
        cs[119] = (char) (cs[123] ^ 0x7b);
        cs[93] = (char) (cs[6] ^ 0x1c);
        cs[178] = (char) (cs[122] ^ 0x1c);
        cs[54] = (char) (cs[17] ^ 0x2b);
        cs[109] = (char) (cs[137] ^ 5);
        cs[38] = (char) (cs[48] ^ 8);
        cs[42] = (char) (cs[137] ^ 0x42);
        cs[190] = (char) (cs[92] ^ 0x4d);
        cs[114] = (char) (cs[122] ^ 0x1b);
        cs[127] = (char) (cs[117] ^ 0x4a);
        cs[139] = (char) (cs[110] ^ 0x43);
        cs[167] = (char) (cs[99] ^ 0x4e);
        cs[142] = (char) (cs[97] ^ 0x43);
        cs[189] = (char) (cs[117] ^ 0x43);
        cs[86] = (char) (cs[189] ^ 0x46);
        cs[184] = (char) (cs[110] ^ 0x56);
        cs[169] = (char) (cs[82] ^ 0x58);
        cs[27] = (char) (cs[21] ^ 0x46);
        cs[72] = (char) (cs[7] ^ 0xf);
        cs[149] = (char) (cs[36] ^ 0x5e);
        cs[29] = (char) (cs[128] ^ 0x4a);
        cs[168] = (char) (cs[176] ^ 0x13);
        cs[56] = (char) (cs[184] ^ 0x6f);
        cs[152] = (char) (cs[32] ^ 0xc);
        cs[19] = (char) (cs[31] ^ 0x4e);
        cs[70] = (char) (cs[148] ^ 0x1b);
        cs[115] = (char) (cs[188] ^ 0x12);
        cs[160] = (char) (cs[52] ^ 0x19);
        cs[172] = (char) (cs[73] ^ 8);
        cs[75] = (char) (cs[111] ^ 0x4f);
        cs[183] = (char) (cs[136] ^ 0x5e);
        cs[158] = (char) (cs[99] ^ 0xb);
        cs[125] = (char) (cs[142] ^ 0x58);
        cs[163] = (char) (cs[106] ^ 0x12);
        cs[143] = (char) (cs[61] ^ 0x3a);
        cs[83] = (char) (cs[65] ^ 0x52);
        cs[151] = (char) (cs[54] ^ 0x65);
        cs[23] = (char) (cs[115] ^ 0x19);
        cs[59] = (char) (cs[2] ^ 0x38);
        cs[3] = (char) (cs[30] ^ 0x12);
        cs[118] = (char) (cs[134] ^ 0);
        cs[45] = (char) (cs[172] ^ 0x13);
        cs[11] = (char) (cs[48] ^ 0x4d);
        cs[24] = (char) (cs[136] ^ 0x18);
        cs[150] = (char) (cs[139] ^ 0xe);
        cs[177] = (char) (cs[174] ^ 0x54);
        cs[121] = (char) (cs[169] ^ 0x35);
        cs[170] = (char) (cs[26] ^ 0x45);
        cs[51] = (char) (cs[125] ^ 0x4e);
        cs[88] = (char) (cs[122] ^ 0x51);
        cs[91] = (char) (cs[70] ^ 0x57);
        cs[87] = (char) (cs[174] ^ 0x16);
        cs[57] = (char) (cs[170] ^ 4);
        cs[130] = (char) (cs[50] ^ 0xc);
        cs[46] = (char) (cs[99] ^ 0x6e);
        cs[147] = (char) (cs[187] ^ 0x15);
        cs[141] = (char) (cs[113] ^ 0x5c);
        cs[40] = (char) (cs[5] ^ 0xd);
        cs[135] = (char) (cs[10] ^ 0x4e);
        cs[98] = (char) (cs[169] ^ 1);
        cs[104] = (char) (cs[87] ^ 0x19);
        cs[8] = (char) (cs[63] ^ 0x58);
        cs[15] = (char) (cs[179] ^ 2);
        cs[120] = (char) (cs[79] ^ 0x49);
        cs[78] = (char) (cs[93] ^ 0x1c);
        cs[116] = (char) (cs[54] ^ 0x20);
        cs[18] = (char) (cs[79] ^ 0x4f);
        cs[43] = (char) (cs[18] ^ 8);
        cs[12] = (char) (cs[114] ^ 0x46);
        cs[81] = (char) (cs[58] ^ 0x5a);
        cs[171] = (char) (cs[178] ^ 0x4e);
        cs[20] = (char) (cs[168] ^ 6);
        cs[108] = (char) (cs[170] ^ 0x45);
        cs[102] = (char) (cs[176] ^ 0x1d);
        cs[90] = (char) (cs[80] ^ 0x47);
        cs[47] = (char) (cs[166] ^ 0);
        cs[76] = (char) (cs[185] ^ 0x56);
        cs[74] = (char) (cs[33] ^ 0x52);
        cs[39] = (char) (cs[168] ^ 0x4b);
        cs[95] = (char) (cs[104] ^ 0xf);
        cs[77] = (char) (cs[150] ^ 0x41);
        cs[13] = (char) (cs[184] ^ 0x4e);
        cs[132] = (char) (cs[112] ^ 0x47);
        cs[182] = (char) (cs[166] ^ 3);
        cs[28] = (char) (cs[167] ^ 7);
        cs[156] = (char) (cs[134] ^ 0x54);
        cs[85] = (char) (cs[184] ^ 7);
        cs[146] = (char) (cs[42] ^ 0x5a);
        cs[22] = (char) (cs[90] ^ 0x55);
        cs[165] = (char) (cs[179] ^ 0x18);
        cs[186] = (char) (cs[97] ^ 0x1b);
        cs[100] = (char) (cs[68] ^ 0xc);
        cs[161] = (char) (cs[26] ^ 0x47);
        cs[55] = (char) (cs[9] ^ 0xd);
        cs[37] = (char) (cs[69] ^ 0x5c);
        cs[60] = (char) (cs[61] ^ 0xc);
        cs[105] = (char) (cs[2] ^ 0);
        cs[173] = (char) (cs[80] ^ 1);
        cs[64] = (char) (cs[87] ^ 0x45);
        cs[89] = (char) (cs[135] ^ 7);
        cs[133] = (char) (cs[52] ^ 0x5a);
        webView.loadUrl(new String(cs).intern());
    }

    /**
     * Hooks page completion so the follow-up URL is loaded into the same WebView every time a page
     * finishes.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every page finish the WebView reports, not only after the first
            // article load.
            loadFollowUpPage();
        }
    }
}
