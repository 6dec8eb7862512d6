/*
 * Connects OkHttp's cookie handling to the Android WebView CookieManager singleton, so OkHttp
 * requests and WebView pages read and write one cookie store. On each request, the stored cookie
 * string for the URL is split into individual OkHttp cookies. Cookies from a response are written
 * back one at a time.
 */
package app.http;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class WebCookieJar implements CookieJar {

    /**
     * This is a process-wide singleton, so cookies set by a WebView are visible here and cookies
     * set here are visible to a WebView.
     */
    private CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookie = cookieManager.getCookie(urlString);
        if (cookie != null && !cookie.isEmpty()) {
            // The separator is a single char. Each piece is parsed against the request URL, and
            // any piece that Cookie.parse rejects with null is dropped instead of failing the
            // whole load.
            char[] separator = {(char) (0xffffb84c ^ 0xffffb877)};
            String[] cookieHeaders = cookie.split(new String(separator).intern());
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);
            for (String header : cookieHeaders) {
                Cookie parsed = Cookie.parse(url, header);
                if (parsed != null) {
                    cookies.add(parsed);
                }
            }
            return cookies;
        } else {
            // A null or empty cookie string gives an immutable empty list.
            return Collections.emptyList();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();
        for (Cookie cookie : cookies) {
            // Each cookie is stored under the response URL in its Set-Cookie style toString form.
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }

}
