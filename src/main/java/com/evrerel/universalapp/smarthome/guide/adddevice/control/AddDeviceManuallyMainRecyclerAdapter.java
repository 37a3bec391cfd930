/*
 * Shows a list of device brands, each row with its name and icon, and passes the tapped brand to
 * an OnBrandClickListener. updateData copies the incoming list and swaps it in on the main thread
 * together with the refresh. Each row's click listener reads the brand from the view tag set
 * during binding.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceManuallyMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {

    private LayoutInflater mInflater;

    private OnBrandClickListener mOnItemClickListener;

    private List<SmartHomeDeviceBrand> mDeviceBrands;

    public AddDeviceManuallyMainRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Null and empty are treated alike.
     */
    private boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout
                .hardware_recycler_view_item_add_device_brand, parent, false);
        final BrandHolder brandHolder = new BrandHolder(view);
        // The listener is attached once per holder, and the brand comes from the tag set in
        // onBindViewHolder. A recycled row therefore reports the brand it currently shows.
        brandHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBrandClick((SmartHomeDeviceBrand) view.getTag());
                }
            }
        });
        return brandHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding only happens for positions under getItemCount. That count is 0 while
        // mDeviceBrands is still null, so this get is not reached before the first updateData.
        SmartHomeDeviceBrand brandItem = mDeviceBrands.get(position);

        BrandHolder brandHolder = (BrandHolder) holder;
        brandHolder.brandName.setText(brandItem.getBrandName());
        SmartHomeIcons.loadBrandIcon(brandHolder.brandIcon, brandItem);

        brandHolder.itemView.setTag(brandItem);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updateData has run, because mDeviceBrands starts out null.
        return isListEmpty(mDeviceBrands) ? 0 : mDeviceBrands.size();
    }

    public void setOnItemClickListener(OnBrandClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Copies the given brands, and null clears the list. The copied list is swapped in
     * together with notifyDataSetChanged, both posted through AppExecutors.postMain.
     */
    public void updateData(List<SmartHomeDeviceBrand> deviceBrands) {
        final List<SmartHomeDeviceBrand> newBrands = new ArrayList<>();
        if (deviceBrands != null) {
            newBrands.addAll(deviceBrands);
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // The reference is replaced rather than the old list being mutated. The data the
                // adapter reads therefore changes in the same main-thread step as
                // notifyDataSetChanged.
                mDeviceBrands = newBrands;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the icon and name views of one brand row.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        public ImageView brandIcon;
        public TextView brandName;

        public BrandHolder(View itemView) {
            super(itemView);
            brandIcon = (ImageView) itemView.findViewById(R.id.image_brand_icon);
            brandName = (TextView) itemView.findViewById(R.id.text_brand_name);
        }
    }

    public interface OnBrandClickListener {
        void onBrandClick(SmartHomeDeviceBrand deviceBrand);
    }
}
