package cn.dorvonor.sme.assistant.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

  public double min, max;

  public InputFilterMinMax(double min, double max) {
    this.min = min;
    this.max = max;
  }

  public InputFilterMinMax(String min, String max) {
    this.min = Integer.parseInt(min);
    this.max = Integer.parseInt(max);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    try {
      // Tests dest with source appended at the end, whatever the cursor position. Text that is not
      // an integer is rejected.
      double input = Integer.parseInt(dest.toString() + source.toString());
      if (isInRange(min, max, input)) {
        return null;
      }
    } catch (Exception nfe) {
    }
    return "";
  }

  public final boolean isInRange(double a, double b, double c) {
    // The bounds may come in either order, and both ends are inclusive.
    return b > a ? c >= a && c <= b : c >= b && c <= a;
  }
}
