/*
 * Request object for checking a message push by submitting an SMS code together with the current
 * user's ID and bound phone number; the three strings are set independently and nothing here
 * checks that they belong together.
 */
package com.belvilor.http.protocol.messageverification;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @program: MessageSendJudgeRequestApi
 * @description: 消息推送校验
 */
public class MessageSendJudgeRequestApi implements AcProtocol, IRequestApi {

    /**
     * 短信验证码
     */
    private String messageCode;

    /**
     * 当前用户所绑定的手机号
     */
    private String phone;

    /**
     * 当前用户的id
     */
    private String userId;

    @Override
    public String getApi() {
        // Fixed path, the same for any field values.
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
