/*
 * Binds sensor readings to list rows. Each row loads a remote image through Glide, using a URL
 * that ConfigUtil builds from the button's image name, and shows the button's label, value and
 * unit. setDate replaces the list and the online flag together and redraws every row.
 * setMfunctionGroupButtons replaces only the list and does not notify, so its caller has to
 * trigger a refresh.
 */
package com.evrerel.universalapp.smarthome.devices.humtemp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;

import java.util.ArrayList;

public class HumTempAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private ArrayList<AirConditionerFunctionGroupButton> mfunctionGroupButtons;
    /**
     * Set only through setDate and read on every bind to show or hide each row's unit.
     */
    private Boolean mIsOnline;
    public HumTempAdapter( Context mContext){
        this.mContext=mContext;
    }

    public HumTempAdapter( Context mContext, ArrayList<AirConditionerFunctionGroupButton> mfunctionGroupButtons) {
        this.mContext = mContext;
        this.mfunctionGroupButtons = mfunctionGroupButtons;
    }



    @Override
    public int getItemCount() {
        // Counts the list supplied by the two-argument constructor or one of the setters.
        return mfunctionGroupButtons.size();
    }

    public ArrayList<AirConditionerFunctionGroupButton> getMfunctionGroupButtons() {
        return mfunctionGroupButtons;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HumTempViewHolder humtempHolder = (HumTempViewHolder) holder;
        // The image name from the button is turned into a full URL under the SM_CONTROL section of
        // the configuration.
        String url = ConfigUtil.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL,
                mfunctionGroupButtons.get(position).getAirCongditionParamImg());
        // Glide fades the image in and caches both the source and the transformed image on disk.
        Glide.with(mContext).load(url).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(HumTempViewHolder.getPicture(humtempHolder));
        HumTempViewHolder.getName(humtempHolder).setText(mfunctionGroupButtons.get(position).getLabel());
        HumTempViewHolder.getValue(humtempHolder).setText(mfunctionGroupButtons.get(position).getValue());
        // When offline the unit is hidden, but the value text is still set, so only the unit
        // disappears.
        HumTempViewHolder.getUnit(humtempHolder).setVisibility(mIsOnline?View.VISIBLE:View.GONE);
        HumTempViewHolder.getUnit(humtempHolder).setText(mfunctionGroupButtons.get(position).getUnit());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.hardware_list_item_humtemp_capture,parent,false);
        return new HumTempViewHolder(view);
    }


    /**
     * Replacing the list and the online flag together, then notifying, redraws every row with the
     * new state.
     */
    public void setDate(ArrayList<AirConditionerFunctionGroupButton > mfunctionGroupButtons,boolean isOnline){
        this.mfunctionGroupButtons=mfunctionGroupButtons;
        this.mIsOnline = isOnline;
        notifyDataSetChanged();
    }

    /**
     * No notification is sent here, so visible rows keep their old content until the adapter is
     * refreshed.
     */
    public void setMfunctionGroupButtons(ArrayList<AirConditionerFunctionGroupButton> mfunctionGroupButtons) {
        this.mfunctionGroupButtons = mfunctionGroupButtons;
    }




    /**
     * Looks up a row's child views once, when the row is created, so binding does not search the
     * layout again.
     */
    public static class HumTempViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public ImageView picture;
        public TextView name;
        public TextView value;
        public TextView unit;
        public HumTempViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.humtemp_list);
            this.picture = itemView.findViewById(R.id.iv_hum_temp_pic);
            this.name = itemView.findViewById(R.id.tv_hum_temp_name);
            this.value = itemView.findViewById(R.id.tv_hum_temp_num);
            this.unit = itemView.findViewById(R.id.tv_hum_temp_uint);

        }

        /**
         * These static accessors only return the matching holder field.
         */
        public static ImageView getPicture(HumTempViewHolder humtempHolder) {
            return  humtempHolder.picture;
        }

        public static TextView getName(HumTempViewHolder humtempHolder) {
           return  humtempHolder.name;
        }

        public static TextView getValue(HumTempViewHolder humtempHolder) {
            return humtempHolder.value;
        }

        public static TextView getUnit(HumTempViewHolder humtempHolder) {
          return  humtempHolder.unit;
        }
    }


}
