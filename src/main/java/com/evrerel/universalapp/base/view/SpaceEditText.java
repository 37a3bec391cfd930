/*
 * EditText that groups its text with a space after every splitCount characters as the user types,
 * pastes or deletes. splitCount and maxLength come from the SpaceEditTextView attributes;
 * maxLength counts characters without spaces. The TextWatcher's onTextChanged works out the wanted
 * cursor position (lastSelection) and whether it sits at the end (complete). It also deletes one
 * extra character when a backspace removed only a space. afterTextChanged reformats through
 * formatWithSpaces, writes the text back when it differs and restores the cursor. lastText keeps
 * the last formatted text so deletions can be compared against it.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.evrerel.universalapp.R;

public class SpaceEditText extends ClearEditText {

    /**
     * Characters per group; must be positive because it is used as a divisor in formatting, cursor
     * math and setMaxLength.
     */
    public int splitCount = 4;
    /**
     * -1 means no length limit has been set.
     */
    public int maxLength = -1;

    public String lastText;
    public int lastSelection;
    public boolean complete = false;

    public SpaceEditText(Context context) {
        super(context);
        addTextWatcher();

    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        addTextWatcher();

    }

    public SpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        addTextWatcher();

    }

    /**
     * '间隔格式化'实现
     *
     * @param source 源数据
     * @return 格式化后的文本
     */
    public String formatWithSpaces(String source) {
        String result = "";
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        // All spaces are stripped first, including ones the user typed, so formatting already
        // formatted text gives the same result.
        source = source.replaceAll(" ", "");
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();

        for (int i = 1; i <= source.length(); i++) {
            // Trace with splitCount 4: "12345678" becomes "1234 5678"; the i != length check
            // avoids a trailing space when the length is a multiple of splitCount.
            if (i % splitCount == 0 && i != source.length()) {
                stringBuilder.append(source.charAt(i - 1) + " ");// 在符合间隔的文本后添加
            } else {
                stringBuilder.append(source.charAt(i - 1));
            }
        }
        result = stringBuilder.toString();
        return result;
    }

    /**
     * 读取配置项
     *
     * @param context
     * @param attrs
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SpaceEditTextView);

        try {
            splitCount = typedArray.getInteger(
                    R.styleable.SpaceEditTextView_spaceSplitCount, splitCount);
            maxLength = typedArray.getInteger(
                    R.styleable.SpaceEditTextView_maxLength, maxLength);
        } finally {
            typedArray.recycle();
        }

        // Runs after both attributes are read, so the widened filter length uses the configured
        // splitCount.
        if (maxLength > 0) {
            setMaxLength(maxLength);
        }

    }

    /**
     * 添加TextChanged监听实现间隔格式化
     */
    public final void addTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // A multi-character insertion at position 0 with the cursor still at 0 skips the
                // cursor bookkeeping entirely.
                if (start == 0 && count > 1) {// 粘贴
                    if (getSelectionStart() == 0) {
                        return;
                    }
                }

                String source = getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(source)) {
                    return;
                }

                //删除
                if (before > 0 && count == 0) {
                    lastSelection = start;
                    if (TextUtils.isEmpty(lastText)) {
                        return;
                    }
                    String lastText_temp = lastText.replaceAll(" ", "");
                    if (source.equals(lastText_temp)) {
                        StringBuilder stringBuilder = new StringBuilder(
                                lastText);
                        stringBuilder.deleteCharAt(start - 1);
                        lastSelection = start - 1;
                        setText(stringBuilder.toString());
                    }

                } else {// 添加
                    // Typing the fifth character into "1234" gives start+count 5, and 5 % 5 == 0,
                    // so the cursor goes to 6, past the space that formatting will insert.
                    lastSelection = (start + count)
                            % (splitCount + 1) == 0 ? (start + count + 1)
                            : (start + count);
                }

                // Compares against the unformatted text s; when true, afterTextChanged puts the
                // cursor at the end of the formatted text instead.
                if (lastSelection == s.length()) {
                    complete = true;
                } else {
                    complete = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String source = getText().toString();
                if (TextUtils.isEmpty(source)) {
                    return;
                }
                String formatSource = formatWithSpaces(source);
                lastText = formatSource;
                // setText only when formatting changes something; the re-entrant watcher pass that
                // setText triggers then finds equal text and stops.
                if (!formatSource.equals(source)) {
                    setText(formatSource);

                    if (complete) {
                        setSelection(getText().length());
                    } else {
                        // Clamped so setSelection never gets a position past the formatted text.
                        int basicSelect = lastSelection > formatSource.length() ? formatSource.length() : lastSelection;
                        setSelection(basicSelect);
                    }
                }
            }
        });
    }

    /**
     * 设置当前输入的最大长度（不含间隔空格，输入框允许的长度会加上间隔空格数）
     *
     * @param maxLength
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength > 0) {
            // Adds room for the separating spaces: maxLength 16, splitCount 4 gives ceil(4) - 1 +
            // 16 = 19. This replaces any existing input filters.
            int allowLength = (int) Math.ceil(((float) maxLength / (splitCount))) - 1 + this.maxLength;
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(allowLength)});
        }
    }
}
