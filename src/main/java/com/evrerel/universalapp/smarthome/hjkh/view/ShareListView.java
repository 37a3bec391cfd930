package com.evrerel.universalapp.smarthome.hjkh.view;

import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;

import java.util.List;

/**
 * Share list screen that adds list refresh and plain messages to the loading and error calls of
 * LoadingView.
 */
public interface ShareListView extends LoadingView {
    /**
     * 更新分享列表
     *
     * @param items DeviceShareItem
     */
    void updateSharedList(List<DeviceShareItemBase> items);

    /**
     * 提示信息
     *
     * @param msg 要提示的信息
     */
    void showMsg(String msg);
}
