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
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
 * flags (taken from the app's own builders when the app version the request sends is below
 * latestVersion, or the OS release it sends is in refusedOsVersions), the pin list
 * for the host the request came to, the bank id, menu lists per language and the promotion
 * interval, the branches' ticketing and the per-language provisioning pages. The server's data
 * (latestVersion, refusedOsVersions) and switches (failCertificates, certificateBaseUrl) select the
 * launch gate's outcomes; reviewPageParam adds the FX review page's reply; branchDb and funds are the branch and fund databases the app config names; promotion adds the full-screen promotion's image; bodies/nextBody give a test's own reply; bundleVersion/bundleFiles serve the offline web bundle. Every key is signed by a CA of its own
 * (getCertificate), and startTunnel serves the other hosts the app names through a proxy.
 */
public class BankServer {
    private static final String PASSWORD = "bankserver";
    /** A one-page blank PDF for document links. */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n";

    /** The app version the store offers: a request sending an older one is offered the update; null: none. */
    public volatile String latestVersion;
    /** OS releases the bank refuses: a request sending one is answered as blacklisted. */
    public final java.util.Set<String> refusedOsVersions = ConcurrentHashMap.newKeySet();
    public volatile boolean failCertificates;
    /** The full-screen promotion: with it set, each language's first entry carries its image, served at /promotion.png. */
    public volatile boolean promotion;
    /** Path and query of every request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Bodies a test sets for calls whose path or query contains the key (for replies the envelope
     * can't be, e.g. the function search's JSON array); checked before the envelope.
     */
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** Where the pin list sends the app for certificates (another server); null: this one. */
    public volatile String certificateBaseUrl;
    /** Answers the next JSON call (whatever its hidden path) with this body, once. */
    public volatile String nextBody;
    /**
     * The offline web bundle: with a version set, the envelope carries the update file (cache flag
     * from the app, this version, its zip and the file list) and the server serves the files
     * (path -> content) one by one and as the version's zip.
     */
    public volatile String bundleVersion;
    public final Map<String, byte[]> bundleFiles = new ConcurrentHashMap<>();
    /**
     * With a value set, the envelope also carries the market FX review page's reply: its success status and
     * this URL parameter, under ForeignChangeReviewFragment's own keys (taken from the app at run time).
     */
    public volatile String reviewPageParam;
    /** The branch database the app config names (downloaded from /branch.db; its version follows its content); null: none. */
    public volatile byte[] branchDb;
    /** The funds of the fund database the app config names (downloaded from /fund.db, one row per fund); empty: none. */
    public final List<String> funds = new CopyOnWriteArrayList<>();
    /** Other hosts the app names (e.g. an upload address), pinned like the bundle's host (menu). */
    public final java.util.Set<String> pinnedHosts = ConcurrentHashMap.newKeySet();
    /** The bodies of multipart requests (ISO-8859-1 text), in arrival order: what the app uploaded (menu). */
    public final List<String> uploads = new CopyOnWriteArrayList<>();

    private final boolean https;
    /** Keystores made with the JDK's keytool: the bank's CA and one key per host it serves. */
    private final File keyDir;
    private final X509Certificate certificate;
    private final KeyStore keyStore;
    private HttpServer server;
    /** Servers for other hosts the app names, reached through the tunnel (see startTunnel). */
    private final Map<String, HttpsServer> hostServers = new ConcurrentHashMap<>();
    private final Map<String, X509Certificate> hostCertificates = new ConcurrentHashMap<>();
    private ServerSocket tunnel;

