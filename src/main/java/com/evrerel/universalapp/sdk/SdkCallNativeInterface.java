package com.evrerel.universalapp.sdk;

/**
 * The SDK's calls into its host app (uid lookup, session check, session end). Each call is
 * answered through the callback's responseCallBack with the host's JSON reply.
 */
public class SdkCallNativeInterface {

    public interface CmccPublicSdkCallBack {
        void responseCallBack(String response);
    }

    private static SdkCallNativeInterface instance;

    private final CmccPublicSdkUtil sdkUtil;

    private SdkCallNativeInterface(CmccPublicSdkUtil sdkUtil) {
        this.sdkUtil = sdkUtil;
    }

    public static void init(CmccPublicSdkUtil sdkUtil) {
        instance = new SdkCallNativeInterface(sdkUtil);
    }

    public static SdkCallNativeInterface getInstance() {
        return instance;
    }

    /** Asks the host for the user's uid; the reply is {"status":"1","str":"<uid>"} on success. */
    public void checkUid(String request, CmccPublicSdkCallBack callBack) {
        sdkUtil.sendStatusResult("checkUid", request, callBack);
    }

    /** Asks the host whether its session is still valid; {"status":"0"} means it is. */
    public void checkSession(CmccPublicSdkCallBack callBack) {
        sdkUtil.sendStatusResult("checkSession", "", callBack);
    }

    /** Tells the host that the SDK found its session invalid. */
    public void sessionInvalid(CmccPublicSdkCallBack callBack) {
        sdkUtil.sendStatusResult("sessionInvalid", "", callBack);
    }
}
