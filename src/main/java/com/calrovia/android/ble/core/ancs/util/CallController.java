/*
 * Answers or ends the ringing call. getTelephony reaches the phone service through reflection on
 * android.os.ServiceManager and returns null on any failure; receiveCall and the fallback in
 * stopCall invoke methods on it by name. stopCall first tries TelecomManager.endCall on Android P
 * and later when ANSWER_PHONE_CALLS is granted. Each failure is logged and reported as false
 * rather than thrown.
 */
package com.calrovia.android.ble.core.ancs.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.telecom.TelecomManager;

import com.android.internal.telephony.ITelephony;
import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.util.LogUtils;
import com.calrovia.android.ble.core.util.PermissionUtils;

import java.lang.reflect.Method;

/**
 * 电话控制工具类
 */
public class CallController {

    private static ITelephony getTelephony() {
        ITelephony iTelephony = null;
        try {
            Class<?> ServiceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = ServiceManagerClass.getMethod("getService", String.class);
            // getService is static, so invoke gets a null receiver; the returned binder is then
            // wrapped as an ITelephony proxy.
            Object retbinder = getService.invoke(null, "phone");
            // 通过反射取得 phone 服务后转换为 ITelephony
            iTelephony = ITelephony.Stub.asInterface((IBinder) retbinder);
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return iTelephony;
    }

    /**
     * 接听电话
     *
     */
    public static boolean receiveCall() {
        try {
            ITelephony iTelephony = getTelephony();
            if (iTelephony == null)
                return false;
            // answerRingingCall is not in every framework's ITelephony, so it is looked up by name.
            iTelephony.getClass().getMethod("answerRingingCall").invoke(iTelephony);
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            return false;
        }
        // True means only that the invocation returned without throwing.
        return true;
    }

    /**
     * 根据上下文中断通话
     */
    public static boolean stopCall(Context context) {
        if(context == null)
            return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                        == PackageManager.PERMISSION_GRANTED) {
                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    // An exception on this path returns false at once without trying the
                    // reflection fallback; without the permission, control falls through to it.
                    return telecomManager.endCall();
                }
            } catch (Exception e) {
                LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
                return false;
            }
        }
        // 无权限或低版本时通过 ITelephony 挂断
        try {
            ITelephony iTelephony = getTelephony();
            if (iTelephony == null)
                return false;
            // The boolean from endCall is returned as is, unboxed from the Object that invoke
            // yields.
            return (Boolean) iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
        } catch (Exception e) {
            LogUtils.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            // After a failure the call was not ended, so false is returned.
            return false;
        }
    }
}
