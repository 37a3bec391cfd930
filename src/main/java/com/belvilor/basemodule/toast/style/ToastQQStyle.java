/*
 * Centered toast variant with 4dp corners, 16dp horizontal and 14dp vertical padding and 12sp
 * text.
 */
package com.belvilor.basemodule.toast.style;

import android.content.Context;

public class ToastQQStyle extends BaseToastStyle {

  public ToastQQStyle(Context context) {
    super(context);
  }

  /**
   * Overrides the base value of 30, so this style reports zero elevation.
   */
  @Override
  public int getZ() {
    return 0;
  }

  @Override
  public int getCornerRadius() {
    return dpToPx(4);
  }

  @Override
  public int getBackgroundColor() {
    return 0xff333333;
  }

  @Override
  public int getPaddingStart() {
    return dpToPx(16);
  }

  @Override
  public int getPaddingTop() {
    return dpToPx(14);
  }

  @Override
  public int getTextColor() {
    return 0xffe3e3e3;
  }

  @Override
  public float getTextSize() {
    return spToPx(12);
  }
}
