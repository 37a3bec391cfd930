/*
 * Builds a TimelineInfo snapshot for one selected time on a camera playback timeline: which
 * recorded section or alarm covers that time, which segments start just before and just after it,
 * and which one starts last. Three builders scan a recorded-section list and then an alarm list.
 * requestTimelineInfo and requestTimelineInfoOld let alarms share the section bookkeeping, while
 * requestZdkTimelineInfo tracks alarm neighbours separately. Each builder then maps the covering
 * alarm's event type to a string resource and a drawable; ConvertNoticeInfoWrToTimelineInfo does
 * the same for a single alarm without any scan. The static srcId and token must be set through
 * their setters before requestTimelineInfoOld builds thumbnail URLs through getThumbnailPath.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.control.camera.util.NoticeTypeUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder whose public fields are also reachable through getters and setters. Each static
 * builder creates a fresh instance per call and fills only the fields its scan reaches, so unset
 * numbers stay 0 and unset strings keep their declared initial values.
 */
public class TimelineInfo {
    public boolean isExistenceVideo;//是否存在视频
    public boolean isExistenceLastVideo;//上一段视频
    public boolean isExistenceNextVideo;//下一段视频
    public boolean isNotice;//是否警报
    public long starTime;//当前视频点
    public long endStarTime;//结束视频时间点
    public long nextStarTime;//下一段有效视频时间点
    public long lastStarTime;//上一段有效视频时间点
    /**
     * End time of the segment recorded in endStarTime. The section and alarm scans in
     * requestTimelineInfo write it alongside endStarTime, and the section scan in
     * requestZdkTimelineInfo does the same.
     */
    public long endEndTime;
    public String endVideoSectionServer = "";//结束视频段的服务器
    public String lastVideoSectionServer = "";//上一段有效视频段的服务器
    public String nextVideoSectionServer = "";//下一段有效视频段的服务器
    public long endNoticeStartTime;//结束报警时间点
    public long nextNoticeStartTime;//下一段有效报警时间点
    public long lastNoticeStartTime;//上一段有效报警时间点
    /**
     * In requestZdkTimelineInfo this is the end of the alarm with the latest start. In
     * requestTimelineInfo it is a copy of endEndTime, which may come from a section.
     */
    public long endNoticeEndTime;
    public String lastEventId = "";//上一段有效报警id
    public String nextEventId = "";//下一段有效报警id
    public String endVEventId = "";//结束报警段的id
    /**
     * End times of the segments chosen as previous and next neighbours; requestTimelineInfoOld
     * never writes them, so both stay 0 there.
     */
    public long lastEndTime;
    public long nextEndTime;
    /**
     * File names of the previous, next and last sections. Only the section scans write them; alarm
     * matches leave them as they were.
     */
    public String lastFileName="";
    public String nextFileName="";
    public String endFileName="";
    /**
     * Id of the alarm covering the selected time; it stays null when no alarm covers it.
     */
    public String eventId;
    /**
     * Drawable resource chosen by the event-type switch; it is 0 when no alarm matched.
     */
    public int imgNoticeId;
    /**
     * Localised alarm label from the same switch; the default branch appends three spaces to the
     * generic label.
     */
    public String noticeName;
    /**
     * Source of the covering playback. In requestTimelineInfo and requestTimelineInfoOld the
     * section server is written first and then replaced by the alarm's file URL or VRS server when
     * an alarm also covers the time, because the alarm scan runs after the section scan.
     */
    public String region;
    /**
     * Thumbnail address of the covering alarm. The wrapper-based builders take it straight from
     * the wrapper, requestTimelineInfoOld builds it with getThumbnailPath, and
     * ConvertNoticeInfoWrToTimelineInfo uses the alarm picture URL.
     */
    public String priUrl = "";
    /**
     * Event type code of the covering alarm. The default 0 is also a real type in the switches, so
     * read this field together with isNotice.
     */
    public int mEventType;
    public long duration;//报警时长
    public String faceName = "";
    /**
     * Written only when the covering alarm's type is 6.
     */
    public String personIds;
    /**
     * End of the covering section. In requestTimelineInfo, when no section set it, the covering
     * alarm's end is used instead.
     */
    public long endTime;
    public String fileName = "";

    /**
     * Starts as an empty list. The builders replace it with the wrapper's face picture list only
     * when that list is non-empty.
     */
    public List<String> faceImgList = new ArrayList<>();


    /**
     * Used by every builder; all fields start at their declared defaults.
     */
    public TimelineInfo() {
    }

    /**
     * Fills only the region, the flags, the person ids, the type and the previous and next times
     * and servers; every other field keeps its default.
     */
    public TimelineInfo(String pRegion, boolean pExistenceVideo, boolean isNotice, String pPersonIds, int eventType,
                        long pLastStarTime, long pNextStarTime, String pLastVideoSectionServer, String pNextVideoSectionServer,
                        boolean pExistenceLastVideo, boolean pExistenceNextVideo) {
        this.region = pRegion;
        this.isExistenceVideo = pExistenceVideo;
        this.isNotice = isNotice;
        this.personIds = pPersonIds;
        this.mEventType = eventType;
        this.lastStarTime = pLastStarTime;
        this.nextStarTime = pNextStarTime;
        this.lastVideoSectionServer = pLastVideoSectionServer;
        this.nextVideoSectionServer = pNextVideoSectionServer;
        this.isExistenceLastVideo = pExistenceLastVideo;
        this.isExistenceNextVideo = pExistenceNextVideo;
    }

