/*
 * Downloads recorded video and muxes it into an MP4 file with the native CMMFRaw2Mp4 converter.
 * The first start overload builds a playback URL from home id, edge URL and region and passes it
 * straight to the converter. The second builds a device session from CameraInfo, opens a download
 * stream through CLSessionRouter, and starts streaming from the requested time, adding a GB
 * playback request for GB devices; it then builds the URL around that session. Both report to the
 * caller through the OnProgressListener and call stop on converter failure, and stop tears down
 * the stream session and the converter.
 */
package com.v2.nhe.fullrelay;

import android.content.Context;
import android.text.TextUtils;

import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.ralrirel.Raw2Mp4.CMMFRaw2Mp4;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.GbProxy;
import com.v2.nhe.player.PLAYBACK_TYPE;
import com.v2.nhe.player.PlayerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MatRaw2Mp4Proxy
{
    private static final String TAG = "MatRaw2Mp4Proxy";

    private CMMFRaw2Mp4 mMatRaw2Mp4;

    private CLStreamSession downloadSession;

    public final static int MP4_MUX_PROGRESS = 1;
    public final static int MP4_MUX_FILEPATH = 2;

    /**
     * Playback parameters for NVR devices; start 1000 and stop 2000 give hd_sd 1, start_time 1000
     * and end_time 2000. Returns "" if building the JSON fails.
     */
    private String getGBPBParam(long start, long stop) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("hd_sd", 1);
            obj.put("start_time", start);
            obj.put("end_time", stop);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns false with nothing created when filePath, region or homeId is empty or timelineArr
     * is null; fileName and fontPath are optional. On a converter exception, stop frees what was
     * made and false is returned.
     */
    public boolean start(Context context, String homeId, String filePath, String fileName,
                         String region, long[] timelineArr, int channel, String egsUrl, CMMFRaw2Mp4.OnProgressListener listener, PLAYBACK_TYPE playback_type,boolean isTransCoding,String fontPath)
    {
        // Check parameter
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(region) || TextUtils.isEmpty(homeId) || timelineArr == null) {
            CLLog.d(TAG,"start failed, params is error");
            return false;
        }

        // No download session exists on this path, so the URL formatter gets null for it.
        String url = PlayerUtils.formatPlaybackUrl(homeId, egsUrl, channel, null, region, "", playback_type);
        CLLog.d(TAG, String.format("Start, filePath = %s, region = %s", filePath, region));

        mMatRaw2Mp4 = new CMMFRaw2Mp4();
        try {
            mMatRaw2Mp4.create(CLLog.getPlayerLogLevel(), listener);
            mMatRaw2Mp4.setMp4Path(filePath);
            if (!TextUtils.isEmpty(fontPath)){
                mMatRaw2Mp4.setFontPath(fontPath);
            }
            if (!TextUtils.isEmpty(fileName)) {
                mMatRaw2Mp4.setMp4BaseFileName(fileName);
            }
            mMatRaw2Mp4.start(url, FlowUtils.getFlowInfoHeaders(context), timelineArr,isTransCoding, false);
        }
        catch (Exception e)
        {
            CLLog.e(TAG, String.format("Exception : %s", e.toString()));
            e.printStackTrace();
            stop();
            return false;
        }

        return true;
    }

    /**
     * Stops the download stream, then stops and destroys the converter, nulling each so repeat
     * calls do nothing more; always returns true.
     */
    public boolean stop()
    {
        CLLog.d(TAG, "Stop");

        if (null != downloadSession) {
            downloadSession.stopLiveStream();
            downloadSession = null;
        }

        if (null != mMatRaw2Mp4) {
            mMatRaw2Mp4.stop();
            mMatRaw2Mp4.destroy();
            mMatRaw2Mp4 = null;
        }

        return true;
    }

    /**
     * Precondition: timelineArr has at least three entries, with index 1 the start and index 2 the
     * end time. Unlike the other overload it checks no parameters, and the stream starts before
     * the converter exists; if the converter fails, stop also ends the stream.
     */
    public boolean start(Context context, CameraInfo camerainfo, String filePath, String fileName,
                         String region, long[] timelineArr, CMMFRaw2Mp4.OnProgressListener listener, PLAYBACK_TYPE playback_type,boolean isTransCoding,String fontPath) {

        CLXDeviceSession mCLSession = new CLXDeviceSession(camerainfo);

        downloadSession = CLSessionRouter.getInstance().getDownloadSession(context
                , mCLSession.getDeviceId()
                , mCLSession.getCameraModel()
                , CLDNS.getLookupServer()
                , mCLSession.getRelayHost()
                , mCLSession.getRelayPort()
                , mCLSession.getIpv6Host()
                , !TextUtils.isEmpty(mCLSession.getShareId())
                , mCLSession.getShareId()
                , false
                , mCLSession.getIv2()
                , mCLSession.getKey2()
                , mCLSession.getSn(),null,mCLSession.getRelaySrcId(),mCLSession.getChannelNo());


        // NVR devices pass 0 with the JSON range built from entries 1 and 2; GB devices pass 0
        // with no parameters; other cameras pass 0 when isSdCardRelay() is true, else 1.
        if (camerainfo.isNVRDevice()) {
            downloadSession.startLiveStream(0, timelineArr[1], ProtoLogManager.generateRequestId(), getGBPBParam(timelineArr[1], timelineArr[2]));
        } else if(camerainfo.isGBDevice()) {
            downloadSession.startLiveStream(0, timelineArr[1], ProtoLogManager.generateRequestId(), null);
        } else {
            downloadSession.startLiveStream(camerainfo.isSdCardRelay() ? 0 : 1, timelineArr[1], ProtoLogManager.generateRequestId(), null);
        }

        // GB devices get an extra playback request through GbProxy, but only for a positive start
        // time.
        if (camerainfo.isGBDevice() && timelineArr[1] > 0) {
            GbProxy proxy = new GbProxy(camerainfo);
            proxy.gbStartPlayback(timelineArr[1], timelineArr[2], true);
        }

        // The edge URL stays empty because the stream comes from downloadSession; getCloudDid()
        // fills the argument that holds the channel in the other overload.
        String homeId = mCLSession.getDeviceId();
        String egsUrl = "";

        String url = PlayerUtils.formatPlaybackUrl(homeId, egsUrl, camerainfo.getCloudDid(), downloadSession, region, "", playback_type);
        CLLog.d(TAG, "playbackUrl is " + url + " ,filePath is" + filePath + " fileName is " + fileName
                + " timelineArr[1] is" + timelineArr[1]
                + " timelineArr[2] is " + timelineArr[2]);

        mMatRaw2Mp4 = new CMMFRaw2Mp4();
        try {
            mMatRaw2Mp4.create(CLLog.getPlayerLogLevel(), listener);
            mMatRaw2Mp4.setMp4Path(filePath);
            if (!TextUtils.isEmpty(fontPath)) {
                mMatRaw2Mp4.setFontPath(fontPath);
            }
            if (!TextUtils.isEmpty(fileName)) {
                mMatRaw2Mp4.setMp4BaseFileName(fileName);
            }
            // Uses the download variant of the flow headers, unlike the first overload.
            mMatRaw2Mp4.start(url, FlowUtils.getFlowInfoDownloadHeaders(context), timelineArr,isTransCoding, false);
        } catch (Exception e) {
            CLLog.e(TAG, String.format("Exception : %s", e.toString()));
            e.printStackTrace();
            stop();
            return false;
        }

        return true;
    }
}
