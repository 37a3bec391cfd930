/*
 * Builds JSON request bodies for the GB device endpoints and sends them to the server that
 * `mDns.getNerveServer()` returns. The endpoints cover recording query, live or playback start and
 * stop, playback control, PTZ control and status query. Each method nests its fields under a
 * top-level "data" key and adds the organisation product key from `VIoTIndustryCenter`. It then
 * hands the body to the inherited `requestAsync`, which delivers the typed result to the caller's
 * listener. Callers are expected to obtain instances through `createRequest` rather than the
 * constructor.
 */
package com.bradevio.v4.http.api.impl.gb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTIndustryCenter;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GbImpl extends NHERequestWrapper implements IGb {
    //国标设备录像查询
    private static final String URL_GB_RECORD_QUERY = "/gb/device/media/record/query";
    //国标设备播放开始
    private static final String URL_GB_PLAY_START = "/gb/device/media/play";
    //国标设备播放结束
    private static final String URL_GB_PLAY_STOP = "/gb/device/media/stop";
    //国标设备回放控制
    private static final String URL_GB_PLAYBACK_CONTROL = "/gb/device/media/playback/control";
    //国标设备PTZ控制
    private static final String URL_GB_PTZ_CONTROL = "/gb/device/ptz/control";
    //国标设备状态查询
    private static final String URL_GB_DEVICE_STATUS = "/gb/device/status";

    /**
     * Stores the DNS source in the inherited `mDns` field, which every request method reads to
     * pick its host.
     */
    public GbImpl(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * Passes a fresh instance to `VIoTProxyFactory.newInstance` and casts the returned object to
     * `IGb`, so callers hold whatever that factory produces rather than the raw `GbImpl`.
     */
    public static IGb createRequest(@NonNull final IDns dns) {
        return (IGb) new VIoTProxyFactory().newInstance(new GbImpl(dns));
    }

    /**
     * Sends `{"data":{accessId, startTime?, endTime?, type, orgProductKey}}` to the record query
     * path, with the recording list arriving as a `BeanRecorderResult`.
     */
    @Override
    public void gbDeviceMediaRecordQuery(String accessId, long startTime, long endTime, String type, OnResultListener<BeanRecorderResult> onResultListener) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("accessId", accessId);
            // A start or end time of zero or below leaves its key out entirely. A positive time is
            // sent as a string, so 5000 becomes "startTime":"5000".
            if (startTime > 0) {
                //录像开始时间
                data.put("startTime", String.valueOf(startTime));
            }
            if (endTime > 0) {
                //录像结束时间
                data.put("endTime", String.valueOf(endTime));
            }
            //查询录像种类
            data.put("type", type);
            data.put("orgProductKey", VIoTIndustryCenter.getInstance().getOrgProductKey());
            object.put("data", data);
        } catch (JSONException e) {
            // A `JSONException` is only printed; the request below still goes out with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(),URL_GB_RECORD_QUERY ,object.toString(),1, onResultListener);
    }

    /**
     * Starts a stream for the device. Here `type` is an int and is put as a JSON number, unlike
     * the string `type` of the record query. Times follow the same omit-if-not-positive rule.
     */
    @Override
    public void gbDevicePlayStart(String accessId, int type, long startTime, long endTime, OnResultListener<BeanStreamInfoResult> onResultListener) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("accessId", accessId);
            data.put("type", type);

            //录像开始时间
            if (startTime > 0) {
                data.put("startTime", String.valueOf(startTime));
            }

            //录像结束时间
            if (endTime > 0) {
                data.put("endTime", String.valueOf(endTime));
            }

            data.put("orgProductKey", VIoTIndustryCenter.getInstance().getOrgProductKey());
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_GB_PLAY_START, object.toString(),1, onResultListener);
    }

    /**
     * Ends a stream identified by the subscribe id and token pair, presumably the pair a play
     * start response supplies.
     */
    @Override
    public void gbDevicePlayStop(String subscribeId, String subscribeToken, OnResultListener<BeanBaseGb> onResultListener) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("subscribeId", subscribeId);
            data.put("subscribeToken", subscribeToken);
            data.put("orgProductKey", VIoTIndustryCenter.getInstance().getOrgProductKey());
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(),URL_GB_PLAY_STOP ,object.toString(),1, onResultListener);
    }

    /**
     * Controls an active playback stream. The `type` field is always sent, while `range` and
     * `scale` are optional.
     */
    @Override
    public void gbDevicePlaybackControl(String subscribeId, String subscribeToken, String type, String range, String scale, OnResultListener<BeanBaseGb> onResultListener) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("subscribeId", subscribeId);
            data.put("subscribeToken", subscribeToken);
            data.put("type", type);
            //回放控制范围
            if (!TextUtils.isEmpty(range)) {
                // `TextUtils.isEmpty` treats both null and "" as absent, so either value omits the
                // key rather than sending an empty string.
                data.put("range", range);
            }
            //回放倍速
            if (!TextUtils.isEmpty(scale)) {
                data.put("scale", scale);
            }

            data.put("orgProductKey", VIoTIndustryCenter.getInstance().getOrgProductKey());
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_GB_PLAYBACK_CONTROL ,object.toString(),1, onResultListener);
    }

    /**
     * Sends a PTZ command for the device named by `accessId` within the given subscription. `code`
     * and `speed` are passed through as numbers without range checks.
     */
    @Override
    public void gbDevicePtzControl(String subscribeId, String subscribeToken, String accessId, int code, int speed, OnResultListener<BeanBaseGb> onResultListener) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("subscribeId", subscribeId);
            data.put("subscribeToken", subscribeToken);
            data.put("accessId", accessId);
            data.put("code", code);
            data.put("speed", speed);
            data.put("orgProductKey", VIoTIndustryCenter.getInstance().getOrgProductKey());
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_GB_PTZ_CONTROL ,object.toString(),1, onResultListener);
    }

    /**
     * Queries device status with only the access id and the organisation product key.
     */
    @Override
    public void gbDeviceStatusQuery(String accessId, OnResultListener<BeanDeviceStatusResult> onResultListener) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("accessId", accessId);
            data.put("orgProductKey", VIoTIndustryCenter.getInstance().getOrgProductKey());
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_GB_DEVICE_STATUS ,object.toString(),1, onResultListener);
    }
}
