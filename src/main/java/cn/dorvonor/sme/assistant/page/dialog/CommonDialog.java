/*
 * Shows a cancellable confirm/cancel dialog built from a view-binding layout, sized to most of the
 * screen width with a rounded white background. onCreate inflates the binding first, because both
 * the window setup and the click wiring read it. Callers attach the confirm action through the
 * chained setter.
 */
package cn.dorvonor.sme.assistant.page.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogCommonBindBinding;

public class CommonDialog extends AppCompatDialog {

    private DialogCommonBindBinding binding;
    private OnClickConfirmListener confirmListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }


    private void initConfig() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the display width, truncated, e.g. a 1080 px display gives 864 px.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        window.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        window.setAttributes(lp);
    }

    private void initListener() {
        binding.tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        binding.tvConfirm.setOnClickListener(view -> {
            // With no listener set, confirm does nothing and the dialog stays open, while cancel
            // always dismisses.
            if (confirmListener == null) return;
            confirmListener.onConfirm();
            dismiss();
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCommonBindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initConfig();
        initListener();
    }

    public CommonDialog setOnClickConfirmListener(OnClickConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface OnClickConfirmListener {
        void onConfirm();
    }
}
