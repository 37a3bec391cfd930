/*
 * Binds each hour entry of one day to a grid cell. Each cell shows the entry's label, is
 * highlighted when its hour has a positive event count, is disabled when it falls outside the
 * allowed time window, and reports taps to an OnHourItemSelectListener. VerticalDateAdapter
 * creates one instance per hour grid with the card's date, the end time and the SD flag. It then
 * fills the adapter with hour entries and passes that date's counts through setHourEventMap.
 */
package com.evrerel.universalapp.smarthome.view.verticaldateview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 垂直时间列表
 */
public class VerticalHourAdapter extends AppendableAdapter<String> {

    /**
     * Keys are the hour part of an entry (the text before the comma), and values are event counts.
     */
    private HashMap<String, Integer> hourEventMap = new HashMap<>();
    private Context context;
    private OnHourItemSelectListener onHourItemSelectListener;
    private Date mDate;
    private boolean isSd;

    private long mEndtime;

    /**
     * Leaves mDate null, mEndtime at 0 and isSd false.
     */
    public VerticalHourAdapter(Context context, OnHourItemSelectListener onHourItemSelectListener) {
        this.context = context;
        this.onHourItemSelectListener = onHourItemSelectListener;
    }

    public VerticalHourAdapter(Context context, OnHourItemSelectListener onHourItemSelectListener, Date date, long endTime, boolean isSd) {
        this.context = context;
        this.onHourItemSelectListener = onHourItemSelectListener;
        this.mDate = date;
        this.mEndtime = endTime;
        this.isSd = isSd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View hourLayout = LayoutInflater.from(context).inflate(R.layout.hardware_vertical_hour_view_item, parent, false);
        return new HourViewHolder(hourLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HourViewHolder hourViewHolder = (HourViewHolder) holder;

        // Each entry needs an hour-of-day number before a comma and a label after it. An entry
        // without a comma throws at hour[1], and a non-numeric first part throws in parseInt.
        final String[] hour = mDataItems.get(position).split(",");
        // 设置小时显示

        HourViewHolder.getTimeText(hourViewHolder).setText(hour[1]);
        // The cell's moment is mDate with its hour of day replaced; the date's other fields are
        // kept.
        Calendar instance = Calendar.getInstance();
        instance.setTime(mDate);
        instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour[0]));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) HourViewHolder.getTimeText(hourViewHolder).getLayoutParams();
        // SD mode uses larger cells and text: 80 x 38 dp cells with 16 dp text, against 63 x 29 dp
        // with 14 dp text otherwise.
        layoutParams.height = DensityUtil.dp2px(context, isSd ? 38.0F : 29.0F);
        layoutParams.width = DensityUtil.dp2px(context, isSd ? 80.0F : 63.0F);
        HourViewHolder.getTimeText(hourViewHolder).setLayoutParams(layoutParams);
        HourViewHolder.getTimeText(hourViewHolder).setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSd ? 16.0F : 14.0F);

        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // colours of an earlier hour.
        if (hourEventMap.containsKey(hour[0]) && hourEventMap.get(hour[0]) > 0) {
            hourViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_hemu_rectangle_solid_red_2));
            HourViewHolder.getTimeText(hourViewHolder).setTextColor(context.getResources().getColor(R.color.text_color10));
        } else {
            hourViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.hardware_shape_hemu_rectangle_solid_gray_3));
            HourViewHolder.getTimeText(hourViewHolder).setTextColor(context.getResources().getColor(R.color.text_color3));
        }
        //超出可选时间范围时不可用
        if (instance.getTime().getTime() < mEndtime || instance.getTime().getTime() > System.currentTimeMillis()) {
            // Disabled when the cell's moment is earlier than mEndtime or later than the current
            // time. For example, if mDate has minute 0 and the clock reads 15:20 on that day, the
            // 16:00 cell is after now and is disabled, while the 15:00 cell stays enabled as long
            // as it is not earlier than mEndtime.
            ViewUtils.setViewEnabledWithAlpha(HourViewHolder.getTimeText(hourViewHolder), false);
        } else {
            ViewUtils.setViewEnabledWithAlpha(HourViewHolder.getTimeText(hourViewHolder), true);
        }


        // The click listener sits on the whole item view, not on the text view passed to
        // setViewEnabledWithAlpha. It reports the hour part and the position captured when the
        // cell was bound.
        hourViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHourItemSelectListener != null) {
                    onHourItemSelectListener.onItemSelect(hour[0], position);
                }
            }
        });

    }

    /**
     * Stores the given map itself rather than a copy, then rebinds every cell.
     */
    public void setHourEventMap(HashMap<String, Integer> hourEventMap) {
        this.hourEventMap = hourEventMap;
        notifyDataSetChanged();
    }


    public class HourViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;

        public HourViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.tv_hour);
        }

        public static TextView getTimeText(HourViewHolder hourViewHolder) {
            return hourViewHolder.timeText;
        }
    }

    public interface OnHourItemSelectListener {
        void onItemSelect(String hour, int position);
    }
}
