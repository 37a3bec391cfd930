/*
 * Renders a mixed RecyclerView list for picking rule elements, where each wrapper's integer item
 * type chooses both the row layout in onCreateViewHolder and the binding branch in
 * onBindViewHolder. Types 3, 31, 33 and 34 are device rows, 4 is a no-device row, 5 and 6 are
 * section headers, and 1, 2, 7, 8, 9 and 11 are general entries whose text and icon come from
 * three lookup helpers keyed by the same number. The adapter's type string, fixed at construction,
 * changes only the label and description of type 2. Callers supply data, an optional selected-id
 * set and a listener through setters; clickable rows report the bound position and wrapper to that
 * single listener.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.List;
import java.util.Set;

public class SpRuleAddElementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and null until setDatas is called; getItemCount reports 0 while it is
     * null.
     */
    private List<SpRuleAddElementsWrapper> mDatas;
    private Context mContext;
    private ItemClickListener listener;
    /**
     * Holds device ids, matched against DevicesBeanSp.getDid; null means no device is treated as
     * already chosen.
     */
    private Set<String> selectedSet;
    /**
     * Only compared with "action", "trigger" and "state" through equals, so any other value, or
     * null, falls to the else or default branches of the lookups.
     */
    private String type;//区分trigger、state、action

    /**
     * The mode string is set once here and has no setter, so one adapter instance serves a single
     * mode.
     */
    public SpRuleAddElementsAdapter(Context context, String type) {
        this.mContext = context;
        this.type = type;
    }
    /**
     *获取ItemName
     */
    private String getItemNameByItemType(int itemType){
        // Any type without a branch, such as the device type 3, yields an empty name.
        if(itemType == 1){
            return mContext.getString(R.string.hardware_rule_set_the_timer);
        }
        else if(itemType == 7){
            return mContext.getString(R.string.hardware_rule_manual);
        }
        else if(itemType == 11){
            return mContext.getString(R.string.hardware_action_notify_by_sms);
        }
        else if(itemType == 2){
            // Type 2 is worded as switching a scene in action mode and as being in a scene in
            // every other mode.
            if("action".equals(type))
                return mContext.getString(R.string.hardware_rule_switch_scene);
            else
                return mContext.getString(R.string.hardware_rule_in_special_scene);
        }else if(itemType == 8){
            return mContext.getString(R.string.hardware_action_execute_manuals);

        }
        else if(itemType == 9){
            return  mContext.getString(R.string.hardware_action_execute_auto);
        }
        return "";
    }
    /**
     *获取ItemDescription
     */
    private String getItemDescriptionByItemType(int itemType){
        if(itemType == 1){
            return mContext.getString(R.string.hardware_rule_set_timer_suggestion);
        }
        else if(itemType == 7){
            return mContext.getString(R.string.hardware_rule_manual2);
        }
        else if(itemType == 11){
            return mContext.getString(R.string.hardware_rule_push_message_to_phone);
        }
        else if(itemType == 2){
            // In action mode neither inner test matches, so type 2 leaves the chain and returns
            // the empty string, which makes onBindViewHolder hide the description line.
            if("trigger".equals(type))
                return mContext.getString(R.string.hardware_rule_when_in_special_scene);
            else if("state".equals(type))
                return mContext.getString(R.string.hardware_rule_in_special_scene_tips);
        }else if(itemType == 8){
            return mContext.getString(R.string.hardware_action_execute_manuals_des);
        }
        else if(itemType == 9){
            return  mContext.getString(R.string.hardware_action_execute_auto_des);
        }
        return "";
    }
    /**
     *获取ItemIcon
     */
    private Integer getItemIconResourceIdByItemType(int itemType){
        // Types 7 and 8 share the same icon, and any type without a branch falls back to the app
        // icon returned at the end.
        if(itemType == 1){
            return R.drawable.hardware_icon_clock_nor;
        }
        else if(itemType == 7){
            return R.drawable.hardware_icon_handmade;
        }
        else if(itemType == 11){
            return R.drawable.hardware_icon_app_nor;
        }
        else if(itemType == 2){
            return R.drawable.hardware_icon_status_nor;
        }else if(itemType == 8){
            return R.drawable.hardware_icon_handmade;
        }
        else if(itemType == 9){
            return R.drawable.hardware_rule_icon_auto_nor;
        }
        return R.drawable.hardware_icon_app_nor;
    }

    /**
     * One listener serves device rows, the room selector of type 6 headers and general rows; it is
     * read at click time, so it can be set after binding.
     */
    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Only stores the reference; it does not notify the RecyclerView, so callers must request a
     * refresh themselves after replacing the list.
     */
    public void setDatas(List<SpRuleAddElementsWrapper> datas) {
        mDatas = datas;
    }

    /**
     * Stored by reference, so later changes to the set show up only when rows are bound again.
     */
    public void setSelectedSet(Set<String> selectedSet) {
        this.selectedSet = selectedSet;
    }

    public List<SpRuleAddElementsWrapper> getDatas() {
        return mDatas;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    /**
     * Its commonLayout background is swapped per position to draw rounded-card segments.
     */
    public class GeneralViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitIv;
        public TextView nameTv;
        public TextView descriptionTv;
        public RelativeLayout commonLayout;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            portraitIv = (ImageView) itemView.findViewById(R.id.sm_rule_add_elements_trigger_portrait_iv);
            nameTv = (TextView) itemView.findViewById(R.id.sm_rule_add_elements_trigger_name_tv);
            descriptionTv = (TextView) itemView.findViewById(R.id.sm_rule_add_elements_trigger_description_tv);
            commonLayout = (RelativeLayout)itemView.findViewById(R.id.rv_trigger_common);
        }
    }

    /**
     * roomSelectTv is used only by type 6 headers; type 5 hides it.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView roomSelectTv;

        public SectionViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.sm_rule_add_elements_section_name_tv);
            roomSelectTv = (TextView) itemView.findViewById(R.id.sm_rule_add_elements_room_select);
        }
    }

    /**
     * Looks up no child views; binding only attaches a click handler to the whole row.
     */
    public class NoDeviceViewHolder extends RecyclerView.ViewHolder {
        public NoDeviceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * operateIv and operateIv2 are toggled so exactly one is visible, depending on whether the
     * device is already in selectedSet.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitIv;
        public TextView nameTv;
        public TextView roomNameTv;
        public ImageView operateIv;
        public ImageView operateIv2;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            portraitIv = (ImageView) itemView.findViewById(R.id.action_device_portrait_iv);
            nameTv = (TextView) itemView.findViewById(R.id.action_device_name_tv);
            roomNameTv = (TextView) itemView.findViewById(R.id.action_device_room_name_tv);
            operateIv = (ImageView) itemView.findViewById(R.id.action_device_operate_iv);
            operateIv2 = (ImageView) itemView.findViewById(R.id.action_device_operate_iv2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's item type is passed through unchanged, so the numbers tested in
        // onCreateViewHolder and onBindViewHolder are the data's own item types.
        return mDatas.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // 设备项：3 普通，33 底部圆角，31 顶部圆角，34 全圆角
        if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_device_add_action_item, parent, false);
            return new SpRuleAddElementsAdapter.DeviceViewHolder(view);
        }else if (viewType == 33) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_device_add_action_item_corner_bottom, parent, false);
            return new SpRuleAddElementsAdapter.DeviceViewHolder(view);
        }else if (viewType == 31){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_device_add_action_item_corner_top, parent, false);
            return new SpRuleAddElementsAdapter.DeviceViewHolder(view);
        }else if (viewType == 34){
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_device_add_action_item_corner_all, parent, false);
            return new SpRuleAddElementsAdapter.DeviceViewHolder(view);
        }else if (viewType == 4) {
            // 无设备
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_elements_no_device, parent, false);
            return new SpRuleAddElementsAdapter.NoDeviceViewHolder(view);
        } else if (viewType == 5 || viewType == 6) {
            // 分组标题：5 通用，6 设备状态
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_elements_section, parent, false);
            return new SpRuleAddElementsAdapter.SectionViewHolder(view);
        } else if (viewType == 1 || viewType == 2
                || viewType == 11 || viewType == 7||viewType == 9||viewType == 8) {
            // 通用项：定时、场景、消息通知、手动、自动执行、手动执行
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_elements_trigger_general, parent, false);
            return new SpRuleAddElementsAdapter.GeneralViewHolder(view);
        }

        // Only the listed types get a holder; a wrapper carrying any other item type reaches this
        // return.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This local int shadows the type field, but the lookup helpers still read the field for
        // the mode string.
        int type = getItemViewType(position);
        if (type == 3||
                type == 33||
                type == 31||
                type == 34) {
            // Device rows require the wrapper's obj to be a DevicesBeanSp; any other object fails
            // this cast.
            final DevicesBeanSp item = (DevicesBeanSp) mDatas.get(position).getObj();
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // Names longer than 10 characters are cut to 10 plus an ellipsis, e.g. "Living Room
            // Lamp" (16 chars) becomes "Living Roo...".
            if (item.getDeviceName().length() > 10) {
                deviceViewHolder.nameTv.setText(item.getDeviceName().substring(0, 10) + "...");
            } else {
                deviceViewHolder.nameTv.setText(item.getDeviceName());
            }

            // The room name appears only when caching is enabled and the device type is not a
            // no-room type; getDeviceType is a String parsed to int here, so a non-numeric value
            // throws NumberFormatException.
            if (BaseConfig.enableCache && !RoomDevicesManager.getInstance().isNoRoomDeviceType(Integer.parseInt(item.getDeviceType()))) {
                deviceViewHolder.roomNameTv.setVisibility(View.VISIBLE);
                if (item.getRoomName().length() > 10) {
                    deviceViewHolder.roomNameTv.setText(item.getRoomName().substring(0, 10) + "...");
                } else {
                    deviceViewHolder.roomNameTv.setText(item.getRoomName());
                }
            } else {
                deviceViewHolder.roomNameTv.setVisibility(View.GONE);
            }

            // A device already in the selected set is made non-clickable and shows the alternate
            // operate icon instead of the normal one.
            if (selectedSet != null && selectedSet.contains(item.getDid())) {
                deviceViewHolder.itemView.setClickable(false);
                deviceViewHolder.operateIv.setVisibility(View.GONE);
                deviceViewHolder.operateIv2.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.operateIv2.setVisibility(View.GONE);
                deviceViewHolder.operateIv.setVisibility(View.VISIBLE);
                deviceViewHolder.itemView.setClickable(true);
                // The anonymous listener captures the position from bind time and looks the
                // wrapper up again at click time.
                deviceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(v, position, mDatas.get(position));
                    }
                });
            }
            // Thumbnail failures are caught and printed so one bad device type does not abort
            // binding of the row.
            try {
                SmartHomeIcons.loadTemplateThumb(deviceViewHolder.portraitIv, item.getDeviceType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 4) {
            // This row ignores the adapter listener and goes straight to the hardware shop through
            // the module interface.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmartHomeModuleInterface.getInstance().goToHardwareShop(mContext);
                }
            });

        } else if (type == 5 || type == 6) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            if (type == 5) {
                sectionHolder.nameTv.setText(mContext.getString(R.string.hardware_general));
                sectionHolder.roomSelectTv.setVisibility(View.GONE);
            } else {
                sectionHolder.nameTv.setText(mContext.getString(R.string.hardware_device_state));
                // The room selector is shown only when caching is enabled, matching the room name
                // visibility rule on device rows.
                if (BaseConfig.enableCache) {
                    sectionHolder.roomSelectTv.setVisibility(View.VISIBLE);
                } else {
                    sectionHolder.roomSelectTv.setVisibility(View.GONE);
                }
                // Type 6 wrappers must carry a String in obj, used as the selector text.
                sectionHolder.roomSelectTv.setText((String) mDatas.get(position).getObj());
                // Only the room selector, not the whole header, reports clicks to the listener.
                sectionHolder.roomSelectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(v, position, mDatas.get(position));
                    }
                });
            }
        } else if (type == 1 || type == 2
                || type == 11 || type == 7||type == 9 || type ==8) {
            GeneralViewHolder generalViewHolder = (GeneralViewHolder) holder;
            // Backgrounds form a card: position 1 alone marked "bottomCorner" gets the full card,
            // position 1 otherwise gets the top piece, a later row marked "bottomCorner" gets the
            // bottom piece and all others the middle piece; e.g. three general rows at positions
            // 1–3 with position 3 marked give top, middle, bottom.
            if(position == 1 && mDatas.get(position).getObj() != null && "bottomCorner".equals(mDatas.get(position).getObj().toString())){
                generalViewHolder.commonLayout.setBackgroundResource(R.drawable.hardware_card_bg1);
            }else if(position == 1){
                generalViewHolder.commonLayout.setBackgroundResource(R.drawable.hardware_card_bg1_top);
            }else if(mDatas.get(position).getObj() != null && "bottomCorner".equals(mDatas.get(position).getObj().toString())) {
                generalViewHolder.commonLayout.setBackgroundResource(R.drawable.hardware_card_bg1_bottom);
            }else{
                generalViewHolder.commonLayout.setBackgroundResource(R.drawable.hardware_card_bg1_middle);
            }
            generalViewHolder.nameTv.setText(getItemNameByItemType(type));
            // An empty description hides the view; otherwise the lookup runs again to set the
            // text.
            if(TextUtils.isEmpty(getItemDescriptionByItemType(type))){
                generalViewHolder.descriptionTv.setVisibility(View.GONE);
            }else{
                generalViewHolder.descriptionTv.setText(getItemDescriptionByItemType(type));
            }
            // Glide loads the drawable resource id returned by the icon lookup, which always
            // returns a drawable id.
            Glide.with(mContext).load(getItemIconResourceIdByItemType(type)).diskCacheStrategy(DiskCacheStrategy.ALL).into(generalViewHolder.portraitIv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, position, mDatas.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe so the RecyclerView can lay out before setDatas has been called.
        return mDatas == null ? 0 : mDatas.size();
    }
}
