package com.brilalix.com.widget.menusearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.cyb.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;

/**
 * MainActivity's left drawer: the function tree from MainMenuManager, opening a function through
 * its menu URL, the voice search from the drawer's microphone (after the permission rationale and
 * the system request), and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuViewTest {
    private static final String ITEMS = "[{\"id\":\"201\",\"title\":\"Accounts\",\"level\":0,\"path\":\"1\",\"enabled\":true},"
            + "{\"id\":\"202\",\"title\":\"Transfer\",\"level\":0,\"path\":\"2\",\"enabled\":true}]";
    private static final String URLS = "[{\"id\":\"202\",\"title\":\"Transfer\",\"aosUrl\":\"https://127.0.0.1/transfer\"}]";
    private MainActivity activity;

    @Before
    public void setUp() {
        MainMenuManager.getInstance().setPreMainMenu(JSON.parseObject("{\"result\":{\"en_US\":" + ITEMS
                + ",\"zh_CN\":" + ITEMS + ",\"zh_HK\":" + ITEMS + "}}", PreMainMenu.class));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getApp().setMenuUrl(JSON.parseObject("{\"result\":{\"en_US\":" + URLS + ",\"zh_CN\":" + URLS
                + ",\"zh_HK\":" + URLS + "}}", MenuUrl.class));
        ShadowLooper.idleMainLooper();
        // The system has answered the notification request of the start, so a later request is not
        // refused as a second one at a time (answered at once with empty arrays).
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
    }

    @Test
    public void drawerListsFunctionsAndOpensOneAtItsUrl() {
        RecyclerView functions = activity.findViewById(R.id.rvFunctions);
        assertEquals(2, functions.getAdapter().getItemCount());
        View transfer = null;
        for (int i = 0; i < functions.getChildCount(); i++) {
            android.widget.TextView title = functions.getChildAt(i).findViewById(R.id.tvTitle);
            if ("Transfer".contentEquals(title.getText())) {
                transfer = functions.getChildAt(i);
            }
        }
        assertNotNull(transfer);
        transfer.performClick();
        ShadowLooper.idleMainLooper();
        Bundle args = activity.getCurrentFragment().getArguments();
        assertNotNull(args);
        EBanner banner = null;
        for (String key : args.keySet()) {
            if (args.get(key) instanceof EBanner) {
                banner = (EBanner) args.get(key);
            }
        }
        assertNotNull(banner);
        assertEquals("https://127.0.0.1/transfer", banner.getAosUrl());
        assertEquals("202", banner.getId());
    }

    /** An interrupted request (the system's empty arrays) grants nothing: no speech recognizer starts. */
    @Test
    public void interruptedMicrophoneRequestStartsNoSpeech() {
        activity.findViewById(R.id.ivMic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void voiceSearchAsksForTheMicrophoneThenSearchesTheSpokenWords() {
        activity.findViewById(R.id.ivMic).performClick();
        // The rationale first, then the system request; the grant comes back to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(recognizer);
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add("exchange rates");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        shadowOf(recognizer).triggerOnResults(results);
        ShadowLooper.idleMainLooper();
        assertEquals("exchange rates", MainMenuManager.getInstance().getSearchHistory(activity).get(0));
    }

    @Test
    public void historyIsShownOnTheEmptySearchBoxAndCleared() {
        MainMenuManager.getInstance().saveSearchHistory(activity, "Rates");
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.etSearch).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ViewGroup history = activity.findViewById(R.id.zflHistorySearch);
        assertEquals("Rates", ((TextView) history.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        activity.findViewById(R.id.ivClearHistory).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(MainMenuManager.getInstance().getSearchHistory(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.rlSearchHistory).getVisibility());
    }
}
