package com.brilalix.com.action;

import static org.robolectric.Shadows.shadowOf;

import com.brilalix.com.activity.MainActivity;
import com.cyb.com.R;

import app.webview.BannerFragment;
import app.webview.BranchFragment;
import app.webview.PageCalls;
import app.webview.WebPageFragment;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The pages MainActivity shows and what reaches them (their WebView's scripts), for the page-call tests (dispatch: app.webview.PageCalls). */
public final class PageAnswers {
    private PageAnswers() {
    }

    /** MainActivity as the app shows it, with the home page's WebPageFragment (tag MBK). */
    static WebPageFragment homePage() {
        MainActivity activity = PageCalls.home().getMainActivity();
        while (shadowOf(activity).getNextStartedActivityForResult() != null
                || shadowOf(activity).getNextStartedActivity() != null) {
            // the start's own requests (permissions) are not the page's
        }
        return (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
    }

    /** The last script the page's WebView was given. */
    static String lastScript(WebPageFragment page) {
        ShadowLooper.idleMainLooper();
        return shadowOf(page.getWebView()).getLastEvaluatedJavascript();
    }

    /** Waits (background work, up to 5 s) for a script to the page that contains the text. */
    static String awaitScript(WebPageFragment page, String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            String js = lastScript(page);
            if (js != null && js.contains(text)) {
                return js;
            }
            Thread.sleep(20);
        }
        return lastScript(page);
    }

    /** The banner page as the app opens it: back from the branch page with the page's parameters. */
    public static BannerFragment bannerPage() throws Exception {
        WebPageFragment home = homePage();
        MainActivity activity = home.getMainActivity();
        PageCalls.call(home.getMainAction(), "openNearbyBranch", "{}");
        BranchFragment branch = (BranchFragment) activity.getCurrentFragment();
        Field goBackParams = BranchFragment.class.getDeclaredField("goBackParams");
        goBackParams.setAccessible(true);
        goBackParams.set(branch, "branchId=001");
        branch.getView().findViewById(R.id.ivBack).performClick();
        ShadowLooper.idleMainLooper();
        return (BannerFragment) activity.getCurrentFragment();
    }

    public static MbaAction mbaAction(BannerFragment banner) throws Exception {
        Field field = BannerFragment.class.getDeclaredField("mbaAction");
        field.setAccessible(true);
        return (MbaAction) field.get(banner);
    }

    /** The last script the banner page's WebView was given. */
    static String lastScript(BannerFragment banner) {
        ShadowLooper.idleMainLooper();
        return shadowOf(banner.getWebView()).getLastEvaluatedJavascript();
    }
}
