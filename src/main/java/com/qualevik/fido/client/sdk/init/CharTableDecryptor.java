package com.qualevik.fido.client.sdk.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import app.logging.Logger;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.Set;

/**
 * Verifies the SDK licence that SdkInitialiser reads from the settings.
 *
 * The licence is "payload.signature", both parts base64url. The payload is a JSON object naming
 * the app it is issued for ("appId", the package name), its expiry ("expiry", milliseconds since
 * the epoch), the licensed authenticators ("aaids") and the licence id ("id"). The signature
 * (SHA256withRSA or SHA256withECDSA, after the key type) over the payload part must verify with
 * the public key of the certificate that signed this app. No licence, a bad signature, another
 * app, a passed expiry or no authenticators refuse the licence.
 */
public class CharTableDecryptor {

    private final Context context;
    private final String licence;
    private byte[] idBytes;
    private final Set<String> aaids = new HashSet<String>();

    public CharTableDecryptor(Context context, String licence) {
        this.context = context;
        this.licence = licence;
    }

    public Error verifyLicense() {
        JsonObject payload;
        try {
            if (licence == null) {
                return Error.LICENSE_NOT_VERIFIED;
            }
            String[] parts = licence.split("\\.");
            if (parts.length != 2) {
                return Error.LICENSE_NOT_VERIFIED;
            }
            byte[] payloadBytes = UafMessageUtils.decodeBase64URL(parts[0]);
            byte[] signatureBytes = UafMessageUtils.decodeBase64URL(parts[1]);
            if (!signedByApp(parts[0].getBytes(StandardCharsets.US_ASCII), signatureBytes)) {
                return Error.LICENSE_NOT_VERIFIED;
            }
            payload = JsonParser.parseString(new String(payloadBytes, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!context.getPackageName().equals(payload.get("appId").getAsString())) {
                return Error.LICENSE_NOT_VERIFIED;
            }
            if (payload.get("expiry").getAsLong() < System.currentTimeMillis()) {
                return Error.LICENSE_EXPIRED;
            }
            JsonArray licensed = payload.getAsJsonArray("aaids");
            for (int i = 0; licensed != null && i < licensed.size(); i++) {
                aaids.add(licensed.get(i).getAsString());
            }
            if (aaids.isEmpty()) {
                return Error.LICENSE_NO_AUTHENTICATORS;
            }
            idBytes = payload.get("id").getAsString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logError(Logger.getStackTrace(e));
            return Error.LICENSE_NOT_VERIFIED;
        }
        return Error.NO_ERROR;
    }

    private boolean signedByApp(byte[] signed, byte[] signatureBytes) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null) {
            return false;
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (android.content.pm.Signature appSignature : info.signatures) {
            Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(appSignature.toByteArray()));
            PublicKey key = certificate.getPublicKey();
            Signature verifier = Signature.getInstance("EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(signed);
            if (verifier.verify(signatureBytes)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The licence id; set once verifyLicense has passed.
     */
    public byte[] getIdBytes() {
        return idBytes;
    }

    /**
     * Whether the licence covers the authenticator with this AAID.
     */
    public boolean isSupported(String aaid) {
        return aaids.contains(aaid);
    }
}
