package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

/**
 * Binds a section header row; the wrapper's object is the section's display name.
 */
class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public TextView sectionNameText;

    public SectionHeaderHolder(View itemView) {
        super(itemView);
        sectionNameText = itemView.findViewById(R.id.sm_device_section_name_tv);
    }

    /**
     * The wrapper's object must be a String, or the cast throws ClassCastException.
     */
    public void bind(DeviceListItemWrapper item) {
        String sectionName = (String) item.getObject();
        sectionNameText.setText(sectionName);
    }
}
