package com.belvilor.http.protocol.passwordrule;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 密码规则的应答。No screen reads more than the result code and description.
 */
public class PasswordRuleBean extends BaseBean {
}
