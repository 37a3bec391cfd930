package com.evrerel.universalapp.smarthome.room;

import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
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
 * The home's rooms: the home by room (a device online reads so), the room list, a new room from the
 * platform's templates with the devices picked for it, a room renamed with its devices, a room's devices
 * changed, a room deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManageTest {

    @Test
    public void roomsAreAddedFromATemplateGivenTheirDevicesAndDeleted() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount("13800000059", "hjq-59");
        cloud.addRoom("13800000059", 1, "Kitchen");
        SmartHomeCloud.Device lamp = cloud.addDevice("13800000059", "lamp-59", "Desk lamp", 10001, 1);
        cloud.addDevice("13800000059", "cooker-59", "Rice cooker", 30135, 1);
        SmartHomeCloud.Device plug = cloud.addDevice("13800000059", "plug-59", "Kettle plug", 30135, -1);
        cloud.roomRoutes.addTemplate("Study", "study");
        HeJiaQinActivity hejiaqin = smartHomeOf(freshApp(), "13800000059", "hjq-59");

        // no screen of the app opens the rooms (the README says why): the SDK's entry for its host
        SmartHomeModuleInterface.getInstance().gotoRoomActivity(hejiaqin);
        RoomMainActivity home = awaitScreen(RoomMainActivity.class);
        RecyclerView byRoom = home.findViewById(R.id.rv_my_home);
        await("the kitchen and its lamp", () -> rowWithText(byRoom, "Kitchen") != null && rowWithText(byRoom, "Desk lamp") != null);
        assertEquals("在线", ((TextView) rowWithText(byRoom, "Desk lamp").findViewById(R.id.sm_device_operate_tv)).getText().toString());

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

        // back on the rooms, the list again: the kitchen renamed keeps its two devices, also in the list opened again
        home.findViewById(R.id.text_view_common_title_bar_right).performClick();
        RoomListActivity renaming = awaitScreen(RoomListActivity.class);
        RecyclerView named = renaming.findViewById(R.id.rv);
        await("the study row", () -> rowWithText(named, "Study") != null);
        rowWithText(named, "Kitchen").performClick();
        RoomSettingActivity rename = awaitScreen(RoomSettingActivity.class);
        awaitBackgroundQuiet("the page's rooms");
        ((EditText) rename.findViewById(R.id.tv_room_name)).setText("Galley");
        rename.findViewById(R.id.tv_setting_room_save).performClick();
        await("the kitchen renamed", () -> "Galley".equals(account.rooms.get(0).name) && rename.isFinishing());
        renaming.finish();
        home.findViewById(R.id.text_view_common_title_bar_right).performClick();
        RoomListActivity again = awaitScreen(RoomListActivity.class);
        RecyclerView allRooms = again.findViewById(R.id.rv);
        await("the galley row", () -> rowWithText(allRooms, "Galley") != null);
        assertEquals("2", ((TextView) rowWithText(allRooms, "Galley").findViewById(R.id.iv_device_num)).getText().toString()
                .replace(again.getString(R.string.hardware_room_choose_device), ""));

        // the galley's devices changed, the lamp taken out
        rowWithText(allRooms, "Galley").performClick();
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

    @Test
    public void aDeviceTakenOutOfARoomStaysOutWhileTheNameIsRetyped() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000059", "hjq-59");
        cloud.addRoom("13800000059", 1, "Kitchen");
        SmartHomeCloud.Device lamp = cloud.addDevice("13800000059", "lamp-59", "Desk lamp", 10001, 1);
        cloud.addDevice("13800000059", "cooker-59", "Rice cooker", 30135, 1);
        HeJiaQinActivity hejiaqin = smartHomeOf(freshApp(), "13800000059", "hjq-59");
        SmartHomeModuleInterface.getInstance().gotoRoomActivity(hejiaqin);
        RoomMainActivity home = awaitScreen(RoomMainActivity.class);
        home.findViewById(R.id.text_view_common_title_bar_right).performClick();
        RoomListActivity list = awaitScreen(RoomListActivity.class);
        RecyclerView roomRows = list.findViewById(R.id.rv);
        await("the kitchen row", () -> rowWithText(roomRows, "Kitchen") != null);
        rowWithText(roomRows, "Kitchen").performClick();
        RoomSettingActivity kitchen = awaitScreen(RoomSettingActivity.class);
        RecyclerView kitchenDevices = kitchen.findViewById(R.id.rv_mydevices);
        await("the lamp", () -> rowWithText(kitchenDevices, "Desk lamp") != null);
        awaitBackgroundQuiet("the page's rooms");

        // the lamp taken out, then a new name typed: the lamp's row keeps its own room, the cooker's shows the new name
        rowWithText(kitchenDevices, "Desk lamp").findViewById(R.id.iv_select_room).performClick();
        EditText name = kitchen.findViewById(R.id.tv_room_name);
        name.setText("Galley");
        await("the cooker under the new name", () -> "Galley".contentEquals(
                ((TextView) rowWithText(kitchenDevices, "Rice cooker").findViewById(R.id.iv_device_location)).getText()));
        assertEquals("Kitchen", ((TextView) rowWithText(kitchenDevices, "Desk lamp").findViewById(R.id.iv_device_location)).getText().toString());

        // the old name typed back: the lamp is still out, so the change can be saved
        name.setText("Kitchen");
        assertTrue(kitchen.findViewById(R.id.tv_setting_room_save).isEnabled());
        kitchen.findViewById(R.id.tv_setting_room_save).performClick();
        await("the lamp out of the kitchen", () -> lamp.roomId == -1);
    }
}
