package com.v2.nhe.player;

import android.content.Context;

import com.v2.nhe.common.CLLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds the controller of a player view: controller calls go to a CLXPlayerControllerImpl, player
 * calls to the player it currently holds. A player call while no player is prepared is dropped
 * (null, 0 or false).
 */
public class CLXPlayerProxyHandler implements InvocationHandler {

    private static final String TAG = "CLXPlayerProxyHandler";

    private final CLXPlayerControllerImpl controller;

    private CLXPlayerProxyHandler(CLXPlayerControllerImpl controller) {
        this.controller = controller;
    }

    public static CLXPlayerController getController(Context context,
                                                    CLXPlayerControllerInterface.SurfaceViewInitCallback callback) {
        CLXPlayerProxyHandler handler = new CLXPlayerProxyHandler(new CLXPlayerControllerImpl(context, callback));
        return (CLXPlayerController) Proxy.newProxyInstance(CLXPlayerController.class.getClassLoader(),
                new Class<?>[]{CLXPlayerController.class}, handler);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> owner = method.getDeclaringClass();
        if (owner == Object.class) {
            return method.invoke(this, args);
        }
        if (owner.isInstance(controller)) {
            return call(method, controller, args);
        }
        CLXPlayer player = controller.getMediaPlayer();
        if (player != null) {
            return call(method, player, args);
        }
        CLLog.d(TAG, String.format("%s: no player yet", method.getName()));
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type.isPrimitive() && type != void.class) {
            return type == long.class ? (Object) 0L : type == float.class ? (Object) 0f
                    : type == double.class ? (Object) 0d : (Object) 0;
        }
        return null;
    }

    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
