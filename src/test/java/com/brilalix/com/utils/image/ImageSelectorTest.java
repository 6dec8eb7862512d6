package com.brilalix.com.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.brilalix.com.activity.MainActivity;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.webview.WebPageFragment;
import bankserver.BankServer;

/**
 * A picture the page asks for: the page's select-file action keeps its size limits, the source
 * chooser opens the gallery, and the picked picture comes back through MainActivity to
 * ImageSelector, which copies it, compresses it into the upload folder and answers the page; a type
 * outside the page's list is refused; the page's upload of the picked pictures goes to the server as
 * multipart and its result comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
    private static final String DETAIL = "{\"fileSupportType\":\"\",\"fileMaxSize\":\"300000\",\"compressWidth\":\"640\","
            + "\"compressHeight\":\"640\",\"thumbnailWidth\":\"120\",\"thumbnailHeight\":\"90\"}";
    static File picked;
    private WebPageFragment page;

    /** The gallery app's provider: a picture with its display name. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{picked.getName(), picked.length()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The page asks for a file with these limits, the user picks a JPEG from the gallery; returns the page's answer. */
    private String pickFromGallery(String detail) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        page = (WebPageFragment) activity.getCurrentFragment();
        picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Uri pick = Uri.parse("content://media/external/images/media/42");
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(activity.getContentResolver()).registerInputStream(pick, new FileInputStream(picked));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            page.getMainAction().selectFile(detail);
            activity.switchAccount("");
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(chooser).clickOnItem(1);
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(pick));
            ShadowLooper.idleMainLooper();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        return shadowOf(page.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void galleryPickIsCompressedIntoTheUploadFolderAndAnswered() throws Exception {
        String js = pickFromGallery(DETAIL);
        File[] compressed = new File(ImageSelector.compressDir).listFiles();
        assertNotNull(compressed);
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() > 0 && compressed[0].length() <= 300000);
        assertNotNull(js);
        assertTrue(js, js.contains("\"fileName\":\"holiday.jpg\""));
        assertTrue(js, js.contains("\"appFileId\":\"" + compressed[0].getName() + "\""));
    }

    @Test
    public void aTypeThePageDoesNotListIsRefused() throws Exception {
        String js = pickFromGallery(DETAIL.replace("\"fileSupportType\":\"\"", "\"fileSupportType\":\"png\""));
        File[] compressed = new File(ImageSelector.compressDir).listFiles();
        assertTrue(compressed == null || compressed.length == 0);
        assertNotNull(js);
        assertTrue(js, js.contains("\"appFileId\":\"\",\"fileName\":\"\""));
    }

    @Test
    @Config(shadows = DeviceAssets.class)
    public void pickedPictureIsUploadedToTheServerAndTheResultAnswered() throws Exception {
        Uri upload = Uri.parse(UploadImageUtils.uploadUrl());
        // the app's start: the server trusted, other hosts routed to it, the pin list loaded
        BankServer server = BankDevice.passLaunchGatePinning(upload.getHost());
        try {
            server.bodies.put(upload.getPath(), "<p>" + UploadImageUtils.replyStart() + "fid42" + UploadImageUtils.replyEnd() + "</p>");

            pickFromGallery(DETAIL);
            File compressed = new File(ImageSelector.compressDir).listFiles()[0];
            page.getMainAction().uploadFiles("{\"imageList\":[{\"appFileId\":\"" + compressed.getName()
                    + "\",\"fileName\":\"holiday.jpg\",\"vssToken\":\"vt-7\"}]}");
            BankDevice.waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("fid42"));
            String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
            assertTrue(js, js.contains("\"appFileId\":\"" + compressed.getName() + "\",\"fileName\":\"holiday.jpg\""));
            assertTrue(js, js.contains("\"vssResult\":\"fid42\""));
            assertEquals(1, server.uploads.size());
            String sent = server.uploads.get(0);
            assertTrue(sent.contains("vt-7"));
            assertTrue(sent.contains(new String(Files.readAllBytes(compressed.toPath()), StandardCharsets.ISO_8859_1)));
        } finally {
            BankDevice.shutDown(server);
        }
    }
}
