/*
 * Binds a flat list of CalendarEntry items to a RecyclerView as either month header rows or day
 * cells, taking the view type from each entry's state. Day cells are styled by comparing the
 * entry's date with the current moment, an optional earliest date derived from maxShowDays, and
 * the selected date. Dates outside that window are greyed and ignore taps, the selected date gets
 * a green background, today shows "今", and marked dates show a coloured dot. Taps on in-range day
 * cells go to the registered OnItemClickListener2 with the tapped position.
 */
package com.evrerel.universalapp.smarthome.widget.calendar;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.TimeUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on in-range day cells only; until setOnRecyclerviewItemClick is called it is
     * null and taps are dropped.
     */
    private OnItemClickListener2 onRecyclerviewItemClick;
    private Context mContext;
    /**
     * Filled directly by the owning fragment; each entry's state doubles as its view type, and
     * entries without a date act as blank grid cells.
     */
    public ArrayList<CalendarEntry> data = new ArrayList();
    private Date selectDate;//选中日期

    /**
     * Left null when maxShowDays is Integer.MAX_VALUE, which removes the lower bound from both
     * greying and click filtering.
     */
    private Date startDate;//最大显示天数天前日期

    /**
     * Only HOUR_OF_DAY is zeroed, so startDate keeps the current minute, second and millisecond.
     * With maxShowDays 365 at 15:30 it becomes 00:30 on the day 365 days back, so that day's
     * midnight entry falls before it and is greyed unless those fields are all zero.
     */
    public CalendarAdapter(Context context, int maxShowDays, Date selectDate) {
        mContext = context;
        this.selectDate = selectDate;
        if(maxShowDays != Integer.MAX_VALUE){
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.DAY_OF_MONTH, -maxShowDays);//最多显示天数
            ca.set(Calendar.HOUR_OF_DAY, 0);
            startDate = new Date(ca.getTimeInMillis());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getState();
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_month;

        public MonthViewHolder(@NonNull View view) {
            super(view);
            tv_month = view.findViewById(R.id.tv_month);
        }
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_day;
        public ImageView tv_check;

        public DayViewHolder(@NonNull View viewd) {
            super(viewd);
            tv_day = viewd.findViewById(R.id.tv_day);
            tv_check = viewd.findViewById(R.id.tv_check_in_check_out);
        }
    }


    public OnItemClickListener2 getOnRecyclerviewItemClick() {
        return onRecyclerviewItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Day holders are recycled, so title, dot visibility and background are reset first;
        // otherwise a previous binding's selection or dot would stay on a placeholder or a greyed
        // day.
        if (viewHolder instanceof MonthViewHolder) {
            ((MonthViewHolder) viewHolder).tv_month.setText(data.get(position).getSubtitle());
        } else {
            //重置控件状态
            ((DayViewHolder) viewHolder).tv_day.setText(data.get(position).getTitle());
            ((DayViewHolder) viewHolder).tv_check.setVisibility(View.INVISIBLE);
            ((DayViewHolder) viewHolder).tv_day.setBackground(null);
            // Day entries hold local midnight, so today's entry is not after new Date() and stays
            // active, while every later day of the current month is greyed.
            CalendarEntry calendarEntry = data.get(position);
            // Placeholders skip everything below and keep only the reset title, background and
            // hidden dot.
            if (calendarEntry.getDate() != null) {
                //当前日期之后的日期 或者 超过最多显示日期
                if (calendarEntry.getDate().after(new Date()) ||
                        (startDate != null && calendarEntry.getDate().before(startDate))) {
                    ((DayViewHolder) viewHolder).tv_day.setTextColor(mContext.getResources().getColor(R.color.text_color6));
                    ((DayViewHolder) viewHolder).tv_check.setVisibility(View.INVISIBLE);
                } else {
                    //已选中
                    if (selectDate != null &&
                            TimeUtil2.isSameDay(selectDate.getTime(), calendarEntry.getDate().getTime())) {
                        //如果用户选中日期，将选中日期置为绿色
                        ((DayViewHolder) viewHolder).tv_day.setTextColor(mContext.getResources().getColor(R.color.text_color7));
                        ((DayViewHolder) viewHolder).tv_day.setBackground(mContext.getResources().getDrawable(R.drawable.shape_calendar_green));
                        ((DayViewHolder) viewHolder).tv_check.setVisibility(View.INVISIBLE);
                        // A selected today keeps the green style and its number is replaced by
                        // "今"; a selected day never shows a dot, even when it is marked.
                        if (DateUtils.isToday(calendarEntry.getDate().getTime())) {
                            //今日
                            ((DayViewHolder) viewHolder).tv_day.setText("今");
                        }
                    } else {
                        //未选中
                        if (DateUtils.isToday(calendarEntry.getDate().getTime())) {
                            //今日
                            ((DayViewHolder) viewHolder).tv_day.setTextColor(mContext.getResources().getColor(R.color.brand_color1));
                            ((DayViewHolder) viewHolder).tv_day.setText("今");
                        } else {
                            //隔天
                            ((DayViewHolder) viewHolder).tv_day.setTextColor(mContext.getResources().getColor(R.color.text_color3));
                        }
                        // The dot was hidden during the reset, so only checked entries that reach
                        // this branch show it.
                        if (calendarEntry.checked) {
                            ((DayViewHolder) viewHolder).tv_check.setVisibility(View.VISIBLE);
                            // MODE_ONE maps to the red dot shape, MODE_TWO to yellow, and any
                            // other type to grey.
                            if (calendarEntry.getType() == CalendarDay.MODE_ONE) {
                                ((DayViewHolder) viewHolder).tv_check.setBackground(mContext.getResources().getDrawable(R.drawable.shape_calendar_red_dot));
                            } else if (calendarEntry.getType() == CalendarDay.MODE_TWO) {
                                ((DayViewHolder) viewHolder).tv_check.setBackground(mContext.getResources().getDrawable(R.drawable.shape_calendar_yellow_dot));
                            } else {
                                ((DayViewHolder) viewHolder).tv_check.setBackground(mContext.getResources().getDrawable(R.drawable.shape_calendar_grey_dot));
                            }
                        }
                    }
                }

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {


        // FLAG_ONE inflates a day cell and FLAG_TWO a month header; any other view type yields
        // null.
        if (viewType == CalendarEntry.FLAG_ONE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_item_day,
                    viewGroup, false);
            final DayViewHolder holder = new DayViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when tapped rather than when the holder is created,
                    // because the holder is rebound to other entries. The range test matches the
                    // one in onBindViewHolder, so placeholders, future days and days before
                    // startDate send nothing.
                    CalendarEntry calendarEntry = data.get(holder.getLayoutPosition());
                    if (calendarEntry.getDate() != null && calendarEntry.getDate().before(new Date()) &&
                            (startDate == null || !calendarEntry.getDate().before(startDate))) {
                        if (null != onRecyclerviewItemClick) {
                            onRecyclerviewItemClick.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                }
            });
            return holder;
        } else if (viewType == CalendarEntry.FLAG_TWO) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_item_month,
                    viewGroup, false);
            return new MonthViewHolder(view);
        }
        return null;
    }

    /**
     * postion is the adapter position of the tapped day; the fragment uses it to index data.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int postion);
    }

    public void setOnRecyclerviewItemClick(OnItemClickListener2 onRecyclerviewItemClick) {
        this.onRecyclerviewItemClick = onRecyclerviewItemClick;
    }


}
