package com.nortato;

import android.app.Activity;
import android.content.Intent;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.constants.AppConstants;

import com.nortato.bean.BOCLFModel;
import com.nortato.bean.Env;
import com.nortato.callback.GoToPageCallback;
import com.nortato.okhttp.https.TrustedKeyStoreConfig;
import com.nortato.utils.BOCLFDialogUtils;
import com.nortato.utils.BOCLFUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import bankserver.BankServer;
import okhttp3.internal.tls.OkHostnameVerifier;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Makes the Robolectric device reach the stand-in bank server as a phone reaches the bank: the
 * platform trust store holds the server's certificate, hostnames are checked as Android's
 * HttpsURLConnection checks them, and the files the app ships in its assets (launch config, the
 * bank's certificate) are where the app's own code looks for them (see DeviceAssets).
 */
public final class BankDevice {
    private static final String PASSWORD = "changeit";

    private BankDevice() {
    }

    /**
     * The launch gate as LoadingActivity starts it: the env from the launch-config asset (any
     * name; packAssets writes it on the app's lookup), then NortaTo.Launch.
     */
    public static void launchGate(Activity activity, GoToPageCallback callback) {
        Env env = BOCLFUtils.readConfig(activity, "launch-config.json", "CYB", "PROD");
        BOCLFModel model = new BOCLFModel(activity, env.getAppLinkAOS(), env.getAppBaseURL(), env.getRootReportUrl(),
                activity.getPackageName(), env.getBankId(), "en", "main.Page", "provision.Page",
                new HashMap<String, String>(), null, null);
        NortaTo.getInstance().Launch(model, callback);
    }

    /**
     * The app as LoadingActivity leaves it: the stand-in bank server started on 443 and trusted (other
     * hosts routed through it if routeOtherHosts), its assets packed, a fresh launch library, and the
     * launch gate passed on a plain activity (to home or provision). Returns the started server.
     */
    public static BankServer passLaunchGate(boolean routeOtherHosts) throws Exception {
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            prepare(server, routeOtherHosts);
            passGate();
        } catch (Exception | AssertionError e) {
            server.stop();
            throw e;
        }
        return server;
    }

    /**
     * passLaunchGate(true) for a host the app names in full (e.g. an upload address): the server
     * pins that host too (its pin list entry loaded by the gate), and the app's HTTP client
     * (OkHttpUtils) is built anew in this launch. On failure everything is shut down again.
     */
    public static BankServer passLaunchGatePinning(String otherHost) throws Exception {
        BankServer server = new BankServer(true);
        server.pinnedHosts.add(otherHost);
        server.start(443);
        try {
            prepare(server, true);
            ReflectionHelpers.setStaticField(OkHttpUtils.class, "instance", null);
            passGate();
        } catch (Exception | AssertionError e) {
            shutDown(server);
            throw e;
        }
        return server;
    }

    /**
     * passLaunchGate(true) with the app's hosts (HOST, FALLBACK_DOMAIN, and BASE_DOMAIN as the launch
     * leaves it) on this machine.
     */
    public static BankServer passLaunchGateAtLocalHost() throws Exception {
        AppConstants.HOST = "127.0.0.1";
        AppConstants.FALLBACK_DOMAIN = "127.0.0.1";
        AppConstants.BASE_DOMAIN = "127.0.0.1";
        return passLaunchGate(true);
    }

    /**
     * The device for a started server: its certificate trusted (other hosts routed through it if
     * routeOtherHosts), its assets packed, a fresh launch library.
     */
    public static void prepare(BankServer server, boolean routeOtherHosts) throws Exception {
        trust(server.getCertificate());
        if (routeOtherHosts) {
            routeOtherHosts(server);
        }
        packAssets(Files.createTempDirectory("device-assets").toFile(), server, null, server.getCertificate());
        freshProcess();
    }

    /** The launch gate passed on a plain activity (to home or provision), waited for. */
    public static void passGate() throws InterruptedException {
        final boolean[] passed = new boolean[1];
        launchGate(Robolectric.buildActivity(Activity.class).setup().get(), new GoToPageCallback() {
            @Override
            public void beforeToHome(Activity a) {
                passed[0] = true;
            }

            @Override
            public void beforeToProvision(Activity a) {
                passed[0] = true;
            }
        });
        waitFor(() -> passed[0]);
    }

    /**
     * LoadingActivity started as the launcher starts it; idles the main looper (up to 30 s) until an
     * activity is started next. That activity's intent, or null.
     */
    public static Intent launchLoading() throws InterruptedException {
        Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** After a device test: the server stopped, the packed assets and the routes cleared. */
    public static void shutDown(BankServer server) {
        server.stop();
        DeviceAssets.clear();
        clearRoutes();
    }

    /** Idles the main looper (up to 10 s) until done, then asserts it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Assert.assertTrue(done.getAsBoolean());
    }

    /** Idles the main looper (up to 10 s) until decided or a dialog shows; the dialog, or null. */
    static android.app.Dialog waitForOutcome(BooleanSupplier decided) throws InterruptedException {
        for (int i = 0; i < 500 && !decided.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * A new app process for the launch library: the certificate manager's static state (pin list,
     * downloaded certificates, tasks) back to the values a fresh class has; a new NortaTo (no
     * blacklist match, no settings of an earlier launch) and dialogs without an earlier custom view.
     */
    public static void freshProcess() throws IllegalAccessException {
        ReflectionHelpers.setStaticField(NortaTo.class, "instance", ReflectionHelpers.callConstructor(NortaTo.class));
        ReflectionHelpers.setStaticField(BOCLFDialogUtils.class, "instance", null);
        for (Field field : DownloadCertManager.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
    }

    /** The JVM-wide trust store: the JDK's CAs plus the server's CA; Android's hostname verifier. */
    public static void trust(X509Certificate serverCertificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, PASSWORD.toCharArray());
            }
            for (String alias : java.util.Collections.list(jdk.aliases())) {
                store.setCertificateEntry(alias, jdk.getCertificate(alias));
            }
        }
        store.setCertificateEntry("stand-in-bank", serverCertificate);
        File file = File.createTempFile("device-cacerts", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    /**
     * The device's proxy setting (JVM-wide, as Android's system proxy): hosts other than this
     * machine go through the server's tunnel, so addresses the app names in full reach the
     * stand-in server too.
     */
    public static void routeOtherHosts(BankServer server) throws java.io.IOException {
        String port = String.valueOf(server.startTunnel());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
    }

    /** Back to no proxy. */
    public static void clearRoutes() {
        for (String property : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                "http.nonProxyHosts"}) {
            System.clearProperty(property);
        }
    }

    /**
     * Serves the app's packaged assets from dir: the launch config (bankId null: each bank block's code), written when the app reads it
     * for BOCLFUtils.readConfig, and packedCertificate, put in the directory that
     * TrustedKeyStoreConfig lists. Names come from the app's own lookups.
     */
    public static void packAssets(File dir, BankServer server, String bankId, X509Certificate packedCertificate) {
        String readConfig = BOCLFUtils.class.getName() + ".readConfig";
        String certSetup = TrustedKeyStoreConfig.class.getName() + ".";
        DeviceAssets.use(dir, (method, path, appStack) -> {
            if (appStack.isEmpty()) {
                return;
            }
            if ("list".equals(method) && appStack.get(0).startsWith(certSetup)) {
                File certDir = new File(dir, path);
                certDir.mkdirs();
                try {
                    Files.write(new File(certDir, "bank.cer").toPath(), packedCertificate.getEncoded());
                } catch (java.security.cert.CertificateEncodingException e) {
                    throw new java.io.IOException(e);
                }
            } else if ("open".equals(method) && appStack.contains(readConfig)) {
                server.writeLaunchConfig(dir, path, bankId);
            }
        });
    }
}
