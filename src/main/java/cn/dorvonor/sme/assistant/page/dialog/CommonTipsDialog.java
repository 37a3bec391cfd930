/*
 * Displays a title and a message in a full-width tips dialog with a close icon and a confirm
 * button, and both of them simply dismiss it. The texts are captured in the constructor and
 * written into the views when onCreate inflates the binding and calls initView.
 */
package cn.dorvonor.sme.assistant.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogCommonTipsBinding;

public class CommonTipsDialog extends Dialog {

    public DialogCommonTipsBinding binding;
    public String title, content;


    public CommonTipsDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.commonDialog);
        this.title = title;
        this.content = content;

    }

    /**
     * Reads binding, so it only works after onCreate has inflated it; calling it again re-applies
     * the current title and content fields.
     */
    public final void initView() {

        Window dialogWindow = this.getWindow();
        // Only the layout's own background is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, with the height following the content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);


        binding.btnDetermine.setOnClickListener(view -> {
            onDetermineClick(view);
        });
        binding.ivClose.setOnClickListener(view -> {
            onCloseClick(view);
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogCommonTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

    }

    /**
     * Has the same effect as the close icon: it dismisses only, and nothing is reported to the
     * caller.
     */
    private void onDetermineClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

}
