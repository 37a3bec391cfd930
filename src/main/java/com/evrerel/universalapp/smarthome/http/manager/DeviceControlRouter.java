/*
 * Routes a smart-home device to the screen that controls it, choosing between native Activities,
 * an H5 web view and camera pages. The usual path starts at requestControlModel. It either goes
 * straight to the H5 or default page, or fetches a ControlModel and hands it on the main thread to
 * dispatchControl. That method switches on the model's control type, calls small helpers that each
 * start one page, and falls back to handleDeviceNotLoaded and goToH5OrDefaultPage. Device lookups
 * go through the SmartHomeDeviceManager and DeviceManager singletons; the class itself holds only
 * a static logger. Callers learn the outcome through ActionResultListener codes and
 * FinishControlEvent or FinishProgressEvent posts on the default EventBus.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlOldActivity;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.SirenActivity;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth.HealthDeviceMainActivity2;
import com.evrerel.universalapp.smarthome.control.temperature.childtemp.view.BluetoothTempActivity;
import com.evrerel.universalapp.smarthome.control.lamp.LampLightActivity;
import com.evrerel.universalapp.smarthome.control.newpowerstrip.PowerStripActivity;
import com.evrerel.universalapp.smarthome.control.newswitch.SwitchActivity;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorDetailActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicSecurityEquipmentActivity2;
import com.evrerel.universalapp.smarthome.control.version.HardwareVersionSender;
import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.smarthome.control.waterpurifier.activity.WaterPurifierControlActivity;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.HumTempActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.powerstrip.PublicPowerStripActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.HonyarTempHumActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.Interact.ModelCodeMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmMessageActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/** 设备控制页面路由分发器（根据设备类型打开对应的控制 Activity） */
public class DeviceControlRouter {

    /**
     * Shared by the methods here and returned by getLogger, so the main-thread callback in
     * requestControlModel logs through the same tagged instance.
     */
    public static final Logger2 logger = Logger2.getLogger(DeviceControlRouter.class.getSimpleName());

    /**
     * 获取日志记录器实例
     * @return 日志记录器
     */
    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * 构建 H5 控制页面的 URL
     * @param deviceTypeId 设备类型ID
     * @param deviceId 设备ID
     * @return 拼接后的 H5 控制页面 URL
     */
    public static String buildH5Url(int deviceTypeId, String deviceId) {
        // The base comes from a configured resource, and an empty value falls back to the built-in
        // default base below.
        String hardBaseLink = ResourceUtil.getString(SmartHomeConstant.SM_CONTROL_DEVICE_LINK_KEY);
        if (TextUtils.isEmpty(hardBaseLink)) {
            hardBaseLink = "https://open.home.example/ioe/h5/";
        }
        // Appending the slash lets the configured base be written with or without one. For type 42
        // and device "abc" the result is the base followed by "42/?deviceId=abc", with deviceId
        // appended as given and no encoding.
        if (!hardBaseLink.endsWith("/")) {
            hardBaseLink = hardBaseLink + "/";
        }
        return hardBaseLink + deviceTypeId + "/" + "?deviceId=" + deviceId;
    }

    /**
     * 替换控制链接中的 ${deviceId} 与 ${deviceTypeId} 占位符
     * @param link 控制链接
     * @param deviceId 设备ID
     * @param deviceTypeId 设备类型ID
     * @return 处理完成后的控制链接
     */
    public static String replaceDevicePlaceholders(String link, String deviceId, int deviceTypeId) {
        // Any exception thrown while matching or replacing is caught below, and the original link
        // is then returned unchanged.
        try {
            String resolvedLink = link;
            /** 替换${deviceId} */
            Pattern p = Pattern.compile("(\\$\\{deviceId\\})");
            Matcher m = p.matcher(resolvedLink);
            // ${deviceTypeId} is only looked for when ${deviceId} was found. With "d1" and 5,
            // "a?id=${deviceId}&t=${deviceTypeId}" becomes "a?id=d1&t=5", but a link holding only
            // ${deviceTypeId} comes back untouched.
            if (m.find()) {
                // Matcher.replaceAll treats '$' and '\' in the replacement text as group
                // references and escapes. A deviceId containing them is therefore not copied
                // literally and may throw, which lands in the catch.
                resolvedLink = m.replaceAll(deviceId);
                /** 替换${deviceTypeId} */
                p = Pattern.compile("(\\$\\{deviceTypeId\\})");
                m = p.matcher(resolvedLink);
                if (m.find()) {
                    resolvedLink = m.replaceAll(deviceTypeId + "");
                }
            }
            return resolvedLink;
        } catch (Exception e) {
            e.printStackTrace();
            return link;
        }
    }

