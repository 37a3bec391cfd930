/*
 * Sets the description shown for a device action in a rule. Device types 10074 and 30859 always
 * get a fixed string resource, which replaces any existing text. Any other device keeps a
 * non-empty description, while an empty one is rebuilt by joining each parameter's non-empty
 * selectDesc with no separator; for example, On and Low become OnLow. The method returns the same
 * object it received, changed in place.
 */
package com.evrerel.universalapp.smarthome.rule.process;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;

import java.util.List;

/**
 * 获取展示给用户的设备描述
 */
public class DeviceDescProcessor implements Processor<ActionSp> {

    @Override
    public ActionSp process(ActionSp source) {
        if (source != null && source.isDeviceAction()) {
            DevicesBeanSp devicesBeanSp = source.getDevice();
            if (devicesBeanSp != null) {
                if ("10074".equals(devicesBeanSp.getDeviceType()) ||
                        "30859".equals(devicesBeanSp.getDeviceType())) {
                    devicesBeanSp.setDesc(AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_device_rule_njwulian));
                } else if (TextUtils.isEmpty(devicesBeanSp.getDesc())) {
                    String desciption = "";
                    // params is iterated directly here, so it must be non-null.
                    List<ParamBeanSp> params = devicesBeanSp.getParams();
                    for (ParamBeanSp paramBeanSp : params) {
                        if (!TextUtils.isEmpty(paramBeanSp.getSelectDesc())) {
                            desciption += paramBeanSp.getSelectDesc();
                        }
                    }
                    devicesBeanSp.setDesc(desciption);
                }
            }
        }

        return source;
    }
}
