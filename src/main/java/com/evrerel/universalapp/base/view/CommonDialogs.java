/*
 * Builds the app's reusable dialogs as static factories. Each one inflates a layout, finds its
 * views by id, fills in or hides texts, applies colors, wires click listeners that run a caller
 * callback and close the dialog, and sets how the dialog may be cancelled. The show methods, plus
 * createClauseDialog, createPicTextDialog, createPicTextDialogWithNotice and both
 * createBottomChoiceDialog variants, call show() themselves; every other create method returns a
 * dialog the caller must show. Thin overloads resolve resource ids or fill in defaults and then
 * delegate to a fuller variant. The date picker links three wheels through listeners that rebuild
 * adapters and snap the selection into range, sharing the static selectedYearOffset between the
 * year and month wheels.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.base.model.CalendarDataModel;
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView;
import com.evrerel.universalapp.base.view.wheel.adapter.NumericWheelAdapter;
import com.evrerel.universalapp.base.view.wheel.listener.OnWheelItemSelectedListener;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.WindowHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 常用对话框工具类
 */

public class CommonDialogs {

    /**
     * Shared logger, also handed out by getLogger(); the date picker's OK handler writes the year,
     * month and day it computes through it.
     */
    public static Logger2 logger = Logger2.getLogger(CommonDialogs.class.getSimpleName());


