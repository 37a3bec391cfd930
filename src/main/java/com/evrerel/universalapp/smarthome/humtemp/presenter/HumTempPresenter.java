/*
 * Drives a humidity/temperature (PM2.5-style) device screen. It merges the device's reported
 * parameters into display settings taken from the control model and passes the result to the view,
 * together with the online state. At construction, and whenever the device is unknown or offline,
 * buildLocalParams fills the display with "- -" placeholders. When the device is online,
 * loadParameters matches each reported parameter to configured function buttons, computes each
 * button's grade level, and takes the highest level to pick the main value, description and
 * colour. pm25Param is the display state shared by every view update.
 */
package com.evrerel.universalapp.smarthome.humtemp.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.HumTempView;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.Pm25HumTempAirControlParam;
import com.evrerel.universalapp.smarthome.model.SingleGrade;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * controlModel must not be null, because buildLocalParams dereferences it without a check and the
 * constructor calls that method.
 */
public class HumTempPresenter extends PollingPresenter {
    public HumTempView view;

    public ControlModel controlModel;

    /**
     * Rebuilt from scratch on each successful online load or offline fallback; push events and
     * errors re-send whatever it currently holds.
     */
    public Pm25HumTempAirControlParam pm25Param;

    /**
     * Holds the grade set of the last matched button that has one.
     */
    public ArrayList<SingleGrade> gradeList;

    public ArrayList<AirConditionerFunctionGroupButton> functionButtons;

    public final SmDeviceHttpManager deviceManager;

    public int index;

    /**
     * The view first gets the offline placeholders and then an immediate load, so it is filled
     * before the first response arrives.
     */
    public HumTempPresenter(HumTempView view, String deviceId, int index, ControlModel controlModel) {
        this.view = view;
        this.deviceId = deviceId;
        this.index = index;
        this.deviceManager = new SmDeviceHttpManager(view);
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        // An unknown device gives an empty title.
        String title = device != null ? device.getDesc() : "";
        updateTitle(title);
        this.controlModel = controlModel;
        buildLocalParams();
        poll();
    }

    @Override
    public void poll() {
        loadParameters();
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        view.updateData(device != null && device.isConnected(), pm25Param);
    }

    public final void loadParameters() {
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread. An empty result list leaves both the state and the view unchanged.
        deviceManager.getSmartHomeDevices(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
            @Override
            public void onSuccess(List<SmartHomeDevice> data, String desc) {
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
                if (data.size() > 0) {
                    ArrayList<Parameter> modelParams = data.get(0).getParameters();
                    // Online state comes from the cached device manager entry, not from the
                    // response data.
                    if (device == null || !device.isConnected()) {
                        buildLocalParams();
                    } else {
                        // If the control model has no PM2.5/hum/temp config, this empty object is
                        // sent as the display state.
                        pm25Param = new Pm25HumTempAirControlParam();
                        if (controlModel.getPm25HumTempAirControlParam() != null) {
                            Pm25HumTempAirControlParam pm25HumTemp = controlModel.getPm25HumTempAirControlParam();
                            if (pm25HumTemp.getFunctionGroupButtons() != null) {
                                ArrayList<AirConditionerFunctionGroupButton> groupButtons = pm25HumTemp.getFunctionGroupButtons();
                                functionButtons = new ArrayList<>(groupButtons.size());
                                for (Parameter param : modelParams) {
                                    String key = param.getName();
                                    String value = param.getValue();
                                    // Parameters with empty values are skipped entirely, so no
                                    // button is made for them.
                                    if (!TextUtils.isEmpty(value)) {
                                        // A match stores the reported value itself in the energy
                                        // count key field.
                                        if (pm25HumTemp.getEnergyCountKey() != null && key.equals(pm25HumTemp.getEnergyCountKey())) {
                                            pm25Param.setEnergyCountKey(value);
                                        }
                                        // One output button is created per configured button whose
                                        // request key equals this parameter's name, copying index,
                                        // label and unit and taking the reported value.
                                        for (AirConditionerFunctionGroupButton button : groupButtons) {
                                            if (button.getGroupRequestKey() != null && key.equals(button.getGroupRequestKey())) {
                                                AirConditionerFunctionGroupButton fb = new AirConditionerFunctionGroupButton();
                                                fb.setIndex(button.getIndex());
                                                fb.setValue(value);
                                                if (!TextUtils.isEmpty(button.getLabel())) {
                                                    fb.setLabel(button.getLabel());
                                                }
                                                if (!TextUtils.isEmpty(button.getUnit())) {
                                                    fb.setUnit(button.getUnit());
                                                }
                                                if (button.getSingleGradeSet() != null) {
                                                    gradeList = button.getSingleGradeSet();
                                                    fb.setSingleGradeSet(gradeList);
                                                    // parseLevel maps the numeric value to a grade
                                                    // index, or to -1 when no grade range contains it.
                                                    fb.setLevel(parseLevel(value, gradeList));
                                                }
                                                if (!TextUtils.isEmpty(button.getSingleButtonNorImg())) {
                                                    if (device.isConnected()) {
                                                        fb.setAirCongditionParamImg(button.getSingleButtonNorImg());
                                                    }
                                                }
                                                functionButtons.add(fb);
                                            }
                                        }
                                    }
                                }
                            } else {
                                functionButtons = new ArrayList<>();
                            }
                            // Sorts ascending by configured index, so button order does not depend
                            // on the order of the reported parameters.
                            Collections.sort(functionButtons, new Comparator<AirConditionerFunctionGroupButton>() {
                                @Override
                                public int compare(AirConditionerFunctionGroupButton o1, AirConditionerFunctionGroupButton o2) {
                                    return o1.getIndex() - o2.getIndex();
                                }
                            });
                            pm25Param.setFunctionGroupButtons(functionButtons);
                            // The highest grade level is used as a position in each delimited list
                            // below. Example: mainDataValue "Good,Fair,Poor" with level 2 gives
                            // "Poor". The value list is split on commas, while the description and
                            // colour lists are split on "|".
                            int level = maxLevel(functionButtons);
                            if (pm25HumTemp.getMainDataValue() != null) {
                                String[] values = pm25HumTemp.getMainDataValue().split(",");
                                pm25Param.setMainDataValue(values[level]);
                            }
                            if (pm25HumTemp.getMainDataDesc() != null) {
                                String[] values = pm25HumTemp.getMainDataDesc().split("\\|");
                                pm25Param.setMainDataDesc(values[level]);
                            }
                            if (pm25HumTemp.getOnlineColorTemp() != null) {
                                String[] values = pm25HumTemp.getOnlineColorTemp().split("\\|");
                                pm25Param.setOnlineColorTemp(values[level]);
                            }
                        }
                    }
                    view.updateData(device != null && device.isConnected(), pm25Param);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On a failed request, the view is marked disconnected but keeps the last built
                // display state.
                view.updateData(false, pm25Param);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                view.updateData(false, pm25Param);
            }

        });
    }

