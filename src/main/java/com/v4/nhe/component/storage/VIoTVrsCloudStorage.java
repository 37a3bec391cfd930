/*
 * Runs device cloud-storage operations (event and section timelines, daily summaries, thumbnails,
 * clips and video transfer) by turning each request into one or more calls on an ICdn and merging
 * the replies. The asynchronous methods throw on a null listener, and most report bad parameters
 * through onError on the caller's thread. They then do the network work on ThreadManager, so most
 * results arrive on that worker thread. Region-aware calls get the device's region list from
 * getRegionListSync, may clip it to a time window with getSelectRegionList, then call once per VRS
 * server or per region. setProductKey must come before list queries for its credentials to be
 * attached.
 */
package com.v4.nhe.component.storage;

import android.text.TextUtils;

import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTDeleteEventRequestParams;
import com.bradevio.cldevicedata.VIoTDeleteSectionRequestParams;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.cldevicedata.VIoTMakeClipParams;
import com.bradevio.cldevicedata.VIoTMakeStreamParams;
import com.bradevio.cldevicedata.VIoTQueryClipParams;
import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.cldevicedata.VIoTRecentEventParams;
import com.bradevio.cldevicedata.VIoTSectionRequestParams;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventSummaryInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetSectionSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.SectionEveryDay;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.SectionSummaryInfo;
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
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultFailureListener;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLOpenModule;
import com.v2.proxy.nhe.IOpenModule;
import com.v2.proxy.nhe.SharedTokenManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is bound to the shareId given at construction. A null or empty shareId skips the
 * shared-token lookup in every operation, and makeClip and transferVideo then use the logged-in
 * user's token.
 */
public class VIoTVrsCloudStorage implements IVIoTCloudStorage {
    private final static String TAG = "VIoTVrsCloudStorage";
    /**
     * Page cap per list request: each call asks for the smaller of the still-missing count and
     * 100. For example, with pageSize 250 and 200 items already gathered, the next request asks
     * for 50.
     */
    private static final int MAX_PAGE_PER = 100;

    /**
     * Stays null until setProductKey. When it is non-empty, queryEventList and querySectionList
     * put it and productSecret under "product_key" and "product_secret" in a JSON object set as
     * the request params' extra.
     */
    private String productKey;
    private String productSecret;
    /**
     * Fixed at construction. When non-empty, operations fetch its shared token from
     * SharedTokenManager on the worker thread and fail with 100002 if none is found. It is also
     * passed to several cdn calls as the share id.
     */
    private String shareId;
    /**
     * Declaration order matters: this null initializer runs before the cdn initializer below,
     * which assigns the real module. If this field were declared after cdn, it would be reset to
     * null.
     */
    private IOpenModule openModule = null;
    /**
     * Built when the object is created, from a request module on a new Dns instance. Every network
     * call in the class goes through it, and shared tokens are installed on it with setShareToken.
     */
    private ICdn cdn = (openModule = CLOpenModule.createRequest(Dns.createInstance())).createDeviceData().getCdn();

