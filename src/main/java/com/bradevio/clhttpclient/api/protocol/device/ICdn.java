package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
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
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cloud storage, timeline, album and clip requests. Two callback types are mixed here,
 * OnResultListener and CLCallback, and each call must get the one its signature names. Many
 * methods both return a result object and take a callback, and the declaration does not fix which
 * of the two carries the result. Watch the parameter order. In both deleteTimelineSection
 * variants, duration comes before startTime; both are long, so swapped arguments still compile. In
 * queryEventList, the Strings cursor, orderBy and keyword sit next to each other after pageSize,
 * and session comes after filters.
 */
public interface ICdn extends IBaseConfig {
    /**
     * Takes the share token as a plain String and returns nothing. No accessor for it is declared
     * in this interface.
     */
    void setShareToken(String token);

    /**
     * 查询设备事件详情
     *
     * @param safeCode    学生空间Id
     * @param openid      openid
     * @param channel     通道号
     * @param payloadList 事件Id（批量），用Json Array传，如：["000DD1631D1B5700", "000DD1632E5A2100", "000DCF3A3DAE1700"]
     * @param pageSize    页码
     * @param callback    回调
     * @return 查询结果
     */
    EventDetailResult queryEventDetail(String safeCode, String openid, int channel, JSONArray payloadList, int pageSize, final OnResultListener<EventDetailResult> callback);

    /**
     * 按照eventIds删除事件
     *
     * @param deviceId  学生空间Id
     * @param openid    openid
     * @param eventType 事件类型，当前仅查询图片时，该参数传0
     * @param eventIds  事件Id数组
     * @param callback  回调
     * @return 删除事件结果
     */
    CloudRequestResult deleteEvents(String deviceId, String openid, final int eventType, final JSONArray eventIds, final OnResultListener<CloudRequestResult> callback);

    /**
     * 批量查询事件缩略图URL
     *
     * @param deviceId   学生空间Id
     * @param openid     openid
     * @param eventType  事件类型
     * @param events     事件Id数组，使用事件列表api、精选事件列表api或事件详情api返回的payload.selection.files.file.eventId作为入参查询
     * @param listener   查询结果
     * @return 缩略图信息的Msg对象
     */
    EventThumbnailBatchResult queryBatchEventThumbnail(String deviceId, String openid, int eventType, List<VIoTQueryEventThumbnailParams.Events> events, OnResultListener<EventThumbnailBatchResult> listener);

    /**
     * 分页查询事件列表
     *
     * @param studentSpaceId  学生空间ID
     * @param openid          openid
     * @param startTime       查询起始时间，单位秒（闭区间，指定秒内的文件不会返回），默认时间0
     * @param endTime         查询结束时间，单位秒（开区间，指定秒内的文件不会返回），默认时间当前
     * @param orderBy         排序字段，如使用非法字段，默认按eventTime排序，可选值为：metadata 可选值为：eventTime createdAt uploadTime playAt fileSize 默认值：uploadTime
     * @param pageSize        每页大小，最小值为1（传0会使用默认值1），最大值为500，默认值为100
     * @param cursor          文件Id
     * @param keyword         关键字,事件描述
     * @param session         按照事件时间降序排序，获取在此事件时间前的数据，如果为空则取最新的数据
     * @param filters         过滤器，见demo：{"eventType":"idr"}或{"metadata.objects":"person"}，详见分页查询事件列表API说明
     * @param callback        返回结果
     * @return 返回结果
     */
    TimelineEventResult queryEventList(String studentSpaceId, String openid, int channel, long startTime, long endTime, int pageSize, String cursor, String orderBy, String keyword,
                                       JSONArray filters, String session, final OnResultListener<TimelineEventResult> callback);

    /**
     * 查询有事件区间的列表
     *
     * @param studentSpaceId 学生空间ID
     * @param openid         openid
     * @param channelNo      该参数传0
     * @param startTime      查询起始时间
     * @param endTime        查询结束时间
     * @param pageSize       每页大小，最小值为1（传0会使用默认值1），最大值为500，默认值为100
     * @param callback       查询结果
     * @return 查询结果
     */
    TimelineSectionResult querySectionList(String studentSpaceId, String openid, int channelNo, long startTime,
                                           long endTime, int pageSize,
                                           final OnResultListener<TimelineSectionResult> callback);

    /**
     * 获取云录列表
     *
     * @param channelNo  通道号
     * @param startTime  起始时间 单位秒
     * @param endTime    结束时间 单位秒
     * @param offset     偏移量
     * @return 云录列表
     */
    ClipListResult queryClipList(int channelNo, long startTime, long endTime, long offset);

