/*
 * Keeps an in-memory cache of the user's home devices, keyed by source id, and turns cloud replies
 * and device messages into DeviceStatusDelegate calls. The callback form of getHomeDeviceList
 * rebuilds the cache from a full device-list request, refreshDevice merges single entries, and
 * removeHomeDevice unregisters a device and drops its entry and delegates. A camera message
 * listener registered in the constructor updates cached CameraInfo objects in place for online,
 * offline, sleep and switch events and forwards each event through VIoTDeviceManagerCenter.
 * Because that center is shared, every instance notifies the same delegates.
 */
package com.v4.nhe.libdevicemanager;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v2.proxy.nhe.CLInvocationHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusInsert;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusOffline;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusOnline;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusRefresh;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusRemove;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusSleep;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusTurnOff;
import static com.v4.nhe.libdevicemanager.VIoTDeviceChangedStatus.VIoTDeviceChangedStatusTurnOn;

public class VIoTDeviceManagerImpl implements IVIoTDeviceManager {
    private final static String  TAG = "VIoTDeviceManagerImpl";
    private IDevice iDevice;
    /**
     * Filled only by the list and refresh callbacks; the message listener mutates the stored
     * CameraInfo objects, so objects handed out earlier change in place, but refreshDevice
     * replaces an entry with a new object that earlier references no longer track.
     */
    private Map<String, CameraInfo> deviceMap = new ConcurrentHashMap<>();
    /**
     * Stays null until setInputParam; while null, getHomeDeviceList fails and refreshDevice uses
     * the shorter request.
     */
    private VIoTDeviceManagerParam param;
    /**
     * Dispatches on the message type; types not matched below are ignored.
     */
    private OnCameraMessageListener mCameraMessageListener = new OnCameraMessageListener() {
        @Override
        public void onCameraMessage(MessageType mt, Object object, Map<String, String> map) {
            VIoTDeviceManagerCenter.getInstance().getDelegateMap();
            if (mt == MessageType.AddNewCamera) {
                // Refetches the full list so the cache holds the new device before delegates hear
                // of it; both outcomes send Insert with the original message object to every
                // opted-in delegate, and a null reply to the fetch sends nothing.
                getHomeDeviceList(new OnResultListener<List<CameraInfo>>() {
                    @Override
                    public void onError(NHEError error) {
                            Set<DeviceStatusDelegate> delegateList = VIoTDeviceManagerCenter.getInstance().getNeedNotifyDelegate();
                            for(DeviceStatusDelegate delegateItem : delegateList){
                                delegateItem.onDeviceStatusChanged(VIoTDeviceChangedStatusInsert, object);
                            }
                    }
                    @Override
                    public void onResult(List<CameraInfo> result) {
                        Set<DeviceStatusDelegate> delegateList = VIoTDeviceManagerCenter.getInstance().getNeedNotifyDelegate();
                        for(DeviceStatusDelegate delegateItem : delegateList){
                            delegateItem.onDeviceStatusChanged(VIoTDeviceChangedStatusInsert, object);
                        }
                    }
                });
            }else if (mt == MessageType.DeleteCamera) {
                // Remove is broadcast before the cache entry and the device's delegate list are
                // dropped; the message object's string form is taken as the device id.
                Set<DeviceStatusDelegate> delegateList = VIoTDeviceManagerCenter.getInstance().getNeedNotifyDelegate();
                for(DeviceStatusDelegate delegateItem : delegateList){
                    delegateItem.onDeviceStatusChanged(VIoTDeviceChangedStatusRemove, object);
                }
                String deviceId = String.valueOf(object);
                deviceMap.remove(deviceId);
                VIoTDeviceManagerCenter.getInstance().removeAllDelegate(deviceId);
            } else if (mt == MessageType.CameraMessage) {//设备回复消息
                if (object instanceof IXmppRequest) {
                    IXmppRequest request = (IXmppRequest) object;
                    CLLog.i(TAG,"bellWakeUp request = " + request.getRequest());
                    if (request.getRequest() == 4098) {
                        XmppSettingsRequest xmppSettingsRequest = (XmppSettingsRequest) object;
                    }else if (request.getRequest() == 1816) {//设备开关状态变化
                        XmppSettingsRequest xmppSettingsRequest = (XmppSettingsRequest) object;
                        CameraInfo deviceInfo = deviceMap.get(xmppSettingsRequest.getSrcId());
                        if(deviceInfo!=null){
                            // The parameter value is read as an integer, so a non-numeric value
                            // throws NumberFormatException out of the listener. Value 1 sends
                            // TurnOn and any other value TurnOff, only to delegates under that
                            // device's id and only when the device is cached.
                            int status = Integer.parseInt(String.valueOf(xmppSettingsRequest.getParamValue()));
                            if (status != deviceInfo.getDeviceStatus()) {
                                deviceInfo.setDeviceStatus(status);
                            }
                            if (status == 1) {
                                VIoTDeviceManagerCenter.getInstance().notifyDelegate(deviceInfo.getSrcId(),VIoTDeviceChangedStatusTurnOn,deviceInfo);
                            } else {
                                VIoTDeviceManagerCenter.getInstance().notifyDelegate(deviceInfo.getSrcId(),VIoTDeviceChangedStatusTurnOff,deviceInfo);
                            }
                        }
                    }
                }
            } else if (mt == MessageType.DoorbellSleepOn) {
                if (object instanceof MessageDoorbellActive) {
                    MessageDoorbellActive active = (MessageDoorbellActive) object;
                    // An empty id skips everything; otherwise Sleep is sent even when the device
                    // is not cached or is not a doorbell, and only cached doorbells are marked
                    // dormant and offline.
                    if (!TextUtils.isEmpty(active.getDeviceId())) {
                        CameraInfo cameraInfo = deviceMap.get(active.getDeviceId());
                        if(cameraInfo!=null){
                            if(cameraInfo.isDoorbell()){
                                cameraInfo.setDormant(true);
                                cameraInfo.setOnline(false);
                            }
                        }
                        VIoTDeviceManagerCenter.getInstance().notifyDelegate(active.getDeviceId(),VIoTDeviceChangedStatusSleep,active);
                    }

                }
            }
        }

        @Override
        public void onCameraOffline(String cameraId, String id, Object msg) {
            CameraInfo cameraInfo = deviceMap.get(cameraId);
            // The cache changes only for a cached device whose cameraId is at least as long as id;
            // the Offline notification is sent in every case.
            if (cameraId.length() >= id.length() && cameraInfo != null) {
                cameraInfo.setOnline(false);
                if (cameraInfo.isDoorbell()) {
                    cameraInfo.setDormant(false);//离线后门铃置为非休眠状态
                }
            }
            VIoTDeviceManagerCenter.getInstance().notifyDelegate(cameraId,VIoTDeviceChangedStatusOffline,msg);
        }

        @Override
        public void onCameraOnline(String cameraId, String id, Object msg) {
            CameraInfo cameraInfo = deviceMap.get(cameraId);
            // Clears the cloud region cache for this camera each time it comes online, whether or
            // not it is in the device cache.
            CloudManager.getInstance().clearRegionCache(cameraId);
            if (cameraInfo != null) {
                cameraInfo.setOnline(true);
                if (cameraInfo.isDoorbell()) {
                    cameraInfo.setDormant(false);
                }
                CLLog.d(TAG,"bellWakeUp onCameraOnline name = " + cameraInfo.getName());
            }
            // Online goes to the camera's own delegates even when it is not cached.
            VIoTDeviceManagerCenter.getInstance().notifyDelegate(cameraId,VIoTDeviceChangedStatusOnline,msg);
        }
    };

