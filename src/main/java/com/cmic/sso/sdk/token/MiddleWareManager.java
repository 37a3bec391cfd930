/*
 * Keeps a signing session in memory and an encrypted copy in the "ks_info_file" store. init fills
 * the static context, SDK version and appId that setKsInfo, tryRestoreSession and persistKsInfo
 * read, so it must run first. setKsInfo derives ks and starts a session; tryRestoreSession reuses
 * the in-memory session or loads the stored one when version, SIM key and key type match, then
 * lets checkValid judge expiry. issueToken signs with the current sqn and advances it. A mismatch
 * or failure calls clearCache, which empties memory and store together.
 */
package com.cmic.sso.sdk.token;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.RequestParams2;
import com.cmic.sso.sdk.auth.AuthClient;
import com.cmic.sso.sdk.utils.KsJsonCipher;
import com.cmic.sso.sdk.utils.SdkLog;
import com.cmic.sso.sdk.utils.SpStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话管理
 */
@SuppressLint("StaticFieldLeak")
public class MiddleWareManager implements TokenIssuer {
    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static MiddleWareManager instance;

    public static String sdkVersion;
    public static Context context;
    public static String appId;
    /**
     * Null means no session; updateExpireTime, checkValid, verifyRemotely and getSecurityPhone
     * need it non-null.
     */
    public KsInformation ksInfo;

