/*
 * Shows each GuideTip as a button labelled with its main tip, and hands the tapped tip to the
 * listener registered through setButtonClickListener. The constructor copies the list's elements
 * into its own list, so later changes to the caller's list are not reflected.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.GuideTip;

import java.util.ArrayList;
import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GuideTip> buttons = new ArrayList<>();
    private ButtonClickListener mListener;

    public ButtonAdapter(List<GuideTip> list, Context context) {
        mContext = context;
        if (list != null) {
            // A null list leaves the adapter with zero items.
            buttons.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (buttons != null) {
            count = buttons.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HardwareButtonViewHolder.
        HardwareButtonViewHolder holder = (HardwareButtonViewHolder) viewHolder;
        if (buttons != null) {
            final GuideTip guideTip = buttons.get(position);
            // A null tip leaves the recycled button with the text and click handler from its
            // previous binding.
            if (guideTip != null) {
                holder.mBtns.setText(guideTip.getMainTips());
                holder.mBtns.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Called without a null check, so the listener must be set before the
                        // first tap.
                        mListener.onClickView(guideTip);
                    }
                });
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_button, parent, false);
        return new HardwareButtonViewHolder(view);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    public interface ButtonClickListener {
        void onClickView(GuideTip guideTip);
    }

}
