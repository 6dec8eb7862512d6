/*
 * Part of the stand-in FIDO relying-party server (see FidoServer): the FIDO UAF 1.0 server-side
 * checks - final challenge parameters, the UAFV1TLV registration and authentication assertions
 * (Authenticator Commands spec tags), key decoding per the UAF registry and signature checks.
 */
package fidoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

final class Uaf {

    static final int TAG_REG_ASSERTION = 0x3E01;
    static final int TAG_AUTH_ASSERTION = 0x3E02;
    static final int TAG_KRD = 0x3E03;
    static final int TAG_SIGNED_DATA = 0x3E04;
    static final int TAG_ATTESTATION_FULL = 0x3E07;
    static final int TAG_ATTESTATION_SURROGATE = 0x3E08;
    static final int TAG_ATTESTATION_CERT = 0x2E05;
    static final int TAG_SIGNATURE = 0x2E06;
    static final int TAG_KEYID = 0x2E09;
    static final int TAG_FINAL_CHALLENGE = 0x2E0A;
    static final int TAG_AAID = 0x2E0B;
    static final int TAG_PUB_KEY = 0x2E0C;
    static final int TAG_COUNTERS = 0x2E0D;
    static final int TAG_ASSERTION_INFO = 0x2E0E;
    static final int TAG_TC_HASH = 0x2E10;

    private Uaf() {
    }

    /** A UAF request issued and not yet answered. */
    static class Pending {
        final String username;
        final String challenge;
        final String op;
        String request;
        String transaction;
        boolean used;

        Pending(String username, String challenge, String op) {
            this.username = username;
            this.challenge = challenge;
            this.op = op;
        }
    }

    /** A key registered by an authenticator. */
    static class Registration {
        String username;
        String aaid;
        String keyId;
        PublicKey key;
        int signAlg;
        long signCounter;
    }

    static JsonObject header(String op, String serverData) {
        JsonObject upv = new JsonObject();
        upv.addProperty("major", 1);
        upv.addProperty("minor", 0);
        JsonObject header = new JsonObject();
        header.add("upv", upv);
        header.addProperty("op", op);
        header.addProperty("appID", "");
        header.addProperty("serverData", serverData);
        JsonObject msg = new JsonObject();
        msg.add("header", header);
        return msg;
    }

    static String b64url(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    static byte[] unb64url(String s) {
        return Base64.getUrlDecoder().decode(s.trim().replace("=", ""));
    }

    /** Parses one TLV level into tag -> list of {value, whole element}. */
    static Map<Integer, List<byte[][]>> tlv(byte[] data) {
        Map<Integer, List<byte[][]>> out = new HashMap<>();
        int i = 0;
        while (i + 4 <= data.length) {
            int tag = (data[i] & 0xFF) | (data[i + 1] & 0xFF) << 8;
            int len = (data[i + 2] & 0xFF) | (data[i + 3] & 0xFF) << 8;
            if (i + 4 + len > data.length) {
                throw new IllegalArgumentException("bad TLV");
            }
            byte[] value = Arrays.copyOfRange(data, i + 4, i + 4 + len);
            byte[] whole = Arrays.copyOfRange(data, i, i + 4 + len);
            out.computeIfAbsent(tag, k -> new ArrayList<>()).add(new byte[][]{value, whole});
            i += 4 + len;
        }
        return out;
    }

    static byte[] one(Map<Integer, List<byte[][]>> m, int tag) {
        List<byte[][]> l = m.get(tag);
        if (l == null || l.isEmpty()) {
            throw new IllegalArgumentException("missing tag " + Integer.toHexString(tag));
        }
        return l.get(0)[0];
    }

    static byte[] whole(Map<Integer, List<byte[][]>> m, int tag) {
        one(m, tag);
        return m.get(tag).get(0)[1];
    }

    static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }

