// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): hands the app no token unless a test's own call offers one.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.token.MiddleWareManager;
import com.cmic.sso.sdk.utils.SdkLog;
import com.cmic.sso.sdk.utils.SpStore;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    public static final String SDK_VERSION = "stand-in";
    /** result code of a token handed out */
    public static final String CODE_SUCCESS = "103000";
    /** result code when no carrier data network gives a token */
    public static final String CODE_NO_NETWORK = "200022";

    private static AuthnHelper instance;
    /** tokens that a test's own call offered, handed out one per request */
    private static final Deque<String[]> offered = new ArrayDeque<>();

    private final Context context;
    private String appId;
    private String appKey;
    private long timeOut = 8000;
    private boolean debugMode;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SpStore.init(this.context);
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /** The carrier network's part, which a test plays: the next request answers this token and phone. */
    public static synchronized void offerToken(String token, String securityPhone) {
        offered.add(new String[]{token, securityPhone});
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        SdkLog.setDebug(debugMode);
    }

    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        MiddleWareManager.init(context, SDK_VERSION, appId);
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Asks for a one-tap token; the answer comes on the main thread, as the SDK delivers it.
     */
    public void getTokenImp(String authType, TokenListener listener, boolean isPreGet) {
        String[] next;
        synchronized (AuthnHelper.class) {
            next = offered.poll();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("authType", authType);
            if (next != null) {
                result.put("resultCode", CODE_SUCCESS);
                result.put("resultDesc", "success");
                result.put("token", next[0]);
                result.put("securityphone", next[1]);
                result.put("operatortype", "1");
            } else {
                result.put("resultCode", CODE_NO_NETWORK);
                result.put("resultDesc", "carrier data network not available");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(result));
    }
}
