/*
 * Shows a list of speed options with one selected entry, marked by an arrow, a brighter text
 * colour and a spoken "selected" suffix for accessibility. The selection is kept as an index into
 * mDataItems. A tap updates it through setSelectedPos and then reports the model to
 * ItemClickListener; callers can also call setSelectedPos to match a current value. Text colours
 * differ between the normal and full-screen layouts and are chosen from isFullscreen at bind time.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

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
    private ItemClickListener itemClickListener;
    /**
     * Index of the selected item; it starts at 0, so the first option shows as selected before any
     * choice.
     */
    private int selectedPos = 0;
    /**
     * Picks the unselected text colour; setFullscreen changes it without notifying, so the new
     * colours appear only on the next rebind.
     */
    private boolean isFullscreen = false;

    public HeMuSpeedAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
    }

    public HeMuSpeedAdapter(Context context, ItemClickListener listener, boolean isLandscape) {
        this.context = context;
        this.itemClickListener = listener;
        isFullscreen = isLandscape;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpeedViewHolder speedHolder = (SpeedViewHolder)holder;
        SpeedModel model = mDataItems.get(position);
        boolean bActive = position == selectedPos;

        speedHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener exists; with a null listener a tap
                // does nothing.
                if (itemClickListener != null) {
                    HeMuSpeedAdapter.this.setSelectedPos(model);
                    itemClickListener.onSpeedSelected(model);
                }
            }
        });

        speedHolder.getNameText().setText(model.getContent());
        // Screen readers hear the selected suffix only for the active row.
        speedHolder.getNameText().setContentDescription(bActive ? model.getContent() + "已选中" : model.getContent());

        if (!isFullscreen) {
            // Selected rows use text_color1 in both layouts; unselected rows use text_color3
            // normally and hardware_cor6 in full screen.
            speedHolder.getNameText().setTextColor(context.getResources().getColor(!bActive ? R.color.text_color3 : R.color.text_color1));
        } else {
            speedHolder.getNameText().setTextColor(context.getResources().getColor(!bActive ? R.color.hardware_cor6 : R.color.text_color1));
        }

        speedHolder.getArrowIcon().setVisibility(bActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SpeedViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_quality_item_view, viewGroup, false));
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    public class SpeedViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView arrowIcon;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            arrowIcon = itemView.findViewById(R.id.iv_right_arrow);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getArrowIcon() {
            return arrowIcon;
        }
    }

    /**
     * Selects the first item whose getValue() matches that of speed; if none matches, the old
     * index stays. A null speed or an empty list returns without rebinding. Otherwise every row is
     * rebound, so both the old and the new selected rows redraw.
     */
    public void setSelectedPos(SpeedModel speed) {
        if(speed == null)
            return;

        if(mDataItems == null || mDataItems.isEmpty())
            return;

        for(int i = 0; i < mDataItems.size(); i++) {
            SpeedModel model = mDataItems.get(i);
            if(speed.getValue() == model.getValue()) {
                selectedPos = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onSpeedSelected(SpeedModel model);
    }
}
