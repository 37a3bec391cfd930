/*
 * Builds the app's smart-home dialogs through static factory methods. Each method inflates a
 * layout into an Android Dialog and overrides layout texts only with values the caller supplied.
 * Button clicks are wrapped so the dialog is dismissed before or after the caller's listener runs.
 * Most methods return the dialog unshown; the play-speed, date-picker, QR, hikistor common and
 * checkbox dialogs show themselves. Typed text goes back as the tag of the clicked view, and every
 * minute dialog shares one static field for its choice.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView;
import com.evrerel.universalapp.base.view.wheel.adapter.NumericWheelAdapter;
import com.evrerel.universalapp.base.view.wheel.listener.OnWheelItemSelectedListener;
import com.evrerel.universalapp.smarthome.control.camera.adapter.TvGuoSelectPlayModeAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockShareTemporaryPasswordNJWLActivity;
import com.evrerel.universalapp.smarthome.rule.adapter.RoomSelectAdapter;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.SnackBarBuilder;
import com.evrerel.universalapp.smarthome.view.listview.MyListView;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.ImageUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.WindowHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 智能家居通用
 */

public class SmarthomeDialogs {
    /**
     * Holds the last minute chosen in a minute dialog. It is static, so every minute dialog reads
     * and writes this same value. showMinutePickerDialog resets it to defaultMinute each time it
     * builds a dialog, so building a second dialog overwrites a choice still pending in the first.
     */
    public static int selectedMinute = 0;


