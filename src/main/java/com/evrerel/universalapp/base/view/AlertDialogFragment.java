/*
 * Builds the dialogs this fragment can show from its argument Bundle: onCreateDialog reads TYPE
 * and routes to a tip, list, edit or progress builder, and the progress builders are also public
 * statics usable with any Activity. Tip, list and edit dialogs inflate a layout into an
 * AlertDialog and report button or item clicks through the ConfirmListener or OnItemClickListener
 * held in fields. Progress dialogs are plain Dialogs that neither back nor an outside touch can
 * cancel, so callers must dismiss them. The static greenBackground flag is shared by all
 * instances: onCreateDialog sets it just before the top progress builder reads it, and that
 * builder clears it again. The edit dialog may also use a TextWatcher, either set from outside or
 * a LengthLimitWatcher built from LIMITSIZE.
 */
package com.evrerel.universalapp.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ColorResolver;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.WindowHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The String constants are Bundle argument keys, and TYPE selects the dialog kind from the int
 * constants; any TYPE other than 0, 2, 3, 4, 5 or 6 (TYPEEDIT included) builds the edit dialog.
 */
public class AlertDialogFragment extends DialogFragment {
    public static final String TYPE = "type";
    public static final String LIST = "list";
    /**
     * 提示内容
     */
    public static final String TIPTEXT = "tip_text";
    /**
     * 提示内容2
     */
    public static final String TIPSUBTEXT = "tip_sub_text";
    /**
     * 绿色背景顶部进度
     */
    public static final String TIPBACKGREEN = "tip_back_green";
    /**
     * 取消按钮字体颜色
     */
    public static final String CANCELCOLOR = "cancel_color";
    /**
     * 取消按钮文案（可不传）
     */
    public static final String CANCELTEXT = "cancel_text";
    /**
     * 确定按钮文案（可不传）
     */
    public static final String OKTEXT = "ok_text";
    public static final String HINTTEXT = "hint_text";
    public static final String ORIGINTEXT = "origin_text";
    public static final String TITLETEXT = "title_text";
    public static final String LIMITSIZE = "limit_size";
    public static final String DESCRIPTIONTEXT = "description_text";
    public static final int TYPETIP = 0;
    public static final int TYPEEDIT = 1;
    public static final int TYPELIST = 2;
    public static final int TYPEPROCESS = 3;
    public static final int TYPETOPPROCESS = 4;
    public static final int TYPETOPPROCESSV2 = 5;
    public static final String CHECKSTYLEMATCHER = "checkstyle_matcher_text";
    public static final String CHECKSTYLETIPTEXT = "checkstyle_tip_text";
    public static final String CANCELSHOWN = "cancel_shown";
    public static final String EDIT_TEXT_SINGLE_LINE = "EDIT_TEXT_SINGLE_LINE";
    /** 顶部进度窗黑底 */
    public static final int TYPE_TOP_PROCESS_BLACK = 6;
    private static Logger2 LOGGER = Logger2.getLogger(AlertDialogFragment.class.getSimpleName());
    /**
     * Read when a button is clicked, not when the dialog is built, so it may be set after
     * creation; like the other listener fields it is not stored in the arguments, so a fragment
     * rebuilt by the system starts with it null and clicks then report nothing.
     */
    private ConfirmListener listener;
    /**
     * Attached to the edit field only when neither a matcher nor a check tip is passed; it is read
     * while the dialog is built, so it must be set before the dialog is shown.
     */
    private TextWatcher mTextWatcher;
    /**
     * Captured once when the list dialog is built, so set it before showing; the position it
     * receives is also the index into the LIST array.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Used only by the TYPETOPPROCESSV2 dialog, and read on each back key press, so it can be set
     * at any time.
     */
    private BackPressedListener onBackPressedListener;

    /**
     * Static, so every instance and every static call share it; it selects the green layout for
     * the next createHorizontalTopProcessDialog call only.
     */
    private static boolean greenBackground = false;

