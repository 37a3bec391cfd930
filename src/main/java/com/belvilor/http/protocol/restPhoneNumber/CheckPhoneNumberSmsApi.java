/*
 * Request object that checks an SMS verification code, carrying the code, the new phone number and
 * the user id for the fixed path from getApi.
 */
package com.belvilor.http.protocol.restPhoneNumber;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 验证手机验证码
 *
 */
public class CheckPhoneNumberSmsApi implements AcProtocol,IRequestApi {


    //短信验证码
    private String messageCode;

    //新手机号
    private String phone;

    //用户ID
    private String userId;

    /**
     * The path is constant; all three fields are plain strings set separately, and none is
     * validated here.
     */
    @Override
    public String getApi() {
        return "/uas/v1/api/message/send/judge";
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
