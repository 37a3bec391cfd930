/*
 * Text view that draws a rounded bar under its text. The attribute constructor reads the bar's
 * colour, thickness and gap from the styleable, measuring adds the gap and thickness to the
 * height, and drawing fills the bar along the bottom edge, inset 5 dp on each side. The show and
 * hide methods only recolour the paint, so the reserved space stays.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evrerel.universalapp.R;

public class UnderlineTextView extends AppCompatTextView {

    private static final String TAG = "UnderlineTextView";

    private final Paint paint = new Paint();

    private int underlineHeight = 0;
    private int underLineMargin = 0;
    private int underlineColor;
    private float indentSize = 0;

    /**
     * Only the two-argument constructor reads attributes, so with this one thickness, gap and
     * inset stay 0 and the paint keeps its default colour.
     */
    public UnderlineTextView(Context context) {
        super(context);
    }

    public UnderlineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HardWare_UnderlineTextView);
        // Without attributes the bar takes the text's default colour, is 2 dp thick and sits 5 dp
        // below the text.
        underlineColor = typedArray.getColor(R.styleable.HardWare_UnderlineTextView_underline_color, getTextColors().getDefaultColor());
        underlineHeight =
                (int) typedArray.getDimension(R.styleable.HardWare_UnderlineTextView_underline_height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // At density 3 this is a 15 px inset on each side.
        indentSize = getResources().getDisplayMetrics().density * 5;
        underLineMargin = (int) typedArray.getDimension(R.styleable.HardWare_UnderlineTextView_underline_margin_text,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        typedArray.recycle();

        paint.setColor(underlineColor);

    }

    public UnderlineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF r = new RectF();

        // With a measured height of 100 px and a 6 px thickness the bar spans 94 to 100, drawn
        // with a 2 px corner radius.
        r.top = getMeasuredHeight() - underlineHeight;
        r.left = indentSize;
        r.right = getWidth() - indentSize;
        r.bottom = getMeasuredHeight();
        canvas.drawRoundRect(r, 2, 2, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reserve room below the text for the margin and the underline
        setMeasuredDimension(getMeasuredWidth(),
                getMeasuredHeight() + underlineHeight + underLineMargin);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Each call adds the bar thickness to the requested bottom padding.
        super.setPadding(left, top, right, bottom + underlineHeight);
    }

    public void setUnderLineInvisible(){
        // The bar becomes transparent but the measured height still includes it, so the layout
        // does not shift.
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public void setUnderlineVisible(){
        paint.setColor(underlineColor);
        invalidate();
    }

}
