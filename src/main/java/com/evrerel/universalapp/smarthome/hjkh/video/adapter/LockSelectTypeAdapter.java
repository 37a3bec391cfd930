/*
 * Lists lock types to choose from and marks the chosen one: onBind shows each LockSelectType's
 * name and shows the check icon only on rows whose type equals currentSelectType.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockSelectType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;

import java.util.List;

public class LockSelectTypeAdapter extends BaseAdapter<LockSelectType>{

    /**
     * -1 means no row is checked unless some item's type is -1. The field is public, and writing
     * it directly skips the redraw that setCurrentSelectType performs.
     */
    public int currentSelectType = -1;

    public LockSelectTypeAdapter(Context context, List<LockSelectType> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, LockSelectType data, int position) {

        TextView openTypeView = (TextView) holder.getView(R.id.tv_lock_open_type);
        ImageView openTypeSymbol = (ImageView) holder.getView(R.id.iv_select);

        openTypeView.setText(data.getName());
        openTypeSymbol.setVisibility(currentSelectType == data.getType() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the choice and rebinds every row, so the old check mark is hidden and the new one is
     * shown.
     */
    public void setCurrentSelectType(int selectType) {
        this.currentSelectType = selectType;
        notifyDataSetChanged();
    }
}
