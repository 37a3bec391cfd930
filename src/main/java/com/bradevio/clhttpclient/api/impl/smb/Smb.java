package com.bradevio.clhttpclient.api.impl.smb;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.utils.GsonUtils;

import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the SMB server: restful JSON bodies carrying the industry account's token; the
 * organisations' store trees, asked with the signed-in user's token (the userToken header).
 */
public class Smb extends BaseRequestWrapper implements ISmb {

    private static final String TAG = "Smb";

    // 按分享id查询国标设备
    private static final String URL_SHARED_DEVICE_LIST_GB = "/smb/v1/share/devices/gb";
    // 组织及其根门店
    private static final String URL_STORE_ROOT = "/smb/v1/store/root";
    // 门店及其下一级
    private static final String URL_STORE_CHILDREN = "/smb/v1/store/children";
    // 按名称或编码查询门店
    private static final String URL_STORE_SEARCH = "/smb/v1/store/search";
    // 设备分享到的门店
    private static final String URL_SHARE_STORES = "/smb/v1/share/stores";

    public Smb(@NonNull IDns dns) {
        mDns = dns;
    }

    private String buildBody(String token, String shareIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("shareIds", new JSONArray(shareIds == null ? "[]" : shareIds));
        } catch (JSONException e) {
            CLLog.i(TAG, "smbGetSharedDeviceListGb error", e);
        }
        return object.toString();
    }

    private CLRequest buildRequest(String token, String shareIds) {
        return new CLRequest(mDns.getSMBDomain(), URL_SHARED_DEVICE_LIST_GB, "", VIoTConfigCenter.getInstance().getUserAgent(),
                VIoTConfigCenter.getInstance().getFlowInfo(), buildBody(token, shareIds), null, "", null, requestId,
                VIoTConfigCenter.getInstance().getProductKey(), VIoTConfigCenter.getInstance().getProductSecret(), token,
                RestfulType.POST);
    }

    @Override
    public <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String token, String shareIds, CLCallback<T> callback) {
        requestAsync(mDns.getSMBDomain(), URL_SHARED_DEVICE_LIST_GB, buildBody(token, shareIds), RestfulType.POST, callback);
    }

    /**
     * Blocks until the answer arrives (at most 15 seconds); a failed request gives an empty device
     * list.
     */
    @Override
    public SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String token, String shareIds) {
        final CountDownLatch latch = new CountDownLatch(1);
        final SmbGetShareDeviceInfo[] answer = {null};
        CLRequest request = buildRequest(token, shareIds);
        request.setMainThread(false);
        CLHttpClientManager.getInstance().performAsync(request, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (response != null && response.getSdkCode() == 0 && !TextUtils.isEmpty(response.getMessage())) {
                    answer[0] = GsonUtils.gsonToModel(response.getMessage(), SmbGetShareDeviceInfo.class);
                }
                latch.countDown();
            }
        });
        try {
            latch.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SmbGetShareDeviceInfo result = answer[0];
        if (result == null) {
            result = new SmbGetShareDeviceInfo();
        }
        if (result.getData() == null) {
            result.setData(new java.util.ArrayList<SmbGetShareDeviceInfo.DeviceData>());
        }
        return result;
    }

    @Override
    public <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback) {
        requestAsync(mDns.getSMBDomain(), URL_STORE_ROOT, "{}", RestfulType.POST, callback);
    }

    @Override
    public <T extends SMBGetStoreResult> void queryStore(String nextKey, CLCallback<T> callback) {
        requestAsync(mDns.getSMBDomain(), URL_STORE_CHILDREN, json("storeId", nextKey), RestfulType.POST, callback);
    }

    @Override
    public <T extends SMBGetStoreResult> void queryStoreByName(String storeName, String storeType, String storeCode, String orgNum,
                                                               CLCallback<T> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("orgId", orgNum);
            object.put("storeName", storeName);
            object.put("tagChain", storeType);
            object.put("storeCode", storeCode);
        } catch (JSONException e) {
            CLLog.i(TAG, "queryStoreByName error", e);
        }
        requestAsync(mDns.getSMBDomain(), URL_STORE_SEARCH, object.toString(), RestfulType.POST, callback);
    }

    @Override
    public <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> callback) {
        JSONArray ids = new JSONArray();
        for (String id : (deviceIds == null ? "" : deviceIds).split(",")) {
            if (!TextUtils.isEmpty(id)) {
                ids.put(id);
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("deviceIds", ids);
        } catch (JSONException e) {
            CLLog.i(TAG, "queryShareStoreByDeviceIds error", e);
        }
        requestAsync(mDns.getSMBDomain(), URL_SHARE_STORES, object.toString(), RestfulType.POST, callback);
    }

    private static String json(String name, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(name, value);
        } catch (JSONException e) {
            CLLog.i(TAG, "request body error", e);
        }
        return object.toString();
    }
}
