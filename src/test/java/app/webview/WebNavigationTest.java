package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.WebWidget;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Navigation a page asks for from the home WebPageFragment, each call dispatched to MainAction as
 * JsBridge does. The JSON keys are the app's hidden ones, learnt from a first call (KeyLog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeyLog.class, PageLog.class}, instrumentedPackages = "com.alibaba.fastjson")
public class WebNavigationTest {

    private static String json(String key, String value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object.toJSONString();
    }

    @Test
    public void enterFnRecordsTheFunctionAndCountsItForTheFrequentEntry() throws Exception {
        WebPageFragment home = PageCalls.home();
        List<String> keys = KeyLog.readBy(home.getMainAction(), "enterFn");
        // that empty call counted a function without id: the counts start afresh in a store of their own
        SharedPrefsStore.init(home.getContext(), "enter-fn");
        MainMenuManager menus = MainMenuManager.getInstance();
        String item = "[{\"id\":\"F42\",\"title\":\"F\",\"level\":0,\"path\":\"1\",\"enabled\":true}]";
        menus.setPreMainMenu(JSON.parseObject("{\"result\":{\"en_US\":" + item + ",\"zh_CN\":" + item
                + ",\"zh_HK\":" + item + "}}", PreMainMenu.class));
        PageCalls.call(home.getMainAction(), "enterFn", json(keys.get(0), "F42"));
        assertEquals("F42", home.getMainActivity().getFunctionInfo().getCurrentFnId());
        // the frequent-functions entry (shown while loaded), from the counts stored anew
        AppConstants.IS_LOADING = true;
        AppConstants.IS_SHOWN_BANNER = true;
        try {
            assertEquals("F42", menus.getMenuTree(home.getContext(), true).get(0).getResults().get(0).getId());
        } finally {
            AppConstants.IS_LOADING = false;
        }
    }

    @Test
    public void enteringTheResetFunctionClearsTheEnteredFunctionAndTheOpenScreens() throws Exception {
        WebPageFragment home = PageCalls.home();
        MainActivity activity = home.getMainActivity();
        PageCalls.call(home.getMainAction(), "openNearbyBranch", "{}");
        BaseFragment branch = activity.getCurrentFragment();
        List<String> keys = KeyLog.readBy(home.getMainAction(), "enterFn");
        // routing runs only for the bank the app names for it; this id routes while a refresh runs
        // (as the FPS intro's action button leaves it)
        AppConstants.BANK_ID = BaseFragment.routingBankId();
        AppConstants.IS_REFRESHING = true;
        try {
            PageCalls.call(home.getMainAction(), "enterFn", json(keys.get(0), BaseFragment.resetFunctionId()));
        } finally {
            AppConstants.BANK_ID = "";
            AppConstants.IS_REFRESHING = false;
        }
        assertNull(activity.getFunctionInfo());
        assertFalse(activity.isPdfShown());
        assertTrue(branch instanceof BranchFragment);
        assertFalse(branch.isAdded());
        assertTrue(home.isAdded());
    }

    @Test
    public void openNearbyBranchShowsTheBranchScreen() throws Exception {
        WebPageFragment home = PageCalls.home();
        PageCalls.call(home.getMainAction(), "openNearbyBranch", "{}");
        assertTrue(home.getMainActivity().getCurrentFragment() instanceof BranchFragment);
    }

    @Test
    public void startOnlineChatOpensTheChatPage() throws Exception {
        WebPageFragment home = PageCalls.home();
        MainAction action = home.getMainAction();
        List<String> keys = KeyLog.readBy(action, "startOnlineChat");
        String chatUrl = "https://127.0.0.1/chat.html";
        PageCalls.call(action, "startOnlineChat", json(keys.get(0), chatUrl));
        MainActivity activity = home.getMainActivity();
        assertTrue(activity.getCurrentFragment() instanceof OnlineChatFragment);
        Field controller = OnlineChatFragment.class.getDeclaredField("chatController");
        controller.setAccessible(true);
        assertEquals(chatUrl, ((WebWidget) controller.get(activity.getCurrentFragment())).getUrl());
    }

