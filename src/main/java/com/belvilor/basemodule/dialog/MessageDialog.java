package com.belvilor.basemodule.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvilor.basemodule.base.BaseDialog;

/**
 * A message with cancel and confirm buttons; confirm closes the dialog and tells the listener.
 */
public final class MessageDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog);
    }

    public static final class Builder {

        private final Context mContext;
        private CharSequence mMessage;
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);

            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setGravity(Gravity.CENTER);
            root.addView(message);

            LinearLayout buttons = new LinearLayout(mContext);
            Button cancel = new Button(mContext);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
            Button confirm = new Button(mContext);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            buttons.addView(cancel, half);
            buttons.addView(confirm, new LinearLayout.LayoutParams(half));
            root.addView(buttons);

            dialog.setContentView(root);
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    private MessageDialog() {
    }
}
