package app.raltavio;

import static com.nortato.BankDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.raltavio.bean.CategoryBean;
import com.brilalix.com.utils.ShareUtilsTest;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.function.Function;

import app.meldelia.RaltaVioManager;
import app.raltavio.foreignchange.ForeignChangeReviewFragment;
import app.raltavio.foreignchange.MarketVideoFragment;
import app.raltavio.foreignchange.RaltaVioArticleFragment;
import app.raltavio.foreignchange.RaltaVioPageFragment;
import app.webview.WebPageFragment;
import bankserver.BankServer;

/**
 * Market review as the home page opens it: a banner of the market kind (callAppMotion, the bridge
 * call behind WebPageFragment.loadBanner) opens RaltaVioListFragment, and with a category it first
 * loads the market data from the bank server (ApiClient.loadMarketData, three calls) into
 * RaltaVioManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class MarketReviewTest {
    private BankServer server;
    private MainActivity activity;
    private WebPageFragment home;
    private RaltaVioListFragment fxList;

    @Before
    public void setUp() throws Exception {
        AppConstants.HOST = "127.0.0.1";
        AppConstants.FALLBACK_DOMAIN = "127.0.0.1";
        server = BankDevice.passLaunchGate(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home = (WebPageFragment) activity.getCurrentFragment();
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceAssets.clear();
        RaltaVioManager.getInstance().reset();
    }

    /** The market banner's id, as WebPageFragment.loadBanner builds it. */
    private String marketBannerId() throws Exception {
        Method m = WebPageFragment.class.getDeclaredMethod("xorCharsD", int.class);
        m.setAccessible(true);
        return new String((char[]) m.invoke(home, 748063761 - 47472569 - 11));
    }

    private RaltaVioListFragment openFromBanner(String category) throws Exception {
        String params = category == null ? "" : ",\"requestParams\":{\"category\":\"" + category + "\"}";
        Object before = activity.getCurrentFragment();
        home.getMainAction().callAppMotion("{\"type\":\"3\",\"id\":\"" + marketBannerId() + "\"" + params + "}");
        waitFor(() -> activity.getCurrentFragment() != before && activity.getCurrentFragment() instanceof RaltaVioListFragment
                && activity.getCurrentFragment().getView() != null);
        return (RaltaVioListFragment) activity.getCurrentFragment();
    }

    /** The page of a tab once the pager has made it. */
    private static RaltaVioPageFragment page(RaltaVioListFragment list, int tab) throws InterruptedException {
        ViewPager pager = list.getView().findViewById(R.id.viewPager);
        RaltaVioPageFragment page = (RaltaVioPageFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> page.getView() != null);
        return page;
    }

    /**
     * The FX tab of the market review as the app reaches it: the list (banner without a category) gives the FX
     * category names, the server is given items of that category (made by items from the FX category), then the
     * banner with the FX weekly category loads the market data and opens the list on that tab.
     */
    private RaltaVioPageFragment openFxTab(Function<CategoryBean, String> items) throws Exception {
        return openFxTabAnswered(fx -> "{\"result\":{\"en_US\":[" + items.apply(fx) + "],\"zh_CN\":[" + items.apply(fx)
                + "],\"zh_HK\":[" + items.apply(fx) + "]}}");
    }

    /** As openFxTab, the market calls getting this answer. */
    private RaltaVioPageFragment openFxTabAnswered(Function<CategoryBean, String> answer) throws Exception {
        CategoryBean fx = page(openFromBanner(null), 1).getCategory();
        server.bodies.put("/", answer.apply(fx));
        server.requests.clear();
        fxList = openFromBanner(fx.getRightCatrgoryName());
        server.bodies.clear();
        assertEquals(3, server.requests.size());
        assertEquals(1, ((ViewPager) fxList.getView().findViewById(R.id.viewPager)).getCurrentItem());
        return page(fxList, 1);
    }

    /** The message of the dialog shown last (DialogUtils' layout), or null. */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    private static String item(String id, String category, String title, String more) {
        return "{\"id\":\"" + id + "\",\"category\":\"" + category + "\",\"titleText\":\"" + title
                + "\",\"sortingDate\":\"2024-05-06 10:00:00\"" + more + "}";
    }

    private static RecyclerView rows(RaltaVioPageFragment page) {
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static String title(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    private <T> T openRow(RecyclerView rows, int row, Class<T> page) throws InterruptedException {
        Object before = activity.getCurrentFragment();
        rows.getChildAt(row).findViewById(R.id.lltStock).performClick();
        waitFor(() -> activity.getCurrentFragment() != before && activity.getCurrentFragment().getView() != null);
        return page.cast(activity.getCurrentFragment());
    }

    @Test
    public void marketBannerOpensTheFourTabsWithTheServersListOfTheCategory() throws Exception {
        // One list per language: the app's language (English) picks its own.
        RecyclerView rows = rows(openFxTabAnswered(fx -> "{\"result\":{\"en_US\":[" + item("fx1", fx.getRightCatrgoryName(),
                "Weekly FX", "") + "],\"zh_CN\":[" + item("fx2", fx.getRightCatrgoryName(), "Weekly FX (zh)", "") + "],\"zh_HK\":[]}}"));
        ViewPager pager = fxList.getView().findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.fx), pager.getAdapter().getPageTitle(1));
        // The FX tab lists both market lists (fetchRaltaVio and fetchAppConfig got the same answer here).
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Weekly FX", title(rows, 0));
    }

    /** Leaving the market review by its back button and opening it again shows the tabs' pages again. */
    @Test
    public void reopenedListShowsItsPagesAgain() throws Exception {
        RaltaVioListFragment list = openFromBanner(null);
        page(list, 0);
        list.getView().findViewById(R.id.flBack).performClick();
        waitFor(() -> activity.getCurrentFragment() == home);
        RaltaVioListFragment reopened = openFromBanner(null);
        assertEquals(activity.getString(R.string.category_everyday),
                ((TextView) page(reopened, 0).getView().findViewById(R.id.tvDay)).getText().toString());
    }

    /** Market calls whose answer can't be read still count: the list opens on the tab, with nothing to show. */
    @Test
    public void unreadableMarketAnswersStillOpenTheTabWithNoData() throws Exception {
        View page = openFxTabAnswered(fx -> "not json").getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivNoData).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void fxWeekListHoldsTheWeekItemsAndOpensARowsArticle() throws Exception {
        RaltaVioPageFragment fx = openFxTab(c -> item("w1", c.getRightCatrgoryName(), "Weekly FX", "") + ","
                + item("d1", c.getLeftCatrgoryName(), "Daily FX", ""));
        RecyclerView rows = rows(fx);
        // The day item is left out; the week item is in both market lists.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Weekly FX", title(rows, 0));
        assertEquals("Weekly FX", title(rows, 1));
        // Its day button lists this tab's FX items of every market list (the uncategorised prospects among
        // them), on this tab and not on a neighbouring tab's page; its week button lists the week items again.
        fx.getView().findViewById(R.id.tvDay).performClick();
        assertEquals(4, rows(fx).getAdapter().getItemCount());
        fx.getView().findViewById(R.id.tvWeekOrMonth).performClick();
        assertEquals(2, rows(fx).getAdapter().getItemCount());
        // An item without a video opens as an article.
        RaltaVioArticleFragment article = openRow(rows, 0, RaltaVioArticleFragment.class);
        assertEquals(View.GONE, article.getView().findViewById(R.id.webView).getVisibility());
        // Its share to WhatsApp finds WhatsApp's share activity by the label that activity carries, and starts it.
        ComponentName whatsApp = new ComponentName(activity.getString(R.string.whatsapp_package_name), "com.whatsapp.ContactPicker");
        ShareUtilsTest.installShareTarget(whatsApp, "WhatsApp", "text/plain");
        article.getView().findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltWhatsApp).performClick();
        assertEquals(whatsApp, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void articleShowsItsTextInTheWebViewAndOpensItsPdf() throws Exception {
        String pdf = server.baseUrl() + "/fx-weekly.pdf";
        RaltaVioPageFragment fx = openFxTab(c -> item("a1", c.getRightCatrgoryName(), "Weekly FX",
                ",\"fullDescText\":\"<p>Rates held</p>\",\"pdfLink\":\"" + pdf + "\""));
        RaltaVioArticleFragment article = openRow(rows(fx), 0, RaltaVioArticleFragment.class);

        WebView webView = article.getView().findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("<p>Rates held</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        TextView pdfButton = article.getView().findViewById(R.id.tvForeignChangePDF);
        assertEquals(View.VISIBLE, pdfButton.getVisibility());

        pdfButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(pdf, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The FX tab with one row, a video at this address, and its page opened from the row. */
    private MarketVideoFragment openVideo(String video) throws Exception {
        RaltaVioPageFragment fx = openFxTab(c -> item("v1", c.getRightCatrgoryName(), "Weekly FX video",
                ",\"videoURL\":\"" + video + "\""));
        return openRow(rows(fx), 0, MarketVideoFragment.class);
    }

    @Test
    public void videoPlaysPausesSeeksGoesFullScreenAndRetriesAfterAnError() throws Exception {
        String video = server.baseUrl() + "/fx-weekly.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MarketVideoFragment page = openVideo(video);
        View view = page.getView();
        assertEquals("Weekly FX video", ((TextView) view.findViewById(R.id.tvVideoTitle)).getText().toString());

        view.findViewById(R.id.ivVideoThumbnail).performClick();
        Object videoPlayer = ReflectionHelpers.getField(page, "videoPlayer");
        // The player is prepared on a thread of its own; its answer comes on the main looper.
        ((Thread) ReflectionHelpers.getField(videoPlayer, "prepareThread")).join(5000);
        ShadowLooper.idleMainLooper();
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        assertEquals(60000, seekBar.getMax());
        MediaPlayer player = ReflectionHelpers.getField(videoPlayer, "mediaPlayer");
        assertTrue(player.isPlaying());

        view.findViewById(R.id.ivControl).performClick();
        assertFalse(player.isPlaying());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, player.getCurrentPosition());

        view.findViewById(R.id.ivFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, view.findViewById(R.id.rlToolBar).getVisibility());
        view.findViewById(R.id.ivFullScreen).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rlToolBar).getVisibility());

        // A playing error offers a retry; the play button then prepares the video again. As on a device, a call
        // that the player's state doesn't allow (stop after an error) throws.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvRetry).getVisibility());
        view.findViewById(R.id.ivPlayOrPause).performClick();
        ((Thread) ReflectionHelpers.getField(videoPlayer, "prepareThread")).join(5000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view.findViewById(R.id.tvRetry).getVisibility());
        assertTrue(player.isPlaying());
        view.findViewById(R.id.ivControl).performClick();
    }

    @Test
    public void videoLeftBeforeItPlaysReleasesItsPlayer() throws Exception {
        MarketVideoFragment page = openVideo(server.baseUrl() + "/fx-weekly.mp4");
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "videoPlayer"), "mediaPlayer");
        // As on a device, a player that was never prepared can't be stopped.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A banner opened before the menu URLs are loaded: an empty answer to their load ends in the failure dialog. */
    @Test
    public void bannerWhoseMenuUrlsComeBackEmptySaysItFailed() throws Exception {
        activity.getApp().setMenuUrl(null);
        server.nextBody = "";
        home.getMainAction().callAppMotion("{\"type\":\"3\",\"id\":\"999\"}");
        waitFor(() -> activity.getString(R.string.certs_failed).equals(dialogMessage()));
        assertEquals(activity.getString(R.string.certs_failed), dialogMessage());
    }

    /**
     * A market prospect opened by its id (the banner's request id): the three market calls get one answer here,
     * so it carries a field only the two market video lists can't read, as they would the prospect call's answer.
     */
    @Test
    public void foreignExchangeReviewShowsACurrencyPerTabAndLoadsThePageTheServerGives() throws Exception {
        String prospect = item("p1", "", "FX outlook", ",\"buttons\":\"none\",\"array\":["
                + "{\"id\":\"c1\",\"currencyName\":\"USD/HKD\",\"support\":\"7.80\"},"
                + "{\"id\":\"cfg-eur\",\"currencyName\":\"EUR/USD\",\"support\":\"1.05\"}]");
        server.bodies.put("/", "{\"result\":{\"en_US\":[" + prospect + "],\"zh_CN\":[" + prospect + "],\"zh_HK\":[" + prospect + "]}}");
        server.requests.clear();
        Object before = activity.getCurrentFragment();
        home.getMainAction().callAppMotion("{\"type\":\"3\",\"id\":\"" + marketBannerId() + "\",\"requestParams\":{\"id\":\"p1\"}}");
        waitFor(() -> activity.getCurrentFragment() != before && activity.getCurrentFragment().getView() != null);
        ForeignChangeReviewFragment review = (ForeignChangeReviewFragment) activity.getCurrentFragment();

        View view = review.getView();
        RecyclerView tabs = view.findViewById(R.id.rvTitle);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("USD/HKD", ((TextView) view.findViewById(R.id.tvCurrency)).getText().toString());
        assertEquals("7.80", ((TextView) view.findViewById(R.id.tvSupport)).getText().toString());
        // A currency's page URL: its config id, then the parameter of the server's answer (ApiClient.fetchPageContent).
        // The first currency's page call (after the three market calls) got the prospect's answer, without one.
        waitFor(() -> server.requests.size() == 4);
        // That answer has no success status: the loading icon stops and the network prompt shows.
        waitFor(() -> view.findViewById(R.id.ivLoadingIcon).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.web_network_prompt), dialogMessage());
        server.bodies.clear();
        server.reviewPageParam = "page-eur";
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 200);
        tabs.getChildAt(1).performClick();
        assertEquals("EUR/USD", ((TextView) view.findViewById(R.id.tvCurrency)).getText().toString());
        WebView webView = view.findViewById(R.id.webView);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.endsWith("page-eur") && url.contains("cfg-eur"));
        // The page shows once loaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}
