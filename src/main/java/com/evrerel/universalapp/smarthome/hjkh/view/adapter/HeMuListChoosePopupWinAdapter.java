/*
 * Shows a list of strings for a popup picker with one highlighted choice. The optional map, keyed
 * by position, marks rows as shared: true adds a share label to a normal, selectable row, and
 * false greys the row out, shows a tip and makes it untappable. Tapping a selectable row first
 * tells the PopupItemListener and then moves the highlight by redrawing every row.
 * setmSelectedPosition moves the highlight without calling the listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

import java.util.List;
import java.util.Map;

public class HeMuListChoosePopupWinAdapter extends RecyclerView.Adapter<HeMuListChoosePopupWinAdapter.PopupItemHolder> {

    private List<String> mList;
    /**
     * Changes only when a selectable row is tapped or setmSelectedPosition is called; an
     * out-of-range value highlights no row.
     */
    private int mSelectedPosition;
    private Context mContext;
    private PopupItemListener mListener;
    /**
     * Keys are row positions, not items, so the map must be rebuilt if the list is reordered.
     */
    private Map<Integer, Boolean> mSharedMap;

    public HeMuListChoosePopupWinAdapter(Context context, List<String> datas, int defaultSelectedPosition, Map<Integer, Boolean> sharedMap) {
        this.mList = datas;
        this.mSelectedPosition = defaultSelectedPosition;
        this.mContext = context;
        this.mSharedMap = sharedMap;
    }

    @Override
    public PopupItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_hemu_pop_list, parent, false);
        return new PopupItemHolder(itemView);
    }


    @Override
    public void onBindViewHolder(PopupItemHolder holder, final int position) {
        holder.getTvItem().setText(mList.get(position));

        // Rows whose position is missing from the map, or all rows when the map is null, are drawn
        // as ordinary selectable rows without a share label.
        if (mSharedMap != null && mSharedMap.containsKey(position)) {
            if (mSharedMap.get(position)) {
                showItemView(holder, position, true);
            } else {
                holder.getTvItem().setTextColor(ContextCompat.getColor(mContext, R.color.text_color6));
                holder.getTvShare().setVisibility(View.VISIBLE);
                holder.getTvShareTip().setVisibility(View.VISIBLE);
                holder.getIvChoose().setVisibility(View.GONE);
                // Clearing the listener and the clickable flag matters because holders are
                // recycled; otherwise a listener set on an earlier bind would still respond on a
                // disabled row.
                holder.getClItemContainer().setOnClickListener(null);
                holder.getClItemContainer().setClickable(false);
            }
        } else {
            showItemView(holder, position, false);
        }
    }

    /**
     * isShare only controls the share label; selected colour, check mark and click handling are
     * the same for shared and unshared selectable rows.
     */
    private void showItemView(PopupItemHolder holder, final int position, boolean isShare) {
        holder.getTvShare().setVisibility(isShare ? View.VISIBLE : View.GONE);
        holder.getTvShareTip().setVisibility(View.GONE);

        int textColorId = mSelectedPosition == position ? R.color.hardware_hemu_list_popwindow_item_selected
                : R.color.hardware_hemu_list_popwindow_item_no_selected;
        holder.getTvItem().setTextColor(ContextCompat.getColor(mContext, textColorId));

        holder.getIvChoose().setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
        holder.getClItemContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the selection changes and before the redraw.
                if (mListener != null) mListener.onItemSelected(position);
                mSelectedPosition = position;
                // Both the old and the new selected rows change appearance, so every row is
                // rebound.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class PopupItemHolder extends RecyclerView.ViewHolder {
        public TextView tvItem;
        public TextView tvShare;
        public TextView tvShareTip;
        public ImageView ivChoose;
        public ConstraintLayout clItemContainer;

        public PopupItemHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.sm_item_pop_list_tv);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvShareTip = itemView.findViewById(R.id.tv_share_tip);
            ivChoose = itemView.findViewById(R.id.sm_item_pop_list_choose);
            clItemContainer = itemView.findViewById(R.id.sm_cl_item_ontainer);
        }

        public TextView getTvItem() {
            return tvItem;
        }

        public TextView getTvShare() {
            return tvShare;
        }

        public TextView getTvShareTip() {
            return tvShareTip;
        }

        public ImageView getIvChoose() {
            return ivChoose;
        }

        public ConstraintLayout getClItemContainer() {
            return clItemContainer;
        }
    }

    public interface PopupItemListener {
        void onItemSelected(int position);
    }

    public void setListener(PopupItemListener listener) {
       this.mListener = listener;
    }

    /**
     * Does not call the PopupItemListener.
     */
    public void setmSelectedPosition(int position) {
        this.mSelectedPosition = position;
        notifyDataSetChanged();
    }
}
