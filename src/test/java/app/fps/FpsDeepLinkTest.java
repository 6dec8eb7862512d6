package app.fps;

import static com.nortato.BankDevice.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.utils.fps.FpsRequestHelper;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;
import bankserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.branch.BranchLocatorTest;
import app.webview.WebPageFragment;

/**
 * The payment app opens the bank app with an FPS deep link: the app asks the FPS server (the
 * stand-in, reached under an FPS host) for the merchant's payload, hands it to the page, and the
 * page's answer goes back to the payment app under its callback URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class FpsDeepLinkTest {
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = BankDevice.passLaunchGateAtLocalHost();
    }

    @After
    public void tearDown() {
        BankDevice.shutDown(server);
    }

    @Test
    public void deepLinkFetchesPayloadForPageAndReturnsToPaymentApp() throws Exception {
        server.bodies.put("/fps/merchant", "{\"" + FpsRequestHelper.payloadKey() + "\":\"PAY4711\"}");
        String callback = "merchantpay://result";
        Uri link = new Uri.Builder().scheme("merchantpay").authority("fps")
                .appendQueryParameter(FpsCallbackHelper.fpsUrlKey(),
                        "https://" + FpsCallbackHelper.fpsHostPrefix() + ".pay.test/fps/merchant?id=1")
                .appendQueryParameter(FpsCallbackHelper.callbackUrlKey(), callback).build();
        Intent intent = new Intent(FpsCallbackHelper.deepLinkAction(), link);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebPageFragment page = (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
        // the page has reported itself ready (the bridge's page-state call)
        page.setPageLoading(true);
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("PAY4711"));
        assertTrue(server.requests.contains("/fps/merchant?id=1"));

        // the page hands back its answer (a token without a value: the default result)
        BranchLocatorTest.mainAction(activity).returnToMerchantApp("{}");
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertTrue(back.getDataString().startsWith(callback));
    }
}
