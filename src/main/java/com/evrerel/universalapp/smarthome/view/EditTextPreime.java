package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells its listener when the back key is pressed while the soft keyboard is
 * up, before the keyboard takes the key.
 */
public class EditTextPreime extends AppCompatEditText {

    public interface OnImeBackListener {
        void onBack();
    }

    private OnImeBackListener onImeBackListener;

    public EditTextPreime(Context context) {
        super(context);
    }

    public EditTextPreime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(OnImeBackListener listener) {
        this.onImeBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBackListener != null) {
            onImeBackListener.onBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
