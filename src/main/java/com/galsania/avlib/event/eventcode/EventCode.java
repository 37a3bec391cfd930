/*
 * Integer codes that the native layer reports in the event tag of a callback header.
 * EventCallBack.eventCallBack compares them to choose a payload and forwards them as the message
 * code. Connection and playback results run from 0 to 33, and local disk, snapshot, record and
 * active-link results start at 0x1001. Message and stream results start at 0x2000, remote-file and
 * license results at 0x3000, download-decrypt results at 0x3100, and one record-time progress code
 * sits at 0x3200. A nested class holds a separate 0-to-8 set for video download status.
 */
package com.galsania.avlib.event.eventcode;

public class EventCode {

    /**
     * Zero stands for no event.
     */
    public static final int E_EVENT_CODE_NULL = 0;
    /*连接信息*/
    public static final int E_EVENT_CODE_SERVER_CONNECT_PROCESSING = 1;
    public static final int E_EVENT_CODE_SERVER_CONNECT_TIMEOUT = 2;
    public static final int E_EVENT_CODE_SERVER_CONNECT_SUCCEED = 3;
    public static final int E_EVENT_CODE_SERVER_CONNECT_FAILED = 4;
    public static final int E_EVENT_CODE_SERVER_PASSWORD = 5;
    public static final int E_EVENT_CODE_SERVER_USER_LIMITED = 6;
    public static final int E_EVENT_CODE_SERVER_STREAMID = 7;
    public static final int E_EVENT_CODE_SERVER_VIDEO_LOST = 8;
    public static final int E_EVENT_CODE_SERVER_ID = 9;
    public static final int E_EVENT_CODE_SERVER_OFF_LINE = 10;
    public static final int E_EVENT_CODE_SERVER_CONNECT_STREAM_FAILURE = 11;
    //Invalid Url
    public static final int E_EVENT_CODE_SERVER_INVALID_URL = 12;
    /*播放状态信息*/
    public static final int E_EVENT_CODE_PLAYER_NEEDREOPEN = 32;
    /**
     * Declared before 13 to 16 but numbered 32 and 33, so declaration order here does not follow
     * value order.
     */
    public static final int E_EVENT_CODE_PLAYER_PLAY_FAILED = 33;
    /*播放结束*/
    public static final int E_EVENT_CODE_PLAY_COMPLETE = 13;
    /*打开过程无法识别码流错误*/
    public static final int E_EVENT_CODE_UNKNOW_MEDIA_FILE = 14;
    /*RTSP url无效*/
    public static final int E_EVENT_CODE_INVALIDDATA_INPUT = 15;
    /**
     * Same value, 15, as E_EVENT_CODE_INVALIDDATA_INPUT, so either name matches the same event.
     */
    public static final int E_EVENT_CODE_INVALID_DATA_INPUT = 15;
    /*读取数据超时*/
    public static final int E_EVENT_CODE_READDATA_TIMEOUT =16;

    /*本地使用状态*/
    public static final int E_EVENT_CODE_LOCAL_DISK_FULL = 0x1001;
    /**
     * Local-state codes start at 0x1001 (4097), well clear of the small connection codes.
     */
    public static final int E_EVENT_CODE_SNAPSHOT_SUCCESSD = 0x1002;
    public static final int E_EVENT_CODE_SNAPSHOT_FAILURE = 0x1003;
    public static final int E_EVENT_CODE_RECORD_FINISHED = 0x1004;
    public static final int E_EVENT_CODE_WAIT_DATA = 0x1005;
    public static final int E_EVENT_CODE_CANCEL_WAIT_DATA = 0x1006;

    public static final int E_EVENT_CODE_SERVER_CANCEL_CONNECT = 0x1007;
    /* 停止录像合并失败的回调 */
    public static final int E_EVENT_CODE_MERGE_FAILED = 0x1008;
    /* 停止录像合并成功的回调 */
    public static final int E_EVENT_CODE_MERGE_SUCCEED = 0x1009;

