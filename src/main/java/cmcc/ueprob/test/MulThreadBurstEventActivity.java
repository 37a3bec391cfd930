package cmcc.ueprob.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v2.nhe.R;

public class MulThreadBurstEventActivity extends BaseActivity {
    
    public static final int EVENT_COUNT  = 10;
    
    public static final String THREAD_NAME_1 = "ThreadBurst_1";
    public static final String THREAD_NAME_2 = "ThreadBurst_2";
    public static final String THREAD_NAME_3 = "ThreadBurst_3";
    
    public Context context = null;
    public View.OnClickListener clickListener = null;
    public Button button = null;
    public Handler threadHandler1 = null;
    public Handler threadHandler2 = null;
    public Handler threadHandler3 = null;
    public boolean thread1Running = false;
    public boolean thread2Running = false;
    public boolean thread3Running = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mul_thread_burst_event);
        context = this;
        
        HandlerThread handlerThread1 = new HandlerThread(THREAD_NAME_1);
        handlerThread1.start();
        thread1Running = true;
        threadHandler1 = new Handler(handlerThread1.getLooper());
        
        HandlerThread handlerThread2 = new HandlerThread(THREAD_NAME_2);
        handlerThread2.start();
        thread2Running = true;
        threadHandler2 = new Handler(handlerThread2.getLooper());
        
        HandlerThread handlerThread3 = new HandlerThread(THREAD_NAME_3);
        handlerThread3.start();
        thread3Running = true;
        threadHandler3 = new Handler(handlerThread3.getLooper());
        
        
        clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    
			    button = (Button)findViewById(R.id.mul_thread_button);
			    
			    threadHandler1.post(new ThreadBurstEventRunnable(context, messageHandler, EVENT_COUNT));
			    threadHandler2.post(new ThreadBurstEventRunnable(context, messageHandler, EVENT_COUNT));
			    threadHandler3.post(new ThreadBurstEventRunnable(context, messageHandler, EVENT_COUNT));
			    
			    button.setEnabled(false);

			}
			
        };
        
        button = (Button)findViewById(R.id.mul_thread_button);
        button.setOnClickListener(clickListener);
        button.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        TextView resultTextView = (TextView)findViewById(R.id.result_text);
        resultTextView.setText(getString(R.string.mulThreadBurstEvent).toString() + (EVENT_COUNT * 3));
    }
    
    public Handler messageHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            
        	if(msg.what == ThreadBurstEventRunnable.MSG_THREAD_DONE) {
        		String threadName = msg.getData().getString("thread_name");
        		if(THREAD_NAME_1.equalsIgnoreCase(threadName)) {
        			setThread1Running(false);
        		} else if(THREAD_NAME_2.equalsIgnoreCase(threadName)) {
        			setThread2Running(false);
        		} else if(THREAD_NAME_3.equalsIgnoreCase(threadName)) {
        			setThread3Running(false);
        		}
            
        		if(!getThread1Running() && !getThread2Running() && !getThread3Running())
        		{
        			TextView resultTextView = (TextView)findViewById(R.id.result_text);
        			resultTextView.setText(EVENT_COUNT*3 + " events burst from 3 thread, FINISHED!!!");
        		}
        	}
            super.handleMessage(msg);
        }
        
    };
    
    public boolean getThread1Running() {
        return thread1Running;
    }

    public boolean setThread1Running(boolean thread1Running) {
        this.thread1Running = thread1Running;
        return this.thread1Running;
    }

    public boolean getThread2Running() {
        return thread2Running;
    }

    public boolean setThread2Running(boolean thread2Running) {
        this.thread2Running = thread2Running;
        return this.thread2Running;
    }

    public boolean getThread3Running() {
        return thread3Running;
    }

    public boolean setThread3Running(boolean thread3Running) {
        this.thread3Running = thread3Running;
        return this.thread3Running;
    }

    public Button getButton() {
        return button;
    }

    public Button setButton(Button button) {
        this.button = button;
        return this.button;
    }

    public Context getContext() {
        return context;
    }

    public Handler getThreadHandler1() {
        return threadHandler1;
    }

    public Handler getThreadHandler2() {
        return threadHandler2;
    }

    public Handler getThreadHandler3() {
        return threadHandler3;
    }
    
}
