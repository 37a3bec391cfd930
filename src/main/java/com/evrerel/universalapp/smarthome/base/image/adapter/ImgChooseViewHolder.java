/*
 * Holds the views of one row of the image chooser list, where every row carries both a section
 * header layout and an image item layout and the adapter shows one of them.
 */
package com.evrerel.universalapp.smarthome.base.image.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class ImgChooseViewHolder extends RecyclerView.ViewHolder {
    /**分组样式 checkbox*/
    public ImageView mSectionCheckbox;
    /** item 的图片*/
    public ImageView mItemImage;
    /** item 样式 checkbox*/
    public ImageView mItemCheckbox;
    /**
     * Containers whose visibility the adapter toggles to show either a header or an image row.
     */
    public RelativeLayout mRlSection;
    public RelativeLayout mRlItem;
    public TextView mTextView;

    /**
     * One click listener serves the section checkbox, item checkbox and image, so it must tell
     * them apart by view id; only the image gets the long-click listener.
     */
    public ImgChooseViewHolder(View itemView, View.OnClickListener onClickListener,
            View.OnLongClickListener onLongClickListener) {
        super(itemView);
        /*分组样式*/
        mRlSection = (RelativeLayout) itemView.findViewById(R.id.rl_section);
        mSectionCheckbox = (ImageView) itemView.findViewById(R.id.chosen_state_section_iv);
        mSectionCheckbox.setOnClickListener(onClickListener);
        mTextView = (TextView) itemView.findViewById(R.id.section_item_tv);
        /*item样式*/
        mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        mItemCheckbox = (ImageView) itemView.findViewById(R.id.chosen_state_iv);
        mItemCheckbox.setOnClickListener(onClickListener);
        mItemImage = (ImageView) itemView.findViewById(R.id.image_item_iv);
        mItemImage.setOnClickListener(onClickListener);
        mItemImage.setOnLongClickListener(onLongClickListener);

    }
}
