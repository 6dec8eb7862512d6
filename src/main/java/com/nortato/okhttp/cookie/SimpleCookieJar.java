package com.nortato.okhttp.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * In-memory cookie store of the shared client: keeps the latest of each cookie received and sends
 * back those that match the request URL.
 */
public class SimpleCookieJar implements CookieJar {
    private final List<Cookie> allCookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // A cookie sent again replaces the stored one of the same name, domain and path; an
            // expired one only removes it.
            for (Iterator<Cookie> it = allCookies.iterator(); it.hasNext(); ) {
                Cookie stored = it.next();
                if (stored.name().equals(cookie.name()) && stored.domain().equals(cookie.domain())
                        && stored.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                allCookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : allCookies) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
