package com.evrerel.universalapp.smarthome.camera.service;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;

import com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract.CameraProviderContract;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera data layer: the camera session and its cameras from the camera cloud, and camera screenshots
 * kept through the camera provider that the manifest registers, reached through the app's content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDataTest {

    private static final String PHONE = "13800000077";
    private static final String CAMERA = "cam-77";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20077;

    private static ContentValues screenshot(String deviceId, String fileName) {
        ContentValues values = new ContentValues();
        values.put("_account", "13800000000");
        values.put("_file_name", fileName);
        values.put("_file_path", "/sdcard/camera/" + fileName);
        values.put("_create_time", 1700000000000L);
        values.put("_create_date", "2023-11-14");
        values.put("_device_id", deviceId);
        return values;
    }

    private static int countFor(ContentResolver resolver, Uri uri, String deviceId) {
        try (Cursor cursor = resolver.query(uri, new String[]{"_file_name"}, "_device_id=?", new String[]{deviceId}, null)) {
            return cursor.getCount();
        }
    }

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * The camera page a tap on the camera's card opens: the camera session signed in with the platform's token
     * holds the camera as the camera cloud lists it, and the screenshot button of the playing live picture keeps
     * the picture as a row of the camera provider, for the account and the camera, and shows its preview.
     */
    @Test
    public void liveScreenshotIsKeptThroughTheCameraProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        // the camera cloud knows the camera under the name the camera was bound with
        cameraCloud.addDevice(PHONE, CAMERA, "Front door", "YOUR_PRODUCT_KEY", true);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);

        assertTrue(SDIotManager.getInstance().isSessionActive());
        assertTrue(cameraCloud.getRequests().contains("/lecam/service/device/deviceListApp"));
        assertEquals("Front door", SDIotManager.getInstance().getCameraInfo(CAMERA).getName());

        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        CameraLiveFragment live = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraLiveFragment) {
                live = (CameraLiveFragment) fragment;
            }
        }
        Object presenter = ReflectionHelpers.getField(live, "mPresenter");
        View cover = live.getView().findViewById(R.id.iv_default);
        await("the live picture showing", () -> {
            idle(100); // the page hides its cover a moment after the first frames
            return ReflectionHelpers.callInstanceMethod(presenter, "getPlayStatus") == HeMuConstant.PlayStatus.PLAY && !cover.isShown();
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView controls = live.getView().findViewById(R.id.rv_control);
        List<String> items = ReflectionHelpers.getField(controls.getAdapter(), "mDataItems");
        touch(row(controls, items.indexOf("screenshot")));

        Uri screenshots = CameraProviderContract.Screenshot.contentUri;
        await("the screenshot's row", () -> countFor(app.getContentResolver(), screenshots, CAMERA) == 1);
        View preview = live.getView().findViewById(R.id.iv_screen_shot_popview);
        await("the screenshot's preview", preview::isShown);
        try (Cursor cursor = app.getContentResolver().query(screenshots, new String[]{"_account", "_file_path"}, "_device_id=?", new String[]{CAMERA}, null)) {
            cursor.moveToFirst();
            assertEquals(UserInfo2.getInstance().getPassId(), cursor.getString(0));
            assertTrue(new File(cursor.getString(1)).length() > 0);
        }
    }

    @Test
    public void screenshotWithoutItsRequiredColumnsIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri screenshots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");
        ContentValues values = screenshot("cam-2", "shot-2.jpg");
        values.remove("_device_id");

        assertNull(resolver.insert(screenshots, values));
        assertEquals(0, countFor(resolver, screenshots, "cam-2"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void pathOutsideTheScreenshotTableIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.query(Uri.withAppendedPath(CameraProviderContract.baseUri, "recordings"), null, null, null, null);
    }

    @Test
    public void eachAccountKeepsItsOwnScreenshots() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        CameraDbProvider.setAccountName(context, "alice");
        Uri aliceShots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");
        resolver.insert(aliceShots, screenshot("cam-3", "alice.jpg"));

        CameraDbProvider.setAccountName(context, "bob");
        Uri bobShots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");

        assertEquals(context.getPackageName() + ".camera.provider", bobShots.getAuthority());
        assertEquals(0, countFor(resolver, bobShots, "cam-3"));
        CameraDbProvider.setAccountName(context, "alice");
        assertEquals(1, countFor(resolver, aliceShots, "cam-3"));
    }
}
