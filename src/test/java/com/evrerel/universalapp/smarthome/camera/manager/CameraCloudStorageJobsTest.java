package com.evrerel.universalapp.smarthome.camera.manager;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.smarthome.SmartHomeCloud;

/**
 * J066: after the merchant app signs in to the smart-home SDK, the SDK's account start signs the camera
 * pages in to the camera platform (single sign-on into the camera cloud), which lists the account's
 * camera; the cloud-storage entry of that camera opens the platform's cloud-storage page for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudStorageJobsTest {

    private static final String PHONE = "13800000031";
    private CameraCloudServer cameraCloud;

    @After
    public void tearDown() {
        cameraCloud.stop();
    }

    @Test
    public void cameraOfTheSignedInAccountOpensItsCloudStoragePage() throws Exception {
        // the phone's own id, which the camera platform's requests carry
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c0a7d2b3f4a91");
        cameraCloud = CameraCloudServer.start();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.addDevice(PHONE, "cam-1", "Hall camera", 20001, -1);
        cloud.camera.link(cameraCloud);
        cameraCloud.addDevice(PHONE, "cam-1", "Hall camera", "YOUR_PRODUCT_KEY", true);

        HeJiaQinActivity home = smartHomeOf(freshApp(), PHONE, "hjq-token");
        await("the account's camera", () -> SDIotManager.getInstance().getCameraInfo("cam-1") != null);
        CameraInfo camera = SDIotManager.getInstance().getCameraInfo("cam-1");
        assertTrue(cloud.requests().contains("POST /user/login/loginByThird"));

        SmartHomeModuleInterface.getInstance().gotoCloudPackageUrl(home, camera);

        WebViewActivity page = awaitScreen(WebViewActivity.class);
        assertEquals("云存储", page.getIntent().getStringExtra("title"));
        assertTrue(cloud.requests().contains("POST /camera/hjkhApp/getcloudServicePage"));
    }
}
