/*
 * Lets a setting row supply its own layout instead of a standard one. An implementation gives a
 * view type and a layout id, and bind is called with the adapter, context, holder, the full
 * grouped data and both the group and child positions. CameraSettingInfo carries such an object in
 * its optional view field.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import android.content.Context;

import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;

import java.util.List;

public interface ICustomPreferenceView {
    int getViewType();

    int getLayoutId();

    void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder,
              List<CameraGroupSettingInfo> data, int groupPosition, int position);
}