    /**
     * Returns null for a null activity. The dialog cannot be cancelled by back or an outside
     * touch, so the caller owns dismissing it.
     */
    public static Dialog createHorizontalTopProcessDialog(final Activity activity, String tip) {
        if (activity == null) {
            return null;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout = null;
        // The flag is cleared right after the layout is picked, so a green request applies to this
        // one dialog and any later call, even from another instance, gets the default layout
        // unless the flag is set again first.
        if (greenBackground) {
            layout = layoutInflater.inflate(R.layout.dialog_progress_horizontal_up_green, null, false);
        } else {
            layout = layoutInflater.inflate(R.layout.dialog_progress_horizontal_up, null, false);
        }

        TextView text = (TextView) layout.findViewById(R.id.text_view_dialog_progress);
        greenBackground = false;
        // A null or empty tip hides the text view so only the progress indicator shows; the same
        // rule holds in every progress builder.
        if (TextUtils.isEmpty(tip)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(tip);
        }

        Dialog dialog = new Dialog(activity, R.style.UniversalDialogProgress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layout);

        // With TOP gravity, y is the offset from the top edge in pixels; this one is a fixed 150
        // px, while the other top dialogs derive theirs from dp values, so here the on-screen
        // distance changes with screen density.
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        // dimAmount runs from 0 (no dim) to 1 (fully dark); 0.1 keeps the content behind clearly
        // visible.
        wlmp.dimAmount = 0.1f;
        wlmp.gravity = Gravity.TOP;
        wlmp.y = 150;

        dialog.getWindow().setAttributes(wlmp);

        return dialog;
    }

    /**
     * 创建顶部进度Dialog无焦点
     */
    public static Dialog createHorizontalTopProcessDialogNoFocus(final Activity activity, String tip) {
        if (activity == null) {
            return null;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout = null;
        layout = layoutInflater.inflate(R.layout.dialog_progress_horizontal_up, null, false);
        TextView text = (TextView) layout.findViewById(R.id.text_view_dialog_progress);
       if (TextUtils.isEmpty(tip)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(tip);
        }
        // Created once per dialog and applied to the decor view after every show, in both
        // orientations.
        final WindowHelper windowHelper = new WindowHelper(activity);
        // Overriding show makes the orientation check run on each show call, so a dialog re-shown
        // after rotation uses the orientation current at that moment.
        Dialog dialog = new Dialog(activity, R.style.UniversalDialogProgress) {
            @Override
            public void show() {
                // landscape: show without taking focus, then restore focusability
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.applyTo(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.applyTo(getWindow().getDecorView());
                }
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layout);

        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        wlmp.dimAmount = 0.1f;
        wlmp.gravity = Gravity.TOP;
        // The offset is 36 passed through dpToPx for this activity, so it follows density rather
        // than the fixed 150 px of the plain top dialog.
        wlmp.y = CommonUtil.dpToPx(activity, 36.0F);

        dialog.getWindow().setAttributes(wlmp);

        return dialog;
    }

    /**
     * 显示顶部进度条 (黑色背景)
     */
    private Dialog createHorizontalBlackTopProcessDialog(String tip) {
        // Passes the hosting activity, so it returns null when the fragment is not attached.
        return createHorizontalBlackTopProcessDialog(getActivity(), tip);
    }

    /**
     * 创建进度条 (黑色背景)
     */
    public static Dialog createHorizontalBlackTopProcessDialog(final Activity activity, String tip) {
        // Unlike the plain top dialog, this one ignores greenBackground and always inflates the
        // black layout.
        if (activity == null) {
            return null;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout = null;
        layout = layoutInflater.inflate(R.layout.dialog_progress_horizontal_up_black, null, false);
        TextView textView = (TextView) layout.findViewById(R.id.text_view_dialog_progress);
        if (TextUtils.isEmpty(tip)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tip);
        }
        Dialog dialog = new Dialog(activity, R.style.UniversalDialogProgress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        wlmp.dimAmount = 0.1f;
        wlmp.gravity = Gravity.TOP;
        // A 54 dp offset, lower than the 36 dp of the no-focus variant.
        wlmp.y = CommonUtil.dpToPx(activity, 54.0F);
        dialog.getWindow().setAttributes(wlmp);
        return dialog;
    }

    private Dialog createHorizontalTopProcessDialog(String tip) {
        // The static builder reads greenBackground, which onCreateDialog sets just before calling
        // this for TYPETOPPROCESS.
        return createHorizontalTopProcessDialog(getActivity(), tip);
    }

    /**
     * Same tip handling and non-cancelable setup as the top dialogs, but the window attributes
     * stay as the style gives them, with no gravity, offset or dim change.
     */
    private Dialog createProcessDialog(String tip) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress, null, false);
        TextView text = (TextView) layout.findViewById(R.id.text_view_dialog_progress);
        if (TextUtils.isEmpty(tip)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(tip);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.UniversalDialogProgress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }

    private AlertDialog createListDialog(String title, ArrayList<String> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_dialog, null);
        TextView titleTextView = (TextView) layout.findViewById(R.id.text_view_title);
        // The title is set as given, so a missing TITLETEXT leaves the title view blank rather
        // than hidden.
        titleTextView.setText(title);
        ListView listView = (ListView) layout.findViewById(R.id.list_view_list_dialog);
        SimpleListAdapter simpleListAdapter = new SimpleListAdapter(list);
        listView.setAdapter(simpleListAdapter);
        // Item clicks go straight to the stored listener and nothing here dismisses the dialog, so
        // the listener must do that itself if it wants the dialog closed.
        listView.setOnItemClickListener(getItemClickListener());

        builder.setView(layout);
        return builder.create();
    }

    /**
     * Single-line tip dialog; onCreateDialog picks it when TIPSUBTEXT is null or empty.
     */
    public AlertDialog createBaseTipDialog(String tip, boolean cancelShown, String cancelColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_dialog, null);
        updateBaseTipView(layout, tip, cancelShown, cancelColor);

        builder.setView(layout);
        return builder.create();
    }

    /**
     * Two-line tip dialog, chosen when TIPSUBTEXT has text; button setup matches the single-line
     * version.
     */
    public AlertDialog createBaseTipSubDialog(String tip, String sub, boolean cancelShown, String cancelColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_dialog_doubleline, null);
        updateBaseTipSubView(layout, tip, sub, cancelShown, cancelColor);

        builder.setView(layout);
        return builder.create();
    }