    /** The first message of a UAF response array, its challenge checked; returns the fcParams hash. */
    private static JsonObject message(String response, Pending p, String op) {
        JsonElement e = FidoServer.parse(response);
        JsonObject msg = e.isJsonArray() ? e.getAsJsonArray().get(0).getAsJsonObject() : e.getAsJsonObject();
        if (!op.equals(msg.getAsJsonObject("header").get("op").getAsString())) {
            throw new IllegalArgumentException("wrong op");
        }
        String fcParams = msg.get("fcParams").getAsString();
        JsonObject fc = FidoServer.parse(new String(unb64url(fcParams), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!p.challenge.equals(fc.get("challenge").getAsString())) {
            throw new IllegalArgumentException("wrong challenge");
        }
        return msg;
    }

    /** The appID the client put in the final challenge of a UAF response. */
    static String appIdOf(String response) {
        JsonElement e = FidoServer.parse(response);
        JsonObject msg = e.isJsonArray() ? e.getAsJsonArray().get(0).getAsJsonObject() : e.getAsJsonObject();
        String fcParams = msg.get("fcParams").getAsString();
        return FidoServer.parse(new String(unb64url(fcParams), StandardCharsets.UTF_8)).getAsJsonObject().get("appID").getAsString();
    }

    private static byte[] fcHash(JsonObject msg) throws Exception {
        return FidoServer.sha256(msg.get("fcParams").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    static List<Registration> verifyRegistration(String response, Pending p, List<List<String>> accepted) throws Exception {
        JsonObject msg = message(response, p, "Reg");
        byte[] fch = fcHash(msg);
        List<Registration> regs = new ArrayList<>();
        for (JsonElement a : msg.getAsJsonArray("assertions")) {
            Map<Integer, List<byte[][]>> outer = tlv(unb64url(a.getAsJsonObject().get("assertion").getAsString()));
            Map<Integer, List<byte[][]>> body = tlv(one(outer, TAG_REG_ASSERTION));
            byte[] krdWhole = whole(body, TAG_KRD);
            Map<Integer, List<byte[][]>> krd = tlv(one(body, TAG_KRD));
            String aaid = new String(one(krd, TAG_AAID), StandardCharsets.US_ASCII);
            if (!isAccepted(aaid, accepted)) {
                throw new IllegalArgumentException("aaid not in policy");
            }
            if (!Arrays.equals(fch, one(krd, TAG_FINAL_CHALLENGE))) {
                throw new IllegalArgumentException("final challenge");
            }
            byte[] info = one(krd, TAG_ASSERTION_INFO);
            int signAlg = u16(info, 3);
            int keyEnc = u16(info, 5);
            PublicKey key = publicKey(one(krd, TAG_PUB_KEY), keyEnc);
            Map<Integer, List<byte[][]>> att = body.containsKey(TAG_ATTESTATION_FULL)
                    ? tlv(one(body, TAG_ATTESTATION_FULL)) : tlv(one(body, TAG_ATTESTATION_SURROGATE));
            PublicKey attKey = key;
            if (body.containsKey(TAG_ATTESTATION_FULL)) {
                attKey = CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(one(att, TAG_ATTESTATION_CERT))).getPublicKey();
            }
            if (!verify(attKey, signAlg, krdWhole, one(att, TAG_SIGNATURE))) {
                throw new IllegalArgumentException("attestation signature");
            }
            Registration r = new Registration();
            r.username = p.username;
            r.aaid = aaid;
            r.keyId = b64url(one(krd, TAG_KEYID));
            r.key = key;
            r.signAlg = signAlg;
            regs.add(r);
        }
        return regs;
    }

    static boolean verifyAuthentication(String response, Pending p, Map<String, Registration> keys) throws Exception {
        JsonObject msg = message(response, p, "Auth");
        byte[] fch = fcHash(msg);
        for (JsonElement a : msg.getAsJsonArray("assertions")) {
            Map<Integer, List<byte[][]>> outer = tlv(unb64url(a.getAsJsonObject().get("assertion").getAsString()));
            Map<Integer, List<byte[][]>> body = tlv(one(outer, TAG_AUTH_ASSERTION));
            byte[] signedWhole = whole(body, TAG_SIGNED_DATA);
            Map<Integer, List<byte[][]>> sd = tlv(one(body, TAG_SIGNED_DATA));
            Registration r = keys.get(b64url(one(sd, TAG_KEYID)));
            if (r == null || !r.username.equals(p.username)
                    || !r.aaid.equals(new String(one(sd, TAG_AAID), StandardCharsets.US_ASCII))) {
                return false;
            }
            if (!Arrays.equals(fch, one(sd, TAG_FINAL_CHALLENGE))) {
                return false;
            }
            if (p.transaction != null && !Arrays.equals(one(sd, TAG_TC_HASH),
                    FidoServer.sha256(p.transaction.getBytes(StandardCharsets.UTF_8)))) {
                return false;
            }
            byte[] counters = one(sd, TAG_COUNTERS);
            long counter = (counters[0] & 0xFFL) | (counters[1] & 0xFFL) << 8 | (counters[2] & 0xFFL) << 16 | (counters[3] & 0xFFL) << 24;
            if (!verify(r.key, u16(one(sd, TAG_ASSERTION_INFO), 3), signedWhole, one(body, TAG_SIGNATURE))) {
                return false;
            }
            r.signCounter = counter;
        }
        return msg.getAsJsonArray("assertions").size() > 0;
    }

    private static boolean isAccepted(String aaid, List<List<String>> accepted) {
        for (List<String> group : accepted) {
            if (group.contains(aaid)) {
                return true;
            }
        }
        return false;
    }

    static PublicKey publicKey(byte[] data, int encoding) throws Exception {
        switch (encoding) {
            case 0x0100: {
                // ECC X9.62 raw point: wrap it in the P-256 SubjectPublicKeyInfo prefix.
                byte[] prefix = new byte[]{0x30, 0x59, 0x30, 0x13, 0x06, 0x07, 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x02, 0x01,
                        0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x03, 0x01, 0x07, 0x03, 0x42, 0x00};
                byte[] der = new byte[prefix.length + data.length];
                System.arraycopy(prefix, 0, der, 0, prefix.length);
                System.arraycopy(data, 0, der, prefix.length, data.length);
                return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(der));
            }
            case 0x0101:
                return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(data));
            case 0x0102: {
                BigInteger n = new BigInteger(1, Arrays.copyOfRange(data, 0, 256));
                BigInteger e = new BigInteger(1, Arrays.copyOfRange(data, 256, data.length));
                return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, e));
            }
            case 0x0103:
                return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(data));
            default:
                throw new IllegalArgumentException("key encoding " + encoding);
        }
    }

    static boolean verify(PublicKey key, int alg, byte[] data, byte[] sig) throws Exception {
        Signature s;
        switch (alg) {
            case 0x0001:
            case 0x0005:
                s = Signature.getInstance("SHA256withECDSA");
                sig = rawToDer(sig);
                break;
            case 0x0002:
            case 0x0006:
                s = Signature.getInstance("SHA256withECDSA");
                break;
            case 0x0003:
            case 0x0004:
                s = Signature.getInstance("RSASSA-PSS");
                s.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
                break;
            case 0x0008:
            case 0x0009:
                s = Signature.getInstance("SHA256withRSA");
                break;
            default:
                throw new IllegalArgumentException("sign alg " + alg);
        }
        s.initVerify(key);
        s.update(data);
        return s.verify(sig);
    }

    private static byte[] rawToDer(byte[] raw) throws Exception {
        int half = raw.length / 2;
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(raw, 0, half))));
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(raw, half, raw.length))));
        return new DERSequence(v).getEncoded();
    }

    /**
     * Finds the app's RSA public key among the string members of a message that are not UAF fields:
     * PKCS#1 RSAPublicKey bytes (or an X.509 key) in Base64 or Base64url.
     */
    static PublicKey findRsaKey(String text) {
        if (text == null) {
            return null;
        }
        PublicKey direct = rsaKey(text);
        if (direct != null) {
            return direct;
        }
        try {
            JsonElement e = FidoServer.parse(text);
            List<JsonObject> objs = new ArrayList<>();
            if (e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    if (x.isJsonObject()) {
                        objs.add(x.getAsJsonObject());
                    }
                }
            } else if (e.isJsonObject()) {
                objs.add(e.getAsJsonObject());
            }
            for (JsonObject o : objs) {
                for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                    if (m.getValue().isJsonPrimitive() && !m.getKey().equals("fcParams")) {
                        PublicKey k = rsaKey(m.getValue().getAsString());
                        if (k != null) {
                            return k;
                        }
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return null;
    }

    private static PublicKey rsaKey(String s) {
        byte[] data;
        try {
            data = s.contains("-") || s.contains("_") ? Base64.getUrlDecoder().decode(s.trim())
                    : Base64.getDecoder().decode(s.trim());
        } catch (IllegalArgumentException e) {
            try {
                data = Base64.getUrlDecoder().decode(s.trim());
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
        try {
            org.bouncycastle.asn1.pkcs.RSAPublicKey k = org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(data);
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
        } catch (Exception e) {
            try {
                PublicKey k = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(data));
                return k instanceof RSAPublicKey ? k : null;
            } catch (Exception e2) {
                return null;
            }
        }
    }

    static String rsaEncrypt(PublicKey key, String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
