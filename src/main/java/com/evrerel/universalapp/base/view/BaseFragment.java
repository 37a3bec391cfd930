/*
 * Gives fragments shared helpers: a context that falls back to the application context when the
 * fragment has none, navigation that slides a new fragment over this one on the back stack, a
 * back-press hook, a toast helper, and one loading dialog kept in a field. Each showLoading call
 * replaces the previous dialog, and hideLoading clears it.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.ToastUtil2;

/**
 * <ul>
 * 类名：
 * <li>{@link BaseFragment}</li>
 * </ul>
 * <ul>
 * 功能：
 * <li>Fragment 基类</li>
 * </ul>
 */

public class BaseFragment extends Fragment {
    private DialogFragment loadingDlg;

    @NonNull
    @Override
    public Context getContext() {
        // super.getContext() is null before attach and after detach, so the application context
        // from CommonResource is returned then, to match the @NonNull return.
        if (super.getContext() != null) {
            return super.getContext();
        } else {
            return CommonResource.getInstance().getAppContext();
        }
    }

    public void closeFragment() {
        getFragmentManager().popBackStack();
    }

    public boolean onBackPress() {
        return false;
    }

    public void openFragment(int layoutID, Fragment targetFragment) {
        // The new fragment is added rather than replacing this one, and this fragment is hidden,
        // so it stays in memory. addToBackStack lets closeFragment's popBackStack undo both the
        // add and the hide. commitAllowingStateLoss lets the commit run even after state was
        // saved.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.hejiaqin_enter_right_to_left, R.anim.hejiaqin_exit_right_to_left,
                        R.anim.hejiaqin_enter_left_to_right, R.anim.hejiaqin_exit_left_to_right)
                .add(layoutID, targetFragment)
                .hide(this)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void refreshFragment(int layoutID, boolean success) {

    }

    /**
     * 简单显示toast
     */
    public void showToast(String msg) {
        ToastUtil2.showInfo(msg);
    }


    public void showLoading(String msg) {
        // An earlier dialog is dismissed first so only one stays on screen; without this, a second
        // call would lose the reference to the first dialog.
        if (loadingDlg != null) {
            loadingDlg.dismissAllowingStateLoss();
        }
        loadingDlg = CommonDialogs.createTipFragment(true, msg);
        loadingDlg.show(getFragmentManager(), "loadingDlg");
    }

    public void hideLoading() {
        // Dismissal is skipped when there is no fragment manager. loadingDlg is nulled afterwards,
        // so a repeated call does nothing.
        if (loadingDlg != null && getFragmentManager() != null) {
            loadingDlg.dismissAllowingStateLoss();
            loadingDlg = null;
        }
    }

}
