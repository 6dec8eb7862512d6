package app.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brilalix.com.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.branch.BranchLocatorTest;
import app.webview.KeyLog;
import app.webview.QrCodeFragment;

/**
 * A page's scan request with a mode of its own (not the order mode): the scanner that takes the
 * page's parameters and the mode, the ATM QR screen, opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyLog.class, instrumentedPackages = "com.alibaba.fastjson")
public class ScanModesTest {

    @Test
    public void scanWithAModeOpensTheAtmScanner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the keys the scan request reads: the value, then the mode
        List<String> keys = KeyLog.readBy(BranchLocatorTest.mainAction(activity), "scanQRCode");
        ShadowLooper.idleMainLooper();
        assertEquals(2, keys.size());
        BranchLocatorTest.mainAction(activity).scanQRCode("{\"" + keys.get(1) + "\":\"ATM\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof QrCodeFragment);
    }
}
