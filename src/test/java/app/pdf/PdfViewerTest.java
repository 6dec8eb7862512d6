package app.pdf;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.view.View;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.widget.pdfviewer.PDFView;
import com.cyb.com.R;
import com.brilalix.com.constants.AppConstants;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.http.ApiClient;
import app.webview.PdfViewerFragment;
import bankserver.BankServer;

/**
 * A document from the stand-in bank server in the PDF viewer: downloaded the way the viewer asks
 * ApiClient for it (its own load handler), rendered and kept for saving. The launch gate has
 * loaded the pin list and certificates first, as the app's start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class PdfViewerTest {
    private BankServer server;
    private MainActivity activity;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = new BankServer(true);
        server.start(443);
        BankDevice.trust(server.getCertificate());
        BankDevice.routeOtherHosts(server);
        BankDevice.packAssets(Files.createTempDirectory("device-assets").toFile(), server, null, server.getCertificate());
        BankDevice.freshProcess();
        AppConstants.HOST = "127.0.0.1";
        AppConstants.FALLBACK_DOMAIN = "127.0.0.1";
        AtomicBoolean gate = new AtomicBoolean();
        BankDevice.launchGate(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new com.nortato.callback.GoToPageCallback() {
            @Override
            public void beforeToHome(android.app.Activity a) {
                gate.set(true);
            }

            @Override
            public void beforeToProvision(android.app.Activity a) {
                gate.set(true);
            }
        });
        waitFor(gate::get);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceAssets.clear();
        BankDevice.clearRoutes();
    }

    @Test
    public void downloadedDocumentIsRenderedAndKept() throws Exception {
        PdfViewerFragment viewer = new PdfViewerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flContent, viewer).commitNow();
        ShadowLooper.idleMainLooper();
        // the viewer's request for its document (the argument keys are the page's hidden ones)
        Class<?> loadHandler = Class.forName(PdfViewerFragment.class.getName() + "$LoadHandler");
        Constructor<?> make = loadHandler.getDeclaredConstructor(PdfViewerFragment.class, BaseFragment.class);
        make.setAccessible(true);
        ApiClient.getInstance().fetchRawContent(activity, true, (Handler) make.newInstance(viewer, viewer), server.baseUrl() + "/doc.pdf");

        PDFView pdf = viewer.getView().findViewById(R.id.pdfView);
        waitFor(() -> pdf.getVisibility() == View.VISIBLE);
        waitFor(() -> pdf.getPageCount() == 1);
        Field data = PdfViewerFragment.class.getDeclaredField("pdfData");
        data.setAccessible(true);
        assertTrue(new String((byte[]) data.get(viewer), StandardCharsets.US_ASCII).startsWith("%PDF"));
    }
}
