/*
 * Shows a loading message in an untitled dialog with a transparent, undimmed window that only the
 * back key can cancel. The constructor requests the no-title feature. The message view comes from
 * a binding created in onCreate, where initWindow then adjusts the window after the content is
 * set.
 */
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
        // Requested in the constructor, before onCreate calls setContentView, as window feature
        // requests must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public final void initWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.ps_color_transparent);
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        window.setDimAmount(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initWindow();
    }

    /**
     * Needs onCreate to have run, i.e. the dialog shown once; binding then stays for the dialog's
     * later shows.
     */
    public void setMessage(String message) {
        this.binding.tvGlobalCenterLoading.setText(message);
    }
}