    public BankServer(boolean https) throws Exception {
        this.https = https;
        this.keyDir = Files.createTempDirectory("bankserver").toFile();
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=Stand-in Bank CA, O=Stand-in Bank", "-ext", "bc:c", "-storetype", "PKCS12",
                "-keystore", new File(keyDir, "ca.p12").getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        this.certificate = (X509Certificate) load(new File(keyDir, "ca.p12")).getCertificate("ca");
        this.keyStore = hostKeyStore("127.0.0.1");
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port) and returns the port. A fixed port that is
     * busy (another run's server) is retried for up to a minute.
     */
    public int start(int port) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        for (int attempt = 0; ; attempt++) {
            try {
                if (https) {
                    HttpsServer httpsServer = HttpsServer.create(address, 0);
                    httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
                    server = httpsServer;
                } else {
                    server = HttpServer.create(address, 0);
                }
                break;
            } catch (BindException e) {
                if (port == 0 || attempt >= 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        for (HttpsServer hostServer : hostServers.values()) {
            hostServer.stop(0);
        }
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * An HTTP proxy on 127.0.0.1 (returns its port) for the hosts the app names other than this
     * one: each CONNECT host:port is tunnelled to a server for that host, with a key for it signed
     * by the bank's CA, answering as this server does.
     */
    public int startTunnel() throws IOException {
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> connect(client), "bankserver-tunnel").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "bankserver-tunnel-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return tunnel.getLocalPort();
    }

    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int c = in.read();
                if (c < 0) {
                    client.close();
                    return;
                }
                head.append((char) c);
            }
            String[] requestLine = head.toString().split("\r\n")[0].split(" ");
            OutputStream out = client.getOutputStream();
            if (!"CONNECT".equals(requestLine[0])) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            String host = requestLine[1].replaceFirst(":\\d+$", "");
            Socket upstream = new Socket(InetAddress.getByName("127.0.0.1"), hostServer(host));
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> pipe(upstream, client), "bankserver-tunnel-back");
            back.start();
            pipe(client, upstream);
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private synchronized int hostServer(String host) throws Exception {
        HttpsServer hostServer = hostServers.get(host);
        if (hostServer == null) {
            hostServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            KeyStore keys = hostKeyStore(host);
            hostCertificates.put(host, (X509Certificate) keys.getCertificate("bank"));
            hostServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(keys)));
            hostServer.createContext("/", this::handle);
            hostServer.start();
            hostServers.put(host, hostServer);
        }
        return hostServer.getAddress().getPort();
    }

    /** The certificate of the key the server uses for host (through the tunnel). */
    private X509Certificate hostCertificate(String host) throws Exception {
        hostServer(host);
        return hostCertificates.get(host);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    public String baseUrl() {
        int port = server.getAddress().getPort();
        boolean defaultPort = https ? port == 443 : port == 80;
        return (https ? "https" : "http") + "://127.0.0.1" + (defaultPort ? "" : ":" + port);
    }

    /** The bank's CA certificate: it signs every key the server uses, and is the one to trust or pin. */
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
     * points at this server. A null bankId gives each bank block its own code as its bankId.
     */
    public void writeLaunchConfig(File dir, String fileName, String bankId) throws IOException {
        Map<String, Object> root = new LinkedHashMap<>();
        // The bank id the app's launch flow loads its bank's extras for (LoadingActivity's own value).
        String appBank = appString("com.brilalix.com.activity.LoadingActivity", "bankId");
        for (String b : new String[]{"CYB", "BOC", "NCB"}) {
            Map<String, String> env = new LinkedHashMap<>();
            env.put("bankId", bankId != null ? bankId : !appBank.isEmpty() ? appBank : b);
            env.put("appBaseURL", baseUrl() + "/");
            env.put("rootReportUrl", baseUrl() + "/root/report");
            env.put("appLinkAOS", baseUrl() + "/store");
            Map<String, Object> bank = new LinkedHashMap<>();
            for (String e : new String[]{"SIT", "UAT", "PROD"}) bank.put(e, env);
            root.put(b, bank);
        }
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Gson().toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        byte[] received = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            uploads.add(new String(received, StandardCharsets.ISO_8859_1));
        }
        if (path.startsWith("/certs/")) {
            if (failCertificates) {
                send(exchange, 404, "text/plain", "no such certificate".getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    String name = path.substring("/certs/".length());
                    X509Certificate served = name.startsWith("bank.") ? certificate
                            : hostCertificate(name.substring(0, name.length() - certificateExtension().length()));
                    send(exchange, 200, "application/x-x509-ca-cert", served.getEncoded());
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", new byte[0]);
                }
            }
            return;
        }
        String version = bundleVersion;
        if (version != null && path.equals("/bundle/" + version + ".zip")) {
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                for (Map.Entry<String, byte[]> file : bundleFiles.entrySet()) {
                    out.putNextEntry(new java.util.zip.ZipEntry(file.getKey().substring(1)));
                    out.write(file.getValue());
                    out.closeEntry();
                }
            }
            send(exchange, 200, "application/zip", zip.toByteArray());
            return;
        }
        if (version != null && bundleFiles.containsKey(path)) {
            send(exchange, 200, "application/octet-stream", bundleFiles.get(path));
            return;
        }
        // a listed file whose name carries a query (menu)
        if (version != null && query != null && bundleFiles.containsKey(path + "?" + query)) {
            send(exchange, 200, "application/octet-stream", bundleFiles.get(path + "?" + query));
            return;
        }
        byte[] database = branchDb;
        if (database != null && path.equals("/branch.db")) {
            send(exchange, 200, "application/octet-stream", database);
            return;
        }
        if (!funds.isEmpty() && path.equals("/fund.db")) {
            send(exchange, 200, "application/octet-stream", fundDb());
            return;
        }
        if (promotion && path.equals("/promotion.png")) {
            send(exchange, 200, "image/png", promotionImage());
            return;
        }
        if (path.endsWith(".pdf")) {
            send(exchange, 200, "application/pdf", PDF.getBytes(StandardCharsets.US_ASCII));
            return;
        }
        if (path.endsWith(".html") || path.endsWith(".jsp") || path.equals("/page")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body><h1>Stand-in bank</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String target = path + (query == null ? "" : "?" + query);
        for (Map.Entry<String, String> body : bodies.entrySet()) {
            if (target.contains(body.getKey())) {
                send(exchange, 200, "application/json; charset=utf-8", body.getValue().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String once = nextBody;
        nextBody = null;
        String host = exchange.getRequestHeaders().getFirst("Host");
        String reply = once != null ? once : envelope(host, query);
        send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to every JSON call, computed from the request's host and query and the server's state. */
    String envelope(String hostHeader, String query) {
        String hostOnly = hostHeader == null ? "127.0.0.1" : hostHeader.replaceFirst(":\\d+$", "");
        Map<String, Object> result = new LinkedHashMap<>();
        // The app version and OS release the request sends, under the launch gate's own keys.
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String sentVersion = params.get(appString("com.nortato.NortaTo", "versionKey"));
        String latest = latestVersion;
        result.put("isUpdate", sentVersion != null && latest != null && older(sentVersion, latest)
                ? appString("com.nortato.NortaTo", "updateFlag") : "");
        result.put("updateUrl", baseUrl() + "/store");
        String sentOs = params.get(appString("com.nortato.NortaTo", "osKey"));
        result.put("isBlacklist", sentOs != null && refusedOsVersions.contains(sentOs)
                ? appString("com.nortato.BlackListRequestCallback", "blacklistFlag") : "");
        String bankId = appField("com.nortato.config.LaunchConfig", "bankId");
        result.put("bankId", bankId == null ? "" : bankId);
        Map<String, String> pin = new LinkedHashMap<>();
        pin.put("domain", hostOnly);
        String certificates = certificateBaseUrl;
        pin.put("path", (certificates != null ? certificates : baseUrl()) + "/certs/bank.cer");
        List<Map<String, String>> pins = new ArrayList<>(Collections.singletonList(pin));
        String bundleBase = appField("com.brilalix.com.constants.CacheConstants", "basePath");
        if (bundleVersion != null && bundleBase != null) {
            // The bundle's host (the app's own basePath, read at run time) is pinned too.
            Map<String, String> bundlePin = new LinkedHashMap<>(pin);
            String bundleHost = java.net.URI.create(bundleBase).getHost();
            bundlePin.put("domain", bundleHost);
            // Matched by its subject's CN: the host's own certificate, under the file extension the
            // app's per-host certificate check cuts the name at (taken from that code).
            bundlePin.put("path", baseUrl() + "/certs/" + bundleHost + certificateExtension());
            pins.add(bundlePin);
        }
        for (String pinnedHost : pinnedHosts) {
            Map<String, String> hostPin = new LinkedHashMap<>(pin);
            hostPin.put("domain", pinnedHost);
            hostPin.put("path", baseUrl() + "/certs/" + pinnedHost + certificateExtension());
            pins.add(hostPin);
        }
        result.put("result", pins);
        // One entry per language serves the lists read under result.<language>: menu entries,
        // menu URLs, search keywords (no intro images; a promotion image only when promotion is set).
        List<Map<String, Object>> menu = new ArrayList<>();
        Map<String, Object> home = new LinkedHashMap<>();
        String homeId = appString("com.brilalix.com.activity.LoadingActivity", "homeMenuId");
        home.put("id", homeId.isEmpty() ? "home" : homeId);
        home.put("title", "Home");
        home.put("aosUrl", baseUrl() + "/page");
        home.put("level", 1);
        home.put("newEnabled", true);
        home.put("enabled", true);
        home.put("keyword", "Home");
        home.put("sort", "1");
        // market videos and prospects (branch's screens)
        home.put("titleText", "Home");
        home.put("templateTitle", "Home");
        home.put("pdfLink", baseUrl() + "/doc.pdf");
        home.put("videoURL", baseUrl() + "/video.mp4");
        home.put("sortingDate", "2024-01-01");
        // intro page: an empty image list
        home.put("imageList", Collections.emptyList());
        if (promotion) {
            home.put("image", baseUrl() + "/promotion.png");
        }
        menu.add(home);
        result.put("en_US", menu);
        result.put("zh_CN", menu);
        result.put("zh_HK", menu);
        result.put("promotionBeforeDisplayInterval", "0");
        Map<String, Object> branch = new LinkedHashMap<>();
        branch.put("branchId", "001");
        branch.put("enableTicketing", true);
        result.put("branches", Collections.singletonList(branch));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", appString("com.nortato.NortaTo", "successCode"));
        reply.put("errorMessage", "");
        reply.put("result", result);
        String version = bundleVersion;
        if (version != null) {
            reply.put("cacheFlag", appString("com.brilalix.com.activity.LoadingActivity", "cacheFlag"));
            reply.put("version", version);
            reply.put("zipName", "/bundle/" + version + ".zip");
            reply.put("mimeType", version);
            reply.put("filelist", Collections.singletonMap("pathList", new ArrayList<>(bundleFiles.keySet())));
        }
        byte[] database = branchDb;
        if (database != null) {
            reply.put("branchDbUrl", baseUrl() + "/branch.db");
            reply.put("branchDbVersion", Integer.toHexString(java.util.Arrays.hashCode(database)));
        }
        if (!funds.isEmpty()) {
            reply.put("fundDbUrl", baseUrl() + "/fund.db");
            reply.put("fundDbVersion", Integer.toHexString(funds.hashCode()));
        }
        String pageParam = reviewPageParam;
        if (pageParam != null) {
            String review = "app.raltavio.foreignchange.ForeignChangeReviewFragment";
            reply.put(appString(review, "pageStatusKey"), appString(review, "pageSuccessStatus"));
            reply.put(appString(review, "pageUrlParamKey"), pageParam);
        }
        // Per-language pages at the top level (the provisioning config).
        for (String language : new String[]{"en_US", "zh_CN", "zh_HK"}) {
            reply.put(language, baseUrl() + "/provision.html");
        }
        return new Gson().toJson(reply);
    }

    /** Whether version a is below b, comparing their dot-separated parts as numbers (1.9 < 1.10). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c < 0;
            }
        }
        return false;
    }

    /** The promotion's image: a solid 200x300 PNG, another size than the app's fallback. */
    private static byte[] promotionImage() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[200 * 300];
        Arrays.fill(pixels, 0x1565C0);
        image.setRGB(0, 0, 200, 300, pixels, 0, 200);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The fund database: FundDatabase's table and columns (the app's own builders), each fund in every column. */
    private byte[] fundDb() throws IOException {
        File file = new File(keyDir, "fund.db");
        file.delete();
        String table = app.activity.db.FundDatabase.tableName();
        String columns = app.activity.db.FundDatabase.projection();
        int count = columns.split(",").length;
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        for (String fund : funds) {
            db.execSQL("INSERT INTO " + table + " VALUES (" + String.join(",", Collections.nCopies(count, "?")) + ")",
                    Collections.nCopies(count, fund).toArray());
        }
        db.close();
        return Files.readAllBytes(file.toPath());
    }

    /** Calls the app's own static builder of a hidden value; "" when the app isn't loaded. */
    private static String appString(String className, String method) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(method);
            m.setAccessible(true);
            Object value = m.invoke(null);
            return value instanceof char[] ? new String((char[]) value) : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The certificate file extension of DownloadCertManager's per-host check (its own builder and seed). */
    private static String certificateExtension() {
        try {
            Method m = Class.forName("com.nortato.DownloadCertManager$CertFetchTask2").getDeclaredMethod("extensionChars", int.class);
            m.setAccessible(true);
            return new String((char[]) m.invoke(null, 462133319 + 1224571904 - 33));
        } catch (Exception e) {
            throw new IllegalStateException("the app's certificate check is not loaded", e);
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

    private static SSLContext sslContext(KeyStore keys) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** A key for host (an IP address or a name; 127.0.0.1 also covers localhost) signed by the CA. */
    private KeyStore hostKeyStore(String host) throws Exception {
        boolean ip = host.matches("[0-9.]+");
        String san = ip ? "SAN=ip:" + host + ("127.0.0.1".equals(host) ? ",dns:localhost" : "") : "SAN=dns:" + host;
        String ca = new File(keyDir, "ca.p12").getPath();
        File store = new File(keyDir, host.replaceAll("[^A-Za-z0-9.-]", "_") + ".p12");
        File request = new File(keyDir, store.getName() + ".csr");
        File signed = new File(keyDir, store.getName() + ".cer");
        File caCer = new File(keyDir, "ca.cer");
        Files.write(caCer.toPath(), certificate.getEncoded());
        String[] common = {"-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD};
        keytool(concat(new String[]{"-genkeypair", "-alias", "bank", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + host + ", O=Stand-in Bank", "-keystore", store.getPath()}, common));
        keytool(concat(new String[]{"-certreq", "-alias", "bank", "-file", request.getPath(), "-keystore", store.getPath()}, common));
        keytool(concat(new String[]{"-gencert", "-alias", "ca", "-infile", request.getPath(), "-outfile", signed.getPath(),
                "-ext", san, "-validity", "3650", "-keystore", ca}, common));
        keytool(concat(new String[]{"-importcert", "-noprompt", "-alias", "ca", "-file", caCer.getPath(), "-keystore", store.getPath()}, common));
        keytool(concat(new String[]{"-importcert", "-alias", "bank", "-file", signed.getPath(), "-keystore", store.getPath()}, common));
        KeyStore keys = load(store);
        keys.deleteEntry("ca");
        return keys;
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private static void keytool(String... args) throws Exception {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        List<String> command = new ArrayList<>();
        command.add(keytool);
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        drain(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + args[0]);
        }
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
