/*
 * Extends the message session with a typed send to a target and a heartbeat pulse.
 */
package com.v4.nhe.message.quic;

import com.v4.nhe.message.NHEMsgSession;

/**
 * 消息通道相关接口
 */
public interface ISessionQuic extends NHEMsgSession {

    void sendMessage(int conversationType, int contentType, String targetId, byte[] content, String extra);

    void pulse();
}
