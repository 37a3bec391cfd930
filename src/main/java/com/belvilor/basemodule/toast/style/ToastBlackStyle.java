/*
 * Centered toast variant with 8dp corners, 24dp horizontal and 16dp vertical padding and 14sp
 * text; the white variant extends it and keeps all of these sizes.
 */
package com.belvilor.basemodule.toast.style;

import android.content.Context;

public class ToastBlackStyle extends BaseToastStyle {


  public ToastBlackStyle(Context context) {
    super(context);
  }

  @Override
  public int getCornerRadius() {
    return dpToPx(8);
  }

  @Override
  public int getBackgroundColor() {
    return 0x88000000;
  }

  @Override
  public int getPaddingStart() {
    return dpToPx(24);
  }

  @Override
  public int getPaddingTop() {
    return dpToPx(16);
  }

  @Override
  public int getTextColor() {
    return 0xeeffffff;
  }

  @Override
  public float getTextSize() {
    return spToPx(14);
  }
}
