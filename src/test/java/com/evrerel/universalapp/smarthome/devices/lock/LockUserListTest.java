package com.evrerel.universalapp.smarthome.devices.lock;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlXmlParam;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserManagementActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * The user management of a lock whose control model turns it on, reached from the lock's page by its more
 * action and the about page: the users the lock reports are listed by name (a default for one without) and
 * label, and a user renamed there keeps the name on the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class LockUserListTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theLockUsersAreListedAndOneIsRenamed() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "lock-1", "Front lock", 21102, -1);
        cloud.locks.addUser("lock-1", 3, "Mum", true);
        cloud.locks.addUser("lock-1", 7, null, false);
        ControlModel model = model(21102, 14, "TYPE_LOCK");
        LockControlXmlParam param = new LockControlXmlParam();
        param.setLockStatusParam("lockStatus");
        model.setLockControlXmlParam(param);
        model.getPropertyList().add(new Property("user_management", "1"));
        catalogue(21102, model);

        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");
        touch(page.findViewById(R.id.image_view_common_title_bar_more));
        AboutSensorActivity about = followTo(AboutSensorActivity.class);
        touch(about.findViewById(R.id.lock_function_user_management));
        LockUserManagementActivity users = followTo(LockUserManagementActivity.class);

        RecyclerView list = users.findViewById(R.id.list_lock_user);
        await("the lock's users", () -> rowWithText(list, "用户7") != null);
        assertEquals("Mum", ((TextView) rowWithText(list, "用户3").findViewById(R.id.text_lock_user_name)).getText().toString());
        View seven = rowWithText(list, "用户7");
        assertEquals(users.getString(R.string.hardware_lock_user_default_nickname),
                ((TextView) seven.findViewById(R.id.text_lock_user_name)).getText().toString());

        seven.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("Grandpa");
        rename.findViewById(R.id.sm_scenes_confirm).performClick();
        await("the new name on the lock", () -> "Grandpa".equals(cloud.locks.userName("lock-1", 7)));
        await("the new name in the list", () -> rowWithText(list, "Grandpa") != null);
    }
}
