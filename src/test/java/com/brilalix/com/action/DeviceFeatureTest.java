package com.brilalix.com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.speech.SpeechRecognizer;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.utils.PhoneUtils;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;

import app.speech.SpeechInput;
import app.webview.PageCalls;
import app.webview.KeyLog;
import app.webview.PdfViewerFragment;
import app.webview.WebPageFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import java.util.ArrayList;

/** Device features a page asks for, each through its MainAction entry, answered on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyLog.class, instrumentedPackages = "com.alibaba.fastjson")
public class DeviceFeatureTest {

    /** The device's calendar (the app's calendar has id 3, a new event gets id 42) and contacts (one). */
    public static class Device extends ContentProvider {
        static String inserted;
        static Uri deleted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(ContactsContract.AUTHORITY.equals(uri.getAuthority())
                    ? new Object[]{"Amy Chan", "5551234"} : new Object[]{3L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().contains("events")) {
                inserted = values.getAsString(CalendarContract.Events.TITLE);
            }
            return ContentUris.withAppendedId(uri, 42);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted = uri;
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A phone number is dialled from any context the caller has, the application's too. */
    @Test
    public void phoneIsDialledFromTheApplicationContext() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(PhoneUtils.isPhoneDevice(app));
        PhoneUtils.dialPhone(app, "tel:5551234");
        assertEquals(Uri.parse("tel:5551234"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void calendarEventIsAddedAndItsIdGoesToThePage() throws Exception {
        Robolectric.setupContentProvider(Device.class, CalendarContract.AUTHORITY);
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "updateCalendarEvent",
                "{\"token\":\"T31\",\"title\":\"Pay day\",\"beginTime\":\"1700000000000\",\"endTime\":\"1700003600000\"}");
        assertEquals("Pay day", Device.inserted);
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js, js.contains("T31") && js.contains("42"));
    }

    @Test
    public void calendarEventIsDeleted() throws Exception {
        Robolectric.setupContentProvider(Device.class, CalendarContract.AUTHORITY);
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "delCalendarEvent",
                "{\"token\":\"T32\",\"eventId\":\"42\",\"beginTime\":\"1700000000000\",\"endTime\":\"1700003600000\"}");
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 42), Device.deleted);
    }

    @Test
    public void contactsGoToThePage() throws Exception {
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
        grant(Manifest.permission.READ_CONTACTS);
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "getContactsData", "{\"token\":\"T33\"}");
        String js = PageAnswers.awaitScript(page, "5551234");
        assertNotNull(js);
        assertTrue(js, js.contains("T33") && js.contains("Amy Chan") && js.contains("5551234"));
    }

    @Test
    public void contactsRefusedForGoodSendTheNextRequestToTheAppSettings() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        MainActivity activity = page.getMainActivity();
        PageCalls.call(page.getMainAction(), "getContactsData", "{\"token\":\"T35\"}");
        ShadowDialog.getLatestDialog().findViewById(com.cyb.com.R.id.btnConfirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // refused with "don't ask again": the system no longer asks for a rationale (Robolectric's default)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        PageCalls.call(page.getMainAction(), "getContactsData", "{\"token\":\"T36\"}");
        ShadowDialog.getLatestDialog().findViewById(com.cyb.com.R.id.btnConfirm).performClick();
        assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void qrCodeIsCreatedForThePage() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "createQRCode", "{\"qrcode\":\"hello\",\"token\":\"T34\",\"size\":\"120\"}");
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js, js.contains("T34") && js.length() > 400);
    }

    @Test
    public void qrScanHandsOnToTheScanner() throws Exception {
        grant(Manifest.permission.CAMERA);
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "scanQRCode", "{}");
        ShadowLooper.idleMainLooper();
        Object shown = ((MainActivity) page.getActivity()).getCurrentFragment();
        assertTrue(shown instanceof QRCodeEncoder.ScanCallback);
    }

    @Test
    public void speechRecognitionResultGoesToThePage() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "startVoiceRecg", "{}");
        SpeechInput dialog = (SpeechInput) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        Bundle results = new Bundle();
        ArrayList<String> words = new ArrayList<>();
        words.add("balance");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, words);
        dialog.onResults(results);
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(js, js.contains("balance"));
    }

    @Test
    public void captchaVoiceIsPlayedAndTheEndGoesToThePage() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        WebPageFragment page = PageAnswers.homePage();
        PageCalls.call(page.getMainAction(), "playCaptchaVoice", "{}");
        assertEquals(1, players.size());
        String before = PageAnswers.lastScript(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        String js = PageAnswers.lastScript(page);
        assertNotNull(js);
        assertTrue(!js.equals(before));
    }

    @Test
    public void fileChosenForThePageGoesBackToIt() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        WebView webView = page.getWebView();
        Uri[][] chosen = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
                });
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page.getActivity()).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        assertNotNull(chosen[0]);
        assertEquals(picked, chosen[0][0]);
    }

    @Test
    public void pdfLinkOpensThePdfViewer() throws Exception {
        WebPageFragment page = PageAnswers.homePage();
        // the keys the app reads (KeyLog): the bridge's own first, then path, name and five more
        List<String> keys = KeyLog.readBy(page.getMainAction(), "openPdfFile");
        int path = keys.size() - 7;
        PageCalls.call(page.getMainAction(), "openPdfFile", new JSONObject()
                .put(keys.get(path), "https://127.0.0.1/docs/statement.pdf").put(keys.get(path + 1), "Statement").toString());
        ShadowLooper.idleMainLooper();
        assertTrue(((MainActivity) page.getActivity()).getCurrentFragment() instanceof PdfViewerFragment);
    }
}
