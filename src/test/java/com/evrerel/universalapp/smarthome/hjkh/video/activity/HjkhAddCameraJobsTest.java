package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceWireFragment;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bradevio.smartlinkopt.stub.WiredLine;

import stub.smarthome.HjkhRoutes;

/**
 * J086: adding an hjkh camera from its guide (the guide type that hands the camera's type id to
 * the hjkh pages): the camera platform (its stand-in in the smart-home cloud) says how the model
 * is put on the network; with one way (wired), the ready page shows it and leads to the wired
 * start page, whose hint opens the device-code page for that model, which binds the camera by
 * the code it carries (refused when no camera of that code is on the line); its "next" opens the
 * scanner, whose code the device-code page binds (a camera plugged into the line goes on to the
 * wait for the bound camera). A model with several ways lets the user choose; the sound wave
 * carries the Wi-Fi typed to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhAddCameraJobsTest {

    private HjkhSession session;
    private HjkhRoutes platform;

    @Before
    public void signIn() {
        session = HjkhSession.start();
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

    @Test
    public void wiredCameraCodeScannedOnItsStartPageIsBound() {
        platform.addConnectNetPage("232007", 1, "插上网线", "用网线连接摄像机和路由器");
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"232007\",\"h5link\":\"\"}");
        awaitScreen(AddDeviceReadyActivity.class).findViewById(R.id.btn_next).performClick();
        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        AddDeviceWireFragment wire = (AddDeviceWireFragment) start.getSupportFragmentManager().findFragmentById(R.id.container);
        wire.getView().findViewById(R.id.btn_next).performClick();

        // The camera is plugged into the line; the scanner reads the code printed on it and the
        // device-code page binds by it at once: the wired link finds it and the bind goes on.
        WiredLine.plugIn("9F8E7D6C5B4A3210");
        follow(ScanActivity.class).onDecoded("9F8E7D6C5B4A3210");
        EnterDeviceCodeActivitySD code = follow(EnterDeviceCodeActivitySD.class);
        assertEquals(MacModel.U_11, code.getIntent().getSerializableExtra("extra_mac_model"));
        AddDeviceWaitActivity waiting = awaitScreen(AddDeviceWaitActivity.class);
        assertEquals("9F8E7D6C5B4A3210", waiting.getIntent().getStringExtra("verifyCode"));
    }

    @Test
    public void aModelWithSeveralWaysLetsTheUserChooseTheSoundWave() {
        platform.addConnectNetPage("232007", 1, "插上网线", "用网线连接摄像机和路由器");
        platform.addConnectNetPage("232007", 2, "发送声波", "把手机靠近摄像机");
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

        // The Wi-Fi the camera is to join (its page plays a voice prompt), then the sound wave that carries it
        // to the camera.
        ready.findViewById(R.id.btn_next).performClick();
        AddDeviceWifiActivity wifi = follow(AddDeviceWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("secret-86");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();
        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        View voice = start.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        voice.findViewById(R.id.btn_send).performClick();
        await("the sound wave sent", () -> voice.findViewById(R.id.btn_next).isEnabled());
        assertTrue(voice.findViewById(R.id.tv_send_finish).isShown());
    }
}
