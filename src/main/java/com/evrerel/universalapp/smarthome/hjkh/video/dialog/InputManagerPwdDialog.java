/*
 * Shows a full-screen dialog with a single password field, masked at first, plus an eye icon that
 * switches it between masked and plain text. The caller registers a PasswordListener through
 * setOnUserActionListener before showing the dialog. Confirming with non-blank text hands the
 * trimmed value to that listener and closes the dialog. Cancel or a touch outside closes it
 * without a callback.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;

public class InputManagerPwdDialog extends DialogFragment {

    private PasswordListener onUserActionListener;
    private TextView okButton;
    private TextView cancelButton;
    private EditText etInput;
    private ImageView ivPwdVisible;
    /**
     * This tracks what changePwdVisible last applied; false matches the masked state that
     * onCreateView sets up.
     */
    private boolean isPwdVisible = false;//密码是否可见

    public static InputManagerPwdDialog newInstance() {
        return new InputManagerPwdDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.hekanhu_dialog_with_edittext, container, false);
        etInput = (EditText) root.findViewById(R.id.et_input);
        okButton = (TextView) root.findViewById(R.id.dialog_ok_btn);
        ivPwdVisible = (ImageView) root.findViewById(R.id.iv_pwd_visible);
        cancelButton = (TextView) root.findViewById(R.id.dialog_cancel_btn);

        // The icon and the transformation start masked so that they agree with isPwdVisible being
        // false.
        ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_cipher);
        etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwdVisible();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty, so the dialog
                // stays open and the listener is not called.
                String input = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    // onUserActionListener must already be set, since it is called here without a
                    // null check.
                    onUserActionListener.onConfirm(input);
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return root;
    }

    private void changePwdVisible() {
        // Each branch changes the icon and the transformation together, and the flag is flipped at
        // the end so the next tap does the opposite.
        if (isPwdVisible) {
            ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_cipher);
            etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwdVisible.setImageResource(R.drawable.hekanhu_icon_pwd_clear_txt);
            etInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        //切换指定后要设置一次光标到末尾
        etInput.setSelection(etInput.getText().length());
        isPwdVisible = !isPwdVisible;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set in onStart, once the dialog's window exists, and matches the
        // parent in both directions. The transparent background from onCreateView lets the layout
        // draw its own look.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public interface PasswordListener {
        void onConfirm(String password);
    }

    public void setOnUserActionListener(PasswordListener onUserActionListener) {
        this.onUserActionListener = onUserActionListener;
    }
}
