package com.v4.nhe.extend;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;

import java.util.List;

/**
 * Both list methods always answer through the callback. If attachments cannot be added, the
 * implementation returns the plain device list instead of an error. getOnlineStatus prefers a
 * shared token for uid.
 */
public interface IVIoTDeviceAttachment {
    /***
     * 获取所有设备列表和扩展属性
     * @param keys 扩展属性key数组
     * @param attachmentTypes 扩展属性类型
     * @param resultCallback
     */
    void getDeviceListByAttachment(String[] keys, List<Integer> attachmentTypes, CLCallback<GetDeviceListResult> resultCallback);

    /***
     * 获取指定spaceId的设备列表和扩展属性
     * @param spaceId 空间id
     * @param keys 扩展属性key数组
     * @param attachmentTypes 扩展属性类型
     * @param resultCallback
     */
    void getDeviceListByAttachment(String spaceId, String[] keys, List<Integer> attachmentTypes, CLCallback<GetDeviceListResult> resultCallback);

    /**
     * 获取设备在线状态
     * 共享设备需要os-token和uid
     */
    void getOnlineStatus(String imei, String uid, CLCallback<NHEDeviceInfo> resultCallback);
}
