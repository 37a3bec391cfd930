package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * J079, J081, J083: an hjkh camera's live view, opened from its card in the smart-home home once the
 * platform sign-in has brought the account's bound cameras: the pan-tilt tab moving the camera, today's
 * alarms in the alarm tab, the voice messages reached from the talk tab (J080, the cloud button's
 * recordings: HjkhPlaybackJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhLiveViewJobsTest {

    private static final String MAC = "C0A8010A79";
    /** The camera's device type. */
    private static final int CAMERA_TYPE = 20079;

    private HjkhSession session;
    private SmartHomeCloud cloud;

    /** A fresh app, and the platform account with the camera bound, its functions switched on. */
    private void bindCamera(String... functions) {
        session = HjkhSession.open();
        cloud = session.cloud;
        cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery", functions);
        // the account's device list has it too, its type a camera control
        cloud.addDevice(HjkhSession.PHONE, MAC, "Nursery", CAMERA_TYPE, -1);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
    }

    /** Signs in from the merchant app and opens the camera's live view with a tap on its card in the device home. */
    private VideoPlayActivity openLiveView() {
        return openDevice(session.signIn().home, MAC, VideoPlayActivity.class);
    }

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void thePanTiltTabMovesTheCamera() {
        bindCamera("1");
        VideoPlayActivity live = openLiveView();

        live.findViewById(R.id.rl_ptz_control).performClick();
        live.getSupportFragmentManager().executePendingTransactions();
        live.findViewById(R.id.btn_up).performClick();

        await("the move", () -> !cloud.hjkh.camera(MAC).moves.isEmpty());
        assertEquals("1/start", cloud.hjkh.camera(MAC).moves.get(0));
        View upArrow = live.findViewById(R.id.iv_screen_up);
        await("the up arrow", () -> upArrow.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAlarmTabListsTodaysAlarms() {
        long now = System.currentTimeMillis();
        bindCamera();
        cloud.hjkh.addAlarm(MAC, "MoveDetection", now - 2 * 24 * 3600_000L);
        cloud.hjkh.addAlarm(MAC, "CryVoiceDetect", now - 1000);
        VideoPlayActivity live = openLiveView();

        RecyclerView alarms = live.findViewById(R.id.listView_alarm);
        await("today's alarms", () -> alarms.getAdapter() != null && alarms.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, live.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(cloud.requests().contains("POST /locker/lock/getAlarmAndLockList"));
    }

    @Test
    public void theTalkTabOpensTheCamerasVoiceMessages() {
        bindCamera("14", "32");
        long later = System.currentTimeMillis() + 3600_000L;
        cloud.hjkh.addReminder(MAC, "leaveMessage", "dinner is ready", later);
        cloud.hjkh.addReminder(MAC, "leaveMessage", "back at six", later + 60_000L);
        cloud.hjkh.addReminder(MAC, "textRemind", "medicine", later);
        VideoPlayActivity live = openLiveView();

        live.findViewById(R.id.rl_audio).performClick();
        live.getSupportFragmentManager().executePendingTransactions();
        live.findViewById(R.id.btn_message).performClick();
        VoiceMsgListActivity messages = awaitScreen(VoiceMsgListActivity.class);

        RecyclerView list = messages.findViewById(R.id.rv_msg);
        await("the voice messages", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, messages.findViewById(R.id.rl_no_data).getVisibility());
    }
}
