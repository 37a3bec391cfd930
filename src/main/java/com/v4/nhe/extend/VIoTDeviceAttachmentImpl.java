/*
 * Fetches a device list and, when attribute keys are given, adds each device's extended attributes
 * to it; it also queries one device's extra info from its region's lookup server. The list path
 * chains two asynchronous calls: first the device list from mDevice, then a single
 * attachment-detail request on device that covers every pair of serial number and key. The answers
 * from the second call are copied onto the matching list entries. In every branch of the list
 * path, including an attachment error, the callback gets the device list rather than an error.
 * getOnlineStatus runs on a ThreadManager task and uses a shared token when one exists for the
 * given uid.
 */
package com.v4.nhe.extend;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VIoTDeviceAttachmentImpl implements IVIoTDeviceAttachment{
    /**
     * Client for the attachment-detail request; mDevice below supplies the device list itself.
     */
    private IDevice device = CLInvocationHandler.getDevice();
    private com.bradevio.clhttpclient.api.protocol.device.IDevice mDevice = CLInvocationHandler.getDevices();

    @Override
    public void getDeviceListByAttachment(final String[] keys, final List<Integer> attachmentTypes, final CLCallback<GetDeviceListResult> resultCallback) {
        // Delegates to the spaceId overload with an empty spaceId and the same keys, types and
        // callback.
        getDeviceListByAttachment("", keys, attachmentTypes, resultCallback);
    }

    @Override
    public void getDeviceListByAttachment(String spaceId, String[] keys, List<Integer> attachmentTypes, final CLCallback<GetDeviceListResult> resultCallback) {
        // The first two arguments are passed as null; spaceId and attachmentTypes go into the list
        // request, while keys are used only after the list arrives.
        mDevice.getDeviceList(null, null, spaceId, attachmentTypes, new CLCallback<GetDeviceListResult>()  {
            @Override
            public void onResponse(GetDeviceListResult result) {
                // 1. 判断设备列表为空
                if (result == null || result.getDevicelist() == null || result.getDevicelist().size() == 0) {
                    // A null or empty list is passed through unchanged, so the callback may
                    // receive null here.
                    if (resultCallback != null) {
                        resultCallback.onResponse(result);
                    }
                    return;
                }
                // 2. 判断键值对为空
                if (keys == null || keys.length == 0) {
                    // Without keys there is nothing to ask for, so the plain list is returned and
                    // no second request is made.
                    if (resultCallback != null) {
                        resultCallback.onResponse(result);
                    }
                    return;
                }

                ArrayList<GetDeviceListResult.EsdDeviceInfo> devicelist = result.getDevicelist();
                // 3. 请求每一个设备对应的键值对
                JSONArray jsonArray = new JSONArray();
                for (GetDeviceListResult.EsdDeviceInfo deviceInfo : devicelist) {
                    final String imei = deviceInfo.getSerialNumber();
                    try {
                        for (String key : keys) {
                            JSONObject json = new JSONObject();
                            json.put("imei",imei);
                            json.put("key", key);
                            jsonArray.put(json);
                        }
                    } catch (Exception e) {
                        // A JSON failure for one device drops only that device's remaining pairs;
                        // pairs already added stay, and the loop goes on to the next device.
                        e.printStackTrace();
                    }
                }
                device.getAttachmentDeviceDetail(jsonArray, new OnResultListener<NHEDeviceAttachment>() {
                    @Override
                    public void onResult(NHEDeviceAttachment t) {
                        if (t == null || t.getData() == null || t.getData().getDevices() == null || t.getData().getDevices().size() <= 0) {
                            // If the attachment data is missing or empty, the list is still
                            // delivered without attachments.
                            if (resultCallback != null) {
                                resultCallback.onResponse(result);
                            }
                            return;
                        }

                        ArrayList<NHEDeviceAttachment.BeanDevice> nheDeviceAttachments = t.getData().getDevices();
                        // Inside this loop the variable device hides the field of the same name.
                        for (NHEDeviceAttachment.BeanDevice device :nheDeviceAttachments) {
                            String imei = device.getImei();
                            for (GetDeviceListResult.EsdDeviceInfo deviceInfo : result.getDevicelist()) {
                                // Matching uses the exact serial number, so every list entry with
                                // that serial gets the attachments; if the response repeats a
                                // serial, the last one wins.
                                if (deviceInfo.getSerialNumber().equals(imei)) {
                                    deviceInfo.setAttachments(device.getAttachments());
                                }
                            }
                        }

                        if (resultCallback != null) {
                            resultCallback.onResponse(result);
                        }
                    }

                    @Override
                    public void onError(NHEError error) {
                        // The NHEError is not passed on; the callback gets the list without
                        // attachments instead.
                        if (resultCallback != null) {
                            resultCallback.onResponse(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getOnlineStatus(final String imei, final String uid, final CLCallback<NHEDeviceInfo> resultCallback) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String nowRegionId = CloudManager.getInstance().getNowRegionMap(imei);;
                String serverAddr = "";
                try {
                    // Any exception while resolving the region or its addresses leaves serverAddr
                    // empty.
                    serverAddr = RegionManager.getInstance().getRegionInfo(nowRegionId).getServerAddresses().getLookupServer();
                } catch (Exception e) {
                }

                if (TextUtils.isEmpty(serverAddr)) {
                    // When there is no lookup address and a callback is present, the callback gets
                    // null and the task ends before any request is sent.
                    if (resultCallback != null) {
                        resultCallback.onResponse(null);
                        return;
                    }
                }
                // Starts with the signed-in user's token. A non-empty uid that has a non-empty
                // shared token replaces it; a uid with no stored shared token keeps the user
                // token.
                String token = VIoTUserInfoCenter.getInstance().getToken();
                // 共享uid不为空， 并且可以获取到共享token，则赋值共享token
                if (!TextUtils.isEmpty(uid)) {
                    String sharedToken = SharedTokenManager.getSharedToken(uid);
                    if (!TextUtils.isEmpty(sharedToken)) {
                        token = sharedToken;
                    }
                }
                // The relay result, which may be null, is handed to the callback from within the
                // submitted task.
                NHEDeviceInfo nheDeviceInfo = CLInvocationHandler.getRelay().getDeviceExtraInfo(serverAddr, token, imei);

                if (resultCallback != null) {
                    resultCallback.onResponse(nheDeviceInfo);
                }
            }
        });
    }
}
