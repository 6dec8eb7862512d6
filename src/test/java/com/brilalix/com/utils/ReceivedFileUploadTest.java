package com.brilalix.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.activity.ReceiveFileUriActivity;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import app.webview.WebPageFragment;
import bankserver.BankServer;

/**
 * A file another app hands over, uploaded when the page asks (browseUploadCheque): the main screen
 * offers the received file, the page's call sends it with the page's token as multipart to the
 * server (ImageUploader), and the page is told the outcome under the file's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class ReceivedFileUploadTest {

    /** The sending app's provider: the file's name and type. */
    public static class Sender extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"cheque.pdf", 20});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void receivedFileIsUploadedWhenThePageAsksAndThePageIsTold() throws Exception {
        Uri upload = Uri.parse(ImageUploader.uploadUrl());
        BankServer server = BankDevice.passLaunchGatePinning(upload.getHost());
        try {
            ActivityStack.getInstance().getActivities().clear();

            // a cheque opened with the app while it isn't running, then the app's main screen
            byte[] cheque = "%PDF-1.4 cheque 0042".getBytes(StandardCharsets.US_ASCII);
            Uri uri = Uri.parse("content://com.example.files/docs/cheque.pdf");
            Robolectric.setupContentProvider(Sender.class, "com.example.files");
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(cheque));
            Robolectric.buildActivity(ReceiveFileUriActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(offer);
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            WebPageFragment page = (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
            page.getMainAction().browseUploadCheque(new JSONObject().put(WebPageFragment.uploadTokenKey(), "ct-9").toString());
            BankDevice.waitFor(() -> server.uploads.size() == 1 && String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("cheque.pdf"));
            String sent = server.uploads.get(0);
            assertTrue(sent.contains("ct-9"));
            assertTrue(sent.contains(new String(cheque, StandardCharsets.US_ASCII)));
            assertTrue(sent.contains("filename=\"cheque.pdf\""));
        } finally {
            ActivityStack.getInstance().getActivities().clear();
            BankDevice.shutDown(server);
        }
    }
}
