/*
 * Drives a gateway detail screen. It gathers the sub-devices whose proxy id equals the gateway id,
 * taken from the shared list when isShared is set and from the user's main devices otherwise, and
 * hands the view an app-bar state and a list of item wrappers. refreshDevice re-reads the gateway
 * from SmartHomeDeviceManager and rebuilds both parts; it is called from the EventBus handlers,
 * which only receive events between onStart and onStop. indexOf posts a protection-on parameter
 * for each id it gets, usually the ids from getPropertyNames, then blocks until every reply is in
 * and returns how many succeeded.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZigbeeGatewayPresenter implements SmDeviceControlView {

    public Context context;
    public SmGatewayView view;
    public String gatewayId;
    public SmHistoryApi httpManager;
    public boolean isShared;
    /**
     * Written from indexOf's request callbacks on io threads, hence atomic; it is reset at the
     * start of each indexOf call, so calls that overlap would share one count.
     */
    public AtomicInteger successCount = new AtomicInteger(0);

    public ZigbeeGatewayPresenter(Context context, SmGatewayView view, String gatewayId, SmHistoryApi httpManager, boolean isShared) {
        this.context = context;
        this.view = view;
        this.gatewayId = gatewayId;
        this.httpManager = httpManager;
        this.isShared = isShared;
    }

    @Override
    public List<String> getPropertyNames() {
        List<String> proterNames = new ArrayList<>();
        List<SmartHomeDevice> devices = SmartHomeDeviceManager.getInstance().getMainDevices();
        if (isShared) {
            List<SmartHomeDevice> shareDevices = SmartHomeDeviceManager.getInstance().getSharedDeviceList();
            for (SmartHomeDevice smartHomeDevice : shareDevices) {
                if (!TextUtils.isEmpty(smartHomeDevice.getProxyId()) && smartHomeDevice.getProxyId().equals(gatewayId) && (SmartHomeDeviceUtil.isSensorOrProtectionDevice(smartHomeDevice.getDeviceTypeId())) && smartHomeDevice.isConnected()) {
                    proterNames.add(smartHomeDevice.getId());
                }
            }
        } else {
            for (SmartHomeDevice smartHomeDevice : devices) {
                if (!TextUtils.isEmpty(smartHomeDevice.getProxyId()) && smartHomeDevice.getProxyId().equals(gatewayId) && (SmartHomeDeviceUtil.isSensorOrProtectionDevice(smartHomeDevice.getDeviceTypeId())) && smartHomeDevice.isConnected()) {
                    proterNames.add(smartHomeDevice.getId());
                }
            }
        }
        return proterNames;
    }

    /**
     * Does nothing if the gateway is missing from the manager's cache; otherwise both the app bar
     * and the sub-device list follow the gateway's current connected flag.
     */
    public void refreshDevice() {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(gatewayId);
        if (device == null) return;

        updateAppBarState(device.isConnected(), device.getDeviceTypeId());
        refreshSubDeviceList(device.isConnected());
    }

    @Override
    public int indexOf(List<String> propertyNames) {
        Logger2.getLogger("PublicGatewayPresenter").log("CountDownLatch setProtectAllDevice ------ start");
        successCount.lazySet(0);
        if (propertyNames != null && propertyNames.size() > 0) {
            // The latch is sized to the list, so await returns only once each id has counted down
            // exactly once, through success, error, failure or the branch where httpManager is
            // null.
            final CountDownLatch latch = new CountDownLatch(propertyNames.size());

            for (final String deviceId : propertyNames) {
                if (httpManager != null) {
                    ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                    Param param = SmartHomeDeviceUtil.createProtectionStatusParam(true);
                    // Callbacks are observed on an io thread rather than the main thread, so they
                    // can still count down while the calling thread sits blocked in await.
                    httpManager.postRequestBody(deviceId, RetrofitManager.buildParamsBody(Collections.singletonList(param))).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                            subscribe(new ResponseObserver<SmBaseEntity>(true, tag) {
                                @Override
                                public void onSuccess(SmBaseEntity baseEntity, String message) {
                                    Logger2.getLogger("PublicGatewayPresenter").log("CountDownLatch onSuccess ------ ");
                                    // The increment comes before countDown, so the value read
                                    // after await includes this success; the local property update
                                    // below runs after countDown and may finish after indexOf has
                                    // returned.
                                    successCount.addAndGet(1);
                                    latch.countDown();
                                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
                                    if (device == null) return;
                                    // Uses the type's instant-control property name when one
                                    // exists and falls back to "protectionStatus" when it is
                                    // empty.
                                    String name = TextUtils.isEmpty(SmartHomeDeviceUtil.getInstantControlPropertyName(device.getDeviceTypeId())) ? "protectionStatus" : SmartHomeDeviceUtil.getInstantControlPropertyName(device.getDeviceTypeId());
                                    updateDeviceProperty(device, name, true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    Logger2.getLogger("PublicGatewayPresenter").log("CountDownLatch onError ------ ");
                                    latch.countDown();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    super.onFailed(code, message);
                                    Logger2.getLogger("PublicGatewayPresenter").log("CountDownLatch onFailed ------ ");
                                    latch.countDown();
                                }
                            });
                } else {
                    // Without httpManager no request is made, but the latch must still drop by one
                    // or await would never return.
                    latch.countDown();
                }
            }

            try {
                Logger2.getLogger("PublicGatewayPresenter").log("before latch-await,waiting------------");
                latch.await();
                Logger2.getLogger("PublicGatewayPresenter").log("CountDownLatch子线程都执行完毕latch-await over");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return successCount.get();
    }

    @Override
    public void updateDeviceStatus(SmartHomeDevice device, boolean isOpen) {
        if (device != null) {
            final String deviceId = device.getId();
            if (httpManager != null) {
                ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                // A type-specific switch parameter is tried first; when the type has none, the
                // protection-status parameter carries the same on/off value.
                Param param = SmartHomeDeviceUtil.createSwitchParam(device.getDeviceTypeId(), isOpen);
                if (param == null) {
                    param = SmartHomeDeviceUtil.createProtectionStatusParam(isOpen);
                }
                // Replies arrive on the main thread, and success is only logged, so the local
                // SmartHomeDevice is not changed here, unlike the success path in indexOf.
                httpManager.postRequestBody(deviceId, RetrofitManager.buildParamsBody(Collections.singletonList(param))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ResponseObserver<SmBaseEntity>(true, tag) {
                            @Override
                            public void onSuccess(SmBaseEntity baseEntity, String message) {
                                Logger2.getLogger("PublicGatewayPresenter").log("onSuccess ------ ");
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                super.onFailed(errorCode, errorMsg);
                                Logger2.getLogger("PublicGatewayPresenter").log("onFailed ------ ");
                            }
                        });
            }
        }
    }

    @Override
    public void updateDeviceProperty(SmartHomeDevice device, String propertyName, boolean isOpen) {
        // Ignores a null device or an empty property name; otherwise it changes only the in-memory
        // model.
        if (device != null && !TextUtils.isEmpty(propertyName)) {
            Logger2.getLogger("PublicGatewayPresenter").log("UPDATE DEVICE pAREMETER :" + device.getDesc() + ",paraName:" + propertyName);
            device.updateParameter(propertyName, isOpen);
        }
    }

    /**
     * The app-bar control view is shown only for the two device type ids checked here and hidden
     * for every other type.
     */
    public final void updateAppBarState(boolean isOnline, int deviceTypeId) {
        view.updateAppBar(isOnline);
        if (deviceTypeId == 10074 || deviceTypeId == 30859) {
            view.updateAppBarControlViewVisiblity(true);
        } else {
            view.updateAppBarControlViewVisiblity(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        Logger2.getLogger("PublicGatewayPresenter").log("update data-----------> + GetDeviceListEvent");
        // Refreshes only when the status code equals the literal checked here and isHasListener is
        // false; a null event or null status is ignored.
        if (event != null && event.getStatus() != null && "1000000".equals(event.getStatus().getCode()) && !event.isHasListener()) {
            refreshDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetShareDeviceEvent event) {
        refreshDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(gatewayId)) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(gatewayId);
            if (device != null) {
                // The cached flag is set first because refreshDevice reads the connected state
                // back from the manager.
                device.setConnected(isOnline);
                refreshDevice();
            }
        }
    }

    @Override
    public void onStart() {
        // Must be paired with onStop; until register runs, none of the @Subscribe handlers above
        // get events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike getPropertyNames, this applies no type or connectivity filter: every device proxied
     * by the gateway gets a row.
     */
    public final void refreshSubDeviceList(boolean isConnected) {
        List<DeviceListItemWrapper> wrappers = new ArrayList<>();
        if (isShared) {
            List<SmartHomeDevice> shareDevices = SmartHomeDeviceManager.getInstance().getSharedDeviceList();
            for (SmartHomeDevice smartHomeDevice : shareDevices) {
                if (!TextUtils.isEmpty(smartHomeDevice.getProxyId()) && smartHomeDevice.getProxyId().equals(gatewayId)) {
                    wrappers.add(new DeviceListItemWrapper(smartHomeDevice, 42));
                }
            }
        } else {
            List<SmartHomeDevice> devices = SmartHomeDeviceManager.getInstance().getMainDevices();
            for (SmartHomeDevice smartHomeDevice : devices) {
                if (!TextUtils.isEmpty(smartHomeDevice.getProxyId()) && smartHomeDevice.getProxyId().equals(gatewayId)) {
                    wrappers.add(new DeviceListItemWrapper(smartHomeDevice, 42));
                }
            }
        }
        // A header showing the count is put in front only when there are rows, and the count is
        // taken before it is added; with 3 sub-devices the header reads 3 and the list holds 4
        // items.
        if (wrappers.size() > 0) {
            DeviceListItemWrapper topSubTitleWrapper = new DeviceListItemWrapper(String.format(context.getString(R.string.hardware_gateway_sub_device_amount), wrappers.size()), 48);
            wrappers.add(0, topSubTitleWrapper);
        }
        DeviceListItemWrapper btnWrapper;
        // A button row is appended only for a gateway that is not shared, and it carries TRUE or
        // FALSE to match isConnected; shared gateways get no button.
        if (isConnected) {
            if (!isShared) {
                btnWrapper = new DeviceListItemWrapper(Boolean.TRUE, 40);
                wrappers.add(btnWrapper);
            }
        } else {
            if (!isShared) {
                btnWrapper = new DeviceListItemWrapper(Boolean.FALSE, 40);
                wrappers.add(btnWrapper);
            }
        }
        view.updateDeviceList(wrappers);
    }

}
