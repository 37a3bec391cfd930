package com.v2.nhe.player;

public class CLXPlayerViewInnerDataSource {
    private String reqId;
    public String getReqId() { return reqId; }
}
