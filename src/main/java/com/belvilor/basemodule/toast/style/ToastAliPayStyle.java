/*
 * Bottom-centered toast variant placed 100dp above the bottom edge, with 5dp corners, 16dp
 * horizontal and 10dp vertical padding, and white 16sp text.
 */
package com.belvilor.basemodule.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class ToastAliPayStyle extends BaseToastStyle {

  public ToastAliPayStyle(Context context) {
    super(context);
  }

  @Override
  public int getGravity() {
    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  }

  @Override
  public int getCornerRadius() {
    return dpToPx(5);
  }

  @Override
  public int getYOffset() {
    return dpToPx(100);
  }

  @Override
  public int getBackgroundColor() {
    return 0xEE575757;
  }

  @Override
  public int getPaddingStart() {
    return dpToPx(16);
  }

  @Override
  public int getPaddingTop() {
    return dpToPx(10);
  }

  @Override
  public int getTextColor() {
    return Color.WHITE;
  }

  @Override
  public float getTextSize() {
    // spToPx has already cut the size to whole pixels before it is widened to float.
    return spToPx(16);
  }
}
