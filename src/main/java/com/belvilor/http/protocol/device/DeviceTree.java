package com.belvilor.http.protocol.device;

import java.util.List;

/**
 * 设备树应答: one level of the tree. code 0 means success; otherwise message says why.
 */
public class DeviceTree {

    private int code;
    private String message;
    private List<NodeListBean> nodeList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<NodeListBean> nodeList) {
        this.nodeList = nodeList;
    }
}