    /**
     * 跳转到H5设备控制页面或默认原始控制页面
     * @param deviceTypeId 设备类型ID
     * @param deviceId 设备ID
     * @param activity 跳转的Activity
     */
    public static void goToH5OrDefaultPage(int deviceTypeId, String deviceId, Activity activity) {
        logger.d("goToH5OrDefaultPage---");
        // Every path through this method ends by posting FinishControlEvent, whichever page was
        // opened. Callers that post their own, such as dispatchControl after
        // handleDeviceNotLoaded, therefore produce two posts.
        String h5Url = buildH5Url(deviceTypeId, deviceId);
        Logger2.getLogger("tester").info("tester+" + h5Url);
        if (h5Url.isEmpty()) {
            AboutSensorActivity.startActivity(activity, deviceId);
        } else {
            openHardwareWebview(h5Url, deviceId, activity);
        }
        //关闭设备控制中Loading页面
        EventBus.getDefault().post(new FinishControlEvent());
    }

    //硬件控制加载H5
    public static void openHardwareControlWebview(int deviceTypeId, String deviceId, Activity activity, ControlModel controlModel) {
        // When BaseConfig.env contains "xianshang" the model's control link is used, otherwise its
        // test link; either one then has its placeholders replaced.
        String controlLink = BaseConfig.env.contains("xianshang") ? controlModel.getControlLink() : controlModel.getControlTestLink();
        String controlButtonLink = replaceDevicePlaceholders(controlLink, deviceId, deviceTypeId);
        logger.info("link = " + controlButtonLink);
        // An empty resolved link or the literal "lightapp" counts as no configured page, so
        // control falls back to the generic H5 address through goToH5OrDefaultPage.
        if (!TextUtils.isEmpty(controlButtonLink) && !controlButtonLink.equals("lightapp")) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
            // The title prefers the cached device's description and uses the model's device name
            // only when SmartHomeDeviceManager does not know the device.
            String title = device == null ? controlModel.getDeviceName() : device.getDesc();
            Intent webviewIntent = new Intent(activity, HardwareControlWebviewActivity.class);
            webviewIntent.putExtra("title", title);
            webviewIntent.putExtra("url", controlButtonLink);
            webviewIntent.putExtra("title_fixed", true);
            webviewIntent.putExtra("hardware_device_id", deviceId);
            webviewIntent.putExtra("res_id", R.drawable.nav_icon_more_black_nor);
            // Unlike goToH5OrDefaultPage, this branch posts no FinishControlEvent itself;
            // dispatchControl posts it after its switch.
            activity.startActivity(webviewIntent);
        } else {
            goToH5OrDefaultPage(deviceTypeId, deviceId, activity);
        }
    }

    /**
     * 根据设备 SDK 类型启动对应的相机控制页面
     * @param activity 上下文
     * @param deviceTypeId 设备类型ID
     * @param deviceId 设备ID
     */
    public static void launchCameraBySdk(Activity activity, int deviceTypeId, String deviceId) {
        // 摄像头
        DeviceManager.DeviceSDK deviceSdk = DeviceManager.getInstance().getDeviceSdk(deviceId);
        switch (deviceSdk) {
            case DEVICE_ZDK:
                // A ZDK camera opens the camera control page as a zdk camera (type 1), only if the
                // mac id matches a bound device. Otherwise nothing opens and no toast is shown.
                BindedDeviceModel bindedDeviceModel = DeviceManager.getInstance().findDeviceByMacId(deviceId);
                if (bindedDeviceModel != null) {
                    CameraControlActivity.launch(activity, deviceTypeId, deviceId, 1);
                }
                break;
            // DEVICE_SD and UNKNOW share the launch without the extra type argument. Any other SDK
            // value reaches the default branch and shows the load-failed toast.
            case DEVICE_SD:
            case UNKNOW:
                CameraControlActivity.launch(activity, deviceTypeId, deviceId);
                break;
            default:
                ToastUtil2.showInfoRes(R.string.hardware_device_load_failed);
                break;
        }
    }

    /**
     * 处理设备 XML 未加载的情况，尝试显示失败页面或跳转H5
     * @param activity 上下文
     * @param openType 打开类型
     * @param deviceId 设备ID
     * @param deviceTypeId 设备类型ID
     */
    public static void handleDeviceNotLoaded(Activity activity, int openType, String deviceId, int deviceTypeId) {
        // The XML failure page opens only when all three hold: no guide model is cached for this
        // type id, openType is 1, and the device is found locally. Every other combination,
        // including any openType 2 call, goes to the H5 or default page.
        if (SmartHomeDeviceManager.getInstance().getGuideModel("" + deviceTypeId) == null && openType == 1) {
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
            if (smartHomeDevice != null) {
                XMLDownFailedActivity.startForDevice(activity, smartHomeDevice);
                return;
            }
        }
        goToH5OrDefaultPage(deviceTypeId, deviceId, activity);
    }

    /**
     * 打开灯光控制页面
     * @param activity 上下文
     * @param deviceTypeId 设备类型ID
     * @param deviceId 设备ID
     * @param controlModel 控制模型
     */
    public static void openLampControl(Activity activity, int deviceTypeId, String deviceId, ControlModel controlModel) {
        // A null device type, or any type other than the five listed, opens XmLampActivity
        // instead.
        if (controlModel.getDeviceType() != null && (controlModel.getDeviceType().equals("TYPE_LAMP1") || controlModel.getDeviceType().equals("TYPE_LAMP2")
                || controlModel.getDeviceType().equals("TYPE_LAMP3")
                || controlModel.getDeviceType().equals("TYPE_SD_DEVICE")
                || controlModel.getDeviceType().equals("TYPE_LAMP_PRO"))) {
            LampLightActivity.startActivity(activity, deviceId, deviceTypeId, controlModel);
        } else {
            XmLampActivity.showActivity(activity, deviceTypeId, deviceId, controlModel);
        }
    }


    /**
     * 从设备 JSON 中解析设备信息并跳转到对应的摄像头页面
     * @param context 上下文
     * @param json 设备 JSON，包含 deviceType、macId、typeId 等字段
     */
    public static void handleDeviceAlarmJson(Context context, String json) {
        // Expects a payload with deviceType, macId, deviceStatus and typeId, such as the one
        // openDeviceWithTypeInfo builds. Empty input returns without any feedback.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject object = JSON.parseObject(json);
        String deviceType = object.getString("deviceType");
        // 设备序列号
        String macId = object.getString("macId");
        boolean deviceStatus = object.getBoolean("deviceStatus");


        // Without a mac id no lookup is possible, so the user is told and nothing opens.
        if (TextUtils.isEmpty(macId)) {
            ToastUtil2.showInfo("设备序列号为空");
            return;
        }

        // 从已绑定的设备中获取设备
        BindedDeviceModel device = DeviceManager.getInstance().findDeviceByMacId(macId);
        // A device missing from DeviceManager's bound list can still open as a ZDK camera (type
        // 1). This needs a fuzzy id match in SmartHomeDeviceManager whose control model has device
        // type TYPE_ZDK_DEVICE; every other case shows the load-failed toast.
        if (device == null) {
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(macId);
            if (smartHomeDevice != null) {

                ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel(smartHomeDevice.getDeviceTypeId() + "");
                if (controlModel != null && "TYPE_ZDK_DEVICE".equals(controlModel.getDeviceType())) {
                    CameraControlActivity.launch(context, smartHomeDevice.getDeviceTypeId(), smartHomeDevice.getId(), 1);
                    return;
                }
            }
            ToastUtil2.showInfoRes(R.string.hardware_device_load_failed);

            return;
        }

        // typeId is mapped to a MacModel, and an unmapped code returns quietly with no toast.
        MacModel model = ModelCodeMapper.toMacModel(object.getString("typeId"));
        if (model == null) {
            return;
        }

        // For deviceType "13" the same ZDK check is tried; if it fails, control falls through to
        // VideoPlayActivity rather than returning. The L6_Pro alarm page is only reachable when
        // deviceType is not "13".
        if ("13".equals(deviceType)) {
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(macId);
            if (smartHomeDevice != null) {

                ControlModel controlModel = SmartHomeDeviceManager.getInstance().getControlModel(smartHomeDevice.getDeviceTypeId() + "");
                if (controlModel != null && "TYPE_ZDK_DEVICE".equals(controlModel.getDeviceType())) {
                    CameraControlActivity.launch(context, smartHomeDevice.getDeviceTypeId(), smartHomeDevice.getId(), 1);
                    return;
                }
            }
        } else if (model.equals(MacModel.L6_Pro)) {
            AlarmMessageActivity.showActivity(context, macId, device);
            return;
        }

        // The default for bound cameras is the video page. It is given the mac id and an in-app
        // route back to the hardware tab.
        VideoPlayActivity.showActivity(context, macId, "app://digitalhome/switch/tab?tabbarId=hardware");
    }

    /**
     * 根据配置或服务器返回的控制模型，分发到具体设备控制 Activity
     * @param deviceId 设备ID
     * @param deviceTypeId 设备类型ID
     * @param activity 跳转的Activity
     * @param openType 打开类型
     * @param listener 操作结果监听器
     */
    public static void dispatchControl(SmartHomeDevice smartHomeDevice, ControlModel controlModel, String deviceId, int deviceTypeId, Activity activity, int openType, ActionResultListener listener) {
        // Set only in the last fallback of the no-model branch, which reports 4. The flag then
        // stops the closing result 9 from being sent as well.
        boolean mainTDispatch = false;

        // With openType 2 and no model, this returns early with result 4 either way. When app
        // infos are cached, it first opens the H5 or default page and posts
        // FinishProgressEvent(2); when none are cached, it posts FinishProgressEvent(1) and opens
        // nothing. The trailing FinishProgressEvent(0) is never posted on this path.
        if (openType == 2 && !hasControlModel(controlModel, deviceTypeId)) {
            if(AppInfoManager.getInstance().getAppInfos()!=null && AppInfoManager.getInstance().getAppInfos().size()>0){
                goToH5OrDefaultPage(deviceTypeId, deviceId, activity);
                EventBus.getDefault().post(new FinishProgressEvent(2));
                if(listener!=null)
                    listener.onResult(4);
            }else{
                //无缓存
                EventBus.getDefault().post(new FinishProgressEvent(1));
                if(listener!=null)
                    listener.onResult(4);
            }
            return;
        } else {
            // Every call past the early return reports 8 first. A listener therefore sees 8 then
            // 9, 8 then 5 then 9 for unknown control types, or 8 then 4 for the no-model fallback.
            if(listener!=null)
                listener.onResult(8);
        }

        //原生设备
        if (controlModel != null) {
            // Most cases start one page directly. Case 19 calls HardwareVersionSender, case 21
            // waits on a network request, and any control type not listed reaches the default
            // branch.
            switch (controlModel.getControlType()) {
                case 1:
                    // 设备控制页面分发 ：插座
                    SocketActivity.showActivity(activity, deviceId, deviceTypeId, controlModel);
                    break;
                case 2:
                    // 设备控制页面分发： 智能开关
                    openSwitchControl(deviceId, deviceTypeId, controlModel, activity);
                    break;
                case 3:
                    // 设备控制页面分发 ：无线温湿度传感器
                    openThSensorDetail(deviceId, controlModel, activity);
                    break;
                case 5:
                    // 设备控制页面分发 ： 显示设备历史页
                    showPublicDeviceHistory(deviceId, deviceTypeId, activity, controlModel);
                    break;
                case 6:
                    // 设备控制页面分发： H5控制页面
                    openHardwareControlWebview(deviceTypeId, deviceId, activity, controlModel);
                    break;
                case 7:
                    //灯 UI
                    openLampControl(activity, deviceTypeId, deviceId, controlModel);
                    break;
                case 8:
                case 18:
                    // 设备控制页面分发 ：温控器
                    openTemperatureControl(activity, deviceTypeId, deviceId, controlModel);
                    break;
                case 10:
                    //设备控制页面分发 ：警报器
                    openSiren(activity, deviceTypeId, deviceId, controlModel);
                    break;
                case 11:
                    //设备控制页面分发 ：场景开关
                    showSceneSwitch(deviceId, deviceTypeId, activity, controlModel);
                    break;
                case 13:
                    //设备控制页面分发 : 健康设备
                    openHealthDevice(deviceId, deviceTypeId, activity, controlModel);
                    break;
                case 14:
                    //设备控制页面分发 ：门锁控制
                    openLockControl(deviceId, deviceTypeId, activity, controlModel);
                    break;
                case 22:
                    //设备控制页面分发 ： 温湿度传感器
                    openHumTemp(deviceId, deviceTypeId, activity, controlModel);
                    break;
                // openDeviceWithTypeInfo returns before its request completes, so result 9 and the
                // closing events below are sent before the camera page opens.
                case 21:
                    //设备控制页面分发 ：获取设备类型信息后打开
                    openDeviceWithTypeInfo(smartHomeDevice, deviceId, deviceTypeId, activity, controlModel);
                    break;
                case 28:
                case 29:
                    //设备控制页面分发 ： 门铃
                    launchDoorbell(activity, deviceTypeId, deviceId);
                    break;
                case 27:
                    // 设备控制页面分发 ： 摄像头
                    launchCameraBySdk(activity, deviceTypeId, deviceId);
                    break;
                case 36: //咔爬奇温度计
                    BluetoothTempActivity.showActivity(activity, deviceId, deviceTypeId, controlModel);
                    break;

                case 31:
                    HonyarTempHumActivity.startActivity(activity, deviceId, deviceTypeId, controlModel);
                    break;
                case 32: //净水器
                    WaterPurifierControlActivity.startActivity(activity, deviceId, controlModel);
                    break;
                case 19: // 运营版本信息
                    HardwareVersionSender.sendHardwareVersion(activity, deviceTypeId, deviceId);
                    break;
                case 20: //安防设备
                    openSecurityEquipment(deviceId, deviceTypeId, activity, controlModel);
                    break;
                default:
                    // Unknown control types go through handleDeviceNotLoaded and report 5. Because
                    // the flag above stays false here, 9 is reported afterwards as well.
                    handleDeviceNotLoaded(activity, openType,deviceId, deviceTypeId);
                    if(listener!=null)
                        listener.onResult(5);
            }
        } else {
            // 无控制模型时按设备类型分发
            if (SmartHomeDeviceUtil.isSensorDevice(deviceTypeId)) {
                // 安防设备 分发到安防设备控制页面
                openSecurityEquipment(deviceId, deviceTypeId, activity, controlModel);
            } else if (SmartHomeDeviceUtil.isParentDevice(deviceTypeId)) {
                // 网关设备，进入到网关详情
                openGatewayDetail(deviceId, deviceTypeId, activity);
            } else if (SmartHomeDeviceUtil.isTemperatureHumiditySensor(deviceTypeId)) {
                // Without a model the type id alone picks the page. Security sensors and this
                // detail page receive a null model, so those pages must accept one.
                openThSensorDetail(deviceId, null, activity);
            } else {
                mainTDispatch = true;
                handleDeviceNotLoaded(activity, openType, deviceId, deviceTypeId);
                if(listener!=null)
                    listener.onResult(4);
            }
        }
        //关闭loading界面
        if (openType == 2) {
            // FinishProgressEvent(0) is posted only for openType 2, the same open type that uses
            // values 1 and 2 on the early return.
            EventBus.getDefault().post(new FinishProgressEvent(0));
        }
        if(!mainTDispatch&&listener!=null)
            listener.onResult(9);
        Logger2.getLogger("OpenDeviceControllerActivity").d("post FinishControlEvent");
        // Posted on every path past the early return. Where goToH5OrDefaultPage already ran,
        // subscribers receive it twice.
        EventBus.getDefault().post(new FinishControlEvent());
    }

    /**
     * 通过接口动态获取设备类型信息来打开对应的设备
     * @param smartHomeDevice 首页设备实体
     * @param deviceId 设备ID
     * @param deviceTypeId 设备类型ID
     * @param activity 上下文
     * @param controlModel 控制模型
     */
    public static void openDeviceWithTypeInfo(final SmartHomeDevice smartHomeDevice, final String deviceId,
                                               final int deviceTypeId, final Activity activity, ControlModel controlModel) {
        // The device type is fetched by id. On success its attributes feed a JSON payload for
        // handleDeviceAlarmJson; on failure only a toast appears.
        DeviceTypeCache.getInstance().requestDeviceTypeById(deviceTypeId, new OnRequestDataListener<SmartHomeDeviceType>() {
            @Override
            public void onSuccess(SmartHomeDeviceType smartHomeDeviceType) {
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                // subCategoryId, read through DeviceGuideHelper, becomes the payload's deviceType.
                // A value of "13" therefore sends handleDeviceAlarmJson through its ZDK check.
                String subCategoryIdValue = DeviceGuideHelper.getAttributeValue(smartHomeDeviceType, "subCategoryId");
                jsonObject.put("deviceType", subCategoryIdValue);
                // The mac id is the text after the last '-', so "gw-01-ABC123" gives "ABC123". An
                // id with no dash is used whole, because lastIndexOf returns -1 and the substring
                // starts at 0.
                jsonObject.put("macId", deviceId.substring(deviceId.lastIndexOf("-") + 1, deviceId.length()));
                jsonObject.put("isDeviceClosed", false);
                // smartHomeDevice is dereferenced here and below, so case 21 callers must pass a
                // non-null device.
                jsonObject.put("isShared", smartHomeDevice.isShared());
                jsonObject.put("deviceStatus", smartHomeDevice.isConnected());
                jsonObject.put("typeId", smartHomeDevice.getDeviceTypeId());
                String data = jsonObject.toJSONString();
                // The activity serves as the Context from which handleDeviceAlarmJson starts its
                // page.
                handleDeviceAlarmJson(activity, data);
            }

            @Override
            public void onFailed(String s) {
                // dispatchControl does not wait for this request, so this failure never reaches
                // its listener.
                ToastUtil2.showInfo("设备信息获取异常");
            }
        });
    }


    /* 从服务器获取设备控制model */
    public static void requestControlModel(final SmartHomeDevice smartHomeDevice, final String deviceId, final int deviceTypeId, final Activity activity, String category, final int openType, final ActionResultListener listener) {
        // category为2不需要请求控制模型了
        if (TextUtils.isEmpty(category) || String.valueOf(2).equals(category)) {
            // An empty category is treated like "2": it goes straight to the H5 or default page
            // and makes no listener call.
            goToH5OrDefaultPage(deviceTypeId, deviceId, activity);
        } else {
            logger.info("deviceId = " + deviceId + ";deviceTypeId =" + deviceTypeId);
            // The same listener is passed to ModelManager and, through the callback, to
            // dispatchControl.
            ModelManager.getInstance().requestControlModel(String.valueOf(deviceTypeId), new ControlModelListener() {

                @Override
                public void getControlModel(final ControlModel controlModel) {
                    // 切换到主线程处理
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            getLogger().info("sdk 获取完成xml");
                            // openType and listener are captured, so this dispatch behaves like a
                            // direct call, including the early return for openType 2 when the
                            // model is null.
                            dispatchControl(smartHomeDevice, controlModel, deviceId, deviceTypeId, activity, openType,listener);
                        }
                    });
                }
            },listener);
        }
    }

    /* 显示公共设备曲线图 */
    public static void showPublicDeviceHistory(String deviceId, int deviceTypeId, Activity activity, ControlModel controlModel) {
        PublicDeviceActivity.showActivity(activity, deviceId, deviceTypeId, PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY, controlModel);
    }

    /* 显示场景列表 */
    public static void showSceneSwitch(String deviceId, int deviceTypeId, Activity activity, ControlModel controlModel) {
        SceneSwitchActivity.showActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    public static void openGatewayDetail(String deviceId, int deviceTypeId, Activity activity) {
        GatewayDetailActivity.startActivity(activity, deviceId, deviceTypeId);
    }

    /* 打开安防设备 */
    public static void openSecurityEquipment(String deviceId, int deviceTypeId, Activity activity, ControlModel controlModel) {
        //新安防设备控制页
        PublicSecurityEquipmentActivity2.startActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    /* 打开开关控制页面 */
    public static void openSwitchControl(String deviceId, int deviceTypeId, ControlModel controlModel, Activity activity) {
        // TYPE_NEW_SWITCH and TYPE_NEW_POWER_STRIP get dedicated pages. Any other type, including
        // null, is split by timing support, so getControlParameter must be non-null in that
        // branch.
        if (controlModel.getDeviceType() != null && controlModel.getDeviceType().equals("TYPE_NEW_SWITCH")) {
            SwitchActivity.startActivity(activity, deviceId, deviceTypeId, controlModel);
        }else if(controlModel.getDeviceType() != null && controlModel.getDeviceType().equals("TYPE_NEW_POWER_STRIP")){ // 插线板
            PowerStripActivity.startActivity(activity, deviceId, deviceTypeId, controlModel);
        }else{
            if(controlModel.getControlParameter().isSupportTimingFunction()){  //有定时功能
                openPublicPowerStrip(deviceId,deviceTypeId,controlModel,activity);
            }else{
                openMultipleSwitch(deviceId,deviceTypeId,controlModel,activity);
            }
        }
    }

    /* 打开温湿度传感器详情页面 */
    public static void openThSensorDetail(String deviceId, ControlModel controlModel, Activity activity) {
        THSensorDetailActivity.startActivity(activity, deviceId, controlModel);
    }

    /**
     * Opens a ready link in the hardware web view. The title is empty when the device is not
     * cached; unlike openHardwareControlWebview, there is no fallback to a model name.
     */
    public static void openHardwareWebview(String link, String deviceId, Activity activity) {
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        String title = "";
        if (smartHomeDevice != null) {
            title = smartHomeDevice.getDesc();
        }
        Intent webviewIntent = new Intent(activity, HardwareControlWebviewActivity.class);
        webviewIntent.putExtra("title", title);
        webviewIntent.putExtra("url", link);
        webviewIntent.putExtra("res_id", R.drawable.nav_icon_more_black_nor);
        webviewIntent.putExtra("title_fixed", true);
        webviewIntent.putExtra("hardware_device_id", deviceId);
        activity.startActivity(webviewIntent);
    }

    /**
     * True only when a model was obtained. dispatchControl uses it to decide the early return for
     * openType 2.
     */
    public static boolean hasControlModel(ControlModel controlModel, int deviceTypeId) {
        return controlModel != null;
    }

    /* 打开门铃/猫眼页面 */
    public static void launchDoorbell(Activity activity, int deviceTypeId, String deviceId) {
        // A shared CommonResource flag picks the older or newer camera page, and both receive 0 as
        // the last argument.
        if (CommonResource.getInstance().useOldCamera) {
            CameraControlOldActivity.launchDoorbell(activity, deviceTypeId, deviceId, 0);
        } else {
            CameraControlActivity.launchDoorbell(activity, deviceTypeId, deviceId, 0);
        }
    }

    /* 打开警报器页面 */
    public static void openSiren(Activity activity, int deviceTypeId, String deviceId, ControlModel controlModel) {
        SirenActivity.launchActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    /* 打开健康设备控制页面 */
    public static void openHealthDevice(String deviceId, int deviceTypeId, Activity activity, ControlModel controlModel) {
        HealthDeviceMainActivity2.startActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    /* 打开多路开关页面 */
    public static void openMultipleSwitch(String deviceId, int deviceTypeId, ControlModel controlModel, Activity activity) {
        MultipleSwitchActivity.showActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    /* 打开温控器页面 */
    public static void openTemperatureControl(Activity activity, int deviceTypeId, String deviceId, ControlModel controlModel) {
        TemperatureControlDeviceControlActivity.showActivity(activity, deviceTypeId, deviceId, controlModel);
    }

    /* 打开温湿度传感器详情页面 */
    public static void openHumTemp(String deviceId, int deviceTypeId, Activity activity, ControlModel controlModel) {
        HumTempActivity.startActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    /* 打开定时插座页面 */
    public static void openPublicPowerStrip(String deviceId, int deviceTypeId, ControlModel controlModel, Activity activity) {
        PublicPowerStripActivity.showActivity(activity, deviceId, deviceTypeId, controlModel);
    }

    /* 打开门锁控制页面 */
    public static void openLockControl(String deviceId, int deviceTypeId, Activity activity, ControlModel controlModel) {
        LockControlActivity.showActivity(activity, deviceId, deviceTypeId, controlModel);
    }

}
