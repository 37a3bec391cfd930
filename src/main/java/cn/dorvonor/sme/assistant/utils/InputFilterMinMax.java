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
      // Tests the text that results from placing source at the cursor or over the selection. Text
      // that is not an integer is rejected.
      String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
          + dest.subSequence(dend, dest.length());
      double input = Integer.parseInt(result);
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
