/*
 * Base for pager-style fragments that load lazily: setUserVisibleHint and onActivityCreated both
 * call initPrepare, and onFirstUserVisible runs only once both have happened, in either order.
 * Later visibility changes, and resumes and pauses while the page is visible, go to onUserVisible
 * and onUserInvisible. When a subclass supplies a target view, a VaryViewHelper swaps it for
 * loading, empty, error or network-error views and restores it. The class also records screen
 * metrics before the subclass builds its views, and offers activity-start helpers, a horizontal
 * progress dialog and toasts.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.base.view.varyview.VaryViewHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * 懒加载Fragment基类（loading、空view、错误view、toast等）
 */

public abstract class BaseLazyFragment2 extends RxFragment {
    private final static String LOADING_TAG = "BaseLazyFragment_Loading";
    /**
     * Static, so it is shared by all instances; onCreate overwrites it with the runtime subclass's
     * simple name, so it holds the name of the most recently created one.
     */
    public static String TAG_LOG = null;
    private static Logger2 sMyLogger = Logger2.getLogger(BaseLazyFragment2.class.getSimpleName());
    /**
     * These three stay zero until onViewCreated reads the display metrics.
     */
    public int mScreenWidth = 0;
    public int mScreenHeight = 0;
    public float mScreenDensity = 0.0f;

    public DialogFragment dialogFragment;

    private boolean isPrepared;//1标识fragment是否已经初始化好
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;//2实现fragment是否懒加载
    private boolean isFirstInvisible = true;

    /**
     * The first call only sets isPrepared; the second calls onFirstUserVisible. Example: if the
     * visible hint arrives before the activity is created, that call sets the flag, and
     * onActivityCreated later triggers onFirstUserVisible. A fragment that never gets
     * setUserVisibleHint(true) never gets onFirstUserVisible.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    public abstract int getContentViewLayoutID();

    public abstract void initViewsAndEvents(View rootView);

    public abstract void onFirstUserVisible();//3onFirstUserVisible只会执行一次，所以初始化数据操作可以放在此方法中

    public abstract void onUserVisible();//4用户可见的时候执行，每次都会执行

    public abstract void onUserInvisible();//5用户不可见的时候执行，每次都会执行

    /**
     * Returning null leaves mVaryViewHelperController null, which turns every toggle helper below
     * into a debug log.
     */
    public abstract View getLoadingTargetView(View view);//对应在布局中设置loading，empty等属性的view

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    public Activity mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds the activity for the progress dialog and toasts; it is null until attach.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout ID of 0 falls back to super.onCreateView. Inflating with a null parent means
        // the layout root's layout_* attributes are not applied against the container.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    private VaryViewHelper mVaryViewHelperController = null;

    private void onFirstUserInvisible() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getLoadingTargetView is called twice here, and the helper wraps the second result.
        if (getLoadingTargetView(view) != null) {
            mVaryViewHelperController = new VaryViewHelper(getLoadingTargetView(view));
        }
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are read before initViewsAndEvents so subclasses can already use mScreenWidth,
        // mScreenHeight and mScreenDensity while building views.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenDensity = dm.density;
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
        initViewsAndEvents(view);
    }

    /***
     * 不带参数的页面跳转
     */

    public void readyGo(Class<?> zClass) {
        Intent intent = new Intent(this.getActivity(), zClass);
        startActivity(intent);
    }

    /***
     * 带参数的页面跳转
     */
    public void readyGo(Class<?> zClass, Bundle bundle) {
        Intent intent = new Intent(this.getActivity(), zClass);
        // A null bundle is skipped, so the intent carries no extras and the call matches the
        // one-argument readyGo.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /***
     * 包含回传的跳转方式
     */
    public void readyGoForResult(Class<?> zClass, int requesCode) {
        Intent intent = new Intent(this.getActivity(), zClass);
        startActivityForResult(intent, requesCode);
    }

    /***
     * 包含回传的跳转方式
     */
    public void readyGoForResult(Class<?> zClass, int requesCode, Bundle bundle) {
        Intent intent = new Intent(this.getActivity(), zClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requesCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次resume不处理，之后只在fragment可见的情况下才会去执行相应逻辑
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Only the page currently marked visible reacts to later resumes, for example when
        // returning from another activity.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume there is no first-time skip, so the first pause of a visible page does
        // call onUserInvisible.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first true hint goes to initPrepare and later ones go to onUserVisible; the first
        // false hint goes to onFirstUserInvisible and later ones go to onUserInvisible. Example:
        // the sequence false, true, false, true yields onFirstUserInvisible, initPrepare,
        // onUserInvisible, onUserVisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 恢复显示对应的target view
     */
    public void restoreTargetView() {
        // Every toggle helper checks this first, so a subclass without a target view gets a debug
        // log instead of an exception.
        if (mVaryViewHelperController == null) {
            sMyLogger.d("You must return a right target view for loading");
            return;
        }
        mVaryViewHelperController.restoreView();
    }

    /**
     * 网络错误view在target view显示出来
     *
     * @param retryEventListener 事件监听
     */
    public void toggleNetworkError(boolean toggle, View.OnClickListener retryEventListener) {
        if (mVaryViewHelperController == null) {
            sMyLogger.d("You must return a right target view for loading");
            return;
        }

        // Passing false restores the original target view whichever state view is showing, so the
        // same restore also ends loading, empty and error states.
        if (toggle) {
            mVaryViewHelperController.showNetworkError(retryEventListener);
        } else {
            mVaryViewHelperController.restoreView();
        }
    }

    /**
     * 空view
     */
    public void toggleShowEmpty(boolean toggle, String emptyTip, int drawbleRes, View.OnClickListener clickListener) {
        if (mVaryViewHelperController == null) {
            sMyLogger.d("You must return a right target view for loading");
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showEmptyWithIcon(emptyTip, drawbleRes, clickListener);
        } else {
            mVaryViewHelperController.restoreView();
        }
    }

    /**
     * 空view
     */
    public void toggleShowEmpty(boolean toggle, String emptyTip, View.OnClickListener clickListener) {
        if (mVaryViewHelperController == null) {
            sMyLogger.d("You must return a right target view for loading");
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showEmpty(emptyTip, clickListener);
        } else {
            mVaryViewHelperController.restoreView();
        }
    }

    public void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            sMyLogger.d("You must return a right target view for loading");
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restoreView();
        }

    }

    /**
     * loading在target view显示出来
     *
     * @param msg text in loading view
     */
    public void toggleShowLoading(boolean toggle, String msg) {
        if (mVaryViewHelperController == null) {
            sMyLogger.d("You must return a right target view for loading");
            return;
        }

        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restoreView();
        }
    }

    public void toggleShowProgress(boolean toggle, String msg) {
    }

    private ProgressDialog mProgressDialog;

    /**
     * One dialog is built on the first call and reused. It is shown only when progress equals max, e.g. 100 of
     * 100, not 50 of 100. Values are cast to int, so 99.9 becomes 99.
     */
    public void toggleShowProgress(float progress, float max) {
        // The dialog is built from mContext, so the first call must come after attach.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        mProgressDialog.setMax((int) max);
        mProgressDialog.setProgress((int) progress);
        boolean toggle = progress == max;
        if (toggle && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        if (!toggle && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }

    public void showToast(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showShortToast(mContext, msg);
        }
    }


}
