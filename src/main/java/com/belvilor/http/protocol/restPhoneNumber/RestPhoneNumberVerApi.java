/*
 * Request object that asks for a verification SMS to be sent to a new phone number, its only
 * field, at the fixed path from getApi.
 */
package com.belvilor.http.protocol.restPhoneNumber;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 修改手机号发送验证短信
 *
 */
public class RestPhoneNumberVerApi implements AcProtocol,IRequestApi {


    private String newPhone;

    @Override
    public String getApi() {
        return "/css/v1/api/message/verify/newphone/send";
    }

    public String getNewPhone() {
        return newPhone;
    }



    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }
}
