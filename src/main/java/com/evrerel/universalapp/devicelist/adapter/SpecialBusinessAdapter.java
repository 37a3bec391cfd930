/*
 * Shows banner items in a RecyclerView, each as a row with a title and an icon. setDatas replaces
 * the list and redraws it. Tapping a row does four things: it stores the banner id in
 * DeviceRecommendManager's tab index map with the next tab index, posts a redraw, saves the whole
 * map through SpecialBusinessSortStore and opens the banner's action URL as an H5 page.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.file.SpecialBusinessSortStore;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SpecialBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BannerItem> mDatas = new ArrayList<>();

    public SpecialBusinessAdapter(Context mContext) {
        this.mContext = mContext;
    }




    /**
     * Returns null when position is at or past the end of the list. For example, position 3 on a
     * 3-item list gives null, and bind then leaves that row unfilled.
     */
    private BannerItem getItem(int position) {
        if (mDatas.size() > position) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the adapter's own list field, so a caller's changes to it appear on the next redraw.
     */
    public List<BannerItem> getDatas() {
        return mDatas;
    }

    @Override public int getItemCount() {
        // setDatas can store a null list, so null is counted as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BannerItem item = getItem(position);
        BusinessItemHolder holder = (BusinessItemHolder) viewHolder;
        holder.bind(item);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                Logger2.getLogger("business").log("onClick: " + item.getBannerId());
                // The key is the banner id turned into a string. Tapping the same banner again
                // overwrites its earlier index with a fresh one from getNextTabIndex.
                DeviceRecommendManager.getInstance()
                        .getTabIndexMap()
                        .put(item.getBannerId() + "", DeviceRecommendManager.getInstance().getNextTabIndex());

                // The redraw is posted instead of being run at once, so it happens on the main
                // thread after this click handler returns.
                AppExecutors.postMain(new Runnable() {
                    @Override public void run() {
                        notifyDataSetChanged();
                    }
                });

                // The full tab index map is saved on every tap, not only the entry that was
                // tapped.
                SpecialBusinessSortStore store = new SpecialBusinessSortStore();
                store.saveSortSpecialBusinesses(DeviceRecommendManager.getInstance().getTabIndexMap());
                SmartHomeModuleInterface.getInstance().goToH5Page(mContext, item.getActionUrl());
            }
        });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.hardware_activity_item_special_business, viewGroup, false);
        return new BusinessItemHolder(view);
    }

    public void setDatas(List<BannerItem> list) {

        // Keeps the caller's list itself. Later changes to that list show only after another
        // notify.
        mDatas = list;
        notifyDataSetChanged();
    }

    public class BusinessItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView iconIv;
        public TextView titleTv;

        public BusinessItemHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.sm_sp_business_item);
            iconIv = view.findViewById(R.id.sm_sp_business_item_iv);
            titleTv = view.findViewById(R.id.sm_sp_business_item_name);
        }

        public void bind(BannerItem item) {

            if (item == null) return;
            titleTv.setText(item.getTitle());
            SmartHomeIcons.loadImage(iconIv, item.getImgUrl(), R.drawable.hardware_icon_default_nor);
        }
    }
}
