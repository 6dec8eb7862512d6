package com.qualevik.fido;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.attestation.DeviceInfoProvider;
import com.qualevik.fido.client.sdk.attestation.ExtensionBundleHandler;
import com.qualevik.fido.client.sdk.attestation.ExtensionManager;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import app.fido.keystore.ChainSyncHandler;
import app.fido.keystore.PrefsChainStore;
import app.util.VersionUtils;
import crypto.envelope.hybrid.HybridEncryptor;
import fidoserver.FidoServer;
import okhttp3.tls.HeldCertificate;

/**
 * The server's certificate chain in a request: the SDK keeps the server's key, and when the
 * request asks for it (and the server's version, left by an earlier response, is recent enough)
 * the device information goes out encrypted with a session key wrapped for the server, which
 * opens it with its private key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerKeyEncryptionTest {

    @Test
    public void serverKeyIsKeptAndTheDeviceInformationGoesOutEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        FidoServer server = FidoTestSupport.serverAccepting(context, FidoTestSupport.silentAaid(sdk));
        PrefsChainStore.setVersion(VersionUtils.MINIMUM_VERSION.toString());
        KeyPair serverKey = KeyPairGenerator.getInstance(ExtensionBundleHandler.serverKeyAlgorithm()).generateKeyPair();
        HeldCertificate certificate = new HeldCertificate.Builder().keyPair(serverKey).commonName("fido.bank").build();

        JsonObject reg = server.newFioRegistration();
        String chain = new Gson().toJson(new String[]{Base64.encodeToString(certificate.certificate().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP)});
        String request = FidoTestSupport.withExtensions(reg.get("fidoRegistrationRequest").getAsString(), ChainSyncHandler.serverChainExtensionId(), chain,
                ExtensionManager.serverKeyFlagId(), "true", DeviceInfoProvider.deviceInfoFlagId(), "true");
        String response = FidoTestSupport.register(sdk, request);
        FidoTestSupport.submitRegistration(server, reg, response);

        assertArrayEquals(serverKey.getPublic().getEncoded(), PrefsChainStore.loadBytes());
        Map<String, String> sent = FidoTestSupport.extensions(response, false);
        // As the server: unwrap the session key with the server's private key, then open the device information.
        Cipher unwrap = Cipher.getInstance(HybridEncryptor.keyWrapCipher());
        unwrap.init(Cipher.UNWRAP_MODE, serverKey.getPrivate());
        Key session = unwrap.unwrap(Base64.decode(sent.get(ExtensionManager.wrappedKeyExtensionId()), Base64.URL_SAFE),
                HybridEncryptor.contentCipher().split("/")[0], Cipher.SECRET_KEY);
        Cipher open = Cipher.getInstance(HybridEncryptor.contentCipher());
        open.init(Cipher.DECRYPT_MODE, session, new IvParameterSpec(Base64.decode(sent.get(ExtensionManager.ivExtensionId()), Base64.URL_SAFE)));
        String device = sent.get(DeviceInfoProvider.deviceInfoExtensionId());
        assertFalse(device.contains(Build.MODEL));
        DeviceInfo info = new Gson().fromJson(new String(open.doFinal(Base64.decode(device, Base64.URL_SAFE)), StandardCharsets.UTF_8), DeviceInfo.class);
        assertEquals(Build.MODEL, info.getModel());
    }
}
