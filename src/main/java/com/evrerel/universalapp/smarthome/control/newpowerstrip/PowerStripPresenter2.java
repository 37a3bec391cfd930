/*
 * Drives a power strip control screen by fetching the device's parameters and its name properties
 * through the device HTTP repository, then handing them to the PowerStripView on the main thread.
 * A poll first loads the parameters, then refreshes the shared timing list, and only when that
 * refresh succeeds gives the first device's parameters to the view; a failed parameter fetch gives
 * the view null instead. Push events for this deviceId trigger either a status refresh or a full
 * poll, and posting a command clears the busy state before polling again. It also turns the
 * control model's comma-separated strings and switch buttons into row maps for the view.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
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

/**
 * Polling is started and stopped through the base class's start2 and stop2, which onStart and
 * onStop call; context and deviceId are inherited fields that the constructor assigns.
 */
public class PowerStripPresenter2 extends PollingPresenter implements PowerStripPresenter {
    public PowerStripView view;
    public int index;
    public SmartHomeDevice device;
    public ControlModel controlModel;
    /**
     * Built once in the constructor from the view, so every request this presenter makes goes
     * through the same SmDeviceHttpManager.
     */
    public SmHistoryApi deviceRepository;

    public PowerStripPresenter2(PowerStripView view, Context context, String deviceId, int index, ControlModel controlModel) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.index = index;
        this.controlModel = controlModel;
        this.deviceRepository = new SmDeviceHttpManager(view);
        // Looked up once from the device manager at construction; the online/offline handler does
        // its own lookup and null check rather than reading this field.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    /**
     * RenameCallback's tasks use this to reach the view of the presenter they were created with.
     */
    public static PowerStripView getView(PowerStripPresenter2 presenter) {
        return presenter.view;
    }

    public static String getDeviceId(PowerStripPresenter2 presenter) {
        return presenter.deviceId;
    }

    @Override
    public void poll() {
        ObserverTag deviceTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceRepository.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, deviceTag) {
                    @Override
                    public void onSuccess(final List<SmartHomeDevice> smartHomeDevices, String tag) {
                        // An empty list or a null view leaves the screen untouched, so the
                        // previous switch status stays shown.
                        if (smartHomeDevices.size() > 0 && view != null) {
                            ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
                            // The view update waits for the timing-list refresh, and this observer
                            // only updates the view in onSuccess, so if the refresh fails the
                            // freshly fetched parameters are not shown; compose ties the
                            // subscription to the view's lifecycle.
                            SmTimingManager.getInstance().refreshTimingList().compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResponseObserver<SmTimingListRspEntity>(1, observerTag) {
                                        @Override
                                        public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String tag) {
                                            // Only the first device in the result is used, even if
                                            // the list holds more.
                                            view.updateSwitchStatus(smartHomeDevices.get(0).getParameters());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(int errorType, String errorMessage) {
                        super.onFailed(errorType, errorMessage);
                        if (view != null) {
                            // A failed fetch is reported as a null list, so updateSwitchStatus
                            // must accept null.
                            view.updateSwitchStatus(null);
                        }
                    }
                });
    }

    /**
     * Device list events are ignored; status reaches the view through polling and the push-event
     * handlers below.
     */
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
    }

    @Override
    public void onStart() {
        super.start2();
    }

    @Override
    public void onStop() {
        super.stop2();
    }


