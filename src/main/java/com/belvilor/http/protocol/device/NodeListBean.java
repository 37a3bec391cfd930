package com.belvilor.http.protocol.device;

/**
 * One node of the device tree. type "1" is an organization (a folder to open), "2" a device,
 * whose details are in payload.
 */
public class NodeListBean {

    private String id;
    private String label;
    private String type;
    private PayloadBean payload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }
}
