package com.evrerel.universalapp.smarthome.multiplayer.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.widget.draggableviewpager.DraggableViewPager;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.smarthome.SmartHomeCloud;

/**
 * J078: the split-screen preview of the user's own cameras (MultiPlayPresenter). No screen of the app
 * starts it in this mode (the village page starts it for village and starred cameras only), so the test
 * starts it through its own launcher, as a caller would, after the account's camera session is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayJobsTest {

    private static final String PHONE = "13800000061";
    private CameraCloudServer cameraCloud;

    @After
    public void tearDown() {
        cameraCloud.stop();
    }

    @Test
    public void splitScreenShowsEachOfTheAccountsCameras() throws Exception {
        cameraCloud = CameraCloudServer.start();
        // the phone's own Android id (the app's requests carry it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a61");
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        // the platform lists each camera under its device id ("cmcc-" type "-" serial), the camera service
        // under its own id (the serial number behind a "xxxxS_" prefix)
        cloud.addDevice(PHONE, "cmcc-20001-cam61", "Hall camera", 20001, -1);
        cloud.addDevice(PHONE, "cmcc-20001-cam62", "Yard camera", 20001, -1);
        cameraCloud.addDevice(PHONE, "xxxxS_cam61", "Hall camera", "YOUR_PRODUCT_KEY", true);
        cameraCloud.addDevice(PHONE, "xxxxS_cam62", "Yard camera", "YOUR_PRODUCT_KEY", true);
        HeJiaQinActivity home = smartHomeOf(freshApp(), PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraDevices().size() == 2);

        MultiPlayerActivity.startActivity(home, MultiPlayerActivity.MODE_MY_CAMERAS);
        MultiPlayerActivity page = followTo(MultiPlayerActivity.class);

        CameraPagerAdapter cameras = (CameraPagerAdapter) ((DraggableViewPager) page.findViewById(R.id.vp_multi_player)).getDraggableAdapter();
        assertTrue(cameras.containsCamera("xxxxS_cam61"));
        assertTrue(cameras.containsCamera("xxxxS_cam62"));
        // four to a page
        assertEquals(1, cameras.getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility());
    }
}
