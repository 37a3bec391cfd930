/*
 * Shows the room list in a normal mode and an edit mode. In normal mode a tap on a row opens
 * RoomSettingActivity with that row's RoomDevices. In edit mode each row shows delete and move
 * handles and hides its arrow, and the -1 row becomes an empty placeholder of view type 1.
 * Pressing a move handle starts a drag through the shared ItemTouchHelper, and exChange swaps two
 * rows in both the list and the view. Deleting asks for confirmation, calls
 * RoomDevicesManager.deleteRoom, and on success asks the RoomDataRefreshListener to reload.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.devicelist.adapter.TypeEmptyHolder;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.room.view.RoomDataRefreshListener;
import com.evrerel.universalapp.smarthome.room.view.RoomSettingActivity;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<RoomDevices> mDatas = new ArrayList<>();
    private RoomDataRefreshListener mISmRoomListView;
    /**
     * Controls both the view type of the -1 row and which icons each row shows.
     */
    private boolean isEdit = false;
    /**
     * Used only to start a drag from a row's move handle.
     */
    private ItemTouchHelper touchHelper;

    public RoomListAdapter(Context context, RoomDataRefreshListener iSmRoomListView, ItemTouchHelper touchHelper) {
        this.mContext = context;
        this.mISmRoomListView = iSmRoomListView;
        this.touchHelper = touchHelper;
    }

    /**
     * A full rebind also recomputes view types, so the -1 row switches between a normal row and
     * the empty placeholder.
     */
    public void editMode(boolean isedit){
        isEdit = isedit;
        notifyDataSetChanged();

    }

    public void exChange(int fromPosition,int  toPosition){

        // A move onto the last position is ignored, which keeps the final row in place; with 5
        // rows, a move to position 4 does nothing.
        if(toPosition == mDatas.size()-1){
            return;
        }
        // Collections.swap exchanges only the two entries. For neighbouring positions, such as 2
        // and 3, that gives the same order that notifyItemMoved shows.
        notifyItemMoved(fromPosition,toPosition);
        Collections.swap(mDatas, fromPosition, toPosition);

    }

    @Override
    public int getItemCount() {
        if(mDatas == null || mDatas.size() == 0){
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 exists only for the -1 row while editing; every other case is type 0.
        return  (isEdit&&mDatas.get(position).getRoom().getRoomId()==-1)?1:0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // In edit mode this row's holder is a TypeEmptyHolder, so it must return before the
        // RoomViewHolder cast below.
        if(isEdit&&mDatas.get(position).getRoom().getRoomId()==-1){
            //编辑模式最后一项不需要显示
            return;
        }
        final RoomViewHolder viewHolder = (RoomViewHolder) holder;
        // The divider shows on the first row and on the -1 row, and is hidden everywhere else
        // because holders are reused.
        if(position == 0 || mDatas.get(position).getRoom().getRoomId() == -1){
            RoomViewHolder.getDivider(viewHolder).setVisibility(View.VISIBLE);
        }else{
            RoomViewHolder.getDivider(viewHolder).setVisibility(View.GONE);
        }
        RoomViewHolder.getNameView(viewHolder).setText(mDatas.get(position).getRoom().getRoomName());
        RoomViewHolder.getDeviceNumView(viewHolder).setText(mDatas.get(position).getRoom().getDeviceNum() + SmartHomeUtil.getString(R.string.hardware_room_choose_device));
        RequestBuilder<Drawable> builer;
        // An empty or null icon URL falls back to the local resource id; otherwise Glide loads the
        // URL.
        if(TextUtils.isEmpty(mDatas.get(position).getRoom().getIconUrl())){
            builer = Glide.with(mContext)
                    .load(Integer.valueOf(mDatas.get(position).getRoom().getIconId()));
        }else {
            builer = Glide.with(mContext)
                    .load(mDatas.get(position).getRoom().getIconUrl());
        }
                builer.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(RoomViewHolder.getIconView(viewHolder));

        RecyclerView.LayoutParams params;
        // The -1 row gets a 10dp gap above it unless it is the first row, for example when it is
        // the only room in the list.
        if(mDatas.get(position).getRoom().getRoomId() == -1&&position!=0){
             params = (RecyclerView.LayoutParams)RoomViewHolder.getLayout(viewHolder).getLayoutParams();
            params.setMargins(0,DensityUtil.dip2px(mContext,10.0f),0,0);
        }else{
             params = (RecyclerView.LayoutParams)RoomViewHolder.getLayout(viewHolder).getLayoutParams();
            params.setMargins(0,0,0,0);
        }
        RoomViewHolder.getLayout(viewHolder).setLayoutParams(params);


        // Edit mode swaps the arrow for the move and delete icons. Both branches set all three so
        // recycled rows don't keep the other mode's icons.
        if(isEdit){
            RoomViewHolder.getMoveView(viewHolder).setVisibility(View.VISIBLE);
            RoomViewHolder.getDeleteView(viewHolder).setVisibility(View.VISIBLE);
            RoomViewHolder.getGotoView(viewHolder).setVisibility(View.GONE);
        }else{
            RoomViewHolder.getMoveView(viewHolder).setVisibility(View.GONE);
            RoomViewHolder.getDeleteView(viewHolder).setVisibility(View.GONE);
            RoomViewHolder.getGotoView(viewHolder).setVisibility(View.VISIBLE);

        }

        RoomViewHolder.getLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View view) {
                        // The position is read at tap time instead of using the bound position,
                        // because a drag can move the row after it was bound. NO_POSITION means
                        // the row is no longer placed in the adapter.
                        final int pos = viewHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Intent intent;
                        // The flag is false for the -1 row and true for real rooms. The cast needs
                        // the RoomDevices object to be Serializable, or it throws
                        // ClassCastException.
                        if(mDatas.get(pos).getRoom().getRoomId() == -1) {
                             intent = new Intent(mContext, RoomSettingActivity.class);
                            intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, false);
                        } else {
                            intent = new Intent(mContext, RoomSettingActivity.class);
                            intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
                        }
                        intent.putExtra(SmartHomeConstant.SM_ROOM_LIST, (Serializable) mDatas.get(pos));
                        mContext.startActivity(intent);
                    }
                });

        //删除房间
        RoomViewHolder.getDeleteView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = viewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The -1 row can never be deleted; the tap is ignored.
                if(mDatas.get(pos).getRoom().getRoomId() != -1) {

                    // The first listener, for the cancel button, does nothing; only the second one
                    // deletes.
                    CommonDialogs.showBottomDialog(mContext,
                            mContext.getString(R.string.hardware_delete_room_tip),
                            mContext.getString(R.string.hardware_cancel),
                            mContext.getString(R.string.delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The local list is not changed here: on success the listener
                                    // reloads the data, and on failure a toast is shown and the
                                    // rows stay as they were.
                                    RoomDevicesManager.getInstance().deleteRoom(mDatas.get(pos).getRoom().getRoomId(), new RoomDevicesManager.RoomActionCallback() {
                                        @Override
                                        public void onSuccess(int code, String message) {
                                            mISmRoomListView.refreshDatas();
                                        }

                                        @Override
                                        public void onFailed(int code, String message) {
                                            ToastUtil2.showInfo(mContext.getString(R.string.hardware_delete_failed));
                                        }
                                    },null);
                                }
                            },1);
                }
            }
        });

        // Returning true consumes every touch on the handle, so pressing it starts a drag and
        // never becomes a click on the row.
        RoomViewHolder.getMoveView(viewHolder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN){
                    //handle没有设置长按拖拽,手动激活拖拽
                    touchHelper.startDrag(viewHolder);
                }
                return  true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder is a bare LinearLayout, so the -1 row takes up no visible content while
        // editing.
        if(isEdit&&viewType==1){
            return new TypeEmptyHolder(new LinearLayout(mContext));
        }
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.hardware_room_list_item,parent,false);

        return new RoomViewHolder(convertView);
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not shown until setDatas runs again.
     */
    public void setDatas(ArrayList<RoomDevices> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * MyItemTouchHelperCallback checks for this type to enlarge a row while it is dragged.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView iconView;
        public TextView nameView;
        public TextView deviceNumView;
        public ImageView gotoView;
        public View divider;
        public ImageView deleteView;
        public ImageView moveView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout)itemView.findViewById(R.id.sm_rl_room_list);
            iconView = (ImageView)itemView.findViewById(R.id.iv_room_icon);
            nameView = (TextView)itemView.findViewById(R.id.tv_room_name);
            deviceNumView = (TextView)itemView.findViewById(R.id.iv_device_num);
            gotoView = (ImageView)itemView.findViewById(R.id.iv_goto_room);
            divider = itemView.findViewById(R.id.divider);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            moveView = (ImageView) itemView.findViewById(R.id.iv_move);
        }

        public static View getDivider(RoomViewHolder holder){
            return holder.divider;
        }
         public static TextView getNameView(RoomViewHolder holder){
            return holder.nameView;
        }


        public static TextView getDeviceNumView(RoomViewHolder holder){
            return holder.deviceNumView;
        }


        public static ImageView getIconView(RoomViewHolder holder){
            return holder.iconView;
        }

        public static RelativeLayout getLayout(RoomViewHolder holder){
            return holder.layout;
        }

        public static ImageView getMoveView(RoomViewHolder holder){
            return holder.moveView;
        }
        public static ImageView getDeleteView(RoomViewHolder holder){
            return holder.deleteView;
        }
        public static ImageView getGotoView(RoomViewHolder holder){
            return holder.gotoView;
        }

        /**
         * Scales the row's container around its centre; the callback passes 1.1 during a drag and
         * 1 when the drag ends.
         */
        public void setScale(float scale){
            layout.setScaleY(scale);
            layout.setScaleX(scale);
        }


    }

}
