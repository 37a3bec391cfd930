/*
 * Drives the add-device flow for smart-home devices. startAddDevice either jumps straight to the
 * hosted H5 add page or asks ModelManager for a GuideModel; the answer comes back through
 * GuideModelCallback and GuideCallbackRunnable into gotoGuideByModel on the main thread.
 * gotoGuideByModel picks a native guide screen from the model's pages, then from its guide type,
 * and falls back to the H5 page built by gotoH5Guide (base link, device type, parent device and
 * access type) or to the XML-failure screen. Callers learn the outcome through integer codes on
 * ActionResultListener (4, 5, 8, 9), and other screens are told to close via FinishAddEvent and
 * FinishProgressEvent on EventBus. currentGuideUrl is static state that each fillLinkTemplate call
 * overwrites.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.smarthome.SelectTrueDeviceActivity;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.ZigbeeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.ApSdkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.SelectModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view.QuickAndlinkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.view.SoundWaveGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AddAndlink3DevicePreProcess;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;
import com.evrerel.universalapp.smarthome.guide.prescan.PreScanActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.Interact.ModelCodeMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.GatewayPrepareActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeState;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能家居设备引导助手
 */
public class DeviceGuideHelper {
    /**
     * Last link produced by fillLinkTemplate; static and shared, so each call replaces it even
     * when no placeholder was found.
     */
    public static String currentGuideUrl;

