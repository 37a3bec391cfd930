/*
 * Shows device positions as buttons. Each row shows the position name, green-filled with white
 * text when its model is checked and outlined with green text when not, and a tap hands the model
 * to OnPositionClickListener. The adapter never changes checked flags itself; the caller updates
 * the models and calls setPositions to redraw.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.DevicePostionModel;

import java.util.List;

public class SelectDevicePositionAdapter extends RecyclerView.Adapter<SelectDevicePositionAdapter.PositionViewHolder> {

    /**
     * Null until setPositions is called, and getItemCount reads its size, so setPositions must run
     * before the RecyclerView asks for items.
     */
    private List<DevicePostionModel> positions;
    private OnPositionClickListener onUserClickListener;

    public SelectDevicePositionAdapter(){

    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_btn_device_position, parent, false);
        return new PositionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        DevicePostionModel model = positions.get(position);

        holder.getPositionView().setText(model.getPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickListener.onPositionClick(model);
            }
        });

        // Background and text color are set in both branches, so a recycled button never keeps
        // another row's checked style.
        if(model.isChecked()){
            holder.getPositionView().setBackgroundResource(R.drawable.hekanhu_bg_green_checked_btn);
            holder.getPositionView().setTextColor(holder.getPositionView().getResources().getColor(R.color.hekanhu_color_white));
        }else{
            holder.getPositionView().setBackgroundResource(R.drawable.hekanhu_bg_green_unchecked_btn);
            holder.getPositionView().setTextColor(holder.getPositionView().getResources().getColor(R.color.hekanhu_color_green_2));
        }
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public class PositionViewHolder extends RecyclerView.ViewHolder{

        public TextView positionView;

        public PositionViewHolder(View v){
            super(v);
            positionView = v.findViewById(R.id.tv_position);
        }

        public TextView getPositionView() {
            return positionView;
        }
    }

    /**
     * Takes the caller's list by reference and redraws every row, which is how a changed checked
     * state reaches the screen.
     */
    public void setPositions(List<DevicePostionModel> positions){
        this.positions = positions;
        notifyDataSetChanged();
    }

    public void setOnUserClickListener(OnPositionClickListener listener){
        this.onUserClickListener = listener;
    }

    public interface OnPositionClickListener{
        void onPositionClick(DevicePostionModel model);
    }
}
