/*
 * Builds JSON request bodies for paging and searching a user's devices, sharing devices and
 * fetching share tokens, and sends them through the inherited requestAsync and request calls to
 * the host given by mDns.getSoulServer(). Paged listing and search both go through
 * realQueryDeviceListPage and differ only in URL and the searchDeviceName field. For a non-null
 * list response, a ThreadManager worker keeps only devices whose product key matches
 * VIoTConfigCenter's and records each one's region in CloudManager. Unless a device's status is 2,
 * the worker also asks the relay for its online state, extra message and relay addresses. The
 * rebuilt result is then posted to the main looper through mainHandler, the one piece of state the
 * list calls share.
 */
package com.bradevio.v4.http.api.impl.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.api.impl.device.Option;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.bradevio.v4.http.api.protocol.device.IOption;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method builds a body of the form {"data": {...}} before sending, and the list calls
 * also reshape the response before the caller sees it.
 */
public class OptionImpl extends NHERequestWrapper implements IOption {
    /**
     * Endpoint paths, all sent to the host returned by mDns.getSoulServer(); the search path also
     * switches on the searchDeviceName field in realQueryDeviceListPage.
     */
    private static final String URL_DEVICE_LIST_PAGE = "/device/list/page";
    private static final String URL_DEVICE_LIST_PAGE_SEARCH = "/device/list/page/search";
    private static final String URL_DEVICE_SHARE = "/device/share/batch";
    private static final String URL_USER_SHARE_TOKEN = "/user/share/token";
    private static final String URL_DEVICE_SHARE_TYPE_LIST = "/device/share/type/list";

