/*
 * A Dialog base class that applies the bottom-push animation style and keeps the Context for
 * subclasses, which use it to load resources. DialogCallback lets subclasses toggle a loading
 * indicator around a request and report the saved values.
 */
package com.evrerel.universalapp.smarthome.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;

public class BaseDialog2 extends Dialog {

    public Context         context;

    public interface DialogCallback {
        /**
         * Subclasses call this after a successful save, passing the start and end strings and the
         * cycle that was sent.
         */
        void showResult(String startTime, String endTime, int cycle);
        void showLoadingDialog(String text);
        void hideLoadingDialog();
    }

    public BaseDialog2(@NonNull Context context) {
        super(context, R.style.dialog_anim_bottompush);
        this.context = context;
    }
}
