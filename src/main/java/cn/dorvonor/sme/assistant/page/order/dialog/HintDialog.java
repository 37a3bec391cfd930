/*
 * Shows a prompt with a sure and a cancel button, reports the choice through OnSureListener, then
 * dismisses. Sure reports 1; cancel reports 0 only when isOnlyCallbackSure is false, which the
 * two-argument constructor leaves at true.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogHintBinding;
import cn.dorvonor.sme.assistant.utils.StringUtils;

public class HintDialog extends BaseDialogFragment {
    private DialogHintBinding binding;
    private String hintText;
    private OnSureListener listener;
    /**
     * When true, cancel only dismisses and does not call the listener.
     */
    private boolean isOnlyCallbackSure = true;

    public HintDialog(String hintText, OnSureListener listener) {
        this.hintText = hintText;
        this.listener = listener;
    }

    public HintDialog(String hintText, boolean isOnlyCallbackSure, OnSureListener listener) {
        this.isOnlyCallbackSure = isOnlyCallbackSure;
        this.hintText = hintText;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DialogHintBinding.inflate(inflater, container, false);
        // Sets the base class's height field to the dp_180 dimension before the view is returned.
        this.height = (int) getResources().getDimension(R.dimen.dp_180);

        this.binding.tvHint.setText(StringUtils.defaultIfEmpty(this.hintText));
        this.binding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button only dismisses.
                if (HintDialog.this.listener != null) {
                    HintDialog.this.listener.onResult(1);
                }
                HintDialog.this.dismiss();
            }
        });

        this.binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HintDialog.this.listener != null && !HintDialog.this.isOnlyCallbackSure) {
                    HintDialog.this.listener.onResult(0);
                }
                HintDialog.this.dismiss();
            }
        });

        return binding.getRoot();
    }

    public interface OnSureListener {
        /**
         * which is 1 for sure and 0 for cancel.
         */
        void onResult(int which);
    }
}
