/*
 * Drives a multi-outlet power strip control screen: it fetches the device's parameter list from
 * the cloud and pushes it to the view, writes parameters and per-outlet names back, and builds
 * button and readout descriptions from the control model. Polling comes from PollingPresenter:
 * onStart and onStop call start2 and stop2, and each poll re-fetches the parameters, then
 * refreshes the shared timing list before it updates the switch states. Push events for this
 * deviceId either reload the parameters or, for online/offline changes, update the cached device's
 * connected flag and poll again. Renames go through SetNameCallback, which reaches back into this
 * presenter's view through the static accessors.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PowerStripPresenter3 extends PollingPresenter implements PowerStripPresenter {

    /**
     * Built from the view in the constructor; every request here goes through it, with the work
     * scheduled on the io scheduler and results observed on the Android main thread.
     */
    public SmHistoryApi deviceApi;
    public PowerStripView view;
    /**
     * Looked up once in the constructor; the online/offline handler does its own fresh lookup
     * instead of reading this field.
     */
    public SmartHomeDevice device;
    public int index;
    public ControlModel controlModel;


    /**
     * context and deviceId are not declared in this class, so these assignments set fields
     * inherited from PollingPresenter.
     */
    public PowerStripPresenter3(PowerStripView powerStripView, Context context, String deviceId, int index, ControlModel controlModel) {
        this.view = powerStripView;
        this.context = context;
        this.deviceId = deviceId;
        this.index = index;
        this.controlModel = controlModel;
        deviceApi = new SmDeviceHttpManager(powerStripView);
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    @Override
    public void poll() {
        // The poll is a two-stage chain: parameters are fetched first, and only after a later
        // timing-list refresh succeeds are they applied to the view, so a failed timing refresh
        // leaves this poll's result unshown.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver< List<SmartHomeDevice>>(true, observerTag) {
            @Override
            public void onSuccess(final List<SmartHomeDevice> devices, String respondBody) {
                // Only the first device in the response is used; an empty list leaves the view as
                // it is, while a failed request clears it.
                if (devices.size() > 0 && view != null) {
                    ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
                    // The timing request is bound to the view's lifecycle by the transformer, and
                    // devices is captured as final so the inner callback can read it.
                    SmTimingManager.getInstance().refreshTimingList().compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmTimingListRspEntity>(true, observerTag) {
                        @Override
                        public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String respondBody) {
                            view.updateSwitchStatus(devices.get(0).getParameters());
                        }
                    });
                }

            }

            @Override
            public void onFailed(int statusCode, String respondBody) {
                super.onFailed(statusCode, respondBody);
                if (view != null) {
                    // A null list tells the view that no parameters are available.
                    view.updateSwitchStatus(null);
                }
            }
        });
    }


    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
    }

    /**
     * Does the same parameter fetch as poll but updates the view directly, with no timing-list
     * refresh; the data-change push handler calls it.
     */
    public void loadDeviceParameters(String deviceId) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<SmartHomeDevice>>(true, observerTag) {
            @Override
            public void onSuccess(List<SmartHomeDevice> devices, String respondBody) {
                if (devices.size() > 0 && view != null) {
                    List<Parameter> parameters = devices.get(0).getParameters();
                    view.updateSwitchStatus(parameters);
                }
            }

            @Override
            public void onFailed(int statusCode, String respondBody) {
                super.onFailed(statusCode, respondBody);
                if (view != null) {
                    view.updateSwitchStatus(null);
                }
            }
        });
    }

    @Override
    public void refreshDevice(String deviceId) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        // Requests only the "uname" property, which is the per-outlet name that setSwitchName
        // writes.
        deviceApi.getDeviceProperties(deviceId, "uname").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(true, observerTag) {
            @Override
            public void onSuccess(SmWrapperDevicePropertiesEntity smWrapperDevicePropertiesEntity, String respondBody) {
                if (smWrapperDevicePropertiesEntity != null) {
                    List<Property> propertyList = smWrapperDevicePropertiesEntity.getProperties();
                    if (propertyList != null) {
                        view.setPropertites(propertyList);
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String respondBody) {
                super.onFailed(statusCode, respondBody);
            }
        });

    }

    @Override
    public void renameSwitch(String deviceId, String context) {
        Logger2.getLogger("PowerStripPresenter").debug("sendControlCommand: " + context);
        // "default" stands for this presenter's own device.
        if ("default".equals(deviceId)) {
            deviceId = this.deviceId;
        }
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), context);
        deviceApi.postRequestBody(deviceId, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(true, observerTag) {
            @Override
            public void onSuccess(SmBaseEntity s, String respondBody) {
                //请求更新设备
                postBusy(false, getDefaultInterval());
                // postBusy and getDefaultInterval are inherited; both outcomes call
                // postBusy(false, ...) before re-reading, but on success the re-read waits 800 ms,
                // while on failure poll runs at once.
                AppExecutors.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, 800L);
            }

            @Override
            public void onFailed(int statusCode, String respondBody) {
                super.onFailed(statusCode, respondBody);
                //请求更新设备
                postBusy(false, getDefaultInterval());
                poll();
            }
        });
    }

    @Override
    public void saveParameters(String deviceId, final List<Parameter> parameters) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();


        SmTimingManager.getInstance().refreshTimingList().compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmTimingListRspEntity>(true, observerTag) {
            @Override
            public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String respondBody) {
                view.updateSwitchStatus(parameters);
            }
        });

    }


    @Override
    public void setSwitchName(final String deviceId, final String switchIndex, final String switchName) {
        // The dialog opened here is closed by SetNameSuccessTask or SetNameFailureTask once the
        // request finishes.
        view.showProgressDialog();
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/properties").build();
        List<Param> params = new ArrayList<>();
        // One Param carries the "uname" key, the new name and the outlet index, so each call
        // renames one outlet.
        Param param = new Param("uname", switchName, switchIndex);
        params.add(param);
        // The callback keeps the name and index so that, on success, the view can be updated
        // without fetching the properties again.
        deviceApi.sendParamList(deviceId, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SetNameCallback(this, true, observerTag, switchName, switchIndex));

    }

    @Override
    public ArrayList<ArrayMap<String, Object>> getCountDownParams() {
        if (controlModel != null) {
            if (controlModel.getControlParameter() != null && controlModel.getControlParameter().getSwitchBtns() != null) {
                ArrayList<ArrayMap<String, Object>> list = new ArrayList<ArrayMap<String, Object>>();
                for (AirConditionerAtomicButton button : controlModel.getControlParameter().getSwitchBtns()) {
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    arrayMap.put("groupButtonLabel", button.getLabel());
                    arrayMap.put("groupButtonControlKey", button.getRequestKey());
                    arrayMap.put("switchType", button.getSingleButtonType());
                    arrayMap.put("groupButtonChecked", false);
                    arrayMap.put("groupButtonNormalImage", button.getNormalHttpImg());
                    arrayMap.put("groupButtonPressImage", button.getSelectedHttpImg());
                    arrayMap.put("groupButtonDisImage", button.getDisableHttpImg());
                    // Resolves the color through ContextCompat, so context must already be set by
                    // the constructor.
                    arrayMap.put("groupButtonColor", ContextCompat.getColor(context, R.color.text_color4));
                    list.add(arrayMap);
                }
                return list;
            }
        }
        return null;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        String deviceId = event.getDeviceId();
        // Events with an empty id or for another device are ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            //加载参数
            loadDeviceParameters(this.deviceId);
        }
    }

    /**
     * 设备在线离线事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            // Sets the connected flag on the object the manager returns; if the manager no longer
            // knows the device, nothing happens, not even a poll.
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
            if (null != smartHomeDevice) {  //刷新设备在线状态
                smartHomeDevice.setConnected(isOnline);
                view.updateBackGroundView();
                this.poll();
            }
        }
    }

    @Override
    public void onStart() {
        // Polling starts and stops with the view's lifecycle through the inherited start2 and
        // stop2.
        super.start2();
    }

    @Override
    public void onStop() {
        super.stop2();
    }

    @Override
    public ArrayList<ArrayMap<String, String>> getSwitchNames() {
        if (controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getNonSwitchName() != null && controlModel.getControlParameter().getNonSwitchParameterName() != null && controlModel.getControlParameter().getNonSwitchNameUnit() != null) {
            ArrayList<ArrayMap<String, String>> namelist = new ArrayList<>();
            String nonSwitchParameterNames = controlModel.getControlParameter().getNonSwitchParameterName().trim();
            String[] nonNames = nonSwitchParameterNames.split(",");
            String names = controlModel.getControlParameter().getNonSwitchName().trim();
            String[] switchNames = names.split(",");
            String nonSwitchNameUnit = controlModel.getControlParameter().getNonSwitchNameUnit().trim();
            String[] nonSwitchNameUnits = nonSwitchNameUnit.split(",");
            for (int i = 0; i < nonNames.length; i++) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("parameterName", nonNames[i]);
                map.put("parameterValue", "- -");
                map.put("nonSwitchName", switchNames[i]);
                map.put("nonSwitchNameUnit",nonSwitchNameUnits[i]);
                namelist.add(map);

            }
            return namelist;
        } else {
            return null;
        }
    }

    /**
     * These static accessors let the package-level callback and task classes reach the view and
     * the device id.
     */
    public static PowerStripView getView(PowerStripPresenter3 presenter3) {

        return presenter3.view;
    }

    public static String getDeviceId(PowerStripPresenter3 presenter3) {

        return presenter3.deviceId;
    }
}
