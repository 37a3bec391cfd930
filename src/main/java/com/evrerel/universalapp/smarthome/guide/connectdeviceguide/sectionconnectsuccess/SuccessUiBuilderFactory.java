/*
 * Picks the SuccessUiBuilder for a device type id; every path yields a DefaultSuccessUiBuilder
 * wired to the given activity, view and presenter.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;

/**
 * 将对应的产品生成一个"统一的ui表现"
 *
 */
public class SuccessUiBuilderFactory {

    public static SuccessUiBuilder create(String deviceTypeId, Activity activity, ConnectSuccessView view, AddDeviceContract presenter) {
        SuccessUiBuilder builder = null;
        try {
            Integer type = Integer.valueOf(deviceTypeId);
            // With only a default branch, every numeric id gets the default builder.
            switch (type) {
                default:
                    builder = new DefaultSuccessUiBuilder(activity, view, presenter);
                    break;
            }
        } catch (NumberFormatException e) {
            // A non-numeric or null id also falls back to the default builder, so unlike
            // FlowConfigFactory this method never returns null.
            e.printStackTrace();
            //全部生成一个默认的成功页UI
            builder = new DefaultSuccessUiBuilder(activity, view, presenter);
        }
        return builder;
    }

}
