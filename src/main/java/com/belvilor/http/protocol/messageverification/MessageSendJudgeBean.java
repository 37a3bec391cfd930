package com.belvilor.http.protocol.messageverification;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 短信发送判断的应答。No screen reads more than the result code and description.
 */
public class MessageSendJudgeBean extends BaseBean {
}
