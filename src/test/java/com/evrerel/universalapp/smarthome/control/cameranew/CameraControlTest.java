package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.evrerel.universalapp.util.ToastUtil2;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.v2.nhe.stub.CameraPtz;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.smarthome.SmartHomeCloud;

/**
 * The camera control page that the device router opens for a camera of the account: its live page
 * plays the camera's stream, a recording of it ends in a clip that the page shows, its control strip turns the sound
 * on and off, it turns a pan-tilt camera, opens the cloud-storage page, and shows the operators' banner (its unused
 * cloud package: CameraUnusedPackageTest; a camera switched off: CameraWakeUpTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControlTest {

    static final String PHONE = "13800000064";
    static final String CAMERA = "cam-64";
    /** A camera's device type. */
    static final int CAMERA_TYPE = 20001;

    /** The camera's control page, opened from the device home as the router opens it. */
    static CameraControlActivity controlPage(HeJiaQinActivity home) {
        DeviceControlRouter.launchCameraBySdk(home, CAMERA_TYPE, CAMERA);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CameraControlActivity.class, next).setup().get();
    }

    /** The live page of the camera's control page, once its live stream plays and its picture shows. */
    private CameraLiveFragment livePage() throws Exception {
        return livePageOf(controlPage(cameraHome(PHONE, CAMERA)));
    }

    /** The live page of a camera control page, once its live stream plays and its picture shows. */
    static CameraLiveFragment livePageOf(CameraControlActivity page) {
        CameraLiveFragment[] live = new CameraLiveFragment[1];
        await("the live picture showing", () -> {
            idle(100); // the page hides its cover a moment after the first frames
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraLiveFragment) {
                    live[0] = (CameraLiveFragment) fragment;
                    Object presenter = ReflectionHelpers.getField(fragment, "mPresenter");
                    return presenter != null && ReflectionHelpers.callInstanceMethod(presenter, "getPlayStatus")
                            == HeMuConstant.PlayStatus.PLAY && !fragment.getView().findViewById(R.id.iv_default).isShown();
                }
            }
            return false;
        });
        return live[0];
    }

    /** A touch on the live page's control strip item. */
    private static void touchStrip(CameraLiveFragment live, String item) {
        RecyclerView controls = live.getView().findViewById(R.id.rv_control);
        List<String> items = ReflectionHelpers.getField(controls.getAdapter(), "mDataItems");
        touch(row(controls, items.indexOf(item)));
    }

    /** The words of the page's toast that shows. */
    private static String toast() {
        return ToastUtil2.currentToastView.get().getText().toString();
    }

    /** The next screen the app started, once it has. */
    private static Intent opened() {
        Intent[] opened = new Intent[1];
        await("the next screen", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** The stream plays on the page: its cover and loading tip are gone, and the talk button can be used. */
    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void livePagePlaysTheCamerasStream() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        View page = livePage().getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // one stream, handed to the player on the page
        assertEquals(1, ShadowCMMFMediaPlayer.SOURCES.size());
        assertFalse(page.findViewById(R.id.iv_default).isShown());
        assertFalse(page.findViewById(R.id.rl_loading).isShown());
        // nor the words and buttons of other states: offline or asleep, the latest notice, the album of a snapshot
        for (int other : new int[]{R.id.tv_status, R.id.tv_sleep_text, R.id.r1_wake_up, R.id.rl_notice_preview, R.id.rv_scrent_short}) {
            assertFalse(page.getResources().getResourceEntryName(other), page.findViewById(other).isShown());
        }
        RecyclerView buttons = page.findViewById(R.id.rv_bottom_btns);
        View talk = null;
        for (int i = 0; talk == null && i < buttons.getAdapter().getItemCount(); i++) {
            View speak = row(buttons, i).findViewById(R.id.speakingCheckBox_camera);
            talk = speak.getVisibility() == View.VISIBLE ? speak : null;
        }
        assertTrue(talk.isEnabled());
        // the control strip's buttons (volume, screenshot, record, full screen ...) each show whole in the strip, the
        // last ones as it scrolls
        RecyclerView strip = page.findViewById(R.id.rv_control);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            View button = row(strip, i);
            assertTrue("strip button " + i, button.getLeft() >= 0 && button.getRight() <= strip.getWidth());
        }
        // the title bar's share button shows its animated picture
        ImageView share = page.getRootView().findViewById(R.id.tv_btn_share);
        await("the share picture", () -> share.getDrawable() instanceof GifDrawable);
    }

    /** The control strip's record button, tapped again six seconds on: the recorded clip shows, with its play mark. */
    @Test
    public void aRecordingOfTheLiveStreamShowsTheRecordedClip() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        CameraLiveFragment live = livePage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        touchStrip(live, "record");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(1100); // the strip takes a second tap of an item after its repeat window, on the wall clock
        touchStrip(live, "record");

        View clip = live.getView().findViewById(R.id.iv_recoding_preview);
        await("the recorded clip", clip::isShown);
    }

    /**
     * The control strip's volume turns the playing stream's sound on (a camera starts silent) and off again: the page
     * says so each time, and its volume icon follows.
     */
    @Test
    public void theStripsVolumeTurnsTheSoundOnAndOff() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        CameraLiveFragment live = livePage();
        ImageView volume = live.getView().findViewById(R.id.iv_volume);
        assertEquals(R.drawable.hardware_icon_volumeoff_normal, shadowOf(volume.getDrawable()).getCreatedFromResId());

        touchStrip(live, "volume");
        assertEquals(live.getString(R.string.hardware_hemu_realplay_volume_on), toast());
        assertEquals(R.drawable.hardware_icon_volume_on_normal, shadowOf(volume.getDrawable()).getCreatedFromResId());
        Thread.sleep(1100); // the strip takes a second tap of an item after its repeat window, on the wall clock
        touchStrip(live, "volume");
        assertEquals(live.getString(R.string.hardware_hemu_realplay_volume_off), toast());
        assertTrue(volume.isShown());
        assertEquals(R.drawable.hardware_icon_volumeoff_normal, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    /** A camera that reports a pan-tilt head: the live page offers the pan-tilt control, whose arrows turn the camera, tapped or held. */
    @Test
    public void aPanTiltCameraTurnsFromTheLivePage() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE).putDeviceSupport(CAMERA, "ptz", 1);
        CameraControlActivity page = (CameraControlActivity) livePage().requireActivity();

        View panel = page.findViewById(R.id.rl_ptz_panel);
        await("the pan-tilt control", () -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.iv_ptz_left).performClick();
        panel.findViewById(R.id.iv_ptz_up).performClick();
        await("the camera turned left and up", () -> Arrays.equals(new int[]{-1, 1}, CameraPtz.position(CAMERA)));
        // an arrow held down turns the camera until it is let go
        panel.findViewById(R.id.iv_ptz_right).performLongClick();
        await("the camera turning right", () -> Arrays.equals(new int[]{0, 1}, CameraPtz.position(CAMERA)));
    }

    /** The operators' banner for camera pages shows on the live page and opens its page. */
    @Test
    public void theLivePagesBannerOpensItsPage() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        SmartHomeCloud.start().content.addBanner("AFT001", "Cloud storage offer", "http://127.0.0.1/banners/cloud.png", "https://h5.example/cloud");
        CameraControlActivity page = (CameraControlActivity) livePage().requireActivity();

        View banner = page.findViewById(R.id.float_drag_layout);
        await("the banner", () -> banner.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.iv_banner).performClick();
        Intent[] opened = new Intent[1];
        await("the banner's page", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("https://h5.example/cloud", opened[0].getStringExtra("url"));
    }

    /** The live page's cloud-storage entry and its package row each open the cloud-storage page. */
    @Test
    public void cloudEntriesOfTheLivePageOpenTheCloudStoragePage() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        View page = livePage().getView();

        TextView cloud = page.findViewById(R.id.ll_cloud);
        assertEquals("云存储", cloud.getText().toString());
        touch(cloud);
        Intent storage = opened();
        assertEquals(WebViewActivity.class.getName(), storage.getComponent().getClassName());
        assertTrue(storage.getStringExtra("title"), storage.getStringExtra("title").endsWith("云存储"));

        touch(page.findViewById(R.id.rl_cloud_package));
        assertEquals(WebViewActivity.class.getName(), opened().getComponent().getClassName());
    }
}
