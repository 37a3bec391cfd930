/*
 * Shows device brands as rows with an icon and a name, and reports a tapped brand to an
 * OnBrandClickListener. updateDeviceBrandList wraps each brand in an AddDeviceMainListItemWrapper
 * and swaps the whole list in. The wrapped items are also exposed through getItem for ItemSource.
 * Each row carries its brand as a view tag, so the click listener set once per holder sends the
 * brand currently bound.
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
import com.evrerel.universalapp.base.view.stickyrecycler.ItemSource;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.AddDeviceMainListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 设备品牌索引列表数据Adapter
 *
 */
public class OrderByBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemSource {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<AddDeviceMainListItemWrapper<SmartHomeDeviceBrand>> mDeviceBrandList; //Entity:DeviceBrand
    private OnBrandClickListener mClickAction;

    public OrderByBrandAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private List<AddDeviceMainListItemWrapper<SmartHomeDeviceBrand>> getDeviceBrandList() {
        if (mDeviceBrandList == null) {
            mDeviceBrandList = new ArrayList<>();
        }
        return mDeviceBrandList;
    }

    @Override
    public AddDeviceMainListItemWrapper<SmartHomeDeviceBrand> getItem(int position) {
        if (position < getDeviceBrandList().size()) {
            return getDeviceBrandList().get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return getDeviceBrandList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unwraps the brand from its wrapper before filling the row.
        SmartHomeDeviceBrand deviceBrand = getItem(position).getContent();
        BrandViewHolder viewHolder = (BrandViewHolder) holder;
        viewHolder.nameView.setText(deviceBrand.getBrandName());
        SmartHomeIcons.loadBrandIcon(viewHolder.iconView, deviceBrand);
        // The tag is what the click listener created in onCreateViewHolder reads.
        viewHolder.itemView.setTag(deviceBrand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = mInflater.inflate(R.layout.hardware_recycler_view_item_add_device_brand, parent, false);
        BrandViewHolder holder = new BrandViewHolder(itemView);

        // Attached once per holder; it reads the tag at click time, so recycled rows report their
        // current brand, and with no click action set, taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickAction != null) {
                    mClickAction.onBrandClick((SmartHomeDeviceBrand) itemView.getTag());
                }
            }
        });

        return holder;
    }

    public void setClickAction(OnBrandClickListener clickAction) {
        this.mClickAction = clickAction;
    }

    /**
     * A null or empty list is ignored, so the brands already shown stay. Otherwise the input is
     * copied and wrapped into a new list, which replaces the old one as a whole instead of being
     * changed in place.
     */
    public synchronized void updateDeviceBrandList(List<SmartHomeDeviceBrand> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        final List<AddDeviceMainListItemWrapper<SmartHomeDeviceBrand>> newList = new ArrayList<>();
        List<SmartHomeDeviceBrand> brands = new ArrayList<>(list);
        for (ListIterator<SmartHomeDeviceBrand> iterator = brands.listIterator(); iterator.hasNext(); ) {
            SmartHomeDeviceBrand brand = iterator.next();
            newList.add(new AddDeviceMainListItemWrapper<>(4, brand));
        }
        // Without a context, the new list is installed at once with no notification. Otherwise the
        // swap and notifyDataSetChanged run together on the main thread, so the item count and the
        // data change at the same time.
        if (mContext == null) {
            mDeviceBrandList = newList;
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mDeviceBrandList = newList;
                notifyDataSetChanged();
            }
        });

    }

    public interface OnBrandClickListener {
        void onBrandClick(SmartHomeDeviceBrand deviceBrand);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_brand_icon);
            nameView = (TextView) itemView.findViewById(R.id.text_brand_name);
        }
    }
}