    public static MiddleWareManager getInstance() {
        if (instance == null) {
            synchronized (MiddleWareManager.class) {
                if (instance == null) {
                    instance = new MiddleWareManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context appCtx, String sdkVersion, String appId) {
        MiddleWareManager.sdkVersion = sdkVersion;
        MiddleWareManager.context = appCtx;
        MiddleWareManager.appId = appId;
    }

    /**
     * Synchronized so two callers can't sign with the same sqn. sqn advances only after a
     * non-empty token and, except for operator sessions, is persisted at once, so a restored
     * session continues from the next value. An empty token clears both memory and storage.
     */
    public synchronized String issueToken(String phoneNumber) {
        String token = TokenUtils.buildToken(ksInfo, phoneNumber);
        if (!TextUtils.isEmpty(token)) {
            // 自增sqn
            GenTokenCacheInfo genTokenCacheInfo = ksInfo.getGenTokenCacheInfo();
            int sqn = genTokenCacheInfo.getSqn();
            SdkLog.debug("MiddleWareManager", "签发token成功，当前sqn = " + sqn);
            // The token just built carries the old value: with sqn 5, field 03 holds 5 and 6 is
            // kept for the next token.
            genTokenCacheInfo.setSqn(++sqn);
            if (!"operator".equals(ksInfo.getSimKeyType())) {
                persistKsInfo();
            }
        } else {
            SdkLog.error("MiddleWareManager", "签发token为空, 删除中间件");
            clearCache();
        }
        return token;
    }

    /**
     * Writes only ks_expire_time, leaving the rest of the stored session as is, and writes it even
     * for an operator session.
     */
    public void updateExpireTime(long expireTime) {
        ksInfo.setExpireTime(expireTime);
        SpStore.Editor editor = SpStore.edit("ks_info_file");
        editor.putLong("ks_expire_time", expireTime);
        editor.commit();
    }

    public synchronized void setKsInfo(String key, String seq, String simKey, String simKeyType,
                                       long expTime, String userName, String passId, String securityPhone,
                                       String openId, String authType, String bTid, int sqn, String sourceId,
                                       String apptype, String createType, String operatorType) {
        // seq is used only here and is not kept; the session stores the 32-hex-character result.
        String ks = TokenUtils.deriveSecret(key, seq);

        // Stores sqn + 1, so the first token carries one more than the value passed in: sqn 0
        // gives a first token with 1.
        GenTokenCacheInfo genTokenCacheInfo = new GenTokenCacheInfo(appId, userName, passId,
                securityPhone, openId, authType, bTid, sqn + 1, sourceId, createType, operatorType);
        this.ksInfo = new KsInformation(simKey, simKeyType, expTime, sdkVersion, ks,
                genTokenCacheInfo);

        if (!"operator".equals(simKeyType)) {
            persistKsInfo();
        }
    }

    public synchronized boolean tryRestoreSession(RequestParams2 requestParams) {
        // The request must carry simKeyType, since it is compared with equals; an empty
        // simKeyValue can never match.
        String cacheKey = requestParams.getString("simKeyValue");
        String simKeyType = requestParams.getString("simKeyType");

        if (ksInfo == null) {
            String cacheSdkVersion = SpStore.getString("ks_info_file", "ks_sdk_version", "");
            long cacheExpTime = SpStore.getLong("ks_info_file", "ks_expire_time", 0L);
            String ksInfoCiphertext = SpStore.getString("ks_info_file", "ks_json", "");
            String cacheSimKey = SpStore.getString("ks_info_file", "ks_sim_key", "");
            String cacheKeyType = SpStore.getString("ks_info_file", "ks_sim_type", "");

            // sdkVersion comes from init. The stored defaults of "" and 0 mean nothing was stored,
            // and an empty ciphertext fails the check.
            if (sdkVersion.equals(cacheSdkVersion)
                    && !TextUtils.isEmpty(ksInfoCiphertext)
                    && !TextUtils.isEmpty(cacheKey)
                    && cacheKey.equals(cacheSimKey)
                    && simKeyType.equals(cacheKeyType)) {

                String ksInfoPlaintext = KsJsonCipher.decrypt(context, ksInfoCiphertext);
                SdkLog.debug("MiddleWareManager", " ksJson loaded");
                if (!TextUtils.isEmpty(ksInfoPlaintext)) {
                    try {
                        // 对解密后的json根据key解析各个参数
                        JSONObject ksInfoJsonObject = new JSONObject(ksInfoPlaintext);
                        String ks = ksInfoJsonObject.optString("ks");
                        SdkLog.debug("MiddleWareManager", "ks loaded");
                        // The snapshot was stored as a JSON string nested inside the outer object,
                        // as persistKsInfo writes it, so it is parsed a second time.
                        JSONObject tokenParamsJsonObject = new JSONObject(ksInfoJsonObject.optString("gen_token_cache_info"));
                        GenTokenCacheInfo tokenParams = TokenUtils.parseGenTokenCacheInfo(tokenParamsJsonObject);
                        // The rebuilt session uses the stored key, type, version and expiry;
                        // checkValid clears the store itself when it returns false, and any parse
                        // failure falls through to clearCache below.
                        this.ksInfo = new KsInformation(cacheSimKey, cacheKeyType, cacheExpTime, cacheSdkVersion, ks, tokenParams);
                        //检测ks是否有效
                        return checkValid(requestParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // An in-memory session for another SIM key, key type or SDK version is dropped rather
            // than kept.
            if (ksInfo.getSdkVersion().equals(sdkVersion)
                    && !TextUtils.isEmpty(cacheKey)
                    && cacheKey.equals(ksInfo.getSimKey())
                    && simKeyType.equals(ksInfo.getSimKeyType())) {
                return checkValid(requestParams);
            }
        }

        // 删除会话管理
        clearCache();
        return false;
    }

    /**
     * Clears the store and the in-memory session together, so neither is left behind after a
     * failure.
     */
    public void clearCache() {
        SpStore.clear("ks_info_file");
        ksInfo = null;
    }

    /**
     * 校验会话是否有效
     */
    public final boolean checkValid(RequestParams2 requestParams) {
        long expireTime = ksInfo.getExpireTime();
        // 1.检查本地时间
        if (expireTime > System.currentTimeMillis()) {
            return true;
        }

        // 2.使用本次请求到验证并更新参数
        if (ksInfo.getSimKeyType().equals("operator") || !verifyRemotely(requestParams)) {
            clearCache();
            return false;
        }

        return true;
    }

    /**
     * 带上缓存的btid与sqn请求校验
     */
    public final boolean verifyRemotely(RequestParams2 requestParams) {
        // Writes the cached btid and sqn into the caller's request object, so the caller sees
        // these values afterwards.
        requestParams.putString("btid", ksInfo.getGenTokenCacheInfo().getBtid());
        requestParams.putInt("sqn", ksInfo.getGenTokenCacheInfo().getSqn());

        // 验证token
        final boolean[] result = {false};
        // The one-element array lets the callback set a value the method can return; the result is
        // whatever onResult set before validate returned, or false.
        AuthClient.getInstance(context).validate(requestParams, new TokenIssuer.AuthCallback() {
            @Override
            public void onResult(boolean success) {
                result[0] = success;
            }
        });
        return result[0];
    }

    /**
     * 本地保存ks信息
     */
    public final void persistKsInfo() {
        if (ksInfo != null) {
            SpStore.Editor editor = SpStore.edit("ks_info_file");
            editor.putString("ks_sdk_version", ksInfo.getSdkVersion());
            editor.putLong("ks_expire_time", ksInfo.getExpireTime());
            editor.putString("ks_sim_key", ksInfo.getSimKey());
            editor.putString("ks_sim_type", ksInfo.getSimKeyType());

            JSONObject ksInfoJsonObject = new JSONObject();
            try {
                // Only the snapshot and ks are encrypted; version, expiry, SIM key and type stay
                // plain so tryRestoreSession can match them before decrypting.
                ksInfoJsonObject.put("gen_token_cache_info", ksInfo.getGenTokenCacheInfo().toJson().toString());
                ksInfoJsonObject.put("ks", ksInfo.getKs());
                String ksInfoJson = ksInfoJsonObject.toString();
                editor.putString("ks_json", KsJsonCipher.encrypt(context, ksInfoJson));
                // Reached only when the JSON was built; a JSONException skips the commit.
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getSecurityPhone() {
        return ksInfo.getGenTokenCacheInfo().getSecurityPhone();
    }
}
