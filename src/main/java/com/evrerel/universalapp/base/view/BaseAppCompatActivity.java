/*
 * Abstract base activity whose onCreate runs subclass callbacks in a fixed order: enter animation,
 * superclass creation, extras to getBundleExtras, status-bar translucency, screen metrics, the
 * layout from getContentViewLayoutID, then initViewsAndEvents. setContentView builds a
 * VaryViewHelper over getLoadingTargetView for loading, error, empty and network states, and each
 * toggle method creates it on demand if it is still missing. dispatchTouchEvent can drop rapid
 * touches, and finish applies a matching exit animation. BundleIntent nests extras under one key,
 * and getExtraBundle unwraps them on arrival.
 */
package com.evrerel.universalapp.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.varyview.VaryViewHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 容器Activity基类
 */
public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    // Log tag
    public static String TAG_LOG = null;

    // 屏幕宽
    public int mScreenWidth = 0;
    // 屏幕高
    public int mScreenHeight = 0;
    // 密度
    public float mScreenDensity = 0;
    // Global context
    public Context mContext = null;
    // 包装 BundleExtras 的 key
    private static final String EXTRA_BUNDLE_TAG = "solution.for.samsung.parcel.crash";

    private static final String LOADING_TAG = "BaseAppCompatActivity_Loading";

    /**
     * Stays null until setContentView finds a target view, or until a toggle method or
     * restoreTargetView creates one later. The single instance is shared by all of those methods.
     */
    private VaryViewHelper mVaryViewHelperController = null;

    private static Logger2 sMyLogger = Logger2.getLogger(BaseAppCompatActivity.class.getSimpleName());

    /**
     * Starts at 0, so the first touch always passes. It moves only when a down arrives more than
     * 300 ms after it.
     */
    private long lastClickTime;

    /**
     * Off by default; set through setClickLimit.
     */
    private boolean clickLimit = false;

    /**
     * Created by the first toggleShowProgress(boolean, String) call and reused afterwards.
     */
    public DialogFragment dialogFragment;

    private ProgressDialog mProgressDialog;

    /**
     * 默认处理连续点击
     *
     * @return
     */
    private boolean isFastDoubleClick() {
        // With the limit on and lastClickTime = 1000, a down at 1200 gives 200 and is dropped
        // without moving lastClickTime. A down at 1400 gives 400, moves it to 1400 and passes.
        // With the limit off, only a negative difference, caused by the system clock being set
        // back, counts as fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 300) {
            lastClickTime = time;
        }
        if (!clickLimit) {
            if (timeD >= 0) {
                return false;
            } else {
                return true;
            }
        } else {
            if (timeD > 300) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so any gesture, not just clicks, can be dropped at its
        // start. Returning true without calling super keeps that down from reaching any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //处理过快点击的case
            if (isFastDoubleClick()) {
                // 若[快速点击]则废弃当前ev,
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // overridePendingTransition is called right after super.finish(), which is where it sets
        // the exit animation. SCALE and FADE have no case, so no custom animation is set for them.
        super.finish();
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.hejiaqin_enter_left_to_right_less,
                            R.anim.hejiaqin_exit_left_to_right);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.hejiaqin_enter_left_to_right,
                            R.anim.hejiaqin_exit_left_to_right_less);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.hejiaqin_enter_up_to_down,
                            R.anim.hejiaqin_exit_up_to_down_less);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.hejiaqin_enter_stay_still,
                            R.anim.hejiaqin_exit_up_to_down);
                    break;
                case NONE:
                    overridePendingTransition(R.anim
                            .hejiaqin_enter_stay_still, R.anim.hejiaqin_exit_stay_still);
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter animation is chosen before super.onCreate, using the same modes as finish.
        // SCALE and FADE again reach default.
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.hejiaqin_enter_right_to_left,
                            R.anim.hejiaqin_exit_right_to_left_less);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.hejiaqin_enter_left_to_right,
                            R.anim.hejiaqin_exit_left_to_right_less);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.hejiaqin_enter_up_to_down,
                            R.anim.hejiaqin_exit_up_to_down_less);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.hejiaqin_enter_down_to_up,
                            R.anim.hejiaqin_exit_stay_still);
                    break;
                case NONE:
                    overridePendingTransition(R.anim
                            .hejiaqin_enter_stay_still, R.anim.hejiaqin_exit_stay_still);
                    break;
                default:
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        // 获得 Intent 中的 Extras
        Bundle tempBundle = BundleIntent.getExtraBundle(getIntent());
        // 回调 Extras
        if (null != tempBundle && tempBundle.size() > 0) {
            // Skipped when the Intent carries no extras, so subclasses cannot assume
            // getBundleExtras runs. When it does run, the layout is not set yet, so views are not
            // available inside it.
            getBundleExtras(tempBundle);
        }
        // 是否支持透明状态栏
        setTranslucentStatus(isApplyStatusBarTranslucency());
        // 上下文保存
        mContext = this;
        // Log tag
        TAG_LOG = getClass().getSimpleName();
        // 获得屏幕参数
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Values are in pixels from the default display; for example, a 1080 px wide screen with
        // density 3.0 gives mScreenWidth 1080 and mScreenDensity 3.0.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenDensity = displayMetrics.density;
        mScreenHeight = displayMetrics.heightPixels;
        mScreenWidth = displayMetrics.widthPixels;
        // 必须提供有效的 layoutId
        if (0 != getContentViewLayoutID()) {
            // This calls the override below, which asks getLoadingTargetView before
            // initViewsAndEvents runs. A target stored only in initViewsAndEvents is still null
            // here, so the helper is then built by the first toggle call instead. A layout id of 0
            // throws before initViewsAndEvents.
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        // 初始化视图
        initViewsAndEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar Up button. finish goes through the override above,
        // so the exit animation applies.
        if(android.R.id.home == item.getItemId()){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // constructor vary view helper if target view isn't null
        if (null != getLoadingTargetView()) {
            // A later setContentView with a non-null target replaces the helper with one over the
            // new target.
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
    }

    /**
     * BundleExtras 取回[Secure]
     *
     * @param extras 优化过的有效Extras
     */
    public abstract void getBundleExtras(Bundle extras);

    /**
     * 支持当前是否对透明状态栏透明
     *
     * @return 是否透明
     */
    public abstract boolean isApplyStatusBarTranslucency();

    /**
     * 是否定制Pending
     *
     * @return 是否定制动画有效
     */
    public abstract boolean toggleOverridePendingTransition();

    /**
     * 获得PendingTransition模式
     *
     * @return 当前动画模式
     */
    public abstract TransitionMode getOverridePendingTransitionMode();

    /**
     * Init all views and add events.
     */
    public abstract void initViewsAndEvents();

    /**
     * 获得当前Activity的layoutId
     */
    public abstract int getContentViewLayoutID();

    /**
     * Return Target View.When use the status::loading,error or empty
     * eg:{@linkplain VaryViewHelper}
     *
     * @return 需要loading的View
     */
    public abstract View getLoadingTargetView();

    /**
     * 设置或清除透明状态栏标志
     */
    public void setTranslucentStatus(boolean on) {
        // OR sets only the translucent-status bit and AND-NOT clears only that bit, so other
        // window flags survive either way. The attributes must be written back with setAttributes
        // for the change to reach the window.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Show Loading
     *
     * @param msg 消息
     */
    public void toggleShowLoading(boolean toggle, String msg) {
        // check VaryViewHelper status
        if (null == mVaryViewHelperController) {
            // With no helper and no target view, the call only logs at debug level and returns.
            // The same check opens every toggle method and restoreTargetView.
            if (null == getLoadingTargetView()) {
                sMyLogger.d("You must return a right target view for loading");
                return;
            }
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
        if (toggle) {
            // Passing false calls restore, the same call used by the false branch of every toggle
            // method and by restoreTargetView.
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * show error
     */
    public void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        // check VaryViewHelper status
        if (null == mVaryViewHelperController) {
            if (null == getLoadingTargetView()) {
                sMyLogger.d("You must return a right target view for loading");
                return;
            }
            // Built on demand from the current target view, like in toggleShowLoading.
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * show error
     *
     * @param onClickListener
     */
    public void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        // check VaryViewHelper status
        if (null == mVaryViewHelperController) {
            if (null == getLoadingTargetView()) {
                sMyLogger.d("You must return a right target view for loading");
                return;
            }
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
        if (toggle) {
            // No message parameter; the helper is given only the listener.
            mVaryViewHelperController.showNetworkError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    public void setSystemBarTintDrawable(Drawable drawable) {
    }

    /**
     * 【When page has loaded complete or failure, please must call this method or close default loading view】
     */
    public void restoreTargetView() {
        // check VaryViewHelper status
        if (null == mVaryViewHelperController) {
            if (null == getLoadingTargetView()) {
                sMyLogger.d("You must return a right target view for loading");
                return;
            }
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
        // Unlike the toggle methods, this has no flag and always restores.
        mVaryViewHelperController.restore();
    }

    /**
     * show empty view
     */
    public void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        // check VaryViewHelper status
        if (null == mVaryViewHelperController) {
            if (null == getLoadingTargetView()) {
                sMyLogger.d("You must return a right target view for loading");
                return;
            }
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
        if (toggle) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * show empty view
     */
    public void toggleShowEmpty(boolean toggle, String msg, int resId, View.OnClickListener onClickListener) {
        // check VaryViewHelper status
        if (null == mVaryViewHelperController) {
            if (null == getLoadingTargetView()) {
                sMyLogger.d("You must return a right target view for loading");
                return;
            }
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView());
        }
        if (toggle) {
            // Same as the overload above, but also passes resId to the helper's empty state.
            mVaryViewHelperController.showEmpty(msg, resId, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * show progressDialog
     */
    public void toggleShowProgress(boolean toggle, String msg) {
        // The fragment is built once with the first msg, so a different msg in later calls has no
        // effect.
        if (null == this.dialogFragment) {
            this.dialogFragment = CommonDialogs.createTipFragment(true, msg);
        }
        final FragmentTransaction ft;
        if (toggle) {
            if (!this.dialogFragment.isVisible() && !this.dialogFragment.isAdded()) {
                // Running pending transactions first lets isAdded see an add that was committed
                // but not yet executed. Two quick show calls then do not add the same fragment
                // twice.
                getSupportFragmentManager().executePendingTransactions();
            }
            // After the flush, a fragment that is already attached, or an activity that is
            // finishing, ends the call without committing anything.
            if (!this.dialogFragment.isVisible() && !this.dialogFragment.isAdded() && !isFinishing()) {
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(this.dialogFragment, getClass().getSimpleName());
            } else {
                return;
            }
        } else {
            if (null == this.dialogFragment || isFinishing()) {
                return;
            } else {
                ft = getSupportFragmentManager().beginTransaction();
                ft.remove(this.dialogFragment);
            }
        }
        // commitAllowingStateLoss lets the show or hide go through even after the activity's state
        // has been saved; that change is then not restored with the state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs onCreate to have run, because the dialog is built with mContext. Values are truncated
     * to int: (49.9f, 100f) sets 49 of 100 and shows the dialog. It closes only when progress
     * equals max exactly, as with (100f, 100f).
     */
    public void toggleShowProgress(float progress, float max) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        ProgressDialog pd = mProgressDialog;
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax((int) max);
        pd.setProgress((int) progress);
        boolean finish = progress == max;
        if (!finish && !pd.isShowing()) pd.show();
        if (finish && pd.isShowing()) pd.dismiss();
    }

    /**
     * 启动指定的 Activity
     */
    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 携带 Bundle 启动指定的 Activity
     */
    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            // putExtras on a plain Intent does not nest the bundle under the BundleIntent key, so
            // the receiver's getExtraBundle falls back to all extras.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动指定的 Activity 并关闭当前页面
     */
    public void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // The new activity is started before finish, and finish uses this class's exit animation
        // when the subclass enables it.
        finish();
    }

    /**
     * 携带 Bundle 启动指定的 Activity 并关闭当前页面
     */
    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 以 requestCode 启动指定的 Activity 并等待结果
     */
    public void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 携带 Bundle 以 requestCode 启动指定的 Activity 并等待结果
     */
    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * [toast]
     */
    public void showToast(String msg) {
        // Null or empty messages are ignored and show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showShortToast(this, msg);
        }
    }

    /**
     * 设置是否拦截 300ms 内的连续点击
     *
     * @param limit true 时拦截连续点击
     */
    public void setClickLimit(boolean limit) {
        // Read by isFastDoubleClick on every ACTION_DOWN, so the change applies from the next
        // touch.
        clickLimit = limit;
    }

    /**
     * 把 Extras 包装在 EXTRA_BUNDLE_TAG 下传递的 Intent
     */
    public static class BundleIntent extends Intent {
        public BundleIntent(Context packageContext, Class<?> cls) {
            super(packageContext, cls);
        }

        @NonNull
        @Override
        public Intent putExtras(@NonNull Bundle extras) {
            // Puts the whole bundle under one key instead of copying its entries. A second
            // putExtras call replaces the first bundle rather than merging with it.
            return super.putExtra(EXTRA_BUNDLE_TAG, extras);
        }

        /**
         * 取出包装的 Extras，没有则返回全部 Extras，都没有返回空 Bundle
         *
         * @param intent {@link Intent}
         * @return Bundle
         */
        public static Bundle getExtraBundle(Intent intent) {
            // An Intent filled through BundleIntent.putExtras yields the nested bundle, and one
            // filled through plain putExtras yields all its extras. An Intent without extras, or a
            // null Intent, yields a new empty Bundle, so the result is never null.
            if (intent != null && intent.getExtras() != null) {
                Bundle extraBundle = null;
                if (intent.getExtras().containsKey(EXTRA_BUNDLE_TAG)) {
                    extraBundle = intent.getBundleExtra(EXTRA_BUNDLE_TAG);
                }
                if (null == extraBundle) {
                    extraBundle = intent.getExtras();
                }
                return null != extraBundle ? extraBundle : new Bundle();
            } else {
                return new Bundle();
            }
        }
    }

    /**
     * Activity过渡动画方式
     */
    public enum TransitionMode {
        /**
         * SCALE and FADE have no case in onCreate or finish, so choosing them sets no custom
         * animation.
         */
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, NONE
    }
}
