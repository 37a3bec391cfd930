/*
 * Holds one process-wide NHEHttpClient built from settings stored statically by init, and forwards
 * perform and performAsync to it. init must run before getInstance, which otherwise throws; uninit
 * clears the domains and drops the instance so a later init and getInstance build a new client.
 * Each forwarded call first adds the request's host to the domain list and rebuilds the client
 * when that host is new.
 */
package com.bradevio.v4.httpclient;

import android.text.TextUtils;

import com.bradevio.httpclient.http.DnsSelector;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Protocol;

public class NHEHttpClientManager {
    private static final String TAG = "NHEHttpClientManager";
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile NHEHttpClientManager INSTANCE = null;

    private static boolean bInit = false;

    private static List<String> mDomains = new ArrayList<String>();
    private static DnsSelector.Mode mSelector = DnsSelector.Mode.SYSTEM;
    private static boolean mUseSecureClient = false;
    private static String mHttpProtocol = Protocol.HTTP_2.name();
    private static RefreshTokenCallback mRefreshTokenCallback;
    private NHEHttpClient mNHEHttpClient;
    private static final String SPLIT = "://";

    private NHEHttpClientManager() {
        mNHEHttpClient = new NHEHttpClient(mDomains, mUseSecureClient, mSelector, mHttpProtocol, mRefreshTokenCallback);
    }

    /**
     * @param hkpkDomain 防止接入的hkpkDomain没有加到bashDomain中，做一次校验
     */
    private void checkHKPKDomain(String hkpkDomain) {
        if (TextUtils.isEmpty(hkpkDomain)) {
            return;
        }
        if (hkpkDomain.contains(SPLIT)) {
            hkpkDomain = hkpkDomain.substring(hkpkDomain.indexOf(SPLIT) + 3);
        }
        synchronized (NHEHttpClientManager.class) {
            if (!TextUtils.isEmpty(hkpkDomain) && !mDomains.contains(hkpkDomain)) {
                mDomains.add(hkpkDomain);
                // Replaces the shared client under the class lock; calls already running on the
                // previous client finish on it.
                mNHEHttpClient = new NHEHttpClient(mDomains, mUseSecureClient, mSelector, mHttpProtocol, mRefreshTokenCallback);
            }
        }
    }

    public static NHEHttpClientManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NHEHttpClientManager.class) {
                // bInit is checked only while no instance exists, so an instance created before
                // uninit stays usable by callers that hold it.
                if (!bInit) {
                    throw new IllegalStateException("Not init yet!");
                }
                if (INSTANCE == null) {
                    INSTANCE = new NHEHttpClientManager();
                }
            }
        }
        return INSTANCE;
    }

    public static void init(List<String> bashDomain, boolean useSecureClient, DnsSelector.Mode selector, String httpProtocol,
                            RefreshTokenCallback refreshTokenCallback) {
        synchronized (NHEHttpClientManager.class) {
            // The caller's list is copied. checkHKPKDomain adds to the copy and uninit clears
            // it.
            mDomains = bashDomain == null ? null : new ArrayList<String>(bashDomain);
            mSelector = selector;
            mUseSecureClient = useSecureClient;
            mHttpProtocol = httpProtocol;
            bInit = true;
            mRefreshTokenCallback = refreshTokenCallback;
        }
    }

    public NHEResponse perform(NHERequest request) {
        checkHKPKDomain(request != null ? request.getDomain() : null);
        return mNHEHttpClient.perform(request);
    }

    public void performAsync(NHERequest request, SDKOnResultListener listener) {
        checkHKPKDomain(request != null ? request.getDomain() : null);
        mNHEHttpClient.performAsync(request, listener);
    }

    /**
     * Locks both this instance and the class, so it cannot interleave with init, checkHKPKDomain
     * or getInstance's creation step.
     */
    public synchronized void uninit() {
        synchronized (NHEHttpClientManager.class) {
            mDomains.clear();
            INSTANCE = null;
            bInit = false;
        }
    }
}
