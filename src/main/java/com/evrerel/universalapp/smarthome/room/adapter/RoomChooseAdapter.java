/*
 * Lists rooms so the user can move one device into a room. roomId holds the device's current room,
 * read from SmartHomeDeviceManager in the constructor and again in setDatas, and the row with that
 * room id shows the check mark. Tapping an unmarked real room moves the mark at once and asks
 * RoomDevicesManager to add the device there. On success the RoomChangeListener is told; on
 * failure the earlier mark is restored. Rows with room id -1 get a top margin and ignore taps.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;

public class RoomChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<RoomDevices> mDatas = new ArrayList<>();
    /**
     * Stays -1 when the device is not found, and then the row whose room id is -1 is the one that
     * shows the mark.
     */
    private int roomId = -1;
    private String mDeviceId;
    private LoadingView mBaseView;
    /**
     * Called only after the server reports a successful move.
     */
    private RoomChooseActivity.RoomChangeListener refreshListener;

    public RoomChooseAdapter(Context mContext, LoadingView baseView, String deviceId, RoomChooseActivity.RoomChangeListener listener) {
        this.mContext = mContext;
        this.mDeviceId = deviceId;
        this.mBaseView = baseView;
        this.refreshListener = listener;
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if(smartHomeDevice != null){
            roomId = smartHomeDevice.getRoomId();
        }
    }

    @Override
    public int getItemCount() {
        // mDatas is set when declared and only cleared and refilled afterwards, so an empty list
        // returns 0 here, just as size() would.
        if(mDatas == null || mDatas.size() == 0){
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChooseViewHolder viewHolder = (ChooseViewHolder) holder;
        ChooseViewHolder.getNameView(viewHolder).setText(mDatas.get(position).getRoom().getRoomName());
        // The count is joined with a localized suffix, so 3 devices shows "3" followed by that
        // string.
        ChooseViewHolder.getDeviceNumView(viewHolder).setText(mDatas.get(position).getRoom().getDeviceNum() + SmartHomeUtil.getString(R.string.hardware_room_choose_device));
        // The mark is visible only on the row whose room id equals roomId. Recycled rows are
        // always set one way or the other.
        ChooseViewHolder.getChooseView(viewHolder).setVisibility(roomId == mDatas.get(position).getRoom().getRoomId()?View.VISIBLE:View.GONE);

        RequestBuilder<Drawable> builer;
        // TextUtils.isEmpty is true for both null and "", and in that case the local icon resource
        // id is boxed so that Glide loads it as a resource rather than as a URL.
        if(TextUtils.isEmpty(mDatas.get(position).getRoom().getIconUrl())){
            builer = Glide.with(mContext)
                    .load(Integer.valueOf(mDatas.get(position).getRoom().getIconId()));
        }else {
            builer = Glide.with(mContext)
                    .load(mDatas.get(position).getRoom().getIconUrl());
        }
        // Every row caches in full and has no fade-in, so a recycled row switches straight to its
        // new icon.
        builer.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ChooseViewHolder.getIconView(viewHolder));

        RecyclerView.LayoutParams params;
        // Both branches set the margin because recycled holders keep their previous params. The -1
        // row gets a 10dp top gap; every other row gets 0.
        if(mDatas.get(position).getRoom().getRoomId() == -1){
            params = (RecyclerView.LayoutParams)ChooseViewHolder.getLayout(viewHolder).getLayoutParams();
            params.setMargins(0,DensityUtil.dip2px(mContext,10.0f),0,0);
        }else{
            params = (RecyclerView.LayoutParams)ChooseViewHolder.getLayout(viewHolder).getLayoutParams();
            params.setMargins(0,0,0,0);
        }
        ChooseViewHolder.getLayout(viewHolder).setLayoutParams(params);




        //选择房间
        ChooseViewHolder.getLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View view) {
                        // A tap acts only on a real room that is not already marked. It uses the
                        // position captured at bind time.
                        if(mDatas.get(position).getRoom().getRoomId()!=-1 && View.GONE == ChooseViewHolder.getChooseView(viewHolder).getVisibility()){
                            // Kept so that a failed request can put the mark back.
                            final int previousRoomId = roomId;
                            roomId = mDatas.get(position).getRoom().getRoomId();
                            // The mark moves before the request is sent, so the list shows the new
                            // room right away.
                            notifyDataSetChanged();
                            RoomDevicesManager.getInstance().addDeviceToRoom(mDatas.get(position).getRoom().getRoomId(), mDeviceId, new RoomDevicesManager.RoomActionCallback() {
                                @Override
                                public void onSuccess(int code, String message) {
                                    // Only the listener is told; this adapter keeps the room it
                                    // has already marked.
                                    refreshListener.onRoomChanged();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    // The answer comes on a network thread; the mark goes back on
                                    // the main thread.
                                    AppExecutors.postMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For example, going from room 5 to room 8 and failing
                                            // sets roomId back to 5 and redraws every row.
                                            roomId = previousRoomId;
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            },mBaseView);
                        }

                    }
                });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.hardware_room_choose_item,parent,false);

        return new ChooseViewHolder(convertView);
    }

    /**
     * The rows are copied into the adapter's own list. roomId is read again so the mark follows
     * the device's latest room; if the device is no longer found, roomId keeps its last value.
     */
    public void setDatas(ArrayList<RoomDevices> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        if(SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId) != null) {
            roomId = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId).getRoomId();
        }
        notifyDataSetChanged();
    }


    public class ChooseViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView iconView;
        public TextView nameView;
        public TextView deviceNumView;
        public ImageView chooseView;


        /**
         * Each view is found once, when the holder is created, and then reused on every bind.
         */
        public ChooseViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout)itemView.findViewById(R.id.sm_rl_room_list);
            iconView = (ImageView)itemView.findViewById(R.id.iv_room_icon);
            nameView = (TextView)itemView.findViewById(R.id.tv_room_name);
            deviceNumView = (TextView)itemView.findViewById(R.id.iv_device_num);
            chooseView = (ImageView)itemView.findViewById(R.id.iv_choose_room);
        }

        public static TextView getNameView(ChooseViewHolder holder){
            return holder.nameView;
        }


        public static TextView getDeviceNumView(ChooseViewHolder holder){
            return holder.deviceNumView;
        }

        public static ImageView getChooseView(ChooseViewHolder holder){
            return holder.chooseView;
        }

        public static ImageView getIconView(ChooseViewHolder holder){
            return holder.iconView;
        }

        public static RelativeLayout getLayout(ChooseViewHolder holder){
            return holder.layout;
        }

    }




}
