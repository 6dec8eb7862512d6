package com.brilalix.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brilalix.com.bean.ProvisionConfig;
import com.cyb.com.R;
import com.nortato.config.LaunchConfig;
import com.nortato.utils.BOCLFSharedPreferencesUtils;
import com.nortato.utils.BOCLFUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/**
 * First run: LoadingActivity hands the ProvisionConfig to ProvisionActivity, which shows the page
 * of the app's language, reloads on a language change, and leads on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisionActivityTest {

    @Test
    public void showsLanguagePageAndLeadsToMain() throws Exception {
        // The launch gate (NortaTo.Launch) ran before and opened the launch library's store.
        BOCLFSharedPreferencesUtils.init(RuntimeEnvironment.getApplication(), LaunchConfig.bundleId);
        ProvisionConfig config = new ProvisionConfig();
        config.setEn_US("https://127.0.0.1/provision/en");
        config.setZh_CN("https://127.0.0.1/provision/sc");
        // LoadingActivity.goToProvision puts the config in as its one Serializable extra.
        Intent intent = new Intent().putExtra("config", config);
        ActivityController<ProvisionActivity> controller = Robolectric.buildActivity(ProvisionActivity.class, intent).setup();
        ProvisionActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wvProvision);
        String first = shadowOf(webView).getLastLoadedUrl();
        assertTrue(first.equals(config.getEn_US()) || first.equals(config.getZh_CN()) || first.equals(config.getZh_HK()));

        // A reload is refused while a page is loading; the retry clears the flag first.
        activity.setLocale(Locale.SIMPLIFIED_CHINESE.toString());
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
        activity.setProcessing(false);
        activity.setLocale(Locale.SIMPLIFIED_CHINESE.toString());
        assertEquals(config.getZh_CN(), shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.btnStart).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The version is recorded: the launch gate sends the next start home.
        assertEquals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                BOCLFUtils.getAppVersionFromSp());
    }
}
