/*
 * Draws a vertical A–Z letter strip in which touching or dragging selects the letter under the
 * finger, shows it in an optional hint TextView and reports it to a listener. init reads text size
 * and colours from theme attributes and builds a normal and a selected paint. onSizeChanged splits
 * the height into equal rows, which onDraw uses to place letters and onTouchEvent uses to map a
 * touch to a letter. Lifting or cancelling the touch clears the selection and hides the hint.
 */
package com.evrerel.universalapp.smarthome.view.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {
    public static final String[] LETTERS = {
            "A","B","C","D","E","F","G","H","I","J","K","L","M",
            "N","O","P","Q","R","S","T","U","V","W","X","Y","Z"
    };

    public List<String> indexes;
    /**
     * -1 means nothing is selected; onDraw uses selectedPaint only for the row equal to this
     * value.
     */
    public int selectedIndex = -1;

    public OnIndexChangedListener listener;

    public Paint normalPaint;
    public Paint selectedPaint;

    public int normalTextColor;
    public int selectedTextColor;
    public int textSize;

    public int viewWidth;
    public int viewHeight;
    public float itemHeight;
    /**
     * Vertical padding added to every baseline in onDraw so the whole-pixel rows sit centred in
     * the view.
     */
    public float baseOffset;

    public TextView hintView;

    /**
     * Compared in onSizeChanged: a height change of exactly this amount is accepted, while other
     * shrinks are ignored.
     */
    public int navigationBarHeight;

    public final void init(Context context) {
        indexes = new ArrayList<>();
        indexes.addAll(Arrays.asList(LETTERS));

        // One TypedValue is reused; each resolveAttribute call overwrites it before its resourceId
        // is read.
        TypedValue typedValue = new TypedValue();

        // The theme must define each of these attributes as a resource reference, since only the
        // resolved resourceId is used.
        context.getTheme().resolveAttribute(R.attr.cpIndexBarTextSize, typedValue, true);
        textSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpIndexBarNormalTextColor, typedValue, true);
        normalTextColor = context.getResources().getColor(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpIndexBarSelectedTextColor, typedValue, true);
        selectedTextColor = context.getResources().getColor(typedValue.resourceId);

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalTextColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedTextColor);
    }

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public SideIndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < indexes.size(); i++){
            String index = indexes.get(i);

            // Metrics come from normalPaint for every row; both paints share the same text size.
            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float xPos = (viewWidth - normalPaint.measureText(index)) / 2;
            // Baseline equals row top plus half a row, plus half the text height, minus the
            // descent. With itemHeight 20, top -18 and bottom 5, row 0 gets 0 + 10 + 11.5 - 5 =
            // 16.5, plus baseOffset.
            float yPos = itemHeight * i +
                    itemHeight / 2 +
                    (fontMetrics.bottom - fontMetrics.top) / 2 -
                    fontMetrics.bottom +
                    baseOffset;

            canvas.drawText(index,
                    xPos,
                    yPos,
                    i == selectedIndex ? selectedPaint : normalPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        // With old height 1000 and navigationBarHeight 100, a new height of 900 is taken, but a
        // new height of 600 keeps 1000, so the letters are not squeezed.
        if(Math.abs(h - oldh) == navigationBarHeight) {
            viewHeight = h;
        }else{
            viewHeight = Math.max(getHeight(), oldh);
        }
        // whole-pixel item height; the remainder is split evenly above and below
        itemHeight = viewHeight / indexes.size();
        // E.g. viewHeight 1000 over 26 rows gives itemHeight 38, and 1000 - 988 leaves baseOffset
        // 6.
        baseOffset = (viewHeight - itemHeight * indexes.size()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every touch event, moves included, not only on release.
        performClick();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float yPos = event.getY();
                int itemCount = indexes.size();
                // Row index is y divided by itemHeight, clamped below to the first row and above
                // to the last, so a drag past either end keeps the end letter.
                int position = (int) (yPos / itemHeight);

                if(position < 0) {
                    position = 0;
                }else if(position >= itemCount){
                    position = itemCount - 1;
                }

                // Without a listener, touches change neither the selection nor the hint.
                if(listener != null && position >= 0 && position < itemCount) {
                    // Staying within the same row returns early, so the listener fires once per
                    // row change.
                    if(position == selectedIndex)
                        return true;

                    selectedIndex = position;

                    if(hintView != null) {
                        hintView.setVisibility(VISIBLE);
                        hintView.setText(indexes.get(selectedIndex));
                    }

                    listener.onIndexChanged(indexes.get(position), position);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next draw show every letter in the normal colour.
                selectedIndex = -1;
                if(hintView != null)
                    hintView.setVisibility(GONE);
                invalidate();

                break;
        }
        // Returning true for every action keeps move and up events coming after a down.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 设置底部虚拟按键的高度
     */
    public void setNavigationBarHeight(int height) {
        // Must be set before a size change for the comparison in onSizeChanged to apply.
        navigationBarHeight = height;
    }

    /**
     * Receives the letter and its row, and is called only when the selected row changes.
     */
    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }
}
