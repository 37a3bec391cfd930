/*
 * Turns telephony call-state callbacks into ContactMessage values and passes them to one
 * subscriber callback. subscribe detaches any earlier listener, then registers a fresh
 * CallStateListener with the TelephonyManager. That listener forwards a ringing state, and the
 * first state that follows a ringing one, through publish to the stored callback.
 */
package com.calrovia.android.ble.core.ancs.handler;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.calrovia.android.ble.core.ancs.model.ContactMessage;

import io.reactivex.functions.Consumer;

public class CallSource implements MessageSource<ContactMessage> {

    private Consumer<ContactMessage> callback;

    private TelephonyManager telephonyService;

    private CallStateListener callStateListener;

    @Override
    public void subscribe(Context context, Consumer<ContactMessage> callback) {
        // Detaching first means a repeated subscribe does not leave the previous listener attached
        // alongside the new one.
        unsubscribe();
        this.callback = callback;
        telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener();
        telephonyService.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void unsubscribe() {
        if (telephonyService != null && callStateListener != null) {
            telephonyService.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callStateListener = null;
    }

    @Override
    public void publish(ContactMessage response) {
        if (callback != null) {
            try {
                callback.accept(response);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public class CallStateListener extends PhoneStateListener {

        /**
         * Starts as idle, so no state is published until a ringing state has arrived.
         */
        private int lastState = TelephonyManager.CALL_STATE_IDLE;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            ContactMessage message = new ContactMessage();
            message.setContact(incomingNumber);
            if (TelephonyManager.CALL_STATE_RINGING == state) { //来电
                //接收到来电
                message.setState(state);
                lastState = state;
                CallSource.this.publish(message);
            } else if (!isNotRingingOrLast(state)) {
                //上一次状态是来电
                message.setState(state);
                // Storing the new state means only the first change after ringing is sent. For
                // example, RINGING then OFFHOOK then IDLE publishes RINGING and OFFHOOK but not
                // IDLE.
                lastState = state;
                CallSource.this.publish(message);
            }
        }

        /**
         * 不是来电，也不是最后一次来电
         *
         * @param state 状态
         * @return true 不是来电也不是最后一次来电
         */
        private boolean isNotRingingOrLast(int state) {
            return TelephonyManager.CALL_STATE_RINGING != state && TelephonyManager.CALL_STATE_RINGING != lastState;
        }
    }
}
