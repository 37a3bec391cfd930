/*
 * Field-less request object that fetches the configured password complexity rules; it carries
 * nothing but its fixed path.
 */
package com.belvilor.http.protocol.passwordrule;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.passwordrule
 * @description: 获取配置的密码规则
 */
public class PasswordRuleApi implements AcProtocol, IRequestApi {

    @Override
    public String getApi() {
        return "/uas/v1/api/config/password/complex";
    }
}
