/*
 * Serves a device's cloud timeline from one or more CDS servers, one for each region that holds
 * part of the device's recordings. The timeline covers events, recorded sections, their per-day
 * summaries and recent events. Each public query or delete checks its arguments on the caller's
 * thread, then hands the work to ThreadManager. There, when shareId is set, it first puts a shared
 * token on the common cdn client. Most calls then get the device's regions through
 * getRegionListSync, a cache in CloudManager backed by a server call, and time-bounded calls cut
 * the requested window into per-region slices with getSelectRegionList. Replies from each server
 * are merged and delivered once through the listener, and in most calls the first failing server
 * ends the call with onError.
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
import com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result;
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
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultFailureListener;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLOpenModule;
import com.v2.proxy.nhe.IOpenModule;
import com.v2.proxy.nhe.SharedTokenManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDS 类型的云存储
 */
public class VIoTCdsCloudStorage implements IVIoTCloudStorage {
    private static final String TAG = "VIoTCdsCloudStorage";
    /**
     * Built in the constructor only to obtain the cdn client from its device-data module; no other
     * member of this class reads it.
     */
    private IOpenModule mOpenModule = null;
    /**
     * The single CDS client used by every request on this instance; setShareToken is called on
     * this same object from several methods and from setToken, so a token applied by one call is
     * on the client the next call uses.
     */
    private ICdn cdn;
    /**
     * When non-empty, each background task looks up a shared token for this id through
     * SharedTokenManager and puts it on cdn before any request, failing with code 100002 if none
     * is found; when null or empty the token step is skipped.
     */
    private String shareId;
    /**
     * Set only through setProductKey; when productKey is non-empty, queryEventList and
     * querySectionList send both values as product_key and product_secret in the request's extra
     * JSON object.
     */
    private String productKey;
    private String productSecret;

    /**
     * Creates the request module with a new Dns instance and keeps its CDN client for all later
     * calls; a null or empty shareId turns off the shared-token step in every operation.
     */
    public VIoTCdsCloudStorage(String shareId) {
        mOpenModule = CLOpenModule.createRequest(Dns.createInstance());
        cdn = mOpenModule.createDeviceData().getCdn();
        this.shareId = shareId;
    }

    /**
     * Adapts a V5 event-list response to the GetTimelineDataListResult that queryEventList merges,
     * returning null only when the response itself is null. Code, message and memo are always
     * copied; the remaining fields are filled only when the response carries data, so a data-less
     * reply gives a result with a code but null events. The server's event list object is stored
     * as is, and each event is stamped with downloadServer, the CDS URL it came from, which
     * deleteEvents later uses to send the deletion back to that server.
     */
    private GetTimelineDataListResult convertToGetTimelineDataListResult(GetTimelineEventListV5Result result, String downloadServer) {
        if (result == null) {
            CLLog.w(TAG, "data is null");
            return null;
        }

        GetTimelineDataListResult data = new GetTimelineDataListResult();
        data.setCode(result.getCode());
        data.setError(result.getMsg());
        data.setDescription(result.getMemo());
        if (result.getData() != null) {
            data.setDeviceId(result.getData().getDevice_id());
            data.setStartTime(result.getData().getStart_time());
            data.setEndTime(result.getData().getEnd_time());
            data.setHasMore(result.getData().isHas_more());
            data.setPageSize(result.getData().getPage_size());
            List<EventInfo> event_list = result.getData().getEvent_list();
            if (event_list != null && event_list.size() > 0) {
                // A zero start_time from the server is replaced by the start time of the last
                // event in the page. queryEventList uses this start time as the end of its next
                // paging request; for example, events starting at 5000, 4000 and 3000 with
                // start_time 0 give 3000, so the next page is requested up to 3000.
                if (data.getStartTime() == 0) {
                    data.setStartTime(event_list.get(event_list.size() - 1).getStartTime());
                }
                // Stamping only happens for a non-empty list; a null or empty list is stored
                // unchanged.
                for (int i = 0; i < event_list.size(); i++) {
                    event_list.get(i).setDownloadServer(downloadServer);
                }
            }
            data.setEvents(event_list);
            data.setDownloadServer(downloadServer);
        }
        return data;
    }

