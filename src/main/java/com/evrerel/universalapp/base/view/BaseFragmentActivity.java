/*
 * Base activity that registers each instance with ActivityStack on create and removes it on
 * destroy. It applies the same slide transitions to activity starts, fragment transactions and
 * finish, and hides the soft keyboard when finishing. Subclasses can add a fragment into a
 * container with openFragment, which adds no back-stack entry.
 */
package com.evrerel.universalapp.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ActivityStack;

/**
 * <ul>
 * 类名：
 * <li>{@link BaseFragmentActivity}</li>
 * </ul>
 * <ul>
 * 功能：
 * <li>FragmentActivity 基类</li>
 * </ul>
 */

public class BaseFragmentActivity extends FragmentActivity {
    private DialogFragment loadingDlg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保存Activity实例
        ActivityStack.getInstance().push(this);
    }

    public void hiddenInputMethodInternal() {
        // The window token comes from the focused view, so when nothing has focus,
        // getCurrentFocus() is null and the keyboard call is skipped.
        if (this.getCurrentFocus() != null) {
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // overridePendingTransition is called right after the start so it applies to this
        // transition; starts with and without a result use the same slide in from the right.
        overridePendingTransition(R.anim.hejiaqin_enter_right_to_left, R.anim.hejiaqin_exit_right_to_left_less);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.hejiaqin_enter_right_to_left, R.anim.hejiaqin_exit_right_to_left_less);
    }

    public void setCustomAnimations(FragmentTransaction fragmentTransaction) {
        // Callers pass their own transaction to get the enter, exit, pop-enter and pop-exit
        // animations that match this activity's start and finish transitions.
        fragmentTransaction.setCustomAnimations(R.anim.hejiaqin_enter_right_to_left, R.anim.hejiaqin_exit_right_to_left_less,
                R.anim.hejiaqin_enter_left_to_right_less, R.anim.hejiaqin_exit_left_to_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void refershFragment(int layoutID, int success) {

    }

    public void openFragment(int layoutID, Fragment targetFragment) {
        // Unlike BaseFragment.openFragment, nothing is hidden and no back-stack entry is added, so
        // popping the back stack does not undo this add.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.hejiaqin_enter_right_to_left, R.anim.hejiaqin_exit_right_to_left,
                        R.anim.hejiaqin_enter_left_to_right, R.anim.hejiaqin_exit_left_to_right)
                .add(layoutID, targetFragment)
                .commitAllowingStateLoss();
    }


    /**
     * 当Activity结束时执行此方法
     */

    @Override
    public void finish() {
        // The exit animation is the left-to-right counterpart of the slide used in startActivity,
        // so closing looks like the start reversed.
        super.finish();
        // 关闭键盘
        hiddenInputMethodInternal();
        //处理动画
        overridePendingTransition(R.anim.hejiaqin_enter_left_to_right_less, R.anim.hejiaqin_exit_left_to_right);
    }

    /**
     * Activity销毁时执行此方法
     */

    @Override
    public void onDestroy() {
        // An exception from super.onDestroy() is only printed, so the ActivityStack removal below
        // still runs and the stack does not keep this destroyed activity.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 删除Activity实例
        ActivityStack.getInstance().remove(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void showLoading(String msg) {

    }

        public void hideLoading() {
            try {
                // Every exception here is swallowed, so hiding never throws to the caller.
                // loadingDlg is nulled after dismissal, so a second call finds nothing to do.
                if (getSupportFragmentManager() != null && loadingDlg != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (ft != null) {
                        ft.commitAllowingStateLoss();
                        loadingDlg.dismissAllowingStateLoss();
                        loadingDlg = null;
                    }
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }

}
