/*
 * Cloud-media variant of the grouped screenshot adapter. It keeps the parent's data list and child
 * binding, but group 0 gets no header and no children, so it draws nothing. No group has a footer.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.content.Context;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMedialDateInfo;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;

import java.util.List;

public class HeMuCloudMediaAdapter extends HeMuMediaAdapter {

    public HeMuCloudMediaAdapter(Context context, List<LocalMedialDateInfo> dataList) {
        super(context, dataList);

    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // This must agree with getChildrenCount below. With three groups, only groups 1 and 2 show
        // a date header and items.
        return groupPosition != 0;//第一组不显示组头
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {//第一组不显示子项
            return 0;
        }
        return super.getChildrenCount(groupPosition);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }
}
