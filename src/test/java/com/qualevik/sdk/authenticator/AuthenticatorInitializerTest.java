package com.qualevik.sdk.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.crypto2.SecureKeyManager;
import com.qualevik.sdk.authenticator.authenticator.StateFlags;
import com.qualevik.sdk.authenticator.time.NtpClock;
import com.qualevik.sdk.authenticator.time.TimeResolver;
import com.qualevik.sdk.authenticator.time.TimeSource;
import keystore.AndroidKeyStoreProvider;

/** SDK start as FidoSdkImpl runs it: flags, clock, key manager, loader, then the registry's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthenticatorInitializerTest {

    @Test
    public void startLoadsAuthenticatorsAndFallsBackToSystemTime() throws Exception {
        // The device keystore, as the app process has it (one per process).
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        Context context = RuntimeEnvironment.getApplication();
        Bundle config = new Bundle();
        config.putString(NtpClock.NTP_SERVER_KEY, "127.0.0.1");
        config.putLong(NtpClock.NTP_TIMEOUT_KEY, 300L);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AuthenticatorInitializer.getInstance().initializeWithResolver(context, config, new NullAuthenticatorResolver(),
                new AuthenticatorInitializer.InitCallback() {
                    @Override public void onSuccess() { done.countDown(); }
                    @Override public void onFailure(Throwable t) { failure.set(t); done.countDown(); }
                });
        ShadowLooper.idleMainLooper();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(failure.get());

        // Flags not given in the bundle take their defaults.
        assertFalse(StateFlags.getInstance().isInitialized());
        assertTrue(StateFlags.getInstance().isLocked());
        assertTrue(SecureKeyManager.getInstance().isInitialized());

        // No NTP server answers here: the clock stays unsynced and the SDK uses the device clock.
        assertNotNull(NtpClock.getInstance());
        assertFalse(NtpClock.getInstance().syncNow());
        assertEquals(TimeSource.SYSTEM, TimeResolver.resolve().getSource());

        List<Authenticator.Factor> factors = AuthenticatorRegistry.getSupportedFactors();
        assertTrue(factors.toString(), factors.contains(Authenticator.Factor.PASSCODE));
        assertTrue(factors.contains(Authenticator.Factor.PATTERN));
        assertNotNull(AuthenticatorRegistry.getSupportedAuthenticator(Authenticator.Factor.PASSCODE));
        assertNull(AuthenticatorRegistry.getSupportedAuthenticator(Authenticator.Factor.UNSUPPORTED));
    }
}
