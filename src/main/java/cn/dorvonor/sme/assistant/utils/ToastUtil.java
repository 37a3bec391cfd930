/*
 * Shows toasts through one shared Toast built from the application context. Calls made off the
 * main thread are reposted to the main handler and re-enter show, so the Toast is only touched on
 * the main thread.
 */
package cn.dorvonor.sme.assistant.utils;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import cn.dorvonor.sme.assistant.base.BaseApplication;

public class ToastUtil {

	/**
	 * Created once and reused, so a new message replaces the current one instead of stacking. Its
	 * duration is the one passed on creation; later calls change only text and gravity.
	 */
	public static Toast toast;

	public ToastUtil() {

	}
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

	public static void show(String msg, int time) {
		Looper looper = Looper.myLooper();
		// Threads without a Looper get null here and take the post path.
		if (looper != null && looper.getThread().getId() == Looper.getMainLooper().getThread().getId()) {
			if (toast == null) {
				toast = Toast.makeText(BaseApplication.getAppContext(), "", time);
			}

			toast.setText(msg);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
        } else{
            postShow(msg, time);
        }
	}
    public static void postShow(final String msg, final int time){
        BaseApplication.getMainHandler().post(
                ()-> ToastUtil.showWithDuration(msg, time)
        );
    }

    public static void showWithDuration(String msg, int time){
        ToastUtil.show(msg, time);
    }

    public static void showResource(int resId) {
        ToastUtil.showShort(BaseApplication.getAppContext().getResources().getString(resId));
    }
}
