/*
 * Lists found devices by name, shows a tick beside entries whose flag is set, and reports taps as
 * list positions. The data list is stored as passed, so its contents are read at each bind. The
 * tap listener only reaches rows bound after it is set.
 */
package com.evrerel.universalapp.smarthome.control.nas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.nas.model.FlaggedValue;

import java.util.List;

public class NasDeviceListAdapter extends RecyclerView.Adapter<NasDeviceListAdapter.ViewHolder> {
    private Context mContext;
    private List<FlaggedValue> mData;
    private OnItemClickListener2 mListener;

    public NasDeviceListAdapter(Context context, List<FlaggedValue> dataList) {
        mContext = context;
        mData = dataList;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read without a check.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.nasName.setText(mData.get(position).getValue());
        // GONE rather than INVISIBLE, so an unflagged row gives no space to the tick; both
        // branches set visibility, so a reused row never keeps an earlier tick.
        if (mData.get(position).isFlag()) {
            viewHolder.nasTick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nasTick.setVisibility(View.GONE);
        }
        if (mListener != null) {
            // 为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the listener receives the
                    // index the row had at that bind.
                    mListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public NasDeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout parameters on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_list_item_nas_search_result, null, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        mListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nasName;
        private final ImageView nasTick;

        public ViewHolder(View view) {
            super(view);
            nasName = (TextView) view.findViewById(R.id.item_nas_name);
            nasTick = (ImageView) view.findViewById(R.id.item_nas_tick);
        }
    }
}
