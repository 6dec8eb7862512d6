package com.brilalix.com.widget;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import app.web.bridge.JsBridge;
import com.brilalix.com.action.BaseAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import java.util.Map;
import java.util.regex.Pattern;

public class WebWidget implements CheckCallForAction.CheckListener {
    public static final String BLANK_URL = "about:blank";
    private static final String TAG = "a";
    private static final String CALLBACK_APPS_PATH = "apps.callbackapps";
    
    private WebView webView;
    private FrameLayout container;
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private boolean active = false;
    private boolean hasPendingUrl = false;
    private String pendingUrl;
    private ViewGroup rootView;
    private BaseAction action;
    private boolean enabled;
    private String lastUrl;
    private Pattern urlPattern;
    private OnFinishListener finishListener;
    private View customView;
    private boolean inCustomView = false;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private ActionCallback actionListener = new ActionCallback() {
        @Override
        public void actionNotFound(String str, String str2) {
            if (WebWidget.this.webView != null) {
                // Reports an unmatched action back to the page through the bridge; once the web
                // view is gone the report is dropped.
                JsBridge.dispatchCall(WebWidget.this.webView, str, str2, true, "", "");
            }
        }
        
        @Override
        public void errorMsg(Exception exc) {
            // Errors are only logged; nothing is sent back to the page.
            AppLog.error(WebWidget.TAG, Log.getStackTraceString(exc));
        }
    };
    private boolean forceReload;
    private BaseFragment presenter;
    private BaseActivity activity;
    private String sessionKey;
    private Map<String, String> extraHeaders;
    private OnFallbackListener fallbackListener;
    
    public interface OnFinishListener {
        void onFinished();
    }
    
    public WebWidget(BaseActivity baseActivity, BaseFragment baseFragment, WebView webView, FrameLayout frameLayout, ViewGroup viewGroup, BaseAction baseAction, boolean enabled, String sessionKey) {
        this.activity = baseActivity;
        this.presenter = baseFragment;
        this.webView = webView;
        this.container = frameLayout;
        this.rootView = viewGroup;
        this.action = baseAction;
        this.enabled = enabled;
        this.sessionKey = sessionKey;
        // Screen size is read once here and not refreshed afterwards.
        this.displayWidth = DimenUtils.getScreenWidth(baseActivity);
        this.displayHeight = DimenUtils.getScreenHeight(baseActivity);
    }
    
    public WebWidget(BaseActivity baseActivity, BaseFragment baseFragment, WebView webView, BaseAction baseAction, String sessionKey) {
        // No container or root view is set and enabled is false, so a widget built this way has
        // nowhere to show a full-screen custom view.
        this(baseActivity, baseFragment, webView, (FrameLayout) null, (ViewGroup) null, baseAction, false, sessionKey);
    }
    
    public WebWidget(BaseActivity baseActivity, BaseFragment baseFragment, WebView webView, BaseAction baseAction, boolean enabled, String sessionKey) {
        this(baseActivity, baseFragment, webView, (FrameLayout) null, (ViewGroup) null, baseAction, enabled, sessionKey);
    }
    
    /** Removes the full-screen custom view and restores the regular layout. */
    private void removeCustomView(View view) {
        // The container and root view are null when the shorter constructors are used, so each
        // restore step runs only for the views that were given.
        if (this.container != null) {
            this.container.removeView(view);
            this.container.setVisibility(View.GONE);
        }
        
        if (this.rootView != null) {
            ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the root view fills its parent again
            // in both directions after the custom view is dropped.
            layoutParams.width = -1;
            layoutParams.height = -1;
            this.rootView.setLayoutParams(layoutParams);
            this.rootView.setVisibility(View.VISIBLE);
        }
    }
    
    public interface OnFallbackListener {
        void onDone();
    }
}
