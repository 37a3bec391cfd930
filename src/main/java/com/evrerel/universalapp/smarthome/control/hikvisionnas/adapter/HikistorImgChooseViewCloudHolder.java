/*
 * Holds the views of one grid cell that can show either a date section header or an image, and
 * attaches the adapter's click listeners to them.
 */
package com.evrerel.universalapp.smarthome.control.hikvisionnas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class HikistorImgChooseViewCloudHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mRlItem;
    public RelativeLayout mRlSection;
    public ImageView mItemCheckbox;
    public ImageView mItemImage;
    public TextView mTextView;
    public ImageView mSectionCheckbox;

    /**
     * Both layouts exist in every cell, and the adapter switches mRlSection and mRlItem visibility
     * per row. The click listener goes on both checkboxes and the image; only the image gets the
     * long-click listener.
     */
    public HikistorImgChooseViewCloudHolder(View itemView, View.OnClickListener mItemOnClickListener,
                                     View.OnLongClickListener mItemOnLongClickListener) {
        super(itemView);
        mRlSection = (RelativeLayout) itemView.findViewById(R.id.rl_section);
        mSectionCheckbox = itemView.findViewById(R.id.chosen_state_section_iv);
        mSectionCheckbox.setOnClickListener(mItemOnClickListener);
        mTextView = itemView.findViewById(R.id.section_item_tv);
        mRlItem = itemView.findViewById(R.id.rl_item);
        mItemCheckbox = itemView.findViewById(R.id.chosen_state_iv);
        mItemCheckbox.setOnClickListener(mItemOnClickListener);
        mItemImage = (ImageView) itemView.findViewById(R.id.image_item_iv);
        mItemImage.setOnClickListener(mItemOnClickListener);
        mItemImage.setOnLongClickListener(mItemOnLongClickListener);
    }
}
