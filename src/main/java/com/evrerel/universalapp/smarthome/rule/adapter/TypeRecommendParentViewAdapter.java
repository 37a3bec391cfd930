/*
 * Shows the actions of one recommended group as checkable device rows and reports each toggle.
 * setDatas swaps in the ActionSp list without refreshing. onBindViewHolder fills a row through
 * ActionViewHolder.bind, sets the checkbox to the inverse of the action's notChecked flag, and on
 * toggle writes the flag back before calling the OnCheckChangeListener. bind looks the device up
 * by id in SmartHomeDeviceManager to show its current name, room and type icon, and copies the
 * current name back into the action's device bean.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TypeRecommendParentViewAdapter extends RecyclerView.Adapter {

    /**
     * actionPosition is the row, object is the ActionSp, and isChange is the new checked state.
     */
    public interface OnCheckChangeListener {
        void onCheckChange(int actionPosition, Object object, boolean isChange);
    }

    private static final Logger2 TAG = Logger2.getLogger(TypeRecommendParentViewAdapter.class.getSimpleName());

    private Context mContext;

    private List<ActionSp> mData = new ArrayList<>();

    private OnCheckChangeListener listener;

    public TypeRecommendParentViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Reads size without a null check, so setDatas must not be given null.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ActionSp sp = mData.get(position);
        if (holder instanceof ActionViewHolder) {
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            viewHolder.bind(sp);
            // The old listener is removed before setChecked, so restoring state on a recycled row
            // does not fire the previous row's handler and flip its action.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            // The stored flag is negative: notChecked false means the box is checked.
            viewHolder.checkBox.setChecked(!sp.isNotChecked());
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sp.setNotChecked(!isChecked);
                    // The listener is called without a null check, so setListener must run before
                    // the user can toggle a row.
                    listener.onCheckChange(position, sp, isChecked);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_action_son_item, parent, false);
        return new ActionViewHolder(view);
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout sonLayout;

        public ImageView portraitIv;

        public TextView nameTv;

        public TextView roomTv;

        public TextView descTv;

        public CheckBox checkBox;

        public ActionViewHolder(View view) {
            super(view);
            sonLayout = (RelativeLayout) view.findViewById(R.id.sm_rule_element_son);
            portraitIv = (ImageView) view.findViewById(R.id.sm_rule_element_portrait_iv);
            nameTv = (TextView) view.findViewById(R.id.sm_rule_element_name_tv);
            descTv = (TextView) view.findViewById(R.id.sm_rule_element_description_tv);
            checkBox = (CheckBox) view.findViewById(R.id.sm_rule_element_check_box);
            roomTv = (TextView) view.findViewById(R.id.sm_rule_element_room_tv);
        }


        public void bind(ActionSp sp) {
            if (sp.getDevice() != null) {
                DevicesBeanSp devicesBean = sp.getDevice();
                String deviceId = devicesBean.getDid();
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
                if (null != device) {
                    // Names over 10 characters are cut to their first 10 plus "..."; e.g. a
                    // 14-character name shows 10 characters and then "...".
                    if (device.getDesc().length() > 10) {
                        nameTv.setText(device.getDesc().substring(0, 10) + "...");
                    } else {
                        nameTv.setText(device.getDesc());
                    }
                    // 同步设备名称
                    devicesBean.setDeviceName(device.getDesc());
                    String roomName = device.getRoomName();
                    // A "|" prefix separates the room from the name; a null room name shows as
                    // "|null".
                    roomTv.setText("|" + roomName);
                    SmartHomeIcons.loadTemplateThumb(portraitIv, String.valueOf(device.getDeviceTypeId()));
                } else {
                    // For a device not found locally, the name stored in the bean is shown and the
                    // room is cleared; the icon is not reloaded.
                    nameTv.setText(devicesBean.getDeviceName());
                    roomTv.setText("");
                }
                // Both branches take the description from the bean, not from the device.
                descTv.setText(devicesBean.getDesc());
            }

        }
    }

    public void setDatas(List<ActionSp> datas) {
        // No notify call here; TypeRecommendParaentViewHolder calls notifyDataSetChanged right
        // after setting the list.
        this.mData = datas;
    }

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

}
