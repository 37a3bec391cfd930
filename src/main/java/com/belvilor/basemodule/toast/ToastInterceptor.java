package com.belvilor.basemodule.toast;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Decides, before a toast is shown, whether it is dropped. The default drops blank text.
 */
public class ToastInterceptor {

    /**
     * @return true to drop the toast
     */
    public boolean intercept(Toast toast, CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
    }
}
