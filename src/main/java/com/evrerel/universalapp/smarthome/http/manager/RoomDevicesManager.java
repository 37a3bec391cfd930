/*
 * Keeps the app-wide room state for smart-home devices and calls the room REST API. It holds
 * template rooms, taken from the remote room config, a cached copy of it, or built-in presets; the
 * server's room list in the static allRooms; and two groupings of the device manager's main
 * devices by room id. fetchRooms refills allRooms and applies sort positions saved on the device.
 * Add, update, delete and add-device calls send a request and, on success, patch allRooms,
 * reassign device room ids and rebuild both groupings. The display-list methods merge room lists
 * by name and usually drop entries named "其它". A single read-write lock guards allRooms and the
 * groupings.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.RequestWithErrorHandler;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.api.RoomApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperAddRoomRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRoomListRspEntity;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.model.RoomDevicesCallback;
import com.evrerel.universalapp.smarthome.room.model.RoomEntity;
import com.evrerel.universalapp.smarthome.file.RoomSortStore;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RoomDevicesManager {


    /**
     * Receives a room list. Depending on the caller, this is either the live allRooms or rooms
     * list, or a freshly built display list.
     */
    public interface RoomListCallback {
        void getMyRooms(ArrayList<Room> rooms);
    }

    /**
     * Outcome of a room request. Both methods get the server's result code and message. For
     * addRoom, the success message carries the new room id instead.
     */
    public interface RoomActionCallback {
        void onSuccess(int resultCode, String resultCodeMessage);

        void onFailed(int resultCode, String resultCodeMessage);
    }

    /**
     * Lazily created by getInstance with double-checked locking. volatile is needed so that
     * another thread never sees a half-built instance.
     */
    public static volatile RoomDevicesManager instance = null;
    /**
     * Filled by rebuildRoomDevices. It holds only rooms that have at least one device, plus a
     * trailing "其它" group for leftover devices.
     */
    public volatile ArrayList<RoomDevices> roomDevices = new ArrayList<>();
    /**
     * Filled by groupDevicesByRoom. It holds one entry for every server room, even an empty one.
     * addDeviceToRoom searches it first.
     */
    public volatile ArrayList<RoomDevices> localRoomDevices = new ArrayList<>();
    /**
     * Template rooms. loadRoomConfig sets them from the remote config, the cached JSON or
     * resetPresetRooms, and the display-list methods read them.
     */
    public ArrayList<Room> rooms = new ArrayList<>();
    /**
     * Static list shared by all instances and refilled in place by fetchRooms. Code that holds a
     * reference to it sees every later change.
     */
    public static ArrayList<Room> allRooms = new ArrayList<>();
    /**
     * The state last announced through EventBus, so groupDevicesByRoom posts an event only when
     * the state flips.
     */
    public boolean locatable = false;
    /**
     * Maps a room id to its position in the list. Loaded from RoomSortStore at construction,
     * extended by fetchRooms, and rewritten and saved by moveRoom.
     */
    public HashMap<Integer, Integer> sortNums = new HashMap<>();
    /**
     * Guards allRooms, roomDevices and localRoomDevices. Even the merge-only methods take the
     * write lock.
     */
    public ReentrantReadWriteLock roomsLock = new ReentrantReadWriteLock();

    public static RoomDevicesManager getInstance() {
        if (instance == null) {
            synchronized (RoomDevicesManager.class) {
                if (instance == null) {
                    instance = new RoomDevicesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the saved room order once. Later changes are written back only by moveRoom.
     */
    public RoomDevicesManager() {
        sortNums = new RoomSortStore().loadSortRooms();
    }

    /**
     * Static accessor, so that MergeRoomsCallback can lock the same instance it merges against.
     */
    public static ReentrantReadWriteLock getRoomsLock(RoomDevicesManager manager) {
        return manager.roomsLock;
    }

    /**
     * Static bridge to the instance mergeRooms, used by MergeRoomsCallback.
     */
    public static ArrayList<Room> mergeRooms(RoomDevicesManager manager, ArrayList<Room> list1, ArrayList<Room> list2) {
        return manager.mergeRooms(list1, list2);
    }

    /**
     * 获取用户的房间，并追加用户尚未使用的模板房间，名为“其它”的模板房间不予显示
     */
    public void loadMyRooms(RoomListCallback callback, LoadingView loadingView) {
        Logger2.getLogger("RoomDevicesManager").debug("getMyRoomsAndDefaultRoom: ---");

        // Template rooms are already loaded, so the display list is built at once. Otherwise, in
        // the else branch, the config and then the server rooms are loaded first.
        if (rooms != null && rooms.size() > 0) {
            ArrayList<Room> listDisplay = new ArrayList<>();
            try {
                roomsLock.writeLock().lock();
                // Server rooms come first. Templates are added only when no server room has the
                // same name and they are not "其它".
                if (allRooms != null && allRooms.size() > 0) {
                    listDisplay.addAll(allRooms);
                    for (int i = 0; i < rooms.size(); i++) {
                        boolean display = true;
                        for (int j = 0; j < allRooms.size(); j++) {
                            // Rooms are matched by name, not by id. The else branch applies the
                            // same "其它" test when allRooms is empty.
                            if (rooms.get(i).getRoomName().equals(allRooms.get(j).getRoomName()) || rooms.get(i).getRoomName().equals("其它")) {
                                display = false;
                                break;
                            }
                        }
                        if (display) {
                            listDisplay.add(rooms.get(i));
                        }
                    }
                } else {
                    // With no server rooms, every template except "其它" is shown.
                    for (Room template : rooms) {
                        if (!template.getRoomName().equals("其它")) {
                            listDisplay.add(template);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                roomsLock.writeLock().unlock();
                // Runs after the unlock, and even after an exception, so the caller always gets
                // its list, complete or partial.
                callback.getMyRooms(listDisplay);
            }
        } else {
            // Two requests in a row: the room config fills this.rooms, then fetchRooms refills
            // allRooms. Both pass a null loading view.
            getInstance().loadRoomConfig(new RoomListCallback() {
                @Override
                public void getMyRooms(ArrayList<Room> rooms) {

                    RoomDevicesManager.getInstance().fetchRooms(new RoomListCallback() {
                        @Override
                        public void getMyRooms(ArrayList<Room> rooms) {
                            ArrayList<Room> listDisplay = new ArrayList<>();
                            try {
                                roomsLock.writeLock().lock();
                                if (allRooms != null && allRooms.size() > 0) {
                                    listDisplay.addAll(allRooms);
                                    // The callback parameter named rooms is the list fetchRooms
                                    // delivers. The templates are read explicitly through
                                    // RoomDevicesManager.this.rooms.
                                    for (int i = 0; i < RoomDevicesManager.this.rooms.size(); i++) {
                                        boolean display = true;
                                        for (int j = 0; j < allRooms.size(); j++) {
                                            if (RoomDevicesManager.this.rooms.get(i).getRoomName().equals(allRooms.get(j).getRoomName()) || RoomDevicesManager.this.rooms.get(i).getRoomName().equals("其它")) {
                                                display = false;
                                                break;
                                            }
                                        }
                                        if (display) {
                                            listDisplay.add(RoomDevicesManager.this.rooms.get(i));
                                        }
                                    }
                                } else {
                                    for (Room template : RoomDevicesManager.this.rooms) {
                                        if (!template.getRoomName().equals("其它")) {
                                            listDisplay.add(template);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                roomsLock.writeLock().unlock();
                                callback.getMyRooms(listDisplay);
                            }
                        }

                    }, null);
                }
            }, null);
        }
    }

    /**
     * Builds a fresh list on every call. All six rooms share the "other" icon key and the same
     * drawable. The list order is yard, doorway, children's room, garden, fishpond, fowl, which is
     * not the declaration order.
     */
    public final ArrayList<Room> buildDefaultRoomList() {
        Room kitchenRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_yard), R.drawable.hardware_icon_areabig, "other");
        Room foyerRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_doorway), R.drawable.hardware_icon_areabig, "other");
        Room ohterRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_garden), R.drawable.hardware_icon_areabig, "other");
        Room bedroomRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_fishpond), R.drawable.hardware_icon_areabig, "other");//fishpond
        Room eatRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_fowl), R.drawable.hardware_icon_areabig, "other");
        Room children = new Room(ResourceUtil.getString(R.string.hardware_room_model_children_room), R.drawable.hardware_icon_areabig, "other");
        ArrayList<Room> list = new ArrayList<>();
        list.add(kitchenRoom);
        list.add(foyerRoom);
        list.add(children);
        list.add(ohterRoom);
        list.add(bedroomRoom);
        list.add(eatRoom);
        return list;

    }

    /**
     * Starts from the six defaults. When templates are loaded, it merges them in at once;
     * otherwise it loads the config and the server rooms through ReloadRoomsCallback and
     * MergeRoomsCallback.
     */
    public void loadRoomsOrDefaults(RoomListCallback callback, LoadingView loadingView) {

        ArrayList<Room> listDisplay = new ArrayList<>();
        listDisplay.addAll(buildDefaultRoomList());
        if (null != rooms && rooms.size() > 0) {
            ArrayList<Room> listDisplayMyRoom = new ArrayList<>();
            try {
                roomsLock.writeLock().lock();
                // Defaults first, then templates whose names are new, then server rooms whose
                // names are new. Example: defaults [Yard, Garden], templates [Kitchen, 其它, Garden]
                // and server [Kitchen, Study] give [Yard, Garden, Kitchen, Study].
                listDisplayMyRoom.addAll(mergeRooms(mergeRooms(listDisplay, rooms), allRooms));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                roomsLock.writeLock().unlock();
                // Called in finally, so the caller gets a list even if the merge throws.
                callback.getMyRooms(listDisplayMyRoom);
            }
        } else {
            // The callback here runs only after the config request and then fetchRooms have both
            // completed.
            loadRoomConfig(new ReloadRoomsCallback(RoomDevicesManager.this, listDisplay, callback, loadingView), loadingView);
        }
    }

    /**
     * Fallback when the room config can't be fetched and no copy is cached. It replaces the
     * templates with eleven built-in rooms, ending with "other".
     */
    public final void resetPresetRooms() {
        rooms.clear();
        Room kitchenRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_kitchen), R.drawable.hardware_icon_kitchenbig, "kitchen");
        Room livingRoom = new Room(ResourceUtil.getString(R.string.hardware_air_condition_loving_room), R.drawable.hardware_icon_livingroombig, "livingroom");
        Room diningRoom = new Room(ResourceUtil.getString(R.string.hardware_room_model_restaurant), R.drawable.hardware_icon_diningbig, "dining");
        Room bedroom = new Room(ResourceUtil.getString(R.string.hardware_devicelist_item_njwl_bedroom), R.drawable.hardware_icon_masterbedroombig, "masterbedroom");
        Room secondbed = new Room(ResourceUtil.getString(R.string.hardware_room_model_second_bedroom), R.drawable.hardware_icon_thirdbedroombig, "sencondbedroom");
        Room third = new Room(ResourceUtil.getString(R.string.hardware_room_model_second_bedroom_2), R.drawable.hardware_icon_secondbedroombig, "thirdbedroom");
        Room balcony = new Room(ResourceUtil.getString(R.string.hardware_room_model_balcony), R.drawable.hardware_icon_verandabig, "veranda");
        Room bathroom = new Room(ResourceUtil.getString(R.string.hardware_room_model_bathroom), R.drawable.hardware_icon_bathroombig, "bathroom");
        Room washroom = new Room(ResourceUtil.getString(R.string.hardware_room_model_bathroom_2), R.drawable.hardware_icon_washroom, "washroom");
        Room foyer = new Room(ResourceUtil.getString(R.string.hardware_room_model_porch), R.drawable.hardware_iconfoyerbig, "foyer");
        Room other = new Room(ResourceUtil.getString(R.string.hardware_room_model_other), R.drawable.hardware_icon_areabig, "other");
        rooms.add(kitchenRoom);
        rooms.add(livingRoom);
        rooms.add(diningRoom);
        rooms.add(bedroom);
        rooms.add(secondbed);
        rooms.add(third);
        rooms.add(balcony);
        rooms.add(bathroom);
        rooms.add(washroom);
        rooms.add(foyer);
        rooms.add(other);
    }

    /**
     * Groups the main devices by room id into roomDevices. Rooms with no devices are left out, and
     * every device not matched to a server room goes into a "其它" group.
     */
    public final void rebuildRoomDevices() {
        try {
            List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getMainDevices();
            Room others = createOtherRoom();
            roomsLock.writeLock().lock();
            roomDevices.clear();
            if (allRooms != null && allRooms.size() != 0) {
                for (Room room : allRooms) {
                    ArrayList<SmartHomeDevice> listTemp = new ArrayList<SmartHomeDevice>();
                    // Iterates over a copy, so matched devices can be removed from deviceList
                    // inside the loop. Whatever is still left at the end is the leftover set.
                    ArrayList<SmartHomeDevice> listPrivate = new ArrayList<SmartHomeDevice>(deviceList);
                    for (SmartHomeDevice device : listPrivate) {
                        if (room.getRoomId() == device.getRoomId()) {
                            listTemp.add(device);
                            deviceList.remove(device);
                        }
                    }
                    // Empty rooms are skipped here, unlike in groupDevicesByRoom, which keeps
                    // every room.
                    if (!listTemp.isEmpty()) {
                        RoomDevices roomDevice = new RoomDevices(room, listTemp, listTemp.size());

                        roomDevices.add(roomDevice);
                    }
                }

            }

            // No leftover devices means no "其它" group. The return still passes through finally,
            // which releases the lock.
            if (deviceList == null || deviceList.size() == 0) {
                return;
            }
            // The leftover list itself becomes the group's device list, so getMainDevices must
            // return an ArrayList for this cast to work.
            RoomDevices othersRoomDevices = new RoomDevices(others,
                    (ArrayList<SmartHomeDevice>) deviceList, deviceList.size());
            roomDevices.add(othersRoomDevices);
        }  catch (Exception e){
            e.printStackTrace();
        }finally {
            roomsLock.writeLock().unlock();
        }
    }

    /**
     * Takes no lock of its own; fetchRooms calls it while it holds the write lock. Rooms with no
     * saved position keep their current sortNum.
     */
    public final void applySortNums() {
        for (Room room : allRooms) {
            if (sortNums.containsKey(room.getRoomId())) {
                room.setSortNum(sortNums.get(room.getRoomId()));
            }
        }
        // The order comes from Room's own compareTo.
        Collections.sort(allRooms);
    }

    /**
     * Returns the first room with this id, or null. The finally clause releases the read lock even
     * on the early return.
     */
    public Room findRoomById(int roomId) {
        try {
            roomsLock.readLock().lock();
            for (Room room : allRooms) {
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            roomsLock.readLock().unlock();
        }
        return null;
    }

    /**
     * A null roomName throws inside the try, is logged, and the method returns null.
     */
    public Room findRoomByName(String roomName) {
        try {
            roomsLock.readLock().lock();
            for (Room room : allRooms) {
                if (roomName.equals(room.getRoomName())) {
                    return room;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            roomsLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Every entry of list1 is kept. A list2 entry is appended only if no list1 entry has its name
     * and it is not "其它". Duplicates inside list2 are not checked against each other. Example: [A,
     * B] merged with [B, 其它, C] gives [A, B, C].
     */
    public final ArrayList<Room> mergeRooms(ArrayList<Room> list1, ArrayList<Room> list2) {
        ArrayList<Room> listDisplay = new ArrayList<>();
        if (list1 != null && list1.size() > 0) {
            listDisplay.addAll(list1);
            if (list2 != null && list2.size() > 0) {
                ArrayList<Room> newRooms = new ArrayList<>();
                for (int i = 0; i < list2.size(); i++) {
                    boolean display = true;
                    for (int j = 0; j < list1.size(); j++) {
                        if (list1.get(j).getRoomName().equals(list2.get(i).getRoomName()) || list2.get(i).getRoomName().equals("其它")) {
                            display = false;
                            break;
                        }
                    }
                    if (display) {
                        newRooms.add(list2.get(i));
                    }
                }
                listDisplay.addAll(newRooms);
            }
        } else if (list2 != null && list2.size() > 0) {
            listDisplay.addAll(list2);
        }
        return listDisplay;
    }

    /**
     * 只在本地调整房间顺序，并保存新的排序
     *
     * @param fromRoomIndex
     * @param toRoomIndex
     */
    public void moveRoom(int fromRoomIndex, int toRoomIndex) {
        roomsLock.writeLock().lock();
        try {
            // After the removal the list is one shorter, so an index equal to the old size would
            // be past the end. In that case the move is skipped.
            if (toRoomIndex == allRooms.size()) {
                return;
            }
            // Example: [A, B, C] moved from 0 to 2 becomes [B, A] after the remove and [B, C, A]
            // after the insert.
            allRooms.add(toRoomIndex, allRooms.remove(fromRoomIndex));
            // Every room is renumbered 0..n-1, so the map always matches the current order. The
            // example gives B→0, C→1, A→2.
            for (int i = 0; i < allRooms.size(); ++i) {
                Room room = allRooms.get(i);
                room.setSortNum(i);
                sortNums.put(room.getRoomId(), i);
            }
            // Saved at once, and the constructor reloads it, so the order survives a restart. It
            // is never sent to the server.
            new RoomSortStore().saveSortRooms(sortNums);
        } finally {
            roomsLock.writeLock().unlock();
        }
    }

    /**
     * Deletes a room on the server. On success, it clears this room id from devices, removes the
     * room from allRooms, and rebuilds both groupings before the success callback. A failure
     * changes nothing locally.
     */
    public void deleteRoom(int roomId, final RoomActionCallback callback, LoadingView loadingView) {

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rooms" + "roomId=" + roomId)
                .build();
        RetrofitManager
                .bindLifecycle(
                        RetrofitManager.getInstance()
                                .createService(RoomApi.class).deleteRoom(roomId), loadingView)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onFailed(int erroCode, String erroMessage) {

                        callback.onFailed(erroCode, erroMessage);
                    }

                    @Override
                    public void onSuccess(SmBaseEntity response, String modifyTime) {
                        // Devices of the deleted room lose their room id first, so both rebuilds
                        // below put them among the leftovers.
                        SmartHomeDeviceManager.getInstance().clearRoomId(roomId);
                        try {
                            roomsLock.writeLock().lock();
                            // The loop stops right after the removal, so the for-each iterator
                            // never moves on over the changed list.
                            for (Room room : allRooms) {
                                if (roomId == room.getRoomId()) {
                                    allRooms.remove(room);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            roomsLock.writeLock().unlock();
                        }
                        groupDevicesByRoom(null);
                        rebuildRoomDevices();
                        callback.onSuccess(response.getResultCode(), response.getResultCodeMessage());
                    }
                });
    }

    /**
     * Replaces the cached room that has the same id. If no room matches, the call does nothing.
     */
    public final void updateRoomInCache(int roomId, Room room) {
        try {
            roomsLock.writeLock().lock();
            for (int i = 0; i < allRooms.size(); i++) {
                if (roomId == allRooms.get(i).getRoomId()) {
                    allRooms.set(i, room);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            roomsLock.writeLock().unlock();
        }
    }

    /**
     * Sends the target room with its device list plus devId. The room is first looked up in
     * localRoomDevices, so its current members can be listed; if it is not there, only devId is
     * sent for the room found in allRooms.
     */
    public void addDeviceToRoom(final int roomId, String devId, final RoomActionCallback callback, LoadingView loadingView) {
        RoomDevices roomDevicesTemp = null;
        Room room = null;
        try {
            roomsLock.readLock().lock();
            // There is no break, so if two groups share the id, the last one wins.
            for (RoomDevices candidate : localRoomDevices) {
                if (candidate.getRoom().getRoomId() == roomId) {
                    roomDevicesTemp = candidate;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            roomsLock.readLock().unlock();
        }
        final RoomDevices targetRoomDevices = roomDevicesTemp;


        // The room has not been grouped yet, which happens before groupDevicesByRoom first runs.
        // The request then lists only the new device, and the cached room is not replaced on
        // success.
        if (targetRoomDevices == null) {
            try {
                roomsLock.readLock().lock();
                for (Room candidateRoom : allRooms) {
                    if (candidateRoom.getRoomId() == roomId) {
                        room = candidateRoom;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                roomsLock.readLock().unlock();
            }
            // If the id is in neither list, no request is sent and the callback is never called.
            if (room != null) {

                ObserverTag tag = new ObserverTag.Builder()
                        .setTag("espapi/cloud/json/rooms" + "roomId=" + roomId + "roomName=" + room.getRoomName())
                        .build();
                JSONObject roomInfo = new JSONObject();
                roomInfo.put("name", room.getRoomName());
                roomInfo.put("icon", room.getRoomIcon());
                List<JSONObject> devices = new ArrayList<>();
                JSONObject device = new JSONObject();
                device.put("deviceId", devId);
                devices.add(device);
                JSONObject requestPara = new JSONObject();
                requestPara.put("room", roomInfo);
                requestPara.put("devices", devices);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestPara.toJSONString());
                RetrofitManager
                        .bindLifecycle(
                                RetrofitManager.getInstance()
                                        .createService(RoomApi.class).updateRoom(roomId, requestBody), loadingView)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                            @Override
                            public void onFailed(int erroCode, String erroMessage) {

                                callback.onFailed(erroCode, erroMessage);
                            }

                            @Override
                            public void onSuccess(SmBaseEntity response, String modifyTime) {
                                for (JSONObject deviceTemp : devices) {
                                    setDeviceRoom(deviceTemp.getString("deviceId"), roomId);
                                }
                                groupDevicesByRoom(null);
                                rebuildRoomDevices();
                                callback.onSuccess(response.getResultCode(), response.getResultCodeMessage());
                            }
                        });

            }
            // Stops here, so the full-member request below is never also sent.
            return;
        }

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rooms" + "roomId=" + roomId + "roomName=" + targetRoomDevices.getRoom().getRoomName())
                .build();
        JSONObject roomInfo = new JSONObject();
        roomInfo.put("name", targetRoomDevices.getRoom().getRoomName());
        roomInfo.put("icon", targetRoomDevices.getRoom().getRoomIcon());
        List<JSONObject> devices = new ArrayList<>();

        // Existing members are listed first and devId last. A devId already in the room is listed
        // once.
        boolean alreadyInRoom = false;
        // The devices list is captured by onSuccess below. Its size becomes the room's new device
        // count.
        for (SmartHomeDevice deviceTemp : targetRoomDevices.getDevices()) {
            JSONObject device = new JSONObject();
            device.put("deviceId", deviceTemp.getId());
            devices.add(device);
            if (devId.equals(deviceTemp.getId())) {
                alreadyInRoom = true;
            }
        }
        if (!alreadyInRoom) {
            JSONObject device = new JSONObject();
            device.put("deviceId", devId);
            devices.add(device);
        }

        JSONObject requestPara = new JSONObject();
        requestPara.put("room", roomInfo);
        requestPara.put("devices", devices);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestPara.toJSONString());
        RetrofitManager
                .bindLifecycle(
                        RetrofitManager.getInstance()
                                .createService(RoomApi.class).updateRoom(roomId, requestBody), loadingView)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onFailed(int erroCode, String erroMessage) {

                        callback.onFailed(erroCode, erroMessage);
                    }

                    @Override
                    public void onSuccess(SmBaseEntity response, String modifyTime) {
                        // 更新缓存数据
                        Room room = new Room(roomId, targetRoomDevices.getRoom().getRoomName(), targetRoomDevices.getRoom().getRoomIcon());
                        // Example: a room with 3 members plus a new devId gives a count of 4. If
                        // devId was already a member, it stays 3.
                        room.setDeviceNum(devices.size());
                        updateRoomInCache(roomId, room);
                        // Reassigns every listed device, not only devId, so their cached room
                        // names also match.
                        for (JSONObject deviceTemp : devices) {
                            setDeviceRoom(deviceTemp.getString("deviceId"), roomId);
                        }
                        groupDevicesByRoom(null);
                        rebuildRoomDevices();
                        callback.onSuccess(response.getResultCode(), response.getResultCodeMessage());
                    }
                });
    }

    /**
     * Replaces the room's name, icon and full device list. On success, the cache is set to exactly
     * this state.
     */
    public void updateRoom(final int roomId, final String roomName, final String icon, final List<String> devices, final RoomActionCallback callback, LoadingView loadingView) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rooms" + "roomId=" + roomId + "roomName=" + roomName)
                .build();
        JSONObject roomInfo = new JSONObject();
        roomInfo.put("name", roomName);
        roomInfo.put("icon", icon);
        List<JSONObject> deviceJsonObjects = new ArrayList<>();
        for (String deviceId : devices) {
            JSONObject device = new JSONObject();
            device.put("deviceId", deviceId);
            deviceJsonObjects.add(device);
        }
        JSONObject requestPara = new JSONObject();
        requestPara.put("room", roomInfo);
        requestPara.put("devices", deviceJsonObjects);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestPara.toJSONString());
        RetrofitManager
                .bindLifecycle(
                        RetrofitManager.getInstance()
                                .createService(RoomApi.class).updateRoom(roomId, requestBody), loadingView)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {

                    @Override
                    public void onFailed(int erroCode, String erroMessage) {
                        callback.onFailed(erroCode, erroMessage);
                    }

                    @Override
                    public void onSuccess(SmBaseEntity response, String modifyTime) {
                        // 更新缓存数据
                        Room room = new Room(roomId, roomName, icon);
                        room.setDeviceNum(devices.size());
                        updateRoomInCache(roomId, room);

                        // Clearing first and then assigning the listed devices means a device
                        // dropped from the list loses this room. Reversing the order would undo
                        // the assignments.
                        SmartHomeDeviceManager.getInstance().clearRoomId(roomId);
                        for (String deviceId : devices) {
                            setDeviceRoom(deviceId, roomId);
                        }
                        groupDevicesByRoom(null);
                        rebuildRoomDevices();
                        callback.onSuccess(response.getResultCode(), response.getResultCodeMessage());
                    }
                });
    }

    /**
     * With server rooms already cached, it rebuilds and answers synchronously on the calling
     * thread. Otherwise it fetches first; fetchRooms calls back even on failure, so this callback
     * always fires.
     */
    public void queryRoomDevices(LoadingView loadingView, final RoomDevicesCallback callback) {
        if (null != allRooms && allRooms.size() != 0) {
            rebuildRoomDevices();
            callback.onRoomDevicesLoaded(roomDevices);
        } else {
            fetchRooms(new RoomListCallback() {
                @Override
                public void getMyRooms(ArrayList<Room> rooms) {
                    rebuildRoomDevices();
                    callback.onRoomDevicesLoaded(getRoomDevices());
                }
            }, loadingView);
        }
    }

    public ArrayList<RoomDevices> getRoomDevices() {
        return roomDevices;
    }

    public static ArrayList<Room> getAllRooms() {
        return allRooms;
    }

    /**
     * Like queryRoomDevices, but it uses groupDevicesByRoom, which also updates the locatable flag
     * and posts the callback to the main thread.
     */
    public void queryLocatableDevices(LoadingView loadingView, final RoomDevicesCallback callback) {
        Logger2.getLogger("RoomDevicesManager").debug("getLocatableDevices: --");

        if (allRooms == null || allRooms.size() == 0) {
            fetchRooms(new RoomListCallback() {
                @Override
                public void getMyRooms(ArrayList<Room> rooms) {
                    groupDevicesByRoom(callback);
                }
            }, loadingView);
        } else {
            groupDevicesByRoom(callback);
        }

    }

    /**
     * Loads the server's rooms into allRooms. callback may be null. Both outcomes pass the live
     * allRooms list itself, not a copy.
     */
    public void fetchRooms(final RoomListCallback callback, LoadingView loadingView) {
        Logger2.getLogger("RoomDevicesManager").debug("getMyRooms: ---");
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rooms")
                .build();
        RetrofitManager
                .bindLifecycle(
                        RetrofitManager.getInstance()
                                .createService(RoomApi.class).listRooms(), loadingView)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmWrapperRoomListRspEntity>(tag) {
                    @Override
                    public void onFailed(int erroCode, String erroMessage) {
                        // On failure, the cached rooms are passed on unchanged, possibly an empty
                        // list, so the chain continues.
                        if (callback != null) {
                            callback.getMyRooms(allRooms);
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperRoomListRspEntity response, String modifyTime) {
                        try {
                            roomsLock.writeLock().lock();
                            // Cleared and refilled in place, so every holder of the static list
                            // sees the new rooms.
                            allRooms.clear();
                            if (response != null && response.getRooms() != null) {
                                allRooms.addAll(response.getRooms());
                            }
                            for (Room room : allRooms) {
                                // A room not seen before gets the next free position, the current
                                // map size. Example: {10:0, 11:1} with server rooms 10, 11, 12
                                // gives room 12 position 2, so it goes to the end.
                                if (!sortNums.containsKey(room.getRoomId())) {
                                    sortNums.put(room.getRoomId(), sortNums.size());
                                }
                            }
                            applySortNums();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            roomsLock.writeLock().unlock();
                        }
                        if (callback != null) {
                            // Called after the unlock, so the callback may itself take the lock.
                            callback.getMyRooms(allRooms);
                        }
                    }
                });
    }

    public ArrayList<Room> getRooms() {
        return rooms;
    }

    /**
     * Fetches the template rooms from the static config path. On success it caches them in
     * preferences; on failure it falls back to that cache or to the presets. Either way the
     * callback receives the new rooms field.
     */
    public void loadRoomConfig(final RoomListCallback callback, LoadingView loadingView) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("/appconfig/roomconfig.json")
                .build();

        // 获取items
        RetrofitManager
                .bindLifecycle(
                        RetrofitManager.getInstance()
                                .createService(RoomApi.class).fetchRoomConfig(SmartHomeConstant.STATIC_PREFIX), loadingView)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<RoomEntity>(tag) {
                    @Override
                    public void onFailed(int erroCode, String erroMessage) {
                        // An empty string means nothing is cached yet, so the built-in presets are
                        // used.
                        String configStr = CommonResource.getInstance().getPreferences().getString(SmartHomeConstant.SM_DEFAULT_ROOMS_TAG, "");
                        if (configStr.isEmpty()) {
                            resetPresetRooms();
                        } else {
                            Gson gson = new Gson();
                            // The whole templates list is replaced by the parsed cached JSON.
                            rooms = gson.fromJson(configStr, new TypeToken<ArrayList<Room>>() {
                            }.getType());
                        }
                        callback.getMyRooms(rooms);
                    }

                    @Override
                    public void onSuccess(RoomEntity response, String modifyTime) {
                        // The response's template list replaces the templates, and the cast
                        // requires it to be an ArrayList.
                        rooms = (ArrayList<Room>) response.getTemplates();

                        JSONArray roomsConfigTemp = new JSONArray();
                        for (Room room : rooms) {
                            room.setIconUrl(room.getIconUrl());
                            JSONObject roomInfo = new JSONObject();
                            roomInfo.put("name", room.getRoomName());
                            roomInfo.put("icon", room.getRoomIcon());
                            roomInfo.put("iconUrl", room.getIconUrl());
                            roomsConfigTemp.add(roomInfo);
                        }
                        // An empty response leaves the previous cache in place, so a later failure
                        // can still fall back to it.
                        if (!roomsConfigTemp.isEmpty()) {
                            CommonResource.getInstance().getPreferences().edit().putString(SmartHomeConstant.SM_DEFAULT_ROOMS_TAG, roomsConfigTemp.toJSONString()).apply();
                        }
                        callback.getMyRooms(rooms);
                    }
                });
    }

    public ArrayList<RoomDevices> getLocalRoomDevices() {
        return localRoomDevices;
    }

    /**
     * Builds localRoomDevices with one entry per server room and a "其它" group for leftover
     * devices. It then sets the locatable flag and, if a callback is given, posts the result to
     * the main thread.
     */
    public final void groupDevicesByRoom(final RoomDevicesCallback callback) {
        List<SmartHomeDevice> deviceList = SmartHomeDeviceManager.getInstance().getMainDevices();

        try {
            roomsLock.writeLock().lock();
            localRoomDevices.clear();
            // Each room scans a fresh copy, so matched devices can be removed from deviceList and
            // are never assigned twice.
            if (allRooms != null && allRooms.size() != 0) {
                for (Room room : allRooms) {
                    ArrayList<SmartHomeDevice> listTemp = new ArrayList<>();
                    List<SmartHomeDevice> tempList = new ArrayList<>();
                    tempList.addAll(deviceList);
                    for (SmartHomeDevice device : tempList) { //copy one
                        if (room != null && room.getRoomId() == device.getRoomId()) {
                            listTemp.add(device);
                            deviceList.remove(device);
                        }
                    }
                    // Added even when listTemp is empty, unlike in rebuildRoomDevices.
                    localRoomDevices.add(new RoomDevices(room, listTemp, listTemp.size()));
                }
            }
            // 自定义的房间中没有，并且不是无房间设备，则增加到其它房间中
            if (deviceList != null && deviceList.size() != 0) {
                // Shared devices and the no-room types are filtered out. The "其它" group is still
                // added when every leftover device is filtered, and it is then empty.
                ArrayList<SmartHomeDevice> listTemp = new ArrayList<>();
                for (SmartHomeDevice tempDevice : deviceList) {
                    if (!isNoRoomDevice(tempDevice)) {
                        listTemp.add(tempDevice);
                    }
                }
                // The "其它" group has room id -1, so a device whose room id is not in allRooms ends
                // up here.
                localRoomDevices.add(new RoomDevices(createOtherRoom(),
                        listTemp, listTemp.size()));
            }
            // Reads the size of the grouped device list.
            boolean flag = false;
            if (localRoomDevices != null && localRoomDevices.size() > 0) {
                for (RoomDevices room : localRoomDevices) {
                    if (room != null && room.getDevices() != null && room.getDevices().size() != 0) {
                        flag = true;
                        break;
                    }
                }
            }
            // The flag is true when any group has a device. An event is posted only on a change,
            // and a repeated state stays silent.
            if (flag) {
                if (!locatable) { // new locatable devices
                    locatable = true;
                    Logger2.getLogger("RoomDevicesManager").debug("run: true");
                    EventBus.getDefault().post(new RequestWithErrorHandler(Boolean.TRUE, null, null));
                }
            } else if (locatable) { // no locatable device
                locatable = false;
                Logger2.getLogger("RoomDevicesManager").debug("run: false");
                EventBus.getDefault().post(new RequestWithErrorHandler(Boolean.FALSE, null, null));
            }
            if (callback != null) {
                // The callback runs later on the main thread with the live list, after this method
                // has released the lock.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRoomDevicesLoaded(getLocalRoomDevices());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            roomsLock.writeLock().unlock();
        }
    }

    /**
     * 将设备配置到指定的房间
     *
     * @param deviceId
     * @param roomId
     */
    public final void setDeviceRoom(String deviceId, int roomId) {
        // An unknown id is ignored. The room name changes only when the room is in allRooms;
        // otherwise the device keeps its old name but gets the new id.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            device.setRoomId(roomId);
            Room room = findRoomById(roomId);
            if (room != null) {
                device.setRoomName(room.getRoomName());
            }
            SmartHomeDeviceManager.getInstance().updateDevice(device);
        }
    }

    /**
     * Creates a room on the server with the given devices. On success, it appends the room to
     * allRooms, assigns the devices and rebuilds both groupings.
     */
    public void addRoom(String roomName, final String icon, final List<String> devices, final RoomActionCallback callback, LoadingView loadingView) {

        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rooms" + "roomIcon=" + icon + "roomName=" + roomName)
                .build();

        final JSONObject roomInfo = new JSONObject();
        roomInfo.put("name", roomName);
        roomInfo.put("icon", icon);


        List<JSONObject> deviceJsonObjects = new ArrayList<>();
        for (String deviceId : devices) {
            JSONObject device = new JSONObject();
            device.put("deviceId", deviceId);
            deviceJsonObjects.add(device);
        }

        JSONObject requestPara = new JSONObject();
        requestPara.put("room", roomInfo);
        requestPara.put("devices", deviceJsonObjects);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestPara.toJSONString());

        RetrofitManager
                .bindLifecycle(
                        RetrofitManager.getInstance()
                                .createService(RoomApi.class).addRoom(requestBody), loadingView)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmWrapperAddRoomRspEntity>(tag) {
                    @Override
                    public void onFailed(int erroCode, String erroMessage) {

                        callback.onFailed(erroCode, erroMessage);
                    }

                    @Override
                    public void onSuccess(SmWrapperAddRoomRspEntity response, String modifyTime) {

                        int roomId = response.getRoomId();

                        try {
                            roomsLock.writeLock().lock();
                            // Appended at the end with no entry in sortNums. fetchRooms later
                            // gives it the next free position.
                            allRooms.add(new Room(roomId, roomName, icon));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            roomsLock.writeLock().unlock();
                        }

                        for (String deviceId : devices) {
                            setDeviceRoom(deviceId, roomId);
                        }
                        groupDevicesByRoom(null);
                        rebuildRoomDevices();
                        // The message argument is the new room id as decimal text, for example 42
                        // becomes "42", not the server message.
                        callback.onSuccess(response.getResultCode(), Integer.toString(response.getRoomId()));
                    }
                });

    }

    /**
     * A new instance on every call, with id -1. Its name "其它" is the one that the display-list
     * merges drop.
     */
    public final Room createOtherRoom() {
        Room otherRoom = new Room();
        otherRoom.setRoomId(-1);
        otherRoom.setRoomName("其它");
        otherRoom.setRoomIcon("other");
        otherRoom.setIconId(R.drawable.hardware_icon_areabig);
        return otherRoom;
    }

    /**
     * 共享设备以及配置中列出的设备类型不归属任何房间
     *
     * @param device
     * @return
     */
    public boolean isNoRoomDevice(SmartHomeDevice device) {
        // A shared device never belongs to a room, whatever its type.
        if (device != null && device.isShared()) {
            // 共享设备无房间
            return true;
        }
        // Loaded lazily. While the config value is empty, it is read again on each call.
        if (TextUtils.isEmpty(noRoomTypes)) {
            noRoomTypes = ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE,
                    SmartHomeConstant.HARDWARE_NO_ROOM_ATTR);
        }
        // Length above 2 means there is at least one character between the outer bracket pair.
        if (!TextUtils.isEmpty(noRoomTypes) && noRoomTypes.length() > 2) {
            // 去掉首尾的括号，缓存的配置保持不变
            String types = noRoomTypes.substring(1, noRoomTypes.length() - 1);
            if (!TextUtils.isEmpty(types)) {
                // Example: "[3,7]" becomes "3,7" and then ["3", "7"], so a device of type 7
                // matches.
                List<String> typeArray = Arrays.asList(types.split(","));
                if (typeArray.size() > 0) {
                    return typeArray.contains("" + device.getDeviceTypeId());
                }
            }
        }
        return false;
    }

    /**
     * Cached config text shared by both no-room checks. Only its first and last characters are
     * stripped on use; the field itself stays unchanged.
     */
    public String noRoomTypes;

    public boolean isNoRoomDeviceType(int deviceTypeId) {
        // These four fixed ids return true before any config is read.
        if (deviceTypeId == -101
                || deviceTypeId == -100
                || deviceTypeId == -5
                || deviceTypeId == -3) {
            return true;
        }
        if (TextUtils.isEmpty(noRoomTypes)) {
            noRoomTypes = ConfigUtil.getConfigValue(AppConfigManager.Module.HARDWARE,
                    SmartHomeConstant.HARDWARE_NO_ROOM_ATTR);
        }
        // Here the config string is split into entries, each compared with the type id exactly.
        if (!TextUtils.isEmpty(noRoomTypes)) {
            for (String type : noRoomTypes.replace("[", "").replace("]", "").split(",")) {
                if (type.equals("" + deviceTypeId)) {
                    return true;
                }
            }
        }
        // A type found in neither the fixed ids nor the config is left to
        // ResourceUtil.isNoRoomType.
        return ResourceUtil.isNoRoomType(deviceTypeId);
    }

}
