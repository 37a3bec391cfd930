/*
 * Request object for starting live video of a camera point; both setters return this, so cameraId
 * and streamType can be chained on one new instance.
 */
package com.belvilor.http.protocol.live;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @description: 直播
 */
public class LiveApi implements IRequestApi, AcProtocol {

    /**
     * 视频点位ID
     */
    private String cameraId;

    /**
     * 码流类型 0：主码流,1 :子码流
     */
    private int streamType;

    public LiveApi() {
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/media/live";
    }

    public String getCameraId() {
        return cameraId;
    }

    public LiveApi setStreamType(int streamType) {
        // Because streamType is a primitive int, it stays 0, the main stream, if this setter is
        // never called.
        this.streamType = streamType;
        return this;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * 视频点位ID
     *
     * @param cameraId cameraId
     * @return LiveApi
     */
    public LiveApi setCameraId(String cameraId) {
        this.cameraId = cameraId;
        return this;
    }
}
