package com.evrerel.universalapp.index.bridge.processor;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RedirectReplacer implements PlaceholderReplacer {
    public static final Logger2 LOG = Logger2.getLogger(RedirectReplacer.class.getSimpleName());

    /**
     * Filled only by loadConfig. It stays empty when the asset cannot be opened or parsed, so
     * matches is then false for every URL.
     */
    public Map<String, String> redirects = new HashMap<>();
    public Context context;

    public RedirectReplacer(Context context) {
        this.context = context;

        loadConfig();
    }

    @Override
    public void replace(String url, Callback2 callback) {
        if (callback != null) {
            // The url is expected to be a key that matches accepted. An unknown url gives null
            // here, which string concatenation writes as the text null.
            String fixedUrl = redirects.get(url);
            callback.onSuccess("file:///android_asset/" + fixedUrl);
        }
    }

    @Override
    public boolean matches(String url) {
        return redirects.containsKey(url);
    }

    public final void loadConfig() {
        long startTime = SystemClock.currentThreadTimeMillis();

        try {
            InputStream is = context.getAssets().open("fix_redirect.config");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            LOG.info("loadJSONFromAsset-->\n" + json);

            JSONObject map = JSON.parseObject(json);

            for (String key : map.keySet()) {
                redirects.put(key, map.getString(key));
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The elapsed time is measured with the calling thread's running-time clock, not wall
        // time.
        long endTime = SystemClock.currentThreadTimeMillis();
        LOG.d("loadJSONFromAsset->" + "diff" + "-> asset --> " + (endTime - startTime));

    }
}
