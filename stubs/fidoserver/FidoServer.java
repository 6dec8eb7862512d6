/*
 * Stand-in for the bank's FIDO relying-party server (FIO and soft-token services) that
 * app.context.HttpApiClient talks to. It listens on 127.0.0.1 and does the server's work: it issues
 * UAF 1.0 registration and authentication requests with fresh challenges and a policy of the AAIDs
 * it accepts, checks the assertions that come back against the keys registered, and returns the
 * soft-token values (encOTP and controlTS encrypted to the app's RSA key). The path of each service
 * is learnt at run time from the app's own HttpApiClient (see learnPaths), so none is written here.
 */
package fidoserver;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FidoServer {

    /** Application-level success code of the relying party. */
    public static final int OK = 1200;
    /** Code the relying party gives to a UAF message that fails its checks. */
    public static final int UAF_FAILED = 1500;
    /** Default port; the app's base URL (string prod_fido_server_url) points here. */
    public static final int DEFAULT_PORT = 18090;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, String> pathToOp = new ConcurrentHashMap<>();
    private final Context context;
    private volatile String learning;
    private HttpServer http;

    /** Accepted AAID groups: the policy of every request and the availability answer. */
    private final List<List<String>> acceptedAaids = new ArrayList<>();
    /** Device models on the whitelist. */
    private final Set<String> allowedModels = new HashSet<>();
    /** Device-verify answer codes per model (e.g. 553-560 black lists, 814 fallback). */
    private final Map<String, Integer> deviceCodes = new HashMap<>();
    /** Registered keys by keyID. */
    private final Map<String, Uaf.Registration> keys = Collections.synchronizedMap(new HashMap<String, Uaf.Registration>());
    /** Open UAF requests by request id. */
    private final Map<String, Uaf.Pending> pending = Collections.synchronizedMap(new HashMap<String, Uaf.Pending>());
    private final Map<String, Date> registrationDates = Collections.synchronizedMap(new HashMap<String, Date>());
    private final Set<String> lockedFioIds = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());
    /** Pre-OTP secrets sent to each fioId, so a test can recompute the OTP. */
    private final Map<String, String> preOtps = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile String transactionText;

    /** Code of the answer given while a path is being learnt. */
    private static final int LEARNING = 499;
    /** The services of app.context.FidoService, each called once while its path is learnt. */
    private static final String[] SERVICES = {"getDeviceModelList", "getFioAuthenticatorStatus",
            "getFioAuthenticatorAvailability", "requestFioRegistration", "submitFioRegResponse",
            "submitFioAuthentication", "requestFioTransaction", "requestFioConfirmation", "submitFioTransaction",
            "confirmFioTransaction", "cancelFioTransaction", "cancelFioOperation", "requestPreRegistration",
            "getSoftTokenRegistrationInfo", "verifySoftTokenDevice", "requestSoftTokenFioLock", "lockSoftTokenFioId",
            "submitSoftTokenAuthentication", "isSupportedCode"};

    /** ctx: the app's context, whose preferences hold the server URL the app was given. */
    public FidoServer(Context ctx) {
        this.context = ctx;
    }

    public FidoServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        learnPaths();
        return this;
    }

    /**
     * Calls each service of the app's own client (app.context.HttpApiClient, through the base URL
     * the app stored) once, and records the path each call arrives on.
     */
    private void learnPaths() {
        try {
            Class<?> clientClass = Class.forName("app.context.HttpApiClient");
            Object client = clientClass.getConstructor(Context.class).newInstance(context);
            for (String service : SERVICES) {
                for (Method m : clientClass.getMethods()) {
                    if (m.getName().equals(service) && m.getDeclaringClass() == clientClass) {
                        Object[] args = new Object[m.getParameterTypes().length];
                        if (args.length == 1 && m.getParameterTypes()[0] == int.class) {
                            args[0] = 5000;
                        } else if (args.length == 1) {
                            args[0] = m.getParameterTypes()[0].getDeclaredConstructor().newInstance();
                        }
                        learning = service;
                        try {
                            m.invoke(client, args);
                        } catch (InvocationTargetException expected) {
                            // the learning answer is an error status
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            learning = null;
        }
    }

    /** The number of service paths learnt from the app. */
    public int learntPaths() {
        return pathToOp.size();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void acceptAaids(List<String> group) {
        acceptedAaids.add(new ArrayList<>(group));
    }

    public void allowModel(String model) {
        allowedModels.add(model);
    }

    public void setDeviceCode(String model, int code) {
        deviceCodes.put(model, code);
    }

    /** Text shown for confirmation in the fingerprint (bio) step of the next transactions, where the app shows it; null for none. */
    public void setTransactionText(String text) {
        transactionText = text;
    }

    /** The bank's record of a soft-token registration made earlier (its date). */
    public void recordRegistration(String fioId, Date date) {
        registrationDates.put(fioId, date);
    }

    public int registeredKeyCount(String fioId) {
        int n = 0;
        synchronized (keys) {
            for (Uaf.Registration r : keys.values()) {
                if (r.username.equals(fioId)) {
                    n++;
                }
            }
        }
        return n;
    }

    // ---- requests that the bank's web page carries (registration) ----

    /** A FIO registration (FioRegRequestResponse JSON) as the page gets it for AuthActivityLauncher. */
    public JsonObject newFioRegistration() {
        String fioId = "fio" + ids.incrementAndGet();
        JsonObject r = new JsonObject();
        r.addProperty("fioId", fioId);
        addRegistration(r, fioId);
        return r;
    }

    /** A soft-token registration (SoftTokenRegRequestResponse JSON) for SoftTokenLauncher.startRegistration. */
    public JsonObject newSoftTokenRegistration(String fioId, String authType) {
        JsonObject r = new JsonObject();
        r.addProperty("fioId", fioId);
        r.addProperty("authType", authType);
        r.addProperty("newRegInd", true);
        r.addProperty("fidoResponseCode", OK);
        addRegistration(r, fioId);
        return r;
    }

    private void addRegistration(JsonObject r, String fioId) {
        String silent = newRegistration(fioId);
        String normal = newRegistration(fioId);
        r.addProperty("silentRegistrationRequestId", silent);
        r.addProperty("fidoSilentRegistrationRequest", pending.get(silent).request);
        r.addProperty("registrationRequestId", normal);
        r.addProperty("fidoRegistrationRequest", pending.get(normal).request);
    }

    /** Checks the page's FIO registration result (FioRegResponse JSON); FioRegResponseResponse JSON. */
    public JsonObject submitFioRegResponse(JsonObject response) {
        JsonObject r = new JsonObject();
        r.addProperty("fioId", str(response, "fioId"));
        r.addProperty("fidoSilentResponseCode", checkRegistration(str(response, "silentRegistrationChallengeId"), str(response, "fidoSilentRegistrationResponse")));
        r.addProperty("fidoResponseCode", checkRegistration(str(response, "registrationChallengeId"), str(response, "fidoRegistrationResponse")));
        confirm(r, response);
        return r;
    }

    /** Checks the page's soft-token registration result; answers with the key ids and the pre-OTP. */
    public JsonObject submitSoftTokenRegResponse(JsonObject response) {
        String fioId = str(response, "fioId");
        JsonObject r = new JsonObject();
        r.addProperty("fioId", fioId);
        r.addProperty("newRegInd", response.has("newRegInd") && response.get("newRegInd").getAsBoolean());
        int silent = checkRegistration(str(response, "silentRegistrationChallengeId"), str(response, "fidoSilentRegistrationResponse"));
        List<Uaf.Registration> made = new ArrayList<>();
        int normal = checkRegistration(str(response, "registrationChallengeId"), str(response, "fidoRegistrationResponse"), made);
        r.addProperty("fidoSilentResponseCode", silent);
        r.addProperty("fidoResponseCode", normal);
        confirm(r, response);
        if (normal == OK) {
            registrationDates.put(fioId, new Date());
            r.addProperty("appId", Uaf.appIdOf(str(response, "fidoRegistrationResponse")));
            // the key of the normal registration's first authenticator (the fingerprint of a two-factor group)
            r.addProperty("keyId", made.get(0).keyId);
            r.addProperty("aaidForKeyId", made.get(0).aaid);
            PublicKey appKey = Uaf.findRsaKey(str(response, "asKey"));
            if (appKey != null) {
                r.addProperty("encOTP", encryptPreOtp(fioId, appKey));
            }
        }
        return r;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String body = read(ex.getRequestBody());
            String op = learning;
            if (op != null) {
                pathToOp.put(ex.getRequestURI().getPath(), op);
                throw new Refused(404, LEARNING, "learning");
            }
            op = pathToOp.get(ex.getRequestURI().getPath());
            if (op == null) {
                throw new Refused(404, 404, "no such service");
            }
            JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
            answer = dispatch(op, parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
        } catch (Refused e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(400, String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The confirmations the client hands to the SDK's notifyUafResult: its own responses, as checked. */
    private static void confirm(JsonObject r, JsonObject response) {
        r.addProperty("fidoSilentRegistrationConfirmation", str(response, "fidoSilentRegistrationResponse"));
        r.addProperty("fidoRegistrationConfirmation", str(response, "fidoRegistrationResponse"));
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public JsonElement dispatch(String op, JsonObject body) {
        switch (op) {
            case "isSupportedCode":
                return new JsonObject();
            case "getDeviceModelList": {
                JsonArray models = new JsonArray();
                for (String m : allowedModels) {
                    JsonObject b = new JsonObject();
                    b.addProperty("buildModel", m);
                    models.add(b);
                }
                JsonObject r = new JsonObject();
                r.add("aosWhitelistDaonList", models);
                return r;
            }
            case "getFioAuthenticatorStatus":
            case "getFioAuthenticatorAvailability": {
                JsonObject r = new JsonObject();
                r.add("aaids", gson.toJsonTree(acceptedAaids));
                return r;
            }
            case "requestFioRegistration":
                return newFioRegistration();
            case "submitFioRegResponse":
                return submitFioRegResponse(body);
            case "verifySoftTokenDevice":
                return verifyDevice(body);
            case "requestFioTransaction":
            case "requestFioConfirmation": {
                String fioId = registeredUser(body);
                String id = newAuthentication(fioId, null);
                JsonObject r = new JsonObject();
                r.addProperty("transactionRequestId", id);
                r.addProperty("fidoAuthenticationRequest", pending.get(id).request);
                return r;
            }
            case "submitFioTransaction":
            case "confirmFioTransaction": {
                String requestId = str(body, "authenticationRequestId");
                int code = checkAuthentication(requestId, str(body, "fidoAuthenticationResponse"));
                JsonObject r = new JsonObject();
                r.addProperty("id", ids.incrementAndGet());
                r.addProperty("fidoResponseCode", code);
                r.addProperty("fidoAuthenticationResponse", str(body, "fidoAuthenticationResponse"));
                if (code == OK) {
                    String bio = newAuthentication(pending.get(requestId).username, transactionText);
                    r.addProperty("bioTransactionRequestId", bio);
                    r.addProperty("fidoBioAuthenticationRequest", pending.get(bio).request);
                }
                return r;
            }
            case "submitFioAuthentication": {
                JsonObject r = new JsonObject();
                r.addProperty("fidoBioResponseCode", checkAuthentication(str(body, "bioAuthenticationRequestId"), str(body, "fidoBioAuthenticationResponse")));
                r.addProperty("fidoBioAuthenticationResponse", str(body, "fidoBioAuthenticationResponse"));
                return r;
            }
            case "cancelFioTransaction":
            case "cancelFioOperation": {
                int code = checkAuthentication(str(body, "authenticationRequestId"), str(body, "fidoAuthenticationResponse"));
                if (code == OK) {
                    cancelled.add(str(body, "transactionId"));
                }
                JsonObject r = new JsonObject();
                r.addProperty("fidoResponseCode", code);
                r.addProperty("fidoAuthenticationResponse", str(body, "fidoAuthenticationResponse"));
                return r;
            }
            case "requestPreRegistration":
            case "requestSoftTokenFioLock": {
                String id = newAuthentication(registeredUser(body), null);
                JsonObject r = new JsonObject();
                r.addProperty("authenticationRequestId", id);
                r.addProperty("fidoAuthenticationRequest", pending.get(id).request);
                return r;
            }
            case "getSoftTokenRegistrationInfo": {
                Date d = registrationDates.get(str(body, "fioId"));
                if (d == null) {
                    throw new Refused(400, 615, "fio id not registered");
                }
                JsonObject r = new JsonObject();
                r.addProperty("registrationDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d == null ? new Date() : d));
                return r;
            }
            case "lockSoftTokenFioId": {
                String requestId = str(body, "authenticationRequestId");
                Uaf.Pending p = requestId == null ? null : pending.get(requestId);
                int code = checkAuthentication(requestId, str(body, "fidoAuthenticationResponse"));
                if (code == OK) {
                    lockedFioIds.add(p.username);
                }
                JsonObject r = new JsonObject();
                r.addProperty("fidoResponseCode", code);
                r.addProperty("fidoAuthenticationResponse", str(body, "fidoAuthenticationResponse"));
                return r;
            }
            case "submitSoftTokenAuthentication": {
                String requestId = str(body, "bioAuthenticationRequestId");
                String response = str(body, "fidoBioAuthenticationResponse");
                Uaf.Pending p = requestId == null ? null : pending.get(requestId);
                int code = checkAuthentication(requestId, response);
                JsonObject r = new JsonObject();
                r.addProperty("fidoBioResponseCode", code);
                r.addProperty("fidoBioAuthenticationResponse", response);
                if (code == OK) {
                    PublicKey appKey = Uaf.findRsaKey(response);
                    if (appKey == null) {
                        throw new Refused(400, UAF_FAILED, "no app key");
                    }
                    r.addProperty("encOTP", encryptPreOtp(p.username, appKey));
                    r.addProperty("controlTS", Uaf.rsaEncrypt(appKey, String.valueOf(System.currentTimeMillis())));
                }
                return r;
            }
            default:
                throw new Refused(404, 404, "not served: " + op);
        }
    }

    private JsonObject verifyDevice(JsonObject request) {
        String model = str(request, "model");
        Integer code = deviceCodes.get(model);
        boolean allowed = allowedModels.contains(model) && code == null;
        JsonObject r = new JsonObject();
        r.addProperty("result", allowed);
        r.addProperty("code", allowed ? OK : (code != null ? code : 553));
        r.addProperty("message", allowed ? "verified" : "device not allowed");
        return r;
    }

    /** The fioId of a request body, which must have registered keys and not be locked. */
    private String registeredUser(JsonObject body) {
        String fioId = str(body, "fioId");
        if (fioId == null || registeredKeyCount(fioId) == 0) {
            throw new Refused(400, 615, "fio id not registered");
        }
        if (lockedFioIds.contains(fioId)) {
            throw new Refused(400, 616, "fio id locked");
        }
        return fioId;
    }

    private String encryptPreOtp(String fioId, PublicKey appKey) {
        byte[] secret = new byte[20];
        random.nextBytes(secret);
        String preOtp = Base64.getEncoder().encodeToString(secret);
        preOtps.put(fioId, preOtp);
        return Uaf.rsaEncrypt(appKey, preOtp);
    }

    // ---- UAF ----

    private String newRegistration(String fioId) {
        String id = String.valueOf(ids.incrementAndGet());
        Uaf.Pending p = new Uaf.Pending(fioId, challenge(), "Reg");
        JsonObject msg = Uaf.header("Reg", id);
        msg.addProperty("challenge", p.challenge);
        msg.addProperty("username", fioId);
        msg.add("policy", policy(null));
        p.request = wrap(msg);
        pending.put(id, p);
        return id;
    }

    private String newAuthentication(String fioId, String text) {
        String id = String.valueOf(ids.incrementAndGet());
        Uaf.Pending p = new Uaf.Pending(fioId, challenge(), "Auth");
        JsonObject msg = Uaf.header("Auth", id);
        msg.addProperty("challenge", p.challenge);
        if (text != null) {
            JsonObject t = new JsonObject();
            t.addProperty("contentType", "text/plain");
            t.addProperty("content", Uaf.b64url(text.getBytes(StandardCharsets.UTF_8)));
            JsonArray ts = new JsonArray();
            ts.add(t);
            msg.add("transaction", ts);
            p.transaction = text;
        }
        msg.add("policy", policy(fioId));
        p.request = wrap(msg);
        pending.put(id, p);
        return id;
    }

    private String wrap(JsonObject msg) {
        JsonArray a = new JsonArray();
        a.add(msg);
        return a.toString();
    }

    /** The accepted AAID groups; for authentication each AAID is narrowed to the user's keys. */
    private JsonObject policy(String fioId) {
        JsonArray accepted = new JsonArray();
        for (List<String> group : acceptedAaids) {
            JsonArray set = new JsonArray();
            for (String aaid : group) {
                JsonObject mc = new JsonObject();
                JsonArray aaids = new JsonArray();
                aaids.add(aaid);
                mc.add("aaid", aaids);
                if (fioId != null) {
                    JsonArray keyIds = new JsonArray();
                    synchronized (keys) {
                        for (Uaf.Registration r : keys.values()) {
                            if (r.username.equals(fioId) && r.aaid.equals(aaid)) {
                                keyIds.add(r.keyId);
                            }
                        }
                    }
                    if (keyIds.size() == 0) {
                        set = null;
                        break;
                    }
                    mc.add("keyIDs", keyIds);
                }
                set.add(mc);
            }
            if (set != null) {
                accepted.add(set);
            }
        }
        JsonObject policy = new JsonObject();
        policy.add("accepted", accepted);
        return policy;
    }

    private String challenge() {
        byte[] c = new byte[32];
        random.nextBytes(c);
        return Uaf.b64url(c);
    }

    /** Checks a registration response; stores its keys. Returns OK or UAF_FAILED. */
    private int checkRegistration(String requestId, String response) {
        return checkRegistration(requestId, response, new ArrayList<Uaf.Registration>());
    }

    /** checkRegistration that also hands back the registrations it stored, in the response's order. */
    private int checkRegistration(String requestId, String response, List<Uaf.Registration> made) {
        Uaf.Pending p = requestId == null ? null : pending.remove(requestId);
        if (p == null || response == null || response.isEmpty()) {
            return UAF_FAILED;
        }
        try {
            List<Uaf.Registration> regs = Uaf.verifyRegistration(response, p, acceptedAaids);
            for (Uaf.Registration r : regs) {
                keys.put(r.keyId, r);
            }
            made.addAll(regs);
            return regs.isEmpty() ? UAF_FAILED : OK;
        } catch (Exception e) {
            return UAF_FAILED;
        }
    }

    /** Checks an authentication response against the keys registered for the request's user. */
    private int checkAuthentication(String requestId, String response) {
        Uaf.Pending p = requestId == null ? null : pending.get(requestId);
        if (p == null || response == null || response.isEmpty() || p.used) {
            return UAF_FAILED;
        }
        p.used = true;
        try {
            return Uaf.verifyAuthentication(response, p, keys) ? OK : UAF_FAILED;
        } catch (Exception e) {
            return UAF_FAILED;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A refusal carried to the HTTP answer as an Error body {code, message}. */
    static class Refused extends RuntimeException {
        final int status;
        final int code;

        Refused(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
