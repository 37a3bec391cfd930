/*
 * Application entry point that sets up process-wide libraries and keeps a registry of live
 * activities. onCreate stores the static instance and context before anything else, because
 * initDatabase reads appContext and BaseActivity reaches this object through getInstance. It then
 * sets up the logger, database, router, screen adaptation, MMKV, refresh header and footer
 * factories, the activity manager, the UI libraries and the login SDK. BaseActivity adds and
 * removes itself from the activities list, so entries stay in creation order, and the finish and
 * top/bottom helpers all walk that list.
 */
package cn.dorvonor.sme.assistant.base;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.third.sqlite.DBHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvilor.basemodule.manager.ActivityManager;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.titlebar.initializer.LightBarInitializer;
import com.belvilor.basemodule.toast.ToastInterceptor;
import com.belvilor.basemodule.toast.ToastUtils;
import com.belvilor.http.BelvilorApi;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mmkv.MMKV;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import me.jessyan.autosize.AutoSizeConfig;

import pw.cynoria.android_utils.Utils;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    public static BaseApplication instance;
    public static Context appContext;

    public static final String TAG = "BaseApplication";
    /**
     * Ordered oldest to newest. It is a LinkedList, so each get(i) walks the list.
     */
    public List<AppCompatActivity> activities = new LinkedList<>();
    public List<Service> services = new LinkedList<>();
    /**
     * Created with the no-argument Handler constructor during class initialization, so it binds to
     * the looper of the thread that first loads this class.
     */
    public static Handler mainHandler = new Handler();

    public static void initUiLibs(Application application) {
        ToastUtils.init(application);
        BelvilorApi.getInstance().setEnableLog(true);
        ToastUtils.setInterceptor(new ToastInterceptor() {
            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                boolean intercept = super.intercept(toast, text);
                if (!intercept) {
                    text.toString();
                }
                return intercept;
            }
        });
        // Title bars default to the primary colour background, a plain AppCompatTextView title and
        // the left-arrow back icon.
        TitleBar.setDefaultInitializer(new LightBarInitializer() {
            @Override
            public Drawable getBackgroundDrawable(Context context) {
                return new ColorDrawable(
                    ContextCompat.getColor(application, R.color.common_primary_color));
            }

            @Override
            public TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }

            @Nullable
            @Override
            public Drawable getBackIcon(Context context) {
                return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
            }
        });
    }

    private RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        // The classic pull-down header is shown without its last-refresh time line.
        mClassicsHeader.setEnableLastTime(false);
        return mClassicsHeader;
    }


    public void finishAllActivities() {
        ListIterator<AppCompatActivity> iterator = activities.listIterator();
        // finish() does not remove the activity from the list right away; removal happens later in
        // BaseActivity.onDestroy, so the list is not changed during this loop.
        while (iterator.hasNext()) {
            AppCompatActivity next = iterator.next();
            if (next != null) {
                next.finish();
            }
        }
    }

    public void stopAllServices() {
        ListIterator<Service> iterator = services.listIterator();
        while (iterator.hasNext()) {
            Service next = iterator.next();
            if (next != null) {
                // Each service is stopped by building an Intent for its class, so stopService
                // targets that class rather than the object held in the list.
                stopService(new Intent(this, next.getClass()));
            }
        }
    }

    public void finishOtherActivities(Activity top) {
        ListIterator<AppCompatActivity> iterator = activities.listIterator();
        while (iterator.hasNext()) {
            AppCompatActivity next = iterator.next();
            if (next != null && next != top) {
                next.finish();
            }

        }
    }

    /**
     * Returns the newest entry even if it is already finishing; getTopActivityNotFinishing skips
     * those.
     */
    public AppCompatActivity getTopActivity() {
        if (activities.size() == 0) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public AppCompatActivity getTopActivityNotFinishing() {
        // Scans from newest to oldest. Example: with [A, B, C] and C finishing, it returns B; if
        // all are finishing, it returns null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            AppCompatActivity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Returns the oldest non-null entry, or null when the list is empty.
     */
    public AppCompatActivity getBottomActivity() {
        ListIterator<AppCompatActivity> iterator = activities.listIterator();
        while (iterator.hasNext()) {
            AppCompatActivity next = iterator.next();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These must be set first, since the init calls below and every BaseActivity depend on
        // them.
        instance = this;
        appContext = getApplicationContext();

        Utils.init(appContext);

        //初始化Logger
        initLogger();

        //初始化数据库构造
        initDatabase();

        //初始化路由
        initRouter();

        // Enables AutoSize's custom handling for fragments.
        AutoSizeConfig.getInstance().setCustomFragment(true);

        MMKV.initialize(this);

        // 下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
            (context, layout) -> BaseApplication.this
                .createRefreshHeader(context, layout));

        // 上拉加载
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
            (context, layout) -> createRefreshFooter(context, layout));
        // The library's ActivityManager is set up with this application object.
        ActivityManager.getInstance().init(this);
        //配置UI Library
        initUiLibs(this);

        AuthnLoginHelper.initAuthn(this);
    }

    public final void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)  // Whether to show thread info or not
            .methodCount(2)         // How many method line to show
            .methodOffset(5)        // Hides internal method calls up to offset
            .logStrategy(null) // Changes the log strategy to print out
            .build();

        // isLoggable always returns false, so this adapter prints nothing for any Logger call.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Static factory installed as SmartRefreshLayout's default footer, giving each layout a
     * classic footer.
     */
    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }

    public void addActivity(AppCompatActivity mActivity) {
        activities.add(mActivity);
    }

    public List<AppCompatActivity> getActivities() {
        return activities;
    }

    public final void initDatabase() {
        // Reads appContext, so it depends on onCreate having assigned it first.
        DBHelper.getInstance().open(appContext);
    }

    public final void initRouter() {
        ARouter.init(this);
    }

    public void removeActivity(AppCompatActivity mActivity) {
        activities.remove(mActivity);
    }
}