    public Pm25HumTempAirControlParam getPm25Param() {
        return pm25Param;
    }

    /**
     * 设备断开
     */
    public final void buildLocalParams() {
        // Builds offline placeholders: "- -" for the energy count and for each button value, the
        // first main value, and the offline colour. Buttons also use the selected image, where the
        // online path uses the normal image. Buttons without a request key are dropped. If the
        // control model has no such config, pm25Param is not replaced.
        if (controlModel.getPm25HumTempAirControlParam() != null) {
            pm25Param = new Pm25HumTempAirControlParam();
            Pm25HumTempAirControlParam pm25HumTemp = controlModel.getPm25HumTempAirControlParam();
            // Only the presence of a configured key matters here; the placeholder replaces its
            // content.
            if (pm25HumTemp.getEnergyCountKey() != null) {
                pm25Param.setEnergyCountKey("- -");
            }
            if (pm25HumTemp.getOfflineColorTemp() != null) {
                pm25Param.setOfflineColorTemp(pm25HumTemp.getOfflineColorTemp());
            }
            if (pm25HumTemp.getMainDataValue() != null) {
                String[] values = pm25HumTemp.getMainDataValue().split(",");
                pm25Param.setMainDataValue(values[0]);
            }
            if (pm25HumTemp.getFunctionGroupButtons() != null) {
                ArrayList<AirConditionerFunctionGroupButton> groupButtons = pm25HumTemp.getFunctionGroupButtons();
                functionButtons = new ArrayList<AirConditionerFunctionGroupButton>();
                for (AirConditionerFunctionGroupButton gb : groupButtons) {
                    if (gb.getGroupRequestKey() != null) {
                        AirConditionerFunctionGroupButton fb = new AirConditionerFunctionGroupButton();
                        fb.setIndex(gb.getIndex());
                        fb.setValue("- -");
                        if (!TextUtils.isEmpty(gb.getLabel())) {
                            fb.setLabel(gb.getLabel());
                        }
                        if (!TextUtils.isEmpty(gb.getGroupRequestKey())) {
                            fb.setGroupRequestKey(gb.getGroupRequestKey());
                        }
                        if (!TextUtils.isEmpty(gb.getUnit())) {
                            fb.setUnit(gb.getUnit());
                        }
                        if (!TextUtils.isEmpty(gb.getSingleButtonSelImg())) {
                            fb.setAirCongditionParamImg(gb.getSingleButtonSelImg());
                        }
                        functionButtons.add(fb);
                    }
                }

                Collections.sort(functionButtons, new Comparator<AirConditionerFunctionGroupButton>() {
                    @Override
                    public int compare(AirConditionerFunctionGroupButton o1, AirConditionerFunctionGroupButton o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                pm25Param.setFunctionGroupButtons(functionButtons);
            }
        }
    }

    /**
     * Each grade's value is "min,max", an inclusive range, and its index is a decimal string.
     * Grades missing either field are skipped, and a later matching grade overwrites an earlier
     * one. Example: value "40" with grades "0,35"→0 and "36,75"→1 returns 1. Integer.parseInt
     * throws NumberFormatException if the value or a bound is not an integer.
     */
    public final int parseLevel(String value, ArrayList<SingleGrade> gradeList) {
        int levelValue = Integer.parseInt(value);
        int level = -1;
        for (SingleGrade gd : gradeList) {
            if (!TextUtils.isEmpty(gd.getSingleGradeValue()) && !TextUtils.isEmpty(gd.getSingleGradeIndex())) {
                String[] vs = gd.getSingleGradeValue().split(",");
                if (levelValue >= Integer.parseInt(vs[0]) && levelValue <= Integer.parseInt(vs[1])) {
                    level = Integer.parseInt(gd.getSingleGradeIndex());
                }
            }
        }
        return level;
    }


    public final int maxLevel(ArrayList<AirConditionerFunctionGroupButton> localbuttons) {
        // Starting at 0 keeps the result at 0 or above even if every button's level is -1, and
        // buttons without a grade set are ignored.
        int level = 0;
        for (AirConditionerAtomicButton button : localbuttons) {

            if (button.getSingleGradeSet() != null) {
                if (button.getLevel() >= level) {
                    level = button.getLevel();
                }
            }
        }
        return level;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String deviceId = event.getDeviceId();

        // Only the online flag is refreshed; the display state is not rebuilt until the next load.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            view.updateData(online, pm25Param);
        }
    }

    public void updateTitle(String title) {
        view.updateTitle(title);
    }
}
