/*
 * Loads the native media libraries when the class initializes and declares static native entry
 * points for setup, playback, recording, device search, SRT streaming and jclink calls, each
 * returning a long. The plain static methods at the end pass their arguments unchanged to the
 * matching method of the EventCallBack singleton, returning its result where there is one. No
 * state is kept in this class.
 */
package com.galsania.avlib.basemedia;

import android.view.Surface;

import com.galsania.avlib.event.eventcallback.EventCallBack;

/**
 * 底层媒体类
 */
public class MediaNative {
    static {
        // The libraries load in this order during class initialization; if any cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError, initialization fails and no member of
        // this class can be used.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("mrypto");
        System.loadLibrary("msl");
        System.loadLibrary("basemedia");
    }

    //mnetclient
    public static native String GetVersion();

    /**
     * A native method with no matching function in the loaded libraries, whether exported or
     * registered, throws UnsatisfiedLinkError when it is called.
     */
    public static native long Initialize(String user, int userLen);

    public static native long RequireVideo(String user, int userLen);

    /**
     * Passes an android.view.Surface object, whereas the Set...Callback methods below pass an int
     * in a parameter named Surface.
     */
    public static native long SetSurface(String user, int userLen, Surface mSurface);

    public static native long SetSnapshotCallback(String user, int userLen, int Surface);

    public static native long SetBitRateAndFpsCallback(String user, int userLen, int Surface);

    public static native long SetEventCallback(String user, int userLen, int EmptyObj);

    public static native long SetPlayCallback(String user, int userLen, int Surface);

    /**
     * CreatePlayer and DestroyPlayer take only an int, with no String argument.
     */
    public static native long CreatePlayer(int userLen);

    public static native long Play(String user, int userLen);

    public static native long SetLiveVideoStartCallback(String user, int userLen, int Surface);

    public static native long SetVideoDownloadDecryptCallback(String user, int userLen, int Surface);

    public static native long SetVideoDownloadCallback(String user, int userLen, int Surface);

    /**
     * DownloadDecryptManager does not call this directly; it goes through MediaControl.
     */
    public static native long VideoDownloadDecryptCtrl(String user, int userLen);

    public static native long AudioMixing(String user, int userLen);

    /**
     * The byte array and the int are handed to native code together; how the int relates to the
     * array is decided there.
     */
    public static native long InputVideoData(String user, int userLen, byte[] a, int b);

    public static native long InputAudioData(String user, int userLen, byte[] a, int b);

    public static native long Snapshot(String user, int userLen, byte[] a, int b);

    public static native long P2PLiveRecordCtr(String user, int EmptyObj);

    public static native long Uninitialize();

    public static native long PlayControl(String user, int userLen);

    public static native long DestroyPlayer(int userLen);

    public static native long intercomCtr(String user, int userLen);

    public static native long IntercomEnable(String user, int userLen);

    public static native long Login(String user, int userLen);

    public static native long PublishControl(String user, int userLen);

    public static native long Logout(String user, int EmptyObj);

    //-----DeviceSearch
    public static native long DeviceSearch(String user, int userLen);

    /**
     * Takes no arguments, like Uninitialize.
     */
    public static native long DeviceSearchClose();

    public static native long SetDeviceSearchCallback(String user, int userLen, int Surface);

    //-----mrsk
    public static native long RskInit(String user, int userLen);

    public static native long SetPlayerLogCallback(String user, int userLen, int Surface);

    public static native long VideoControl(String user, int userLen);

    public static native long SetAlarmCallback(String user, int userLen, int Surface);

    public static native long SetAudioCallback(String user, int userLen, int Surface);

    public static native long SetTFCardInfoCallback(String user, int userLen, int Surface);

    public static native long MuteCtr(String user, int userLen);

    public static native long SetRecordCallback(String user, int userLen, int Surface);

    public static native long SetVideoRecordCallback(String user, int userLen, int Surface);

    public static native long SetP2PDownloadProgressCallback(String user, int userLen, int Surface);

    public static native long VideoDownloadCtrl(String user, int userLen);


    //-----srt
    public static native long SRTInit(String user, int userLen);

