/*
 * Detects taps on an EditText's compound drawables. The constructor installs touchListener on the
 * EditText and stores the callback. On a finger release the listener checks the left drawable
 * first and calls onLeftDrawableClick on a hit, consuming the event. A tap on the right drawable
 * is consumed with no callback. All other events, or a null callback, return false so the EditText
 * handles them normally.
 */
package cn.dorvonor.sme.assistant.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class DrawableUtil {
    // 定义左侧图标的坐标下标0
    public final int leftIndex = 0;
    // 定义右侧图标的坐标下标2
    public final int rightIndex = 2;
    public EditText editText;

    // 构造方法传入EditText
    public DrawableUtil(EditText editText, OnDrawableListener mListener) {
        this.editText = editText;
        // touchListener is a field initializer, which runs before the constructor body, so it is
        // already set here.
        editText.setOnTouchListener(touchListener);
        // 回调，必要使用
        listener = mListener;
    }

    // 触摸事件
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit tests measure x from the view's left edge against the drawable's width
                // alone, ignoring padding. With a 48-pixel icon, x ≤ 48 hits the left icon; in a
                // 600-pixel-wide view, x ≥ 552 hits the right one. Returning true skips the
                // EditText's own handling of that release.
                if (getListener(DrawableUtil.this) != null) {
                    // event.getX() 为触摸X坐标 从控件左边起算
                    // 获取左侧是否有图标
                    Drawable leftDrawable = getEditText(DrawableUtil.this)
                            .getCompoundDrawables()[leftIndex];
                    // 获取drawable不为null
                    if (leftDrawable != null) {
                        // 触摸点是否落在左侧图标上
                        if (event.getX() <= leftDrawable.getBounds().width()) {
                            // 回调监听，左侧图标被点击了
                            getListener(DrawableUtil.this).onLeftDrawableClick(v, leftDrawable);
                            return true;
                        }
                    }
                    // 获取右侧是否有图标
                    Drawable rightDrawable = getEditText(DrawableUtil.this)
                            .getCompoundDrawables()[rightIndex];
                    // 获取drawable不为null
                    if (rightDrawable != null) {
                        // 触摸点是否落在右侧图标上
                        if (event.getX() >= getEditText(DrawableUtil.this).getWidth()
                                - rightDrawable.getBounds().width()) {
                            // 右侧图标被点击了
                            return true;
                        }
                    }
                }
            }
            // Returning false passes the event on to the EditText.
            return false;
        }
    };

    // 监听类，用来监听图片被点击事件
    public interface OnDrawableListener {
        /**
         * Receives the touched view and the left drawable that was hit.
         */
        public void onLeftDrawableClick(View v, Drawable drawable);
    }

    public OnDrawableListener listener;

    /**
     * Static accessors the anonymous listener uses to reach the outer instance's fields.
     */
    public static OnDrawableListener getListener(DrawableUtil util) {
        return util.listener;
    }

    public static EditText getEditText(DrawableUtil util) {
        return util.editText;
    }

}
