/*
 * Nested scroll view whose height can be capped by a dimension attribute that is read once at
 * construction. onMeasure either passes the parent's height spec through unchanged or replaces it
 * with an AT_MOST spec of the cap.
 */
package cn.dorvonor.sme.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.dorvonor.sme.assistant.R;

/**
 * 设置最大高度 的scrollview
 */
public class MaxHeightScrollView extends NestedScrollView {
    /**
     * The cap in pixels; 0, the default when the attribute is absent, turns capping off.
     */
    private final float mMaXDimension;

    public MaxHeightScrollView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        mMaXDimension = ta.getDimension(0, 0);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        boolean parentBounded = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // The cap applies when it is set and the parent either leaves the height unspecified or
        // allows more than the cap. For example, with a cap of 300, a parent AT_MOST 500 becomes
        // AT_MOST 300, while a parent EXACTLY 200 is kept as is.
        super.onMeasure(widthMeasureSpec,
                mMaXDimension > 0 && !(parentBounded && heightSize <= (int) mMaXDimension) ? MeasureSpec.makeMeasureSpec((int) mMaXDimension, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

}
