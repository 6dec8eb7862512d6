package com.qualevik.fido;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import app.auth.store.AuthenticatorStore;
import app.crypto2.ProtectedCodec;
import app.crypto2.ProtectedCodecFactory;
import app.crypto2.SecureKeyManager;
import app.database.RecordDatabase;
import app.database.CredentialDatabase;
import app.melbetec.CaptureActivityFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedOperationFactory;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.FidoSdkFactory;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.init.CharTableDecryptor;
import com.qualevik.fido.client.sdk.matching.AuthenticatorMatcher;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.sdk.authenticator.AuthenticatorInitializer;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;

import fidoserver.FidoServer;
import keystore.AndroidKeyStoreProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Puts the SDK session in the state SdkInitialiser leaves it in once the licence check has
 * passed (context, record stores, matcher, protocol and SDK versions, options, settings, the
 * initialised flag). Tests of the flows start behind the licence from here.
 */
public final class FidoTestSupport {

    private FidoTestSupport() {
    }

    /**
     * The SDK as FidoManager gets it, with its session in the after-licence state (isInitialised()
     * true). Embedded authenticators are not loaded here.
     */
    public static IFidoSdk passedLicenceSdk(Context context) {
        IFidoSdk sdk = FidoSdkFactory.getFidoSdk(context);
        afterLicence(context, new Bundle());
        return sdk;
    }

    /**
     * passedLicenceSdk, then what SdkInitialiser does next once the licence has passed: the
     * licence goes into the session, the authenticator SDK starts (AuthenticatorInitializer, with
     * the resolver FidoManager gives), the record stores open and the embedded authenticators
     * load (EmbeddedOperationFactory.launch). No licence is verified here (no key exists for one):
     * the session's licence answers as one that covers the embedded authenticators would.
     */
    public static IFidoSdk embeddedSdk(Context context) throws Exception {
        // A signed app, as installed on a device (the facet id is the signing certificate's hash).
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        IFidoSdk sdk = FidoSdkFactory.getFidoSdk(context);
        SdkSession session = afterLicence(context, new Bundle());
        session.setInitializer(new CharTableDecryptor(context, null) {
            @Override
            public boolean isSupported(String aaid) {
                return true;
            }

            @Override
            public byte[] getIdBytes() {
                return "test-licence".getBytes();
            }
        });
        AuthenticatorResolver resolver = new CaptureActivityFactory();
        session.setAuthenticator(resolver);
        // The device keystore, as the app process has it.
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AuthenticatorInitializer.getInstance().initializeWithResolver(context, session.getInitOptions(), resolver,
                new AuthenticatorInitializer.InitCallback() {
                    @Override public void onSuccess() { done.countDown(); }
                    @Override public void onFailure(Throwable t) { failure.set(t); done.countDown(); }
                });
        await(() -> done.getCount() == 0);
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        session.getRecordStore().isReady();
        session.getCredentialStore().isEmpty();
        ProtectedCodec codec = ProtectedCodecFactory.createProtectedCodec(context);
        if (codec.isReady()) {
            codec.release();
        }
        AuthenticatorStore.getInstance().clear();
        EmbeddedOperationFactory.launch();
        return sdk;
    }

    /**
     * The AAID of the embedded silent authenticator: no user verification, so no user interface,
     * and no extensions (the OTP authenticator, also without verification, has one).
     */
    public static String silentAaid(IFidoSdk sdk) throws Exception {
        for (Authenticator a : sdk.discover().getAvailableAuthenticators()) {
            if (a.getUserVerification() == 0x200 && a.getSupportedExtensionIDs().length == 0) {
                return a.getAaid();
            }
        }
        throw new AssertionError("no silent authenticator");
    }

