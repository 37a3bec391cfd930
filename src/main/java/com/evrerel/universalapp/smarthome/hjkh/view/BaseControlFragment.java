/*
 * Base for device-control fragments: it holds the device wrapper and control model set through
 * bind or setDeviceInfo, an editable flag and a selected tab index that starts at 2. Both onAttach
 * overloads take the host as the MediaOperateListener and throw a RuntimeException if the host
 * does not implement it. Subclasses supply the title, the data count and updateDevice, while
 * initData and the scroll hooks are empty defaults they may override.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;

import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;

/**
 * 设备控制页Fragment的基类
 */
public abstract class BaseControlFragment extends BaseFragment3 {

    // 当前控制设备信息
    public DeviceInfoWrapper deviceInfo;

    // 管理设备属性的model
    public com.evrerel.universalapp.smarthome.model.ControlModel controlModel;

    // 当前删除数据变动事件监听器
    public MediaOperateListener mediaListener;

    // 控制fragment是否可编辑状态
    public boolean editable = false;

    // 当前被选中的标签索引位置
    public int tabType = 2;

    public abstract String getTitle();
    public abstract int getDataCount();

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /*
     * 绑定设备信息和控制model
     */
    public BaseControlFragment bind(DeviceInfoWrapper info, com.evrerel.universalapp.smarthome.model.ControlModel model) {
        // Sets both references and returns this, so a newly created fragment can be bound inline
        // where it is built.
        this.deviceInfo = info;
        this.controlModel = model;
        return this;
    }

    /**
     * Replaces only the device wrapper and leaves the current controlModel as it is.
     */
    public BaseControlFragment setDeviceInfo(DeviceInfoWrapper info) {
        this.deviceInfo = info;
        return this;
    }

    public void initData() {

    }

    /**
     * 更新数据
     */
    public abstract void updateDevice(DeviceInfoWrapper info);

    /** Called while the album pages scroll. */
    public void onScrolling() {

    }

    /** Called when the album pages stop scrolling. */
    public void onScrollEnd() {

    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a host without the interface fails here, at attach time, instead of at the
        // first onDeleteDone or getCurrentTab call.
        if (!(activity instanceof MediaOperateListener)) {
            throw new RuntimeException(activity.toString() + " must implement IMediaOperateListener");
        }
        mediaListener = (MediaOperateListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies the same check and cast as the Activity overload, for hosts attached through the
        // Context overload.
        if (!(context instanceof MediaOperateListener)) {
            throw new RuntimeException(context.toString() + " must implement IMediaOperateListener");
        }
        mediaListener = (MediaOperateListener)context;
    }

    /**
     * Callbacks the hosting activity answers for its control fragments: it is told when a delete
     * completes and is asked for the current tab.
     */
    public interface MediaOperateListener {

        /**
         * 删除数据完成后的操作
         */
        void onDeleteDone();

        /**
         * 获取最新的选中标签
         */
        int getCurrentTab();
    }

}
