/*
 * Shows room templates as rows with an icon and a name. Tapping a row opens RoomSettingActivity
 * with the chosen Room and the setting flag set to true, then finishes the current activity. The
 * rows come from setDatas, which keeps the caller's list and refreshes.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.room.view.RoomSettingActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartHomeRoomModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity mActivity;

    /**
     * Null until setDatas is called, and getItemCount then reports 0.
     */
    private ArrayList<Room> mDatas;
    public SmartHomeRoomModelAdapter(Activity activity){
        this.mActivity = activity;
    }
    @Override
    public int getItemCount() {
        return mDatas == null ? 0:mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RoomModelHolder roomModelHolder = (RoomModelHolder) holder;
        roomModelHolder.getNameView(roomModelHolder).setText(mDatas.get(position).getRoomName());

        // A non-empty icon URL is loaded in preference to the local resource id. The raw
        // RequestBuilder makes its option methods return the erased base type, which is why the
        // next line casts back before calling into.
        RequestBuilder builder = TextUtils.isEmpty(mDatas.get(position).getIconUrl())? Glide.with(mActivity).load(mDatas.get(position).getIconId()):Glide.with(mActivity).load(mDatas.get(position).getIconUrl());
        ((RequestBuilder) ((RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.ALL)).dontAnimate()).into(roomModelHolder.getIconView(roomModelHolder));
        // The click uses the position captured when the row was bound.
        roomModelHolder.getRootLayout(roomModelHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RoomSettingActivity.class);
                intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST,true);
                // The cast throws ClassCastException unless the Room instance is Serializable.
                intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_ROOM,(Serializable) mDatas.get(position));
                mActivity.startActivity(intent);
                // The current activity is finished, so going back from the room setting screen
                // does not return to this list.
                mActivity.finish();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hardware_add_room_model_item,parent,false);
        return new RoomModelHolder(view);
    }

    public class RoomModelHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rootLayout;
        public ImageView iconView;
        public TextView nameView;
        public RoomModelHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_default_room);
            iconView = itemView.findViewById(R.id.iv_room_model_icon);
            nameView = itemView.findViewById(R.id.tv_room_model_name);
        }

        /**
         * Static accessors used by onBindViewHolder to reach the holder's views.
         */
        public static TextView getNameView(RoomModelHolder roomModelHolder) {
            return roomModelHolder.nameView;
        }

        public static ImageView getIconView(RoomModelHolder roomModelHolder) {
            return roomModelHolder.iconView;
        }

        public static RelativeLayout getRootLayout(RoomModelHolder roomModelHolder) {
            return roomModelHolder.rootLayout;
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up after the next
     * refresh.
     */
    public void setDatas(ArrayList<Room> list){
        this.mDatas = list;
        notifyDataSetChanged();
    }

}
