/*
 * Last step of the reload chain that RoomDevicesManager.loadRoomsOrDefaults starts when no
 * template rooms are loaded yet. Once fetchRooms delivers its room list, the default list held by
 * the ReloadRoomsCallback is merged by name with that list and then with the static server room
 * list, under the manager's write lock. The merged result goes to the caller's original callback.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager.RoomListCallback;
import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;

class MergeRoomsCallback implements RoomListCallback {
    private final ReloadRoomsCallback reloadCallback;

    MergeRoomsCallback(ReloadRoomsCallback reloadRoomsCallback) {
        reloadCallback = reloadRoomsCallback;
    }

    @Override
    public void getMyRooms(ArrayList<Room> rooms) {
        ArrayList<Room> listDisplayResult = new ArrayList<>();

        try {
            // The lock belongs to the shared manager, so this merge cannot run while another
            // thread rewrites allRooms or the device groupings.
            RoomDevicesManager.getRoomsLock(reloadCallback.roomDevicesManager).writeLock().lock();
            final RoomDevicesManager manager = reloadCallback.roomDevicesManager;
            listDisplayResult.addAll(RoomDevicesManager.mergeRooms(manager, RoomDevicesManager.mergeRooms(manager, reloadCallback.roomList, rooms), RoomDevicesManager.getAllRooms()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RoomDevicesManager.getRoomsLock(reloadCallback.roomDevicesManager).writeLock().unlock();
            // The caller's callback runs in finally, after the unlock. If the merge throws, the
            // caller still gets a list, possibly an empty one, and is never left waiting.
            reloadCallback.callback.getMyRooms(listDisplayResult);
        }
    }
}