    /**
     * 删除剪辑信息
     *
     * @param clipIds      回放剪辑id
     * @return 结果信息
     */
    NHEBaseModel deleteClip(List<Integer> clipIds);

    /**
     * 查询剪辑详情
     *
     * @param clipIds 剪辑id
     * @param attributes 查询属性
     * @return 剪辑详情
     */
    ClipDescResult queryClipDesc(List<Integer> clipIds, List<String> attributes);

    /**
     * 对云录进行重命名
     *
     * @param clipId  回放剪辑ID
     * @param alias   别名
     * @return 重命名云录结果
     */
    NHEBaseModel renameClip(int clipId, String alias);

    /**
     * 生成事件缩略图URL
     *
     * @param safeCode 学生空间Id
     * @param eventId  事件Id
     * @return 缩略图URL地址
     */
    String getEventThumbnailUrl(String safeCode, String eventId);

    /**
     * 生成图库图片URL
     *
     * @param deviceId  设备Id
     * @param openid    openId
     * @param thumbId   图片Id
     * @return 图片URL地址
     */
    String getPhotoUrl(String deviceId, String openid, String thumbId);

    /**
     * 生成缩略图的URL
     *
     * @param deviceId  设备Id
     * @param openid    openId
     * @param eventId   事件Id
     * @return 缩略图URL地址
     */
    String getThumbnailUrl(String deviceId, String openid, String eventId);

    /**
     * 查询事件（指定eventTypeList或人脸）的摘要信息
     *
     * @param safeCode   学生空间Id
     * @param openid     openid
     * @param eventType  事件类型
     * @param callback   返回结果
     * @return 返回事件摘要信息
     */
    GetFrSummaryResult getFrSummary(String safeCode, String openid, int eventType, final CLCallback<GetFrSummaryResult> callback);

    /**
     * 查询时间区间事件的摘要信息
     *
     * @param safeCode             学生空间Id
     * @param condition            {"sectionIds":[{"startTime":36,"channel":[0,1]},{"startTime":8,"channel":[0,1]}]}
     * @param callback             返回结果
     * @return 事件摘要信息集合
     */
    GetSectionSummaryResult getSectionSummary(String safeCode, String openid, String condition, final CLCallback<GetSectionSummaryResult> callback);

    /**
     * 查询事件摘要
     *
     * @param deviceId             设备Id
     * @param openid               openID
     * @param eventType            事件类型
     * @param callback             返回结果
     * @return 事件摘要信息
     */
    GetEventSummaryResult getEventSummary(String deviceId, String openid, int eventType, final CLCallback<GetEventSummaryResult> callback);

    /**
     * Returns GetAlbumListResult and also takes a CLCallback of the same type. studentSpaceId and
     * openId are both Strings and can be swapped without a compile error.
     */
    GetAlbumListResult getAlbumList(String studentSpaceId, String openId, final CLCallback<GetAlbumListResult> callback);

    /**
     * V3 region list. It needs openId and a callback and yields TimelineRegionResult, a different
     * type from the V2 call below, so the two versions are not drop-in replacements for each
     * other.
     */
    TimelineRegionResult getRegionListV3(String studentSpaceId, String openId, final CLCallback<TimelineRegionResult> callback);

    /**
     * V2 takes a single long time instead of openId and has no callback, so the DeviceRegionResult
     * is only available as the return value.
     */
    DeviceRegionResult getRegionListV2(String studentSpaceId, long time);

    <T extends GetAlbumPicListResult> void getAlbumPicList(String safeCode, String openid, long page, long count, CLCallback<T> callback);

    /**
     * 批量删除事件
     *
     * @param ssid           学生空间Id
     * @param openid         openId
     * @param eventInfoList  事件信息列表
     * @param callback       返回结果
     * @return 批量删除事件的返回结果
     */
    CloudRequestResult deleteTimelineEvents(String ssid, String openid, List<String> eventInfoList, CLCallback<CloudRequestResult> callback);

    /**
     * Same parameter list and result type as deleteTimelineEvents, so calling the wrong version
     * still compiles. Only the method name selects it.
     */
    CloudRequestResult deleteTimelineEventsV2(String ssid, String openid, List<String> eventInfoList, CLCallback<CloudRequestResult> callback);

    /**
     * 删除单个事件
     *
     * @param deviceId      设备Id
     * @param channelNo     通道号
     * @param recordType    录像类型
     * @param startTime     录像开始时间
     * @param durationTime  录像时长
     * @param eventInfo     事件信息
     * @param callback      回调
     * @return 删除事件的返回结果
     */
    CloudRequestResult deleteTimelineEvent(String deviceId, String channelNo, String recordType, String startTime, long durationTime, String eventInfo, CLCallback<CloudRequestResult> callback);

