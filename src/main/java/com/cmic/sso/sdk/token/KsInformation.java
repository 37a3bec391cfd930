/*
 * Pairs the derived secret ks and the signing snapshot with the SIM key, key type, SDK version and
 * expiry they belong to. MiddleWareManager keeps one in ksInfo and reuses it only while simKey,
 * simKeyType and sdkVersion match the current request. checkValid compares expireTime against
 * System.currentTimeMillis().
 */
package com.cmic.sso.sdk.token;

/**
 * ks信息
 */
class KsInformation {
    // SIM卡密钥及其类型（类型为operator时不持久化）
    public final String simKey;
    /**
     * The value "operator" keeps the session out of the store, and an expired session of that type
     * is dropped instead of being verified remotely.
     */
    public final String simKeyType;
    // ks过期时间
    public long expireTime;
    // SDK版本
    public String sdkVersion;
    // 由密钥派生的ks
    public final String ks;
    // token加签参数
    public final GenTokenCacheInfo genTokenCacheInfo;

    public KsInformation(String simKey, String simKeyType, long expireTime,
                         String sdkVersion, String ks, GenTokenCacheInfo genTokenCacheInfo) {
        this.simKey = simKey;
        this.simKeyType = simKeyType;
        this.expireTime = expireTime;
        this.sdkVersion = sdkVersion;
        this.ks = ks;
        this.genTokenCacheInfo = genTokenCacheInfo;
    }

    @Override
    public String toString() {
        return "KSInformation{" +
                "mSimKey='" + simKey + '\'' +
                ", mSimKeyType='" + simKeyType + '\'' +
                ", expireTime=" + expireTime +
                ", mSdkVersion='" + sdkVersion + '\'' +
                ", mKs='" + ks + '\'' +
                ", mGenTokenCacheInfo=" + genTokenCacheInfo.toString() +
                '}';
    }

    public String getSimKey() {
        return simKey;
    }

    /**
     * Called by updateExpireTime, which also writes the new value to the store.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getKs() {
        return ks;
    }

    public GenTokenCacheInfo getGenTokenCacheInfo() {
        return genTokenCacheInfo;
    }

    public String getSimKeyType() {
        return simKeyType;
    }
}
