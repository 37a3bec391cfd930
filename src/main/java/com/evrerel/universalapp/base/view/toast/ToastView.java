package com.evrerel.universalapp.base.view.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toast drawn by the app: a rounded box with an optional icon and a text. Shown inside an
 * activity's window (show/dismiss), or handed to a system Toast as its view (getView).
 */
public class ToastView {

    private final Context context;
    private final ToastParams params;
    private final LinearLayout root;
    private final TextView textView;
    private int type;
    private ToastStyle style;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    private int xOffset;
    private int yOffset;
    private int duration = 2000;
    private int animations;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ToastView(Context context) {
        this(context, new ToastParams());
    }

    public ToastView(Context context, ToastParams params) {
        this.context = context;
        this.params = params == null ? new ToastParams() : params;
        root = new LinearLayout(context);
        root.setOrientation(this.params.mode == ToastParams.MODE_CENTER ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        int pad = dp(12);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        root.addView(textView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public ToastView setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public ToastView setStyle(ToastStyle style) {
        this.style = style;
        return this;
    }

    public ToastStyle getStyle() {
        return style;
    }

    public ToastView setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public ToastView setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public ToastView setAnimations(int styleRes) {
        this.animations = styleRes;
        return this;
    }

    public ToastView setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public ToastView setBackgroundResource(int resId) {
        root.setBackgroundResource(resId);
        return this;
    }

    public ToastView setBackgroundColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        return this;
    }

    /** Lays the box out for its mode before an icon is set. */
    public ToastView prepare() {
        textView.setGravity(params.mode == ToastParams.MODE_CENTER ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        return this;
    }

    /** Puts the icon at the given side: 1 before the text (left, or above in the centred mode). */
    public ToastView setIcon(int position, int iconRes) {
        int pad = dp(6);
        textView.setCompoundDrawablePadding(pad);
        if (params.mode == ToastParams.MODE_CENTER) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        } else if (position == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        }
        return this;
    }

    public ToastView setText(String text) {
        textView.setText(text);
        return this;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public ToastView setDuration(int durationMs) {
        this.duration = durationMs;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ToastView update() {
        root.requestLayout();
        return this;
    }

    public View getView() {
        return root;
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    /** Shows the box in the activity's content for the duration, then removes it. */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        dismiss();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.leftMargin = xOffset;
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            lp.bottomMargin = yOffset;
        } else {
            lp.topMargin = yOffset;
        }
        content.addView(root, lp);
        handler.postDelayed(dismissTask, duration);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
    }
}
