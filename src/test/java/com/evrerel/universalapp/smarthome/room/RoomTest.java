package com.evrerel.universalapp.smarthome.room;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * A device's about page opens the room chooser, which lists the home's rooms; the room the
 * user taps takes the device.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    @Test
    public void theChosenRoomTakesTheDevice() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000041", "hjq-41");
        cloud.addRoom("13800000041", 1, "Kitchen");
        cloud.addRoom("13800000041", 2, "Study");
        SmartHomeCloud.Device lamp = cloud.addDevice("13800000041", "lamp-9", "Desk lamp", 10001, 1);
        HeJiaQinActivity home = smartHomeOf(freshApp(), "13800000041", "hjq-41");
        HardwareControlWebviewActivity panel = openDevice(home, "lamp-9", HardwareControlWebviewActivity.class);
        panel.findViewById(R.id.tv_toolbar_action1).performClick();
        AboutSensorActivity about = followTo(AboutSensorActivity.class);

        about.findViewById(R.id.layout_sensor_room).performClick();
        RoomChooseActivity rooms = followTo(RoomChooseActivity.class);
        View[] study = new View[1];
        await("the home's rooms", () -> (study[0] = findText(rooms.getWindow().getDecorView(), "Study")) != null);
        ((View) study[0].getParent().getParent()).performClick();

        await("the device in the study", () -> lamp.roomId == 2);
    }

    @Test
    public void aRoomThatRefusesTheDeviceLeavesTheMarkOnItsRoom() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount("13800000042", "hjq-42");
        cloud.addRoom("13800000042", 1, "Kitchen");
        SmartHomeCloud.Room study = cloud.addRoom("13800000042", 2, "Study");
        SmartHomeCloud.Device lamp = cloud.addDevice("13800000042", "lamp-8", "Desk lamp", 10001, 1);
        HeJiaQinActivity home = smartHomeOf(freshApp(), "13800000042", "hjq-42");
        HardwareControlWebviewActivity panel = openDevice(home, "lamp-8", HardwareControlWebviewActivity.class);
        panel.findViewById(R.id.tv_toolbar_action1).performClick();
        AboutSensorActivity about = followTo(AboutSensorActivity.class);
        about.findViewById(R.id.layout_sensor_room).performClick();
        RoomChooseActivity rooms = followTo(RoomChooseActivity.class);
        View decor = rooms.getWindow().getDecorView();
        await("the home's rooms", () -> findText(decor, "Study") != null && findText(decor, "Kitchen") != null);
        assertEquals(View.VISIBLE, mark(decor, "Kitchen"));

        // meanwhile the study is deleted from another phone of the home: the platform refuses the move
        account.rooms.remove(study);
        ((View) findText(decor, "Study").getParent().getParent()).performClick();
        idle(50);
        await("the move asked", () -> cloud.requests().contains("PUT /espapi/cmcc/json/rooms/2"));
        await("the mark back on the kitchen", () -> mark(decor, "Kitchen") == View.VISIBLE && mark(decor, "Study") == View.GONE);
        assertEquals(1, lamp.roomId);
    }

    /** The visibility of the chosen mark on the row of this room. */
    private static int mark(View decor, String room) {
        return ((View) findText(decor, room).getParent().getParent()).findViewById(R.id.iv_choose_room).getVisibility();
    }
}
