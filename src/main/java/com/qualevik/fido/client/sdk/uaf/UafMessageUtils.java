package com.qualevik.fido.client.sdk.uaf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.model.UafRequestWithPolicy;
import com.qualevik.fido.client.sdk.model.Version;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Helpers for UAF protocol messages (FIDO UAF Protocol specification): message validation and
 * typing, version preference, final challenge, facet ID and the base64url key-ID encoding.
 */
public class UafMessageUtils {

    public enum OpDirection {
        Request,
        Response
    }

    private static final Gson GSON = new Gson();

    /**
     * The Android facet ID of the app (FIDO AppID and Facet specification):
     * "android:apk-key-hash:" followed by the base64 SHA-1 hash of the signing certificate.
     */
    public static String getFacetId(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            byte[] hash = MessageDigest.getInstance("SHA1").digest(cert);
            return "android:apk-key-hash:" + Base64.encodeToString(hash, Base64.DEFAULT | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static UafProtocolMessageBase[] validateUafMessage(String message, OpDirection direction, Operation op) throws UafProcessingException {
        return validateUafMessage(message, direction, op, false);
    }

    /**
     * Parses a UAF message (an array of protocol messages, one per protocol version) into the
     * typed array for its operation and direction. All entries must carry a header with the same
     * operation, equal to op when op is given. With supportedOnly, a message offering none of the
     * supported protocol versions is rejected.
     */
    public static UafProtocolMessageBase[] validateUafMessage(String message, OpDirection direction, Operation op, boolean supportedOnly) throws UafProcessingException {
        UafProtocolMessageBase[] headers;
        try {
            headers = GSON.fromJson(message, UafProtocolMessageBase[].class);
        } catch (RuntimeException e) {
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }
        if (headers == null || headers.length == 0) {
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }
        Operation messageOp = null;
        for (UafProtocolMessageBase header : headers) {
            if (header == null || header.header == null || header.header.op == null || header.header.upv == null) {
                throw new UafProcessingException(Error.PROTOCOL_ERROR);
            }
            if (messageOp != null && messageOp != header.header.op) {
                throw new UafProcessingException(Error.PROTOCOL_ERROR);
            }
            messageOp = header.header.op;
        }
        if (op != null && op != messageOp) {
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }
        Class<? extends UafProtocolMessageBase[]> type;
        if (direction == OpDirection.Request) {
            type = messageOp == Operation.Reg ? RegistrationRequest[].class
                    : messageOp == Operation.Auth ? AuthenticationRequest[].class : DeregistrationRequest[].class;
        } else {
            if (messageOp == Operation.Dereg) {
                throw new UafProcessingException(Error.PROTOCOL_ERROR);
            }
            type = messageOp == Operation.Reg ? RegistrationResponse[].class : AuthenticationResponse[].class;
        }
        UafProtocolMessageBase[] messages;
        try {
            messages = GSON.fromJson(message, type);
        } catch (RuntimeException e) {
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }
        if (supportedOnly) {
            getMostPreferredMessageIndex(messages);
        }
        return messages;
    }

    /**
     * Index of the message with the highest protocol version the SDK supports.
     */
    public static int getMostPreferredMessageIndex(UafProtocolMessageBase[] messages) throws UafProcessingException {
        int index = -1;
        Version[] supported = SdkSession.getInstance().getSupportedVersions();
        for (int i = 0; i < messages.length; i++) {
            Version upv = messages[i].header.upv;
            boolean isSupported = false;
            if (supported != null) {
                for (Version version : supported) {
                    if (version.equals(upv)) {
                        isSupported = true;
                        break;
                    }
                }
            }
            if (isSupported && (index < 0 || upv.compareTo(messages[index].header.upv) > 0)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new UafProcessingException(Error.UNSUPPORTED_VERSION);
        }
        return index;
    }

    /**
     * A message taken on its own must carry a policy. One built on the device (OtpOperation's
     * requests) has no server challenge and gets a fresh random one.
     */
    public static void processOneShotMessage(UafRequestWithPolicy request) throws UafProcessingException {
        if (request.policy == null) {
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }
        if (request.challenge == null || request.challenge.length() == 0) {
            byte[] challenge = new byte[32];
            new SecureRandom().nextBytes(challenge);
            request.challenge = encodeBase64URLSafeString(challenge);
        }
    }

    /**
     * The base64url-encoded FinalChallengeParams (appID, challenge, facetID, channelBinding).
     */
    public static String createFinalChallenge(String appId, String challenge, Gson gson) {
        JsonObject fcParams = new JsonObject();
        fcParams.addProperty("appID", appId);
        fcParams.addProperty("challenge", challenge);
        fcParams.addProperty("facetID", getFacetId(SdkSession.getInstance().getContext()));
        fcParams.add("channelBinding", new JsonObject());
        return encodeBase64URLSafeString(gson.toJson(fcParams).getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decodeBase64URL(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String encodeBase64URLSafeString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String encodeBase64URLSafeStringWithPadding(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String uafEncodeKeyId(byte[] keyId) {
        return encodeBase64URLSafeString(keyId);
    }

    public static String uafEncodeKeyId(String keyId) {
        return encodeBase64URLSafeString(keyId.getBytes(StandardCharsets.UTF_8));
    }

    public static String uafDecodeKeyId(String keyId) {
        return new String(decodeBase64URL(keyId), StandardCharsets.UTF_8);
    }

    /**
     * The chosen set must be one of the sets the request allows.
     */
    public static void validateAuthenticatorSet(Authenticator[] chosen, Authenticator[][] allowed) throws UafProcessingException {
        for (Authenticator[] set : allowed) {
            if (sameAaids(chosen, set)) {
                return;
            }
        }
        throw new UafProcessingException(Error.NO_SUITABLE_AUTHENTICATOR);
    }

    public static void validateAuthenticatorSets(Authenticator[][] chosen, Authenticator[][] allowed) throws UafProcessingException {
        for (Authenticator[] set : chosen) {
            validateAuthenticatorSet(set, allowed);
        }
    }

    private static boolean sameAaids(Authenticator[] a, Authenticator[] b) {
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!a[i].getAaid().equals(b[i].getAaid())) {
                return false;
            }
        }
        return true;
    }
}
