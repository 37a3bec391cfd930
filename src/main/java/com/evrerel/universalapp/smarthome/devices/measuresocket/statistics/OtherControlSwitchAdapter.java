/*
 * Binds rows of button data to image-and-label items for a device's control switches, and passes
 * throttled taps on the image to an OnItemClickListener2. Each row is an ArrayMap keyed by the
 * public constants. Image names are turned into URLs by ConfigUtil, then loaded into the holder
 * with Glide, with local drawables as fallbacks. While the device is connected, a checked row of
 * type SWITCH_TYPE_CONTROL_CHILDREN puts the adapter in a children-open state, where that row
 * stays active and every other row is greyed out and made unclickable. isChildrenOpen is shared
 * across binds and can also be read or set from outside.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.util.Logger2;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OtherControlSwitchAdapter extends RecyclerView.Adapter<OtherControlSwitchAdapter.Holder> {

    /**
     * Keys of each row map: the image keys hold names that ConfigUtil.getImageUrl turns into URLs,
     * GROUP_BUTTON_COLOR holds an Integer color, GROUP_BUTTON_CHECKED a Boolean and SWITCH_TYPE a
     * String.
     */
    public static final String GROUP_BUTTON_NORMAL_IMAGE = "groupButtonNormalImage";
    public static final String GROUP_BUTTON_PRESS_IMAGE = "groupButtonPressImage";
    public static final String GROUP_BUTTON_DIS_IMAGE = "groupButtonDisImage";
    public static final String GROUP_BUTTON_LABEL = "groupButtonLabel";
    public static final String GROUP_BUTTON_COLOR = "groupButtonColor";
    public static final String GROUP_BUTTON_CHECKED = "groupButtonChecked";
    public static final String SWITCH_TYPE = "switchType";
    public static final String GROUP_BUTTON_CONTROL_KEY = "groupButtonControlKey";
    /**
     * Throttle window in milliseconds: after a tap on an image is delivered, further taps on that
     * image within this window are dropped.
     */
    private static final int CLICK_TIME = 1500;
    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before it binds a holder, and
     * used by Glide and ConfigUtil during binding.
     */
    private Context context;
    private SmartHomeDevice mDevice;
    private OnItemClickListener2 mOnItemClickListener;
    private ArrayList<ArrayMap<String, Object>> mDatas;
    /**
     * Taken from the checked flag of the first SWITCH_TYPE_CONTROL_CHILDREN row at each connected
     * bind. If no such row exists, it keeps its previous value, including one given to
     * setChildrenOpen.
     */
    private boolean isChildrenOpen;
    private Logger2 logger = Logger2.getLogger(OtherControlSwitchAdapter.class.getSimpleName());

    public OtherControlSwitchAdapter(ArrayList<ArrayMap<String, Object>> mDatas, String deviceId) {
        this.mDatas = mDatas;
        this.mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return mDatas.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Each row must hold a Boolean under GROUP_BUTTON_CHECKED, because this cast unboxes it.
        boolean isChecked = (boolean) mDatas.get(position).get(GROUP_BUTTON_CHECKED);
        // Resolves the normal, pressed and disabled image URLs up front, and the branches below
        // choose which one to show.
        String normalImage = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, (String) mDatas.get(position).get(GROUP_BUTTON_NORMAL_IMAGE));
        String pressImage = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, (String) mDatas.get(position).get(GROUP_BUTTON_PRESS_IMAGE));
        String disImage = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, (String) mDatas.get(position).get(GROUP_BUTTON_DIS_IMAGE));
        Glide.with(context)
                .load(normalImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);
        Glide.with(context)
                .load(pressImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);
        Glide.with(context)
                .load(disImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);
        // The text color is only changed when the row supplies one.
        if (mDatas.get(position).get(GROUP_BUTTON_COLOR) != null) {
            holder.text.setTextColor((Integer) mDatas.get(position).get(GROUP_BUTTON_COLOR));
        }
        holder.text.setText((String) mDatas.get(position).get(GROUP_BUTTON_LABEL));
        if (mDevice.isConnected()) {
            holder.text.setAlpha(1f);
            holder.image.setAlpha(1f);
            holder.text.setEnabled(true);
            holder.image.setEnabled(true);
            // Scans every row, not just the one being bound, so all rows agree on the
            // children-open state. While the device is connected, each row must therefore have a
            // non-null String under SWITCH_TYPE.
            for (ArrayMap<String, Object> data : mDatas) {
                if (((String) data.get(SWITCH_TYPE)).equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                    isChildrenOpen = (boolean) data.get(GROUP_BUTTON_CHECKED);
                    break;
                }
            }
            // Children closed: every row is full opacity, enabled and clickable.
            if (!isChildrenOpen) {
                holder.text.setAlpha(1f);
                holder.image.setAlpha(1f);
                holder.text.setEnabled(true);
                holder.image.setEnabled(true);
                holder.image.setClickable(true);
                // Any row not of type SWITCH_TYPE_CONTROL, including the
                // SWITCH_TYPE_CONTROL_CHILDREN row itself, shows its normal image whatever its
                // checked flag says.
                if (!mDatas.get(position).get(SWITCH_TYPE).equals("SWITCH_TYPE_CONTROL")) {
                    Glide.with(context)
                            .load(normalImage)
                            .error(R.drawable.hardware_icon_onoff_normal)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                    return;
                } else {
                    logger.log(mDatas.get(position).get(GROUP_BUTTON_CHECKED) + "========checked========");
                    // Control rows follow their checked flag. Checked loads the pressed image,
                    // falling back to the selected icon; unchecked loads the normal image, falling
                    // back to the normal icon.
                    Glide.with(context)
                            .load(isChecked ? pressImage : normalImage)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(isChecked ? R.drawable.hardware_icon_onoff_sele : R.drawable.hardware_icon_onoff_normal)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                    return;
                }
            } else {
                // Children open: only the SWITCH_TYPE_CONTROL_CHILDREN row stays clickable, and it
                // shows its pressed image.
                if (mDatas.get(position).get(SWITCH_TYPE).equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                    holder.image.setClickable(true);
                    Glide.with(context)
                            .load(pressImage)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.hardware_icon_onoff_sele)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                } else {
                    // Every other row is greyed out and made unclickable so it cannot be used
                    // while children control is on. Only the text is dimmed; the image alpha set
                    // above stays at 1.
                    holder.text.setAlpha(0.3f);
                    holder.text.setEnabled(false);
                    holder.image.setEnabled(false);
                    holder.image.setClickable(false);
                    Glide.with(context)
                            .load(disImage)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.hardware_icon_onoff_sele)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                }
            }
        } else {
            // Device offline: the row shows its disabled image and both views are disabled,
            // whatever the checked flags or children state.
            Glide.with(context)
                    .load(disImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.hardware_icon_onoff_sele)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            holder.text.setEnabled(false);
            holder.image.setEnabled(false);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_power_other_control_switch, null);
        return new Holder(view);
    }

    /**
     * Reports the state found at the last connected bind, or the last value passed to
     * setChildrenOpen.
     */
    public boolean isChildrenOpen() {
        return isChildrenOpen;
    }

    /**
     * A value set here is overwritten at the next connected bind whenever a
     * SWITCH_TYPE_CONTROL_CHILDREN row exists.
     */
    public void setChildrenOpen(boolean childrenOpen) {
        isChildrenOpen = childrenOpen;
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView image;

        public Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_non_control_function_image);
            text = (TextView) itemView.findViewById(R.id.item_non_control_function_text);
            // throttleFirst passes the first tap and then drops taps for 1500 ms. For example,
            // taps at 0 s, 0.8 s and 1.6 s deliver the ones at 0 s and 1.6 s.
            RxView.clicks(image)
                    .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object yes) throws Exception {
                            if (mOnItemClickListener != null) {
                                // The listener is read at tap time, so it can be set after holders
                                // exist. The position is also taken at tap time, so it reflects
                                // the row's current place in the adapter.
                                mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
                            }
                        }
                    });
        }
    }
}
