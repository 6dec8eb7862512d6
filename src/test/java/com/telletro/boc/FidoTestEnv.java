package com.telletro.boc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;



import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.lang.reflect.Proxy;

import app.context.FidoManager;
import app.context.HttpApiClient;
import com.qualevik.fido.FidoTestSupport;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import fidoserver.FidoServer;
import org.robolectric.util.ReflectionHelpers;
import java.util.Collections;

/** The stand-in FIDO server on the port the app's FIDO server URL names, and screen helpers. */
public final class FidoTestEnv {

    private FidoTestEnv() {
    }

    /**
     * Starts the server and points the app at it: the preference key under which the app keeps its
     * FIDO server URL is the one HttpApiClient.getBaseUrl reads, observed at run time.
     */
    public static FidoServer startServer() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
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
        real.edit().putString(key[0], "http://127.0.0.1:" + FidoServer.DEFAULT_PORT + "/").commit();
        FidoServer server = new FidoServer(app).start(FidoServer.DEFAULT_PORT);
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
        IFidoSdk sdk = FidoTestSupport.passedLicenceSdk(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(FidoManager.class, "sdk", sdk);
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
        for (com.qualevik.fido.client.sdk.model.Authenticator a : found[0].availableAuthenticators) {
            server.acceptAaids(Collections.singletonList(a.getAaid()));
        }
        return sdk;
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
