package com.evrerel.universalapp.sdk;

import android.content.Context;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.StringCallback;
import com.evrerel.universalapp.smarthome.guide.scan.ScanModel;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;

/**
 * The smart-home module as the SDK's other parts see it. SDKInitializer creates the module's
 * implementation (smarthome.module.SmartHomeModuleImpl) with init; getInstance is null before.
 * The KEY_ and URI_ constants are the deep links of the module's screens (see the manifest).
 */
public abstract class SmartHomeModuleInterface {

    /** Opens a device's control page: KEY_OPEN_URL + "did=<id>&dType=<type>". */
    public static final String KEY_OPEN_URL = "hejiaqin://smarthome/openDevice?";
    /** Opens the add-device guide: KEY_ADD_URL + "dType=<type>" and the guide's other keys. */
    public static final String KEY_ADD_URL = "hejiaqin://smarthome/addDevice?";
    /** The add-device home, optionally with "?mainCategoryId=<id>". */
    public static final String URI_OPEN_ADD_DEVICE_MAIN = "hejiaqin://smarthome/addDeviceMain";
    /** Andlink add-device page, with "?deviceTypeId=<id>". */
    public static final String URI_ADD_ANDLINK_DEVICE = "hejiaqin://smarthome/addAndlinkDevice";
    /** Add-device list filtered by brand or category, with "?key=value&...". */
    public static final String URI_ADD_DEVICE_BY_BRAND_ID = "hejiaqin://smarthome/addDeviceByFilter";

    static final String IMPLEMENTATION = "com.evrerel.universalapp.smarthome.module.SmartHomeModuleImpl";

    private static SmartHomeModuleInterface instance;

    private Context applicationContext;

    /**
     * Creates the module (its constructor takes the application context). The module lives in the
     * smart-home package, which is found by name so that the SDK's core does not depend on it.
     */
    public static synchronized void init(Context context) {
        try {
            instance = (SmartHomeModuleInterface) Class.forName(IMPLEMENTATION)
                    .getConstructor(Context.class)
                    .newInstance(context.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("smart-home module not available", e);
        }
    }

    public static SmartHomeModuleInterface getInstance() {
        return instance;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public abstract void changeDeviceRoom(String deviceId, String roomName, SmCallBackListener callback);
    public abstract void changeName(String deviceId, String name, SmCallBackListener callback);
    public abstract void dealSwitchButton(int deviceTypeId, String deviceId, boolean isOn, SmCallBackListener callback);
    public abstract void deleteDevice(String deviceId, boolean isMain, boolean cancelSubs, boolean removeInfraredButtons, boolean unbindDevice, SmBaseListener callback);
    public abstract void executeRuleOfType(int ruleId, String sceneId, int type, SmCallBackListener callback);
    public abstract SmartHomeDevice findDeviceById(String deviceId);
    public abstract String getApiKey(StringCallback callback);
    public abstract void getBanners(SmCallBackListener callback);
    public abstract void getDeviceCategories(SmCallBackListener callback);
    public abstract Observable<SmartHomeDevice> getDeviceFromNetwork(String deviceId);
    public abstract void getDeviceInfo(String deviceId, SmCallBackListener callback);
    public abstract void getDeviceParameters(String deviceId, SmBaseListener<SmartHomeDevice> callback);
    public abstract void getDeviceSnapShot(String deviceId, SmCallBackListener callback);
    public abstract void getDeviceTypeInfos(SmCallBackListener callback);
    public abstract void getHeMuToken(SmBaseListener<String> listener);
    public abstract String getLocalApiKey();
    public abstract void getNetInfoFromGateway(SmBaseListener<NetInfo> callback);
    public abstract ScanModel getScaResultInterceptorManager();
    public abstract void getServiceStatus(SmCallBackListener callback);
    public abstract void getUserBindDevices(SmartHomeResultListener callback);
    public abstract void goToH5Page(Context context, String url);
    public abstract void goToHardwareShop(Context context);
    public abstract void gotoAnFangActivity(Context context);
    public abstract void gotoChildListActivity(Context context, String deviceID, int deviceTypeId);
    public abstract void gotoCloudPackageUrl(Context context, CameraInfo cameraInfo);
    public abstract void gotoRoomActivity(Context context);
    public abstract void gotoRuleMainActivity(Context context, int flag);
    public abstract void initBridgeHandle();
    public abstract void initCommonUtil(Context context);
    public abstract void initData();
    public abstract void initHardwareInfo();
    public abstract void launchHYSmartDeviceHome(Context context);
    public abstract void launchHardwareByUrl(Context context, String url);
    public abstract void launchMyVillage(Context context);
    public abstract void launchScanDevices(Context context);
    public abstract void launchScanNearbyDevices(Context context);
    public abstract void logout();
    public abstract void openAddDeviceMain(Context context, String categoryId);
    public abstract void queryShareUserInfos(String deviceId, String account, SmCallBackListener callback);
    public abstract void quitShareDevice(String account, String deviceId, int deviceType, SmCallBackListener callback);
    public abstract void quitShareDeviceInfo(String account, String deviceId, SmCallBackListener callback);
    public abstract void realLaunchHYAddDevices(Context context);
    public abstract void realLaunchHYBindDeviceWithDeviceType(Context context, String deviceType);
    public abstract void realLaunchHYControlDeviceWithDeviceType(Context context, String deviceType, String deviceId);
    public abstract void realLaunchHYMall(Context context);
    public abstract void realLaunchHYSpecficDeviceMall(Context context, String productId);
    public abstract void requestAnfangBanners(SmCallBackListener callback);
    public abstract void requestChildDevices(String categoryId, int deviceTypeId, SmCallBackListener callback);
    public abstract void requestDevices(SmCallBackListener callback);
    public abstract void requestRules(SmCallBackListener callback);
    public abstract void requestZhuanshuYewus(SmCallBackListener callback);
    public abstract String searchHyRouters(ScanIotDevicesListener callback, int scanDelay);
    public abstract String searchIotDevices(ScanIotDevicesListener callback);
    public abstract void setDeleteAvailable(boolean isDeleteAvailable);
    public abstract void setRenameAvailable(boolean isRenameAvailable);
    public abstract void setScaResultInterceptorManager(ScanModel useCase);
    public abstract void shareDeviceInfo(String deviceId, String shareUserNickName, String userId, SmCallBackListener callback);
    public abstract void shareDeviceToFriend(String deviceId, String shareUserNickName, String deviceUserId, int deviceType, SmCallBackListener callback, boolean isHeMu);
    public abstract void startDeviceDetailActivity(Context context, String deviceId);
    public abstract void startHJKHSelectDeviceNewActivity(Context context);
    public abstract void stopSearchIotDevices(String searchId);
    public abstract void updateDeviceInfo(SmartHomeDevice device);
    public abstract void updateDeviceName(String deviceId, String deviceNewName, SmBaseListener<String> callback);
}
