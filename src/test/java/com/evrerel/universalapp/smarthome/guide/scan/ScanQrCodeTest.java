package com.evrerel.universalapp.smarthome.guide.scan;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stub.smarthome.SmartHomeCloud;

/**
 * The add-device home's scan button opens the scanner; a device's QR code in front of the
 * camera (a frame the test draws) is read and opens the add guide of the device type it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeTest {

    private static final String PHONE = "13800000090";

    /** An NV21 frame of the camera's size: white, with the code's modules black in the middle. */
    private static byte[] frameWithCode(Point size, String text) throws Exception {
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, size.x * size.y, frame.length, (byte) 128);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int left = (size.x - matrix.getWidth()) / 2;
        int top = (size.y - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * size.x + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aScannedDeviceCodeOpensTheAddGuideOfItsType() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50002, "Acme box");
        cloud.guides.addGuide("b1", 50002, "<guideType>11</guideType>"
                + "<guidePage><pageType>scanDevice</pageType><title>扫描设备码</title></guidePage>");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceMainActivity home = addDeviceHome(PHONE, "guide-token");

        home.findViewById(R.id.hardware_button_add_device_by_scan_code).performClick();
        ScanQrCodeActivity scanner = followTo(ScanQrCodeActivity.class);
        ScanCodeFragment scan = (ScanCodeFragment) scanner.getFragmentManager().findFragmentByTag("scan");
        // the preview's surface comes up and the camera opens on it
        SurfaceHolder holder = scan.scanPreview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(scan.scanPreview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(500);
        await("the scanner reading frames", () -> scan.getHandler() != null && scan.getCropRect() != null);
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "mCamera");
        // the light button switches the phone's torch on
        touch(scan.getView().findViewById(R.id.iv_light_hight));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(camera).invokePreviewCallback(frameWithCode(scan.getCameraManager().getCameraResolution(), "devicetype=50002"));
        BindByScanActivity guide = followTo(BindByScanActivity.class);

        AddDeviceDataSet dataSet = BaseAppCompatActivity.BundleIntent.getExtraBundle(guide.getIntent()).getParcelable("data.set");
        assertEquals(50002, dataSet.getDeviceTypeId());
    }
}