    /**
     * Maps an event type name to a priority; several names share a number, e.g. MoveDetection and
     * ALARM both give 2. The string switch calls hashCode on eventType, so a null name throws
     * NullPointerException.
     */
    public static int getZdkEventInfoPriority(String eventType) {
        // Integer.MIN_VALUE remains when no case matches, so an unknown name ranks below every
        // mapped value in any numeric comparison.
        int priority = Integer.MIN_VALUE;
        switch (eventType) {
            case "MoveDetection":
            case "ALARM":
                priority = 2;
                break;
            case "CryVoiceDetect":
            case "CRY":
            case "BABY_CRY":
                priority = 4;
                break;
            case "PIR":
            case "PEOPLE":
                priority = 7;
                break;
            case "LOCK_DOORBELL":
                priority = 5;
                break;
            case "FACE":
                priority = 3;
                break;
            case "ALERT":
                priority = 6;
                break;
            case "VOICE":
                priority = 1;
                break;
            case "LIFT_CAR":
                priority = 16;
                break;
            case "NATIVE_BACYCLE_MOBILE":
                priority = 8;
                break;
            case "LIFT_BATTERY_CAR":
                priority = 9;
                break;
            case "KITCHEN_HAT":
                priority = 18;
                break;
            case "KITCHEN_UNIFORM":
                priority = 19;
                break;
            case "FACIAL_MASK":
                priority = 20;
                break;
            case "KITCHEN_MASK":
                priority = 17;
                break;
        }
        return priority;
    }

    // maps a capability type code to its alarm priority
    public static int getEventInfoPriority(int mEventType) {
        // Codes with no case, such as 5, keep Integer.MIN_VALUE. Codes 18 and 19 share priority 5.
        int priority = Integer.MIN_VALUE;
        switch (mEventType) {
            case 1:
                priority = 2;
                break;
            case 2:
                priority = 1;
                break;
            case 3:
                priority = 3;
                break;
            case 4:
                priority = 8;
                break;
            case 16:
                priority = 4;
                break;
            case 56:
                priority = 6;
                break;
            case 62:
                priority = 7;
                break;
            case 18:
            case 19:
                priority = 5;
                break;
            case 64:
                priority = 16;
                break;
            case 65:
                priority = 9;
                break;
            case 67:
                priority = 17;
                break;
            case 68:
                priority = 18;
                break;
        }
        return priority;
    }

    /**
     * Builds a thumbnail query URL for one event. It returns an empty string when the event,
     * srcId, event id or event server is missing, and also when no camera with a cloud DID is
     * found for srcId.
     */
    public static String getThumbnailPath(String srcId, String token, TimelineEventInfo event) {
        if (event == null || TextUtils.isEmpty(srcId) || TextUtils.isEmpty(event.getEventId()) || TextUtils.isEmpty(event.getServer())) {
            return "";
        }
        // -1 means not found. cloudDid stays -1 when findCameraBySrcId returns null, and the check
        // below then ends the method with an empty string.
        int cameraModel = -1;
        int cloudDid = -1;
        CameraInfo mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(srcId);
        if (mCameraInfo != null) {
            // Reads the configured model value for the camera's alias. Integer.parseInt throws
            // NumberFormatException if that value is null or not a decimal integer, and nothing
            // here catches it.
            String modelValue = SDIotManager.getInstance().getConfigValue(mCameraInfo.getCameraModelAlias(), 1);
            cameraModel = Integer.parseInt(modelValue);
            cloudDid = mCameraInfo.getCloudDid();
        }
        if (cloudDid == -1) {
            return "";
        }
        // Default landscape size; one specific model value swaps the dimensions to portrait.
        String thumbnailSize = "640x360";
        if (589232 == cameraModel) {
            thumbnailSize = "360x640";
        }
        // With no caller token, the signed-in user's token from VIoTUserInfoCenter is used and
        // device_id is left out; with a token, srcId is added as device_id. The size is
        // concatenated into the pattern itself instead of being passed as an argument. The
        // event_id joins the event id and the cloud DID with an underscore, so event abc on DID 42
        // gives abc_42.
        if (TextUtils.isEmpty(token)) {
            return String.format("%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s&size=" + thumbnailSize,
                    event.getEventInfo().getDownloadServer(), SuperSDK.getProductKey(), VIoTUserInfoCenter.getInstance().getToken(), event.getEventId() + "_" + cloudDid);
        } else {
            return String.format("%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s&device_id=%s&size=" + thumbnailSize,
                    event.getEventInfo().getDownloadServer(), SuperSDK.getProductKey(), token, event.getEventId() + "_" + cloudDid, srcId);
        }
    }

