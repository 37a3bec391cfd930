package com.evrerel.universalapp.smarthome.rule;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touchFound;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRangeChooseActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleAddElementActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * A rule of the rule list opens in the rule editor, each action's row saying what it does (a device's
 * action edited there too), its add rows what they add and its bottom row the rule's delete; "add an action"
 * offers what the platform's rule conditions allow (its room choice the account's rooms, a room picked there its
 * devices), a scene picked there joins the rule's actions (after the edits
 * only the device's row names a device, with no room), and saving updates the rule on the platform (the same rule,
 * not a new one); a device's "larger than" state takes the number picked on the range page's wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleEditTest {

    private static final String PHONE = "13800000061";

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void aSceneAddedToARulesActionsIsSavedToThatRule() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-61");
        cloud.addDevice(PHONE, "lamp-61", "Hall lamp", 10001, -1);
        int id = cloud.rules.addRule(account, JSON.parseObject(
                "{\"name\":\"Evening\",\"status\":1,\"triggers\":{\"timer\":\"0 0 19 * * ?\"},"
                        + "\"actions\":{\"devices\":[{\"did\":\"lamp-61\",\"deviceName\":\"Hall lamp\",\"deviceType\":\"10001\",\"desc\":\"Turn on\"}],"
                        + "\"notification\":{\"phone\":\"" + PHONE + "\",\"content\":\"Evening now\"}}}"));
        cloud.rules.offerConditions(JSON.parseObject("{\"triggers\":{\"timer\":\"0 0 8 * * ?\",\"modes\":[\"HOME\",\"AWAY\"]},"
                + "\"actions\":{\"modes\":[\"HOME\",\"AWAY\",\"SLEEP\"],\"notification\":{\"phone\":\"" + PHONE + "\"},"
                + "\"devices\":[{\"did\":\"lamp-61\",\"deviceName\":\"Hall lamp\",\"deviceType\":\"10001\",\"params\":[{\"name\":\"power\","
                + "\"spec\":{\"dataType\":\"enum\",\"values\":[{\"value\":\"1\",\"desc\":\"Turn on\"},{\"value\":\"0\",\"desc\":\"Turn off\"}]}}]}]}}"));
        MyDeviceActivity devices = RuleListTest.deviceHome(smartHomeOf(freshApp(), PHONE, "hjq-61"));
        touchFound(() -> devices.findViewById(R.id.sm_device_section_scene_tv));
        RuleMainActivity rules = awaitScreen(RuleMainActivity.class);
        View[] name = new View[1];
        await("the rule in the list", () -> (name[0] = findText(rules.getWindow().getDecorView(), "Evening")) != null);
        rowOf(name[0]).performClick();

        SpRuleEditActivity editor = awaitScreen(SpRuleEditActivity.class);
        RecyclerView elements = editor.findViewById(R.id.ua_edit_rv);
        // each action's row says what it does: the phone notice, the device's name
        String notice = editor.getString(R.string.hardware_rule_notify_me_by_phone);
        await("the rule's actions", () -> rowWithText(elements, notice) != null);
        // the add rows say what a tap adds; only the bottom row holds a button, the rule's delete; no row a room's placeholder
        assertNotNull(findText(shownRow(elements, positionOfType(elements, 9, 91)), editor.getString(R.string.hardware_rule_add_state)));
        assertNotNull(findText(shownRow(elements, positionOfType(elements, 10, 101)), editor.getString(R.string.hardware_rule_add_action)));
        for (int i = 0; i < elements.getAdapter().getItemCount(); i++) {
            View shown = shownRow(elements, i);
            View button = shown.findViewById(R.id.sm_rule_save_btn);
            TextView room = shown.findViewById(R.id.elements_room);
            if (elements.getAdapter().getItemViewType(i) == 77) {
                assertNotNull(findText(button, editor.getString(R.string.hardware_rule_delete_scene)));
            } else {
                assertTrue(button == null || !button.isShown());
            }
            assertTrue(room == null || !room.isShown() || room.length() == 0);
        }
        assertEquals(notice, ((TextView) rowWithText(elements, notice).findViewById(R.id.elements_description_tv)).getText().toString());
        assertEquals("Hall lamp", ((TextView) rowWithText(elements, "Hall lamp").findViewById(R.id.elements_name_tv)).getText().toString());
        // the lamp's action edited: its row still names the lamp, and says what it now does
        rowWithText(elements, "Hall lamp").performClick();
        SpDeviceParaValueSelectReturnDeviceBeanActivity values = awaitScreen(SpDeviceParaValueSelectReturnDeviceBeanActivity.class);
        rowWithText(values.findViewById(R.id.sm_parameter_select_value_rv), "Turn off").performClick();
        handBack(values, editor, 10001);
        await("the lamp's row", () -> rowWithText(elements, "Turn off") != null);
        assertEquals("Hall lamp", ((TextView) rowWithText(elements, "Turn off").findViewById(R.id.elements_name_tv)).getText().toString());
        touch(shownRow(elements, positionOfType(elements, 10, 101)));
        SpRuleAddElementActivity add = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView offered = add.findViewById(R.id.condition_device_set_rv);
        row(offered, positionOfType(offered, 2)).performClick();
        SpSelectSceneActivity scenes = awaitScreen(SpSelectSceneActivity.class);
        String awayName = scenes.getString(R.string.hardware_rule_away);
        rowWithText(scenes.findViewById(R.id.scene_basic_rv), awayName).findViewById(R.id.scene_item_rl).performClick();
        handBack(scenes, add, 9974);
        handBack(add, editor, 6842);
        await("the scene's row", () -> rowWithText(elements, awayName) != null);
        assertEquals(awayName, ((TextView) rowWithText(elements, awayName).findViewById(R.id.elements_description_tv)).getText().toString());
        // after the edits, only the lamp's row names a device (the merchant app shows no rooms)
        assertNotNull(findText(rowWithText(elements, "Turn off"), "Hall lamp"));
        for (String action : new String[]{notice, awayName}) {
            View other = rowWithText(elements, action);
            assertNotNull(findText(other, action));
            assertFalse(other.findViewById(R.id.elements_name_tv).isShown());
            assertFalse(other.findViewById(R.id.elements_room).isShown());
        }

        // the rule's name, below its actions, renames it; Save saves it
        touch(editor.findViewById(R.id.sm_rule_edit_name_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("Night");
        touch(rename.findViewById(R.id.sm_scenes_confirm));
        await("the new name", () -> "Night".contentEquals(((TextView) editor.findViewById(R.id.sm_rule_edit_name_tv)).getText()));
        touch(editor.findViewById(R.id.toolbar_save_edit_tv));
        await("the rule saved", () -> cloud.requests().contains("PUT /espapi/cloud/json/siddhi/rules/" + id));
        await("the editor closed", editor::isFinishing);
        assertEquals(1, cloud.rules.rulesOf(account).size());
        JSONObject saved = cloud.rules.rulesOf(account).get(0);
        assertEquals("Night", saved.getString("name"));
        assertEquals("AWAY", saved.getJSONObject("actions").getString("mode"));
        // the rule's own actions stay beside the scene
        assertEquals(PHONE, saved.getJSONObject("actions").getJSONObject("notification").getString("phone"));
        assertEquals("lamp-61", saved.getJSONObject("actions").getJSONArray("devices").getJSONObject(0).getString("did"));
    }

    /**
     * A new rule from the rule list's add: its trigger a device's reading below a value picked on the range page,
     * its actions a notice to the phone and a scene; Save creates it once on the platform, the editor closes and the rule shows in the list.
     */
    @Test
    public void aNewRuleWithADeviceTriggerIsCreatedOnce() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-61");
        cloud.addDevice(PHONE, "sensor-61", "Bedroom sensor", 10002, -1);
        // a rule of the account's: the device home shows its scenes, and with them the way to the rule list
        cloud.rules.addRule(account, JSON.parseObject("{\"name\":\"Back home\",\"status\":1,\"triggers\":{\"manual\":\"1\"},\"actions\":{\"mode\":\"HOME\"}}"));
        cloud.rules.offerConditions(JSON.parseObject("{\"triggers\":{\"modes\":[\"HOME\",\"AWAY\"],\"devices\":[{\"did\":\"sensor-61\","
                + "\"deviceName\":\"Bedroom sensor\",\"deviceType\":\"10002\",\"params\":["
                + "{\"name\":\"temperature\",\"desc\":\"Temperature below %value%\",\"compareType\":\"lt\",\"spec\":{\"dataType\":\"int\","
                + "\"min\":\"0\",\"max\":\"40\",\"unit\":\"°C\",\"desc\":\"Temperature below %value%\",\"defaultValue\":\"7\"}},"
                + "{\"name\":\"humidity\",\"desc\":\"Humidity above %value%\",\"compareType\":\"gt\",\"spec\":{\"dataType\":\"int\","
                + "\"min\":\"0\",\"max\":\"100\",\"unit\":\"%\",\"desc\":\"Humidity above %value%\"}}]}]},"
                + "\"actions\":{\"modes\":[\"HOME\",\"AWAY\",\"SLEEP\"],\"notification\":{\"phone\":\"" + PHONE + "\"}}}"));
        MyDeviceActivity devices = RuleListTest.deviceHome(smartHomeOf(freshApp(), PHONE, "hjq-61"));
        touchFound(() -> devices.findViewById(R.id.sm_device_section_scene_tv));
        RuleMainActivity rules = awaitScreen(RuleMainActivity.class);
        touch(rules.findViewById(R.id.image_view_common_title_bar_add));
        SpRuleEditActivity editor = awaitScreen(SpRuleEditActivity.class);
        RecyclerView elements = editor.findViewById(R.id.ua_edit_rv);

        // the trigger: the sensor's temperature, below the 7 the range page offers
        touch(shownRow(elements, positionOfType(elements, 9)));
        SpRuleAddElementActivity add = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView conditions = add.findViewById(R.id.condition_device_set_rv);
        touch(shownRow(conditions, positionOfType(conditions, 34)));
        SpDeviceParaListActivity params = awaitScreen(SpDeviceParaListActivity.class);
        touch(rowShowing(params.findViewById(R.id.sm_parameter_rv), "Temperature below _"));
        SpRangeChooseActivity range = awaitScreen(SpRangeChooseActivity.class);
        touch(range.findViewById(R.id.iv_add_small));
        touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sm_bt_pop_confirm));
        await("the value picked", () -> "7".contentEquals(((TextView) range.findViewById(R.id.tv_num_small)).getText()));
        touch(range.findViewById(R.id.toolbar_save_edit_tv));
        handBack(range, params, 10003);
        handBack(params, add, 9900);
        handBack(add, editor, 6844);
        await("the trigger's row", () -> rowWithText(elements, "Temperature below 7°C") != null);

        // the actions: a notice to the phone, then a scene; the action page offers the notice once
        touch(shownRow(elements, positionOfType(elements, 10)));
        SpRuleAddElementActivity notify = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView notices = notify.findViewById(R.id.condition_device_set_rv);
        touch(shownRow(notices, positionOfType(notices, 11)));
        handBack(notify, editor, 6842);
        String notice = editor.getString(R.string.hardware_rule_notify_me_by_phone);
        await("the notice's row", () -> rowWithText(elements, notice) != null);
        touch(shownRow(elements, positionOfType(elements, 10, 101)));
        SpRuleAddElementActivity actions = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView offered = actions.findViewById(R.id.condition_device_set_rv);
        assertNull(rowWithText(offered, actions.getString(R.string.hardware_action_notify_by_sms)));
        touch(shownRow(offered, positionOfType(offered, 2)));
        SpSelectSceneActivity scenes = awaitScreen(SpSelectSceneActivity.class);
        String awayName = scenes.getString(R.string.hardware_rule_away);
        touch(rowShowing(scenes.findViewById(R.id.scene_basic_rv), awayName).findViewById(R.id.scene_item_rl));
        handBack(scenes, actions, 9974);
        handBack(actions, editor, 6842);
        await("the scene's row", () -> rowWithText(elements, awayName) != null);

        // Save once asks for the name, and the rule is created
        touch(editor.findViewById(R.id.toolbar_save_edit_tv));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.sm_scenes_edit)).setText("Cold night");
        touch(name.findViewById(R.id.sm_scenes_confirm));
        await("the editor closed", editor::isFinishing);
        assertEquals(2, cloud.rules.rulesOf(account).size());
        JSONObject trigger = cloud.rules.rulesOf(account).get(1).getJSONObject("triggers").getJSONObject("device");
        assertEquals("sensor-61", trigger.getString("did"));
        assertEquals("lt", trigger.getJSONObject("params").getString("compareType"));
        assertEquals("7", trigger.getJSONObject("params").getString("compareValue"));
        assertEquals(PHONE, cloud.rules.rulesOf(account).get(1).getJSONObject("actions").getJSONObject("notification").getString("phone"));
        await("the rule in the list", () -> findText(rules.getWindow().getDecorView(), "Cold night") != null);
    }

    @Test
    public void aLargerThanStatePickedOnTheRangePageIsSavedToTheRule() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-61");
        cloud.addDevice(PHONE, "ac-61", "Study AC", 10001, -1);
        int id = cloud.rules.addRule(account, JSON.parseObject("{\"name\":\"Warm study\",\"status\":1,\"triggers\":{\"timer\":\"0 0 19 * * ?\"},"
                + "\"actions\":{\"notification\":{\"phone\":\"" + PHONE + "\",\"content\":\"Warm now\"}}}"));
        cloud.rules.offerConditions(JSON.parseObject("{\"triggers\":{\"timer\":\"0 0 8 * * ?\"},\"actions\":{\"notification\":{\"phone\":\"" + PHONE + "\"}},"
                + "\"states\":{\"devices\":[{\"did\":\"ac-61\",\"deviceName\":\"Study AC\",\"deviceType\":\"10001\",\"params\":["
                + "{\"name\":\"temperature\",\"compareType\":\"gt\",\"desc\":\"Warmer than %value%\",\"spec\":{\"dataType\":\"int\",\"min\":\"16\","
                + "\"max\":\"30\",\"unit\":\"C\",\"desc\":\"Warmer than %value%\",\"defaultValue\":\"26\"}},"
                + "{\"name\":\"power\",\"compareType\":\"eq\",\"desc\":\"Turned on\",\"spec\":{\"dataType\":\"enum\",\"values\":[{\"value\":\"1\",\"desc\":\"Turned on\"}]}}]}]}}"));
        SpRuleEditActivity editor = editorOf("Warm study");
        RecyclerView elements = editor.findViewById(R.id.ua_edit_rv);
        touch(shownRow(elements, positionOfType(elements, 9, 91)));
        SpRuleAddElementActivity add = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView offered = add.findViewById(R.id.condition_device_set_rv);
        // the room choice above the devices opens the rooms' dialog; its cancel closes it
        touch(shownRow(offered, positionOfType(offered, 6)).findViewById(R.id.sm_rule_add_elements_room_select));
        Dialog rooms = ShadowDialog.getLatestDialog();
        touch(rooms.findViewById(R.id.tv_ok));
        assertFalse(rooms.isShowing());
        touch(shownRow(offered, positionOfType(offered, 34)));
        SpDeviceParaListActivity params = awaitScreen(SpDeviceParaListActivity.class);
        touch(rowShowing(params.findViewById(R.id.sm_parameter_rv), "Warmer than _"));

        // a "larger than" state: the page shows the larger-than row alone
        SpRangeChooseActivity range = awaitScreen(SpRangeChooseActivity.class);
        assertTrue(range.findViewById(R.id.sm_tv_larger_than).isShown());
        assertFalse(range.findViewById(R.id.sm_tv_smaller_than).isShown());
        assertFalse(range.findViewById(R.id.iv_add_small).isShown());
        // its wheel opens on the spec's default, 26: a tap on the number above it picks 25, which confirm puts in the row
        touch(range.findViewById(R.id.iv_add_large));
        View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapAboveMiddle(pick.findViewById(R.id.wp_pop_bottom));
        touch(pick.findViewById(R.id.sm_bt_pop_confirm));
        assertEquals("25", ((TextView) range.findViewById(R.id.tv_num_large)).getText().toString());
        assertFalse(range.findViewById(R.id.iv_add_large).isShown());
        touch(range.findViewById(R.id.toolbar_save_edit_tv));
        handBack(range, params, 10003);
        handBack(params, add, 9900);
        handBack(add, editor, 6843);

        await("the state's row", () -> rowWithText(elements, "Warmer than 25C") != null);
        // leaving with the change unsaved asks first; its cancel keeps the editor open
        touch(editor.findViewById(R.id.toolbar_close_iv));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.scene_edit_cancel_tv));
        assertFalse(editor.isFinishing());
        touch(editor.findViewById(R.id.toolbar_save_edit_tv));
        await("the rule saved", () -> cloud.requests().contains("PUT /espapi/cloud/json/siddhi/rules/" + id));
        JSONObject state = cloud.rules.rulesOf(account).get(0).getJSONObject("states").getJSONArray("devices").getJSONObject(0);
        assertEquals("ac-61", state.getString("did"));
        assertEquals("gt", state.getJSONObject("params").getString("compareType"));
        assertEquals("25", state.getJSONObject("params").getString("compareValue"));
    }

    /**
     * The add-action page opens with its rows, its two devices' among them, on the screen; its room choice offers the
     * account's rooms, and Study, picked there, lists Study's device alone.
     */
    @Test
    public void aRoomPickedOnTheAddActionPageListsThatRoomsDevices() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-61");
        cloud.addRoom(PHONE, 1, "Study");
        cloud.addRoom(PHONE, 2, "Hall");
        cloud.addDevice(PHONE, "desk-61", "Desk lamp", 10001, 1);
        cloud.addDevice(PHONE, "porch-61", "Porch lamp", 10001, 2);
        cloud.rules.addRule(account, JSON.parseObject("{\"name\":\"Evening\",\"status\":1,\"triggers\":{\"timer\":\"0 0 19 * * ?\"},"
                + "\"actions\":{\"notification\":{\"phone\":\"" + PHONE + "\",\"content\":\"Evening now\"}}}"));
        String power = "\"deviceType\":\"10001\",\"params\":[{\"name\":\"power\",\"spec\":{\"dataType\":\"enum\",\"values\":[{\"value\":\"1\",\"desc\":\"Turn on\"}]}}]}";
        cloud.rules.offerConditions(JSON.parseObject("{\"triggers\":{\"timer\":\"0 0 8 * * ?\"},\"actions\":{\"devices\":["
                + "{\"did\":\"desk-61\",\"deviceName\":\"Desk lamp\"," + power + ",{\"did\":\"porch-61\",\"deviceName\":\"Porch lamp\"," + power + "]}}"));
        SpRuleEditActivity editor = editorOf("Evening");
        RecyclerView elements = editor.findViewById(R.id.ua_edit_rv);
        touch(shownRow(elements, positionOfType(elements, 10, 101)));
        SpRuleAddElementActivity add = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView offered = add.findViewById(R.id.condition_device_set_rv);
        // the page opens with its rows whole on the screen, one line each: the general row, the room choice, both devices
        int last = positionOfType(offered, 33);
        idle(0);
        for (int position = 0; position <= last; position++) {
            RecyclerView.ViewHolder shown = offered.findViewHolderForAdapterPosition(position);
            assertTrue("row " + position + " on the screen", shown != null && inSight(shown.itemView));
        }
        touch(shownRow(offered, positionOfType(offered, 6)).findViewById(R.id.sm_rule_add_elements_room_select));
        View rooms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(rooms, "Hall"));
        touch(findText(rooms, "Study"));
        // one device left: its row is the rounded one of a single device
        assertNotNull(findText(shownRow(offered, positionOfType(offered, 34)), "Desk lamp"));
        assertNotNull(findText(shownRow(offered, positionOfType(offered, 6)), "Study"));
        assertNull(rowWithText(offered, "Porch lamp"));
    }

    /** The add-state page's room choice 'other' lists the device that has no room, alone. */
    @Test
    public void otherPickedOnTheAddStatePageListsTheDeviceWithNoRoom() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-61");
        cloud.addRoom(PHONE, 1, "Study");
        cloud.addDevice(PHONE, "desk-61", "Desk lamp", 10001, 1);
        cloud.addDevice(PHONE, "porch-61", "Porch lamp", 10001, -1);
        cloud.rules.addRule(account, JSON.parseObject("{\"name\":\"Evening\",\"status\":1,\"triggers\":{\"timer\":\"0 0 19 * * ?\"},"
                + "\"actions\":{\"notification\":{\"phone\":\"" + PHONE + "\",\"content\":\"Evening now\"}}}"));
        String power = "\"deviceType\":\"10001\",\"params\":[{\"name\":\"power\",\"compareType\":\"eq\",\"spec\":{\"dataType\":\"enum\",\"values\":[{\"value\":\"1\",\"desc\":\"Turned on\"}]}}]}";
        cloud.rules.offerConditions(JSON.parseObject("{\"triggers\":{\"timer\":\"0 0 8 * * ?\"},\"states\":{\"devices\":["
                + "{\"did\":\"desk-61\",\"deviceName\":\"Desk lamp\"," + power + ",{\"did\":\"porch-61\",\"deviceName\":\"Porch lamp\"," + power + "]}}"));
        SpRuleEditActivity editor = editorOf("Evening");
        RecyclerView elements = editor.findViewById(R.id.ua_edit_rv);
        touch(shownRow(elements, positionOfType(elements, 9, 91)));
        SpRuleAddElementActivity add = awaitScreen(SpRuleAddElementActivity.class);
        RecyclerView offered = add.findViewById(R.id.condition_device_set_rv);
        touch(shownRow(offered, positionOfType(offered, 6)).findViewById(R.id.sm_rule_add_elements_room_select));
        touch(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.hardware_room_model_other)));
        assertNotNull(findText(shownRow(offered, positionOfType(offered, 34)), "Porch lamp"));
        assertNull(rowWithText(offered, "Desk lamp"));
    }

    /** A timer rule's editor opens with its add-state row, its action, its add-action row and its delete on the screen. */
    @Test
    public void aTimerRulesEditorShowsItsRowsOnTheScreen() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-61");
        cloud.rules.addRule(account, JSON.parseObject("{\"name\":\"Evening\",\"status\":1,\"triggers\":{\"timer\":\"0 0 19 * * ?\"},"
                + "\"actions\":{\"notification\":{\"phone\":\"" + PHONE + "\",\"content\":\"Evening now\"}}}"));
        cloud.rules.offerConditions(JSON.parseObject("{\"triggers\":{\"timer\":\"0 0 8 * * ?\"},\"actions\":{\"notification\":{\"phone\":\"" + PHONE + "\"}}}"));
        SpRuleEditActivity editor = editorOf("Evening");
        RecyclerView elements = editor.findViewById(R.id.ua_edit_rv);
        // the trigger's row shows once the clock's picture has loaded into it
        int trigger = positionOfType(elements, 1);
        await("the timer's clock", () -> elements.findViewHolderForAdapterPosition(trigger) != null
                && ((ImageView) elements.findViewHolderForAdapterPosition(trigger).itemView.findViewById(R.id.elements_portrait_iv)).getDrawable() != null);
        idle(0);
        View notice = findText(elements, editor.getString(R.string.hardware_rule_notify_me_by_phone));
        assertTrue("the action on the screen", inSight(notice));
        for (int position : new int[]{positionOfType(elements, 9, 91), positionOfType(elements, 10, 101), positionOfType(elements, 77)}) {
            RecyclerView.ViewHolder shown = elements.findViewHolderForAdapterPosition(position);
            assertTrue("row " + position + " on the screen", shown != null && inSight(shown.itemView));
        }
    }

    /** Whether the whole view shows on the screen, inside the parents that clip it. */
    private static boolean inSight(View view) {
        Rect seen = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** The rule editor of the rule of that name, opened from the device home's scenes. */
    private static SpRuleEditActivity editorOf(String rule) {
        MyDeviceActivity devices = RuleListTest.deviceHome(smartHomeOf(freshApp(), PHONE, "hjq-61"));
        touchFound(() -> devices.findViewById(R.id.sm_device_section_scene_tv));
        RuleMainActivity rules = awaitScreen(RuleMainActivity.class);
        View[] name = new View[1];
        await("the rule in the list", () -> (name[0] = findText(rules.getWindow().getDecorView(), rule)) != null);
        rowOf(name[0]).performClick();
        return awaitScreen(SpRuleEditActivity.class);
    }

    /** A finger's tap on the wheel's number above its middle one (the wheel shows seven). */
    private static void tapAboveMiddle(WheelPicker wheel) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f - wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the wheel settles on the number in 200 ms
        idle(300);
    }

    /** The screen's answer, as the system hands a finished screen's result to the one that asked. */
    private static void handBack(Activity from, Activity to, int requestCode) {
        await(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        shadowOf(to).receiveResult(from.getIntent(), Activity.RESULT_OK, shadowOf(from).getResultIntent());
    }

    private static int positionOfType(RecyclerView list, int... types) {
        int[] found = {-1};
        await("a row of type " + types[0], () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                for (int type : types) {
                    if (list.getAdapter().getItemViewType(i) == type) {
                        found[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row at a position, as the list shows it on the screen. */
    private static View shownRow(RecyclerView list, int position) {
        View[] shown = new View[1];
        await("row " + position + " on the screen", () -> (shown[0] = row(list, position)).isShown());
        return shown[0];
    }

    /** The clickable row around a view. */
    private static View rowOf(View view) {
        View row = view;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }
}