    /**
     * The SRT path has its own surface setter, separate from SetSurface.
     */
    public static native long SetSRTSurface(String user, int userLen, Surface mSurface);

    public static native long PushSrtVideo(String user, int userLen, byte[] a, int b);

    public static native long PushSrtAudio(String user, int userLen, byte[] a, int b);

    /**
     * Takes only the String, unlike the other callback setters.
     */
    public static native long SetVideoResolutionCallback(String user);

    public static native long SRTUninit(String user, int userLen);

    public static native long SRTControl(String user, int userLen);


    //-----IotClient
    public static native long SetAVCDecoderMatchParam(String user, int userLen);

    public static native long SetAVCEncoderMatchParam(String user, int userLen);

    //-----jclink
    public static native long jclink_mobile_send_req(String user, int userLen, byte[] a, int b);

    public static native long jclink_mobile_playCapture(String user, int userLen);

    public static native long jclink_mobile_getTFFileTimeListRequest(String user, int userLen);

    public static native long jclink_mobile_Init(String user, int userLen);

    public static native long jclink_mobile_close_voice(String user, int userLen);

    public static native long jclink_mobile_get_tfcard_info(String user, int userLen);

    public static native long jclink_mobile_searchRemoteFile(String user, int userLen);

    public static native long jclink_mobile_add_stream(String user, int userLen);

    public static native long jclink_mobile_remoteFileRequest(String user, int userLen);

    public static native long jclink_mobile_remoteFileCtrlRequest(String user, int userLen);

    public static native long jclink_mobile_searchRemoteFile_I(String user, int userLen);

    public static native long jclink_mobile_link(String user, int userLen);

    public static native long jclink_mobile_changeResolution(String user, int userLen);

    public static native long InitPAASProtocol(String user, int userLen);

    public static native long jclink_mobile_del_stream(String user, int userLen);

    public static native long jclink_mobile_Unlink(String user, int userLen);

    public static native long jclink_mobile_UnInit(String user, int userLen);


    /**
     * Returns the boolean from EventCallBack.eventCallBack unchanged; Java keeps method and type
     * names apart, so EventCallBack.getInstance() here still resolves to the imported class.
     */
    public static boolean EventCallBack(String eventmessage, int datalen, String MessageCode, int bytedata, int longdata, int iCallWndID) {
        return EventCallBack.getInstance().eventCallBack(eventmessage, datalen, MessageCode, bytedata, longdata, iCallWndID);
    }

    /**
     * Like the other void forwarders below, passes every argument through in the same order.
     */
    public static void AlarmCallback(String user, int a, int b, int c) {
        EventCallBack.getInstance().alarmCallback(user, a, b, c);
    }

    ;

    public static void BitRateAndFpsCallback(String user, int a, int b, int c) {
        EventCallBack.getInstance().bitRateAndFpsCallback(user, a, b, c);
    }

    ;

    public static void PlayLogCallback(String user, String a, String log, int c) {
        EventCallBack.getInstance().playLogCallback(user, a, log, c);
    }

    /**
     * Forwards to downloadDecryptCallback with the arguments in the same order.
     */
    public static void DownloadDecryptCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().downloadDecryptCallback(a, b, c, d);
    }

    public static void VideoResolutionCallback(String a) {
        EventCallBack.getInstance().videoResolutionCallback(a);
    }

    public static void TFCardInfoCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().tFCardInfoCallback(a, b, c, d);
    }

    /**
     * The target name differs here: videoRecordTimeProgressCallback.
     */
    public static void VideoRecordCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().videoRecordTimeProgressCallback(a, b, c, d);
    }

    /**
     * Forwards to downloadProgressCallback, not to the download-decrypt handler above.
     */
    public static void P2PDownloadProgressCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().downloadProgressCallback(a, b, c, d);
    }

    /**
     * Forwards to playCallback with the arguments in the same order.
     */
    public static void PlayCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().playCallback(a, b, c, d);
    }

    public static void RecordCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().recordCallback(a, b, c, d);
    }

    /**
     * Forwards to videoDownloadCallback, separate from DownloadDecryptCallback above.
     */
    public static void VideoDownloadCallback(String a, int b, int c, int d) {
        EventCallBack.getInstance().videoDownloadCallback(a, b, c, d);
    }
}
