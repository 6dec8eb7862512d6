package app.activity.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.SharedPrefsStore;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.webview.KeyLog;
import app.webview.PageCalls;
import app.webview.WebPageFragment;
import bankserver.BankServer;

/**
 * The fund database the app config names, downloaded at launch and searched by keyword from the
 * page (MainAction.getFundInfo); the page's key is learnt with KeyLog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAssets.class, KeyLog.class}, instrumentedPackages = "com.alibaba.fastjson")
public class FundDatabaseTest {

    @Test
    public void launchDownloadsTheFundDatabaseAndThePageFindsTheKeywordsFunds() throws Exception {
        BankServer server = new BankServer(true);
        server.funds.add("HK0123");
        server.funds.add("US9");
        server.start(443);
        try {
            BankDevice.prepare(server, false);
            BankDevice.launchLoading();
            BankDevice.waitFor(() -> SharedPrefsStore.getValue(AppConstants.FUND_DB_VERSION_KEY, String.class) != null);
            WebPageFragment page = PageCalls.home();
            List<String> keys = KeyLog.readBy(page.getMainAction(), "getFundInfo");
            PageCalls.call(page.getMainAction(), "getFundInfo", new JSONObject().fluentPut(keys.get(0), "HK01").toString());
            String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
            assertTrue(js.contains("HK0123"));
            assertFalse(js.contains("US9"));
        } finally {
            ActivityStack.getInstance().getActivities().clear();
            BankDevice.shutDown(server);
        }
    }
}
