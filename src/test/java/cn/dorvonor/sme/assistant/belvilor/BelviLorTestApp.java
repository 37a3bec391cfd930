package cn.dorvonor.sme.assistant.belvilor;

import android.app.Application;

import com.belvilor.basemodule.manager.ActivityManager;
import com.belvilor.basemodule.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

/** TEMPORARY until BaseApplication compiles on main: the part of its start that part 05 needs. */
public class BelviLorTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ActivityManager.getInstance().init(this);
        ToastUtils.h(this);
    }
}
