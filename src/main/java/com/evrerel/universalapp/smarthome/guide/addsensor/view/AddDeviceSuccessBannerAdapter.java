/*
 * RecyclerView adapter for the recommendation list shown after a device is added. setDatas
 * flattens a HardwareModel into wrapper rows, each tagged with an item type. getItemViewType
 * returns that tag, onCreateViewHolder inflates one of three layouts for it, and onBindViewHolder
 * casts the wrapped object by the same tag. Banner and voice rows share one holder, and the device
 * row hosts a nested list with its own adapter. Row clicks reach the optional ItemClickListener
 * with the bound position and an action URL.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import com.evrerel.universalapp.smarthome.model.HardwareAddDeviceModel;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceSuccessBannerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private static final String TAG = "SpMineRuleAdapter";
    private ItemClickListener listener;
    /**
     * Rows in display order. setDatas only appends, and nothing here notifies the adapter, so the
     * caller must refresh after filling it.
     */
    private List<AddDeviceBannerBeanWrapper> mDatas = new ArrayList<>();


    /**
     * Pairs a list item with its view type.
     */
    public class AddDeviceBannerBeanWrapper implements Serializable, Cloneable {
        /**
         * The type decides the holder and the cast in onBindViewHolder, so obj must match: a
         * String for the title row, a HardwareAddDeviceModel for voice and device rows, and a
         * BannerItem for banner rows.
         */
        private int mItemType;
        private Object obj;

        public static final int ITEM_TYPE_TITLE = 0;
        public static final int ITEM_TYPE_BANNER = 1;
        public static final int ITEM_TYPE_DEVICE = 2;
        public static final int ITEM_TYPE_VOICE = 3;
        /**
         * Returned for a null row; onCreateViewHolder has no layout for it and returns null.
         */
        public static final int ITEM_TYPE_UNKOWN = 4;

        public AddDeviceBannerBeanWrapper(int itemType) {
            this.mItemType = itemType;
            // With this constructor obj is a new plain Object, not null.
            this.obj = new Object();
        }

        public AddDeviceBannerBeanWrapper(int itemType, Object obj) {
            this.mItemType = itemType;
            this.obj = obj;
        }

        public int getItemType() {
            return mItemType;
        }

        public Object getObj() {
            return obj;
        }

        /**
         * Changing the type changes which holder the row needs, so the adapter must be notified
         * for that row afterwards.
         */
        public void setItemType(int itemType) {
            this.mItemType = itemType;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    public class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionName;

        public SectionTitleViewHolder(View view) {
            super(view);
            sectionName = (TextView) view.findViewById(R.id.sm_rule_section_name_tv);
        }
    }

    /**
     * Used for both banner and voice rows, which share one layout.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView bannerImage;

        public RelativeLayout titleContainer;

        public TextView titleRight;

        /**
         * Static accessors used by onBindViewHolder; they return the holder's public fields
         * unchanged.
         */
        public static RoundImageView getBannerImage(BannerViewHolder holder) {
            return holder.bannerImage;
        }

        public static TextView getTitleRight(BannerViewHolder holder) {
            return holder.titleRight;
        }

        public static RelativeLayout getTitleContainer(BannerViewHolder holder) {
            return holder.titleContainer;
        }

        public BannerViewHolder(View view) {
            super(view);
            bannerImage = (RoundImageView) view.findViewById(R.id.sm_banner_iv);
            titleContainer = view.findViewById(R.id.rl_title_container);
            titleRight = view.findViewById(R.id.tv_title_right);
        }
    }


    public static class DeviceListViewHolder extends RecyclerView.ViewHolder {

        public TextView titleLeft;

        public TextView titleRight;

        public RelativeLayout titleContainer;

        public RecyclerView deviceList;

        public TypeRecommendDeviceListViewAdapter deviceAdapter;

        /**
         * Gives the adapter the title container, on which it attaches the row click.
         */
        public static RelativeLayout getTitleContainer(DeviceListViewHolder holder) {
            return holder.titleContainer;
        }

        /**
         * Builds a nested vertical list with its own adapter. Item animations are off, and nested
         * scrolling is disabled so scrolling is left to the outer list.
         */
        public DeviceListViewHolder(Context context, View view) {
            super(view);
            titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
            titleContainer = view.findViewById(R.id.rl_title_container);
            titleRight = view.findViewById(R.id.tv_title_right);
            deviceList = (RecyclerView) view.findViewById(R.id.sm_device_list);
            deviceList.setItemAnimator(null);
            deviceList.setLayoutManager(new LinearLayoutManager(context));
            deviceList.setNestedScrollingEnabled(false);
            deviceAdapter = new TypeRecommendDeviceListViewAdapter(context);
            deviceList.setAdapter(deviceAdapter);
        }

        /**
         * A null title or null model list leaves those views as they were, so a recycled holder
         * keeps its earlier content there.
         */
        public void bindData(HardwareAddDeviceModel addDeviceModel) {
            if (addDeviceModel.getTitle() != null) {
                titleLeft.setText(addDeviceModel.getTitle().getTitleLeftTitle());
                titleRight.setText(addDeviceModel.getTitle().getTitleRightTitle());
            }
            if (addDeviceModel.getModelListData() != null) {
                deviceAdapter.setDatas(addDeviceModel.getModelListData());
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    public AddDeviceSuccessBannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Voice rows reuse the banner layout; any type other than the four known ones returns
        // null.
        if (i == AddDeviceBannerBeanWrapper.ITEM_TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_add_device_success_title, viewGroup, false);
            return new SectionTitleViewHolder(view);
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_BANNER == i || AddDeviceBannerBeanWrapper.ITEM_TYPE_VOICE == i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_add_device_banner_item, viewGroup, false);
            return new BannerViewHolder(view);
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_DEVICE == i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_add_device_success_devicelist_item, viewGroup, false);
            return new DeviceListViewHolder(mContext, view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The type comes from the row's wrapper, so it matches the holder created for that row.
        int type = getItemViewType(position);
        if (AddDeviceBannerBeanWrapper.ITEM_TYPE_VOICE == type) {
            // A voice row takes its image from the first entry of the model list, which must be a
            // BaseContentItem. An empty list loads no image.
            final HardwareAddDeviceModel data = (HardwareAddDeviceModel) mDatas.get(position).getObj();
            BannerViewHolder holder = ((BannerViewHolder) viewHolder);
            if (data.getModelListData() != null && !data.getModelListData().isEmpty() && data.getModelListData().get(0) != null) {
                loadPicture(data.getModelListData().get(0).getBackgroundUrl(), BannerViewHolder.getBannerImage(holder), R.drawable.default_image_background, R.drawable.default_error);
            }
            // Without a title, the right text and click listener are not set, so a recycled holder
            // keeps the previous ones.
            if (data.getTitle() == null) {
                return;
            }
            BannerViewHolder.getTitleRight(holder).setText(data.getTitle().getTitleRightTitle());
            BannerViewHolder.getTitleContainer(holder).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The position is the one captured at bind time, not the holder's
                                // current adapter position.
                                listener.onItemClick(v, position, data.getTitle().getTitleRightActionUrl());
                            }
                        }
                    }
            );
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_BANNER == type) {
            AddDeviceBannerBeanWrapper bean = mDatas.get(position);
            // This cast needs obj to be a BannerItem, as setDatas stores it.
            final BannerItem data = (BannerItem) mDatas.get(position).getObj();
            BannerViewHolder holder = ((BannerViewHolder) viewHolder);
            loadPicture(data.getBackgroundUrl(), BannerViewHolder.getBannerImage(holder), R.drawable.default_image_background, R.drawable.default_error);
            BannerViewHolder.getTitleRight(holder).setText(data.getBannerName());
            BannerViewHolder.getTitleContainer(holder).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(v, position, data.getActionUrl());
                            }
                        }
                    }
            );
        } else if (AddDeviceBannerBeanWrapper.ITEM_TYPE_DEVICE == type) {
            // Device rows hold the mall package model stored by setDatas.
            final HardwareAddDeviceModel data = (HardwareAddDeviceModel) mDatas.get(position).getObj();
            DeviceListViewHolder holder = ((DeviceListViewHolder) viewHolder);
            // bindData fills the titles and the nested list; the click listener below is set again
            // on every bind.
            holder.bindData(data);
            DeviceListViewHolder.getTitleContainer(holder).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && data.getTitle() != null) {
                                // Unlike the voice branch, the listener is set even without a
                                // title; a click then does nothing.
                                listener.onItemClick(v, position, data.getTitle().getTitleRightActionUrl());
                            }
                        }
                    }
            );
        }
    }

    @Override
    public int getItemViewType(int position) {
        AddDeviceBannerBeanWrapper temp = mDatas.get(position);
        if (temp != null) {
            return temp.getItemType();
        } else {
            return AddDeviceBannerBeanWrapper.ITEM_TYPE_UNKOWN;
        }
    }

    @Override
    public int getItemCount() {
        // mDatas starts as an empty list, so an unfilled adapter reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void loadPicture(String url, ImageView imageView, int defaultImageId, int errorImageId) {
        if (imageView == null) {
            return;
        }

        // Shows the placeholder while loading and the error image on failure.
        // DiskCacheStrategy.ALL keeps both source and transformed images on disk, and dontAnimate
        // skips the fade-in.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultImageId)
                .error(errorImageId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }


    /**
     * Fills the list with a title row, the optional voice assistant and mall package rows and the banners.
     *
     * @return whether anything besides the title row was added
     */
    public boolean setDatas(HardwareModel model) {
        // A null model adds no rows and returns false.
        if (model != null) {
            // The title row always comes first and wraps a fixed string.
            mDatas.add(new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_TITLE, "推荐"));

            // The voice row needs both the support flag and a non-null assistant.
            if (model.isSupportVoice()) {
                if (model.getVoiceAssistant() != null) {
                    AddDeviceBannerBeanWrapper bannerDataBean = new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_VOICE, model.getVoiceAssistant());
                    mDatas.add(bannerDataBean);
                }
            }

            if (model.getMallPackage() != null) {
                AddDeviceBannerBeanWrapper packageBeanData = new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_DEVICE, model.getMallPackage());
                mDatas.add(packageBeanData);
            }

            // getBannerList must not be null; null entries are skipped.
            for (BannerItem b : model.getBannerList()) {
                if (b != null) {
                    AddDeviceBannerBeanWrapper bannerDataBean = new AddDeviceBannerBeanWrapper(AddDeviceBannerBeanWrapper.ITEM_TYPE_BANNER, b);
                    mDatas.add(bannerDataBean);
                }
            }

            // A title plus two banners gives size 3 and true; a title alone gives 1 and false.
            // Rows from an earlier call also count, since nothing is cleared.
            return mDatas.size() != 1;
        } else {
            return false;
        }
    }

    public ItemClickListener getListener() {
        return listener;
    }

    /**
     * May be null; every click handler checks it before calling.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
