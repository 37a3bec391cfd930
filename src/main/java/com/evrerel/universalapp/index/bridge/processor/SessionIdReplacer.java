/*
 * Fills every ${JSESSIONID} placeholder in a URL with the session cookie held by CommonResource,
 * minus its JSESSIONID= text. replace reports the rewritten URL through onSuccess only when the
 * placeholder occurs, and reports exceptions through onFail. matches runs the same search and
 * returns false on any exception.
 */
package com.evrerel.universalapp.index.bridge.processor;

import android.text.TextUtils;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionIdReplacer implements PlaceholderReplacer {
    public static final Logger2 LOG = Logger2.getLogger(SessionIdReplacer.class.getSimpleName());

    @Override
    public void replace(String url, Callback2 callback) {
        if (callback == null) return;

        try {
            String pattern = "(\\$\\{JSESSIONID\\})";
            LOG.info("pattern --> " + pattern);
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(url);
            // With no match neither callback fires.
            if (m.find()) {
                LOG.info("group --> " + m.group(0));
                String v = m.replaceAll(getSessionId());
                callback.onSuccess(v);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("exception in encryption");
        }
    }

    @Override
    public boolean matches(String url) {
        try {
            String pattern = "(\\$\\{JSESSIONID\\})";
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(url);
            return m.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every JSESSIONID= occurrence, so JSESSIONID=abc becomes abc. A null or empty cookie
     * yields an empty string, which erases the placeholder.
     */
    public final String getSessionId() {
        String sessionId = CommonResource.getInstance().getSessionCookie();

        if (TextUtils.isEmpty(sessionId)) {
            return "";
        }

        sessionId = sessionId.replace("JSESSIONID=", "");
        return sessionId;
    }
}
