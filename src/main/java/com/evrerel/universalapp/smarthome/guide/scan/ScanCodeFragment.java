/*
 * Hosts a camera preview for decoding codes with zxing, and handles the result or failure. Opening
 * the camera is a chain: startCamera creates a CameraManager2, initCamera checks permission and
 * holder, then posts MSG_INIT_CAMERA with a delay. cameraHandler then opens the camera, builds the
 * CaptureActivityHandler and crop rect, and starts the scan-line animation. Decoded results reach
 * handleDecode and go to ScanResultHandler, while failures show an error view whose tap calls
 * resetScanView. The flags surfaceReady, cameraPending and cameraStarted are shared by
 * surfaceCreated, the enter animator and startCamera, so that only one of them opens the camera.
 * onResume starts the camera and onPause releases it.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.router.RouterBuilder;
import com.evrerel.universalapp.base.router.RouterCallback;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.camera.CameraManager2;
import com.evrerel.universalapp.smarthome.guide.scan.scanner.decode.CaptureView;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.InactivityTimer;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.List;

public class ScanCodeFragment extends BaseFragment3 implements View.OnClickListener, SurfaceHolder.Callback, CaptureView, ScanView {

    /**
     * Delayed message that opens the camera, posted by initCamera, handled by cameraHandler and
     * removed in onDestroyView.
     */
    private static final int MSG_INIT_CAMERA = 100008;

    public static final Logger2 logger = Logger2.getLogger(ScanCodeFragment.class.getSimpleName());
    /**
     * Built by createCaptureHandler once the camera opens, then quit and nulled in stopCamera.
     * resetScanView uses its null state to choose between a full startCamera and a delayed preview
     * restart.
     */
    public CaptureActivityHandler captureHandler;
    public ImageView lightButton;
    public View selectQrCodeView;
    public TextView scanText;
    public TextView tipText;
    public View scanErrorView;
    public TextView errorTipText, errorSubTipText;
    public RelativeLayout captureContainer;
    public RelativeLayout captureCropView;
    public ImageView scanLineView;

    public TextView flashLightTip;
    public LinearLayout flashLightLayout;
    public ImageView flashLightIcon;

    public Dialog processDialog;

    public View rootView;

    // zxing
    public CameraManager2 cameraManager;
    public InactivityTimer inactivityTimer;
    /**
     * Created lazily by getResultHandler and released in onDestroyView.
     */
    public ScanResultHandler resultHandler;
    public SurfaceView scanPreview = null;
    /**
     * Read from the "isOnlyScan" argument, and passed to handleResult with each decode. Together
     * with deviceScanMode it picks 768 rather than 512 for the capture handler.
     */
    public boolean onlyScan;
    public String scanResult;
    /**
     * surfaceReady is set in surfaceCreated and cleared in surfaceDestroyed. While cameraPending
     * is set, surfaceCreated leaves the open to the enter animation's end listener, which sets
     * surfaceReady from whether the surface is already valid.
     */
    public boolean surfaceReady = false;
    /**
     * cameraPending is set only through setCameraPending, cameraStarted only by the enter
     * animator's end listener, and onPause clears both. While either is true, surfaceCreated does
     * not open the camera.
     */
    public boolean cameraPending = false;
    public boolean cameraStarted = false;
    /**
     * Drives the top light button. It is reloaded from cameraManager in syncFlashState and toggled
     * by the iv_light_hight tap, separately from torchOn.
     */
    @Deprecated
    public boolean flashOn = false;
    /**
     * Crop area in camera-resolution pixels, written by updateCropRect and null until the first
     * camera open.
     */
    public Rect cropRect = null;
    public TranslateAnimation scanLineAnimation;

    /**
     * When either of these two flags is set, onResume skips startCamera. hideLoading2 clears both.
     */
    public boolean showingSelectData = false;
    public boolean skipCameraInit = false;
    public boolean deviceScanMode = false;
    /**
     * Makes initCamera prompt for the camera permission only on a call where this is false;
     * onRequestPermissionsResult with code 2001 also sets it.
     */
    public boolean permissionRequested = false;
    /**
     * Set wherever an open is deferred, and after each init message; stopCamera clears it.
     */
    public boolean cameraInitPending = false;
    /**
     * State of the torch controlled from the flash layout. stopCamera resets it after switching
     * the torch off.
     */
    public boolean torchOn = false;

    public Handler mainHandler = new Handler();

    /**
     * Shows the open or closed flashlight drawable for the given state.
     */
    public final void updateLightButton(boolean on) {
        lightButton.setImageResource(on ? R.drawable.family_ico_shoudiantong_open : R.drawable.family_ico_shoudiantong);
    }

    /**
     * Keeps the flash layout's icon and prompt in step with torchOn, so the prompt offers the
     * opposite action.
     */
    public final void updateTorchIcon() {
        if (torchOn) {
            flashLightIcon.setImageResource(R.drawable.common_icon_shoudiantong_on);
            flashLightTip.setText(R.string.hardware_scan_code_touch_light_off);
        } else {
            flashLightIcon.setImageResource(R.drawable.common_icon_shoudiantong_off);
            flashLightTip.setText(R.string.hardware_scan_code_touch_light_on);
        }
    }

    /**
     * Clears the select-data flags, hides the error view and makes the preview visible again. If
     * no capture handler exists (camera stopped or never opened), it opens the camera afresh.
     * Otherwise it asks the live handler to restart the preview after 4000 ms.
     */
    public final void resetScanView() {
        hideLoading2();
        hideErrorView();
        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.TRANSPARENT);
        }
        scanLineView.setVisibility(View.VISIBLE);
        if (captureHandler == null) {
            startCamera();
        } else {
            scheduleRestart();
            cameraInitPending = true;
        }
    }

    public final void hideErrorView() {
        scanErrorView.setVisibility(View.GONE);
        errorTipText.setVisibility(View.GONE);
        errorSubTipText.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * The black background hides the frozen preview behind the error message, and the scan line
     * and tip are hidden while it shows.
     */
    public final void showErrorView() {
        scanLineView.setVisibility(View.INVISIBLE);
        scanErrorView.setVisibility(View.VISIBLE);
        errorTipText.setVisibility(View.VISIBLE);
        errorSubTipText.setVisibility(View.VISIBLE);

        tipText.setVisibility(View.INVISIBLE);

        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.BLACK);
        }

    }

    public final ScanResultHandler getResultHandler() {
        if (resultHandler == null) {
            resultHandler = new ScanResultHandler(SmartHomeModuleInterface.getInstance().getScaResultInterceptorManager() ,this);
        }
        return resultHandler;
    }

    /**
     * Maps the crop view's on-screen box into camera pixels. x and y of the resolution are swapped
     * because the preview is shown in portrait. Example: resolution 1920x1080 gives width 1080 and
     * height 1920. With a 720x1280 container and a 400x400 crop view at x 160, y 400 (after
     * removing the status bar), left is 160*1080/720=240 and top is 400*1920/1280=600, giving
     * Rect(240,600,840,1200). Each product comes before its division so integer truncation loses
     * less.
     */
    public final void updateCropRect() {
        int bitmapRotateWidth = cameraManager.getCameraResolution().y;
        int bitmapRotateHeigth = cameraManager.getCameraResolution().x;
        int[] from = new int[2];
        captureCropView.getLocationInWindow(from);
        int x = from[0];
        // Window coordinates include the status bar, so its height is removed to measure y from
        // the container's top.
        int y = from[1] - DensityUtil.getStatusBarHeight(getActivity());
        int width = captureCropView.getWidth();
        int heigth = captureCropView.getHeight();
        int containerWidth = captureContainer.getWidth();
        int containerHeight = captureContainer.getHeight();
        int left2 = (x * bitmapRotateWidth / containerWidth);
        int top2 = y * bitmapRotateHeigth / containerHeight;
        int width2 = width * bitmapRotateWidth / containerWidth;
        int height2 = heigth * bitmapRotateHeigth / containerHeight;
        cropRect = new Rect(left2, top2, left2 + width2, top2 + height2);
    }

    /**
     * Keeps an existing handler and builds a new one only when none exists. The crop rect is
     * recomputed on every call, because the new camera's resolution may differ.
     */
    public final void createCaptureHandler() {
        if (captureHandler == null) {
            if (deviceScanMode || onlyScan) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            } else {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 512);
            }
        }

        updateCropRect();
    }

    @Override
    public void finish() {
        logger.info("finish");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((ScanQrCodeActivity) getActivity()).finishActivity();
                }
            }
        });

    }

    public final void scheduleRestart() {
        scheduleRestartPreview(4000);
    }

    /**
     * Sets a large camera distance (16000 times density) on the root view, which reduces
     * perspective distortion when the view is rotated about X or Y.
     */
    public final void applyCameraDistance() {
        float distance = 16000 * getResources().getDisplayMetrics().density;
        rootView.setCameraDistance(distance);
        rootView.setCameraDistance(distance);
    }

    /**
     * Bottom-anchored, full-width tips dialog. It is opened from the clickable span built by
     * setClickableLink, and its confirm button dismisses it.
     */
    public final void showScanTipsDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_dialog_scan_tips);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lay_params = dialog.getWindow().getAttributes();
        lay_params.width = getResources().getDisplayMetrics().widthPixels;
        lay_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lay_params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lay_params);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_scan_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading3() {
        if(processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
            processDialog = null;
        }
    }

    @Override
    public void showDialog(String tag, String message) {
        if (tag == null) {
            errorSubTipText.setText(R.string.hardware_scan_tap_continue);
            if (!deviceScanMode) {
                errorTipText.setText(R.string.hardware_scan_no_code);
            } else {
                errorTipText.setText(R.string.hardware_scan_she_bei_bind_no_code);
            }
        } else {
            errorSubTipText.setText(R.string.hardware_scan_tap_continue);
            if (message != null) {
                errorTipText.setText(message);
            } else {
                if (!deviceScanMode) {
                    errorTipText.setText(R.string.hardware_scan_error_code);
                } else {
                    errorTipText.setText(R.string.hardware_scan_she_bei_bind_no_code);
                }
            }

        }
        showErrorView();
    }

    /**
     * The capture handler is quit first so no decode step uses a camera that is being closed, and
     * the torch is switched off before the camera is released.
     */
    public final void stopCamera() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }

        inactivityTimer.onPause();

        // The torch is switched off while cameraManager still exists, so torchOn and the icon read
        // off after the close.
        if (torchOn) {
            torchOn = !torchOn;
            cameraManager.setTorch(torchOn);
            updateTorchIcon();
        }

        if (cameraManager != null) {
            cameraManager.closeCamera();
            cameraManager = null;
        }

        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.BLACK);
        }

        if (scanLineView.getAnimation() != null) {
            scanLineView.getAnimation().cancel();
        }

        // While the surface exists the callback stays registered, so surfaceDestroyed can still
        // clear surfaceReady.
        if (!surfaceReady) {
            scanPreview.getHolder().removeCallback(this);
        }

        cameraInitPending = false;
    }

    @Override
    public void hideLoading2() {
        showingSelectData = false;
        skipCameraInit = false;
    }

    @Override
    public void setPreviewSize(int w, int h) {

    }

    @Override
    public void showToast2(String msg) {
        if (processDialog == null) {
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.processing);
            }
            processDialog = AlertDialogFragment.createHorizontalTopProcessDialog(getActivity(), msg);
        }
        if (processDialog != null && !processDialog.isShowing()) {
            processDialog.show();
        }
    }

    /**
     * Handles the delayed open. After null checks it opens the camera on the preview's holder and
     * builds the capture handler and crop rect (this needs the activity for the status bar
     * height). It then uncovers the preview, starts the scan line and syncs the flash button.
     * IOException and RuntimeException show the error view, while other exceptions are only
     * printed. cameraInitPending is set on every path past the null checks.
     */
    public Handler cameraHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_CAMERA:
                    try {
                        if (cameraManager == null) {
                            logger.debug("cameraManager == null");
                            return;
                        }
                        if (scanPreview == null || scanPreview.getHolder() == null) {
                            logger.debug("scanPreview == null || scanPreview.getHolder() == null");
                            return;
                        }
                        cameraManager.openCamera(scanPreview.getHolder());
                        if (getActivity() != null) {
                            createCaptureHandler();
                        }
                        //如果界面有背景图，则加背景设置
                        if (scanPreview != null) {
                            scanPreview.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // The first open attaches the repeating animation. After stopCamera has
                        // cancelled it, start() replays the animation that is already attached.
                        if (scanLineView.getAnimation() == null && scanLineAnimation != null) {
                            scanLineView.startAnimation(scanLineAnimation);
                        } else if (scanLineView.getAnimation() != null) {
                            scanLineView.getAnimation().start();
                        }
                        syncFlashState();
                    } catch (IOException ioe) {
                        logger.warn("openCamera failed: " + ioe.getMessage());
                        showErrorView();
                    } catch (RuntimeException e) {
                        logger.warn("openCamera failed: " + e.getMessage());
                        showErrorView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cameraInitPending = true;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Does nothing while the fragment is hidden. With an existing manager, it only marks the open
     * as pending when the camera is already open or has no holder, and otherwise queues an open in
     * 300 ms. A new manager opens in 300 ms if the surface exists; otherwise the surface callback
     * is registered so surfaceCreated opens it in 100 ms.
     */
    public final void startCamera() {
        if (isHidden()) {
            return;
        }
        if (cameraManager != null) {
            if (cameraManager.isOpen() || scanPreview.getHolder() == null) {
                cameraInitPending = true;
            } else {
                cameraHandler.removeCallbacks(null);
                initCamera(scanPreview.getHolder(), 300);
            }
            return;
        }
        cameraManager = new CameraManager2(CommonResource.getInstance().getContext());

        // Cleared so createCaptureHandler builds a handler bound to the new manager, not the
        // closed one.
        captureHandler = null;
        if (scanLineView.getAnimation() != null && !skipCameraInit)
            scanLineView.getAnimation().start();
        if (surfaceReady) {
            initCamera(scanPreview.getHolder(), 300);
        } else {
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();
        syncFlashState();
    }

    @Override
    public View getLoadingTargetView(View anchorView) {
        return null;
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        inactivityTimer.onActivity();
        Intent data = new Intent();
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        bundle.putString("result", rawResult.getText());
        data.putExtras(bundle);
        if (getResultHandler() != null) {
            getResultHandler().handleResult(rawResult.getText(), rawResult.getBarcodeFormat(), onlyScan);
        }
    }

    @Override
    public void restartPreview() {
        resetScanView();
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    /**
     * Needs a non-null cameraManager. startCamera calls it right after creating one, and the init
     * message after its null check.
     */
    public final void syncFlashState() {
        flashOn = cameraManager.isTorchOn();
        updateLightButton(flashOn);
    }

    @Override
    public void showMessage(final String account) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.getInstance().builderForUri(account).navigate(getActivity(), new RouterCallback() {
                    @Override
                    public void onSuccess(RouterBuilder builder) {
                        finish();
                    }

                    @Override
                    public void onError(RouterBuilder builder) {
                        showDialog(" ", null);
                    }

                    @Override
                    public void onInterrupt(RouterBuilder builder) {

                    }
                });
            }
        }, 200);
    }

    @Override
    public void showScanResult(String result) {
        scanResult = result;
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_scan;
    }

    @Override
    public void initView(View contentView) {
        rootView = contentView;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null) {
            onlyScan = getArguments().getBoolean("isOnlyScan", false);
            deviceScanMode = getArguments().getBoolean("isShowDeviceScan", false);
        }

        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        scanErrorView = contentView.findViewById(R.id.rl_scan_error);
        errorSubTipText = (TextView) contentView.findViewById(R.id.iv_scan_error_tip_sub);
        errorTipText = (TextView) contentView.findViewById(R.id.iv_scan_error_tip);
        scanErrorView.setOnClickListener(this);
        lightButton = (ImageView) contentView.findViewById(R.id.iv_light_hight);
        selectQrCodeView = contentView.findViewById(R.id.iv_select_qrcode);
        lightButton.setOnClickListener(this);
        selectQrCodeView.setVisibility(View.GONE);
        scanPreview = (SurfaceView) contentView.findViewById(R.id.scan_preview);

        captureContainer = (RelativeLayout) contentView.findViewById(R.id.capture_container);
        captureCropView = (RelativeLayout) contentView.findViewById(R.id.capture_crop_view);
        scanLineView = (ImageView) contentView.findViewById(R.id.capture_scan_line);

        tipText = (TextView) contentView.findViewById(R.id.tv_tip);
        flashLightLayout = (LinearLayout) contentView.findViewById(R.id.ll_scan_flash_light);
        flashLightIcon = (ImageView) contentView.findViewById(R.id.iv_scan_flash_light_icon);
        flashLightTip = (TextView) contentView.findViewById(R.id.tv_scan_flash_light_tip);
        flashLightLayout.setOnClickListener(this);
        scanText = (TextView) contentView.findViewById(R.id.tv_scan);

        View scanButtomBar = contentView.findViewById(R.id.scan_bottom_bar);
        scanButtomBar.setVisibility(View.GONE);

        if (deviceScanMode) {
            scanText.setText(R.string.hardware_scan_bind_device_title);
        } else {
            scanText.setText(R.string.hardware_scan_title);
        }
        scanText.setOnClickListener(this);

        if (deviceScanMode) {
            tipText.setText(R.string.hardware_add_device_scan_device_bar_code_msg);
            setClickableLink(tipText, R.color.text_color1);
        } else {
            tipText.setText(R.string.hardware_scan_code_tip);
        }

        if (!(deviceScanMode && onlyScan)) {
            applyCameraDistance();
        }

        inactivityTimer = new InactivityTimer(getActivity());

        // Moves the line from the top to 90% of the parent's height in 2000 ms, linearly,
        // restarting from the top forever.
        scanLineAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        scanLineAnimation.setInterpolator(new LinearInterpolator());
        scanLineAnimation.setDuration(2000);
        scanLineAnimation.setRepeatCount(-1);
        scanLineAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCameraWeakLightEvent(boolean show) {
        flashLightLayout.setVisibility(!torchOn && !show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_close) {
            if (getActivity() != null) {
                ((ScanQrCodeActivity) getActivity()).finishActivity();
            }
        } else if (id == R.id.iv_light_hight) {
            if (cameraManager == null || !cameraManager.isOpen()) {
                ToastUtil2.showToastResAt(getActivity(), R.string.hardware_scan_flash_light_disable);
                return;
            }
            flashOn = !flashOn;
            cameraManager.setTorch(flashOn);
            updateLightButton(flashOn);
        } else if (id == R.id.iv_select_qrcode) {//相册选择二维码
        } else if (id == R.id.rl_scan_error) {
            resetScanView();
            return;
        }
        if (R.id.ll_scan_flash_light == id) {
            if (cameraManager == null || !cameraManager.isOpen()) {
                ToastUtil2.showInfoRes(R.string.hardware_scan_code_not_flash_light);
                return;
            }
            torchOn = !torchOn;
            cameraManager.setTorch(torchOn);
            updateTorchIcon();
        }
    }

    @Override
    public void onPause() {
        logger.debug("onPause: ------------------------------------");
        cameraStarted = false;
        cameraPending = false;
        stopCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int permissionRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionRequestCode == 2001) {
            permissionRequested = true;
            if (PermissionUtils.hasCameraPermission()) {
                logger.info("onRequestPermissionsResult");
                startCamera();
            } else {
                logger.warn(getString(R.string.hardware_camera_cannot_use));
                showToast(getActivity().getResources().getString(R.string.no_camera_permission));
            }
        } else {
            super.onRequestPermissionsResult(permissionRequestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mainHandler.removeCallbacks(null);
    }

    @Override
    public void onResume() {
        logger.debug(this + " _> onResume: ------------------------------------");
        super.onResume();
        getResultHandler();
        hideErrorView();
        if (!showingSelectData && !skipCameraInit) {
            startCamera();
        } else {
            logger.info("onResume --> show select data and skip init camera step.");
            updateLightButton(false);
        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cameraHandler.removeMessages(MSG_INIT_CAMERA);
        getResultHandler().release();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onVisible() {
    }

    /**
     * When set before surfaceCreated, that callback stands aside, and the enter animator's end
     * listener opens the camera instead.
     */
    public void setCameraPending(boolean b) {
        cameraPending = b;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, final int nextAnim) {

        logger.debug("onCreateAnimator : --------------------------");
        logger.debug("onCreateAnimator: transit: " + transit + "  enter: " + enter + "  nextAnim: " + nextAnim);
        if (nextAnim > 0 && enter) {
            Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    logger.debug("onCreateAnimator : onAnimationEnd : nextAnim: " + nextAnim);
                    logger.debug("onCreateAnimator : onAnimationEnd : scanPreview == null?" + (scanPreview == null));
                    if (scanPreview != null) {
                        if (!surfaceReady) {
                            if (cameraPending) {
                                cameraPending = false;
                                cameraStarted = true;
                                surfaceReady = scanPreview.getHolder().getSurface().isValid();
                                initCamera(scanPreview.getHolder(), 300);
                            }
                        }

                    }
                }
            });
            return animator;
        }
        logger.debug("onCreateAnimator : nextAnim : " + nextAnim);
        logger.debug("onCreateAnimator : scanPreview == null ? " + (scanPreview == null));
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * 预览画面发生改变时的回调方法
     *
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 预览画面创建时的回调方法
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when neither the animator path nor an earlier callback has already claimed
        // the open, so the camera is not opened twice.
        if (!surfaceReady && !cameraStarted && !cameraPending) {
            surfaceReady = true;
            initCamera(holder, 100);
        }
    }

    /**
     * 预览画面销毁时的回调方法
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next startCamera waits for a new surface instead of opening on a dead
        // one.
        surfaceReady = false;
    }

    @Override
    public CameraManager2 getCameraManager() {
        return cameraManager;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * Asks the capture handler to restart its preview after delayMs. Nothing happens while the
     * camera is stopped.
     */
    public void scheduleRestartPreview(long delayMs) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMs);
        }
    }

    /**
     * Checks run in order: manager, permission, holder, already-open. Only when all pass is the
     * open message queued after delayMs. The first call without permission prompts, and
     * startCamera runs once it is granted. The next call without permission resets
     * permissionRequested, so every second call prompts again. The other failed checks only set
     * cameraInitPending.
     */
    public final void initCamera(final SurfaceHolder holder, long delayMs) {
        logger.debug("initCamera : " + initCount);
        if (cameraManager == null) {
            logger.debug("initCamera : camera is null.");
            cameraInitPending = true;
            return;
        }
        if (!PermissionUtils.hasCameraPermission()) {
            logger.warn(getString(R.string.hardware_camera_cannot_use));
            if (!permissionRequested) {
                permissionRequested = true;
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> unauthorized, boolean checkFlag) {

                        if (getActivity() == null) {
                            return;
                        }

                        if (checkFlag) {
                            if (PermissionUtils.hasCameraPermission()) {
                                startCamera();
                            }

                        }
                    }
                }, Manifest.permission.CAMERA);
            } else {
                permissionRequested = false;
                cameraInitPending = true;
            }
            return;
        }
        if (holder == null) {
            logger.warn("No SurfaceHolder provided");
            cameraInitPending = true;
            return;
        }
        if (cameraManager.isOpen()) {
            logger.warn("initCamera() while already open -- late SurfaceView callback?");
            cameraInitPending = true;
            return;
        }
        cameraHandler.sendEmptyMessageDelayed(MSG_INIT_CAMERA, delayMs);
    }

    /**
     * Logged by initCamera.
     */
    public int initCount = 0;

    /**
     * Replaces the view's text with the full tip resource and makes the part matching the second
     * string clickable, in the given colour and without underline; clicking it opens the tips
     * dialog. The transparent highlight stops the press from tinting the text. If that part is not
     * found, indexOf returns -1 and setSpan throws.
     */
    public final void setClickableLink(TextView textView, final int colorId) {
        textView.setHighlightColor(ContextCompat.getColor(attachedContext, android.R.color.transparent));
        final String textClick = getString(R.string.hardware_add_device_scan_device_bar_code_msg02);
        String fulltext = getString(R.string.hardware_add_device_scan_device_bar_code_msg);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(fulltext);
        ClickableSpan
                span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showScanTipsDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(attachedContext, colorId));
                ds.setUnderlineText(false);
            }
        };
        int start = fulltext.indexOf(textClick);
        int end = start + textClick.length();

        spanBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