    /**
     * 显示单按钮
     *
     * @param context
     * @param title
     * @param tip
     * @param listener
     */
    public static Dialog showSingleButtonDialog(final Context context, String title, String tip, View.OnClickListener listener) {
        // Builds a bottom sheet with a title, a tip and one button, and returns it unshown. The
        // width is the display width in raw pixels and the height wraps the content. The sheet is
        // anchored to the bottom and uses the bottom-slide animation style.
        final Dialog dialog = new Dialog(context, R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_bottom_title_tips_singlebutton_dialog);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        TextView titleTV = (TextView) dialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView tipsTV = (TextView) dialog.findViewById(R.id.tip_num_tv);
        TextView cancleTV = (TextView) dialog.findViewById(R.id.dialog_camera_ensure_cancel);
        titleTV.setText(title);
        tipsTV.setText(tip);
        final View.OnClickListener clickListener = listener;
        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes after it either way.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 此对话框有title和正文，下方有两个button，一个确定 一个取消
     */
    public static Dialog showConfirmDialog(Context context,
                                           @NonNull String title,
                                           @NonNull String description,
                                           String cancel,
                                           String ok,
                                           final View.OnClickListener cancelListener,
                                           @NonNull final View.OnClickListener okListener) {
        // Builds a centered confirm dialog with a title, a description and two buttons. An empty
        // cancel or ok text keeps the layout's default label. okListener is called without a null
        // check, so callers must pass one; cancelListener may be null.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_confirm_dialog_with_title, null);
        dialog.setContentView(contentView);
        TextView titleTv = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView descriptionTv = (TextView) contentView.findViewById(R.id.dialog_description);
        TextView okTv = (TextView) contentView.findViewById(R.id.dialog_btn_ok);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.dialog_btn_cancel);
        titleTv.setText(title);
        descriptionTv.setText(description);
        if (!TextUtils.isEmpty(cancel)) {
            cancelTv.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            okTv.setText(ok);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and the dialog is dismissed
                // after it returns.
                okListener.onClick(v);
                dialog.dismiss();
            }
        });
        // Back presses and outside touches are ignored, so the two buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width leaves 68dp of margin across the screen. For example, if dp2px returns 204 for
        // 68dp on a 1080-pixel-wide screen, the dialog is 876 pixels wide.
        lp.width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 68);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;

    }

    /**
     * @param context 上下文
     * @param title   标题
     * @param hint    编辑框 hint提示
     * @param inputDes    编辑框默认文字
     * @param btn_str 确认按钮文字
     * @param cancleListener  取消点击事件
     * @param sureListener    确认点击事件
     */
    public static Dialog showEditBarCodeDialog(final Context context, String title, String hint, String inputDes, String btn_str, final View.OnClickListener cancleListener,
                                               final View.OnClickListener sureListener) {
        // Builds a dialog for entering one line of text. The typed text reaches sureListener as
        // the tag of the confirm view, so the listener reads v.getTag() as a String. Confirm stays
        // grey and unclickable until an edit leaves non-empty text.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_haixin_edit_bar_code, null);
        dialog.setContentView(contentView);

        TextView sm_scenes_title = (TextView) contentView.findViewById(R.id.sm_scenes_title);
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.fl_container);

        final EditText editText = (EditText) contentView.findViewById(R.id.sm_scenes_edit);
        // Tapping the surrounding container hides the keyboard and closes the dialog without
        // calling either listener.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(editText, context);
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // This prefill runs before the text watcher is added, so it does not enable confirm. With
        // prefilled text, confirm stays disabled until the user edits the field.
        if (!TextUtils.isEmpty(inputDes)) {
            editText.setText(inputDes);
        }
        if (!TextUtils.isEmpty(title)) {
            sm_scenes_title.setText(title);
        }
        final TextView confirmTV = (TextView) contentView.findViewById(R.id.sm_scenes_confirm);
        ImageView cancleIV = (ImageView) contentView.findViewById(R.id.sm_scenes_cancle);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This runs on every edit. Empty text greys confirm out and makes it unclickable;
                // any character restores the active color and clickability. For example, deleting
                // the last character gives length 0 and disables confirm again.
                if (s.length() == 0) {
                    confirmTV.setTextColor(ContextCompat.getColor(context, R.color.hardware_gray_e4));
                    confirmTV.setClickable(false);
                } else {
                    confirmTV.setTextColor(ContextCompat.getColor(context, R.color.hardware_cor1));
                    confirmTV.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard is requested for the field as soon as the dialog is built, before it is
        // shown.
        KeyboardUtils.showKeyboard(editText, context);
        if (!TextUtils.isEmpty(btn_str)) {
            confirmTV.setText(btn_str);
        }
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(editText, context);
                // The text is copied into the tag before the listener runs, so sureListener sees
                // the latest input. An empty field cannot reach this point, because confirm is
                // unclickable while the field is empty.
                if (editText != null && editText.getText() != null) {
                    v.setTag(editText.getText().toString());
                }
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // These two lines must stay after setOnClickListener above, because registering a click
        // listener makes a view clickable again. Moved earlier, they would leave confirm enabled
        // on an empty field.
        confirmTV.setTextColor(ContextCompat.getColor(context, R.color.hardware_gray_e4));
        confirmTV.setClickable(false);
        cancleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(editText, context);
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // A back press also closes the dialog and passes through the dismiss listener below, like
        // every other exit.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is hidden on every dismissal. The cast requires the context passed
                // in to be an Activity; any other context throws ClassCastException when the
                // dialog is dismissed.
                KeyboardUtils.hideKeyboardForView(editText, context);
                KeyboardUtils.hideKeyboardForActivity((Activity) context);
            }
        });

        return dialog;

    }

    /**
     * 协议对话框，中间协议名称，下方有两个button，一个退出 一个同意
     */
    public static Dialog showAgreementDialog(Context context,
                                             int agreementName,
                                             final View.OnClickListener agreementListener,
                                             final View.OnClickListener quitListener,
                                             final View.OnClickListener agreeListener) {
        // Builds the agreement dialog. agreementName is a string resource id, passed to
        // setText(int). Tapping the name calls agreementListener directly and leaves the dialog
        // open. Quit and agree each close the dialog after their optional listener.
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_agreement, null);
        dialog.setContentView(contentView);
        TextView agreementNameTv = (TextView) contentView.findViewById(R.id.text_agreement_name);
        final TextView quitTv = (TextView) contentView.findViewById(R.id.text_quit);
        TextView agreeTv = (TextView) contentView.findViewById(R.id.text_agree);
        agreementNameTv.setText(agreementName);
        agreementNameTv.setOnClickListener(agreementListener);
        quitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quitListener != null) {
                    quitListener.onClick(v);
                }
                dialog.dismiss();

            }
        });
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Back presses and outside touches are ignored, so the user must tap quit or agree.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 显示分钟选择弹框
     *
     * @param context
     * @param listener
     */
    public static Dialog showMinutePickerDialog(final Context context, final int defaultMinute, final SmGeneralConfirmListener listener) {

        // Builds a bottom sheet holding a minute wheel. The choice lives in the static
        // selectedMinute, and save reports it as a decimal string such as "15". The return button
        // closes the sheet without calling the listener.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_minute_selection_time, null);

        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the full screen
        // width with no inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setContentView(contentView);
        WheelMinutePicker picker = contentView.findViewById(R.id.minute_picker);
        TextView saveTV = contentView.findViewById(R.id.toolbar_save_edit_tv);
        TextView returnTV = contentView.findViewById(R.id.toolbar_return_back_tv);
        // The wheel and the shared field both start at defaultMinute, so saving without scrolling
        // reports the default.
        picker.setSelectedMinute(defaultMinute);
        selectedMinute = defaultMinute;
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The wheel position is stored directly as the minute, so position 0 reports "0".
                selectedMinute = position;
            }

            @Override
            public void onWheelScrolled(int position) {

            }
        });
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, so the listener sees it already gone.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm("" + selectedMinute);
                }
            }
        });
        returnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 智能门锁 临时密码dialog
     *
     * @param context
     * @param deviceId
     * @param title
     * @param listener
     * @return
     */
    public static Dialog showTempPasswordMoreDialog(final Context context, final String deviceId, final LockUser user, String title, final View.OnClickListener listener) {
        // Builds the menu for one temporary password, with rename, delete, share and cancel
        // entries. The caller's listener receives both a rename and a successful delete, and tells
        // them apart by the view id. text_alter_name carries the new name as its tag; text_delete
        // signals a completed delete.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_lock_temporary_password_more, null);
        dialog.setContentView(contentView);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.text_title);
        tvTitle.setText(title);
        contentView.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // A back press does not close the menu. It closes only through cancel, share, rename or a
        // successful delete.
        dialog.setCancelable(false);

        contentView.findViewById(R.id.text_alter_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu closes first. Then a rename dialog from showEditBarCodeDialog opens
                // with an empty prefill and no cancel listener.
                dialog.dismiss();
                Dialog dialog1 = showEditBarCodeDialog(context,
                        context.getString(R.string.hardware_lock_temporary_password_alter_name),
                        context.getString(R.string.hardware_temporary_password),
                        "",
                        context.getString(R.string.hardware_confirm),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This looks up the rename entry in the menu's content view and
                                // gives it the typed name as its tag. The caller's listener
                                // therefore sees the menu entry's id, not the id of the rename
                                // dialog's confirm button. listener is called without a check and
                                // must be non-null.
                                View viewAlter = contentView.findViewById(R.id.text_alter_name);
                                viewAlter.setTag(v.getTag());
                                listener.onClick(viewAlter);
                            }
                        });
                // The rename dialog is reshaped into a full-width bottom sheet with no decor
                // padding before it is shown.
                Window window = dialog1.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                dialog1.show();
            }
        });
        // Delete does not close the menu here. DeleteTempPasswordListener sends the request, and
        // the menu is dismissed only on success. A failure leaves the menu open and shows a toast.
        contentView.findViewById(R.id.text_delete).setOnClickListener(new DeleteTempPasswordListener(user, deviceId, context, dialog, listener, contentView));

        contentView.findViewById(R.id.text_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen is opened for this user before the menu closes.
                LockShareTemporaryPasswordNJWLActivity.startActivity(context, user);
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * 规则,选择设备所在房间弹框
     *
     * @param context
     * @param currentPlatformClassification
     * @param roomEntityList
     * @param listener
     * @return
     */
    public static Dialog showRuleDeviceRoomDialog(final Context context, String currentPlatformClassification, final RoomSelectAdapter roomEntityList, final RoomSelectAdapter.OnRoomSelectListener listener) {
        // Builds a room picker list. The adapter arrives already filled, and only the row matching
        // currentPlatformClassification is marked as selected before the dialog appears.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_rule_device_room, null);
        dialog.setContentView(contentView);
        // The cast requires the layout's list view to be a MyListView.
        ListView listView = (MyListView) contentView.findViewById(R.id.listview_health_device_user);

        // The layout's tv_ok view is relabelled as cancel and only closes the dialog.
        TextView tv = (TextView) contentView.findViewById(R.id.tv_ok);
        tv.setText(R.string.hardware_cancel);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(roomEntityList);
        // getRoomPosition maps the classification to a row index, and selectOnly marks just that
        // row. The adapter is attached first, so the list shows that mark.
        roomEntityList.selectOnly(roomEntityList.getRoomPosition(currentPlatformClassification));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is dismissed before the clicked row position i is reported. listener
                // must be non-null.
                dialog.dismiss();
                listener.onSelected(i);
            }
        });

        return dialog;
    }

    /**
     * 重新连接或者重启
     *
     * @param context
     * @param title
     * @param tip
     * @param resId
     * @param btnRetryStr
     * @param btnRestartConfigStr
     * @param btnCancelStr
     * @param retryListener
     * @param restartListener
     * @param btncancelListener
     */
    public static Dialog showRetryRestartDialog(final Context context, String title, String tip, int resId, String btnRetryStr,
                                                String btnRestartConfigStr, String btnCancelStr, final View.OnClickListener retryListener,
                                                final View.OnClickListener restartListener, final View.OnClickListener btncancelListener) {
        // Builds a bottom sheet with an image and three buttons: retry, restart and cancel. All
        // three texts and the image resource are set without checks. Each listener is called
        // without a null check, so callers must pass non-null listeners for all three.
        final Dialog dialog = new Dialog(context, R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_retry_restart_dialog);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        TextView titleTV = (TextView) dialog.findViewById(R.id.dialog_retry_restart_title);
        TextView tipsTV = (TextView) dialog.findViewById(R.id.dialog_retry_restart_tips);
        ImageView imgIV = (ImageView) dialog.findViewById(R.id.dialog_retry_restart_image);
        TextView btnRetryConnTV = (TextView) dialog.findViewById(R.id.dialog_retry_restart_retry_tv);
        TextView btnRestartTV = (TextView) dialog.findViewById(R.id.dialog_retry_restart_restart_tv);
        TextView btnCancleTV = (TextView) dialog.findViewById(R.id.dialog_retry_restart_cancel_tv);
        titleTV.setText(title);
        tipsTV.setText(tip);
        imgIV.setImageResource(resId);
        btnRetryConnTV.setText(btnRetryStr);
        btnRestartTV.setText(btnRestartConfigStr);
        btnCancleTV.setText(btnCancelStr);
        btnRetryConnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and the dismissal second, in the same order for all
                // three buttons.
                retryListener.onClick(v);
                dialog.dismiss();
            }
        });

        btnRestartTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartListener.onClick(v);
                dialog.dismiss();
            }
        });

        btnCancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btncancelListener.onClick(v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 显示我知道了dialog
     *
     * @param context
     * @param tips
     * @param removeTv
     * @param listener
     * @return
     */
    public static Dialog showIKnowDialog(Context context, String tips, String removeTv, final View.OnClickListener listener) {
        // Builds a notice with one acknowledge button. A full-width layout with 40dp of decor
        // padding on each side keeps the dialog inset from the screen edges.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_iknow, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // The null check skips only the sizing; the rest of the dialog is built either way.
        if (window != null) {
            window.getDecorView().setPadding(DensityUtil.dp2px(context, 40), 0, DensityUtil.dp2px(context, 40), 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        TextView removeTextTV = (TextView) contentView.findViewById(R.id.dialog_msg);
        // An empty tips or button text keeps the layout's own text.
        if (!TextUtils.isEmpty(tips)) {
            removeTextTV.setText(tips);
        }

        TextView cancleTV = (TextView) contentView.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(removeTv)) {
            cancleTV.setText(removeTv);
        }

        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dialog is dismissed only if it is still showing, so a listener that already
                // closed it causes no second dismiss.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Back presses are ignored, so the acknowledge button is the only way out.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * 下方布局的dialog ，有取消和确认按钮
     *
     * @param context
     */

    public static Dialog showRuleNotificationDialog(Context context, String title, String tips, final View.OnClickListener removeListener, final View.OnClickListener cancleListener) {

        // Builds a bottom notification dialog. The button with id dialog_ok_btn calls
        // cancleListener after dismissing. The button with id dialog_cancel_btn calls
        // removeListener before dismissing. An empty title or tips keeps the layout's text.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_rule_notification, null);
        dialog.setContentView(contentView);
        Button cancleBT = (Button) contentView.findViewById(R.id.dialog_cancel_btn);
        TextView titleTextTV = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView removeTextTV = (TextView) contentView.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(title)) {
            titleTextTV.setText(title);
        }
        if (!TextUtils.isEmpty(tips)) {
            removeTextTV.setText(tips);
        }
        Button sureBtn = (Button) contentView.findViewById(R.id.dialog_ok_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before cancleListener runs.
                dialog.dismiss();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });

        cancleBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeListener runs while the dialog is still showing.
                if (removeListener != null) {
                    removeListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // A back press closes the dialog without calling either listener.
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * 单个确认 和 取消
     *
     * @param context
     * @param title
     * @param canncelText
     * @param confirmText
     * @param cancleListener
     * @param confirmListener
     * @return
     */
    public static Dialog showSimpleConfirmDialog(Context context, String title, String tips, String canncelText, String confirmText, final View.OnClickListener cancleListener, final View.OnClickListener confirmListener) {
        // Builds a two-button confirm dialog. An empty title, cancel text or confirm text keeps
        // the layout's text. Both listeners are optional, and the dialog closes after whichever
        // one runs.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_confrim, null);
        dialog.setContentView(contentView);
        TextView titleTextTV = (TextView) contentView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTextTV.setText(title);
        }

        TextView tipsTV = (TextView) contentView.findViewById(R.id.tv_tip);
        // When tips is empty the tips row is set to GONE rather than left blank, so the layout
        // shrinks.
        if (!TextUtils.isEmpty(tips)) {
            tipsTV.setText(tips);
            tipsTV.setVisibility(View.VISIBLE);
        } else {
            tipsTV.setVisibility(View.GONE);
        }
        TextView confirmTV = (TextView) contentView.findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        TextView cancleTV = (TextView) contentView.findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(canncelText)) {
            cancleTV.setText(canncelText);
        }

        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // A back press closes the dialog without calling cancleListener.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 删除 和 取消  分行展示
     *
     * @param context
     * @param title
     * @param description
     * @param canncelText
     * @param confirmText
     * @param cancleListener
     * @param deleteListener
     * @return
     */
    public static Dialog showHikistorConfirmDialog(Context context, String title, String description, String canncelText, String confirmText, final View.OnClickListener cancleListener, final View.OnClickListener deleteListener, int type) {

        // Builds a bottom sheet with an optional title, an optional description and an action
        // button colored by type. Type 1 uses error_color, type 2 uses text_color3, type 3 uses
        // text_color1, and any other value keeps the layout color. The sheet is returned unshown.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_hikistor_confirm_common_bottom, null);


        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // The content view is set on the window after its gravity, padding and size, and it fills
        // the full width at the bottom.
        window.setContentView(contentView);
        TextView titleTextTV = (TextView) contentView.findViewById(R.id.dialog_msg);
        View layoutLine = contentView.findViewById(R.id.divider);
        // An empty title hides both the title and the divider.
        if (!TextUtils.isEmpty(title)) {
            titleTextTV.setText(title);
        } else {
            layoutLine.setVisibility(View.GONE);
            titleTextTV.setVisibility(View.GONE);
        }

        TextView descriptionTV = (TextView) contentView.findViewById(R.id.dialog_des);
        // The null check accepts a layout without a dialog_des view. An empty description hides
        // that view.
        if (descriptionTV != null) {
            if (!TextUtils.isEmpty(description)) {
                descriptionTV.setText(description);
            } else {
                descriptionTV.setVisibility(View.GONE);
            }
        }
        TextView deleteTV = (TextView) contentView.findViewById(R.id.dialog_ok_btn);
        // An empty confirmText hides the action button and the divider, and the type color is then
        // never applied. The click handler is still attached, but a GONE view cannot be tapped.
        if (!TextUtils.isEmpty(confirmText)) {
            deleteTV.setText(confirmText);
            if (type == 2) {
                deleteTV.setTextColor(context.getResources().getColor(R.color.text_color3));
            } else if (type == 1) {
                deleteTV.setTextColor(context.getResources().getColor(R.color.error_color));
            } else if (type == 3) {
                deleteTV.setTextColor(context.getResources().getColor(R.color.text_color1));
            }
        } else {
            layoutLine.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
        }
        deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before deleteListener runs.
                dialog.dismiss();
                if (deleteListener != null) {
                    deleteListener.onClick(v);
                }
            }
        });
        TextView cancleTV = (TextView) contentView.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(canncelText)) {
            cancleTV.setText(canncelText);
        }

        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener below, so a tap on the cancel button
                // reaches cancleListener only once.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });
        // A back press or outside touch cancels the dialog, and this handler routes that cancel to
        // cancleListener as well. In this path it passes the whole content view instead of a
        // button, so the view id differs from the one a button tap gives.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancleListener != null) {
                    cancleListener.onClick(contentView);
                }
            }
        });
        dialog.setCancelable(true);
        // A redraw of the content is requested after all the visibility changes above.
        contentView.invalidate();
        return dialog;
    }

    /**
     * 场景保存确认dialog
     *
     * @return
     */
    public static Dialog showSceneSaveConfirmDialog(Context context, String title, String quitText, String saveAndQuitText, String cancelText, boolean isSaveAndQuit, final View.OnClickListener quitListener,
                                                    final View.OnClickListener saveAndQuitListener,
                                                    final View.OnClickListener cancelListener) {
        // Builds a bottom dialog for leaving a scene, with a transparent window background so only
        // the layout's own background shows. isSaveAndQuit shows or hides the middle option. The
        // middle option's color is chosen by comparing its text with localized strings. The dialog
        // is returned unshown.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_scene_save_confirm, null);
        dialog.setContentView(contentView);

        // Only an empty title is hidden. Its text is still set below, to the same empty value.
        if (TextUtils.isEmpty(title)) {
            contentView.findViewById(R.id.scene_edit_title_tv).setVisibility(View.GONE);
        }
        if (isSaveAndQuit) {
            contentView.findViewById(R.id.scene_edit_save_and_quit_tv).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.scene_edit_save_and_quit_tv).setVisibility(View.GONE);
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // These lookups go through the window, which holds the same content view set above.
        TextView titleTextTV = (TextView) dialogWindow.findViewById(R.id.scene_edit_title_tv);
        TextView quitTextTV = (TextView) dialogWindow.findViewById(R.id.scene_edit_quit_tv);
        TextView saveAndQuitTextTV = (TextView) dialogWindow.findViewById(R.id.scene_edit_save_and_quit_tv);
        TextView cancleTextTV = (TextView) dialogWindow.findViewById(R.id.scene_edit_cancel_tv);
        titleTextTV.setText(title);
        quitTextTV.setText(quitText);
        saveAndQuitTextTV.setText(saveAndQuitText);
        if (!TextUtils.isEmpty(saveAndQuitText)) {
            // The passed text is compared with the current locale's hardware_rule_delete_scene and
            // hardware_modify_name strings. A match picks a red or a teal color; any other text
            // keeps the layout color.
            if (context.getString(R.string.hardware_rule_delete_scene).equals(saveAndQuitText)) {
                saveAndQuitTextTV.setTextColor(Color.parseColor("#FF5D5C"));
            } else if (context.getString(R.string.hardware_modify_name).equals(saveAndQuitText)) {
                saveAndQuitTextTV.setTextColor(Color.parseColor("#30C0B1"));
            }
        }


        cancleTextTV.setText(cancelText);

        quitTextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quitListener != null) {
                    quitListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        saveAndQuitTextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveAndQuitListener != null) {
                    saveAndQuitListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        cancleTextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // Back presses and outside touches are ignored, so one of the three options must be
        // tapped.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * inputPin密码登陆dialog
     *
     * @return
     */
    public static Dialog showInputPasswordDialog(Context context, String title, String Msg, boolean isInputText, boolean isInputPinCode,
                                                 String hint, String initContent, final int minLength, final int maxLength,
                                                 String cancelBtnTilte, String okBtnTitle, final View.OnClickListener cancelListener, final View.OnClickListener okListener) {
        // Builds a password or PIN entry dialog. Two flags choose the input type, and the confirm
        // color follows the text length measured against minLength and maxLength. A valid password
        // reaches okListener as the tag of the confirm button.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_input_lock_password, null);
        dialog.setContentView(contentView);

        TextView dialogTitleTextTV = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView confirmMsgTextTV = (TextView) contentView.findViewById(R.id.dialog_msg);
        final EditText inputPasswrodET = (EditText) contentView.findViewById(R.id.dialog_input);
        // Both flags give a hidden numeric PIN, isInputText alone gives a hidden text password,
        // and isInputPinCode alone gives visible digits. With both flags false, the layout's input
        // type is kept.
        if (isInputText && isInputPinCode) {//都是true 的时候为数字密码输入
            inputPasswrodET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else if (isInputText) {//密码输入字母输入
            inputPasswrodET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (isInputPinCode) {//只能输入数字
            inputPasswrodET.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (hint != null) {
            inputPasswrodET.setHint(hint);
        }
        if (title != null) {
            dialogTitleTextTV.setText(title);
        }
        if (Msg != null) {
            confirmMsgTextTV.setText(Msg);
        }
        // The prefill puts the cursor at the end. It runs before the watcher is added, so it does
        // not change the confirm color.
        if (initContent != null) {
            inputPasswrodET.setText(initContent);
            inputPasswrodET.setSelection(initContent.length());
        }
        final Button confirmBtn = (Button) contentView.findViewById(R.id.dialog_ok_btn);
        inputPasswrodET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable text = inputPasswrodET.getText();

                int length = text.length();
                // Three length cases apply. Below minLength and within range each set a color;
                // above maxLength truncates. Example with minLength 4 and maxLength 6: 3
                // characters gives hardware_cor1, 5 gives cor1, and 8 triggers the toast and cuts
                // back to 6.
                if (length < minLength) {
                    // Without a confirm button the handler ends here.
                    if (confirmBtn == null) return;
                    confirmBtn.setTextColor(context.getResources().getColor(R.color.hardware_cor1));
                } else if (length > maxLength) {
                    if (confirmBtn != null) {
                        confirmBtn.setTextColor(context.getResources().getColor(R.color.hardware_cor1));
                    }
                    // The toast formats hardware_password_length_max_is with maxLength as its
                    // argument.
                    Toast.makeText(context, context.getString(R.string.hardware_password_length_max_is, String.valueOf(maxLength)), Toast.LENGTH_SHORT).show();
                    Editable ed = inputPasswrodET.getText();
                    // The cursor end is read before the text is replaced, so it can be restored
                    // afterwards.
                    int selEndIndex = Selection.getSelectionEnd(ed);
                    String enteredText = ed.toString();
                    //截取新字符串
                    String newStr = enteredText.substring(0, maxLength);
                    // setText re-enters this watcher with exactly maxLength characters. That pass
                    // takes the in-range branch and sets cor1, so this path ends with the active
                    // color when maxLength is at least minLength.
                    inputPasswrodET.setText(newStr);
                    ed = inputPasswrodET.getText();
                    //新字符串的长度
                    int newLen = ed.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // The cursor is clamped to the new length. A cursor at position 8 in text
                        // cut to 6 moves to 6; a cursor at 2 stays at 2.
                        selEndIndex = ed.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(ed, selEndIndex);
                } else {
                    if (confirmBtn == null) return;
                    confirmBtn.setTextColor(context.getResources().getColor(R.color.cor1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard is requested for the field as soon as the dialog is built.
        KeyboardUtils.showKeyboard(inputPasswrodET, context);

        if (!TextUtils.isEmpty(okBtnTitle)) {
            // A custom ok title also resets the button to hardware_cor1.
            confirmBtn.setTextColor(context.getResources().getColor(R.color.hardware_cor1));
            confirmBtn.setText(okBtnTitle);
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputPassword = inputPasswrodET.getText().toString();
                // Empty input, or input shorter than minLength, shows hint as a toast and keeps
                // the dialog open. Longer input cannot arrive here, because the watcher truncates
                // it to maxLength.
                if ("".equals(inputPassword) || inputPassword.length() < minLength) {
                    Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                KeyboardUtils.hideKeyboardForView(inputPasswrodET, context);
                dialog.dismiss();
                if (okListener != null) {
                    // The tag is set only when a listener exists. The dialog has already closed by
                    // the time the listener runs.
                    v.setTag(inputPassword);
                    okListener.onClick(v);
                }
            }
        });
        Button cancelBtn = (Button) contentView.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancelBtnTilte)) {
            cancelBtn.setText(cancelBtnTilte);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(inputPasswrodET, context);
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // A back press closes the dialog without calling cancelListener.
        dialog.setCancelable(true);
        return dialog;
    }


    /**
     * TV果选择播放速度dialog
     *
     * @param context
     * @param titleList
     * @param selectedVal
     * @param canEdit
     * @param listener
     * @return
     */
    public static Dialog showPlaySpeedDialog(Context context, List<String> titleList, String selectedVal, Boolean canEdit, String title, final TvGuoSelectPlayModeAdapter.OnMoreClickListener listener) {
        // Builds a bottom list of play speeds and shows it at once. The adapter receives the
        // titles, the selected value and the edit flag. Item taps reach listener through
        // setMoreOnClick. The cancel button only closes the dialog.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_tv_guo_change_play_speed, null);
        ((TextView) contentView.findViewById(R.id.dialog_camera_ensure_title)).setText(title);
        dialog.setContentView(contentView);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        TvGuoSelectPlayModeAdapter adapter = new TvGuoSelectPlayModeAdapter(context, titleList, selectedVal, canEdit);
        recycleView.setAdapter(adapter);
        // The listener is handed to the adapter after the adapter is attached to the list.
        adapter.setMoreOnClick(listener);

        ((TextView) contentView.findViewById(R.id.dialog_cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * 弹出日期选择器
     */
    public static void showPickerDateBottomDialog(final Activity activity, final int startYearValue, final int lastYearValue, final int calendarInterval, String title,
                                                  boolean cyclic, boolean showSelectAllTitle, boolean isTransverse, Calendar limitCalendar, final CalendarPickerListener listener) {
        // Builds a date picker with three wheels and shows it at once. A nonzero calendarInterval
        // sets a bound that many days from today, and wheel changes that leave the allowed range
        // snap back into it. OK reports the chosen day at midnight.
        final WindowHelper windowHelper = new WindowHelper(activity);
        final Dialog dialog = new Dialog(activity, R.style.shareDialogTheme) {

            @Override
            public void show() {
                // In landscape the window is non-focusable while it is shown and while system UI
                // is hidden on its decor view, and becomes focusable again afterwards. This keeps
                // the showing step from bringing back the system bars. In portrait the dialog is
                // shown first and system UI is hidden after.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.hideSystemUi(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.hideSystemUi(getWindow().getDecorView());
                }
            }
        };

        View view = LayoutInflater.from(activity).inflate(R.layout.hardware_device_history_time_picker, null);
        final Window window = dialog.getWindow();
        // isTransverse pins a full-height panel, 375dp wide, to the bottom right. Otherwise the
        // picker is a full-width bottom sheet.
        window.setGravity(isTransverse ? Gravity.RIGHT | Gravity.BOTTOM : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (isTransverse) {
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.width = DensityUtil.dp2px(activity, 375);
        } else {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setContentView(view);
        window.setWindowAnimations(isTransverse ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        final WheelView wvYear = (WheelView) view.findViewById(R.id.picker_year);
        final WheelView wvMonth = (WheelView) view.findViewById(R.id.picker_month);
        final WheelView wvDay = view.findViewById(R.id.picker_day);
        final Calendar cc;
        // cc sets the starting wheel positions and the day count. Without limitCalendar it is the
        // current moment.
        if (limitCalendar != null) {
            cc = limitCalendar;
        } else {
            cc = Calendar.getInstance();
        }
        // ccShiftDate is now moved by calendarInterval days, keeping the current time of day. With
        // a negative interval such as -7, it is the earliest date the wheels keep.
        final Calendar ccShiftDate = Calendar.getInstance();
        if (calendarInterval != 0) {
            ccShiftDate.add(Calendar.DAY_OF_MONTH,calendarInterval);
            Logger2.getLogger("showPickerDateBottomDialog")
                    .debug(" == ccShiftDate:" + ccShiftDate.get(Calendar.YEAR) + "  year " + ccShiftDate.get(Calendar.MONTH) + " Month " + ccShiftDate.get(Calendar.DAY_OF_MONTH) + " day");
            Logger2.getLogger("showPickerDateBottomDialog")
                    .debug(" == cc: " + cc.get(Calendar.YEAR) + " year " + cc.get(Calendar.MONTH) + " Month " + cc.get(Calendar.DAY_OF_MONTH) + " day");
            // The third adapter argument depends on whether the shift crosses into another year.
            // It is lastYearValue - 2 when the shifted year differs from this year, and
            // lastYearValue - 1 otherwise. The fourth argument is the current year in both cases.
            if (ccShiftDate.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                wvYear.setAdapter(new NumericWheelAdapter(startYearValue, lastYearValue, lastYearValue - 2, Calendar.getInstance().get(Calendar.YEAR)));
            } else {
                wvYear.setAdapter(new NumericWheelAdapter(startYearValue, lastYearValue, lastYearValue - 1, Calendar.getInstance().get(Calendar.YEAR)));
            }

            int monthValue;
            // Months follow the same idea with 1-based values. The value is the current month
            // minus 2 when the shift lands in another month, and minus 1 when it does not. Only
            // the month field is compared, not the year.
            if (ccShiftDate.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
                monthValue = Calendar.getInstance().get(Calendar.MONTH) + 1 - 2;
            } else {
                monthValue = Calendar.getInstance().get(Calendar.MONTH) + 1 - 1;
            }
            // Values below 1 wrap into the previous year. In January with the shift in another
            // month, 1 - 2 = -1 becomes 11. In January otherwise, 1 - 1 = 0 becomes 12.
            if (monthValue == 0) {
                monthValue = 12;
            } else if (monthValue == -1) {
                monthValue = 11;
            }
            wvMonth.setAdapter(new NumericWheelAdapter(1, 12, monthValue, Calendar.getInstance().get(Calendar.MONTH) + 1));
        } else {
            // Without an interval the wheels list every year from startYearValue to lastYearValue
            // and the months 1 to 12.
            wvYear.setAdapter(new NumericWheelAdapter(startYearValue, lastYearValue));
            wvMonth.setAdapter(new NumericWheelAdapter(1, 12));


        }
        // The day count comes from cc's month. A leap-year February gives 29 entries, and a
        // February in any other year gives 28.
        wvDay.setAdapter(new NumericWheelAdapter(1, cc.getActualMaximum(Calendar.DAY_OF_MONTH)));

        wvYear.setCyclic(cyclic);// 可循环滚动
        // Wheel items are offsets. The year item is the year minus startYearValue, the month item
        // is the 0-based Calendar month, and the day item is the day minus 1.
        wvYear.setCurrentItem(cc.get(Calendar.YEAR) - startYearValue);// 初始化时显示的数据
        wvMonth.setCyclic(cyclic);
        // 可循环滚动，滚动完一年从头开始滚动
        wvMonth.setCurrentItem(cc.get(Calendar.MONTH));// 初始化时显示的数据
        wvDay.setCyclic(cyclic);
        wvDay.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);// 初始化时显示的数据

        // Only the year wheel gets the divider color and the FILL divider type here.
        wvYear.setDividerColor(activity.getResources().getColor(R.color.hardware_lincor2));
        wvYear.setDividerType(WheelView.DividerType.FILL);
        wvYear.setLabel("年");
        wvYear.setLabelMultiple(0.8f);
        // This grey is the text color for items outside the center line, shared by all three
        // wheels.
        int disabledTextColor = Color.parseColor("#B2B2B2");
        wvYear.setTextColorOut(disabledTextColor);
        wvYear.setTextColorDivOut(Color.parseColor("#1A000000"));
        wvYear.setLineSpacingMultiplier(2f);

        wvMonth.setLabel("月");
        wvMonth.setLabelMultiple(0.6f);
        wvMonth.setTextColorOut(disabledTextColor);
        wvMonth.setTextColorDivOut(Color.parseColor("#1A000000"));

        wvMonth.setLineSpacingMultiplier(2f);

        wvDay.setLabel("日");
        wvDay.setLabelMultiple(0.6f);
        wvDay.setTextColorOut(disabledTextColor);
        wvDay.setTextColorDivOut(Color.parseColor("#1A000000"));

        wvDay.setLineSpacingMultiplier(2f);

        wvYear.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 判断闰年
                Logger2.getLogger("showPickerDateBottomDialog").debug(" == year item:" + index);
                // The day wheel is rebuilt for the chosen year and the current month, so its count
                // follows leap years. The full date is then checked against the allowed range.
                Calendar instance = Calendar.getInstance();
                // clear() removes the time of day, so every date built here is at midnight.
                instance.clear();
                instance.set(Calendar.YEAR, startYearValue + index);
                instance.set(Calendar.MONTH, wvMonth.getCurrentItem());
                int maxDayOfMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
                wvDay.setAdapter(new NumericWheelAdapter(1, maxDayOfMonth));
                // The day item is read after the day adapter was replaced, so it is whatever
                // position the wheel keeps after setAdapter.
                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                Date selectedDate = new Date();
                // A date after now snaps the wheels to today. With calendarInterval 0, any date up
                // to now is kept. Otherwise a date before ccShiftDate snaps to it. Example with
                // -7: ten days back snaps to seven days back, and three days back is kept.
                if (!new Date(instance.getTimeInMillis()).after(selectedDate)) {
                    if (calendarInterval == 0) {
                        return;
                    }
                    selectedDate = new Date(ccShiftDate.getTimeInMillis());
                    // The shifted day itself counts as before ccShiftDate, because midnight
                    // precedes that time of day. It snaps to the same day, so the wheels look
                    // unchanged.
                    if (!new Date(instance.getTimeInMillis()).before(selectedDate)) {
                        return;
                    }
                }
                // All three wheels move to the snap target, which is either now or ccShiftDate.
                instance.setTimeInMillis(selectedDate.getTime());
                wvYear.setCurrentItem(instance.get(Calendar.YEAR) - startYearValue);
                wvMonth.setCurrentItem(instance.get(Calendar.MONTH));// 初始化时显示的数据
                wvDay.setCurrentItem(instance.get(Calendar.DAY_OF_MONTH) - 1);
            }
        });
        // This follows the same steps as the year listener, with the month taken from index and
        // the year from the wheel.
        wvMonth.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Logger2.getLogger("showPickerDateBottomDialog").debug(" == month item:" + index);
                Calendar instance = Calendar.getInstance();

                instance.clear();
                instance.set(Calendar.YEAR, startYearValue + wvYear.getCurrentItem());
                instance.set(Calendar.MONTH, index);
                int maxDayOfMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
                wvDay.setAdapter(new NumericWheelAdapter(1, maxDayOfMonth));

                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                Date selectedDate = new Date();
                if (!new Date(instance.getTimeInMillis()).after(selectedDate)) {
                    if (calendarInterval == 0) {
                        return;
                    }
                    selectedDate = new Date(ccShiftDate.getTimeInMillis());
                    if (!new Date(instance.getTimeInMillis()).before(selectedDate)) {
                        return;
                    }
                }
                instance.setTimeInMillis(selectedDate.getTime());
                wvYear.setCurrentItem(instance.get(Calendar.YEAR) - startYearValue);
                wvMonth.setCurrentItem(instance.get(Calendar.MONTH));// 初始化时显示的数据

                wvDay.setCurrentItem(instance.get(Calendar.DAY_OF_MONTH) - 1);// 初始化时显示的数据
            }
        });
        // A day change leaves the day count alone and only runs the range check.
        wvDay.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                Date selectedDate = new Date();
                if (!new Date(instance.getTimeInMillis()).after(selectedDate)) {
                    if (calendarInterval == 0) {
                        return;
                    }
                    selectedDate = new Date(ccShiftDate.getTimeInMillis());
                    if (!new Date(instance.getTimeInMillis()).before(selectedDate)) {
                        return;
                    }
                }
                instance.setTimeInMillis(selectedDate.getTime());
                wvYear.setCurrentItem(instance.get(Calendar.YEAR) - startYearValue);
                wvMonth.setCurrentItem(instance.get(Calendar.MONTH));// 初始化时显示的数据
                wvDay.setCurrentItem(instance.get(Calendar.DAY_OF_MONTH) - 1);// 初始化时显示的数据
            }
        });

        ImageView backTV = (ImageView) view.findViewById(R.id.iv_back);
        final TextView okTV = (TextView) view.findViewById(R.id.tv_ok);
        final TextView allTV = (TextView) view.findViewById(R.id.tv_select_all);
        TextView titleTV = (TextView) view.findViewById(R.id.toolbar_title_tv);
        titleTV.setText(title);
        allTV.setVisibility(showSelectAllTitle ? View.VISIBLE : View.GONE);
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    // Back closes the dialog first and then calls onBack with the back image view.
                    listener.onBack(dialog, backTV);
                }
            }
        });

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // OK rebuilds the date at midnight from the wheel items and reports it with
                // isAllDayClick false. The wheels already hold a date inside the range, because
                // the listeners snapped it there.
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                if (listener != null) {
                    listener.onOk(dialog, okTV, instance, false);
                }
            }
        });

        // The select-all button is visible only when showSelectAllTitle is true. It closes the
        // dialog and calls onSelectAll without a date.
        allTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onSelectAll(allTV);
                }
            }
        });
        // A back press closes the dialog without calling onBack.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 弹出日期选择器
     *
     * @param isTransverse   是否时横向屏幕
     * @param limitCalendar
     */
    public static void showPickerDateDialog(final Activity activity, final int startYearValue, final int lastYearValue, String title,
                                            boolean cyclic, boolean showSelectAllTitle, boolean isTransverse, Calendar limitCalendar, final CalendarPickerListener listener) {
        // Builds the same layout and buttons as showPickerDateBottomDialog, with no lower bound.
        // The wheels list every year and every month, and any date after now snaps to today. The
        // dialog is shown at once.
        final WindowHelper windowHelper = new WindowHelper(activity);
        final Dialog dialog = new Dialog(activity, R.style.shareDialogTheme) {

            @Override
            public void show() {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.hideSystemUi(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.hideSystemUi(getWindow().getDecorView());
                }
            }
        };

        View view = LayoutInflater.from(activity).inflate(R.layout.hardware_device_history_time_picker, null);
        final Window window = dialog.getWindow();
        window.setGravity(isTransverse ? Gravity.RIGHT | Gravity.BOTTOM : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (isTransverse) {
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.width = DensityUtil.dp2px(activity, 375);
        } else {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setContentView(view);
        window.setWindowAnimations(isTransverse ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        final WheelView wvYear = (WheelView) view.findViewById(R.id.picker_year);
        final WheelView wvMonth = (WheelView) view.findViewById(R.id.picker_month);
        final WheelView wvDay = view.findViewById(R.id.picker_day);
        final Calendar cc;
        if (limitCalendar != null) {
            cc = limitCalendar;
        } else {
            cc = Calendar.getInstance();
        }

        wvYear.setAdapter(new NumericWheelAdapter(startYearValue, lastYearValue));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        // The day count follows cc's month, so a limitCalendar in a 30-day month starts the wheel
        // with 30 entries.
        wvDay.setAdapter(new NumericWheelAdapter(1, cc.getActualMaximum(Calendar.DAY_OF_MONTH)));

        wvYear.setCyclic(cyclic);// 可循环滚动
        wvYear.setCurrentItem(cc.get(Calendar.YEAR) - startYearValue);// 初始化时显示的数据
        wvMonth.setCyclic(cyclic);
        // 可循环滚动，滚动完一年从头开始滚动
        wvMonth.setCurrentItem(cc.get(Calendar.MONTH));// 初始化时显示的数据
        wvDay.setCyclic(cyclic);
        wvDay.setCurrentItem(cc.get(Calendar.DAY_OF_MONTH) - 1);// 初始化时显示的数据

        wvYear.setDividerColor(activity.getResources().getColor(R.color.hardware_lincor2));
        wvYear.setDividerType(WheelView.DividerType.FILL);
        wvYear.setLabel("年");
        wvYear.setLabelMultiple(0.8f);
        int disabledTextColor = Color.parseColor("#B2B2B2");
        wvYear.setTextColorOut(disabledTextColor);
        wvYear.setLineSpacingMultiplier(2f);

        wvMonth.setLabel("月");
        wvMonth.setLabelMultiple(0.6f);
        wvMonth.setTextColorOut(disabledTextColor);

        wvMonth.setLineSpacingMultiplier(2f);

        wvDay.setLabel("日");
        wvDay.setLabelMultiple(0.6f);
        wvDay.setTextColorOut(disabledTextColor);

        wvDay.setLineSpacingMultiplier(2f);

        // The day wheel is rebuilt for the new year so its count follows leap years. A future date
        // then snaps to today; past dates are kept.
        wvYear.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 判断闰年
                Logger2.getLogger("showPickerDateBottomDialog").debug(" == year item:" + index);
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(Calendar.YEAR, startYearValue + index);
                instance.set(Calendar.MONTH, wvMonth.getCurrentItem());
                int maxDayOfMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
                wvDay.setAdapter(new NumericWheelAdapter(1, maxDayOfMonth));
                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                Date selectedDate = new Date();
                // Only future dates are corrected. The wheel date at midnight is compared with
                // now, so today itself is kept.
                if (new Date(instance.getTimeInMillis()).after(selectedDate)) {
                    instance.setTimeInMillis(selectedDate.getTime());
                    wvYear.setCurrentItem(instance.get(Calendar.YEAR) - startYearValue);
                    wvMonth.setCurrentItem(instance.get(Calendar.MONTH));// 初始化时显示的数据
                    wvDay.setCurrentItem(instance.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });
        // This follows the same steps as the year listener, with the month taken from index.
        wvMonth.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Logger2.getLogger("showPickerDateBottomDialog").debug(" == month item:" + index);
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(Calendar.YEAR, startYearValue + wvYear.getCurrentItem());
                instance.set(Calendar.MONTH, index);
                int maxDayOfMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
                wvDay.setAdapter(new NumericWheelAdapter(1, maxDayOfMonth));

                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                Date selectedDate = new Date();
                if (new Date(instance.getTimeInMillis()).after(selectedDate)) {
                    instance.setTimeInMillis(selectedDate.getTime());
                    wvYear.setCurrentItem(instance.get(Calendar.YEAR) - startYearValue);
                    wvMonth.setCurrentItem(instance.get(Calendar.MONTH));// 初始化时显示的数据

                    wvDay.setCurrentItem(instance.get(Calendar.DAY_OF_MONTH) - 1);// 初始化时显示的数据
                }
            }
        });
        // A day change only runs the future-date check.
        wvDay.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                Date selectedDate = new Date();
                if (new Date(instance.getTimeInMillis()).after(selectedDate)) {
                    instance.setTimeInMillis(selectedDate.getTime());
                    wvYear.setCurrentItem(instance.get(Calendar.YEAR) - startYearValue);
                    wvMonth.setCurrentItem(instance.get(Calendar.MONTH));// 初始化时显示的数据
                    wvDay.setCurrentItem(instance.get(Calendar.DAY_OF_MONTH) - 1);// 初始化时显示的数据
                }
            }
        });

        ImageView backTV = (ImageView) view.findViewById(R.id.iv_back);
        final TextView okTV = (TextView) view.findViewById(R.id.tv_ok);
        final TextView allTV = (TextView) view.findViewById(R.id.tv_select_all);
        TextView titleTV = (TextView) view.findViewById(R.id.toolbar_title_tv);
        titleTV.setText(title);
        allTV.setVisibility(showSelectAllTitle ? View.VISIBLE : View.GONE);
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onBack(dialog, backTV);
                }
            }
        });

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // OK reports the wheel date at midnight with isAllDayClick false, after closing
                // the dialog.
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(wvYear.getCurrentItem() + startYearValue, wvMonth.getCurrentItem(), wvDay
                        .getCurrentItem() + 1);
                if (listener != null) {
                    listener.onOk(dialog, okTV, instance, false);
                }
            }
        });

        allTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onSelectAll(allTV);
                }
            }
        });
        // A back press closes the dialog without calling onBack.
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static InputFilter emojiFilter = new InputFilter() {
        // The pattern covers two ranges of surrogate pairs and one range of single characters.
        public Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole of source is scanned, not only start to end. Any match rejects the entire
            // inserted text by returning an empty string, while null keeps the input as typed. For
            // example, pasting a word with one emoji inside drops the whole paste.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 关闭二维码弹框
     *
     * @param dialog
     * @param callback
     * @param view
     */
    public static void dismissWithConfirm(Dialog dialog, PopupDialogs.QrCodeCallback callback, View view) {

        // A null dialog skips the dismiss, but the callback still runs and receives that null
        // dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onQrCancel(dialog, view);
        }
    }

    /**
     * 保存二维码
     */
    public static void dismissWithSave(Dialog dialog, PopupDialogs.QrCodeCallback callback, ImageView clickImage, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            // The drawing cache is switched on just long enough to read the rendered image and
            // turn it into bytes for onQrSave, then switched off. clickImage must be non-null
            // whenever callback is.
            clickImage.setDrawingCacheEnabled(true);
            callback.onQrSave(dialog, view, ImageUtil.bitmapToBytes(clickImage.getDrawingCache()));
            clickImage.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Shows a firmware-update snackbar inside snackbarContainer, using a custom view 77dp high.
     * The action button hides the container and then calls btnListener. A null container or
     * context does nothing.
     */
    public static void showFirmwareUpdateSnackbar(final Context context,
                                                  CoordinatorLayout snackbarContainer,
                                                  @DrawableRes int leadIconResId,
                                                  String leadTextContent,
                                                  String tips,
                                                  String tipsBtnStr,
                                                  int duration,
                                                  int bottom,
                                                  final View.OnClickListener btnListener) {
        if (snackbarContainer == null || context == null) {
            return;
        }
        // The container is made visible here. Only the action button hides it again, through
        // hideSnackbarAndNotify.
        snackbarContainer.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_sd_update_firmware_snackbar_view, null);


        TextView leadTextTV = (TextView) contentView.findViewById(R.id.firmware_update);
        TextView tipsTV = (TextView) contentView.findViewById(R.id.tv_update_version);
        // Icon resource 0 keeps the layout's default icon.
        if (leadIconResId != 0) {
            ImageView leadIconIV = (ImageView) contentView.findViewById(R.id.snack_bar_icon);
            leadIconIV.setImageResource(leadIconResId);
        }
        if (TextUtils.isEmpty(leadTextContent)) {
            leadTextTV.setVisibility(View.VISIBLE);
        } else {
            leadTextTV.setText(leadTextContent);
        }
        if (TextUtils.isEmpty(tips)) {
            tipsTV.setVisibility(View.VISIBLE);
        } else {
            tipsTV.setText(tips);
        }
        // A null or empty button text becomes an empty string before it is passed to setAction.
        if (TextUtils.isEmpty(tipsBtnStr)) {
            tipsBtnStr = "";
        }
        // The snackbar's own text is empty. All visible content comes from contentView, added at
        // index 0 with a height of 77.
        SnackBarBuilder snackBarBuilder = SnackBarBuilder.make(snackbarContainer, "",  duration);
        snackBarBuilder.
                setAction(tipsBtnStr, v -> hideSnackbarAndNotify(snackbarContainer, btnListener, v)).
                setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_sd_firmware_update_solid_black)).
                setHeight(DensityUtil.dp2px(context, 77)).
                addView(contentView, 0, 77).
                setActionTextColor(context.getResources().getColor(R.color.hardware_cor6)).
                setActionSize(DensityUtil.dp2px(context, 84), DensityUtil.toPx(context, 32)).
                setActionTextSize(context.getResources().getDimension(R.dimen.hardware_font_size14)).
                setActionBackground(context.getResources().getDrawable(R.drawable.selector_smallbtn_fill_color2_1));
        // 设置snackbar距底部的距离
        ViewGroup.LayoutParams params = snackBarBuilder.getSnackbar().getView().getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, DensityUtil.dp2px(context, bottom));
        // The bottom margin, given in dp by bottom, is applied to the snackbar view's layout
        // params. The cast above requires those params to be MarginLayoutParams.
        snackBarBuilder.getSnackbar().getView().setLayoutParams(params);
        snackBarBuilder.show();
    }

    /**
     * 微信二维码
     *
     * @param context
     * @param qrCodePath
     * @param info
     * @param saveStr
     * @param closeStr
     * @param callback
     * @param width
     * @param height
     */
    public static void showWechatQrDialog(final Context context,final Object qrCodePath, String info, final String saveStr, final String closeStr, final PopupDialogs.QrCodeCallback callback, int width, int height) {
        // Builds a QR dialog at the bottom and shows it at once. qrCodePath may be a String that
        // Glide loads, or an Integer resource id. A null or any other type leaves the image empty.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_wechat_qr_code, null);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setContentView(view);

        ImageView ivQrCode = view.findViewById(R.id.iv_wechat_qrcode);
        if (qrCodePath != null) {
            if ( qrCodePath instanceof String) {
                Glide.with(context).load((String)qrCodePath).into(ivQrCode);
            } else if (qrCodePath instanceof Integer) {//加载gif图 或者 普通图片
                // The resource id is resolved to its file path. A path ending in .gif is loaded as
                // an animated GIF; any other resource loads as a still image.
                TypedValue typedValue = new TypedValue();
                context.getResources().getValue((Integer)qrCodePath, typedValue, true);
                if (!TextUtils.isEmpty(typedValue.string) && typedValue.string.toString().endsWith(".gif")) {
                    Glide.with(context).asGif().load((Integer) qrCodePath).into(ivQrCode);
                } else {
                    Glide.with(context).load((Integer) qrCodePath).into(ivQrCode);
                }
            }
        }
        // The image view is sized to the given width and height in pixels, whatever was loaded.
        ViewGroup.LayoutParams params = ivQrCode.getLayoutParams();
        params.height = height;
        params.width = width;
        ivQrCode.setLayoutParams(params);
        TextView tvInfo = view.findViewById(R.id.tv_content);
        TextView tvSave = view.findViewById(R.id.tv_save);
        TextView tvClose = view.findViewById(R.id.tv_close);
        if (!TextUtils.isEmpty(info)) {
            tvInfo.setText(info);
        }
        if (!TextUtils.isEmpty(saveStr)) {
            tvSave.setText(saveStr);
        }
        if (!TextUtils.isEmpty(closeStr)) {
            tvClose.setText(closeStr);
        }
        final ImageView finalIvQrCode = ivQrCode;
        // Save and close go through dismissWithSave and dismissWithConfirm. Both close the dialog
        // first and then call onQrSave or onQrCancel.
        tvSave.setOnClickListener(v -> dismissWithSave(dialog, callback, finalIvQrCode, v));
        tvClose.setOnClickListener(v -> {
            dismissWithConfirm(dialog, callback, v);
        });
        // A back press or outside touch reports onQrDismiss instead of onQrCancel, so callers can
        // tell the two apart.
        dialog.setOnCancelListener(dialog1 -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onQrDismiss(dialog);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * hikistor 通用弹框
     *
     * @param context
     * @param title
     * @param cancle
     * @param submit
     * @param cancleListener
     * @param submitListener
     * @param type
     */
    public static void showHikistorCommonDialog(Context context, String title, String cancle, String submit, final View.OnClickListener cancleListener, final View.OnClickListener submitListener, int type) {
        // Builds a bottom action sheet and shows it at once. The action color depends on type: 1
        // is hardware_error_color, 2 is cor3 and 3 is cor1. An empty submit text keeps the button
        // visible with its layout text.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_hikistor_common_bottom, null);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setContentView(view);

        TextView tvInfo = view.findViewById(R.id.dialog_msg);
        View layoutLine = view.findViewById(R.id.divider);
        // An empty title hides the title and its divider.
        if (!TextUtils.isEmpty(title)) {
            tvInfo.setText(title);
        } else {
            layoutLine.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
        }
        TextView tvSubmit = view.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(submit)) {
            tvSubmit.setText(submit);
            if (type == 2) {
                tvSubmit.setTextColor(context.getResources().getColor(R.color.cor3));
            } else if (type == 1) {
                tvSubmit.setTextColor(context.getResources().getColor(R.color.hardware_error_color));
            } else if (type == 3) {
                tvSubmit.setTextColor(context.getResources().getColor(R.color.cor1));
            }
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before submitListener runs.
                dialog.dismiss();
                if (submitListener != null) {
                    submitListener.onClick(v);
                }
            }
        });
        TextView tvCancle = view.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancle)) {
            tvCancle.setText(cancle);
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed only if it is still showing, and cancleListener runs
                // after that.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            }
        });
        // A back press closes the sheet without calling cancleListener.
        dialog.setCancelable(true);
        dialog.show();
        view.invalidate();
    }


    /**
     * 底部带勾选框的弹框
     */
    public static void showBottomCheckBoxDialog(Context context, String title, String cbContent, boolean isChecked, String cancle, String submit, final BottomCheckBoxListener clickListener, int type) {
        // Builds a bottom sheet with an optional checkbox row and shows it at once. Each button
        // passes the dialog, the button, the checkbox and its checked state to clickListener.
        // Toggling the box calls onCheckedChanged.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_bottom_with_checkbox, null);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setContentView(view);

        TextView tvInfo = view.findViewById(R.id.dialog_msg);
        View layoutLine = view.findViewById(R.id.divider);
        if (!TextUtils.isEmpty(title)) {
            tvInfo.setText(title);
        } else {
            layoutLine.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
        }

        LinearLayout layout = view.findViewById(R.id.dialog_check_box_layout);
        CheckBox cb = view.findViewById(R.id.dialog_check_box);
        TextView cbTips = view.findViewById(R.id.dialog_check_box_text);
        // An empty cbContent hides the row. The checkbox then keeps its layout state, isChecked is
        // ignored, and that state is still passed to the button callbacks.
        if (TextUtils.isEmpty(cbContent)) {
            layout.setVisibility(View.GONE);
            cb.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(isChecked);
            cbTips.setText(cbContent);
        }

        // setChecked above runs before this listener is attached, so the initial isChecked value
        // does not fire onCheckedChanged.
        cb.setOnCheckedChangeListener((buttonView, isChecked1) ->
                notifyCheckedChanged(clickListener, buttonView, isChecked1));

        TextView tvSubmit = view.findViewById(R.id.dialog_ok_btn);
        if (!TextUtils.isEmpty(submit)) {
            tvSubmit.setText(submit);
            // The type colors are 1 for error_color, 2 for text_color3 and 3 for text_color1. An
            // empty submit text skips coloring but keeps the button visible.
            if (type == 2) {
                tvSubmit.setTextColor(context.getResources().getColor(R.color.text_color3));
            } else if (type == 1) {
                tvSubmit.setTextColor(context.getResources().getColor(R.color.error_color));
            } else if (type == 3) {
                tvSubmit.setTextColor(context.getResources().getColor(R.color.text_color1));
            }
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the report. The checked state is read at the moment of
                // the tap.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onOkClick(dialog, v, cb, cb.isChecked());
                }
            }
        });
        TextView tvCancle = view.findViewById(R.id.dialog_cancel_btn);
        if (!TextUtils.isEmpty(cancle)) {
            tvCancle.setText(cancle);
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed only if it is still showing, and then onCancelClick gets
                // the current checked state.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (clickListener != null) {
                    clickListener.onCancelClick(dialog, v, cb, cb.isChecked());
                }
            }
        });
        // A back press closes the sheet without any listener call.
        dialog.setCancelable(true);
        dialog.show();
        view.invalidate();
    }

    /**
     * Handles the firmware snackbar's action button. It hides the whole container, then forwards
     * the click with the action view.
     */
    public static void hideSnackbarAndNotify(CoordinatorLayout snackbarContainer,
                                             View.OnClickListener btnListener,
                                             View btnView) {
        snackbarContainer.setVisibility(View.GONE);
        if (btnListener != null) {
            btnListener.onClick(btnView);
        }
    }

    /**
     * Forwards a checkbox change to the listener, skipping the call when the listener is null.
     */
    public static void notifyCheckedChanged(BottomCheckBoxListener listener,
                                            CompoundButton compoundView,
                                            boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(compoundView, isChecked);
        }
    }

    /**
     * Callbacks for showBottomCheckBoxDialog. The ok and cancel callbacks run after the dialog
     * closes and carry the checkbox state at that moment.
     */
    public interface BottomCheckBoxListener {

        void onOkClick(Dialog dialog, View v, CheckBox cbConfirm, boolean isCheckedCB);

        void onCancelClick(Dialog dialog, View v, CheckBox cbConfirm, boolean isCheckedCB);

        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }


    /**
     * Callbacks for the two date pickers. onOk receives a midnight Calendar built from the wheels,
     * with isAllDayClick false from both pickers. onSelectAll comes only from the select-all
     * title.
     */
    public interface CalendarPickerListener {

        void onBack(Dialog dialog, View view);

        void onOk(Dialog dialog, View view, Calendar calendar, boolean isAllDayClick);

        void onSelectAll(View view);
    }

}
