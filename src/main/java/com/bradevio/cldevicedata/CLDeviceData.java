/*
 * Implements the IDeviceData cloud request contract with empty bodies. Each void method returns at
 * once without calling its callback, and each method with a return type returns null. A caller
 * therefore gets no result through either path. The class has no fields, so calls share no state
 * and may come in any order.
 */
package com.bradevio.cldevicedata;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckNewAlbumResult;
import com.bradevio.clhttpclient.api.model.ClipStorageResult;
import com.bradevio.clhttpclient.api.model.ClipSumResult;
import com.bradevio.clhttpclient.api.model.CloudFileInfo;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.CollectAlbumResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetAlbumListResult;
import com.bradevio.clhttpclient.api.model.GetAlbumPicListResult;
import com.bradevio.clhttpclient.api.model.GetClipFileListResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetFrSummaryResult;
import com.bradevio.clhttpclient.api.model.GetImageListResult;
import com.bradevio.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetSectionSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.StreamRateInfo;
import com.bradevio.clhttpclient.api.model.TimelineClipResult;
import com.bradevio.clhttpclient.api.model.TimelineRegionResult;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;

import java.util.List;

import org.json.JSONObject;

/**
 * cloud相关功能的点播请求类
 */
public class CLDeviceData implements IDeviceData {

    /**
     * 删除文件
     *
     * @param serverId  服务器id
     * @param date      日期
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @Override
    public void deleteFile(String serverId, String date, long startTime, String endTime, CLCallback<CloudRequestResult> callback) {

    }

    /**
     * 重命名文件
     */
    @Override
    public void renameFile(String serverId, String fileName, String newFileName, String videoName, CLCallback<CloudRequestResult> callback) {

    }

    /**
     * 获取绘制时间轴的最小数据集合
     *
     * @param serverId  服务器id
     * @param startTime 开始时间
     */
    @Override
    public void getFileList(String serverId,long startTime,int timezone,CLRegionCallback<GetClipFileListResult> callback) {

    }


    /**
     * Neither id nor pageSize is read, and a negative or zero pageSize is accepted without error.
     */
    @Override
    public void getEventSummary(String id,int pageSize,CLRegionCallback<GetEventSummaryResult> callback) {

    }

    @Override
    public void getSectionSummary(String date,String serverId,CLRegionCallback<GetSectionSummaryResult> callback) {

    }

    /**
     * The timezone int and the three strings are accepted, but none of them is read.
     */
    @Override
    public void getRecentEvents(String date,String type,int timezone,String serviceId,CLRegionCallback<GetRecentEventListResult> callback) {

    }

    @Override
    public void deleteTimelineEvent(String serviceId, String date, String time, String path, long id, CLCallback<CloudRequestResult> callback) {

    }

    /**
     * The callback never fires, so a caller waiting for a GetFrSummaryResult waits indefinitely.
     */
    @Override
    public void getFrSummary(String serviceId,int pageSize,CLRegionCallback<GetFrSummaryResult> callback) {

    }

    /**
     * startTime and endTime are not compared, so a reversed range behaves the same as a valid one.
     */
    @Override
    public void getImageList(String serverId,int pageSize,long startTime,long endTime,CLRegionCallback<GetImageListResult> callback) {

    }

    /**
     * Only a server id and a callback are taken; the callback is not invoked.
     */
    @Override
    public void getClipSum(String serverId,CLCallback<ClipSumResult> callback) {

    }

    @Override
    public void getClipStorage(String serverId,CLCallback<ClipStorageResult> callback) {

    }

    /**
     * pageSize and the time range are ignored, so no StreamRateInfo is produced.
     */
    @Override
    public void streamRate(String serverId,long startTime,long endTime,int pageSize,CLCallback<StreamRateInfo> callback) {

    }

    @Override
    public void getFileInfo(String path,String startTime,String endTime,long flag,boolean fileNames,String serviceId,CLCallback<CloudFileInfo> callback) {

    }

    /**
     * This method takes only a callback, and that callback is never invoked.
     */
    @Override
    public void checkNewAlbum(CLCallback<CheckNewAlbumResult> callback) {

    }

    @Override
    public void getAlbumList(String serviceId,long startTime,long endTime,CLRegionCallback<GetAlbumListResult> callback) {

    }

    @Override
    public void collectAlbum(String serviceId,String albumName,long startTime,long endTime,CLCallback<CollectAlbumResult> callback) {

    }

    @Override
    public void deleteAlbum(String serviceId,String encodedName,long startTime,long endTime,CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void renameAlbumPic(String serviceId,String fileName,String body,String length,CLCallback<CloudRequestResult> callback) {

    }

    /**
     * The files list is neither read nor iterated, so a null list and an empty list behave the
     * same.
     */
    @Override
    public void deleteAlbumPicList(String serviceId,String collection,List<String> files,String expires,String alg,CLCallback<CloudRequestResult> callback) {

    }

    @Override
    public void getAlbumPicList(String serviceId,String fileName,long startTime,long endTime,CLCallback<GetAlbumPicListResult> callback) {

    }

    /**
     * params may be null without error, because none of its fields is accessed.
     */
    @Override
    public void getTimelineEventList(VIoTEventRequestParams params,CLRegionCallback<GetTimelineDataListResult> callback) {

    }

    /**
     * Neither zoneOffset nor the CLXTimeSection is dereferenced, so passing null for either raises
     * nothing here.
     */
    @Override
    public void getTimelineSectionList(int channelId,String serviceId,String date,CLXTimeSection time,long skipFront,int skipEnd,String date2,JSONObject zoneOffset,CLRegionCallback<GetTimelineDataListResult> callback) {

    }

    /**
     * Ignores both keys and the callback and returns null instead of a TimelineRegionResult, so
     * callers that use the return value must handle null.
     */
    @Override
    public TimelineRegionResult getRegionList(String key,String timeMapKey,CLCallback<TimelineRegionResult> callback) {
        return null;
    }

    @Override
    public void deleteTimelineSection(String serviceId,String timeAmpkey,boolean remove,long timestamp,long startTime,int endTime,CLCallback<CloudRequestResult> callback) {

    }

    /**
     * No clip is made, and the callback never fires, so no TimelineClipResult reaches the caller.
     */
    @Override
    public void makeClip(int deviceId,String id,long startTime,long endTime,boolean timestamp,String serial,boolean channelId,String timezone,CLRegionCallback<TimelineClipResult> callback) {

    }

    /**
     * The path list is not read, so nothing is removed whatever its contents.
     */
    @Override
    public void deleteTimelineEvents(String deviceId,List<EventInfo> path,CLRegionCallback<CloudRequestResult> callback) {

    }

    /**
     * Returns null for any arguments, so a caller that builds on the result gets null.
     */
    @Override
    public String getRawUrl(String name,String leixing,String title,String num) {
        return null;
    }

    @Override
    public String getImageUrl(String name,String s1,String create) {
        return null;
    }

    @Override
    public String getThumbnailUrl(String name,String leixing,String title) {
        return null;
    }

    /**
     * The callback is the only way this method can deliver a URL, and it is never called.
     */
    @Override
    public void getEventThumnailUrl(String name,String leixing,long num,CLCallback<String> callback) {

    }

    /**
     * The token is discarded; with no field to hold it, later calls cannot see it.
     */
    @Override
    public void setShareToken(String name) {

    }



    /**
     * Returns null, so chaining a call on the result throws NullPointerException.
     */
    @Override
    public ICdn getCdn() {
        return null;
    }
}
