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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockAddTemporaryPasswordNJWLActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockTemporaryPasswordNJWLActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockVerifyIdentityActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.util.ToastUtil2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.smarthome.SmartHomeCloud;

/**
 * Identity verification: a wulian lock's temporary-password button asks for the password first; a password
 * that is no administrator's of the lock is refused, the administrator's opens the lock's temporary passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class LockVerifyIdentityTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void onlyTheAdministratorsPasswordOpensTheTemporaryPasswords() {
        SmartHomeCloud.Device lock = cloud().addDevice(PHONE, "lock-1", "Front lock", 10102, -1);
        lock.parameters.put("wulian.users.all", "[{\"id\":\"1\",\"type\":1,\"password\":\"135790\"},"
                + "{\"id\":\"2\",\"type\":2,\"password\":\"246801\"}]");
        catalogue(10102, model(10102, 14, "TYPE_LOCK"));

        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");
        View button = page.findViewById(R.id.button_temporary_password);
        await("the temporary password button", button::isEnabled);
        button.performClick();
        LockVerifyIdentityActivity verify = followTo(LockVerifyIdentityActivity.class);

        TextView confirm = verify.findViewById(R.id.text_view_common_title_bar_right);
        EditText password = verify.findViewById(R.id.input_password);
        assertFalse(confirm.isClickable());
        password.setText("246801");
        confirm.performClick();
        String refused = verify.getString(R.string.hardware_lock_identity_verify_failed);
        // an activity's toasts are views of its own window
        await("the refusal", () -> ToastUtil2.currentToastView != null && ToastUtil2.currentToastView.get() != null
                && refused.contentEquals(ToastUtil2.currentToastView.get().getText()));
        assertFalse(verify.isFinishing());

        password.setText("135790");
        confirm.performClick();
        LockTemporaryPasswordNJWLActivity passwords = followTo(LockTemporaryPasswordNJWLActivity.class);
        assertTrue(verify.isFinishing());
        // the add below the passwords opens the new password's page
        touch(passwords.findViewById(R.id.text_add_temporary_password));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockAddTemporaryPasswordNJWLActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTemporaryPasswordWithoutItsTimesLeavesTheNextOneListed() {
        SmartHomeCloud.Device lock = cloud().addDevice(PHONE, "lock-1", "Front lock", 10102, -1);
        long now = System.currentTimeMillis();
        lock.parameters.put("wulian.users.all", "[{\"id\":\"1\",\"type\":1,\"password\":\"135790\"},"
                + "{\"id\":\"3\",\"type\":3,\"password\":\"111111\"},"
                + "{\"id\":\"4\",\"type\":3,\"password\":\"222222\",\"startTime\":\"" + (now - 3_600_000L)
                + "\",\"endTime\":\"" + (now + 86_400_000L) + "\"}]");
        catalogue(10102, model(10102, 14, "TYPE_LOCK"));

        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");
        View button = page.findViewById(R.id.button_temporary_password);
        await("the temporary password button", button::isEnabled);
        button.performClick();
        LockVerifyIdentityActivity verify = followTo(LockVerifyIdentityActivity.class);
        ((EditText) verify.findViewById(R.id.input_password)).setText("135790");
        verify.findViewById(R.id.text_view_common_title_bar_right).performClick();

        // the password that the lock holds no times for is left out, the one after it is listed
        LockTemporaryPasswordNJWLActivity passwords = followTo(LockTemporaryPasswordNJWLActivity.class);
        RecyclerView list = passwords.findViewById(R.id.list_temporary_password);
        await("the password with its times", () -> rowWithText(list, "222222") != null);
        assertFalse(passwords.findViewById(R.id.area_no_temporary_password).isShown());
    }
}
