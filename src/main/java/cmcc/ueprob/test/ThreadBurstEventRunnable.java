package cmcc.ueprob.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cmcc.tracesdk.client.TraceSDK;

/**
 * 在当前线程中连续上报事件，完成后把线程名通知给 handler
 */
public class ThreadBurstEventRunnable implements Runnable {
    
    public static final int MSG_THREAD_DONE = 0xFA;
    public static final Object LOCK = new Object();
    
    public Context context = null;
    public Handler handler = null;
    public int eventCount = 10;
    
    public ThreadBurstEventRunnable(Context context, Handler handler, int eventCount) {
        this.eventCount = eventCount >= 10 ? eventCount : 10;
        this.context = context;
        this.handler = handler;
    }
    
    @Override
    public void run() {
    	String threadName = Thread.currentThread().getName();
        synchronized (LOCK) {
            for(int i  = 0; i < eventCount; i++) {
                TraceSDK.onEvent(context, threadName + "_ThreadBurstEvent",  "Index " + i, 0);
            }
            Message msg = new Message();
            msg.what = MSG_THREAD_DONE;
            Bundle data = new Bundle();
            data.putString("thread_name", threadName);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

}