    /**
     * 删除单个事件
     *
     * @param ssid         学生空间ID
     * @param openid       openid
     * @param videoResType 视频类型：1 图片 2 视频
     * @param dirName      区间名
     * @param startTime    开始时间
     * @param eventInfo    事件所在文件名
     * @param callback     返回结果
     * @return 删除事件的返回结果
     */
    CloudRequestResult deleteTimelineEventV2(String ssid, String openid, String videoResType, String dirName, long startTime, String eventInfo, CLCallback<CloudRequestResult> callback);

    /**
     * 删除时间段
     *
     * @param deviceId    设备ID
     * @param channelNo   通道号
     * @param deleteAll   删除当前时间段全部文件，不传默认为false
     * @param startTime   录像开始时间：YYYYMMddHHmmss
     * @param duration    录像时长
     * @param recordType  录像类型
     * @param callback    回调
     * @return 删除时间段的返回结果
     */
    CloudRequestResult deleteTimelineSection(String deviceId, String channelNo, boolean deleteAll, long duration, long startTime, String recordType, CLCallback<CloudRequestResult> callback);

    /**
     * 删除时间段
     *
     * @param studentSpaceId 学生空间ID
     * @param openid         openid
     * @param deleteAll      删除当前时间段全部文件，不传默认为true
     * @param duration       录像时长（秒）
     * @param startTime      录像开始时间（秒级EPOCH时间戳）
     * @param resType        视频类型（1：图片；2：视频）
     * @param callback       回调
     * @return 删除时间段的返回结果
     */
    CloudRequestResult deleteTimelineSectionV2(String studentSpaceId, String openid, boolean deleteAll, long duration, long startTime, String resType, CLCallback<CloudRequestResult> callback);

    /**
     * Identical parameters to queryEventDesc below, whose comment says channelNo is passed as 0
     * and onlyCount asks for the total only. Both return TimelineDescResult.
     */
    TimelineDescResult querySectionDesc(String studentSpaceId, String openid, int channelNo, boolean onlyCount, final OnResultListener<TimelineDescResult> callback);

    /**
     * 查询事件描述
     *
     * @param studentSpaceId 学生空间ID
     * @param openid         openid
     * @param channelNo      该参数传0
     * @param onlyCount      是否只查询总数
     * @param callback       回调
     * @return 事件描述
     */
    TimelineDescResult queryEventDesc(String studentSpaceId, String openid, int channelNo, boolean onlyCount, final OnResultListener<TimelineDescResult> callback);

    /**
     * 查询图片列表
     *
     * @param studentSpaceId 学生空间ID
     * @param openid         openid
     * @return 图片列表
     */
    GetImageListResult getImageList(String studentSpaceId, long beginTime, long endTime, long offset, String openid, CLCallback<GetImageListResult> callback);

    /**
     * 查询最近事件列表
     *
     * @param deviceId             设备Id
     * @param openId               openID
     * @param channelNo            通道号
     * @param beginTime            开始时间
     * @param endTime              结束时间
     * @param callback             返回结果
     * @return 最近事件列表
     */
    GetRecentEventListResult getRecentEventList(String deviceId, String openId, int channelNo, String beginTime, String endTime,
                                                CLCallback<GetRecentEventListResult> callback);

    /**
     * 查询最近收藏的事件
     *
     * @param deviceId  设备Id
     * @param openId    openId
     * @param pageSize  每页大小，最小值为1，当指定时查询事件将由前往后按时间排序，查询一页的数据
     * @param eventId   保留字段
     * @param callback  回调
     * @return 查询最近收藏的事件结果
     */
    GetTimelineEventListV5Result getTimelineEventListV5(String deviceId, String openId, int pageSize, boolean order,
                                                        String beginTime, String endTime, long startTime, long endTime1, int asc,
                                                        final String eventId, String lastFileName, String id, String url, JSONObject conditionArray,
                                                        final CLCallback<GetTimelineEventListV5Result> callback);

    /**
     * 查询事件列表
     *
     * @param studentSpaceId 学生空间ID
     * @param openId         openId
     * @param channel        该参数传0
     * @param startTime      录像段开始时间
     * @param endTime        录像段结束时间
     * @param pageSize       每页大小，最小值为1
     * @param callback       回调
     * @return 事件列表结果
     */
    GetTimelineEventListV5Result getTimelineEventListV6(String studentSpaceId, String openId, int channel, boolean order, String startTime,
                                                        String endTime, long regionTime, long pageSize, int page, long regionOffset,
                                                        final CLCallback<GetTimelineEventListV5Result> callback);

