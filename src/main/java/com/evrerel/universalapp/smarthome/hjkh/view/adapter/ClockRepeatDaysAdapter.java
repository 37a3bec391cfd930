/*
 * Binds each day of a repeat-days list. The day name goes into tv_day, and a check mark is shown
 * only for selected days, using the BaseAdapter and BaseHolder pattern with the row layout passed
 * in as layoutId.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.DaySelectModel;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class ClockRepeatDaysAdapter extends BaseAdapter<DaySelectModel> {

    public ClockRepeatDaysAdapter(Context context, List<DaySelectModel> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, DaySelectModel item, int index) {
        TextView tvDay = holder.getView(R.id.tv_day);
        ImageView ivSelected = holder.getView(R.id.iv_day_selected);
        tvDay.setText(item.getName());
        // Both branches set visibility, so a recycled row never keeps the previous day's check
        // mark.
        if (item.isSelected()) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }
    }
}
