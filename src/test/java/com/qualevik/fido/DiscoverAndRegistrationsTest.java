package com.qualevik.fido;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import app.auth.store.UafDiscoverOperation;
import app.database.RecordMetadata;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.CheckRegistrationsOperation;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.qualevik.fido.client.sdk.model.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

/** discover and isRegistered, before initialisation and once it has passed the licence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiscoverAndRegistrationsTest {

    @Test
    public void discoverAndIsRegisteredFollowTheSessionAndTheRecordStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkSession.getInstance().setContext(context);
        SdkSession.getInstance().setInitialised(false);
        try {
            new UafDiscoverOperation().discover();
            fail();
        } catch (UafProcessingException e) {
            assertEquals(Error.SDK_NOT_INITIALISED.getCode(), e.getError().getCode());
        }

        SdkSession session = FidoTestSupport.afterLicence(context, new Bundle());
        DiscoveryData data = new UafDiscoverOperation().discover();
        assertArrayEquals(new Version[]{new Version(1, 1), new Version(1, 0)}, data.supportedUAFVersions);
        assertEquals(new Version(2, 5), data.clientVersion);
        assertEquals(0, data.availableAuthenticators.length);

        CheckRegistrationsOperation registrations = new CheckRegistrationsOperation();
        assertFalse(registrations.isRegistered("https://bank.example/app", "chan", "0015#0001"));
        RecordMetadata record = new RecordMetadata();
        record.setAppId("https://bank.example/app");
        record.setAaid("0015#0001");
        record.setKeyId("a2V5LTE");
        record.setUsername("chan");
        record.setTimeStamp(new Date());
        record.setSignCounter(0);
        record.setRegCounter(0);
        record.setKeyHandle("handle");
        assertTrue(session.getCredentialStore().insert(record));
        assertTrue(registrations.isRegistered("https://bank.example/app", "chan", "0015#0001"));
        assertFalse(registrations.isRegistered("https://bank.example/app", "lee", "0015#0001"));
        // Removing it by its key ID drops it from the store.
        assertTrue(registrations.removeRegistration("a2V5LTE"));
        assertFalse(registrations.isRegistered("https://bank.example/app", "chan", "0015#0001"));
    }
}
