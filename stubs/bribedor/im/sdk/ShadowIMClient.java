// Stand-in for the IM server as the native IM library (rtm_sdk_jni) reaches it: a connect succeeds, each message is acknowledged and echoed back from its target.
package bribedor.im.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The IM server as the native IM library would report it: a connect succeeds, and every message
 * sent is acknowledged and, unless it is a heartbeat (conversation type 3), delivered back from
 * its target.
 */
@Implements(IMClient.class)
public class ShadowIMClient {

    @RealObject
    private IMClient realObject;

    @Implementation
    protected void connect(String token) {
        realObject.notifyConnection(realObject, 0, "connected");
    }

    @Implementation
    protected void sendMessage(int conversationType, int contentType, String messageId, String targetId,
                               byte[] content, String extendInfo, int priority) {
        Message sent = new Message(messageId, contentType, conversationType, null, targetId, content, extendInfo,
                System.currentTimeMillis());
        realObject.dispatchSendResult(realObject, 0, "sent", sent);
        if (conversationType != 3) {
            realObject.dispatchMessage(realObject, new Message(messageId + "-reply", contentType, conversationType,
                    targetId, targetId, content, extendInfo, System.currentTimeMillis()));
        }
    }
}
