/*
 * Holds the empty-state row. It finds one rounded image view by id, keeps it in a public field and
 * binds nothing.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

public class TypeDeviceNoDevicesHolder extends RecyclerView.ViewHolder {

    public RoundImageView mSectionNameTv;

    public TypeDeviceNoDevicesHolder(View itemView) {
        super(itemView);
        mSectionNameTv = itemView.findViewById(R.id.iv_nodevices);
    }

}
