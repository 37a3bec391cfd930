package com.evrerel.universalapp.sdk;

import java.lang.reflect.Method;

/**
 * Reaches the host app's CmccPublicSdkBusiness (the class the host provides for the SDK's calls)
 * by name, and passes each request on to it. The host answers by calling the callback's
 * responseCallBack(String). Without a host class the callback gets null.
 */
public class CmccPublicSdkUtil {

    static final String[] HOST_CLASSES = {
            "cn.dorvonor.sme.assistant.hejiaqin.leadeon.cmcc.core.util.CmccPublicSdkBusiness",
            "cn.dorvonor.sme.assistant.hejiaqin.cmcc.core.util.CmccPublicSdkBusiness",
    };

    private Object business;

    private synchronized Object getBusiness() {
        if (business == null) {
            for (String name : HOST_CLASSES) {
                try {
                    business = Class.forName(name).getConstructor().newInstance();
                    break;
                } catch (ReflectiveOperationException ignored) {
                    // try the next name
                }
            }
        }
        return business;
    }

    public void sendStatusResult(String request, String body, SdkCallNativeInterface.CmccPublicSdkCallBack callBack) {
        Object host = getBusiness();
        if (host == null) {
            callBack.responseCallBack(null);
            return;
        }
        try {
            Method method = host.getClass().getMethod("sendStatusResult", String.class, String.class, Object.class);
            method.invoke(host, request, body, callBack);
        } catch (ReflectiveOperationException e) {
            callBack.responseCallBack(null);
        }
    }
}
