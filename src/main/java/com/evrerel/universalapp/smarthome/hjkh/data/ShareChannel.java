package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Where a notice video was shared to, as the notice pages are told on success.
 */
public enum ShareChannel {
    WECHAT,
    WECHAT_MOMENTS,
    QQ,
    LINK
}
