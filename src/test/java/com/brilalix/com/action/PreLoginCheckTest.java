package com.brilalix.com.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.bean.BOCLFModel;
import com.nortato.config.LaunchConfig;

import app.webview.PageCalls;
import app.webview.WebPageFragment;
import bankserver.BankServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/** The page's pre-login check: the root check first, then the OS blacklist on the server; the result goes to the page. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginCheckTest {

    @Test
    public void rootedDeviceIsReportedToThePageWithoutAskingTheServer() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "checkBeforeLogin", "{\"token\":\"T41\"}");
        String js = PageAnswers.awaitScript(page, "T41");
        assertNotNull(js);
        assertTrue(js.contains("T41"));
        assertTrue(js.contains(LocaleUtils.getString(page.getContext(), R.string.root_prompt)));
    }

    @Test
    public void blacklistedOsIsReportedToThePage() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        BankServer server = new BankServer(false);
        server.start(0);
        try {
            BankDevice.freshProcess();
            server.refusedOsVersions.add(Build.VERSION.RELEASE);
            WebPageFragment page = PageAnswers.homePage();
            LaunchConfig.init(page.getContext(), new BOCLFModel(page.getActivity(), server.baseUrl() + "/store",
                    server.baseUrl() + "/", server.baseUrl() + "/root/report", page.getContext().getPackageName(),
                    "CYB", "en", "main.Page", "provision.Page", new HashMap<String, String>(), null, null));
            PageCalls.call(page.getMainAction(), "checkBeforeLogin", "{\"token\":\"T42\"}");
            String js = PageAnswers.awaitScript(page, "T42");
            assertNotNull(js);
            assertTrue(js.contains("T42"));
            assertTrue(js.contains(LocaleUtils.getString(page.getContext(), R.string.os_prompt)));
        } finally {
            server.stop();
        }
    }
}
