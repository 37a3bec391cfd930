package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The device pages' small windows: a progress window with a message, and a rename window.
 */
public class PopUpWindowFactory {

    /** Decides on a typed name; true closes the window. */
    public interface OnRenameListener {
        boolean onRename(String name);
    }

    /** Shows a spinner with the message in the middle of parent and returns the window (dismiss it when done). */
    public static PopupWindow showProgressWindow(Activity activity, View parent, String message) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        content.addView(text);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        if (!activity.isFinishing()) {
            window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        return window;
    }

    /** Shows an editor holding the current name; OK hands the text to the listener. */
    public static PopupWindow showRenameWindow(Activity activity, String currentName, final OnRenameListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        final EditText edit = new EditText(activity);
        edit.setText(currentName);
        if (currentName != null) {
            edit.setSelection(currentName.length());
        }
        content.addView(edit);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onRename(edit.getText().toString())) {
                    window.dismiss();
                }
            }
        });
        if (!activity.isFinishing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return window;
    }
}
