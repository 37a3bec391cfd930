package cn.dorvonor.sme.assistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogLoadingBinding;

public class LoadingDialog extends Dialog {


    public DialogLoadingBinding binding;

    public LoadingDialog(Activity context) {
        super(context);
        // The title feature must be removed before content is set, hence the constructor rather
        // than onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public final void initWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.ps_color_transparent);
        // No dimming behind the dialog.
        window.setDimAmount(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // binding is null before onCreate and after detach. setMessage needs onCreate to have run
        // and the dialog still attached.
        binding = null;
    }

    public void setMessage(String message) {
        this.binding.tvGlobalCenterLoading.setText(message);
    }
}
