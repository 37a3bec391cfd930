/*
 * Binds ControlButtonModel entries to RecyclerView rows, each an icon and a label. Each row's icon
 * state and clickability come from the device's connection state and two flags. The device is
 * looked up once by id when the adapter is built. The Context for Glide loads is taken from the
 * parent in onCreateViewHolder, so binding relies on a holder having been created first. Row
 * clicks are throttled with RxBinding and reported to the registered OnItemClickListener2 with the
 * adapter position.
 */
package com.evrerel.universalapp.smarthome.control.humidifier.adapter;

import android.content.Context;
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
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonModel;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonStatus;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ControlButtonAdapter extends RecyclerView.Adapter<ControlButtonAdapter.ButtonHolder> {

    /**
     * Stored as given, so the caller's later changes to this list appear at the next bind after a
     * notify call.
     */
    private ArrayList<ControlButtonModel> mData;
    /**
     * Set from the parent view in onCreateViewHolder; null until the first holder is created.
     */
    private Context context;
    private OnItemClickListener2 mOnItemClickListener;
    /**
     * Both flags default to false, so a connected device with both still false takes the power-off
     * branch of onBindViewHolder.
     */
    private boolean isPowerOpen;
    private boolean isChildrenLockOpen;
    /**
     * Looked up once here; every bind then asks this object whether it is connected.
     */
    private SmartHomeDevice mDevice;
    /**
     * Window in milliseconds for throttleFirst: after a click, further clicks on the same row
     * within 1000 ms are dropped.
     */
    private static final int CLICK_TIME = 1000;

    public ControlButtonAdapter(ArrayList<ControlButtonModel> mData,String deviceId) {
        this.mData = mData;
        this.mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonHolder holder, int i) {
        if (null == mData) {return;}

        for (ControlButtonModel model: mData) {

        }
        final ControlButtonModel model = mData.get(i);
        holder.getTextView(holder).setText(model.getName());
        if(!mDevice.isConnected()){
            // If the state image fails to load, the error drawable is shown instead;
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
            Glide.with(context).load(model.getImageRes(ControlButtonStatus.DISABLE)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_dis)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            // Disabled rows lower only the label alpha to 0.3; the icon alpha is left as the
            // recycled holder last had it.
            holder.getTextView(holder).setAlpha(0.3f);
        }else if(isChildrenLockOpen){
            Glide.with(context).load(model.getImageRes(ControlButtonStatus.DISABLE)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_dis)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            holder.getTextView(holder).setAlpha(0.3f);
        }else if(isPowerOpen){
            // Holders are recycled and may come from a disabled row, so enabled state and both
            // alphas are reset to full here.
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
            holder.getImageView(holder).setAlpha(1.0f);
            holder.getTextView(holder).setAlpha(1.0f);
            // The model's selected flag chooses between the NORMAL and SELECTED image, each with
            // its own error drawable.
            if (!model.isSelected()) {
                Glide.with(context).load(model.getImageRes(ControlButtonStatus.NORMAL)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_nor)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
            } else {
                Glide.with(context).load(model.getImageRes(ControlButtonStatus.SELECTED)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_sel)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
            }
        }else{
            // power is off: only buttons usable without power stay enabled
            if(model.isEnabledWhenPowerOff()){
                holder.getImageView(holder).setAlpha(1.0f);
                holder.getTextView(holder).setAlpha(1.0f);
                holder.itemView.setClickable(true);
                holder.itemView.setEnabled(true);
                if (!model.isSelected()) {
                    Glide.with(context).load(model.getImageRes(ControlButtonStatus.NORMAL)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_nor)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
                } else {
                    Glide.with(context).load(model.getImageRes(ControlButtonStatus.SELECTED)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_sel)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
                }
            }else{
                Glide.with(context).load(model.getImageRes(ControlButtonStatus.DISABLE)).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.drawable.hardware_icon_onoff_dis)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView(holder));
                holder.itemView.setClickable(false);
                holder.itemView.setEnabled(false);
                holder.getTextView(holder).setAlpha(0.3f);
            }

        }
    }

    @NonNull
    @Override
    public ButtonHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context is kept for the Glide calls in onBindViewHolder.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_power_other_control_switch_black, null);
        return new ButtonHolder(view);
    }

    public class ButtonHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public ButtonHolder(final View view) {
            super(view);
            image = view.findViewById(R.id.item_non_control_function_image);
            text = view.findViewById(R.id.item_non_control_function_text);
            // One subscription per holder, made at creation. The position is read at click time
            // and passed on as is, so it follows the row's current place in the list.
            RxView.clicks(view).throttleFirst(CLICK_TIME, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Static accessor that takes the holder explicitly; it is the same as reading the holder's
         * field.
         */
        public static TextView getTextView(ButtonHolder buttonHolder) {
            return buttonHolder.text;
        }

        public static ImageView getImageView(ButtonHolder buttonHolder) {
            return buttonHolder.image;
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * Holders read this field on every click, so a replaced listener gets the next click, and a
     * null one makes clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener2 mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
