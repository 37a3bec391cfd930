/*
 * Turns callbacks from the native media layer, each carrying tagged header text, into EventMessage
 * objects passed to sendEventMessage. Most callbacks pull values out of the header with
 * parseXMLElement and convert them to numbers. They then pick a message code from EventCode or
 * EventTypeCode and a payload, and send the message. getInstance hands out one shared instance,
 * and its FPS and progress holders are reused across calls rather than built per message.
 * eventCallBack and playCallback lock on the class object, so those two never run at the same
 * time; the other callbacks take no lock.
 */
package com.galsania.avlib.event.eventcallback;

import android.text.TextUtils;

import com.evrerel.universalapp.util.SDKLogger;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.DownloadDecryptProgress;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSandRate;
import com.galsania.avlib.bean.FpsBean;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.bean.TFRemoteFile;
import com.galsania.avlib.event.eventcode.EventCode;
import com.galsania.avlib.event.eventcode.EventTypeCode;

public class EventCallBack extends BaseEventCallback {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built object once another
     * thread has published it.
     */
    private static volatile EventCallBack sInstance;

    /**
     * Compared with the userData argument of playCallback, and with result in
     * downloadProgressCallback, to pick the transport branch.
     */
    public static final int USER_DATA_RTMP = 0x00;
    public static final int USER_DATA_P2P = 0x01;
    public static final int USER_DATA_SRT = 0x02;

    /**
     * One holder reused by every bitRateAndFpsCallback call; each message points at the same
     * object, so a receiver that keeps it sees the next call's figures.
     */
    private FPSandRate fpSandRate = new FPSandRate();


    /**
     * Reused for every E_EVENT_CODE_VIDEO_FPS_INFO event in eventCallBack and refilled in place
     * each time.
     */
    private FpsBean fpSand = new FpsBean();
    /**
     * Shared by playCallback, recordCallback and downloadProgressCallback; each writes only some
     * fields, so values left by one method stay visible in the next message sent by another.
     */
    private PlaybackProgress playbackProgress = new PlaybackProgress();

    /**
     * Private so callers go through getInstance.
     */
    private EventCallBack()
    {
    }

