/*
 * A started service that registers itself with the EventCallBack singleton on each start command
 * and logs the codes of the event messages it receives. No case changes any state, and binding is
 * not offered because onBind returns null.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;

public class VideoPlayService  extends Service implements BaseEventCallback.OnEventListener{

    public static Logger2 log = Logger2.getLogger("VideoPlayService");

    @Override
    public void onEventMessage(EventMessage message) {
        log.debug("videoPlayService receive eventMessage:" + message.getMessageCode());
        // Codes without a case produce only the log line above.
        switch (message.getMessageCode()) {
            case 12306: // 收到登录失败消息
                log.debug("Wrong password");
                break;
            case 8201: // 收到心跳失败消息
                log.debug("收到心跳失败消息，清除所有的预打洞link");
                break;
            case 4117: // 截图成功
                log.debug("Screenshot successfully");
                break;
            case 4118: // 截图失败
                log.debug("Screenshot failed");
                break;
            case 4100://视频录制成功
                log.debug("video record finish");

                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registration happens on every start request rather than in onCreate, so a service
        // started several times calls addCallbackListener once per start.
        EventCallBack.getInstance().addCallbackListener(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
