// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x/3.1.0 API mix): the chart description (only its on/off switch is used).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
