package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceWireFragment;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stub.smarthome.HjkhRoutes;
import voice.stub.SoundWaveCamera;

/**
 * Adding an hjkh camera from its guide (the guide type that hands the camera's type id to
 * the hjkh pages): the camera platform (its stand-in in the smart-home cloud) says how the model
 * is put on the network; with one way (wired), the ready page shows it and leads to the wired
 * start page, whose hint opens the device-code page for that model, which binds the camera by
 * the code it carries (refused when no camera of that code is on the line); its "next" opens the
 * scanner (HjkhWiredCameraTest). A model with several ways lets the user choose; the sound
 * wave carries the Wi-Fi typed and the user to the camera, which comes on line for the user, and
 * the user binds it, and the device home lists it; with a wrong Wi-Fi password the wait ends in
 * its error.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhAddCameraTest {

    private HjkhSession session;
    private HjkhRoutes platform;

    @Before
    public void signIn() {
        session = HjkhSession.open();
        // the platform's catalogue lists the camera model's type: the SDK lists only devices of types its catalogue knows
        DevicePageDriver.catalogue(232007, null);
        session.signIn();
        platform = session.cloud.hjkh;
    }

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void wiredCameraGuideLeadsToTheDeviceCodePage() {
        platform.addConnectNetPage("232007", 1, "插上网线", "用网线连接摄像机和路由器");
        // As the add-device guide opens a U-11 camera's guide (guide type 18, no H5 link).
        Activity guide = session.home;
        DeviceGuideHelper.openLinkFromJson(guide, "{\"typeId\":\"232007\",\"h5link\":\"\"}");

        AddDeviceReadyActivity ready = awaitScreen(AddDeviceReadyActivity.class);
        assertTrue(((RadioButton) ready.findViewById(R.id.rb_title_wire)).isChecked());
        assertEquals("插上网线", ((TextView) ready.findViewById(R.id.tv_add_device)).getText().toString());
        ready.findViewById(R.id.btn_next).performClick();

        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        assertEquals(MacModel.U_11, start.getType());
        AddDeviceWireFragment wire = (AddDeviceWireFragment) start.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("用网线连接摄像机和路由器", ((TextView) wire.getView().findViewById(R.id.tv_guide)).getText().toString());
        wire.getView().findViewById(R.id.tv_hint).performClick();

        EnterDeviceCodeActivitySD code = follow(EnterDeviceCodeActivitySD.class);
        assertEquals(MacModel.U_11, code.getIntent().getSerializableExtra("extra_mac_model"));

        // The code printed on the camera, in its four fields; the wired smart link binds by it.
        // No camera of this code is on the network here: the code is refused and the page stays.
        ((EditText) code.findViewById(R.id.et_code1)).setText("A1B2");
        ((EditText) code.findViewById(R.id.et_code2)).setText("C3D4");
        ((EditText) code.findViewById(R.id.et_code3)).setText("E5F6");
        ((EditText) code.findViewById(R.id.et_code4)).setText("0718");
        ShadowToast.reset();
        code.findViewById(R.id.btn_next).performClick();
        String refused = code.getString(R.string.hekanhu_code_error);
        await("the code refused", () -> ShadowToast.getLatestToast() != null);
        assertTrue(HjkhSession.lastToastSays(refused + " -1"));
        assertFalse(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    /** The phone turns on the wired start page: it is made again and shows its step once, not a second one over it. */
    @Test
    public void theWiredStartPageShowsOneStepAfterThePhoneTurns() {
        platform.addConnectNetPage("232007", 1, "插上网线", "用网线连接摄像机和路由器");
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"232007\",\"h5link\":\"\"}");
        AddDeviceReadyActivity ready = awaitScreen(AddDeviceReadyActivity.class);
        ready.findViewById(R.id.btn_next).performClick();
        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);

        AddDeviceStartActivity[] turned = new AddDeviceStartActivity[1];
        Application.ActivityLifecycleCallbacks watch = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle saved) {
                if (activity instanceof AddDeviceStartActivity && activity != start) {
                    turned[0] = (AddDeviceStartActivity) activity;
                }
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle out) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
        try {
            start.recreate();
            await("the start page made again", () -> turned[0] != null);
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
        }
        idle(1000);
        ViewGroup container = turned[0].findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aModelWithSeveralWaysLetsTheUserChooseTheSoundWave() {
        SoundWaveCamera.listening("ZY-VOICE-86", 232007, "Home", "secret-86");
        View voice = sendSoundWave("Home", "secret-86");
        // sent: the page says so in place of the guide and the sending line
        assertTrue(voice.findViewById(R.id.tv_send_finish).isShown());
        assertEquals("声波发送完成", ((TextView) voice.findViewById(R.id.tv_send_finish)).getText().toString());
        assertFalse(voice.findViewById(R.id.tv_is_sending).isShown());
        assertFalse(voice.findViewById(R.id.tv_send).isShown());
        // its help line opens the help for a camera that did not connect, with no way to set it up anew
        touch(voice.findViewById(R.id.tv_no_connect_success));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertFalse(help.findViewById(R.id.btn_config).isShown());
        touch(help.findViewById(R.id.iv_close));
        assertFalse(help.isShowing());

        // The camera heard the Wi-Fi and the user, and came on line for the user: the wait finds
        // it, the bind result page names it by the place chosen, and it is bound under that name.
        voice.findViewById(R.id.btn_next).performClick();
        follow(AddDeviceWaitActivity.class);
        DeviceConfigActivity result = awaitScreen(DeviceConfigActivity.class);
        RecyclerView places = result.findViewById(R.id.rv_device_position);
        places.measure(0, 0);
        places.layout(0, 0, 1080, 2000);
        places.getChildAt(1).performClick();
        assertEquals("客厅", ((TextView) result.findViewById(R.id.tv_camera_name)).getText().toString());
        result.findViewById(R.id.btn_start_to_use).performClick();
        await("the camera bound", () -> HjkhSession.lastToastSays(result.getString(R.string.hekanhu_bind_success)));
        assertEquals(Collections.singletonList("ZY-VOICE-86"), platform.cameraIdsOf(HjkhSession.PHONE));
        session.awaitListed("客厅");
    }

    @Test
    public void aSoundWaveCarriesALongWifiPasswordToTheCamera() {
        // 40 characters with the network's name: within the Wi-Fi page's 59
        String password = "a-long-home-wifi-password-for-cam-88";
        SoundWaveCamera.listening("ZY-VOICE-88", 232007, "Home", password);
        sendSoundWave("Home", password).findViewById(R.id.btn_next).performClick();
        follow(AddDeviceWaitActivity.class);
        // The camera heard the Wi-Fi and the user and came on line for the user: the wait finds it,
        // and the user binds it from the bind result page.
        DeviceConfigActivity result = awaitScreen(DeviceConfigActivity.class);
        assertTrue(result.findViewById(R.id.btn_start_to_use).isShown());
        result.findViewById(R.id.btn_start_to_use).performClick();
        await("the camera bound", () -> HjkhSession.lastToastSays(result.getString(R.string.hekanhu_bind_success)));
        assertEquals(Collections.singletonList("ZY-VOICE-88"), platform.cameraIdsOf(HjkhSession.PHONE));
    }

    @Test
    public void aSoundWaveWithAWrongWifiPasswordEndsTheWaitInItsError() {
        SoundWaveCamera.listening("ZY-VOICE-87", 232007, "Office", "secret-87");
        sendSoundWave("Office", "secret-78").findViewById(R.id.btn_next).performClick();
        AddDeviceWaitActivity wait = follow(AddDeviceWaitActivity.class);
        // its "can't connect" line opens the help, which the user closes
        touch(wait.findViewById(R.id.tv_connect_failed));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        touch(help.findViewById(R.id.iv_close));
        assertFalse(help.isShowing());

        // The camera could not join the Wi-Fi: the two minutes' wait runs out in its error.
        idle(120_000);
        await("the error", () -> ShadowDialog.getLatestDialog() != help
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_config) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_config).isShown());
        assertTrue(platform.cameraIdsOf(HjkhSession.PHONE).isEmpty());
    }

    /**
     * Chooses the sound wave for a model with several ways, types the Wi-Fi (its page plays a voice
     * prompt) and sends the wave that carries it to the camera; the sound-wave page once sent.
     */
    private View sendSoundWave(String wifiName, String password) {
        platform.addConnectNetPage("232007", 1, "插上网线", "用网线连接摄像机和路由器");
        platform.addConnectNetPage("232007", 2, "发送声波", "把手机靠近摄像机", "没有听到连接成功提示音?");
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"232007\",\"h5link\":\"\"}");

        SelectAddDeviceModeActivity select = awaitScreen(SelectAddDeviceModeActivity.class);
        RecyclerView modes = select.findViewById(R.id.rv_mode);
        RecyclerView.Adapter adapter = modes.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The second row, the sound wave.
        RecyclerView.ViewHolder row = adapter.createViewHolder(modes, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();

        AddDeviceReadyActivity ready = follow(AddDeviceReadyActivity.class);
        assertTrue(((RadioButton) ready.findViewById(R.id.rb_title_voice)).isChecked());
        assertEquals("发送声波", ((TextView) ready.findViewById(R.id.tv_add_device)).getText().toString());

        // The Wi-Fi page reads the phone's Wi-Fi with the location the user allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ready.findViewById(R.id.btn_next).performClick();
        AddDeviceWifiActivity wifi = follow(AddDeviceWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText(wifiName);
        EditText typed = wifi.findViewById(R.id.et_wifi_password);
        typed.setText(password);
        // the eye beside the password shows it, and hides it again
        touch(wifi.findViewById(R.id.iv_pwd_visible));
        assertEquals(password, typed.getLayout().getText().toString());
        touch(wifi.findViewById(R.id.iv_pwd_visible));
        assertFalse(typed.getLayout().getText().toString().contains(password));
        wifi.findViewById(R.id.btn_connect_wifi).performClick();
        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        View voice = start.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // before anything is sent the page shows its guide, neither the sending line nor the end of a send
        assertEquals("把手机靠近摄像机", ((TextView) voice.findViewById(R.id.tv_send)).getText().toString());
        assertTrue(voice.findViewById(R.id.tv_send).isShown());
        assertFalse(voice.findViewById(R.id.tv_is_sending).isShown());
        assertFalse(voice.findViewById(R.id.tv_send_finish).isShown());
        assertFalse(voice.findViewById(R.id.btn_next).isEnabled());
        touch(voice.findViewById(R.id.btn_send));
        await("the sound wave sent", () -> voice.findViewById(R.id.btn_next).isEnabled());
        return voice;
    }
}
