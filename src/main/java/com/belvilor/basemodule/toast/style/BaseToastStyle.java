/*
 * Supplies toast appearance defaults for concrete styles. By default the toast is centered, has
 * zero offsets, shows up to five lines and has elevation 30. Bottom and end padding repeat top and
 * start, so a subclass only defines those two. Sizes are converted through the held context's
 * display metrics.
 */
package com.belvilor.basemodule.toast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.belvilor.basemodule.toast.IToastStyle;

/**
 * Toast样式
 *
 */
public abstract class BaseToastStyle implements IToastStyle {

  public Context context;

  public BaseToastStyle(Context context) {
    this.context = context;
  }

  @Override
  public int getPaddingBottom() {
    return getPaddingTop();
  }

  @Override
  public int getXOffset() {
    return 0;
  }

  @Override
  public int getMaxLines() {
    return 5;
  }

  @Override
  public int getZ() {
    return 30;
  }

  @Override
  public int getGravity() {
    return Gravity.CENTER;
  }

  @Override
  public int getPaddingEnd() {
    return getPaddingStart();
  }

  @Override
  public int getYOffset() {
    return 0;
  }

  /**
   * The int cast truncates: 5dp at density 2.75 is 13.75px, so this returns 13.
   */
  public int dpToPx(float dpValue) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
  }

  public int spToPx(float spValue) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
  }
}