    /**
     * Linear scan that returns the first page whose type equals pageType exactly. A null model, a
     * null page list or no match all give null, so callers must null-check the result.
     */
    public static GuidePage findGuidePage(@NonNull GuideModel guideModel, @NonNull String pageType) {
        if (guideModel != null) {
            if (guideModel.getPageList() != null) {
                for (GuidePage guidePage: guideModel.getPageList()) {
                    if (guidePage.getPageType() != null && guidePage.getPageType().equals(pageType)) {
                        return guidePage;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Add device by h5page hosted in andlink
     */
     public static String buildAddDeviceUrl(SmartHomeDeviceType deviceType) {
        // The configured link wins and the built-in address is used only when it is empty;
        // "/?deviceType=" plus the type id is always appended, with -1 for a null type. Example:
        // id 12001 gives ".../andlink/?deviceType=12001".
        String url = ResourceUtil.getConfigValue(SmartHomeConstant.SM_ADD_DEVICE_LINK_KEY);
        if (TextUtils.isEmpty(url)) {
            url = "https://iot-portal.example/ioe/h5/andlink";
        }
        url += "/?deviceType=" + (deviceType != null ? deviceType.getId() : -1);
        return url;
    }

    /**
     * Returns "" for a null type, a null attribute map or a missing attribute name; otherwise it
     * returns the attribute's own value.
     */
    public static String getAttributeValue(SmartHomeDeviceType smartHomeDeviceType, String attributeName) {
        if (smartHomeDeviceType == null
                || smartHomeDeviceType.getAttributeMap() == null) {
            return "";
        }
        SmartHomeDeviceType.Attribute attribute = smartHomeDeviceType.getAttributeMap().get(attributeName);
        if (attribute == null) {
            return "";
        }
        return attribute.getValue();
    }

    /**
     * Substitutes every ${deviceTypeId} and then every ${state} placeholder in the link. Example:
     * "g?id=${deviceTypeId}&s=${state}" with "12001" and "on" gives "g?id=12001&s=on". A null
     * state leaves ${state} in place. Any exception is printed and the value built so far is
     * returned. A null link therefore returns null, and a replacement containing $ or \ is read by
     * Matcher.replaceAll as a group reference.
     */
    public static String fillLinkTemplate(String guideurl, String deviceTypeId, String state) {
        currentGuideUrl = guideurl;
        try {
            Pattern p = Pattern.compile("(\\$\\{deviceTypeId\\})");
            Matcher m = p.matcher(guideurl);
            // find only tests whether a placeholder is present; replaceAll resets the matcher and
            // replaces every occurrence, not just the one found.
            if (m.find()) {
                currentGuideUrl = m.replaceAll(deviceTypeId);
            }

            // update the state value if necessary
            Pattern state_p = Pattern.compile("(\\$\\{state\\})");
            // Matches against the already substituted link, so the device type step must run
            // first.
            Matcher state_m = state_p.matcher(currentGuideUrl);
            if (state_m.find()) {
                if (state != null) {
                    currentGuideUrl = state_m.replaceAll(state);
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return currentGuideUrl;
    }

    /**
     * Maps each dependency type id to the first known device of that type. Ids that are not
     * integers, or whose lookup throws, are skipped silently. Types with no device are left out,
     * so the map may be empty but is never null.
     */
    public static Map<String, String> loadParentDevices(String[] deviceTypeIds) {
        Map<String, String> result = new HashMap<>();

        if (deviceTypeIds != null) {
            for (String deviceTypeId: deviceTypeIds) {
                try {
                    List<String> deviceIds = SmartHomeState.getInstance().getDeviceIdsByType(Integer.parseInt(deviceTypeId));
                    if (deviceIds.size() > 0) {
                        result.put(deviceTypeId, deviceIds.get(0));
                    }
                }
                catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * 开始添加设备流程，跳转及刷新界面状态
     */
    public static void startAddDevice(Activity activity, AddDeviceDataSet dataSet, int index, String guideLink, int progress, ActionResultListener listener) {
        if (index == 2) {
            Logger2.getLogger("guideflow").info("guideflow deviceTypeId为 GOTO_BY_H5");
            gotoH5Guide(dataSet.deviceType, activity, "2");
            if (listener != null) {
                listener.onResult(9);
            }
        } else {
            Logger2.getLogger("AddonitemClick").debug("adddevicetime gotoguide"+System.currentTimeMillis());
            requestGuideModel(activity,dataSet,index,guideLink,progress,listener);
        }
    }



    /**
     * A progress of 1 shows the XML-download failure screen and closes the add flow. Any other
     * progress opens the H5 page with an empty access type, which posts FinishAddEvent itself.
     */
    public static void handleXmlGuideResult(Activity activity,SmartHomeDeviceType deviceType,int progress,boolean isSelfDiscovered,IotDevice iotDevice) {
                if (progress == 1) {
                    XMLDownFailedActivity.startForDeviceType(activity, deviceType, isSelfDiscovered, iotDevice);
                    EventBus.getDefault().post(new FinishAddEvent());
                } else {
                    gotoH5Guide(deviceType, activity,"");
                }

    }

    /**
     * Expects a JSON object with "h5link" and "typeId"; an empty string does nothing. A non-empty
     * h5link opens the web view with a jump-back link to the hardware tab. Otherwise the type id
     * is mapped to a MacModel: unknown ids stop here, L6_Pro goes to the gateway preparation
     * screen, and other models go to AddDeviceModeManager with an empty link.
     */
    public static void openLinkFromJson(Context context, String jstring) {
        String linkUrl = "";
        if (TextUtils.isEmpty(jstring)) {
            return;
        }
        JSONObject jobj = JSON.parseObject(jstring);
        String h5link = jobj.getString("h5link");
        String typeId = jobj.getString("typeId");

        if (!TextUtils.isEmpty(h5link)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "");
            String url = UrlBuilder.buildJumpUrl(context, h5link, "homeapp://digitalhome/switch/tab?tabbarId=hardware");
            intent.putExtra("url", url);
            intent.putExtra("is_add_device", true);
            context.startActivity(intent);
        } else {

            MacModel macModel = ModelCodeMapper.toMacModel(typeId);

            if (macModel == null)
                return;


            // Runs only after the type id has mapped to a model, just before the add screen is
            // opened.
            BindPopManager.getInstance().clearPendingDeviceIfMatch(typeId);

            if (macModel.equals(MacModel.L6_Pro)){
                GatewayPrepareActivity.showActivity(context, "homeapp://digitalhome/switch/tab?tabbarId=hardware");
            }else {
                AddDeviceModeManager.getInstance(context).queryAndOpenAddDevice(macModel, typeId, linkUrl, "homeapp://digitalhome/switch/tab?tabbarId=hardware");
            }
        }
    }

    /**
     * The build type picks the link: a build type containing "xianshang" uses the guide link, any
     * other uses the test link. An empty link falls back to the H5 page with result 5. The literal
     * "lightapp" falls back to the H5 page with access type "2" and result 9. Any other link is
     * filled and opened through ActionRouter, with result 9.
     */
    public static void gotoGuideLink(SmartHomeDeviceType deviceType,Activity activity, GuideModel guideModel, boolean isSelfDiscovered, IotDevice iotDevice, ActionResultListener listener) {
        String guideLink;
            guideLink = guideModel != null ? BaseConfig.buildType.contains("xianshang") ? guideModel.getGuideLink() : guideModel.getGuideTestLink() : "";
            if (TextUtils.isEmpty(guideLink)) {
                gotoH5Guide(deviceType, activity,"");
                if (listener != null) {
                    listener.onResult(5);
                }
                return;
            }else if(guideLink.equals("lightapp")){
                gotoH5Guide(deviceType,activity,"2");
                if(listener!=null){
                    listener.onResult(9);
                }
                return;
            }
            // Passing "" as state blanks any ${state}. Example: "x?id=${deviceTypeId}&s=${state}"
            // with id 5 becomes "x?id=5&s=".
            guideLink = fillLinkTemplate(guideLink, "" + deviceType.getId(), "");
            ActionRouter.getInstance().openUrl(activity, guideLink, deviceType.getName());
            if (listener != null) {
                listener.onResult(9);
            }
    }


    /**
     * Builds on buildAddDeviceUrl. Dependency types are taken in attribute order, and the first
     * type that has a known device adds both parentId and parentType. If no listed type has a
     * device, only the first type is added as parentType. Example: "500,600" with only 600 owning
     * device d1 appends "&parentId=d1&parentType=600". Navigation is followed by FinishAddEvent.
     */
    public static void gotoH5Guide(SmartHomeDeviceType deviceType, Activity activity,String accessType) {
        Logger2.getLogger("guideflow").info("guideflow deviceTypeId为 gotoH5");
        String url = buildAddDeviceUrl(deviceType);
        String[] deviceTypeIds = getDependencyTypeIds(deviceType);
        if (deviceTypeIds != null && deviceTypeIds.length > 0) {
            Map<String, String> parentDevices = loadParentDevices(deviceTypeIds);
            // loadParentDevices never returns null, so in practice only the size test decides this
            // branch.
            if (parentDevices != null && parentDevices.size() != 0) {
                for (String id: deviceTypeIds){
                    String devId = parentDevices.get(id);
                    if (!TextUtils.isEmpty(devId)) {
                        url += "&parentId=" + devId + "&parentType=" + id;
                        break;
                    }

                }
            } else {
                url += "&parentType=" + deviceTypeIds[0];
            }
        }
            // Only an empty access type is written, as -1; a non-empty value such as "2" adds
            // nothing to the link.
            if(TextUtils.isEmpty(accessType)){
                url += "&accessType=-1";
            }
        Logger2.getLogger("guideflow").info("link="+url);
        Router.getInstance().builderForUri(url).navigate(activity);
        EventBus.getDefault().post(new FinishAddEvent());
    }


    /**
     * Runs on the main thread once the guide model has been fetched, or directly through
     * GuideCallbackRunnable. The listener gets 4 when no model can drive the flow, 8 before a
     * model-driven dispatch, and then 9 for a handled guide type or 5 for an unknown one. A
     * case-10 dispatch can therefore report a second 9 after gotoGuideLink's own code.
     */
    public static void gotoGuideByModel(Activity activity,AddDeviceDataSet dataSet,int index,String guideLink, int progress,ActionResultListener listener) {
        Logger2.getLogger("guideflow").info("redirectUrl guideflow gotoNativeXMLActivity");
        GuideModel guideModel = dataSet.guideModel;
        SmartHomeDeviceType deviceType = dataSet.deviceType;
        boolean isSelfDiscovered = dataSet.isSelfDiscovered;
        IotDevice iotDevice = dataSet.iotDevice;

        // Device type 12001 has no fetched model, so a scan-bind model (guide type 11) is built.
        // It is stored back into dataSet so the screens started below read it too.
        if(guideModel==null&&dataSet.getDeviceTypeId()==12001){
            GuideModel tempGuideModel = new GuideModel();
            tempGuideModel.setGuideType(11);
            tempGuideModel.setDeviceTypeId(""+dataSet.getDeviceTypeId());
            tempGuideModel.setDeviceName("荣事达mini网关");
            guideModel = tempGuideModel;
            dataSet.guideModel = guideModel;
        }

        // With progress 2 and no model, the H5 page is opened only if app infos are loaded, and
        // FinishProgressEvent carries 2 in that case and 1 otherwise. Nothing past this point
        // runs.
        if (progress == 2 && guideModel == null) {//判断进度是否为2，而且该设备没有相关的配置信息（无guidemodel）
            if (AppInfoManager.getInstance().getAppInfos() != null && AppInfoManager.getInstance().getAppInfos().size() > 0) {
                Logger2.getLogger("guideflow").info("guideflow FinishProgressEvent");
                gotoH5Guide(deviceType, activity, "");
                EventBus.getDefault().post(new FinishProgressEvent(2));
            } else {
                EventBus.getDefault().post(new FinishProgressEvent(1));
            }
            if (listener != null) {
                listener.onResult(4);
            }
            return;
        } else if (listener != null) {
            listener.onResult(8);
        }



        // Becomes true as soon as a model exists; only the default case clears it. Case 1 without
        // either zigbee flag opens nothing yet still reports 9.
        boolean success = false;
        if (guideModel != null) {
            GuidePage preScanPage = findGuidePage(guideModel, "preScanDevice");
            GuidePage selectModePage = findGuidePage(guideModel, "newSelectPage");
            GuidePage selectTrueDevicePage = findGuidePage(guideModel, "deviceSelectPage");

            // Falls back to the "selectPage" type when no "newSelectPage" page exists.
            if (selectModePage == null) {
                selectModePage = findGuidePage(guideModel, "selectPage");
            }

            Logger2.getLogger("guideflow").info("redirectUrl dataSet.isAuthened is"+dataSet.isAuthened);
            success = true;
            // The order of checks sets priority: pre-scan (until scanned), mode selection,
            // real-device selection (until scanned), and only then the guide type.
            if (preScanPage != null && !dataSet.isScaned) {//没有扫描过
                PreScanActivity.startActivity(activity, dataSet, preScanPage);
            } else if (selectModePage != null) {
                SelectModeActivity.startActivity(activity, dataSet, selectModePage);
            } else if (selectTrueDevicePage != null && !dataSet.isScaned) {
                SelectTrueDeviceActivity.startActivity(activity, dataSet, selectTrueDevicePage);
            } else {
                switch (guideModel.getGuideType()) {
                    case 1:
                        Logger2.getLogger("guideflow").info("guideflow deviceTypeId为GUIDE_TYPE_ZIGBEE");
                        if (guideModel.isDirectZigbee() || guideModel.isGatewayToZigbee()) {
                            ZigbeeGuideActivity.startActivity(activity, dataSet, null);
                        }
                        break;
                    case 2:
                    case 3:
                        if (!guideModel.isSupportCloud()) {
                            QuickAndlinkGuideActivity.startActivity(activity, dataSet);
                        } else {
                            AddAndlink3DevicePreProcess.startActivity(activity, dataSet);
                        }
                        break;
                    case 5:
                        ApSdkGuideActivity.startActivity(activity, dataSet);
                        break;
                    case 7:
                    case 8:
                            AddAndlink3DevicePreProcess.startActivity(activity, dataSet);
                        break;
                    case 9:
                        ApSdkGuideActivity.startActivity(activity, dataSet);
                        break;
                    case 10:
                        gotoGuideLink(deviceType, activity, guideModel, isSelfDiscovered, iotDevice, listener);
                        break;
                    //扫一扫
                    case 11:
                        BindByScanActivity.startActivity(activity, dataSet);
                        break;
                    // The listed type ids use the sound-wave guide. Others go through
                    // openLinkFromJson. The h5link is filled only when the guide link is
                    // non-empty, so an empty guide link sends "" even in a test build, and
                    // openLinkFromJson then falls to type-id mapping.
                    case 18:
                        //个别机型第三方形态的，转成第三方逻辑处理
                            if ("12301".equals(guideModel.getDeviceTypeId()) ||"12302".equals(guideModel.getDeviceTypeId())  ||"12303".equals(guideModel.getDeviceTypeId()) || "12306".equals(guideModel.getDeviceTypeId()) || "232240".equals(guideModel.getDeviceTypeId()) ||  "232241".equals(guideModel.getDeviceTypeId())) {
                                SoundWaveGuideActivity.startActivity(activity,dataSet,null);
                            } else {
                                JSONObject jobj = new JSONObject();
                                jobj.put("typeId", guideModel.getDeviceTypeId());
                                String url = "";
                                if (!TextUtils.isEmpty(guideModel.getGuideLink())) {
                                    url = BaseConfig.buildType.contains("xianshang") ? guideModel.getGuideLink() : guideModel.getGuideTestLink();
                                }
                                jobj.put("h5link", url);
                                openLinkFromJson(activity, jobj.toJSONString());
                            }
                        break;
                    case 19:
                        SoundWaveGuideActivity.startActivity(activity,dataSet,null);
                       break;
                    case 20:
                        QRCodeGuideActivity.startActivity(activity, dataSet);
                        break;
                    case 21:
                    case 22:
                        ScanGuideActivity.startActivity(activity, dataSet);
                        break;
                    // Unknown guide types report 5 here and are not counted as success, so no 9
                    // follows.
                    default:
                        success = false;
                        handleXmlGuideResult(activity, deviceType, progress, isSelfDiscovered, iotDevice);
                        if (listener != null) {
                            listener.onResult(5);
                        }
                }
            }
            // With progress 2 and a model, FinishProgressEvent(0) is posted after every branch,
            // including the default one.
            if (progress == 2) {
                EventBus.getDefault().post(new FinishProgressEvent(0));
            }
        } else {
            // Reached with no model and a progress other than 2.
            handleXmlGuideResult(activity, deviceType, progress, isSelfDiscovered, iotDevice);
            if (listener != null) {
                listener.onResult(4);
            }
        }

        if (success) {
            if (listener != null) {
                listener.onResult(9);
            }
        }
    }

    /**
     * Splits the "dependencyDeviceTypes" attribute on commas without trimming; an empty or missing
     * attribute gives null. Example: "500, 600" yields " 600", which fails Integer.parseInt and is
     * skipped by loadParentDevices.
     */
    public static String[] getDependencyTypeIds(SmartHomeDeviceType deviceType) {
        Logger2.getLogger("manager").info("guideflow deviceTypeId为 getDeviceTypeIds");
        String deviceTypeIds = getAttributeValue(deviceType, "dependencyDeviceTypes");
        if (!TextUtils.isEmpty(deviceTypeIds)) {
            return deviceTypeIds.split(",");
        }

        return null;
    }

    /**
     * 请求设备安装的流程，需要根据该引导进行下一步的处理
     */
    public static void requestGuideModel(Activity activity,AddDeviceDataSet dataSet,int index,String guideLink, int progress,ActionResultListener listener){
        // The listener goes to ModelManager directly and also travels inside the callback, which
        // resumes the flow in gotoGuideByModel with the same arguments.
        ModelManager.getInstance().requestGuideModel(dataSet.getDeviceTypeId()+"",listener,new GuideModelCallback(dataSet,activity,index,guideLink,progress,listener));
    }

}