    /**
     * Sets both text lines and puts the given listener on both buttons, leaving button text, color
     * and visibility as the layout defines them.
     */
    private void updateBaseTipViewDouble(View view, String tip, String sub, View.OnClickListener listener) {
        Button cancel = (Button) view.findViewById(R.id.button_tip_dialog_cancel);
        Button ok = (Button) view.findViewById(R.id.button_tip_dialog_ok);

        TextView textTip = (TextView) view.findViewById(R.id.text_view_tip_dialog_text);
        TextView textSub = (TextView) view.findViewById(R.id.text_view_tip_dialog_text_sub);

        textTip.setText(tip);
        textSub.setText(sub);

        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    private void updateBaseTipView(View view, String tip, boolean cancelShown, String cancelColor) {
        // getArguments must be non-null here, which holds when reached from onCreateDialog; a
        // missing or empty OKTEXT or CANCELTEXT keeps the layout's own button text.
        String okText = getArguments().getString(OKTEXT);
        String cancelText = getArguments().getString(CANCELTEXT);

        Button cancel = (Button) view.findViewById(R.id.button_tip_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        // Only the exact string "grey" selects text_color4; null, empty or any other value, such
        // as "red", gets text_color1.
        if (!TextUtils.isEmpty(cancelColor) && "grey".equals(cancelColor)) {
            cancel.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color4));
        } else {
            cancel.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color1));
        }
        if (cancelShown) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        Button ok = (Button) view.findViewById(R.id.button_tip_dialog_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }

        TextView text = (TextView) view.findViewById(R.id.text_view_tip_dialog_text);
        text.setText(tip);

        // One listener serves both buttons and passes null as the result, so the receiver tells OK
        // from cancel by v.getId(); the dialog stays open until someone dismisses it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlertDialogFragment.this.listener != null) {
                    AlertDialogFragment.this.listener.onConfirm(v, null);
                }
            }
        };

        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    private void updateBaseTipSubView(View view, String tip, String sub, boolean cancelShown, String cancelColor) {
        // Same button rules as updateBaseTipView, plus a second text line filled from sub.
        String okText = getArguments().getString(OKTEXT);
        String cancelText = getArguments().getString(CANCELTEXT);

        Button cancel = (Button) view.findViewById(R.id.button_tip_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(cancelColor) && "grey".equals(cancelColor)) {
            cancel.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color4));
        } else {
            cancel.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color1));
        }
        if (cancelShown) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        Button ok = (Button) view.findViewById(R.id.button_tip_dialog_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }

        TextView textTip = (TextView) view.findViewById(R.id.text_view_tip_dialog_text);
        TextView textSub = (TextView) view.findViewById(R.id.text_view_tip_dialog_text_sub);

        textTip.setText(tip);
        textSub.setText(sub);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlertDialogFragment.this.listener != null) {
                    AlertDialogFragment.this.listener.onConfirm(v, null);
                }
            }
        };

        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    private AlertDialog createBaseEditTextDialog(String originText, String hintText,
                                                 String titleText, String tipText,
                                                 String matcher, String checkTip, String descriptionText, int limitSize, boolean canselShown, final boolean editTextSingleLine, String cancelColor) {
        // A positive limitSize either creates a LengthLimitWatcher or updates the limit of the one
        // already held, so rebuilding the dialog reuses the same watcher object; 0 or the default
        // -1 changes nothing.
        if (limitSize > 0) {
            if (mTextWatcher == null) {
                // A watcher set from outside that is not a LengthLimitWatcher is kept untouched,
                // and the limit is then enforced only by the inline watcher, which runs when a
                // matcher or check tip is present.
                mTextWatcher = new LengthLimitWatcher(limitSize);
            } else if (mTextWatcher instanceof LengthLimitWatcher) {
                ((LengthLimitWatcher) mTextWatcher).setMaxLength(limitSize);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_edit_dialog, null);
        updateBaseEditTextView(layout, originText, hintText, titleText, tipText, matcher, checkTip, limitSize, descriptionText, canselShown, editTextSingleLine, cancelColor);
        builder.setView(layout);

        return builder.create();
    }

    private void updateBaseEditTextView(final View view, String originText, final String hintText,
                                        final String titleText, final String tipText, final String matcher, final String checkTip, final int limit, String descriptionText, final boolean cancelShown, final boolean editTextSingleLine, String cancelColor) {
        final Button cancel = (Button) view.findViewById(R.id.button_edit_dialog_cancel);
        if (cancelShown) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        // Unlike the tip dialogs, a hidden cancel button or an empty color leaves the layout's
        // text color in place instead of forcing text_color1.
        if (cancelShown && !TextUtils.isEmpty(cancelColor)) {
            if ("grey".equals(cancelColor)) {
                cancel.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color4));
            } else {
                cancel.setTextColor(ColorResolver.getColor(getResources(), R.color.text_color1));
            }
        }
        final Button ok = (Button) view.findViewById(R.id.button_edit_dialog_ok);

        TextView title = (TextView) view.findViewById(R.id.text_view_edit_dialog_title);
        // Only null hides the title; an empty string keeps it visible and blank. The tip view
        // follows the same rule, while the description is hidden for null or empty.
        if (titleText == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }

        final EditText edit = (EditText) view.findViewById(R.id.edit_text_edit_dialog_text);
        // A null hint keeps the layout's hint; an empty origin text leaves the field with whatever
        // the layout provides.
        if (hintText != null) {
            edit.setHint(hintText);
        }
        if (!TextUtils.isEmpty(originText)) {
            edit.setText(originText);
            Editable etext = edit.getText();
            //将光标移至文字末尾
            Selection.setSelection(etext, etext.length());
        }

        if (editTextSingleLine) {
            edit.setMaxLines(1);
            edit.setSingleLine(true);
        }

        final TextView tip = (TextView) view.findViewById(R.id.text_view_edit_dialog_tip);
        if (tipText == null) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setText(tipText);
        }
        // The shared watcher and the inline watcher are never both attached: the shared one is
        // used only when neither a matcher nor a check tip is given; otherwise the inline one
        // handles the tip reset and the length limit.
        if (TextUtils.isEmpty(matcher)
                && TextUtils.isEmpty(checkTip)
                && mTextWatcher != null) {
            edit.addTextChangedListener(mTextWatcher);
        } else {
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After a failed check shows checkTip in error_color, typing any non-empty
                    // text restores tipText in text_color4; input cleared to empty keeps the error
                    // shown.
                    if (!TextUtils.isEmpty(matcher)) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            tip.setText(tipText);
                            tip.setTextColor(getResources().getColor(R.color.text_color4));
                        }
                    }
                    // Example: with limit 5, a paste producing "abcdefgh" deletes indices 5 to 8,
                    // leaving "abcde"; the deletion fires this callback again with length 5, which
                    // then changes nothing.
                    if (limit > 0) {
                        if (s.length() > limit) {
                            s.delete(limit, s.length());
                        }
                    }
                }
            });
        }

        TextView description = (TextView) view.findViewById(R.id.text_view_edit_dialog_description);
        if (TextUtils.isEmpty(descriptionText)) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(descriptionText);
        }
        // Cancel also reports through onConfirm with the current text, so listeners must branch on
        // v.getId(); neither button dismisses the dialog here.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button_edit_dialog_cancel:
                        if (AlertDialogFragment.this.listener == null) {
                            return;
                        }
                        if (edit.getText() != null) {
                            AlertDialogFragment.this.listener.onConfirm(v, edit.getText().toString());
                        }
                        break;
                    case R.id.button_edit_dialog_ok:
                        //不为空判断
                        String matchStr = edit.getText().toString().trim();
                        // Matching tests the trimmed text against the whole pattern, but the
                        // listener receives the untrimmed text: with matcher \d+ and input " 12 ",
                        // "12" matches and " 12 " is passed on. Empty or non-matching input
                        // instead shows checkTip in error_color and calls nothing.
                        if (!TextUtils.isEmpty(matcher)) {
                            if (!TextUtils.isEmpty(matchStr) && matchStr.matches(matcher)) {
                                if (AlertDialogFragment.this.listener == null) {
                                    return;
                                }
                                if (edit.getText() != null) {
                                    AlertDialogFragment.this.listener.onConfirm(v, edit.getText().toString());
                                }
                            } else {
                                tip.setText(checkTip);
                                tip.setTextColor(getResources().getColor(R.color.error_color));
                            }

                        } else {
                            // Without a matcher, any text, empty included, is passed to the
                            // listener unchecked.
                            if (AlertDialogFragment.this.listener == null) {
                                return;
                            }
                            if (edit.getText() != null) {
                                AlertDialogFragment.this.listener.onConfirm(v, edit.getText().toString());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public ConfirmListener getListener() {
        return listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    public TextWatcher getmTextWatcher() {
        return mTextWatcher;
    }

    public void setmTextWatcher(TextWatcher mTextWatcher) {
        this.mTextWatcher = mTextWatcher;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Clearing the shared flag first means only a TYPETOPPROCESS request with TIPBACKGREEN
        // true gets the green layout; TYPETOPPROCESSV2 and every other type start from false.
        greenBackground = false;
        Bundle arguments = getArguments();
        // Without arguments the default DialogFragment dialog is returned. TYPE defaults to
        // TYPETIP and CANCELSHOWN to true, so an empty Bundle gives a tip dialog with a visible
        // cancel button.
        if (arguments != null) {
            int type = arguments.getInt(TYPE, TYPETIP);
            boolean cancelShown = arguments.getBoolean(CANCELSHOWN, true);
            if (type == TYPELIST) {
                ArrayList<String> list = arguments.getStringArrayList(LIST);
                // A list request without a LIST array also falls back to the default dialog rather
                // than showing an empty list.
                if (list == null) {
                    return super.onCreateDialog(savedInstanceState);
                }
                String title = arguments.getString(TITLETEXT);
                return createListDialog(title, list);
            } else if (type == TYPETIP) {
                String tip = arguments.getString(TIPTEXT);
                String cancelColor = arguments.getString(CANCELCOLOR);
                String tipSub = arguments.getString(TIPSUBTEXT);
                // A null color becomes empty; both count as "not grey" in the button color check.
                if (TextUtils.isEmpty(cancelColor)) {
                    cancelColor = "";
                }
                // For example, TIPTEXT "Delete?" with TIPSUBTEXT "Cannot undo" builds the two-line
                // layout, while an empty TIPSUBTEXT builds the single-line one.
                if (!TextUtils.isEmpty(tipSub)) {
                    return createBaseTipSubDialog(tip, tipSub, cancelShown, cancelColor);
                } else {
                    return createBaseTipDialog(tip, cancelShown, cancelColor);
                }
            }  else if (type == TYPEPROCESS) {
                String tip = arguments.getString(TIPTEXT);
                return createProcessDialog(tip);
            } else if (type == TYPETOPPROCESS) {
                String tip = arguments.getString(TIPTEXT);
                // Set just before the builder reads it; the builder clears it again after choosing
                // the layout.
                greenBackground = arguments.getBoolean(TIPBACKGREEN, false);
                return createHorizontalTopProcessDialog(tip);
            } else if (type == TYPETOPPROCESSV2) {
                final String tip = arguments.getString(TIPTEXT);
                // Same top progress dialog as TYPETOPPROCESS, always with the default layout
                // because the flag was cleared on entry.
                Dialog dialog = createHorizontalTopProcessDialog(tip);
                // The dialog cannot be cancelled, so back does not close it; this key listener
                // turns a back press into a BackPressedListener call instead.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // This runs only for the up event of the back key, so the listener is
                        // called once for a single press.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_UP) {
                            if (onBackPressedListener != null) {
                                onBackPressedListener.onBackPressed();
                            }
                        }
                        // Returning false leaves the key event unconsumed, so the dialog's own key
                        // handling still runs after the callback.
                        return false;
                    }
                });
                // An empty handler, so even if the dialog were cancelled nothing would be
                // reported.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                return dialog;
            } else if (type == TYPE_TOP_PROCESS_BLACK) { // 显示顶部进度条 (黑色背景)
                String tip = arguments.getString(TIPTEXT);
                return createHorizontalBlackTopProcessDialog(tip);
            } else {
                // LIMITSIZE defaults to -1, meaning no length limit, and EDIT_TEXT_SINGLE_LINE
                // defaults to false, so the field may wrap over several lines.
                int limitSize = arguments.getInt(LIMITSIZE, -1);
                String hintText = arguments.getString(HINTTEXT);
                String originText = arguments.getString(ORIGINTEXT);
                String titleText = arguments.getString(TITLETEXT);
                String tipText = arguments.getString(TIPTEXT);
                String descriptionText = arguments.getString(DESCRIPTIONTEXT);
                String matcher = arguments.getString(CHECKSTYLEMATCHER);
                String checkTip = arguments.getString(CHECKSTYLETIPTEXT);
                boolean editTextSingleLine = arguments.getBoolean(EDIT_TEXT_SINGLE_LINE);
                String cancelColor = arguments.getString(CANCELCOLOR);
                LOGGER.debug("originText --> " + originText);
                return createBaseEditTextDialog(originText, hintText, titleText, tipText, matcher, checkTip, descriptionText, limitSize, cancelShown, editTextSingleLine, cancelColor);
            }
        }
        return super.onCreateDialog(savedInstanceState);
    }

    public void setOnBackPressedListener(BackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * result is the field's text for the edit dialog and null for the tip dialogs; v is the
     * clicked button.
     */
    public interface ConfirmListener {
        void onConfirm(View v, String result);
    }

    /**
     * Called on release of the back key in the TYPETOPPROCESSV2 dialog.
     */
    public interface BackPressedListener {
        void onBackPressed();
    }

    /**
     * An inner class, so each instance holds the fragment. It truncates in afterTextChanged
     * instead of blocking input; createBaseEditTextDialog passes it only positive limits.
     */
    public class LengthLimitWatcher implements TextWatcher {
        public int maxLength;

        public LengthLimitWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LOGGER.debug("createBaseEditTextDialog --> beforeTextChanged --> " + s + " , start:" + start + " , after:" + after + " , count:" + count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LOGGER.debug("createBaseEditTextDialog --> onTextChanged --> " + s + " , start:" + start + " , before:" + before + " , count:" + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            LOGGER.debug("createBaseEditTextDialog --> beforeTextChanged --> " + s.toString());
            // Example: maxLength 3 and text "hello" deletes from index 3 to 5, leaving "hel"; the
            // nested callback then sees length 3 and stops.
            if (s.length() > maxLength) {
                s.delete(maxLength, s.length());
            }
        }
    }

    /**
     * items must be non-null, since getCount calls size on it directly; the list is held rather
     * than copied, so changes to it appear after notifyDataSetChanged.
     */
    public static class SimpleListAdapter extends BaseAdapter {
        public List<String> items;

        public SimpleListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids identify rows, not the strings in them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Recycled rows reuse the TextView stored in the tag instead of looking it up again,
            // so the tag must always hold an ItemViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialog_simple, parent, false);
                holder = new ItemViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.text_view_item_list_dialog);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.textView.setText((String) getItem(position));
            return convertView;
        }

        public class ItemViewHolder {
            public TextView textView;
        }
    }
}
