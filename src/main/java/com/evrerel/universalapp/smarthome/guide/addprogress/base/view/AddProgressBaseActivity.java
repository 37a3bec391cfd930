/*
 * Runs a multi-page device-adding flow in one container. The device data set comes from the launch
 * extras. initViewsAndEvents checks the device type id and guide model, lets the subclass build
 * the presenter, then starts the progress. The presenter drives the flow through switchProgress,
 * which replaces the single fragment container and names each back-stack entry after the fragment
 * class. Lifecycle calls and activity results go on to the presenter, and a matching FinishEvent
 * closes the page. onBackPressed uses the back-stack count and the fragment given to
 * setSelectedFragment.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @apiNote 通用添加设备 Activity 基类
 */
public abstract class AddProgressBaseActivity extends ZBaseActivity implements
        BackHandledFragment.PlaybackFragmentCallback, IAddProgress.View {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(AddProgressBaseActivity.class.getSimpleName());

    /**
     * The page that last called setSelectedFragment; onBackPressed gives the back press to it
     * before it pops or finishes.
     */
    private BackHandledFragment mBackHandedFragment;

    /**
     * Assigned by the subclass during initActivity; set to null in onDestroy so later forwarded
     * calls are skipped.
     */
    public IAddProgress.Presenter mPresenter;
    public AddDeviceDataSet mDataSet;
    public int mDeviceTypeId;
    public String mDeviceTypeName;
    public GuideModel mGuideModel;

    /**
     * True from onStart until onStop; this is what isVisible reports to the presenter.
     */
    private boolean mIsActivityVisible;

    // 最近一次按返回键时回退栈中的条目数
    public static int STACK_COUNT = 0;
    /**
     * Set after the presenter starts; the first fragment switch reads it to pick the no-entrance
     * animation, then clears it.
     */
    private boolean isFirstPage = false;


    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // A missing "data.set" parcelable ends the flow at once with an exception.
        mDataSet = extras.getParcelable("data.set");
        if (mDataSet == null) {
            throw new AddProgressRuntimeException("mDataSet should not be null.");
        }

        mDeviceTypeId = mDataSet.getDeviceTypeId();
        mDeviceTypeName = mDataSet.getDeviceTypeName();
        mGuideModel = mDataSet.guideModel;
        // 记录当前正在进行设备绑定流程
        BindPopManager.getInstance().setPendingDevice("" + mDeviceTypeId, mDataSet);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_progress_base;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public final void initViewsAndEvents() {
        // These checks need getBundleExtras to have filled the fields first; an id of 0 or a null
        // guide model counts as a failed launch.
        if (mDeviceTypeId == 0) {
            throw new AddProgressRuntimeException("mDeviceTypeId should not be 0.");
        }
        if (mGuideModel == null) {
            throw new AddProgressRuntimeException("mGuideModel should not be empty.");
        }
        // initActivity must assign mPresenter, or the next check throws before any page is shown.
        initActivity();

        if (mPresenter == null) {
            throw new AddProgressRuntimeException("mPresenter should be initialized in init().");
        }
        mPresenter.startProgress();

        isFirstPage = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the page returns to the foreground, and EventBus throws if an
        // already-registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mPresenter != null) {
            mPresenter.activityOnStart();
        }
        mIsActivityVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.activityOnStop();
        }
        mIsActivityVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps FinishEvent delivery working while the activity is stopped
        // in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.activityOnDestroy();
            mPresenter = null;
        }
    }

    /**
     * MAIN delivery means finish is always called on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // 如果和本 Activity 处理的设备ID相同，就关闭。
        if (event != null &&
                !TextUtils.isEmpty(event.getDeviceTypeId()) &&
                event.getDeviceTypeId().equals("" + mDeviceTypeId)) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showToast(int resId) {
        // The toast is posted through AppExecutors.postMain, so the presenter may call this from
        // any thread.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.showInfoRes(resId);
            }
        });
    }

    @Override
    public void showToast(final String resString) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.showInfo(resString);
            }
        });
    }

    @Override
    public void setDeviceTypeId(int deviceTypeId) {
        mDeviceTypeId = deviceTypeId;
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The count is kept in a public static field so that other classes can read the stack
        // depth at the last back press.
        STACK_COUNT = getSupportFragmentManager().getBackStackEntryCount();
        boolean isScanCode_flag = false;
        // This special path is taken when the manual-input page is showing and its isFlip flag is
        // false.
        if (mBackHandedFragment instanceof FragmentUniversalManualInput && !FragmentUniversalManualInput.isFlip) {
            //判断堆栈里扫码页面有没有关闭
            for (int i = 0; i < STACK_COUNT; i++) {
                // Entry names are fragment class names set by switchProgress, so this finds out
                // whether the scan-code page is still on the stack.
                if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(FragmentUniversalScanCode.class.getName())) {
                    isScanCode_flag = true;
                    break;
                }
            }
            if (!isScanCode_flag) {
                //手动输入点击返回实现翻页效果
                if (mBackHandedFragment != null) {
                    mBackHandedFragment.onBackPressed();
                }
            }

            // With two entries the flow finishes. With more, it pops back to and including the
            // scan-code entry: for instance, the stack A, ScanCode, ManualInput goes back to A.
            // With one or zero entries, it falls through and finishes below.
            if (STACK_COUNT == 2) {
                finish();
                return;
            } else if (STACK_COUNT > 2) {
                getSupportFragmentManager().popBackStackImmediate(FragmentUniversalScanCode.class.getName(), getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        // Finishing at one entry or fewer keeps the last page from being popped, which would leave
        // the container empty.
        if (STACK_COUNT <= 1) {
            finish();
        } else {
            if (mBackHandedFragment != null) {
                mBackHandedFragment.onBackPressed();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            // When nothing has focus, a new view stands in so that getWindowToken is never called
            // on null.
            view = new View(this);
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onFinished() {
        // Present 通知关闭页面
        finish();
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    @Override
    public boolean isVisible() {
        return mIsActivityVisible;
    }


    @Override
    public void switchProgress(final IAddProgressFragment progressFragment) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // This is checked inside the runnable because the activity can close between
                // posting and running.
                if (isDestroyed() || isFinishing() || progressFragment == null) {
                    // 页面已经关闭
                    return;
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (isFirstPage) {
                    //第一个页面：进入无动画
                    isFirstPage = false;
                    // Only the very first page enters without an animation; its exit still slides.
                    transaction.setCustomAnimations(R.anim.empty_animation, R.anim.exit_right_to_left);
                } else if (progressFragment instanceof FragmentUniversalManualInput) {
                    // Manual-input pages use card-flip animators for both the forward and the pop
                    // transitions.
                    transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                            R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                } else {
                    //进入、退出从右到左，返回从左到右
                    transaction.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left,
                            R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                }
                transaction.replace(R.id.hardware_fragment_container, (Fragment) progressFragment);
                // Each entry is named after the fragment class; onBackPressed searches the back
                // stack by these names.
                transaction.addToBackStack(progressFragment.getClass().getName());
                // Allowing state loss lets the commit go through after onSaveInstanceState instead
                // of throwing, at the cost of losing this transaction if state is restored.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            // Results from launched screens reach the presenter as long as it has not been cleared
            // in onDestroy.
            mPresenter.processOnActivityResult(requestCode, resultCode, data);
        }
    }
}
