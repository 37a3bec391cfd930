package com.v2.nhe.model;

public class VIoTSessionCmdMsg extends com.v2.nhe.model.VIoTBaseMessage {
    private int type;
    private Object subcmd;
    private Object res;
    private long endTm;
    private Object did;
    private int cmd;
    private long clackTm;
    public void setClackTm(long clackTm) { this.clackTm = clackTm; }
    public void setCmd(int cmd) { this.cmd = cmd; }
    public void setDid(Object did) { this.did = did; }
    public void setEndTm(long endTm) { this.endTm = endTm; }
    public void setRes(Object res) { this.res = res; }
    public void setSubcmd(Object subcmd) { this.subcmd = subcmd; }
    public void setType(int type) { this.type = type; }
}
