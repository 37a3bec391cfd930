package cn.dorvonor.sme.assistant.utils;

import android.content.Context;

import cn.dorvonor.sme.assistant.base.BaseApplication;

/**
 * The application context, for code that has no screen at hand.
 */
public final class GlobalApp {
    private GlobalApp() {
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
