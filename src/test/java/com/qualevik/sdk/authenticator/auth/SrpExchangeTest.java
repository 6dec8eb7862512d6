package com.qualevik.sdk.authenticator.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.nimbusds.srp6.BigIntegerUtils;
import com.nimbusds.srp6.SRP6CryptoParams;
import com.nimbusds.srp6.SRP6ServerSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.zip.Inflater;

import app.core.model.record.TextRecord;
import app.qualevik.capture.DaonCaptureAuthenticator;

/**
 * SRP-6a as AuthOperation runs it for the capture authenticator's model: the handler it picks registers a
 * verifier, then proves the passcode to a server played here by the srp6a library's server session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SrpExchangeTest {

    private final BigInteger salt = new BigInteger(64, new java.util.Random(7));
    private final Bundle request = new Bundle();
    private SRP6ServerSession server;

    @Before
    public void setUp() {
        request.putString(SrpClient.identityKey(), "user1");
        request.putString(SrpClient.hashKey(), BundleKeys.firstTypeCode());
        request.putString(SrpClient.generatorKey(), SRP6CryptoParams.g_common.toString());
        request.putString(SrpClient.saltKey(), b64(salt));
        request.putString(SrpClient.modulusKey(), b64(SRP6CryptoParams.N_1024));
    }

    private static AuthHandler handler() {
        return AuthHandlerFactory.create(new DaonCaptureAuthenticator().getModelId());
    }

    private static String b64(BigInteger value) {
        return Base64.encodeToString(BigIntegerUtils.bigIntegerToBytes(value), Base64.NO_WRAP);
    }

    private static BigInteger big(String value) {
        return BigIntegerUtils.bigIntegerFromBytes(Base64.decode(value, Base64.DEFAULT));
    }

    private static TextRecord record(byte[] payload) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(payload);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        return new Gson().fromJson(out.toString("UTF-8"), TextRecord.class);
    }

    /** Registers the passcode's verifier with a new server session, runs its first step; returns the client's proof. */
    private TextRecord login(AuthHandler client, String passcode) throws Exception {
        BigInteger verifier = big(record(handler().encode("135790", request, true)).primary);
        server = new SRP6ServerSession(new SRP6CryptoParams(SRP6CryptoParams.N_1024, SRP6CryptoParams.g_common,
                BundleKeys.normalizeType(BundleKeys.firstTypeCode())));
        request.putString(SrpClient.serverValueKey(), b64(server.step1("user1", salt, verifier)));
        return record(client.encode(passcode, request, false));
    }

    @Test
    public void registeredPasscodeProvesItselfAndChecksTheServer() throws Exception {
        AuthHandler client = handler();
        TextRecord proof = login(client, "135790");
        BigInteger serverEvidence = server.step2(big(proof.tertiary), big(proof.secondary));
        Bundle response = new Bundle();
        response.putString(SrpClient.serverEvidenceKey(), b64(serverEvidence));
        assertTrue(client.verify(request, response));
    }

    @Test
    public void wrongPasscodeIsRefusedAndForgedOrMissingServerEvidenceFails() throws Exception {
        TextRecord wrong = login(handler(), "135791");
        try {
            server.step2(big(wrong.tertiary), big(wrong.secondary));
            throw new AssertionError("server accepted a wrong passcode");
        } catch (com.nimbusds.srp6.SRP6Exception expected) {
            // bad credentials
        }
        AuthHandler client = handler();
        login(client, "135790");
        Bundle forged = new Bundle();
        forged.putString(SrpClient.serverEvidenceKey(), b64(BigInteger.TEN));
        assertFalse(client.verify(request, forged));
        assertFalse(client.verify(request, new Bundle()));
    }
}