    @Test
    public void endingTheChatFromItsBackButtonLeavesTheChat() throws Exception {
        WebPageFragment home = PageCalls.home();
        MainAction action = home.getMainAction();
        List<String> keys = KeyLog.readBy(action, "startOnlineChat");
        PageCalls.call(action, "startOnlineChat", json(keys.get(0), "https://127.0.0.1/chat.html"));
        MainActivity activity = home.getMainActivity();
        OnlineChatFragment chat = (OnlineChatFragment) activity.getCurrentFragment();
        PageLog.loads.clear();
        chat.getView().findViewById(R.id.ivBack).performClick();

        Dialog exit = ShadowDialog.getLatestDialog();
        Field endText = OnlineChatFragment.class.getDeclaredField("endText");
        endText.setAccessible(true);
        Button end = exit.findViewById(R.id.btnConfirm);
        assertEquals(endText.get(chat), end.getText().toString());
        end.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getApp().buildBaseUrl(), PageLog.loads.get(0));
        assertFalse(activity.getCurrentFragment() instanceof OnlineChatFragment);
    }

    /** The chat page opened in hold mode (the app's own mode value) and left with its Hold button. */
    private static OnlineChatFragment heldChat() throws Exception {
        MainActivity activity = PageCalls.home().getMainActivity();
        startHoldModeChat(activity);
        OnlineChatFragment chat = (OnlineChatFragment) activity.getCurrentFragment();
        chat.getView().findViewById(R.id.ivBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /** The page's startOnlineChat: chat URL and page mode under the keys the action reads (KeyLog). */
    private static void startHoldModeChat(MainActivity activity) throws Exception {
        MainAction action = ((WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK")).getMainAction();
        List<String> keys = KeyLog.readBy(action, "startOnlineChat");
        PageCalls.call(action, "startOnlineChat", new JSONObject()
                .fluentPut(keys.get(0), "https://127.0.0.1/chat.html")
                .fluentPut(keys.get(1), OnlineChatFragment.holdMode()).toJSONString());
    }

    @Test
    public void aHeldChatEndsWhenItsSessionTimesOut() throws Exception {
        OnlineChatFragment chat = heldChat();
        MainActivity activity = chat.getMainActivity();
        assertTrue(chat.isHidden());
        assertTrue(chat.isAdded());

        PageLog.loads.clear();
        ShadowLooper.idleMainLooper(7, TimeUnit.MINUTES);
        assertEquals(activity.getApp().buildBaseUrl(), PageLog.loads.get(0));
        assertFalse(chat.isAdded());
    }

    @Test
    public void reopeningAHeldChatShowsTheSameSession() throws Exception {
        OnlineChatFragment chat = heldChat();
        MainActivity activity = chat.getMainActivity();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);

        startHoldModeChat(activity);
        assertTrue(activity.getCurrentFragment() == chat);
        assertFalse(chat.isHidden());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void changeLangSwitchesTheEnvironmentAndBack() throws Exception {
        // the device's language starts the app in that language's environment
        WebPageFragment home = PageCalls.home();
        MainActivity activity = home.getMainActivity();
        String startKey = activity.getApp().getServerKey();
        String startLanguage = LocaleUtils.getLanguage(activity);
        List<String> keys = KeyLog.readBy(home.getMainAction(), "changeLang");
        // a name the app doesn't know is its default environment
        PageCalls.call(home.getMainAction(), "changeLang", json(keys.get(1), "other"));
        assertNotEquals(startKey, activity.getApp().getServerKey());
        assertNotEquals(startLanguage, LocaleUtils.getLanguage(activity));
        // the environment the app started in, under its own name
        PageCalls.call(home.getMainAction(), "changeLang", json(keys.get(1), startKey));
        assertEquals(startKey, activity.getApp().getServerKey());
        assertEquals(startLanguage, LocaleUtils.getLanguage(activity));
    }

    @Test
    public void appReloadHomePageLoadsTheHomePageAgain() throws Exception {
        WebPageFragment home = PageCalls.home();
        PageLog.loads.clear();
        PageCalls.call(home.getMainAction(), "appReloadHomePage", null);
        assertEquals(home.getMainActivity().getApp().buildBaseUrl(), PageLog.loads.get(0));
        assertEquals(View.VISIBLE, home.getWebView().getVisibility());
    }

    @Test
    public void callbackAppHandsTheLinkToTheCallingApp() throws Exception {
        WebPageFragment home = PageCalls.home();
        List<String> keys = KeyLog.readBy(home.getMainAction(), "callbackApp");
        PageCalls.call(home.getMainAction(), "callbackApp", json(keys.get(1), "merchant://paid?ref=7"));
        Intent started = shadowOf(home.getMainActivity()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("merchant://paid?ref=7"), started.getData());
    }

    @Test
    public void pageLearnsWhetherAnotherAppIsInstalled() throws Exception {
        WebPageFragment home = PageCalls.home();
        PackageInfo merchant = new PackageInfo();
        merchant.packageName = "com.merchant.pay";
        shadowOf(home.getActivity().getPackageManager()).installPackage(merchant);
        PageCalls.call(home.getMainAction(), "isTargetAppExist", "{\"app\":\"com.merchant.pay\"}");
        assertTrue(shadowOf(home.getWebView()).getLastEvaluatedJavascript().contains("true"));
    }
}
