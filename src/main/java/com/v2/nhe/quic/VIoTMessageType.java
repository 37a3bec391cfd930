/*
 * Integer codes that tag the kinds of message exchanged, kept as plain constants so that senders
 * and receivers agree on one value per kind.
 */
package com.v2.nhe.quic;

public class VIoTMessageType {

    /**
     * Commands and their answers take consecutive numbers: 3001/3002, 3003/3004 and 3005/3006, so
     * in these pairs the reply code is the request code plus one.
     */
    public static final int IMServerCmd = 3001;//Server命令
    public static final int IMServerAck = 3002;//Server应答
    public static final int DeviceTransReq = 3003;//设备透传请求
    public static final int DeviceTransRsp = 3004;//设备透传请求应答
    public static final int ServerTransCmd = 3005;//服务端透传命令
    public static final int ServerTransAck = 3006;//服务端透传命令应答
    public static final int SectionList = 3007;//分段信息列表
    public static final int RawFileList = 3008;
    public static final int SpecialOccur = 3009;//特定场景上传
    public static final int AbnormalOccur = 3010;//异常场景上传
    public static final int WorkLog = 3011;//工作日志上传
    public static final int FileUpload = 3012;//文件上传
    public static final int Metadata = 3013;//metadata文件上传
    public static final int EdgeAccessHost = 3015;
    public static final int CanaryConfig = 3016;
    public static final int RegistryInfo = 3017;//request注册信息
    public static final int Action = 3018;
    public static final int VentryAccessToken = 3019;//ventry的token
}
