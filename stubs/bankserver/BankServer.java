package bankserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the bank's servers (launch checks, pin list and certificates, app config, menus,
 * keywords, intro, promotion, update bundle, pages) on 127.0.0.1.
 *
 * The app's server paths are hidden, so every call except the certificate download is answered
 * with one envelope that carries the fields each caller parses: errorCode (the success code, taken
 * from NortaTo at run time), errorMessage, and a result object with the version and blacklist
 * flags (taken from the app's own builders when the server's state asks for them), the pin list
 * for the host the request came to, the bank id, menu lists per language and the promotion
 * interval. State switches (forceUpgrade, blacklistOs, failCertificates) select the launch gate's
 * outcomes.
 */
public class BankServer {
    private static final String PASSWORD = "bankserver";

    public volatile boolean forceUpgrade;
    public volatile boolean blacklistOs;
    public volatile boolean failCertificates;
    /** Path and query of every request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final boolean https;
    private final KeyStore keyStore;
    private final X509Certificate certificate;
    private HttpServer server;

    public BankServer(boolean https) throws Exception {
        this.https = https;
        this.keyStore = makeKeyStore();
        this.certificate = (X509Certificate) keyStore.getCertificate("bank");
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        if (https) {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String baseUrl() {
        int port = server.getAddress().getPort();
        boolean defaultPort = https ? port == 443 : port == 80;
        return (https ? "https" : "http") + "://127.0.0.1" + (defaultPort ? "" : ":" + port);
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    /** A JVM-wide trust store holding the server's certificate (what the device's CA store is). */
    public SSLContext clientSslContext() throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("bank", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }

    /**
     * Writes the launch-config asset that BOCLFUtils.readConfig reads: every bank and environment
     * points at this server.
     */
    public void writeLaunchConfig(File dir, String fileName, String bankId) throws IOException {
        Map<String, String> env = new LinkedHashMap<>();
        env.put("bankId", bankId);
        env.put("appBaseURL", baseUrl() + "/");
        env.put("rootReportUrl", baseUrl() + "/root/report");
        env.put("appLinkAOS", baseUrl() + "/store");
        Map<String, Object> bank = new LinkedHashMap<>();
        for (String e : new String[]{"SIT", "UAT", "PROD"}) bank.put(e, env);
        Map<String, Object> root = new LinkedHashMap<>();
        for (String b : new String[]{"CYB", "BOC", "NCB"}) root.put(b, bank);
        dir.mkdirs();
        Files.write(new File(dir, fileName).toPath(), new Gson().toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        drain(exchange.getRequestBody());
        if (path.startsWith("/certs/")) {
            if (failCertificates) {
                send(exchange, 404, "text/plain", "no such certificate".getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    send(exchange, 200, "application/x-x509-ca-cert", certificate.getEncoded());
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", new byte[0]);
                }
            }
            return;
        }
        if (path.endsWith(".html") || path.endsWith(".jsp") || path.equals("/page")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body><h1>Stand-in bank</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        send(exchange, 200, "application/json; charset=utf-8", envelope(host).getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to every JSON call, computed from the request's host and the server's state. */
    String envelope(String hostHeader) {
        String hostOnly = hostHeader == null ? "127.0.0.1" : hostHeader.replaceFirst(":\\d+$", "");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isUpdate", forceUpgrade ? appString("com.nortato.NortaTo", "updateFlag") : "");
        result.put("updateUrl", baseUrl() + "/store");
        result.put("isBlacklist", blacklistOs ? appString("com.nortato.BlackListRequestCallback", "blacklistFlag") : "");
        String bankId = appField("com.nortato.config.LaunchConfig", "bankId");
        result.put("bankId", bankId == null ? "" : bankId);
        Map<String, String> pin = new LinkedHashMap<>();
        pin.put("domain", hostOnly);
        pin.put("path", baseUrl() + "/certs/bank.cer");
        result.put("result", Collections.singletonList(pin));
        List<Map<String, Object>> menu = new ArrayList<>();
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("id", "home");
        home.put("title", "Home");
        home.put("aosUrl", baseUrl() + "/page");
        home.put("newEnabled", true);
        home.put("enabled", true);
        menu.add(home);
        result.put("en_US", menu);
        result.put("zh_CN", menu);
        result.put("zh_HK", menu);
        result.put("promotionBeforeDisplayInterval", "0");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", appString("com.nortato.NortaTo", "successCode"));
        reply.put("errorMessage", "");
        reply.put("result", result);
        return new Gson().toJson(reply);
    }

    /** Calls the app's own static builder of a hidden value; "" when the app isn't loaded. */
    private static String appString(String className, String method) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(method);
            m.setAccessible(true);
            return (String) m.invoke(null);
        } catch (Exception e) {
            return "";
        }
    }

    private static String appField(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            return (String) f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) != -1) {
            // discard
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private SSLContext sslContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** A self-signed key pair for 127.0.0.1/localhost, made with the JDK's keytool. */
    private static KeyStore makeKeyStore() throws Exception {
        File file = File.createTempFile("bankserver", ".p12");
        file.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "bank", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1, O=Stand-in Bank",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        drain(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        file.delete();
        return store;
    }

    /** java bankserver.BankServer [port] [http|https]: runs until killed. */
    public static void main(String[] args) throws Exception {
        boolean https = args.length < 2 || !"http".equals(args[1]);
        BankServer bankServer = new BankServer(https);
        int port = bankServer.start(args.length > 0 ? Integer.parseInt(args[0]) : (https ? 443 : 8080));
        System.out.println("bank server on " + bankServer.baseUrl() + " (port " + port + ")");
        Thread.currentThread().join();
    }
}
