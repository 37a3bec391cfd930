package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.stub.CameraPlatformServer;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceWireFragment;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J086: adding an hjkh camera from its guide (the guide type that hands the camera's type id to
 * the hjkh pages): the camera platform (its stand-in on loopback) says how the model is put on the
 * network; with one way (wired), the ready page shows it and leads to the wired start page, whose
 * hint opens the device-code page for that model. A model with several ways lets the user choose.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhAddCameraJobsTest {

    private HjkhSession session;
    private CameraPlatformServer platform;

    @Before
    public void signIn() throws Exception {
        session = HjkhSession.start();
        platform = session.platform;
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
    }

    @Test
    public void aModelWithSeveralWaysLetsTheUserChooseOne() {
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
    }
}
