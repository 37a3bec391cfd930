/*
 * Contract for a cached list of home devices plus per-device status subscriptions. The callback
 * form of getHomeDeviceList fills the cache that the synchronous getHomeDeviceList and
 * getHomeDeviceInfo read, and refreshDevice updates single entries. Results of refreshes and
 * device events reach registered DeviceStatusDelegate objects rather than a return value.
 */
package com.v4.nhe.libdevicemanager;

import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.model.CameraInfo;

import java.util.List;

public interface IVIoTDeviceManager {
    /**
     * 添加回调监听
     * @param deviceID  需要设备id或者所有设备的订阅
     * @param delegate
     */
    void addDelegate(String deviceID,DeviceStatusDelegate delegate);

    /**
     * 根据设备id 刷新设备，刷新完成后，通过DeviceStatusDelegate 回调刷新设备信息
     * @param deviceId
     */
    void refreshDevice(String deviceId);

    /**
     * 获取指定设备信息 需要在getHomeDeviceList 执行成功后使用
     * @param deviceId
     * @return
     */
    CameraInfo getHomeDeviceInfo(String  deviceId);

    /**
     * Must be set before the callback form of getHomeDeviceList, which otherwise reports an error.
     */
    void setInputParam(VIoTDeviceManagerParam param);
    void addDelegate(List<String> deviceID,DeviceStatusDelegate delegate);

    void removeDelegate(List<String> deviceIDS,DeviceStatusDelegate delegate);
    void removeDelegate(String deviceID,DeviceStatusDelegate delegate);

    void removeHomeDevice(String deviceId, OnResultListener<EsdRequestResult> callback);

    void getHomeDeviceList(OnResultListener<List<CameraInfo>> callback);

    List<CameraInfo> getHomeDeviceList();
    /**
     * 注销指定设备的监听
     * @param deviceId
     */
    public void removeAllDelegate(String deviceId);
    public interface DeviceStatusDelegate {
       void  onDeviceStatusChanged(VIoTDeviceChangedStatus status,Object object);
       /**
        * Opts a delegate into the Insert and Remove broadcasts, which go to every such delegate
        * whatever device ids it registered for.
        */
       boolean isNeedNotifyDeviceInsert();
    }
}
