package com.v2.nhe.elk;

/** One statistics event: its kind, the request it belongs to and what it reports. */
public class CLStatisticLog {
    private final CLStatisticType type;
    private String reqId;
    private Object contents;

    public CLStatisticLog(CLStatisticType type) {
        this.type = type;
    }

    public CLStatisticType getType() { return type; }
    public String getReqId() { return reqId; }
    public Object getContents() { return contents; }
    public void setContents(Object contents) { this.contents = contents; }
    public void setReqId(String reqId) { this.reqId = reqId; }
}
