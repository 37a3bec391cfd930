/*
 * Lets a layout give this edit text its own cursor drawable through a styleable attribute. The
 * constructors that receive attributes read the GeneralEditText_textCursorDrawable resource id
 * and, when it is set, write it by reflection into TextView's private mCursorDrawableRes field.
 * The one-argument constructor has no attributes and skips this step.
 */
package com.evrerel.universalapp.smarthome.village.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrerel.universalapp.R;

import java.lang.reflect.Field;

/**
 * 改变EditText光标颜色
 */
public class GeneralEditText extends AppCompatEditText {
    public GeneralEditText(Context context) {
        super(context);
    }

    public GeneralEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        modifyCursorDrawable(context, attrs);
    }

    public GeneralEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        modifyCursorDrawable(context, attrs);
    }

    private void modifyCursorDrawable(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.GeneralEditText);
        int resId = arr.getResourceId(R.styleable.GeneralEditText_textCursorDrawable, 0);
        // A resource id of 0 means the attribute was not given, so the field is left as the
        // superclass set it.
        if (resId != 0) {
            try {
                Field schomeMyCardsField = TextView.class.getDeclaredField("mCursorDrawableRes");
                schomeMyCardsField.setAccessible(true);
                schomeMyCardsField.set(this, resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The catch takes every exception and only prints it, so the TypedArray is recycled on
        // every path.
        arr.recycle();
    }


}
