/*
 * Base screen that connects an optional presenter to the lifecycle, sets the subclass layout,
 * attaches the title bar listener and status bar styling, and lets callers start activities with a
 * result callback. onCreate registers with EventBus when asked and then runs initActivity, which
 * creates the presenter before initLayout, initView and initData so all three can use it.
 * onDestroy undoes these steps and releases the wait dialog. Key events go first to resumed
 * BaseFragment children, and request codes map to callbacks held in a SparseArray until their
 * result arrives.
 */
package com.belvilor.basemodule.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.belvilor.basemodule.R;
import com.belvilor.basemodule.base.action.ActivityAction;
import com.belvilor.basemodule.base.action.BundleAction;
import com.belvilor.basemodule.base.action.ClickAction;
import com.belvilor.basemodule.base.action.HandlerAction;
import com.belvilor.basemodule.base.action.KeyboardAction;
import com.belvilor.basemodule.base.action.TitleBarAction;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.base.mvp.view.IBaseView;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.utils.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements ActivityAction, ClickAction, HandlerAction, BundleAction, KeyboardAction, TitleBarAction,
        ToastAction, IBaseView {

    /**
     * Cached title bar; while it stays null, each getTitleBar call looks it up again.
     */
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    /**
     * Pending result callbacks keyed by request code; created on the first callback-based launch,
     * with each entry removed once its result is delivered.
     */
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    /**
     * Set in initActivity from onCreatePresenter; may be null when the subclass returns no
     * presenter.
     */
    public P mPresenter;

    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Builds a new config on every call; getStatusBarConfig keeps the first one so initLayout
        // always applies the same instance.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(android.R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only resumed BaseFragment children see the event; the first that returns true consumes
        // it, and the activity's own handling is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment &&
                    fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED &&
                    ((BaseFragment) fragment).dispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Hides the keyboard for the focused view before the activity goes away.
        hideKeyboard(getCurrentFocus());
        super.finish();
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // A null result is not cached, so a call made after the layout is set can still find
            // the title bar.
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    public void initActivity() {
        //初始化presenter并添加到生命周期观察者中
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }

        //执行初始化方法
        initLayout();
        // Runs after initLayout so the views already exist when initView looks them up.
        initView();
        initData();
    }

    public void initLayout() {
        // A layout id of 0 or less skips setContentView and the tap-to-hide-keyboard listener, so
        // no content is set here.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initSoftKeyboard();
        }

        // Queried after setContentView so a title bar in the layout can be found; this activity
        // receives its clicks, with the left button handled by onLeftClick.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }

        if (isStatusBarEnabled()) {
            // Applies the cached config, then gives the title bar to ImmersionBar so it sits below
            // the status bar instead of under it.
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mActivityCallbacks != null) {
            // A registered code is handled only here: the callback runs once, its entry is dropped
            // and super is skipped; unknown codes fall through to the default handling.
            OnActivityCallback callback = mActivityCallbacks.get(requestCode);
            if (callback != null) {
                callback.onResult(resultCode, data);
                mActivityCallbacks.remove(requestCode);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //是否启用EventBUs
        if (needEventsBus()) {
            // needEventsBus must return the same value here and in onDestroy, or unregister runs
            // without a matching register.
            EventBus.getDefault().register(this);
        }

        initActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needEventsBus()) {
            EventBus.getDefault().unregister(this);
        }
        //将presenter从生命周期观察者中移除
        if (mPresenter != null) {
            getLifecycle().removeObserver(mPresenter);
        }

        // Runs on every destroy, whether or not a wait dialog was shown.
        DialogUtils.release();

        removeCallbacks();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getBundle returns the extras of the newest launch, not the
        // first.
        setIntent(intent);
    }

    @Override
    public void setTitle(@StringRes int id) {
        // Resolves the string and goes through the CharSequence overload so the title bar is
        // updated as well.
        setTitle(getString(id));
    }

    public void showWaitDialog(@StringRes int id) {
        showWaitDialog(getString(id));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Every launch, including the callback variants, passes through here, so the keyboard is
        // hidden before leaving.
        hideKeyboard(getCurrentFocus());
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public void showWaitDialog(String msg) {
        DialogUtils.showDialog(this, msg);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), null, callback);
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Intent intent, @Nullable Bundle options, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        //随机生成一个请求码（小于 65536）
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, options);
    }

    public void changeWaitDialogText(String msg) {
        DialogUtils.updateMessage(msg);
    }

    public void dismissWaitDialog() {
        DialogUtils.dismiss();
    }

    @Override
    public Bundle getBundle() {
        // Null when the current intent carries no extras.
        return getIntent().getExtras();
    }

    public abstract int getLayoutId();

    public ViewGroup getContentView() {
        // The framework's content frame, which holds the layout set in initLayout.
        return (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    public abstract boolean needEventsBus();

    public abstract P onCreatePresenter();

    @Override
    public Context onGetContext() {
        return getContext();
    }

    @Override
    public void onLeftClick(View v) {
        // The left title bar button acts like the system back.
        onBackPressed();
    }

    @Override
    public void showLoading() {
        showWaitDialog(getString(R.string.common_loading));
    }

    public abstract void initData();

    //点击空白区域关闭软键盘
    public void initSoftKeyboard() {
        //设置点击屏幕某个点，关闭软键盘
        getContentView().setOnClickListener(view -> {
            hideKeyboard(getCurrentFocus());
        });
    }

    public abstract void initView();

    /**
     * Override to return false for light status bar text.
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Returning false skips all ImmersionBar setup in initLayout, including the title bar
     * adjustment.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Receives the result of a launch made through the callback-based startActivityForResult
     * overloads.
     */
    public interface OnActivityCallback {

        void onResult(int resultCode, @Nullable Intent data);
    }
}
