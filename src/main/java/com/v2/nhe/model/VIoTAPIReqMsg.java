package com.v2.nhe.model;

public class VIoTAPIReqMsg extends com.v2.nhe.model.VIoTBaseMessage {
    private String url;
    private Object res;
    private int code;
    private Object body;
    public void setBody(Object body) { this.body = body; }
    public void setCode(int code) { this.code = code; }
    public void setRes(Object res) { this.res = res; }
    public void setUrl(String url) { this.url = url; }
}
