/*
 * A dialog pinned to the bottom of the screen for entering one line of text, with a confirm label,
 * a cancel icon and a clear icon. Callers construct it with a title, initial content, a hint and
 * optionally a length limit and an empty-input rule, then register callbacks through setYesButton
 * and setNoButton before showing it. onCreate looks up the views, applies the stored strings,
 * wires the listeners and opens the keyboard, in that order, because each later step uses the
 * views found first. Confirming passes the text, or the hint when the field is empty, to the yes
 * callback without closing the dialog.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextDialog extends Dialog {
    public String title;
    public String content;
    public String hint;
    public String confirmText;
    public String cancelText;

    public EditTextPreime editText;
    public TextView confirmButton;
    public ImageView cancelButton;
    public TextView titleView;
    public ImageView clearButton;

    public OnYesClickListener yesListener;
    public OnNoClickListener noListener;
    /**
     * Upper bound given to the LengthFilter in initViews; it stays 40 unless a longer constructor
     * overrides it. The filter is built in onCreate, so changing this value afterwards has no
     * effect.
     */
    public int maxLength = 40;
    public Context context;
    /**
     * When false, afterTextChanged disables confirm while the trimmed text is empty. When true,
     * confirm stays enabled even for an empty field.
     */
    public boolean allowEmpty = true;

    public EditTextDialog(Context context, String title, String content,
                          String hint) {
        super(context, R.style.Theme_CustomDialog);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.context = context;
    }

    public EditTextDialog(Context context, String title, String content,
                          String hint, int maxLength) {
        super(context, R.style.Theme_CustomDialog);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.maxLength = maxLength;
        this.context = context;
    }

    public EditTextDialog(Context context, String title, String content,
                          String hint, int maxLength, boolean allowEmpty) {
        super(context, R.style.Theme_CustomDialog);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.maxLength = maxLength;
        this.allowEmpty = allowEmpty;
        this.context = context;
    }

    /**
     * Hides the keyboard for the edit field and then closes the dialog; the dismiss override also
     * hides it for whichever TextView has focus.
     */
    public void hideKeyboardAndDismiss() {
        KeyboardUtils.hideKeyboardForView(editText, context);
        dismiss();
    }

    /**
     * Refocuses the field and toggles the keyboard, posted through AppExecutors.postMainDelayed
     * with a delay argument of 300. Nothing is posted if onCreate has not yet set editText or if
     * context is null.
     */
    public void showKeyboardDelayed(final Context context) {
        if (editText != null && context != null) {
            AppExecutors.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    editText.requestFocusFromTouch();
                    KeyboardUtils.toggleKeyboard(context);
                }
            },300);
        }
    }

    /**
     * A null text keeps the previous cancel label. The listener is always replaced, so passing
     * null makes the cancel icon do nothing.
     */
    public void setNoButton(String text, OnNoClickListener listener) {
        if (null != text) {
            cancelText = text;
        }
        noListener = listener;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused view still has a window
        // token.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Call this before show(), because confirmText is copied onto the button only in
     * applyInitialValues during onCreate. A null text keeps the layout's label.
     */
    public void setYesButton(String text, OnYesClickListener listener) {
        if (null != text) {
            confirmText = text;
        }
        yesListener = listener;
    }

    public interface OnYesClickListener {
        /**
         * Receives the typed text, or the hint when the field is empty.
         */
        void onYesClick(String newTitle);
    }

    public interface OnNoClickListener {
        void onNoClick();
    }

    /**
     * Valid only after onCreate. It returns the raw text, whereas the confirm path substitutes the
     * hint for empty input.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_dialog_add_room_name2);
        // The keyboard starts hidden when the window opens, and the window resizes so the
        // bottom-pinned dialog stays above the keyboard once it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置window属性
        WindowManager.LayoutParams a = getWindow().getAttributes();
        a.gravity = Gravity.BOTTOM;
        a.alpha = 1.0f;
        // The area behind the dialog is dimmed to half; the dim takes effect only with
        // FLAG_DIM_BEHIND, which is added below.
        a.dimAmount = 0.5f;
        a.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(a);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initViews();
        applyInitialValues();
        bindListeners();
        // The dialog does not cancel on its own. It closes through the key listener, the cancel
        // icon or the field's back callback.
        setCancelable(false);
        // Must come after initViews so that editText is set; showKeyboard posts the actual request
        // to the field.
        KeyboardUtils.showKeyboard(editText, context);
    }

    public final void applyInitialValues() {
        // Each value is applied only when it is non-null, so a null value leaves the layout's
        // default text.
        if (null != title) {
            titleView.setText(title);
        }
        if (null != content) {
            editText.setText(content);
        }
        if (null != hint) {
            editText.setHint(hint);
        }
        if (null != confirmText) {
            confirmButton.setText(confirmText);
        }

    }

    public final void bindListeners() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press acts, not auto-repeats. The listener returns false, so
                // the event still propagates.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
                    EditTextDialog.this.dismiss();
                    KeyboardUtils.hideKeyboardForView(editText,context);
                }
                return false;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != yesListener) {
                    // An empty field sends the hint instead. For example, the hint "Living room"
                    // with nothing typed yields "Living room". The dialog is not dismissed here,
                    // so the callback has to close it.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        yesListener
                                .onYesClick(editText.getHint().toString());
                    } else {
                        yesListener
                                .onYesClick(editText.getText().toString());
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a no callback the icon does nothing, not even close the dialog.
                if (null != noListener) {
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed.
                    EditTextDialog.this.dismiss();
                    KeyboardUtils.hideKeyboardForView(editText,context);
                    noListener.onNoClick();
                }
            }
        });
    }

    /**
     * Rejects any inserted chunk that contains a character matching the pattern. Returning the
     * empty string drops the whole chunk, so pasting text with one such character inserts nothing.
     * Returning null keeps the chunk unchanged.
     */
    public InputFilter emojiFilter = new InputFilter() {

        public Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    public final void initViews() {
        confirmButton = (TextView) findViewById(R.id.sm_scenes_confirm);
        cancelButton = (ImageView) findViewById(R.id.sm_scenes_cancle);
        titleView = (TextView) findViewById(R.id.sm_scenes_title);
        editText = (EditTextPreime) findViewById(R.id.sm_scenes_edit);
        clearButton = (ImageView) findViewById(R.id.iv_delete_all);
        // The clear icon starts hidden. The setText in applyInitialValues fires onTextChanged, so
        // non-empty initial content shows it right away.
        clearButton.setVisibility(View.GONE);
        // The character filter runs before the length cap, so a rejected chunk reaches the
        // LengthFilter as empty and uses none of maxLength.
        InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(
                maxLength)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, including the initial setText when content is non-null, so
                // the confirm state also follows the initial content.
                if (allowEmpty) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(context
                            .getResources().getColor(R.color.hardware_color_primary));
                } else {
                    // Whitespace-only text counts as empty; for example, three spaces disable
                    // confirm.
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(context
                                .getResources().getColor(R.color.black_20_transparent));
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(context
                                .getResources().getColor(R.color.hardware_color_primary));
                    }
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides this icon and, when allowEmpty is false,
                // disables confirm.
                editText.setText("");
            }
        });
        // The OnImeBackListener's onBack closes the dialog.
        editText.setOnResizeListener(new EditTextPreime.OnImeBackListener() {
            @Override
            public void onBack() {
                EditTextDialog.this.dismiss();
            }
        });
    }



}
