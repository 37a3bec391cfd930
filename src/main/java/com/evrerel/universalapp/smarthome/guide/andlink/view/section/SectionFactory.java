/*
 * Picks the success-screen configuration for a device tab. Both a numeric and a non-numeric
 * deviceTabId yield a DefaultSection built from the same arguments; the non-numeric case also
 * prints the stack trace first.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;

/**
 * 模块介绍：产品界面配置工厂
 */
public class SectionFactory {

    public static ConnectSuccessUiBuilder create(String deviceTabId, Activity activity,
                                                 NicknameInputProvider view, AddDeviceContract guide) {
        ConnectSuccessUiBuilder section = null;
        try {
            Integer.valueOf(deviceTabId);
            section = new DefaultSection(activity, view, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            section = new DefaultSection(activity, view, guide);
        }
        return section;
    }

}
