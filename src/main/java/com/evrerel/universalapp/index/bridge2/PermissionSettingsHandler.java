/*
 * Opens the system permission settings screen from the given context whenever the page calls it,
 * using the request code fixed at construction.
 */
package com.evrerel.universalapp.index.bridge2;

import android.content.Context;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.yanzhenjie.permission.AndPermission;

/**
 * 需要打开系统设置页面的权限请求操作的Bridge Handler
 */
public class PermissionSettingsHandler implements BridgeHandler {
    public static final Logger2 logger = Logger2.getLogger(PermissionSettingsHandler.class.getSimpleName());

    public Context context;
    public int requestCode;

    public PermissionSettingsHandler(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Data and callback are ignored: no signature check runs and JS receives no reply.
        AndPermission.with(context).runtime().setting().start(requestCode);
    }

}
