package com.brilalix.com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.FingerMethodBean;
import com.google.gson.Gson;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.ui.AuthenticationActivity;
import com.telletro.boc.authapp.ui.AuthenticationV2Activity;
import com.telletro.boc.authapp.ui.CheckPolicyActivity;
import com.telletro.boc.authapp.ui.GetFioKeyActivity;
import com.telletro.boc.authapp.ui.RegistrationActivity;

import app.context.AuthActivityLauncher;
import app.webview.PageCalls;
import app.webview.WebPageFragment;
import auth.fingerprint.SoftTokenLauncher;
import com.telletro.boc.sotp.ui.OfflineAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * The page's FIDO entries start the soft-token screens; the screens' results come back through
 * MainActivity.onActivityResult, FingerprintResultHandler and the event bus to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftTokenEntryTest {

    private static ShadowActivity.IntentForResult started(WebPageFragment page, Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void checkDeviceModelStartsCheckPolicyAndItsResultReachesThePage() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "checkDeviceModel", null);
        ShadowActivity.IntentForResult started = started(page, CheckPolicyActivity.class, AuthActivityLauncher.REQUEST_CHECK_POLICY);

        CheckPolicyActivity screen = Robolectric.buildActivity(CheckPolicyActivity.class).get();
        screen.onResult(true, Collections.emptyList());
        shadowOf(page.getActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js, js.contains("true"));
    }

    @Test
    public void softTokenDispatchesCheckPolicyAndItsFailureReachesThePage() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        FingerMethodBean call = new FingerMethodBean();
        call.setFunctionName(MainAction.checkPolicyFunction());
        PageCalls.call(page.getMainAction(), "softToken", new Gson().toJson(call));
        ShadowActivity.IntentForResult started = started(page, com.telletro.boc.sotp.ui.CheckPolicyActivity.class,
                SoftTokenLauncher.REQUEST_CHECK_POLICY);

        com.telletro.boc.sotp.ui.CheckPolicyActivity screen = Robolectric.buildActivity(com.telletro.boc.sotp.ui.CheckPolicyActivity.class).get();
        screen.onError(Error.DEVICE_CHECKING_ERROR);
        shadowOf(page.getActivity()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js, js.contains(String.valueOf(Error.DEVICE_CHECKING_ERROR.getCode())));
    }

    @Test
    public void getFioIdFailureReachesThePageAndAllowsTheNextCall() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "getFioId", null);
        ShadowActivity.IntentForResult started = started(page, GetFioKeyActivity.class, AuthActivityLauncher.REQUEST_GET_FIO_KEY);
        // a second call while the screen is open starts nothing
        PageCalls.call(page.getMainAction(), "getFioId", null);
        assertEquals(null, shadowOf(page.getActivity()).getNextStartedActivityForResult());

        GetFioKeyActivity screen = Robolectric.buildActivity(GetFioKeyActivity.class).get();
        screen.onError(Error.DEVICE_CHECKING_ERROR);
        shadowOf(page.getActivity()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js, js.contains(String.valueOf(Error.DEVICE_CHECKING_ERROR.getCode())));
        PageCalls.call(page.getMainAction(), "getFioId", null);
        started(page, GetFioKeyActivity.class, AuthActivityLauncher.REQUEST_GET_FIO_KEY);
    }

    @Test
    public void goToAuthenticationPageStartsTheAuthenticationScreen() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "goToAuthenticationPage", null);
        started(page, AuthenticationActivity.class, AuthActivityLauncher.REQUEST_AUTHENTICATION);
    }

    @Test
    public void goToAuthenticationV2StartsTheV2ScreenOnceWhileItIsOpen() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "goToAuthenticationV2", "Pay%20HKD%2010.00");
        started(page, AuthenticationV2Activity.class, AuthActivityLauncher.REQUEST_AUTHENTICATION);
        PageCalls.call(page.getMainAction(), "goToAuthenticationPage", null);
        assertEquals(null, shadowOf(page.getActivity()).getNextStartedActivityForResult());
    }

    @Test
    public void isFingerPrintChangedTellsThePage() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "isFingerPrintChanged", null);
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js.contains("false"));
        assertFalse(js.contains("true"));
    }

    @Test
    public void softTokenAuthStartsTheSoftTokenScreenAndItsFailureReachesThePage() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "softTokenAuth", "%7B%22txnData%22%3A%22TX1%22%2C%22authType%22%3A%221%22%7D");
        ShadowActivity.IntentForResult started = started(page, OfflineAuthActivity.class, SoftTokenLauncher.REQUEST_AUTH);

        // the screen hands on the FIDO screen's failure (an Error under the key the FIDO screens use)
        GetFioKeyActivity fido = Robolectric.buildActivity(GetFioKeyActivity.class).get();
        fido.onError(Error.FINGERPRINT_CHANGED);
        OfflineAuthActivity screen = Robolectric.buildActivity(OfflineAuthActivity.class).get();
        Method onResult = OfflineAuthActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(screen, 1, shadowOf(fido).getResultCode(), shadowOf(fido).getResultIntent());
        shadowOf(page.getActivity()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js.contains(String.valueOf(Error.FINGERPRINT_CHANGED.getCode())));
    }

    @Test
    public void registrationRequestThenChallengeStartsTheRegistrationScreen() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        String before = PageAnswers.lastScript(page);
        PageCalls.call(page.getMainAction(), "registrationRequest", "%7B%22cin%22%3A%22C1%22%7D");
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(!js.equals(before));
        PageCalls.call(page.getMainAction(), "returnChallenge", "CH1");
        started(page, RegistrationActivity.class, AuthActivityLauncher.REQUEST_REGISTRATION);
    }

    @Test
    public void challengeWithoutARegistrationRequestStartsNothing() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "returnChallenge", "CH1");
        assertEquals(null, shadowOf(page.getActivity()).getNextStartedActivityForResult());
    }
}
