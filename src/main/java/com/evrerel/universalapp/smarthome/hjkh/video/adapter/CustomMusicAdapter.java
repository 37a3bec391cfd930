/*
 * Binds SimpleCustomMusicEntity items into rows showing a recording name and a formatted length,
 * using the shared BaseAdapter with the layout id given to the constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;
import com.evrerel.universalapp.smarthome.hjkh.data.SimpleCustomMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class CustomMusicAdapter extends BaseAdapter<SimpleCustomMusicEntity> {
    /**
     * 仅简单适配 变量使用说明在父类中定义
     *
     * @param context         全局context
     * @param list            数据list
     * @param itemLayoutResId 条目布局资源id   与 {@Override public void onBind(BaseHolder holder, SimpleCustomMusicEntity item, int position)}互相依赖
     */
    public CustomMusicAdapter(Context context, List<SimpleCustomMusicEntity> list, int itemLayoutResId) {
        // The layout passed here must contain tv_record_name and tv_record_length, which onBind
        // looks up.
        super(context, list, itemLayoutResId);
    }


    @Override
    public void onBind(BaseHolder holder, SimpleCustomMusicEntity item, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_record_name);
        TextView tv_lenght = (TextView) holder.getView(R.id.tv_record_length);
        tv_name.setText(item.getName());
        // DateFormatter2.formatDuration turns the entity's raw duration into the display text, so
        // the unit it expects governs this value.
        tv_lenght.setText(DateFormatter2.formatDuration(item.getDuration()));
    }
}
