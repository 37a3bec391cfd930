/*
 * Event model filled by Gson, where the alternate names let both camelCase and snake_case payloads
 * set the same fields. Times are long values, unlike the strings in CameraEventInfo. getFaceIds
 * derives a face list on demand by parsing personIds as JSON and keeps no result.
 */
package com.bradevio.clhttpclient.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.v2.nhe.common.utils.GsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
    @SerializedName(value = "eventId", alternate = "event_id")
    public String eventId;
    /**
     * Also accepts the key type. If several of these keys are present, the one Gson processes last
     * sets the value.
     */
    @SerializedName(value = "eventType", alternate = {"event_type", "type"})
    public int eventType; // 事件类型
    public String name; //事件名称
    @SerializedName(value = "startTime", alternate = "start_time")
    public long startTime;
    @SerializedName(value = "endTime", alternate = "end_time")
    public long endTime;
    public String status; // 视频状态
    @SerializedName(value = "personIds", alternate = "person_ids")
    public String personIds;    //非空代表含有人脸资料
    public String vrsServer;
    public String downloadServer;
    public String startTimeStr;
    public String endTimeStr;
    public String thumbnailUrl;
    @SerializedName(value = "packageType", alternate = {"package_type"})
    public int packageType;
    /**
     * A list kept apart from personIds; getFaceIds does not read it.
     */
    public List<String> peopleIds;
    public String ext;


    public String getDownloadServer() {
        return downloadServer;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getExt() {
        return ext;
    }

    /**
     * 根据personIds获取faceIds
     */
    public List<FaceId> getFaceIds() {
        // A null or empty personIds returns null without parsing.
        if (TextUtils.isEmpty(personIds)) {
            return null;
        }
        try {
            // personIds must be JSON object text. Array or plain text throws JSONException, which
            // is caught, and the method returns null.
            JSONObject jsonObject = new JSONObject(personIds);
            // For example, {"faceList":[...]} yields a list, while {"other":1} has no faceList
            // array and returns null.
            JSONArray jsonArray = jsonObject.optJSONArray("faceList");
            if (jsonArray != null) {
                // Re-serializes the array and lets GsonUtils turn it into FaceId items.
                return GsonUtils.gsonToList(jsonArray.toString(), FaceId[].class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getName() {
        return name;
    }

    public int getPackageType() {
        return packageType;
    }

    public List<String> getPeopleIds() {
        return peopleIds;
    }

    public String getPersonIds() {
        return personIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVrsServer() {
        return vrsServer;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPeopleIds(List<String> peopleIds) {
        this.peopleIds = peopleIds;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVrsServer(String vrsServer) {
        this.vrsServer = vrsServer;
    }

    @Override
    public String toString() {
        // Omits vrsServer, thumbnailUrl, packageType, peopleIds, ext and the Str time fields.
        return "EventInfo{" +
                "eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status='" + status + '\'' +
                ", personIds='" + personIds + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                '}';
    }
}