    /*  MSG 信息 */
    public static final int E_EVENT_CODE_MSG_ADD_STREAM = 0x2000;
    public static final int E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS = 0x2001;
    public static final int E_EVENT_CODE_MSG_LINK_TRANS_FAILURE = 0x2002;
    public static final int E_EVENT_CODE_MSG_UDT_CONNECT_SUCCESS = 0x2003;
    public static final int E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE = 0x2004;
    public static final int E_EVENT_CODE_MSG_DEL_STREAM_RES_OK = 0x2005;
    public static final int E_EVENT_CODE_MSG_CLOSE_LINK_RES_OK = 0x2006;
    public static final int E_EVENT_CODE_MSG_RES_MAX_P2P_COUNT = 0x2007;
    public static final int E_EVENT_CODE_MSG_P2P_ERROR = 0x2008;
    public static final int E_EVENT_CODE_MSG_HEARTBEAT_ERROR = 0x2009;
    /**
     * Hexadecimal: 0x2010 is 8208, so the run jumps from 0x2009 (8201) over 0x200A to 0x200F.
     */
    public static final int E_EVENT_CODE_MSG_ADD_VIDEO_STREAM = 0x2010;
    public static final int E_EVENT_CODE_MSG_ADD_AUDIO_STREAM = 0x2011;
    /**
     * Declared in the message group but valued 0x1010 to 0x1016, inside the local-state range next
     * to 0x1009.
     */
    public static final int E_EVENT_CODE_ACTIVE_ALIVE_ERROR = 0x1010;
    public static final int E_EVENT_CODE_ACTIVE_PUSH_ERROR = 0x1011;
    public static final int E_EVENT_CODE_ACTIVE_PULL_ERROR = 0x1012;
    public static final int E_EVENT_CODE_ACTIVE_PLAY_ERROR = 0x1013;
    public static final int E_EVENT_CODE_NET_NOT_SUIT_FOR_LIVE = 0x1014;

    public static final int E_EVENT_CODE_PLAY_CAPTURE_SUCCEED = 0x1015;
    public static final int E_EVENT_CODE_PLAY_CAPTURE_FAILED = 0x1016;
    /*  REMOTE FILE 信息 */
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_SUCCESS = 0x3000;
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE = 0x3001;
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS = 0x3002;
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_SUCCESS = 0x3003;
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_FAILURE = 0x3004;
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF = 0x3005;

    public static final int E_EVENT_CODE_DEVICE_LICENSE_CHECK_FAILURE = 0x3009;

    /**
     * 0x3006 to 0x3009 appear out of numeric order, but each value in the 0x3000 group is still
     * distinct.
     */
    public static final int E_EVENT_CODE_MSG_PASS_CONN_SUCCESS = 0x3007;
    public static final int E_EVENT_CODE_MSG_PASS_CONN_FAILED = 0x3008;


    public static final int E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA = 0x3006;

    public static final int E_EVENT_CODE_DEVICE_LICENSE_EXPIRED = 0x3010;
    public static final int E_EVENT_CODE_CAMERAPWD_CHECK_FAILED = 0x3012;

    public static final int E_EVENT_CODE_LICENSE_TOKEN_ERROR = 0x3013;

    /**
     * Differs from E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_SUCCESS (0x3000) only by an underscore;
     * eventCallBack sends this one through the dated file-list parser.
     */
    public static final int E_EVENT_CODE_MSG_REMOTEFILE_SEARCH_SUCCESS = 0x3014;
    /**
     * For 0x3011, eventCallBack reads original and current frame rates into its shared FPS holder.
     */
    public static final int E_EVENT_CODE_VIDEO_FPS_INFO = 0x3011;
    public static final int E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP = 0x3015;
    public static final int E_EVENT_CODE_MSG_P2P_WAIT_DATA = 0x3016;
    public static final int E_EVENT_CODE_MSG_P2P_DATA_CHANNEL_BROKEN = 0x3017;

    //视频播放进度
    public static final int E_EVENT_CODE_VIDEO_RECORD_TIME_PROGRESS = 0x3200;

    //下载解密过程
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_CONNECTED = 0x3000 + 0x100;
    /**
     * Base 0x3000 plus an offset: 0x3000 + 0x101 is 0x3101 (12545); the run covers 0x3100 to
     * 0x3109, and eventCallBack treats all ten alike.
     */
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_FINISHED = 0x3000 + 0x101;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_CONNECT_FAILED = 0x3000 + 0x102;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_TIMEOUT= 0x3000+ 0x103;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_INTERNAL_ERROR = 0x3000+ 0x104;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_PARAM_ERROR = 0x3000 +0x105;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_GET_INFO_FAILED = 0x3000 + 0x106;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_WRITE_FB_FAILED = 0x3000 + 0x107;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_DST_FILE_OPEN_FAILED = 0x3000 + 0x108;
    public static final int E_EVENT_CODE_DOWNLOAD_DECRYPT_STOPPED = 0x3000 + 0x109;

    /**
     * Values 0 to 8 repeat numbers used by the top-level codes (0 is also E_EVENT_CODE_NULL), so a
     * value alone does not tell which set it comes from.
     */
    public static class VideoDownloadEventCode
    {
        public static final int E_Video_Download_Connected = 0;
        public static final int E_Video_Download_Finished =   1;
        public static final int E_Video_Download_ConnectFailed =2;
        public static final int E_Video_Download_Timeout =   3;
        public static final int E_Video_Download_InternalError = 4;
        public static final int E_Video_Download_ParamError= 5 ;
        public static final int E_Video_Download_GetInfoFailed = 6;
        public static final int E_Video_Download_WritefbFailed = 7;
        public static final int E_Video_Download_DstFileOpenFailed = 8;

    }
}
