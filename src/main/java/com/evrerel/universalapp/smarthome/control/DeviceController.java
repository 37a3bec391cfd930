/*
 * Routes a tap on a smart-home device to the screen that controls it. controlDevice drops taps
 * that come under a second after the previous one, then lets HemuDeviceLauncher claim the device,
 * then fetches a token and opens a web page for type 31123, then checks the public-device list,
 * then a switch of fixed type ids. Any other type is resolved asynchronously:
 * SmartHomeDeviceUtil.fetchDeviceType reports to a DeviceTypeCallback, which hands off to
 * OpenDeviceTask through the static getActivity and getLog accessors. Most handled paths post a
 * FinishControlEvent on the default EventBus.
 */
package com.evrerel.universalapp.smarthome.control;

import android.app.Activity;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.view.HonyarNewWindActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.control.launcher.HemuDeviceLauncher;
import com.evrerel.universalapp.smarthome.devices.honyar.curtain.view.HonyarCurtainActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.TVInfraredControlActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.HonyarTempControlActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.MiguGetTokenListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class DeviceController {

    /**
     * Launch context for every screen opened here; the token listener and OpenDeviceTask read it
     * through getActivity after controlDevice has already returned.
     */
    public Activity activity;
    public static final Logger2 LOG = Logger2.getLogger(DeviceController.class.getSimpleName());


    public DeviceController(Activity activity) {
        this.activity = activity;
    }



    /**
     * Each call builds a fresh controller, but the rapid-repeat timestamp is static and so is
     * shared by all of them.
     */
    public static DeviceController create(Activity context) {
        return new DeviceController(context);
    }

    /**
     * Checks run in a fixed order and the first one that handles the device returns, so a type id
     * claimed by HemuDeviceLauncher or the public list never reaches the switch. isOnLine is only
     * read for type 30135, and requestCode and actionResultListener only on the default path.
     */
    public void controlDevice(SmartHomeDevice device, boolean isOnLine, int requestCode, ActionResultListener actionResultListener) {

        // A rejected repeat still posts FinishControlEvent but opens nothing.
        if (isRapidRepeat()) {
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }

        final String deviceId = device.getId();
        final int deviceTypeId = device.getDeviceTypeId();

        // tryOpenDevice is asked before tryOpenDeviceDetail; a true from either ends routing here.
        if(HemuDeviceLauncher.getInstance().tryOpenDevice(activity,device)){
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }

        if(HemuDeviceLauncher.getInstance().tryOpenDeviceDetail(activity,device)){
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }

        // Handled asynchronously: the method returns right after requesting the token, and both
        // navigation and the finish event happen in the listener.
        if (deviceTypeId == 31123) {//咪咕

            // 提前获取TOKEN，用于构造URL
            SmartHomeDeviceManager.getInstance().getMiguToken(
                    deviceId,
                    deviceTypeId + "",
                    new MiguGetTokenListener() {
                        @Override
                        public void getMiguToken(MiguSessionInfo token) {
                            // A null token and an empty access token both fall back to
                            // goToH5OrDefaultPage, so a page still opens for this device.
                            if (token != null) {
                                String accessToken = token.getAccessToken();
                                if (!TextUtils.isEmpty(accessToken)) {
                                    String route = "https://music.portal.example:8084/musesplatform/index.html?sessionId=${sessionId}&deviceTypeId=${deviceTypeId}&os=10&deviceId=${deviceId}#/player";
                                    // Device placeholders are filled by DeviceControlRouter first;
                                    // the session id is then put in by regex, whose pattern
                                    // escapes '$', '{' and '}' so they are matched literally.
                                    route = DeviceControlRouter.replaceDevicePlaceholders(route,deviceId,deviceTypeId);
                                    String placeholder = "(\\$\\{sessionId\\})";
                                    Pattern pattern =  Pattern.compile(placeholder);
                                    Matcher matcher = pattern.matcher(route);
                                    // If no sessionId placeholder is left, the route opens
                                    // unchanged; replaceAll replaces every occurrence, not just
                                    // the one find located.
                                    if(matcher.find()) {
                                        route = matcher.replaceAll(accessToken);
                                    }
                                    //打开咪咕WebView界面
                                    DeviceControlRouter.openHardwareWebview(route,deviceId,getActivity(DeviceController.this));
                                    EventBus.getDefault().post(new FinishControlEvent());
                                } else {
                                    DeviceControlRouter.goToH5OrDefaultPage(deviceTypeId, deviceId, getActivity(DeviceController.this));
                                    EventBus.getDefault().post(new FinishControlEvent());
                                }
                            } else {
                                DeviceControlRouter.goToH5OrDefaultPage(deviceTypeId, deviceId, getActivity(DeviceController.this));
                                EventBus.getDefault().post(new FinishControlEvent());
                            }
                        }
                    });
            return;
        }

        if(showPublicDeviceIfMatched(deviceTypeId, device)) {
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }

        switch (deviceTypeId) {
            case 21305:
                MyInfraredDevicesListActivity.startActivity(activity, deviceId,
                        String.valueOf(deviceTypeId), true);
                EventBus.getDefault().post(new FinishControlEvent());
                return;
            case 21306:
                // 电视
                TVInfraredControlActivity.startTVInfraredControlActivity(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                return;

            // Only this socket type passes isOnLine; 30675 uses the overload without it.
            case 30135:
                // 插座
                SocketActivity.showActivity(activity, deviceId, deviceTypeId,
                        isOnLine);
                EventBus.getDefault().post(new FinishControlEvent());
                return;
            case 30675:
                // 插座
                SocketActivity.showActivity(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                return;

            case 501951:
                // 乐心运动手环
                LeXinWristbandActivity.startActivity(activity, device.getId());
                EventBus.getDefault().post(new FinishControlEvent());
                return;
            case 30707:
                // 门锁
                LockControlActivity.showActivity(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                return;
            case 30788:
            case 30797:
                // 窗帘
                HonyarCurtainActivity.startActivity(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                return;
            case 30799:
                // 新风机
                HonyarNewWindActivity.startActivity(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                return;
            case 30800:
            case 30801:
                // 温控器
                HonyarTempControlActivity.startActivity(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                return;

            default:
                // Unknown type: DeviceTypeCallback carries every argument of this call to
                // OpenDeviceTask, and no FinishControlEvent is posted here.
                SmartHomeDeviceUtil.fetchDeviceType(deviceTypeId, new DeviceTypeCallback(this, deviceId, deviceTypeId, device, requestCode, actionResultListener));
                break;
        }

    }

    /**
     * if the deviceId and device type are matched with public device, then
     * open public device activity
     *
     * @param deviceTypeId deviceTypeId
     * @param device       device
     * @return if the device type is what we want return true, else return false
     */
    public final boolean showPublicDeviceIfMatched(int deviceTypeId, SmartHomeDevice device) {
        switch (deviceTypeId) {
            case 10096:
            case 20120:
            case 10107:
            case 30189:
            case 30137:
            case 30360:
            case 30525:
            case 21106:
            case 10083:
                PublicDeviceActivity.showActivity(activity, device.getId(), deviceTypeId,
                        PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY, true);
                return true;
        }
        return false;
    }

    /**
     * Static, so one timestamp is shared by all controllers; starting at 0 means the first call is
     * never a repeat.
     */
    public static long lastClickTime = 0;

    /**
     * True when under 1000 ms have passed since the previous call; the time is recorded either
     * way. Example: calls at 5000 and 5600 ms differ by 600, a repeat; a third at 6300 is measured
     * from 5600, giving 700, so taps 700 ms apart keep being rejected.
     */
    public final boolean isRapidRepeat() {
        long time = System.currentTimeMillis();
        boolean repeat = (time - lastClickTime < 1000);
        lastClickTime = time;
        return repeat;
    }

    public static Logger2 getLog() {
        return LOG;
    }

    /**
     * Used by the token listener and by OpenDeviceTask to launch screens after controlDevice has
     * returned.
     */
    public static Activity getActivity(DeviceController controller) {
        return controller.activity;
    }
}
