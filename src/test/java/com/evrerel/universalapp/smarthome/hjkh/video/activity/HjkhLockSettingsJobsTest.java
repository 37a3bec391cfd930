package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stub.smarthome.HjkhRoutes;

/**
 * J087: a smart lock's settings, opened as the live page's settings icon opens them for a lock;
 * its forced-unlock alarm's emergency number is set on the camera platform (its stand-in in
 * the smart-home cloud) and shown by the alarm page when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhLockSettingsJobsTest {

    private static final String LOCK = "LOCK0001";

    private HjkhSession session;
    private HjkhRoutes platform;

    @Before
    public void signIn() {
        session = HjkhSession.start();
        platform = session.cloud.hjkh;
        platform.addLock(LOCK);
    }

    @After
    public void signOut() {
        session.stop();
    }

    /** The lock settings as the live page (J079) opens them for a lock, then the forced-unlock alarm page. */
    private ForceUnlockAlarmActivity forceUnlockAlarmPage() {
        // The app's lock, as the platform's device list gives it (put here, not at sign-in: a camera list the sign-in
        // started may still replace the secondary devices until then).
        BindedDeviceModel lock = new BindedDeviceModel();
        lock.setDeviceId(LOCK);
        lock.setMacId(LOCK);
        lock.setDeviceName("门锁");
        lock.setMacType(MacType.LOCK);
        lock.setMacModel(MacModel.I9_MAX);
        lock.setStatus(DeviceStatus.online);
        // The lock has the forced-unlock alarm (function 33).
        BindedDeviceConfigModel forceUnlockAlarm = new BindedDeviceConfigModel();
        forceUnlockAlarm.setFunctionId("33");
        forceUnlockAlarm.setSwitchKey("on");
        lock.setFunctionConfig(Collections.singletonList(forceUnlockAlarm));
        DeviceManager.getInstance().updateSecondaryDevices(Collections.singletonList(lock));
        Activity live = session.home;
        LockCommonSettingActivity.showActivity(live, LOCK, "");
        LockCommonSettingActivity settings = follow(LockCommonSettingActivity.class);
        View forceUnlock = settings.findViewById(R.id.tv_force_unlock);
        assertEquals(View.VISIBLE, forceUnlock.getVisibility());
        forceUnlock.performClick();
        ForceUnlockAlarmActivity alarm = follow(ForceUnlockAlarmActivity.class);
        TextView thumb = alarm.findViewById(R.id.tv_thumb);
        await("the alarm settings", () -> "0".contentEquals(thumb.getText()));
        return alarm;
    }

    @Test
    public void emergencyNumberIsKeptByTheLockAndShownOnReturn() {
        ForceUnlockAlarmActivity alarm = forceUnlockAlarmPage();
        alarm.findViewById(R.id.rl_emergency_num).performClick();
        EditLockEmergencyNumActivity edit = follow(EditLockEmergencyNumActivity.class);

        ((EditText) edit.findViewById(R.id.et_num)).setText("13912345678");
        edit.findViewById(R.id.tv_expand).performClick();
        await("the number saved", edit::isFinishing);
        assertEquals("13912345678", platform.emergencyPhone(LOCK));

        // Back on the alarm page, which reads the settings again.
        alarm.onResume();
        TextView num = alarm.findViewById(R.id.tv_num);
        await("the new number", () -> "13912345678".contentEquals(num.getText()));
    }

    @Test
    public void numberThatIsNoMobileNumberIsNotSent() {
        ForceUnlockAlarmActivity alarm = forceUnlockAlarmPage();
        alarm.findViewById(R.id.rl_emergency_num).performClick();
        EditLockEmergencyNumActivity edit = follow(EditLockEmergencyNumActivity.class);
        int before = session.cloud.requests().size();

        ((EditText) edit.findViewById(R.id.et_num)).setText("12345");
        edit.findViewById(R.id.tv_expand).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(edit.isFinishing());
        assertEquals(before, session.cloud.requests().size());
        assertTrue(platform.emergencyPhone(LOCK).isEmpty());
    }
}
