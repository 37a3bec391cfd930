package com.v2.nhe.model;

public class DnsDomainInfos {
    private java.util.List<DnsDomain> china;
    private java.util.List<DnsDomain> abroad;
    public java.util.List<DnsDomain> getAbroad() { return abroad; }
    public java.util.List<DnsDomain> getChina() { return china; }
}
