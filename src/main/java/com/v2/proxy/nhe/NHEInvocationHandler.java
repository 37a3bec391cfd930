package com.v2.proxy.nhe;

import android.content.Context;

import com.bradevio.clhttpclient.api.impl.device.Update;
import com.bradevio.clsdk.VIoTRegisterCameraMessageListenerImpl;
import com.bradevio.iot.IOT;
import com.bradevio.v4.http.api.impl.security.SecurityImpl;
import com.v2.nhe.CLSDK;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;
import com.v4.nhe.component.VIoTSdkProtocol;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SDK object behind IOT: starts CLSDK, then answers each call of the SDK interface with
 * the cloud API object that has a method of the same name and parameter types. A call that no API
 * object implements fails: it logs and returns null (0 or false for primitives).
 */
public class NHEInvocationHandler implements InvocationHandler {

    private static final String TAG = "NHEInvocationHandler";

    private final List<Object> targets = new ArrayList<>();

    public VIoTSdkProtocol initSDK(Class<IOT> iotClass, Context context, String productKey, String productSecret,
                                   CLDNS.ServerEnv serverEnv) {
        CLSDK.init(context, productKey, productSecret, serverEnv);
        targets.add(new VIoTRegisterCameraMessageListenerImpl());
        targets.add(CLInvocationHandler.getDevices());
        targets.add(CLInvocationHandler.getDevice());
        targets.add(CLInvocationHandler.getSmb());
        targets.add(CLInvocationHandler.getGb());
        targets.add(new Update(Dns.createInstance()));
        targets.add(SecurityImpl.createRequest(Dns.createInstance()));
        return (VIoTSdkProtocol) Proxy.newProxyInstance(iotClass.getClassLoader(), iotClass.getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        for (Object target : targets) {
            Method implementation;
            try {
                implementation = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                return implementation.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        CLLog.w(TAG, String.format("%s is not implemented by the SDK", method.getName()));
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type.isPrimitive() && type != void.class) {
            return type == long.class ? (Object) 0L : type == double.class ? (Object) 0d
                    : type == float.class ? (Object) 0f : (Object) 0;
        }
        return null;
    }
}
