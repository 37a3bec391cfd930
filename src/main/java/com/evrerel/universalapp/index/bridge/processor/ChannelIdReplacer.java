/*
 * Fills every ${channelId} placeholder in a URL with BaseConfig.channelId, read again on each
 * call. replace reports the rewritten URL through onSuccess only when the placeholder occurs, and
 * reports exceptions through onFail. matches performs the same search and returns false on any
 * exception.
 */
package com.evrerel.universalapp.index.bridge.processor;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelIdReplacer implements PlaceholderReplacer {
    public static final Logger2 LOG = Logger2.getLogger(PassIdReplacer.class.getSimpleName());

    @Override
    public void replace(String url, Callback2 callback) {
        if (callback == null) return;

        try {
            String pattern = "(\\$\\{channelId\\})";
            LOG.info("pattern --> " + pattern);
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(url);
            if (m.find()) {
                LOG.info("group --> " + m.group(0));
                // A null channelId makes replaceAll throw, which lands in the catch and reports
                // onFail. A dollar sign or backslash in the value is read by replaceAll as a group
                // reference or escape.
                String v = m.replaceAll(BaseConfig.channelId);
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
            String pattern = "(\\$\\{channelId\\})";
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(url);
            return m.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