    /**
     * Registers the message listener at construction, so device messages update the cache from the
     * start.
     */
    public VIoTDeviceManagerImpl(){
        iDevice = CLInvocationHandler.getDevices();
        CLMessageManager.getInstance().addMessageListener(mCameraMessageListener);
    }

    @Override
    public void addDelegate(List<String> deviceID, DeviceStatusDelegate delegate) {
        // Re-registers the listener only if the message manager no longer holds it, keeping one
        // registration per instance.
        if(!CLMessageManager.getInstance().getMessageListener().contains(mCameraMessageListener)) {
            CLMessageManager.getInstance().addMessageListener(mCameraMessageListener);
        }
        VIoTDeviceManagerCenter.getInstance().addDelegate(deviceID,delegate);
    }

    @Override
    public void getHomeDeviceList(final OnResultListener<List<CameraInfo>> listener) {
        // A null listener throws NullPointerException; a missing param is reported through the
        // listener synchronously with code 100000 and no request is made.
        Objects.requireNonNull(listener,"getHomeDeviceList listener is null");
        if(param == null){
            listener.onError(new NHEError(100000,"getHomeDeviceList need set param ahead"));
            return;
        }
        // The argument slot that refreshDevice fills with a device id is passed null here.
        iDevice.getDeviceList(param.getSupportPaths(), param.getSettingPaths(), null, param.getSettingCodes(), new CLCallback<GetDeviceListResult>() {

            @Override
            public void onResponse(GetDeviceListResult result) {
                if (result != null) {
                    if (result.getFailflag() == 0 && result.getDevicelist() != null) {
                        ArrayList<GetDeviceListResult.EsdDeviceInfo> list = result.getDevicelist();
                        // The cache is cleared and rebuilt from this reply, so devices absent from
                        // it disappear; two entries with one source id leave the later one in the
                        // map but both in the returned list.
                        deviceMap.clear();
                        List<CameraInfo> cameraInfoList = new ArrayList<>();
                        for (final GetDeviceListResult.EsdDeviceInfo info : list) {
                            final CameraInfo model = new CameraInfo(info);

                            /// 数据绑定
                            deviceMap.put(model.getSrcId(), model);
                            cameraInfoList.add(model);
                        }
                        listener.onResult(cameraInfoList);
                    } else {
                        // The error code is the reply's failflag, so a success flag with a null
                        // list gives code 0; a null reply calls neither callback.
                        listener.onError(new NHEError(result.getFailflag(),"getHomeDeviceList need set param ahead"));
                    }
                }
            }
        });
    }

