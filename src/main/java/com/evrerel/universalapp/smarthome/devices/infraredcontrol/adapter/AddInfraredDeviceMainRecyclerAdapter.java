/*
 * Builds one flat list for a RecyclerView from a BrandList: a "hot brand" title row, the hot
 * brands, a "choose brand" title row, then the full brand list. Each entry is wrapped with a type
 * code: 0 is a title holding a String, 1 is a hot brand, and 2 is a listed brand, both holding a
 * Brand. That code picks the layout in onCreateViewHolder and the text in BrandViewHolder.bind.
 * Tapping a brand row passes its Brand to the listener from setListener, which must be set before
 * any brand row is clicked.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Brand;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;

import java.util.ArrayList;
import java.util.List;

public class AddInfraredDeviceMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 因为需要既有热门品牌 又有品牌列表 区分热门品牌 品牌列表
    private List<AddInfraredItemWrapper> mDatas = new ArrayList<>();

    private Context mContext;

    /**
     * Hot brands first, then the full list, in row order without the titles; a brand present in
     * both source lists is held twice.
     */
    private List<Brand> mBrandList = new ArrayList<>();

    private OnBrandClickListener mOnItemClickListener;

    public AddInfraredDeviceMainRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public List<Brand> getBrandList() {
        return mBrandList;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the wrapper's own type code, so the view types can only be the 0, 1 and 2 that
        // setDatas assigns.
        return mDatas.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any position at or past the end of mDatas is left unbound.
        if (position < mDatas.size()) {
            AddInfraredItemWrapper infraredItemWrapper = mDatas.get(position);
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            brandViewHolder.bind(infraredItemWrapper);

            int itemViewType = getItemViewType(position);
            // Only types 1 and 2 wrap a Brand; title rows get no click listener, so the cast below
            // is never applied to a String.
            if (itemViewType == 1 || itemViewType == 2) {
                final Brand brand = (Brand) mDatas.get(position).getObject();
                // A new listener is set on every bind, replacing the one from the holder's
                // previous row, so a recycled view always reports its current Brand.
                BrandViewHolder.getBrandLayout(brandViewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onBrandClick(brand);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, 1 or 2.
        BrandViewHolder brandViewHolder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_add_infrared_device_title, parent, false);
                brandViewHolder = new BrandViewHolder(view);
                break;

            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_grid_view_infrared_add_device, parent, false);
                brandViewHolder = new BrandViewHolder(view);
                break;

            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_recycler_view_infrared_add_device, parent, false);
                brandViewHolder = new BrandViewHolder(view);
                break;

        }

        return brandViewHolder;
    }

    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout brandLayout;
        public TextView brandNameView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            brandNameView = itemView.findViewById(R.id.text_brand_name);
            brandLayout = itemView.findViewById(R.id.ll_brand_name);
        }

        public static RelativeLayout getBrandLayout(BrandViewHolder viewHolder) {
            return viewHolder.brandLayout;
        }

        public void bind(AddInfraredItemWrapper wrapper) {
            switch (wrapper.getItemType()) {
                case 0:
                    // Title rows wrap the String resolved in setDatas.
                    brandNameView.setText((String) wrapper.getObject());
                    break;
                case 1:
                case 2:
                    brandNameView.setText(((Brand) wrapper.getObject()).getBrand());
                    break;
            }
        }
    }

    public void setDatas(BrandList brandList) {
        // Appends without clearing and without notifying the adapter, so a second call adds both
        // sections again. For example, 2 hot brands and 3 brands give 7 rows: title at 0, type 1
        // at 1–2, title at 3, type 2 at 4–6.
        mDatas.add(new AddInfraredItemWrapper(mContext.getString(R.string.hardware_hot_brand), 0));
        List<Brand> hotBrand = new ArrayList<>();
        hotBrand.addAll(brandList.getHotList());
        // An empty hot list still leaves its title row, followed directly by the second title.
        if (hotBrand.size() > 0) {
            mBrandList.addAll(brandList.getHotList());
            for (Brand brand : hotBrand) {
                mDatas.add(new AddInfraredItemWrapper(brand, 1));
            }
        }

        mDatas.add(new AddInfraredItemWrapper(mContext.getString(R.string.hardware_brand_choose), 0));
        List<Brand> brands = new ArrayList<>();
        brands.addAll(brandList.getBrandList());
        if (brands.size() > 0) {
            mBrandList.addAll(brands);
            for (Brand brand : brands) {
                mDatas.add(new AddInfraredItemWrapper(brand, 2));
            }
        }
    }

    public void setListener(OnBrandClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnBrandClickListener {
        void onBrandClick(Brand brand);
    }
}
