/*
 * Chart marker popup that shows the highlighted point's formatted x value and its attached data,
 * prefixed with a yuan sign. The constructor inflates the marker layout and keeps the formatter.
 * The chart calls refreshContent to fill the text, then uses getOffset to place the popup.
 */
package cn.dorvonor.sme.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class LineMarkerView extends MarkerView {

    public TextView contentView;
    public IAxisValueFormatter valueFormatter;

    public LineMarkerView(Context context, IAxisValueFormatter valueFormatter) {
        super(context, R.layout.marker_view);
        this.valueFormatter = valueFormatter;

        contentView = findViewById(R.id.tv_marker_content);
    }

    @Override
    public MPPointF getOffset() {
        MPPointF offset = new MPPointF();
        // Shifts the marker left by half its width and up by its full height, so its bottom-center
        // sits on the point; for example, a 200×80 view gets the offset (-100, -80).
        offset.x = -(getWidth() / 2);
        offset.y = -getHeight();
        return offset;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The formatter is called with a null axis, so it must not depend on one; the amount comes
        // from the entry's data object, not its y value.
        String contentText = valueFormatter.getFormattedValue(e.getX(), null) + " : " + "¥" + e.getData();
        contentView.setText(contentText);

        // Runs after setText so that the base class measures and lays out the marker with the new
        // text.
        super.refreshContent(e, highlight);
    }

}
