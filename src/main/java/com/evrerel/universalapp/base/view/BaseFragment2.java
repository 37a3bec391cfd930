/*
 * Base fragment for pages in a paged or tabbed container. It inflates the layout from getLayoutId,
 * wraps the view from getLoadingTargetView in a VaryViewHelper, records the screen metrics and
 * then passes the view to initView. setUserVisibleHint and the resume and pause callbacks turn
 * visibility changes into onVisible and onInvisible calls. loadData is held back by lazyLoad until
 * both onActivityCreated and the first visible hint have happened. The loading helper backs
 * showLoading2 and showLoadingMessage, and showToast uses the context stored in onAttach.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.view.varyview.VaryViewHelper;
import com.evrerel.universalapp.util.Logger;
import com.evrerel.universalapp.util.ToastUtil2;
import com.trello.rxlifecycle3.components.RxFragment;

public abstract class BaseFragment2 extends RxFragment {
    /**
     * Set by the first lazyLoad call; once it is true, every later lazyLoad call runs loadData.
     */
    public boolean dataLoaded;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void loadData();

    /**
     * 可见时调用
     */
    public abstract void onVisible();


    /**
     * 不可见时调用
     */
    public abstract void onInvisible();

    /**
     * Filled from the default display in onViewCreated and zero before then.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public float screenDensity = 0;
    /**
     * The activity from onAttach, used as the toast context; null until the fragment is attached.
     */
    public Context attachedContext = null;
    /**
     * Each flag is cleared on the first call of its callback, so that first call is handled
     * differently from every later one.
     */
    public boolean firstResume = true;
    public boolean firstVisibleHint = true;
    public boolean firstHide = true;

    public VaryViewHelper loadingHelper = null;

    public static Logger logger = Logger.getLogger(BaseFragment2.class.getSimpleName());
    /**
     * Static, so all instances share it, and it holds the simple name of whichever subclass ran
     * onCreate last.
     */
    public static String className = null;

    public BaseFragment2() {

    }

    public abstract View getLoadingTargetView(View view);

    /**
     * Lazy loading：Fragment visible
     */
    private synchronized void lazyLoad() {
        // The first call only sets the flag, and loadData runs from the second call on.
        // onActivityCreated and the first visible hint both call here, so whichever comes second
        // triggers the load. For example, a hint of true before onActivityCreated sets the flag,
        // and onActivityCreated then loads.
        if (dataLoaded) {
            loadData();
        } else {
            dataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            // Inflated with no parent, so the view is not attached here; a layout id of 0 falls
            // back to the superclass view.
            return inflater.inflate(getLayoutId(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment currently marked visible to the user reports going invisible when
        // paused.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first visibility is handled by setUserVisibleHint
        // and lazyLoad, so onVisible only comes from later resumes.
        if (firstResume) {
            firstResume = false;
            return;
        }
        if(getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getLoadingTargetView is called twice, so it should return the same view both times; null
        // leaves loadingHelper null, and the show methods then only log an error.
        if (getLoadingTargetView(view) != null) {
            loadingHelper = new VaryViewHelper(getLoadingTargetView(view));
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Requires an attached activity, since getActivity is used without a check.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Runs last so subclasses can already use loadingHelper and the screen fields inside
        // initView.
        initView(view);
    }

    /**
     * 第一次可见时触发懒加载，之后切换可见状态时回调 onVisible() / onInvisible()
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisibleHint) {
                firstVisibleHint = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first hide goes to the empty onHiddenFirst, so onInvisible is only reported from
            // the second hide on.
            if (firstHide) {
                firstHide = false;
                onHiddenFirst();
            } else {
                onInvisible();
            }
        }
    }

    private void onHiddenFirst() {
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showShortToast(attachedContext, "" + msg);
        }
    }

    public void onStatusChanged(boolean isLoading, String loadingTextOrResIdByToast) {

    }


    public void showLoading2(boolean isError, View.OnClickListener onClickListener) {
        if (loadingHelper == null) {
            logger.error("You must return a right target view for loading");
            return;
        }

        // An error shows the net-error view wired to the given click listener; otherwise the
        // content view is restored.
        if (isError) {
            loadingHelper.showNetError(onClickListener);
        } else {
            loadingHelper.showContent();
        }
    }

    /**
     * 显示提示信息，state 为 false 时恢复内容
     */
    public void showLoadingMessage(boolean state, String messageText) {
        if (loadingHelper == null) {
            logger.error("You must return a right target view for loading");
            return;
        }

        if (state) {
            loadingHelper.showMessage(messageText);
        } else {
            loadingHelper.showContent();
        }
    }
}