    /**
     * No callback parameter, so the MakeClipResult is only delivered as the return value. Unlike
     * the studentSpaceId and openid calls, this one is keyed by deviceId and an int channel.
     */
    MakeClipResult makeClip(String deviceId, int channel, long startTime, long endTime, String recordType, boolean onlyAudit);

    <T extends CollectAlbumResult> void collectAlbum(String deviceId, String openId, long startTime, long endTime, CLCallback<T> callback);

    <T extends CheckNewAlbumResult> void checkNewAlbum(CLCallback<T> callback);

    <T extends CloudRequestResult> void deleteAlbum(String deviceId, String openId, long startTime, long endTime, CLCallback<T> callback);

    <T extends CloudRequestResult> void deleteAlbumPicList(String deviceId, String openid, List<String> albumResourceIds, String type, String value, CLCallback<T> callback);

    <T extends CloudRequestResult> void renameAlbumPic(String deviceId, String openid, String albumResourceId, String value, CLCallback<T> callback);

    <T extends CloudFileInfo> void getFileInfoNew(String deviceId, String openid, long fileId, boolean needUrl, String albumResourceId, CLCallback<T> callback);

    <T extends ClipSumResult> void getClipSum(String deviceId, CLCallback<T> callback);

    <T extends ClipStorageUsedTime> void getClipStorageNew(String deviceId, CLCallback<T> callback);

    /**
     * Pages by startTime plus pageSize rather than the offset used by queryClipList. The result
     * type is both returned and passed to the CLCallback.
     */
    GetClipFileListResult getFileListNew(String deviceId, long startTime, int pageSize, final CLCallback<GetClipFileListResult> callback);

    <T extends CloudRequestResult> void deleteFileNew(String deviceId, long fileId, String albumResourceId, CLCallback<T> callback);

    <T extends CloudRequestResult> void renameFileNew(String deviceId, String req, String albumResourceId, CLCallback<T> callback);

    /**
     * Times are passed as Strings here, while streamRate and most other range queries take long.
     * Returns only the URL string, with no callback.
     */
    String getPlayUrlV6(String studentSpaceId, String openId, String beginTime, String endTime);

    /**
     * startTime and endTime are adjacent longs, so reversing them compiles. channelNo comes after
     * the range, not before it as in queryClipList.
     */
    StreamRateInfo streamRate(String deviceId, String openId, long startTime, long endTime,
                              int channelNo, CLCallback<StreamRateInfo> callback);

    /**
     * Returns void, so the outcome arrives only through the listener typed NHEBaseModel. Seven
     * String parameters come before openid, so argument order alone ties each value to its role.
     * picSize is passed as a JSONObject.
     */
    void transferVideo(String sn, String deviceName, String baseUrl, String cloudUrl, String targetPath, String receiver,
                       String openid, long startTime, long endTime, JSONObject picSize, OnResultListener<NHEBaseModel> listener);

    CloudRequestResult deleteSection(String url, String deviceId, int cloudDid, long startTime, long endTime, OnResultListener<CloudRequestResult> listener);

    TimelineRegionResult getRegionList(String deviceId, String shareId, CLCallback<TimelineRegionResult> callback);

    GetTimelineSectionListV3Result getTimelineSectionListV3(String url,String shareId, String iotToken,int channelId, String devUuid, long getSegmentStartTime, long endTime, int pageSize, String gbFlag,JSONObject mTabInfo, CLCallback<GetTimelineSectionListV3Result> callback);

    GetTimelineSectionListV3Result getTimelineSectionListV4(String url,String shareId, String iotToken,int channelId, String devUuid, long getSegmentStartTime, long endTime, int pageSize, CLCallback<GetTimelineSectionListV3Result> callback);

    TimelineClipResult makeClipNew(int channelId, String deviceUUId, long startTime, long endTime, boolean sync, String clipName,boolean isAIClip, String timelineUrl, String ignore_storage,CLCallback<TimelineClipResult> callback);

    GetEventSummaryResult queryEventSummary(String url, String deviceId, int cloudDid, long startTime, long endTime, String timeZone, OnResultListener<GetEventSummaryResult> listener);

    TimelineRegionResult queryRegionList(String deviceId, CLCallback<TimelineRegionResult> callback);

    GetSectionSummaryResult querySectionSummary(String url, String deviceId, int cloudDid, long startTime, long endTime, String timeZone, OnResultListener<GetSectionSummaryResult> listener);
}
