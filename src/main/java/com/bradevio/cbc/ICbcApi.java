package com.bradevio.cbc;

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
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

/**
 * Broadcast API at request level, with one method per server endpoint. CbcApiImpl sends every call
 * through requestAsync, so the outcome arrives only through resultListener and nothing is
 * returned. List arguments must be non-null, because the implementation iterates them directly.
 * Optional strings that are null or empty are left out of the request rather than sent as empty.
 * These are title, content, timedTime and timedZone, day, groupName in modifyBroadcastGroup, and
 * name in saveFileInfo. Page sizes differ per list. The group list caps values above 100. The
 * realtime list drops a size outside 0 to 100. The timed list replaces such a size with 100. Audio
 * upload is split here into getAudioUploadUrl and saveFileInfo.
 */
public interface ICbcApi {

    /**
     * 实时广播
     * @param groupIds
     * @param uuid
     * @param audioId
     * @param duration 播放时长
     * @param broadcastTime 播放时间
     */
    void realtimeBroadcast(List<String> groupIds, String uuid, String audioId, String duration, String broadcastTime, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 创建新的广播分组
     * @param groupName
     */
    void addBroadcastGroup(String groupName, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 为广播分组添加设备
     * @param groupId
     * @param deviceList
     */
    void addBroadcastGroupDevice(String groupId, List<VIoTCbcAddGroupDeviceParam> deviceList, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 创建定时广播任务
     * @param contentType
     * @param audioId
     * @param broadcastType
     * @param bcRange
     * @param title
     * @param content
     * @param timedTime
     * @param timedZone
     */
    void addTimedBroadcast(int contentType, String audioId, int broadcastType, List<String> bcRange, String title, String content, String timedTime, String timedZone, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 广播分组删除
     * @param groupId
     */
    void deleteBroadcastGroup(String groupId, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 广播分组删除设备
     * @param groupId
     * @param bmsDidList
     */
    void deleteBroadcastGroupDevice(String groupId, List<String> bmsDidList, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 删除定时广播任务
     * @param timedId
     */
    void deleteTimedBroadcast(String timedId, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 获取上传广播音频的上传文件的链接
     * @param isTemp 是否临时音频
     * @param type 音频类型
     * @param day
     */
    void getAudioUploadUrl(int isTemp, int type, String day, OnResultListener<VIoTCbcUploadUrlModel> resultListener);

    /**
     * 广播分组设备列表
     * @param groupId
     */
    void getBroadcastGroupDevice(String groupId, OnResultListener<VIoTCbcGroupDeviceListModel> resultListener);

    /**
     * 广播分组列表
     * @param currentPage
     * @param pageSize
     */
    void getBroadcastGroupList(int currentPage, int pageSize, OnResultListener<VIoTCbcGroupListModel> resultListener);

    /**
     * 获取广播音频的下载链接
     * @param params
     */
    void getDownloadAudioUrl(List<VIoTCbcAudioUrlParam> params, OnResultListener<VIoTCbcAudioUrlModel> resultListener);

    /**
     * 获取实时广播中单个任务下设备列表
     * @param realtimeId
     */
    void getRealtimeBroadcastDeviceList(String realtimeId, OnResultListener<VIoTCbcRealtimeDeviceListModel> resultListener);

    /**
     * 实时广播任务列表
     * @param currentPage
     * @param pageSize
     */
    void getRealtimeBroadcastList(int currentPage, int pageSize, OnResultListener<VIoTCbcRealtimeListModel> resultListener);

    /**
     * 定时广播任务详情
     * @param timedId
     */
    void getTimedBroadcastDetail(String timedId, OnResultListener<VIoTCbcTimedDetailModel> resultListener);

    /**
     * 定时广播任务列表
     * @param currentPage
     * @param pageSize
     */
    void getTimedBroadcastList(int currentPage, int pageSize, OnResultListener<VIoTCbcTimedListModel> resultListener);

    /**
     * 修改广播分组名称
     * @param groupId
     * @param groupName
     */
    void modifyBroadcastGroup(String groupId, String groupName, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 保存上传音频文件信息
     * @param type 语音类型
     * @param fileDuration
     * @param id
     * @param parentId
     * @param name
     */
    void saveFileInfo(String type, String fileDuration, String id, String parentId, String name, OnResultListener<VIoTCbcSaveFileInfoModel> resultListener);

    /**
     * 立即开始执行定时广播任务
     * @param timedId
     */
    void startTimedBroadcast(String timedId, OnResultListener<NHEBaseModel> resultListener);

    /**
     * 更新定时广播任务
     * @param timedId
     * @param contentType
     * @param audioId
     * @param broadcastType
     * @param bcRange
     * @param title
     * @param content
     * @param timedTime
     * @param timedZone
     */
    void updateTimedBroadcast(String timedId, int contentType, String audioId, int broadcastType, List<String> bcRange, String title, String content, String timedTime, String timedZone, OnResultListener<NHEBaseModel> resultListener);
}
