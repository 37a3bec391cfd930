/*
 * Backs a list of rooms where each row can show a check mark, keeping that state in checkedMap
 * keyed by row position. selectOnly clears every recorded key and marks one position, and
 * setChecked sets a single position. getView reads the map through isChecked to show or hide the
 * check icon and set the name's selected state, then loads the room's icon with Glide.
 * getRoomPosition maps a room name back to its row index.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 选择房间列表
 */
public class RoomSelectAdapter extends BaseAdapter {

    /**
     * Keys are String.valueOf(position), so marks belong to row indexes, not to Room objects;
     * replacing or reordering rooms leaves the marks on the old indexes.
     */
    public HashMap<String, Boolean> checkedMap = new HashMap<>();
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Room> rooms;
    public int selectedPos = 0;

    public interface OnRoomSelectListener {
        void onSelected(int pos);
    }

    public RoomSelectAdapter(Context context, ArrayList<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Linear scan by name; when nothing matches it returns 0, so a missing name cannot be told
     * apart from the first room, and a null roomName throws on equals.
     */
    public int getRoomPosition(String roomName) {
        for (int i = 0; i < rooms.size(); i++) {
            if (roomName.equals(rooms.get(i).getRoomName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sets every key already in the map to false, then puts true for position; e.g. {0:true,
     * 2:false} with selectOnly(3) becomes {0:false, 2:false, 3:true}. Putting on existing keys
     * does not change the map's structure, so the iteration stays valid.
     */
    public void selectOnly(int position) {
        Iterator<String> localIterator = checkedMap.keySet().iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                checkedMap.put(String.valueOf(position), Boolean.valueOf(true));
                return;
            }
            String key = localIterator.next();
            checkedMap.put(key, Boolean.valueOf(false));
        }
    }

    public void setChecked(int position, boolean checked) {
        checkedMap.put(String.valueOf(position), Boolean.valueOf(checked));
    }

    public Room getItem(int position) {
        return rooms.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return rooms.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holder;
        if (convertView == null) {
            holder = new RoomViewHolder();
            convertView = inflater.inflate(R.layout.hardware_list_item_rule_device_room, parent, false);
            holder.iconIv = ((ImageView) convertView.findViewById(R.id.image_device_user_icon));
            holder.nameTv = ((TextView) convertView.findViewById(R.id.tv_device_user_name));
            holder.numTv = ((TextView) convertView.findViewById(R.id.tv_device_num));
            holder.checkIv = ((ImageView) convertView.findViewById(R.id.iv_volume_mode_select));
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }

        // isChecked returns null for a position never recorded, so the null test must come before
        // unboxing.
        if (isChecked(position) != null && isChecked(position).booleanValue()) {
            holder.nameTv.setSelected(true);
            holder.checkIv.setVisibility(View.VISIBLE);
        } else {
            // Writes false for unmarked rows, so every row that has been drawn gets a key that
            // later selectOnly calls also reset.
            setChecked(position, false);
            holder.nameTv.setSelected(false);
            holder.checkIv.setVisibility(View.INVISIBLE);
        }
        // Glide load is issued on every bind with disk caching of all variants and no fade, so a
        // recycled row's old icon is replaced.
        RequestBuilder dRequest = Glide.with(context).load(rooms.get(position).getIconUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        dRequest.into(holder.iconIv);
        holder.nameTv.setText(rooms.get(position).getRoomName());
        // Shows the device count followed by a localized suffix string.
        holder.numTv.setText(rooms.get(position).getDeviceNum() + ResourceUtil.getString(R.string.hardware_room_choose_device));
        return convertView;
    }

    public Boolean isChecked(int position) {
        return checkedMap.get(String.valueOf(position));
    }

    public final class RoomViewHolder {
        public ImageView iconIv;
        public ImageView checkIv;
        public TextView numTv;
        public TextView nameTv;
    }

}
