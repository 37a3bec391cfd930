/*
 * Holds the state and room logic shared by the rule-add presenters. A subclass fills devices, and
 * both getRooms and filterDevices derive their results from it. getRooms counts devices per room
 * for a room picker, and filterDevices maps a picked room name back to the devices that picker
 * counted, so the two must keep the same matching rules. elements is the list a subclass rebuilds
 * and returns from buildElements.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能描述：智能规则添加Presenter基类
 */
public abstract class BaseRuleAddPresenter implements RuleAddPresenter {
    /**
     * Not set by this constructor; a subclass must assign it before getRooms or filterDevices run,
     * since both iterate it.
     */
    public List<DevicesBeanSp> devices;
    public List<SpRuleAddElementsWrapper> elements = new ArrayList<>();
    public RuleAddView view;
    public String roomFilter;

    public BaseRuleAddPresenter(RuleAddView view, String roomFilter) {
        this.roomFilter = roomFilter;
        this.view = view;
    }

    @Override
    public ArrayList<Room> getRooms() {
        // Maps each room name to its index in results, so later devices of that room raise the
        // count in place. Insertion order keeps rooms in first-seen order.
        LinkedHashMap<String, Integer> indexMap = new LinkedHashMap<>();
        ArrayList<Room> results = new ArrayList<>();
        Room roomAll =  new Room(ResourceUtil.getString(R.string.hardware_rule_all), "all");
        // The all entry counts every device, including those in not-set or unknown rooms.
        roomAll.setDeviceNum(devices.size());
        results.add(roomAll);
        int deviceNum = 0;
        for (DevicesBeanSp device : devices) {
            // Not-set devices skip the deviceNum increment, so they end up in the other total.
            if(ResourceUtil.getString(R.string.hardware_room_not_set).equals(device.getRoomName())){
                continue;
            }
            if (indexMap.containsKey(device.getRoomName())) {
                results.get(indexMap.get(device.getRoomName())).setDeviceNum(results.get(indexMap.get(device.getRoomName())).getDeviceNum() + 1);
            } else {
                Room room = RoomDevicesManager.getInstance().findRoomByName(device.getRoomName());
                if(room == null){
                    continue;
                }
                room.setDeviceNum(1);
                results.add(room);
                indexMap.put(device.getRoomName(), results.size() - 1);
            }
            // Counts only devices placed in a known room; every device that skips this line feeds
            // the other entry below.
            deviceNum++;
        }
        // Example: three Kitchen devices (known), one not-set and one in a room findRoomByName
        // returns null for give all(5), Kitchen(3), other(2), since 5 − 3 = 2. With no leftovers,
        // no other entry is added.
        if (devices.size() - deviceNum > 0) {
            Room room = new Room(ResourceUtil.getString(R.string.hardware_room_model_other), "other");
            room.setDeviceNum(devices.size()-deviceNum);
            results.add(room);
        }
        return results;
    }

    public List<DevicesBeanSp> filterDevices(String roomName) {
        // A null or empty name yields null, which buildElements treats as no devices. The all
        // label returns the devices field itself, not a new list.
        if(TextUtils.isEmpty(roomName)){
            return null;
        }else if(ResourceUtil.getString(R.string.hardware_rule_all).equals(roomName)){
            return devices;
        }
        // other is matched against the not-set room name and against rooms unknown to
        // RoomDevicesManager, the same devices getRooms counts under other.
        boolean isOther = roomName.equals(ResourceUtil.getString(R.string.hardware_room_model_other));
        roomName = isOther ? ResourceUtil.getString(R.string.hardware_room_not_set) :roomName;
        List<DevicesBeanSp> devicesBeanSps = new ArrayList<>();
        for(DevicesBeanSp device: devices){
            if(roomName.equals(device.getRoomName())
                    || (isOther && RoomDevicesManager.getInstance().findRoomByName(device.getRoomName()) == null)){
                devicesBeanSps.add(device);
            }
        }
        return devicesBeanSps;
    }
}
