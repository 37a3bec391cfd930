/*
 * Sends one command request to a device, then blocks the calling thread until a matching reply
 * arrives or the request's timeout runs out. It then records the outcome as an APP_CMD event.
 * start registers cameraListener, sends through ISendCmdCallback and waits on the request object's
 * monitor. The listener stores a reply in the shared response field and wakes the waiter under
 * that same lock. A task serves one start call, since response is never reset to null.
 */
package com.bradevio.clsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.XmppResponse;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.TcpBufferSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTSessionCmdMsg;

import java.util.Map;

/**
 * Description: 发送指令
 */
public class SendCmdMessageTask {
    private static final String TAG = "SendCmdMessageTask";

    private CLXMsgParam param;
    private ISendCmdCallback callback;
    private int mode;
    private CLStreamSession streamSession;
    private IXmppRequest request;
    /**
     * Set either by cameraListener or by start. Once non-null, it is the value start returns.
     */
    private IXmppResponse response;
    private Handler handler;
    private CLCmdSession cmdSession;

    public interface ISendCmdCallback {
        int sendMsg(String did, IXmppRequest msg);
    }


    public SendCmdMessageTask(CLXMsgParam param, int mode, TcpBufferSession streamSession1,ISendCmdCallback callback,IXmppRequest request) {
        this.param = param;
        this.callback = callback;
        this.mode = mode;
        this.request = request;
        this.streamSession = streamSession1;
        // Setting replies pass through this main-looper handler and wake start only after a 500 ms
        // delay.
        handler = new Handler(Looper.getMainLooper());
    }

    public final OnCameraMessageListener cameraListener = new OnCameraMessageListener() {

        @Override
        public void onCameraMessage(MessageType type, Object state, Map<String, String> loStr) {
            if (type == MessageType.Setting && state != null &&
                    IXmppResponse.class.isInstance(state)) {
                final IXmppResponse result = (IXmppResponse) state;
                // only the reply to this task's session and request completes the wait
                if (request.getSession() == result.getSession() && request.getRequest() == result.getResponseRequest()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (request) {
                                response = result;
                                request.notifyAll();
                            }
                        }
                    },500);
                }
            }else if(type == MessageType.UpdatingCamera && XmppUpdateResponse.class.isInstance(state)){
                // Any XmppUpdateResponse ends the wait at once, with no session or device check.
                synchronized (request) {
                    response = (XmppUpdateResponse) state;
                    request.notifyAll();
                }
            } else if (type == MessageType.DownloadProgress && DownloadProgressInfo.class.isInstance(state)) {
                DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) state;
                // A progress report for this task's device, compared case-insensitively, counts as
                // success. It ends the wait with code 0 and the request text.
                if (param.getDeviceId().equalsIgnoreCase(downloadProgressInfo.getSrcId())) {
                    synchronized (request) {
                        response = new XmppResponse(0, request.toJsonString());
                        request.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onCameraOnline(String did, String extern, Object cameraInfo) {

        }

        @Override
        public void onCameraOffline(String did, String extern, Object cameraInfo) {

        }

    };

    public IXmppResponse start(){
        IXmppResponse response;
        // This returns code 4097 before the listener is registered, so the path needs no cleanup.
        // The local variable shadows the field, which stays null here.
        if (TextUtils.isEmpty(param.getDeviceId()) || request == null) {
            response = new XmppResponse(4097, "device id or request is null");
            return response;
        }

        String requestString = request.toJsonString();
        CLLog.d(TAG, "start cmd start message : " + requestString);

        VIoTSessionCmdMsg msg = (VIoTSessionCmdMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_CMD);
        msg.setClackTm(System.currentTimeMillis());

        CLMessageManager.getInstance().addMessageListener(cameraListener);

        // A missing callback gives -1, which takes the failure branch below without sending
        // anything.
        int code = callback == null ? -1 : callback.sendMsg(param.getDeviceId(), request);
        if (code == 0) {
            long waitTime = request.getTimeout();

            // A timeout of zero or less is reported as success at once, without waiting for any
            // reply.
            if (waitTime <= 0) {
                response = new XmppResponse(0, requestString);
                this.response=response;
            } else {
                try {
                    synchronized (request) {
                        CLLog.d(TAG, String.format("start to wait timeout=[%s]" , waitTime));
                        // The reply may already have arrived between sending and taking the lock.
                        // Checking under the lock skips a wait that nothing would end.
                        if (this.response == null) {
                            request.wait(waitTime);
                        }
                    }
                } catch (Exception ex) {
                    CLLog.info(TAG, ex, "IXmppResponse start() error");

                } finally {
                    // no reply arrived within the timeout
                    if (this.response == null) {
                        // This fixed code means no reply came within the timeout, or the wait
                        // ended through an exception before one arrived.
                        response = new XmppResponse(-1879048194, requestString);
                        this.response=response;
                    }
                }
            }
        } else {
            response = new XmppResponse(code, requestString);
            this.response=response;
        }


        // The response's toString text is parsed as a JSON object for the event record.
        msg.setRes(GsonUtils.fromJson(this.response.toString(), JsonObject.class));
        msg.setCmd(request.getRequest());
        msg.setSubcmd(request.getSubrequest());
        msg.setEndTm(System.currentTimeMillis());
        msg.setDid(param.getDeviceId());
        // Event type: 4 for a stream session over the new P2P path, 3 for any other stream
        // session. Without a session, it is 2 when mode is 2 and 0 otherwise.
        if(streamSession!=null){
            msg.setType(streamSession.isViaNewP2P()?
                    4:
                    3);
        }else{
            if(mode==2){
                msg.setType(2);
            }else{
                msg.setType(0);
            }
        }
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_CMD,msg, ProtoLogManager.generateRequestId());

        CLMessageManager.getInstance().removeMessageListener(cameraListener);
        CLLog.d(TAG, String.format("Send xmpp message task end, result: response=[%s], request=[%s], subrequest=[%s]", this.response.getResponse(), this.response.getResponseRequest(), this.response.getResponseSubrequest()));

        return this.response;
    }

}
