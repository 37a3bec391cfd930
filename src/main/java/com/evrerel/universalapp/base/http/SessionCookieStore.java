/*
 * Keeps one session cookie string in a static field guarded by the class monitor, and reads the
 * JSESSIONID value out of it.
 */
package com.evrerel.universalapp.base.http;

import java.net.HttpCookie;
import java.util.List;

public class SessionCookieStore {
    public static String sessionCookie = "";
    public static final Object LOCK = new Object();

    public SessionCookieStore() {
    }

    public static synchronized String getSessionCookie() {
        String cookie;
        synchronized (SessionCookieStore.class) {
            // A null left behind by setSessionCookie(null), whose split then throws and is caught,
            // is turned back into an empty string so readers never get null.
            if (sessionCookie == null) {
                sessionCookie = "";
            }
            cookie = sessionCookie;
        }
        return cookie;
    }

    // Keeps only the first "name=value" pair of the given cookie header.
    public static void setSessionCookie(String cookie) {
        synchronized (SessionCookieStore.class) {
            sessionCookie = cookie;
            try {
                // split always yields at least one element, so the first pair replaces the whole
                // header, e.g. "JSESSIONID=ab; Path=/" is stored as "JSESSIONID=ab".
                String[] strings = cookie.split(";", -1);
                if (strings.length > 0) {
                    sessionCookie = strings[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the stored pair with HttpCookie.parse and returns the value of the first cookie named
     * JSESSIONID, in any case; it returns an empty string when nothing is stored, nothing matches
     * or parsing throws.
     */
    public static String getSessionId() {
        String cookie = getSessionCookie();
        if (cookie == null || cookie.isEmpty()) {
            return "";
        }
        try {
            List<HttpCookie> cookies = HttpCookie.parse(cookie);
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie httpCookie : cookies) {
                    if ("JSESSIONID".equalsIgnoreCase(httpCookie.getName())) {
                        return httpCookie.getValue();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
