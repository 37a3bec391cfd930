package com.evrerel.universalapp.device.gateway.gateway.model;

import java.io.Serializable;

/**
 * A home gateway known to the gateway module: its device id (did) and the pass id of the user it
 * is bound to. Passed between the add-device screens as a Serializable extra.
 */
public class GateWayModel implements Serializable {

    private final String did;
    private final String userId;

    public GateWayModel(String did, String userId) {
        this.did = did;
        this.userId = userId;
    }

    public String getDid() {
        return did;
    }

    public String getUserId() {
        return userId;
    }
}