    /**
     * Scans sections and then alarms once each, keeping running minima and maxima, so list order
     * matters only for ties. Alarms share the previous, next and end trackers with sections, so an
     * alarm replaces a section neighbour when it starts at the same time or closer. A null list is
     * skipped. With both lists null the result has no segments, lastStarTime 0 and nextStarTime
     * equal to the current clock.
     */
    public static TimelineInfo requestTimelineInfo(Context pContext, long pSelectTime, List<SectionInfoWrapper> mTimelineSectionInfoList, List<NoticeInfoWrapper> mTimelineNoticeList) {
        TimelineInfo mTimelineInfo = new TimelineInfo();
        // Upper bound for the next-segment search. A segment starting after the current clock is
        // not taken as next, and when nothing qualifies, nextStarTime reports this clock value
        // instead of 0.
        long nextStatTime = System.currentTimeMillis();
        // Running maximum for the previous segment; 0 means none found. Because the section test
        // is strict, a section starting at 0 is not taken as previous.
        long lastStarTime = 0;
        long endStarTime = 0;
        long endNoticeStarTime = 0;

        if (mTimelineSectionInfoList != null) {
            for (SectionInfoWrapper tempSectionInfo : mTimelineSectionInfoList) {
                // Inclusive at both ends, so a time that sits exactly on the boundary of two
                // touching sections matches both. The later one in list order wins because each
                // match overwrites the fields.
                if (pSelectTime >= tempSectionInfo.getStartTime() && pSelectTime <= tempSectionInfo.getEndTime()) {
                    mTimelineInfo.setRegion(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setExistenceVideo(true);
                    mTimelineInfo.setStarTime(tempSectionInfo.getStartTime());
                    mTimelineInfo.setEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setFileName(tempSectionInfo.getFileName());
                }
                // The start only has to be strictly before the selected time, so the section that
                // contains the selected time is itself a candidate. Example: sections 100–200,
                // 300–400 and 500–600, select 350, clock 10000. The pass ends with last 300 (the
                // covering section), next 500 and end 500.
                if (tempSectionInfo.getStartTime() < pSelectTime && tempSectionInfo.getStartTime() > lastStarTime) {
                    lastStarTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setExistenceLastVideo(true);
                    mTimelineInfo.setLastVideoSectionServer(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setLastEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setLastFileName(tempSectionInfo.getFileName());
                }
                // The start must be strictly after the selected time and strictly before the best
                // next start so far, so among equal starts the first section in list order is
                // kept.
                if (tempSectionInfo.getStartTime() > pSelectTime && tempSectionInfo.getStartTime() < nextStatTime) {
                    nextStatTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setExistenceNextVideo(true);
                    mTimelineInfo.setNextVideoSectionServer(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setNextEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setNextFileName(tempSectionInfo.getFileName());
                }
                // Compares with the stored endStarTime field, which starts at 0, so this tracks
                // the latest section start. The test is strict, so among equal starts the first
                // section stays.
                if (tempSectionInfo.getStartTime() > mTimelineInfo.getEndStarTime()) {
                    endStarTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setEndStarTime(endStarTime);
                    mTimelineInfo.setEndVideoSectionServer(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setEndEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setEndFileName(tempSectionInfo.getFileName());
                }
            }
        }


        //----------------当前视频点报警信息获取
        // notices continue from the nearest section start times found above
        if (mTimelineNoticeList != null) {
            for (NoticeInfoWrapper tempTimelinePushInfo : mTimelineNoticeList) {
                // Same inclusive containment test as for sections. A covering alarm overrides the
                // starTime and region that a covering section set.
                if (pSelectTime >= tempTimelinePushInfo.getStartTime() && pSelectTime <= tempTimelinePushInfo.getEndTime()) {//当前报警点
                    Logger2.e("mEventInfo.getStartTime : " + tempTimelinePushInfo.getStartTime() + "  mEventInfo.getEndTime : " + tempTimelinePushInfo.getEndTime());
                    mTimelineInfo.setEventType(tempTimelinePushInfo.getEventType());
                    // Type 6 alarms also carry person ids, plus the face picture list when that
                    // list is non-empty.
                    if (mTimelineInfo.getEventType() == 6) {
                        mTimelineInfo.setPersonIds(tempTimelinePushInfo.getFacePersonIds());
                        if (tempTimelinePushInfo.getFacePicList() != null && tempTimelinePushInfo.getFacePicList().size() > 0) {
                            mTimelineInfo.setFaceImgList(tempTimelinePushInfo.getFacePicList());
                        }
                    }
                    // End minus start with no clamping here, so a span whose end comes before its
                    // start stays negative.
                    mTimelineInfo.duration = tempTimelinePushInfo.getEndTime() - tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setStarTime(tempTimelinePushInfo.getStartTime());
                    mTimelineInfo.setRegion(tempTimelinePushInfo.getAlarmFileUrl());
                    mTimelineInfo.setExistenceVideo(true);
                    mTimelineInfo.setNotice(true);
                    mTimelineInfo.setEventId(tempTimelinePushInfo.getId());
                    mTimelineInfo.priUrl = tempTimelinePushInfo.getThumbnail();
                    // endTime is still 0 only when no section covering the selected time supplied
                    // an end, so the alarm's end fills the gap.
                    if (mTimelineInfo.getEndTime() == 0) {
                        mTimelineInfo.setEndTime(tempTimelinePushInfo.getEndTime());
                    }
                }
                // The >= test lets an alarm that starts at the same moment as the best previous
                // section take over the previous slot. In the example above, an alarm starting at
                // 300 replaces section 300 as previous and sets lastEventId.
                if (tempTimelinePushInfo.getStartTime() < pSelectTime && tempTimelinePushInfo.getStartTime() >= lastStarTime) {//上一报警点
                    lastStarTime = tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setExistenceLastVideo(true);
                    mTimelineInfo.setLastVideoSectionServer(tempTimelinePushInfo.getAlarmFileUrl());//上一段地址
                    mTimelineInfo.setLastEventId(tempTimelinePushInfo.getId());
                    mTimelineInfo.setLastEndTime(tempTimelinePushInfo.getEndTime());
                }
                // The <= test likewise lets an alarm with an equal start replace the next section,
                // and a later-listed alarm with the same start wins over an earlier one.
                if (tempTimelinePushInfo.getStartTime() > pSelectTime && tempTimelinePushInfo.getStartTime() <= nextStatTime) {//下一报警点
                    nextStatTime = tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setExistenceNextVideo(true);
                    mTimelineInfo.setNextVideoSectionServer(tempTimelinePushInfo.getAlarmFileUrl());//下一段地址
                    mTimelineInfo.setNextEventId(tempTimelinePushInfo.getId());
                    mTimelineInfo.setNextEndTime(tempTimelinePushInfo.getEndTime());
                }
                // The field already holds the latest section start, so this keeps the overall
                // latest start across both lists, and alarms win ties.
                if (tempTimelinePushInfo.getStartTime() >= mTimelineInfo.getEndStarTime()) {//最后一个报警段
                    endNoticeStarTime = tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setEndStarTime(endNoticeStarTime);
                    mTimelineInfo.setEndVideoSectionServer(tempTimelinePushInfo.getAlarmFileUrl());//最后一段地址
                    mTimelineInfo.setEndVEventId(tempTimelinePushInfo.getId());
                    mTimelineInfo.setEndEndTime(tempTimelinePushInfo.getEndTime());
                }
            }
        }
        // Previous and next times are written once, after both scans, from the shared running
        // values. The notice-time fields receive the same numbers, so in this builder they may
        // point at a section rather than at an alarm.
        mTimelineInfo.setLastStarTime(lastStarTime);
        mTimelineInfo.setNextStarTime(nextStatTime);
        mTimelineInfo.setLastNoticeStartTime(lastStarTime);
        mTimelineInfo.setNextNoticeStartTime(nextStatTime);

        // The end-notice fields copy the combined end marker and its end time.
        mTimelineInfo.setEndNoticeStartTime(mTimelineInfo.getEndStarTime());
        mTimelineInfo.setEndNoticeEndTime(mTimelineInfo.getEndEndTime());
        // A null context falls back to the application context, so callers may pass null.
        if (pContext == null) {
            pContext = AppContextHolder.getInstance().getAppContext();
        }
        // Only a covering alarm gets a label and an icon. Types 7, 10, 14 and 15 have no case in
        // this switch and fall to the generic label.
        if (mTimelineInfo.isNotice()) {//存在警报
            switch (mTimelineInfo.getEventType()) {
                case 0://移动侦测告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_motion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case 1://声音告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_sound);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case 6://人脸告警
                    mTimelineInfo.noticeName = String.format(pContext.getString(R.string.hardware_hemu_notice_type_face));
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_faceunusual_nor;
                    break;
                case 3:
                case 4://人体告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_pir);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case 2://门铃告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_doorbell);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_doorbellunusual_nor;
                    break;
                case 8://区域入侵告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_region_invasion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_quyuruqin_nor;
                    break;
                case 5://暴力拆除告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_force_destroy);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_openunusual_nor;
                    break;
                case 9://电动车告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_electronic_mobile);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_diandongcheunusual_nor;
                    break;
                case 11://高空抛物告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_high_parabola);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gaokongpaowu;
                    break;
                case 12://车辆识别告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_vehicle_identification);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_car_nor;
                    break;
                case 13:
                case 16:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_mask);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_kouzhao_nor;
                    break;
                default://未知类型报警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_other) + "   ";
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_allunusual_nor;
                    break;
            }

        }
        return mTimelineInfo;
    }


    /**
     * Process-wide values shared by every instance and thread. requestTimelineInfoOld reads srcId
     * and token at call time, so they must be set for the intended device before the call.
     */
    public static String srcId;
    public static String token;
    public static String mSn;

    public static void setmSn(String mSn) {
        TimelineInfo.mSn = mSn;
    }
    public static void setSrcId(String srcId) {
        TimelineInfo.srcId = srcId;
    }
    /**
     * A null token is accepted; requestTimelineInfoOld turns it into an empty string before use.
     */
    public static void setToken(String token1){
        token = token1;
    }

    /**
     * Runs the same two-pass scan as requestTimelineInfo over SDK section and event objects, but
     * reads no end times or file names. Event types are converted with NoticeTypeUtil.toEventType,
     * and thumbnails are built from the static srcId and token. Among the neighbour times it
     * writes only lastStarTime and nextStarTime. Every label comes from the application context.
     */
    public static TimelineInfo requestTimelineInfoOld(long pSelectTime, List<TimelineSectionInfo> mTimelineSectionInfoList, List<TimelineEventInfo> mTimelineEventInfoList) {
        TimelineInfo mTimelineInfo = new TimelineInfo();
        long nextStatTime = System.currentTimeMillis();
        long lastStarTime = 0;
        long endStarTime = 0;
        long endNoticeStarTime = 0;
        // Holds the thumbnail built for a covering event. When several events cover the selected
        // time, the last one in list order is kept.
        String thumbnailPath = "";


        if (mTimelineSectionInfoList != null) {//视频点
            for (TimelineSectionInfo tempSectionInfo : mTimelineSectionInfoList) {
                // Only the region, the video flag and the start are taken from a covering section
                // here.
                if (pSelectTime >= tempSectionInfo.getStartTime() && pSelectTime <= tempSectionInfo.getEndTime()) {
                    mTimelineInfo.setRegion(tempSectionInfo.getServer());
                    mTimelineInfo.setExistenceVideo(true);
                    mTimelineInfo.setStarTime(tempSectionInfo.getStartTime());
                }
                if (tempSectionInfo.getStartTime() < pSelectTime && tempSectionInfo.getStartTime() > lastStarTime) {
                    lastStarTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setExistenceLastVideo(true);
                    mTimelineInfo.setLastVideoSectionServer(tempSectionInfo.getServer());
                }
                if (tempSectionInfo.getStartTime() > pSelectTime && tempSectionInfo.getStartTime() < nextStatTime) {
                    nextStatTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setExistenceNextVideo(true);
                    mTimelineInfo.setNextVideoSectionServer(tempSectionInfo.getServer());
                }
                // Strict >, so among sections with equal starts the first one stays as the end
                // marker.
                if (tempSectionInfo.getStartTime() > mTimelineInfo.getEndStarTime()) {
                    endStarTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setEndStarTime(endStarTime);
                    mTimelineInfo.setEndVideoSectionServer(tempSectionInfo.getServer());
                }

            }
        }
        // events continue from the nearest section start times found above
        if (mTimelineEventInfoList != null) {
            for (TimelineEventInfo tempEventInfo : mTimelineEventInfoList) {
                if (pSelectTime >= tempEventInfo.getStartTime() && pSelectTime <= tempEventInfo.getEndTime()) {//当前报警点
                    // Translates the SDK event's own type value into the integer codes that the
                    // switch below understands.
                    mTimelineInfo.setEventType(NoticeTypeUtil.toEventType(tempEventInfo.getTimelineEventInfoEventType()));
                    if (mTimelineInfo.getEventType() == 6) {
                        mTimelineInfo.setPersonIds(tempEventInfo.getPersonIds());
                    }
                    mTimelineInfo.duration = tempEventInfo.getEndTime() - tempEventInfo.getStartTime();
                    mTimelineInfo.setStarTime(tempEventInfo.getStartTime());
                    // getEventInfo() is dereferenced in each branch that reads the VRS server, so
                    // any event that matches a branch is expected to carry event info.
                    mTimelineInfo.setRegion(tempEventInfo.getEventInfo().getVrsServer());
                    mTimelineInfo.setExistenceVideo(true);
                    mTimelineInfo.setNotice(true);
                    mTimelineInfo.setEventId(tempEventInfo.getEventId());
                    // A null static token becomes an empty string, which makes getThumbnailPath
                    // use the signed-in user's token and leave out device_id.
                    String srcToken = token;
                    if (srcToken == null) {
                        srcToken = "";
                    }
                    // If srcId was never set, getThumbnailPath returns an empty string for every
                    // event.
                    thumbnailPath = getThumbnailPath(srcId, srcToken, tempEventInfo);
                    mTimelineInfo.priUrl = thumbnailPath;
                }
                // As in requestTimelineInfo, >= lets an event take the previous slot from a
                // section or an earlier-listed event with the same start.
                if (tempEventInfo.getStartTime() < pSelectTime && tempEventInfo.getStartTime() >= lastStarTime) {//上一报警点
                    lastStarTime = tempEventInfo.getStartTime();
                    mTimelineInfo.setExistenceLastVideo(true);
                    mTimelineInfo.setLastVideoSectionServer(tempEventInfo.getEventInfo().getVrsServer());//上一段地址
                    mTimelineInfo.setLastEventId(tempEventInfo.getEventId());
                }
                // <= gives equal-start events the same precedence for the next slot.
                if (tempEventInfo.getStartTime() > pSelectTime && tempEventInfo.getStartTime() <= nextStatTime) {//下一报警点
                    nextStatTime = tempEventInfo.getStartTime();
                    mTimelineInfo.setExistenceNextVideo(true);
                    mTimelineInfo.setNextVideoSectionServer(tempEventInfo.getEventInfo().getVrsServer());//下一段地址
                    mTimelineInfo.setNextEventId(tempEventInfo.getEventId());
                }
                // The last marker spans both lists, and events win ties because the field already
                // holds the latest section start.
                if (tempEventInfo.getStartTime() >= mTimelineInfo.getEndStarTime()) {//最后一个报警段
                    endNoticeStarTime = tempEventInfo.getStartTime();
                    mTimelineInfo.setEndStarTime(endNoticeStarTime);
                    mTimelineInfo.setEndVideoSectionServer(tempEventInfo.getEventInfo().getVrsServer());//最后一段地址
                    mTimelineInfo.setEndVEventId(tempEventInfo.getEventId());

                }
            }
        }
        // Unlike requestTimelineInfo, this builder leaves lastNoticeStartTime,
        // nextNoticeStartTime, endNoticeStartTime and endNoticeEndTime at 0.
        mTimelineInfo.setLastStarTime(lastStarTime);
        mTimelineInfo.setNextStarTime(nextStatTime);

        //----------------获取警报详情
        if (mTimelineInfo.isNotice()) {//存在警报
            // This switch has a case for type 7 but not for 10, 14 or 15, which get the generic
            // label.
            switch (mTimelineInfo.getEventType()) {
                case 0://移动侦测告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_motion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case 1://声音告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_sound);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case 6://人脸告警
                    mTimelineInfo.noticeName = String.format(AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_face));
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_faceunusual_nor;
                    break;
                case 3:
                case 4://人体告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_pir);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case 2://门铃告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_doorbell);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_doorbellunusual_nor;
                    break;
                case 8://区域入侵告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_region_invasion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_quyuruqin_nor;
                    break;
                case 5://暴力拆除告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_force_destroy);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_openunusual_nor;
                    break;
                case 7://婴儿哭声识别告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_cry);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_cryunusual_nor;
                    break;
                case 9://电动车告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_electronic_mobile);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_diandongcheunusual_nor;
                    break;
                case 11://高空抛物告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_high_parabola);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gaokongpaowu;
                    break;
                case 12://车辆识别告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_vehicle_identification);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_car_nor;
                    break;

                case 13:
                case 16:
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_ketchen_mask);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_kouzhao_nor;
                    break;
                default://未知类型报警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_hemu_notice_type_other) + "   ";
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_allunusual_nor;
                    break;
            }

        }
        return mTimelineInfo;
    }


    /**
     * Scans sections exactly like requestTimelineInfo, but fixes lastStarTime and nextStarTime
     * from sections alone before it looks at alarms. Alarms get their own previous, next and
     * latest trackers, which fill only the event-id and notice-time fields. A covering alarm sets
     * the event details without touching starTime, region, endTime or isExistenceVideo.
     */
    public static TimelineInfo requestZdkTimelineInfo(Context pContext, long pSelectTime, List<SectionInfoWrapper> mTimelineSectionInfoList, List<NoticeInfoWrapper> mTimelineNoticeList) {
        TimelineInfo mTimelineInfo = new TimelineInfo();
        long nextStatTime = System.currentTimeMillis();
        long lastStarTime = 0;
        long endStarTime = 0;
        long lastNoticeStarTime = 0;
        long endNoticeStarTime = 0;

        if (mTimelineSectionInfoList != null) {
            for (SectionInfoWrapper tempSectionInfo : mTimelineSectionInfoList) {
                if (pSelectTime >= tempSectionInfo.getStartTime() && pSelectTime <= tempSectionInfo.getEndTime()) {
                    mTimelineInfo.setRegion(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setExistenceVideo(true);
                    mTimelineInfo.setStarTime(tempSectionInfo.getStartTime());
                    mTimelineInfo.setEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setFileName(tempSectionInfo.getFileName());
                }
                if (tempSectionInfo.getStartTime() < pSelectTime && tempSectionInfo.getStartTime() > lastStarTime) {
                    lastStarTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setExistenceLastVideo(true);
                    mTimelineInfo.setLastVideoSectionServer(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setLastEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setLastFileName(tempSectionInfo.getFileName());
                }
                if (tempSectionInfo.getStartTime() > pSelectTime && tempSectionInfo.getStartTime() < nextStatTime) {
                    nextStatTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setExistenceNextVideo(true);
                    mTimelineInfo.setNextVideoSectionServer(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setNextEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setNextFileName(tempSectionInfo.getFileName());
                }
                if (tempSectionInfo.getStartTime() > mTimelineInfo.getEndStarTime()) {
                    endStarTime = tempSectionInfo.getStartTime();
                    mTimelineInfo.setEndStarTime(endStarTime);
                    mTimelineInfo.setEndVideoSectionServer(tempSectionInfo.getSectionSever());
                    mTimelineInfo.setEndEndTime(tempSectionInfo.getEndTime());
                    mTimelineInfo.setEndFileName(tempSectionInfo.getFileName());
                }
            }
        }
        // Written before the alarm pass, so in this builder alarms cannot move the section
        // neighbours.
        mTimelineInfo.setLastStarTime(lastStarTime);
        mTimelineInfo.setNextStarTime(nextStatTime);

        //----------------当前报警点信息获取
        long nextNoticeStarTime = System.currentTimeMillis();
        if (mTimelineNoticeList != null) {

            for (NoticeInfoWrapper tempTimelinePushInfo : mTimelineNoticeList) {
                // A covering alarm sets only the type, the face data, the duration, isNotice, the
                // event id and the thumbnail. When several alarms cover the selected time, the
                // last one in list order wins.
                if (pSelectTime >= tempTimelinePushInfo.getStartTime() && pSelectTime <= tempTimelinePushInfo.getEndTime()) {
                    Logger2.e("mEventInfo.getStartTime : " + tempTimelinePushInfo.getStartTime() + "  mEventInfo.getEndTime : " + tempTimelinePushInfo.getEndTime());
                    mTimelineInfo.setEventType(tempTimelinePushInfo.getEventType());
                    if (mTimelineInfo.getEventType() == 6) {//人脸
                        mTimelineInfo.setPersonIds(tempTimelinePushInfo.getFacePersonIds());
                        if (tempTimelinePushInfo.getFacePicList() != null && tempTimelinePushInfo.getFacePicList().size() > 0) {//人脸
                            mTimelineInfo.setFaceImgList(tempTimelinePushInfo.getFacePicList());
                        }
                    }
                    mTimelineInfo.duration = tempTimelinePushInfo.getEndTime() - tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setNotice(true);
                    mTimelineInfo.setEventId(tempTimelinePushInfo.getId());
                    mTimelineInfo.priUrl = tempTimelinePushInfo.getThumbnail();
                }
                // The previous alarm uses its own running maximum starting from 0. With >=, the
                // later of alarms with equal starts wins. Only lastEventId is recorded; no server
                // or end time is kept.
                if (tempTimelinePushInfo.getStartTime() < pSelectTime && tempTimelinePushInfo.getStartTime() >= lastNoticeStarTime) {
                    lastNoticeStarTime = tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setLastEventId(tempTimelinePushInfo.getId());
                }
                // The next alarm is the one with the nearest start after the selected time and no
                // later than the clock reading; only nextEventId is recorded.
                if (tempTimelinePushInfo.getStartTime() > pSelectTime && tempTimelinePushInfo.getStartTime() <= nextNoticeStarTime) {
                    nextNoticeStarTime = tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setNextEventId(tempTimelinePushInfo.getId());
                }
                // Compared against the greatest notice start seen so far, so the notice with the
                // latest start is kept; on equal starts the later one in list order wins.
                if (tempTimelinePushInfo.getStartTime() >= endNoticeStarTime) {
                    endNoticeStarTime = tempTimelinePushInfo.getStartTime();
                    mTimelineInfo.setEndNoticeStartTime(endNoticeStarTime);
                    mTimelineInfo.setEndNoticeEndTime(tempTimelinePushInfo.getEndTime());
                    mTimelineInfo.setEndVEventId(tempTimelinePushInfo.getId());

                }
            }
            // Written only when the alarm list is non-null, so a null list leaves both at 0. With
            // no later alarm, nextNoticeStartTime holds the clock reading.
            mTimelineInfo.setLastNoticeStartTime(lastNoticeStarTime);
            mTimelineInfo.setNextNoticeStartTime(nextNoticeStarTime);
        }
        //----------------获取警报详情
        if (pContext == null) {
            pContext = AppContextHolder.getInstance().getAppContext();
        }
        // This is the widest switch among the scan builders, with cases for types 10, 14 and 15 as
        // well.
        if (mTimelineInfo.isNotice()) {//存在警报
            switch (mTimelineInfo.getEventType()) {
                case 0://移动侦测告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_motion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case 1://声音告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_sound);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case 6://人脸告警
                    mTimelineInfo.noticeName = String.format(pContext.getString(R.string.hardware_hemu_notice_type_face));
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_faceunusual_nor;
                    break;
                case 3:
                case 4://人体告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_pir);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case 2://门铃告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_doorbell);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_doorbellunusual_nor;
                    break;
                case 8://区域入侵告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_region_invasion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_quyuruqin_nor;
                    break;
                case 5://暴力拆除告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_force_destroy);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_openunusual_nor;
                    break;
                case 7://婴儿哭声识别告警
                    // Type 7 reads its label from the application context even when the caller
                    // passed a context.
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_cry);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_cryunusual_nor;
                    break;
                case 9://电动车告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_electronic_mobile);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_diandongcheunusual_nor;
                    break;
                case 10://自行车告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_bike_mobile);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_bikeunusual_nor;
                    break;
                case 11://高空抛物告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_high_parabola);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gaokongpaowu;
                    break;
                case 12://车辆识别告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_vehicle_identification);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_car_nor;
                    break;
                case 14:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_hat);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gongmao_nor;
                    break;
                case 15:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_uniform);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gongzhuang_nor;
                    break;
                case 13:
                case 16:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_mask);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_kouzhao_nor;
                    break;
                default://未知类型报警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_other) + "   ";
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_allunusual_nor;
                    break;
            }

        }
        return mTimelineInfo;
    }

