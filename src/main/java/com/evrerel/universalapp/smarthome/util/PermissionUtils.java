/*
 * Requests runtime permissions through the app's shared permission helper and reports the outcome
 * on an SmBaseListener, using the application context from AppContextHolder throughout. If every
 * permission is already granted, the listener gets onSuccess(0, null) at once. Otherwise the code
 * first notes which permissions were already permanently denied, then asks. On denial, permissions
 * permanently denied both before and after the request go to RequestPermissionsActivity with the
 * reason, while a fresh denial only shows the reason as a toast and reports onFailure(1, null).
 * The two request methods differ only in whether a title and message dialog is shown before
 * asking.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.widget.RequestPermissionsActivity;
import com.evrerel.universalapp.util.ToastUtil2;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns the same context as getContext; the request callbacks call it under this name.
     */
    public static Context getAppContext() {
        return getContext();
    }

    /**
     * 请求权限
     *
     * @param reason   权限被拒绝是给用户的提示
     * @param listener 请求权限的监听
     * @param perms    需要申请的权限
     */
    public static void requestPermissions(@NonNull final String reason, final SmBaseListener<Object> listener, String... perms) {
        // listener is dereferenced on every path, so callers must pass a non-null one.
        if (!com.evrerel.universalapp.util.PermissionUtils.hasPermissions(getContext(), perms)) {
            // Snapshot taken before the request. A permission the user denies permanently in this
            // very request is not in it, so that denial leads to the toast path rather than to the
            // settings screen.
            final List<String> whenDeniedList = new ArrayList<>();
            for (String perm : perms) {
                if (AndPermission.hasAlwaysDeniedPermission(getContext(), perm)) {
                    whenDeniedList.add(perm);
                }
            }
            com.evrerel.universalapp.util.PermissionUtils.requestPermissions(getContext(), new com.evrerel.universalapp.util.PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> perms, boolean granted) {
                    if (granted) {
                        listener.onSuccess(0, null);
                    } else {
                        ArrayList<String> needOpenSettingPerms = new ArrayList<>();
                        // perms here is the list the helper passes back, shadowing the varargs
                        // parameter. Example: A was permanently denied before and B was not, and
                        // both are permanently denied now; only A is added.
                        for (String perm : perms) {
                            if (AndPermission.hasAlwaysDeniedPermission(getAppContext(), perm)) {
                                for (String p : whenDeniedList) {
                                    if (p.equals(perm)) {
                                        needOpenSettingPerms.add(perm);
                                        break;
                                    }
                                }
                            }
                        }
                        if (needOpenSettingPerms.size() > 0) {
                            // Only a failure result from the settings screen is forwarded to the
                            // caller's listener.
                            RequestPermissionsActivity.startActivity(getAppContext(), reason, needOpenSettingPerms, new SmBaseListener<Object>() {
                                @Override
                                public void onFailure(int errorCode, Object localObject) {
                                    listener.onFailure(errorCode, localObject);
                                }

                                @Override
                                public void onSuccess(int requestCode, Object object) {

                                }
                            });
                        } else {
                            // An empty reason skips the toast, but the failure is still reported
                            // with code 1.
                            if (!TextUtils.isEmpty(reason)) {
                                ToastUtil2.showInfo(reason);
                            }
                            listener.onFailure(1, null);
                        }
                    }
                }
            }, perms);
        } else {
            listener.onSuccess(0, null);
        }
    }

    /**
     * 请求权限，并显示权限提示框
     *
     * @param title    权限提示框的title
     * @param message  权限提示框的message
     * @param reason   权限被拒绝是给用户的提示
     * @param listener 请求权限的监听
     * @param perms    需要申请的权限
     */
    public static void requestPermissionsWithMessage(@NonNull final String title, @NonNull final String message, @NonNull final String reason, final SmBaseListener<Object> listener, String... perms) {
        if (!com.evrerel.universalapp.util.PermissionUtils.hasPermissions(getContext(), perms)) {
            final List<String> whenDeniedList = new ArrayList<>();
            for (String perm : perms) {
                if (AndPermission.hasAlwaysDeniedPermission(getContext(), perm)) {
                    whenDeniedList.add(perm);
                }
            }
            // Same flow as requestPermissions, but the request goes through
            // requestPermissionsOnMainThread, which gets title and message for the dialog shown
            // before asking.
            com.evrerel.universalapp.util.PermissionUtils.requestPermissionsOnMainThread(getContext(), title, message, new com.evrerel.universalapp.util.PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> perms, boolean granted) {
                    if (granted) {
                        listener.onSuccess(0, null);
                    } else {
                        ArrayList<String> needOpenSettingPerms = new ArrayList<>();
                        for (String perm : perms) {
                            if (AndPermission.hasAlwaysDeniedPermission(getAppContext(), perm)) {
                                for (String p : whenDeniedList) {
                                    if (p.equals(perm)) {
                                        needOpenSettingPerms.add(perm);
                                        break;
                                    }
                                }
                            }
                        }
                        if (needOpenSettingPerms.size() > 0) {
                            RequestPermissionsActivity.startActivity(getAppContext(), reason, needOpenSettingPerms, new SmBaseListener<Object>() {
                                @Override
                                public void onFailure(int errorCode, Object localObject) {
                                    listener.onFailure(errorCode, localObject);
                                }

                                @Override
                                public void onSuccess(int requestCode, Object object) {

                                }
                            });
                        } else {
                            if (!TextUtils.isEmpty(reason)) {
                                ToastUtil2.showInfo(reason);
                            }
                            listener.onFailure(1, null);
                        }
                    }
                }
            }, perms);
        } else {
            listener.onSuccess(0, null);
        }
    }

    /**
     * Every context lookup in this class goes through here, so checks and requests use the
     * application context rather than an Activity.
     */
    public static Context getContext() {
        return AppContextHolder.getInstance().getAppContext();
    }
}
