package app.branch;

import static com.nortato.BankDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.activity.MainActivity;
import com.alibaba.fastjson.JSON;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.PreferenceHelper;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import app.branch.list.BranchListAdapter;
import app.webview.BannerFragment;
import app.webview.BranchListFragment;
import bankserver.BankServer;

/**
 * The branch popup's collect-tickets action with a saved value: the value is verified with the
 * stand-in bank server (a state other than the one that asks first drops it), then the branch's
 * web page (BannerFragment) opens at the URL the menu URLs give for the action's menu id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAssets.class, BranchDatabase.ColumnLog.class})
public class BranchPopupTest {
    private BankServer server;

    private static String app(Class<?> type, String name, Object... args) throws Exception {
        Method method = type.getDeclaredMethod(name, args.length == 0 ? new Class<?>[0] : new Class<?>[]{int.class});
        method.setAccessible(true);
        Object value = method.invoke(null, args);
        return value instanceof char[] ? new String((char[]) value) : (String) value;
    }

    @Before
    public void setUp() throws Exception {
        server = BankDevice.passLaunchGateAtLocalHost();
    }

    @After
    public void tearDown() {
        AppConstants.BANK_ID = "";
        BankDevice.shutDown(server);
    }

    @Test
    public void verifiedCollectTicketsOpensTheBranchPage() throws Exception {
        // branch 4: its feature 4 is the exchange, and the server turns its ticketing on
        BranchDatabase.build(RuntimeEnvironment.getApplication(), 4);
        AppConstants.BANK_ID = app(BranchListFragment.class, "charsE", 577581777 - -1368276480 + 59);
        String success = app(com.nortato.NortaTo.class, "successCode");
        server.bodies.put(AppConstants.QUEUING_BRANCHES_PATH, "{\"errorCode\":\"" + success + "\",\"__Br\":[{\"__BrCd\":\"4\",\"__ENABLETICKETING\":\""
                + app(BranchListAdapter.class, "ticketingFlag") + "\"}],\"result\":{\"branches\":[{\"branchId\":\"4\",\"enableTicketing\":true}]}}");
        server.bodies.put("/?bankId=", "{\"errorCode\":\"" + success + "\",\"result\":[{\"branchCode\":\"4\",\"waitingNo\":\"A017\"}]}");
        SharedPreferences saved = PreferenceHelper.getPreferencesByName(app(BranchListAdapter.class, "verifyPrefsName"), RuntimeEnvironment.getApplication());
        String accountKey = app(BranchListAdapter.class, "verifyAccountKey");
        saved.edit().putString(accountKey, "12345678").commit();

        MainActivity activity = BranchLocatorTest.openBranchPage();
        BaseApplication application = activity.getApp();
        waitFor(() -> application.getBanknotes() != null && application.getFilterData() != null && application.getFeatureFlag("4")
                && application.getBranchTicketInfo() != null);
        View page = BranchLocatorTest.searchBranches(activity, "4");
        RecyclerView list = page.findViewById(R.id.rvBranch);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlOrder).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // the verify answer (a state other than the one that asks first); the menu URLs, loaded
        // before, name the ticket page under the menu id the action opens
        server.nextBody = "{\"" + app(BranchListAdapter.class, "verifyStateKey") + "\":\"checked\"}";
        String ticketPage = server.baseUrl() + "/ticket";
        application.setMenuUrl(JSON.parseObject("{\"result\":{\"en_US\":[{\"id\":\""
                + app(BranchListAdapter.class, "ticketPageMenuId") + "\",\"aosUrl\":\"" + ticketPage + "\"}]}}", MenuUrl.class));
        // the page URL carries hidden parameter names the app prints: kept out of the test's output
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            System.setOut(new PrintStream(OutputStream.nullOutputStream()));
            System.setErr(new PrintStream(OutputStream.nullOutputStream()));
            popup.getContentView().findViewById(R.id.tvCollectingTickets).performClick();
            waitFor(() -> activity.getCurrentFragment() instanceof BannerFragment
                    && shadowOf(((BannerFragment) activity.getCurrentFragment()).getWebView()).getLastLoadedUrl() != null);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(shadowOf(((BannerFragment) activity.getCurrentFragment()).getWebView()).getLastLoadedUrl().startsWith(ticketPage));
        assertEquals("", saved.getString(accountKey, ""));
        assertFalse(popup.isShowing());
    }
}
