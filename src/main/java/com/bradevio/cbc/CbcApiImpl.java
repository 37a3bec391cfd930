/*
 * Turns each broadcast-management call into an HTTP request made through the inherited
 * requestAsync. Every method wraps its arguments in a JSON object of the form {"data": {...}},
 * turns it into a string, and passes it with a fixed endpoint path and the server address read
 * from the DNS helper at that moment. The listener's type parameter chooses the response model:
 * the base model for add, delete, modify, start and realtime calls, and dedicated models for
 * lists, details, audio links and saved files. Apart from the DNS helper set in the constructor,
 * the class keeps no state of its own, so calls are independent and need no particular order.
 */
package com.bradevio.cbc;

import android.text.TextUtils;

import com.bradevio.cbc.model.VIoTCbcAudioUrlModel;
import com.bradevio.cbc.model.VIoTCbcGroupDeviceListModel;
import com.bradevio.cbc.model.VIoTCbcGroupListModel;
import com.bradevio.cbc.model.VIoTCbcRealtimeDeviceListModel;
import com.bradevio.cbc.model.VIoTCbcRealtimeListModel;
import com.bradevio.cbc.model.VIoTCbcSaveFileInfoModel;
import com.bradevio.cbc.model.VIoTCbcTimedDetailModel;
import com.bradevio.cbc.model.VIoTCbcTimedListModel;
import com.bradevio.cbc.model.VIoTCbcUploadUrlModel;
import com.bradevio.cbc.param.VIoTCbcAddGroupDeviceParam;
import com.bradevio.cbc.param.VIoTCbcAudioUrlParam;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only builds request bodies and picks endpoints; it does not read responses, which are delivered
 * through requestAsync to the listener as the model type it declares.
 */
public class CbcApiImpl extends NHERequestWrapper implements ICbcApi {

    /**
     * Endpoint paths sent alongside the address from getNerveServer(). Each method uses exactly
     * one of them, and the audio paths go to the same server as the broadcast paths.
     */
    private static final String URL_CBC_REALTIME = "/broadcast/realtime";
    private static final String URL_CBC_REALTIME_DEVICE_LIST = "/broadcast/realtime/device/detail";
    private static final String URL_CBC_REALTIME_LIST = "/broadcast/realtime/list";
    private static final String URL_CBC_ADD_GROUP = "/broadcast/group/add";
    private static final String URL_CBC_ADD_GROUP_DEVICE = "/broadcast/group/device/add";
    private static final String URL_CBC_DELETE_GROUP = "/broadcast/group/delete";
    private static final String URL_CBC_DELETE_GROUP_DEVICE = "/broadcast/group/device/delete";
    private static final String URL_CBC_MODIFY_GROUP = "/broadcast/group/modify";
    private static final String URL_CBC_GROUP_LIST = "/broadcast/group/list";
    private static final String URL_CBC_GROUP_DEVICE_LIST = "/broadcast/group/device/list";
    private static final String URL_CBC_TIME_ADD = "/broadcast/timed/add";
    private static final String URL_CBC_TIME_DELETE = "/broadcast/timed/delete";
    private static final String URL_CBC_TIME_DETAIL = "/broadcast/timed/detail";
    private static final String URL_CBC_TIME_LIST = "/broadcast/timed/list";
    private static final String URL_CBC_TIME_START = "/broadcast/timed/start";
    private static final String URL_CBC_TIME_UPDATE = "/broadcast/timed/update";
    private static final String URL_CBC_GET_UPLOAD_URL = "/audio/url/create";
    private static final String URL_CBC_DOWNLOAD_URL = "/audio/download";
    private static final String URL_CBC_SAVE_FILE_INFO = "/audio/file/save";

    /**
     * Stores the helper in the inherited mDns field. getNerveServer() is called on it for every
     * request rather than once here, so the address is resolved each time a method runs.
     */
    public CbcApiImpl(IDns dns) {
        mDns = dns;
    }

