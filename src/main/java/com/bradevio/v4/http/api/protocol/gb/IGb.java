package com.bradevio.v4.http.api.protocol.gb;

import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;
import com.bradevio.v4.httpclient.OnResultListener;

/**
 * Calls for GB28181 devices. Every result comes back through the listener. The streamId taken by
 * gbDevicePlayStop and gbDevicePlaybackControl comes from the response of gbDevicePlayStart, so a
 * stream must be started before it can be controlled or stopped. channelId is an int when starting
 * playback but a String in PTZ control. Playback scale and time are passed as strings.
 */
public interface IGb {
    /*
    创建国标设备Gb28181回放流
    * 用于创建Gb28181回放视频流
    *  @param deviceId 设备id
    *  @param channelId 摄像头通道Id
    *  @param startTime 视频开始时间
    *  @param endTime 视频结束时间
    *  @param onResultListener 结果callback
    * */
    void gbDevicePlayStart(String deviceId , int channelId , long startTime ,
                           long endTime , OnResultListener<BeanStreamInfoResult> onResultListener);

    /*
    国标设备云台控制
    * 用于控制国标设备的云台移动，缩放，调整预置位和辅助控制（灯光，雨刷等）
    *  @param deviceId 设备id
    *  @param channelId 摄像头通道 / 摄像头Id
    *  @param command 控制命令: Left Right UpLeft UpRight DownLeft DownRight Up Down ZoomIn ZoomOut
                                Stop IrisIn IrisOut FocusNear FocusFar SetPreset GoToPreset DelPreset Aux...
    *  @param speed 速度: 1-8
    *  @param preset 预置位: 1-255
    *  @param onResultListener 结果callback
    * */
    void gbDevicePtzControl(String deviceId , String channelId , String command ,
                            int speed , int preset , OnResultListener<BeanBaseGb> onResultListener);

    /*
    停止国标设备回放
    * 用于停止正在播放的国标设备音视频流
    *  @param deviceId 设备id
    *  @param streamId 停止参数字段，取自开始流请求返回的字段
    *  @param onResultListener 结果callback
    * */
    void gbDevicePlayStop(String deviceId , String streamId , OnResultListener<BeanBaseGb> onResultListener);

    /*
    国标设备回放控制
    * 用于控制通过国标设备回放时，设置时间，播放和暂停回放
    *  @param deviceId 设备id
    *  @param streamId 停止参数字段，取自开始流请求返回的字段
    *  @param action 控制命令： Play Pause Scale Seek
    *  @param scale 速度 (整数)
    *  @param time 时间内容 (字符串)
    *  @param onResultListener 结果callback
    * */
    void gbDevicePlaybackControl(String deviceId , String streamId , String action ,
                                 String scale , String time , OnResultListener<BeanBaseGb> onResultListener);

    /*
    国标设备录像列表查询
    * 用于查询国标设备录像时间轴
    * @param deviceId 设备id
    * @param startTime 开始时间，单位：秒
    * @param endTime 结束时间，单位：秒
    * @param type 国标设备录像通道号
    * @param onResultListener 结果callback
    * */
    void gbDeviceMediaRecordQuery(String deviceId , long startTime ,
                                  long endTime , String type , OnResultListener<BeanRecorderResult> onResultListener);

    /*
       国标设备状态查询
        * 用于查询国标设备状态
        * @param deviceId 设备id
        * @param onResultListener 结果callback
       * */
    void gbDeviceStatusQuery(String deviceId ,  OnResultListener<BeanDeviceStatusResult> onResultListener);
}
