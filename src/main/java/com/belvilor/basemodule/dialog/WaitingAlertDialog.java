package com.belvilor.basemodule.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvilor.basemodule.base.BaseDialog;

/**
 * A spinner with a message, shown while a request runs.
 */
public class WaitingAlertDialog extends BaseDialog {

    private final TextView mMessageView;

    public WaitingAlertDialog(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        root.addView(mMessageView);
        setContentView(root);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }
}
