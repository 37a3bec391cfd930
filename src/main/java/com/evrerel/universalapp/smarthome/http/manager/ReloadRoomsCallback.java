/*
 * Middle step of the reload chain in loadRoomsOrDefaults. It is passed to loadRoomConfig and
 * ignores the template list it receives, which loadRoomConfig has already stored in the manager's
 * rooms field. It then starts fetchRooms with a MergeRoomsCallback, which reads the four fields
 * held here to merge the list and reply to the original callback.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager.RoomListCallback;
import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;

class ReloadRoomsCallback implements RoomListCallback {
    public final RoomDevicesManager roomDevicesManager;
    public final ArrayList roomList;
    public final RoomListCallback callback;
    public final LoadingView loadingView;

    ReloadRoomsCallback(RoomDevicesManager roomServerManager, ArrayList arrayList, RoomListCallback roomListCallback, LoadingView loadingView) {
        this.roomDevicesManager = roomServerManager;
        this.roomList = arrayList;
        this.callback = roomListCallback;
        this.loadingView = loadingView;
    }

    @Override
    public void getMyRooms(ArrayList<Room> arrayList) {
        roomDevicesManager.fetchRooms(new MergeRoomsCallback(this), loadingView);
    }
}