    /** Registers through sdk.register with the request; the UAF response, or "failed:" + code. */
    public static String register(IFidoSdk sdk, String request) throws InterruptedException {
        String[] out = {null};
        sdk.register(request, new IUafRegistrationCallback() {
            @Override public void chooseAuthenticator(Authenticator[][] sets, IChooseAuthenticatorCallback cb) { cb.onChooseAuthenticatorComplete(sets[0]); }
            @Override public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) { }
            @Override public void onUafRegistrationComplete(String response) { out[0] = response; }
            @Override public void onUafRegistrationFailed(Error error) { out[0] = "failed:" + error.getCode(); }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    /** Registers through sdk.register with the UAF request of the server's FIO registration request; as register. */
    public static String register(IFidoSdk sdk, JsonObject fioRegistration) throws InterruptedException {
        return register(sdk, fioRegistration.get("fidoRegistrationRequest").getAsString());
    }

    /** A registration of the server's (FIO registration request) through sdk.register, accepted by the server; the user id. */
    public static String registerWith(FidoServer server, IFidoSdk sdk) throws InterruptedException {
        JsonObject request = server.newFioRegistration();
        submitRegistration(server, request, register(sdk, request));
        return request.get("fioId").getAsString();
    }

    /** Hands the UAF response to the server's FIO registration request back to the server, which must accept it. */
    public static void submitRegistration(FidoServer server, JsonObject request, String response) {
        JsonObject submit = new JsonObject();
        submit.addProperty("fioId", request.get("fioId").getAsString());
        submit.addProperty("registrationChallengeId", request.get("registrationRequestId").getAsString());
        submit.addProperty("fidoRegistrationResponse", response);
        int code = server.submitFioRegResponse(submit).get("fidoResponseCode").getAsInt();
        if (code != FidoServer.OK) {
            throw new AssertionError("registration refused: expected " + FidoServer.OK + " but was " + code);
        }
    }

    /** The UAF message with extensions (id, data, id, data, ...) added to its first header, as a server adds them. */
    public static String withExtensions(String message, String... idsAndData) {
        JsonArray uaf = JsonParser.parseString(message).getAsJsonArray();
        JsonObject header = uaf.get(0).getAsJsonObject().getAsJsonObject("header");
        JsonArray exts = header.has("exts") ? header.getAsJsonArray("exts") : new JsonArray();
        for (int i = 0; i < idsAndData.length; i += 2) {
            JsonObject ext = new JsonObject();
            ext.addProperty("id", idsAndData[i]);
            ext.addProperty("data", idsAndData[i + 1]);
            ext.addProperty("fail_if_unknown", false);
            exts.add(ext);
        }
        header.add("exts", exts);
        return uaf.toString();
    }

    /** The extensions of a UAF message's first header (or of its first assertion), by id. */
    public static Map<String, String> extensions(String message, boolean ofAssertion) {
        JsonObject first = JsonParser.parseString(message).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject holder = ofAssertion ? first.getAsJsonArray("assertions").get(0).getAsJsonObject() : first.getAsJsonObject("header");
        Map<String, String> byId = new HashMap<>();
        for (JsonElement e : holder.getAsJsonArray("exts")) {
            byId.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("data").getAsString());
        }
        return byId;
    }

    static SdkSession afterLicence(Context context, Bundle options) {
        SdkSession session = SdkSession.getInstance();
        session.setContext(context);
        session.setCredentialStore(new CredentialDatabase(context));
        session.setRecordStore(new RecordDatabase(context));
        AuthenticatorMatcher matcher = new AuthenticatorMatcher();
        matcher.setStore(session.getCredentialStore());
        session.setUafManager(matcher);
        session.setSupportedVersions(new Version[]{new Version(1, 1), new Version(1, 0)});
        session.setSdkVersion(new Version(2, 5));
        session.setInitOptions(options);
        HandlerRegistry.configure(null);
        AuthenticatorStore.getInstance().clear();
        session.setInitialised(true);
        return session;
    }

    /** A stand-in server (not listening) that accepts registrations with the one authenticator. */
    public static FidoServer serverAccepting(Context context, String aaid) {
        FidoServer server = new FidoServer(context);
        server.acceptAaids(Collections.singletonList(aaid));
        return server;
    }

    /** The device keystore, as the app process has it (one per process), and the app's key manager on it; the app. */
    public static Application deviceKeystore() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        Application app = RuntimeEnvironment.getApplication();
        SecureKeyManager.getInstance().initialize(app, new Bundle(), error -> { });
        return app;
    }

    /** An authenticator callback that records "captured", "complete" or "failure " + code in events. */
    public static com.qualevik.sdk.authenticator.Authenticator.AuthCallback recordingCallback(List<String> events) {
        return new com.qualevik.sdk.authenticator.Authenticator.AuthCallback() {
            @Override public void onProgress(com.qualevik.sdk.authenticator.Authenticator a, String message) { events.add("captured"); }
            @Override public void onComplete(com.qualevik.sdk.authenticator.Authenticator a, Bundle extras) { events.add("complete"); }
            @Override public void onFailure(com.qualevik.sdk.authenticator.Authenticator a, int code, String message) { events.add("failure " + code); }
            @Override public void onPermissionsRequired(com.qualevik.sdk.authenticator.Authenticator a, String[] permissions) { }
        };
    }

    /** Types the text into the field and presses enter on it, then runs the screen's tasks. */
    public static void enter(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Runs the main looper while background tasks work, until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
