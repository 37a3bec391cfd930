package com.bradevio.clhttpclient.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binding requests of new cameras, sent signed to the purchase server with the account token.
 */
public class Binder extends BaseRequestWrapper implements IBinder {

    private static final String TAG = "Binder";

    // 获取设备绑定校验码
    private static final String URL_GET_CHECK_ID = "/lecam/sigV2/device/checkId";
    // 有线设备绑定
    private static final String URL_BIND_WIRED = "/lecam/sigV2/device/wired/bind";

    public Binder(@NonNull IDns dns) {
        mDns = dns;
    }

    private JSONObject getCommonParams() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("token", VIoTUserInfoCenter.getInstance().getToken());
        object.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
        return object;
    }

    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String id, String sn, String firmVersion, String odm,
                                                            CLCallback<T> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.put("id", id);
            object.put("sn", sn);
            object.put("firmVersion", firmVersion);
            object.put("odm", odm);
            // signed last, over every field above
            object.put("signature", signatureWithMD5(object.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "getCheckId error", e);
        }
        requestAsync(mDns.getPurchaseServer(), URL_GET_CHECK_ID, object.toString(), callback);
    }

    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String miraType, String iotId, String sn,
                                                                          String ppversion, String ecdhData, String ecdhSign,
                                                                          int codeId, CLCallback<T> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.put("miraType", miraType);
            object.put("iotId", iotId);
            object.put("sn", sn);
            object.put("ppversion", ppversion);
            object.put("ecdhData", ecdhData);
            object.put("ecdhSign", ecdhSign);
            object.put("codeId", codeId);
            object.put("signature", signatureWithMD5(object.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "bindWiredCameraInfo error", e);
        }
        requestAsync(mDns.getPurchaseServer(), URL_BIND_WIRED, object.toString(), callback);
    }
}
