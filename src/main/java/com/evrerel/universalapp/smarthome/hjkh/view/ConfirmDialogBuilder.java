/*
 * Builds a confirm dialog from a two-button layout and returns it without showing it, so the
 * caller must call show. A null title or content keeps the layout's own text. A colour resource id
 * of 0 keeps the layout's colour. An empty label hides that button together with the divider line.
 * Each button runs its optional listener and then dismisses the dialog.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.evrerel.universalapp.R;

public class ConfirmDialogBuilder {

    public static Dialog createConfirmDialog(Context context, String title, String content,
                                             String cancelLabel, String okLabel,
                                             @ColorRes int cancelColor, @ColorRes int okColor,
                                             final View.OnClickListener cancelListener,
                                             final View.OnClickListener okListener) {
        // The dialog uses the custom dialog style, so its look comes from that theme rather than
        // the platform default.
        final Dialog d = new Dialog(context, R.style.HkhTheme_CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hekanhu_dialog_confrim2, null);
        d.setContentView(view);
        final View verticalLine = view.findViewById(R.id.vertical_line);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_msg_title);
        if (title != null) {
            titleText.setText(title);
        }
        TextView contentText = (TextView) view.findViewById(R.id.dialog_msg_content);
        if (content != null) {
            contentText.setText(content);
        }
        TextView okButton = (TextView) view.findViewById(R.id.dialog_ok_btn);
        // A value of 0 means no colour resource was given; any other value is resolved through the
        // context's resources.
        if (okColor != 0) {
            okButton.setTextColor(context.getResources().getColor(okColor));
        }
        // Focus goes to the OK button, so it is the default target for key or remote navigation.
        okButton.requestFocus();
        if (!TextUtils.isEmpty(okLabel)) {
            okButton.setText(okLabel);
        } else {
            okButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the dialog's views, and
                // the dialog closes even when no listener was given.
                if (okListener != null) {
                    okListener.onClick(v);
                }
                d.dismiss();
            }
        });
        TextView cancelButton = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        if (cancelColor != 0) {
            cancelButton.setTextColor(context.getResources().getColor(cancelColor));
        }
        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setText(cancelLabel);
        } else {
            cancelButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                d.dismiss();
            }
        });

        // 代码写死cancelable常量
        d.setCancelable(true);
        return d;
    }
}
