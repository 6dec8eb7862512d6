package app.branch;

import static org.junit.Assert.assertEquals;
import static com.nortato.BankDevice.waitFor;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.constants.AppConstants;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import app.webview.BranchListFragment;
import bankserver.BankServer;

/**
 * The branch page's data from the stand-in bank server (banknote reservations, ticketing flags, queue
 * numbers), after the launch gate has loaded the pin list and certificates as the app's start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class BranchServerTest {
    private BankServer server;
    private MainActivity activity;

    /** The ticketing flags the app keeps for its branch lists. */
    private static Map<?, ?> ticketing(BaseApplication app) {
        try {
            Field flags = BaseApplication.class.getDeclaredField("featureFlags");
            flags.setAccessible(true);
            return (Map<?, ?>) flags.get(app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BankDevice.passLaunchGateAtLocalHost();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConstants.BANK_ID = "";
        BankDevice.shutDown(server);
    }

    @Test
    public void branchPageLoadsBanknotesTicketingAndQueueNumbers() throws Exception {
        // the bank whose branch page shows queues, as the app's own branch search names it
        Method bank = BranchListFragment.class.getDeclaredMethod("charsE", int.class);
        bank.setAccessible(true);
        AppConstants.BANK_ID = new String((char[]) bank.invoke(null, 577581777 - -1368276480 + 59));
        Method success = com.nortato.NortaTo.class.getDeclaredMethod("successCode");
        success.setAccessible(true);
        // the banknote reservations (ActionHelper.loadBanknotes) and the ticketing flags
        // (HttpHelper.loadBranchTicketing) are asked on one path: one reply carries both
        server.bodies.put(AppConstants.QUEUING_BRANCHES_PATH, "{\"errorCode\":\"" + success.invoke(null) + "\",\"__Br\":[{\"__BrCd\":\"001\",\"__ENABLERESERVINGCnt\":\"Y\",\"__ENABLETICKETING\":\"Y\"}],"
                + "\"result\":{\"branches\":[{\"branchId\":\"001\",\"enableTicketing\":true}]}}");
        // the queue numbers (ApiClient.fetchQuote asks the server's root)
        server.bodies.put("/?bankId=", "{\"errorCode\":\"" + success.invoke(null) + "\",\"result\":[{\"branchCode\":\"001\",\"waitingNo\":\"A017\"}]}");
        BaseApplication app = activity.getApp();

        BranchLocatorTest.mainAction(activity).openNearbyBranch("{}");
        waitFor(() -> app.getBanknotes() != null && ticketing(app) != null && !ticketing(app).isEmpty()
                && app.getBranchTicketInfo() != null);
        assertEquals("001", app.getBanknotes().get__Br().get(0).get__BrCd());
        assertEquals(Boolean.TRUE, ticketing(app).get("001"));
        assertEquals("A017", app.getBranchTicketInfo().getResult().get(0).getWaitingNo());
    }
}
