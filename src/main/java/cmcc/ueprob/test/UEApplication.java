package cmcc.ueprob.test;

import android.app.Application;

public class UEApplication extends Application {
	public final static String TRACE_APP_NAME = "Trace-TestApplication";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if(level == TRIM_MEMORY_UI_HIDDEN || level >= TRIM_MEMORY_MODERATE) {
			new StringBuilder().append("[sessionTrack]start trace appBG service,").append(level);
		}
	}

    public final void doNothing() {
    }
	
}
