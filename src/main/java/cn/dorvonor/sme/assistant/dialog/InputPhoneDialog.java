/*
 * Asks the user for a phone number in a dialog fragment sized to 80% of the display width.
 * onCreateView inflates the binding and wires the buttons. Confirm reads the field and checks it
 * with BarcodeUtils.isPhoneNumber. On an invalid number it shows a toast and keeps the dialog
 * open; on a valid one it passes the number to the registered listener, if any, and then
 * dismisses. Touching outside does not close the dialog, but the back key does.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogInputPhoneBinding;
import cn.dorvonor.sme.assistant.utils.BarcodeUtils;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

public class InputPhoneDialog extends DialogFragment {

    public static final String TAG = InputPhoneDialog.class.getSimpleName();

    public interface InputPhoneListener {
        void onPhoneEntered(String phone);
    }

    private InputPhoneListener mInputPhoneListener;

    private DialogInputPhoneBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogInputPhoneBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Dropping the binding when the view is destroyed keeps the fragment from holding on
            // to the old view hierarchy.
            binding = null;
        }
    }

    private void initView() {

        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> checkData());

    }

    private void checkData() {
        String phone = CommonUtils.getText(binding.editPhone);
        // Returns early so that an invalid number neither reaches the listener nor closes the
        // dialog.
        if (!BarcodeUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort("请输入正确的手机号!");
            return;
        }

        // A missing listener is allowed; the dialog still dismisses, and the entered number is not
        // passed on.
        if (mInputPhoneListener != null) {
            mInputPhoneListener.onPhoneEntered(phone);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, when getDialog() and its window exist, and again
        // on each start.
        initConfig();
    }

    private void initConfig() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay();
        // Width is 80% of the display width, truncated to an int; on a 1080-pixel-wide display
        // that gives 864 pixels, and the height is left as it was.
        p.width = (int) (d.getWidth() * 0.8);
        window.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        window.setAttributes(p);
    }

    public void setInputPhoneListener(InputPhoneListener callback) {
        mInputPhoneListener = callback;
    }

    /**
     * 显示弹框
     */
    public void show(FragmentManager manager) {
        // Always uses TAG as the fragment tag, so the dialog can be found again through the
        // FragmentManager.
        super.show(manager, TAG);
    }
}
