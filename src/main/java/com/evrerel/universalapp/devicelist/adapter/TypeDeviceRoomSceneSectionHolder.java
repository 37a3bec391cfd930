/*
 * Binds a section header whose look depends on the wrapper's item type. For type 28, the title is
 * one of two device strings and the room label follows the wrapper's Boolean. For type 260, the
 * scene label shows instead of the room label.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;

/**
 * @description 房间或场景分组头部
 */
public class TypeDeviceRoomSceneSectionHolder extends RecyclerView.ViewHolder {

    public TextView mSectionNameTv, mSceneNameTv, mRoomNameTv;
    /**
     * Last flag read from a type-28 wrapper. It starts false, and type-260 or other items do not
     * change it.
     */
    public boolean show = false;

    public TypeDeviceRoomSceneSectionHolder(View itemView) {
        super(itemView);
        mSectionNameTv = itemView.findViewById(R.id.sm_device_section_name_tv);
        mRoomNameTv = itemView.findViewById(R.id.sm_device_section_room_tv);
        mSceneNameTv = itemView.findViewById(R.id.sm_device_section_scene_tv);
    }

    public void updateView(DeviceListItemWrapper deviceListItemWrapper) {
        if (deviceListItemWrapper.getItemType() == 28) {
            // Unboxing cast: a type-28 wrapper must carry a Boolean, because a null object throws
            // here.
            show = (Boolean) deviceListItemWrapper.getObject();
            if (show) {
                mRoomNameTv.setVisibility(View.VISIBLE);
            } else {
                mRoomNameTv.setVisibility(View.GONE);
            }
            mSceneNameTv.setVisibility(View.GONE);
            // Special accounts get a variant of the device title string.
            if(SmartHomeDeviceManager.getInstance().isSpecialAccount()){
                mSectionNameTv.setText(R.string.hardware_my_intelligent_device1);
            }else{
                mSectionNameTv.setText(R.string.hardware_my_intelligent_device);
            }

        } else if (deviceListItemWrapper.getItemType() == 260) {
            mRoomNameTv.setVisibility(View.GONE);
            mSceneNameTv.setVisibility(View.VISIBLE);
            mSectionNameTv.setText(R.string.hardware_device_rule_scene);
        }

    }

}
