/*
 * Implements the ICustomPreferenceView contract (layout id, view type and bind) for a camera
 * preference item, and adds three static methods that each take an instance of this class
 * explicitly and are typed to yield its Logger2, its list of AnFangTongRemindTypeModel entries, or
 * its SmartHomeDevice.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview;

import android.content.Context;

import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraGroupSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICustomPreferenceView;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;

import java.util.List;

public final class CameraPreferenceItemAccessor implements ICustomPreferenceView {

    public static final Logger2 getLogger(CameraPreferenceItemAccessor item) {
        throw null;
    }

    public static final List<AnFangTongRemindTypeModel> getItems(CameraPreferenceItemAccessor item) {
        throw null;
    }

    public static final SmartHomeDevice getDevice(CameraPreferenceItemAccessor item) {
        throw null;
    }

    /**
     * Reports 0 as the layout id, and getViewType below reports the same 0.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder, List<CameraGroupSettingInfo> infos,
                     int groupIndex, int itemIndex) {

    }

    @Override
    public int getViewType() {
        return 0;
    }
}