    /**
     * Returns the region list for a device, first from the process-wide map in CloudManager and,
     * when the device is missing there or its list is null or empty, from the server. Returns null
     * for an empty device id, and may return null or an empty list when the server has nothing for
     * the device.
     */
    private List<RegionInfo> getRegionListSync(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            CLLog.w(TAG, "getRegionListSync device is null");
            return null;
        }
        Map<String, List<RegionInfo>> regionMap = CloudManager.getInstance().getRegionMap();
        boolean contained = regionMap != null && regionMap.containsKey(deviceId);
        List<RegionInfo> list = null;
        boolean isEmpty = true;
        if (contained) {
            list = regionMap.get(deviceId);
            isEmpty = list == null || list.isEmpty();
        }
        CLLog.d(TAG, String.format("getRegionListSync from cache:%s,contained:%s,isEmpty:%s", deviceId, contained, isEmpty));
        if (isEmpty) {
            // Blocking server request made only when the cache has no usable list; every caller of
            // this method runs on a ThreadManager thread, so the wait never falls on the caller's
            // thread.
            TimelineRegionResult result = cdn.getRegionList(deviceId, "", null);
            if (result != null && result.getData() != null) {
                list = result.getData().getRegionList();
                // Only a non-empty list is stored back under the device id, so a device whose
                // reply was empty or failed is asked again on the next call, while a cached list
                // skips the network from then on.
                if (list != null && !list.isEmpty())
                    regionMap.put(deviceId, list);
            }
            CLLog.d(TAG, String.format("getRegionListSync from server:%s,isEmpty:%s", deviceId, result == null || result.getData() == null));
        }
        return list;
    }

    /**
     * Treats the region list as newest first. The end time is searched from index 0 onward, and
     * the last index is taken as the oldest region, whose start bounds the window. A region end
     * time of 0 means still open and is replaced by the current time. Returns null for a reversed
     * window, a missing region list, or a start or end outside every region. Example: regions [A
     * 3000–0, B 2000–3000, C 1000–2000], now 5000, window 1500–2500 give end index 1 and start
     * index 2, so the result is [B 2000–2500, C 1500–2000].
     */
    private List<RegionInfo> getSelectRegionList(String srcId, long start, long end) {
        /* 根据选择的时间段，和有归属权的region列表，得到区间在region列表中的开始region的索引和结束region的索引，
         * 如果开始region索引和结束region的索引相同，则选择结果仅在单个region内；
         * 如果开始region索引在结束region索引的后面，说明开始和结束分别在region列表的首尾，选择结果存在多个region内，
         * 则先将开始region和结束region之间的区间直接得到，再根据索引首尾判断，修正结果列表中首尾两个的区间。
         */

        if (start >= end && end != -1) {
            CLLog.w(TAG, String.format("getSelectRegionList, input start end time illegal, srcId = [%s], start=[%s], end=[%s]", srcId, start, end));
            return null;
        }

        //获取设备所有的可用region信息
        List<RegionInfo> regionListSync = getRegionListSync(srcId);
        if (regionListSync == null || regionListSync.isEmpty()) {
            CLLog.w(TAG, String.format("getSelectRegionList, region list is null, srcId = [%s], start=[%s], end=[%s]", srcId, start, end));
            return null;
        }

        //记录选择时间条件出现在region列表中的索引
        int regionEndIndex = -2;
        int regionStartIndex = -1;

        //存放选择region最终结果列表
        List<RegionInfo> regionList = new ArrayList<>();

        //-1表示此时结束时间为最新sectionList的最后一个的最新时间
        if (end == -1) {
            // An end of -1 means up to now: only the first region is used, as a clone with its end
            // set to the current time, and the clone keeps its own start time rather than the
            // requested start. The clone() result is edited instead of the list entry, which may
            // be the one held in CloudManager's cache.
            RegionInfo info = regionListSync.get(0).clone();
            info.setEnd_time(System.currentTimeMillis());
            regionList.add(info);
            CLLog.w(TAG, String.format("getSelectRegionList, only one region = [%s], end = %s", info.toString(), end));
            return regionList;
        }

        //只有一段region区间，不需要进行索引定位，直接添加进结果列表
        if (regionListSync.size() == 1) {
            // With one region the window is only clamped. If it ends at or before the region's
            // start, the requested start and end are used unchanged. Otherwise end becomes the
            // lower of end and the region end, using now when the region end is 0, and start
            // becomes the higher of start and the region start. Example: region 1000–0, now 5000
            // and window 500–9000 give 1000–5000.
            RegionInfo regionInfo = regionListSync.get(0).clone();
            if (end <= regionInfo.getStart_time()) {
                regionInfo.setStart_time(start);
                regionInfo.setEnd_time(end);
            } else {
                if (regionInfo.getEnd_time() == 0) {
                    long tmp = System.currentTimeMillis();
                    regionInfo.setEnd_time(tmp > end ? end : tmp);
                } else {
                    regionInfo.setEnd_time(end > regionInfo.getEnd_time() ? regionInfo.getEnd_time() : end);
                }
                start = start < regionInfo.getStart_time() ? regionInfo.getStart_time() : start;
                regionInfo.setStart_time(start);
            }
            regionList.add(regionInfo);
            CLLog.d(TAG, String.format("getSelectRegionList, only one region = [%s], end = %s", regionInfo.toString(), end));
            return regionList;
        }

        //修正开始和结束时间的区间
        int lastIndex = regionListSync.size() - 1;
        // With several regions, a start earlier than the oldest region is raised to that region's
        // start and a future end is lowered to now, so both have a chance to fall inside some
        // region.
        if (start < regionListSync.get(lastIndex).getStart_time()) {
            start = regionListSync.get(lastIndex).getStart_time();
        }
        if (end > System.currentTimeMillis()) {
            end = System.currentTimeMillis();
        }
        //查找结束时间在region区间内的索引
        for (int i = 0; i < regionListSync.size(); i++) {
            // The end must lie in (region start, region end], checked from the newest region; an
            // end exactly on a boundary, such as 2000 between 1000–2000 and 2000–3000, therefore
            // selects the older 1000–2000 region.
            long end_time = regionListSync.get(i).getEnd_time();
            end_time = end_time == 0 ? System.currentTimeMillis() : end_time;
            if (end > regionListSync.get(i).getStart_time() && end <= end_time) {
                regionEndIndex = i;
                break;
            }
        }
        //查找开始时间在region区间内的索引
        for (int i = regionListSync.size() - 1; i >= 0; i--) {
            // The start must lie in [region start, region end), checked from the oldest region; a
            // start on the 2000 boundary selects the newer 2000–3000 region, so a window touching
            // a boundary does not pull in an empty slice.
            long end_time = regionListSync.get(i).getEnd_time();
            end_time = end_time == 0 ? System.currentTimeMillis() : end_time;
            if (start >= regionListSync.get(i).getStart_time() && start < end_time) {
                regionStartIndex = i;
                break;
            }
        }
        // A start or end in a gap between regions, or outside all of them, yields null, which
        // callers report as code 100001, selected time not in regions.
        if (regionStartIndex < 0 || regionEndIndex < 0) {
            return null;
        }

        //开始和结束区域region在同一个区间
        if (regionStartIndex == regionEndIndex) {
            // Start and end fall in the same region, so one new RegionInfo is built with the
            // clamped window and that region's URL, region name and server names.
            String url = regionListSync.get(regionStartIndex).getCds_url();
            String region2 = regionListSync.get(regionStartIndex).getRegion();
            String cdsServer = regionListSync.get(regionStartIndex).getCds_server();
            String vrsServerTmp = regionListSync.get(regionStartIndex).getVrs_server();
            RegionInfo info = new RegionInfo(region2, url, start, end, cdsServer, vrsServerTmp);
            regionList.add(info);
        } else if (regionStartIndex > regionEndIndex) { //开始和结束区域region 开始索引遍在结束索引的后面, 需要使用多个region区间
            // Walks from the newer end region to the older start region. The end region keeps its
            // own start and is cut at end. The start region begins at start and keeps its own end.
            // Every region between them is taken whole. A start index below the end index matches
            // neither branch, and the method returns an empty list, which callers handle the same
            // way as null.
            for (int i = regionEndIndex; i <= regionStartIndex; i++) {
                if (i == regionStartIndex) { //最后一段的开始时间是开始region的开始时间
                    long startTime = start;
                    long endTime = regionListSync.get(i).getEnd_time();
                    String url = regionListSync.get(i).getCds_url();
                    String region2 = regionListSync.get(i).getRegion();
                    String cdsServer = regionListSync.get(i).getCds_server();
                    String vrsServerTmp = regionListSync.get(i).getVrs_server();
                    RegionInfo info = new RegionInfo(region2, url, startTime, endTime, cdsServer, vrsServerTmp);
                    regionList.add(info);
                } else if (i == regionEndIndex) {  //第一段的结束时间是结束region的结束时间
                    long startTime = regionListSync.get(i).getStart_time();
                    long endTime = end;
                    String url = regionListSync.get(i).getCds_url();
                    String region2 = regionListSync.get(i).getRegion();
                    String cdsServer = regionListSync.get(i).getCds_server();
                    String vrsServerTmp = regionListSync.get(i).getVrs_server();
                    RegionInfo info = new RegionInfo(region2, url, startTime, endTime, cdsServer, vrsServerTmp);
                    regionList.add(info);
                } else {
                    long startTime = regionListSync.get(i).getStart_time();
                    long endTime = regionListSync.get(i).getEnd_time();
                    String url = regionListSync.get(i).getCds_url();
                    String region2 = regionListSync.get(i).getRegion();
                    String cdsServer = regionListSync.get(i).getCds_server();
                    String vrsServerTmp = regionListSync.get(i).getVrs_server();
                    RegionInfo info = new RegionInfo(region2, url, startTime, endTime, cdsServer, vrsServerTmp);
                    regionList.add(info);
                }
            }
        }
        return regionList;
    }

    /**
     * Deletes specific events, grouping them by the CDS server each was listed from. A null
     * listener throws on the caller's thread, and other argument errors go to onError there. The
     * deletion itself runs on a ThreadManager thread, and the first failing server ends the call
     * with onError. Otherwise the listener receives the reply of the last server processed.
     */
    @Override
    public void deleteEvents(final VIoTDeleteEventRequestParams regionParams, final OnResultListener<CloudRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (regionParams == null || regionParams.getLists() == null || regionParams.getLists().size() == 0) {
            CLLog.w(TAG, "deleteEvents params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<EventInfo> lists = regionParams.getLists();
                // With a share id set, a shared token is required and is put on the common cdn
                // client before any request; without one the call fails with code 100002 and no
                // deletion is sent.
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "deleteEvents getSharedToken is null");
                        listener.onError(new NHEError(100002, "deleteEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                long startTime = System.currentTimeMillis();
                long endTime = -1;

                // Event ids keyed by downloadServer, which the event converter set to the CDS URL
                // the event came from, so each server gets one request with only its own events.
                // Example: e1 and e2 from URL X and e3 from URL Y give two requests, X with [e1,
                // e2] and Y with [e3].
                Map<String, List<String>> cdsUrlEvents = new HashMap<>();
                for (int i = 0; i < lists.size(); i++) {
                    String downloadServer = lists.get(i).getDownloadServer();
                    String eventId = lists.get(i).getEventId();
                    long start = lists.get(i).getStartTime();
                    long end = lists.get(i).getEndTime();
                    if (start < startTime) {
                        startTime = start;
                    }
                    if (end > endTime) {
                        endTime = end;
                    }
                    List<String> events = cdsUrlEvents.get(downloadServer);
                    // A server seen for the first time gets a new list; later events for the same
                    // server are appended to that list.
                    if (events == null) {
                        events = new ArrayList<>();
                    }
                    events.add(eventId);
                    cdsUrlEvents.put(downloadServer, events);
                }

                // Because lists was checked to be non-empty, the map has at least one entry, so
                // this placeholder is replaced by a server reply before onResult is reached.
                CloudRequestResult result = new CloudRequestResult();
                for (Map.Entry<String, List<String>> stringListEntry : cdsUrlEvents.entrySet()) {
                    String cdsUrl = stringListEntry.getKey();
                    List<String> events = stringListEntry.getValue();
                    // Servers are contacted one after another in HashMap order; a null reply or a
                    // non-zero code stops the loop, so earlier servers have already been sent
                    // their requests and later ones are not contacted.
                    result = cdn.deleteTimelineEvents(cdsUrl, regionParams.getDeviceId(), events, null);
                    if (result == null) {
                        CLLog.w(TAG, "deleteEvents delete events error");
                        listener.onError(new NHEError(100002, "delete events error"));
                        return;
                    }
                    if (result.getCode() != 0) {
                        listener.onError(new NHEError(result.getCode(), result.getError()));
                        return;
                    }
                }

                listener.onResult(result);
            }
        });
    }

    /**
     * Deletes recorded sections over a time window on every CDS server that holds part of it.
     * Negative start or end times are refused on the caller's thread, so the end == -1 path in
     * getSelectRegionList is never reached from here.
     */
    @Override
    public void deleteSection(final VIoTDeleteSectionRequestParams regionParams, final OnResultListener<CloudRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (regionParams == null || TextUtils.isEmpty(regionParams.getDeviceId()) || regionParams.getStartTime() < 0 || regionParams.getEndTime() < 0) {
            CLLog.w(TAG, "deleteSection params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Same shared-token rule as deleteEvents: a set share id without a token ends the
                // call with code 100002 before any request.
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "deleteSection getSharedToken is null");
                        listener.onError(new NHEError(100002, "deleteSection getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                // The window is used only to find which regions overlap it. Slices sharing a CDS
                // URL are reduced to the first one seen, and each distinct URL is then sent the
                // full requested start and end rather than its own slice bounds.
                List<RegionInfo> regions = getSelectRegionList(regionParams.getDeviceId(), regionParams.getStartTime(), regionParams.getEndTime());
                if (regions != null && regions.size() > 0) {
                    Map<String, RegionInfo> regionInfoMap = new HashMap<String, RegionInfo>();
                    for (RegionInfo regionInfo : regions) {
                        RegionInfo cacheRegion = regionInfoMap.get(regionInfo.getCds_url());
                        if (cacheRegion == null) {
                            regionInfoMap.put(regionInfo.getCds_url(), regionInfo);
                        }
                    }
                    CloudRequestResult result = new CloudRequestResult();
                    for (String s : regionInfoMap.keySet()) {
                        // Success here is code 0. The first null reply or non-zero code goes to
                        // onError and skips the remaining URLs, and on success the listener gets
                        // the last URL's reply.
                        result = cdn.deleteTimelineSection("2", regionParams.getDeviceId(), true, regionParams.getStartTime(), regionParams.getEndTime(), s, null);
                        if (result == null) {
                            CLLog.w(TAG, "deleteSection delete section error");
                            listener.onError(new NHEError(100002, "delete section error"));
                            return;
                        }
                        if (result.getCode() != 0) {
                            listener.onError(new NHEError(result.getCode(), result.getError()));
                            return;
                        }
                    }
                    listener.onResult(result);
                } else {
                    CLLog.w(TAG, String.format("deleteSection Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]", regionParams.getDeviceId(), regionParams.getStartTime(), regionParams.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                }
            }
        });
    }

    /**
     * Reads up to pageSize events for a time window. It walks the region slices from newest to
     * oldest and pages within each region until the page is full or the region reports no more.
     * The shared token and product key are applied first. A missing time section goes to onError
     * with code 100000, and a window matching no region gives code 100001.
     */
    @Override
    public void queryEventList(final VIoTEventRequestParams regionParams, final OnResultListener<GetTimelineDataListResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (regionParams == null) {
            CLLog.w(TAG, "queryEventList params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "queryEventList getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                // When a product key was set, the pair is written into the caller's params object
                // as its extra JSON, which every timeline request below passes on. A JSONException
                // is only printed, and the requests go ahead without setExtra having been called.
                if (!TextUtils.isEmpty(productKey)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("product_key", productKey);
                        jsonObject.put("product_secret", productSecret);
                        regionParams.setExtra(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                int pageSize = regionParams.getPageSize();
                CLXTimeSection timeSection = regionParams.getTimeSection();
                if (timeSection == null) {
                    CLLog.w(TAG, "queryEventList timeSection is null");
                    listener.onError(new NHEError(100000, "timeSection is null"));
                    return;
                }
                // This method does not check the time-section values, so an end of -1 here takes
                // the up-to-now path of getSelectRegionList and only the first region is queried.
                List<RegionInfo> regions = getSelectRegionList(regionParams.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regions != null && regions.size() > 0) {
                    // Accumulates events across regions and pages. Its code, description, device
                    // id, server and end time are overwritten by each region that answers, so with
                    // several regions they describe the last one queried.
                    GetTimelineDataListResult result = new GetTimelineDataListResult();
                    result.setEvents(new ArrayList<EventInfo>());
                    for (RegionInfo regionInfo : regions) {
                        // Each request asks only for the events still missing: with pageSize 20
                        // and 12 already collected, the count sent is 8.
                        GetTimelineEventListV5Result timeline = cdn.getTimelineEventListV5(regionInfo.getCds_url(), regionParams.getShareId(), regionParams.getChannelId(), regionParams.isFilterResult(), regionParams.getEventType(), regionParams.getDeviceId(), regionInfo.getStart_time(), regionInfo.getEnd_time(), regionParams.getPageSize() - result.getEvents().size(), regionParams.getGbFlag(), regionParams.getPersonIds(), regionParams.getPersonRelation(), regionParams.getPackageType(), regionParams.getExtra(), null);
                        GetTimelineDataListResult dataResult = convertToGetTimelineDataListResult(timeline, regionInfo.getCds_url());
                        if (dataResult == null) {
                            CLLog.w(TAG, "queryEventList timeline event response error");
                            listener.onError(new NHEError(100002, "timeline event response error"));
                            return;
                        }
                        if (dataResult.getCode() != 0) {
                            listener.onError(new NHEError(dataResult.getCode(), dataResult.getError()));
                            return;
                        }
                        result.setCode(dataResult.getCode());
                        result.setDescription(dataResult.getDescription());
                        result.setDeviceId(dataResult.getDeviceId());
                        result.setDownloadServer(dataResult.getDownloadServer());
                        result.setEndTime(dataResult.getEndTime());
                        result.setStartTime(dataResult.getStartTime());
                        if (dataResult.getEvents() != null) {
                            result.getEvents().addAll(dataResult.getEvents());
                        }
                        result.setPageSize(result.getEvents().size());
                        // hasMore on the merged result only means the page was filled exactly; it
                        // is not the server's has_more flag.
                        result.setHasMore(result.getEvents().size() == pageSize);

                        // Filling the page in this region ends the whole query, so older regions
                        // are not asked.
                        if (result.getEvents().size() == pageSize) {
                            listener.onResult(result);
                            return;
                        }
                        //在此region内还有同一段的其他数据
                        while (dataResult.isHasMore()) {
                            long startTime = regionInfo.getStart_time();
                            long endTime = dataResult.getStartTime();
                            CLLog.d(TAG, "queryEventList startTime : " + startTime + " , endTime : " + endTime);
                            timeline = cdn.getTimelineEventListV5(regionInfo.getCds_url(), regionParams.getShareId(), regionParams.getChannelId(), regionParams.isFilterResult(), regionParams.getEventType(), regionParams.getDeviceId(), startTime, endTime, regionParams.getPageSize() - result.getEvents().size(), regionParams.getGbFlag(), regionParams.getPersonIds(), regionParams.getPersonRelation(), regionParams.getPackageType(), regionParams.getExtra(), null);
                            dataResult = convertToGetTimelineDataListResult(timeline, regionInfo.getCds_url());
                            if (dataResult == null) {
                                CLLog.w(TAG, "queryEventList timeline event response error");
                                listener.onError(new NHEError(100002, "timeline event response error"));
                                return;
                            }
                            if (dataResult.getCode() != 0) {
                                listener.onError(new NHEError(dataResult.getCode(), dataResult.getError()));
                                return;
                            }
                            if (dataResult.getEvents() != null) {
                                result.getEvents().addAll(dataResult.getEvents());
                            }
                            result.setPageSize(result.getEvents().size());
                            result.setHasMore(result.getEvents().size() == pageSize);
                            // The merged start time follows the page just read, so after paging it
                            // is the start time of the last page received.
                            result.setStartTime(dataResult.getStartTime());
                            if (result.getEvents().size() == pageSize) {
                                listener.onResult(result);
                                return;
                            }
                        }
                    }
                    // Reached when all slices are used up before the page fills; the result then
                    // holds fewer than pageSize events, possibly none, with hasMore false.
                    listener.onResult(result);
                } else {
                    CLLog.w(TAG, String.format("queryEventList Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]", regionParams.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                }
            }
        });
    }

    /**
     * Builds per-day event counts by type across every CDS server of the device, using the full
     * region list rather than a time window. Each distinct CDS URL is queried once, and success
     * here is code 200. A null reply, missing data or any other code ends the call with onError.
     */
    @Override
    public void queryEventSummary(final VIoTGeneralRequestParams regionParams, final OnResultListener<GetEventSummaryResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (regionParams == null || TextUtils.isEmpty(regionParams.getDeviceId())) {
            CLLog.w(TAG, "queryEventSummary params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "queryEventSummary getSharedToken is null");
                        listener.onError(new NHEError(100002, "queryEventSummary getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                List<RegionInfo> regions = getRegionListSync(regionParams.getDeviceId());
                if (regions != null && regions.size() > 0) {
                    // Regions sharing a CDS URL are reduced to the first one, so a server hosting
                    // several regions is asked only once.
                    Map<String, RegionInfo> regionInfoMap = new HashMap<String, RegionInfo>();
                    for (RegionInfo regionInfo : regions) {
                        RegionInfo cacheRegion = regionInfoMap.get(regionInfo.getCds_url());
                        if (cacheRegion == null) {
                            regionInfoMap.put(regionInfo.getCds_url(), regionInfo);
                        }
                    }
                    GetEventSummaryResult getEventSummaryResult = new GetEventSummaryResult();
                    getEventSummaryResult.setData(new EventSummaryInfo());
                    for (String s : regionInfoMap.keySet()) {
                        GetEventSummaryResult result = cdn.getEventSummary(s, regionParams.getDeviceId(), 2, null);
                        if (result != null && result.getData() != null) {
                            if (result.getCode() != 200) {
                                listener.onError(new NHEError(result.getCode(), result.getError()));
                                return;
                            }
                            EventSummaryInfo data = result.getData();
                            // Device id, region and query time are overwritten by each server, so
                            // the merged summary carries those of the last server that answered.
                            getEventSummaryResult.getData().setDeviceId(data.getDeviceId());
                            getEventSummaryResult.getData().setRegion(data.getRegion());
                            getEventSummaryResult.getData().setQueryTime(data.getQueryTime());
                            // The first non-empty list of days is copied in whole. After that,
                            // remote days are merged into local days with the same date by
                            // appending their per-type details, and a null or empty remote list
                            // adds nothing.
                            if (getEventSummaryResult.getData().getEventsEachDay().size() == 0 || data.getEventsEachDay() == null || data.getEventsEachDay().size() == 0) {
                                if (data.getEventsEachDay() != null) {
                                    getEventSummaryResult.getData().getEventsEachDay().addAll(data.getEventsEachDay());
                                }
                            } else {
                                for (int i = 0; i < getEventSummaryResult.getData().getEventsEachDay().size(); i++) {
                                    for (int j = 0; j < data.getEventsEachDay().size(); j++) {
                                        EventsEachDay localEvent = getEventSummaryResult.getData().getEventsEachDay().get(i);
                                        EventsEachDay remoteEvent = data.getEventsEachDay().get(j);
                                        // A null day on either side ends the inner loop for the
                                        // current local day only; the outer loop continues with
                                        // the next local day.
                                        if (localEvent == null || remoteEvent == null) {
                                            break;
                                        }
                                        if (TextUtils.equals(localEvent.getDate(), remoteEvent.getDate())) {
                                            localEvent.getEventDetailEachDay().addAll(remoteEvent.getEventDetailEachDay());
                                        }
                                    }
                                }
                            }
                        } else {
                            CLLog.w(TAG, "queryEventSummary queryEventSummary error");
                            listener.onError(new NHEError(100002, "queryEventSummary error"));
                            return;
                        }
                    }

                    List<EventsEachDay> eventsEachDayList = getEventSummaryResult.getData().getEventsEachDay();
                    // When no server reported any day, the empty summary is still returned as a
                    // success.
                    if (eventsEachDayList == null || eventsEachDayList.size() == 0) {
                        listener.onResult(getEventSummaryResult);
                        return;
                    }
                    //合并同类型
                    for (EventsEachDay eventsEachDay : eventsEachDayList) {
                        List<EventDetailEachDay> eventDetailEachDayList = eventsEachDay.getEventDetailEachDay();
                        if (eventDetailEachDayList != null && eventDetailEachDayList.size() != 0) {
                            Map<String, Integer> template = new HashMap<>();
                            for (int i = 0; i < eventDetailEachDayList.size(); i++) {
                                String key = eventDetailEachDayList.get(i).getEventType();
                                int value = eventDetailEachDayList.get(i).getCount();
                                if (template.containsKey(key)) {
                                    template.put(key, template.get(key) + value);
                                } else {
                                    template.put(key, value);
                                }
                            }
                            eventDetailEachDayList.clear();
                            for (String key : template.keySet()) {
                                EventDetailEachDay e = new EventDetailEachDay();
                                e.setEventType(key);
                                e.setCount(template.get(key));
                                eventDetailEachDayList.add(e);
                            }
                        }
                    }
                    listener.onResult(getEventSummaryResult);
                } else {
                    listener.onError(new NHEError(100001, "regions is null"));
                    CLLog.w(TAG, String.format("queryEventSummary regions is null, srcId = [%s]", regionParams.getDeviceId()));
                }
            }
        });
    }

    /**
     * Finds the latest events for a comma-separated list of devices. Regions are tried in list
     * order, and the first region whose server returns at least one device wins. Its devices are
     * tagged with that server's URL, and no later region is asked. A null or empty reply moves on
     * to the next region rather than failing, and if no region answers, the listener gets an empty
     * list.
     */
    @Override
    public void queryRecentEvents(final VIoTRecentEventParams params, final OnResultListener<List<RecentDeviceList>> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null || TextUtils.isEmpty(params.getDeviceIds())) {
            CLLog.w(TAG, "queryRecentEvents params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "queryRecentEvents getSharedToken is null");
                        listener.onError(new NHEError(100002, "getRecentEvents getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                // Only the text before the first comma picks the region list; for example, "d1,d2"
                // resolves regions for d1, while the whole string is still sent in each request.
                List<RegionInfo> regions = getRegionListSync(params.getDeviceIds().split(",")[0]);
                if (regions != null && regions.size() > 0) {
                    for (RegionInfo region : regions) {
                        GetRecentEventListResult eventListResult = cdn.getRecentEventList(params.getDeviceIds(), params.getChannelId(), params.getEventNum(), params.getEventType(), region.getCds_url(), null);
                        if (eventListResult != null && eventListResult.getDevices() != null && eventListResult.getDevices().size() > 0) {
                            for (RecentDeviceList recentDeviceList : eventListResult.getDevices()) {
                                recentDeviceList.setDownloadServer(region.getCds_url());
                            }
                            listener.onResult(eventListResult.getDevices());
                            return;
                        }
                    }
                    listener.onResult(new ArrayList<RecentDeviceList>());
                } else {
                    listener.onError(new NHEError(-1, "region is null"));
                    CLLog.w(TAG, String.format("queryRecentEvents, Selected time not in regions, srcId = [%s]", params.getDeviceIds().split(",")[0]));
                }
            }
        });
    }

    /**
     * Same paging scheme as queryEventList, applied to recorded sections through the V3 section
     * API. The page is filled across region slices newest first, and within each region while the
     * server reports more. Token, product key and time-section rules match queryEventList.
     */
    @Override
    public void querySectionList(final VIoTSectionRequestParams params, final OnResultListener<GetTimelineDataListResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null) {
            CLLog.w(TAG, "querySectionList params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "querySectionList getSharedToken is null");
                        listener.onError(new NHEError(100002, "querySectionList getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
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

                int pageSize = params.getPageSize();
                CLXTimeSection timeSection = params.getTimeSection();
                if (timeSection == null) {
                    CLLog.w(TAG, "querySectionList timeSection is null");
                    listener.onError(new NHEError(100000, "timeSection is null"));
                    return;
                }
                List<RegionInfo> regions = getSelectRegionList(params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime());
                if (regions != null && regions.size() > 0) {
                    GetTimelineDataListResult result = new GetTimelineDataListResult();
                    result.setSections(new ArrayList<SectionInfo>());
                    for (RegionInfo regionInfo : regions) {
                        // Asks for pageSize minus the sections already collected, over this
                        // slice's own start and end.
                        GetTimelineSectionListV3Result timeline = cdn.getTimelineSectionListV3(regionInfo.getCds_url(), params.getShareId(), "", params.getChannelId(), params.getDeviceId(), regionInfo.getStart_time(), regionInfo.getEnd_time(), params.getPageSize() - result.getSections().size(), params.getGbFlag(), params.getExtra(), null);
                        GetTimelineDataListResult dataResult = convertToGetTimelineDataListResult(timeline, regionInfo.getCds_url());
                        if (dataResult == null) {
                            CLLog.w(TAG, "querySectionList timeline section response error");
                            listener.onError(new NHEError(100002, "timeline section response error"));
                            return;
                        }
                        if (dataResult.getCode() != 0) {
                            listener.onError(new NHEError(dataResult.getCode(), dataResult.getError()));
                            return;
                        }
                        result.setCode(dataResult.getCode());
                        result.setDescription(dataResult.getDescription());
                        result.setDeviceId(dataResult.getDeviceId());
                        result.setDownloadServer(dataResult.getDownloadServer());
                        result.setEndTime(dataResult.getEndTime());
                        result.setStartTime(dataResult.getStartTime());
                        if (dataResult.getSections() != null) {
                            result.getSections().addAll(dataResult.getSections());
                        }
                        result.setPageSize(result.getSections().size());
                        result.setHasMore(result.getSections().size() == pageSize);
                        // Filling the page here ends the whole query, so remaining regions are not
                        // asked; the merged hasMore is true only in this case.
                        if (result.getSections().size() == pageSize) {
                            listener.onResult(result);
                            return;
                        }
                        //在此region内还有同一段的其他数据
                        while (dataResult.isHasMore()) {
                            // The next page ends at the start time of the page just read. The
                            // section converter copies that value from the server unchanged and,
                            // unlike the event converter, has no fallback to the last item when it
                            // is 0.
                            long startTime = regionInfo.getStart_time();
                            long endTime = dataResult.getStartTime();
                            CLLog.d(TAG, "querySectionList startTime : " + startTime + " , endTime : " + endTime);
                            timeline = cdn.getTimelineSectionListV3(regionInfo.getCds_url(), params.getShareId(), "", params.getChannelId(), params.getDeviceId(), startTime, endTime, params.getPageSize() - result.getSections().size(), params.getGbFlag(), params.getExtra(), null);
                            dataResult = convertToGetTimelineDataListResult(timeline, regionInfo.getCds_url());
                            if (dataResult == null) {
                                CLLog.w(TAG, "querySectionList timeline section response error");
                                listener.onError(new NHEError(100002, "timeline section response error"));
                                return;
                            }
                            if (dataResult.getCode() != 0) {
                                listener.onError(new NHEError(dataResult.getCode(), dataResult.getError()));
                                return;
                            }
                            if (dataResult.getSections() != null) {
                                result.getSections().addAll(dataResult.getSections());
                            }
                            result.setPageSize(result.getSections().size());
                            result.setHasMore(result.getSections().size() == pageSize);
                            result.setStartTime(dataResult.getStartTime());
                            if (result.getSections().size() == pageSize) {
                                listener.onResult(result);
                                return;
                            }
                        }
                    }
                    // Reached when all slices are used up before the page fills, with fewer than
                    // pageSize sections and hasMore false.
                    listener.onResult(result);
                } else {
                    CLLog.w(TAG, String.format("querySectionList Selected time not in regions, srcId = [%s], startTime = [%s], endTime = [%s]", params.getDeviceId(), timeSection.getStartTime(), timeSection.getEndTime()));
                    listener.onError(new NHEError(100001, "Selected time not in regions"));
                }
            }
        });
    }

    /**
     * Builds a per-day has-data calendar across every CDS server of the device. Each distinct CDS
     * URL is queried once with success code 200, and any null reply, missing data or other code
     * ends the call with onError.
     */
    @Override
    public void querySectionSummary(final VIoTGeneralRequestParams params, final OnResultListener<GetSectionSummaryResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (params == null || TextUtils.isEmpty(params.getDeviceId())) {
            CLLog.w(TAG, "querySectionSummary params cannot be null");
            listener.onError(new NHEError(100000, "params cannot be null"));
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareId)) {
                    String shareToken = SharedTokenManager.getSharedToken(shareId);
                    if (TextUtils.isEmpty(shareToken)) {
                        CLLog.w(TAG, "querySectionSummary getSharedToken is null");
                        listener.onError(new NHEError(100002, "querySectionSummary getSharedToken is null"));
                        return;
                    }
                    cdn.setShareToken(shareToken);
                }

                List<RegionInfo> regions = getRegionListSync(params.getDeviceId());
                if (regions != null && regions.size() > 0) {
                    Map<String, RegionInfo> regionInfoMap = new HashMap<String, RegionInfo>();
                    for (RegionInfo regionInfo : regions) {
                        RegionInfo cacheRegion = regionInfoMap.get(regionInfo.getCds_url());
                        if (cacheRegion == null) {
                            regionInfoMap.put(regionInfo.getCds_url(), regionInfo);
                        }
                    }

                    GetSectionSummaryResult result = new GetSectionSummaryResult();
                    result.setData(new SectionSummaryInfo());
                    for (String s : regionInfoMap.keySet()) {
                        GetSectionSummaryResult getSectionSummaryResult = cdn.getSectionSummary(s, params.getDeviceId(), "2", null);
                        if (getSectionSummaryResult != null && getSectionSummaryResult.getData() != null) {
                            if (getSectionSummaryResult.getCode() != 200) {
                                listener.onError(new NHEError(getSectionSummaryResult.getCode(), getSectionSummaryResult.getError()));
                                return;
                            }
                            SectionSummaryInfo data = getSectionSummaryResult.getData();
                            // Device id and region are overwritten by each server, so the merged
                            // result carries those of the last one answered.
                            result.getData().setDeviceId(data.getDeviceId());
                            result.getData().setRegion(data.getRegion());
                            // The first non-empty list of days is copied in whole. Afterwards a
                            // local day becomes true when either it or a remote day with the same
                            // date has data; for example, a local day marked false and a remote
                            // day with the same date marked true end up true.
                            if (result.getData().getSectionEachDay().size() == 0 || data.getSectionEachDay() == null || data.getSectionEachDay().size() == 0) {
                                if (data.getSectionEachDay() != null) {
                                    result.getData().getSectionEachDay().addAll(data.getSectionEachDay());
                                }
                            } else {
                                for (int i = 0; i < result.getData().getSectionEachDay().size(); i++) {
                                    for (int j = 0; j < data.getSectionEachDay().size(); j++) {
                                        SectionEveryDay localEvent = result.getData().getSectionEachDay().get(i);
                                        SectionEveryDay remoteEvent = data.getSectionEachDay().get(j);
                                        if (localEvent == null || remoteEvent == null) {
                                            break;
                                        }
                                        if (TextUtils.equals(localEvent.getDate(), remoteEvent.getDate())) {
                                            localEvent.setHasData(localEvent.isHasData() || remoteEvent.isHasData());
                                        }
                                    }
                                }
                            }
                        } else {
                            CLLog.w(TAG, "querySectionSummary error");
                            listener.onError(new NHEError(100002, "querySectionSummary error"));
                            return;
                        }
                    }
                    listener.onResult(result);
                } else {
                    listener.onError(new NHEError(100001, "regions is null"));
                    CLLog.w(TAG, String.format("querySectionSummary regions is null, srcId = [%s]", params.getDeviceId()));
                }
            }
        });
    }


    @Override
    public void deleteClip(List<Integer> clipids, OnResultListener<NHEBaseModel> listener) {

    }

    @Override
    public void makeClip(VIoTMakeClipParams clipparams, OnResultListener<MakeClipResult> listener) {

    }

    @Override
    public void queryClipDesc(List<Integer> clipids, List<String> taskIds, OnResultListener<ClipDescResult> listener) {

    }

    @Override
    public void queryClipList(VIoTQueryClipParams regionParams, OnResultListener<ClipListResult> listener) {

    }

    @Override
    public void queryEventDesc(VIoTGeneralRequestParams regionParams, OnResultListener<TimelineDescResult> listener) {

    }

    @Override
    public void queryEventDetail(VIoTQueryEventDetailParams regionParams, OnResultListener<EventDetailResult> listener) {

    }

    @Override
    public void queryEventsThumbnail(VIoTQueryEventThumbnailParams params, OnResultFailureListener<List<EventThumbnailBatchResult.SuccessEvents>, List<EventThumbnailBatchResult.ErrorEvents>> listener) {

    }


    @Override
    public void querySectionDesc(VIoTGeneralRequestParams regionParams, OnResultListener<TimelineDescResult> listener) {

    }

    @Override
    public void renameClip(int clipid, String title, OnResultListener<NHEBaseModel> listener) {

    }

    /**
     * Stores the pair that queryEventList and querySectionList read when their tasks run; a null
     * or empty key leaves the request's extra field unchanged in both.
     */
    @Override
    public void setProductKey(String productKey, String productSecret) {
        this.productKey = productKey;
        this.productSecret = productSecret;
    }

    /**
     * Adapts a V3 section-list response the same way as the event converter: it returns null only
     * for a null response, always copies code, message and memo, and copies the data fields only
     * when present. The section list object is stored as is, and each section's region field is
     * set to downloadServer, the CDS URL it was read from. Unlike the event converter, it copies
     * no device id and keeps a zero start time as is.
     */
    private GetTimelineDataListResult convertToGetTimelineDataListResult(GetTimelineSectionListV3Result result, String downloadServer) {
        if (result == null) {
            CLLog.w(TAG, "data is null");
            return null;
        }

        GetTimelineDataListResult data = new GetTimelineDataListResult();
        data.setCode(result.getCode());
        data.setError(result.getMsg());
        data.setDescription(result.getMemo());
        if (result.getData() != null) {
            data.setStartTime(result.getData().getStart_time());
            data.setEndTime(result.getData().getEnd_time());
            data.setHasMore(result.getData().isHas_more());
            data.setPageSize(result.getData().getPage_size());
            data.setSections(result.getData().getSection_list());
            data.setDownloadServer(downloadServer);
            List<SectionInfo> section_list = result.getData().getSection_list();
            if (section_list != null && section_list.size() > 0) {
                for (SectionInfo sectionInfo : section_list) {
                    sectionInfo.setRegion(downloadServer);
                }
            }
        }
        return data;
    }

    /**
     * Puts the given token on the shared cdn client directly; when shareId is set, each operation
     * calls setShareToken again with the token from SharedTokenManager before its requests.
     */
    @Override
    public void setToken(String token) {
        cdn.setShareToken(token);
    }

    @Override
    public void transferVideo(VIoTMakeStreamParams transferparams, OnResultListener<NHEBaseModel> listener) {

    }

}
