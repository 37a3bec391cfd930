/*
 * Draws the frame for a rectangular selection: a stroked outline plus small two-layer square
 * blocks in its four corners. The bounds it is given are the selection pushed outward by half the
 * corner size on each side. draw() pulls them back in by the same amount, so the outline lands
 * exactly on the selection while getBounds() describes a wider band that callers use as touch
 * targets. Sizes are dp values turned into pixels with the display density of the stored context.
 */
package com.evrerel.universalapp.smarthome.view.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.util.DensityUtil;

public class CornerHandleDrawable extends Drawable {

	public Paint borderPaint;
	public Paint outlinePaint;

	// 四个角的宽度，默认50dp
	public int cornerDp = 50;

	public Context context;

	public Paint whiteFillPaint;
	public Paint tealFillPaint;

	/**
	 * The context is kept because every size, from the corner blocks to the bounds offsets, is
	 * converted from dp at draw or layout time rather than once here.
	 */
	public CornerHandleDrawable(Context context) {
		borderPaint = new Paint();
		borderPaint.setARGB(200, 50, 50, 50);
		borderPaint.setStrokeWidth(3);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.parseColor("#03DAC5"));

		outlinePaint = new Paint();
		outlinePaint.setARGB(200, 50, 50, 50);
		outlinePaint.setStrokeWidth(7);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setColor(Color.WHITE);

		whiteFillPaint = new Paint();
		whiteFillPaint.setStyle(Paint.Style.FILL);
		whiteFillPaint.setStrokeWidth(1);
		whiteFillPaint.setColor(Color.parseColor("#FFFFFF"));


		tealFillPaint = new Paint();
		tealFillPaint.setStyle(Paint.Style.FILL);
		tealFillPaint.setStrokeWidth(1);
		tealFillPaint.setColor(Color.parseColor("#00D8AF"));

		this.context = context;


	}

	/**
	 * Returns the same pixel value as getHandleInset(); the hit test uses this one for the height
	 * of its touch bands and the other for their width.
	 */
	public int getCornerSize() {
		return dpToPx(context, cornerDp);
	}

	/**
	 * Adds 0.5 before truncating so positive results round to the nearest pixel: 50 dp at density
	 * 1.5 gives 75.5, stored as 75, and at density 2 gives 100.5, stored as 100.
	 */
	public int dpToPx(Context context, float dp) {
		float px = dp * (context.getResources().getDisplayMetrics().density) + 0.5f;
		return (int) px;
	}

	/**
	 * 绘制四个角块
	 */
	public final void drawCorners(@androidx.annotation.Nullable Canvas canvas, @androidx.annotation.Nullable Rect rect) {
		// Each corner gets a tealFillPaint square first and a whiteFillPaint square on top,
		// anchored at the same corner of rect. The teal one is computed from 5 dp against 4 dp for
		// the white one, so only an L-shaped teal rim stays visible along the two inner sides.
		// Swapping the pair of calls would hide the white square.
		float left = rect.left;
		float top = rect.top;
		float right = rect.right;
		float bottom = rect.bottom;
		// 内层（白色）角块边长
		  float segmentLength = DensityUtil.dip2px(context, 4f);
		// 外层（青色）角块边长
		float shortSegmentLength = DensityUtil.dip2px(context,4f + 1);
		new StringBuilder().append("left = ").append(left).append(", top = ").append(top).append(", right = ").append(right)
				.append(", bottom = ").append(bottom);
		// 左上角
		canvas.drawRect(left, top, shortSegmentLength + left, shortSegmentLength + top, this.tealFillPaint);
		canvas.drawRect(left, top, segmentLength + left, segmentLength + top, this.whiteFillPaint);
		// 右上角
		canvas.drawRect(right - shortSegmentLength, top, right, shortSegmentLength + top, this.tealFillPaint);
		canvas.drawRect(right - segmentLength, top, right, segmentLength + top, this.whiteFillPaint);
		// 左下角
		canvas.drawRect(left, bottom - shortSegmentLength, shortSegmentLength + left, bottom, this.tealFillPaint);
		canvas.drawRect(left, bottom - segmentLength, segmentLength + left, bottom, this.whiteFillPaint);
		// 右下角
		canvas.drawRect(right - shortSegmentLength, bottom - shortSegmentLength, right, bottom, this.tealFillPaint);
		canvas.drawRect(right - segmentLength, bottom - segmentLength, right, bottom, this.whiteFillPaint);
	}

	/**
	 * Same value as getCornerSize(), used as the horizontal extent of the touch bands.
	 */
	public int getHandleInset() {
		return dpToPx(context, cornerDp);
	}

	@Override
	public void draw(Canvas c) {

		int left = this.getBounds().left;
		int top = this.getBounds().top;
		int right = this.getBounds().right;
		int bottom = this.getBounds().bottom;

		// Undoes the expansion from setBounds. Both use the same integer half, so with cornerDp 50
		// at density 2 (100 px, half 50) a selection of (100,100,500,400) becomes bounds
		// (50,50,550,450) and comes back here as (100,100,500,400). The outline is drawn after the
		// corner blocks so it lies on top of them.
		Rect rect = new Rect(left + dpToPx(context, cornerDp) / 2, top + dpToPx(context, cornerDp) / 2, right - dpToPx(context, cornerDp) / 2, bottom - dpToPx(context, cornerDp) / 2);
		new StringBuilder().append("left = ").append(rect.left).append(", top = ").append(rect.top).append(", right = ")
				.append(rect.right).append(", bottom = ").append(rect.bottom);

		//绘制区域
		drawCorners(c, rect);

		//绘制线条
		c.drawRect(rect, borderPaint);
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}

	//宽高各向外扩展角块宽度的一半
	@Override
	public void setBounds(Rect rect) {
		// Widening by half the corner size on every side gives a band cornerSize pixels wide
		// centred on each selection edge, which the touch hit test in the view relies on; only
		// this Rect overload applies the widening.
		super.setBounds(new Rect(rect.left - dpToPx(context, cornerDp) / 2, rect.top - dpToPx(context, cornerDp) / 2,
				rect.right + dpToPx(context, cornerDp) / 2, rect.bottom + dpToPx(context, cornerDp) / 2));
	}

}
