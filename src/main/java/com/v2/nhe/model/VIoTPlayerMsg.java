package com.v2.nhe.model;

public class VIoTPlayerMsg extends com.v2.nhe.model.VIoTBaseMessage {
    private Object msg;
    public void setMsg(Object msg) { this.msg = msg; }
}