    /**
     * Builds a TimelineInfo for one alarm with no timeline scan. It marks video and alarm as
     * present, copies the start, the person ids for type 6 and the picture URL, and labels the
     * result with the same cases as requestZdkTimelineInfo. mEventInfo is dereferenced at once, so
     * it must be non-null. eventId, region and the end fields are left unset.
     */
    public static TimelineInfo ConvertNoticeInfoWrToTimelineInfo(Context pContext, NoticeInfoWrapper mEventInfo){
        TimelineInfo mTimelineInfo = new TimelineInfo();
        mTimelineInfo.setExistenceVideo(true);
        mTimelineInfo.setStarTime(mEventInfo.getStartTime());
        if (mEventInfo.getEventType() == 6) {//人脸
            mTimelineInfo.setPersonIds(mEventInfo.getFacePersonIds());
        }
        // A negative span is replaced by a fixed 10000 in the same units as the start and end
        // times. Start 5000 with end 3000 gives 10000, while start 3000 with end 5000 gives 2000.
        long duration = mEventInfo.getEndTime()-mEventInfo.getStartTime();
        if(duration<0){
            duration = 10000;
        }
        mTimelineInfo.duration = duration;
        mTimelineInfo.setNotice(true);
        mTimelineInfo.priUrl = mEventInfo.getAlarmPictureUrl();
        if (pContext == null) {
            pContext = AppContextHolder.getInstance().getAppContext();
        }
        // isNotice was set just above, so this switch always runs. It switches on the wrapper's
        // type because mEventType is never copied, so getEventType() on the result returns 0
        // whatever the alarm's type.
        if (mTimelineInfo.isNotice()) {//存在警报
            switch (mEventInfo.getEventType()) {
                case 0://移动侦测告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_motion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case 1://声音告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_sound);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case 6://人脸告警
                    mTimelineInfo.noticeName = String.format(pContext.getString(R.string.hardware_hemu_notice_type_face));
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_faceunusual_nor;
                    break;
                case 3:
                case 4://人体告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_pir);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case 2://门铃告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_doorbell);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_doorbellunusual_nor;
                    break;
                case 8://区域入侵告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_region_invasion);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_quyuruqin_nor;
                    break;
                case 5://暴力拆除告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_force_destroy);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_openunusual_nor;
                    break;
                case 7://婴儿哭声识别告警
                    mTimelineInfo.noticeName = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_hemu_notice_type_cry);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_cryunusual_nor;
                    break;
                case 9://电动车告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_electronic_mobile);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_diandongcheunusual_nor;
                    break;
                case 10://自行车告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_bike_mobile);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_bikeunusual_nor;
                    break;
                case 11://高空抛物告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_high_parabola);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gaokongpaowu;
                    break;
                case 12://车辆识别告警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_vehicle_identification);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_car_nor;
                    break;
                case 14:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_hat);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gongmao_nor;
                    break;
                case 15:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_uniform);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_gongzhuang_nor;
                    break;
                case 13:
                case 16:
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_ketchen_mask);
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_kouzhao_nor;
                    break;
                default://未知类型报警
                    mTimelineInfo.noticeName = pContext.getString(R.string.hardware_hemu_notice_type_other) + "   ";
                    mTimelineInfo.imgNoticeId = R.drawable.hardware_safe_icon_allunusual_nor;
                    break;
            }
        }
        return mTimelineInfo;
    }

    /**
     * 0 unless a builder matched an alarm and ran the type switch.
     */
    public int getImgNoticeId() {
        return imgNoticeId;
    }

    public String getLastVideoSectionServer() {
        return lastVideoSectionServer;
    }

    public void setLastVideoSectionServer(String lastVideoSectionServer) {
        this.lastVideoSectionServer = lastVideoSectionServer;
    }

    public String getNextVideoSectionServer() {
        return nextVideoSectionServer;
    }

    public void setNextVideoSectionServer(String nextVideoSectionServer) {
        this.nextVideoSectionServer = nextVideoSectionServer;
    }

    /**
     * Holds its initial value unless a covering alarm supplied a thumbnail.
     */
    public String getPriUrl() {
        return priUrl;
    }

    public long getLastEndTime() {
        return lastEndTime;
    }

    public long getNextEndTime() {
        return nextEndTime;
    }

    public void setLastEndTime(long lastEndTime) {
        this.lastEndTime = lastEndTime;
    }

    public void setNextEndTime(long nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    /**
     * 0 unless an alarm covered the selected time or the object came from
     * ConvertNoticeInfoWrToTimelineInfo.
     */
    public long getDuration() {
        return duration;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public boolean isExistenceVideo() {
        return isExistenceVideo;
    }

    public void setExistenceVideo(boolean existenceVideo) {
        isExistenceVideo = existenceVideo;
    }

    public boolean isExistenceLastVideo() {
        return isExistenceLastVideo;
    }

    public boolean isExistenceNextVideo() {
        return isExistenceNextVideo;
    }

    public void setExistenceLastVideo(boolean existenceLastVideo) {
        isExistenceLastVideo = existenceLastVideo;
    }

    public void setExistenceNextVideo(boolean existenceNextVideo) {
        isExistenceNextVideo = existenceNextVideo;
    }

    public long getStarTime() {
        return starTime;
    }

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    /**
     * 0 when a scan builder found no previous segment.
     */
    public long getLastStarTime() {
        return lastStarTime;
    }

    public void setLastStarTime(long lastStarTime) {
        this.lastStarTime = lastStarTime;
    }

    /**
     * For objects from the scan builders, this holds that call's clock reading when no later
     * segment was found, not 0.
     */
    public long getNextStarTime() {
        return nextStarTime;
    }

    public void setNextStarTime(long nextStarTime) {
        this.nextStarTime = nextStarTime;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPersonIds() {
        return personIds;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    /**
     * Returns 0 both for type-0 alarms and when no alarm matched, so check isNotice first.
     */
    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int mEventType) {
        this.mEventType = mEventType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLastEventId() {
        return lastEventId;
    }

    public void setLastEventId(String lastEventId) {
        this.lastEventId = lastEventId;
    }

    public String getNextEventId() {
        return nextEventId;
    }

    public void setNextEventId(String nextEventId) {
        this.nextEventId = nextEventId;
    }

    public String getNoticeName() {
        return noticeName;
    }

    /**
     * Inside requestTimelineInfo and requestTimelineInfoOld this field doubles as the running
     * maximum for the latest start across sections and alarms.
     */
    public void setEndStarTime(long endStarTime) {
        this.endStarTime = endStarTime;
    }

    public long getEndStarTime() {
        return endStarTime;
    }

    public String getEndVideoSectionServer() {
        return endVideoSectionServer;
    }

    public void setEndVideoSectionServer(String endVideoSectionServer) {
        this.endVideoSectionServer = endVideoSectionServer;
    }

    /**
     * Set only by requestTimelineInfo and requestZdkTimelineInfo; it stays 0 from the other
     * builders.
     */
    public long getEndNoticeStartTime() {
        return endNoticeStartTime;
    }

    public void setEndNoticeStartTime(long endNoticeStartTime) {
        this.endNoticeStartTime = endNoticeStartTime;
    }

    public long getNextNoticeStartTime() {
        return nextNoticeStartTime;
    }

    public void setNextNoticeStartTime(long nextNoticeStartTime) {
        this.nextNoticeStartTime = nextNoticeStartTime;
    }

    public long getLastNoticeStartTime() {
        return lastNoticeStartTime;
    }

    public void setLastNoticeStartTime(long lastNoticeStartTime) {
        this.lastNoticeStartTime = lastNoticeStartTime;
    }

    /**
     * Id of the latest-starting alarm. In the builders that share trackers, it keeps its initial
     * value when a section starts strictly after every alarm.
     */
    public String getEndVEventId() {
        return endVEventId;
    }

    public void setEndVEventId(String endVEventId) {
        this.endVEventId = endVEventId;
    }

    public long getEndNoticeEndTime() {
        return endNoticeEndTime;
    }

    public void setEndNoticeEndTime(long endNoticeEndTime) {
        this.endNoticeEndTime = endNoticeEndTime;
    }

    public long getEndEndTime() {
        return endEndTime;
    }

    public void setEndEndTime(long endEndTime) {
        this.endEndTime = endEndTime;
    }

    public List<String> getFaceImgList() {
        return faceImgList;
    }

    /**
     * Stores the given list reference; the builders pass the wrapper's own list.
     */
    public void setFaceImgList(List<String> faceImgList) {
        this.faceImgList = faceImgList;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 0 when no covering section supplied an end and, in requestTimelineInfo, no covering alarm
     * did either.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLastFileName() {
        return lastFileName;
    }

    public void setLastFileName(String lastFileName) {
        this.lastFileName = lastFileName;
    }

    public String getNextFileName() {
        return nextFileName;
    }

    public void setNextFileName(String nextFileName) {
        this.nextFileName = nextFileName;
    }

    /**
     * File name of the latest-starting section; alarm scans never change it.
     */
    public String getEndFileName() {
        return endFileName;
    }

    public void setEndFileName(String endFileName) {
        this.endFileName = endFileName;
    }
}
