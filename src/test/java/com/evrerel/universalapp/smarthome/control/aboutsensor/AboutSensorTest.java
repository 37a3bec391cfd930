package com.evrerel.universalapp.smarthome.control.aboutsensor;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * A device's "about" page, reached from its control panel's more action, shows the device and
 * deletes it from the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutSensorTest {

    @Test
    public void theAboutPageShowsTheDeviceAndDeletesItFromTheAccount() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount("13800000031", "hjq-token");
        cloud.addDevice("13800000031", "lamp-7", "Porch lamp", 10001, -1);
        cloud.addDevice("13800000031", "lamp-8", "Attic lamp", 10001, -1);
        HeJiaQinActivity home = smartHomeOf(freshApp(), "13800000031", "hjq-token");
        HardwareControlWebviewActivity panel = openDevice(home, "lamp-7", HardwareControlWebviewActivity.class);

        panel.findViewById(R.id.tv_toolbar_action1).performClick();
        AboutSensorActivity about = followTo(AboutSensorActivity.class);

        assertEquals("Porch lamp", ((TextView) about.findViewById(R.id.tv_sensor_name)).getText().toString());
        // a lamp has no lock functions: the lock's user management and its title stay hidden
        assertFalse(about.findViewById(R.id.lock_function_lock_user_management_title).isShown());
        touch(about.findViewById(R.id.layout_sensor_rename));
        PopupWindow rename = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Porch lamp", ((EditText) ((LinearLayout) rename.getContentView()).getChildAt(0)).getText().toString());
        rename.dismiss();
        // the question's cancel keeps the device; its delete deletes it
        touch(about.findViewById(R.id.btn_delete_sensor));
        Dialog ask = ShadowDialog.getLatestDialog();
        touch(ask.findViewById(R.id.dialog_device_cancel));
        assertFalse(ask.isShowing());
        assertEquals(2, account.devices.size());
        touch(about.findViewById(R.id.btn_delete_sensor));
        Dialog confirm = ShadowDialog.getLatestDialog();
        touch(confirm.findViewById(R.id.dialog_device_delete));
        await("the page to close", about::isFinishing);
        assertEquals(1, account.devices.size());
        assertEquals("lamp-8", account.devices.get(0).id);
    }
}
