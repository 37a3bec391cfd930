/*
 * Request object for the captcha fetch. getApi always returns the fixed API_USER_LOGIN_VERIF_GET
 * path inherited from AcProtocol.
 */
package com.belvilor.http.protocol.Imageverification;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码相关接口
 */
public class GetVerificationApi implements IRequestApi, AcProtocol {
    //接口地址
    @Override
    public String getApi() {
        return API_USER_LOGIN_VERIF_GET;
    }

    public void setApi(String api) {
        this.api = api;
    }

    private String api;
}
