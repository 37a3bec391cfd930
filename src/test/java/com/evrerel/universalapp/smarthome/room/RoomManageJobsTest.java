package com.evrerel.universalapp.smarthome.room;

import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.sdkDeviceHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.room.view.AddRoomActivity;
import com.evrerel.universalapp.smarthome.room.view.RoomListActivity;
import com.evrerel.universalapp.smarthome.room.view.RoomMainActivity;
import com.evrerel.universalapp.smarthome.room.view.RoomSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * J059: the device home's rooms: the home by room, the room list, a new room from the platform's templates
 * with the devices picked for it, a room's devices changed, a room deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManageJobsTest {

    @Test
    public void roomsAreAddedFromATemplateGivenTheirDevicesAndDeleted() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount("13800000059", "hjq-59");
        cloud.addRoom("13800000059", 1, "Kitchen");
        SmartHomeCloud.Device lamp = cloud.addDevice("13800000059", "lamp-59", "Desk lamp", 10001, 1);
        SmartHomeCloud.Device plug = cloud.addDevice("13800000059", "plug-59", "Kettle plug", 30135, -1);
        cloud.roomRoutes.addTemplate("Study", "study");
        // a scene of the account: the device home shows its rooms-and-scenes header
        cloud.rules.addRule(account, JSON.parseObject("{\"name\":\"Back home\",\"status\":1,"
                + "\"triggers\":{\"manual\":\"1\"},\"actions\":{\"mode\":\"HOME\"}}"));
        smartHomeOf(freshApp(), "13800000059", "hjq-59");
        MyDeviceActivity devices = sdkDeviceHome();

        View[] rooms = new View[1];
        await("the rooms header", () -> (rooms[0] = devices.findViewById(R.id.sm_device_section_room_tv)) != null);
        rooms[0].performClick();
        RoomMainActivity home = awaitScreen(RoomMainActivity.class);
        RecyclerView byRoom = home.findViewById(R.id.rv_my_home);
        await("the kitchen and its lamp", () -> rowWithText(byRoom, "Kitchen") != null && rowWithText(byRoom, "Desk lamp") != null);

        home.findViewById(R.id.text_view_common_title_bar_right).performClick();
        RoomListActivity list = awaitScreen(RoomListActivity.class);
        RecyclerView roomRows = list.findViewById(R.id.rv);
        await("the kitchen row", () -> rowWithText(roomRows, "Kitchen") != null);

        // a new room from the platform's template, with the plug
        list.findViewById(R.id.iv_add_room).performClick();
        AddRoomActivity add = awaitScreen(AddRoomActivity.class);
        RecyclerView templates = add.findViewById(R.id.rl_room_models);
        await("the study template", () -> rowWithText(templates, "Study") != null);
        rowWithText(templates, "Study").performClick();
        RoomSettingActivity study = awaitScreen(RoomSettingActivity.class);
        RecyclerView studyDevices = study.findViewById(R.id.rv_mydevices);
        await("the plug to pick", () -> rowWithText(studyDevices, "Kettle plug") != null);
        rowWithText(studyDevices, "Kettle plug").findViewById(R.id.iv_select_room).performClick();
        // the page fetches the rooms as it opens (a fetch answered after the save would put back the list without it)
        awaitBackgroundQuiet("the page's rooms");
        study.findViewById(R.id.tv_setting_room_save).performClick();
        await("the study with the plug", () -> account.rooms.size() == 2 && plug.roomId == account.rooms.get(1).roomId);
        assertEquals("Study", account.rooms.get(1).name);
        // the saved room reaches the app's own room list in the background; the user goes on once it has
        await("the rooms refreshed", () -> new ArrayList<>(RoomDevicesManager.allRooms).stream()
                .anyMatch(room -> room != null && "Study".equals(room.getRoomName())));

        // back on the rooms, the list again: the kitchen's devices changed, the lamp taken out
        home.findViewById(R.id.text_view_common_title_bar_right).performClick();
        RoomListActivity again = awaitScreen(RoomListActivity.class);
        RecyclerView allRooms = again.findViewById(R.id.rv);
        await("the study row", () -> rowWithText(allRooms, "Study") != null);
        rowWithText(allRooms, "Kitchen").performClick();
        RoomSettingActivity kitchen = awaitScreen(RoomSettingActivity.class);
        RecyclerView kitchenDevices = kitchen.findViewById(R.id.rv_mydevices);
        await("the lamp", () -> rowWithText(kitchenDevices, "Desk lamp") != null);
        rowWithText(kitchenDevices, "Desk lamp").findViewById(R.id.iv_select_room).performClick();
        kitchen.findViewById(R.id.tv_setting_room_save).performClick();
        await("the lamp out of the kitchen", () -> lamp.roomId == -1);

        // the study deleted in the list's edit mode
        again.findViewById(R.id.tv_room_manager).performClick();
        rowWithText(allRooms, "Study").findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok_btn).performClick();
        await("the study gone", () -> account.rooms.size() == 1 && plug.roomId == -1);
    }
}
