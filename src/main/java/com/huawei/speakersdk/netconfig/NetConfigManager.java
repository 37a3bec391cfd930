package com.huawei.speakersdk.netconfig;

import android.content.Context;

/**
 * 配网管理: keeps the id of the user whose login data went to the speaker.
 */
public class NetConfigManager {
    private static NetConfigManager instance;

    private String userId;

    public static synchronized NetConfigManager getInstance() {
        if (instance == null) {
            instance = new NetConfigManager();
        }
        return instance;
    }

    public void saveUserId(Context context, String userId) {
        this.userId = userId;
        context.getSharedPreferences("speaker_sdk", Context.MODE_PRIVATE).edit().putString("net_config_user", userId).apply();
    }

    public void release() {
        userId = null;
    }
}
