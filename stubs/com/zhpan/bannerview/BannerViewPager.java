// Stand-in for BannerViewPager 3.1.x (com.zhpan.bannerview): pages of a list in a ViewPager2, turned automatically, with a dash indicator below.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /** Indicator gravity: CENTER 0, START 2, END 4. */
    private static final int GRAVITY_START = 2;
    private static final int GRAVITY_END = 4;

    private final ViewPager2 viewPager;
    private final IndicatorView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay;
    private int interval = 3000;
    private int scrollDuration = 800;
    private int roundCorner;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, scrollDuration > 0);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.position = position;
                indicator.offset = indicator.smooth ? positionOffset : 0f;
                indicator.invalidate();
            }
        });
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Radius of the pages' corners, in pixels. */
    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        roundCorner = radius;
        setClipToOutline(radius > 0);
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundCorner);
            }
        });
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** How long turning a page takes, in ms (0 turns at once). */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        scrollDuration = duration;
        return this;
    }

    /** 2 (SMOOTH): the checked dash slides along while a page is dragged; else it jumps. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        indicator.smooth = slideMode == 2;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        indicator.gap = gap;
        return this;
    }

    /** CENTER 0, START 2, END 4. */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        indicator.gravity = gravity;
        return this;
    }

    /** CIRCLE 0: dots; DASH 2 or ROUND_RECT 4: bars. */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        indicator.circle = style == 0;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int radius) {
        indicator.radius = radius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.pageClickListener = listener;
        }
        return this;
    }

    /** Shows the pages of {@code data} and starts turning them if auto play is on. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.pageClickListener = pageClickListener;
        adapter.setData(data);
        viewPager.setAdapter(adapter);
        indicator.count = adapter.getItemCount();
        indicator.requestLayout();
        indicator.invalidate();
        startLoop();
    }

    public void startLoop() {
        handler.removeCallbacks(turnPage);
        if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
            handler.postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private static final class IndicatorView extends View {
        int count;
        int position;
        float offset;
        boolean smooth;
        boolean circle;
        int gravity;
        float gap;
        float radius;
        float normalWidth;
        float checkedWidth;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorView(Context context) {
            super(context);
            float d = context.getResources().getDisplayMetrics().density;
            gap = 8 * d;
            radius = 4 * d;
            normalWidth = 8 * d;
            checkedWidth = 8 * d;
        }

        private float height() {
            return circle ? Math.max(normalWidth, checkedWidth) : radius * 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) Math.ceil(Math.max(1f, height())));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            float total = (count - 1) * (normalWidth + gap) + checkedWidth;
            float x = gravity == GRAVITY_START ? 0 : gravity == GRAVITY_END ? getWidth() - total : (getWidth() - total) / 2f;
            float h = height();
            for (int i = 0; i < count; i++) {
                boolean checked = i == position;
                float w = checked ? checkedWidth : normalWidth;
                paint.setColor(checked ? Color.WHITE : 0x88FFFFFF);
                if (circle) {
                    canvas.drawCircle(x + w / 2f, h / 2f, w / 2f, paint);
                } else {
                    canvas.drawRoundRect(new RectF(x, 0, x + w, h), radius, radius, paint);
                }
                x += w + gap;
            }
            if (smooth && offset > 0 && position < count - 1) {
                float start = gravity == GRAVITY_START ? 0 : gravity == GRAVITY_END ? getWidth() - total : (getWidth() - total) / 2f;
                float slide = start + position * (normalWidth + gap) + offset * (normalWidth + gap);
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(new RectF(slide, 0, slide + checkedWidth, h), radius, radius, paint);
            }
        }
    }
}
