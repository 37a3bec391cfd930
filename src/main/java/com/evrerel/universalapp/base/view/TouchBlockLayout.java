/*
 * Frame tinted with colour cor3 that swallows every touch reaching it, so views underneath never
 * receive those touches.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evrerel.universalapp.R;

public class TouchBlockLayout extends FrameLayout{
	public TouchBlockLayout(Context context) {
		super(context);
		initView(context);
	}

	public final void initView(Context context) {
		setBackgroundColor(context.getResources().getColor(R.color.cor3));
		// Setting even a null listener marks the view clickable.
		setOnClickListener(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
