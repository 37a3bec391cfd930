/*
 * Binds alarm type entries through the shared BaseAdapter, which holds the list and layout id.
 * Each row shows the entry name, and a selected mark only when the entry is selected.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmTypeModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class AlarmTypeSetAdapter extends BaseAdapter<AlarmTypeModel> {
    public AlarmTypeSetAdapter(Context context, List<AlarmTypeModel> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, AlarmTypeModel dataModel, int position) {
        TextView tvDataName = (TextView) holder.getView(R.id.tv_data_name);
        tvDataName.setText(dataModel.getName());
        ImageView ivDataSelected = (ImageView) holder.getView(R.id.iv_data_selected);
        // GONE rather than INVISIBLE removes the unselected mark's space from the row.
        ivDataSelected.setVisibility(dataModel.isSelect() ? View.VISIBLE : View.GONE);
    }
}
