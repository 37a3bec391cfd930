/*
 * Finishes routing a device whose type id DeviceController had no fixed case for, once its device
 * type and factory strings have been fetched. run switches on the factory, and within each factory
 * tests type ids and the deviceType string in a fixed order, opening a socket, lock, sensor or
 * public-device screen and posting FinishControlEvent; some matches post only the event and open
 * nothing. A device that no branch claims falls to DeviceTypeCache: a miss opens the H5 or default
 * page, and a hit passes the cached type's accessType attribute to
 * DeviceControlRouter.requestControlModel with the original requestCode and listener.
 * DeviceTypeCallback posts it to the main thread.
 */
package com.evrerel.universalapp.smarthome.control;

import static com.evrerel.universalapp.smarthome.control.DeviceController.getActivity;
import static com.evrerel.universalapp.smarthome.control.DeviceController.getLog;

import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;

class OpenDeviceTask implements Runnable {
    /**
     * Carries the device, controller, requestCode and listener of the original controlDevice call.
     */
    public final DeviceTypeCallback callback;
    public final String deviceType;
    public final String deviceFactory;

    public OpenDeviceTask(DeviceTypeCallback callback, String deviceType, String deviceFactory) {
        this.callback = callback;
        this.deviceType = deviceType;
        this.deviceFactory = deviceFactory;
    }

    @Override
    public void run() {
        Logger2.getLogger("open").info("jdoe deviceId=" + callback.deviceId + "deviceTypeId = " + callback.deviceTypeId + "deviceType=" + deviceType
                        + "deviceFactory = " + deviceFactory);

        // deviceFactory must be non-null, because a switch on a String calls hashCode and throws
        // NullPointerException on null. A factory with no case, or a case whose checks all miss,
        // breaks out to the cache lookup below.
        switch (deviceFactory) {
            case "FACTORY_XHY":
                // Id checks run before the deviceType check, so id 30194 opens the lock screen
                // even if its deviceType is TYPE_POWER_SOCKET.
                if (callback.deviceTypeId == 30192) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }

                if (callback.deviceTypeId == 30194) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }

                if ("TYPE_POWER_SOCKET".equals(deviceType)) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }

                // Ends the flow with only the finish event; no screen opens and the cache lookup
                // is skipped.
                if (callback.deviceTypeId == 30943) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }

                if (callback.deviceTypeId == 30948) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }

                break;
            // Only type 31327 is handled for this factory; every other id falls through to the
            // cache lookup.
            case "FACTORY_KINGCARTA":
                if (callback.deviceTypeId == 31327) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            case "FACTORY_HAIER":
                // For this factory, 20216 and the four ids further down end with only the event,
                // while 20218 and 20259 open the lock screen.
                if (callback.deviceTypeId == 20216) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 20218
                    || callback.deviceTypeId == 20259) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 20214
                    || callback.deviceTypeId == 20220
                    || callback.deviceTypeId == 20215
                    || callback.deviceTypeId == 20222) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            case "FACTORY_ROYALSTAR":
                // 12002 opens the socket screen by id; any other id reported as TYPE_POWER_SOCKET
                // opens it by type, and that test comes before the 30920 lock id.
                if (callback.deviceTypeId == 12002) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if ("TYPE_POWER_SOCKET".equals(deviceType)) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 30920) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }

                break;
            case "FACTORY_AQARA":
                //aqara
                if (callback.deviceTypeId == 31284) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            case "FACTORY_KONKA":
                //康佳
                if (callback.deviceTypeId == 21001) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 31221) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            case "FACTORY_NJWULIAN":
                //南京物联
                if (callback.deviceTypeId == 10095
                        || callback.deviceTypeId == 10102
                        || callback.deviceTypeId == 10112) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 10100) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if ("TYPE_POWER_SOCKET".equals(deviceType)) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 10101) {
                    // AboutSensorActivity gets only the device id, not the type id.
                    AboutSensorActivity.startActivity(getActivity(callback.deviceController), callback.deviceId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 10094) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            case "FACTORY_HAIXIN":
                if (callback.deviceTypeId == 21106) {
                    // The last argument is false here, while
                    // DeviceController.showPublicDeviceIfMatched passes true to the same activity.
                    PublicDeviceActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId,
                            PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY,false);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 21102
                    || callback.deviceTypeId == 21143
                    || callback.deviceTypeId == 21124
                    || callback.deviceTypeId == 21125
                    || callback.deviceTypeId == 21126
                    || callback.deviceTypeId == 21127) {
                    LockControlActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                if (callback.deviceTypeId == 21110) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            case "FACTORY_JIANGSUTIETONG":
                // Only deviceType is tested for this factory, so any type id reported as
                // TYPE_AIR_CLEANER ends with only the event and any TYPE_POWER_SOCKET opens the
                // socket screen.
                if ("TYPE_AIR_CLEANER".equals(deviceType)) {
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                } else if ("TYPE_POWER_SOCKET".equals(deviceType)) {
                    SocketActivity.showActivity(getActivity(callback.deviceController), callback.deviceId, callback.deviceTypeId);
                    EventBus.getDefault().post(new FinishControlEvent());
                    return;
                }
                break;
            default:
                // An unknown factory is only logged and then goes on to the cache lookup.
                Logger2.getLogger("open").info("jdoe default");
                break;
        }

        // Reached only when no factory branch returned; unlike the branches above, neither path
        // below posts a FinishControlEvent.
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(callback.deviceTypeId);
        if (smartHomeDeviceType == null) {
            getLog().debug("jdoe getDeviceTypeByDeviceTypeId onFailed---");
            // With no cached type, the router opens the H5 or default page for this type and
            // device.
            DeviceControlRouter.goToH5OrDefaultPage(callback.deviceTypeId, callback.deviceId, getActivity(callback.deviceController));
        } else {
            getLog().debug("jdoe getDeviceTypeByDeviceTypeId onSuccess---");
            // The cached type's accessType attribute picks the control model; requestCode and
            // listener from the original controlDevice call are used here and at no earlier step
            // of this flow.
            String smartHomeBusiness = DeviceGuideHelper.getAttributeValue(smartHomeDeviceType, "accessType");
            DeviceControlRouter.requestControlModel(callback.device, callback.deviceId, callback.deviceTypeId, getActivity(callback.deviceController), smartHomeBusiness, callback.requestCode, callback.listener);
        }
    }

}
