/*
 * Result carrying failflag, which starts at -1, failmsg and a raw attributes string. These fields
 * are its own, because the class does not extend EsdRequestResult.
 */
package com.bradevio.clhttpclient.api.model;

public class EsdUpdateResult {
    public int failflag = -1;
    public String failmsg;
    public String attributes;

    public String getAttributes() {
        return attributes;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }
}