    /**
     * The same parameter fetch as poll but without the timing-list refresh, so the view is updated
     * as soon as the parameters arrive.
     */
    public void refreshSwitchStatus(String id) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + id + "/parameters").build();
        deviceRepository.getSmartHomeDevices(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceListResult, String tag) {
                        if (deviceListResult.size() > 0 && view != null) {
                            view.updateSwitchStatus(deviceListResult.get(0).getParameters());
                        }
                    }

                    @Override
                    public void onFailed(int errorType, String errorMessage) {
                        super.onFailed(errorType, errorMessage);
                        if (view != null) {
                            view.updateSwitchStatus(null);
                        }
                    }
                });
    }

    @Override
    public void refreshDevice(String id) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + id + "/properties").build();
        // Only the "uname" property is requested; it carries the per-switch names that
        // setSwitchName writes.
        deviceRepository.getDeviceProperties(id, "uname")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity smWrapperDevicePropertiesEntity, String tag) {
                        if (smWrapperDevicePropertiesEntity != null) {
                            List<Property> properties = smWrapperDevicePropertiesEntity.getProperties();
                            if (properties != null) {
                                view.setPropertites(properties);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorType, String errorMessage) {
                        super.onFailed(errorType, errorMessage);
                    }
                });
    }

    @Override
    public void renameSwitch(String controlDeviceId, String data) {
        Logger2.getLogger("PowerStripPresenter").log("sendControlCommand: " + data);
        String desDeviceId;
        // "default" targets this presenter's own device; any other value is used directly as the
        // target id.
        if ("default".equals(controlDeviceId)) {
            desDeviceId = deviceId;
        } else {
            desDeviceId = controlDeviceId;
        }
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + desDeviceId + "/parameters").build();
        // The data string is posted as a JSON body. The request runs on io and the callbacks
        // run on the main thread.
        deviceRepository.postRequestBody(desDeviceId, RequestBody.create(MediaType.parse("application/json"), data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String tag) {
                        // Success clears the busy state with the default interval and schedules a
                        // poll 800 ms later on the main thread, so the status is read back after a
                        // short delay rather than at once.
                        postBusy(false, getDefaultInterval());
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 800L);
                    }

                    @Override
                    public void onFailed(int errorType, String errorMessage) {
                        super.onFailed(errorType, errorMessage);
                        // On failure the busy state is cleared the same way, but the poll runs
                        // immediately so the view shows the device's real state.
                        postBusy(false, getDefaultInterval());
                        poll();
                    }
                });
    }

    /**
     * Writes nothing to the device: it refreshes the timing list and, on success, shows the given
     * parameters in the view; the deviceId argument only feeds the request tag.
     */
    @Override
    public void saveParameters(final String deviceId, final List<Parameter> parameters) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
        SmTimingManager.getInstance().refreshTimingList().compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmTimingListRspEntity>(1, observerTag) {

                    @Override
                    public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String tag) {
                        view.updateSwitchStatus(parameters);
                    }
                });
    }

    @Override
    public void setSwitchName(String desDeviceId, final String fuctionKey, String originName) {
        // The progress dialog opened here is closed by RenameCallback's success or failure task.
        view.showProgressDialog();
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + desDeviceId + "/properties").build();
        List<Param> params = new ArrayList<>();
        // originName is the value written under "uname" for this function key, and RenameCallback
        // keeps the same value as newName.
        params.add(new Param("uname", originName, fuctionKey));
        deviceRepository.sendParamList(desDeviceId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RenameCallback(this, true, observerTag, originName, fuctionKey));
    }

    @Override
    public ArrayList<ArrayMap<String, String>> getSwitchNames() {

        // Returns null unless the control model, its control parameter and all three
        // comma-separated strings are present.
        if (controlModel != null&&controlModel.getControlParameter()!=null&&controlModel.getControlParameter().getNonSwitchName()!=null&&controlModel.getControlParameter().getNonSwitchParameterName()!=null&&controlModel.getControlParameter().getNonSwitchNameUnit()!=null){
            ArrayList<ArrayMap<String, String>> switchList = new ArrayList<>();
            String parameterNames = controlModel.getControlParameter().getNonSwitchParameterName().trim();
            String nonSwitchNames = controlModel.getControlParameter().getNonSwitchName().trim();
            String nonSwitchNameUnits = controlModel.getControlParameter().getNonSwitchNameUnit().trim();
            // The three strings are split in parallel and item i of each forms one row; for
            // example "a,b", "Power,Current" and "W,A" give two rows, the first being a / Power /
            // W. The row count follows the parameter-name list, and trim applies only to the whole
            // strings, so spaces after commas stay inside the items.
            String[] nameList=parameterNames.split(",");
            String[] switchNList=nonSwitchNames.split(",");
            String[] switchUList=nonSwitchNameUnits.split(",");
            for (int i = 0; i < nameList.length; i++) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("parameterName",nameList[i]);
                // Every row starts with the placeholder "- -" as its value.
                map.put("parameterValue","- -");
                map.put("nonSwitchName",switchNList[i]);
                map.put("nonSwitchNameUnit",switchUList[i]);
                switchList.add(map);

            }
            return switchList;
        }
        return null;
    }

    @Override
    public ArrayList<ArrayMap<String, Object>> getCountDownParams() {
        // Returns null when the control model, its control parameter or its switch-button list is
        // missing.
        if (controlModel!=null&&controlModel.getControlParameter()!=null&&controlModel.getControlParameter().getSwitchBtns()!=null){

            ArrayList<ArrayMap<String, Object>> countDownList = new ArrayList<>();
            for (AirConditionerAtomicButton atomicButton : controlModel.getControlParameter().getSwitchBtns()) {
                // Timer and countdown buttons are skipped, as is the button whose request key
                // equals the control parameter's main parameter name; every other button becomes
                // an unchecked row coloured text_color4.
                if (!"SWITCH_TYPE_TIME".equals(atomicButton.getSingleButtonType())&&!"SWITCH_TYPE_COUNT_DOWN".equals(atomicButton.getSingleButtonType())&&!controlModel.getControlParameter().getParameterName().equals(atomicButton.getRequestKey())){
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("groupButtonLabel",atomicButton.getLabel());
                    map.put("groupButtonControlKey",atomicButton.getRequestKey());
                    map.put("switchType",atomicButton.getSingleButtonType());
                    map.put("groupButtonChecked",false);
                    map.put("groupButtonNormalImage",atomicButton.getNormalImg());
                    map.put("groupButtonPressImage",atomicButton.getSelectedImg());
                    map.put("groupButtonDisImage",atomicButton.getDisableImg());
                    map.put("groupButtonColor", ContextCompat.getColor(context,R.color.text_color4));
                    countDownList.add(map);
                }
            }

            return countDownList;
        }
        return null;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {

        String d = event.getDeviceId();
        // Events with an empty id or for another device are ignored.
        if (!TextUtils.isEmpty(d) && d.equals(this.deviceId)){
            //监听设备属性值变化推送事件

            //刷新UI界面
            refreshSwitchStatus(this.deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String d = event.getDeviceId();
        if (!TextUtils.isEmpty(d) && d.equals(this.deviceId)){
            // 监听设备离线或在线推送事件
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
            // If the device is not in the manager's cache nothing happens; otherwise its
            // connection flag is updated before the background is redrawn and a poll fetches fresh
            // parameters.
            if (device != null) {
                device.setConnected(isOnline);
                view.updateBackGroundView();
                poll();
            }
        }
    }

}
