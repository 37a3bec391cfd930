/*
 * EditText that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text. Tapping the icon empties the text, or hands the tap to a DrawableClickListener if
 * one is set. Focus and text changes both drive the icon through setClearIconVisible. The focused
 * field links them, so typing updates the icon only while focused, and ignoreFocus stops focus
 * events from changing either.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evrerel.universalapp.R;

/**
 * 带清除按钮的EditText
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    public Drawable clearIcon;

    public DrawableClickListener clickListener;

    /**
     * Set from the latest handled focus event and read by onTextChanged; it does not change while
     * ignoreFocus is true.
     */
    public boolean focused;

    public void setIgnoreFouce(boolean ignoreFocus) {
        this.ignoreFocus = ignoreFocus;
    }

    //控制是否忽略焦点变化
    public boolean ignoreFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the standard EditText look; the
        // one-argument constructor chains here with null attributes.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 清除图标的点击回调，设置后点击清除图标不再自动清空文本
     */
    public static interface DrawableClickListener {
        public void onClearClick(ClearEditText editText);
    }

    public final void initView() {
        // Index 2 is the right drawable in the left, top, right, bottom array, so a drawable set
        // there in XML is reused as the icon; otherwise the default resource is loaded.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.common_icon_cancel_nor);
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's
        // existing bounds, so the icon is given its intrinsic size here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());

        //默认设置清除按钮为不可见
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * @param visible 设置删除图标的显示和隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
     * boolean) 当clearEdittext焦点发生变化的时候，判断里面字符串长度设置图标的显示和隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While ignoreFocus is true, neither focused nor the icon changes, so the icon keeps
        // whatever state it had.
        if (ignoreFocus) {
            return;
        }
        this.focused = hasFocus;

            if (hasFocus) {
                // Both branches of the ternary show the icon only for non-empty text; for example,
                // focusing a field holding "ab" shows it, while an empty field hides it.
                setClearIconVisible(clickListener == null ? !TextUtils.isEmpty(getText().toString()) && getText().toString().length() > 0 : getText().toString().length() > 0);
            } else {
                setClearIconVisible(false);
            }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int,
     * int)
     * <p>
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set while the field is unfocused leaves the icon as it is; for example,
        // setText("x") on an unfocused field keeps it hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setDrawableClickListener(DrawableClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.EditText#onTouchEvent(android.view.MotionEvent)
     * 当手指抬起的位置在clearEdittext的图Drawable区域
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The drawable actually shown is checked, so taps where the hidden icon would be do
            // nothing.
            if (getCompoundDrawables()[2] != null) {

                // The hit band runs from the start of the total right padding, which includes the
                // drawable, to the inner edge of the plain padding; only X is tested, so any
                // height counts. Example: width 400, total right padding 60, padding 10 gives 340
                // < x < 390.
                boolean tappedX = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (tappedX) {
                    if (clickListener != null) {
                        clickListener.onClearClick(this);
                    } else {
                        setText("");
                    }

                }
            }
        }
        // super still handles every event, including a clear tap, so cursor placement and focus
        // work as usual.
        return super.onTouchEvent(event);
    }

}
