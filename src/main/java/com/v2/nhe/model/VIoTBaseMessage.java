package com.v2.nhe.model;

public class VIoTBaseMessage {
    private String pId;
    private Object phoId;
    private String number;
    private Object endTm;
    private Object clackTm;
    public Object getClackTm() { return clackTm; }
    public void setClackTm(long clackTm) { this.clackTm = clackTm; }
    public void setEndTm(Object endTm) { this.endTm = endTm; }
    public void setNumber(String number) { this.number = number; }
    public void setPhoId(Object phoId) { this.phoId = phoId; }
    public void setpId(String pId) { this.pId = pId; }
}
