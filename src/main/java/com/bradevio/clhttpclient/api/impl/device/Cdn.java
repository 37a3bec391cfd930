/*
 * Builds request bodies for camera timelines, events, sections, clips, albums, images and files,
 * sends them through the inherited request and requestAsync helpers, and also formats signed
 * download and playback URLs. Most methods use one of two body shapes. Signed methods start from
 * getCommonParams, add client_id and their fields, sometimes a timestamp, then store the result of
 * signature over the JSON text built so far under "sign" or "sig". Data-envelope methods wrap
 * their fields as {"data":{...}} and give the token to the seven-argument request separately,
 * through getToken. The one mutable field, shareToken, changes which token getCommonParams and
 * getToken return, and a caught JSON error is logged while the partly built body is still sent.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckNewAlbumResult;
import com.bradevio.clhttpclient.api.model.ClipStorageUsedTime;
import com.bradevio.clhttpclient.api.model.ClipSumResult;
import com.bradevio.clhttpclient.api.model.CloudFileInfo;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.CollectAlbumResult;
import com.bradevio.clhttpclient.api.model.DeviceRegionResult;
import com.bradevio.clhttpclient.api.model.GetAlbumListResult;
import com.bradevio.clhttpclient.api.model.GetAlbumPicListResult;
import com.bradevio.clhttpclient.api.model.GetClipFileListResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetFrSummaryResult;
import com.bradevio.clhttpclient.api.model.GetImageListResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetSectionSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result;
import com.bradevio.clhttpclient.api.model.StreamRateInfo;
import com.bradevio.clhttpclient.api.model.TimelineClipResult;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.model.cloud.ClipDescResult;
import com.bradevio.clhttpclient.api.model.cloud.ClipListResult;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clhttpclient.api.model.cloud.MakeClipResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineEventResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineSectionResult;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.MD5Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cdn extends BaseRequestWrapper implements ICdn {

    /**
     * Log tag passed to every CLLog call in this class.
     */
    private static final String TAG = "Cdn";

    /**
     * Private, so instances come only from createRequest. Stores the resolver in the inherited
     * mDns field, which the methods read when they pick the cloud, soul or gateway server instead
     * of taking a host from the caller.
     */
    private Cdn(IDns value) {
        this.mDns = value;
    }

    /**
     * When non-empty, getCommonParams and getToken use it in place of the token from
     * VIoTUserInfoCenter. Null or empty falls back to that token. Only setShareToken writes it.
     */
    private String shareToken;
    /**
     * Each call makes a new instance with its own shareToken, so a share token set on one instance
     * does not affect requests built through another.
     */
    public static ICdn createRequest(@NonNull IDns value) {
        return new Cdn(value);
    }

    /**
     * These are paths, not full URLs: each method pairs one with a host, either its url or
     * timelineIp argument or a server from mDns. Every path in this group is used with the signed
     * flat-JSON shape.
     */
    private final String URL_CLOUD_EVENT_V5 = "/lecam/v5/event/list";
    private final String URL_CLOUD_SECTION_V3 = "/lecam/v3/section/list";
    private final String URL_CLOUD_MAKE_CLIP_NEW = "/lecam/v2/clip/make";
    private final String URL_CLOUD_CLIP_STORAGE_NEW = "/app/v1/clip/usedtime";
    private final String URL_CLOUD_CLIP_SUM = "/app/v1/clip/sum";
    private final String URL_CLOUD_DELETE_FILE_NEW = "/core/v2/file/delete";
    private final String URL_CLOUD_RENAME_FILE_NEW = "/core/v2/file/rename";
    private final String URL_CLOUD_GET_REGION_LIST = "/app/v2/region/list";
    private final String URL_CLOUD_GET_FILE_INFO_NEW = "/core/v2/file/get";
    private final String URL_CLOUD_GET_FILE_LIST_NEW = "/app/v1/clip/idx/list";
    private final String URL_CLOUD_DELETE_EVENT_BATCH = "/lecam/v1/event/deleteEventBatch";
    private final String URL_CLOUD_DELETE_SECTION = "/lecam/v1/section/delete";
    private final String URL_CLOUD_DELETE_EVENT = "/lecam/v1/event/delete";


    /**
     * Used only by getRegionListV2, with the data-envelope shape on the mDns soul server.
     */
    private final String URL_NERVE_REGION_LIST = "/device/region/v2/list";

    /**
     * These paths are used with the data-envelope shape. All but URL_VRS_MAKE_STREAM go through
     * the seven-argument request; URL_VRS_MAKE_STREAM goes through the requestAsync call in
     * transferVideo.
     */
    private final String URL_VRS_DELETE_SECTION = "/timeline/section/delete";
    private final String URL_VRS_GET_SECTION = "/timeline/section/list";
    private final String URL_VRS_DESC_SECTION = "/timeline/section/desc";
    private final String URL_VRS_SUMMARY_SECTION = "/timeline/section/summary";
    private final String URL_VRS_GET_EVENT = "/timeline/event/list";
    private final String URL_VRS_SUMMARY_EVENT = "/timeline/event/summary";
    private final String URL_VRS_DELETE_EVENT = "/timeline/event/delete";
    private final String URL_VRS_DESC_EVENT = "/timeline/event/desc";
    private final String URL_VRS_DETAIL_EVENT = "/timeline/event/detail";
    private final String URL_VRS_BATCH_EVENT_THUMBNAIL = "/timeline/batch/event/thumbnail";
    private final String URL_VRS_GET_REGION = "/device/region/list";
    private final String URL_VRS_MAKE_STREAM = "/third/make/stream";
    private final String URL_VRS_MAKE_CLIP = "/clip/make";
    private final String URL_VRS_CLIP_LIST = "/clip/query/list";
    private final String URL_VRS_CLIP_DELETE = "/clip/delete";
    private final String URL_VRS_CLIP_DESC = "/clip/query/desc";
    private final String URL_VRS_RENAME_CLIP = "/clip/rename";

    /**
     * Gateway paths. Each of their callers adds a millisecond timestamp as a string and stores the
     * signature under "sign" rather than "sig".
     */
    private final String URL_GATEWAY_DELETE_EVENT = "/v1/event/del";
    private final String URL_GATEWAY_REGION_LIST = "/cd/v1/region/list";
    private final String URL_GATEWAY_DELETE_SECTION = "/v1/section/del";
    private final String URL_GATEWAY_SECTION_LIST = "/v1/section/list";
    private final String URL_GATEWAY_EVENT_LIST = "/v1/event/list";

    /**
     * Album and picture paths. Each caller adds client_id, a timestamp and device_id where
     * relevant, and stores the signature under "sign".
     */
    private final String URL_CDS_ALBUM_LIST ="/core/v1/hl/album/list";
    private final String URL_CDS_ALBUM_PIC_LIST="/core/v1/hl/album/pic";
    private final String URL_CDS_ALBUM_NEW="/core/v1/hl/album/new";
    private final String URL_CDS_PICTURE_DELETE="/core/v1/hl/pic/delete";
    private final String URL_CDS_PICTURE_RENAME="/core/v1/hl/pic/rename";
    private final String URL_CDS_ALBUM_DELETE="/core/v1/hl/album/delete";
    private final String URL_CDS_ALBUM_COLLECT="/core/v1/hl/album/collect";

    /**
     * Paths for signed calls that include no timestamp and store the signature under "sig".
     */
    private final String URL_CDS_STREAM_RATE = "/lecam/v1/stream/rate";
    private final String URL_CLOUD_EVENT_SUMMARY = "/lecam/v1/event/summary";
    private final String URL_CLOUD_RECENTLY_EVENTS = "/lecam/v1/event/recently/list";
    private final String URL_CLOUD_SECTION_SUMMARY = "/lecam/v1/section/summary";
    private final String URL_CLOUD_FR_SUMMARY = "/lecam/v1/fr/summary";
    private final String URL_CLOUD_GET_IMAGE_LIST = "/core/v1/image/list";

    /**
     * Returns a new object on every call, so each request starts from a body of its own whose only
     * key so far is token. A failure is printed and logged, and the object may then lack a token.
     */
    private JSONObject getCommonParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-empty shareToken wins. Null or "" falls back to VIoTUserInfoCenter's token.
            // getToken applies the same rule.
            jsonObject.put("token", !TextUtils.isEmpty(shareToken) ? shareToken : VIoTUserInfoCenter.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return jsonObject;
    }

    /**
     * Used where the token is not part of the signed JSON body: the data-envelope requests, which
     * pass it as a separate argument, and the URL builders, which put it in the query.
     */
    private String getToken() {
        return !TextUtils.isEmpty(shareToken) ? shareToken : VIoTUserInfoCenter.getInstance().getToken();
    }

    @Override
    public <T extends CheckNewAlbumResult> void checkNewAlbum(CLCallback<T> callback) {
        // The body holds token, client_id and timestamp, and then the signature over those keys.
        // The method returns nothing, and the callback goes to requestAsync.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // signature receives jsonObject.toString() before "sign" exists, so the value never
            // covers itself. A key added after this call is outside the signed text. Every signed
            // method below follows this order.
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "checkNewAlbum error", e);
        }
        // The host is the mDns cloud server, while the other album calls take a url from the
        // caller.
        requestAsync(mDns.getCloudServer(), URL_CDS_ALBUM_NEW, jsonObject.toString(), callback);
    }

    @Override
    public <T extends CollectAlbumResult> void collectAlbum(String url, String deviceId, long startTime, long endTime, CLCallback<T> callback) {
        // start_time and end_time are sent as decimal strings. For example, startTime 1000 becomes
        // "1000". Both are part of the signed text.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            jsonObject.put("start_time", String.valueOf(startTime));
            jsonObject.put("end_time", String.valueOf(endTime));
            String sign = signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "collectAlbum error", e);
        }
        requestAsync(url, URL_CDS_ALBUM_COLLECT, jsonObject.toString(), callback);
    }

    @Override
    public <T extends CloudRequestResult> void deleteAlbum(String url, String deviceId, long startTime, long endTime, CLCallback<T> callback) {
        // The keys and signing match collectAlbum; only the path, URL_CDS_ALBUM_DELETE, differs.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            jsonObject.put("start_time", String.valueOf(startTime));
            jsonObject.put("end_time", String.valueOf(endTime));
            String sign = signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteAlbum error", e);
        }
        requestAsync(url, URL_CDS_ALBUM_DELETE, jsonObject.toString(), callback);
    }

    @Override
    public <T extends CloudRequestResult> void deleteAlbumPicList(String url, String deviceId, List<String> picIds, String startTime, String endTime, CLCallback<T> callback) {
        // Unlike the other album calls, the time bounds arrive as strings and are copied without
        // conversion.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            // A null picIds leaves pic_ids out of the body entirely.
            if (picIds != null) {
                JSONArray jsonArray = new JSONArray();
                for (String es : picIds) {
                    jsonArray.put(es);
                }
                // pic_ids holds the array's JSON text as one string, not a nested array. For
                // example, ids p1 and p2 become the string ["p1","p2"]. An empty list adds
                // nothing.
                if (jsonArray.length() > 0)
                    jsonObject.put("pic_ids", jsonArray.toString());
            }
            // Each bound is added only when non-empty. The body can therefore hold ids, a range,
            // both or neither, and the signature covers whichever are present.
            if(!TextUtils.isEmpty(startTime)){
                jsonObject.put("start_time", startTime);
            }
            if(!TextUtils.isEmpty(endTime)){
                jsonObject.put("end_time", endTime);
            }
            String sign = signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteAlbumPicList error", e);
        }
        requestAsync(url, URL_CDS_PICTURE_DELETE, jsonObject.toString(), callback);
    }

    @Override
    public NHEBaseModel deleteClip(List<Integer> clipIds) {
        // Builds {"data":{"clipIds":[...]}} and returns what request gives back, parsed as
        // NHEBaseModel.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            JSONArray clipIdArray = new JSONArray();
            // A null list throws inside the try. The exception is printed, and because "data" has
            // not yet been set, the body is sent as {}.
            for (Integer clipId : clipIds) {
                clipIdArray.put(clipId);
            }
            dataParams.put("clipIds", clipIdArray);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is passed where the event and section calls pass deviceId, so only the
        // clip ids in the body name the targets.
        return request(mDns.getSoulServer(), URL_VRS_CLIP_DELETE, "",
                getToken(), bodyParams.toString(), 1, NHEBaseModel.class);
    }

    @Override
    public CloudRequestResult deleteEvents(String url, String deviceId, int cloudDid, JSONArray eventIds, OnResultListener<CloudRequestResult> listener) {
        // The caller's JSONArray goes under data.eventIds as given, and cloudDid is a JSON number.
        // The result is request's CloudRequestResult.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("eventIds", eventIds);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_DELETE_EVENT, deviceId, getToken(), bodyParams.toString(), 1, CloudRequestResult.class);
    }

    @Override
    public <T extends CloudRequestResult> void deleteFileNew(String fileId, long version, String url, CLCallback<T> callback) {
        // Signed under "sig" with no timestamp. version is a JSON number here, while
        // getFileInfoNew sends its version as a string.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("fileId", fileId);
            jsonObject.put("version", version);
            String sign= signature(jsonObject.toString());
            jsonObject.put("sig", sign);
            // A null or empty url falls back to REQUEST_DOMAIN. This happens after signing, and
            // the host is not part of the signed body either way.
            if(TextUtils.isEmpty(url)){
                url = REQUEST_DOMAIN;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteFile error", e);
        }
        requestAsync(url, URL_CLOUD_DELETE_FILE_NEW, jsonObject.toString(), callback);
    }

    @Override
    public CloudRequestResult deleteSection(String url, String deviceId, int cloudDid, long startTime, long endTime, OnResultListener<CloudRequestResult> listener) {
        // The time bounds are JSON numbers here. The signed section calls send them as strings.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("startTime", startTime);
            dataParams.put("endTime", endTime);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_DELETE_SECTION, deviceId, getToken(), bodyParams.toString(), 1, CloudRequestResult.class);
    }

    @Override
    public CloudRequestResult deleteTimelineEvent(String channel_id, String devUuid, String eventid, String evenet_type, long event_begin_time, String timelineIp, CLCallback<CloudRequestResult> callback) {
        // Deletes a single event on the lecam path. start_time carries the event's begin time as a
        // string, and the body is signed under "sig" without a timestamp.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("device_id", devUuid);
            jsonObject.put("event_id", eventid);
            jsonObject.put("event_type", evenet_type);
            jsonObject.put("start_time", String.valueOf(event_begin_time));
            String sig= signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_CLOUD_DELETE_EVENT, jsonObject.toString(), CloudRequestResult.class, callback);
    }

    @Override
    public CloudRequestResult deleteTimelineEventV2(String channel_id, String devUuid, String eventid, String evenet_type, long event_begin_time, String timelineIp, CLCallback<CloudRequestResult> callback) {
        // Gateway form of deleteTimelineEvent. event_id becomes event_ids, event_type and
        // start_time are not sent, and a timestamp is added and signed under "sign".
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("device_id", devUuid);
            // The single id goes under the plural key, the same key that deleteTimelineEventsV2
            // fills with a comma-joined list on the same path.
            jsonObject.put("event_ids", eventid);
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sig= signature(jsonObject.toString());
            jsonObject.put("sign", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_GATEWAY_DELETE_EVENT, jsonObject.toString(), CloudRequestResult.class, callback);
    }

    @Override
    public CloudRequestResult deleteTimelineEvents(String timelineIp, String devUuid, List<String> eventids, CLCallback<CloudRequestResult> callback) {
        // Batch delete on the lecam path. The ids are joined into one comma-separated string and
        // signed under "sig" without a timestamp.
        JSONObject jsonObject = getCommonParams();
        try {
            // A null list returns null before any request is built or sent.
            if (eventids == null) {
                CLLog.e(TAG, "error: eventIds is null!");
                return null;
            }
            // An empty list is only logged. The request still goes out, with event_ids as an empty
            // string.
            if (eventids.size() == 0) {
                CLLog.e(TAG, "error: eventIds is empty!");
            }

            // Joins the ids with commas. Trace for a, b, c: the first pass sees "" and yields "a",
            // the second yields "a,b", the third yields "a,b,c". Because the check is on
            // emptiness, an empty first id means the next id is added without a leading comma.
            String event_ids = "";
            for (String eventId : eventids) {
                event_ids = event_ids + (TextUtils.isEmpty(event_ids) ? eventId : "," + eventId);
            }
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("device_id", devUuid);
            jsonObject.put("event_ids", event_ids);
            String sig= signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_CLOUD_DELETE_EVENT_BATCH, jsonObject.toString(), CloudRequestResult.class, callback);
    }

    @Override
    public CloudRequestResult deleteTimelineEventsV2(String timelineIp, String devUuid, List<String> eventids, CLCallback<CloudRequestResult> callback) {
        // Uses the same null and empty checks and the same joining as deleteTimelineEvents, then
        // adds a timestamp, signs under "sign" and posts to the gateway delete path.
        JSONObject jsonObject = getCommonParams();
        try {
            if (eventids == null) {
                CLLog.e(TAG, "error: eventIds is null!");
                return null;
            }
            if (eventids.size() == 0) {
                CLLog.e(TAG, "error: eventIds is empty!");
            }

            String event_ids = "";
            for (String eventId : eventids) {
                event_ids = event_ids + (TextUtils.isEmpty(event_ids) ? eventId : "," + eventId);
            }
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("device_id", devUuid);
            jsonObject.put("event_ids", event_ids);
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sig= signature(jsonObject.toString());
            jsonObject.put("sign", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_GATEWAY_DELETE_EVENT, jsonObject.toString(), CloudRequestResult.class, callback);
    }

    @Override
    public CloudRequestResult deleteTimelineSection(String channel_id, String devUuid, boolean if_delete_clip, long startTime, long endTime, String timelineIp, CLCallback<CloudRequestResult> callback) {
        // Section delete on the lecam path, signed under "sig" without a timestamp.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id",channel_id);
            jsonObject.put("device_id", devUuid);
            // The boolean is sent as the number 1 for true or 0 for false.
            jsonObject.put("if_delete_clip", if_delete_clip ? 1 : 0);
            // A startTime of zero or less leaves start_time out, while end_time is always sent.
            // For example, startTime 0 and endTime 5000 give a body with only "end_time":"5000" as
            // a bound.
            if (startTime > 0) {
                jsonObject.put("start_time", String.valueOf(startTime));
            }
            jsonObject.put("end_time", String.valueOf(endTime));
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteTimelineSections error", e);
        }
        return request(timelineIp, URL_CLOUD_DELETE_SECTION, jsonObject.toString(), CloudRequestResult.class, callback);
    }

    @Override
    public CloudRequestResult deleteTimelineSectionV2(String channel_id, String devUuid, boolean if_delete_clip, long startTime, long endTime, String timelineIp, CLCallback<CloudRequestResult> callback) {
        // Gateway form of deleteTimelineSection. It does not send if_delete_clip even though the
        // parameter is accepted, adds a timestamp, and signs under "sign".
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id",channel_id);
            jsonObject.put("device_id", devUuid);
            if (startTime > 0) {
                jsonObject.put("start_time", String.valueOf(startTime));
            }
            jsonObject.put("end_time", String.valueOf(endTime));
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sig = signature(jsonObject.toString());
            jsonObject.put("sign", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteTimelineSections error", e);
        }
        return request(timelineIp, URL_GATEWAY_DELETE_SECTION, jsonObject.toString(), CloudRequestResult.class, callback);
    }

    @Override
    public GetAlbumListResult getAlbumList(String url, String deviceId, CLCallback<GetAlbumListResult> callback) {
        // The only album call that goes through request and returns a typed result,
        // GetAlbumListResult. The callback is passed along as well.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "requestAlbumList error", e);
        }
        return request(url, URL_CDS_ALBUM_LIST, jsonObject.toString(), GetAlbumListResult.class, callback);
    }

    @Override
    public <T extends GetAlbumPicListResult> void getAlbumPicList(String url, String deviceId, long startTime, long endTime, CLCallback<T> callback) {
        // Same keys and signing as collectAlbum, sent to the album picture path without a return
        // value.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            jsonObject.put("start_time", String.valueOf(startTime));
            jsonObject.put("end_time", String.valueOf(endTime));
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "requestAlbumPicList error", e);
        }
        requestAsync(url, URL_CDS_ALBUM_PIC_LIST, jsonObject.toString(), callback);
    }

    @Override
    public <T extends ClipStorageUsedTime> void getClipStorageNew(String deviceId, CLCallback<T> callback) {
        // Takes no host argument and always uses the mDns cloud server. The body is token,
        // client_id, timestamp and device_id, signed under "sign".
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            String sig = signature(jsonObject.toString());
            jsonObject.put("sign", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "timelineClipStorage error", e);
        }
        requestAsync(mDns.getCloudServer(),URL_CLOUD_CLIP_STORAGE_NEW, jsonObject.toString(), callback);
    }

    @Override
    public <T extends ClipSumResult> void getClipSum(String deviceId, CLCallback<T> callback) {
        // The body is identical to getClipStorageNew; only the path differs.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "get Clip sum error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_CLOUD_CLIP_SUM, jsonObject.toString(), callback);
    }

    @Override
    public GetEventSummaryResult getEventSummary(String timelineIp, String deviceId, int channel_id, CLCallback<GetEventSummaryResult> callback) {
        // channel_id is an int here and so becomes a JSON number. getSectionSummary takes a String
        // and sends a JSON string.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("device_id", deviceId);
            jsonObject.put("channel_id", channel_id);
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_CLOUD_EVENT_SUMMARY, jsonObject.toString(), GetEventSummaryResult.class, callback);
    }


    @Override
    public String getEventThumbnailUrl(String timelineIp, String eventId) {
        // Builds an unsigned URL. timelineIp is used as the prefix exactly as given, and
        // client_id, token and event_id are inserted by String.format without encoding.
        return String.format("%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s", timelineIp, VIoTConfigCenter.getInstance().getProductKey(), getToken(), eventId);
    }

    @Override
    public <T extends CloudFileInfo> void getFileInfoNew(String fileId, String extra, long version, boolean useHttps, String url, CLCallback<T> callback) {
        // Signed under "sig" without a timestamp. The optional fields below change which keys the
        // signature covers.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("fileId", fileId);
            // extra is added only when non-empty.
            if(!TextUtils.isEmpty(extra)) {
                jsonObject.put("extra", extra);
            }
            // A negative version leaves the key out, while 0 is sent as "0". For example, version
            // -1 omits it and version 3 sends "3".
            if (version >= 0) {
                jsonObject.put("version", String.valueOf(version));
            }
            // Goes in as a JSON boolean, true or false, rather than a string or 1/0.
            jsonObject.put("use_https", useHttps);
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getFileInfo error", e);
        }
        requestAsync(url, URL_CLOUD_GET_FILE_INFO_NEW, jsonObject.toString(), callback);
    }

    @Override
    public GetClipFileListResult getFileListNew(String deviceId, long lastClipTime, int pageSize, CLCallback<GetClipFileListResult> callback) {
        // Paging request on the mDns cloud server. last_clip_time is a string, page_size is a JSON
        // number, and both are signed under "sign".
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            jsonObject.put("last_clip_time", String.valueOf(lastClipTime));
            jsonObject.put("page_size", pageSize);
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "getClipFileList error", e);
        }
        return request(mDns.getCloudServer(), URL_CLOUD_GET_FILE_LIST_NEW, jsonObject.toString(), GetClipFileListResult.class, callback);
    }

    @Override
    public GetFrSummaryResult getFrSummary(String timelineIp, String deviceId, int channel_id, CLCallback<GetFrSummaryResult> callback) {
        // Same body as getEventSummary, including channel_id as a number, but sent to the lecam fr
        // summary path.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("device_id", deviceId);
            jsonObject.put("channel_id", channel_id);
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_CLOUD_FR_SUMMARY, jsonObject.toString(), GetFrSummaryResult.class, callback);
    }

    @Override
    public GetImageListResult getImageList(String deviceId, long pageSize, long nowTime, long dayTime, String url, CLCallback<GetImageListResult> callback) {
        // Signed under "sig" without a timestamp, sent to the caller's url.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            // page_size is a string and is added only when positive.
            if (pageSize > 0) {
                jsonObject.put("page_size", String.valueOf(pageSize));
            }
            jsonObject.put("device_id", deviceId);
            // The signature is computed before start_time and end_time are added. The signed text
            // therefore covers token, client_id, the optional page_size and device_id, and the
            // time bounds are sent outside it.
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
            // nowTime goes under start_time and dayTime under end_time, each only when positive.
            if(nowTime>0) {
                jsonObject.put("start_time", String.valueOf(nowTime));
            }
            if(dayTime>0) {
                jsonObject.put("end_time", String.valueOf(dayTime));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getImageList error", e);
        }
        return request(url, URL_CLOUD_GET_IMAGE_LIST, jsonObject.toString(), GetImageListResult.class, callback);
    }

    @Override
    public String getPhotoUrl(String url, String devUuid, String filId) {
        // Signs a query string rather than JSON. The hashed text is the product secret, "&", then
        // client_id, device_id and token in that order, passed to MD5Utils.md5. For example, key
        // K, device D and token T give md5 of the secret followed by
        // "&client_id=K&device_id=D&token=T".
        String paramsStr = String.format("client_id=%s&device_id=%s&token=%s", VIoTConfigCenter.getInstance().getProductKey(), devUuid, getToken());
        paramsStr = VIoTConfigCenter.getInstance().getProductSecret() + "&" + paramsStr;
        String md5 = MD5Utils.md5(paramsStr);
        // file_id appears in the URL but not in the hashed text, so for a given device and token
        // the sig is the same for every file id.
        return String.format("%s/core/v1/image/download?client_id=%s&device_id=%s&token=%s&sig=%s&file_id=%s", url, VIoTConfigCenter.getInstance().getProductKey(), devUuid, getToken(), md5, filId);
    }

    /**
     * Same scheme as getPhotoUrl, with channel_id added first to keep alphabetical order. The sig
     * is computed over the token argument, which the URL also carries.
     */
    @Override
    public String getPlayUrlV6(String url, String devUuid, String cameraNum, String token) {
        // channel_id takes the value of cameraNum, which is inserted as given.
        String paramsStr = String.format("channel_id=%s&client_id=%s&device_id=%s&token=%s", cameraNum, VIoTConfigCenter.getInstance().getProductKey(), devUuid, token);
        paramsStr = VIoTConfigCenter.getInstance().getProductSecret() + "&" + paramsStr;
        String md5 = MD5Utils.md5(paramsStr);
        return String.format("ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s", url, VIoTConfigCenter.getInstance().getProductKey(), token, devUuid, cameraNum, md5);
    }

    @Override
    public GetRecentEventListResult getRecentEventList(String deviceId, String channelId, int limitNum, String eventType, String url, CLCallback<GetRecentEventListResult> callback) {
        // channel_id is a string here, and the body is signed under "sig" without a timestamp.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id", channelId);
            jsonObject.put("device_id", deviceId);
            // limit_num is a JSON number and is added only when positive.
            if(limitNum>0) {
                jsonObject.put("limit_num", limitNum);
            }
            // event_type is added only when non-empty, and a comma list is passed through as one
            // string.
            if(!TextUtils.isEmpty(eventType)) {
                jsonObject.put("event_type", eventType);
            }
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getRecentEventList error", e);
        }
        return request(url, URL_CLOUD_RECENTLY_EVENTS, jsonObject.toString(), GetRecentEventListResult.class, callback);
    }

    @Override
    public TimelineRegionResult getRegionList(String deviceId, String shareId, CLCallback<TimelineRegionResult> callback) {
        // Region list on the mDns cloud server, signed under "sign" with a timestamp.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            // A non-empty shareId replaces the token that getCommonParams already put, because put
            // on an existing key overwrites it. This happens before signing, so the signature
            // covers the replacement.
            if(!TextUtils.isEmpty(shareId)) {
                jsonObject.put("token", shareId);
            }
            jsonObject.put("device_id", deviceId);
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sig= signature(jsonObject.toString());
            jsonObject.put("sign", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineEventSectionList error", e);
        }
        return request(mDns.getCloudServer(), URL_CLOUD_GET_REGION_LIST, jsonObject.toString(), TimelineRegionResult.class, callback);
    }

    @Override
    public DeviceRegionResult getRegionListV2(String deviceId, long lastTs) {
        // Data-envelope region query on the soul server. Neither the device argument nor any
        // header field names the device; only data.deviceId does.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("deviceId", deviceId);
            // startTime is added only when lastTs is positive. With lastTs 0 the body is
            // {"data":{"deviceId":...}}.
            if (lastTs > 0) {
                dataParams.put("startTime", lastTs);
            }
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_NERVE_REGION_LIST, "",
                getToken(), bodyParams.toString(), 1, DeviceRegionResult.class);
    }

    @Override
    public TimelineRegionResult getRegionListV3(String deviceId, String token, CLCallback<TimelineRegionResult> callback) {
        // Has the same override and signing as getRegionList, but the override comes from the
        // token argument and the request goes to the mDns gateway server.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            if(!TextUtils.isEmpty(token)) {
                jsonObject.put("token", token);
            }
            jsonObject.put("device_id", deviceId);
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sign = signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineEventSectionList error", e);
        }
        return request(mDns.getGatewayServer(), URL_GATEWAY_REGION_LIST, jsonObject.toString(), TimelineRegionResult.class, callback);
    }

    @Override
    public GetSectionSummaryResult getSectionSummary(String timelineIp, String deviceId, String channel_id, CLCallback<GetSectionSummaryResult> callback) {
        // channel_id is sent as a JSON string, unlike the int in getEventSummary.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("device_id", deviceId);
            jsonObject.put("channel_id", channel_id);
            String sig = signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(timelineIp, URL_CLOUD_SECTION_SUMMARY, jsonObject.toString(), GetSectionSummaryResult.class, callback);
    }

    @Override
    public String getThumbnailUrl(String url, String devUuid, String filId) {
        // Uses the same hash input as getPhotoUrl, so for a given device and token the two URLs
        // carry the same sig; only the path (tn/download) differs.
        String paramsStr = String.format("client_id=%s&device_id=%s&token=%s", VIoTConfigCenter.getInstance().getProductKey(), devUuid, getToken());
        paramsStr = VIoTConfigCenter.getInstance().getProductSecret() + "&" + paramsStr;
        String md5 = MD5Utils.md5(paramsStr);
        return String.format("%s/core/v1/image/tn/download?client_id=%s&device_id=%s&token=%s&sig=%s&file_id=%s", url, VIoTConfigCenter.getInstance().getProductKey(), devUuid, getToken(), md5, filId);
    }

    @Override
    public GetTimelineEventListV5Result getTimelineEventListV5(String url, String shareId, int channelId, boolean filter_result, String eventType, String uuId, long getEventStartTime, long endTime, int pageSize, String gbFlag, String personId, String personRelation, String packageType, JSONObject mTabInfo, CLCallback<GetTimelineEventListV5Result> callback) {
        // Event list on the lecam v5 path. mTabInfo can replace client_id, token and the signing
        // secret, and each optional filter is added only when set.
        JSONObject jsonObject = getCommonParams();
        try {
            // optString returns "" for a missing key. An absent or empty product_key therefore
            // falls back to the configured product key.
            jsonObject.put("client_id", mTabInfo != null && !TextUtils.isEmpty(mTabInfo.optString("product_key")) ? mTabInfo.optString("product_key") : VIoTConfigCenter.getInstance().getProductKey());
            // A non-empty tab token overwrites the token from getCommonParams before signing.
            if(mTabInfo != null && !TextUtils.isEmpty(mTabInfo.optString("token"))){
                jsonObject.put("token", mTabInfo.optString("token"));
            }
            // channel_id is a string here. For example, 1 becomes "1", while the v6 call sends the
            // number 1.
            jsonObject.put("channel_id", String.valueOf(channelId));
            jsonObject.put("device_id", uuId);
            if(endTime>0) {
                jsonObject.put("end_time", String.valueOf(endTime));
            }
            if(!TextUtils.isEmpty(eventType)) {
                jsonObject.put("event_type", eventType);
            }
            if(!TextUtils.isEmpty(gbFlag)){
                jsonObject.put("gb_flag", gbFlag);
            }
            if(pageSize>0) {
                jsonObject.put("page_size", pageSize);
            }
            if(!TextUtils.isEmpty(shareId)) {
                jsonObject.put("share_id", shareId);
            }
            if(!TextUtils.isEmpty(personId)){
                jsonObject.put("person_id", personId);
            }
            if(!TextUtils.isEmpty(personRelation)){
                jsonObject.put("person_relation", personRelation);
            }
            // start_time is always sent, even when it is 0. end_time is added only when positive.
            jsonObject.put("start_time", String.valueOf(getEventStartTime));
            // The flag is inverted on the wire: true is sent as 0 and false as 1.
            jsonObject.put("filter_result", filter_result ? 0: 1);
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));

            if(!TextUtils.isEmpty(packageType)) {
                jsonObject.put("package_type", packageType);
            }
            // A non-empty product_secret selects the two-argument signature with that secret;
            // otherwise the one-argument form is used. The three tab overrides are checked
            // separately, so a tab with only product_key still signs with the default secret.
            String sign= mTabInfo != null && !TextUtils.isEmpty(mTabInfo.optString("product_secret")) ?
                    signature(jsonObject.toString(),mTabInfo.optString("product_secret"))
                    : signature(jsonObject.toString());
                jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineEventListV5 error", e);
        }
        return request(url, URL_CLOUD_EVENT_V5, jsonObject.toString(), GetTimelineEventListV5Result.class, callback);
    }

    @Override
    public GetTimelineEventListV5Result getTimelineEventListV6(String url, String shareId, int channelId, boolean filter_result, String eventType, String uuId, long getEventStarTime, long endTime, int pageSize, long earliestTime, CLCallback<GetTimelineEventListV5Result> callback) {
        // Gateway event list. It has no tab, person or package filters. channel_id is a JSON
        // number, page_size is a string, and the body is signed under "sign".
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id", channelId);
            jsonObject.put("device_id", uuId);
            if(endTime>0) {
                jsonObject.put("end_time", String.valueOf(endTime));
            }
            jsonObject.put("start_time", String.valueOf(getEventStarTime));
            if(!TextUtils.isEmpty(eventType)) {
                jsonObject.put("event_type", eventType);
            }
            if(pageSize>0) {
                jsonObject.put("page_size", String.valueOf(pageSize));
            }
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineEventListV6 error", e);
        }
        return request(url, URL_GATEWAY_EVENT_LIST, jsonObject.toString(), GetTimelineEventListV5Result.class, callback);
    }

    @Override
    public GetTimelineSectionListV3Result getTimelineSectionListV3(String url,String shareId, String iotToken,int channelId, String devUuid, long getSegmentStartTime, long endTime, int pageSize, String gbFlag,JSONObject mTabInfo, CLCallback<GetTimelineSectionListV3Result> callback) {
        // Section list on the lecam v3 path. It takes the same mTabInfo overrides for client_id,
        // token and signing secret as getTimelineEventListV5.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", mTabInfo != null && !TextUtils.isEmpty(mTabInfo.optString("product_key")) ? mTabInfo.optString("product_key") : VIoTConfigCenter.getInstance().getProductKey());
            if(mTabInfo != null && !TextUtils.isEmpty(mTabInfo.optString("token"))){
                jsonObject.put("token", mTabInfo.optString("token"));
            }
            if(!TextUtils.isEmpty(shareId)) {
                jsonObject.put("share_id", shareId);
            }
            // channel_id is a number here, while page_size and the time bounds are strings.
            jsonObject.put("channel_id", channelId);
            jsonObject.put("device_id", devUuid);
            if(pageSize>0) {
                jsonObject.put("page_size", String.valueOf(pageSize));
            }
            if(endTime>0) {
                jsonObject.put("end_time", String.valueOf(endTime));
            }
            jsonObject.put("start_time", String.valueOf(getSegmentStartTime));
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            if(!TextUtils.isEmpty(gbFlag)){
                jsonObject.put("gb_flag", gbFlag);
            }
            // The same secret choice as in getTimelineEventListV5: the tab's product_secret is
            // used only when non-empty.
            String sign= mTabInfo != null && !TextUtils.isEmpty(mTabInfo.optString("product_secret")) ?
                    signature(jsonObject.toString(),mTabInfo.optString("product_secret"))
                    : signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineSectionListV3 error", e);
        }
        return request(url, URL_CLOUD_SECTION_V3, jsonObject.toString(), GetTimelineSectionListV3Result.class, callback);
    }

    @Override
    public GetTimelineSectionListV3Result getTimelineSectionListV4(String url,String shareId, String iotToken,int channelId, String devUuid, long getSegmentStartTime, long endTime, int pageSize, CLCallback<GetTimelineSectionListV3Result> callback) {
        // Section list on the gateway path, signed under "sign" with a timestamp and no tab
        // overrides.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            // iotToken replaces the common token only when shareId is non-empty. Otherwise the
            // shareToken or user token from getCommonParams stays, whatever iotToken holds.
            if(!TextUtils.isEmpty(shareId)) {
                jsonObject.put("token", iotToken);
            }
            if(pageSize>0) {
                jsonObject.put("page_size", String.valueOf(pageSize));
            }
            jsonObject.put("channel_id", channelId);
            jsonObject.put("device_id", devUuid);
            if(endTime>0) {
                jsonObject.put("end_time", String.valueOf(endTime));
            }
            jsonObject.put("start_time", String.valueOf(getSegmentStartTime));
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getTimelineSectionListV4 error", e);
        }
        return request(url, URL_GATEWAY_SECTION_LIST, jsonObject.toString(), GetTimelineSectionListV3Result.class, callback);
    }

    @Override
    public MakeClipResult makeClip(String deviceId, int cloudDid, long startTime, long endTime, String clipName, boolean sync) {
        // Builds a data-envelope clip request for the soul server. The device id goes to request
        // as a separate argument, and the device is named in the body only as data.did.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("did", cloudDid);
            dataParams.put("startTime", startTime);
            dataParams.put("endTime", endTime);
            // fileName is added only when non-empty. sync is a JSON boolean.
            if (!TextUtils.isEmpty(clipName)) {
                dataParams.put("fileName", clipName);
            }
            dataParams.put("sync", sync);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_MAKE_CLIP, deviceId,
                getToken(), bodyParams.toString(), 1, MakeClipResult.class);
    }

    @Override
    public TimelineClipResult makeClipNew(int channelId, String deviceUUId, long startTime, long endTime, boolean sync, String clipName,boolean isAIClip, String timelineUrl, String ignore_storage,CLCallback<TimelineClipResult> callback) {
        // Signed clip request on the lecam path. The bounds are strings, channel_id is a number,
        // and the body is signed under "sig" even though it carries a timestamp.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("channel_id", channelId);
            jsonObject.put("device_id", deviceUUId);
            jsonObject.put("end_time", String.valueOf(endTime));
            jsonObject.put("start_time", String.valueOf(startTime));
            // sync is sent as the number 1 or 0.
            jsonObject.put("is_sync", sync ? 1 : 0);
            // is_highlights is the string "1" when isAIClip is set; otherwise the key is absent.
            if(isAIClip){
                jsonObject.put("is_highlights", "1");
            }
            // ignore_storage is passed through as given, only when non-empty.
            if(!TextUtils.isEmpty(ignore_storage)){
                jsonObject.put("ignore_storage", ignore_storage);
            }
            // title is always put. A null clipName removes the key, because org.json's put with a
            // null value removes the mapping instead of storing null.
            jsonObject.put("title", clipName);
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sign = signature(jsonObject.toString());
            jsonObject.put("sig", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "makeClip error", e);
        }
        return request(timelineUrl, URL_CLOUD_MAKE_CLIP_NEW, jsonObject.toString(), TimelineClipResult.class, callback);
    }

    @Override
    public EventThumbnailBatchResult queryBatchEventThumbnail(String url, String deviceId, int cloudDid, List<VIoTQueryEventThumbnailParams.Events> events, OnResultListener<EventThumbnailBatchResult> listener) {
        // Body: data.cloudDid plus data.events, an array with one object per input event, in input
        // order.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        JSONObject eventParams = null;
        JSONArray eventArray = new JSONArray();
        try {
            dataParams.put("cloudDid", cloudDid);
            // Each event becomes {"eventId","width","height"} from its getters. A null list throws
            // here, and since "data" has not yet been set, the body goes out as {}.
            for (VIoTQueryEventThumbnailParams.Events event : events) {
                eventParams = new JSONObject();
                eventParams.put("eventId", event.getEventId());
                eventParams.put("width", event.getWidth());
                eventParams.put("height", event.getHeight());
                eventArray.put(eventParams);
            }
            dataParams.put("events", eventArray);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_BATCH_EVENT_THUMBNAIL, deviceId, getToken(), bodyParams.toString(), 1, EventThumbnailBatchResult.class);
    }

    @Override
    public ClipDescResult queryClipDesc(List<Integer> did, List<String> option) {
        // Data-envelope query on the soul server, with no device argument.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            // A null did list leaves "dids" out, while an empty list sends "dids":[].
            if(did!=null) {
                JSONArray didsArray = new JSONArray();
                for (Integer svr : did) {
                    didsArray.put(svr);
                }
                dataParams.put("dids", didsArray);
            }
            // option follows the same rule: null omits the key, and empty sends [].
            if (option != null) {
                JSONArray optionsArray = new JSONArray();
                for (String opt : option) {
                    optionsArray.put(opt);
                }
                dataParams.put("option", optionsArray);
            }
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_CLIP_DESC, "",
                getToken(), bodyParams.toString(), 1, ClipDescResult.class);
    }

    @Override
    public ClipListResult queryClipList(int cloudDid, long pageSize, long getClipStarTime, long endTime) {
        // startTime and pageSize are always sent as numbers. endTime is added only when positive.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("did", cloudDid);
            dataParams.put("startTime", getClipStarTime);
            if(endTime>0) {
                dataParams.put("endTime", endTime);
            }
            dataParams.put("pageSize", pageSize);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_CLIP_LIST, "",
                getToken(), bodyParams.toString(), 1, ClipListResult.class);
    }

    @Override
    public TimelineDescResult queryEventDesc(String url, String deviceId, int cloudDid, boolean getEarliestTime, OnResultListener<TimelineDescResult> listener) {
        // getEarliestTime goes in as a JSON boolean next to the numeric cloudDid.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("getEarliestTime", getEarliestTime);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_DESC_EVENT, deviceId, getToken(), bodyParams.toString(), 1, TimelineDescResult.class);

    }

    @Override
    public EventDetailResult queryEventDetail(String url, String deviceId, int cloudDid, JSONArray eventIds, int face_flag, OnResultListener<EventDetailResult> listener) {
        // face_flag is sent under the key eventType, and eventIds is the caller's JSONArray as
        // given.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("eventIds", eventIds);
            dataParams.put("eventType", face_flag);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_DETAIL_EVENT, deviceId, getToken(), bodyParams.toString(), 1, EventDetailResult.class);
    }

    @Override
    public TimelineEventResult queryEventList(String url, String deviceId, int cloudDid, long startTime, long endTime, int pageSize, String eventTypes, String packageType, String personType, JSONArray personIds, String personRelations, OnResultListener<TimelineEventResult> listener) {
        // Data-envelope event list. cloudDid, the bounds and pageSize are always numbers, and the
        // optional filters are added below.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("startTime", startTime);
            dataParams.put("endTime", endTime);
            dataParams.put("pageSize", pageSize);
            if (!TextUtils.isEmpty(eventTypes)) {
                // Splits the comma list into array entries. For example, "a,b" gives ["a","b"].
                // String.split keeps inner empties and drops trailing ones, so "a,,b" gives three
                // entries and "a,b," gives two.
                String[] wsStrArr = eventTypes.split(",");
                JSONArray eventTypeArray = new JSONArray();
                for (String stu : wsStrArr) {
                    eventTypeArray.put(stu);
                }
                dataParams.put("eventTypes", eventTypeArray);
            }
            // packageType is always put. A null value removes the key instead of sending null.
            dataParams.put("packageType", packageType);
            // personExtra is added only when personType is non-empty. It then carries faceType,
            // the caller's personIds array and the personRelation string together.
            if (!TextUtils.isEmpty(personType)) {
                JSONObject personExtraParams = new JSONObject();
                personExtraParams.put("faceType", personType);
                personExtraParams.put("personIds", personIds);
                personExtraParams.put("personRelation", personRelations);
                dataParams.put("personExtra", personExtraParams);
            }
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_GET_EVENT, deviceId, getToken(), bodyParams.toString(), 1, TimelineEventResult.class);
    }

    @Override
    public GetEventSummaryResult queryEventSummary(String url, String deviceId, int cloudDid, long startTime, long endTime, String timeZone, OnResultListener<GetEventSummaryResult> listener) {
        // Numeric bounds are always sent. timeZone is a string added only when non-empty.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("startTime", startTime);
            dataParams.put("endTime", endTime);
            if (!TextUtils.isEmpty(timeZone)) {
                dataParams.put("timeZone", timeZone);
            }
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_SUMMARY_EVENT, deviceId, getToken(), bodyParams.toString(), 1, GetEventSummaryResult.class);

    }

    @Override
    public TimelineRegionResult queryRegionList(String deviceId, CLCallback<TimelineRegionResult> callback) {
        // The device id reaches the server only as data.deviceId, because an empty string is
        // passed as request's device argument. The host is the mDns soul server.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("deviceId", deviceId);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_GET_REGION, "",
                getToken(), bodyParams.toString(), 1, TimelineRegionResult.class);
    }

    @Override
    public TimelineDescResult querySectionDesc(String url, String deviceId, int cloudDid, boolean getEarliestTime, OnResultListener<TimelineDescResult> listener) {
        // The body matches queryEventDesc; only the path, the section desc path, differs.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("getEarliestTime", getEarliestTime);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_DESC_SECTION, deviceId, getToken(), bodyParams.toString(), 1, TimelineDescResult.class);

    }

    @Override
    public TimelineSectionResult querySectionList(String url, String deviceId, int cloudDid, long startTime, long endTime, int pageSize, OnResultListener<TimelineSectionResult> listener) {
        // Every field is always sent as a number, with no optional filters, unlike queryEventList.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("startTime", startTime);
            dataParams.put("endTime", endTime);
            dataParams.put("pageSize", pageSize);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_GET_SECTION, deviceId, getToken(), bodyParams.toString(), 1, TimelineSectionResult.class);

    }

    @Override
    public GetSectionSummaryResult querySectionSummary(String url, String deviceId, int cloudDid, long startTime, long endTime, String timeZone, OnResultListener<GetSectionSummaryResult> listener) {
        // The body matches queryEventSummary, with timeZone only when non-empty, but it is sent to
        // the section summary path.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("cloudDid", cloudDid);
            dataParams.put("startTime", startTime);
            dataParams.put("endTime", endTime);
            if (!TextUtils.isEmpty(timeZone)) {
                dataParams.put("timeZone", timeZone);
            }
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(url, URL_VRS_SUMMARY_SECTION, deviceId, getToken(), bodyParams.toString(), 1, GetSectionSummaryResult.class);

    }

    @Override
    public <T extends CloudRequestResult> void renameAlbumPic(String url, String deviceId, String pic_id, String name, CLCallback<T> callback) {
        // Same shape as the other album calls, adding pic_id and name, signed under "sign", and
        // sent without a return value.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("device_id", deviceId);
            jsonObject.put("pic_id", pic_id);
            jsonObject.put("name", name);
            String sign= signature(jsonObject.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            CLLog.i(TAG, "renameAlbumPic error", e);
        }
        requestAsync(url, URL_CDS_PICTURE_RENAME, jsonObject.toString(), callback);
    }

    @Override
    public NHEBaseModel renameClip(int clipId, String newFileName) {
        // Data-envelope rename with no device argument. clipId is a number and fileName a string
        // under data.
        JSONObject dataParams = new JSONObject();
        JSONObject bodyParams = new JSONObject();
        try {
            dataParams.put("clipId", clipId);
            dataParams.put("fileName", newFileName);
            bodyParams.put("data", dataParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_VRS_RENAME_CLIP, "",
                getToken(), bodyParams.toString(), 1, NHEBaseModel.class);
    }

    @Override
    public <T extends CloudRequestResult> void renameFileNew(String fileId, String name, String url, CLCallback<T> callback) {
        // Follows deleteFileNew: signed under "sig" without a timestamp, with the same
        // REQUEST_DOMAIN fallback for an empty url.
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("fileId", fileId);
            jsonObject.put("name", name);
            String sig= signature(jsonObject.toString());
            jsonObject.put("sig", sig);
            if(TextUtils.isEmpty(url)){
                url = REQUEST_DOMAIN;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "renameFile error", e);
        }
        requestAsync(url, URL_CLOUD_RENAME_FILE_NEW, jsonObject.toString(), callback);
    }

    @Override
    public void setShareToken(String shareToken) {
        // The assignment is made under this instance's lock. Null or empty restores the
        // VIoTUserInfoCenter token for requests built afterwards.
        synchronized (this) {
            this.shareToken = shareToken;
        }
    }

    @Override
    public StreamRateInfo streamRate(String url, String deviceId, long startTime, long endTime, int mode, CLCallback<StreamRateInfo> callback) {
        // Signed under "sig" without a timestamp. The bounds and mode are sent as strings, for
        // example mode 1 becomes "1".
        JSONObject jsonObject = getCommonParams();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            // channel_id is the constant "2" whatever the caller passes, because this method takes
            // no channel argument.
            jsonObject.put("channel_id", "2");
            jsonObject.put("device_id", deviceId);
            jsonObject.put("start_time", String.valueOf(startTime));
            jsonObject.put("end_time", String.valueOf(endTime));
            jsonObject.put("mode", String.valueOf(mode));
            String sig= signature(jsonObject.toString());
            jsonObject.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "streamRate error", e);
        }
        return request(url, URL_CDS_STREAM_RATE, jsonObject.toString(), StreamRateInfo.class, callback);
    }

    @Override
    public void transferVideo(String storeMode, String playMode, String token, String deviceId, String webrtcId, String cloudDid, String deviceName, long startTime, long endTime, JSONObject globalParams, OnResultListener<NHEBaseModel> listener) {
        // Builds {"data":{"mode","req":{...},"storeMode","params"}} without getCommonParams or a
        // signature. The token comes from the argument and sits inside req, not from shareToken or
        // getToken.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataParams = new JSONObject();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("token", token);
            reqParams.put("webCamDid", webrtcId);
            reqParams.put("cloudDid", cloudDid);
            reqParams.put("deviceId", deviceId);
            reqParams.put("deviceName", deviceName);
            // The time bounds are strings here, unlike the numeric bounds in the other
            // data-envelope bodies.
            reqParams.put("startTime", String.valueOf(startTime));
            reqParams.put("endTime", String.valueOf(endTime));
            dataParams.put("mode", playMode);
            dataParams.put("req", reqParams);
            dataParams.put("storeMode", storeMode);
            // globalParams is nested as given. A null value removes the "params" key.
            dataParams.put("params", globalParams);
            jsonObject.put("data", dataParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent asynchronously to the soul server with an empty device argument and the listener.
        // Nothing is returned to the caller.
        requestAsync(mDns.getSoulServer(), URL_VRS_MAKE_STREAM, "", jsonObject.toString(), 1, listener);
    }
}
