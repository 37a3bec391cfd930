/*
 * Shows a list of water purifier control buttons, each drawn from a ControlButtonModel whose icons
 * are loaded with Glide. Drawing depends on whether the device is connected and on a power string
 * set through setPowerOn. On each bind, the power switch model's label is rewritten to the state
 * opposite the current one. Clicks are throttled per holder and delivered through
 * ButtonItemClickListener with the clicked model; setPowerOn does not refresh, so a rebind is
 * needed for a new power state to show.
 */
package com.evrerel.universalapp.smarthome.control.waterpurifier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonModel;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WaterPurifierControlButtonAdapter extends RecyclerView.Adapter<WaterPurifierControlButtonAdapter.ButtonViewHolder> {

    /**
     * Throttle window in milliseconds: after a click passes, further clicks on the same button
     * within this time are dropped.
     */
    private static final int CLICK_TIME = 1000;
    /**
     * Held by reference, so changes the caller makes to this list appear at the next rebind; it
     * must not be null, since getItemCount reads its size.
     */
    private ArrayList<ControlButtonModel> mData;
    private ButtonItemClickListener mOnItemClickListener;
    /**
     * Set in onCreateViewHolder from the parent, which runs before any bind, so onBindViewHolder
     * can use it for Glide.
     */
    private Context context;
    private String isPowerOn;
    private SmartHomeDevice mDevice;

    /**
     * The device must not be null, since onBindViewHolder calls isConnected on it without a check.
     */
    public WaterPurifierControlButtonAdapter(ArrayList<ControlButtonModel> dataList, SmartHomeDevice device) {
        this.mData = dataList;
        mDevice = device;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_water_purifier_control_switch, null);
        return new ButtonViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        ControlButtonModel model = mData.get(position);
        holder.getText(holder).setText(model.getName());
        // Alpha values are reset first because holders are recycled and an earlier bind may have
        // dimmed them.
        holder.getIcon(holder).setAlpha(1f);
        holder.getText(holder).setAlpha(1f);
        // Disconnected: the disabled-state image is shown and the view is disabled, so it delivers
        // no clicks to the throttled stream.
        if (!mDevice.isConnected()) {
            Glide.with(context).load(model.getStatusText(ControlButtonStatus.DISABLE))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .error(R.drawable.hardware_icon_onoff_dis)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.getIcon(holder));
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha(0.8f);
        } else {
            Glide.with(context).load(model.getStatusText(ControlButtonStatus.NORMAL))
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .error(R.drawable.hardware_icon_onoff_sel)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.getIcon(holder));
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1);
            holder.getText(holder).setAlpha(1);

            if ("SWITCH_TYPE_CONTROL".equals(model.getSwitchType())) {
                // The switch sends the opposite of the current power state
                if (!TextUtils.isEmpty(isPowerOn)) {
                    // Example: isPowerOn "1" sets the label to "0", and any other non-empty value
                    // sets "1"; with no power value the label keeps what it had.
                    if ("1".equals(isPowerOn)) {
                        model.setLabel("0");
                    } else {
                        model.setLabel("1");
                    }
                }

                // Power "0" shows "打开" over the normal icon; otherwise, including an unset state,
                // the selected icon replaces the normal one and "关闭" is shown.
                if (!TextUtils.isEmpty(isPowerOn) && "0".equals(isPowerOn)) {
                    holder.getText(holder).setText("打开");
                } else {
                    Glide.with(context).load(model.getStatusIcon(ControlButtonStatus.SELECTED))
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .error(R.drawable.hardware_icon_onoff_sel)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.getIcon(holder));
                    holder.getText(holder).setText("关闭");
                }
            }

            // Only models not marked enabled depend on power: with power "0" the button is
            // disabled and dimmed to 0.4, otherwise it is re-enabled with a full-opacity icon.
            if (!model.isEnabled()) {
                if (!TextUtils.isEmpty(isPowerOn) && "0".equals(isPowerOn)) {
                    holder.itemView.setEnabled(false);
                    holder.getIcon(holder).setAlpha(0.4f);
                    holder.getText(holder).setAlpha(0.4f);
                } else {
                    holder.itemView.setEnabled(true);
                    holder.getIcon(holder).setAlpha(1f);
                }
            }
        }
    }

    public void setOnItemClickListener(ButtonItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setPowerOn(String isPowerOn) {
        this.isPowerOn = isPowerOn;
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;

        public ButtonViewHolder(final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_non_control_function_image);
            text = itemView.findViewById(R.id.item_non_control_function_text);
            // Subscribes once per holder, and throttleFirst passes the first click of each
            // CLICK_TIME window. The position is read at click time, and NO_POSITION, as for a row
            // being removed, is skipped.
            RxView.clicks(itemView)
                    .throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            int pos = getAdapterPosition();
                            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                                mOnItemClickListener.onItemClick(itemView, pos,
                                        mData.get(pos)
                                );
                            }
                        }
                    });
        }

        /**
         * Reads the field of the holder passed in; onBindViewHolder always passes the holder being
         * bound.
         */
        private ImageView getIcon(ButtonViewHolder holder) {
            return holder.icon;
        }

        private TextView getText(ButtonViewHolder holder) {
            return holder.text;
        }
    }

    /**
     * Receives the clicked view, its adapter position at click time and the model at that
     * position.
     */
    public interface ButtonItemClickListener {
        void onItemClick(View view, int pos, ControlButtonModel data);
    }
}
