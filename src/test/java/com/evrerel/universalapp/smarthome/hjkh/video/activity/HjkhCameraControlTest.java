package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticePlayFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.galsania.avlib.basemedia.ShadowMediaNative;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A camera-platform (zdk) camera's card (control type 27, or 21 by its type's sub-category 13)
 * and its ZDKDevice_Play link open its camera control page, whose live tab plays the live address the platform
 * gives on the page's player, takes a snapshot and a recording (kept in the camera's album folders), turns the
 * camera's head, changes the picture quality, turns the sound off and talks to the camera while its talk button is
 * held; its notice tab lists the camera's alarms of the day and plays the clip of the one tapped. An offline camera's
 * live tab says it is offline. A newer firmware that waits for the camera is offered on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhCameraControlTest {

    private static final String MAC = "C0A8010A7B";
    private static final int CAMERA_TYPE = 20081;

    private HjkhSession session;

    /** The live tab of the control page, once the camera's stream plays on it (its cover gone); the page stays open. */
    static View liveTab(CameraControlActivity page, String mac) {
        View[] live = new View[1];
        await("the live stream playing", () -> {
            // the page hides its cover a moment after the first frames
            idle(100);
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraLiveFragment && fragment.getView() != null) {
                    live[0] = fragment.getView();
                }
            }
            return live[0] != null && !live[0].findViewById(R.id.iv_default).isShown();
        });
        assertTrue(ShadowMediaNative.PLAYED.get(ShadowMediaNative.PLAYED.size() - 1).contains("/live/" + mac + ".flv"));
        assertFalse(page.isFinishing());
        return live[0];
    }

    private static void tap(View live, String control) {
        RecyclerView controls = live.findViewById(R.id.rv_control);
        List<String> items = ReflectionHelpers.getField(controls.getAdapter(), "mDataItems");
        touch(row(controls, items.indexOf(control)));
    }

    private static String[] kept(File dir) {
        String[] files = dir.list();
        return files == null ? new String[0] : files;
    }

    /** A fresh app, the platform's camera bound with its functions switched on, its type a camera control of the catalogue. */
    private void bindCamera(String... functions) {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Porch", functions);
        session.cloud.addDevice(HjkhSession.PHONE, MAC, "Porch", CAMERA_TYPE, -1);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
    }

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void aNewerFirmwareIsOfferedOnTheControlPage() {
        bindCamera("1");
        session.cloud.hjkh.camera(MAC).firmware = "1.0.0";
        session.cloud.hjkh.camera(MAC).latestFirmware = "1.1.0";
        CameraControlActivity page = openDevice(session.signIn().home, MAC, CameraControlActivity.class);

        await("the newer firmware offered", () -> {
            TextView version = page.findViewById(R.id.tv_update_version);
            return version != null && version.isShown() && "V1.1.0".equals(version.getText().toString());
        });
        assertTrue(page.findViewById(R.id.iv_set_mark).isShown());
    }

    @Test
    public void theCardOpensTheLiveTabThatPlaysSnapshotsRecordsTurnsAndSetsQuality() throws InterruptedException {
        // the platform's camera, pan-tilt and talk switched on
        bindCamera("1", "14");
        CameraControlActivity page = openDevice(session.signIn().home, MAC, CameraControlActivity.class);
        View live = liveTab(page, MAC);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // a snapshot, kept in the camera's picture folder and shown
        tap(live, "screenshot");
        await("the snapshot kept", () -> kept(StorageDirs.getInstance().ensureImageDir(MAC, page)).length == 1);
        await("the snapshot shown", () -> live.findViewById(R.id.iv_screen_shot_popview).isShown());

        // a recording started and stopped (each button takes one press a second of the wall clock): the clip
        // kept in the camera's video folder and shown with its play mark
        tap(live, "record");
        Thread.sleep(1100);
        tap(live, "record");
        await("the clip kept", () -> kept(StorageDirs.getInstance().ensureVideoDir(MAC, page)).length == 1);
        assertTrue(kept(StorageDirs.getInstance().ensureVideoDir(MAC, page))[0].endsWith(".mp4"));
        await("the clip shown", () -> live.findViewById(R.id.iv_recoding_preview).isShown());

        // the pan-tilt arrow turns the camera's head left
        live.findViewById(R.id.iv_ptz_left).performClick();
        await("the head turning", () -> session.cloud.hjkh.camera(MAC).moves.contains("4/start"));

        // the quality button: from high to standard
        tap(live, "quality");
        assertEquals(Integer.valueOf(1), ShadowMediaNative.bitRate(MAC));

        // the volume button: the stream's sound off, the volume icon closed
        String stream = ShadowMediaNative.PLAYED.get(ShadowMediaNative.PLAYED.size() - 1);
        ImageView volume = live.findViewById(R.id.iv_volume);
        assertEquals(R.drawable.hardware_icon_volume_on_normal, shadowOf(volume.getDrawable()).getCreatedFromResId());
        tap(live, "volume");
        await("the sound off", () -> ShadowMediaNative.soundOff(stream));
        assertTrue(volume.isShown());
        assertEquals(R.drawable.hardware_icon_volumeoff_normal, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // the talk button held: the camera hears the phone and the button reads "talking"; let go, the intercom closes
        RecyclerView buttons = live.findViewById(R.id.rv_bottom_btns);
        View talk = row(buttons, 0).findViewById(R.id.speakingCheckBox_camera);
        assertTrue(talk.isShown());
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1000);
        await("the camera hearing the phone", () -> ShadowMediaNative.heard(MAC) != null && ShadowMediaNative.heard(MAC) > 0);
        assertEquals("通话中", ((TextView) row(buttons, 0).findViewById(R.id.tv_btn)).getText().toString());
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(ShadowMediaNative.heard(MAC));
    }

    @Test
    public void anOfflineCamerasLiveTabSaysItIsOfflineWithNoLoading() {
        bindCamera();
        session.cloud.hjkh.camera(MAC).status = "0";
        CameraControlActivity page = openDevice(session.signIn().home, MAC, CameraControlActivity.class);
        String offline = page.getString(R.string.hardware_device_already_offline);
        View[] live = new View[1];
        await("the offline status", () -> {
            idle(100);
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraLiveFragment && fragment.getView() != null) {
                    live[0] = fragment.getView();
                }
            }
            return live[0] != null && live[0].findViewById(R.id.tv_status).isShown()
                    && offline.equals(((TextView) live[0].findViewById(R.id.tv_status)).getText().toString());
        });
        assertFalse(live[0].findViewById(R.id.rl_loading).isShown());
        assertFalse(live[0].findViewById(R.id.tv_tip).isShown());
    }

    @Test
    public void theTypeInfoCardAndThePlayLinkOpenTheLiveTabPlaying() {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Porch");
        session.cloud.addDevice(HjkhSession.PHONE, MAC, "Porch", CAMERA_TYPE, -1);
        // a type opened by its information: sub-category 13 (camera) under the platform's camera control
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 21, "TYPE_ZDK_DEVICE"))
                .attributes.put("subCategoryId", "13");
        HeJiaQinActivity home = session.signIn().home;
        liveTab(openDevice(home, MAC, CameraControlActivity.class), MAC);

        // the platform's play link
        home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BaseConfig.appScheme
                + "://digitalhome/Hardware/ZDKDevice_Play?playType=1&hardwareType=" + CAMERA_TYPE
                + "&time=0&iotDeviceId=" + MAC)));
        liveTab(followTo(CameraControlActivity.class), MAC);
    }

    @Test
    public void theNoticeTabListsTheDaysAlarmsAndPlaysTheClipOfTheOneTapped() {
        bindCamera();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long moved = Math.max(today.getTimeInMillis() + 1000, System.currentTimeMillis() - 600_000);
        session.cloud.hjkh.addAlarm(MAC, "MoveDetection", moved);
        session.cloud.hjkh.addAlarm(MAC, "CryVoiceDetect", moved + 300_000);
        CameraControlActivity page = openDevice(session.signIn().home, MAC, CameraControlActivity.class);

        page.findViewById(R.id.ll_tab_notice).performClick();
        View notices = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraNoticePlayFragment).findFirst().get().getView();
        RecyclerView list = notices.findViewById(R.id.rv_notice_list);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        await("the day's alarms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                && DevicePageDriver.rowWithText(list, time.format(moved + 300_000)) != null);

        // the older alarm tapped: the clip the camera kept of it on the cloud plays
        DevicePageDriver.rowWithText(list, time.format(moved)).performClick();
        await("the alarm's clip playing", () -> ShadowMediaNative.PLAYED.stream().anyMatch(url -> url.contains(
                "/camera/playback/postPlayListS?mac_id=" + MAC + "&start_time=" + moved / 1000 + "&end_time=" + (moved + 15_000) / 1000)));
        assertFalse(page.isFinishing());
    }
}
