package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.LockOpenRecordFragment;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.smarthome.HjkhRoutes;

/**
 * A smart lock bound to the account on the camera platform (its stand-in in the smart-home
 * cloud) comes with the cameras at sign-in; its live page's settings icon opens the lock settings.
 * The forced-unlock alarm's emergency number is set on the platform and shown by the alarm page
 * when the user comes back; a member the lock knows is renamed from the member list; the lock's
 * opens of the day are listed on its live page and, all of them, by type on the open records page.
 * The lock settings show the alarm pushes the platform keeps and turn one on.
 * A cat-eye's live page opens the cat-eye settings, whose lock row shows the batteries (lock and camera) it reported.
 * A gateway scanned on its guide adds the lock it finds and opens the lock's config page.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhLockSettingsTest {

    private static final String LOCK = "LOCK0001";
    private static final String CAT_EYE = "EYE00001";

    private HjkhSession session;
    private HjkhRoutes platform;
    private HjkhRoutes.Lock lock;
    private HjkhRoutes.Lock catEye;

    @Before
    public void signIn() {
        HjkhSession opened = HjkhSession.open();
        platform = opened.cloud.hjkh;
        // The lock has its open records (15), the member management (23) and the forced-unlock
        // alarm (33); it knows member 1 (no name yet), who opens it by password and fingerprint.
        lock = platform.addLock(HjkhSession.PHONE, LOCK, "门锁", "15", "23", "33");
        lock.addMember("1", "", "1", "2");
        // The cat-eye has its cloud intercom (24).
        catEye = platform.addCatEye(HjkhSession.PHONE, CAT_EYE, "猫眼", "24");
        catEye.electric = 57;
        catEye.cameraElectric = 80;
        session = opened.signIn();
        await("the lock", () -> DeviceManager.getInstance().findDeviceInAll(LOCK) != null);
        await("the cat-eye", () -> DeviceManager.getInstance().findDeviceInAll(CAT_EYE) != null);
    }

    @After
    public void signOut() {
        session.stop();
    }

    /** The lock settings, opened by the settings icon of the lock's live page. */
    private LockCommonSettingActivity lockSettings() {
        VideoPlayActivity live = session.liveView(LOCK);
        touch(live.findViewById(R.id.iv_setting));
        return follow(LockCommonSettingActivity.class);
    }

    /** The lock settings, then the forced-unlock alarm page. */
    private ForceUnlockAlarmActivity forceUnlockAlarmPage() {
        LockCommonSettingActivity settings = lockSettings();
        View forceUnlock = settings.findViewById(R.id.tv_force_unlock);
        assertEquals(View.VISIBLE, forceUnlock.getVisibility());
        forceUnlock.performClick();
        ForceUnlockAlarmActivity alarm = follow(ForceUnlockAlarmActivity.class);
        TextView thumb = alarm.findViewById(R.id.tv_thumb);
        await("the alarm settings", () -> "0".contentEquals(thumb.getText()));
        return alarm;
    }

    @Test
    public void alarmPushesAreShownAsThePlatformKeepsThemAndTurnedOn() {
        platform.setPush(LOCK, "UnlockSuccessDetect", 0);
        LockCommonSettingActivity settings = lockSettings();
        CompoundButton failed = settings.findViewById(R.id.switch_illegal_unlock_notify);
        CompoundButton opened = settings.findViewById(R.id.switch_success_unlock_notify);
        await("the lock's pushes", failed::isChecked);
        assertFalse(opened.isChecked());

        assertEquals("开锁成功通知", opened.getText().toString());
        touch(opened);
        await("the push on", () -> platform.push(LOCK, "UnlockSuccessDetect") == 1);
    }

    @Test
    public void emergencyNumberIsKeptByTheLockAndShownOnReturn() {
        ForceUnlockAlarmActivity alarm = forceUnlockAlarmPage();
        touch(alarm.findViewById(R.id.rl_emergency_num));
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
        touch(alarm.findViewById(R.id.rl_emergency_num));
        EditLockEmergencyNumActivity edit = follow(EditLockEmergencyNumActivity.class);

        ((EditText) edit.findViewById(R.id.et_num)).setText("12345");
        edit.findViewById(R.id.tv_expand).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(edit.isFinishing());
        // (the app's other requests go on meanwhile)
        assertFalse(session.cloud.requests().contains("POST /locker/lock/setEmergencyPhone"));
        assertTrue(platform.emergencyPhone(LOCK).isEmpty());
    }

    @Test
    public void fingerprintMarkedForDuressIsCountedByTheAlarmPage() {
        ForceUnlockAlarmActivity alarm = forceUnlockAlarmPage();
        touch(alarm.findViewById(R.id.rl_force_thumb));
        ForceUnlockConfigActivity config = follow(ForceUnlockConfigActivity.class);
        RecyclerView members = config.findViewById(R.id.rv_member);
        // Member 1 opens the lock by fingerprint.
        await("the fingerprint members", () -> members.getChildCount() == 1);
        members.getChildAt(0).performClick();
        await("the member marked", () -> platform.forcedMembers(LOCK, "2").contains("1"));

        // Back on the alarm page, which reads the settings again.
        alarm.onResume();
        TextView thumb = alarm.findViewById(R.id.tv_thumb);
        await("one fingerprint for duress", () -> "1".contentEquals(thumb.getText()));
    }

    @Test
    public void memberRenamedFromTheLockSettingsIsListedByTheNewName() {
        lockSettings().findViewById(R.id.tv_member_manage).performClick();
        LockMemberActivity members = follow(LockMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_member);
        await("the lock's member", () -> list.getChildCount() == 1);
        View member = list.getChildAt(0);
        // A member without a name is shown by its number.
        assertEquals("001", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("密码、指纹", ((TextView) member.findViewById(R.id.tv_unlock_type)).getText().toString());

        member.performClick();
        EditMemberNameActivity edit = follow(EditMemberNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_member_name)).setText("爸爸");
        touch(edit.findViewById(R.id.tv_expand));
        await("the name saved", edit::isFinishing);
        assertEquals("爸爸", platform.lockMember(LOCK, "1").getString("userNick"));

        // Back on the member list, which reads the members again.
        members.onResume();
        await("the new name", () -> "爸爸".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void opensOfTheDayAreListedOnTheLivePageAndPickedByType() {
        long today = CalendarDaysHelper.getStartOfDay(System.currentTimeMillis()) / 1000;
        lock.addOpenRecord(1, 1, today + 60);
        lock.addOpenRecord(2, 3, today + 120);
        lock.addOpenRecord(2, 1, today - 60); // yesterday's

        VideoPlayActivity live = session.liveView(LOCK);
        touch(live.findViewById(R.id.rl_lock_open_record));
        ShadowLooper.idleMainLooper();
        View tab = ((LockOpenRecordFragment) live.getSupportFragmentManager().findFragmentById(R.id.rl_fragment)).getView();
        RecyclerView card = tab.findViewById(R.id.rcy_lock_record);
        await("the day's opens", () -> card.getAdapter().getItemCount() == 2);
        // Newest first: member 3 by fingerprint.
        assertEquals("003", ((TextView) card.getChildAt(0).findViewById(R.id.tv_lock_open_type)).getText().toString());
        assertEquals("指纹开锁", ((TextView) card.getChildAt(0).findViewById(R.id.tv_lock_open_name)).getText().toString());
        // the unlock hint below the opens goes once tapped
        touch(tab.findViewById(R.id.iv_unlock_hint));
        assertEquals(View.GONE, tab.findViewById(R.id.iv_unlock_hint).getVisibility());

        tab.findViewById(R.id.tv_load_more).performClick();
        LockOpenRecordActivity records = follow(LockOpenRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rcy_lock_record);
        await("the open records", () -> list.getAdapter().getItemCount() == 2);
        records.findViewById(R.id.tv_lock_type).performClick();
        RecyclerView types = records.findViewById(R.id.rcy_select_view);
        ShadowLooper.idleMainLooper();
        types.getChildAt(2).performClick(); // 密码开锁
        ShadowLooper.idleMainLooper();

        assertEquals("密码开锁", ((TextView) records.findViewById(R.id.tv_lock_type)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_lock_open_type)).getText().toString());
    }

    @Test
    public void catEyeSettingsShowTheBatteryTheCatEyeReported() {
        touch(session.liveView(CAT_EYE).findViewById(R.id.iv_setting));
        touch(follow(CatEyeCommonSettingActivity.class).findViewById(R.id.rl_lock_setting));
        LockSettingActivity settings = follow(LockSettingActivity.class);
        TextView battery = settings.findViewById(R.id.tv_lock_battery);
        await("the battery", () -> "57%".contentEquals(battery.getText()));
        TextView cameraBattery = settings.findViewById(R.id.tv_camera_battery);
        await("the camera's battery", () -> "80%".contentEquals(cameraBattery.getText()));
    }

    /** The cat-eye's cloud intercom shows the number its bell calls, and a number bound instead is kept. */
    @Test
    public void cloudIntercomShowsTheNumberTheBellCallsAndBindsAnother() {
        catEye.intercomPhone = "13900000001";
        touch(session.liveView(CAT_EYE).findViewById(R.id.iv_setting));
        touch(follow(CatEyeCommonSettingActivity.class).findViewById(R.id.rl_cloud_intercom));
        CloudIntercomActivity intercom = follow(CloudIntercomActivity.class);
        TextView number = intercom.findViewById(R.id.tv_bind_phone);
        await("the bound number", () -> "13900000001".contentEquals(number.getText()));

        touch(intercom.findViewById(R.id.rl_bind_phone));
        CloudIntercomBindPhoneActivity bind = follow(CloudIntercomBindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_number)).setText("13900000002");
        bind.findViewById(R.id.tv_save).performClick();
        await("the number saved", bind::isFinishing);
        shadowOf(intercom).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13900000002", catEye.intercomPhone);
        assertEquals("13900000002", number.getText().toString());
        touch(intercom.findViewById(R.id.iv_back));
        assertTrue(intercom.isFinishing());
    }

    @Test
    public void gatewayScannedOnItsGuideAddsTheLockItFinds() {
        platform.gatewayFinds("GW000001", "LOCK0002");
        // As the add-device guide opens an L6 Pro's guide (the gateway, type 23205).
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"23205\",\"h5link\":\"\"}");
        follow(GatewayPrepareActivity.class).findViewById(R.id.btn_next).performClick();
        // The scanner reads the gateway's code (its mac id); the query page adds the lock it finds.
        follow(ScanActivity.class).onDecoded("GW000001");
        follow(GatewayQueryDeviceActivity.class);

        LockConfigActivity config = awaitScreen(LockConfigActivity.class);
        assertEquals(Collections.singletonList("LOCK0002"), platform.gatewayDevices("GW000001"));
        assertEquals("GW000001", config.getIntent().getStringExtra("extra_device_id"));
    }
}
