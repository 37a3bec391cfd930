/*
 * Singleton helper for rule states, the conditions a rule checks. It merges the parameters of
 * several states into the first one and finds a state by device id or by mode. It also gives a
 * state's display name by type and builds a device description the same way ActionSpHelper does
 * for actions.
 */
package com.evrerel.universalapp.smarthome.rule.helper;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;

import java.util.List;

public class StateSpHelper {

    public static volatile StateSpHelper instance;

    public static StateSpHelper getInstance() {
        if (instance == null) {
            synchronized (StateSpHelper.class) {
                if (instance == null) {
                    instance = new StateSpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 合并同一设备多个状态参数
     */
    public StateSp mergeStateParams(List<StateSp> stateList) {
        StateSp mergeWith = stateList.get(0);
        for (StateSp ac : stateList) {
            if (!mergeWith.getDevice().getParams().containsAll(ac.getDevice().getParams())) {
                mergeWith.getDevice().getParams().addAll(ac.getDevice().getParams());
            }
        }
        return mergeWith;
    }

    /**
     * First state whose device did equals devId, or null. A listed device must have a non-null
     * did.
     */
    public StateSp findStateByDid(List<StateSp> stateList, String devId) {
        if (stateList != null) {
            for (StateSp s : stateList) {
                if (s.getDevice() != null && s.getDevice().getDid().equals(devId))
                    return s;
            }
        }
        return null;
    }

    /**
     * Type 23 gives the device name and needs a non-null device. Type 22 gives the in-scene text.
     * Other types and null give "".
     */
    public String getStateDisplayName(StateSp result) {
        if (null == result) {
            return "";
        }
        if (result.getType() == 23) {
            return result.getDevice().getDeviceName();
        }
        if (result.getType() == 22) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_in_special_scene);
        }
        return "";
    }


    /**
     * First state flagged as a mode state, or null for a null list or no match.
     */
    public StateSp findModeState(List<StateSp> stateList) {
        StateSp result = null;
        if (stateList != null) {
            for (StateSp s : stateList) {
                if (s.isModeState()) {
                    result = s;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Uses the device desc when set. Otherwise it joins each parameter desc with %word%
     * placeholders turned into "_" plus a space: "below %value%" gives "below _ ".
     */
    public String getDeviceDescription(StateSp state) {
        if (state != null && state.getDevice() != null) {
            DevicesBeanSp device = state.getDevice();
            StringBuilder sb = new StringBuilder();
            String desc = device.getDesc();
            if (TextUtils.isEmpty(desc)) {
                if (device.getParams() != null) {
                    for (ParamBeanSp param : device.getParams()) {
                        if (!TextUtils.isEmpty(param.getDesc())) {
                            sb.append(param.getDesc().replaceAll("%\\w*%", "_")).append(" ");
                        }
                    }
                }
            } else {
                sb.append(desc);
            }
            return sb.toString();
        }
        return "";
    }


}
