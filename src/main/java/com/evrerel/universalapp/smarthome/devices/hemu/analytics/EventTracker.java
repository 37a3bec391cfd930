/*
 * Builds analytics events and hands them to TraceUtil, adding a shared set of fields to each one.
 * Every report and track helper ends up in trackEvent. trackEvent drops the event unless uuid, the
 * device type id and the event name are all non-empty. It then writes os, uuid, deviceTypeId, the
 * event type and a running sequence number into the parameter map. All of this state lives on the
 * one instance from getInstance, so uuid and deviceTypeId must be set on it before any event can
 * go out.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点
 *
 */
public class EventTracker {

    /**
     * Created lazily by getInstance; it is public, so it can also be assigned directly.
     */
    public static EventTracker instance;

    // 设备类型id
    public String deviceTypeId;
    // uuid:保证所有的埋点在当前app或服务内的唯一标识符
    public String uuid;
    // traceEventSequence:埋点序列号
    public int traceSequence = 0;

    /**
     * Checks instance once outside the class lock and again inside it, so concurrent first calls
     * create a single object and later calls skip the lock.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }

        return instance;
    }



    /**
     * Replaces a null id with "" and stores it, so callers always get a string; trackEvent still
     * drops events while it is empty.
     */
    public final String getDeviceTypeId() {
        if (deviceTypeId == null) {
            deviceTypeId = "";
        }
        return deviceTypeId;
    }

    /**
     * 添加设备失败上报
     *
     * @param guideModel model
     * @param message    错误信息
     * @param failGroup  失败分组
     * @param deviceMac  设备MAC
     */
    public void reportAddFailure(GuideModel guideModel, String message, int failGroup, String deviceMac) {
        reportAddFailureDetail(guideModel, message, "", failGroup,deviceMac, "");
    }

    /**
     * 添加设备失败上报
     *
     * @param guideModel    model
     * @param message       错误信息
     * @param type          类型
     * @param failGroup     失败分组
     * @param deviceMac     设备MAC
     * @param connectType   设备上报连接类型
     */
    public void reportAddFailureDetail(GuideModel guideModel, String message, String type,
                                       int failGroup, String deviceMac, String connectType) {
        Map<String, String> params = new HashMap<>();
        // A missing guide model is reported as "0"; otherwise the guide type is converted to a
        // string.
        params.put("guidetype", guideModel != null ? guideModel.getGuideType() + "" : "0");
        if (!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // APIKey and failgroup are always sent; message, type, deviceMAC and connectType are sent
        // only when non-empty, so a call through reportAddFailure sends no type or connectType
        // key.
        params.put("APIKey", SmartHomeModuleInterface.getInstance().getLocalApiKey());
        if (!TextUtils.isEmpty(deviceMac)) {
            params.put("deviceMAC", deviceMac);
        }
        if (!TextUtils.isEmpty(connectType)) {
            params.put("connectType", connectType);
        }
        params.put("failgroup", failGroup + "");

        // Sent as a "logic" event, so it is dropped silently if the tracker has no uuid or device
        // type id yet.
        trackLogic("DeviceTab_Smart_Addfailure", params);
    }

    public void reportConnectRequestDefault() {
        reportConnectRequest("");
    }

    public void reportConnectRequest(String connectType) {
        reportConnectSendRequest("", connectType);
    }


    /**
     * 终端连接请求上报
     *
     * @param extraEventInfo 埋点上报信息
     *@param connectType 设备上报连接类型
     */
    public final void reportConnectSendRequest(String extraEventInfo,String connectType) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(extraEventInfo)) {
            params.put("type", extraEventInfo);
        }
        if (!TextUtils.isEmpty(connectType)) {
            params.put("connectType", connectType);
        }

        trackLogic("DeviceTab_Connect_SendRequest", params);
    }

    /**
     * @param event         埋点事件名称
     * @param eventTypeName 埋点事件类型
     * @param extraParams   额外参数
     */
    public final void trackEvent(String event,
                            String eventTypeName,
                            Map<String, String> extraParams) {

        if (TextUtils.isEmpty(this.uuid)) {
            return;
        }

        if (TextUtils.isEmpty(this.getDeviceTypeId())) {
            return;
        }

        if (TextUtils.isEmpty(event)) {
            return;
        }

        // A null map is replaced so the common keys can always be added; trackClickSimple relies
        // on this by passing null.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        // When the caller passes a map, these keys are written into that same map and overwrite
        // any entries with the same names.
        extraParams.put("os", "android");
        extraParams.put("uuid", this.uuid);
        extraParams.put("deviceTypeId", this.getDeviceTypeId());
        extraParams.put("traceEventType", eventTypeName);
        // traceSequence is read and then incremented only after the three early returns above are
        // passed: the first event sent carries "0" and the next "1", and dropped events never
        // advance it.
        extraParams.put("traceEventSequence", String.valueOf(this.traceSequence++));

        Context context = AppContextHolder.getInstance().getContext();

        // The context comes from the application holder rather than the caller; TraceUtil decides
        // whether the event is actually recorded.
        TraceUtil.traceWithParamsIfValidUser(context, event, extraParams);
    }

    /**
     * @param event       事件点击事件名
     * @param extraParams 额外参数
     */
    public void trackClick(String event, Map<String, String> extraParams) {
        this.trackEvent(event, "click", extraParams);
    }

    public void trackClickSimple(String event) {
        this.trackClick(event, null);
    }

    /**
     * 逻辑事件跟踪
     *
     * @param event       事件名
     * @param extraParams 额外参数
     */
    public void trackLogic(String event, Map<String, String> extraParams) {
        this.trackEvent(event, "logic", extraParams);
    }
}
