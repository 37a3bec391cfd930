/*
 * Lists the nearby devices that can be added, framed by a header row that plays the scanning
 * animation and a footer row with a tappable tip. Row 0 is the header and the last row is the
 * footer; device k of the list sits at row k + 1, so the item count is the list size plus 2.
 * Devices are added and removed through methods that post the list change and its notifications to
 * the main thread. The header and footer change height and spacing depending on whether the list
 * is empty, and the header animates between the two layouts. Taps on a device's add button and on
 * the footer tip go to the NearbyDeviceClickListener.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近硬件设备列表Adapter
 *
 */
public class NearbyDevicesListAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType; onCreateViewHolder builds a different holder for
     * each.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_FOOTER = 1;
    private static final int ITEM_TYPE_IOT_DEVICE = 2;

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Newest device first, because addNewIotDevice inserts at index 0.
     */
    private List<IotDevice> mIotDeviceList; //附近可添加的硬件设备列表数据
    private NearbyDeviceClickListener mOnItemClickListener;

    public NearbyDevicesListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private List<IotDevice> getIotDeviceList() {
        if (mIotDeviceList == null) {
            mIotDeviceList = new ArrayList<IotDevice>();
        }

        return mIotDeviceList;
    }

    /**
     * Starts each of the two image animations only when that view has none running, so rebinding
     * the header does not restart them.
     */
    private void startAnimation(HeaderViewHolder holder) {
        if (holder.scanImageView.getAnimation() == null) {
            holder.scanImageView.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(),
                    R.anim.hardware_scan_iot_devices_rotate_anim));
        }
        if (holder.zoomImageView.getAnimation() == null) {
            holder.zoomImageView.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(),
                    R.anim.hardware_scan_iot_devices_zoom_anim));
        }
    }

    private void stopAnimation(HeaderViewHolder holder) {
        holder.scanImageView.clearAnimation();
        holder.zoomImageView.clearAnimation();
    }

    /**
     * 添加新增设备到附近设备列表中,并更新界面显示
     */
    public synchronized void addNewIotDevice(final IotDevice iotDevice) {
        // A null device is ignored. Inside the posted task, duplicates are found with
        // IotDevice.equals, so a device already in the list is not added twice.
        if (iotDevice == null) {
            return;
        }

        // The list is checked and changed on the main thread, where it is read, together with
        // the notifications.
        AppExecutors.postMain(new Runnable() {


            @Override
            public void run() {
                boolean existFlag = false;
                for (IotDevice device : getIotDeviceList()) {
                    if (device.equals(iotDevice)) {
                        existFlag = true;
                        break;
                    }
                }

                if (!existFlag) {
                    // Tells whether the header and footer must switch away from their empty-list
                    // layout.
                    final boolean emptyBefore = getIotDeviceList().size() == 0; //whether the list was empty before
                    getIotDeviceList().add(0, iotDevice);

                    if (emptyBefore) {
                        //empty -> has element: the header layout changes
                        notifyItemChanged(0);

                        notifyItemChanged(getIotDeviceList().size() - 1);
                    }

                    // The new device at list index 0 is adapter row 1, just after the header; the
                    // full refresh that follows also rebinds the footer and the dividers of the
                    // other rows.
                    notifyItemInserted(1);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unlike add and remove, this changes the list and notifies on the calling thread instead of
     * posting to the main thread.
     */
    public void clearIotDeviceList() {
        getIotDeviceList().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        final int itemCount = getIotDeviceList().size() + 2;  //Header + DeviceList + Footer
        return itemCount;
    }

    /**
     * Example: with 3 devices the count is 5, so row 0 is the header, row 4 is the footer and rows
     * 1 to 3 are devices.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_IOT_DEVICE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_TYPE_HEADER: {
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header animates from the height, top margin and alpha its views hold now to
                // the values for the current list state, so repeated binds move smoothly between
                // the empty and non-empty layouts.
                final RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

                final RelativeLayout.LayoutParams animatingViewLayoutParams = (RelativeLayout.LayoutParams) headerViewHolder.scanningView.getLayoutParams();
                final int startItemLayoutHeight = itemViewLayoutParams.height;
                final int startAnimationViewMarginTop = animatingViewLayoutParams.topMargin;
                final float startBgAlpha = headerViewHolder.backgroundView.getAlpha();

                final int endItemLayoutHeight;
                final int endAnimationViewMarginTop;
                final float endBgAlpha;
                // An empty list makes the header fill the screen below the status bar, minus the
                // footer, with the background fully shown; a non-empty list shrinks it to the
                // compact height and fades the background out.
                if (getIotDeviceList().size() == 0) { //设备列表为空时
                    // Example: screen height 1920, status bar 72, default footer height 300 gives
                    // Math.round(300.5) = 301, so 1920 - 72 - 301 = 1547.
                    endItemLayoutHeight = mContext.getResources().getDisplayMetrics().heightPixels -
                            DensityUtil.getStatusBarHeight(mContext) -
                            Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_footer_default_height) + 0.5f);
                    endAnimationViewMarginTop = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_header_scanning_view_default_margin_top));
                    endBgAlpha = 1.0f;
                } else { //设备列表不为空时
                    endItemLayoutHeight = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_header_exchange_height));
                    endAnimationViewMarginTop = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_header_scanning_view_exchange_margin_top));
                    endBgAlpha = 0.0f;
                }

                // Each of the three animators runs for 500 ms and writes straight into the layout
                // params captured above, requesting a layout on every frame.
                ValueAnimator animator1 = ValueAnimator.ofInt(startItemLayoutHeight, endItemLayoutHeight);
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        itemViewLayoutParams.height = value;
                        holder.itemView.requestLayout();
                    }
                });
                animator1.setDuration(500);
                animator1.start();

                ValueAnimator animator2 = ValueAnimator.ofInt(startAnimationViewMarginTop, endAnimationViewMarginTop);
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        animatingViewLayoutParams.topMargin = value;
                        headerViewHolder.scanningView.requestLayout();
                    }
                });
                animator2.setDuration(500);
                animator2.start();

                ValueAnimator animator3 = ValueAnimator.ofFloat(startBgAlpha, endBgAlpha);
                animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator.getAnimatedValue();
                        headerViewHolder.backgroundView.setAlpha(value);
                        headerViewHolder.backgroundView.requestLayout();
                    }
                });
                animator3.setDuration(500);
                animator3.start();

                // Runs alongside the size animations; the scan and zoom loops keep running in both
                // the empty and the non-empty layout.
                startAnimation((HeaderViewHolder) holder);
            }
            break;

            case ITEM_TYPE_IOT_DEVICE: {
                IotDevice iotDevice = null;
                // Row position - 1 is the list index; a row past the end of the list leaves the
                // holder unbound.
                int size = (getIotDeviceList() != null) ? getIotDeviceList().size() : 0;
                if (position < (size + 1)) {
                    iotDevice = getIotDeviceList().get(position - 1);
                }

                if (iotDevice == null) {
                    return;
                }
                String templateId = iotDevice.getDeviceTypeId();

                if (holder instanceof DeviceViewHolder) {
                    final DeviceViewHolder viewHolder = (DeviceViewHolder) holder;

                    //set icon
                    SmartHomeIcons.loadTemplateThumb(viewHolder.iconView, templateId);

                    //set type name
                    int type = 0;
                    String typeName = "";
                    try {
                        // The device type id is parsed as an integer to look up the type name in
                        // DeviceTypeCache; a non-numeric id lands in the catch and the name stays
                        // empty.
                        type = Integer.parseInt(templateId);
                        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(type);
                        if (deviceType != null) {
                            typeName = deviceType.getName();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    //set device info
                    String deviceInfo = ((IotDevice.IDeviceInfo) iotDevice.getIotObject()).getDesc();
                    // 非空检测
                    if(TextUtils.isEmpty(deviceInfo)) {
                        deviceInfo = mContext.getString(R.string.hardware_iot_device_info_unknown);
                    }

                    viewHolder.typeNameView.setText(typeName);
                    viewHolder.infoView.setText(deviceInfo);

                    //the last item's divider has no left margin
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.dividerView.getLayoutParams();
                    // Row getItemCount() - 2 is the last device, just above the footer. Example:
                    // with 3 devices, row 3 gets a zero left margin and rows 1 and 2 get the
                    // normal one.
                    if (position == getItemCount() - 2) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = Math.round(mContext.getResources().getDimension(R.dimen.hardware_list_item_iot_divider_margin_left));
                    }

                    // The tag lets the add-button listener, attached once in onCreateViewHolder,
                    // read the device currently bound to this recycled row.
                    viewHolder.itemView.setTag(iotDevice);
                }
            }
            break;

            case ITEM_TYPE_FOOTER: {
                RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

                if (holder instanceof FooterViewHolder) {
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerViewHolder.tipView.getLayoutParams();
                    // Footer height and tip margin switch between the default and exchange values
                    // using the same emptiness test as the header, so both rows change together.
                    if (getIotDeviceList().size() == 0) {
                        itemViewLayoutParams.height = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_footer_default_height));
                        layoutParams.topMargin = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_footer_tip_default_margin_top));
                    } else {
                        itemViewLayoutParams.height = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_footer_exchange_height));
                        layoutParams.topMargin = Math.round(mContext.getResources().getDimension(R.dimen.hardware_nearby_device_footer_tip_exchange_margin_top));
                    }
                }
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER: {
                View itemView = mInflater.inflate(R.layout.hardware_list_item_nearby_devices_header, parent, false);
                holder = new HeaderViewHolder(itemView);
            }
            break;

            case ITEM_TYPE_IOT_DEVICE: {
                final View itemView = mInflater.inflate(R.layout.hardware_list_item_iot_device, parent, false);
                holder = new DeviceViewHolder(itemView);

                // The listener field is checked when the holder is created, so a holder built
                // while it is unset never gets an add-button handler.
                if (mOnItemClickListener != null) {
                    ((DeviceViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickListener.onDeviceAddClick((IotDevice) itemView.getTag());
                        }
                    });
                }
            }
            break;

            case ITEM_TYPE_FOOTER: {
                View itemView = mInflater.inflate(R.layout.hardware_list_item_nearby_devices_footer, parent, false);
                holder = new FooterViewHolder(itemView);

                // Same rule as the add button: the tip gets a click handler only if a listener was
                // already set when the footer holder was created.
                if (mOnItemClickListener != null) {
                    ((FooterViewHolder) holder).tipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickListener.onFooterClick(view);
                        }
                    });
                }
            }
            break;
        }

        return holder;
    }

    /**
     * 从附近设备列表中移除不存在的设备,并更新界面
     */
    public synchronized void removeNotExistedIotDevice(final IotDevice iotDevice) {
        // A null device is ignored.
        if (iotDevice == null) {
            return;
        }

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // indexOf compares with equals and runs on the main thread; a device not in the
                // list is ignored.
                final int index = getIotDeviceList().indexOf(iotDevice);
                if (index != -1) {
                    getIotDeviceList().remove(index);
                    // List index i is adapter row i + 1.
                    notifyItemRemoved(index + 1);
                    // Rebind the new last row (the header when the list is now empty) and the footer.
                    notifyItemChanged(getItemCount() - 2);
                    notifyItemChanged(getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Holders created after this call read the field at click time, so a later replacement
     * listener is used by them too.
     */
    public void setOnItemClickListener(NearbyDeviceClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 显示设备搜索动画的ViewHolder
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * scanImageView and zoomImageView play the rotate and zoom animations; the top margin of
         * scanningView and the alpha of backgroundView are animated on each bind.
         */
        public ImageView scanImageView;
        public ImageView zoomImageView;
        public View scanningView;
        public View backgroundView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            scanImageView = (ImageView) itemView.findViewById(R.id.image_scan);
            zoomImageView = (ImageView) itemView.findViewById(R.id.image_zoom);
            scanningView = itemView.findViewById(R.id.view_scanning);
            backgroundView = itemView.findViewById(R.id.image_bg);
        }
    }

    /**
     * 设备详情条目ViewHolder
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView typeNameView;
        public TextView infoView;
        public Button addButton;
        public View dividerView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.hardware_image_device_icon);
            typeNameView = (TextView) itemView.findViewById(R.id.hardware_text_device_type_name);
            infoView = (TextView) itemView.findViewById(R.id.hardware_text_device_info);
            addButton = (Button) itemView.findViewById(R.id.hardware_button_add_iot_device);
            dividerView = itemView.findViewById(R.id.hardware_divider);
        }
    }

    /**
     * 提示无法找到新设备的页尾ViewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tipView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(R.id.text_can_not_find_unadded_device);
        }
    }

    /**
     * onDeviceAddClick receives the device tagged on the tapped row, and onFooterClick receives
     * the tapped tip view.
     */
    public interface NearbyDeviceClickListener {
        public void onDeviceAddClick(final IotDevice iotDevice);

        public void onFooterClick(View view);
    }

}
