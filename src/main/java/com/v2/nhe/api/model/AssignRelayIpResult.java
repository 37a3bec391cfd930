package com.v2.nhe.api.model;

import java.util.Locale;

public class AssignRelayIpResult {
    public String failflag;
    public String failmsg;
    public String publicIpV6;
    public String relayDomainName;
    public String relayhost;
    public String relayport;

    public String getFailflag() {
        return this.failflag;
    }

    public String getFailmsg() {
        return this.failmsg;
    }

    public String getPublicIpV6() {
        return this.publicIpV6;
    }

    public String getRelayDomainName() {
        return this.relayDomainName;
    }

    public String getRelayhost() {
        return this.relayhost;
    }

    public String getRelayport() {
        return this.relayport;
    }

    public void setFailflag(String str) {
        this.failflag = str;
    }

    public void setFailmsg(String str) {
        this.failmsg = str;
    }

    public void setPublicIpV6(String str) {
        this.publicIpV6 = str;
    }

    public void setRelayDomainName(String str) {
        this.relayDomainName = str;
    }

    public void setRelayhost(String str) {
        this.relayhost = str;
    }

    public void setRelayport(String str) {
        this.relayport = str;
    }

    @Override
    public String toString() {
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, relayhost=%s, publicIpV6=%s, relayport=%s, relayDomainName=%s]", this.failflag, this.failmsg, this.relayhost, this.publicIpV6, this.relayport, this.relayDomainName);
    }
}