    public static EventCallBack getInstance()
    {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building one.
        if(sInstance == null)
        {
            synchronized (EventCallBack.class)
            {
                if(sInstance == null)
                {
                    sInstance = new EventCallBack();
                }
            }
        }

        return sInstance;
    }
    @Override
    public boolean eventCallBack(String szHeader, int userData, String szInfo, int infoLen, int nMode, int szHeaderLen) {
        // Same class monitor as playCallback, so header parsing and dispatch for these two
        // callbacks are serialized.
        synchronized (EventCallBack.class)
        {
            String deviceID = parseXMLElement(szHeader, "device_id");
            String playID = parseXMLElement(szHeader, "play_id");
            // A missing or non-numeric event tag makes parseInt throw NumberFormatException, which
            // is not caught here, so no message is sent for that callback.
            int nEventCode = Integer.parseInt(parseXMLElement(szHeader, "event"));
            EventMessage eventMessage = new EventMessage();
			// Each branch sets the payload for one code or group; any other code is sent with only
			// the code, device id and play id set.
			if(nEventCode == EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_SUCCESS){//获取TF卡录像列表成功回调
                eventMessage.setObject(new TFRemoteFile().getTFCardFileList(szHeader));
			}else if(nEventCode == EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS) {
                // The totalTime tag becomes a Long payload, e.g. "3600" gives 3600L.
                eventMessage.setObject(Long.parseLong(parseXMLElement(szHeader, "totalTime")));
            }else if(nEventCode == EventCode.E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS){
                int nStreamType = Integer.parseInt(parseXMLElement(szHeader, "type"));
                eventMessage.setObject(nStreamType);
            }else if(nEventCode == EventCode.E_EVENT_CODE_VIDEO_FPS_INFO){
                // Both rates go into the shared fpSand before it is attached, e.g. orgin_fps 25
                // and current_fps 15 give a holder reporting 25 and 15.
                int nOriginFps = Integer.parseInt(parseXMLElement(szHeader, "orgin_fps"));
                int nCurrentFps = Integer.parseInt(parseXMLElement(szHeader, "current_fps"));
                fpSand.setOrginFps(nOriginFps);
                fpSand.setCurrentFps(nCurrentFps);
                eventMessage.setObject(fpSand);
            }
            else if(nEventCode == EventCode.E_EVENT_CODE_MSG_REMOTEFILE_SEARCH_SUCCESS) {//获取TF卡录像列表有日期信息回调
                // This is 0x3014, which differs from the 0x3000 code above only by the underscore
                // in REMOTEFILE; it uses the dated list parser.
                eventMessage.setObject(new TFRemoteFile().getTFCardFileListNew(szHeader));
            }
            else if(nEventCode == EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP){//获取TF卡录像日期信息回调
                eventMessage.setObject(new TFRemoteFile().getTFCardHaveFileInfo(szHeader));
            }
            else if( (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_CONNECTED) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_FINISHED) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_CONNECT_FAILED) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_TIMEOUT) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_INTERNAL_ERROR) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_PARAM_ERROR) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_GET_INFO_FAILED) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_WRITE_FB_FAILED) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_DST_FILE_OPEN_FAILED) ||
                    (nEventCode == EventCode.E_EVENT_CODE_DOWNLOAD_DECRYPT_STOPPED)
                )
                {
                    // All ten download-decrypt outcomes, success or failure, carry the destination
                    // path as payload plus the download id.
                    eventMessage.setObject(parseXMLElement(szHeader, "download_dst_path"));
                    eventMessage.setDownloadId(parseXMLElement(szHeader, "download_id"));
                }

            // Set after the branches, so every event, matched or not, carries its code and the ids
            // read at the top.
            eventMessage.setMessageCode(nEventCode);
            eventMessage.setDeviceId(deviceID);
            eventMessage.setPlayId(playID);
            sendEventMessage(eventMessage);

            // Returns true on every path that does not throw.
            return true;
        }
    }
