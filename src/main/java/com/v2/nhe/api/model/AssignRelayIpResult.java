/*
 * Holds the outcome of a relay address assignment, the model type that EsdRequestAPI.assignRelayIp
 * asks its request call to produce. The public fields and their matching getters and setters
 * expose the same six string values, so even the port arrives as text and the reader must parse
 * it.
 */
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

    public void setFailflag(String failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public void setPublicIpV6(String publicIpV6) {
        this.publicIpV6 = publicIpV6;
    }

    public void setRelayDomainName(String relayDomainName) {
        this.relayDomainName = relayDomainName;
    }

    public void setRelayhost(String relayhost) {
        this.relayhost = relayhost;
    }

    public void setRelayport(String relayport) {
        this.relayport = relayport;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order that differs from declaration order (relayhost comes
        // before publicIpV6); null fields show as "null".
        return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, relayhost=%s, publicIpV6=%s, relayport=%s, relayDomainName=%s]", this.failflag, this.failmsg, this.relayhost, this.publicIpV6, this.relayport, this.relayDomainName);
    }
}
