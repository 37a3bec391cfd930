package com.evrerel.universalapp.smarthome.devices.lock.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;

/**
 * A function button of the lock control page; the configured label, when there is one, replaces
 * the text the layout gives it.
 */
public class LockControlFunctionButton extends AppCompatButton {

    public LockControlFunctionButton(Context context) {
        super(context);
    }

    public LockControlFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockControlFunctionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateValue(LockControlConfig.LockFunctionButton button) {
        if (button != null && !TextUtils.isEmpty(button.getLabel())) {
            setText(button.getLabel());
        }
    }
}
