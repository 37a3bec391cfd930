package com.belvilor.basemodule.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the module's dialogs.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
