/*
 * Base fragment for camera preference pages. It supplies a single loading dialog, a toast that
 * maps request errors, and a context that stays usable after the fragment detaches. The visibility
 * and back-press hooks are empty so that subclasses override only what they need.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.util.Logger2;

import java.net.ConnectException;

public abstract class CameraBasePreferenceFragment extends ZBaseFragment2 implements CameraBackFragmentInterface {

    private DialogFragment loadingDlg;
    private Logger2 bLog = Logger2.getLogger(getClass().getSimpleName());


    /**
     * 获取资源的上下文
     */
    @Nullable
    @Override
    public Context getContext() {
        // When the fragment is not attached, getContext returns the application context instead of
        // null, so resource lookups made through getContext still work.
        Context context = super.getContext();
        if (context != null) {
            return context;
        }
        return CommonResource.getInstance().getAppContext();
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void showLoading(String message) {
        // Any dialog already tagged "LoadingDialog" is removed in the same transaction that shows
        // the new one, so at most one is open. The cast requires createAlertFragment to return an
        // AlertDialogFragment.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("LoadingDialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        loadingDlg = CommonDialogs.createAlertFragment(true, message);
        ((AlertDialogFragment )loadingDlg).setOnBackPressedListener(new AlertDialogFragment.BackPressedListener() {
            @Override
            public void onBackPressed() {
                // Pressing back while the dialog is open closes the host activity, not just the
                // dialog.
                finish();
            }
        });
        loadingDlg.show(transaction, "LoadingDialog");
    }

    @Override
    public void hideLoading() {
        if (loadingDlg == null) {
            return;
        }
       if (getFragmentManager() != null) {
           if (!(getFragmentManager() == null)) {
               // dismissAllowingStateLoss lets the dialog close even after state has been saved.
               // The reference is cleared so repeated calls do nothing.
               loadingDlg.dismissAllowingStateLoss();
               loadingDlg = null;
           }
       }

    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void showRequestErrorToast(Throwable e) {
        bLog.info("http请求失败" + e.toString());
        // NoNetworkException and ConnectException get the network-error text; every other
        // throwable gets the generic request-error text.
        showToast(getString((e instanceof NoNetworkException || e instanceof ConnectException) ? R.string.hekanhu_network_error : R.string.hekanhu_request_error));
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
    @Override
    public void onBackPressed() {

    }
}
