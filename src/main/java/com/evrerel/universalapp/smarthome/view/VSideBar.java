/*
 * Vertical index bar that draws a column of labels and maps a touch position to one of them.
 * onDraw computes the row height and top offset that centre the column, and dispatchTouchEvent
 * reuses them to turn the touch's y into an index into sections. While a touch is active the
 * listener gets the label under the finger, an optional tip view shows it, and the bar redraws
 * with a translucent highlight and the chosen label in its own colour. Lifting or cancelling
 * clears the choice and calls onTouchingLetterUp.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.DensityUtil;

public class VSideBar extends View {

	public interface OnTouchingLetterChangedListener {
        void onTouchingLetterUp();
        void onTouchingLetterChanged(String s);
    }
	/**
	 * Default labels are the 26 letters plus "#", 27 rows; setmSections replaces them.
	 */
	public String[] sections = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
			"I","J", "K", "L", "M", "N", "O", "P", "Q", "R", "S","T", "U", "V", "W", "X", "Y", "Z","#" };
	public OnTouchingLetterChangedListener listener;
	/**
	 * -1 means no label is chosen; drawing treats any negative value as none.
	 */
	public int choosePosition = -1;
	public Paint paint = new Paint();
	public TextView tipTextView;
	/**
	 * itemHeight and topOffset are written by onDraw and read by the touch handling.
	 */
	public int viewWidth, viewHeight, itemHeight, topOffset;
	public float scaledDensity = 1;
	public boolean isTouching = false;
	public RectF highlightRect;
	public final float density;
	public final float fixedSize;
	public final float leftInset;

	public VSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		fixedSize = 15 * density;
		// The inset is 0 at every density, so the highlight spans the full width.
		leftInset = density * 0;
	}

	public VSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaledDensity=context.getResources().getDisplayMetrics().scaledDensity;
		density = context.getResources().getDisplayMetrics().density;
		fixedSize = 15 * density;
		leftInset = density * 0;
	}

	public VSideBar(Context context) {
		super(context);
		scaledDensity=context.getResources().getDisplayMetrics().scaledDensity;
		density = context.getResources().getDisplayMetrics().density;
		fixedSize = 15 * density;
		leftInset = density * 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With rows 42 px high (14 dp at density 3) and topOffset 33, a touch at y 150 gives (150
		// - 33) / 42 = 2.78, truncated to 2, the third label.
		choosePosition = (int) ((event.getY() - topOffset) / itemHeight); // 点击的位置
		OnTouchingLetterChangedListener listener = this.listener;
		switch (event.getAction()) {
		// Returning true claims the gesture so that later move and up events reach this view.
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			if (choosePosition >= 0 && choosePosition < sections.length)
				listener.onTouchingLetterChanged(sections[choosePosition]);
			if (tipTextView != null && choosePosition >= 0
					&& choosePosition < sections.length) {
				tipTextView.setText(sections[choosePosition]);
				tipTextView.setVisibility(VISIBLE);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moves only count after a down on this view; otherwise the event is not consumed.
			if (isTouching) {
				if (choosePosition >= 0 && choosePosition < sections.length)
					listener.onTouchingLetterChanged(sections[choosePosition]);
				if (tipTextView != null && choosePosition >= 0
						&& choosePosition < sections.length) {
					tipTextView.setText(sections[choosePosition]);
					tipTextView.setVisibility(VISIBLE);
				}
				invalidate();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		    // Only an active touch is ended here, so the listener hears onTouchingLetterUp once
		    // per gesture.
		    if (isTouching) {
                isTouching = false;
                choosePosition = -1;
                invalidate();
                if (tipTextView != null) {
                    tipTextView.setVisibility(INVISIBLE);
                }
                listener.onTouchingLetterUp();
                return true;
            }
			break;
		// Cancel hides the tip, clears the highlight and ends an active touch with onTouchingLetterUp.
		case MotionEvent.ACTION_CANCEL:
			choosePosition = -1;
			invalidate();
			if (tipTextView != null) {
				tipTextView.setVisibility(INVISIBLE);
			}
			if (isTouching) {
				isTouching = false;
				listener.onTouchingLetterUp();
			}

		}

		return false;

	}

	public TextView getTextView() {
		return tipTextView;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			Paint paint2 = new Paint();
			paint2.setColor(0xff333333);
			paint2.setAlpha(0x1e);;
			// The highlight covers the whole view, as sized in onSizeChanged, at low alpha
			// whenever a label is chosen.
			if (choosePosition >= 0) {
				canvas.drawRect(highlightRect, paint2);
			}

		paint2.setAntiAlias(true);
        Paint paint3=new Paint();
		paint3.setAlpha(0xff);
		paint3.setAntiAlias(true);
		paint3.setTextSize(10 * scaledDensity);
		paint3.setFakeBoldText(false);
		// Rows are 14 dp high and topOffset centres the column: a 1200 px view with 27 rows of 42
		// px uses 1134, leaving 33 above.
		itemHeight = DensityUtil.dip2px(CommonResource.getInstance().getAppContext(),14);
		topOffset = (getHeight() - itemHeight * sections.length) / 2;
		float descent = paint3.descent();
		float ascent = paint3.ascent();
		for (int i = 0; i < sections.length; i++) {
			// The text is centred vertically on the row midpoint.
			float textY = topOffset + (i + 0.5f) * itemHeight - (ascent + descent) / 2;
			// 重新设置画笔
			if (choosePosition >= 0)
				paint3.setColor(choosePosition == i ? 0xff004488 : 0xffffffff);
			else
				paint3.setColor(0xff333333);
			// Each label is centred horizontally; while a label is chosen it gets its own colour
			// and the rest turn white, otherwise all are dark grey.
			canvas.drawText(sections[i],
					viewWidth / 2 - paint3.measureText(sections[i]) / 2,
					textY, paint3);
		}

	}

	@Override
	public void onSizeChanged(int i, int j, int k, int l) {
		super.onSizeChanged(i, j, k, l);
		viewWidth = i;
		viewHeight = j;
		// Rebuilt on each size change so the highlight always matches the view bounds.
		highlightRect = new RectF(leftInset, 0, viewWidth - leftInset, viewHeight);
	}

	public void setChoose(char char0) {
		// The offset is counted from 'A' (code 65), so 'C' gives 2; char is unsigned, so a
		// character below 'A' such as '#' wraps to a large value and fails the check. The view is
		// not redrawn here.
		char i = (char) (char0 - 65);
		if (i < sections.length) {
			choosePosition = i;
		}
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView textview) {
		tipTextView = textview;
	}

	public void setmSections(String[] sections) {
		// A new label count changes the rows, and the next draw recomputes topOffset from it.
		this.sections = sections;
		invalidate();
	}
}