    /**
     * Shows a full-width bottom sheet at once and returns nothing, so the caller keeps no handle
     * to dismiss it later. tipType picks the confirm text color: 1 uses hejiaqin_error_color and
     * also turns the cancel text cor3, 2 uses cor3, 3 uses cor1, and any other value keeps the
     * layout colors. Colors are applied only when the matching label is non-empty, because they
     * sit inside the label checks.
     */
    public static void showBottomDialog(Context context, String content, String cancel, String confirm, final
    View.OnClickListener cancelListener, final View.OnClickListener confirmListener, int tipType) {
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.hejiaqin_dialog_common_bottom, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view padding removes the window's default inset, so the MATCH_PARENT
        // width set below really reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setContentView(layout);
        TextView txt_dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        View vVertical = layout.findViewById(R.id.divider);
        // A null or empty message hides both the message view and its divider, leaving only the
        // two buttons.
        if (!TextUtils.isEmpty(content)) {
            txt_dialog_msg.setText(content);
        } else {
            vVertical.setVisibility(View.GONE);
            txt_dialog_msg.setVisibility(View.GONE);
        }
        // The confirm view is always shown: an empty confirm label keeps the layout's own text and
        // color instead of hiding the button.
        TextView btn_ok = (TextView) layout.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(confirm)) {
            btn_ok.setText(confirm);
            if (tipType == 2) {
                btn_ok.setTextColor(context.getResources().getColor(R.color.cor3));
            } else if (tipType == 1) {
                btn_ok.setTextColor(context.getResources().getColor(R.color.hejiaqin_error_color));
            } else if (tipType == 3) {
                btn_ok.setTextColor(context.getResources().getColor(R.color.cor1));
            }
        }
        // Confirm dismisses first and calls the listener afterwards, so the dialog is already
        // closed when confirmListener runs.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });
        // Like confirm, the cancel view keeps its layout text when cancel is empty, and only
        // tipType 1 changes its color.
        TextView btn_cancel = (TextView) layout.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            btn_cancel.setText(cancel);
            if (tipType == 1) {
                btn_cancel.setTextColor(context.getResources().getColor(R.color.cor3));
            }
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while showing, then calls cancelListener even if the dialog had
                // already gone.
                if (dialog.isShowing()) dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }

            }
        });
        // The back key cancels the dialog without calling either listener, because no cancel
        // listener is registered on the Dialog itself.
        dialog.setCancelable(true);
        dialog.show();
        layout.invalidate();
    }

    /**
     * Shows a centered confirm dialog with a check box at once and does not return it. The
     * positive listener gets the box state at click time, and each later change of the box enables
     * OK only while it is checked. cancelColor and okColor are color resource ids; 0 keeps the
     * layout color. Either button runs its callback first and dismisses afterwards.
     */
    public static void showCheckBoxDialog(Context context, String title, String des, String checkBoxHint, String cancel,
                                          String sure, @ColorRes int cancelColor, @ColorRes int okColor,
                                          boolean checked, OnCheckConfirmListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confrim_with_check_box, null);
        dialog.setContentView(view);

        // Divider between the two buttons; it is hidden whenever either button is hidden, so no
        // line is left beside a single button.
        final View vVertical = view.findViewById(R.id.vertical_line);
        TextView txtMsg = (TextView) view.findViewById(R.id.dialog_msg_title);
        // A null title keeps the layout text, while an empty string is set as is and blanks the
        // view.
        if (title != null) {
            txtMsg.setText(title);
        }

        // btnOk first holds the content text view; the same variable is reassigned to the real OK
        // button further down.
        TextView btnOk = (TextView) view.findViewById(R.id.dialog_msg_content);
        if (des != null) {
            btnOk.setText(des);
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }

        // The hint is set whenever the view exists, so a null checkBoxHint clears the layout text.
        TextView txt_notice = (TextView) view.findViewById(R.id.tv_check_box_content);
        if (txt_notice != null) {
            txt_notice.setText(checkBoxHint);
        }

        // okColor is applied before the label check, so a hidden OK button still receives it.
        btnOk = (TextView) view.findViewById(R.id.dialog_ok_btn);
        if (okColor != 0) {
            btnOk.setTextColor(context.getResources().getColor(okColor));
        }
        btnOk.requestFocus();
        // An empty sure label hides OK together with the divider, leaving one cancel button.
        if (!TextUtils.isEmpty(sure)) {
            btnOk.setText(sure);
        } else {
            btnOk.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        // btnOk is assigned twice and so is not effectively final; this final copy is what the
        // check box listener captures.
        final TextView finalBtnOk = btnOk;
        // This snapshot is taken after okColor was applied, so it is the text color the check box
        // listener falls back on when the chosen color id is 0.
        final ColorStateList defaultOkColors = btnOk.getTextColors();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // When the layout has no check box, the positive listener always receives
                    // false.
                    listener.onPositiveClick(v, checkBox != null && checkBox.isChecked());
                }
                // Unlike showBottomDialog, the callback runs before dismiss, so the listener still
                // sees an open dialog.
                dialog.dismiss();

            }
        });

        // cancelColor is applied before the label check, mirroring the OK button above.
        TextView btnCancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        if (cancelColor != 0) {
            btnCancel.setTextColor(context.getResources().getColor(cancelColor));
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        } else {
            btnCancel.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        // Cancel notifies onNegativeClick and then dismisses; the back key, allowed by
        // setCancelable(true), closes the dialog without any callback.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onNegativeClick();
                }
                dialog.dismiss();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The OK button follows the box: enabled only while checked, disabled as soon as
                // it is unchecked.
                finalBtnOk.setEnabled(isChecked);
                int color = isChecked ? cancelColor : okColor;
                if (color != 0) {
                    finalBtnOk.setTextColor(context.getResources().getColor(color));
                } else {
                    finalBtnOk.setTextColor(defaultOkColors);
                }
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        view.invalidate();
    }

    /**
     * Callbacks for showCheckBoxDialog: onNegativeClick for the cancel button, onPositiveClick
     * with the clicked view and the box state for OK.
     */
    public interface OnCheckConfirmListener {
        void onNegativeClick();

        void onPositiveClick(View v, boolean isChecked);
    }

    /**
     * Single callback for the notice and single-button dialogs, run only from their OK buttons,
     * never on back or cancel.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Receives every toggle of the notice row in createPicTextDialogWithNotice, with the state
     * after the toggle.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(boolean checked);
    }

    /**
     * Resolves the message through the given context; confirmRes stays a resource id, because
     * createSingleButtonDialog hands it to TextView.setText(int). The context must be an Activity,
     * as createSingleButtonDialog casts it.
     */
    public static Dialog createMessageDialogRes(Context context, int msg, int confirmRes, final OnConfirmListener listener) {

        return createSingleButtonDialog(context, context.getString(msg), confirmRes, listener);
    }

    /**
     * 创建两个按钮共用的对话框
     *
     * @param context
     * @param content
     * @param cancel
     * @param sure
     * @param cancelClick
     * @param okClick
     */
    public static Dialog createCommonDialog(Context context, String content, String cancel, String sure, final View
            .OnClickListener cancelClick, final View.OnClickListener okClick) {
        // Returns an unshown, cancelable two-button dialog; the caller must call show(). Each
        // button runs its listener first and dismisses afterwards, and an empty label hides that
        // button together with the divider.
        final Dialog ad = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        ad.setContentView(view);

        final View vVertical = view.findViewById(R.id.vertical_line);
        TextView txtMsg = (TextView) view.findViewById(R.id.dialog_msg);
        // A null content keeps the layout message; an empty string replaces it with nothing.
        if (content != null) {
            txtMsg.setText(content);
        }

        TextView btnOk = (TextView) view.findViewById(R.id.dialog_ok_btn);
        // requestFocus gives the OK button initial focus.
        btnOk.requestFocus();
        if (!TextUtils.isEmpty(sure)) {
            btnOk.setText(sure);
        } else {
            btnOk.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClick != null) {
                    okClick.onClick(v);
                }
                ad.dismiss();

            }
        });

        // Cancel mirrors OK: an empty label hides it and the divider, a null listener still
        // dismisses.
        TextView btnCancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        } else {
            btnCancel.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
                ad.dismiss();
            }
        });

        // The back key cancels without calling cancelClick.
        ad.setCancelable(true);
        return ad;

    }


    /**
     * Builds an AlertDialogFragment whose argument bundle carries the type code 5 and the tip text
     * under "tip_text"; the caller shows it through a FragmentManager. createTipFragment differs
     * only by the code 4.
     */
    public static DialogFragment createAlertFragment(boolean cancelable, String tipString) {
        DialogFragment alertFragment;
        Bundle b = new Bundle();
        b.putInt("type", 5);
        b.putString("tip_text", tipString);
        alertFragment = new AlertDialogFragment();
        alertFragment.setArguments(b);
        // setCancelable on a DialogFragment controls whether back and outside taps can close it.
        alertFragment.setCancelable(cancelable);
        return alertFragment;
    }

    /**
     * Both strings come from the application context held by CommonResource, not from the passed
     * context; context is still required because createNoticeDialog casts it to Activity.
     */
    public static Dialog createNoticeDialogRes(Context context, int msg, int confirmRes, final OnConfirmListener listener) {

        return createNoticeDialog(context,
                CommonResource.getInstance().getAppContext().getString(msg),
                CommonResource.getInstance().getAppContext().getString(confirmRes), listener);
    }

    /**
     * Shows a centered picture-and-text dialog and returns it. The color arguments are raw ARGB
     * ints passed to setTextColor, not resource ids, and 0 keeps the layout color. okListener is
     * set directly on the go button, so that button closes nothing unless the listener dismisses
     * the dialog; a non-null cancelListener likewise replaces the default close on the X image.
     */
    public static Dialog showPicTextDialog(Context context, int bgRes, String version, int versionTextColor, String
            updateContent, int updateContentColor, String sureBtnContent, final View.OnClickListener okListener, View
                                                   .OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.hardware_pic_and_text_dialog, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // verticalMargin is a fraction of the container height, so 0.02f adds a two percent margin
        // to the centered window's position.
        wl.verticalMargin = 0.02f;
        window.setAttributes(wl);
        window.setContentView(layout);

        window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);

        LinearLayout ll_back_img = (LinearLayout) layout.findViewById(R.id.ll_back_img);
        // bgRes is a drawable resource id used as the background of the image area.
        ll_back_img.setBackgroundResource(bgRes);

        TextView tv_version = (TextView) layout.findViewById(R.id.tv_version);
        if (versionTextColor != 0) {
            tv_version.setTextColor(versionTextColor);
        }
        // version and updateContent are set even when null, which clears the layout texts.
        tv_version.setText(version);

        TextView tv_prompt = (TextView) layout.findViewById(R.id.tv_prompt);
        if (updateContentColor != 0) {
            tv_prompt.setTextColor(updateContentColor);
        }
        tv_prompt.setText(updateContent);

        TextView tv_go = (TextView) layout.findViewById(R.id.tv_go);
        tv_go.setText(sureBtnContent);
        tv_go.setOnClickListener(okListener);

        ImageView tv_cancel = (ImageView) layout.findViewById(R.id.tv_cancel);

        // A caller-supplied cancel listener replaces the default dismiss rather than running after
        // it.
        if (cancelListener != null) {
            tv_cancel.setOnClickListener(cancelListener);
        } else {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        // Outside taps do not close the dialog; the back key still does, since cancelable keeps
        // the Dialog default of true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }

    /**
     * Returns an unshown bottom list of SpannableString rows. The title argument becomes the text
     * of the tv_cancel view, not a heading, and keeps the layout text when empty. Tapping a row
     * dismisses first and then reports its position, which equals the row's index in data.
     */
    public static Dialog createListDialog(Context context, SpannableString title, ArrayList<SpannableString> data,
                                          final OnListItemClickListener itemCallback, View.OnClickListener cancelListener) {
        // Each row is inflated from dialog_bottom_type2_v4_item and its text is placed in that
        // row's tv_name view, so the spans of each item are drawn.
        ArrayAdapter<SpannableString> catAdapter = new ArrayAdapter<>(context, R.layout.dialog_bottom_type2_v4_item, R.id.tv_name, data);

        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_type2_v4, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wl);
        window.setContentView(v);

        ListView listView = (ListView) v.findViewById(R.id.lv_list);
        listView.setAdapter(catAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                // The dialog closes before the callback, so itemCallback may open another dialog
                // without this one still on screen.
                dialog.dismiss();

                if (itemCallback != null) {
                    itemCallback.onItemSelected(position);
                }

            }
        });

        TextView btn_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(title)) {
            btn_cancel.setText(title);
        }

        // The cancel row dismisses and then calls cancelListener, which may be null.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        return dialog;
    }


    /**
     * Returns an unshown progress dialog that neither the back key nor an outside tap can close,
     * so the caller must dismiss it. An empty text hides the label instead of leaving a blank line
     * under the spinner area.
     */
    public static Dialog createProgressDialog(Context context, String text) {

        View progressDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
        TextView textTextView = (TextView) progressDialogView.findViewById(R.id.text_view_dialog_progress);

        if (TextUtils.isEmpty(text)) {
            textTextView.setVisibility(View.GONE);
        } else {
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setText(text);
        }

        Dialog progressDialog = new Dialog(context, R.style.DialogProgress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(progressDialogView);
        return progressDialog;
    }

    /**
     * Reports the tapped row index of createListDialog.
     */
    public interface OnListItemClickListener {
        void onItemSelected(int position);
    }

    /**
     * 带有一个确定按钮回调的对话框
     *
     * @param context
     * @param msg
     * @param confirmId
     * @param listener
     */
    public static Dialog createSingleButtonDialog(Context context, String msg, int confirmId, final OnConfirmListener
            listener) {
        // Returns an unshown single-button notice. context must be an Activity: it is cast to read
        // the display size, and any other Context type throws ClassCastException.
        final Dialog dialog = new Dialog(context, R.style.Theme_NoBackDialog);
        // FEATURE_NO_TITLE has to be requested before setContentView; requesting a window feature
        // after content is added makes the framework throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(context).inflate(R.layout.message_new_notice_dialog_common_single, null);
        dialog.setContentView(v);
        v.findViewById(R.id.not_show_ctv).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.dialog_ok_btn)).setText(confirmId);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is ninety percent of the screen width, computed with integer division first: 1080
        // px gives 108 * 9 = 972, and 1085 px also gives 972 because the remainder is dropped.
        params.width = dm.widthPixels / 10 * 9;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        ((TextView) v.findViewById(R.id.dialog_notice_tv)).setText(msg);

        v.findViewById(R.id.dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, and the dialog closes even when listener is null;
                // the back key closes it without onConfirm.
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Shows a bottom clause sheet and returns it. Each text, and the icon when iconResId is
     * non-zero, is applied only when given and when the layout has that view, so layouts lacking a
     * view still work. The two booleans control outside-touch and back-key cancel separately, and
     * neither path calls a button listener.
     */
    public static Dialog createClauseDialog(Context context, String msg, int iconResId, String
            titleText, String desText, String
                                                    cancel_btn_content, String ok_btn_content, final View.OnClickListener cancel_on_click, final
                                            View.OnClickListener ok_on_click, boolean onTouchOutSideCanCance, boolean
                                                    canCancleByKeyback) {
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common_clause_statement, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setContentView(layout);

        dialog.setCanceledOnTouchOutside(onTouchOutSideCanCance);

        TextView dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        ImageView title_img = (ImageView) layout.findViewById(R.id.title_img);
        TextView title_text = (TextView) layout.findViewById(R.id.title_text);
        TextView dialog_des = (TextView) layout.findViewById(R.id.dialog_des);

        // The message is made bold in code, overriding whatever style the layout gives it.
        if (!TextUtils.isEmpty(msg) && dialog_msg != null) {
            dialog_msg.setText(msg);
            dialog_msg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (iconResId != 0 && title_img != null) {
            title_img.setImageResource(iconResId);
        }

        if (!TextUtils.isEmpty(titleText) && title_text != null) {
            title_text.setText(titleText);
        }

        if (!TextUtils.isEmpty(desText) && dialog_des != null) {
            dialog_des.setText(desText);
        }

        // Empty button labels keep the layout texts; the buttons themselves are never hidden here.
        TextView ok_btn = (TextView) layout.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(ok_btn_content)) {
            ok_btn.setText(ok_btn_content);
        }

        // OK dismisses before calling ok_on_click; cancel does the same but checks isShowing
        // first.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ok_on_click != null) {
                    ok_on_click.onClick(view);
                }
            }
        });
        TextView cancel_btn = (TextView) layout.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel_btn_content)) {
            cancel_btn.setText(cancel_btn_content);
        }

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancel_on_click != null) {
                    cancel_on_click.onClick(view);
                }

            }
        });
        // canCancleByKeyback is applied last, just before show(), and decides whether the back key
        // may close the sheet.
        dialog.setCancelable(canCancleByKeyback);
        dialog.show();
        layout.invalidate();
        return dialog;
    }

    /**
     * 根据属性创建带有图片、文字、按钮的弹窗，位置为中间
     *
     * @param context
     * @param bgUrl               背景图地址
     * @param version             版本号
     * @param versionTextColor    版本号颜色
     * @param updateContent       升级文字
     * @param updateContentColor  升级文字颜色
     * @param sureBtnContent      升级按钮内容
     * @param okListener          确定按钮
     * @param cancelBtnListener   取消按钮
     * @param checkedListener     选框监听
     */
    public static Dialog createPicTextDialog(Context context, String bgUrl, String version, int versionTextColor,
                                             final String updateContent, int updateContentColor, String
                                                     sureBtnContent,
                                             final View.OnClickListener okListener,
                                             final View.OnClickListener cancelBtnListener, final OnCheckChangedListener
                                                     checkedListener) {
        // Same dialog with no custom notice text: null for noticeStr leaves tv_notice with its
        // layout text.
        return createPicTextDialogWithNotice(context, bgUrl, version, versionTextColor, updateContent,
                updateContentColor, sureBtnContent, null, okListener,
                cancelBtnListener, checkedListener);
    }

    /**
     * 根据属性创建带有图片、文字、按钮的弹窗，位置为中间
     *
     * @param context             上下文
     * @param bgUrl               背景图地址
     * @param version             版本号
     * @param versionTextColor    版本号颜色
     * @param updateContent       升级文字
     * @param updateContentColor  升级文字颜色
     * @param sureBtnContent      升级按钮内容
     * @param noticeStr           升级提示文字
     * @param okListener          确定按钮
     * @param cancelBtnListener   取消按钮
     * @param checkedListener     选框监听
     */
    public static Dialog createPicTextDialogWithNotice(final Context context, String bgUrl, String version, int
            versionTextColor, final String updateContent, int updateContentColor, String sureBtnContent, String
                                                               noticeStr,
                                                       final View.OnClickListener okListener, final View
                                                               .OnClickListener cancelBtnListener,
                                                       final OnCheckChangedListener checkedListener) {
        // Shows a centered, full-width picture dialog and returns it; outside taps do not close
        // it. The background is loaded from bgUrl with Glide, unlike showPicTextDialog, which
        // takes a drawable resource id.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.hardware_pic_and_text_dialog_new, null);
        Window window = dialog.getWindow();
        window.setContentView(layout);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Lifts the window by five percent of the screen height: on a 2000 px screen margin is
        // 100, and y = -100 moves the centered window 100 px up, since a negative y offset with
        // CENTER gravity moves it upward.
        int margin = (int) (0.05 * DensityUtil.getScreenHeight(context));
        wl.y = -margin;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // setGravity writes into the same window attributes, so the y offset set just before still
        // applies.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
        RoundImageView ll_back_img = (RoundImageView) layout.findViewById(R.id.ll_back_img);

        // Glide loads the image asynchronously, so the background may appear only after the dialog
        // is already on screen.
        Glide.with(context).load(bgUrl).into(ll_back_img);

        TextView tv_version = (TextView) layout.findViewById(R.id.tv_version);
        // As in showPicTextDialog, colors are raw ARGB ints and 0 keeps the layout color.
        if (versionTextColor != 0) {
            tv_version.setTextColor(versionTextColor);
        }
        tv_version.setText(version);

        TextView tv_prompt = (TextView) layout.findViewById(R.id.tv_prompt);
        if (updateContentColor != 0) {
            tv_prompt.setTextColor(updateContentColor);
        }
        tv_prompt.setText(updateContent);

        TextView tv_go = (TextView) layout.findViewById(R.id.tv_go);
        // An empty label makes the button INVISIBLE rather than GONE, so it still holds its place
        // in the layout.
        if (TextUtils.isEmpty(sureBtnContent)) {
            tv_go.setVisibility(View.INVISIBLE);
        } else {
            tv_go.setText(sureBtnContent);
        }
        // The listener runs first and the dialog is dismissed only if still showing, so okListener
        // may dismiss it itself without a double dismiss.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    okListener.onClick(view);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        ImageView tv_cancel = (ImageView) layout.findViewById(R.id.tv_cancel);
        // The close image dismisses first and then notifies cancelBtnListener.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelBtnListener != null) {
                    cancelBtnListener.onClick(view);
                }
            }
        });


        // One-element array so the click listener below can change the state; a plain local would
        // have to be final. It starts unchecked whatever the layout's initial drawable shows.
        final boolean[] checked = {false};
        final TextView tv_notice = (TextView) layout.findViewById(R.id.tv_notice);
        // Without a listener the notice row is made INVISIBLE and keeps its space.
        if (checkedListener == null) {
            tv_notice.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(noticeStr)) {
            tv_notice.setText(noticeStr);
        }

        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state: false becomes true and true becomes false.
                if (checked[0]) {
                    checked[0] = false;
                } else {
                    checked[0] = true;
                }

                Drawable drawable;
                if (checked[0]) {
                    drawable = context.getResources().getDrawable(R.drawable.common_icon_check_sel_white);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.common_icon_check_nor);
                }
                // setCompoundDrawables draws the drawable with its own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_notice.setCompoundDrawables(drawable, null, null, null);

                // The listener gets the new state after every tap.
                if (checkedListener != null) {
                    checkedListener.onCheckChanged(checked[0]);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 带取消和确定按钮的提示dialog
     *
     * @param context
     * @param content
     * @param resSite
     * @param listener
     */
    public static Dialog createNoticeDialog(Context context, String content, final String resSite, final OnConfirmListener
            listener) {
        // Same as createSingleButtonDialog but with a cancel button; the Activity cast and the
        // ninety percent width rule apply here too. resSite is the OK label and content the
        // message.
        final Dialog dialog = new Dialog(context, R.style.Theme_NoBackDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(context).inflate(R.layout.message_new_notice_dialog_common, null);
        dialog.setContentView(v);
        // The not_show_ctv view is hidden here, as in the single-button variant.
        v.findViewById(R.id.not_show_ctv).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.dialog_ok_btn)).setText(resSite);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels / 10 * 9;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        ((TextView) v.findViewById(R.id.dialog_notice_tv)).setText(content);

        // Cancel only dismisses and makes no callback, so a caller cannot tell cancel apart from
        // the back key.
        v.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK dismisses before calling onConfirm.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        return dialog;
    }

    /**
     * 创建确定按钮和自定义内容的对话框
     *
     * @param context
     * @param msg
     * @param cancel
     * @param sure
     * @param type    自定义颜色
     * @param sure_on_click
     */
    public static Dialog createBottomDialog(Context context, String msg, String cancel, String sure, int type, final
    View.OnClickListener sure_on_click) {
        // Returns an unshown bottom sheet. type is a color resource id for the confirm text,
        // applied only when sure is non-empty. An empty msg hides the message and its divider.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common_bottom, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setContentView(layout);
        TextView txt_dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        View vVertical = layout.findViewById(R.id.divider);
        if (!TextUtils.isEmpty(msg)) {
            txt_dialog_msg.setText(msg);
        } else {
            vVertical.setVisibility(View.GONE);
            txt_dialog_msg.setVisibility(View.GONE);
        }
        TextView btn_ok = (TextView) layout.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(sure)) {
            btn_ok.setText(sure);
            btn_ok.setTextColor(context.getResources().getColor(type));
        }

        // The confirm button does not dismiss: the sheet stays open until sure_on_click or the
        // caller dismisses it, or the user uses cancel or back.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sure_on_click != null) {
                    sure_on_click.onClick(v);
                }
            }
        });

        TextView btn_cancel = (TextView) layout.findViewById(R.id.dialog_cancel_btn);

        if (!TextUtils.isEmpty(cancel)) {
            btn_cancel.setText(cancel);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, with no callback.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });

        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 只有确定按钮的对话框
     *
     * @param context      上下文
     * @param title        标题
     * @param subtitle     副标题
     * @param confirm      确定
     * @param ok_click     确定监听
     */
    public static Dialog createConfirmType5Dialog(Context context, String title, String subtitle, String confirm, final
    View.OnClickListener ok_click) {
        // Returns an unshown dialog that the back key cannot cancel, so the OK button is the only
        // way to close it. The title is set even when null, which clears the layout text.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_confirm_type5, null);
        TextView title_tv = (TextView) view.findViewById(R.id.tv_title);
        title_tv.setText(title);
        TextView subtitle_tv = (TextView) view.findViewById(R.id.tv_subtitle);
        // An empty subtitle keeps the layout text instead of hiding the view.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitle_tv.setText(subtitle);
        }

        Button ok_bt = (Button) view.findViewById(R.id.bt_ok);
        if (!TextUtils.isEmpty(confirm)) {
            ok_bt.setText(confirm);
        }
        dialog.setContentView(view);

        // The listener runs first, then the dialog is dismissed if still showing.
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ok_click != null) {
                    ok_click.onClick(v);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 创建有两个按钮样式的对话框：取消 + 确定
     *
     * @param context
     * @param msg
     * @param cancel
     * @param sure
     * @param cancel_on_click
     * @param sure_on_click
     */
    public static Dialog createSimpleConfirmDialog(Context context, String msg, String cancel, String sure, final
    View.OnClickListener cancel_on_click, final View.OnClickListener sure_on_click) {
        // Returns an unshown, cancelable two-button dialog on the dialog_confrim2 layout, built
        // the same way as createCommonDialog: empty labels hide a button plus divider, and
        // listeners run before dismiss.
        final Dialog ad = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confrim2, null);
        ad.setContentView(view);

        final View vVertical = view.findViewById(R.id.vertical_line);
        TextView txt_dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
        // A null msg keeps the layout text.
        if (msg != null) {
            txt_dialog_msg.setText(msg);
        }

        TextView btn_ok = (TextView) view.findViewById(R.id.dialog_ok_btn);
        btn_ok.requestFocus();
        if (!TextUtils.isEmpty(sure)) {
            btn_ok.setText(sure);
        } else {
            btn_ok.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sure_on_click != null) {
                    sure_on_click.onClick(v);
                }
                ad.dismiss();

            }
        });

        TextView btn_cancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            btn_cancel.setText(cancel);
        } else {
            btn_cancel.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel_on_click != null) {
                    cancel_on_click.onClick(v);
                }
                ad.dismiss();
            }
        });

        // The back key cancels without either callback.
        ad.setCancelable(true);
        return ad;
    }


    /**
     * 底部弹框，一个取消按钮，一个确定按钮
     *
     * @param context
     * @param msg                 底部提示语
     * @param cancel              取消按钮
     * @param sure                确定按钮
     * @param cancelOnClick       取消按钮监听
     * @param okClick             确定按钮监听
     * @param tipType             文字样式（1 警告，2 强调，3 常规）
     * @param canceledOnTouchSide 点击外侧是否可取消
     */
    public static Dialog createBottomChoiceDialog(Context context, String msg, String cancel, String sure, final
    View.OnClickListener cancelOnClick, final View.OnClickListener okClick, int tipType, boolean
                                                          canceledOnTouchSide) {

        // Delegates with cancelable true, so the back key can always close this variant.
        return createBottomChoiceDialogCancelable(context, msg, cancel, sure, cancelOnClick, okClick,
                tipType, canceledOnTouchSide, true);
    }

    public static Dialog createBottomChoiceDialogCancelable(Context context, String msg, String cancel, String sure, final
    View.OnClickListener cancelOnClick, final View.OnClickListener okClick, int tipType, boolean
                                                                    canceledOnTouchSide, boolean cancelable) {
        // Shows the bottom sheet and returns it. canceledOnTouchSide governs outside taps and
        // cancelable the back key; neither calls a listener. tipType colors the buttons exactly as
        // in showBottomDialog.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.hejiaqin_dialog_common_bottom, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setContentView(layout);
        dialog.setCanceledOnTouchOutside(canceledOnTouchSide);
        TextView txt_dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        View vVertical = layout.findViewById(R.id.divider);
        if (!TextUtils.isEmpty(msg)) {
            txt_dialog_msg.setText(msg);
        } else {
            vVertical.setVisibility(View.GONE);
            txt_dialog_msg.setVisibility(View.GONE);
        }
        TextView btn_ok = (TextView) layout.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(sure)) {
            btn_ok.setText(sure);
            if (tipType == 2) {
                btn_ok.setTextColor(context.getResources().getColor(R.color.cor3));
            } else if (tipType == 1) {
                btn_ok.setTextColor(context.getResources().getColor(R.color.hejiaqin_error_color));
            } else if (tipType == 3) {
                btn_ok.setTextColor(context.getResources().getColor(R.color.cor1));
            }
        }
        // OK dismisses before calling okClick.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (okClick != null) {
                    okClick.onClick(view);
                }
            }
        });
        TextView btn_cancel = (TextView) layout.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            btn_cancel.setText(cancel);
            if (tipType == 1) {
                btn_cancel.setTextColor(context.getResources().getColor(R.color.cor3));
            }
        }
        // Cancel dismisses only while showing, then calls cancelOnClick.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelOnClick != null) {
                    cancelOnClick.onClick(view);
                }
            }
        });
        dialog.setCancelable(cancelable);
        dialog.show();
        // invalidate runs after show(), once the window has its content.
        layout.invalidate();
        return dialog;
    }

    /**
     * 创建确定按钮颜色为自定义的dialog
     *
     * @param context      上下文
     * @param title        标题
     * @param content      内容
     * @param cancel       取消
     * @param confirm      确定
     * @param cancel_color 取消颜色
     * @param ok_color     确认选择颜色
     * @param cancelclick  取消监听
     * @param okclick      确认监听
     */
    public static Dialog createTwoButtonColorDialog(Context context, String title, String content, String cancel, String
            confirm, @ColorRes int cancel_color, @ColorRes int ok_color, final View.OnClickListener cancelclick, final
    View.OnClickListener okclick) {
        // Returns an unshown, cancelable title-and-content dialog. cancel_color and ok_color are
        // color resource ids; 0 keeps the layout color. An empty label hides its button and the
        // divider, and each button runs its listener before dismissing.
        final Dialog ad = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confrim3, null);
        ad.setContentView(view);

        final View vVertical = view.findViewById(R.id.vertical_line);
        TextView txtMsg = (TextView) view.findViewById(R.id.dialog_msg_title);
        if (title != null) {
            txtMsg.setText(title);
        }

        // btnOk first holds the content view; it is reassigned to the OK button below.
        TextView btnOk = (TextView) view.findViewById(R.id.dialog_msg_content);
        if (content != null) {
            btnOk.setText(content);
        }


        // ok_color is applied before the label check, so it is set even on a hidden button.
        btnOk = (TextView) view.findViewById(R.id.dialog_ok_btn);
        if (ok_color != 0) {
            btnOk.setTextColor(context.getResources().getColor(ok_color));
        }
        btnOk.requestFocus();
        if (!TextUtils.isEmpty(confirm)) {
            btnOk.setText(confirm);
        } else {
            btnOk.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okclick != null) {
                    okclick.onClick(v);
                }
                ad.dismiss();

            }
        });

        // cancel_color is handled the same way for the cancel button.
        TextView btnCancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        if (cancel_color != 0) {
            btnCancel.setTextColor(context.getResources().getColor(cancel_color));
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        } else {
            btnCancel.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelclick != null) {
                    cancelclick.onClick(v);
                }
                ad.dismiss();
            }
        });

        // The back key cancels without callbacks.
        ad.setCancelable(true);
        return ad;
    }

    /**
     * 底部弹框，一个取消按钮，两个自定义选项按钮
     *
     * @param context      上下文
     * @param tip          非需要操作项提示
     * @param cancel       取消
     * @param firstItem    选项一
     * @param sencondItem  选项二
     * @param forstType    选项一文案颜色
     * @param secondType   选项二文案颜色
     * @param cancelclick  取消项
     * @param firstclick   选项一
     * @param secondClick  选项二
     */
    public static Dialog createBottomTwoItemsDialog(Context context, String tip, String cancel, String firstItem, String
            sencondItem, @ColorRes int forstType, @ColorRes int secondType, final View.OnClickListener cancelclick,
                                                    final View.OnClickListener firstclick, final View.OnClickListener secondClick) {
        // Returns an unshown bottom sheet with two option rows and a cancel row. Option texts are
        // set even when null or empty, and forstType and secondType are color resource ids where 0
        // keeps the layout color. Every row calls its listener first and dismisses afterwards.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common_bottom_2items, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setContentView(layout);
        TextView txt_dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        View vVertical = layout.findViewById(R.id.divider);
        // An empty tip hides the message view and its divider.
        if (!TextUtils.isEmpty(tip)) {
            txt_dialog_msg.setText(tip);
        } else {
            vVertical.setVisibility(View.GONE);
            txt_dialog_msg.setVisibility(View.GONE);
        }
        TextView tvItem0 = (TextView) layout.findViewById(R.id.dialog_item0);
        tvItem0.setText(firstItem);
        if (forstType != 0) {
            tvItem0.setTextColor(context.getResources().getColor(forstType));
        }

        tvItem0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstclick != null) {
                    firstclick.onClick(view);
                }
                dialog.dismiss();
            }
        });

        TextView tvItem1 = (TextView) layout.findViewById(R.id.dialog_item1);
        tvItem1.setText(sencondItem);
        if (secondType != 0) {
            tvItem1.setTextColor(context.getResources().getColor(secondType));
        }
        tvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondClick != null) {
                    secondClick.onClick(view);
                }
                dialog.dismiss();
            }
        });


        // An empty cancel label keeps the layout text.
        TextView btn_cancel = (TextView) layout.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            btn_cancel.setText(cancel);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelclick != null) {
                    cancelclick.onClick(v);
                }

                // Dismissal checks isShowing, since cancelclick may already have dismissed the
                // sheet.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 通用默认dialog，居左显示
     *
     * @param context
     * @param title
     * @param subtitle
     * @param cancel
     * @param confirm
     * @param cancle_click
     * @param confirm_click
     */
    public static Dialog createConfirmDialogDefault(Context context, String title, String subtitle, String cancel, String
            confirm, final View.OnClickListener cancle_click, final View.OnClickListener confirm_click) {
        // Left-aligned variant: passes Gravity.LEFT and the standard layout.
        return createConfirmDialogWithGravity(context, title, subtitle, cancel, confirm, cancle_click, confirm_click,
                Gravity.LEFT);
    }

    /**
     * 通过gravity配置居左或剧中显示
     *
     * @param context
     * @param title
     * @param subtitle
     * @param cancel
     * @param confirm
     * @param cancle_click
     * @param confirm_click
     * @param gravity
     */
    public static Dialog createConfirmDialogWithGravity(Context context, String title, String subtitle, String cancel, String
            confirm, final View.OnClickListener cancle_click, final View.OnClickListener confirm_click, int gravity) {
        // Passes hasPlantMeiId false, which selects the dialog_confirm_type1_v4 layout.
        return createConfirmDialogFull(context, title, subtitle, cancel, confirm, cancle_click,
                confirm_click, gravity, false);
    }

    /**
     * 通过gravity配置居左或剧中显示
     *
     * @param context
     * @param title
     * @param subtitle
     * @param cancel
     * @param confirm
     * @param cancel_click
     * @param confirm_click
     * @param gravity
     * @param hasPlantMeiId
     */
    public static Dialog createConfirmDialogFull(Context context, String title, String subtitle, String cancel, String
            confirm, final View.OnClickListener cancel_click, final View.OnClickListener confirm_click, int gravity,
                                                 boolean hasPlantMeiId) {
        // Returns an unshown confirm dialog, cancelable by the Dialog default. hasPlantMeiId picks
        // dialog_confirm_type1_v4_sp instead of dialog_confirm_type1_v4, and both must provide the
        // ids looked up below. gravity is applied to the title only when it is non-null, and to
        // the subtitle only when it is shown.
        final Dialog ad = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(hasPlantMeiId ? R.layout.dialog_confirm_type1_v4_sp : R.layout
                .dialog_confirm_type1_v4, null);
        ad.setContentView(view);

        TextView title_tv = (TextView) view.findViewById(R.id.tv_title);
        if (title != null) {
            title_tv.setText(title);
            title_tv.setGravity(gravity);
        }

        TextView subtitle_tv = (TextView) view.findViewById(R.id.tv_subtitle);
        // An empty subtitle is removed with GONE, so the layout closes the gap.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitle_tv.setText(subtitle);
            subtitle_tv.setGravity(gravity);
        } else {
            subtitle_tv.setVisibility(View.GONE);
        }

        View line = view.findViewById(R.id.line);
        TextView ok_bt = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel_bt = (TextView) view.findViewById(R.id.tv_cancel);
        View vVertical = view.findViewById(R.id.vertical_line);
        View ll_action = view.findViewById(R.id.ll_action);

        // With no confirm label the OK button and divider disappear and cancel switches to the
        // selector_textbtn_radius_bottom background; the cancel branch below mirrors this for OK.
        if (!TextUtils.isEmpty(confirm)) {
            ok_bt.setText(confirm);
        } else {
            ok_bt.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
            cancel_bt.setBackgroundResource(R.drawable.selector_textbtn_radius_bottom);
        }

        //老版本样式单独处理
        if (CommonResource.getInstance().oldVersionStyle) {
            //对内容文字加大
            title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            // These casts require tv_title, tv_subtitle and line to sit directly in a
            // RelativeLayout; another parent type throws ClassCastException. The edited
            // LayoutParams take effect at the next layout pass, which the first show() triggers.
            RelativeLayout.LayoutParams lpTitle = (RelativeLayout.LayoutParams) title_tv.getLayoutParams();
            lpTitle.topMargin = DensityUtil.dp2px(context, 28f);
            subtitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            RelativeLayout.LayoutParams lpSub = (RelativeLayout.LayoutParams) subtitle_tv.getLayoutParams();
            lpSub.topMargin = DensityUtil.dp2px(context, 18f);
            RelativeLayout.LayoutParams lpLine = (RelativeLayout.LayoutParams) line.getLayoutParams();
            lpLine.topMargin = DensityUtil.dp2px(context, 30f);

            // Fixes the button row height at 57 dp in this style.
            ll_action.getLayoutParams().height = DensityUtil.dp2px(context, 57f);
            //按钮文字加大,确认按钮颜色
            ok_bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            cancel_bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            // In this style the OK text is always old_version_color, replacing the layout color.
            ok_bt.setTextColor(context.getResources().getColor(R.color.old_version_color));
        }

        // Both buttons run their listener before dismissing.
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm_click != null) {
                    confirm_click.onClick(v);
                }
                ad.dismiss();
            }
        });

        // Hiding cancel gives OK the same bottom background that cancel gets when OK is hidden.
        if (!TextUtils.isEmpty(cancel)) {
            cancel_bt.setText(cancel);
        } else {
            cancel_bt.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
            ok_bt.setBackgroundResource(R.drawable.selector_textbtn_radius_bottom);
        }

        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel_click != null) {
                    cancel_click.onClick(v);
                }
                ad.dismiss();
            }
        });
        return ad;
    }


    /**
     * 创建上传前询问对话框，包含取消+确定
     *
     * @param context
     * @param msg
     * @param adsInfo
     * @param cancel
     * @param confirm
     * @param btn_ads_on_click
     * @param cancel_on_click
     * @param sure_on_click
     */
    public static Dialog createUploadConfirmDialog(Context context, String msg, String adsInfo, String cancel, String
            confirm,
                                                   final View.OnClickListener btn_ads_on_click,
                                                   final View.OnClickListener cancel_on_click, final View.OnClickListener sure_on_click) {

        // Returns an unshown dialog that the back key cannot cancel, so only the buttons close it.
        // Empty labels hide their button and the divider, and both buttons call their listener
        // before dismissing.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_confrim_4g_upload, null);
        dialog.setContentView(v);

        View vVertical = v.findViewById(R.id.vertical_line);
        TextView txtMsg = (TextView) v.findViewById(R.id.dialog_msg);
        if (msg != null) {
            txtMsg.setText(msg);
        }

        TextView btnAds = (TextView) v.findViewById(R.id.dialog_ads_tip);
        // The ads link calls its listener without dismissing, so the dialog stays up behind
        // whatever it opens.
        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_ads_on_click != null) {
                    btn_ads_on_click.onClick(v);
                }
            }
        });
        // An empty adsInfo hides the ads link.
        if (TextUtils.isEmpty(adsInfo)) {
            btnAds.setVisibility(View.GONE);
        }

        TextView btnOk = (TextView) v.findViewById(R.id.dialog_ok_btn);
        btnOk.requestFocus();
        if (!TextUtils.isEmpty(confirm)) {
            btnOk.setText(confirm);
        } else {
            btnOk.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sure_on_click != null) {
                    sure_on_click.onClick(v);
                }
                dialog.dismiss();

            }
        });

        TextView btnCancel = (TextView) v.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        } else {
            btnCancel.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel_on_click != null) {
                    cancel_on_click.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // setCancelable(false) also blocks outside taps from closing it.
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * 创建多行文本对话框（标题、内容、内容1、内容2、内容3）
     *
     * @param context
     * @param title
     * @param content
     * @param content1
     * @param content2
     * @param content3
     * @param cancel
     * @param confirm
     * @param cancel_color
     * @param confirm_color
     * @param cancel_click
     * @param confirm_click
     */
    public static Dialog createMultiLineConfirmDialog(Context context, String title, String content, String content1, String
            content2, String content3, String cancel, String confirm, @ColorRes int cancel_color, @ColorRes int
                                                              confirm_color, final View.OnClickListener cancel_click, final View.OnClickListener
                                                              confirm_click) {
        // Returns an unshown, cancelable dialog with a title and up to four content lines. Each
        // line is set and made VISIBLE only when non-empty, otherwise its layout visibility stays.
        // Colors and empty labels behave as in createTwoButtonColorDialog.
        final Dialog ad = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm4, null);
        ad.setContentView(view);

        final View vVertical = view.findViewById(R.id.vertical_line);
        TextView txtMsg = (TextView) view.findViewById(R.id.dialog_msg_title);
        // A null title keeps the layout text.
        if (title != null) {
            txtMsg.setText(title);
        }

        TextView txtMsgContent = (TextView) view.findViewById(R.id.dialog_msg_content);
        if (!TextUtils.isEmpty(content)) {
            txtMsgContent.setText(content);
            txtMsgContent.setVisibility(View.VISIBLE);
        }

        TextView txtMsgContent1 = (TextView) view.findViewById(R.id.dialog_msg_content1);
        if (!TextUtils.isEmpty(content1)) {
            txtMsgContent1.setText(content1);
            txtMsgContent1.setVisibility(View.VISIBLE);
        }


        TextView txtMsgContent2 = (TextView) view.findViewById(R.id.dialog_msg_content2);
        if (!TextUtils.isEmpty(content2)) {
            txtMsgContent2.setText(content2);
            txtMsgContent2.setVisibility(View.VISIBLE);
        }

        TextView txtMsgContent3 = (TextView) view.findViewById(R.id.dialog_msg_content3);
        if (!TextUtils.isEmpty(content3)) {
            txtMsgContent3.setText(content3);
            txtMsgContent3.setVisibility(View.VISIBLE);
        }
        // confirm_color is applied before the label check, so it also reaches a hidden button.
        TextView btnOk = (TextView) view.findViewById(R.id.dialog_ok_btn);
        if (confirm_color != 0) {
            btnOk.setTextColor(context.getResources().getColor(confirm_color));
        }
        btnOk.requestFocus();
        if (!TextUtils.isEmpty(confirm)) {
            btnOk.setText(confirm);
        } else {
            btnOk.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm_click != null) {
                    confirm_click.onClick(v);
                }
                ad.dismiss();

            }
        });

        TextView btnCancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        if (cancel_color != 0) {
            btnCancel.setTextColor(context.getResources().getColor(cancel_color));
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        } else {
            btnCancel.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel_click != null) {
                    cancel_click.onClick(v);
                }
                ad.dismiss();
            }
        });

        // The back key cancels without callbacks.
        ad.setCancelable(true);
        return ad;
    }

    /**
     * Returns an unshown bottom list of plain strings. itemCallback is attached as is, so a row
     * tap does not dismiss; only the cancel row closes the sheet, and it makes no callback.
     */
    public static Dialog createAlterIconListDialog(Context context, String title, ArrayList<String> data, final
    AdapterView.OnItemClickListener itemCallback) {
        // Each row is inflated from list_item_alter_icon_dialog and its text goes into the
        // item_text view.
        ArrayAdapter<String> catAdapter = new ArrayAdapter<>(context, R.layout.list_item_alter_icon_dialog, R.id
                .item_text, data);

        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View v = LayoutInflater.from(context).inflate(R.layout.hejiaqin_dialog_alter_icon, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wl);
        window.setContentView(v);

        TextView title_tv = (TextView) v.findViewById(R.id.textview_title);
        View divider01 = v.findViewById(R.id.divider1);
        ListView listView = (ListView) v.findViewById(R.id.listview_event);
        TextView btn_cancel = (TextView) v.findViewById(R.id.textview_cancel);

        // The title and its divider are shown only for a non-empty title and removed together
        // otherwise.
        if (title != null && !TextUtils.isEmpty(title)) {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
            divider01.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
            divider01.setVisibility(View.GONE);
        }

        listView.setAdapter(catAdapter);
        listView.setOnItemClickListener(itemCallback);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 正在处理的message
     */
    public static DialogFragment createProcessingFragment(boolean cancelable) {
        // Reads the processing string through the application context, so no Activity is needed;
        // the fragment is then built exactly as by createTipFragment.
        String message = CommonResource.getInstance().getAppContext().getResources().getString(R.string.processing);
        return createTipFragment(cancelable, message);
    }

    /**
     * String 内容类型的提示
     */
    public static DialogFragment createTipFragment(boolean cancelable, String tipString) {
        // Same bundle as createAlertFragment but with type code 4.
        DialogFragment alertFragment;
        Bundle b = new Bundle();
        b.putInt("type", 4);
        b.putString("tip_text", tipString);
        alertFragment = new AlertDialogFragment();
        alertFragment.setArguments(b);
        alertFragment.setCancelable(cancelable);
        return alertFragment;
    }

    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * Offset of the selected year from minYear, written by the picker setup and the year wheel
     * listener and read by the month wheel listener. It is static, so every picker reads and
     * writes the same value.
     */
    public static int selectedYearOffset;

    /**
     * 时间 选择器
     *
     * @param activity      context
     * @param minYear       开始年
     * @param maxYear       结束年
     * @param newDay        相对今天偏移的天数，为0则不限制
     * @param title         标题
     * @param showSelectAll 是否显示全选按钮
     * @param isLand        是否横屏
     * @param initialTime   初始化日期
     * @param dateModel     日期模型
     * @param listener      监听
     *                      <p>
     *                      选择的日期晚于今天时调整为今天；newDay 不为0且选择的日期早于偏移后的日期时调整为偏移后的日期
     */
    public static void showDatePickerDialog(final Activity activity, int minYear, int maxYear, final int newDay, String
            title, final boolean isCyclic, boolean showSelectAll, boolean isLand, Calendar initialTime, CalendarDataModel
                                                    dateModel, final OnDatePickListener listener) {
        // Builds and shows a year, month and day wheel picker. Wheel limits come from minYear,
        // maxYear and dateModel; dateModel is always dereferenced and so must not be null. Each
        // wheel listener snaps a date later than now back to today and, when newDay is non-zero, a
        // date earlier than now plus newDay days up to that limit. OK turns the wheel indices back
        // into a real date before onDateConfirm; back and select-all dismiss and notify.
        final WindowHelper windowHelper = new WindowHelper(activity);
        // This Dialog subclass overrides show() so that immersive mode is applied to the dialog's
        // own decor view each time it is shown.
        final Dialog dialog =
                new Dialog(activity, R.style.shareDialogTheme) {
                    @Override
                    public void show() {
                        // 横屏时显示期间暂时设为不可获取焦点
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // In landscape the window is unfocusable while it is added, so it
                            // takes no focus before immersive mode reaches its decor view; the
                            // flag is cleared right after, so the wheels and buttons can be used.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            super.show();
                            windowHelper.applyImmersiveMode(getWindow().getDecorView());
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        } else {
                            super.show();
                            windowHelper.applyImmersiveMode(getWindow().getDecorView());
                        }
                    }
                };
        View layout = LayoutInflater.from(activity).inflate(R.layout.hardware_device_history_time_picker, null);
        Window window = dialog.getWindow();
        // Landscape places the sheet bottom-right, full height and 375 dp wide; portrait gives a
        // full-width bottom sheet with wrapped height.
        window.setGravity(isLand ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        if (isLand) {
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.width = DensityUtil.dp2px(activity, 375);
        } else {
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(wl);
        window.setContentView(layout);
        window.setWindowAnimations(isLand ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);

        final WheelView yearView = (WheelView) layout.findViewById(R.id.picker_year);
        final WheelView monthView = (WheelView) layout.findViewById(R.id.picker_month);
        final WheelView dayView = (WheelView) layout.findViewById(R.id.picker_day);

        // Month and day values are drawn as plain numbers through the "%d" format.
        monthView.setContentTextFormat("%d");
        dayView.setContentTextFormat("%d");

        // btc is the initial selection; it is the caller's own Calendar, not a copy, and is only
        // read here.
        final Calendar btc;
        if (initialTime != null) {
            btc = initialTime;
        } else {
            btc = Calendar.getInstance();
        }

        // limitDay is now shifted by newDay days, keeping the current time of day; when newDay is
        // 0 it is never read.
        final Calendar limitDay = Calendar.getInstance();
        if (newDay != 0) {
            limitDay.add(Calendar.DATE, newDay);
            Logger2.getLogger("showPickerDateBottomDialog").log(" == ccShiftDate:" + limitDay.get(Calendar.YEAR) + "  year " + limitDay.get(Calendar.MONTH) + " Month " + limitDay.get(Calendar.DAY_OF_MONTH) + " day");
            Logger2.getLogger("showPickerDateBottomDialog").log(" == cc: " + btc.get(Calendar.YEAR) + " year " + btc.get(Calendar.MONTH) + " Month " + btc.get(Calendar.DAY_OF_MONTH) + " day");

            // The four-argument adapters get a third value one or two below the top, depending on
            // whether limitDay falls in a different year or month from now.
            if (limitDay.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                yearView.setAdapter(new NumericWheelAdapter(minYear, maxYear, maxYear - 2, Calendar.getInstance().get(Calendar.YEAR)));
            } else {
                yearView.setAdapter(new NumericWheelAdapter(minYear, maxYear, maxYear - 1, Calendar.getInstance().get(Calendar.YEAR)));
            }

            // The month value is the current 1-based month minus 2 or 1, wrapped: in month 1, a
            // limit in another month gives 1 - 2 = -1, mapped to 11, and a limit in the same month
            // gives 0, mapped to 12; in month 5 a limit in another month gives 3.
            int month = 0;
            if (limitDay.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
                month = Calendar.getInstance().get(Calendar.MONTH) + 1 - 2;
            } else {
                month = Calendar.getInstance().get(Calendar.MONTH) + 1 - 1;
            }
            if (month == 0) {
                month = 12;
            } else if (month == -1) {
                month = 11;
            }
            monthView.setAdapter(new NumericWheelAdapter(1, 12, month, Calendar.getInstance().get(Calendar.MONTH) + 1));

        } else {
            // Without a limit the year wheel spans minYear to maxYear. In a one-year range the
            // month wheel runs from dateModel's min month, otherwise from 1, and ends at its max
            // month.
            yearView.setAdapter(new NumericWheelAdapter(minYear, maxYear));
            if (minYear == maxYear) {
                monthView.setAdapter(new NumericWheelAdapter(dateModel.getMinMoth(), dateModel.getMaxMonth()));
            } else {
                monthView.setAdapter(new NumericWheelAdapter(1, dateModel.getMaxMonth()));
            }
        }

        // The day wheel starts at dateModel's min day only when the whole range lies in one month;
        // otherwise it runs from 1 to dateModel's max day, in both the newDay and the no-newDay
        // case.
        if (minYear == maxYear && dateModel.getMinMoth() == dateModel.getMaxMonth()) {
            dayView.setAdapter(new NumericWheelAdapter(dateModel.getMinDay(), dateModel.getMaxDay()));
        } else {
            dayView.setAdapter(new NumericWheelAdapter(1, dateModel.getMaxDay()));
        }

        // isCyclic only drives setCenterLabel; cyclic scrolling is switched off for all three
        // wheels further down.
        yearView.setCenterLabel(isCyclic);
        // Indices count from each adapter's first value: the year minYear + 2 is index 2, while
        // the zero-based Calendar month and day-of-month minus 1 are used directly, which matches
        // adapters that start at 1.
        yearView.setCurrentItem(btc.get(Calendar.YEAR) - minYear);

        monthView.setCenterLabel(isCyclic);
        monthView.setCurrentItem(btc.get(Calendar.MONTH));

        dayView.setCenterLabel(isCyclic);
        dayView.setCurrentItem(btc.get(Calendar.DAY_OF_MONTH) - 1);

        // Seeds the shared offset with the initial year index, so the month listener sees the
        // right year before the year wheel is ever scrolled.
        selectedYearOffset = btc.get(Calendar.YEAR) - minYear;

        yearView.setDividerColor(activity.getResources().getColor(R.color.hardware_lincor2));
        yearView.setDividerType(WheelView.DividerType.FILL);
        yearView.setLabel("年");// 添加文字
        yearView.setLabelMultiple(0.8f);
        yearView.setTextColorOut(Color.parseColor("#B2B2B2"));
        yearView.setTextColorDivOut(Color.parseColor("#1A000000"));
        yearView.setLineSpacingMultiplier(2);

        monthView.setLabel("月");
        monthView.setLabelMultiple(0.6f);
        monthView.setTextColorOut(Color.parseColor("#B2B2B2"));
        monthView.setTextColorDivOut(Color.parseColor("#1A000000"));
        monthView.setLineSpacingMultiplier(2);

        dayView.setLabel("日");
        dayView.setLabelMultiple(0.6f);
        dayView.setTextColorOut(Color.parseColor("#B2B2B2"));
        dayView.setTextColorDivOut(Color.parseColor("#1A000000"));
        dayView.setLineSpacingMultiplier(2);

        // 设置是否循环滚动
        yearView.setCyclic(false);
        monthView.setCyclic(false);
        dayView.setCyclic(false);

        final int finalMaxYear = maxYear;
        final int finalMinYear = minYear;
        // The year listener stores the offset, then rebuilds the month adapter: a one-year range
        // keeps min to max month, index 0 runs from the min month to 12, the index equal to
        // getMaxYear() - getMinYear() runs from 1 to the max month, and any other year gets 1 to
        // 12.
        yearView.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedYearOffset = index;
                Logger2.getLogger("showPickerDateBottomDialog").log(" == year item:" + index);
                if (finalMaxYear == finalMinYear) {
                    monthView.setAdapter(new NumericWheelAdapter(dateModel.getMinMoth(), dateModel.getMaxMonth()));
                } else {
                    if (index == 0) {
                        monthView.setAdapter(new NumericWheelAdapter(dateModel.getMinMoth(), 12));
                    } else if (index == (dateModel.getMaxYear() - dateModel.getMinYear())) {
                        monthView.setAdapter(new NumericWheelAdapter(1, dateModel.getMaxMonth()));
                    } else {
                        monthView.setAdapter(new NumericWheelAdapter(1, 12));
                    }
                }

                monthView.refresh();
                // After clear() removes today's fields, getActualMaximum gives the true length of
                // that month, for example 28 for February in a non-leap year; the value is logged.
                Calendar cc = Calendar.getInstance();
                cc.clear();
                cc.set(Calendar.YEAR, finalMinYear + index);
                cc.set(Calendar.MONTH, monthView.getCurrentItem());
                int maxValue = cc.getActualMaximum(Calendar.DAY_OF_MONTH);
                Logger2.getLogger("showPickerDateBottomDialog").log(" == year item getActualMaximum:" + maxValue);

                // The candidate date is built from the raw wheel indices and sits at midnight,
                // because clear() reset the time fields.
                cc.set(yearView.getCurrentItem() + finalMinYear, monthView.getCurrentItem(), (dayView.getCurrentItem() + 1));

                // 晚于今天则调整为今天，早于偏移日期则调整为偏移日期
                Date date = new Date();
                // Today at midnight is not after now, so today itself is kept. A date after now
                // jumps to today; with newDay 0 anything else is kept; otherwise a date before
                // limitDay jumps to limitDay. With newDay = -7, a wheel date ten days back snaps
                // to seven days back.
                if (!new Date(cc.getTimeInMillis()).after(date)) {
                    if (newDay == 0) {
                        return;
                    }
                    date = new Date(limitDay.getTimeInMillis());
                    if (!new Date(cc.getTimeInMillis()).before(date)) {
                        return;
                    }
                }
                // Snapping moves all three wheels: the year offset from minYear, the zero-based
                // month, and the day minus 1.
                cc.setTimeInMillis(date.getTime());
                yearView.setCurrentItem(cc.get(Calendar.YEAR) - finalMinYear);
                monthView.setCurrentItem(cc.get(Calendar.MONTH));
                dayView.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);
            }
        });
        // The month listener first finds the real Calendar month: in the first year, index counts
        // from dateModel's min month, so with min month 3 index 0 becomes Calendar month 2, which
        // is March.
        monthView.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Logger2.getLogger("showPickerDateBottomDialog").log(" == month item:" + index);
                Calendar cc = Calendar.getInstance();
                cc.clear();
                cc.set(Calendar.YEAR, finalMinYear + yearView.getCurrentItem());
                // 首年的月份从最小月开始
                if (yearView.getCurrentItem() == 0) {
                    cc.set(Calendar.MONTH, dateModel.getMinMoth() + index - 1);
                } else {
                    cc.set(Calendar.MONTH, index);
                }
                // maxValue is the real number of days in that month, used for every month whose
                // last day is not capped by dateModel.
                int maxValue = cc.getActualMaximum(Calendar.DAY_OF_MONTH);


                // Day adapters: in the first year, month index 0 starts at the min day and ends at
                // the max day when the whole range is a single month; index maxMonth - minMonth
                // ends at the max day. In the last year, index maxMonth - 1 ends at the max day.
                // Every other month runs 1 to maxValue.
                if (selectedYearOffset == 0) {
                    if (index == 0) {
                        int max = finalMaxYear == finalMinYear && dateModel.getMaxMonth() == dateModel.getMinMoth()
                                ? dateModel.getMaxDay() : maxValue;
                        dayView.setAdapter(new NumericWheelAdapter(dateModel.getMinDay(), max));
                    } else if ((dateModel.getMaxMonth() - dateModel.getMinMoth()) == index) {
                        dayView.setAdapter(new NumericWheelAdapter(1, dateModel.getMaxDay()));
                    } else {
                        dayView.setAdapter(new NumericWheelAdapter(1, maxValue));
                    }
                } else if (selectedYearOffset == (dateModel.getMaxYear() - dateModel.getMinYear())) {
                    if (index == dateModel.getMaxMonth() - 1) {
                        dayView.setAdapter(new NumericWheelAdapter(1, dateModel.getMaxDay()));
                    } else {
                        dayView.setAdapter(new NumericWheelAdapter(1, maxValue));
                    }
                } else {
                    dayView.setAdapter(new NumericWheelAdapter(1, maxValue));
                }
                Logger2.getLogger("showPickerDateBottomDialog").log(" == month item getActualMaximum:" + maxValue);
                cc.set(yearView.getCurrentItem() + finalMinYear, monthView.getCurrentItem(), (dayView.getCurrentItem() + 1));

                // Same clamp as the year listener, except that the day wheel is reset to index 0
                // on every path; when a snap happens, the target day then overrides that reset.
                Date date = new Date();
                if (!new Date(cc.getTimeInMillis()).after(date)) {
                    if (newDay == 0) {
                        dayView.setCurrentItem(0);
                        return;
                    }
                    date = new Date(limitDay.getTimeInMillis());
                    if (!new Date(cc.getTimeInMillis()).before(date)) {
                        dayView.setCurrentItem(0);
                        return;
                    }
                }
                dayView.setCurrentItem(0);
                cc.setTimeInMillis(date.getTime());
                yearView.setCurrentItem(cc.get(Calendar.YEAR) - finalMinYear);
                monthView.setCurrentItem(cc.get(Calendar.MONTH));
                dayView.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);
            }
        });
        // The day listener repeats the same clamp and leaves the adapters unchanged.
        dayView.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Calendar cc = Calendar.getInstance();
                cc.clear();
                cc.set(yearView.getCurrentItem() + finalMinYear, monthView.getCurrentItem(), (dayView.getCurrentItem() + 1));

                Date date = new Date();
                if (!new Date(cc.getTimeInMillis()).after(date)) {
                    if (newDay == 0) {
                        return;
                    }
                    date = new Date(limitDay.getTimeInMillis());
                    if (!new Date(cc.getTimeInMillis()).before(date)) {
                        return;
                    }
                }
                cc.setTimeInMillis(date.getTime());
                yearView.setCurrentItem(cc.get(Calendar.YEAR) - finalMinYear);
                monthView.setCurrentItem(cc.get(Calendar.MONTH));
                dayView.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);
            }
        });

        final ImageView backView = (ImageView) layout.findViewById(R.id.iv_back);
        final TextView okView = (TextView) layout.findViewById(R.id.tv_ok);
        final TextView selectAllView = (TextView) layout.findViewById(R.id.tv_select_all);


        TextView txtTitle = (TextView) layout.findViewById(R.id.toolbar_title_tv);
        // The title is set even when null, which clears the toolbar text.
        txtTitle.setText(title);

        selectAllView.setVisibility(showSelectAll ? View.VISIBLE : View.GONE);

        // Back dismisses if showing, then hands both the dialog and the back view to onBackClick.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onBackClick(dialog, backView);
                }
            }
        });
        // OK dismisses first, then converts the wheel indices into a real date for the listener.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Month and day start as index + 1, which is correct whenever the wheel starts at
                // 1.
                int year = yearView.getCurrentItem() + finalMinYear;
                int month = monthView.getCurrentItem() + 1;
                int day = dayView.getCurrentItem() + 1;

                Calendar cc = Calendar.getInstance();
                cc.clear();
                // 滚轮从最小月、最小日开始时换算出实际的月和日
                if (finalMinYear == finalMaxYear) {
                    if (dateModel.getMinMoth() == dateModel.getMaxMonth()) {
                        day = dayView.getCurrentItem() + dateModel.getMinDay();
                        if (dateModel.getMinMoth() > 1) {
                            month = dateModel.getMinMoth();
                        }
                    } else {
                        if (dateModel.getMinMoth() > 1) {
                            month += dateModel.getMinMoth() - 1;
                        }
                        if (monthView.getCurrentItem() == 0) {
                            day = dayView.getCurrentItem() + dateModel.getMinDay();
                        }
                    }
                } else if (yearView.getCurrentItem() == 0) {
                    // In the first year of a multi-year range the same shifts apply; later years
                    // use wheels that start at 1, so no shift is needed.
                    if (dateModel.getMinMoth() > 1) {
                        month += dateModel.getMinMoth() - 1;
                    }
                    if (monthView.getCurrentItem() == 0) {
                        day = dayView.getCurrentItem() + dateModel.getMinDay();
                    }
                }
                getLogger().log("year=" + year + "  ;month=" + month + "  ;day=" + day);
                // Calendar months are zero-based, hence month - 1; cc was cleared, so the
                // confirmed date has a midnight time.
                cc.set(yearView.getCurrentItem() + finalMinYear, month - 1, day);

                if (listener != null) {
                    // The last argument is always false from this picker.
                    listener.onDateConfirm(dialog, okView, cc, false);
                }

            }
        });

        // Select-all dismisses if showing, then notifies with the select-all view; its visibility
        // follows showSelectAll.
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onSelectAllClick(selectAllView);
                }
            }
        });

        // The back key closes the picker without calling any listener method.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Callbacks for showDatePickerDialog; the picker has already been dismissed when each method
     * runs.
     */
    public interface OnDatePickListener {
        void onSelectAllClick(View selectAllView);

        void onBackClick(Dialog dialog, View backView);

        void onDateConfirm(Dialog dialog, View okView, Calendar selectedDate, boolean isCanChecked);
    }


}
