package com.evrerel.universalapp.smarthome.control.newswitch;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.powerstrip.PublicPowerStripActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * A two-gang wall switch, a multi-gang switch and a power strip list their gangs with the cloud's state and
 * switch one; a scene switch shows its keys.
 */
@RunWith(RobolectricTestRunner.class)
public class WallSwitchTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * An account with a two-gang wall switch, a multi-gang switch, a power strip with timing and a scene switch,
     * their types in the catalogue with their controls (each test's process keeps the catalogue it synced first,
     * so every test lists the same types). Returns the devices by id.
     */
    private static Map<String, SmartHomeCloud.Device> accountWithSwitches() {
        SmartHomeCloud cloud = cloud();
        Map<String, SmartHomeCloud.Device> devices = new HashMap<>();
        String[] ids = {"switch-1", "gangs-1", "strip-1", "scene-1"};
        String[] names = {"Hall", "Gangs", "Strip", "Keys"};
        for (int i = 0; i < ids.length; i++) {
            SmartHomeCloud.Device device = cloud.addDevice(PHONE, ids[i], names[i], 30100 + i, -1);
            device.parameters.put("powerStatus.1", "0");
            device.parameters.put("powerStatus.2", "1");
            devices.put(ids[i], device);
        }
        ControlModel wall = model(30100, 2, "TYPE_NEW_SWITCH");
        wall.setControlParameter(gangs(false));
        catalogue(30100, wall);
        ControlModel multiple = model(30101, 2, "TYPE_MULTIPLE_SWITCH");
        multiple.setControlParameter(gangs(false));
        catalogue(30101, multiple);
        ControlModel strip = model(30102, 2, "TYPE_POWER_STRIP");
        strip.setControlParameter(gangs(true));
        catalogue(30102, strip);
        ControlModel scene = model(30103, 11, "TYPE_SCENE_SWITCH");
        MultipleSwitchControlParameter keys = new MultipleSwitchControlParameter();
        keys.setSwitchName("Home,Away");
        scene.setControlParameter(keys);
        catalogue(30103, scene);
        return devices;
    }

    private static MultipleSwitchControlParameter gangs(boolean timing) {
        MultipleSwitchControlParameter gangs = new MultipleSwitchControlParameter();
        gangs.setParameterControlNumber(2);
        gangs.setIndexs("1,2");
        gangs.setParameterName("powerStatus,powerStatus");
        gangs.setSupportTimingFunction(timing);
        return gangs;
    }

    @Test
    public void aGangOfTheWallSwitchIsSwitchedOnFromItsRow() {
        SmartHomeCloud.Device wallSwitch = accountWithSwitches().get("switch-1");
        SwitchActivity page = devicePage(SwitchActivity.class, "switch-1");

        RecyclerView rows = page.findViewById(R.id.rv_switch);
        await("the two gangs", () -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).findViewById(R.id.image_socket_switch).performClick();
        await("the first gang switched on", () -> "1".equals(wallSwitch.parameters.get("powerStatus.1")));
        assertEquals("1", wallSwitch.parameters.get("powerStatus.2"));

        // the gang's more button lists what it offers; its timers choice opens the gang's timers
        touch(row(rows, 0).findViewById(R.id.image_more));
        touchChoice(page.getString(R.string.hardware_rule_set_the_timer));
        followTo(SocketTimingRuleListActivity.class);
    }

    @Test
    public void anOfflineWallSwitchNumbersItsGangsFromOne() {
        accountWithSwitches().get("switch-1").connected = false;
        SwitchActivity page = devicePage(SwitchActivity.class, "switch-1");

        RecyclerView rows = page.findViewById(R.id.rv_switch);
        await("the two gangs", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals(page.getString(R.string.hardware_switch, 1),
                ((TextView) row(rows, 0).findViewById(R.id.multiple_switch_name_tv)).getText().toString());
        assertEquals(page.getString(R.string.hardware_switch, 2),
                ((TextView) row(rows, 1).findViewById(R.id.multiple_switch_name_tv)).getText().toString());
    }

    @Test
    public void aMultiGangSwitchListsItsGangsAndSwitchesOneOn() {
        SmartHomeCloud.Device gangs = accountWithSwitches().get("gangs-1");
        MultipleSwitchActivity page = devicePage(MultipleSwitchActivity.class, "gangs-1");

        assertEquals("Gangs", ((TextView) shown(page, R.id.text_title_title)).getText().toString());
        // the switch is online: its page doesn't say it is offline
        assertFalse(page.findViewById(R.id.multiple_switch_offline_tx).isShown());
        RecyclerView rows = page.findViewById(R.id.multiple_switch_rv);
        View first = row(rows, 0);
        assertTrue(first.isShown());
        first.findViewById(R.id.multiple_switch_sb).performClick();
        await("the first gang switched on", () -> "1".equals(gangs.parameters.get("powerStatus.1")));
    }

    @Test
    public void aRenamedGangOfTheMultiGangSwitchShowsItsNewNameAtOnce() {
        accountWithSwitches();
        MultipleSwitchActivity page = devicePage(MultipleSwitchActivity.class, "gangs-1");

        RecyclerView rows = page.findViewById(R.id.multiple_switch_rv);
        touch(row(rows, 1).findViewById(R.id.multiple_switch_name_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("Reading lamp");
        touch(rename.findViewById(R.id.sm_scenes_confirm));
        await("the second gang's new name", () -> "Reading lamp".equals(
                ((TextView) row(rows, 1).findViewById(R.id.multiple_switch_name_tv)).getText().toString()));
    }

    @Test
    public void aRenamedGangShowsItsNewNameBesideANameOfNoGang() {
        accountWithSwitches();
        // a name the switch holds for no gang in particular
        SmartHomeCloud.start().locks.setProperty("gangs-1", "uname", null, "Whole switch");
        MultipleSwitchActivity page = devicePage(MultipleSwitchActivity.class, "gangs-1");
        await("the switch's names", () -> SmartHomeCloud.start().requests().stream()
                .anyMatch(r -> r.contains("/devices/gangs-1/properties")));

        RecyclerView rows = page.findViewById(R.id.multiple_switch_rv);
        touch(row(rows, 1).findViewById(R.id.multiple_switch_name_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("Reading lamp");
        touch(rename.findViewById(R.id.sm_scenes_confirm));
        await("the second gang's new name", () -> "Reading lamp".equals(
                ((TextView) row(rows, 1).findViewById(R.id.multiple_switch_name_tv)).getText().toString()));
    }

    @Test
    public void anOfflineMultiGangSwitchSaysItIsOffline() {
        accountWithSwitches().get("gangs-1").connected = false;
        MultipleSwitchActivity page = devicePage(MultipleSwitchActivity.class, "gangs-1");

        assertEquals("设备已离线", ((TextView) shown(page, R.id.multiple_switch_offline_tx)).getText().toString());
    }

    @Test
    public void aPowerStripWithTimingListsItsSocketsAndSwitchesOneOn() {
        SmartHomeCloud.Device strip = accountWithSwitches().get("strip-1");
        PublicPowerStripActivity page = devicePage(PublicPowerStripActivity.class, "strip-1");

        assertEquals("Strip", ((TextView) shown(page, R.id.text_title_title)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.multiple_switch_rv);
        await("the two sockets", () -> rows.getAdapter().getItemCount() == 2);
        View first = row(rows, 0);
        assertTrue(first.isShown());
        first.findViewById(R.id.image_socket_switch).performClick();
        await("the first socket switched on", () -> "1".equals(strip.parameters.get("powerStatus.1")));

        touch(first.findViewById(R.id.image_more));
        touchChoice(page.getString(R.string.hardware_rule_set_the_timer));
        followTo(SocketTimingRuleListActivity.class);
    }

    /** A touch on a choice of the list dialog now showing. */
    private static void touchChoice(String choice) {
        touch(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice));
    }

    @Test
    public void aSceneSwitchShowsItsKeys() {
        accountWithSwitches();
        SceneSwitchActivity page = devicePage(SceneSwitchActivity.class, "scene-1");

        assertEquals("Keys", ((TextView) shown(page, R.id.tv_switch_name)).getText().toString());
        RecyclerView keys = page.findViewById(R.id.scene_switch_rv);
        assertEquals("Home", ((TextView) row(keys, 0).findViewById(R.id.tv_scene_switch_index)).getText().toString());
        assertEquals("Away", ((TextView) row(keys, 1).findViewById(R.id.tv_scene_switch_index)).getText().toString());
        assertTrue(row(keys, 1).isShown());
    }

    @Test
    public void aSceneSwitchRenamedOnItsAboutPageShowsItsNewName() {
        accountWithSwitches();
        SceneSwitchActivity page = devicePage(SceneSwitchActivity.class, "scene-1");

        touch(page.findViewById(R.id.image_title_more));
        AboutSensorActivity about = followTo(AboutSensorActivity.class);
        touch(about.findViewById(R.id.layout_sensor_rename));
        LinearLayout rename = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rename.getChildAt(0)).setText("Porch keys");
        touch(((LinearLayout) rename.getChildAt(1)).getChildAt(1));
        await("the new name saved", () -> "Porch keys".equals(SmartHomeDeviceManager.getInstance().findDeviceById("scene-1").getDesc()));
        backFromAbout(about, page);

        // the about page, opened again, shows the new name, and so does the switch's page back from it
        touch(page.findViewById(R.id.image_title_more));
        AboutSensorActivity again = followTo(AboutSensorActivity.class);
        assertEquals("Porch keys", ((TextView) again.findViewById(R.id.tv_sensor_name)).getText().toString());
        backFromAbout(again, page);
        assertEquals("Porch keys", ((TextView) shown(page, R.id.tv_switch_name)).getText().toString());
    }

    /** The about page's back button, and its result handed to the page that opened it. */
    private static void backFromAbout(AboutSensorActivity about, SceneSwitchActivity page) {
        touch(about.findViewById(R.id.image_view_common_title_bar_back));
        assertTrue(about.isFinishing());
        shadowOf(page).receiveResult(new Intent(page, AboutSensorActivity.class), shadowOf(about).getResultCode(),
                shadowOf(about).getResultIntent());
    }
}
