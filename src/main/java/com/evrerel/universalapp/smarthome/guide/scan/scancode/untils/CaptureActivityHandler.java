package com.evrerel.universalapp.smarthome.guide.scan.scancode.untils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.camera.CameraManager2;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.decode.CaptureView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Drives a capture page's scanning: starts the camera preview, reads preview frames one after the
 * other on a decode thread (the frame turned to portrait, the page's crop rectangle cut out and
 * scaled down to at most maxDecodeSize pixels on a side) until a code is found, hands the code to
 * the page, and tells the page when the light is too weak. R.id.restart_preview starts reading
 * again after a result.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * Average luminance below which the light counts as weak.
     */
    private static final int WEAK_LIGHT_LUMINANCE = 40;

    private final CaptureView mView;
    private final CameraManager2 mCameraManager;
    private final int mMaxDecodeSize;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private boolean mRunning = true;
    private boolean mWeakLight;

    public CaptureActivityHandler(CaptureView view, CameraManager2 cameraManager, int maxDecodeSize) {
        super(Looper.getMainLooper());
        mView = view;
        mCameraManager = cameraManager;
        mMaxDecodeSize = maxDecodeSize;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        mDecodeThread = new HandlerThread("CaptureDecode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        if (mCameraManager != null) {
            mCameraManager.startPreview();
        }
        requestFrame();
    }

    private void requestFrame() {
        if (mRunning && mCameraManager != null) {
            mCameraManager.requestPreviewFrame(mDecodeHandler, R.id.decode);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mRunning) {
            return;
        }
        if (msg.what == R.id.decode_succeeded) {
            Bundle bundle = msg.getData() == null ? new Bundle() : msg.getData();
            mView.handleDecode((Result) msg.obj, bundle);
        } else if (msg.what == R.id.decode_failed || msg.what == R.id.restart_preview) {
            requestFrame();
        }
    }

    /**
     * Runs on the decode thread. data is an NV21 frame in camera (landscape) orientation.
     */
    private void decode(byte[] data, int width, int height) {
        // Turn the luminance plane to portrait, as the page shows it.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;

        Rect crop = mView.getCropRect();
        Rect area = crop == null ? new Rect(0, 0, portraitWidth, portraitHeight) : new Rect(crop);
        if (!area.intersect(0, 0, portraitWidth, portraitHeight)) {
            area.set(0, 0, portraitWidth, portraitHeight);
        }
        int step = 1;
        while (mMaxDecodeSize > 0 && (area.width() / step > mMaxDecodeSize || area.height() / step > mMaxDecodeSize)) {
            step++;
        }
        int outWidth = area.width() / step;
        int outHeight = area.height() / step;
        byte[] luminance = new byte[outWidth * outHeight];
        long sum = 0;
        for (int y = 0; y < outHeight; y++) {
            int row = (area.top + y * step) * portraitWidth + area.left;
            for (int x = 0; x < outWidth; x++) {
                byte value = rotated[row + x * step];
                luminance[y * outWidth + x] = value;
                sum += value & 0xff;
            }
        }
        final boolean weak = outWidth * outHeight > 0 && sum / (outWidth * outHeight) < WEAK_LIGHT_LUMINANCE;
        if (weak != mWeakLight) {
            mWeakLight = weak;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mRunning) {
                        mView.onCameraWeakLightEvent(weak);
                    }
                }
            });
        }

        Result result = null;
        if (outWidth > 0 && outHeight > 0) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, outWidth, outHeight,
                    0, 0, outWidth, outHeight, false);
            try {
                result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                result = null;
            } finally {
                mReader.reset();
            }
        }
        if (result != null) {
            Message message = obtainMessage(R.id.decode_succeeded, result);
            Bundle bundle = new Bundle();
            bundle.putInt("decode.width", outWidth);
            bundle.putInt("decode.height", outHeight);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * Stops reading frames and the camera preview; later messages are ignored.
     */
    public void quit() {
        mRunning = false;
        if (mCameraManager != null) {
            mCameraManager.stopPreview();
        }
        mDecodeHandler.removeCallbacksAndMessages(null);
        mDecodeThread.quit();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }
}
