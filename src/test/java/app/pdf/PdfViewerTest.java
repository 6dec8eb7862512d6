package app.pdf;

import static com.nortato.BankDevice.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.LocaleUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import app.http.ApiClient;
import app.webview.PdfViewerFragment;
import bankserver.BankServer;

/**
 * A document from the stand-in bank server in the PDF viewer: downloaded the way the viewer asks
 * ApiClient for it (its own load handler), rendered, and saved into Downloads. The launch gate has
 * loaded the pin list and certificates first, as the app's start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class PdfViewerTest {
    private BankServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppConstants.HOST = "127.0.0.1";
        AppConstants.FALLBACK_DOMAIN = "127.0.0.1";
        server = BankDevice.passLaunchGate(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BankDevice.shutDown(server);
    }

    @Test
    public void downloadedDocumentIsRenderedAndSaved() throws Exception {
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

        // download: saved into the device's Downloads
        Robolectric.setupContentProvider(Downloads.class, "media");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/downloads/1"), saved);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.getView().findViewById(R.id.flDownload).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(saved.toString("US-ASCII").startsWith("%PDF"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertTrue(message.getText().toString().startsWith(LocaleUtils.getString(activity, R.string.save_pdf_success)));
    }

    /** The device's media store as far as a download needs it: one new entry, its columns as inserted. */
    public static class Downloads extends ContentProvider {
        private ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return Uri.parse("content://media/external/downloads/1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (inserted != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = inserted.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
