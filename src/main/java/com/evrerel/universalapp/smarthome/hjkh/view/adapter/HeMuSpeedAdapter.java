/*
 * Lists SpeedModel entries from the AppendableAdapter's mDataItems and marks the one at
 * selectedPos with a distinct text colour and a right arrow. A tap updates the selection through
 * setSelectedPos, which finds the item by its value, and then reports the model to the
 * SpeedClickListener. isFullscreen only changes the colour of unselected rows.
 * OnSpeedSelectListener lets a caller implement onSpeedSelected instead of onSpeedClick.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;

public class HeMuSpeedAdapter extends AppendableAdapter<SpeedModel> {

    private Context context;
    /**
     * An index into mDataItems; it starts at 0, so the first row is highlighted until
     * setSelectedPos finds a match.
     */
    private int selectedPos = 0;
    private SpeedClickListener itemClickListener;
    /**
     * Read only in onBindViewHolder; setFullscreen does not redraw, so a new value shows on rows
     * bound after the change.
     */
    private boolean isFullscreen = false;

    public HeMuSpeedAdapter(Context context, SpeedClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public HeMuSpeedAdapter(Context context, SpeedClickListener itemClickListener, boolean isFullscreen) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.isFullscreen = isFullscreen;
    }

    public void setFullscreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeedViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.hardware_hemu_quality_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpeedViewHolder speedHolder = (SpeedViewHolder)holder;
        SpeedModel model = mDataItems.get(position);
        boolean isSelected = position == selectedPos;
        speedHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing at all, not even move the highlight.
                if (itemClickListener != null) {
                    setSelectedPos(model);
                    itemClickListener.onSpeedClick(model);
                }
            }
        });
        speedHolder.getTvName().setText(model.getContent());
        if (!isFullscreen) {
            // The selected row uses text_color1 in both modes; only the unselected colour depends
            // on isFullscreen.
            speedHolder.getTvName().setTextColor(context.getResources().getColor(isSelected ? R.color.text_color1 : R.color.text_color3));
        } else {
            speedHolder.getTvName().setTextColor(context.getResources().getColor(isSelected ? R.color.text_color1 : R.color.hardware_cor6));
        }
        speedHolder.getIvRightArrow().setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the first item whose getValue equals the model's. With no match selectedPos stays as
     * it was, but the list is still redrawn. A null model, or a null or empty list, changes
     * nothing and triggers no redraw.
     */
    public void setSelectedPos(SpeedModel mModel) {
        if (mModel == null) return;
        if (mDataItems != null && !mDataItems.isEmpty()) {
            for (int i = 0; i < mDataItems.size(); i++) {
                SpeedModel item = mDataItems.get(i);
                if (mModel.getValue() == item.getValue()) {
                    selectedPos = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public class SpeedViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView ivRightArrow;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivRightArrow = itemView.findViewById(R.id.iv_right_arrow);
        }

        public TextView getTvName() {
            return tvName;
        }

        public ImageView getIvRightArrow() {
            return ivRightArrow;
        }
    }

    public interface SpeedClickListener {
        void onSpeedClick(SpeedModel model);
    }

    /** A speed listener that names the tap onSpeedSelected. */
    public interface OnSpeedSelectListener extends SpeedClickListener {
        /**
         * The method to implement; the default onSpeedClick below forwards to it.
         */
        void onSpeedSelected(SpeedModel model);

        /**
         * Makes any OnSpeedSelectListener usable wherever a SpeedClickListener is expected, such
         * as this adapter's constructors.
         */
        @Override
        default void onSpeedClick(SpeedModel model) {
            onSpeedSelected(model);
        }
    }
}
