/*
 * Request to start an audio talk session with a camera. Both setters return this, so a caller can
 * build the request in one chained expression.
 */
package com.belvilor.http.protocol.audiotalk;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class AudioTalkApi implements IRequestApi, AcProtocol {

    private String cameraId;
    /**
     * Starts at 1, so the request carries agentType 1 unless setAgentType is called with another
     * value.
     */
    private int agentType=1;

    public int getAgentType() {
        return agentType;
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/audio/talk";
    }

    public String getCameraId() {
        return cameraId;
    }


    public AudioTalkApi setAgentType(int agentType) {
        this.agentType = agentType;
        return this;
    }

    public AudioTalkApi setCameraId(String cameraId) {
        this.cameraId = cameraId;
        return this;
    }
}
