/*
 * A RecyclerView decoration that paints a sticky header band over the top of the list after the
 * children are drawn. The header text is the subtitle of the entry behind the first attached
 * child. When the first attached child of view type 2 has a different subtitle and its top enters
 * the band, the band moves up by the overlap, so the next header pushes the old one off screen.
 * Item positions are looked up in the adapter's data list, so the adapter must be a
 * CalendarAdapter.
 */
package com.evrerel.universalapp.smarthome.widget.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CalendarItem extends RecyclerView.ItemDecoration {

    /**
     * The white fill covers the rows beneath the band, colorPaint draws the header text, and
     * linePaint is set up but not drawn here.
     */
    public Paint            paint;
    public Paint            colorPaint;
    public Paint			 linePaint;

    public CalendarItem() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);

        colorPaint = new Paint();
        colorPaint.setColor(Color.parseColor("#CC000000"));
        colorPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int count = parent.getChildCount();
        if (count <= 0) {
            return;
        }

        float densityDpi = parent.getContext().getResources().getDisplayMetrics().density;
        // Converts 50dp to pixels, rounding to the nearest pixel. For example, a density of 2
        // gives (int)(100.5) = 100.
        int groupHeight = (int)(50.f * densityDpi + 0.5f);

        // A cast to CalendarAdapter; any other adapter type throws ClassCastException here.
        CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
        View centerView = parent.getChildAt(0);
        int centerPosition = parent.getChildAdapterPosition(centerView);
        CalendarEntry centerCalendar = adapter.data.get(centerPosition);
        String year = centerCalendar.getSubtitle();
        // topY stays 0 and topYear stays empty when no view of type 2 is attached.
        int topY = 0;
        String topYear = "";
        // Find the first visible item of view type 2 to push the sticky header up
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            int viewType = viewHolder.getItemViewType();
            if (viewType == 2) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                CalendarEntry calendar = adapter.data.get(childAdapterPosition);
                topYear = calendar.getSubtitle();
                topY = view.getTop();
                break;
            }
        }

        int textY = 0;
        // The band shifts only while a different group's header is inside it. With groupHeight 100
        // and topY 30, textY = -(100 - 30) = -70, so the band spans -70 to 30 and ends exactly at
        // the incoming header.
        if (!topYear.equals(year) && topY < groupHeight) {
            textY = -(groupHeight - topY);
        }
        float left = parent.getLeft();
        float right = parent.getRight();
        int y = textY + groupHeight;
        c.drawRect(left, textY, right, y, paint);

        colorPaint.setTextAlign(Paint.Align.LEFT);
        colorPaint.setTextSize(16f * densityDpi + 0.5f);
        // The text starts at x 0 with its baseline at half the band's bottom edge, using integer
        // division. With y = 30 the baseline is at 15.
        c.drawText(year, 0 , y / 2, colorPaint);

    }

}
