package com.evrerel.universalapp.smarthome.camera.manager;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.v2.nhe.model.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * After the merchant app signs in to the smart-home SDK, the SDK's account start signs the camera
 * pages in to the camera platform (single sign-on into the camera cloud), which lists the account's
 * camera; the cloud-storage entry of that camera opens the platform's cloud-storage page for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudStorageTest {

    private static final String PHONE = "13800000031";

    @Test
    public void cameraOfTheSignedInAccountOpensItsCloudStoragePage() throws Exception {
        cameraAccount(PHONE, "cam-1", 20001);
        SmartHomeCloud cloud = SmartHomeCloud.start();

        HeJiaQinActivity home = cameraHome(PHONE, "cam-1");
        CameraInfo camera = SDIotManager.getInstance().getCameraInfo("cam-1");
        assertTrue(cloud.requests().contains("POST /user/login/loginByThird"));

        SmartHomeModuleInterface.getInstance().gotoCloudPackageUrl(home, camera);

        WebViewActivity page = awaitScreen(WebViewActivity.class);
        assertEquals("云存储", page.getIntent().getStringExtra("title"));
        assertTrue(cloud.requests().contains("POST /camera/hjkhApp/getcloudServicePage"));
    }
}
