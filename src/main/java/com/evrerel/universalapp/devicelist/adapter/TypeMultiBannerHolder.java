package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.view.AutoPollRecyclerView;

import java.util.List;

/**
 * Hosts a horizontal auto-polling carousel of banners inside one row. The constructor gives each
 * holder its own LinearLayoutManager and MultiBannerAdapter. updateView swaps in a new list and
 * restarts polling only when the list instance changes.
 */
public class TypeMultiBannerHolder extends RecyclerView.ViewHolder {

    public TextView mTvAdd;
    public AutoPollRecyclerView mRvBanner;
    private MultiBannerAdapter mAdapter;

    public TypeMultiBannerHolder(View itemView, Context context) {
        super(itemView);
        mTvAdd = itemView.findViewById(R.id.hardware_tv_add_device);
        mRvBanner = itemView.findViewById(R.id.hardware_rv_multi_banner);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBanner.setLayoutManager(manager);
        mAdapter = new MultiBannerAdapter(context);
        mRvBanner.setAdapter(mAdapter);
    }

    /**
     * The wrapper's object is taken as a raw List and handed to the adapter unchecked.
     */
    public void updateView(DeviceListItemWrapper wrapper) {
        List bannerItems = (List) wrapper.getObject();
        // This compares references, not contents, so rebinding with the same list instance leaves
        // the scroll position and polling untouched.
        if (bannerItems != mAdapter.getDatas()) {
            mAdapter.setDatas(bannerItems);
            if (bannerItems != null && bannerItems.size() > 0) {
                // Polling is stopped before the jump to position Integer.MAX_VALUE / 2, which is
                // 1073741823, and started again after it. A null or empty list only stops polling.
                mRvBanner.stop();
                mRvBanner.scrollToPosition(Integer.MAX_VALUE / 2);
                mRvBanner.start();
            } else {
                mRvBanner.stop();
            }
        }
    }
}
