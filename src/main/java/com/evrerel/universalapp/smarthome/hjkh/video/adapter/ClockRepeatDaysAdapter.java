/*
 * Binds DaySelectModel entries into day rows through the shared BaseAdapter, which supplies the
 * holder and the layout given to the constructor. onBind writes the day name and shows the check
 * icon only when the day is selected.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.DaySelectModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class ClockRepeatDaysAdapter extends BaseAdapter<DaySelectModel> {
    /**
     * 仅简单适配 变量使用说明在父类中定义
     *
     * @param context         全局context
     * @param list            数据list
     * @param itemLayoutResId 条目布局资源id   与 {@Override public void onBind(BaseHolder holder, DaySelectModel item, int position)}互相依赖
     */
    public ClockRepeatDaysAdapter(Context context, List<DaySelectModel> list, int itemLayoutResId) {
        // The layout passed here must contain tv_day and iv_day_selected, because onBind looks up
        // both.
        super(context, list, itemLayoutResId);
    }

    @Override
    public void onBind(BaseHolder holder, DaySelectModel item, int position) {
        TextView dayTv = (TextView) holder.getView(R.id.tv_day);
        final ImageView iv = (ImageView) holder.getView(R.id.iv_day_selected);
        dayTv.setText(item.getName());
        // Unselected days use GONE rather than INVISIBLE, so the icon's space collapses.
        iv.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
