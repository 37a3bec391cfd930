/*
 * Declares the UI callbacks a power strip screen exposes to its controller: replacing all
 * properties or updating one, refreshing the background after a successful change, updating switch
 * states from a parameter list, and showing toasts, a progress dialog and the rename dialog. It
 * extends LoadingView, so implementers also supply that interface's methods.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

/**
 * mvc视图接口
 */
public interface PowerStripView extends LoadingView {

    /**
     * 设置当前的属性集合
     *
     * @param properties
     */
    void setPropertites(List<Property> properties);

    /**
     * 更新单个属性
     *
     * @param property 设备属性
     */
    void setProperty(Property property);

    /**
     * 修改成功刷新UI
     */
    void updateBackGroundView();

    /**
     * 链接之后更新UI
     *
     * @param propertyList
     */
    void updateSwitchStatus(List<Parameter> propertyList);

    /**
     * Shows a short message to the user; the progress dialog methods below are expected to be
     * called as a show/dismiss pair around a slow operation.
     */
    void showToast(String message);

    void showProgressDialog();

    void dismissProgressDialog();

    /**
     * 禁止名称并隐藏dialog
     */
    void dismissRenameDilaog();
}
