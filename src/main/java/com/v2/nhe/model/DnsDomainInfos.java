package com.v2.nhe.model;

public class DnsDomainInfos {
    private Object china;
    private Object abroad;
    public Object getAbroad() { return abroad; }
    public Object getChina() { return china; }
}
