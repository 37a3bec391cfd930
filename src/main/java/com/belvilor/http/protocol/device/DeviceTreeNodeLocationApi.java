/*
 * Request to locate a node in the device tree by nodeId and nodeType. needParentName is optional
 * and tunes what the reply includes; the matching reply type is DeviceTreeNodeLocationResponse.
 */
package com.belvilor.http.protocol.device;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class DeviceTreeNodeLocationApi implements AcProtocol, IRequestApi {

    /**
     * Integer rather than int, so it stays null until setNeedParentName is called.
     */
    private Integer needParentName;

    private String nodeId;

    private String nodeType;

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/device/locate";
    }

    public Integer getNeedParentName() {
        return needParentName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNeedParentName(Integer needParentName) {
        this.needParentName = needParentName;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