//位率和帧率的回调
    @Override
    public void bitRateAndFpsCallback(String systemHeader, int userData, int infoLen, int szHeaderLen) {
        //画面码率
        float realVideoBitRate = Float.parseFloat(parseXMLElement(systemHeader, "realVideoBitRate"));
        //音频码率
        float realAudioBitRate = Float.parseFloat(parseXMLElement(systemHeader, "realAudioBitRate"));
        // All three rates are parsed before the shared holder is touched, so a bad value throws
        // before fpSandRate is partly updated.
        float realFPS = Float.parseFloat(parseXMLElement(systemHeader, "realFps"));

        fpSandRate.setRealFPS(realFPS);
        fpSandRate.setRealVideoBitRate(realVideoBitRate);
        fpSandRate.setRealAudioBitRate(realAudioBitRate);
        EventMessage eventMessage = new EventMessage();
        // Only the code and the holder are set on this message; device and play ids stay unset.
        eventMessage.setMessageCode(EventTypeCode.REFRESH_FPS_RATE);
        eventMessage.setObject(fpSandRate);
        sendEventMessage(eventMessage);
    }

    @Override
    public void videoResolutionCallback(String config) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMessageCode(EventTypeCode.VIDEO_RESOLUTION_CODE);
        int width = Integer.parseInt(parseXMLElement(config, "width"));
        int height= Integer.parseInt(parseXMLElement(config, "height"));
        String playId = parseXMLElement(config, "play_id");
        // Payload is a two-element array in width, height order, e.g. width 1920 and height 1080
        // give {1920, 1080}.
        int[] wh = {width, height};
        eventMessage.setObject(wh);
        eventMessage.setPlayId(playId);
        sendEventMessage(eventMessage);
    }

    @Override
    public void playCallback(String systemHeader, int infoLen, int userData, int szHeaderLen) {
        // Same class lock as eventCallBack.
        synchronized (EventCallBack.class)
        {
            String deviceID = parseXMLElement(systemHeader, "device_id");
            String playID = parseXMLElement(systemHeader, "play_id");
            //userData==2表示SEI回调
            long playTime = 0;
            // userData picks the transport: 0 reads position, duration and playTime; 1 reads only
            // playTime; 2 reads the SEI timestamp; any other value leaves playTime at 0 and
            // touches no other field.
            if(userData == EventCallBack.USER_DATA_RTMP)//RTMP
            {
                // An empty header gives 0 for each field instead of parsing, so an empty RTMP
                // callback sends a progress of zeros.
                int position = TextUtils.isEmpty(systemHeader) ? 0 : Integer.parseInt(parseXMLElement(systemHeader, "position"));
                long duration = TextUtils.isEmpty(systemHeader) ? 0 : Long.parseLong(parseXMLElement(systemHeader, "duration"));
                playTime = TextUtils.isEmpty(systemHeader) ? 0 : Long.parseLong(parseXMLElement(systemHeader, "playTime"));
                playbackProgress.setDuration(duration);
                playbackProgress.setPosition(position);
                playbackProgress.setAgreementType(MediaControl.AgreementType.RTMP);
            }
            else if(EventCallBack.USER_DATA_P2P == userData)//P2P
            {
                // Only this branch catches a bad playTime; on NumberFormatException playTime stays
                // 0 and the message is still sent.
                try
                {
                    playTime = (TextUtils.isEmpty(systemHeader) ? 0 : Long.parseLong(parseXMLElement(systemHeader, "playTime")));
                    playbackProgress.setAgreementType(MediaControl.AgreementType.P2P);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                // Set again outside the try so the type is P2P even when parsing threw.
                playbackProgress.setAgreementType(MediaControl.AgreementType.P2P);
            }
            else if(EventCallBack.USER_DATA_SRT == userData)//SRT
            {
                long ullSeiTimeStamp = TextUtils.isEmpty(systemHeader) ? 0 : Long.parseLong(parseXMLElement(systemHeader, "seiTimeStamp"));

                // Only the absolute timestamp changes here; position and duration keep whatever
                // the last RTMP or record callback stored in the shared object.
                playbackProgress.setAbsolutePlayTimestamp(ullSeiTimeStamp);
                playbackProgress.setAgreementType(MediaControl.AgreementType.RTMP);
            }

            // Written on every path, so the SRT branch and unknown userData values set playTime to
            // 0.
            playbackProgress.setPlayTime(playTime);

            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessageCode(EventTypeCode.REFRESH_REPLAY_PROGRESS);
            eventMessage.setObject(playbackProgress);
            eventMessage.setDeviceId(deviceID);
            eventMessage.setPlayId(playID);
            sendEventMessage(eventMessage);
        }
    }



    @Override
    public void playLogCallback(String szAppid, String sLog, String szKey, int nLen) {
        // Passes the log text and its length to SDKLogger under a fixed tag.
        SDKLogger.printSdkLog("ZDKSDK",sLog,nLen);
    }

    //TF卡信息的回调
    @Override
    public void tFCardInfoCallback(String devicdeID, int userData, int isLogin, int packetType) {
        // devicdeID is parsed as the header text; device_id and all four card fields are read from
        // it.
        String deviceID = parseXMLElement(devicdeID, "device_id");
        int sdexist = Integer.parseInt( parseXMLElement( devicdeID, "sdexist"));
        float sdfreesize = Float.parseFloat(parseXMLElement( devicdeID, "sdfreesize"));
        float sdttotalsize = Float.parseFloat(parseXMLElement( devicdeID, "sdtotalsize"));
        String earlyfilename = parseXMLElement(devicdeID, "earlyfilename");

        EventMessage eventMessage = new EventMessage();
        // A new TFCardInfo is built per call, unlike the shared progress holders, so each message
        // gets its own payload object.
        TFCardInfo tfCardInfo = new TFCardInfo((deviceID), sdexist, sdfreesize, sdttotalsize, (earlyfilename));
        eventMessage.setMessageCode(EventTypeCode.TF_INFO);
        eventMessage.setObject(tfCardInfo);
        sendEventMessage(eventMessage);
    }

    public void recordCallback(String szHeader, int nHeaderLen , int result , int nLen){
        // The time tag is stored as the position of the shared progress object, overwriting what
        // playCallback last set there.
        int timestamp = Integer.parseInt(parseXMLElement(szHeader, "time"));
        playbackProgress.setPosition(timestamp);
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMessageCode(EventTypeCode.RCORD_TIME_PROGRESS);
        eventMessage.setObject(playbackProgress);
        sendEventMessage(eventMessage);
    }
    @Override
    public void alarmCallback(String devicdeID, int deviceType, int AlarmStatus, int isOnl) {
    }

    public void downloadProgressCallback(String xml, int type, int result, int length)
    {
        // Runs only when result equals USER_DATA_P2P (1); any other result sends nothing.
        if(EventCallBack.USER_DATA_P2P == result)
        {
            long playTime = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "playTime"));
            // clean() is called on the shared object before playTime is set, and that same object
            // is then sent.
            playbackProgress.clean();
            playbackProgress.setPlayTime(playTime);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessageCode(EventTypeCode.TF_DOWNLOAD_PROGRESS);
            eventMessage.setObject(playbackProgress);
            sendEventMessage(eventMessage);
        }
    }
    public void downloadDecryptCallback(String xml, int type, int result, int length)
    {
        // Any parse failure, such as a missing or non-numeric value, lands in the catch, so no
        // progress message is sent for that call.
        try {
            String speedRateStr = parseXMLElement(xml, "speedrate_value");
            String progressStr = parseXMLElement(xml, "progress_value");
            String durationStr = parseXMLElement(xml, "duration_value");
            String szPath = parseXMLElement(xml,"download_dst_path");
            String szId = parseXMLElement(xml,"download_id");

            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessageCode(EventTypeCode.VIDEO_DOWNLOAD_DECRYPT_PROGRESS);
            // All three numbers are parsed as long, e.g. speed 512, progress 40 and duration 90
            // give a progress object with those values and the destination path.
            eventMessage.setObject(new DownloadDecryptProgress(Long.parseLong(speedRateStr), Long.parseLong(progressStr),Long.parseLong(durationStr), szPath));
            eventMessage.setDownloadId(szId);
            sendEventMessage(eventMessage);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
    public void videoRecordTimeProgressCallback(String xml, int type, int result, int length)
    {
        try {
            parseXMLElement(xml, "deviceid");
            parseXMLElement(xml, "position");
            String durationValue = parseXMLElement(xml,"duration_value");

            EventMessage eventMessage = new EventMessage();
            // The code is the EventCode value 0x3200 (12800), not an EventTypeCode, so receivers
            // match it against that constant; the payload is duration_value as a Long.
            eventMessage.setMessageCode(EventCode.E_EVENT_CODE_VIDEO_RECORD_TIME_PROGRESS);
            eventMessage.setObject(Long.valueOf(durationValue));
            sendEventMessage(eventMessage);
        }
        catch(Exception e){
            e.printStackTrace();
        }


    }

    public void videoDownloadCallback(String xml, int type, int result, int length)
    {
        // The event tag is the whole payload, sent as an Integer; a non-numeric value throws out
        // of this method because nothing catches it here.
        int position = Integer.parseInt(parseXMLElement(xml, "event"));
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMessageCode(EventTypeCode.VIDEO_DOWNLOAD_STATUS);
        eventMessage.setObject(position);
        sendEventMessage(eventMessage);
    }

}
