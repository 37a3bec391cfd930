package com.evrerel.universalapp.smarthome.guide.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.camera.CameraManager2;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.decode.CaptureView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * A scan page's camera frames are read until a device code is found (a frame
 * with a code, from the program's start: ScanQrCodeTest). The test supplies the camera's frame
 * (a QR code it draws) in place of the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanDecodeTest {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private CameraManager2 cameraManager;
    private CaptureActivityHandler handler;

    /** A capture page that keeps what the decoder hands it. */
    private static class Page implements CaptureView {
        Result result;
        Boolean weakLight;
        Rect crop;
        CameraManager2 camera;

        @Override
        public void handleDecode(Result rawResult, Bundle bundle) {
            result = rawResult;
        }

        @Override
        public Handler getHandler() {
            return null;
        }

        @Override
        public CameraManager2 getCameraManager() {
            return camera;
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setResult(int resultCode, Intent data) {
        }

        @Override
        public void finish() {
        }

        @Override
        public void onCameraWeakLightEvent(boolean isWeak) {
            weakLight = isWeak;
        }
    }

    @After
    public void tearDown() {
        if (handler != null) {
            handler.quit();
        }
        if (cameraManager != null) {
            cameraManager.closeCamera();
        }
    }

    private Page openPage() throws Exception {
        Page page = new Page();
        cameraManager = new CameraManager2(RuntimeEnvironment.getApplication());
        page.camera = cameraManager;
        cameraManager.openCamera(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        return page;
    }

    /** An NV21 frame (landscape, camera pixels): white, with the code's modules black in the middle. */
    private static byte[] frameWithCode(String text) throws Exception {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int left = (WIDTH - matrix.getWidth()) / 2;
        int top = (HEIGHT - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * WIDTH + left + x] = 0;
                }
            }
        }
        return frame;
    }

    private void deliver(byte[] frame) {
        Camera camera = ReflectionHelpers.getField(cameraManager, "mCamera");
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFrameWithoutCodeAsksForTheNextFrameAndADarkFrameReportsWeakLight() throws Exception {
        final Page page = openPage();
        handler = new CaptureActivityHandler(page, cameraManager, 512);

        byte[] dark = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(dark, WIDTH * HEIGHT, dark.length, (byte) 128);
        deliver(dark);
        waitFor(() -> page.weakLight != null);
        assertNull(page.result);
        assertTrue(page.weakLight);

        // the failed frame asked for another one, which finds the code (read from the crop only)
        page.crop = new Rect(0, 0, HEIGHT, WIDTH);
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        deliver(frameWithCode("device-42"));
        waitFor(() -> page.result != null);
        assertEquals("device-42", page.result.getText());
        assertEquals(Boolean.FALSE, page.weakLight);
    }

    @Test
    public void aQuitHandlerHandsNothingMore() throws Exception {
        final Page page = openPage();
        handler = new CaptureActivityHandler(page, cameraManager, 768);
        handler.quit();
        Camera camera = ReflectionHelpers.getField(cameraManager, "mCamera");
        assertTrue(!Shadows.shadowOf(camera).isPreviewing());
        handler = null;
    }
}
