/*
 * Request for the logout endpoint. getApi supplies the relative path, and the caller fills cid and
 * sessionId through the setters before sending. Neither field is checked, so an unset one stays
 * null.
 */
package com.belvilor.http.protocol.Loginout;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

public class UserLoginOutApi implements IRequestApi, AcProtocol {


    private String cid;

    private String sessionId;

    @Override
    public String getApi() {
        return "/uas/v1/api/user/logout";
    }

    public String getCid() {
        return cid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