    /**
     * mDns is inherited from NHERequestWrapper, and every request in this class reads its server
     * host from it, so it must be set before any call.
     */
    public OptionImpl(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    /**
     * Bound to the main looper so list results built on a worker thread reach the callback on the
     * UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns each non-null online entry into an IpInfo tagged with deviceId, and the download port
     * becomes text, e.g. 8080 gives "8080". It returns null, not an empty list, when the info, its
     * data or its online list is missing; an empty online list gives an empty list.
     */
    private List<NHEDeviceListResult.IpInfo> formatIpInfo(String deviceId, NHEDeviceInfo deviceInfo) {
        if (deviceInfo != null && deviceInfo.getData() != null && deviceInfo.getData().getOnlineList() != null) {
            List<NHEDeviceListResult.IpInfo> ipInfoList = new ArrayList<>();
            for (NHEDeviceInfo.OnlineList onlineList : deviceInfo.getData().getOnlineList()) {
                if (onlineList != null) {
                    NHEDeviceListResult.IpInfo ipInfo = new NHEDeviceListResult.IpInfo();
                    ipInfo.setDeviceid(deviceId);
                    ipInfo.setRelayhost(onlineList.getRelayIp());
                    ipInfo.setRelayport(String.valueOf(onlineList.getDownloadPort()));
                    ipInfo.setPublicIpV6(onlineList.getRelayIpv6());
                    ipInfo.setChannelname(onlineList.getChannelName());
                    ipInfoList.add(ipInfo);
                }
            }
            return ipInfoList;
        } else {
            return null;
        }
    }

    /**
     * Blocking relay calls, so it runs only on the ThreadManager worker; it fills status, extra
     * message and IP list into the given deviceList and returns that same object.
     */
    private NHEDeviceListResult.DeviceList getDeviceInfo(String shareToken, NHEDeviceListResult.DeviceList deviceList) {
        String relayHost = "";
        IRelay iRelay = CLInvocationHandler.getRelay();

        String regionInfo = "";
        // Any failure of the cached lookup, such as no entry for the device's region, is swallowed
        // and leaves regionInfo empty, which triggers the refresh below.
        try {
            regionInfo = RegionManager.getInstance().getRegionInfo(deviceList.getNowRegion()).getServerAddresses().getLookupServer();
        } catch (Exception e) {
        }
        // On a miss, fetch the region list from the relay, store it in RegionManager and look up
        // again. When the relay reply is null or its code isn't 200, relayHost takes regionInfo,
        // which is still empty here.
        if (TextUtils.isEmpty(regionInfo)) {
            RegionDescResult regionDescResult = iRelay.getRegionInfo();
            if (regionDescResult != null && regionDescResult.getCode() == 200) {
                RegionDescResult.BeanData data = regionDescResult.getData();
                if (data != null) {
                    RegionManager.getInstance().setRegionInfoList(data.getRegionInfoList());
                }
                // If the region is still not found after the refresh, relayHost stays "" and is
                // passed on as is.
                try {
                    relayHost = RegionManager.getInstance().getRegionInfo(deviceList.getNowRegion()).getServerAddresses().getLookupServer();
                } catch (Exception e) {
                }
            } else {
                relayHost = regionInfo;
            }
        } else {
            relayHost = regionInfo;
        }
        // The user's token is used unless a share token is given and SharedTokenManager maps it to
        // a non-empty token; the only caller in this class passes "", so it always uses the user
        // token.
        String token = VIoTUserInfoCenter.getInstance().getToken();
        if (!TextUtils.isEmpty(shareToken)){
            String sharedToken = SharedTokenManager.getSharedToken(shareToken);
            if (!TextUtils.isEmpty(sharedToken)){
                token = sharedToken;
            }
        }

        NHEDeviceInfo deviceInfo = iRelay.getDeviceExtraInfo(relayHost, token, deviceList.getDeviceId());
        if (deviceInfo!=null&&deviceInfo.getData()!=null){
            // Numeric status mapping: 0 and 3 give "unavailable", 1 gives "available", and 2 gives
            // onlineStatus "unavailable" with aliveStatus "available"; any other value leaves both
            // fields as the server sent them.
            if (deviceInfo.getData().getOnlineStatus() == 0) {
                deviceList.setOnlineStatus("unavailable");
            } else if (deviceInfo.getData().getOnlineStatus() == 1) {
                deviceList.setOnlineStatus("available");
            } else if (deviceInfo.getData().getOnlineStatus() == 2) {
                deviceList.setOnlineStatus("unavailable");
                deviceList.setAliveStatus("available");
            } else if (deviceInfo.getData().getOnlineStatus() == 3) {
                deviceList.setOnlineStatus("unavailable");
            }
            // The extra message is copied only when present and not a JSON null, so an earlier
            // value on deviceList stays otherwise.
            if (deviceInfo.getData().getExtraMsg() != null && !deviceInfo.getData().getExtraMsg().isJsonNull()) {
                deviceList.setExtraMsg(deviceInfo.getData().getExtraMsg().getAsJsonObject());
            }
            // May set null when the relay reply has no online list.
            deviceList.setIplist(formatIpInfo(deviceList.getDeviceId(), deviceInfo));
        }
        return deviceList;
    }

    /**
     * Shared body for paged and search listing. Missing setting paths, support paths and attribute
     * ids are filled with the camera defaults from Option. Caller lists that are passed in are
     * changed in place.
     */
    private void realQueryDeviceListPage(String url, String searchParams, Long maxDid, final int pageSize, List<String> settingPaths, List<String> supportedPaths, List<Integer> attributeId, final OnResultListener<NHEDeviceListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // A null list is replaced by a fresh copy, but a caller's list gets the two extra
            // paths appended to it directly, so passing the same list again adds them again.
            if (settingPaths == null) {
                settingPaths = new ArrayList<>();
                settingPaths.addAll(Option.getCameraConfigSettingPaths());
            }
            settingPaths.add("profile/general/status");
            settingPaths.add("profile/general/timeZone");
            JSONArray settingPathsJSONArray = new JSONArray(settingPaths);

            // Unlike settingPaths, a default supportedPaths list is used directly without copying.
            if (supportedPaths == null) {
                supportedPaths = Option.getCameraSupportSettingPaths();
            }
            JSONArray supportedPathsJSONArray = new JSONArray(supportedPaths);

            JSONArray attributeIdArray;
            // The four required attribute ids are always sent. Null gives just those four.
            // Otherwise each one missing is appended, e.g. [X, LinkConfig] becomes [X, LinkConfig,
            // SDBackStrategy, Xml2Json, DeviceVersion] with no duplicate.
            if (attributeId == null) {
                attributeId = new ArrayList<>();
                attributeId.add(SettingAttributeModel.AttributeId_LinkConfig.getId());
                attributeId.add(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
                attributeId.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                attributeId.add(SettingAttributeModel.AttributeId_DeviceVersion.getId());
                attributeIdArray = new JSONArray(attributeId);
            } else {
                if (!attributeId.contains(SettingAttributeModel.AttributeId_LinkConfig.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_LinkConfig.getId());
                }
                if (!attributeId.contains(SettingAttributeModel.AttributeId_SDBackStrategy.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
                }
                if (!attributeId.contains(SettingAttributeModel.AttributeId_Xml2Json.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                }
                if (!attributeId.contains(SettingAttributeModel.AttributeId_DeviceVersion.getId())) {
                    attributeId.add(SettingAttributeModel.AttributeId_DeviceVersion.getId());
                }
                attributeIdArray = new JSONArray(attributeId);
            }
            // maxDid is left out of the body when null.
            if (maxDid != null) {
                data.put("maxDid", maxDid);
            }
            data.put("pageSize", pageSize);
            // Only the search endpoint carries the search text; the path comparison ignores case.
            if (URL_DEVICE_LIST_PAGE_SEARCH.equalsIgnoreCase(url)) {
                data.put("searchDeviceName", searchParams);
            }
            data.put("settingPaths", settingPathsJSONArray);
            data.put("supportPaths", supportedPathsJSONArray);
            data.put("attributeIdList", attributeIdArray);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            // A JSON failure is only printed; the request is still sent with whatever was built,
            // possibly without "data".
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), url, jsonObject.toString(), 1, new OnResultListener<NHEDeviceListResult>() {
            @Override
            public void onError(NHEError error) {
                // Errors are passed straight through on whatever thread requestAsync reports them,
                // not posted to the main thread.
                callback.onError(error);
            }

            @Override
            public void onResult(final NHEDeviceListResult result) {
                // A null result is handed back at once on the calling thread; otherwise the
                // per-device relay calls are moved to a worker thread because they block.
                if (result != null) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A new result is built rather than the server's being edited. minDid
                            // and hasMore come from the server, so a page can hold fewer than
                            // pageSize devices after filtering while paging still continues.
                            NHEDeviceListResult bean = new NHEDeviceListResult();
                            bean.setCode(result.getCode());
                            bean.setMsg(result.getMsg());
                            NHEDeviceListResult.BeanData beanData = new NHEDeviceListResult.BeanData();
                            List<NHEDeviceListResult.DeviceList> devices = new ArrayList<>();
                            if (result.getData() != null) {
                                beanData.setMinDid(result.getData().getMinDid());
                                beanData.setHasMore(result.getData().isHasMore());
                                if (result.getData().getDeviceList() != null) {
                                    for (NHEDeviceListResult.DeviceList deviceList : result.getData().getDeviceList()) {
                                        // Devices of another product key are dropped. A null
                                        // device key fails equalsIgnoreCase and is dropped as
                                        // well.
                                        if (VIoTConfigCenter.getInstance().getProductKey().equalsIgnoreCase(deviceList.getProductKey())) {
                                            // The region is recorded before the status check, so
                                            // every kept device, status 2 or not, has its region
                                            // stored in CloudManager.
                                            CloudManager.getInstance().putNowRegionMap(deviceList.getDeviceId(), deviceList.getNowRegion());
                                            // Status 2 skips the relay query and sets the same
                                            // pair of flags as relay online status 2.
                                            if (deviceList.getStatus()!=null&&deviceList.getStatus()==2){
                                                deviceList.setOnlineStatus("unavailable");
                                                deviceList.setAliveStatus("available");
                                            }else {
                                                deviceList = getDeviceInfo("",deviceList);
                                            }
                                            devices.add(deviceList);
                                        }
                                    }
                                }
                            }
                            beanData.setDeviceList(devices);
                            bean.setData(beanData);
                            // Delivery of the enriched result happens on the main thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(bean);
                                }
                            });
                        }
                    });

                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    @Override
    public void getDeviceListPage(Long maxDid, int pageSize, final OnResultListener<NHEDeviceListResult> callback) {
        getDeviceListPage(maxDid, pageSize, Option.getCameraConfigSettingPaths(), Option.getCameraSupportSettingPaths(), null, callback);
    }

