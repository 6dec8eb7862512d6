package com.qualevik.fido;

import android.content.Context;
import android.os.Bundle;

import app.auth.store.AuthenticatorStore;
import app.database.RecordDatabase;
import app.database.RecordStore2;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.core.FidoSdkFactory;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.matching.AuthenticatorMatcher;
import com.qualevik.fido.client.sdk.model.Version;

import org.robolectric.shadows.ShadowLooper;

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

    static SdkSession afterLicence(Context context, Bundle options) {
        SdkSession session = SdkSession.getInstance();
        session.setContext(context);
        session.setResponseHandler(new RecordStore2(context));
        session.setRequestHandler(new RecordDatabase(context));
        AuthenticatorMatcher matcher = new AuthenticatorMatcher();
        matcher.setStore(session.getResponseHandler());
        session.setUafManager(matcher);
        session.setSupportedVersions(new Version[]{new Version(1, 1), new Version(1, 0)});
        session.setSdkVersion(new Version(2, 5));
        session.setInitOptions(options);
        HandlerRegistry.configure(null);
        AuthenticatorStore.getInstance().clear();
        session.setDisabled(true);
        return session;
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
