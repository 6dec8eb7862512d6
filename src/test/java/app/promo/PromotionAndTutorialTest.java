package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.SharedPrefsStore;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Collections;

import app.branch.BranchLocatorTest;
import app.webview.PromotionFragment;
import app.webview.ShowImageFragment;
import bankserver.BankServer;

/**
 * The full-screen promotion (loaded at launch, shown once a day) and the tutorial image a page asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class PromotionAndTutorialTest {

    @Test
    public void launchedPromotionShowsOnTheMainScreenOnceADay() throws Exception {
        BankServer server = new BankServer(true);
        server.promotion = true;
        server.start(443);
        try {
            BankDevice.prepare(server, true);
            // the home page's storage prompt granted before: the page goes on to the promotion check
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SharedPrefsStore.putValue(AppConstants.LAST_VIEW_DATE_KEY, "19990101");
            for (int start = 0; start < 2; start++) {
                BankDevice.launchLoading();
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                ShadowLooper.idleMainLooper();
                assertEquals(start == 0, main.getCurrentFragment() instanceof PromotionFragment);
                if (start == 0) {
                    // the bank's 200x300 image (fitted to the view, last of Glide's fade), not the square fallback
                    ImageView image = main.getCurrentFragment().getView().findViewById(R.id.vpShowImage).findViewById(R.id.ivImage);
                    BankDevice.waitFor(() -> {
                        Drawable shown = image.getDrawable();
                        if (shown instanceof LayerDrawable) {
                            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
                        }
                        return shown != null && shown.getIntrinsicWidth() * 3 == shown.getIntrinsicHeight() * 2;
                    });
                }
                assertFalse(ActionHelper.getInstance().isExpired());
            }
            // a day later, yesterday's promotion closed, the home page is opened anew without a launch:
            // the promotion due is fetched again
            SharedPrefsStore.putValue(AppConstants.LAST_VIEW_DATE_KEY, "19990101");
            BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
            app.setFullScreenPromotion(null);
            Robolectric.buildActivity(MainActivity.class).setup();
            BankDevice.waitFor(() -> app.getFullScreenPromotion() != null);
        } finally {
            ActivityStack.getInstance().getActivities().clear();
            BankDevice.shutDown(server);
        }
    }

    @Test
    public void tutorialImageTappedIsRememberedForItsFunction() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String functionId = activity.getTeachImages().get(1).getFunctionId();
        Method key = ShowImageFragment.class.getDeclaredMethod("argumentKeyChars", int.class);
        key.setAccessible(true);
        String argument = new String((char[]) key.invoke(new ShowImageFragment(), 41038434 + 1796506865 - 58));

        BranchLocatorTest.mainAction(activity).getBigImage(JSON.toJSONString(Collections.singletonMap(argument, functionId)));
        ShadowLooper.idleMainLooper();
        ShowImageFragment tutorial = (ShowImageFragment) activity.getCurrentFragment();
        ViewPager pager = tutorial.getView().findViewById(R.id.vpShowImage);
        assertEquals(1, pager.getAdapter().getCount());
        pager.findViewById(R.id.ivImage).performClick();
        assertNotNull(SharedPrefsStore.getValue(functionId, String.class));
    }
}