    @Override
    public void getDeviceListPage(Long maxDid, final int pageSize, List<String> settingPaths, List<String> supportedPaths, List<Integer> attributeId, final OnResultListener<NHEDeviceListResult> callback) {
        realQueryDeviceListPage(URL_DEVICE_LIST_PAGE, "", maxDid, pageSize, settingPaths, supportedPaths, attributeId, callback);
    }

    @Override
    public void getSharedDeviceToken(String shareToken, OnResultListener<NHESharedCameraDeviceResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("shareId", shareToken);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_USER_SHARE_TOKEN, jsonObject.toString(), 1, callback);
    }

    @Override
    public NHESharedCameraDeviceResult getSharedDeviceTokenSync(String shareId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("shareId", shareId);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a non-empty CloudManager key map, the loop visits every entry and keeps the last
        // key and value it saw. The request then uses CloudManager's token with that pair; with
        // several entries, which pair is last follows the map's iteration order. Otherwise the
        // default credentials are used.
        if (CloudManager.getInstance().getPkMap()!=null&&CloudManager.getInstance().getPkMap().size()>0){
            String pk = "";
            String ak = "";
            Map<String,String> clAKMap = CloudManager.getInstance().getPkMap();
            Iterator iter = clAKMap.keySet().iterator();
            while (iter.hasNext()) {
               pk= (String) iter.next();
               ak = clAKMap.get(pk);
            }
            String token =  CloudManager.getInstance().getToken();
            return request(mDns.getSoulServer(), URL_USER_SHARE_TOKEN, jsonObject.toString(), token,pk,ak,1, NHESharedCameraDeviceResult.class);
        }else {
            return request(mDns.getSoulServer(), URL_USER_SHARE_TOKEN, jsonObject.toString(), 1, NHESharedCameraDeviceResult.class);
        }
    }

    @Override
    public void queryDeviceSharedList(List<String> shareTypes, List<String> devices, OnResultListener<NHEShareTypeListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray shareTypeArray = new JSONArray();
        JSONArray deviceArray = new JSONArray();
        try {
            if (shareTypes != null) {
                for (String shareType : shareTypes) {
                    shareTypeArray.put(shareType);
                }
            }
            data.put("shareTypes", shareTypeArray);
            if (devices != null) {
                for (String device : devices) {
                    deviceArray.put(device);
                }
            }
            data.put("deviceList", deviceArray);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DEVICE_SHARE_TYPE_LIST, jsonObject.toString(), 1, callback);
    }

    @Override
    public void searchDeviceListPage(String searchParams, Long maxDid, final int pageSize, final OnResultListener<NHEDeviceListResult> callback) {
        searchDeviceListPage(searchParams, maxDid, pageSize, Option.getCameraConfigSettingPaths(), Option.getCameraSupportSettingPaths(), null, callback);
    }

    @Override
    public void searchDeviceListPage(String searchParams, Long maxDid, final int pageSize, List<String> settingPaths, List<String> supportedPaths, List<Integer> attributeId, OnResultListener<NHEDeviceListResult> callback) {
        realQueryDeviceListPage(URL_DEVICE_LIST_PAGE_SEARCH, searchParams, maxDid, pageSize, settingPaths, supportedPaths, attributeId, callback);
    }

    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> infos, OnResultListener<NHEShareListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray shareInfoArray = new JSONArray();
        try {
            if (infos != null) {
                for (VIoTShareDeviceParams deviceParams : infos) {
                    JSONObject shareInfo = new JSONObject();
                    shareInfo.put("deviceId", deviceParams.getDeviceId());
                    shareInfo.put("shareType", deviceParams.getShareType());
                    shareInfo.put("toUserMobile", deviceParams.getToUserMobile());
                    shareInfo.put("branchId", deviceParams.getBranchId());
                    shareInfo.put("nickname", deviceParams.getNickname());
                    // A fromUid of -1 means none and leaves the field out; empty or null mobile
                    // and coordinates are left out too.
                    if (deviceParams.getFromUid() != -1) {
                        shareInfo.put("fromUid", deviceParams.getFromUid());
                    }
                    if (!TextUtils.isEmpty(deviceParams.getFromMobile())) {
                        shareInfo.put("fromMobile", deviceParams.getFromMobile());
                    }
                    if (!TextUtils.isEmpty(deviceParams.getLongitude())) {
                        shareInfo.put("longitude", deviceParams.getLongitude());
                    }
                    if (!TextUtils.isEmpty(deviceParams.getLatitude())) {
                        shareInfo.put("latitude", deviceParams.getLatitude());
                    }
                    // permission is always present, even if empty; only privView goes inside it,
                    // while allowPtz and alarmPush are put on the share entry itself when not
                    // empty.
                    JSONObject permission = new JSONObject();
                    if (deviceParams.getPermission() != null) {
                        permission.put("privView", deviceParams.getPermission().getPrivView());
                        if (!TextUtils.isEmpty(deviceParams.getPermission().getAllowPtz())) {
                            shareInfo.put("allowPtz", deviceParams.getPermission().getAllowPtz());
                        }
                        if (!TextUtils.isEmpty(deviceParams.getPermission().getAlarmPush())) {
                            shareInfo.put("alarmPush", deviceParams.getPermission().getAlarmPush());
                        }
                    }
                    shareInfo.put("permission", permission);
                    shareInfoArray.put(shareInfo);
                }
            }
            data.put("shareInfos", shareInfoArray);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All entries go in one request, so the callback receives a single result for the whole
        // batch.
        requestAsync(mDns.getSoulServer(), URL_DEVICE_SHARE, jsonObject.toString(), 1, callback);
    }
}
