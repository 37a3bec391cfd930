// Stand-in for VerticalSeekBar (com.lukelorusso.verticalseekbar): a vertical bar whose thumb is dragged; reports the progress.
package com.lukelorusso.verticalseekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Its parts carry the ids that the library's layout gives them (barCardView, barBackground, thumbCardView,
 * thumbPlaceholder) when the app has ids of those names, so that callers may restyle them. The maximum is the
 * layout attribute app:vsb_max_value (100 without it); progress 0 is at the bottom.
 */
public class VerticalSeekBar extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private final int maxValue;
    private int progress;
    private final CardView barCardView;
    private final View barBackground;
    private final View barProgress;
    private final CardView thumbCardView;
    private final ImageView thumbPlaceholder;
    private Function1<? super Integer, Unit> onProgressChangeListener;
    private Function1<? super Integer, Unit> onReleaseListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxValue = attrs == null ? 100 : Math.max(1, attrs.getAttributeIntValue(RES_AUTO, "vsb_max_value", 100));
        float d = getResources().getDisplayMetrics().density;
        barCardView = new CardView(context);
        barCardView.setRadius(2.5f * d);
        barCardView.setCardElevation(0);
        barBackground = new View(context);
        barBackground.setBackgroundColor(Color.LTGRAY);
        barProgress = new View(context);
        barProgress.setBackgroundColor(0xFF4EA1FF);
        barCardView.addView(barBackground, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barCardView.addView(barProgress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        addView(barCardView, new LayoutParams((int) (5 * d), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        thumbCardView = new CardView(context);
        thumbCardView.setRadius(10 * d);
        FrameLayout thumbFrame = new FrameLayout(context);
        thumbPlaceholder = new ImageView(context);
        thumbFrame.addView(thumbPlaceholder, new LayoutParams((int) (20 * d), (int) (20 * d)));
        thumbCardView.addView(thumbFrame);
        addView(thumbCardView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        giveId(barCardView, "barCardView");
        giveId(barBackground, "barBackground");
        giveId(thumbCardView, "thumbCardView");
        giveId(thumbPlaceholder, "thumbPlaceholder");
    }

    private void giveId(View view, String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id != 0) {
            view.setId(id);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(maxValue, value));
        requestLayout();
        if (onProgressChangeListener != null) {
            onProgressChangeListener.invoke(progress);
        }
    }

    public void setShowThumb(boolean show) {

        thumbCardView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setThumbPlaceholderDrawable(Drawable drawable) {
        thumbPlaceholder.setImageDrawable(drawable);
    }

    /** Called with the progress whenever it changes. */
    public void setOnProgressChangeListener(Function1<? super Integer, Unit> listener) {
        onProgressChangeListener = listener;
    }

    /** Called with the progress when the finger is lifted. */
    public void setOnReleaseListener(Function1<? super Integer, Unit> listener) {
        onReleaseListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        int filled = (int) ((float) height * progress / maxValue);
        barProgress.layout(0, height - filled, barCardView.getWidth(), height);
        int thumbH = thumbCardView.getHeight();
        int y = Math.max(0, Math.min(height - thumbH, height - filled - thumbH / 2));
        thumbCardView.offsetTopAndBottom(y - thumbCardView.getTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(Math.round((1f - event.getY() / getHeight()) * maxValue));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onReleaseListener != null) {
                    onReleaseListener.invoke(progress);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
