/*
 * Adapter for a dropdown list that shows one row per string, with the selected row drawn in the
 * selected color and a check icon. Tapping a row reports its position to OnItemSelectedListener,
 * moves the selection and redraws every row. An optional map keyed by row position marks shared
 * rows. A true value shows the share label and the row stays selectable. A false value greys the
 * row out, shows the share tip and turns off clicks. The selection lives in mSelectedPosition,
 * which changes through taps or setmSelectedPosition.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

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

/**
 * ================================================
 * 下拉列别RecyclerView 适配器
 * ================================================
 */

public class HeMuListChoosePopupWinAdapter extends RecyclerView.Adapter<HeMuListChoosePopupWinAdapter.ItemViewHolder> {

    private Context mContext;
    private List<String> mList;
    /**
     * Index of the highlighted row. A value outside 0..size-1 highlights no row.
     */
    private int mSelectedPosition;
    private OnItemSelectedListener mListener;
    /**
     * Keyed by row position. When the map is null or has no key for a row, that row is an ordinary
     * selectable item.
     */
    private Map<Integer, Boolean> mSharedMap;

    /**
     * The list and map are kept by reference, so changes made to them later appear only after a
     * notify call.
     */
    public HeMuListChoosePopupWinAdapter(Context context, List<String> list, int selectedPosition,
        Map<Integer, Boolean> sharedMap) {
        mList = list;
        mSelectedPosition = selectedPosition;
        mContext = context;
        mSharedMap = sharedMap;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.hardware_item_hemu_pop_list, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Binds a selectable row. Every view is set both ways because a recycled holder may have last
     * shown a disabled shared row.
     */
    private void showItemView(ItemViewHolder viewHolder, final int position, boolean isShowShareText) {
        viewHolder.getShareText(viewHolder).setVisibility(isShowShareText ? View.VISIBLE : View.GONE);
        viewHolder.getShareTipText(viewHolder).setVisibility(View.GONE);

        int textColorId;
        if (mSelectedPosition == position) {
            textColorId = R.color.hardware_hemu_list_popwindow_item_selected;
        } else {
            textColorId = R.color.hardware_hemu_list_popwindow_item_no_selected;
        }

        viewHolder.getTitle(viewHolder).setTextColor(ContextCompat.getColor(mContext, textColorId));
        viewHolder.getChooseIcon(viewHolder).setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind. setOnClickListener also makes the view clickable
        // again, which undoes setClickable(false) from a disabled row this holder showed before.
        viewHolder.getContainer(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelected(position);
                }
                mSelectedPosition = position;
                // The whole list is redrawn, so the row that was selected before loses its color
                // and icon as well.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        viewHolder.getTitle(viewHolder).setText(mList.get(position));
        if (mSharedMap != null && mSharedMap.containsKey(position)) {
            // Map values must not be null, because the Boolean is unboxed here.
            if (mSharedMap.get(position)) {
                showItemView(viewHolder, position, true);
            } else {
                // Disabled shared row: grey text, both share labels, no check icon and no click
                // handling, even when this row is mSelectedPosition.
                viewHolder.getTitle(viewHolder).setTextColor(
                    ContextCompat.getColor(mContext, R.color.text_color6));
                viewHolder.getShareText(viewHolder).setVisibility(View.VISIBLE);
                viewHolder.getShareTipText(viewHolder).setVisibility(View.VISIBLE);
                viewHolder.getChooseIcon(viewHolder).setVisibility(View.GONE);
                // Clearing the listener does not change clickability, so the next line turns
                // clicks off explicitly.
                viewHolder.getContainer(viewHolder).setOnClickListener(null);
                viewHolder.getContainer(viewHolder).setClickable(false);
            }
        } else {
            showItemView(viewHolder, position, false);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once. Each getter returns the field of the holder passed in, not of
     * this instance.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView shareText;
        public TextView shareTipText;
        public ImageView chooseIcon;
        public ConstraintLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.sm_item_pop_list_tv);
            shareText = (TextView) itemView.findViewById(R.id.tv_share);
            shareTipText = (TextView) itemView.findViewById(R.id.tv_share_tip);
            chooseIcon = (ImageView) itemView.findViewById(R.id.sm_item_pop_list_choose);
            container = (ConstraintLayout) itemView.findViewById(R.id.sm_cl_item_ontainer);
        }

        public TextView getTitle(ItemViewHolder viewHolder) {
            return viewHolder.title;
        }

        public TextView getShareText(ItemViewHolder viewHolder) {
            return viewHolder.shareText;
        }

        public TextView getShareTipText(ItemViewHolder viewHolder) {
            return viewHolder.shareTipText;
        }

        public ImageView getChooseIcon(ItemViewHolder viewHolder) {
            return viewHolder.chooseIcon;
        }

        public ConstraintLayout getContainer(ItemViewHolder viewHolder) {
            return viewHolder.container;
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Moves the highlight from outside without calling the listener, then redraws every row.
     */
    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

}
