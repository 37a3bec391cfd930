/*
 * A titleless message dialog: onCreate inflates the layout, sizes the window to 80 percent of the
 * screen width on the shape_bg_corner_white background, and shows the constructor's message with a
 * confirm button that closes it.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogPromptBinding;

public class PromptDialog extends Dialog {
    public DialogPromptBinding binding;
    public String message;

    public PromptDialog(@NonNull Context context, String message) {
        super(context);
        // The no-title feature must be requested before content is set, and the constructor does
        // this ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
    }

    public final void applyWindowStyle() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // E.g. a display 1080 px wide gives a dialog 864 px wide.
        params.width = (int) (m.getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        dialogWindow.setAttributes(params);
    }

    public final void initContent() {
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            binding.tvContent.setText(message);
        }
        binding.tvDialogConfirm.setOnClickListener(this::onConfirmClick);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPromptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyWindowStyle();
        initContent();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

}
