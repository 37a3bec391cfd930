package com.v2.nhe.elk;

public class CLStatisticLog {
    private String reqId;
    private Object contents;
    public void setContents(Object contents) { this.contents = contents; }
    public void setReqId(String reqId) { this.reqId = reqId; }
}
