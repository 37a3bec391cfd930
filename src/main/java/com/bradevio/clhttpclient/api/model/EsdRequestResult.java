/*
 * Minimal result with a failure flag, which starts at -1, and a message.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

public class EsdRequestResult {
    public int failflag = -1;
    public String failmsg;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    @Override
    public String toString() {
        // For example, failflag -1 with failmsg null formats as "[failflag=-1, failmsg=null]".
        return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s]", failflag, failmsg);
    }
}