    public VIoTVrsCloudStorage(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public void deleteClip(final List<Integer> list, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NHEBaseModel model = cdn.deleteClip(list);
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void deleteEvents(final VIoTDeleteEventRequestParams params, final OnResultListener<CloudRequestResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        // A null params, a null list or an empty list is rejected on the caller's thread with code
        // 100000 before any work is queued.
        if (params == null || params.getLists() == null || params.getLists().size() == 0) {
            CLLog.w(TAG, "deleteEvents params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<EventInfo> eventInfoList = params.getLists();
                // Only with a share id: the shared token is looked up inside the worker, and a
                // missing token ends the call with 100002 before any delete is sent.
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        String errorMsg = "deleteEvents getSharedToken is null";
                        CLLog.w(TAG, errorMsg);
                        CLLog.d(TAG, errorMsg);
                        listener.onError(new NHEError(100002, errorMsg));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                long minStartTime = System.currentTimeMillis();
                long maxEndTime = -1;
                Map<String, List<Long>> requestMap = new HashMap<>();
                for (int i = 0; i < eventInfoList.size(); i++) {
                    String vrsServer = eventInfoList.get(i).getVrsServer();
                    String eventId = eventInfoList.get(i).getEventId();
                    long startTime = eventInfoList.get(i).getStartTime();
                    long endTime = eventInfoList.get(i).getEndTime();
                    minStartTime = (startTime <= minStartTime) ? startTime : minStartTime;
                    maxEndTime = (endTime > maxEndTime) ? endTime : maxEndTime;

                    // Example: events (s1,"12"), (s1,"13") and (s2,"x") give {s1:[12,13], s2:[]}.
                    // The non-numeric id is dropped, yet s2 still gets a key and therefore a
                    // delete request with an empty array.
                    List<Long> strings = requestMap.get(vrsServer);
                    if (strings == null) {
                        strings = new ArrayList<>();
                    }
                    try {
                        strings.add(Long.valueOf(eventId));
                    } catch (Exception e) {
                        // 忽略非数字的 eventId
                    }
                    requestMap.put(vrsServer, strings);
                }
                // Starts as an empty result so the variable is set before the loop. Because the
                // event list was checked to be non-empty, the map has at least one server and this
                // value is always replaced by a real reply.
                CloudRequestResult model = new CloudRequestResult();
                for (HashMap.Entry<String, List<Long>> entry : requestMap.entrySet()) {
                    String key = entry.getKey();
                    List<Long> timeZones = entry.getValue();
                    // The array is built from the Long list, so the ids go out as JSON numbers.
                    JSONArray array = new JSONArray(timeZones);
                    model = cdn.deleteEvents(key, shareId, params.getCloudDid(),
                            array, null);
                    if (model == null) {
                        CLLog.w(TAG, "deleteEvents delete events error");
                        listener.onError(new NHEError(100002, "delete events error"));
                        return;
                    }
                    if (model.getCode() != 200) {
                        listener.onError(new NHEError(model.getCode(), model.getError()));
                        return;
                    }
                }
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void deleteSection(final VIoTDeleteSectionRequestParams params, final OnResultListener<CloudRequestResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        // Only negative times are rejected here. A start that is not below the end is caught
        // later, when getSelectRegionList returns null, and surfaces as 100001.
        if (params == null || TextUtils.isEmpty(params.getDeviceId()) || params.getStartTime() < 0 || params.getEndTime() < 0) {
            CLLog.w(TAG, "deleteSection params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "deleteSection getSharedToken is null");
                        listener.onError(new NHEError(100002, "deleteSection getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                List<RegionInfo> regionInfoList = getSelectRegionList(params.getDeviceId(), params.getStartTime(), params.getEndTime());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    CLLog.w(TAG, String.format("deleteSection Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]",
                            params.getDeviceId(), params.getStartTime(), params.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                    return;
                }
                // The first region seen for a server wins, and regions with an empty server name
                // are skipped, so each server is called once. HashMap iteration decides the
                // request order.
                Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                for (RegionInfo info : regionInfoList) {
                    if (regionInfoMap.get(info.getVrs_server()) == null) {
                        if (!TextUtils.isEmpty(info.getVrs_server())) {
                            regionInfoMap.put(info.getVrs_server(), info);
                        }
                    }
                }

                CloudRequestResult model = new CloudRequestResult();
                for (String vrsKey : regionInfoMap.keySet()) {
                    model = cdn.deleteSection(vrsKey, shareId, params.getCloudDid(), params.getStartTime(), params.getEndTime(), null);
                    if (model == null) {
                        CLLog.w(TAG, "deleteSection delete section error");
                        listener.onError(new NHEError(100002, "delete section error"));
                        return;
                    }
                    if (model.getCode() != 200) {
                        listener.onError(new NHEError(model.getCode(), model.getError()));
                        return;
                    }
                }
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void makeClip(final VIoTMakeClipParams params, final OnResultListener<MakeClipResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null) {
            throw new InvalidParameterException("param can not be null");
        }
        // A start after the end gives -1, and a start of zero or below also gives -1. Since the
        // start must be positive and not exceed the end, the end is positive once work is queued.
        // Equal start and end passes here, but getSelectRegionList rejects it, which produces
        // 100001.
        if (params.getStartTime() > params.getEndTime()) {
            CLLog.w(TAG, "makeClip startTime should less than endTime");
            listener.onError(new NHEError(-1, "startTime should less than endTime"));
            return;
        }
        if (params.getStartTime() <= 0) {
            CLLog.w(TAG, "makeClip startTime or endTime can not less than 0");
            listener.onError(new NHEError(-1, "startTime or endTime can not less than 0"));
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike most operations, the token is passed to each cdn call instead of being
                // installed with setShareToken. Without a share id, the logged-in user's token
                // from VIoTUserInfoCenter is used.
                String token;
                if (!TextUtils.isEmpty(shareId)) {
                    token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "makeClip getSharedToken is null");
                        listener.onError(new NHEError(100002, "makeClip getSharedToken is null"));
                        return;
                    }
                } else {
                    token = VIoTUserInfoCenter.getInstance().getToken();
                }
                List<RegionInfo> regionInfoList = getSelectRegionList(params.getDeviceId(), params.getStartTime(), params.getEndTime());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    CLLog.w(TAG, String.format("makeClip Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]",
                            params.getDeviceId(), params.getStartTime(), params.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                    return;
                }
                for (RegionInfo info : regionInfoList) {
                    MakeClipResult result = cdn.makeClip(token, params.getDid(), info.getStart_time(), info.getEnd_time(),
                            params.getFileName(), params.isSync());
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        });
    }

    @Override
    public void queryClipDesc(final List<Integer> fileList, final List<String> identifyList, final OnResultListener<ClipDescResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ClipDescResult result = cdn.queryClipDesc(fileList, identifyList);
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    @Override
    public void queryClipList(final VIoTQueryClipParams params, final OnResultListener<ClipListResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null) {
            throw new InvalidParameterException("param can not be null");
        }
        if (params.getStartTime() > params.getEndTime()) {
            CLLog.w(TAG, "queryClipList startTime should less than endTime");
            listener.onError(new NHEError(-1, "startTime should less than endTime"));
            return;
        }
        if (params.getStartTime() <= 0) {
            CLLog.w(TAG, "queryClipList startTime or endTime can not less than 0");
            listener.onError(new NHEError(-1, "startTime or endTime can not less than 0"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ClipListResult result = cdn.queryClipList(params.getDid(), params.getPageSize(),
                        params.getStartTime(), params.getEndTime());
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    @Override
    public void queryEventDesc(final VIoTGeneralRequestParams params, final OnResultListener<TimelineDescResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        // A cloudDid of 0 or an empty device id is rejected with 100000 on the caller's thread.
        if (params == null || params.getCloudDid() == 0 || TextUtils.isEmpty(params.getDeviceId())) {
            CLLog.w(TAG, "queryEventDesc params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "queryEventDesc getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventDesc getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }
                List<RegionInfo> regionInfoList = getRegionListSync(params.getDeviceId());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    listener.onError(new NHEError(100001, "regions is null"));
                    CLLog.w(TAG, String.format("queryEventDesc regions is null, srcId = [%s]", params.getDeviceId()));
                    return;
                }
                Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                for (RegionInfo info : regionInfoList) {
                    if (regionInfoMap.get(info.getVrs_server()) == null && !TextUtils.isEmpty(info.getVrs_server())) {
                        regionInfoMap.put(info.getVrs_server(), info);
                    }
                }
                // The merged reply starts as code 200 "success" with zero bounds. If every server
                // returns an empty data block, the caller therefore gets success with both times
                // 0.
                TimelineDescResult model = new TimelineDescResult();
                TimelineDescResult.BeanData bean = new TimelineDescResult.BeanData();
                model.setData(bean);
                model.setCode(200);
                model.setMsg("success");
                for (String vrsKey : regionInfoMap.keySet()) {
                    TimelineDescResult result = cdn.queryEventDesc(vrsKey, shareId, params.getCloudDid(), true, null);
                    if (result == null) {
                        CLLog.w(TAG, "queryEventDesc error");
                        listener.onError(new NHEError(100002, "queryEventDesc error"));
                        return;
                    } else if (result.getCode() != 200) {
                        listener.onError(new NHEError(result.getCode(), result.getMsg()));
                        return;
                    } else {
                        // A missing data block is replaced so the bound reads below can run; that
                        // server then contributes nothing.
                        if (result.getData() == null) {
                            result.setData(new TimelineDescResult.BeanData());
                        }
                        if (result.getData().getEarliestTime() != 0) {
                            long earliest = result.getData().getEarliestTime();
                            long curEarlist = model.getData().getEarliestTime();
                            // While the merged bound is still 0, the server's value is taken as
                            // is; after that the smaller of the two is kept.
                            earliest = (model.getData().getEarliestTime() == 0 ? earliest : Math.min(earliest, curEarlist));
                            model.getData().setEarliestTime(earliest);
                        }
                        if (result.getData().getLatestTime() != 0) {
                            long latest = result.getData().getLatestTime();
                            long curLatest = model.getData().getLatestTime();
                            latest = (model.getData().getLatestTime() == 0 ? latest : Math.max(latest, curLatest));
                            model.getData().setLatestTime(latest);
                        }
                    }
                }
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void queryEventDetail(final VIoTQueryEventDetailParams params, final OnResultListener<EventDetailResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null || params.getCloudDid() == 0) {
            CLLog.w(TAG, "params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "queryEventDetail getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventDetail getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                List<RegionInfo> regionInfoList = getRegionListSync(params.getDeviceId());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    listener.onError(new NHEError(100001, "regions is null"));
                    CLLog.w(TAG, String.format("queryEventDetail regions is null, srcId = [%s]", params.getDeviceId()));
                    return;
                }
                Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                for (RegionInfo info : regionInfoList) {
                    if (regionInfoMap.get(info.getVrs_server()) == null && !TextUtils.isEmpty(info.getVrs_server())) {
                        regionInfoMap.put(info.getVrs_server(), info);
                    }
                }

                EventDetailResult model = null;
                for (String vrsKey : regionInfoMap.keySet()) {
                    EventDetailResult detailResult = cdn.queryEventDetail(vrsKey, shareId, params.getCloudDid(),
                            params.getEventIds(), params.getEventType(), null);

                    // The data check comes before the code check, so a failing reply with no data
                    // is reported as 100002 rather than with the server's own code.
                    if (detailResult == null || detailResult.getData() == null) {
                        CLLog.w(TAG, "queryEventDetail error");
                        listener.onError(new NHEError(100002, "queryEventDetail error"));
                        return;
                    }
                    if (detailResult.getCode() != 200) {
                        listener.onError(new NHEError(detailResult.getCode(), detailResult.getMsg()));
                        return;
                    }
                    if (model == null) {
                        model = detailResult;
                    } else {
                        model.getData().getEventDetail().getEventList().addAll(detailResult.getData().getEventDetail().getEventList());
                    }
                }
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void queryEventList(final VIoTEventRequestParams params, final OnResultListener<GetTimelineDataListResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null) {
            CLLog.w(TAG, "queryEventList params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "queryEventList getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventList getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                // Credentials are attached only after setProductKey has supplied a non-empty key.
                // A JSON failure is printed, and the query continues without the extra.
                if (!TextUtils.isEmpty(productKey)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_key", productKey);
                        jsonObject.put("product_secret", productSecret);
                        params.setExtra(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                int pageSizeTotal = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();
                // A missing time section is reported with 100000 from the worker thread, after the
                // shared-token lookup has already run.
                if (timeSection == null) {
                    CLLog.w(TAG, "queryEventList timeSection is null");
                    listener.onError(new NHEError(100000, "timeSection is null"));
                    return;
                }
                List<RegionInfo> regionInfoList = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    CLLog.w(TAG, String.format("queryEventList Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]",
                            params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                    return;
                }
                GetTimelineDataListResult totalResult = new GetTimelineDataListResult();
                totalResult.setEvents(new ArrayList<EventInfo>());
                for (RegionInfo info : regionInfoList) {
                    // Requests use the share id carried in params, not the instance's shareId. The
                    // count is min(remaining, MAX_PAGE_PER); for example, pageSize 150 with
                    // nothing collected yet asks for 100.
                    TimelineEventResult tempResult = cdn.queryEventList(info.getVrs_server(), params.getShareId(), params.getCloudDid(),
                            info.getStart_time(), info.getEnd_time(),
                            pageSizeTotal - totalResult.getPageSize() < MAX_PAGE_PER ? pageSizeTotal - totalResult.getPageSize() : MAX_PAGE_PER,
                            params.getEventType(), params.getPackageType(), params.getFaceType(),
                            params.getPersonIdArray(), params.getPersonRelation(), null);
                    GetTimelineDataListResult result = convertToGetTimelineDataListResult(tempResult, info.getVrs_server(), info.getCds_server());
                    if (result == null) {
                        CLLog.w(TAG, "queryEventList timeline event response error");
                        listener.onError(new NHEError(100002, "timeline event response error"));
                        return;
                    }
                    if (result.getCode() != 200) {
                        listener.onError(new NHEError(result.getCode(), result.getError()));
                        return;
                    } else {
                        // Descriptive fields are overwritten by each region's first page, so after
                        // several regions they describe the last region processed. pageSize is
                        // kept equal to the number of events collected so far.
                        totalResult.setCode(result.getCode());
                        totalResult.setDescription(result.getDescription());
                        totalResult.setDeviceId(result.getDeviceId());
                        totalResult.setDownloadServer(result.getDownloadServer());
                        totalResult.setEndTime(result.getEndTime());
                        totalResult.setStartTime(result.getStartTime());
                        totalResult.getEvents().addAll(result.getEvents());
                        totalResult.setPageSize(totalResult.getEvents().size());
                        totalResult.setHasMore(result.isHasMore());

                        // Example: with pageSize 150, a first page of 100 events with hasMore
                        // leads the loop below to ask for 50 more. If those 50 arrive with hasMore
                        // still true, the count equals the target and the result is sent.
                        if (totalResult.isHasMore() && pageSizeTotal == totalResult.getEvents().size()) {
                            if (listener != null) {
                                listener.onResult(totalResult);
                            }
                            return;
                        }
                        while (result.isHasMore()) {
                            long startTime = info.getStart_time();
                            // The new upper bound is the start time of the oldest event on the
                            // previous page, which the converter takes from the page's last entry.
                            // Each request therefore reaches further back in time.
                            long endTime = result.getStartTime();
                            CLLog.d(TAG, "queryEventList startTime : " + startTime +
                                    " , endTime : " + endTime);
                            tempResult = cdn.queryEventList(info.getVrs_server(), params.getShareId(), params.getCloudDid(),
                                    startTime, endTime,
                                    pageSizeTotal - totalResult.getPageSize() < MAX_PAGE_PER ? pageSizeTotal - totalResult.getPageSize() : MAX_PAGE_PER,
                                    params.getEventType(), params.getPackageType(), params.getFaceType(),
                                    params.getPersonIdArray(), params.getPersonRelation(), null);
                            result = convertToGetTimelineDataListResult(tempResult, info.getVrs_server(), info.getCds_server());
                            if (result == null) {
                                CLLog.w(TAG, "queryEventList timeline event response error");
                                listener.onError(new NHEError(100002, "timeline event response error"));
                                return;
                            }
                            if (result.getCode() != 200) {
                                listener.onError(new NHEError(result.getCode(), result.getError()));
                                return;
                            } else {
                                totalResult.getEvents().addAll(result.getEvents());
                                totalResult.setPageSize(totalResult.getEvents().size());
                                totalResult.setHasMore(result.isHasMore());
                                // Kept in step with each page, so the merged start is the oldest
                                // event seen so far in this region.
                                totalResult.setStartTime(result.getStartTime());

                                if (totalResult.isHasMore()
                                        && pageSizeTotal == totalResult.getEvents().size()) {
                                    if (listener != null) {
                                        listener.onResult(totalResult);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onResult(totalResult);
                }
            }
        });
    }

    @Override
    public void queryEventSummary(final VIoTGeneralRequestParams params, final OnResultListener<GetEventSummaryResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null || TextUtils.isEmpty(params.getDeviceId()) || params.getCloudDid() == 0) {
            CLLog.w(TAG, "queryEventSummary params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "queryEventSummary getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventSummary getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                List<RegionInfo> regionInfoList = getRegionListSync(params.getDeviceId());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                    CLLog.w(TAG, String.format("queryEventSummary regions is null, srcId = [%s]", params.getDeviceId()));
                    return;
                }
                // The clones keep the edits below (filling open ends, widening spans) out of the
                // cached list that getRegionListSync returns. Regions with no VRS server are left
                // out.
                List<RegionInfo> regionInfoListCopy = new ArrayList<>();
                for (RegionInfo regionInfo : regionInfoList) {
                    if (!TextUtils.isEmpty(regionInfo.getVrs_server())) {
                        regionInfoListCopy.add(regionInfo.clone());
                    }
                }
                Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                for (RegionInfo info : regionInfoListCopy) {
                    // An open region (end 0) gets the current time as its end. A second region on
                    // the same server widens the stored span; for example, s1 [100, 500] then s1
                    // [700, open] give s1 [100, now].
                    if (info.getEnd_time() == 0) {
                        info.setEnd_time(System.currentTimeMillis());
                    }
                    RegionInfo curRegionInfo = regionInfoMap.get(info.getVrs_server());
                    if (curRegionInfo != null) {
                        if (curRegionInfo.getEnd_time() == 0) {
                            curRegionInfo.setEnd_time(System.currentTimeMillis());
                        }
                        info.setStart_time(curRegionInfo.getStart_time() < info.getStart_time() ?
                                curRegionInfo.getStart_time() : info.getStart_time());
                        info.setEnd_time(curRegionInfo.getEnd_time() > info.getEnd_time() ?
                                curRegionInfo.getEnd_time() : info.getEnd_time());
                    }
                    if (!TextUtils.isEmpty(info.getVrs_server())) {
                        regionInfoMap.put(info.getVrs_server(), info);
                    }
                }
                GetEventSummaryResult model = new GetEventSummaryResult();
                EventSummaryInfo data = new EventSummaryInfo();
                model.setData(data);
                for (String vrsKey : regionInfoMap.keySet()) {
                    RegionInfo info = regionInfoMap.get(vrsKey);
                    long startTime = info.getStart_time();
                    long endTime = info.getEnd_time();
                    long duration = endTime - startTime;
                    // oneDayTime holds 30 days in milliseconds (2,592,000,000); spans up to that
                    // length are sent as a single query.
                    long oneDayTime = 30L * 24 * 60 * 60 * 1000;
                    List<RegionInfo> infoList = new ArrayList<>();
                    if (duration <= oneDayTime) { //小于等于1个月
                        infoList.add(info);
                    } else {
                        // Pieces walk back from the span's end in 30-day steps; a 75-day span
                        // gives [end−30d, end], [end−60d, end−30d] and [end−90d, end−60d]. Only a
                        // step that goes below zero is replaced by the span's start.
                        long sTime = endTime;
                        while (sTime - startTime > 0) {
                            RegionInfo tmp = info.clone();
                            tmp.setEnd_time(sTime);
                            sTime -= oneDayTime;
                            tmp.setStart_time((sTime < 0 ? info.getStart_time() : sTime));
                            infoList.add(tmp);
                        }
                    }
                    GetEventSummaryResult summaryData = null;
                    for (RegionInfo info1 : infoList) {
                        long st = info1.getStart_time();
                        long et = info1.getEnd_time();
                        GetEventSummaryResult summaryResult = cdn.queryEventSummary(vrsKey, shareId, params.getCloudDid(), st, et, params.getTimeZone(), null);
                        if (summaryResult == null || summaryResult.getData() == null) {
                            CLLog.w(TAG, "queryEventSummary queryEventSummary error");
                            listener.onError(new NHEError(100002, "queryEventSummary error"));
                            return;
                        }
                        if (summaryResult.getCode() != 200) {
                            listener.onError(new NHEError(summaryResult.getCode(), summaryResult.getError()));
                            return;
                        }
                        // The first piece's reply with a day list becomes the container, and later
                        // pieces' days are appended to it, newest piece first.
                        if (summaryData == null || summaryData.getData().getEventsEachDay() == null) {
                            summaryData = summaryResult;
                        } else if (summaryResult.getData().getEventsEachDay() != null) {
                            summaryData.getData().getEventsEachDay().addAll(summaryResult.getData().getEventsEachDay());
                        }
                    }
                    // At least one piece is always queried, and any failed piece returns early, so
                    // summaryData is set by this point.
                    EventSummaryInfo tempData = summaryData.getData();
                    // The device id, region and query time come from whichever server is processed
                    // last in HashMap order.
                    model.getData().setDeviceId(tempData.getDeviceId());
                    model.getData().setRegion(tempData.getRegion());
                    model.getData().setQueryTime(tempData.getQueryTime());

                    //合并
                    if (model.getData().getEventsEachDay().size() == 0 || tempData.getEventsEachDay() == null
                            || tempData.getEventsEachDay().size() == 0) {
                        if (tempData.getEventsEachDay() != null) {
                            model.getData().getEventsEachDay().addAll(tempData.getEventsEachDay());
                        }
                        continue;
                    }
                    // New dates are collected in tempList and appended after the scan. Days from
                    // the same server are therefore matched only against days already in the
                    // result, not against each other.
                    List<EventsEachDay> tempList = new ArrayList<>();
                    //多vrs不同天合并问题
                    for (int i = 0; i < tempData.getEventsEachDay().size(); i++) {
                        EventsEachDay tempDay = tempData.getEventsEachDay().get(i);//新增天带合并的
                        boolean exist = false;
                        for (int j = 0; j < model.getData().getEventsEachDay().size(); j++) {
                            EventsEachDay existDay = model.getData().getEventsEachDay().get(j);//已存在的
                            // A null entry on either side ends the search for this day. The day
                            // then counts as not found and is added unless it is null itself.
                            if (existDay == null || tempDay == null) {
                                break;
                            }
                            //相同天合并
                            if (TextUtils.equals(existDay.getDate(), tempDay.getDate())) {
                                existDay.getEventDetailEachDay().addAll(tempDay.getEventDetailEachDay());
                                exist = true;
                                break;
                            }
                        }
                        if (!exist && tempDay != null) {//新增天直接添加
                            tempList.add(tempDay);
                        }
                    }
                    model.getData().getEventsEachDay().addAll(tempList);
                }
                List<EventsEachDay> listEvent = model.getData().getEventsEachDay();
                // With no days at all, the empty summary is delivered as a success.
                if (listEvent == null || listEvent.size() == 0) {
                    if (listener != null) {
                        listener.onResult(model);
                    }
                    return;
                }
                for (EventsEachDay each : listEvent) {
                    List<EventDetailEachDay> list = each.getEventDetailEachDay();
                    if (list == null || list.size() == 0) {
                        continue;
                    }
                    // Example: [{motion,3},{person,1},{motion,2}] becomes {motion:5, person:1}.
                    // The list is refilled from the map, so entry order follows HashMap iteration,
                    // not the server's order.
                    HashMap<String, Integer> everyDayCount = new HashMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        String tempType = list.get(i).getEventType();
                        int tempCount = list.get(i).getCount();
                        if (everyDayCount.containsKey(tempType)) {
                            everyDayCount.put(tempType, everyDayCount.get(tempType) + tempCount);
                        } else {
                            everyDayCount.put(tempType, tempCount);
                        }
                    }
                    list.clear();
                    for (String key : everyDayCount.keySet()) {
                        EventDetailEachDay eachDay = new EventDetailEachDay();
                        eachDay.setEventType(key);
                        eachDay.setCount(everyDayCount.get(key));
                        list.add(eachDay);
                    }
                }

                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }


    @Override
    public void queryEventsThumbnail(final VIoTQueryEventThumbnailParams params, final OnResultFailureListener<List<EventThumbnailBatchResult.SuccessEvents>,
            List<EventThumbnailBatchResult.ErrorEvents>> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null || params.getCloudDid() == 0) {
            CLLog.w(TAG, "queryEventsThumbnail params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        // The 10-event cap is checked on the caller's thread and reported as 100004.
        if (params.getEvents().size() > 10) {
            CLLog.w(TAG, "queryEventsThumbnail params events size should <= 10");
            listener.onError(new NHEError(100004, "params events size should <= 10"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "queryEventsThumbnail getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventDetail getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                Map<String, List<VIoTQueryEventThumbnailParams.Events>> group = new HashMap<>();
                for (VIoTQueryEventThumbnailParams.Events event : params.getEvents()) {
                    List<VIoTQueryEventThumbnailParams.Events> events = group.get(event.getVrsServer());
                    if (events == null) {
                        // Each group list is a new ArrayList, so removing finished events below
                        // leaves params.getEvents() untouched.
                        List<VIoTQueryEventThumbnailParams.Events> eventList = new ArrayList<>();
                        eventList.add(event);
                        group.put(event.getVrsServer(), eventList);
                    } else {
                        events.add(event);
                    }
                }

                // A negative retry means 6, and there are at most retry + 1 rounds. For example,
                // retry 2 gives rounds 0, 1 and 2, ending sooner if every server finishes.
                int retry = params.getRetry() < 0 ? 6 : params.getRetry();
                List<EventThumbnailBatchResult.ErrorEvents> errorEventsTotal = new ArrayList<>();
                for (int i = 0; i < retry + 1 && !group.isEmpty(); i++) {
                    List<EventThumbnailBatchResult.SuccessEvents> successList = new ArrayList<>();
                    // 遍历副本，循环内会移除已完成的 vrs
                    for (String key : new ArrayList<>(group.keySet())) {
                        List<VIoTQueryEventThumbnailParams.Events> events = group.get(key);

                        EventThumbnailBatchResult model = cdn.queryBatchEventThumbnail(key, shareId, params.getCloudDid(), events, null);
                        // A null or non-200 reply is reported through onError, but the server
                        // stays in the group and its events are asked for again next round.
                        // onError can therefore fire several times in one call.
                        if (model == null || model.getData() == null) {
                            CLLog.w(TAG, "queryEventsThumbnail onError");
                            listener.onError(new NHEError(100002, "queryEventDetail error"));
                        } else if (model.getCode() != 200) {
                            CLLog.d(TAG, "queryEventsThumbnail onError: " + model.getCode());
                            listener.onError(new NHEError(model.getCode(), model.getMsg()));
                        } else {
                            successList.addAll(model.getData().getSuccessEvents());
                            for (EventThumbnailBatchResult.SuccessEvents successEvents : model.getData().getSuccessEvents()) {
                                // The break right after remove stops iterating over a list that
                                // was just changed; continuing the for-each would throw
                                // ConcurrentModificationException.
                                for (VIoTQueryEventThumbnailParams.Events event : events) {
                                    if (successEvents.getEventId().equals(event.getEventId())) {
                                        events.remove(event);
                                        break;
                                    }
                                }
                            }
                            group.put(key, events);
                            if (model.getData().getErrorEvents() != null && !model.getData().getErrorEvents().isEmpty()) {
                                // Error events are gathered only in the final round; in earlier
                                // rounds they are simply retried.
                                if (i == retry) {
                                    errorEventsTotal.addAll(model.getData().getErrorEvents());
                                }
                            } else {
                                group.remove(key);
                            }
                        }
                        CLLog.d(TAG, "queryEventsThumbnail for loop end : " + key);
                    }
                    CLLog.d(TAG, "queryEventsThumbnail onResult");
                    listener.onResult(successList);

                    try {
                        // The timer is in seconds and defaults to 2 seconds when zero or less. The
                        // sleep also runs after the last round, so onFailure comes one interval
                        // later, and an interruption is printed and ignored.
                        long timer = params.getTimer() <= 0 ? 2 * 1000 : params.getTimer() * 1000L;
                        Thread.sleep(timer);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!errorEventsTotal.isEmpty()) {
                    CLLog.w(TAG, "queryEventsThumbnail onFailure");
                    listener.onFailure(errorEventsTotal);
                }
            }
        });
    }

    @Override
    public void queryRecentEvents(final VIoTRecentEventParams params, final OnResultListener<List<RecentDeviceList>> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null || TextUtils.isEmpty(params.getDeviceIds())) {
            CLLog.w(TAG, "queryRecentEvents params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "queryRecentEvents getSharedToken is null");
                        listener.onError(new NHEError(100002, "getRecentEvents getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                // Regions come from the first id only; for example, "a,b,c" uses the regions of
                // "a". The full id list is still sent to each CDS server.
                List<RegionInfo> regionInfoList = getRegionListSync(params.getDeviceIds().split(",")[0]);
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    listener.onError(new NHEError(-1, "region is null"));
                    CLLog.w(TAG, String.format("queryRecentEvents, Selected time not in regions, srcId = [%s]",
                            params.getDeviceIds().split(",")[0]));
                    return;
                }
                // The regions' CDS servers are tried in order. The first reply with at least one
                // device is tagged with that server and delivered, and the rest are skipped. When
                // no region returns devices, an empty list is delivered.
                for (RegionInfo info : regionInfoList) {
                    GetRecentEventListResult result = cdn.getRecentEventList(params.getDeviceIds(), params.getChannelId(),
                            params.getEventNum(), params.getEventType(), info.getCds_server(), null);
                    if (result != null && result.getDevices() != null && result.getDevices().size() > 0) {
                        for (RecentDeviceList device : result.getDevices()) {
                            device.setDownloadServer(info.getCds_server());
                        }
                        listener.onResult(result.getDevices());
                        return;
                    }
                }
                listener.onResult(new ArrayList<RecentDeviceList>());
            }
        });
    }

    @Override
    public void querySectionDesc(final VIoTGeneralRequestParams params, final OnResultListener<TimelineDescResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null || params.getCloudDid() == 0 || TextUtils.isEmpty(params.getDeviceId())) {
            CLLog.w(TAG, "querySectionDesc params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "querySectionDesc getSharedToken is null");
                        listener.onError(new NHEError(100002, "querySectionDesc getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }
                List<RegionInfo> regionInfoList = getRegionListSync(params.getDeviceId());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    listener.onError(new NHEError(100001, "regions is null"));
                    CLLog.w(TAG, String.format("querySectionDesc regions is null, srcId = [%s]", params.getDeviceId()));
                    return;
                }
                Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                for (RegionInfo info : regionInfoList) {
                    if (regionInfoMap.get(info.getVrs_server()) == null && !TextUtils.isEmpty(info.getVrs_server())) {
                        regionInfoMap.put(info.getVrs_server(), info);
                    }
                }
                TimelineDescResult model = new TimelineDescResult();
                TimelineDescResult.BeanData bean = new TimelineDescResult.BeanData();
                model.setData(bean);
                model.setCode(200);
                model.setMsg("success");
                for (String vrsKey : regionInfoMap.keySet()) {
                    TimelineDescResult result = cdn.querySectionDesc(vrsKey, shareId, params.getCloudDid(), true, null);
                    if (result == null) {
                        CLLog.w(TAG, "querySectionDesc querySectionDesc error");
                        listener.onError(new NHEError(100002, "querySectionDesc error"));
                        return;
                    } else if (result.getCode() != 200) {
                        listener.onError(new NHEError(result.getCode(), result.getMsg()));
                        return;
                    } else {
                        if (result.getData() == null) {
                            result.setData(new TimelineDescResult.BeanData());
                        }
                        if (result.getData().getEarliestTime() == 0) {
                            continue;
                        }
                        long earliest = result.getData().getEarliestTime();
                        // The stored value is kept when it is non-zero and not later than this
                        // server's value.
                        if (model.getData().getEarliestTime() != 0 && earliest >= model.getData().getEarliestTime()) {
                            earliest = model.getData().getEarliestTime();
                        }
                        model.getData().setEarliestTime(earliest);
                    }
                }
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void querySectionList(final VIoTSectionRequestParams params, final OnResultListener<GetTimelineDataListResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null) {
            CLLog.w(TAG, "querySectionList params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "querySectionList getSharedToken is null");
                        listener.onError(new NHEError(100002, "querySectionList getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                if (!TextUtils.isEmpty(productKey)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_key", productKey);
                        jsonObject.put("product_secret", productSecret);
                        params.setExtra(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                int pageSizeTotal = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();
                if (timeSection == null) {
                    CLLog.w(TAG, "querySectionList timeSection is null");
                    listener.onError(new NHEError(100000, "timeSection is null"));
                    return;
                }
                // The log line includes params' toString along with the requested window.
                CLLog.d(TAG, String.format("request section startTime:%s,endTime:%s,VIoTSectionRequestParams:%s",
                        timeSection.getStartTime(), timeSection.getEndTime(), params));
                List<RegionInfo> regionInfoList = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    CLLog.w(TAG, String.format("querySectionList Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]",
                            params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                    return;
                }
                GetTimelineDataListResult totalResult = new GetTimelineDataListResult();
                totalResult.setSections(new ArrayList<SectionInfo>());
                for (RegionInfo info : regionInfoList) {
                    CLLog.d(TAG, String.format("request regionInfo startTime:%s,endTime:%s",
                            info.getStart_time(), info.getEnd_time()));
                    TimelineSectionResult tempResult = cdn.querySectionList(info.getVrs_server(), params.getShareId(), params.getCloudDid(),
                            info.getStart_time(), info.getEnd_time(),
                            pageSizeTotal - totalResult.getPageSize() < MAX_PAGE_PER ? pageSizeTotal - totalResult.getPageSize() : MAX_PAGE_PER,
                            null);
                    GetTimelineDataListResult result = convertToGetTimelineDataListResult(tempResult, info.getVrs_server(), info.getCds_server());
                    if (result == null) {
                        CLLog.w(TAG, "querySectionList timeline section response error");
                        listener.onError(new NHEError(100002, "timeline section response error"));
                        return;
                    }
                    if (result.getCode() != 200) {
                        listener.onError(new NHEError(result.getCode(), result.getError()));
                        return;
                    } else {
                        totalResult.setCode(result.getCode());
                        totalResult.setDescription(result.getDescription());
                        totalResult.setDeviceId(result.getDeviceId());
                        totalResult.setDownloadServer(result.getDownloadServer());
                        totalResult.setEndTime(result.getEndTime());
                        totalResult.setStartTime(result.getStartTime());
                        totalResult.getSections().addAll(result.getSections());
                        totalResult.setPageSize(totalResult.getSections().size());
                        totalResult.setHasMore(result.isHasMore());

                        if (totalResult.isHasMore() && pageSizeTotal == totalResult.getSections().size()) {
                            listener.onResult(totalResult);
                            return;
                        }
                        while (result.isHasMore()) {
                            long sTime = info.getStart_time();
                            // The upper bound for the next page is the start of the oldest section
                            // on the previous page. For example, region [0, 10000] and a page
                            // whose last section starts at 6000 lead to a request for [0, 6000].
                            long eTime = result.getStartTime();
                            CLLog.d(TAG, "querySectionList startTime : " + sTime +
                                    " , endTime : " + eTime);
                            tempResult = cdn.querySectionList(info.getVrs_server(), params.getShareId(), params.getCloudDid(),
                                    sTime, eTime,
                                    pageSizeTotal - totalResult.getPageSize() < MAX_PAGE_PER ? pageSizeTotal - totalResult.getPageSize() : MAX_PAGE_PER,
                                    null);
                            result = convertToGetTimelineDataListResult(tempResult, info.getVrs_server(), info.getCds_server());
                            if (result == null) {
                                CLLog.w(TAG, "querySectionList timeline section response error");
                                listener.onError(new NHEError(100002, "timeline section response error"));
                                return;
                            }
                            if (result.getCode() != 200) {
                                listener.onError(new NHEError(result.getCode(), result.getError()));
                                return;
                            } else {
                                totalResult.getSections().addAll(result.getSections());
                                totalResult.setPageSize(totalResult.getSections().size());
                                totalResult.setHasMore(result.isHasMore());
                                totalResult.setStartTime(result.getStartTime());

                                if (totalResult.isHasMore()
                                        && pageSizeTotal == totalResult.getSections().size()) {
                                    listener.onResult(totalResult);
                                    return;
                                }
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onResult(totalResult);
                }
            }
        });
    }

    @Override
    public void querySectionSummary(final VIoTGeneralRequestParams params, final OnResultListener<GetSectionSummaryResult> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null || TextUtils.isEmpty(params.getDeviceId())) {
            CLLog.w(TAG, "querySectionSummary params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "querySectionSummary getSharedToken is null");
                        listener.onError(new NHEError(100002, "querySectionSummary getSharedToken is null"));
                        return;
                    } else {
                        cdn.setShareToken(token);
                    }
                }

                List<RegionInfo> regionInfoList = getRegionListSync(params.getDeviceId());
                if (regionInfoList == null || regionInfoList.size() <= 0) {
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                    CLLog.w(TAG, String.format("querySectionSummary regions is null, srcId = [%s]", params.getDeviceId()));
                    return;
                }
                // Every region is cloned here, including those without a VRS server; those regions
                // are left out when the map is built below.
                List<RegionInfo> regionInfoListCopy = new ArrayList<>();
                for (RegionInfo regionInfo : regionInfoList) {
                    regionInfoListCopy.add(regionInfo.clone());
                }
                Map<String, RegionInfo> regionInfoMap = new HashMap<>();
                for (RegionInfo info : regionInfoListCopy) {
                    if (info.getEnd_time() == 0) {
                        info.setEnd_time(System.currentTimeMillis());
                    }
                    RegionInfo curRegionInfo = regionInfoMap.get(info.getVrs_server());
                    if (curRegionInfo != null) {
                        if (curRegionInfo.getEnd_time() == 0) {
                            curRegionInfo.setEnd_time(System.currentTimeMillis());
                        }
                        info.setStart_time(curRegionInfo.getStart_time() < info.getStart_time() ?
                                curRegionInfo.getStart_time() : info.getStart_time());
                        info.setEnd_time(curRegionInfo.getEnd_time() > info.getEnd_time() ?
                                curRegionInfo.getEnd_time() : info.getEnd_time());
                    }
                    if (!TextUtils.isEmpty(info.getVrs_server())) {
                        regionInfoMap.put(info.getVrs_server(), info);
                    }
                }
                GetSectionSummaryResult model = new GetSectionSummaryResult();
                SectionSummaryInfo data = new SectionSummaryInfo();
                model.setData(data);
                for (String vrsKey : regionInfoMap.keySet()) {
                    RegionInfo info = regionInfoMap.get(vrsKey);
                    long startTime = info.getStart_time();
                    long endTime = info.getEnd_time();
                    long duration = endTime - startTime;
                    long oneDayTime = 30L * 24 * 60 * 60 * 1000;
                    List<RegionInfo> infoList = new ArrayList<>();
                    if (duration <= oneDayTime) { //小于等于1个月
                        infoList.add(info);
                    } else {
                        long sTime = endTime;
                        while (sTime - startTime > 0) {
                            RegionInfo tmp = info.clone();
                            tmp.setEnd_time(sTime);
                            sTime -= oneDayTime;
                            tmp.setStart_time((sTime < 0 ? info.getStart_time() : sTime));
                            infoList.add(tmp);
                        }
                    }
                    GetSectionSummaryResult sectionSummaryData = null;
                    for (RegionInfo info1 : infoList) {
                        long st = info1.getStart_time();
                        long et = info1.getEnd_time();
                        GetSectionSummaryResult sectionSummaryResult = cdn.querySectionSummary(vrsKey, shareId, params.getCloudDid(), st, et, params.getTimeZone(), null);
                        if (sectionSummaryResult == null || sectionSummaryResult.getData() == null) {
                            CLLog.w(TAG, "querySectionSummary error");
                            listener.onError(new NHEError(100002, "querySectionSummary error"));
                            return;
                        }
                        if (sectionSummaryResult.getCode() != 200) {
                            listener.onError(new NHEError(sectionSummaryResult.getCode(), sectionSummaryResult.getError()));
                            return;
                        }
                        if (sectionSummaryData == null || sectionSummaryData.getData().getSectionEachDay() == null) {
                            sectionSummaryData = sectionSummaryResult;
                        } else if (sectionSummaryResult.getData().getSectionEachDay() != null) {
                            sectionSummaryData.getData().getSectionEachDay().addAll(sectionSummaryResult.getData().getSectionEachDay());
                        }
                    }
                    //合并
                    SectionSummaryInfo tempSectionSummaryInfo = sectionSummaryData.getData();
                    model.getData().setDeviceId(tempSectionSummaryInfo.getDeviceId());
                    model.getData().setRegion(tempSectionSummaryInfo.getRegion());

                    if (model.getData().getSectionEachDay().size() == 0 ||
                            tempSectionSummaryInfo.getSectionEachDay() == null || tempSectionSummaryInfo.getSectionEachDay().size() == 0) {
                        if (tempSectionSummaryInfo.getSectionEachDay() != null) {
                            model.getData().getSectionEachDay().addAll(tempSectionSummaryInfo.getSectionEachDay());
                        }
                        continue;
                    }
                    // Example: result [d1 false, d2 true] and next server [d1 true, d3 true] give
                    // [d1 true, d2 true], and d3 is not added. A null entry stops comparing the
                    // current result day against the rest.
                    for (int i = 0; i < model.getData().getSectionEachDay().size(); i++) {
                        for (int j = 0; j < tempSectionSummaryInfo.getSectionEachDay().size(); j++) {
                            SectionEveryDay tmp = model.getData().getSectionEachDay().get(i);
                            SectionEveryDay add = tempSectionSummaryInfo.getSectionEachDay().get(j);
                            if (tmp == null || add == null) {
                                break;
                            }
                            if (TextUtils.equals(tmp.getDate(), add.getDate())) {
                                tmp.setHasData(tmp.isHasData() || add.isHasData());
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void renameClip(final int fid, final String name, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NHEBaseModel model = cdn.renameClip(fid, name);
                if (listener != null) {
                    listener.onResult(model);
                }
            }
        });
    }

    @Override
    public void setProductKey(String key, String secret) {
        this.productKey = key;
        this.productSecret = secret;
    }

    @Override
    public void setToken(String token) {
        this.cdn.setShareToken(token);
    }

    @Override
    public void transferVideo(final VIoTMakeStreamParams params, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null)
            throw new InvalidParameterException("listener can not be null");
        if (params == null) {
            throw new InvalidParameterException("param can not be null");
        }
        if (params.getStartTime() > params.getEndTime()) {
            CLLog.w(TAG, "transferVideo startTime should less than endTime");
            listener.onError(new NHEError(-1, "startTime should less than endTime"));
            return;
        }
        if (params.getStartTime() <= 0) {
            CLLog.w(TAG, "transferVideo startTime or endTime can not less than 0");
            listener.onError(new NHEError(-1, "startTime or endTime can not less than 0"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The token is chosen as in makeClip and passed to every chunk's call.
                String token;
                if (!TextUtils.isEmpty(shareId)) {
                    token = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(token)) {
                        CLLog.w(TAG, "transferVideo getSharedToken is null");
                        listener.onError(new NHEError(100002, "transferVideo getSharedToken is null"));
                        return;
                    }
                } else {
                    token = VIoTUserInfoCenter.getInstance().getToken();
                }

                long start = params.getStartTime();
                long interval = 30 * 60 * 1000 - 1000;// 毫秒
                // A one-element array gives the anonymous listeners a shared, mutable flag,
                // because captured locals must be effectively final. All chunks see the same
                // array.
                final Boolean[] isCallBack = {false};
                // With equal start and end, no chunk is sent and the listener is never called.
                while (start < params.getEndTime()) {
                    long end = Math.min(start + interval, params.getEndTime());
                    final Boolean[] finalIsCallBack = isCallBack;
                    cdn.transferVideo(params.getStoreMode(), params.getMode(), token,
                            params.getDeviceId(), String.valueOf(params.getWebcamDid()), String.valueOf(params.getCloudDid()),
                            params.getDeviceName(),
                            start, end, params.getJson(), new OnResultListener<NHEBaseModel>() {
                                @Override
                                public void onResult(NHEBaseModel result) {
                                    if (!finalIsCallBack[0]) {
                                        finalIsCallBack[0] = true;
                                        listener.onResult(result);
                                    }
                                }

                                @Override
                                public void onError(NHEError error) {
                                    if (!finalIsCallBack[0]) {
                                        finalIsCallBack[0] = true;
                                        listener.onError(error);
                                        CLLog.w(TAG, "transferVideo error :" + error.getMessage());
                                    }
                                }
                            });
                    // The next chunk starts where this one ended, so consecutive chunks share
                    // their boundary time.
                    start = end;
                }
            }
        });
    }


    /**
     * Cuts the device's region list to [startTime, endTime] and returns copies, so callers can
     * change them without touching the cache. The code reads the list as newest first: index 0 may
     * be open-ended (end 0), and the last entry is the oldest. Returns null for an inverted window
     * (unless endTime is -1), for no regions, or when either bound falls outside every region.
     */
    private synchronized List<RegionInfo> getSelectRegionList(String deviceId, long startTime, long endTime) {
        if (startTime >= endTime && endTime != -1) {
            CLLog.w(TAG, String.format("getSelectRegionList, input start end time illegal, start=[%s], end=[%s]", startTime, endTime));
            return null;
        }
        List<RegionInfo> regionInfoList = getRegionListSync(deviceId);
        if (regionInfoList == null || regionInfoList.isEmpty()) {
            CLLog.w(TAG, "getSelectRegionList, region list is null");
            return null;
        }
        List<RegionInfo> result = new ArrayList<>();
        // With endTime -1 or a single region, only the first region is used. Its clone ends at the
        // smaller of the requested end and its own end (the current time for an open region) and
        // starts at the larger of the two starts.
        if (endTime == -1 || regionInfoList.size() == 1) {
            RegionInfo info = regionInfoList.get(0);
            if (info != null) {
                info = info.clone();
                if (info.getEnd_time() == 0) {
                    long curTime = System.currentTimeMillis();
                    info.setEnd_time(curTime > endTime ? endTime : curTime);
                } else {
                    info.setEnd_time(endTime > info.getEnd_time() ? info.getEnd_time() : endTime);
                }
                info.setStart_time(startTime < info.getStart_time() ? info.getStart_time() : startTime);
                result.add(info);
                CLLog.w(TAG, String.format("getSelectRegionList, only one region = [%s], end = %s", info.toString(), endTime));
                return result;
            }
            return result;
        }
        // The start is raised to the oldest region's start and the end lowered to the current
        // time, so a window reaching past either edge still finds regions.
        if (startTime < regionInfoList.get(regionInfoList.size()-1).getStart_time()){
            startTime = regionInfoList.get(regionInfoList.size()-1).getStart_time();
        }
        long curTime = System.currentTimeMillis();
        if (endTime > curTime) {
            endTime = curTime;
        }

        // -2 marks "not found". The end is searched from the newest region and must satisfy region
        // start < endTime ≤ region end. The start is searched from the oldest and must satisfy
        // region start ≤ startTime < region end, with an open region ending at the current time.
        int endIndex = -2;
        for (int i = 0; i < regionInfoList.size(); i++) {
            RegionInfo info = regionInfoList.get(i);
            long regionEndTime = info.getEnd_time();
            if (regionEndTime == 0) {  // 最新的区域
                regionEndTime = System.currentTimeMillis();
            }
            if (endTime > info.getStart_time() && endTime <= regionEndTime) {
                endIndex = i;
                break;
            }
        }
        int startIndex;
        for (startIndex = regionInfoList.size() - 1; startIndex >= 0; startIndex--) {
            RegionInfo info = regionInfoList.get(startIndex);
            long regionEndTime = info.getEnd_time();
            if (regionEndTime == 0) {  // 最新的区域
                regionEndTime = System.currentTimeMillis();
            }
            if (startTime >= info.getStart_time() && startTime < regionEndTime) {
                break;
            }
            if (startIndex == 0) {  // 时间没有落到任何区域中
                startIndex = -1;
                break;
            }
        }

        if (startIndex < 0 || endIndex < 0) {
            return null;
        }

        if (startIndex == endIndex) {
            // 说明落在一个区域里面
            String cds_url = regionInfoList.get(startIndex).getCds_url();
            String region = regionInfoList.get(startIndex).getRegion();
            String cds_server = regionInfoList.get(startIndex).getCds_server();
            String vrs_server = regionInfoList.get(startIndex).getVrs_server();
            result.add(new RegionInfo(region, cds_url, startTime, endTime, cds_server, vrs_server));
        } else if (startIndex > endIndex) {  // 跨多个时间区域
            for (int i = endIndex; i <= startIndex; i++) {
                long st, et;
                String cds_url;
                String region;
                String cds_server;
                String vrs_server;
                if (i == startIndex) {
                    st = startTime;
                    et = regionInfoList.get(i).getEnd_time();
                    cds_url = regionInfoList.get(i).getCds_url();
                    region = regionInfoList.get(i).getRegion();
                    cds_server = regionInfoList.get(i).getCds_server();
                    vrs_server = regionInfoList.get(i).getVrs_server();
                    result.add(new RegionInfo(region, cds_url, st, et, cds_server, vrs_server));
                } else if (i == endIndex) {
                    st = regionInfoList.get(i).getStart_time();
                    et = endTime;
                    cds_url = regionInfoList.get(i).getCds_url();
                    region = regionInfoList.get(i).getRegion();
                    cds_server = regionInfoList.get(i).getCds_server();
                    vrs_server = regionInfoList.get(i).getVrs_server();

                    result.add(new RegionInfo(region, cds_url, st, et, cds_server, vrs_server));
                } else {
                    st = regionInfoList.get(i).getStart_time();
                    et = regionInfoList.get(i).getEnd_time();
                    cds_url = regionInfoList.get(i).getCds_url();
                    region = regionInfoList.get(i).getRegion();
                    cds_server = regionInfoList.get(i).getCds_server();
                    vrs_server = regionInfoList.get(i).getVrs_server();

                    result.add(new RegionInfo(region, cds_url, st, et, cds_server, vrs_server));
                }
            }
        }
        return result;
    }


    /**
     * Returns the device's region list from CloudManager's VRS region map, keyed by device id. The
     * server is queried only when the entry is missing or empty, and a non-empty reply is stored
     * in the map. The returned list is the cached object itself, so callers that edit entries
     * clone them first. It is synchronized on the instance like getSelectRegionList, which calls
     * it, and Java's reentrant monitors let that nested call proceed.
     */
    private synchronized List<RegionInfo> getRegionListSync(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.w(TAG, "getRegionListSync device is:" + deviceId);
            return null;
        }
        Map<String, List<RegionInfo>> vrsRegionMap = CloudManager.getInstance().getVrsRegionMap();
        boolean isContain = vrsRegionMap != null && vrsRegionMap.containsKey(deviceId);
        List<RegionInfo> regionInfoList = null;
        boolean isEmpty = true;
        if (isContain) {
            regionInfoList = vrsRegionMap.get(deviceId);
            if (regionInfoList != null && !regionInfoList.isEmpty()) {
                isEmpty = false;
            }
        }
        CLLog.d(TAG, String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s", deviceId, isContain, isEmpty));
        if (isEmpty) {
            TimelineRegionResult response = cdn.queryRegionList(deviceId, null);
            if (response != null && response.getData() != null) {
                regionInfoList = response.getData().getRegionList();
                if (regionInfoList != null && !regionInfoList.isEmpty()) {
                    vrsRegionMap.put(deviceId, regionInfoList);
                }
            }
            CLLog.d(TAG, String.format("getRegionListSync from server:%s,isEmpty:%s,", deviceId, (response == null || response.getData() == null)));
        }
        return regionInfoList;
    }

    /**
     * Converts an event page. The code and message are copied always, the rest only when data
     * exists. Each event gets the CDS server as download server plus the VRS server, while the
     * result's own downloadServer is the VRS server. The first entry sets the page's endTime and
     * the last its startTime, which the paging loops use as the next upper bound.
     */
    private GetTimelineDataListResult convertToGetTimelineDataListResult(TimelineEventResult tempResult, String vrsServer, String cdsServer) {
        if (tempResult == null) {
            CLLog.w(TAG, "data is null");
            return null;
        }
        GetTimelineDataListResult result = new GetTimelineDataListResult();
        result.setCode(tempResult.getCode());
        result.setError(tempResult.getMsg());
        if (tempResult.getData() != null) {
            List<EventInfo> events = new ArrayList<>();
            if (tempResult.getData().getEventList() != null && tempResult.getData().getEventList().size() > 0) {
                for (int i = 0; i < tempResult.getData().getEventList().size(); i++) {
                    TimelineEventResult.BeanEvent beanEvent = tempResult.getData().getEventList().get(i);
                    if (beanEvent != null) {
                        EventInfo eventInfo = new EventInfo();
                        eventInfo.setEventId(beanEvent.getEventId());
                        eventInfo.setStartTime(beanEvent.getStartTime());
                        eventInfo.setEndTime(beanEvent.getEndTime());
                        eventInfo.setEventType(beanEvent.getEventType());
                        eventInfo.setPackageType(beanEvent.getPackageType());
                        eventInfo.setPersonIds(beanEvent.getPersonIds());
                        eventInfo.setDownloadServer(cdsServer);
                        eventInfo.setVrsServer(vrsServer);
                        events.add(eventInfo);

                        if (i == 0) {
                            result.setEndTime(eventInfo.getEndTime());
                        }
                        if (i == tempResult.getData().getEventList().size() - 1) {
                            result.setStartTime(eventInfo.getStartTime());
                        }
                    }

                }
            }
            result.setHasMore(tempResult.getData().isNext());
            // The page size counts raw entries, including null ones skipped above.
            result.setPageSize(tempResult.getData().getEventList() == null ? 0 : tempResult.getData().getEventList().size());
            result.setEvents(events);
            result.setDownloadServer(vrsServer);
        }
        return result;
    }

    /**
     * Performs the same conversion for sections. Each section's region field receives the CDS
     * server name, and endTime and startTime come from the first and last entries as they do for
     * events.
     */
    private GetTimelineDataListResult convertToGetTimelineDataListResult(TimelineSectionResult tempResult, String vrsServer, String cdsServer) {
        if (tempResult == null) {
            CLLog.w(TAG, "data is null");
            return null;
        }
        GetTimelineDataListResult result = new GetTimelineDataListResult();
        result.setCode(tempResult.getCode());
        result.setError(tempResult.getMsg());
        if (tempResult.getData() != null) {
            List<SectionInfo> sections = new ArrayList<>();
            if (tempResult.getData().getSections() != null && tempResult.getData().getSections().size() > 0) {
                for (int i = 0; i < tempResult.getData().getSections().size(); i++) {
                    TimelineSectionResult.BeanSection beanSection = tempResult.getData().getSections().get(i);
                    if (beanSection != null) {
                        SectionInfo sectionInfo = new SectionInfo();
                        sectionInfo.setStartTime(beanSection.getStartTime());
                        sectionInfo.setEndTime(beanSection.getEndTime());
                        sectionInfo.setSectionId(beanSection.getSectionId());
                        sectionInfo.setRegion(cdsServer);
                        sectionInfo.setVrsServer(vrsServer);
                        sections.add(sectionInfo);

                        if (i == 0) {
                            result.setEndTime(sectionInfo.getEndTime());
                        }
                        if (i == tempResult.getData().getSections().size() - 1) {
                            result.setStartTime(sectionInfo.getStartTime());
                        }
                    }

                }
            }
            result.setHasMore(tempResult.getData().isNext());
            result.setPageSize(tempResult.getData().getSections() == null ? 0 : tempResult.getData().getSections().size());
            result.setSections(sections);
            result.setDownloadServer(vrsServer);
        }
        return result;
    }
}
