package com.telletro.boc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.preference.PreferenceManager;



import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;

import app.biometric.AuthenticatorFactory;
import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletro.boc.authapp.ui.RegistrationActivity;
import com.telletro.boc.sotp.ui.PreRegistrationActivity;
import auth.fingerprint.SoftTokenLauncher;
import com.cyb.com.R;
import com.qualevik.sdk.authenticator.capture.CustomCaptureActivity;
import me.philio.pinentry.PinEntryView;
import app.context.HttpApiClient;
import com.qualevik.fido.FidoTestSupport;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import fidoserver.FidoServer;
import org.robolectric.util.ReflectionHelpers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/** The stand-in FIDO server on the port the app's FIDO server URL names, and screen helpers. */
public final class FidoTestEnv {

    /** UAF user-verification methods (FIDO UAF registry). */
    private static final long USER_VERIFY_FINGERPRINT = 0x2;
    private static final long USER_VERIFY_PASSCODE = 0x4;
    public static final String PASSCODE = "135790";
    private static int port;

    private FidoTestEnv() {
    }

    /**
     * Starts the server and points the app at it: the preference key under which the app keeps its
     * FIDO server URL is the one HttpApiClient.getBaseUrl reads, observed at run time.
     */
    public static FidoServer startServer() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // this test's app, not one a test before it left in FidoManager, and no SDK yet (as at the app's start)
        FidoManager.setAppContext(app);
        ReflectionHelpers.setStaticField(FidoManager.class, "sdk", null);
        final SharedPreferences real = PreferenceManager.getDefaultSharedPreferences(app);
        final String[] key = new String[1];
        final SharedPreferences spy = (SharedPreferences) Proxy.newProxyInstance(SharedPreferences.class.getClassLoader(),
                new Class<?>[]{SharedPreferences.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getString")) {
                        key[0] = (String) args[0];
                    }
                    return method.invoke(real, args);
                });
        new HttpApiClient(new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return spy;
            }
        }).getBaseUrl();
        // a free port, kept for the run (the app's FIDO client keeps its URL), so that runs side by side don't meet
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = probe.getLocalPort();
            }
        }
        real.edit().putString(key[0], "http://127.0.0.1:" + port + "/").commit();
        FidoServer server = new FidoServer(app).start(port);
        if (server.learntPaths() == 0) {
            server.stop();
            throw new AssertionError("the app's FIDO server URL does not reach the stand-in server");
        }
        return server;
    }

    /**
     * Puts the SDK in the state it is in once its licence has passed (the FIDO SDK's own test
     * support), as FidoManager holds it, and makes the server accept its embedded authenticators.
     */
    public static IFidoSdk passLicence(FidoServer server) throws Exception {
        return accept(FidoTestSupport.passedLicenceSdk(RuntimeEnvironment.getApplication()), server);
    }

    /** The server, and the SDK behind its licence with its embedded authenticators, on a device with an enrolled fingerprint. */
    public static FidoServer startWithAuthenticators() throws Exception {
        FidoServer server = startServer();
        withAuthenticators(server);
        enrolFingerprint();
        return server;
    }

    /** passLicence with the SDK's embedded authenticators loaded (the FIDO SDK's own test support). */
    public static IFidoSdk withAuthenticators(FidoServer server) throws Exception {
        return accept(FidoTestSupport.embeddedSdk(RuntimeEnvironment.getApplication()), server);
    }

    private static IFidoSdk accept(IFidoSdk sdk, FidoServer server) {
        ReflectionHelpers.setStaticField(FidoManager.class, "sdk", sdk);
        // as the initialise call that made the SDK ready left it: its HTTP helper and context are this app's
        ReflectionHelpers.setStaticField(FidoManager.class, "helper", new HttpApiClient(RuntimeEnvironment.getApplication()));
        FidoManager.setAppContext(RuntimeEnvironment.getApplication());
        final DiscoveryData[] found = new DiscoveryData[1];
        sdk.discover(new IUafDiscoverCallback() {
            @Override
            public void onUafDiscoverComplete(DiscoveryData data) {
                found[0] = data;
            }

            @Override
            public void onUafDiscoverFailed(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        settle();
        List<String> fingerprintAndPasscode = new ArrayList<>();
        for (com.qualevik.fido.client.sdk.model.Authenticator a : found[0].availableAuthenticators) {
            server.acceptAaids(Collections.singletonList(a.getAaid()));
            if (a.getUserVerification() == USER_VERIFY_FINGERPRINT || a.getUserVerification() == USER_VERIFY_PASSCODE) {
                fingerprintAndPasscode.add(a.getAaid());
            }
        }
        // the two-factor group the soft token's "both" registration asks for
        if (fingerprintAndPasscode.size() == 2) {
            server.acceptAaids(fingerprintAndPasscode);
        }
        return sdk;
    }

    /** A rule that starts the server (startWithAuthenticators) for each test, hands it to the test, and stops it after. */
    public static TestRule serverWithAuthenticators(Consumer<FidoServer> into) {
        return serverRule(FidoTestEnv::startWithAuthenticators, into);
    }

    /** A rule that starts the server with the SDK behind its licence (startServer, passLicence) for each test, and stops it after. */
    public static TestRule serverBehindLicence(Consumer<FidoServer> into) {
        return serverRule(() -> {
            FidoServer server = startServer();
            passLicence(server);
            return server;
        }, into);
    }

    private static TestRule serverRule(Callable<FidoServer> start, Consumer<FidoServer> into) {
        return new ExternalResource() {
            private FidoServer server;

            @Override
            protected void before() throws Throwable {
                server = start.call();
                into.accept(server);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** A device with an enrolled fingerprint, as the SDK's fingerprint engine sees it. */
    public static void enrolFingerprint() {
        AuthenticatorFactory.reset();
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
    }

    /** Opens the capture screen the SDK asked for and touches the sensor with the enrolled finger. */
    public static void touchFingerprint(Activity screen) {
        openCapture(screen);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
    }

    /** Opens the capture screen the SDK asked for (a fingerprint prompt or a passcode page). */
    public static CustomCaptureActivity openCapture(Activity screen) {
        for (int i = 0; i < 10 && !isCapture(shadowOf(screen).peekNextStartedActivity()); i++) {
            settle();
        }
        Intent capture = shadowOf(screen).getNextStartedActivity();
        if (!isCapture(capture)) {
            throw new AssertionError("no capture screen: " + capture + ", screen result " + shadowOf(screen).getResultCode()
                    + " " + (shadowOf(screen).getResultIntent() == null ? null : shadowOf(screen).getResultIntent().getExtras()));
        }
        CustomCaptureActivity page = Robolectric.buildActivity(CustomCaptureActivity.class, capture).setup().get();
        settle();
        return page;
    }

    private static boolean isCapture(Intent intent) {
        return intent != null && intent.getComponent().getClassName().equals(CustomCaptureActivity.class.getName());
    }

    /** Types the passcode (and its confirmation, on a registration page) and confirms it. */
    public static void enterPasscode(Activity screen, String passcode) {
        View page = openCapture(screen).getSupportFragmentManager().getFragments().get(0).getView();
        for (int id : new int[]{R.id.pin_entry, R.id.pin_entry_confirm}) {
            PinEntryView entry = page.findViewById(id);
            if (entry != null) {
                entry.getText().clear();
                entry.getText().append(passcode);
            }
        }
        page.findViewById(R.id.confirmBtn).performClick();
        settle();
    }

    /**
     * A FIO registration as the page makes it: the registration screen on a listed device (silent,
     * then fingerprint), the server's check, and the server's answer handed back to the app.
     */
    public static String registerFio(FidoServer server) {
        server.allowModel(Build.MODEL);
        Activity host = host();
        AuthActivityLauncher.startRegistration("cin-1", "MB", "device-1", "app-1", base64Url(server.newFioRegistration().toString()), host);
        RegistrationActivity screen = startNext(host, RegistrationActivity.class);
        settle();
        touchFingerprint(screen);
        JsonObject answer = server.submitFioRegResponse(pageJson(screen));
        AuthActivityLauncher.postRegistrationResponse(base64Url(answer.toString()));
        return answer.get("fioId").getAsString();
    }

    /** Pre-registration as SoftTokenLauncher starts it (asKey, channel, fioId, authType). */
    public static PreRegistrationActivity preRegister(Activity host, String fioId) {
        SoftTokenLauncher.startPreRegistration("as-key", "MB", fioId, null, host);
        PreRegistrationActivity screen = startNext(host, PreRegistrationActivity.class);
        settle();
        return screen;
    }

    /** The soft-token registration screen for a new user, on the request the server made from the pre-registration. */
    public static com.telletro.boc.sotp.ui.RegistrationActivity startSoftTokenRegistration(FidoServer server, String fioId) {
        server.allowModel(Build.MODEL);
        Activity host = host();
        String authType = pageJson(preRegister(host, null)).get("authType").getAsString();
        SoftTokenLauncher.startRegistration("as-key", "MB", "device-1", "app-1",
                base64Url(server.newSoftTokenRegistration(fioId, authType).toString()), host);
        com.telletro.boc.sotp.ui.RegistrationActivity screen = startNext(host, com.telletro.boc.sotp.ui.RegistrationActivity.class);
        settle();
        return screen;
    }

    /**
     * A soft-token registration as the page makes it, through to the server's answer handed back
     * to SoftTokenLauncher. Returns the auth type it was made for.
     */
    public static String registerSoftToken(FidoServer server, String fioId) {
        com.telletro.boc.sotp.ui.RegistrationActivity screen = startSoftTokenRegistration(server, fioId);
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeToRegBtn).performClick();
        settle();
        touchFingerprint(screen);
        enterPasscode(screen, PASSCODE);
        SoftTokenLauncher.submitRegistrationResponse(base64Url(server.submitSoftTokenRegResponse(pageJson(screen)).toString()));
        return pageJson(screen).getAsJsonObject("deviceInfo").get("authType").getAsString();
    }

    /** The Base64 JSON a screen hands back to the page. */
    public static JsonObject pageJson(Activity screen) {
        String data = extraOfType(shadowOf(screen).getResultIntent(), String.class);
        return JsonParser.parseString(new String(Base64.decode(data, Base64.URL_SAFE), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs background tasks and the main looper until nothing is left to do. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen the host was asked to start, as the system would, and returns it. */
    public static <T extends Activity> T startNext(Activity host, Class<T> screen) {
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        if (next == null || !next.intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getName() + " but got " + (next == null ? null : next.intent));
        }
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** The one extra of the given type in a result. */
    public static <T> T extraOfType(Intent data, Class<T> type) {
        for (String key : data.getExtras().keySet()) {
            Object value = data.getExtras().get(key);
            if (type.isInstance(value)) {
                return type.cast(value);
            }
        }
        return null;
    }

    public static Serializable errorOf(Activity screen) {
        return extraOfType(shadowOf(screen).getResultIntent(), com.telletro.boc.authapp.model.Error.class);
    }
}
