/*
 * Lists saved pan-tilt shortcut names in one of two modes. In normal mode a tap reports the
 * shortcut to PtzItemListener.onItemClick. In delete mode every row shows a delete icon, and only
 * that icon reports, through onDeleteClick. The mode is one flag shared by all rows: a long press
 * or showDeleteIcon(true) turns it on, showDeleteIcon(false) or removing the last item turns it
 * off, and each change rebinds every row.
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
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;

public class HeMuPtzShortCutAdapter extends AppendableAdapter<PtzShortCutInfo> {
    private Context context;
    private PtzItemListener ptzItemListener;
    /**
     * True while delete icons are shown; read by every row's bind and by its click handler.
     */
    private boolean bDeleteShow = false;

    public HeMuPtzShortCutAdapter(Context context, PtzItemListener listener) {
        this.context = context;
        this.ptzItemListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShortCutViewHolder shortCutHolder = (ShortCutViewHolder) holder;
        final PtzShortCutInfo info = mDataItems.get(position);
        if (null == info) {
            return;
        }

        shortCutHolder.getNameText().setText(info.getName());
        shortCutHolder.getDeleteIcon().setVisibility(bDeleteShow ? View.VISIBLE : View.GONE);

        // Returning false leaves the long press unconsumed, so releasing the finger still delivers
        // a click. By then the flag is already true, and the click handler returns without calling
        // onItemClick.
        shortCutHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                bDeleteShow = true;
                notifyDataSetChanged();
                return false;
            }
        });

        // position and info are captured at bind time; every change in this adapter goes through
        // notifyDataSetChanged, so rows are rebound and the captured index matches the list again.
        shortCutHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bDeleteShow) // 状态为删除图标显示时，不响应其他事件
                    return;
                if (ptzItemListener != null)
                    ptzItemListener.onItemClick(HeMuPtzShortCutAdapter.this, position, info);
            }
        });

        // The icon is only visible in delete mode, so in practice this fires only there.
        shortCutHolder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ptzItemListener != null)
                    ptzItemListener.onDeleteClick(HeMuPtzShortCutAdapter.this, position, info);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShortCutViewHolder(LayoutInflater.from(context).inflate(R.layout.hardware_hemu_ptz_shortcut_item_view, viewGroup, false));
    }

    /**
     * Ignores an empty list or an index outside 0..size-1; removing the last item also leaves
     * delete mode.
     */
    public void removeItem(int idx) {
        if(mDataItems != null && !mDataItems.isEmpty() && idx >= 0 && idx < mDataItems.size()) {
            mDataItems.remove(idx);
            if (mDataItems.isEmpty())
                bDeleteShow = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Lets the host enter or leave delete mode, for example from a done button, and rebinds every
     * row to show or hide the icons.
     */
    public void showDeleteIcon(boolean bShow) {
        bDeleteShow = bShow;
        notifyDataSetChanged();
    }

    public class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView deleteIcon;

        public ShortCutViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getDeleteIcon() {
            return deleteIcon;
        }
    }

    public interface PtzItemListener {
        void onItemClick(HeMuPtzShortCutAdapter adapter, int idx, PtzShortCutInfo info);
        void onDeleteClick(HeMuPtzShortCutAdapter adapter, int idx, PtzShortCutInfo info);
    }
}
