/*
 * Asks the user to confirm or cancel for one member from a search result, showing the nickname,
 * phone number and level name in a titleless dialog. onCreate inflates the binding and sets it as
 * the content view, then sizes the window and fills the views. initWindow and initViews therefore
 * depend on that order. Each button calls the optional ClickListener and then dismisses.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.databinding.DialogMemberPayTipBinding;

public class MemberPayTipDialog extends Dialog {

    public final MemberSearchBean.MemberListBean member;
    public DialogMemberPayTipBinding binding;
    public ClickListener listener;

    /**
     * requestWindowFeature must run before setContentView, which is why it sits in the constructor
     * ahead of onCreate.
     */
    public MemberPayTipDialog(@NonNull Context context,
                              MemberSearchBean.MemberListBean member) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.member = member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogMemberPayTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initWindow();
        initViews();
    }

    public final void initViews() {
        // Example: nickname N and phone P give "N(P)"; String.format prints a null field as
        // "null".
        binding.textMemberName.setText(String.format(
                "%s(%s)",
                member.nickname,
                member.cellphone
        ));
        binding.textMemberType.setText(member.levelName);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    public final void initWindow() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        // dialog takes 80% of the screen width
        lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8);
        window.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        // Only the width changes, and setAttributes applies it. For example, a 1080-pixel-wide
        // display gives 864 after the int cast drops any fraction.
        window.setAttributes(lp);
    }

    private void onCancelClick(View view) {
        // The listener is optional; without one, both buttons just close the dialog. It is called
        // before dismiss, while the dialog is still showing.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void setClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface ClickListener {
        void onConfirm();

        void onCancel();
    }
}
