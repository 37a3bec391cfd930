package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;
import java.util.List;
import org.json.JSONArray;

/**
 * Device list, sharing and unregistration calls of the camera cloud. Async answers reach the
 * callback with the parsed model, or null when the request failed; the ...Sync calls return it.
 */
public interface IOption {

    <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int type, CLCallback<T> callback);

    <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceId, String shareInfos, String invokeService, CLCallback<T> callback);

    void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback);

    <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback);

    <T extends GetDeviceListResult> void getDeviceList(String deviceId, CLCallback<T> callback);

    <T extends GetDeviceListResult> void getDeviceList(List<String> settingPaths, List<String> configSettingPaths, String deviceId, List<Integer> settingCodes, CLCallback<T> callback);

    <T extends GetDeviceListResult> void getDeviceList(String token, List<String> settingPaths, List<String> configSettingPaths, String deviceId, List<Integer> settingCodes, CLCallback<T> callback);

    GetDeviceListResult getDeviceListSync(String deviceId, List<Integer> settingCodes);

    GetDeviceListResult getDeviceListSync(String token, List<String> settingPaths, List<String> configSettingPaths, String deviceId, List<Integer> settingCodes);

    void getSubDeviceStatus(String deviceIdWithBlankSeperator, CLCallback<String> callback);

    <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback);

    <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback);

    ShareIdToTokenResult getSharedCameraTokenSync(String shareId);

    <T extends ShareTokenBatch> void getShareTokenByBatch(String clientId, JSONArray jsonArray, CLCallback<T> callback);

    ShareTokenBatch getShareTokenByBatchSync(String clientId, JSONArray jsonArray);

    <T extends ShareDeviceResult> void shareDevice(String token, String deviceId, String userEmail, CLCallback<T> callback);

    <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles, String shareInfos, String invokeService, CLCallback<T> callback);

    <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback);

    <T extends EsdRequestResult> void unregisterDevice(String eMail, String deviceId, int channelNo, int unsubscribe, CLCallback<T> callback);

    <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, CLCallback<T> callback);
}
