/*
 * Static helpers that show, hide, toggle and query the soft keyboard through the system
 * InputMethodManager. The two hide helpers and showKeyboard do nothing for null arguments, while
 * isKeyboardActive and toggleKeyboard expect a non-null context.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法相关的工具类
 */
public class KeyboardUtils {

    public static void hideKeyboardForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skips hiding when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or
            // nothing has focus, since hiding uses the focused view's window token.
            // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
            if (imm != null
                    && activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers never see a failure.
            e.printStackTrace();
        }
    }

    public static void hideKeyboardForView(EditText editText, Context context) {
        if (editText != null && context != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flag 0 hides the keyboard however it was shown, including with SHOW_FORCED.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no view argument reports whether any view is the current input target,
        // not whether the keyboard is visible.
        return imm.isActive();
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips visibility: it shows the keyboard with no extra flags, or hides it with
        // HIDE_NOT_ALWAYS.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(final EditText editText, Context context) {
        if (editText != null && context != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            // Posting defers the request until the view's queue runs, after focus has been
            // requested. SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            });

        }

    }

}
