/*
 * Shows a nested two-column staggered grid of devices inside one row of the outer list. The
 * constructor builds an SmDeviceAdapter that starts with null data and receives the click listener
 * and the instant-protect map. update later hands it the list carried by a wrapper.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.model.DeviceStatus2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 二级设备
 */

public class TypeDeviceListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Context context;
    private SmDeviceAdapter mAdapter;
    private SmDeviceListAdapter2.ItemClickListener listener;
    /**
     * Map received from the caller and passed unchanged to the inner adapter. This holder never
     * reads it itself.
     */
    private HashMap<String, DeviceStatus2> instantProtect;

    public TypeDeviceListHolder(View itemView, Context context, SmDeviceListAdapter2.ItemClickListener listener,
                                HashMap<String, DeviceStatus2> instantProtect) {
        super(itemView);
        this.context = context;
        mRecyclerView = itemView.findViewById(R.id.rv_list);
        this.listener = listener;
        this.instantProtect = instantProtect;
        // Must run after the four fields are assigned, because initRecycleView uses mRecyclerView,
        // context, listener and instantProtect.
        initRecycleView();
    }

    @Override
    public void onClick(View view) {

    }

    private void initRecycleView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, data updates redraw the cells without change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new SmDeviceAdapter(context, null, listener, instantProtect);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void update(DeviceListItemWrapper deviceListItemWrapper) {

        // A null wrapper or a null object leaves the grid showing its previous data.
        if (deviceListItemWrapper != null && deviceListItemWrapper.getObject() != null) {

            // Raw, unchecked cast: the object must be an ArrayList, or a ClassCastException is
            // thrown.
            ArrayList deviceList = (ArrayList) deviceListItemWrapper.getObject();
            mAdapter.updateData(deviceList);
        }
    }
}
