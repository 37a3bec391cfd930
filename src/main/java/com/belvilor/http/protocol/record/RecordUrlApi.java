/*
 * Request object asking for a playback address for one camera's recording, with fields for stream
 * type, playback format, proxy rule and recording details. All values are strings, so a code such
 * as stream type 3 is passed as the text "3". The setters chain by returning this.
 */
package com.belvilor.http.protocol.record;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 点位联动录像
 */
public class RecordUrlApi implements IRequestApi, AcProtocol {

    // 本机RTSP代理规则：无要素
    // 第三方RTSP代理规则：属性value值
    private String agentType;
    /**
     * Identifies the camera whose recording address is requested; nothing here checks it for null
     * or empty.
     */
    private String cameraId;
    // 录像流类型：3-高清主流
    private String streamType;
    // 录像播放类型：1-RTSP、2-HLS、3-MP4
    private String urlType;
    /**
     * Recording details for playback; left null unless setVodInfo is called.
     */
    private VodInfo vodInfo;
    // 录像类型 0否1是
    private String vodType;

    public String getAgentType() {
        return agentType;
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/record/url";
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getUrlType() {
        return urlType;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public String getVodType() {
        return vodType;
    }

    public RecordUrlApi setAgentType(String agentType) {
        this.agentType = agentType;
        return this;
    }

    public RecordUrlApi setCameraId(String cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public RecordUrlApi setStreamType(String streamType) {
        this.streamType = streamType;
        return this;
    }

    public RecordUrlApi setUrlType(String urlType) {
        this.urlType = urlType;
        return this;
    }

    public RecordUrlApi setVodInfo(VodInfo vodInfo) {
        this.vodInfo = vodInfo;
        return this;
    }

    public RecordUrlApi setVodType(String vodType) {
        this.vodType = vodType;
        return this;
    }
}
