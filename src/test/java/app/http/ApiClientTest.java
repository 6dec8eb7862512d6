package app.http;

import static com.nortato.BankDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.network.callback.CertCallback;
import bankserver.BankServer;
import okhttp3.Request;

/**
 * ApiClient/HttpHelper against the stand-in bank server over HTTPS, after the launch gate has
 * loaded the pin list and certificates (as the app's start does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class ApiClientTest {
    private BankServer server;
    private Activity activity;
    private final Map<String, Object> got = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        AppConstants.HOST = "127.0.0.1";
        AppConstants.FALLBACK_DOMAIN = "127.0.0.1";
        server = BankDevice.passLaunchGate(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.requests.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceAssets.clear();
        BankDevice.clearRoutes();
    }

    private CertCallback into(final String key) {
        return new CertCallback() {
            @Override
            public void onResponse(String decodeData) {
                got.put(key, decodeData);
            }

            @Override
            public void onCertNonExist() {
                got.put(key, "certNonExist");
            }

            @Override
            public void onCertMatchFail(Exception e) {
                got.put(key, e);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                got.put(key, e);
            }

            @Override
            public void onError(Request request, Exception e) {
                got.put(key, e);
            }
        };
    }

    /** A host no pin-list entry covers: nothing is sent. */
    @Test
    public void hostWithoutPinnedCertificateIsNotCalled() throws Exception {
        AppConstants.HOST = "localhost";
        ApiClient.getInstance().fetchConfiguredContent(activity, into("promotionTime"));
        waitFor(() -> got.containsKey("promotionTime"));
        assertEquals("certNonExist", got.get("promotionTime"));
        assertTrue(server.requests.isEmpty());
    }
}
