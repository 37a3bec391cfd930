/*
 * Abstract activity base that implements LoadingView by forwarding each call to inherited toggle
 * methods. It owns a lazily created, non-cancelable loading dialog that is dismissed in onDestroy.
 * It wires the title bar in setContentView, looking up title, back, right-text and right-image
 * views by id. Title-bar setters silently do nothing when the layout lacks a view, and they work
 * only after setContentView has run. ImmersionBar styling is applied in portrait at creation and
 * on orientation change; landscape hides the system bars.
 */
package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evrerel.universalapp.util.AppInfoUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public abstract class ZBaseActivity extends BaseAppCompatActivity implements LoadingView, FragmentInteractionListener {

    /**
     * The title-bar views are null until setContentView and stay null when the layout lacks the
     * matching id.
     */
    private TextView mTitleView;

    private ImageView mBackView;

    private ImageView mRightImageView;

    private TextView mRightTitleView;

    /**
     * Created on the first showLoadingDialog and reused for every later call.
     */
    private Dialog mLoadingDialog;

    public abstract boolean isApplyKitKatTranslucency();

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    public void showLoadingDialog() {
        // Both back-press and outside-touch cancelling are off, so only dismissLoadingDialog
        // closes the dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = CommonDialogs.createProgressDialog(this, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }


    public void inProgress(float progress, float totalSize) {
        toggleShowProgress(progress, totalSize);
    }

    public void showTargetView() {
        restoreTargetView();
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        toggleShowError(true, msg, onClickListener);
    }

    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    /**
     * 无数据的布局
     *
     * @param tip      提示内容
     * @param resId    资源id
     * @param listener 点击事件
     */
    public void showEmpty(String tip, int resId, View.OnClickListener listener) {
        toggleShowEmpty(true, tip, resId, listener);
    }

    @Override
    public void showNetError(View.OnClickListener onClickListener) {
        toggleNetworkError(true, onClickListener);
    }

    @Override
    public void showMsgToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showMsgToast(int resID) {
        // mContext is inherited; the resource id is resolved to a string before showing the toast.
        showToast(mContext.getString(resID));
    }

    @Override
    public void showProgress(String msg) {
        toggleShowProgress(true, msg);
    }

    @Override
    public void hideProgress() {
        toggleShowProgress(false, null);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }



    @CheckResult
    @NonNull
    @Override
    public final <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R event) {
        // Bridges the generic bindUntilEvent2 to RxLifecycle's typed bindUntilEvent; any event
        // that is not an ActivityEvent throws IllegalArgumentException.
        if (!(event instanceof ActivityEvent))
            throw new IllegalArgumentException("event must be instanceof ActivityEvent");
        return bindUntilEvent((ActivityEvent) event);
    }


    @Override
    public TransitionMode getOverridePendingTransitionMode() {
        // setContentView checks for BOTTOM to switch the back icon to a close icon, so subclasses
        // returning BOTTOM get that icon automatically.
        return TransitionMode.LEFT;
    }


    /**
     * 设置返回按钮，可供子类调用时替换样式
     *
     * @param backResId     返回按钮图标，为0时不替换
     * @param clickListener 点击事件，为空时关闭页面
     */
    public void setBackView(final int backResId, final View.OnClickListener clickListener) {
        // Replaces the finish() listener installed by setContentView; backResId 0 keeps the
        // current icon, and a null listener still finishes.
        if (mBackView != null) {
            if (backResId != 0){
                mBackView.setImageResource(backResId);
            }
            mBackView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                } else {
                    finish();
                }
            });
        }
    }


    public void setRightTextView(boolean btnAble, String txt, final View.OnClickListener clickListener) {
        if (mRightTitleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(txt)) {
            mRightTitleView.setVisibility(View.VISIBLE);
            mRightTitleView.setText(txt);
            // When disabled, the view only becomes unclickable and recolored; a listener set by an
            // earlier call is not removed.
            if (btnAble) {
                mRightTitleView.setClickable(true);
                mRightTitleView.setTextColor(getResources().getColor(R.color.text_color1));
                mRightTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
            } else {
                mRightTitleView.setClickable(false);
                mRightTitleView.setTextColor(getResources().getColor(R.color.brand_color3));
            }
        } else {
            // An empty or null txt hides the right text view entirely.
            mRightTitleView.setVisibility(View.GONE);
        }
    }


    public void setRightImageView(int imgId, final View.OnClickListener clickListener) {
        if (mRightImageView == null) {
            return;
        }
        // imgId 0 hides the right image instead of setting a resource.
        if (imgId != 0) {
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageResource(imgId);
            mRightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        } else {
            mRightImageView.setVisibility(View.GONE);
        }
    }


    public void setToolbarTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Lookups happen here, and only this int overload of setContentView is overridden.
        mTitleView = findViewById(R.id.text_title_title);
        mBackView = findViewById(R.id.image_title_back);
        mRightTitleView = findViewById(R.id.text_title_right);
        mRightImageView = findViewById(R.id.image_title_more);

        if (getOverridePendingTransitionMode() == BaseAppCompatActivity.TransitionMode.BOTTOM) {
            if (mBackView != null) {
                mBackView.setImageResource(R.drawable.nav_icon_closed_black_nor);
            }
        }
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The app name is the default title; subclasses replace it by calling setToolbarTitle
        // after super.setContentView.
        setToolbarTitle(AppInfoUtil.getAppName(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity created in landscape gets no ImmersionBar call here until it rotates to
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBarProcess();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resources' orientation rather than newConfig; landscape resets the bar
        // settings and hides both system bars.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this)
                    .reset()
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBarProcess();
        }
    }

    public void immersionBarProcess() {
        // Subclasses return false from isNeedGeneralImmersionBar to keep their own bar styling.
        if (!isNeedGeneralImmersionBar()) {
            return;
        }
        ImmersionBar.with(this)
                .reset()
                .navigationBarColorInt(getNavigationBarColorInt())
                .statusBarColorInt(getImmersionBarColorInt())
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }
    @ColorInt
    public int getImmersionBarColorInt() {
        return ContextCompat.getColor(this, R.color.bg_color1);
    }

    /**
     * Defaults to the status bar color, so overriding getImmersionBarColorInt recolors both bars.
     */
    public int getNavigationBarColorInt() {
        return getImmersionBarColorInt();
    }

    public boolean isNeedGeneralImmersionBar() {
        return true;
    }


    /**
     * Empty, so fragment callbacks are ignored unless a subclass overrides this.
     */
    @Override
    public <T> void onFragmentInteractionCallback(final String action, final T param) {
    }


    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }
}
