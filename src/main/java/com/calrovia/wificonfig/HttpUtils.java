package com.calrovia.wificonfig;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON posts to the device gateway, and the work thread that the configuration polling runs on.
 */
public class HttpUtils {

    /** The answer to one post: a 2xx status with its body, or anything else. */
    public interface HttpRequestCallback {
        void onSuccess(int statusCode, byte[] content);

        void onOther(int statusCode, Exception e);
    }

    /**
     * The setting that points the posts at another device gateway (scheme://host:port), such as one on this machine;
     * unset, the addresses as the caller names them.
     */
    private static final String GATEWAY_HOST_SETTING = "wificonfig.gateway.host";

    private static final HttpUtils INSTANCE = new HttpUtils();

    private final Handler workHandler;

    private HttpUtils() {
        HandlerThread thread = new HandlerThread("LSWifiConfigWork");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    /** A JSON object of the given key, value, key, value... */
    public static JSONObject toJson(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static String gatewayUrl(String url) {
        String host = System.getProperty(GATEWAY_HOST_SETTING);
        return host == null || host.isEmpty() ? url : host + url.substring(url.indexOf('/', "https://".length()));
    }

    /** Posts body as JSON on its own thread; the callback runs on that thread. */
    public void postData(final String url, final byte[] body, final HttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(gatewayUrl(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        callback.onOther(status, null);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        content.write(buffer, 0, read);
                    }
                    in.close();
                    callback.onSuccess(status, content.toByteArray());
                } catch (Exception e) {
                    callback.onOther(status, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "LSWifiConfigHttp").start();
    }
}
