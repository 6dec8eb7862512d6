package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.action.MainAction;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * What a page shows through the app: toasts (answered into the page), an overlay dialog, the
 * status bar colour, vibration; each call dispatched to MainAction as JsBridge does, keys learnt by KeyLog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyLog.class, instrumentedPackages = "com.alibaba.fastjson")
public class WebPageUiTest {

    @Test
    public void toastsAreShownByThePage() throws Exception {
        WebPageFragment home = PageCalls.home();
        PageCalls.call(home.getMainAction(), "showFailToast", "Transfer failed");
        assertTrue(shadowOf(home.getWebView()).getLastEvaluatedJavascript().contains("Transfer failed"));
        PageCalls.call(home.getMainAction(), "showSuccessToast", "Transfer done");
        assertTrue(shadowOf(home.getWebView()).getLastEvaluatedJavascript().contains("Transfer done"));
    }

    @Test
    public void overlayShowsTheRequestedPageWithItsTitle() throws Exception {
        WebPageFragment home = PageCalls.home();
        MainAction action = home.getMainAction();
        List<String> keys = KeyLog.readBy(action, "showOverlayByUrl");
        JSONObject page = new JSONObject();
        page.put(keys.get(0), "Terms");
        page.put(keys.get(1), "https://127.0.0.1/terms.html");
        PageCalls.call(action, "showOverlayByUrl", page.toJSONString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void statusBarTakesThePageColourOutsideFullScreen() throws Exception {
        WebPageFragment home = PageCalls.home();
        MainAction action = home.getMainAction();
        List<String> keys = KeyLog.readBy(action, "setStatusBarColor");
        JSONObject colour = new JSONObject();
        colour.put(keys.get(0), "#336699");
        View bar = home.getActivity().findViewById(R.id.statusBarView);
        // full screen (an overlay page) keeps the bar as it is
        home.getMainActivity().setFullScreen(true);
        PageCalls.call(action, "setStatusBarColor", colour.toJSONString());
        assertFalse(bar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) bar.getBackground()).getColor() == Color.parseColor("#336699"));
        home.getMainActivity().setFullScreen(false);
        PageCalls.call(action, "setStatusBarColor", colour.toJSONString());
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void pageMakesThePhoneVibrate() throws Exception {
        WebPageFragment home = PageCalls.home();
        PageCalls.call(home.getMainAction(), "keepVibrate", "{\"time\":\"500\"}");
        Vibrator vibrator = (Vibrator) home.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }
}
