/*
 * Base for the order dialogs. On each resume it blocks dismissal by outside touches, makes the
 * window background transparent, and sizes the window to wrap its width with the stored height,
 * using dp_350 when that is 0. showLoading and hideLoading forward to the host BaseActivity.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;

/**
 * @Description 基础弹窗
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Subclasses set this in onCreateView, which runs before onResume reads it.
     */
    public int height = 0;

    public void hideLoading() {
        try {
            BaseActivity baseActivity = (BaseActivity) this.getActivity();
            // Any Throwable is swallowed, such as a host that is not a BaseActivity or no host at
            // all, so in those cases the call does nothing.
            baseActivity.hideLoading();
        } catch (Throwable throwable) { // 捕获所有异常Throwable
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int h = (int) (height == 0 ?
                getResources().getDimension(R.dimen.dp_350) : height);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, h);
    }

    public void showLoading() {
        try {
            BaseActivity baseActivity = (BaseActivity) this.getActivity();
            baseActivity.showLoading();
        } catch (Throwable throwable) { // 捕获所有异常Throwable
        }
    }
}
