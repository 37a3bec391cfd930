/*
 * Turns a device type id string into the FlowConfig for its connect flow, returning null when the
 * id cannot be parsed.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.flowconfig;

import com.evrerel.universalapp.smarthome.guide.andlink.view.AndlinkDeviceBaseActivity;

/**
 * 根据type判断flow的流程，目的是生成真正的FlowConfig
 *
 */
public class FlowConfigFactory {

    /**
     * 根据商品类型生成一个对应接入流程的FlowConfig，类型不是数字时返回null
     */
    public static FlowConfig create(String deviceTypeId) {
        FlowConfig flowConfig = null;
        try {
            Integer type = Integer.valueOf(deviceTypeId);
            // The switch has only a default branch, so every numeric id, such as "7" or "-1",
            // yields a new AndlinkDeviceBaseActivity.
            switch (type) {
                default:
                    flowConfig = new AndlinkDeviceBaseActivity();
                    break;
            }
        } catch (NumberFormatException e) {
            // A non-numeric or null id ends up here and leaves flowConfig null, so callers must
            // check the result.
            e.printStackTrace();
        }
        return flowConfig;
    }

}
