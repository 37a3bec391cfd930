package com.bradevio.httpclient;

import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.v4.httpclient.RefreshTokenCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of one CLHttpClient. init must run before the first getInstance; the client
 * is built from the settings present at that moment.
 */
public class CLHttpClientManager {

    private static volatile CLHttpClientManager INSTANCE;
    private static boolean bInit = false;

    private static List<String> mDomains = new ArrayList<>();
    private static DnsSelector.Mode mSelector = DnsSelector.Mode.SYSTEM;
    private static boolean mUseSecureClient = false;
    private static String mHttpProtocol;
    private static RefreshTokenCallback mRefreshTokenCallback;

    private final CLHttpClient mClient;

    private CLHttpClientManager() {
        mClient = new CLHttpClient(mDomains, mUseSecureClient, mSelector, mHttpProtocol, mRefreshTokenCallback);
    }

    public static CLHttpClientManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CLHttpClientManager.class) {
                if (!bInit) {
                    throw new IllegalStateException("Not init yet!");
                }
                if (INSTANCE == null) {
                    INSTANCE = new CLHttpClientManager();
                }
            }
        }
        return INSTANCE;
    }

    public static void init(List<String> baseDomains, boolean useSecureClient, DnsSelector.Mode selector,
                            String httpProtocol, RefreshTokenCallback refreshTokenCallback) {
        synchronized (CLHttpClientManager.class) {
            mDomains = baseDomains != null ? baseDomains : new ArrayList<String>();
            mSelector = selector;
            mUseSecureClient = useSecureClient;
            mHttpProtocol = httpProtocol;
            mRefreshTokenCallback = refreshTokenCallback;
            bInit = true;
        }
    }

    public CLResponse perform(CLRequest request) {
        return mClient.perform(request);
    }

    public void performAsync(CLRequest request, InnerCallback callback) {
        mClient.performAsync(request, callback);
    }

    public void addOnFailureCallback(CLOnFailureCallback callback) {
        mClient.addOnFailureCallback(callback);
    }

    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        mClient.removeOnFailureCallback(callback);
    }

    /**
     * After this, getInstance throws until init runs again.
     */
    public void uninit() {
        synchronized (CLHttpClientManager.class) {
            INSTANCE = null;
            bInit = false;
        }
    }
}
