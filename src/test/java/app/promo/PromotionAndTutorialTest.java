package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.FullScreenPromotion;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Collections;

import app.branch.BranchLocatorTest;
import app.webview.PromotionFragment;
import app.webview.ShowImageFragment;

/**
 * The full-screen promotion (shown once a day) and the tutorial image a page asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionAndTutorialTest {

    @Test
    public void promotionPagesShowAndCountAsTodaysShowing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocaleUtils.saveLanguage(activity, LocaleUtils.ENGLISH_CODE);
        String page = "{\"image\":\"https://127.0.0.1/promo.png\",\"actionText1\":\"More\",\"actionText2\":\"Close\",\"actionUrl\":\"https://127.0.0.1/page\"}";
        activity.getApp().setFullScreenPromotion(JSON.parseObject(
                "{\"result\":{\"en_US\":[" + page + "," + page + "],\"zh_CN\":[],\"zh_HK\":[]}}", FullScreenPromotion.class));

        // last shown on an earlier day
        SharedPrefsStore.putValue(AppConstants.LAST_VIEW_DATE_KEY, "19990101");
        assertTrue(ActionHelper.getInstance().isExpired());
        PromotionFragment promotion = new PromotionFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, promotion).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) promotion.getView().findViewById(R.id.vpShowImage)).getAdapter().getCount());
        // shown today: not again until tomorrow
        assertFalse(ActionHelper.getInstance().isExpired());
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
