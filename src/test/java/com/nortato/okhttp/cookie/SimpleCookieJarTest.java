package com.nortato.okhttp.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;

/** The shared client's cookies: a cookie sent again replaces the stored one, an expired one removes it. */
public class SimpleCookieJarTest {

    private static final HttpUrl URL = HttpUrl.get("https://127.0.0.1/login");

    private static void save(SimpleCookieJar jar, String header) {
        jar.saveFromResponse(URL, Collections.singletonList(Cookie.parse(URL, header)));
    }

    @Test
    public void renewedSessionReplacesTheOldOneAndAnExpiredOneRemovesIt() {
        SimpleCookieJar jar = new SimpleCookieJar();
        save(jar, "session=old");
        save(jar, "session=new");
        assertEquals(1, jar.loadForRequest(URL).size());
        assertEquals("new", jar.loadForRequest(URL).get(0).value());
        save(jar, "session=; Max-Age=0");
        assertTrue(jar.loadForRequest(URL).isEmpty());
    }
}
