package com.belvilor.basemodule.utils;

import android.content.Context;

import com.belvilor.basemodule.dialog.WaitingAlertDialog;

/**
 * 功能简介: dialog
 */
public class DialogUtils {

    /**
     * One dialog is shared app-wide and keeps the context it was last created with until
     * release() or a call with another context.
     */
    public static WaitingAlertDialog dialog;

    private static Context dialogContext;

    /**
     * 修改等待的信息
     *
     * @param message
     */
    public static void updateMessage(String message) {
        if (null != dialog) {
            dialog.setMessage(message);
        }
    }

    /**
     * 关闭
     */
    public static void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 显示等待dialog
     *
     * @param context 上下文
     * @param message 显示的信息
     */
    public static void showDialog(Context context, String message) {
        // The dialog is reused while calls pass the same context and rebuilt for a different
        // context.
        if (null == dialog || dialogContext != context) {
            dialog = new WaitingAlertDialog(context);
            dialogContext = context;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The message is updated even when the dialog was already showing.
        dialog.setMessage(message);
    }

    /**
     * Drops the reference without dismissing, so call dismiss() first if the dialog is still
     * showing.
     */
    public static void release() {
        dialog = null;
        dialogContext = null;
    }
}