    @Override
    public void refreshDevice(String deviceId) {
         // Without param the shorter request takes only the device id; with param the full-list
         // options are sent along with the id. Either way each returned device replaces its cache
         // entry without clearing others, and Refresh goes to delegates under its source id;
         // failures and null replies notify no one.
         if(param == null){
             iDevice.getDeviceList(deviceId, new CLCallback<GetDeviceListResult>() {

                 @Override
                 public void onResponse(GetDeviceListResult result) {
                     if (result != null) {
                         if (result.getFailflag() == 0 && result.getDevicelist() != null) {
                             ArrayList<GetDeviceListResult.EsdDeviceInfo> list = result.getDevicelist();
                             for (final GetDeviceListResult.EsdDeviceInfo info : list) {
                                 final CameraInfo model = new CameraInfo(info);

                                 /// 数据绑定
                                 deviceMap.put(model.getSrcId(), model);
                                 VIoTDeviceManagerCenter.getInstance().notifyDelegate(model.getSrcId(),VIoTDeviceChangedStatusRefresh,model);

                             }
                         }
                     }
                 }
             });
         }else{
             iDevice.getDeviceList(param.getSupportPaths(), param.getSettingPaths(), deviceId, param.getSettingCodes(), new CLCallback<GetDeviceListResult>() {

                 @Override
                 public void onResponse(GetDeviceListResult result) {
                     if (result != null) {
                         if (result.getFailflag() == 0 && result.getDevicelist() != null) {
                             ArrayList<GetDeviceListResult.EsdDeviceInfo> list = result.getDevicelist();
                             for (final GetDeviceListResult.EsdDeviceInfo info : list) {
                                 final CameraInfo model = new CameraInfo(info);

                                 /// 数据绑定
                                 deviceMap.put(model.getSrcId(), model);
                                 VIoTDeviceManagerCenter.getInstance().notifyDelegate(model.getSrcId(),VIoTDeviceChangedStatusRefresh,model);

                             }
                         }
                     }
                 }
             });
         }

         }

    @Override
    public void removeDelegate(List<String> deviceIDS, DeviceStatusDelegate delegate) {
        VIoTDeviceManagerCenter.getInstance().removeDelegate(deviceIDS,delegate);
    }

    @Override
    public void removeHomeDevice(final String deviceID, final OnResultListener<EsdRequestResult> callback) {
        // Unregisters under the account held by VIoTUserInfoCenter at call time.
        final String userAccount = VIoTUserInfoCenter.getInstance().getAccount();
        iDevice.unregisterDevice(userAccount, deviceID, 0, 0, new CLCallback<EsdRequestResult>() {

            @Override
            public void onResponse(EsdRequestResult result) {
                // Success is failflag 0: the cache entry and the id's delegate list are dropped
                // before the callback runs. The callback may be null, in which case outcomes are
                // applied but not reported; failures use code 100004 with the failflag or "result
                // is null" in the message.
                if (result != null && result.getFailflag() == 0) {
                    deviceMap.remove(deviceID);
                    removeAllDelegate(deviceID);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else if (callback != null) {
                    callback.onError(new NHEError(100004,"removeHomeDevice fail : " + (result == null ? "result is null" : result.getFailflag())));
                }
            }
        });

    }

    @Override
    public void removeDelegate(String deviceID, DeviceStatusDelegate delegate) {
            VIoTDeviceManagerCenter.getInstance().removeDelegate(deviceID,delegate);
    }

    @Override
    public void addDelegate(String deviceID, DeviceStatusDelegate delegate) {
        if(!CLMessageManager.getInstance().getMessageListener().contains(mCameraMessageListener)) {
            CLMessageManager.getInstance().addMessageListener(mCameraMessageListener);
        }
        VIoTDeviceManagerCenter.getInstance().addDelegate(deviceID,delegate);
    }
    @Override
    public List<CameraInfo> getHomeDeviceList() {
        // Returns a new list of the cached objects in map iteration order, not server order; it
        // stays empty until a list or refresh request has succeeded.
        List<CameraInfo> list = new ArrayList<CameraInfo>();
        if(deviceMap != null) {
            for (CameraInfo info : deviceMap.values()) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public CameraInfo getHomeDeviceInfo(String deviceId) {
        // Null for an id that is not cached.
        return deviceMap.get(deviceId);
    }

    @Override
    public void removeAllDelegate(String deviceId){
        // Only the id's own list goes; its delegates stay under the shared key and still get
        // Insert and Remove broadcasts.
        VIoTDeviceManagerCenter.getInstance().removeAllDelegate(deviceId);
    }

    @Override
    public void setInputParam(VIoTDeviceManagerParam param) {
        // The object is kept by reference, so later changes to it affect subsequent requests;
        // passing null restores the no-param behaviour.
        this.param = param;
    }
}
