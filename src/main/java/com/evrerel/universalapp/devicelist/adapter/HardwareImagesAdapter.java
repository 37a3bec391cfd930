/*
 * Shows a list of hardware banner images and reports taps to a single OnImageClickListener.
 * setDatas swaps in the caller's list and redraws every row. Each bind hands the item to
 * HardwareImageHolder for loading and attaches a click handler that fires only for items with a
 * non-empty jump URL.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;

import java.util.ArrayList;
import java.util.List;

public class HardwareImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the list passed to setDatas by reference, without copying it; null is allowed and
     * counts as zero items.
     */
    public List<HardwareBannerModel> mDatas = new ArrayList<>();
    private Context mContext;
    private OnImageClickListener mListener;
    
    public HardwareImagesAdapter(Context context){
        mContext = context;
    }

    /**
     * Returns null only when the list is null or empty; for a non-empty list, the position goes
     * straight to get.
     */
    private HardwareBannerModel getItem(int position){
        if(mDatas != null && mDatas.size() > 0){
            return mDatas.get(position);
        }
        return null;
    }
    
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HardwareBannerModel item = getItem(position);
        if(holder instanceof HardwareImageHolder){
            HardwareImageHolder imageHolder = (HardwareImageHolder)holder;
            imageHolder.updateView(mContext, item);
            // A new listener is set on every bind, so a tap always refers to the item this
            // recycled view currently shows.
            imageHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item != null && !TextUtils.isEmpty(item.getJumpUrl())){
                        // Called without a null check, so setmListener must be called before any
                        // tap on an item that has a jump URL.
                        mListener.onImageClick(item);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_image_item,parent,false);

        return new HardwareImageHolder(view);
    }

    public void setDatas(List<HardwareBannerModel> datas){
        this.mDatas = datas;
        // A full refresh with no per-item diff, so every visible row rebinds.
        notifyDataSetChanged();
    }

    public void setmListener(OnImageClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnImageClickListener{
        void onImageClick(HardwareBannerModel model);
    }
}
