package app.webview;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test shadow: every URL a WebView is asked to load, in order (ShadowWebView keeps only the last). */
@Implements(WebView.class)
public class PageLog extends ShadowWebView {
    public static final List<String> loads = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        loads.add(url);
        super.loadUrl(url, headers);
    }
}
