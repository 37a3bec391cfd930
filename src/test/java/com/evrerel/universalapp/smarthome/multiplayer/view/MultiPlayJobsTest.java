package com.evrerel.universalapp.smarthome.multiplayer.view;

import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.linkCameraCloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.widget.draggableviewpager.DraggableViewPager;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * J078: the split-screen preview of the user's own cameras (MultiPlayPresenter). No screen of the app
 * starts it in this mode (the village page starts it for village and starred cameras only), so the test
 * starts it through its own launcher, as a caller would, after the account's camera session is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayJobsTest {

    private static final String PHONE = "13800000061";

    @Test
    public void splitScreenShowsEachOfTheAccountsCameras() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        CameraCloudServer cameraCloud = linkCameraCloud(cloud);
        // the platform lists each camera under its device id ("cmcc-" type "-" serial), the camera service
        // under its own id (the serial number behind a "xxxxS_" prefix)
        cloud.addDevice(PHONE, "cmcc-20001-cam61", "Hall camera", 20001, -1);
        cloud.addDevice(PHONE, "cmcc-20001-cam62", "Yard camera", 20001, -1);
        cameraCloud.addDevice(PHONE, "xxxxS_cam61", "Hall camera", "YOUR_PRODUCT_KEY", true);
        cameraCloud.addDevice(PHONE, "xxxxS_cam62", "Yard camera", "YOUR_PRODUCT_KEY", true);
        HeJiaQinActivity home = cameraHome(PHONE, "xxxxS_cam61", "xxxxS_cam62");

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
