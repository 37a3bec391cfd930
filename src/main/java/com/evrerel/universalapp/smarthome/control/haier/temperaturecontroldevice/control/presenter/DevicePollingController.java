/*
 * Keeps a temperature-control screen in step with one device by polling the cloud and reacting to
 * push events, and supplies the defaults that AirConditionerController overrides. onStart
 * registers with EventBus, shows progress and starts a thread that every 5 seconds calls
 * loadParameters unless a request is outstanding; onStop unregisters and ends that loop.
 * loadParameters fetches the device, copies its parameters into the local device and derives an
 * ON, OFF or OFFLINE state, which dispatchState turns into a background colour and passes to the
 * panel and main listeners. requestIdle, shared by the thread and request callbacks, keeps polls
 * from overlapping.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.presenter;

import android.os.SystemClock;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.EmptyRequest;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlPresenter;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.ControlView;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.DeviceDataListener;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.FragmentMain;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.BaseControlItem;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.CheckBoxOptionControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.DialogCheckBoxControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePollingController implements ControlPresenter {

    public ControlView view;
    /**
     * Looked up once by id in the constructor; when null, loadData shows nothing and fetched
     * parameters are not stored locally.
     */
    public SmartHomeDevice device;
    public SmHistoryApi api;
    public String deviceId;
    public DeviceDataListener primaryListener;
    public DeviceDataListener secondaryListener;
    /**
     * Current polling thread; the loop compares itself with this field, so a thread replaced by a
     * later onStart stops.
     */
    public volatile Thread pollingThread;
    public volatile boolean running;
    /**
     * False while a parameter request is in flight and true once it succeeds, errors or fails; the
     * polling loop starts a request only while it is true.
     */
    public volatile boolean requestIdle;
    /**
     * Parameter key to label map, filled lazily by getDeviceAttributes.
     */
    public Map<String, String> parameterCache;

    public DevicePollingController(ControlView view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        api = new SmDeviceHttpManager(this.view);
    }

    @Override
    public void setMainListener(DeviceDataListener listener) {
        primaryListener = listener;
    }

    @Override
    public void setControlPanelListener(DeviceDataListener listener) {
        secondaryListener = listener;
    }

    @Override
    public void loadData() {
        // Sets the title from the device's desc and the open background colour; skipped when the
        // device lookup failed or there is no view.
        if (device != null && view != null) {
            view.updateTitle(device.getDesc());
            view.setMainBackground(getOpenBackgroundColor());
        }
    }

    /**
     * Colour for the ON state; subclasses may override it, and both loadData and
     * setBackgroundByState read it.
     */
    public int getOpenBackgroundColor(){
        return R.color.hardware_control_bg_device_open_green;
    }
    
    @Override
    public List<BaseControlItem> getButtons() {
        return new ArrayList<>();
    }

    @Override
    public FragmentMain.ValueConverter getDisplayState() {
        return new FragmentMain.ValueConverter() {
            @Override
            public int convertValue(int rawValue, int swellValue) {
                return rawValue;
            }
        };
    }

    @Override
    public List<SubInformation> getSubInformationList() {
        return new ArrayList<>();
    }

    @Override
    public String getStatusText() {
        return "targetTemp";
    }

    @Override
    public int getMinTemperature() {
        return 0;
    }

    @Override
    public int getMaxTemperature() {
        return 100;
    }

    @Override
    public Map<String, String> getDeviceAttributes() {
        // The map is built only while empty: each call with an empty cache scans getButtons and
        // stores, for every check box item, its formatted parameter key with its label. With no
        // such items the scan repeats on every call, and with the base getButtons, which returns
        // none, the map stays empty.
        if (parameterCache == null) {
            parameterCache = new HashMap<>();
        }

        if (parameterCache.size() == 0) {
            for (BaseControlItem item : getButtons()) {
                if (item instanceof DialogCheckBoxControl
                        || item instanceof CheckBoxOptionControl) {
                    parameterCache.put(item.getFormattedParamKey(), item.getLabel());
                }
            }
        }

        return parameterCache;
    }

    @Override
    public String getDeviceName() {
        return "degC";
    }

    public final void setBackgroundByState(final SmartHomeConstant.DeviceState state) {

        int backgroundId;
        // ON uses the overridable open colour, OFF the closed colour, and any other state,
        // including the null that loadParameters can pass, the disconnected colour.
        if(SmartHomeConstant.DeviceState.ON == state){
            backgroundId = getOpenBackgroundColor();
        }else if (SmartHomeConstant.DeviceState.OFF == state){
            backgroundId = R.color.hardware_control_bg_device_closed;
        }else {
            backgroundId = R.color.hardware_control_bg_device_disconnected;
        }

        view.setMainBackground(backgroundId);
    }

    public String getString(int id) {
        return view.getString(id);
    }

    @Override
    public boolean isTemperatureDevice() {
        return true;
    }

    @Override
    public String getProductName() {
        return getString(R.string.hardware_current_temperature);
    }

    @Override
    public ControlModel getControlModel() {
        return null;
    }

    public final void notifyPrimaryListener(final SmartHomeConstant.DeviceState state, final SmartHomeDevice device) {
        if (primaryListener != null) {
            primaryListener.dataUpdated(state, device);
        }
    }

    public final void notifySecondaryListener(final SmartHomeConstant.DeviceState state, final SmartHomeDevice device) {
        if (secondaryListener != null) {
            secondaryListener.dataUpdated(state, device);
        }
    }

    /**
     * The background change is posted to the main thread, while both listeners are called directly
     * on the calling thread, panel listener before main listener.
     */
    public final void dispatchState(final SmartHomeConstant.DeviceState state, final SmartHomeDevice device) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                setBackgroundByState(state);
            }
        });
        notifySecondaryListener(state, device);
        notifyPrimaryListener(state, device);
    }

    public final void loadParameters() {
        // Marked busy before the request so the polling thread skips further requests until a
        // callback resets the flag.
        requestIdle = false;
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        api.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceList, String tag) {
                        requestIdle = true;
                        view.dismissProgress();
                        // An empty result dispatches nothing, leaving the current state shown.
                        if (deviceList.size() > 0) {
                            SmartHomeDevice remoteDevice = deviceList.get(0);
                            // Connectivity comes from the device manager, not from the response.
                            boolean connected = SmartHomeDeviceManager.getInstance().isDeviceConnected(remoteDevice.getId());

                            if (device != null) {
                                device.setParameters(remoteDevice.getParameters());
                            }

                            // Stays null when the device is connected but powerStatus is missing
                            // or has no value; a powerStatus of "1" means ON and any other value,
                            // such as "0", means OFF.
                            SmartHomeConstant.DeviceState state = null;
                            if (!connected) {
                                state = SmartHomeConstant.DeviceState.OFFLINE;
                            } else {
                                if (remoteDevice.getParametersMap().size() > 0) {
                                    Parameter powerStatus = remoteDevice.getParametersMap().get("powerStatus");
                                    if (powerStatus != null && powerStatus.getValue() != null) {
                                        state = "1".equals(remoteDevice.getParametersMap().get("powerStatus").getValue()) ?
                                                SmartHomeConstant.DeviceState.ON : SmartHomeConstant.DeviceState.OFF;
                                    }
                                }
                            }

                            dispatchState(state, remoteDevice);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and failures also clear the busy flag so polling resumes on the
                        // next tick.
                        requestIdle = true;
                        view.dismissProgress();
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        super.onFailed(code, desc);
                        requestIdle = true;
                        view.dismissProgress();
                    }
                });
    }

    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyRequest accountResult) {
        Logger2.e("GetDeviceListEvent:");
        throw null;
    }

    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent result) {
        Logger2.create("DeviceDataChangePushEvent:").log(result.toString());
        // Only pushes for this device trigger a reload, and that reload ignores requestIdle, so it
        // can run alongside a polled request.
        if (result.getDeviceId().equals(deviceId)) {
            loadParameters();
        }
    }

    @Override
    public void onStart() {
        // EventBus throws if an object registers twice, so this check lets onStart run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Set idle so the first loop pass requests at once.
        requestIdle = true;
        running = true;
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when running is cleared or when a later onStart has replaced
                // pollingThread, so older threads exit at their next check.
                while (running && pollingThread == Thread.currentThread()) {
                    if (requestIdle) {
                        loadParameters();
                    }
                    // SystemClock.sleep defers interrupts instead of ending early, so the
                    // interrupt in onStop does not cut this wait short.
                    SystemClock.sleep(5000L);
                }
            }
        });
        // Progress is dismissed by the first request callback in loadParameters.
        view.showProgress();
        pollingThread.start();
        // The screen starts in the OFFLINE state with the local device until the first response
        // arrives.
        dispatchState(SmartHomeConstant.DeviceState.OFFLINE, device);

    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // The loop notices this flag only after its current 5 second wait ends.
        running = false;
        if (pollingThread != null && pollingThread.isAlive()) {
            pollingThread.interrupt();
        }
    }
}
