/*
 * Request for one level of the device tree, selected by parentId, subUserId and type. Its setters
 * return this so the request can be built in one chained expression.
 */
package com.belvilor.http.protocol.device;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class DeviceTtreeApi implements IRequestApi, AcProtocol {
    private String parentId;
    private String subUserId;
    /**
     * A primitive int, so type is 0 until setType is called and is always sent with some value.
     */
    private int type;

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/device/tree";
    }

    public String getParentId() {
        return parentId;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public int getType() {
        return type;
    }


    /**
     * Returns this; the other setters do the same, so calls can be chained in any order.
     */
    public DeviceTtreeApi setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public DeviceTtreeApi setSubUserId(String subUserId) {
        this.subUserId = subUserId;
        return this;
    }

    public DeviceTtreeApi setType(int type) {
        this.type = type;
        return this;
    }
}
