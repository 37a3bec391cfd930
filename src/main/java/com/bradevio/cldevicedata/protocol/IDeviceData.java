package com.bradevio.cldevicedata.protocol;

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
import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import java.util.List;
import org.json.JSONObject;

/**
 * Cloud recordings of a device: timeline, events, clips, albums and their URLs.
 */
public interface IDeviceData {

    void deleteFile(String serverId, String date, long startTime, String endTime, CLCallback<CloudRequestResult> callback);

    void renameFile(String serverId, String fileName, String newFileName, String videoName, CLCallback<CloudRequestResult> callback);

    void getFileList(String serverId,long startTime,int timezone,CLRegionCallback<GetClipFileListResult> callback);

    void getEventSummary(String id,int pageSize,CLRegionCallback<GetEventSummaryResult> callback);

    void getSectionSummary(String date,String serverId,CLRegionCallback<GetSectionSummaryResult> callback);

    void getRecentEvents(String date,String type,int timezone,String serviceId,CLRegionCallback<GetRecentEventListResult> callback);

    void deleteTimelineEvent(String serviceId, String date, String time, String path, long id, CLCallback<CloudRequestResult> callback);

    void getFrSummary(String serviceId,int pageSize,CLRegionCallback<GetFrSummaryResult> callback);

    void getImageList(String serverId,int pageSize,long startTime,long endTime,CLRegionCallback<GetImageListResult> callback);

    void getClipSum(String serverId,CLCallback<ClipSumResult> callback);

    void getClipStorage(String serverId,CLCallback<ClipStorageResult> callback);

    void streamRate(String serverId,long startTime,long endTime,int pageSize,CLCallback<StreamRateInfo> callback);

    void getFileInfo(String path,String startTime,String endTime,long flag,boolean fileNames,String serviceId,CLCallback<CloudFileInfo> callback);

    void checkNewAlbum(CLCallback<CheckNewAlbumResult> callback);

    void getAlbumList(String serviceId,long startTime,long endTime,CLRegionCallback<GetAlbumListResult> callback);

    void collectAlbum(String serviceId,String albumName,long startTime,long endTime,CLCallback<CollectAlbumResult> callback);

    void deleteAlbum(String serviceId,String encodedName,long startTime,long endTime,CLCallback<CloudRequestResult> callback);

    void renameAlbumPic(String serviceId,String fileName,String body,String length,CLCallback<CloudRequestResult> callback);

    void deleteAlbumPicList(String serviceId,String collection,List<String> files,String expires,String alg,CLCallback<CloudRequestResult> callback);

    void getAlbumPicList(String serviceId,String fileName,long startTime,long endTime,CLCallback<GetAlbumPicListResult> callback);

    void getTimelineEventList(VIoTEventRequestParams params,CLRegionCallback<GetTimelineDataListResult> callback);

    void getTimelineSectionList(int channelId,String serviceId,String date,CLXTimeSection time,long skipFront,int skipEnd,String date2,JSONObject zoneOffset,CLRegionCallback<GetTimelineDataListResult> callback);

    TimelineRegionResult getRegionList(String key,String timeMapKey,CLCallback<TimelineRegionResult> callback);

    void deleteTimelineSection(String serviceId,String timeAmpkey,boolean remove,long timestamp,long startTime,int endTime,CLCallback<CloudRequestResult> callback);

    void makeClip(int deviceId,String id,long startTime,long endTime,boolean timestamp,String serial,boolean channelId,String timezone,CLRegionCallback<TimelineClipResult> callback);

    void deleteTimelineEvents(String deviceId,List<EventInfo> path,CLRegionCallback<CloudRequestResult> callback);

    String getRawUrl(String name,String leixing,String title,String num);

    String getImageUrl(String name,String s1,String create);

    String getThumbnailUrl(String name,String leixing,String title);

    void getEventThumnailUrl(String name,String leixing,long num,CLCallback<String> callback);

    void setShareToken(String name);

    ICdn getCdn();
}
