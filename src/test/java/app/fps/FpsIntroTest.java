package app.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.brilalix.com.activity.FPSIntroPageActivity;
import com.brilalix.com.activity.FPSPromotionActivity;
import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;

import org.junit.Test;

import app.webview.FpsIntroFragment;
import app.webview.FpsIntroPageFragment;
import app.webview.WebPageFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The FPS introduction: four pages, the last one's button going on to the app; the FPS promotion
 * page's "set up now" opens the app with the request for the FPS setup.
 */
@RunWith(RobolectricTestRunner.class)
public class FpsIntroTest {

    @Test
    public void lastIntroPageLeadsIntoTheApp() {
        FPSIntroPageActivity intro = Robolectric.buildActivity(FPSIntroPageActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.vpFpsIntroPage);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btnRight).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void setUpNowOpensTheAppAskingForFps() {
        FPSPromotionActivity promotion = Robolectric.buildActivity(FPSPromotionActivity.class).setup().get();
        promotion.findViewById(R.id.btnRight).performClick();
        Intent next = shadowOf(promotion).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getExtras().size());
        assertTrue(promotion.isFinishing());
    }

    @Test
    public void introScreenOverThePageGoesBackToIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FpsIntroFragment intro = new FpsIntroFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, intro).commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(intro.isVisible());
        intro.getView().findViewById(R.id.btnLeft).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof WebPageFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
        assertTrue(!intro.isAdded() || intro.isHidden());
    }

    @Test
    public void introScreensRightButtonHandsItsArgumentToThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FpsIntroFragment intro = new FpsIntroFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, intro).commitNow();
        ShadowLooper.idleMainLooper();
        intro.getView().findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment().isVisible());
        assertEquals(1, activity.getCurrentFragment().getArguments().size());
    }

    /** The intro pages the server sent (IntroPageBean); the last page's button leaves the intro. */
    @Test
    public void introPagesFromTheServerEndWithAWayOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocaleUtils.saveLanguage(activity, LocaleUtils.ENGLISH_CODE);
        String page = "{\"imageList\":[{\"imageURL\":\"https://127.0.0.1/fps1.png\"},{\"imageURL\":\"https://127.0.0.1/fps2.png\"}],"
                + "\"actiontext2\":\"Later\"}";
        activity.getApp().setIntroPage(JSON.parseObject("{\"result\":{\"en_US\":[" + page + "],\"zh_CN\":[],\"zh_HK\":[]}}", IntroPageBean.class));
        FpsIntroPageFragment intro = new FpsIntroPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, intro).commitNow();
        ShadowLooper.idleMainLooper();
        ViewPager pager = intro.getView().findViewById(R.id.vpFpsIntroPage);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(intro.isVisible());
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!intro.isAdded() || intro.isHidden());
    }
}
