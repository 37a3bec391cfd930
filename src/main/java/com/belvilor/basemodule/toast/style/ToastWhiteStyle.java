/*
 * Reuses every size from the black variant and changes only the background and text colors.
 */
package com.belvilor.basemodule.toast.style;

import android.content.Context;

public class ToastWhiteStyle extends ToastBlackStyle {

  public ToastWhiteStyle(Context context) {
    super(context);
  }

  @Override
  public int getBackgroundColor() {
    return 0xffEAEAEA;
  }

  @Override
  public int getTextColor() {
    return 0xbb000000;
  }
}
