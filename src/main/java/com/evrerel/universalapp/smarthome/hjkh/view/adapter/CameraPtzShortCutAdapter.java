/*
 * Shows PTZ shortcut entries in a RecyclerView, each row with a name and a delete icon, backed by
 * the mDataItems list inherited from AppendableAdapter. A single flag, bDeleteShow, switches every
 * row between normal mode, where a tap reports onItemClick, and delete mode, where the delete icon
 * is visible and row taps are ignored. A long press on any row turns delete mode on, and
 * showDeleteIcon sets it either way. removeItem drops an entry and leaves delete mode once the
 * list is empty. Each change rebinds all rows through notifyDataSetChanged.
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
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.view.recycler.AppendableAdapter;

public class CameraPtzShortCutAdapter extends AppendableAdapter<PtzShortCutInfo> {
    /**
     * Shared by all rows. It is read at bind time for the icon's visibility and at click time to
     * block item taps.
     */
    private boolean bDeleteShow = false;
    private Context context;
    private PtzItemListener ptzItemListener;

    /**
     * Both callbacks receive the adapter itself, so the listener can call removeItem or
     * showDeleteIcon on it after handling the click.
     */
    public interface PtzItemListener {
        void onItemClick(CameraPtzShortCutAdapter adapter, int pos,PtzShortCutInfo mPtzShortCutInfo);
        void onDeleteClick(CameraPtzShortCutAdapter adapter, int pos,PtzShortCutInfo mPtzShortCutInfo);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView deleteIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }
    public CameraPtzShortCutAdapter(Context context, PtzItemListener ptzItemListener) {
        this.context = context;
        this.ptzItemListener = ptzItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_hemu_ptz_shortcut_item_view , parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        PtzShortCutInfo mPtzShortCutInfo = mDataItems.get(position);
        // A null entry returns before anything is set, so the recycled row keeps its previous text
        // and listeners.
        if (mPtzShortCutInfo==null){
            return;
        }

        mHolder.nameText.setText(mPtzShortCutInfo.getName());

        mHolder.deleteIcon.setVisibility(bDeleteShow ? View.VISIBLE : View.GONE);

        mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The whole list is rebound so every row shows its delete icon, not just the
                // pressed one. Returning false leaves the long press unconsumed.
                bDeleteShow = true;
                notifyDataSetChanged();
                return false;
            }
        });

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While delete mode is on, row taps do nothing. Because the flag is already true,
                // this also ignores a tap Android can still deliver after a long press that
                // returned false.
                if(bDeleteShow){
                    return;
                }
                if (ptzItemListener != null) {
                    ptzItemListener.onItemClick(CameraPtzShortCutAdapter.this, position,mPtzShortCutInfo);
                }
            }
        });

        mHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ptzItemListener != null) {
                    ptzItemListener.onDeleteClick(CameraPtzShortCutAdapter.this, position,mPtzShortCutInfo);
                }
            }
        });
    }

    public void removeItem(int pos) {
        // Empty lists and out-of-range positions are ignored silently; for example, pos 3 on a
        // three-item list does nothing.
        if (mDataItems == null || mDataItems.isEmpty() || pos < 0 || pos >= mDataItems.size()) {
            return;
        }
        mDataItems.remove(pos);
        // Leaving delete mode when nothing is left means items added later start in normal mode.
        if (mDataItems.isEmpty()) {
            bDeleteShow = false;
        }
        notifyDataSetChanged();
    }

    public void showDeleteIcon(boolean isShow) {
        bDeleteShow = isShow;
        notifyDataSetChanged();
    }
}
