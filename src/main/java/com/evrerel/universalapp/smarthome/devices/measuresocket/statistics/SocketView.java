/*
 * Callbacks a socket presenter uses to drive the screen: SocketPresenterImpl reports outlet status
 * through both status methods, online state through ifConnect and the power text through
 * showPowerValue.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;

public interface SocketView extends LoadingView {
    /**
     * update UI
     */
    void updateOutletStatus(final int status);

    /**
     * 是否连接
     */
    void ifConnect(boolean connect);

    /**
     * 显示功率值
     */
    void showPowerValue(final String value);

    /**
     * 显示开关状态
     */
    void showOutletStatus(int status);

    /**
     * 显示功率参数
     */
    void showParameters(ArrayList<Parameter> parameterList);
}
