/*
 * Login request: getApi returns API_USER_LOGIN, and the three string fields hold the client IP,
 * the client software version and the captcha answer.
 */
package com.belvilor.http.protocol.Login;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 登录接口
 */
public class UserLoginApi implements IRequestApi, AcProtocol {
    @Override
    public String getApi() {
        return API_USER_LOGIN;
    }

    //客户端的ip
    private String ipv6Ip;
    //客户端软件版本
    private String cid;
    //验证码
    private String captcha;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * getVerifCode and setVerifCode read and write the field named captcha, so renaming either the
     * field or the accessors must keep them pointing at each other.
     */
    public String getVerifCode() {
        return captcha;
    }

    public void setVerifCode(String verifCode) {
        this.captcha = verifCode;
    }

    public String getIpv6Ip() {
        return ipv6Ip;
    }

    public void setIpv6Ip(String ipv6Ip) {
        this.ipv6Ip = ipv6Ip;
    }
}