    @Override
    public void addBroadcastGroup(String groupName, OnResultListener<NHEBaseModel> resultListener) {
        // The body is an outer object whose single "data" key holds the parameters, here
        // {"data":{"groupName":...}}; every method below builds this same envelope.
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("groupName", groupName);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The trailing 1 is passed unchanged by every method in this class.
        requestAsync(mDns.getNerveServer(), URL_CBC_ADD_GROUP, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * Builds one object per device, with the keys bmsDid, esdDid, deviceId and cameraName, in list
     * order. An empty list sends "deviceList":[]. A null list throws a NullPointerException from
     * the loop, which the JSONException handler does not catch, so no request is sent.
     */
    @Override
    public void addBroadcastGroupDevice(String groupId, List<VIoTCbcAddGroupDeviceParam> deviceList, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("groupId", groupId);
            JSONArray objArray = new JSONArray();
            for (VIoTCbcAddGroupDeviceParam param : deviceList) {
                JSONObject deviceObj = new JSONObject();
                deviceObj.put("bmsDid", param.getBmsDid());
                // The "esdDid" key is filled from getEsdDis(); renaming either side changes the
                // body the server receives.
                deviceObj.put("esdDid", param.getEsdDis());
                deviceObj.put("deviceId", param.getDeviceId());
                deviceObj.put("cameraName", param.getCameraName());
                objArray.put(deviceObj);
            }
            dataObj.put("deviceList", objArray);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_ADD_GROUP_DEVICE, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * contentType, audioId, broadcastType and bcRange are always written. title, content,
     * timedTime and timedZone are added only when TextUtils.isEmpty is false, so null or an empty
     * string leaves the key out entirely rather than sending an empty value. The bcRange entries
     * are copied into a JSON array in order, and a null list throws before any request is made.
     */
    @Override
    public void addTimedBroadcast(int contentType, String audioId, int broadcastType, List<String> bcRange, String title, String content, String timedTime, String timedZone, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("contentType", contentType);
            // With Android's org.json, putting a null value removes the key, so a null audioId is
            // also left out of the body even though it is not checked.
            dataObj.put("audioId", audioId);
            dataObj.put("broadcastType", broadcastType);
            JSONArray array = new JSONArray();
            for (String did : bcRange) {
                array.put(did);
            }
            dataObj.put("bcRange", array);
            if (!TextUtils.isEmpty(title)) {
                dataObj.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                dataObj.put("content", content);
            }
            if (!TextUtils.isEmpty(timedTime)) {
                dataObj.put("timedTime", timedTime);
            }
            if (!TextUtils.isEmpty(timedZone)) {
                dataObj.put("timedZone", timedZone);
            }
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_TIME_ADD, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * Sends only the group id; removing individual devices from a group goes through
     * deleteBroadcastGroupDevice instead.
     */
    @Override
    public void deleteBroadcastGroup(String groupId, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("groupId", groupId);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_DELETE_GROUP, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * The ids go under "bmsDidList", the same bmsDid name that addBroadcastGroupDevice writes for
     * each device. An empty list sends an empty array.
     */
    @Override
    public void deleteBroadcastGroupDevice(String groupId, List<String> bmsDidList, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("groupId", groupId);
            JSONArray array = new JSONArray();
            for (String id : bmsDidList) {
                array.put(id);
            }
            dataObj.put("bmsDidList", array);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_DELETE_GROUP_DEVICE, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * Uses the same body, {"data":{"timedId":...}}, as getTimedBroadcastDetail and
     * startTimedBroadcast; only the endpoint path and the listener model differ.
     */
    @Override
    public void deleteTimedBroadcast(String timedId, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("timedId", timedId);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_TIME_DELETE, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * isTemp and type are always sent as JSON numbers; day is added only when it is neither null
     * nor empty.
     */
    @Override
    public void getAudioUploadUrl(int isTemp, int type, String day, OnResultListener<VIoTCbcUploadUrlModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("isTemp", isTemp);
            dataObj.put("type", type);
            if (!TextUtils.isEmpty(day)) {
                dataObj.put("day", day);
            }
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_GET_UPLOAD_URL, broadcastObj.toString(), 1, resultListener);
    }

    @Override
    public void getBroadcastGroupDevice(String groupId, OnResultListener<VIoTCbcGroupDeviceListModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("groupId", groupId);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_GROUP_DEVICE_LIST, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * pageSize is capped from above only: 250 becomes 100, 100 stays 100, and a negative value
     * such as -5 is sent unchanged. currentPage is passed through without checks.
     */
    @Override
    public void getBroadcastGroupList(int currentPage, int pageSize, OnResultListener<VIoTCbcGroupListModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("currentPage", currentPage);
            dataObj.put("pageSize", pageSize > 100 ? 100 : pageSize);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_GROUP_LIST, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * Each param becomes {"id":...,"isTemp":...} under "downloadUrls", in list order, so one
     * request can cover several audio files.
     */
    @Override
    public void getDownloadAudioUrl(List<VIoTCbcAudioUrlParam> urlParams, OnResultListener<VIoTCbcAudioUrlModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (VIoTCbcAudioUrlParam param : urlParams) {
                JSONObject urlObj = new JSONObject();
                urlObj.put("id", param.getId());
                urlObj.put("isTemp", param.getIsTemp());
                array.put(urlObj);
            }
            dataObj.put("downloadUrls", array);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_DOWNLOAD_URL, broadcastObj.toString(), 1, resultListener);
    }

    @Override
    public void getRealtimeBroadcastDeviceList(String realtimeId, OnResultListener<VIoTCbcRealtimeDeviceListModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("realtimeId", realtimeId);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_REALTIME_DEVICE_LIST, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * pageSize is sent only when it lies in 0..100. Otherwise the key is omitted, so 150 or -1
     * produce {"data":{"currentPage":n}}.
     */
    @Override
    public void getRealtimeBroadcastList(int currentPage, int pageSize, OnResultListener<VIoTCbcRealtimeListModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("currentPage", currentPage);
            if (pageSize >= 0 && pageSize <= 100) {
                dataObj.put("pageSize", pageSize);
            }
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_REALTIME_LIST, broadcastObj.toString(), 1, resultListener);
    }

    @Override
    public void getTimedBroadcastDetail(String timedId, OnResultListener<VIoTCbcTimedDetailModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("timedId", timedId);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_TIME_DETAIL, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * An out-of-range pageSize is replaced rather than dropped: -1 and 150 both become 100, while
     * 0 and 100 are kept. The group and realtime list methods cap or omit instead.
     */
    @Override
    public void getTimedBroadcastList(int currentPage, int pageSize, OnResultListener<VIoTCbcTimedListModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("currentPage", currentPage);
            dataObj.put("pageSize", (pageSize >= 0 && pageSize <= 100) ? pageSize : 100);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_TIME_LIST, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * groupName is left out when it is null or empty, so the body then carries only groupId.
     */
    @Override
    public void modifyBroadcastGroup(String groupId, String groupName, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("groupId", groupId);
            if (!TextUtils.isEmpty(groupName)) {
                dataObj.put("groupName", groupName);
            }
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_MODIFY_GROUP, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * All five values are written without checks. duration and broadcastTime go as strings exactly
     * as given, and groupIds keeps list order. A null groupIds list throws from the loop before
     * the request is built.
     */
    @Override
    public void realtimeBroadcast(List<String> groupIds, String uuid, String audioId, String duration, String broadcastTime, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (String id : groupIds) {
                array.put(id);
            }
            dataObj.put("groupIds", array);
            dataObj.put("uuid", uuid);
            dataObj.put("audioId", audioId);
            dataObj.put("duration", duration);
            dataObj.put("broadcastTime", broadcastTime);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_REALTIME, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * type, fileDuration, id and parentId are always put, though org.json drops any that are null;
     * name is added only when it is non-empty.
     */
    @Override
    public void saveFileInfo(String type, String fileDuration, String id, String parentId, String name, OnResultListener<VIoTCbcSaveFileInfoModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("type", type);
            dataObj.put("fileDuration", fileDuration);
            dataObj.put("id", id);
            dataObj.put("parentId", parentId);
            if (!TextUtils.isEmpty(name)) {
                dataObj.put("name", name);
            }
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_SAVE_FILE_INFO, broadcastObj.toString(), 1, resultListener);
    }

    @Override
    public void startTimedBroadcast(String timedId, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("timedId", timedId);
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_TIME_START, broadcastObj.toString(), 1, resultListener);
    }

    /**
     * Builds the same body as addTimedBroadcast, with timedId put first and the same rule that the
     * four optional text fields are omitted when null or empty. A field added to one of these
     * methods must be added to the other to keep the create and update bodies alike.
     */
    @Override
    public void updateTimedBroadcast(String timedId, int contentType, String audioId, int broadcastType, List<String> bcRange, String title, String content, String timedTime, String timedZone, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject broadcastObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("timedId", timedId);
            dataObj.put("contentType", contentType);
            dataObj.put("audioId", audioId);
            dataObj.put("broadcastType", broadcastType);
            JSONArray array = new JSONArray();
            for (String did : bcRange) {
                array.put(did);
            }
            dataObj.put("bcRange", array);
            if (!TextUtils.isEmpty(title)) {
                dataObj.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                dataObj.put("content", content);
            }
            if (!TextUtils.isEmpty(timedTime)) {
                dataObj.put("timedTime", timedTime);
            }
            if (!TextUtils.isEmpty(timedZone)) {
                dataObj.put("timedZone", timedZone);
            }
            broadcastObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getNerveServer(), URL_CBC_TIME_UPDATE, broadcastObj.toString(), 1, resultListener);
    }
}
