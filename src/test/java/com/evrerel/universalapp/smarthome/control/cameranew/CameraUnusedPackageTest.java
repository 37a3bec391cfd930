package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.CAMERA;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.CAMERA_TYPE;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.PHONE;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.controlPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.smarthome.SmartHomeCloud;

/**
 * The camera control page, in a process of its own (the camera SDK keeps the first camera list it signs in to for the process): a camera
 * whose live view needs cloud storage, its own run out, and a package the user bought for no camera yet.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraUnusedPackageTest {

    /** The live page's button offers to put the package to the camera, and opens the page that does. */
    @Test
    public void theLivePageOffersTheUsersUnusedCloudPackage() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.setCloudService(CAMERA, 4);
        cameraCloud.putAttachment(CAMERA, "live_needCloud", "yes");
        String unused = SmartHomeCloud.start().camera.buyCloudPackage(PHONE);
        CameraControlActivity page = controlPage(cameraHome(PHONE, CAMERA));

        TextView button = page.findViewById(R.id.tv_go_to_order);
        String associate = page.getString(R.string.hardware_hemu_cloud_assocate_now);
        await("the button to put the package to the camera", () -> button.isShown() && associate.contentEquals(button.getText()));
        button.performClick();
        Intent[] opened = new Intent[1];
        await("the package's page", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(opened[0].getStringExtra("url"), opened[0].getStringExtra("url").contains("packageId=" + unused + "&macId=" + CAMERA));
    }
}
