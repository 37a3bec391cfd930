/*
 * Shows a single-column list of choices for camera recording playback, one row per comma-separated
 * string whose first field is the reported value and whose second is the label. One selectedPos,
 * starting at index 4, decides which row is highlighted. A tap or setSelectedPos moves it, redraws
 * all rows and tells OnRecordClickListener.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;

/**
 * description: 合目摄像头视频回放Adapter
 */
public class HeMuVideoRecordAdapter extends AppendableAdapter<String> {
    private Context context;    // 上下文
    private OnRecordClickListener itemClickListener;
    /**
     * Needs at least five items for any row to start out highlighted; with fewer, no row shows the
     * arrow until a selection is made.
     */
    private int selectedPos = 4; // 默认选中第5个

    public HeMuVideoRecordAdapter(Context context, OnRecordClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the duration layout.
        return new DurationHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_camera_track_duration, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each item must split into at least two fields, since the label is field 1.
        final String[] textList = mDataItems.get(position).split(",");
        int selected = position == selectedPos ? 1 : 0;

        ((DurationHolder) holder).getNameView().setText(textList[1]);
        ((DurationHolder) holder).getNameView().setTextColor(context.getResources().getColor(selected == 1 ? R.color.text_color1 : R.color.text_color3));
        ((DurationHolder) holder).getArrowView().setVisibility(selected == 1 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on the selected row are ignored and do not reach the listener.
                if (selectedPos == position) {
                    return;
                }

                selectedPos = position;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onRecordSelected(position, textList[0]);
                }

            }
        });
    }


    public interface OnRecordClickListener {
        void onRecordSelected(int position, String duration);
    }

    public class DurationHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView arrowView;

        public DurationHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            arrowView = (ImageView) view.findViewById(R.id.iv_right_arrow);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getArrowView() {
            return arrowView;
        }
    }

    /**
     * Matches tag against the first field of each item in order and stops at the first hit,
     * notifying the listener even when the index does not change; an empty tag, an empty list or
     * no match does nothing.
     */
    public synchronized void setSelectedPos(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (mDataItems == null || mDataItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < mDataItems.size(); i++) {
            String[] textList = mDataItems.get(i).split(",");
            if (tag.equals(textList[0])) {
                selectedPos = i;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onRecordSelected(i, textList[0]);
                }
                break;
            }
        }
    }
}
